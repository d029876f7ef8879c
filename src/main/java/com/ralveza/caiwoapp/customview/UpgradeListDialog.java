/*
 * A dialog that lists strings parsed from a JSON array and closes through a single confirm image,
 * which then notifies an optional listener. bindView is run by BaseDialog.configureWindow. There
 * it captures the current listener in the click handler and hands the current list to a new
 * adapter the first time. So setItemsFromJson and setConfirmListener must be called before the
 * dialog is configured.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UpgradeListDialog extends BaseDialog {
    private ListView listView;

    private List<String> items = new ArrayList<>();

    private ImageView confirmButton;
    private StringListAdapter adapter;
    private OnConfirmListener confirmListener;

    private Gson gson = new Gson();

    public UpgradeListDialog(Context context, boolean resizeForInput) {
        super(context, resizeForInput);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_operator2;
    }

    public void setItemsFromJson(String json) {
        // Gson parses the text into a List<String> through the TypeToken; for example, ["a","b"]
        // yields two rows. A new list object replaces the field, so calling this after the adapter
        // exists does not change what the adapter shows.
        items = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void bindView(View view) {
        listView = (ListView) view.findViewById(R.id.shengjibanben_orderlistview);
        confirmButton = (ImageView) view.findViewById(R.id.shengjibanben_buttom);
        // The listener is captured now, so a later setConfirmListener does not reach this button.
        confirmButton.setOnClickListener(new ConfirmClickListener(confirmListener));
        // The adapter is created and attached only on the first bind.
        if (adapter == null) {
            adapter = new StringListAdapter(items);
            listView.setAdapter(adapter);
        }

    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public class ConfirmClickListener implements View.OnClickListener {
        private OnConfirmListener listener;

        public ConfirmClickListener(OnConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the listener runs, so onConfirm sees it already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

}
