package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.ByteArrayInputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

//**************************************************************************
/**  
 * The DKRMControlServiceSMS class is used to control an SMS service.
 * With this class, <BR> 
 * you can start, stop, and get the status of an SMS service. 
 */
//**************************************************************************
public class DKRMControlServiceSMS
{
   /**
    * Built from _dh in initParser. Each response is parsed by this parser and then read back from
    * that handler.
    */
   private XMLReader _parser = null;
  //--------------------------------------------------------------------------
  private String    _xmlRequest =  "";
  //--------------------------------------------------------------------------
  private String    _xmlResponse = "";
  //--------------------------------------------------------------------------
  dkRMStore _rmStore = null;
  //--------------------------------------------------------------------------
  private org.xml.sax.helpers.DefaultHandler _dh = new com.ibm.mm.sdk.rm.XMLContentHandler();

  //---- setup logging capability
  private static dkLog logger = DKLogAccessor.getInstance(DKRMControlServiceSMS.class.getName());

//------------------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------------------
/**
 * Constructs a DKRMControlServiceSMS object.
 * @param stor The SMS Resource Manager.
 * @exception DKException Base class for all the checked exceptions thrown by all the DB2 Content Manager Resource Manager classes.
 * @exception Exception Base class for all the exceptions that can occur during the DB2 Content Manager application runtime.
 */
//**************************************************************************
  public DKRMControlServiceSMS(dkRMStore stor) throws DKException, Exception
//**************************************************************************
  {
    super();
    // The store must be a DKRMStoreSMS, because _control casts it for the version check and for
    // send.
    _rmStore = stor;
    initParser();
  }
  
  /**
    * Initialize XML parser.
    */
  private void initParser() throws DKException, Exception
  {
      _parser = PSMSUtil.initParser(_dh);
  }

//------------------------------------------------------------------------------
// Public methods
//------------------------------------------------------------------------------
/**
 * Sets the SMS Resource Manager. The current SMS Resource Manager will be replaced with this Resource Manager. 
 * @param rmStore A dkRMStoreSMS object.
 * @see DKRMControlServiceSMS#getRMStore
 */
  public void setRMStore(dkRMStore rmStore)
  {
    _rmStore = rmStore;
  }

/**
 * Gets information about the Resource Manager currently being used. 
 * @return The current Resource Manager. A dkRMStoreSMS object.
 * @see DKRMControlServiceSMS#setRMStore
 */
  public dkRMStore getRMStore()
  {
     return _rmStore;
  }
  
//**************************************************************************
/**
 * Controls an SMS service.
 * @param pname The predefined SMS service name of DKRMConstantSMS.CONTROL_SERVICE_NAME
 * @param pv The predefined SMS service action, DKRMConstantSMS.CONTROL_SERVICE_ACTION
 * @return CONTROL_SERVICE_RESPONSE the constant DKRMConstantSMS.CONTROL_SERVICE_RESPONSE that represents the status of the control request
 * @exception DKUsageError Class for all invalid usage of any DB2 Content Manager SDK classes, methods, or parameters within a method.
 * @exception DKException Base class for all the checked exceptions thrown by all the DB2 Content Manager Resource Manager classes.
 * @exception Exception Base class for all the exceptions that can occur during the DB2 Content Manager application runtime.
 * @see DKRMControlServiceSMS#control(DKRMConstantSMS.CONTROL_SERVICE_NAME, DKRMConstantSMS.CONTROL_SERVICE_ACTION, int)
 */
//**************************************************************************
 public DKRMConstantSMS.CONTROL_SERVICE_RESPONSE control ( DKRMConstantSMS.CONTROL_SERVICE_NAME pname,
                                                 DKRMConstantSMS.CONTROL_SERVICE_ACTION pv) 
                                                 throws DKException, DKUsageError, Exception
 {
     // Passes a timeout of 0, which is outside 2 to 86400, so no transaction-timeout is sent. The
     // true flag makes _control return only the status enum.
     return (DKRMConstantSMS.CONTROL_SERVICE_RESPONSE)_control(pname, pv, 0, true);
 }
//**************************************************************************
/**
 * Controls an SMS service.
 * @param pname The predefined SMS service name of DKRMConstantSMS.CONTROL_SERVICE_NAME
 * @param pv The predefined SMS service action, DKRMConstantSMS.CONTROL_SERVICE_ACTION
 * @param pt Set the transaction timeout to the desired value. Must be a number between 2 
 *        seconds and 86400 seconds (24 hours). 
 * @return DKControlServiceResponse
 * @exception DKUsageError Class for all invalid usage of any DB2 Content Manager SDK classes, methods, or parameters within a method.
 * @exception DKException Base class for all the checked exceptions thrown by all the DB2 Content Manager Resource Manager classes.
 * @exception Exception Base class for all the exceptions that can occur during the DB2 Content Manager application runtime.
 * @see DKRMControlServiceSMS#control(DKRMConstantSMS.CONTROL_SERVICE_NAME, DKRMConstantSMS.CONTROL_SERVICE_ACTION)
 */
//**************************************************************************
 public DKControlServiceResponse control ( DKRMConstantSMS.CONTROL_SERVICE_NAME pname,
                                           DKRMConstantSMS.CONTROL_SERVICE_ACTION pv, 
                                           int pt ) throws DKException, DKUsageError, Exception
 {
     // The false flag makes _control return the status together with the timeout value read from
     // the response.
     return (DKControlServiceResponse)_control(pname, pv, pt, false);
 }
//**************************************************************************
 private Object _control ( DKRMConstantSMS.CONTROL_SERVICE_NAME pname,
                          DKRMConstantSMS.CONTROL_SERVICE_ACTION pv, 
                          int pt, boolean bEnumOnly) throws DKException, DKUsageError, Exception
//**************************************************************************
 {
     // Name and action are both checked here, before the trace logging calls toString on them.
     if (null == pname || null == pv)
     {
         throw new DKUsageError(DKMessage.getMessage(303) + " Both action and service must not be NULL ", 303);
     }
     
     if (logger.isEnabled_trace())
     {
       logger.trace("call DKRMControlService.control(service,action)"
                +  " service=[" + pname.toString() + "]"
                +  " action=[" + pv.toString() + "]");
     }

     // This check runs before the request is built, so if it throws, nothing is sent.
     PSMSUtil.checkIf84RM((DKRMStoreSMS)_rmStore);
    
     _xmlRequest = genXMLRequest(pname,pv, pt);

     if (logger.isEnabled_trace())
     {
        logger.trace("XML Request=[" + _xmlRequest + "]");
     }

     _xmlResponse = ((DKRMStoreSMS)getRMStore()).send("control-service", _xmlRequest);

     if (logger.isEnabled_trace())
     {
        logger.trace("XML Response=[" + _xmlResponse + "]");
     }

     try
     {
         return parseXMLResponse(_xmlResponse, bEnumOnly);
     }
     catch (DKException e)
     {
       // Return code 9753 surfaces as 5165. The store logs on again and the same request text is
       // sent once more, and a second failure reaches the caller.
       if (e.getErrorId() == 5165)
       {
         // Log on again and resend the same request once
         ((DKRMStoreSMS)getRMStore()).relogon();
         _xmlResponse = ((DKRMStoreSMS)getRMStore()).send("control-service", _xmlRequest);
         return parseXMLResponse(_xmlResponse, bEnumOnly);
       }
       throw e;
     }
}

//**************************************************************************
String genXMLRequest(DKRMConstantSMS.CONTROL_SERVICE_NAME pname,
                     DKRMConstantSMS.CONTROL_SERVICE_ACTION pv, int pt)
//**************************************************************************
  {
     // 500 is only the initial capacity, and the buffer grows as needed.
     StringBuffer str = new StringBuffer (500);

     str.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
     str.append(PSMSUtil.xmlBegTag("", "icmrm"));
     str.append(PSMSUtil.xmlTagVal("  ", "order", "control-service"));
     str.append(PSMSUtil.xmlBegTag("  ", "sms"));
     str.append(PSMSUtil.xmlBegTag("  ", "service"));
     // Provide the default action
     if (pv == null)
     {
         // _control already rejects a null action, so this default applies only when this method
         // is called directly.
         pv = DKRMConstantSMS.CONTROL_SERVICE_ACTION.status;
     }
     // Enum constant names are sent as they are, so renaming a constant changes the text the
     // server receives.
     str.append(PSMSUtil.xmlTagVal("        ", "name", pname.name() ));
     str.append(PSMSUtil.xmlTagVal("        ", "action", pv.name() ));
     
     // transaction-timeout is only sent when it is between 2 and 86400
     if (pt >= 2 && pt <= 86400)  
     {
         // For example, a pt of 30 adds a timeout of 30, while a pt of 0, 1 or 90000 leaves the
         // tag out.
         str.append(PSMSUtil.xmlTagVal("        ", "transaction-timeout", Integer.toString(pt) ));
     }
     str.append(PSMSUtil.xmlEndTag("  ", "service"));
     str.append(PSMSUtil.xmlEndTag("  ", "sms"));
     str.append(PSMSUtil.xmlEndTag("", "icmrm"));

     return str.toString();
  }

/**
 * Parses the xmlResponse.  
 * @param res The xmlResponse to parse.
 * @param bEnumOnly boolean flag to indicate to only return the enum or the full response
 * @return an Object that may be an enum or DKControlServiceResponse
 * @exception DKUsageError Class for all invalid usage of any DB2 Content Manager SDK classes, methods, or parameters within a method.
 * @exception DKException Base class for all the checked exceptions thrown by all the DB2 Content Manager Resource Manager classes.
 * @exception Exception Base class for all the exceptions that can occur during the DB2 Content Manager application runtime.
 */
//**************************************************************************
Object parseXMLResponse(String res, boolean bEnumOnly) throws DKException, Exception
//**************************************************************************
{
    Object retVal = null;
    
    // Parse the response as UTF-8
    ByteArrayInputStream bin = new ByteArrayInputStream(res.getBytes("UTF-8"));
    InputSource in = new InputSource(bin);
    // Closing a ByteArrayInputStream has no effect, so the parse below can still read from it.
    bin.close();

    try
    {
      _parser.parse(in);
    }
    catch (SAXParseException e)
    {
         String loc = PSMSUtil.getLocationString(e);
         throw new DKUsageError (DKMessage.getMessage(551) + e.getMessage() + loc, 551);
    }

    int retn = ((com.ibm.mm.sdk.rm.XMLContentHandler)_dh).getReturnCode();
    // This test comes before the general non-zero case so that 9753 becomes 5165, the one error
    // _control retries.
    if (retn == 9753 )  throw new DKException (DKMessageICM.getMessage(5165), 5165);
    if (retn != 0)
    {
         // msg 5162 carries the return message of the icmrm server as an insert.
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert(((com.ibm.mm.sdk.rm.XMLContentHandler)_dh).getReturnMsg());
         throw new DKUsageError (DKMessageICM.getMessage(5162), 5162, inserts);
    }

    // The status is read only after a zero return code.
    String status = ((com.ibm.mm.sdk.rm.XMLContentHandler)_dh).getStatus();
    if (logger.isEnabled_trace())
    {
          logger.trace("parseXMLResponse(xmlResponse): status = [" + status + "]");
    }
    
    // An unrecognised status does not fail here; it becomes not_known.
    DKRMConstantSMS.CONTROL_SERVICE_RESPONSE status_enum = convertStatusToResponse(status);
    
    if (bEnumOnly)
    {
       retVal = status_enum;
    }
    else
    {
       // The full response also carries the timeout value the handler parsed.
       retVal = new DKControlServiceResponse(status_enum,
                                          ((com.ibm.mm.sdk.rm.XMLContentHandler)_dh).getTimeout());
    }

    
    return retVal;
 }

/**
 * Case is ignored, so "ok" and "OK" both give ok. A status that matches nothing raises no
 * exception and returns not_known.
 */
private DKRMConstantSMS.CONTROL_SERVICE_RESPONSE convertStatusToResponse(String status)
{
    DKRMConstantSMS.CONTROL_SERVICE_RESPONSE retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.not_known;
    if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_STARTED_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.started;
    }
    else  if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_NOT_STARTED_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.not_started;
    }
    else  if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_STOPPED_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.stopped;
    }
    else  if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_NOT_STOPPED_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.not_stopped;
    }
    else  if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_RUNNING_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.running;
    }
    else  if (status.equalsIgnoreCase(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE_STATUS_OK_STR))
    {
        retVal = DKRMConstantSMS.CONTROL_SERVICE_RESPONSE.ok;
    }

    if (logger.isEnabled_trace())
    {
          logger.trace("convertStatusToResponse(" + status + "): response = [" + retVal + "]");
    }
    return retVal;
 }
}
