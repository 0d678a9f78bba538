/*
 * Turns a short database type code into one of two shared instances. Code 0 gives DB2 and code 1
 * gives ORACLE. The private constructor allows no other instances, so callers can compare with ==.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

final
class DBType {
	
	public static DBType getType(short theType) throws DKException {
		DBType result = null;
		switch(theType) {
			case 0 :
				result = DB2;
				break;
			case 1 :
				result = ORACLE;
				break;
			// Other codes are traced and reported through internalError. If that call returns, the
			// method returns null.
			default:				
				QLog.trace("DBType.getType - unknown database type: "+theType);
				PQueryUtil.internalError();
		}
		return result;
	}
	
	/*** static members **********************************/
	
	public static DBType DB2	  = new DBType();
	public static DBType ORACLE = new DBType();
	
	/*** prevent external instantiation ******************/

	private DBType(){}
}
