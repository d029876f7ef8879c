/*
 * Asks order/rent_detail for one record by putting recordId, under the key id, as its only
 * parameter.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RentDetailRequest extends BaseRequest {
      private String recordId;

      public void setRecordId(String recordId) {
            this.recordId = recordId;
      }

      public RentDetailRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configure(net.http.client.request.RequestContext context) {
            setUrl("order/rent_detail");
      }

      @Override
      public void addParams() {
            // There is no super.addParams call here, unlike the paged requests in this package.
            params.put("id", recordId);
      }
}
