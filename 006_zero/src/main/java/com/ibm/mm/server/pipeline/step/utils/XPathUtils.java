package com.ibm.mm.server.pipeline.step.utils;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFunction;
import javax.xml.xpath.XPathFunctionException;
import javax.xml.xpath.XPathFunctionResolver;

import org.w3c.dom.NodeList;

import zero.assemble.flow.util.FlowNamespaceContext;

/**
 * Various XPath Utility methods
 */
public class XPathUtils {

   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
         "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " + //$NON-NLS-1$
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

   static XPathFactory factory = XPathFactory.newInstance();

   /**
    * Create a new XPath using the given FlowNamespaceContext and set the FunctionResolver to use the provided XPathFuncitonResolver.
    * 
    * @param namespaceContext
    * @return a xpath object.
    */
   public static XPath createXPath(FlowNamespaceContext namespaceContext) {
      // XPath objects are not thread-safe, so each call returns a new one with its own function
      // resolver.
      XPath xpath;
      synchronized (factory) {
         xpath = factory.newXPath();
      }
      xpath.setNamespaceContext(namespaceContext);
      xpath.setXPathFunctionResolver(new MyXPathFuncitonResolver());
      return xpath;
   }

   /**
    * Convert the supplied object into a String value.
    * 
    * @param object
    * @return String representation of object
    * @throws XPathFunctionException if the supplied object is not a String, Boolean, Double or a NodeList. This method is only intended to convert
    *         these types. If you need to convert, or have other types then do that first and then call this method.
    */
   public static String typeConverter(Object object) throws XPathFunctionException {
      String ret = null;
      // Covers the four XPath result types: string, boolean, number (Double) and node-set. A null
      // argument falls through to the exception.
      if (object instanceof String) {
         ret = (String) object;
      }
      else if (object instanceof Boolean) {
         ret = object.toString();
      }
      else if (object instanceof Double) {
         // Numbers keep Double formatting, e.g. 1 becomes "1.0", not "1".
         ret = object.toString();
      }
      else if (object instanceof NodeList) {
         NodeList nodelist = (NodeList) object;
         // Only the first node's text is used, and an empty node-set yields "".
         if (nodelist.item(0) != null) {
            ret = nodelist.item(0).getTextContent();
         }
         else {
            ret = ""; //$NON-NLS-1$
         }
      }
      else {
         throw new XPathFunctionException("Could not convert argument type"); //$NON-NLS-1$
      }
      return ret;
   }

   /**
    * The myXPathFuncitonResolver is used to resolve XPath extension functions. This class requires the namespace
    * for the functions to be: http://www.ibm.com/mashups
    * <p>
    * The functions provided are:
    * <ul>
    * <li>string toLowerCase(String)</li>
    * Returns a new String built from the supplied string by converting each character to lower case.
    * <li>String toUpperCase(string)
    * Returns a new String built from the supplied string by converting each character to upper case.
    * <li>boolean containsIgnoreCase(String, String)
    * Returns true if the first string contains the second string ignoring case
    * <li>boolean equalsIgnoreCase(String, String)
    * Returns true if the two Strings are equal, ignoring case.
    * </ul>
    * Any other function name resolves to null.
    */
   public static class MyXPathFuncitonResolver implements XPathFunctionResolver {

      /**
       * QName equality compares namespace URI and local name only, so any prefix bound to this URI
       * in the namespace context matches.
       */
      private static final QName lowerCaseQN = new QName("http://www.ibm.com/mashups", "toLowerCase"); //$NON-NLS-1$ //$NON-NLS-2$
      private static final QName upperCaseQN = new QName("http://www.ibm.com/mashups", "toUpperCase"); //$NON-NLS-1$ //$NON-NLS-2$
      private static final QName containsIgnoreCaseQN = new QName("http://www.ibm.com/mashups", "containsIgnoreCase"); //$NON-NLS-1$ //$NON-NLS-2$
      private static final QName equalsIgnoreCaseQN = new QName("http://www.ibm.com/mashups", "equalsIgnoreCase"); //$NON-NLS-1$ //$NON-NLS-2$

      /**
       * @return a function according to given {@link QName}
       */

      public XPathFunction resolveFunction(QName functionName, int arity) {
         // Arity is not checked here. A wrong argument count fails later in evaluate with an
         // unchecked RuntimeException, not XPathFunctionException.
         if (functionName.equals(lowerCaseQN)) {
            return new LowerCase();
         }
         else if (functionName.equals(upperCaseQN)) {
            return new UpperCase();
         }
         else if (functionName.equals(containsIgnoreCaseQN)) {
            return new ContainsIgnoreCase();
         }
         else if (functionName.equals(equalsIgnoreCaseQN)) {
            return new EqualsIgnoreCase();
         }

         // Returning null leaves the XPath engine to treat the function as unknown.
         return null;
      }

   }

   /**
    * The lowercase XPath function converts the given string to all lower case (calls {@link String#toLowerCase()} on the given string) and returns the
    * result.
    * <p>
    * Currently this class only allows one argument to be passed in.
    * </p>
    */
   public static class LowerCase implements XPathFunction {

      /**
       * Executes the 'toLowerCase' function.
       * 
       * @param arguments
       * @return new String built from the supplied string by converting each character to lower case.
       * @throws XPathFunctionException
       */

      public Object evaluate(List arguments) throws XPathFunctionException {
         if (arguments.size() == 1) {
            // toLowerCase() uses the default locale, so results can differ between servers with
            // different locales.
            return typeConverter(arguments.get(0)).toLowerCase();
         }
         throw new RuntimeException("The extension XPath function 'toLowerCase' only allows one parameter!"); //$NON-NLS-1$
      }

   }

   /**
    * The uppercase XPath function converts the given string to all upper case (calls {@link String#toUpperCase()} on the given string) and returns the
    * result.
    * <p>
    * Currently this class only allows one argument to be passed in.
    * </p>
    */
   public static class UpperCase implements XPathFunction {

      /**
       * Executes the 'toUpperCase' function.
       * 
       * @param arguments
       * @return new String built from the supplied string by converting each character to upper case.
       * @throws XPathFunctionException
       */

      public Object evaluate(List arguments) throws XPathFunctionException {
         if (arguments.size() == 1) {
            // toUpperCase() uses the default locale, so results can differ between servers with
            // different locales.
            return typeConverter(arguments.get(0)).toUpperCase();
         }
         throw new RuntimeException("The extension XPath function 'toUpperCase' only allows one parameter!"); //$NON-NLS-1$
      }

   }

   /**
    * The containsIgnoreCase XPath function checks whether the first given string contains the second one, ignoring case, and returns the
    * result.
    * <p>
    * This function only allows two arguments.
    * </p>
    */
   public static class ContainsIgnoreCase implements XPathFunction {

      /**
       * Executes the 'containsIgnoreCase' function.
       * 
       * @param arguments
       * @return true if the first string contains the second string, ignoring case.
       * @throws XPathFunctionException
       */

      public Object evaluate(List arguments) throws XPathFunctionException {
         if (arguments.size() == 2) {
            String string1 = typeConverter(arguments.get(0));
            String string2 = typeConverter(arguments.get(1));
            // An empty second string is always contained, so containsIgnoreCase(x, '') returns
            // true.
            if (string1.toLowerCase().contains(string2.toLowerCase())) {
               return true;
            }
            return false;
         }
         throw new RuntimeException("The extension XPath function 'containsIgnoreCase' only allows two parameters!"); //$NON-NLS-1$
      }
   }

   /**
    * The equalsIgnoreCase XPath function compares the given strings (calls {@link String#equalsIgnoreCase(String)} on the given string) and returns the result.
    * Returns true if the Strings are equal, ignoring case.
    * <p>
    * This function only allows two arguments.
    * </p>
    */
   public static class EqualsIgnoreCase implements XPathFunction {

      /**
       * Executes the 'equalsIgnoreCase' function.
       * 
       * @param arguments
       * @return Returns true if the Strings are equal, ignoring case.
       * @throws XPathFunctionException
       */

      public Object evaluate(List arguments) throws XPathFunctionException {
         if (arguments.size() == 2) {
            String string1 = typeConverter(arguments.get(0));
            String string2 = typeConverter(arguments.get(1));
            // equalsIgnoreCase compares character by character without a locale, unlike the
            // case-conversion functions.
            if (string1.equalsIgnoreCase(string2)) {
               return true;
            }
            return false;
         }
         throw new RuntimeException("The extension XPath function 'equalsIgnoreCase' only allows two parameters!"); //$NON-NLS-1$
      }

   }

}
