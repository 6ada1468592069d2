/*
 * Describes one organizer: an int id, a name, a URL string, an int resource id and a thumbnail
 * string, all plain get/set pairs.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

public class Organizers {

    private int id;
    private String organizerName;
    /**
     * Stored exactly as given; nothing here checks its form.
     */
    private String organizerURL;
    /**
     * Kept as an int apart from the thumbnail string, and nothing here requires either to be set
     * or keeps them in step.
     */
    private int organizerResourceId;
    private String organizerThumbnail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getOrganizerURL() {
        return organizerURL;
    }

    public void setOrganizerURL(String organizerURL) {
        this.organizerURL = organizerURL;
    }

    public int getOrganizerResourceId() {
        return organizerResourceId;
    }

    public void setOrganizerResourceId(int organizerResourceId) {
        this.organizerResourceId = organizerResourceId;
    }

    public String getOrganizerThumbnail() {
        return organizerThumbnail;
    }

    public void setOrganizerThumbnail(String organizerThumbnail) {
        this.organizerThumbnail = organizerThumbnail;
    }
}
