/*
 * Binds a list of export bill types to single-line rows. The row whose type id matches
 * selectedTypeId gets the highlight colour and every other row gets the normal colour. Rows are
 * recycled through a view holder kept in the view's tag, so each bind has to set the text colour
 * again.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ExportBillTypeBean;

import java.util.List;

public class ExportBillTypeAdapter extends BaseAdapter {

     /**
      * Compared with String.valueOf of each row's type id on every bind. After changing it, the
      * caller has to get the list redrawn for the colours to move.
      */
     public String selectedTypeId = "";

    private List<ExportBillTypeBean.DataBean> types;

    public ExportBillTypeAdapter (List<ExportBillTypeBean.DataBean> types) {
        this.types = types;
    }

    public int getCount() {
        return types.isEmpty() ? 0 : types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExportBillTypeViewHolder holder = null;

        if(view == null){
            holder = new ExportBillTypeViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_selecu_fusang, null);
            holder.icon = view.findViewById(R.id.adapter_select_fusang_img);
            // The icon is hidden only when a row is first inflated. No bind shows it again, so
            // recycled rows keep it hidden.
            holder.icon.setVisibility(View.GONE);
            holder.nameView = view.findViewById(R.id.adapter_select_fusang_name);

            view.setTag(holder);
        }else{
            holder = (ExportBillTypeViewHolder) view.getTag();
        }

        holder.nameView.setText(types.get(i).getType_name());

        if (selectedTypeId.equals(String.valueOf(types.get(i).getType_id()))) {
            holder.nameView.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#3c3c3c"));
        }

        return view;
    }

    class ExportBillTypeViewHolder {
        private ImageView icon;
        private TextView nameView;
    }
}
