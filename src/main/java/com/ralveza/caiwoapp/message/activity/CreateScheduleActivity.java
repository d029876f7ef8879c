/*
 * Creates a new schedule or edits an existing one, then mirrors it into the device calendar. The
 * intent picks the mode: a "type" extra fills the form from the existing schedule, while otherwise
 * optional "content" and "shijian" extras prefill the text and a fixed start time. Choosing a
 * start time sends ScheduleRemindRequest for the reminder options that fit it; these fill a
 * drop-down, and picking one sets remindType. Submitting sends ScheduleAddRequest, and every reply
 * comes back through onResult, told apart by the tag given to each request. On success the
 * activity posts a RiChengUpdate event, replaces or adds the calendar event when permission
 * allows, sets a result and finishes.
 */
package com.ralveza.caiwoapp.message.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CreateScheduleTimeBean;
import com.ralveza.caiwoapp.app.bean.RiChengUpdate;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.CreateScheduleTimeAdapter;
import com.ralveza.caiwoapp.message.request.ScheduleAddRequest;
import com.ralveza.caiwoapp.message.request.ScheduleRemindRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.rili.CalendarHelper;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CreateScheduleActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView createButton;
    private EditText contentEdit;
    public TextView beginTimeText;
    public TextView endTimeText;
    private RelativeLayout beginTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout activityLayout;
    private TextView activityStateText;
    private ListView activityList;
    private RelativeLayout calendarLayout;
    private View dropdownMask;

    private ScheduleRemindRequest createTimeHttp;
    private ScheduleRemindRequest timeHttp;
    /**
     * Last parsed reminder-option reply; both option requests overwrite it.
     */
    private CreateScheduleTimeBean timeBean;
    private CreateScheduleTimeAdapter timeAdapter;
    /**
     * Reminder options shown in the drop-down. Each successful option reply replaces them, and the
     * item click listener reads them by position.
     */
    private List<CreateScheduleTimeBean.CreateScheduleTimeData> timeList = new ArrayList<>();

    /**
     * Current time in "yyyy-MM-dd HH:mm" form, taken once when the picker is built. It is both the
     * picker's lower bound and the time the picker opens at.
     */
    private String nowTime;
    /**
     * Which field the next picked date goes to: "jieshushijian" means the end time, and anything
     * else means the start time.
     */
    private String pickerTarget = "";
    private DatePicker datePicker;
    /**
     * Id of the chosen reminder option as a string. The create button refuses to submit while it
     * is empty.
     */
    private String remindType = "";

    private String content;
    /**
     * Id sent with the add request. It holds the "richengId" extra when editing and otherwise
     * keeps its initial value.
     */
    private String scheduleId = "";
    private String startTime;
    private String endTime;
    private String calendarName;
    /**
     * Set from the "type" extra when editing. Only the value "update" sends onResult down the edit
     * path.
     */
    private String actionType = "";

    private ScheduleAddRequest createHttp;
    private LoadingDialog loadingDialog;
    /**
     * Title the schedule had when editing began. On a successful edit, calendar events with this
     * title are deleted before the new one is added.
     */
    private String originalTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_schedule);
        initView();
        initData();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if(getIntent() != null && getIntent().getExtras() != null){
            // Edit mode copies the extras straight into the form and sends no option request, so
            // the drop-down loads only when its row is tapped.
            if (getIntent().getExtras().getString("type") != null) {
                titleText.setText("编辑日程");
                actionType = getIntent().getExtras().getString("type");
                scheduleId = getIntent().getExtras().getString("richengId");
                content = getIntent().getExtras().getString("title");
                startTime = getIntent().getExtras().getString("kaishishijian");
                endTime = getIntent().getExtras().getString("jieshushijian");
                calendarName = getIntent().getExtras().getString("zhaungtaimingcheng");
                remindType = getIntent().getExtras().getString("tixing");

                contentEdit.setText(content);
                originalTitle = content;
                beginTimeText.setText(startTime);
                endTimeText.setText(endTime);
                activityStateText.setText(calendarName);
            } else {
                if (getIntent().getExtras().getString("content") != null) {
                    content = getIntent().getExtras().getString("content");
                    contentEdit.setText(content);
                }
                // A "shijian" extra fixes the start time: options are requested for it, and the
                // start row is disabled so the picker cannot change it.
                if (getIntent().getExtras().getString("shijian") != null) {
                    startTime = getIntent().getExtras().getString("shijian");
                    requestTimes(startTime);
                    beginTimeText.setText(startTime);
                    beginTimeLayout.setEnabled(false);
                }
            }
        }
    }

    public void requestTimes(String startTime){
        loadingDialog.showLoading();
        if(timeHttp == null){
            timeHttp = new ScheduleRemindRequest(this, "time");
        }
        // Both option requests send a time and differ only in their tag, which lets onResult
        // decide whether the drop-down should also be toggled.
        timeHttp.setDatetime(startTime);
        timeHttp.execute();
    }

    public void requestTimeList(String endTime){
        loadingDialog.showLoading();
        if(createTimeHttp == null){
            // The tag "mCreateScheduleTimeHttp2" makes the reply open or close the drop-down as
            // well as fill it.
            createTimeHttp = new ScheduleRemindRequest(this, "mCreateScheduleTimeHttp2");
        }
        createTimeHttp.setDatetime(endTime);
        createTimeHttp.execute();
    }

    public void submitSchedule(){
        loadingDialog.showLoading();
        if(createHttp == null){
            createHttp = new ScheduleAddRequest(this, "create");
        }
        // Sends the id, the reminder option id, the title and the start time. Title and start time
        // are read from the views at send time.
        createHttp.setId(scheduleId);
        createHttp.setRemindId(remindType);
        createHttp.setTitle(contentEdit.getText().toString());
        createHttp.setStartTime(beginTimeText.getText().toString());
        createHttp.execute();
    }

    public void initView() {
        calendarLayout = (RelativeLayout) findViewById(R.id.chuangjianrili_relayout);

        dropdownMask = findViewById(R.id.xinjianricheng_view);
        dropdownMask.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("新建日程");
        createButton = (TextView) findViewById(R.id.activity_create_richeng_Create);
        contentEdit = (EditText) findViewById(R.id.activity_create_richeng_Ed);
        beginTimeText = (TextView) findViewById(R.id.activity_create_richeng_BeginTime);
        endTimeText = (TextView) findViewById(R.id.activity_create_richeng_EndTime);
        beginTimeLayout = (RelativeLayout) findViewById(R.id.activity_create_richeng_BeginTime_layout);
        endTimeLayout = (RelativeLayout) findViewById(R.id.activity_create_richeng_EndTime_layout);
        activityLayout = (RelativeLayout) findViewById(R.id.activity_create_richeng_HuoDong);
        activityStateText = (TextView) findViewById(R.id.activity_create_richeng_HuoDong_State);
        activityList = (ListView) findViewById(R.id.activity_create_richeng_HuoDong_State_list);

        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);

        initDatePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_create_richeng_Create:
                // Checks run in the order content, start time, reminder option. The first missing
                // one shows its toast and nothing is sent.
                if(!TextUtils.isEmpty(contentEdit.getText().toString())){
                    if(!TextUtils.isEmpty(beginTimeText.getText().toString())){
                        if(!TextUtils.isEmpty(remindType)){
                            submitSchedule();
                        }else{
                            ToastUtil.toastLongMessage("请输入日程提醒周期");
                        }
                    }else{
                        ToastUtil.toastLongMessage("请输入日程开始时间");
                    }
                }else{
                    ToastUtil.toastLongMessage("请输入日程内容");
                }
                break;
            case R.id.activity_create_richeng_BeginTime_layout:
                pickerTarget = "kaishishijian";
                // The picker always opens at the time taken in initDatePicker, not at the field's
                // current text.
                datePicker.show(nowTime);
                break;
            case R.id.activity_create_richeng_EndTime_layout:
                pickerTarget = "jieshushijian";
                datePicker.show(nowTime);
                break;
            case R.id.activity_create_richeng_HuoDong:
                // With no options loaded, the tap fetches them for startTime and the reply opens
                // the list. Otherwise the tap toggles the list together with its mask.
                if(!timeList.isEmpty()){
                    if(activityList != null){
                        if(activityList.getVisibility() == View.VISIBLE){
                            activityList.setVisibility(View.GONE);
                            dropdownMask.setVisibility(View.GONE);
                        }else{
                            activityList.setVisibility(View.VISIBLE);
                            dropdownMask.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    requestTimeList(startTime);
                }
                break;
            case R.id.xinjianricheng_view:
                // Tapping the mask outside the drop-down closes the list and the mask.
                activityList.setVisibility(View.GONE);
                dropdownMask.setVisibility(View.GONE);
                break;
            default:break;
        }
    }

    private void initDatePicker(){
        // Uses the same "yyyy-MM-dd HH:mm" pattern that parseTimeMillis reads back.
        nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The picker range runs from the current time to the fixed upper bound passed after the
        // listener.
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateText) {
                // Picking a start time also requests the options for it, replacing any loaded
                // list. Picking an end time only updates the text.
                if(pickerTarget.equals("jieshushijian")){
                    endTimeText.setText(dateText);
                }else{
                    beginTimeText.setText(dateText);
                    requestTimes(dateText);
                }
            }
        }, nowTime, "2039-12-31 00:00");
        datePicker.setShowTime(true);
        datePicker.setLoop(false);
    }

    @Override
    public void onResult(String response, String type) {
        if(type.equals("time")){
            Log.e("aaaxxxddd","result===" + response);
            // This reply fills the list and sets its click handler but leaves the drop-down's
            // visibility unchanged. An empty option list shows a toast asking for a correct time.
            if(response != null && !response.equals("")){
                timeBean = JsonUtils.fromJson(response, CreateScheduleTimeBean.class);
                if(timeBean != null && timeBean.getCode().equals("1")){
                    if(timeBean.getData() != null && !timeBean.getData().isEmpty()){
                        timeList = timeBean.getData();
                        timeAdapter = new CreateScheduleTimeAdapter(timeList);
                        activityList.setAdapter(timeAdapter);
                        setTimeItemClick();
                    }else{
                        ToastUtil.toastLongMessage("请选择正确的时间");
                    }
                }
            }
        }else if(type.equals("mCreateScheduleTimeHttp2")){
            timeBean = JsonUtils.fromJson(response, CreateScheduleTimeBean.class);
            if(timeBean != null && timeBean.getCode().equals("1")){
                if(timeBean.getData() != null && !timeBean.getData().isEmpty()){
                    timeList = timeBean.getData();
                    timeAdapter = new CreateScheduleTimeAdapter(timeList);
                    activityList.setAdapter(timeAdapter);
                    // This reply follows a tap on the reminder row, so it toggles the list the
                    // same way that tap does once options exist.
                    if(activityList.getVisibility() == View.VISIBLE){
                        activityList.setVisibility(View.GONE);
                        dropdownMask.setVisibility(View.GONE);
                    }else{
                        activityList.setVisibility(View.VISIBLE);
                        dropdownMask.setVisibility(View.VISIBLE);
                    }
                    setTimeItemClick();
                }else{
                    ToastUtil.toastLongMessage("请选择正确的时间");
                }
            }
        }else if(type.equals("create")){
            // Runs for every "create" reply, successful or not.
            if(AppConstants.refreshGrade.equals("dengji")){
                AppConstants.refreshGrade="yes";
            }
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            if(bean != null && bean.getCode().equals("1")){
                RiChengUpdate update = new RiChengUpdate();
                update.setType("has");
                EventBus.getDefault().post(update);
                if(actionType.equals("update")) {
                    // The old calendar entry is removed by its original title before the edited
                    // one is added. Deleting is skipped without calendar permission.
                    deleteCalendarEvent(originalTitle);
                    // When permission is missing, the request dialog is shown and no event is
                    // added at this point. The else branch calls the check again.
                    if(checkCalendarPermission()){
                        addCalendarEvent();
                    }else{
                        checkCalendarPermission();
                    }
                    ToastUtil.toastLongMessage("日程修改成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The edit result returns the new start time and the chosen reminder label to
                    // the caller.
                    bundle.putString("shijian", beginTimeText.getText().toString());
                    bundle.putString("tixing", activityStateText.getText().toString());
                    intent.putExtras(bundle);
                    setResult(MyApplication.designWidth, intent);
                    finish();
                } else {
                    ToastUtil.toastLongMessage("日程创建成功");
                    if(checkCalendarPermission()){
                        addCalendarEvent();
                    }else{
                        checkCalendarPermission();
                    }
                    setResult(MyApplication.designWidth);
                    finish();
                }
            } else {
                // On failure the screen stays open with the form intact, so the user can submit
                // again.
                if(actionType.equals("update")){
                    ToastUtil.toastShortMessage("日程修改失败，请重新操作");
                }else{
                    ToastUtil.toastShortMessage("日程创建失败，请重新操作");
                }
            }
        }
        // Hidden after every reply, whatever its tag and outcome.
        loadingDialog.hideLoading();
    }

    public void addCalendarEvent(){
        if(checkCalendarPermission()){
            long beginTimeStamp = 0;
            long intervalTimeMill = 0;
            int minute = 0;
            // The start time comes from the view text. A text that fails to parse yields the
            // current time (see parseTimeMillis).
            beginTimeStamp = parseTimeMillis(beginTimeText.getText().toString());
            // The reminder offset is chosen from the label text. For example, a label containing
            // 10分钟 gives 10 * 60 * 1000 = 600000 ms and minute 10. A label matching no branch
            // leaves both at 0.
            if(activityStateText.getText().equals("活动开始前")){
                intervalTimeMill = 1 * 60 * 1000;
                minute = 1;
            }else if(activityStateText.getText().toString().contains("5分钟")){
                intervalTimeMill = 5 * 60 * 1000;
                minute = 5;
            }else if(activityStateText.getText().toString().contains("10分钟")){
                intervalTimeMill = 10 * 60 * 1000;
                minute = 10;
            }else if(activityStateText.getText().toString().contains("30分钟")){
                intervalTimeMill = 30 * 60 * 1000;
                minute = 30;
            }else if(activityStateText.getText().toString().contains("1小时")){
                intervalTimeMill = 60 * 60 * 1000;
                minute = 60;
            }
            // The content text is passed as both the event title and its description.
            CalendarHelper.insertEvent(this, contentEdit.getText().toString(), contentEdit.getText().toString(), beginTimeStamp, intervalTimeMill, minute);
        }
    }

    public void deleteCalendarEvent(String title){
        if(checkCalendarPermission()){
            CalendarHelper.deleteEventsByTitle(this, title);
        }
    }

    /**
     * Returns true at once when PhoneUtils reports that no runtime check is needed. Otherwise it
     * returns true only if WRITE_CALENDAR is granted; if not, it requests write and read calendar
     * access with request code 100 and returns false.
     */
    public boolean checkCalendarPermission(){
        if (PhoneUtils.needsRuntimePermission()) {
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // 请求日历权限
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                        100
                );
                return false;
            }else{
                return true;
            }
        } else {
            return true;
        }
    }

    public long parseTimeMillis(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            // If the text does not parse, the exception is swallowed and date keeps the current
            // time, so the result is the current time in milliseconds.
            date = sdf.parse(time);
        } catch (ParseException e) {}
        return date.getTime();
    }

    public void setTimeItemClick(){
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row shows the option's name while remindType takes its id. addCalendarEvent
                // later reads the label, and the add request sends the id.
                activityStateText.setText(timeList.get(position).getName() + "");
                remindType = String.valueOf(timeList.get(position).getId());
                activityList.setVisibility(View.GONE);
                dropdownMask.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending add and option requests are cancelled, and the option list is cleared and
        // dropped, but only when it is non-empty.
        if(createHttp != null){
            createHttp.cancel();
            createHttp = null;
        }
        if(timeHttp != null){
            timeHttp.cancel();
            timeHttp = null;
        }
        if(datePicker != null){
            datePicker = null;
        }
        if(timeList != null && !timeList.isEmpty()){
            timeList.clear();
            timeList = null;
        }
    }
}
