/*
 * Runs a bound service that places a draggable round avatar in a system overlay window. onCreate
 * prepares Glide options and adds the overlay at once. The avatar image, its animation, dragging
 * and tap handling are set up only in onBind, which reads the "head" extra. A tap calls
 * returnToApp, which either brings a recent task forward or starts VoiceRoomMainActivity.
 * onDestroy stops the animation and removes the overlay, and the touch fields carry state between
 * the events of one gesture.
 */
package util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.tencent.liteav.demo.trtcvoiceroom.AppYuYin;
import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class FloatVideoWindowService extends Service {
    /**
     * Created with the service, so posted runnables run on the service's creating thread, which is
     * the main thread for Android services.
     */
    private Handler handler = new Handler();
    /**
     * Last raw screen position of the finger; it is updated after each move so each layout update
     * applies only the increment.
     */
    private int downRawX;
    private int downRawY;
    private int moveRawX;
    private int moveRawY;
    /**
     * Touch positions inside the view at down and at up; comparing them decides whether the
     * gesture counts as a drag.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private boolean moved;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View floatView;		//创建浮动视图声明
    private LayoutInflater inflater;		//创建渲染布局文件声明
    private CircleImageView avatarView;
    Animation avatarAnimation;
    private String headUrl;
    private com.bumptech.glide.request.RequestOptions requestOptions;


    public class LocalBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The same drawable serves as placeholder and as error image, and dontAnimate skips the
        // transition when the image arrives.
        requestOptions = new com.bumptech.glide.request.RequestOptions().
                error(R.drawable.moren_nan).
                placeholder(R.drawable.moren_nan).dontAnimate();

        addFloatWindow();
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.headUrl = intent.getStringExtra("head");
        initViews();
        return new LocalBinder();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != floatView) {
            stopAvatarAnimation();

            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    private void addFloatWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With RIGHT|TOP gravity, x is the distance from the right edge and y from the top, so the
        // overlay starts flush right; for example, a screenHeight of 1920 gives y = 1640.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = AppYuYin.screenHeight-280;
        inflater = LayoutInflater.from(this);
        floatView = inflater.inflate(R.layout.float_video_window_layout, null);
        windowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on, while
        // older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.format = PixelFormat.RGBA_8888;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.format = PixelFormat.RGBA_8888;
        }
        // Not focusable and not touch-modal, so key input and touches outside the small window
        // still reach whatever lies beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The returned moved flag is false on down and during moves, so the view still sees
            // the gesture and can fire its click; after a drag, the up returns true and the click
            // is not performed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    try {
                        moveRawX = (int) event.getRawX();
                        moveRawY = (int) event.getRawY();
                        // Raw coordinates are screen-based and do not change when the window
                        // moves. A down at (500,800) followed by a move to (510,790) shifts the
                        // window by +10,-10 on screen; x counts from the right edge (RIGHT gravity).
                        layoutParams.x -= moveRawX - downRawX;
                        layoutParams.y += moveRawY - downRawY;
                        windowManager.updateViewLayout(floatView, layoutParams);
                        // Rebasing the reference point makes the next move apply only its own
                        // increment rather than the total since down.
                        downRawX = moveRawX;
                        downRawY = moveRawY;
                    } catch (Exception e) {
                        /* do nothing. */
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    // Local coordinates are truncated to ints, so only identical values count as a
                    // tap; for example, a down at (40.2,40.7) and an up at (40.9,40.1) both become
                    // (40,40), and the click still fires.
                    if (Math.abs(downX - upX) < 1 && Math.abs(downY - upY) < 1) {
                        /* do nothing. */
                    } else {
                        moved = true;
                    }
                    break;
            }
            return moved;
        }
    }




    private void initViews() {
        avatarView = floatView.findViewById(R.id.float_videoview);
        avatarView.setBorderColor(Color.parseColor("#c50000"));

        // Values containing "http" are loaded as given; anything else is appended to a fixed base
        // address.
        if (this.headUrl.contains("http")){
            com.bumptech.glide.Glide.with(getApplicationContext()).load(headUrl).apply(requestOptions).into(avatarView);
        }else {
            com.bumptech.glide.Glide.with(getApplicationContext()).load("http://www.avatar-host.example/"+headUrl).apply(requestOptions).into(avatarView);
        }

        startAvatarAnimation();
        avatarView.setOnTouchListener(new DragTouchListener());
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from returnToApp, such as one from the task lookup, is dropped, so
                // a failing tap has no visible effect.
                try {
                    returnToApp();
                } catch (Exception e) {
                }

            }
        });
    }



    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The animation is loaded once and reused; the linear interpolator keeps its speed
                // constant.
                if (avatarAnimation == null) {
                    avatarAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.touxiang_donghua);
                    LinearInterpolator lin = new LinearInterpolator();
                    avatarAnimation.setInterpolator(lin);
                }
                avatarView.startAnimation(avatarAnimation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void startAvatarAnimation() {
        handler.post(animationRunnable);
    }

    /**
     * Both steps are needed: clearing stops a running animation, and removing the callback drops a
     * post that may not have run yet.
     */
    public void stopAvatarAnimation() {
        avatarView.clearAnimation();
        handler.removeCallbacks(animationRunnable);
    }

    public void returnToApp() {
        // In the background, an existing task is brought forward, for one fixed package name only;
        // in the foreground, the room activity is started directly.
        if (!AppForegroundUtil.isAppForeground(FloatVideoWindowService.this)) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (getPackageName().equals("com.ralveza.caiwoapp")) {


                // Index 0 is the most recent task, so these are the third and second, or the oldest
                // available when fewer are running. If the third task's top is the room screen, the
                // second is brought forward instead.
                java.util.List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(3);
                ActivityManager.RunningTaskInfo lastTask = tasks.get(Math.min(2, tasks.size() - 1));
                ActivityManager.RunningTaskInfo nextTask = tasks.get(Math.min(1, tasks.size() - 1));

                // The check compares a class-name string, so it must match VoiceRoomMainActivity's
                // fully qualified name.
                if (lastTask.topActivity.getClassName().equals("com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity")) {
                    activityManager.moveTaskToFront(nextTask.id, 0);
                } else {
                    activityManager.moveTaskToFront(lastTask.id, 0);
                }
            }

        } else {

            Intent lIntent = new Intent(FloatVideoWindowService.this, VoiceRoomMainActivity.class);
            // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lIntent);

        }
    }

}
