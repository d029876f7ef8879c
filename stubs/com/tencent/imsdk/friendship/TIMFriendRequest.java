// Stand-in for the Tencent IM SDK's TIMFriendRequest (com.tencent.imsdk.friendship): a request to add a friend;
// add type 1 adds one way, any other both ways.
package com.tencent.imsdk.friendship;

public class TIMFriendRequest {
    private final String identifier;
    private int addType = 2;

    public TIMFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getAddType() {
        return addType;
    }
}
