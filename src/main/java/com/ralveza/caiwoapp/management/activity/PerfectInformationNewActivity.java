/*
 * Lets the user edit an existing customer's basic profile and save it back. onCreate reads the
 * customer id from the launching intent, binds the form, prepares the birthday picker and requests
 * the stored profile. Every network reply arrives in onResult, which branches on the request tag
 * to fill the form, open the channel menu, or close the screen after a save. The sex, marital and
 * channel pickers share one context-menu path: a click stores a key in menuKey,
 * onCreateContextMenu builds items in a group chosen by that key, and onContextItemSelected writes
 * the choice back by group id.
 */
package com.ralveza.caiwoapp.management.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.BaseInfoBean;
import com.ralveza.caiwoapp.app.bean.KeHuOrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.QuDaoKeHuListBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerAddExtended;
import com.ralveza.caiwoapp.management.request.CustomerAddFull;
import com.ralveza.caiwoapp.management.request.CustomerBaseInfo;
import com.ralveza.caiwoapp.message.request.CustomerChannelListRequest;
import com.ralveza.caiwoapp.utils.AddressSelectPopup;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PerfectInfoChannelPopup;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PerfectInformationNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private LoadingDialog loadingDialog;
    /**
     * Chooses which items onCreateContextMenu builds. It must be set before showContextMenu is
     * called, because the menu is built from whatever key was stored last: "xingbie", "hunyin" or
     * "qudaodata".
     */
    public String menuKey = "";

    private String pendingValue = "";
    private String customerId;
    private ImageView backImage;
    private TextView titleText,saveText;
    private InputMethodManager inputMethodManager;
    //最外层布局
    private LinearLayout rootLayout;
    private PerfectInfoChannelPopup popupHelper;
    private AddressSelectPopup scrollHelper;
    private TextView categoryText,sexText,maritalText,birthdayText;
    private ImageView birthdaySelectImage;
    private CustomerAddFull customerListRequest;
    private CustomerChannelListRequest channelListRequest;
    private DatePicker datePicker;
    private QuDaoKeHuListBean channelListBean;
    public List<QuDaoKeHuListBean.DataBean> channelList;
    /**
     * Now, formatted as "yyyy-MM-dd HH:mm". It is the latest date the birthday picker allows and
     * the date it opens on.
     */
    private String currentTime;
    public String categoryCode = "";//1直销客户  2渠道客户
    private String selectedSex = "";
    private String selectedMarital = "";
    private EditText nameEdit,ageEdit, emailEdit, mobileEdit, noteEdit, companyEdit, addressEdit, familyEdit, assetsEdit;
    private TextView idCardText;
    private EditText orderCountEdit, orderAmountEdit;
    /**
     * Last profile parsed in onResult. It is kept only as the source for filling the form.
     */
    private BaseInfoBean baseInfo;
    private CustomerBaseInfo baseInfoRequest;
    private String channelUid="";//渠道id
    private LinearLayout customerSourceLayout;
    public TextView customerSourceText;
    private ImageView customerSourceImage;
    private String lunarFlag="0";//生日类型标记 0/1
    private LinearLayout hukouLayout;
    private LinearLayout indicatorLayout;
    private CustomerAddExtended addUserRequest;

    /**
     * Order matters: the views must exist before initDatePicker, whose listener writes into
     * birthdayText, and before loadBaseInfo, whose reply fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_newinformation);
        loadingDialog = new LoadingDialog(this);

        readCustomerId();
        initViews();
        initDatePicker();
        loadBaseInfo();
    }

    public void loadBaseInfo(){
        loadingDialog.showLoading();
        // The request object is created once and reused on each call, under the tag that onResult
        // matches.
        if (baseInfoRequest == null) {
            baseInfoRequest = new CustomerBaseInfo(this, "baseInfoHttp");
        }
        baseInfoRequest.setCustomerId(customerId);
        baseInfoRequest.execute();
    }

    public void loadChannelList(){
        loadingDialog.showLoading();
        if (channelListRequest == null) {
            channelListRequest = new CustomerChannelListRequest(this, "qudaolist");
        }
        channelListRequest.execute();
    }

    /**
     * customerId stays null when the intent carries no extras or no "customer_id" string. The load
     * and save requests then carry that null.
     */
    public void readCustomerId(){
        if(getIntent().getExtras() !=null){
            if(getIntent().getExtras().getString("customer_id")!=null){
                customerId = getIntent().getExtras().getString("customer_id");
            }
        }
    }

    /**
     * Binds every form view, hides the hukou and zhibiao sections, turns the header's right text
     * into the save button, and registers the sex, marital and category views for context menus.
     */
    public void initViews(){

        hukouLayout = (LinearLayout) this.findViewById(R.id.hukou_layout);
        hukouLayout.setVisibility(View.GONE);//不显示户口
        indicatorLayout = (LinearLayout) this.findViewById(R.id.zhibiao_layout);
        indicatorLayout.setVisibility(View.GONE);//不显示指标

        birthdaySelectImage = this.findViewById(R.id.activity_perfect_newinformationshengri_select);
        birthdaySelectImage.setOnClickListener(this);

        saveText=this.findViewById(R.id.view_header_rightTx);
        saveText.setText("保存");
        saveText.setOnClickListener(this);
        saveText.setVisibility(View.VISIBLE);
        backImage=this.findViewById(R.id.view_header_back_Img);
        titleText=this.findViewById(R.id.view_header_title_Tx);
        titleText.setText("修改基础资料");

        rootLayout = this.findViewById(R.id.activity_perfect_newinformationlayout);
        nameEdit = this.findViewById(R.id.activity_perfect_newinformationname);
        sexText = this.findViewById(R.id.activity_perfect_newinformationxingbie);
        ageEdit = this.findViewById(R.id.activity_perfect_newinformationnianling);
        emailEdit = this.findViewById(R.id.activity_perfect_newinformationyouxiang);
        mobileEdit = this.findViewById(R.id.activity_perfect_newinformationshoujihao);
        maritalText = this.findViewById(R.id.activity_perfect_newinformationhunyin);
        companyEdit = this.findViewById(R.id.activity_perfect_newinformationdanwei);
        addressEdit = this.findViewById(R.id.activity_perfect_newinformationdizhi);
        familyEdit = this.findViewById(R.id.activity_perfect_newinformationjiating);
        assetsEdit = this.findViewById(R.id.activity_perfect_newinformationzichan);
        noteEdit = this.findViewById(R.id.activity_perfect_newinformationbeizhu);
        scrollHelper = new AddressSelectPopup(this, rootLayout);

        maritalText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        registerForContextMenu(sexText);
        registerForContextMenu(maritalText);
        backImage.setOnClickListener(this);

        idCardText = this.findViewById(R.id.activity_perfect_newinformationshenfenzheng);
        orderCountEdit = this.findViewById(R.id.activity_perfect_newinformationdingdanzongshu);
        orderAmountEdit = this.findViewById(R.id.activity_perfect_newinformationdingdanjine);
        categoryText = this.findViewById(R.id.activity_perfect_newinformationfenleiupdate);
        categoryText.setOnClickListener(this);
        registerForContextMenu(categoryText);
        birthdayText = this.findViewById(R.id.activity_perfect_newinformationshengri);
        birthdayText.setOnClickListener(this);

        popupHelper = new PerfectInfoChannelPopup(this, rootLayout);

        customerSourceLayout = findViewById(R.id.activity_perfect_newinformation_kehusuyuanlayout);
        customerSourceText=findViewById(R.id.activity_perfect_newinformation_kehusuyuan);
        customerSourceImage=findViewById(R.id.activity_perfect_newinformation_kehusuyuanimage);
        // The customer-source row gets a click listener and a context menu only when the stored
        // position is none of "C", "A1" or "F". For those three positions the row stays inert.
        if(!SpUtils.getInstance(this).getputPositionTrue().equals("C") &&
        !SpUtils.getInstance(this).getputPositionTrue().equals("A1") &&
        !SpUtils.getInstance(this).getputPositionTrue().equals("F")){
            customerSourceLayout.setOnClickListener(this);
            registerForContextMenu(customerSourceLayout);
        }
    }

    /**
     * Dispatches every click on this screen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the customer-source row and the category field open the same channel popup. The
            // null check covers clicks that arrive after onDestroy has released it.
            case R.id.activity_perfect_newinformation_kehusuyuanlayout:{
                if (popupHelper != null) {
                    popupHelper.initView();
                }
                break;
            }
            case R.id.activity_perfect_newinformationfenleiupdate: {
                if (popupHelper != null) {
                    popupHelper.initView();
                }
            }
            break;
            // Storing the key first makes onCreateContextMenu build the four marital items in
            // group 1.
            case R.id.activity_perfect_newinformationhunyin: {
                menuKey="hunyin";
                maritalText.showContextMenu();
                break;
            }
            // The picker opens on the current time. Its range is fixed in initDatePicker.
            case R.id.activity_perfect_newinformationshengri: {
                datePicker.show(currentTime);
                break;
            }
            // Toggles the birthday type between "0" and "1". The checkbox image follows the flag,
            // and submitUserInfo sends the flag as the birthday type.
            case R.id.activity_perfect_newinformationshengri_select: {
                if(lunarFlag.equals("1")){
                    lunarFlag="0";
                    birthdaySelectImage.setImageResource(R.drawable.setting_unselect);
                }else {
                    lunarFlag="1";
                    birthdaySelectImage.setImageResource(R.drawable.setting_select);
                }
                break;
            }
            case R.id.activity_perfect_newinformationxingbie:{
                menuKey="xingbie";
                sexText.showContextMenu();
                break;
            }
            case R.id.view_header_back_Img: {
                hideKeyboard();
                finish();
                break;
            }
            // Checks run in a fixed order: name, sex, age, mobile present, mobile format, then
            // category. Only the first failure is toasted. An empty mobile and a badly formatted
            // one show the same message.
            case R.id.view_header_rightTx: {
                if(!TextUtils.isEmpty(nameEdit.getText().toString())){
                    if(!TextUtils.isEmpty(sexText.getText().toString())){
                        if(!TextUtils.isEmpty(ageEdit.getText().toString())){
                            if (!TextUtils.isEmpty(mobileEdit.getText().toString())) {
                                if (com.ralveza.caiwoapp.utils.PhoneUtils.isPhoneNumber(mobileEdit.getText().toString())) {
                                    // An empty categoryCode means no type has been set, neither
                                    // from the loaded profile nor from a selection, so the save is
                                    // blocked.
                                    if(categoryCode.equals("")){
                                        ToastUtil.toastLongMessage("请选择分类");
                                    }else {
                                        submitUserInfo();//最后的提交用户信息
                                    }
                                } else {
                                    ToastUtil.toastLongMessage("请填写正确手机号");
                                }
                            }else {
                                ToastUtil.toastLongMessage("请填写正确手机号");
                            }
                        }else {
                            ToastUtil.toastLongMessage("请填写客户年龄");
                        }
                    }else {
                        ToastUtil.toastLongMessage("请选择客户性别");
                    }
                }else {
                    ToastUtil.toastLongMessage("请填写客户名称");
                }
                break;
            }
        }
    }

    /**
     * Sends the whole form in one request tagged "adduser". onResult handles the reply.
     */
    public void submitUserInfo(){
        loadingDialog.showLoading();
        if (addUserRequest == null) {
            addUserRequest = new CustomerAddExtended(this, "adduser");
        }
        addUserRequest.setCustomerId(customerId);
        // Customer type "1" with the customer id marks this as an edit of that customer rather than
        // a new one.
        addUserRequest.setCustomerType("1");

        addUserRequest.setName(nameEdit.getText().toString());
        // Sex and marital status are sent as the displayed menu titles, such as "男" or "已婚", not
        // as numeric codes.
        addUserRequest.setSex(sexText.getText().toString());
        addUserRequest.setAge(ageEdit.getText().toString());
        addUserRequest.setMobile(mobileEdit.getText().toString());
        addUserRequest.setIdcard(idCardText.getText().toString());
        addUserRequest.setCompanyName(companyEdit.getText().toString());
        addUserRequest.setCompanyAddress(addressEdit.getText().toString());
        addUserRequest.setMaritalStatus(maritalText.getText().toString());
        addUserRequest.setEmail(emailEdit.getText().toString());
        addUserRequest.setMoney(assetsEdit.getText().toString());
        addUserRequest.setOrderSum(orderCountEdit.getText().toString());
        addUserRequest.setOrderMoney(orderAmountEdit.getText().toString());
        // The birthday is the date-only text the picker wrote, for example "1990-05-12". lunarFlag
        // tells the server which calendar it is in.
        addUserRequest.setBirthday(birthdayText.getText().toString());
        addUserRequest.setBirthdayType(lunarFlag);
        addUserRequest.setNote1(noteEdit.getText().toString());
        // categoryCode and channelUid hold their loaded values unless a channel was picked in the
        // context menu. An unchanged customer is therefore resubmitted with its original type and
        // channel.
        addUserRequest.setType(categoryCode);
        addUserRequest.setChannelUid(channelUid);

        addUserRequest.execute();
    }

    /**
     * Receives every reply. The tag passed when a request object was created decides which branch
     * handles it.
     */
    @Override
    public void onResult(String result, String url) {
        // The loading dialog is hidden before parsing, for every tag, so a failed or unparsable
        // reply still clears it.
        loadingDialog.hideLoading();
        if(url.equals("qudaolist")){
            channelListBean = JsonUtils.fromJson(result, QuDaoKeHuListBean.class);
            // A code of "1" means success. On an empty or failed list nothing is shown, and
            // menuKey is left unchanged.
            if (channelListBean != null && channelListBean.getCode().equals("1")) {
                if (channelListBean.getData() != null && !channelListBean.getData().isEmpty()) {
                    channelList = channelListBean.getData();
                    menuKey="qudaodata";
                    // menuKey is set just before opening the menu, so the channel group, group 2,
                    // is built from the list that just arrived.
                    customerSourceLayout.showContextMenu();
                }
            }
        }else if(url.equals("baseInfoHttp")) {
            baseInfo = JsonUtils.fromJson(result, BaseInfoBean.class);
            if (baseInfo != null && baseInfo.getCode().equals("1")) {
                // The numeric type becomes the category string. For example, 2 gives "2", which
                // selects the channel-customer label below and also passes the save check.
                categoryCode = String.valueOf(baseInfo.getData().getType());
                if(categoryCode.equals("1")){
                    customerSourceText.setText("直销客户");
                }else if(categoryCode.equals("2")){
                    customerSourceText.setText("渠道客户");
                    // A channel customer with a known channel name shows "渠道客户 - name". Without
                    // one, the label stays "渠道客户".
                    if(!TextUtils.isEmpty(baseInfo.getData().getChannel_username())){
                        customerSourceText.setText("渠道客户 - "+baseInfo.getData().getChannel_username());
                    }
                }
                // The current channel uid is kept so that a save without a new channel choice
                // resubmits it unchanged.
                channelUid=String.valueOf(baseInfo.getData().getChannel_uid());

                nameEdit.setText(baseInfo.getData().getName());
                sexText.setText(baseInfo.getData().getSex_name());
                // The `+""` turns the numeric age into text for the field. The order count below
                // is handled the same way.
                ageEdit.setText(baseInfo.getData().getAge()+"");
                mobileEdit.setText(baseInfo.getData().getMobile());
                idCardText.setText(baseInfo.getData().getIdcard());
                maritalText.setText(baseInfo.getData().getMarital_status());
                companyEdit.setText(baseInfo.getData().getCompany_name());
                addressEdit.setText(baseInfo.getData().getCompany_address());
                emailEdit.setText(baseInfo.getData().getEmail());
                assetsEdit.setText(baseInfo.getData().getMoney());
                noteEdit.setText(baseInfo.getData().getNote1());
                orderCountEdit.setText(baseInfo.getData().getOrder_sum()+"");
                orderAmountEdit.setText(baseInfo.getData().getOrder_money());
                birthdayText.setText(baseInfo.getData().getBirthday());

                // The source row is shown and enabled only after a successful load.
                customerSourceLayout.setVisibility(View.VISIBLE);
                customerSourceLayout.setEnabled(true);
                customerSourceImage.setVisibility(View.VISIBLE);
            }
        }else if(url.equals("adduser")){
            // On success, two event-bus messages tell other screens that this customer's details
            // changed, and then the screen closes. On failure the screen stays open with the
            // entered values intact.
            BaseBean bean=JsonUtils.fromJson(result,BaseBean.class);
            if(bean!=null && bean.getCode().equals("1")){
                ToastUtil.toastShortMessage("用户信息修改成功");
                KeHuOrderEventBusBean kehu=new KeHuOrderEventBusBean();
                kehu.setZiliao("yes");
                org.greenrobot.eventbus.EventBus.getDefault().post(kehu);
                TongXunLuEventBusBean busBean=new TongXunLuEventBusBean();
                busBean.setType("xiugai");
                org.greenrobot.eventbus.EventBus.getDefault().post(busBean);
                finish();
            }else {
                ToastUtil.toastShortMessage("用户信息修改失败");
            }
        }
    }

    //菜单选择
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The group id encodes the menu: 0 for sex, 1 for marital status, 2 for channels.
        // onContextItemSelected relies on these numbers. Channel item ids are the list index plus
        // one, so the third channel gets id 3.
        if(menuKey.equals("xingbie")){
            menu.add(0, 1, 0, "男");
            menu.add(0, 2, 0, "女");
        }else if(menuKey.equals("hunyin")){
            menu.add(1, 1, 0, "未婚");
            menu.add(1, 2, 0, "已婚");
            menu.add(1, 3, 0, "离异");
            menu.add(1, 4, 0, "其它");
        }else if(menuKey.equals("qudaodata")){
            for(int i=0;i<channelList.size();i++){
                menu.add(2, i+1, 0, channelList.get(i).getUsername());
            }
        }
    }

    /**
     * Writes the chosen item back into the field that matches the menu's group.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getGroupId()){
            case 0:{
                sexText.setText(item.getTitle());
                break;
            }
            case 1:{
                maritalText.setText(item.getTitle());
                break;
            }
            case 2:{
                // The item id maps back to the channelList entry shown in the menu, and the stored
                // uid is what gets submitted. The label keeps the same "渠道客户 - name" form that
                // onResult builds for channel customers.
                channelUid=String.valueOf(channelList.get(item.getItemId()-1).getChannel_uid());
                customerSourceText.setText("渠道客户 - "+channelList.get(item.getItemId()-1).getUsername());
                break;
            }
        }
        // Every selection falls through to the default handling after the field is updated.
        return super.onContextItemSelected(item);
    }

    /**
     * Cancels each request that was created and releases the popups. The references are nulled
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelListRequest != null) {
            channelListRequest.cancel();
            channelListRequest = null;
        }
        if (customerListRequest != null) {
            customerListRequest.cancel();
            customerListRequest = null;
        }
        if (baseInfoRequest != null) {
            baseInfoRequest.cancel();
            baseInfoRequest = null;
        }
        if (addUserRequest != null) {
            addUserRequest.cancel();
            addUserRequest = null;
        }
        // The channel list is cleared and dropped only when it holds entries.
        if (channelList != null && !channelList.isEmpty()) {
            channelList.clear();
            channelList = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (popupHelper != null) {
            popupHelper.dismissPopup();
            popupHelper.release();
            popupHelper = null;
        }
        if (scrollHelper != null) {
            scrollHelper.dismissPopup();
            scrollHelper.release();
            scrollHelper = null;
        }
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
    }

    //隐藏输入法键盘
    public void hideKeyboard() {
        // The input manager is looked up lazily on first use and then reused. onDestroy drops it.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            // Any view in this window supplies the needed window token. nameEdit is used because
            // it is always bound in initViews.
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
    }

    /**
     * Builds the birthday picker once. Its range runs from 1900-01-01 00:00 to the moment the
     * screen was created.
     */
    public void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        currentTime = sdf.format(new Date());

        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                // The picker reports date and time separated by a space. Only the date part is
                // kept, for example "1990-05-12 00:00" becomes "1990-05-12".
                birthdayText.setText(dateTime.split(" ")[0]);
            }
        }, "1900-01-01 00:00", currentTime);
        // Looping is turned off and the time columns are hidden, so only a date is picked.
        datePicker.setLoop(false);
        datePicker.setShowTime(false);
    }
}
