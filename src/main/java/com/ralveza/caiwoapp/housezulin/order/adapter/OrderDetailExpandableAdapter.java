/*
 * Shows an order's details in an expandable list whose groups are the beans in items, each with a
 * key as title and a list of value beans as its children. Every child is bound to either an inline
 * text field or a tap-to-pick row, depending on its field name and on the activity's flag. Edits
 * made in the text fields are written back straight into the same beans, so the list always holds
 * the current form values. Tapping a pick row first records the row's view and positions on the
 * activity, then opens the matching activity dialog or a context menu.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;

import java.util.List;

/**
 * Adapter over a two-level list: the outer index picks a ListsBean group and the inner index picks
 * a ValueBean inside that group's getValue() list.
 */
public class OrderDetailExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Shared, mutable form state. The text watchers set up in bindChildData write into these same
     * beans, so anything holding this list sees user edits as they happen.
     */
    public List<OrderDetailBean.DataBean.ListsBean> items;
    /**
     * Optional callback that onGroupExpanded forwards to; while it is null, expanding a group
     * triggers nothing beyond the list's own behaviour.
     */
    private GroupExpandListener expandListener;
    /**
     * Host screen that owns the pick dialogs and context menu. Its flag decides which rows are
     * shown, and the click handler writes into its selectedItemTextView, position and
     * positionChild fields.
     */
    private ZuLinOrderDetailUpdateActivity activity;

    public OrderDetailExpandableAdapter(List<OrderDetailBean.DataBean.ListsBean> items, ZuLinOrderDetailUpdateActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getValue() list must be non-null, because its size is read directly; an
        // empty list gives a group that has no children.
        return items.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself serves as the id. Because hasStableIds returns true, the list treats
        // each position as identifying the same group across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the child's index, so children in different groups share ids; 0 is
        // the first child of every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are tied to positions here, so they stay valid only while items is not reordered or
        // inserted into.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpaned, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder = null;
        // Inflate and look up the views only when the list has no recycled row to offer; a
        // recycled row brings its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.spaceView = convertView.findViewById(R.id.biaozhi_viewspace);
            groupViewHolder.groupNameText = (TextView) convertView.findViewById(R.id.my_group_name);
            groupViewHolder.extraLayout = (RelativeLayout) convertView.findViewById(R.id.my_group_relayout2);
            // The extra layout is hidden when the row is inflated, and nothing later in this
            // method makes it visible again.
            groupViewHolder.extraLayout.setVisibility(View.GONE);
            groupViewHolder.extraIndicatorImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg2);
            groupViewHolder.markerView = convertView.findViewById(R.id.biaozhi_view);
            groupViewHolder.groupTitleText = (TextView) convertView.findViewById(R.id.my_group_name2_text);
            groupViewHolder.indicatorImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Groups 0 and 1 show the marker, the spacer and the name text; groups 2 and above show
        // the title text instead. For example, group 1 shows groupNameText, while group 2 hides it
        // and shows groupTitleText.
        if (groupPosition > 1) {
            groupViewHolder.markerView.setVisibility(View.GONE);
            groupViewHolder.spaceView.setVisibility(View.GONE);
            groupViewHolder.groupTitleText.setVisibility(View.VISIBLE);
            groupViewHolder.groupNameText.setVisibility(View.GONE);

        } else {
            groupViewHolder.markerView.setVisibility(View.VISIBLE);
            groupViewHolder.spaceView.setVisibility(View.VISIBLE);
            groupViewHolder.groupTitleText.setVisibility(View.GONE);
            groupViewHolder.groupNameText.setVisibility(View.VISIBLE);
        }
        // The arrow follows the state passed in by the list: down_img when expanded, up_img when
        // collapsed. It is set on every call, so a recycled row never keeps another group's arrow.
        if (isExpaned) {
            groupViewHolder.indicatorImage.setBackgroundResource(R.drawable.down_img);
            // Both branches hide the extra layout, so it stays gone whatever the group index.
            if (groupPosition == 1) {
                groupViewHolder.extraLayout.setVisibility(View.GONE);
            } else {
                groupViewHolder.extraLayout.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.indicatorImage.setBackgroundResource(R.drawable.up_img);
        }
        // Both text views get the same key; only the visibility chosen above decides which one the
        // user sees.
        groupViewHolder.groupNameText.setText(items.get(groupPosition).getKey());
        groupViewHolder.groupTitleText.setText(items.get(groupPosition).getKey());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // Inflate the child row once and cache all of its views in a holder. Reused rows skip the
        // lookups and the context-menu registration.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview_fapai, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.idCardEdit = (EditText) convertView.findViewById(R.id.order_adapter_detail_childview_shenfenzheng);
            childViewHolder.titleText = (TextView) convertView.findViewById(R.id.fporder_adapter_detail_childview_title);
            childViewHolder.selectTitleText = (TextView) convertView.findViewById(R.id.fporder_adapter_detail_childview_title2);
            childViewHolder.nameEdit = (EditText) convertView.findViewById(R.id.fporder_adapter_detail_childview_name);
            childViewHolder.selectText = (TextView) convertView.findViewById(R.id.fporder_adapter_detail_childview_name2);
            childViewHolder.unitText = (TextView) convertView.findViewById(R.id.fporder_adapter_detail_childview_name2_danwei);
            childViewHolder.inputLayout = (RelativeLayout) convertView.findViewById(R.id.fporder_detail_adapter_relayout1);
            childViewHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.fporder_detail_adapter_relayout2);
            childViewHolder.noteEdit = (EditText) convertView.findViewById(R.id.fporder_adapter_detail_childview_beizhu);
            childViewHolder.mobileEdit = (EditText) convertView.findViewById(R.id.fporder_adapter_detail_childview_shoujihao);
            childViewHolder.budgetEdit = (EditText) convertView.findViewById(R.id.fporder_adapter_detail_childview_shooufuyusuan);
            childViewHolder.idCardNumberEdit = (EditText) convertView.findViewById(R.id.fporder_adapter_detail_childview_shenfenzhenghao);
            //为按钮注册上下文菜单
            activity.registerForContextMenu(childViewHolder.selectText);
            childViewHolder.paymentLayout = (LinearLayout) convertView.findViewById(R.id.zulindingdan_fukuanfangshilayout);
            childViewHolder.paymentTitleText = (TextView) convertView.findViewById(R.id.fukuanfnagshititle);
            childViewHolder.depositEdit = (EditText) convertView.findViewById(R.id.zulindingdan_fukuanfangshilayout_ya);
            childViewHolder.payEdit = (EditText) convertView.findViewById(R.id.zulindingdan_fukuanfangshilayout_fu);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Fetched once per bind and captured by the click listener, so a tap always acts on the
        // bean this row shows now.
        final OrderDetailBean.DataBean.ListsBean.ValueBean valueBean = items.get(groupPosition).getValue().get(childPosition);

        // Anonymous classes need a final reference; this is the same holder, just copied into a
        // final variable.
        final ChildViewHolder finalChildViewHolder = childViewHolder;
        // A fresh listener replaces the old one on every bind, so a recycled row never dispatches
        // with positions from its earlier use.
        childViewHolder.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Record which view and positions were tapped before any dialog opens, so the
                // activity knows which bean to update and which view to fill when a choice is
                // made.
                activity.selectedItemTextView = finalChildViewHolder.selectText;
                activity.position = groupPosition;
                activity.positionChild = childPosition;

                // Picks the dialog from the bean's field name, which must be non-null because
                // equals is called on it. A field name that matches none of these branches makes
                // the tap do nothing.
                if (valueBean.getField_name().equals("industry_name")) {
                    activity.showFloorDialog();
                }  else if (valueBean.getField_name().equals("enterprise_nature")) {
                    activity.showHouseStyleDialog();
                } else if (valueBean.getField_name().equals("house_region")) {
                    activity.showChushouTypeSelectTwo();
                } else if (valueBean.getField_name().equals("house_types")) {
                    activity.showHouseOrientSelectPopup();
                } else if (valueBean.getField_name().equals("house_area")) {
                    activity.showHouseUseDialog();
                }  else if (valueBean.getField_name().equals("house_property")) {
                    // These two fields open the context menu registered for this view at
                    // inflation, instead of calling an activity dialog.
                    finalChildViewHolder.selectText.showContextMenu();
                } else if (valueBean.getField_name().equals("house_all_rent")) {
                    finalChildViewHolder.selectText.showContextMenu();
                } else if (valueBean.getField_name().equals("house_decoration")) {
                    activity.showHouseTypeSelectTwo();
                } else if (valueBean.getField_name().equals("house_special_requirements")) {
                    activity.showZulinPurposeSelectTwo();
                } else if (valueBean.getField_name().equals("house_budget")) {
                    activity.showDutyPayTypeDialog();
                } else if (valueBean.getField_name().equals("user_information_name")) {
                    activity.showZulinDetailSelectDialog();
                } else if (valueBean.getField_name().equals("tenancy_term")) {
                    activity.showZhuangxiuTypeDialogSelect();
                } else if (valueBean.getField_name().equals("payment")) {
                    activity.showShangzuExtraInfoSelectDialog();
                }
            }
        });
        // Runs after the click listener is set: it chooses which layout and fields are visible and
        // attaches fresh text watchers to this row.
        bindChildData(childViewHolder, childPosition, groupPosition, valueBean);

        return convertView;
    }

    /**
     * Chooses the row's layout from the bean's field name and the activity's flag and fills in the
     * visible field. It then attaches one watcher to each of the eight EditTexts, and each watcher
     * writes text back into items at the given group and child index. Every watcher is also stored
     * in its EditText's tag so the next bind can find and remove it.
     */
    public void bindChildData(ChildViewHolder childViewHolder,final int childPosition,final int groupPosition, OrderDetailBean.DataBean.ListsBean.ValueBean valueBean) {
        // Drop the watchers a recycled view still carries before binding new data
        if (childViewHolder.nameEdit.getTag() instanceof TextWatcher) {
            // Without this removal, a reused row would keep its old watchers, which are tied to
            // its former positions, and typing would also change another bean.
            childViewHolder.nameEdit.removeTextChangedListener((TextWatcher) childViewHolder.nameEdit.getTag());
        }
        if (childViewHolder.mobileEdit.getTag() instanceof TextWatcher) {
            childViewHolder.mobileEdit.removeTextChangedListener((TextWatcher) childViewHolder.mobileEdit.getTag());
        }
        if (childViewHolder.idCardNumberEdit.getTag() instanceof TextWatcher) {
            childViewHolder.idCardNumberEdit.removeTextChangedListener((TextWatcher) childViewHolder.idCardNumberEdit.getTag());
        }
        if (childViewHolder.budgetEdit.getTag() instanceof TextWatcher) {
            childViewHolder.budgetEdit.removeTextChangedListener((TextWatcher) childViewHolder.budgetEdit.getTag());
        }
        if (childViewHolder.noteEdit.getTag() instanceof TextWatcher) {
            childViewHolder.noteEdit.removeTextChangedListener((TextWatcher) childViewHolder.noteEdit.getTag());
        }
        if (childViewHolder.idCardEdit.getTag() instanceof TextWatcher) {
            childViewHolder.idCardEdit.removeTextChangedListener((TextWatcher) childViewHolder.idCardEdit.getTag());
        }
        if (childViewHolder.depositEdit.getTag() instanceof TextWatcher) {
            childViewHolder.depositEdit.removeTextChangedListener((TextWatcher) childViewHolder.depositEdit.getTag());
        }
        if (childViewHolder.payEdit.getTag() instanceof TextWatcher) {
            childViewHolder.payEdit.removeTextChangedListener((TextWatcher) childViewHolder.payEdit.getTag());
        }
        // These seven field names use the inline text layout; every other field name falls through
        // to the select layout or is hidden.
        if ((valueBean.getField_name()).equals("customer_name") || (valueBean.getField_name()).equals("mobile") || (valueBean.getField_name()).equals("note1") || (valueBean.getField_name()).equals("company_name") || (valueBean.getField_name()).equals("idcard") || (valueBean.getField_name()).equals("house_budget") || (valueBean.getField_name()).equals("house_offer")) {
            if ((valueBean.getField_name()).equals("house_budget")) {
                // When the activity's flag is 2, the house_budget row hides all three layouts and
                // takes up no visible content. Any other flag shows it as a text input.
                if (activity.flag == 2) {
                    childViewHolder.inputLayout.setVisibility(View.GONE);
                    childViewHolder.selectLayout.setVisibility(View.GONE);
                    childViewHolder.paymentLayout.setVisibility(View.GONE);
                } else {
                    childViewHolder.inputLayout.setVisibility(View.VISIBLE);
                    childViewHolder.selectLayout.setVisibility(View.GONE);
                    childViewHolder.paymentLayout.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.inputLayout.setVisibility(View.VISIBLE);
                childViewHolder.selectLayout.setVisibility(View.GONE);
                childViewHolder.paymentLayout.setVisibility(View.GONE);
            }
            // Four field names share nameEdit; the other input fields each have their own
            // EditText. For example, house_offer shows nameEdit with the bean's value, and
            // idCardNumberEdit stays hidden.
            if ((valueBean.getField_name()).equals("customer_name") || (valueBean.getField_name()).equals("company_name") || (valueBean.getField_name()).equals("house_budget") || (valueBean.getField_name()).equals("house_offer")) {
                childViewHolder.titleText.setText(valueBean.getKey());
                childViewHolder.nameEdit.setVisibility(View.VISIBLE);
                childViewHolder.idCardEdit.setVisibility(View.GONE);
                childViewHolder.mobileEdit.setVisibility(View.GONE);
                childViewHolder.idCardNumberEdit.setVisibility(View.GONE);
                childViewHolder.budgetEdit.setVisibility(View.GONE);
                childViewHolder.noteEdit.setVisibility(View.GONE);
                // setText runs while no watcher is attached, because the old ones were removed
                // above and the new ones come later. Filling the field therefore does not write
                // the value back into the bean.
                childViewHolder.nameEdit.setText(valueBean.getValue());
            } else if ((valueBean.getField_name()).equals("mobile")) {
                childViewHolder.titleText.setText(valueBean.getKey());
                childViewHolder.nameEdit.setVisibility(View.GONE);
                childViewHolder.idCardNumberEdit.setVisibility(View.GONE);
                childViewHolder.idCardEdit.setVisibility(View.GONE);
                childViewHolder.mobileEdit.setVisibility(View.VISIBLE);
                childViewHolder.budgetEdit.setVisibility(View.GONE);
                childViewHolder.noteEdit.setVisibility(View.GONE);
                childViewHolder.mobileEdit.setText(valueBean.getValue());
            } else if ((valueBean.getField_name()).equals("idcard")) {
                childViewHolder.titleText.setText(valueBean.getKey());
                childViewHolder.nameEdit.setVisibility(View.GONE);
                childViewHolder.idCardEdit.setVisibility(View.GONE);
                childViewHolder.mobileEdit.setVisibility(View.GONE);
                childViewHolder.idCardNumberEdit.setVisibility(View.VISIBLE);
                childViewHolder.budgetEdit.setVisibility(View.GONE);
                childViewHolder.noteEdit.setVisibility(View.GONE);
                childViewHolder.idCardNumberEdit.setText(valueBean.getValue());

            } else if ((valueBean.getField_name()).equals("note1")) {
                childViewHolder.titleText.setText(valueBean.getKey());
                childViewHolder.nameEdit.setVisibility(View.GONE);
                childViewHolder.idCardEdit.setVisibility(View.GONE);
                childViewHolder.mobileEdit.setVisibility(View.GONE);
                childViewHolder.idCardNumberEdit.setVisibility(View.GONE);
                childViewHolder.budgetEdit.setVisibility(View.GONE);
                childViewHolder.noteEdit.setVisibility(View.VISIBLE);
                childViewHolder.noteEdit.setText(valueBean.getValue());
            }

        } else {
            // house_file rows hide all three layouts.
            if ((valueBean.getField_name()).equals("house_file")) {
                childViewHolder.paymentLayout.setVisibility(View.GONE);
                childViewHolder.selectLayout.setVisibility(View.GONE);
                childViewHolder.inputLayout.setVisibility(View.GONE);

            } else if ((valueBean.getField_name()).equals("house_special_requirements")) {
                // house_special_requirements appears as a select row only when the activity's flag
                // is 1; for any other flag it is hidden.
                if (activity.flag == 1) {
                    childViewHolder.selectText.setText(valueBean.getValue());
                    childViewHolder.paymentLayout.setVisibility(View.GONE);
                    childViewHolder.selectLayout.setVisibility(View.VISIBLE);
                    childViewHolder.inputLayout.setVisibility(View.GONE);
                    childViewHolder.selectTitleText.setText(valueBean.getKey());
                } else {
                    childViewHolder.paymentLayout.setVisibility(View.GONE);
                    childViewHolder.selectLayout.setVisibility(View.GONE);
                    childViewHolder.inputLayout.setVisibility(View.GONE);
                }
            } else {
                // Default for any other field name: show the select layout with the key as its
                // title and the current value as the tapped text.
                childViewHolder.selectText.setText(valueBean.getValue());
                childViewHolder.paymentLayout.setVisibility(View.GONE);
                childViewHolder.selectLayout.setVisibility(View.VISIBLE);
                childViewHolder.inputLayout.setVisibility(View.GONE);
                childViewHolder.selectTitleText.setText(valueBean.getKey());
            }

        }
        // Each watcher works out its target bean from the positions captured at bind time,
        // items.get(groupPosition).getValue().get(childPosition), every time it fires. Only
        // afterTextChanged does any work.
        TextWatcher textwachter = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field stores "" in both value and field_value, so the bean never holds
                // null from an edit.
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    // Text that is not empty is copied into both value and field_value. For
                    // example, typing "12" into row (0, 3) leaves that bean with value "12" and
                    // field_value "12".
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };

        // Keep the watcher in the EditText's tag, which is separate from the row's holder tag, so
        // the removal at the top of the next bind can find it.
        childViewHolder.nameEdit.addTextChangedListener(textwachter);
        childViewHolder.nameEdit.setTag(textwachter);
        TextWatcher textwachter2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // The same write-back is attached to every EditText, whether or not it is visible, and
        // each one targets this row's bean.
        childViewHolder.mobileEdit.addTextChangedListener(textwachter2);
        childViewHolder.mobileEdit.setTag(textwachter2);
        TextWatcher textwachter3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // The ID-number field gets its own watcher, which updates the same bean as the other
        // fields.
        childViewHolder.idCardNumberEdit.addTextChangedListener(textwachter3);
        childViewHolder.idCardNumberEdit.setTag(textwachter3);
        TextWatcher textwachter4 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // Text in this field also writes into the same bean at this row's positions.
        childViewHolder.budgetEdit.addTextChangedListener(textwachter4);
        childViewHolder.budgetEdit.setTag(textwachter4);
        TextWatcher textwachter5 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // Text typed in the note field is copied into this row's bean the same way.
        childViewHolder.noteEdit.addTextChangedListener(textwachter5);
        childViewHolder.noteEdit.setTag(textwachter5);

        TextWatcher textwachter6 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");

                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // idCardEdit's watcher is tracked through its tag as well, so a reused row can remove it.
        childViewHolder.idCardEdit.addTextChangedListener(textwachter6);
        childViewHolder.idCardEdit.setTag(textwachter6);
        TextWatcher textwachteryajin = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");
                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // The deposit field inside paymentLayout is wired like the others, although every branch
        // above hides paymentLayout.
        childViewHolder.depositEdit.addTextChangedListener(textwachteryajin);
        childViewHolder.depositEdit.setTag(textwachteryajin);
        TextWatcher textwachterfu = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    items.get(groupPosition).getValue().get(childPosition).setValue("");
                    items.get(groupPosition).getValue().get(childPosition).setField_value("");
                } else {
                    items.get(groupPosition).getValue().get(childPosition).setValue((s + "").toString());
                    items.get(groupPosition).getValue().get(childPosition).setField_value((s + "").toString());
                }
            }
        };
        // The last of the eight watchers. After this, every EditText in the row holds exactly one
        // watcher for the current positions.
        childViewHolder.payEdit.addTextChangedListener(textwachterfu);
        childViewHolder.payEdit.setTag(textwachterfu);

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so list-level child clicks reach any listener set on the
        // list.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Forward expansion only when a listener has been set.
        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    /**
     * Collapsing a group triggers no extra action.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Caches a group row's views so getGroupView can reuse a row without looking them up again.
     */
    private static class GroupViewHolder {
        private View spaceView;
        private View markerView;
        private TextView groupTitleText;
        private ImageView indicatorImage;
        private TextView groupNameText;
        private ImageView extraIndicatorImage;
        private RelativeLayout extraLayout;
    }

    /**
     * Caches a child row's views. The EditTexts' own tags hold their current watchers, while the
     * row's tag holds this holder.
     */
    private static class ChildViewHolder {
        private TextView titleText;
        private TextView selectTitleText;
        private EditText nameEdit;
        private EditText mobileEdit;
        private EditText idCardNumberEdit;
        private EditText budgetEdit;
        private EditText noteEdit;
        private EditText idCardEdit;
        private TextView selectText;
        private TextView unitText;
        private RelativeLayout inputLayout;
        private RelativeLayout selectLayout;
        private LinearLayout paymentLayout;
        private TextView paymentTitleText;
        private EditText depositEdit;
        private EditText payEdit;
    }
}
