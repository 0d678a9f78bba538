/*
 * Declares listing (all, or by name) plus adding, updating and deleting of dkContentDef objects
 * for a dkExtension; listings come back as dkCollection, and every method may throw DKException or
 * Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PContentExtDL extends dkExtension
{
  public dkCollection listContentDef()
  throws DKException,Exception;

  public dkCollection listContentDef( String contentDefName )
  throws DKException,Exception;

  public void addContentDef( dkContentDef contentDefToAdd )
  throws DKException,Exception;

  public void updateContentDef( dkContentDef contentDefToUpdate )
  throws DKException,Exception;

  public void deleteContentDef( dkContentDef contentDefToDelete )
  throws DKException,Exception;

}
