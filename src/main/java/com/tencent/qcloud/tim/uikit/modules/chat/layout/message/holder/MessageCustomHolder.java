/*
 * Renders a custom chat message whose payload is JSON as one of several card layouts, and turns
 * taps on it into events. getVariableLayout names the layout and initVariableViews looks up its
 * views once into fields. On each bind, layoutVariableViews decodes the payload bytes into a
 * LocationBean through parseBean, picks a card by the bean's type string, sets texts, images and
 * visibilities, and attaches click and long-click listeners. The view fields outlive a single
 * bind, so each branch sets the card visibilities itself, and hideCards handles payloads that did
 * not parse or have an unhandled type. A tap posts a MessToActionBean on the default EventBus, and
 * a long press goes to onItemClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.LocationBean;
import com.tencent.qcloud.tim.uikit.MessToActionBean;
import com.ralveza.caiwoapp.R;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills only the variable part of the message row; layoutViews leaves the shared parts to
 * MessageContentHolder.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    /**
     * Card used by the product and fangyuan types; jinrongchanpin_content2 holds the part of the
     * content from the 利率: marker on, and is hidden when the content does not split into exactly
     * two parts at that marker.
     */
    private LinearLayout jinrong_chanpin;
    private TextView jinrongchanpin_title;//标题 产品名称
    private TextView jinrongchanpin_content;
    private TextView jinrongchanpin_content2;//利率
    private ImageView jinrongchanpin_imageview;
    /**
     * Card used only by the order type, always with a bundled icon.
     */
    private LinearLayout dingdan_layout;
    private TextView dingdan_layout_title;
    private TextView dingdan_layout_content;
    private ImageView dingdan_layout_imageview;

    /**
     * Card used only by the news type; its image comes from the bean's imageUrl field, not its
     * image field.
     */
    private LinearLayout caixun_layout;
    private TextView caixun_layout_title;
    private TextView caixun_layout_content;
    private ImageView caixun_layout_imageview;

    /**
     * Card used only by the card type; mingpian_namezhuye is made visible by the card branch and
     * hidden by the news branch, and no other branch touches it.
     */
    private RelativeLayout mingpian_relayout;
    private ImageView mingpian_image;//头像
    private TextView mingpian_name;//内容
    private TextView mingpian_name2;//标题
    private TextView mingpian_namezhuye;
    /**
     * Card used by the changHouse, 买卖详情 and rentHouse types.
     */
    private LinearLayout my_fangyuan_layout;
    private TextView my_fangyuan_title;
    private TextView my_fangyuan_content;
    private ImageView my_fangyuan_iamge;

    /**
     * share_layout_view takes the click and long-click listeners for the whole message. The
     * fenxiang views form the generic share card used by talentschool, location, plan and
     * huiyishi; fenxiangimage shows a downloaded picture (location only), while
     * fenxiangimage_chanpin shows a bundled drawable.
     */
    private RelativeLayout share_layout_view;
    private RelativeLayout fenxiang_app_relayout;
    private TextView fenxiangbiaoti;
    private TextView fenxiangneirong;
    private ImageView fenxiangimage;
    private ImageView fenxiangimage_chanpin;
    private TextView fenxiangneirong2;

    /**
     * Passes the row view to the base holder; the card views are looked up later, in
     * initVariableViews, not here.
     */
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    /**
     * The layout whose ids initVariableViews looks up.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.view_custom_layout;
    }

    /**
     * Looks up each card view by id in rootView, so the layout from getVariableLayout must already
     * be inside rootView. layoutVariableViews uses these fields without null checks, so each id
     * must exist in that layout.
     */
    @Override
    public void initVariableViews() {
        jinrong_chanpin = rootView.findViewById(R.id.jinrong_chanpin);
        jinrongchanpin_title = rootView.findViewById(R.id.jinrongchanpin_title);
        jinrongchanpin_content = rootView.findViewById(R.id.jinrongchanpin_content);
        jinrongchanpin_content2 = rootView.findViewById(R.id.jinrongchanpin_content2);
        jinrongchanpin_imageview = rootView.findViewById(R.id.jinrongchanpin_imageview);

        dingdan_layout = rootView.findViewById(R.id.dingdan_layout);
        dingdan_layout_title = rootView.findViewById(R.id.dingdan_layout_title);
        dingdan_layout_content = rootView.findViewById(R.id.dingdan_layout_content);
        dingdan_layout_imageview = rootView.findViewById(R.id.dingdan_layout_imageview);


        my_fangyuan_layout = rootView.findViewById(R.id.my_fangyuan_layout);
        my_fangyuan_title = rootView.findViewById(R.id.my_fangyuan_title);
        my_fangyuan_content = rootView.findViewById(R.id.my_fangyuan_content);
        my_fangyuan_iamge = rootView.findViewById(R.id.my_fangyuan_iamge);

        share_layout_view = rootView.findViewById(R.id.share_layout_view);
        fenxiang_app_relayout = rootView.findViewById(R.id.fenxiang_app_relayout);
        fenxiangbiaoti = rootView.findViewById(R.id.fenxiangbiaoti);
        fenxiangneirong = rootView.findViewById(R.id.fenxiangneirong);
        fenxiangimage = rootView.findViewById(R.id.fenxiangimage);
        fenxiangimage_chanpin = rootView.findViewById(R.id.fenxiangimage_chanpin);
        fenxiangneirong2= rootView.findViewById(R.id.fenxiangneirong2);

        mingpian_relayout= rootView.findViewById(R.id.mingpian_relayout);
        mingpian_image= rootView.findViewById(R.id.mingpian_image);
        mingpian_name= rootView.findViewById(R.id.mingpian_name);
        mingpian_namezhuye= rootView.findViewById(R.id.mingpian_namezhuye);
        mingpian_name2= rootView.findViewById(R.id.mingpian_name2);


        caixun_layout=  rootView.findViewById(R.id.caixun_layout);
        caixun_layout_title=  rootView.findViewById(R.id.caixun_layout_title);
        caixun_layout_content=  rootView.findViewById(R.id.caixun_layout_content);
        caixun_layout_imageview=  rootView.findViewById(R.id.caixun_layout_imageview);

    }

    /**
     * Adds nothing to the base binding; the custom card is filled in by layoutVariableViews.
     */
    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The element is cast without a check, so this holder must only be bound to messages whose
        // element is a TIMCustomElem.
        TIMCustomElem customElem = (TIMCustomElem) msg.getElement();
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        final String strs = new String(customElem.getData());
        // The whole payload is logged at error level on every bind.
        Log.e("aaaxxxddd","strs==="+strs);
        Gson gson = new Gson();
        // Gson returns null for empty data, and malformed JSON is read as null here. Both
        // therefore fall to the hide-everything branch below.
        final LocationBean bean = parseBean(gson, strs);

        // A payload that parses but has no type is treated like one that failed to parse: all
        // cards are hidden.
        if (bean != null && bean.getType() != null) {

            // The share card gets the title and content before the branch is chosen; branches that
            // use the share card may overwrite them, and the others hide it.
            fenxiangbiaoti.setText("" + bean.getTitle());
            fenxiangneirong.setText("" + bean.getContent());

            if (bean != null && bean.getType() != null) {
                // product and fangyuan share the financial card and differ only in the bundled
                // icon.
                if (bean.getType().equals("product") || bean.getType().equals("fangyuan")) {
                    if(bean.getType().equals("product")){
                        jinrongchanpin_title.setText("" + bean.getTitle());
                        jinrongchanpin_imageview.setImageResource(R.drawable.gongzuotai_chanpin);
                    }else{
                        jinrongchanpin_title.setText("" + bean.getTitle());
                        jinrongchanpin_imageview.setImageResource(R.drawable.fapaifangtest);
                    }
                    my_fangyuan_layout.setVisibility(View.GONE);
                    // Splits off the interest part. For the content "Loan A利率:3.5%", split gives
                    // ["Loan A", "3.5%"], length 2, so the first line shows "Loan A" and the
                    // second shows "利率:3.5%" with the marker put back. With two markers the length
                    // is 3. With the marker at the very end, split drops the trailing empty string
                    // and gives length 1. In both of those cases the whole content goes in one
                    // line and the second line is hidden.
                    if(bean.getContent().contains("利率:")){
                        String[] ss=bean.getContent().split("利率:");
                        if(ss.length==2){
                            jinrongchanpin_content.setText(ss[0]);
                            jinrongchanpin_content2.setVisibility(View.VISIBLE);
                            jinrongchanpin_content2.setText("利率:"+ss[1]);
                        }else{
                            jinrongchanpin_content.setText(bean.getContent());
                            jinrongchanpin_content2.setVisibility(View.GONE);
                        }

                    }else{
                        jinrongchanpin_content.setText(bean.getContent());
                        jinrongchanpin_content2.setVisibility(View.GONE);
                    }

                    // Only the financial card stays visible; the other containers are hidden so a
                    // card left from an earlier bind of this holder does not remain.
                    caixun_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.VISIBLE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                } else if (bean.getType().equals("changHouse") || bean.getType().equals("买卖详情")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.VISIBLE);
                    my_fangyuan_title.setText(bean.getTitle());
                    // The house card always uses the bundled product icon; no image from the
                    // payload is loaded.
                    my_fangyuan_iamge.setImageResource(R.drawable.gongzuotai_chanpin);
                    my_fangyuan_content.setText("" + bean.getContent());
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.GONE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangimage.setVisibility(View.GONE);
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);

                } else if (bean.getType().equals("rentHouse")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.VISIBLE);
                    my_fangyuan_title.setText(bean.getTitle());
                    my_fangyuan_iamge.setImageResource(R.drawable.gongzuotai_chanpin);
                    my_fangyuan_content.setText("" + bean.getContent());
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.GONE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangimage.setVisibility(View.GONE);
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                }else if (bean.getType().equals("talentschool")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.VISIBLE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangneirong.setText("" + bean.getContent());
                    fenxiangimage.setVisibility(View.GONE);
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                    //A1、F 职位显示公海样式
                    if(SpUtils.getInstance(TUIKit.getAppContext()).getputPositionTrue().equals("A1")||SpUtils.getInstance(TUIKit.getAppContext()).getputPositionTrue().equals("F")){
                        // This style puts the title in the second content line with a 公海: prefix
                        // and hides the title label; the other style puts it in the title label
                        // with a 学堂: prefix.
                        fenxiangneirong2.setText("公海:"+bean.getTitle());
                        fenxiangneirong2.setVisibility(View.VISIBLE);
                        fenxiangbiaoti.setVisibility(View.GONE);
                        fenxiangimage_chanpin.setImageResource(R.drawable.gongzuotai_jiaocheng_qingteng);
                    }else{
                        fenxiangbiaoti.setVisibility(View.VISIBLE);
                        fenxiangneirong2.setVisibility(View.GONE);
                        fenxiangbiaoti.setText("学堂:"+bean.getTitle());
                        fenxiangimage_chanpin.setImageResource(R.drawable.gongzuotai_jiaocheng);
                    }

                } else if (bean.getType().equals("location")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.VISIBLE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangbiaoti.setText("" + bean.getTitle());
                    fenxiangneirong.setText("" + bean.getContent());
                    fenxiangimage.setVisibility(View.VISIBLE);
                    fenxiangimage_chanpin.setVisibility(View.GONE);
                    // A value that contains http anywhere is loaded as given; any other value,
                    // such as a bare path, is appended to a fixed image host prefix. The c6 colour
                    // is shown while loading and on failure.
                    if(!bean.getImage().contains("http")){
                        Glide.with(TUIKit.getAppContext())
                                .load("http://www.imagehost.example/"+bean.getImage())
                                .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                .into(fenxiangimage);
                    }else{
                        Glide.with(TUIKit.getAppContext())
                                .load(bean.getImage())
                                .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                .into(fenxiangimage);
                    }

                } else if (bean.getType().equals("order")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.VISIBLE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.GONE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    mingpian_relayout.setVisibility(View.GONE);
                    dingdan_layout_title.setText(""+bean.getTitle());
                    dingdan_layout_content.setText(""+bean.getContent());
                    dingdan_layout_imageview.setVisibility(View.VISIBLE);
                    dingdan_layout_imageview.setImageResource(R.drawable.fabudingdan);
                } else if (bean.getType().equals("plan")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.VISIBLE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangbiaoti.setText("" + bean.getTitle());
                    fenxiangneirong.setText("" + bean.getContent());
                    fenxiangimage.setVisibility(View.GONE);
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                    fenxiangimage_chanpin.setImageResource(R.drawable.gongzuotai_fangan);
                } else if (bean.getType().equals("card")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    mingpian_namezhuye.setVisibility(View.VISIBLE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    mingpian_relayout.setVisibility(View.VISIBLE);
                    mingpian_name.setText("" + bean.getContent());
                    mingpian_name2.setText(bean.getTitle());
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                    fenxiangimage.setVisibility(View.GONE);
                    if(bean.getImage()==null){
                        mingpian_image.setImageResource(R.color.c6);
                    }else if(bean.getImage().contains("http")){
                        Glide.with(TUIKit.getAppContext())
                                .load(bean.getImage())
                                .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                .into(mingpian_image);
                    }else{
                        Glide.with(TUIKit.getAppContext())
                                .load("http://www.imagehost.example/"+bean.getImage())
                                .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                .into(mingpian_image);
                    }

                } else if (bean.getType().equals("huiyishi")) {
                    caixun_layout.setVisibility(View.GONE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.VISIBLE);
                    mingpian_relayout.setVisibility(View.GONE);
                    fenxiangbiaoti.setText("语音室:" + bean.getTitle());
                    fenxiangneirong.setText("" + bean.getContent());
                    fenxiangimage.setVisibility(View.GONE);
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                    fenxiangimage_chanpin.setImageResource(R.drawable.zhibojian_no_new);

                }else if(bean.getType().equals("news")){
                    caixun_layout.setVisibility(View.VISIBLE);
                    my_fangyuan_layout.setVisibility(View.GONE);
                    dingdan_layout.setVisibility(View.GONE);
                    jinrong_chanpin.setVisibility(View.GONE);
                    mingpian_namezhuye.setVisibility(View.GONE);
                    fenxiangneirong2.setVisibility(View.GONE);
                    fenxiangbiaoti.setVisibility(View.VISIBLE);
                    fenxiang_app_relayout.setVisibility(View.GONE);
                    mingpian_relayout.setVisibility(View.GONE);
                    caixun_layout_content.setText("" + bean.getContent());
                    caixun_layout_title.setText(bean.getTitle());
                    fenxiangimage_chanpin.setVisibility(View.VISIBLE);
                    fenxiangimage.setVisibility(View.GONE);
                    // Like the card branch, this branch accepts a missing image. A null URL shows the c6 colour and
                    // nothing is loaded.
                    if(bean.getImageUrl()==null){
                        caixun_layout_imageview.setImageResource(R.color.c6);
                    }else{
                        if(bean.getImageUrl().contains("http")){
                            Glide.with(TUIKit.getAppContext())
                                    .load(bean.getImageUrl())
                                    .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                    .into(caixun_layout_imageview);
                        }else{
                            Glide.with(TUIKit.getAppContext())
                                    .load("http://www.imagehost.example/"+bean.getImageUrl())
                                    .apply(new RequestOptions().error(R.color.c6).placeholder(R.color.c6))
                                    .into(caixun_layout_imageview);
                        }
                    }

                } else {
                    // Any other type string, compared case-sensitively, hides the cards.
                    hideCards();
                }
            }
        } else {
            hideCards();
        }


        // Each bind sets a new listener that replaces the old one and captures this bind's bean,
        // so a tap uses the message now shown. Each type copies the identifiers its receiver needs
        // into a MessToActionBean, mostly through the url field: productId, teachId, planId,
        // orderId, mobile, fangyuanId or linkUrl, and the title for location. A type with no
        // branch below posts nothing.
        share_layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a message that did not parse has no bean to act on, so it does nothing.
                if (bean == null || bean.getType() == null) {
                    return;
                }
                if(bean.getType().equals("product")){
                    // product sends the product id as url and an empty content.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("product");
                    bean_xx.setContent("");
                    bean_xx.setUrl(bean.getProductId());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("talentschool")) {
                    MessToActionBean bean_xx = new MessToActionBean();
                    bean_xx.setType("talentschool");
                    bean_xx.setUrl(bean.getTeachId());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("location")){
                    // location sends the title as url, together with the coordinates and content.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("location");
                    bean_xx.setUrl(bean.getTitle());
                    bean_xx.setLatitude(bean.getLatitude());
                    bean_xx.setLongitude(bean.getLongitude());
                    bean_xx.setContent(bean.getContent());
                    EventBus.getDefault().post(bean_xx);

                }else if(bean.getType().equals("plan")){
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("plan");
                    bean_xx.setUrl(bean.getPlanId());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("order")){
                    // order also sends the section id, passed through the content field.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("order");
                    bean_xx.setUrl(bean.getOrderId());
                    bean_xx.setContent(bean.getSection_id());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("card")){
                    // card sends the mobile number as url, plus the IM identifier.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("card");
                    bean_xx.setUrl(bean.getMobile());
                    bean_xx.setIm_Identifier(bean.getIm_Identifier());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("fangyuan")){
                    // fangyuan, villa, changHouse and rentHouse all send fangyuanId with
                    // coordinates; 买卖详情 is posted under the changHouse type.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("fangyuan");
                    bean_xx.setUrl(bean.getFangyuanId());
                    bean_xx.setLatitude(bean.getLatitude());
                    bean_xx.setLongitude(bean.getLongitude());
                    EventBus.getDefault().post(bean_xx);
                }
                else if(bean.getType().equals("villa")){
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("villa");
                    bean_xx.setUrl(bean.getFangyuanId());
                    bean_xx.setLatitude(bean.getLatitude());
                    bean_xx.setLongitude(bean.getLongitude());
                    EventBus.getDefault().post(bean_xx);
                }else if (bean.getType().equals("changHouse") || bean.getType().equals("买卖详情")) {
                    MessToActionBean bean_xx = new MessToActionBean();
                    bean_xx.setType("changHouse");
                    bean_xx.setUrl(bean.getFangyuanId());
                    bean_xx.setLatitude(bean.getLatitude());
                    bean_xx.setLongitude(bean.getLongitude());
                    EventBus.getDefault().post(bean_xx);
                }
                else if(bean.getType().equals("rentHouse")){
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("rentHouse");
                    bean_xx.setUrl(bean.getFangyuanId());
                    bean_xx.setLatitude(bean.getLatitude());
                    bean_xx.setLongitude(bean.getLongitude());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("huiyishi")){
                    // huiyishi sends no url; it fills the room fields from roomId, zhuchirenId,
                    // zhuxhirenName and image, and moves the title into content and the content
                    // into notice.
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("huiyishi");
                    bean_xx.setRoomId(bean.getRoomId());
                    bean_xx.setZhuboId(bean.getZhuchirenId());
                    bean_xx.setZhubiHead(bean.getImage());
                    bean_xx.setZhuboName(bean.getZhuxhirenName());
                    bean_xx.setContent(bean.getTitle());
                    bean_xx.setNotice(bean.getContent());
                    EventBus.getDefault().post(bean_xx);
                }else if(bean.getType().equals("news")){
                    MessToActionBean bean_xx=new MessToActionBean();
                    bean_xx.setType("news");
                    bean_xx.setUrl(bean.getLinkUrl());
                    EventBus.getDefault().post(bean_xx);
                }
            }
        });
        // Returning true consumes the long press, so Android does not also fire the click listener
        // for it; the message and its adapter position go to onItemClickListener when one is set.
        share_layout_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });

    }




    // 重建根布局: 时间文本在前, 消息视图在后
    @Override
    public void addMessageItemView(View view) {
        ((RelativeLayout) rootView).removeAllViews();
        ((RelativeLayout) rootView).addView(chatTimeText, 0);
        // Every earlier child is already removed, so a null view leaves the row holding only
        // chatTimeText.
        if (view != null) {
            ((RelativeLayout) rootView).addView(view, 1);
        }
    }

    /**
     * Hides the card containers and the two share labels; child views such as the images,
     * fenxiangneirong and mingpian_namezhuye keep whatever state they had.
     */
    private void hideCards() {
        caixun_layout.setVisibility(View.GONE);
        my_fangyuan_layout.setVisibility(View.GONE);
        dingdan_layout.setVisibility(View.GONE);
        jinrong_chanpin.setVisibility(View.GONE);
        fenxiangneirong2.setVisibility(View.GONE);
        fenxiangbiaoti.setVisibility(View.GONE);
        fenxiang_app_relayout.setVisibility(View.GONE);
        mingpian_relayout.setVisibility(View.GONE);
    }

    /**
     * Catches only JsonParseException and its subclasses, which cover malformed JSON and
     * mismatched field types, and turns them into null.
     */
    private static LocationBean parseBean(Gson gson, String strs) {
        try {
            return gson.fromJson(strs, LocationBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // 替换内容区域中的 View
    @Override
    public void addMessageContentView(View view) {
        // A null view leaves the current content in place; any other view becomes the frame's only
        // child.
        if (view != null) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
    }

}
