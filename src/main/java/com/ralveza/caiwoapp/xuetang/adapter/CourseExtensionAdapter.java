/*
 * Binds a list of course-extension beans to list rows, showing each bean's content and time and
 * handing the content to PhoneUtils.copyText on a long press. The row heading is chosen from the
 * position value read through SpUtils, but only when a row is first inflated. A row whose content
 * is empty has its whole layout collapsed. The last row gets a transparent background and every
 * other row gets the buttom_shape background. The adapter keeps the caller's list reference, so
 * the caller must call notifyDataSetChanged after changing that list.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.KeChengTuoZhanBean;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class CourseExtensionAdapter extends BaseAdapter {

    private List<KeChengTuoZhanBean> extensions;

    public CourseExtensionAdapter(List<KeChengTuoZhanBean> extensions) {
        this.extensions = extensions;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives 0 rows, the same as size() would.
        return extensions.isEmpty() ? 0 : extensions.size();
    }

    @Override
    public Object getItem(int i) {
        return extensions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only for a freshly inflated row; the holder is stored as the tag so
        // recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LinearLayout.inflate(viewGroup.getContext(), R.layout.adapter_kecheng_item, null);
            holder.title = view.findViewById(R.id.adapter_kecheng_item_text_title);
            holder.hiddenEditor = view.findViewById(R.id.adapter_kecheng_item_textview);
            holder.time = view.findViewById(R.id.adapter_kecheng_item_time);
            // The editable view is disabled and hidden once at inflation, and the second text view
            // carries the content instead.
            holder.hiddenEditor.setEnabled(false);
            holder.hiddenEditor.setVisibility(View.GONE);
            holder.content = view.findViewById(R.id.adapter_kecheng_item_textview2);
            holder.content.setVisibility(View.VISIBLE);
            holder.layout = view.findViewById(R.id.adapter_kecheng_item_textviewlayout);
            view.setTag(holder);

            // 修改标题
            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")
                    || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                // Only the stored values "A1" or "F" pick this heading; any other value picks the
                // second one, and a recycled row keeps the heading it was inflated with.
                holder.title.setText("公海延伸:");
            } else {
                holder.title.setText("课程延伸:");
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is re-set on every bind so it captures the current position rather than the
        // one the recycled view was created for; returning false leaves the long click unconsumed.
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PhoneUtils.copyText(extensions.get(position).getContent(), MyApplication.getInstance());
                return false;
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so either one collapses the layout and
        // clears the content text.
        if (!TextUtils.isEmpty(extensions.get(position).getContent())) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.content.setText(extensions.get(position).getContent());
            holder.time.setText(extensions.get(position).getTime());

        } else {
            holder.layout.setVisibility(View.GONE);
            holder.content.setText("");
        }

        // With 3 items only position 2 (size - 1) is transparent, while positions 0 and 1 get
        // buttom_shape; both branches set a background so a recycled row never keeps the other
        // look.
        if (position == (extensions.size() - 1)) {
            holder.layout.setBackgroundResource(R.color.transparent);
        } else {
            holder.layout.setBackgroundResource(R.drawable.buttom_shape);
        }
        return view;
    }

    /**
     * Caches one inflated row's child views so each bind only writes values.
     */
    private class ViewHolder {
        private TextView title;
        private EditText hiddenEditor;
        private LinearLayout layout;
        private TextView content;
        private TextView time;
    }
}
