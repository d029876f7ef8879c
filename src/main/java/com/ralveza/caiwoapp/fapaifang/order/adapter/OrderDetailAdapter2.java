/*
 * Shows one order's fields as an expandable list: each group is a titled section, and each child
 * is a field whose behaviour is chosen by its field_name. Five field names (customer_name, mobile,
 * budget, note1, idcard) get an editable box. A TextWatcher writes every change to that box back
 * into the bean's value and field_value. Every other field shows read-only text. Tapping that text
 * stores the tapped view and its positions on the activity, and then either sets activity.fieldKey
 * and opens the context menu or calls one of the activity's picker methods. Because rows are
 * recycled, each bind removes the previous watchers before adding new ones, so edits always land
 * in the bean of the row being shown.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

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
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter2 extends BaseExpandableListAdapter{

    /**
     * Public and changed in place by the text watchers, so after editing it holds the current
     * input for the editable fields.
     */
    public List<OrderDetailBean.DataBean.ListsBean> data;
    private FaPaiOrderDetailUpdateActivity activity;
    private Gson gson = new Gson();
    public List<String> selectedIds = new ArrayList<>();

    private  GroupExpandListener listener;
    public OrderDetailAdapter2(List<OrderDetailBean.DataBean.ListsBean> lists, FaPaiOrderDetailUpdateActivity activity){
        data = lists;
        this.activity=activity;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getValue() is its child list; a null child list would throw here and in
        // getChild.
        return data.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflated with the parent for layout params but not attached (false), as an adapter row
        // must be; extraLayout is hidden as soon as it is created.
        if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            holder = new GroupViewHolder();
            holder.viewSpace=view.findViewById(R.id.biaozhi_viewspace);
            holder.nameText = (TextView) view.findViewById(R.id.my_group_name);
            holder.extraLayout = (RelativeLayout) view.findViewById(R.id.my_group_relayout2);
            holder.extraLayout.setVisibility(View.GONE);
            holder.nameImg2 = (ImageView) view.findViewById(R.id.my_group_nameImg2);
            holder.markerView = view.findViewById(R.id.biaozhi_view);

            holder.name2Text = (TextView) view.findViewById(R.id.my_group_name2_text);
            holder.arrowImg=(ImageView) view.findViewById(R.id.my_group_nameImg);
            view.setTag(holder);
        }else{
            holder = (GroupViewHolder) view.getTag();
        }
        //前两组显示标志视图和标题，其余组只显示第二个标题
        if(groupPosition>1){
            holder.markerView.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.GONE);
            holder.name2Text.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
        }else{
            holder.markerView.setVisibility(View.VISIBLE);
            holder.viewSpace.setVisibility(View.VISIBLE);
            holder.name2Text.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        // An expanded group shows down_img and a collapsed one shows up_img; extraLayout stays
        // GONE because every path that touches it hides it.
        if(isExpanded){
            holder.arrowImg.setBackgroundResource(R.drawable.down_img);
            if(groupPosition==1){
                holder.extraLayout.setVisibility(View.GONE);
            }else{
                holder.extraLayout.setVisibility(View.GONE);
            }
        }else{
            holder.arrowImg.setBackgroundResource(R.drawable.up_img);
        }
        holder.nameText.setText(data.get(groupPosition).getKey());
        holder.name2Text.setText(data.get(groupPosition).getKey());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        // The context menu is registered once per inflated row; what it offers depends on
        // activity.fieldKey, which the click handler sets just before calling showContextMenu.
        if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview_fapai, parent, false);
            holder = new ChildViewHolder();
            holder.title = (TextView) view.findViewById(R.id.fporder_adapter_detail_childview_title);
            holder.valueTitle = (TextView) view.findViewById(R.id.fporder_adapter_detail_childview_title2);
            holder.nameEdit=(EditText)view.findViewById(R.id.fporder_adapter_detail_childview_name);
            holder.nameValue = (TextView) view.findViewById(R.id.fporder_adapter_detail_childview_name2);
            holder.inputLayout=(RelativeLayout)view.findViewById(R.id.fporder_detail_adapter_relayout1);
            holder.valueLayout=(RelativeLayout)view.findViewById(R.id.fporder_detail_adapter_relayout2);
            holder.noteEdit=(EditText)view.findViewById(R.id.fporder_adapter_detail_childview_beizhu);
            holder.phoneEdit=(EditText)view.findViewById(R.id.fporder_adapter_detail_childview_shoujihao);
            holder.budgetEdit=(EditText)view.findViewById(R.id.fporder_adapter_detail_childview_shooufuyusuan);
            holder.idCardEdit=(EditText)view.findViewById(R.id.order_adapter_detail_childview_shenfenzheng);
            holder.budgetLabel = view.findViewById(R.id.fporder_adapter_detail_childview_jianchengniandai_nian);
            activity.registerForContextMenu(holder.nameValue);

            view.setTag(holder);
        }else{
            holder = (ChildViewHolder) view.getTag();
        }
        // The bean is fetched on every bind, and the listener below is replaced each time, so a
        // recycled row never acts on a previous row's field.
        final OrderDetailBean.DataBean.ListsBean.ValueBean valueBean = data.get(groupPosition).getValue().get(childPosition);
        holder.nameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tapped view and its positions are stored on the activity before any menu or
                // picker opens. fieldKey is set only for context-menu fields, so for picker fields
                // it keeps whatever value it had before.
                activity.valueText=holder.nameValue;
                activity.groupPosition=groupPosition;
                activity.childPosition=childPosition;
                // Field names not matched by any branch, such as "dpf", do nothing on tap; a null
                // field_name throws here.
                if (valueBean.getField_name().equals("marital_status")) {//婚姻状况
                    activity.fieldKey = "hunyin";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("order_attribute")) {//客户属性
                    activity.fieldKey = "kehusuyuan";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("residence")) {//户口
                    activity.fieldKey = "hukou";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("housing_types")) {//类型
                    activity.fieldKey = "leixing";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("payment_method")) {//付费方式
                    activity.fieldKey = "fufeifangshi";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("indicators")) {//指标
                    activity.fieldKey = "zhibiao";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("credit_reporting")) {//征信
                    activity.fieldKey = "zhengxin";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("litigation")) {//诉讼
                    activity.fieldKey = "susong";
                    holder.nameValue.showContextMenu();
                } else if (valueBean.getField_name().equals("house_area")) {//区域
                    // These fields open activity pickers instead of the context menu, and leave
                    // fieldKey unchanged.
                    activity.showMultiSelectPicker();
                } else if (valueBean.getField_name().equals("house_subway")) {//地铁
                    activity.placeholderHook();
                } else if (valueBean.getField_name().equals("house_type")) {//户型
                    activity.showCheckListPicker();
                } else if (valueBean.getField_name().equals("house_mj")) {//面积
                    activity.showDialogPicker();
                } else if (valueBean.getField_name().equals("house_toward")) {//朝向
                    activity.showWheelPicker();
                } else if (valueBean.getField_name().equals("special")) {//特殊条件
                    activity.showListPicker();
                }else if (valueBean.getField_name().equals("fy_authority")) {
                    //卖方产权
                    activity.fieldKey = "maifangchanquanqingkuang";
                    holder.nameValue.showContextMenu();
                }

            }
        });
        //赋值
        bindChildValues(holder,childPosition, groupPosition,valueBean);
        return view;
    }
    /**
     * Called by getChildView for each child. It removes the old watchers, shows either the input
     * or the display layout, fills in the text, then attaches fresh watchers. The order matters.
     * For example, a row recycled from group 0 child 2 to group 1 child 0 would still carry
     * watchers bound to [0][2]. Without the removal, setText below would copy this row's value
     * into data[0][2]. Watchers would also pile up on the same EditText.
     */
    public void bindChildValues(ChildViewHolder holder,int childPosition, int groupPosition,OrderDetailBean.DataBean.ListsBean.ValueBean valueBean) {

        // Each EditText's tag holds the watcher this method last attached to it; the instanceof
        // check skips fresh views whose tag is still null.
        if (holder.nameEdit.getTag() instanceof TextWatcher) {
            holder.nameEdit.removeTextChangedListener((TextWatcher)holder.nameEdit.getTag());
        }
        if (holder.phoneEdit.getTag() instanceof TextWatcher) {
            holder.phoneEdit.removeTextChangedListener((TextWatcher)holder.phoneEdit.getTag());
        }
        if (holder.budgetEdit.getTag() instanceof TextWatcher) {
            holder.budgetEdit.removeTextChangedListener((TextWatcher)holder.budgetEdit.getTag());
        }
        if (holder.noteEdit.getTag() instanceof TextWatcher) {
            holder.noteEdit.removeTextChangedListener((TextWatcher)holder.noteEdit.getTag());
        }
        if (holder.idCardEdit.getTag() instanceof TextWatcher) {
            holder.idCardEdit.removeTextChangedListener((TextWatcher)holder.idCardEdit.getTag());
        }
        // Only these five fields are typed in directly. Exactly one EditText is made visible and
        // the other four are set GONE on every bind, because a recycled row may last have shown a
        // different field.
        if (valueBean.getField_name().equals("customer_name")
                ||valueBean.getField_name().equals("mobile")
                ||valueBean.getField_name().equals("budget")
                ||valueBean.getField_name().equals("note1")
                ||valueBean.getField_name().equals("idcard")
        ) {//可直接输入的字段
            holder.inputLayout.setVisibility(View.VISIBLE);
            holder.valueLayout.setVisibility(View.GONE);
            holder.title.setText(valueBean.getKey());
            if(valueBean.getField_name().equals("customer_name")){
                //客户姓名
                holder.nameEdit.setVisibility(View.VISIBLE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.budgetEdit.setVisibility(View.GONE);
                holder.noteEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.GONE);
                // setText runs while no watcher is attached, so filling the box does not write
                // back into the bean.
                holder.nameEdit.setText(valueBean.getValue());
                holder.budgetLabel.setVisibility(View.GONE);
            }else if(valueBean.getField_name().equals("mobile")){
                //手机号
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.VISIBLE);
                holder.budgetEdit.setVisibility(View.GONE);
                holder.noteEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.GONE);
                holder.phoneEdit.setText(valueBean.getValue());
                holder.budgetLabel.setVisibility(View.GONE);
            }else if(valueBean.getField_name().equals("budget")){
                //首付预算
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.noteEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.GONE);
                holder.budgetEdit.setVisibility(View.VISIBLE);
                holder.budgetEdit.setText(valueBean.getValue());
                // budgetLabel is shown only next to the budget box; every other branch hides it.
                holder.budgetLabel.setVisibility(View.VISIBLE);
            }else if(valueBean.getField_name().equals("note1")){
                //备注
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.budgetEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.GONE);
                holder.noteEdit.setVisibility(View.VISIBLE);
                holder.noteEdit.setText(valueBean.getValue());
                holder.budgetLabel.setVisibility(View.GONE);
            }else if(valueBean.getField_name().equals("idcard")){
                //身份证
                holder.nameEdit.setVisibility(View.GONE);
                holder.phoneEdit.setVisibility(View.GONE);
                holder.budgetEdit.setVisibility(View.GONE);
                holder.noteEdit.setVisibility(View.GONE);
                holder.idCardEdit.setVisibility(View.VISIBLE);
                holder.idCardEdit.setText(valueBean.getValue());
                holder.budgetLabel.setVisibility(View.GONE);
            }

        }else{
            // For "dpf" the suffix is added to the displayed text only; the bean's value is left
            // unchanged.
            if(valueBean.getField_name().equals("dpf")){
                holder.nameValue.setText(valueBean.getValue()+" (标准收费)");
            }else{
                holder.nameValue.setText(valueBean.getValue());
            }

            holder.valueLayout.setVisibility(View.VISIBLE);
            holder.inputLayout.setVisibility(View.GONE);
            holder.valueTitle.setText(valueBean.getKey());
            holder.budgetLabel.setVisibility(View.GONE);
        }

        //客户姓名
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty treats null and zero length alike, so clearing the box stores
                // "" in both value and field_value.
                if(TextUtils.isEmpty(editable)){
                    data.get(groupPosition).getValue().get(childPosition).setValue("");
                    data.get(groupPosition).getValue().get(childPosition).setField_value("");
                }else{
                    // value and field_value always receive the same text, e.g. typing "Li" sets
                    // both to "Li".
                    data.get(groupPosition).getValue().get(childPosition).setValue(editable.toString());
                    data.get(groupPosition).getValue().get(childPosition).setField_value(editable.toString());
                }
            }
        };
        holder.nameEdit.addTextChangedListener(nameWatcher);
        // Stored in the tag so the next bind of this row can find the watcher and remove it.
        holder.nameEdit.setTag(nameWatcher);

        //手机号
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    data.get(groupPosition).getValue().get(childPosition).setValue("");
                    data.get(groupPosition).getValue().get(childPosition).setField_value("");
                }else{
                    data.get(groupPosition).getValue().get(childPosition).setValue(editable.toString());
                    data.get(groupPosition).getValue().get(childPosition).setField_value(editable.toString());
                }
            }
        };
        holder.phoneEdit.addTextChangedListener(phoneWatcher);
        holder.phoneEdit.setTag(phoneWatcher);
        //首付预算
        TextWatcher budgetWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    data.get(groupPosition).getValue().get(childPosition).setValue("");
                    data.get(groupPosition).getValue().get(childPosition).setField_value("");
                }else{
                    data.get(groupPosition).getValue().get(childPosition).setValue(editable.toString());
                    data.get(groupPosition).getValue().get(childPosition).setField_value(editable.toString());
                }
            }
        };
        holder.budgetEdit.addTextChangedListener(budgetWatcher);
        holder.budgetEdit.setTag(budgetWatcher);
        //备注
        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    data.get(groupPosition).getValue().get(childPosition).setValue("");
                    data.get(groupPosition).getValue().get(childPosition).setField_value("");
                }else{
                    data.get(groupPosition).getValue().get(childPosition).setValue(editable.toString());
                    data.get(groupPosition).getValue().get(childPosition).setField_value(editable.toString());
                }
            }
        };
        holder.noteEdit.addTextChangedListener(noteWatcher);
        holder.noteEdit.setTag(noteWatcher);
        //身份证
        TextWatcher idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable)){
                    data.get(groupPosition).getValue().get(childPosition).setValue("");
                    data.get(groupPosition).getValue().get(childPosition).setField_value("");
                }else{
                    data.get(groupPosition).getValue().get(childPosition).setValue(editable.toString());
                    data.get(groupPosition).getValue().get(childPosition).setField_value(editable.toString());
                }
            }
        };
        holder.idCardEdit.addTextChangedListener(idCardWatcher);
        holder.idCardEdit.setTag(idCardWatcher);

    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every child row.
        return true;
    }
    /**
     * title and inputLayout serve the five editable fields; valueTitle, valueLayout and nameValue
     * serve the read-only fields.
     */
    private static class ChildViewHolder {
        private TextView title,valueTitle;
        private EditText nameEdit,phoneEdit,budgetEdit,noteEdit,idCardEdit;
        private TextView nameValue;
        private RelativeLayout inputLayout,valueLayout;
        private TextView budgetLabel;
    }
    /**
     * nameText is used for groups 0 and 1 and name2Text for the others; nameImg2 is looked up but
     * not used afterwards.
     */
    private static class GroupViewHolder {
        private TextView nameText;
        private ImageView arrowImg;
        private View markerView,viewSpace;
        private RelativeLayout extraLayout;
        private TextView name2Text;
        private ImageView nameImg2;
    }
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expansion is passed on only when listener is non-null; super is not called.
        if (listener!=null){
            listener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

}
