package com.ibm.mm.utils;

import com.ibm.mm.accessors.url.Constants;
import com.ibm.mm.accessors.url.URLContext;
import com.ibm.mm.accessors.url.UrlContextConstant;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Utility methods used for creation or conversion of URLs.
 */ 
public final class URLUtils implements Constants {

  private static final String CLASS_NAME = URLUtils.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  private URLUtils() {
    // prevent instantiation of the class
  }

  /**
   * Index of the first "/" found from index 1 onward, i.e. the length of the first path segment
   * with its leading slash. "/ctx/a" gives 4, "/ctx" gives 4, and "" gives 0.
   */
  private static int getPathLengthFromServerContext(String path) {
    int len = path.length();
    int pos = path.indexOf("/", 1);
    return pos == -1 ? len : pos;
  }

  /**
   * Writes a URL.
   * 
   * @param dst
   *                  the writer destination
   * @param url
   *                  the URL that needs to be written
   * @return Absolute_URL for absolute URLs
   * @throws IOException
   *                   exception that may occur when writing to the writer destination
   */
  public static UrlContextConstant writeURL(Writer dst, URL url) throws IOException {
    // Always yields the absolute form. It writes the protocol, then "://" and the authority, or
    // only ":" when the authority is null or empty, then the path, "?query" and "#fragment". Each
    // separator goes through a length constant, which caps how many characters of the literal
    // reach the writer.
    String protocol;
    String authority;
    
    protocol = url.getProtocol();
    dst.write(protocol);

    authority = url.getAuthority();
    if ((authority != null) && (authority.length() > 0)) {
      dst.write("://", 0, PROTOCOL_SEP_LEN);
      dst.write(authority);
    }
    else {
      dst.write(":", 0, HOST_SEP_LEN);
    }
    
    String path = url.getPath();
    if (path != null) {
      dst.write(path);
    }

    String query = url.getQuery();
    if (query != null) {
      dst.write("?", 0, PARAMS_START_LEN);
      dst.write(query);
    }

    String ref = url.getRef();
    if (ref != null) {
      dst.write("#", 0, FRAGMENT_ID_SEP_LEN);
      dst.write(ref);
    }

    return Constants.ABSOLUTE_URL;
  }

  /**
   * Writes a URL based on a specified URL context and a base URL. The URL
   * context specifies if a relative, server relative, or absolute URL will be
   * generated.
   * 
   * @param dst
   *                  the writer destination
   * @param context
   *                  the URL context of the resulting URL
   * @param base
   *                  the base URL
   * @param url
   *                  the URL that needs to be written
   * @return the URL constant depending on the URL context (relative, server
   *               relative, absolute) and the corresponding values in the base
   *               and the specified URL, or null if the URL cannot be written
   *               in the requested context.
   * @throws IOException
   *                   exception that may occur when writing to the writer destination
   */
  public static UrlContextConstant writeURL(Writer dst,
                                        URLContext context,
                                        URL base,
                                        URL url) throws IOException {
                                            
    // Contexts are tested server-relative, then relative, then absolute, so server-relative wins
    // when several are set. A null return always happens before anything has been written.
    UrlContextConstant result = null;
    String dstHost;
    String baseHost;
    String dstProto;
    String baseProto;

    /*
     * URL.getAuthority() contains the user information, while
     * URL.getHost() does not. Using the functions to get just the host
     * name, it is not possible to distinguish URLs like
     * http://127.0.0.1 and http://127.0.0.1@smbclient.
     */
    dstProto = url.getProtocol();
    dstHost = url.getAuthority();

    if (context.isServerRelative()) {
      baseHost = base.getAuthority();
      baseProto = base.getProtocol();

      /*
       * In case of similar server hosts and protocols,
       * server relative URLs can be created
       */
      if ((CharacterUtils.strcmp(dstProto, baseProto) == 0)
                  && (CharacterUtils.strcmp(dstHost, baseHost) == 0) ) {
      	result = Constants.SERVER_RELATIVE_URL;
      }
      else {
        // Another server or protocol: fall back to an absolute URL only if the context permits it.
        if (context.isAbsolute() == false) {
          return null;
	    }
        dst.write(dstProto);
        if ((dstHost != null) && (dstHost.length() > 0)) {
          dst.write("://", 0, PROTOCOL_SEP_LEN);
          dst.write(dstHost);
        }
        else {
          dst.write(":", 0, HOST_SEP_LEN);
        }
      	result = Constants.ABSOLUTE_URL;
      }

      // The path is written for both outcomes. Query and fragment follow at the end of the method.
      String path = url.getPath();
      if (path != null) {
        dst.write(path);
      }
    }
    else if (context.isRelative()) {
      baseHost = base.getAuthority();
      baseProto = base.getProtocol();

      /*
       * In case of similar server hosts and protocols,
       * relative URLs can be created
       */
      if ((CharacterUtils.strcmp(dstProto, baseProto) == 0)
                      && (CharacterUtils.strcmp(dstHost, baseHost) == 0)) {
        String dstPath;
        String basePath;

        dstPath = url.getPath();
        basePath = base.getPath();
        // A relative path needs both paths rooted at "/". Otherwise the destination path is
        // written as is and reported as server relative.
        if ((dstPath == null) || (basePath == null)
                        || (dstPath.startsWith("/") == false)
                        || (basePath.startsWith("/") == false)) {
          /* cannot build relative URL, don't have a base */
          if (dstPath != null) {
            dst.write(dstPath);
          }

          result = Constants.SERVER_RELATIVE_URL;
        }
        else {
          // Start and end bound the current segment in each path. Both advance together while
          // segments match; the end is the next "/", or -1 after the last one.
          int i = CONTEXT_SEP_LEN, dstLevelStart = CONTEXT_SEP_LEN;
          int dstLevelEnd = CONTEXT_SEP_LEN, baseLevelStart =
            CONTEXT_SEP_LEN;
          int baseLevelEnd, dstPathLen = dstPath.length();
          
          baseLevelEnd = basePath.indexOf("/", baseLevelStart);
          dstLevelEnd = dstPath.indexOf("/", dstLevelStart);
          
          /* unify the longest common path fragments of
           * the dst and base URL
           */
          for (;;) {
            // Stops at the first segment that differs in length or text, or at either path's last
            // segment. The compared span includes the trailing "/".
            if (dstLevelEnd != baseLevelEnd) {
              break;
            }
            if (baseLevelEnd <= baseLevelStart) {
              break;
            }
            if (dstLevelEnd <= dstLevelStart) {
              break;
            }
            if (CharacterUtils.strcmp(dstPath, dstLevelStart, basePath, baseLevelStart, dstLevelEnd - dstLevelStart
                    + CONTEXT_SEP_LEN) == false) {
              break;
            }
            i = dstLevelEnd - dstLevelStart + CONTEXT_SEP_LEN;
            dstLevelStart += i;
            baseLevelStart += i;
            baseLevelEnd = basePath.indexOf("/", baseLevelStart);
            dstLevelEnd = dstPath.indexOf("/", dstLevelStart);
          }

          // The result is "." only when both paths end in "/" after the common part, e.g. "/a/"
          // against "/a/".
          if ((baseLevelEnd <= baseLevelStart)
                          && (dstLevelStart >= dstPathLen)) {
            /* The dst and base URL are equal included the
             * last fragment.
             */
            dst.write(".", 0, LEVEL_SAME_LEN);
          }
          else {
            /* The dst and base URL share a common path, but
             * they differ some where. Make it relative to the
             * common path.
             */
            while (baseLevelEnd > baseLevelStart) {
              /* correction for the remaining ../ instructions */
              dst.write("../", 0, LEVEL_UP_LEN);
              // Writes one "../" per directory of the base below the common part. The base's last
              // segment, after its final "/", is a file and costs none. Base "/a/b/c" with
              // "/a/x/y" gives "../x/y"; with "/a/b/d" it gives "d".
              baseLevelStart = baseLevelEnd + CONTEXT_SEP_LEN;
              baseLevelEnd =
                basePath.indexOf("/", baseLevelStart);
            }
            /* add the rest of the dst URL path part */
            dst.write(dstPath, dstLevelStart, dstPathLen
                    - dstLevelStart);
          }

          /* successfully created a relative URL */
          result = Constants.RELATIVE_URL;
        }
      }
      else {
        /* Can't create relative URLs for different servers */
        if (context.isAbsolute()) {
          // Different server: write an absolute URL only if allowed, else return null with nothing
          // written.
          return writeURL(dst, url);
        }
        return null;
      }
    }
    else {
      /* An absolute URL needs to be generated, therefore return
       * an absolute destination URL
       */
      return writeURL(dst, url);
    }

    // Reached only from the server-relative and relative branches. The others returned after
    // writeURL(dst, url), which writes query and fragment itself.
    String query = url.getQuery();
    if (query != null) {
      dst.write("?", 0, PARAMS_START_LEN);
      dst.write(query);
    }

    String ref = url.getRef();
    if (ref != null) {
      dst.write("#", 0, FRAGMENT_ID_SEP_LEN);
      dst.write(ref);
    }

    return result;
  }
}
