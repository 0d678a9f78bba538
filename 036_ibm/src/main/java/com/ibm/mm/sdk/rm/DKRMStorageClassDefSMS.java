package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p> This class <code>DKRMStorageClassDefSMS</code> defines the storage class
 * entity used by the Staged Management Storage System<br>
 * (referred to as SMS later in this documentation).</p>
 * <p>A storage class is either local, assigned to a device manager, or remote,
 * referring to a collection on another resource manager.</p>
 */

public class DKRMStorageClassDefSMS extends DKRMEntityDefSMS
{
   private XMLReader _parser = null;

   private String    _xmlRequest = "";
   private String    _xmlResponse = "";
   private String    _returnMsg = "";

   private DefaultHandler _dh = new XMLContentHandler();

   /**
    * Holds zero or one name. Both setters build a one-element array, and length 0 means no device
    * manager is assigned.
    */
   private String[]  _devMgrNames = new String[0];
   private String    _rmName = "";
   private String    _collName = "";
   /**
    * Selects stgclass or remote-stgclass in requests. Local classes use the device manager name,
    * and remote classes use the RM and collection names.
    */
   private boolean   _remote = false;

  private static final String copyright =
      "\n\nLicensed Materials - Property of Sample Vendor\n" +
      "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /**
   * <code>DKRMStorageClassDefSMS</code> class constructor.
   * <p>Example:
   * <pre>
   * DKRMStorageClassDefSMS stgobj = new DKRMStorageClassDefSMS();
   * </pre>
   *
   * @exception  DKException thrown for errors from Content Manager. 
   * @exception  Exception thrown for a variety of Java related problems.
   */

   public DKRMStorageClassDefSMS()
      throws DKException, Exception
   {
      initParser();
   }

  /**
   * <code>DKRMStorageClassDefSMS(dkRMStore)</code> class constructor.
   * You need to use this form when you want to setup a storage class
   * definition and you already have a connection to the SMS resource manager.
   * <p>Example:
   * <pre>
   * DKRMStorageClassDefSMS stgobj = new DKRMStorageClassDefSMS(rmStore);
   * </pre>
   *
   * @param rmStore The resource manager store that contains the connection
   *              to SMS.
   * @exception   DKException thrown for errors from Content Manager. 
   * @exception   Exception thrown for a variety of Java related problems.
   */

   public DKRMStorageClassDefSMS( dkRMStore rmStore )
      throws DKException, Exception
   {
      setRMStore( rmStore );
      initParser();
   }

  /**
   * <code>DKRMStorageClassDefSMS(String)</code> class constructor.
   * <p>Example:
   * <pre>
   * DKRMStorageClassDefSMS stgobj = new DKRMStorageClassDefSMS("mydb");
   * </pre>
   *
   * @param name Name of the object
   * @exception  DKException thrown for errors from Content Manager. 
   * @exception  Exception thrown for a variety of Java related problems.
   */

   public DKRMStorageClassDefSMS( String name )
      throws DKException, Exception
   {
      setName( name );
      initParser();
   }

   private void initParser() throws DKException, Exception
   {
      _parser = PSMSUtil.initParser( _dh );
   }

   public void setRemote( boolean flag )
   {
      _remote = flag;
   }

   public boolean isRemote()
   {
      return _remote;
   }

   /**
    * A null or empty array leaves the current assignment unchanged.
    */
   private void setAssignedDeviceMgrNames( String[] names )
   {
      if (names != null && names.length > 0)
      {
         // Only one device manager is kept per storage class;
         // the last name in the array is used.
         _devMgrNames = new String[1];
         _devMgrNames[0] = names[names.length-1];
      }
   }

   private String[] listAssignedDeviceMgrNames()
   {
      return _devMgrNames;
   }

  /**
   * Specifies which device manager a storage class is assigned to.
   * @param dmName Name of the device manager to be assigned to this storage class.
   */

   public void setAssignedDeviceMgrName( String dmName )
   {
      _devMgrNames = new String[1];
      _devMgrNames[0] = dmName;
   }

   /**
    * Returns an empty string when no device manager is assigned.
    */
   public String getAssignedDeviceMgrName()
   {
      String name = "";

      if (_devMgrNames != null && _devMgrNames.length > 0)
      {
         name = _devMgrNames[0];
      }
      return name;
   }

  /**
   * <p>Name of the remote resource manager.</p>
   * <p>When a storage class is marked as remote, the client should specify
   * the name of the storage class on the remote resource manager and the
   * name of the resource manager itself (with this method).</p>
   * @param rmName Name of the RM to be associated with the remote storage class.
   */

   public void setRMName( String rmName )
   {
      _rmName = rmName;
   }

   public String getRMName()
   {
      return _rmName;
   }

  /**
   * <p>Name of the collection on the remote resource manager.</p>
   * <p>Note: setName() sets the collection name on the <br>
   * local resource manager.</p>
   * @param collName Name of the collection to be associated with the remote storage class.
   */

   public void setCollectionName( String collName )
   {
      _collName = collName;
   }

   public String getCollectionName()
   {
      return _collName;
   }

  /**
   * Adds this SMS storage class definition object into Content Manager.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void add() throws DKException, Exception
   {
      request("create-entity" );
   }

  /**
   * Retrieves the SMS storage class with the same name from Content
   * Manager and sets the current object with retrieved content.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void retrieve() throws DKException, Exception
   {
      DKRMStorageClassDefSMS stgobj = null;
      dkCollection coll = null;
      dkIterator iter = null;

      // Queries by this object's name. With an empty name all classes are queried, and the first
      // returned one is copied, including its name.
      coll = request("query-entity");
      if (coll != null && coll.cardinality() > 0)
      {
         iter = coll.createIterator();
         if (iter.more())
         {
            stgobj = (DKRMStorageClassDefSMS) iter.next();
            setName( stgobj.getName() );
            _remote = stgobj.isRemote();
            // Only the fields of the retrieved kind are copied, and the others keep their previous
            // values. The device manager array is taken from the retrieved object by reference.
            if (!_remote)
            {
               _devMgrNames = stgobj.listAssignedDeviceMgrNames();
            }
            else
            {
               _rmName = stgobj.getRMName();
               _collName = stgobj.getCollectionName();
            }
         }
      }
   }

  /**
   * This method will update the current SMS storage class definition
   * object in Content Manager. Make sure you have all required parameters
   * set before calling this method.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void update() throws DKException, Exception
   {
      request("update-entity");
   }

  /**
   * This method will delete the current SMS storage class definition
   * object defined in Content Manager. The name of the storage class
   * being deleted must be set before calling this method.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void del() throws DKException, Exception
   {
      request("delete-entity");
   }

   /**
    * Create, update and delete require a nonempty name and fail with 5175 before anything is sent;
    * query accepts an empty name. Error 5165 from the reply triggers one relogon and one resend of
    * the same request, and any further error propagates.
    */
   private dkCollection request( String order ) throws DKException, Exception
   {
      dkCollection coll = null;

      if ( order.equalsIgnoreCase("create-entity") ||
           order.equalsIgnoreCase("update-entity") ||
           order.equalsIgnoreCase("delete-entity") )
      {
         String name = getName();
         if (name == null || name.length() <= 0)
         {
             throw new DKException( DKMessageICM.getMessage(5175),
                                    5175 );
         }
      }

      _xmlRequest = genXMLRequest( order );
      _xmlResponse =
         ((DKRMStoreSMS) getRMStore()).send( order, _xmlRequest );

      try
      {
         coll = parseXMLResponse( _xmlResponse );
      }
      catch (DKException ex)
      {
         if (ex.getErrorId() == 5165)
         {
            // Log on again and resend once
            ((DKRMStoreSMS) getRMStore()).relogon();
            _xmlResponse =
                ((DKRMStoreSMS) getRMStore()).send( order, _xmlRequest );
            coll = parseXMLResponse( _xmlResponse );
         }
         else
         {
            throw ex;
         }
      }
      return coll;
   }

   /*
    * Generate XML request based on supplied arguments
    */
   String genXMLRequest( String order )
   {
      // The name is encoded once here and reused for every name element below.
      String name = DKRMStoreSMS.encode( getName() );

      StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");

      buf.append( PSMSUtil.xmlBegTag( "", "icmrm" ) ).
         append( PSMSUtil.xmlTagVal( "  ", "order", order ) ).
         append( PSMSUtil.xmlBegTag( "  ", "sms" ) );

      if ( order.equalsIgnoreCase("create-entity") ||
           order.equalsIgnoreCase("update-entity") )
      {
         // A local class writes one devmgr-name per array entry, which is zero or one given the
         // setters. A remote class writes rm-name and coll-name instead.
         if (!_remote)
         {
            buf.append( PSMSUtil.xmlBegTag( "    ", "stgclass" ) ).
                 append( PSMSUtil.xmlTagVal( "      ", "name", name ) );
            int cntDevMgr = _devMgrNames.length;
            if (cntDevMgr > 0)
            {
               for (int i = 0; i < cntDevMgr; i++)
               {
                  buf.append( PSMSUtil.xmlTagVal( "      ", "devmgr-name", DKRMStoreSMS.encode(_devMgrNames[i]) ) );
               }
            }
            buf.append( PSMSUtil.xmlEndTag( "    ", "stgclass" ) );
         }
         else
         {
            buf.append( PSMSUtil.xmlBegTag( "    ", "remote-stgclass" ) ).
                 append( PSMSUtil.xmlTagVal( "      ", "name", name ) ).
                 append( PSMSUtil.xmlTagVal( "      ", "rm-name", DKRMStoreSMS.encode(_rmName) ) ).
                 append( PSMSUtil.xmlTagVal( "      ", "coll-name", DKRMStoreSMS.encode(_collName) ) ).
                 append( PSMSUtil.xmlEndTag( "    ", "remote-stgclass" ) );
         }
      }
      else
      if (order.equalsIgnoreCase("query-entity"))
      {
         // With a name, query that storage class;
         // with an empty name, query all storage classes
         if (name.length() > 0)
         {
            // Both elements carry the name, so the query matches the class whether it is local or
            // remote.
            buf.append( PSMSUtil.xmlBegTag( "    ", "stgclass" ) ).
                append( PSMSUtil.xmlTagVal( "      ", "name", name ) ).
                append( PSMSUtil.xmlEndTag( "    ", "stgclass" ) );
            buf.append( PSMSUtil.xmlBegTag( "    ", "remote-stgclass" ) ).
                append( PSMSUtil.xmlTagVal( "      ", "name", name ) ).
                append( PSMSUtil.xmlEndTag( "    ", "remote-stgclass" ) );
         }
         else
         {
            buf.append( PSMSUtil.xmlBegTag( "    ", "stgclass" ) ).
                append( PSMSUtil.xmlEndTag( "    ", "stgclass" ) );
            buf.append( PSMSUtil.xmlBegTag( "    ", "remote-stgclass" ) ).
                append( PSMSUtil.xmlEndTag( "    ", "remote-stgclass" ) );
         }
      }
      else
      if ( order.equalsIgnoreCase("delete-entity") )
      {
         String tag = _remote ? "remote-stgclass" : "stgclass";
         buf.append( PSMSUtil.xmlBegTag( "    ", tag ) ).
              append( PSMSUtil.xmlTagVal( "      ", "name", name ) ).
              append( PSMSUtil.xmlEndTag( "    ", tag ) );
      }
      else
      {
         // Any other order yields null.
         return null;
      }

      buf.append( PSMSUtil.xmlEndTag( "  ", "sms" ) ).
          append( PSMSUtil.xmlEndTag( "", "icmrm" ) );

      return buf.toString();
   }

   /*
    * Parse XML response using SAX parser and return a collection of
    * SMS storage class objects.
    */
   dkCollection parseXMLResponse( String response )
         throws DKException, Exception
   {
      dkCollection coll = null;
      ByteArrayInputStream bis = new ByteArrayInputStream( response.getBytes("UTF-8") );
      InputSource is = new InputSource( bis );
      // Closing a ByteArrayInputStream has no effect, so the parser can still read it below.
      bis.close();

      try
      {
         _parser.parse( is );
      }
      catch (SAXParseException ex)
      {
         throw new DKUsageError(DKMessage.getMessage(551) + ex.getMessage() + PSMSUtil.getLocationString(ex),
                                551);
      }

      int returnCode = ((XMLContentHandler) _dh).getReturnCode();
      if (returnCode == 0)
      {
         coll = ((XMLContentHandler) _dh).listObjs( getRMStore() );
      }
      else
      if (returnCode == 9753)
      {
         DKException ex = new DKException( DKMessageICM.getMessage(5165),
                                           5165 );
         throw ex;
      }
      else
      {
         // Any other nonzero code becomes 5162, with the server's returnmsg text as insert.
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert( ((XMLContentHandler) _dh).getReturnMsg() );
         throw new DKUsageError( DKMessageICM.getMessage( 5162 ),
                                 5162,
                                 inserts );
      }
      return coll;
   }

   /**
    * Builds one DKRMStorageClassDefSMS per stgclass or remote-stgclass entry that has a nonempty
    * name. Text goes into sb, which every start tag replaces, so only leaf elements carry usable
    * text.
    */
   static class XMLContentHandler extends DefaultHandler
   {
      int          returnCode = 0;
      String       returnMsg = "";
      Vector       vecObjs    = null;
      Vector       vecSubObjs = null;
      String       element = "";
      StringBuffer sb;

      String       name = "";
      String[]     devMgrNames = null;
      String       rmName = "";
      String       collName = "";

      DKRMStorageClassDefSMS stgclassObj = null;

      XMLContentHandler()
      {
      }

      /*
       * Document handler methods
       */
      public void startDocument() throws SAXException
      {
         // A new list per document, so listObjs returns only the objects of this response.
         vecObjs = new Vector();
      }

      /*
       * Element handler methods
       */
      public void startElement( String uri, String localName, String rawName,
                                Attributes attrs ) throws SAXException
      {
         sb = new StringBuffer(256);
         element = localName;

         if (element.equalsIgnoreCase("stgclass"))
         {
            // Device manager names are gathered separately for each stgclass entry.
            vecSubObjs = new Vector();
         }

         if (element.equalsIgnoreCase("stgclass") ||
             element.equalsIgnoreCase("remote-stgclass"))
         {
            try
            {
               stgclassObj = new DKRMStorageClassDefSMS();
            }
            catch (Exception ex)
            {
               throw new SAXException( ex.getMessage() );
            }
         }
      }

      public void characters( char ch[], int start, int length )
            throws SAXException
      {
         sb.append( new String( ch, start, length ) );
      }

      public void endElement( String uri, String localName,
                              String rawName )
            throws SAXException
      {
         if (localName.equalsIgnoreCase("stgclass"))
         {
            // Entries without a name are dropped. The name is cleared after each add, so the next
            // entry needs its own name element.
            if (name != null && name.length() > 0)
            {
               stgclassObj.setName( name );
               stgclassObj.setRemote( false );
               int cntDevMgr = vecSubObjs.size();
               if (cntDevMgr > 0)
               {
                  devMgrNames = new String[cntDevMgr];
                  for (int i = 0; i < cntDevMgr; i++)
                  {
                     devMgrNames[i] = new String( (String) vecSubObjs.elementAt(i) );
                  }
                  // The object keeps only the last devmgr-name of this entry.
                  stgclassObj.setAssignedDeviceMgrNames( devMgrNames );
               }
               vecObjs.add( stgclassObj );
               name = "";
            }
         }

         // This is a separate if, not an else. After the stgclass branch the else chain below
         // still runs, but element is then empty or stgclass and matches no leaf.
         if (localName.equalsIgnoreCase("remote-stgclass"))
         {
            if (name != null && name.length() > 0)
            {
               stgclassObj.setName( name );
               stgclassObj.setRemote( true );
               stgclassObj.setRMName( rmName );
               stgclassObj.setCollectionName( collName );
               vecObjs.add( stgclassObj );
               name = "";
            }
         }
         else
         if (element.equalsIgnoreCase("returncode"))
         {
            // Non-numeric or empty text throws NumberFormatException.
            returnCode = (new Integer(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("returnmsg"))
         {
            returnMsg = sb.toString();
         }
         else
         if (element.equalsIgnoreCase("name"))
         {
            name = sb.toString();
         }
         else
         if (element.equalsIgnoreCase("devmgr-name"))
         {
            vecSubObjs.add( sb.toString() );
         }
         else
         if (element.equalsIgnoreCase("rm-name"))
         {
            rmName = sb.toString();
         }
         else
         if (element.equalsIgnoreCase("coll-name"))
         {
            collName = sb.toString();
         }
         element = "";
      }

      public int getReturnCode()
      {
         return returnCode;
      }

      public String getReturnMsg()
      {
         return returnMsg;
      }

      /*
       * Make collection of DKRMStorageClassDefSMS objects and return it.
       */
      public dkCollection listObjs( dkRMStore rmStore )
                throws DKException, Exception
      {
         // Returns null rather than an empty collection when no named entry was parsed; retrieve()
         // checks for null.
         int size = vecObjs.size();
         dkCollection coll = null;

         if (size > 0)
         {
            coll = new DKSequentialCollection();
            for (int i = 0; i < size; i++)
            {
               ((DKRMStorageClassDefSMS) vecObjs.elementAt(i)).setRMStore( rmStore );
               coll.addElement( (DKRMStorageClassDefSMS) vecObjs.elementAt(i) );
            }
         }
         return coll;
      }
    }
}
