/*
 * Maps one saved program reservation to the am_reservation table through xUtils column
 * annotations, and can be written by Java serialization. Besides plain accessors, setReservation
 * copies part of a Program into it.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "am_reservation")
public class Reservation implements Serializable {
	/**
	 * isId = true makes id the table's primary key for xUtils.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "program_title")
	private String program_title;
	@Column(name = "program_startime")
	private String program_startime;
	@Column(name = "program_date")
	private String program_date;
	/**
	 * Column names must match the table exactly, spelling included (channle_id, chanel_img,
	 * chanel_type), or the field maps to another column.
	 */
	@Column(name = "channle_id")
	private int channle_id;
	@Column(name = "channel_title")
	private String channel_title;
	@Column(name = "chanel_img")
	private String chanel_img;
    /**
     * Held as a long; the class attaches no unit to it.
     */
    @Column(name = "reservationtime")
	private long reservationtime;
	@Column(name = "program_id")
	private String program_id;
	@Column(name = "chanel_type")
	private int chanel_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProgram_title() {
		return program_title;
	}

	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}

	public String getProgram_startime() {
		return program_startime;
	}

	public void setProgram_startime(String program_startime) {
		this.program_startime = program_startime;
	}

	public String getProgram_date() {
		return program_date;
	}

	public void setProgram_date(String program_date) {
		this.program_date = program_date;
	}

	public int getChannle_id() {
		return channle_id;
	}

	public void setChannle_id(int channle_id) {
		this.channle_id = channle_id;
	}

	public String getChannel_title() {
		return channel_title;
	}

	public void setChannel_title(String channel_title) {
		this.channel_title = channel_title;
	}

	public String getChanel_img() {
		return chanel_img;
	}

	public void setChanel_img(String chanel_img) {
		this.chanel_img = chanel_img;
	}

	public long getReservationtime() {
		return reservationtime;
	}

	public void setReservationtime(long reservationtime) {
		this.reservationtime = reservationtime;
	}

	public String getProgram_id() {
		return program_id;
	}

	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}

	/**
	 * Copies only the name, program id and start time from the Program. The date, channel id,
	 * title, image, type and reservation time keep their earlier values and must be set
	 * separately.
	 */
	public void setReservation(Program program) {
		setProgram_title(program.getName());
		setProgram_id(program.getProgramid());
		setProgram_startime(program.getStartTime());
	}

	public int getChanel_type() {
		return chanel_type;
	}

	public void setChanel_type(int chanel_type) {
		this.chanel_type = chanel_type;
	}
}
