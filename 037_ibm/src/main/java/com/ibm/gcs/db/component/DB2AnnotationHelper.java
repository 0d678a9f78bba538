package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.SQLString;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helper class for managing DB2Annotations.
 */

public class DB2AnnotationHelper {

  public static boolean debug = false;

  private static DB2AnnotationFactory annFactory = new DefaultDB2AnnotationFactory();

  /**
   * set the DB2AnnotationFactory that is used by this class to create DB2Annotations from
   * a one row hash-table.
   */
  public static void setDB2AnnotationFactory(DB2AnnotationFactory anFactory) {
    annFactory = anFactory;
  }

  /**
   * return SQL for inserting this row into the database
   */
  public static String getInsertSQL(DB2Annotation ann) {
    StringBuffer sql = new StringBuffer();
    sql.append("INSERT INTO ").append(TABLE_NAME);
    sql.append(getInsertSQLKeyValueClause(ann));

    return sql.toString();
  }

  /**
   * return the SQL for updating ALL the values for this annotation
   */
  public static String getUpdateSQL(DB2Annotation ann) {
    StringBuffer sql = new StringBuffer();
    sql.append("UPDATE ").append(TABLE_NAME);

    sql.append(" SET ");
    sql.append("(").append(ANN_TYPE_KEY);
    if (ann.getSQLValues() != null)
      sql.append(",").append(ann.getSQLKeys());

    sql.append(")");

    sql.append("=");
    sql.append("(").append(getAnnotationType(ann));
    if (ann.getSQLValues() != null)
      sql.append(",").append(ann.getSQLValues());

    sql.append(")");
    sql.append(getSQLWhereClause(ann));
    return sql.toString();
  }

  /**
   * return the SQL for getting the values to this annotation
   */
  public static String getSelectSQL(DB2Annotation dAnn) {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT * ").append("FROM ").append(TABLE_NAME);
    sql.append(getSQLWhereClause(dAnn));

    return sql.toString();
  }

  /**
   * create a single string that can be used to insert a sequence of DB2Annotations into the
   * the LINKS_TABLE
   * @param annotations a sequence of DB2Annotations that have a unique (parent, child) url pair
   */
  public static String getGroupInsertSQL(Enumeration annotations) {
    StringBuffer sql = new StringBuffer();

    boolean unset = true;
    if (annotations.hasMoreElements()) {
      DB2Annotation annotation = (DB2Annotation) annotations.nextElement();

      sql = new StringBuffer();
      sql.append("INSERT INTO ").append(TABLE_NAME);
      // First time through set up the SQL keys values
      // in subsequent iterations just add one insert value clause.
      while (unset || annotations.hasMoreElements()) {
        if (unset) {
          sql.append("(").append(ANN_TYPE_KEY);
          sql.append(",").append(ANNOTATOR_KEY);
          sql.append(",").append(ANNOTATEE_KEY);
          sql.append(",").append(getAllSQLKeys());
          sql.append(")");
          sql.append(" VALUES ");
          unset = false;
        }
        else {
          // next one
          annotation = (DB2Annotation) annotations.nextElement();
          sql.append(",");
        }
        sql.append("(").append(getAnnotationType(annotation));
        // Annotations accepts null as valid URLContainer values, but the DB2 api require the string "NULL".
        sql.append(",").append(getSQLUrlString(((Annotation) annotation).getAnnotator()));
        sql.append(",").append(getSQLUrlString(((Annotation) annotation).getAnnotatee()));
        sql.append(",").append(getAllSQLValues(annotation));
        sql.append(")");
      }
    }
    return sql.length() == 0 ? null : sql.toString();
  }

  private static String getInsertSQLKeyValueClause(DB2Annotation ann) {
    StringBuffer clause = new StringBuffer();
    clause.append("(").append(ANN_TYPE_KEY);
    clause.append(",").append(ANNOTATOR_KEY);
    clause.append(",").append(ANNOTATEE_KEY);
    if (ann.getSQLValues() != null)
      clause.append(",").append(ann.getSQLKeys());

    clause.append(")");
    clause.append(" VALUES ");
    clause.append("(").append(getAnnotationType(ann));
    clause.append(",").append(getSQLUrlString(((Annotation) ann).getAnnotator()));
    clause.append(",").append(getSQLUrlString(((Annotation) ann).getAnnotatee()));
    if (ann.getSQLValues() != null)
      clause.append(",").append(ann.getSQLValues());

    clause.append(")");
    return clause.toString();

  }

  private static String getSQLWhereClause(DB2Annotation ann) {
    String annotatorString = getSQLUrlString(((Annotation) ann).getAnnotator());
    String annotateeString = getSQLUrlString(((Annotation) ann).getAnnotatee());

    StringBuffer whereClause = new StringBuffer();
    whereClause.append(" WHERE ").append(ANNOTATOR_KEY);

    // a comparison with NULL needs IS NULL in SQL
    if (annotatorString == null)
      whereClause.append(" ").append("IS NULL ");
    else
      whereClause.append("=").append(annotatorString);

    whereClause.append(" AND ").append(ANNOTATEE_KEY);

    // a comparison with NULL needs IS NULL in SQL
    if (annotateeString == null)
      whereClause.append(" ").append("IS NULL ");
    else
      whereClause.append("=").append(annotateeString);

    return whereClause.toString();
  }

  private static String getSQLWhereClauseFor(String columnName, URLContainer urlContainer) {
    StringBuffer whereClause = new StringBuffer();
    whereClause.append(" WHERE ").append(columnName);

    // Annotations accepts null as valid URLContainer values, but the DB2 api require the string "NULL".
    if (urlContainer == null)
      whereClause.append(" ").append("IS NULL ");
    else
      whereClause.append("=").append(getSQLUrlString(urlContainer));

    return whereClause.toString();
  }

  private static String getSQLUrlString(URLContainer cont) {
    if (cont == null)
      return null;
    else
      return (new SQLString(cont.getURLString())).quoted();
  }

  private static String allSqlKeys = null;

  private static String getAllSQLKeys() {
    if (allSqlKeys == null) {
      Enumeration keys = getColumnKeysEnum();
      StringBuffer keystring = new StringBuffer();
      boolean unset = true;
      while (keys.hasMoreElements()) {
        String k = (String) keys.nextElement();
        if (unset)
          unset = false;
        else
          keystring.append(",");
        keystring.append(k.toUpperCase());
      }
      allSqlKeys = keystring.toString();
    }
    return allSqlKeys;
  }

  private static String getAllSQLValues(DB2Annotation annotation) {
    Enumeration keys = getColumnKeysEnum();
    StringBuffer values = new StringBuffer();
    boolean unset = true;
    while (keys.hasMoreElements()) {
      String k = (String) keys.nextElement();
      if (unset)
        unset = false;
      else
        values.append(",");
      values.append(annotation.getSQLValueForKey(k));
    }
    return values.toString();
  }

  /**
   * check if the annotation exists in the database
   * returns true if, and only if, a row already exists for this (annotator, annotatee) pair
   * This also sets the persistance state of the ann.
   *
   * @see DB2Annotation
   * @see DB2Annotation#NOT_LOADED
   * @see DB2Annotation#EXISTS
   * @see DB2Annotation#NOT_EXISTS
   */
  protected synchronized static boolean exists(DB2Annotation ann, Transaction transaction) throws TransactionException {
    // DB2Annotations needs fast access to check if they been saved.
    if (ann.getPersistenceState() == DB2Annotation.NOT_LOADED) {
      if (transaction.executeQuery(DB2AnnotationHelper.getSelectSQL(ann)) == null)
        ann.setPersistenceState(DB2Annotation.NOT_EXISTS);
      else
        ann.setPersistenceState(DB2Annotation.EXISTS);
    }
    return ann.getPersistenceState() == DB2Annotation.EXISTS;
  }

  /**
   * save a annotation to the database, use exists(Annotation) to determine
   * if the annotation must be updated or inserted.
   */
  public synchronized static void save(DB2Annotation ann, Transaction transaction) throws TransactionException {
    if (DB2AnnotationHelper.getUpdateSQL(ann) != null && DB2AnnotationHelper.exists(ann, transaction)) {
      transaction.executeUpdate(DB2AnnotationHelper.getUpdateSQL(ann));
    }
    else {
      transaction.executeUpdate(DB2AnnotationHelper.getInsertSQL(ann));
      ann.setPersistenceState(DB2Annotation.EXISTS);
    }
  }

  /**
   * Save all the Annotations enumerated. Build the sql statement that will
   * update or insert all these (annotation pair), the statement will be less the "maxSqlBytes"
   * see Transaction.
   * <br>
   * Some values of the Annotations may not be loaded, in which case the Annotator child relation ship
   * is found and the Annotations saved by way of a insert or an update.
   */
  public synchronized static void saveAll(Enumeration annotations, Transaction transaction) throws TransactionException {

    Hashtable childUrlsByAnnotator = new Hashtable();
    DB2Annotation annotation;

    // annotations to be inserted seperated from those to be updated.

    Vector insertAnnotations = new Vector();
    Vector updateAnnotations = new Vector();

    while (annotations.hasMoreElements()) {
      annotation = (DB2Annotation) annotations.nextElement();

      int state = annotation.getPersistenceState();
      if (state == DB2Annotation.EXISTS) {
        updateAnnotations.addElement(annotation);
      }
      else if (state == DB2Annotation.NOT_EXISTS) {
        insertAnnotations.addElement(annotation);
      }
      else if (state == DB2Annotation.NOT_LOADED) {

        // a null annotator or annotatee is checked directly against the database
        if (((Annotation) annotation).getAnnotator() == null || ((Annotation) annotation).getAnnotatee() == null) {
          if (DB2AnnotationHelper.exists(annotation, transaction))
            updateAnnotations.addElement(annotation);
          else
            insertAnnotations.addElement(annotation);
          continue;
        }

        // filter the annotations who's states were not loaded:
        // we get the child relationship table of each annotator and check to see if the child exists

        Vector childUrls = (Vector) childUrlsByAnnotator.get(((Annotation) annotation).getAnnotator().getURLString());
        if (childUrls == null) {

          // annotator has not been recorded: get the child relation ship link:

          Enumeration columns = loadRowsWithAnnotator(((Annotation) annotation).getAnnotator(), transaction);

          // Now get for these the child relationships

          childUrls = new Vector();

          while (columns.hasMoreElements()) {
            childUrls.addElement(((Hashtable) columns.nextElement()).get(ANNOTATEE_KEY));
          }

          childUrlsByAnnotator.put(((Annotation) annotation).getAnnotator().getURLString(), childUrls);

        }

        boolean exists = childUrls.contains(((Annotation) annotation).getAnnotatee().getURLString());

        // Now that we have this, save as update or insert.
        if (exists) {
          annotation.setPersistenceState(DB2Annotation.EXISTS);
          updateAnnotations.addElement(annotation);
        }
        else {
          annotation.setPersistenceState(DB2Annotation.NOT_EXISTS);
          insertAnnotations.addElement(annotation);
        }
      }
    }

    // That's all for the updates:
    for (int i = 0; i < updateAnnotations.size(); i++) {
      String updateSQL = DB2AnnotationHelper.getUpdateSQL((DB2Annotation) updateAnnotations.elementAt(i));
      if (updateSQL != null) {
        transaction.executeUpdate(updateSQL);
      }
    }

    // Prepare to write all the inserts rows to the database.
    // recurrsively split the inserts into blobs of rows that will not exceed the allowed Sql statement size
    int maxRows = transaction.getMaxSqlBytes() / BYTES_PER_ROW;
    insertAnnotations(insertAnnotations, transaction, maxRows);
  }

  /**
   * insert the these DB2 Annotations into the database, depending in the Max Rows statement:
   * make a group insert for each set that does not exceed the maxRows.
   * else:
   * Create two subsets of the current set and call recurrsively.
   */
  private static void insertAnnotations(Vector dAnnotations, Transaction transaction, int maxRows) throws TransactionException {
    if (dAnnotations.size() > maxRows) {

      Vector setA = new Vector();
      Vector setB = new Vector();
      int middle = dAnnotations.size() / 2;
      int lineNo = 0;
      Enumeration annotations = dAnnotations.elements();
      while (annotations.hasMoreElements()) {
        if (lineNo < middle) {
          setA.addElement(annotations.nextElement());
        }
        else {
          setB.addElement(annotations.nextElement());
        }
        ++lineNo;
      }
      insertAnnotations(setA, transaction, maxRows);
      insertAnnotations(setB, transaction, maxRows);
    }
    else {

      // Group insert all the DB2Annotation(s) seperated by commas.
      if (dAnnotations.size() != 0) {
        transaction.executeUpdate(DB2AnnotationHelper.getGroupInsertSQL(dAnnotations.elements()));

        // Go thru these DB2Annotations and set their persitence state.
        for (int i = 0, max = dAnnotations.size(); i < max; i++) {
          ((DB2Annotation) dAnnotations.elementAt(i)).setPersistenceState(DB2Annotation.EXISTS);
        }

      }
    }
  }

  /**
   * get all the annotations for this particular annotator that are contained in the
   * database. Returns an array as big as the number of annotation that are
   * parsed to be the same type of that for this DB2Annotation helper.
   */
  public static Annotation[] getAnnotationsByAnnotator(URLContainer annotator, Transaction transaction) throws TransactionException {
    Enumeration rows = loadRowsWithAnnotator(annotator, transaction);
    Vector anns = new Vector();

    while (rows.hasMoreElements()) {
      Hashtable element = (Hashtable) rows.nextElement();
      DB2Annotation dAnn = null;
      try {
        dAnn = DB2AnnotationHelper.createDB2Annotation(element);
      }
      catch (Exception e) {
        if (logger.debug)
          logger.debug("Failed to make annotation for :" + (element) + ", returning as description annotation");
        dAnn = DB2DescriptionAnnotation.createAnnotation(element);
      }

      ((Annotation) dAnn).setAnnotatee(makeURLContainer((String) element.get(ANNOTATEE_KEY)));

      // annotator set to prevent database calls.
      ((Annotation) dAnn).setAnnotator(annotator);

      dAnn.setPersistenceState(DB2Annotation.EXISTS);
      anns.addElement(dAnn);
    }
    Annotation[] ret = new Annotation[anns.size()];
    anns.copyInto(ret);
    return ret;
  }

  /**
   * get all the annotations for this particular annotatee that are contained in the
   * database. Returns an array as big as the number of annotation that are
   * parsed to be the same type of that for this DB2Annotation helper.
   */
  public static Annotation[] getAnnotationsForAnnotatee(URLContainer annotatee, Transaction transaction) throws TransactionException {

    Enumeration rows = loadRowsWithAnnotatee(annotatee, transaction);

    Vector anns = new Vector();

    while (rows.hasMoreElements()) {
      Hashtable element = (Hashtable) rows.nextElement();
      DB2Annotation dAnn = null;
      try {
        dAnn = DB2AnnotationHelper.createDB2Annotation(element);
      }
      catch (Exception e) {
        if (logger.debug)
          logger.debug("Failed to make annotation for :" + (element) + ", returning as description annotation");

        dAnn = DB2DescriptionAnnotation.createAnnotation(element);

      }

      ((Annotation) dAnn).setAnnotator(makeURLContainer((String) element.get(ANNOTATOR_KEY)));

      // annotatee set to prevent database calls.
      ((Annotation) dAnn).setAnnotatee(annotatee);

      dAnn.setPersistenceState(DB2Annotation.EXISTS);
      anns.addElement(dAnn);
    }
    Annotation[] ret = new Annotation[anns.size()];
    anns.copyInto(ret);
    return ret;
  }

  //----------------------------------------------------------------------
  /**
   * Load all the rows having a particular url container (parent url)
   */
  static Enumeration loadRowsWithAnnotator(URLContainer annotator, Transaction transaction) throws TransactionException {
    StringBuffer query = new StringBuffer("SELECT * ").append("FROM ").append(TABLE_NAME);
    String whereClause = getSQLWhereClauseFor(ANNOTATOR_KEY, annotator);
    query.append(whereClause);
    return transaction.executeQueryT(query.toString(), -1);
  }

  /**
   * Load all the rows having a particular url container (child url)
   */
  static Enumeration loadRowsWithAnnotatee(URLContainer annotatee, Transaction transaction) throws TransactionException {
    StringBuffer query = new StringBuffer("SELECT * ").append("FROM ").append(TABLE_NAME);
    String whereClause = getSQLWhereClauseFor(ANNOTATEE_KEY, annotatee);
    query.append(whereClause);

    return transaction.executeQueryT(query.toString(), -1);
  }

  /**
   * return a string key for this particular annotation, will be the "annotator" and the
   * "annotatee" in string form
   */
  public static String makeHashKey(DB2Annotation dAnn) {

    // we need a unique key for the annotator/ annotatee pair.
    String annotatorKey = ((Annotation) dAnn).getAnnotator() == null ? "NULL" : ((Annotation) dAnn).getAnnotator().getURLString().trim();
    String annotateeKey = ((Annotation) dAnn).getAnnotatee() == null ? "NULL" : ((Annotation) dAnn).getAnnotatee().getURLString().trim();

    return annotatorKey + annotateeKey;
  }

  /**
   * create an annotation using the annotation factory
   */
  protected static DB2Annotation createDB2Annotation(Hashtable elements) throws Exception {
    return annFactory.createDB2Annotation(elements, getAnnotationType(elements));
  }

  /**
   * create a db2 annotation given an annotation.
   */
  protected static DB2Annotation createDB2Annotation(Annotation ann) {
    return annFactory.createDB2Annotation(ann);
  }

  /**
   * get the annotation type of this annotation from the annotation factory
   * @see #getAnnotationType(Hashtable element)
   */
  static int getAnnotationType(DB2Annotation dAnn) {
    return annFactory.getAnnotationType(dAnn);
  }

  public static int getAnnotationType(Hashtable bigBlob) {
    return ((Integer) bigBlob.get(ANN_TYPE_KEY)).intValue();
  }

  // get the valid column names enumeration
  static Enumeration getColumnKeysEnum() {
    return LinksTableDef.getKeyTable().keys();
  }

  // get a URL container handle
  static URLContainer makeURLContainer(String urlString) {
    return URLContainerFactory.createURLContainer(urlString);
  }

  // debug logging
  static void debugPrint(String dString) {
    if (debug && logger.debug)
      logger.debug("DB2AnnotationHelper, " + dString);
  }

  //----------------------------------------------------------------------
  // static members

  /**
   * the row size as defined by LinksTableDef.
   */
  public static final int BYTES_PER_ROW = LinksTableDef.getRowSize();

  public static final String TABLE_NAME = "LINKS_TABLE";
  public static final String ANNOTATOR_KEY = "PARENT_URL";
  public static final String ANNOTATEE_KEY = "CHILD_URL";

  public static final String ANN_TYPE_KEY = "ANN_TYPE";

  private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

  private static final String copyright = "Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" + "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Ltd.";

}
