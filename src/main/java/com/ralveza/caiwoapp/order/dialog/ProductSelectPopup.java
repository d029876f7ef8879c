/*
 * Shows a full-screen popup holding five fixed entries for either an AddProductActivity or an
 * UpdateProductActivity, whichever constructor was used. loadProducts builds the five entries from
 * a comma-separated string, marks each one selected or not, and binds them to the list. Row clicks
 * then toggle entries in selectedProducts. On confirm the selected entries' strings are joined
 * with commas and passed to that activity's setPropertyType. show and dismiss dim the activity
 * window and restore it.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangChanXingZhiBean;
import com.ralveza.caiwoapp.order.adapter.PropertyNatureAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectPopup implements View.OnClickListener {

    private View contentView, anchorView;
    private PopupWindow popupWindow;
    /**
     * hiddenListView is hidden in initPopup; only productListView shows rows.
     */
    private ListView productListView, hiddenListView;
    private TextView cancelButton, confirmButton;
    /**
     * The rows on screen, rebuilt from scratch by each loadProducts call.
     */
    private List<FangChanXingZhiBean> products = new ArrayList<>();
    /**
     * Selected entries in click order, matched against products through contains and indexOf, so
     * the equality of the entries decides what counts as already selected.
     */
    private List<FangChanXingZhiBean> selectedProducts = new ArrayList<>();
    /**
     * The comma-split pieces of the last non-empty string passed to loadProducts.
     */
    private List<String> selectedValues = new ArrayList<>();
    private PropertyNatureAdapter productAdapter;
    /**
     * Only one of these two is set, depending on the constructor; every branch checks addActivity
     * first.
     */
    private AddProductActivity addActivity;
    private UpdateProductActivity updateActivity;
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootLayout;
    private LayoutInflater inflater;
    public String selectedText = "";

    /**
     * Unlike the other constructor, this one does not build the views, so initPopup must run
     * before loadProducts or show, because both use views it creates.
     */
    public ProductSelectPopup(AddProductActivity currentActivity, View view) {
        this.anchorView = view;
        addActivity = currentActivity;
    }

    /**
     * Builds the views at once, so loadProducts can be called right away.
     */
    public ProductSelectPopup(UpdateProductActivity currentActivity, View view) {
        this.anchorView = view;
        updateActivity = currentActivity;
        initPopup();
    }

    public void initPopup() {
        if (contentView == null) {
            if (addActivity != null) {
                inflater = LayoutInflater.from(addActivity.getApplicationContext());
            } else if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            }

            // This layout has a third list and the two buttons, which are hidden and shown just
            // below.
            contentView = inflater.inflate(R.layout.orderstate_state_select_util2, null);
            hiddenListView = contentView.findViewById(R.id.pw_product_util_listview3);
            hiddenListView.setVisibility(View.GONE);
            rootLayout = contentView.findViewById(R.id.pw_product_select_layout);
            productListView = contentView.findViewById(R.id.pw_product_util_listview2);
            cancelButton = contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton = contentView.findViewById(R.id.pw_product_util_queding);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            show();
        }
    }

    /**
     * Bound only once, from loadProducts, when the adapter is first created.
     */
    public void bindListListener() {
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the clicked item once for every entry in the list
                for (int i = 0; i < products.size(); i++) {
                    // With the five entries that loadProducts builds, the body runs five times, an
                    // odd count, so the clicked row ends up flipped once overall.
                    if (selectedProducts.contains(products.get(position))) {
                        int index = selectedProducts.indexOf(products.get(position));
                        selectedProducts.remove(index);
                        products.get(position).setIsSelect("unseleect");
                    } else {
                        selectedProducts.add(products.get(position));
                        products.get(position).setIsSelect("select");
                    }
                }

                // The same list is passed back so the adapter redraws the changed "select" flags.
                productAdapter.setItems(products);
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (productAdapter != null) {
                if (addActivity != null) {

                } else if (updateActivity != null) {

                }
                // Refreshes the rows before showing so their marks match the current flags.
                productAdapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims whichever activity owns the popup to 0.7 alpha; the dismiss listener below
            // restores 1.
            if (addActivity != null) {
                layoutParams = addActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                addActivity.getWindow().setAttributes(layoutParams);
            } else if (updateActivity != null) {
                layoutParams = updateActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(layoutParams);
            }
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (addActivity != null) {
                    layoutParams = addActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    addActivity.getWindow().setAttributes(layoutParams);
                } else if (updateActivity != null) {
                    layoutParams = updateActivity.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    updateActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Also drops both activity references, so after this the confirm handler passes nothing on and
     * the popup should not be shown again.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (addActivity != null) {
            addActivity = null;
        }

        if (updateActivity != null) {
            updateActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_product_util_queding:
                // Joins the selected entries' getString values with commas and no trailing comma,
                // so [x, y] gives "x,y"; both activity branches build the same string.
                if (selectedProducts.size() > 0) {
                    if (addActivity != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedProducts.size(); i++) {
                            if (i == selectedProducts.size() - 1) {
                                stringBuffer.append(selectedProducts.get(i).getString());
                            } else {
                                stringBuffer.append(selectedProducts.get(i).getString() + ",");
                            }
                        }

                        addActivity.setPropertyType(stringBuffer.toString());
                    } else if (updateActivity != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedProducts.size(); i++) {
                            if (i == selectedProducts.size() - 1) {
                                stringBuffer.append(selectedProducts.get(i).getString());
                            } else {
                                stringBuffer.append(selectedProducts.get(i).getString() + ",");
                            }
                        }

                        updateActivity.setPropertyType(stringBuffer.toString());
                    }
                } else {
                    // With nothing selected a toast appears; in both cases the popup then closes,
                    // unlike the address popup, which stays open.
                    ToastUtil.toastLongMessage("");
                }
                dismiss();
                break;

            case R.id.pw_product_util_quxiao:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Clears all three lists, then rebuilds exactly five entries in a fixed order, so positions 0
     * to 4 always map to the same entries. productString must be non-null, because equals is
     * called on it, and the views must exist, because the adapter is attached to productListView.
     */
    public void loadProducts(String productString) {
        products.clear();
        selectedValues.clear();
        selectedProducts.clear();

        if (productString.equals("")) {
            FangChanXingZhiBean fangchan1 = new FangChanXingZhiBean("", "unselect");
            FangChanXingZhiBean fangchan2 = new FangChanXingZhiBean("", "unselect");
            FangChanXingZhiBean fangchan3 = new FangChanXingZhiBean("", "unselect");
            FangChanXingZhiBean fangchan4 = new FangChanXingZhiBean("", "unselect");
            FangChanXingZhiBean fangchan5 = new FangChanXingZhiBean("", "unselect");
            products.add(fangchan1);
            products.add(fangchan2);
            products.add(fangchan3);
            products.add(fangchan4);
            products.add(fangchan5);
        } else {
            // Java's split drops trailing empty pieces: "a,b," gives ["a", "b"], and "a" gives
            // ["a"].
            String[] strings = productString.split(",");
            for (int i = 0; i < strings.length; i++) {
                selectedValues.add(strings[i]);
            }

            if (selectedValues.contains("")) {
                // When the check on selectedValues passes, the entry is created as "select" and
                // also added to selectedProducts, so a confirm with no clicks still reports it;
                // otherwise it is created as "unselect".
                FangChanXingZhiBean fangchan1 = new FangChanXingZhiBean("", "select");
                products.add(fangchan1);
                selectedProducts.add(fangchan1);
            } else {
                FangChanXingZhiBean fangchan1 = new FangChanXingZhiBean("", "unselect");
                products.add(fangchan1);
            }

            if (selectedValues.contains("")) {
                FangChanXingZhiBean fangchan2 = new FangChanXingZhiBean("", "select");
                products.add(fangchan2);
                selectedProducts.add(fangchan2);
            } else {
                FangChanXingZhiBean fangchan2 = new FangChanXingZhiBean("", "unselect");
                products.add(fangchan2);
            }

            if (selectedValues.contains("")) {
                FangChanXingZhiBean fangchan3 = new FangChanXingZhiBean("", "select");
                products.add(fangchan3);
                selectedProducts.add(fangchan3);
            } else {
                FangChanXingZhiBean fangchan3 = new FangChanXingZhiBean("", "unselect");
                products.add(fangchan3);
            }

            if (selectedValues.contains("")) {
                FangChanXingZhiBean fangchan4 = new FangChanXingZhiBean("", "select");
                products.add(fangchan4);
                selectedProducts.add(fangchan4);
            } else {
                FangChanXingZhiBean fangchan4 = new FangChanXingZhiBean("", "unselect");
                products.add(fangchan4);
            }

            if (selectedValues.contains("")) {
                FangChanXingZhiBean fangchan5 = new FangChanXingZhiBean("", "select");
                products.add(fangchan5);
                selectedProducts.add(fangchan5);
            } else {
                FangChanXingZhiBean fangchan5 = new FangChanXingZhiBean("", "unselect");
                products.add(fangchan5);
            }
        }

        // The first call creates the adapter and binds the click listener, so the listener is
        // bound exactly once; later calls swap the items in the existing adapter.
        if (productAdapter == null) {
            productAdapter = new PropertyNatureAdapter(products);
            productListView.setAdapter(productAdapter);
            bindListListener();
        } else {
            productAdapter.setItems(products);
            productAdapter.notifyDataSetChanged();
        }
    }
}
