package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.util.Vector;

//-----------------------------------------------------------
//A page of a document: holds the image data, its color model,
//annotations and related information.
//Class Name: Page
//-----------------------------------------------------------
public class Page
{
    public Document DocObj;
    public int DocPageNo;
    public int PartNo;
    public int PartPageNo;
    
    public int ImageHeight;
    public int ImageWidth;
    public int ColorDepth;
    public int UncompSize;
    public int nFileType;
    public int Compression;
    
    public byte[] ImageBuffer = null;
    public IndexColorModel ICM = null;
    MSAnnotation m_pAnn = null;
    Vector jpgImgIndex = null,ImageCountVector = null,PtocaIndexes = null;
    boolean isOurClrTbl = false;
    int m_nXResolution;
    int m_nYResolution;
}
