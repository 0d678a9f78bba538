package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.server.DKDatastoreICM;

/**
 * DKFactoryICM construct objects specific to the
 * DB2 Content Manager Library Server API.
 * DKFactoryICM constructs core and advanced data object classes.
 *
 * <p>
 * <ul>
 * <li>DKTextICM - enterprise text
 * <li>DKImageICM - image part
 * <li>DKLobICM - generic BLOB part
 * <li>DKStreamICM - generic stream part
 * <li>DKVideoStreamICM - video and audio stream part
 * <li>DKDDO - data descriptor object
 * </ul>
 * <p>
 */

public class DKFactoryICM
                                             implements
                                             dkFactory,
                                             DKConstantICM

{
  private static final String copyright = "\n\nLicensed Materials - Property of Northwind\nNorthwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Northwind 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind.\n\n"; //$NON-NLS-1$

  // variables
  private DKDatastoreICM _ds = null;

  private String _infoGroup = ""; //$NON-NLS-1$
  private String _infoName = ""; //$NON-NLS-1$

  /**
   * Construct an empty factory to build specific classes for
   * DB2 Content Manager Library Server API.
   */

  public DKFactoryICM()
  {
  }

  /**
   * Construct a factory to build specific classes for
   * DB2 Content Manager Library Server API.
   *
   *@param obj - active datastore where the objects will interact.
   *@exception DKUsageError if <code>obj</code> is null.
   */
  public DKFactoryICM(DKDatastoreICM obj)
      throws DKUsageError
  {
    // call the super first
    super();
    // check for a null(not specified) parameter
    if (obj == null)
    {
      // throw a StoreUsage exception
      throw new DKUsageError(DKMessage.getMessage(458)
                              +this.getClass().getName()+
                              ".createFactory(obj)",458); //$NON-NLS-1$
    }
    // This is the only place _ds gets set. A factory made with the no-arg constructor keeps a null
    // datastore, so createObject(String) on it always throws usage error 458.
    _ds = obj;

  }

  /**
   * Get the specific implementation's identifier.
   *
   * @return <tt>"ICM"</tt> - Enterprise Data
   * Management Data Store implementation
   */
  public String type()
  {
    return "ICM"; //$NON-NLS-1$
  }

  /**
   * Create an object that implements the dkResource component.
   *
   * <ul>
   * <li> DKLobICM - base class for generic Lob parts
   * <li> DKTextICM - text object
   * <li> DKImageICM - image object
   * <li> DKStreamICM - generic import/export object
   * <li> DKVideoStreamICM - video and audio object
   * <li> Custom enterprise connector - user extended class
   * </ul>
   *
   *@param classStr the type of class to create. During factory construction
   * a datastore reference was provide and is then supplied to the connector.
   *@return The constructed classStr interface instance.
   *@exception DKException Base level exception.
   *@exception Exception Java base level exception.
   */

  public Object createObject(String classStr)
      throws DKException,Exception
  {
      // define the return value
      Object obj = null;

      // Every part built below is bound to the datastore, so fail before creating anything when
      // there is none. Error 458 is the same one the constructor reports for a null datastore.
      if (_ds == null)
      {
          // throw a StoreUsage exception
          throw new DKUsageError((DKMessage.getMessage(458)
                                  +this.getClass().getName()+
                                  ".createFactory(obj)"),458); //$NON-NLS-1$
      }

      // Known part names match case-insensitively, in short or fully qualified form; "dklobicm"
      // builds a DKLobICM. Any other name goes to Class.forName, which is case-sensitive and needs
      // the fully qualified name. A null classStr matches nothing here and fails in Class.forName.
      if ("DKLobICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
         || "com.ibm.mm.sdk.common.DKLobICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
      {
          obj = (dkResource)(new DKLobICM(_ds));
      }
      else if ("DKTextICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
         || "com.ibm.mm.sdk.common.DKTextICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
      {
          obj = (dkResource)(new DKTextICM(_ds));
      }
      else if ("DKImageICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
         || "com.ibm.mm.sdk.common.DKImageICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
      {
          obj = (dkResource)(new DKImageICM(_ds));
      }
      else if ("DKStreamICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
              || "com.ibm.mm.sdk.common.DKStreamICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
      {
          obj = (dkResource)(new DKStreamICM(_ds));
      }
      else if ("DKVideoStreamICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
              || "com.ibm.mm.sdk.common.DKVideoStreamICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
      {
          obj = (dkResource)(new DKVideoStreamICM(_ds));
      }
      else
      {
          // load the class by name and bind it to the datastore
          obj = (dkResource)(Class.forName(classStr).newInstance());
          ((dkResource)obj).setDatastore(_ds);
      }

      // Known parts receive the datastore through their constructor and custom classes through
      // setDatastore, so the result is always bound to _ds. A custom class needs a public no-arg
      // constructor and must implement dkResource, or the cast fails before setDatastore runs.
      return obj;
  }

  /**
   * Accepts DKLobICM objects; any other object is not supported.
   *
   *@param obj the object to check.
   *@exception DKException Base level exception.
   *@exception Exception Java base level exception.
   */
  public void setObject(Object obj)
      throws DKException,Exception
  {
    // A null obj fails this check and gets usage error 341.
    if (obj instanceof DKLobICM)
    {
        // The accepted object is neither stored nor changed.
        return;
    }

    // throw a StoreUsage exception
    throw new DKUsageError((DKMessage.getMessage(341)
                            +this.getClass().getName()+
                            ".setObject(obj)"),341); //$NON-NLS-1$
  }

  /**
   * Not supported; always throws a DKUsageError.
   */

  public Object createObject(String classStr,String pidStr)
      throws DKException
  {
    // throw a StoreUsage exception
    throw new DKUsageError((DKMessage.getMessage(341)
                            +this.getClass().getName()+
                            ".createObject("+pidStr+")"),341); //$NON-NLS-1$
  }

  /**
   * Not supported; always throws a DKUsageError.
   */

  public void recycleObject(Object obj)
      throws DKException
  {
    // throw a StoreUsage exception
    throw new DKUsageError((DKMessage.getMessage(341)
                            +this.getClass().getName()+
                            ".createFactory(obj)"),341); //$NON-NLS-1$
  }

  /**
   * Create a data object and set an empty DKPidICM on it.
   *
   * <ul>
   * <br>
   * Implementation provided for the following types
   * <li> DKDDO - data descriptor object, metadata that describes parts
   * <li> DKLobICM - base class for generic Lob parts
   * <li> DKTextICM - text object
   * <li> DKImageICM - image object
   * <li> DKStreamICM - generic import/export object
   * <li> DKVideoStreamICM - video and audio object
   * <li> Custom enterprise connector - user extended class
   * </ul>
   *
   *@param classStr the type of class object to return.
   *@param nvl not used.
   *@return The constructed classStr interface instance.
   *@exception DKException Base level exception.
   *@exception Exception Java base level exception.
   */

  public Object createObject(String classStr,DKNVPair[] nvl)
      throws DKException,Exception
  {
    // define the return value
    Object obj = null;

    // No datastore is needed or checked here, so this works on a factory built with the no-arg
    // constructor. The objects are created unbound.
    if ("DKDDO".equalsIgnoreCase(classStr) //$NON-NLS-1$
        || "com.ibm.mm.sdk.common.DKDDO".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
      obj = new DKDDO();
    }
    else if ("DKLobICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
        || "com.ibm.mm.sdk.common.DKLobICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
      obj = new DKLobICM();
    }
    else if ("DKTextICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
        || "com.ibm.mm.sdk.common.DKTextICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
      obj = new DKTextICM();
    }
    else if ("DKImageICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
         || "com.ibm.mm.sdk.common.DKImageICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
      obj = new DKImageICM();
    }
    else if ("DKStreamICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
            || "com.ibm.mm.sdk.common.DKStreamICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
        obj = new DKStreamICM();
    }
    else if ("DKVideoStreamICM".equalsIgnoreCase(classStr) //$NON-NLS-1$
            || "com.ibm.mm.sdk.common.DKVideoStreamICM".equalsIgnoreCase(classStr)) //$NON-NLS-1$
    {
        obj = new DKVideoStreamICM();
    }
    else
    {
      // load the class by name
      obj = Class.forName(classStr).newInstance();
    }

    // set the pid object for all cases.
    DKDDO tmpObj = (DKDDO)obj;
    // The cast above requires every created class, custom ones included, to be a DKDDO; otherwise
    // a ClassCastException is thrown before any pid is set. The fresh DKPidICM replaces whatever
    // pid the constructor set. Later getPidICMObject calls therefore find a DKPidICM and edit it
    // in place.
    DKPidICM pidObj = new DKPidICM();
    tmpObj.setPidObject(pidObj);

    return obj;
  }

  /**
   * Not supported; always throws a DKUsageError.
   */

  public Object createObject(String classStr,String pidStr,DKNVPair[] nvl)
      throws DKException,Exception
  {
    // throw a StoreUsage exception
    throw new DKUsageError((DKMessage.getMessage(341)
                            +this.getClass().getName()+
                            ".createFactory(obj)"),341); //$NON-NLS-1$
  }

  /**
   * Initializes an object created by createObject(...) with the values
   * from the <code>nvl</code>. For a DKLobICM (or subclass) the pid,
   * content, mime type, third party and part information are set; for any
   * other DKDDO only the pid values are set. Other objects and a null
   * <code>nvl</code> are left as they are.
   *<br>
   * Methods which initializes the object:<ul>
   * <li><code>DKLobICM.setContent(byte[])</code> as "xdoContent".
   * <li><code>DKLobICM.setContentFromClientFile(String)</code> as "xdoContentFromClientFile".
   * <li><code>DKLobICM.setThirdPartyHostname(String)</code> as "hostName".
   * <li><code>DKLobICM.setThirdPartyUserid(String)</code> as "user".
   * <li><code>DKLobICM.setThirdPartyPassword(String)</code> as "password".
   * <li><code>DKLobICM.setThirdPartyPort(Integer)</code> as "port".
   * <li><code>DKLobICM.setPartNumber(Integer)</code> as "partNumber".
   * <li><code>DKLobICM.setMimeType(String)</code> as "mimeType".
   * <li><code>DKPidICM.setObjectType(String)</code> as "objectType".
   *</ul>
   *@exception DKException Base level exception.
   *@exception Exception Java base level exception.
   */

  public void setObject(Object object,DKNVPair[] nvl)
      throws DKException,Exception
  {
    DKLobICM obj = null;
    DKDDO objTemp = null;
    DKPidICM pidObj = null;
    // a part object also gets its content and part information
    // from the <nvl>, a plain DKDDO only its pid values
    if (object instanceof DKLobICM) {
         // Every branch stores the same reference, typed as DKLobICM. Only DKLobICM methods are
         // called on it later.
         if (object instanceof DKTextICM) {
           obj = (DKTextICM)object;
        }
        else if (object instanceof DKImageICM) {
          obj = (DKImageICM)object;
        }
        else if (object instanceof DKStreamICM) {
            obj = (DKStreamICM)object;
        }
        else if (object instanceof DKVideoStreamICM) {
            obj = (DKVideoStreamICM)object;
        }
        else {
         obj = (DKLobICM)object;
      }
    }
    else if (object instanceof DKDDO) {
        objTemp = (DKDDO)object;
    }
    String infoGroup = null;
    String infoName = null;
    int iTemp = 0;

    // A null object also ends up here.
    if (obj == null && objTemp == null ) {
        // neither a part nor a DKDDO, nothing to initialize
        return;
    }

    // nothing to set without a list
    if ( null == nvl ) {
      return;
    }

    // Entries apply in array order, and a later entry for the same name overwrites an earlier one.
    // Order matters for "idPosition" before "idValue", and for "infoGroup" and "infoName" before
    // "infoValue". Each value must have the type its cast expects, or a ClassCastException is
    // thrown.
    for (int i=0; i < nvl.length; i++) {

      if ("pidString".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // replace the pid object with one built from the pid string
          if (obj != null) {
              // This replaces the whole pid, dropping dsType, dsName, objectType and idValue
              // entries applied before it. Put "pidString" first in the list.
              obj.setPidObject(new DKPidICM((String)nvl[i].getValue()));
          } else {
              objTemp.setPidObject(new DKPidICM((String) nvl[i].getValue()));
          }
      }
      else if ("dsType".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // getPidICMObject returns a copy when the pid is not a DKPidICM. Writing the pid back is
          // what makes the change stick in that case.
          if (obj != null) {
              // first, get the pid object
              pidObj = getPidICMObject(obj);
              // then, set the member
              pidObj.setDatastoreType((String) nvl[i].getValue());
              // finally, set back the updated member
              obj.setPidObject(pidObj);
          } else {
              pidObj = getPidICMObject(objTemp);
              // then, set the member
              pidObj.setDatastoreType((String) nvl[i].getValue());
              // finally, set back the updated member
              objTemp.setPidObject(pidObj);
          }
      }
      else if ("dsName".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          if (obj != null) {
              // first, get the pid object
              pidObj = getPidICMObject(obj);
              // then, set the member
              pidObj.setDatastoreName((String) nvl[i].getValue());
              // finally, set back the updated member
              obj.setPidObject(pidObj);
          } else {
              pidObj = getPidICMObject(objTemp);
              // then, set the member
              pidObj.setDatastoreName((String) nvl[i].getValue());
              // finally, set back the updated member
              objTemp.setPidObject(pidObj);
          }
      }
      else if ("objectType".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          if (obj != null) {
              // first, get the pid object
              pidObj = getPidICMObject(obj);
              // then, set the member
              pidObj.setObjectType((String) nvl[i].getValue());
              // finally, set back the updated member
              obj.setPidObject(pidObj);
          } else {
              pidObj = getPidICMObject(objTemp);
              // then, set the member
              pidObj.setObjectType((String) nvl[i].getValue());
              // finally, set back the updated member
              objTemp.setPidObject(pidObj);
          }
      }
      else if ("idPosition".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // position in the pid's id strings used by the following "idValue" entries
          iTemp = Integer.parseInt((String)nvl[i].getValue(), 10);
      }
      else if ("idValue".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // only applied once a non-zero "idPosition" was given
          if (iTemp != 0) {
              // iTemp keeps its value until the next "idPosition". Several "idValue" entries after
              // one position all write that same position, and the last one wins. A non-numeric
              // "idPosition" throws a NumberFormatException.
              if (obj != null) {
                  // first, get the pid object
                  pidObj = getPidICMObject(obj);
                  // then, set the member
                  pidObj.setIdString(iTemp, (String) nvl[i].getValue());
                  // finally, set back the updated member
                  obj.setPidObject(pidObj);
              } else {
                  pidObj = getPidICMObject(objTemp);
                  // then, set the member
                  pidObj.setIdString(iTemp, (String) nvl[i].getValue());
                  // finally, set back the updated member
                  objTemp.setPidObject(pidObj);
              }
          }
      }
      else if ("mimeType".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // Part-only entries are silently skipped for a plain DKDDO.
          if (obj != null) {
              obj.setMimeType((String) nvl[i].getValue());
          }
      }
      else if ("xdoContent".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          if (obj != null) {
              // The value must be a byte[], not a String.
              obj.setContent((byte[])nvl[i].getValue());
          }
      }
      else if ("xdoContentFromClientFile".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          if (obj != null) {
              obj.setContentFromClientFile((String) nvl[i].getValue());
          }
      }
      else if ("infoGroup".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          // Kept until the next "infoGroup", so one group can serve several "infoName"/"infoValue"
          // pairs.
          infoGroup = (String) nvl[i].getValue();
      }
      else if ("infoName".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          infoName = (String) nvl[i].getValue();
      }
      // the value applies to the last given "infoGroup" and "infoName"
      else if ("infoValue".equalsIgnoreCase(nvl[i].getName())) { //$NON-NLS-1$
          if (obj != null) {
              // "infoGroup" and "infoName" must both appear earlier in the list; while either is
              // still null this comparison throws a NullPointerException. Unknown groups and names
              // are ignored.
              if (infoGroup.equalsIgnoreCase("thirdPartyInfo")) { //$NON-NLS-1$
                  if (infoName.equalsIgnoreCase("hostName")) { //$NON-NLS-1$
                      obj.setThirdPartyHostname((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("inputProtocol")) { //$NON-NLS-1$
                      obj.setInputProtocol((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("user")) { //$NON-NLS-1$
                      obj.setThirdPartyUserid((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("password")) { //$NON-NLS-1$
                      obj.setThirdPartyPassword((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("fileName")) { //$NON-NLS-1$
                      obj.setInputFilename((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("filePath")) { //$NON-NLS-1$
                      obj.setInputFilepath((String) nvl[i].getValue());
                  }
                  else if (infoName.equalsIgnoreCase("port")) { //$NON-NLS-1$
                      // The value is a decimal string, e.g. "8080" gives 8080. Non-numeric text
                      // throws a NumberFormatException.
                      obj.setThirdPartyPort(new Integer((String) nvl[i].getValue()));
                  }
                  else if (infoName.equalsIgnoreCase("length")) { //$NON-NLS-1$
                      obj.setInputContentlength(new Integer((String) nvl[i].getValue()));
                  }
                  else if (infoName.equalsIgnoreCase("fileList")) { //$NON-NLS-1$
                      obj.setInputFilelist((String) nvl[i].getValue());
                  }
              }
              else if (infoGroup.equalsIgnoreCase("partsInfo")) { //$NON-NLS-1$
                  if (infoName.equalsIgnoreCase("partNumber")) { //$NON-NLS-1$
                      // Parsed the same way as "port"; e.g. "1" gives part number 1.
                      obj.setPartNumber(new Integer((String) nvl[i].getValue()));
                  }
              }
          }
      }
      // ignore else
    }
  }

  /**
   * Copy the content from a <code>DKPid</code> object to a
   * new <code>DKPidICM</code> object.
   *@param pid the <code>DKPid</code> object to copy from, may be null.
   *@return the new <code>DKPidICM</code> object.
   */
  private DKPidICM copyPid2PidICM(DKPid pid)
  {
      // define the return value
      DKPidICM pidICM = null;

      // create a new object
      pidICM = new DKPidICM();
      // A null pid yields an empty DKPidICM.
      if (pid != null) {
          // set to pidICM the values from the incoming pid
          pidICM.setDatastoreType(pid.getDatastoreType());
          pidICM.setDatastoreName(pid.getDatastoreName());
          // Only these three values are carried over to the new pid.
          pidICM.setObjectType(pid.getObjectType());
      }
      // return
      return pidICM;
  }

  /**
   * Get the pid of a DKDDO as a DKPidICM; a pid of another type is
   * copied into a new DKPidICM.
   *@param obj to get the pid object from.
   *@return <code>pidICM</code> the pidICM object.
   */
  private DKPidICM getPidICMObject(DKDDO obj) {
      // define the return value
      DKPidICM pidObj = null;

      // A DKPidICM is returned as the same object, so changes to it alter the DDO's pid directly;
      // any other pid is copied.
      if (obj.getPidObject() instanceof DKPidICM) {
        pidObj = (DKPidICM) obj.getPidObject();
      } else {
        pidObj = copyPid2PidICM(obj.getPidObject());
      }

      // return
      return pidObj;
  }
}
