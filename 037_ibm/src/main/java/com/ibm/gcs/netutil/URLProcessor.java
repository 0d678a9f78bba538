package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
  * This class defines some URL utilities.
  */
public class URLProcessor {

	private static final Logger       logger    = LoggerTree.getLogger("gcs.netutil.URLProcessor");

    private static final String copyright =
      "Licensed Materials - Property of Acme\n" +
       "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"       +
      "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Acme Corporation";
  //:.
  /**
    * Is the URL string given relative to some base.
    * @param URLstring - URL string
    * @return boolean
	*/
  public static boolean isRelative( String URLstring ){
    String us = URLstring.toLowerCase();
    // A scheme-relative "//host/x" counts as relative. Of the schemes written without "://", only
    // mailto and news are recognized.
    return ( us.indexOf("://") == -1 ) &&  // not anything like http://
      !us.startsWith("mailto:") &&
      !us.startsWith("news:");
  }
  //:
  /**
    * Make the given URL absolute: if given URL is relative, build
    * up an absolute URL from base URL plus relative URL.
    * The result is normalized; if base + URL is not a valid URL,
    * null is returned.
	* @param baseURL - base URL in absolute form
	* @param URLstring - URL in absolute form or relative to base URL
    * @return URL - the result in absolute form, or null
	*/
  public static URL makeAbsolute( URL baseURL, String URLstring ){
    URL ans = null;
    try{
      ans = new URL( baseURL, URLstring );
      ans = normalizeURL( ans );
      // The level flags are checked first so the message strings are only built when they will be
      // logged.
      if( logger.trace )
        logger.trace("made "+baseURL+" + "+URLstring+" into "+ans);
    } catch( MalformedURLException e ){
      // It wasn't a valid base + URLstring combination
      if( logger.debug )
        logger.debug( e.getMessage()+": "+baseURL + " + "+ URLstring );
      // A relative string with a null base also ends here, since no protocol can be found.
      return null;
    }
    return ans;
  } 
  //:
  /**
    * Turn a list of relative URL's into absolute URL's, using a given
    * baseURL. If the list is null or empty, return null; if a URL from the
    * list is unparsable
    * as a result, omit that URL. Duplicates are dropped.
	* @param baseURL - URL of base, in absolute form
	* @param urlStrings - list of URL Strings, in absolute or relative form
    * @return Collection - of URL objects, in absolute form
	*/
  public static Collection makeAbsolute( URL baseURL, Collection urlStrings ){
    if( urlStrings == null || urlStrings.isEmpty() )
      return null;

    Map urlobjs = new HashMap();  // Map<String,URL> of url strings + objs
    Iterator iter = urlStrings.iterator();
    URL url = null;
    String str = null;
    while( iter.hasNext() ){
      try{
        str = (String)iter.next();
        url = new URL( baseURL, str );
        url = normalizeURL( url );
        // Keyed by the normalized form, so inputs that differ only in case, default port or
        // slashes give one entry. HashMap order means the result order is not the input order.
        urlobjs.put( url.toExternalForm(), url );
        if( logger.trace )
          logger.trace("made "+baseURL+" + "+str+" into "+url);
      } catch( MalformedURLException e ){
        if( logger.debug )
          logger.debug(e.getMessage()+": "+baseURL + " + "+ str );
      }
    }
    // When every entry was malformed, this is an empty list, not null.
    return new ArrayList( urlobjs.values() );
  } 
  //:
  /**
    * Get the file extension (if any) of an absoluteURL string.
	* @param absoluteURLstring - URL of page, in absolute form
    * @return String - file extension without '.', or null if none.
	*/
  public static String getFileExtension( String absoluteURLstring ){
    try{
      return getFileExtension( new URL( absoluteURLstring ) );
    } catch(MalformedURLException e ){}
    return null;
  }
  //:
  /**
    * Get the directory for an absolute URL object.
	* @param url - URL object of page, in absolute form
    * @return String - the part up to and incl. the last slash
	*/
  public static String getDir( URL url ){
    String f = url.getPath();
    if( f == null || f.equals("") || f.equals("/") || f.equals("\\") )
      return "/";

    // Find the last slash; include it. If none, it's the root dir.
    int p = Math.max( f.lastIndexOf("/"), f.lastIndexOf("\\") );
    if( p < 0 ) return "/";
    // Example: "/a/b/c.html" gives "/a/b/"; a path with no slash at all counts as the root.
    return f.substring(0,p+1);
  }
  //:
  public static String getFilename( URL url ){
    String f = url.getPath();
    if( f == null || f.equals("") || f.equals("/") || f.equals("\\") )
      return null;

    // The file name is everything after the last slash.
    int p = Math.max( f.lastIndexOf("/"), f.lastIndexOf("\\") );
    // Example: "/a/b/c.html" gives "c.html"; a path ending in a slash gives "", not null.
    return f.substring(p+1);
  }
  //:
  /**
    * Get the file extension for an absolute URL object. 
    * Only the path part is used, so any query string is ignored
    * when finding the extension.
	* @param url - URL object of page, in absolute form
    * @return String - file extension without '.', or null if none.
	*/
  public static String getFileExtension( URL url ){
    String f = url.getPath();
    int p = f.lastIndexOf(".");
    // A dot before the last slash, or no dot at all, means no extension. Example: "/a.b/c" gives
    // null, "/x.tar.gz" gives "gz". A trailing dot gives "" rather than null.
    if( p <= Math.max( f.lastIndexOf("/"), f.lastIndexOf("\\") ) ) return null;
    return f.substring(p+1);
  }
  //:
  /**
    * Make the given URL unique, standardizing it: protocol and host are
    * lowercased, the default http port is dropped and the path is cleaned up.
	* @param url - URL object in absolute form
    * @return URL - unique version of the URL
	*/
  private static URL normalizeURL( URL url ) throws MalformedURLException {
    if( url == null ) return null;
    String proto = url.getProtocol().toLowerCase();
    String host = removeCRLF(url.getHost().toLowerCase());
	  int len = host.length();
    if ((null == host) || (0 == len))
		try {
			// A URL with no host, as file URLs often have, gets the local address, or "localhost"
			// if that can't be resolved.
			host = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			host = "localhost";
		}
    int port = url.getPort();
    if( proto.equals("http") && port==80 )
      port = -1;

	// Change any backslashes into regular slashes so URL with 
	// mixed slashes (common on win localdisk) does not retrieve 
	// the same document repeatedly.
    String path = url.getFile().replace('\\', '/');

    // Removes any CR and LF in the paths (if there are some CRs and LFs)
    // (it should not happen, but can not be a certainty same with embeded links with "unsensible" codes!)    
    path = removeCRLF(path);
    // Removes duplicated slashes
    path = removeDuplicateSlashes(path);
    // Remove the "." character in the path for avoiding spidering multiple similar path       
    path = removeSingleDots(path);
    // Replace the ASCII char 0x20 and 0x9 by %20
    path = escapeWhitespace(path);
    // Replace the "/../" by the correspondance
    path = resolveDoubleDots(path);

    // resolveDoubleDots can return an empty string, as for "a/..", so the path falls back to the
    // root.
    if (path.equals("")) path = "/";
    return new URL( proto, host, port, path );
  } 
  //:
  private static String removeDuplicateSlashes(String s) {
	//quick-check: if no duplicates, return the string
	if(-1==s.indexOf("//")) {
		return s;
		}
	int i=0; int len=s.length(); char ch;
	StringBuffer buf = new StringBuffer();
	boolean lastIsSlash = false;
	// Collapses any run of slashes before the query part; the query is kept as is. Example:
	// "a//b///c" gives "a/b/c".
	while (i<len) {
		ch = s.charAt(i);
		if (ch == '?') { buf.append(s.substring(i)); break; }
		switch (ch) {
			case '/':
				if (!lastIsSlash) { buf.append(ch); lastIsSlash = true; }
				break;
			default:
				buf.append(ch);
				lastIsSlash = false;
				break;
			}
		i++;
		}
		
	return buf.toString();
	} 
  //:
  private static String removeTrailingSlashes( String str ) {
    int c;
    int len = str.length();
    int i;
    // Scan from end of string
    for( i=len; i>0; i-- ) {
	    c = str.charAt(i-1);
	    if( c != '/' && c != '\\' )
	      break;
	    }
	if( i < len ) {
		// keeps one trailing slash
		str = str.substring( 0, i+1 );
		}//if removed more slashes
	return str;
	} 
  //:
  private static String escapeWhitespace( String in ){
    if( in.indexOf(' ') == -1 && in.indexOf('\t') == -1 )
      return in;
    StringBuffer buf = new StringBuffer( in.length() );
    char[] c = in.toCharArray();
    for( int i=0; i<c.length; i++ ){
      switch( c[i] ){
        case ' ':
        case '\t':
		  // Tabs are also written as %20, so a tab and a space give the same path.
		  buf.append("%20");
          break;
        default:
          buf.append( c[i] );
          break;
      }//switch
    }//for

    return buf.toString();
  }
  //:
  private static String removeCRLF( String in ){
    if( in.indexOf('\n') == -1 && in.indexOf('\r') == -1 )
      return in;
    StringBuffer buf = new StringBuffer( in.length() );
    char[] c = in.toCharArray();
    for( int i=0; i<c.length; i++ ){
      switch( c[i] ){
        case '\r':
        case '\n':
          // don't add to str.
          break;
        default:
          buf.append( c[i] );
          break;
      }//switch
    }//for

    return buf.toString();
  }
  //:
  /**
   * Using a buffer, reduces the occurences of "directory/.." in the specified path.
   *   @param arg - String - the path we want to use
   *   @return the corrected string
   */
  	private static String resolveDoubleDots( String arg ) {
    if (arg.indexOf("/..")==-1) return arg; // quick return
    
  	String str = arg;
  	// The loop reads segments from the right, each ending just before a slash, so a leading slash
  	// is added to make the first segment one of them. The segment before that slash is empty, and
  	// the result always starts with a slash.
  	if( str.charAt(0) != '/' ) str = new StringBuffer(str).insert(0,'/').toString();
  	StringBuffer buf = new StringBuffer();
  	int l = str.length();
  	int lastindex = l;
  	int index = str.lastIndexOf( '/', lastindex );
    String token;
    String last = null;
    int dots = 0;
    // Example: "/a/b/../c" reads c, then "..", then b, which the ".." cancels, then a, giving
    // "/a/c". Excess ".." such as in "/../a" stay in front, giving "/../a".
    while( index != -1 ){
      index = str.lastIndexOf( '/', lastindex-1 );
      token = str.substring( index+1, lastindex);
      if( last == null )
        last = token;
      else{
        // A ".." cancels the next real segment to its left instead of being written out.
        if( last.equals("..") ){
          dots++;
          last = token;
        }
        else{
          if( dots > 0 )
            --dots;
          else{
            buf.insert( 0, last ).insert(0,'/');
          }
          last = token;
        }
      }
      lastindex = index;
    }
    if( dots > 0 ){
      if( last.equals(".."))
        ++dots;
      for( int i=0; i<dots; ++i )
        buf.insert( 0, ".." ).insert(0,'/');
    }
    return buf.toString();
  } 
  //:
  /**
   * Removes the single dot (".") in a path. (OK, it's a hack!)
   *   @param path - String - a path
   *   @return the corrected string
   */
  
  public static String removeSingleDots(String path) {
  	// The search restarts from the front after each cut, so overlapping "/././" runs all collapse.
  	// A trailing "/." is left as is.
  	for (int i = path.indexOf("/./"); i >= 0; i = path.indexOf("/./")) {
		path = new StringBuffer().append(path.substring(0, i)).append(path.substring(i + 2)).toString();
		}
	return path;
	}
  //:
  /**
   * Modify the path to avoid bad character for file system in Windows.
   *   @param path - String string
   *   @return the path with the bad characters escaped
   */
  
	public static String cleanPathForWindows(String path) {
		int i, j;
		
			for(i = path.indexOf(':'); i >= 0; i = path.indexOf(':'))
				path = new StringBuffer().append(path.substring(0, i)).append("%3A").append(path.substring(i + 1)).toString();
		
			for(i = path.indexOf('*'); i >= 0; i = path.indexOf('*'))
				path = new StringBuffer().append(path.substring(0, i)).append("%2A").append(path.substring(i + 1)).toString();
		
			// slashes after the query start are escaped too
			i = path.indexOf('?');
			if(i >= 0) {
				for(j = path.indexOf('/', i); j >= 0; j = path.indexOf('/', i))
					path = new StringBuffer().append(path.substring(0, j)).append("%2F").append(path.substring(j + 1)).toString();
				
				for(j = path.indexOf('\\', i); j >= 0; j = path.indexOf('\\', i))
					path = new StringBuffer().append(path.substring(0, j)).append("%5C").append(path.substring(j + 1)).toString();
				
			}
			for(i = path.indexOf('?'); i >= 0; i = path.indexOf('?'))
				path = new StringBuffer().append(path.substring(0, i)).append("%3F").append(path.substring(i + 1)).toString();
			
			for(i = path.indexOf('"'); i >= 0; i = path.indexOf('"'))
				path = new StringBuffer().append(path.substring(0, i)).append("%22").append(path.substring(i + 1)).toString();
			
			for(i = path.indexOf('>'); i >= 0; i = path.indexOf('>'))
				path = new StringBuffer().append(path.substring(0, i)).append("%3E").append(path.substring(i + 1)).toString();
			
			for(i = path.indexOf('<'); i >= 0; i = path.indexOf('<'))
				path = new StringBuffer().append(path.substring(0, i)).append("%3C").append(path.substring(i + 1)).toString();
			
			for(i = path.indexOf('|'); i >= 0; i = path.indexOf('|'))
				path = new StringBuffer().append(path.substring(0, i)).append("%7C").append(path.substring(i + 1)).toString();
			

		// Each pass turns the dot into "%2E", so the search moves on and the loop ends. Example:
		// "/.x" becomes "/%2Ex".
		for( i = path.indexOf("/."); i >= 0; i = path.indexOf( "/."))
		{
		  path = new StringBuffer().append(path.substring(0, i+1)).append("%2E").append(path.substring(i + 2)).toString();
		 }  		 

			for( i = path.indexOf("\\."); i >= 0; i = path.indexOf( "\\."))
		  	{
		    path = new StringBuffer().append(path.substring(0, i+1)).append("%2E").append(path.substring(i + 2)).toString();
		  }

			if( path.charAt(0) == '.' )
		  	path = new StringBuffer().append("%2E").append(path.substring(1)).toString();	
 
			for(i = path.indexOf("./"); i >= 0; i = path.indexOf("./"))
			path = new StringBuffer().append(path.substring(0, i)).append("%2E").append(path.substring(i + 1)).toString();
			
	for(i = path.indexOf(".\\"); i >= 0; i = path.indexOf(".\\"))
		path = new StringBuffer().append(path.substring(0, i)).append("%2E").append(path.substring(i + 1)).toString();
			
				
	if( path.charAt(path.length()-1) == '.' )
		path = new StringBuffer().append(path.substring(0, path.length()-1)).append("%2E").toString();

		
		return path;
	}
  //:	  
  /**
   * Modify the path to avoid slash and back slash for file system in Windows.
   *   @param path - String string
   *   @return the path as a single escaped file name
   */
  
	public static String changePathIntoWindowsFile(String path) {
		int i;

		// All slashes are escaped first, so the result is a single file name. After that only the
		// leading, trailing and "./" dot rules in cleanPathForWindows can still match.
		for(i = path.indexOf('/'); i >= 0; i = path.indexOf('/'))
			path = new StringBuffer().append(path.substring(0, i)).append("%2F").append(path.substring(i + 1)).toString();

		for(i = path.indexOf('\\'); i >= 0; i = path.indexOf('\\'))
					path = new StringBuffer().append(path.substring(0, i)).append("%5C").append(path.substring(i + 1)).toString();
			
		path = cleanPathForWindows(path);


		return path;	
		}
  //:
  /**
    * Test function: accept base URL and relative URL on command line, write out
    * resulting absolute URL (using java.net.URL).
	* @param args - must have two fields: base URL and URL
	*/
  public static void main(String args[]){
		if( args.length < 2 ){
			System.out.println("usage: URLProcessor <base> <URL>");
			return;
		}

		URL base;
		URL url;
    String urlstr;
		try{
			base = new URL( args[0] );
      urlstr = args[1];
			// makeAbsolute returns null rather than throwing, so this catch only covers a bad
			// base.
			url = makeAbsolute( base, urlstr );
		} catch( MalformedURLException e ) {
			System.out.println("MalformedURLException on base "+args[0]);
			return;
		}//catch

		if( url == null )
			System.out.println("MalformedURLException on URL "+args[1]);
		else{
			System.out.println(base.toExternalForm()+" + "+urlstr+
			  "\n = "+url.toExternalForm());
			// test windows cleaning
			String p = url.getHost()+url.getFile();
			System.out.println("windows path = "+cleanPathForWindows(p));
			System.out.println("windows file = "+changePathIntoWindowsFile(p));
		}
	}//:
}
