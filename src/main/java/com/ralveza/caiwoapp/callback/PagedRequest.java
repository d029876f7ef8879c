/*
 * Base for list requests that send a page number and a page size of 20 as the "page" and
 * "per_page" parameters. loadFirstPage resets to page 1, and loadNextPage moves one page ahead
 * before calling execute. Both send only when PhoneUtils reports network type 1, 2 or 3; otherwise
 * they show a toast and leave the page number alone.
 */
package com.ralveza.caiwoapp.callback;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public abstract class PagedRequest extends BaseRequest {
    private int page = 1;
    private int pageSize = 20;

    public PagedRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    public void loadFirstPage() {
        if (isNetworkAvailable()) {
            page = 1;
            execute();
        } else {
            ToastUtil.toastShortMessage("网络不可用，请检查后重试");
        }

    }

    public void loadNextPage() {
        if (isNetworkAvailable()) {
            // Advances before sending; failed steps it back when the send fails.
            page ++;
            execute();
        } else {
            ToastUtil.toastShortMessage("网络不可用，请检查后重试");
        }
    }

    /** A failed next page is asked for again by the next loadNextPage. */
    @Override
    protected void failed() {
        if (page > 1) page--;
    }

    private boolean isNetworkAvailable(){
        int networkType = PhoneUtils.getNetworkType(MyApplication.getInstance());
        return  (networkType==1||networkType==2||networkType==3)?true:false;
    }

    @Override
    public void addParams() {
        // Both values are sent as strings: page 3 goes as "3" and per_page as "20".
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
    }
}
