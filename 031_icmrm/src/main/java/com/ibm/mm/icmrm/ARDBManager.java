/*
 * Reads a properties file and opens two JDBC connections from it: a library server connection
 * (keys DBLSUrl, DBLSUserid, DBLSPassword) with auto-commit off and a resource manager connection
 * (keys DBUrl, DBUserid, DBPassword) with auto-commit on. The constructor either leaves both
 * connections open or throws, and the getters hand out those same two objects.
 */
package com.ibm.mm.icmrm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ARDBManager  {
    static final String copyright =
            "Licensed Materials-Property of IBM " +
            "\nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) " +
            "\n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. " +
            "\nUS Government Users Restricted Rights - " +
            "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
            "\nContract with IBM Corporation" +
            "\n";

    static {
        // A load failure is only printed, so the class still loads; the missing driver would then
        // show up as an SQLException when a connection is requested.
        try {
            //load the DB2 JDBC driver
            Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    private String lsURL,lsUser,lsPassword;
    private String rmURL,rmUser,rmPassword;
    Connection lsCon,rmCon;



    public  ARDBManager(String cnfgFile) throws
            FileNotFoundException , IOException , SQLException {

        Properties props  = new Properties();
        // The stream is closed in finally, even when load fails on malformed input.
        FileInputStream in = new FileInputStream(cnfgFile );
        try {
            props.load( in );
        } finally {
            in.close();
        }

        lsURL       = props.getProperty( "DBLSUrl"      );
        lsUser      = props.getProperty( "DBLSUserid"   );
        lsPassword  = props.getProperty( "DBLSPassword" );

        lsCon       =   DriverManager.getConnection ( lsURL , lsUser , lsPassword );
        // Auto-commit is off, so work done through getLSConnection has to be committed or rolled
        // back explicitly.
        lsCon.setAutoCommit(false);

        rmURL       = props.getProperty( "DBUrl"      );
        rmUser      = props.getProperty( "DBUserid"   );
        rmPassword  = props.getProperty( "DBPassword" );

        // If this connection fails, the already-open library server connection is closed first so
        // it is not left open, and the original SQLException is rethrown; an error while closing
        // is dropped.
        try {
            rmCon       =   DriverManager.getConnection ( rmURL , rmUser , rmPassword );
        } catch (SQLException e) {
            try {
                lsCon.close();
            } catch (SQLException closeErr) {
                // keep the original failure
            }
            throw e;
        }
        // Each resource manager statement commits on its own.
        rmCon.setAutoCommit(true);

    }

   /*
    * NAME        :  getRMConnection
    * DESC        :  Connection to the resource manager for the datastore.
    * RETURN      :  rmCon - Connection
    */
   public Connection getRMConnection()   {
         return rmCon;
   }

   
  
   /*
    * NAME        :  getLSConnection
    * DESC        :  Connection to the Library Server  of the datastore.
    * RETURN      :  lsCon - Connection
    */
   public Connection getLSConnection()   {
         return lsCon;
   }

}
