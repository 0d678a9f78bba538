package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKXMLException;

import java.util.Vector;

/**
 * This class provides ICM specific utility dependency finder methods for 
 * entities involved in an Authentication context
 */
public class PXMLAuthenticationDependencyFinderUtilICM 
{
	/**
	 * Get user group names for a user
	 */
	public static String[] extractUserGroups(DKUserDefICM userDef, PXMLSysAdminCommonUtilICM commonUtil) throws DKException, DKXMLException
	{
		//get user group set
		Vector userGroupVector = (Vector) commonUtil.dynamicallyInvoke(userDef, 
								 PXMLSysAdminConstantICM.DEPEND_USER_USER_GROUP, null, true);

  		// Stays null, rather than an empty array, when the invocation returns no vector; callers
  		// must handle null.
  		String[] userGroups = null;

  		if(userGroupVector != null)
  		{
  			userGroups = new String[userGroupVector.size()];
  			for (int j = 0; j < userGroupVector.size(); j++) 
   			{
  				// Every element must be a DKUserGroupDefICM; any other type throws
  				// ClassCastException.
  				userGroups[j] = ((DKUserGroupDefICM)userGroupVector.elementAt(j)).getName();
  			}	
  		}
		return userGroups;
	}
	
	
	/**
	 * Get acl name used for defaultitem access for a user
	 */
	public static String extractACLDataForUser(DKUserDefICM userDef, PXMLSysAdminCommonUtilICM commonUtil) throws DKException, DKXMLException
	{
		return userDef.getDflItemACLName();	
	}
	
	
	/**
	 * Get users for a user group
	 */
	public static String[] extractUsers(DKUserGroupDefICM userGroupDef, PXMLSysAdminCommonUtilICM commonUtil) throws DKException, DKXMLException
	{
		String[] users = null;

		// any failure is wrapped in a DKXMLException
		try{
			users = userGroupDef.listUserNames();
  		}catch(Exception e){
  			// Any failure, including a DKException, is rethrown as a DKXMLException with the
  			// original as its cause. The message may be null if the original had none.
  			DKXMLException exception = new DKXMLException(e.getMessage());
			exception.initCause(e);
			throw exception;			
  		}

		return users;		
	}
	
	
	
}
