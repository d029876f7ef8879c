/*
 * Lets the user pick a lease term from a single-choice list built from a string-array resource,
 * and writes the picked text into one of three hosts: two fragments or an activity. The
 * constructors only store the host, the anchor view and the Resources. loadYearData() fills the
 * list and calls initView(), and show() needs the popupWindow that initView() creates. On the
 * first call initView() builds the popup without showing it; when the view already exists it calls
 * show(), which toggles the popup. Picking a row marks it selected, pushes its text to the host
 * and closes the popup, and show() dims the host window while the popup is open.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.content.res.Resources;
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
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.fapaifang.order.adapter.OrderTypeSelectAdapter;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;

import java.util.ArrayList;
import java.util.List;

public class LeaseYearPopup implements View.OnClickListener {


    public String selectedYear = "";
    public String defaultText = "";
    /**
     * Backing list shared with the adapter. Each bean's isselect flag is "yes" for the picked row
     * and "no" for all the others.
     */
    private List<FaPaiJiaGeBaen> yearItems = new ArrayList<>();
    public List<String> yearNames = new ArrayList<>();
    private View contentView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private ZuLinOrderCreateFragment zuLinOrderCreateFragment;
    private CreateZuLinOrderFragment createZuLinOrderFragment;
    private WindowManager.LayoutParams windowParams;
    private TextView titleView;
    private RelativeLayout outsideLayout;
    private TextView cancelView;
    private LinearLayout addressLayout;
    private Resources resources;
    private OrderTypeSelectAdapter yearAdapter;
    /**
     * Only the first list is used; the second is hidden in initView().
     */
    private ListView firstListView;
    private ListView secondListView;
    private TextView confirmView;
    private ZuLinOrderDetailUpdateActivity zuLinOrderDetailActivity;

    /**
     * Unlike the other popups, these constructors do not build the view. A caller must use
     * loadYearData() before show().
     */
    public LeaseYearPopup(ZuLinOrderDetailUpdateActivity zuLinOrderDetailActivity, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinOrderDetailActivity = zuLinOrderDetailActivity;
        resources = zuLinOrderDetailActivity.getResources();

    }
    public LeaseYearPopup(ZuLinOrderCreateFragment activity, View anchorView) {
        this.anchorView = anchorView;
        this.zuLinOrderCreateFragment = activity;
        resources = activity.getResources();

    }


    public LeaseYearPopup(CreateZuLinOrderFragment createZuLinOrderFragment, View anchorView) {
        this.anchorView = anchorView;
        this.createZuLinOrderFragment = createZuLinOrderFragment;
        resources = createZuLinOrderFragment.getResources();
    }

    /**
     * Wraps each string of the array resource in a bean marked "no", keeping array order, then
     * hands off to initView() to build or show the popup.
     */
    public void loadYearData(){
        String[] site = resources.getStringArray(R.array.zufangnianxian);
        for (int i = 0; i < site.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(site[i]);
            bean.setIsselect("no");
            yearItems.add(bean);
        }
        initView();
    }

    /**
     * The two fragment hosts inflate from their getContext(), and the activity host inflates from
     * its Application.
     */
    public void initView(){
        if (null == contentView){
            if (createZuLinOrderFragment != null){
                inflater = LayoutInflater.from(createZuLinOrderFragment.getContext());
            }else if (zuLinOrderCreateFragment != null){
                inflater = LayoutInflater.from(zuLinOrderCreateFragment.getContext());
            }else if (zuLinOrderDetailActivity != null){
                inflater = LayoutInflater.from(zuLinOrderDetailActivity.getApplication());
            }
            // Reuses the address-selection layout. The title is replaced, and the second list and
            // the address block are hidden, so only one list remains.
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            titleView = (TextView) contentView.findViewById(R.id.pw_address_select_title);
            titleView.setText("请选择年限");
            titleView.setVisibility(View.VISIBLE);

            outsideLayout = (RelativeLayout) contentView.findViewById(R.id.pw_address_select_layout);
            firstListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview1);
            secondListView = (ListView) contentView.findViewById(R.id.pw_address_select_listview2);
            secondListView.setVisibility(View.GONE);
            addressLayout = (LinearLayout) contentView.findViewById(R.id.dizhi_xuazne);
            addressLayout.setVisibility(View.GONE);

            // The adapter wraps the yearItems list itself, so flag changes made in bindItemClick
            // appear after notifyDataSetChanged().
            if (yearAdapter == null){
                yearAdapter = new OrderTypeSelectAdapter(yearItems);
                firstListView.setAdapter(yearAdapter);
            }

            cancelView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelView.setOnClickListener(this);
            confirmView = (TextView) contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmView.setOnClickListener(this);

            // Item clicks need firstListView, so this runs after the list is found and given its
            // adapter.
            bindItemClick();

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A tap on the outer layout closes the popup without picking a term.
            outsideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        }else {
            // When the view already exists, calling loadYearData() again ends here and toggles the
            // popup through show().
            show();
        }

    }

    /**
     * On a row tap, only that row is flagged "yes" and every other row "no". For example, tapping
     * position 2 of four rows leaves "yes" at index 2 only. The adapter is refreshed, then the
     * row's text goes to the host: a text view on either fragment, or setZulinExtraInfoValue on
     * the activity.
     */
    public void bindItemClick() {

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < yearItems.size(); i++) {
                    if (i == position) {
                        yearItems.get(i).setIsselect("yes");
                    } else {
                        yearItems.get(i).setIsselect("no");
                    }
                }
                yearAdapter.setItems(yearItems);
                yearAdapter.notifyDataSetChanged();

                if (createZuLinOrderFragment != null){
                    createZuLinOrderFragment.ageLimitView.setText(yearItems.get(position).getString());
                }else if (zuLinOrderCreateFragment != null){
                    zuLinOrderCreateFragment.rentYearView.setText(yearItems.get(position).getString());
                }else if (zuLinOrderDetailActivity != null){
                    zuLinOrderDetailActivity.setZulinExtraInfoValue(yearItems.get(position).getString());
                }


                dismiss();
            }
        });
    }


    /**
     * Toggle like the other popups. The fragment hosts reach their window through getActivity(),
     * and the activity host uses its own window.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (createZuLinOrderFragment != null) {

                windowParams = createZuLinOrderFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createZuLinOrderFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (zuLinOrderCreateFragment != null){

                windowParams = zuLinOrderCreateFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinOrderCreateFragment.getActivity().getWindow().setAttributes(windowParams);
            }else if (zuLinOrderDetailActivity != null) {
                windowParams = zuLinOrderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinOrderDetailActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Unlike the other popups, the listener reads the host window's attributes again before
        // setting alpha back to 1, instead of reusing the object saved in show().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (createZuLinOrderFragment != null) {
                    windowParams = createZuLinOrderFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    createZuLinOrderFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinOrderCreateFragment != null){
                    windowParams = zuLinOrderCreateFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    zuLinOrderCreateFragment.getActivity().getWindow().setAttributes(windowParams);
                }else if (zuLinOrderDetailActivity != null) {
                    windowParams = zuLinOrderDetailActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    zuLinOrderDetailActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing if the popup was never built or is already hidden, so the row handler can call
     * it directly.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }
}
