/*
 * Builds the loan calculator request. Callers fill six string fields through the setters, then
 * addParams copies them into the inherited params map under the endpoint's keys. Any field never
 * set is passed to params.put as null.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CalculatorRequest extends BaseRequest{

    /**
     * Every value is kept as the string the caller gave; nothing here parses the amount, term,
     * rate or discount or checks its range.
     */
    private String money;
    private String year; //贷款期限
    private String lilv;
    private String zhekou; //折扣
    private String dateTime;
    private String type;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setLilv(String lilv) {
        this.lilv = lilv;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 贷款计算器
     */
    public CalculatorRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("package/dkjsq");
    }

    @Override
    public void addParams() {
        params.put("money",money);
        params.put("year",year);
        params.put("lilv",lilv);
        params.put("zhekou",zhekou);
        // This is the only field whose wire name differs from its Java name: dateTime is sent as
        // date_time.
        params.put("date_time",dateTime);
        params.put("type",type);
    }
}
