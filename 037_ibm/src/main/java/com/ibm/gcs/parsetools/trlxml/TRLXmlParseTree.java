/*
 * Wraps a W3C DOM Document as a tree model whose nodes are the DOM nodes themselves, rooted at the
 * document element, and adds lookups for child elements, descendants, attributes and comment
 * nodes. The one field, xmlDoc, is set by a constructor and read by every query, so a tree built
 * with the no-arg constructor cannot answer getRoot. Listener registration, path edits and
 * child-index lookup throw NotImplementedException. Unparsing passes the whole tree to a
 * DefaultUnparser with a writer target, and main parses a file and runs the comment lookups on its
 * root.
 */
package com.ibm.gcs.parsetools.trlxml;

import com.ibm.gcs.parsetools.DefaultFileParsable;
import com.ibm.gcs.parsetools.DefaultUnparser;
import com.ibm.gcs.parsetools.DefaultWriterUnparseInto;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.UnparseInto;
import com.ibm.gcs.parsetools.UnparserModel;
import com.ibm.gcs.parsetools.UnparsingException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.NotImplementedException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This is the parse tree for TRLXml files.
* It wraps a DOM Document.
*/

public class TRLXmlParseTree implements ParseTreeModel,
    com.ibm.gcs.parsetools.Unparsable, Serializable
{
  protected TRLXmlParseTree()
  {
    xmlDoc = null;
  }
  
  /**
   * Shares the other tree's Document rather than copying it, so changes made through either tree
   * show in both.
   */
  protected TRLXmlParseTree(TRLXmlParseTree tree)
  {
     xmlDoc = tree.xmlDoc;
  }

  protected TRLXmlParseTree(Document doc)
  {
    xmlDoc = doc;
  }


  public Document getDocument()
  {
    return xmlDoc;
  }

  public Object getRoot()
  {
    // Fails with a named message here instead of a bare NullPointerException from the DOM call
    // below.
    if (xmlDoc == null)
      throw new NullPointerException("TRLXmlParseTree: "+"getRoot(), xmlDoc is null!");

    return (Object) xmlDoc.getDocumentElement();
  }

  /**
   * The index counts every child node, including whitespace text and comments, not only elements;
   * a negative or too-large index gives null rather than an exception.
   */
  public Object getChild(Object parent, int index)
  {
    NodeList children = ((Node) parent).getChildNodes();

    Node child = null;

    if ((children == null) || (index < 0) || (index >= children.getLength()))
    {
      return null;
    }

    else
    {

      child = children.item(index);

      return child;
    }
  }

  /**
   * Keeps only Element children, in document order; the result is an empty list, never null, when
   * there are none, and that case is logged at debug level.
   */
  public List getElementChildren(Object parent)
  {
    Node nparent = (Node)parent;
    NodeList children = nparent.getChildNodes();
    final int n = children.getLength();
    List elements = new ArrayList(n);
    for (int i = 0; i < n; i++)
    {
       Node child = children.item(i);
      if (child instanceof Element)
      elements.add(child);
    }

    if (elements.size() == 0 && logger.debug)
      logger.debug("THERE ARE NO ELEMENT CHILDREN!!! " + nparent.getNodeName());  

    return elements;
  }

  public NodeList getChildren(Object parent)
  {
    return ((Node) parent).getChildNodes();
  }

  /**
   * Counts only Element children, unlike getChildCount, which counts text and comment nodes as
   * well.
   */
  public int getElementChildCount(Object parent)
  {
    NodeList children = ((Node) parent).getChildNodes();
    int count = 0;
    final int n = children.getLength();
    for (int i = 0; i < n; i++)
    {
      Node child = children.item(i);
      if (child instanceof Element)
       count++;
    }

    return count;
  }

  public int getChildCount(Object parent)
  {
    return ((Node) parent).getChildNodes().getLength();
  }

  /**
   * Uses the count of all child nodes, so an element holding only text is not a leaf.
   */
  public boolean isLeaf(Object aNode)
  {
    return (getChildCount(aNode) == 0);
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    throw new NotImplementedException();
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    throw new NotImplementedException();
  }

  public void valueForPathChanged(TreePath path, Object newValue)
  {
    throw new NotImplementedException();
  }

  public int getIndexOfChild(Object parent,  Object child)
  {
    throw new NotImplementedException();
  }

  public void unparseMe(UnparserModel parser, UnparseInto target) throws UnparsingException
  {
    // Both casts are required, so an unparser or target of any other class ends in
    // ClassCastException.
    unparseMe((DefaultUnparser)parser, (DefaultWriterUnparseInto)target);
  }

  public void unparseMe(DefaultUnparser parser, DefaultWriterUnparseInto target) throws UnparsingException
  {
    parser.Unparse(this, target);
  }

  /**
  * Find method finds the first descendant element with the given name.
  *
  * @param   e is an Element
  * @param   name   the tag name of the element.
  * @return  the first matching element, or null if there is none.
  * @see     org.w3c.dom.Element
  */
  public Element find(Element e, String name)
  {
    // getElementsByTagName searches all descendants in document order, not e itself, so the first
    // match may lie deeper than a later direct child of the same name.
    NodeList n = e.getElementsByTagName(name);
    if (n.getLength() > 0)
      return (Element) n.item(0);;
    return null;
  }

  /**
  * Find an Element amongst children.
  */
  public Element findChild(Element e, String name)
  {
    Element elem = null;
    NodeList children = e.getChildNodes();
    final int n = children.getLength();
    for (int i = 0; i < n; i++)
    {
      Node node = children.item(i);
      // Only direct children whose node name matches exactly are considered; deeper elements are
      // ignored.
      if (node instanceof Element && node.getNodeName().equals(name))
        return (Element) node;
    }
    return elem;
  }

  public List findCommentChildren(Element e)
  {
     NodeList children = e.getChildNodes();
     final int n = children.getLength();
     List comments = new ArrayList(n);
     for (int i = 0; i < n; i++)
     {
        Node node = children.item(i);
        // Keeps direct Comment children in document order; the list is empty, not null, when there
        // are none.
        if (children.item(i) instanceof Comment)
          comments.add(node);
     }
     return comments;
  }


  public List findChildren(Element e, String name)
  {
     NodeList children = e.getChildNodes();
     final int n = children.getLength();
     List elements = new ArrayList(n);
     for (int i = 0; i < n; i++)
     {
        Node node = children.item(i);
        // Collects every direct element child with exactly this name, in document order.
        if (node instanceof Element && node.getNodeName().equals(name))
          elements.add(node);
     }
    return elements;
  }

  /**
   * Get all descendant elements with a specific name.
   */
  public NodeList findAllNodes(Element e, String name)
  {
    NodeList list = e.getElementsByTagName(name);
    return list;
  }


  /**
  * getAttributeValue
  *
  * Get the value of a given attribute for a given Element.
  *
  *
  * @param   e is an Element
  * @param   name   the name of the attribute.
  * @return  the attribute value.
  * @see     org.w3c.dom.Element
  */ 
  public String getAttributeValue(Element e, String name)
  {
    // DOM getAttribute returns an empty string, not null, when the attribute is absent and has no
    // default.
    String attr = e.getAttribute(name);
    return attr;
  }
  
  public NamedNodeMap getAttributeObjs(Element e)
  {
     return e.getAttributes();
  }

  public void getDTD() {}

  /**
  * From the Element provided, get all of the comment siblings.
  *
  * returns an iterator over the comment siblings or null if no
  * comment siblings exist.
  *
  */

  public ListIterator findCommentSiblings(Element e)
  {
     Node touch = null;
     Element touchElement = e;
     // Collects comment siblings on both sides of e, in document order; e itself is never added.
     ArrayList comments = new ArrayList();       // Set up an empty array.

     Node _prev = e;


    /*********************************************/
    /** Get all prior comment siblings of a    **/
    /** nodes.                                 **/
    /*********************************************/
     while ( (touch = _prev.getPreviousSibling() ) != null)
     {
        // Steps back one node; touch already holds this same node for the type check below.
        _prev= _prev.getPreviousSibling();
        if (touch instanceof Comment)
        {
          // Inserting at the front keeps earlier comments first: for siblings C1, X, C2, e, C3 the
          // backward walk meets C2 then C1, giving [C1, C2], and the forward walk adds C3.
          comments.add(0,touch);
        }
     }

    /*********************************************/
    /** We now walk forward from :e: collecting  */
    /** all later comment siblings.              */
    /*********************************************/
     Node prev = e;

     while ( prev.getNextSibling() != null )
     {
        if ( prev.getNextSibling() instanceof Comment)
           comments.add(prev.getNextSibling());
        prev = prev.getNextSibling();
     }

     // With no comment siblings the method returns null, not an empty iterator, so callers must
     // check for null.
     if (comments.size() > 0)
     {
      /*********************************************/
      /** We know there are comments.              */
      /*********************************************/
       ListIterator comment_iterator = comments.listIterator();

       return comment_iterator;

     }

     else
     {
       return null;
     }

  }



  /**
   * Holds the wrapped Document; null only after the no-arg constructor.
   */
  protected Document xmlDoc = null;

  public static void main(String args[])
  {
    if (args.length < 1)
    {
      System.out.println("Usage: java TRLXmlParseTree <xml-file>");
      return;
    }
    try
    {
      DefaultFileParsable parsable=new DefaultFileParsable(args[0]);
      TRLXmlParser parser = new TRLXmlParser();
      TRLXmlParseTree parsetree = (TRLXmlParseTree) parser.Parse(parsable);
      parsetree.findCommentSiblings( (Element)parsetree.getRoot() );
      parsetree.findCommentChildren( (Element)parsetree.getRoot() );
    }
    catch (ParsingException pe)
    {
       // A parse failure is logged, printed to standard error and ends the program with exit
       // status 1.
       if (logger.debug) logger.debug(pe);
       System.err.println("TRLXmlParseTree: " + pe);
       System.exit(1);
    }
  }

  private final static Logger logger = LoggerTree.getLogger("gcs.parsetools.trlxml");
  private static final String copyright =
  "Licensed Materials - Property of Acme\n"
  +"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
  +"(c ) Copyright Acme Inc. 1998,2002.  All Rights Reserved.\n"
  +"US Government Users Restricted Rights -\n"
  +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
  +"Contract with Acme Incorporated";
}
