package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Loads one record from order/rent_detail; the record id goes out under the key "id".
 */
public class RentDetailRequest extends BaseRequest {
      private String recordId;

      public void setRecordId(String recordId) {
            this.recordId = recordId;
      }

      public RentDetailRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configureEndpoint(b.b.a.b.b_2 context) {
            setPath("order/rent_detail");
      }

      @Override
      public void buildParams() {
            params.put("id", recordId);
      }
}
