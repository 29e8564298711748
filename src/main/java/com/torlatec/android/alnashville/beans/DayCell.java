package com.torlatec.android.alnashville.beans;

/**
 * One cell of a month calendar grid.
 */
public class DayCell {

	public DayCell(int day, boolean active, boolean hasSchedule) {
		super();
		this.day = day;
		this.active = active;
		this.hasSchedule = hasSchedule;
	}

	

	// day of the month shown in the cell
	public int day;
	public boolean active, hasSchedule;

	@Override
	public String toString() {

		// Shows only the day number, ignoring active and hasSchedule.
		return day + "";
	}

}
