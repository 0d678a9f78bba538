package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.URLExcIncPattern;
import com.ibm.gcs.component.config.URLNamePattern;
import com.ibm.gcs.netutil.GCSURLStreamHandlerFactory;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * CrawlWorthy: A utility class for checking whether a URL 
 * is crawl-worthy based on the pre-defined crawl criteria, such as MIME types,
 * prefixes, etc. This class is a stateless utility.
 * 
 */
public class CrawlWorthy {

  /**
   * @param argURL 
   * @param crawlPattern
   * @return False if this url is not crawl-worthy
   */
  public static boolean crawlWorthy(URL argURL, CrawlPattern crawlPattern) {

    //-----------------------------------------------------------------
    // 1. Do we include the contentType 
    //-----------------------------------------------------------------
    String fileExt = URLProcessor.getFileExtension( argURL );
    
    // A URL with no file extension skips the content-type check entirely.
    if ( fileExt != null ) {
      if ( crawlPattern.hasContentTypePatternList() ) {
        boolean match = false;
        URLNamePattern[] contentTypePatterns = crawlPattern.getContentTypePatterns();
      
        // Any single matching content-type pattern lets the URL through.
        for ( int i = 0; i < contentTypePatterns.length; i++) {
          if (contentTypePatterns[i].matches( fileExt ) == true) {
            match = true;
          } 
        }
        if ( match == false ) {
          if (logger.info) logger.info ("urlpool.CrawlWorthy.CONTENT_NOT_INCLUDED", 
                                        argURL.toExternalForm());
          return false;    
        }
      }
    }
                     
    //-----------------------------------------------------------------
    // 2. Is the Protocol Supported (scheme)
    //-----------------------------------------------------------------
    if (GCSURLStreamHandlerFactory.isProtocolSupported(argURL.getProtocol()) == false) {
      if (logger.info) 
        logger.info("urlpool.CrawlWorthy.PROTOCOL_NOT_SUPPORTED", argURL.toExternalForm());
      return false;
    }

    //-----------------------------------------------------------------
    // 3. Is the encoded URL string too long for us to handle?
    //-----------------------------------------------------------------
    if (argURL.toExternalForm().length() >= MAXURLLEN) {
      // The limit is MAXURLLEN, so the longest accepted external form is 253 characters.
      if (logger.info) 
        logger.info("urlpool.CrawlWorthy.URL_LONG", 
                    MAXURLLEN + ": " + argURL.toExternalForm());
      return false;
    }

    //-----------------------------------------------------------------
    // 4. Is this URL candidate about to go down a cycle or OoO?
    //-----------------------------------------------------------------
    // This presumably find URIs of the for dir1/dir2/dir1/dir2/dir1/dir2/dir1/...
    // or dir1/dir2/dir3/dir1/.../dir2/...     
    // There is a slight risk of missing a valid URL, or still allowing some weird one through.
    String urlPath = argURL.getFile();
    // urlPath comes from getFile(), so it includes any query. For "/a/b/a/b/a/b/x", pos1=12,
    // pos2=10 and candDir="/b", which is found at 2, 6 and 10. That is three hits, so the URL is
    // rejected.
    int pos1 = urlPath.lastIndexOf('/');
    if (pos1 > 5) {  // Technically only prevents paths such as "a/b/"
      int pos2 = urlPath.lastIndexOf('/', pos1-1);
      if (pos2 > 3 ) {  // Technically counts sequences only up to length 2
        // Find cycles of this length
        String candDir = urlPath.substring(pos2, pos1);
        int numCandidates = 0;
        int searchPos = 0;
        // Advancing searchPos by one counts overlapping hits, and any substring counts, so "/b"
        // also matches inside "/bar".
        while ( (numCandidates < MAXURLRPTS) &&
                (urlPath.indexOf(candDir, searchPos) != -1) ) {
          numCandidates++;
          searchPos = urlPath.indexOf(candDir, searchPos) + 1;
        }      
        if ( numCandidates >= MAXURLRPTS) {
          if (logger.info) logger.info("urlpool.CrawlWorthy.CONTAIN_CYCLE", argURL.toExternalForm());
          return false;
        }
      } 
    }

    //-----------------------------------------------------------------
    // 5. Is the domain crawl-worthy (Based on IncludePatternList)
    //    If yes, next step
    //    If no, return false (stop checking)
    //-----------------------------------------------------------------
 
    
    if ( crawlPattern.hasIncludePatternList() ) {
      boolean match = false;
      URLExcIncPattern[] includePatterns = crawlPattern.getIncludePatterns();
      // With an include list, at least one pattern must match or the URL is rejected.
      for ( int i = 0; i < includePatterns.length; i++) {
        if (includePatterns[i].matches( argURL ) == true) {
          match = true;
        } 
      }
      if ( match == false ) {
        if (logger.info) logger.info ("urlpool.CrawlWorthy.HOST_NOT_INCLUDED", 
                                      argURL.toExternalForm());
        return false;    
      }
    }
    //------------------------------------------------------------------
    // 6. Is the URL really harvest worthy? Does the domain match any of the patterns
    //   (EXCLUDE patterns) in the pattern list in the harvest criteria
    //-----------------------------------------------------------------
    
    if ( crawlPattern.hasExcludePatternList() ) {
      URLExcIncPattern[] excludePatterns = crawlPattern.getExcludePatterns();
      for ( int i = 0; i < excludePatterns.length; i++) {
        // The first matching exclude pattern rejects the URL; the logged rule number is 1-based.
        if (excludePatterns[i].matches( argURL ) == true) {
          if (logger.info) logger.info ("urlpool.CrawlWorthy.EXCLUDED_BY_RULE", 
                                        (i+1) + ": " + argURL.toExternalForm());
          return false;
        } 
      }  
    }

    return true;
    
  }
  
 // Convenience method
 public static boolean crawlWorthy( String urlString, CrawlPattern crawlPattern ) {
  // A string that cannot be parsed as a URL is treated as not crawl-worthy.
  try {
    return crawlWorthy( new URL(urlString), crawlPattern );
  } catch ( MalformedURLException e2) {
              if (logger.debug) logger.debug("malformed: " + urlString);
  }    
  return false;
 } 
 
  // Private data
  private static final Logger logger=LoggerTree.getLogger("gcs.url.skipped"); 
  private static final int MAXURLLEN = 254;
  /**
   * Three occurrences of the last path segment mark a cycle.
   */
  private static final int MAXURLRPTS = 3;
  
 private static final String copyright = "Licensed Materials - Property of Examplesoft\n"
          + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
          + "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n"
          + "US Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation";
}
