package com.ibm.mm.viewer.inso;

import java.io.InputStream;
import java.util.Vector;

public class Document
{
	public Document()
	{}

	/**
	 * The part count starts at zero, and every per-part array below starts null.
	 */
	int nNumParts=0;
	long       m_pDocObject;           /*pointer to doc object*/
	MSModca_Ann[] modca_Ann;       	/*pointer to modca annotations structure*/
	boolean     m_isSelfCreated;        /*boolean for indicating the doc object is self created or not*/
	String     MimeType;               /*MIMETYPE of the Document.*/
	public int[]      nTotPagesInFiles;
	
	public InputStream[] PartStreams;
	public Object[] PartObjects;
	public int[]  nFileType;
	public FileDownLoad[] fileDownLoad;
	public StreamingFile[] StreamFile;
	public String Mimetype;
	public Vector pages;

	InputStream[] annPartStreams;
	boolean[] annPopulated;

	/**
	 * Null means no part encoding has been set.
	 */
	public String partEncoding = null;
	MSLoadThread msLoadThread;
	boolean sacSelfCreated;
	
};
