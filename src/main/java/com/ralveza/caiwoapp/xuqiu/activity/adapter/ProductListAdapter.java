/*
 * Renders product cards for ProductListNewActivity. Each card has colors and drawables chosen by
 * loan type, amount, term, repayment and prepayment text, a formatted interest rate, and optional
 * select and edit icons. Selection works like the draft list: each bean's is_select drives the
 * check icon and getView mirrors selected ids into selectedIds. A tap toggles both, reports "all"
 * or "no" through setSelectState, forces select mode on and redraws. The edit icon opens
 * UpdateProductActivity for the row's id, and its visibility is fixed when a view is first
 * inflated.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinListBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    public List<String> selectedIds = new ArrayList<>();
    public List<String> pendingIds = new ArrayList<>();
    private List<ChanPinListBean.DataBeanX.DataBean> items;
    private ProductListNewActivity activity;
    private String selectMode;
    public String filterText = "";
    /**
     * Only the value "gone" hides the edit icon; any other value leaves the decision to the
     * list-type check.
     */
    private String updateVisibility = "";

    public ProductListAdapter(ProductListNewActivity activity, List<ChanPinListBean.DataBeanX.DataBean> items, String selectMode, String updateVisibility) {
        this.activity = activity;
        this.items = items;
        this.selectMode = selectMode;
        this.updateVisibility = updateVisibility;
    }

    /**
     * Replaces the list and mode without redrawing; the select click handler calls
     * notifyDataSetChanged after it.
     */
    public void setData(List<ChanPinListBean.DataBeanX.DataBean> items, String selectMode) {
        this.items = items;
        this.selectMode = selectMode;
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
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_chanpinnew, null);
            viewHolder.newIcon = (ImageView) convertView.findViewById(R.id.adapter_chanpin_imagenew_icon);
            viewHolder.typeBackground = (ImageView) convertView.findViewById(R.id.adapter_chanpin_image_icon);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.chanpin_layout_view);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.adapter_select_chanpin_select);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.adapter_chanpin_title);
            viewHolder.prepayView = (TextView) convertView.findViewById(R.id.adapter_chanpin_tiqianhuankuan);
            viewHolder.updateIcon = (ImageView) convertView.findViewById(R.id.adapter_chanpin_update);
            viewHolder.rateView = (TextView) convertView.findViewById(R.id.adapter_chanpin_lilv);//利率
            viewHolder.repayView = (TextView) convertView.findViewById(R.id.adapter_chanpin_huankuanfnagshi);
            viewHolder.spaceView = convertView.findViewById(R.id.adapter_item_chanpin_space);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.adapter_chanpin_jine);
            viewHolder.termView = (TextView) convertView.findViewById(R.id.adapter_chanpin_qixian);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.adapter_chanpin_leixing);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.adapter_chanpin_time);
            viewHolder.sharerLayout = (LinearLayout) convertView.findViewById(R.id.chanpinliebiao_gonhxianzhelayout);
            viewHolder.sharerAvatar = (CircleImageView) convertView.findViewById(R.id.chanpinliebiao_gonhxianzhetouxiang);
            viewHolder.sharerName = (TextView) convertView.findViewById(R.id.chanpinliebiao_gonhxianzhemingcheng);
            // The sharer block is hidden on every inflation, and nothing in this adapter shows it
            // again.
            viewHolder.sharerLayout.setVisibility(View.GONE);
            // When SpUtils returns B or C the edit icon is hidden. Like the rest of this icon
            // logic, the check runs only on inflation, so a recycled row keeps the visibility it
            // got when it was created.
            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("B") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("C")) {
                viewHolder.updateIcon.setVisibility(View.GONE);
            } else {
                if(updateVisibility.equals("gone")){
                    viewHolder.updateIcon.setVisibility(View.GONE);
                }else{
                    viewHolder.updateIcon.setVisibility(View.VISIBLE);
                }

                // This check overrides the one just above: the icon ends up visible only when
                // listType is "show" and updateVisibility is not "gone". The activity must be
                // non-null by this point.
                if (activity.listType.equals("show")) {
                    viewHolder.updateIcon.setVisibility(updateVisibility.equals("gone") ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.updateIcon.setVisibility(View.GONE);
                }

            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The new badge shows only for is_new "1" with an empty source_id, so is_new "1" with
        // source_id "12" stays hidden. INVISIBLE keeps the badge's space so rows line up.
        if (items.get(position).getIs_new().equals("1")) {
            if(!items.get(position).getSource_id().equals("")) {
                viewHolder.newIcon.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.newIcon.setVisibility(View.INVISIBLE);
        }


        // Each of the two named loan types gets its own drawables and accent color for rate and
        // time, and every other type falls to the third set. All five views are set in every
        // branch, so a recycled row never keeps another type's styling.
        if (items.get(position).getProduct_typename().equals("民间质押")) {
            viewHolder.typeBackground.setImageResource(R.drawable.chanpin_bg);
            viewHolder.rateView.setTextColor(Color.parseColor("#ff7436"));
            viewHolder.timeView.setTextColor(Color.parseColor("#ff7436"));
            viewHolder.typeView.setBackgroundResource(R.drawable.chengse_icon);
            viewHolder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_bg);
        } else if (items.get(position).getProduct_typename().equals("银行抵押")) {
            viewHolder.typeBackground.setImageResource(R.drawable.lanse_beijing);
            viewHolder.rateView.setTextColor(Color.parseColor("#4ca1eb"));
            viewHolder.timeView.setTextColor(Color.parseColor("#4ca1eb"));
            viewHolder.typeView.setBackgroundResource(R.drawable.lanse_icon);
            viewHolder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_yinhang);
        } else {
            viewHolder.typeBackground.setImageResource(R.drawable.lvse_beijing);
            viewHolder.rateView.setTextColor(Color.parseColor("#2ecdbc"));
            viewHolder.timeView.setTextColor(Color.parseColor("#2ecdbc"));
            viewHolder.typeView.setBackgroundResource(R.drawable.lvse_icon);
            viewHolder.itemLayout.setBackgroundResource(R.drawable.chanpin_item_head_sanzi);
        }
        // Only "yes" shows the check icon; a null is_select is drawn as unselected, and a selected
        // bean's id is added to selectedIds once.
        if (selectMode.equals("yes")) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            if (items.get(position).getIs_select() != null) {
                if (items.get(position).getIs_select().equals("select")) {
                    viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    if (!selectedIds.contains(String.valueOf(items.get(position).getId()))) {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                    }
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        // Rebound on each getView call so the toggle acts on the current position.
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Toggle: select becomes unselect and its id is removed; unselect or null
                    // becomes select and its id is added.
                    if (items.get(position).getIs_select() != null) {
                        if (items.get(position).getIs_select().equals("select")) {
                            items.get(position).setIs_select("unselect");
                            int index = selectedIds.indexOf(String.valueOf(items.get(position).getId()));
                            selectedIds.remove(index);
                        } else {
                            selectedIds.add(String.valueOf(items.get(position).getId()));
                            items.get(position).setIs_select("select");
                        }
                    } else {
                        selectedIds.add(String.valueOf(items.get(position).getId()));
                        items.get(position).setIs_select("select");
                    }
                    if (activity != null) {
                        // Only counts are compared: 4 rows and 4 ids report "all", and anything
                        // else reports "no".
                        if (items.size() == selectedIds.size()) {
                            activity.setSelectState("all");
                        } else {
                            activity.setSelectState("no");
                        }
                    }
                    // Forces select mode to "yes" and redraws; an exception anywhere above skips
                    // this and the redraw.
                    ProductListAdapter.this.setData(items, "yes");
                    notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });
        if (position == items.size() - 1) {
            viewHolder.spaceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.spaceView.setVisibility(View.VISIBLE);
        }
        viewHolder.timeView.setText(items.get(position).getDate_time());
        // Appending "" turns a null name or type into the text "null".
        viewHolder.titleView.setText(items.get(position).getName() + "");
        viewHolder.typeView.setText(items.get(position).getProduct_typename() + "");
        viewHolder.amountView.setText(" • 金额:" + items.get(position).getMoney());
        viewHolder.termView.setText("(期限:  " + items.get(position).getTime_limit() + ")");
        viewHolder.repayView.setText(" • 还款方式:" + items.get(position).getReimbursement());
        // A value with % has it stripped and is formatted to two decimals, so "5.5%" becomes
        // "5.50", while a lone "%" shows 0. Without %, a non-empty value is parsed as an int, so
        // "6" becomes "6.00", and an empty one shows 0.
        if (items.get(position).getInterest_rate().contains("%")) {
            if (items.get(position).getInterest_rate().equals("%")) {
                viewHolder.rateView.setText("0");
            } else {
                // The ##0.00 pattern keeps at least one integer digit, so 0.5 shows as 0.50.
                viewHolder.rateView.setText(new DecimalFormat("##0.00").format(Double.parseDouble(items.get(position).getInterest_rate().replace("%", ""))));
            }
        } else {
            if (!TextUtils.isEmpty(items.get(position).getInterest_rate())) {
                viewHolder.rateView.setText(new DecimalFormat("##0.00").format(Integer.parseInt(items.get(position).getInterest_rate())));
            } else {
                viewHolder.rateView.setText("0");
            }
        }

        viewHolder.prepayView.setText(" • 提前还款:" + items.get(position).getPrepayment());

        // Rebound with the current position, so the id sent always belongs to this row.
        viewHolder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UpdateProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(items.get(position).getId()));
                intent.putExtras(bundle);
                // Started for result, so the list activity receives the outcome in
                // onActivityResult under request code 306.
                activity.startActivityForResult(intent, 306);
            }
        });
        return convertView;
    }


    /**
     * Holds every view looked up at inflation; it is stored in the row's tag and reused when the
     * row is recycled.
     */
    class ViewHolder {

        private ImageView typeBackground;
        private ImageView newIcon;
        private RelativeLayout itemLayout;
        private ImageView selectIcon;
        private ImageView updateIcon;//编辑图标
        private TextView titleView;//标题
        private TextView repayView;//还款方式
        private TextView rateView;//利率
        private TextView prepayView;//提前还款
        private TextView termView;//期限
        private TextView timeView;//发布时间
        private TextView amountView;//金额
        private TextView typeView;//类型
        private View spaceView;


        private LinearLayout sharerLayout;
        private CircleImageView sharerAvatar;
        private TextView sharerName;
    }
}
