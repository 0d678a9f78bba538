package com.ibm.mm.icmrm.util;

import com.ibm.mm.icmrm.resources.RMResources;

import java.util.Vector;

/**
 * This is just a helper class and should not
 * be further subclassed or modified.  It contains
 * basic Error message handling used by all
 * of the other classes.<p>
 *  
 *
 * @version 8.1
 */
public class RMMsgUtil {
	static final String copyright = 
			"Licensed Materials-Property of Acme "+
		    "\nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) "+
		    "\n(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. "+
		    "\nUS Government Users Restricted Rights - "+
		    "\nUse, duplication or disclosure restricted by GSA ADP Schedule "+
		    "\nContract with Acme Ltd\n";
	private RMMsgUtil() {
	}

	/**
	 * For messages with no inserts
	 */
	public static String getMsg(RMResources res, String key) {
		if (res != null) {
			return res.getMessage(key);
		}
		return key;
	}

	/**
	 * For messages with one insert
	 */
	public static String getMsg(
		RMResources res,
		String key,
		String prm1) {
		if (res != null) {
			Object[] values = new Object[1];
			values[0] = prm1;
			return res.getMessage(key, values);
		}
		StringBuffer meg = new StringBuffer();
		meg.append(key);
		meg.append(" ");
		meg.append(prm1);
		return meg.toString();
	}

	/**
	 * For messages with multiple inserts
	 */
	public static String getMsg(
		RMResources res,
		String key,
		Vector prms) {
		if (res != null) {
			if (prms != null) {
				Object[] values = new Object[prms.size()];
				for (int ii = 0; ii < prms.size(); ii++) {
					values[ii] = prms.elementAt(ii);
				}
				return res.getMessage(key, values);
			} else {
				return res.getMessage(key);
			}
		}
		if (prms != null) {
			StringBuffer meg = new StringBuffer();
			meg.append(key);
			for (int ii = 0; ii < prms.size(); ii++) {
				meg.append(" " + (String) prms.elementAt(ii));
			}
			return new String(meg);
		}
		return key;
	}

}
