/*
 * Declares extension operations for content definitions: adding, updating and deleting a
 * dkContentDef, and listing definitions either all together or for one content class name, each
 * list returned as a dkCollection.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PContentExtDL extends dkExtension 
{
  public void addContentDef(dkContentDef def) throws DKException,Exception;
  public void updateContentDef(dkContentDef def) throws DKException,Exception;
  public void deleteContentDef(dkContentDef def) throws DKException,Exception;
  public dkCollection listContentDef() throws DKException,Exception;
  public dkCollection listContentDef(String contentClassName) 
					throws DKException,Exception;

}
