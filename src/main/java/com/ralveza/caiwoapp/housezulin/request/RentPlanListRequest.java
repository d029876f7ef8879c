/*
 * Asks order/rent_planlist for the plans of one order, sending orderId as order_id and nothing
 * more from this class.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RentPlanListRequest extends BaseRequest {
      private String orderId;

      public void setOrderId(String orderId) {
            this.orderId = orderId;
      }

      public RentPlanListRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configure(net.http.client.request.RequestContext context) {
            setUrl("order/rent_planlist");
      }

      @Override
      public void addParams() {
            // Without a setOrderId call the key is put with a null value.
            params.put("order_id", orderId);
      }
}
