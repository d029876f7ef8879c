/*
 * Collects the inputs for an appraisal report (ID card photos, house certificate photos, an
 * appointment date and time, an address, a phone number and a recipient name) and submits them in
 * a chain of three network steps. Each picked image is compressed into the cache directory as soon
 * as it comes back from the picker, and the result is stored in a path-to-file map. On submit,
 * postImageData uploads the compressed ID images and keeps the returned URLs. It then calls
 * passPetitionBillList, which uploads the house images and passes their URL list as JSON to
 * request(). When request() succeeds, onResult posts a refresh event and closes the host activity.
 * Removing a picked image arrives as an EventMessage whose type matches the tag passed to the
 * preview screen.
 */
package com.ralveza.caiwoapp.fangwupinggu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.ShiKanBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ImageGridAdapter;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ImageGridAdapter2;
import com.ralveza.caiwoapp.fangwupinggu.popup.DateRangePicker;
import com.ralveza.caiwoapp.fangwupinggu.request.FieldSurveyDataRequest;
import com.ralveza.caiwoapp.utils.DateUtils;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.compress.CompressFilter;
import com.ralveza.caiwoapp.utils.compress.CompressListener;
import com.ralveza.caiwoapp.utils.compress.ImageCompressor;
import com.ralveza.caiwoapp.xuetang.util.OrderShowPictureBenDi;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.GlideLoader;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import imagepicture.ImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 报告填写
 */

public class EvaluationReportFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private String showWhere = "";
    /**
     * Both IDs come from the host activity's intent extras and stay "" when an extra is absent;
     * they are sent unchanged with the final request.
     */
    private String unid = "";
    private String rengongunid = "";
    /**
     * This one media type is used for every uploaded part, whatever the image's real format.
     */
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Keyed by the original picked path, valued by its compressed file. It is filled
     * asynchronously by the compressor, so a path can be missing here while compression is running
     * or after it failed.
     */
    private Map<String, File> idCardFiles = new HashMap<>();//图片名称，file
    private Map<String, File> houseCertFiles = new HashMap<>();//图片名称，file
    private View rootView;
    /**
     * Paths of the picked ID images in pick order, held to at most ten by the picker's max count
     * and the click check. This list drives the ID grid and the ID upload order.
     */
    private List<String> selectedPhotos = new ArrayList<String>();
    /**
     * URLs returned by the ID upload. The list is cleared and refilled on each successful upload,
     * then serialized to JSON in request().
     */
    private List<String> idCardUrls = new ArrayList<String>();
    /**
     * Paths of the picked house images in pick order, held to at most thirty.
     */
    private List<String> houseCertPaths = new ArrayList<String>();
    /**
     * Original paths whose house-image compression succeeded, in completion order rather than pick
     * order.
     */
    private List<String> houseCertUploadPaths = new ArrayList<String>();
    private ImageView mPingguBaogaoShenfenzhengImg, mPingguBaogaoFangbenImg, mPingguBaogaoYuyueshijianImg;
    private TextView mPingguBaogaoYuyueshijianShow;
    private EditText mPingguBaogaoYuyueshijianDizhi, mPingguBaogaoYuyueshijianShoujihao, mPingguBaogaoYuyueshijianShoujianrenmingcheng;
    private TextView mPingguBaogaoTijiao;
    private MultiGridView mPingguBaogaoShenfenzhengGridview;
    private ImageGridAdapter2 mImageGridAdapter2;
    private MultiGridView mPingguBaogaoFangbenGridview;
    private ImageGridAdapter mHouseGridAdapter;
    private DateRangePicker mDateRangePicker;
    private TextView mPingguBaogaoYuyueshijian;
    private LoadingDialog mDialog;

    /**
     * The view must be inflated before findView binds to it. initAppointmentDate builds
     * mDateRangePicker, which onClick needs for the date button. EventBus registration here is
     * paired with unregistration in onDestroyView, once per view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pinggubaogao, null);
        mDialog = new LoadingDialog(getContext());
        findView();
        initIntentData();
        initAppointmentDate();
        EventBus.getDefault().register(this);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the extras from the host activity's intent, not from the fragment arguments. A null
     * intent, null extras or a null value leaves the matching field unchanged.
     */
    public void initIntentData() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("unid") != null) {
                unid = getActivity().getIntent().getExtras().getString("unid");
            }
            if (getActivity().getIntent().getExtras().getString("rengongunid") != null) {
                rengongunid = getActivity().getIntent().getExtras().getString("rengongunid");
            }
        }
    }

    /**
     * Binds the form views and routes the four tappable views to onClick. The two grids get their
     * own item listeners through setGridClickListeners.
     */
    public void findView() {
        mPingguBaogaoShenfenzhengImg = (ImageView) rootView.findViewById(R.id.pinggubaogao_shenfenzheng_img);
        mPingguBaogaoFangbenImg = (ImageView) rootView.findViewById(R.id.pinggubaogao_fangben_img);
        mPingguBaogaoYuyueshijian = (TextView) rootView.findViewById(R.id.pinggubaogao_yuyueshijian);
        mPingguBaogaoYuyueshijianImg = (ImageView) rootView.findViewById(R.id.pinggubaogao_yuyueshijian_img);
        mPingguBaogaoYuyueshijianShow = (TextView) rootView.findViewById(R.id.pinggubaogao_yuyueshijian_show);
        mPingguBaogaoYuyueshijianDizhi = (EditText) rootView.findViewById(R.id.pinggubaogao_yuyueshijian_dizhi);
        mPingguBaogaoYuyueshijianShoujihao = (EditText) rootView.findViewById(R.id.pinggubaogao_yuyueshijian_shoujihao);
        mPingguBaogaoYuyueshijianShoujianrenmingcheng = (EditText) rootView.findViewById(R.id.pinggubaogao_yuyueshijian_shoujianrenmingcheng);
        mPingguBaogaoTijiao = (TextView) rootView.findViewById(R.id.pinggubaogao_tijiao);
        mPingguBaogaoShenfenzhengImg.setOnClickListener(this);
        mPingguBaogaoFangbenImg.setOnClickListener(this);
        mPingguBaogaoYuyueshijianImg.setOnClickListener(this);
        mPingguBaogaoTijiao.setOnClickListener(this);
        mPingguBaogaoShenfenzhengGridview = (MultiGridView) rootView.findViewById(R.id.pinggubaogao_shenfenzheng_gridview);
        mPingguBaogaoFangbenGridview = (MultiGridView) rootView.findViewById(R.id.pinggubaogao_fangben_gridview);
        setGridClickListeners();
    }

    /**
     * Only key "" is handled, which is the key request() gives its FieldSurveyDataRequest. Code
     * "1" posts "shuaxinrengongpingjia", which makes ManualAppraisalListFragment reload its list,
     * and then finishes the activity with RESULT_OK. Any other code leaves the screen open.
     */
    @Override
    public void onResult(String result, String key) {
        if (key.equals("")) {
            Log.e("", "" + result);
            ShiKanBean mAddAppraisalBean = JsonUtils.fromJson(result, ShiKanBean.class);
            if (mAddAppraisalBean.getCode().equals("1")) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("shuaxinrengongpingjia");
                EventBus.getDefault().post(eventMessage);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }


    /**
     * The arguments bundle stays empty; the fragment's data comes from the activity intent in
     * initIntentData.
     */
    public static EvaluationReportFragment newInstance() {
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Submission is checked in a fixed order: at least one ID image, then at least one house
        // image, then a non-empty appointment text. The first failing check shows a toast and
        // stops, and only a full pass starts the upload chain.
        switch (v.getId()) {
            case R.id.pinggubaogao_tijiao://提交
                if (selectedPhotos.size() > 0) {
                    if (houseCertPaths.size() > 0) {
                        if (!TextUtils.isEmpty(mPingguBaogaoYuyueshijian.getText().toString())) {
                            postImageData();
                        } else {
                            ToastUtil.toastLongMessage("请选择预约时间");
                        }
                    } else {
                        ToastUtil.toastLongMessage("");
                    }
                } else {
                    ToastUtil.toastLongMessage("请上传身份证");
                }
                break;
            case R.id.pinggubaogao_fangben_img://房本添加
                showWhere = "fangben";
                // Nothing happens at all unless PhoneUtils.isAvailable returns true for the
                // activity.
                if (PhoneUtils.isAvailable(getActivity())) {
                    // This check is an extra guard; the picker also limits a single selection to
                    // the remaining slots.
                    if (houseCertPaths.size() < 30) {
                        ChoseHead();
                    } else {
                        ToastUtil.toastLongMessage("最多上传三十张图片");
                    }

                }
                break;
            case R.id.pinggubaogao_shenfenzheng_img://身份证添加
                showWhere = "shenfenzheng";
                if (PhoneUtils.isAvailable(getActivity())) {
                    if (selectedPhotos.size() < 10) {
                        ChoseHead1();
                    } else {
                        ToastUtil.toastLongMessage("最多上传十张图片");
                    }
                }
                break;
            case R.id.pinggubaogao_yuyueshijian_img://预约时间
                // The picker opens on today's date. Its calendar is then moved to day 1 of mMonth,
                // the month of the first bookable day, and its day grid is rebuilt. Calendar
                // months are zero-based, so mMonth "03" becomes 2, Calendar's index for the third
                // month.
                mDateRangePicker.showForDate(mDate);
                mDateRangePicker.calendar.set(Calendar.DATE, 1);
                mDateRangePicker.calendar.set(Calendar.MONTH, Integer.parseInt(mMonth) - 1);
                mDateRangePicker.initDaysForCurrentMonth();
                break;
        }
    }

    /**
     * Created lazily on the first submit and reused afterwards; each call to request() overwrites
     * every setter value.
     */
    private FieldSurveyDataRequest mEvaluationReportRequest;

    /**
     * key is a JSON array string of the uploaded house image URLs built in passPetitionBillList.
     * All other fields come from the form views and the IDs read in initIntentData.
     */
    public void request(String key) {
        if (mEvaluationReportRequest == null) {
            mEvaluationReportRequest = new FieldSurveyDataRequest(this, "");
        }
        mEvaluationReportRequest.setType("1");
        mEvaluationReportRequest.setAddress(mPingguBaogaoYuyueshijianDizhi.getText().toString());
        mEvaluationReportRequest.setMobile(mPingguBaogaoYuyueshijianShoujihao.getText().toString());
        mEvaluationReportRequest.setUserName(mPingguBaogaoYuyueshijianShoujianrenmingcheng.getText().toString());
        if (!TextUtils.isEmpty(mPingguBaogaoYuyueshijian.getText().toString())) {
            // The picker writes text in the form "date time", so index 0 is the date and index 1
            // the time. The text must contain a space, or index 1 would be out of range.
            String[] dateAndTime = mPingguBaogaoYuyueshijian.getText().toString().split(" ");
            mEvaluationReportRequest.setAppointmentDate("" + dateAndTime[0]);
            mEvaluationReportRequest.setAppointmentTime("" + dateAndTime[1]);
        }
        // Turns the URLs from the ID upload into a JSON array string, for example two URLs become
        // a two-element array.
        String idCardJson = gson.toJson(idCardUrls);
        mEvaluationReportRequest.setIdcardImg(idCardJson);
        mEvaluationReportRequest.setRengongResultUnid(rengongunid);
        mEvaluationReportRequest.setUnid(unid);
        mEvaluationReportRequest.setHouseImg(key);
        mEvaluationReportRequest.execute();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //添加身份证
            if (requestCode == 17 && data != null) {
                // "selectItems" holds only the newly picked paths, so they are appended to the
                // paths already kept rather than replacing them.
                ArrayList<String> result = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < result.size(); i++) {
                    selectedPhotos.add(result.get(i));
                    compressIdCardImage(result.get(i));
                }
                // Once there is at least one image, the grid takes the place of the initial add
                // button. onEventMainThread swaps them back when the list empties.
                mPingguBaogaoShenfenzhengGridview.setVisibility(View.VISIBLE);
                mPingguBaogaoShenfenzhengImg.setVisibility(View.GONE);
                // The adapter is created once on the shared list; later picks only refresh it.
                if (mImageGridAdapter2 == null) {
                    mImageGridAdapter2 = new ImageGridAdapter2(selectedPhotos);
                    mPingguBaogaoShenfenzhengGridview.setAdapter(mImageGridAdapter2);
                } else {
                    mImageGridAdapter2.setData(selectedPhotos);
                    mImageGridAdapter2.notifyDataSetChanged();
                }
                result.clear();
                //添加房本
            } else if (requestCode == 0 && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < result.size(); i++) {
                    houseCertPaths.add(result.get(i));
                    compressHouseCertImage(result.get(i));
                }
                result.clear();
                mPingguBaogaoFangbenGridview.setVisibility(View.VISIBLE);
                mPingguBaogaoFangbenImg.setVisibility(View.GONE);
                if (mHouseGridAdapter == null) {
                    mHouseGridAdapter = new ImageGridAdapter(houseCertPaths);
                    mPingguBaogaoFangbenGridview.setAdapter(mHouseGridAdapter);
                } else {
                    mHouseGridAdapter.setImages(houseCertPaths);
                    mHouseGridAdapter.notifyDataSetChanged();
                }

            }

        } else if (requestCode == 374) {
            getActivity().finish();
        }
    }


    /**
     * Below the cap the grid shows one extra trailing cell, so a position equal to the list size
     * means "add more". For example, with 3 photos, positions 0–2 open the preview and position 3
     * opens the picker. At the cap (10 ID or 30 house images) every cell is a photo, so every tap
     * opens the preview.
     */
    public void setGridClickListeners() {
        mPingguBaogaoShenfenzhengGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPhotos.size() == 10) {
                    previewIdCardImage(position);
                } else {
                    if (position == selectedPhotos.size()) {
                        pickIdCardImages();
                    } else {
                        previewIdCardImage(position);
                    }
                }
            }
        });
        mPingguBaogaoFangbenGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (houseCertPaths.size() == 30) {
                    previewHouseCertImage(position);
                } else {
                    if (position == houseCertPaths.size()) {
                        pickHouseCertImages();
                    } else {
                        previewHouseCertImage(position);
                    }
                }
            }
        });
    }

    /**
     * Passes the whole list, the tapped index and the tag "shenfenzheng". The tag is the type that
     * onEventMainThread matches when an image is removed. The cast holds because the field is
     * created as an ArrayList.
     */
    public void previewIdCardImage(int position) {

        Intent intent = new Intent(getContext(), OrderShowPictureBenDi.class);
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("image", (ArrayList<String>) selectedPhotos);
        mBundle.putInt("currentIndex", position);
        mBundle.putString("type", "shenfenzheng");
        intent.putExtras(mBundle);
        startActivity(intent);

    }

    /**
     * Same as previewIdCardImage for the house list, tagged "fangben" to match the removal branch
     * in onEventMainThread.
     */
    public void previewHouseCertImage(int position) {
        Intent intent = new Intent(getContext(), OrderShowPictureBenDi.class);
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("image", (ArrayList<String>) houseCertPaths);
        mBundle.putInt("currentIndex", position);
        mBundle.putString("type", "fangben");
        intent.putExtras(mBundle);
        startActivity(intent);
    }


    /**
     * Compresses one picked image into FileUtils.getCacheDir(). The filter rejects empty paths and
     * ".gif" files (case-insensitive), so those, and any image whose compression fails, never get
     * a map entry. postImageData then skips them during upload.
     */
    public void compressIdCardImage(String imagePath) {
        ImageCompressor.with(getActivity()).load(imagePath).ignoreBy(100).setFocusAlpha(false).setTargetDir(FileUtils.getCacheDir()).setFilter(new CompressFilter() {
            @Override
            public boolean accept(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }

        }).setListener(new CompressListener() {
            @Override
            public void onSuccess(File result) {
                idCardFiles.put(imagePath, result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Same compression as compressIdCardImage. On success it also records the path in
     * houseCertUploadPaths before mapping it to its compressed file.
     */
    public void compressHouseCertImage(String imagePath) {
        ImageCompressor.with(getActivity()).load(imagePath).ignoreBy(100).setFocusAlpha(false).setTargetDir(FileUtils.getCacheDir()).setFilter(new CompressFilter() {
            @Override
            public boolean accept(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }

        }).setListener(new CompressListener() {
            @Override
            public void onSuccess(File result) {
                houseCertUploadPaths.add(imagePath);
                houseCertFiles.put(imagePath, result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }


    /**
     * Opens the ID picker only when both storage permissions are already granted. Otherwise it
     * requests them with code 0 and does not open the picker in this call, so the user has to tap
     * again.
     */
    private void ChoseHead1() {
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            pickIdCardImages();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * House-image counterpart of ChoseHead1, with the same permission check and request code.
     */
    public void ChoseHead() {

        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            pickHouseCertImages();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    public void pickHouseCertImages() {
        // The picker limit is the number of free slots; for example, 25 house images already
        // picked allows 5 more. Result code 0 routes the selection to the house branch of
        // onActivityResult.
        ImagePicker.getInstance().setShowCamera(true).setMultiSelect(true).setMaxCount(30 - houseCertPaths.size()).setImageLoader(new GlideLoader()).
                startFromFragment(this, 0);
    }

    public void pickIdCardImages() {
        // Free ID slots are 10 minus the current count; result code 17 routes the selection to the
        // ID branch of onActivityResult.
        ImagePicker.getInstance().setShowCamera(true).setMultiSelect(true).setMaxCount(10 - selectedPhotos.size()).setImageLoader(new GlideLoader()).
                startFromFragment(this, 17);
    }


    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        // The event type picks which list to edit, and the content is the image path to drop.
        // Nothing happens unless that exact path is still in the list, so a repeated event for the
        // same path is ignored.
        if (eventMessage != null && eventMessage.getType() != null) {
            if (eventMessage.getType().equals("shenfenzheng") && selectedPhotos.contains(eventMessage.getContent())) {
                String url = eventMessage.getContent();
                selectedPhotos.remove(url);
                if (idCardFiles.size() > 0) {
                    if (idCardFiles.get(url) != null) {
                        idCardFiles.remove(idCardFiles.get(url));
                    }
                }
                // When the last image is removed, the grid is hidden and the add button shown
                // again, the reverse of what onActivityResult does.
                if (selectedPhotos.size() == 0) {
                    mPingguBaogaoShenfenzhengGridview.setVisibility(View.GONE);
                    mPingguBaogaoShenfenzhengImg.setVisibility(View.VISIBLE);
                }
                mImageGridAdapter2.setData(selectedPhotos);
                mImageGridAdapter2.notifyDataSetChanged();
            } else if (eventMessage.getType().equals("fangben") && houseCertPaths.contains(eventMessage.getContent())) {
                String url = eventMessage.getContent();
                houseCertPaths.remove(url);
                if (houseCertFiles.size() > 0) {
                    if (houseCertFiles.get(url) != null) {
                        houseCertFiles.remove(houseCertFiles.get(url));
                    }
                }
                if (houseCertPaths.size() == 0) {
                    mPingguBaogaoFangbenGridview.setVisibility(View.GONE);
                    mPingguBaogaoFangbenImg.setVisibility(View.VISIBLE);
                }

                mHouseGridAdapter.setImages(houseCertPaths);
                mHouseGridAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * The day pattern ends with a space, so mDate carries a trailing blank. The second pattern
     * gives "yyyy-MM-dd HH:mm", which initAppointmentDate splits into hour and minute.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String mDate, mMonth;
    /**
     * Start of the first bookable day as returned by DateUtils.parseDate; it is the base for the
     * picker range.
     */
    long nextMillis;

    /**
     * Picks the first bookable day: today, or today plus 86400000 ms (one day) when the hour and
     * minute test passes. The range end adds 3 × 864000000 ms, which is 2,592,000,000 ms or thirty
     * days. Both bounds get " 10:00" appended before they go to the picker.
     */
    private void initAppointmentDate() {
        mDate = dayFormat.format(new Date());
        String now = mDateFormat.format(new Date());
        String time = now.split(" ")[1];
        String hour = time.split(":")[0];
        String minute = time.split(":")[1];
        if (Integer.parseInt(hour) > 24) {
            nextMillis = DateUtils.parseDate(mDate) + 86400000L;
        } else {
            if (Integer.parseInt(hour) == 24) {
                if (Integer.parseInt(minute) > 30) {
                    nextMillis = DateUtils.parseDate(mDate) + 86400000L;
                } else {
                    nextMillis = DateUtils.parseDate(mDate);
                }
            } else {
                nextMillis = DateUtils.parseDate(mDate);
            }
        }
        String mNow = DateUtils.formatMillis(nextMillis);
        // Takes the second dash-separated field of the formatted first day; onClick uses it as the
        // month the picker opens on.
        mMonth = mNow.split("-")[1];
        String endDate = DateUtils.formatMillis(DateUtils.parseDate(mNow) + 864000000L + 864000000L + 864000000L);
        mDateRangePicker = new DateRangePicker(getActivity(), new DateRangePicker.OnDateSelectListener() {
            @Override
            public void onSelected(String mDate) {
                String time = mDate.split(" ")[0];
                mPingguBaogaoYuyueshijian.setText(mDate);
            }
        }, mNow + " 10:00", endDate + " 10:00");
        mDateRangePicker.setSelectMode(true);
        mDateRangePicker.checkValidity(false);
    }

    private Gson gson = new Gson();

    /**
     * First step of the submit chain. The ID images are uploaded in pick order, and only those
     * whose compressed file exists are included. The loading dialog stays up through the later
     * steps and is hidden only on a failure or an empty-part case.
     */
    private void postImageData() {
        mDialog.showLoading();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mClient = okHttpClientBuilder.build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasPart = false;
        for (String file : selectedPhotos) {
            if (idCardFiles.get(file) != null && idCardFiles.get(file).exists()) {
                requestBody.addFormDataPart("file[]", idCardFiles.get(file).getName(), RequestBody.create(MEDIA_TYPE_PNG, idCardFiles.get(file)));
                hasPart = true;
            }
        }
        // When no compressed ID image is ready yet, nothing is sent and the user is asked to
        // retry.
        if (!hasPart) {
            mDialog.hideLoading();
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        RequestBody img = requestBody.build();
        // The token header comes from SpUtils, and the endpoint is the shared upload URL also used
        // for the house images.
        Request uploadRequest = new Request.Builder().addHeader("token", SpUtils.getInstance(getActivity()).getToken()).url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl()).post(img).build();
        mClient.newCall(uploadRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String imagUrlData = response.body().string();

                DuoTuBean mBean = JsonUtils.fromJson(imagUrlData, DuoTuBean.class);
                // Only code "1" with a non-empty URL list replaces idCardUrls in the returned
                // order and starts the house upload. Code "1" with an empty list ends the chain
                // without hiding the dialog.
                if (mBean.getCode().equals("1")) {
                    if (mBean.getData() != null && !mBean.getData().isEmpty()) {
                        idCardUrls.clear();
                        for (int index = 0; index < mBean.getData().size(); index++) {
                            idCardUrls.add(mBean.getData().get(index).getUrl());
                        }
                        passPetitionBillList();
                    }
                } else {
                    mDialog.hideLoading();
                    ToastUtil.toastShortMessage("" + mBean.getMsg());
                }
            }
        });
    }

    /**
     * Second step of the chain: uploads the compressed house images in pick order, skipping any
     * with no ready file, to the same upload URL.
     */
    private void passPetitionBillList() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mClient = okHttpClientBuilder.build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < houseCertFiles.size(); i++) {
        }
        boolean hasPart = false;
        for (String file : houseCertPaths) {
            if (houseCertFiles.get(file) != null && houseCertFiles.get(file).exists()) {
                requestBody.addFormDataPart("file[]", houseCertFiles.get(file).getName(), RequestBody.create(MEDIA_TYPE_PNG, houseCertFiles.get(file)));
                hasPart = true;
            }
        }
        if (!hasPart) {
            mDialog.hideLoading();
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        RequestBody img = requestBody.build();
        Request uploadRequest = new Request.Builder().addHeader("token", SpUtils.getInstance(getActivity()).getToken()).url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl()).post(img).build();
        mClient.newCall(uploadRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String filmingUrl = response.body().string();
                DuoTuBean mDuoTuBen = null;
                mDuoTuBen = JsonUtils.fromJson(filmingUrl, DuoTuBean.class);
                // Code "1" with URLs turns them into a JSON array string and hands it to request()
                // as the house image value. Any other code hides the dialog and shows the server
                // message.
                if (mDuoTuBen.getCode().equals("1")) {
                    if (mDuoTuBen.getData() != null && !mDuoTuBen.getData().isEmpty()) {
                        List<String> list = new ArrayList<>();
                        for (int index = 0; index < mDuoTuBen.getData().size(); index++) {
                            list.add(mDuoTuBen.getData().get(index).getUrl());
                        }
                        String imgPate = gson.toJson(list);
                        request(imgPate);
                    }
                } else {
                    mDialog.hideLoading();
                    ToastUtil.toastShortMessage("" + mDuoTuBen.getMsg());
                }
            }
        });

    }

}
