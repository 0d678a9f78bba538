package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The LinkTokenizer partitions an HTML-like input stream (HTML, XML, WML, etc.)
 * into a series of tokens, which are broken out in HREF-style and SRC-style 
 * tags (anchors, links, frames, areas) and META refresh directives. This class
 * also records robots directives from METAdata tags.
 * 
 * <P>
 * 
 * A token is a discrete data element which can be understood as a whole by
 * a computer program.  Examples of a token include a word, number, punctuation
 * mark, label, and tag.  Tokenization is the process of identifying a series
 * of discrete data tokens from a single stream, or sequence, of data.
 * 
 * <P>
 * 
 * Default link tokens are as follows:
 * <CODE>
 *   <LI> &lt;A&gt;
 *   <LI> &lt;AREA&gt;
 *   <LI> &lt;BASE&gt;
 *   <LI> &lt;LINK&gt;
 *   <LI> &lt;FRAME&gt;
 *   <LI> &lt;IFRAME&gt;
 *   <LI> &lt;LAYER&gt;
 *   <LI> &lt;ILAYER&gt;
 * </CODE>
 */
public class LinkTokenizer
{
  // ///////////////////////////////////////////////////////////////////
  // static
  // ///////////////////////////////////////////////////////////////////

  // States of getting tag attributes
  private static final int ATTRIBUTE = 0; // reading an attribute
  private static final int EQUALS = 1; // finding an equals for attribute
  private static final int VALUE = 2; // reading an attribute value

  // ///////////////////////////////////////////////////////////////////
  // constructors
  // ///////////////////////////////////////////////////////////////////

  //
  // constructor
  //
  public LinkTokenizer (String fileName) throws HtmlException
  {
    this((new File(fileName)));
  }

  //
  // constructor
  //
  public LinkTokenizer (File file) throws HtmlException
  {
    // if a file is found, link the stream and set the file name
    try
    {
      fileName = file.getName();
      this.file = file; // kept for error messages
      stream = new BufferedInputStream(new FileInputStream(file));
    }
    catch (IOException e)
    {
      throw new HtmlException("IO exception " + e.getMessage());
    }

    // initialize attribute:urls table
    setDefaultLinkDefinitions();
  }

  //
  // constructor
  //
  public LinkTokenizer (InputStream stream) throws HtmlException
  {
    // The buffered wrapper supplies the mark/reset that getContent relies on, so the caller's
    // stream need not support it.
    this.stream = new BufferedInputStream(stream);

    // initialize attribute:urls table
    setDefaultLinkDefinitions();
  }

  // ///////////////////////////////////////////////////////////////////
  // public methods
  // ///////////////////////////////////////////////////////////////////

  //
  // addLinkDefinition
  //
  public void addLinkDefinition (String tagName, String attrName, boolean emitContent)
  {
    // Tag and attribute names are stored in lower case to match parsed names. Defining the same
    // pair again replaces its emitContent flag.
    String tmpTagName = tagName.toLowerCase();
    String tmpAttrName = attrName.toLowerCase();

    if (linkDefinitions.containsKey(tmpTagName))
    {
      // add the attribute
      Map map = (Map) linkDefinitions.get(tmpTagName);
      map.put(tmpAttrName, new Boolean(emitContent));
    }
    else
    {
      Map map = new HashMap();
      map.put(tmpAttrName, new Boolean(emitContent));
      linkDefinitions.put(tmpTagName, map);
    }
  }

  //
  // clearLinkDefinitions
  //
  public void clearLinkDefinitions ()
  {
    // This also drops the defaults, so no tag counts as a link until definitions are added again.
    linkDefinitions.clear();
  }

  //
  // setDefaultLinkDefinitions
  //
  private void setDefaultLinkDefinitions ()
  {
    // By default only anchors request their body text.
    addLinkDefinition("a", "href", true);
    addLinkDefinition("area", "href", false);
    addLinkDefinition("base", "href", false);
    addLinkDefinition("link", "href", false);
    addLinkDefinition("frame", "src", false);
    addLinkDefinition("iframe", "src", false);
    addLinkDefinition("ilayer", "src", false);
    addLinkDefinition("layer", "src", false);
  }

  //
  // nextToken
  //
  public LinkToken nextToken () throws HtmlException
  {
    // initialize storage buffers/buckets
    tokenSB = new MyStringBuffer();
    // New maps and a new token buffer are made on each call. Within the loop they are cleared and
    // refilled for every skipped tag, and the ones in place when a LinkToken is built are handed
    // to it, so a later call never clears an earlier token's objects.
    tokenAttributes = new HashMap(16);
    tokenUrls = new HashMap(8);

    try
    {
      while (eof == false)
      {
        // reset buckets
        tokenSB.reset();
        tokenName = null;
        tokenAttributes.clear();
        tokenUrls.clear();
        tokenContent = null;
        tokenError = false;

        // locate the next tag
        findNextTag();
        if (eof == true)
        {
          closeFileStream();
          return null;
        }
        // Null means end of input or a tag not starting with a letter, such as `</p>` or `<?xml`.
        // Null matches none of the checks below, so the loop moves on.
        tokenName = getTagName();

        // check for commented out tags
        if (isComment(tokenName))
        {
          skipToEndOfComment();
        }
        else
        // check for link tags
        if (isLink(tokenName))
        {
          tokenAttributes = getAttributes();
          tokenUrls = getUrls();
          // A link tag without any of its defined attributes is skipped, not returned.
          if (tokenUrls.size() > 0)
          {
            // get the token's body content
            if (getTokenContent)
            {
              tokenContent = getContent();
            }

            // return token
            return (new LinkToken(tokenSB, tokenName, tokenAttributes, tokenUrls, tokenContent,
                tokenError));
          }
        }
        else
        // check for metadata
        if (isMetaTag(tokenName))
        {
          tokenAttributes = getAttributes();

          // check for 'name=robots'
          checkForRobotsMetaData(tokenAttributes);

          // check for 'http-equiv=refresh'
          LinkToken linkToken = checkForHttpEquivRefresh(tokenAttributes);
          if (linkToken != null)
          {
            return (linkToken);
          }
        }
      } // end check for eof

    }
    catch (IOException e)
    {
      // The file reference is dropped after the first failure, so later failures report only the
      // generic message.
      if (file != null)
      {
        String tmpFileName = file.getAbsolutePath();
        file = null;
        throw new HtmlException("Trouble reading \"" + tmpFileName + "\"");
      }
      else
      {
        throw new HtmlException("Trouble reading input stream");
      }
    }
    // Reached when eof is set while a tag is being handled, for example an unterminated comment,
    // or input ending inside a tag that gave no URL.
    closeFileStream();
    return null;
  }

  //
  // isComment
  //
  private boolean isComment (String tokenName)
  {
    if (tokenName != null)
    {
      if (tokenName.equals("!"))
        return true;

    }

    return false;
  }

  //
  // skipToEndOfComment
  //
  private void skipToEndOfComment () throws IOException
  {
    // Called after "<!". If the next character is '-', the comment ends at the first '>' directly
    // after a run of one or more dashes, so both "-->" and "->" close it. Otherwise, as for
    // `<!DOCTYPE ...>`, it ends at the first '>'. Reaching end of input sets eof.
    int ch = stream.read();

    if (ch == '-')
    {
      ch = stream.read();
      while (ch != -1)
      {
        if (ch == '-')
        {
          ch = stream.read();

          // 1 or more dashes
          while (ch == '-')
          {
            ch = stream.read();
          }

          if (ch == '>')
          {
            // found end
            break;
          }
          else if (ch == -1)
          {
            // unterminated comment
            eof = true;
            break;
          }
        }

        ch = stream.read();
      }

      if (ch == -1)
      {
        // unterminated comment
        eof = true;
      }
    }
    else
    {
      while (ch != -1)
      {
        if (ch == '>')
        {
          // found end
          break;
        }
        else
        {
          ch = stream.read();
        }
      } // end while

      if (ch == -1)
      {
        // unterminated comment
        eof = true;
      }
    }
  }

  //
  // findNextTag
  //
  private void findNextTag () throws IOException
  {
    int ch;

    // reset token string buffer
    tokenSB.reset();

    while (eof == false)
    {
      // read byte
      ch = stream.read();

      if (ch == '<')
      {
        // found start of new tag
        tokenSB.append((char) ch);
        break;
      }
      else if (ch == -1)
      {
        eof = true;
        break;
      }
    }
  }

  //
  // getTagName
  //  
  private String getTagName () throws IOException
  {
    // The name ends at a control or space character, a byte above '~', or '>'. That terminator is
    // consumed and appended to the token string but not to the name. Names are returned in lower
    // case.
    int ch;

    // reset name string buffer 
    nameSB.reset();

    // read first byte after '<'
    ch = stream.read();
    if (ch == -1)
    {
      eof = true;
      return null;
    }

    // check for comments
    if (ch == '!')
    {
      return "!";
    }

    // allow only alphabetic characters to start a link token name
    if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')))
    {
      return null;
    }

    // start of name
    nameSB.append((char) ch);
    tokenSB.append((char) ch);

    // read until white space or no-print char or end of tag
    do
    {
      ch = stream.read();
      if (ch == -1)
      {
        // end of file
        eof = true;
        return null;
      }
      else if (ch <= ' ' || ch > '~' || ch == '>')
      {
        // end of name
        break;
      }
      else
      {
        // append to name
        nameSB.append((char) ch);
        tokenSB.append((char) ch);
      }
    }
    while (true);

    // append the terminating char to the token string
    tokenSB.append((char) ch);

    // return name
    return nameSB.toString().toLowerCase();
  }

  //
  // isLink
  //  
  private boolean isLink (String tagName)
  {
    if (tagName == null)
    {
      return false;
    }

    String tmpTagName = tagName.toLowerCase();
    return (linkDefinitions.containsKey(tmpTagName));
  }

  //
  // isMetaTag
  //
  private boolean isMetaTag (String tagName)
  {
    if (tagName == null)
    {
      return false;
    }

    // metatags start with "<meta"
    String tmpTagName = tagName.toLowerCase();
    return (tmpTagName.equals("meta"));
  }

  //
  // getAttributes
  //  
  private Map getAttributes () throws IOException
  {
    // Parses the rest of the tag, up to '>', into lower-cased names mapped to raw values.
    // ATTRIBUTE collects a name, EQUALS follows whitespace after a name, and VALUE collects a
    // value. Quoted values are stored with their quotes, so `HREF='a b'` gives href mapped to 'a
    // b' with both quotes; unquoted values end at whitespace or '>'. A name without '=' maps to
    // the empty string, and a repeated name keeps its last value. A malformed sequence sets
    // tokenError, but parsing goes on.
    int ch;
    int quoteChar;
    int state = ATTRIBUTE;

    // reset buckets
    tokenAttributes.clear();
    attributeSB.reset();
    valueSB.reset();

    // the tag name was already ended by '>', so there are no attributes
    if (tokenSB.toString().endsWith(">"))
    {
      return tokenAttributes;
    }

    // read until end of tag and
    // until end of file
    while ((ch = stream.read()) != '>')
    {
      if (ch == -1)
      {
        // end of file
        eof = true;
        // Input ended inside the tag: the attributes stored so far are returned, and a name or
        // unquoted value still being collected is dropped.
        tokenError = true;
        return tokenAttributes;
      }

      // add to the token string
      tokenSB.append((char) ch);

      // what to look for
      if (ch == '=')
      {
        // look for possible new state
        switch (state)
        {
        case EQUALS:

          // equals
          state = VALUE;
          break;

        case ATTRIBUTE:

          // equals
          if (attributeSB.length() == 0)
          {
            tokenError = true;
          }
          state = VALUE; // no longer want an equals
          break;

        case VALUE:

          // stray equal sign inside an unquoted value
          valueSB.append('=');
          tokenError = true;
          break;
        }
      }
      else if (ch == '\"' || ch == '\'')
      {
        switch (state)
        {
        case EQUALS:

          // quoted value but expecting equals
          tokenError = true;

          // apparently there isn't a 'value' for this attribute
          tokenAttributes.put(attributeSB.toString().toLowerCase(), "");

          // reset storage buckets
          attributeSB.reset();

          // look for a new attribute name
          state = ATTRIBUTE;
          attributeSB.append((char) ch);
          break;

        case ATTRIBUTE:

          // quoted attribute name
          tokenError = true;

          // add quote character to attribute name, just in case
          attributeSB.append((char) ch);
          break;

        case VALUE:

          // value
          if (valueSB.length() == 0)
          {
            // beginning of attribute value
            quoteChar = ch;

            // keep the opening quote character
            valueSB.append((char) ch);

            // read in remaining characters until another quote
            // character is found
            while ((ch = stream.read()) != quoteChar)
            {
              // Only the matching quote character ends the value, so '>' or whitespace inside
              // quotes is kept, and `"it's"` keeps its apostrophe.
              if (ch == -1)
              {
                // end of file
                eof = true;
                // The partial value is stored with its opening quote.
                tokenError = true;

                // add the value to the attribute hashtable
                tokenAttributes.put(attributeSB.toString().toLowerCase(), valueSB.toString());

                // return token attributes
                return tokenAttributes;
              }

              // add this character to the value buffer
              valueSB.append((char) ch);

              // add to the token string
              tokenSB.append((char) ch);
            }

            // add final quote char to the value buffer and token string
            valueSB.append((char) ch);
            tokenSB.append((char) ch);

            // add the value to the attribute hashtable
            tokenAttributes.put(attributeSB.toString().toLowerCase(), valueSB.toString());

            // reset storage buckets
            attributeSB.reset();
            valueSB.reset();

            // look for a new attribute name
            state = ATTRIBUTE;
          }
          else
          {
            // quoted value after already finding a quoted value
            tokenError = true;
            valueSB.append((char) ch);
          }
          break;
        }
      }
      else if (ch <= ' ')
      {
        switch (state)
        {
        case ATTRIBUTE:

          // white space after an attribute name
          if (attributeSB.length() > 0)
          {
            // proper name has been returned
            state = EQUALS;
          }
          break;

        case VALUE:

          // white space after a value
          if (valueSB.length() > 0)
          {
            // add the value to the attribute hashtable
            tokenAttributes.put(attributeSB.toString().toLowerCase(), valueSB.toString());

            // reset storage buckets
            attributeSB.reset();
            valueSB.reset();

            // look for a new attribute name
            state = ATTRIBUTE;
          }
          break;
        }
      }
      else
      // any other character
      {
        switch (state)
        {
        case EQUALS:

          // no equals after the previous name, so it has no value
          tokenAttributes.put(attributeSB.toString().toLowerCase(), "");

          // reset storage bucket from previous attribute
          attributeSB.reset();

          // enter the attribute state and append this new char
          state = ATTRIBUTE;
          attributeSB.append((char) ch);
          break;

        case ATTRIBUTE:

          // add to existing attribute name
          attributeSB.append((char) ch);
          break;

        case VALUE:

          // add to existing value
          valueSB.append((char) ch);
          break;
        }
      }
    }

    // add '>' to token string
    tokenSB.append('>');

    // possible attribute waiting still exists
    if (attributeSB.length() > 0)
    {
      // A final unquoted value ended by '>' is stored here, since inside the loop only whitespace
      // stores one.
      if (valueSB.length() > 0)
      {
        tokenAttributes.put(attributeSB.toString().toLowerCase(), valueSB.toString());
      }
      else
      {
        // attribute with no value
        tokenAttributes.put(attributeSB.toString().toLowerCase(), "");
      }
    }

    // return token attributes
    return tokenAttributes;
  }

  //
  // getUrls
  //
  private Map getUrls ()
  {
    // reset buckets
    tokenUrls.clear();

    // check for attributes
    if (tokenAttributes.size() == 0)
    {
      return tokenUrls;
    }

    // initialize content flag
    getTokenContent = false;

    // get the link definition for this tag, if there is one
    Map tmpLinkDefinitions = (Map) linkDefinitions.get(tokenName);
    // Only attributes defined for this tag are looked up; keys match because both the definitions
    // and the parsed names are lower case. A present but empty value, as for a bare `<a href>`,
    // still counts as a URL. Content is fetched when any matched attribute was defined with
    // emitContent true.
    if (tmpLinkDefinitions == null)
    {
      return tokenUrls;
    }

    // collect the valid attribute URLs
    Set attrNames = tmpLinkDefinitions.keySet();
    for (Iterator i = attrNames.iterator(); i.hasNext();)
    {
      String attrName = (String) i.next();
      String value = (String) tokenAttributes.get(attrName);
      if (value != null)
      {
        // found a valid link of this type
        // add it to the token list of urls
        tokenUrls.put(attrName, value);

        // check if we want the token text
        Boolean gtc = (Boolean) tmpLinkDefinitions.get(attrName);
        if (gtc.booleanValue())
        {
          getTokenContent = true;
        }
      }
    }

    // all done
    return tokenUrls;
  }

  //
  // getContent
  //
  private String getContent () throws IOException
  {
    // Collects the text between a link's opening tag and its matching closing tag. For example,
    // `<a href="x">Next <b>page</b></a>` gives "Next <b>page</b>"; closing tags for other names
    // stay in the content. On a match or at end of input the stream is reset to the mark, so the
    // body's tags are tokenized again on later calls, while tokenSB keeps everything read, the
    // closing tag included.
    int ch1;
    int ch2;
    // The mark allows STREAM_MARK_BUFFER_SIZE bytes of read-ahead. Reading stops there, and a
    // longer body is handled as if the input had ended.
    boolean done = false;

    // reset buckets
    contentSB.reset();

    // remember where we started (reset if needed)
    stream.mark(STREAM_MARK_BUFFER_SIZE);
    markedReadCount = 0;

    // expected close tag
    String endTag = "</" + tokenName;

    // check for proper closing tag before
    // EOF, another opening tag, or an
    // unknown error occurs
    while (done == false)
    {
      ch1 = readMarked();
      if (ch1 == -1)
      {
        // end of file
        tokenError = true;
        // Running out of input before the closing tag flags the token but does not set eof; after
        // the reset the rest of the input is scanned again for tags.
        stream.reset();
        done = true;
        break;
      }
      else
      {
        tokenSB.append((char) ch1);
      }

      // check for '</...'
      if (ch1 == '<')
      {
        tagSB.reset();
        tagSB.append('<');
        ch2 = readMarked();
        if (ch2 == -1)
        {
          // end of file
          tokenError = true;
          stream.reset();
          done = true;
          break;
        }
        else
        {
          tokenSB.append((char) ch2);
        }

        if (ch2 == '/')
        {
          // found what could be a closing tag
          tagSB.append('/');

          // read the tag name and look for a match
          ch2 = readMarked();
          while ((ch2 == -1) || ((ch2 > ' ') && (ch2 != '>')))
          {
            if (ch2 == -1)
            {
              tokenError = true;
              done = true;
              break;
            }

            tokenSB.append((char) ch2);
            tagSB.append((char) ch2);
            ch2 = readMarked();
          }

          if (done == true)
          {
            stream.reset();
            contentSB.append(tagSB.toString());
            break;
          }
          else
          {
            // check for match
            if (tagSB.toString().equalsIgnoreCase(endTag))
            {
              // scan ahead to end of tag
              while (ch2 != '>')
              {
                if (ch2 == -1)
                {
                  // end of file
                  tokenError = true;
                  done = true;
                  break;
                }
                tokenSB.append((char) ch2);
                ch2 = readMarked();
              }
              if (done == false)
              {
                tokenSB.append('>');
              }

              // reset stream to allow processing
              stream.reset();
              done = true;
              break;
            }
            else
            {
              // A closing tag for another element is kept in the content, along with the character
              // that ended its name.
              tokenSB.append((char) ch2);
              contentSB.append(tagSB.toString());
              contentSB.append((char) ch2);
            }
          }
        }
        else
        {
          // not a closing tag
          contentSB.append('<');
          contentSB.append((char) ch2);
        }
      }
      else
      {
        contentSB.append((char) ch1);
      }

    } // end while()

    // done
    return contentSB.toString();
  }

  //
  // readMarked
  //
  private int readMarked () throws IOException
  {
    if (markedReadCount >= STREAM_MARK_BUFFER_SIZE)
    {
      return -1;
    }
    markedReadCount++;
    return stream.read();
  }

  //
  // closeFileStream
  //
  private void closeFileStream ()
  {
    if (fileName != null && stream != null)
    {
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  //
  // checkForRobotsMetaData
  //
  private void checkForRobotsMetaData (Map map)
  {
    // check for robots metadata
    // <META NAME="ROBOTS" CONTENT="NOINDEX,NOFOLLOW">
    String nameValue = (String) map.get("name");
    // The flags are set by a substring match anywhere in the values and are never cleared, so they
    // describe everything read so far. For example, CONTENT="NOINDEX, FOLLOW" sets only
    // robotsNoIndex.
    if (nameValue != null)
    {
      String tmpNameValue = nameValue.toLowerCase();
      if (tmpNameValue.indexOf("robots") > -1)
      {
        // found a robots metadata tag
        // check for [no]index
        String contentValue = (String) map.get("content");
        if (contentValue != null)
        {
          String tmpContentValue = contentValue.toLowerCase();
          if (tmpContentValue.indexOf("noindex") > -1)
          {
            robotsNoIndex = true;
          }
          if (tmpContentValue.indexOf("nofollow") > -1)
          {
            robotsNoFollow = true;
          }
        }
      }
    }
  }

  //
  // checkForHttpEquivRefresh
  //
  private LinkToken checkForHttpEquivRefresh (Map map)
  {
    // Attribute values arrive with their quotes, hence the quoted comparisons. For CONTENT="5;
    // URL=/index.html" the stored value is "\"5; URL=/index.html\"". "url" is found at index 4,
    // and the delay part "\"5; " becomes "5" once the quote, spaces and ';' are dropped. The text
    // after the next '=' becomes "/index.html" once the closing quote is removed. The URL is
    // stored under key "refresh" and the delay becomes the token content.
    String start, end;
    LinkToken linkToken = null;

    // check for http refresh
    // <META HTTP-EQUIV="REFRESH" CONTENT="5; URL=/index.html">
    String httpEquivValue = (String) map.get("http-equiv");
    if (httpEquivValue != null)
    {
      if (httpEquivValue.equalsIgnoreCase("refresh") ||
          httpEquivValue.equalsIgnoreCase("'refresh'") ||
          httpEquivValue.equalsIgnoreCase("\"refresh\""))
      {

        // found that "<META HTTP-EQUIV="REFRESH"...
        // next look for "CONTENT=..."
        String contentValue = (String) map.get("content");
        if (contentValue != null)
        {
          int index = contentValue.toLowerCase().indexOf("url");
          // Index 0 means an unquoted value beginning with "url", with no delay before it; no
          // token is built for it.
          if (index > 0)
          {
            // get the refresh time from the CONTENT value
            start = contentValue.substring(0, index);
            if (start.startsWith("\"") || start.startsWith("'"))
            {
              start = start.substring(1);
            }
            start = start.trim();
            if (start.endsWith(";"))
            {
              start = start.substring(0, start.length() - 1);
            }
            start = start.trim();

            // get the URL from the CONTENT value
            index = contentValue.indexOf("=", index);
            if (index > 0)
            {
              end = contentValue.substring(index + 1);
              if (end.endsWith("\"") || end.endsWith("'"))
              {
                end = end.substring(0, end.length() - 1);
              }
              end = end.trim();
              tokenUrls.put("refresh", end);
              tokenContent = start;

              linkToken = new LinkToken(tokenSB, tokenName, tokenAttributes, tokenUrls, tokenContent,
                  tokenError);
            }
          }
        }
      }
    }

    return linkToken;
  }

  //
  // robotsNoIndex
  //
  public boolean robotsNoIndex ()
  {
    return (robotsNoIndex);
  }

  //
  // robotsNoFollow
  //
  public boolean robotsNoFollow ()
  {
    return (robotsNoFollow);
  }

  //
  // finialize
  //
  void finialize ()
  {
    stream = null;
    file = null;
  }

  // ///////////////////////////////////////////////////////////////////
  // test main
  // ///////////////////////////////////////////////////////////////////

  //
  // main
  //  
  public static void main (String[] args)
  {
    if (args.length != 1)
    {
      System.err.println("Usage: java LinkTokenizer < file>");
      System.exit(1);
    }

    // start timer
    Date date1 = new Date();

    try
    {
      LinkTokenizer tokenizer = new LinkTokenizer(args[0]);

      // read all tokens
      while (tokenizer.nextToken() != null)
      {
      }

      // stop timer
      Date date2 = new Date();
      if (logger.debug)
      {
        logger.debug("Time taken = " + (date2.getTime() - date1.getTime()) + " msec");
      }
    }
    catch (Exception e)
    {
      if (logger.debug)
      {
        logger.debug("Caught exception " + e.getMessage());
      }
      if (logger.debug)
      {
        logger.debug(e);
      }
    }

    if (logger.debug)
    {
      logger.debug("\nAll done.");
    }
  }

  // ///////////////////////////////////////////////////////////////////
  // data
  // ///////////////////////////////////////////////////////////////////

  // file name, reference and stream
  private String fileName = null;
  private File file = null;
  private BufferedInputStream stream = null;
  private static final int STREAM_MARK_BUFFER_SIZE = 10000;
  private int markedReadCount = 0;

  // table of link definitions
  private Map linkDefinitions = new HashMap();

  // tokens data members
  private MyStringBuffer tokenSB;
  private String tokenName;
  private Map tokenAttributes;
  private Map tokenUrls;
  private String tokenContent;
  private boolean tokenError;

  // eof reached
  private boolean eof = false;

  // get token content
  private boolean getTokenContent = false;

  // robots META directives
  private boolean robotsNoIndex = false;
  private boolean robotsNoFollow = false;

  // reusable string buffers
  private MyStringBuffer nameSB = new MyStringBuffer();
  private MyStringBuffer attributeSB = new MyStringBuffer();
  private MyStringBuffer valueSB = new MyStringBuffer();
  private MyStringBuffer contentSB = new MyStringBuffer();
  private MyStringBuffer tagSB = new MyStringBuffer();

  // logger
  private static final Logger logger = LoggerTree.getLogger("gcs.parsetools.html");
  // copyright
  private static final String copyright = "Licensed Materials - Property of Example Corp\n"
      + "Example Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
      + "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Example Corporation";
}
