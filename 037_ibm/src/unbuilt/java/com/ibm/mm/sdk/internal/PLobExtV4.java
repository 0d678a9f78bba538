/*
 * Declares the operations of a lob extension that works on DKPidXDOV4 identifiers, with PApiParmV4
 * parameters and PLobDataV4 data passed alongside them. Beyond add, update, delete and retrieve,
 * it reports mime type, size, and created and updated timestamps. It also fetches an
 * item-affiliated table of contents and changes storage. Only add has an overload, which takes a
 * leading priority string, and every method may throw DKException or any Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Interface for Resource extension object.  All resource extension classes should
 * implement this interface.
 */

public interface PLobExtV4  extends dkExtension 
{
  /**
   * Because it is declared in an interface, this field is implicitly final as well as static, so
   * every implementer shares one fixed text.
   */
  static public String copyright = 
  "IBM Enterprise Information Portal for Multiplatforms V7.1  (program number 5697-G29)\n" +
  "(c ) Copyright IBM Corp. 1998, 2000.\n" +
  "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D03)\n" +
  "(c ) Copyright IBM Corp. 1994, 2000.\n" +
  "\nLicensed Materials - Property of IBM\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation"; 

                                                                
  public void del(boolean   nextCount,
                  DKPidXDOV4     param1,
                  PApiParmV4       param2, 
                  PLobDataV4       parent ) throws DKException, Exception;
                      
  public void add(DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  public void add(String priority, DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  
  public void update(DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  public String mimeType(PApiParmV4  param2) throws DKException, Exception;
  public String getCreatedTimestamp(DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  public String getUpdatedTimestamp(DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  /**
   * The size comes back as an int, which bounds what an implementer can report.
   */
  public int getSize(DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3) throws DKException, Exception;
  public void retrieve( DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3 ) throws DKException, Exception;
  public void getItemAffiliatedTOC( DKPidXDOV4 param1, PApiParmV4  param2, PLobDataV4 param3 ) throws DKException, Exception;
  public void changeStorage( DKPidXDOV4 param1, PApiParmV4  param2) throws DKException, Exception;
}
