/*
 * Binds customer notice records to list rows, filling category, name, progress, date and note text
 * from each KeHuNoticeBean.DataBean. Each row also gets a call button that opens the phone dialer
 * with that customer's mobile number. The list is replaced through setData and is read by index
 * both in getView and inside the click handler. The number dialled is therefore taken from
 * whatever list the adapter holds when the button is tapped.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.KeHuNoticeBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.List;

/***
 * 描述:客户
 */

public class CustomerNoticeAdapter extends BaseAdapter {
private List<KeHuNoticeBean.DataBean> dataList;
/**
 * Used by the call button's listener to start the dialer activity.
 */
private Context context;

    public CustomerNoticeAdapter(List<KeHuNoticeBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setData(List<KeHuNoticeBean.DataBean> dataList){
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList.isEmpty()? 0:dataList.size();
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
        CustomerNoticeViewHolder holder;
        // The layout is inflated and every child view looked up only for a new row; the holder is
        // stored as the view's tag so recycled rows skip findViewById.
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_kehu_notic, null);
            holder = new CustomerNoticeViewHolder();
            holder.contentView = view.findViewById(R.id.adaprer_kehu_content);
            holder.nameView = view.findViewById(R.id.adaprer_kehu_name);
            holder.progressView = view.findViewById(R.id.adaprer_kehu_yixiang);
            holder.dateView = view.findViewById(R.id.adaprer_kehu_shijian);
            holder.noticeNoteView = view.findViewById(R.id.adaprer_kehu_shijian_content);
            holder.typeView = view.findViewById(R.id.adaprer_kehu_type);
            holder.headImage = view.findViewById(R.id.adaprer_kehu_head);
            holder.callButton = view.findViewById(R.id.kehudetail_call);
            view.setTag(holder);
        }else {
            holder = (CustomerNoticeViewHolder) view.getTag();
        }
        holder.contentView.setText(dataList.get(i).getCategory());
        holder.nameView.setText(dataList.get(i).getName());
        holder.progressView.setText(dataList.get(i).getProgress());
        holder.dateView.setText(dataList.get(i).getDate_time());
        holder.noticeNoteView.setText(dataList.get(i).getNotice_note());
        // A fresh listener is set on every bind, so a recycled row dials the number of the item it
        // now shows rather than the one it showed earlier.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile value is appended to a tel: URI, e.g. 13800000000 gives
                // tel:13800000000. ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+dataList.get(i).getMobile()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the held context is not
                // an Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return view;
    }
    class CustomerNoticeViewHolder{
        private TextView contentView,nameView,progressView,dateView,noticeNoteView,typeView;
        private CircleImageView headImage;
        private ImageView callButton;
    }
}
