package com.ralveza.caiwoapp.producLlibrary.maimai.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseFilterFragment;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

///房源列表适配器
public class HouseListAdapter extends BaseAdapter {

    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> data; ///房源数据
    public String selectMode = "no"; ///多选状态
    public List<String> selectedIds = new ArrayList<String>(); ///已经选择了的房源id集合
    public String selectState = "no"; ///选中状态
    private HouseFilterFragment fragment;
    private String sectionId = "";
    private RequestOptions imageOptions;

    public HouseListAdapter(HouseFilterFragment fragment, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> list){
        data = list;
        this.fragment = fragment;
        // Read once here; a later change to the stored section id is not seen by this adapter.
        sectionId = SpUtils.getInstance(fragment.getContext()).getSection_id();
        /******************************************图片处理工具**********************************************/
        imageOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(fragment.getContext(), 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
    }

    //设置数据
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> list) {
        // Only the list reference is replaced; the caller must call notifyDataSetChanged.
        // selectedIds is left as it is, so ids from the previous list stay selected.
        data = list;
        selectState = "no";
    }

    @Override
    public int getCount() {
        // data must not be null; an empty list yields 0 rows.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            // Hidden once at inflation and not kept in the holder, so it stays hidden for every
            // reuse.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            holder.editLayout = convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            holder.editLayout.setVisibility(View.GONE);
            holder.checkBox = convertView.findViewById(R.id.bianji_xuanze);
            holder.photoView = convertView.findViewById(R.id.fapaifang_img);
            holder.districtText = convertView.findViewById(R.id.house_qiyu); ///区域
            holder.areaText = convertView.findViewById(R.id.fapaifang_daxiao); ///面积大小
            holder.startPriceText = convertView.findViewById(R.id.fapaifang_qipaijia);
            holder.marketPriceText = convertView.findViewById(R.id.fapaifang_shichangjia); ///万元/平米
            holder.nameText = convertView.findViewById(R.id.fapaifang_mingcheng); ///房源片名中间的小区名字
            holder.nameSelectIcon = convertView.findViewById(R.id.fapaifang_mingcheng_select);///选择按钮
            holder.nameSelectIcon.setVisibility(View.GONE);
            /**********************************************贡献者布局****************************************/
            holder.contributorLayout = convertView.findViewById(R.id.gongxianzhe_layout);
            holder.contributorLayout.setVisibility(View.VISIBLE);
            holder.avatarImage = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);///贡献者头像
            holder.contributorName = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);///贡献者名字
            /**********************************************首陆状态****************************************/
            holder.favIcon = convertView.findViewById(R.id.jinrongchanpinku_shoulu);///首陆图标
            holder.favIcon.setVisibility(View.VISIBLE);
            holder.favText = convertView.findViewById(R.id.ganxiegongxianzhe_textview_bieshu);///首陆文字
            /**********************************************标签布局****************************************/
            holder.labelGrid = convertView.findViewById(R.id.biaoqian_grideview_item);
            /**********************************************优选房源****************************************/
            holder.usableIcon = convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            /**********************************************vip会员标识****************************************/
            holder.vipBadge = convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so every state set below is set on both branches. A leftover value
        // from the row's previous item would otherwise stay visible.
        if(data.get(position).getIs_yx() == 1){
            holder.usableIcon.setVisibility(View.VISIBLE);
        } else {
            holder.usableIcon.setVisibility(View.GONE);
        }

        // A new label adapter is built on every bind, so labels always match the current item.
        HouseLabelAdapter adapter = new HouseLabelAdapter(data.get(position).getFy_labels());
        holder.labelGrid.setAdapter(adapter);

        /*************************************************首录相关******************************/
        if(sectionId.equals("3")){
            // Only -1, 0, 1 and 3 are known here. Zero, one and three each pick their own
            // drawable, and any other value hides the text and icon like -1 does.
            if(data.get(position).getIs_collection() == -1){
                holder.favText.setVisibility(View.GONE);
                holder.favIcon.setVisibility(View.GONE);
            } else {
                if(data.get(position).getIs_collection() == 0){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.weishoulu);
                } else if(data.get(position).getIs_collection() == 1){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.yishoulu);
                } else if(data.get(position).getIs_collection() == 3){
                    holder.favText.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    holder.favText.setVisibility(View.GONE);
                    holder.favIcon.setVisibility(View.GONE);
                }
            }
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }

        //设置用户头像
        if (!data.get(position).getHeaderimg().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.listing-host.example/" + data.get(position).getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatarImage);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(data.get(position).getHeaderimg())
                    .apply(imageOptions)
                    .into(holder.avatarImage);
        }
        holder.contributorName.setText(data.get(position).getUser_name()); //用户名

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断选中没选中以及取消选中的操作
                //判断当前是否有值，如果没有，则添加,并设置选中，如果有则继续判断
                if (selectedIds.size() == 0) {
                    selectedIds.add(String.valueOf(data.get(position).getUnid()));
                    data.get(position).setSelect("yes");
                } else {
                    if (selectedIds.contains(String.valueOf(data.get(position).getUnid()))) {
                        // String.valueOf makes this call the remove(Object) overload, so the id
                        // string itself is removed rather than the entry at an index equal to the
                        // unid.
                        selectedIds.remove(String.valueOf(data.get(position).getUnid()));
                        data.get(position).setSelect("no");
                    } else {
                        selectedIds.add(String.valueOf(data.get(position).getUnid()));
                        data.get(position).setSelect("yes");
                    }
                }
                // Redraws all rows so the tapped row's checkbox image follows the new select flag.
                // The listener is set again on every bind, so the captured position always belongs
                // to the row being shown.
                notifyDataSetChanged();
            }
        });
        // Any value other than "no" shows the checkboxes. A null select flag is drawn as
        // unselected.
        if (selectMode.equals("no")) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (data.get(position).getSelect() != null) {
                if (data.get(position).getSelect().equals("yes")) {
                    //此处可以修改UI控件 为选中状态
                    holder.checkBox.setImageResource(R.drawable.xuanzhong);
                } else {
                    holder.checkBox.setImageResource(R.drawable.weixuanzhong);
                    //此处可以修改UI控件 为未选中状态
                }
            } else {
                holder.checkBox.setImageResource(R.drawable.weixuanzhong);
            }
        }

        //设置区域
        if (!TextUtils.isEmpty(data.get(position).getFy_district())) {
            holder.districtText.setVisibility(View.VISIBLE);
            holder.districtText.setText(data.get(position).getFy_district());
        } else {
            holder.districtText.setVisibility(View.GONE);
        }

        //图片
        if (data.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance())
                    .load(data.get(position).getFy_img())
                    .apply(imageOptions)
                    .into(holder.photoView);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load("http://www.listing-host.example/" + data.get(position).getFy_img())
                    .apply(imageOptions)
                    .into(holder.photoView);
        }

        //房源名字
        holder.nameText.setText(data.get(position).getFy_areaname());

        //面积大小等信息
        if (data.get(position).getFy_room().contains("居")) {
            // For example, area 89 and room "3居" with house type "3-2" gives "89m²  |  3居  |
            // 3-2". With no dash, cat2 2 or 3 appends a fixed type word, and any other cat2 keeps
            // the first text.
            holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room());
            if (data.get(position).getFy_house_type().contains("-") || data.get(position).getFy_house_type().contains("—")) {
                holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "  |  " + data.get(position).getFy_house_type());
            } else {
                if (data.get(position).getCat2() == 2) {
                    holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "  |  住宅");
                } else if (data.get(position).getCat2() == 3) {
                    holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "  |  别墅");
                }
            }
        } else {
            // The room value lacks "居", so it is appended. Area 89 and room "3" give "89m²  |
            // 3居".
            holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "居");
            if (data.get(position).getFy_house_type().contains("-") || data.get(position).getFy_house_type().contains("—")) {
                holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "居  |  " + data.get(position).getFy_house_type());
            } else {
                if (data.get(position).getCat2() == 2) {
                    holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "居  |  住宅");
                } else if (data.get(position).getCat2() == 3) {
                    holder.areaText.setText(data.get(position).getFy_area() + "m²  |  " + data.get(position).getFy_room() + "居  |  别墅");
                }
            }
        }

        // With an empty unit, price "350" shows as "¥350万" and the market price line is hidden.
        // The unit "元/平米" is displayed as "万元/平米".
        if (!TextUtils.isEmpty(data.get(position).getFy_price_unit_show())) {
            holder.startPriceText.setText("¥" + data.get(position).getFy_price_show());
            holder.marketPriceText.setVisibility(View.VISIBLE);
            if (data.get(position).getFy_price_unit_show().equals("元/平米")) {
                holder.marketPriceText.setText("万元/平米");
            } else {
                holder.marketPriceText.setText(data.get(position).getFy_price_unit_show());
            }
        } else {
            holder.marketPriceText.setVisibility(View.GONE);
            holder.startPriceText.setText("¥" + data.get(position).getFy_price_show() + "万");
        }

        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将id传过去
                String houseId = String.valueOf(data.get(position).getUnid());
                Intent intent = new Intent(fragment.getActivity(), UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                // UpdateChangeActivity receives the item's unid as a string under the key
                // "houseId".
                bundle.putString("houseId", houseId);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });

        //vip贡献者背景颜色显示
        //根据类型确定是否显示vip标志
        if (!TextUtils.isEmpty(data.get(position).getUser_info().getIs_pay_member())) {
            // The flag is a string that must parse as an integer, or parseInt throws
            // NumberFormatException. Values below 1 count as non-VIP and get a fully transparent
            // border.
            if (Integer.parseInt(data.get(position).getUser_info().getIs_pay_member()) < 1) {
                holder.vipBadge.setVisibility(View.GONE);
                holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.avatarImage.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            holder.avatarImage.setBorderColor(Color.parseColor("#00000000"));
        }
        return convertView;
    }

    /**
     * Cached as the row view's tag so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private ImageView checkBox; ///选中布局
        private ImageView photoView; ///图片
        private TextView districtText; ///区域
        private TextView nameText; ///房源名字中间显示的
        private TextView areaText; ///房源信息
        private TextView startPriceText; ///房源起拍价格
        private TextView marketPriceText; ///市场价格
        private TextView favText; ///首录和我的
        private ImageView favIcon; ///收藏图标
        private ImageView nameSelectIcon; ///选中图标
        private RelativeLayout editLayout; ///编辑布局
        /*************************************************贡献者布局******************************/
        private RelativeLayout contributorLayout; ///贡献者布局
        private CircleImageView avatarImage; ///贡献者头像
        private com.ralveza.caiwoapp.im.view.CircleImageView vipBadge;  ///贡献者vip资格标识
        private TextView contributorName; ///贡献者名字
        /**********************************************标签布局****************************************/
        private MultiGridView labelGrid; ///标签布局
        private ImageView usableIcon; ///优先房源标识
    }
}
