/*
 * Declares the options of a generic text index: an update frequency given in minutes, hours and
 * days, a filtering choice and a content location. A Manager creates option sets and frequencies,
 * and the frequency setters may refuse a value with DKInvalidParameterException.
 */
package com.ibm.mm.sdk.common;

public interface dkGenericTextIndexOptionsICM {
	public interface Manager {
		public dkGenericTextIndexOptionsICM createOptions();
		public Frequency createFrequency()
			throws DKInvalidParameterException;
	} // Manager

	public interface Frequency {
		public void minutes(int minutes) throws DKInvalidParameterException;
		public int minutes();
		
		public void hours(int hours) throws DKInvalidParameterException;
		public int hours();
		
		public void days(int days) throws DKInvalidParameterException;
		public int days();
	} // Frequency

	public void updateFrequency(Frequency freq);
	public Frequency updateFrequency();

	public static class Filter {
		public static final Filter NO_FILTER = new Filter();
		public static final Filter INSO = new Filter();

		/**
		 * With a private constructor, NO_FILTER and INSO are the only Filter instances, so filters
		 * can be compared with ==.
		 */
		private Filter() {
		}
	} // Filter

	public void filtering(Filter type);
	public Filter filtering();
	
	public static class ContentLocation {
		public static final ContentLocation ATTRIBUTE = new ContentLocation();
		public static final ContentLocation RESOURCE_MGR = new ContentLocation();
		/**
		 * ATTRIBUTE and RESOURCE_MGR are the only instances, so locations compare by identity.
		 */
		private ContentLocation() {
		}
	} // ContentLocation

	public void location(ContentLocation loc);
	public ContentLocation location();
}
