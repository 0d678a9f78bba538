package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKServiceRMIConstant;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves the remote host and port. Each value comes first from DKServiceRMIConstant, then from
 * the first "RemoteHost" or "RemotePort" line of cmbsvclient.ini. That file is read from
 * DKServiceRMIConstant.getURL(), else _strURL, else _strFile. Resolved values are cached in
 * fields.
 */
public class PClientServiceUtil implements DKMessageId
{

    /**
     * Default constructor. Determines the config file (cmbsvclient.ini) location from the
     * cmbcmenv resource bundle, as a URL or as a file path.
     */
    public PClientServiceUtil()
    {
        // Starting at "" makes the getters' equals("") test trigger a lookup on the first call. A
        // null start value would throw NullPointerException there.
        _port = "";
        _hostName = "";

        try
        {
            // A missing bundle throws MissingResourceException to the outer catch, which uses
            // cmbsvclient.ini in the current directory.
            ResourceBundle bundle = ResourceBundle.getBundle("cmbcmenv");            
            
            try
            {       
                // test for URL            
                _strURL = bundle.getString("CMCOMMON_URL");
                // For example, a CMCOMMON_URL value of X becomes X/cmbsvclient.ini.
                _strURL = _strURL + "/cmbsvclient.ini";
            }
            catch (MissingResourceException mre)
            {
                // didn't find, get file             
                _strFile = bundle.getString("CMCFGDIR");
                // Reached only when CMCFGDIR exists. If it is missing too, getString throws from
                // this catch to the outer catch.
                _strFile = _strFile + "/cmbsvclient.ini";
            }
            
            // _strFile is still "" here only when CMCOMMON_URL was found. CMCFGDIR is then tried
            // as well, so a file path exists for when the URL cannot be read.
            if( _strFile.equals("") )
            {
                try
                {
                	// test for file
                    _strFile = bundle.getString("CMCFGDIR");
                    _strFile = _strFile + "/cmbsvclient.ini";
                }
                catch (MissingResourceException mre)
                {
                    // just use cmbsvclient.ini in current directory
                    _strFile = "cmbsvclient.ini";
                }
            } 
        }
        catch (MissingResourceException mre)
        {
        	// just use cmbsvclient.ini in current directory
            _strFile = "cmbsvclient.ini";
        }    
    }

    /**
     * getRemoteHostName - This method will get the remote host name. It will first try to get it from
     *  DKServiceRMIConstant. If nothing found, then it will try to get it from the cmbsvclient.ini file
     *
     * @return String - The remote host name.
     */
    public String getRemoteHostName() throws DKException, Exception
    {
        BufferedReader reader = null;
        String readIn = "";
    
        // Once resolved or set, the value is returned without reading anything. An empty result
        // stays "", so the next call looks it up again.
        if (_hostName.equals(""))
        {
	        // Fall back to the cmbsvclient.ini file when DKServiceRMIConstant has no host name
	        _hostName = DKServiceRMIConstant.getRemoteHost();
	
	        // null means DKServiceRMIConstant has no host. Any non-null value, even blank, is used
	        // after trimming.
	        if (_hostName == null)
	        {
	            reader = null;
	            // A URL from DKServiceRMIConstant takes precedence over CMCOMMON_URL and the local
	            // file.
	            URL url = DKServiceRMIConstant.getURL();
	            if (url != null)
	            {
	                try
	                {
	                    reader = new BufferedReader(
	                        new InputStreamReader(url.openStream()));
	    
	                    while ( (readIn = reader.readLine()) != null)
	                    {
	                        // Only the first matching line counts, and the value is everything
	                        // after the first '='. A line with no '=' yields the whole line,
	                        // because indexOf returns -1 and substring(0) is the full text.
	                        if (readIn.startsWith("RemoteHost"))
	                        {
	                            // read the host name from the config file
	                            _hostName = readIn.substring(readIn.indexOf('=') + 1);
	                            break;
	                        }
	                    }
	                    // If no line matches, _hostName stays null and ends up as "" below.
	                    closeStream(reader);
	                }
	                catch (Exception exURL)
	                {
	                    // Any failure reading the URL, including openStream, retries with the
	                    // local file before giving up.
	                    try
	                    {
	                    	closeStream(reader);
	                        reader = new BufferedReader(new FileReader(_strFile));
	        
	                        while ( (readIn = reader.readLine()) != null)
	                        {
	                            if (readIn.startsWith("RemoteHost"))
	                            {
	                                // read the host name from the config file
	                                _hostName = readIn.substring(readIn.indexOf('=') + 1);
	                                break;
	                            }
	                        }
	                        closeStream(reader);
	                    }
	                    catch (Exception exFile)
	                    {
	                    	closeStream(reader);
	                        // A failed file read becomes DKUsageError 394, with the underlying
	                        // message in brackets.
	                        String msg = DKMessage.getMessage(394);
	                        msg += ":FileReader [" + exFile.getMessage();
	                        msg += "]";
	                        throw new DKUsageError(msg, 394);
	                    }
	                }
	            }
                else if( ! _strURL.equals("") )
	            {
                    // new URL is outside the try, so a malformed CMCOMMON_URL propagates to the
                    // caller without the file fallback.
                    URL configUrl = new URL(_strURL);
                    try
                    {
                        reader = new BufferedReader(new InputStreamReader(configUrl.openStream()));
        
                        while ( (readIn = reader.readLine()) != null)
                        {
                            if (readIn.startsWith("RemoteHost"))
                            {
                                _hostName = readIn.substring(readIn.indexOf('=') + 1);
                                break;
                            }
                        }
                        closeStream(reader);
                    }
                    catch(Exception exURL)
                    {
                        try
                        {
                            closeStream(reader);
                            reader = new BufferedReader(new FileReader(_strFile));

                            while ( (readIn = reader.readLine()) != null)
                            {
                                if (readIn.startsWith("RemoteHost"))
                                {
                                    _hostName = readIn.substring(readIn.indexOf('=') + 1);
                                    break;
                                }
                            }
                            closeStream(reader);
                        }
                        catch (Exception exT)
                        {
                        	closeStream(reader);
                            String msg = DKMessage.getMessage(394);
                            msg += ":FileReader [" + exT.getMessage();
                            msg += "]";
                            throw new DKUsageError(msg, 394);
                        }
                    }
                   
	            }
	            else
	            {
	                // No URL is configured, so read the config file
	                try
	                {
	                    reader = new BufferedReader(new FileReader(_strFile));
	
	                    while ( (readIn = reader.readLine()) != null)
	                    {
	                        if (readIn.startsWith("RemoteHost"))
	                        {
	                            _hostName = readIn.substring(readIn.indexOf('=') + 1);
	                            break;
	                        }
	                    }
	                    closeStream(reader);
	                }
	                catch (Exception ex)
	                {
	                	closeStream(reader);
	                    String msg = DKMessage.getMessage(394);
	                    msg += ":FileReader [" + ex.getMessage();
	                    msg += "]";
	                    throw new DKUsageError(msg, 394);
	                }
	            }
	        }
	        // null means no source supplied a host. Storing "" lets a later call repeat the
	        // lookup.
	        if (_hostName != null)
	        {
	            // Removes spaces around the value; "RemoteHost = srv1" gives " srv1" after the
	            // '=', then "srv1".
	            _hostName = _hostName.trim();
	        } else {
 	           _hostName = "";
	        }
        }
        return _hostName;
    }

    /**
     * setRemoteHostName - This method will set the remote host name.
     *
     */
    public void setRemoteHostName(String sHostName)
    {
        // Replaces any cached value. null or a blank name becomes "", so the next
        // getRemoteHostName() looks it up again.
        _hostName = sHostName;
        if (_hostName != null)
        {
            _hostName = _hostName.trim();
        } else {
            _hostName = "";
        }
    }

    /**
     * getRemotePort - This method will get the remote port number. It will first try to get it from
     *  DKServiceRMIConstant.getRemotePort(). If nothing found, then it will try to get it from the cmbsvclient.ini file
     *
     * @return String - The remote port number
     */
    public String getRemotePort() throws DKException, Exception
    {
        BufferedReader reader = null;
        String readIn = "";
    
        // Same caching and source order as getRemoteHostName().
        if (_port.equals(""))
        {
	        // Fall back to the cmbsvclient.ini file when DKServiceRMIConstant has no port (0)
	        int iPortNum = DKServiceRMIConstant.getRemotePort();
	         
	        // 0 means DKServiceRMIConstant has no port. Any other number is used directly.
	        if (iPortNum == 0)
	        {
	            reader = null;
	            URL url = DKServiceRMIConstant.getURL();
	    
	            if (url != null)
	            {
	                try
	                {
	                    reader = new BufferedReader(
	                       new InputStreamReader(url.openStream()));
	
	                    while ( (readIn = reader.readLine()) != null)
	                    {
	                        // Takes the first line starting with "RemotePort" and the text after
	                        // its first '='.
	                        if (readIn.startsWith("RemotePort"))
	                        {
	                            // read the port number from the config file
	                            _port = readIn.substring(readIn.indexOf('=') + 1);
	                            break;
	                        }
	                    }
	                    closeStream(reader);
	                }
	                catch (Exception exURL)
	                {
	                    try
	                    {
	                    	closeStream(reader);
	                        // read from file
	                        reader = new BufferedReader(new FileReader(_strFile));
	        
	                        while ( (readIn = reader.readLine()) != null)
	                        {
	                            if (readIn.startsWith("RemotePort"))
	                            {
	                                // read the port number from the config file
	                                _port = readIn.substring(readIn.indexOf('=') + 1);
	                                break;
	                            }
	                        }
	                        closeStream(reader);
	                    }
	                    catch (Exception ex)
	                    {
	                    	closeStream(reader);
	                        String msg = DKMessage.getMessage(394);
	                        msg += ":FileReader [" + ex.getMessage();
	                        msg += "]";
	                        throw new DKUsageError(msg, 394);
	                    }
	                }
	            }
	            else if( ! _strURL.equals("") )
	            {
                    // A malformed CMCOMMON_URL throws here, outside the try, so the file fallback
                    // is not reached.
                    URL configUrl = new URL(_strURL);
                    
                    try
                    {
                        reader = new BufferedReader(new InputStreamReader(configUrl.openStream()));
        
                        while ( (readIn = reader.readLine()) != null)
                        {
                            if (readIn.startsWith("RemotePort"))
                            {
                                _port = readIn.substring(readIn.indexOf('=') + 1);
                        break;
                            }
                        }
                        closeStream(reader);
                    }
                    catch(Exception exURL)
                    {
                        try
                        {
                        	closeStream(reader); 
                            // read from file
                            reader = new BufferedReader(new FileReader(_strFile));

                            while ( (readIn = reader.readLine()) != null)
                            {
                                if (readIn.startsWith("RemotePort"))
                                {
                                    // read the port number from the config file
                                    _port = readIn.substring(readIn.indexOf('=') + 1);
                                    break;
                                }
                            }
                            closeStream(reader);                            
                        }
                        catch(Exception ex)
                        {
                        	closeStream(reader);
                            String msg = DKMessage.getMessage(394);
                            msg += ":FileReader [" + ex.getMessage();
                            msg += "]";
                            throw new DKUsageError(msg, 394);
                        }
                    }
	            }
	            else
	            {
	                // No URL is configured, so read the config file
	                try
	                {
	                    // read from file
	                    reader = new BufferedReader(new FileReader(_strFile));
	
	                    while ( (readIn = reader.readLine()) != null)
	                    {
	                        if (readIn.startsWith("RemotePort"))
	                        {
	                            // read the port number from the config file
	                            _port = readIn.substring(readIn.indexOf('=') + 1);
	                            break;
	                        }
	                    }
	                    closeStream(reader);
	                }
	                catch (Exception ex)
	                {
	                	closeStream(reader);
	                    String msg = DKMessage.getMessage(394);
	                    msg += ":FileReader [" + ex.getMessage();
	                    msg += "]";
	                    throw new DKUsageError(msg, 394);
	                }
	            }
	        }
	        else
	        {
	            // For example, 8080 becomes "8080".
	            _port = new Integer(iPortNum).toString();
	        }
	    
	        // When a source was read but had no RemotePort line, _port stays null and null is
	        // returned.
	        if (_port != null)
	        {
	            _port = _port.trim();
	        }
        }
        return _port;
    } 

    /**
     * setRemotePort - This method will set the remote port number.
     */
    public void setRemotePort(String sPortNumber)
    {
        // A null argument is stored as "", so the next getRemotePort() looks it up again.
        _port = sPortNumber;
        if (_port != null)
        {
            _port = _port.trim();
        } else {
            _port = "";
        }
    }  

    /**
     * closeStream - This method safely close off the buffered reader, instead of 
     * 				 doing separate try catch in every method.
     * @param reader the reader to close, may be null
     */
    private void closeStream(BufferedReader reader)
    {
        // The reader is null when the failure came before it was built, for example when
        // openStream or FileReader threw.
        if (reader != null)
        {
            try
            {
                // Close errors are ignored so they do not replace the exception the caller's catch
                // is already handling.
                reader.close();
            }
            catch (Exception ignore) {}
        }
    }

    // The cmbsvclient.ini file name/path
    private String _strFile = "";
    
    /**
     * "" means not yet resolved. Both fields are set to "" by the constructor.
     */
    private String _port;
    private String _hostName;
    /**
     * Full URL of cmbsvclient.ini built from CMCOMMON_URL, or "" when that key is missing.
     */
    private String _strURL = "";
	
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\n" + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
