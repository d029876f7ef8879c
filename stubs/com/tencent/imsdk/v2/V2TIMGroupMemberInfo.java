// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo (com.tencent.imsdk.v2): a group member, only named as a
// parameter type of the live room's group callbacks.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
