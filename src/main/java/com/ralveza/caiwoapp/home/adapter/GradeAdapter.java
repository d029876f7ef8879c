/*
 * Shows tasks from GradeBean, each with an icon, title, experience text, note and an action
 * button, and turns button taps into navigation or calls back into the owning GradeFragment. The
 * button's look and its action depend on the task's allow value and id. With allow 1 the id picks
 * a screen to open, with allow 2 the fragment is asked to claim the reward, and allow 0 does
 * nothing beyond recording the tapped position. Before most navigations the handler sets the
 * shared AppConstants.refreshGrade flag to "dengji". Every tap first writes the tapped position
 * into the fragment's clickedPosition.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GradeBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.home.fragment.honor.GradeFragment;
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter {

    /**
     * This fragment receives the task callbacks and starts the activities. The click handler
     * writes its clickedPosition field and reads its context, so the fragment must still be
     * attached when a button is tapped.
     */
    private GradeFragment callback;
    /**
     * Public, and replaced by reference in the constructor and in setTasks; the initial empty list
     * is overwritten as soon as the constructor runs.
     */
    public List<GradeBean.DataBean.TaskBean> tasks = new ArrayList<>();

    public GradeAdapter(List<GradeBean.DataBean.TaskBean> tasks, GradeFragment callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    /**
     * Swaps the backing list only; the list view shows the new tasks after notifyDataSetChanged
     * runs.
     */
    public void setTasks(List<GradeBean.DataBean.TaskBean> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.isEmpty() ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;

        // Inflation and the five findViewById lookups happen only for a fresh row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grade_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.adapter_grade_icon);
            viewHolder.title = (TextView) view.findViewById(R.id.adapter_grade_title);
            viewHolder.content2 = (TextView) view.findViewById(R.id.adapter_grade_content2);
            viewHolder.content = (TextView) view.findViewById(R.id.adapter_grade_content);
            viewHolder.state = (TextView) view.findViewById(R.id.adapter_grade_state);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.title.setText(tasks.get(position).getTitle());
        viewHolder.content2.setText(tasks.get(position).getExperience());
        viewHolder.content.setText(tasks.get(position).getNote());

        // The icon loads only when img is non-null, with the path appended to the fixed server
        // prefix and a colour shown while it loads.
        if (tasks.get(position).getImg() != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.color.c4);
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + tasks.get(position).getImg()).apply(options).into(viewHolder.icon);
        }

        // Task id 6 always gets the grey background and the fixed label, whatever its allow value.
        // For other ids, allow 0 gives grey with btn_name2, allow 1 gives red with btn_name, and
        // allow 2 gives red with the same fixed label used for id 6.
        if (tasks.get(position).getId() == 6) {
            viewHolder.state.setBackgroundResource(R.drawable.shape_greary);
            viewHolder.state.setText("领才豆");
        } else {
            if (tasks.get(position).getAllow() == 0) {
                viewHolder.state.setBackgroundResource(R.drawable.shape_greary);
                viewHolder.state.setText(tasks.get(position).getBtn_name2());
            } else if (tasks.get(position).getAllow() == 1) {
                viewHolder.state.setBackgroundResource(R.drawable.shape_red_bg);
                viewHolder.state.setText(tasks.get(position).getBtn_name());
            } else if (tasks.get(position).getAllow() == 2) {
                viewHolder.state.setBackgroundResource(R.drawable.shape_red_bg);
                viewHolder.state.setText("领才豆");
            }
        }

        // A new listener is set on every bind, so a recycled button acts on the position the
        // anonymous class captured for its current row.
        viewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is recorded before any branch runs, so the fragment knows the tapped row
                // even when allow is 0 and nothing else happens.
                callback.clickedPosition = position;
                if (tasks.get(position).getAllow() != 0) {
                    if (tasks.get(position).getAllow() == 1) {
                        // With allow 1 the task id picks the target, and ids not listed here do
                        // nothing. For example, id 2 sets the flag and opens WanShanXinXiActivity,
                        // while id 1 passes the id as a string, along with the position, to the
                        // fragment's onTaskClick.
                        int id = tasks.get(position).getId();
                        if (id == 1) {
                            callback.onTaskClick(String.valueOf(tasks.get(position).getId()), position);
                        } else if (id == 2) {
                            AppConstants.refreshGrade = "dengji";
                            callback.startActivity(new Intent(callback.getContext(), WanShanXinXiActivity.class));
                        } else if (id == 8) {
                            AppConstants.refreshGrade = "dengji";
                            callback.startActivity(new Intent(callback.getContext(), CreateScheduleActivity.class));
                        } else if (id == 4) {
                            // For id 4 the stored section id chooses the screen. Section "8" only
                            // shows a toast, sections "2", "3" and "4" set the flag and open their
                            // own screens, and any other section does nothing.
                            if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("8")) {//发派房
                                ToastUtil.toastShortMessage("暂未开放，敬请期待");
                            } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("2")) {
                                AppConstants.refreshGrade = "dengji";
                                callback.startActivity(new Intent(callback.getContext(), AddProductActivity.class));
                            } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("3")) {//换房
                                AppConstants.refreshGrade = "dengji";
                                callback.startActivity(new Intent(callback.getContext(), ChangListActivity.class));
                            } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("4")) {//租赁
                                AppConstants.refreshGrade = "dengji";
                                callback.startActivity(new Intent(callback.getContext(), ZuLinListActivity.class));
                            }
                        } else if (id == 5) {
                            AppConstants.refreshGrade = "dengji";
                            // The flag is set first. Users whose stored position is "A1" or "F"
                            // then go to CreateGongHaiActivity, and everyone else opens
                            // CwSchoolActivity with type "jiaocheng" in the extras.
                            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                                Intent intent = new Intent(callback.getContext(), CreateGongHaiActivity.class);
                                // This is started through the fragment's context rather than
                                // through the fragment, as are the screens for ids 7, 9 and 10.
                                callback.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(callback.getContext(), CwSchoolActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("type", "jiaocheng");
                                intent.putExtras(mBundle);
                                callback.startActivity(intent);
                            }
                        } else if (id == 6) {
                            AppConstants.refreshGrade = "dengji";
                            // Id 6 opens nothing. It only sets the flag and clears createOrderRecordId.
                            MyApplication.createOrderRecordId = "";
                        } else if (id == 7) {
                            AppConstants.refreshGrade = "dengji";
                            Intent intent = new Intent(callback.getContext(), MyNewCodeActivity.class);
                            callback.getContext().startActivity(intent);
                        } else if (id == 9) {
                            // Ids 9, 10 and 11 leave refreshGrade unchanged.
                            Intent intent = new Intent(callback.getContext(), IndustryInformationNewActivity.class);
                            callback.getContext().startActivity(intent);
                        } else if (id == 10) {
                            // Unlike id 4, section "8" here opens ProductFaPaiActivity, and any
                            // section other than "8", "3" or "4" falls back to
                            // ProductListNewActivity, so this branch always starts a screen.
                            if (SpUtils.getInstance(callback.getContext()).getSection_id().equals("8")) {
                                callback.getContext().startActivity(new Intent(callback.getContext(), ProductFaPaiActivity.class));
                            } else if (SpUtils.getInstance(callback.getContext()).getSection_id().equals("3")) {
                                callback.getContext().startActivity(new Intent(callback.getContext(), ChangListActivity.class));
                            } else if (SpUtils.getInstance(callback.getContext()).getSection_id().equals("4")) {
                                callback.getContext().startActivity(new Intent(callback.getContext(), ZuLinListActivity.class));
                            } else {
                                callback.getContext().startActivity(new Intent(callback.getContext(), ProductListNewActivity.class));
                            }
                        } else if (id == 11) {
                            // Asks the fragment to close the honor page instead of starting an
                            // activity.
                            callback.closeHonorPage();
                        }
                    } else if (tasks.get(position).getAllow() == 2) {// 领才豆
                        // A task with allow 2 claims its reward through the fragment, which gets
                        // the task id as a string and the row position; this holds for every id,
                        // including 6.
                        callback.onClaimCaiDou(String.valueOf(tasks.get(position).getId()), position);
                    }
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView state;
        private TextView content;
        private TextView content2;
    }
}
