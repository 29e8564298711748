/*
 * Plain data holder with twelve public String fields that the full constructor copies
 * positionally, while the empty constructor leaves them all null. Nothing is parsed or checked.
 */
package com.torlatec.android.alnashville.beans;

public class ProgramBean {

	public ProgramBean(String id, String branchId, String desc,
			String startTime, String endTime, String item, String title,
			String subTitle, String isImage, String regTime,String isOlRegUrl, String olRegUrl) {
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
		this.isOlRegUrl=isOlRegUrl;
		this.olRegUrl=olRegUrl;
		
	}

	public ProgramBean() {
	}
	/**
	 * These fields are public and mutable, so an empty instance can be filled field by field.
	 */
	public String id, branchId, desc, startTime, endTime, item, title,
			subTitle, isImage, regTime,isOlRegUrl,olRegUrl;

}
