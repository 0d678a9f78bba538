/*
 * Helper routines for content-management XML import and export, all static. They place and declare
 * namespaces on DOM nodes, sniff a document's root element name from a stream, and call methods by
 * reflection while turning failures into DKXMLException. They also convert SQL date, time and
 * timestamp values to and from text through shared formatters, and load and validate XML Schemas
 * with the Eclipse XSD library, gathering every error-level diagnostic into one exception. The
 * remaining helpers count and filter objects to import and forward per-object results to progress
 * and summary listeners. A static map caches datastore language data after the first lookup.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDDiagnostic;
import org.eclipse.xsd.XSDDiagnosticSeverity;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDParticleContent;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDWildcard;
import org.eclipse.xsd.util.XSDConstants;
import org.eclipse.xsd.util.XSDResourceImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.Attributes;

/**
 * A collection of utility methods for DOM and XSD handling.
 */
public class PXMLUtil
{
   /**
    * Writes the zone as a sign and four digits, such as +0100; timestampFormat and timestampParse
    * add or remove the colon around it. Like the other three formatters, it is shared by all
    * threads and only used inside a block synchronized on itself, because SimpleDateFormat keeps
    * mutable state.
    */
   private static final SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
   /**
    * Used when a timestamp carries no zone, both for client output and as the fallback in
    * timestampParse.
    */
   private static final SimpleDateFormat timestampFormatterNoTimeZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
   private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");
   private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

   /**
    * Filled once, on first use, by the logger initializer below through classForName.
    */
   static Class pxmlUtilClass;

   /**
    * The logger is keyed by this class's name, found by loading it reflectively the first time.
    */
   private static dkLog logger = DKLogAccessor.getInstance((pxmlUtilClass == null ? (pxmlUtilClass = classForName("com.ibm.mm.sdk.xml.PXMLUtil")) : pxmlUtilClass).getName());

   /**
    * Maps language keys to values; getLanguageKeys fills it on the first call and every later call
    * reuses it.
    */
   private static HashMap hLanguageTable = new HashMap();

   /**
    * Only element children are tested, so text and comment nodes never stop the scan. With
    * children cm:a, cm:b, x:c, the new node goes between cm:b and x:c.
    */
   public static void addToEndOfCMElem(Node eNode, Node childNode)   //Per xsd denfinition, append the element with CM namespace to the last one
   {
     // The child goes before the first element outside the CM namespace, or last if there is none.
     NodeList nodes = eNode.getChildNodes();
     for(int i=0;i<nodes.getLength(); i++)
     {
    	 Node node = nodes.item(i);
    	 String ns = node.getNamespaceURI();
         if (node.getNodeType() == Node.ELEMENT_NODE && !PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION.equals(ns))
         {
        	 eNode.insertBefore(childNode, node);
        	 return;
         }   	   	 
     }
     eNode.appendChild(childNode);
   }

   /**
    * Gives the same result as insertBefore on the first child, and falls back to appendChild when
    * there are no children.
    */
   public static void prependChild(Node parentNode, Node childNode)   
   {
     if (parentNode.getFirstChild() != null)
       parentNode.insertBefore(childNode, parentNode.getFirstChild());
     else
       parentNode.appendChild(childNode);
   }

   /**
    * The map is keyed by namespace URI, with the declared prefix as the value, so lookups go from
    * URI to prefix. If two prefixes bind the same URI, the later attribute overwrites the earlier
    * one.
    */
   public static HashMap extraceNamespaceMapping(Element node)
   {
     HashMap prefixNS = new HashMap();
     Attr attr;

     NamedNodeMap map = node.getAttributes();
     for (int i=0; i<map.getLength(); i++)
     {
       attr = (Attr)map.item(i);
       // Only prefixed declarations such as xmlns:p pass this test; an unprefixed default
       // declaration has no prefix and is skipped.
       if (attr.getPrefix() != null && attr.getPrefix().equals(PXMLConstant.DK_XML_XMLNS_PREFIX))
       {
    	 PXMLLogUtility.debugLog(logger, "Prefix " + attr.getLocalName() + " URL " + attr.getValue());
    	 prefixNS.put(attr.getValue(), attr.getLocalName());
       }
     }

     return prefixNS;
   }

   /**
    * Same URI-to-prefix map as the DOM version, but a declaration is recognized by its attribute
    * URI being the xmlns namespace, as the SAX parser reports it.
    */
   public static HashMap extraceNamespaceMapping(Attributes attrs)   //the Attributes was from SAX parser
   {
     HashMap prefixNS = new HashMap();
     for (int i=0; i<attrs.getLength(); i++)
     {
        if ( attrs.getURI(i) != null )
        {
            if (attrs.getURI(i).equals("http://www.w3.org/2000/xmlns/")) 
            {  
            	PXMLLogUtility.debugLog(logger, "Prefix " + attrs.getLocalName(i) + " URL " + attrs.getValue(i));
          	    prefixNS.put(attrs.getValue(i), attrs.getLocalName(i));
            }
         }
     }
     return prefixNS;
   }
   
   /**
    * Declares the CM prefix for the CM namespace on this element.
    */
   public static void addCMNamespaceLocation(Element elem)
   {
     elem.setAttributeNS("http://www.w3.org/2000/xmlns/", PXMLConstant.DK_XML_XMLNS_PREFIX + ":" + PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION); 
   }

   /**
    * Writes the attribute named by DK_XML_XMLNS_PREFIX with the CM namespace as its value;
    * extractTargetNamespace reads this same attribute back.
    */
   public static void addCMTargetNamespaceLocation(Element elem)
   {
      elem.setAttributeNS("http://www.w3.org/2000/xmlns/", PXMLConstant.DK_XML_XMLNS_PREFIX, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION); 
   }
   
   /**
    * Applies the three declarations above to one element, normally the root of a system
    * administration document.
    */
   public static void addCMSYSNamespaceLocation(Element elem)
   {
      addCMNamespaceLocation(elem);
      addXSINamespaceLocation(elem);
      addCMTargetNamespaceLocation(elem);
   }
   
   public static void addXSINamespaceLocation(Element elem)
   {
     Document doc = elem.getOwnerDocument();

     elem.setAttributeNS("http://www.w3.org/2000/xmlns/", PXMLConstant.DK_XML_XMLNS_PREFIX + ":" + PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX, "http://www.w3.org/2001/XMLSchema-instance"); 
   }

   /**
    * The attribute value pairs the CM namespace with the system admin schema location, separated
    * by one space, which is the format schemaLocation requires.
    */
   public static void addXSISchemaLocation(Element elem)
   {
     elem.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX + ":" + "schemaLocation", PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION + " " + PXMLConstant.DK_XML_CMDSYSADMIN_SCHEMA_LOCATION);
   }

   /**
    * Declares the xsi prefix on the document root if the root lacks it, so the xsi:type attribute
    * written below always has a declared prefix. The value is qualified with the CM prefix.
    */
   public static void addXSITypeAttribute(Element elem, String typeName)
   {
     Element rootElem = elem.getOwnerDocument().getDocumentElement();
     if (rootElem.getAttributeNodeNS("http://www.w3.org/2000/xmlns/", PXMLConstant.DK_XML_XMLNS_PREFIX + ":" + PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX) == null)   //if XSI namespace is not present at the root node
       PXMLUtil.addXSINamespaceLocation(rootElem);

     elem.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX + ":" + PXMLConstant.DK_XML_XSI_TYPE_ATTRIBUTE, PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + ":" + typeName); 
   }

   /**
    * Maps the exact, case-sensitive words document, folder and item to 1, 2 and 4, and any other
    * word to -1. A null value throws NullPointerException.
    */
   public static short castToItemProperty(String value)
   {
     if (value.equals("document"))
       return 1;
     else
     if (value.equals("folder"))
       return 2;
     else
     if (value.equals("item"))
       return 4;
     else
       return -1;
   } 

   /**
    * The result depends only on the attribute's namespace: true for xmlns, XML Schema instance or
    * CM attributes, and false when the attribute has no namespace.
    */
   public static boolean isXMLPredefinedAttr(Attr attr, String prefixName)
   {
     return (attr.getNamespaceURI() != null && 
            ( attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/") || 
              attr.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema-instance") ||
              attr.getNamespaceURI().equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
            );
   }

   /**
    * nsSpace must not be null. True for the CM, XML Schema instance and XML Schema namespaces.
    */
   public static boolean isSystemDefinedNS(String nsSpace)
   {
     return (nsSpace.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) || 
             nsSpace.equals("http://www.w3.org/2001/XMLSchema-instance") ||
             nsSpace.equals("http://www.w3.org/2001/XMLSchema") ) ;
   }

   /**
    * Compares the item's object type with the expected root type exactly. On a mismatch the error
    * carries the actual type first and the expected type second.
    */
   public static void checkItemTypeName(DKDDO rootItem, String docRootType) throws DKXMLException
   {
     if (!rootItem.getObjectType().equals(docRootType))
     {
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert(rootItem.getObjectType());
         inserts.insert(docRootType);
         throw new DKXMLException(DKMessage.getMessage(629), 629, inserts);
     }
   }

   /**
    * DOM getAttribute returns an empty string, not null, when the attribute is absent, so callers
    * see "" in that case.
    */
   public static String extractTargetNamespace(Element elem)
   {
     return elem.getAttribute(PXMLConstant.DK_XML_XMLNS_PREFIX);
   }
   
   /**
    * Resolution order: the DOM namespace URI if the parser set one; then the prefix bound to the
    * CM namespace on this element itself; then the namespacePrefix argument; and with no prefix at
    * all, the namespace declaration stored on the element.
    */
   public static boolean isElementInCMNamespace(Element elem, String namespacePrefix)   // if namespacePrefix != null, elem is in the owner document of namespacePrefix
   {
      String namespace = null;
      String prefix = null;
      HashMap namespaceMapping = null;
    
      namespace = elem.getNamespaceURI();
      if (namespace != null)
         return (namespace.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION));
      else
      {
         prefix = elem.getPrefix();
         if (prefix != null)
         {
            // Only declarations on this element are seen here, not ones inherited from ancestors,
            // which is why the namespacePrefix argument is the next fallback.
            namespaceMapping = PXMLUtil.extraceNamespaceMapping(elem);
            if (namespaceMapping.size() > 0)
            {
               namespace = (String)namespaceMapping.get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);   //look up CM namespace
               if (namespace != null)
                  return prefix.equals(namespace);
            }
            
            if (namespacePrefix != null)
               return namespacePrefix.equals(prefix);

            return false;
         }
         else
         {
            namespace = PXMLUtil.extractTargetNamespace(elem);
            // Because extractTargetNamespace yields "" rather than null when nothing is declared,
            // this equality check is what returns false for an unprefixed element.
            if (namespace != null)
              return namespace.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
            else
              return false;
         }
      }
   }

   /**
    * Reads raw bytes without decoding a charset, skips processing instructions and comments or
    * declarations, and returns the first tag name with any prefix included. For example, a stream
    * starting with "<?xml ...?><!-- c --><cm:root a=1>" gives "cm:root". The stream is reset
    * before returning, so the caller can parse it again from the start.
    */
   public static String extractRootElementNameFromXMLDoc(InputStream xmlFile)
     throws IOException
   {
     // DataInputStream delegates mark and reset to the given stream, so that stream must support
     // them or reset throws IOException.
     DataInputStream dataStream = new DataInputStream(xmlFile);
     // States: 0 looks for '<', 1 collects the name, 2 skips a "<?...?>" processing instruction, 3
     // means the name has ended, 4 skips a "<!...>" comment or declaration.
     int parsingState = 0;
     byte[] rootElementByteBuffer = null;
     byte readByte;
     int pos;
     int bufferPos = 0;

     // Bounded to 1024 bytes, the same bound as the scanning loop below.
     dataStream.mark(1024);

     try
     {
       // Each pass consumes at least one byte. Once state 3 is reached the remaining passes do
       // nothing, so the loop simply runs out.
       for (pos=0; pos<1024; pos++)
       if (parsingState != 3)
       {
         readByte = dataStream.readByte();
         switch(parsingState)
         {
           case 0:
              if (readByte == '<')
              {
                // Reads one more byte to tell "<?" and "<!" apart from the first character of an
                // element name.
                readByte = dataStream.readByte();
                if (readByte == '?')
                  parsingState = 2;
                else if (readByte == '!')
                  parsingState = 4;
                else
                { 
                  // The name can hold at most 1024 bytes, the same bound as the scan.
                  rootElementByteBuffer = new byte[1024];  
                  rootElementByteBuffer[bufferPos++] = readByte;
                  parsingState = 1;
                }
              }
              break;

           case 1:
              // White space, '>' or '/' ends the name.
              if (readByte == '>' || readByte == '/' || Character.isWhitespace((char) readByte))
                parsingState=3; 
              else
                rootElementByteBuffer[bufferPos++] = readByte;
              break;
           // A '?' not followed by '>' stays inside the instruction, because that second byte has
           // already been consumed.
           case 2:   //parse up to "?>"
              if (readByte == '?')
              {
                readByte = dataStream.readByte();
                if (readByte == '>')
                  parsingState = 0;
              }
              break;
           case 4:   //parse up to ">"
              if (readByte == '>')
                parsingState = 0;
              break;
         }
       }

       // If nothing ended the name within the scanned bytes, no name is returned.
       if (parsingState != 3)
          rootElementByteBuffer = null;
     }
     catch (EOFException exp)
     {
       rootElementByteBuffer = null;
     }

     // Runs on success and on end of stream alike, rewinding to the mark set before the scan.
     dataStream.reset();

     if (rootElementByteBuffer == null)
       return null;
     else
       return new String(rootElementByteBuffer, 0, bufferPos);
   }

   /**
    * Parameter types come from each argument's runtime class, so no argument may be null and a
    * method with primitive parameters will not be found.
    */
   public static Object invokeStaticMethod(Class descClass, String methodName, Object[] params)
     throws DKXMLException
   {
     return invokeStaticMethod(descClass, methodName, params, null);
   }
   
   /**
    * A non-null entry in paramClasses overrides the type taken from the matching argument; this is
    * how primitive or supertype parameters are matched.
    */
   public static Object invokeStaticMethod(Class descClass, String methodName, Object[] params, Class[] paramClasses)
     throws DKXMLException
   {
     Object returnObj = null;

     Class[] paramClassesArray = new Class[params.length];
     for (int i=0; i<params.length; i++)
     {
        if (paramClasses!=null && paramClasses[i]!=null)
           paramClassesArray[i] = paramClasses[i];
        else
           paramClassesArray[i] = params[i].getClass();
     }
     
     try
     {
        // getDeclaredMethod finds only methods declared directly on descClass, not inherited ones.
        // invoke is passed null because the target method is static.
        Method method = descClass.getDeclaredMethod(methodName, paramClassesArray);
        returnObj = method.invoke(null, params);
     }
     catch (InvocationTargetException exp)
     {
       // Unwraps the exception thrown by the called method. A DKException keeps its error id, and
       // the original exception becomes the direct cause instead of the reflection wrapper.
       if (exp.getCause() instanceof DKException)
       {
          DKException dkExp = (DKException)exp.getCause();
          DKXMLException dkxmlExp = new DKXMLException(exp.getCause().getMessage(), dkExp.getErrorId());
          dkxmlExp.initCause(exp.getCause());   // pass down the original cause, don't nest
          throw dkxmlExp;
       }
       else
       {
          DKXMLException dkxmlExp = new DKXMLException(exp.getCause().getMessage());
          dkxmlExp.initCause(exp.getCause());   // pass down the original cause, don't nest
          throw dkxmlExp;
       }
     }
     catch (NoSuchMethodException exp)
     {
        DKXMLException e = new DKXMLException(exp.getMessage());
        e.initCause(exp);
        throw e;
     }
     catch (IllegalAccessException exp)
     {
        DKXMLException e = new DKXMLException(exp.getMessage());
        e.initCause(exp);
        throw e;
     }

     return returnObj;
   }

   /**
    * Works like invokeStaticMethod but calls an instance method on target. A null params array
    * means a method with no arguments.
    */
   public static Object invokeMethod(Class descClass, String methodName, Object target, Object[] params)
     throws DKXMLException
   {
     Object returnObj = null;

     Class[] paramClassesArray = null;
     if (params != null)
     {
        paramClassesArray = new Class[params.length];
        for (int i=0; i<params.length; i++)
        {
     	    paramClassesArray[i] = params[i].getClass();
        }
     }

     return invokeMethod(descClass, methodName, target, params, paramClassesArray);
   }
   
   /**
    * getMethod finds public methods, inherited ones included. Exceptions are translated the same
    * way as in invokeStaticMethod; other runtime exceptions such as IllegalArgumentException pass
    * through unchanged.
    */
   public static Object invokeMethod(Class descClass, String methodName, Object target, Object[] params, Class[] paramClasses)
     throws DKXMLException
   {
     Object returnObj = null;
     try
     {
        Method method = descClass.getMethod(methodName, paramClasses);
        returnObj = method.invoke(target, params);
     }
     catch (InvocationTargetException exp)
     {
       if (exp.getCause() instanceof DKException)
       {
          DKException dkExp = (DKException)exp.getCause();
          DKXMLException dkxmlExp = new DKXMLException(exp.getCause().getMessage(), dkExp.getErrorId());
          dkxmlExp.initCause(exp.getCause());   // pass down the original cause, don't nest
          throw dkxmlExp;
       }
       else
       {
          DKXMLException dkxmlExp = new DKXMLException(exp.getCause().getMessage());
          dkxmlExp.initCause(exp.getCause());   // pass down the original cause, don't nest
          throw dkxmlExp;
       }
     }
     catch (NoSuchMethodException exp)
     {
        DKXMLException e = new DKXMLException(exp.getMessage());
        e.initCause(exp);
        throw e;
     }
     catch (IllegalAccessException exp)
     {
        DKXMLException e = new DKXMLException(exp.getMessage());
        e.initCause(exp);
        throw e;
     }

     return returnObj;
   }
   
   /**
    * Defaults to false when the annotation has no CM appinfo or the appinfo holds no value for
    * this setting.
    */
   public static boolean referencedOnly(XSDAnnotation cmAnnotation)
     throws DKXMLException
   {
     boolean referencedOnly = false;
     Element appInfo = PXMLCMAnnotation.extractCMAppinfoElement(cmAnnotation);
     if (appInfo != null)
     { 
       Boolean referencedOnlyValue = (Boolean)PXMLCMAnnotationICM.extractIndividualCMAnnotation(appInfo, 38, 23);
       if (referencedOnlyValue != null)
         referencedOnly = referencedOnlyValue.booleanValue();
     }
     return referencedOnly;
   }
   
   /**
    * The date is written as year-month-day.
    */
   public static String dateFormat(Date date)
   {
     synchronized (dateFormatter) { return dateFormatter.format(date); }
   }

   /**
    * On failure the parse error's stack trace is copied onto the new exception, rather than set as
    * its cause.
    */
   public static Date dateParse(String dateString)
     throws DKXMLException
   {
     long dateTime = -1;
     try
     {
       synchronized (dateFormatter) { dateTime = dateFormatter.parse(dateString).getTime(); }
     }
     catch (ParseException exp)
     {
       DKXMLException e = new DKXMLException(exp.getMessage());
       e.setStackTrace(exp.getStackTrace());
       throw e;
     }

     return new Date(dateTime);
   }

   public static String timeFormat(Time t)
   {
    synchronized (timeFormatter) { return timeFormatter.format(t); }
   }

   /**
    * Expects hours, minutes, seconds and milliseconds, as in 13:45:10.250; a malformed string
    * raises DKXMLException with the parse error as its cause.
    */
   public static Time timeParse(String timeString) throws DKXMLException
   {
     long timeTime = -1;
     try
     {
       synchronized (timeFormatter) { timeTime = timeFormatter.parse(timeString).getTime(); }
     }
     catch (ParseException exp)
     {
       DKXMLException e = new DKXMLException(exp.getMessage());
       e.initCause(exp);
       throw e;
     }
     return new Time(timeTime);
   }

   /**
    * With bServer the output includes a zone, reshaped from +hhmm to +hh:mm; without it the output
    * has no zone.
    */
   public static String timestampFormat(Timestamp timestamp, boolean bServer)
   {
     String timestampFormatted = null;

     if (bServer)
     { 
       synchronized (timestampFormatter) { timestampFormatted = timestampFormatter.format(timestamp); }

       // The date part always contains '-', so the second test matches even when the zone is
       // negative. The length check that follows is what confirms a zone is really there.
       int posPlus = -1;
       if ((posPlus = timestampFormatted.lastIndexOf("+")) > 0 ||
           (posPlus = timestampFormatted.lastIndexOf("-")) > 0 )
       {
     	   // The brace-less if applies to the assignment below the comment: it runs only when the
     	   // sign sits five characters from the end. For example, "...05.678+0100" becomes
     	   // "...05.678+01:00".
     	   if (posPlus ==  timestampFormatted.length() - 5)    //TZ present
       
     		// append colon to timeZone
           timestampFormatted = timestampFormatted.substring(0, posPlus+3) + ":" + timestampFormatted.substring(posPlus+3);
       }
     }
     else
     {
        synchronized (timestampFormatterNoTimeZ) { timestampFormatted = timestampFormatterNoTimeZ.format(timestamp); }  //create timestamp "yyyy-MM-dd'T'HH:mm:ss.SSS"
     }

     return timestampFormatted;
   }

   /**
    * Accepts a trailing Z, a zone written as +hh:mm or +hhmm, or no zone at all. The string is
    * rewritten into the form the zoned formatter reads before it is parsed.
    */
   public static Timestamp timestampParse(String timestampString)
     throws DKXMLException
   {
     long timestampTime = -1;
     String tempTimestampString = timestampString;
     try
     {
       // A trailing Z means UTC, so it is replaced by -0000, which the zone pattern accepts.
       if (timestampString.endsWith("Z"))
       {
          tempTimestampString = timestampString.substring(0, timestampString.length()-1);    //remove Z
          tempTimestampString = tempTimestampString + "-0000";
       }
       else
       {
         // Only a colon exactly three characters from the end is treated as the zone colon, so
         // "+01:00" becomes "+0100" while the colons of the time part stay.
         int colonPos = timestampString.lastIndexOf(":");
         if (colonPos > 0 && colonPos == timestampString.length() - 3)    //remove ":" in TZ
         {
    	   tempTimestampString = timestampString.substring(0, colonPos);
           tempTimestampString = tempTimestampString + timestampString.substring(colonPos+1);
         }
       }
       
       synchronized (timestampFormatter) { timestampTime = timestampFormatter.parse(tempTimestampString).getTime(); }
       return new Timestamp(timestampTime);
     }
     catch (ParseException exp)  //fall back to the format without time zone
     {
       // Parses the same rewritten string without a zone. If this also fails, the error reported
       // is the first one, from the zoned attempt.
       try
       {
    	  synchronized (timestampFormatterNoTimeZ) { timestampTime = timestampFormatterNoTimeZ.parse(tempTimestampString).getTime(); }
    	  return new Timestamp(timestampTime);
       }
       catch (ParseException exp2)
       {
           DKXMLException e = new DKXMLException(exp.getMessage());
           e.initCause(exp);
           throw e;
       }
     }
   }   

   /**
    * Only a particle holding a single element declaration is accepted; a nested model group and a
    * wildcard are each rejected with their own message.
    */
   public static XSDElementDeclaration extractElemFromParticle(XSDParticle particle) 
	 throws DKXMLException
   {
     XSDElementDeclaration elemDecl;

     XSDParticleContent particleContent = particle.getContent();
     if (particleContent instanceof XSDModelGroup)    //nested model group not supported
     {
        throw new DKXMLException(DKMessage.getMessage(668), 668);
     }
     else if (particleContent instanceof XSDWildcard)
     {
    	 throw new DKXMLException(DKMessage.getMessage(665),  665);
     }
     else  //Element declaration
		elemDecl = (XSDElementDeclaration)particleContent;

     return elemDecl;
   }   

   /**
    * Returns "" when the data model schema exists relative to the current directory, so prefixing
    * it leaves that relative path. Otherwise it returns a directory ending in the file separator,
    * or null if the configured directory cannot become a URL.
    */
   public static String getSchemaLocation() throws DKXMLException
   {
	  String schemaLocation;
	  String workingDirectory;

      if ( (new File (PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION)).isFile() )
      { 
		schemaLocation = "";
	  }
      else
      {
    		// get plugin schema location 
    		PXMLLogUtility.debugLog(logger, "PXMLUtil: getSchemaLocation(): getting resource bundle");
    		 
    		// ResourceBundle.getBundle and getString throw the unchecked MissingResourceException
    		// if the bundle or key is absent; that exception is not caught here.
    		ResourceBundle res = ResourceBundle.getBundle("ibmcmconfig");
    		workingDirectory = res.getString("IBMCMWorkingDirectory");
            PXMLLogUtility.debugLog(logger, "PXMLUtil: getSchemaLocation(): done getting resource bundle");
            try
            {
              File dir = new File(workingDirectory + File.separator + "cmgmt");
              URL[] urls = {dir.toURI().toURL()};
              // The cmbxmlservices bundle is looked up only under the working directory's cmgmt
              // folder, through this class loader.
              URLClassLoader urlLoader = new URLClassLoader(urls);
              res = ResourceBundle.getBundle("cmbxmlservices", Locale.getDefault(), urlLoader);
              schemaLocation = res.getString("schemaLocation");
              schemaLocation += File.separator;
              PXMLLogUtility.debugLog(logger, "PXMLUtil: getSchemaLocation(): Schema Location: " + schemaLocation);
            }
            catch(MalformedURLException e)
            {
              PXMLLogUtility.debugLog(logger, "PXMLUtil: getSchemaLocation(): Detected invalid value for IBMCMWorkingDirectory in ibmcmconfig.properties: could not convert to URL.");
              schemaLocation = null;
            }      
          }
	  
	  return schemaLocation;  
   }

   /**
    * Schema locations in the loaded file are tracked, so the diagnostics checked at the end can
    * report line and column.
    */
   public static XSDSchema parseDataModelObjDef(InputStream xsdInputStream)
     throws DKXMLException
   {
     try
     {
        XSDSchema xsdSchema;
        
        String schemaLocation;

        ResourceSet resourceSet = new ResourceSetImpl();
        resourceSet.getLoadOptions().put(XSDResourceImpl.XSD_TRACK_LOCATION, Boolean.TRUE); 
         
        //point to plugin schema location
        schemaLocation = getSchemaLocation();

        PXMLLogUtility.traceLog(logger, "location of cmdatamodel.xsd " + schemaLocation);

        // Any reference to the data model schema by its bare file name is redirected to the
        // resolved location, so imports of it resolve no matter where the input came from.
        resourceSet.getURIConverter().getURIMap().put(URI.createFileURI(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION), URI.createFileURI(schemaLocation + PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION)); 

        // The resource needs a URI but its data comes from the stream, so the name given here is
        // only a label.
        Resource resource = resourceSet.createResource(URI.createURI("tmp.xsd"));

        resource.load(xsdInputStream, resourceSet.getLoadOptions());

        // The first top-level object of an XSD resource is its schema.
        xsdSchema = (XSDSchema)resource.getContents().get(0);
        xsdSchema.validate(); 
        // Throws if validation produced any error-level diagnostic.
        PXMLUtil.checkDiagnostics(xsdSchema, true); 
        return xsdSchema;

     }
     catch (IOException exp)
     {
       DKXMLException e = new DKXMLException(exp.getMessage());
       e.initCause(exp);
       throw e;
     }
   }

   /**
    * Builds the schema from an already parsed DOM, so no source positions exist and diagnostics
    * are reported without line numbers. The root must be a schema element in the XML Schema
    * namespace, or message 672 is raised.
    */
   public static XSDSchema parseDataModelObjDef(Document xsdDoc)
     throws DKXMLException
   {
     XSDSchema xsdSchema = null;
      
     XSDFactory xsdFactory = XSDFactory.eINSTANCE;
     Element schemaNode = xsdDoc.getDocumentElement();

     //point to plugin schema location
     String schemaLocation = getSchemaLocation();
     PXMLLogUtility.traceLog(logger, "location of cmdatamodel.xsd " + schemaLocation);

     if (schemaNode.getLocalName().equals("schema") && 
         XSDConstants.isSchemaForSchemaNamespace(schemaNode.getNamespaceURI()))
     {
         ResourceSet resourceSet = new ResourceSetImpl();
         resourceSet.getLoadOptions().put(XSDResourceImpl.XSD_TRACK_LOCATION, Boolean.TRUE); 
         
         resourceSet.getURIConverter().getURIMap().put(URI.createFileURI(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION), URI.createFileURI(schemaLocation + PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION)); 
         Resource resource = resourceSet.createResource(URI.createURI("tmp.xsd"));

         xsdSchema = xsdFactory.createXSDSchema();
         // Turning off incremental update, then setting the element, builds the schema from the
         // given DOM without the model writing changes back to it.
         xsdSchema.setIncrementalUpdate(false);
         xsdSchema.setElement(schemaNode);
         resource.getContents().add(xsdSchema);
         xsdSchema.validate(); 

         PXMLUtil.checkDiagnostics(xsdSchema, false); 
         return xsdSchema;
     }
     else 
         throw new DKXMLException(DKMessage.getMessage(672),  672);
   }

   /**
    * Warnings and informational diagnostics are ignored. Every other diagnostic is formatted with
    * message 674 (with line and column) or 675 (without) and appended, and one exception with id
    * 673 reports them all together.
    */
   public static void checkDiagnostics(XSDSchema xsdSchema, boolean bWithLineNumbers) 
     throws DKXMLException
   {
     EList diagnostics = xsdSchema.getAllDiagnostics();
     StringBuffer totalMessage = new StringBuffer();
     if (diagnostics.size() > 0)
     {
       String errorMessage = null;
       int messageId = -1;
       XSDDiagnostic diagnostic;

       if (bWithLineNumbers)
         messageId = 674;
       else 
         messageId = 675;

       for (int i=0; i<diagnostics.size(); i++)
       {
          DKLogMessageInserts insertedValues = new DKLogMessageInserts();
          diagnostic = (XSDDiagnostic)diagnostics.get(i);

          XSDDiagnosticSeverity diagnosticSeverity = diagnostic.getSeverity();
          // A schema with only warnings leaves totalMessage empty, so nothing is thrown.
          if ( !diagnosticSeverity.equals(XSDDiagnosticSeverity.INFORMATION_LITERAL) && 
               !diagnosticSeverity.equals(XSDDiagnosticSeverity.WARNING_LITERAL) 
             )
          {

            if (bWithLineNumbers)
            {
              insertedValues.insert(Integer.toString(diagnostic.getLine()));
              insertedValues.insert(Integer.toString(diagnostic.getColumn()));
            }

            insertedValues.insert(diagnostic.getNode().getNodeName());

            insertedValues.insert(diagnostic.getMessage());
            DKLogException logExp = new DKLogException(DKMessage.getMessage(messageId), insertedValues); 
            totalMessage.append(logExp.getMessage() + "\n");
          }
       }

       if (totalMessage.length() > 0)
          throw new DKXMLException(DKMessage.getMessage(673) + "\n" + totalMessage.toString(), 673);
     }
    
   }

   /**
    * Loads the file with its references through a fresh resource set, then returns the schema of
    * the first XSD resource in that set, or null if there is none.
    */
   public static XSDSchema loadSchema(String schemaLocation)
   {
       ResourceSet resourceSet = new ResourceSetImpl();
       resourceSet.getLoadOptions().put(XSDResourceImpl.XSD_TRACK_LOCATION, Boolean.TRUE );
       XSDResourceImpl resource = (XSDResourceImpl)resourceSet.getResource(URI.createFileURI(schemaLocation), true);

       Resource tmpResource;
       XSDSchema returnSchema = null;
       for (Iterator i = resourceSet.getResources().iterator(); i.hasNext(); )
       {
         tmpResource = (Resource)i.next();
         if (tmpResource instanceof XSDResourceImpl)
         {
            returnSchema = ((XSDResourceImpl)tmpResource).getSchema();
             break;
         }
       }

       return returnSchema;
   }


   /**
    * Scans only the schema's top-level contents, keeping the order in which they appear, and
    * returns those that are instances of XSDClass.
    */
   public static ArrayList getGlobalDeclaration(XSDSchema xsdSchema, Class XSDClass)
   {
     ArrayList returnDecls = new ArrayList();

     EList contents = xsdSchema.getContents();

     for (int i=0; i<contents.size(); i++)
     {
        Object comp = null;

        if (XSDClass.isInstance(comp = contents.get(i))) 
            returnDecls.add(comp);
     }

     return returnDecls;
   }

    /**
     * A case-sensitive prefix test; a name such as "sqlidx" does not match.
     */
    public static boolean isSystemDefinedIndex(String indexName)   
    {
      return (indexName.startsWith("SQL") ||             //System defined index
              indexName.startsWith("ICM") ||
              indexName.startsWith("SYS") 
              );
    }   
    
    /**
     * Each element child of the system admin root counts once, ignoring text and comment nodes.
     * Top-level attribute declarations, attribute groups and element declarations also count,
     * unless marked referenced-only. For example, three admin elements plus two element
     * declarations, one of them referenced-only, give 4.
     */
    public static int countNumOfImportObjects(PXMLParsedObjectDefs parsedObjectDefs) 
	  throws DKXMLException
    {
      int numImportObject = 0;
      Document sysAdminDoc = parsedObjectDefs.getSysAdminDefs();
      XSDSchema xsdSchema = parsedObjectDefs.getDataModelDefs();

      if (sysAdminDoc != null)
      {
        NodeList nodeChildren = sysAdminDoc.getDocumentElement().getChildNodes();
        for (int i=0; i<nodeChildren.getLength(); i++)
          if ( nodeChildren.item(i) instanceof Element ) numImportObject++;
      }
      if (xsdSchema != null)
      {
        EList contents = xsdSchema.getContents();
        Object obj;

        for (int i=0; i<contents.size(); i++)
        {
           obj = contents.get(i);
           // Each type is cast and checked for its referenced-only flag separately because the
           // three declaration classes have no shared getAnnotation call used here.
           if ( (obj instanceof XSDAttributeDeclaration && 
                 !PXMLUtil.referencedOnly(((XSDAttributeDeclaration)obj).getAnnotation())) || 
                (obj instanceof XSDAttributeGroupDefinition && 
                 !PXMLUtil.referencedOnly(((XSDAttributeGroupDefinition)obj).getAnnotation())) ||
                (obj instanceof XSDElementDeclaration && 
                 !PXMLUtil.referencedOnly(((XSDElementDeclaration)obj).getAnnotation())))   //ignore global declaration that is referenced-only
              numImportObject++;
        }
      }

      return numImportObject;
    }

    /**
     * When bit 0x400 of flag is set, nothing is reported and the method returns true. Otherwise
     * the handler and the summary each get status 0 without an exception and 1 with one.
     */
    public static boolean reportImportStatus(DKXMLProgressHandler progressHandler, DKXMLOperationResultSummary resultSummary, int flag, int objectType, String objectName, Exception e)
    {
      boolean bContinue = true; 
      // The handler is called with 0 as its first argument, where reportExportStatus passes 1.
      if ((flag & 0x400) == 0)
      {
    	
    	if (progressHandler != null)
        { 
          int replyCode = -1;
          if (e == null)
            replyCode = progressHandler.reportResultOfEachOperation((short) 0, objectType, objectName, (short) 0, null);
          else
            replyCode = progressHandler.reportResultOfEachOperation((short) 0, objectType, objectName, (short) 1, e);

          // A reply of 1 from the handler is the only thing that makes this method return false.
          if(replyCode == 1)
            bContinue = false;
        }
          
        if (resultSummary != null)
        {
          if (e == null)
            resultSummary.reportResultOfEachOperation(objectType, objectName, (short) 0, null);
          else
            resultSummary.reportResultOfEachOperation(objectType, objectName, (short) 1, e);  
        }
      }
      
      return bContinue;
    }
    
    /**
     * Unlike the import variant, reporting is never suppressed by a flag, and the summary also
     * receives resultIdentifier and detailedStatus.
     */
    public static boolean reportExportStatus(DKXMLProgressHandler progressHandler, DKXMLOperationResultSummary resultSummary, int objectType, String objectName, int resultIdentifier, String detailedStatus, Exception e) 
	  throws DKXMLException
    {
      boolean bContinue = true;

      if (progressHandler != null)
      {
    	int replyCode = -1;
        if (e == null)
          replyCode = progressHandler.reportResultOfEachOperation((short) 1, objectType, objectName, (short) 0, null);
        else
          replyCode = progressHandler.reportResultOfEachOperation((short) 1, objectType, objectName, (short) 1, e);

        if(replyCode == 1)
          bContinue = false;
      }
      
      if (resultSummary != null)
      {
        if (e == null)
          resultSummary.reportResultOfEachOperation(objectType, objectName, resultIdentifier, detailedStatus, (short) 0, null);
        else
          resultSummary.reportResultOfEachOperation(objectType, objectName, resultIdentifier, detailedStatus, (short) 1, e);
      }

      return bContinue;
    }


    /**
     * The instruction is appended after the document's existing children, so it follows the root
     * element if one is present.
     */
    public static void addVersionInfo(Document xmlDocument)
    {
      if (xmlDocument != null)
      {
        ProcessingInstruction procInst = xmlDocument.createProcessingInstruction("icmxml", "version=\"1.0\"");
        xmlDocument.appendChild(procInst);
      }
    }
    
    /**
     * sysDefinedObjects maps an Integer object type to an array of names. Matching ignores case,
     * and a null map, a type with no entry or no match all give false.
     */
    public static boolean isSysDefinedObjects(int objectType, String objName,
    	     HashMap sysDefinedObjects) throws DKXMLException{
    	
    	String[] objectArray = new String[10];
        if (sysDefinedObjects == null)
        { return false;}
       
        // The array allocated above is replaced here; only the array held by the map is used.
        objectArray = (String[])sysDefinedObjects.get(new Integer(objectType));
		if (objectArray != null)
		{
		   for (int j=0; j<objectArray.length; j++) 
		   if(objName.equalsIgnoreCase(objectArray[j]))
		   {
			   PXMLLogUtility.debugLog(logger, "PXMLUtil.removeSysDefinedObjects(): sysDefined object present" + objName);
			   return true;
		   }
		   
		}
		return false;
    }
    
    /**
     * Unlike isSysDefinedObjects, names match case-sensitively, and the map must not be null. The
     * list is changed in place.
     */
    public static void removeSysDefinedObjects(int objectType, ArrayList objectList,
    	     HashMap sysDefinedObjects) throws DKXMLException
    {
        String[] objectArray = new String[10];
        
        objectArray = (String[])sysDefinedObjects.get(new Integer(objectType));
        if (objectArray == null)
           return;
       
        // For example, with names A and B listed as system-defined, [A, B, C] loses A at index 0;
        // i steps back so B, now at index 0, is checked and removed too, leaving [C].
        for (int i=0; i<objectList.size(); i++) 
        {
          for (int j=0; j<objectArray.length; j++)
          {
        	 if(objectList.get(i).equals(objectArray[j]))

             {
               PXMLLogUtility.debugLog(logger, "PXMLUtil.removeSysDefinedObjects(): removing object  " + objectList.get(i) + " of objectType " + objectType);
               objectList.remove(i);
               // re-examine the element that moved into position i
               i--;
               break;
             }
          }   	  
        }
        
        return;
    
    }


	/**
	 * The first call with an empty cache queries the datastore; later calls return the cached keys
	 * without using the datastore argument. The returned set is the map's live key view.
	 */
	protected static Set getLanguageKeys(dkDatastore datastore) throws DKXMLException{
		Set keys = hLanguageTable.keySet();
		boolean isEmpty = keys.isEmpty();
		if (!isEmpty)
			return keys;
//instantiate the system administration object 
		
	    try{
	    
		DKDatastoreAdminICM datastoreAdmin = (DKDatastoreAdminICM)
		datastore.datastoreDef().datastoreAdmin();
		
		// Each entry is a String array whose first element becomes the key and whose second
		// becomes the value.
		dkIterator iter = datastoreAdmin.listNLSLanguages().createIterator();
		while (iter.more())
		{
			String data[] = (String[])iter.next(); 
			hLanguageTable.put(new String(data[0]), new String(data[1])); //put the item to the correct bucket
		}		
	    }
	    catch(Exception e) {
	    	DKXMLException dke = new DKXMLException(e.getMessage());
	    	dke.initCause(e);
	    	throw dke;
	    }
		
		Set keys1 = hLanguageTable.keySet();
		return 	keys1;
	}

    /**
     * Turns the checked ClassNotFoundException into an Error so this method can be used in a
     * static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
