/*
 * Activity detail record with plain accessors and a group of flag fields. The only derived value
 * is IsMultiselect, which turns the integer isMultiselect into a boolean. Unlike HuodongListItem
 * it does not implement Serializable, so it cannot travel as a Serializable extra. Nested lists
 * and the vote object are held by reference and are null when never set.
 */
package com.torvevo.taiwanwang.bean;

import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.HuodongVote;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import java.util.List;

/**
 * 活动详情
 */
public class HuodongDetail {
    /**
     * An int, the same type as HuodongListItem's id, so a list entry and its detail can be matched
     * by plain equality.
     */
    private int id;
    private String activityName;
    /**
     * applyCount and participantsNumber are separate ints. Neither is computed from the backers,
     * organizers or vote data held here.
     */
    private int applyCount;
    private int participantsNumber;
    /**
     * startTime and endTime stay unparsed Strings. Nothing here compares them, so any ordering or
     * "has started" check belongs to the caller.
     */
    private String startTime;
    private String endTime;
    private String subject;
    private String form;
    private String address;
    /**
     * Both coordinates default to 0.0 when never set. 0.0 is a valid coordinate, so a value of 0
     * cannot be taken to mean that no location exists.
     */
    private double longitude;
    private double latitude;
    private String pictureUrl;
    private String shareUrl;
    /**
     * status is a String, while applyFormType and the raffle fields are ints. No constants for any
     * of their values are defined here, so callers compare raw values.
     */
    private String status;
    private String description;
    private String activityDetail;
    /**
     * A String, even though the other ids in this class are ints.
     */
    private String liveRoomId;
    private int applyFormType;
    /**
     * The raffle ids and applyRaffleTimes all default to 0 when never set. This class gives 0 no
     * special meaning, so any "no raffle" rule lives in the caller.
     */
    private int signUpRaffleId;
    private int applyRaffleId;
    private int applyRaffleTimes;
    private int relatedSignedRaffleId;
    private int raffleId;
    private int raffleForm;
    /**
     * multiselectNumber and voteTimes are raw ints with no range check. They are stored apart from
     * isMultiselect, and nothing here keeps them consistent with it.
     */
    private int multiselectNumber;
    private int voteTimes;
    /**
     * Same item type as HuodongListItem's sponsorUrlList, so both can be shown by the same code.
     */
    private List<SponsorUrlListItem> sponsorUrlList;
    private List<BackerItem> backers;
    private List<Organizers> organizers;
    private List<AdVideoItem> adVideo;
    /**
     * A single vote object rather than a list. It is null when the detail carries no vote data.
     */
    private HuodongVote vote;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public int getApplyFormType() {
        return applyFormType;
    }

    public void setApplyFormType(int applyFormType) {
        this.applyFormType = applyFormType;
    }

    public int getSignUpRaffleId() {
        return signUpRaffleId;
    }

    public void setSignUpRaffleId(int signUpRaffleId) {
        this.signUpRaffleId = signUpRaffleId;
    }

    public int getApplyRaffleId() {
        return applyRaffleId;
    }

    public void setApplyRaffleId(int applyRaffleId) {
        this.applyRaffleId = applyRaffleId;
    }

    public int getApplyRaffleTimes() {
        return applyRaffleTimes;
    }

    public void setApplyRaffleTimes(int applyRaffleTimes) {
        this.applyRaffleTimes = applyRaffleTimes;
    }

    public int getRelatedSignedRaffleId() {
        return relatedSignedRaffleId;
    }

    public void setRelatedSignedRaffleId(int relatedSignedRaffleId) {
        this.relatedSignedRaffleId = relatedSignedRaffleId;
    }

    public int getRaffleId() {
        return raffleId;
    }

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    public int getRaffleForm() {
        return raffleForm;
    }

    public void setRaffleForm(int raffleForm) {
        this.raffleForm = raffleForm;
    }

    public int getMultiselectNumber() {
        return multiselectNumber;
    }

    public void setMultiselectNumber(int multiselectNumber) {
        this.multiselectNumber = multiselectNumber;
    }

    public int getVoteTimes() {
        return voteTimes;
    }

    public void setVoteTimes(int voteTimes) {
        this.voteTimes = voteTimes;
    }

    public List<SponsorUrlListItem> getSponsorUrlList() {
        return sponsorUrlList;
    }

    public void setSponsorUrlList(List<SponsorUrlListItem> sponsorUrlList) {
        this.sponsorUrlList = sponsorUrlList;
    }

    public List<BackerItem> getBackers() {
        return backers;
    }

    public void setBackers(List<BackerItem> backers) {
        this.backers = backers;
    }

    public List<Organizers> getOrganizers() {
        return organizers;
    }

    public void setOrganizers(List<Organizers> organizers) {
        this.organizers = organizers;
    }

    public List<AdVideoItem> getAdVideo() {
        return adVideo;
    }

    public void setAdVideo(List<AdVideoItem> adVideo) {
        this.adVideo = adVideo;
    }

    public HuodongVote getVote() {
        return vote;
    }

    public void setVote(HuodongVote vote) {
        this.vote = vote;
    }

    /**
     * These flags are declared after the accessors above but belong to the same object. Each
     * defaults to false when its setter is never called.
     */
    private boolean isNeedApply;
    private boolean isSupportSignUp;
    private boolean isApplyValid;
    private boolean isVoteValid;
    private boolean isLiveSignUp;
    /** 投票是否多选：1 多选 */
    private int isMultiselect;

    public boolean isNeedApply() {
        return isNeedApply;
    }

    public void setIsNeedApply(boolean isNeedApply) {
        this.isNeedApply = isNeedApply;
    }

    public boolean isSupportSignUp() {
        return isSupportSignUp;
    }

    public void setIsSupportSignUp(boolean isSupportSignUp) {
        this.isSupportSignUp = isSupportSignUp;
    }

    public boolean isApplyValid() {
        return isApplyValid;
    }

    public void setIsApplyValid(boolean isApplyValid) {
        this.isApplyValid = isApplyValid;
    }

    public boolean isVoteValid() {
        return isVoteValid;
    }

    public void setIsVoteValid(boolean isVoteValid) {
        this.isVoteValid = isVoteValid;
    }

    public boolean isLiveSignUp() {
        return isLiveSignUp;
    }

    public void setIsLiveSignUp(boolean isLiveSignUp) {
        this.isLiveSignUp = isLiveSignUp;
    }

    /**
     * Returns true only for exactly 1. For example, a stored 0, 2 or -1 all give false.
     */
    public boolean IsMultiselect() {
        return isMultiselect == 1;
    }

    /**
     * Stores the raw int unchanged, so IsMultiselect compares it again on every call.
     */
    public void setIsMultiselect(int isMultiselect) {
        this.isMultiselect = isMultiselect;
    }
}
