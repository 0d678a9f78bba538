package com.ibm.mm.admin.client.eip;

/**
 * <p>
 * This class represents data for each column of
 * the Search Templates Field Table.
 */

public class FeTemplateFieldRow {

/** Copyright statement */
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

// This is a holder for the row contents that get rendered by the
// FeTemplateFieldsTableModel
    String name;
    String type;
    String mapping;

// Constructor
    public FeTemplateFieldRow(String name, String type, String mapping) {

        // new String() throws NullPointerException on null, so all three arguments must be
        // non-null.
        this.name = new String(name);
        this.type = new String(type);
        this.mapping = new String(mapping);
    }
// Constructor
    public FeTemplateFieldRow(FeSearchTemplateFieldModel field) {

        this.name = field.getName();
        this.type = field.getTypeForTable();
        // Parametric fields show "entity,attribute", for example "DOC,TITLE". Other fields show
        // only the text entity.
        if (field.isParametric())
            this.mapping = new StringBuffer().append(field.getChosenEntity()).append(",").append(field.getChosenAttr()).toString();
        else
            this.mapping = field.getChosenTextEntity();
    }
    public String getName() { return name;}
    public String getType() { return type;}
    public String getMapping() { return mapping;}
    /**
     * This is static so the table model can report its column count with no rows present.
     */
    public static int getColumns() {return 3;}
// Return the requested column passing a column index
    public String getByColumn(int colIndex) {
        switch (colIndex) {
            case 0: return name;
            case 1: return type;
            case 2: return mapping;
            // An unknown column yields an empty cell instead of an exception.
            default: return "";
        }
    }
}
