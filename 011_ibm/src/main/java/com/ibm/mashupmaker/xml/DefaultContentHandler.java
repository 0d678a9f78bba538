package com.ibm.mashupmaker.xml;

import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Typed output helpers on top of the SAX event stream. Each writer turns its argument into text
 * and passes it on through characters, so the value lands in the current element's content.
 * Because this extends ResettableContentHandler, the downstream handler can be swapped after
 * creation. getInnerContentHandler names that target. getWriter gives direct access for output
 * that SAX events cannot express. The boxed Boolean in uri(URL, URL, Boolean) also admits null.
 */
public interface DefaultContentHandler extends ResettableContentHandler {
  /**
   * Copies its parameter to <code>ContentHandler</code>
   * by calling <code>characters</code> method.
   */
  public void text(String text) throws SAXException;

  /**
   * Copies its parameter to <code>ContentHandler</code>
   * by calling <code>characters</code> method.
   */
  public void text(StringBuffer text) throws SAXException;

  /**
   * Writes URI as string to <code>ContentHandler</code>
   * by calling <code>characters</code> method.
   */
  public void uri(String text) throws SAXException;

  /**
   * Writes URI as string to <code>ContentHandler</code>
   * by calling <code>characters</code> method.
   */
  public void uri(URI uri) throws SAXException;

  /**
   * Writes URI specified as URL to <code>ContentHandler</code>
   * by calling <code>characters</code> method.
   */
  public void uri(URL url) throws SAXException;

  /**
   * Resolves URL against base URL and writes result to <code>ContentHandler</code>
   * as URI (by calling <code>characters</code> method).<br/>
   *
   * Used nesting rules:
   * <ul>
   *   <li>baseURL:
   *   <ul>
   *     <li>not null -- URL is resolved agains base URL (<code>new URL(baseURL, URL)</code>)</li>
   *     <li>null -- URL is output as is</li>
   *   </ul>
   *   </li>
   *   <li>allowRelative:
   *   <ul>
   *     <li>False - Relative URLs in form "/context/path.ext" are not used</li>
   *     <li>True - Relative URLs are used, but only if requested context is of the same type.
   *         <ul>
   *            <li>If context/redirect request it requested than only context/context redirects
   *            are allowed.</li>
   *            <li>If context/dynamic is requested than also context/dynamic must be requested</li>
   *            <li>If context/static is requested, nothing is written.</li>
   *            <li>No distinction is done between protected/public/master servlets</li>
   *         </ul>
   *     </ul>
   * </ul>
   *
   * @param base controlling base URL.
   *             All hrefs are resolved agains it (using new URL(baseURL, URL)
   * @param target URL to be resolved
   * @param allowRelative Read description
   */
  public void uri(URL base, URL target, Boolean allowRelative) throws SAXException;

  /**
   * Writes <code>Date</code> as XML <code>dateTime</code> to <code>ContentHandler</code>.
   */
  public void dateTime(Date date) throws SAXException;

  /**
   * Writes <code>long</code> date to <code>ContentHandler</code>.
   */
  public void dateTime(long lng) throws SAXException;

  /**
   * Writes <code>int</code> to <code>ContentHandler</code>.
   */
  public void number(int number) throws SAXException;

  /**
   * Writes <code>long</code> to <code>ContentHandler</code>.
   */
  public void number(long number) throws SAXException;

  /**
   * Returns <code>ContentHandler</code> where the <code>DefaultContentHandler</code> copies to.
   */
  public ContentHandler getInnerContentHandler();

  /**
   * Returns <code>Writer</code> used for low-level operations
   * (which can not be done using SAX-like or Transformations -- namespace prefixes,
   * CDATA managament ...).<br/>
   *
   * @return <code>Writer</code> where the document is being written.
   */
  public Writer getWriter();
}
