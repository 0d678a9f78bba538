/*
 * Builds and runs the SQL for a table that maps a configuration name (a 100-character primary key)
 * to a blob. createTable runs the CREATE statement on the caller's Transaction, then each index
 * statement in order. dropTable removes the table.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigTableDef {

  public static final String TABLE = "CONFIGTABLE";
  public static final String CONFIGNAME = "CONFIG_NAME";
  public static final String CONFIG = "CONFIG";

  /**
   * Returns "CREATE TABLE CONFIGTABLE(CONFIG_NAME VARCHAR(100) NOT NULL PRIMARY KEY,CONFIG
   * BLOB(1M)) ".
   */
  public static String getCreateSQL() {
    StringBuffer sql = new StringBuffer("CREATE TABLE ");
    sql.append(TABLE).append("(");
    sql.append(CONFIGNAME).append(" VARCHAR(100) NOT NULL PRIMARY KEY,");
    sql.append(CONFIG).append("  BLOB(1M)) ");

    return sql.toString();
  }

  /**
   * create the table
   */
  public synchronized static void createTable(Transaction transaction) throws TransactionException {
    // The table must exist before any index statement can refer to it, so the create runs first.
    transaction.executeUpdate(getCreateSQL());

    // create indices

    Enumeration indices = getCreateIndexSQL();
    while (indices.hasMoreElements()) {
      transaction.executeUpdate((String) indices.nextElement());
    }
  }

  public static Enumeration getCreateIndexSQL() {
    // no indices are defined for this table
    Vector statements = new Vector();

    // Returns an empty enumeration, so createTable's loop runs zero times. Any statement added
    // here runs after the CREATE TABLE.
    return statements.elements();
  }

  public synchronized static void dropTable(Transaction transaction) throws TransactionException {
    StringBuffer sql = new StringBuffer();
    sql.append("DROP TABLE ").append(TABLE);

    transaction.executeUpdate(sql.toString());

  }

  private static final String copyright = "Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Ltd.";

}
