/*
 * Binds memo category rows to a list, each row showing a title, a count and a selection icon. When
 * `editMode` is "show", rows whose is_edit value is nonzero show an icon that reflects the row's
 * select field. Tapping that icon writes the row's type into the activity's public `selectedFile`
 * field. It then marks every row as "show" or "unshow" by comparing types, and redraws the list.
 * `updateData` swaps the list and the mode but does not redraw, so the caller has to call
 * notifyDataSetChanged afterwards.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MemorandumBean;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumActivity;

import java.util.List;

public class MemorandumAdapter extends BaseAdapter{
    /**
     * The click handler writes this activity's public `selectedFile` field, so the activity can
     * read which type was picked.
     */
    private MemorandumActivity activity;
    private List<MemorandumBean.DataBean>dataList;
    /**
     * Only the exact value "show" turns on the selection icons; any other value hides them. It
     * must not be null, because getView calls equals on it.
     */
    private String editMode;
    /**
     * 在构造方法中，将数据源保存的变量中
     * @param dataList
     */
    public MemorandumAdapter(MemorandumActivity activity, List<MemorandumBean.DataBean>dataList, String editMode){
        this.activity=activity;
        this.dataList=dataList;
        this.editMode=editMode;
    }

    /**
     * Replaces the list and the mode but does not redraw; call notifyDataSetChanged after this for
     * the rows to change.
     */
    public void updateData(List<MemorandumBean.DataBean>dataList,String editMode){
        this.dataList=dataList;
        this.editMode=editMode;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list yields 0 rows.
        return dataList.isEmpty() ? 0: dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a row only when the list offers no recycled view; otherwise it reuses the views
        // cached in the holder stored as the tag.
        if (convertView == null) {
            //判空，如果为空则
            holder = new ViewHolder();
            //加载并实例化布局文件
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_memorandum_item, null);
            //向holder中保存可以改变的成员变量,存储起来
            holder.layout=(LinearLayout)convertView.findViewById(R.id.adapter_beiwanglu_layout);
            holder.icon=(ImageView) convertView.findViewById(R.id.adapter_beiwanglu_icon);
            holder.name=(TextView) convertView.findViewById(R.id.adapter_beiwanglu_name);
            holder.number=(TextView) convertView.findViewById(R.id.adapter_beiwanglu_number);
            convertView.setTag(holder);
        } else{
            //已经存在，转成holder
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon's visibility and image are set on every bind, because a recycled row may still
        // carry the state of another position.
        if(editMode.equals("show")){
            //修改模式
            if(dataList.get(position).getIs_edit()==0){
                //不显示
                holder.icon.setVisibility(View.INVISIBLE);
            }else{
                //显示
                holder.icon.setVisibility(View.VISIBLE);
                // A null select value and any value other than "show" both draw the unselected
                // image.
                if(dataList.get(position).getSelect()==null){
                    //未选中
                    holder.icon.setImageResource(R.drawable.weixuanzhong);
                }else if(dataList.get(position).getSelect().equals("show")){
                    //选中
                    holder.icon.setImageResource(R.drawable.xuanzhong);
                }else{
                    //未选中
                    holder.icon.setImageResource(R.drawable.weixuanzhong);
                }
            }
        }else{
            //默认模式，不显示
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // The background is chosen on every bind so that a recycled row that was once at position
        // 0 does not keep the white background elsewhere.
        if(position==0){
            holder.layout.setBackgroundResource(R.color.white);  //去掉上边线
        }else{
            holder.layout.setBackgroundResource(R.drawable.top_shape);
        }

        holder.name.setText(dataList.get(position).getTitle());
        holder.number.setText(dataList.get(position).getSum()+"");

        // A new listener is attached on each bind so that it captures this row's current position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改选中状态
                activity.selectedFile=String.valueOf(dataList.get(position).getType());
                for(int i=0;i<dataList.size();i++){
                    String type=String.valueOf(dataList.get(i).getType());
                    if(activity.selectedFile.equals(type)){
                        dataList.get(i).setSelect("show");
                    }else{
                        dataList.get(i).setSelect("unshow");
                    }
                }
                // Redraws the list so that the icons reflect the new select values.
                notifyDataSetChanged();
            }
        });

        //将一个布局返回出去
        return convertView;
    }

    private class ViewHolder{
        //声明可以改变的变量
        private LinearLayout layout;
        private ImageView icon;
        private TextView name;
        private TextView number;
    }
}
