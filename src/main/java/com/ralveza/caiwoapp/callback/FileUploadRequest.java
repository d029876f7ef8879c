/*
 * Uploads the file at filePath to "uploads/up2" as the "file" parameter. setFilePath must come
 * first, because new File(null) throws NullPointerException. A FileNotFoundException from
 * params.put is only printed and not rethrown.
 */
package com.ralveza.caiwoapp.callback;

import java.io.File;
import java.io.FileNotFoundException;

import net.http.client.request.RequestContext;

public class FileUploadRequest extends BaseRequest{
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileUploadRequest(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }


    @Override
    public void configure(RequestContext context) {
        setUrl("uploads/up2");
    }

    @Override
    public void addParams() {
        try {
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
