/*
 * Plain holder of a news item's text fields and links, with no base class and no checks; every
 * accessor only stores or returns its string, so an unset field reads as null.
 */
package com.ralveza.caiwoapp.app.bean;

/** A news item shared as an IM card. */
public class News_content {
    private String id;
    private String title;
    private String description;
    private String img;
    private String share_url;
    /**
     * The accessor pair keeps the spelling datail_url, so callers must use getDatail_url and
     * setDatail_url.
     */
    private String datail_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getDatail_url() {
        return datail_url;
    }

    public void setDatail_url(String datail_url) {
        this.datail_url = datail_url;
    }
}
