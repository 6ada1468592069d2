/*
 * Maps a row of the xUtils database table anthor_top to a plain object holding a member id and an
 * anchor live id. The id field is marked as the table's id column, and every column name matches
 * its field name.
 */
package com.torvevo.taiwanwang.ui.liveroom.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "anthor_top")
public class AnthorTop {
@Column(isId = true,name = "id")
    private int id;
@Column(name = "memberId")
    private int memberId;
@Column(name = "anchorLiveId")
    private int anchorLiveId;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getAnchorLiveId() {
        return anchorLiveId;
    }

    public void setAnchorLiveId(int anchorLiveId) {
        this.anchorLiveId = anchorLiveId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
