/*
 * Shows order detail fields as an expandable list in which each group is one entry of the groups
 * list, titled by its key, and each child is one field bean from that entry's value list. Each
 * child row shows one of two layouts, picked from the bean's field name and the activity's
 * businessType: an editable row with one visible EditText, or a read-only row whose value text
 * opens a context menu or one of the activity's pickers when tapped. Typed text goes straight back
 * into the bean in the shared groups list through TextWatchers. Each watcher is stored in its
 * EditText's tag so it can be removed before a recycled row is bound again. A tap writes the view
 * and the row's positions into the activity's fields, and the activity is what reacts to the
 * chosen menu or picker.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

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

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;

import java.util.List;

/**
 * Group and child views are recycled through holders kept in each view's tag, so every bind must
 * set the visibility and text of every widget it relies on, or the values left by the previously
 * bound row stay on screen.
 */
public class OrderDetailAdapter2 extends BaseExpandableListAdapter {

    /**
     * Held by reference, so the TextWatchers below change the caller's beans in place; it is
     * public, and any change to its size has to be followed by a notify call on the adapter before
     * the list reads it again.
     */
    public List<OrderDetailBean.DataBean.ListsBean> groups;
    /**
     * Only consulted in onGroupExpanded, where a null value is skipped.
     */
    private GroupExpandListener expandListener;
    /**
     * Serves as the context-menu host, receives the tapped row's view and positions, provides the
     * picker methods and supplies businessType, which changes how several fields are laid out.
     */
    private ChangeOrderDetailUpdateActivity activity;
    /**
     * Compared with a fixed string in the house_type and house_special_requirements tap branches
     * to choose between two different picker calls; it starts as an empty string.
     */
    private String usageType="";


    /**
     * Stores both arguments as given; neither is checked, so a null list fails at the first count
     * call and a null activity fails at the first child bind.
     */
    public OrderDetailAdapter2(List<OrderDetailBean.DataBean.ListsBean> groups, ChangeOrderDetailUpdateActivity activity) {
        this.groups = groups;
        this.activity = activity;
    }


    @Override
    public int getGroupCount() {
        // One group per entry in the backing list; an empty list gives an empty view.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the field beans in the entry's value list; a null value list here throws a
        // NullPointerException.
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
        // Ids are the plain positions, so a group's id changes whenever entries are inserted
        // before it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is filled once when a view is inflated and is read back from the tag when the
        // list passes in a recycled view.
        GroupViewHolder holder=null;
        if (convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail,parent,false);
            holder=new GroupViewHolder();

            holder.spaceView=convertView.findViewById(R.id.biaozhi_viewspace);
            holder.groupNameText=convertView.findViewById(R.id.my_group_name);
            holder.extraLayout=convertView.findViewById(R.id.my_group_relayout2);
            // The extra layout is hidden when the view is first built, and the expand branch below
            // hides it again on every bind.
            holder.extraLayout.setVisibility(View.GONE);
            holder.extraImage=convertView.findViewById(R.id.my_group_nameImg2);
            holder.indicatorView=convertView.findViewById(R.id.biaozhi_view);
            holder.name2Text=convertView.findViewById(R.id.my_group_name2_text);
            holder.arrowImage=convertView.findViewById(R.id.my_group_nameImg);

            convertView.setTag(holder);
        }else {
            holder= (GroupViewHolder) convertView.getTag();
        }

        // The first two groups (positions 0 and 1) show the indicator, spacer and main title; each
        // later group shows only the second title, so position 2 hides the indicator and shows
        // name2Text. Both branches set all four views, which keeps recycled views from carrying
        // the other style.
        if (groupPosition>1){
            holder.indicatorView.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.GONE);
            holder.name2Text.setVisibility(View.VISIBLE);
            holder.groupNameText.setVisibility(View.GONE);

        }else {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.name2Text.setVisibility(View.GONE);
            holder.groupNameText.setVisibility(View.VISIBLE);

        }

        // The arrow drawable tracks the expand state each time the view is bound: down_img while
        // expanded, up_img while collapsed.
        if (isExpanded){
            holder.arrowImage.setBackgroundResource(R.drawable.down_img);
            if (groupPosition==1){
                holder.extraLayout.setVisibility(View.GONE);
            }else {
                holder.extraLayout.setVisibility(View.GONE);
            }

        }else {
            holder.arrowImage.setBackgroundResource(R.drawable.up_img);

        }


        // Both title views get the same key, so whichever one the position check left visible
        // shows the group name.
        holder.groupNameText.setText(groups.get(groupPosition).getKey());
        holder.name2Text.setText(groups.get(groupPosition).getKey());



        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the click listener created below can capture it and reach valueText.
        final ChildViewHolder holder;
        if (convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview_fapai,parent,false);
            holder=new ChildViewHolder();

            holder.titleText=convertView.findViewById(R.id.fporder_adapter_detail_childview_title);
            holder.titleText2=convertView.findViewById(R.id.fporder_adapter_detail_childview_title2);
            holder.nameEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_name);
            holder.valueText=convertView.findViewById(R.id.fporder_adapter_detail_childview_name2);
            holder.primaryLayout=convertView.findViewById(R.id.fporder_detail_adapter_relayout1);
            holder.secondaryLayout=convertView.findViewById(R.id.fporder_detail_adapter_relayout2);
            holder.remarkEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_beizhu);
            holder.buildYearEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_jianchengniandai);
            holder.unitText=convertView.findViewById(R.id.fporder_adapter_detail_childview_jianchengniandai_nian);
            holder.phoneEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_shoujihao);
            holder.valueEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_shooufuyusuan);
            holder.idCardTypeEdit=convertView.findViewById(R.id.order_adapter_detail_childview_shenfenzheng);
            holder.idNumberEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_shenfenzhenghao);
            holder.floorEdit=convertView.findViewById(R.id.fporder_adapter_detail_childview_fangling);

            // Runs once per inflated child view, which makes the activity the context-menu host
            // for valueText; the showContextMenu calls in the click listener depend on this
            // registration.
            activity.registerForContextMenu(holder.valueText);

            convertView.setTag(holder);
        }else {
            holder= (ChildViewHolder) convertView.getTag();
        }

        // Looked up again on every bind, since a recycled view may now stand for a different group
        // and child.
        final OrderDetailBean.DataBean.ListsBean.ValueBean bean = groups.get(groupPosition).getValue().get(childPosition);

        // A new listener is set on each bind and replaces the old one, so a tap always uses this
        // bind's bean and positions rather than those of the row the view showed before.
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the context menu and calling the pickers pass no arguments, so these
                // three activity fields are the only way the activity learns which view and which
                // bean the tap belongs to; they are written before any menu or picker opens.
                activity.valueText=holder.valueText;
                activity.groupPosition=groupPosition;
                activity.childPosition=childPosition;

                // Each menu branch sets menuType before calling showContextMenu, so the value is
                // already in place when the activity builds the menu. A field name that matches no
                // branch makes the tap do nothing, and a null field name throws here.
                if (bean.getField_name().equals("marital_status")){//婚姻状况

                    activity.menuType="hunyin";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("housing_types")){//住宅类型

                    activity.menuType="leixing";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("payment_method")){//付费方式

                    activity.menuType="fufeifangshi";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("indicators")){//指标

                    activity.menuType="zhibiao";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("credit_reporting")){//征信

                    activity.menuType="zhengxin";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("litigation")){//诉讼

                    activity.menuType="susong";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("house_region")){//所属区域

                    // The following branches call a fixed activity method for each field name
                    // instead of opening the context menu; which picker belongs to which field is
                    // decided only by this mapping.
                    activity.showPopupSelector();

                }else if (bean.getField_name().equals("house_hx")){//户型

                    activity.showTimePicker();

                }else if (bean.getField_name().equals("house_area")){//面积

                    activity.showDatePicker();

                }else if (bean.getField_name().equals("house_toward")){//朝向

                    activity.showOptionPicker();

                }else if (bean.getField_name().equals("purchase_purpose")){//购买目的

                    activity.menuType="goumaimudi";
                    holder.valueText.showContextMenu();


                }else if (bean.getField_name().equals("fy_use_year")){//房本年限

                    activity.menuType="fangbennianxian";
                    holder.valueText.showContextMenu();


                }else if (bean.getField_name().equals("house_type")) {//产权类型

                    // The result depends on usageType: an equal string calls showNumberPicker, and
                    // any other value, including the empty starting value, calls showAreaPicker.
                    if (usageType.equals("住宅")){
                        activity.showNumberPicker();
                    }else{
                        activity.showAreaPicker();
                    }


                }else if (bean.getField_name().equals("fy_authority_year")) {//产权年限

                    activity.showTypePicker();


                }else if (bean.getField_name().equals("house_decoration")) {//装修情况

                    activity.showFloorPicker();

                }else if (bean.getField_name().equals("house_special_requirements")) {//特殊要求

                    // Chosen the same way as the house_type branch: an equal usageType calls
                    // showRegionPicker, and anything else calls showCityPicker.
                    if (usageType.equals("住宅"))
                    activity.showRegionPicker();
                    else
                        activity.showCityPicker();


                }else if (bean.getField_name().equals("house_types")) {//房屋类型

                    activity.showLinkPicker();

                }else if (bean.getField_name().equals("house_age")) {//房龄

                    activity.showContactPicker();

                }else if (bean.getField_name().equals("fy_authority")) {//买方落户

                    activity.menuType="chuangjian_changeorder_maifangluohu";
                    holder.valueText.showContextMenu();

                }else if (bean.getField_name().equals("last_details")) {

                    activity.showSchemePicker();

                }
            }
        });

        // Binding comes after the click listener is set; the layout chosen in bindChildData
        // decides whether valueText is visible and can be tapped at all.
        bindChildData(holder,childPosition,groupPosition,bean);



        return convertView;
    }

    /**
     * Works in three steps whose order matters: it detaches the watchers left by the previous
     * bind, chooses the layout and writes the bean's value into the visible widget, and then
     * attaches fresh watchers for this row. Detaching first is needed because setText fires
     * TextWatchers, so an old watcher still attached would copy this row's value into whichever
     * bean the view held before.
     */
    public void bindChildData(ChildViewHolder holder, int childPosition, int groupPosition, OrderDetailBean.DataBean.ListsBean.ValueBean bean){
        // A tag that is not a TextWatcher, such as the null tag of a newly inflated view, is
        // skipped.
        if (holder.nameEdit.getTag() instanceof TextWatcher)
            holder.nameEdit.removeTextChangedListener((TextWatcher)holder.nameEdit.getTag());
        if (holder.phoneEdit.getTag() instanceof TextWatcher)
            holder.phoneEdit.removeTextChangedListener((TextWatcher)holder.phoneEdit.getTag());
        if (holder.idNumberEdit.getTag() instanceof TextWatcher)
            holder.idNumberEdit.removeTextChangedListener((TextWatcher)holder.idNumberEdit.getTag());
        if (holder.valueEdit.getTag() instanceof TextWatcher)
            holder.valueEdit.removeTextChangedListener((TextWatcher)holder.valueEdit.getTag());
        if (holder.remarkEdit.getTag() instanceof TextWatcher)
            holder.remarkEdit.removeTextChangedListener((TextWatcher)holder.remarkEdit.getTag());
        if (holder.buildYearEdit.getTag() instanceof TextWatcher)
            holder.buildYearEdit.removeTextChangedListener((TextWatcher)holder.buildYearEdit.getTag());
        if (holder.idCardTypeEdit.getTag() instanceof TextWatcher)
            holder.idCardTypeEdit.removeTextChangedListener((TextWatcher)holder.idCardTypeEdit.getTag());
        if (holder.floorEdit.getTag() instanceof TextWatcher)
            holder.floorEdit.removeTextChangedListener((TextWatcher)holder.floorEdit.getTag());


        // Field names in this list use the editable primary layout; all other names go to the else
        // branch below, where businessType can still make some of them editable or hide them.
        if (bean.getField_name().equals("customer_name")||bean.getField_name().equals("mobile")||bean.getField_name().equals("note1")||bean.getField_name().equals("house_build_year")||bean.getField_name().equals("idcard")||bean.getField_name().equals("house_floor")||bean.getField_name().equals("house_floor_all")||bean.getField_name().equals("original_value")||bean.getField_name().equals("quoted_price")||bean.getField_name().equals("house_located")||bean.getField_name().equals("last_details")||bean.getField_name().equals("budget")||bean.getField_name().equals("residence")){//一级布局

            holder.primaryLayout.setVisibility(View.VISIBLE);
            holder.secondaryLayout.setVisibility(View.GONE);
            holder.titleText.setText(bean.getKey());

            // This if stands apart from the else-if chain that starts with last_details, so a
            // customer_name row goes through every later test without matching any of them.
            if (bean.getField_name().equals("customer_name")){//客户名

                holder.nameEdit.setHint("请输入客户名");
                // Every branch shows exactly one input and hides the rest, along with the unit
                // label, because a recycled row may still show the input another field used.
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.VISIBLE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.nameEdit.setText(bean.getValue());

            }

            if (bean.getField_name().equals("last_details")){

                holder.nameEdit.setHint("是否有逾期罚息");
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.VISIBLE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.nameEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("mobile")){//手机号

                // No hint is set in this branch, so phoneEdit keeps whatever hint it was given
                // outside this method.
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.VISIBLE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.phoneEdit.setText(bean.getValue());

                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

            }
            else
            if (bean.getField_name().equals("note1")){//备注

                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.VISIBLE);

                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.remarkEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("house_build_year")){//建成年代

                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.buildYearEdit.setVisibility(View.VISIBLE);
                holder.unitText.setVisibility(View.VISIBLE);

                holder.buildYearEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("idcard")){//身份证号

                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.VISIBLE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.idNumberEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("house_floor")){//所在楼层

                // house_floor and house_floor_all share floorEdit and differ only in the hint;
                // both show a unit label, and the value is written last so it replaces the
                // recycled text.
                holder.floorEdit.setHint("请输入所在楼层");
                holder.floorEdit.setVisibility(View.VISIBLE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.VISIBLE);

                holder.unitText.setText("层");

                holder.floorEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("house_floor_all")) {//总楼层

                holder.floorEdit.setHint("请输入总楼层数");
                holder.floorEdit.setVisibility(View.VISIBLE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.VISIBLE);

                holder.unitText.setText("层");

                holder.floorEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("original_value")) {//原值

                // original_value and quoted_price share valueEdit and show the same unit label;
                // only the hint differs between them.
                holder.valueEdit.setHint("请输入原值");
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.VISIBLE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.VISIBLE);

                holder.unitText.setText("万元");

                holder.valueEdit.setText(bean.getValue());

            }
            else
            if (bean.getField_name().equals("quoted_price")) {//报价

                holder.valueEdit.setHint("请输入报价");
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.VISIBLE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.VISIBLE);

                holder.unitText.setText("万元");

                holder.valueEdit.setText(bean.getValue());

            }
            else if (bean.getField_name().equals("house_located")) {//位置(具体地址或小区名)

                // The address field reuses nameEdit with its own hint, so the hint must be set
                // here on every bind, or the previous field's hint stays on a recycled view.
                holder.nameEdit.setHint("具体地址或小区名");
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.VISIBLE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);

                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.nameEdit.setText(bean.getValue());

            }else if (bean.getField_name().equals("budget")){//预算金额

                holder.nameEdit.setHint("请输入信息");
                holder.floorEdit.setVisibility(View.GONE);
                holder.idNumberEdit.setVisibility(View.GONE);
                holder.nameEdit.setVisibility(View.VISIBLE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.valueEdit.setVisibility(View.GONE);
                holder.remarkEdit.setVisibility(View.GONE);
                holder.idCardTypeEdit.setVisibility(View.GONE);
                holder.buildYearEdit.setVisibility(View.GONE);
                holder.unitText.setVisibility(View.GONE);

                holder.nameEdit.setText(bean.getValue());

            }else if (bean.getField_name().equals("residence")){

                // With businessType 2, residence is an editable nameEdit row; for any other value
                // both layouts are hidden and the row shows no content, though it still counts as
                // a child.
                if (activity.businessType==2){
                    holder.nameEdit.setHint("是否能迁出/有无户口");

                    holder.floorEdit.setVisibility(View.GONE);
                    holder.idNumberEdit.setVisibility(View.GONE);
                    holder.nameEdit.setVisibility(View.VISIBLE);
                    holder.phoneEdit.setVisibility(View.GONE);
                    holder.valueEdit.setVisibility(View.GONE);
                    holder.remarkEdit.setVisibility(View.GONE);

                    holder.idCardTypeEdit.setVisibility(View.GONE);
                    holder.buildYearEdit.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);

                    holder.nameEdit.setText(bean.getValue());

                }else {
                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }

            }




        }else {//二级布局

            // Each field in this branch either becomes an editable row, shows read-only in the
            // secondary layout, or is hidden, depending on businessType.
            if (bean.getField_name().equals("house_age")){//房龄

                // With businessType 2, house_age is typed into floorEdit with a unit label.
                // nameEdit is hidden but also receives the value; the watchers were detached
                // above, so neither setText writes back to the bean.
                if (activity.businessType==2){

                    holder.titleText.setText(bean.getKey());
                    holder.primaryLayout.setVisibility(View.VISIBLE);
                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.floorEdit.setHint("请输入房龄");

                    holder.floorEdit.setVisibility(View.VISIBLE);
                    holder.idNumberEdit.setVisibility(View.GONE);
                    holder.phoneEdit.setVisibility(View.GONE);
                    holder.valueEdit.setVisibility(View.GONE);
                    holder.remarkEdit.setVisibility(View.GONE);
                    holder.idCardTypeEdit.setVisibility(View.GONE);
                    holder.buildYearEdit.setVisibility(View.GONE);

                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.unitText.setText("年");

                    holder.nameEdit.setVisibility(View.GONE);
                    holder.nameEdit.setText(bean.getValue());

                    holder.floorEdit.setText(bean.getValue());

                }else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    // Read-only display: tapping valueText reaches the house_age branch of the
                    // click listener, which calls showContactPicker.
                    holder.valueText.setText(bean.getValue());
                }
            }
            else  if (bean.getField_name().equals("house_area")){//面积

                // With businessType 2, house_area becomes an editable nameEdit row with an area
                // unit label; otherwise its value shows read-only and a tap calls showDatePicker.
                if (activity.businessType==2){

                    holder.primaryLayout.setVisibility(View.VISIBLE);
                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.nameEdit.setHint("请输入建筑面积");
                    holder.floorEdit.setVisibility(View.GONE);
                    holder.idNumberEdit.setVisibility(View.GONE);
                    holder.nameEdit.setVisibility(View.VISIBLE);
                    holder.phoneEdit.setVisibility(View.GONE);
                    holder.valueEdit.setVisibility(View.GONE);
                    holder.remarkEdit.setVisibility(View.GONE);
                    holder.idCardTypeEdit.setVisibility(View.GONE);
                    holder.buildYearEdit.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.VISIBLE);
                    holder.unitText.setText("㎡");

                    holder.nameEdit.setText(bean.getValue());
                    holder.titleText.setText(bean.getKey());

                }else {

                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("house_decoration")){//装修情况

                // This field is hidden when businessType is 1, while the fields in the following
                // branches are hidden when it is 2.
                if (activity.businessType==1){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("marital_status")){//婚姻状况

                // marital_status, indicators, payment_method, purchase_purpose, credit_reporting
                // and litigation all follow one rule: hidden when businessType is 2, otherwise
                // read-only with their key and value in the secondary layout.
                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("indicators")){//指标

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("payment_method")){//付费方式

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("purchase_purpose")){//购买目的

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("credit_reporting")){

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else
                if (bean.getField_name().equals("litigation")){

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }


            else
                if (bean.getField_name().equals("litigation")){

                if (activity.businessType==2){

                    holder.secondaryLayout.setVisibility(View.GONE);
                    holder.primaryLayout.setVisibility(View.GONE);
                }
                else {
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                    holder.primaryLayout.setVisibility(View.GONE);
                    holder.titleText2.setText(bean.getKey());
                    holder.valueText.setText(bean.getValue());
                }
            }else {


                // Any field name not listed above is shown read-only, and what a tap does then
                // depends only on the click listener's branches; a name with no branch there gives
                // a row that does nothing when tapped.
                holder.secondaryLayout.setVisibility(View.VISIBLE);
                holder.primaryLayout.setVisibility(View.GONE);
                holder.titleText2.setText(bean.getKey());
                holder.valueText.setText(bean.getValue());


            }

        }


        /**
         * 输入框监听
         */

        final TextWatcher nameEditWatcher=new TextWatcher() {
            // The watchers below close over this call's groupPosition and childPosition, so each
            // one writes only to the bean that was bound here, until the next bind removes it.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty or null Editable stores an empty string; otherwise the text is copied.
                // value and field_value always get the same string, so both stay in step with what
                // was typed.
                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        // The watcher is attached only after the text has been set above, so filling the field
        // does not write back; keeping it in the tag lets the next bind find it and remove it.
        holder.nameEdit.addTextChangedListener(nameEditWatcher);
        holder.nameEdit.setTag(nameEditWatcher);

        final TextWatcher phoneEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        // The same attach-then-tag step is done for each EditText. Hidden inputs also get a
        // watcher, but they only change when the user types in a visible one.
        holder.phoneEdit.addTextChangedListener(phoneEditWatcher);
        holder.phoneEdit.setTag(phoneEditWatcher);

        final TextWatcher idNumberEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {

                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());
                }
            }
        };
        holder.idNumberEdit.addTextChangedListener(idNumberEditWatcher);
        holder.idNumberEdit.setTag(idNumberEditWatcher);

        final TextWatcher floorEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)){
                    // Unlike the other watchers, clearing floorEdit stores "0" instead of an empty
                    // string: emptying the floor field, or the house_age field when businessType
                    // is 2, leaves "0" in both value and field_value.
                    groups.get(groupPosition).getValue().get(childPosition).setValue("0");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("0");



                }else {

                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        holder.floorEdit.addTextChangedListener(floorEditWatcher);
        holder.floorEdit.setTag(floorEditWatcher);

        final TextWatcher valueEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // valueEdit is shared by original_value and quoted_price; whichever of the two was
                // last bound to the view is the bean that gets updated.
                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {

                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        holder.valueEdit.addTextChangedListener(valueEditWatcher);
        holder.valueEdit.setTag(valueEditWatcher);

        final TextWatcher remarkEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The remark row is stored the same way as the other text fields, with an empty
                // input stored as an empty string.
                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        holder.remarkEdit.addTextChangedListener(remarkEditWatcher);
        holder.remarkEdit.setTag(remarkEditWatcher);

        final TextWatcher buildYearEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)){
                    groups.get(groupPosition).getValue().get(childPosition).setValue("");
                    groups.get(groupPosition).getValue().get(childPosition).setField_value("");

                }else {
                    groups.get(groupPosition).getValue().get(childPosition).setValue(s.toString());
                    groups.get(groupPosition).getValue().get(childPosition).setField_value(s.toString());

                }
            }
        };
        // buildYearEdit is the last watcher attached; after this point every input in the row that
        // had a watcher removed at the start of the method, except idCardTypeEdit, has a new one.
        holder.buildYearEdit.addTextChangedListener(buildYearEditWatcher);
        holder.buildYearEdit.setTag(buildYearEditWatcher);
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        // Forwarded only when a listener is set, and only for expansion; collapsing a group goes
        // to the empty method below.
        if (expandListener!=null){
            expandListener.onGroupExpanded(groupPosition);
        }


    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Holds the group row's views, looked up once per inflated view so later binds skip the
     * findViewById calls.
     */
    private static class GroupViewHolder{

        private View spaceView,indicatorView;
        private TextView groupNameText,name2Text;
        private ImageView extraImage,arrowImage;
        private RelativeLayout extraLayout;

    }

    /**
     * Holds every widget of the child row, since each bind may switch between the two layouts and
     * any one of the inputs.
     */
    private static class ChildViewHolder{

        private TextView titleText,titleText2,valueText;
        private EditText nameEdit,phoneEdit,valueEdit,remarkEdit,buildYearEdit,idCardTypeEdit,floorEdit;
        private RelativeLayout primaryLayout,secondaryLayout;
        private EditText idNumberEdit;
        private TextView unitText;

    }
}
