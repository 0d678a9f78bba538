/*
 * Maps file extensions to MIME types through one static table shared by all instances. The Reader
 * constructor loads lines naming a type followed by its extensions. computeMimeType picks the
 * extension from a path, and getMIMEType looks it up, falling back to application/octet-stream.
 */
package com.ibm.mm.icmrm.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MIMETypes
{
  static Hashtable mimetypes = new Hashtable();
  static final String copyright = "Licensed Materials-Property of Example Corp \nExample Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Corporation\n";
  /**
   * This value and those stored by the loader begin with a space, which callers receive as part of
   * the result; addMIMEType stores the type exactly as given.
   */
  public final static String appOctet = " application/octet-stream";
  public final static String HTMLMIME = " text/html";

  static {                  //  .html and .htm always map to text/html
      mimetypes.put( "html", HTMLMIME );
      mimetypes.put( "htm", HTMLMIME );
  }
  public MIMETypes() {
  }
  /**
   * Lines starting with '#' and blank lines are skipped. Each extension on a line is lowercased
   * and stored with a space before the type, replacing any earlier entry in the shared table. On
   * an I/O error the last line read is printed, and the entries already added stay.
   */
  public MIMETypes(Reader in) {
        String mimeline = null;
        try{
            BufferedReader reader = new BufferedReader(in);
            while((mimeline = reader.readLine()) != null) {
                if (!mimeline.startsWith("#") && mimeline.trim().length() > 0) {
                    StringTokenizer line = new StringTokenizer(mimeline);
                    String mtype = line.nextToken();
                    while (line.hasMoreTokens()) {
                        String ext = line.nextToken();
                        mimetypes.put(ext.toLowerCase(), " " + mtype);
                    }
                }
            }
        } catch (IOException ioe) {
            System.err.println("MIME error: line=" + mimeline);
         }
  }
    public static void addMIMEType(String ts, String type){
           mimetypes.put(ts.toLowerCase(), type);
    }
    /**
     * Lookup is by lowercased extension, so "GIF" and "gif" find the same entry.
     */
    public static String getMIMEType(String extension){
          String mt = (String)mimetypes.get(extension.toLowerCase());
          if (mt != null) {
               return mt;
          } else {
               return appOctet;
          }
    }
    /**
     * The text after the last dot is the extension: "docs/Logo.GIF" looks up "gif", a path ending
     * in "/" gives text/html, and "README" gives application/octet-stream.
     */
    public static String computeMimeType(String f)
    {
       String MT;
       int l = f.lastIndexOf('.');

       if (f.endsWith("/"))            //  A directory is served as HTML
           MT = HTMLMIME;
       else {
          if( l>= 0)
               MT = getMIMEType(f.substring(l+1));  // deciding on MIME-type
          else
               MT = appOctet;                // treat as binary
       }

       return MT;
    }
}
