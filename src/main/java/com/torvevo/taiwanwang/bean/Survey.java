/*
 * Holds a survey's id and title with the vote questions it contains; votes is null until set and
 * keeps whatever order the setter received.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 调查（一组投票题）
 */
public class Survey implements Serializable {

	private int id;
	private String title;
	private List<Vote> votes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Vote> getVotes() {
		return votes;
	}

	public void setVotes(List<Vote> votes) {
		this.votes = votes;
	}

}
