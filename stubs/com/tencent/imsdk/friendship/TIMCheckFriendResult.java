// Stand-in for the Tencent IM SDK's TIMCheckFriendResult (com.tencent.imsdk.friendship): the relation with one
// user: 0 none, 1 only in my list, 2 only in theirs, 3 both ways.
package com.tencent.imsdk.friendship;

public class TIMCheckFriendResult {
    private final String identifier;
    private final int resultCode;
    private final String resultInfo;
    private final int resultType;

    public TIMCheckFriendResult(String identifier, int resultCode, String resultInfo, int resultType) {
        this.identifier = identifier;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
        this.resultType = resultType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getResultType() {
        return resultType;
    }
}
