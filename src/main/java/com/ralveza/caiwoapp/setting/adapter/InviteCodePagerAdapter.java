/*
 * Builds the swipeable invite code cards for a ViewPager, one card per MyCodeListBean.
 * instantiateItem inflates a card, bindViews stores its child views in the adapter's fields, and
 * bindItem then fills those fields. The fields therefore always point at the most recently created
 * card. setPrimaryItem records the page now on screen so callers can fetch it with getCurrentView.
 */
package com.ralveza.caiwoapp.setting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MyCodeListBean;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class InviteCodePagerAdapter extends PagerAdapter {
    private List<MyCodeListBean> codes;
    private Context context;

    /**
     * These five view fields are shared by all pages and overwritten by each bindViews call. They
     * are valid only for the last card created.
     */
    private TextView titleText;
    private TextView inviteCodeText;
    private ImageView qrCodeImage;
    private ImageView avatarImage;
    private ImageView qrBackground;

    /**
     * The view of the page the pager last reported as primary; it is null until the pager first
     * calls setPrimaryItem.
     */
    private View currentView;
    private RequestOptions requestOptions;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * The rounded-corner request is built once and reused for every avatar load. Its 10dp radius
     * is converted to pixels with the app's density helper.
     */
    public InviteCodePagerAdapter(Context context, List<MyCodeListBean> codes) {
        this.context = context;
        this.codes = codes;
        requestOptions = new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10f), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    /** Every page is rebuilt with the new codes, as getItemPosition answers POSITION_NONE. */
    public void setCodes(List<MyCodeListBean> codes) {
        this.codes = codes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false so the pager can add the view itself below. The same view is
        // returned as the page key that isViewFromObject compares.
        View view = inflater.inflate(R.layout.test_item_layout,container,false);
        // Order matters: bindViews must point the fields at this new card before bindItem writes
        // into them.
        bindViews(view);
        bindItem(codes.get(position));
        container.addView(view);
        return view;
    }

    private void bindViews(View view){
        titleText = (TextView) view.findViewById(R.id.card_text);
        inviteCodeText = (TextView) view.findViewById(R.id.card_yoqingma);

        inviteCodeText = (TextView) view.findViewById(R.id.card_yoqingma);
        qrCodeImage = (ImageView) view.findViewById(R.id.card_erweima);
        qrBackground = (ImageView) view.findViewById(R.id.card_erweima_bg);
        avatarImage = (ImageView) view.findViewById(R.id.card_erweima_touxiang);

    }

    /**
     * The title and avatar come from the stored member profile, not from the item. Only the invite
     * code, the background and the QR image vary per card.
     */
    public void bindItem(MyCodeListBean item){
        // A null item leaves the freshly inflated card with its layout defaults.
        if (item==null) return;
        try {
            titleText.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberName());
            inviteCodeText.setText("邀请码: " + item.getYaoqingma());
            // The type string selects one of four backgrounds. Any other value keeps the
            // background defined in the layout. A null type throws inside the try, and the avatar
            // and QR loads below are then skipped.
            if (item.getType().equals("jinrong")){
                qrBackground.setImageResource(R.drawable.jinrong_erweima_bg);
            }else if (item.getType().equals("maimai")){
                qrBackground.setImageResource(R.drawable.maimai_erweima_bg);
            }else if (item.getType().equals("zulin")){
                qrBackground.setImageResource(R.drawable.zulin_erweima_bg);
            }else if (item.getType().equals("fapai")){
                qrBackground.setImageResource(R.drawable.fapai_erweima_bg);
            }
            Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(MyApplication.getInstance()).getHead()).apply(requestOptions).into(avatarImage);
            Glide.with(MyApplication.getInstance()).load(item.getErweima()).into(qrCodeImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
