/*
 * Binds a list of online member records to list rows, reusing inflated rows through a view holder.
 * Each row shows an avatar whose circle background and VIP icon depend on paid-member level, plus
 * the name and section label. It also shows an arrow that is hidden for the member whose IM
 * identifier matches the locally stored IM username. The last row shows a button that asks the
 * owning popup to reload members once the list holds ten or more entries. setData only swaps the
 * list reference, so the caller must then notify the adapter for rows to refresh.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.ZaiXianRenShuBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import util.OnlineMembersPopup;

public class HuiYiShiChengYuanAdapter extends BaseAdapter {

    private List<ZaiXianRenShuBean.DataBeanX.DataBean> data;
    private Context context;
    private OnlineMembersPopup popup;
    private RequestOptions requestOptions = new RequestOptions();
    public HuiYiShiChengYuanAdapter(List<ZaiXianRenShuBean.DataBeanX.DataBean> data, Context context,OnlineMembersPopup popup) {
        this.data = data;
        this.context = context;
        this.popup = popup;
        // Avatar loads show the default image both while loading and on failure, without a fade
        // animation.
        requestOptions.placeholder(R.drawable.moren_nan).error(R.drawable.moren_nan).dontAnimate();
    }

    public void setData (List<ZaiXianRenShuBean.DataBeanX.DataBean> data){
        this.data = data;
    }

    @Override
    public int getCount() {
        // Both branches give data.size(), so an empty list yields zero rows.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // Child views are inflated and looked up only when no recycled row is passed in; otherwise
        // the holder stored in the row's tag is reused.
        HuiYiShiChengYuanAdapterHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_huiyishi_chengyuan, null);
            holder = new HuiYiShiChengYuanAdapterHolder();
            holder.head = view.findViewById(R.id.huiyishichengyuan_head);
            holder.name = view.findViewById(R.id.huiyishichengyuan_name);
            holder.biaoqian = view.findViewById(R.id.huiyishichengyuan_biaoqian);
            holder.huiyishichengyuan_jiantou = view.findViewById(R.id.huiyishichengyuan_jiantou);
            holder.zaixianrenshu_chakangengduo = view.findViewById(R.id.zaixianrenshu_chakangengduo);
            holder.qudaoxiangqing2_vip_icon = view.findViewById(R.id.qudaoxiangqing2_vip_icon);
            view.setTag(holder);
        } else {
            holder = (HuiYiShiChengYuanAdapterHolder) view.getTag();
        }


        // A value below 1 counts as non-member; both branches set the background and the icon so a
        // recycled row never keeps the previous member's state.
        if (data.get(i).getIs_pay_member() < 1){
            //如果非vip
            holder.head.setCircleBackgroundColor(Color.parseColor("#555555"));
            holder.qudaoxiangqing2_vip_icon.setVisibility(View.GONE);
        }else {
            //如果是vip
            holder.head.setCircleBackgroundColor(Color.parseColor("#FECD52"));
            holder.qudaoxiangqing2_vip_icon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.get(i).getHeaderimg())) {
            //加载头像
            Glide
                    .with(context)
                    .load(data.get(i).getHeaderimg())
                    .apply(requestOptions)
                    .into(holder.head);
        } else {
            holder.head.setImageResource(R.drawable.moren_nan);
        }

        // Hides the arrow only on the row for the current user.
        if (data.get(i).getIm_Identifier().equals(SpUtils.getInstance(context).getImUsername())){
            holder.huiyishichengyuan_jiantou.setVisibility(View.GONE);
        }else {
            holder.huiyishichengyuan_jiantou.setVisibility(View.VISIBLE);
        }
        holder.name.setText(data.get(i).getUsername());
        holder.biaoqian.setText(data.get(i).getSection_name());
        //尾部添加查看更多
        if (i == data.size() - 1){
            if (data.size() >= 10) {
                holder.zaixianrenshu_chakangengduo.setVisibility(View.VISIBLE);
            }else {
                holder.zaixianrenshu_chakangengduo.setVisibility(View.GONE);
            }
        }else {
            holder.zaixianrenshu_chakangengduo.setVisibility(View.GONE);
        }

        // Listeners are set anew on each bind; a click asks the popup passed to the constructor to
        // reload members.
        holder.zaixianrenshu_chakangengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.reloadMembers();
            }
        });
        // Long presses on the button are consumed and do nothing.
        holder.zaixianrenshu_chakangengduo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        return view;
    }

    public class HuiYiShiChengYuanAdapterHolder {
        private CircleImageView head;
        private TextView name;
        private ImageView qudaoxiangqing2_vip_icon;
        private TextView biaoqian;
        private ImageView huiyishichengyuan_jiantou;
        private Button zaixianrenshu_chakangengduo;
    }
}
