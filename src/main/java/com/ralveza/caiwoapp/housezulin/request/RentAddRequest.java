/*
 * Sends an order form to order/rent_add, with order_category fixed to "4" for every instance.
 * Setters only store strings, and addParams copies each field into params under a snake_case key.
 * It does not call super.addParams. Several keys differ from their field names: recordId goes out
 * as id, and payment1 and payment2 as payment_1 and payment_2. The is_self and is_single keys are
 * put twice, first from the fields and later as empty strings.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RentAddRequest extends BaseRequest {

      private String step;
      private String userInformationName;
      private String customerName;
      private String mobile;
      private String idcard;
      private String channelUid;
      /**
       * Sent under the key id, not record_id.
       */
      private String recordId;
      private String companyName;
      private String note1;
      private String aUserId;
      private String bUserId;
      private String cUserId;
      private String isSelf;
      private String isSingle;
      private String save;
      private String enterpriseNature;
      /**
       * houseTypes and houseType are separate fields, sent as house_types and house_type.
       */
      private String houseTypes;
      private String houseRegion;
      private String houseType;
      private String houseArea;
      private String houseBudget;
      private String houseProperty;
      private String houseDecoration;
      private String houseSpecialRequirements;
      private String houseAllRent;
      private String orderAttribute;
      private String industryName;
      private String houseStation;
      /**
       * The monthly and daily budgets go out as house_budget_month and house_budget_day, beside
       * house_budget.
       */
      private String houseBudgetMonth;
      private String houseBudgetDay;
      private String businessType;
      private String fyAuthority;
      /**
       * payment1 and payment2 become payment_1 and payment_2.
       */
      private String payment1;
      private String payment2;
      private String houseOffer;
      private String houseFile;
      private String tenancyTerm;


      public void setTenancyTerm(String tenancyTerm) {
            this.tenancyTerm = tenancyTerm;
      }

      public void setPayment1(String payment1) {
            this.payment1 = payment1;
      }

      public void setPayment2(String payment2) {
            this.payment2 = payment2;
      }

      public void setHouseOffer(String houseOffer) {
            this.houseOffer = houseOffer;
      }

      public void setHouseFile(String houseFile) {
            this.houseFile = houseFile;
      }

      public void setBusinessType(String businessType) {
            this.businessType = businessType;
      }

      public void setUserInformationName(String userInformationName) {
            this.userInformationName = userInformationName;
      }

      public void setCustomerName(String customerName) {
            this.customerName = customerName;
      }

      public void setMobile(String mobile) {
            this.mobile = mobile;
      }

      public void setIdcard(String idcard) {
            this.idcard = idcard;
      }

      public void setNote1(String note1) {
            this.note1 = note1;
      }

      /**
       * setAUserId fills a_user_id.
       */
      public void setAUserId(String aUserId) {
            this.aUserId = aUserId;
      }

      public void setSave(String save) {
            this.save = save;
      }

      public void setHouseRegion(String houseRegion) {
            this.houseRegion = houseRegion;
      }

      public void setHouseType(String houseType) {
            this.houseType = houseType;
      }

      public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
      }

      public void setHouseBudget(String houseBudget) {
            this.houseBudget = houseBudget;
      }

      public void setHouseDecoration(String houseDecoration) {
            this.houseDecoration = houseDecoration;
      }

      public void setHouseSpecialRequirements(String houseSpecialRequirements) {
            this.houseSpecialRequirements = houseSpecialRequirements;
      }

      public RentAddRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      @Override
      public void configure(net.http.client.request.RequestContext context) {
            setUrl("order/rent_add");
      }

    @Override
    public void addParams(){
            // Puts every key on each call, so a value that was never set is put as null rather
            // than left out.
            params.put("step", step);
            params.put("user_information_name", userInformationName);
            params.put("customer_name", customerName);
            params.put("mobile", mobile);
            params.put("idcard", idcard);
            params.put("channel_uid", channelUid);
            params.put("id", recordId);
            params.put("company_name", companyName);
            params.put("note1", note1);
            params.put("a_user_id", aUserId);
            params.put("b_user_id", bUserId);
            params.put("c_user_id", cUserId);
            params.put("is_self", isSelf);
            params.put("is_single", isSingle);
            params.put("save", save);
            // order_category is "4" regardless of any setter.
            params.put("order_category", "4");
            params.put("enterprise_nature", enterpriseNature);
            params.put("house_types", houseTypes);
            params.put("house_region", houseRegion);
            params.put("house_type", houseType);
            params.put("house_area", houseArea);
            params.put("house_budget", houseBudget);
            params.put("house_property", houseProperty);
            params.put("house_decoration", houseDecoration);
            params.put("house_special_requirements", houseSpecialRequirements);
            params.put("house_all_rent", houseAllRent);
            // These repeat the is_self and is_single keys put above, this time with empty strings,
            // after the field values.
            params.put("is_self", "");
            params.put("is_single", "");
            params.put("order_attribute", orderAttribute);
            params.put("industry_name", industryName);
            params.put("house_station", houseStation);
            params.put("house_budget_month", houseBudgetMonth);
            params.put("house_budget_day", houseBudgetDay);
            params.put("business_type", businessType);
            params.put("fy_authority", fyAuthority);
            params.put("payment_1", payment1);
            params.put("payment_2", payment2);
            params.put("house_offer", houseOffer);
            params.put("house_file", houseFile);
            params.put("tenancy_term", tenancyTerm);
      }
}
