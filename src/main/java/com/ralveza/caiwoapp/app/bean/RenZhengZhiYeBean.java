package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * The content sent with a professional certification: the addresses of the uploaded proof images.
 */
public class RenZhengZhiYeBean {

    private List<String> img;

    public RenZhengZhiYeBean(List<String> img) {
        this.img = img;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
