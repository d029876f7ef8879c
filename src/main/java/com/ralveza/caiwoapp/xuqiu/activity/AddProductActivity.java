package com.ralveza.caiwoapp.xuqiu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralveza.caiwoapp.app.bean.ChanPinLiLvBean;
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;

import java.util.List;

/**
 * Uploads a new finance product: the edit screen (UpdateProductActivity, same layout, same
 * product/add request) started without a product id, so nothing is loaded and the request creates
 * the product. The members below are the names its popups and adapters use for this host.
 */
public class AddProductActivity extends UpdateProductActivity {
    public List<String> areaList, termList;
    public List<ProductLiLvBean> rateBeans;
    public List<ChanPinLiLvBean> rateResultBeans;
    public TextView loanTypeText, mortgageRateText, receivableText;
    public int selectedIndex;
    public String gradeType = "", submitFlag = "yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaList = houseDistrictParts;
        termList = selectedTerms;
        rateBeans = lilvItems;
        rateResultBeans = allRateItems;
        loanTypeText = loanTypeView;
        mortgageRateText = mortgageRateView;
        receivableText = affordableView;
    }

    /** A new product has nothing to load. */
    @Override
    public void loadProductDetail() {
    }

    public void onTimeSelected(String time) {
        onRateTimeSelected(time);
    }

    public void showRateInput(String rateTime) {
        showRateTimeDialog(rateTime);
    }

    public void showMonthInputDialog() {
        showMonthDialog();
    }

    public void showDayInputDialog() {
        showDayDialog();
    }

    public void showAmountDialog() {
        showMortgagePicker();
    }

    public void updateRateList(List<String> terms) {
        applyLilvUpdate(terms, lilvItems);
    }

    /** The composite rate chosen in the rate popups ("" clears it). */
    public void refreshMonthRates(String rate) {
        ((TextView) findViewById(com.ralveza.caiwoapp.R.id.zonghelilv_select)).setText(rate);
    }

    public void applyCompositeRate(String rate) {
        refreshMonthRates(rate);
    }

    public void updateAreaText() {
        joinHouseDistrict();
    }

    public void clearAreaText() {
        clearHouseDistrict();
    }

    public void removeIntroVoice(int position) {
        removeDescriptionVoice(position);
    }

    public void removeAdvantageVoice(int position) {
        removeUsageVoice(position);
    }

    public void removeProcessVoice(int position) {
        removeFlowVoice(position);
    }

    public void removeImage(int position) {
        imageUrls.remove(position);
    }
}
