package com.ralveza.caiwoapp.wallet.payment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ReChargeWayBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.CashWithdrawalActivity;
import com.ralveza.caiwoapp.wallet.adapter.BankCardAdapter;
import com.ralveza.caiwoapp.wallet.request.PayActionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for choosing the bank card used for a cash withdrawal.
 */
public class BankSelectPopup implements View.OnClickListener, ResponseListener {
    private ImageView closeButton;
    private ListView bankListView;
    private TextView titleView;
    private TextView weixinPayView;
    private TextView zhifubaoPayView;
    private View thirdPartyView;
    private CashWithdrawalActivity activity;
    private WindowManager.LayoutParams windowParams;
    private PopupWindow popupWindow;
    private View popupView;
    public List<ReChargeWayBean.DataBean.CardBean> cards = new ArrayList<>();
    private ReChargeWayBean wayBean;
    private BankCardAdapter adapter;
    private View anchorView;
    private PayActionRequest rechargeWayRequest;
    private LoadingDialog loadingDialog;

    /**
     * Creates the popup, binds its views and starts loading the cards.
     * @param activity activity host used for navigation or callbacks
     * @param anchorView view the popup is shown against
     */
    public BankSelectPopup(CashWithdrawalActivity activity, View anchorView) {
        loadingDialog = new LoadingDialog(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.initViews();
        this.loadCards();
    }

    /**
     * Requests the list of bank cards.
     */
    public void loadCards() {
        loadingDialog.showLoading();
        if (rechargeWayRequest == null) {
            rechargeWayRequest = new PayActionRequest(this, "reChargeWayHttp");
        }

        rechargeWayRequest.execute();
    }

    /**
     * Initializes view bindings for the bank selector popup.
     */
    public void initViews() {
        if (popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            popupView = inflater.inflate(R.layout.pw_select_bank, null);
            thirdPartyView = inflater.inflate(R.layout.pw_select_bank_sanfang, null);
            weixinPayView = (TextView) thirdPartyView.findViewById(R.id.select_bank_weixinzhifu);
            zhifubaoPayView = (TextView) thirdPartyView.findViewById(R.id.select_bank_zhifubaozhifu);
            weixinPayView.setOnClickListener(this);
            zhifubaoPayView.setOnClickListener(this);
            closeButton = (ImageView) popupView.findViewById(R.id.select_bank_close);
            titleView = (TextView) popupView.findViewById(R.id.tv_passText);
            titleView.setText("选择提现方式");
            bankListView = (ListView) popupView.findViewById(R.id.select_banks_listview);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0F;
                activity.getWindow().setAttributes(windowParams);
            }
        });
    }

    /**
     * Dismisses the bank selector popup.
     */
    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

    }

    /**
     * Toggles the bank selector popup and dims the host window while it is shown.
     */
    public void show() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            this.windowParams = this.activity.getWindow().getAttributes();
            this.windowParams.alpha = 0.7F;
            this.activity.getWindow().setAttributes(this.windowParams);
        }

    }

    /**
     * Releases resources used by the bank selector popup.
     */
    public void release() {
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }

            this.popupWindow = null;
        }

        if (this.activity != null) {
            this.activity = null;
        }

        if (this.windowParams != null) {
            this.windowParams = null;
        }

    }

    /**
     * Handles a network response for the bank selector popup.
     * @param response raw response body
     * @param tag request tag used to match this callback
     */
    @Override
    public void onResult(String response, String tag) {
        this.loadingDialog.hideLoading();
        if (tag.equals("reChargeWayHttp")) {
            this.wayBean = JsonUtils.fromJson(response, ReChargeWayBean.class);
            if (this.wayBean != null && this.wayBean.getCode().equals("1") && this.wayBean.getData().getCard() != null && this.wayBean.getData().getCard().size() > 0) {
                this.cards = this.wayBean.getData().getCard();
                if (this.adapter == null) {
                    this.adapter = new BankCardAdapter(this.activity, this.wayBean.getData().getCard(), this);
                    this.bankListView.setAdapter(this.adapter);
                } else {
                    this.adapter.setCards(this.cards);
                    this.adapter.notifyDataSetChanged();
                }

                ReChargeWayBean.DataBean.CardBean card = this.cards.get(this.cards.size() - 1);
                this.activity.showBankCard(card.getBank_info().getBank_icon(), card.getBankName(), String.valueOf(card.getId()), card.getBank_no(), card.getCardTypeName());
                if (this.wayBean.getData().getCard().isEmpty()) {
                    ((LinearLayout.LayoutParams) this.bankListView.getLayoutParams()).height = (int) this.activity.getResources().getDimension(R.dimen.space_size_70);
                } else if (this.wayBean.getData().getCard().size() == 1) {
                    ((LinearLayout.LayoutParams) this.bankListView.getLayoutParams()).height = (int) this.activity.getResources().getDimension(R.dimen.space_size_130);
                } else if (this.wayBean.getData().getCard().size() == 2) {
                    ((LinearLayout.LayoutParams) this.bankListView.getLayoutParams()).height = (int) this.activity.getResources().getDimension(R.dimen.space_size_195);
                } else {
                    ((LinearLayout.LayoutParams) this.bankListView.getLayoutParams()).height = (int) this.activity.getResources().getDimension(R.dimen.space_size_260);
                }
            }
        }

    }

    /**
     * Closes the popup and passes the chosen card to the activity.
     * @param bankIcon icon of the selected bank
     * @param bankName value describing the selected bank
     * @param id identifier of the selected card
     * @param bankNo card number
     * @param cardType card type name
     */
    public void selectCard(String bankIcon, String bankName, String id, String bankNo, String cardType) {
        this.dismiss();
        this.activity.showBankCard(bankIcon, bankName, id, bankNo, cardType);
    }

    @Override
    /**
     * Handles click events for controls in the bank selector popup.
     * @param v view involved in the event
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_bank_weixinzhifu:
                this.dismiss();
                break;
            case R.id.select_bank_zhifubaozhifu:
                this.dismiss();
        }
    }
}
