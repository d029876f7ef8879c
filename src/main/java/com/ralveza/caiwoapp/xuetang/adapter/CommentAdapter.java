/*
 * Binds a list of comment records to list rows, each showing an avatar, a display name,
 * emoji-handled content, a time, an optional attached image and two badge views. getView inflates
 * a row layout once and keeps its child views in a ViewHolder stored as the row's tag, so recycled
 * rows skip the lookups. Every bind sets every view again, because a recycled row still shows the
 * previous row's data. The adapter keeps the list it is given by reference, and setComments swaps
 * that reference without redrawing the list by itself.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CommentBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list appear on the next redraw.
     */
    private List<CommentBean.DataBean> comments = new ArrayList<>();
    /**
     * One set of Glide options is shared by the avatar and the attached image: the same drawable
     * serves as placeholder and error image, animation is off, and all corners are rounded by 5 dp
     * converted to pixels for the device density.
     */
    private RequestOptions requestOptions;
    public CommentAdapter(List<CommentBean.DataBean> commentsII) {
        comments = commentsII;
        requestOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));

    }

    public void setComments(List<CommentBean.DataBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        if (comments.isEmpty()){
            return 0;
        }
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once; otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.adapter_comment, null);
            holder.headView = (ImageView) view.findViewById(R.id.comment_head);
            holder.headBackgroundView = (ImageView) view.findViewById(R.id.comment_head_img_beijing);
            holder.vipIconView = (ImageView) view.findViewById(R.id.comment_head_vip_icon);
            holder.nameView = (TextView) view.findViewById(R.id.comment_name);
            holder.contentView = (TextView) view.findViewById(R.id.commentTv);
            holder.timeView = (TextView) view.findViewById(R.id.comment_shijian);

            holder.myHeadView = (ImageView) view.findViewById(R.id.comment_my_head);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All fields below are set on every call, including hide and show branches, so nothing
        // from a recycled row leaks into this one.
        CommentBean.DataBean bean = comments.get(i);

        // Relative image paths are resolved against the server root
        if (bean.getHeaderimg().contains("http")) {
            // The test matches "http" anywhere in the string, so both http and https addresses
            // load as given, while a path such as "upload/a.png" gets the server root prefixed.
            Glide.with(MyApplication.getInstance()).load(bean.getHeaderimg()).apply(requestOptions).into(holder.headView);
        } else {
            Glide.with(MyApplication.getInstance()).load("http://www.app-server.example/" + bean.getHeaderimg()).apply(requestOptions).into(holder.headView);
        }

        // TextUtils.isEmpty treats null and "" alike, so user_name wins whenever it has text and
        // username is used otherwise.
        if (!TextUtils.isEmpty(bean.getUser_name())){
            holder.nameView.setText(bean.getUser_name());
        }else {
            holder.nameView.setText(bean.getUsername());
        }

        FaceManager.handlerEmojiText(holder.contentView, bean.getContent());

        holder.timeView.setText(bean.getDate_time());

        // Only the first entry of the image list is shown; an empty list hides the view, and the
        // path follows the same "http" test and prefix rule as the avatar, so ["a.jpg", "b.jpg"]
        // shows only the prefixed a.jpg.
        if (comments.get(i).getImgs().size() == 0) {
            holder.myHeadView.setVisibility(View.GONE);
        } else {
            holder.myHeadView.setVisibility(View.VISIBLE);

            if (comments.get(i).getImgs().get(0).contains("http")) {
                Glide.with(MyApplication.getInstance()).load(comments.get(i).getImgs().get(0)).apply(requestOptions).into(holder.myHeadView);
            } else {
                Glide.with(MyApplication.getInstance()).load("http://www.app-server.example/" + comments.get(i).getImgs().get(0)).apply(requestOptions).into(holder.myHeadView);
            }
        }

        // Values of 1 or more show both badge views and 0 or below hides them; both branches set
        // visibility because a recycled row keeps whatever state it had.
        if (comments.get(i).getIs_pay_member() < 1){
            holder.headBackgroundView.setVisibility(View.GONE);
            holder.vipIconView.setVisibility(View.GONE);
        }else {
            holder.headBackgroundView.setVisibility(View.VISIBLE);
            holder.vipIconView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 声明控件对象
     */
    private class ViewHolder {
        /**
         * Child views of one row, looked up once at inflation and reused through the row's tag.
         */
        private ImageView headView, headBackgroundView, vipIconView;
        private TextView nameView, contentView, timeView;
        private ImageView myHeadView;

    }


}
