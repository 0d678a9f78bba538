/*
 * Reads every search template from the federated datastore and flattens it into one row per
 * template criterion, kept in srchTempVector. Three nested table models read that same vector and
 * show different column sets: association mapping, search criteria and display results.
 * currentModel picks which of them getTableModel returns. getData must supply the progress model
 * before serverAction runs, because the load reports progress through it. Observers are notified
 * after every load, successful or not, and should check getDKException to tell which.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FeSearchTemplateInventoryModel
        extends FeModelBase {

    private final static String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
											"(c) Copyright Acme Corp. 1998, 1999.\n" +
											"Licensed Materials - Property of Acme\n" +
											"All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
											"Contract with Acme Corporation";

    /**
     * One table row: the template's name and description repeated next to one criterion's
     * settings. entity and textEntity are both filled from the criterion's entity name.
     * defSearchText is set to null. displayOnly is not assigned in processSTCollection, so it
     * keeps its default of 0.
     */
    class SearchTemplateData {
        String name;
        String desc;
        String criteriaName;
        String searchType;
        String entity;
        String attr;
        String textEntity;
        boolean predefVal;
        String defOp;
        String []defFieldVal;
        String validOp;

        String defSearchText;
        //Display Results Model data
        String      displayName;
        short       displayPosition;
        short       displayWidth;
        int			criteriaOrder;
        int			displayOnly;

        /**
         * Tab-separated dump of the row. It leaves out textEntity, predefVal, defOp, defFieldVal,
         * validOp, defSearchText and displayOnly.
         */
        public String toString() {
            return name+"\t"+desc+"\t"+criteriaName+"\t"+searchType+"\t"+entity+
                    "\t"+attr+"\t"+displayName+"\t"+displayPosition+"\t"+
                    displayWidth+"\t"+criteriaOrder;
        }
    }

    /**
     * Shared by all three table models. The initial capacity of 100 only sizes the buffer, and the
     * vector grows past it.
     */
    Vector srchTempVector;
    AssocMappingTableModel amTableModel;
    SearchCriteriaTableModel scTableModel;
    DisplayResultsTableModel drTableModel;
    /**
     * Starts as the association-mapping view.
     */
    AbstractTableModel currentModel;
    FeProgressModel progModel;
    DKException exception;

    /**
     * The vector is created before the table models, so their getRowCount calls find it in place.
     * Each model resolves its column titles from resources once, here.
     */
    public FeSearchTemplateInventoryModel() {
        srchTempVector = new Vector(100);
        amTableModel = new AssocMappingTableModel(this);
        scTableModel = new SearchCriteriaTableModel(this);
        drTableModel = new DisplayResultsTableModel(this);
        currentModel = amTableModel;
    }

    /**
     * progModel must be set before serverAction, because serverAction and processSTCollection call
     * it without a null check.
     */
    public void getData(FeProgressModel feprogmod) {
        progModel = feprogmod;
        serverAction();
    }

    /**
     * Holds the DKException of the last serverAction, or null when it succeeded.
     */
    public DKException getDKException() {
        return exception;
    }

    /**
     * Switching views through the set methods below fires no table events, so the caller must
     * refresh whatever shows the returned model.
     */
    AbstractTableModel getTableModel() {
        return currentModel;
    }

    void setAssocMapTableModelView() {
        currentModel = amTableModel;
    }

    void setSearchCriteriaTableModelView() {
        currentModel = scTableModel;
    }

    void setDisplayResultsTableModelView() {
        currentModel = drTableModel;
    }

    /**
     * A DKException is stored for getDKException. Any other exception goes to handleWithoutGUI and
     * leaves exception null. Rows are appended one by one, so a failure partway through leaves the
     * rows read so far in the vector.
     */
    public void serverAction() {
        exception = null;
        try {
            DKDatastoreFed dsFed = FeConnectionManager.getDatastore();
            // Cleared only after getDatastore succeeds. If getDatastore throws, the rows from the
            // previous load stay.
            srchTempVector.removeAllElements();
            dkCollection stCol = dsFed.listSearchTemplates();
            // The maximum is the number of templates, not rows, matching the one progress step per
            // template below.
            progModel.setMaxValue(stCol.cardinality());
            processSTCollection(stCol);
        } catch (DKException ex) {
            exception = ex;
        } catch (Exception ex) {
            CsaDKExceptionHandler.handleWithoutGUI(ex);
        } finally {
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Visits each criterion of each template in iteration order. A template with no criteria adds
     * no row. The progress value is the index of the template being processed. With 3 templates it
     * reports 0, 1 and 2, then 3 after the loop, which equals the maximum.
     */
    private void processSTCollection(dkCollection stCol)
                              throws DKException, Exception {
        DKSearchTemplateFed st;
        DKSearchCriteria cr;
        SearchTemplateData data;
        int i = 0;
        dkIterator stIter = stCol.createIterator();
        while (stIter.more()) {
            progModel.setValue(i++);
            st = (DKSearchTemplateFed) stIter.next();
            dkIterator crIter = st.listCriteria().createIterator();
            while (crIter.more()) {
                cr = (DKSearchCriteria) crIter.next();
                data = new SearchTemplateData();
                data.name = st.getName();
                data.desc = st.getDescription();
                data.criteriaName = cr.getName();
                data.searchType = processType(cr);
                data.entity = cr.getEntityName();
                data.attr = cr.getAttrName();
                data.textEntity = cr.getEntityName();
                data.predefVal = processPreDefVal(cr);
                data.defOp = processDefaultOperator(cr);
                data.defFieldVal = processDefaultValues(cr);
                data.validOp = processValidOps(cr);
                data.defSearchText = null;
                //get data for the display results model
                data.displayName = cr.getDisplayName();
                data.displayPosition = cr.getDisplayPosition();
                data.displayWidth = cr.getDisplayWidth();
                data.criteriaOrder = cr.getCriteriaPosition();
                srchTempVector.addElement(data);
            }
        }
        // Marks the progress as complete once the last template has been processed.
        progModel.setValue(i++);
    }

    /**
     * The array is passed on as returned and may be null or empty; column 5 of
     * SearchCriteriaTableModel handles both.
     */
    private String[] processDefaultValues(DKSearchCriteria cr) {
        return cr.getDefaultValues();
    }

    /**
     * Joins the DKOpCode names of the valid operator codes with "," and no space. Two codes give
     * their two names as "first,second". A null or empty array gives "".
     */
    private String processValidOps(DKSearchCriteria cr) {
        short[] valOps = cr.getValidOperators();
        StringBuffer buff = new StringBuffer();
        if (valOps != null && valOps.length > 0) {
            buff.append(DKOpCode.toString(valOps[0]));
            for (int j=1; j<valOps.length; j++) {
                buff.append(",");
                buff.append(DKOpCode.toString(valOps[j]));
            }
        }
        return buff.toString();
    }

    private String processDefaultOperator(DKSearchCriteria cr) {
        return DKOpCode.toString(cr.getDefaultOperator());
    }

    /**
     * Type 1 maps to the PARAMETRIC resource string and type 2 to TEXT. Any other type gives "".
     */
    private String processType(DKSearchCriteria cr) {
        if (cr.getType() == 1) {
            return (String) FeResourceManager.getString("PARAMETRIC");
        } else if(cr.getType() == 2) {
            return (String) FeResourceManager.getString("TEXT");
        }
        return "";
    }

    /**
     * True when the criterion's predefined-value collection has at least one element.
     */
    private boolean processPreDefVal(DKSearchCriteria cr)
                                     throws DKException, Exception {
        if(cr.getPredefinedValues().cardinality() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The association-mapping view. colNames holds 8 titles plus 2 empty strings, so
     * getColumnCount is 10. Columns 8 and 9 match no case and show null.
     */
    static class AssocMappingTableModel extends AbstractTableModel {
        private FeSearchTemplateInventoryModel owner;
        String [] colNames;

        public String getColumnName(int column) { return colNames[column]; }
        public int getColumnCount() { return colNames.length; }
        /**
         * Reads the row straight from the owner's vector. A row index at or past its size makes
         * Vector.elementAt throw. predefVal is shown as "true" or "false".
         */
        public Object getValueAt(int row, int column) {
            String rv = null;
            SearchTemplateData data = (SearchTemplateData) owner.srchTempVector.elementAt(row);
            switch (column) {
                case 0:
                    rv = data.name;
                    break;
                case 1:
                    rv = data.desc;
                    break;
                case 2:
                    rv = data.criteriaName;
                    break;
                case 3:
                    rv = data.searchType;
                    break;
                case 4:
                    rv = data.entity;
                    break;
                case 5:
                    rv = data.attr;
                    break;
                case 6:
                    rv = data.textEntity;
                    break;
                case 7:
                    rv = String.valueOf(data.predefVal);
                    break;
            }
            return rv;
        }

        /**
         * Follows the vector's current size, so a finished load changes the row count without
         * rebuilding the model.
         */
        public int getRowCount() {
            if (owner.srchTempVector == null) {
                return 0;
            }
            return owner.srchTempVector.size();
        }

        AssocMappingTableModel(FeSearchTemplateInventoryModel mod) {
            owner = mod;
            owner = mod;
            colNames = new String[] {
                (String) FeResourceManager.getString("TEMPLATE_NAME"),
                (String) FeResourceManager.getString("TEMP_DESC"),
                (String) FeResourceManager.getString("CRITERIA_NAME"),
                (String) FeResourceManager.getString("FIELD_TYPE"),
                (String) FeResourceManager.getString("FED_ENTITY"),
                (String) FeResourceManager.getString("FED_ATTRIBUTE"),
                (String) FeResourceManager.getString("FED_TEXT_INDEX2"),
                (String) FeResourceManager.getString("PREDEF_VALUE"),"","",

            };
        }
    }

    /**
     * The search-criteria view over the same rows. Like the other views it has 10 columns, the
     * last two untitled and null-valued.
     */
    static class SearchCriteriaTableModel extends AbstractTableModel {
        private FeSearchTemplateInventoryModel owner;
        String [] colNames;

        public String getColumnName(int column) { return colNames[column]; }
        public int getColumnCount() { return colNames.length; }
        public Object getValueAt(int row, int column) {
            String rv = null;
            SearchTemplateData data = (SearchTemplateData) owner.srchTempVector.elementAt(row);
            switch (column) {
                case 0:
                    rv = data.name;
                    break;
                case 1:
                    rv = data.desc;
                    break;
                case 2:
                    rv = data.criteriaName;
                    break;
                case 3:
                    rv = data.searchType;
                    break;
                case 4:
                    // This is the default operator already turned into its DKOpCode name by
                    // processDefaultOperator.
                    rv = data.defOp;
                    break;
                case 5:
                    // Default values are joined with ", ". For {"a","b"} this shows "a, b". A null
                    // or empty array shows "".
                    if(data.defFieldVal == null || data.defFieldVal.length == 0) {
                        rv = "";
                    } else {
                        rv = data.defFieldVal[0];
                        for(int i=1; i<data.defFieldVal.length; i++) {
                            rv = rv + ", ";
                            rv = rv + data.defFieldVal[i];
                        }
                    }
                    break;
                case 6:
                    // This is the comma-joined list built by processValidOps.
                    rv = data.validOp;
                    break;
                case 7:
                    // Always null in rows built by processSTCollection.
                    rv = data.defSearchText;
                    break;
            }
            return rv;
        }

        public int getRowCount() {
            if (owner.srchTempVector == null) {
                return 0;
            }
            return owner.srchTempVector.size();
        }
    
        SearchCriteriaTableModel(FeSearchTemplateInventoryModel mod) {
            owner = mod;
            owner = mod;
            colNames = new String[] {
                (String) FeResourceManager.getString("TEMPLATE_NAME"),
                (String) FeResourceManager.getString("TEMP_DESC"),
                (String) FeResourceManager.getString("CRITERIA_NAME"),
                (String) FeResourceManager.getString("FIELD_TYPE"),
                (String) FeResourceManager.getString("DEF_OPERATOR"),
                (String) FeResourceManager.getString("DEF_FIELD_VAL"),
                (String) FeResourceManager.getString("VALID_OPS"),
                (String) FeResourceManager.getString("DEF_SRCH_TEXT"),"","",

            };
        }
    }

    /**
     * The display-results view. Its numeric fields are turned into text with String.valueOf, so a
     * position of 3 shows as "3".
     */
    static class DisplayResultsTableModel extends AbstractTableModel {
        private FeSearchTemplateInventoryModel owner;
        String [] colNames;

        public String getColumnName(int column) { return colNames[column]; }
        public int getColumnCount() { return colNames.length; }
        public Object getValueAt(int row, int column) {
            String rv = null;
            SearchTemplateData data = (SearchTemplateData) owner.srchTempVector.elementAt(row);
            switch (column) {
                case 0:
                    rv = data.name;
                    break;
                case 1:
                    rv = data.desc;
                    break;
                case 2:
                    rv = data.criteriaName;
                    break;
                case 3:
                    rv = data.displayName;
                    break;
                case 4:
                    rv = String.valueOf(data.displayPosition);
                    break;
                case 5:
                    rv = String.valueOf(data.displayWidth);
                    break;
                case 6:
                    rv =  String.valueOf(data.criteriaOrder);
                    break;
                case 7:
                    // Shows "0" for rows from processSTCollection, which leaves displayOnly unset.
                    rv =  String.valueOf(data.displayOnly);
                    break;
            }
            return rv;
        }

        public int getRowCount() {
            if (owner.srchTempVector == null) {
                return 0;
            }
            return owner.srchTempVector.size();
        }

        DisplayResultsTableModel(FeSearchTemplateInventoryModel mod) {
            owner = mod;
            owner = mod;
            colNames = new String[] {
                (String) FeResourceManager.getString("TEMPLATE_NAME"),
                (String) FeResourceManager.getString("TEMP_DESC"),
                (String) FeResourceManager.getString("CRITERIA_NAME"),
                (String) FeResourceManager.getString("COL_TITLE"),
                (String) FeResourceManager.getString("COL_POS"),
                (String) FeResourceManager.getString("COL_WIDTH"),
                (String) FeResourceManager.getString("DISP_ORDER"),
                (String) FeResourceManager.getString("DISP_ONLY"),"",""
            };
        }
    }
}
