/*
 * Stores one branch location's identifiers, address, coordinates, contact details, links and
 * status values as twenty-three public String fields, all set by the single constructor. lat and
 * lon stay text, so callers must parse them before any numeric use.
 */
package com.torlatec.android.alnashville.beans;

public class LocationBean {

	/**
	 * Every argument is a String and is assigned by position, so swapping two still compiles. The
	 * five status values come last, in the order schedule, faciltyStatus, program, event, camps.
	 */
	public LocationBean(String branchId, String branchName, String lat,
			String lon, String assocId, String addressLine, String city,
			String state, String contactNo, String timings, String website,
			String emailId, String zipCode, String checkIn, String fbUrl,
			String twtUrl, String donateUrl, String staffContact, String scheduleStatus,String faciltyStatus,String programStatus,String eventStatus,String campsStatus) {
		super();
		this.branchId = branchId;
		this.branchName = branchName;
		this.lat = lat;
		this.lon = lon;
		this.assocId = assocId;
		this.addressLine = addressLine;
		this.city = city;
		this.state = state;
		this.contactNo = contactNo;
		this.timings = timings;
		this.website = website;
		this.emailId = emailId;
		this.zipCode = zipCode;
		this.checkIn = checkIn;
		this.fbUrl = fbUrl;
		this.twtUrl = twtUrl;
		this.donateUrl = donateUrl;
		this.staffContact = staffContact;
		this.scheduleStatus=scheduleStatus;
		this.faciltyStatus=faciltyStatus;
		this.programStatus=programStatus;
		this.eventStatus=eventStatus;
		this.campsStatus=campsStatus;

	}

	/**
	 * With no empty constructor, every instance must be built through the full argument list.
	 */
	public String branchId, branchName, lat, lon, assocId, addressLine, city,
			state, contactNo, timings, website, emailId, zipCode, checkIn,
			fbUrl, twtUrl, donateUrl, staffContact,scheduleStatus,faciltyStatus,programStatus,eventStatus,campsStatus;

}
