/*
 * Cycles a list of strings through a ViewFlipper, one styled TextView per string, showing the next
 * one after each interval plus animation time. readAttributes reads the XML styling, builds the
 * flipper and schedules the first FlipTask; setDatas then fills the flipper with TextViews. The
 * running and paused flags keep at most one flip callback pending: detaching from the window
 * pauses and removes it, and attaching starts it again. A tap on the flipper reports the shown
 * string and its index.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.DensityUtil;

import java.util.List;

public class TextBannerView2 extends RelativeLayout {

    /**
     * 所有显示内容
     */
    private List<String> datas;
    /**
     * 广告切换间隔时间
     */
    private int interval = 3000;
    /**
     * 是否轮播
     */
    private boolean running;
    /**
     * 父视图
     */
    private ViewFlipper flipper;
    /**
     * 是否暂停
     */
    private boolean paused;
    /**
     * 是否包含方向
     */
    private boolean hasDirection;
    /**
     * 动画方向
     */
    private int direction;
    /**
     * 进入动画
     */
    private int inAnimRes = R.anim.anim_right_in;
    /**
     * 退出动画
     */
    private int outAnimRes = R.anim.anim_left_out;
    /**
     * 是否包含动画时长
     */
    private boolean hasDuration;
    /**
     * 动画时长
     */
    private int duration = 1500;
    /**
     * 画笔标志(删除线、下划线)
     */
    private int paintFlags = -1;

    /**
     * Read as 0 to 3 and mapped to the matching Typeface style; any other value is kept as read.
     */
    private int textStyle;//0普通 1加粗 2斜体 3加粗斜体

    /**
     * 文本是否单行显示
     */
    private boolean singleLine = false;
    /**
     * 文本字体颜色
     */
    private int textColor = Color.parseColor("#3c3c3c");
    /**
     * 文本字体大小
     */
    private int textSize = 13;
    /**
     * 文本位置
     */
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    private ITextBannerItemClickListener itemClickListener;
    /**
     * A single task instance, so removeCallbacks in stopFlipping can find the pending post.
     */
    private FlipTask flipRunnable = new FlipTask();

    public TextBannerView2(Context context, AttributeSet set) {
        super(context, set);
        readAttributes(context, set, 0);
    }

    public TextBannerView2(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Indexes 0 to 8 are positions in R.styleable.TextBannerViewStyle and must
        // follow that array's order: 0 duration, 1 direction, 2 paint flags, 3 gravity, 4
        // interval, 5 single line, 6 colour, 7 size, 8 style.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextBannerViewStyle, defStyle, 0);
        // The delay in milliseconds between flips, 3000 when the attribute is absent.
        interval = array.getInteger(4, interval);

        singleLine = array.getBoolean(5, false);
        textColor = array.getColor(6, textColor);

        if (array.hasValue(7)) {
            // The dimension is read in pixels and passed through DensityUtil.px2sp. setTextSize later treats
            // the result as sp.
            textSize = (int) array.getDimension(7, textSize);
            textSize = DensityUtil.px2sp(context, textSize);
        }

        // Values other than 0, 1 and 2 keep the default left and vertically centred gravity.
        switch (array.getInt(3, 0)) {
            case 0:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        hasDuration = array.hasValue(0);
        // Applied to both the in and out animations in setAnimations, and added to interval
        // between flips.
        duration = array.getInt(0, duration);

        hasDirection = array.hasValue(1);//判断是否包含同一属性
        direction = array.getInt(1, direction);
        // Without the attribute, right-in and left-out animations are used; a direction outside 0
        // to 3 keeps the field defaults, which are the same pair.
        if (hasDirection) {
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_right_in;
            outAnimRes = R.anim.anim_left_out;
        }

        paintFlags = array.getInt(2, paintFlags);
        // Only 0 (strike-through) and 2 (underline) give flags; the -1 default for a missing
        // attribute, and every other value, become 0.
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            case 2:
                paintFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            default:
                paintFlags = 0;
                break;
        }

        textStyle = array.getInt(8, textStyle);
        switch (textStyle) {
            case 0:
                textStyle = Typeface.NORMAL;
                break;
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD_ITALIC;
                break;
        }

        flipper = new ViewFlipper(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flipper.setLayoutParams(params);
        this.addView(flipper);

        // The first flip is scheduled before any data is set, so a flip may run on an empty
        // flipper.
        startFlipping();

        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child i was built from datas item i, so the displayed index picks the matching
                // string; the bound check covers a list that has shrunk.
                int index = flipper.getDisplayedChild();
                if (itemClickListener != null && datas != null && index < datas.size()) {
                    itemClickListener.onItemClick(datas.get(index), index);
                }
            }
        });
    }

    public void stopFlipping() {
        if (running) {
            // Removes the pending flip so no further showNext happens until startFlipping runs
            // again.
            removeCallbacks(flipRunnable);
            running = false;
        }
    }

    public void startFlipping() {
        // The running check stops a second post from doubling the flip rate, and paused blocks
        // starting while detached.
        if (!running && !paused) {
            running = true;
            postDelayed(flipRunnable, interval);
        }
    }

    /**
     * 设置进入、退出动画
     *
     * @param inAnim
     * @param outAnim
     */
    private void setAnimations(int inAnim, int outAnim) {
        // Fresh animations are loaded on each flip, so a changed duration applies from the next
        // flip onward.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), inAnim);
        inAnimation.setDuration(duration);//设置动画持续时间
        flipper.setInAnimation(inAnimation);//对View设置进入动画效果
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), outAnim);
        outAnimation.setDuration(duration);
        flipper.setOutAnimation(outAnimation);
    }


    public void setDatas(List<String> datas) {
        this.datas = datas;
        // Children are rebuilt only when DensityUtil.notEmpty accepts the list. Otherwise the old TextViews stay
        // while datas already points to the new list. Child i shows datas item i, which the click
        // handler relies on.
        if (DensityUtil.notEmpty(this.datas)) {
            flipper.removeAllViews();
            for (int i = 0; i < this.datas.size(); i++) {
                TextView tv = new TextView(getContext());
                styleTextView(tv, i);//给textview 设置属性
                flipper.addView(tv, i); //将标签控件  add到viewflipper 当中
            }
        }

    }

    /**
     * 设置TextView的属性
     */
    private void styleTextView(TextView tv, int i) {
        tv.setText(datas.get(i));
        tv.setSingleLine(singleLine);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        tv.setTextColor(textColor);
        // The int is treated as sp, matching the px2sp conversion in readAttributes.
        tv.setTextSize(textSize);
        tv.setGravity(gravity);
        // setFlags replaces all paint flags, so a value of 0 also clears anti-aliasing.
        tv.getPaint().setFlags(paintFlags);
        tv.setTypeface(null, textStyle);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener itemOnClickListener) {
        this.itemClickListener = itemOnClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // paused is set first so that a startFlipping call made while detached does nothing.
        paused = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // paused must be cleared before startFlipping, which refuses to start while it is set.
        paused = false;
        startFlipping();
    }

    private class FlipTask implements Runnable {
        @Override
        public void run() {
            if (running) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();//显示下一个子View
                // Later flips wait interval plus duration, for example 3000 + 1500 = 4500 ms, so
                // each animation finishes before the next pause starts; the first flip waits only
                // interval.
                postDelayed(this, interval + duration);//延迟interval + duration时间执行runnable
                //interval 是时间间隔  durantion 是动画持续时间
            } else {
                // A run that finds running false leaves the task unscheduled.
                stopFlipping();
            }
        }
    }

    /** Told which line of the banner was tapped. */
    public interface ITextBannerItemClickListener {
        void onItemClick(String data, int position);
    }
}
