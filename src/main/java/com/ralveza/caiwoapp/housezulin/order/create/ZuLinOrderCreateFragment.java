/*
 * Collects a rental order from a form, lets the user attach up to nine images, and sends the order
 * to the server through RentAddRequest. Picked images are compressed into the cache directory in
 * the background. When the next button is clicked, the required fields are validated. If images
 * were picked, the compressed files are first uploaded as multipart form data and the returned
 * URLs replace the local paths before the order is submitted. The next button is disabled while a
 * submission is in flight. It is enabled again on a validation failure, an error response or,
 * through the handler, an upload failure.
 */
package com.ralveza.caiwoapp.housezulin.order.create;

import com.tencent.qcloud.tim.uikit.AppConstants;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CreateOrderBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter;
import com.ralveza.caiwoapp.housechange.popup.LeaseYearPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.SellerOwnershipPopup;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.popup.PaymentSelectPopup;
import com.ralveza.caiwoapp.housezulin.request.RentAddRequest;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView3;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 租赁订单创建界面
 */
public class ZuLinOrderCreateFragment extends Fragment
        implements View.OnClickListener, ResponseListener {

    /**
     * Inflated layout; every view lookup in initViews searches this view, so it must be assigned
     * first.
     */
    private View rootView;
    /**
     * Hidden by the handler when it receives message 0.
     */
    private LoadingDialog loadingDialog;

    // 基础信息
    private TextView nextButton;
    /**
     * The next button (declared above) and these inputs feed submitOrder; only the name, among
     * these three edits, is checked by validateAndSubmit.
     */
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    /**
     * Text of these selection views is read back as the chosen values, both for validation and as
     * request fields.
     */
    public TextView rentSituationView;
    public TextView typeView;
    public TextView areaView;
    public TextView areaSizeView;
    public TextView rentYearView;
    private EditText budgetEdit;
    public TextView depositView;
    public TextView paymentView;
    public TextView decorationView;
    private EditText remarkEdit;

    // 布局控制
    private LinearLayout stepLayout;
    /**
     * stepLayout (declared above) is passed as the second constructor argument to every picker in
     * onClick.
     */
    private LinearLayout specialRequestLayout;
    private LinearLayout housePhotoLayout;
    private LinearLayout uploadLayout;
    private TextView situationTitle;
    private TextView budgetTitle;

    // 图片
    private MultiImageView3 imageView;
    /**
     * Picked local paths in pick order, capped at nine by onClick and openImagePicker; after a
     * successful upload they are replaced by server URLs and serialized to JSON in submitOrder.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Compressed outputs, appended as each compression succeeds; these files, not imagePaths, are
     * what uploadImagesAndSubmit sends.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * Content type applied to every uploaded image part.
     */
    private MediaType mediaType = MediaType.parse("image/*");

    // 标签
    private MultiGridView tagGrid;
    /**
     * Backs tagGrid; selectedTags holds the getString values of items toggled on.
     */
    private SelectTypeAdapter tagAdapter;
    private List<XinJianBieShuBean> tagItems = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();

    // 弹窗选择器
    private SellerOwnershipPopup rentSituationPicker;
    /**
     * Pickers are created on the first click of their view and reused on later clicks.
     */
    private OrderTypePopup typePicker;
    private AddressSelectPopup areaPicker;
    private AreaSelectPopup areaSizePicker;
    private LeaseYearPopup rentYearPicker;
    private PaymentSelectPopup depositPicker;
    private OrderTypePopup3 decorationPicker;

    // 网络请求
    private RentAddRequest orderRequest;
    /**
     * Shared for both directions: parsing the upload response and serializing imagePaths.
     */
    Gson gson = new Gson();

    // 按钮重置Handler
    private Handler handler = new Handler() {
        // The handler is bound to the looper of the thread that constructs the fragment, so this
        // code runs there even when ResetButtonThread sends the message; what 0 enables the next
        // button and hides the dialog.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                nextButton.setEnabled(true);
                loadingDialog.hideLoading();
            }
        }
    };

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static ZuLinOrderCreateFragment newInstance() {
        ZuLinOrderCreateFragment newFragment = new ZuLinOrderCreateFragment();
        newFragment.setArguments(new Bundle());
        return newFragment;
    }

    /**
     * initViews must run before initTagGrid because initTagGrid uses tagGrid, which initViews
     * looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhaotaqiuzu_layout, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        initTagGrid();
        return rootView;
    }

    /**
     * Looks up every view, registers this fragment as the click listener for the clickable ones,
     * and sets the initial visibility: the house photo section is shown and the special request
     * section is gone.
     */
    public void initViews() {
        depositView = (TextView) rootView.findViewById(R.id.chuangjian_change_ya);
        paymentView = (TextView) rootView.findViewById(R.id.chuangjian_change_fu);
        paymentView.setOnClickListener(this);
        depositView.setOnClickListener(this);
        imageView = (MultiImageView3) rootView.findViewById(R.id.activity_writing_cass_tupian_order);
        uploadLayout = (LinearLayout) rootView.findViewById(R.id.fangchan_shangchuantupian_layout);
        uploadLayout.setOnClickListener(this);
        housePhotoLayout = (LinearLayout) rootView.findViewById(R.id.fangwutupian_layout);
        housePhotoLayout.setVisibility(View.VISIBLE);
        nextButton = (TextView) rootView.findViewById(R.id.chuangjian_zulin_xiayibu);
        nextButton.setOnClickListener(this);
        specialRequestLayout = (LinearLayout) rootView.findViewById(R.id.teshuyaoqiu_linearlayout);
        specialRequestLayout.setVisibility(View.GONE);
        situationTitle = (TextView) rootView.findViewById(R.id.zulinfangqingkuang_title);
        situationTitle.setText("");
        budgetTitle = (TextView) rootView.findViewById(R.id.yusuan_title);
        budgetTitle.setText("");
        stepLayout = (LinearLayout) rootView.findViewById(R.id.activity_release_step1_layout);
        nameEdit = (EditText) rootView.findViewById(R.id.chuangjian_zulin_xingming);
        phoneEdit = (EditText) rootView.findViewById(R.id.chuangjian_zulin_shoujihao);
        idCardEdit = (EditText) rootView.findViewById(R.id.chuangjian_zulin_shenfenzhenghao);
        rentSituationView = (TextView) rootView.findViewById(R.id.chuangjian_zhulin_zulinfangqingkuang);
        rentSituationView.setHint("请选择出租方情况");
        rentSituationView.setOnClickListener(this);
        typeView = (TextView) rootView.findViewById(R.id.chuangjian_zulin_leixing);
        typeView.setOnClickListener(this);
        areaView = (TextView) rootView.findViewById(R.id.chuangjian_zulin_quyu);
        areaView.setOnClickListener(this);
        areaSizeView = (TextView) rootView.findViewById(R.id.chuangjian_change_mianji);
        areaSizeView.setOnClickListener(this);
        rentYearView = (TextView) rootView.findViewById(R.id.chuangjian_change_qiuzunianxian);
        rentYearView.setOnClickListener(this);
        budgetEdit = (EditText) rootView.findViewById(R.id.chuangjian_change_yusuan);
        budgetEdit.setHint("");
        decorationView = (TextView) rootView.findViewById(R.id.chuangjian_change_zhaungxiu);
        decorationView.setOnClickListener(this);
        tagGrid = (MultiGridView) rootView.findViewById(R.id.activity_zulin_biaoqian);
        remarkEdit = (EditText) rootView.findViewById(R.id.create_faapaiorder_beizhu);
    }

    /**
     * Each selection view opens its own picker, the next button starts validation, and the upload
     * area opens the image flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deposit and payment share one picker; on the first click it gets both showPopup and
            // togglePopup, and on later clicks only togglePopup.
            case R.id.chuangjian_change_fu:
            case R.id.chuangjian_change_ya:
                if (depositPicker == null) {
                    depositPicker = new PaymentSelectPopup(this, stepLayout);
                    depositPicker.showPopup();
                }
                depositPicker.togglePopup();
                break;
            case R.id.chuangjian_change_mianji:
                if (areaSizePicker == null) {
                    areaSizePicker = new AreaSelectPopup(this, stepLayout);
                    // fillItemsExceptFirst runs once, at creation, and not on every open.
                    areaSizePicker.fillItemsExceptFirst();
                }
                areaSizePicker.togglePopup();
                break;
            case R.id.chuangjian_change_qiuzunianxian:
                if (rentYearPicker == null) {
                    rentYearPicker = new LeaseYearPopup(this, stepLayout);
                    rentYearPicker.loadYearData();
                }
                rentYearPicker.show();
                break;
            case R.id.chuangjian_change_zhaungxiu:
                if (decorationPicker == null) {
                    decorationPicker = new OrderTypePopup3(this, stepLayout);
                }
                // Unlike the other pickers, the decoration picker gets both show and togglePopup
                // on every click.
                decorationPicker.show();
                decorationPicker.togglePopup();
                break;
            case R.id.chuangjian_zhulin_zulinfangqingkuang:
                if (rentSituationPicker == null) {
                    rentSituationPicker = new SellerOwnershipPopup(this, stepLayout);
                    rentSituationPicker.titleView.setText("请选择出租房情况");
                }
                rentSituationPicker.toggle();
                break;
            case R.id.chuangjian_zulin_leixing:
                if (typePicker == null) {
                    typePicker = new OrderTypePopup(this, stepLayout);
                }
                // initPopup is called on every click, not only at creation.
                typePicker.initPopup();
                typePicker.show();
                break;
            case R.id.chuangjian_zulin_quyu:
                if (areaPicker == null) {
                    areaPicker = new AddressSelectPopup(this, stepLayout);
                    areaPicker.loadProvinces();
                }
                areaPicker.togglePopup();
                break;
            case R.id.chuangjian_zulin_xiayibu:
                // Disabling before validation blocks a second submit; each validation failure,
                // error response or upload failure enables the button again.
                nextButton.setEnabled(false);
                validateAndSubmit();
                break;
            case R.id.fangchan_shangchuantupian_layout:
                // With 9 images already picked, only the toast appears; with fewer, the permission
                // check runs.
                if (imagePaths.size() < 9) {
                    checkPermissionAndPick();
                } else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }
                break;
        }
    }

    /**
     * Only results tagged createZuLinOrderHttp, the tag given to orderRequest, are handled.
     */
    @Override
    public void onResult(String result, String type) {
        if (type.equals("createZuLinOrderHttp")) {
            if (result.contains("error")) {
                nextButton.setEnabled(true);
            }
            CreateOrderBean orderBean = JsonUtils.fromJson(result, CreateOrderBean.class);
            // Code "1" means success: a refresh event is posted, the detail screen opens with the
            // new order id under request code 407, and the host activity finishes.
            if (orderBean.getCode().equals("1")) {
                OrderEventBusBean eventBusBean = new OrderEventBusBean();
                eventBusBean.setOrder("refresh");
                EventBus.getDefault().post(eventBusBean);
                Intent intent = new Intent(getActivity(), ZuLinOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderBean.getData().getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 407);
                getActivity().finish();
            } else {
                // Any other code leaves the user on the form with the button usable and shows the
                // server message.
                nextButton.setEnabled(true);
                ToastUtil.toastShortMessage("" + orderBean.getMsg());
            }
        }
    }

    /**
     * Fills tagItems with eight items, binds them to tagGrid through the adapter, then installs
     * the toggle listener.
     */
    public void initTagGrid() {
        XinJianBieShuBean item1 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item2 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item3 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item4 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item5 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item6 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item7 = new XinJianBieShuBean("", "");
        XinJianBieShuBean item8 = new XinJianBieShuBean("", "");
        tagItems.add(item1);
        tagItems.add(item2);
        tagItems.add(item3);
        tagItems.add(item4);
        tagItems.add(item5);
        tagItems.add(item6);
        tagItems.add(item7);
        tagItems.add(item8);
        tagAdapter = new SelectTypeAdapter(tagItems);
        tagGrid.setAdapter(tagAdapter);
        setTagClickListener();
    }

    public void setTagClickListener() {
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is tested by the item's getString value, and the item's flag is set
                // to "yes" or cleared to match; handing the list back to the adapter and notifying
                // it redraws the grid.
                if (selectedTags.contains(tagItems.get(position).getString())) {
                    selectedTags.remove(tagItems.get(position).getString());
                    tagItems.get(position).setIsSelect("");
                } else {
                    selectedTags.add(tagItems.get(position).getString());
                    tagItems.get(position).setIsSelect("yes");
                }
                tagAdapter.setItems(tagItems);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    /** 检查权限并打开图片选择器 */
    private void checkPermissionAndPick() {
        // Both storage permissions must be granted. If either is missing, only the request (code
        // 0) is made in this call and the picker is not opened, so the user taps again after
        // granting.
        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        int permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED
                || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        } else {
            openImagePicker();
        }
    }

    /**
     * Caps the selection at the remaining room: with 3 images already picked, up to 6 more can be
     * chosen. Request code 17 is the one onActivityResult matches.
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(9 - imagePaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .startFromFragment(this, 17);
    }

    /**
     * Each returned path is appended to imagePaths at once and compression starts for it;
     * imageFiles fills later, as compressions finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && data != null) {
            ArrayList<String> selectedItems = data.getStringArrayListExtra("selectItems");
            for (int i = 0; i < selectedItems.size(); i++) {
                imagePaths.add(selectedItems.get(i));
                compressImage(selectedItems.get(i));
            }
            // Passes the whole path list to the image view so earlier picks stay displayed.
            imageView.setList(imagePaths);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 异步压缩图片 */
    public void compressImage(String path) {
        // Writes a quality-100 copy into the cache directory. The filter rejects empty paths and
        // paths ending in .gif in any letter case. Only successful compressions reach imageFiles;
        // onStart and onError do nothing.
        ImageCompressor.with(getActivity())
                .load(path)
                .setQuality(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path)
                                && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(File file) {
                        imageFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {}
                })
                .launch();
    }

    /** 校验所有字段并决定是否上传图片 */
    public void validateAndSubmit() {
        // Checks fields in a fixed order and stops at the first empty one, enabling the button
        // again and showing a toast. Phone, ID card, deposit, payment and remark are not checked.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(rentSituationView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择出租方情况");
            return;
        }
        if (TextUtils.isEmpty(typeView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(areaView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(areaSizeView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(rentYearView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(decorationView.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        if (TextUtils.isEmpty(budgetEdit.getText().toString().trim())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
            return;
        }
        // Images force the upload path, which calls submitOrder itself once the server returns
        // code "1".
        if (imagePaths.size() > 0) {
            uploadImagesAndSubmit();
        } else {
            submitOrder();
        }
    }

    /** 提交订单 */
    public void submitOrder() {
        // The request object is created once and reused, with this fragment as listener. Each call
        // overwrites the listed fields with current view text, plus the fixed save flag, business
        // type "2" and the target user id from MyApplication.
        if (orderRequest == null) {
            orderRequest = new RentAddRequest(this, "createZuLinOrderHttp");
        }
        orderRequest.setSave("save");
        orderRequest.setBusinessType("2");
        orderRequest.setAUserId(MyApplication.orderTargetUserId);
        orderRequest.setCustomerName(nameEdit.getText().toString());
        orderRequest.setMobile(phoneEdit.getText().toString());
        orderRequest.setIdcard(idCardEdit.getText().toString());
        orderRequest.setUserInformationName(rentSituationView.getText().toString());
        orderRequest.setHouseType(typeView.getText().toString());
        orderRequest.setHouseRegion(areaView.getText().toString());
        orderRequest.setHouseArea(areaSizeView.getText().toString());
        orderRequest.setTenancyTerm(rentYearView.getText().toString());
        orderRequest.setPayment1(depositView.getText().toString());
        orderRequest.setPayment2(paymentView.getText().toString());
        orderRequest.setHouseOffer(budgetEdit.getText().toString());
        orderRequest.setHouseDecoration(decorationView.getText().toString());
        // houseFile is set only when images exist; two uploaded URLs become a JSON array such as
        // ["u1","u2"].
        if (imagePaths != null && !imagePaths.isEmpty()) {
            String imagesJson = gson.toJson(imagePaths);
            orderRequest.setHouseFile(imagesJson);
        }
        orderRequest.setNote1(remarkEdit.getText().toString());
        orderRequest.execute();
    }

    /**
     * A new client is built per upload, with 15 s connect and 20 s write and read timeouts. Each
     * compressed file that still exists becomes a "file[]" part, and the stored token goes in a
     * header. OkHttp runs the callbacks on a background thread.
     */
    private void uploadImagesAndSubmit() {
        OkHttpClient uploadClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (File file : imageFiles) {
            if (file.exists()) {
                System.currentTimeMillis();
                requestBodyBuilder.addFormDataPart("file[]", file.getName(),
                        RequestBody.create(mediaType, file));
            }
        }
        RequestBody requestBody = requestBodyBuilder.build();
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(getActivity()).getToken())
                .url(AppConstants.getUploadUrl())
                .post(requestBody)
                .build();
        uploadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure only routes message 0 to the handler so the button and dialog are reset
                // on the handler's thread.
                ResetButtonThread resetThread = new ResetButtonThread();
                resetThread.start();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                DuoTuBean duoTuBean = gson.fromJson(body, DuoTuBean.class);
                // On code "1", imagePaths is cleared and refilled with the returned URLs in
                // response order. If no data comes back, imagePaths still holds the local paths
                // when submitOrder runs.
                if (duoTuBean.getCode().equals("1")) {
                    if (duoTuBean.getData() != null && !duoTuBean.getData().isEmpty()) {
                        imagePaths.clear();
                        for (int i = 0; i < duoTuBean.getData().size(); i++) {
                            imagePaths.add(duoTuBean.getData().get(i).getUrl());
                        }
                        submitOrder();
                    } else {
                        submitOrder();
                    }
                } else {
                    // Any other code resets the button through the handler and shows the server
                    // message.
                    new ResetButtonThread().start();
                    ToastUtil.toastShortMessage("" + duoTuBean.getMsg());
                }
            }
        });
    }

    /**
     * Exists only to post message 0 from the OkHttp callback thread; the view changes happen in
     * handleMessage.
     */
    private class ResetButtonThread extends Thread {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }
}
