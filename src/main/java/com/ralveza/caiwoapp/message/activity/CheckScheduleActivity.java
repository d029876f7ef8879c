/*
 * Shows one schedule entry and lets the user edit or delete it. onCreate builds the views;
 * readIntent then creates the loading dialog and, if a "richengId" extra is present, loads the
 * detail with a ScheduleDetailRequest tagged "chekricheng". The edit button opens
 * CreateScheduleActivity for a result and copies any returned time and reminder text into the
 * view; it also sets the changed flag, which makes leaving the screen post a RiChengUpdate on
 * EventBus. Deleting goes through a confirm dialog and a ScheduleDelRequest tagged "delete". When
 * that succeeds, matching device calendar events are removed and the screen finishes with a result
 * code.
 */
package com.ralveza.caiwoapp.message.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CheckScheckBean;
import com.ralveza.caiwoapp.app.bean.RiChengUpdate;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.request.ScheduleDelRequest;
import com.ralveza.caiwoapp.message.request.ScheduleDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.CalendarHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CheckScheduleActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleText, rightText;
    private ImageView backImage;

    private TextView contentText;

    private TextView timeText;

    private TextView stateText;

    private RelativeLayout stateLayout;
    private TextView operateText;

    private ScheduleDetailRequest loader;
    private CheckScheckBean bean;
    /**
     * This stays empty when the intent has no "richengId", and in that case no detail request is
     * sent.
     */
    private String scheduleId = "";

    private ScheduleDelRequest deleter;
    public LoadingDialog progressDialog;
    /**
     * Holds "no" until an edit returns with the expected result code, then "yes"; both exit paths
     * check it to decide whether to post a RiChengUpdate.
     */
    private String changed = "no";

    /**
     * Shows the dialog, then sends the current scheduleId with the reused detail loader; onResult
     * hides the dialog when the response comes back.
     */
    public void requestDetail() {
        progressDialog.showLoading();
        if (loader == null) {
            loader = new ScheduleDetailRequest(this, "chekricheng");
        }
        loader.setId(scheduleId);
        loader.execute();
    }

    /**
     * Sends the same scheduleId to the reused delete request; onResult handles success by
     * finishing the screen and failure with a toast.
     */
    public void deleteSchedule() {
        progressDialog.showLoading();
        if (deleter == null) {
            deleter = new ScheduleDelRequest(this, "delete");
        }
        deleter.setId(scheduleId);
        deleter.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_schedule);
        // initViews runs first because readIntent may start the detail request at once, and its
        // result writes into the text views.
        initViews();
        readIntent();
    }

    public void readIntent() {
        // The dialog must exist before requestDetail is called just below, which shows it.
        progressDialog = new LoadingDialog(this);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("richengId") != null) {
            scheduleId = getIntent().getExtras().getString("richengId");
            requestDetail();
        }
    }

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("查看日程");
        backImage.setOnClickListener(this);

        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("编辑");
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);

        contentText = findViewById(R.id.activity_check_schedule_content);
        timeText = findViewById(R.id.activity_check_schedule_time);

        stateLayout = findViewById(R.id.activity_check_schedule_Huodong);
        stateText = findViewById(R.id.activity_check_schedule_Huodong_State);
        operateText = findViewById(R.id.activity_check_schedule_Oprate);

        operateText.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // Tells other screens the schedule changed, but only when an edit returned; a
                // plain back press posts nothing.
                if (changed.equals("yes")) {
                    RiChengUpdate update = new RiChengUpdate();
                    update.setType("has");
                    EventBus.getDefault().post(update);
                }
                finish();
                break;

            case R.id.activity_check_schedule_Oprate:
                showDeleteDialog();
                break;

            case R.id.view_header_rightTx:
                // Editing is ignored until the detail has loaded, because the extras come from
                // bean.
                if (bean == null || bean.getData() == null) {
                    break;
                }
                Intent intent = new Intent(this, CreateScheduleActivity.class);
                Bundle bundle = new Bundle();
                // The editor receives type "update" together with the current id, title, start and
                // end times, reminder name and reminder id; String.valueOf turns a null reminder
                // name into the text "null".
                bundle.putString("type", "update");
                bundle.putString("title", bean.getData().getTitle());
                bundle.putString("richengId", scheduleId);
                bundle.putString("kaishishijian", bean.getData().getStart_time());
                bundle.putString("jieshushijian", bean.getData().getEnd_time());
                bundle.putString("zhaungtaimingcheng", String.valueOf(bean.getData().getRemind_name()));
                bundle.putString("tixing", String.valueOf(bean.getData().getRemind_id()));
                intent.putExtras(bundle);
                // Request code 309 is the value onActivityResult checks before it applies the
                // edit.
                startActivityForResult(intent, 309);
                break;
        }
    }

    @Override
    public void onResult(String result, String url) {
        if (url.equals("chekricheng")) {
            bean = JsonUtils.fromJson(result, CheckScheckBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // The detail fields are only written when the code is "1"; the start time goes
                // into timeText and the reminder name into stateText.
                contentText.setText(bean.getData().getTitle());
                stateText.setText(bean.getData().getRemind_name());
                timeText.setText(bean.getData().getStart_time());
            }
        } else if (url.equals("delete")) {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("日程删除成功");
                // The device calendar events are removed before finish, while contentText still
                // holds the title used to match them.
                addToCalendar();
                // The result code is MyApplication.designWidth, the same value this screen expects
                // from the editor in onActivityResult.
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastShortMessage("日程删除失败");
            }
        }
        progressDialog.hideLoading();
    }

    public void addToCalendar() {
        if (checkCalendarPermission()) {
            CalendarHelper.deleteEventsByTitle(this, contentText.getText().toString());
        }
    }

    public boolean checkCalendarPermission() {
        // Returns true when no runtime permission is needed or write access is already granted.
        // Otherwise it asks for both calendar permissions with request code 100 and returns false,
        // so that delete skips the calendar cleanup.
        if (PhoneUtils.needsRuntimePermission()) {
            //检察是否添加权限
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR};
                requestPermissions(mPermissionList, 100);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an editor result with the same designWidth result code counts; an empty "shijian"
        // or "tixing" value keeps the text already shown.
        if (requestCode == 309 && resultCode == MyApplication.designWidth) {
            if (data != null) {
                if (data.getExtras() != null) {
                    if (data.getExtras().getString("shijian") != null && !TextUtils.isEmpty(data.getExtras().getString("shijian"))) {
                        timeText.setText(data.getExtras().getString("shijian"));
                    }
                    if (data.getExtras().getString("tixing") != null && !TextUtils.isEmpty(data.getExtras().getString("tixing"))) {
                        stateText.setText(data.getExtras().getString("tixing"));
                    }
                }
            }
            // The flag is set even when the returned intent carries no extras.
            changed = "yes";
        }
    }

    public void showDeleteDialog() {
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The title is set to an empty string so the dialog shows only the delete question.
        dialog.setTitleText("");
        dialog.setContentText("是否要删除该日程?");

        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // The delete request is sent only on confirm; cancelling or touching outside just
                // closes the dialog.
                deleteSchedule();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the header back image, posting the update first if an edit
        // happened, then finishing; the key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (changed.equals("yes")) {
                RiChengUpdate update = new RiChengUpdate();
                update.setType("has");
                EventBus.getDefault().post(update);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (deleter != null) {
            deleter.cancel();
            deleter = null;
        }

        // The dialog is hidden and dropped so a late callback cannot show it on a destroyed
        // screen.
        if (progressDialog != null) {
            progressDialog.hideLoading();
            progressDialog = null;
        }
    }
}
