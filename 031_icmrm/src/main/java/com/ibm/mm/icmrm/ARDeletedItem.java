/*
 * Holds the identifying values of one deleted item: item id, version, collection code and name,
 * and extended object name. They are taken either from plain arguments or from the current row of
 * a query result.
 */
package com.ibm.mm.icmrm;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ARDeletedItem {

    static final String copyright =
            "Licensed Materials-Property of IBM " +
            "\nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) " +
            "\n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. " +
            "\nUS Government Users Restricted Rights - " +
            "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
            "\nContract with IBM Corporation" +
            "\n";


    private String item ;
    private short  version ;
    private short  collCode ;
    private short libid     = 1;
    private String collName ;
    private String extObjName ;

    public ARDeletedItem (String item, short version, short collcode ,
                           String collname,String extobjName)  {

        this.item       = item          ;
        this.version    = version       ;
        this.collCode   = collcode      ;
        this.collName   = collname      ;
        this.extObjName = extobjName    ;

    }
    /**
     * Reads the row rs is currently positioned on by column name, so the caller must have advanced
     * it with next() first; getShort yields 0 and getString yields null for SQL NULL columns.
     */
    public ARDeletedItem ( ResultSet rs) throws SQLException {

        this(   rs.getString    ("ITEMID")     ,
                rs.getShort     ("VERSIONID")  ,
                rs.getShort     ("SMSCOLLCODE"),
                rs.getString    ("SMSCOLLNAME"),
                rs.getString    ("EXTOBJECTNAME") );

    }




    public String getItemID ( )  { return item;    }
    public short getVersionID ( ){ return version; }
    public short getCollCode ()  { return collCode;}
    public String getCollName()  { return collName;}
}
