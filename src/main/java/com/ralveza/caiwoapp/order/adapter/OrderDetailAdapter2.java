/*
 * Backs an expandable list that edits an order's details. Each group is a ListsBean whose key is
 * the header title and whose value list holds the ValueBean rows shown as children. Each child row
 * picks one of several editors from its key and field_name: free text, phone, ID card, numeric
 * amount with a unit, a picker label, an explanation box, a three-slot house picture strip or a
 * credit picture. TextWatchers write edits straight back into the ValueBean at the bound
 * positions. Picker and picture taps first set public fields on OrderDetailUpdateActivity
 * (positions, menuType, uploadType, selectedIndex) and then call its methods. A toggle row under
 * the second group adds or removes extraGroups in groups, and a redraw follows.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.OrderShowPicture;
import com.ralveza.caiwoapp.order.activity.OrderShowPicture2;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Group and child ids are plain positions. Row views are reused through holders stored in each
 * view's tag, so every bind must reset any visibility, text, hint or listener that another row may
 * have changed.
 */
public class OrderDetailAdapter2 extends BaseExpandableListAdapter {

    /**
     * Caches the header views once per inflated row, so findViewById runs only when a new header
     * is created.
     */
    private static class GroupViewHolder {
        private View indicatorSpace;
        private View indicatorView;
        private TextView subNameText;
        private ImageView arrowImage;
        private TextView nameText;
        private RelativeLayout toggleLayout;
        private ImageView toggleArrow;
    }

    /**
     * One holder carries every editor variant a child row can show. bindChildView switches
     * visibility so only the variant for the current ValueBean is visible, and each EditText's tag
     * holds the TextWatcher attached during the last bind.
     */
    private static class ChildViewHolder {
        private ImageView toggleArrow;
        private RelativeLayout toggleLayout;
        private TextView titleText;
        private EditText nameEdit;
        private TextView selectText;
        private EditText mobileEdit;
        private EditText idCardEdit;
        private EditText amountEdit;
        private TextView unitText;
        private TextView explainTitle;
        private EditText explainEdit;
        private RelativeLayout inputLayout;
        private RelativeLayout explainLayout;
        private RelativeLayout pictureLayout;
        private ImageView picture1;
        private ImageView picture2;
        private ImageView picture3;
        private RelativeLayout creditLayout;
        private ImageView creditImage;
        private ImageView requiredMark;
    }

    /**
     * Parses a house_pic value, which is stored as a JSON array of path strings.
     */
    private Gson gson = new Gson();
    /**
     * Paths from the house_pic row bound most recently; each such bind replaces the list. The
     * three picture click handlers read it to decide between opening the viewer and starting an
     * upload.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * An empty string means no credit picture is known. It is set when a "征信图片" row with a
     * non-empty value binds, and it is read by the credit image click handler and by the
     * credit_reporting_img rule.
     */
    public String creditImagePath = "";
    // 接口回调
    private com.ralveza.caiwoapp.utils.GroupExpandListener expandListener;
    /**
     * The list the widget actually shows. toggleExtraGroups adds to it and removes from it in
     * place, so group positions shift when extra groups are toggled.
     */
    public List<OrderDetailBean.DataBean.ListsBean> groups;
    /**
     * Groups that the toggle row hides or shows. The text watchers rebuild it from groups index 2
     * onward whenever a row in those groups is edited.
     */
    public List<OrderDetailBean.DataBean.ListsBean> extraGroups = new ArrayList<>();
    /**
     * Receives picker, picture and upload requests. Its public fields are written before each call
     * so it knows which row started the request.
     */
    private OrderDetailUpdateActivity activity;

    /**
     * Keeps the caller's lists as given, with no copy, so toggling changes the caller's groups
     * list too.
     */
    public OrderDetailAdapter2(List<OrderDetailBean.DataBean.ListsBean> groups,
            List<OrderDetailBean.DataBean.ListsBean> extraGroups,
            OrderDetailUpdateActivity activity) {
        this.groups = groups;
        this.extraGroups = extraGroups;
        this.activity = activity;
    }

    /**
     * containsAll serves as the "expanded" test. If every extra group is present, they are all
     * removed; otherwise they are all appended at the end. Example: groups [A,B,C,D] with extras
     * [C,D] becomes [A,B], and the next call restores [A,B,C,D]. With empty extras, containsAll is
     * true and removeAll changes nothing. The caller must call notifyDataSetChanged afterwards, as
     * the toggle click listener does.
     */
    public void toggleExtraGroups() {
        if (groups.containsAll(extraGroups)) {
            // 当前是展开状态，折叠的时候
            groups.removeAll(extraGroups);
        } else {
            groups.addAll(extraGroups);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's ValueBean list, so a group with an empty list
        // shows a header only.
        return groups.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Forwards only when a listener has been set. Collapsing forwards nothing.
        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks from the list itself, in addition to the
        // listeners set on their inner views.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        OrderDetailAdapter2.GroupViewHolder groupHolder = null;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            groupHolder = new OrderDetailAdapter2.GroupViewHolder();
            groupHolder.indicatorSpace = convertView.findViewById(R.id.biaozhi_viewspace);
            groupHolder.nameText = (TextView) convertView.findViewById(R.id.my_group_name);
            groupHolder.toggleLayout = convertView.findViewById(R.id.my_group_relayout2);
            groupHolder.toggleArrow = convertView.findViewById(R.id.my_group_nameImg2);
            groupHolder.indicatorView = convertView.findViewById(R.id.biaozhi_view);
            groupHolder.subNameText = (TextView) convertView.findViewById(R.id.my_group_name2_text);
            // Hidden only when the header is inflated. Nothing in this adapter shows it again, so
            // reused headers keep it hidden.
            groupHolder.subNameText.setVisibility(View.GONE);
            groupHolder.arrowImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (OrderDetailAdapter2.GroupViewHolder) convertView.getTag();
        }
        // Set on every bind because a reused header keeps the arrow from its previous group. Down
        // marks an expanded group and up a collapsed one.
        if (isExpanded) {
            groupHolder.arrowImage.setBackgroundResource(R.drawable.down_img);
        } else {
            groupHolder.arrowImage.setBackgroundResource(R.drawable.up_img);
        }
        groupHolder.nameText.setText(groups.get(groupPosition).getKey());
        return convertView;
    }

    /**
     * Inflates or reuses the row, sets up the toggle row, the required mark and the click
     * handlers, then passes the field rendering to bindChildView. The credit image handler is
     * attached after that. The listeners are replaced on every bind so their captured positions
     * match the row now shown.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.order_adapter_detail_update_childview, parent, false);
            holder = new OrderDetailAdapter2.ChildViewHolder();
            holder.requiredMark = (ImageView) convertView.findViewById(R.id.xianshi_zhongyaoxiaoxi);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.order_adapter_detail_childview_titleed);
            holder.nameEdit = (EditText) convertView
                    .findViewById(R.id.order_adapter_detail_childview_nameEd);
            holder.mobileEdit = (EditText) convertView
                    .findViewById(R.id.order_adapter_detail_childview_nameEd3);
            holder.idCardEdit = (EditText) convertView
                    .findViewById(R.id.order_adapter_detail_childview_shenfenzheng);
            holder.amountEdit = (EditText) convertView
                    .findViewById(R.id.order_adapter_detail_childview_nameEd2);
            // Runs only when a row is inflated, not on every bind, so a reused row keeps the
            // limiter it got at creation.
            DecimalInputLimiter.addTwoDecimalLimit(holder.amountEdit);
            holder.selectText = (TextView) convertView
                    .findViewById(R.id.order_adapter_detail_childview_nameText);
            // Registering here lets the showContextMenu calls in the click handler below open the
            // activity's context menu. menuType is assigned right before each of those calls.
            activity.registerForContextMenu(holder.selectText);
            holder.toggleLayout = convertView
                    .findViewById(R.id.my_group_relayout2);
            holder.toggleArrow = convertView
                    .findViewById(R.id.my_group_nameImg2);
            holder.inputLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_detail_adapter_relayout1);
            holder.explainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_detail_adapter_relayout2);
            holder.explainTitle = (TextView) convertView
                    .findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming1ed);
            holder.explainEdit = (EditText) convertView
                    .findViewById(R.id.order_adapter_detail_childview_qingkuangshuomingEd);
            holder.pictureLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_detail_adapter_relayout3);
            holder.picture1 = (ImageView) convertView
                    .findViewById(R.id.fangchan_orderdetail_zhaopian1);
            holder.picture2 = (ImageView) convertView
                    .findViewById(R.id.fangchan_orderdetail_zhaopian2);
            holder.picture3 = (ImageView) convertView
                    .findViewById(R.id.fangchan_orderdetail_zhaopian3);
            holder.creditLayout = (RelativeLayout) convertView
                    .findViewById(R.id.order_detailupdate_adapter_relayout2_zhengxin);
            holder.creditImage = convertView
                    .findViewById(R.id.update_zhengxin_imgaeview);
            holder.unitText = (TextView) convertView
                    .findViewById(R.id.order_adapter_detail_childview_nameEd2danwei);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailAdapter2.ChildViewHolder) convertView.getTag();
        }

        // Collapses or expands the extra groups and then redraws everything, because group
        // positions and child visibility both change.
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExtraGroups();
                notifyDataSetChanged();
            }
        });
        // The toggle row appears only under the last child of group index 1. Its arrow is down
        // while every extra group is present in groups and up otherwise. All other rows hide it,
        // since a reused row may still show it.
        if (groupPosition == 1) {
            if (isLastChild) {
                holder.toggleLayout.setVisibility(View.VISIBLE);

                if (groups.containsAll(extraGroups)) {
                    holder.toggleArrow.setImageResource(R.drawable.down_img);
                } else {
                    holder.toggleArrow.setImageResource(R.drawable.up_img);
                }
            } else {
                // 如果不是最后一个子项，隐藏点击区域
                holder.toggleLayout.setVisibility(View.GONE);
            }
        } else {
            holder.toggleLayout.setVisibility(View.GONE);
        }

        // Looked up again on each bind rather than cached, so it always reflects the current
        // groups list after any toggle.
        final OrderDetailBean.DataBean.ListsBean.ValueBean child = groups.get(groupPosition).getValue().get(childPosition);

        holder.titleText.setText(child.getKey());
        final OrderDetailBean.DataBean.ListsBean.ValueBean childValue = child;

        // Any non-empty required string shows the mark; only the empty string hides it.
        if (childValue.getRequired().equals("")) {
            holder.requiredMark.setVisibility(View.GONE);
        } else {
            holder.requiredMark.setVisibility(View.VISIBLE);
        }





        // Records the group, then opens the viewer with the whole list when slot 1 holds an image
        // (size > 0). Otherwise it flags an upload and opens the picture dialog. Slots 2 and 3
        // below use size > 1 and size > 2, so tapping the first empty slot starts an upload.
        // Example: with one image, slot 2 shows the placeholder; tapping it finds size 1 not > 1
        // and opens the dialog.
        holder.picture1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.selectedIndex = groupPosition;
                if (imagePaths != null && imagePaths.size() > 0) {
                    Intent intent = new Intent(activity,
                            OrderShowPicture.class);
                    Bundle bundle = new Bundle();
                    // The cast needs an ArrayList. Gson builds an ArrayList when it parses into a
                    // List type, and the field's initial value is one too.
                    bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                    bundle.putString("type", "fangchan");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    activity.uploadType = "fanchangTupian";
                    PhoneUtils.showPictureDialog(activity, "选择图片");
                }
            }
        });
        // Same flow as slot 1, but the viewer opens only when at least two paths are known.
        holder.picture2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.selectedIndex = groupPosition;
                if (imagePaths != null && imagePaths.size() > 1) {
                    Intent intent = new Intent(activity,
                            OrderShowPicture.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                    bundle.putString("type", "fangchan");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    activity.uploadType = "fanchangTupian";
                    PhoneUtils.showPictureDialog(activity, "选择图片");
                }
            }
        });
        // Same flow as slot 1, but the viewer opens only when all three paths are known.
        holder.picture3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.selectedIndex = groupPosition;
                if (imagePaths != null && imagePaths.size() > 2) {
                    Intent intent = new Intent(activity,
                            OrderShowPicture.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) imagePaths);
                    bundle.putString("type", "fangchan");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    activity.uploadType = "fanchangTupian";
                    PhoneUtils.showPictureDialog(activity, "选择图片");
                }
            }
        });

        final ChildViewHolder finalHolder = holder;

        // Every tap stores the row's positions and label on the activity, then branches on the row
        // key. Some keys call a dedicated picker. Others set menuType and open the context menu
        // registered on this label. Keys with no branch only record the positions and label.
        holder.selectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.groupPosition = groupPosition;
                activity.childPosition = childPosition;
                activity.setClickedText(finalHolder.selectText);

                if (child.getKey().equals("订单类型")) {
                    activity.showOrderTypeMenu();
                } else if (child.getKey().equals("预期利率")) {
                    activity.showPeriodMenu();
                } else if (child.getKey().equals("用款时间")) {
                    activity.showDatePickerDialog();
                } else if (child.getKey().equals("订单属性")) {
                    activity.menuType = "dingdanshuxing";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("用款周期")) {
                    activity.checkTypeSelection();
                } else if (child.getKey().equals("婚姻状况")) {
                    activity.menuType = "hunyin";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("工作性质")) {
                    activity.menuType = "gerengongzuoxingzhi";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("征信")||child.getKey().equals("企业征信")||child.getKey().equals("个人征信")) {
                    activity.showCategoryPicker();
                } else if (child.getKey().equals("负债")) {
                    activity.menuType = "fuzhai";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("诉讼")) {
                    activity.showRegionPicker();
                } else if (child.getKey().equals("行业")) {
                    activity.showDistrictPicker();
                } else if (child.getKey().equals("企业经营状况")) {
                    activity.menuType = "gongsijingying";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("经营区域")) {
                    // These two pickers receive the label directly instead of relying on the
                    // clicked text stored above.
                    activity.showValuePicker(finalHolder.selectText);
                } else if (child.getKey().equals("城市")) {
                    activity.showAddressPicker(finalHolder.selectText);
                } else if (child.getKey().equals("规划用途")) {
                    activity.menuType = "yongtu";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("用款人与产权人关系")) {
                    activity.menuType = "guanxi";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("产权性质")) {
                    activity.menuType = "xingzhi";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("房产使用情况")) {
                    activity.menuType = "qingkuang";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("房产原件")) {
                    activity.menuType = "yuanjian";
                    finalHolder.selectText.showContextMenu();
                } else if (child.getKey().equals("还款方式")) {
                    activity.showTypePicker();
                }
            }
        });
        // 将控制权交给bindChildView
        bindChildView( holder, childPosition, groupPosition, child);

        // Hands the image view to the activity first. An empty creditImagePath triggers an upload
        // through the permission check; otherwise the stored path opens in the single-image
        // viewer. Because creditImagePath belongs to the adapter, it holds whatever the last
        // credit picture row set.
        holder.creditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setCredentialImage(finalHolder.creditImage);
                if (creditImagePath.equals("")) {
                    activity.uploadType = "zhengxin";
                    activity.checkPermissionAndPick();
                } else {
                    Intent intent = new Intent(activity, OrderShowPicture2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("image", creditImagePath);
                    bundle.putString("type", "zhengxin");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        // Returns the row whose views were configured by the steps above and by bindChildView.
        return convertView;
    }

    /**
     * Renders one ValueBean into the holder in fixed stages. First the old watchers are detached.
     * Then colors, units and hints are set, and the editor is chosen by key and field_name. Next,
     * sibling-dependent rules may override that choice. Last, fresh watchers tied to these
     * positions are attached. The watchers must go before any setText, otherwise the previous
     * row's watcher would fire and write this row's text into the other row's ValueBean.
     */
    public void bindChildView(OrderDetailAdapter2.ChildViewHolder holder, int childPosition,int groupPosition,final OrderDetailBean.DataBean.ListsBean.ValueBean childValue) {
// 移除之前绑定的TextWatcher（如果有）

        if (holder.idCardEdit.getTag() instanceof TextWatcher) {
            holder.idCardEdit.removeTextChangedListener((TextWatcher) holder.idCardEdit.getTag());
        }
        if (holder.nameEdit.getTag() instanceof TextWatcher) {
            holder.nameEdit.removeTextChangedListener((TextWatcher) holder.nameEdit.getTag());
        }
        if (holder.mobileEdit.getTag() instanceof TextWatcher) {
            holder.mobileEdit.removeTextChangedListener((TextWatcher) holder.mobileEdit.getTag());
        }
        if (holder.amountEdit.getTag() instanceof TextWatcher) {
            holder.amountEdit.removeTextChangedListener((TextWatcher) holder.amountEdit.getTag());
        }
        if (holder.explainEdit.getTag() instanceof TextWatcher) {
            holder.explainEdit.removeTextChangedListener((TextWatcher) holder.explainEdit.getTag());
        }
        // The two keys shown in red get their own unit text. Every other row returns to grey with
        // 万元, because a reused row may still carry red text. The amount branch further down can
        // override the unit again.
        if (childValue.getKey().equals("可承受月供") || childValue.getKey().equals("资金需求")) {
            holder.nameEdit.setTextColor(Color.parseColor("#c50000"));
            holder.amountEdit.setTextColor(Color.parseColor("#c50000"));
            holder.unitText.setTextColor(Color.parseColor("#c50000"));
            if (childValue.getKey().equals("可承受月供")) {
                holder.unitText.setText("元");
            } else {

                holder.unitText.setText("万元");
            }
        } else {
            holder.amountEdit.setTextColor(Color.parseColor("#3c3c3c"));
            holder.nameEdit.setTextColor(Color.parseColor("#3c3c3c"));
            holder.unitText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.unitText.setText("万元");
        }
        // The amount hint is chosen by field_name. A field that matches none of these keeps
        // whatever hint the reused view last had.
        if (childValue.getField_name().equals("money_demand")) {
            holder.amountEdit.setHint("请输入资金需求");

        } else if (childValue.getField_name().equals("monthly_payments")) {
            holder.amountEdit.setHint("请输入可承受月供");

        } else if (childValue.getField_name().equals("area")) {
            holder.amountEdit.setHint("请输入面积");

        } else if (childValue.getField_name().equals("valuation")) {

            holder.amountEdit.setHint("请输入预估价格(选填)");
        } else if (childValue.getField_name().equals("annual_income")) {
            holder.amountEdit.setHint("请输入年收入");
        } else if (childValue.getField_name().equals("assets")) {
            holder.amountEdit.setHint("请输入资产信息");
        } else if (childValue.getField_name().equals("house_age")) {
            holder.amountEdit.setHint("请输入房龄");
        }

        // The free-text hint is chosen the same way, and fields that match nothing keep the
        // previous hint.
        if (childValue.getField_name().equals("customer_name")) {
            holder.nameEdit.setHint("请输入客户姓名");

        } else if (childValue.getField_name().equals("house_located")) {
            holder.nameEdit.setHint("具体地址或小区名");
        } else if (childValue.getField_name().equals("per_home")) {
            holder.nameEdit.setHint("上家情况并简要说明");
        } else if (childValue.getField_name().equals("next_home")) {
            holder.nameEdit.setHint("下家情况并简要说明");
        } else if (childValue.getField_name().equals("personal_address")) {
            holder.nameEdit.setHint("请输入个人住址");
        } else if (childValue.getField_name().equals("valuation_source")) {
            holder.nameEdit.setHint("请输入估价来源");
        } else if (childValue.getField_name().equals("annual_income")) {
            holder.nameEdit.setHint("请输入年收入");
        } else if (childValue.getField_name().equals("village_name")) {
            holder.nameEdit.setHint("请输入小区推广名");
        } else if (childValue.getField_name().equals("village_name")) {
            holder.nameEdit.setHint("请输入小区推广名");
        } else if (childValue.getField_name().equals("property_name")) {
            holder.nameEdit.setHint("请输入产权人姓名");
        } else if (childValue.getField_name().equals("company_name")) {
            holder.nameEdit.setHint("请输入企业名称");
        } else if (childValue.getField_name().equals("company_address")) {
            holder.nameEdit.setHint("请输入企业地址");
        }
        // Explanation rows hide the input, picture and credit areas and show the multi-line box
        // with the row key as its title. Matching uses contains for one key and equals for the
        // other.
        if (childValue.getKey().contains("征信报告说明") || childValue.getKey().equals("情况说明")) {
            holder.explainTitle.setText(childValue.getKey());
            holder.explainEdit.setText(childValue.getValue());
            holder.inputLayout.setVisibility(View.GONE);
            holder.explainLayout.setVisibility(View.VISIBLE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
        } else if (childValue.getField_name().equals("house_pic")) {
            holder.inputLayout.setVisibility(View.GONE);
            holder.explainLayout.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.VISIBLE);
            holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
            // 开始加载图片
            if (childValue.getValue() == null || childValue.getValue().equals("")) {
                holder.picture1.setImageResource(R.drawable.fang_zhaopian);
                holder.picture1.setVisibility(View.VISIBLE);
                holder.picture2.setVisibility(View.GONE);
                holder.picture3.setVisibility(View.GONE);
            } else {
                // One options object serves every image in this row, showing a plain color while
                // loading or on failure. Animation is turned off so images appear at once when the
                // row is reused.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.color.c4) // 占位图
                        .error(R.color.c4) .dontAnimate();// 加载失败时显示的图片

                // Replaces the shared imagePaths. Example: a value of ["a.jpg"] yields size 1 and
                // takes the first branch below.
                imagePaths = gson.fromJson(childValue.getValue(), new TypeToken<List<String>>() {
                }.getType());
                // One image: slot 1 loads it and slot 2 shows the placeholder that starts the next
                // upload. Slot 3 stays hidden.
                if (imagePaths.size() == 1) {
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture3.setVisibility(View.GONE);
                    // A path without "http" anywhere in it is treated as relative and gets the
                    // fixed host prefix. Full http or https URLs load unchanged.
                    if (!imagePaths.get(0).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load( imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    }
                    holder.picture2.setImageResource(R.drawable.fang_zhaopian);
                    holder.picture3.setImageResource(R.drawable.fang_zhaopian);
                } else if (imagePaths.size() == 2) {
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture3.setVisibility(View.VISIBLE);
                    if (!imagePaths.get(0).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load( imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    }


                    if (!imagePaths.get(1).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(1))
                                .apply(options)
                                .into(holder.picture2);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load( imagePaths.get(1))
                                .apply(options)
                                .into(holder.picture2);
                    }
                    holder.picture3.setImageResource(R.drawable.fang_zhaopian);
                } else if (imagePaths.size() == 3) {
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture3.setVisibility(View.VISIBLE);
                    if (!imagePaths.get(0).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load( imagePaths.get(0))
                                .apply(options)
                                .into(holder.picture1);
                    }
                    if (!imagePaths.get(1).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(1))
                                .apply(options)
                                .into(holder.picture2);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load( imagePaths.get(1))
                                .apply(options)
                                .into(holder.picture2);
                    }
                    if (!imagePaths.get(2).contains("http")) {
                        Glide.with(MyApplication.getInstance())
                                .load("http://www.host.example/" + imagePaths.get(2))
                                .apply(options)
                                .into(holder.picture3);
                    } else {
                        Glide.with(MyApplication.getInstance())
                                .load(imagePaths.get(2))
                                .apply(options)
                                .into(holder.picture3);
                    }
                } else {
                    // Any other count (zero, or more than three) shows only a placeholder in slot
                    // 1. With more than three paths, tapping it still opens the viewer with the
                    // full list because size > 0.
                    holder.picture1.setImageResource(R.drawable.fang_zhaopian);
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.GONE);
                    holder.picture3.setVisibility(View.GONE);
                }
            }

        } else if (childValue.getKey().equals("征信图片")) {
            holder.inputLayout.setVisibility(View.GONE);
            holder.explainLayout.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.creditLayout.setVisibility(View.VISIBLE);
            if (!childValue.getValue().equals("")) {
                creditImagePath = childValue.getValue();
                holder.creditImage.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.color.c4) // 占位图
                        .error(R.color.c4)  .dontAnimate();// 加载失败时显示的图片

                // The same http test as the house pictures, with the branches in the opposite
                // order.
                if (creditImagePath.contains("http")) {
                    Glide.with(MyApplication.getInstance())
                            .load(creditImagePath)
                            .apply(options)
                            .into(holder.creditImage);
                } else {
                    Glide.with(MyApplication.getInstance())
                            .load("http://www.host.example/" + creditImagePath)
                            .apply(options)
                            .into(holder.creditImage);
                }
            }
        } else {
            // Every remaining row is a normal field, so the credit area is hidden first in case
            // the view last showed a credit row.
            holder.creditLayout.setVisibility(View.GONE);
            // Keys in this list are shown as a read-only label that opens a chooser. Any key
            // outside it gets a typed editor. A key listed here but absent from the click handler
            // above, such as 年利率 or 月利率, still renders as a label.
            if (childValue.getKey().equals("婚姻状况") || childValue.getKey().equals("订单类型") || childValue.getKey().equals("订单属性") || childValue.getKey().equals("用款周期") || childValue.getKey().equals("用款时间") || childValue.getKey().equals("预期利率") || childValue.getKey().equals("工作性质") || childValue.getKey().equals("城市") || childValue.getKey().equals("用款人与产权人关系") || childValue.getKey().equals("产权性质") || childValue.getKey().equals("房产使用情况") || childValue.getKey().equals("房产原件") || childValue.getKey().equals("负债") || childValue.getKey().equals("诉讼") || childValue.getKey().equals("征信") || childValue.getKey().equals("行业") || childValue.getKey().equals("企业征信") || childValue.getKey().equals("企业经营状况") || childValue.getKey().equals("经营区域") || childValue.getKey().equals("规划用途") || childValue.getKey().equals("用款人与产权人关系") || childValue.getKey().equals("产权性质") || childValue.getKey().equals("房屋使用情况") || childValue.getKey().equals("房产原件") || childValue.getKey().equals("用款情况") || childValue.getKey().equals("个人征信") || childValue.getKey().equals("客户溯源") || childValue.getKey().equals("年利率") || childValue.getKey().equals("月利率") || childValue.getKey().equals("还款方式") || childValue.getKey().equals("用款方情况")) {
                holder.nameEdit.setVisibility(View.GONE);
                holder.mobileEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.GONE);
                holder.amountEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);
                holder.selectText.setVisibility(View.VISIBLE);

                // Hints follow field_name. The first matching branch wins, and anything unmatched
                // gets the generic prompt.
                if (childValue.getField_name().equals("cash_cycle")) {
                    holder.selectText.setHint("请选择用款周期");


                } else if (childValue.getField_name().equals("interest_rate")) {
                    holder.selectText.setHint("请选择预期利率");


                } else if (childValue.getField_name().equals("reimbursement_means")) {
                    holder.selectText.setHint("请选择还款方式");

                } else if (childValue.getField_name().equals("interest_rate_y")) {
                    holder.selectText.setHint("请选择年利率");

                } else if (childValue.getField_name().equals("interest_rate_m")) {
                    holder.selectText.setHint("请选择月利率");
                } else if (childValue.getField_name().equals("money_time")) {
                    holder.selectText.setHint("请选择用款时间");
                } else if (childValue.getField_name().equals("nature_work")) {
                    holder.selectText.setHint("请选择用款时间");
                } else if (childValue.getField_name().equals("nature_work")) {
                    holder.selectText.setHint("请选择用款时间");

                } else if (childValue.getField_name().equals("liabilities")) {
                    holder.selectText.setHint("请选择负债情况");

                } else if (childValue.getField_name().equals("city")) {
                    holder.selectText.setHint("请选择城市信息");

                } else if (childValue.getField_name().equals("property_rights")) {
                    holder.selectText.setHint("请选择产权性质");

                } else if (childValue.getField_name().equals("planning_purposes")) {
                    holder.selectText.setHint("请选择规划用途");

                } else if (childValue.getField_name().equals("property_usage")) {
                    holder.selectText.setHint("请选择房产使用情况");

                } else if (childValue.getField_name().equals("property_relationship")) {
                    holder.selectText.setHint("用款人与产权人关系");


                } else if (childValue.getField_name().equals("property_original")) {
                    holder.selectText.setHint("请选择房产原件");


                } else if (childValue.getField_name().equals("property_rights")) {
                    holder.selectText.setHint("请选择产权性质");

                } else if (childValue.getField_name().equals("marital_status")) {
                    holder.selectText.setHint("请选择婚姻状况");

                } else if (childValue.getField_name().equals("nature_work")) {
                    holder.selectText.setHint("请选择工作性质");

                } else if (childValue.getField_name().equals("industry_name")) {
                    holder.selectText.setHint("请选择行业");
                } else if (childValue.getField_name().equals("business_situation")) {
                    holder.selectText.setHint("请选择企业经营状况");
                } else if (childValue.getField_name().equals("place_business")) {
                    holder.selectText.setHint("请选择经营区域");
                } else {
                    holder.selectText.setHint("请选择进行选择");
                }
                // The order_status value is copied into activity.categoryType, which the rate rule
                // further down reads. Only rows bound after this one see the new value.
                if (childValue.getField_name().equals("order_status")) {
                    activity.categoryType = childValue.getValue();
                    holder.selectText.setText("" + childValue.getValue());
                } else  {
                    // For these two fields a stored "0" shows as 无 and "1" as 有; any other value
                    // is shown as stored.
                    if(childValue.getField_name().equals("liabilities")||childValue.getField_name().equals("litigation")){
                        if(childValue.getValue().equals("0")){
                            holder.selectText.setText("无");
                        }else if(childValue.getValue().equals("1")) {

                            holder.selectText.setText("有");
                        }else {
                            holder.selectText.setText(childValue.getValue());
                        }
                    }else{
                        holder.selectText.setText(childValue.getValue());
                    }
                }
            } else {
                // Typed editors: the phone field, the ID card field, numeric amounts with a unit,
                // or free text by default. Each branch hides the other three editors and the unit.
                if (childValue.getField_name().equals("mobile")) {
                    holder.nameEdit.setVisibility(View.GONE);
                    holder.mobileEdit.setVisibility(View.VISIBLE);
                    holder.idCardEdit.setVisibility(View.GONE);
                    holder.amountEdit.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                    holder.mobileEdit.setText(childValue.getValue());
                    // Moves the cursor to the end so typing continues after the existing text.
                    holder.mobileEdit.setSelection(holder.mobileEdit.getText().toString().length());
                } else if (childValue.getField_name().equals("idcard")) {
                    holder.nameEdit.setVisibility(View.GONE);
                    holder.mobileEdit.setVisibility(View.GONE);
                    holder.idCardEdit.setVisibility(View.VISIBLE);
                    holder.amountEdit.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                    holder.idCardEdit.setText(childValue.getValue());
                } else if (childValue.getField_name().equals("money_demand") || childValue.getField_name().equals("monthly_payments") || childValue.getField_name().equals("annual_income") || childValue.getField_name().equals("assets") || childValue.getField_name().equals("area") || childValue.getField_name().equals("valuation") || childValue.getField_name().equals("valuation") || childValue.getField_name().equals("house_age")) {

                    if (childValue.getField_name().equals("money_demand")) {

                    } else {

                    }
                    // Overrides the unit set earlier: house_age gets 年, area gets 平方米,
                    // monthly_payments gets 元, and all others get 万元.
                    if (childValue.getField_name().equals("house_age")) {
                        holder.unitText.setText("年");
                    } else if (childValue.getField_name().equals("area")) {
                        holder.unitText.setText("平方米");
                    } else if (childValue.getField_name().equals("monthly_payments")) {
                        holder.unitText.setText("元");
                    } else {
                        holder.unitText.setText("万元");
                    }
                    // A stored house age such as "15年" is shown as "15", so the unit appears only
                    // in the separate label.
                    if (childValue.getField_name().equals("house_age")) {
                        if (childValue.getValue().contains("年")) {
                            holder.amountEdit.setText(childValue.getValue().replace("年", ""));
                        } else {
                            holder.amountEdit.setText(childValue.getValue());
                        }
                    } else {
                        holder.amountEdit.setText(childValue.getValue());
                    }

                    holder.nameEdit.setVisibility(View.GONE);
                    holder.mobileEdit.setVisibility(View.GONE);
                    holder.idCardEdit.setVisibility(View.GONE);
                    holder.amountEdit.setVisibility(View.VISIBLE);
                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.amountEdit.setSelection(holder.amountEdit.getText().toString().length());
                } else {
                    // Free text is the fallback for any field not matched above.
                    holder.nameEdit.setVisibility(View.VISIBLE);
                    holder.mobileEdit.setVisibility(View.GONE);
                    holder.amountEdit.setVisibility(View.GONE);
                    holder.idCardEdit.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                    holder.nameEdit.setText(childValue.getValue());
                    holder.nameEdit.setSelection(holder.nameEdit.getText().toString().length());
                }
                // The picker label is hidden for every typed editor, since a reused row may have
                // shown it.
                holder.selectText.setVisibility(View.GONE);
            }
            // The title is reset here because the explanation and picture branches don't use it.
            holder.titleText.setText(childValue.getKey());
            // 年利率、月利率只在银行抵押或民间质押订单中显示
            if (!childValue.getField_name().equals("interest_rate_y") && !childValue.getField_name().equals("interest_rate_m")) {
                holder.inputLayout.setVisibility(View.VISIBLE);
                holder.explainLayout.setVisibility(View.GONE);
                holder.pictureLayout.setVisibility(View.GONE);
            } else if (!activity.categoryType.equals("银行抵押") && !activity.categoryType.equals("民间质押")) {
                holder.inputLayout.setVisibility(View.GONE);
                holder.explainLayout.setVisibility(View.GONE);
                holder.pictureLayout.setVisibility(View.GONE);
            } else {
                holder.inputLayout.setVisibility(View.VISIBLE);
                holder.explainLayout.setVisibility(View.GONE);
                holder.pictureLayout.setVisibility(View.GONE);
            }
        }
        // Whatever row directly follows a property_original row depends on that row's value. If
        // the value is one of the three listed answers, this row becomes an explanation box
        // showing its own key and value; for any other value every area is hidden. Example: a
        // previous value of 在银行 shows the box. This block runs after the editor choice above, so
        // it overrides it.
        if(childPosition>0) {
            final OrderDetailBean.DataBean.ListsBean.ValueBean preValueBean = groups.get(groupPosition).getValue().get(childPosition-1);
            if(preValueBean.getField_name().equals("property_original") ){
                if(preValueBean.getValue().equals("在银行")||preValueBean.getValue().equals("在机构")||preValueBean.getValue().equals("其他个人")){
                    holder.explainTitle.setText(childValue.getKey());
                    holder.explainEdit.setText(childValue.getValue());
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.VISIBLE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
                }else {
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE);
                }
            }
        }
        // litigation_show is visible as an explanation box only when the row before it is
        // litigation and stores exactly 有. It compares the stored value, not the label text shown
        // for it.
        if(childValue.getField_name().equals("litigation_show")&&childPosition>0) {
            final OrderDetailBean.DataBean.ListsBean.ValueBean preValueBean = groups.get(groupPosition).getValue().get(childPosition-1);
            if(preValueBean.getField_name().equals("litigation") ){
                if(preValueBean.getValue().equals("有")){
                    holder.explainTitle.setText(childValue.getKey());
                    holder.explainEdit.setText(childValue.getValue());
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.VISIBLE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
                }else {
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE);
                }
            }
        }
        // The same rule for liabilities_show, which depends on the liabilities row directly above.
        if(childValue.getField_name().equals("liabilities_show")&&childPosition>0) {
            final OrderDetailBean.DataBean.ListsBean.ValueBean preValueBean = groups.get(groupPosition).getValue().get(childPosition-1);
            if(preValueBean.getField_name().equals("liabilities") ){
                if(preValueBean.getValue().equals("有")){
                    holder.explainTitle.setText(childValue.getKey());
                    holder.explainEdit.setText(childValue.getValue());
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.VISIBLE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
                }else {
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE);
                }
            }
        }

        // credit_reporting_show appears only when the row directly above is credit_reporting with
        // the value 异常; otherwise it is fully hidden.
        if(childValue.getField_name().equals("credit_reporting_show")&&childPosition>0) {
            final OrderDetailBean.DataBean.ListsBean.ValueBean preValueBean = groups.get(groupPosition).getValue().get(childPosition-1);
            if(preValueBean.getField_name().equals("credit_reporting") ){
                if(preValueBean.getValue().equals("异常")){
                    holder.explainTitle.setText(childValue.getKey());
                    holder.explainEdit.setText(childValue.getValue());
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.VISIBLE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE); // 默认隐藏征信图片
                }else {
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE);
                }
            }
        }


        // The credit picture row looks two rows back, skipping the credit_reporting_show row, and
        // appears only when credit_reporting is 异常. It loads the adapter-wide creditImagePath,
        // using the prefix rule for relative paths, and falls back to the placeholder when the
        // path is blank after trimming.
        if(childValue.getField_name().equals("credit_reporting_img")&&childPosition>1) {
            final OrderDetailBean.DataBean.ListsBean.ValueBean preValueBean = groups.get(groupPosition).getValue().get(childPosition-2);
            if(preValueBean.getField_name().equals("credit_reporting") ){
                if(preValueBean.getValue().equals("异常")){
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(creditImagePath.trim())) {
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.color.c4); // 占位图

                        if (creditImagePath.contains("http")) {
                            Glide.with(MyApplication.getInstance())
                                    .load(creditImagePath)
                                    .apply(options)
                                    .into(holder.creditImage);
                        } else {
                            Glide.with(MyApplication.getInstance())
                                    .load("http://www.host.example/" + creditImagePath)
                                    .apply(options)
                                    .into(holder.creditImage);
                        }
                    } else {
                        holder.creditImage.setImageResource(R.drawable.fang_zhaopian);
                    }
                }else {
                    holder.inputLayout.setVisibility(View.GONE);
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.pictureLayout.setVisibility(View.GONE);
                    holder.creditLayout.setVisibility(View.GONE);
                }
            }
        }

        // per_home and next_home always show the input area, overriding any sibling rule above. An
        // empty value is shown as 无, but this text is set before the watchers are attached, so the
        // model still holds the empty string.
        if(childValue.getField_name().equals("per_home")){
            holder.inputLayout.setVisibility(View.VISIBLE);
            holder.explainLayout.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.titleText.setText(childValue.getKey());
            if(childValue.getValue().equals("")){
                holder.nameEdit.setText("无");
            }
        }
        if(childValue.getField_name().equals("next_home")){
            holder.inputLayout.setVisibility(View.VISIBLE);
            holder.explainLayout.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.titleText.setText(childValue.getKey());
            if(childValue.getValue().equals("")){
                holder.nameEdit.setText("无");
            }
        }

        // Each watcher captures this bind's positions and writes every change into both value and
        // field_value of that ValueBean. Cleared text stores the empty string. The ID card watcher
        // stores the text exactly as typed.
        TextWatcher idcardWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                } else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");
                }
            }
        };
        holder.idCardEdit.addTextChangedListener(idcardWatcher);
        // The tag lets the next bind of this view find and remove this watcher before it changes
        // any text.
        holder.idCardEdit.setTag(idcardWatcher);
        // Removes the first matching unit suffix, checked in the order 年, 平方米, 万元, and replace
        // deletes every occurrence of it. Example: "120平方米" is stored as "120". If nothing but the
        // unit is left, no write happens and the model keeps its previous value. Edits in groups
        // at index 2 or later rebuild extraGroups from groups index 2 onward, so a later collapse
        // removes the same group objects.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains("年")) {
                        if(!s.toString().replace("年", "").trim().equals("")){
                            groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("年", ""));
                            groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("年", ""));
                        }
                    } else if (s.toString().contains("平方米")) {
                        if(!s.toString().replace("平方米", "").trim().equals("")){
                            groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("平方米", ""));
                            groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("平方米", ""));
                        }
                    } else if (s.toString().contains("万元")) {
                        if(!s.toString().replace("万元", "").trim().equals("")){
                            groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("万元", ""));
                            groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("万元", ""));
                        }
                    } else {
                        groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                        groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                    }
                    if(groupPosition>1){
                        extraGroups.clear();
                        for (int i = 2; i < groups.size(); i++) {
                            extraGroups.add(groups.get(i));
                        }
                    }
                } else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");
                }
            }
        };
        // Added only after all the setText calls above, so binding itself never triggers a write.
        holder.nameEdit.addTextChangedListener(nameWatcher);
        holder.nameEdit.setTag(nameWatcher);

        // Uses the same suffix stripping and extraGroups rebuild as the free-text watcher, applied
        // to the explanation box.
        TextWatcher explainWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains("年")) {
                       if(!s.toString().replace("年", "").trim().equals("")){
                           groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("年", ""));
                           groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("年", ""));
                       }
                    } else if (s.toString().contains("平方米")) {
                       if(!s.toString().replace("平方米", "").trim().equals("")){
                           groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("平方米", ""));
                           groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("平方米", ""));
                       }
                    } else if (s.toString().contains("万元")) {
                       if(!s.toString().replace("万元", "").trim().equals("")){
                           groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("万元", ""));
                           groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("万元", ""));
                       }
                    } else {
                        groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                        groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                    }
                    if(groupPosition>1){
                        extraGroups.clear();
                        for (int i = 2; i < groups.size(); i++) {
                            extraGroups.add(groups.get(i));
                        }
                    }
                } else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");
                }
            }
        };
        // Registered last for this field, so the explanation text set earlier in this bind doesn't
        // write back.
        holder.explainEdit.addTextChangedListener(explainWatcher);
        holder.explainEdit.setTag(explainWatcher);

        // Same logic as the free-text watcher, applied to the phone field.
        TextWatcher mobileWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains("年")) {
                      if(!s.toString().replace("年", "").trim().equals("")){
                          groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("年", ""));
                          groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("年", ""));
                      }
                    } else if (s.toString().contains("平方米")) {
                      if(!s.toString().replace("平方米", "").trim().equals("")){
                          groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("平方米", ""));
                          groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("平方米", ""));
                      }
                    } else if (s.toString().contains("万元")) {
                       if(!s.toString().replace("万元", "").trim().equals("")){
                           groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("万元", ""));
                           groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("万元", ""));
                       }
                    } else {
                        groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                        groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                    }
                    if(groupPosition>1){
                        extraGroups.clear();
                        for (int i = 2; i < groups.size(); i++) {
                            extraGroups.add(groups.get(i));
                        }
                    }
                } else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");
                }
            }
        };
        // Tagged like the others so a reused row detaches it at the start of the next bind.
        holder.mobileEdit.addTextChangedListener(mobileWatcher);
        holder.mobileEdit.setTag(mobileWatcher);

        // Same logic for the amount field. Because the displayed house age has had 年 removed and
        // units sit in a separate label, typed amounts usually reach the plain-copy branch.
        TextWatcher amountWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains("年")) {
                        if(!s.toString().replace("年", "").trim().equals("")){

                            groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("年", ""));
                            groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("年", ""));
                        }

                    } else if (s.toString().contains("平方米")) {
                        if(!s.toString().replace("平方米", "").trim().equals("")){
                            groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("平方米", ""));
                            groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("平方米", ""));
                        }
                    } else if (s.toString().contains("万元")) {
                       if(!s.toString().replace("万元", "").trim().equals("")){
                           groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString().replace("万元", ""));
                           groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString().replace("万元", ""));
                       }
                    } else {
                        groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                        groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                    }
                    if(groupPosition>1){
                        extraGroups.clear();
                        for (int i = 2; i < groups.size(); i++) {
                            extraGroups.add(groups.get(i));
                        }
                    }
                } else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");
                }
            }
        };
        // Attached after the amount text and cursor were set, so the value loaded from the model
        // isn't rewritten during binding.
        holder.amountEdit.addTextChangedListener(amountWatcher);
        holder.amountEdit.setTag(amountWatcher);
    }
}
