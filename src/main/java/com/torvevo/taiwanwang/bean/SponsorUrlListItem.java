/*
 * Carries one sponsor's id, name, link, resource id and thumbnail as plain values, with no checks
 * or conversion.
 */
package com.torvevo.taiwanwang.bean;

/**
 * 活动指定赞助商列表对象
 * 
 * */
public class SponsorUrlListItem
{
    /**
     * id and sponsorResourceId are separate ints, and nothing here ties one to the other.
     */
    private int id;
    private String sponsor;// 赞助商名
    private String linkAddress;// 网址
    private int sponsorResourceId;// 广告资源ID
    private String sponsorThumbnail;

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public String getSponsor()
    {
        return sponsor;
    }

    public void setSponsor( String sponsor )
    {
        this.sponsor = sponsor;
    }

    public String getLinkAddress()
    {
        return linkAddress;
    }

    public void setLinkAddress( String linkAddress )
    {
        this.linkAddress = linkAddress;
    }

    public int getSponsorResourceId()
    {
        return sponsorResourceId;
    }

    public void setSponsorResourceId( int sponsorResourceId )
    {
        this.sponsorResourceId = sponsorResourceId;
    }

    public String getSponsorThumbnail()
    {
        return sponsorThumbnail;
    }

    public void setSponsorThumbnail( String sponsorThumbnail )
    {
        this.sponsorThumbnail = sponsorThumbnail;
    }
    
}
