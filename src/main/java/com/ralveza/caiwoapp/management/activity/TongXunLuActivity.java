/*
 * Runs a two-step flow whose requests both answer in onResult, told apart by their tags. onCreate
 * reads the phone book at once and sends the usable numbers to ImportValidate ("validate"). The
 * reply fills a ContactListAdapter2 in which the user ticks contacts, and the import button sends
 * adapter.selectedContacts to CustomerImport ("import"). A successful import sets a result and
 * closes the screen. The loading dialog is shown before each request and hidden on every reply.
 */
package com.ralveza.caiwoapp.management.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.adapter.ContactListAdapter2;
import com.ralveza.caiwoapp.management.request.CustomerImport;
import com.ralveza.caiwoapp.management.request.ImportValidate;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports customers from the phone book (XinKeHuActivity, request 406): the phone's mobile numbers are
 * checked by customer/import_validate, the user ticks the free ones and customer/import adds them.
 */
public class TongXunLuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ListView listView;
    private TextView emptyText;
    private ContactListAdapter2 adapter;
    private LoadingDialog loadingDialog;
    private ImportValidate validateRequest;
    private CustomerImport importRequest;
    /**
     * Turns the contact lists into the JSON bodies of both requests.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongxunlu);
        loadingDialog = new LoadingDialog(this);
        ImageView backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.view_header_title_Tx)).setText("导入通讯录");
        findViewById(R.id.activity_tongxunlu_daoru).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.activity_tongxunlu_listview);
        emptyText = (TextView) findViewById(R.id.activity_tongxunlu_empty);
        validateContacts();
    }

    /** Reads the phone book's 11-digit mobile numbers (a "+86", spaces and dashes dropped) and sends them to be checked. */
    public void validateContacts() {
        List<TongXunLuBean.TongXunLuData> contacts = new ArrayList<>();
        // Only two columns are asked for, so index 0 is the name and index 1 is the number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Every "+86" is removed, then spaces and dashes: "+86 139-1234-5678" becomes
                // "13912345678". Other characters such as brackets stay, so such numbers fail the
                // check below.
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replace("+86", "").replaceAll("[ -]", "");
                // Only named entries holding an 11-digit number that starts with 1 are kept. The
                // same number saved twice is sent twice.
                if (name != null && !name.trim().isEmpty() && number.startsWith("1") && number.length() == 11) {
                    TongXunLuBean.TongXunLuData data = new TongXunLuBean.TongXunLuData();
                    data.setName(name.trim());
                    data.setMobile(number);
                    contacts.add(data);
                }
            }
            cursor.close();
        }
        // With no usable contacts no request is made, and the empty view shows at once.
        if (contacts.isEmpty()) {
            showEmpty();
            return;
        }
        loadingDialog.showLoading();
        validateRequest = new ImportValidate(this, "validate");
        validateRequest.setJson(gson.toJson(contacts));
        validateRequest.execute();
    }

    private void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_tongxunlu_daoru:
                // The adapter exists only after a successful validation, so before that the button
                // only shows the prompt.
                if (adapter == null || adapter.selectedContacts.isEmpty()) {
                    ToastUtil.toastShortMessage("请选择联系人");
                    return;
                }
                loadingDialog.showLoading();
                importRequest = new CustomerImport(this, "import");
                importRequest.setJson(gson.toJson(adapter.selectedContacts));
                importRequest.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Hidden for either tag, whether the reply parses or not.
        loadingDialog.hideLoading();
        if (tag.equals("validate")) {
            TongXunLuListBean bean = JsonUtils.fromJson(result, TongXunLuListBean.class);
            // An error code, a null list or an empty list all lead to the empty view instead of a
            // list.
            if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null && !bean.getData().isEmpty()) {
                adapter = new ContactListAdapter2(bean.getData());
                listView.setAdapter(adapter);
            } else {
                showEmpty();
            }
        } else if (tag.equals("import")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && "1".equals(bean.getCode())) {
                // The caller receives MyApplication.designWidth as the result code.
                setResult(MyApplication.designWidth);
                finish();
            } else if (bean != null) {
                ToastUtil.toastShortMessage(bean.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any request still pending is cancelled when the screen goes away.
        if (validateRequest != null) {
            validateRequest.cancel();
        }
        if (importRequest != null) {
            importRequest.cancel();
        }
        loadingDialog.hideLoading();
    }
}
