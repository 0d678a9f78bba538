/*
 * Declares the contract a lob extension fulfils: deleting, adding, updating and retrieving content
 * for an item identified by a DKPidXDOOD, and reporting its mime type and size. Add, update and
 * retrieve have overloads with a leading pool ID string. Add, update and delete also accept the
 * data as a plain Object instead of a PLobDataOD. setDatastore and setEntityId give the
 * implementer its context, but the interface sets no call order, and every method may throw
 * DKException or any Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Interface for Lob extension object.  All lob extension classes should
 * implement this interface.
 */

public interface PLobExtOD  extends dkExtension {
                                                                
  public void del(boolean   nextCount,
                  DKPidXDOOD     param1,
                  PLobDataOD       param2, 
                  DKBlobOD         parent ) throws DKException, Exception;
                      
  public void del(boolean   nextCount,
                  DKPidXDOOD     param1,
                  Object    param2, 
                  DKBlobOD         parent ) throws DKException, Exception;
                      

  public void add(DKPidXDOOD param1, PLobDataOD param2) throws DKException, Exception;
  public void add(DKPidXDOOD param1, Object param2) throws DKException, Exception;
  public void add(String poolID, DKPidXDOOD param1, PLobDataOD param2) throws DKException, Exception;
  
  public void update(DKPidXDOOD param1, PLobDataOD param2) throws DKException, Exception;
  public void update(DKPidXDOOD param1, Object param2) throws DKException, Exception;
  public void update(String poolID, DKPidXDOOD param1, PLobDataOD param2) throws DKException, Exception;

  public void retrieve(DKPidXDOOD param1, 
                       PLobDataOD param2,
                       DKBlobOD     blob) throws DKException, Exception;
                       
  public void retrieve(String poolID,
                       DKPidXDOOD param1, 
                       PLobDataOD param2,
                       DKBlobOD     blob) throws DKException, Exception;
                  
  public String mimeType() throws DKException, Exception;
  /**
   * The size comes back as an int, so an implementer cannot report sizes beyond the int range
   * through this call.
   */
  public int getSize(DKPidXDOOD param1, PLobDataOD param2) throws DKException, Exception;

  public void setDatastore(dkDatastore datastore) throws DKException, Exception;
  public void setEntityId(long id) throws DKException, Exception;
}
