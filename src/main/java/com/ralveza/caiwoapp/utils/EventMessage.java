/*
 * A plain holder of optional fields. Senders set only the fields their event needs and receivers
 * read them back through the getters; any field not set stays null.
 */
package com.ralveza.caiwoapp.utils;

import java.util.List;

/**
 * The app's general EventBus event: type (or action) names what happened, the other fields carry
 * what goes with it.
 */
public class EventMessage {
    private String type;
    private String message;
    private String content;
    private String action;
    private String status;
    private String data;
    private String value;
    private String url;
    private String tag;
    private String id;
    private String name;
    private String imagePath;
    private String companyName;
    /**
     * The only list field, for events that carry several images; the setter stores the list it is
     * given as it is.
     */
    private List<String> images;

    /**
     * Getters and setters only: no field is checked, derived from another or changed anywhere else
     * in this class.
     */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }

    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
}
