/*
 * Feeds a RecyclerView with voice-room seat cells: each VoiceRoomSeatEntity in the held list is
 * bound to a SeatViewHolder, which shows either a guest-seat placeholder or the occupant's avatar,
 * name, VIP badge and a border color that reflects whether they are talking. The constructor
 * stores the display width in a static field, and the holder's initViews reads it to size every
 * cell, so an adapter has to exist before any holder is created. Clicks go to the
 * OnSeatClickListener with the holder's layout position. setSeats only swaps the list reference,
 * so the caller must still notify the adapter.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.tencent.liteav.demo.trtcvoiceroom.widgets.VoiceRoomSeatEntity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and setSeats replace this list by reference. It must not be null, because
     * getItemCount and bindSeat call into it directly.
     */
    private List<VoiceRoomSeatEntity> seats = new ArrayList<>();
    private VoiceRoomMainActivity activity;

    private WindowManager windowManager;
    /**
     * This static value is shared by every adapter and holder and is overwritten by each new
     * adapter. initViews reads it when a holder is created.
     */
    static int            screenWidth;       //屏幕的宽
    private OnSeatClickListener listener;

    public SeatAdapter(VoiceRoomMainActivity activity, List<VoiceRoomSeatEntity> seats, OnSeatClickListener listener) {
        this.activity = activity;
        this.seats = seats;
        //获取窗口管理器
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, used only to size the seat cells.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        this.listener = listener;
    }

    /**
     * Swaps the reference only. No notify call is made here, so rows keep showing old data until
     * the caller notifies the adapter.
     */
    public void setSeats(List<VoiceRoomSeatEntity> seats) {
        this.seats = seats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SeatViewHolder.
        bindSeat(( SeatViewHolder )holder, position);
    }

    public SeatViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voiceroom_item_seat_layout, parent, false);
        SeatViewHolder holder = new SeatViewHolder(view);
        return holder;
    }

    public void bindSeat(SeatViewHolder holder, int position) {
        VoiceRoomSeatEntity info = seats.get(position);
        // The activity is passed as the Context for color resources and Glide loads.
        holder.bind(activity, info, listener, position);
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    public interface OnSeatClickListener {
        void onSeatClick(int pos);
    }

    /**
     * Remembers the imId of the last occupant it drew, so rebinding the same occupant skips
     * reloading the avatar, name and VIP badge and only refreshes the talk border.
     */
    public static class SeatViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar; // 头像
        public TextView        nameText; // 昵称
        private ImageView       vipIcon;//vip徽章
        private LinearLayout layout;
        private RequestOptions  glideOptions;
        public SeatViewHolder(View itemView) {
            super(itemView);
            glideOptions = new RequestOptions();
            initViews(itemView);
            // The placeholder and error images are both the default avatar. dontAnimate stops a
            // fade each time a recycled cell gets a new image.
            glideOptions.placeholder(R.drawable.moren_nan).error(R.drawable.moren_nan).dontAnimate();
        }

        /**
         * Set to "" after a placeholder bind, so the occupant bound next is redrawn rather than
         * skipped.
         */
        public String imId = "";
        public void bind(Context context, VoiceRoomSeatEntity info, OnSeatClickListener listener, int position) {
            // The click handler reads getLayoutPosition when the click happens instead of
            // capturing position. This keeps the index right after items move without a rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSeatClick(getLayoutPosition());
                }
            });
            if (info.isPlaceHolder) {
                //占位UI
                avatar.setImageResource(R.drawable.wait_background_zuowei);
                nameText.setText("嘉宾席");
                nameText.setTextColor(context.getResources().getColor(R.color.colorWaitText));
                imId = "";
                avatar.setBorderColor(context.getResources().getColor(R.color.colorUserMute));
                vipIcon.setVisibility(View.GONE);
            } else {
                // When the occupant's imId matches the last one bound, this block is skipped
                // entirely. A changed name, avatar or VIP flag under the same imId is therefore
                // not redrawn.
                if (!imId.equals(info.imId)) {
                    if (!TextUtils.isEmpty(info.userHead)) {
                        Glide.with(context).load(info.userHead).apply(glideOptions).into(avatar);
                    }else {
                        avatar.setImageResource(R.drawable.moren_nan);
                    }
                    nameText.setText(info.userName);
                    nameText.setTextColor(context.getResources().getColor(R.color.white));
                    //当前用户的vip情况
                    if (SpUtils.getInstance(context).getImUsername().equals(info.imId)) {
                        if (AppConstants.is_vip.equals("yes")) {//我是vip
                            vipIcon.setVisibility(View.VISIBLE);
                        } else {
                            vipIcon.setVisibility(View.GONE);
                        }
                    } else if (null!=info.isVip){
                        if (info.isVip.equals("yes")) {//vip
                            vipIcon.setVisibility(View.VISIBLE);
                        } else {
                            vipIcon.setVisibility(View.GONE);
                        }
                    }else {
                        vipIcon.setVisibility(View.GONE);
                    }

                }
                // Stored after the comparison so the next bind of this holder compares against
                // this occupant.
                imId = info.imId;
                // Runs on every bind, whatever the imId check decided, so the talking border
                // always follows the latest isTalk.
                if (info.isTalk) {
                    avatar.setBorderColor(context.getResources().getColor(R.color.colorUserTalk));
                } else {
                    avatar.setBorderColor(context.getResources().getColor(R.color.colorUserMute));
                }

            }
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.zhibojian_layout_adapter);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Each cell is a fifth of the screen plus 18 px. For example, a 1080 px wide display
            // gives 1080 / 5 + 18 = 234 px.
            layoutParams.width = screenWidth / 5 + 18;
            layout.setLayoutParams(layoutParams);
            avatar = (CircleImageView) view.findViewById(R.id.img_head);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            vipIcon = (ImageView) view.findViewById(R.id.img_head_vip);
        }
    }

}
