package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

/**
 * <p>
 * Model for custom server type
 * </p>
 *
 */
class FeCustomServerTypeModel extends FeModelBase
                              implements FeModelValidator
{
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";

    /** the server description value */
    private String serverDesc;
    /** the server ID value (datastore type) */
    private String serverID;
    /** the java class value (back-end-process java class) */
    private String javaClass;
    /** the C++ class value (back-end-process C++ class) */
    private String cppClass;
    /** the GUI class value */
    private String guiClass;
    /** whether this is a new server type */
    private boolean bNewType;
    //
    // Objects for communicating with data store
    //
    protected DKDatastoreFed dsFed;             // datastore object
    protected DKDatastoreAdminFed dsAdmin;      // administration object

    /**
     * <p>
     * Constructor.
     * Creates server model as new server (initializes all as blanks).
     * </p>
     *
     */
    public FeCustomServerTypeModel()
    {
        // The empty description makes setComponentsForType skip the lookup, so the model starts
        // with every field blank and is marked as a new type.
        super();
        bNewType = true;
        try
        {
            // getDK reports its own failures and does not rethrow them, so dsFed and dsAdmin can
            // still be null after this call.
            getDK();
            serverDesc = "";
            setComponentsForType(serverDesc);
        }
        catch ( Exception exc )
        {
            CsaDKExceptionHandler.handle(exc);
        }
    }

    /**
     * On any failure the error is reported and the fields keep their previous values, which are
     * null at construction.
     */
    private void getDK()
    {
        try
        {
            dsFed = FeConnectionManager.getDatastore();
            dsAdmin = FeConnectionManager.getDatastoreAdminFed();
        }
        catch(DKException exc)
        {
            CsaDKExceptionHandler.handle(exc);
        }
        catch(Exception exc)
        {
            CsaDKExceptionHandler.handle(exc);
        }
    }

    /**
     * <p>
     * Sets all of the component values for the server, given the server
     * description.
     * </p>
     *
     * @param serverDesc description of server
     */
    private void setComponentsForType(String serverDesc)
    {

        DKServerTypeDefFed curServer;

        boolean found = false;
        // A description that is blank after trimming skips the lookup and falls through to the
        // new-type branch. A null description throws NullPointerException.
        if (!serverDesc.trim().equals(""))
        {
            try
            {
                // The search stops at the first exact, case-sensitive match on description. If two
                // types share a description, the first one listed wins.
                for (dkIterator iter = dsAdmin.listServerTypes().createIterator(); iter.more() && !found; )
                {
                    curServer = (DKServerTypeDefFed) iter.next();
                    if (curServer.getDescription().equals(serverDesc))
                    {
                        this.serverDesc = curServer.getDescription();
                        this.serverID = curServer.getDatasttype();
                        this.javaClass = curServer.getJavaClass();
                        this.cppClass  = curServer.getCppClass();
                        this.guiClass  = curServer.getGuiClass();
                        found = true;
                        bNewType = false;
                    }
                }
            }
            catch(DKException exc)
            {
                CsaDKExceptionHandler.handle(exc);
            }
            catch ( Exception exc )
            {
                CsaDKExceptionHandler.handle(exc);
            }
        }
        // This branch also runs after a lookup exception. Here the description field is not
        // assigned and keeps its earlier value, because only a match copies it.
        if ( !found )
        {
            this.serverID = "";
            this.javaClass = "";
            this.cppClass  = "";
            this.guiClass = "";
            bNewType = true;
        }
        // Observers are notified whether or not a match was found.
        setChanged();
        notifyObservers();
    }

    /**
     * <p>
     * Retrieves the server description value.
     * </p>
     *
     * @return serverDesc server description
     */
    public String getServerDesc()
    {
        return serverDesc;
    }

    /**
     * <p>
     * Sets the server description value.
     * </p>
     *
     * @param serverDesc server description
     */
    public boolean setServerDesc(String serverDesc)
    {
        // Every setter stores its value even when it is invalid. The returned boolean is
        // validate() for the whole model, not just the field that changed.
        this.serverDesc = serverDesc;
        return validate();
    }

    /**
     * <p>
     * Retrieves the server ID value.
     * </p>
     *
     * @return serverID server ID
     */
    public String getServerID()
    {
        return serverID;
    }

    /**
     * <p>
     * Sets the server ID value.
     * </p>
     *
     * @param serverID server ID
     */
    public boolean setServerID(String serverID)
    {
        this.serverID = serverID;
        return validate();
    }

    /**
     * <p>
     * Retrieves the java class component value for the server
     * </p>
     *
     * @return value of java class
     */
    public String getJavaClass()
    {
        return javaClass;
    }

    /**
     * <p>
     * Sets the java class component value.
     * </p>
     *
     * @param javaClass the new java class value
     */
    public boolean setJavaClass(String javaClass)
    {
        this.javaClass = javaClass;
        return validate();
    }

    /**
     * <p>
     * Retrieves the C++ class component value for the server
     * </p>
     *
     * @return value of C++ class
     */
    public String getCppClass()
    {
        return cppClass;
    }

    /**
     * <p>
     * Sets the C++ class component value.
     * </p>
     *
     * @param cppClass the new C++ class value
     */
    public boolean setCppClass(String cppClass)
    {
        this.cppClass = cppClass;
        return validate();
    }

    /**
     * <p>
     * Retrieves the gui class component value for the server
     * </p>
     *
     * @return value of gui class
     */
    public String getGuiClass()
    {
        return guiClass;
    }

    /**
     * <p>
     * Sets the gui class component value.
     * </p>
     *
     * @param guiClass the new GUI class value
     */
    public boolean setGuiClass(String guiClass)
    {
        this.guiClass = guiClass;
        return validate();
    }

    /**
     * <p>
     * Check whether this is a new server type
     * </p>
     */
    public boolean isNewType()
    {
        return bNewType;
    }
    /**
     * This flag decides whether serverAction adds a new type or updates an existing one.
     */
    public void setNewType(boolean isNew)
    {
        bNewType = isNew;
    }



    /**
     * <p>
     * Check to be sure all values are valid.
     * </p>
     * @return true if all values are valid
     */
    public boolean isValid()
    {
        return validate();
    }

    /**
     * <p>
     * Do appropriate action for a server (add or update)
     * </p>
     */
    public void serverAction()
        throws DKException, Exception
    {
        // Only proceed when connected
        if ( dsFed != null && dsFed.isConnected() )
        {
            // serverAction does not call validate(), so blank values are sent as they are. The AX
            // class is always stored empty. When there is no connection the method returns without
            // storing anything.
            DKServerTypeDefFed newServer = new DKServerTypeDefFed ();
            newServer.setDescription(this.serverDesc);
            newServer.setDatasttype(this.serverID);
            newServer.setJavaClass(this.javaClass);
            newServer.setCppClass(this.cppClass);
            newServer.setAXClass("");
            newServer.setGuiClass(this.guiClass);
            if ( bNewType )
            {
                dsAdmin.addServerType(newServer);
            }
            else
            {
                dsAdmin.updateServerType(newServer);
            }
        }
    }

    /**
     * <p>
     * Checks to make sure all 5 fields have value.
     * <p>
     * @return true if all 5 values have values (not blank)
     * @return false if at least 1 value blank
     */
    public boolean validate()
    {
        // Only the trim test matters for each field: "  " has length 2 but trims to "", so it
        // fails. Any field set to null makes this method throw NullPointerException.
        if ( this.serverDesc.length() > 0 && !this.serverDesc.trim().equals("") &&
             this.serverID.length() > 0 && !this.serverID.trim().equals("") &&
             this.javaClass.length() > 0 && !this.javaClass.trim().equals("") &&
             this.cppClass.length() > 0 && !this.cppClass.trim().equals("") &&
             this.guiClass.length() > 0 && !this.guiClass.trim().equals("")  )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * <p>
     * returns a 6 line string for the attributes
     * </p>
     */
    public String toString()
    {
        // The result has six lines: a header plus five fields. guiClass appears under the label
        // "Dialog class".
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
