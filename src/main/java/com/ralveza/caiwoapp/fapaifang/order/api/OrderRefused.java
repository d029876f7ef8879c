/*
 * Records a refusal at fporder/refused. It sends the record id and the refusal text, both taken
 * from setters before addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 *  拒绝理由接口
 */
public class OrderRefused extends BaseRequest {

   private  String recordId;
   /**
    * Sent as refused_note unchanged; an empty or null note is not rejected here.
    */
   private String refusedNote;




    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    public void setRefusedNote(String refusedNote) {
        this.refusedNote = refusedNote;
    }

    public OrderRefused(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }


    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/refused");
    }

    @Override
    public void addParams() {
        params.put("id",recordId);
        params.put("refused_note",refusedNote);

    }
}
