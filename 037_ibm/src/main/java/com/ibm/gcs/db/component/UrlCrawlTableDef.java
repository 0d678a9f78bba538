/*
 * Builds the DB2 statements that create and drop URLCRAWLTABLE and runs them through a
 * Transaction. createTable issues the CREATE TABLE, then the two CREATE INDEX statements from
 * getCreateIndexSQL. A static column-to-size map, filled on first use, feeds getKeys for the
 * column list and getRowSize for an estimated row size; both results are cached in static fields
 * after the first call.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class defines the DB2URL Table.
 * It defines column names, create table
 * delete table and other utility functions.
 **
 */    
public class UrlCrawlTableDef {
    // Names of the table and of the columns defined in it.
    public static final String TABLE  = "URLCRAWLTABLE";
    public static final String URL_KEY  = "URL";
    public static final String DEPTH    = "DEPTH";
    public static final String CRAWL_PATTERN_ID       = "CRAWL_PATTERN_ID";
    public static final String TIME     = "TIME";
    public static final String STATE    = "STATE";
    public static final String VISIT_TIME = "VISIT_TIME";
    public static final String LAST_MODIFIED = "LAST_MODIFIED";
    public static final String EXCEPTION= "EXCEPTION";
    public static final String HIDE     = "HIDE";
    /**
     * The constant is named FREQ, but the column it names is CRAWL_FREQ.
     */
    public static final String FREQ     = "CRAWL_FREQ";
    public static final String STATE_ID = "STATE_ID";
    public static final String PRIORITY = "PRIORITY";

    /**
     * URL is the primary key, limited to 250 characters; STATE starts as 'VIRGIN'; TIME defaults
     * to the insert time; HIDE, STATE_ID and PRIORITY default to 0; CRAWL_FREQ is a DATE column.
     */
    public static String getCreateSQL() {
        StringBuffer buffer = new StringBuffer();
        buffer.append ("CREATE TABLE " + TABLE + "(");
        buffer.append (URL_KEY + " VARCHAR(250) PRIMARY KEY NOT NULL,");
        buffer.append (DEPTH   + " INT NOT NULL DEFAULT 0,");
        buffer.append (CRAWL_PATTERN_ID + " VARCHAR(100), ");
        buffer.append (STATE   + " VARCHAR (40) DEFAULT 'VIRGIN',");
        buffer.append (TIME    + " TIMESTAMP NOT NULL DEFAULT CURRENT TIMESTAMP,");
        buffer.append (VISIT_TIME + " TIMESTAMP,");
        buffer.append (LAST_MODIFIED + " TIMESTAMP,");
        buffer.append (HIDE    + " SMALLINT NOT NULL DEFAULT 0,");
        buffer.append (FREQ    + " DATE,");
        buffer.append (STATE_ID+ " SMALLINT NOT NULL DEFAULT 0, ");
        buffer.append (PRIORITY + " SMALLINT NOT NULL DEFAULT 0) ");
        return buffer.toString();
    }
    
    /**
     * Returns two statements: an index named load over the hide, depth, state, time and visit-time
     * columns, and an index named url_star that starts with URL followed by every other column
     * from getKeys.
     */
    public static Enumeration getCreateIndexSQL() {
        Vector vector = new Vector();
        StringBuffer buffer = new StringBuffer();
        buffer.append ("CREATE INDEX load ON ");
        buffer.append (UrlCrawlTableDef.TABLE).append("(");
        buffer.append (HIDE).append(",");
        buffer.append (DEPTH).append(",");
        buffer.append (STATE_ID).append(",");
        buffer.append (TIME).append(",");
        buffer.append (VISIT_TIME);
        buffer.append (")");
        vector.addElement(buffer.toString());

        Enumeration e = getKeys().elements();
        StringBuffer b2 = new StringBuffer();
        b2.append ("CREATE INDEX url_star ON ");
        b2.append (TABLE).append("(");
        b2.append (URL_KEY);
        while (e.hasMoreElements())
        {
            String name = (String)e.nextElement();
            // getKeyTable stores this very URL_KEY constant, so the identity test drops URL and
            // leaves it only as the first column. The remaining columns follow Hashtable
            // enumeration order, which is not fixed.
            if ( name != URL_KEY )
                b2.append(",").append(name);
        }
        b2.append (")");
        vector.addElement(b2.toString());
        return vector.elements();
    }

    /**
     * The table must exist before its indexes, so it is created first; any failed statement throws
     * TransactionException and skips the rest.
     */
    public static synchronized void createTable(Transaction transaction) throws TransactionException {
        transaction.executeUpdate (getCreateSQL());
        Enumeration e = getCreateIndexSQL();
        while (e.hasMoreElements())
            transaction.executeUpdate((String) e.nextElement());
    }

    public static synchronized void dropTable(Transaction transaction) throws TransactionException {
        StringBuffer buffer = new StringBuffer();
        buffer.append ("DROP TABLE ").append(UrlCrawlTableDef.TABLE);
        transaction.executeUpdate (buffer.toString());
    }

    /**
     * Returns a list of all the table keys for this document
     */
    static Vector keysVector=null;

    /**
     * Built once from getKeyTable's keys and cached in keysVector; every caller gets the same
     * Vector, so a change made by one caller is seen by all of them.
     */
    static Vector getKeys()
    {
        if ( keysVector == null )
        {
            Vector keys = new Vector();
            Hashtable table=getKeyTable();
            Enumeration e = table.keys();
            while (e.hasMoreElements())
                keys.addElement(e.nextElement());
            keysVector = keys;
        }
        return keysVector;
    }

    /**
     * Returns the size of each table key for this document
     */
    static Hashtable keytable=null;

    /**
     * URL, CRAWL_PATTERN_ID and STATE use the same widths as their VARCHAR columns in getCreateSQL
     * (250, 100, 40). The map is built once and reused afterwards.
     */
    static Hashtable getKeyTable()
    {
        if ( keytable == null )
        {
            keytable = new Hashtable();
            keytable.put(URL_KEY, new Integer(250));
            keytable.put(DEPTH, new Integer(4));
            keytable.put(CRAWL_PATTERN_ID, new Integer(100));
            keytable.put(STATE, new Integer(40));
            keytable.put(TIME, new Integer(10));
            keytable.put(VISIT_TIME, new Integer(10));
            keytable.put(LAST_MODIFIED, new Integer(10));
            keytable.put(HIDE, new Integer(2));
            keytable.put(FREQ, new Integer(4));
            keytable.put(STATE_ID, new Integer(2));
            keytable.put(PRIORITY, new Integer(2));    
            
        }
        return keytable;
    }

    /**
     * -1 means not yet computed; getRowSize replaces it on first call.
     */
    static int rowSize=-1;
    static int getRowSize()
    {
        if (rowSize == -1)
        {
            // Starts from 500 and adds every size from getKeyTable: 250+4+100+40+10+10+10+2+4+2+2
            // = 434, so the cached result is 934.
            rowSize = 500;
            Hashtable table=getKeyTable();
            Enumeration e = table.elements();
            while (e.hasMoreElements())
            {
                Integer i = (Integer)e.nextElement() ;
                rowSize += i.intValue(); 
            }
        }
        return rowSize;
    }

    private static final String copyright =
        "Licensed Materials - Property of Examplesoft\n" +
        "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Examplesoft 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Examplesoft";
}
