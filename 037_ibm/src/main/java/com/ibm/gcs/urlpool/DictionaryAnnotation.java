package com.ibm.gcs.urlpool;

import java.util.Iterator;
import java.util.Map;

/** 
 * Objects of this class are meant to be attached as annotations to
 * a URLContainer. This class represents a way to store multiple
 * <key, value> pairs on an annotation.
 * 
 * All access methods in this class are synchronized meaning they claim
 * locks prior to running their internal routines.
 */
 
public class DictionaryAnnotation extends Annotation
{

  /** Constructs a DictionaryAnnotation object backed by the given map
    */
  public DictionaryAnnotation(Map map)
  {
    // The given map is kept, not copied, so later changes the caller makes show up in this
    // annotation.
    dictionary = map;
  }

  /** Inserts a <key, value> pair into the dictionary of the annotation
    * 
    * @param key   The key
    * @param value The value
    */
  public synchronized void put(Object key, Object value)
  { 
    dictionary.put(key, value);
  }
  
  /** Builds the annotation text from the values of the dictionary.
    * It uses the toString() method of the values stored in the dictionary.
    *
    * @return The text of all values, each followed by a space
    */
  
  public synchronized String getText()
  {
    // Values appear in the map's own iteration order, each followed by a space. For values "x" and
    // 3 the text is "x 3 ", and for an empty map it is "".
    Iterator elements = dictionary.values().iterator();
    StringBuffer consoleText = new StringBuffer();
    
    if( elements != null ) {
      while(elements.hasNext()) {
        consoleText.append(elements.next().toString());
        consoleText.append(' ');
      }
      return consoleText.toString();
    }
    else
      return null;
  }
  
  /**
   * This returns the same map the annotation reads from, not a copy.
   */
  public synchronized Map getDictionary() { return dictionary; }
  
  /* The annotator structure*/
  private Map dictionary;

   private static final String copyright =
          "Licensed Materials - Property of Examplesoft\n" +
          "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Examplesoft Corporation";
}
