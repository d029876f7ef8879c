/*
 * Updates a contract's note through "member/contract_edit", sending id and note. The path differs
 * from ContractEditRequest's "order/contract_edit".
 */
package com.ralveza.caiwoapp.order.request2;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
  更新协约备注
 */
public class ContractNoteEditRequest extends BaseRequest{
    /**
     * Sent as "id", not as contract_sn like the other member/ contract calls.
     */
    private String id;
    private String note;

    public void setId(String id){
        this.id=id;
    }

    public void setNote(String note){
        this.note=note;
    }

    public ContractNoteEditRequest(ResponseListener responseListener, String tag){
        super(responseListener,tag);
    }

    @Override
    public void configure(RequestContext requestContext){
        setUrl("member/contract_edit");
    }

    @Override
    public void addParams(){
        this.params.put("id",id);
        this.params.put("note",note);
    }
}
