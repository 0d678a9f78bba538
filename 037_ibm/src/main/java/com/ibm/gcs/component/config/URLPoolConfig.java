/*
 * Reads the urlpool section of the configuration to build the URL collection and to name the URL
 * container class. The constructor runs initURLCollection before initURLContainer. Each looks up a
 * class name first in attributes of the urlpool element, then in a child element (urlcollection or
 * urlcontainer), and otherwise keeps a default. The collection is instantiated here by reflection,
 * with Pair name/value parameters when any are configured, and is returned by getURLCollection.
 * The container only has its class name handed to URLContainerFactory. Failures surface as
 * ConfigException carrying the attribute name last consulted and the class name found.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.urlpool.URLCollection;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represent urlpool section.  The configuration of
 * URLContainer and URLCollection classes, and the logging of
 * errors found in those classes is done here.
 */

public class URLPoolConfig {

  /** logging */
  private static Logger logger =
    LoggerTree.getLogger("gcs.component.config.URLPoolConfig");
  private static Logger statusLogger =
    LoggerTree.getLogger("gcs.status.config");

  /**
   * Root of the urlpool section. It may be null, in which case both init methods keep their
   * default class names.
   */
  private Element element;
  private Globals globals;
  private Config config;
  /**
   * Parse tree of the configuration, used to look up child elements
   * of the urlpool section.
   */
  private XmlParseTree configTree;

  /**
   * constructor.
   * @param pool the portion of the document tree rooted at a urlpool
   *   node.
   */
  protected URLPoolConfig(Element pool, Globals globals, Config config)
  throws ConfigException {
    this.element = pool;
    this.globals = globals;
    // The parse tree must be set before the init calls, because both use it to find child
    // elements.
    configTree = (XmlParseTree) config.getParseTree();
    initURLCollection();
    initURLContainer();
  }

  ///////////////////////////////////////////////////////////////////////////
  // URLContainer
  /////////////////////////////////////////////////////////////////////////
  private String urlContainerClassName = "MemoryURLContainer";

  private URLContainer urlContainer; //currently never used.

  private void initURLContainer() throws ConfigException {
    Element urlContainer = null;
    String className = null;
    String elementName = null;
    // Attribute names are tried in the order urlcontainer-class, url-container-class,
    // urlcontainer. getAttribute yields "" for a missing attribute, so each fallback triggers on
    // empty as well as null. elementName tracks the name last tried, for the error message.
    if (element != null) {
      elementName = "urlcontainer-class";
      className = element.getAttribute(elementName);
      if (className == null || className.equals("")) {
        elementName = "url-container-class";
        className = element.getAttribute(elementName);
      }
      if (className == null || className.equals("")) {
        elementName = "urlcontainer";
        className = element.getAttribute(elementName);
      }
    }

    // The urlcontainer child element is consulted only when no attribute names a class, trying
    // class, class-name and classname in turn.
    if (className == null || className.equals("")) {
      if (element != null)
        urlContainer = configTree.findChild(element, "urlcontainer");

      if (urlContainer != null) {
        elementName = "class";
        className = urlContainer.getAttribute(elementName);
        if (className == null || className.equals("")) {
          elementName = "class-name";
          className = urlContainer.getAttribute("class-name");
        }
        if (className == null || className.equals("")) {
          elementName = "classname";
          className = urlContainer.getAttribute("classname");
        }
      }
    }
    // When nothing is found, the default MemoryURLContainer stays.
    if (className != null && !className.equals("")) {
      this.urlContainerClassName = className;
    }

    try{
      // Any failure in the factory, including an unknown class name, becomes a
      // URLCONTAINER_FACTORY ConfigException. When the default was used, elementName and className
      // in that message may be null or "".
      URLContainerFactory.setClassName(urlContainerClassName);
      if (logger.debug) logger.debug(
        "URLPoolConfig: URLContainer class is " + urlContainerClassName);
    } catch (Exception e) {
      if (logger.debug) logger.debug(e.getMessage());
      if (logger.debug) logger.debug(e);
      throw new ConfigException("component.config.ConfigException" +
        ".URLCONTAINER_FACTORY", elementName, className);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // URLCollection
  ///////////////////////////////////////////////////////////////////////////

  private String urlCollectionClassName = "MemoryURLCollection";
  /**
   * Constructor arguments for the collection class. An empty array means the no-argument
   * constructor is used.
   */
  private Pair[] urlCollectionParams = new Pair[0];
  private URLCollection urlCollection = null;

  private void initURLCollection() throws ConfigException {
    String elementName = null;
    String className = null;
    // The attribute lookup mirrors initURLContainer, trying urlcollection-class,
    // url-collection-class, then urlcollection.
    if (element != null) {
      elementName = "urlcollection-class";
      className = element.getAttribute(elementName);
      if (className == null || className.equals("")) {
        elementName = "url-collection-class";
        className = element.getAttribute(elementName);
      }
      if (className == null || className.equals("")) {
        elementName = "urlcollection";
        className = element.getAttribute(elementName);
      }

      // getElementsByTagName searches all descendants, not only direct children. The first tag
      // name with at least one element wins, so a section mixing urlpool-param and param elements
      // uses only the urlpool-param ones. Each Pair takes the name and value attributes, which are
      // "" when missing.
      NodeList nl = element.getElementsByTagName("urlpool-param");
      if (nl == null || nl.getLength() == 0) {
        nl = element.getElementsByTagName("urlcollection-param");
      }
      if (nl == null || nl.getLength() == 0) {
        nl = element.getElementsByTagName("param");
      }

      urlCollectionParams = new Pair[nl.getLength()];

      for (int i = 0; i < nl.getLength(); i++) {
        Element elt = (Element) nl.item(i);
        String name = elt.getAttribute("name");
        String value = elt.getAttribute("value");
        urlCollectionParams[i] = new Pair(name, value);
      }

      if (className != null && !className.equals(""))
        this.urlCollectionClassName = className;
    }

    // No attribute named a class, so a urlcollection child is looked up. Unlike the container
    // case, a child with no class attribute is an error rather than a fall back to the default.
    if (className == null || className.equals("")) {
      Element urlCollection = null;
      if (element != null)
         urlCollection = configTree.findChild(this.element, "urlcollection");

      if (urlCollection != null) {

        elementName = "class";
        className = urlCollection.getAttribute(elementName);
        if (className == null || className.equals("")) {
          elementName = "class-name";
          className = urlCollection.getAttribute(elementName);
        }
        if (className == null || className.equals("")) {
          elementName = "classname";
          className = urlCollection.getAttribute(elementName);
        }
        if (className == null || className.equals(""))
          throw new ConfigException("component.config.ConfigException" +
            ".URLCOLLECTION_CLASS");
        this.urlCollectionClassName = className;

        // Parameters already found among the descendants take precedence. Otherwise each item
        // returned by getElementChildren for urlcollection is cast to Element and read as a Pair,
        // without checking its tag name.
        if (urlCollectionParams.length == 0) {  //if not got these yet
          List l = configTree.getElementChildren(urlCollection);
          urlCollectionParams = new Pair[l.size()];
          for (int i = 0; i < l.size(); i++) {
            Element elt = (Element) l.get(i);
            String name = elt.getAttribute("name");
            String value = elt.getAttribute("value");
            urlCollectionParams[i] = new Pair(name, value);
          }
        }
      }
    }

    Object obj = null;
    try {
      // low-level name of class:
      Class c = null;
      //allow for possibility of omission of prefix if application package:
      try {
        // The name is tried as given, then under com.ibm.gcs.urlpool, then under
        // com.ibm.gcs.db.component. So "MemoryURLCollection" resolves to
        // com.ibm.gcs.urlpool.MemoryURLCollection when no class of that exact name exists. Only
        // the last lookup's failure escapes, to the ClassNotFoundException handler.
        c = Class.forName(urlCollectionClassName);
      } catch (ClassNotFoundException e) {
        try {
          c = Class.forName("com.ibm.gcs.urlpool." + urlCollectionClassName);
        } catch (ClassNotFoundException f) {
          c = Class.forName("com.ibm.gcs.db.component." + urlCollectionClassName);
        }
      }
      // With no parameters, the no-argument constructor is used. A class without an accessible one
      // fails through the generic handler below.
      if (urlCollectionParams.length == 0) {
        obj = c.newInstance();
        urlCollection = (URLCollection) obj;
      }else{  //use the constructor taking the parameters:
        //First we have to find a constructor that matches.
        Constructor[] ctors = c.getConstructors();
        Constructor ctor = null;
        for (int i = 0; i < ctors.length; i++) {
          Class[] cl = ctors[i].getParameterTypes();
          if (cl.length != 1) continue;
          // The check compares the JVM array type name, so only a public constructor taking
          // exactly one URLPoolConfig.Pair[] qualifies. The first such constructor in
          // getConstructors order is used.
          if (! cl[0].getName().equals("[Lcom.ibm.gcs.component.config.URLPoolConfig$Pair;")) continue;
          ctor = ctors[i];
          break;
        }
        // Without a matching constructor a ConfigException is thrown.
        if (ctor == null)
          throw new ConfigException("component.config.ConfigException" +
            ".URLCOLLECTION_FACTORY", elementName, className);

        // The array is wrapped in an Object[] so that reflection passes it as the single argument
        // rather than spreading it.
        obj = ctor.newInstance(new Object[]{urlCollectionParams});

        urlCollection = (URLCollection) obj;

        if (logger.debug) logger.debug(
          "URLPoolConfig: URLCollection class is " + obj.getClass().getName());
      }
    } catch (ClassNotFoundException e) {
      if (logger.debug) logger.debug(e.getMessage());
      if (logger.debug) logger.debug(e);
      throw new ConfigException("component.config.ConfigException" +
        ".URLCOLLECTION_CLASS_NOT_FOUND", elementName, className);
    } catch (InvocationTargetException te) {
      // Exceptions thrown inside the collection's constructor arrive wrapped. A ConfigException
      // from there is rethrown unchanged so that its own message survives.
      Throwable t = te.getTargetException();
      if (t instanceof ConfigException) throw (ConfigException) t;
      if (logger.debug) logger.debug(t.getMessage());
      if (logger.debug) logger.debug(t);
      throw new ConfigException("component.config.ConfigException" +
        ".URLCOLLECTION_FACTORY", elementName, className);
    } catch (Exception e) {
      // This check is needed because the ConfigException thrown above for a missing constructor is
      // caught here and must pass through. Any other failure, such as a ClassCastException to
      // URLCollection, becomes URLCOLLECTION_FACTORY.
      if (e instanceof ConfigException) throw (ConfigException) e;
      if (logger.debug) logger.debug(e.getMessage());
      if (logger.debug) logger.debug(e);
      throw new ConfigException("component.config.ConfigException" +
        ".URLCOLLECTION_FACTORY", elementName, className);
    }
  }

  /**
   * Set by initURLCollection during construction, so an instance that was constructed without an
   * exception returns a non-null collection.
   */
  public URLCollection getURLCollection() {
    return urlCollection;
  }

  /**
   * A non-static inner class, so its binary name is URLPoolConfig$Pair, which is the name the
   * constructor search looks for. name and value are public for the collection that receives them.
   */
  public class Pair {
    public String name = null;
    public String value = null;
    Pair(String name, String value) {
      this.name = name;
      this.value = value;
    }
  }

}
