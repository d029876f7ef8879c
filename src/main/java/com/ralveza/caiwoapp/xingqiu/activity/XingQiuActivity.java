/*
 * Shows a matching screen that places users from a server list on a planet view and sends taps on
 * to other screens. onCreate sets up a full-screen status bar and a white header. It shows one of
 * four section layouts chosen by the stored section id, starts the users request, and builds the
 * planet from the still-empty list. onResult swaps in the parsed list and rebuilds the planet.
 * Tapping a planet tag runs an IM friendship check that opens either a chat or a friend-validation
 * screen. onDestroy cancels the pending request.
 */
package com.ralveza.caiwoapp.xingqiu.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.XingQiuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinChanPinActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.soult.view.SoulPlanetsView;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xingqiu.adapter.SoulPlanetAdapter;
import com.ralveza.caiwoapp.xingqiu.anli.ChanPinAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.FaPaiAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.MaiMaiAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.anli.ZuLinAnLiActivity;
import com.ralveza.caiwoapp.xingqiu.chanpin.activity.XingQiuChanPinActivity;
import com.ralveza.caiwoapp.xingqiu.http.ShowUsersRequest;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuFaPaiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuMaiMaiActivity;
import com.ralveza.caiwoapp.xingqiu.maimai.XingQiuZuLinActivity;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class XingQiuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView rightText;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private ImageView maimaiImage;
    private ImageView chanpinImage;
    private ImageView zulinImage;
    private TextView searchText;
    private ImageView fapaiImage;
    /**
     * Overwritten in onCreate with the stored section id, which picks the visible section layout.
     */
    private String sectionId = "";
    private LinearLayout jinrongLayout;
    private LinearLayout maimaiLayout;
    private LinearLayout zulinLayout;
    private LinearLayout fapaiLayout;
    private ImageView maimaiOnMaimaiImage;
    private ImageView chanpinOnMaimaiImage;
    private ImageView zulinOnMaimaiImage;
    private ImageView fapaiOnMaimaiImage;
    private ImageView zulinOnZulinImage;
    private ImageView chanpinOnZulinImage;
    private ImageView maimaiOnZulinImage;
    private ImageView fapaiOnZulinImage;
    private ImageView fapaiOnFapaiImage;
    private ImageView chanpinOnFapaiImage;
    private ImageView maimaiOnFapaiImage;
    private ImageView zulinOnFapaiImage;
    private View spaceView;
    /**
     * Status bar height in pixels, filled by initStatusBarHeight; it stays 0 if the reflection
     * lookup fails.
     */
    public int statusBarHeight;
    private RelativeLayout soulPlanetLayout;
    private ImageView haloImage;
    /**
     * Starts empty so the planet can be built before the server answers; onResult replaces the
     * whole list rather than adding to it.
     */
    private List<XingQiuBean.DataBean> beans = new ArrayList<>();
    /**
     * Created on the first requestData call and cleared in onDestroy.
     */
    private ShowUsersRequest presenter;

    /**
     * 沉浸式状态栏的实现
     */
    public void initStatusBar() {
        // setStatusBarColor and the insets callback need API 21, so older devices keep the normal
        // status bar and no overlap occurs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decor = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(option);
            decor.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The view applies the default insets first, then the top inset is replaced
                    // with 0 so content lays out under the status bar; left, right and bottom
                    // insets are kept as given.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for insets to be dispatched again so the listener also takes effect on the
            // current layout pass.
            ViewCompat.requestApplyInsets(decor);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run before setContentView, and statusBarHeight must be known before the spacer
        // below is sized.
        initStatusBar();
        initStatusBarHeight();
        setContentView(R.layout.activity_xingqiu);
        spaceView = findViewById(R.id.toubu_juli_viewspace);//占位布局
        LinearLayout.LayoutParams lp_space = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Because the top inset is zeroed, this spacer pushes the page down by the status bar
        // height; if the lookup failed, the height is 0 and the header sits under the status bar.
        lp_space.height = statusBarHeight;
        spaceView.setLayoutParams(lp_space);
        haloImage = (ImageView) findViewById(R.id.guanghuang_quan_imgae);
        RelativeLayout.LayoutParams lp_halo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is the screen width minus the space_size_85 dimension in pixels; for example,
        // a 1080 px wide screen with that dimension at 255 px gives a top margin of 825 px, plus a
        // 10 px right margin.
        lp_halo.setMargins(0, (int) (MyApplication.getScreenWidth() - getResources().getDimension(R.dimen.space_size_85)), 10, 0);
        haloImage.setLayoutParams(lp_halo);

        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        // Transparent header so the screen background shows through, with white back icon and
        // texts to match.
        headerLayout.setBackgroundResource(R.color.transparent);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setImageResource(R.drawable.baisefanhuijian);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setTextColor(Color.parseColor("#ffffff"));
        rightText.setText("产品库");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleText.setText("智能匹配");

        chanpinImage = (ImageView) findViewById(R.id.xingqiu_chanpin_imageview);
        chanpinImage.setOnClickListener(this);
        maimaiImage = (ImageView) findViewById(R.id.xingqiu_maimai_imageview);
        maimaiImage.setOnClickListener(this);
        zulinImage = (ImageView) findViewById(R.id.xingqiu_zulin_imageview);
        zulinImage.setOnClickListener(this);
        searchText = (TextView) findViewById(R.id.sousuo_zhanshianli);
        searchText.setOnClickListener(this);

        fapaiImage = (ImageView) findViewById(R.id.xingqiu_fapai_imageview);
        fapaiImage.setOnClickListener(this);

        jinrongLayout = (LinearLayout) findViewById(R.id.jinrong_layout);
        maimaiLayout = (LinearLayout) findViewById(R.id.maimai_layout);
        zulinLayout = (LinearLayout) findViewById(R.id.zulin_layout);
        fapaiLayout = (LinearLayout) findViewById(R.id.fapai_layout);

        // Each section layout has its own copy of the four category buttons; onClick routes every
        // copy of a category to the same screen.
        maimaiOnMaimaiImage = (ImageView) findViewById(R.id.xingqiu_maimai_imageview_maimai);
        chanpinOnMaimaiImage = (ImageView) findViewById(R.id.xingqiu_chanpin_imageview_maimai);
        zulinOnMaimaiImage = (ImageView) findViewById(R.id.xingqiu_zulin_imageview_maimai);
        fapaiOnMaimaiImage = (ImageView) findViewById(R.id.xingqiu_fapai_imageview_maimai);
        maimaiOnMaimaiImage.setOnClickListener(this);
        chanpinOnMaimaiImage.setOnClickListener(this);
        zulinOnMaimaiImage.setOnClickListener(this);
        fapaiOnMaimaiImage.setOnClickListener(this);

        zulinOnZulinImage = (ImageView) findViewById(R.id.xingqiu_zulin_imageview_zulin);
        chanpinOnZulinImage = (ImageView) findViewById(R.id.xingqiu_chanpin_imageview_zulin);
        maimaiOnZulinImage = (ImageView) findViewById(R.id.xingqiu_maimai_imageview_zulin);
        fapaiOnZulinImage = (ImageView) findViewById(R.id.xingqiu_fapai_imageview_zulin);
        zulinOnZulinImage.setOnClickListener(this);
        chanpinOnZulinImage.setOnClickListener(this);
        maimaiOnZulinImage.setOnClickListener(this);
        fapaiOnZulinImage.setOnClickListener(this);

        fapaiOnFapaiImage = (ImageView) findViewById(R.id.xingqiu_fapai_imageview_fapai);
        chanpinOnFapaiImage = (ImageView) findViewById(R.id.xingqiu_chanpin_imageview_fapai);
        maimaiOnFapaiImage = (ImageView) findViewById(R.id.xingqiu_maimai_imageview_fapai);
        zulinOnFapaiImage = (ImageView) findViewById(R.id.xingqiu_zulin_imageview_fapai);
        fapaiOnFapaiImage.setOnClickListener(this);
        chanpinOnFapaiImage.setOnClickListener(this);
        maimaiOnFapaiImage.setOnClickListener(this);
        zulinOnFapaiImage.setOnClickListener(this);

        // Only ids "2", "3", "4" and "8" are handled; any other value leaves all four section
        // layouts untouched by this code.
        sectionId = SpUtils.getInstance(this).getSection_id();
        if (sectionId.equals("2")) {
            jinrongLayout.setVisibility(View.VISIBLE);
        } else if (sectionId.equals("3")) {
            maimaiLayout.setVisibility(View.VISIBLE);
        } else if (sectionId.equals("4")) {
            zulinLayout.setVisibility(View.VISIBLE);
        } else if (sectionId.equals("8")) {
            fapaiLayout.setVisibility(View.VISIBLE);
        }

        // The planet is set up at once with the empty list, and onResult sets it up again after
        // data arrives.
        requestData();
        initSoulPlanets();
    }

    public void requestData() {
        // One request object is reused. Its tag must match the one checked in onResult.
        if (presenter==null){
            presenter = new ShowUsersRequest(this, "xingQiuHttp");
        }
        // Runs the request on every call, reusing the one request object.
        presenter.execute();
    }

    public void initSoulPlanets() {
        soulPlanetLayout = (RelativeLayout) findViewById(R.id.soulPlanetView_relayout);
        SoulPlanetsView planetView = (SoulPlanetsView) findViewById(R.id.soulPlanetView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The planet container is a square whose side is the screen width minus the space_size_80
        // dimension.
        lp.width = (int) (MyApplication.getScreenWidth() - getResources().getDimension(R.dimen.space_size_80));
        lp.height = (int) (MyApplication.getScreenWidth() - getResources().getDimension(R.dimen.space_size_80));
        soulPlanetLayout.setLayoutParams(lp);
        // A new adapter and click listener are attached each time, holding the list the field
        // refers to right now.
        planetView.setAdapter(new SoulPlanetAdapter(beans));
        planetView.setOnTagClickListener(new SoulPlanetsView.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                // Reads the field at click time; it matches the adapter's list because onResult
                // replaces the field and rebuilds the adapter together.
                String im_Identifier = beans.get(position).getIm_Identifier();
                // Taps on the signed-in user's own entry, compared by IM identifier, do nothing.
                if (!im_Identifier.equals(SpUtils.getInstance(MyApplication.getInstance()).getImUsername())) {
                    openChatOrValidate(im_Identifier, beans.get(position).getShow_user_name(), beans.get(position).getMobile());
                }
            }
        });

    }

    public void openChatOrValidate(final String imIdentifier, final String userName, final String mobile) {
        // Exactly one user is checked, so the result list is read only at index 0 below.
        List<String> list = new ArrayList<>();
        list.add(imIdentifier);
        TIMFriendCheckInfo friendCheckInfo = new TIMFriendCheckInfo();
        friendCheckInfo.setUsers(list);                                                              //设置需要检测的用户列表
        // The check type set here decides which result types come back; handleFriendResult
        // compares against 3.
        friendCheckInfo.setCheckType(2);                                                             //设置校验关系类型
        TIMFriendshipManager.getInstance().checkFriends(friendCheckInfo, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                // On error the check is not sent again; a message is shown instead, so this flow
                // only moves on after a success.
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onSuccess(Object checkResults) {
                // The callback is raw, so the result arrives as Object and is cast to the list of
                // check results.
                handleFriendResult((List<TIMCheckFriendResult>) checkResults);
            }

            public void handleFriendResult(List<TIMCheckFriendResult> result) {
                // Result type 3 opens the chat details screen; every other result type opens the
                // validation screen.
                if ((result.get(0)).getResultType() == 3) {
                    // 是双向好友
                    Intent intent = new Intent(XingQiuActivity.this, ChannelDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    // The IM identifier is passed under both user_id and identifier.
                    bundle.putString("userName", userName);
                    bundle.putString("user_id", imIdentifier);
                    bundle.putString("identifier", imIdentifier);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //不是好友
                    Intent intent = new Intent(XingQiuActivity.this, InitiateValidationActivity.class);
                    Bundle bundle2 = new Bundle();
                    // The validation screen receives the mobile number as customer_id, plus a
                    // fixed label naming this screen as the source of the request.
                    bundle2.putString("customer_id", mobile);
                    bundle2.putString("laiyuan", "通过智能匹配添加");
                    intent.putExtras(bundle2);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The four category targets each have four button ids: the main row plus one copy inside
        // each section layout.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.xingqiu_chanpin_imageview:
            case R.id.xingqiu_chanpin_imageview_maimai:
            case R.id.xingqiu_chanpin_imageview_zulin:
            case R.id.xingqiu_chanpin_imageview_fapai:
                Intent intent = new Intent(this, XingQiuChanPinActivity.class);
                startActivity(intent);
                break;
            case R.id.xingqiu_maimai_imageview:
            case R.id.xingqiu_maimai_imageview_maimai:
            case R.id.xingqiu_maimai_imageview_zulin:
            case R.id.xingqiu_maimai_imageview_fapai:
                Intent intent2 = new Intent(this, XingQiuMaiMaiActivity.class);
                startActivity(intent2);
                break;
            case R.id.xingqiu_zulin_imageview:
            case R.id.xingqiu_zulin_imageview_maimai:
            case R.id.xingqiu_zulin_imageview_zulin:
            case R.id.xingqiu_zulin_imageview_fapai:
                Intent intent3 = new Intent(this, XingQiuZuLinActivity.class);
                startActivity(intent3);
                break;
            case R.id.sousuo_zhanshianli:
                // Reads the section id again from SpUtils instead of the field, using the same
                // four ids as onCreate; any other id makes the tap do nothing.
                if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("2")) {
                    Intent intent13 = new Intent(this, ChanPinAnLiActivity.class);
                    startActivity(intent13);
                } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("3")) {
                    Intent intent13 = new Intent(this, MaiMaiAnLiActivity.class);
                    startActivity(intent13);
                } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("4")) {
                    Intent intent13 = new Intent(this, ZuLinAnLiActivity.class);
                    startActivity(intent13);
                } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("8")) {
                    Intent intent13 = new Intent(this, FaPaiAnLiActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.id.view_header_rightTx:
                    // Same section mapping, here opening that section's product library screen.
                    if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("2")) {
                        Intent intent1 = new Intent(this, JinRongChanPinActivity.class);
                        startActivity(intent1);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("3")) {
                        Intent intent1 = new Intent(this, MaiMaiChanPinActivity.class);
                        startActivity(intent1);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("4")) {
                        Intent intent1 = new Intent(this, ZuLinChanPinActivity.class);
                        startActivity(intent1);
                    } else if (SpUtils.getInstance(MyApplication.getInstance()).getSection_id().equals("8")) {
                        Intent intent1 = new Intent(this, FaPaiChanPinKuActivity.class);
                        startActivity(intent1);
                    }
                break;
            case R.id.xingqiu_fapai_imageview:
            case R.id.xingqiu_fapai_imageview_maimai:
            case R.id.xingqiu_fapai_imageview_zulin:
            case R.id.xingqiu_fapai_imageview_fapai:
                Intent intent5 = new Intent(this, XingQiuFaPaiActivity.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * 根据反射的原理获取 状态栏的高度
     */
    private void initStatusBarHeight() {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        java.lang.reflect.Field field = null;
        int resourceId = 0;
        try {
            // Loads the platform's internal dimen class by name; the public field's value is a
            // resource id, not a pixel size.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field holds an int, which is turned into text and parsed back, then resolved to
            // pixels through the resources.
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String result, String tag) {
        // Only responses carrying the tag given in requestData are handled.
        if (tag.equals("xingQiuHttp")){
            XingQiuBean bean = JsonUtils.fromJson(result, XingQiuBean.class);
            // Only code "1" updates the list; other codes are ignored, and the planet keeps
            // showing the previous list.
            if (bean.getCode().equals("1")){
                beans = bean.getData();
                initSoulPlanets();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding request and drops the reference, so a later requestData call
        // would create a new one.
        if (presenter!=null){
            presenter.cancel();
            presenter = null;
        }
    }

}
