/*
 * Shows the school's course-category list fetched by SchoolIndexRequest and sends taps on each
 * category to one of three detail screens. onCreate builds the views and fires the index request.
 * onResult then parses the response into dataList, rebuilds the adapter and attaches the item
 * click listener, so rows respond only after the first successful load. New categories come from
 * an input dialog that calls SchoolTypeAddRequest and reloads on success; an EventBus "school"
 * event also reloads. The header's edit toggle switches the adapter between "show" and "unshow"
 * and reveals the delete control, while a count kept in SpUtils decides whether the special
 * category's flag is set.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MemorandumBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolIndexRequest;
import com.ralveza.caiwoapp.xuetang.request.SchoolTypeAddRequest;
import com.ralveza.caiwoapp.xuetang.util.DeleteFolderPopup;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CwSchoolActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg, addImg;
    private TextView titleTx,editTx,deleteTx;
    private ImageView rightTwoImg;
    private ListView listView;
    private String labelName;
    private MemorandumAdapter adapter;

    private DeleteFolderPopup fileHelper;
    /**
     * Empty means no entry is chosen, and the delete control refuses to act until it holds a
     * value. Being public, it can be set from outside this class.
     */
    public String selectedFile = "";

    private View headerView;
    private FeidanInputDialog labelDialog;
    /**
     * Both request objects are created on first use and reused afterwards; the tag given to each
     * constructor is what onResult matches on.
     */
    private SchoolIndexRequest memoHttp;
    private SchoolTypeAddRequest labelAddHttp;

    private RelativeLayout emptyLayout,rootLayout;
    private MemorandumBean memorandumBean;
    private LoadingDialog loadingDialog;
    /**
     * Last acknowledged sum of the special category, whose system_type and type are both -1. It is
     * loaded from SpUtils in onCreate and raised in onResult whenever the server reports a larger
     * sum.
     */
    private int storedCount = 0;
    /**
     * Identifier from the launching intent. When non-empty, the add, edit, delete and search
     * controls are hidden, and the value is sent with every index request and forwarded to
     * BusinessDevelopmentActivity.
     */
    private String imId = "";
    /**
     * Replaced by each successful load, and the adapter is rebuilt around the new list at the same
     * time; the item click handler reads this field at tap time.
     */
    private List<MemorandumBean.DataBean> dataList = new ArrayList<>();
    /**
     * Sum taken from the most recent special-category entry seen in onResult; onResume compares it
     * with storedCount.
     */
    private int sum = 0;

    /**
     * Order matters here. The header view must exist before initViews adds it to the list, addImg
     * must be found by initViews before the role checks change it, and loadingDialog must be built
     * before requestMemorandum shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_memorandum);
        initHeaderView();

        if (this.getIntent().getExtras() != null){
            if (this.getIntent().getExtras().getString("imId") != null){
                imId = this.getIntent().getExtras().getString("imId");
            }
        }

        initViews();
        // A stored value of "no", "" or " " counts as 0; anything else is parsed as an integer, so
        // "4" gives 4.
        if (SpUtils.getInstance(this).getShuliang().equals("no") || SpUtils.getInstance(this).getShuliang().equals("") || SpUtils.getInstance(this).getShuliang().equals(" ")){
            storedCount = 0;
        }else {
            storedCount = Integer.parseInt(SpUtils.getInstance(this).getShuliang());
        }
        loadingDialog = new LoadingDialog(this);

        rootLayout = findViewById(R.id.activity_memorandum_layout);
        // The popup is anchored to the root layout, so rootLayout must be found first.
        fileHelper = new DeleteFolderPopup(this, rootLayout);

        requestMemorandum();
        // Role "C" or "B" hides the add button. "A1" and "F" keep it visible with the alternative
        // icon, and any other role keeps it visible with the layout's own icon.
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("B")){
            addImg.setVisibility(View.GONE);
        }else {
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")){
                addImg.setImageResource(R.drawable.xinjianbiaoqian);
            }
            addImg.setVisibility(View.VISIBLE);
        }

        // Runs last so that, when an imId was passed, it overrides the visibility set by the role
        // checks and by initViews.
        if (!TextUtils.isEmpty(imId)){
            addImg.setVisibility(View.GONE);
            deleteTx.setVisibility(View.GONE);
            editTx.setVisibility(View.GONE);
            rightTwoImg.setVisibility(View.GONE);
        }
    }

    /**
     * Any message whose type is exactly "school" reloads the list; null events and other types are
     * ignored. Registration happens in onCreate and is undone in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            if (event.getType() != null) {
                if (event.getType().equals("school")) {
                    requestMemorandum();
                }
            }
        }
    }

    /**
     * Inflated without a parent so that initViews can hand it to ListView.addHeaderView.
     */
    public void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_xuetang_header, null);
    }

    public void initViews() {

        rightTwoImg = findViewById(R.id.view_header_right_two_Img);
        rightTwoImg.setImageResource(R.drawable.home_search);
        rightTwoImg.setVisibility(View.VISIBLE);
        rightTwoImg.setOnClickListener(this);

        // The label text doubles as the edit-mode flag: "编辑" means not editing and "完成" means
        // editing, and onClick switches on exactly these strings.
        editTx = findViewById(R.id.view_header_rightTx);
        editTx.setText("编辑");
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C") || SpUtils.getInstance(this).getputPositionTrue().equals("B")){
            editTx.setVisibility(View.GONE);
        }else {
            editTx.setVisibility(View.VISIBLE);
        }
        editTx.setOnClickListener(this);

        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);

        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("示例学院");

        addImg = findViewById(R.id.activity_memorandum_xinjian);
        addImg.setOnClickListener(this);
        new DragHelper(addImg, this).bindTouchListener();//设置拖拽使用

        listView = findViewById(R.id.activity_memorandum_listview);
        emptyLayout = findViewById(R.id.activity_memorandum_relayout);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setOnClickListener(this);
        // The header shifts every data row down by one, which is why the item click handler reads
        // dataList at i - 1. It is added before setAdapter is called in onResult.
        listView.addHeaderView(headerView);
        deleteTx = findViewById(R.id.beiwanglu_listview_shanchu);
        deleteTx.setOnClickListener(this);
    }


    /**
     * Shows the spinner and runs the index request; onResult hides the spinner when the
     * "beiWangluShouyeHttp" response arrives. imId is set on every call, so event-driven reloads
     * still carry the launch identifier, or an empty string when none was passed.
     */
    public void requestMemorandum() {
        loadingDialog.showLoading();
        if (memoHttp == null) {
            memoHttp = new SchoolIndexRequest(this, "beiWangluShouyeHttp");
        }
        memoHttp.setIdentifier(imId);
        memoHttp.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();//销毁此Activity
                break;
            case R.id.activity_memorandum_xinjian:
                // Tapping add while in edit mode first leaves edit mode and hides the delete
                // control, then opens the create dialog.
                if (editTx.getText().toString().equals("完成")){
                    adapter.setData(dataList,"unshow");
                    editTx.setText("编辑");
                    deleteTx.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                showCreateLabelDialog();
                break;
            case R.id.view_header_rightTx:
                // The toggle does nothing until the first successful load has created the adapter.
                if (adapter != null){
                    if (editTx.getText().toString().equals("编辑")){
                        editTx.setText("完成");
                        deleteTx.setVisibility(View.VISIBLE);
                        adapter.setData(dataList,"show");
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.setData(dataList,"unshow");
                        editTx.setText("编辑");
                        deleteTx.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.beiwanglu_listview_shanchu:
                // With nothing chosen, only a toast is shown; otherwise DeleteFolderPopup receives
                // the chosen entry.
                if (selectedFile.equals("")){
                    ToastUtil.toastLongMessage("请选择要删除的文件");
                }else {
                    fileHelper.showDialog(selectedFile);
                }
                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this, XueTangSouSuoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * One dialog instance is created lazily and reused on every open, with title, hint and confirm
     * listener set again each time.
     */
    private void showCreateLabelDialog() {
        if (labelDialog == null) {
            labelDialog = new FeidanInputDialog(this, false);
        }
        labelDialog.setCancelable(true);
        labelDialog.setCanceledOnTouchOutside(true);
        labelDialog.setTitleText("创建标签");
        labelDialog.setHintText("请输入标签名");
        labelDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                hideSoftInput();
                labelName = labelDialog.dialog_feidan_edt3.getText().toString() + "课程";
                labelDialog.dialog_feidan_edt3.setText("");
                // "课程" (two characters) is appended before this check, so accepted input is 1 to 4
                // characters. For example, "销售" becomes "销售课程" (length 4) and is sent. An empty
                // input gives length 2 and a five-character input gives 7, and both only show the
                // toast. The field is cleared in every case.
                if (labelName.length() > 2 && labelName.length() <= 6) {
                    requestLabelAdd(labelName);
                } else {
                    ToastUtil.toastLongMessage("最长设置6位");
                }
            }
        });
        labelDialog.showFixedSize(Gravity.CENTER);
        labelDialog.show();
    }

    public void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //切换软键盘的开启与关闭状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The title arrives already suffixed and length-checked by the dialog; the response comes back
     * tagged "lableAddHttp".
     */
    private void requestLabelAdd(String title) {
        loadingDialog.showLoading();
        if (labelAddHttp == null) {
            labelAddHttp = new SchoolTypeAddRequest(this, "lableAddHttp");
        }


        labelAddHttp.setTitle(title);
        labelAddHttp.execute();
    }

    /**
     * Dispatches on the tag each request was created with, and each branch hides the spinner
     * before parsing.
     */
    @Override
    public void onResult(String msg, String type) {
        if (type.equals("beiWangluShouyeHttp")) {
            loadingDialog.hideLoading();
            memorandumBean = JsonUtils.fromJson(msg, MemorandumBean.class);
            // Only code "1" is acted on. Any other code, or an empty or missing data list, leaves
            // the current adapter and list as they were.
            if (memorandumBean.getCode().equals("1")) {
                if (memorandumBean.getData() != null && !memorandumBean.getData().isEmpty()) {
                    dataList = memorandumBean.getData();

                    // The special entry is flagged "show" only when its sum exceeds storedCount,
                    // and the new sum is then persisted so the flag clears on the next load. For
                    // example, storedCount 3 and sum 5 gives "show" and stores "5", while a later
                    // load with sum 5 gives "no". Every other entry gets "no".
                    for (int m = 0; m < dataList.size(); m++){
                        if (dataList.get(m).getSystem_type() ==-1 && dataList.get(m).getType() == -1){
                            sum = dataList.get(m).getSum();

                            if (storedCount < sum){
                                storedCount = sum;
                                dataList.get(m).setShow("show");
                                SpUtils.getInstance(this).putShuliang(String.valueOf(sum));
                            }else {
                                dataList.get(m).setShow("no");
                            }
                        }else {
                            dataList.get(m).setShow("no");
                        }

                    }
                    // A fresh adapter in "unshow" mode is built on each load. The item click
                    // listener is attached here, so rows are not clickable before the first load.
                    adapter = new MemorandumAdapter(this, dataList,"unshow");
                    listView.setAdapter(adapter);
                    setItemClickListener();
                }
            }
        } else if (type.equals("lableAddHttp")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(msg, BaseBean.class);
            // On success the list is reloaded so the new category appears, and the spinner opens
            // again for that request.
            if (baseBean.getCode().equals("1")) {
                requestMemorandum();
                ToastUtil.toastShortMessage("新建标签成功");
            } else {
                ToastUtil.toastShortMessage("新建标签失败");
            }
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header added in initViews, so data rows sit at i - 1; for
                // example, i = 3 reads dataList.get(2).
                if (i != 0) {
                    // system_type 1 opens the guide list, system_type and type both -1 open
                    // XueTangGongHaiActivity, and anything else opens BusinessDevelopmentActivity.
                    if (dataList.get(i - 1).getSystem_type() == 1) {
                        Intent intent = new Intent(CwSchoolActivity.this, UserGuideListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("typeId", String.valueOf(dataList.get(i - 1).getType()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if (dataList.get(i - 1).getSystem_type() == -1 && dataList.get(i - 1).getType() == -1){
                        Intent intent = new Intent(CwSchoolActivity.this, XueTangGongHaiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("typeId", String.valueOf(dataList.get(i - 1).getType()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Bundle bundle = new Bundle();
                        // This branch uses the lower-case key "typeid", unlike the "typeId" key of
                        // the two branches above. It also passes the title, imId and the is_edit
                        // value as "update2".
                        bundle.putString("typeid", String.valueOf(dataList.get(i - 1).getType()));
                        bundle.putString("name", dataList.get(i - 1).getTitle());
                        bundle.putString("imId", imId);
                        bundle.putString("update2", String.valueOf(dataList.get(i - 1).getIs_edit()));
                        Intent intent = new Intent(CwSchoolActivity.this, BusinessDevelopmentActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Unregisters from EventBus, cancels both pending requests, dismisses the delete popup, and
     * clears and drops the list and dialog references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (labelAddHttp != null) {
            labelAddHttp.cancel();
            labelAddHttp = null;
        }
        if (memoHttp != null) {
            memoHttp.cancel();
            memoHttp = null;
        }
        if (fileHelper != null){
            fileHelper.dismissPopup();
            fileHelper = null;
        }

        if (labelDialog != null) {
            labelDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (dataList != null){
            dataList.clear();
            dataList = null;
        }
    }

    /**
     * When storedCount equals sum, the latest special-category sum has already been recorded, so
     * every entry's flag is reset to "no" and the adapter is switched to "no" mode. Because the
     * first load raises storedCount to sum, coming back to this screen clears the marker. Before
     * the first load creates the adapter, nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null){
            if (!dataList.isEmpty()){
                if (storedCount == sum){
                    for (int m = 0; m < dataList.size(); m++){
                        dataList.get(m).setShow("no");
                    }
                    adapter.setData(dataList,"no");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
