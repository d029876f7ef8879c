/*
 * Lists editable rate rows for either AddProductActivity or UpdateProductActivity, depending on
 * which constructor was used. Each row shows a key and a value, with an optional time suffix.
 * Tapping a value stores the row's position on that activity. It then either opens a shared
 * SelectRateDialog, for the two loan types named in the code, or asks the activity to collect the
 * rate itself. Each value view is also registered for the activity's context menu when its row is
 * inflated.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;
import com.ralveza.caiwoapp.order.dialog.SelectRateDialog;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.util.List;

public class ProductEditAdapter extends BaseAdapter {
    /**
     * Replacing the list through setItems does not redraw the list by itself.
     */
    public List<ProductLiLvBean>items;
    /**
     * Only one of these two fields is set, by the chosen constructor; the inflation and click
     * paths check addActivity first.
     */
    private UpdateProductActivity updateActivity;
    private AddProductActivity addActivity;
    public void setItems(List<ProductLiLvBean>items){
        this.items=items;
    }
    public ProductEditAdapter(List<ProductLiLvBean>items, UpdateProductActivity activity) {
        this.items = items;
        this.updateActivity = activity;
    }
    public ProductEditAdapter(List<ProductLiLvBean>items, AddProductActivity activity) {
        this.items = items;
        this.addActivity = activity;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ProductEditAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_productlilv_item, null);
            viewHolder.keyLayout = (LinearLayout) convertView.findViewById(R.id.adapter_productlilv_key_layout);
            viewHolder.keyView = (TextView) convertView.findViewById(R.id.adapter_productlilv_key);
            viewHolder.valueView=(TextView)convertView.findViewById(R.id.adapter_productlilv_value);
            // Registered once per inflated view, so a long press on the value opens the owning
            // activity's context menu; recycled views keep that registration.
            if(addActivity!=null){
                addActivity.registerForContextMenu(viewHolder.valueView);
            }else if(updateActivity!=null){
                updateActivity.registerForContextMenu(viewHolder.valueView);
            }

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ProductEditAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.keyView.setText(items.get(position).getKey());
        // With a time the value reads value/time, so 4.5 and month give "4.5/month"; a null or
        // empty time shows the value alone.
        if(!TextUtils.isEmpty(items.get(position).getTime())){
            viewHolder.valueView.setText(items.get(position).getValue()+"/"+items.get(position).getTime());
        }else{
            viewHolder.valueView.setText(items.get(position).getValue());
        }
        viewHolder.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addActivity != null) {
                    // The position is stored on the activity before the dialog or input opens, so
                    // the activity knows which row the tap came from.
                    addActivity.selectedIndex = position;
                    String loanType = addActivity.loanTypeText.getText().toString();
                    // bank mortgage and private pledge loans pick the rate from a dialog
                    if (loanType.equals("银行抵押") || loanType.equals("民间质押")) {
                        // The dialog is created on the first tap and reused for later taps. It is
                        // bound to whichever activity is present at that moment.
                        if (dialog == null) {
                            dialog = new SelectRateDialog(addActivity, addActivity.rootLayout);
                        }
                        dialog.show();
                    } else {
                        addActivity.showRateInput(items.get(position).getKey());
                    }
                } else if (updateActivity != null) {
                    updateActivity.selectedRateIndex = position;
                    String loanType = updateActivity.loanTypeView.getText().toString();
                    if (loanType.equals("银行抵押") || loanType.equals("民间质押")) {
                        // The update path records the position in both selectedRateIndex and
                        // rateIndex, in the dialog branch and the time-dialog branch alike.
                        updateActivity.rateIndex = position;
                        if (dialog == null) {
                            dialog = new SelectRateDialog(updateActivity, updateActivity.rootLayout);
                        }
                        dialog.show();
                    } else {
                        updateActivity.rateIndex = position;
                        updateActivity.showRateTimeDialog(items.get(position).getKey());
                    }

                }
            }
        });
        return convertView;
    }
    /**
     * Shared by all rows of this adapter; it stays null until the first tap on a dialog-type loan.
     */
    private SelectRateDialog dialog;
    class ViewHolder {
        private LinearLayout keyLayout;
        private TextView keyView;
        public TextView valueView;
    }
}
