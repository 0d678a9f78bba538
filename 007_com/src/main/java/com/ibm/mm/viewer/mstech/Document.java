package com.ibm.mm.viewer.mstech;

import java.io.InputStream;
import java.util.Vector;

/******************************************************************************************
  Class name: Document

  Description  Creates  the  document object used by MSTech Viewer.

******************************************************************************************/
public class Document
{
  public String         partEncoding = null; 
  public   String        Mimetype;

  boolean        isModified;
  public Vector         pages; 

  //To check whether selfCreated ds 
  boolean               m_isSelfCreated;

  /**
   * Per-part arrays stay null until assigned.
   */
  public int            nTotPages = 0;
  //Total Number of pages in AFP
  public int            nTotPagesInFiles[];
  //Total number of pages in each Constituent AFP file.

  public  int			nNumParts = 0;
  //Number of files used to position number of pages.
  public FileDownLoad  fileDownLoad[];
  public StreamingFile   StreamFile[];


  public int nFileType[]; //Stores the Constituent file Type AFPFont/AFPVideo/A/B File/neither 

  public InputStream   PartStreams[];
  public Object   PartObjects[];

  boolean   bAnnStreamPresent;
  boolean   sacSelfCreated;

  public boolean   annPopulated;
  public MSModca_Ann    modca_Ann; // To hold the Annotations of a SAFP if present or of self.
  public InputStream    annPartStream;
  boolean        isTiff=false;
  boolean        isMultiPart=false;

  /**
   * Only this constructor creates pages. The no-argument one leaves pages null and sets nTotPages
   * to 1 instead of 0.
   */
  public Document(boolean isSelf) {
	sacSelfCreated = isSelf;
	m_isSelfCreated = isSelf;
	nNumParts = 1;
	pages = new Vector();
    }
    
  public Document()
  {
	 Mimetype = null;
	 nTotPages = 1;
	 nNumParts = 1;
    }
}
