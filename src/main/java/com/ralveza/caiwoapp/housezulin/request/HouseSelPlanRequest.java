/*
 * Sends a record id and a plan-id string to order/house_selplan, with params holding only id and
 * plan_ids; planIds is passed through unchanged, so any list format is up to the caller.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseSelPlanRequest extends BaseRequest {
      private String recordId;
      private String planIds;

      public void setRecordId(String recordId) {
            this.recordId = recordId;
      }

      public void setPlanIds(String planIds) {
            this.planIds = planIds;
      }

      public HouseSelPlanRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configure(net.http.client.request.RequestContext context) {
            setUrl("order/house_selplan");
      }

      @Override
      public void addParams() {
            // recordId goes out under the key id.
            params.put("id", recordId);
            params.put("plan_ids", planIds);
      }
}
