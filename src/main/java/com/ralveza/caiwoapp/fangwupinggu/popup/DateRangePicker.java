/*
 * Builds a dialog at the bottom of the screen for choosing a day in the week after a start time
 * and an hourly slot, and reports the pick as one string through OnDateSelectListener. The
 * constructor accepts only start and end strings in strict yyyy-MM-dd HH:mm form. Otherwise it
 * returns with valid left false and no dialog built, and the public methods that check valid
 * return early. showForDate runs syncCalendar, buildDayList, bindPickerListeners and
 * setCurrentDate in that order before showing the dialog, since each step reads fields the
 * previous one filled. The wheel listeners record the chosen day and slot positions, which the
 * confirm handler reads to build the result.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.DateUtils;
import com.ralveza.caiwoapp.utils.rili.DatePickerView;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class is a dialog to select a date
 */
public class DateRangePicker {

    private Context context;
    private Dialog dialog;
    private OnDateSelectListener listener;

    /**
     * Bit flags: HOUR is 1 and MINUTE is 2, so both together make 3. selectedFields stores a
     * combination of them.
     */
    public enum TimeUnit2 {

        HOUR(1), MINUTE(1 << 1); // 定义枚举类型

        public int flagValue;

        TimeUnit2(int flag) {
            this.flagValue = flag;
        }
    }


    public DatePickerView datePicker;  // 选择日期
    public DatePickerView timeSlotPicker;  // 选择时间段
    private TextView cancelText, selectText;        // 取消、选择
    private TextView yearText, dayText, hourText, minuteText;   // 年、日、时、分
    private TextView selectAllText;                 //全部
    private LinearLayout hiddenLayout;          // 隐藏布局

    /**
     * Filled by syncCalendar from the two bounds. Months are 1-based (January is 1) because it
     * adds 1 to Calendar.MONTH, which counts from 0.
     */
    private int startYear = 0;
    private int startMonth = 0;
    private int startDay = 0;
    private int startHour = 0;
    private int startMinute = 0;
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;
    private int endHour = 0;
    private int endMinute = 0;

    /**
     * Set by syncCalendar to mark which units differ between start and end; see there for how they
     * combine.
     */
    private boolean yearDiff = false;             //跨年
    private boolean monthDiff = false;            //跨月
    private boolean dayDiff = false;              //跨天
    private boolean hourDiff = false;             //跨时
    private boolean minuteDiff = false;           //跨分

    // 时、分选择标志位
    private int selectedFields =  TimeUnit2.HOUR.flagValue
            + TimeUnit2.MINUTE.flagValue;

    // 日期格式是否有效
    private boolean valid = false;

    /**
     * Candidate wheel values as zero-padded strings. buildDayList appends to them, and
     * setCurrentDate, initDaysForCurrentMonth and updateHours clear and rebuild some of them from
     * the start and end bounds.
     */
    public ArrayList<String> years = new ArrayList<String>();
    public ArrayList<String> months = new ArrayList<String>();
    public ArrayList<String> days = new ArrayList<String>();
    public ArrayList<String> hours = new ArrayList<String>();
    public ArrayList<String> minutes = new ArrayList<String>();

    /**
     * calendar is the working position that the setters and wheel listeners move; startCalendar
     * and endCalendar hold the fixed bounds parsed in the constructor.
     */
    public Calendar calendar;
    public Calendar startCalendar;
    public Calendar endCalendar;


    /**
     * Raw start string; buildDayList parses it again to derive its seven day entries.
     */
    private String startTime = ""; // 起始时间
    public MyWalletActivity activity;

    private List<String> tempList = new ArrayList<>();




    /**
     * Constructor function - Set the value that display at first time
     * @param context
     * @param listener
     * @param startDate : start date - pattern: yyyy-MM-dd HH:mm
     * @param endDate : end date - pattern: yyyy-MM-dd HH:mm
     */
    public DateRangePicker(Context context, OnDateSelectListener listener,
                           String startDate, String endDate) {
        // On a bad format the constructor returns before context, listener and dialog are set,
        // leaving valid false so later public calls do nothing.
        if (!isValidFormat(startDate, "yyyy-MM-dd HH:mm")
                || !isValidFormat(endDate, "yyyy-MM-dd HH:mm")){
            return;
        }
        startTime = startDate;
        valid = true;
        this.context = context;
        this.listener = listener;
        calendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // Both strings already passed the strict check with this pattern, so the catch is not
        // expected to run; Locale.CHINA fixes the symbols used when formatting and parsing.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        try {
            startCalendar.setTime(sfd.parse(startDate));
            endCalendar.setTime(sfd.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // initDialog must run first, because initViews looks up its views inside the dialog's
        // content.
        initDialog();
        initViews();
    }

    private void initDialog() {
        // The null check means the dialog is built only once and repeat calls reuse it.
        if (this.dialog == null) {
            this.dialog = new Dialog(context, R.style.comment_dialog);
            // Not cancelable, so the back key leaves the dialog open and only its buttons close
            // it.
            this.dialog.setCancelable(false);
            // Must come before setContentView, because Android rejects window features once
            // content has been added.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            this.dialog.setContentView(R.layout.custom_date_picker);
            Window window = this.dialog.getWindow();

            // set the layout at the bottom of the screen
            window.setGravity(Gravity.BOTTOM);

            // get the screen width
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // The screen width in pixels becomes the window width, so the sheet spans edge to
            // edge.
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // set the width to fill the screen
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }

    }

    private void initViews() {

        // Both wheels are non-looping, so scrolling stops at the first and last entry.
        timeSlotPicker = (DatePickerView) this.dialog.findViewById(R.id.shijianduan_pv);
        timeSlotPicker.setVisibility(View.VISIBLE);

        timeSlotPicker.setIsLoop(false);

        datePicker = (DatePickerView) this.dialog.findViewById(R.id.shijianduan_pv2);
        datePicker.setVisibility(View.VISIBLE);

        datePicker.setIsLoop(false);

        hiddenLayout = (LinearLayout)this.dialog.findViewById(R.id.beiguanbideshijian_layout);
        hiddenLayout.setVisibility(View.GONE);

        cancelText = (TextView) this.dialog.findViewById(R.id.tv_cancle);
        selectText = (TextView) this.dialog.findViewById(R.id.tv_select);
        selectAllText = (TextView) this.dialog.findViewById(R.id.tv_select_quannbu);

        hourText = (TextView) this.dialog.findViewById(R.id.hour_text);
        yearText = (TextView) this.dialog.findViewById(R.id.nian_text);
        minuteText = (TextView) this.dialog.findViewById(R.id.minute_text);
        dayText = (TextView) this.dialog.findViewById(R.id.day_text);

        // The 'all' option is made visible only if the wallet activity field is already set at
        // this point. Its click closes the dialog and asks that activity to reset its month
        // filter.
        if (activity != null) {
            selectAllText.setVisibility(View.VISIBLE);
        }

        // 全部
        selectAllText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.resetMonthFilter();
            }
        });

        // 取消
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 确认
        selectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                String time;

                // Day entries come from DateUtils.formatMillis. If an entry holds a space, only
                // the text before the first space is kept, so an entry 'D rest' with slot
                // '9:00-10:00' yields 'D 9:00-10:00'.
                if (dayList.get(selectedDayIndex).contains(" ")) {
                    time = dayList.get(selectedDayIndex).split(" ")[0] + " " + timeSlots.get(selectedTimeIndex);
                }else {
                    time = dayList.get(selectedDayIndex) + " " + timeSlots.get(selectedTimeIndex);
                }

                // The listener receives one string, day then slot; the dialog closes only after
                // the listener returns.
                listener.onSelected(time);
                dialog.dismiss();
            }
        });
    }

    /**
     * sync data in the calendar instance
     */
    private void syncCalendar() {

        // Must run before buildDayList, which reads every field set here.
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = startCalendar.get(Calendar.MINUTE);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = endCalendar.get(Calendar.MINUTE);

        // Each flag after yearDiff excludes only the flag directly above it, so two flags can be
        // true together. A start on day 30 and an end on day 2 of a later year makes yearDiff and
        // dayDiff both true. buildDayList tests the flags in an else-if chain from year down, so
        // the first true one picks the branch.
        yearDiff = startYear != endYear;
        monthDiff = !yearDiff && (startMonth != endMonth);
        dayDiff = !monthDiff && (startDay != endDay);
        hourDiff = !dayDiff && (startHour != endHour);
        minuteDiff = !hourDiff && (startMinute != endMinute);

        // The working calendar starts at the start bound.
        calendar.setTime(startCalendar.getTime());
    }

    /**
     * 构建日期列表，显示七天的日期
     */
    private void buildDayList(){
        // Only dayList is cleared here; the other wheel lists are appended to further down.
        dayList.clear();

        // Seven entries at 24 to 168 hours after the start time, so the list begins with the day
        // after the start, not the start day itself. The largest offset, 168*60*60*1000 =
        // 604,800,000, still fits in an int.
        String firstDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 24 * 60 * 60 * 1000);
        String secondDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 48 * 60 * 60 * 1000);
        String thirdDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 72 * 60 * 60 * 1000);
        String fourthDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 96 * 60 * 60 * 1000);
        String fifthDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 120 * 60 * 60 * 1000);
        String sixthDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 144 * 60 * 60 * 1000);
        String seventhDay = DateUtils.formatMillis(DateUtils.parseDate(startTime) + 168 * 60 * 60 * 1000);

        dayList.add(firstDay);
        dayList.add(secondDay);
        dayList.add(thirdDay);
        dayList.add(fourthDay);
        dayList.add(fifthDay);
        dayList.add(sixthDay);
        dayList.add(seventhDay);

        datePicker.setData(dayList);
        // The day wheel opens on its first entry, which matches the selectedDayIndex of 0 set in
        // showForDate.
        datePicker.setSelected(0);

        resetPickers();

        if (yearDiff) {            /* 跨年 */

            // Across years, every year from start to end is offered, and months run from the start
            // month to 12.
            for (int i = startYear; i <= this.endYear; i++) {
                years.add(String.valueOf(i));
            }
            for (int i = startMonth; i <= 12; i++) {
                months.add(padTwoDigits(i));
            }

            // With the hour bit cleared, only the start hour is offered; otherwise the nine hours
            // 09 to 17.
            if ((selectedFields & TimeUnit2.HOUR.flagValue) != TimeUnit2.HOUR.flagValue) {
                hours.add(padTimeField(startHour));
            } else {

                for (int i = 9; i <= 17; i++) {
                    hours.add(padTimeField(i));
                }

            }

            if ((selectedFields & TimeUnit2.MINUTE.flagValue) != TimeUnit2.MINUTE.flagValue) {

                minutes.add(padTwoDigits(startMinute));

            } else {
                // Minutes run from the start minute to 59; a start minute of 45 gives 15 entries.
                for (int i = startMinute; i <= 59; i++) {
                    minutes.add(padTwoDigits(i));
                }

            }
        } else if (monthDiff) { /* 跨月 */

            years.add(String.valueOf(startYear));

            for (int i = startMonth; i <= endMonth; i++) {
                months.add(padTwoDigits(i));
            }

            // Days run from the start day to the last day of the start month; days 28 to 31 give
            // four entries in a 31-day month.
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i));
            }

            if ((selectedFields & TimeUnit2.HOUR.flagValue) != TimeUnit2.HOUR.flagValue) {
                hours.add(padTimeField(startHour));
            } else {

                for (int i = 9; i <= 17; i++) {
                    hours.add(padTimeField(i));
                }
            }

            if ((selectedFields & TimeUnit2.MINUTE.flagValue) != TimeUnit2.MINUTE.flagValue) {
                minutes.add(padTwoDigits(startMinute));
            } else {
                for (int i = startMinute; i <= 59; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }
        } else if (dayDiff) { /* 跨天 */
            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));

            // Within one month the days run from startDay to endDay inclusive; 3 and 5 give 03,
            // 04, 05.
            for (int i = startDay; i <= this.endDay; i++) {
                days.add(padTwoDigits(i));
            }

            if ((selectedFields & TimeUnit2.HOUR.flagValue) != TimeUnit2.HOUR.flagValue) {
                hours.add(padTimeField(startHour));
            } else {

                for (int i = 9; i <= 17; i++) {
                    hours.add(padTimeField(i));
                }
            }

            if ((selectedFields & TimeUnit2.MINUTE.flagValue) != TimeUnit2.MINUTE.flagValue) {
                minutes.add(padTwoDigits(startMinute));
            } else {
                for (int i = startMinute; i <= 59; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }
        } else if (hourDiff) { /* 跨时 */

            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));
            days.add(padTwoDigits(startDay));

            if ((selectedFields & TimeUnit2.HOUR.flagValue) != TimeUnit2.HOUR.flagValue) {
                hours.add(padTimeField(startHour));
            } else {

                for (int i = 9; i <= 17; i++) {
                    hours.add(padTimeField(i));
                }
            }

            if ((selectedFields & TimeUnit2.MINUTE.flagValue) != TimeUnit2.MINUTE.flagValue) {
                minutes.add(padTwoDigits(startMinute));
            } else {
                for (int i = startMinute; i <= 59; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }
        } else if (minuteDiff) { /* 跨分 */

            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));
            days.add(padTwoDigits(startDay));

            // When only the minutes differ, a single hour is offered, and minutes are bounded at
            // both ends; minutes 10 to 40 give 31 entries.
            hours.add(padTimeField(startHour));

            if ((selectedFields & TimeUnit2.MINUTE.flagValue) != TimeUnit2.MINUTE.flagValue) {
                minutes.add(padTwoDigits(startMinute));
            } else {
                for (int i = startMinute; i <= endMinute; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }
        }
        refreshPickers();
    }

    /**
     * Pads single digits on the left: 7 becomes 07, while 12 stays 12.
     */
    private String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + String.valueOf(num);
        }
        return String.valueOf(num);
    }

    /**
     * Same padding rule as padTwoDigits, applied to hours.
     */
    private String padTimeField(int num) {
        if (num < 10) {
            return "0" + String.valueOf(num);
        }
        return String.valueOf(num);
    }

    /**
     * bind number pickers to listeners - These listeners will change the data
     * accordingly
     */
    private void bindPickerListeners() {

        // 选择日期改变
        datePicker.setOnSelectListener(new DatePickerView.OnSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                calendar.set(Calendar.DAY_OF_MONTH, selectedTimeIndex);
                // 更新时间段数据
                updateHours();

                // The day position is recorded after updateHours has rebuilt the slots; indexOf
                // gives the first entry equal to the selected text.
                selectedDayIndex = dayList.indexOf(text);
            }
        });

        // 选择时间段
        timeSlotPicker.setOnSelectListener(new DatePickerView.OnSelectListener()
        {
            @Override
            public void onSelect(String text) {
                // Stores the slot position that the confirm handler reads.
                selectedTimeIndex = timeSlots.indexOf(text);
            }
        });


    }

    /**
     * Shared by the wheel listeners and the confirm handler; showForDate resets both to 0 before
     * each display.
     */
    private int selectedTimeIndex = 0;  // 选中的时间索引
    private int selectedDayIndex = 0;   // 选中的日期索引

    /**
     * timeSlots backs the slot wheel and dayList backs the day wheel; the two indices above are
     * positions in these lists.
     */
    List<String> timeSlots = new ArrayList<>();
    List<String> dayList = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private List<String> pendingList = new ArrayList<>();

    /**
     * 针对当前月更新时间段和可选天数
     */
    public void initDaysForCurrentMonth() {
        // Compares the working calendar's month with the current month, as two-digit text cut from
        // the formatted strings by splitting on the space and then on '-'. Both branches add the
        // same eight hourly slots, 9:00-10:00 through 16:00-17:00.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String schedStartTime = sfd.format(calendar.getTime());
        String currentTime = sfd.format(new Date());

        String currentMonth = currentTime.split(" ")[0].split("-")[1];
        String scheduledMonth   = schedStartTime.split(" ")[0].split("-")[1];

        String currentHour = currentTime.split(" ")[1].split(":")[0];
        timeSlots.clear();

        if (!currentMonth.equals(scheduledMonth)) {
            timeSlots.add("9:00-10:00");
            timeSlots.add("10:00-11:00");
            timeSlots.add("11:00-12:00");
            timeSlots.add("12:00-13:00");
            timeSlots.add("13:00-14:00");
            timeSlots.add("14:00-15:00");
            timeSlots.add("15:00-16:00");
            timeSlots.add("16:00-17:00");
        } else {
            timeSlots.add("9:00-10:00");
            timeSlots.add("10:00-11:00");
            timeSlots.add("11:00-12:00");
            timeSlots.add("12:00-13:00");
            timeSlots.add("13:00-14:00");
            timeSlots.add("14:00-15:00");
            timeSlots.add("15:00-16:00");
            timeSlots.add("16:00-17:00");
        }

        // Replaces the slot wheel's data and moves it to the first slot.
        timeSlotPicker.setData(timeSlots);
        timeSlotPicker.setSelected(0);

        days.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonthInt = calendar.get(Calendar.MONTH) + 1;

        // The day range depends on the working calendar's month: in the start month, from startDay
        // to month end; in the end month, from 1 to endDay; otherwise the whole month. A startDay
        // of 20 in a 30-day month gives 20 to 30, eleven entries.
        if (currentYear == startYear && currentMonthInt == startMonth) {
            for (int i = startDay; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i));
            }
        } else if (currentYear == endYear && currentMonthInt == endMonth) {
            for (int i = 1; i <= endDay; i++) {
                days.add(padTwoDigits(i));
            }
        } else {
            for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i));
            }
        }

        // Moves the working calendar to the first offered day, which needs days to be non-empty.
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(days.get(0)));
    }

    private void updateHours() {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String schedStartTime = sfd.format(calendar.getTime());
        String currentTime = sfd.format(new Date());

        String currentMonth = currentTime.split(" ")[0].split("-")[1];
        String scheduledMonth   = schedStartTime.split(" ")[0].split("-")[1];

        String currentHour = currentTime.split(" ")[1].split(":")[0];
        String scheduledHour = schedStartTime.split(" ")[1].split(":")[0];
        String currentDay = currentTime.split(" ")[0].split("-")[2];
        String scheduledDay   = schedStartTime.split(" ")[0].split("-")[2];

        timeSlots.clear();

        if (!currentMonth.equals(scheduledMonth)) {
            timeSlots.add("9:00-10:00");
            timeSlots.add("10:00-11:00");
            timeSlots.add("11:00-12:00");
            timeSlots.add("12:00-13:00");
            timeSlots.add("13:00-14:00");
            timeSlots.add("14:00-15:00");
            timeSlots.add("15:00-16:00");
            timeSlots.add("16:00-17:00");
        } else {
            timeSlots.add("9:00-10:00");
            timeSlots.add("10:00-11:00");
            timeSlots.add("11:00-12:00");
            timeSlots.add("12:00-13:00");
            timeSlots.add("13:00-14:00");
            timeSlots.add("14:00-15:00");
            timeSlots.add("15:00-16:00");
            timeSlots.add("16:00-17:00");
        }

        timeSlotPicker.setData(timeSlots);
        // The slot wheel goes back to its first slot whenever the day changes.
        timeSlotPicker.setSelected(0);


        // With the hour bit cleared, the slots are rebuilt but the hour list is left as it was.
        if ((selectedFields & TimeUnit2.HOUR.flagValue) != TimeUnit2.HOUR.flagValue) {
            return;
        }

        hours.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonthInt = calendar.get(Calendar.MONTH) + 1;
        int currentDay2 = calendar.get(Calendar.DAY_OF_MONTH);

        // Every branch offers 09 to 17, and the calendar hour is then set to the first of them, 9.
        if (currentYear == startYear && currentMonthInt == startMonth && currentDay2 == startDay) {
            for (int i = 9; i <= 17; i++) {
                hours.add(padTimeField(i));
            }
        } else if (currentYear == endYear && currentMonthInt == endMonth && currentDay2 == endDay) {
            for (int i = 9; i <= 17; i++) {
                hours.add(padTimeField(i));
            }
        } else {
            for (int i = 9; i <= 17; i++) {
                hours.add(padTimeField(i));
            }
        }

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours.get(0)));
    }


    private void refreshPickers() {
        onPickersChanged();
    }

    private void onPickersChanged() {
    }

    /**
     * With no arguments both bits are set, giving 3; otherwise each given flag is flipped with
     * XOR. From 3, passing HOUR and MINUTE gives 0, and passing them again gives 3 back.
     */
    private int setFlags(TimeUnit2... fields) {
        if (fields == null || fields.length == 0) {
            selectedFields = TimeUnit2.HOUR.flagValue
                    + TimeUnit2.MINUTE.flagValue;
        } else {
            for (int i = 0; i < fields.length; i++) {
                selectedFields = selectedFields ^ fields[i].flagValue;
            }
        }
        return selectedFields;
    }

    /**
     * Begin to show the date picker for a specific date
     *
     * @param dateTimeStr
     *            The date will be displayed as default
     */
    public void showForDate(String dateTimeStr) {
        // The indices are reset before the validity check, so they are zeroed even when nothing is
        // shown.
        selectedTimeIndex = 0;
        selectedDayIndex = 0;
        if (!this.valid) {
            return;
        }
        // DateFormat.parse(String) needs only the beginning of the text to match, so both
        // 'yyyy-MM-dd' and 'yyyy-MM-dd HH:mm' strings pass here; setCurrentDate then uses any time
        // part.
        if (this.isValidFormat(dateTimeStr, "yyyy-MM-dd")) {
            Date date = startCalendar.getTime();
            // Nothing is shown unless the start bound is strictly before the end bound.
            if (date.getTime() >= endCalendar.getTime().getTime()) {
                return;
            }
            valid = true;
            syncCalendar();

            buildDayList();
            // bind listeners
            bindPickerListeners();

            setCurrentDate(dateTimeStr);
            this.dialog.show();
        } else {
            // A bad date string marks the picker invalid, so later showForDate, setSelectMode and
            // setCurrentDate calls return at once.
            valid = false;
            return;
        }
    }

    /**
     * Set the select mode for the date picker
     *
     * @param isSelecteAll
     *            set to True to reset the hour and minute flags, False to
     *            toggle them
     */
    public void setSelectMode(boolean isSelecteAll) {
        if (!valid) {
            return;
        }
        // true restores both the hour and minute bits; false flips both, so two false calls in a
        // row return to the starting state.
        if (isSelecteAll == true) {
            setFlags();
        } else {
            setFlags(TimeUnit2.HOUR, TimeUnit2.MINUTE);
        }
    }

    /**
     * 只读取有效标志，不做其他处理
     *
     * @param allow
     */
    public void checkValidity(boolean allow) {
        boolean isValid = this.valid;
    }

    /**
     * SET DATE TO WHEEL PICKERS
     *
     * @param dateTimeStr
     *            date in String format, correct pattern will be used to
     *            determine range fields
     */
    public void setCurrentDate(String dateTimeStr){
        if (!valid) {
            return;
        }

        // calculating which part of date and time will be displayed

        String[] dateTimeParts = dateTimeStr.split(" ");
        String p1 = dateTimeParts[0];

        String[] ptn1 = p1.split("-");

        // Only the year is taken from the string; month and day stay as the working calendar holds
        // them.
        calendar.set(Calendar.YEAR, Integer.parseInt(ptn1[0]));

        months.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        // The start year is tested first, so when start and end share a year the months still run
        // from startMonth to 12, not to endMonth; a start month of 3 gives 03 to 12, ten entries.
        if (currentYear == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                months.add(padTwoDigits(i));
            }
        } else if (currentYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                months.add(padTwoDigits(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                months.add(padTwoDigits(i));
            }
        }

        days.clear();

        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        if (currentYear == startYear && currentMonth == startMonth) {
            for (int i = startDay; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i));
            }
        } else if (currentYear == endYear && currentMonth == endMonth) {
            for (int i = 1; i <= endDay; i++) {
                days.add(padTwoDigits(i));
            }
        } else {
            for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i));
            }
        }


        // A time part exists only for 'date time' input; a bare date leaves the hour and minute
        // lists as they were.
        if (dateTimeParts.length == 2) { //格式：yyyy-MM-dd HH:mm
            String[] ptn2 = dateTimeParts[1].split(":");
            if ((selectedFields & TimeUnit2.HOUR.flagValue) == TimeUnit2.HOUR.flagValue) {

                hours.clear();

                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                if (currentYear == startYear && currentMonth == startMonth && currentDay == startDay) {
                    for (int i = 9; i <= 17; i++) {
                        hours.add(padTimeField(i));
                    }
                } else if (currentYear == endYear && currentMonth == endMonth && currentDay == endDay) {
                    for (int i = 9; i <= 17; i++) {
                        hours.add(padTimeField(i));
                    }
                } else {
                    for (int i = 9; i <= 17; i++) {
                        hours.add(padTimeField(i));
                    }
                }
            }
            if ((selectedFields & TimeUnit2.MINUTE.flagValue) == TimeUnit2.MINUTE.flagValue) {
                minutes.clear();

                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

                // The minute range follows the working calendar's hour, not the hour in the
                // string: in the start hour, from startMinute to 59; in the end hour, from 0 to
                // endMinute; otherwise all 60.
                if (currentYear == startYear && currentMonth == startMonth && currentDay == startDay && currentHour == startHour) {
                    for (int i = startMinute; i <= 59; i++) {
                        minutes.add(padTwoDigits(i));
                    }
                } else if (currentYear == endYear && currentMonth == endMonth && currentDay == endDay && currentHour == endHour) {
                    for (int i = 0; i <= this.endMinute; i++) {
                        minutes.add(padTwoDigits(i));
                    }
                } else {
                    for (int i = 0; i <= 59; i++) {
                        minutes.add(padTwoDigits(i));
                    }
                }
            }
        }

        onPickersChanged();
    }


    /**
     * Check if the String date is in the valid format
     *
     * @param date
     *            String format for the date
     * @param pattern
     *            the pattern of date expected
     * @return true if it is valid, otherwise false
     */
    private boolean isValidFormat(String date, String pattern) {
        // Strict parsing rejects out-of-range fields such as month 13, and any exception,
        // including one from a null string, yields false.
        boolean valid = true;
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            df.setLenient(false);
            @SuppressWarnings("unused")
            Date d = df.parse(date);
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    private void resetPickers() {

    }

    /**
     * callback for date selection
     */
    public interface OnDateSelectListener {

        /**
         * Receives the day and the slot joined by a space, as built in the confirm handler.
         */
        void onSelected(String startDate);
    }
}
