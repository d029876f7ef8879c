/*
 * Submits an edited listing to the fapai/edit path. A caller fills the listing through the
 * setters, each of which only stores one string, and addParams then copies every field into the
 * inherited params map under fp_-prefixed keys. Unlike ContractRequest and IndexRequest, the token
 * is not read from storage here; it is whatever the caller passed to setToken. All values, prices
 * and dates included, are sent as plain strings with no parsing or checks in this class.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseEditRequest extends BaseRequest {
    /**
     * Supplied by the caller through setToken; left null if setToken is not called.
     */
    private String token;
    private String bdName;
    private String bdInfo;
    private String area;
    private String room;
    private String hall;
    private String type;
    private String toward;
    private String floor;
    private String state;
    private String startDate;
    /**
     * Several fields go out under keys that differ from their Java names: depositEndDate to
     * fp_bzj_enddate, depositPrice to fp_bzj_price, appraisalPrice to fp_pg_price, marketPrice to
     * fp_markt_price, courtName to fp_fy_name, agentName to fp_jjr_name and agentTel to
     * fp_jjr_tel.
     */
    private String depositEndDate;
    private String startPrice;
    private String appraisalPrice;
    private String marketPrice;
    private String depositPrice;
    private String count;
    private String courtName;
    private String agentName;
    private String agentTel;
    private String builtYear;
    private String totalNum;
    private String greening;
    private String dealPrice;
    private String developers;
    private String propertyCompany;
    private String address;

    /**
     * Setters only store the value; nothing is sent until addParams runs, so every setter must be
     * called before then for its value to be included.
     */
    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setGreening(String greening) {
        this.greening = greening;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBdName(String bdName) {
        this.bdName = bdName;
    }

    public void setBdInfo(String bdInfo) {
        this.bdInfo = bdInfo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDepositEndDate(String depositEndDate) {
        this.depositEndDate = depositEndDate;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setAppraisalPrice(String appraisalPrice) {
        this.appraisalPrice = appraisalPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    /**
     * listener and tag go straight to BaseRequest; every listing field starts as null.
     */
    public HouseEditRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl( "fapai/edit");
    }

    @Override
    public void addParams() {
        // Keys are sent exactly as written here, so renaming a Java field leaves the request
        // unchanged, while editing a key string changes what the server receives.
        params.put("token", token);
        params.put("fp_bd_name", bdName);
        params.put("fp_bd_info", bdInfo);
        params.put("fp_area", area);
        params.put("fp_room", room);
        params.put("fp_hall", hall);
        params.put("fp_type", type);
        params.put("fp_toward", toward);
        params.put("fp_floor", floor);
        params.put("fp_state", state);
        params.put("fp_start_date", startDate);
        params.put("fp_bzj_enddate", depositEndDate);
        params.put("fp_start_price", startPrice);
        params.put("fp_pg_price", appraisalPrice);
        params.put("fp_markt_price", marketPrice);
        params.put("fp_bzj_price", depositPrice);
        params.put("fp_count", count);
        params.put("fp_fy_name", courtName);
        params.put("fp_jjr_name", agentName);
        params.put("fp_jjr_tel", agentTel);
        params.put("fp_built_year", builtYear);
        params.put("fp_total_num", totalNum);
        params.put("fp_greening", greening);
        params.put("fp_deal_price", dealPrice);
        params.put("fp_developers", developers);
        params.put("fp_property_company", propertyCompany);
        params.put("fp_address", address);
    }
}
