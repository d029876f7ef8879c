/*
 * Mutable holder of six String values for a chosen place: a name, a city, latitude, longitude, a
 * content text and a path. It does not extend BaseBean and has no status fields. Every value stays
 * null until its setter runs.
 */
package com.ralveza.caiwoapp.app.bean;

/** A place picked on the map for a new listing or meetup. */
public class CreateChengShiLocationBean {
    private String name;
    private String city;
    /**
     * lat and lon are Strings. Convert them to numbers before any map or distance math, and expect
     * a parse error on empty or null text.
     */
    private String lat;
    private String lon;
    private String conten;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getConten() {
        return conten;
    }

    public void setConten(String conten) {
        this.conten = conten;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
