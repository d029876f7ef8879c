/*
 * Sends changes to an existing plan to order/upplan. It carries the same eleven fields and keys as
 * RentAddPlanRequest and adds planId, put last as plan_id. Setters only store strings. addParams
 * puts all twelve values, null for any that was never set, and does not call super.addParams.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class UpPlanRequest extends BaseRequest {
      /**
       * planId is the one field RentAddPlanRequest lacks; it goes out as plan_id.
       */
      private String planId;
      private String orderId;
      private String title;
      private String fyId;
      private String houseArea;
      private String money;
      private String paymentMethod;
      private String rentDeadline;
      /**
       * The ratio and the amount are sent as two separate strings; nothing here computes one from
       * the other.
       */
      private String commissionRatio;
      private String commissionAmount;
      private String note;
      private String quotingUnit;

      public void setPlanId(String planId) {
            this.planId = planId;
      }

      public void setQuotingUnit(String quotingUnit) {
            this.quotingUnit = quotingUnit;
      }

      public void setOrderId(String orderId) {
            this.orderId = orderId;
      }

      public void setTitle(String title) {
            this.title = title;
      }

      public void setFyId(String fyId) {
            this.fyId = fyId;
      }

      public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
      }

      public void setMoney(String money) {
            this.money = money;
      }

      public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
      }

      public void setRentDeadline(String rentDeadline) {
            this.rentDeadline = rentDeadline;
      }

      public void setCommissionRatio(String commissionRatio) {
            this.commissionRatio = commissionRatio;
      }

      public void setCommissionAmount(String commissionAmount) {
            this.commissionAmount = commissionAmount;
      }

      public void setNote(String note) {
            this.note = note;
      }

      public UpPlanRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configure(net.http.client.request.RequestContext context) {
            // The context argument is not read.
            setUrl("order/upplan");
      }

      @Override
      public void addParams() {
            // Keys match RentAddPlanRequest one for one and only plan_id is extra, so a change to
            // one key set should be checked against the other.
            params.put("order_id", orderId);
            params.put("title", title);
            params.put("fy_id", fyId);
            params.put("house_area", houseArea);
            params.put("money", money);
            params.put("payment_method", paymentMethod);
            params.put("rent_deadline", rentDeadline);
            params.put("commission_ratio", commissionRatio);
            params.put("commission_amount", commissionAmount);
            params.put("note", note);
            params.put("quoting_unit", quotingUnit);
            params.put("plan_id", planId);

      }
}
