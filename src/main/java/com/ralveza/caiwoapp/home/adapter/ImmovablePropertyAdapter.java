/*
 * Renders office entries as list rows. Each ImmovablePropertyBean.DataBean fills a title plus
 * optional sections for office time, note, mortgage number, led way, archive time, processing
 * description, telephone and a nested address list. A section is shown when its field has text and
 * set to View.GONE otherwise. Text containing square brackets has the brackets stripped, and the
 * character positions returned by RegexUtil are coloured. Tapping the phone opens the dialer, a
 * long press copies the entry's fields through PhoneUtils.copyText, and each bind builds a fresh
 * AddressAdapter for the entry's addresses.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ImmovablePropertyBean;
import com.ralveza.caiwoapp.home.activity.ImmovablePropertyActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.RegexUtil;

import java.util.List;
import java.util.Map;

/***
 * 描述: 不动产办理业务信息
 */

public class ImmovablePropertyAdapter extends BaseAdapter {
private List<ImmovablePropertyBean.DataBean> dataList;
/**
 * The concrete activity is held because it serves as the context for the dialer, for clipboard
 * copying and for the nested address adapter.
 */
private ImmovablePropertyActivity activity;
    public ImmovablePropertyAdapter(ImmovablePropertyActivity activity, List<ImmovablePropertyBean.DataBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    public void setData(List<ImmovablePropertyBean.DataBean> dataList){
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList.isEmpty()?0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImmovablePropertyViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder tag; recycled rows
        // reuse it.
        if (view == null){
            holder = new ImmovablePropertyViewHolder();
            view = LinearLayout.inflate(viewGroup.getContext(), R.layout.adapter_budongchan_item, null);
            holder.adapterLayout = view.findViewById(R.id.adapter_budongchan_layout);
            holder.titleView = view.findViewById(R.id.budongchan_title);
            holder.officeTimeView = view.findViewById(R.id.bangongshijian_Tx);
            holder.officeNoteView = view.findViewById(R.id.bangongshijian_Tx_beizhu);
            holder.mortgageNumberView = view.findViewById(R.id.diyajieyahao_Tx);
            holder.ledWayView = view.findViewById(R.id.linghaofangshi_Tx);
            holder.archiveTimeView = view.findViewById(R.id.guidangshijian_Tx);
            holder.processingDescView = view.findViewById(R.id.yewuliucheng_Tx);
            holder.telephoneView = view.findViewById(R.id.lianxidianhua_Tx);
            holder.addressView = view.findViewById(R.id.bangongdizhi_Tx);
            holder.mortgageLayout = view.findViewById(R.id.diyajieyahao_layout);
            holder.ledWayLayout = view.findViewById(R.id.linghaofangshi_layout);
            holder.archiveLayout = view.findViewById(R.id.guidangshijian_layout);
            holder.processingLayout = view.findViewById(R.id.yewuliucheng_layout);
            holder.telephoneLayout = view.findViewById(R.id.lianxidianhua_layout);
            holder.officeTimeLayout = view.findViewById(R.id.bangongshijian_layout);
            holder.addressListView = view.findViewById(R.id.bangongdizhi_Listview);
            view.setTag(holder);
        }else {
            holder = (ImmovablePropertyViewHolder) view.getTag();
        }
        // Taken once and captured as final, so the listeners below act on the entry bound here
        // even though they run later.
        final ImmovablePropertyBean.DataBean bean = dataList.get(i);
        if (bean.getName().contains("[]")){
            holder.titleView.setText(bean.getName());
        }else {
            holder.titleView.setText(bean.getName());
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the office time line.
        if (!TextUtils.isEmpty(bean.getOffice_time())){

            if (bean.getOffice_time().contains("[")&&bean.getOffice_time().contains("]")){
                // Every bracket character is removed, and the positions are computed on this
                // stripped string, which is also the text displayed. For example, "[9]:00" becomes
                // "9:00", and a match keyed at 0 would colour the 9.
                String str = bean.getOffice_time().replace("[", "").replace("]", "");
                SpannableString spannableString=new SpannableString(str);
                Map<Integer, String> matches = RegexUtil.findTimeMatches(str);
                holder.officeTimeView.setVisibility(View.VISIBLE);
                if (matches.size()>0){
                    // Each map key is used as a start index and gets a one-character span from
                    // location to location+1. setText runs after each span, so the text left in
                    // the view after the loop carries all the spans.
                    for (Integer location : matches.keySet()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), location, location+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.officeTimeView.setText(spannableString);
                    }
                }else {
                    holder.officeTimeView.setText(spannableString);
                }
            }else {
                holder.officeTimeView.setVisibility(View.VISIBLE);
                holder.officeTimeView.setText(bean.getOffice_time());
            }

        }else {
            holder.officeTimeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getNote())){
            holder.officeNoteView.setVisibility(View.VISIBLE);
            // The note is only stripped of brackets, gets no highlighting, and is prefixed with
            // 注：.
            if (bean.getNote().contains("[")&&bean.getNote().contains("]")){
                String str = bean.getNote().replace("[", "").replace("]", "");
                holder.officeNoteView.setText("注："+str);
            }else {
                holder.officeNoteView.setText("注："+bean.getNote());
            }

        }else {
            holder.officeNoteView.setVisibility(View.GONE);
        }
        if (!(bean.getMortgage_number()).equals("")){
            holder.mortgageNumberView.setVisibility(View.VISIBLE);
            if (bean.getMortgage_number().contains("[")&&bean.getMortgage_number().contains("]")){
                String str = bean.getMortgage_number().replace("[", "").replace("]", "");
                SpannableString spannableString=new SpannableString(str);
                // This field is scanned with RegexUtil.findDigitMatches rather than
                // findTimeMatches; the marking loop is otherwise the same as for office time.
                Map<Integer, String> matches = RegexUtil.findDigitMatches(str);
                if (matches.size()>0){
                    for (Integer location : matches.keySet()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), location, location+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.mortgageNumberView.setText(spannableString);
                    }
                }else {
                    // When no positions are found, the unstripped original text is shown, brackets
                    // included.
                    holder.mortgageNumberView.setText(bean.getMortgage_number());
                }
            }else {
                holder.mortgageNumberView.setText(bean.getMortgage_number());
            }
            // Both the text view and its surrounding layout are set on every bind, because a
            // recycled row may have hidden them for an earlier entry.
            holder.mortgageNumberView.setVisibility(View.VISIBLE);
            holder.mortgageLayout.setVisibility(View.VISIBLE);
        }else {
            holder.mortgageNumberView.setVisibility(View.GONE);
            holder.mortgageLayout.setVisibility(View.GONE);
        }
        if (!(bean.getProcessing_desc()).equals("")){
            // Processing description uses the same strip-and-highlight path as office time, with
            // findTimeMatches.
            if(bean.getProcessing_desc().contains("[")&&bean.getProcessing_desc().contains("]")){
                String str = bean.getProcessing_desc().replace("[", "").replace("]", "");
                SpannableString spannableString=new SpannableString(str);
                Map<Integer, String> matches = RegexUtil.findTimeMatches(str);
                if (matches.size() > 0){
                    for (Integer location : matches.keySet()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), location, location+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.processingDescView.setText(spannableString);
                    }
                }else {
                    holder.processingDescView.setText(spannableString);
                }
            }else {
                holder.processingDescView.setText(bean.getProcessing_desc());
            }

            holder.processingDescView.setVisibility(View.VISIBLE);
            holder.processingLayout.setVisibility(View.VISIBLE);
        }else {
            holder.processingDescView.setVisibility(View.GONE);
            holder.processingLayout.setVisibility(View.GONE);
        }
        // Led way is shown as plain text with no bracket handling.
        if (!(bean.getLed_way()).equals("")){
            holder.ledWayView.setText(bean.getLed_way());
            holder.ledWayView.setVisibility(View.VISIBLE);
            holder.ledWayLayout.setVisibility(View.VISIBLE);
        }else {
            holder.ledWayView.setVisibility(View.GONE);
            holder.ledWayLayout.setVisibility(View.GONE);
        }
        // Archive time is checked for null before equals, and then follows the same
        // strip-and-highlight path as office time.
        if (bean.getArchive_time() != null&&!(bean.getArchive_time()).equals("")){
            holder.archiveTimeView.setVisibility(View.VISIBLE);
            if (bean.getArchive_time().contains("[")&&bean.getArchive_time().contains("]")){
                String str = bean.getArchive_time().replace("[", "").replace("]", "");
                SpannableString spannableString=new SpannableString(str);
                Map<Integer, String> matches = RegexUtil.findTimeMatches(str);
                if (matches.size() > 0){
                    for (Integer location : matches.keySet()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), location, location+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.archiveTimeView.setText(spannableString);
                    }
                }else {
                    holder.archiveTimeView.setText(spannableString);
                }
            }else {
                holder.archiveTimeView.setText(bean.getArchive_time());
            }

            holder.archiveTimeView.setVisibility(View.VISIBLE);
            holder.archiveLayout.setVisibility(View.VISIBLE);
        }else {
            holder.archiveTimeView.setVisibility(View.GONE);
            holder.archiveLayout.setVisibility(View.GONE);
        }
        // The telephone value is shown as entered; it is passed to the tel: URI in the listener
        // below.
        if (bean.getTelephone() != null&&!(bean.getTelephone()).equals("")){
            holder.telephoneView.setText(bean.getTelephone());
            holder.telephoneView.setVisibility(View.VISIBLE);
            holder.telephoneLayout.setVisibility(View.VISIBLE);
        }else {
            holder.telephoneView.setVisibility(View.GONE);
            holder.telephoneLayout.setVisibility(View.GONE);
        }
        // This listener is attached even when the telephone line is hidden; a GONE view cannot
        // receive taps, so it has no effect then.
        holder.telephoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, telephone 0571-1234 gives tel:0571-1234. FLAG_ACTIVITY_NEW_TASK
                // matches the call button in the customer notice list.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        //标签：地址
        holder.addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // A long press on the whole row builds a multi-line summary of every non-empty field, each
        // with a Chinese label. Returning true consumes the press.
        holder.adapterLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(bean.getName())){
                    sb.append(bean.getName());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getOffice_time())){
                    // Raw field values are copied here, brackets included, unlike the stripped
                    // text that is displayed.
                    sb.append("办公时间:"+bean.getOffice_time());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getNote())){
                    sb.append(bean.getNote());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getMortgage_number())){
                    sb.append("抵押解押号:"+bean.getMortgage_number());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getLed_way())){
                    sb.append("领号方式:"+bean.getLed_way());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getArchive_time())){
                    sb.append("归档时间:"+bean.getArchive_time());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getProcessing_desc())){
                    sb.append("业务流程:"+bean.getProcessing_desc());
                    sb.append("\n");
                }
                if (!TextUtils.isEmpty(bean.getTelephone())){
                    sb.append("联系电话:"+bean.getTelephone());
                    sb.append("\n");
                }
                // The address line is added when the list exists and its first entry has text. The
                // whole list is appended through its string form, not just the first entry.
                if (bean.getAddress() != null && !bean.getAddress().isEmpty() && !TextUtils.isEmpty(bean.getAddress().get(0))){
                    sb.append("办公地址:"+bean.getAddress());
                    sb.append("\n");
                }
                //复制到剪切板
                PhoneUtils.copyText(sb.toString(), activity);
                return true;
            }
        });
        //地址
        if (bean.getAddress() != null && bean.getAddress().size()>0){
            holder.addressListView.setVisibility(View.VISIBLE);
            //地址
            AddressAdapter addressAdapter = new AddressAdapter(bean.getAddress(), activity);
            holder.addressListView.setAdapter(addressAdapter);
        }else {
            holder.addressListView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the row's views so that findViewById runs only when a row is first inflated.
     */
    public class ImmovablePropertyViewHolder{
        private TextView titleView,officeTimeView,officeNoteView,mortgageNumberView,ledWayView,archiveTimeView;
        private TextView telephoneView,addressView,processingDescView;
        private RelativeLayout mortgageLayout,ledWayLayout,archiveLayout,processingLayout,telephoneLayout,officeTimeLayout;
        private ListView addressListView;
        private LinearLayout adapterLayout;
    }
}
