/*
 * Maps annotation parameters or existing annotations to DB2Annotation objects, and maps
 * DB2Annotation objects back to integer type codes. The parameter-based method picks a builder by
 * the type code, while the annotation-based method picks one by the runtime class of its argument.
 * Both fall back to DB2DescriptionAnnotation when nothing more specific applies. The int constants
 * are the shared type codes between the creation and lookup methods.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Hashtable;

public class DefaultDB2AnnotationFactory implements DB2AnnotationFactory
{
  private static final Logger logger =
    LoggerTree.getLogger("gcs.db.component");
  private static final String copyright =
    "Licensed Materials - Property of Example\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";
  /**
   * Class-wide switch: creation is logged only when this is true and the logger's debug flag is
   * also set.
   */
  public static boolean debug = false;

  public static final int UNKNOWN = -1;
  public static final int DESCRIPTION_ANNOTATION = 0;
  public static final int DICTIONARY_ANNOTATION = 1;

  /** 
   * Factory method to create the DB2Annotation for the type specified by type.
   * Parameters are specific to the annotation types.
   */
  public DB2Annotation createDB2Annotation(
    Hashtable annParams, int type)
    throws Exception
  {
    DB2Annotation dbAnn;
    switch ( type ) {
      // Only DICTIONARY_ANNOTATION selects the dictionary builder; any other value, including
      // UNKNOWN and out-of-range codes such as 7, builds a description annotation.
      case DICTIONARY_ANNOTATION:
        dbAnn = 
          DB2DictionaryAnnotation.createAnnotation(annParams);
        break;
      case UNKNOWN:
      case DESCRIPTION_ANNOTATION:
      default:
        dbAnn = 
          DB2DescriptionAnnotation.createAnnotation(annParams);
        break;
    }
    if (debug) if (logger.debug) logger.debug("**** created annotation from " + annParams + " of type " + dbAnn.getClass().getName());
    return dbAnn; 
  }

  /** 
   * Factory method to create the DB2Annotation correctly attempts to determine 
   * the apporpriate DB2Annotation based upon the type of Annotation passed in.  
   */
  public DB2Annotation createDB2Annotation(
    Annotation ann)
  {
    DB2Annotation dbAnn = null;
    try {
      // An argument that is already a DB2Annotation is returned unchanged, so no copy is made.
      if ( ann instanceof DB2Annotation )
        dbAnn = (DB2Annotation) ann;
      else if ( ann instanceof DictionaryAnnotation )
        dbAnn = 
          DB2DictionaryAnnotation.createAnnotation((DictionaryAnnotation) ann);
    } catch (Exception e ) {
      // A failed dictionary conversion is not rethrown; dbAnn stays null and the description
      // fallback below handles it.
      e.printStackTrace();
      if (logger.debug) logger.debug("DefaultDB2AnnotationFactory, error occurred while making DB2Annotation, returning DB2DescriptionAnnotation");
    }
    // Reached for any annotation that is neither a DB2Annotation nor a DictionaryAnnotation, or
    // whose conversion threw.
    if ( dbAnn == null )
      dbAnn = DB2DescriptionAnnotation.createAnnotation(ann);

    if (debug) if (logger.debug) logger.debug("**** created annotation type " + dbAnn.getClass().getName() + " from " + ann.getClass().getName());
    return dbAnn;
  }


  /**
   * Gets the type constant for the specified annotation. 
   */
  public int getAnnotationType(DB2Annotation ann)
  {
    // The description check runs first, so a class that is both kinds would report
    // DESCRIPTION_ANNOTATION.
    if (ann instanceof DB2DescriptionAnnotation)
      return DESCRIPTION_ANNOTATION; 
    else if (ann instanceof DB2DictionaryAnnotation)
      return DICTIONARY_ANNOTATION;
    else 
      return UNKNOWN;
  }
}
