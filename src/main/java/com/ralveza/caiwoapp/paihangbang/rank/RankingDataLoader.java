/*
 * Requests ranking data from the "rank/index" endpoint as a paged request, adding a ranking type
 * and a user ranking type to the parameters that the parent class supplies.
 */
package com.ralveza.caiwoapp.paihangbang.rank;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RankingDataLoader extends PagedRequest {
    private String type;
    private String userRankType;

    public void setUserRankType(String userRankType) {
        this.userRankType = userRankType;
    }

    public void setType(String type) {
        this.type = type;
    }


    public RankingDataLoader(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("rank/index");
    }

    @Override
    public void addParams() {
        // The parent's parameters go in first. The two fields are read only here, so their setters
        // must run before this method does.
        super.addParams();
        params.put("type", type);
        params.put("user_rank_type", userRankType);
    }
}
