/*
 * Asks the member/f_sel endpoint for data with no parameters of its own. configure sets only the
 * relative path, and addParams adds nothing, so the request carries just what BaseRequest
 * supplies.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* none参数
* */

public class MemberSelect extends BaseRequest {

    public MemberSelect(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("member/f_sel");
    }

    @Override
    public void addParams() {


    }
}
