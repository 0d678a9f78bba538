/*
 * An annotation whose text is a fixed string given at construction; the annotator and annotatee
 * links come from the Annotation base class.
 */
package com.ibm.gcs.urlpool;

public class DescriptionAnnotation extends Annotation
{
  /* the description of the annotation */
  private String text;
  
  public DescriptionAnnotation(String text)
  {
    this.text = text;
  }
  
  /**
   * Returns the stored reference unchanged, which is null if the constructor was given null.
   */
  public String getText()
  {
    return text;
  }

  private static final String copyright =
          "Licensed Materials - Property of Examplesoft\n" +
          "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Examplesoft Corporation";
}  // class DescriptionAnnotation
