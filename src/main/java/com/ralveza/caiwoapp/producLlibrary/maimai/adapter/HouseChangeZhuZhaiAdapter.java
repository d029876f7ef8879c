/*
 * Binds housing-listing beans to rows of the search activity's list, using the same row layout and
 * largely the same display rules as HouseChangeSimpleAdapter. Each row's views are cached in a
 * ListViewHolder kept in the view tag. The constructor reads the section id once and builds one
 * set of Glide options used for every image. When editMode is not "no", each row shows a selection
 * icon. Clicking it toggles the row's unid in selectedIds and the bean's select field, then calls
 * notifyDataSetChanged so getView redraws every icon from those values.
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
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiZhuZhaiSearchActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc      : 楼盘列表 适配器
 * </pre>
 */
public class HouseChangeZhuZhaiAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and applied to both the avatar and the house image of every
     * row.
     */
    private RequestOptions glideOptions;
    /**
     * The "#.00" pattern forces two decimals and drops a leading zero, so 3.5 formats as "3.50"
     * and 0.5 as ".50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.00");//价格格式化
    /**
     * Hosting activity; used as the context for preferences and sizes and to start the edit
     * screen.
     */
    private ChanPinKuMaiMaiZhuZhaiSearchActivity activity;
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList;
    /**
     * Read on every bind, and any value other than "no" shows the selection icon. After changing
     * it the caller must call notifyDataSetChanged for rows to update.
     */
    public String editMode = "no";//编辑模式
    /**
     * Holds unid values as strings. The click handler removes an id that is already present, so
     * through that path each id appears at most once.
     */
    public List<String> selectedIds = new ArrayList<>();//被选中的条目id
    /**
     * Reset to "no" by setData.
     */
    public String selectFlag = "no";
    /**
     * Compared with "3" in getView to decide whether collect icons can appear.
     */
    private String sectionId = "";

    /**
     * 构造函数
     */
    public HouseChangeZhuZhaiAdapter(ChanPinKuMaiMaiZhuZhaiSearchActivity activity, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        this.activity = activity;

        // Read only at construction, so a later section change needs a new adapter.
        sectionId = SpUtils.getInstance(activity).getSection_id();

        // Placeholder and error both use the c4 color, and dontAnimate turns off Glide's load
        // animation on reused rows. The 10 dp corner radius is converted to pixels by DensityUtil.
        // The transform is optional, so resource types it cannot handle are loaded untransformed.
        glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * 更新数据
     *
     * @param dataList 数据集合
     */
    public void setData(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> dataList) {
        // Replaces the list and resets selectFlag but neither clears selectedIds nor notifies. Ids
        // chosen in the old list stay in selectedIds, and the view updates only after
        // notifyDataSetChanged.
        this.dataList = dataList;
        selectFlag = "no";
    }

    /**
     * 获取对象的List集合的长度
     */
    @Override
    public int getCount() {
        //判断集合本身是否为空
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    /**
     * 获取集合中索引对应的元素
     */
    @Override
    public Object getItem(int position) {
        // An index outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return dataList.get(position);
    }

    /**
     * 获取条目的唯一表示,一般写成索引即可
     */
    @Override
    public long getItemId(int position) {
        // Uses the position as id, so ids are not stable across setData.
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
        // Views are inflated and looked up only for a new row. Everything that varies per bean is
        // set again on each call, because a recycled row still holds the previous bean's state.
        ListViewHolder listViewHolder;
        //复用缓存的view
        if (convertView == null) {
            //实例化布局,获取条目视图
            listViewHolder = new ListViewHolder();
            // Inflated with a null parent, so the XML root layout parameters are dropped and the
            // list supplies defaults.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            listViewHolder.editLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            // The edit area starts hidden and getView does not show it, so its listener below
            // fires only if other code reveals it.
            listViewHolder.editLayout.setVisibility(View.GONE);
            listViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.bianji_xuanze);
            listViewHolder.houseImage = (ImageView) convertView.findViewById(R.id.fapaifang_img);
            listViewHolder.districtText = (TextView) convertView.findViewById(R.id.house_qiyu);
            listViewHolder.areaText = (TextView) convertView.findViewById(R.id.fapaifang_daxiao);
            listViewHolder.priceText = (TextView) convertView.findViewById(R.id.fapaifang_qipaijia);
            listViewHolder.marketPriceText = (TextView) convertView.findViewById(R.id.fapaifang_shichangjia);
            // Hidden at creation, but the price block below sets its visibility again on every
            // bind.
            listViewHolder.marketPriceText.setVisibility(View.GONE);
            listViewHolder.nameText = (TextView) convertView.findViewById(R.id.fapaifang_mingcheng);
            listViewHolder.nameSelectIcon = (ImageView) convertView.findViewById(R.id.fapaifang_mingcheng_select);
            listViewHolder.nameSelectIcon.setVisibility(View.GONE);
            listViewHolder.contributorLayout = (RelativeLayout) convertView.findViewById(R.id.gongxianzhe_layout);
            // The contributor block and collect icon start visible; the per-row checks below hide
            // the icon where needed.
            listViewHolder.contributorLayout.setVisibility(View.VISIBLE);
            listViewHolder.contributorAvatar = (CircleImageView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_image);
            listViewHolder.contributorName = (TextView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_name);
            listViewHolder.collectIcon = (ImageView) convertView.findViewById(R.id.jinrongchanpinku_shoulu);
            listViewHolder.collectIcon.setVisibility(View.VISIBLE);
            listViewHolder.labelGrid = (MultiGridView) convertView.findViewById(R.id.biaoqian_grideview_item);
            listViewHolder.contributorVipAvatar = (com.ralveza.caiwoapp.im.view.CircleImageView) convertView.findViewById(R.id.jinrongchanpinku_gongxianzhe_imagevip);
            //将视图持有者保存到转化视图当中
            convertView.setTag(listViewHolder);
        } else {
            //将转化视图强转成ViewHolder
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        // Only section "3" can show a collect icon. There, is_collection values 0, 1 and 3 map to
        // the weishoulu, yishoulu and dengdaishoulu drawables, while -1 and any other value hide
        // the icon. Unlike the fragment adapter, no hint text is toggled.
        if (sectionId.equals("3")) {
            if (dataList.get(position).getIs_collection() == -1) {
                listViewHolder.collectIcon.setVisibility(View.GONE);
            } else {
                if (dataList.get(position).getIs_collection() == 0) {
                    listViewHolder.collectIcon.setVisibility(View.VISIBLE);
                    listViewHolder.collectIcon.setImageResource(R.drawable.weishoulu);
                } else if (dataList.get(position).getIs_collection() == 1) {
                    listViewHolder.collectIcon.setVisibility(View.VISIBLE);
                    listViewHolder.collectIcon.setImageResource(R.drawable.yishoulu);
                } else if (dataList.get(position).getIs_collection() == 3) {
                    listViewHolder.collectIcon.setVisibility(View.VISIBLE);
                    listViewHolder.collectIcon.setImageResource(R.drawable.dengdaishoulu);
                } else {
                    listViewHolder.collectIcon.setVisibility(View.GONE);
                }
            }
        } else {
            listViewHolder.collectIcon.setVisibility(View.GONE);
        }

        //展示贡献者头像
        if (!dataList.get(position).getHeaderimg().contains("http")) {
            //展示头像
            Glide.with(MyApplication.getInstance()).load("http://www.housing-portal.example/" + dataList.get(position).getHeaderimg()).apply(glideOptions).into(listViewHolder.contributorAvatar);
        } else {
            //展示头像
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getHeaderimg()).apply(glideOptions).into(listViewHolder.contributorAvatar);
        }

        listViewHolder.contributorName.setText(dataList.get(position).getUser_name());

        //点击事件
        listViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-list branch and the not-found branch both add the id and mark the bean
                // "yes"; only an id already present is removed and marked "no". Example: tapping
                // the row with unid 42 twice leaves selectedIds as it was and select set to "no".
                if (selectedIds.size() == 0) {
                    selectedIds.add(String.valueOf(dataList.get(position).getUnid()));
                    dataList.get(position).setSelect("yes");
                } else {
                    if (selectedIds.contains(String.valueOf(dataList.get(position).getUnid()))) {
                        // The argument is a String, so List.remove(Object) is chosen and the id is
                        // removed by equality rather than treated as an index.
                        selectedIds.remove(String.valueOf(dataList.get(position).getUnid()));
                        dataList.get(position).setSelect("no");
                    } else {
                        selectedIds.add(String.valueOf(dataList.get(position).getUnid()));
                        dataList.get(position).setSelect("yes");
                    }
                }
                // Redraws the visible rows so getView reads the new select value for each icon.
                notifyDataSetChanged();
            }
        });

        // Only the exact string "no" hides the icon; editMode must not be null because equals is
        // called on it.
        if (editMode.equals("no")) {
            listViewHolder.selectIcon.setVisibility(View.GONE);
        } else {//编辑模式

            listViewHolder.selectIcon.setVisibility(View.VISIBLE);

            // A null select counts as unselected, and so does any value other than "yes".
            if (dataList.get(position).getSelect() != null) {
                if (dataList.get(position).getSelect().equals("yes")) {
                    listViewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    listViewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                listViewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }

        // TextUtils.isEmpty covers both null and "", and hides the district view in either case.
        if (!TextUtils.isEmpty(dataList.get(position).getFy_district())) {
            listViewHolder.districtText.setVisibility(View.VISIBLE);
            listViewHolder.districtText.setText(dataList.get(position).getFy_district());
        } else {
            listViewHolder.districtText.setVisibility(View.GONE);
        }

        //展示图片
        if (dataList.get(position).getFy_img().contains("http")) {
            // A value containing "http" anywhere is loaded unchanged; otherwise it is treated as
            // relative and gets the fixed host prefix, the same rule the avatar uses. Loads use
            // the application context, so they are not tied to the activity's lifecycle.
            Glide.with(MyApplication.getInstance()).load(dataList.get(position).getFy_img()).apply(glideOptions).into(listViewHolder.houseImage);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.housing-portal.example/" + dataList.get(position).getFy_img()).apply(glideOptions).into(listViewHolder.houseImage);
        }

        listViewHolder.nameText.setText(dataList.get(position).getFy_areaname());

        // Builds "area m²  |  room" and adds "居" when fy_room lacks it. A house type with "-" or
        // "—" is appended verbatim; otherwise cat2 2 adds "住宅", cat2 3 adds "别墅", and other cat2
        // values leave two parts. Example: area "120", room "4", cat2 3 gives "120m²  |  4居  |
        // 别墅".
        if (dataList.get(position).getFy_room().contains("居")) {
            listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()));
            if (dataList.get(position).getFy_house_type().contains("-") || dataList.get(position).getFy_house_type().contains("—")) {
                listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + dataList.get(position).getFy_house_type());
            } else {
                if (dataList.get(position).getCat2() == 2) {
                    listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + "住宅");
                } else if (dataList.get(position).getCat2() == 3) {
                    listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + (dataList.get(position).getFy_room()) + "  |  " + "别墅");
                }
            }
        } else {
            listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居");
            if (dataList.get(position).getFy_house_type().contains("-") || dataList.get(position).getFy_house_type().contains("—")) {
                listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + dataList.get(position).getFy_house_type());
            } else {
                if (dataList.get(position).getCat2() == 2) {
                    listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + "住宅");
                } else if (dataList.get(position).getCat2() == 3) {
                    listViewHolder.areaText.setText(dataList.get(position).getFy_area() + "m²" + "  |  " + dataList.get(position).getFy_room() + "居" + "  |  " + "别墅");
                }
            }
        }
        // With a unit, the price has no suffix and the unit shows in the market-price view, with
        // "元/平米" displayed as "万元/平米". Without a unit, that view is hidden and "万" is appended, so
        // "280" reads "¥280万".
        if (!TextUtils.isEmpty(dataList.get(position).getFy_price_unit_show())) {
            listViewHolder.priceText.setText("¥" + dataList.get(position).getFy_price_show());
            listViewHolder.marketPriceText.setVisibility(View.VISIBLE);
            if (dataList.get(position).getFy_price_unit_show().equals("元/平米")) {
                listViewHolder.marketPriceText.setText("万元/平米");
            } else {
                listViewHolder.marketPriceText.setText(dataList.get(position).getFy_price_unit_show());
            }
        } else {
            listViewHolder.marketPriceText.setVisibility(View.GONE);
            listViewHolder.priceText.setText("¥" + dataList.get(position).getFy_price_show() + "万");
        }

        // A new label adapter is made on each bind, since a recycled grid would otherwise keep
        // another bean's labels.
        HouseLabelAdapter labelAdapter = new HouseLabelAdapter(dataList.get(position).getFy_labels());
        //GridView添加适配器
        listViewHolder.labelGrid.setAdapter(labelAdapter);

        // Rebuilt on each bind so it captures this call's position; the edit screen receives the
        // row's unid as the "houseId" string extra.
        listViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String houseId = String.valueOf(dataList.get(position).getUnid());
                Intent intent = new Intent(activity, UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // An empty is_pay_member, or a parsed value below 1, hides the VIP overlay and gives the
        // avatar a fully transparent border. A value of 1 or more shows the overlay with the
        // colored border. A non-empty value that is not a whole number makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(dataList.get(position).getUser_info().getIs_pay_member())) {
            if (Integer.parseInt(dataList.get(position).getUser_info().getIs_pay_member()) < 1) {
                listViewHolder.contributorVipAvatar.setVisibility(View.GONE);
                listViewHolder.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
            } else {
                listViewHolder.contributorVipAvatar.setVisibility(View.VISIBLE);
                listViewHolder.contributorAvatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            listViewHolder.contributorVipAvatar.setVisibility(View.GONE);
            listViewHolder.contributorAvatar.setBorderColor(Color.parseColor("#00000000"));
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row; the holder travels
     * with the row through setTag and getTag.
     */
    private class ListViewHolder {
        private ImageView selectIcon;
        private RelativeLayout editLayout;
        private ImageView houseImage;
        private TextView districtText;
        private TextView nameText;
        private TextView areaText;
        private TextView priceText;
        private TextView marketPriceText;
        private MultiGridView labelGrid;
        private ImageView nameSelectIcon;
        private RelativeLayout contributorLayout;
        private CircleImageView contributorAvatar;//贡献者头像
        private com.ralveza.caiwoapp.im.view.CircleImageView contributorVipAvatar;
        private TextView contributorName;//贡献者名称
        private ImageView collectIcon;
    }
}
