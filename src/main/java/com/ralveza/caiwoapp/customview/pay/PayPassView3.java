/*
 * A six-digit payment PIN entry view. A twelve-key grid keyboard appends digits to inputPassword
 * and marks each filled cell of pinTextViews with "*". Once six digits are in, it posts an
 * EventBus EventMessage carrying the PIN under the current type. The delete key removes the last
 * digit and clears its cell, the close button calls clearInput, and the forget-password text posts
 * its own event. Only the two-argument constructor sets context and builds the views. type is read
 * when the sixth digit arrives, so setType has to come before that.
 */
package com.ralveza.caiwoapp.customview.pay;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class PayPassView3 extends RelativeLayout{
    private View rootView;
    public RelativeLayout withdrawFeeLayout;//提现相关界面的布局
    public TextView withdrawFeeTitle;//提现手续费
    public TextView withdrawFeeValue;//提现手续费的值 文字
    public TextView forgetRechargeText;//充值忘记密码  去充值界面
    public TextView forgetPasswordText;//忘记密码
    public ImageView closeButton;//关闭按钮
    public TextView forgetText;//&nbsp;&nbsp;&nbsp;&nbsp;忘记密码？&nbsp;&nbsp;&nbsp;&nbsp;
    public TextView hintText;
    /**
     * There is one cell per PIN digit, and cell i shows "*" exactly when inputPassword has more
     * than i characters.
     */
    private TextView[] pinTextViews;
    private GridView keyboardGrid;//输入的密码的GridView
    private String type;
    /**
     * Holds the digits entered so far, from 0 to 6 characters. It starts empty so the length
     * checks and appends need no null case.
     */
    private String inputPassword="";
    private List<Integer> keyNumbers;//九宫格的值
    private Context context;
    public PayPassView3(Context context) {
        super(context);
    }
    public PayPassView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayPassView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be set before initViews, which inflates with it. The adapter's getView also
        // reads it later.
        this.context=context;
        initViews();
        // The inflated layout is attached only after all the child lookups and listeners are in
        // place.
        addView(rootView);
    }

    public void setType(String type) {
        this.type = type;
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_paypass_layout3, null);
        withdrawFeeLayout = (RelativeLayout) rootView.findViewById(R.id.tixianshouxufei_relayout);
        withdrawFeeTitle = (TextView) rootView.findViewById(R.id.tixianshouxufei_relayout_title);
        withdrawFeeValue = (TextView) rootView.findViewById(R.id.tixianshouxufei_relayout_fuwufei);
        forgetRechargeText = (TextView) rootView.findViewById(R.id.tv_forget_quchonngzhi);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.view_paypassword_layout3_wangjimima);
        // forgetText is an alias of forgetPasswordText, so the setForget* methods style the same
        // view that posts the forget event.
        forgetText = forgetPasswordText;
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        hintText = (TextView) rootView.findViewById(R.id.tv_passText);
        pinTextViews = new TextView[6];
        pinTextViews[0] = (TextView) rootView.findViewById(R.id.tv_pass1);
        pinTextViews[1] = (TextView) rootView.findViewById(R.id.tv_pass2);
        pinTextViews[2] = (TextView) rootView.findViewById(R.id.tv_pass3);
        pinTextViews[3] = (TextView) rootView.findViewById(R.id.tv_pass4);
        pinTextViews[4] = (TextView) rootView.findViewById(R.id.tv_pass5);
        pinTextViews[5] = (TextView) rootView.findViewById(R.id.tv_pass6);
        keyboardGrid = (GridView) rootView.findViewById(R.id.gv_pass);
        // Closing only clears the entered digits and their cells. It posts no event.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();
            }
        });
        forgetPasswordText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This event carries only a type, with no PIN content.
                EventMessage eventMessage6 = new EventMessage();
                eventMessage6.setType("guanbishurukuang");
                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage6);
            }
        });
        // 初始化按钮上应该显示的数字
        keyNumbers = new ArrayList<Integer>();
        // Index 0 holds 1 and index 8 holds 9, so a tap at position p below 9 appends p+1.
        for (int i = 1; i < 10; i++) {
            keyNumbers.add(i);
        }
        // Index 9 holds 10 only as filler, index 10 holds the digit 0, and index 11 holds a
        // drawable id rather than a digit.
        keyNumbers.add(10);
        keyNumbers.add(0);
        keyNumbers.add(R.drawable.ic_pay_del0);
        // keyboardAdapter is a field initializer, so it already exists here: field initializers
        // run before the constructor body that calls initViews.
        keyboardGrid.setAdapter(keyboardAdapter);
    }

    public void setForgetText(String forgetText) {
        this.forgetText.setText(forgetText);
    }

    public void setForgetSize(float size) {
        this.forgetText.setTextSize(size);
    }

    public void setForgetColor(int color) {
        this.forgetText.setTextColor(color);
    }

    public void setHintText(String hintText) {
        this.hintText.setText(hintText);
    }

    public void setTvHintSize(float size) {
        this.hintText.setTextSize(size);
    }

    public void setTvHintColor(int color) {
        this.hintText.setTextColor(color);
    }

    //GridView的adapter
    BaseAdapter keyboardAdapter = new BaseAdapter() {
        @Override
        public Object getItem(int position) {
            return keyNumbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Returns 12, the size of the list filled once in initViews.
            return keyNumbers.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PayPassView.KeyHolder holder;
            // A fresh item is inflated only when convertView is null. A recycled one reuses the
            // holder stored in its tag and skips findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_paypass_gridview_item, null);
                holder = new PayPassView.KeyHolder();
                holder.numberText = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(holder);
            } else {
                holder = (PayPassView.KeyHolder) convertView.getTag();
            }
            // 设置button显示的号码
            holder.numberText.setText(keyNumbers.get(position) + "");
            // Position 9 becomes a blank key painted in the background color.
            if (position == 9) {
                holder.numberText.setText("");
                holder.numberText.setBackgroundColor(context.getResources().getColor(R.color.beijingse));
            }
            if (position == 11) {
                holder.numberText.setText("");
                // The stored value is the delete icon's resource id, used here as a background
                // instead of text.
                holder.numberText.setBackgroundResource(keyNumbers.get(position));
            }
            if (position == 11) {
                // The delete key swaps to the pressed icon on down and move, and back on up.
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                holder.numberText.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(position==11){
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    holder.numberText.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    holder.numberText.setBackgroundResource(R.drawable.ic_pay_del1);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    holder.numberText.setBackgroundResource(R.drawable.ic_pay_del0);
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }
            holder.numberText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The digit keys are positions 0 to 8 and 10. A tap at position 9 matches
                    // neither branch and does nothing, and position 11 is delete.
                    if (position < 11 && position != 9) { // 点击0~9按钮
                        // A seventh tap is ignored, which keeps inputPassword at six characters or
                        // fewer and the cell index below six.
                        if (inputPassword.length() == 6) {//超过六位密码无效
                            return;
                        }
                        // For example, with "12" entered, tapping position 10 appends 0 to give
                        // "120", and cell index 2 gets the star.
                        inputPassword += keyNumbers.get(position) + "";
                        pinTextViews[inputPassword.length() - 1].setText("*");
                        // The post happens once, when the length reaches six. Later digit taps
                        // return early above, so nothing is posted again until delete or
                        // clearInput shortens the input.
                        if (inputPassword.length() == 6) {
                            // Each of the four branches posts an EventMessage whose type equals
                            // the current type and whose content is the six-digit PIN.
                            if (type.equals("setpwd")) {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("setpwd");
                                eventMessage.setContent(inputPassword);
                                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                            } else if (type.equals("confirmpwd")) {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("confirmpwd");
                                eventMessage.setContent(inputPassword);
                                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                            } else if (type.equals("yanzheng")){
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("yanzheng");
                                eventMessage.setContent(inputPassword);
                                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                            }else {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType(type);
                                eventMessage.setContent(inputPassword);
                                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                            }
                        }
                    } else if (position == 11) {//点击退格键
                        // Delete on empty input does nothing. Otherwise the last cell is blanked
                        // before trimming, while the length still points at it.
                        if (inputPassword.length() > 0) {
                            pinTextViews[inputPassword.length() - 1].setText("");
                            inputPassword = inputPassword.substring(0,
                                    inputPassword.length() - 1);
                        }
                    }
                    if (position == 10) {
                    } else {

                    }
                }
            });
            return convertView;
        }
    };
    /**
     * Resets the string and all six cells together, so the star count keeps matching the entered
     * length. The type is left as it was.
     */
    public void clearInput() {
        inputPassword = "";
        for (int i = 0; i < 6; i++) {
            pinTextViews[i].setText("");
        }
    }
}
