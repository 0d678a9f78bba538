package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class StreamingFile extends Thread
{
	FileDownLoad fileDownLoad = null;
	int nFileType = 0;
	boolean bTotPagesFound = false;
	boolean bFirstPageMaxFound = false;
	int nTotPagesUntilNow = 0;
	int nMaxDataNeeded = 0;
	int nFilePointer = 0;
	int m_nStartOffset = 0;
	int m_nEndOffset = 0;
	byte[] m_FileData = null;
	String MAX_GDI_BMP_WIDTH = null;
	String MAX_GDI_BMP_HEIGHT = null;
    Vector IfdVector = null;
    MSModca modca = null;
    Vector	vPageOffsets = null;
    public  boolean m_isException = false;
    public  Exception	m_Exception = null;
    public  boolean	m_isImageComplete = false;			
    public M_Object m_o1 = new M_Object(); 
    
    //trace level taken from MSTechTrace
    int m_TraceLevel = 0;
	
	// Constructor
	public StreamingFile(FileDownLoad fileDownLoad, int nFileType)	{		
		
		// The download is stored as given; null is not rejected here.
		this.fileDownLoad = fileDownLoad;
		
		this.nFileType = nFileType;	
        
        // The trace level is copied once at construction, so later changes to
        // MSTechTrace.m_nTraceNo do not reach this instance.
        m_TraceLevel = MSTechTrace.m_nTraceNo;
		
	}
}
