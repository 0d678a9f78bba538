/*
 * Only the datastore reference works here: setDatastore stores it and getDatastore returns it. The
 * name, description and access-data setters and every persistence method throw DKUsageError. The
 * getters return fixed values. The name passed to the two-argument constructor is stored but never
 * read back, because getName and getDescription return an empty string and getAccessData returns
 * null whatever the fields hold. Because the datastore field is transient, deserialized copies
 * have a null datastore.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* DKAccessControlListV4 represents access control list and related
* information on the backend VisualInfo system. Its setters and
* data access methods are not supported.
*
*/

public class DKAccessControlListV4 implements DKConstantV4, DKMessageIdV4, Serializable
{

  /**
   * Transient, so it is not serialized and reads back as null after deserialization.
   */
  private transient dkDatastore _ds;
  private String _name;
  private String _description;
  private dkCollection _access_data;

  public DKAccessControlListV4(dkDatastore datastore, String name)
  {
    _ds          = datastore;
    _name        = name;
    _description = null;
    _access_data = null;
  }
  
  public DKAccessControlListV4()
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
  
  /**
   * Throws without touching _name. The message is message 341 followed by the runtime class name
   * and method name, built the same way in the other unsupported methods below.
   */
  public void setName(String id) throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".setName() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  public void setDescription(String desc) throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".setDescription() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  public void setAccessData(dkCollection datal) throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".setAccessDat() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  /**
   * Returns an empty string, not null, even when a name was passed to the constructor.
   */
  public String getName()
  {
    return "";
  }

  public String getDescription()
  {
    return "";
  }

  /**
   * Returns null rather than an empty collection, so callers that iterate the result must check
   * for null first.
   */
  public dkCollection getAccessData()
  {
    return null;
  }

  public void retrieve() throws DKException, Exception 
  {
    String errmsg = getClass().getName() + ".retrieve() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void add() throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".add() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void update() throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".update() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }
  
  public void del() throws DKException, Exception
  {
    String errmsg = getClass().getName() + ".del() ";

    throw new DKUsageError(DKMessage.getMessage(341) + errmsg, 341);
  }

  /**
   * Drops the datastore reference when the object is finalized.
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
