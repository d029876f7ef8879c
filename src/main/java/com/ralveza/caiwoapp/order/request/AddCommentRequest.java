/*
 * Builds the service-rating call to "order/addcomment". The caller fills the fields through the
 * setters, configure points the request at that path, and addParams copies the id and two
 * content/star pairs into params. The setters must run before addParams, because it reads the
 * fields at that moment.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  服务评价
 */
public class AddCommentRequest extends BaseRequest{
    /**
     * Sent under key "id"; a field whose setter was never called is still null when addParams
     * reads it, and null is what gets put.
     */
    private String id;
    private String content;//评论
    private String star;//星级
    private String content2;//评论2
    private String star2;//星级2

    public void setContent2(String content2){
        this.content2=content2;
    }

    public void setStar2(String star2){
        this.star2=star2;
    }

    public void setStar(String star){
        this.star=star;
    }

    public void setId(String id){
        this.id=id;
    }

    public void setContent(String content){
        this.content=content;
    }

    public AddCommentRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/addcomment");
    }

    @Override
    public void addParams(){
        this.params.put("id",id);
        this.params.put("content",content);
        this.params.put("star",star);
        this.params.put("content2",content2);
        this.params.put("star2",star2);
    }
}
