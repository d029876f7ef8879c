/*
 * Shows a two-level address picker in a full-screen PopupWindow and hands the chosen names back to
 * one of four hosts. Each constructor records one host, builds the views through initView and
 * requests the first level. Replies come back through onResult, tagged "address" or "address2",
 * are parsed into AddressBean and bound to the left and right ListViews through AddressAdapter.
 * Tapping a first-level row selects it and requests its second level, and the confirm button
 * writes firstSelectedName and secondSelectedName into the host's fields and calls its refresh
 * method. While shown the host window is dimmed, and dismissing restores it.
 */
package com.ralveza.caiwoapp.xingqiu.popup;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AddressBean;
import com.ralveza.caiwoapp.callback.CityDistrictTwoRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.http.CityRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.DianZiFilterFragment;
import com.ralveza.caiwoapp.xingqiu.chanpin.fangdi.FangDiFragment;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuMaiMaiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuZuLinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择的弹出窗 （2级）
 */
public class AddressPickerPopup implements View.OnClickListener, ResponseListener {


    private AddressAdapter firstAdapter;
    private AddressAdapter secondAdapter;
    private AddressBean firstResponse;
    private AddressBean secondResponse;
    private CityRequest addressRequest;
    private CityDistrictTwoRequest cityRequest;

    //---------------------------------------------------------------------------//
    private View contentView;
    private PopupWindow popupWindow;
    private RelativeLayout layoutRoot;
    private ListView firstList;
    private ListView secondList;
    private LinearLayout filterLayout;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Empty until a row is picked, and passed to the host as is on confirm, so an empty string
     * means no choice at that level; only the list click listeners change these names, so they
     * survive dismissal.
     */
    public String firstSelectedName = "";
    public String secondSelectedName = "";

    /**
     * Holds the list from the latest first-level reply; the click listener flips select flags on
     * these same objects, which the adapter also holds.
     */
    public List<AddressBean.DataBean> firstItems = new ArrayList<>();
    private List<AddressBean.DataBean> secondItems = new ArrayList<>();


    private View anchorView;

    private LoadingDialog loading;

    /**
     * Only one of these four host fields is set, by whichever constructor ran; showPopup, its
     * dismiss listener and onClick test them in this same order.
     */
    private FangDiFragment hostFragmentTwo;
    private DianZiFilterFragment hostFragmentOne;
    private XingQiuMaiMaiActivity hostActivity;
    private XingQiuZuLinActivity hostZuLinActivity;


    LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    public List<String> names = new ArrayList<>();

    /**
     * The popup is not shown here: this first initView call only builds the views, and a later
     * initView or showPopup call displays it.
     */
    public AddressPickerPopup(FangDiFragment fragment, View anchor) {
        this.anchorView = anchor;
        this.hostFragmentTwo = fragment;
        loading = new LoadingDialog(hostFragmentTwo.getActivity());
        initView();
        loadFirstLevel("0");

    }

    public AddressPickerPopup(DianZiFilterFragment fragment, View anchor) {
        this.anchorView = anchor;
        this.hostFragmentOne = fragment;
        loading = new LoadingDialog(hostFragmentOne.getActivity());
        initView();
        loadFirstLevel("0");

    }

    public AddressPickerPopup(XingQiuMaiMaiActivity activity, View anchor) {
        this.anchorView = anchor;
        this.hostActivity = activity;
        loading = new LoadingDialog(activity);
        initView();
        loadFirstLevel("0");

    }
    public AddressPickerPopup(XingQiuZuLinActivity activity, View anchor) {
        this.anchorView = anchor;
        this.hostZuLinActivity = activity;
        loading = new LoadingDialog(activity);
        initView();
        loadFirstLevel("0");

    }
    //------------------Http------------------------//
    public void loadFirstLevel(String pid) {
        // The loading dialog opened here is closed in onResult when the reply arrives; the request
        // object is built once and reused on later calls.
        loading.showLoading();
        if (addressRequest == null) {
            // "address" and "address2" are the tags onResult uses to tell first-level replies
            // from second-level ones.
            addressRequest = new CityRequest(this, "address");
        }
        addressRequest.execute();
    }

    public void loadSecondLevel(String pid) {
        loading.showLoading();
        if (cityRequest == null) {
            cityRequest = new CityDistrictTwoRequest(this, "address2");
        }
        // The pid is set on every call before execute, so the reused request asks for the children
        // of the row just tapped.
        cityRequest.setPid(pid);
        cityRequest.execute();
    }

    //---------------------------初始化-------------------------------//
    public void initView() {
        // The first call inflates the layout, wires every listener and creates the window; any
        // later call only toggles the window through showPopup, so views and listeners are built
        // once per instance.
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.pw_address_select, null);

            layoutRoot = contentView.findViewById(R.id.pw_address_select_layout);

            firstList = contentView.findViewById(R.id.pw_address_select_listview1);
            secondList = contentView.findViewById(R.id.pw_address_select_listview2);

            filterLayout = contentView.findViewById(R.id.dizhi_xuazne);
            filterLayout.setVisibility(View.VISIBLE);
            cancelView = contentView.findViewById(R.id.dizhi_xuazne_quxiao);
            cancelView.setOnClickListener(this);

            confirmView = contentView.findViewById(R.id.dizhi_xuazne_quding);
            confirmView.setOnClickListener(this);

            initFirstListListener();
            initSecondListListener();

            // MATCH_PARENT in both directions makes the window fill the screen, and a tap on
            // layoutRoot closes it.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    public void initFirstListListener() {
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps a single selection: only the tapped row can end up selected and every
                // other row is cleared. Example: with A selected, tapping B unselects A, selects
                // B, sets firstSelectedName to B's name and requests the second level for B's id.
                for (int j = 0; j < firstItems.size(); j++) {
                    if (j == i) {
                        if (firstItems.get(j).getSelect().equals("select")) {
                            firstItems.get(j).setSelect("unselect");
                            //再次点击已选中的地址时取消选择 清空所有选择 清空二级列表的选中状态
                            firstSelectedName = "";
                            secondSelectedName = "";
                            for (int k = 0; k < secondItems.size(); k++) {

                                secondItems.get(k).setSelect("unselect");
                            }
                            // secondAdapter exists only after a second-level reply has been bound,
                            // hence the null check.
                            if (secondAdapter != null) {
                                secondAdapter.setData(secondItems);
                                secondAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The second list is replaced only when its reply arrives. The
                            // earlier secondSelectedName is cleared, since it belongs to the
                            // previous first-level row.
                            firstSelectedName = firstItems.get(i).getName();
                            secondSelectedName = "";
                            loadSecondLevel(firstItems.get(j).getId());
                            firstItems.get(j).setSelect("select");
                        }
                    } else {
                        firstItems.get(j).setSelect("unselect");
                    }
                }
                // The flags were changed on the list the adapter already holds;
                // notifyDataSetChanged redraws the colors.
                firstAdapter.setData(firstItems);
                firstAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initSecondListListener() {
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // This first assignment is always overwritten inside the loop at the tapped index,
                // by either the empty string or the same name.
                secondSelectedName = secondItems.get(i).getName();
                for (int j = 0; j < secondItems.size(); j++) {
                    if (j == i) {
                        // Tapping the selected row again clears it, so the second level can go
                        // back to no choice while the first stays chosen.
                        if (secondItems.get(j).getSelect().equals("select")) {
                            secondItems.get(j).setSelect("unselect");
                            secondSelectedName = "";
                        } else {
                            secondSelectedName = secondItems.get(i).getName();
                            secondItems.get(j).setSelect("select");
                        }
                    } else {
                        secondItems.get(j).setSelect("unselect");
                    }
                }
                // secondAdapter is non-null here, because this list only has rows once
                // bindSecondLevel has created and set the adapter.
                secondAdapter.setData(secondItems);
                secondAdapter.notifyDataSetChanged();
            }
        });
    }


    //----------------------------显示/隐藏-------------------------------//
    public void showPopup() {

        // Works as a toggle: when the window is already showing, the call closes it instead of
        // opening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The anchor view only supplies the window to attach to; with bottom gravity and
            // full-screen size, the zero offsets place the popup over the whole window.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);


            // Dims the host window to 70% opacity behind the popup, using the first non-null host
            // in the check order.
            if (hostFragmentTwo != null) {
                windowParams = hostFragmentTwo.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hostFragmentTwo.getActivity().getWindow().setAttributes(windowParams);
            } else if (hostFragmentOne != null) {
                windowParams = hostFragmentOne.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hostFragmentOne.getActivity().getWindow().setAttributes(windowParams);
            } else if (hostActivity != null) {
                windowParams = hostActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hostActivity.getWindow().setAttributes(windowParams);
            }
                else if (hostZuLinActivity != null) {
                windowParams = hostZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                hostZuLinActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered on every call, in both branches, replacing the earlier listener; it returns
        // the host window to full opacity however the popup closes: confirm, cancel, a tap on the
        // root or the toggle.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (hostFragmentTwo != null) {
                    windowParams = hostFragmentTwo.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hostFragmentTwo.getActivity().getWindow().setAttributes(windowParams);

                } else if (hostFragmentOne != null) {
                    windowParams = hostFragmentOne.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hostFragmentOne.getActivity().getWindow().setAttributes(windowParams);
                } else if (hostActivity != null) {
                    windowParams = hostActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hostActivity.getWindow().setAttributes(windowParams);
                }
                else if (hostZuLinActivity != null) {
                    windowParams = hostZuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    hostZuLinActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each host takes the two names into different fields: FangDiFragment province and
            // city, DianZiFilterFragment city and district, XingQiuMaiMaiActivity cityName and
            // districtName, XingQiuZuLinActivity province and district. Empty strings pass through
            // unchanged when a level was not chosen.
            case R.id.dizhi_xuazne_quding:
                if (hostFragmentTwo != null) {
                    hostFragmentTwo.province = firstSelectedName;
                    hostFragmentTwo.city = secondSelectedName;
                    hostFragmentTwo.refreshCityFilter();
                } else if (hostFragmentOne != null) {
                    hostFragmentOne.city = firstSelectedName;
                    hostFragmentOne.district = secondSelectedName;
                    hostFragmentOne.refreshCity();
                } else if (hostActivity != null) {
                    hostActivity.cityName = firstSelectedName;
                    hostActivity.districtName=secondSelectedName;

                    hostActivity.refreshDistrictList();
                }
                else if (hostZuLinActivity != null) {
                    hostZuLinActivity.province = firstSelectedName;
                    hostZuLinActivity.district = secondSelectedName;
                    hostZuLinActivity.refreshDistricts();


                }
                dismissPopup();
                break;
            // Cancel keeps the current flags and names, so reopening shows the same highlighted
            // rows.
            case R.id.dizhi_xuazne_quxiao:
                dismissPopup();
                break;
        }
    }

    //-------------------回调--------------------------//
    @Override
    public void onResult(String json, String type) {

        // The tag given to each request routes its reply; a reply with any other tag only closes
        // the loading dialog.
        if (type.equals("address")) {
            Log.e("aaaxxxddd","显示==="+json);
            firstResponse = JsonUtils.fromJson(json, AddressBean.class);
            // If parsing yields null nothing is bound and the list keeps its previous rows, but
            // the loading dialog still closes below.
            if (firstResponse != null) {
                bindFirstLevel();
            }
        } else if (type.equals("address2")) {
            secondResponse = JsonUtils.fromJson(json, AddressBean.class);
            if (secondResponse != null) {
                bindSecondLevel();
            }
        }
        loading.hideLoading();
    }

    public void bindFirstLevel() {
        // Only code "1" is taken as success; any other code leaves the list untouched.
        if (!firstResponse.getCode().equals("1")) {
            return;
        }
        // Missing or empty data is ignored, so the previous rows stay visible. Every new row
        // starts unselected, and the adapter is created on the first usable reply and reused
        // afterwards.
        if (firstResponse.getData() != null && !firstResponse.getData().isEmpty()) {
            firstItems = firstResponse.getData();
            for (int i = 0; i < firstItems.size(); i++) {
                firstItems.get(i).setSelect("unselect");
            }
            if (firstAdapter == null) {
                firstAdapter = new AddressAdapter(firstItems);
                firstList.setAdapter(firstAdapter);
            } else {
                firstAdapter.setData(firstItems);
                firstAdapter.notifyDataSetChanged();
            }
        }
    }

    public void bindSecondLevel() {
        if (!secondResponse.getCode().equals("1")) {
            return;
        }
        // Same rules as the first level: a parent with no second-level rows leaves the previous
        // parent's rows on screen, and new rows all start unselected.
        if (secondResponse.getData() != null && !secondResponse.getData().isEmpty()) {
            secondItems = secondResponse.getData();
            for (int i = 0; i < secondItems.size(); i++) {
                secondItems.get(i).setSelect("unselect");
            }
            if (secondAdapter == null) {
                secondAdapter = new AddressAdapter(secondItems);
                secondList.setAdapter(secondAdapter);
            } else {
                secondAdapter.setData(secondItems);
                secondAdapter.notifyDataSetChanged();
            }

        }
    }

}
