/*
 * Holds one scheduled session as public String fields, including className, and parses its date
 * and time strings into Date objects. Three constructors fill either all thirteen stored fields,
 * only id and title, or id, title and programId. Any field that is not set stays null. toString
 * returns title.
 */
package com.torlatec.android.alnashville.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InstructorBean {

	public InstructorBean(String id, String title, String date,
			String startTime, String endTime, String instructor,
			String roomName, String desc, String choreographyLevel,
			String programId, String recType, String recSubType,String className) {
		super();
		this.id = id;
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
		this.className=className;
	}

	

	/**
	 * With date and both times left null, each Date getter concatenates to "null null", fails to
	 * parse and returns null.
	 */
	public InstructorBean(String id, String title) {
		super();
		this.id = id;
		this.title = title;
	}



	/**
	 * This adds programId but still leaves date and the times null, so the Date getters return
	 * null here as well.
	 */
	public InstructorBean(String id, String title, String programId) {
		super();
		this.id = id;
		this.title = title;
		this.programId = programId;
	}



	public String id, title, desc, startTime, endTime, date, recType,
			recSubType, choreographyLevel, roomName, instructor, programId,className;

	/**
	 * Display strings that no constructor sets, so they start as null.
	 */
	public String dispDate, dispDuration, dispWeekDay;

	@Override
	public String toString() {
		return title;

	}

	/**
	 * Joins date and startTime with a space and parses with yyyy-MM-dd HH:mm:ss, so a startTime of
	 * 09:15:00 yields 09:15 on that date. On a ParseException the trace is printed and null is
	 * returned, so callers must check for null.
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
	 * Mirrors getStartDateObject with endTime. A fresh formatter per call avoids sharing
	 * SimpleDateFormat state.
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
