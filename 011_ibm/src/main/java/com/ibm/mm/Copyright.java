package com.ibm.mm;

/**
 * The copyright lines written at the head of the log file.
 */
public final class Copyright
{
	public static final String[] DISPLAY = {
		"Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17", //$NON-NLS-1$
		"(C) Copyright Example Corp. 2001, 2006 - All Rights reserved.", //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure", //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Example Corp." //$NON-NLS-1$
	};

	private Copyright()
	{
	}
}
