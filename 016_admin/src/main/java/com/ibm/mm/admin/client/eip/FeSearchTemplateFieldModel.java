/*
 * Holds the editable state of one search-template field in an administration client. A field is
 * either a parametric criterion on an attribute of a federated entity, or a text criterion with an
 * entity and a query string; a parametric field carries operators, default values, predefined
 * value mappings and display column settings. A field is built in one of three ways: fresh for a
 * pair of entities, as a copy of another field, or from a stored DKSearchCriteria. Each
 * constructor calls initOpCodeStrings and then setOrigVOpCodes, and the first and third also fill
 * the operator lists through setInternalOps. Operators appear in three forms: DK short codes,
 * localized resource strings, and display strings that add a symbol such as " ( = )". Flags bNew,
 * bUpdated, bDeleted and bFromDB track the field's lifecycle, and setDefaultValues and
 * removeDefaultValues notify Observable listeners.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Observable;
import java.util.Vector;

/**
 * Extends Observable so a view can listen for default-value changes. It implements DKConstantFed
 * only to inherit that interface's constants.
 */
public  class FeSearchTemplateFieldModel extends Observable implements DKConstantFed  {
	private static final String copyright
		= "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)" +  "\n" 
		+ "(c) Copyright Acme Corp. 1998, 1999, 2000." +  "\n"
		+ "Licensed Materials - Property of Acme" +  "\n"
		+ "All Rights Reserved." + "\n"
		+ "US Government Users Restricted Rights -" + "\n" 
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule" + "\n" 
		+ "Contract with Acme Corporation";

	/**
	 * Filled by setInternalOps in step with vOpCodes, one entry per kept operator, so the same
	 * index reaches the localized name here and the OpCodeInfo there.
	 */
	Vector vAllValidOps = new Vector(); // a list of all valid ops to choose from
	Vector vSelValidOps = new Vector(); // a list of the selected valid ops
	short[] sDefaultOpArray; // an array of shorts corresponding to vSelValidOps
	
    String stName; // name of the field
    Vector vAttrs = new Vector(); // list of attributes for the specified entity
    /**
     * Holds DKPredefinedValues objects, loaded from the stored criteria or built from mapping rows
     * by setPredefinedValues; cleared by checkAttrChange when the attribute changes.
     */
    Vector vPredefinedValues = new Vector();
    String stFedEntity; // name of the federated entity
    String stTextEntity; // name of the text entity
    int iAttr = 0; // index of the chosen attribute
    short sDefaultOp = 0; // chosen operation
    int iDefaultOpIndex = 0; // index of chosen op code
    /**
     * Only the constructors assign this field; setDefaultValue and the other setters work on
     * vDefaultValues instead.
     */
    String stDefaultValue; // default value
    Vector vDefaultValues = new Vector(); // list of default values for this search criteria
    Vector vSaveDefaultValues = new Vector(); // vector used for cancel operation
	String stType; // type of field (parametric or text)
	/**
	 * Holds one of the PARAM_SRCH, PARAM_DISP or TEXT resource strings; it follows stType and
	 * bControl whenever those are set through setParametricType, setTextType or setDisplayOnly.
	 */
	String stTypeForTable;
	boolean bNew; // flag for whether the field is new
	boolean bUpdated; // flag for whether the field is updated (Only used for an existing search template)
	boolean bDeleted; // flag for whether the field is deleted
	/**
	 * True for a field loaded from stored search criteria, or after storedCriteria marks it saved.
	 */
	boolean bFromDB;
	boolean bModifying; // true if field is being modified, else if adding false
	boolean bComplete; // flag for whether info is complete
	String stColTitle; // name of column  (must be unique)
	int iColPos;  // column position
	int iColWidth;  // column width
	int iCriteriaOrder; // order in which parametric or text criteria was specified
	boolean bControl; // true if a field is to be parametric search, else it is display-only parametric
	boolean bAttrChanged;  // for resetting predefined values

	Vector vOpCodes=new Vector(); // each element is an OpCodeInfo
	/**
	 * Lists every op string DKOpCode reports, including blank and skipped ones, with the plain
	 * localized string as the gui text; setSelValidOps matches localized names against this list
	 * to recover short codes.
	 */
	Vector origVOpCodes = null;
	String stTextIndex; // name of the text index
	String stTextQuery; // name of the text query
	/**
	 * Operand kinds an OpCodeInfo can report; getDefaultValType(String) returns UNDEFINED_VALUE
	 * (0) when no operator matches.
	 */
	public static int UNDEFINED_VALUE = 0;
	public static int SINGLE_VALUE = 1;
	public static int BETWEEN_VALUE = 2;
	public static int NOTBETWEEN_VALUE = 3;
	public static int MULTI_VALUE = 4;


    FeSearchTemplateModel moTemplateModel;
    /**
     * Name of the chosen attribute, set by setAttrIndex or read from stored criteria;
     * getChosenAttr hides it for text fields.
     */
    String strAttrName = new String("");
    DKDatastoreFed dsFed;
    DKDatastoreDefFed dsDef;
    DKDatastoreAdminFed dkAdmin;
	/**
	 * The criteria object the operator defaults are read from; the copy constructor does not
	 * assign it, so a copied field holds null here.
	 */
	DKSearchCriteria dkSC;
	
	/**
	 * Suffixes appended to six localized operator names to form display strings;
	 * getOriginalSelValidOps searches for them to strip them again, and no one of them occurs
	 * inside another.
	 */
	final static String EQ_SYMBOL = " ( = )";
	final static String NEQ_SYMBOL = " ( <> )";
	final static String GT_SYMBOL = " ( > )";
	final static String LT_SYMBOL = " ( < )";
	final static String GEQ_SYMBOL = " ( >= )";
	final static String LEQ_SYMBOL = " ( <= )";
	
	/**
	 * Localized names of the six operators that get a symbol, filled by initOpCodeStrings before
	 * any display string is built.
	 */
	String eqOpString;
	String neqOpString;
	String gtOpString;
	String ltOpString;
	String geqOpString;
	String leqOpString;
	/**
	 * Associated entity name from stored criteria; when non-empty it overrides the local entity
	 * name for a text field.
	 */
	String stAssociatedEN = "";

	/**
	 * Creates a blank field for the given entities. initOpCodeStrings must run before
	 * setInternalOps, because setInternalOps builds display strings by comparing against those
	 * names, and dkSC must exist before setInternalOps reads its default operator.
	 */
	public FeSearchTemplateFieldModel(
			String fedEntity,
			String textEntity,
			FeSearchTemplateModel moTemplateModel) {
		super();

		/* creates a new field for the given entities */

		initOpCodeStrings();
		stFedEntity = new String(fedEntity);
		stTextEntity = new String(textEntity);
		this.moTemplateModel = moTemplateModel;
		dkSC = new DKSearchCriteria();
		// Fetches the datastore, its definition and its admin object; failures go to the exception
		// handler and leave the fields unset.
		getDK();
		setInternalOps();
		setOrigVOpCodes();
		vAttrs = this.moTemplateModel.getAvailableAttrs();
		// Resets the index that setInternalOps just computed, so a new field starts on the first
		// operator in vAllValidOps whatever dkSC reported.
		iDefaultOpIndex = 0;
		iAttr = 0;

		/* flags associated with field state */
		bNew = true;
		bDeleted = false;
		bUpdated = false;
		bFromDB = false;
		bModifying = false;
		bComplete = false;
		bAttrChanged = false;
		
		bControl = true;  // assume it is for searching
		/* initialize values used for input and display */
		stDefaultValue = new String();
		vDefaultValues = new Vector();
		stTextQuery = new String();  // null query
		stType = (String)FeResourceManager.getString("PARAMETRIC");
		stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
		iColWidth = -1;
		// Places the new field after the existing ones; for example, with 3 fields already in the
		// template the column position and the criteria order both become 4.
		iColPos = moTemplateModel.getFieldCount()+1;
		iCriteriaOrder = iColPos;

	}

	/**
	 * Copies another field. The copy does not call setInternalOps or getDK, and leaves dkSC, the
	 * datastore fields and vPredefinedValues empty or null.
	 */
	public FeSearchTemplateFieldModel(
			FeSearchTemplateFieldModel moTemplateField,
			FeSearchTemplateModel moTemplateModel) {
		super();

		/* copies the state of an existing field */

		initOpCodeStrings();
		setOrigVOpCodes();
		stName = moTemplateField.getName();
		this.moTemplateModel = moTemplateModel;
		stType = moTemplateField.getType();
		stTypeForTable = moTemplateField.getTypeForTable();
		stColTitle = moTemplateField.getColTitle();
		iColWidth = moTemplateField.getColWidth();
		iColPos = moTemplateField.getColPos();
		iCriteriaOrder = moTemplateField.getCriteriaOrder();
		stDefaultValue = moTemplateField.getDefaultValue();
		// The getters for values and operator names return new vectors, so the copy can change
		// these lists without touching the source.
		vDefaultValues = moTemplateField.getDefaultValues();
		vAllValidOps = moTemplateField.getAllValidOps();
		vSelValidOps = moTemplateField.getSelValidOps();
		
		bNew = moTemplateField.isNew();
		bDeleted = moTemplateField.isDeleted();
		bUpdated = moTemplateField.isUpdated();
		bFromDB = moTemplateField.isFromDatabase();
		bModifying = moTemplateField.isModifying();
		iAttr = moTemplateField.getAttrIndex();
		stFedEntity = moTemplateField.getChosenEntity();
		stTextEntity = moTemplateField.getChosenTextEntity();
		// getAttrs, getOpCodes and getOpArray hand back the source's own objects, so vAttrs,
		// vOpCodes and sDefaultOpArray are shared between the copy and the original.
		vAttrs = moTemplateField.getAttrs();
		strAttrName = moTemplateField.getAttrName();
		bControl = moTemplateField.getControl();
		vOpCodes = moTemplateField.getOpCodes();
		sDefaultOp = moTemplateField.getShortDefaultOp();
		iDefaultOpIndex = moTemplateField.getDefaultOpIndex();
		sDefaultOpArray = moTemplateField.getOpArray();
		bComplete = moTemplateField.getComplete();
		stTextIndex = moTemplateField.getTextIndex();
		stTextQuery = moTemplateField.getTextQuery();
		bAttrChanged = false;
	}

	/**
	 * Rebuilds a field from saved criteria, so it starts as not new and loaded from the database.
	 */
	public FeSearchTemplateFieldModel(
			DKSearchCriteria dkSC,
			FeSearchTemplateModel moTemplateModel) {
		super();

		/* creates a field from stored search criteria */
			
		initOpCodeStrings();
		getDK();
		// Assigned before setInternalOps, which reads the default and valid operators from this
		// criteria object.
		this.dkSC = dkSC;
		this.moTemplateModel = moTemplateModel;
		stName = this.dkSC.getName();
		bNew = false;
		bDeleted = false;
		bUpdated = false;
		bFromDB = true;
		bAttrChanged = false;
		bModifying = false;
		String stLocalEntity = this.dkSC.getEntityName();

		// The real entity name.
		stAssociatedEN = this.dkSC.getAssociatedEntityName();

		setInternalOps();
		setOrigVOpCodes();

		// A parametric criterion fills the entity, default values, attribute and column layout.
		// The other branch leaves stFedEntity null, and for a text field bControl keeps its
		// default of false.
		if (this.dkSC.getType() == 1) {	// parametric criteria
			stFedEntity = stLocalEntity;
			stType = (String)FeResourceManager.getString("PARAMETRIC");
			String[] stValues = this.dkSC.getDefaultValues();
			// A criteria object without defaults yields null here, which leaves vDefaultValues
			// empty.
			if (stValues != null) {
				for (int i=0; i<stValues.length; i++) {
					vDefaultValues.addElement(stValues[i]);
				}
			}
			strAttrName = this.dkSC.getAttrName();
			stColTitle = this.dkSC.getDisplayName();
			iColWidth = this.dkSC.getDisplayWidth();
			iColPos = this.dkSC.getDisplayPosition();
			iCriteriaOrder = this.dkSC.getCriteriaPosition();
			// Queryable criteria become search fields and the rest become display-only fields; the
			// table label follows the same choice.
			if (this.dkSC.isQueryable()) {
				bControl = true;
				stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
			}
			else {
				bControl = false;
				stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");
			}
			getPredefinedValues();
		}
		else {
			stType = (String)FeResourceManager.getString("TEXT");
			stTypeForTable = (String)FeResourceManager.getString("TEXT");
			stTextQuery = this.dkSC.getValue();
			// For example, with an associated name "B" and a local name "A" the text entity is
			// "B"; with an empty associated name it is "A".
			if (stAssociatedEN.equals(""))
				stTextEntity = stLocalEntity;
			else
				stTextEntity = stAssociatedEN;
		}
		// A field read from storage counts as complete whatever values it holds.
		bComplete = true;
	}
	
	/**
	 * Builds the operator lists from dkSC. vSelValidOps gets the localized name of each valid
	 * operator whose DK string is not blank. vAllValidOps and vOpCodes are appended together for
	 * every usable op string, and iDefaultOpIndex ends on the position whose string matches the
	 * default operator, or stays 0 when none matches. vOpCodes is appended to, not cleared, so a
	 * second call on the same object would add duplicate entries.
	 */
	private void setInternalOps() {
		vAllValidOps = new Vector();
		vSelValidOps = new Vector();
		iDefaultOpIndex = 0;
		sDefaultOp = dkSC.getDefaultOperator();
		sDefaultOpArray = dkSC.getValidOperators();
		if (sDefaultOpArray != null) {
			for (short k=0; k<sDefaultOpArray.length; k++) {
				if (!DKOpCode.toString(sDefaultOpArray[k]).trim().equals(""))
					vSelValidOps.addElement((String)FeResourceManager.getString(DKOpCode.toString(sDefaultOpArray[k])));
			}
		}
		
		String[] sOps = DKOpCode.opStrings();
		for (int i=0; i<sOps.length; i++) {
			// Blank op strings and those at positions 6 to 8 and 17 are left out, so positions in
			// vAllValidOps do not equal positions in DKOpCode.opStrings().
			if (!sOps[i].trim().equals("")) {
				if ((i >= 6 && i <= 8) || i == 17)
					continue;
				vAllValidOps.addElement((String)FeResourceManager.getString(sOps[i]));
				if (sOps[i].equals(DKOpCode.toString(sDefaultOp)))
					iDefaultOpIndex = vAllValidOps.size()-1;
				String stDisplay = getDisplayDefaultOp((String)FeResourceManager.getString(sOps[i]));
				// The OpCodeInfo keeps the display form (with symbol) as its gui text, so
				// getDefaultValType(String) must be given display strings.
				vOpCodes.addElement(new OpCodeInfo(DKOpCode.toOpCode(sOps[i]), sOps[i], stDisplay));
				// When the criteria define no valid operators, the first kept op becomes the only
				// selected one. After that the array is no longer null, so later iterations do not
				// add more. For example, if position 0 is blank and position 1 is usable, the
				// array becomes a single entry holding the code for position 1.
				if (sDefaultOpArray == null) {
					sDefaultOpArray = new short[1];
					sDefaultOpArray[0] = DKOpCode.toOpCode(sOps[i]);
					vSelValidOps.addElement((String)FeResourceManager.getString(DKOpCode.toString(sDefaultOpArray[0])));
				}
			}
		}
	}
	
	/*************************************************************************************
	
		Get DK initialized.
		
	*************************************************************************************/
		 
	private void getDK() {
        try {
            dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
            dsDef = (DKDatastoreDefFed)dsFed.datastoreDef();
            dkAdmin = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
        }
        catch (DKException e) {
            CsaDKExceptionHandler.handle(e);
        }
        catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }	
	}
	
	/*************************************************************************************
	
		Get DK criteria object.
		
	*************************************************************************************/
		 
	public DKSearchCriteria getDKSearchCriteria() {
		return dkSC;
	}
	
	/*************************************************************************************
	
		Set DK criteria object.
		
	*************************************************************************************/
		 
	public void setDKSearchCriteria(DKSearchCriteria ndkSC) {
		dkSC = ndkSC;
	}

	/**
	 * Called once the field has been saved, so later edits to default values set bUpdated.
	 */
	public void storedCriteria() {
		bNew = false;
		bFromDB = true;
	}

	public void modifying(boolean isModifying) {
		bModifying = isModifying;
	}
	/*************************************************************************************
	
		Return the modifying state of the field model.
		
	*************************************************************************************/
		 
	public boolean isModifying() {
		return bModifying;
	}
	
	/*************************************************************************************
	
		Set the attributes of a given entity.
		
	*************************************************************************************/
		 
	public void setAttrs(Vector attrs) {
		// Replaces the contents of the existing vector in place rather than assigning a new one. A
		// copied field shares vAttrs with its source, so this also changes the source's list. The
		// chosen attribute index goes back to 0.
		Throwable t = new Throwable();
		vAttrs.removeAllElements();
		for (int i = 0; i < attrs.size(); i++) {
			vAttrs.addElement(attrs.elementAt(i));
		}
		iAttr = 0;
	}

	public String getAttrName() {
		return strAttrName;
	}

	/*************************************************************************************
	
		Return whether the field model information is complete.
		
	*************************************************************************************/
		 
	public boolean isComplete() {
		return bComplete;
	}	

	public void setComplete() {
		bComplete = true;
	}	

	/*************************************************************************************
	
		Return whether the field model is new.
		
	*************************************************************************************/
		 
	public boolean isNew() {
		return bNew;
	}	

	/*************************************************************************************
	
		Return whether the field model is deleted.
		
	*************************************************************************************/
		 
	public boolean isDeleted() {
		return bDeleted;
	}	

	/*************************************************************************************
	
		Return whether the field model is parametric or not.
		
	*************************************************************************************/
		 
	public boolean isParametric() {
		// Compares against the localized resource string, so stType must have been set from the
		// same resources.
		if (stType.equals((String)FeResourceManager.getString("PARAMETRIC")))
			return true;
		else
			return false;
	}

	/*************************************************************************************
	
		Return whether the field model is text or not.
		
	*************************************************************************************/
		 
	public boolean isText() {
		if (stType.equals((String)FeResourceManager.getString("TEXT")))
			return true;
		else
			return false;
	}

	/*************************************************************************************
	
		Undelete a field model.
		
	*************************************************************************************/
		 
	public void unDelete() {
		bDeleted = false;
	}	

	/*************************************************************************************
	
		Delete a field model.
		
	*************************************************************************************/
		 
	public void delete() {
		bDeleted = true;
	}	

	/*************************************************************************************
	
		Return the valid operations.
		
	*************************************************************************************/
		 
	public Vector getAllValidOps() {
		// Returns new String copies, so callers may change the result freely.
		Vector result = new Vector();
		for (int i=0; i<vAllValidOps.size(); i++) {
			result.addElement(new String((String)vAllValidOps.elementAt(i)));
		}
		return result;
	}
	
	public Vector getSelValidOps() {
		Vector result = new Vector();
		for (int i=0; i<vSelValidOps.size(); i++) {
			result.addElement(new String((String)vSelValidOps.elementAt(i)));
		}
		return result;
	}
	
	/**
	 * Maps each localized name to its display form; for example, a name equal to eqOpString, say
	 * "X", comes back as "X ( = )".
	 */
	public Vector getAllValidDisplayOps() {
		Vector vDisplayOps = new Vector();
		for (int i=0; i<vAllValidOps.size(); i++) {
			String stDisplayOp = getDisplayDefaultOp((String)vAllValidOps.elementAt(i));
			vDisplayOps.addElement(stDisplayOp);
		}
		return vDisplayOps;
	}
	
	public Vector getSelValidDisplayOps() {
		Vector vDisplayOps = new Vector();
		for (int i=0; i<vSelValidOps.size(); i++) {
			String stDisplayOp = getDisplayDefaultOp((String)vSelValidOps.elementAt(i));
			vDisplayOps.addElement(stDisplayOp);
		}
		return vDisplayOps;
	}
	
	/**
	 * Names that match none of the six localized operator names come back as a copy, unchanged.
	 */
	private String getDisplayDefaultOp(String stDefaultOp) {
		String stDisplayDefaultOp = new String(stDefaultOp);
		
		if (stDefaultOp.equals(eqOpString)) {
			stDisplayDefaultOp = stDefaultOp + EQ_SYMBOL;
		}
		else if (stDefaultOp.equals(neqOpString)) {
			stDisplayDefaultOp = stDefaultOp + NEQ_SYMBOL;
		}
		else if (stDefaultOp.equals(gtOpString)) {
			stDisplayDefaultOp = stDefaultOp + GT_SYMBOL;
		}
		else if (stDefaultOp.equals(ltOpString)) {
			stDisplayDefaultOp = stDefaultOp + LT_SYMBOL;
		}
		else if (stDefaultOp.equals(geqOpString)) {
			stDisplayDefaultOp = stDefaultOp + GEQ_SYMBOL;
		}
		else if (stDefaultOp.equals(leqOpString)) {
			stDisplayDefaultOp = stDefaultOp + LEQ_SYMBOL;
		}
		return stDisplayDefaultOp;
	}
	
	/**
	 * Reads fixed positions 1, 2, 3, 4, 13 and 14 of the DK op string table and stores their
	 * localized names for display matching; the six fields pair with the six symbol suffixes in
	 * getDisplayDefaultOp.
	 */
	private void initOpCodeStrings() {
		String [] sOps = DKOpCode.opStrings();
		eqOpString = (String)FeResourceManager.getString(sOps[1]);
		neqOpString = (String)FeResourceManager.getString(sOps[2]);
		gtOpString = (String)FeResourceManager.getString(sOps[3]);
		ltOpString = (String)FeResourceManager.getString(sOps[4]);
		geqOpString = (String)FeResourceManager.getString(sOps[13]);
		leqOpString = (String)FeResourceManager.getString(sOps[14]);
	}
	
	
	/*************************************************************************************
	
		Return the attributes for an entity.
		
	*************************************************************************************/
		 
	public Vector getAttrsForEntity() {
		// Returns the live vector, not a copy.
		return vAttrs;
	}
	
	/*************************************************************************************
	
		Return the name for a field.
		
	*************************************************************************************/
		 
	public String getName() {
		return stName;
	}
	
	/*************************************************************************************
	
		Return the type for a field.
		
	*************************************************************************************/
		 
	public String getType() {
		return stType;
	}
	
	/*************************************************************************************
	
		Return the type for display in table for a field.
		
	*************************************************************************************/
		 
	public String getTypeForTable() {
		return stTypeForTable;
	}
	
	/*************************************************************************************
	
		Return whether a field is complete.
		
	*************************************************************************************/
		 
	public boolean getComplete() {
		return bComplete;
	}
	
	/*************************************************************************************
	
		Set the name for a field.
		
	*************************************************************************************/
		 
	public void setName(String stFieldName) {
		// Renaming also resets the column title, overwriting any title set earlier.
		stName = stFieldName;
		stColTitle = stFieldName;
	}

	/*************************************************************************************
	
		Return the default value for a field.
		
	*************************************************************************************/
	
	public String getDefaultValue() {
		// Only the first default value is returned; with no defaults the result is null, not an
		// empty string.
		String stResult;
		if (vDefaultValues.size() > 0)
			stResult = (String)vDefaultValues.elementAt(0);
		else
			stResult = null;
		return stResult;
	}	
	
	/*************************************************************************************
	
		Return the default values for a field.
		
	*************************************************************************************/
	
	public Vector getDefaultValues() {
		// A new vector holding the same element objects.
		Vector vResult = new Vector();
		for (int i=0;i<vDefaultValues.size();i++) {
			vResult.addElement(vDefaultValues.elementAt(i));
		}
		return vResult;
	}	
	
	/*************************************************************************************
	
		Return the default values as an array of Strings.
		
	*************************************************************************************/
	
	public String[] getStringDefaultValues() {
		String[] sResult = new String[vDefaultValues.size()];
		for (int i=0; i<vDefaultValues.size(); i++) {
			sResult[i] = new String((String)vDefaultValues.elementAt(i));
		}
		return sResult;
	}	
	
	/*************************************************************************************
	
		Set the default value for a field.
		
	*************************************************************************************/
		 
	public void setDefaultValue(String stFieldDefaultValue) {
		// Replaces the first value, or adds one if the list is empty. Only a field that is not new
		// is marked updated, and unlike the other setters no observers are notified.
		if (vDefaultValues.size() == 0)
			vDefaultValues.addElement(stFieldDefaultValue);
		else
			vDefaultValues.setElementAt(stFieldDefaultValue, 0);
		if (!bNew)
			bUpdated = true;
	}
	
	/*************************************************************************************
	
		Set the default values for a field.
		
	*************************************************************************************/
		 
	public void setDefaultValues(Vector vFieldDefaultValues) {
		// Keeps the caller's vector itself, so later changes the caller makes to it alter this
		// field's defaults.
		vDefaultValues= vFieldDefaultValues;
		if (!bNew)
			bUpdated = true;
		setChanged();
		notifyObservers();
	}

	/*************************************************************************************
	
		Remove the default values for a field.
		
	*************************************************************************************/
		 
	public void removeDefaultValues() {
		vDefaultValues.removeAllElements();
		if (!bNew)
			bUpdated = true;
		setChanged();
		notifyObservers();
	}

	/*************************************************************************************
	
	   Save the state of the default values.
		
	*************************************************************************************/
		 
	public void saveDefaultValues() {
		// A shallow clone: the strings are shared, but adding or removing values afterwards does
		// not affect the saved copy.
		vSaveDefaultValues = (Vector)vDefaultValues.clone();
	}

	/*************************************************************************************
	
	   Restore the default values.
		
	*************************************************************************************/
		 
	public void restoreDefaultValues() {
		// Restoring before any save yields an empty list, since the saved vector starts empty; no
		// flags change and no observers are told.
		vDefaultValues = (Vector)vSaveDefaultValues.clone();
	}

	/*************************************************************************************
	
		Get the index of the default op in vOpCodes (also index of gui string in vAllValidOps) 
		
	*************************************************************************************/
		 
	public int getDefaultOpIndex() {
		return iDefaultOpIndex;
	}
	
	/*************************************************************************************
	
		Get the default op type 
		
	*************************************************************************************/
		 
	public int getDefaultValType() {
		// Assumes iDefaultOpIndex is a valid index into vOpCodes; an index past the end throws
		// ArrayIndexOutOfBoundsException.
		return ((OpCodeInfo)vOpCodes.elementAt(iDefaultOpIndex)).getOpType();
	}
	
	/**
	 * Matches against the display strings stored in vOpCodes, so an operator name without its
	 * symbol suffix may find no match and yield 0.
	 */
	public int getDefaultValType(String guiOp) {
		for (int i=0; i<vOpCodes.size(); i++) {
			if (guiOp.equals(((OpCodeInfo)vOpCodes.elementAt(i)).getGuiOp()))
					return ((OpCodeInfo)vOpCodes.elementAt(i)).getOpType();
		}
		return 0;
	}
	
	
	/*************************************************************************************
	
	    check if default value is complete
		
	*************************************************************************************/
		 
	public boolean areDefaultValuesComplete() {
			// True with one or more values for a single-value operator, otherwise with two or more.
			int iNeeded = (getDefaultValType() == SINGLE_VALUE) ? 1 : 2;
			// For example, a between operator with one value gives 1 < 2, so false; an
			// equality-type single operator with one value gives 1 >= 1, so true.
			if (vDefaultValues.size() >= iNeeded)
				return true;
			else
				return false;
	}	
	
	/*************************************************************************************
	
		Set the index of the default op (also index of gui string in vAllValidOps) 
		
	*************************************************************************************/

	public void setDefaultOpIndex(int iIndex) {
		// Keeps the index and the short code in step; the index must point into vOpCodes.
		iDefaultOpIndex = iIndex;
		sDefaultOp = ((OpCodeInfo)vOpCodes.elementAt(iDefaultOpIndex)). getOpCode(); 
	}
	
	/*************************************************************************************
	
		Clear the default op for display-only use 
		
	*************************************************************************************/

	public void setOpForDisplayOnly() {
		// Clears only the short code and leaves iDefaultOpIndex as it was, so getDefaultValType
		// still reports the previously chosen operator.
		sDefaultOp = 0;
	}
	
	/*************************************************************************************
	
		Return the string of the chosen entity for the field.
		
	************************************************************************************/
	
	public String getChosenEntity() {
		return stFedEntity;
	}

	/*************************************************************************************
	
		Set the string of the chosen text entity for the field.
		
	************************************************************************************/
	
	public void setChosenTextEntity(String stEntity) {
		stTextEntity = stEntity;
	}

	/*************************************************************************************
	
		Return the string of the chosen text entity for the field.
		
	************************************************************************************/
	
	public String getChosenTextEntity() {
		return stTextEntity;
	}
	
	 	
	
	/*************************************************************************************
	
		Return the string of the chosen attribute for the field.
		
	*************************************************************************************/
		 
	public String getChosenAttr() {
		// Text fields report an empty attribute even if strAttrName still holds a name.
		if (isText())
			return "";
		else
			return strAttrName;
	}
	
	/*************************************************************************************
	
		Return the string of the chosen default op for the field.
		
	*************************************************************************************/
		 
	public String getChosenDefOp() {
		// Converts the short code back to DK's internal op string, not the localized name.
		return DKOpCode.toString(sDefaultOp);
	}
	
	/*************************************************************************************
	
		Return the attributes.
		
	*************************************************************************************/
		 
	private Vector getAttrs() {
		return vAttrs;
	}

	/*************************************************************************************
	
		Return the attribute index
		
	*************************************************************************************/
		 
	public int getAttrIndex() {
		return iAttr;
	}

	/*************************************************************************************
	
		Set the attribute index
		
	*************************************************************************************/
		 
	public void setAttrIndex(int iAttrPos) {
		// Elements of vAttrs must be DKAttrDefFed, or the cast throws ClassCastException. The
		// column title is reset to the attribute name and the width comes from the attribute size:
		// a size of 0 becomes 10, 300 becomes 20, and 40 stays 40. The field is then marked
		// complete.
		iAttr = iAttrPos;
		dkAbstractAttrDef attr = (DKAttrDefFed)vAttrs.elementAt(iAttr);
		strAttrName = attr.getName();
		stColTitle = strAttrName;
		iColWidth = attr.getSize();
		if (iColWidth <= 0)
			iColWidth = 10;
		else if (iColWidth > 250)
			iColWidth = 20;
		setComplete();
	}
	
	/*************************************************************************************
	
		Mark that attribute has changed
		
	*************************************************************************************/
		 
	public void changeAttribute(int indexNewAttr) {
		// Call this before setAttrIndex: once iAttr holds the new index the comparison always
		// finds them equal and clears the flag.
		if (indexNewAttr != iAttr) {
			bAttrChanged = true;
		}
		else
			bAttrChanged = false;
	}
	
	
	/*************************************************************************************
	
		Clear the predefined values if the attribute has changed
		
	*************************************************************************************/
		 
	public void checkAttrChange() {
		// Second step of the attribute-change check; predefined values are dropped only when
		// changeAttribute saw a different index.
		if (bAttrChanged)
			vPredefinedValues.removeAllElements();
	}
	
	private void setOrigVOpCodes() {
		// Built afresh on each call, so it always holds one entry per op string, with no positions
		// skipped.
		origVOpCodes = new Vector();
		String [] sOps = DKOpCode.opStrings();
		for (int i=0; i<sOps.length; i++)
			origVOpCodes.addElement(new OpCodeInfo(DKOpCode.toOpCode(sOps[i]), sOps[i], (String)FeResourceManager.getString(sOps[i])));
	}
	
	/*************************************************************************************
	
		Set the list of valid ops
		
	*************************************************************************************/
		 
	public void setSelValidOps(Vector vVSelValidOps) {
		// Copies the names, then rebuilds sDefaultOpArray so slot i holds the code for name i. A
		// name that is absent from origVOpCodes leaves its slot at 0, since Java zero-fills new
		// arrays. The search stops at the first match.
		vSelValidOps = new Vector();
		for (int i=0; i<vVSelValidOps.size(); i++) {
			vSelValidOps.addElement(new String((String)vVSelValidOps.elementAt(i)));
		}
		sDefaultOpArray = null;
		sDefaultOpArray = new short[vSelValidOps.size()];
		for (int i=0; i<vSelValidOps.size(); i++) {
			for (int j=0; j<origVOpCodes.size(); j++) {
				if ((((String)vSelValidOps.elementAt(i))).equals
					(((OpCodeInfo)origVOpCodes.elementAt(j)).getGuiOp())) {
					sDefaultOpArray[i] = ((OpCodeInfo)origVOpCodes.elementAt(j)).getOpCode();
					break;
				}
			}
		}
	}
	
	/**
	 * Display strings are first stripped of their symbol, because setSelValidOps matches plain
	 * localized names.
	 */
	public void setSelValidOpsFromDisplay(Vector vDisplayOps) {
		Vector vO = getOriginalSelValidOps(vDisplayOps);
		setSelValidOps(vO);
	}
	
	private Vector getOriginalSelValidOps(Vector vVSelValidDisplayOps) {
		Vector vOriginalSelOps = new Vector();
		for (int i=0; i<vVSelValidDisplayOps.size(); i++) {
			String stDisplayOp = (String)vVSelValidDisplayOps.elementAt(i);
			// Each display string maps back to one localized name by finding its suffix; strings
			// carrying none of the six suffixes pass through as they are.
			if (stDisplayOp.indexOf(EQ_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(eqOpString);
			}
			else if (stDisplayOp.indexOf(NEQ_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(neqOpString);
			}
			else if (stDisplayOp.indexOf(GT_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(gtOpString);
			}
			else if (stDisplayOp.indexOf(LT_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(ltOpString);
			}
			else if (stDisplayOp.indexOf(GEQ_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(geqOpString);
			}
			else if (stDisplayOp.indexOf(LEQ_SYMBOL) >= 0) {
				vOriginalSelOps.addElement(leqOpString);
			}
			else
				vOriginalSelOps.addElement(stDisplayOp);
		}
		return vOriginalSelOps;
	}
	
	/*************************************************************************************
	
		Return the column title for display return criteria.
		
	*************************************************************************************/
		 
	public String getColTitle() {
		return stColTitle;
	}

	/*************************************************************************************
	
		Return the column position for display return criteria.
		
	*************************************************************************************/
		 
	public int getColPos() {
		return iColPos;
	}

	/*************************************************************************************
	
		Return the column width for display return criteria.
		
	*************************************************************************************/
		 
	public int getColWidth() {
		// Clamps the stored width on read and writes the clamped value back, with the same bounds
		// as setAttrIndex; for example, a stored 0 becomes 10.
		if (iColWidth <= 0)
			iColWidth = 10;
		else if (iColWidth > 250)
			iColWidth = 20;
		return iColWidth;
	}

	/*************************************************************************************
	
		Return the criteria order.
		
	*************************************************************************************/
		 
	public int getCriteriaOrder() {
		return iCriteriaOrder;
	}

	/*************************************************************************************
	
		Set the column title for display return criteria.
		
	*************************************************************************************/
		 
	public void setColTitle(String stColTitle) {
		this.stColTitle = stColTitle;
	}

	/*************************************************************************************
	
		Set the column position for display return criteria.
		
	*************************************************************************************/
		 
	public void setColPos(int iColPos) {
		this.iColPos = iColPos;
	}

	/*************************************************************************************
	
		Set the column width for display return criteria.
		
	*************************************************************************************/
		 
	public void setColWidth(int iColWidth) {
		// Stores the width unclamped; getColWidth applies the bounds on the next read.
		this.iColWidth = iColWidth;
	}
	
	/*************************************************************************************
	
		Set the criteria order for display return criteria.
		
	*************************************************************************************/
		 
	public void setCriteriaOrder(int iCriteriaOrder) {
		this.iCriteriaOrder = iCriteriaOrder;
	}
	
	/*************************************************************************************
	
		Return the control for display return criteria.
		
	*************************************************************************************/
		 
	public boolean getControl() {
		return bControl;
	}

	/*************************************************************************************
	
		Return the valid operators.
		
	*************************************************************************************/
		 
	public short[] getOpArray() {
		// Returns the array itself, so changes the caller makes show up in this field.
		return sDefaultOpArray;
	}

	/*************************************************************************************
	
		Return the op code information.
		
	*************************************************************************************/
		 
	private Vector getOpCodes() {
		// Returns the live vector; the copy constructor relies on this and shares it.
		return vOpCodes;
	}

	/*************************************************************************************
	
		Return the short version of the default operation.
		
	*************************************************************************************/
		 
	public short getShortDefaultOp() {
		return sDefaultOp;
	}
	
	/*************************************************************************************
	
		Get text query.
		
	*************************************************************************************/
		 
	public String getTextQuery() {
		return stTextQuery;
	}
		
	/*************************************************************************************
	
		Set text query.
		
	*************************************************************************************/
		 
	public void setTextQuery(String stTextQuery) {
		this.stTextQuery = stTextQuery;
	}
	
	/*************************************************************************************
	
		Get text index.
		
	*************************************************************************************/
		 
	public String getTextIndex() {
		return stTextIndex;
	}

	/*************************************************************************************
	
		Set text index.
		
	*************************************************************************************/
		 
	public void setTextIndex(String stTextIndex) {
		this.stTextIndex = stTextIndex;
	}

	/*************************************************************************************
	
		Set parametric info.
		
	*************************************************************************************/
		 
	public void setParametricType() {
		stType = (String)FeResourceManager.getString("PARAMETRIC");
		// The table label depends on bControl, so setDisplayOnly should already have set the
		// search or display-only choice.
		if (bControl)
			stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
		else
			stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");
	}

	/*************************************************************************************
	
		Set text info.
		
	*************************************************************************************/
		 
	public void setTextType() {
		stType = (String)FeResourceManager.getString("TEXT");
		stTypeForTable = (String)FeResourceManager.getString("TEXT");
	}

	/*************************************************************************************
	
		Add display results.
		
	*************************************************************************************/
	
	public void addDisplayResults(FeAddDisplayResultsModel addModel) {
		// Copies the title, position, criteria order and width from the dialog model and marks the
		// field complete.
		stColTitle = new String(addModel.getColTitle());
		iColPos = new Integer(addModel.getColPos()).intValue();
		iCriteriaOrder = new Integer(addModel.getCriteriaOrder()).intValue();
		iColWidth = new Integer(addModel.getColWidth()).intValue();
		bComplete = true;
	
	}

	/*************************************************************************************
	
		Set display only or not.
		
	*************************************************************************************/
		 
	public void setDisplayOnly(boolean bDisplayOnly) {
		
		// A display-only field needs a positive column position, so one without it is marked
		// incomplete. Switching back to a search field does not set bComplete again.
		if (bDisplayOnly) {
			bControl = false;
			if (iColPos <= 0)
				bComplete = false;
			// A text field keeps the TEXT label in both branches; only parametric fields switch
			// between search and display labels.
			if (stType.equals((String)FeResourceManager.getString("PARAMETRIC")))
				stTypeForTable = (String)FeResourceManager.getString("PARAM_DISP");
			else stTypeForTable = (String)FeResourceManager.getString("TEXT");
		}	
		else {
			bControl = true;
			if (stType.equals((String)FeResourceManager.getString("PARAMETRIC")))
				stTypeForTable = (String)FeResourceManager.getString("PARAM_SRCH");
			else stTypeForTable = (String)FeResourceManager.getString("TEXT");
		}
	}	

	public boolean isFromDatabase() {
		return bFromDB;
	}

	public boolean isUpdated() {
		return bUpdated;
	}
	
	// load predefined values from the search criteria
	private void getPredefinedValues() {
		// Clears the list first, then adds each DKPredefinedValues object from the stored
		// criteria. An exception goes to the handler and leaves whatever was loaded before it.
		try {
			vPredefinedValues.removeAllElements();
		
			dkIterator iter = dkSC.getPredefinedValues().createIterator();
			while (iter.more()) {
				DKPredefinedValues pv = (DKPredefinedValues)iter.next();
				vPredefinedValues.addElement(pv);
				dkIterator pairs = pv.getValuePairs().createIterator();
				while (pairs.more()) {
					DKNVPair dkp = (DKNVPair)pairs.next();
				}
			}
		}
		catch (DKException e) {
			CsaDKExceptionHandler.handle(e);
		}	
		catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}	
	}
	
	// create predefined values
	public void setPredefinedValues(Vector vPVs) {
		// Builds one DKPredefinedValues per row, each with a single value pair, so rows for the
		// same native entity and attribute are not merged; for example, 3 rows give 3 objects. If
		// a row fails, the rows before it stay in the list.
		DKPredefinedValues values = null;
		try {
			vPredefinedValues.removeAllElements();
			for (int i=0; i<vPVs.size(); i++) {
				FeTemplateValueMappingTableRow mr = ((FeTemplateValueMappingTableRow)vPVs.elementAt(i));
				values = new DKPredefinedValues(mr.getNativeEntity(), mr.getNativeAttribute());
				values.setServerName(mr.getServerName());
				values.addValuePair(mr.getPredefinedValue(), mr.getPredefinedMapping());
				vPredefinedValues.addElement(values);
			}
		}
		catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}	
	}
	
	public Vector getPredefinedValuesVector() {
		// Returns the live vector, so callers see and can change the field's mappings.
		return vPredefinedValues;
	}
	
	public void updated() {
		bUpdated = true;
	}
	
	/****************************************************************************************
	
	  Print information on a field.
	  
	**************************************************************/
	
	public void printData(boolean bShowTitles) {
		// Writes one line of space-separated fields to standard output, with optional headers,
		// followed for parametric fields by the default values, selected operator names and their
		// short codes.
		if (isParametric()) {
			if (bShowTitles)
				System.out.println("Name New Updated Type Entity Attribute DefaultValue  DefaultOp  Title  Position Width DispOrder Control  ValidOps");
			System.out.println(
				stName
				+ " " +
				bNew
				+ " " +
				bUpdated
				+ " " +
				"PARAMETRIC"
				+ " " +
				getChosenEntity()
				+ " " +
				getChosenAttr()
				+ " " +
				stDefaultValue
				+ " " +
				getChosenDefOp()
				+ " " +
				stColTitle
				+ " " +
				iColPos
				+ " " +
				iColWidth
				+ " " +
				iCriteriaOrder
				+ " " +
				bControl
			);
			System.out.print("default values: ");
			for (int i=0; i<vDefaultValues.size(); i++) {
				System.out.print((String)vDefaultValues.elementAt(i) + " ");
			}
			System.out.print("selected valid ops: ");
			for (int i=0; i<vSelValidOps.size(); i++) {
				System.out.print((String)vSelValidOps.elementAt(i) + " ");
			}
			// Assumes sDefaultOpArray is set; a field whose array is null would throw
			// NullPointerException here.
			for (int i=0; i<sDefaultOpArray.length; i++) {
				System.out.print(sDefaultOpArray[i] + " ");
			}
			System.out.println();
		}
		else {
			if (bShowTitles)
				System.out.println("Name New Updated Type Entity Query");
			System.out.println(stName + " " + bNew + " " + bUpdated + " " + "TEXT" + " " + getChosenTextEntity() + " " + stTextQuery);
		}
	}

	/**
	 * Pairs an operator's DK short code and internal string with the text shown for it, and
	 * derives from the code how many operands the operator takes.
	 */
	private class OpCodeInfo {   // inner class containing op code and gui string
		private short sOpCode;
		private String stOp;
		private String stGuiOp;
		private int inOpType;
		
		public OpCodeInfo(short sCode, String stOpCode, String stGui) {
			sOpCode = sCode;
			// Copies the strings so the entry does not share them with the caller.
			stOp = new String(stOpCode);
			stGuiOp = new String(stGui);
			// op codes 10 and 15 take a range, 11 and 12 take a list of values
			if (sOpCode == 10) 
				inOpType = BETWEEN_VALUE;
			else if (sOpCode == 15)
				inOpType = NOTBETWEEN_VALUE;
			else if (sOpCode == 11 || sOpCode == 12)
				inOpType = MULTI_VALUE;
			else
				inOpType = SINGLE_VALUE;
		}
		
		public short getOpCode() {
			return sOpCode;
		}
		
		public int getOpType() {
			return inOpType;
		}
		
		/**
		 * True only for single-value operators; between, not-between and multi-value operators
		 * return false.
		 */
		public boolean isSingleOp() {
			if (inOpType == SINGLE_VALUE)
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
			// Lists all three forms of the operator for debugging output.
			return "OpCode: " + sOpCode + " internal string: " + stOp + " gui string: " + stGuiOp;

		}
	}
	
}
