/*
 * Shows house listings as fixed-width cards, each with a square image, name, area and price, and a
 * "more" footer on the last card only. Card and image sizes are computed from the screen width
 * each time a holder is inflated. The houseType string, set through setHouseType, decides where a
 * card tap goes and which product list the footer opens: "二手" or "新房" lead to the ChangeDetail and
 * MaiMai screens, "租赁" to the ZuLin screens, and anything else to HouseDetail and FaPai. Every
 * launch adds FLAG_ACTIVITY_NEW_TASK, which lets startActivity work when the stored Context is not
 * an Activity.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinChanPinActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;

import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter {
    /**
     * Public and held by reference, so edits made by the caller appear at the next bind.
     */
    public List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> houses;
    private Context context;
    private WindowManager windowManager;
    /**
     * Empty by default, which sends card taps to HouseDetailActivity and footer taps to
     * FaPaiChanPinKuActivity until setHouseType is called.
     */
    private String houseType = "";
    /**
     * Static, so each new adapter overwrites the one value shared by every HouseAdapter instance.
     */
    static int screenWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((HouseViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HouseAdapter(List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> houses, Context context) {
        this.houses = houses;
        this.context = context;
        windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    public void setHouseType(String type) {
        houseType = type;
    }

    /**
     * Only swaps the reference. A caller must still notify the adapter for the rows to change.
     */
    public void setHouses(List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> list) {
        houses = list;
    }

    public HouseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params. The
        // casts below depend on that: the card's parent must be a RelativeLayout and the image's
        // parent a LinearLayout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_fangyuan, parent, false);
        HouseViewHolder vh = new HouseViewHolder(view);

        vh.cardLayout = (LinearLayout) view.findViewById(R.id.adapter_new_fangyuanlayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.cardLayout.getLayoutParams();
        // The card takes one third of the screen width; a 1080 px screen gives 360 px.
        layoutParams.width = MyApplication.getScreenWidth() / 3;
        vh.cardLayout.setLayoutParams(layoutParams);


        vh.houseImage = (ImageView) view.findViewById(R.id.adapter_fangyuan_head);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) vh.houseImage.getLayoutParams();
        // The image is a square with a side of (screen width minus space_size_65) / 3. With 1080
        // px and a 65 px dimension that is (1080 − 65) / 3 = 338 px, since the cast truncates
        // before the integer division.
        imageParams.width = (int) (MyApplication.getScreenWidth() - context.getResources().getDimension(R.dimen.space_size_65)) / 3;
        imageParams.height = (int) (MyApplication.getScreenWidth() - context.getResources().getDimension(R.dimen.space_size_65)) / 3;
        vh.houseImage.setLayoutParams(imageParams);

        vh.nameText = (TextView) view.findViewById(R.id.adapter_fangyuan_name);
        vh.locationText = (TextView) view.findViewById(R.id.adapter_fangyuan_weizhi);
        vh.priceText = (TextView) view.findViewById(R.id.adapter_fangyuan_jiage);
        vh.footerLayout = (LinearLayout) view.findViewById(R.id.adapter_fangyuan_layout);
        return vh;
    }

    public void bindItem(HouseViewHolder holder, final int position) {
        // Uses the rounded-corner request options shared through MyApplication.
        Glide.with(MyApplication.getInstance())
                .load(houses.get(position).getHouse_img())
                .apply(MyApplication.cornerRequestOptions)
                .into(holder.houseImage);
        holder.nameText.setText(houses.get(position).getHouse_name());
        holder.locationText.setText(houses.get(position).getHouse_area());
        holder.priceText.setText(houses.get(position).getHouse_price());
        // houseType is read when the tap happens, so calling setHouseType after binding changes
        // the target without a rebind.
        holder.cardLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (houseType.equals("二手") || houseType.equals("新房")) {
                            Intent intent = new Intent(context, ChangeDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            // Sale and rental detail screens receive house_unid under "houseId".
                            // The fallback instead passes fapai_unid under "id", plus
                            // showLianXiGuWen set to "yes".
                            bundle.putString("houseId", houses.get(position).getHouse_unid());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (houseType.equals("租赁")) {
                            Intent intent = new Intent(context, ZuLinDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putString("houseId", houses.get(position).getHouse_unid());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, HouseDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", houses.get(position).getFapai_unid());
                            bundle.putString("showLianXiGuWen", "yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }
                }
        );

        // The footer handler branches on houseType with the same tests as the card handler, so a
        // card and its "more" link always lead to matching screens.
        holder.footerLayout.setOnClickListener(
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看更多
                        if (houseType.equals("二手") || houseType.equals("新房")) {
                            Intent intent = new Intent(context, MaiMaiChanPinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (houseType.equals("租赁")) {
                            Intent intent = new Intent(context, ZuLinChanPinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, FaPaiChanPinKuActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                })
        );
        // Only the last position shows the footer; a five-item list shows it at index 4. Both
        // branches set visibility because holders are recycled.
        if (position == houses.size() - 1) {
            holder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Gives the same result as houses.size(). A null list would throw.
        return houses.isEmpty() ? 0 : houses.size();
    }

    /**
     * Fields are filled in by inflateViewHolder, not by this constructor, so a holder built any
     * other way has null views.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardLayout;
        private ImageView houseImage;
        private TextView nameText;
        private TextView locationText;
        private TextView priceText;
        private LinearLayout footerLayout;


        public HouseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
