package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 represents a document section of a document model, with a name and a tag.
*/
public class DKDocSectionTS implements DKConstantDL, DKMessageIdDL, Serializable
{
  /**
    creates a section with empty name and tag.
  */
  public DKDocSectionTS()
  {
    // Starts with empty strings, so the getters never return null unless a setter stores null.
    _docSectionName = "";
    _docSectionTag = "";
  }

  /**
    gets the name of the document section.
    @return name of this document section
  */
  public String getName()
  {
    return _docSectionName;
  }

  /**
    sets the name of the document section.
    @param name
  */
  public void setName( String name )
  {
    // No check is made; any name, including null or an empty one, is stored as given.
    _docSectionName = name;
  }

  /**
    gets the tag that identifies the document section.
    @return tag of the document section
  */
  public String getTag()
  {
    return _docSectionTag;
  }

  /**
    sets the tag that identifies the document section.
    @param tag
    a string identifying the document section.
  */
  public void setTag( String tag )
  {
    // The tag is stored as given; uniqueness within a document model is not checked here.
    _docSectionTag = tag;
  }

  // private instance variables
  private String _docSectionName = "";
  private String _docSectionTag = "";

  // Copyright notice
  private static final String copyright = 
    "\n\n"+
    "Licensed Materials - Property of Example\n"+
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
