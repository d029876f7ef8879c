/*
 * Binds the work grid on HomeWorkFragment, where each Sub1Bean supplies a title and an icon image.
 * A tap routes by the entry's icon id to another screen. Some routes also depend on the section id
 * read through SpUtils for the fragment's context, so the same icon opens different screens in
 * different sections. Icon "9" screens are started through the fragment with request code 339 so
 * the fragment receives the result. The other screens are started without a result.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.ChangeOrderListActivity;
import com.ralveza.caiwoapp.allorder.FaPaiOrderActivity;
import com.ralveza.caiwoapp.allorder.JinRongOrderActivity;
import com.ralveza.caiwoapp.allorder.ZuLinOrderListActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.FangChanPingGuActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.ralveza.caiwoapp.xingqiu.activity.XingQiuActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.WorkViewHolder> {
    /**
     * Read directly by getItemCount and the click handler, so it must be non-null.
     */
    public List<WorkNewBean.DataBean.Sub1Bean> items;
    /**
     * Supplies the context and the Glide lifecycle, and is the target of startActivityForResult,
     * so results for code 339 come back to this fragment.
     */
    private HomeWorkFragment fragment;

    public WorkAdapter(List<WorkNewBean.DataBean.Sub1Bean> items, HomeWorkFragment fragment) {
        this.items = items;
        this.fragment=fragment;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every item uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_item,null);
        WorkViewHolder workViewHolder = new WorkViewHolder(view);
        return workViewHolder;
    }
    @Override
      public void onBindViewHolder(WorkViewHolder holder, final int position) {

        holder.titleText.setText(items.get(position).getTitle());

        // Glide.with(fragment) ties the icon load to the fragment's lifecycle, and the app-wide
        // corner options shape every icon alike.
        Glide.with(fragment).load(items.get(position).getIcon_img())
                .apply(MyApplication.cornerRequestOptions).into(holder.itemImage);
        // A new listener replaces the old one on each bind and reads items at the position
        // captured then.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing runs only when NetUtils.hasNetwork returns true. Otherwise a short toast is shown and
                // nothing opens.
                if (NetUtils.hasNetwork(MyApplication.getInstance())){


                // getIcon_id must be non-null. For icon "9", section "8", "3" or "4" picks a
                // specific list screen and any other section falls back to ProductListNewActivity;
                // section "3", for example, opens ChangListActivity. Each branch reads the section
                // id again and starts with code 339.
                if (items.get(position).getIcon_id().equals("9")){
                    if (SpUtils.getInstance(fragment.getContext()).getSection_id().equals("8")){
                        Intent intent = new Intent(fragment.getContext(), ProductFaPaiActivity.class);
                        fragment.startActivityForResult(intent,339);
                    }else if (SpUtils.getInstance(fragment.getContext()).getSection_id().equals("3")){
                        Intent intent = new Intent(fragment.getContext(), ChangListActivity.class);
                        fragment.startActivityForResult(intent,339);
                    }else if (SpUtils.getInstance(fragment.getContext()).getSection_id().equals("4")){
                        Intent intent = new Intent(fragment.getContext(), ZuLinListActivity.class);
                        fragment.startActivityForResult(intent,339);
                    }else {
                        Intent intent = new Intent(fragment.getContext(), ProductListNewActivity.class);
                        fragment.startActivityForResult(intent,339);
                    }
                }else if (items.get(position).getIcon_id().equals("23")){
                    // getSection_id() must be non-null. Section ids other than "2", "3", "4" and
                    // "8" open nothing, but orderListPartnerImId is still cleared.
                    String section_id = SpUtils.getInstance(fragment.getContext()).getSection_id();
                    MyApplication.orderListPartnerImId = "";
                    // Section "2" starts from the fragment itself, while the other order screens
                    // start from the fragment's Context.
                    if (section_id.equals("2")){
                        fragment.startActivity(new Intent(fragment.getContext(), JinRongOrderActivity.class));
                    }else if (section_id.equals("3")){
                        fragment.getContext().startActivity(new Intent(fragment.getContext(), ChangeOrderListActivity.class));
                    }else if (section_id.equals("4")){
                        fragment.getContext().startActivity(new Intent(fragment.getContext(), ZuLinOrderListActivity.class));
                    }else if (section_id.equals("8")){
                        fragment.getContext().startActivity(new Intent(fragment.getContext(), FaPaiOrderActivity.class));
                    }

                }else if (items.get(position).getIcon_id().equals("29")){
                    // Icons "29" and "33" each open one screen regardless of section.
                    fragment.getContext().startActivity(new Intent(fragment.getContext(), XingQiuActivity.class));
                }else if (items.get(position).getIcon_id().equals("33")){
                    // An icon id other than "9", "23", "29" or "33" matches no branch, so the tap
                    // opens nothing.
                    fragment.getContext().startActivity(new Intent(fragment.getContext(), FangChanPingGuActivity.class));
                }
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list gives 0; otherwise its size is returned.
        return this.items.isEmpty() ? 0 : this.items.size();
    }


    /**
     * Looks up the row's views once per created holder. itemLayout takes the click and itemImage
     * receives the icon.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        private RelativeLayout itemLayout;
        private ImageView itemImage;
        private RelativeLayout itemLayout3;
        private ImageView itemIcon;
        public WorkViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.adapter_work_item_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.iv_relative_layout);
            itemImage = (ImageView) itemView.findViewById(R.id.adapter_work_item_image);
            itemLayout3 = (RelativeLayout) itemView.findViewById(R.id.iv_relative_layout3);
            itemIcon = (ImageView) itemView.findViewById(R.id.adapter_work_item_imageicon);
        }
    }



}
