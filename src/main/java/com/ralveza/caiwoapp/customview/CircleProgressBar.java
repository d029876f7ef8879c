/*
 * Draws a circular progress ring whose arc starts at 12 o'clock and sweeps clockwise in proportion
 * to progress over maxProgress. The ring is fitted to the smaller side of the view. setProgress
 * and setProgressNotInUiThread store the value and request a redraw from the UI thread or from
 * another thread.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralveza.caiwoapp.R;

public class CircleProgressBar extends View {
  
    // 最大进度  
    private int maxProgress = 60;
    // 当前进度  
    private int progress = 60;
    // 圆环的宽度  
    private int strokeWidth = 5;
  
    RectF bounds = new RectF();
    Paint paint = new Paint();
  
    public CircleProgressBar(Context context, AttributeSet attrs) {  
      super(context, attrs);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
      super.onDraw(canvas);  
      int width = getWidth();  
      int height = getHeight();  
      // 表示当前view不是正方形，需要重新调整一下  
      if (width != height) {  
        // Example: a 100×80 view is drawn as an 80×80 square anchored at the top-left.
        int min = Math.min(width, height);  
        width = min;  
        height = min;  
      }  
  
      paint.setAntiAlias(true);
      // 设置圆环画笔  
      paint.setColor(0xffffffff);  
      paint.setStrokeWidth(strokeWidth);  
      Paint.Style style = Paint.Style.STROKE;
      paint.setStyle(style);

      // Insetting by half the stroke keeps the ring inside the view. With strokeWidth 5, integer
      // division gives 2, so an 80-pixel square gets bounds from 2 to 78.
      bounds.left = strokeWidth / 2; 	//左上角x  
      bounds.top = strokeWidth / 2;  	//左上角y
      bounds.right = width - strokeWidth / 2;  //右下角x  
      bounds.bottom = height - strokeWidth / 2;//右下角y  
  
      // 这里完成绘制进度 走过的路径的颜色  
      paint.setColor(getContext().getResources().getColor(R.color.btn_red));
      // 这里算的是在总进度为maxProgress，现在只走过了progress。走过的路径占圆环的 progress*360/maxProgress度，这应该是个动态变化的值。  
      // 为了方便描述，我写个了例子，比如：CircleProgressBar 的所有进度为60.当前进度为15. 15/60*360 = 90.也就是圆环走过了90度  
      canvas.drawArc(bounds, -90, 1.0f * progress / maxProgress * 360, false, paint);  
      paint.setStrokeWidth(1);
      String txt = progress + "%";  
      int fontHeight = height/4;  									//文字的高度，取高度的四分之一  
      paint.setTextSize(fontHeight); 								//文字的大小  
      paint.measureText(txt, 0, txt.length());
      paint.setStyle(Paint.Style.FILL);
    }  
    //设置最大进度条
    public int getMaxProgress() {
      return maxProgress;
    }
    public void setMaxProgress(int maxProgress) {
      // Does not redraw; the new maximum shows on the next draw, e.g. after setProgress.
      this.maxProgress = maxProgress;
    }
    //设置当前进度条  只在UI线程中执行
    public void setProgress(int progress) {  
      this.progress = progress;  
      invalidate(); //重新绘制。  
    }  
    //不在UI线程中执行
    public void setProgressNotInUiThread(int progress) {  
      this.progress = progress;  
      // postInvalidate queues the redraw on the UI thread, so it can be called from any thread.
      this.postInvalidate(); //重新绘制。  
    }  
  
  }
