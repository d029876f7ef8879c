/*
 * A fragment form that collects a customer's details and a house's attributes, optionally attaches
 * up to nine photos, and submits a change-house order through BuyAddRequest. Tapping a selector
 * field opens a popup anchored to one shared layout; the popup is built on the first tap. Tapping
 * the upload area checks storage permission and launches the image picker. Picked images are
 * compressed in the background into imageFiles, while imageUrls keeps the picked paths for
 * display. The next button validates the form, then either uploads the compressed files with
 * OkHttp and swaps imageUrls for the returned URLs before saving, or saves directly. The result
 * arrives in onResult, which opens the order detail screen on success; the button stays disabled
 * while a submit is under way, and the failure paths re-enable it.
 */
package com.ralveza.caiwoapp.housechange.order.create;

import com.tencent.qcloud.tim.uikit.AppConstants;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CreateOrderBean;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.HouseTypeSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.OrientationPickerPopup;
import com.ralveza.caiwoapp.housechange.request.BuyAddRequest;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup3;
import com.ralveza.caiwoapp.housechange.popup.PreviousOwnerPopup;
import com.ralveza.caiwoapp.housechange.popup.PropertyYearPopup2;
import com.ralveza.caiwoapp.housechange.popup.SellerOwnershipPopup;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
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

import imagepicture.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 创建换房订单碎片类
 */
public class CreateChangeOrderFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /** 订单请求对象 */
    private BuyAddRequest orderRequest;
    /** 页面根视图 */
    private View rootView;
    /** 加载对话框 */
    private LoadingDialog loadingDialog;

    /** 朝向文本字段 */
    public TextView orientationText;
    /** 房本年限文本字段 */
    public TextView certYearText;

    /** 所在楼层编辑字段 */
    private EditText floorEdit;
    /** 原值编辑字段 */
    private EditText originalValueEdit;
    /** 备注编辑字段 */
    private EditText remarkEdit;

    /** 姓名编辑字段 */
    private EditText nameEdit;
    /** 手机号编辑字段 */
    private EditText phoneEdit;
    /** 身份证号编辑字段 */
    private EditText idCardEdit;
    /** 房屋坐落文本字段 */
    private TextView locationText;
    /** 类型文本字段 */
    public TextView typeText;
    /** 区域文本字段 */
    public TextView areaText;
    /** 面积编辑字段 */
    private EditText areaEdit;
    /** 房屋户型文本字段 */
    public TextView layoutText;
    /** 房龄编辑字段 */
    private EditText roomCountEdit;
    /** 报价编辑字段 */
    private EditText priceEdit;

    /** 共计层数编辑字段 */
    private EditText totalFloorEdit;
    /** 装修文本字段 */
    public TextView decorationText;

    // 上家情况及所有权
    /** 上家情况编辑字段 */
    public EditText sellerStatusEdit;
    /** 户口情况编辑字段 */
    private EditText hukouEdit;
    /** 所有权文本字段 */
    public TextView ownershipText;

    /** 下一步按钮 */
    private TextView nextButton;
    /** 图片视图 */
    private MultiImageView3 imageView;
    /** 上传布局 */
    private LinearLayout uploadLayout;
    /** 媒体类型 */
    private MediaType mediaType = MediaType.parse("image/*");
    /** 压缩后待上传的图片文件列表 */
    private List<File> imageFiles = new ArrayList<>();
    /** 图片路径或上传后URL列表 */
    private List<String> imageUrls = new ArrayList<>();

    /** 类型弹窗 */
    private OrderTypePopup typePicker;
    /** 朝向弹窗 */
    private OrientationPickerPopup orientationPicker;
    /** 户型弹窗 */
    private HouseTypeSelectPopup layoutPicker;
    /** 区域弹窗 */
    private AddressSelectPopup areaPicker;
    /** 装修弹窗 */
    private OrderTypePopup3 decorationPicker;
    /** 房本年限弹窗 */
    private PropertyYearPopup2 certYearPicker;
    /** 上家情况弹窗 */
    private PreviousOwnerPopup sellerStatusPicker;
    /** 所有权弹窗 */
    private SellerOwnershipPopup ownershipPicker;
    /** 弹窗锚点布局 */
    private LinearLayout popupAnchor;

    // 上传失败后恢复按钮并关闭加载框
    private Handler handler = new Handler() {
        // The handler is created when the fragment is constructed, so it is bound to that thread's
        // looper. ResetButtonThread sends it message 0 after an upload network failure, so the
        // button and dialog are touched on the handler's thread instead of OkHttp's callback
        // thread.
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other message is ignored.
            if (msg.what == 0) {
                nextButton.setEnabled(true);
                loadingDialog.hideLoading();
            }
        }
    };
    /** Gson实例 */
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zhaotasale_house, null);
        // The dialog is shared by onResult, the upload callbacks and the handler, each of which
        // hides it when its step ends.
        loadingDialog = new LoadingDialog(getContext());
        // Must run after rootView is assigned, because every view lookup in initViews goes through
        // it.
        initViews();
        return rootView;
    }

    /**
     * 初始化视图组件
     */
    public void initViews() {
        // 获取备注编辑框
        remarkEdit = (EditText) rootView.findViewById(R.id.create_faapaiorder_beizhu);
        // 获取下一步按钮并设置点击监听
        nextButton = (TextView) rootView.findViewById(R.id.chuangjian_change_xiayibu);
        // This fragment is the single click listener for every tappable view; onClick tells them
        // apart by view id.
        nextButton.setOnClickListener(this);
        // 获取弹窗锚点布局
        popupAnchor = (LinearLayout) rootView.findViewById(R.id.activity_release_one_layout);
        // 获取姓名编辑框
        nameEdit = (EditText) rootView.findViewById(R.id.chuangjian_change_xingming);
        // 获取手机号编辑框
        phoneEdit = (EditText) rootView.findViewById(R.id.chuangjian_change_shoujihao);
        // 获取身份证号编辑框
        idCardEdit = (EditText) rootView.findViewById(R.id.chuangjian_change_shenfenzhenghao);
        // 获取房屋坐落文本框
        locationText = (TextView) rootView.findViewById(R.id.fangwuzuoluo_textview);
        // 获取类型文本框并设置点击监听
        typeText = (TextView) rootView.findViewById(R.id.chuangjian_change_leixing);
        typeText.setOnClickListener(this);
        // 获取区域文本框并设置点击监听
        areaText = (TextView) rootView.findViewById(R.id.chuangjian_changeorder_quyu);
        areaText.setOnClickListener(this);
        // 获取面积编辑框
        areaEdit = (EditText) rootView.findViewById(R.id.chuangjian_changeorder_mianji);
        // 获取房屋户型文本框并设置点击监听
        layoutText = (TextView) rootView.findViewById(R.id.fangwuhuxing_textview);
        layoutText.setOnClickListener(this);
        // 获取房龄编辑框
        roomCountEdit = (EditText) rootView.findViewById(R.id.fangwuzuoluo_fangling);
        // 获取朝向文本框并设置点击监听
        orientationText = (TextView) rootView.findViewById(R.id.chuangjian_change_chaoxiang);
        orientationText.setOnClickListener(this);
        // 获取楼层编辑框
        floorEdit = (EditText) rootView.findViewById(R.id.suozailouceng);
        // 获取总楼层编辑框
        totalFloorEdit = (EditText) rootView.findViewById(R.id.gongjiceng);
        // 获取原值编辑框
        originalValueEdit = (EditText) rootView.findViewById(R.id.fangwuzuoluo_yuanzhi);
        // 获取房本年限文本框并设置点击监听
        certYearText = (TextView) rootView.findViewById(R.id.chuangjian_change_fangbennianxian);
        certYearText.setOnClickListener(this);
        // 获取装修文本框并设置点击监听
        decorationText = (TextView) rootView.findViewById(R.id.chuangjian_change_zhaungxiu);
        decorationText.setOnClickListener(this);
        // 获取报价编辑框
        priceEdit = (EditText) rootView.findViewById(R.id.chuangjian_change_baojia);
        // 获取上家情况编辑框
        sellerStatusEdit = (EditText) rootView.findViewById(R.id.shangjiaqingkuang);
        // 获取户口情况编辑框
        hukouEdit = (EditText) rootView.findViewById(R.id.hukouqingkuang);
        // 获取所有权文本框并设置点击监听
        ownershipText = (TextView) rootView.findViewById(R.id.maifangchanquanqingkuang);
        ownershipText.setOnClickListener(this);
        // 获取多图视图
        imageView = (MultiImageView3) rootView.findViewById(R.id.activity_writing_cass_tupian_order);
        // 获取上传布局并设置点击监听
        uploadLayout = (LinearLayout) rootView.findViewById(R.id.fangchan_shangchuantupian_layout);
        // Taps on the photo area go through the nine-image cap and the permission check in onClick
        // before any picker opens.
        uploadLayout.setOnClickListener(this);
    }

    /**
     * Callback from BuyAddRequest. Only the tag that saveOrder gives the request is acted on, but
     * the loading dialog is hidden for every result.
     */
    @Override
    public void onResult(String data, String tag) {
        loadingDialog.hideLoading();
        if (tag.equals("CreatechangeOrderHttp")) {
            if (data.equals("error")) {
                nextButton.setEnabled(true);
            }
            CreateOrderBean bean = JsonUtils.fromJson(data, CreateOrderBean.class);
            // Code "1" means the order was created. A refresh OrderEventBusBean is posted on the
            // default EventBus for its subscribers, then the detail screen is opened with the new
            // order id.
            if (bean.getCode().equals("1")) {
                OrderEventBusBean bus = new OrderEventBusBean();
                bus.setOrder("refresh");
                org.greenrobot.eventbus.EventBus.getDefault().post(bus);
                // 跳转到订单详情页面
                Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The order id comes from the data object of the parsed CreateOrderBean.
                bundle.putString("orderId", bean.getData().getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 407);
                // Finishing the host activity takes the create form off the back stack, so leaving
                // the detail screen does not return to it.
                getActivity().finish();
            } else {
                // Any other code keeps the form as entered and re-enables the button so the user
                // can correct it and resubmit. Prefixing with "" means a null msg is shown as the
                // text null.
                nextButton.setEnabled(true);
                ToastUtil.toastShortMessage("" + bean.getMsg());
            }
        }
    }

    /**
     * 创建新的实例
     * @return 新的碎片实例
     */
    public static CreateChangeOrderFragment newInstance() {
        // The arguments bundle is empty, and nothing in this class reads it.
        CreateChangeOrderFragment fragment = new CreateChangeOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each popup is built on the first tap and kept, so its option data is loaded only once
        // and later taps just toggle or show the same instance.
        switch (v.getId()) {
            case R.id.chuangjian_change_xiayibu:
                // 禁用按钮防止重复点击
                nextButton.setEnabled(false);
                // The button was disabled just before this call, so a second tap cannot start
                // another submission. Validation failures, the upload callbacks and onResult are
                // what enable it again.
                validateAndSubmit();
                break;
            case R.id.chuangjian_change_leixing:
                // 初始化并显示订单类型选择弹窗
                if (typePicker == null) {
                    typePicker = new OrderTypePopup(this, popupAnchor);
                }
                // Unlike the other pickers, the type popup is re-initialised on every tap before
                // it is shown.
                typePicker.initPopup();
                typePicker.show();
                break;
            case R.id.chuangjian_changeorder_quyu:
                // 初始化并显示地址选择弹窗
                if (areaPicker == null) {
                    areaPicker = new AddressSelectPopup(this, popupAnchor);
                    // Provinces are fetched only when the popup is first created; later taps
                    // toggle the same instance with the data already loaded.
                    areaPicker.loadProvinces();
                }
                areaPicker.togglePopup();
                break;
            case R.id.fangwuhuxing_textview:
                if (layoutPicker == null) {
                    layoutPicker = new HouseTypeSelectPopup(this, popupAnchor);
                    // 加载房屋户型选项
                    layoutPicker.loadItems();
                }
                layoutPicker.togglePopup();
                break;
            case R.id.chuangjian_change_chaoxiang:
                if (orientationPicker == null) {
                    orientationPicker = new OrientationPickerPopup(this, popupAnchor);
                    orientationPicker.loadItems();
                }
                orientationPicker.togglePopup();
                break;
            case R.id.chuangjian_change_fangbennianxian:
                if (certYearPicker == null) {
                    certYearPicker = new PropertyYearPopup2(this, popupAnchor);
                    certYearPicker.loadData();
                }
                certYearPicker.togglePopup();
                break;
            case R.id.chuangjian_change_zhaungxiu:
                if (decorationPicker == null) {
                    decorationPicker = new OrderTypePopup3(this, popupAnchor);
                }
                decorationPicker.show();
                decorationPicker.togglePopup();
                break;
            case R.id.maifangchanquanqingkuang:
                if (ownershipPicker == null) {
                    ownershipPicker = new SellerOwnershipPopup(this, popupAnchor);
                }
                ownershipPicker.toggle();
                break;
            case R.id.shangjiaqingkuang:
                if (sellerStatusPicker == null) {
                    sellerStatusPicker = new PreviousOwnerPopup(this, popupAnchor);
                }
                sellerStatusPicker.show();
                break;
            case R.id.fangchan_shangchuantupian_layout:
                // imageUrls counts every image picked so far, so once it holds nine the picker is
                // not opened. The same count limits how many images the picker may return.
                if (imageUrls.size() < 9) {
                    checkStoragePermission();
                } else {
                    ToastUtil.toastLongMessage("最多上传九张图片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查存储权限并打开图片选择器
     */
    private void checkStoragePermission() {
        // 获取读取外部存储权限
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        // 获取写入外部存储权限
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // A result of 0 is PackageManager.PERMISSION_GRANTED. If either permission is missing,
        // both are requested with request code 0 and the picker is not opened on this tap, so the
        // user taps the upload area again once permission is granted.
        if (readPermission != 0 || writePermission != 0) {
            // 权限不足，请求权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    },
                    0);
        } else {
            // 已获得权限，打开图片选择器
            openImagePicker();
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // The picker allows only the remaining slots: with 3 images already picked, setMaxCount
        // gets 9 - 3 = 6. Its result comes back to this fragment's onActivityResult under request
        // code 17.
        ImagePicker.getInstance().setShowCamera(true)
                .setMaxCount(9 - imageUrls.size())
                .setMultiSelect(true)
                .setImageLoader(new GlideLoader())
                .startFromFragment(this, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with request code 17 and a data intent are handled, so a cancelled
        // pick changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && data != null) {
            // 获取选择的图片列表
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            // Each picked path is appended to imageUrls for display, and its compression is
            // started. The compressed file is added to imageFiles later, in the compressor's
            // onSuccess.
            for (int i = 0; i < imagePaths.size(); i++) {
                imageUrls.add(imagePaths.get(i));
                // 对选择的图片进行压缩
                compressImage(imagePaths.get(i));
            }
            // 更新图片显示
            imageView.setList(imageUrls);
        }
        // The super call runs for every result, so results meant for other handlers still reach
        // the base fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片
     * @param originalPath 原始图片路径
     */
    public void compressImage(String originalPath) {
        // Starts one compression job for the given path and writes the output under
        // FileUtils.getCacheDir(). The listener below feeds imageFiles, which uploadImages later
        // sends.
        ImageCompressor.with(getActivity())
                .load(originalPath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    // Returns false for an empty path and for paths ending in .gif in any letter
                    // case, such as PHOTO.GIF.
                    @Override
                    public boolean accept(String path) {
                        // 跳过空路径和GIF文件
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Only successful results are kept, and onStart and onError do nothing. A
                        // failed compression therefore leaves that image out of imageFiles while
                        // its path stays in imageUrls.
                        imageFiles.add(file);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();
    }

    /**
     * 验证输入并提交订单
     */
    public void validateAndSubmit() {
        // Fields are checked in a fixed order, and the first empty one stops validation: the
        // button is re-enabled and a toast is shown. Phone, ID card, floor, total floors, age,
        // original value, household status, decoration and remark are not required.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(typeText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(areaText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(areaEdit.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入建筑面积");
        } else if (TextUtils.isEmpty(layoutText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(orientationText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(certYearText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择房本年限");
        } else if (TextUtils.isEmpty(locationText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else if (TextUtils.isEmpty(sellerStatusEdit.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请选择上家情况");
        } else if (TextUtils.isEmpty(ownershipText.getText().toString())) {
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("");
        } else {
            // With any picked image, the upload runs first and saveOrder is called from its
            // callback. Otherwise the order is saved at once and houseFile is not set.
            if (imageUrls.size() > 0) {
                // 上传图片后创建订单
                uploadImages();
            } else {
                // 直接创建订单
                saveOrder();
            }
        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImages() {
        // A new client is built for each upload, with a 15 s connect timeout and 20 s read and
        // write timeouts.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 添加文件到请求体
        for (File imageFile : imageFiles) {
            if (imageFile.exists()) {
                System.currentTimeMillis();
                requestBodyBuilder.addFormDataPart("file[]", imageFile.getName(), RequestBody.create(mediaType, imageFile));
            }
        }
        MultipartBody coverBody = requestBodyBuilder.build();
        // The stored login token goes in a token header. enqueue runs the call asynchronously, and
        // both callbacks arrive on an OkHttp worker thread.
        okClient.newCall(new Request.Builder()
                .addHeader("token", SpUtils.getInstance(getActivity()).getToken())
                .url(AppConstants.getUploadUrl())
                .post(coverBody)
                .build()).enqueue(new okhttp3.Callback() {
            // On a network failure, a short-lived thread sends message 0 to the handler, which
            // re-enables the button and hides the dialog on the handler's thread.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                (new ResetButtonThread()).start();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read here on the worker thread. Parsing and all UI work are then
                // posted to the handler so they run on its thread.
                final String responseBody = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DuoTuBean result = gson.fromJson(responseBody, DuoTuBean.class);
                        // Code "1" is success. A null or empty data list keeps the local paths in
                        // imageUrls. Otherwise imageUrls is replaced by the returned URLs in the
                        // server's order, so two uploaded files give a two-element list, and that
                        // list is what saveOrder serialises.
                        if (result.getCode().equals("1")) {
                            if (result.getData() == null || result.getData().isEmpty()) {
                                saveOrder();
                            } else {
                                imageUrls.clear();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    imageUrls.add(result.getData().get(i).getUrl());
                                }
                                saveOrder();
                            }
                        } else {
                            // A non-success code hides the dialog, re-enables the button and shows
                            // the server message, and no order is saved.
                            loadingDialog.hideLoading();
                            nextButton.setEnabled(true);
                            ToastUtil.toastShortMessage("" + result.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * 保存订单信息
     */
    public void saveOrder() {
        // The request object is created once and reused for every submit. Its tag
        // CreatechangeOrderHttp is the one onResult checks before acting.
        if (orderRequest == null) {
            orderRequest = new BuyAddRequest(this, "CreatechangeOrderHttp");
        }
        // Business type 2 and submit flag save are fixed for every order sent from this form. The
        // target user id is read from the static MyApplication.orderTargetUserId at submit time.
        orderRequest.setBusinessType("2");
        orderRequest.setUserIdA(MyApplication.orderTargetUserId);
        orderRequest.setSubmitFlag("save");
        // 客户资料
        orderRequest.setCustomerName(nameEdit.getText().toString());
        orderRequest.setMobile(phoneEdit.getText().toString());
        orderRequest.setIdcard(idCardEdit.getText().toString());
        orderRequest.setHouseLocated(originalValueEdit.getText().toString());
        // 房屋信息
        orderRequest.setHouseTypes(typeText.getText().toString());
        orderRequest.setHouseRegion(areaText.getText().toString());
        orderRequest.setHouseArea(areaEdit.getText().toString());
        orderRequest.setHouseHx(layoutText.getText().toString());
        orderRequest.setHouseAge(roomCountEdit.getText().toString());
        orderRequest.setHouseToward(orientationText.getText().toString());
        orderRequest.setHouseFloor(floorEdit.getText().toString());
        orderRequest.setHouseFloorAll(totalFloorEdit.getText().toString());
        orderRequest.setOriginalValue(originalValueEdit.getText().toString());
        orderRequest.setFyAuthorityYear(certYearText.getText().toString());
        orderRequest.setHouseDecoration(decorationText.getText().toString());
        // 报价、上家情况及所有权
        orderRequest.setQuotedPrice(priceEdit.getText().toString());
        orderRequest.setLastDetails(sellerStatusEdit.getText().toString());
        orderRequest.setResidence(hukouEdit.getText().toString());
        orderRequest.setFyAuthority(ownershipText.getText().toString());
        orderRequest.setHouseLocated(locationText.getText().toString());
        orderRequest.setFirstNote(remarkEdit.getText().toString());
        // Pictures are sent as one JSON array string, so two entries become ["a.jpg","b.jpg"].
        // With no pictures, setHouseFile is not called in this pass.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            String coverJson = gson.toJson(imageUrls);
            orderRequest.setHouseFile(coverJson);
        }
        // execute sends the request, and its answer reaches onResult because this fragment was
        // passed as the listener.
        orderRequest.execute();
    }

    /**
     * 重置按钮线程
     */
    private class ResetButtonThread extends Thread {
        /**
         * Exists to deliver message 0 from a thread other than the handler's; the handler itself
         * does the UI work.
         */
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            // sendMessage queues the message on the handler's looper, so handleMessage runs there
            // rather than on this thread.
            handler.sendMessage(msg);
        }
    }
}
