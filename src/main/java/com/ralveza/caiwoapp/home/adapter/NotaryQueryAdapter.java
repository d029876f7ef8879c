/*
 * Backs a list shown by GongZhengChuChaXunActivity, one row per GongzhengChuBean.DataBean. getView
 * builds each row view once, hides the fields this screen does not use, and caches every child in
 * a NotaryViewHolder kept in the view's tag. Each bind fills the name, office time and phone
 * number. It also wires a dial-on-tap phone number and a copy-on-long-press summary, and gives the
 * row's nested ListView a new AddressAdapter over that entry's addresses.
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
import com.ralveza.caiwoapp.home.activity.GongZhengChuChaXunActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import java.util.List;

public class NotaryQueryAdapter extends BaseAdapter {
    private List<GongzhengChuBean.DataBean>dataList;
    /**
     * Used to start the dial intent and passed to PhoneUtils.copyText and AddressAdapter as their
     * context.
     */
    private GongZhengChuChaXunActivity activity;



    public NotaryQueryAdapter(GongZhengChuChaXunActivity activity,List<GongzhengChuBean.DataBean> dataList) {
       this.activity=activity;
        this.dataList = dataList;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged afterwards for the
     * ListView to redraw with the new rows.
     */
    public void setDataList(List<GongzhengChuBean.DataBean>dataList){
        this.dataList=dataList;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty()?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotaryViewHolder holder;
        // A view is inflated only when the ListView has none to recycle. All child lookups and the
        // fixed hiding below therefore run once per view, not once per bind.
        if(convertView==null){
            holder=new NotaryViewHolder();
            convertView=LinearLayout.inflate(parent.getContext(),R.layout.adapter_budongchan_item,null);
            holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.adapter_budongchan_layout);
            holder.nameText= (TextView) convertView.findViewById(R.id.budongchan_title);
            holder.officeTimeText= (TextView) convertView.findViewById(R.id.bangongshijian_Tx);
            holder.officeTimeNoteText=(TextView)convertView.findViewById(R.id.bangongshijian_Tx_beizhu);
            holder.mortgageText=(TextView)convertView.findViewById(R.id.diyajieyahao_Tx);
            //抵押接待号 alltext diyajieyahao_Tx
            holder.pickupMethodText=(TextView)convertView.findViewById(R.id.linghaofangshi_Tx);
            //领号方式 alltext linghaofangshi_Tx
            holder.archiveTimeText=(TextView)convertView.findViewById(R.id.guidangshijian_Tx);
            //归档时间 alltext guidangshijian_Tx
            holder.businessFlowText=(TextView)convertView.findViewById(R.id.yewuliucheng_Tx);
            //业务流程 alltext yewuliucheng_Tx
            holder.phoneText=(TextView)convertView.findViewById(R.id.lianxidianhua_Tx);
            //联系电话 alltext lianxidianhua_Tx
            holder.addressText=(TextView)convertView.findViewById(R.id.bangongdizhi_Tx);
            // The containers are looked up so that whole labelled rows, not just their value
            // texts, can be hidden.
            holder.mortgageLayout=(RelativeLayout)convertView.findViewById(R.id.diyajieyahao_layout);
            holder.pickupMethodLayout=(RelativeLayout)convertView.findViewById(R.id.linghaofangshi_layout);
            holder.archiveTimeLayout=(RelativeLayout)convertView.findViewById(R.id.guidangshijian_layout);
            holder.businessFlowLayout=(RelativeLayout)convertView.findViewById(R.id.yewuliucheng_layout);
            holder.phoneLayout=(RelativeLayout)convertView.findViewById(R.id.lianxidianhua_layout);
            holder.officeTimeLayout=(RelativeLayout)convertView.findViewById(R.id.bangongshijian_layout);
            holder.officeTimeLabel=(TextView)convertView.findViewById(R.id.bangongshijian);
            holder.archiveTimeLabel=(TextView)convertView.findViewById(R.id.guidangshijian);
            //根据需求隐藏或显示控件处理
            holder.archiveTimeLabel.setVisibility(View.GONE);//归档时间
            // These views are hidden only here and never made visible during binding, so recycled
            // rows stay hidden without being reset on each bind.
            holder.officeTimeNoteText.setVisibility(View.GONE);//办公时间提示
            holder.mortgageText.setVisibility(View.GONE);//抵押接待号
            holder.mortgageLayout.setVisibility(View.GONE);//抵押接待号布局
            holder.businessFlowLayout.setVisibility(View.GONE);
            holder.pickupMethodText.setVisibility(View.GONE);//领号方式
            holder.pickupMethodLayout.setVisibility(View.GONE);//领号方式布局
            holder.archiveTimeText.setVisibility(View.GONE);//归档时间
            // Nested list with one entry per address; it receives a new adapter on every bind.
            holder.addressList=(ListView)convertView.findViewById(R.id.bangongdizhi_Listview);
            //办公地址 alltext bangongdizhi_Tx
            convertView.setTag(holder);
        }else{
            // A recycled view comes back with its holder, so none of the lookups or hiding above
            // are repeated.
            holder=(NotaryViewHolder)convertView.getTag();
        } final GongzhengChuBean.DataBean data=dataList.get(position);
        holder.nameText.setText(data.getName());
        holder.officeTimeText.setText(data.getOffice_time());
        holder.nameText.setText(data.getName());
        // The phone row is set both ways on every bind, because a recycled view may have last
        // shown an entry with a different phone state.
        if(data.getTelephone()!=null&&!data.getTelephone().equals("")){
            holder.phoneText.setText(data.getTelephone());
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneLayout.setVisibility(View.VISIBLE);
        }else{
            holder.phoneText.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.GONE);
        }

        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call. The
                // number comes from the bean captured for this position when the row was bound.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+data.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
        });
        holder.addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Builds a summary that skips empty fields: a name, office time and phone give three
        // lines, each ending in a newline. The text goes to PhoneUtils.copyText, and returning
        // true consumes the long press so no click follows it.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuffer   sb=new StringBuffer();
                if(!TextUtils.isEmpty(data.getName())){
                    sb.append(data.getName()).append("\n");
                }
                if(!TextUtils.isEmpty(data.getOffice_time())){
                    sb.append("办公时间:" + data.getOffice_time()).append("\n");
                }
                if(!TextUtils.isEmpty(data.getTelephone())){
                    sb.append("联系电话:" + data.getTelephone()).append("\n");
                }
                // The address part is added only when the list exists and its first entry is
                // non-empty. It uses the list's own string form rather than one line per address,
                // and as the last part it has no trailing newline.
                if(data.getAddress()!=null&&!data.getAddress().isEmpty()&&!TextUtils.isEmpty(data.getAddress().get(0))){
                    sb.append("办公地址:" + data.getAddress());
                }

                PhoneUtils.copyText(sb.toString(), activity);
                return true;
            }
        });

        // With no addresses, the nested list is hidden, so a recycled row does not keep showing
        // the previous entry's addresses.
        if(data.getAddress()!=null&&data.getAddress().size()>0){
            holder.addressList.setVisibility(View.VISIBLE);
            AddressAdapter addressAdapter=new AddressAdapter(data.getAddress(),activity);
            holder.addressList.setAdapter(addressAdapter);
        }else{
            holder.addressList.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Holds the child views found once in getView; its fields are assigned only there.
     */
    public class NotaryViewHolder{
        private LinearLayout itemLayout;
        private TextView nameText;
        private TextView officeTimeText;
        private TextView officeTimeNoteText;
        private TextView mortgageText;
        private TextView pickupMethodText;
        private TextView archiveTimeText;
        private TextView businessFlowText;
        private TextView phoneText;
        private TextView addressText;
        private ListView addressList;
        private RelativeLayout mortgageLayout;
        private RelativeLayout pickupMethodLayout;
        private RelativeLayout archiveTimeLayout;
        private RelativeLayout businessFlowLayout;
        private RelativeLayout phoneLayout;
        private RelativeLayout officeTimeLayout;//办公时间
        private TextView officeTimeLabel;//办公时间
        private TextView archiveTimeLabel;//归档时间

    }
}
