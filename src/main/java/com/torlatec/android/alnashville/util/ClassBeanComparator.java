/*
 * Orders ClassBean objects chronologically: the earlier start date comes first, and end date
 * breaks ties.
 */
package com.torlatec.android.alnashville.util;

import com.torlatec.android.alnashville.beans.ClassBean;

import java.util.Comparator;

public class ClassBeanComparator implements Comparator< ClassBean >{
	public int compare(ClassBean lhs, ClassBean rhs) {
		if(lhs.getStartDateObject().before(rhs.getStartDateObject())) return -1;
		if(lhs.getStartDateObject().after(rhs.getStartDateObject())) return 1;
		// Reached only when neither start date precedes the other, so the class ending sooner
		// sorts first.
		if(lhs.getEndDateObject().before(rhs.getEndDateObject())) return -1;
		if(lhs.getEndDateObject().after(rhs.getEndDateObject())) return 1;
		return 0;
	}

}
