package com.ibm.mm.webservices.was60;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBResourceCenter;
import com.ibm.mm.beans.CMBXMLAttachment;
import com.ibm.mm.beans.CMBXMLMessage;
import com.ibm.mm.beans.CMBXMLServices;
import com.ibm.mm.webservices.CMBDataSource;
import com.ibm.mm.webservices.CMBWebServicesConfiguration;
import com.ibm.mm.webservices.CMBWebServicesLogger;
import com.ibm.mm.webservices.CMBXMLConfiguration;
import com.ibm.ws.webservices.engine.attachments.ManagedMemoryDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.activation.DataHandler;
import javax.mail.MessagingException;

/**
 * SOAP binding implementation of the generic CMB web service.
 */
public class CMBGenericWebServiceSoapBindingImpl implements CMBGenericWebService
{
    // define a logger to use with this class
    private CMBWebServicesLogger logger = null;

    // static final references to the resource bundle file that is used to translate
    // message ids to strings
    public static final String CMB_WEBSERVICES_MESSAGE_BUNDLE = "com.ibm.mm.webservices.CMBWebServiceMessage";

    // header names for the attachment content id and mime type
    public static final String CMB_WEBSERVICES_ATTACHMENT_ID_HEADER = "ID";
    public static final String CMB_WEBSERVICES_ATTACHMENT_MIME_TYPE_HEADER = "MimeType";

    /**
     * CMBGenericWebServiceSoapBindingImpl - The constructor
     */
    public CMBGenericWebServiceSoapBindingImpl()
    {
    	// Create our local logger.
        this.logger = new CMBWebServicesLogger(this);
    }
    
    /**
     * Processes a web-based request using Content Manager CMBXML.
     *
     * @param xmlRequestText - request to the web service formatted as CMBXML
     * @param attachments - list of attachments that a call may include
     * @param mimeTypes - mime types of the attachments
     * @param contentIDs - content ids of the attachments
     *
     * @return result of the web service call formatted as CMBXML
     *
     * @throws java.rmi.RemoteException if the attachments cannot be read or the request fails
     */
    public com.ibm.mm.webservices.was60.CMBXMLResponse processXMLRequest(String xmlRequestText, javax.activation.DataHandler[] attachments, String[] mimeTypes, String[] contentIDs) throws java.rmi.RemoteException
    {
        String                                           methodName         = "processXMLRequest";
        CMBXMLServices                                   xmlServices        = null;
        String                                           xmlResponseText    = "";
        CMBXMLResponse                                   wasResponse        = null;

        // trace routine entry, if it is enabled
        if (logger.isEnabled(5)) {
            logger.traceEntry(methodName);
        }

        xmlServices = CMBXMLConfiguration.instance().getXMLServices();

        // create a response object
        wasResponse = new CMBXMLResponse();

        // trace the XML request text, if it is enabled
        if(logger.isEnabled(1) &&  CMBWebServicesConfiguration.instance().isMessageTracingEnabled()) {
            // The request is traced only when level 1 is enabled and message tracing is switched
            // on, and only after password element values are masked.
            logger.trace(methodName, obscurePasswords(xmlRequestText));
        }

        // convert the attachments of the request
        CMBXMLAttachment[] xmlAttachments;
        try
        {
            // Attachments are copied into memory before the request is built. Any failure here
            // reaches the caller as a RemoteException with the MID_FAILED_EXTRACT_ATTACH message
            // and the original exception as its cause.
            xmlAttachments = _getAttachmentsFromDataHandler(
                attachments,mimeTypes,contentIDs);
        }
        catch (MissingResourceException mre)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, mre.getMessage(), mre);
            }

            throw new RemoteException(CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACH"), mre);
        }
        catch (IOException ioe)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, ioe.getMessage(), ioe);
            }

            throw new RemoteException(CMBResourceCenter.getMessageString("MID_FAILED_EXTRACT_ATTACH"), ioe);
        }

        // put the request xml into the CMBXMLMessage structure
        CMBXMLMessage request;
        try
        {
            // With the flag false, only '&' is rewritten, so the result is never null for non-null
            // text. "a&b<c" becomes "a&amp;b<c", and an existing "&amp;" becomes "&amp;amp;".
            request = new CMBXMLMessage(XMLEscape(xmlRequestText, false),
                                        xmlAttachments);
        }
        catch (CMBException cmbe)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, cmbe.getMessage(), cmbe);
            }

            throw new java.rmi.RemoteException(CMBResourceCenter.getMessageString("MID_UNABLE_CREATE_XML_MESSAGE", new String[] {cmbe.getMessage()}), cmbe);
        }

        CMBXMLMessage reply;
        try
        {
            // The target is the configured server and port followed by the fixed path
            // /CMBGenericWebService/CMBGetPIDUrl.
            reply =
                xmlServices.makeRequest(
                    request,
                    CMBWebServicesConfiguration.instance().getServerPortinURL() + "/CMBGenericWebService/CMBGetPIDUrl");
        }
        catch (CMBException cmbe)
        {
            // Log the error
            if (logger.isEnabled(2)) {
                logger.error(methodName, cmbe.getMessage(), cmbe);
            }

            // Log the expection to the browser as well so it is visible by the client
            throw new java.rmi.RemoteException(CMBResourceCenter.getMessageString("MID_UNABLE_MAKE_REQUEST", new String[] {cmbe.getMessage()}), cmbe);
        }

        // get the response xml as a string
        try
        {
            // The reply text is read before its attachments are copied, so a reply that cannot be
            // turned into a string fails here and leaves the response's attachment fields
            // untouched.
            xmlResponseText     = reply.getAsString();
        }
        catch (CMBException cmbe)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, cmbe.getMessage(), cmbe);
            }

            throw new RemoteException(CMBResourceCenter.getMessageString("MID_FAILED_GET_XML_STRING"), cmbe);
        }

        // add the attachments to the response
        CMBXMLAttachment[] attachmentsOut = reply.getAttachments();
        try
        {
            // IOException and MessagingException both surface as the same
            // MID_FAILED_ADD_ATTACHMENTS_RESPONSE RemoteException.
            _addAttachmentsToResponse(
            		attachmentsOut, wasResponse);
        }
        catch (IOException ioe)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, ioe.getMessage(), ioe);
            }
            
            // throw exception
            throw new RemoteException(CMBResourceCenter.getMessageString("MID_FAILED_ADD_ATTACHMENTS_RESPONSE"), ioe);
        }
        catch (MessagingException ioe)
        {
            if (logger.isEnabled(2)) {
                logger.error(methodName, ioe.getMessage(), ioe);
            }
            
            // throw exception
            throw new RemoteException(CMBResourceCenter.getMessageString("MID_FAILED_ADD_ATTACHMENTS_RESPONSE"), ioe);
        }

        // set the resulting xml response text into the com.ibm.mm.webservices.CMBXMLResponse structure
        wasResponse.setXmlResponseText( xmlResponseText);

		// the web service returns a glut of temp files if the attachments
		// are a managed memory data source. delete them
		if ( attachments != null) {
			for ( int ii = 0; ii < attachments.length; ii++) {
				// The request attachments were already copied into byte arrays by
				// _getAttachmentsFromDataHandler, so the message given to makeRequest no longer
				// depends on this backing data.
				if ( attachments[ii].getDataSource() instanceof ManagedMemoryDataSource) {
					((ManagedMemoryDataSource)attachments[ii].getDataSource()).delete();
				}
							
			}					
		}		

		// trace the XML response text, if it is enabled
		if (logger.isEnabled(1) && CMBWebServicesConfiguration.instance()
				.isMessageTracingEnabled()) {
			logger.trace(methodName, xmlResponseText);
		}

        // trace routine exit, if it is enabled
        if (logger.isEnabled(5)) {
            logger.traceExit(methodName);
        }

        // return the result
        return wasResponse;
    }
    
    /**
    * Produces an XML escaped version of the input string 
    * No string is returned if invalid character data is encountered (e.g. chars 0-31)
    *
    * @param	Text to escape
    * @param	Whether or not to escape non-ASCII characters
    *
    * @return 	escaped string, or null if the input was null or contained invalid character data
    *           
    */                                                                      
    public static String XMLEscape(String pText, boolean bAlsoEscapeNonAscii)
    {
        // This stays null only when the input is null. That case falls through to returning pText,
        // which is null.
        StringBuffer escaped = null;
        boolean problem = false;

        if (pText==null)
        {
            escaped = null;
        }
        else
        {
            char [] input = pText.toCharArray();
            escaped = new java.lang.StringBuffer();
            int length = input.length;
            // Scanning stops at the first rejected character.
            for (int i=0; (i < length && !problem); i++)
            {
                switch (input[i])
                {
                    // '&' is escaped whatever the flag is. '<', '>' and quotes are always copied
                    // unchanged.
                    case '&':
                        escaped.append("&amp;");
                        break;
                    default :
                        if(bAlsoEscapeNonAscii)
                        {
                           // This check runs only when non-ASCII escaping is on. Tab, line feed
                           // and carriage return are also below 0x20, so any of them makes the
                           // whole result null.
                           if( (input[i] < '\u0020')) //Control characters are invalid XML data
                           {
                               problem=true;
                           }
                           else if( (input[i] > '\u007E'))
                           {
                                // Anything above '~' becomes a decimal character reference,
                                // including DEL. For example, 'é' (233) gives "&#233;" and 0x7F
                                // gives "&#127;".
                                escaped.append("&#" + (int)input[i] + ";");
                                // Skips the plain append below so the character is not written
                                // twice.
                                break;
                           }
                       }
                       escaped.append(input[i]);
                       break;
                }                        
            }
        }
        
        // A rejected character discards the partial output rather than returning a truncated
        // string.
        if(problem)
        {
            return null;
        }
        else if(escaped!=null)
        {
            return escaped.toString();
        }
        else
        {
            return pText;
        }
    }
    
    /**
     * Add attachments read from the CMBXML result to the WebSphere web service
     * response structure to be sent back to the client.
     *
     * @param content list of attachments to add to the response
     * @param response set of web service response data
     *
     * @throws MessagingException if the system is unable to convert the attachment content
     *         to a valid message part
     * @throws IOException if there is an error converting the attachment content
     *         to a valid message part
     */
    private void _addAttachmentsToResponse(CMBXMLAttachment[] content, CMBXMLResponse response) throws IOException, MessagingException
    {
        String methodName = "_addAttachmentsToResponse";

        ArrayList dataHandlerList = new ArrayList();  
        ArrayList contentIDList = new ArrayList();
        ArrayList mimeTypesList = new ArrayList();                    

		// make sure the attachment array has attachments
		if ((content != null) && (content.length != 0)) {

            if (logger.isEnabled(1)) {
                logger.trace(methodName, "number of attachments for reply is " + content.length);
            }

			// process each attachment
			for (int i = 0; i < content.length; i++) {

				// get the attachment
				CMBXMLAttachment someAttachment = content[i];
				// An attachment whose content stream is null is dropped entirely, so the response
				// may carry fewer attachments than the reply.
				InputStream ias = someAttachment.getContentStream();

                // make sure it has something
				if (ias != null) {
					// The stream is not read in this method; the data source holds it together
					// with the reply's MIME type.
					CMBDataSource dseSource = new CMBDataSource(someAttachment
							.getMimeType(), ias);

					// copy the contentID
					if ( someAttachment.getContentID() != null) {
                        contentIDList.add(someAttachment.getContentID());
					} 
					
					if ( someAttachment.getMimeType() != null) { 
                        mimeTypesList.add(someAttachment.getMimeType());    				
					}

                    dataHandlerList.add(new DataHandler(dseSource));
				}
			}
		}
        
        // if there are attachments, put them in the DataHandler array
        if(dataHandlerList.size() > 0)
        {
            // Each setter below runs only when its list is non-empty. Otherwise that response
            // field is left as the response object had it.
            DataHandler[] dataHandlerContent = new DataHandler[dataHandlerList.size()];
            dataHandlerList.toArray(dataHandlerContent);
            
            // set the attachments in the response
            response.setAttachments(dataHandlerContent);
        }
        
        if(contentIDList.size() > 0)
        {
            String[] contentIDContent = new String[contentIDList.size()];
            contentIDList.toArray(contentIDContent);
        
            // set the content IDs in the reponse 
            response.setContentID(contentIDContent);
        }
        
        if(mimeTypesList.size() > 0)
        {
            String[] mimeTypesContent = new String[mimeTypesList.size()];
            mimeTypesList.toArray(mimeTypesContent);                      

            // set the mimetype array
            response.setMimeTypes(mimeTypesContent);
        }
    }

    /**
     * Converts the array attachments from 
     * the SOAP envelope of the request as a CMBXMLAttachment object.
     *
     * @param dataHandlers set of attachments from soap
     * @param strMimeTypes mime types of the attachments
     * @param strContentIDs content ids of the attachments
     *
     * @return item of attachments
     */
    CMBXMLAttachment[] _getAttachmentsFromDataHandler(DataHandler[] dataHandlers, String[] strMimeTypes, String[] strContentIDs) throws IOException
    {
        String methodName = "_getAttachmentsFromDataHandler";

        // Null is returned, not an empty array, when dataHandlers is null or has no elements.
        CMBXMLAttachment[] returnArray = null;
        int attachCount = 0;

        // get the attachments from the SOAP envelope
		if (dataHandlers != null) {

            // set the attachment count
            attachCount = dataHandlers.length;
            if (logger.isEnabled(1)) {
                logger.trace(methodName, "number of attachments with request is " + attachCount);
            }
            
            // convert the attachment part of the web request to
			// type com.ibm.mm.beans.CMBXMLAttachment.
            
            if(attachCount > 0)
            {
			    // strContentIDs and strMimeTypes are read at the same index as dataHandlers, so
			    // both must be non-null and at least as long.
			    returnArray = new CMBXMLAttachment[attachCount];
			    CMBXMLAttachment soapAttachment = null;
			    ByteArrayOutputStream bas = null;
                
                
			    for (int i = 0; i < attachCount; i++) {
                    // available() only sizes the initial buffer. The buffer grows as writeTo
                    // writes, so a low estimate just costs resizing.
                    bas = new ByteArrayOutputStream(dataHandlers[i]
                                                                 .getInputStream().available());
    				// The whole content is copied into memory, which lets processXMLRequest delete
    				// managed temporary data once the call is done.
    				dataHandlers[i].writeTo(bas);
    				byte[] stuff = bas.toByteArray();
    				soapAttachment = new CMBXMLAttachment(strContentIDs[i], strMimeTypes[i], stuff);
    				returnArray[i] = soapAttachment;
			    }
            }
		}
        
        return returnArray;
        
    }
    /**
     * Reads the provided xml and replaces any password values found with '********'.  For this purpose,
     * passwords are considered to be any field that is delimited by the XML tags
     * Password, password or PASSWORD.
     * <password value='notcool'> = shows password
     * <PASSWORD>real secure</PASSWORD> = hides password
     */ 
    private static String obscurePasswords(String xml) {
        String obfuscatedxml = xml;
        int pos = 0;

        while (true) {
            // Only the three exact start-tag spellings without attributes are matched; the first
            // of them in the text is taken.
            int start = indexOfFirst(obfuscatedxml, pos, "<Password>", "<password>", "<PASSWORD>");
            if (start == -1) {
                // No further start tag means there is nothing left to mask.
                return obfuscatedxml;
            }

            // The end tag is found independently of the start tag's spelling, so mixed pairs such
            // as <password>...</PASSWORD> are accepted.
            int endpos = indexOfFirst(obfuscatedxml, start + 1, "</Password>", "</password>", "</PASSWORD>");
            if (endpos == -1) {
                return obfuscatedxml;
            }

            // keep the start tag, mask the value and keep the rest from the end tag on
            String masked = obfuscatedxml.substring(0, start + 10) + "********";
            // The prefix above keeps the start tag, since all three spellings are 10 characters
            // long. The end tag and everything after it are kept, so "<password>abc</password>"
            // gives "<password>********</password>".
            obfuscatedxml = masked + obfuscatedxml.substring(endpos);
            // The next search begins at the end tag just kept, after the mask, so text already
            // masked is not scanned again.
            pos = masked.length();
        }
    }

    /** The first position at or after from where one of the tags stands, or -1. */
    private static int indexOfFirst(String text, int from, String... tags) {
        int first = -1;
        for (String tag : tags) {
            int i = text.indexOf(tag, from);
            if (i != -1 && (first == -1 || i < first)) {
                first = i;
            }
        }
        return first;
    }
}
