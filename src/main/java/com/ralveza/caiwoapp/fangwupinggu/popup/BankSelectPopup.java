/*
 * Shows a full-screen popup listing banks for RenGongGuJiaStep2Activity and writes the tapped bank
 * back into that activity. The constructor only builds the views and the PopupWindow. The popup
 * appears on a later initView() or togglePopup() call, which also dims the activity window to 0.7
 * alpha; the dismiss listener set there puts it back to 1 however the popup closes. setBanks must
 * run before a row is tapped, because the click handler indexes the same list the adapter holds. A
 * tap stores the bank's unid, shows its title, asks the activity to load companies for that unid,
 * then closes the popup.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PingGuYinHangBean;
import com.ralveza.caiwoapp.fangwupinggu.adapter.PingGuBankAdapter;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep2Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 人工评估表单 银行选择弹出层
 */

public class BankSelectPopup implements View.OnClickListener {
    /**
     * Shared by the dimming and undimming code; it holds whatever attributes were last read from
     * the activity window.
     */
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootLayout;
    LayoutInflater inflater;

    //父控件
    private View anchor;
    private PopupWindow popupWindow;
    private View contentView;
    private RenGongGuJiaStep2Activity activity;

    private ListView bankListView,areaListView;
    private PingGuBankAdapter adapter;
    /**
     * Starts empty and is replaced by setBanks with the caller's list, so row position i in the
     * adapter matches index i here.
     */
    private List<PingGuYinHangBean.DataBean> banks=new ArrayList<PingGuYinHangBean.DataBean>();
    private TextView cancelText,confirmText;
    private LinearLayout addressLayout;

    public BankSelectPopup(RenGongGuJiaStep2Activity activity, View target) {
        this.anchor = target;
        this.activity = activity;
        initView();
    }

    //设置数据
    public void setBanks(List<PingGuYinHangBean.DataBean> banks) {
        // The first call creates the adapter and attaches it to the list view. Later calls give
        // the existing adapter the new list and refresh it, so the list view keeps a single
        // adapter.
        this.banks = banks;
        if(adapter == null) {
            adapter = new PingGuBankAdapter(banks);
            bankListView.setAdapter(adapter);
        } else {
            adapter.setBanks(banks);
            adapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        // The first call comes from the constructor and only builds the views. Every later call
        // toggles visibility instead, so the popup shows on the second call.
        if(contentView == null) {
            // 产生一个弹出菜单对象
            inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
            contentView = inflater.inflate(R.layout.pw_address_select, null);
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            bankListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            areaListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            // The layout is shared with address selection and this popup uses only the first list.
            // The second list and the confirm text are hidden, and the dizhi_xuazne layout is
            // forced visible.
            areaListView.setVisibility(View.GONE);
            cancelText=(TextView)contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            confirmText=(TextView)contentView.findViewById(R.id.dizhi_xuazne_quding);
            addressLayout=(LinearLayout)contentView.findViewById(R.id.dizhi_xuazne);
            confirmText.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);

            // Cancel taps go to this class's onClick, which dismisses.
            cancelText.setOnClickListener(this);
            setItemClickListener();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window fills the screen, so taps that land on the root layout itself and not on
            // a child close the popup.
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

    public void setItemClickListener() {
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no activity nothing is written, and the popup stays open.
                if(activity != null) {
                    // The unid is stored in string form, and the same string goes to loadCompanies
                    // so the company list follows the chosen bank. Dismissal comes last.
                    activity.selectedBank=String.valueOf(banks.get(i).getUnid());
                    activity.bankTextView.setText(banks.get(i).getTitle());
                    activity.loadCompanies(String.valueOf(banks.get(i).getUnid()));
                    dismissPopup();
                }
            }
        });
    }

    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Being focusable lets the popup take key input such as back, and outside touches may
            // dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                layoutParams = activity.getWindow().getAttributes();
                // Lowering the alpha of the whole activity window dims what is behind the popup.
                layoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
        // Re-registered on every toggle. A show always comes before any dismiss, so the listener
        // is already in place for every close path: toggle, dismissPopup, row tap or root tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    layoutParams = activity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismissPopup() {
        // Does nothing if the popup was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is registered with this listener.
        switch (v.getId()){
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }
}
