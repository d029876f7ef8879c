/*
 * Edits an order's details at fporder/detail_edit. addParams puts id, lists, asset_information,
 * house_file and note1 from the fields as they stand at that moment, so setters must be called
 * first.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/***
 *   订单详情编辑接口
 */
public class OrderDetailEdit extends BaseRequest {

    private String recordId;
    /**
     * Sent as one String under "lists"; any list structure has to be encoded by the caller before
     * it is set.
     */
    private String lists;
    private String assetInformation;
    private String houseFile;
    private String note1;

    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }

    public OrderDetailEdit(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }
    public void setLists(String lists) {
        this.lists = lists;
    }

    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/detail_edit");

    }

    /**
     * Each key is put on every call, including keys whose field is still null.
     */
    @Override
    public void addParams() {
        params.put("id",recordId);
        params.put("lists",lists);
        params.put("asset_information",assetInformation);
        params.put("house_file",houseFile);
        params.put("note1",note1);

    }
}
