// Stand-in for JMLink: what a resolved deep link carries.
package cn.jiguang.jmlinksdk.api;

import java.util.Map;

public class JMLinkResponseObj {
    public Map<String, String> paramMap;
}
