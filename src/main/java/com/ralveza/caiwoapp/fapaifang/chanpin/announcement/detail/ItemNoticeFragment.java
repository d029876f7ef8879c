package com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail;

import com.ralveza.caiwoapp.app.bean.FaYuanGongGaoBean;

/** The court announcement's page with the description of the item (标的物介绍). */
public class ItemNoticeFragment extends AnnouncementFragment {

    @Override
    String pageText(FaYuanGongGaoBean.DataBean data) {
        return data.getBdwjs();
    }
}
