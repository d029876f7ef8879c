/*
 * A countdown that splits the remaining time into days, hours, minutes and seconds and writes each
 * number and its unit label into separate TextViews on each tick. onFinish empties all eight
 * views. dayValue is non-clickable while the timer runs and becomes clickable again at the finish.
 */
package com.ralveza.caiwoapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class DurationCountDownTimer extends CountDownTimer {
    /**
     * Unit sizes in milliseconds. msPerDay is 86,400,000, which fits in an int.
     */
    int msPerSecond=1000;
    int msPerMinute=msPerSecond*60;
    int msPerHour=msPerMinute*60;
    int msPerDay=msPerHour*24;
    String text="";
    private TextView dayValue,dayLabel,hourValue,hourLabel,minuteValue,minuteLabel,secondValue,secondLabel;

    public DurationCountDownTimer(long millisInFuture, long countDownInterval, TextView dayValue,TextView dayLabel,TextView hourValue,TextView hourLabel,TextView minuteValue,TextView minuteLabel,TextView secondValue,TextView secondLabel) {
        super(millisInFuture, countDownInterval);
        this.dayValue=dayValue;
        this.dayLabel=dayLabel;
        this.hourValue=hourValue;
        this.hourLabel=hourLabel;
        this.minuteValue=minuteValue;
        this.minuteLabel=minuteLabel;
        this.secondValue=secondValue;
        this.secondLabel=secondLabel;
    }
    @Override
    public void onFinish() {
        dayValue.setText("");
        dayLabel.setText("");

        hourValue.setText("");
        hourLabel.setText("");

        minuteValue.setText("");
        minuteLabel.setText("");

        secondValue.setText("");
        secondLabel.setText("");
        dayValue.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dayValue.setClickable(false);
        text="";
        // Each unit takes the remainder left after the larger units. For 90,061,000 ms, that gives
        // 1 day, then 3,661,000 ms leaves 1 hour, then 61,000 ms leaves 1 minute and 1 second.
        long day1=(millisUntilFinished/msPerDay);
        long hour1=(millisUntilFinished-msPerDay*day1)/msPerHour;
        long minute1=(millisUntilFinished-msPerDay*day1-msPerHour*hour1)/msPerMinute;
        long second1=(millisUntilFinished-msPerDay*day1-msPerHour*hour1-msPerMinute*minute1)/msPerSecond;

        // When the seconds component is below 1, for example with exactly 60,000 ms left, no view
        // is updated and the previous values stay on screen.
        if(second1<1){
            text="";
        }else {
            text = " " + day1 + " 天 " + hour1 + " 小时 " + minute1 + " 分 " + second1+" 秒 ";
            dayValue.setText(""+day1);
            dayLabel.setText(" 天 ");

            hourValue.setText(""+hour1);
            hourLabel.setText(" 小时 ");

            minuteValue.setText(""+minute1);
            minuteLabel.setText(" 分 ");

            secondValue.setText(""+second1);
            secondLabel.setText(" 秒 ");
        }
    }
}
