/*
 * Turns each contract bean in the supplied list into a row for ContractManagementCgActivity,
 * showing the contract number, customer name and note. A bean's state string chooses between the
 * note text and an editor. Pressing the note button once marks one row for editing and refreshes,
 * and pressing it again hands the edited note to the activity's updateNote. The contract button
 * appears only for sign status 2 here and opens a screen chosen by that status.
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
import com.ralveza.caiwoapp.order.activity.contract.ContractManagementCgActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class ContractManagementCgAdapter extends BaseAdapter {
    private List<ContractManagementBean.DataBean> contracts;
    private ContractManagementCgActivity activity;

    public ContractManagementCgAdapter(List<ContractManagementBean.DataBean> contracts, ContractManagementCgActivity activity) {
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
        ContractCgViewHolder holder = null;
        // Views are looked up only when a row is first inflated and are kept in a holder attached
        // as the tag. A recycled row reuses that holder, so everything below is reassigned on each
        // bind.
        if (convertView == null) {
            holder = new ContractCgViewHolder();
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
            holder = (ContractCgViewHolder) convertView.getTag();
        }
        holder.contractSn.setText(contracts.get(position).getContract_sn());
        holder.customerName.setText("客户姓名:" + contracts.get(position).getCustomer_name());
        if (contracts.get(position).getNote() == null || contracts.get(position).getNote().equals("")) {
            holder.note.setText("备注:请编辑备注");
        } else {
            holder.note.setText("备注:" + contracts.get(position).getNote());
        }

        // The change marker needs both a getputPositionTrue value other than "A" and is_change 1;
        // otherwise it is hidden.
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
        // The editor is reset from the bean on each bind, so text typed without saving disappears
        // when the list refreshes.
        holder.noteEdit.setText(contracts.get(position).getNote());
        // Unlike the ContractManagementActivity adapter, only sign status 2 shows the contract
        // button here. Statuses 0 and 1 keep the note button visible instead.
        if (contracts.get(position).getIs_contract_sign() == 2) {
            holder.updateContractButton.setVisibility(View.VISIBLE);
            holder.updateButton.setVisibility(View.GONE);
        } else {
            holder.updateContractButton.setVisibility(View.GONE);
            holder.updateButton.setVisibility(View.VISIBLE);
        }
        // The listener is rebound each time because it holds position. Without this, a recycled
        // row would open the contract of its earlier position.
        holder.updateContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending change, marked by is_change 1, is cancelled through the activity
                // first, keyed by contract number.
                if (contracts.get(position).getIs_change() == 1) {
                    activity.cancelChange(contracts.get(position).getContract_sn());
                }
                // The target screen follows the sign status. 1 opens CreateOrUpdateHeTongActivity
                // with the order id, and 2 opens it in update mode with the order id and contract
                // number, both under request code 408. 0 opens ChaKanHeTongActivity without
                // waiting for a result.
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

        // getState is called with equals, so every bean needs a non-null state. Only "update"
        // turns the row into an editor with the save label.
        if (contracts.get(position).getState().equals("update")) {
            holder.updateButton.setText("保存");
            holder.noteEdit.setVisibility(View.VISIBLE);
            holder.note.setVisibility(View.GONE);
        } else {
            holder.updateButton.setText("修改备注");
            holder.noteEdit.setVisibility(View.GONE);
            holder.note.setVisibility(View.VISIBLE);
        }
        final ContractCgViewHolder finalHolder = holder;
        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = String.valueOf(contracts.get(position).getId());
                // The current label decides the action: the edit label enters edit mode, and
                // anything else saves. The labels set above and this comparison have to stay in
                // step.
                if (finalHolder.updateButton.getText().equals("修改备注")) {
                    // 只让当前项进入编辑状态
                    for (int i = 0; i < contracts.size(); i++) {
                        if (i == position) {
                            contracts.get(i).setState("update");
                        } else {
                            contracts.get(i).setState("zhengchang");
                        }
                    }
                    // For example, pressing row 0 of two rows sets the states to update and
                    // zhengchang, so the redraw shows row 0 as an editor and row 1 as plain text.
                    ContractManagementCgAdapter.this.setContracts(contracts);
                    ContractManagementCgAdapter.this.notifyDataSetChanged();
                } else {
                    // Saving only reports the id as a string, the typed note and the position to
                    // the activity. The bean's note and state are left as they are here.
                    activity.updateNote(id,
                            finalHolder.noteEdit.getText().toString(), position
                    );

                }
            }
        });
        return convertView;
    }

    public class ContractCgViewHolder {
        private TextView contractSn;
        private TextView note;
        private TextView customerName;
        private TextView updateButton;
        private EditText noteEdit;
        private TextView updateContractButton;
        private ImageView listImage;
    }
}
