/*
 * Drives a form for creating a rental-request order. Contact details and budget come from text
 * fields, several fields are set through lazily built popups, and feature tags are toggled in a
 * grid. Tapping next disables the button, checks the required fields in a fixed order, then fills
 * a reused RentAddRequest from the current view text and sends it. The reply returns to onResult,
 * which either posts a refresh event and opens the order detail screen, or re-enables the button.
 * The static MyApplication.orderTargetUserId is read when sending and cleared in onDestroy.
 */
package com.ralveza.caiwoapp.housezulin.order.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CreateOrderBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fapaifang.order.popup.AddressSelectPopup;
import com.ralveza.caiwoapp.fapaifang.order.popup.AreaSelectPopup;
import com.ralveza.caiwoapp.housechange.adapter.SelectTypeAdapter;
import com.ralveza.caiwoapp.housechange.popup.DecorationPopup;
import com.ralveza.caiwoapp.housechange.popup.LeaseYearPopup;
import com.ralveza.caiwoapp.housechange.popup.OrderTypePopup;
import com.ralveza.caiwoapp.housechange.popup.SellerOwnershipPopup;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.popup.PaymentSelectPopup;
import com.ralveza.caiwoapp.housezulin.request.RentAddRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment acts as the click listener for its own views and as the ResponseListener given to
 * RentAddRequest. It is also passed to every popup constructor.
 */
public class CreateZuLinOrderFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Created on the first submit and reused afterward, so each submit overwrites every field
     * before it executes.
     */
    private RentAddRequest orderRequest;
    /**
     * The displayed text of these views is the only copy of each selection kept here; checkInputs
     * validates it and submitOrder sends it as is.
     */
    public TextView rentStatusView, houseTypeView, districtView, areaView, ageLimitView,depositView,
    paymentMethodView,decorationView;
    private View rootView;
    /**
     * Passed together with the fragment to every popup constructor.
     */
    private LinearLayout stepLayout;
    private LoadingDialog loadingDialog;
    private EditText nameEdit, phoneEdit, idCardEdit, budgetEdit;
    private MultiGridView tagGrid;
    private EditText remarkEdit;
    private TextView nextButton;

    //租赁方状况
    private SellerOwnershipPopup rentStatusPicker;
    //房屋类型
    private OrderTypePopup houseTypePicker;
    //区域选择
    private AddressSelectPopup districtPicker;
    //面积
    private AreaSelectPopup areaPicker;
    //租赁年限
    private LeaseYearPopup ageLimitPicker;
    //付款方式
    private PaymentSelectPopup paymentPicker;
    //装修程度
    private DecorationPopup decorationPicker;
    private SelectTypeAdapter tagAdapter;
    /**
     * Holds the eight feature labels, each with a "yes"/"no" flag that the grid adapter shows. Its
     * flags are kept in step with selectedTags by the item click handler.
     */
    private List<XinJianBieShuBean> featureList = new ArrayList<>();
    /**
     * Holds the labels of the chosen tags in the order they were clicked. That order is kept when
     * they are joined for sending.
     */
    private List<String> selectedTags = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment container does not supply layout params to
        // the root.
        rootView = inflater.inflate(R.layout.zhaotaqiuzu_layout, null);
        loadingDialog=new LoadingDialog(getContext());
        // initViews must run first because initFeatures sets the adapter on tagGrid, which is only
        // assigned there.
        initViews();
        initFeatures();
        return rootView;
    }

    //UI初始化
    public void initViews(){
        nextButton=(TextView)rootView.findViewById(R.id.chuangjian_zulin_xiayibu);
        nextButton.setOnClickListener(this);
        stepLayout=(LinearLayout)rootView.findViewById(R.id.activity_release_step1_layout);

        nameEdit=(EditText)rootView.findViewById(R.id.chuangjian_zulin_xingming);
        phoneEdit=(EditText)rootView.findViewById(R.id.chuangjian_zulin_shoujihao);
        idCardEdit=(EditText)rootView.findViewById(R.id.chuangjian_zulin_shenfenzhenghao);

        rentStatusView=(TextView)rootView.findViewById(R.id.chuangjian_zhulin_zulinfangqingkuang);
        rentStatusView.setOnClickListener(this);

        houseTypeView=(TextView)rootView.findViewById(R.id.chuangjian_zulin_leixing);
        houseTypeView.setOnClickListener(this);

        districtView=(TextView)rootView.findViewById(R.id.chuangjian_zulin_quyu);
        districtView.setOnClickListener(this);

        areaView=(TextView)rootView.findViewById(R.id.chuangjian_change_mianji);
        areaView.setOnClickListener(this);

        ageLimitView=(TextView)rootView.findViewById(R.id.chuangjian_change_qiuzunianxian);
        ageLimitView.setOnClickListener(this);

        depositView=(TextView)rootView.findViewById(R.id.chuangjian_change_ya);
        paymentMethodView=(TextView)rootView.findViewById(R.id.chuangjian_change_fu);
        paymentMethodView.setOnClickListener(this);
        depositView.setOnClickListener(this);

        budgetEdit=(EditText)rootView.findViewById(R.id.chuangjian_change_yusuan);

        decorationView=(TextView)rootView.findViewById(R.id.chuangjian_change_zhaungxiu);
        decorationView.setOnClickListener(this);

        tagGrid=(MultiGridView)rootView.findViewById(R.id.activity_zulin_biaoqian);
        remarkEdit=(EditText)rootView.findViewById(R.id.create_faapaiorder_beizhu);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Each picker is built on its first click and stored in its field, so later clicks reuse
        // the same instance and its selections.
        switch (v.getId()){
            case R.id.chuangjian_change_fu:
            // The deposit view and the payment view share one PaymentSelectPopup.
            case R.id.chuangjian_change_ya:
                if(paymentPicker==null){
                    paymentPicker=new PaymentSelectPopup(this,stepLayout);
                    paymentPicker.showPopup();
                }
                paymentPicker.togglePopup();
                break;

            case R.id.chuangjian_change_mianji://面积
                if(areaPicker==null){
                    areaPicker=new AreaSelectPopup(this,stepLayout);
                    areaPicker.fillItemsExceptFirst();
                }
                areaPicker.togglePopup();
                break;

            case R.id.chuangjian_change_qiuzunianxian://租赁年限
                if(ageLimitPicker==null){
                    ageLimitPicker=new LeaseYearPopup(this,stepLayout);
                    ageLimitPicker.loadYearData();
                }
                ageLimitPicker.show();
                break;

            case R.id.chuangjian_change_zhaungxiu://装修程度
                if(decorationPicker==null){
                    decorationPicker=new DecorationPopup(this,stepLayout);
                    decorationPicker.loadData();
                }
                decorationPicker.togglePopup();
                break;

            case R.id.chuangjian_zhulin_zulinfangqingkuang://租赁方情况
                if(rentStatusPicker==null){
                    rentStatusPicker=new SellerOwnershipPopup(this,stepLayout);
                }
                rentStatusPicker.toggle();
                break;

            case R.id.chuangjian_zulin_leixing://租赁房源类型
                if(houseTypePicker==null){
                    houseTypePicker=new OrderTypePopup(this,stepLayout);
                }
                // initPopup is called on every click, not only when the picker is first built.
                houseTypePicker.initPopup();
                houseTypePicker.show();
                break;

            case R.id.chuangjian_zulin_quyu://区域选择
                if(districtPicker==null){
                    districtPicker=new AddressSelectPopup(this,stepLayout);
                    districtPicker.loadProvinces();
                }
                districtPicker.togglePopup();
                break;

            //下一步即提交
            case R.id.chuangjian_zulin_xiayibu:
                // The button is disabled before validation to block repeated taps. Each failure
                // branch in checkInputs re-enables it, and so do the error and non-"1" paths in
                // onResult.
                nextButton.setEnabled(false);
                checkInputs();
                break;

            default:
                break;
        }
    }

    //装修程度
    public void updateDecorationText(){
        // Needs decorationPicker to exist already, since its selected list is read directly. The
        // join puts a comma between items and none after the last: ["a","b","c"] gives "a,b,c",
        // and an empty list gives "", which then fails the decoration check.
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<decorationPicker.selected.size();i++){
            if(i==decorationPicker.selected.size()-1){
                sb.append(decorationPicker.selected.get(i));
            }else{
                sb.append(decorationPicker.selected.get(i)+",");
            }
        }
        decorationView.setText(sb.toString());
    }

    //面积
    public void updateAreaText(){
        StringBuffer sb=new StringBuffer();
        // Uses the same comma join as the decoration text, here over the area picker's
        // selectedItems, so areaPicker must already be built.
        for(int i=0;i<areaPicker.selectedItems.size();i++){
            if(i==areaPicker.selectedItems.size()-1){
                sb.append(areaPicker.selectedItems.get(i));
            }else{
                sb.append(areaPicker.selectedItems.get(i)+",");
            }
        }
        areaView.setText(sb.toString());
    }

    //区域
    public void updateDistrictText(){
        StringBuffer sb=new StringBuffer();
        // Uses the same comma join over the district picker's selectedItems. An empty selection
        // leaves the view blank, and checkInputs then stops at the district step.
        for(int i=0;i<districtPicker.selectedItems.size();i++){
            if(i==districtPicker.selectedItems.size()-1){
                sb.append(districtPicker.selectedItems.get(i));
            }else{
                sb.append(districtPicker.selectedItems.get(i)+",");
            }
        }
        districtView.setText(sb.toString());
    }

    //提交返回
    @Override
    public void onResult(String response, String tag) {
        // Replies with any other tag are ignored.
        if (tag.equals("createZuLinOrderHttp")) {
            // The literal "error" marks a failed request. Re-enabling the button lets the user try
            // again.
            if(response.equals("error")){
                nextButton.setEnabled(true);
                return;
            }
            CreateOrderBean result = JsonUtils.fromJson(response, CreateOrderBean.class);
            String code = result.getCode();
            // Only the code "1" counts as success. Any other code shows the server message and
            // keeps the form open.
            if (code.equals("1")) {
                //刷新列表
                OrderEventBusBean event = new OrderEventBusBean();
                event.setOrder("refresh");
                org.greenrobot.eventbus.EventBus.getDefault().post(event);

                //跳转到订单详情
                Intent intent=new Intent(getActivity(), ZuLinOrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("orderId",result.getData().getId());
                intent.putExtras(bundle);
                // The new order's id is passed under "orderId", and the host activity is finished
                // right after the detail screen is started.
                startActivityForResult(intent,407);
                getActivity().finish();
            } else {
                nextButton.setEnabled(true);
                // Concatenating with "" turns a null message into the text "null" rather than
                // passing null to the toast.
                ToastUtil.toastShortMessage("" + result.getMsg());
            }
        }
    }

    //创建实例
    public static CreateZuLinOrderFragment newInstance() {
        // Attaches an empty arguments bundle. Nothing in this fragment reads arguments.
        CreateZuLinOrderFragment fragment = new CreateZuLinOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //特征
    public void initFeatures(){
        // Every feature starts with "no", so the grid opens with nothing selected and selectedTags
        // starts empty.
        XinJianBieShuBean xj1=new XinJianBieShuBean("可注册公司","no");
        XinJianBieShuBean xj2=new XinJianBieShuBean("免费车位","no");
        XinJianBieShuBean xj3=new XinJianBieShuBean("带办公家具","no");
        XinJianBieShuBean xj4=new XinJianBieShuBean("整栋出租","no");
        XinJianBieShuBean xj5=new XinJianBieShuBean("交通便利","no");
        XinJianBieShuBean xj6=new XinJianBieShuBean("临近地铁","no");
        XinJianBieShuBean xj7=new XinJianBieShuBean("整层出租","no");
        XinJianBieShuBean xj8=new XinJianBieShuBean("出租率高","no");

        featureList.add(xj1);
        featureList.add(xj2);
        featureList.add(xj3);
        featureList.add(xj4);
        featureList.add(xj5);
        featureList.add(xj6);
        featureList.add(xj7);
        featureList.add(xj8);

        tagAdapter=new SelectTypeAdapter(featureList);
        tagGrid.setAdapter(tagAdapter);
        bindFeatureClicks();
    }

    //标签点击
    public void bindFeatureClicks(){
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is decided by the label text. Tapping "免费车位" once adds it and sets
                // "yes", and tapping it again removes it and sets "no".
                if(selectedTags.contains(featureList.get(position).getString())){
                    selectedTags.remove(featureList.get(position).getString());
                    featureList.get(position).setIsSelect("no");
                }else{
                    selectedTags.add(featureList.get(position).getString());
                    featureList.get(position).setIsSelect("yes");
                }
                // The same list is handed back to the adapter before it is notified, so the grid
                // redraws with the new flags.
                tagAdapter.setItems(featureList);
                tagAdapter.notifyDataSetChanged();
            }
        });
    }


    //校验输入参数
    public void checkInputs(){

        // The checks run in this order, and only the first empty field is reported. Phone, ID
        // card, deposit, payment method and remark are not checked here.
        if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            if(!TextUtils.isEmpty(rentStatusView.getText().toString().trim())){
                if(!TextUtils.isEmpty(houseTypeView.getText().toString().trim())){
                    if(!TextUtils.isEmpty(districtView.getText().toString().trim())){
                        if(!TextUtils.isEmpty(areaView.getText().toString().trim())){
                            if(!TextUtils.isEmpty(ageLimitView.getText().toString().trim())){
                                if(!TextUtils.isEmpty(decorationView.getText().toString().trim())){
                                    // Unlike the fields above, the budget is tested without
                                    // trimming.
                                    if(!TextUtils.isEmpty(budgetEdit.getText().toString())){
                                        // At least one feature tag must be selected before the
                                        // order is sent.
                                        if(selectedTags.size()>0){
                                            submitOrder();
                                        }else{
                                            nextButton.setEnabled(true);
                                            ToastUtil.toastLongMessage("请选择标签");
                                        }
                                    }else{
                                        nextButton.setEnabled(true);
                                        ToastUtil.toastLongMessage("请输入预算");
                                    }
                                }else{
                                    nextButton.setEnabled(true);
                                    ToastUtil.toastLongMessage("请选择装修程度");
                                }
                            }else{
                                nextButton.setEnabled(true);
                                ToastUtil.toastLongMessage("请选择年限");
                            }
                        }else{
                            nextButton.setEnabled(true);
                            ToastUtil.toastLongMessage("请选择面积");
                        }
                    }else{
                        nextButton.setEnabled(true);
                        ToastUtil.toastLongMessage("请选择区域");
                    }
                }else{
                    nextButton.setEnabled(true);
                    ToastUtil.toastLongMessage("请选择房屋类型");
                }
            }else{
                nextButton.setEnabled(true);
                ToastUtil.toastLongMessage("请选择租赁方情况");
            }
        }else{
            nextButton.setEnabled(true);
            ToastUtil.toastLongMessage("请输入客户姓名");
        }
    }

    public void submitOrder() {
        loadingDialog.hideLoading();
        if(orderRequest==null){
            orderRequest=new RentAddRequest(this,"createZuLinOrderHttp");
        }
        // The save flag and business type are fixed values sent with every order from this screen.
        orderRequest.setSave("save");
        orderRequest.setBusinessType("1");
        // The partner the chat or a contact's detail names.
        orderRequest.setAUserId(MyApplication.orderTargetUserId);
        // Text is sent untrimmed, even though the validation above trims before testing for empty.
        orderRequest.setCustomerName(nameEdit.getText().toString());
        orderRequest.setMobile(phoneEdit.getText().toString());
        orderRequest.setIdcard(idCardEdit.getText().toString());
        orderRequest.setUserInformationName(rentStatusView.getText().toString());
        orderRequest.setHouseType(houseTypeView.getText().toString());
        orderRequest.setHouseRegion(districtView.getText().toString());
        orderRequest.setHouseArea(areaView.getText().toString());
        orderRequest.setTenancyTerm(ageLimitView.getText().toString());
        orderRequest.setPayment1(depositView.getText().toString());
        orderRequest.setPayment2(paymentMethodView.getText().toString());
        orderRequest.setHouseBudget(budgetEdit.getText().toString());
        orderRequest.setHouseDecoration(decorationView.getText().toString());
        orderRequest.setNote1(remarkEdit.getText().toString());
        // An empty tag list is sent as "". Through checkInputs this branch is not reached, because
        // at least one tag is required.
        if(selectedTags.size()==0){
            orderRequest.setHouseSpecialRequirements("");
        }else{
            //标签
            StringBuffer sb2=new StringBuffer();
            // The tags are joined in click order with commas, so selecting "免费车位" and then "可注册公司"
            // sends "免费车位,可注册公司".
            for(int i=0;i<selectedTags.size();i++){
                if(i==selectedTags.size()-1){
                    sb2.append(selectedTags.get(i));
                }else{
                    sb2.append(selectedTags.get(i)+",");
                }
            }
            orderRequest.setHouseSpecialRequirements(sb2.toString());
        }
        // Sends the request. The reply arrives in onResult under the "createZuLinOrderHttp" tag.
        orderRequest.execute();
    }

    @Override
    public void onDestroy() {
        // The target user id is static application state read by submitOrder. After it is cleared
        // here, any later order screen depends on it being set again.
        super.onDestroy();
        MyApplication.orderTargetUserId = ""; // the partner named for this screen
    }
}
