/*
 * Carries one page of apply-form list results with its paging numbers, a share URL for the list,
 * the form type and vote details. It has no logic beyond getters and setters, so the code that
 * fills it decides what each value means.
 */
package com.torvevo.taiwanwang.bean;

import java.util.List;

public class HuodongJoinListObj
{
    private int                 pageNo;
    private int                 pageSize;
    private int                 count;
    private String              listShareUrl;
    /**
     * The setter stores the caller's list reference, and the getter returns that same reference.
     * Later changes made through it are seen by every holder.
     */
    private List<ApplyFormListItem> applyFormList;
    private int applyFormType;
    /**
     * Defaults to true, so a freshly built object reports true from isVote() until
     * setIsVote(false) is called.
     */
    private boolean isVote=true;// 是否发生过投票
    /**
     * Several ids may sit in this one String; the class neither splits nor checks its format.
     */
    private String voteApplyFormIds;
    public int getPageNo()
    {
        return pageNo;
    }
    
    public void setPageNo( int pageNo )
    {
        this.pageNo = pageNo;
    }
    
    public int getPageSize()
    {
        return pageSize;
    }
    
    public void setPageSize( int pageSize )
    {
        this.pageSize = pageSize;
    }
    
    public int getCount()
    {
        return count;
    }
    
    public void setCount( int count )
    {
        this.count = count;
    }
    
    public String getListShareUrl()
    {
        return listShareUrl;
    }
    
    public void setListShareUrl( String listShareUrl )
    {
        this.listShareUrl = listShareUrl;
    }
    
    public List<ApplyFormListItem> getApplyFormList()
    {
        return applyFormList;
    }
    
    public void setApplyFormList( List<ApplyFormListItem> applyFormList )
    {
        this.applyFormList = applyFormList;
    }

    /**
     * @return the applyFormType
     */
    public int getApplyFormType() {
        return applyFormType;
    }

    /**
     * @param applyFormType the applyFormType to set
     */
    public void setApplyFormType(int applyFormType) {
        this.applyFormType = applyFormType;
    }

    /**
     * @return the isVote
     */
    public boolean isVote() {
        return isVote;
    }

    /**
     * @param isVote the isVote to set
     */
    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    /**
     * @return the voteApplyFormIds
     */
    public String getVoteApplyFormIds() {
        return voteApplyFormIds;
    }

    /**
     * @param voteApplyFormIds the voteApplyFormIds to set
     */
    public void setVoteApplyFormIds(String voteApplyFormIds) {
        this.voteApplyFormIds = voteApplyFormIds;
    }
    
}
