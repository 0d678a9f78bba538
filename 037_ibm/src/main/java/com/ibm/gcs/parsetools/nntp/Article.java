/*
 * Turns a news article read from a stream into an RDFDescription. NntpParse reads header lines up
 * to the first empty line and then the rest as the body. getDescription returns null until
 * NntpParse has run.
 */
package com.ibm.gcs.parsetools.nntp;

import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFProperty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Parser of a news article (RFC 1036): the header lines become properties named after the header
 * with '-' turned into '_' (Message-ID gives Message_ID), continuation lines are joined to their
 * header, and the text after the first empty line becomes the property ArticleBody.
 */
public class Article {

  private BufferedReader in;
  private RDFDescription description;

  public Article(InputStream stream) {
    in = new BufferedReader(new InputStreamReader(stream));
  }

  public Article NntpParse() throws ParseException {
    description = new RDFDescription();
    try {
      String name = null;
      StringBuffer value = null;
      String line;
      int lineNo = 0;
      // Stops at the empty line that ends the header, or at the end of the stream. A header is
      // stored only when the next header line starts, because continuation lines may still follow
      // it.
      while ((line = in.readLine()) != null && line.length() > 0) {
        lineNo++;
        // A line starting with a space or tab continues the previous header, joined by one space:
        // "Subject: Hi" followed by "  there" gives "Hi there".
        if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && name != null) {
          value.append(' ').append(line.trim());
          continue;
        }
        int colon = line.indexOf(':');
        if (colon <= 0)
          throw new ParseException("line " + lineNo + ": header without a name: " + line);
        if (name != null)
          description.addProperty(new RDFProperty(name, value.toString()));
        name = line.substring(0, colon);
        // Name characters must be printable ASCII other than space; anything else raises
        // TokenMgrError rather than ParseException.
        for (int i = 0; i < name.length(); i++)
          if (name.charAt(i) <= ' ' || name.charAt(i) > '~')
            throw new TokenMgrError("line " + lineNo + ": illegal character in header name " + name);
        name = name.replace('-', '_');
        value = new StringBuffer(line.substring(colon + 1).trim());
      }
      // Stores the last header, since no later header line came to store it.
      if (name != null)
        description.addProperty(new RDFProperty(name, value.toString()));
      StringBuffer body = new StringBuffer();
      while ((line = in.readLine()) != null)
        body.append(line).append('\n');
      description.addProperty(new RDFProperty("ArticleBody", body.toString()));
    } catch (IOException e) {
      throw new ParseException(e.getMessage());
    }
    return this;
  }

  public RDFDescription getDescription() {
    return description;
  }
}
