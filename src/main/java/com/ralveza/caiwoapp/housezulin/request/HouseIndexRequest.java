/*
 * Builds a paged request to house/index: the superclass's parameters first, then fixed cat1 "4"
 * and cat2 "6", then a set of listing filters. Callers fill the filters they need through the
 * setters. addParams copies every filter field into params under snake_case keys when it runs, so
 * a field never set is put as null. RentSearchRequest sends the same keys to the same path, but
 * with cat2 "5" and with user_id put before the category keys.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseIndexRequest extends PagedRequest {
      private String keywords;
      /**
       * Lower price bound, paired with maxPrice as mix_price and max_price.
       */
      private String mixPrice;
      private String maxPrice;
      private String area;
      private String order;
      private String fyArea;
      private String status;
      private String userId;
      private String room;
      private String toward;
      private String label;
      private String type;
      private String zhuangxiu;
      /**
       * The monthly and per-day rent bounds are separate key pairs from mix_price and max_price.
       */
      private String priceRentPerMonthMix;
      private String priceRentPerMonthMax;
      private String priceRentPerDayMix;
      private String priceRentPerDayMax;

 public void setPriceRentPerMonthMix(String priceRentPerMonthMix) {
            this.priceRentPerMonthMix = priceRentPerMonthMix;
      }

      public void setPriceRentPerMonthMax(String priceRentPerMonthMax) {
            this.priceRentPerMonthMax = priceRentPerMonthMax;
      }

      public void setType(String type) {
            this.type = type;
      }

      public void setZhuangxiu(String zhuangxiu) {
            this.zhuangxiu = zhuangxiu;
      }

      public void setLabel(String label) {
            this.label = label;
      }

      public void setStatus(String status) {
            this.status = status;
      }

      public void setArea(String area) {
            this.area = area;
      }

      public void setOrder(String order) {
            this.order = order;
      }

      public void setFyArea(String fyArea) {
            this.fyArea = fyArea;
      }

      public HouseIndexRequest(ResponseListener listener, String path) {
            super(listener, path);
      }

      /**
       * The request context is not read; only the relative path is set.
       */
      @Override
      public void configure(net.http.client.request.RequestContext context) {
            setUrl("house/index");
      }

      @Override
      public void addParams(){
          // Runs first so the superclass's parameters are already in params before the filters are
          // added.
          super.addParams();
            // cat1 and cat2 are the same for every instance of this class.
            params.put("cat1", "4");
            params.put("cat2", "6");
            params.put("keywords", keywords);
            params.put("mix_price", mixPrice);
            params.put("max_price", maxPrice);
            params.put("area", area);
            params.put("order", order);
            params.put("fy_area", fyArea);
            params.put("status", status);
            params.put("user_id", userId);
            params.put("room", room);
            params.put("toward", toward);
            params.put("label", label);
            params.put("type", type);
            params.put("zhuangxiu", zhuangxiu);
            params.put("price_rent_per_month_mix", priceRentPerMonthMix);
            params.put("price_rent_per_month_max", priceRentPerMonthMax);
            params.put("price_rent_per_day_mix", priceRentPerDayMix);
            params.put("price_rent_per_day_max", priceRentPerDayMax);
      }
}
