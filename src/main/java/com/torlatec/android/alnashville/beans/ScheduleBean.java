/*
 * Pairs an id with a title, both public mutable Strings.
 */
package com.torlatec.android.alnashville.beans;

public class ScheduleBean {

	public ScheduleBean(String id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public String id, title;
}
