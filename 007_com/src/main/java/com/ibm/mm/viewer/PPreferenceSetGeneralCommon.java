package com.ibm.mm.viewer;

/**
 * 
 * Preference set for the history queue of the docviewer
 */
class PPreferenceSetGeneralCommon extends PPreferenceSet {
	private static final String copyright = 
	"Licensed Materials - Property of Northwind"
	+ "\n"
	+ "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved."
	+ "\n"
	+ "US Government Users Restricted Rights -"
	+ "\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
	+ "\n"
	+ "Contract with Northwind Limited"
	+ "\n";

	/**
	 * Constructor for the general preference set
	 * 
	 * @param name tree node name, displayed in viewer
	 * @param displayName The name for UI components
	 * @param viewer The currently opened viewer
	 */
	PPreferenceSetGeneralCommon(String name, String displayName,
	   CMBGenericDocViewer viewer) {
		super(name, displayName, viewer);
	}

	/**
	 * @see PPreferenceSet#createPropertyDescrs()
	 */
	void createPropertyDescrs() {
		// history queue size
		int queueSize =
		   ((Integer) viewer.getClientProperty("History.queue"))
		      .intValue();
		// Range 0 to 100 in steps of 1. The Integer cast above requires the History.queue client
		// property to be set before descriptors are created.
		PPropertyDescriptor descrHistoryQueue =
		   new PPropertyDescriptor("History.queue",
		      "preference.historyQueue", Integer.class,
		      new Object[] {
		         new Integer(queueSize), new Integer(HISTORY_QUEUE_MIN),
		         new Integer(HISTORY_QUEUE_MAX),
		         new Integer(HISTORY_QUEUE_INC)});

		propertyDescrs = new PPropertyDescriptor[] { descrHistoryQueue };
	}
}
