/*
 * Binds housing-listing beans to rows of an AdapterView. Each row inflates
 * adapter_housechange_listitem once and caches its child views in a ZhuZhaiViewHolder kept in the
 * view's tag. The constructor reads the section id once from SpUtils and builds one RequestOptions
 * that every image load shares. getView then fills the row at the given position from its bean.
 * setData only swaps the list, so the caller must call notifyDataSetChanged afterwards. Clicking a
 * row's edit area starts UpdateChangeActivity through the owning HouseListFragment and passes the
 * row's unid as "houseId".
 */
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housechange.adapter.HouseLabelAdapter;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseListFragment;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc      : 楼盘列表 适配器
 * </pre>
 */
public class HouseChangeSimpleAdapter extends BaseAdapter {

    public String editMode = "no";//编辑模式
    public List<String> selectedIds = new ArrayList<>();//被选中的条目id集合
    /**
     * Reset to "no" by setData each time the list is replaced.
     */
    public String selectFlag = "no";
    /**
     * Supplies the context for preferences and pixel sizes, and the activity used to start the
     * edit screen.
     */
    private HouseListFragment fragment;
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    /**
     * Built once in the constructor and applied to both the contributor avatar and the house image
     * in every row.
     */
    private RequestOptions glideOptions;
    /**
     * Section id from preferences; getView compares it with "3" to decide whether the collect
     * badge can be shown at all.
     */
    private String sectionId = "";

    /**
     * 构造函数
     */
    public HouseChangeSimpleAdapter(HouseListFragment fragment,
                                    List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        this.fragment = fragment;

        // Read only here, so a section change made later is seen only by a newly created adapter.
        this.sectionId = SpUtils.getInstance(fragment.getContext()).getSection_id();

        // Placeholder and error both show the c4 color, and dontAnimate turns off Glide's load
        // animation. The rounded-corner transform uses 10 dp converted to pixels by DensityUtil.
        // Because it is added with optionalTransform, Glide loads resource types it cannot
        // transform unchanged instead of failing.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(fragment.getContext(), 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Replaces the backing list and resets selectFlag but does not call notifyDataSetChanged;
     * until the caller does, the list keeps showing rows built from the old data.
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        selectFlag = "no";
    }

    /**
     * 获取对象的List集合的长度
     */
    @Override
    public int getCount() {
        // An empty list gives 0, which equals its size, so the result is the list size in every
        // case; the list must be non-null because isEmpty is called on it.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    /**
     * 获取集合中索引对应的元素
     */
    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return dataList.get(position);
    }

    /**
     * 获取条目的唯一表示,一般写成索引即可
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever setData replaces or reorders the
        // list.
        return position;
    }

    /**
     * 获取条目的整体视图
     *
     * @param position    条目索引
     * @param convertView 重复使用的条目视图
     * @param parent      列表视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only when no recycled row is passed in. After that,
        // every value that differs between beans is set on each call, because a recycled row still
        // shows the previous bean's content.
        ZhuZhaiViewHolder holderZhuzhai;
        //复用缓存的view
        if (convertView == null) {
            //实例化布局,获取条目视图
            holderZhuzhai = new ZhuZhaiViewHolder();
            // Inflated without a parent, so the root's XML layout parameters are not applied and
            // the list supplies default ones.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            holderZhuzhai.selectIcon = (ImageView) convertView.findViewById(R.id.bianji_xuanze);
            // Hidden once at creation and not shown again here, so it stays hidden when the row is
            // reused.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            holderZhuzhai.editLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            // The edit area is hidden at creation and getView does not make it visible, so its
            // click listener below fires only if other code shows it.
            holderZhuzhai.editLayout.setVisibility(View.GONE);
            holderZhuzhai.houseImage = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            holderZhuzhai.districtText = (TextView) convertView.findViewById(R.id.house_qiyu);
            holderZhuzhai.areaText = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            holderZhuzhai.typeText = (TextView) convertView.findViewById(R.id.fapaifang_leixing);
            holderZhuzhai.orientationText = (TextView) convertView.findViewById(R.id.fapaifang_faxiang);
            holderZhuzhai.priceText = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            holderZhuzhai.marketPriceText = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            holderZhuzhai.nameText = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            holderZhuzhai.nameSelectIcon = (ImageView) convertView.findViewById(R.id.fapaifang_mingcheng_select);
            holderZhuzhai.nameSelectIcon.setVisibility(View.GONE);
            holderZhuzhai.zhuzhaiLayout = (LinearLayout) convertView.findViewById(R.id.fapaifang_zhuzhai_layout);
            holderZhuzhai.contributorLayout = (RelativeLayout) convertView.findViewById(R.id.gongxianzhe_layout);
            // The contributor block and the collect icon are made visible here; the per-row checks
            // below then hide the icon for rows that do not qualify.
            holderZhuzhai.contributorLayout.setVisibility(View.VISIBLE);
            holderZhuzhai.contributorAvatar = (CircleImageView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            holderZhuzhai.contributorVipAvatar = (com.ralveza.caiwoapp.im.view.CircleImageView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            holderZhuzhai.contributorName = (TextView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            holderZhuzhai.collectIcon = (ImageView) convertView.findViewById(R.id.jinrongchanpinku_shoulu);
            holderZhuzhai.collectIcon.setVisibility(View.VISIBLE);
            holderZhuzhai.contributorHintText = (TextView) convertView.findViewById(R.id.ganxiegongxianzhe_textview_bieshu);
            holderZhuzhai.labelGrid = (MultiGridView) convertView.findViewById(R.id.biaoqian_grideview_item);
            holderZhuzhai.usefulIcon = (ImageView) convertView.findViewById(R.id.fangyuanliebiao_shifoushiyouxuanicon);
            //将视图持有者保存到转化视图当中
            convertView.setTag(holderZhuzhai);
        } else {
            //将转化视图强转成ViewHolder
            holderZhuzhai = (ZhuZhaiViewHolder) convertView.getTag();
        }

        // Only is_yx equal to 1 shows the icon and any other value hides it. Setting both branches
        // clears the state a recycled row carries over.
        if (dataList.get(position).getIs_yx() == 1) {
            holderZhuzhai.usefulIcon.setVisibility(View.VISIBLE);
        } else {
            holderZhuzhai.usefulIcon.setVisibility(View.GONE);
        }

        // In section "3", is_collection values 0, 1 and 3 show the hint text with the weishoulu,
        // yishoulu and dengdaishoulu drawables respectively. Any other value, for example -1 or 2,
        // hides both the hint and the icon.
        if (sectionId.equals("3")) {
            if (dataList.get(position).getIs_collection() == 0) {
                holderZhuzhai.contributorHintText.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setImageResource(R.drawable.weishoulu);
            } else if (dataList.get(position).getIs_collection() == 1) {
                holderZhuzhai.contributorHintText.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setImageResource(R.drawable.yishoulu);
            } else if (dataList.get(position).getIs_collection() == 3) {
                holderZhuzhai.contributorHintText.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setVisibility(View.VISIBLE);
                holderZhuzhai.collectIcon.setImageResource(R.drawable.dengdaishoulu);
            } else {
                holderZhuzhai.contributorHintText.setVisibility(View.GONE);
                holderZhuzhai.collectIcon.setVisibility(View.GONE);
            }
        } else {
            // Outside section "3" only the collect icon is hidden; the hint text's visibility is
            // left as it was.
            holderZhuzhai.collectIcon.setVisibility(View.GONE);
        }


        //展示贡献者头像
        if (!dataList.get(position).getHeaderimg().contains("http")) {
            //展示头像
            Glide.with(MyApplication.getInstance()).load("http://www.housing-portal.example/" + dataList.get(position).getHeaderimg()).apply(glideOptions).into(holderZhuzhai.contributorAvatar);
        } else {
            //展示头像
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getHeaderimg()).apply(glideOptions).into(holderZhuzhai.contributorAvatar);
        }

        holderZhuzhai.contributorName.setText(dataList.get(position).getUser_name());

        // TextUtils.isEmpty treats null and "" alike, so a missing district hides the view instead
        // of leaving an empty gap.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_district())) {
            holderZhuzhai.districtText.setVisibility(View.VISIBLE);
            holderZhuzhai.districtText.setText(dataList.get(position).getFy_district());
        } else {
            holderZhuzhai.districtText.setVisibility(View.GONE);
        }

        //展示图片
        if (dataList.get(position).getFy_img().contains("http")) {
            // A value containing "http" anywhere is loaded unchanged; any other value is treated
            // as a relative path and gets the fixed host prefix. The avatar above follows the same
            // rule. Loads use the application context, so Glide does not tie them to the
            // fragment's lifecycle.
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFy_img()).apply(glideOptions).into(holderZhuzhai.houseImage);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.housing-portal.example/" + dataList.get(position).getFy_img()).apply(glideOptions).into(holderZhuzhai.houseImage);
        }

        // The listener is rebuilt on each bind so that it captures this call's position; otherwise
        // a recycled row would open the house it showed before.
        holderZhuzhai.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String houseId = String.valueOf(dataList.get(position).getUnid());
                // The intent is built from the fragment's activity and started through the
                // fragment itself.
                Intent intent = new Intent(fragment.getActivity(), UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });

        holderZhuzhai.nameText.setText(dataList.get(position).getFy_areaname());

        // If fy_room already contains "居" it is used as is; otherwise "居" is appended. Example:
        // area "89", room "3", a house type without a dash and cat2 2 give "89m²  |  3居  |  住宅".
        // Room "3居" gives the same text without a second "居".
        if (dataList.get(position).getFy_room().contains("居")) {
            holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()));
            // A house type containing "-" or "—" is appended verbatim. Otherwise cat2 2 adds "住宅"
            // and cat2 3 adds "别墅", and any other cat2 keeps the two-part text set just above.
            if (dataList.get(position).getFy_house_type().contains("-") || dataList.get(position).getFy_house_type().contains("—")) {
                holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + dataList.get(position).getFy_house_type());
            } else {
                if (dataList.get(position).getCat2() == 2) {
                    holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + "住宅");
                } else if (dataList.get(position).getCat2() == 3) {
                    holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + "别墅");
                }
            }
        } else {
            // Same three cases as the branch above, with "居" added after the room value.
            holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居");
            if (dataList.get(position).getFy_house_type().contains("-") || dataList.get(position).getFy_house_type().contains("—")) {
                holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + dataList.get(position).getFy_house_type());
            } else {
                if (dataList.get(position).getCat2() == 2) {
                    holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + "住宅");
                } else if (dataList.get(position).getCat2() == 3) {
                    holderZhuzhai.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + "别墅");
                }
            }
        }

        // When a unit is present, the price has no suffix and the unit appears in the market-price
        // view. Unit "元/平米" is displayed as "万元/平米"; any other unit is shown unchanged.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_price_unit_show())) {
            holderZhuzhai.priceText.setText("¥" + dataList.get(position).getFy_price_show());
            holderZhuzhai.marketPriceText.setVisibility(View.VISIBLE);
            if (dataList.get(position).getFy_price_unit_show().equals("元/平米")) {
                holderZhuzhai.marketPriceText.setText("万元/平米");
            } else {
                holderZhuzhai.marketPriceText.setText(dataList.get(position).getFy_price_unit_show());
            }
        } else {
            holderZhuzhai.marketPriceText.setVisibility(View.GONE);
            // With no unit, the market-price view is hidden and "万" is appended, so a price_show
            // of "350" reads "¥350万".
            holderZhuzhai.priceText.setText("¥" + dataList.get(position).getFy_price_show() + "万");
        }

        // A new HouseLabelAdapter is made on each bind, because the grid may belong to a recycled
        // row that still holds another bean's labels.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(dataList.get(position).getFy_labels());
        //GridView添加适配器
        holderZhuzhai.labelGrid.setAdapter(labelAdapter);


        // An empty or missing is_pay_member is treated like a value below 1: the VIP overlay is
        // hidden and the avatar border becomes fully transparent. "0" gives the same result, while
        // "1" or "2" shows the overlay with the colored border.
        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
            // A non-empty value must be a whole number, since Integer.parseInt throws
            // NumberFormatException otherwise.
            if (Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()) < 1) {
                holderZhuzhai.contributorVipAvatar.setVisibility(View.GONE);
                holderZhuzhai.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                holderZhuzhai.contributorVipAvatar.setVisibility(View.VISIBLE);
                holderZhuzhai.contributorAvatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holderZhuzhai.contributorVipAvatar.setVisibility(View.GONE);
            holderZhuzhai.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
        }


        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind; it is stored with setTag and read back with getTag.
     */
    private class ZhuZhaiViewHolder {
        private ImageView selectIcon;
        private ImageView houseImage;
        private TextView districtText;
        private TextView nameText;
        private TextView areaText;
        private TextView typeText;
        private TextView orientationText;
        private TextView priceText;
        private TextView marketPriceText;
        private RelativeLayout contributorLayout;
        private CircleImageView contributorAvatar;//贡献者头像
        private com.ralveza.caiwoapp.im.view.CircleImageView contributorVipAvatar;
        private TextView contributorName;//贡献者名称
        private ImageView collectIcon;
        private TextView contributorHintText;
        private MultiGridView labelGrid;
        private ImageView nameSelectIcon;
        private LinearLayout zhuzhaiLayout;
        private RelativeLayout editLayout;
        private ImageView usefulIcon;
    }
}
