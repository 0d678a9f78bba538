package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * An in-memory URLContainer. This URLContainer class uses a Vector as
 * the internal data structure for storing its list of annotations.
 */
public class BigMemoryURLContainer extends MemoryURLContainer implements Cloneable, Serializable 
{
  /**
   * Constructor for BigMemoryURLContainer. Takes the input string as
   * argument.
   */
  public BigMemoryURLContainer(String urlString)
  {
     super( urlString );
  }
  
  /**
   * Constructor which takes an URLString and an annotation as
   * argument.
   */
  public BigMemoryURLContainer(String urlString, Annotation annotation )
  {
    // Seed URLs get the annotation with a null annotator, since they have no parent.
    super(urlString);
    
    // add the annotation w/o adding the original parent
    // this method is the special case for annotating the seed URLs
    addAnnotation(annotation, null);

  }
  
  /**
   * Constructor which takes an URLString and an parent URL as
   * argument.  The parent is recorded as the annotator of an empty annotation.
   */  
  public BigMemoryURLContainer(String urlString, URLContainer container)
  {
    // The parent is recorded as the annotator of an empty annotation. It is skipped if the parent
    // has the same URL string as this container.
    super(urlString);
    // add the parent that the  link was found in. Not an annotation
    // really, but we'll call it one anyway
    // create an annotation that has container as annotator
    // and no annotation
    addAsParent(container, null);
  }

  /**
   * Constructor which takes an URLString, an parent URLContainer and
   * an annotation as arguments. 
   */		
  public BigMemoryURLContainer(String urlString, URLContainer container, Annotation annotation )
  {
    // The annotation is stored once, with the parent as its annotator when there is one
    super(urlString);
    
    // add the parent
    if (getURLString().equals(container.getURLString()))
      addAnnotation(annotation, null);
    else
      addAsParent(container, annotation);
  }
  
  /**
   * Constructor which takes an URLString, an parent URLContainer and
   * a CrawlPattern as arguments. 
   */		
  public BigMemoryURLContainer(String urlString, URLContainer container, CrawlPattern crawlPat)
  {
    // Use the constructor that takes the 1 URLContainer parent
    this(urlString, container);
    
    // add the crawl pattern info
   setCrawlPattern(crawlPat);
  }
  
  /**
   * Constructor which takes an URLString, an parent URLContainer, an annotation
   * and a CrawlPattern as arguments. 
   */		
  public BigMemoryURLContainer(
          String urlString, 
          URLContainer container, 
          CrawlPattern crawlPat, 
          Annotation annotation )
  {
    // Use the constructor that takes the parent and the annotation
    this(urlString, container, annotation);
    
    // add the crawl pattern info
   setCrawlPattern(crawlPat);
  }
  
  /**
    * Constructor which takes an URLString and a Crawlpattern
    */
    public BigMemoryURLContainer(String urlString, CrawlPattern crawlPat)
    {
      // These crawl-pattern constructors add no annotation at all.
      super(urlString, crawlPat);
    }
    
    public BigMemoryURLContainer(String urlString, CrawlPattern crawlPat, Boolean fetch)
    {
      super (urlString, crawlPat, fetch);
    }
    
    /**
    * Constructor which takes an URLString, a CrawlPattern, and an annotation
    */
    public BigMemoryURLContainer(String urlString, CrawlPattern crawlPat, Annotation annotation)
    {
      // Use the annotation constructor
      this(urlString, annotation);

      // add the crawl pattern info
      setCrawlPattern(crawlPat);
    }

  /**
   * Gets the name that uniquely identifies
   *  the URLContainer.
   */
  public String getUniqueName()
  {
    return uniqueName;
  }
  
  /**
   * Sets the name that uniquely identifies
   *  the URLContainer.
   */
  public void setUniqueName(String hash)
  {
    uniqueName = hash;
  }
  
  /**
   * Sets the state of the URLContainer.
   *
   * @param state The new state of URLContainer.
   */
  public synchronized void setState(URLState state)
  {
    urlState = state;
  }
  
  /**
   * Gets the current the state of the URLContainer.
   * 
   * @return urlState
   */
  public synchronized URLState getState()
  {
    return urlState;
  }  

  /**
   * Gets the initial state of the URLContainer.
   * 
   * @return The initial state of the URLContainer
   */
  public synchronized URLState getInitialState()
  {
    return initialState;
  }  

  /**
   * Gets the list of annotations for this entry
   *
   * @return array of references to annotation objects
   */
  public synchronized Annotation[] getAnnotations()
  {
    // Convert the vector to an array of Annotation references
    Annotation annotation[] = new Annotation[annotations.size()];
    
    // The array is a new snapshot; later additions do not appear in it, but its elements are the
    // same Annotation objects.
    annotations.copyInto(annotation);
    return(annotation);
  }
  
  public synchronized boolean hasAnnotations()
  {
    return (annotations.size() > 0 ) ? true : false;
  }
  
  /**
   * Gets the enumeration of annotations for this URLContainer.
   * NOTE: Need to figure out what this means for users of this method
   * What can they do with the possibly shared Enumeration
   *
   * @return Enumeration of annotations
   */  
  public synchronized Enumeration getAnnotationEnums()
  {
    // Return the enumeration for the annotation vector
    return(annotations.elements());
  }
	
  /**
   * The container must be non-null because its URL string is compared. A container is never
   * recorded as its own parent.
   */
  protected synchronized void addAsParent(
          URLContainer container, 
          Annotation annotation ){
    // Record container as the annotator of the annotation
    
    if ( getURLString().equals(container.getURLString()) ) {
      if(logger.debug)
        logger.debug("URLContainer:addAsParent, " + getURLString() + " won\'t be added as its own parent");
      return;
    } 
    addAnnotation(annotation, container);
    
  }  
  
  /**
   * Adds one annotation to the annotation list.
   * TODO: don't add and annotation if it is already present.
   *
   * @param annotation the new annotation
   */    
  public synchronized void addAnnotation (Annotation annotation)
  {
    addAnnotation(annotation, null);
  }	
  
  /**
   * Adds an array of annotations to the annotation list.
   * TODO: don't add and annotation if it is already present.
   *
   * @param annotation the new annotation array
   */    
  public synchronized void addAnnotations(Annotation[] annotation)
  {
    if (annotation == null) return;
    for(int i = 0; i < annotation.length; i++){
      // Each annotation goes through addAnnotation(annotation, null), so its annotator is reset to
      // null and its annotatee to this container. A null element becomes an empty annotation.
      this.addAnnotation(annotation[i]);
    }
  }	
  
  /**
   * Used to add an annotation with an annotator. Used by
   * addAnnotation() and addAsParent().
   */
  private void addAnnotation (Annotation annotation, URLContainer container)
  {
    // If no annotation was given create an empty one
    if(annotation == null) {
      // Stands in for a missing annotation so that a parent can still be recorded; its text is
      // always "".
      annotation = new Annotation() {
        public String getText() {
          return("");
        }
      };
    }
    
    // Set it's annotator and annotatee
    annotation.setAnnotator(container);
    annotation.setAnnotatee(this);
    
    // Add it
    annotations.addElement(annotation);
  }
  
  /**
   * Adds all URLContainers in an enumeration as parents of this
   * URLContainer.
   *
   * @param enume Enumeration of URLContainers to add.
   */
  private synchronized void addAsParents(Enumeration enume)
  {
    // Each element must be a URLContainer; same-URL parents are skipped as in addAsParent.
    while(enume.hasMoreElements())
      this.addAsParent( (URLContainer)(enume.nextElement()), null);
  }
	
  /**
   * Null until setUniqueName is called.
   */
  private String uniqueName = null;
  
  /* the vector storing the annotation objects */
  protected Vector annotations = new Vector();
  /**
   * Every container starts in a URLVirginState, and urlState begins as that same object.
   */
  protected URLState initialState = new URLVirginState();
  protected URLState urlState = initialState;

  private static final Logger logger = LoggerTree.getLogger("gcs.urlpool.BigMemoryURLContainer");

 private static final String copyright = "Licensed Materials - Property of Examplesoft\n"
          + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
          + "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n"
          + "US Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation";
}
