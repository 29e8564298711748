/*
 * Plain data holder with thirteen public String fields, the camp holder's set plus eventDate. The
 * full constructor copies each argument as given, and the empty one leaves every field null.
 */
package com.torlatec.android.alnashville.beans;

public class EventBean {

	public EventBean(String id, String branchId, String desc,
			String startTime, String endTime, String item, String title,
			String subTitle, String isImage, String regTime,String isOlRegUrl, String olRegUrl, String eventDate) {
		super();
		this.id = id;
		this.branchId = branchId;
		this.desc = desc;
		this.startTime = startTime;
		this.endTime = endTime;
		this.item = item;
		this.title = title;
		this.subTitle = subTitle;
		this.isImage = isImage;
		this.regTime = regTime;
		this.olRegUrl=olRegUrl;
		this.isOlRegUrl=isOlRegUrl;
		this.eventDate=eventDate;
	}

	public EventBean() {
	}
	/**
	 * eventDate and the time fields keep the caller's exact text, since nothing here parses them.
	 */
	public String id, branchId, desc, startTime, endTime, item, title,
			subTitle, isImage, regTime,isOlRegUrl,olRegUrl,eventDate;

}
