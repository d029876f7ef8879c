/*
 * Draws a six-box password display above a twelve-key numeric grid and posts the password on
 * EventBus once six digits are entered. initViews inflates the layout, binds its text views,
 * builds the key list and attaches the adapter. Each grid cell's click handler appends to or trims
 * inputPwd and shows its length as asterisks in the six boxes. setType must be called before the
 * sixth digit, because the posted EventMessage carries type as its type and the password as its
 * content. The host dialog reads the public text views to change titles and labels.
 */
package com.ralveza.caiwoapp.customview.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.wallet.activity.SetPayPwdActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayPassView4 extends RelativeLayout {

    private View rootView;

    public TextView tipsSoushuWenzi;

    public TextView tipsSoushu,tipsCaidou,forgetCaiwoyue,forgetQuchongzhi;

    public TextView forgetText, passText;
    private TextView[] passTexts;
    /**
     * Holds the digits typed so far, from 0 to 6 characters; its length always equals the number
     * of boxes showing an asterisk.
     */
    private String inputPwd = "";
    private String type;
    private GridView gridView;
    private List<Integer> numbers;
    public ImageView closeButton;
    /**
     * Set by casting the context, so the two-argument constructor throws ClassCastException when
     * inflated with a context that is not an Activity.
     */
    private Activity activity;

    /**
     * Only the (Context, AttributeSet) constructor, the one XML inflation calls, builds the
     * layout; this one and the three-argument one leave every child field null.
     */
    public PayPassView4(Context context) {
        super(context);
    }

    public PayPassView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initViews();
        addView(rootView);
    }

    public PayPassView4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(String type) {
        this.type = type;
    }


    //初始化界面
    private void initViews() {

        rootView = LayoutInflater.from(activity).inflate(R.layout.view_paypass_layout4, null);

        tipsSoushuWenzi = rootView.findViewById(R.id.view_posterpay_tips_caisoushupwdwenzi);

        tipsSoushu = rootView.findViewById(R.id.view_posterpay_tips_caisoushupwd);

        tipsCaidou = rootView.findViewById(R.id.view_posterpay_tips_caidouyuepwd);

        forgetCaiwoyue = rootView.findViewById(R.id.tv_forget_caiwoyue);

        forgetQuchongzhi = rootView.findViewById(R.id.tv_forget_quchonngzhi);

        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);

        forgetText = (TextView) rootView.findViewById(R.id.tv_forget);

        passText = (TextView) rootView.findViewById(R.id.tv_passText);

        // Index i holds the box for digit number i+1; the click handler addresses the newest box
        // as inputPwd.length() - 1.
        passTexts = new TextView[6];
        passTexts[0] = (TextView) rootView.findViewById(R.id.tv_pass1);
        passTexts[1] = (TextView) rootView.findViewById(R.id.tv_pass2);
        passTexts[2] = (TextView) rootView.findViewById(R.id.tv_pass3);
        passTexts[3] = (TextView) rootView.findViewById(R.id.tv_pass4);
        passTexts[4] = (TextView) rootView.findViewById(R.id.tv_pass5);
        passTexts[5] = (TextView) rootView.findViewById(R.id.tv_pass6);


        gridView = (GridView) rootView.findViewById(R.id.gv_pass);

        //关闭按钮
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the close icon only wipes the typed digits; a host that sets its own
                // listener on closeButton replaces this one.
                clearInput();
            }
        });

        //忘记密码按钮
        forgetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SetPayPwdActivity.class));
            }
        });

        //键盘：1~9、空位、0、删除
        numbers = new ArrayList<Integer>();
        // Grid positions map to keys: positions 0–8 hold 1–9, position 9 holds 10 as a placeholder
        // drawn blank, position 10 holds 0, and position 11 holds the delete drawable's resource
        // id rather than a digit.
        for (int i = 1; i < 10; i++) {
            numbers.add(i);
        }
        numbers.add(10);
        numbers.add(0);
        numbers.add(R.drawable.ic_pay_del0);

        // Field initializers run after super() and before initViews, so adapter already exists
        // here; numbers must be filled before this call because getCount reads it.
        gridView.setAdapter(adapter);
    }


    //设置提醒文字
    public void setForgetText(String text) {
        this.forgetText.setText(text);
    }

    //设置提醒文字大小
    public void setForgetSize(float size) {
        this.forgetText.setTextSize(size);
    }

    //设置提醒文字颜色
    public void setForgetColor(int color) {
        this.forgetText.setTextColor(color);
    }

    //设置标题文字
    public void setHintText(String text) {
        this.passText.setText(text);
    }

    //设置标题文字大小
    public void setTvHintSize(float size) {
        this.passText.setTextSize(size);
    }

    //设置标题文字颜色
    public void setTvHintColor(int color) {
        this.passText.setTextColor(color);
    }


    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int position) {
            return numbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemHolder holder = null;
            // A new cell is inflated only when no recycled one is offered, and its TextView is
            // kept in a GridItemHolder tag so reused cells skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.view_paypass_gridview_item, null);
                holder = new GridItemHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            // Positions 9 and 11 overwrite this text: 9 becomes an empty cell on the background
            // colour, and 11 shows the delete icon taken from the resource id stored at that
            // position.
            holder.textView.setText("" + numbers.get(position));

            if (position == 9) {
                holder.textView.setText("");
                holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.beijingse));
            }
            if (position == 11) {
                holder.textView.setText("");
                holder.textView.setBackgroundResource(numbers.get(position));
            }
            if (position == 11) {
                final GridItemHolder finalHolder = holder;
                holder.textView.setOnTouchListener(new OnTouchListener() {
                    // Shows the pressed delete icon on down and move and switches back on up;
                    // returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (position == 11) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    finalHolder.textView.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    finalHolder.textView.setBackgroundResource(R.drawable.ic_pay_del0);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    finalHolder.textView.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 9 does nothing, while positions 0–8 and 10 are digit keys. Once six
                    // digits are held, further digits are dropped until a delete or clearInput.
                    // For example, tapping positions 0, 10 and 4 gives inputPwd "105" with
                    // asterisks in boxes 0–2.
                    if (position < 11 && position != 9) { //点击0~9按钮
                        if (inputPwd.length() == 6) {
                            return;
                        }
                        inputPwd += numbers.get(position) + "";
                        passTexts[inputPwd.length() - 1].setText("*");
                        // Every branch posts an EventMessage whose type equals the current type
                        // and whose content is the six digits; type must be non-null here or
                        // equals throws. inputPwd is not reset afterwards.
                        if (inputPwd.length() == 6) {
                            if (type.equals("setpwd")){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("setpwd");
                                eventMessage.setContent(inputPwd);
                                EventBus.getDefault().post(eventMessage);
                            }else if (type.equals("confirmpwd")){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("confirmpwd");
                                eventMessage.setContent(inputPwd);
                                EventBus.getDefault().post(eventMessage);
                            }else if (type.equals("yanzheng")){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("yanzheng");
                                eventMessage.setContent(inputPwd);
                                EventBus.getDefault().post(eventMessage);
                            }else {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType(type);
                                eventMessage.setContent(inputPwd);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }
                    } else if (position == 11) { //点击删除按钮
                        // The last filled box is cleared before inputPwd is shortened, so the
                        // index still points at that box; with empty input nothing happens.
                        if (inputPwd.length() > 0) {
                            passTexts[inputPwd.length() - 1].setText("");
                            inputPwd = inputPwd.substring(0, inputPwd.length() - 1);
                        }
                    }
                }
            });
            return convertView;
        }
    };

    //清空密码
    public void clearInput() {
        // Resets both the typed digits and all six boxes so a fresh entry can start; no event is
        // posted.
        inputPwd = "";
        for (int i = 0; i < 6; i++) {
            passTexts[i].setText("");
        }
    }

    static class GridItemHolder {
        public TextView textView;
    }

}
