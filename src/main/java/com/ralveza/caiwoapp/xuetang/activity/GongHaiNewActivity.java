/*
 * Hosts a single list page, supplied by XueTangHomeSource through HomeTabPagerAdapter, in a
 * NonSlipViewPgaer below a header with create, filter and search buttons. The layout's tab group
 * is hidden and left without a listener, so only that one page is shown. The static mode field
 * picks between two variants. When it is 0, search sends type "1" and filter posts the
 * "gonghai_hangye_shaixuan" event; any other value sends type "2" and posts
 * "gonghai_haoyou_shaixuan". Filter taps go out over EventBus as GongHaiEventBean for whichever
 * subscriber handles that type, and this activity does not register itself.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.customview.NonSlipViewPgaer;
import com.ralveza.caiwoapp.home.adapter.HomeTabPagerAdapter;
import com.ralveza.caiwoapp.home.base.TwoTabProvider;
import com.ralveza.caiwoapp.xuetang.util.XueTangHomeSource;
import com.jaeger.library.StatusBarUtil;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class GongHaiNewActivity extends FragmentActivity implements View.OnClickListener{

    private RadioGroup tabGroup;
    private NonSlipViewPgaer viewPager;
    private TwoTabProvider listFragment;
    private ImageView filterBtn, createBtn, searchBtn;
    /**
     * Static, so a single value is shared by every instance; this class only reads it, and it
     * starts at 0.
     */
    public static int mode = 0;
    public RelativeLayout commentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark status-bar icons on a white status bar, set before the content view is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
        setContentView(R.layout.frag_homepage_gonghai2);

        commentLayout = findViewById(R.id.more_groups3_pinglun);

        filterBtn = findViewById(R.id.chuangjian_xuetang_shaixun_icon);
        filterBtn.setOnClickListener(this);
        createBtn = findViewById(R.id.chuangjian_xuetang_icon);
        createBtn.setOnClickListener(this);
        searchBtn = (ImageView) findViewById(R.id.view_header_right_two_Img_gonghai2);
        searchBtn.setOnClickListener(this);
        searchBtn.setVisibility(View.VISIBLE);

        tabGroup = (RadioGroup) findViewById(R.id.fragemnt_tongxunlu_Rg);
        tabGroup.setVisibility(View.GONE);
        tabGroup.setOnCheckedChangeListener(null);
        initPager();
    }

    private void initPager() {
        listFragment = new XueTangHomeSource();
        viewPager = (NonSlipViewPgaer) findViewById(R.id.fragemnt_tongxunlu_viewpager);
        // An offscreen limit of 1 keeps one neighbouring page alive beside the visible one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new HomeTabPagerAdapter(getSupportFragmentManager(), listFragment, true));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chuangjian_xuetang_icon:
                // Creating requires a network connection, and without one only a toast appears.
                // The create screen is started for a result with request code 306.
                if(NetUtils.hasNetwork(MyApplication.getInstance())){
                    Intent intent = new Intent(this, CreateGongHaiActivity.class);
                    startActivityForResult(intent, 306);
                }else{
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
                break;
            case R.id.view_header_right_two_Img_gonghai2:
                Intent intent = new Intent(this, GongHaiSearchPageActivity.class);
                Bundle bundle = new Bundle();
                // The search screen receives "1" for mode 0 and "2" for any other mode, and passes
                // that value on to its results screen.
                if (mode == 0){
                    bundle.putString("type","1");
                }else {
                    bundle.putString("type","2");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chuangjian_xuetang_shaixun_icon:
                if (mode == 0){
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("gonghai_hangye_shaixuan");
                    EventBus.getDefault().post(gongHaiEventBean);
                }else {
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("gonghai_haoyou_shaixuan");
                    EventBus.getDefault().post(gongHaiEventBean);
                }
                break;
            case R.id.kehu_qudao_search_img:
                openSearch();
                break;
            default:
                break;
        }
    }

    public void openSearch() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
