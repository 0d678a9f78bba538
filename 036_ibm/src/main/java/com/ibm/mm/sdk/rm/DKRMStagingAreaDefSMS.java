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
 * <p> This class <code>DKRMStagingAreaDefSMS</code> defines the staging area
 * entity used by the Staged Management Storage System<br>
 * (referred to as SMS later in this documentation).</p>
 * <p>Staging area definition defines where a staging area is in the file system,
 * and the maximum size it can hold.</p>
 */

public class DKRMStagingAreaDefSMS extends DKRMEntityDefSMS
{
   /**
    * Each instance owns one SAX parser bound to _dh, and results are read back from _dh after
    * every parse. One instance should therefore not parse two responses at once.
    */
   private XMLReader _parser = null;

   private String    _xmlRequest = "";
   private String    _xmlResponse = "";
   private String    _returnMsg = "";

   private DefaultHandler _dh = new XMLContentHandler();

   private String    _path = "";
   private long      _sizeMax = 0;
   private long      _sizeCurrent = 0;
   private int       _watermarkStartPurge = 0;
   private int       _watermarkStopPurge = 0;
   /**
    * This default stays in place whenever setBuckets receives a value outside 1 to 32767.
    */
   private int       _buckets = 100;
   private long      _maxFileSize = 0;

  private static final String copyright =
      "\n\nLicensed Materials - Property of Sample Vendor\n" +
      "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /**
   * <code>DKRMStagingAreaDefSMS</code> class constructor.
   * <p>Example:
   * <pre>
   * DKRMStagingAreaDefSMS stagingObj = new DKRMStagingAreaDefSMS();
   * </pre>
   *
   * @exception  DKException thrown for errors from Content Manager.
   * @exception  Exception thrown for a variety of Java related problems.
   */

   public DKRMStagingAreaDefSMS()
      throws DKException, Exception
   {
      initParser();
   }

  /**
   * <code>DKRMStagingAreaDefSMS(dkRMStore)</code> class constructor.
   * You need to use this form when you want to set up a staging area
   * and you already have a connection to the SMS resource manager.
   * <p>Example:
   * <pre>
   * DKRMStagingAreaDefSMS stagingObj = new DKRMStagingAreaDefSMS(rmStore);
   * </pre>
   *
   * @param rmStore The resource manager store that contains the connection
   *              to SMS.
   * @exception   DKException thrown for errors from Content Manager.
   * @exception   Exception thrown for a variety of Java related problems.
   */

   public DKRMStagingAreaDefSMS(dkRMStore rmStore)
       throws DKException, Exception
   {
      setRMStore(rmStore);
      initParser();
   }

  /**
   * <code>DKRMStagingAreaDefSMS(String)</code> class constructor.
   * <p>Example:
   * <pre>
   * DKRMStagingAreaDefSMS stagingObj = new DKRMStagingAreaDefSMS("mydb");
   * </pre>
   *
   * @param name Name of the object
   * @exception  DKException thrown for errors from Content Manager.
   * @exception  Exception thrown for a variety of Java related problems.
   */

   public DKRMStagingAreaDefSMS( String name )
      throws DKException, Exception
   {
      setName( name );
      initParser();
   }

   private void initParser() throws DKException, Exception
   {
      _parser = PSMSUtil.initParser( _dh );
   }

  /**
   * The path is the file system location for the staging directory tree.
   *
   * @param path the path to be associated with the
   *        staging directory.
   */

   public void setPath( String path )
   {
      _path = path;
   }

   public String getPath()
   {
      return _path;
   }

  /**
   * Maximum storage size of this staging area.
   *
   * @param maxSize the maximum storage space allocated
   *        to this staging area.
   */

   public void setMaxSize( long maxSize )
   {
      _sizeMax = maxSize;
   }

   public long getMaxSize()
   {
      return _sizeMax;
   }

   private void setCurrentSize( long currentSize )
   {
      _sizeCurrent = currentSize;
   }

   public long getCurrentSize()
   {
      return _sizeCurrent;
   }

   /**
    * Returns current size as a whole percent of max size, rounded down; for example, 750 used of
    * 1000 gives 75. Max size must be nonzero, since with 0 the long division throws
    * ArithmeticException.
    */
   public int getPercentInUse()
   {
      int percentInUse = 0;

      percentInUse = (int) (_sizeCurrent * 100 / _sizeMax);
      return percentInUse;
   }

  /**
   * Purges the storage area's contents at this percentage value.
   *
   * @param watermark the percentage of storage space
   *        used in this staging area
   *        that will trigger purging of the staging area.
   */

   public void setStartPurgeWatermark( int watermark )
   {
      _watermarkStartPurge = watermark;
   }

   public int getStartPurgeWatermark()
   {
      return _watermarkStartPurge;
   }

  /**
   * Purges the storage area's contents until the percentage drops below
   * this threshold value.
   *
   * @param watermark the percentage of storage space
   *        used in this staging area
   *        that will stop purging of the staging area.
   */

   public void setStopPurgeWatermark( int watermark )
   {
      _watermarkStopPurge = watermark;
   }

   public int getStopPurgeWatermark()
   {
      return _watermarkStopPurge;
   }

  /**
   * Maximum number of subdirectories this staging area can contain.
   * Values outside the range of 1 to 32767 are ignored.
   *
   * @param buckets specify the maximum number of subdirectories this
   *        staging area can contain.
   */

   public void setBuckets( int buckets )
   {
      // An out-of-range value leaves the current one. A response without a buckets element reaches
      // here as 0 and so keeps 100.
      if (buckets < 1 || buckets > 32767)
      {
         return;
      }
      _buckets = buckets;
   }

   public int getBuckets()
   {
      return _buckets;
   }

  /**
   * Set the maximum size of an object that can be stored in
   * an SMS staging directory tree.
   *
   * @param maxFileSize the maximum size of the object that can
   *            be stored into this staging area.
   */

   public void setMaxFileSize( long maxFileSize )
   {
      _maxFileSize = maxFileSize;
   }

   public long getMaxFileSize()
   {
      return _maxFileSize;
   }

  /**
   * Retrieves the properties of the current staging area object.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void retrieve() throws DKException, Exception
   {
      DKRMStagingAreaDefSMS stagingObj = null;
      dkCollection coll = null;
      dkIterator iter = null;

      // A query sends only the empty staging element, so the values copied are those of whatever
      // entry the server returns first.
      coll = request("query-entity");
      // A null or empty result leaves every field unchanged.
      if (coll != null && coll.cardinality() > 0)
      {
         iter = coll.createIterator();
         if (iter.more())
         {
            stagingObj = (DKRMStagingAreaDefSMS) iter.next();
            _path = stagingObj.getPath();
            _sizeMax = stagingObj.getMaxSize();
            _sizeCurrent = stagingObj.getCurrentSize();
            _watermarkStartPurge = stagingObj.getStartPurgeWatermark();
            _watermarkStopPurge = stagingObj.getStopPurgeWatermark();
            _buckets = stagingObj.getBuckets();
            _maxFileSize = stagingObj.getMaxFileSize();
         }
      }
   }

  /**
   * Updates the properties of the current staging area object.
   *
   * @exception DKException thrown for errors from Content Manager.
   * @exception Exception thrown for a variety of Java related problems.
   */

   public void update() throws DKException, Exception
   {
      request("update-entity");
   }

   /**
    * Sends the order and parses the reply. Error 5165 (raised for return code 9753) triggers
    * exactly one relogon and one resend of the same request text. A second failure, or any other
    * error, propagates to the caller.
    */
   private dkCollection request( String order ) throws DKException, Exception
   {
      dkCollection coll = null;

      _xmlRequest = genXMLRequest( order );
      // The store must be a DKRMStoreSMS, otherwise this cast throws ClassCastException.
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

   /**
    * Builds icmrm with order and sms/staging. Create and update fill staging with every setting,
    * query and delete leave it empty, and any other order yields null.
    */
   String genXMLRequest( String order )
   {
      DKRMStoreSMS.encode( getName() );

      StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");

      buf.append( PSMSUtil.xmlBegTag( "", "icmrm" ) ).
         append( PSMSUtil.xmlTagVal( "  ", "order", order ) ).
         append( PSMSUtil.xmlBegTag( "  ", "sms" ) ).
         append( PSMSUtil.xmlBegTag( "    ", "staging" ) );

      if ( order.equalsIgnoreCase("create-entity") ||
           order.equalsIgnoreCase("update-entity") )
      {
         // Only the path is encoded; the numeric fields are written as they are.
         buf.append( PSMSUtil.xmlTagVal( "      ", "path", DKRMStoreSMS.encode(_path) ) ).
             append( PSMSUtil.xmlTagVal( "      ", "size", _sizeMax ) ).
             append( PSMSUtil.xmlTagVal( "      ", "percent-start", _watermarkStartPurge ) ).
             append( PSMSUtil.xmlTagVal( "      ", "percent-stop", _watermarkStopPurge ) ).
             append( PSMSUtil.xmlTagVal( "      ", "buckets", _buckets ) ).
             append( PSMSUtil.xmlTagVal( "      ", "obj_size_limit", _maxFileSize ) ) ;
      }
      else
      if ( order.equalsIgnoreCase("query-entity") ||
           order.equalsIgnoreCase("delete-entity") )
      {
         // Query and delete send only the empty staging element
      }
      else
      {
         return null;
      }
      buf.append( PSMSUtil.xmlEndTag( "    ", "staging" ) ).
          append( PSMSUtil.xmlEndTag( "  ", "sms" ) ).
          append( PSMSUtil.xmlEndTag( "", "icmrm" ) );

      return buf.toString();
   }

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
    * Turns the staging entries of one response into DKRMStagingAreaDefSMS objects. Text goes into
    * sb, which every start tag replaces, so only leaf elements carry usable text.
    */
   static class XMLContentHandler extends DefaultHandler
   {
      int          returnCode = 0;
      String       returnMsg = "";
      Vector       vecObjs     = null;
      String       element = "";
      StringBuffer sb;

      String       path = "";
      long         sizeMax = 0;
      long         sizeCurrent = 0;
      long         maxFileSize = 0;
      int          maxSubDirs = 0;
      int          watermarkStartPurge = 0;
      int          watermarkStopPurge  = 0;

      DKRMStagingAreaDefSMS stagingAreaObj = null;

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

         if (element.equalsIgnoreCase("staging"))
         {
            path = "";
            sizeMax = 0;
            sizeCurrent = 0;
            maxFileSize = 0;
            maxSubDirs = 0;
            watermarkStartPurge = 0;
            watermarkStopPurge = 0;
            try
            {
               // Each parsed entry is a complete instance with its own parser.
               stagingAreaObj = new DKRMStagingAreaDefSMS();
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
         // This branch matches on localName. The leaf branches below test element instead, which
         // is cleared at every end tag, so a closing container tag never overwrites a leaf value.
         if (localName.equalsIgnoreCase("staging"))
         {
            stagingAreaObj.setPath( path );
            stagingAreaObj.setMaxSize( sizeMax );
            stagingAreaObj.setCurrentSize( sizeCurrent );
            stagingAreaObj.setStartPurgeWatermark( watermarkStartPurge );
            stagingAreaObj.setStopPurgeWatermark( watermarkStopPurge );
            stagingAreaObj.setMaxFileSize( maxFileSize );
            // This is 0 when the buckets element was absent, in which case setBuckets keeps 100.
            stagingAreaObj.setBuckets( maxSubDirs );
            vecObjs.add( stagingAreaObj );
         }
         else
         if (element.equalsIgnoreCase("returncode"))
         {
            // Numeric fields throw NumberFormatException on non-numeric or empty text.
            returnCode = (new Integer(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("returnmsg"))
         {
            returnMsg = sb.toString();
         }
         else
         if (element.equalsIgnoreCase("path"))
         {
            path = sb.toString();
         }
         else
         if (element.equalsIgnoreCase("size"))
         {
            sizeMax = (new Long(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("space-used"))
         {
            sizeCurrent = (new Long(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("percent-start"))
         {
            watermarkStartPurge = (new Integer(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("percent-stop"))
         {
            watermarkStopPurge = (new Integer(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("buckets"))
         {
            maxSubDirs = (new Integer(sb.toString()));
         }
         else
         if (element.equalsIgnoreCase("obj_size_limit"))
         {
            maxFileSize = (new Long(sb.toString())).longValue();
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
       * Make collection of DKRMStagingAreaDefSMS objects and return it.
       */
      public dkCollection listObjs( dkRMStore rmStore )
                throws DKException, Exception
      {
         // Returns null rather than an empty collection when nothing was parsed; retrieve() checks
         // for null.
         int size = vecObjs.size();
         dkCollection coll = null;

         if (size > 0)
         {
            coll = new DKSequentialCollection();
            for (int i = 0; i < size; i++)
            {
               ((DKRMStagingAreaDefSMS) vecObjs.elementAt(i)).setRMStore( rmStore );
               coll.addElement( (DKRMStagingAreaDefSMS) vecObjs.elementAt(i) );
            }
         }
         return coll;
      }
   }
}
