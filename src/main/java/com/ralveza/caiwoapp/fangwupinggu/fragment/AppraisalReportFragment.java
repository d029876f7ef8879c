/*
 * Collects three groups of photos (ID card, house certificate, tax), an appointment time and
 * contact fields, then uploads the photos and submits a report. Picked paths go into one list per
 * group, which also feeds that group's grid adapter, and each path is compressed into a file
 * stored in a map keyed by the same path. On submit, onClick checks the inputs and starts three
 * multipart uploads in a chain, each started from the previous one's success callback. The
 * returned URLs go with the form fields to FieldSurveyDataRequest. Deletions arrive as EventBus
 * messages, and a successful result in onResult posts a refresh event and finishes the host
 * activity.
 */
package com.ralveza.caiwoapp.fangwupinggu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.DuoTuBean;
import com.ralveza.caiwoapp.app.bean.ShiKanBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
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
 * Acts as click handler for its own views and passes itself to FieldSurveyDataRequest as the
 * ResponseListener, so the submit result comes back through onResult.
 */
public class AppraisalReportFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private String extraId = "";
    private String orderId = "";
    private String manualOrderId = "";
    /**
     * Content type given to every multipart file part in the three upload methods.
     */
    private MediaType imageMediaType = MediaType.parse("image/*");
    /**
     * Local paths picked for the ID card group, in display order; the same list is the adapter
     * data, the preview list and the upload order.
     */
    private List<String> idCardPaths = new ArrayList<>();
    /**
     * Maps each original picked path to its compressed file; the upload looks files up by the
     * original path, so a path with no entry yet is skipped.
     */
    private Map<String, File> idCardFiles = new HashMap<>();
    private Map<String, File> houseCertFiles = new HashMap<>();
    private List<String> houseCertUploadPaths = new ArrayList<>();
    private Map<String, File> taxFiles = new HashMap<>();
    private ImageGridAdapter2 idCardAdapter;
    private ImageGridAdapter fangbenAdapter;
    private ImageGridAdapter2 qishuiAdapter;
    /**
     * House certificate paths, capped at 30 by onClick and the picker's max count, against 10 for
     * the other two groups.
     */
    private List<String> houseCertPaths = new ArrayList<>();
    private List<String> taxPaths = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Server URLs from the ID card upload response, cleared and refilled on each successful upload
     * and serialized to JSON in submitReport.
     */
    private List<String> idCardUrls = new ArrayList<>();
    private List<String> houseCertUrls = new ArrayList<>();
    private FieldSurveyDataRequest reporter;
    private DateRangePicker datePicker;
    private TextView submitButton;
    private EditText phoneNumber;
    private EditText address;
    private EditText recipientName;
    private ImageView taxImage;
    private ImageView appointTimeIcon;
    private ImageView idCardImage;
    private TextView appointTimeShow;
    private MultiGridView houseCertGrid;
    private ImageView houseCertImage;
    private TextView appointTimeText;
    private MultiGridView taxGrid;
    private MultiGridView idCardGrid;
    /**
     * Today's date from dayFormat, including its trailing space; used as the picker's initial date
     * and as the base for appointTimestamp.
     */
    private String appointDate;
    /**
     * Month field of the picker's start day as a two-digit string, such as "03", converted to a
     * zero-based Calendar month when the picker opens.
     */
    private String appointMonth;
    long appointTimestamp;
    /**
     * The pattern ends with a space, so appointDate carries it too.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Order matters: bindViews must run before setGridItemListeners and initDateAndPicker, because
     * both use views that are still null until it runs. Registering with EventBus here is matched
     * by unregistering in onDestroyView, so delete events are only received while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params are not applied
        // against the container.
        rootView= inflater.inflate(R.layout.fragment_jingzhibaogao,null);
        bindViews();
        readIntentExtras();
        initDateAndPicker();
        setGridItemListeners();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Leaves orderId and manualOrderId at their empty defaults when the host intent has no extras
     * or lacks either key; both values are sent unchanged in submitReport.
     */
    public void readIntentExtras(){
        if (getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null){
            if (getActivity().getIntent().getExtras().getString("unid")!=null){
                orderId=getActivity().getIntent().getExtras().getString("unid");
            }
            if (getActivity().getIntent().getExtras().getString("rengongunid")!=null){
                manualOrderId=getActivity().getIntent().getExtras().getString("rengongunid");
            }
        }
    }

    /**
     * Finds every view and wires the four action views to onClick; the grids get their item
     * listeners separately in setGridItemListeners.
     */
    public void bindViews() {
        idCardImage = (ImageView) rootView.findViewById(R.id.jingzhibaogao_shenfenzheng_img);
        houseCertImage = (ImageView) rootView.findViewById(R.id.jingzhibaogao_fangben_img);
        taxImage = (ImageView) rootView.findViewById(R.id.jingzhibaogao_qishui_img);
        appointTimeText = (TextView) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian);
        appointTimeIcon = (ImageView) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian_img);
        appointTimeShow = (TextView) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian_show);
        address = (EditText) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian_dizhi);
        phoneNumber = (EditText) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian_shoujihao);
        recipientName = (EditText) rootView.findViewById(R.id.jingzhibaogao_yuyueshijian_shoujianrenmingcheng);
        submitButton = (TextView) rootView.findViewById(R.id.jingzhibaogao_tijiao);
        idCardImage.setOnClickListener(this);
        houseCertImage.setOnClickListener(this);
        taxImage.setOnClickListener(this);
        appointTimeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idCardGrid = (MultiGridView) rootView.findViewById(R.id.jingzhibaogao_shenfenzheng_gridview);
        houseCertGrid = (MultiGridView) rootView.findViewById(R.id.jingzhibaogao_fangben_gridview);
        taxGrid = (MultiGridView) rootView.findViewById(R.id.jingzhibaogao_qishui_gridview);
    }
    /**
     * Only the branch where error is empty is handled. A parsed code of "1" broadcasts a refresh
     * EventMessage, returns RESULT_OK to the caller and closes the activity; any other code leaves
     * the screen open with no message.
     */
    @Override
    public void onResult(String response, String error) {
        if (error.equals("")){
            Log.e("",""+response);
            ShiKanBean shiKanBean= JsonUtils.fromJson(response,ShiKanBean.class);
            if (shiKanBean.getCode().equals("1")){
                EventMessage message = new EventMessage();
                message.setType("shuaxinrengongpingjia");
                EventBus.getDefault().post(message);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }
    /**
     * The arguments bundle stays empty; the order ids are read from the host activity's intent
     * instead.
     */
    public static AppraisalReportFragment newInstance() {
        AppraisalReportFragment fragment = new AppraisalReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The three add-image buttons check PhoneUtils.isAvailable and the group's cap before asking
     * for permissions. The submit button checks ID card, house certificate, appointment text and
     * tax photos in that order and shows the first missing one as a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jingzhibaogao_shenfenzheng_img:
                if (PhoneUtils.isAvailable(getActivity())){
                    if (idCardPaths.size()<10){
                        checkAndPickIdCard();
                    }else {
                        ToastUtil.toastLongMessage( "最多上传十张图片");
                    }

                }
                break;
            case R.id.jingzhibaogao_fangben_img:
                if (PhoneUtils.isAvailable(getActivity())){
                    if (houseCertPaths.size()<30){
                        checkAndPickHouseCert();
                    }else {
                        ToastUtil.toastLongMessage( "最多上传三十张图片");
                    }

                }

                break;
            case R.id.jingzhibaogao_qishui_img:
                if (PhoneUtils.isAvailable(getActivity())){
                    if (taxPaths.size()<10){
                        checkAndPickTax();
                    }else {
                        ToastUtil.toastLongMessage( "最多上传十张图片");
                    }

                }
                break;
            case R.id.jingzhibaogao_yuyueshijian_img:
                // The picker is shown first and then moved to the first day of appointMonth. The
                // day is set to 1 before the month because Calendar keeps the current day of
                // month, so a day of 31 moved into a 30-day month would roll into the next month.
                // For example, appointMonth "03" gives 3 - 1 = 2, which is Calendar.MARCH.
                datePicker.showForDate(appointDate);
                datePicker.calendar.set(Calendar.DATE, 1);
                datePicker.calendar.set(Calendar.MONTH, Integer.parseInt(appointMonth) - 1);
                datePicker.initDaysForCurrentMonth();

                break;
            case R.id.jingzhibaogao_tijiao:
                // Only photo counts are checked here. Whether compression has produced files is
                // checked later in each upload method, which stops with a toast if it finds none.
                if (idCardPaths.size()>0){
                    if (houseCertPaths.size()>0){
                        if (!TextUtils.isEmpty(appointTimeText.getText().toString())){
                            if (taxPaths.size()>0){
                                uploadIdCardImages();
                            }else {
                                ToastUtil.toastLongMessage("请选择上传契税票");
                            }

                        }else {
                            ToastUtil.toastLongMessage( "请选择预约时间");
                        }

                    }else {
                        ToastUtil.toastLongMessage( "");
                    }

                }else {
                    ToastUtil.toastLongMessage( "请上传身份证");
                }
                break;
            default:
                break;
        }

    }

    /**
     * The request codes match the picker calls: 17 for ID cards, 0 for house certificates and
     * MyApplication.designWidth for tax photos. Each branch appends the returned "selectItems"
     * paths, starts compressing each one, replaces the add button with the grid, and creates the
     * group's adapter the first time or refreshes it afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){
            if (requestCode==17){
                if (data!=null){
                    ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                    // Paths are appended in the order returned, so with 3 already present and 7
                    // more selected the list holds 10, which is the cap that setGridItemListeners
                    // checks for.
                    for (int i=0;i<images.size();i++){
                        idCardPaths.add(images.get(i));
                        compressIdCardImage(images.get(i));
                    }
                    // Clears the list taken from the result intent after its entries have been
                    // copied into idCardPaths.
                    images.clear();
                    idCardGrid.setVisibility(View.VISIBLE);
                    idCardImage.setVisibility(View.GONE);
                    if (idCardAdapter==null){
                        idCardAdapter=new ImageGridAdapter2(idCardPaths);
                        idCardGrid.setAdapter(idCardAdapter);
                    }else {
                        idCardAdapter.setData(idCardPaths);
                        idCardAdapter.notifyDataSetChanged();
                    }

                }
            }else if (requestCode==0){
                if (data!=null){
                    ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                    for (int i=0;i<images.size();i++){
                        houseCertPaths.add(images.get(i));
                        compressHouseCertImage(images.get(i));
                    }
                    images.clear();
                    houseCertGrid.setVisibility(View.VISIBLE);
                    houseCertImage.setVisibility(View.GONE);
                    if (fangbenAdapter==null){
                        fangbenAdapter=new ImageGridAdapter(houseCertPaths);
                        houseCertGrid.setAdapter(fangbenAdapter);
                    }else {
                        fangbenAdapter.setImages(houseCertPaths);
                        fangbenAdapter.notifyDataSetChanged();
                    }

                }
            }else if (requestCode== MyApplication.designWidth){
                if (data!=null){
                    ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                    for (int i=0;i<images.size();i++){
                        taxPaths.add(images.get(i));
                        compressTaxImage(images.get(i));
                    }
                    images.clear();
                    taxGrid.setVisibility(View.VISIBLE);
                    taxImage.setVisibility(View.GONE);
                    if (qishuiAdapter==null){
                        qishuiAdapter=new ImageGridAdapter2(taxPaths);
                        taxGrid.setAdapter(qishuiAdapter);
                    }else {
                        qishuiAdapter.setData(taxPaths);
                        qishuiAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else if (requestCode==374){
            getActivity().finish();
        }
    }
    /**
     * Opens the picker only if both storage permissions are already granted. Otherwise it requests
     * them with request code 0, and this call does not open the picker, so the user has to tap
     * again after granting.
     */
    private void checkAndPickIdCard() {
        final int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        final int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            pickIdCardImages();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);

        }
    }
    public void checkAndPickHouseCert() {
        final int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        final int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            pickHouseCertImages();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);

        }
    }
    public void checkAndPickTax() {
        final int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        final int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            pickTaxImages();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);

        }
    }
    /**
     * The max count shrinks as images are added: with 4 ID card paths already present the picker
     * allows 10 - 4 = 6 more. The picker's own compression is turned off because
     * compressIdCardImage handles each returned path.
     */
    public void pickIdCardImages(){
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(10-idCardPaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .startFromFragment(this, 17);
    }
    /**
     * The same picker setup as for ID cards, with a cap of 10 tax photos and
     * MyApplication.designWidth as the request code that onActivityResult matches.
     */
    public void pickTaxImages(){
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(10-taxPaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .startFromFragment(this, MyApplication.designWidth);
    }
    /**
     * For each grid, a full list (10, 30 or 10 paths) makes every cell a preview. Otherwise the
     * cell at position equal to the list size, one past the last image, opens the picker, and
     * earlier cells preview the image at that index.
     */
    public void setGridItemListeners(){
        idCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (idCardPaths.size()==10){
                    previewIdCardImage(position);
                }else {
                    if (position==idCardPaths.size()){
                        pickIdCardImages();
                    }else {
                        previewIdCardImage(position);
                    }
                }
            }
        });
        houseCertGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (houseCertPaths.size()==30){
                    previewHouseCertImage(position);
                }else {
                    if (position==houseCertPaths.size()){
                        pickHouseCertImages();
                    }else {
                        previewHouseCertImage(position);
                    }

                }
            }
        });
        taxGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (taxPaths.size()==10){
                    previewTaxImage(position);
                }else{
                    if (position==taxPaths.size()){
                        pickTaxImages();
                    }else {
                        previewTaxImage(position);
                    }
                }

            }
        });
    }
    /**
     * The type tag "shenfenzheng" sent here is the one onEventMainThread matches when it removes
     * an ID card path, so the tag and the handler's string must stay equal. The cast works because
     * idCardPaths is created as an ArrayList.
     */
    public void previewIdCardImage(int position){
        Intent intent=new Intent(getContext(), OrderShowPictureBenDi.class);
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) idCardPaths);
        bundle.putInt("currentIndex",position);
        bundle.putString("type","shenfenzheng");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Sends the "fangben" tag, which onEventMainThread matches to delete from houseCertPaths.
     */
    public void previewHouseCertImage(int position){
        Intent intent=new Intent(getContext(), OrderShowPictureBenDi.class);
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) houseCertPaths);
        bundle.putInt("currentIndex",position);
        bundle.putString("type","fangben");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * The type string put here is the same one onEventMainThread compares against to delete from
     * taxPaths, so the two must stay equal.
     */
    public void previewTaxImage(int position){
        Intent intent=new Intent(getContext(), OrderShowPictureBenDi.class);
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("image", (ArrayList<String>) taxPaths);
        bundle.putInt("currentIndex",position);
        bundle.putString("type","");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Compresses one picked image into the cache directory at quality 100. The filter skips empty
     * paths and paths ending in ".gif", checked in lower case so "A.GIF" is skipped too. On
     * success the compressed file is stored under the original path, which is the key
     * uploadIdCardImages uses; errors are ignored.
     */
    public void compressIdCardImage(final String path){
        ImageCompressor.with(getActivity())
                .load(path)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override public void onStart() {
                    }

                    @Override public void onSuccess(File file) {
                        idCardFiles.put(path,file);
                    }

                    @Override public void onError(Throwable e) {

                    }
                })
                .launch();
    }
    /**
     * Same flow as compressIdCardImage. On success it also appends the path to
     * houseCertUploadPaths before storing the file under that path in houseCertFiles.
     */
    public void compressHouseCertImage(final String path){
        ImageCompressor.with(getActivity())
                .load(path)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override public void onStart() {
                    }

                    @Override public void onSuccess(File file) {
                        houseCertUploadPaths.add(path);
                        houseCertFiles.put(path,file);
                    }

                    @Override public void onError(Throwable e) {

                    }
                })
                .launch();
    }
    /**
     * Same flow as compressIdCardImage, storing the result in taxFiles under the original tax
     * path.
     */
    public void compressTaxImage(final String path){
        ImageCompressor.with(getActivity())
                .load(path)
                .setQuality(100)
                .setTargetDir(FileUtils.getCacheDir())
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean accept(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override public void onStart() {
                    }

                    @Override public void onSuccess(File file) {
                        taxFiles.put(path,file);

                    }

                    @Override public void onError(Throwable e) {

                    }
                })
                .launch();
    }
    /**
     * With no threadMode set, EventBus delivers this on the thread that posted the message. Each
     * branch acts only if the message's content is a path currently in the matching list, so a
     * message for another group or an unknown path changes nothing.
     */
    @Subscribe
    public void onEventMainThread(EventMessage messageEvent) {
        if (messageEvent==null){
            return;
        }
        if (messageEvent.getType()!=null){
            if (messageEvent.getType().equals("shenfenzheng") && idCardPaths.contains(messageEvent.getContent())){
                // List.remove(Object) drops the first matching entry. The compressed file is then
                // removed from the map so that uploadIdCardImages no longer sends it.
                final String deletePath=messageEvent.getContent();
                idCardPaths.remove(deletePath);
                if (idCardFiles.size()>0){
                    if (idCardFiles.get(deletePath)!=null){
                        idCardFiles.remove(deletePath);
                    }
                }
                // When the last image is removed, the grid is hidden and the add button is shown
                // again, matching the state before anything was picked.
                if (idCardPaths.size()==0) {
                    idCardGrid.setVisibility(View.GONE);
                    idCardImage.setVisibility(View.VISIBLE);
            }
            idCardAdapter.setData(idCardPaths);
            idCardAdapter.notifyDataSetChanged();

        }else if (messageEvent.getType().equals("fangben") && houseCertPaths.contains(messageEvent.getContent())){
                // Removes the house certificate path and its compressed file in the same way as
                // the ID card branch.
                final String deletePath=messageEvent.getContent();
                houseCertPaths.remove(deletePath);
                if (houseCertFiles.size()>0){
                    if (houseCertFiles.get(deletePath)!=null){
                        houseCertFiles.remove(deletePath);
                    }
                }
                if (houseCertPaths.size()==0) {
                    houseCertGrid.setVisibility(View.GONE);
                    houseCertImage.setVisibility(View.VISIBLE);
            }
            fangbenAdapter.setImages(houseCertPaths);
            fangbenAdapter.notifyDataSetChanged();

        }else if (messageEvent.getType().equals("") && taxPaths.contains(messageEvent.getContent())){
                // Removes the tax path and its compressed file in the same way; the type compared
                // in this branch is the one previewTaxImage sends.
                final String deletePath=messageEvent.getContent();
                taxPaths.remove(deletePath);
                if (taxFiles.size()>0){
                    if (taxFiles.get(deletePath)!=null){
                        taxFiles.remove(deletePath);
                    }
                }

                if (taxPaths.size()==0) {
                    taxGrid.setVisibility(View.GONE);
                    taxImage.setVisibility(View.VISIBLE);
                }
            qishuiAdapter.setData(taxPaths);
                qishuiAdapter.notifyDataSetChanged();

            }
        }

    }
    /**
     * Allows up to 30 house certificate images in total, for example 30 - 12 = 18 more, and
     * returns with request code 0.
     */
    public void pickHouseCertImages(){
        ImagePicker.getInstance()
                .setOutputPath("")
                .setMultiSelect(true)
                .setPreview(true)
                .setShowCamera(false)
                .setCompress(false)
                .setMaxCount(30-houseCertPaths.size())
                .setCrop(true)
                .setImageLoader(new GlideLoader())
                .startFromFragment(this, 0);
    }
    // Uploads run in sequence: ID card, then house certificate, then tax images, then the report is submitted
    private void uploadIdCardImages(){
        // A new client is built for each upload, with a 15-second connect timeout and 20-second
        // read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        boolean hasPart = false;
        // Builds one "file[]" part per ID card path that already has an existing compressed file,
        // in list order. Paths whose compression has not produced a file are left out without
        // notice.
        for (String path : idCardPaths) {
            if (idCardFiles.get(path) != null && idCardFiles.get(path).exists()){
                builder.addFormDataPart("file[]", idCardFiles.get(path).getName(), RequestBody.create(imageMediaType, idCardFiles.get(path)));
                hasPart = true;
            }
        }
        // If no part could be added, the chain stops here with a "processing, try again later"
        // toast, and the user must press submit again.
        if (!hasPart) {
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(getActivity()).getToken())
                .url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl())
                .post(multipartBody)
                .build();

        // OkHttp runs enqueue callbacks on a background thread, so each later stage, including
        // submitReport, starts from that thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                // The response body can be read only once; the string is kept for parsing.
                String str = response.body().string();
                DuoTuBean uploadPhotoResponse = JsonUtils.fromJson(str, DuoTuBean.class);
                // Only code "1" with a non-empty data list goes on to the next stage. Any other
                // code shows the server message, and an empty data list ends the chain with no
                // message.
                if (uploadPhotoResponse.getCode().equals("1")) {
                    if (uploadPhotoResponse.getData() != null) {
                        if (!uploadPhotoResponse.getData().isEmpty()) {
                            // Cleared first so that a repeated submit does not add duplicate URLs;
                            // URLs are kept in the order the server returns them.
                            idCardUrls.clear();
                            for (int i=0;i<uploadPhotoResponse.getData().size();i++){
                                idCardUrls.add(uploadPhotoResponse.getData().get(i).getUrl());
                            }
                            uploadHouseCertImages();
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("" + uploadPhotoResponse.getMsg());
                }
            }
        });
    }
    /**
     * The same request and response handling as the ID card upload, reading houseCertPaths and
     * houseCertFiles and then starting the tax upload.
     */
    private void uploadHouseCertImages(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (int i=0;i<houseCertFiles.size();i++){

        }
        boolean hasPart = false;
        // Iterates the path list rather than the map, so parts follow display order and include
        // only paths still shown in the grid.
        for (String path : houseCertPaths) {
            if (houseCertFiles.get(path) != null && houseCertFiles.get(path).exists()){
                builder.addFormDataPart("file[]", houseCertFiles.get(path).getName(), RequestBody.create(imageMediaType, houseCertFiles.get(path)));
                hasPart = true;
            }
        }
        if (!hasPart) {
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(getActivity()).getToken())
                .url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl())
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                String str = response.body().string();
                DuoTuBean uploadPhotoResponse = JsonUtils.fromJson(str, DuoTuBean.class);
                // On success the returned URLs replace houseCertUrls before uploadTaxImages is
                // called, so submitReport later sees both URL lists filled.
                if (uploadPhotoResponse.getCode().equals("1")) {
                    StringBuffer buffer = new StringBuffer();
                    if (uploadPhotoResponse.getData() != null) {
                        if (!uploadPhotoResponse.getData().isEmpty()) {
                            houseCertUrls.clear();
                            for (int i=0;i<uploadPhotoResponse.getData().size();i++){
                                houseCertUrls.add(uploadPhotoResponse.getData().get(i).getUrl());
                            }
                            uploadTaxImages();
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("" + uploadPhotoResponse.getMsg());
                }
            }
        });
    }
    /**
     * The last upload stage. Unlike the first two, it keeps its URLs in a local list and passes
     * them straight to submitReport.
     */
    private void uploadTaxImages(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        boolean hasPart = false;
        for (String path : taxPaths) {
            if (taxFiles.get(path) != null && taxFiles.get(path).exists()){
                builder.addFormDataPart("file[]", taxFiles.get(path).getName(), RequestBody.create(imageMediaType, taxFiles.get(path)));
                hasPart = true;
            }
        }
        if (!hasPart) {
            ToastUtil.toastLongMessage("图片处理中，请稍后再试");
            return;
        }
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(getActivity()).getToken())
                .url(com.tencent.qcloud.tim.uikit.AppConstants.getUploadUrl())
                .post(multipartBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                String str = response.body().string();
                DuoTuBean uploadPhotoResponse = JsonUtils.fromJson(str, DuoTuBean.class);
                if (uploadPhotoResponse.getCode().equals("1")) {
                    if (uploadPhotoResponse.getData() != null) {
                        if (!uploadPhotoResponse.getData().isEmpty()) {
                            // The URLs are serialized with Gson into a JSON array string, for
                            // example two URLs become ["u1","u2"], and that string is passed on as
                            // the tax image field.
                            List<String> stringList=new ArrayList<>();
                            for (int i=0;i<uploadPhotoResponse.getData().size();i++){
                                stringList.add(uploadPhotoResponse.getData().get(i).getUrl());
                            }
                            String bexiuzipaijson=gson.toJson(stringList);
                            submitReport(bexiuzipaijson);
                        }
                    }
                } else {
                    ToastUtil.toastShortMessage("" + uploadPhotoResponse.getMsg());
                }
            }
        });
    }
    /**
     * Fills one reused FieldSurveyDataRequest and sends it. ID card and house certificate URLs are
     * serialized to JSON arrays here, and tax URLs arrive already serialized. The reporter is
     * created once and then refilled on each submit.
     */
    public void submitReport(String taxImgs){
        if (reporter==null){
            reporter=new FieldSurveyDataRequest(this,"");
        }
        // Every submit from this screen sends type "2".
        reporter.setType("2");
        reporter.setAddress(address.getText().toString());
        reporter.setMobile(phoneNumber.getText().toString());
        reporter.setUserName(recipientName.getText().toString());
        // The picker text is split at the first space into date and time, so "D T" gives
        // appointment date D and time T.
        if (!TextUtils.isEmpty(appointTimeText.getText().toString())){
                String[] splitTimes=appointTimeText.getText().toString().split(" ");
                reporter.setAppointmentDate(""+splitTimes[0]);
                reporter.setAppointmentTime(""+splitTimes[1]);
        }
        String idcardImg=gson.toJson(idCardUrls);
        reporter.setIdcardImg(idcardImg);
        reporter.setRengongResultUnid(manualOrderId);
        reporter.setUnid(orderId);
        String houseCertImg=gson.toJson(houseCertUrls);
        reporter.setHouseImg(houseCertImg);
        reporter.setTaxImg(taxImgs);

        reporter.execute();
    }
    /**
     * Works out the picker's start day, which is normally today, and an end day 30 days later,
     * then builds the picker with both bounds at 10:00. The selected text goes into
     * appointTimeText, which onClick checks and submitReport splits.
     */
    private void initDateAndPicker(){
        appointDate = dayFormat.format(new Date());
        long sysTimestamp = 0;
        // Formats the current time and splits it into hour and minute strings; only the hour and
        // minute decide whether the start moves forward.
        String sysTime=minuteFormat.format(new Date());
        String[] splitTime=sysTime.split(" ");
        String[] splitTime2=splitTime[1].split(":");
        String hour=splitTime2[0];
        String minter=splitTime2[1];
        // An hour above 24, or exactly 24 with minutes above 30, moves the start one day later
        // (86,400,000 ms); every other case starts at the parsed start of today.
        if (Integer.parseInt(hour)>24){
            sysTimestamp=DateUtils.parseDate(appointDate)+24*60*60*1000;
        }else {
            if (Integer.parseInt(hour)==24){
                if (Integer.parseInt(minter)>30){
                    sysTimestamp=DateUtils.parseDate(appointDate)+24*60*60*1000;
                }else {
                    sysTimestamp=DateUtils.parseDate(appointDate);
                }
            }else {
                sysTimestamp=DateUtils.parseDate(appointDate);
            }
        }
        appointTimestamp = sysTimestamp;
        final String startDay = DateUtils.formatMillis(appointTimestamp);
        // Takes the second dash-separated field of the formatted start day, the month, which
        // onClick turns into a Calendar month.
        appointMonth = startDay.split("-")[1];
        final long startDateMillis = DateUtils.parseDate(startDay);
        // Selectable range spans thirty days from the start day
        final long endDateMillis = startDateMillis + 30L * 24 * 60 * 60 * 1000;
        // The 30L literal keeps the calculation in long arithmetic: 30 × 86,400,000 =
        // 2,592,000,000 ms is larger than the int maximum of 2,147,483,647 and would overflow as
        // an int.
        final String endDay = DateUtils.formatMillis(endDateMillis);

        // The listener only copies the selected string into appointTimeText; its split result is
        // not used.
        datePicker = new DateRangePicker(getActivity(), new DateRangePicker.OnDateSelectListener() {
            @Override
            public void onSelected(String dateOrTime) {
                String[] dates = dateOrTime.split(" ");
                appointTimeText.setText(dateOrTime);
            }
        }, startDay + " " + "10:00", endDay + " " + "10:00");
        datePicker.setSelectMode(true);
        datePicker.checkValidity(false);

    }
}
