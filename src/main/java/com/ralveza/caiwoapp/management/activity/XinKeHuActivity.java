/*
 * Shows the user's customer list, fetched through CustomerIndex with type "0", and switches
 * between the list and an empty-state text. It also offers three entry points: long-press delete,
 * a header button that opens an add screen chosen by the stored section id, and a contacts import
 * behind the READ_CONTACTS permission. Both the list and delete requests report to onResult under
 * their tags. A successful result from a child screen reloads the list and sets resultFlag.
 * Leaving by the back button or back key then marks MyApplication.userAvatarCache.
 */
package com.ralveza.caiwoapp.management.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.KeHuLieBiaoBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.DeleteItemDialog;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.IncreaseUserFaPaiActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.NewCustomerAdapter;
import com.ralveza.caiwoapp.management.request.CustomerDelete;
import com.ralveza.caiwoapp.management.request.CustomerIndex;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class XinKeHuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView rightView;
    private TextView titleView;
    private RelativeLayout contactLayout;
    private ListView customerListView;
    private NewCustomerAdapter customerListAdapter;
    private KeHuLieBiaoBean customerListBean;
    private CustomerIndex customerListRequest;
    private LoadingDialog loadingDialog;
    private TextView emptyView;
    /**
     * Becomes "yes" only in onActivityResult after a child screen returns
     * MyApplication.designWidth; both back paths copy that into MyApplication.userAvatarCache.
     */
    private String resultFlag = "";
    private DeleteItemDialog bottomDialog;
    /**
     * Captured on long press together with selectedCustomerId; the delete response removes the row
     * at this index.
     */
    private int selectedIndex;
    /**
     * Holds the same list instance the adapter shows, so removing from it after a delete changes
     * the displayed rows.
     */
    private List<KeHuLieBiaoBean.DataBeanX.DataBean> customerList;
    private CustomerDelete deleteCustomerRequest;
    private String selectedCustomerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinjian_kehu);
        loadingDialog = new LoadingDialog(this);
        initView();
        loadCustomerList();
    }

    public void loadCustomerList() {
        // One request object is reused for the first load and every reload after a child screen
        // reports success.
        if (null == customerListRequest) {
            customerListRequest = new CustomerIndex(this, "list");
        }
        customerListRequest.setType("0");
        customerListRequest.execute();
        loadingDialog.showLoading();
    }

    public void initView() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("");
        rightView = (TextView) findViewById(R.id.view_header_rightTx);
        rightView.setText("");
        rightView.setVisibility(View.VISIBLE);
        contactLayout = (RelativeLayout) findViewById(R.id.activity_xinjian_kehu_Relayout);
        customerListView = (ListView) findViewById(R.id.activity_xinjian_kehu_List);
        backButton.setOnClickListener(this);
        rightView.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.activity_xinjian_kehu_empty);
        // Long presses can only happen once the adapter exists, and the adapter is set only after
        // customerList is assigned, so the listener's lookup into customerList has data.
        setItemLongClickListener();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                if (resultFlag.equals("yes")) {
                    MyApplication.userAvatarCache = "yes";
                }
                finish();
                break;
            case R.id.view_header_rightTx:
                // The section id chooses the add screen. "2" opens IncreaseUserActivity; "3" and
                // "4" open IncreaseUserFaPaiActivity with formType "change" or "zulin"; "8" opens
                // it without extras. Any other value does nothing. All use request code 310.
                if (SpUtils.getInstance(this).getSection_id().equals("2")) {
                    Intent intent = new Intent(this, IncreaseUserActivity.class);
                    startActivityForResult(intent, 310);
                } else if (SpUtils.getInstance(this).getSection_id().equals("3")) {
                    Intent intent = new Intent(this, IncreaseUserFaPaiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formType", "change");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 310);
                } else if (SpUtils.getInstance(this).getSection_id().equals("4")) {
                    Intent intent = new Intent(this, IncreaseUserFaPaiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formType", "zulin");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 310);
                } else if (SpUtils.getInstance(this).getSection_id().equals("8")) {
                    Intent intent = new Intent(this, IncreaseUserFaPaiActivity.class);
                    startActivityForResult(intent, 310);
                }
                break;
            case R.id.activity_xinjian_kehu_Relayout:
                // Without the permission this click only requests it (request code 1). The
                // contacts screen opens, with request code 406, only when access is already
                // granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    startActivityForResult(new Intent(this, TongXunLuActivity.class), 406);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the header back button: the flag is recorded and the screen finishes,
                // and the key is still passed on to super.
                if (resultFlag.equals("yes")) {
                    MyApplication.userAvatarCache = "yes";
                }
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(String resultStr, String URL) {
        if (URL.equals("list")) {
            // A null body is ignored. A success code with a non-empty list shows it, creating the
            // adapter on first use and swapping its data afterwards; an empty list or a failure
            // code shows the empty text.
            if (resultStr != null) {
                customerListBean = JsonUtils.fromJson(resultStr, KeHuLieBiaoBean.class);
                if (customerListBean != null && customerListBean.getCode().equals("1")) {
                    if (customerListBean.getData().getData() != null && !customerListBean.getData().getData().isEmpty()) {
                        customerListView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        customerList = customerListBean.getData().getData();
                        if (customerListAdapter == null) {
                            customerListAdapter = new NewCustomerAdapter(customerList, this);
                            customerListView.setAdapter(customerListAdapter);
                        } else {
                            customerListAdapter.setCustomers(customerList);
                            customerListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        customerListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    customerListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else if (URL.equals("")) {
            BaseBean baseBean = JsonUtils.fromJson(resultStr, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // The index check guards against the list having changed since the long press.
                // When the last row is removed, the empty text replaces the list.
                if (selectedIndex < customerList.size()) {
                    customerList.remove(selectedIndex);
                }
                customerListAdapter.setCustomers(customerList);
                customerListAdapter.notifyDataSetChanged();
                if (customerList.size() == 0) {
                    customerListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.toastShortMessage("" + baseBean.getMsg());
            }
        }
        // Runs for every tag, including responses with null bodies, so the loading dialog never
        // stays up after a reply.
        loadingDialog.hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes count only with result code MyApplication.designWidth. A contacts
        // return (406) just reloads. An add return (310) also posts a "homepage2" EventMessage and
        // closes this screen.
        if (requestCode == 406 && resultCode == MyApplication.designWidth) {
            resultFlag = "yes";
            loadCustomerList();
        } else if (requestCode == 310 && resultCode == MyApplication.designWidth) {
            resultFlag = "yes";
            loadCustomerList();      //刷新 客户列表
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessage("homepage2");
            EventBus.getDefault().post(eventMessage);
            finish();
        }
    }

    public void setItemLongClickListener() {
        customerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the row and its id as a string before showing the dialog; returning
                // false leaves the long press unconsumed.
                selectedIndex = position;
                selectedCustomerId = String.valueOf(customerList.get(position).getId());
                showBottomDialog();
                return false;
            }
        });
    }

    public void showBottomDialog() {
        // The dialog is created, configured and sized only once; later long presses just show the
        // same instance again.
        if (null == bottomDialog) {
            bottomDialog = new DeleteItemDialog(this);
            bottomDialog.setCancelable(false);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.showFixedSize(Gravity.CENTER);
        }
        bottomDialog.show();
    }

    public void requestDeleteCustomer() {
        loadingDialog.showLoading();
        if (deleteCustomerRequest == null) {
            // Built once and reused, and each call sends the id captured by the most recent long
            // press.
            deleteCustomerRequest = new CustomerDelete(this, "");
        }
        deleteCustomerRequest.setCustomerId(selectedCustomerId);
        deleteCustomerRequest.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending list and delete requests so their responses cannot reach this destroyed
        // screen, and releases the dialog.
        super.onDestroy();
        if (customerListRequest != null) {
            customerListRequest.cancel();
            customerListRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (bottomDialog != null) {
            bottomDialog.release();
            bottomDialog = null;
        }

        if (deleteCustomerRequest != null) {
            deleteCustomerRequest.cancel();
            deleteCustomerRequest = null;
        }
    }
}
