/*
 * Builds comment rows in a ListView, each with an avatar, name, time, text and a five-star rating,
 * using a holder cached in the row tag. The avatar comes from a relative path prefixed with a
 * fixed image host, from an absolute URL, or from a default drawable when no path is set. Every
 * bind sets each star image and the row background explicitly, because reused rows carry over the
 * previous item's state. The first row is white and later rows use the top_shape drawable.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Kept by reference; each read in getView goes through items.get(position), so the list must
     * stay the same size between notifying and binding.
     */
    private List<CardDeatilBean.DataBean.CommentInfoBean> items;
    public CommentAdapter(List<CardDeatilBean.DataBean.CommentInfoBean> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise; the list must not be null.
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentHolder holder=null;
        View v=null;
        if (view==null){
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // row root.
            v=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluate,null);
            holder=new CommentHolder();
            holder.container=v.findViewById(R.id.adapter_evaluate_layout);
            holder.avatar=v.findViewById(R.id.adapter_evaluate_img2);
            holder.nameView=v.findViewById(R.id.adapter_evaluate_name2);
            holder.timeView=v.findViewById(R.id.adapter_evaluate_time2);
            holder.contentView=v.findViewById(R.id.adapter_evaluate_content2);
            holder.star5=v.findViewById(R.id.pingjia_adapter_star52);
            holder.star4=v.findViewById(R.id.pingjia_adapter_star42);
            holder.star3=v.findViewById(R.id.pingjia_adapter_star32);
            holder.star2=v.findViewById(R.id.pingjia_adapter_star22);
            holder.star1=v.findViewById(R.id.pingjia_adapter_star12);
            holder.numberView=v.findViewById(R.id.adapter_evaluate_bianhao);
            // Hidden only at inflation; binding never shows it again, so it stays hidden on
            // recycled rows too.
            holder.numberView.setVisibility(View.GONE);
            // The holder stored as the tag is what lets the else branch skip every findViewById
            // call.
            v.setTag(holder);
        }else {
            v=view;
            holder=(CommentHolder) v.getTag();
        }


            // A null avatar path skips Glide and sets the default drawable directly, which also
            // replaces any image left on a reused row.
            if (items.get(position).getHeader_img()!=null){
                // relative paths are resolved against the image host
                if (!items.get(position).getHeader_img().contains("http")){
                    // For example, "avatar/7.jpg" becomes the host prefix followed by that path.
                    // The check matches any text containing "http", so https URLs also take the
                    // else branch unchanged. The default avatar serves as both placeholder and
                    // error image, and dontAnimate turns off Glide's transition.
                    Glide.with(MyApplication.getInstance()).load("http://www.image-host.example/"+items.get(position).getHeader_img()).
                            apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(holder.avatar);
                }else{
                    Glide.with(MyApplication.getInstance()).load(items.get(position).getHeader_img()).
                            apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(holder.avatar);
                }

            }else {
                // Glide is not involved on this branch; the default image is assigned straight to
                // the view.
                holder.avatar.setImageResource(R.drawable.moren_nan);
            }
        // Set on every bind so a reused row shows this item's name.
        holder.nameView.setText(items.get(position).getTrue_name());
        // The string concatenation turns whatever getDatetime returns into text before it is set.
        holder.timeView.setText(items.get(position).getDatetime()+"");
        // INVISIBLE keeps the text's space, so rows without content keep the same height as rows
        // with content. The setText call still clears the stale text from a reused row.
        if (items.get(position).getContent()==null||items.get(position).getContent().equals("")){
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        }else{
            // Visibility is restored here because a reused row may have been hidden by the branch
            // above.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        }

       // Each rating from 0 to 5 sets all five stars, so a reused row never keeps stars from
       // another item. For example, a rating of 3 fills star1 to star3 and empties star4 and
       // star5. A value outside 0 to 5 matches no branch, and the stars stay as they were on the
       // reused view.
       if (items.get(position).getStar()==0){
           holder.star1.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
       }else if (items.get(position).getStar()==1){
           holder.star1.setImageResource(R.drawable.pingjia_icon_select);
           holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
       }else if (items.get(position).getStar()==2){
           holder.star1.setImageResource(R.drawable.pingjia_icon_select);
           holder.star2.setImageResource(R.drawable.pingjia_icon_select);
           holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
       }else if (items.get(position).getStar()==3){
           holder.star1.setImageResource(R.drawable.pingjia_icon_select);
           holder.star2.setImageResource(R.drawable.pingjia_icon_select);
           holder.star3.setImageResource(R.drawable.pingjia_icon_select);
           holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
           holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
       }else if (items.get(position).getStar()==4){
           holder.star1.setImageResource(R.drawable.pingjia_icon_select);
           holder.star2.setImageResource(R.drawable.pingjia_icon_select);
           holder.star3.setImageResource(R.drawable.pingjia_icon_select);
           holder.star4.setImageResource(R.drawable.pingjia_icon_select);
           holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
       }else if (items.get(position).getStar()==5){
           holder.star1.setImageResource(R.drawable.pingjia_icon_select);
           holder.star2.setImageResource(R.drawable.pingjia_icon_select);
           holder.star3.setImageResource(R.drawable.pingjia_icon_select);
           holder.star4.setImageResource(R.drawable.pingjia_icon_select);
           holder.star5.setImageResource(R.drawable.pingjia_icon_select);
       }

        // Reapplied on every bind because a reused row can move between the first position and
        // later ones.
        if (position==0){
            holder.container.setBackgroundResource(R.color.white);
        }else{
            holder.container.setBackgroundResource(R.drawable.top_shape);
        }
            return v;
        }

    /**
     * Filled once when the row is inflated and stored as the row's tag.
     */
    public  class CommentHolder{
        private  LinearLayout container;
        private CircleImageView avatar;
        private  TextView nameView;
        private TextView timeView;
        private  TextView contentView;
        private  ImageView star5;
        private  ImageView star4;
        private  ImageView star3;
        private  ImageView star2;
        private  ImageView star1;
        private TextView numberView;

    }

}
