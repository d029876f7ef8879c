/*
 * Sends a like request for one post as soon as it is constructed. On a reply with code "1" it
 * broadcasts a GongHaiEventBean through EventBus. The event carries the caller's type string and
 * whether this was the first like, plus the money value from the reply when it was. A loading
 * dialog is shown from the request until the reply arrives.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralveza.caiwoapp.app.bean.DianZanBean;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.request.SchoolZanRequest;

import org.greenrobot.eventbus.EventBus;

/*公海点赞功能*/
public class LikePostHelper implements ResponseListener {
    private String postId;
    private String type;
    private SchoolZanRequest likeTask;
    private Activity activity;
    private LoadingDialog loadingDialog;

    /**
     * Each new instance sends exactly one request from its constructor.
     */
    public LikePostHelper(String schoolId, String type,Context context) {
        this.postId=schoolId;
        this.type=type;

        // activity is fetched only for these two type values; any other type leaves it null.
        if(type.equals("公海赞")||type.equals("好友公海赞")){
            activity = MainNewActivity.getInstance();
        }
        loadingDialog=new LoadingDialog(context);
        requestLike();
    }


    public void requestLike() {
        loadingDialog.showLoading();
        if (likeTask == null) {
            likeTask = new SchoolZanRequest(LikePostHelper.this, "zanHttp");
        }
        likeTask.setSchoolId(postId);
        likeTask.execute();
    }

    @Override
    public void onResult(String response, String tag) {
        // The dialog is hidden before parsing, so it closes even when the reply is not a success.
        loadingDialog.hideLoading();
        if (tag.equals("zanHttp")) {
            Log.e("aaaxxxddd" , "点赞数据===" + response);
            DianZanBean dianZanBean = JsonUtils.fromJson(response, DianZanBean.class);
            if (dianZanBean.getCode().equals("1")) {
                GongHaiEventBean event = new GongHaiEventBean();
                event.setType(type);
                // An is_first value of 1 marks a first like: the event gets "yes" and the money
                // converted to a string. Any other value gives "no" and sets no money.
                if(dianZanBean.getData().getIs_first()==1){
                    event.setIsFirst("yes");
                    event.setMoney(String.valueOf(dianZanBean.getData().getMoney()));
                }else{
                    event.setIsFirst("no");
                }
                EventBus.getDefault().post(event);
            }
        }

    }
}
