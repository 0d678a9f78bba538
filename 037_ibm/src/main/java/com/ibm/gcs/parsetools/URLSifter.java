/*
 * Finds links in crawled content and hands the crawl-worthy ones to the URL pool as child
 * containers. The three public siftURLs overloads differ only in the AnnotationHelper they pass,
 * which says how to read the link and build the annotation from an Annotation, a URLText or a DOM
 * anchor element. The private siftURLs does the depth check, the filtering and the sending. For
 * plain text, getURLs splits a document into whitespace tokens, asks getURL whether each is a URL,
 * and buildURLTexts attaches the surrounding words to each hit. When a token does not parse as a
 * URL, getURL falls back on extractEmbeddedURL and embeddedURLTable.
 */
package com.ibm.gcs.parsetools;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.netutil.GCSContentHandlerNotSupported;
import com.ibm.gcs.netutil.GCSStreamHandlerNotSupported;
import com.ibm.gcs.netutil.GCSURLStreamHandlerFactory;
import com.ibm.gcs.parsetools.trlxml.DictionaryMaker;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.CrawlWorthy;
import com.ibm.gcs.urlpool.DescriptionAnnotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Sifts URLs out of annotations.
 */
public final class URLSifter {
  /**
   * A negative recursion depth means no limit; otherwise children are made only while the parent's
   * depth is below it. Example: with limit 2, a parent at depth 1 yields children at depth 2,
   * while a parent at depth 2 makes none and the method returns null. A null result thus means no
   * input or no depth left, while an empty list means no link passed CrawlWorthy.
   */
  private static List siftURLs(
    Summarizer summarizer,
    Summarizable summarizable,
    Object[] urlAnnotations,
    AnnotationHelper helper)
  {
    //quick return
    if (urlAnnotations == null)
      return null;

    // The summarizable's own container is the parent of every container made below, and its
    // pattern and depth drive the whole check.
    URLContainer parent = summarizable.getResource().getURLContainer();

    //get our depth so we can see if any of our sifted URLs are within
    //the depth we can still crawl to
    CrawlPattern pattern = parent.getCrawlPattern();
    int depth = pattern.getRecursionDepth();

    //some URLs we may be allowed to recurse into
    if (depth < 0 || parent.getDepth() < depth) {
        
      List foundURLs = new ArrayList();
      List urlContainers = new ArrayList();

      //the URLs we find so we can verify they're crawlworthy
      //collect the ones that are in an array to send
      for (int i = 0; i < urlAnnotations.length; ++i) {
          
        // Null entries are logged and skipped, so they do not stop the rest of the array.
        if (urlAnnotations[i] == null) {
	  if (logger.debug) {
	    logger.debug("URLSifter: how come urlAnnotation[" + i + "] is null? for " + 
			 parent.getURLString());
	  }
          continue;
        }

	String url = helper.getHref(urlAnnotations[i]);

        // Only links that pass the parent's crawl pattern are returned or sent; the others are
        // just logged.
        if (CrawlWorthy.crawlWorthy(url, pattern)) {
          if (logger.debug) {
	    logger.debug("URLSifter: URL is crawl-worthy: " + url);
	  }

	  foundURLs.add(url);

	  //make a URLContainer to send to the URL pool, and assign it the
	  //same CrawlPattern as its parent
          URLContainer container =
            URLContainerFactory.createURLContainer(url, parent, helper.makeAnnotation(urlAnnotations[i]));
          // Each child inherits the parent's pattern and sits one level deeper, so the depth check
          // above limits recursion on later passes.
          container.setCrawlPattern(pattern);
          container.setDepth(parent.getDepth() + 1);
          urlContainers.add(container);
        } else {
	  if (logger.debug) {
	    logger.debug("URLSifter: URL is not crawl-worthy: " + url);
	  }
	}
      }

      //send the crawl-worthy URLs to the URL pool
      URLContainer[] containers = new URLContainer[urlContainers.size()];
      urlContainers.toArray(containers);
      
      // The pool is called once per sift, even when the array is empty.
      summarizer.sendToURLPool(containers);
      
      // Holds the href strings in input order, matching the order of the containers sent.
      return  foundURLs;
    }

    if (logger.debug) {
      logger.debug("URLSifter: Can't crawl links beyond recursion depth " + 
                   parent.getDepth() + " for " + summarizable.getURLString());
    }

    return null;
  }

  public static List siftURLs(
    Summarizer summarizer,
    Summarizable summarizable,
    Annotation[] annotations)
  {
    // For Annotation input, the link is the annotatee's URL string and the annotation itself is
    // attached to the child unchanged.
    return siftURLs(summarizer, summarizable, annotations, new AnnotationHelper() {
      String getHref(Object o) {
        return ((Annotation) o).getAnnotatee().getURLString();
      }
      Annotation makeAnnotation(Object o) {
        return (Annotation) o;
      }
    });
  }

  public static List siftURLs(Summarizer summarizer,
    Summarizable summarizable,
    URLText[] urlAnnotations)
  {
    // For URLText input, as produced by getURLs, the link is the url field and the surrounding
    // words become a description annotation.
    return siftURLs(summarizer, summarizable, urlAnnotations, new AnnotationHelper() {
      String getHref(Object o) {
        return ((URLText) o).url;
      }
      Annotation makeAnnotation(Object o) {
        return new DescriptionAnnotation(((URLText) o).text);
      }
    });
  }

  public static List siftURLs(Summarizer summarizer,
      Summarizable summarizable,
      Element[] urlAnchors)
  {
    // For DOM anchor input, the link is the href attribute and the annotation is a dictionary
    // built from the element.
    return siftURLs(summarizer, summarizable, urlAnchors, new AnnotationHelper() {
      String getHref(Object o) {
        return ((Element) o).getAttribute("href");
      }
      Annotation makeAnnotation(Object o) {
        return new DictionaryAnnotation(DictionaryMaker.makeDictionary((Element) o));
      }
    });
  }

  /**
   * Looking for keywords in the current URL and its context (what anchor text
   * is associated with it in the parent document).
   */
  private static boolean mineAnnotations(URLContainer container) {
    // Matching is by lowercase substring, not by whole word: a URL holding "/domain/" already
    // matches "dom".
    String[] keywords = { "xml", "sgml", "xll", "xsl", "dom", "sax", "xpointer",
                          "rdf", "osd", "xpointer", "xlink", "parser" };
    String urlString = container.getURLString().toLowerCase();

    //see if URL contains any of our miracle keywords
    for (int i = 0; i < keywords.length; ++i)
      if (urlString.indexOf(keywords[i]) != -1)
        return true;

    //now see if an annotation contains one of our keywords
    Annotation[] annotations = container.getAnnotations();

    // A container with no annotation array counts as a match.
    if (annotations == null)  //no annotations
      return true;

    //figure out whether it contains one of our keywords
    boolean noAnnotations = true;

    for (int i = 0; i < annotations.length; ++i) {
      String annotation = annotations[i].getText().trim();

      // Blank texts and a bare "..." carry no context, so they neither match nor clear the
      // all-blank flag.
      if (annotation == null || annotation.equals("") ||
          annotation.equals("..."))
        continue;

      noAnnotations = false;

      StringTokenizer tokenizer = new StringTokenizer(annotation);

      while (tokenizer.hasMoreTokens()) {
        String nextTok = tokenizer.nextToken().toLowerCase();

        for (int ii = 0; ii < keywords.length; ++ii)
          if (nextTok.indexOf(keywords[ii]) != -1)
            return true;
      }
    }

    // Reached only with no keyword hit: true only if every annotation was blank or "...", false if
    // any had real text.
    return noAnnotations;
  }

  /**
   * surfacing hidden URLs
   * e.g., <URL:...>
   */
  static class Embed {
    /**
     * Text that must come before the link.
     */
    String prefix;
    /**
     * Text that ends the link.
     */
    String suffix;
    /**
     * When true, the prefix is searched anywhere in the token and the suffix after it; when false,
     * the whole token must begin with the prefix and end with the suffix. See extractEmbeddedURL.
     */
    boolean isRegExp;
    int lookahead;

    Embed(String t, String e, boolean x) {
      prefix = t;
      suffix = e;
      isRegExp = x;
      lookahead = 0;
    }

    /**
     * Giving a lookahead always makes the entry a search entry.
     */
    Embed(String t, String e, int look) {
      prefix = t;
      suffix = e;
      lookahead = look;
      isRegExp = true;
    }

    /**
     * Two-argument entries are whole-token wrappers such as <URL:...>.
     */
    Embed(String t, String e) {
      prefix = t;
      suffix = e;
      isRegExp = false;
      lookahead = 0;
    }

    public String toString() {
      return "[prefix=" + prefix + " suffix=" + suffix + "]";
    }
  }

  static Embed embeddedURLTable[] = {
    new Embed("<URL:", ">"),
    new Embed("<URL:", ">."),
    new Embed("HREF='", "'", true),
    new Embed("HREF=\"", "\"", true),
    new Embed("href='", "'", true),
    new Embed("href=\"", "\"", true),
    new Embed("href=", ">", true),
    new Embed("HREF=", ">", true),
    new Embed("src='", "'", true),
    new Embed("SRC='", "'", true),
    new Embed("src=\"", "\"", true),
    new Embed("SRC=\"", "\"", true),
    new Embed("value='", "'", true),
    new Embed("VALUE='", "'", true),
    new Embed("value=\"", "\"", true),
    new Embed("VALUE=\"", "\"", true)
  };

  /**
   * Pairs a found URL with its token index; buildURLTexts uses these indices to find the midpoints
   * between neighbouring URLs.
   */
  private static class URLPos {
    String url;
    int pos;  //the index within the token array of where the URL was found

    URLPos(String u, int i) {
      url = u;
      pos = i;
    }
  }

  /**
   * Splits on whitespace, so a URL must sit within one token. Each token's index is kept so
   * context words can be fetched later, and positions rise strictly because each token is tested
   * once.
   */
  public static URLText[] getURLs(String document) {

    ArrayList urlData = new ArrayList();
    ArrayList tokens = new ArrayList();
    StringTokenizer tok = new StringTokenizer(document);
    int i = -1;

    try {
      while (tok.hasMoreTokens()) {
        String nextTok = tok.nextToken();
        tokens.add(nextTok);
        ++i;
        // getURL returns null for tokens that are not links, so only hits are recorded.
        String urlStr = getURL(nextTok);

        if (urlStr != null) {
          urlData.add(new URLPos(urlStr, i));
        }
      }
    } catch (NoSuchElementException nse) {
      if (logger.debug) logger.debug(nse);
    } finally {
      // urlData is never null here, so the result always comes from buildURLTexts, even after the
      // exception; a document with no URLs gives an empty array.
      return urlData == null ? null : buildURLTexts(urlData, tokens);
    }
  }

  public static class URLText {
    public String url;
    public String text;

    public URLText(String u, String t) {
      url = u;
      text = t;
    }
  }

  /**
   *
   * Rebuilds the text around the URL as follows:
   * Words on either side of the URL are included, up to a maximum of 25
   * each, stopping at the midpoint between the URL and its neighbouring URL.
   */
  private static URLText[] buildURLTexts(List urlPosArray, List tokens) {
  
    int size = urlPosArray.size();
    ArrayList urls = new ArrayList(size);
    URLText[] urlTextArray = new URLText[size];

    // Without tokens, each URL gets empty context.
    if (tokens == null || tokens.size() == 0) {
      for (int i = 0; i < size; ++i) {
        URLPos pos = (URLPos) urlPosArray.get(i);
        urlTextArray[i] = new URLText(pos.url, "");
      }

      return urlTextArray;
    }

    for (int i = 0; i < size; ++i) {
      // get url
      URLPos urlPos = (URLPos) urlPosArray.get(i);
      String url = urlPos.url;

      // First grab text before url
      int a = urlPos.pos;
      // Integer midpoint. Example: with the previous URL at token 10 and this one at 40, the
      // midpoint is 25. The 25-word cap would start at token 15, so the count is clamped to 15
      // words, tokens 25 to 39.
      int posBefore = i == 0 ? -1 : (a + ((URLPos) urlPosArray.get(i - 1)).pos) / 2; // mid point of url's
      // The first URL has posBefore -1, so only the cap and the start of the document limit it.
      int numberOfWordsBefore = (a < 25) ? a : 25;   // max number of words we can go back

      if (a - numberOfWordsBefore < posBefore) 
      {
          numberOfWordsBefore = a - posBefore;        // stop at mid-point
      }

      StringBuffer urlText = new StringBuffer();

      for (int ia = a - numberOfWordsBefore; ia < a; ++ia)
      {
        urlText.append(tokens.get(ia));
        urlText.append(' ');
      }

      // Now do the text after the url
      int posAfter = (i == (size-1)) ? tokens.size() : (a + ((URLPos) urlPosArray.get(i + 1)).pos) / 2; // mid point of url's
      int numberOfWordsAfter = (posAfter - a - 1 < 25) ? 
                               posAfter - a - 1 :
                               25;   // max number of words we can go forward

      // The newline separates the words before from the words after. The URL token itself is left
      // out, and every word is followed by a space.
      urlText.append('\n');

      for (int ia = 1; ia <= numberOfWordsAfter; ++ia) {
        urlText.append(tokens.get(a + ia));
        urlText.append(' ');
      }

      urlTextArray[i] = new URLText(url, urlText.toString());
        
    }

   return urlTextArray;
  }

  /**
   * Strips a single trailing '.', ',' or ';'.
   */
  private static String trimURL(String stringForm1) {
    // Expects a non-empty string, since charAt on an empty one throws. Only one character is
    // removed, so "x.," becomes "x.".
    String stringForm = stringForm1;
    char c = stringForm.charAt(stringForm.length() - 1);
    if (c == '.' || c == ',' || c == ';')
      stringForm = stringForm.substring(0, stringForm.length() - 1);

    return stringForm;
  }


  /**
   * Take a string, and see if it is a URL.
   */
  public static String getURL(String token) {
    int charPosition = -1;

    // A separate logger records rejected tokens, apart from the class's main debug log.
    Logger bad = LoggerTree.getLogger("gcs.url.bad-sifted");

    try {
      // Tokens without "://" are rejected at once.
      if (token != null && (charPosition = token.indexOf("://")) != -1) {
          
        String firstBitOfToken = token.substring(0, charPosition);
        
        for (int i = 0;
             i < GCSURLStreamHandlerFactory.supportedProtocols.length;
             ++i) {
          if (firstBitOfToken.endsWith(GCSURLStreamHandlerFactory.
            supportedProtocols[i])) {
            //grab the protocol, any characters before it are implicitly thrown away
            token = token.substring(charPosition - GCSURLStreamHandlerFactory.
                                    supportedProtocols[i].length());

	    String trimmed = trimURLTail(token);

            //throws if the URL is malformed
            new URL(trimmed);

            // Only a trimmed string that java.net.URL accepts is returned here. If no protocol
            // matched, the loop ends and the final null is returned.
            return trimmed;
          }
        }
      } else {  //not a URL
        return null;
      }
    } catch (MalformedURLException e) {
      // Extraction runs only for malformed URLs, and on the token after the protocol cut.
      String extractedURL = extractEmbeddedURL(token);
      if (extractedURL != null) {
        if (logger.debug) {
          logger.debug("URLSifter:getURL, found " +
                      extractedURL + " as URL inside of " + token);
        }
        return extractedURL;
      } else {
        //absorb exception and move on
        //mark the URL as bad
        if (bad.debug) {
          bad.debug("URLSifter: malformed URL: " + token);
        }

        return null;
      }
    } catch (GCSStreamHandlerNotSupported ex) {
      // Handler errors are logged and fall through to the final null without trying extraction.
      if (logger.debug) {
        logger.debug("URL(probably discovered) " + token +
                     " is malformed");
      }
      if (logger.debug) {
        logger.debug(ex);
      }
      if (bad.debug) {
        bad.debug("URLSifter: stream handler not supported for: " + token);
      }
    } catch (GCSContentHandlerNotSupported ex2) {
      if (logger.debug)
	logger.debug(ex2);
      if (bad.debug) {
        bad.debug("URLSifter: content handler not supported for: " + token);
      }
    }
    return null;
  }


  private static String trimURLTail(String token) {
    if (token == null || token.equals(""))
      return token;

    char[] chars = token.toCharArray();

    for (int i = 0; i < chars.length; ++i)
      if (Character.isSpaceChar(chars[i]) || Character.isISOControl(chars[i]) ||
          chars[i] == '>' ||
          chars[i] == '<' ||
          chars[i] == '\"'||
          chars[i] == ')' ||
          chars[i] == '(' ||
          chars[i] == '[' ||
          chars[i] == ']' ||
          chars[i] == '{' || chars[i] == '}') {
        token = token.substring(0, i);
        break;
      }

    //strip trailing .,;
    int j = token.length();
    for (int i = j - 1; i >= 0; --i) {
      if (token.charAt(i) == '.' || token.charAt(i) == ',' ||
          token.charAt(i) == ';') {
        --j;
      } else {
        break;
      }
    }

    if (j < token.length())
      token = token.substring(0, j);

    return token;
  }

  public static String extractEmbeddedURL(String urlString) {

    for (int i = 0; i < embeddedURLTable.length; ++i) {
      Embed entry = embeddedURLTable[i];
      int begin = -1;
      int end = -1;

      if (entry.isRegExp) {
        begin = urlString.indexOf(entry.prefix);
        // The suffix is searched only when at least two characters follow the prefix, and the text
        // between prefix and suffix must be non-empty.
        if (begin != -1 && begin + entry.prefix.length() < urlString.length() - 1) {
          end = urlString.indexOf(entry.suffix, begin + entry.prefix.length());
        }

        if (begin != -1 && end != -1 && (begin + entry.prefix.length() < end)) {
          return urlString.substring(begin + entry.prefix.length(), end).trim();
        }
      } else {
        // A whole-token entry can yield an empty string, as for "<URL:>".
        if (urlString.startsWith(entry.prefix) && urlString.endsWith(entry.suffix)) {
          // we have found URL <URL:url-goes-here>
          return urlString.substring(entry.prefix.length(),
                                     urlString.length() - entry.suffix.length()).trim();
        }
      }
    }
    return null;
  }

  /**
   * Adapts each input kind of the public siftURLs overloads: getHref yields the link string, and
   * makeAnnotation yields the annotation for its child container.
   */
  private abstract static class AnnotationHelper {
    abstract String getHref(Object o);
    abstract Annotation makeAnnotation(Object o);
  }

  /**
   * Strips every trailing '/' or '\': "a//" gives "a", and an all-slash string gives "". Empty
   * input comes back unchanged.
   */
  static String removeTrailingSlashes(String s) {
    // if directory, remove slashes at the end
    int i = s.length();
    for (; i > 0; --i) {
      char c = s.charAt(i - 1);
      if (c != '/' && c != '\\') {
        break;
      }
    }

    if (i < s.length())
      return s.substring(0, i);
    else
      return s;
  }

  /**
   * Mirror of removeTrailingSlashes at the front: "//a" gives "a".
   */
  public static String removeLeadingSlashes(String s) {
    // if directory, remove slashes at the beginning
    int i = 0;
    int n = s.length();
    for (; i < n; ++i) {
      char c = s.charAt(i);
      if (c != '/' && c != '\\') {
        break;
      }
    }

    if (i > 0)
      return s.substring(i, n);
    else
      return s;
  }

  /**
   * Runs getURLs on a file from the command line. Lines are rejoined with '\n', and each URL with
   * its context goes to the debug log, so output appears only when that log is enabled; only the
   * usage message goes to standard output.
   */
  public static void main(String args[]) {
    try {
      if (args.length < 1) {
        System.out.println("Usage: URLSifter <input-file>");
	return;
      }

      File file = new File(args[0]);

      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr);

      StringBuffer buf = new StringBuffer();
      String line = null;
      try {
        while ((line = br.readLine()) != null) {
          buf.append(line).append('\n');
          if (logger.debug) logger.debug(line);
        }
      } finally {
        // The reader is closed even if reading fails; the IOException is then caught and logged
        // below.
        br.close();
      }

      URLText[] urlTexts = getURLs(buf.toString());
      int counter = urlTexts == null ? 0 : urlTexts.length;
      if (logger.debug) logger.debug("URLSifter Statistics: found " + counter + " urls");
      if (counter == 0) return;

      for (int i = 0; i < counter; ++i) {
        if (logger.debug) logger.debug("<url>\n" + urlTexts[i].url + "\n</url>\n"
                                   + "<text>\n" + urlTexts[i].text + "\n</text>\n");
      }

    } catch (IOException ioe) {
      if (logger.debug) logger.debug(ioe);
    }
  } // main

  /**
   * Shared by all methods; each message is built only when its debug flag is on.
   */
  private static final Logger logger =
    LoggerTree.getLogger("gcs.summarizer.URLSifter");
  
  /** The copyright notice.
   */
  private static final String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";
}
