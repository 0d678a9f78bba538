/*
 * Holds the five string values of a server type definition, plus the flag that decides whether
 * storing adds a new definition or updates an existing one. The constructor fetches the datastore
 * and its admin object, then loads values by description through setComponentsForType. That method
 * fills the fields from a matching listed type or blanks them and marks the type new, then
 * notifies observers. Each setter returns validate, which requires all five values to contain
 * non-whitespace text. serverAction builds a definition from the current values and passes it to
 * the admin object's add or update method.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

class FeCustomServerTypeModel
   extends CsaModelBase
   implements CsaModelValidator
{
  private static final String copyright =
       "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

  private String serverDesc;
  private String serverID;
  private String javaClass;
  private String cppClass;
  private String guiClass;
  /**
   * Starts true and is cleared only when setComponentsForType finds a match or setNewType(false)
   * is called; serverAction reads it to choose add or update.
   */
  private boolean bNewType = true;

  /**
   * Both stay null if getDK fails; serverAction checks dsFed before using either.
   */
  protected DKDatastoreFed dsFed = null;
  protected DKDatastoreAdminFed dsAdmin = null;

  //-----------------------------------------------------------------------
  // Constructor
  //-----------------------------------------------------------------------
  public FeCustomServerTypeModel()
	{
    super();

    // With an empty description the lookup is skipped, so the other four values become empty
    // strings and the type is new. validate then returns false until every field is filled.
    try
    {
      getDK();
      serverDesc = "";
      setComponentsForType(serverDesc);
    }
    catch(Exception e)
    {
      CsaDKExceptionHandler.handle(e);
    }
  }

  //-----------------------------------------------------------------------
  // getDK
  //-----------------------------------------------------------------------
  private void getDK()
  {
    try
    {
      // The casts expect the connection manager to return the federated kinds. A failed fetch or
      // cast goes to the handler and leaves both fields null.
      dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
      dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
    }
    catch (DKException e)
    {
      CsaDKExceptionHandler.handle(e);
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle(e);
    }
  }

  //-----------------------------------------------------------------------
  // setComponentsForType
  //-----------------------------------------------------------------------
  private void setComponentsForType(String sType)
  {
    int bTypeFound = 0;

    // Only this emptiness test trims. The match below compares the untrimmed description exactly
    // and case-sensitively, so "Doc " does not match "Doc".
    if (!sType.trim().equals(""))
    {
      try
      {
        dkIterator iter = dsAdmin.listServerTypes().createIterator();
        // Stops at the first listed type whose description matches, copies its values and marks it
        // existing.
        while (iter.more() && (bTypeFound == 0))
        {
          DKServerTypeDefFed newServer = (DKServerTypeDefFed) iter.next();
          if (newServer.getDescription().equals(sType))
          {
            serverDesc = newServer.getDescription();
            serverID = newServer.getDatasttype();
            javaClass = newServer.getJavaClass();
            cppClass = newServer.getCppClass();
            guiClass = newServer.getGuiClass();
            bTypeFound = 1;
            bNewType = false;
          }
        }
      }
      catch (DKException e)
      {
        CsaDKExceptionHandler.handle(e);
      }
      catch (Exception e)
      {
        CsaDKExceptionHandler.handle(e);
      }
    }
    // Reached when the description is blank, no listed type matches, or listing threw. serverDesc
    // keeps its given value while the other four values are cleared.
    if (bTypeFound == 0)
    {
      serverID = "";
      javaClass = "";
      cppClass = "";
      guiClass = "";
      bNewType = true;
    }
    // setChanged must come first, or Observable's notifyObservers sends nothing.
    setChanged();
    notifyObservers();
  }

  //-----------------------------------------------------------------------
  // getServerDesc
  //-----------------------------------------------------------------------
  public String getServerDesc()
  {
    return serverDesc;
  }

  //-----------------------------------------------------------------------
  // setServerDesc
  //-----------------------------------------------------------------------
  public boolean setServerDesc(String serverDesc)
  {
    // Every setter stores its value and returns validate over all five fields; the dialog feeds
    // that result straight into its button state.
    this.serverDesc = serverDesc;
    return validate();
  }

  //-----------------------------------------------------------------------
  // getServerID
  //-----------------------------------------------------------------------
  public String getServerID()
  {
    return serverID;
  }

  //-----------------------------------------------------------------------
  // setServerID
  //-----------------------------------------------------------------------
  public boolean setServerID(String serverID)
  {
    this.serverID = serverID;
    return validate();
  }

  //-----------------------------------------------------------------------
  // getJavaClass
  //-----------------------------------------------------------------------
  public String getJavaClass()
  {
    return javaClass;
  }

  //-----------------------------------------------------------------------
  // setJavaClass
  //-----------------------------------------------------------------------
  public boolean setJavaClass(String javaClass)
  {
    this.javaClass = javaClass;
    return validate();
  }

  //-----------------------------------------------------------------------
  // getCppClass
  //-----------------------------------------------------------------------
  public String getCppClass()
  {
    return cppClass;
  }

  //-----------------------------------------------------------------------
  // setCppClass
  //-----------------------------------------------------------------------
  public boolean setCppClass(String cppClass)
  {
    this.cppClass = cppClass;
    return validate();
  }

  //-----------------------------------------------------------------------
  // getGuiClass
  //-----------------------------------------------------------------------
  public String getGuiClass()
  {
    return guiClass;
  }

  //-----------------------------------------------------------------------
  // setGuiClass
  //-----------------------------------------------------------------------
  public boolean setGuiClass(String guiClass)
  {
    this.guiClass = guiClass;
    return validate();
  }

  //-----------------------------------------------------------------------
  // isNewType
  //-----------------------------------------------------------------------
  public boolean isNewType()
  {
    return bNewType;
  }

  //-----------------------------------------------------------------------
  // setNewType
  //-----------------------------------------------------------------------
  public void setNewType(boolean bNewType)
  {
    this.bNewType = bNewType;
  }

  //-----------------------------------------------------------------------
  // isValid
  //-----------------------------------------------------------------------
  public boolean isValid()
  {
    return validate();
	}

  //-----------------------------------------------------------------------
  // serverAction
  //-----------------------------------------------------------------------
  public void serverAction() throws DKException, Exception
  {
    // With no datastore or a disconnected one, the method returns without storing and without
    // throwing.
    if ((dsFed != null) && dsFed.isConnected())
    {
      DKServerTypeDefFed newServer = new DKServerTypeDefFed();
      newServer.setDescription(serverDesc);
      newServer.setDatasttype(serverID);
      newServer.setJavaClass(javaClass);
      newServer.setCppClass(cppClass);
      // The AX class is always stored as an empty string; the model keeps no value for it.
      newServer.setAXClass("");
      newServer.setGuiClass(guiClass);

      // The dialog's Apply clears this flag after a successful add, so later stores become
      // updates.
      if (bNewType == true)
      {
        // add new server type
        dsAdmin.addServerType(newServer);
      }
      else
      {
        // update existing server type
        dsAdmin.updateServerType(newServer);
      }
    }
  }

  //-----------------------------------------------------------------------
  // validate
  //-----------------------------------------------------------------------
  public boolean validate()
  {
    // A value passes only if it has a character other than whitespace, so "" and "  " both fail.
    // The constructor leaves all five values non-null, and the dialog passes getText results.
    if ((serverDesc.length() > 0) && !serverDesc.trim().equals("") &&
        (serverID.length() > 0) && !serverID.trim().equals("") &&
        (javaClass.length() > 0) && !javaClass.trim().equals("") &&
        (cppClass.length() > 0) && !cppClass.trim().equals("") &&
        (guiClass.length() > 0) && !guiClass.trim().equals(""))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  //-----------------------------------------------------------------------
  // toString
  //-----------------------------------------------------------------------
  public String toString()
  {
    // Builds a five-line labeled summary, one value per line, with no trailing newline.
    StringBuffer buf = new StringBuffer("Server Type Definition:");
    buf.append("\n");
    buf.append("Description: " + serverDesc);
    buf.append("\n");
    buf.append("ID: " + serverID);
    buf.append("\n");
    buf.append("Java class: " + javaClass);
    buf.append("\n");
    buf.append("C++ class: " + cppClass);
    buf.append("\n");
    buf.append("Dialog class: " + guiClass);
    return buf.toString();
  }
}
