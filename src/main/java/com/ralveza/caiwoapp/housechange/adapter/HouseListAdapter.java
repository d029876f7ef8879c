/*
 * Binds house listings to list rows, showing name, district, cover image, an area/room/type line,
 * price with unit, and tag labels per row. In edit mode a select icon appears on each row. Each
 * tap adds or removes the listing's unid in selectedIds, mirrors it in the bean's select flag, and
 * tells ChangListActivity whether every row is selected. The edit area opens UpdateChangeActivity,
 * and lifting a finger on the tag grid opens ChangeDetailActivity, both keyed by the listing's
 * unid. Views are cached in ViewHolder and rebound on every getView call, so all listeners are set
 * again for the current position.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {
    /**
     * Unids of ticked listings as strings; the click handler checks contains before adding, so one
     * id appears at most once.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Set to "no" by setHouses and "yes" by setEditMode; not read within this adapter.
     */
    public String selectAllState = "no";
    /**
     * "no" hides the select icons; any other value shows them.
     */
    public String editMode = "no";
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses;
    private ChangListActivity activity;
    private RequestOptions glideOptions;

    public HouseListAdapter(ChangListActivity activity, List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        this.houses = houses;
        this.activity = activity;
        this.glideOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(activity.getApplicationContext(), 10.0f),
                                GlideRoundedCornersTransform.CornerType.ALL)
                );
    }

    /**
     * Replaces the list reference without notifying; selectedIds is left unchanged.
     */
    public void setHouses(List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses) {
        this.houses = houses;
        selectAllState = "no";
    }

    /**
     * Rows are not redrawn here; the new mode applies the next time getView runs.
     */
    public void setEditMode(String mode) {
        editMode = mode;
        selectAllState = "yes";
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as its size.
        return houses.isEmpty() ? 0 : houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(@SuppressLint("RecyclerView") final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_listitem, null);
            // Hidden once at inflation; recycled rows keep it hidden.
            convertView.findViewById(R.id.bianji_xuanze1).setVisibility(View.GONE);
            viewHolder.contentLayout = convertView.findViewById(R.id.text_fapai_list_relayout);
            viewHolder.editLayout = convertView.findViewById(R.id.adapter_housechange_item_bianjilayout);
            viewHolder.selectIcon = convertView.findViewById(R.id.bianji_xuanze);
            viewHolder.editIcon = convertView.findViewById(R.id.fapaifang_img);
            viewHolder.houseTypeText = convertView.findViewById(R.id.house_qiyu);
            viewHolder.areaText = convertView.findViewById(R.id.fapaifang_daxiao);
            viewHolder.priceText = convertView.findViewById(R.id.fapaifang_qipaijia);
            viewHolder.unitText = convertView.findViewById(R.id.fapaifang_shichangjia);
            viewHolder.nameText = convertView.findViewById(R.id.fapaifang_mingcheng);
            viewHolder.tagGrid = convertView.findViewById(R.id.biaoqian_grideview_item);

            viewHolder.labelList = convertView.findViewById(R.id.biaoqian_grideview_item2);
            // The layout manager is attached once when the row is created, and recycled rows keep
            // it.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.labelList.setLayoutManager(manager);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reattached on each bind because a recycled row may now show a different position; the
        // closure captures the current one.
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an id already present is removed and marked "no", otherwise it is added
                // and marked "yes"; the empty-list branch is the add case.
                if (selectedIds.size() == 0) {
                    selectedIds.add(String.valueOf(houses.get(position).getUnid()));
                    houses.get(position).setSelect("yes");
                } else {
                    if (selectedIds.contains(String.valueOf(houses.get(position).getUnid()))) {
                        selectedIds.remove(String.valueOf(houses.get(position).getUnid()));
                        houses.get(position).setSelect("no");
                    } else {
                        selectedIds.add(String.valueOf(houses.get(position).getUnid()));
                        houses.get(position).setSelect("yes");
                    }
                }
                // Redraws all rows so each icon reflects its bean's select flag.
                notifyDataSetChanged();
                if (activity != null) {
                    // A size comparison decides "all": with 3 listings, 3 ids gives "all" and 2
                    // ids gives "no".
                    if (houses.size() == selectedIds.size()) {
                        activity.setSelectAll("all");
                    } else {
                        activity.setSelectAll("no");
                    }
                }
            }
        });

        if (editMode.equals("no")) {
            viewHolder.selectIcon.setVisibility(View.GONE);
        } else {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            // A null flag counts as unselected.
            if (houses.get(position).getSelect() != null) {
                if (houses.get(position).getSelect().equals("yes")) {
                    viewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }

        // "1" shows the edit area; any other value hides it.
        if (houses.get(position).getIs_edit().equals("1")) {
            viewHolder.editLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(houses.get(position).getFy_district())) {
            viewHolder.houseTypeText.setVisibility(View.VISIBLE);
            viewHolder.houseTypeText.setText(houses.get(position).getFy_district());
        } else {
            viewHolder.houseTypeText.setVisibility(View.GONE);
        }

        // A value containing "http" is loaded as a full URL; anything else is appended to the
        // fixed base address.
        if (houses.get(position).getFy_img().contains("http")) {
            Glide.with(MyApplication.getInstance()).load(houses.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(viewHolder.editIcon);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.houses.example/" + houses.get(position).getFy_img())
                    .apply(glideOptions)
                    .into(viewHolder.editIcon);
        }

        viewHolder.nameText.setText(houses.get(position).getFy_areaname());

        // Appends "居" only when the room value lacks it, so room "3" becomes "3居" while "3居" is
        // used as given.
        if (houses.get(position).getFy_room().contains("居")) {
            viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room());

            // A house type containing a hyphen or em dash is shown as is. Otherwise cat2 picks the
            // label: 2 gives 住宅, 3 gives 别墅, and any other value leaves the two-part text set just
            // above. Example: area 89, room "3居", type "平层", cat2 2 gives "89m²  |  3居  |  住宅".
            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  " + houses.get(position).getFy_house_type());
            } else {
                if (houses.get(position).getCat2() == 2) {
                    viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  " + "住宅");
                } else if (houses.get(position).getCat2() == 3) {
                    viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "  |  " + "别墅");
                }
            }
        } else {
            viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居");

            if (houses.get(position).getFy_house_type().contains("-") || houses.get(position).getFy_house_type().contains("—")) {
                viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居" + "  |  " + houses.get(position).getFy_house_type());
            } else {
                if (houses.get(position).getCat2() == 2) {
                    viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居" + "  |  " + "住宅");
                } else if (houses.get(position).getCat2() == 3) {
                    viewHolder.areaText.setText(houses.get(position).getFy_area() + "m²  |  " + houses.get(position).getFy_room() + "居" + "  |  " + "别墅");
                }
            }
        }

        // With a unit, the price shows bare and the unit view is visible, with "元/平米" displayed as
        // "万元/平米" and other units as given. Without a unit, the unit view hides and "万" is
        // appended, so price "120" becomes "¥120万".
        if (!TextUtils.isEmpty(houses.get(position).getFy_price_unit_show())) {
            viewHolder.priceText.setText("¥" + houses.get(position).getFy_price_show());
            viewHolder.unitText.setVisibility(View.VISIBLE);
            if (houses.get(position).getFy_price_unit_show().equals("元/平米")) {
                viewHolder.unitText.setText("万元/平米");
            } else {
                viewHolder.unitText.setText(houses.get(position).getFy_price_unit_show());
            }
        } else {
            viewHolder.unitText.setVisibility(View.GONE);
            viewHolder.priceText.setText("¥" + houses.get(position).getFy_price_show() + "万");
        }

        // A new label adapter is made on every bind, so a recycled grid shows this row's labels.
        HouseLabelAdapter adapter = new HouseLabelAdapter(houses.get(position).getFy_labels());
        viewHolder.tagGrid.setAdapter(adapter);


        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String houseId = String.valueOf(houses.get(position).getUnid());
                Intent intent = new Intent(activity, UpdateChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // Opens the detail screen only on ACTION_UP and only with a network connection. Returning
        // false leaves the event unconsumed so the grid still handles it.
        viewHolder.tagGrid.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                            String houseId = String.valueOf(houses.get(position).getUnid());
                            Intent intent = new Intent(activity, ChangeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The "from" extra is added only when the activity's type is "show";
                            // otherwise it is absent.
                            if (activity.type.equals("show")) {
                                bundle.putString("from", "zhuzhailiebiao");
                            }
                            bundle.putString("houseId", houseId);
                            bundle.putString("lat", houses.get(position).getLat());
                            // Longitude is passed under the key "lot", the same key
                            // HouseNearbyAdapter uses.
                            bundle.putString("lot", houses.get(position).getLng());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                        break;
                }
                return false;
            }
        });


        return convertView;
    }

    /**
     * Caches row subviews in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView selectIcon;
        private ImageView editIcon;
        private RelativeLayout contentLayout;
        private RelativeLayout editLayout;
        private TextView houseTypeText;
        private TextView areaText;
        private TextView priceText;
        private TextView unitText;
        private TextView nameText;
        private MultiGridView tagGrid;

        private RecyclerView labelList;
    }
}
