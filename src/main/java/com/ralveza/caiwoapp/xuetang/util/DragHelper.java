/*
 * Lets a view be dragged freely inside a screen-sized box while short taps still reach its click
 * listener. bindTouchListener installs the handler. Touch down records the raw pointer position,
 * each move shifts the view by the delta and clamps it, and touch up turns the final position into
 * RelativeLayout margins. The boolean returned for each event decides whether the view's own click
 * handling sees that event.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.app.MyApplication;

/**
 * 拖动控件类
 */
public class DragHelper {
    private Context context;
    private View targetView;
    private int downX;
    private int downY;
    /**
     * Right and bottom limits in raw screen pixels, fixed when the helper is constructed; the left
     * and top limits are 0. For example, a 1080x1920 screen gives maxRight 1030 and maxBottom
     * 1690.
     */
    private int maxRight;
    private int maxBottom;
    /**
     * Return value for the current event. false lets the view's own onTouchEvent handle it, so a
     * click can fire; true swallows it.
     */
    private boolean consumeTouch;
    private long downTime = 0;
    private long upTime = 0;



    public DragHelper(View view, Context context) {
        this.targetView = view;
        this.context = context;

        //获取本手机屏幕的宽度，高度
        maxRight = MyApplication.getScreenWidth() - 50;
        maxBottom = MyApplication.getScreenHeight() - 230;
        consumeTouch = true;

    }


    public void bindTouchListener() {
        targetView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // 当手指按下
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        // Returning false on touch down lets the view start its normal press and
                        // click tracking.
                        consumeTouch = false;
                        // 存下按下的位置
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    // 当手指移动
                    case MotionEvent.ACTION_MOVE:
                        consumeTouch = true;
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // This is the delta since the previous event, not since touch down,
                        // because downX and downY are reset at the end of every move.
                        int x = moveX - downX;
                        int y = moveY - downY;

                        int left = v.getLeft() + x;
                        int right = v.getRight() + x;
                        int top = v.getTop() + y;
                        int bottom = v.getBottom() + y;

                        // Left and top are clamped first, then right and bottom, so a view larger
                        // than the box ends up pinned by the right or bottom limit. Example: with
                        // a width of 100 and a proposed left of 990, right is 1090, which exceeds
                        // 1030, so right becomes 1030 and left becomes 930.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (right > maxRight) {
                            right = maxRight;
                            left = right - v.getWidth();
                        }
                        if (bottom > maxBottom) {
                            bottom = maxBottom;
                            top = bottom - v.getHeight();
                        }
                        // layout() moves the view only until the next layout pass; the margins set
                        // on ACTION_UP make the position stick.
                        v.layout(left, top, right, bottom);

                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // A press held longer than 100 ms counts as a drag, so the up event is
                        // swallowed. A quicker release returns false, so the view's click can
                        // fire.
                        if (upTime - downTime > 100) {
                            consumeTouch = true;
                        } else {
                            consumeTouch = false;
                        }
                        // New WRAP_CONTENT params replace the view's existing ones, which drops
                        // any rules it had. The parent must be a RelativeLayout for these params
                        // to apply.
                        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = v.getLeft();
                        layoutParams.topMargin = v.getTop();
                        layoutParams.setMargins(v.getLeft(), v.getTop(), 0,0);
                        v.setLayoutParams(layoutParams);
                        break;
                    default:
                        break;
                }
                //返回值不处理点击事件
                return consumeTouch;
            }
        });
    }
}
