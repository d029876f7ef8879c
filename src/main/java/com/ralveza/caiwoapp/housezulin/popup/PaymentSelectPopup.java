/*
 * Lets the user pick a deposit count (押一 to 押十二) and a payment count (付一 to 付十二) from two lists in
 * a full-screen bottom popup, then writes both choices back to whichever host created it. Each of
 * the four constructors stores one host. Every host check runs in the same order: dialog fragment,
 * order fragment, detail activity, then plan activity. showPopup builds the layout, lists and
 * adapters once through initData, and later calls toggle visibility and dim the host window.
 * Confirm strips the 押 and 付 prefixes and hands the remaining numeral text to the host.
 */
package com.ralveza.caiwoapp.housezulin.popup;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangChanXingZhiBean;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinFangAnActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;
import com.ralveza.caiwoapp.xuetang.adapter.PropertyAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 付一付二选择
 */

public class PaymentSelectPopup implements View.OnClickListener {

    private ZuLinOrderDetailUpdateActivity zuLinActivity;
    private LayoutInflater inflater;
    private View contentView,anchorView;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    private RelativeLayout rootLayout;
    private ListView firstListView, secondListView;
    private TextView cancelView, confirmView;
    private PropertyAdapter firstAdapter,secondAdapter;
    /**
     * Backing list for the first adapter. initData clears it and refills it with twelve deposit
     * entries in display order.
     */
    private List<FangChanXingZhiBean> firstItems = new ArrayList<>();
    /**
     * Backing list for the second adapter, refilled by initData with twelve payment entries.
     */
    private List<FangChanXingZhiBean> secondItems = new ArrayList<>();
    /**
     * Text of the chosen deposit entry, e.g. "押二". It stays empty until the first list is tapped,
     * and confirm refuses to proceed while it is empty.
     */
    private String selectedFirst="";
    /**
     * Text of the chosen payment entry, e.g. "付三". Empty means nothing is chosen, as with
     * selectedFirst.
     */
    private String selectedSecond="";
    public String label="";
    private CreateZuLinOrderFragment orderDialogFragment;
    private ZuLinOrderCreateFragment orderFragment;
    private CreateZuLinFangAnActivity zuLinFangAnActivity;
    private List<String> selectionHistory=new ArrayList<>();



    /**
     * Each constructor sets exactly one host field and leaves the other three null. Activity hosts
     * take the inflater from their Application, and fragment hosts from getContext().
     */
    public PaymentSelectPopup(CreateZuLinFangAnActivity pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        zuLinFangAnActivity=pzuLinActivity;
        inflater = LayoutInflater.from(pzuLinActivity.getApplication());
    }
    public PaymentSelectPopup(ZuLinOrderDetailUpdateActivity pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        zuLinActivity=pzuLinActivity;
        inflater = LayoutInflater.from(pzuLinActivity.getApplication());
    }

    /**
     * Fragment hosts are reached later through getActivity() when their window needs to be dimmed
     * or restored.
     */
    public PaymentSelectPopup(ZuLinOrderCreateFragment pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        orderFragment = pzuLinActivity;
        inflater = LayoutInflater.from(pzuLinActivity.getContext());
    }

    public PaymentSelectPopup(CreateZuLinOrderFragment pzuLinActivity, View panchorView) {
        this.anchorView = panchorView;
        orderDialogFragment = pzuLinActivity;
        inflater = LayoutInflater.from(pzuLinActivity.getContext());
    }

    public void showPopup() {
        // A null contentView means first use: build everything, including the adapters created in
        // initData. After that, every call goes to togglePopup.
        if (contentView == null) {

            contentView = inflater.inflate(R.layout.orderstate_state_select_util2, null);


            ((TextView) contentView.findViewById(R.id.pw_product_util_listview2title2)).setText("请选择付款方式");


            // rootLayout fills the popup, and its click listener below closes the popup.
            rootLayout = contentView.findViewById(R.id.pw_product_select_layout);


            // 获取ListView，数据由 initData 填充
            firstListView = (ListView) contentView.findViewById(R.id.pw_product_util_listview2);
            // The second list is set VISIBLE here explicitly, so it does not depend on the
            // layout's default visibility.
            secondListView= (ListView) contentView.findViewById(R.id.pw_product_util_listview3);
            secondListView.setVisibility(View.VISIBLE);
            // Must run after both ListViews are found, because initData attaches the adapters and
            // item listeners to them.
            initData();

            cancelView = contentView.findViewById(R.id.pw_product_util_quxiao);
            // Both buttons are forced VISIBLE here, whatever the layout itself declares.
            cancelView.setVisibility(View.VISIBLE);
            confirmView = contentView.findViewById(R.id.pw_product_util_queding);
            confirmView.setVisibility(View.VISIBLE);


            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);

            // Covers the whole window, so clicks outside the list content land on rootLayout.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });

        } else {
            togglePopup();
        }
    }

    public void bindFirstListListener() {
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 获取点击的 FangChanXingZhiBean 对象
                FangChanXingZhiBean selectedItem = firstItems.get(i);
//                参数更新
                selectedFirst = selectedItem.getString();
                // Gives the adapter the list and the new choice, then tells it to redraw.
                firstAdapter.setData(firstItems, selectedFirst);
                firstAdapter.notifyDataSetChanged();

            }
        });
    }
    public void bindSecondListListener() {
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 获取点击的 FangChanXingZhiBean 对象
                FangChanXingZhiBean selectedItem = secondItems.get(i);
//                参数更新
                selectedSecond=selectedItem.getString();
                secondAdapter.setData(secondItems,selectedSecond);
                secondAdapter.notifyDataSetChanged();

            }
        });
    }
    public void togglePopup() {
        // Opens the popup if hidden and closes it if visible, so one trigger does both.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // firstAdapter is null only if initData has not run. Otherwise the first list is
            // redrawn before showing.
            if(firstAdapter!=null){
                firstAdapter.notifyDataSetChanged();
            }

            // Focusable and outside-touchable let a touch outside the content, or the back key,
            // dismiss the popup. These are set again before each show.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Placed at the bottom centre of the anchor's window with no offset.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


        // Takes the first non-null host in the fixed order (dialog fragment, order fragment,
        // detail activity, plan activity) and sets that host's window alpha to 0.70. Since each
        // constructor sets one host, exactly one branch applies.
        if(orderDialogFragment!=null){
            windowParams = orderDialogFragment.getActivity().getWindow().getAttributes();
            windowParams.alpha = 0.70f;// 背景透明度
            orderDialogFragment.getActivity().getWindow().setAttributes(windowParams);
        }else if(orderFragment!=null){
            windowParams = orderFragment.getActivity().getWindow().getAttributes();
            windowParams.alpha = 0.70f;// 背景透明度
            orderFragment.getActivity().getWindow().setAttributes(windowParams);
        }else if(zuLinActivity!=null){
            windowParams = zuLinActivity.getWindow().getAttributes();
            windowParams.alpha = 0.70f;// 背景透明度
            zuLinActivity.getWindow().setAttributes(windowParams);
        }else if(zuLinFangAnActivity!=null){
            windowParams = zuLinFangAnActivity.getWindow().getAttributes();
            windowParams.alpha = 0.70f;// 背景透明度
            zuLinFangAnActivity.getWindow().setAttributes(windowParams);
        }

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Registered again on each toggle. On any dismissal it walks the same host order and
            // sets alpha back to 1.0 on that host's window.
            @Override
            public void onDismiss() {
                if(orderDialogFragment!=null){
                    windowParams = orderDialogFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    orderDialogFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if(orderFragment!=null){
                    windowParams = orderFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1.0f;// 背景透明度
                    orderFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if(zuLinActivity!=null){
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;// 背景透明度
                    zuLinActivity.getWindow().setAttributes(windowParams);
                }else if(zuLinFangAnActivity!=null){
                    windowParams = zuLinFangAnActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;// 背景透明度
                    zuLinFangAnActivity.getWindow().setAttributes(windowParams);
                }

            }
        });
    }


    public void dismissPopup() {
        // Does nothing if the window has not been built yet or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pw_product_util_quxiao:

                dismissPopup();
                break;

            case R.id.pw_product_util_queding:
               //参数更新
                if(!TextUtils.isEmpty(selectedFirst)&&!TextUtils.isEmpty(selectedSecond)){
                    if(orderDialogFragment!=null){
                        // Prefixes are stripped before handing the values over: "押二" becomes "二"
                        // and "付三" becomes "三". Each host type receives the pair through its own
                        // views or setter.
                        orderDialogFragment.depositView.setText(selectedFirst.replace("押",""));
                        orderDialogFragment.paymentMethodView.setText(selectedSecond.replace("付",""));
                    }else if(orderFragment!=null){
                        orderFragment.depositView.setText(selectedFirst.replace("押",""));
                        orderFragment.paymentView.setText(selectedSecond.replace("付",""));
                    }else if(zuLinActivity!=null){
                        zuLinActivity.setZulinExtraInfoValue1(selectedFirst.replace("押",""),selectedSecond.replace("付",""));
                    }else if(zuLinFangAnActivity!=null){
                        zuLinFangAnActivity.setDepositText(selectedFirst.replace("押",""),selectedSecond.replace("付",""));
                    }
                    // Closes only after a host has been updated, and the dismiss listener then
                    // restores full opacity.
                    dismissPopup();
                }else{
                    ToastUtil.toastLongMessage("请选择完整的付款方式");
                }
                break;

        }
    }

    /**
     * Clears and refills both option lists in display order, twelve deposit entries then twelve
     * payment entries, each created with the "unselect" status.
     */
    public void initData() {
        firstItems.clear();
        selectionHistory.clear();
        secondItems.clear();
        FangChanXingZhiBean item=new FangChanXingZhiBean("押一","unselect");
        FangChanXingZhiBean item1=new FangChanXingZhiBean("押二","unselect");
        FangChanXingZhiBean item2=new FangChanXingZhiBean("押三","unselect");
        FangChanXingZhiBean item3=new FangChanXingZhiBean("押四","unselect");
        FangChanXingZhiBean item4=new FangChanXingZhiBean("押五","unselect");
        FangChanXingZhiBean item5=new FangChanXingZhiBean("押六","unselect");
        FangChanXingZhiBean item6=new FangChanXingZhiBean("押七","unselect");
        FangChanXingZhiBean item7=new FangChanXingZhiBean("押八","unselect");
        FangChanXingZhiBean item8=new FangChanXingZhiBean("押九","unselect");
        FangChanXingZhiBean item9=new FangChanXingZhiBean("押十","unselect");
        FangChanXingZhiBean item10=new FangChanXingZhiBean("押十一","unselect");
        FangChanXingZhiBean item11=new FangChanXingZhiBean("押十二","unselect");
        firstItems.add(item);
        firstItems.add(item1);
        firstItems.add(item2);
        firstItems.add(item3);
        firstItems.add(item4);
        firstItems.add(item5);
        firstItems.add(item6);
        firstItems.add(item7);
        firstItems.add(item8);
        firstItems.add(item9);
        firstItems.add(item10);
        firstItems.add(item11);


        FangChanXingZhiBean item12=new FangChanXingZhiBean("付一","unselect");
        FangChanXingZhiBean item13=new FangChanXingZhiBean("付二","unselect");
        FangChanXingZhiBean item14=new FangChanXingZhiBean("付三","unselect");
        FangChanXingZhiBean item15=new FangChanXingZhiBean("付四","unselect");
        FangChanXingZhiBean item16=new FangChanXingZhiBean("付五","unselect");
        FangChanXingZhiBean item17=new FangChanXingZhiBean("付六","unselect");
        FangChanXingZhiBean item18=new FangChanXingZhiBean("付七","unselect");
        FangChanXingZhiBean item19=new FangChanXingZhiBean("付八","unselect");
        FangChanXingZhiBean item20=new FangChanXingZhiBean("付九","unselect");
        FangChanXingZhiBean item21=new FangChanXingZhiBean("付十","unselect");
        FangChanXingZhiBean item22=new FangChanXingZhiBean("付十一","unselect");
        FangChanXingZhiBean item23=new FangChanXingZhiBean("付十二","unselect");
        secondItems.add(item12);
        secondItems.add(item13);
        secondItems.add(item14);
        secondItems.add(item15);
        secondItems.add(item16);
        secondItems.add(item17);
        secondItems.add(item18);
        secondItems.add(item19);
        secondItems.add(item20);
        secondItems.add(item21);
        secondItems.add(item22);
        secondItems.add(item23);



        // 创建自定义适配器，并将数据源传递给它
        if(firstAdapter==null){
            firstAdapter = new PropertyAdapter(firstItems,selectedFirst);
            firstListView.setAdapter(firstAdapter);
            secondAdapter=new PropertyAdapter(secondItems,selectedSecond);
            secondListView.setAdapter(secondAdapter);
            // Bound after the adapters exist, because the click callbacks call setData on them.
            bindFirstListListener();
            bindSecondListListener();
        }

    }
}
