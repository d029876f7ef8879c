/*
 * Shows a row of category tabs in a RecyclerView, one per BangBean, where each tab shows either
 * its title text or, when selected, a category icon. onBindViewHolder fills one row and installs a
 * click handler. That handler passes the tapped position to the HomeWorkFragment host, marks that
 * bean "yes" and every other bean "no", then redraws the whole list. The bean list is held by
 * reference, so the caller sees the selection flags written here.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BangBean;
import com.ralveza.caiwoapp.home.fragment.HomeWorkFragment;

import java.util.List;

public class BangAdapter2 extends RecyclerView.Adapter<BangAdapter2.BangViewHolder> {

    /**
     * Shared with the caller rather than copied; the click handler writes the select flag on these
     * same bean objects.
     */
    public List<BangBean> bangs;
    private HomeWorkFragment host;//声明homeFragment对象，在homeFragment中运用

    public void setBangs(List<BangBean> bangs) {
        this.bangs = bangs;
    }

    public BangAdapter2(List<BangBean> bangs, HomeWorkFragment host) {
       this.bangs = bangs;
       this.host = host;
    }

    class BangViewHolder extends RecyclerView.ViewHolder {
        //从item布局页面中获取对应控件，然后在viewHolder中实现控件的复用
        public TextView titleText;
        private ImageView iconImage;
        private RelativeLayout itemLayout;

        /**
         * Looks up the three child views once per holder, so later binds reuse them instead of
         * searching the view tree again.
         */
        public BangViewHolder(View itemView) {
            super(itemView);
            itemLayout=(RelativeLayout)itemView.findViewById(R.id.iv_relative_layout);
            titleText=(TextView)itemView.findViewById(R.id.adapter_guwenbang_textview);
            iconImage=(ImageView)itemView.findViewById(R.id.adapter_guwenbang_icon);
        }


    }

    @Override
    public BangAdapter2.BangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_bangitem, null);
        BangAdapter2.BangViewHolder holder = new BangAdapter2.BangViewHolder(view);
        //和item的布局文件进行关联

        return holder;
    }

    @Override
    public void onBindViewHolder(final BangAdapter2.BangViewHolder holder,final int position) {
        //逻辑代码，判断具体使用哪些数据进行填充
        holder.titleText.setText(bangs.get(position).getString());
        // Keywords are tested in this order, and the first one found in the title picks the icon.
        // If none is found, setImageResource is not called and the recycled view keeps whatever
        // image it already had.
        if(bangs.get(position).getString().contains("金融")){
            holder.iconImage.setImageResource(R.drawable.jinrong_new);
        }else if(bangs.get(position).getString().contains("法拍")){
            holder.iconImage.setImageResource(R.drawable.fapaifang_new);
        }else if(bangs.get(position).getString().contains("新房")){
            holder.iconImage.setImageResource(R.drawable.xinfang_new);
        }else if(bangs.get(position).getString().contains("二手房")){
            holder.iconImage.setImageResource(R.drawable.ershoufang_new);
        }else if(bangs.get(position).getString().contains("商业")){
            holder.iconImage.setImageResource(R.drawable.shangyezulin_new);
        }
        // A selected tab shows only its icon and an unselected tab only its title, so exactly one
        // of the two views is visible per row.
        if(bangs.get(position).getSelect().equals("yes")){
            holder.titleText.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
        }else{
            holder.titleText.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the loop, the tapped bean is the only one set to "yes".
                // notifyDataSetChanged then rebinds every row, so the previously selected tab
                // switches back from its icon to its text.
                for(int i=0;i<bangs.size();i++){
                    host.showProductTab(position);
                    if(i==position){
                        bangs.get(i).setSelect("yes");
                    }else{
                        bangs.get(i).setSelect("no");
                    }
                }
                setBangs(bangs);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return bangs.isEmpty()?0:bangs.size();
    }

}
