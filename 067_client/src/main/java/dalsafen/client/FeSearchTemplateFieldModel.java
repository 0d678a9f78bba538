package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Observable;
import java.util.Vector;

/**
 * One search-template field, parametric or text. It holds its operator lists, default values,
 * display settings and the new, updated, deleted and from-database flags. Observers hear only of
 * whole changes to the default values.
 */
public class FeSearchTemplateFieldModel extends Observable implements DKConstantFed {

	Vector vAllValidOps = new Vector();	// All valid operators
	Vector vSelValidOps = new Vector(); // Valid operators for this attribute - subset of vAllValidOps
	short[] sDefaultOpArray;
	String stName;					// name of the parametric field
	Vector vAttrs = new Vector();		// Defaults to all valid attributes for this
										// template ORed text search results;
										// Initialized from the choose attribute widgets
	Vector vPredefinedValues = new Vector();	// A vector of predefined values per DKPredefinedValue object

	String stFedEntity;				// Chosen entity for the query[s]; a cache for those from the dk searchCriteria
	String stTextEntity;			// The dummy entity to use when this is for a text search
	int iAttr;						// Chosen attribute	
	
	String strAttrName = new String("");	//there also is an iAttr for attribute choice location
	
	short sDefaultOp;				// default operation
	int iDefaultOpIndex;
	String stDefaultValue;			// default value for the operation
	Vector vDefaultValues = new Vector();		// values out in full
	Vector vSaveDefaultValues = new Vector();   // temporary storage for default values
	String stType;					// PARAMETRIC or TEXT
	String stTypeForTable;			// PARAMETRIC_DISPLAY_ONLY or PARAMETRIC_SEARCHABLE or TEXT
	boolean bNew;					// is new to this session -- not in the database
	boolean bUpdated;
	boolean bDeleted;				// to delete from database
	boolean bFromDB;	
	boolean bModifying;				// True when a change is to be written to the database when the template is next saved
	boolean bComplete;				// for the additional information dialog when text is made parametric on edit   
	
	String stColTitle;				// ...only applies to parametric
	int iColPos;
	int iColWidth;
	int iDisplayOrder;
	boolean bControl;				// if true then used for parametric search query otherwise used for only as a display field
	boolean bAttrChanged;         // true if the attribute chosen was changed
	Vector vOpCodes = new Vector();
	
	String stTextIndex;				// for a text query only
	String stTextQuery;
		
	/**
	 * UNDEFINED_VALUE is what getDefaultValType(String) returns for an unknown gui operator. The
	 * other values are assigned per operator in OpCodeInfo.
	 */
	public static int UNDEFINED_VALUE = 0;
	public static int SINGLE_VALUE = 1;
	public static int BETWEEN_VALUE = 2;
	public static int NOTBETWEEN_VALUE = 3;
	public static int MULTI_VALUE = 4;
	
	// A small set of operator attributes to use for displays and the like
	private class OpCodeInfo {
		private short sOpCode;
		private String stOp;
		private String stGuiOp;
		private int inOpType;
		
		/**
		 * inOpType is fixed here from the opcode: 10 and 15 take two values, 11 and 12 several,
		 * and every other code one. isSingleOp and getDefaultValType read this.
		 */
		public OpCodeInfo( short sOp, String opString, String guiString) {
			sOpCode = sOp;
			stOp = new String(opString);
			stGuiOp = new String(guiString);
			
			// Need to set a flag for the ops having two values instead
			if ( sOpCode==10 ) {
				inOpType = BETWEEN_VALUE;
			} else if ( sOpCode==15 ) {
				inOpType = NOTBETWEEN_VALUE;
			} else if ( sOpCode==11 || sOpCode==12 ) {
				inOpType = MULTI_VALUE;
			} else {
				inOpType = SINGLE_VALUE;
			}
		}
		
		public short getOpCode() {
			return sOpCode;
		}
		
		public int getOpType() {
			return inOpType;
		}

		public boolean isSingleOp() {
			if ( inOpType == SINGLE_VALUE )
				return true;
			else
				return false;
		}
		
		public String getGuiOp() {
			return stGuiOp;
		}
		
		public String getOp() {
			return stOp;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer("OpCode: ");
			sb.append(sOpCode);
			sb.append(" internal string: ");
			sb.append(stOp);
			sb.append(" gui string: ");
			sb.append(stGuiOp);
			return sb.toString();
		}
	}

	// DK
	DKDatastoreFed dsFed;	
	DKDatastoreDefFed dsDef;
	DKDatastoreAdminFed dkAdmin;
	DKSearchCriteria dkSC;			// The DK search criteria object used to hold this field in the database

	
	public FeSearchTemplateFieldModel(String stFedEntity, String stTextEntity, FeSearchTemplateModel aTemplate) {
		// New object for a new parametric field on a special entity and single attribute
		this.stFedEntity = new String(stFedEntity);
		this.stTextEntity = new String(stTextEntity);
		this.moTemplateModel = aTemplate;
		dkSC = new DKSearchCriteria();
		
		// Get valid operator lists, default operator numeric code, attributes of entity
		getDK();
		// setInternalOps reads dkSC, so dkSC must be created before it. moTemplateModel must also
		// be set before getAvailableAttrs is called below.
		setInternalOps();
		
		// Ands and Ors
		vAttrs = moTemplateModel.getAvailableAttrs();
		
		iDefaultOpIndex = 0;			// Default default operation is "=" unless the database says otherwise
		iAttr = 0;						// There must be at least one attribute to choose; otherwise cannot use this entity/attribute so why allow to display?
		bNew = true;					// New to this user for sure
		bDeleted = false;				// No, cannot be deleted if never in the database
		bUpdated = false;				// To be updated in the database if true; for example, insert it if new
		bFromDB = false;				// It has not been read from the database yet
		bModifying = false;				// Are modifying an object
		bComplete = false;				// The new field must be completed by a subsequent dialog; others do not require it
		bAttrChanged = false;         // An attribute change is not occurring now
		bControl = true;			// Defaults to "search for this value too" parametric field
		
		stDefaultValue = new String();
		vDefaultValues = new Vector();
		stTextQuery = new String();
		stType = (String)FeResourceManager.getString("PARAMETRIC");
		stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");

		// Set display attributes to default to one not showing (-1) ...
		iColPos = -1;
		iDisplayOrder = -1;
		// -1 means the field has no display column yet. setDisplayOnly treats any position of 0 or
		// less as unset.
		iColWidth = -1;
	}
	
	public FeSearchTemplateFieldModel(FeSearchTemplateFieldModel aField, FeSearchTemplateModel aTemplate) {
		// Copy constructor; copy should retain the stored status of the original as well as cache the original
		stName = aField.getName();
		moTemplateModel = aTemplate;
		stType = aField.getType();
		stTypeForTable = aField.getTypeForTable();
		stColTitle = aField.getColTitle();
		iColWidth = aField.getColWidth();
		iColPos = aField.getColPos();
		iDisplayOrder = aField.getDisplayOrder();
		stDefaultValue = aField.getDefaultValue();
		vDefaultValues = aField.getDefaultValues();
		// getDefaultValues, getAllValidOps and getSelValidOps return new vectors, so editing those
		// lists here does not reach aField.
		vAllValidOps = aField.getAllValidOps();		//returned vector is a copy
		vSelValidOps = aField.getSelValidOps();
		bNew = aField.isNew();
		bDeleted = aField.isDeleted();				// will normally be false
		bUpdated = aField.isUpdated();
		bFromDB = aField.isFromDatabase();			// will become known that it is from the database when written out
		bModifying = aField.isModifying();			// will be false
		iAttr = aField.getAttrIndex();
		stFedEntity = aField.getChosenEntity();
		stTextEntity = aField.getChosenTextEntity();			
		// vAttrs and vOpCodes here are the same objects as in aField, not copies. setAttrs on
		// either field empties and refills the shared attribute list.
		vAttrs = aField.getAttrs();				// a Vector of strings; may be null
		strAttrName = aField.getAttrName();
		bControl = aField.getControl(); 			//search for this parametric field too
		vOpCodes = aField.getOpCodes();
		sDefaultOp = aField.getShortDefaultOp();
		iDefaultOpIndex = aField.getDefaultOpIndex();
		sDefaultOpArray = aField.getOpArray();
		bComplete = aField.getComplete();			// If false, the dialogs to at least fill out display table columns opens
		stTextIndex = aField.getTextIndex();
		stTextQuery = aField.getTextQuery();
		bAttrChanged = false;         // An attribute change is not occurring now
	}
	
	public FeSearchTemplateFieldModel(DKSearchCriteria aDkSC, FeSearchTemplateModel aTemplate) {
		// Construct an object and return it to topical table object for this
		// Probably only called from a topical constructor
		// For now, it is also called from the read prior to *any* command
		// A special constructor is needed to populate the table at startup
		getDK();
		// This field keeps the caller's search criteria object, not a copy.
		dkSC = aDkSC;
		moTemplateModel = aTemplate;
		stName = dkSC.getName();

		// After read, it is not a "new" field in the client JVM
		bNew = false;
		bDeleted = false;
		bUpdated = false;
		bFromDB = true;
		bAttrChanged = false;
		bModifying = false;
	  
		// Get the dk entity name since this is fed without double colons
		String stEntity = dkSC.getEntityName();
		// dkSC is assigned above because setInternalOps reads its default and valid operators from
		// it.
		setInternalOps();
				
		// Parametric vs. text just has a different set of operations for the one attribute on the one entity
		if ( dkSC.getType()==1 ) {
			
			// Set up the data for this field that the leftItem editor needs from the database
		   stFedEntity = stEntity;
		   stType = (String)FeResourceManager.getString("PARAMETRIC");	   
		   String[] stValues = dkSC.getDefaultValues();
			if ( stValues != null ) {
			  for ( int jj=0; jj<stValues.length; jj++ ) {
				  vDefaultValues.addElement(stValues[jj]);	
			  }
		   } 
		   strAttrName = dkSC.getAttrName();
		   stColTitle = dkSC.getDisplayName();
		   iColWidth = dkSC.getDisplayWidth();
		   iColPos = dkSC.getDisplayPosition();
		   iDisplayOrder = dkSC.getCriteriaPosition();	
		   // A criterion that is not queryable is loaded as display only.
		   if ( !dkSC.isQueryable() ) {
			   bControl = false;
			   stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");	   				
		   } else {
			   bControl = true;   
			   stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
		   }
			// Retrieve the predefined values if any -- the DKPredefinedValues objects, then ds, entity, att, Vector(nvps)
		   getPredefinedValues();   
		} else {
			// This is a text query
			// Type is hard-coded at compile for now (and during the session) in search dialog
			// Index should be kept in the text entity
			stType = (String)FeResourceManager.getString("TEXT");	   
			stTypeForTable = (String)FeResourceManager.getString("TEXT");	   					
			stTextQuery = dkSC.getValue();  
			stTextEntity = stEntity;
		} 
		
		// This is not a new field or a modified one and will be complete
		bComplete = true;
	}
	
	private void setInternalOps() {
	//	Set the values for the internal class variables for ops stuff
		vAllValidOps = new Vector();			// A vector String of valid operations 
		vSelValidOps = new Vector();			// String
		iDefaultOpIndex = 0;
		sDefaultOp = dkSC.getDefaultOperator();
		
		// Get all valid ops for this attribute and get all valid therefore numeric ops from dk
		sDefaultOpArray = dkSC.getValidOperators();		
		if ( sDefaultOpArray != null ) { 
			for ( short ii=0; ii<sDefaultOpArray.length; ii++ ) {
			 // Operators whose name is blank are left out of the selectable list.
			 if ( ! DKOpCode.toString(sDefaultOpArray[ii]).trim().equals("") ) {
			   vSelValidOps.addElement((String)FeResourceManager.getString(DKOpCode.toString(sDefaultOpArray[ii])));	
			 }
			} 
		}
		  
		// Set up vector of opcodes that can be either valid or default for this
		// parametric field (always parametric for now) on this entity
		String[] stOps = DKOpCode.opStrings();
		for ( int ii=0; ii<stOps.length; ii++ ) {
			if ( !stOps[ii].trim().equals("") ) {
				// Remove time period and previous values from this list for easy use in gui
				if ( ii<6 || ii>8) {
					vAllValidOps.addElement((String)FeResourceManager.getString(stOps[ii]));
					if ( stOps[ii].equals(DKOpCode.toString(sDefaultOp)) ) {
						// Both vAllValidOps and vOpCodes get one entry per kept operator, in the
						// same order. So this index also selects the matching OpCodeInfo, and
						// getDefaultValType relies on that.
						iDefaultOpIndex = vAllValidOps.size()-1;
					}
					vOpCodes.addElement(new OpCodeInfo(DKOpCode.toOpCode(stOps[ii]), stOps[ii], (String)FeResourceManager.getString(stOps[ii])));
					// When the datastore reports no valid operators, only the first kept operator
					// is used. After this branch runs once, the array is no longer null.
					if ( sDefaultOpArray == null ) {
						sDefaultOpArray = new short[1];
						sDefaultOpArray[0] = DKOpCode.toOpCode(stOps[ii]);
						vSelValidOps.addElement((String)FeResourceManager.getString(DKOpCode.toString(sDefaultOpArray[0])));
					}
				}
				
			}
		}
	}

	/**
	 * Failures go to CsaDKExceptionHandler and are not rethrown. dsFed, dsDef and dkAdmin then keep
	 * their earlier values, which are null in a new object.
	 */
	private void getDK() {
		// Sets up the global DK items needed routinely
		try {
			// Getting ready to use dk objects ...			
			dsFed = FeConnectionManager.getDatastore();
			dsDef = (DKDatastoreDefFed)dsFed.datastoreDef();
			dkAdmin = (DKDatastoreAdminFed)(Object)dsDef.datastoreAdmin();
		}
		catch (DKException ex)   {
			CsaDKExceptionHandler.handle(ex);	
		}
		catch (Exception ex)   {
			CsaDKExceptionHandler.handle(ex);
		}	
	}
	
	public DKSearchCriteria getDKSearchCriteria() {
		return dkSC;
	}
	
	public void setDKSearchCriteria(DKSearchCriteria aDkSC) {
		dkSC = aDkSC;
	}
	
	public void storedCriteria() {
		// Called to set the bNew and bFromDB flags appropriately after putting it in the catalog
		bNew = false;
		bFromDB = true;
	}
	
	public void modifying(boolean aFlag) {
		bModifying = aFlag;
	}
	
	public boolean isModifying() {
		return bModifying;
	}
	
	public void setAttrs(Vector aVec) {
		// vAttrs cannot be null => new to the vector that holds the GUI attributes
		vAttrs.removeAllElements();
		// The current attribute goes first so that resetting iAttr to 0 below still points at it.
		// With no current attribute, index 0 is the first entry of aVec.
		if ( !strAttrName.equals("") ) 				// want to add the previous selection to the list since it is valid ...
			vAttrs.addElement(strAttrName);
		for (int ii=0; ii<aVec.size(); ii++) {
			vAttrs.addElement(aVec.elementAt(ii));
		}	
		iAttr= 0;
	}
	
	public String getAttrName() {
		return strAttrName;		//get the attribute name even though the above query has been asked
	}
	
	public boolean isComplete() {
		return bComplete;
	}
	
	public void setComplete() {
		bComplete = true;
	}
	
	public boolean isNew() {
		return bNew;
	}

	public boolean isDeleted() {
		return bDeleted;
	}
	
	public boolean isParametric() {
		// Returns "true" in all cases except one impossible (table won't list it then) one
		if ( stType.equals((String)FeResourceManager.getString("PARAMETRIC")) ) {
			return true;
		} else return false;
	}
	
	public boolean isText() {
		if ( stType.equals((String)FeResourceManager.getString("TEXT")) ) return true;
		else return false;
	}
	
	public void unDelete() {
		bDeleted = false;
	}
	
	public void delete() {
		bDeleted = true;
	}
	
	public Vector getAllValidOps() {
		// Return a copy
		Vector vCopy = new Vector();
		for ( int ii=0; ii<vAllValidOps.size(); ii++ ) {
			vCopy.addElement(new String((String)vAllValidOps.elementAt(ii)));
		}
		return vCopy;	
	}
	
	public Vector getSelValidOps() {
		// Return a copy
		Vector vCopy = new Vector();
		for ( int ii=0; ii<vSelValidOps.size(); ii++ ) {
			vCopy.addElement(new String((String)vSelValidOps.elementAt(ii)));
		}
		return vCopy;	
	}
	
	public Vector getAttrsForEntity() {
		return vAttrs;
	}
		
	public String getName() {
		return stName;
	}
	
	public String getType() {
		// This is data, parametric, or text
		return stType;
	}
	
	public String getTypeForTable() {
	// This is for display in the criteria icon table, e.g. parametric_display or parametric_display_only or text_display_only
	   return stTypeForTable;
	}
	
	public boolean getComplete() {
		// Same as isComplete.
		return bComplete;
	}
	
	public void setName(String stAName) {
		stName = stAName;
	}
	
	/**
	 * With no values this returns null, not an empty string.
	 */
	public String getDefaultValue() {
		// Returns first in the list if there is one
		if ( vDefaultValues.size() > 0 ) {
			return (String)vDefaultValues.elementAt(0);	
		} else {
			return null;
		}
	}
	
	public Vector getDefaultValues() {
		// Return a copy of the vector
		Vector vCopy = new Vector();
		for ( int ii=0; ii<vDefaultValues.size(); ii++ ) {
			vCopy.addElement(vDefaultValues.elementAt(ii));	
		}
		return vCopy;
	}
	
	/**
	 * Every element must be a String, or the cast throws ClassCastException.
	 */
	public String[] getStringDefaultValues() {
		// Return a copy of the vector as an array of Strings (throws away the type)
		String[] stValues = new String[vDefaultValues.size()];
		for ( int ii=0; ii<vDefaultValues.size(); ii++ ) {
			stValues[ii] = new String((String)vDefaultValues.elementAt(ii));	
		}
		return stValues;
	}
	
	/**
	 * Only the first value is replaced and the rest are kept. Unlike setDefaultValues, this does
	 * not notify observers.
	 */
	public void setDefaultValue(String stAValue) {
		// Replace values if any in the vector
		if ( vDefaultValues.size() == 0 )
			vDefaultValues.addElement(stAValue);
		else
			vDefaultValues.setElementAt(stAValue, 0);	
		// Fields that are still new are not flagged as updated.
		if (bNew == false)
			bUpdated = true;
	}
	
	public void setDefaultValues(Vector vValues) {
		// Replace the entire vector again.
		// Called by the GUI to adopt values returned from the ADA editor
		vDefaultValues = vValues;
		if (bNew == false)
			bUpdated = true;
		// Only this method and removeDefaultValues notify observers.
		setChanged();
		notifyObservers();	
	}
	
	public void removeDefaultValues() {
		// Remove values from the vector
		vDefaultValues.removeAllElements();
		if (bNew == false)
			bUpdated = true;
		setChanged();
		notifyObservers();	
	}
	
	/**
	 * The clone is shallow: the saved vector is separate, but its elements are the same objects as
	 * in the live one.
	 */
	public void saveDefaultValues() {
		// Hold a copy of the default values before upcoming deceptive edits
		vSaveDefaultValues = (Vector)vDefaultValues.clone();
	}
	
	/**
	 * Cloning again keeps the saved copy intact, so a restore can run more than once. It neither
	 * sets bUpdated nor notifies observers.
	 */
	public void restoreDefaultValues() {
		// Replace the default values with the saved copy and leave both as they are
		vDefaultValues = (Vector)vSaveDefaultValues.clone();
	}	
	
	public int getDefaultOpIndex() {
		return iDefaultOpIndex;
	}
	
	public int getDefaultValType() {
		// iDefaultOpIndex must be a valid index into vOpCodes, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		int iType = ((OpCodeInfo)vOpCodes.elementAt(iDefaultOpIndex)).getOpType();
		return iType;    
	}
	
	public int getDefaultValType(String aString) {
	   for ( int ii=0; ii<vOpCodes.size(); ii++ ) {
		   if (aString.equals(((OpCodeInfo)vOpCodes.elementAt(ii)).getGuiOp()))
			  return ((OpCodeInfo)vOpCodes.elementAt(ii)).getOpType();
	   }  
    	// Lookup is by gui string, not the internal operator name. 0 is UNDEFINED_VALUE, returned
    	// when nothing matches.
    	return 0;	
	}
	
	public boolean areDefaultValuesComplete() {
		// True with one or more values for a single-value operator, otherwise with two or more.
		int iNeeded = ( getDefaultValType() == SINGLE_VALUE ) ? 1 : 2;
		if ( vDefaultValues.size() >= iNeeded ) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setDefaultOpIndex(int iDef) {
		String stDefaultOpGui;							// non internal strings for gui use
		iDefaultOpIndex = iDef;
		// iDef indexes vAllValidOps. The opcode is found by matching its gui string, and if no
		// OpCodeInfo matches, sDefaultOp keeps its previous value.
		stDefaultOpGui = (String)vAllValidOps.elementAt(iDefaultOpIndex);
		for ( int ii=0; ii<vOpCodes.size(); ii++ ) {
			if ( stDefaultOpGui.equals(((OpCodeInfo)vOpCodes.elementAt(ii)).getGuiOp())) {
				sDefaultOp = ((OpCodeInfo)vOpCodes.elementAt(ii)).getOpCode();
				break;	
			}
		}
	}
	
	/**
	 * Only the default operator is cleared; the valid operator lists stay as they are.
	 */
	public void setOpForDisplayOnly() {
		//Arbitrary to get rid of any valid operators and any default operator when switching to display only
			sDefaultOp = 0;
	}
	
	/* 
	 	The functions getChosenEntity, getChosenAttr, getChosenDefOp return the user's choices 
		from the new field initialization process.
		Also of note is that aTemplate has access to the list of these user choices
	*/
	
	public String getChosenEntity() {
		return stFedEntity;
	}
	
	public String getChosenTextEntity() {
		return stTextEntity;
	}
	
	public String getChosenAttr() {
		if ( isText() ) return "";
		else return strAttrName;
	}
	
	public String getChosenDefOp() {
		return DKOpCode.toString(sDefaultOp);
	}
	
	private Vector getAttrs () {
		// Gets *all the attributes* by selection from the entity, not a list of completed parametric fields (field = attr works)
		return vAttrs;
	}
	
	public int getAttrIndex() {
		return iAttr;	
	}
	
	public void setAttrIndex(int iAIndex) {
		iAttr = iAIndex;
		// iAIndex must be a valid index into vAttrs, or Vector.elementAt throws
		// ArrayIndexOutOfBoundsException.
		strAttrName = (String)vAttrs.elementAt(iAttr);
	}
	
	public void changeAttribute(int iAIndex) {
		// Set the last attribute and the new attribute changed flag for next iDefaultValues creation
		if (iAIndex != iAttr)
		  bAttrChanged = true;
		else
		  bAttrChanged = false;  
	}
	
	
	public void checkAttrChange() {
		// Clears the predefined values if the attribute was changed
		if ( bAttrChanged == true ) {
			vPredefinedValues.removeAllElements();
		}
	}
	
	public void setSelValidOps(Vector vOps) {
		vSelValidOps = new Vector();
		for (int ii=0; ii<vOps.size(); ii++) {
			vSelValidOps.addElement(new String((String)vOps.elementAt(ii)));
		}
		sDefaultOpArray = null;
		sDefaultOpArray = new short[vSelValidOps.size()];
		for ( int ii=0; ii<vSelValidOps.size(); ii++ ) {
			for ( int jj=0; jj<vOpCodes.size(); jj++ ) {
				if ( ((String)vSelValidOps.elementAt(ii)).equals(((OpCodeInfo)vOpCodes.elementAt(jj)).getGuiOp()))  {
					// Matching is by gui string. An entry with no match leaves 0 in its slot of
					// the array.
					sDefaultOpArray[ii] = ((OpCodeInfo)vOpCodes.elementAt(jj)).getOpCode();
					break;
				}
			}			
		}
	}

	/*
		getColTitle, getColPos, getColWidth, getDisplayOrder, getControl called
		to get the current table displayed field value.
	*/
	
	public String getColTitle() {
		return stColTitle;
	}
	
	public int getColPos() {
		return iColPos;
	}
	
	public int getColWidth() {
		return iColWidth;
	}
	
	public int getDisplayOrder() {
		return iDisplayOrder;
	}
	
  	public boolean getControl() {
		// If true then the field is used in ands and ors
    	return bControl;
   }
	
	public short[] getOpArray() {
	// Returns valid ops; legal values for defaultOp are array entries 
		return sDefaultOpArray;
	}
	
	private Vector getOpCodes() {
		return vOpCodes;
	}
	
	public short getShortDefaultOp() {
		return sDefaultOp;
	}
	
	public String getTextQuery() {
		return stTextQuery;
	}
	
	public void setTextQuery(String stQuery) {
		stTextQuery = stQuery;
	}

	public String getTextIndex() {
		return stTextIndex;
	}
	
	public void setTextIndex(String stIndex) {
		stTextIndex = stIndex;
	}

	// Needed to set the type to parametric, e.g. when it is read from the database and then the type is changed
	public void setParametricType() {
		// Table type follows bControl
		stType = (String)FeResourceManager.getString("PARAMETRIC");
		// The table type follows bControl, so set display-only first when both are changing.
		if ( bControl == true ) {
			stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
		} else {
			stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");
		}
	}
	
	public void setTextType() {
		// Needed to change back to text from parametric for field edit
		stType = (String)FeResourceManager.getString("TEXT");
		stTypeForTable = (String)FeResourceManager.getString("TEXT");
	}
	
	public void addDisplayResults(FeAddDisplayResultsModel theModel) {
		stColTitle = new String(theModel.getColTitle());
		iColPos = new Integer(theModel.getColPos()).intValue();
		iDisplayOrder = new Integer(theModel.getDisplayOrder()).intValue();
		iColWidth = new Integer(theModel.getColWidth()).intValue();
		// Besides setComplete and loading from the database, filling the display settings here is
		// what marks a field complete.
		bComplete = true;
	}
	
	/**
	 * Text fields keep the TEXT table type whichever way the flag is set.
	 */
	public void setDisplayOnly(boolean aOne) {
		if (aOne == true) {
			bControl = false;
			// A display-only field with no column position, including the -1 default, is marked
			// incomplete so that the display dialog opens again.
			if (iColPos<=0) bComplete=false;			
			if ( stType.equals((String)FeResourceManager.getString("PARAMETRIC")) ) {
				stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");	
			} else {
				stTypeForTable = (String)FeResourceManager.getString("TEXT");	
			}
		} else {
			bControl = true;
			if ( stType.equals((String)FeResourceManager.getString("PARAMETRIC")) )  {
				stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
			} else {
				stTypeForTable = (String)FeResourceManager.getString("TEXT");	
			}
		}
	}

	public boolean isFromDatabase() {
		return bFromDB;
	}

	public boolean isUpdated() {
		// Returns true if the template has not been written to the database
		// Note that first, bNew is true and second, bUpdated is true, and finally bFromDB is true
		// Use Case: A new template is created and fields are added thereto
		// before the saveTemplate() executes ...
		return bUpdated;	
	}
	
	private void getPredefinedValues() {
		// Gets the predefined values Vector of DKPredefinedValues objects from dk
		try {
			// Cleared first so that a reread does not duplicate entries. If an exception occurs,
			// the vector holds whatever was read before it.
			vPredefinedValues.removeAllElements();
			dkIterator dkIter = dkSC.getPredefinedValues().createIterator();
			while ( dkIter.more() ) {
				DKPredefinedValues dkPred = (DKPredefinedValues)dkIter.next();
				vPredefinedValues.addElement(dkPred);
				
				dkIterator dkNvpIter = dkPred.getValuePairs().createIterator();
				while ( dkNvpIter.more() ) {
					DKNVPair dkNvp = (DKNVPair)dkNvpIter.next();
				}
			}
	   }	
	   catch (DKException ex)   {
			CsaDKExceptionHandler.handle(ex);
	   }
	   catch (Exception ex) {
	   	CsaDKExceptionHandler.handle(ex);
	   }
	}
	
	public void setPredefinedValues(Vector aVec) {
		// Fill in all the predefinedValues data stored in dk from the table rows passed in
		try {
			// Each row becomes its own DKPredefinedValues with a single value pair. A failing row
			// stops the loop, and the earlier rows are kept.
			vPredefinedValues.removeAllElements();
			for (int ii=0; ii<aVec.size(); ii++) {
				FeTemplateValueMappingTableRow oRow = (FeTemplateValueMappingTableRow)aVec.elementAt(ii);
				DKPredefinedValues dkPred = new DKPredefinedValues(oRow.getNativeEntity(), oRow.getNativeAttribute());
				dkPred.setServerName(oRow.getServerName());
				dkPred.addValuePair(oRow.getPredefinedValue(), oRow.getPredefinedMapping());
				vPredefinedValues.addElement(dkPred);
			}
		}
		catch (Exception ex) {
			CsaDKExceptionHandler.handle(ex);
		}
	}
	
	public Vector getPredefinedValuesVector() {
		// Returns the predefined values
		return vPredefinedValues;
	}
	
	public void updated() {
		bUpdated= true;
	}
	
	public void printData(boolean doLabels) {
			if ( isParametric()  ) {
				if (doLabels) {
					System.out.println("Name New Updated Type Entity Attribute DefaultValue  DefaultOp  Title  Position Width DispOrder Control  ValidOps");				
				} 
				StringBuffer sb = new StringBuffer(String.valueOf(stName));
				sb.append(" ");
				sb.append(bNew);
				sb.append(" ");
				sb.append(bUpdated);
				sb.append(" PARAMETRIC ");
				sb.append(getChosenEntity());
				sb.append(" ");
				sb.append(getChosenAttr());
				sb.append(" ");
				sb.append(stDefaultValue);
				sb.append(" ");
				sb.append(getChosenDefOp());
				sb.append(" ");
				sb.append(stColTitle);
				sb.append(" ");
				sb.append(iColPos);
				sb.append(" ");
				sb.append(iColWidth);
				sb.append(" ");
				sb.append(iDisplayOrder);
				sb.append(" ");
				sb.append(bControl);
				System.out.println(sb);
				System.out.print("default values: ");
				for ( int ii=0; ii<vDefaultValues.size(); ii++ ) {
					sb = new StringBuffer(String.valueOf((String)vDefaultValues.elementAt(ii)));
					sb.append(" ");
					System.out.print(sb);
				}
				System.out.print("selected valid ops: ");
				for ( int ii=0; ii<vSelValidOps.size(); ii++ ) {
					sb = new StringBuffer(String.valueOf((String)vSelValidOps.elementAt(ii)));
					sb.append(" ");
					System.out.print(sb);
				}
				for ( int ii=0; ii<sDefaultOpArray.length; ii++ ) {
					sb = new StringBuffer(sDefaultOpArray[ii]+"");
					sb.append(" ");	
					System.out.print(sb);
				}
					System.out.println();		
		} else {
			if (doLabels) {
					System.out.println("Name New Updated Type Entity Query");
			} 
			StringBuffer sb = new StringBuffer(String.valueOf(stName));
			sb.append(" ");
			sb.append(bNew);
			sb.append(" ");
			sb.append(bUpdated);
			sb.append(" TEXT ");
			sb.append(getChosenTextEntity());
			sb.append(" ");
			sb.append(stTextQuery);
			System.out.println(sb);	
		}
	}

	private static final String copyright = 
		"Acme Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
		"(c) Copyright Acme Ltd. 1998, 1999.\n" +
		"Licensed Materials - Property of Acme\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Ltd";


	FeSearchTemplateModel moTemplateModel;
 }
