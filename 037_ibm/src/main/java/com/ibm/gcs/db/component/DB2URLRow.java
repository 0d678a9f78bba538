package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One row of the URL table (UrlCrawlTableDef.TABLE), keyed by its URL. Column values are kept in
 * data under the column names; the row is read on demand (refresh) and written back by save, as
 * an update when it is in the table and as an insert when it is not.
 */
public class DB2URLRow {

  /** Status: not yet known whether the row is in the table. */
  public static final int UNKNOWN = 0;
  /** Status: the row is not in the table. */
  public static final int NEW = 1;
  /** Status: the row is in the table. */
  public static final int EXISTS = 2;

  public boolean debug = false;
  /** True once the stored columns have been read (or the row was built from a query result). */
  boolean loaded;
  Hashtable data;

  private String url;
  private int status;
  private Vector modified = new Vector();

  private static final Logger logger = LoggerTree.getLogger("gcs.db.component.DB2URLRow");

  /**
   * @param data the columns of the row as read by a query, or null for a row not read yet
   */
  public DB2URLRow(String url, Hashtable data) {
    this.url = url;
    if (data != null) {
      this.data = (Hashtable) data.clone();
      loaded = true;
      status = EXISTS;
    } else {
      this.data = new Hashtable();
      loaded = false;
      status = UNKNOWN;
    }
    this.data.put(UrlCrawlTableDef.URL_KEY, url);
  }

  public String getURLString() {
    return url;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setObject(String column, Object value) {
    if (value == null)
      data.remove(column);
    else
      data.put(column, value);
    if (!modified.contains(column))
      modified.addElement(column);
  }

  /** The column's value, reading the row first if it has not been read. */
  public Object getObject(String column, Transaction tx) throws TransactionException {
    if (!loaded && !modified.contains(column))
      refresh(tx);
    return data.get(column);
  }

  /** Reads the stored columns; values set since the last save are kept. */
  public void refresh(Transaction tx) throws TransactionException {
    String sql = "SELECT * FROM " + UrlCrawlTableDef.TABLE + " WHERE " + UrlCrawlTableDef.URL_KEY + " = ?";
    if (debug && logger.debug)
      logger.debug("DB2URLRow.refresh: " + sql + " [" + url + "]");
    try {
      PreparedStatement ps = tx.getConnection().prepareStatement(sql);
      try {
        ps.setString(1, url);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          ResultSetMetaData md = rs.getMetaData();
          for (int i = 1; i <= md.getColumnCount(); i++) {
            String column = md.getColumnName(i);
            Object value = rs.getObject(i);
            if (value != null && !modified.contains(column))
              data.put(column, value);
          }
          status = EXISTS;
        } else {
          status = NEW;
        }
        rs.close();
      } finally {
        ps.close();
      }
    } catch (SQLException e) {
      throw new TransactionException(e, sql);
    }
    loaded = true;
  }

  /** Writes the row: an update of the columns set since the last save, or an insert of all of them. */
  public void save(Transaction tx) throws TransactionException {
    if (status == UNKNOWN)
      refresh(tx);
    Vector columns = new Vector();
    StringBuffer sql = new StringBuffer();
    if (status == EXISTS) {
      if (modified.isEmpty())
        return;
      sql.append("UPDATE ").append(UrlCrawlTableDef.TABLE).append(" SET ");
      for (int i = 0; i < modified.size(); i++) {
        columns.addElement(modified.elementAt(i));
        sql.append(i == 0 ? "" : ", ").append(modified.elementAt(i)).append(" = ?");
      }
      sql.append(" WHERE ").append(UrlCrawlTableDef.URL_KEY).append(" = ?");
    } else {
      StringBuffer marks = new StringBuffer();
      sql.append("INSERT INTO ").append(UrlCrawlTableDef.TABLE).append(" (");
      for (Enumeration e = UrlCrawlTableDef.getKeys().elements(); e.hasMoreElements(); ) {
        String column = (String) e.nextElement();
        if (data.get(column) != null) {
          sql.append(columns.isEmpty() ? "" : ", ").append(column);
          marks.append(columns.isEmpty() ? "?" : ", ?");
          columns.addElement(column);
        }
      }
      sql.append(") VALUES (").append(marks).append(")");
    }
    if (debug && logger.debug)
      logger.debug("DB2URLRow.save: " + sql + " " + data);
    try {
      PreparedStatement ps = tx.getConnection().prepareStatement(sql.toString());
      try {
        for (int i = 0; i < columns.size(); i++)
          ps.setObject(i + 1, data.get(columns.elementAt(i)));
        if (status == EXISTS)
          ps.setString(columns.size() + 1, url);
        ps.executeUpdate();
      } finally {
        ps.close();
      }
    } catch (SQLException e) {
      throw new TransactionException(e, sql.toString());
    }
    status = EXISTS;
    modified.removeAllElements();
  }

  /** Saves each DB2URLRow of rows. */
  public static void saveAll(Enumeration rows, Transaction tx) throws TransactionException {
    while (rows.hasMoreElements())
      ((DB2URLRow) rows.nextElement()).save(tx);
  }
}
