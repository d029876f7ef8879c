/*
 * Lets the user pick one entry from a list that is fetched on open with PublishedIndexHttp under
 * the tag "shiFouKeYiSHangChuanHttp". Tapping a row stores its unid and hands its area name to the
 * adapter as the selection. On confirm, with no "houseJiuId" extra the selected unid is posted
 * over EventBus as "tihuanfangyuan"; with that extra a replace request is sent, and success posts
 * "tihuanshauxin". The header back button and the hardware back key both post "quxiaoxuanze" with
 * the current selection, which may be empty, and then close the screen.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ChangeHuseChanPinKuBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.request.HouseCategoryTwoEditRequest;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.PublishedIndexHttp;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.SelectProductAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectChanPinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backButton;
    private TextView titleText;
    private SelectProductAdapter houseAdapter;
    private ListView listView;
    private LoadingDialog loadingDialog;
    private PublishedIndexHttp houseListRequest;
    private TextView confirmButton;
    /**
     * Replaced by the response's list, and row clicks index into it by position.
     */
    private List<ChangeHuseChanPinKuBean.DataBean.PublicListBean> publicList = new ArrayList<>();
    /**
     * Stays empty until a row is tapped, and confirm shows a toast instead of proceeding while it
     * is empty.
     */
    private String selectedUnid = "";
    /**
     * Filled from the "houseJiuId" extra; when it is empty, confirm only posts an event, and
     * otherwise it sends a replace request.
     */
    private String houseId = "";
    private HouseCategoryTwoEditRequest replaceRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_select);
        // Must run before requestHouseList so that the dialog exists when onResult hides it.
        initLoadingAndExtras();
        initViews();
        requestHouseList();
    }

    //初始化加载和额外的数据操作
    public void initLoadingAndExtras() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Shown before the list request is sent. onResult hides it for every tag.
        loadingDialog.showLoading();

        if (getIntent() == null)
            return;
        if (getIntent().getExtras() == null)
            return;
        if (getIntent().getExtras().getString("houseJiuId") != null) {
            houseId = getIntent().getExtras().getString("houseJiuId");
        }

    }

    //请求网络 房产列表
    public void requestHouseList() {
        if (houseListRequest == null) {
            houseListRequest = new PublishedIndexHttp(this, "shiFouKeYiSHangChuanHttp");
        }
        houseListRequest.execute();
    }

    //初始化界面以及基本的点击事件
    public void initViews() {
        backButton = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("房源库");
        backButton.setOnClickListener(this);

        listView = findViewById(R.id.activity_house_select_listview);
        confirmButton = findViewById(R.id.view_header_rightTx);
        confirmButton.setText("确定");
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("quxiaoxuanze");
                eventMessage.setData(selectedUnid);
                EventBus.getDefault().post(eventMessage);
                finish();
                break;
            case R.id.view_header_rightTx:
                if (!TextUtils.isEmpty(selectedUnid)) {
                    // With no houseJiuId the selection is only passed on by event, and no request
                    // is sent.
                    if (houseId.equals("")) {
                        EventMessage eventMessage1 = new EventMessage();
                        eventMessage1.setType("tihuanfangyuan");
                        eventMessage1.setData(selectedUnid);
                        EventBus.getDefault().post(eventMessage1);
                        finish();
                    } else {
                        loadingDialog.showLoading();
                        submitReplace();
                    }

                } else {
                    ToastUtil.toastShortMessage("请选择房源");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of the back key, posting the cancel event before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType("quxiaoxuanze");
            eventMessage.setData(selectedUnid);
            EventBus.getDefault().post(eventMessage);
            finish();
            // Super is not called for the back key, so the activity closes only through finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResult(String response, String tag) {
        if (tag.equals("shiFouKeYiSHangChuanHttp")) {
            loadingDialog.hideLoading();
            ChangeHuseChanPinKuBean changeHuseKuBean = JsonUtils.fromJson(response, ChangeHuseChanPinKuBean.class);
            // For a code other than "1" the list stays empty.
            if (!changeHuseKuBean.getCode().equals("1")) {
                return;
            }
            if (changeHuseKuBean.getData().getPublic_list() != null) {
                publicList = changeHuseKuBean.getData().getPublic_list();
                // The adapter is built once from the first list received.
                if (houseAdapter == null) {
                    houseAdapter = new SelectProductAdapter(this, publicList);
                }
                listView.setAdapter(houseAdapter);
                setupItemClick();
            }


        } else if (tag.equals("addProductHttp")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // On success a refresh event is posted and on failure the server message is shown, and
            // the screen finishes in both cases.
            if (baseBean.getCode().equals("1")) {
                OrderEventBusBean prices = new OrderEventBusBean();
                prices.setOrder("tihuanshauxin");
                EventBus.getDefault().post(prices);
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }


            finish();

        }
        // Runs for every tag, so the dialog is hidden even for an unknown tag.
        loadingDialog.hideLoading();
    }

    //设置界面监听事件
    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedUnid = String.valueOf(publicList.get(position).getUnid());
                if (houseAdapter != null) {
                    houseAdapter.selectedArea = publicList.get(position).getFy_areaname();
                    houseAdapter.notifyDataSetChanged();
                }

            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request objects and hides the dialog when the screen is destroyed.
        if (houseListRequest != null) {
            houseListRequest.cancel();
            houseListRequest = null;
        }
        if (replaceRequest != null) {
            replaceRequest.cancel();
            replaceRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*提交替换*/
    public void submitReplace() {
        loadingDialog.showLoading();
        if (replaceRequest == null) {
            replaceRequest = new HouseCategoryTwoEditRequest(this, "addProductHttp");
        }
        // Sends the "replace" flag and the houseJiuId entry as the target, published as "1", with
        // the selected unid as the replacement; the result arrives under "addProductHttp".
        replaceRequest.setSubmitFlag("replace");
        replaceRequest.setHouseUnid(houseId);
        replaceRequest.setPublished("1");

        replaceRequest.setReplaceUnid(selectedUnid);
        replaceRequest.execute();
    }

}
