/*
 * Decides whether a host, or a server name on a host, counts as local (0) or remote (1). Each
 * topologyHost overload first asks DKCSConfig and returns its answer unless it is -1. Otherwise it
 * finds cmbcs.ini by trying DKCSConfig.getURL, then the cmbcmenv resource bundle, then the working
 * directory, and passes a reader to the matching parseHost. A URL read that throws falls back to
 * the local file, and a failure there yields 0. closeStream runs after each attempt.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class dkUtil implements DKConstant
{
  public static int topologyHost(String host)
  {
    int     hit=0;
    URL     urlEntry = null;
    String  iniFileName = "";
    String  fURL  = "";
    BufferedReader inFile = null;
    int     ret;
    // Any value other than -1 from DKCSConfig is returned as is, without reading any ini source.
    if ( (ret = DKCSConfig.getConfig(host)) != -1)
    {
      return ret;
    }
    // A failing getURL is only logged; urlEntry stays null, so the bundle URL or the file is tried
    // next.
    try{
      urlEntry = DKCSConfig.getURL();
      }catch(Exception e)
       {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         ret = 0;
       }
    try{
      // When CMCOMMON_URL is found, iniFileName is still empty, so the block below also sets a
      // file fallback from CMCFGDIR. When CMCOMMON_URL and CMCFGDIR are both missing, the
      // exception thrown inside the inner catch reaches the outer catch, which gives plain
      // "cmbcs.ini". Example: CMCFGDIR=/opt/cfg gives /opt/cfg/cmbcs.ini.
      ResourceBundle rb = ResourceBundle.getBundle( "cmbcmenv");
      try{
        fURL = rb.getString("CMCOMMON_URL");
        fURL = fURL + "/cmbcs.ini";
      }catch(MissingResourceException mre1)
      {
        String cfgDir = rb.getString("CMCFGDIR");
        iniFileName = cfgDir + "/cmbcs.ini";
      }
      if (iniFileName.equals(""))
      {
        try{
          String cfgDir = rb.getString("CMCFGDIR");
          iniFileName = cfgDir + "/cmbcs.ini";
        }catch(MissingResourceException mre2)
        {
          iniFileName = "cmbcs.ini";
        }
      }

    }catch(MissingResourceException mre)
     {
      iniFileName = "cmbcs.ini";
     }
    // leave is set only when a URL read finishes. A URL read that finds no match still returns 0
    // and skips the file, so the file is read only when there is no URL or the URL read throws.
    boolean leave =false;

     inFile = null;
     // urlEntry takes precedence over CMCOMMON_URL. Because of the else-if, a failed urlEntry read
     // goes straight to the file and never tries the bundle URL.
     if(urlEntry != null)
     {
       try{
            inFile = new BufferedReader(new InputStreamReader(urlEntry.openStream()));
            // parseHost wraps read errors in a RuntimeException; catching it here clears leave,
            // which starts the file fallback.
            ret = parseHost(inFile,host);
            leave = true;
          }catch(Exception e1)
          { leave = false;
            ret = 0;
          }

         closeStream(inFile);
     }
     else if(!fURL.equals(""))
     {
         try
         {
            URL u = new URL(fURL);
            inFile = new BufferedReader(new InputStreamReader(u.openStream()));

            ret = parseHost(inFile,host);

            leave = true;
         }catch(Exception e1)
          { leave = false;
            ret = 0;
          }

        closeStream(inFile);
     }

     // A missing file or a read error here makes the result 0.
     if (!leave)
     {
        try
 	      {
          inFile = new BufferedReader(new FileReader(iniFileName));
          ret = parseHost(inFile,host);
        }catch(Exception e)
         { ret = 0; }
        closeStream(inFile);
      }

   return ret;
  }

  /**
   * Uses the same source order as topologyHost(String), but asks getServerConfig about the host
   * and server-name pair. It parses with the three-argument parseHost, whose name list can
   * override the host's own setting.
   */
  public static int topologyHost(String host, String sname)
  {
   int     hit=0;
   URL     urlEntry = null;
   String  fURL  = "";
   String     iniFileName = "";
   BufferedReader inFile = null;
   int     ret;

   if ((ret = DKCSConfig.getServerConfig(host,sname))!=-1)
      return ret;

   try{
      urlEntry = DKCSConfig.getURL();
    }catch(Exception e)
     {
       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       ret = 0;
     }
    try{
      ResourceBundle rb = ResourceBundle.getBundle( "cmbcmenv");
      try{
        fURL = rb.getString("CMCOMMON_URL");
        fURL = fURL + "/cmbcs.ini";

      }catch(MissingResourceException mre1)
      {
        String cfgDir = rb.getString("CMCFGDIR");
        iniFileName = cfgDir + "/cmbcs.ini";
      }
      if (iniFileName.equals(""))
      {
        try{
          String cfgDir = rb.getString("CMCFGDIR");
          iniFileName = cfgDir + "/cmbcs.ini";
        }catch(MissingResourceException mre2)
        {
          iniFileName = "cmbcs.ini";
        }
      }
    }catch(MissingResourceException mre)
    {
      iniFileName = "cmbcs.ini";
    }
   boolean leave =false;
   inFile = null;

   if(urlEntry != null)
   {
       try{
            inFile = new BufferedReader(new InputStreamReader(urlEntry.openStream()));
            ret = parseHost(inFile,host,sname);
            leave =true;
      }catch(Exception e1)
        { leave = false;
          ret = 0;
        }

          closeStream(inFile);
      }
      else if(!fURL.equals(""))
      {
              try
            {
              URL u = new URL(fURL);
              inFile = new BufferedReader(new InputStreamReader(u.openStream()));
            ret = parseHost(inFile,host,sname);
            leave =true;
            }catch(Exception e1)
            { leave = false;
              ret = 0;
          }

            closeStream(inFile);
      }

      if(!leave)
      {
         try
         {
            inFile = new BufferedReader(new FileReader(iniFileName));
            ret = parseHost(inFile,host,sname);
        }catch(Exception e)
         { ret = 0; }
           closeStream(inFile);
      }

    return ret;
  }


  /**
   * Matching is case-insensitive, but the key is everything before the first '=' with no inner
   * trim. So "HOST1 =LOCAL" does not match HOST1, and "HOST1= LOCAL" counts as remote. The first
   * matching line decides; no match gives 0, and a read error is passed on to the caller.
   */
  private static int parseHost(BufferedReader in, String name)
  {
    int     result = 0;
    String    token  = "";
    int     index  = 0;
    try
    {
       String line;
       while ((line = in.readLine()) != null)
       {
           line = line.trim().toUpperCase();
           index = line.indexOf('=');
           // skip lines that are not KEY=VALUE entries
           if (index < 0)
              continue;
           token = line.substring(0,index);
           if (token.equals(name.toUpperCase()))
           {
              line = line.substring(index+1);
              if (line.startsWith("LOCAL"))
              {
                return 0;
              }
              else
                 return 1;
           }
       } // while
    }catch(Exception e)
     {
       throw new RuntimeException(e);
     }

    return result;
  }

  /**
   * The part of the value before ';' sets the default result. After the ';' comes a second
   * LOCAL-or-other flag, and after its '=' a comma list of names; a name equal to cmpCLname turns
   * the result into that flag. Only the first line with a matching key is used. Example:
   * "SRV1=REMOTE;LOCAL=CLA,CLB" with comp srv1 gives 1 at first. The flag is 0, "CLA" does not
   * match clb but "CLB" does, so the result is 0. With clc the result stays 1.
   */
  private static int parseHost(BufferedReader in,String comp, String cmpCLname)
  {
    int     result = 0;
    int     isremote=0;
    String    token  = "";
    int     index  = 0;
    try
    {
       String line;
       while ((line = in.readLine()) != null)
       {
           line = line.trim().toUpperCase();
           index = line.indexOf('=');
           // skip lines that are not KEY=VALUE entries
           if (index < 0)
              continue;

           token = line.substring(0,index);
           if (token.equals(comp.toUpperCase()))
           {
              line = line.substring(index+1);
              // This is a prefix test, so a value such as LOCALHOST also counts as local.
              if (line.startsWith("LOCAL"))
                  result = 0;
              else
			     result =1;

			   // When there is no ';', indexOf returns -1 and the whole value is reused, so the
			   // flag is read again from the same text.
			   line  = line.substring(line.indexOf(';')+1);
               line = line.trim();

			   if (line == null) return result;
               if (line.startsWith("LOCAL"))
                  isremote = 0;
               else
			      isremote =1;

			  line  = line.substring(line.indexOf('=')+1);
              line = line.trim();

			  if (line == null) return result;

			  boolean foundit = false;
			  while (!foundit)
			  {
           // An item before a comma is compared without trimming, so "CLA ,CLB" never matches CLA;
           // only the remainder is trimmed. The last item always ends the loop, whether or not it
           // matches.
           int  commapos = line.indexOf(',');
           if (commapos == -1)
           {
              if  (line.equalsIgnoreCase(cmpCLname))
                  result = isremote;

                foundit = true;
           }
           else
           {
             String clname=line.substring(0,commapos);
             if (clname.equalsIgnoreCase(cmpCLname))
             {
             	result=isremote;
             	foundit = true;
             }
           }

		   if (!foundit)
		   {
		     line  = line.substring(commapos+1);
             line = line.trim();

			 if (line == null) break;
			 }
		   }   //while(!foundit)

			 break;

		  } // if (token.equals(comp.toUpperCase()))
		} // while
	   }catch(Exception e)
	    { throw new RuntimeException(e); }

	   return result;

  }

 /**
  * Closes the reader when it is non-null and ignores close errors, so cleanup never replaces the
  * result already computed.
  */
 private static void closeStream(BufferedReader in)
 {
 try
 {
      if( in != null )
        in.close();
 }catch(Exception e){}
    in = null;

 }
}
