/*
 * Sorts InstructorBean objects by start date and then by end date, returning zero only when both
 * dates match.
 */
package com.torlatec.android.alnashville.util;

import com.torlatec.android.alnashville.beans.InstructorBean;

import java.util.Comparator;

public class InstructorBeanComparator implements Comparator< InstructorBean >{
	public int compare(InstructorBean lhs, InstructorBean rhs) {
		// An instructor who starts earlier sorts first even if they end later.
		if(lhs.getStartDateObject().before(rhs.getStartDateObject())) return -1;
		if(lhs.getStartDateObject().after(rhs.getStartDateObject())) return 1;
		if(lhs.getEndDateObject().before(rhs.getEndDateObject())) return -1;
		if(lhs.getEndDateObject().after(rhs.getEndDateObject())) return 1;
		return 0;
	}

}
