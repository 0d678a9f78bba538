package com.ibm.gcs.urlpool;

/**
 * Objects of this class are meant to be attached as annotations to
 * URLContainers. This is a very basic way to describe 
 * attached information to a URLContainer, e.g. text.
 *  
 */

public abstract class Annotation {
  /**
   * Should always return the text of the annotation in
   * canonical form.
   *
   * @return Text of annotation.
   */
  public abstract String getText ();

  /** Returns the URLContainer this annotation is attached to, i.e. describes. */
  public synchronized URLContainer getAnnotatee() {
    // Annotatee is the container that holds this annotation in its list; it is reset each time the
    // annotation is added to a container.
    return annotatee;
  }
  
  /** Sets the URLContainer this annotation is attached to. */
  public void setAnnotatee( URLContainer containerAnnotatee ) {
    annotatee = containerAnnotatee;
  }
  
  /**
   * The annotator is the parent container the link was found in, or null for annotations added
   * without a parent.
   */
  public URLContainer getAnnotator() {
    return annotator;
  }
  
  public void setAnnotator( URLContainer containerAnnotator ) {
    annotator = containerAnnotator;
  }
  
  /**
   * Both stay null until the annotation is added to a container.
   */
  protected URLContainer annotator = null;
  protected URLContainer annotatee = null;

  private static final String copyright =
          "Licensed Materials - Property of Examplesoft\n" +
          "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Examplesoft Corporation";

}
