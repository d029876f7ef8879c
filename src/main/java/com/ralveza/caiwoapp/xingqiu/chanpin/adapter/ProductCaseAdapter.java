/*
 * Shows a list of product cases in an AdapterView. Each row inflates adapter_chanpinanli once and
 * keeps its child views in a ViewHolder stored as the row tag, so a recycled row skips the
 * findViewById lookups. getView reads one DataBean per position, fills the text fields, rounds the
 * interest rate to two decimals, loads the avatar through Glide and turns the member badge and yx
 * icon on or off from integer flags. The list is held by reference, and setBeans only swaps that
 * reference, so the caller must refresh the view afterwards.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ProductCaseAdapter extends BaseAdapter {
    public ProductCaseAdapter(List<ChanPinAnLiBean.DataBean> beans) {
        this.beans = beans;
    }

    /**
     * Replaces the backing list without notifying the AdapterView, so call notifyDataSetChanged
     * afterwards or rows keep showing the old data.
     */
    public void setBeans(List<ChanPinAnLiBean.DataBean> beans) {
        this.beans = beans;
    }

    private List<ChanPinAnLiBean.DataBean> beans;

    @Override
    public int getCount() {
        // The list must be non-null. An empty list gives 0, the same value size() would give.
        return this.beans.isEmpty() ? 0 : this.beans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean at position i. An index outside the current list throws.
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        ViewHolder viewHolder;
        // A null view means nothing can be recycled. The row is inflated without a parent, and the
        // AdapterView attaches it after getView returns.
        if (view == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_chanpinanli, null);
            viewHolder = new ViewHolder();
              /*
              项目名称
              利率，期限
              金额
              还款方式
              提前还款
              匹配度
              * */

            viewHolder.nameText = (TextView) v.findViewById(R.id.chanpin_anli_mingcheng);
            viewHolder.rateText = (TextView) v.findViewById(R.id.chanpin_anli_lilv);
            viewHolder.termText = (TextView) v.findViewById(R.id.chanpin_anli_qixian);
            viewHolder.amountText = (TextView) v.findViewById(R.id.chanpin_anli_jine);
            viewHolder.repaymentText = (TextView) v.findViewById(R.id.chanpin_anli_huankuanfnanshi);
            viewHolder.prepaymentText = (TextView) v.findViewById(R.id.chanpin_anli_tiqianhuankuan);
            viewHolder.matchText = (TextView) v.findViewById(R.id.chanpin_anli_pipeidu);

            viewHolder.userNameText = (TextView) v.findViewById(R.id.yonghuming);
            viewHolder.avatarView = (CircleImageView) v.findViewById(R.id.yonghuming_touxiang);
            viewHolder.yxIcon = (ImageView) v.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            viewHolder.memberIcon = (ImageView) v.findViewById(R.id.yonghuming_touxiang_huiyuan);

            // The holder travels with the view, so the else branch below can recover it from a
            // recycled row.
            v.setTag(viewHolder);
        } else {
            v = view;
            viewHolder = (ViewHolder) v.getTag();
        }
        ChanPinAnLiBean.DataBean bean = beans.get(i);

        // An is_pay_member value below 1 counts as non-member and gets a transparent border with
        // the badge hidden. Both branches set both properties because a recycled row still carries
        // the previous row's state.
        if (bean.getUser_info().getIs_pay_member()<1){
            viewHolder.avatarView.setBorderColor(Color.parseColor("#00000000"));
            viewHolder.memberIcon.setVisibility(View.GONE);
        }else{
            viewHolder.avatarView.setBorderColor(Color.parseColor("#FECD52"));
            viewHolder.memberIcon.setVisibility(View.VISIBLE);
        }

        viewHolder.nameText.setText("" + bean.getName());
        // The percent sign is stripped before parsing, so "4.5%" and "4.5" both show "4.50". The
        // pattern "##0.00" keeps one integer digit, so "0.5" shows "0.50". A non-numeric rate
        // throws NumberFormatException.
        if (bean.getInterest_rate().contains("%")) {
            String s = bean.getInterest_rate().replace("%", "");
            viewHolder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(s)));
        } else {
            viewHolder.rateText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(bean.getInterest_rate())));
        }
        viewHolder.termText.setText("( " + bean.getTime_limit() + ")");
        viewHolder.amountText.setText("• 金额：" + bean.getMoney());
        viewHolder.repaymentText.setText("• 还款方式：" + bean.getReimbursement());
        viewHolder.prepaymentText.setText("• 提前还款：" + bean.getPrepayment());
        viewHolder.matchText.setText("匹配度：" + bean.getPpd());

        viewHolder.userNameText.setText(bean.getUser_info().getUser_name());

        // moren_nan is shown while the avatar loads and again if the load fails. dontAnimate drops
        // Glide's transition when the image is set.
        Glide.with(viewGroup.getContext()).load( bean.getUser_info().getHeaderimg())
                .apply(new RequestOptions()
                        .error(R.drawable.moren_nan)
                        .placeholder(R.drawable.moren_nan)
                        .dontAnimate()
                )
                .into( viewHolder.avatarView);

        // Only a value of exactly 1 shows the icon. The icon is reset on every bind because rows
        // are recycled.
        if (bean.getIs_yx()==1){
            viewHolder.yxIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.yxIcon.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Holds the views looked up once per inflated row. getView fills them on each bind.
     */
    public class ViewHolder {
        private CircleImageView avatarView;
        private TextView userNameText;
        private TextView nameText, rateText, termText, amountText, repaymentText,
                prepaymentText, matchText;
        private ImageView yxIcon;
        private ImageView memberIcon;
    }
}
