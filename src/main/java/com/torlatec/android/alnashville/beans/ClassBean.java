/*
 * Holds one class-schedule entry as public String fields and parses its separate date and time
 * strings into Date objects on request. The fourteen-argument constructor fills every stored
 * field. The two-argument one sets only id and title, so its date and times are null and both Date
 * getters return null. toString returns title, so anything that renders the object as text shows
 * just the title.
 */
package com.torlatec.android.alnashville.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassBean {

	public ClassBean(String id, String classId, String instId, String title,
			String date, String startTime, String endTime, String instructor,
			String roomName, 
			String desc, String choreographyLevel, String programId, String recType, String recSubType) {
		super();
		this.id = id;
		this.classId=classId;
		this.instId = instId;
		this.title = title;
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		this.instructor = instructor;
		this.roomName = roomName;
		
		this.desc = desc;
		this.choreographyLevel = choreographyLevel;
		this.programId = programId;
		
		this.recType = recType;
		this.recSubType = recSubType;
	}

	public ClassBean(String id, String title) {
		super();
		this.id = id;
		this.title = title;
		
		
	}

	

	public String id,classId, title, desc, startTime, endTime, date, recType,
			recSubType, choreographyLevel, roomName, instructor, programId,instId;

	/**
	 * Display strings that no constructor assigns, so they stay null until a caller sets them.
	 */
	public String dispDate, dispDuration, dispWeekDay;

	@Override
	public String toString() {
		return title;

	}

	/**
	 * Joins date and startTime with a space and parses the result with the pattern yyyy-MM-dd
	 * HH:mm:ss in the default time zone, so a startTime of 18:30:00 gives 18:30 on that day. A
	 * ParseException prints its stack trace and null is returned.
	 */
	public Date getStartDateObject() {

		String dateTime = date + " " + startTime;

		Date startDate = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			startDate = format.parse(dateTime);

		} catch (ParseException e) {
			e.printStackTrace();

		}
		return startDate;

	}

	/**
	 * Mirrors getStartDateObject but uses endTime. A new formatter is built on every call, so no
	 * SimpleDateFormat instance is shared between calls.
	 */
	public Date getEndDateObject() {

		String dateTime = date + " " + endTime;

		Date endDate = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			endDate = format.parse(dateTime);

		} catch (ParseException e) {
			e.printStackTrace();

		}
		return endDate;

	}

}
