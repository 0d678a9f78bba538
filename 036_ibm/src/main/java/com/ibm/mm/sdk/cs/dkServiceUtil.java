package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Determines the topology of a datastore from the cached configuration
 * or from the cmbsvcs.ini file.
 */
class dkServiceUtil implements DKConstant {

    /**
     * Returns the topology value for a datastore. A cached value other than -1 wins. Otherwise the
     * first cmbsvcs.ini line for the name decides: 0 if its value starts with LOCAL, 1 for any
     * other value. The result is 0 when no source can be read or no line matches.
     */
    public static int topologyHost(String p_dsName) {
        int i = 0;
        URL url = null;
        String cmbpath = "";
        String cmcommon = "";
        BufferedReader reader = null;

        // use the cached configuration if present
        if ((i = DKServiceCSConfig.getConfig(p_dsName)) != -1)
            return i;

        // get the configuration info from the url
        try {
            // A failure here is only printed. url stays null and the lookup moves on to the
            // cmbcmenv bundle.
            url = DKServiceCSConfig.getURL();
        } catch (Exception ex) {
            ex.printStackTrace();
            // error has occurred involving the URL property.
            i = 0;
        }

        try {
            // If cmbcmenv cannot be found, only cmbsvcs.ini in the current directory is tried.
            ResourceBundle rsrcbCmbCmEnv = ResourceBundle.getBundle("cmbcmenv");

            try {
                cmcommon = rsrcbCmbCmEnv.getString("CMCOMMON_URL");
                cmcommon = cmcommon + "/cmbsvcs.ini";
            } catch (MissingResourceException ex) {
                // Reached only when CMCOMMON_URL is absent. If CMCFGDIR is absent too, this throw
                // reaches the outer catch, which falls back to the current directory.
                cmbpath = rsrcbCmbCmEnv.getString("CMCFGDIR");
                cmbpath = cmbpath + "/cmbsvcs.ini";
            }

            // cmbpath is still empty when CMCOMMON_URL was found. The local path is resolved
            // anyway, so a failed URL read still has a file to fall back on.
            if (cmbpath.equals("")) {
                try {
                    cmbpath = rsrcbCmbCmEnv.getString("CMCFGDIR");
                    cmbpath = cmbpath + "/cmbsvcs.ini";
                } catch (MissingResourceException excep) {
                    // read cmbsvcs.ini from the current path
                    cmbpath = "cmbsvcs.ini";
                }
            }

        } catch (MissingResourceException ex) {
            // no cmbcmenv.properties: read cmbsvcs.ini from the current path
            cmbpath = "cmbsvcs.ini";
        }

        // Set to true only after a URL was opened and parsed without an exception. That decides
        // whether the local file is read.
        boolean stream_closed = false;
        reader = null;
        // The configured URL takes precedence. When it is set, CMCOMMON_URL is not tried, even if
        // reading the configured URL fails.
        if (url != null) {
            try {
                reader = new BufferedReader(new InputStreamReader(url.openStream()));
                i = parseHost(reader, p_dsName);
                stream_closed = true;
            } catch (Exception ex1) {
                stream_closed = false;
                // if it fails the URL is likely bad, so continue with
                // the local cmbsvcs.ini processing.
                i = 0;
            } // end catch

            closeStream(reader);

        } // end if
        else if ((cmcommon.equals("")) == false) {
            try {
                // For example, a CMCOMMON_URL value of base becomes base/cmbsvcs.ini, which must
                // form a valid URL.
                URL cmburl = new URL(cmcommon);
                reader = new BufferedReader(new InputStreamReader(cmburl.openStream()));
                i = parseHost(reader, p_dsName);
                stream_closed = true;
            } catch (Exception ex1) {
                stream_closed = false;
                // if it fails the URL is likely bad, so continue with
                // the local cmbsvcs.ini processing.
                i = 0;
            } // end catch

            closeStream(reader);

        } //end else if
        reader = null;
        // Local file fallback. It is also used after a URL read threw, and any error here leaves
        // the result at 0.
        if (stream_closed == false) {
            try {
                reader = new BufferedReader(new FileReader(cmbpath));
                i = parseHost(reader, p_dsName);
            } catch (Exception FileEx) {
                i = 0;
            }
            closeStream(reader);
        }

        return i;
    }

    /**
     * Same source order and fallbacks as the single-name form. Here the entry's second value and
     * host list are also read, so the result can differ per host.
     */
    public static int topologyHost(String p_dsName, String hostName) {
        int i = 0;
        URL url = null;
        String cmbpath = "";
        String cmcommon = "";
        BufferedReader reader = null;

        // use the cached configuration if present
        if ((i = DKServiceCSConfig.getServerConfig(p_dsName, hostName)) != -1)
                    return i;

        // get the configuration info from the url
        try {
                        url = DKServiceCSConfig.getURL();
                } catch (Exception ex) {
                        ex.printStackTrace();
                        // error has occurred involving the URL property.
                        i =0;
                } // end catch

        try {
            ResourceBundle rsrcbCmbCmEnv = ResourceBundle.getBundle("cmbcmenv");

            try {
                cmcommon = rsrcbCmbCmEnv.getString("CMCOMMON_URL");
                cmcommon += "/cmbsvcs.ini";
            } catch (MissingResourceException ex) {
                cmbpath = rsrcbCmbCmEnv.getString("CMCFGDIR");
                cmbpath += "/cmbsvcs.ini";
            }

            if (cmbpath.equals("")) {
                try {
                    cmbpath = rsrcbCmbCmEnv.getString("CMCFGDIR");
                    cmbpath += "/cmbsvcs.ini";
                } catch (MissingResourceException excep) {
                    // read cmbsvcs.ini from the current path
                    cmbpath = "cmbsvcs.ini";
                }
            }

        } catch (MissingResourceException ex) {
            // no cmbcmenv.properties: read cmbsvcs.ini from the current path
            cmbpath = "cmbsvcs.ini";
        }

        boolean stream_closed = false;
        reader = null;
        if (url != null)
        {
            try {
                reader = new BufferedReader(new InputStreamReader(url.openStream()));
                i = parseHost(reader, p_dsName, hostName);
                stream_closed = true;
            } catch (Exception ex1) {
                stream_closed = false;
                // if it fails the URL is likely bad, so continue with
                // the local cmbsvcs.ini processing.
                i = 0;
            } // end catch
            closeStream(reader);
        } // end if
        else if ((cmcommon.equals("")) == false)
        {
            try {
                URL cmburl = new URL(cmcommon);
                reader = new BufferedReader(new InputStreamReader(cmburl.openStream()));
                i = parseHost(reader, p_dsName, hostName);
                stream_closed = true;
            } catch (Exception ex1) {
                stream_closed = false;
                // if it fails the URL is likely bad, so continue with
                // the local cmbsvcs.ini processing.
                i = 0;
            } // end catch

            closeStream(reader);
        } //end else if
        reader = null;
        if (stream_closed == false) {
            try {
                reader = new BufferedReader(new FileReader(cmbpath));
                i = parseHost(reader, p_dsName, hostName);
            } catch(Exception FileEx){
                i = 0;
            }
            closeStream(reader);
        }

        return i;
    }


    /**
     * Only the first matching line counts. For example, "DS=LOCAL" gives 0 and "DS=X" gives 1.
     */
    private static int parseHost(BufferedReader reader, String p_dsName) {

        int i = 0;
        try {
            String line = null;

            while ((line = reader.readLine()) != null) {
                String s = line.trim().toUpperCase();

                // Matching is a case-insensitive test on the trimmed line. The name must be
                // followed by '=' or end the line.
                if (!isEntryFor(s, p_dsName)) {
                    continue;
                }

                // With no '=', indexOf gives -1 and the whole line is tested for LOCAL.
                s = s.substring(s.indexOf('=') + 1);

                if (s.startsWith("LOCAL")) {
                    i = 0;
                } else {
                    i = 1;
                }
                return i;
            }
        } catch (Exception ex) {
                // Read errors, and a null p_dsName, give 0.
                i =0;
        }

        return i;

    } // end parseHost


    /**
     * Expects an entry of the form NAME=first;key=host,host. For example, take "DS=X;LOCAL=H1,H2".
     * The first value gives i_secure 1. The part after ';' starts with LOCAL, so i_nonsecure is 0.
     * For hostName "h2" the result is 0, and for "h3" it is 1.
     */
    private static int parseHost(BufferedReader reader, String p_dsName, String hostName) {

        String line = null;
        int i = 0;
        int i_secure = 0;
        int i_nonsecure = 0;

        try {
            while ((line = reader.readLine()) != null) {
                String s = line.trim().toUpperCase();

                if (!isEntryFor(s, p_dsName)) {
                    continue;
                }

                s = s.substring(s.indexOf('=') + 1);
                if (s.startsWith("LOCAL")) {
                    i_secure = 0;
                }
                else {
                    i_secure = 1;
                }

                // With no ';', indexOf gives -1 and the first value is read again as the second.
                // Both values are then equal, so the host list cannot change the result.
                s = s.substring(s.indexOf(';') + 1).trim();

                if ( s == null )
                        return i_secure;

                if (s.startsWith("LOCAL")) {
                    i_nonsecure = 0;
                }
                else {
                    i_nonsecure = 1;
                }

                s = s.substring(s.indexOf('=') + 1).trim();

                if ( s == null )
                        return i_secure;

                // the first value applies unless the host is listed
                i = i_secure;

                boolean bEndLoop = false;
                int semicolon = 0;

                // walk the comma separated host list
                do
                {
                    // The host list is split at commas and compared ignoring case; entries after
                    // the first are trimmed. The loop stops at the first match or after the last
                    // entry.
                    semicolon = s.indexOf(',');
                    if ( semicolon == -1 ) {
                            // object is at the end of the string
                            if ( s.equalsIgnoreCase(hostName)) {
                                        i = i_nonsecure;
                            }
                            bEndLoop = true;
                    }
                    else {
                            if ( s.substring(0,semicolon).equalsIgnoreCase(hostName) ) {
                                        i = i_nonsecure;
                                        bEndLoop = true;
                            }
                            else {
                                s = s.substring(semicolon + 1).trim();
                                if ( s == null ) {
                                        break;
                                }
                                else {
                                        bEndLoop = false;
                                }
                            }
                    }
                } while (  bEndLoop == false );

                // Returns after the first matching line, so later lines for the same name are
                // never read.
                return i;
            }
        } catch (Exception ex) {
                i = 0;
        }

        return i;

    } // end parseHost

    private static boolean isEntryFor(String s, String p_dsName) {
        String name = p_dsName.toUpperCase();
        if (!s.startsWith(name)) {
            return false;
        }
        String rest = s.substring(name.length()).trim();
        return rest.length() == 0 || rest.startsWith("=");
    }

    /**
     * Close errors are swallowed, so closing never changes the value already parsed.
     */
    private static void closeStream(BufferedReader reader)
    {
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (Exception exc)
            { }
            finally
            {
                reader = null;
            }
        }
    } // end close stream
}
