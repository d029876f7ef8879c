package com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail;

import com.ralveza.caiwoapp.app.bean.FaYuanGongGaoBean;

/** The court announcement's page with the bidding rules (竞买须知). */
public class AuctionRulesFragment extends AnnouncementFragment {

    @Override
    String pageText(FaYuanGongGaoBean.DataBean data) {
        return data.getJmxz();
    }
}
