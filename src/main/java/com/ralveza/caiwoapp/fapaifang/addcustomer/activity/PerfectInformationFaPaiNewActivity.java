/*
 * Edits an existing customer record: it reads the customer id and a form type from the launching
 * intent, builds the views, then requests the customer's base info and fills every field from the
 * reply. Fields with fixed choices (sex, marriage, hukou, indicator, channel customer) are picked
 * through context menus. onClick sets contextMenuType before opening a menu, onCreateContextMenu
 * builds items from that type under a per-field group id, and onContextItemSelected routes the
 * pick back to its field by that group id. Saving checks the required fields, then sends all field
 * texts in one request. onResult tells the replies apart by their tag strings; a successful save
 * posts two EventBus events and closes the screen.
 */
package com.ralveza.caiwoapp.fapaifang.addcustomer.activity;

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
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PerfectInfoChannelPopup;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 修改客户信息页面
 */

public class PerfectInformationFaPaiNewActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    private LinearLayout rootLayout;//根布局
    /**
     * Opened by taps on the category text or the customer-ownership row. onDestroy dismisses and
     * releases it.
     */
    private PerfectInfoChannelPopup popupHelper;
    private LinearLayout salesLayout;//客户所属
    public TextView salesText;
    private ImageView salesArrow;

    private InputMethodManager imm;
    private DatePicker calendarPicker;//日历
    /**
     * Read by onCreateContextMenu, so it must be set before a menu is shown. It holds "xingbie",
     * "hunyin", "hukou", "zhibiao" or "qudaodata". A plain long press reuses whatever value was
     * set last.
     */
    public String contextMenuType = "";//长按菜单类型
    /**
     * When it is "zulin", initViews hides the indicator, marriage and hukou rows. It therefore has
     * to be read from the intent before initViews runs.
     */
    private String formType="";//用来区别租房的标识
    //可以编辑的输入框
    private EditText nameEdit, ageEdit,emailEdit,mobileEdit,companyEdit,addressEdit,assetEdit,remarkEdit,orderCountEdit,orderAmountEdit;
    private TextView sexText, idCardText, marriageText,hukouText,indicatorText,categoryText,birthdayText;//文本显示及可点击的选项
    private TextView titleText;
    private TextView saveText;//顶部右侧保存
    private ImageView backImage;
    private LoadingDialog loadingDialog;
    private LinearLayout indicatorLayout;//指标
    private LinearLayout marriageLayout;//婚姻
    private LinearLayout hukouLayout;//户口
    /**
     * Sent with both the base-info request and the save request. It stays null if the intent
     * carries no "customer_id".
     */
    private String customerId;//传过来的customer_id

    private String cachedValue="";

    /**
     * Filled from the base-info reply. "1" is labelled as a direct-sales customer and "2" as a
     * channel customer. Saving is refused while it is still empty.
     */
    public String customerType="";//客户属性
    private String emptyValueB="";
    private String emptyValueC="";
    /**
     * Starts as the channel uid from the base-info reply and is replaced when a channel customer
     * is picked from the menu. Its current value is sent on save.
     */
    private String channelUid="";//传给接口所需要的渠道客户id

    //加载基础信息
    private CustomerBaseInfo baseInfoRequest;
    private BaseInfoBean baseInfo;

    private CustomerChannelListRequest channelListRequest;

    private QuDaoKeHuListBean channelListResult;
    /**
     * Order matters: menu item id i+1 stands for element i. onContextItemSelected relies on that
     * mapping to find the picked customer.
     */
    public List<QuDaoKeHuListBean.DataBean> channelCustomers;

    private CustomerAddFull listRequest;

    //修改用户基础信息
    private CustomerAddExtended userInfoRequest;
    private ImageView birthdaySelectImage;

    private String nowTime;
    /**
     * Toggled between "0" and "1" by the tick image next to the birthday, and sent on save as the
     * birthday type.
     */
    private String birthdayFlag = "0";//生日类型标记，"0"或"1"
    /**
     * 加载基础信息
     */
    public void loadBaseInfo(){
        // The spinner is hidden again in onResult. The request is created once and reused, and its
        // tag "baseInfoHttp" is what onResult matches on.
        loadingDialog.showLoading();
        if(baseInfoRequest==null){
            baseInfoRequest=new CustomerBaseInfo(this,"baseInfoHttp");
        }
        baseInfoRequest.setCustomerId(customerId);
        baseInfoRequest.execute();
    }

    /**
     * 加载渠道客户所有列表
     */
    public void loadChannelList(){
        // Tagged "qudaolist". A successful non-empty reply opens the channel-customer menu on the
        // ownership row.
        loadingDialog.showLoading();
        if(channelListRequest==null){
            channelListRequest=new CustomerChannelListRequest(this,"qudaolist");
        }
        channelListRequest.execute();
    }

    /**
     * 获取传过来的值
     */
    public void readIntentExtras(){
        // Each key is copied only when present, so a missing one leaves the field at its default
        // ("" for formType, null for customerId).
        if (getIntent().getExtras() != null) {
            if(getIntent().getExtras().getString("formType")!=null){
                formType=getIntent().getExtras().getString("formType");
            }
            if(getIntent().getExtras().getString("customer_id")!=null){
                customerId=getIntent().getExtras().getString("customer_id");
            }
            if(getIntent().getExtras().getString("formType")!=null){
                formType=getIntent().getExtras().getString("formType");
            }
        }
    }

    /**
     * 初始化日历
     */
    public void initCalendar(){
        // The current time is both the upper bound of the picker's range and the date it opens on.
        // The lower bound is "1900-01-01 00:00".
        nowTime=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        calendarPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                //时间选中回调
                String[] shuju1= time.split(" ");
                // Keeps only the text before the first space, so "1990-05-12 00:00" becomes
                // "1990-05-12" in the birthday field.
                String deliveryDate= shuju1[0];
                birthdayText.setText(deliveryDate);
            }
        }, "1900-01-01 00:00", nowTime);
        // The picker cannot be dismissed by tapping outside it or pressing back.
        calendarPicker.setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_newinformation);

        // The dialog must exist before loadBaseInfo calls showLoading on it.
        loadingDialog =new LoadingDialog(this);

        // readIntentExtras must run before initViews, because formType decides which rows are
        // hidden. initCalendar must run before any tap on the birthday field.
        readIntentExtras();

        initViews();

        initCalendar();//初始化日历

        loadBaseInfo();
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回
                hideKeyboard();
                finish();
                break;
            //保存
            case R.id.view_header_rightTx:
                // The checks run in order and stop at the first failure, so only one toast is
                // shown per tap. Fields after the mobile number are optional.
                if(TextUtils.isEmpty(nameEdit.getText().toString())){//姓名
                    ToastUtil.toastLongMessage("请填写客户名称");
                    return;
                }
                if(TextUtils.isEmpty(sexText.getText().toString())){//客户性别
                    ToastUtil.toastLongMessage("请选择客户性别");
                    return;
                }
                if(TextUtils.isEmpty(ageEdit.getText().toString())){//客户年龄
                    ToastUtil.toastLongMessage("请填写客户年龄");
                    return;
                }
                //手机号校验
                if(TextUtils.isEmpty(mobileEdit.getText().toString())||!PhoneUtils.isPhoneNumber(mobileEdit.getText().toString())){//手机号
                    ToastUtil.toastLongMessage("请填写正确手机号");
                    return;
                }
                // customerType is filled from the base-info reply, so saving is blocked until that
                // reply has arrived with code "1".
                if(customerType.equals("")){//客户属性
                    ToastUtil.toastLongMessage("请选择分类");
                    return;
                }
                saveUserInfo();
                break;
            case R.id.activity_perfect_newinformationxingbie://点击进入长按菜单选择客户性别
                // The type must be set before showContextMenu, because that call triggers
                // onCreateContextMenu, which reads it.
                contextMenuType="xingbie";
                sexText.showContextMenu();
                break;
            case R.id.activity_perfect_hukou:// 点击进入长按菜单选择客户户口
                contextMenuType="hukou";
                hukouText.showContextMenu();
                break;
            case R.id.activity_perfect_newinformationhunyin:// 点击进入长按菜单选择客户婚姻
                contextMenuType="hunyin";
                marriageText.showContextMenu();
                break;
            case R.id.activity_perfect_zhibiao:// 点击进入长按菜单选择客户指标
                contextMenuType="zhibiao";
                indicatorText.showContextMenu();
                break;
            // Both this category text and the ownership row below open the same popup.
            case R.id.activity_perfect_newinformationfenleiupdate:// 分类修改
                if(popupHelper != null){
                    popupHelper.initView();
                }
                break;
            case R.id.activity_perfect_newinformation_kehusuyuanlayout:
                if(popupHelper != null){
                    popupHelper.initView();
                }
                break;
            case R.id.activity_perfect_newinformationshengri:// 选择日历
                calendarPicker.show(nowTime);
                break;
            case  R.id.activity_perfect_newinformationshengri_select://切换生日类型
                // Each tap flips the flag and swaps the icon to match: "1" shows the selected icon
                // and "0" the unselected one.
                if (birthdayFlag.equals("1")){
                    birthdayFlag = "0";
                    birthdaySelectImage.setImageResource(R.drawable.setting_unselect);
                }else{
                    birthdayFlag = "1";
                    birthdaySelectImage.setImageResource(R.drawable.setting_select);
                }
                break;
        }
    }

    public void saveUserInfo(){
        // The reply is handled in onResult under the tag "adduser". The request object is reused
        // across saves, and every field is set again before each send.
        loadingDialog.showLoading();
        if(userInfoRequest==null){
            userInfoRequest=new CustomerAddExtended(this,"adduser");
        }
        userInfoRequest.setCustomerId(customerId);
        // This customer-type value is the constant "1". The classification chosen on screen is
        // sent separately through setType below.
        userInfoRequest.setCustomerType("1");
        userInfoRequest.setName(nameEdit.getText().toString());
        userInfoRequest.setSex(sexText.getText().toString());
        userInfoRequest.setAge(ageEdit.getText().toString());
        userInfoRequest.setMobile(mobileEdit.getText().toString());
        userInfoRequest.setIdcard(idCardText.getText().toString());
        userInfoRequest.setCompanyName(companyEdit.getText().toString());
        userInfoRequest.setCompanyAddress(addressEdit.getText().toString());

        userInfoRequest.setMaritalStatus(marriageText.getText().toString());
        userInfoRequest.setEmail(emailEdit.getText().toString());
        userInfoRequest.setMoney(assetEdit.getText().toString());
        userInfoRequest.setOrderSum(orderCountEdit.getText().toString());
        userInfoRequest.setOrderMoney(orderAmountEdit.getText().toString());
        // Sends whatever date text is shown, which is either the server's value or the picker's
        // date part.
        userInfoRequest.setBirthday(birthdayText.getText().toString());
        userInfoRequest.setBirthdayType(birthdayFlag);
        userInfoRequest.setNote1(remarkEdit.getText().toString());
        userInfoRequest.setType(customerType);
        userInfoRequest.setChannelUid(channelUid);
        userInfoRequest.setResidence(hukouText.getText().toString());
        userInfoRequest.setIndicators(indicatorText.getText().toString());
        userInfoRequest.setAddress(addressEdit.getText().toString());
        userInfoRequest.execute();
    }

    /**
     * 网络回调
     *
     * @param result 返回的json
     * @param requestType 请求标识
     */
    @Override
    public void onResult(String result, String requestType) {
        // onDestroy sets loadingDialog to null, so any reply that arrives after the screen is gone
        // is ignored here.
        if(loadingDialog==null){//页面已销毁
            return;
        }
        loadingDialog.hideLoading();
        if(requestType.equals("qudaolist")){//渠道客户列表
            channelListResult= JsonUtils.fromJson(result,QuDaoKeHuListBean.class);
            // A reply counts as successful only when it parses and its code is "1". Any other
            // reply is dropped without a message.
            if(channelListResult!=null&&channelListResult.getCode().equals("1")){
                // The menu opens only for a non-empty list. An empty list changes nothing on
                // screen.
                if(channelListResult.getData()!=null&&!channelListResult.getData().isEmpty()){
                    channelCustomers=channelListResult.getData();
                    contextMenuType="qudaodata";
                    salesLayout.showContextMenu();
                }
            }
        }else if(requestType.equals("baseInfoHttp")){//客户详细信息
            baseInfo= JsonUtils.fromJson(result,BaseInfoBean.class);
            if(baseInfo!=null&&baseInfo.getCode().equals("1")){
                // The numeric type becomes a string. Only "1" and "2" change the ownership label;
                // any other value leaves the text as laid out.
                customerType=String.valueOf(baseInfo.getData().getType());
                if(customerType.equals("1")){
                    salesText.setText("直销客户");
                }else if(customerType.equals("2")) {
                    salesText.setText("渠道客户");
                    // With a channel user name, for example "Li", the label becomes "渠道客户 - Li".
                    // Without one it stays "渠道客户".
                    if(!TextUtils.isEmpty(baseInfo.getData().getChannel_username())){
                        String hintText="渠道客户 - "+baseInfo.getData().getChannel_username();
                        salesText.setText(hintText);
                    }
                }
                hukouText.setText(baseInfo.getData().getResidence());
                indicatorText.setText(baseInfo.getData().getIndicators());
                addressEdit.setText(baseInfo.getData().getAddress());

                // Keeps the current channel, so a save without a new pick sends the existing value
                // back.
                channelUid=String.valueOf(baseInfo.getData().getChannel_uid());
                nameEdit.setText(baseInfo.getData().getName());
                sexText.setText(baseInfo.getData().getSex_name());
                // Concatenating with "" turns the numeric age into text for the edit field.
                ageEdit.setText(""+baseInfo.getData().getAge());
                mobileEdit.setText(baseInfo.getData().getMobile());
                companyEdit.setText(baseInfo.getData().getCompany_name());
                marriageText.setText(baseInfo.getData().getMarital_status());
                emailEdit.setText(baseInfo.getData().getEmail());
                assetEdit.setText(baseInfo.getData().getMoney());
                remarkEdit.setText(baseInfo.getData().getNote1());
                idCardText.setText(baseInfo.getData().getIdcard());
                orderCountEdit.setText(baseInfo.getData().getOrder_sum()+"");
                orderAmountEdit.setText(baseInfo.getData().getOrder_money());
                birthdayText.setText(baseInfo.getData().getBirthday());
                //客户所属可点击
                salesLayout.setVisibility(View.VISIBLE);
                salesLayout.setEnabled(true);
                salesArrow.setVisibility(View.VISIBLE);
            }
        }else if(requestType.equals("adduser")){//修改用户信息
            BaseBean baseBean=JsonUtils.fromJson(result,BaseBean.class);
            if(baseBean!=null&&baseBean.getCode().equals("1")){
                // The first event carries "yes" for other listeners to react to the profile
                // change. The second carries "xiugai" for the contacts screen.
                ToastUtil.toastShortMessage("用户信息修改成功");
                //发送用户资料修改成功通知
                KeHuOrderEventBusBean keHuOrderEventBusBean = new KeHuOrderEventBusBean();
                keHuOrderEventBusBean.setZiliao("yes");
                EventBus.getDefault().post(keHuOrderEventBusBean);

                //通知通讯录页面
                TongXunLuEventBusBean tongXunLuEventBusBean = new TongXunLuEventBusBean();
                tongXunLuEventBusBean.setType("xiugai");
                EventBus.getDefault().post(tongXunLuEventBusBean);

                // The screen closes only on success. On failure it stays open with the user's
                // edits intact.
                finish();
            }else{
                ToastUtil.toastShortMessage("用户信息修改失败");
            }
        }
    }

    /**
     * 创建长按菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Group ids are 0 for sex, 1 for marriage, 3 for hukou, 2 for channel customers and 4 for
        // indicator. onContextItemSelected switches on the same ids, so changing one here requires
        // the matching change there.
        if(contextMenuType.equals("xingbie")){
            // groupId, itemId, order, title
            menu.add(0,1,0,"男");
            menu.add(0,2,0,"女");
        }else if(contextMenuType.equals("hunyin")){//婚姻
            // groupId, itemId, order, title
            menu.add(1,1,0,"未婚");
            menu.add(1,2,0,"已婚");
            menu.add(1,3,0,"离异");
            menu.add(1,4,0,"其它");
        }else if(contextMenuType.equals("hukou")){//户口
            // groupId, itemId, order, title
            menu.add(3,1,0,"京户");
            menu.add(3,2,0,"非京户");
        }else if(contextMenuType.equals("qudaodata")){
            //注意这里groupId=2 创建渠道客户列表
            for(int i=0;i<channelCustomers.size();i++){
                menu.add(2,i+1,0,channelCustomers.get(i).getUsername());
            }
        }else if(contextMenuType.equals("zhibiao")){//指标
            // groupId, itemId, order, title
            menu.add(4,1,0,"首套");
            menu.add(4,2,0,"非首套");
        }
    }

    /**
     * 长按菜单点击事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Fixed-choice groups copy the item title straight into their field. An unmatched group id
        // falls through and changes nothing.
        switch (item.getGroupId()){
            case 0://性别
                sexText.setText(item.getTitle());
                break;
            case 1://婚姻状态
                marriageText.setText(item.getTitle());
                break;
            case 2://渠道客户
                // Converts the item id back to a list index and records that customer's channel
                // uid, which is sent on the next save.
                channelUid=String.valueOf(channelCustomers.get(item.getItemId()-1).getChannel_uid());
                salesText.setText("渠道客户 - "+channelCustomers.get(item.getItemId()-1).getUsername());
                break;
            case 3://户口
                hukouText.setText(item.getTitle());
                break;
            case 4://指标
                indicatorText.setText(item.getTitle());
                break;
        }
        // The selection is applied above, and the result of the default handling is returned.
        return super.onContextItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that may still be in flight and clears the references.
        if(channelListRequest!=null){
            channelListRequest.cancel();
            channelListRequest=null;
        }

        if(listRequest!=null){
            listRequest.cancel();
            listRequest=null;
        }

        //置空渠道客户数据
        if(channelCustomers!=null&&!channelCustomers.isEmpty()){
            channelCustomers.clear();
            channelCustomers=null;
        }
        //销毁弹窗
        if(loadingDialog!=null){
            loadingDialog.hideLoading();
            loadingDialog=null;
        }
        if(popupHelper!= null){
            // The popup is dismissed first and then released before the reference is cleared.
            popupHelper.dismissPopup();
            popupHelper.release();
            popupHelper = null;
        }
        //置空键盘操作类
        if(imm!=null){
            imm = null;
        }
    }

    /**
     * 初始化控件
     */
    public void initViews(){
        indicatorLayout=findViewById(R.id.zhibiao_layout);
        marriageLayout=findViewById(R.id.hunyin_layout);
        hukouLayout=findViewById(R.id.hukou_layout);
        // For the "zulin" form the three rows are hidden entirely, but whatever text their fields
        // hold is still sent on save.
        if(formType.equals("zulin")) {
            indicatorLayout.setVisibility(View.GONE);
            marriageLayout.setVisibility(View.GONE);
            hukouLayout.setVisibility(View.GONE);
        }
        birthdaySelectImage = (ImageView) findViewById(R.id.activity_perfect_newinformationshengri_select);
        birthdaySelectImage.setOnClickListener(this);

        saveText=findViewById(R.id.view_header_rightTx);
        saveText.setText("保存");
        saveText.setOnClickListener(this);
        saveText.setVisibility(View.VISIBLE);
        backImage=findViewById(R.id.view_header_back_Img);
        titleText=findViewById(R.id.view_header_title_Tx);
        titleText.setText("修改用户信息");
        rootLayout=findViewById(R.id.activity_perfect_newinformationlayout);

        nameEdit=findViewById(R.id.activity_perfect_newinformationname);//姓名
        sexText=findViewById(R.id.activity_perfect_newinformationxingbie);//性别
        ageEdit=findViewById(R.id.activity_perfect_newinformationnianling);//年龄
        emailEdit=findViewById(R.id.activity_perfect_newinformationyouxiang);//邮箱
        mobileEdit=findViewById(R.id.activity_perfect_newinformationshoujihao);//手机
        marriageText=findViewById(R.id.activity_perfect_newinformationhunyin);//婚姻
        hukouText =findViewById(R.id.activity_perfect_hukou);//户口
        indicatorText=findViewById(R.id.activity_perfect_zhibiao);//指标
        companyEdit=findViewById(R.id.activity_perfect_newinformationdanwei);//工作单位
        addressEdit=findViewById(R.id.activity_perfect_newinformationdizhi);//地址
        assetEdit=findViewById(R.id.activity_perfect_newinformationzichan);//资产
        remarkEdit=findViewById(R.id.activity_perfect_newinformationbeizhu);//备注
        marriageText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        hukouText.setOnClickListener(this);
        indicatorText.setOnClickListener(this);

        // A view gets a context menu only after it is registered. Without this, showContextMenu in
        // onClick would show nothing.
        registerForContextMenu(sexText);//注册长案事件，否则长按菜单不会弹出
        registerForContextMenu(marriageText);//注册长案事件，否则长按菜单不会弹出
        registerForContextMenu(indicatorText);//注册长案事件，否则长按菜单不会弹出
        registerForContextMenu(hukouText);//注册长案事件，否则长按菜单不会弹出
        backImage.setOnClickListener(this);

        idCardText=findViewById(R.id.activity_perfect_newinformationshenfenzheng);//身份证
        orderCountEdit =findViewById(R.id.activity_perfect_newinformationdingdanzongshu);//订单总数
        orderAmountEdit =findViewById(R.id.activity_perfect_newinformationdingdanjine);//订单金额
        categoryText=findViewById(R.id.activity_perfect_newinformationfenleiupdate);// 分类修改
        categoryText.setOnClickListener(this);
        registerForContextMenu(categoryText);//注册长案事件，否则长按菜单不会弹出
        birthdayText=findViewById(R.id.activity_perfect_newinformationshengri);// 选择日历
        birthdayText.setOnClickListener(this);

        // The popup is anchored on the root layout. It is created before the ownership views are
        // looked up.
        popupHelper = new PerfectInfoChannelPopup(PerfectInformationFaPaiNewActivity.this, rootLayout);

        salesLayout=findViewById(R.id.activity_perfect_newinformation_kehusuyuanlayout);
        salesText=findViewById(R.id.activity_perfect_newinformation_kehusuyuan);
        salesArrow=findViewById(R.id.activity_perfect_newinformation_kehusuyuanimage);

        //职位为C、A1、F时客户所属不可点击
        if(SpUtils.getInstance(this).getputPositionTrue().equals("C")||SpUtils.getInstance(this).getputPositionTrue().equals("A1")||SpUtils.getInstance(this).getputPositionTrue().equals("F")){
        }else {
            // Only reached when the stored position is not "C", "A1" or "F". For those three
            // positions the ownership row gets no click listener and no context menu, so the
            // channel cannot be changed.
            salesLayout.setOnClickListener(this);
            registerForContextMenu(salesLayout);//注册长案事件，否则长按菜单不会弹出
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(){
        // Does nothing unless an InputMethodManager is held and reports that it is active. The
        // keyboard is hidden through the name field's window token.
        if(imm!=null){//点击隐藏虚拟键盘
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),
                        0);
            }
        }
    }
}
