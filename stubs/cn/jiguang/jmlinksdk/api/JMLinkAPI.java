// Stand-in for JMLink. Deep links are resolved by a remote service: this one stays silent and never
// calls the registered response.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

public class JMLinkAPI {
    private static final JMLinkAPI instance = new JMLinkAPI();
    private JMLinkResponse response;

    public static JMLinkAPI getInstance() { return instance; }

    public void register(JMLinkResponse response) { this.response = response; }

    public void routerV2(Uri uri) { }
}
