package com.ralveza.caiwoapp.app.bean;

/**
 * Reply for a scanned QR code: the inviter's invite code, or the IM id of the user it shows.
 */
public class SaoyiSaoBean extends BaseBean {
    private String invite_code;
    private DataBean data;

    public String getInvite_code() {
        return invite_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String im_Identifier;

        public String getIm_Identifier() {
            return im_Identifier;
        }
    }
}
