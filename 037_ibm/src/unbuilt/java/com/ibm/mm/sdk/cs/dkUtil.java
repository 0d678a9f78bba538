package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Decides whether a host, and optionally a library server, is set as LOCAL (0) or not (1). The
 * answer comes from the application's table, a URL or a cmbcs.ini file.
 */
class dkUtil implements DKConstant
{

    // ******************************************
    // topologyHost method
    // ******************************************
    public static int topologyHost(String primaryHost)
    {
        // Lookup order: the application host table, then DKCSConfig.getURL(), then CMCOMMON_URL
        // from the cmbcmenv bundle, then the local cmbcs.ini. Returns 1 when the host's value does
        // not start with LOCAL, and 0 when it does, is absent, or nothing could be read.
        int rc;
        boolean topoFound;
        java.net.URL u = null;
        int rtn = 0;
        FileReader fr;
        BufferedReader br;
        String fname = "", urlfname = "";
        java.util.ResourceBundle myResources = null;
        String cfg_path = null;
        String dataLine;
        
        //First, use the host table that was set by the application
        rc = DKCSConfig.getConfig(primaryHost);
        // -1 means the application table has no entry for this host; any other value is final.
        if(rc!=-1)  return rc;
        
        try
        {
          //Next, get the URL where the host info might be
            u = DKCSConfig.getURL();
        }
        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            // A failed getURL only logs the error; u stays null, so the bundle URL or the local
            // file is tried instead.
            rtn = 0;
        }

        try
        {
          //Get ready to read the config file
          myResources = java.util.ResourceBundle.getBundle("cmbcmenv");
          try
          {
            try
            {
              //Try a URL first
              urlfname = myResources.getString("CMCOMMON_URL");
              urlfname = urlfname + "/cmbcs.ini" ;
            }
            catch (java.util.MissingResourceException ue)
            {
              //Look for a config (local topology) file 
              cfg_path = myResources.getString("CMCFGDIR");
              // Reached only without CMCOMMON_URL. If CMCFGDIR is missing too, the exception
              // escapes to the middle catch, which falls back to cmbcs.ini relative to the working
              // directory.
              fname = cfg_path + "/cmbcs.ini" ;
            }
            // fname is still empty only when CMCOMMON_URL was found, so CMCFGDIR is read as well
            // to keep a local file behind the URL.
            if (fname.equals(""))
            {
              try
              {
                //Look for a config (local topology) file                           
                cfg_path = myResources.getString("CMCFGDIR");
                fname = cfg_path + "/cmbcs.ini" ;
              }
              catch (java.util.MissingResourceException se)
              {
                //Just get the default cmbcs.ini file
                fname = "cmbcs.ini";

              }
            }
          }
          catch (java.util.MissingResourceException me)
          {
            //Just get the default cmbcs.ini file
            fname = "cmbcs.ini";
          }
        }
        catch (java.util.MissingResourceException mme)
        {
          //Just get the default cmbcs.ini file
          fname = "cmbcs.ini";
        }

        //Ok. Now if we found a URL earlier, go get the config info
        topoFound = false;
        fr = null;
        dataLine = null;
        br = null;
        // A URL from DKCSConfig takes precedence; if it fails, CMCOMMON_URL is not tried, only the
        // local file.
        if(u != null)
        {
          try
          {
            br = new BufferedReader(new InputStreamReader(u.openStream()));
            rtn = parseHost(br, primaryHost);
            
            // Set once the stream opens, even if parseHost finds no entry. The local file is
            // therefore read only when the URL could not be built, opened or read.
            topoFound = true;
          }
          catch( Exception e )
          {
            topoFound = false;
            rtn = 0;
          }
          //Close the config file
          closeStream(br);
        }
        else
        {
            if(!(urlfname.equals("")))
            {
                try
                {
                  u = new java.net.URL(urlfname);
                  //Open the config URL
                  br = new BufferedReader(new InputStreamReader(
                                          u.openStream()));
                  rtn = parseHost(br, primaryHost);
                  
                  topoFound = true;
                }
                catch( Exception e )
                {
                  topoFound = false;
                  rtn = 0;
                }
                //Close the config file
                closeStream(br);
            }
        }

        //Finally, go read the local file
        if(topoFound == false)
        {
            try
            {
              //Open the config file
              fr = new FileReader(fname);
              br = new BufferedReader(fr);
              rtn = parseHost(br, primaryHost);
            }
            catch( Exception e )
            {
              rtn = 0;
            }
        }

        //Close the config file
        closeStream(br);
        return rtn;
    }

    // ******************************************
    // topologyHost method
    // ******************************************
    public static int topologyHost(String primaryHost, String librarySrvr)
    {
        // Same lookup order as topologyHost(String), but each entry is judged for both the host
        // and the library server.
        int rc;
	
        boolean topoFound;
        java.net.URL u = null;
        int rtn = 0;
        FileReader fr;
        BufferedReader br;
        String fname = "", urlfname = "";
        java.util.ResourceBundle myResources = null;
        String cfg_path = null;
        String dataLine;
        
        //First, use the host table that was set by the application
        rc = DKCSConfig.getServerConfig(primaryHost, librarySrvr);
        // -1 from getServerConfig means no application-set entry; any other value is returned as
        // is.
        if(rc!=-1)  return rc;
        
        try
        {
          //Next, get the URL where the host info might be
            u = DKCSConfig.getURL();
        }
        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            rtn = 0;
        }

        try
        {
            //Get ready to read the config file
            myResources = java.util.ResourceBundle.getBundle("cmbcmenv");
            try
            {
              try
              {
                //Try a URL first
                urlfname = myResources.getString("CMCOMMON_URL");
                urlfname = urlfname + "/cmbcs.ini" ;
              }
              catch (java.util.MissingResourceException ue)
              {
                //Look for a config (local topology) file 	
                cfg_path = myResources.getString("CMCFGDIR");
                fname = cfg_path + "/cmbcs.ini" ;
              }
              if (fname.equals(""))
              {
                try
                {
                  //Look for a config (local topology) file 	
                  cfg_path = myResources.getString("CMCFGDIR");
                  fname = cfg_path + "/cmbcs.ini" ;
                }
                catch (java.util.MissingResourceException se)
                {
                  //Just get the default cmbcs.ini file
                  fname = "cmbcs.ini";

                }
              }
            }
            catch (java.util.MissingResourceException me)
            {
              //Just get the default cmbcs.ini file
              fname = "cmbcs.ini";
            }
        }
        catch (java.util.MissingResourceException mme)
        {
          //Just get the default cmbcs.ini file
          fname = "cmbcs.ini";
        }

        //Ok. Now if we found a URL earlier, go get the config info
        topoFound = false;
        fr = null;
        dataLine = null;
        br = null;
        
        if(u != null)
        {
          try
          {
            br = new BufferedReader(new InputStreamReader(u.openStream()));
            rtn = parseHost(br,primaryHost,librarySrvr);
            // As in the one-argument form, success means the URL opened, not that the host was
            // listed.
            topoFound = true;
          }
          catch( Exception e )
          {
            topoFound = false;
            rtn = 0;
          }
          
          //Close the config file
          closeStream(br);
        }
        else
        {
          if(!(urlfname.equals("")))
          {
            try
            {
              u = new java.net.URL(urlfname);
              br = new BufferedReader(new InputStreamReader(u.openStream())); 
              rtn = parseHost(br,primaryHost,librarySrvr);
              topoFound = true;
            }
            catch( Exception e )
            {
              topoFound = false;
              rtn = 0;
            }
            //Close the config file
            closeStream(br);
          }
        }

        //Finally, go read the local file
        if(topoFound == false)
        {
          try
          {
            //Open the config file
            fr = new FileReader(fname);
            br = new BufferedReader(fr);
            rtn = parseHost(br,primaryHost,librarySrvr);
          }
          catch( Exception e )
          {
            rtn = 0;
          }
        }
        
        //Close the config file
        closeStream(br);
        return rtn;
    }

    // ******************************************
    // parseHost method
    // ******************************************
    private static int parseHost(BufferedReader br, String primaryHost)
    {
        // Reads lines of the form HOST=VALUE case-insensitively, and the first line whose key
        // equals primaryHost decides. E.g. "myhost=local" becomes "MYHOST=LOCAL", key "MYHOST",
        // and returns 0.
        boolean topoFound = false;
        String locHost = null;
        String dataLine;
        int i=0;
        int rtn = 0; 

        try
        {
          while((topoFound == false) && 
                ((dataLine = br.readLine()) != null))
          {
            // Only the whole line is trimmed, so "MYHOST = LOCAL" has the key "MYHOST " and never
            // matches.
            dataLine = dataLine.trim().toUpperCase();
            // Every line read before the match needs an '='. With none, i is -1, substring throws,
            // and the catch returns 0.
            i = dataLine.indexOf('=');
            if(dataLine.substring(0,i). equals(primaryHost.toUpperCase()))
            {
              //Determine the hostInfo
              locHost = dataLine.substring(i+1);
              // Any value that begins with LOCAL counts, e.g. "LOCALHOST".
              if(locHost.startsWith("LOCAL"))
              {
                 rtn = 0;
              }
              else
              {
                rtn = 1;
              }  
              topoFound = true;
            }
           
          }  
        }
        catch( java.io.IOException e )
        {
            throw new RuntimeException(e);
        }
        catch( Exception e )
        {
            rtn = 0;
            topoFound = false;
        }
        return rtn;

    }

    // ******************************************
    //  parseHost method
    // ******************************************
    private static int parseHost(BufferedReader br, String primaryHost, String librarySrvr)
    {
        // Line form HOST=HOSTDEF;SRVDEF=LIB1,LIB2. The host definition gives the result unless
        // librarySrvr is listed, in which case the server definition wins. E.g.
        // "H=LOCAL;REMOTE=LIB1,LIB2" returns 1 for LIB2 and 0 for LIB3.
        boolean topoFound = false;
        int i,j,n;
        String LocHost = "";
        int rtn2 = 0;
        int rtn = 0;
	String Server_List = null;
        String LocServer = "";
        String dataLine;

        try
        {
          while((topoFound == false) && 
                ((dataLine = br.readLine()) != null))
          {
            dataLine = dataLine.trim().toUpperCase();
            i = dataLine.indexOf('=');
            if(dataLine.substring(0,i). equals(primaryHost.toUpperCase()))
            {
              //Determine the hostInfo
              LocHost = dataLine.substring(i+1);
              //API definition
              if(LocHost.startsWith("LOCAL"))
              {
                 rtn = 0;
              }
              else
              {
                rtn = 1;
              }
              
              topoFound = true;
            }
          
          }

          // No matching host line gives 0.
          if (topoFound == false)
            return rtn;

          //Server Definition, after the semicolon
          n = LocHost.indexOf(';');
          // Without ';', n is -1 and the whole host value is used, so rtn2 equals rtn and the
          // result cannot change.
          LocServer = LocHost.substring(n+1).trim();
          if(LocServer == null) 
            return rtn;
                
          // Only the prefix is tested here; the names after '=' form the server list.
          if(LocServer.startsWith("LOCAL"))
            rtn2 = 0;
          else
            rtn2 = 1;

          //A listed library server takes the server definition
          Server_List = LocServer.substring(LocServer.indexOf('=')+1).trim();
          if(Server_List == null) 
            return rtn;

          topoFound = false;
          while (topoFound == false)
          {
            // Names are compared one at a time. Each remainder is trimmed but each name is not, so
            // "LIB1 ,LIB2" never matches LIB1.
            if((j = Server_List.indexOf(',')) != -1)
            {
              String substrng = Server_List.substring(0,j);
	      
              // A null librarySrvr never matches, because equalsIgnoreCase returns false.
              if ((substrng.equalsIgnoreCase(librarySrvr)) == true)
              {
                rtn = rtn2;
                topoFound = true;
              }
            }
              
            else
            {
              if (Server_List.equalsIgnoreCase(librarySrvr))
                rtn = rtn2;
              // The last name ends the loop whether it matched or not.
              topoFound = true;
            }
              
            if (topoFound)
              return rtn;
                     
            if((Server_List = Server_List.substring(j+1).trim()) == null)
              return rtn;
          }
        }
        catch( java.io.IOException e )
        {
            throw new RuntimeException(e);
        }
        catch( Exception e )
        {
            rtn = 0;
        }
        return rtn;
    }

    // ******************************************
    //  closeStream method
    // ******************************************
    private static void closeStream(BufferedReader br)
    {
        // Close errors are ignored. Closing a reader a second time has no effect, as
        // BufferedReader.close allows.
        try
        {
          if(br != null)
            br.close();
        }
        catch( Exception e )
        {}
        FileReader fr = null;
    }
}
