/*
 * Turns each contract bean in the supplied list into a row for ContractManagementActivity, showing
 * the contract number, customer name and note. Each bean's state string chooses between the
 * read-only note and an editor. Pressing the note button once rewrites those states and refreshes
 * the list so one row is in edit mode, and pressing it again sends the text to the activity's
 * updateNote. The contract button opens a screen chosen by the bean's sign status.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ContractManagementBean;
import com.ralveza.caiwoapp.order.activity.contract.ChaKanHeTongActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractManagementActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class ContractManagementAdapter extends BaseAdapter {
    private List<ContractManagementBean.DataBean> contracts;
    private ContractManagementActivity activity;

    public ContractManagementAdapter(List<ContractManagementBean.DataBean> contracts, ContractManagementActivity activity) {
        this.contracts = contracts;
        this.activity = activity;
    }

    public void setContracts(List<ContractManagementBean.DataBean> contracts) {
        this.contracts = contracts;
    }

    @Override
    public int getCount() {
        return contracts.isEmpty() ? 0 : contracts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContractViewHolder holder = null;
        // A new row is inflated once and its child views are cached in a holder set as its tag.
        // Recycled rows reuse that holder, so each bind below must reset every view it touches.
        if (convertView == null) {
            holder = new ContractViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contract_management, null);
            holder.contractSn = (TextView) convertView.findViewById(R.id.adapter_hetongbianhao);
            holder.note = (TextView) convertView.findViewById(R.id.adapter_messagerc_beizhu);
            holder.customerName = (TextView) convertView.findViewById(R.id.hetong_bianhao);
            holder.updateButton = (TextView) convertView.findViewById(R.id.adapter_hetong_update);
            holder.updateButton.setText("修改备注");
            holder.noteEdit = (EditText) convertView.findViewById(R.id.adapter_messagerc_beizhu_edt);
            holder.listImage = (ImageView) convertView.findViewById(R.id.hetong_liebiao_img);
            holder.updateContractButton = (TextView) convertView.findViewById(R.id.adapter_hetong_update_hetong);
            convertView.setTag(holder);
        } else {
            holder = (ContractViewHolder) convertView.getTag();
        }
        holder.contractSn.setText(contracts.get(position).getContract_sn());
        holder.customerName.setText("客户姓名:" + contracts.get(position).getCustomer_name());
        if (contracts.get(position).getNote() == null || contracts.get(position).getNote().equals("")) {
            holder.note.setText("备注:请编辑备注");
        } else {
            holder.note.setText("备注:" + contracts.get(position).getNote());
        }

        // The change marker shows only if SpUtils' getputPositionTrue is not "A" and is_change is
        // 1. With "A" it stays hidden whatever the bean says.
        if (!SpUtils.getInstance(activity).getputPositionTrue().equals("A")) {
            if (contracts.get(position).getIs_change() == 1) {
                holder.listImage.setVisibility(View.VISIBLE);
            } else {
                holder.listImage.setVisibility(View.GONE);
            }
        } else {
            holder
                    .listImage.setVisibility(View.GONE);
        }
        // The editor is refilled from the bean on every bind, so unsaved typing is discarded
        // whenever the row is redrawn.
        holder.noteEdit.setText(contracts.get(position).getNote());
        // Sign status 1 or 2 swaps the note button for the contract button. Any other value keeps
        // the note button and hides the contract button.
        if (contracts.get(position).getIs_contract_sign() == 2 ||
                contracts.get(position).getIs_contract_sign() == 1) {
            holder.updateContractButton.setVisibility(View.VISIBLE);
            holder.updateButton.setVisibility(View.GONE);
        } else {
            holder.updateContractButton.setVisibility(View.GONE);
            holder.updateButton.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind because it captures position. Without this, a recycled
        // row would act on the contract it showed before.
        holder.updateContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With is_change 1, the pending change is cancelled by contract number before a
                // screen opens.
                if (contracts.get(position).getIs_change() == 1) {
                    activity.cancelChange(contracts.get(position).getContract_sn());
                }
                // Sign 1 opens CreateOrUpdateHeTongActivity with just the order id, and sign 2
                // opens it with type update, the order id and the contract number; both use
                // request code 408. Sign 0 opens ChaKanHeTongActivity by contract number without a
                // result.
                if (contracts.get(position).getIs_contract_sign() == 1) {
                    Intent intent = new Intent(activity, CreateOrUpdateHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", contracts.get(position).getOrder_id());
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 408);
                } else if (contracts.get(position).getIs_contract_sign() == 0) {
                    Intent intent = new Intent(activity, ChaKanHeTongActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", contracts.get(position).getContract_sn());
                    bundle.putString("type", "dingdan");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (contracts.get(position).getIs_contract_sign() == 2) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(activity, CreateOrUpdateHeTongActivity.class);
                    bundle.putString("type", "update");
                    bundle.putString("orderId", contracts.get(position).getOrder_id());
                    bundle.putString("contract_sn", contracts.get(position).getContract_sn());
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 408);
                }
            }
        });

        // state must not be null, since equals is called on it. "update" shows the editor with the
        // save label, and any other value shows the note text with the edit label.
        if (contracts.get(position).getState().equals("update")) {
            holder.updateButton.setText("保存");
            holder.noteEdit.setVisibility(View.VISIBLE);
            holder.note.setVisibility(View.GONE);
        } else {
            holder.updateButton.setText("修改备注");
            holder.noteEdit.setVisibility(View.GONE);
            holder.note.setVisibility(View.VISIBLE);
        }
        final ContractViewHolder finalHolder = holder;
        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = String.valueOf(contracts.get(position).getId());
                // The button's label serves as the mode flag: the edit label means enter edit
                // mode, and any other label means save. Renaming either label in getView would
                // change this check.
                if (finalHolder.updateButton.getText().equals("修改备注")) {
                    // 只让当前项进入编辑状态
                    for (int i = 0; i < contracts.size(); i++) {
                        if (i == position) {
                            contracts.get(i).setState("update");
                        } else {
                            contracts.get(i).setState("zhengchang");
                        }
                    }
                    // Example: with three rows and row 1 pressed, the states become zhengchang,
                    // update, zhengchang, and the refresh draws only row 1 as an editor.
                    ContractManagementAdapter.this.setContracts(contracts);
                    ContractManagementAdapter.this.notifyDataSetChanged();
                } else {
                    // Saving passes the bean's id as a string, the editor text and the position to
                    // the activity. This adapter does not update the bean's note or state itself.
                    activity.updateNote(id,
                            finalHolder.noteEdit.getText().toString(), position
                    );

                }
            }
        });
        return convertView;
    }

    public class ContractViewHolder {
        private TextView contractSn;
        private TextView note;
        private TextView customerName;
        private TextView updateButton;
        private EditText noteEdit;
        private TextView updateContractButton;
        private ImageView listImage;
    }
}
