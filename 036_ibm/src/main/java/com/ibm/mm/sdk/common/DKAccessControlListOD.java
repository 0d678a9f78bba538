/*
 * Holds a datastore reference plus a name, description and collection of access data for one
 * access control list. The setters and getters store and return values unchanged and do no
 * validation. The persistence methods retrieve, add, update and del do no backend work; each
 * throws DKUsageError instead. Because the datastore field is transient, a deserialized instance
 * comes back with a null datastore and needs setDatastore before use.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* DKAccessControlListOD represents ACLs and related information on
* the backend OnDemand system.
*/

public class DKAccessControlListOD implements DKConstantOD, DKMessageIdOD, Serializable
{

  /**
   * Transient, so Java serialization skips it; the other three fields are serialized.
   */
  private transient dkDatastore _ds;
  private String _name;
  private String _description;
  private dkCollection _access_data;

  public DKAccessControlListOD(dkDatastore datastore, String name)
  {
    _ds          = datastore;
    _name        = name;
    _description = null;
    _access_data = null;
  }
  
  /**
   * Leaves every field null; callers fill them through the setters.
   */
  public DKAccessControlListOD()
  {
    _ds          = null;
    _name        = null;
    _description = null;
    _access_data = null;
  }

  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  public dkDatastore getDatastore()
  {
    return _ds;
  }
  
  public void setName(String id)
  {
    _name = id;
  }

  public void setDescription(String desc)
  {
    _description = desc;
  }

  public void setAccessData(dkCollection data)
  {
    _access_data = data;
  }

  public String getName()
  {
    return _name;
  }

  public String getDescription()
  {
    return _description;
  }

  public dkCollection getAccessData()
  {
    return _access_data;
  }

  /**
   * Appends a suffix built from the runtime class name, so a subclass reports its own name, to
   * message 341, e.g. "...DKAccessControlListOD.retrieve() ". Add, update and del follow the same
   * pattern.
   */
  public void retrieve()
    throws DKException, Exception 
  {
    String errmsg = getClass().getName() + ".retrieve() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void add()
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".add() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void update()
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".update() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void del()
    throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".del() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  /**
   * Drops the datastore reference when the object is finalized; no other field is cleared.
   */
  protected void finalize()
  {
     _ds      = null;
  }


  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
