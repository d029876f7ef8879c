/*
 * Renders memo entries with a title, a date, a star marker, an attachment summary and an optional
 * multi-select icon. Selection is kept in two places that must agree: the is_select field on each
 * bean ("select" or another value) and `selectedIds`, which holds ids as strings. In select mode,
 * getView adds the id of any bound row already marked "select", and a tap toggles both stores.
 * After each tap, the adapter tells the activity through updateSelectState whether every row is
 * selected ("all") or not ("no"). Titles of entries whose memo_status is 0 are drawn in grey.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumListActivity;

import java.util.ArrayList;
import java.util.List;

public class MemorandumListAdapter extends BaseAdapter{
    private MemorandumListActivity activity;
    private List<MemorandumListBean.DataBeanX.DataBean>dataList;
    private String selectMode;
    /**
     * Holds ids in their string form, built from getId; it is public so the activity can read the
     * current selection. Its size is compared with the list size to detect the "select all" state.
     */
    public List<String> selectedIds=new ArrayList<String>(); //保存选中项的id
    /**
     * 在构造方法中，将数据源保存的变量中
     * @param dataList
     */
    public MemorandumListAdapter(List<MemorandumListBean.DataBeanX.DataBean>dataList, MemorandumListActivity activity, String selectMode){
        // This empty value is overwritten by the assignment three lines below.
        this.selectMode="";
        this.dataList=dataList;
        this.activity=activity;
        this.selectMode=selectMode;
    }

    /**
     * 修改数据源
     * @param dataList
     */
    public void updateData(List<MemorandumListBean.DataBeanX.DataBean>dataList, String selectMode){
        // Neither clears `selectedIds` nor redraws; the caller decides when to call
        // notifyDataSetChanged.
        this.dataList=dataList;
        this.selectMode=selectMode;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty() ? 0: dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            //判空，如果为空则
            holder = new ViewHolder();
            //加载并实例化布局文件
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_memorandumlist_item, null);
            //向holder中保存可以改变的成员变量,存储起来
            holder.layout=(RelativeLayout) convertView.findViewById(R.id.adapter_beiwanglu_list_relayout);
            holder.title=(TextView) convertView.findViewById(R.id.adapter_beiwanglu_list_title);
            holder.time=(TextView) convertView.findViewById(R.id.adapter_beiwanglu_list_time);
            holder.content=(TextView) convertView.findViewById(R.id.adapter_beiwanglu_list_content);
            holder.starIcon=(ImageView) convertView.findViewById(R.id.adapter_beiwanglu_list_icon);
            holder.selectIcon=(ImageView) convertView.findViewById(R.id.adapter_beiwanglu_list_select);
            convertView.setTag(holder);
        } else{
            //已经存在，转成holder
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reset on every bind because rows are recycled across positions.
        if(position==0){
            holder.layout.setBackgroundResource(R.color.white);  //去掉上边线
        }else{
            holder.layout.setBackgroundResource(R.drawable.top_shape);
        }

        // Only "yes" shows the select icon; any other value hides it with GONE so that it takes no
        // space. The value must not be null.
        if(selectMode.equals("yes")){
            holder.selectIcon.setVisibility(View.VISIBLE);
            if(dataList.get(position).getIs_select()!=null){
                if(dataList.get(position).getIs_select().equals("select")){
                    //选中
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    //加入进数组
                    if(!selectedIds.contains(String.valueOf(dataList.get(position).getId()))){
                        selectedIds.add(String.valueOf(dataList.get(position).getId()));
                    }
                }else{
                    //未选中
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            }else{
                //未选中
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else{
            holder.selectIcon.setVisibility(View.GONE);
        }

        //赋值
        holder.title.setText(dataList.get(position).getTitle());

        // A memo_status of 0 draws the title light grey; any other value draws it dark.
        if(dataList.get(position).getMemo_status()==0){
            holder.title.setTextColor(Color.parseColor("#9c9c9c"));
        }else{
            holder.title.setTextColor(Color.parseColor("#3c3c3c"));
        }


        // A star value of 0 hides the marker with GONE; any other value shows it.
        if(dataList.get(position).getStar()==0){
            //不重要
            holder.starIcon.setVisibility(View.GONE);
        }else{
            //重要
            holder.starIcon.setVisibility(View.VISIBLE);
        }

        holder.time.setText(dataList.get(position).getDate_time());

        // Builds the attachment summary from the two counts. For example, counts of 2 and 0 give
        // "2张图片", while 3 and 1 give "3张图片   1段语音". If neither count is positive and they are not
        // both zero, no branch matches and the text is left as it was on the recycled row.
        if(dataList.get(position).getImg_count()==0&&dataList.get(position).getVoice_count()==0){
            //都为0，显示无资源文件
            holder.content.setText("无资源文件");
        }else if(dataList.get(position).getImg_count()>0&&dataList.get(position).getVoice_count()>0){
            //都大于0，都显示
            holder.content.setText(dataList.get(position).getImg_count()+"张图片   "+dataList.get(position).getVoice_count()+"段语音");
        }else if(dataList.get(position).getImg_count()>0&&dataList.get(position).getVoice_count()<=0){
            //只显示图片
            holder.content.setText(dataList.get(position).getImg_count()+"张图片");
        }else if(dataList.get(position).getImg_count()<=0&&dataList.get(position).getVoice_count()>0){
            //只显示语音
            holder.content.setText(dataList.get(position).getVoice_count()+"段语音");
        }

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while toggling is swallowed, so the row keeps whatever
                // state was reached before the failure.
                try{
                    if(dataList.get(position).getIs_select()!=null){
                        if(dataList.get(position).getIs_select().equals("select")){
                            //选中变成未选中
                            dataList.get(position).setIs_select("unselect");
                            //从数据中找到值，删除掉
                            int index=selectedIds.indexOf(dataList.get(position).getId()+"");
                            selectedIds.remove(index);
                        }else{
                            selectedIds.add(dataList.get(position).getId()+"");
                            dataList.get(position).setIs_select("select");
                        }
                    }else{
                        selectedIds.add(dataList.get(position).getId()+"");
                        dataList.get(position).setIs_select("select");
                    }
                    //选中项全选后修改全选的状态
                    if(activity!=null){
                        // "All selected" is detected by comparing sizes. With 5 rows, the fifth
                        // distinct selection makes both sizes 5 and sends "all"; deselecting one
                        // row then sends "no".
                        if(dataList.size()==selectedIds.size()){
                            //全选
                            activity.updateSelectState("all");
                        } else{
                            //非全选
                            activity.updateSelectState("no");
                        }
                    }

                    //重新赋值
                    updateData(dataList,"yes");
                    // The updateData call just above keeps the same list and forces select mode to
                    // "yes" before this redraw.
                    notifyDataSetChanged();
                }catch (Exception e){

                }
            }
        });

        //将一个布局返回出去
        return convertView;
    }

    private class ViewHolder{
        //声明可以改变的变量
        private RelativeLayout layout;
        private TextView title;
        private TextView time;
        private TextView content;   //显示图片和语音的数量
        private ImageView starIcon;
        private ImageView selectIcon;
    }
}
