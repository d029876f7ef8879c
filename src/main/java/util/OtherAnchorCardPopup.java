/*
 * Shows a card about another user that slides up from the bottom and offers four actions; each
 * action closes the card and then calls a method of the host activity. updateInfo fills in the
 * name and avatar at once and starts loadCard. loadCard posts to business/show_card and, once the
 * reply arrives, sets the avatar border and VIP badge on the main thread. show() toggles the
 * popup, dimming the activity window to alpha 0.7 while it is open, and the dismiss listener
 * restores alpha 1. A tap on the backdrop layout also closes the card.
 */
package util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Response;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.Gson;
import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OtherAnchorCardPopup implements View.OnClickListener {
    private VoiceRoomMainActivity activity;
    private View contentView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private RelativeLayout selectLayout;
    private WindowManager.LayoutParams windowParams;
    private ImageView offMicButton;
    private TextView nameText;
    /**
     * One parser shared by every show_card response handled in loadCard.
     */
    private Gson gson = new Gson();
    private ImageView vipImage;  //viP图标
    private TextView silenceButton, profileButton;  //让他禁言、个人资料
    private CircleImageView headImage;
    private TextView removeButton;
    /**
     * Glide options for the avatar: the moren_nan image is shown while loading and on error, and
     * dontAnimate turns off Glide's load animation.
     */
    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
    private String text = "";

    public OtherAnchorCardPopup(VoiceRoomMainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;

        options.placeholder(R.drawable.moren_nan)
                .error(R.drawable.moren_nan)
                .dontAnimate();

        initView();
    }

    /**
     * Builds the views only while contentView is null, which is true during the constructor call;
     * later calls toggle the popup through show(). activity must be non-null on that first call,
     * since it is the only source of the inflater.
     */
    public void initView() {
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_zhubokanqitaren_select, null);

            vipImage = contentView.findViewById(R.id.pw_qitaziliao_head_vip);
            selectLayout = contentView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            nameText = contentView.findViewById(R.id.pw_other_name);
            headImage = contentView.findViewById(R.id.pw_qitaziliao_head);
            offMicButton = contentView.findViewById(R.id.pw_xiamai);
            offMicButton.setOnClickListener(this);
            silenceButton = contentView.findViewById(R.id.pw_rangtajingyin);
            silenceButton.setOnClickListener(this);
            profileButton = contentView.findViewById(R.id.pw_gerenziliao);
            profileButton.setOnClickListener(this);
            removeButton = contentView.findViewById(R.id.pw_tichuhuiyi);
            removeButton.setOnClickListener(this);
            // The popup fills the window, and the backdrop
            // layout below catches taps outside the card.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    /**
     * A showing popup is closed. Otherwise it is made focusable and outside-touchable, shown at
     * the bottom centre with the upward animation, and the activity window is dimmed to 0.7.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Replaced on every show(). When the toggle branch dismisses, the listener already in
        // place from the previous call runs and restores alpha 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.pw_xiamai) {
            dismiss();
            activity.xiamai();

        } else if (viewId == R.id.pw_rangtajingyin) {
            dismiss();
            activity.rangtajingyin();

        } else if (viewId == R.id.pw_gerenziliao) {
            dismiss();
            activity.tadeziliao();

        } else if (viewId == R.id.pw_tichuhuiyi) {
            dismiss();
            activity.tichupersonal();

        }
    }

    /**
     * The network load starts first but finishes asynchronously. The name and avatar set below
     * appear at once, and the VIP styling follows when the response arrives. A null or empty
     * imageURL shows the moren_nan image without going through Glide.
     */
    public void updateInfo(String imageURL, String name, String id) {
        loadCard(id); //请求卡片接口

        if(!TextUtils.isEmpty(imageURL)){
            com.bumptech.glide.Glide.with(activity)
                    .load(imageURL)
                    .apply(options)
                    .into(headImage);
        }else{
            headImage.setImageResource(R.drawable.moren_nan);
        }

        nameText.setText(name);
    }

    /**
     * Sends id as the multipart form field Identifier to the API base URL plus business/show_card,
     * with the stored token in a token header. Each call builds a new client with a 15 s connect
     * timeout and 20 s read and write timeouts.
     */
    public void loadCard(String id) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //向body中添加数据
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("Identifier",id);
        //添加完毕后创建请求体
        MultipartBody body = builder.build();

        final Request request = new Request.Builder()
                .addHeader("token", SpUtils.getInstance(activity).getToken())
                .url(AppConstants.getApiUrl() + "business/show_card")
                .post(body)
                .build();
        // enqueue runs the call off the main thread. If the call fails, onFailure does nothing, so
        // the avatar border and badge keep their current state.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read on the callback thread, and only the finished string is handed
                // to the main thread.
                final String json = response.body().string();
                // Views may only be changed on the main thread, so parsing and styling are posted
                // to the main looper.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CardDeatilBean cardDeatilBean = gson.fromJson(json, CardDeatilBean.class);
                        // Only a response whose code is exactly "1" changes the views; any other
                        // code leaves them as they are.
                        if (cardDeatilBean.getCode().equals("1")) {
                            // A value below 1 gives a transparent border and hides the badge; 1 or
                            // more gives the #FECD52 border and shows the badge. For example,
                            // is_pay_member 0 hides the badge and 2 shows it.
                            if (cardDeatilBean.getData().getIs_pay_member() < 1) { //不是vip
                                headImage.setBorderColor(Color.parseColor("#00000000")); //透明色
                                vipImage.setVisibility(View.GONE);

                            } else { //vip
                                headImage.setBorderColor(Color.parseColor("#FECD52"));
                                vipImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }


        });
    }
}
