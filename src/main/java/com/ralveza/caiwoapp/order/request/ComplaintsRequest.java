/*
 * Files an order complaint at "order/complaints". The setters hold the order id, the complaint
 * text, up to three image values and a mobile number, and addParams copies all six into params.
 * Fields left unset are still passed to put, with null as the value.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
  订单投诉
 */

public class ComplaintsRequest extends BaseRequest{
   private String orderId;
   private String content;//投诉内容
   /**
    * Each image slot is its own field, sent under its own key from img1 to img3, so a caller with
    * fewer images leaves the remaining slots unset.
    */
   private String img1;
   private String img2;
   private String img3;
   private String mobile;//手机号

    public void setOrderId(String orderId){
        this.orderId=orderId;
    }

    public void setContent(String content){
        this.content=content;
    }

    public void setImg1(String img1){
        this.img1=img1;
    }

    public void setImg2(String img2){
        this.img2=img2;
    }

    public void setImg3(String img3){
        this.img3=img3;
    }

    public void setMobile(String mobile){
        this.mobile=mobile;
    }

    public ComplaintsRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/complaints");
    }

    @Override
    public void addParams(){
        this.params.put("order_id",orderId);
        this.params.put("content",content);
        this.params.put("img1",img1);
        this.params.put("img2",img2);
        this.params.put("img3",img3);
        this.params.put("mobile",mobile);
    }
}
