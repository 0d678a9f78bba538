package com.ibm.gcs.db.component;

import com.ibm.gcs.urlpool.Annotation;

import java.util.Hashtable;

/** This interface is used by DB2AnnotationHelper to map a column type to a particular
 * DB2Annotation instance.
 */
public interface DB2AnnotationFactory {
/**
 * give a column type and a one row answer hash table (of field name Vs field value)
 * create a new DB2Annotation.
 * @param hashTable a set of mappings for the fields to their values for one row
 * @param annType the type of annotation
 */
  public DB2Annotation createDB2Annotation(Hashtable hashTable, int annType) throws Exception;

  public DB2Annotation createDB2Annotation(Annotation annotation);

  /**
   * get the annotation type for this annotation
   */
  public int getAnnotationType(DB2Annotation annotation);

  static final String copyright =
      "Licensed Materials - Property of Acme\n"
      + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
      + "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Ltd.";
}
