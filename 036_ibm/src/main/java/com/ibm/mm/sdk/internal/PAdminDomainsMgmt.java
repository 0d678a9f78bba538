/*
 * Declares an extension contract for admin domain definitions: listing them as a collection or as
 * names, adding, deleting, updating, retrieving one by name, and mapping between an int ID and a
 * name.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PAdminDomainsMgmt extends dkExtension {

  public dkCollection listAdminDomains() throws DKException, Exception;

  public String[] listAdminDomainNames() throws DKException, Exception;

  /**
   * Declares DKAlreadyExistException, so a duplicate definition surfaces as that exception.
   */
  public void add(dkAdminDomainDef dkdlAdminDomain) throws DKAlreadyExistException, DKException,
        Exception;

  /**
   * Declares DKNotExistException for a name with no matching domain.
   */
  public void del(String dkDomainName) throws DKNotExistException, DKException, Exception;

  public void update(dkAdminDomainDef dkdlAdminDomain) throws DKNotExistException, DKException,
        Exception;

  public dkAdminDomainDef retrieve(String dkDomainName) throws DKNotExistException, DKException,
        Exception;

  /**
   * Unlike retrieve, this and getIDfromName declare no DKNotExistException.
   */
  public String retrieveName(int projectID) throws DKException, Exception;

  public int getIDfromName(String projectName) throws DKException, Exception;

}
