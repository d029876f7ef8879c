/*
 * Full-screen popup shown over a ChatFragment while a voice message is recorded, swapping an icon
 * and a tip line as the gesture changes state. The popup is built once on construction, and the
 * state methods then reuse its views. showRecordingState must run before any method that stops
 * volumeAnimation, because only it assigns that field.
 */
package com.ralveza.caiwoapp.im.utils;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.im.activity.ChatFragment;

public class VoiceRecordPopup implements View.OnClickListener {
	private ChatFragment activity;
	private View anchorView;
	private LayoutInflater inflater;
	private View popupView;
	private PopupWindow popupWindow;
	private TextView tipsText;//tips
	ImageView volumeIcon;
    private AnimationDrawable volumeAnimation;
    
    public VoiceRecordPopup(ChatFragment activity, View anchorView) {
    	this.anchorView = anchorView;
    	this.activity = activity;
    	
    	init();
    }
    
    /**初始化弹窗*/
    public void init() {
    	// The first call inflates and builds the popup, and any later call toggles its visibility
    	// instead. A null fragment leaves inflater unset, so inflating would fail.
    	if (null == popupView) {
			if (null != activity) {
				inflater = LayoutInflater.from(activity.getActivity());
			}
			
			popupView = inflater.inflate(R.layout.pw_yuyin_layout, null);
			tipsText = (TextView) popupView.findViewById(R.id.recording_tips);
			volumeIcon = (ImageView) popupView.findViewById(R.id.recording_icon);
			
			popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}else {
			toggle();
		}
    }
    
    
    //显示，正在录音
    public void showRecordingState() {
    	volumeIcon.setImageResource(R.drawable.recording_volume);
    	// The recording_volume resource must be an animation list for this cast to hold.
    	volumeAnimation = (AnimationDrawable) volumeIcon.getDrawable();
    	volumeAnimation.start();
    	// Only this state sets the text color, so later states keep white.
    	tipsText.setTextColor(Color.WHITE);
    	tipsText.setText("手指上滑，取消发送");
    }
    
    //显示，取消录音
    public void showCancelState() {
    	volumeAnimation.stop();
    	volumeIcon.setImageResource(R.drawable.ic_volume_dialog_cancel);
    	tipsText.setText("松开手指，取消发送");
    }
    
    //取消录音
    public void dismissRecording() {
    	volumeAnimation.stop();
    	dismiss();
    }
    
  //显示，录音时间太短,取消
    public void showTooShortState() {
    	volumeAnimation.stop();
    	volumeIcon.setImageResource(R.drawable.ic_volume_dialog_length_short);
    	tipsText.setText("说话时间太短");
    }
    
    //显示，录音失败
    public void showRecordFailedState() {
    	volumeAnimation.stop();
    	volumeIcon.setImageResource(R.drawable.ic_volume_dialog_length_short);
    	tipsText.setText("录音失败");
    	
    }
    
	
    /**显示*/
    public void show() {
		// Does nothing when the popup is already visible; toggle would hide it instead.
		if (!popupWindow.isShowing()) {
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Anchored to the bottom centre of the anchor view's window with no offset, while the
			// popup itself matches the parent in both directions.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	/**开关*/
	public void toggle() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}else {
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

    /**关闭*/
    public void dismiss() {
        // Does nothing when the popup is hidden.
        if (null!=popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
	@Override
    public void onClick(View v) {
		// Only the view with the pw_tichuhuiyishi_butn id closes the popup, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.pw_tichuhuiyishi_butn:
			dismiss();
			break;
		default:
			break;
		}
	}
}
