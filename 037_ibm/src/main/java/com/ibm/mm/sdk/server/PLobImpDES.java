package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDES;
import com.ibm.mm.sdk.internal.PLobExtDES;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

/**
 * Reads a binary property of a document fetched through the broker, session and repository handles
 * held by the datastore.
 */
public class PLobImpDES implements PLobExtDES, DKConstantDES, DKMessageIdDES {

   /*
    *  MEMBER VARIABLES
    */

   // the datastore
      private dkDatastore _ds = null;
      private String      _extName = "";

   /*
    *  CONSTRUCTORS
    */

   /**
    * Creates a new LobExt
    * @param datastore                   is the dkDatastore object.
    * @exception com.ibm.mm.sdk.common.DKException
    */
   public PLobImpDES(
                      dkDatastore datastore
                     )
                          throws com.ibm.mm.sdk.common.DKException,
                                 java.lang.Exception
   {
         _ds = datastore;
         _extName = "PLobImpDES";
   } // PLobImpDES()

   /**
    * Accessor methods
    */
    public String  getName() throws java.lang.Exception
    {
        return _extName;
    }

    public void    setName(String name) throws java.lang.Exception
    {
        _extName = name;
    }

   /*
    * PUBLIC METHODS
    */

   /**
    * retrieve: retrieve a BLOB colum corresponding to an itemID
    * @param xdodes                  the id of the current object
    * @param data                    that object
    */
   public synchronized void retrieve( DKPidXDODES xdodes,
                             PLobDataDES data )
                                  throws com.ibm.mm.sdk.common.DKException,
                                         java.lang.Exception
   {

      // make sure the item id is set
      _isItemIdSet(xdodes);

      // the primary id has the form <repository>|<document id>
      String primaryId = xdodes.getPrimaryId();
      // For example, "R1|D7" yields repository "R1" and document id "D7". Any other number of
      // parts, or a missing part, raises error 390.
      PParseSeparatedString str = new PParseSeparatedString(primaryId, '|');

      if (str.numberOfStrings() != 2 || str.string(1) == null || str.string(2) == null) {
         throw new com.ibm.mm.sdk.common.DKXDOError(com.ibm.mm.sdk.common.DKMessage.getMessage(390), 390);
      }

      java.lang.String strRepository = str.string(1);
      java.lang.String strDocId      = str.string(2);
      String fieldName = xdodes.getFieldName();
      java.lang.String strPropName  = "";
      int    propNamesLen           = 0;
      boolean foundIt = false;
      int propsFoundLen = 0;

      // The data is cleared first, so after a failure below it holds no content from an earlier
      // retrieval.
      if ( !data.isNullV() ) {
         data.setNullV();
      }

      // fetch the document from its repository
      try
      {
            com.ibm.bts.es.srv.broker.icsBroker brokerRef =
            (com.ibm.bts.es.srv.broker.icsBroker)_ds.handle("DES_BROKER").handle();
            com.ibm.bts.es.srv.broker.icsSession sessionRef =
            (com.ibm.bts.es.srv.broker.icsSession)_ds.handle("DES_SESSION").handle();
            com.ibm.bts.es.srv.broker.icsRepository[] repositoryList =
            (com.ibm.bts.es.srv.broker.icsRepository[])_ds.handle("DES_REPOSITORIES").handle();
			// A null or empty repository list is reported as error 307 together with the server
			// and user names.
			if ((repositoryList == null) || (repositoryList.length == 0)) {
				java.lang.String errmsg = "";
				errmsg = errmsg + com.ibm.mm.sdk.common.DKMessage.getMessage(307);
				errmsg = errmsg.concat("[SERVER=");
				errmsg = errmsg + _ds.datastoreName();
				errmsg = errmsg.concat(":USERID=");
				errmsg = errmsg + _ds.userName();
				errmsg = errmsg.concat("]");
				throw new DKDatastoreAccessError(errmsg, 307);
			}

         // Locate the repository
         com.ibm.bts.es.srv.broker.icsRepository repository = null;
         for (int i=0, length=repositoryList.length; i<length; i++)
         {
            // Names are compared exactly, and the first match is enabled before it is used.
            if (repositoryList[i].getName().equals(strRepository))
			{
               repositoryList[i].setEnabled(true);
               repository = repositoryList[i];
               break;
            }
         }

         if (repository == null) // did not find the repository
         {
            throw new DKDatastoreAccessError("Repository not found", 307);
         }

         System.out.println("Retrieve doc " + strDocId + " in repository " + repository.getName());

         com.ibm.bts.es.srv.broker.icsDocument document =
            (com.ibm.bts.es.srv.broker.icsDocument)brokerRef.fetchDocument(sessionRef, repository, strDocId, null);

        // Only the first property with the field name and schema 6 is loaded; if none matches,
        // error 423 is raised.
        foundIt = _loadBlob(document, fieldName, data);
        if (foundIt == false)
        {
           throw new com.ibm.mm.sdk.common.DKXDOAccessError(
                      com.ibm.mm.sdk.common.DKMessage.getMessage(423),
                      423);
        }
      }
      catch (com.ibm.bts.es.srv.broker.icsException icsex)
      {
         // Broker errors become error 443, naming the repository and the document id.
         java.lang.String errmsg = "";
         errmsg = errmsg + com.ibm.mm.sdk.common.DKMessage.getMessage(443);
         errmsg = errmsg.concat("[DATABASE=");
         errmsg = errmsg.concat(strRepository);
         errmsg = errmsg.concat(":DOCID=");
         errmsg = errmsg.concat(strDocId);
         errmsg = errmsg.concat("]");
         throw new DKDatastoreAccessError(errmsg, 443);
      }
      catch (com.ibm.mm.sdk.common.DKException dkex)
      {
         // DKExceptions raised above, such as errors 307 and 423, pass through unchanged rather
         // than becoming error 443.
         throw dkex;
      }

      // This is reached only after a successful load. The content now matches the repository, so
      // it is marked set but not changed.
      data.setContentSet(true);
      data.setContentChanged(false);
   }

   /**
    * retrieve: retrieve a BLOB column into memory and then write it to a file.
    * @param filename                the name of the file where the data will be copied to
    * @param xdodes                  the id of the current object
    * @param data                    that object
    */
   public synchronized void retrieve( java.lang.String filename,
                             DKPidXDODES xdodes,
                             PLobDataDES data )
                                       throws com.ibm.mm.sdk.common.DKException,
                                              java.lang.Exception
   {
      // The content is loaded into memory first, and the file is written only if that succeeded.
      retrieve(xdodes, data);
      data.strToFile(filename, 1);
   } // retrieve


   public String  mimeType() { return null; }

// could add some functionality to query the remote repository to find
// what kind of functionality it provides
//
   public synchronized boolean isServer() { return true; } // isServer

   /**
    * Loads the binary property with the given name of the document into data
    * @param document                the document holding the properties
    * @param columns                 the name of the property to load
    * @param data                    memory to store data
    * @return true                   if the binary property was found
    * @return false                  otherwise
    * @exception com.ibm.mm.sdk.common.DKException
    */
   private boolean _loadBlob(com.ibm.bts.es.srv.broker.icsDocument document,
                             String                                columns,
                             PLobDataDES                           data)
                                  throws com.ibm.mm.sdk.common.DKException,
                                         java.lang.Exception
   {
      com.ibm.bts.es.srv.broker.icsProperty pd = null;
      boolean                               rc = false;
      java.lang.String tmpStr = "";
      java.lang.String strPropName = "";
      int CurrColNum = 0;
      int propsFoundLen = 0;

      int propertyCount = ((com.ibm.bts.es.srv.broker.icsPropertyContainer)document).getPropertyCount();
      for (int x=0;x<propertyCount;x++) {
          pd = ((com.ibm.bts.es.srv.broker.icsPropertyContainer)document).getProperty(x);
          // schema 6 marks a binary property
          if (pd.getName().equals(columns) && pd.getSchema()==6) {
             // Only the first value of the property is taken.
             data.setContentV(pd.getValueAsBlob(0).getData());
             rc = true;
             break;
          }
      }
      return rc;
   }

   /**
    * CheckPart:: check the ID to be set up
    */
   private boolean _isItemIdSet(DKPidXDODES dkitem_xdo) throws com.ibm.mm.sdk.common.DKException
   {
      if (dkitem_xdo == null)
      {
         throw new com.ibm.mm.sdk.common.DKXDOError(com.ibm.mm.sdk.common.DKMessage.getMessage(344), 344);
      }
      // Both the primary id and the field name must be non-empty. A null item raises error 344,
      // and an empty part raises error 390.
      if ( (!dkitem_xdo.getPrimaryId().equals("")) && (!dkitem_xdo.getFieldName().equals("")) ) {
         return true;
      }
      throw new com.ibm.mm.sdk.common.DKXDOError
              (com.ibm.mm.sdk.common.DKMessage.getMessage(390) , 390);
   }

   /**
    * cleanup the instance of this class
    */
   protected void finalize() throws java.lang.Throwable
   {
      // release references
      _ds = null;

      // call superclass cleanup
      super.finalize();
   } // finalize()

} // PLobImpDES
