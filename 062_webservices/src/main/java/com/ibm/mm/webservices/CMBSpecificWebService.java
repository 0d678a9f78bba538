/*
 * Serves a SOAP operation that takes a DOM request, sends it with its binary attachments to the
 * XML services layer, and returns the reply as DOM. The reply's own attachments are added to the
 * Axis response message. processXMLRequest reads the Axis MessageContext of the current call, so
 * it works only when invoked inside Axis request handling. Request attachments become
 * CMBXMLAttachment objects through _getAttachmentsFromSoapRequest, are combined with the DOM into
 * a CMBXMLMessage, and are sent through makeRequest; reply attachments go out through
 * _addAttachmentsToSoapResponse. Temporary files that Axis uses to cache request attachments are
 * deleted after the reply is built, and also when makeRequest or adding attachments fails.
 */
package com.ibm.mm.webservices;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBResourceCenter;
import com.ibm.mm.beans.CMBXMLAttachment;
import com.ibm.mm.beans.CMBXMLMessage;
import com.ibm.mm.beans.CMBXMLServices;

import java.io.BufferedInputStream;
import java.util.Collection;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;

public class CMBSpecificWebService {
    /**
     * Built once in the constructor and never reassigned, so the methods use it without null
     * checks.
     */
    private CMBWebServicesLogger logger = null;

    // ----------------------------------------------------------------------
    // CMBSpecificWebService()
    // ---------------------------------------------------------------------- 
    public CMBSpecificWebService() {

        logger = new CMBWebServicesLogger(this);
    }

    // ---------------------------------------------------------------------- 
    // processXMLRequest ()
    // ---------------------------------------------------------------------- 
    public org.w3c.dom.Document processXMLRequest(org.w3c.dom.Document p_request)
        throws AxisFault {
        
        // Steps run in a fixed order: trace the request, read the Axis context, extract request
        // attachments, build the combined message, call makeRequest, copy reply attachments into
        // the response, delete cached request attachments, and return the reply DOM. An exception
        // at any step ends the call with an AxisFault that keeps the cause.
        String METHOD = "processXMLRequest";
        if (logger.isEnabled(5))
        {
            logger.traceEntry(METHOD);
        }
        
        if (logger.isEnabled(1) && 
            CMBWebServicesConfiguration.instance().isMessageTracingEnabled())
        {
            // Written only when level 1 tracing and message tracing are both on, and the text
            // passes through obscurePassword before it is logged.
            logger.trace(METHOD,  "\n" + WSBaseUtil.obscurePassword(CMBWebSvcUtils.DOM2String(p_request)));
        }
        
        CMBXMLServices xmlServices = CMBXMLConfiguration.instance().getXMLServices();

        // The response message taken from this context is the one whose attachment list is
        // extended later, so reply attachments travel with the SOAP reply rather than through the
        // returned DOM.
        MessageContext msgCntx = MessageContext.getCurrentContext();
        // All Axis processing is provided in the message context
        // Will use msgCntx to get the request and response messages
        org.apache.axis.Message resMsg = msgCntx.getResponseMessage();
        
        // when it is a DIME case, we need:
        if (CMBWebServicesConfiguration.instance().isDIME()) {
            // The attachment send type is changed, to 3, only when the configuration selects DIME;
            // otherwise the response keeps its default.
            resMsg.getAttachmentsImpl().setSendType(3);
        }
          

        //obtain the binary attachments from the SOAP request
        org.apache.axis.Message reqMsg = msgCntx.getRequestMessage();
        // Stays null when the request has no attachments object or has zero attachments, and
        // CMBXMLMessage is then built with null.
        CMBXMLAttachment[] binaryAttachments = null;
        
        // All three failure kinds are rewrapped with the same MID_FAILED_EXTRACT_ATTACH message.
        try {
            binaryAttachments = _getAttachmentsFromSoapRequest(reqMsg);
        } catch (org.apache.axis.AxisFault e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACH"), e);
        } catch (javax.xml.soap.SOAPException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACH"), e);
        } catch (java.io.IOException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACH"), e);
        }

        // combine the request and attachments to be one  
        CMBXMLMessage reqXMLMsg = null; 
        try {
            // The fault message embeds the CMBException's own message text as its parameter.
            reqXMLMsg = new CMBXMLMessage(p_request, binaryAttachments);
        } catch (com.ibm.mm.beans.CMBException e) {
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_UNABLE_CREATE_XML_MESSAGE", 
                    new String[] {e.getMessage()}), e);
        }

        // now process the XML request
        CMBXMLMessage resXMLMsg = null;

        // The configured server and port, followed by a fixed servlet path, is passed to
        // makeRequest with the message.
        String urlString = CMBWebServicesConfiguration.instance().getServerPortinURL() 
            + "/CMBSpecificWebService/CMBGetPIDUrl"; 


        java.io.InputStream resStream = null;

        try {
            resXMLMsg = xmlServices.makeRequest(reqXMLMsg, urlString);
        } catch (com.ibm.mm.beans.CMBException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            // Deleted here because the normal cleanup further down is skipped once this fault is
            // thrown.
            _deleteCachedAttachments(reqMsg);
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_UNABLE_MAKE_REQUEST", 
                    new String[] {e.getMessage()}), e);
        } 

        // add the response to the SOAP message
        CMBXMLAttachment[] attachments = resXMLMsg.getAttachments();

        try {
            _addAttachmentsToSoapResponse(attachments, resMsg);
        } catch (java.io.IOException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            // Same early cleanup as above, since the fault skips the success-path deletion.
            _deleteCachedAttachments(reqMsg);
            throw new org.apache.axis.AxisFault(
                CMBResourceCenter.getMessageString("MID_FAILED_ADD_ATTACHMENTS_RESPONSE"), e);
        }
        
        // delete all temporary files created for caching the attachment DataHandler objects
        // from the request message
        try {
            // Runs only after the reply attachments are in the response. Only data sources of type
            // ManagedMemoryDataSource are deleted, and a SOAPException here fails the call even
            // though the reply was already built.
            Iterator iter = reqMsg.getAttachments();
            while (iter.hasNext()) {
                org.apache.axis.attachments.AttachmentPart ap = 
                    (org.apache.axis.attachments.AttachmentPart)iter.next();
                DataHandler dh = ap.getDataHandler();
                javax.activation.DataSource ds = dh.getDataSource();
                if ( ds instanceof org.apache.axis.attachments.ManagedMemoryDataSource) {
                    ((org.apache.axis.attachments.ManagedMemoryDataSource)ds).delete();
                }
            }
        } catch (javax.xml.soap.SOAPException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
            throw new org.apache.axis.AxisFault("Error occurred while removing cached attachments from request.",e);
        } 
        
        // A reply that cannot be rendered as a string is logged and ignored, so tracing never
        // fails the request.
        if (logger.isEnabled(1) && 
            CMBWebServicesConfiguration.instance().isMessageTracingEnabled())
        {    
            try {
                logger.trace(METHOD, "\n" + resXMLMsg.getAsString());
            } catch (CMBException e) {
                if (logger.isEnabled(2))
                {
                    logger.error(METHOD, e.getMessage(), e);
                }
            }
        }
        if (logger.isEnabled(5))
        {
            logger.traceExit(METHOD);
        }
        // Only the XML part is returned here; the binary parts are already attached to resMsg.
        return resXMLMsg.getAsDOM();
    }

    // delete temporary files caching request attachments; errors are only logged
    private void _deleteCachedAttachments(org.apache.axis.Message p_reqMsg) {
        String METHOD = "_deleteCachedAttachments";
        try {
            // Same loop as the success-path cleanup, but SOAPException is only logged, so the
            // caller's own fault is the one thrown.
            Iterator iter = p_reqMsg.getAttachments();
            while (iter.hasNext()) {
                DataSource ds = ((org.apache.axis.attachments.AttachmentPart)iter.next())
                    .getDataHandler().getDataSource();
                if (ds instanceof org.apache.axis.attachments.ManagedMemoryDataSource) {
                    ((org.apache.axis.attachments.ManagedMemoryDataSource)ds).delete();
                }
            }
        } catch (javax.xml.soap.SOAPException e) {
            if (logger.isEnabled(2))
            {
                logger.error(METHOD, e.getMessage(), e);
            }
        }
    }

    // ---------------------------------------------------------------------- 
    // _getAttachmentsFromSoapRequest ()
    // ----------------------------------------------------------------------
    private CMBXMLAttachment[] _getAttachmentsFromSoapRequest(org.apache.axis.Message p_reqMsg)
        throws org.apache.axis.AxisFault,
               javax.xml.soap.SOAPException, 
               java.io.IOException  {

        // Returns null when Axis has no attachments object and also when the count is 0. Otherwise
        // it returns one entry per part, in the collection's iteration order.
        String METHOD = "_getAttachmentsFromSoapRequest";
        CMBXMLAttachment[] ret = null;

        org.apache.axis.attachments.Attachments attachments = p_reqMsg.getAttachmentsImpl();

        if (attachments == null) {
            return null;
        }
        int count = attachments.getAttachmentCount();
        if (logger.isEnabled(1))
        {
            logger.trace(METHOD, "number of attachments for request " + count);
        }
        
        if (count > 0) {
            // this gets a collection of org.apache.axis.attachments.AttachmentPart (AXIS classes)
            Collection coll = attachments.getAttachments();
            // Sized from getAttachmentCount and filled from the collection's iterator, with i as
            // the next free slot.
            ret = new CMBXMLAttachment[count];
            int i = 0;
            
            for (Iterator iter = coll.iterator(); iter.hasNext();) {
                org.apache.axis.attachments.AttachmentPart ap = 
                    (org.apache.axis.attachments.AttachmentPart)iter.next();
                // go through each attachments part to get the dataHandler,
                // then from the dataHandler obtain the datasource, which 
                // can be used to get the inputStream       
                if (ap.getSize() <= 0) {
                    // A part with size zero or less aborts extraction for all parts. For example,
                    // with three parts where the second is empty, the log shows attachment 1 and
                    // no array is returned. processXMLRequest then rewraps the fault under
                    // MID_FAILED_EXTRACT_ATTACH.
                    logger.error(METHOD, "Request attachment " + i + " is empty (null stream)");
                    throw new org.apache.axis.AxisFault(
                        CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACHMENTS_REQUEST"));
                }
                // get the InputStream from the AttachmentPart  
                java.io.InputStream is = ap.getDataHandler().getInputStream();
                if (logger.isEnabled(1))
                {
                    logger.trace(METHOD, "Type is " + ap.getContentType() + "id is " + ap.getContentId());
                }
                
                // The stream is stored unread with the part's content type and id, and reading it
                // is left to whoever consumes the CMBXMLAttachment.
                ret[i] = new CMBXMLAttachment(ap.getContentType(), ap.getContentId(), is); 
                i++;
            }
        }
        return ret;
    }


    // ---------------------------------------------------------------------- 
    // _addAttachmentsToSoapResponse (p_attachments, p_resMsg)
    // ---------------------------------------------------------------------- 
    private void _addAttachmentsToSoapResponse(
        CMBXMLAttachment[] p_attachments,
        org.apache.axis.Message p_resMsg)
        throws java.io.IOException {

        // A null or empty array adds nothing. Entries whose content stream is null are skipped
        // silently, so the response can carry fewer parts than the array holds.
        String METHOD = "_addAttachentsToSoapResponse";
        if (p_attachments == null || p_attachments.length == 0 ) {
            return ; // nothing to add
        }
        if (logger.isEnabled(1))
        {
            logger.trace(METHOD, "number of attachments for reply is " + p_attachments.length);
        }
        
        for (int i = 0 ; i < p_attachments.length ; i++) {
            CMBXMLAttachment att = p_attachments[i];
            java.io.InputStream ins = att.getContentStream();
            if (ins != null) {
                
                org.apache.axis.attachments.AttachmentPart part = null;
                
                BufferedInputStream bins = null;
                DataSource ds = null;
                bins = new java.io.BufferedInputStream(ins);

                // Marking with Integer.MAX_VALUE keeps the mark valid however many bytes are read,
                // so a reset can return to the start; the buffer may grow to hold the whole stream
                // to allow this.
                bins.mark(Integer.MAX_VALUE);
                // The same MIME type is given to the data source and to the part, so the two
                // agree.
                ds = new CMBDataSource(att.getMimeType(), bins);

                part = new org.apache.axis.attachments.AttachmentPart(new DataHandler(ds)); 
                // The content id from the XML services reply is kept, so ids in the reply match
                // the attached parts.
                part.setContentId(att.getContentID());
                part.setContentType(att.getMimeType());
                p_resMsg.addAttachmentPart(part);
            }
        }
    }
}
