package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The DKXMLExportList object contains the list of objects to be exported. Objects
 * can be added to the list. Objects are grouped in types and
 * identified by their names.
 *
 * @see  DKXMLSysAdminService
 */
public class DKXMLExportList
{
   /**
    * Construct an empty DKXMLExportList object.
   */
    public DKXMLExportList()
    {
        hmCMAdminObjs = new HashMap();
        hmCMAdminObjs.clear();
    }

    /**
     * Constructs an DKXMLExportList object that contains one list of
     * specified type of objects. For each time this constructor is called,
     * specify the type and names of the objects to be exported in one call. 
     *
     * @param type       The type of the objects for export.
     * @param list       names of the objects of the specified type to be exported.
     * If list is null, an empty entry is added for the type.
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public DKXMLExportList(int type, ArrayList list) throws DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList: entry to constructor DKXMLExportList(objType, objectNames)");
        hmCMAdminObjs = new HashMap();
        hmCMAdminObjs.clear();
        PXMLLogUtility.debugLog(logger, "DKXMLExportList: DKXMLExportList(): objType is " + type);
        if (list == null)
        {
            PXMLLogUtility.debugLog(logger, "DKXMLExportList: DKXMLExportList(): object names are null");
            // A null list still records the type, with an empty entry.
            addObject(type, null);
        }
        else
        {
            // Each name is wrapped with a null second argument. Elements must be Strings, or the
            // cast throws ClassCastException. Duplicate names are kept.
            ArrayList objectInfoArray = new ArrayList();

                PXMLLogUtility.debugLog(logger, "DKXMLExportList: DKXMLExportList(): add information into objectInfoArray");
            for (int i = 0; i < list.size(); i++)
            {
                objectInfoArray.add(new PXMLExportObjectInfo((String) (list.get(i)), null));
            }
            PXMLLogUtility.debugLog(logger, "DKXMLExportList: DKXMLExportList(): add to hashmap");
            hmCMAdminObjs.put(new Integer(type), objectInfoArray);
        }
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList:exit DKXMLExportList(objType, objectNames)");
    }

    /**
     * Constructs a DKXMLExportList object that contains one type of
     * objects, with an empty entry for that type. Use
     * the addObject to add objects to list for export.
     * @param type       The type of the objects for export.
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public DKXMLExportList(int type) throws DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList:entry to DKXMLExportList(objType)");
        hmCMAdminObjs = new HashMap();
        hmCMAdminObjs.clear();
        addObject(type, null);
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList:exit DKXMLExportList(objType)");
    }

    /**
     * Add a specified object to the list of objects for export.
     *
      * @param type       type of the object
     * @param objectName       name of the object to be exported to the list. If null and the type is not in the list yet,
     * an empty entry is added for the type; if the type is already there, an error is logged. To add all the objects, use addAllObjects() method.
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public void addObject(int type, String objectName) throws DKXMLException
    {
        addObject(type, objectName, -1, null, false);
    }

    /**
     * Add a ArrayList object (of String or PXMLExportObjectInfo) containing list of all objects to be exported of a type
     * specified by 'type'.
     * If this method is called, DKXMLExportList should be an empty list to start with, as it is setting the complete list
     * as input.
     *
      * @param type       type of the object
     * @param objectArray       ArrayList of objects to be exported.
     * @exception com.ibm.mm.sdk.common.DKXMLException.
     * Possible causes of exception are:
     *                <BR>1. 608: objects of this type were already added
     */
    public void addAllObjects(int type, ArrayList objectArray) throws DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList: entry to addAllObjects()");
        ArrayList objectArrayExisting = (ArrayList) hmCMAdminObjs.get(new Integer(type));
        // An existing but empty entry does not block this call, and only a non-empty one raises
        // 608. Such an empty entry may come from addObject(type, null) or be left by resetList.
        if ((objectArrayExisting != null) && (objectArrayExisting.size() > 0))
        {//this method is not supported to add only some objects. List should be empty, before this call. 
            throw new DKXMLException(DKMessage.getMessage(608), 608);
        }
        else
        {
            // A list whose first element is not a String is stored as given, without a copy. Later
            // changes to the caller's list then show up here.
            ArrayList objectInfoArray=objectArray;
            // Only the first element is checked. A list that starts with a String is converted
            // element by element into PXMLExportObjectInfo.
            if((objectArray.size() > 0) && (objectArray.get(0) instanceof String))
            {
                objectInfoArray = new ArrayList();
                for (int i = 0; i < objectArray.size(); i++)
                {
                    objectInfoArray.add(new PXMLExportObjectInfo((String) (objectArray.get(i)), null));
                }
            }
            hmCMAdminObjs.put(new Integer(type), objectInfoArray); //set the objectArray
            
        }
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList: exit addAllObjects()");
    }
    
    /**
     * Returns Set of all object types in this export list.
     * @return KeySet of integer values for object types.
     */
   public Set getObjectTypes()
    {
        // This is the map's live key view, so removing a key through it also removes that type
        // from the list.
        return hmCMAdminObjs.keySet();
    }
    
    /**
     * Returns ArrayList of object names for the type specified by 'type'.
     * If the type is not in this list, null is returned.
     * Need to use getObjectTypes earlier to know if a type is there and then get the object names for that type.
     * @param type  object type returned by some method ex: in DKXMLOperationResultSummary class or getObjectTypes()
     * @return ArrayList of object names for this type.
     */
   public ArrayList getObjectNames(int type)
    {
        ArrayList objectInfoArray = (ArrayList) hmCMAdminObjs.get(new Integer(type));
        if (objectInfoArray == null)
        {
            return null;
        }
        else
        {
            // A new list holding only the names is built on each call. Changing it does not alter
            // this export list.
            ArrayList objectNameArray = new ArrayList();
            for (int i = 0; i < objectInfoArray.size(); i++)
            {
                objectNameArray.add(((PXMLExportObjectInfo) objectInfoArray.get(i)).getObjectName());
            }
            return objectNameArray;
        }
    }

    /**
     * Checks if this list is empty.
     * @return boolean specifying if list empty.
    */
 
    public boolean isEmpty()
    {
        // True only when no type has been added. A type with an empty entry makes this false, even
        // though size() returns 0.
        return hmCMAdminObjs.isEmpty();
    }
    
    /**
     * Returns number of objects to be exported.
     * @return int size of this DKXMLExportList object, specifying the number of 
     * objects in this list.
     */
    public int size()
    {
        int sizeCount = 0;
        for (Iterator iterator = hmCMAdminObjs.entrySet().iterator();
                iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            ArrayList objectInfoArray = (ArrayList) entry.getValue();
            // Entries without a list count as zero.
            if (objectInfoArray != null)
            {
                sizeCount = sizeCount + objectInfoArray.size();
            }
        }
        return sizeCount;
    }
    
    /**
     * Returns string representation of this object.
     * @return string representation of this DKXMLExportList object
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = hmCMAdminObjs.entrySet().iterator();
                iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append("Object Type : " + entry.getKey() + ": [");
            ArrayList objectInfoArray = (ArrayList) entry.getValue();
            if (objectInfoArray == null)
            {
                // A type mapped to null is shown as ALL, while an empty entry prints as empty
                // brackets.
                sb.append("ALL");
            }
            else
            {
                for (int i = 0; i < objectInfoArray.size(); i++)
                {
                    if (i > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(((PXMLExportObjectInfo) (objectInfoArray.get(i))).toString());
                }
            }
            sb.append("]\n");
        }
        return sb.toString();
    }

    //some protected methods

    protected void resetList(int objType)
    {
        ArrayList objectInfoArray = (ArrayList) hmCMAdminObjs.get(new Integer(objType));
        if (objectInfoArray != null)
        {
            // Keeps the type with an empty entry, so addAllObjects may fill it again. removeAll
            // drops the type entirely.
            objectInfoArray.clear();
        }
    }

    protected void removeAll(int objType)
    {
        hmCMAdminObjs.remove(new Integer(objType));
    }

    protected void addObject(
        int type, 
        String objectName, 
        int seqNo, 
        String label, 
        boolean overwriteExisting)
        throws DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList: entry to addObject()");
        ArrayList objectInfoArray = (ArrayList) hmCMAdminObjs.get(new Integer(type));
        // A null name only registers the type. If the type is already present, the 608 message is
        // logged and the call returns without throwing or changing anything.
        if (objectName == null)
        {
            if (objectInfoArray != null)
            {
                //if not null error..cannot add
                String errMsg = DKMessage.getMessage(608);
                PXMLLogUtility.errorLog(logger, errMsg);
                return;
            }
            else
            {
                objectInfoArray = new ArrayList();
                hmCMAdminObjs.put(new Integer(type), objectInfoArray);
            }
        }
        else
        {
            if (objectInfoArray == null)
            {
                objectInfoArray = new ArrayList();
            }
            PXMLExportObjectInfo objectInfoObj = null;
            
            // The label and sequence number are used only when a label is given. The public
            // addObject passes no label, so its -1 is never stored.
            if(label != null)
                objectInfoObj = new PXMLExportObjectInfo(objectName,null,label,seqNo );
            else
                objectInfoObj = new PXMLExportObjectInfo(objectName,null );
            
            // With overwriteExisting, the new entry goes to the front of the list instead of the
            // end. Existing entries are kept.
            if(overwriteExisting){
                objectInfoArray.add(0,objectInfoObj);
            }
            else{
                objectInfoArray.add(objectInfoObj);
            }
            // Putting the same list back is harmless for a type already present, and it registers
            // a newly created list.
            hmCMAdminObjs.put(new Integer(type), objectInfoArray);
        }
        PXMLLogUtility.traceEntryExitLog(logger, "DKXMLExportList: exit addObject()");
    }
    
    protected void addObjectInfo(
        int type,
        PXMLExportObjectInfo objectInfoObj)
    {
    }
    
    protected ArrayList getObjectInfo(int type)
    {
        return (ArrayList) hmCMAdminObjs.get(new Integer(type));
    }

    /**
     * Maps an Integer object type to an ArrayList of PXMLExportObjectInfo. An empty list means the
     * type is present but has no names yet.
     */
    private HashMap hmCMAdminObjs = null;

    //logging variables
    private static dkLog logger = DKLogAccessor.getInstance(DKXMLExportList.class.getName());
}
