/*
 * Sends a collect request for one house and updates the calling detail screen when the server
 * answers. Each constructor stores one of two activity types, leaves the other null, and sends the
 * request straight away, so creating the helper is itself the action. A loading dialog is shown
 * before each request and hidden when the tagged reply reaches onResult, whether or not the code
 * is "1". The single CollectionHttp is created on first use and reused by later sendCollect calls.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.collection;

import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.http.CollectionHttp;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CollectionHelper implements ResponseListener {
    private ChangeDetailActivity changeActivity;
    private ZuLinDetailActivity zuLinActivity;
    private LoadingDialog loadingDialog;
    private CollectionHttp request;
    /**
     * Stays "" only until a constructor stores the caller's unid; every request sends this value.
     */
    private String unid="";
    public CollectionHelper(ChangeDetailActivity activity, String unid, String isCollction){
        changeActivity = activity;
        this.unid=unid;
        loadingDialog = new LoadingDialog(changeActivity);
        sendCollect(isCollction);
    }

    public CollectionHelper(ZuLinDetailActivity activity,String unid,String isCollction){
        this.zuLinActivity = activity;
        this.unid=unid;
        loadingDialog = new LoadingDialog(zuLinActivity);
        sendCollect(isCollction);
    }

    /**
     * collect goes out unchanged as is_collection; its value is not checked here.
     */
    public void sendCollect(String collect) {
        loadingDialog.showLoading();

        if (request==null){
            // The tag "ColoectionHttp" must stay spelled the same as in onResult, or replies are
            // dropped.
            request=new CollectionHttp(this,"ColoectionHttp");
        }

        request.setIsCollection(collect);
        request.setUnid(unid);
        request.execute();
    }

    @Override
    public void onResult(String data, String requestTag) {
        if(requestTag.equals("ColoectionHttp")){
            BaseBean baseBean = JsonUtils.fromJson(data,BaseBean.class);
            if(baseBean.getCode().equals("1")){
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
                // Only one activity field is non-null, so this branch follows whichever
                // constructor built the helper.
                if (changeActivity!=null){
                    // Success only moves collectState from 0 to 1 and relabels to "已收录"; a status
                    // already at 1 is left alone.
                    if (changeActivity.collectState==0){
                        changeActivity.collectState=1;
                        changeActivity.updateCollectStatus();
                        changeActivity.collectButton.setText("已收录");
                    }
                }else if (zuLinActivity!=null){
                    if (zuLinActivity.collectState==0){
                        zuLinActivity.collectState=1;
                        zuLinActivity.updateCollectionState();
                        zuLinActivity.collectButton.setText("已收录");
                    }
                }
            }else {
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
            // The dialog is hidden only for the matching tag; a reply under any other tag leaves
            // it showing.
            loadingDialog.hideLoading();
        }
    }

}
