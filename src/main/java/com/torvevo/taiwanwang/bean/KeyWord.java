/*
 * xUtils database entity mapped to the keyword table, with each field bound to the column named in
 * its annotation. It has plain accessors only.
 */
package com.torvevo.taiwanwang.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 搜索历史关键字，SearchHistoryDao 按 word 去重、按 time 排序
 */
@Table(name = "keyword")
public class KeyWord {

	/**
	 * isId marks this field as the table's primary key column.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "word")
	private String word;
	/**
	 * A long, so a millisecond value fits where an int would overflow.
	 */
	@Column(name = "time")
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
