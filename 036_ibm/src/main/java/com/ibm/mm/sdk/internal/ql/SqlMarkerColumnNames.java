package com.ibm.mm.sdk.internal.ql;

/**
 * A plain holder. Each field stays null until a caller assigns it.
 */
final class SqlMarkerColumnNames {
    // simple data members, hold column names that makeup the prefix for the marker columns in the
    // query string
    public String m_itemIdColumn;
    public String m_versionIdColumn;
    public String m_itemTypeIdColumn;
}
