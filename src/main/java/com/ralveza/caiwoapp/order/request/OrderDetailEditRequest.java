/*
 * Saves edits from the order detail screen to "order/detail_edit". The setters stage the id, the
 * lists string, the asset information, the house file and a note, and addParams maps them onto the
 * server's keys. Every value is a plain String, so any structure inside a value has to be encoded
 * by the caller.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
 *订单详情界面操作信息
 */
public class OrderDetailEditRequest extends BaseRequest {
    private String id;
    /**
     * Sent unchanged under key "lists".
     */
    private String lists;
    private String assetInformation;//资产信息
    private String houseFile;//房源
    private String note1;//备注信息

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public void setAssetInformation(String assetInformation) {
        this.assetInformation = assetInformation;
    }

    public void setHouseFile(String houseFile) {
        this.houseFile = houseFile;
    }

    public OrderDetailEditRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("order/detail_edit");
    }

    @Override
    public void addParams() {
        this.params.put("id", id);
        this.params.put("lists", lists);
        // The field names and keys differ here: assetInformation goes out as asset_information,
        // and houseFile as house_file.
        this.params.put("asset_information", assetInformation);
        this.params.put("house_file", houseFile);
        this.params.put("note1",note1);
    }
}
