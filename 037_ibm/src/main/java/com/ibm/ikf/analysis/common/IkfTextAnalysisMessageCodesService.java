package com.ibm.ikf.analysis.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**

  Looks up text analysis messages in ResourceBundle and formats them as needed.

@see ResourceBundle
@see MessageFormat
   
*/
public class IkfTextAnalysisMessageCodesService {

  // Error codes
  /** NO_INPUT_FILE */
  public static final int  NO_INPUT_FILE        = 9201;
  /** EXECUTE_INTERRUPTED */
  public static final int  EXECUTE_INTERRUPTED  = 9202;
  /** NO_RESULT_FILE */
  public static final int  NO_RESULT_FILE       = 9204;
  /** NO_LABEL_FILE */
  public static final int  NO_LABEL_FILE        = 9205;
  /** PROPERTY_NOT_SET */
  public static final int  PROPERTY_NOT_SET     = 9206;
  /** CREATE_WORK_DIR_FAILED */
  public static final int  CREATE_WORK_DIR_FAILED = 9207;
  /** RESULT_FILE_EOF */
  public static final int  RESULT_FILE_EOF      = 9208;
  
  // Error message codes returned by EM
  /** EM_OK */
  public static final int  EM_OK                = 9218;
  /** EM_UNKNOWN_ERROR */
  public static final int  EM_UNKNOWN_ERROR     = 9219;
  /** EM_PROBABILITY_OUT_OF_RANGE */
  public static final int  EM_PROBABILITY_OUT_OF_RANGE = 9220;
  /** EM_DIVISION_BY_ZERO */
  public static final int  EM_DIVISION_BY_ZERO  = 9221;
  /** EM_NUMERICAL_UNDERFLOW */
  public static final int  EM_NUMERICAL_UNDERFLOW = 9222;
  /** EM_NUMERICAL_OVERFLOW */
  public static final int  EM_NUMERICAL_OVERFLOW = 9223;
  /** EM_MEMORY_ALLOCATION */
  public static final int  EM_MEMORY_ALLOCATION = 9224;
  /** EM_FILE_OPEN */
  public static final int  EM_FILE_OPEN         = 9225;
  /** EM_FILE_READ */
  public static final int  EM_FILE_READ         = 9226;
  /** EM_TOO_MANY_NON_ZEROS */
  public static final int  EM_TOO_MANY_NON_ZEROS = 9227;
  // error codes from the EM driver
  /** EM_DRIVER_UPPER_BOUND_LEQ_ZERO */
  public static final int EM_DRIVER_UPPER_BOUND_LEQ_ZERO = 9228;
  /** EM_DRIVER_LOWER_BOUND_LEQ_ZERO */
  public static final int EM_DRIVER_LOWER_BOUND_LEQ_ZERO = 9229;
  /** EM_DRIVER_NR_TRIALS_NEGATIVE */
  public static final int EM_DRIVER_NR_TRIALS_NEGATIVE   = 9230;
  /** EM_DRIVER_NR_COMPS_NEGATIVE */
  public static final int EM_DRIVER_NR_COMPS_NEGATIVE    = 9231;
  /** EM_DRIVER_NR_ITERS_NEGATIVE */
  public static final int EM_DRIVER_NR_ITERS_NEGATIVE    = 9232;
  /** EM_DRIVER_EM_ON_OUT_OF_BOUNDS */
  public static final int EM_DRIVER_EM_ON_OUT_OF_BOUNDS  = 9233;
  /** EM_DRIVER_MODEL_ON_OUT_OF_BOUNDS */
  public static final int EM_DRIVER_MODEL_ON_OUT_OF_BOUNDS  = 9234;
  /** EM_DRIVER_MISSING_ARGS */
  public static final int EM_DRIVER_MISSING_ARGS         = 9235;
  /** EM_DRIVER_LOWER_BOUND_GT_UPPER */
  public static final int EM_DRIVER_LOWER_BOUND_GT_UPPER = 9236;

  /** CLUSTER_LABEL_COUNT_NEGATIVE */
  public static final int CLUSTER_LABEL_COUNT_NEGATIVE = 9241;
  
  /** INVALID_LANGUAGE_CODE */
  public static final int INVALID_LANGUAGE_CODE = 9250;
  /** DUPLICATE_NAME */
  public static final int DUPLICATE_NAME = 9251;
  /** TAF_INTERNAL_ERROR */
  public static final int TAF_INTERNAL_ERROR = 9252;
  /** LANGUAGE_NOT_SET */
  public static final int LANGUAGE_NOT_SET = 9253;
  /** LANGUAGE_NOT_SUPPORTED */
  public static final int LANGUAGE_NOT_SUPPORTED = 9254;
  /** COULD_NOT_PROCESS_DOC */
  public static final int COULD_NOT_PROCESS_DOC = 9255;
  /** INVALID_XML_CHARACTERS_CODE */
  public static final int INVALID_XML_CHARACTERS_CODE = 37;
  
  
  // Define the resource bundle to use
  private static ResourceBundle  resources = ResourceBundle.getBundle(
    "com.ibm.ikf.analysis.common.IkfTextAnalysisMessages");
  

  /**
   * Format the message without inserts.
   * 
   * @param code The String key of the message
   * @return The String message
   */
  public static String getMessage(String code) {
    // The cast passes null as the whole insert array, not as one null insert.
    return getMessage(code, (Object [])null);
  }

  /**
   * Format the message with one insert
   * 
   * @param code The String key of the message
   * @param arg1 An object to be inserted
   * @return The String message
   */
  public static String getMessage(String code, Object arg1) {
    // A null arg1 becomes a one-element array, and MessageFormat renders it as "null".
    Object [] args = { arg1 };
    return getMessage(code, args);
  }

  /**
   * Format the message with two inserts
   * 
   * @param code The String key of the message
   * @param arg1 The first argument to be inserted
   * @param arg2 The second argument to be inserted
   * @return The formatted message
   */
  public static String getMessage(String code, Object arg1, Object arg2) {
    Object [] args = { arg1, arg2 };
    return getMessage(code, args);
  }
  
  /**
   * Format the message using an object array of inserts
   * 
   * @param code The String key of the message
   * @param args The Object array of inserts.
   * @return The formatted message
   */
  public static String getMessage(String code, Object [] args) {
    // For example, code "9201" gives "IKF9201: " followed by the formatted text. An unknown key
    // throws MissingResourceException. Single quotes in bundle text are MessageFormat quoting, so
    // a literal apostrophe must be doubled.
    return "IKF" + code + ": " + MessageFormat.format(resources.getString(code), args);
  }

  private static final String sccsid =
    "com/ibm/ikf/analysis/common/IkfTextAnalysisMessageCodesService.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.12 02/04/09 11:38:30 @(#)";

  private static final String copyright =
    "Licensed Materials - Property of Example Vendor\n"
      + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
      + "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Example Vendor\n";
}
