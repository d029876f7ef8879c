/*
 * selected is the one moment the wheels edit. show clamps it into start..end, and refresh(0) fills
 * every wheel from it. Picking on a wheel writes that field into selected, and refresh then
 * rebuilds only the wheels after it, because their bounds depend on the fields before them. OK
 * formats selected and closes the dialog.
 */
package com.ralveza.caiwoapp.utils.rili;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A dialog of wheels for year, month, day and (with setShowTime) hour and minute, between a first
 * and a last moment "yyyy-MM-dd HH:mm" (empty: 1900 to 2100). OK hands the moment picked, as
 * "yyyy-MM-dd HH:mm", to the listener.
 */
public class DatePicker {

    public interface OnDateSelectListener {
        void onDateSelected(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final OnDateSelectListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    /**
     * Wheel i edits FIELDS[i], in the order year, month, day, hour, minute.
     */
    private final DatePickerView[] wheels = new DatePickerView[5];
    /**
     * The loop flag is read only by refresh, so setLoop takes effect the next time the wheels are
     * rebuilt, for example by show.
     */
    private boolean loop;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public DatePicker(Context context, OnDateSelectListener listener, String startTime, String endTime) {
        this.listener = listener;
        // A null, empty or unparsable bound falls back to the fixed first or last moment.
        start.setTimeInMillis(parse(startTime, "1900-01-01 00:00"));
        end.setTimeInMillis(parse(endTime, "2100-12-31 23:59"));
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = new DatePickerView(context);
            wheels[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // The text is what refresh wrote, so "08" parses to 8; months are shown one
                    // higher than Calendar.MONTH.
                    int value = Integer.parseInt(text);
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    // Parking the day on 1 keeps a month or year change from rolling over. From
                    // day 31, picking a 30-day month gives day 1 of it and then day min(31, 30) =
                    // 30, instead of a day in the month after.
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(FIELDS[index], FIELDS[index] == Calendar.MONTH ? value - 1 : value);
                    // When the day wheel itself moved, its new value stands instead of the old
                    // day.
                    if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
                        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refresh(index + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker.this.listener.onDateSelected(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(selected.getTime()));
                dialog.dismiss();
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        setShowTime(false);
    }

    private static long parse(String time, String fallback) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
        try {
            return format.parse(time == null || time.isEmpty() ? fallback : time).getTime();
        } catch (ParseException e) {
            try {
                return format.parse(fallback).getTime();
            } catch (ParseException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    /** Opens at this moment ("yyyy-MM-dd HH:mm"), kept within the range. */
    public void show(String time) {
        // A moment outside the range is moved to its nearer end; an empty or unparsable time opens
        // at the current moment.
        selected.setTimeInMillis(Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), parse(time, now()))));
        refresh(0);
        dialog.show();
    }

    private static String now() {
        return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /** Rebuilds the wheels from the one at index on, each within the range that the ones before allow. */
    private void refresh(int from) {
        for (int i = from; i < wheels.length; i++) {
            int field = FIELDS[i];
            // A field's bounds narrow to the range's only while every field before it equals the
            // range's. Once start's year is picked, months begin at start's month; once that month
            // is picked too, days begin at start's day, e.g. at 15 if start falls on a 15th.
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selected.get(FIELDS[j]) == start.get(FIELDS[j]);
                atEnd &= selected.get(FIELDS[j]) == end.get(FIELDS[j]);
            }
            // Otherwise the calendar's own limits apply, read from selected as it stands, so the
            // day's maximum follows the month and year already set.
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            // The old value is clamped into the new bounds and stored before the next wheel is
            // built, since that wheel's bounds read it.
            int value = Math.max(min, Math.min(max, selected.get(field)));
            selected.set(field, value);
            List<String> texts = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                texts.add(field == Calendar.YEAR ? String.valueOf(shown) : String.format(Locale.US, "%02d", shown));
            }
            wheels[i].setData(texts);
            wheels[i].setIsLoop(loop);
            wheels[i].setSelected(value - min);
        }
    }

    /** Shows the hour and minute wheels; without them the time stays as opened. */
    public void setShowTime(boolean show) {
        // Hidden wheels still hold values, and refresh still clamps them into the range, so the
        // hour and minute returned can differ from those the picker opened with.
        wheels[3].setVisibility(show ? View.VISIBLE : View.GONE);
        wheels[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether each wheel goes round from its last value to its first. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Whether a touch outside or the back key closes the dialog. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
