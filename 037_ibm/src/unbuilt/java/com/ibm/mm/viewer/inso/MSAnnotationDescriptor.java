/*
 * Turns the annotation objects of one page into a linked list of MSAnnotation subclasses.
 * GetAnnotations walks the GRPOBJECT chain. An object with PTOCA content becomes a note whose
 * lines come from MSPtoca. Every other object is parsed from the byte array hFile with the two
 * ReadnBytes methods, which read big-endian values and move the shared cursor nIPDPos. Each
 * object's values are gathered in one ANNOTATIONVALUES reused for the whole call and handed to
 * SetAll, and the new annotation is linked through m_pNext. The caller's ANNATTRIBS receives the
 * last annotation, and also the first when it has no head yet.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

public class MSAnnotationDescriptor
{
    int m_nAnnotationPageNo;
    MSAnnotationDescriptor  m_pNext=null;
    /**
     * Head of the group-object chain. GetAnnotations takes exactly m_nTotalGrpObjects entries from
     * it, advancing once per loop pass, even for skipped objects.
     */
    GRPOBJECT       m_pGrpObjects;
    int             m_nTotalGrpObjects;
    /**
     * GetAnnotations replaces this with its pFile argument; both ReadnBytes methods and the direct
     * byte reads index into it.
     */
    byte[]              hFile=null;
    /**
     * Shared read cursor into hFile. It restarts at each object's m_nIPDPos and every read moves
     * it forward, so fields must be read in record order and skipped fields must still be passed
     * over.
     */
    int             nIPDPos;
    int             m_nParentFileType;
    int             m_nPageNo;
    /**
     * Recomputed for each object from the screen resolution and the page units; it scales the
     * inline and baseline positions of note text.
     */
    float             fXResRatio;
    float             fYResRatio;
    float           m_fXIocaResInch;
    float           m_fYIocaResInch;
    boolean             m_bIsOnlyIoca ;
    boolean             m_bIsOnlyPtoca;
    
    int                     m_nT_LFilePos;
    TRIPLET m_pMCFTriplets=null;

    DESCRIPTOR pstPageDescriptor=null;
    
    /**
     * Type codes compared with GRPOBJECT.u8AnnType. The literals 3, 10, 14, 15 and 16 used in
     * GetAnnotations equal MODCA_HIGHLIGHT, MODCA_ARROW, MODCA_TEXT, MODCA_STAMP and MODCA_PEN.
     */
    final int MODCA_PEN=16;
    final int MODCA_LINE=13;
    final int MODCA_ARROW=10;
    final int MODCA_CIRCLE=11;
    final int MODCA_BOX=12;
    final int MODCA_HIGHLIGHT=3;
    final int MODCA_TEXT=14;
    final int MODCA_STAMP=15;
    final int MODCA_NOTE=1;
    
    final int GOCA_LINE=0x000;
    final int GOCA_PEN=0x001;
    final int GOCA_BOX=0x002;
    final int GOCA_CIRCLE=0x003;
    final int GOCA_ARROW=0x004;
    final int GOCA_HIGHLIGHT=0x005;
    final int GOCA_TEXT=0x006;
    final int GOCA_STAMP=0x007;
    final int GOCA_NOTE=0x008;
    
    float m_fXRes;
    float m_fYRes;
    
    /**
     * Static, so one value serves every descriptor; it is divided by the page unit to give
     * fXResRatio and fYResRatio.
     */
    static float m_fXScrRes=(float)81.28;
    static float m_fYScrRes=(float)81.28;


    /**
     * Builds one annotation per group object in chain order and returns the head of that list.
     * pFile replaces hFile, nZoom scales note and highlight positions, and the parameter m_nPageNo
     * hides the field of the same name. Any exception ends the walk silently, and the list built
     * until then is returned.
     */
    public MSAnnotation GetAnnotations(ANNATTRIBS pAnnotAttribs, byte[] pFile ,int nZoom,int m_nPageNo)
    {
        MSAnnotation     pNewAnnotation=null;
        MSAnnotation       m_pPreAnnotation=null;
        MSAnnotation       m_pFirstAnnotation=null;
        TEXTLINE        pNewSegment=null;
        PENSEGMENT      pensegment=null;
        ANNOTATIONVALUES AnnotVal=new ANNOTATIONVALUES();
        TEXTLINE        pTextline=null;
        TEXTLINE        pPrevTextline;
        boolean         bRotateWithImg=false;
        
        float               fScaling=1;
        
        int             nAnnotation_Type=0;
        int             nSegments=0;
        
        int             nMAPanelXStartPos=0;
        int             nMAPanelYStartPos=0;
        int             nMAPanelXEndPos=0;
        int             nMAPanelYEndPos=0;
        int             nBorderColor=0;
        int             nFillColor=0;
        boolean             bTransparent=false;
        int             nBorderWidth=0;
        
        int             nWingRatio=25;
            
        int             nWing1XEndPos=0;
        int             nWing1YEndPos=0;
        int             nWing2XEndPos=0;
        int             nWing2YEndPos=0;
        
        int             nAngle=0;
            
        int             nStampLTXPos=0;
        int             nStampLTYPos=0;
        int             nStampRBXPos=0;
        int             nStampRBYPos=0;
        
        int             nTotTextLineLength=0;
        int             nBPrevTextline=0;
        
        hFile=pFile;
        
        int     nObjectTotLength;
        int     nTotAnnotations;
        int     i;
        String  pchText="";
        char[]    pchStampText1 = new char[260];
        pchStampText1[0] = '\0';
        Font    annotationFont = null;
        Hashtable  fontAttributes = new Hashtable();
        nTotAnnotations = m_nTotalGrpObjects;
        
        float           zoomFactor;
        
        // walk a local copy so the field keeps pointing at the first object
        GRPOBJECT  m_pGrpObjects = this.m_pGrpObjects;
    
        // nZoom is in ten-thousandths: 10000 gives 1.0 and 15000 gives 1.5.
        zoomFactor=nZoom/10000.0f;

    
        try
        {
        for(i=0;i< m_nTotalGrpObjects ;i++)
        {
            float xPageUnit;
            // Example: nXpgUnits 2400 gives a unit of 240 with base 0, and 609.6 with any other
            // base, because there the count is first multiplied by 2.54.
            if (m_pGrpObjects.m_pPageDescriptor.nXpgBase != 0)   // if cm base  0 = 10 inches and 1 = 10 cm
               xPageUnit = (float) ((double)m_pGrpObjects.m_pPageDescriptor.nXpgUnits * 2.54 / 10) ;        
            else
               xPageUnit = (float) ((double)m_pGrpObjects.m_pPageDescriptor.nXpgUnits / 10) ;
               // assume inches for retained resolution

            float yPageUnit;
            if (m_pGrpObjects.m_pPageDescriptor.nYpgBase != 0)   // if cm base  0 = 10 inches and 1 = 10 cm
               yPageUnit = (float) ((double)m_pGrpObjects.m_pPageDescriptor.nYpgUnits * 2.54 / 10) ;        
            else
               yPageUnit = (float) ((double)m_pGrpObjects.m_pPageDescriptor.nYpgUnits / 10) ;
               // assume inches for retained resolution


            fXResRatio=m_fXScrRes / (xPageUnit);
            // Float division: 81.28 over a unit of 240 gives about 0.339, and a unit of 0 gives
            // infinity instead of an exception.
            fYResRatio=m_fYScrRes / (yPageUnit);

            // Page size in page units. Only the note and highlight cases use it, adding it to the
            // object position to get the end.
            float  fXSize = m_pGrpObjects.m_pPageDescriptor.nXpgSize ;
            float  fYSize = m_pGrpObjects.m_pPageDescriptor.nYpgSize ;

            // Each object restarts the cursor at its own IPD offset; the non-PTOCA branch then
            // moves past 8 bytes before reading its fields.
            nIPDPos=m_pGrpObjects.m_nIPDPos;
            
            if(m_pGrpObjects.m_pPtocaObjects!=null)
            {
                MSPtoca pPtoca=new MSPtoca();
                PTOCAOBJ pPtocaObjects = m_pGrpObjects.m_pPtocaObjects;
                // The triplets move to AnnotVal and the group object's reference is cleared, so
                // only the annotation values hold them.
                TRIPLET pTriplets = m_pGrpObjects.m_pMCFTriplets;
                m_pGrpObjects.m_pMCFTriplets = null;
                pPtoca.m_bIsEbcdic=false;
                pPtocaObjects.pPtoca=pPtoca;
                // TODO  resolution  retained or default
                pPtoca.m_fXResInch = m_pGrpObjects.m_pstPtocaDescriptor.u16XPUniVl / 10.0f;
                pPtoca.m_fYResInch = m_pGrpObjects.m_pstPtocaDescriptor.u16YPUniVl / 10.0f;
                String chData="";
                // Text is extracted only when the new MSPtoca reports m_bExtracted as false;
                // otherwise chData stays empty.
                if(pPtoca.m_bExtracted==false )
                    chData=pPtoca.ExtractText(pFile,pPtocaObjects.nIPDPos);
                pPtocaObjects.bExtracted=true;

                PTOCATEXT  pPtocaText  ;
                TEXTAXIS    pTextAxis;
                DRAWAXIS   pDrawAxis;

                pNewAnnotation=(MSAnnotation) new MSNote();
                pNewAnnotation.m_nType=MODCA_NOTE;
                pNewAnnotation.textLine=chData;
                pNewAnnotation.m_nParentFileType=m_nParentFileType;
                // The annotation is recorded only when the caller's list has no head yet, so a
                // head from an earlier call is kept.
                if(pAnnotAttribs.pAllAnnotations==null)
                    pAnnotAttribs.pAllAnnotations=pNewAnnotation;
                // Positions are scaled by zoomFactor and rounded by adding 0.5 before the cast;
                // Math.abs turns negatives positive. Example: m_nAnnXPos 101 at zoom 1.5 gives
                // 151.5 plus 0.5, so 152. With fXSize 200 the end is 452.
                AnnotVal.nXStartDocPos =(int)Math.abs(m_pGrpObjects.m_nAnnXPos * zoomFactor   + 0.5);
                AnnotVal.nXEndDocPos =(int)Math.abs((m_pGrpObjects.m_nAnnXPos+fXSize) * zoomFactor  + 0.5);
                AnnotVal.nYStartDocPos =(int) Math.abs( m_pGrpObjects.m_nAnnYPos * zoomFactor   + 0.5);
                AnnotVal.nYEndDocPos =(int)Math.abs((m_pGrpObjects.m_nAnnYPos + fYSize)* zoomFactor  + 0.5);
                nBorderColor=pPtocaObjects.nTextColor;
                nFillColor=pPtocaObjects.nFillColor;
                bTransparent=pPtocaObjects.bTransparent;
                nBorderWidth=pPtocaObjects.nBorderWidth;
                pTextAxis=pPtocaObjects.pPtoca.m_pTextAxis;
                    
                pPrevTextline=null;
                nSegments=0;
                pTextline=null;
                
                if ( (pTextAxis.pTextObj.u8LID & 0x00ff)==1)
                    AnnotVal.bTransparent =true;
                else
                    AnnotVal.bTransparent =false;

                nBPrevTextline=0;
                while(pTextAxis.pTextObj!=null)
                {
                    // Each PTOCA text object becomes one TEXTLINE linked both ways to the previous
                    // one; pTextline keeps the head and nSegments the count.
                    nSegments++;
                    pNewSegment=new TEXTLINE();
                    if(pTextline==null)
                        pTextline=pNewSegment;
                    else
                    {
                        pPrevTextline.pNext=pNewSegment;
                        pNewSegment.pPrevious=pPrevTextline;
                    }
                    pPtocaText=pTextAxis.pTextObj;
                    pNewSegment.nTotChars=pPtocaText.size;
                    // Absolute inline positions use nIc and relative ones use nRlMvInline, both
                    // scaled by fXResRatio and offset from the note's start x. Example: start 152,
                    // nIc 30 and ratio 2 give 212.
                    if ( pPtocaText.bAbsIlPos== true )
                        pNewSegment.fStartX   =    (float)(AnnotVal.nXStartDocPos + pPtocaText.nIc * fXResRatio*1.0);
                    else
                        pNewSegment.fStartX   =    (float)(AnnotVal.nXStartDocPos + pPtocaText.nRlMvInline * fXResRatio*1.0);

                    pNewSegment.nPrevEmptyLines=pPtocaText.nPrevEmptyLines;
                    // One less than the stored count, clamped at zero: 3 becomes 2 and 0 stays 0.
                    pNewSegment.nPrevEmptyLines =(pNewSegment.nPrevEmptyLines-1 < 0 ? 0:pNewSegment.nPrevEmptyLines-1);
                    if ( pPtocaText.bAbsBlPos== true )
                    {
                        // After the first line, an absolute baseline is placed from the previous
                        // line's y by the baseline difference times fYResRatio times 1.6. Example:
                        // previous y 100, nBc 50 after 40, and ratio 2 give 132.
                        if(pPrevTextline!=null ){
                            pNewSegment.fStartY   =    pPrevTextline.fStartY+((pPtocaText.nBc -nBPrevTextline)*fYResRatio*1.6f);
                        } else{
                            // The first line starts at the note's start y plus nBc times the ratio
                            // times 1.1.
                            pNewSegment.fStartY   =    (float)(AnnotVal.nYStartDocPos +pPtocaText.nBc *fYResRatio*1.10f);
                        }
                        nBPrevTextline=pPtocaText.nBc ;
                    }
                    else
                    {
                        // A relative baseline is measured from the note's start y, not from the
                        // previous line, and is scaled by the ratio and 0.3.
                        pNewSegment.fStartY   =    (float)(AnnotVal.nYStartDocPos + pPtocaText.nRlMvBsline*fYResRatio*0.3);
                        nBPrevTextline=pPtocaText.nRlMvBsline ;
                    }
                    
                    // A text line is stored as a point, with its end equal to its start.
                    pNewSegment.fEndX     =    pNewSegment.fStartX  ;
                    pNewSegment.fEndY =  pNewSegment.fStartY ;
                    pNewSegment.pchText  =    pPtocaText.pchText ;
                    pNewSegment.nTotChars=pPtocaText.size;
        
                    pPrevTextline=pNewSegment;
                        
                    pTextAxis=pTextAxis.pNext;
                }
                // The loop ends on the axis entry whose pTextObj is null. That entry's pAxis gives
                // the x extent and the following entry's pAxis gives the y length, so the chain
                // must have an entry after it.
                pDrawAxis=pTextAxis.pAxis;
                nMAPanelXStartPos = pDrawAxis.nIc ;
                nMAPanelYStartPos = pDrawAxis.nBc ;
                nMAPanelXEndPos = pDrawAxis.nIc + pDrawAxis.nRLength  ;
                nMAPanelYEndPos = pDrawAxis.nBc + pTextAxis.pNext.pAxis.nRLength  ;
                    
                // Notes fill AnnotVal here; the shared tail after the branch only calls SetAll and
                // links the annotation.
                AnnotVal.fWidth=nBorderWidth;
                AnnotVal.pMcfTriplets=pTriplets;
                AnnotVal.nTotTriplets=m_pGrpObjects.m_nTotalMCFTriplets;
                AnnotVal.pchObjectName=m_pGrpObjects.m_pchGrpObjName;
                AnnotVal.nBorderColor=nBorderColor;
                AnnotVal.nFillColor=nFillColor;
                AnnotVal.bTransparent=bTransparent;
                AnnotVal.nTotAnnotations=nTotAnnotations;
                AnnotVal.nTotSegments=nSegments;
                AnnotVal.pSegments=pTextline;
            }
            else    // Handle all nonptoca
            {
                // Every offset in this branch counts from this point and from the reads made
                // before it.
                nIPDPos += 8;        
                if(m_pGrpObjects.u8AnnType==3) // highlight
                {
                    int rgbcolor = 0;
                    int cCode;

                    // The color code is one byte, 19 bytes further on. Codes 1 to 8 map to fixed
                    // RGB values, and any other code is used as the color itself.
                    nIPDPos += 19 ;
                    cCode = hFile[nIPDPos++] & 0xFF;
                    switch(cCode)
                    { case 1 : rgbcolor = 0xFF0000;
                    break;// red
                    case 2 : rgbcolor = 0x0000FF;
                    break;// blue
                    case 3 : rgbcolor = 0xFF00FF;
                    break;// fushia
                    case 4 : rgbcolor = 0x00FF00;
                    break;// green
                    case 5 : rgbcolor = 0xFFFF00;
                    break;// yellow
                    case 6 : rgbcolor = 0x00FFFF;
                    break;// neutral
                    case 7 : rgbcolor = 0xFFFFFF;
                    break;// white
                    case 8 : rgbcolor = 0x000000;
                    break;// black
                    default : rgbcolor = cCode;
                    break;
                    }

                    // Each end coordinate is a 4-byte big-endian value after 6 skipped bytes;
                    // highlights take their position from the group object further down.
                    nIPDPos +=  6;
                    nMAPanelXEndPos = ReadnBytes(0, 4);
                    nIPDPos +=  6;
                    nMAPanelYEndPos = ReadnBytes(0, 4);
                    // A group-object color other than -1 overrides the code from the file.
                    if(m_pGrpObjects.m_nHLColor!=-1)
                        rgbcolor=m_pGrpObjects.m_nHLColor;
                    nFillColor=rgbcolor;
                }
                else
                {
                    int nFlag;
                    
                    // After a 22-byte skip come border and fill color (4 bytes each), a flag byte
                    // where only 1 means transparent, border width and angle (2 bytes each), and
                    // four 4-byte panel coordinates: 29 bytes in all.
                    nIPDPos+=22;
                    nBorderColor=ReadnBytes(0,4);
                    nFillColor=ReadnBytes(0,4);
                    nFlag=hFile[nIPDPos++]&0xff;
                    if(nFlag==0x01)
                        bTransparent=true;
                    else
                        bTransparent=false;
                    
                    nBorderWidth=ReadnBytes(0,2);
                    nAngle=ReadnBytes(0,2);
                    nMAPanelXStartPos = ReadnBytes(0, 4);
                    nMAPanelYStartPos = ReadnBytes(0, 4);
                    nMAPanelXEndPos = ReadnBytes(0, 4);
                    nMAPanelYEndPos = ReadnBytes(0, 4);
                    // After 4 skipped bytes, arrows add a 2-byte wing ratio, then 16 skipped bytes
                    // and two 4-byte wing end points. Objects that skip this block keep the
                    // current nWingRatio, which is 25 unless an earlier arrow changed it.
                    if(m_pGrpObjects.u8AnnType==10)//GOCA Arrow Object
                    { 
                        nIPDPos += 4;
                        nWingRatio = ReadnBytes(0, 2);
                        nIPDPos += 16;
                        nWing1XEndPos = ReadnBytes(0, 4);
                        nWing1YEndPos = ReadnBytes(0, 4);
                        nWing2XEndPos = ReadnBytes(0, 4);
                        nWing2YEndPos = ReadnBytes(0, 4);
                    }
                    if(m_pGrpObjects.u8AnnType==14|| m_pGrpObjects.u8AnnType==15)//GOCA Text Object
                    {
                        pchText="";

                        // Font block, after these 4 skipped bytes: a dropped 2-byte field, the
                        // 4-byte height, a dropped 4-byte field, then escapement, orientation and
                        // weight (4 bytes each). Three style bytes, five single bytes kept as
                        // strings and a 32-byte family name follow.
                        nIPDPos +=4;
                        ReadnBytes(0, 2);   // skipped
                        int fontHeight = ReadnBytes(0, 4,true);
                        // The size is the height times 0.7782 plus a tenth of that, about 0.856
                        // times the height; a height of 20 gives 17.12.
                        fontAttributes.put (TextAttribute.SIZE, new Float(fontHeight*0.7782f+fontHeight*0.7782f/10.0f));
                        ReadnBytes(0, 4);   // skipped
                        int escapement = ReadnBytes(0, 4);
                        fontAttributes.put ("Escapement", new Integer(escapement));
                        int angleOrientation = ReadnBytes(0, 4);
                        fontAttributes.put ("Orientation", new Integer(angleOrientation));
                        int fontWeight = ReadnBytes(0, 4);
                        if(fontWeight==700)
                            fontAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
                        else
                            fontAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
                        // A style byte counts only when it is 0xFF. The table lives for the whole
                        // call, so underline and strikethrough are removed when off, which stops a
                        // value from an earlier object carrying over.
                        if((hFile[nIPDPos++]&0xff)==0xff)
                            fontAttributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
                        else
                            fontAttributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
                        if((hFile[nIPDPos++]&0xff)==0xff)
                            fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                        else
                            fontAttributes.remove(TextAttribute.UNDERLINE);
                        if((hFile[nIPDPos++]&0xff)==0xff)
                            fontAttributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON );
                        else
                            fontAttributes.remove(TextAttribute.STRIKETHROUGH);
                        fontAttributes.put("CharSet", ""+(hFile[nIPDPos++]&0xff));
                        fontAttributes.put("OutPrecision",""+ (hFile[nIPDPos++]&0xff));    
                        fontAttributes.put("ClipPrecision",""+ (hFile[nIPDPos++]&0xff));    
                        fontAttributes.put("Quality", ""+(hFile[nIPDPos++]&0xff));    
                        fontAttributes.put("PitchAndFamily",""+ (hFile[nIPDPos++]&0xff));    
                        String temp="";
                        // The name is a fixed 32-byte field with each byte cast to char. trim
                        // drops leading and trailing characters up to space, which includes zero
                        // padding.
                        for(int i1=0; i1 < 32; i1++)
                        {
                            temp=temp+ String.valueOf((char)hFile[nIPDPos++]);
                        }
                        fontAttributes.put (TextAttribute.FAMILY, temp.trim());
                        annotationFont = new Font(fontAttributes);
                        if(m_pGrpObjects.u8AnnType==15)
                        {
                            // After 16 skipped bytes a stamp holds left-top, first wing end,
                            // right-bottom and second wing end as 4-byte pairs, then a 2-byte
                            // character count and that many single-byte characters.
                            nIPDPos+=16;
                            nStampLTXPos = ReadnBytes(0, 4);
                            nStampLTYPos = ReadnBytes(0, 4);
                            nWing1XEndPos = ReadnBytes(0, 4);
                            nWing1YEndPos = ReadnBytes(0, 4);
                            nStampRBXPos = ReadnBytes(0, 4);
                            nStampRBYPos = ReadnBytes(0, 4);
                            nWing2XEndPos = ReadnBytes(0, 4);
                            nWing2YEndPos = ReadnBytes(0, 4);
                            // For stamps nSegments holds this character count, and it reaches
                            // AnnotVal.nTotSegments unchanged.
                            nSegments = ReadnBytes(0, 2);
                            if (nSegments > pchStampText1.length)
                                pchStampText1 = new char[nSegments];
                            for (int i2 = 0; i2 < nSegments; i2++) 
                                pchStampText1[i2]=(char)hFile[nIPDPos++] ;
                        }
                        else
                        {
                            // Any nonzero byte means rotate with the image; the 4-byte value after
                            // it is the total size of the lines that follow.
                            bRotateWithImg=((hFile[nIPDPos++]&0xff)!=0?true:false);
                                
                            nObjectTotLength=ReadnBytes(0,4);
                            nTotTextLineLength=0;
                            pPrevTextline=null;
                            nSegments=0;
                            pTextline=null;
                                
                            // Each line counts 18 header bytes plus its characters toward the
                            // total. Example: a total of 40 with lines of 5 and 3 characters gives
                            // 23, then 44, so reading stops after two lines.
                            while(nTotTextLineLength<nObjectTotLength)
                            {
                                pNewSegment=new TEXTLINE();
                                if(pTextline==null)
                                    pTextline=pNewSegment;
                                else
                                {
                                    pPrevTextline.pNext=pNewSegment;
                                    pNewSegment.pPrevious=pPrevTextline;
                                }
                                        
                                pPrevTextline=pNewSegment;
                                // X values are stored as read. Y values are multiplied by
                                // fScaling, which stays 1, and get 0.5 added without a cast, so
                                // 120 becomes 120.5.
                                pNewSegment.nTotChars=ReadnBytes(0,2);
                                pNewSegment.fStartX =ReadnBytes(0,4);
                                pNewSegment.fStartY =(float) (ReadnBytes(0,4)*fScaling+0.5);
                                pNewSegment.fEndX =ReadnBytes(0,4);
                                pNewSegment.fEndY=(float) (ReadnBytes(0,4)*fScaling+0.5);
                            
                                // line header: character count and two points
                                nTotTextLineLength+=18;
                                        
                                // Characters are read as unsigned bytes. The segment's pchText
                                // array must hold nTotChars plus one for the zero written after
                                // the loop. Each line is also appended to the joined text with a
                                // line separator.
                                for(int i1=0; i1< pNewSegment.nTotChars; i1++)
                                { 
                                    pNewSegment.pchText[i1] =   (char)(hFile[nIPDPos++]&0xff);
                                    pchText+=pNewSegment.pchText[i1];
                                } 
                                pchText+=System.getProperty("line.separator");
                                
                                pNewSegment.pchText[pNewSegment.nTotChars]='\0';
                                nTotTextLineLength+=pNewSegment.nTotChars;
                                nSegments++;
                            }

                            // Drops the final separator. With no lines the string is empty and
                            // left untouched. With one empty line and a one-character separator
                            // the length is 1, so that separator stays.
                            if (pchText.length() > 1)
                                pchText = pchText.substring(0, pchText.length() - System.getProperty("line.separator").length());
                        }   
                    }

                    // Pen records: after 4 skipped bytes comes a 2-byte segment count. Each
                    // segment has a 4-byte start x and y, 8 skipped bytes, a 2-byte point count,
                    // and that many 4-byte x and y pairs.
                    if(m_pGrpObjects.u8AnnType==16)//GOCA Pen Object
                    {
                        PENSEGMENT penline = null;
                        PENSEGMENT Prevpenline = null;
                        CREATENEWPOINT pPrevPoint = null;
                        CREATENEWPOINT pPoint = null;
                        
                        nIPDPos +=4;
                        int tempsegment= ReadnBytes(0, 2);
                        // segments without points are not counted
                        int nValidSegments = tempsegment;
                        
                        int           bLBUpdated=0;
                        int   nTxmin=0, nTxmax=0, nTymin=0, nTyMax=0;
                        for(int j=0;j<tempsegment;j++)
                        {
                            // penline is the last kept segment, so the new segment links after it.
                            Prevpenline=penline;
                            float fSegXStart = ReadnBytes(0, 4);
                            float fSegYStart = ReadnBytes(0, 4);
                            ReadnBytes(0, 4);   // skipped
                            ReadnBytes(0, 4);   // skipped
                            int nPoints= ReadnBytes(0, 2);
                            penline = new PENSEGMENT();
                            // pensegment is the chain head; the first segment sets it, and it is
                            // cleared again if that segment is dropped.
                            if(pensegment==null)
                                pensegment=penline;
                            else
                            {                   
                                penline.pPrevious=Prevpenline;
                                Prevpenline.pNext=penline;
                            }
                            
                            penline.fStartX= fSegXStart ;
                            penline.fStartY= fSegYStart ;
                            penline.fEndX    =   fSegXStart ;
                            penline.fEndY   =       fSegYStart;
                            penline.nTotPoints =nPoints ;

                            // A segment with no points is unlinked at once, and penline falls back
                            // to the previous one so the next segment attaches there.
                            if(nPoints<1)
                            {
                                if(Prevpenline!=null)
                                    Prevpenline.pNext=null;
                                else
                                    pensegment=null;
                                penline=Prevpenline;
                                nValidSegments--;
                            }
                            else
                            {
                                int nLastPoint = 0;
                                for(int j1=0;j1< nPoints  ;j1++)
                                {
                                    pPoint = new CREATENEWPOINT();
                                    if ( j1 > 0 )
                                    {
                                        pPoint.pPrevious = pPrevPoint;
                                        pPrevPoint.pNext = pPoint;
                                    }
                                    else
                                    {penline.pPoints = pPoint ;}
                                    
                                    pPrevPoint = pPoint;
                                    
                                    pPoint.stPoint.x= ReadnBytes(0, 4) ; 
                                    
                                    if((float)penline.fStartX > (float)pPoint.stPoint.x)
                                    {
                                        penline.fStartX=pPoint.stPoint.x;
                                    }
                                    if((float)penline.fEndX < (float)pPoint.stPoint.x)
                                    {
                                        penline.fEndX=pPoint.stPoint.x ;
                                    }
                                    
                                    pPoint.stPoint.y=(int) (ReadnBytes(0, 4) + 0.5f);
                                    
                                    if((float)penline.fStartY >(float) pPoint.stPoint.y)
                                    {
                                        penline.fStartY= pPoint.stPoint.y ;
                                    }
                                    if((float)penline.fEndY <(float) pPoint.stPoint.y)
                                    {
                                        penline.fEndY= pPoint.stPoint.y;
                                    }
                                    
                                    // The first point replaces the start position read from the
                                    // record, so each segment's bounds cover only its own points.
                                    if ( nLastPoint==0 )
                                    {
                                        penline.fStartX= pPoint.stPoint.x ;
                                        penline.fStartY= pPoint.stPoint.y ;
                                        penline.fEndX= pPoint.stPoint.x ;
                                        penline.fEndY= pPoint.stPoint.y ;
                                        nLastPoint = 1;
                                    }
                                    else
                                    {
                                        if((float)penline.fStartX > (float)pPoint.stPoint.x)
                                        {
                                            penline.fStartX=pPoint.stPoint.x;
                                        }
                                        if((float)penline.fEndX < (float)pPoint.stPoint.x)
                                        {
                                            penline.fEndX=pPoint.stPoint.x ;
                                        }

                                        if((float)penline.fStartY >(float) pPoint.stPoint.y)
                                        {
                                            penline.fStartY= pPoint.stPoint.y ;
                                        }
                                        if((float)penline.fEndY <(float) pPoint.stPoint.y)
                                        {
                                            penline.fEndY= pPoint.stPoint.y;
                                        }   
                                    }
                                    
                                    // bounding box over all points of the pen annotation
                                    if ( bLBUpdated==0 )
                                    {
                                        nTxmin=pPoint.stPoint.x ;
                                        nTxmax=pPoint.stPoint.x ;
                                        nTymin=pPoint.stPoint.y;
                                        nTyMax=pPoint.stPoint.y;
                                        bLBUpdated = 1;
                                    }
                                    else
                                    {
                                        if ( nTxmin > pPoint.stPoint.x )
                                        {
                                            nTxmin=pPoint.stPoint.x;
                                        }   
                                        
                                        if ( nTxmax < pPoint.stPoint.x )
                                        {
                                            nTxmax=pPoint.stPoint.x;
                                        } 
                                        
                                        if ( nTymin > pPoint.stPoint.y )
                                        {
                                            nTymin=pPoint.stPoint.y;
                                        }   
                                        
                                        if ( nTyMax < pPoint.stPoint.y )
                                        {
                                            nTyMax=pPoint.stPoint.y ;
                                        }   
                                    }
                                }

                                // A one-point segment is read in full, which keeps the cursor
                                // right, and is then dropped the same way; its point still counts
                                // in the bounding box. Example: segments of 0, 1 and 3 points
                                // leave one valid segment.
                                if(nPoints<2)
                                {
                                    if(Prevpenline!=null)
                                        Prevpenline.pNext=null;
                                    else
                                        pensegment=null;
                                    penline=Prevpenline;
                                    nValidSegments--;
                                }
                            }
                        }
                        // The panel bounds become the box over all points read; with no points
                        // they stay 0.
                        nSegments = nValidSegments;
                        nMAPanelXStartPos = nTxmin;
                        nMAPanelYStartPos = nTymin;
                        nMAPanelXEndPos = nTxmax;
                        nMAPanelYEndPos = nTyMax;
                    }
                }
                // Box, circle and highlight all use MSCircleBox and differ only by m_nType. Any
                // code not listed lowers the remaining count, advances to the next object and
                // skips the shared tail.
                switch(m_pGrpObjects.u8AnnType)
                {
                      case MODCA_CIRCLE: 
                          pNewAnnotation=(MSAnnotation) new MSCircleBox(); 
                          nAnnotation_Type=MODCA_CIRCLE;
                          break;
                      case MODCA_PEN:pNewAnnotation=(MSAnnotation) new MSPen();
                      nAnnotation_Type=MODCA_PEN;
                      break; 
                      case MODCA_TEXT: pNewAnnotation=(MSAnnotation) new MSText();
                      pNewAnnotation.textLine=pchText;
                      pNewAnnotation.annotationFont =annotationFont;
                      nAnnotation_Type=MODCA_TEXT;
                      break; 
                        
                      case MODCA_STAMP:pNewAnnotation=(MSAnnotation) new MSStamp();
                      pNewAnnotation.textLine=pchText;
                      pNewAnnotation.annotationFont =annotationFont;
                      nAnnotation_Type=MODCA_STAMP;
                      break;
                      case MODCA_NOTE:
                      break;
                      case MODCA_BOX: 
                          pNewAnnotation=(MSAnnotation) new MSCircleBox(); 
                          nAnnotation_Type=MODCA_BOX;
                          pNewAnnotation.m_nFillColor = nFillColor;
                          break;
                      case MODCA_HIGHLIGHT: 
                          pNewAnnotation=(MSAnnotation) new MSCircleBox(); 
                          nAnnotation_Type=MODCA_HIGHLIGHT;
                          break;
                      case MODCA_LINE: 
                          pNewAnnotation=(MSAnnotation) new MSLine(); 
                          nAnnotation_Type=MODCA_LINE;
                          break; 
                      case MODCA_ARROW:   
                          pNewAnnotation=(MSAnnotation) new MSArrow();
                          nAnnotation_Type=MODCA_ARROW;
                          break;
                      default:
                      nTotAnnotations--;
                      m_pGrpObjects=m_pGrpObjects.m_pNext;
                      continue;
                }   
                
                pNewAnnotation.m_nType=nAnnotation_Type;
                pNewAnnotation.m_nParentFileType=m_nParentFileType;
                if(pAnnotAttribs.pAllAnnotations==null)
                    pAnnotAttribs.pAllAnnotations=pNewAnnotation;//add the first
    
                if(m_pGrpObjects.u8AnnType==MODCA_HIGHLIGHT)
                {
                    // Rounded up with Math.ceil instead of adding 0.5. Example: x 101 at zoom 1.5
                    // gives 152. Highlights get width 0 and the fill color as border color, and
                    // are always transparent.
                    AnnotVal.nXStartDocPos =(int)Math.ceil( m_pGrpObjects.m_nAnnXPos  * zoomFactor  );
                    AnnotVal.nXEndDocPos =(int)Math.ceil((m_pGrpObjects.m_nAnnXPos+ fXSize)* zoomFactor + 0.0);
                    AnnotVal.nYStartDocPos =(int) Math.ceil( m_pGrpObjects.m_nAnnYPos   * zoomFactor  ); 
                    AnnotVal.nYEndDocPos =(int)Math.ceil((m_pGrpObjects.m_nAnnYPos + fYSize) * zoomFactor);
                    AnnotVal.fWidth=0;
                    AnnotVal.nBorderColor=nFillColor;
                    AnnotVal.nFillColor=nFillColor;
                    AnnotVal.bTransparent=true;
                }
                else
                {
                    // Other types use the panel coordinates from the record without zoomFactor;
                    // only y passes through fScaling, which stays 1, and rounding.
                    AnnotVal.nXStartDocPos =nMAPanelXStartPos;
                    AnnotVal.nXEndDocPos =nMAPanelXEndPos;
                    AnnotVal.nYStartDocPos = (int) (nMAPanelYStartPos * fScaling + 0.5);
                    AnnotVal.nYEndDocPos = (int) (nMAPanelYEndPos* fScaling + 0.5);
                    AnnotVal.fWidth=nBorderWidth;
                    AnnotVal.nBorderColor=nBorderColor;
                    AnnotVal.nFillColor=nFillColor;
                    AnnotVal.bTransparent=bTransparent;
                }
                // The wing, angle, stamp and rotation locals live for the whole call. An object
                // that does not read them passes on the values left by an earlier object, or the
                // initial values.
                AnnotVal.bRotateWithImg =bRotateWithImg;
                AnnotVal.nWingRatio = nWingRatio;
                AnnotVal.nWing1XEndPos = nWing1XEndPos;
                AnnotVal.nWing1YEndPos = (int) (nWing1YEndPos * fScaling + 0.5f);
                AnnotVal.nWing2XEndPos = nWing2XEndPos;
                AnnotVal.nWing2YEndPos = (int) (nWing2YEndPos * fScaling + 0.5f);
                AnnotVal.nAngle = nAngle;
                AnnotVal.nStampLTXPos = nStampLTXPos;
                AnnotVal.nStampLTYPos = (int) (nStampLTYPos* fScaling + 0.5f);
                AnnotVal.nStampRBXPos = nStampRBXPos;
                AnnotVal.nStampRBYPos = (int) (nStampRBYPos* fScaling + 0.5f);
                // Counts down: the first annotation gets the full total, each later one gets one
                // less, and skipped objects also lower it. Example: three objects give 3, 2 and 1.
                AnnotVal.nTotAnnotations=nTotAnnotations;
                AnnotVal.nTotSegments=nSegments;
                AnnotVal.nPageNo=this.m_nPageNo;
                AnnotVal.pchObjectName=m_pGrpObjects.m_pchGrpObjName;
                AnnotVal.pchStampText=pchStampText1;
                if(m_pGrpObjects.u8AnnType==16)//PEN Annotation
                {
                    // Clearing pensegment lets the next pen object start a new chain. Other types
                    // pass pTextline, which only text records and notes reset.
                    AnnotVal.pSegments=pensegment;
                    pensegment=null;
                }
                else
                {
                    AnnotVal.pSegments=pTextline;
                }
            }

            // Shared tail for both branches. The annotation's page number comes from the
            // parameter, while AnnotVal.nPageNo above comes from the field of the same name.
            pNewAnnotation.SetAll(AnnotVal);
            pNewAnnotation.m_nPageNo=m_nPageNo;
            nTotAnnotations--;                       
            if(m_pFirstAnnotation==null)
            {
                m_pPreAnnotation=pNewAnnotation;
                m_pFirstAnnotation=m_pPreAnnotation;
            }   
            else
            {
                // Appends after the previous annotation and moves the tail forward.
                m_pPreAnnotation.m_pNext=pNewAnnotation;
                m_pPreAnnotation=m_pPreAnnotation.m_pNext; 
            }
            m_pGrpObjects=m_pGrpObjects.m_pNext;
        }
            
        // Set only when the loop completes. It is null if there are no group objects, and an
        // exception leaves it unchanged.
        pAnnotAttribs.pLastAnnotation=pNewAnnotation;
        
        }
        catch(Exception e)
        {
        }       

        // Head of the new list, or null when nothing was built; after an exception, the part built
        // so far.
        return m_pFirstAnnotation;
    }


    // reads nBytes big-endian unsigned bytes from hFile at nIPDPos
    public int ReadnBytes(int nValue, int nBytes)
    {
        int i=0;

        // The nValue argument is overwritten, and at least one byte is always read. Example: bytes
        // 01 02 with nBytes 2 give 258 and advance nIPDPos by 2. With nBytes 4, a first byte of
        // 0x80 or more gives a negative int.
        nValue = (int) (hFile[nIPDPos++] & 0xff);
        for(i=0;i<nBytes-1;i++)
            nValue=(nValue<<8)|(hFile[nIPDPos++] & 0xff);
        
        return nValue;
    }

    public int ReadnBytes(int nValue, int nBytes, boolean bSigned)
    {
        int i=0;

        // Reads the same way as the two-argument form; bytes FF FF FF FE give -2.
        nValue = (int) (hFile[nIPDPos++] & 0xff);
        for(i=0;i<nBytes-1;i++)
            nValue=(nValue<<8)|(hFile[nIPDPos++] & 0xff);
        return nValue;
    }


}
