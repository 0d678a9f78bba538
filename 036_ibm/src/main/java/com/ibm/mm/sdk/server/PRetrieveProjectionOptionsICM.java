/*
 * Turns name/value retrieve options into the inherited integer option word and its boolean flags,
 * plus a projection list and a federation flag. The array form scans the pairs and stores each
 * recognized value. It then hands the final option word to an integer form, which decodes bits
 * into flags and then runs the inherited validation and level translation.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;

public class PRetrieveProjectionOptionsICM extends PRetrieveOptionsICM
{
	/**
	 * Set only by a PROJECTION_LIST pair; when non-null, this class's bit decoding is used instead
	 * of the superclass's.
	 */
	DKNVPair[] projList = null;
	boolean isFed = false;

	/**
	 * 
	 * Parse the the incoming data to convert them into internal parameters.
	 * overloaded PRetrieveOptionsICM
	 */
	public void parseOptions(DKNVPair[] options) throws Exception
	{
		int len = 0;
		// A null array yields zero pairs, so only the final decoding runs, using the current
		// option value.
		if (options != null)
			len = options.length;
		int intOption = 0;

		for (int cntr = 0; cntr < len; cntr++)
		{
			if (options[cntr] == null)
				continue;

			if (options[cntr].getName().equals("RETRIEVE_OPTION"))
			{
				if (options[cntr].getValue() == null)
					throw new DKUsageError(
						DKMessageICM.getMessage(7138),
						7138);
				try
				{
					// A value that is not an Integer is reported as usage error 7135 instead of
					// escaping as a ClassCastException.
					option = ((Integer) options[cntr].getValue()).intValue();
					intOption = 1;
				}
				catch (ClassCastException e)
				{
					throw new DKUsageError(
						DKMessageICM.getMessage(7135),
						7135);
				}
			} else if(options[cntr].getName()
				.compareTo("NO_ERROR_IF_NOT_FOUND")
				== 0)
			{
				// no error if not found
				option = option | 0x40000;
				// Decodes at once; RETRIEVE_OPTION assigns option outright, so a later such pair
				// drops this bit.
				parseOptions(option);
			}
			else if (options[cntr].getName().equals("PROJECTION_LIST"))
			{
				if (options[cntr].getValue() == null)
					throw new DKUsageError(
						DKMessageICM.getMessage(7139),
						7139);
				try
				{
					projList = (DKNVPair[]) options[cntr].getValue();
				}
				catch (ClassCastException e)
				{
					throw new DKUsageError(
						DKMessageICM.getMessage(7140),
						7140);
				}
			} else if (options[cntr].getName().equals("isFed"))
			{
				if (options[cntr].getValue() == null)
					throw new DKException(
						DKMessageICM.getMessage(3854),
						3854);
				try
				{
					isFed =
						((Boolean) options[cntr].getValue()).booleanValue();
				}
				catch (ClassCastException e)
				{
					throw new DKException(
						DKMessageICM.getMessage(3854),
						3854);
				}
			}			

		}
		// Decoding runs once after all pairs, so a RETRIEVE_OPTION anywhere in the array is
		// honored.
		if (projList != null)
			parseOptions(option);
		else
			super.parseOptions(option);
	}

	/**
	 * 
	  * overloaded PRetrieveOptionsICM
	 * @param options int DB2ICM defined integer formatted variable options
	 */
	public void parseOptions(int options)
	{
		option = options;
		// Each flag is one bit of option; for example, 0x820 sets outBoundLink (0x800) and noLinks
		// (0x20) and leaves the rest false.
		outBoundLink = ((option & 0x800) != 0);
		inBoundLink = ((option & 0x1000) != 0);
		checkOut = ((option & 8) != 0);
		latestVersion = ((option & 0x100) != 0);
		zeroLevel = ((option & 2) != 0);
		content = ((option & 0x200) != 0);
		noLinks = false;
		if((option & 0x20) > 0)
			noLinks = true;
		// Set to true whatever the option bits are.
		itemTree = true;
		doNotFetchCheckedoutInfo =
			((option & 0x8000) != 0);
		doNotFetchACLName =
			((option & 0x10000) != 0);
		useCommittedRead =
			((option & 0x20000) != 0);
		ignoreError =
			( (option & 0x40000) != 0);

		// Validation sees the flags set above before they are translated to levels.
		validateOptions();
		translateOptionsToLevels();
	}

	  private static final String copyright =
		    "\n\n" +
		    "Licensed Materials - Property of IBM\n" +
		    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
