/*
 * A vertical scroll container that gives mostly horizontal drags to its children and flings at
 * twice the requested speed. It also reports each scroll position change to at most one listener.
 * The four touch fields track the current gesture: they reset on each down event and build up on
 * each move, and comparing them decides whether the ScrollView may take over the gesture.
 */
package com.ralveza.caiwoapp.customview.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SumScollview extends ScrollView{
    private float horizontalDistance;
    private float verticalDistance;
    private float lastX;
    private float lastY;
    public SumScollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SumScollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts both totals at zero and records the start point, so the
                // first move has a point to measure from.
                verticalDistance = 0;
                horizontalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute steps are added up, so back-and-forth motion still counts. For example,
                // moves of (10,3) then (8,4) give 18 horizontal against 7 vertical.
                horizontalDistance += Math.abs(currentX - lastX);
                verticalDistance += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // While the drag is mostly horizontal, returning false leaves the gesture with the
                // child. Otherwise ScrollView's own interception logic decides.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public void fling(int velocityY) {
        // Doubles the velocity, so 1500 becomes 3000 and the fling travels farther.
        super.fling(velocityY * 2);
    }
    /*接口
    * */
    public interface OnScrollChangedListener{
    void onScrolled(int l,int t,int ol,int ot);
}
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l,t,oldl,oldt);
        // The listener hears the change after ScrollView has handled it.
        if(scrollListener!=null){
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }
    OnScrollChangedListener scrollListener;
    /**
     * Only one listener is kept: setting another replaces it, and null stops forwarding.
     */
    public void setOnScroolChangeListener(OnScrollChangedListener l){
        this.scrollListener=l;
    }
}
