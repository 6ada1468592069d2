/*
 * Holds one sponsor section, the item type that SponsorRecycleAdapter renders per row. It pairs a
 * section name with three lists (organizers, backer items and sponsor URL items) and a separate
 * name, URL and thumbnail under inner_ fields. Every field is null until its setter is called.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import com.torvevo.taiwanwang.bean.SponsorUrlListItem;

import java.util.List;

public class SponsorAll {

    private String name;
    /**
     * Each list is held by reference, so changes made through a returned list show up in this
     * object.
     */
    private List<Organizers> organizersList;
    private List<BackerItem> backerItemList;
    private List<SponsorUrlListItem> sponsorUrlListItems;

    /**
     * Kept apart from the three lists; nothing here keeps these three strings in step with any
     * list entry.
     */
    private String inner_name;
    private String inner_URL;
    private String inner_Thumbnail;

    public List<SponsorUrlListItem> getSponsorUrlListItems() {
        return sponsorUrlListItems;
    }

    public void setSponsorUrlListItems(List<SponsorUrlListItem> sponsorUrlListItems) {
        this.sponsorUrlListItems = sponsorUrlListItems;
    }

    public List<BackerItem> getBackerItemList() {
        return backerItemList;
    }

    public void setBackerItemList(List<BackerItem> backerItemList) {
        this.backerItemList = backerItemList;
    }

    public List<Organizers> getOrganizersList() {
        return organizersList;
    }

    public void setOrganizersList(List<Organizers> organizersList) {
        this.organizersList = organizersList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInner_name() {
        return inner_name;
    }

    public void setInner_name(String inner_name) {
        this.inner_name = inner_name;
    }

    public String getInner_URL() {
        return inner_URL;
    }

    public void setInner_URL(String inner_URL) {
        this.inner_URL = inner_URL;
    }

    public String getInner_Thumbnail() {
        return inner_Thumbnail;
    }

    public void setInner_Thumbnail(String inner_Thumbnail) {
        this.inner_Thumbnail = inner_Thumbnail;
    }
}
