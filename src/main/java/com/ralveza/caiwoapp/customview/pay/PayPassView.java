/*
 * Builds its layout in code: a vertical LinearLayout of centred text lines, then the inflated pad
 * layout holding the cells, the close button and the GridView of keys. Key taps go to press, which
 * appends digits to input and masks their cells with "*", or removes the last digit on delete. The
 * close button empties everything through clearInput. The text fields are public so callers can
 * set their texts and visibility directly.
 */
package com.ralveza.caiwoapp.customview.pay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The payment password pad of PayPassDialog: a title, the balance and tips over six masked cells
 * and a 12-key pad. The sixth digit posts an EventMessage whose type and tag are the one given to
 * setType and whose content is the password.
 */
public class PayPassView extends RelativeLayout {
    public TextView titleText;
    public TextView balanceText;
    public TextView tipsText;
    public TextView tipsCaidou;
    public TextView tipsSoushu;
    public TextView passText;
    public TextView forgetText;
    public TextView forgetCaiwoyue;
    public TextView forgetQuchongzhi;
    public TextView forgetRechargeText;
    public ImageView closeButton;
    public RelativeLayout withdrawFeeLayout;
    public TextView withdrawFeeTitle;
    public TextView withdrawFeeValue;
    /**
     * The six cells in order, tv_pass1 to tv_pass6; cell i shows the mask of digit i+1.
     */
    private final TextView[] cells = new TextView[6];
    /**
     * Copied into the posted EventMessage as both type and tag, so set it before the sixth digit
     * is typed.
     */
    private String type = "";
    /**
     * The digits typed so far, 0 to 6 of them; its length is the index of the next cell to fill.
     */
    private String input = "";

    /** The view of one key of the pad. */
    public static class KeyHolder {
        public TextView numberText;
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = line(root, "请输入支付密码", 17, "#333333");
        balanceText = line(root, "", 14, "#666666");
        tipsText = line(root, "", 13, "#999999");
        tipsCaidou = line(root, "", 13, "#999999");
        tipsSoushu = line(root, "", 13, "#999999");
        forgetCaiwoyue = line(root, "忘记密码？去钱包找回", 13, "#c50000");
        // Inflated with root as the parent but not attached, so its layout params come from root;
        // addView then places it below the text lines.
        View pad = LayoutInflater.from(context).inflate(R.layout.view_paypass_layout3, root, false);
        root.addView(pad);
        addView(root);
        withdrawFeeLayout = (RelativeLayout) pad.findViewById(R.id.tixianshouxufei_relayout);
        withdrawFeeTitle = (TextView) pad.findViewById(R.id.tixianshouxufei_relayout_title);
        withdrawFeeValue = (TextView) pad.findViewById(R.id.tixianshouxufei_relayout_fuwufei);
        forgetQuchongzhi = (TextView) pad.findViewById(R.id.tv_forget_quchonngzhi);
        forgetRechargeText = forgetQuchongzhi;
        forgetText = (TextView) pad.findViewById(R.id.view_paypassword_layout3_wangjimima);
        closeButton = (ImageView) pad.findViewById(R.id.iv_close);
        passText = (TextView) pad.findViewById(R.id.tv_passText);
        int[] cellIds = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6};
        for (int i = 0; i < cells.length; i++) {
            cells[i] = (TextView) pad.findViewById(cellIds[i]);
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();
            }
        });
        ((GridView) pad.findViewById(R.id.gv_pass)).setAdapter(new KeyAdapter());
    }

    /**
     * Adds a centred text line to root, with the size in sp and the colour as a hex string, and
     * returns it for a public field.
     */
    private static TextView line(LinearLayout root, String text, int sp, String color) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(android.view.Gravity.CENTER);
        root.addView(view);
        return view;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Empties the six cells for a new password. */
    public void clearInput() {
        input = "";
        for (TextView cell : cells) {
            cell.setText("");
        }
    }

    private void press(int position) {
        // Grid positions 0–8 are digits 1–9 and 10 is 0; 9 is the blank key and does nothing, and
        // 11 deletes.
        if (position < 9 || position == 10) {
            // Further digits are ignored once six are in; a delete or clearInput must come first.
            if (input.length() == 6) {
                return;
            }
            // Position 4 appends "5" and position 10 appends "0"; the new length picks the cell to
            // mask, so the third digit masks cells[2].
            input += position == 10 ? "0" : String.valueOf(position + 1);
            cells[input.length() - 1].setText("*");
            // The message is posted each time the length reaches six; a delete followed by a new
            // digit posts again.
            if (input.length() == 6) {
                EventMessage message = new EventMessage();
                message.setType(type);
                message.setTag(type);
                message.setContent(input);
                EventBus.getDefault().post(message);
            }
        } else if (position == 11 && input.length() > 0) {
            cells[input.length() - 1].setText("");
            input = input.substring(0, input.length() - 1);
        }
    }

    /** Keys 1–9, a blank, 0 and delete. */
    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            KeyHolder holder;
            // A key view is inflated only when none is recycled, and its holder keeps the TextView
            // for reuse.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_paypass_gridview_item, null);
                holder = new KeyHolder();
                holder.numberText = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(holder);
            } else {
                holder = (KeyHolder) convertView.getTag();
            }
            // Digits for positions 0–8, "0" for position 10, and no text for the blank and delete
            // keys.
            holder.numberText.setText(position < 9 ? String.valueOf(position + 1) : position == 10 ? "0" : "");
            if (position == 11) {
                holder.numberText.setBackgroundResource(R.drawable.ic_pay_del0);
            }
            // The listener is replaced on every getView, so a reused view always presses its
            // current position.
            holder.numberText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(position);
                }
            });
            return convertView;
        }
    }
}
