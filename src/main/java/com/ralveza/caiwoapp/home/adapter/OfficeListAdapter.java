/*
 * Lists offices from GongzhengChuBean data, one row each with a name, office time, phone and a
 * nested ListView of addresses. Rows are recycled through OfficeViewHolder. Fields the row never
 * uses are hidden once at inflation, while the phone, office time and address list are shown or
 * hidden on every bind from the item's values. Tapping the phone opens the dialer through the
 * activity, and a long press on the row copies a text summary of the item through
 * PhoneUtils.copyText. setItems replaces the list without notifying the view.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GongzhengChuBean;
import com.ralveza.caiwoapp.home.activity.ZhengXinWangDianActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import java.util.List;

public class OfficeListAdapter extends BaseAdapter {
    private List<GongzhengChuBean.DataBean> items;
    /**
     * Starts the dialer, serves as the context for copying text and is handed to each
     * AddressAdapter.
     */
    private ZhengXinWangDianActivity activity;

    public OfficeListAdapter(ZhengXinWangDianActivity activity, List<GongzhengChuBean.DataBean> items){
        this.activity=activity;
        this.items = items;
    }

    public void setItems(List<GongzhengChuBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row; several are hidden at inflation and
     * not touched again in getView.
     */
    public class OfficeViewHolder {
        private TextView nameView;
        private TextView officeTimeView;
        private TextView remarkView;
        private TextView mortgageView;
        private TextView pickupMethodView;
        private TextView archiveTimeView;
        private TextView processView;
        private TextView phoneView;
        private TextView addressView;
        private RelativeLayout mortgageLayout;
        private RelativeLayout pickupLayout;
        private RelativeLayout archiveLayout;
        private RelativeLayout processLayout;
        private LinearLayout container;
        private RelativeLayout phoneLayout;
        private RelativeLayout officeTimeLayout;
        private TextView officeTimeLabel;
        private TextView archiveTimeLabel;
        private ListView addressList;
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
        OfficeViewHolder holder = null;
        if (convertView == null) {
            holder = new OfficeViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_budongchan_item, null);

            holder.container = (LinearLayout) convertView.findViewById(R.id.adapter_budongchan_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.budongchan_title);
            holder.officeTimeView = (TextView) convertView.findViewById(R.id.bangongshijian_Tx);
            holder.remarkView = (TextView) convertView.findViewById(R.id.bangongshijian_Tx_beizhu);
            holder.mortgageView = (TextView) convertView.findViewById(R.id.diyajieyahao_Tx);
            holder.pickupMethodView = (TextView) convertView.findViewById(R.id.linghaofangshi_Tx);
            holder.archiveTimeView = (TextView) convertView.findViewById(R.id.guidangshijian_Tx);
            holder.processView = (TextView) convertView.findViewById(R.id.yewuliucheng_Tx);
            holder.phoneView = (TextView) convertView.findViewById(R.id.lianxidianhua_Tx);
            holder.addressView = (TextView) convertView.findViewById(R.id.bangongdizhi_Tx);

            holder.mortgageLayout = (RelativeLayout) convertView.findViewById(R.id.diyajieyahao_layout);
            holder.pickupLayout = (RelativeLayout) convertView.findViewById(R.id.linghaofangshi_layout);
            holder.archiveLayout = (RelativeLayout) convertView.findViewById(R.id.guidangshijian_layout);
            holder.processLayout = (RelativeLayout) convertView.findViewById(R.id.yewuliucheng_layout);
            holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.lianxidianhua_layout);
            holder.officeTimeLayout = (RelativeLayout) convertView.findViewById(R.id.bangongshijian_layout);
            holder.officeTimeLabel = (TextView) convertView.findViewById(R.id.bangongshijian);
            holder.archiveTimeLabel = (TextView) convertView.findViewById(R.id.guidangshijian);
            // These views are hidden only when a row is first made. No bind changes them, so they
            // stay hidden on recycled rows as well.
            holder.archiveTimeLabel.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.GONE);
            holder.mortgageView.setVisibility(View.GONE);
            holder.mortgageLayout.setVisibility(View.GONE);
            holder.processLayout.setVisibility(View.GONE);
            holder.pickupMethodView.setVisibility(View.GONE);
            holder.pickupLayout.setVisibility(View.GONE);
            holder.archiveTimeView.setVisibility(View.GONE);
            holder.addressList = (ListView) convertView.findViewById(R.id.bangongdizhi_Listview);

            convertView.setTag(holder);
        } else {
            holder = (OfficeViewHolder) convertView.getTag();
        }
        // Final so the listeners made below read this row's item. Each bind makes new listeners,
        // which replace those of the item the row showed before.
        final GongzhengChuBean.DataBean bean = items.get(position);

        holder.nameView.setText(bean.getName());
        holder.nameView.setText(bean.getName());

        // A null or empty phone hides both the number and its layout. A non-empty one sets the
        // text and shows both, which undoes any hiding left on a recycled row.
        if (bean.getTelephone()!=null&&!bean.getTelephone().equals("")){
            holder.phoneView.setText(bean.getTelephone());
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneLayout.setVisibility(View.VISIBLE);
        }else{
            holder.phoneView.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.GONE);
        }

        // Same rule for office time: the label and the value are shown or hidden together.
        if (bean.getOffice_time()!=null&&!bean.getOffice_time().equals("")){
            holder.officeTimeView.setText(bean.getOffice_time());
            holder.officeTimeLabel.setVisibility(View.VISIBLE);
            holder.officeTimeView.setVisibility(View.VISIBLE);
        }else{
            holder.officeTimeLabel.setVisibility(View.GONE);
            holder.officeTimeView.setVisibility(View.GONE);
        }


        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone view is hidden when the number is empty, so this only runs with a
                // number present. ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Builds the summary line by line: the name, then the office time and the phone
                // with their label prefixes. Each part is followed by a newline and is skipped
                // when empty.
                StringBuffer buffer = new StringBuffer();
                if(!TextUtils.isEmpty(bean.getName())){
                    buffer.append(bean.getName());
                    buffer.append("\n");
                }

                if(!TextUtils.isEmpty(bean.getOffice_time())){
                    buffer.append("办公时间:"+bean.getOffice_time());
                    buffer.append("\n");
                }

                if(!TextUtils.isEmpty(bean.getTelephone())){
                    buffer.append("联系电话:"+bean.getTelephone());
                    buffer.append("\n");
                }

                // A null or empty address list gives null, which TextUtils.isEmpty treats as
                // empty. The address part is appended only when the first entry has text.
                String address= bean.getAddress()!=null&&bean.getAddress().size()>0 ? bean.getAddress().get(0) : null;

                if(!TextUtils.isEmpty(address)){
                    buffer.append("办公地址:"+bean.getAddress());
                }

                PhoneUtils.copyText(buffer.toString(),activity);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        // A new AddressAdapter is set on each bind. With no addresses the nested list is only
        // hidden, and its previous adapter stays attached but unseen.
        if(bean.getAddress()!=null&&bean.getAddress().size()>0){
            holder.addressList.setVisibility(View.VISIBLE);
            final AddressAdapter addressAdapter = new AddressAdapter(bean.getAddress(),activity);
            holder.addressList.setAdapter(addressAdapter);
        }else{
            holder.addressList.setVisibility(View.GONE);
        }




        return convertView;
    }
}
