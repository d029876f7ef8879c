/*
 * Binds common-problem entries to list rows, showing each title plus a collection icon that is
 * visible only when is_collection is "1". Rows are recycled through a ViewHolder stored in the
 * view's tag. setProblems only swaps the list reference, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommonProblemBean;

import java.util.List;

/**
 * 法拍房常见问题adapter
 */
public class CommonProblemAdapter extends BaseAdapter{

    private List<CommonProblemBean.DataBeanX.DataBean> problems;

    public CommonProblemAdapter(List<CommonProblemBean.DataBeanX.DataBean> problems) {
        this.problems = problems;
    }

    public void setProblems(List<CommonProblemBean.DataBeanX.DataBean> problems) {
        this.problems = problems;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty list gives a count of 0.
        return problems.isEmpty()?0:problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params from the row's root in the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_common_proble, null);
            viewHolder.titleView =  convertView.findViewById(R.id.wenti_biaoti);
            viewHolder.contentView =  convertView.findViewById(R.id.content);
            viewHolder.collectionIcon =  convertView.findViewById(R.id.is_collection);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(problems.get(position).getTitle());
        // Only the exact string "1" shows the icon; any other value hides it, and a null value
        // throws.
        if (problems.get(position).getIs_collection().equals("1")) {
            viewHolder.collectionIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.collectionIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView collectionIcon;
    }
}
