package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.parsetools.html.HtmlException;
import com.ibm.gcs.parsetools.html.LinkToken;
import com.ibm.gcs.parsetools.html.LinkTokenizer;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/** Implementation of Summarizable which is aware of HTML links (href, src, etc.)
*/
public class HtmlLinkSummarizable extends ResourceSummarizable {
    
   /** The set of links (strings) contained by the document.
    */
   private Collection links = new HashSet();

   /** The subset of links which the fetcher should retrieve.
    */
   private Collection crawlWorthyLinks = null;

   /** The base URL for the document, as found in a <base> tag.
    */
   private String baseURLString = null;   // String form of baseURL

   /**
    * The base URL for the document.
    * Same as the document URL if there is no usable <base> tag.
    */
   private URL baseURL = null;

   /** The logger for this class.
    */
   private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");

   /** The copyright for this class.
    */
   private static final String copyright =
	   "Licensed Materials - Property of Example Vendor"
	  + "\nExample Portal "
	  + " for Multiplatforms V8.1  (program number 0000-A00)"
	  + "\n(c ) Copyright Example Vendor Corp. 1998,2002.  All Rights Reserved."
	  + "\nUS Government Users Restricted Rights -"
	  + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
	  + "\nContract with Example Vendor Corporation";


   /** Public constructor for HtmlLinkSummarizable; always parses links.
    *
    * @param resource The resource which we will parse for links
    * @param parent The parent summarizer
    * @param handler The handler which owns this object
    */
   public HtmlLinkSummarizable(Resource resource, Summarizer parent, ResourceHandler handler) {
      
      // initialize superclass
      super(resource, parent, handler);

      // parse links from the resource
      parseLinks();
   }

   /**
    * When parse is false, links stays empty, and crawlWorthyLinks and baseURL stay null until
    * parseLinks() is called.
    */
   public HtmlLinkSummarizable(Resource resource, Summarizer parent, ResourceHandler handler, boolean parse) {
      super(resource, parent, handler);
      if(parse)
         parseLinks();
   }

   /** Does link parsing for the <code>HtmlLinkSummarizer</code>.
    *
    * @return the absolute links, or null if the page asks robots not to follow them
    */
   protected Collection parseLinks() {       
      setParseState(1);
      if (logger.trace)
         logger.trace("HtmlLinkSummarizable: About to parse links for URL " + this.sourceURL);

      // parse the links from the resource.

      try {               
         LinkTokenizer tokenizer = new LinkTokenizer(this.resource.getContentFileName());

	     // Set up the tokenizer with info about our targets

	     initLinkTokenizer(tokenizer);
  	     
	     // Put all our links into a collection.
 	     LinkToken lt = tokenizer.nextToken();
	     while(lt != null) {
	        Collection aCol = lt.getUrls().values();
	        Iterator l_iter = aCol.iterator();                
	        
            // <base> values are kept apart from links.
            if (lt.getName().equals("base")) {
               // This is a <base> link tag; the last value wins.
               while (l_iter.hasNext()) {
               	  baseURLString = removeQuotes( (String) l_iter.next() );
               }
            } else {
               // This is not a <base> link tag.  Add links to the collection
               while (l_iter.hasNext()) {
                  // links is a HashSet, so the same link found twice is stored once.
                  String _link = removeQuotes ( (String) l_iter.next() );
                  links.add ( _link );
               }
            }
            lt = tokenizer.nextToken();
	     }                    

         // Returning here skips base resolution and filtering. links then stays relative, and
         // crawlWorthyLinks stays null.
         if (tokenizer.robotsNoFollow()) {
            if (logger.info)
               logger.info("parseLinks(): robotsNoFollow() = true: " + getURLString());
            return null;
          }

      } catch (HtmlException he) {
         // Parsing does not stop here. Links gathered before the failure are still resolved and
         // filtered below.
         if (logger.debug)
            logger.debug(he.getMessage());
        // Setting the parse state for the resource to say so.
        setParseState(2);
        setParseStateComments("HtmlLinkSummarizable:parseLinks, BAD_STATE, HtmlException from LinkTokenizer");
  		
      } catch (NullPointerException e) {
      	 // Handled like a tokenizer failure, keeping any links already collected.
      	 setParseState(2);
      	 setParseStateComments("HtmlLinkSummarizable:parseLinks, BAD_STATE, Null Pointer exception");
      	 if (logger.debug)
            logger.debug(e);
      }

      // A <base href> link tag overrides the document's URL as the base when
      // resolving relative links found in this document.
      // If there is no <base> tag the source URL is used; if the <base> value is
      // malformed, the source URL is used and the parse state is marked as recovered.

      try {
         // A relative <base href> is resolved against sourceURL; a malformed one throws and
         // falls back to sourceURL below.
         if (baseURLString != null)
            baseURL = new URL (sourceURL, baseURLString);
         else
            baseURL = sourceURL;
      } catch (MalformedURLException me) {
         if (logger.debug)
            logger.debug("MalformedURLException: " + me.getMessage());
         setParseState(3);
         setParseStateComments("HtmlLinkSummarizable:parseLinks, RECOVERED_STATE, " +
                               "MalformedURLException from <base href> so using source as base");
         baseURL = sourceURL;
            
      }

      // Replaces the collection, so links holds absolute forms from here on.
      links = URLProcessor.makeAbsolute(baseURL, links); // baseURL can be the sourceURL

      // Keep the subset of links which are worth crawling.

      crawlWorthyLinks = filterLinks(links);

      if (logger.trace)
         logger.trace("Exiting LinkSummerizable for URL " + this.sourceURLString);
         return links;

   }


   /** Initialize the given link tokenizer.
    *
    * This means it must get definitions for:
    * <ul>
    * <li>a href
    * <li>area href
    * <li>base href
    * <li>frame src
    * <li>iframe src
    * <li>ilayer src
    * <li>layer src
    * <li>link href
    * <li>img src
    * </ul>
    */
   private void initLinkTokenizer(
      LinkTokenizer toTokenize
      ) {

      // Clearing first means only these nine tag/attribute pairs are reported. The base pair must
      // stay, or the <base> branch in parseLinks never sees a token.
      toTokenize.clearLinkDefinitions();

      toTokenize.addLinkDefinition("a",       "href", false);
      toTokenize.addLinkDefinition("area",    "href", false);
      toTokenize.addLinkDefinition("base",    "href", false);
      toTokenize.addLinkDefinition("link",    "href", false);
      toTokenize.addLinkDefinition("frame",   "src",  false);
      toTokenize.addLinkDefinition("iframe",  "src",  false);
      toTokenize.addLinkDefinition("ilayer",  "src",  false); 
      toTokenize.addLinkDefinition("layer",   "src",  false);
      toTokenize.addLinkDefinition("img",     "src",  false);
   }

   /** Trim quotes off the end link string
    *
    * @param theString The link string to trim
    * @return String The string with the quotes removed
    */
   private String removeQuotes(
      String theString) {

      // Strips an optional backslash and then one quote at the start, and one quote and then a
      // backslash at the end. For example, \"a.html\" (length 10) gives leadingIndex 2 and
      // trailingIndex 7, so substring(2, 8) returns a.html.
      int strLen = theString.length();
      if (strLen == 0)
         return theString;

      int leadingIndex       = 0;
      int trailingIndex      = strLen - 1;
      char firstChar         = theString.charAt(leadingIndex);
      char lastChar          = theString.charAt(trailingIndex);

      if (firstChar == '\\'){
          leadingIndex ++;
          firstChar = theString.charAt(leadingIndex);
      }

      if ((firstChar == '"') || (firstChar == '\'')){
          leadingIndex ++;
      }
      
      if ((lastChar == '"') || (lastChar == '\'')){
          trailingIndex --;
          lastChar = theString.charAt(trailingIndex);
      }

      if (lastChar == '\\'){
          trailingIndex --;         
      }

      // substring's end index is exclusive, so the last kept character needs the extra one.
      trailingIndex ++;
      theString = theString.substring(leadingIndex, trailingIndex);
      return(theString);
   }
}
