/*
 * Attaches TextWatcher instances to an EditText so that typed numbers keep at most one, two or
 * three digits after the decimal point, a lone "." becomes "0.", and a leading zero is not
 * followed by another digit. Each watcher does its work in onTextChanged, rewriting the field with
 * setText whenever a rule changes the text, and stores the accepted text in lastText;
 * afterTextChanged then moves the cursor to the end of that text. setText inside a watcher fires
 * the same watcher again on the new text, so every rule must leave text that the next pass accepts
 * unchanged.
 */
package com.ralveza.caiwoapp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class DecimalInputLimiter {
    /**
     * Limits input to one digit after the point. Example: typing "1.25" gives 4 - 1 - 1 = 2 digits
     * after the point, which is more than 1, so the text is cut to indexOf(".") + 2 = 3
     * characters, "1.2". Empty text passes every check unchanged and leaves the cursor at 0.
     */
    public static void addOneDecimalLimit(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            // The last text this watcher accepted; afterTextChanged reads it to place the cursor.
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后一位小数
                if (s.toString().contains(".")) {
                    // Digits after the point are the length minus one minus the point's index.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        // This setText re-enters the watcher with the shortened text, which then
                        // passes the check.
                        editText.setText(s);
                    }
                }
                //判断小数点开头
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    editText.setText(s);
                }
                //判断前0
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1
                        && !s.toString().equals("00")){
                    // The text starts with "0", is longer than one character and is not "00", so
                    // its second character exists; unless it is ".", as in "05", the field is cut
                    // back to "0".
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                         // Returning skips the lastText update because the nested pass started by
                         // setText has already stored "0".
                         return;
                    }
                }else if(s.toString().equals("00")){
                    s="0";
                    editText.setText("0");
                }
                // Stored only after all rules ran, so the cursor goes after the corrected text and
                // not the typed one.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end; without this, the setText calls above would leave
                // it at the start of the field.
                editText.setSelection(lastText.length());
            }
        });
    }
    /**
     * Same rules with two digits after the point. Example: "3.456" has 5 - 1 - 1 = 3 digits after
     * the point, more than 2, so it is cut to indexOf(".") + 1 + 2 = 4 characters, "3.45".
     */
    public static void addTwoDecimalLimit(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 2);
                        editText.setText(s);
                    }
                }
                //判断小数点开头
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    editText.setText(s);
                }
                //判断前0
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1
                        && !s.toString().equals("00")){
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                        return;
                    }
                }else if(s.toString().equals("00")){
                    s="0";
                    editText.setText("0");
                }
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setSelection(lastText.length());
            }
        });
    }

    /**
     * Same rules with three digits after the point. Example: "0.12345" has 7 - 1 - 1 = 5 digits
     * after the point, more than 3, so it is cut to 1 + 1 + 3 = 5 characters, "0.123".
     */
    public static void addThreeDecimalLimit(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后三位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 3);
                        editText.setText(s);
                    }
                }
                //判断小数点开头
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    editText.setText(s);
                }
                //判断前0
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1
                        && !s.toString().equals("00")){
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                        return;
                    }
                }else if(s.toString().equals("00")){
                    s="0";
                    editText.setText("0");
                }
                //判断前0
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1
                        && !s.toString().equals("00")){
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 2));
                        return;
                    }
                }else if(s.toString().equals("00")){
                    s="0";
                    editText.setText("0");
                }
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setSelection(lastText.length());
            }
        });
    }

    /**
     * Applies the same two-digit rules as addTwoDecimalLimit to editText.
     */
    public static void addTwoDecimalLimitWithView(final EditText editText,final TextView textView){
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后两位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 2);
                        editText.setText(s);
                    }
                }
                //判断小数点开头
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    editText.setText(s);
                }
                //判断前0
                if(s.toString().startsWith("0")
                        && s.toString().trim().length()>1
                        && !s.toString().equals("00")){
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                        return;
                    }
                }else if(s.toString().equals("00")){
                    s="0";
                    editText.setText("0");
                }
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.setSelection(lastText.length());
            }
        });
    }
}
