/*
 * Lists office entries from GongzhengChuBean, each row showing a name, office hours, an optional
 * phone number and a nested list of addresses. Tapping the phone opens the dialer with that
 * number. A long press on the row builds a text summary of the entry and hands it to
 * PhoneUtils.copyText. Several fields in the row layout are hidden once, when the view is first
 * inflated, and are not filled here, so only the name, office time, phone and addresses show.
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
import com.ralveza.caiwoapp.home.activity.HunYinDengJiChuActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {

    /**
     * The hosting activity starts the dial intent, serves as the context for the copy helper, and
     * is passed to each nested AddressAdapter.
     */
    private HunYinDengJiChuActivity activity;
    private List<GongzhengChuBean.DataBean> items;

    public PropertyAdapter(HunYinDengJiChuActivity activity, List<GongzhengChuBean.DataBean> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards so the list redraws.
     */
    public void setItems(List<GongzhengChuBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LinearLayout.inflate(parent.getContext(), R.layout.adapter_budongchan_item, null);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.adapter_budongchan_layout);
            viewHolder.name = (TextView) view.findViewById(R.id.budongchan_title);
            viewHolder.officeTime = (TextView) view.findViewById(R.id.bangongshijian_Tx);
            viewHolder.remark = (TextView) view.findViewById(R.id.bangongshijian_Tx_beizhu);
            viewHolder.pledgeNo = (TextView) view.findViewById(R.id.diyajieyahao_Tx);
            viewHolder.deliveryWay = (TextView) view.findViewById(R.id.linghaofangshi_Tx);
            viewHolder.archiveTime = (TextView) view.findViewById(R.id.guidangshijian_Tx);
            viewHolder.businessFlow = (TextView) view.findViewById(R.id.yewuliucheng_Tx);
            viewHolder.phone = (TextView) view.findViewById(R.id.lianxidianhua_Tx);
            viewHolder.address = (TextView) view.findViewById(R.id.bangongdizhi_Tx);
            viewHolder.pledgeLayout = (RelativeLayout) view.findViewById(R.id.diyajieyahao_layout);
            viewHolder.deliveryLayout = (RelativeLayout) view.findViewById(R.id.linghaofangshi_layout);
            viewHolder.archiveLayout = (RelativeLayout) view.findViewById(R.id.guidangshijian_layout);
            viewHolder.businessLayout = (RelativeLayout) view.findViewById(R.id.yewuliucheng_layout);
            viewHolder.phoneLayout = (RelativeLayout) view.findViewById(R.id.lianxidianhua_layout);
            viewHolder.officeLayout = (RelativeLayout) view.findViewById(R.id.bangongshijian_layout);
            viewHolder.officeTimeLabel = (TextView) view.findViewById(R.id.bangongshijian);
            viewHolder.archiveTimeLabel = (TextView) view.findViewById(R.id.guidangshijian);

            // These fields are hidden only when the view is inflated. Recycled rows keep them
            // hidden because nothing in the bind step makes them visible again.
            viewHolder.archiveTimeLabel.setVisibility(View.GONE);
            viewHolder.remark.setVisibility(View.GONE);
            viewHolder.pledgeNo.setVisibility(View.GONE);
            viewHolder.pledgeLayout.setVisibility(View.GONE);
            viewHolder.businessLayout.setVisibility(View.GONE);
            viewHolder.deliveryWay.setVisibility(View.GONE);
            viewHolder.deliveryLayout.setVisibility(View.GONE);
            viewHolder.archiveTime.setVisibility(View.GONE);

            viewHolder.addressList = (ListView) view.findViewById(R.id.bangongdizhi_Listview);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Declared final so the listeners below can capture this row's item; each bind replaces
        // those listeners with ones that hold the new bean.
        final GongzhengChuBean.DataBean bean = items.get(i);

        viewHolder.name.setText(bean.getName());
        viewHolder.officeTime.setText(bean.getOffice_time());

        viewHolder.name.setText(bean.getName());

        // The number and its layout are shown or hidden together; a null or empty telephone hides
        // both.
        if (bean.getTelephone() != null && !bean.getTelephone().equals("")) {
            viewHolder.phone.setText(bean.getTelephone());
            viewHolder.phone.setVisibility(View.VISIBLE);
            viewHolder.phoneLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.phone.setVisibility(View.GONE);
            viewHolder.phoneLayout.setVisibility(View.GONE);
        }

        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DIAL action only fills the number into the dialer and does not place the
                // call. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        viewHolder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Long press copies the office details as text
        viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A line is added only for each non-empty field, and each ends in a newline. For
                // example, an entry with just a name and a phone produces the name line followed
                // by the labelled phone line, with nothing for the missing office time.
                StringBuffer stringBuffer = new StringBuffer();

                if (!TextUtils.isEmpty(bean.getName())) {
                    stringBuffer.append(bean.getName());
                    stringBuffer.append("\n");
                }

                if (!TextUtils.isEmpty(bean.getOffice_time())) {
                    stringBuffer.append("办公时间:" + bean.getOffice_time());
                    stringBuffer.append("\n");
                }

                if (!TextUtils.isEmpty(bean.getTelephone())) {
                    stringBuffer.append("联系电话:" + bean.getTelephone());
                    stringBuffer.append("\n");
                }

                // The address part is added only when the list exists, is non-empty and its first
                // element is non-empty. It comes last, with no trailing newline.
                if (bean.getAddress() != null && !bean.getAddress().isEmpty() && !TextUtils.isEmpty(bean.getAddress().get(0))) {
                    stringBuffer.append("办公地址:" + bean.getAddress());
                }

                PhoneUtils.copyText(stringBuffer.toString(), activity);

                // Returning true consumes the long press, so no regular click fires after it.
                return true;
            }
        });

        // A new AddressAdapter is created on each bind, so a recycled row always lists the current
        // bean's addresses; a null or empty address list hides the nested list.
        if (bean.getAddress() != null && bean.getAddress().size() > 0) {
            viewHolder.addressList.setVisibility(View.VISIBLE);
            AddressAdapter adapter = new AddressAdapter(bean.getAddress(), activity);
            viewHolder.addressList.setAdapter(adapter);
        } else {
            viewHolder.addressList.setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewHolder {
        private LinearLayout layout;
        private TextView name, officeTime, remark, pledgeNo, deliveryWay, archiveTime, businessFlow, phone, address;
        private RelativeLayout pledgeLayout, deliveryLayout, archiveLayout, businessLayout, phoneLayout, officeLayout;
        private ListView addressList;
        private TextView officeTimeLabel, archiveTimeLabel;
    }
}
