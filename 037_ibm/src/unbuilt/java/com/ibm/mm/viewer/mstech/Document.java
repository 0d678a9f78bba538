/*
 * Holds per-document state as public fields: page and part counts, the MIME type, and per-part
 * arrays of streams, objects, file types, downloads and annotations; the constructor starts with
 * one page and one part.
 */
package com.ibm.mm.viewer.mstech;

import java.io.InputStream;

public class Document
{
	public int nTotPages =0;
	public int nNumParts=0;
	public String Mimetype ;
	public int[] nTotPagesInFiles =null;
	public InputStream[] PartStreams =null;
	public Object[] PartObjects =null;
	public int[] nFileType;
	public FileDownLoad[] fileDownLoad=null;
	public StreamingFile[] StreamFile = null;
	public InputStream[] annPartStreams=null;
	public MSAnnotation[] m_Ann=null;
	public boolean[] annPopulated = null;
	public MSModca_Ann[] modca_Ann=null;
	boolean bAnnStreamPresent=false;
	public Document()
	{
  	   Mimetype = null;
  	   nTotPages = 1;
  	   nNumParts = 1;
   	}
}
