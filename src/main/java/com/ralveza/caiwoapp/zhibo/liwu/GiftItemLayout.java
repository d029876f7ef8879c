package com.ralveza.caiwoapp.zhibo.liwu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GiftBean;

/**
 * One gift slot of GiftRootLayout: shows who sent which gift and its group count ("x2") for a few
 * seconds, then asks the root to play its out animation. State 0 is free, 1 is showing.
 */
public class GiftItemLayout extends LinearLayout {
    private static final long SHOW_MILLIS = 3000;

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView countView;
    private GiftSlotListener listener;
    private int state;
    private String myTag = "";
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            state = 0;
            if (listener != null) {
                listener.startSlotOutAnimation(slotIndex());
            }
        }
    };

    public GiftItemLayout(Context context) {
        this(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(INVISIBLE);
        avatarView = new ImageView(context);
        addView(avatarView, new LayoutParams(dp(32), dp(32)));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setBackgroundColor(0x99000000);
        nameView.setPadding(dp(6), dp(2), dp(6), dp(2));
        addView(nameView);
        countView = new TextView(context);
        countView.setTextColor(Color.parseColor("#FECD52"));
        countView.setTextSize(20);
        addView(countView);
    }

    public void setAnimListener(GiftSlotListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public String getMyTag() {
        return myTag;
    }

    public void setData(GiftBean gift) {
        if (gift == null) {
            return;
        }
        state = 1;
        myTag = gift.getUserName() + gift.getGiftName();
        avatarView.setImageResource(gift.getUserAvatar() != 0 ? gift.getUserAvatar() : R.drawable.logo);
        nameView.setText(gift.getUserName() + " 送出 " + gift.getGiftName());
        countView.setText("x" + gift.getGroup());
    }

    /** Shows the slot for a few seconds from now. */
    public void startShowing() {
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    /** The same sender sent the same gift again: shows the new group count and keeps the slot longer. */
    public void updateGroup(int group) {
        countView.setText("x" + group);
        startShowing();
    }

    /** GiftRootLayout's slot numbers: 1 the first, 2 the second, 0 the last. */
    private int slotIndex() {
        if (getId() == R.id.firstItemLayout) {
            return 1;
        }
        return getId() == R.id.twoItemLayout ? 2 : 0;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
