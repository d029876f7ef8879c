/*
 * Shows a grid of work entries as icon-and-title tiles, each one fifth of the screen width less a
 * fixed margin. onCreateViewHolder and onBindViewHolder only forward to createItem and bindItem,
 * which inflate a tile and fill it. A tap first checks the network. With a connection it picks a
 * target activity by the item's icon_id, and ids with no branch of their own open a page activity
 * given the item's link URL and title; without a connection it shows a toast. The screen width is
 * read in the constructor into a static field that each holder reads when it is made.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.chanpinku_new.ChanPinGongKuActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.YuYueHuiYiShiActivity;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.GongZhengChuChaXunActivity;
import com.ralveza.caiwoapp.home.activity.HunYinDengJiChuActivity;
import com.ralveza.caiwoapp.home.activity.ImmovablePropertyActivity;
import com.ralveza.caiwoapp.home.activity.JiSuanQiActivity;
import com.ralveza.caiwoapp.home.activity.ZhengXinWangDianActivity;
import com.ralveza.caiwoapp.home.activity.ZhuanHuanActivity;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;
import com.ralveza.caiwoapp.huiyishi.activity.LiaoTianListActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.setting.activity.RiChengGuanLiNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumActivity;
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomListActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class WorkAdapter2 extends RecyclerView.Adapter {
    private HomeWorkFragment fragment;

    /**
     * Static, so each new adapter overwrites the value for all instances. It must be set before
     * any holder is built, which the constructor does.
     */
    static int screenWidth;

    private WindowManager windowManager;

    /**
     * Public and read at bind and click time; getItemCount needs it non-null.
     */
    public List<WorkNewBean.DataBean.Sub2Bean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItem is the only place holders are made.
        bindItem((WorkViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItem(viewGroup, viewType);
    }

    public WorkAdapter2(List<WorkNewBean.DataBean.Sub2Bean> items, HomeWorkFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth gives the default display's width in pixels.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    public WorkViewHolder createItem(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_work_item2, null);
        return new WorkViewHolder(v);
    }
    public void bindItem(final WorkViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getTitle());

        // Glide is bound to the fragment, so loads follow its lifecycle; the shared rounded-corner
        // options come from MyApplication.
        Glide.with(fragment).load(items.get(position).getIcon_img())
                .apply(MyApplication.cornerRequestOptions)
                .into(holder.iconImage);
        // The listener captures the position from bind time, so a tap uses the index the row had
        // when it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked on each tap and not at bind time.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())){
                    // icon_id is compared as a string. Ids 24, 2, 5, 20, 21, 28, 34, 1, 18, 25,
                    // 32, 31 and 35 each open a fixed activity with no extras.
                    if (items.get(position).getIcon_id().equals("24")){
                        fragment.startActivity(new Intent(fragment.getContext(), LiaoTianListActivity.class));
                    }else if(items.get(position).getIcon_id().equals("2")){
                        fragment.startActivity(new Intent(fragment.getContext(), ZhengXinWangDianActivity.class));
                    }else if(items.get(position).getIcon_id().equals("5")){
                        fragment.startActivity(new Intent(fragment.getContext(), RiChengGuanLiNewActivity.class));
                    }else if(items.get(position).getIcon_id().equals("20")){
                        fragment.startActivity(new Intent(fragment.getContext(), ProductFaPaiActivity.class));
                    }else if(items.get(position).getIcon_id().equals("21")){
                        fragment.startActivity(new Intent(fragment.getContext(), YuYueHuiYiShiActivity.class));
                    }else if(items.get(position).getIcon_id().equals("28")){
                        fragment.startActivity(new Intent(fragment.getContext(), HunYinDengJiChuActivity.class));
                    }else if(items.get(position).getIcon_id().equals("34")){
                        fragment.startActivity(new Intent(fragment.getContext(), ZhuanHuanActivity.class));
                    }else if(items.get(position).getIcon_id().equals("1")){
                        fragment.startActivity(new Intent(fragment.getContext(), JiSuanQiActivity.class));
                    }else if(items.get(position).getIcon_id().equals("18")){
                        fragment.startActivity(new Intent(fragment.getContext(), GongZhengChuChaXunActivity.class));
                    }else if(items.get(position).getIcon_id().equals("25")){
                        fragment.startActivity(new Intent(fragment.getContext(), ChanPinGongKuActivity.class));
                    }else if(items.get(position).getIcon_id().equals("32")){
                        fragment.startActivity(new Intent(fragment.getContext(), IndustryInformationNewActivity.class));
                    }else if (items.get(position).getIcon_id().equals("31")){
                        fragment.startActivity(new Intent(fragment.getContext(), LiveRoomListActivity.class));
                    }else if (items.get(position).getIcon_id().equals("35")){
                        fragment.startActivity(new Intent(fragment.getContext(), MemorandumActivity.class));
                    }else{
                        // Only ids matched by none of the branches above reach this point. Id 3
                        // opens ImmovablePropertyActivity, and every other id opens
                        // CustomActivity; both receive weburl and title extras.
                        String url=items.get(position).getLinkurl();
                        String title=items.get(position).getTitle();
                        if(items.get(position).getIcon_id().equals("3")){
                            Intent intent = new Intent(fragment.getContext(), ImmovablePropertyActivity.class);
                            Bundle bundle=new Bundle();
                            if(items.get(position).getIcon_id().equals("1")){
                                bundle.putString("isFang","yes");
                            }else if(items.get(position).getIcon_id().equals("4")){
                                bundle.putString("isCheguansuo","yes");
                            }
                            bundle.putString("weburl", url);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            fragment.startActivity(intent);
                        }else{
                            Intent intent = new Intent(fragment.getContext(), CustomActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("weburl", items.get(position).getLinkurl());
                            // Appending an empty string turns a null title into "null" instead of
                            // a null extra.
                            bundle.putString("title", items.get(position).getTitle()+"");
                            intent.putExtras(bundle);
                            fragment.startActivity(intent);
                        }
                    }


                }else{
                    // With no network, no activity is started and only this short toast is shown.
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero tiles.
        return items.isEmpty() ? 0 : items.size();
    }

    /**
     * The tile width is set in this constructor, so it is fixed when the holder is made and not
     * recalculated on bind.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        public TextView titleView;
        private ImageView iconImage;
        private ImageView iconBadge;

        public WorkViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout)itemView.findViewById(R.id.iv_relative_layout);
            // The cast requires the container's parent in adapter_work_item2 to be a LinearLayout.
            // For example, a 1080-pixel screen and a 45-pixel dimension give (1080 - 45) / 5 = 207
            // pixels, and the int cast drops any fraction.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            // five items share the row width
            params.width=(int)((screenWidth-fragment.getResources().getDimension(R.dimen.space_size_45))/5);
            container.setLayoutParams(params);

            titleView = (TextView)itemView.findViewById(R.id.adapter_work_item_tv);
            // The title color is set once per holder, not per bind.
            titleView.setTextColor(Color.parseColor("#3c3c3c"));
            iconImage = (ImageView)itemView.findViewById(R.id.adapter_work_item_image);
            iconBadge = (ImageView)itemView.findViewById(R.id.adapter_work_item_imageicon);
        }


    }
}
