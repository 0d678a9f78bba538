package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Implements IContentOperations on top of the datastore API by translating attachment arrays and
 * flat property-string arrays into DDOs. The logger is static, so it is not part of the serialized
 * state.
 */
public class DKContentOperationsICM implements IContentOperations,DKConstantICM,DKMessageIdICM,Serializable
{
    static private dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

	/**
	 * Groups attachments by library name, creating one DDO per attachment id through that
	 * library's connection. A null or empty array returns an empty table. Within each collection,
	 * DDOs keep array order, and repeated ids produce separate DDOs. Exceptions propagate as
	 * thrown.
	 */
	private Hashtable changeVWArrayToDSNameDDOCollectionHashTable(
		VWAttachment[] vwAttachmentArray,
		String functionName,
		boolean fInitMetaDDO)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::changeVWArrayToDSNameDDOCollectionHashTable(VWAttachment[],String) function: " + functionName + " initMetaDDO: " + fInitMetaDDO + " " + this);
        }
        int i = 0;
        Hashtable returnTable = new Hashtable();
        DKDDO ddoObj = null;
        String dbName = "";
        String ddoIdStr = "";
        String dbNameUpperCase = "";
        DKSequentialCollection dbNameDDOCollection = null;
        if ( vwAttachmentArray != null && vwAttachmentArray.length > 0 )
        {
	        for ( i = 0; i < vwAttachmentArray.length; i++ )
	        {
	        	dbName = vwAttachmentArray[i].getLibraryName();
	        	// Names are trimmed and upper-cased, so library names that differ only in case or
	        	// surrounding spaces share one collection and one connection.
	        	dbNameUpperCase = dbName.trim().toUpperCase();
	        	ddoIdStr = vwAttachmentArray[i].getId();
	        	dbNameDDOCollection = (DKSequentialCollection)returnTable.get(dbNameUpperCase);
	        	if ( dbNameDDOCollection == null )
	        	{
	        		dbNameDDOCollection = new DKSequentialCollection();
	        		returnTable.put(dbNameUpperCase,dbNameDDOCollection);
	        	}
	        	ddoObj = getConnection(dbNameUpperCase,functionName).createDDO(ddoIdStr,fInitMetaDDO);
	        	dbNameDDOCollection.addElement(ddoObj);
	        }
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::changeVWArrayToDSNameDDOCollectionHashTable(VWAttachment[],String) function: " + functionName + " initMetaDDO: " + fInitMetaDDO + " " + this);
        }
        return returnTable;
	}

	/**
	 * Checks a flat property array against the item type definitions before any DDO is changed.
	 * Layout: item type name, optionally "DOCPARTTYPE" and a part type name, then groups of either
	 * "ITATTR" name type value, or "CCATTR" component name type count followed by count values.
	 * For example, {"Doc","ITATTR","Title","STRING","abc"}. Every read is bounds-checked and fails
	 * with 7319 if the array ends early.
	 */
	private void validateStringArray(String[] propArray,String dbName,boolean isDocModelOptional)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::validateStringArray(String[],String,boolean) " + this);
        }
        DKComponentTypeDefICM componentTypeDefObj = null;
        int i = 0;
        // This is read before the try, so a null or empty array throws here without the error
        // being logged below.
        String itemTypeName = propArray[i];
        String propKeyword = "";
        String attrName = "";
        String childCompTypeName = "";
        short numOfChildren = 0;
        DKDatastoreDefICM dsServerDef = null;
        Boolean isChildCompAttr = new Boolean(false);
        String methodName = "DKContentOperationsICM::validateStringArray(String[], String, boolean) ";
        DKAttrGroupDefICM attrGroupDefObj = null;
        String[] attrGroupAttrNames = null;
        String[] attrNames = null;
        int j = 0;
        Boolean foundMatchingAttr = new Boolean(false);
        dkCollection attrGroupDefs = null;
        dkIterator attrGroupIter = null;
        String errorMsg = "";
        String[] childCompAttrInfo = null;
        Hashtable childCompTypeTable = new Hashtable();
        Hashtable docPartTypeTable = new Hashtable();
        String[] docPartAttrInfo = null;
        DKAttrDefICM attrDef = null;
        dkIterator relDefIter = null;
        DKItemTypeRelationDefICM relDef = null;
        String docPartTypeName = "";
        boolean foundDocPartTypeName = false;
        DKDatastoreICM dsObj = null;
        try
        {
	        dsObj = getConnection(dbName,methodName);
	        dsServerDef = (DKDatastoreDefICM)dsObj.datastoreDef();
	        DKItemTypeDefICM itd = (DKItemTypeDefICM)dsServerDef.retrieveEntity(itemTypeName);
	        if ( itd == null )
	        {
	            errorMsg = DKMessageICM.getMessage(7316) + ", itemTypeName: " + itemTypeName + " ";
	            throw new DKException(methodName + errorMsg,7316);
	        }
	        i++;
	        // An array holding only the item type name is rejected; at least one more token must
	        // follow.
	        if ( i >= propArray.length )
	        {
	            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
	            throw new DKException(methodName + errorMsg,7319);
	        }
	        // The structural keywords are matched case-sensitively, while the type keywords
	        // further down are matched ignoring case.
	        if ( propArray[i].equals("DOCPARTTYPE") )
	        {
	            // classification 2: doc model item type
	            if ( itd.getClassification() != 2 )
	            {
	            	errorMsg = DKMessageICM.getMessage(7315) + ", item type classification: " + itd.getClassification() + ", not a doc model item type, but 'DOCPARTTYPE' is specified.";
		            throw new DKException(methodName + errorMsg,7315);
	            }
	            i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        docPartTypeName = propArray[i];
		        relDefIter = itd.retrieveItemTypeRelations().createIterator();
		        while ( relDefIter.more() )
		        {
		        	relDef = (DKItemTypeRelationDefICM)relDefIter.next();
				    // The part type name must be the target of one of this item type's relations.
				    if ( relDef.getTargetItemTypeName().equals(docPartTypeName) )
			        {
				    	foundDocPartTypeName = true;
				    	break;
			        }
		        }
		        if ( !foundDocPartTypeName )
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + ", DOCPARTTYPE: " + docPartTypeName + " is not part of the doc model item type: " + itemTypeName;
		            throw new DKException(methodName + errorMsg,7315);
		        }
		        i++;
		        // A DOCPARTTYPE section must be followed by at least one attribute group.
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
	        }
	        else
	        {
	        	// DOCPARTTYPE keyword is not found in the attribute string,
	        	// if the item type is a doc-model item type and doc model is mandatory, this is an error.
		        if ( !isDocModelOptional && itd.getClassification() == 2)
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + ", item type classification: " + itd.getClassification() + ", is a doc model item type, but no 'DOCPARTTYPE' specified.";
		            throw new DKException(methodName + errorMsg,7315);
		        }
	        }
	        while ( i < propArray.length )
	        {
	        	if ( !(propArray[i].equals("ITATTR") || propArray[i].equals("CCATTR")) )
	        	{
		            errorMsg = DKMessageICM.getMessage(7315) + " keyword: " + propArray[i] + " ";
		            throw new DKException(methodName + errorMsg,7315);
	        	}
	        	isChildCompAttr = propArray[i].equals("CCATTR");
	        	// ITATTR or CCATTR
		        if (isChildCompAttr.booleanValue())
		        {
			        i++;
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
		            childCompTypeName = propArray[i];
		            String[] subEntityNames = itd.listSubEntityNames();
		            // An item type with no sub-entities rejects every CCATTR group.
		            if ( subEntityNames != null && subEntityNames.length > 0 )
		            {
		            	Boolean foundSubEntityName = new Boolean(false);
		            	for ( j = 0; j < subEntityNames.length; j++ )
		            	{
		            		if ( childCompTypeName.equals(subEntityNames[j]) )
		            		{
		            			foundSubEntityName = new Boolean(true);
		            			break;
		            		}
		            	}
		            	if ( !foundSubEntityName.booleanValue() )
		            	{
				            errorMsg = DKMessageICM.getMessage(7317) + " childCompTypeName: " + childCompTypeName + " ";
				            throw new DKException(methodName + errorMsg,7317);
		            	}
		            }
		            else
		            {
			            errorMsg = DKMessageICM.getMessage(7317) + " childCompTypeName: " + childCompTypeName + " ";
			            throw new DKException(methodName + errorMsg,7317);
		            }
		        }
		        i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        attrName = propArray[i];
		        // Now, check if attrName is the one of item type or component type
		        attrNames = null;
		        if ( isChildCompAttr.booleanValue() )
		        {
			        componentTypeDefObj = (DKComponentTypeDefICM)dsServerDef.retrieveComponentType(childCompTypeName);
			        attrNames = componentTypeDefObj.listAttrNames();
		        }
		        else
		        {
			        attrNames = itd.listAttrNames();
		        }
		        foundMatchingAttr = new Boolean(false);
		        for ( j = 0; j < attrNames.length; j++ )
		        {
		            if ( attrNames[j].equals(attrName) )
		            {
		                foundMatchingAttr = new Boolean(true);
		                break;
		            }
		        }
		        // When the name is not a direct attribute, the attribute groups of the same type
		        // are searched as well.
		        if ( !foundMatchingAttr.booleanValue() )
		        {
		        // Now, check if attrName is in one of the attribute groups
		        	attrGroupDefs = null;
		            if ( isChildCompAttr.booleanValue() )
		            {
		            	attrGroupDefs = componentTypeDefObj.listAttrGroups();
		            }
		            else
		            {
		            	attrGroupDefs = itd.listAttrGroups();
		            }
		            if ( attrGroupDefs != null && attrGroupDefs.cardinality() > 0 )
			        {
		            	attrGroupIter = attrGroupDefs.createIterator();
		            	while ( attrGroupIter.more() )
		            	{
		            		attrGroupDefObj = (DKAttrGroupDefICM)attrGroupIter.next();
		            		attrGroupAttrNames = attrGroupDefObj.listAttrNames();
		            		if ( attrGroupAttrNames != null && attrGroupAttrNames.length > 0 )
		            		{
		    		        	for ( j = 0; j < attrGroupAttrNames.length; j++ )
		    		        	{
		    		        		if ( attrGroupAttrNames[j].equals(attrName) )
		    		        		{
		    		                	foundMatchingAttr = new Boolean(true);
		    		                	break;
		    		        		}
		    		        	}
		            		}
		    	            // Stops the outer group loop once the inner loop has found a match.
		    	            if ( foundMatchingAttr.booleanValue() )
		    	            {
		    	            	break;
		    	            }
		            	}
			        }
		        }
                if ( !foundMatchingAttr.booleanValue() )
                {
            		errorMsg = DKMessageICM.getMessage(7302);
            		errorMsg += " attrName: " + attrName + " ";
               		throw new DKException(methodName + errorMsg,7302);
                }
	            // Check on attribute type
		        i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        propKeyword = propArray[i];
		        if ( !( propKeyword.equalsIgnoreCase("TIMESTAMP") ||
		        		propKeyword.equalsIgnoreCase("DATE") ||
		        		propKeyword.equalsIgnoreCase("DOUBLE") ||
		        		propKeyword.equalsIgnoreCase("INTEGER") ||
		        		propKeyword.equalsIgnoreCase("DECIMAL") ||
		        		propKeyword.equalsIgnoreCase("SHORT") ||
		        		propKeyword.equalsIgnoreCase("STRING") ) )
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + " keyword: " + propArray[i] + " ";
		            throw new DKException(methodName + errorMsg,7315);
		        }
				// The attribute definition is looked up by name in the datastore definition, and
				// its type code is checked against the keyword below.
				attrDef = (DKAttrDefICM) dsServerDef.retrieveAttr(attrName);
				if( attrDef==null )
				{
					DKLogMessageInserts insert = new DKLogMessageInserts();
					insert.insert(attrName);
					throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='" + attrName + "']",3729,insert);
				}
		        if ( propKeyword.equalsIgnoreCase("TIMESTAMP") )
		        {
		        	// Each keyword accepts exactly one attribute type code, except STRING, which
		        	// accepts two.
		        	if ( attrDef.getType() != 9 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DATE") )
		        {
		        	if ( attrDef.getType() != 7 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DOUBLE") )
		        {
		        	if ( attrDef.getType() != 10 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DECIMAL") )
		        {
		        	if ( attrDef.getType() != 6 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("INTEGER") )
		        {
		        	if ( attrDef.getType() != 4 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("SHORT") )
		        {
		        	if ( attrDef.getType() != 3 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("STRING") )
		        {
		        	if ( attrDef.getType() != 1 && attrDef.getType() != 2 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        if ( isChildCompAttr.booleanValue() )
		        {
			        i++;
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
			        // A non-numeric count or one outside the short range throws
			        // NumberFormatException, which is caught and rewrapped below.
			        numOfChildren = new Short(propArray[i]).shortValue();
			        // Update the local context:
			        // Key is: child component type name.
			        // Value: first element: attr name; second element: cardinality in string.
		        	childCompAttrInfo = (String[])childCompTypeTable.get(childCompTypeName);
		        	if ( childCompAttrInfo == null )
		        	{
		        		childCompAttrInfo = new String[2];
		        		childCompAttrInfo[0] = attrName;
		        		childCompAttrInfo[1] = String.valueOf(numOfChildren);
		        		childCompTypeTable.put(childCompTypeName,childCompAttrInfo);
		        	}
		        	else
		        	{
		        		// Every CCATTR group for the same child component type must give the same
		        		// child count. setDDOAttrs fills child i of each attribute by position, so
		        		// all attributes of one component type describe the same set of children.
		        		if ( numOfChildren != (new Short(childCompAttrInfo[1]).shortValue()) )
			        	{
			        		// Cardinalities don't match, error
				            errorMsg = DKMessageICM.getMessage(7320) + " numOfChildren: " + numOfChildren + " numChildrenSpecified: " + ( new Short(childCompAttrInfo[1]).shortValue() ) + " ";
				            throw new DKException(methodName + errorMsg,7320);
			        	}
		        	}
		        	// Another update on a different context.
		        	// Key is: attr name.
		        	// Value: first element: component type name; second element: number of children
		        	docPartAttrInfo = (String[])docPartTypeTable.get(attrName);
		        	if ( docPartAttrInfo == null )
		        	{
		        		docPartAttrInfo = new String[2];
		        		docPartAttrInfo[0] = childCompTypeName;
		        		docPartAttrInfo[1] = String.valueOf(numOfChildren);
		        		docPartTypeTable.put(attrName,docPartAttrInfo);
		        	}
		        	else
		        	{
		        		// The same attribute name given twice for the same child component type is
		        		// rejected. The table keeps only the first component type seen for each
		        		// attribute name, so each later occurrence is compared with that first one
		        		// only.
		        		if ( childCompTypeName.equals(docPartAttrInfo[0]) )
		        		{
				            errorMsg = DKMessageICM.getMessage(7321) + " compTypeName: " + childCompTypeName + " ";
				            throw new DKException(methodName + errorMsg,7321);
		        		}
		        	}
		            i++;
		        	// Skipping children
		            for ( j = i; j < (i + numOfChildren); j++ )
		            {
			            if ( j >= propArray.length )
			            {
			                errorMsg = DKMessageICM.getMessage(7319) + " i: " + j + " propArray length: " + propArray.length + " ";
			                throw new DKException(methodName + errorMsg,7319);
			            }
		            }
			        // After the loop j equals i + numOfChildren, so i lands on the last child
			        // value and the i++ below moves it to the next keyword. For example, with the
			        // count at index 5 and two children, i becomes 6, j stops at 8, i is set to 7
			        // and then 8. With a count of zero, i returns to the count's index and the i++
			        // below moves it to where the next keyword must be.
			        i = j-1;
		        }
		        else
		        {
			        i++;
			        // Only the presence of the value is checked; its content is not compared with
			        // the declared type here.
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
		        }
		        i++; // next keyword
	        }
        }
        catch (Exception ex)
        {
	    	logger.error(PDKLogUtil.format_msg_exception(ex));
            // Rewrapping keeps only the message text, so callers get a plain Exception without the
            // DKException type or its error code.
            throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::validateStringArray(String[],String,boolean) " + this);
        }
	}

	/**
	 * Applies a property array to the DDO. It has no bounds or keyword checks of its own and
	 * relies on the same array having passed validateStringArray. Any group that is not CCATTR is
	 * treated as ITATTR.
	 */
	private void setDDOAttrs(
		String[] propArray,
		DKDDO ddoObj,
		short actionID)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::setDDOAttrs(String[],DKDDO,short) " + this);
        }
        int i = 0;
        // Like validateStringArray, a null or empty array throws here, before the try.
        String itemTypeName = propArray[i];
        String attrName = "";
        String attrType = "";
        String childCompTypeName = "";
        short numOfChildren = 0;
        String datastoreName = "";
        String objectType = "";
        DKItemTypeDefICM itd = null;
        Hashtable childEntries = new Hashtable();
        String methodName = "DKContentOperationsICM::setDDOAttrs(String[], DKDDO, short) ";
        String[] currentEntry = null;
        String dpTypeName = "";
        Boolean isChildCompAttr = new Boolean(false);
        String errorMsg = "";
        try
        {
	        datastoreName = ddoObj.getPidObject().getDatastoreName();
	        objectType = ddoObj.getPidObject().getObjectType();
	        itd = (DKItemTypeDefICM)((DKDatastoreDefICM)getConnection(datastoreName,methodName).datastoreDef()).retrieveEntity(itemTypeName);
	        if ( itd == null )
	        {
	            errorMsg = DKMessageICM.getMessage(7316) + " itemTypeName: " + itemTypeName + " ";
	            throw new DKException(methodName + errorMsg,7316);
	        }
	        // The item type named in the array must be the DDO's own object type.
	        if ( !(itemTypeName.equals(objectType)) )
	        {
		        errorMsg = DKMessageICM.getMessage(7318) + " itemTypeName: " + itemTypeName + " pid itemTypeName: " + objectType + " ";
	            throw new DKException(methodName + errorMsg,7318);
	        }
	        i++;
	        if ( propArray[i].equals("DOCPARTTYPE") )
	        {
	            i++;
	            dpTypeName = propArray[i];
	            i++;
	        }
	        while ( i < propArray.length )
	        {
	        	isChildCompAttr = propArray[i].equals("CCATTR");
		        if (isChildCompAttr.booleanValue())
		        {
		            i++;
		            childCompTypeName = propArray[i];
		        }
		        else
		        {
		        	childCompTypeName = "";
		        }
		        i++;
		        attrName = propArray[i];
		        i++;
		        attrType = propArray[i];
		        if (isChildCompAttr.booleanValue())
		        {
		            // Child component attributes
			        i++;
			        numOfChildren = new Short(propArray[i]).shortValue();
		        	currentEntry = (String[])childEntries.get(childCompTypeName);
		            if ( currentEntry == null )
		            {
			            currentEntry = new String[2];
			            currentEntry[0] = attrName;
			            currentEntry[1] = String.valueOf(numOfChildren);
			            childEntries.put(childCompTypeName,currentEntry);
			            // Existing children of this component type are cleared only the first time
			            // the type appears in this array. Later attributes of the same type then
			            // fill the children already created here, not an emptied collection.
			            if ( actionID == 2 )
			            {
				            removeChildAttrValues(ddoObj,childCompTypeName);
			            }
		            }
		            i++;
		            int start = i;
		            // This loop leaves i at start + numOfChildren, which is already the next
		            // keyword, so no extra increment follows, unlike the ITATTR branch.
		            for ( i = start; i < start+numOfChildren; i++ )
		            {
			            // i - start is the child position, counting from 0 for each attribute.
			            setChildCompAttrValues(ddoObj,i-start,propArray[i],itemTypeName,childCompTypeName,attrName,attrType);
		            }
		        }
		        else
		        {
		            i++;
		            setAttrValues(ddoObj,propArray[i],attrName,attrType);
		            i++; // goto next
		        }
	        }
        }
        catch (Exception ex)
        {
	    	logger.error(PDKLogUtil.format_msg_exception(ex));
            throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::setDDOAttrs(String[],DKDDO,short) " + this);
        }
	}

	/**
	 * Empties the child collection of the given component type. A DDO without that CHILD data item
	 * (dataId 0) is left unchanged.
	 */
	private void removeChildAttrValues(
		DKDDO ddoObj,
		String childCompTypeName)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
	    	logger.trace_entry_exit("+ DKContentOperationsICM::removeChildAttrValues(DKDDO,short) " + this);
        }
        DKChildCollection childColl = null;
        short dataId = 0;
        try
        {
	        dataId = ddoObj.dataId("CHILD",childCompTypeName);
	        if ( dataId > 0 )
	        {
	        	childColl = (DKChildCollection)ddoObj.getData(dataId);
	        	if ( childColl != null )
	        	{
    	        	// Try to remove all children, if there are children
    	        	childColl.removeAllElements();
	        	}
	        }
        }
        catch (Exception ex)
        {
	    	// Unlike the other methods, errors here are not logged before being rewrapped.
	    	throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
	    	logger.trace_entry_exit("- DKContentOperationsICM::removeChildAttrValues(DKDDO,short) " + this);
        }
	}

	/**
	 * Sets one attribute value on child i of the named component type, creating the child if
	 * needed. Fails with 3854 when the DDO has no CHILD data item for that component type, or when
	 * that data item holds no collection.
	 */
	private void setChildCompAttrValues(
		DKDDO ddoObj,
		int i,
		String val,
		String itemTypeName,
		String compTypeName,
		String attrName,
		String attrType)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) " + this);
        }

        DKChildCollection childColl = null;
        short dataId = 0;
        int elementCounter = 0;
        DKDDO ddoObjChild = null;
        String methodName = "DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) ";
        String errorMsg = "";
        DKDatastoreICM dk = (DKDatastoreICM)ddoObj.getDatastore();
        try
        {
	        dataId = ddoObj.dataId("CHILD",compTypeName);
	        if ( dataId > 0 )
	        {
	        	childColl = (DKChildCollection)ddoObj.getData(dataId);
	        	if ( childColl != null )
	        	{
	        		// Child i is updated if it already exists; otherwise one new child is
	        		// appended. This only puts the value at position i when calls come in
	        		// increasing i from 0, as setDDOAttrs makes them. For example, with two
	        		// children and i = 2, a third child is appended.
	        		if ( childColl.cardinality() > i )
	        		{
	        			// replace the value in the existing i-th child
	        			dkIterator iter = childColl.createIterator();
	        			while ( iter.more() )
	        			{
	        				ddoObjChild = (DKDDO)iter.next();
	        				if ( i == elementCounter )
	        				{
				                setAttrValues(ddoObjChild,val,attrName,attrType);
				                break;
	        				}
	        				elementCounter++;
	        			}
	        		}
            		else
            		{
            		// create the child DDO
	                    ddoObjChild = dk.createChildDDO(itemTypeName,compTypeName);
		                childColl.addElement(ddoObjChild);
		                setAttrValues(ddoObjChild,val,attrName,attrType);
            		}
	        	}
	        	else
	        	{
	                errorMsg = DKMessageICM.getMessage(3854) + " children null for childCompTypeName: " + compTypeName + " ";
	                throw new DKException(methodName + errorMsg,3854);
	        	}
	        }
	        else
	        {
	            errorMsg = DKMessageICM.getMessage(3854) + " childCompTypeName: " + compTypeName + " ";
	            throw new DKException(methodName + errorMsg,3854);
	        }
        }
        catch (Exception ex)
        {
	    	throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) " + this);
        }
	}
}
