// Stand-in for JMLink: receives resolved deep links.
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj responseObj);
}
