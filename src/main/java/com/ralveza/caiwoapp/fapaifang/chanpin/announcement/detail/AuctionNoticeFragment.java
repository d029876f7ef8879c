package com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail;

import com.ralveza.caiwoapp.app.bean.FaYuanGongGaoBean;

/** The court announcement's page with the auction notice (竞买公告). */
public class AuctionNoticeFragment extends AnnouncementFragment {

    @Override
    String pageText(FaYuanGongGaoBean.DataBean data) {
        return data.getJmgg();
    }
}
