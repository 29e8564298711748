/*
 * Plain data holder with twelve public String fields that the full constructor copies positionally
 * and the no-argument constructor leaves null; nothing is validated or parsed, so flag-like values
 * such as isImage remain text.
 */
package com.torlatec.android.alnashville.beans;

public class CampBean {

	public CampBean(String id, String branchId, String desc,
			String startTime, String endTime, String item, String title,
			String subTitle, String isImage, String regTime,String isOlRegUrl,String olRegUrl ) {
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
	}

	public CampBean() {
	}
	/**
	 * Fields are public and mutable, so callers may fill an instance built with the empty
	 * constructor one field at a time.
	 */
	public String id, branchId, desc, startTime, endTime, item, title,
			subTitle, isImage, regTime,isOlRegUrl,olRegUrl;

}
