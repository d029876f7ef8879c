/*
 * Uploads one image: setImage stores the image string, which addParams sends under img, and
 * configure gives a full URL with scheme and host instead of the relative paths the other requests
 * in this package pass to setUrl.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ImageUploadRequest extends BaseRequest {
    private String image;

    public void setImage(String image) {
        this.image = image;
    }

    public ImageUploadRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("http://api.app.example/api/v1/fapai/uploads/index");
    }

    @Override
    public void addParams() {
        params.put("img", image);
    }
}
