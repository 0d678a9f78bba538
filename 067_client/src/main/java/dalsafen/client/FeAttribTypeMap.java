/*
 * Maps readable attribute type names to short type codes and back by a linear search over one
 * static table; names match case-sensitively and the first matching row wins.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKConstant;

/**
 * This class takes care of mapping constants for DKConstant to user friendly strings
 * and vice versa
 */

public class FeAttribTypeMap implements DKConstant
{
    private final static String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
        + "(c) Copyright IBM Corp. 1998, 1999.\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

	/**
	 * Rows are kept in the order getTypes returns them, e.g. "Character" first.
	 */
	static Object[][] map = {
		{"Character", new Short((short) 2)},
		{"Varchar", new Short((short) 1)},
		{"Date", new Short((short) 7)},
		{"Time", new Short((short) 8)},
		{"Timestamp", new Short((short) 9)},
		{"Decimal", new Short((short) 6)},
        {"Double", new Short((short) 10)},
		{"Long", new Short((short) 4)},
		{"Short", new Short((short) 3)}
	};

	/**
	 * Returns null for an unknown or null name; "varchar" finds nothing because matching is exact.
	 */
	public static Short getConstant(String name) {
		for (int i=0;i<map.length;i++)
			if (((String)map[i][0]).equals(name))
				return (Short)map[i][1];
		return null;
	}

	/**
	 * Compares as int, so getName(7) returns "Date"; an unlisted code gives null.
	 */
	public static String getName(int type) {
		String name = null;
		for (int i=0;i<map.length;i++) {
			if (((Short)map[i][1]).intValue() == type) {
				name = (String)map[i][0];
				break;
			}
		}
		return name;
	}

	public static String[] getTypes() {
		// A new array on each call, so callers may change it without touching the table.
		String [] res = new String[map.length];
		for (int i=0;i<res.length;i++)
			res[i] = (String)map[i][0];
		return res;
	}
}
