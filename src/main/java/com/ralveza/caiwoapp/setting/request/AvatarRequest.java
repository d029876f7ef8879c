/*
 * Builds the upload for member/avatar. The caller sets the avatar type and optionally a local file
 * path, and addParams reads both when the request is assembled. The file is attached only when a
 * path was given.
 */
package com.ralveza.caiwoapp.setting.request;

import java.io.File;
import java.io.FileNotFoundException;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class AvatarRequest extends BaseRequest {
    //上传头像请求

    private String avatar_type;
    public void setAvatarType(String avatar_type) {
        this.avatar_type = avatar_type;
    }


    private String filePath;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public AvatarRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("member/avatar");
    }

    @Override
    public void addParams() {
        try {
            params.put("avatar_type", avatar_type);
            // A null or empty path sends avatar_type alone. A missing file makes put throw; that
            // is only printed, and avatar_type is already in params by then.
            if (filePath != null && !filePath.equals("")) {
                params.put("file", new File(filePath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
