/*
 * Shows a full-screen bottom popup that lists tags fetched from the server and writes the chosen
 * tag back into the creating activity. The constructor shows a loading dialog, inflates the popup
 * once in init, then sends a type "2" label request. onResult hides the loading dialog and parses
 * the reply. On code "1" it fills the list, opens the popup and wires item clicks. show toggles
 * the popup and dims the activity window to 0.7 alpha, and its dismiss listener sets alpha back to
 * 1.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.util.Log;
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
import com.ralveza.caiwoapp.app.bean.BiaoQianBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.adapter.TagAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolLabelRequest;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopup implements ResponseListener {


    LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView cancelText;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    private CreateGongHaiActivity activity;
    private ListView listView;
    private TagAdapter adapter;
    private SchoolLabelRequest requestTask;
    private BiaoQianBean biaoQianBean;
    /**
     * Each successful reply replaces this list rather than adding to it; the item click listener
     * reads the field at click time, so a click indexes the latest list.
     */
    private List<BiaoQianBean.DataBean> dataList = new ArrayList<>();
    private RelativeLayout selectLayout;
    private LoadingDialog loadingDialog;
    public String keyword = "";

    public CategoryPopup(CreateGongHaiActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
        init();
        requestData();
    }

    public void requestData() {
        // The request object is created once and reused, so repeated calls send the same request
        // name "biaoqinHttp" that onResult checks for.
        if (requestTask == null) {
            requestTask = new SchoolLabelRequest(this, "biaoqinHttp");
        }
        requestTask.setType("2");
        requestTask.execute();
    }

    public void init() {
        // Inflation happens only on the first call; a later call to init just shows or hides the
        // existing popup through show.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            // Inflated with a null parent, so the root's own layout params are not applied; the
            // PopupWindow below is sized MATCH_PARENT both ways instead.
            contentView = inflater.inflate(R.layout.pw_xuanzeleixing_utils, null);
            listView = (ListView) contentView.findViewById(R.id.chuangjiangonghai_xuanzehangye_listview);
            cancelText = (TextView) contentView.findViewById(R.id.pw_quxiao_layout);
            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_shuikeyijian_select_layout);
            bindCancelClick();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽和高
            // Taps on this layout close the popup, as does the cancel text bound in
            // bindCancelClick.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    public void bindCancelClick() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // Acts as a toggle: calling it while the popup is open closes it, so a second successful
        // reply arriving while the list is open hides the list.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable plus outside-touchable lets an outside touch or the back key close the
            // popup, which then fires the dismiss listener below.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Set again on every call, so every way of closing (item click, cancel, outside touch)
        // restores full window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResult(String result, String whichRequest) {
        // Hidden before any check, so the loading dialog closes even when the reply has another
        // request name or a code other than "1".
        loadingDialog.hideLoading();
        if (whichRequest.equals("biaoqinHttp")) {
            Log.e("aaaxxxddd", "选择类型===" + result);
            biaoQianBean = JsonUtils.fromJson(result, BiaoQianBean.class);
            if (biaoQianBean.getCode().equals("1")) {
                dataList = biaoQianBean.getData();
                // The adapter is built on the first reply only; later replies swap its data and
                // refresh the list in place.
                if (adapter == null) {
                    adapter = new TagAdapter(dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
                show();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dismiss();
                        if (activity != null) {
                            // The popup is dismissed first; then the tag's unid is stored as a
                            // string in the activity's sectionType and its title is shown in
                            // typeText.
                            activity.sectionType = String.valueOf(dataList.get(position).getUnid());
                            activity.typeText.setText(dataList.get(position).getTitle() + "");
                        }
                    }
                });
            }
        }
    }
}
