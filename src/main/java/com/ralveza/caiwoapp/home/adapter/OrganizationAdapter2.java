/*
 * Shows a list of people, each row with position icons, a name and a round avatar, and opens a
 * person's detail screen on tap. The icons depend on the row's position and the list size: the
 * first row shows an extra icon, and the last row shows an end icon in place of the middle one.
 * Avatars load through Glide with a default image on error, and paths without http are prefixed
 * with a fixed image host. Tapping a row whose user name is non-empty passes name, id, avatar,
 * mobile and IM identifier to ChannelDetailsNewActivity in a Bundle.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrganizationStructureBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;

import java.util.List;

/***
 * 描述: 组织架构
 */

public class OrganizationAdapter2 extends BaseAdapter {
/**
 * Set only in the constructor. The adapter has no setter, so showing new data means building a new
 * adapter.
 */
private List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> dataList;
private Context context;

    public OrganizationAdapter2(List<OrganizationStructureBean.DataBean.ValueBean.ListsBeanX> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty()?0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        OrganizationViewHolder holder;
        // The layout is inflated and its views looked up only for a new row; recycled rows read
        // the holder back from the tag.
        if (view == null){
            holder = new OrganizationViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_organization_item, null);
            holder.nameView = view.findViewById(R.id.adapter_zuzhijiagou_name);
            holder.container = view.findViewById(R.id.dianjide_layout);
            holder.firstIcon = view.findViewById(R.id.adapter_zuzhijiagou_headimage_icon1);
            holder.lastIcon = view.findViewById(R.id.adapter_zuzhijiagou_headimage_icon32);
            holder.middleIcon = view.findViewById(R.id.adapter_zuzhijiagou_headimage_icon31);
            holder.headImage = view.findViewById(R.id.adapter_zuzhijiagou_headimage);
            view.setTag(holder);
        }else {
            holder = (OrganizationViewHolder) view.getTag();
        }
        // With three items, row 0 shows firstIcon and middleIcon, row 1 shows only middleIcon, and
        // row 2 shows only lastIcon. A single-item list shows firstIcon and lastIcon on its one
        // row.
        if (i ==0){
            holder.firstIcon.setVisibility(View.VISIBLE);
        }else {
            holder.firstIcon.setVisibility(View.GONE);
        }
        if (i == dataList.size()-1){
            holder.middleIcon.setVisibility(View.GONE);
            holder.lastIcon.setVisibility(View.VISIBLE);
        }else {
            holder.middleIcon.setVisibility(View.VISIBLE);
            holder.lastIcon.setVisibility(View.GONE);
        }
        // An empty user name is displayed as the placeholder 未知名.
        if (!dataList.get(i).getKey().getUser_name().equals("")){
            holder.nameView.setText(dataList.get(i).getKey().getUser_name());
        }else {
            holder.nameView.setText("未知名");
        }
        if (!dataList.get(i).getKey().getHeader_img().equals("")){
            // A path containing "http" anywhere is loaded as given, and any other path is prefixed
            // with the image host. Glide is bound to the application instance, so the request
            // follows the app's lifetime rather than the screen holding this list.
            if (!dataList.get(i).getKey().getHeader_img().contains("http")){
                String imageUrl = "http://www.image-host.example/"+dataList.get(i).getKey().getHeader_img();
                Glide.with(MyApplication.getInstance()).load(imageUrl).apply(new RequestOptions().error(R.drawable.moren_nan)).into(holder.headImage);
            }else {
                Glide.with(MyApplication.getInstance()).load(dataList.get(i).getKey().getHeader_img()).apply(new RequestOptions().error(R.drawable.moren_nan)).into(holder.headImage);
            }
        }else {
            // Setting the default image explicitly replaces any avatar that a recycled row may
            // still be showing.
            holder.headImage.setImageResource(R.drawable.moren_nan);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到人员详情界面
                if (!TextUtils.isEmpty(dataList.get(i).getKey().getUser_name())){
                    Intent intent = new Intent(context, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", dataList.get(i).getKey().getUser_name());
                    // user_id is converted with String.valueOf and put as a string, so the detail
                    // screen must read it with getString.
                    bundle.putString("user_id", String.valueOf(dataList.get(i).getKey().getUser_id()));
                    bundle.putString("touxiang", dataList.get(i).getKey().getHeader_img());
                    bundle.putString("shoujihao", dataList.get(i).getKey().getMobile());
                    bundle.putString("identifier", dataList.get(i).getKey().getIm_Identifier());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    class OrganizationViewHolder{
        private LinearLayout container;
        private ImageView lastIcon,firstIcon,middleIcon;
        private CircleImageView headImage;
        private TextView nameView;
    }
}
