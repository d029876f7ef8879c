/*
 * List adapter for appraisal companies that shows each company's logo, name and a collapsible
 * description, and lets the user tick several companies. Selection state lives in two public
 * fields: selectedIds holds the ticked companies' unids as strings, and selectedTitle names the
 * company whose description is expanded. Tapping the tick icon checks the hosting step-2
 * activity's selectedBank and the company's allow flag before toggling its id and redrawing the
 * list. Glide loads each logo with rounded corners and a colour placeholder.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FangChanPingGuGongSiBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep2Activity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PingGuCompanyAdapter extends BaseAdapter {
    private List<FangChanPingGuGongSiBean.DataBean> companies = new ArrayList<>();
    private RenGongGuJiaStep2Activity activity;
    /**
     * Unids are stored as strings via String.valueOf, so contains and remove compare by text. Each
     * id appears at most once, because a tap removes an id that is already present instead of
     * adding it again.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Matched against each company's pingguo title; only a match expands the description and flips
     * the arrow icon.
     */
    public String selectedTitle = "";
    private RequestOptions requestOptions;
    public PingGuCompanyAdapter(List<FangChanPingGuGongSiBean.DataBean> companies, RenGongGuJiaStep2Activity activity) {
        this.companies = companies;
        this.activity = activity;
        // Built once and reused for every row: a colour shows on error and while loading, there is
        // no fade animation, and the corners are rounded by 5 dp converted to pixels.
        requestOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(),5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setCompanies(List<FangChanPingGuGongSiBean.DataBean> companies) {
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.isEmpty() ? 0 : companies.size();
    }

    @Override
    public Object getItem(int i) {
        return companies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // A new row caches all five views in the holder; the recycled branch reuses
            // convertView itself as the view to return.
            view = LinearLayout.inflate(parent.getContext(),R.layout.adapter_pinggu_gongsi,null);
            viewHolder.selectImage = view.findViewById(R.id.adapter_gongsiselect);
            viewHolder.logo = view.findViewById(R.id.adapter_gongsilogo);
            viewHolder.nameText = view.findViewById(R.id.adapter_gongsimingcheng);
            viewHolder.descriptionText = view.findViewById(R.id.adapter_gongsimiaoshu);
            viewHolder.selectImage2 = view.findViewById(R.id.adapter_gongsiselect2);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        FangChanPingGuGongSiBean.DataBean bean = companies.get(position);
        // Both icon states are set on every bind because recycled rows keep their last image.
        if (selectedIds.contains(String.valueOf(bean.getUnid()))){
            viewHolder.selectImage.setImageResource(R.drawable.xuanzhong);
        }else {
            viewHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
        }
        if (bean.getPingguo_company_title().equals(selectedTitle)){
            viewHolder.selectImage2.setImageResource(R.drawable.home_shaixuanshang);
            viewHolder.descriptionText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectImage2.setImageResource(R.drawable.home_shanxuan_xia);
            viewHolder.descriptionText.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(bean.getTitle());
        viewHolder.descriptionText.setText(bean.getPingguo_company_desct());
        Glide.with(MyApplication.getInstance()).load(bean.getPingguo_company_logo()).apply(requestOptions).into(viewHolder.logo);
        // A new listener is attached on every bind and captures this position, so a recycled row
        // acts on the company it now shows.
        viewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bank must be chosen first; otherwise a toast asks the user to select a bank
                // and nothing changes.
                if (!TextUtils.isEmpty(activity.selectedBank)){
                    // Only companies flagged "1" can be toggled; any other company triggers a
                    // toast saying the bank has not admitted that company.
                    if (companies.get(position).getIs_allow_select().equals("1")){
                        String id = String.valueOf(companies.get(position).getUnid());
                        if (selectedIds.contains(id)){
                            selectedIds.remove(id);
                        }else {
                            selectedIds.add(id);
                        }
                        // Redraws every row so the tick icons reflect the updated id list.
                        PingGuCompanyAdapter.this.notifyDataSetChanged();
                    }else {
                        ToastUtil.toastLongMessage("银行未准入该评估公司");
                    }
                }else {
                    ToastUtil.toastLongMessage("请先选择银行");
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private ImageView selectImage;
        private ImageView logo;
        private ImageView selectImage2;
        private TextView nameText;
        private TextView descriptionText;
    }
}
