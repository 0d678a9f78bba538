/*
 * Loads every search template from the federated datastore and flattens it into one row per search
 * criterion. The rows sit in a shared Vector that three Swing table models read as different
 * column views. getData stores the progress model and calls serverAction, which clears the Vector,
 * fetches the template collection, sets the progress maximum and fills the rows; observers are
 * then notified whether loading succeeded or failed. A DKException is kept for getDKException
 * rather than thrown, and the set...View methods only switch which view getTableModel returns.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaProgressModel;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *  Inventory model
 */

public class FeSearchTemplateInventoryModel extends CsaModelBase {
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	    "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
	    "Licensed Materials - Property of IBM\n" +
	    "All Rights Reserved.\n" +
	    "US Government Users Restricted Rights -\n" +
	    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	    "Contract with IBM Corporation";

    /**
     * Rows in load order, one per criterion of each template, so a template with three criteria
     * yields three rows that repeat its name and description, and a template with no criteria adds
     * none.
     */
    Vector srchTempVector = new Vector(100);

    /**
     * Each view keeps a back-reference to this model and reads srchTempVector directly, so after a
     * reload it shows the new rows without any copying.
     */
    AssocMappingTableModel amTableModel = new AssocMappingTableModel(this);
    SearchCriteriaTableModel scTableModel = new SearchCriteriaTableModel(this);
    DisplayResultsTableModel drTableModel = new DisplayResultsTableModel(this);

    /**
     * Starts as the association-mapping view and changes only through the set...View methods.
     */
    AbstractTableModel currentModel = null;
    CsaProgressModel progModel = null;
    /**
     * Reset to null at the start of each serverAction, so a non-null value always refers to the
     * most recent load.
     */
    DKException exception = null;

    public FeSearchTemplateInventoryModel() {
	currentModel = (AbstractTableModel) amTableModel;
    }

    /**
     * Stores the progress model first, because loading writes progress to progModel on every
     * template.
     */
    public void getData(CsaProgressModel pmodel) {
	progModel = pmodel;
	serverAction();
    }

    public DKException getDKException() {
	return exception;
    }

    AbstractTableModel getTableModel() {
	return currentModel;
    }

    void setAssocMapTableModelView() {
	currentModel = (AbstractTableModel) amTableModel;
    }

    void setSearchCriteriaTableModelView() {
	currentModel = (AbstractTableModel) scTableModel;
    }

    void setDisplayResultsTableModelView() {
	currentModel = (AbstractTableModel) drTableModel;
    }

    public void serverAction() {
	exception = null;
	try {
	    DKDatastoreFed ds =
		    (DKDatastoreFed) CsaConnectionManager.getDatastore();
	    // clear previously loaded entries before reloading
	    srchTempVector.removeAllElements();

	    dkCollection coll = ds.listSearchTemplates();
	    // The maximum is the template count, not the row count, because processSTCollection
	    // advances the value once per template.
	    progModel.setMaxValue(coll.cardinality());
	    processSTCollection(coll);
	} catch (DKException dke) {
	    // Kept rather than rethrown so observers, notified in the finally block, can read it
	    // through getDKException; the Vector may already hold rows from templates read before the
	    // failure.
	    exception = dke;
	    return;
	} catch (Exception ex) {
	    // Any other exception is handled here and leaves exception null, so getDKException reports
	    // no error for it.
	    CsaDKExceptionHandler.handleWithoutGUI(ex);
	    return;
	} finally {
	    // Runs on success and on both failure paths, so views refresh and show whatever rows were
	    // loaded.
	    setChanged();
	    notifyObservers();
	}
    }

    private void processSTCollection(dkCollection coll) throws
	    DKException, Exception {
	dkIterator iter = coll.createIterator();
	int i = 0;
	while (iter.more()) {
	    progModel.setValue(i++);
	    DKSearchTemplateFed st = (DKSearchTemplateFed) iter.next();
	    dkCollection criteriaColl = st.listCriteria();
	    dkIterator criteriaIter = criteriaColl.createIterator();
	    while (criteriaIter.more()) {
		DKSearchCriteria criteria = (DKSearchCriteria) criteriaIter.
			next();
		// A new record per criterion, with the template-level name and description copied into
		// each.
		SearchTemplateData dat = new SearchTemplateData();
		dat.name = st.getName();
		dat.desc = st.getDescription();

		dat.criteriaName = criteria.getName();
		// map the numeric criteria type to a display string
		dat.searchType = processType(criteria);

		dat.entity = criteria.getEntityName();
		dat.attr = criteria.getAttrName();
		// the text entity is the criteria's entity name
		dat.textEntity = criteria.getEntityName();
		// True only when the criterion has at least one predefined value.
		dat.predefVal = processPreDefVal(criteria);
		// map the numeric operator to a display string
		dat.defOp = processDefaultOperator(criteria);
		dat.defFieldVal = processDefaultValues(criteria);
		dat.validOp = processValidOps(criteria);
		// default search text is not available from the criteria
		dat.defSearchText = null;
		dat.displayName = criteria.getDisplayName();
		dat.displayPosition = criteria.getDisplayPosition();
		dat.displayWidth = criteria.getDisplayWidth();
		// The criterion position is what the display-results view shows in its order column.
		dat.criteriaOrder = criteria.getCriteriaPosition();
		srchTempVector.addElement(dat);
	    }
	}
	// The final step brings the bar to the template count; with two templates the value goes 0, 1
	// inside the loop and ends at 2, equal to the maximum.
	progModel.setValue(i++);
    }

    private String[] processDefaultValues(DKSearchCriteria criteria) {
	return criteria.getDefaultValues();
    }

    private String processValidOps(DKSearchCriteria criteria) {
	// Joins the operator names with a bare comma, so three operators give "x,y,z" built from
	// DKOpCode.toString of each; a null or empty array yields "".
	short[] ops = criteria.getValidOperators();
	StringBuffer sb = new StringBuffer();

	if (ops != null && ops.length > 0) {
	    sb.append(DKOpCode.toString(ops[0]));
	    for (int i = 1; i < ops.length; i++) {
		// comma
		sb.append(",");
		sb.append(DKOpCode.toString(ops[i]));
	    }
	}
	return sb.toString();
    }

    private String processDefaultOperator(DKSearchCriteria criteria) {
	return DKOpCode.toString(
		criteria.getDefaultOperator());
    }

    // 1 = parametric, 2 = text
    private String processType(DKSearchCriteria criteria) {
	// Any type other than 1 or 2 yields an empty string, leaving the field-type cell blank.
	if (criteria.getType() == 1) {
	    return (String) FeResourceManager.getString("PARAMETRIC");
	} else if (criteria.getType() == 2) {
	    return (String) FeResourceManager.getString("TEXT");
	}
	return "";
    }

    private boolean processPreDefVal(DKSearchCriteria criteria) throws DKException, Exception {
	if (criteria.getPredefinedValues().cardinality() > 0) {
	    return true;
	}
	return false;
    }

    // Inner Classes

    class SearchTemplateData {

	/**
	 * One flattened row: template name and description plus a single criterion's fields, with
	 * operators and type already turned into display strings.
	 */
	String name;
	String desc;
	String criteriaName;
	String searchType;
	String entity;
	String attr;
	String textEntity;
	boolean predefVal;
	String defOp;
	String[] defFieldVal;
	String validOp;
	String defSearchText;
	String displayName;
	short displayPosition;
	short displayWidth;
	int criteriaOrder;
	int displayOnly;

	/**
	 * Tab-separated dump of the identifying and display fields; the predefined, operator and
	 * default-value fields are not included.
	 */
	public String toString() {
	    return name + "\t" + desc + "\t" + criteriaName + "\t"
		    + searchType + "\t" + entity + "\t" + attr + "\t"
		    + displayName + "\t" + displayPosition + "\t"
		    + displayWidth + "\t" + criteriaOrder;

	}
    }

    static class AssocMappingTableModel extends AbstractTableModel {
	/**
	 * Column headers in the same order as the cases in getValueAt; changing one means changing the
	 * other.
	 */
	String[] colNames;

	private final FeSearchTemplateInventoryModel owner;

	AssocMappingTableModel(FeSearchTemplateInventoryModel owner) {
	    this.owner = owner;

	    colNames = new String[]{
		(String) FeResourceManager.getString("TEMPLATE_NAME"),
		(String) FeResourceManager.getString("TEMP_DESC"),
		(String) FeResourceManager.getString("CRITERIA_NAME"),
		(String) FeResourceManager.getString("FIELD_TYPE"),
		(String) FeResourceManager.getString("FED_ENTITY"),
		(String) FeResourceManager.getString("FED_ATTRIBUTE"),
		(String) FeResourceManager.getString("FED_TEXT_INDEX2"),
		(String) FeResourceManager.getString("PREDEF_VALUE")
	    };
	}

	public String getColumnName(int column) {
	    return colNames[column];
	}

	public int getColumnCount() {
	    return colNames.length;
	}

	/**
	 * The row must be below the Vector size, since elementAt throws otherwise; a column outside
	 * 0..7 returns null, and the predefined flag appears as "true" or "false".
	 */
	public Object getValueAt(int row, int column) {
	    String ret = null;
	    SearchTemplateData item =
		    (SearchTemplateData) owner.srchTempVector.elementAt(row);
	    switch (column) {
		case 0:
		    ret = item.name;
		    break;
		case 1:
		    ret = item.desc;
		    break;
		case 2:
		    ret = item.criteriaName;
		    break;
		case 3:
		    ret = item.searchType;
		    break;
		case 4:
		    ret = item.entity;
		    break;
		case 5:
		    ret = item.attr;
		    break;
		case 6:
		    ret = item.textEntity;
		    break;
		case 7:
		    ret = item.predefVal + "";
		    break;
	    }
	    return ret;
	}

	public int getRowCount() {
	    // Returns 0 rather than failing if the Vector is null; otherwise one table row per
	    // criterion row.
	    if (owner.srchTempVector == null) {
		return 0;
	    }
	    return (owner.srchTempVector.size());
	}
    }

    /**
     * View of each criterion's operators and default values, reading the same rows as the other
     * two views.
     */
    static class SearchCriteriaTableModel extends AbstractTableModel {
	String[] colNames;
	private final FeSearchTemplateInventoryModel owner;

	SearchCriteriaTableModel(FeSearchTemplateInventoryModel owner) {
	    this.owner = owner;
	    colNames = new String[]{
		(String) FeResourceManager.getString("TEMPLATE_NAME"),
		(String) FeResourceManager.getString("TEMP_DESC"),
		(String) FeResourceManager.getString("CRITERIA_NAME"),
		(String) FeResourceManager.getString("FIELD_TYPE"),
		(String) FeResourceManager.getString("DEF_OPERATOR"),
		(String) FeResourceManager.getString("DEF_FIELD_VAL"),
		(String) FeResourceManager.getString("VALID_OPS"),
		(String) FeResourceManager.getString("DEF_SRCH_TEXT")
	    };
	}

	public String getColumnName(int column) {
	    return colNames[column];
	}

	public int getColumnCount() {
	    return colNames.length;
	}

	public Object getValueAt(int row, int column) {
	    String ret = null;
	    SearchTemplateData item =
		    (SearchTemplateData) owner.srchTempVector.elementAt(row);

	    switch (column) {
		case 0:
		    ret = item.name;
		    break;
		case 1:
		    ret = item.desc;
		    break;
		case 2:
		    ret = item.criteriaName;
		    break;
		case 3:
		    ret = item.searchType;
		    break;
		case 4:
		    ret = item.defOp;
		    break;
		case 5:
		    // Default values are joined with ", ", so {"a","b"} shows "a, b", while valid
		    // operators are joined by a bare comma; null or empty shows "".
		    if (item.defFieldVal == null || item.defFieldVal.length == 0) {
			ret = "";
		    } else {
			ret = item.defFieldVal[0];
			for (int i = 1; i < item.defFieldVal.length; i++) {
			    ret = ret + ", ";
			    ret = ret + item.defFieldVal[i];
			}
		    }
		    break;
		case 6:
		    ret = item.validOp;
		    break;
		case 7:
		    // Loading sets defSearchText to null for every row, so this column has no text.
		    ret = item.defSearchText;
		    break;
	    }
	    return ret;
	}

	public int getRowCount() {
	    if (owner.srchTempVector == null) {
		return 0;
	    }
	    return (owner.srchTempVector.size());
	}
    }

    /**
     * View of each criterion's result-column settings; numeric fields are turned into text by
     * appending "".
     */
    static class DisplayResultsTableModel extends AbstractTableModel {
	String[] colNames;
	private final FeSearchTemplateInventoryModel owner;

	DisplayResultsTableModel(FeSearchTemplateInventoryModel owner) {
	    this.owner = owner;
	    colNames = new String[]{
		(String) FeResourceManager.getString("TEMPLATE_NAME"),
		(String) FeResourceManager.getString("TEMP_DESC"),
		(String) FeResourceManager.getString("CRITERIA_NAME"),
		(String) FeResourceManager.getString("COL_TITLE"),
		(String) FeResourceManager.getString("COL_POS"),
		(String) FeResourceManager.getString("COL_WIDTH"),
		(String) FeResourceManager.getString("DISP_ORDER"),
		(String) FeResourceManager.getString("DISP_ONLY")
	    };
	}

	public String getColumnName(int column) {
	    return colNames[column];
	}

	public int getColumnCount() {
	    return colNames.length;
	}

	public Object getValueAt(int row, int column) {
	    String ret = null;
	    SearchTemplateData item =
		    (SearchTemplateData) owner.srchTempVector.elementAt(row);
	    switch (column) {
		case 0:
		    ret = item.name;
		    break;
		case 1:
		    ret = item.desc;
		    break;
		case 2:
		    ret = item.criteriaName;
		    break;
		case 3:
		    ret = item.displayName;
		    break;
		case 4:
		    // Short and int values become plain decimal text, e.g. a width of 20 shows "20".
		    ret = item.displayPosition + "";
		    break;
		case 5:
		    ret = item.displayWidth + "";
		    break;
		case 6:
		    ret = item.criteriaOrder + "";
		    break;
		case 7:
		    ret = item.displayOnly + "";
		    break;
	    }
	    return ret;
	}

	public int getRowCount() {
	    if (owner.srchTempVector == null) {
		return 0;
	    }
	    return (owner.srchTempVector.size());
	}
    }
} // End of FeSearchTemplateInventoryModel
