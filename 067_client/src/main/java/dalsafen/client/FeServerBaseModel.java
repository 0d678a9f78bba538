package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerDefBase;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.lang.reflect.Constructor;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/*********************************************************
 *  DESCRIPTION:   This class manages model information for
 *                 a server definition and hands the
 *                 server-specific part to an
 *                 FeServerDefBase subclass.
 ********************************************************/
public class FeServerBaseModel extends FeModelBase
                               implements FeModelValidator,
                                          FeConstants,
                                          Observer
{
   /**
    * The string fields start as "" so toString and verifyCommonComponents can run before any
    * server data is loaded. The arrays below stay null until getDK fills them.
    */
   private static final String copyright = 
   "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
   "(c) Copyright Examplesoft 1998, 1999.\n" +
   "Licensed Materials - Property of Examplesoft\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Examplesoft";
   private String serverName = "";            // server name
   private String serverDesc = "";            // server description
   private String javaClass = "";             // client JAVA class
   private String cppClass = "";              // client cpp class
   private String thisServerType = "";        // server type
   private String connectStr = "";            // backend connect string
   private String initializationStr = "";     // initialization string
   private String[] serverList;               // list of backend server names
   private String[] associatedServerList;     // list of associated server names
   private String[] newAssocServerList;       // new list of associated server names
   private String[] serverTypes;              // backend server types
   private String[] serverTypeDescriptions;   // description of backend server types

   /**
    * Set only by setupSSInfo. setServerName, serverAction and update call through it, so each
    * needs setupSSInfo to have succeeded first; validate reports invalid while it is null. After
    * the no-arg constructor, or after a failed class lookup, it is null.
    */
   private FeServerDefBase ssDef;             // appropriate FeServerDefBase subclass
   
   protected DKDatastoreFed dsFed;            // federated datastore object
   protected DKDatastoreAdminFed dsAdmin;     // backend system administration object
   protected DKServerMapDefFed dkSrv;         // server-specific standard properties
   
   /**
    * Chooses addServer over updateServer in serverAction. Only the no-arg constructor and
    * setNewServer set it.
    */
   private boolean bNewServer = false;   
   /**
    * verifyCommonComponents reports invalid until this is true. The constructors set it last, so
    * the validate calls made by setters during construction all return false. The no-arg
    * constructor never sets it.
    */
   private boolean bInit = false;

   /********************************************************
   *  Constructor used for new server creation.
   *****************************************************/
   public FeServerBaseModel()
   {
     // Only the flag is set here. No DK objects are fetched and ssDef stays null.
     bNewServer = true;
   }

   /********************************************************
   *  Constructor used for new server creation.
   *****************************************************/
   public FeServerBaseModel(DKServerTypeDefFed dkServerTypeDefFed)
   {
      // getDK must run before setupSSInfo, which reads dsAdmin and passes the fetched lists to the
      // server-specific constructor. serverName is still "" here, so associated servers are listed
      // for the empty name.
      getDK();
      dkSrv      = new DKServerMapDefFed();
      javaClass  = dkServerTypeDefFed.getJavaClass();
      cppClass   = dkServerTypeDefFed.getCppClass();
      // The type must be known before setupSSInfo, which looks up the GUI class by it.
      thisServerType  = dkServerTypeDefFed.getDatasttype();
      setupSSInfo();
      // Set after setup so that validation stays false while the object is being built.
      bInit = true;
   }

   /********************************************************
   *  Constructor used for existing server modification.
   *****************************************************/
   public FeServerBaseModel(String srvName)
   {
      try
      {
         // Assigned before getDK, which lists the associated servers of this name.
         serverName = srvName;
         getDK();
         // dkSrv must be loaded before initCommonComponents copies its values.
         dkSrv = dsAdmin.getServer(serverName);
         // Must precede setupSSInfo. It sets thisServerType, which is used for the GUI class
         // lookup, and the connect and initialization strings passed to the server-specific
         // constructor.
         initCommonComponents();
         setupSSInfo();
         // Runs after setupSSInfo because it forwards the name to ssDef. If no ssDef was created,
         // this throws and lands in the catch below.
         setServerName(srvName);
      }
      catch(Exception exception)
      {
         // exception possible from dsAdmin.getServer(serverName)
         // exception possible from setupSSInfo()
         // exception possible from setServerName(srvName)
         CsaDKExceptionHandler.handle(exception);
      }
      // Set even when the try block failed part way.
      bInit = true;
  }

   /********************************************************
   *  Obtain appropriate DK objects.
   *****************************************************/
   private void getDK()
   {
      try
      {
         dsFed               = FeConnectionManager.getDatastore();
         dsAdmin            = FeConnectionManager.getDatastoreAdminFed();
         serverList         = dsAdmin.listServerNames();
         serverTypes        = dsAdmin.listServerTypeNames();
         // For a new server, serverName is "" at this point.
         associatedServerList  = dsAdmin.listAssocBackendServerNames(serverName);
         dkCollection coll  = dsAdmin.listServerTypes();
         // populate serverTypeDescriptions for list display...
         if(coll.cardinality() > 0)
         {
            // Sized from cardinality, and the counter assumes the iterator yields no more elements
            // than that. If the collection is empty, this array stays null.
            serverTypeDescriptions = new String[coll.cardinality()];
            int counter = 0;
            dkIterator iterator = coll.createIterator();
            
            // loop through the server types to grab just the description
            while(iterator.more())
            {
               // Every element of listServerTypes is treated as a DKServerTypeDefFed. Another type
               // raises ClassCastException, which the generic catch handles.
               DKServerTypeDefFed dsTypeDefFed = (DKServerTypeDefFed)iterator.next();
               serverTypeDescriptions[counter++] = dsTypeDefFed.getDescription();
            }
         }
      }
      catch(DKException dke)
      {
         // exception possible from dsAdmin.listServerNames();
         // exception possible from dsAdmin.listServerTypeNames();
         // exception possible from dsAdmin.listAssocBackendServerNames(serverName);
         // exception possible from dsAdmin.listServerTypes();
         CsaDKExceptionHandler.handle(dke);
      }
      catch(Exception exception)
      {
         // exception possible from complete try block
         // should be avoided, in this case, as only the possible DKException
         // should be raised
         CsaDKExceptionHandler.handle(exception);
      }
   }

   /********************************************************
   *  Obtain the server-specific class defined for this definition.
   *  If none is found, use the default class.
   *****************************************************/
   private void setupSSInfo()
   {
      try
      {
         // Stays "" when the user declines the default class, and then no ssDef is created.
         String serverClassName = "";

         DKServerTypeDefFed dkServerTypeDefFed = dsAdmin.getServerType(thisServerType);

         // if there is no server definition class, prompt user to
         // use default class to populate server information.
         if (dkServerTypeDefFed.getGuiClass().equals(""))
         {
            // 12 is the YES result of the dialog. Any other answer leaves serverClassName empty.
            if(useDefaultClass(dkServerTypeDefFed.getDescription()) == 12)   // YES
            {
               serverClassName = "com.ibm.mm.admin.client.eip.FeDefaultServerDialog";
            }
         }
         else
         {
            serverClassName = dkServerTypeDefFed.getGuiClass();
         }

         if (serverClassName.equals("") == false)
         {
            try
            {
               // The name comes from the server type definition or the default above and is loaded
               // by reflection.
               Class ssClass = Class.forName(serverClassName);

               // prepare parameters for remaining maintenance window
               // save data parameters
               Class parmTypes[] = {initializationStr.getClass(),
                                    connectStr.getClass(),
                                    serverName.getClass(),
                                    serverList.getClass(),
                                    associatedServerList.getClass(),
                                    serverTypes.getClass(),
                                    serverTypeDescriptions.getClass()};

               Object parmObjs[] = {initializationStr,
                                    connectStr,
                                    serverName,
                                    serverList,
                                    associatedServerList,
                                    serverTypes,
                                    serverTypeDescriptions };

               // getConstructor matches only public constructors with exactly these parameter
               // types.
               Constructor ssConstructor = ssClass.getConstructor(parmTypes);
               // The class must extend FeServerDefBase. Otherwise the cast fails and the generic
               // catch below handles it.
               ssDef = (FeServerDefBase)ssConstructor.newInstance(parmObjs);
               ssDef.addObserver(this);  // will permit notification of connect string updates
            }
            catch(ClassNotFoundException cnfe)
            {
               // After this dialog, and after the one for a missing constructor, ssDef stays
               // unset.
               String[] parms = { serverClassName, dkServerTypeDefFed.getDescription() };
              // This class is not found
               JFrame parentFrame = new JFrame();
               SajCmnMessageDialog messageDialog = new SajCmnMessageDialog(parentFrame, // parent frame
                            (String)FeResourceManager.getString("ERROR_MSG_TITLE"), // Title
                            true, // modal
                            1, // MESSAGE TYPE
                            8,  // buttons type
                            0,  // default button
                            FeResourceManager.getMessage("GUICLASS_NOT_FOUND", parms), // message text
                            null);  // msg key

               messageDialog.showMessageDialog();
               parentFrame.dispose();
            }
            catch(NoSuchMethodException nsme)
            {
              String[] parms = { FeResourceManager.getMessageInsert("CREATING"), serverClassName };
              // The constructor of this class is not found
               JFrame parentFrame = new JFrame();
               SajCmnMessageDialog messageDialog = new SajCmnMessageDialog(parentFrame, // parent frame
                            (String)FeResourceManager.getString("ERROR_MSG_TITLE"), // Title
                            true, // modal
                            1, // MESSAGE TYPE
                            8,  // buttons type
                            0,  // default button
                            FeResourceManager.getMessage("CONSTRUCTOR_NOT_FOUND", parms), // message text
                            null);  // msg key

               messageDialog.showMessageDialog();
               parentFrame.dispose();
            }
            catch(Exception exception)
            {
               // exception protecting against unexpected RunTimeExceptions
               CsaDKExceptionHandler.handle(exception);
            }
         }
      }
      catch(DKException dke)
      {
         // exception possible from dsAdmin.getServerType(thisServerType);
         CsaDKExceptionHandler.handle(dke);
      }
      catch(Exception exception)
      {
         //exception possible from complete try block
         // should be avoided, in this case, as only the possible DKException
         // should be raised
         CsaDKExceptionHandler.handle(exception);
      }
   }

   /********************************************************
   *  Initialize common server properties.
   *****************************************************/
   private void initCommonComponents()
   {
      if (serverName == "")
         setServerName(dkSrv.getName());
      setServerDesc(dkSrv.getDescription());
      setJavaClass(dkSrv.getJavaClass());
      setCppClass(dkSrv.getCppClass());

      // Assigned directly rather than through setters, so no validation runs for these values.
      connectStr = dkSrv.getConnectString();
      initializationStr = dkSrv.getInitializationString();
      // Overwrites any type known before, and setupSSInfo reads this value next.
      thisServerType = dkSrv.getServerType();

   }

   /********************************************************
   *  Allow user the opportunity NOT to use the default
   *  server definition class even though
   *  one has not been found.
   *  @param             description of server type
   *  @return            user selection
   *****************************************************/
   private int useDefaultClass(String serverType)
   {
      // prepare string to be added to generic message for insertion
      String[] messageParamsArray = new String[1];
      messageParamsArray[0] = serverType;
      String msgKey = "USE_DEFAULT_SRV_DIALOG";


      // prepare and show the message dialog
      JFrame parentFrame = new JFrame();
      SajCmnMessageDialog yesNoMessageDialog = new SajCmnMessageDialog(  parentFrame, // parent frame
                             (String)FeResourceManager.getString("ERROR_MSG_TITLE"),       // Title
                             true,                                                         // modal
                             1,                                                            // MESSAGE TYPE
                             15,                                                           // buttons type
                             0,                                                            // default button
                             FeResourceManager.getMessage(msgKey, messageParamsArray),     // message text
                             null);                                                        // msgKey);

      // Returns the raw dialog result. The caller compares it with 12 for YES.
      int result = yesNoMessageDialog.showMessageDialog();
      parentFrame.dispose();
      return (result);

   }

   /********************************************************
   *    Verify common server definition components.
   *    Check server name.
   *
   *    @return      validation check result
   *****************************************************/
   protected boolean verifyCommonComponents()
   {
      boolean bResult = false;
      if (bInit)
         bResult = (serverName.length() > 0) && (!serverName.trim().equals("")); // server name
      return bResult;
   }

   /********************************************************
   *    Get method for server name.
   *    @return name of server
   *****************************************************/
   public String getServerName()
   {
      return serverName;
   }

   /********************************************************
   *    Set method for server name.
   *    @param server name
   *    @return        server definition is valid
   *****************************************************/
   public boolean setServerName(String serverName)
   {
      this.serverName = serverName;
      // include server name in server-specific requirements
      if (ssDef != null)
         ssDef.setServerName(serverName);
      // Returns the result of the full validation, common and server-specific, not only the name
      // check.
      return validate();
   }

   /********************************************************
   *    Get method for server description.
   *    @return server description
   *****************************************************/
   public String getServerDesc()
   {
      return serverDesc;
   }

   /********************************************************
   *    Set method for server description.
   *    @param description
   *    @return server definition is valid
   *****************************************************/
   public boolean setServerDesc(String serverDesc)
   {
      this.serverDesc = serverDesc;
      return validate();
   }

   /********************************************************
   *    Get method for client JAVA class
   *    @return client JAVA class
   *****************************************************/
   public String getJavaClass()
   {
      return javaClass;
   }

   /********************************************************
   *    Set method for client JAVA class
   *    @param client JAVA class String
   *    @return server definition is valid
   *****************************************************/
   public boolean setJavaClass(String javaClass)
   {
      this.javaClass = javaClass;
      return validate();
   }

   /********************************************************
   *    Get method for client cpp class
   *    @return client cpp class
   *****************************************************/
   public String getCppClass()
   {
      return cppClass;
   }

   /********************************************************
   *    Set method for client cpp class
   *    @param client cpp class String
   *    @return server definition is valid
   *****************************************************/
   public boolean setCppClass(String cppClass)
   {
      this.cppClass = cppClass;
      return validate();
   }

   /********************************************************
   *    Get method for server connection string
   *    @return connect string
   *****************************************************/
   public String getConnectStr()
   {
      return connectStr;
   }

   /********************************************************
   *    Set method for server connection string
   *    @param connect string
   *****************************************************/
   public void setConnectStr(String connectStr)
   {
      // No validation and no notification here. update() replaces this value whenever ssDef
      // reports a change.
      this.connectStr = connectStr;
   }

   /********************************************************
   *    Get method for initialization string
   *    @return initialization string
   *****************************************************/
   public String getInitializationStr()
   {
      return initializationStr;
   }

   /********************************************************
   *    Set method for initialization string
   *    @param initialization string
   *****************************************************/
   public void setInitializationStr(String initializationStr)
   {
      // Like the connect string, this value is overwritten by update().
      this.initializationStr= initializationStr;
   }

   /********************************************************
   *    Get method for server name list
   *    @return    server name list
   *****************************************************/
   public String[] getServerList()
   {
      // Returns the model's own array, not a copy.
      return serverList ;
   }

   /********************************************************
   *    Get method for associated server name list
   *    @return    associated server name list
   *****************************************************/
   public String[] getAssociatedServerList()
   {
      return associatedServerList ;
   }
   /********************************************************
   *    Get method for server type list
   *    @return    server type list
   *****************************************************/
   public String[] getServerTypes()
   {
      return serverTypes ;
   }

   /********************************************************
   *    Get method for server type descriptions
   *    @return    server type descriptions
   *****************************************************/
   public String[] getServerTypeDescriptions()
   {
      return serverTypeDescriptions ;
   }

   /********************************************************
   *    Get method for server-specific server definition class
   *    @return    server-specific server definition class
   *****************************************************/
   public FeServerDefBase getSSDef()
   {
      return ssDef;
   }

   /********************************************************
   *    Get method for new server flag
   *    @return    new server flag
   *****************************************************/
   public boolean isNewServer()
   {
      return bNewServer;
   }

   /********************************************************
   *    Set method for new server flag
   *    @param new server flag
   *****************************************************/
   public void setNewServer(boolean bNewServer)
   {
     this.bNewServer = bNewServer;
   }

   /********************************************************
   *    Check if entire server definition is valid.
   *    @return   true if full server definition is valid
   *****************************************************/
   public boolean isValid()
   {
      return validate();
   }

   /********************************************************
   *    This method is intended to add or update this server
   *    definition to the backend system.
   *
   *    @throws DKException
   *****************************************************/
   public void serverAction() throws DKException, Exception
   {
      // The server record is written only when the datastore is connected. The association steps
      // after this block run either way.
      if (dsFed != null && dsFed.isConnected())
      {
         dkSrv.setServerType(thisServerType);
         dkSrv.setName(serverName);
         dkSrv.setDescription(serverDesc);
         dkSrv.setJavaClass(javaClass);
         dkSrv.setCppClass(cppClass);
         // A null from the builder is stored as "".
         String connStr = ssDef.buildConnectString();
         if (connStr == null)
            connStr = "";
         dkSrv.setConnectString(connStr);
         String initStr = ssDef.buildInitializationString();
         if (initStr == null)
            initStr = "";
         dkSrv.setInitializationString(initStr);
         if(bNewServer == true)
         {
            dsAdmin.addServer(dkSrv);
         }
         else
         {
            dsAdmin.updateServer(dkSrv);
         }
      }
      
      // Old entries with no equal name in the new list are disassociated first. Then new entries
      // with no equal name in the old list are associated. For example, old {A, B} and new {B, C}
      // gives disassoc A, then assoc C.
      int found = 0;
      int oldCnt = 0;
      int newCnt = 0;
      // A null from ssDef means no new associations, so every old entry is disassociated.
      newAssocServerList = ssDef.getAssociatedServers();
      // Remove all old associations from backend system
      if(associatedServerList != null)
      {
        // Only old entries not matched in the new list are removed.
        for(oldCnt = 0; oldCnt < associatedServerList.length; ++oldCnt)
        {
           found = 0;
           // search for "oldAssociatedServer" in new associated server list
           if(newAssocServerList != null)
           {
              for(newCnt = 0; newCnt < newAssocServerList.length; ++newCnt)
              {
                 // old associated server list is being removed
                 // if it remains on the new associated server list, then do not
                 // remove the old association
                 if (associatedServerList[oldCnt].equals(newAssocServerList[newCnt]))
                 {
                    found = 1;
                    break;
                 }
              }
           }
           if(found == 0)
           {
              // Unlinks the old associated server from this server, named by serverName.
              dsAdmin.disassocSearchServer(associatedServerList[oldCnt], serverName);
           }
        }
      }
      // re-associate the servers in associated server list with this server
      if (newAssocServerList != null)
      {
        for(newCnt = 0; newCnt < newAssocServerList.length; ++newCnt)
        {
           found = 0;
           // search for "newAssociatedServer" in old associated server list
           if(associatedServerList != null)
           {
              for(oldCnt = 0; oldCnt < associatedServerList.length; ++oldCnt)
              {
                 // new associated server list is being added
                 // if it already exists, do not need to re-associate it
                 if (newAssocServerList[newCnt].equals(associatedServerList[oldCnt]))
                 {
                    found = 1;
                    break;
                 }
              }
           }
           if(found == 0)
           {
              dsAdmin.assocSearchServer(newAssocServerList[newCnt], serverName);
           }
        }
     }
   }

   /********************************************************
   *  This method recieves values from the associate server
   *  definition and updates the connect string and initialization
   *  strings as appropriate.
   *
   *  @param observed object
   *  @param arg for update (server definition bean)
   *****************************************************/
   public void update(Observable o, Object arg)
   {
      // o and arg are ignored. Both strings are rebuilt from ssDef, and then this model's own
      // observers are notified.
      connectStr = ssDef.buildConnectString();
      initializationStr = ssDef.buildInitializationString();
      setChanged();
      notifyObservers();
   }

   /********************************************************
   *    Validate server definition.
   *    @return server definition valid flag
   *****************************************************/
   public boolean validate()
   {
      boolean bReturnCode = false;
      // verify common components
      bReturnCode = ( verifyCommonComponents()
      // verify server-specific components
                     && ssDef != null && ssDef.serverSpecificValidation() );
      return bReturnCode;
   }

   /********************************************************
   *    Returns server definition information as a string.
   *    @return            server definition information
   *****************************************************/
   public String toString()
   {
      StringBuffer returnBuffer = new StringBuffer("Server Definition");
      returnBuffer.append("\n");
      returnBuffer.append("Type: ").append(thisServerType);
      returnBuffer.append("\n");
      returnBuffer.append("Name: ").append(serverName);
      returnBuffer.append("\n");
      returnBuffer.append("Description: ").append(serverDesc);
      returnBuffer.append("\n");
      returnBuffer.append("Java class: ").append(javaClass);
      returnBuffer.append("\n");
      returnBuffer.append("C++ class: ").append(cppClass);
      returnBuffer.append("\n");
      returnBuffer.append("Connect string: ").append(connectStr);
      returnBuffer.append("\n");
      returnBuffer.append("Initialization string: ").append(initializationStr);
      return returnBuffer.toString();
   }
}
