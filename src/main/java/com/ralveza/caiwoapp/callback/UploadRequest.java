/*
 * Uploads a file to "uploads/up" under the "file" parameter. While path is left at its empty
 * default, the file field is sent instead; after setPath with non-empty text, a File is built from
 * that path. A FileNotFoundException is printed and not rethrown.
 */
package com.ralveza.caiwoapp.callback;

import java.io.File;
import java.io.FileNotFoundException;

import net.http.client.request.RequestContext;

public class UploadRequest extends BaseRequest{
    private File file;

    private String path = "";

    public void setPath(String path) {
        this.path = path;
    }

    public UploadRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("uploads/up");
    }

    @Override
    public void addParams() {
        try {
            if (path.equals("")) {
                params.put("file", file);
            } else {
                params.put("file", new File(path));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
