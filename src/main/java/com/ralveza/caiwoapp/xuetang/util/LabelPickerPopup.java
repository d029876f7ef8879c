/*
 * Fetches a list of labels from the server and lets the user pick one from a bottom popup list,
 * writing the choice back into whichever of the two host activities created it. A constructor
 * shows a loading dialog, inflates the popup views through initView and fires requestLabels. The
 * answer arrives in onResult, which fills the list, sizes the list container to the label count
 * and only then calls showPopup. Each constructor sets one of the two activity fields, and every
 * branch that touches the host checks them in the same order. showPopup dims the host window and
 * its dismiss listener restores it, while release drops the popup, request, dialog and host
 * references.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BiaoQianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.TagAdapter;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentCreateActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.request.SchoolLabelRequest;

import java.util.ArrayList;
import java.util.List;

public class LabelPickerPopup implements ResponseListener {

    private View rootView;//该POPUPWINDOW显示的主布局
    private PopupWindow popupWindow;
    /**
     * After construction only one of these two is set. It supplies the inflater context, the
     * dimension resources, the window whose alpha is changed and the fields the picked label is
     * written into.
     */
    private BusinessDevelopmentCreateActivity activity;
    private CreateGongHaiActivity gongHaiActivity;
    private View anchorView;//弹窗将作用的锚点View
    private RelativeLayout selectLayout;

    LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;

    private ListView listView;
    private LinearLayout listParent;
    private TextView cancelText;
    private String tag = "";

    private BiaoQianBean response;//接口返回的数据
    /**
     * Replaced wholesale by the response data in onResult. Item clicks index into this list by
     * position, so it has to stay the same list the adapter is showing.
     */
    public List<BiaoQianBean.DataBean> labels = new ArrayList<>();

    private SchoolLabelRequest labelRequest; //获取标签接口请求
    private TagAdapter adapter;

    private LoadingDialog loadingDialog;
    public String selectedId = "";

    /**
     * Each constructor shows the loading dialog, builds the views and sends the request. The popup
     * itself is shown from onResult.
     */
    public LabelPickerPopup(BusinessDevelopmentCreateActivity activity, View anchorView, String tag) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.tag = tag;
        loadingDialog = new LoadingDialog(activity);
        // The dialog is hidden in onResult or in release.
        loadingDialog.showLoading();
        initView();
        requestLabels();
    }

    public LabelPickerPopup(CreateGongHaiActivity gongHaiActivity, View anchorView, String tag) {
        this.anchorView = anchorView;
        this.gongHaiActivity = gongHaiActivity;
        this.tag = tag;
        loadingDialog = new LoadingDialog(gongHaiActivity);
        loadingDialog.showLoading();
        initView();
        requestLabels();
    }

    /**
     * This constructor leaves tag at its empty default.
     */
    public LabelPickerPopup(BusinessDevelopmentCreateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
        initView();
        requestLabels();
    }

    /**
     * 获取标签列表
     */
    public void requestLabels() {
        // The request object is built once and reused, so repeated calls only set the type again
        // and re-execute it.
        if (null == labelRequest) {
            // The tag "biaoqinHttp" must match the check in onResult, or the response is ignored.
            labelRequest = new SchoolLabelRequest(this, "biaoqinHttp");
        }
        labelRequest.setType("1");
        labelRequest.execute();
    }

    public void initView() {
        if (null == rootView) {//一个Popupwindow只需要创建一次
            // Inflation needs one host activity to be set, because the inflater is taken from that
            // host's application context.
            if (null != activity) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            } else if (null != gongHaiActivity) {
                inflater = LayoutInflater.from(gongHaiActivity.getApplicationContext());
            }
            rootView = inflater.inflate(R.layout.pw_gonghai_util_fenlei, null);
            listParent = (LinearLayout) rootView.findViewById(R.id.pw_caiwogonghai_layout_listview_parent);
            listView = (ListView) rootView.findViewById(R.id.pw_caiwogonghai_layout_listview);
            cancelText = (TextView) rootView.findViewById(R.id.pw_quxiao_layout);
            selectLayout = (RelativeLayout) rootView.findViewById(R.id.pw_shuikeyijian_select_layout);
            bindCancelListener();
            // MATCH_PARENT in both directions makes the popup cover the whole screen. The outer
            // select layout therefore acts as a backdrop, and tapping it dismisses the popup.
            popupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
        } else {
            // Once the views exist, a later call to initView shows the popup instead. Because
            // showPopup toggles, this hides the popup if it is already visible.
            showPopup();
        }
    }

    /**
     * 取消按钮
     */
    public void bindCancelListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
    }

    public void showPopup() {
        // Works as a toggle: calling this while the popup is visible dismisses it instead of
        // showing it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // A focusable, outside-touchable popup can be closed by the back key or by a touch
            // outside it. Either way the dismiss listener set below runs.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);    //动画效果
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown at the bottom centre of the anchor's window with zero offsets; the anchor view
            // only provides the window.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (null != activity) {
                // Dims the whole host window to 70% opacity while the popup is up.
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f; //设置透明度
                activity.getWindow().setAttributes(windowParams);
            } else if (null != gongHaiActivity) {
                windowParams = gongHaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f; //设置透明度
                gongHaiActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Set again on every call, replacing any earlier listener. Restoring alpha to 1 here
        // covers every way of closing: the cancel text, the backdrop, an item click and outside
        // touches.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != activity) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    activity.getWindow().setAttributes(windowParams);
                } else if (null != gongHaiActivity) {
                    windowParams = gongHaiActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f; //设置透明度
                    gongHaiActivity.getWindow().setAttributes(windowParams);
                }
            }

        });
    }

    public void dismissPopup() {
        // The null check lets this run after release has cleared popupWindow.
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 释放内存
     */
    public void release() {

        // The popup is dismissed before the host fields are cleared further down. This lets the
        // dismiss listener still find the host and restore its alpha.
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (null != activity) {
            activity = null;
        }

        // The request is cancelled and dropped, so a later requestLabels would build a fresh one.
        if (null != labelRequest) {
            labelRequest.cancel();
            labelRequest = null;
        }

        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (null != gongHaiActivity) {
            gongHaiActivity = null;
        }

    }

    /**
     * 请求结果回调
     *
     * @param data 返回结果
     * @param msg  请求标识
     */
    @Override
    public void onResult(String data, String msg) {

        // The dialog is hidden before the tag and code checks, so any response ends the loading
        // state.
        loadingDialog.hideLoading();
        if (msg.equals("biaoqinHttp")) {
            response = JsonUtils.fromJson(data, BiaoQianBean.class);
            // Only a code of "1" is handled. Any other code leaves the popup unshown, with the
            // dialog already hidden.
            if (response.getCode().equals("1")) {

                labels = response.getData();
                // The adapter is created on the first successful response and refreshed in place
                // on later ones.
                if (adapter == null) {
                    adapter = new TagAdapter(labels);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(labels);
                    adapter.notifyDataSetChanged();
                }

                // The cast requires the list parent to sit inside a RelativeLayout in the inflated
                // layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listParent.getLayoutParams();
                layoutParams.width = MyApplication.getScreenWidth();
                if (null != activity) {
                    // Height grows with the label count. For example, if the two dimensions
                    // resolve to 40 px and 65 px, three labels give 40 × 3 + 65 = 185 px.
                    layoutParams.height = (int) (activity.getResources().getDimension(R.dimen.space_size_40) * labels.size() + activity.getResources().getDimension(R.dimen.space_size_65));
                } else if (null != gongHaiActivity) {
                    layoutParams.height = (int) (gongHaiActivity.getResources().getDimension(R.dimen.space_size_40) * labels.size() + gongHaiActivity.getResources().getDimension(R.dimen.space_size_65));

                }
                listParent.setLayoutParams(layoutParams);

                // The popup is shown only after the list has its data and its size.
                showPopup();

                // Position i indexes labels directly. The business-development host stores getId
                // and the other host stores getUnid, both as strings, and each host receives the
                // title in its category text.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dismissPopup();
                        if (null != activity) {
                            activity.typeId = String.valueOf(labels.get(i).getId());
                            activity.categoryText.setText("" + labels.get(i).getTitle());
                        } else if (null != gongHaiActivity) {
                            gongHaiActivity.typeId = String.valueOf(labels.get(i).getUnid());
                            gongHaiActivity.categoryText.setText("" + labels.get(i).getTitle());
                        }
                    }
                });

            }
        }
    }

}
