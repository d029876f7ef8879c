/*
 * Wraps NumberPicker so the wheel shows a list of texts instead of numbers. setData copies the
 * texts and sets the index range 0 to size-1. The selection getter and the listener map the
 * picker's integer value back to the text at that index.
 */
package com.ralveza.caiwoapp.utils.rili;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A wheel of texts; the listener hears the text that comes to rest in the middle. */
public class DatePickerView extends NumberPicker {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> texts) {
        data.clear();
        data.addAll(texts);
        // setDisplayedValues needs at least max-min+1 entries. The old array is cleared before the
        // range changes, and the new one is set only once the range fits it.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives the range 0..0, but with no displayed values. The wheel then
        // shows the number 0, and getSelectedText returns "".
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            setDisplayedValues(data.toArray(new String[0]));
        }
    }

    /** Whether the wheel goes round from the last text to the first. */
    public void setIsLoop(boolean loop) {
        setWrapSelectorWheel(loop);
    }

    public void setSelected(int index) {
        setValue(index);
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(getValue());
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onSelect(data.get(newVal));
            }
        });
    }
}
