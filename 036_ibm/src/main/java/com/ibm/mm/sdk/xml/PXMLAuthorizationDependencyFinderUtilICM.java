package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * <p>
 * This class provides utility methods for dependency finder.
 * </p>
 */
public class PXMLAuthorizationDependencyFinderUtilICM  {

	/**
	 * Log output from this class appears under the DKXMLSysAdminService name.
	 */
	static Class	serviceClass;

	/** Logger for this class */    
	private static dkLog logger = DKLogAccessor.getInstance((serviceClass == null ? (serviceClass = classForName("com.ibm.mm.sdk.xml.DKXMLSysAdminService")) : serviceClass).getName());

	/**
	 * Class.forName throws a checked exception, so it is wrapped in NoClassDefFoundError to keep
	 * the static initializer free of handlers.
	 */
	static Class classForName(String s)
	{
		try { return Class.forName(s); }
		catch (ClassNotFoundException classnotfoundexception) { throw new NoClassDefFoundError(classnotfoundexception.getMessage()); }
	}

	/** 
	 * This method extracts the users referenced in all the ACEs 
	 * in the ACL
	 *
	 *@param acl the ACL to check
	 *@param adminCU common utility to be used
	 *
	 *@exception Various exceptions
	 *@return String[] of users
	 */	
	public static String[] extractUsersInACL (DKAccessControlListICM acl, 
			PXMLSysAdminCommonUtilICM adminCU) throws DKException, DKXMLException, Exception
	{                           
		// The invoke result is cast to dkCollection and each entry to DKACLData. Any other type
		// raises ClassCastException.
		PXMLLogUtility.debugLog(logger,"** PXMLAuthorizationDependencyFinderUtil -- extract users in ACL *** ");

		//use dynamically invoke
		dkCollection dkColl = (dkCollection)adminCU.dynamicallyInvoke(acl,
				PXMLSysAdminConstantICM.DEPEND_ACL_LIST_ACL_DATA,null,true);                                                         
		dkIterator dkIter = dkColl.createIterator();


		// Names are gathered in a Vector because the count is known only after iteration. An empty
		// collection yields a zero-length array, never null.
		Vector vec = new Vector();
		while (dkIter .more())
		{
			DKACLData entry = (DKACLData)dkIter.next();
			String name = entry.getUserGroupName();
			// Patron type 0 counts as a user. extractGroupsInACL takes every other type, so each
			// entry lands in exactly one of the two results.
			if (entry.getPatronType() == 0)//make sure it is user
				vec.addElement(name);
		}
		// The array keeps iteration order and duplicates, so a user named in several entries
		// appears several times.
		String[] users = new String[vec.size()];
		for (int i = 0; i < vec.size(); i ++)
		{
			users[i] = (String)vec.elementAt(i);
		}


		return users;
	}

	/** 
	 * This method extracts the groups referenced in all the ACEs 
	 * in the ACL
	 *
	 *@param acl the ACL to check
	 *@param adminCU common utility to be used
	 *
	 *@exception Various exceptions
	 *@return String[] of userGroups
	 */	
	public static String[] extractGroupsInACL (DKAccessControlListICM acl, 
			PXMLSysAdminCommonUtilICM adminCU) throws DKException, DKXMLException, Exception
	{                           
		PXMLLogUtility.debugLog(logger,"** PXMLAuthorizationDependencyFinderUtil -- extract userGroups in ACL *** ");

		//use dynamically invoke
		dkCollection dkColl = (dkCollection)adminCU.dynamicallyInvoke(acl,
				PXMLSysAdminConstantICM.DEPEND_ACL_LIST_ACL_DATA,null,true);  

		dkIterator dkIter = dkColl.createIterator();


		Vector vec = new Vector();
		while (dkIter .more())
		{
			DKACLData entry = (DKACLData)dkIter.next();
			String name = entry.getUserGroupName();
			boolean isGroup = entry.isGroup();
			// Any non-zero patron type is treated as a group.
			if (entry.getPatronType() != 0)//make sure it is a group
				vec.addElement(name);
		}
		String[] groups = new String[vec.size()];
		for (int i = 0; i < vec.size(); i ++)
		{
			groups[i] = (String)vec.elementAt(i);
		}


		return groups;
	}

	/** 
	 * This method extracts the privilegeSets referenced in all the ACEs 
	 * in the ACL
	 *
	 *@param acl the ACL to check
	 *@param adminCU common utility to be used
	 *
	 *@exception Various exceptions
	 *@return String[] of PrivilegeSets
	 */	
	public static String[] extractPrivSetsInACL (DKAccessControlListICM acl, 
			PXMLSysAdminCommonUtilICM adminCU) throws DKException, DKXMLException, Exception
	{                           
		PXMLLogUtility.debugLog(logger,"** PXMLAuthorizationDependencyFinderUtil -- extract PrivilegeSet in ACL *** ");

		//use dynamically invoke
		dkCollection dkColl = (dkCollection)adminCU.dynamicallyInvoke(acl,
				PXMLSysAdminConstantICM.DEPEND_ACL_LIST_ACL_DATA,null,true);                                                         
		dkIterator dkIter = dkColl.createIterator();


		Vector vec = new Vector();
		while (dkIter .more())
		{
			DKACLData entry = (DKACLData)dkIter.next();
			// Every entry contributes its privilege set name with no deduplication. A set used by
			// several entries repeats.
			String name = entry.getPrivilegeSetName();
			vec.addElement(name);

		}
		String[] privSets = new String[vec.size()];
		for (int i = 0; i < vec.size(); i ++)
		{
			privSets[i] = (String)vec.elementAt(i);
		}


		return privSets;
	}

	/** 
	 * This method get names of the Privileges in the PrivSet
	 *@param privSet the privSet
	 * @param adminCU	the commonUtil for system Administration
	 *@exception DKException  
	 *
	 *@return String[] as array of name of the privileges
	 */
	public static String[] extractPrivilegesInSet(DKPrivilegeSetICM privSet, 
			PXMLSysAdminCommonUtilICM adminCU) 
	throws DKException, DKXMLException
	{
		PXMLLogUtility.debugLog(logger,"** PXMLAuthorizationDependencyFinderUtil -- extract Privilege in Set *** ");
		// The result is cast to a Vector of DKPrivilegeICM. The name array keeps the Vector's
		// order and size.
		Object obj = adminCU.dynamicallyInvoke(privSet,
				PXMLSysAdminConstantICM.DEPEND_PRIVILEGE_SET_PRIVILEGE,null,true);


		Vector privs = (Vector)obj;
		String [] privNames = new String[privs.size()];
		for (int i = 0; i < privs.size(); i ++)
		{
			privNames[i]= ((DKPrivilegeICM)privs.elementAt(i)).getName();

		}

		return privNames;

	}
	/** 
	 * This method get names of the Privileges in the Group
	 *@param group the privilege group
	 * @param adminCU	the commonUtil for system Administration
	 *@exception DKException  
	 *
	 *@return String[] as array of name of the privileges
	 */
	public static String[] extractPrivilegesInGroup (DKPrivilegeGroupICM group, 
			PXMLSysAdminCommonUtilICM adminCU) 
	throws DKException, DKXMLException
	{
		PXMLLogUtility.debugLog(logger,"** PXMLAuthorizationDependencyFinderUtil -- extract Privilege in Group*** ");

		Object obj = adminCU.dynamicallyInvoke(group,
				PXMLSysAdminConstantICM.DEPEND_PRIVILEGE_GROUP_PRIVILEGE,null,true);


		Vector privs = (Vector)obj;
		String [] privNames = new String[privs.size()];
		for (int i = 0; i < privs.size(); i ++)
		{
			privNames[i]= ((DKPrivilegeICM)privs.elementAt(i)).getName();
		}

		return privNames;
	}

	/** 
	 * This method get names of the AdminDomains in the PrivSet
	 *@param privSet privSet to be used
	 *	@param adminCU	the commonUtil for system Administration
	 *@exception DKException for any ICM errors  
	 *
	 *@return a string array for names of the adminDomain
	 */
	public static String[] extractAdminDomainsInPS(DKPrivilegeSetICM privSet, 
			PXMLSysAdminCommonUtilICM adminCU)
	throws DKException, DKXMLException
	{
		PXMLLogUtility.debugLog(logger, "** PXMLAuthorizationDependencyFinderUtil -- extract Admin Domain in Set *** ");

		dkCollection dkColl = (dkCollection)adminCU.dynamicallyInvoke(privSet,
				PXMLSysAdminConstantICM.DEPEND_PRIVILEGE_SET_ADMINDOMAIN,null,true); 

		// The array is sized from cardinality() before iterating. More elements than that throw
		// ArrayIndexOutOfBoundsException, and fewer leave trailing null slots.
		String[] list = new String[dkColl.cardinality()];
		dkIterator dkIter = dkColl.createIterator();
		int i = 0;
		while (dkIter .more())
		{
			DKAdminDomainDefICM ad = (DKAdminDomainDefICM) dkIter.next();
			list[i++] = ad.getName();
		}
		return list;

	}
	/** 
	 * This method get names of the AdminDomains in the ACL
	 *@param acl the acl to check
	 * @param adminCU	the commonUtil for system Administration
	 *@exception DKException  
	 *
	 *@return array of string
	 */
	public static String[] extractAdminDomainsInACL(DKAccessControlListICM acl, 
			PXMLSysAdminCommonUtilICM adminCU) 
	throws DKException, DKXMLException
	{
		PXMLLogUtility.debugLog(logger, "** PXMLAuthorizationDependencyFinderUtil -- extract Admin Domain in ACL *** ");       

		dkCollection dkColl = (dkCollection)adminCU.dynamicallyInvoke(acl,
				PXMLSysAdminConstantICM.DEPEND_ACL_LIST_ADMINDOMAIN,null,true); 

		// This uses the same sizing rule as extractAdminDomainsInPS: iteration must yield exactly
		// cardinality() elements.
		String[] list = new String[dkColl.cardinality()];
		dkIterator dkIter = dkColl.createIterator();
		int i = 0;
		while (dkIter .more())
		{
			DKAdminDomainDefICM ad = (DKAdminDomainDefICM) dkIter.next();
			list[i++] = ad.getName();
		}
		return list;

	}

}
