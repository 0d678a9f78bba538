/*
 * Resolves the remote host name and port a client connects to, reading each lazily and caching it
 * per instance. The constructor only works out where a cmbclient.ini can be found, using the
 * cmbcmenv resource bundle: a URL, a file path, or both. Each getter first asks DKRMIConstant. If
 * that gives nothing, it reads the ini from DKRMIConstant.getURL() when that is set, otherwise
 * from the bundle URL when there is one, otherwise from the file; a failed URL read falls back to
 * the file. The setters overwrite the cache, and an empty value makes the next getter call search
 * again.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKRMIConstant;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * PClientUtil class is used to access the common properties, such as
 * RemoteHostName & RemotePort from the configuration file on the client side.
 * 
 */
public class PClientUtil implements DKMessageId {

  /**
   * Constructor of the class
   */
  public PClientUtil() {
    // Both values start empty, which the getters treat as not yet resolved.
    _port = "";
    _hostName = "";
    ResourceBundle resources = null;
    try {
      // A missing cmbcmenv bundle throws MissingResourceException straight to the outer catch,
      // leaving only the bare file name, resolved against the working directory.
      resources = ResourceBundle.getBundle("cmbcmenv");
      try {
        // When CMCOMMON_URL is set to U, the ini is read from U + "/cmbclient.ini", and _strFile
        // stays empty until the check below.
        _strURL = resources.getString("CMCOMMON_URL");
        _strURL = _strURL + "/cmbclient.ini";
      }
      catch (MissingResourceException e) {
        // Without CMCOMMON_URL the file path comes from CMCFGDIR; if that key is missing too, the
        // exception escapes this catch and the outer one sets the bare name.
        _strFile = resources.getString("CMCFGDIR");
        _strFile = _strFile + "/cmbclient.ini";
      }
      // _strFile is still empty only when the URL branch succeeded; a file path is then resolved
      // as well, so a failed URL read has something to fall back to.
      if (_strFile.equals("")){
        try {
          _strFile = resources.getString("CMCFGDIR");
          _strFile = _strFile + "/cmbclient.ini";
        }        
        catch (MissingResourceException e) {
          _strFile = "cmbclient.ini";
        }
      }    
    }
    catch (MissingResourceException e) {
      _strFile = "cmbclient.ini";
    }
  }

  /**
   * Return the remote host name the client connects to.
   * 
   * @return String the remote host name.
   */
  public String getRemoteHostName() throws DKException, Exception {
    BufferedReader br = null;
    String line;

    // A non-empty cache is returned without any I/O, so the lookup runs once per instance unless
    // it finds nothing.
    if (_hostName.equals("")) {
      // A host known to DKRMIConstant wins; only a null result starts the ini search.
      _hostName = DKRMIConstant.getRemoteHost();

      if (_hostName == null) {
        br = null;
        URL pfile = DKRMIConstant.getURL();
        if (pfile != null) {
          try {
            br = new BufferedReader(new InputStreamReader(pfile.openStream()));
            while ((line = br.readLine()) != null) {
              // Only the first line starting with RemoteHost counts, and its value is everything
              // after the first '=': "RemoteHost = srv1 " yields " srv1 ", trimmed below to
              // "srv1". With no '=', indexOf gives -1 and the whole line is kept.
              if (line.startsWith("RemoteHost")) {
                _hostName = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            // Any failure to open or read the URL is retried against the local file; only a
            // failure there is reported, as DKUsageError with message 394.
            try {
              closeStream(br);
              br = new BufferedReader(new FileReader(_strFile));
              while ((line = br.readLine()) != null) {
                if (line.startsWith("RemoteHost")) {
                  _hostName = line.substring(line.indexOf('=') + 1);
                  break;
                }
              }
              closeStream(br);
            }
            catch (Exception e1) {
              closeStream(br);
              throw new DKUsageError(
                  DKMessage.getMessage(394) + ":FileReader ["
                      + e1.getMessage() + "]", 394);
            }
          }
        }
        else if (!_strURL.equals("")) {
          // new URL sits outside the try, so a malformed CMCOMMON_URL value is thrown to the
          // caller instead of falling back to the file.
          pfile = new URL(_strURL);
          try {
            br = new BufferedReader(new InputStreamReader(pfile.openStream()));
            while ((line = br.readLine()) != null) {
              if (line.startsWith("RemoteHost")) {
                _hostName = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            try {
              closeStream(br);
              br = new BufferedReader(new FileReader(_strFile));
              while ((line = br.readLine()) != null) {
                if (line.startsWith("RemoteHost")) {
                  _hostName = line.substring(line.indexOf('=') + 1);
                  break;
                }
              }
              closeStream(br);
            }
            catch (Exception e1) {
              closeStream(br);
              throw new DKUsageError(
                  DKMessage.getMessage(394) + ":FileReader ["
                      + e1.getMessage() + "]", 394);
            }
          }
        }
        else {
          // No URL is known, so the file is the only source and any read error is thrown as
          // DKUsageError 394.
          try {
            br = new BufferedReader(new FileReader(_strFile));
            while ((line = br.readLine()) != null) {
              if (line.startsWith("RemoteHost")) {
                _hostName = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            closeStream(br);
            throw new DKUsageError(
                DKMessage.getMessage(394) + ":FileReader ["
                    + e.getMessage() + "]", 394);
          }
        }
      }

      // If no source had a RemoteHost line, _hostName is still null here; it becomes "" so that
      // later calls repeat the search instead of failing on null.
      if (_hostName != null) {
        _hostName = _hostName.trim();
      }
      else {
        _hostName = "";
      }
    }

    return _hostName;

  }

  /**
   * Set the remote host name the client connects to.
   * 
   * @param name
   *          for the remote host name.
   */
  public void setRemoteHostName(String name) {

    // A null or blank name clears the cache, so the next getRemoteHostName call resolves the host
    // again.
    _hostName = name;

    if (_hostName != null) {
      _hostName = _hostName.trim();
    }
    else {
      _hostName = "";
    }

  }

  /**
   * Return the remote port the client connects to.
   * 
   * @return String the remote port.
   */
  public String getRemotePort() throws DKException, Exception {
    int port = 0;
    BufferedReader br = null;
    String line;

    // Same lazy scheme as getRemoteHostName, keyed on RemotePort lines; DKRMIConstant reports "no
    // port" as 0 rather than null.
    if (_port.equals("")) {
      port = DKRMIConstant.getRemotePort();

      if (port == 0) {
        br = null;
        URL pfile = DKRMIConstant.getURL();

        if (pfile != null) {
          try {
            br = new BufferedReader(new InputStreamReader(pfile.openStream()));
            while ((line = br.readLine()) != null) {
              if (line.startsWith("RemotePort")) {
                _port = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            try {
              closeStream(br);
              br = new BufferedReader(new FileReader(_strFile));
              while ((line = br.readLine()) != null) {
                if (line.startsWith("RemotePort")) {
                  _port = line.substring(line.indexOf('=') + 1);
                  break;
                }
              }
              closeStream(br);
            }
            catch (Exception e1) {
              closeStream(br);
              throw new DKUsageError(
                  DKMessage.getMessage(394) + ":FileReader ["
                      + e1.getMessage() + "]", 394);
            }
          }
        }
        else if (!_strURL.equals("")) {
          pfile = new URL(_strURL);
          try {
            br = new BufferedReader(new InputStreamReader(pfile.openStream()));
            while ((line = br.readLine()) != null) {
              if (line.startsWith("RemotePort")) {
                _port = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            try {
              closeStream(br);
              br = new BufferedReader(new FileReader(_strFile));
              while ((line = br.readLine()) != null) {
                if (line.startsWith("RemotePort")) {
                  _port = line.substring(line.indexOf('=') + 1);
                  break;
                }
              }
              closeStream(br);
            }
            catch (Exception e1) {
              closeStream(br);
              throw new DKUsageError(
                  DKMessage.getMessage(394) + ":FileReader ["
                      + e1.getMessage() + "]", 394);
            }
          }
        }
        else {
          try {
            br = new BufferedReader(new FileReader(_strFile));
            while ((line = br.readLine()) != null) {
              if (line.startsWith("RemotePort")) {
                _port = line.substring(line.indexOf('=') + 1);
                break;
              }
            }
            closeStream(br);
          }
          catch (Exception e) {
            closeStream(br);
            throw new DKUsageError(
                DKMessage.getMessage(394) + ":FileReader ["
                    + e.getMessage() + "]", 394);
          }
        }
      }
      else {
        // A configured port such as 9000 becomes the string "9000"; ini values stay as text and
        // are not checked to be numeric here.
        _port = new Integer(port).toString();
      }
      // Spaces around an ini value, as in "RemotePort = 9000", are stripped; a missing RemotePort
      // line leaves "" and the search repeats on the next call.
      if (_port != null) {
        _port = _port.trim();
      }
    }

    return _port;
  }

  /**
   * Set the remote port the client connects to.
   * 
   * @param port
   *          for the remote port.
   */
  public void setRemotePort(String port) {

    // A null port is stored as "", which makes the next getRemotePort call resolve it again.
    _port = port;

    if (_port != null) {
      _port = _port.trim();
    }
    else {
      _port = "";
    }

  }

  /**
   * Errors from close are ignored so they never replace the result or the exception already being
   * handled; a null reader, left when opening failed, is skipped.
   */
  private void closeStream(BufferedReader br) {
    if (br != null){
      try {
        br.close();
      }
      catch (Exception e) {}
    }
    br = null;
  }

  private String _port;

  private String _hostName;

  /**
   * Both start as "" so the constructor can tell which sources were found; an empty value means
   * that source is absent.
   */
  private String _strFile = "";
  private String _strURL = "";

}
