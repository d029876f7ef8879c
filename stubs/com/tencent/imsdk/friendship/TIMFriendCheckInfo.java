// Stand-in for the Tencent IM SDK's TIMFriendCheckInfo (com.tencent.imsdk.friendship): whom to check the
// friend relation with, and how (1 one way, 2 both ways).
package com.tencent.imsdk.friendship;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendCheckInfo {
    private List<String> users = new ArrayList<>();
    private int checkType = 2;

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getCheckType() {
        return checkType;
    }
}
