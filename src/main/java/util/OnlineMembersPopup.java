/*
 * Shows a member list in a full-screen popup over a VoiceRoomMainActivity, with a total count and
 * a ListView backed by HuiYiShiChengYuanAdapter. The constructor builds the views hidden, and
 * later initPopup or showPopup calls toggle the popup, dimming the activity to alpha 0.7 while it
 * is visible. Member data arrives as JSON strings: setMembers replaces the list and appendMembers
 * adds to it. Tapping another member's row posts that member's IM id as an event.
 */
package util;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.liteav.demo.trtcvoiceroom.HuiYiShiChengYuanAdapter;
import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.ZaiXianRenShuBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineMembersPopup implements View.OnClickListener {

    private View contentView;
    private TextView countText;
    private LinearLayout listLayout;
    private ListView memberListView;
    private LayoutInflater inflater;
    private View countView;
    private PopupWindow popupWindow;
    private VoiceRoomMainActivity activity;
    private View anchorView;
    private WindowManager.LayoutParams popupLayoutParams;
    private HuiYiShiChengYuanAdapter memberAdapter;
    /**
     * Shared with the adapter through its constructor and setData; setMembers replaces it and
     * appendMembers extends it.
     */
    private List<ZaiXianRenShuBean.DataBeanX.DataBean> members = new ArrayList<>();
    Gson gson = new Gson();

    public OnlineMembersPopup(VoiceRoomMainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initPopup();
    }

    public void initPopup() {
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.huiyishichengyuan_dialog, null);
            // popup list ui
            listLayout = contentView.findViewById(R.id.huiyiishichengyuan_layout);
            countText = contentView.findViewById(R.id.tv_operator_content_huiyishi);
            memberListView = contentView.findViewById(R.id.zaixianrenshu_listview);

            // A tap on this view closes the popup.
            countView = contentView.findViewById(R.id.chengyuan_renshu_view);
            countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });

            bindListClick();

            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        } else {
            showPopup();
        }
    }

    /**
     * Called once from initPopup before the popup window exists; it needs only memberListView.
     */
    public void bindListClick(){

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Tapping your own row does nothing. Any other row's IM identifier is posted as an
                // ApplicationEventBean through org.greenrobot.eventbus.EventBus. Position i indexes
                // members, so members must hold the same rows as the adapter.
                if (!members.get(i).getIm_Identifier().equals(SpUtils.getInstance(activity).getImUsername())){

                    ApplicationEventBean applicationEventBean = new ApplicationEventBean();
                    applicationEventBean.setImId(members.get(i).getIm_Identifier());
                    org.greenrobot.eventbus.EventBus.getDefault().post(applicationEventBean);
                }
            }
        });

    }

    /**
     * Toggles: a visible popup is dismissed; otherwise it is shown focusable and closable by
     * outside touches, and the activity is dimmed.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                popupLayoutParams = activity.getWindow().getAttributes();
                popupLayoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(popupLayoutParams);
            }
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    popupLayoutParams = activity.getWindow().getAttributes();
                    popupLayoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(popupLayoutParams);
                }
            }
        });
    }

    /**
     * Restores alpha before dismissing, even when the popup is not showing; activity must be
     * non-null here, unlike in showPopup.
     */
    public void dismissPopup() {
        popupLayoutParams = activity.getWindow().getAttributes();
        popupLayoutParams.alpha = 1f;
        activity.getWindow().setAttributes(popupLayoutParams);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only views that register this popup as their listener reach here, and within this class
        // the one place it is handed out is the adapter constructor. kick runs before the popup
        // closes.
        int id = view.getId();
        if (id == R.id.guanbi_Btn_huiyishi) {
            dismissPopup();
        } else if (id == R.id.ok_Btn_guanbihuiyishi) {
            activity.kick();
            dismissPopup();
        }
    }

    public void setMembers(String data){
        Log.e("aaaxxxddd","在线人数==="+data);
        // Gson maps the JSON onto ZaiXianRenShuBean; the response is used only when its code
        // equals "1" and its data is non-null.
        ZaiXianRenShuBean zaiXianRenShuBean = gson.fromJson(data,ZaiXianRenShuBean.class);

        if (zaiXianRenShuBean.getCode().equals("1") && zaiXianRenShuBean.getData() != null){
            // For a response with total 12, the header reads "12 位".
            countText.setText(zaiXianRenShuBean.getData().getTotal()+" 位");
            // size() >= 0 holds for any list, so an empty page still replaces members and empties
            // the rows.
            if (zaiXianRenShuBean.getData().getData().size() >=0){
                members = zaiXianRenShuBean.getData().getData();
                // The adapter is created on the first successful load and afterwards refreshed
                // with setData and notifyDataSetChanged.
                if (memberAdapter == null){
                    memberAdapter = new HuiYiShiChengYuanAdapter(members,activity,this);
                    memberListView.setAdapter(memberAdapter);
                }else {
                    memberAdapter.setData(members);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void reloadMembers(){
        activity.loadZaiXianRenShu();
    }

    /**
     * Works like setMembers, but the new rows are added to the current list: 10 existing rows plus
     * a page of 5 gives 15, while the count text shows the new response's total.
     */
    public void appendMembers(String data){
        ZaiXianRenShuBean zaiXianRenShuBean = gson.fromJson(data,ZaiXianRenShuBean.class);
        if (zaiXianRenShuBean.getCode().equals("1") && zaiXianRenShuBean.getData() != null){
            countText.setText(zaiXianRenShuBean.getData().getTotal()+" 位");
            if (zaiXianRenShuBean.getData().getData().size() >=0){
                // addAll changes the list last passed to the adapter in place, and setData passes
                // it the same reference again.
                members.addAll(zaiXianRenShuBean.getData().getData());
                if (memberAdapter == null){
                    memberAdapter = new HuiYiShiChengYuanAdapter(members,activity,this);
                    memberListView.setAdapter(memberAdapter);
                }else {
                    memberAdapter.setData(members);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
