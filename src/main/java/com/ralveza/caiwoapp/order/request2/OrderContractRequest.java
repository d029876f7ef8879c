/*
 * Confirms a contract through "order/contract"; addParams sends the id under "id" and the sign
 * value under "a_sign".
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  确认合同
 */
public class OrderContractRequest extends BaseRequest{
    private String id;
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    /**
     * Its setter comes after the constructor, but like the other setters it only stores the value
     * until addParams reads it.
     */
    private String sign;

    public void setId(String id){
        this.id=id;
    }

    public void setExtraOne(String extraOne){
        this.extraOne=extraOne;
    }

    public void setExtraTwo(String extraTwo){
        this.extraTwo=extraTwo;
    }

    public OrderContractRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    public void setExtraThree(String extraThree){
        this.extraThree=extraThree;
    }

    public void setSign(String sign){
        this.sign=sign;
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("order/contract");
    }

    @Override
    public void addParams(){
        // Both entries are put even if unset, with null in that case; the id here is sent as "id",
        // not as a contractSn value.
        this.params.put("id",id);
        this.params.put("a_sign",sign);
    }
}
