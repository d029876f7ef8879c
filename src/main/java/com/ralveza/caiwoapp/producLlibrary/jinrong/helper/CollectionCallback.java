/*
 * Sends a collect request for one product from the product detail screen and applies the server's
 * reply to that screen. Building the callback shows a loading dialog and fires the request at once
 * through toggleCollection. toggleCollection keeps one ToCollectionRequest tagged "ColoectionHttp"
 * and refills its id and flag before each execute. onResult handles only that tag: it hides the
 * dialog, parses a BaseBean and, on code "1", updates the detail activity; the server message is
 * toasted either way.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.helper;

import android.content.Context;

import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductListAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.ToCollectionRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CollectionCallback implements ResponseListener {
    private Context context;
    private LoadingDialog loadingDialog;
    private ProductListAdapter adapter;
    private int position;
    private String productId = "";
    private ProductDeatilsNewActivity activity;

    public CollectionCallback(ProductDeatilsNewActivity activity,String productId,String isCollection){
        this.activity = activity;
        this.productId = productId;
        loadingDialog = new LoadingDialog(activity);
        // Construction alone sends the first request with the given flag, so no separate call is
        // needed.
        toggleCollection(isCollection);
    }

    public void toggleCollection(String isCollection){
        loadingDialog.showLoading();
        if (request == null){
            // Created once and reused; the tag given here must equal the one onResult compares, or
            // replies are ignored.
            request = new ToCollectionRequest(this,"ColoectionHttp");
        }
        request.setIsCollection(isCollection);
        request.setProductId(productId);
        request.execute();

    }

    private ToCollectionRequest request;

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("ColoectionHttp")){
            loadingDialog.hideLoading();

            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);

            // Only code "1" counts as success; any other code skips the state changes and only
            // shows the message.
            if (baseBean.getCode().equals("1")){
                if (adapter != null){
                    if (adapter.products.get(position).getIs_collection() == 0){
                        adapter.products.get(position).setIs_collection(1);

                        adapter.notifyDataSetChanged();
                    }else{
                        adapter.products.get(position).setIs_collection(0);

                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Only a 0 state is acted on: it becomes 1, the activity posts its collection
                    // event and the button gets the collected label; a state already 1 is left
                    // alone.
                    if (activity != null && activity.collectionState == 0){
                        activity.collectionState = 1;
                        activity.postCollectionEvent();
                        activity.collectButton.setText("已收录");
                    }

                }

                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }else {
                ToastUtil.toastShortMessage(""+baseBean.getMsg());
            }
        }
    }

}
