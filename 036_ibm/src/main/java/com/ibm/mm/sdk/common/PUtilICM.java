package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PUtilICM
{

	/////////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	//   /////////////////////////////////////////////////





	/**
	 * utility method for retrieving the ICM datastore from the
	 * DKDDO.  If this method returns, the datastore is valid.
	 * Otherwise, a DKException is thrown.
	 *
	 */
	public final static dkDatastoreIntICM getDatastoreIntICM(DKDDO ddo)
									throws DKException
	{
		dkLog dklog = DKLogAccessor.getInstance(PUtil.class.getName());

		dkDatastore ds = ddo.getDatastore();

		dkDatastoreIntICM dsIcm = null;
		try {
			dsIcm = (dkDatastoreIntICM)ds;
}
		catch (ClassCastException e)
		{
			//
			// The cast to dkDatastoreIntICM can fail
			// if the datastore is not an instance of the connector
			//
			dklog.error("   INTERNAL ERROR:  " +
									"The DKDDO supplied as a parameter to an internal method " +
									"was expected to contain an ICM datastore.  However, it is not an instance " +
									"of the necessary base class, dkDatastoreIntICM.  The DDO is " +
									"likely associated with another connector.");
			String t_msg = DKMessageICM.getMessage(3854)
										+ " :: " + DKMessage.getMessage(314);
			DKException de = new DKException(t_msg,
																			 3854);
			throw de;
		}

		// Finally, make sure that the datastore was actually
		// set into the DKDDO prior to making this call.  (It should
		// be set on all DDOs that you obtained from
		// createDDO(short) or createDDO(objecttype))
		if (dsIcm == null)
		{
			dklog.error("   INTERNAL ERROR:  " +
									"The DKDDO supplied as a parameter to an internal method " +
									"was expected to contain a valid, connected datastore object.  " +
									"However the DKDDO.getDatastore() method returned 'null'." +
									"  If the DKDDO was created by the " +
									"DKDatastoreICM.createDDO() functions or retrieved " +
									"through a query operation, this should have been set." +
									"  However if the DDO was created using the DKDDO() constructors " +
									"(or subclasses), the user must set the datastore in all DKDDO objects.");
			String t_msg = DKMessageICM.getMessage(3854)
										+ " :: " + DKMessage.getMessage(385);
			throw new DKException(t_msg, 3854);
		}

		return dsIcm;
	}

	/**
	 * utility method for printing booleans as strings
	 *
	 */
	public final static String bool2String(boolean value)
	{
		String returnValue = "boolean(unknown)";
		if (value == true) 
		{
			returnValue = "true";
		}
		else if (value == false)
		{
			returnValue = "false";
		}

		return returnValue;
	}
	
	/**
   * utility method to get a string representation
     * for dkDatastore objects.
	 *
	 */
	public final static String obj2String(dkDatastore ds)
	{
		String constructorClassName =  "dkDatastore";

		if (ds == null)
		{
			return "dkDatastore<NULL>";
		}
		dkDatastoreIntICM dsIcm = null;
		if (ds instanceof dkDatastoreIntICM)
		{
			dsIcm = (dkDatastoreIntICM) ds;
			constructorClassName = "DKDatastoreIntICM";
		}

		try {
			String ds_name = ds.datastoreName();  
			String ds_type = ds.datastoreType(); 
			boolean isConnected = ds.isConnected();
			String user_name = ds.userName();
			if (dsIcm == null)
			{
				constructorClassName += "[" + ds_type + "]";
			}
 
			String s = constructorClassName + "<name='" + ds_name + "'" + 
						", connector='" + ds_type + "'" + 
						", isConnected='" + bool2String(isConnected) + "'" + 
						", user='" + user_name + "'" + 
						", instance=[" + ds +"]>";
			return s;

		} catch (Exception e)
		{
			String s = constructorClassName + "<" + ds + ">";
			return s;
		}
	}

	/**
   * utility method to get a string representation
     * for DKDDO objects.
	 *
	 */
	public final static String obj2String(DKDDO obj)
	{
		DKDDO tmp = null;
		String constructorClassName =  "";

		if (obj == null)
		{
			return "DKDDO<NULL>";
		}

		// pick the class name to show for the DDO
		if (obj instanceof DKVideoStreamICM)
		{
			tmp = obj;
			constructorClassName = "DKVideoStreamICM";
		}
		else if (obj instanceof DKStreamICM)
		{
			tmp = obj;
			constructorClassName = "DKStreamICM";
		}
		else if (obj instanceof DKTextICM)
		{
			tmp = obj;
			constructorClassName = "DKTextICM";
		}
		else if (obj instanceof DKImageICM)
		{
			tmp = obj;
			constructorClassName = "DKImageICM";
		}
		else if (obj instanceof DKLobICM)
		{
			tmp = obj;
			constructorClassName = "DKLobICM";
		}
		else
		{
			tmp = obj;
			constructorClassName = "DKDDO";
		}

		DKPid pid = tmp.getPidObject();
		if (pid == null)
		{
			String s = constructorClassName + "<PID IS NULL>";
			return s;
		}
		String pid_type = pid.getObjectType();
		String pidItemId = pid.getPrimaryId(); 
		String s = constructorClassName + "<" + pid_type + "[@ITEMID=\"" + pidItemId + "\"]>";

		return s;

	}

	/**
   * utility method to get a string representation
     * for dkLog objects.
	 *
	 */
	public final static String obj2String(dkLog obj)
	{
		if (obj == null)
		{
			return "dkLog<NULL>";
		}
		String s = obj.getClass().getName() + "<instance>";
		return s;
	}

	/**
   * utility method to get a string representation
     * for DKExitPropertiesICM objects.
	 *
	 */
	public final static String obj2String(DKExitPropertiesICM obj)
	{
		if (obj == null)
		{
			return "DKExitPropertiesICM<NULL>";
		}
		String s = obj.getClass().getName() + "<instance>";
		return s;
	}

	/**
   * utility method to get a string representation
     * for DKItemExitsICM objects.
	 *
	 */
	public final static String obj2String(DKItemExitsICM obj)
	{
		if (obj == null)
		{
			return "DKItemExitsICM<NULL>";
		}
		String s = "DKItemExitsICM<" + obj.getClass().getName() + ">";
		return s;
	}
	/**
   * utility method to get a string representation
     * for DKResourceItemExitsICM objects.
	 *
	 */
	public final static String obj2String(DKResourceItemExitsICM obj)
	{
		if (obj == null)
		{
			return "DKResourceItemExitsICM<NULL>";
		}
		String s = "DKResourceItemExitsICM<" + obj.getClass().getName() + ">";
		return s;
	}


	/**
   * utility method to get a string representation
     * for byte arrays.
	 *
	 */
	public final static String obj2String(byte[] bytes)
	{
		if (bytes == null)
		{
			return "bytes[NULL]";
		}
		String s = "bytes[" + bytes.length + "]";
		return s;
	}


	/**
	 * get user exits
	 **/
	public final static DKItemExitsICM getItemExits(dkDatastoreIntICM dsICM)
	   throws DKException, Exception
	{
		// if an item user exits is registered, return it
		// otherwise null is returned
		DKItemExitsICM itemExits = null;
		if ( dsICM.isItemExitsRegistered())
		{
			itemExits = (DKItemExitsICM) dsICM.getExtension("DKItemExitsICM");
		}
		return itemExits;
	}

	/**
	 * get resource item user exits
	 **/
	public final static DKResourceItemExitsICM getResourceItemExits(dkDatastoreIntICM dsICM)
		throws DKException, Exception
	{
		// if a resource item user exits is registered, return it
		// otherwise null is returned
		DKResourceItemExitsICM resourceItemExits = null;
		if ( dsICM.isResourceItemExitsRegistered())
		{
			resourceItemExits = (DKResourceItemExitsICM) dsICM.getExtension("DKResourceItemExitsICM");
		}
		return resourceItemExits;
	}

	/**
	 * get user exits properties
	 **/
	public final static DKExitPropertiesICM getItemExitProperties(dkDatastoreIntICM dsICM)
		throws DKException, Exception
	{
		// if an item user exits is registered, return the properties
		// otherwise null is returned
		DKExitPropertiesICM userExitProperties = null;
		if ( dsICM.isItemExitsRegistered())
		{
			userExitProperties = (DKExitPropertiesICM)dsICM.getExtension("DKExitPropertiesICM");
		}
		return userExitProperties;
	}




	/**
	 * utility method to clear the component ID of the DDO
	 * and of all its child DDOs
	 **/
	public static void clearPids(DKDDO ddo)
	{
		dkIterator iter = null;
		short sDataId[];
		DKDDO tempDDO = null;
		DKPidICM tempPid = null;

		try {
			// get the data ids of the child collections
			sDataId = ddo.dataIdsByNameSpace("CHILD");

			long count = sDataId.length;

			tempPid = (DKPidICM)ddo.getPidObject();
			if (tempPid != null)
				tempPid.setComponentId("");

			for (int i=0; i<count; i++)
			{
				if(sDataId[i] != 0)
				{
					DKChildCollection cc = (DKChildCollection)ddo.getData(sDataId[i]);
					if (cc == null)
						continue;
					iter = cc.createIterator();
					while (iter.more())
					{
						tempDDO = (DKDDO)iter.next();
						clearPids(tempDDO);
					}
				}
					}
				}
				catch(Exception e) {
					dkLog dklog = DKLogAccessor.getInstance(PUtil.class.getName());
					dklog.error("PUtilICM::clearPids()-->" + e.toString());
				}
			}


	protected static void cloneDescriptions(HashMap sDescList, HashMap tDescList,
											HashMap sNVPairList, HashMap tNVPairList)
	{

		if (!sDescList.isEmpty())
		{
			Set set = sDescList.entrySet();
			Iterator iter = set.iterator();

			while (iter.hasNext())
			{
				Map.Entry  mEntry = (Map.Entry) iter.next();
				DKNLSKeywordDefICM kwDef =  (DKNLSKeywordDefICM)mEntry.getValue();
				tDescList.put( kwDef.getLanguageCode(),  new DKNLSKeywordDefICM(kwDef));
			}
		}

		if (!sNVPairList.isEmpty())
		{
			Set set = sNVPairList.entrySet();
			Iterator iter = set.iterator();

			while (iter.hasNext())
			{
				Map.Entry  mEntry = (Map.Entry) iter.next();
				DKNVPair nvp =  (DKNVPair)mEntry.getValue();
				tNVPairList.put( nvp.getName(),  new DKNVPair(nvp.getName(), nvp.getValue()));
		}
	}

	}

	protected static String getDescription(PDSAdminICM schemaAdmin, String locale, String baseDefinition,
																				 HashMap kwDescList, HashMap nvPairList) throws Exception, DKException
	{
		String description = null;

		String defaultLoc = schemaAdmin.getDefaultLanguage();
		if ( defaultLoc.equalsIgnoreCase(locale) && 
				(0 != baseDefinition.length()) )
		{
			return baseDefinition;
		}

		if (!kwDescList.isEmpty())
			{
			DKNLSKeywordDefICM nlsKwDesc = (DKNLSKeywordDefICM)kwDescList.get(locale);
			if (null != nlsKwDesc )
			{
				return nlsKwDesc.getDescription();
			}
		}

		// fall back to the name/value pairs
		if (!nvPairList.isEmpty())
		{
			DKNVPair nvpObj = (DKNVPair)nvPairList.get(locale);
			if (null != nvpObj )
			{
				description = (String) nvpObj.getValue();
			}
		}

		return description;
	}


	protected static void setDescription(dkDatastore ds, String kwName, String desc, short kwClass, int kwNum,
																			 String locale, HashMap kwDescList, HashMap nvPairList)
	{
		// create a new keyword description object
		DKNLSKeywordDefICM kw = new DKNLSKeywordDefICM(ds);
		kw.setName(kwName);
		kw.setDescription(desc);
		kw.setKeywordClass(kwClass);
		kw.setCode(kwNum);
		kw.setLanguageCode(locale);
		kwDescList.put(locale,  kw);
		nvPairList.remove(locale);
	}
}
