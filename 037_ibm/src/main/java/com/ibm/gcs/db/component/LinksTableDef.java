/*
 * Builds and runs the DDL for the links table and its two indexes. The table has fixed child,
 * parent and annotation-type columns, plus VARCHAR key columns taken from a lazily built
 * name-to-size table. getKeyTable feeds both the CREATE TABLE text and the row-size total. Table
 * and index creation run through the caller's Transaction.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LinksTableDef 
{
    private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation";
    public static final String TABLE = "LINKS_TABLE";
    public static final String PARENT = "PARENT_URL";
    public static final String CHILD = "CHILD_URL";
    public static final String ANNOTATION_TYPE = "ANN_TYPE";
    public static final String OTHER = "OTHER";

    public static String getCreateSQL()
    {
        StringBuffer sb = new StringBuffer("CREATE TABLE ")
          .append(LinksTableDef.TABLE).append("(");
        // Child and parent URL columns are each 250 characters wide.
        sb.append(CHILD).append(" VARCHAR(250) ");
        sb.append(",").append(PARENT).append("  VARCHAR(250)");
        sb.append(",").append(ANNOTATION_TYPE).append(" INT NOT NULL DEFAULT 0");
        // Calling getKeyTable() first builds keytable if needed, so the direct keytable.get below
        // never sees null.
        Enumeration e = getKeyTable().keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // Each key column is added as, for example, ", NAME VARCHAR (40)". Column order
            // follows Hashtable enumeration, which is not insertion order.
            sb.append(", ").append(key)
                .append(" VARCHAR (")
                .append(keytable.get(key)).append(")");
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns two statements: an index on (child, parent) and one on (parent, child), so lookups
     * can start from either end of a link.
     */
    public static Enumeration getCreateIndexSQL()
    {
        Vector v = new Vector();
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE INDEX ").append("child_parent ");
        sb.append("ON ").append(LinksTableDef.TABLE).append(" ");
        sb.append("(").append(CHILD).append(",").append(PARENT).append(")");
        v.addElement(sb.toString());
        StringBuffer sb2 = new StringBuffer();
        sb2.append("CREATE INDEX ").append("parent_child ");
        sb2.append("ON ").append(LinksTableDef.TABLE).append(" ");
        sb2.append("(").append(PARENT).append(",").append(CHILD).append(")");
        v.addElement(sb2.toString());
        return v.elements();
    }

    public static synchronized void createTable(Transaction t)
        throws TransactionException
    {
        // The table is created before the indexes because CREATE INDEX needs the table to exist.
        String sql = getCreateSQL();
        t.executeUpdate(sql);

        Enumeration sqls = getCreateIndexSQL();
        while (sqls.hasMoreElements()) {
          sql = (String)sqls.nextElement();
          t.executeUpdate(sql);
        }
    }

    public static synchronized void dropTable(Transaction t)
        throws TransactionException
    {
        StringBuffer drop = new StringBuffer();
        drop.append("DROP TABLE ").append(LinksTableDef.TABLE);
        t.executeUpdate(drop.toString());
    }

    
    /**
     * Each of these eight names becomes a 250-character key column in getKeyTable.
     */
    public static final String [] annTXTColumns = {
		"TITLE",
		"HREF",
		"ONMOUSEOVER",
		"CHILD0",
		"CHILD1",
		"CHILD2", 
		"SURROUNDINGTEXT",
		"PARENTLEVEL"
    };

    /**
     * Built on first use and then shared by every caller through this static field.
     */
    static Hashtable keytable = null;
    public static Hashtable getKeyTable()
    {
        if (keytable == null) {
        	keytable = new Hashtable();
            keytable.put("NAME", new Integer(40));
            keytable.put("ALT", new Integer(100));            
            keytable.put(OTHER, new Integer(1000));            
            // Along with NAME (40), ALT (100) and OTHER (1000), this gives eleven key columns in
            // total.
            for (int i=0; i<annTXTColumns.length;++i) keytable.put(annTXTColumns[i], new Integer(250));
        }
        return keytable;
    }
    
    /**
     * Starts at -1 as a marker that the size has not been computed yet; it is cached after the
     * first call.
     */
    static int rowSize = -1;
    static int getRowSize() 
    {
        if (rowSize == -1) {
            // Example: 504 plus 40 + 100 + 1000 + 8 × 250 for the key columns gives 3644.
            rowSize = 504; 
            // plus the declared VARCHAR sizes of the key columns
            Enumeration e = getKeyTable().elements();
            while (e.hasMoreElements()) {
                int s = ((Integer) e.nextElement()).intValue();
                rowSize += s;
            }
    	}
        return rowSize;
    }
} //LinksTableDef
