/*
 * Shows saved order drafts as a list, each row giving customer name, budget, an optional payment
 * method, a tick icon and an edit link. When selectMode is "yes", tapping a row's icon flips that
 * item's is_select flag between "select" and "unselect" and keeps selectedIds in step with it. It
 * then tells the owning activity whether every item is now selected. The edit link clears two
 * MyApplication statics, hands the chosen draft's id back as the activity's result and closes the
 * activity.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDrawfBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDrawfActivity;

import java.util.ArrayList;
import java.util.List;

public class DrawfListAdapter extends BaseAdapter {
    private FaPaiOrderDrawfActivity activity;
    /**
     * Public and filled from two places: taps on the icon, and getView when it draws an item whose
     * flag is already "select".
     */
    public List<String> selectedIds = new ArrayList<>();
    private List<OrderDrawfBean.DataBeanX.DataBean> items;
    private String selectMode;
    /**
     * selectMode is compared with "yes" on every getView call, so it must not be null; a null
     * items list fails in getCount.
     */
    public DrawfListAdapter(FaPaiOrderDrawfActivity activity,List<OrderDrawfBean.DataBeanX.DataBean> items,String selectMode) {
        this.activity = activity;
        this.items=items;
        this.selectMode=selectMode;
    }
    /**
     * Swaps the list and mode but does not redraw; callers must call notifyDataSetChanged
     * afterwards, as the icon click handler does.
     */
    public void updateData(List<OrderDrawfBean.DataBeanX.DataBean> items,String selectMode){
        this.items=items;
        this.selectMode=selectMode;
    }
    @Override
    public int getCount() {
        // Gives 0 for an empty list and the list size otherwise, so both branches return the same
        // count.
        return items.isEmpty() ?0:items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_drawf_item, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.order_caogaoxiag_select);
            holder.nameText = (TextView)convertView.findViewById(R.id.order_caogaoxiag_name);
            holder.budgetText = (TextView)convertView.findViewById(R.id.order_caogaoxiag_zijin);
            holder.paymentText = (TextView)convertView.findViewById(R.id.order_caogaoxiag_leixing);
            holder.editText = (TextView)convertView.findViewById(R.id.order_caogaoxiag_bianji);
            convertView.setTag(holder);
        }else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The icon appears only in "yes" mode; a null flag and any value other than "select" both
        // show the unselected image.
        if(selectMode.equals("yes")){
            holder.selectIcon.setVisibility(View.VISIBLE);
            if(items.get(position).getIs_select()!=null){
                if(items.get(position).getIs_select().equals("select")){
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    // Drawing an item already flagged "select" also records its id, so flags set
                    // before binding show up in selectedIds; the contains check stops each redraw
                    // from adding the id again.
                    if(!selectedIds.contains(String.valueOf(items.get(position).getId()))){
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }
                }else{
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            }else{
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else{
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden, and each bind replaces it so it
        // captures the row's current position.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(items.get(position).getIs_select()!=null){
                        if(items.get(position).getIs_select().equals("select")){
                            items.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);
                        }else{
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");
                        }

                    }else{
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");
                    }
                    if(activity!=null){
                        // Compares counts, not contents: with 3 items, 3 stored ids report "all"
                        // and 2 report "no".
                        if(items.size()==selectedIds.size()){
                            activity.setSelectAll("all");
                        }else{
                            activity.setSelectAll("no");
                        }
                    }
                    // Re-applies the same list in "yes" mode and redraws, so every icon matches
                    // its item's flag.
                    updateData(items,"yes");
                    notifyDataSetChanged();

                }catch (Exception e){

                }
            }
        });

        // String concatenation shows a null name or budget as the text "null".
        holder.nameText.setText("客户姓名:"+items.get(position).getCustomer_name());
        holder.budgetText.setText("首付预算:"+items.get(position).getBudget());
        // The payment row is hidden when the method is null or empty.
        if(!TextUtils.isEmpty(items.get(position).getPayment_method())){
            holder.paymentText.setVisibility(View.VISIBLE);
            holder.paymentText.setText("付款方式:"+items.get(position).getPayment_method());
        }else{
            holder.paymentText.setVisibility(View.GONE);
        }

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.createOrderRecordId="";
                MyApplication.shareImageCache="";
                Intent intent=new Intent(activity, CreateFaPaiOrderActivity.class);
                intent.putExtra("type","bianji");
                intent.putExtra("orderId",String.valueOf(items.get(position).getId()));
                // MyApplication.designWidth is passed as the result code, and the intent carries
                // type "bianji" and the draft id; finishing right after returns that result to the
                // caller.
                activity.setResult(MyApplication.designWidth,intent);
                activity.finish();

            }
        });
        return convertView;
    }

    private class ItemViewHolder {

        private ImageView selectIcon;
        private TextView nameText;
        private TextView budgetText;
        private TextView paymentText;
        private TextView editText;
    }


}
