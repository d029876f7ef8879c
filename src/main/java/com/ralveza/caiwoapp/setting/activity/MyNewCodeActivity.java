/*
 * Builds the pager of invite-code cards and fills it from a single request object that is reused
 * for every call. onCreate asks with no act. changeCode asks again with the typed code as the act.
 * Each reply goes through onResult, which rebuilds the card list and hands it to the adapter. The
 * header's right button snapshots the card the adapter reports as current into a bitmap for the
 * share popup. Both popups are created on first use against rootLayout and after that are only
 * toggled. onDestroy cancels the request.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MyCodeBean;
import com.ralveza.caiwoapp.app.bean.MyCodeListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.adapter.InviteCodePagerAdapter;
import com.ralveza.caiwoapp.setting.request.MyQrcodeRequest;
import com.ralveza.caiwoapp.setting.view.ChangeCodePopup;
import com.ralveza.caiwoapp.setting.view.StackPageTransformer;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My invite code / QR card: one card per business section (finance, buy/sell, rental, auction),
 * each with its invite code and QR image from member/MyQrcode. The current card can be shared as
 * an image; a new invite code is sent as the request's act.
 */
public class MyNewCodeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /** Card backgrounds in the order the server lists the codes. */
    private static final String[] TYPES = {"jinrong", "maimai", "zulin", "fapai"};

    private View rootLayout;
    private TextView unitText;
    private ViewPager codePager;
    private InviteCodePagerAdapter codeAdapter;
    /**
     * Starts empty so the adapter has a list before the first reply arrives; onResult replaces
     * this reference rather than filling the list in place.
     */
    private List<MyCodeListBean> codes = new ArrayList<>();
    /**
     * Created lazily in requestCodes and kept for reuse; onDestroy cancels it and sets it back to
     * null.
     */
    private MyQrcodeRequest qrcodeRequest;
    private ChangeCodePopup changeCodePopup;
    private ShareImagePopup sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_code);
        rootLayout = findViewById(R.id.my_new_code_root);
        ((TextView) findViewById(R.id.view_header_title_Tx)).setText("我的二维码");
        findViewById(R.id.view_header_back_Img).setOnClickListener(this);
        findViewById(R.id.view_header_right_one_Img).setOnClickListener(this);
        findViewById(R.id.my_new_code_change).setOnClickListener(this);
        unitText = (TextView) findViewById(R.id.my_new_code_unit);
        // The unit passed by the caller shows at once; a non-empty user_unit in a later reply
        // overwrites it.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("user_unit") != null) {
            unitText.setText(getIntent().getExtras().getString("user_unit"));
        }
        codePager = (ViewPager) findViewById(R.id.my_new_code_pager);
        codeAdapter = new InviteCodePagerAdapter(this, codes);
        codePager.setAdapter(codeAdapter);
        codePager.setPageTransformer(true, new StackPageTransformer(codePager));
        // A null act asks for the existing codes without sending a new invite code.
        requestCodes(null);
    }

    private void requestCodes(String act) {
        if (qrcodeRequest == null) {
            qrcodeRequest = new MyQrcodeRequest(this, "myQrcode");
        }
        // The act is set on every call, so a later call with null clears the code sent by an
        // earlier change.
        qrcodeRequest.setAct(act);
        qrcodeRequest.execute();
    }

    /**
     * Called by ChangeCodePopup with the code typed there.
     */
    public void changeCode(String code) {
        // The code is trimmed before both the empty check and the send, so a code made only of
        // spaces gets the prompt toast and no request is sent.
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtil.toastShortMessage("请输入邀请码");
            return;
        }
        requestCodes(code.trim());
    }

    @Override
    public void onResult(String result, String tag) {
        MyCodeBean bean = JsonUtils.fromJson(result, MyCodeBean.class);
        // Only a code of "1" together with a data object counts as success; anything else shows
        // the server's message and leaves the current cards untouched.
        if (!"1".equals(bean.getCode()) || bean.getData() == null) {
            ToastUtil.toastShortMessage(bean.getMsg());
            return;
        }
        MyCodeBean.DataBean data = bean.getData();
        if (!TextUtils.isEmpty(data.getUser_unit())) {
            unitText.setText(data.getUser_unit());
        }
        List<MyCodeListBean> cards = new ArrayList<>();
        // Cards are built per picture, so a missing picture list means the pager ends up with no
        // cards at all.
        List<String> pictures = data.getQrcode_pic() != null ? data.getQrcode_pic() : new ArrayList<String>();
        // At most one card is made per TYPES entry. For example, with 5 pictures and 3 invite
        // codes, 4 cards are made, and the fourth gets an empty invite code.
        for (int i = 0; i < pictures.size() && i < TYPES.length; i++) {
            MyCodeListBean card = new MyCodeListBean();
            card.setType(TYPES[i]);
            card.setErweima(pictures.get(i));
            card.setYaoqingma(data.getInvite_code() != null && i < data.getInvite_code().size() ? data.getInvite_code().get(i) : "");
            cards.add(card);
        }
        codes = cards;
        // The adapter gets the new list, so the pager shows exactly the cards of the latest reply.
        codeAdapter.setCodes(codes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_one_Img:
                View card = codeAdapter.getCurrentView();
                // A card not yet laid out has zero size, and Bitmap.createBitmap rejects a zero
                // width or height, so the share is skipped.
                if (card == null || card.getWidth() == 0 || card.getHeight() == 0) {
                    break;
                }
                // The bitmap matches the card's size in pixels and the card draws itself into it,
                // so the shared image is the card as it looks on screen.
                Bitmap image = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
                card.draw(new Canvas(image));
                // Created once and reused for every later share.
                if (sharePopup == null) {
                    sharePopup = new ShareImagePopup(this, rootLayout);
                }
                sharePopup.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入示例平台", "", image);
                sharePopup.togglePopup();
                break;
            case R.id.my_new_code_change:
                if (changeCodePopup == null) {
                    changeCodePopup = new ChangeCodePopup(this, rootLayout);
                }
                changeCodePopup.toggleShowing();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled along with the screen, because onResult touches this
        // activity's views and adapter.
        if (qrcodeRequest != null) {
            qrcodeRequest.cancel();
            qrcodeRequest = null;
        }
    }
}
