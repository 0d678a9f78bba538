package com.ibm.mm.admin.client.eip;

/**
 * This class represents a row for the Entity Mapping Table row.
 * There is one entry created for each Entity Properties that
 * is added to the table.
 */

class FeTemplateEntityMappingTableRow
{
/** Copyright statement */
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

/** Holds the name of the Server, NativeEntity and NativeAttribute for a given
    EntityProperty to populate the cells in a row in the table.
*/
    String stServer;
    String stNativeEntity;
    String stNativeAttribute;

// Constructor
    public FeTemplateEntityMappingTableRow(String server, String entity, String attr) {

        // new String() throws NullPointerException on null, so all three arguments must be
        // non-null.
        stServer = new String(server);
        stNativeEntity = new String(entity);
        stNativeAttribute = new String(attr);
    }
    public String getServerName() { return stServer;}
    public String getNativeEntity() { return stNativeEntity;}
    public String getNativeAttribute() {return stNativeAttribute;}
    /**
     * The 3 matches the cases in getByColumn() and the three column names of the table model.
     */
    public int getColumns() {return 3;}
// Return the requested column passing a column index
    public String getByColumn(int colIndex) {
        switch (colIndex) {
            case 0: return stServer;
            case 1: return stNativeEntity;
            case 2: return stNativeAttribute;
            // An unknown column yields an empty cell instead of an exception.
            default: return "";
        }
    }
// Returns the row's cells as one space-separated string
    public String printRow()
    {
        // Every field is preceded by one space: server "S1", entity "E1" and attribute "A1" give "
        // S1 E1 A1".
        return new StringBuffer().append(" ").append(stServer).append(" ").append(stNativeEntity).append(" ").append(stNativeAttribute).toString();
    }
}
