package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 represents a document model made of numbered document sections.
*/
public class DKDocModelTS implements DKConstantDL, DKMessageIdDL, Serializable
{
  /**
    creates an empty document model with code page 850.
  */
  public DKDocModelTS()
  {
    // Sections are kept under integer keys; addDocSection() assigns 1, 2, 3 and so on in the order
    // of adding.
    _docSectionList = new PKeyIntCollection( );
    _docModelName = "";
    // Code page 850 is the default until setCCSID() is called; setCCSID() does not check the
    // value.
    _docModelCCSID = 850;
  }

  /**
    Gets the code page of the character information in the resource.<br>
    the default code page is 850.
    @return  the code page value of the CCSID.
  */
  public int getCCSID()
  {
    return _docModelCCSID;
  }

  /**
    sets the code page of the character information in the resource.
    the default is 850, which is set by the default constructor.
    @param ccsid
    the code page.
  */
  public void setCCSID( int ccsid )
  {
    _docModelCCSID = ccsid;
  }

  /**
    gets the name that was assigned to the declared document model.
    @return name of the document model
  */
  public String getName()
  {
    return _docModelName;
  }

  /**
    sets the name that was assigned to the declared document model.
    @param name
    the document model name.
  */
  public void setName( String name )
  {
    _docModelName = name;
  }

  /**
    gets the number of document sections declared for this document model.
    @return the number of sections
  */
  public int numberOfDocSections()
  {
    return _docSectionList.numberOfElements( );
  }

  /**
    obtains a document section declared for this document model.
    @param n
    the number of the section to obtain, starting at 1
    @return the n-th document section in this document model, or null if n
    is out of range
    @exception DKException if no section is stored under n
  */
  public DKDocSectionTS getDocSection( int n ) throws DKException
  {
    DKDocSectionTS do_section = null;
    int location;
    int sect_count = numberOfDocSections();
    // An n outside 1 to the section count returns null without an error.
    if ((n > 0 ) && ( n <= sect_count ))
    {
      location =  _docSectionList.locateElementWithKey( n );
      // A location of 0 means no section is stored under key n; that case is reported as a
      // DKUsageError with message 303.
      if (location != 0 )
      {
        do_section = (DKDocSectionTS) _docSectionList.elementAt( location );
      }
      else
      {
        throw new DKUsageError( DKMessage.getMessage(303),
    							303 );

      }
    }
    return do_section;
  }

  /**
    adds a document section to the document model.
    @param section
    the document section to add.
  */
  public void addDocSection( DKDocSectionTS section )
  {
    // The key is the current count plus one, so the first section added gets key 1. Nothing checks
    // for a null section.
    int a_count = numberOfDocSections() + 1;
    _docSectionList.add(  a_count, section );
  }

  // private instance variables
  private String _docModelName = "";
  private int _docModelCCSID;
  private PKeyIntCollection _docSectionList;

  // Copyright notice
  private static final String copyright = 
    "\n\n"+
    "Licensed Materials - Property of Example\n"+
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
