/*
 * Lets a view be dragged only vertically: it keeps its current left and right edges while its top
 * and bottom follow the finger, clamped between 0 and maxBottom. A tap released within 100 ms
 * still reaches the view's click listener. When the finger lifts, the final position is saved as
 * RelativeLayout margins so it survives later layout passes.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.app.MyApplication;

/**
 * 拖动控件类（仅竖直方向）
 */
public class VerticalDragHelper {
    private Context context;
    private View targetView;
    private int downX;
    private int downY;
    private int maxRight;
    /**
     * Lower limit in raw screen pixels, equal to screen height minus 230; for example 1690 on a
     * 1920-pixel screen.
     */
    private int maxBottom;
    /**
     * false hands the current event to the view's own click handling; true swallows it.
     */
    private boolean consumeTouch;
    private long downTime = 0;
    private long upTime = 0;



    public VerticalDragHelper(View view, Context context) {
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
                RelativeLayout.LayoutParams layoutParams;
                int action = event.getAction();
                switch (action) {
                    // 当手指按下
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        // Returning false on touch down lets the view track a possible click.
                        consumeTouch = false;
                        // 存下按下的位置
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    // 当手指移动
                    case MotionEvent.ACTION_MOVE:
                        consumeTouch = true;
                        event.getRawX();
                        int x = downX;
                        int moveY = (int) event.getRawY();
                        // Vertical delta since the previous event, because downY is reset after
                        // every move.
                        int y = moveY - downY;

                        // 只在竖直方向移动，水平位置保持不变
                        int left=v.getLeft();
                        int right=v.getRight();
                        int top = v.getTop() + y;
                        int bottom = v.getBottom() + y;
                        // The top clamp runs before the bottom clamp, so a view taller than
                        // maxBottom ends up pinned at the bottom with a negative top. Example:
                        // with a height of 200 and a proposed bottom of 1750, which exceeds 1690,
                        // bottom becomes 1690 and top becomes 1490.
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > maxBottom) {
                            bottom = maxBottom;
                            top = bottom - v.getHeight();
                        }

                        // layout() holds only until the next layout pass; ACTION_UP saves the
                        // position as margins.
                        v.layout(left,top,right,bottom);

                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // A press longer than 100 ms is treated as a drag and the up event is
                        // swallowed; a shorter one returns false so a click can fire.
                        if (upTime - downTime > 100) {
                            consumeTouch = true;
                        } else {
                            consumeTouch = false;
                        }
                        // New WRAP_CONTENT params replace the view's existing ones. The parent
                        // must be a RelativeLayout for them to apply.
                        layoutParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
