/*
 * Reads annotation parts from input streams, keeps them in memory as a CMBPageAnnotation array
 * inside an AnnotationSet, lets the viewer add, remove, reorder and update entries in that array,
 * and writes the array back through the callbacks object. initialize must run first: it stores the
 * callbacks that are used to fetch parts after the first and by every save and remove call, and it
 * sets the static trace level and enable flag on MSTrace. loadAnnotationSet checks each part's
 * five-byte header with CheckValidModca, parses each valid part through MSModca into one shared
 * list, and records each part's download state so dropAnnotationSet can later wait for it and free
 * its buffer. The bEmptyStream flag and the docObj field belong to the engine, not to a set, so
 * they follow whichever load or save call ran last. A static initializer fills shared buffer pools
 * once per class load.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngine;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * A class that allows for the reading, updating, and creating of DL and V4 
 * annotations.
 */
public class CMBMSTechAnnotationEngine extends CMBAnnotationEngine
{
    /**
     * Set by initialize. Fetching parts after the first, and every save, update and remove of a
     * set, go through it, so those calls fail before initialize has run.
     */
    CMBAnnotationEngineCallbacks callbacks = null;  // Call back object
    /**
     * Stored by initialize; only TRACE_LEVEL is read from it, and only during initialize.
     */
    Properties properties = null;           // Engine properties
    boolean isInitialized = false;          // is the handler initialized
    /**
     * True after a set is loaded with no stream, or after saveAnnotationSet removes a set's part.
     * While it is true, saveAnnotationSet and updateAnnotationSet add a new part instead of
     * updating one. It is held by the engine, so it reflects whichever set was handled last.
     */
    boolean bEmptyStream = false;

    /**
     * Filled by getSupportedAnnotations in the order of the Ann_ codes, each class at its code
     * minus one: Arrow at 0 for code 1, Text at 8 for code 9.
     */
    Class[] cls = new Class[9];

    // Object that contains all the annotation information
    CMBPageAnnotation[]        m_PageAnnotations = null;
    /**
     * Replaced by each loadAnnotationSet call; the other methods work on the set object passed to
     * them.
     */
    AnnotationSet             docObj = null;

    // Annotation types
    final int Ann_Arrow = 1;
    /**
     * Type codes from Ann_Arrow = 1 to Ann_Text = 9, compared with getType() in
     * getCopiedAnnotation. They are final ints with constant initializers, so Java accepts them as
     * case labels.
     */
    final int Ann_Circle = 2;
    final int Ann_Highlight = 3;
    final int Ann_Line = 4;
    final int Ann_Note = 5;
    final int Ann_Pen = 6;
    final int Ann_Rect = 7;
    final int Ann_Stamp = 8;
    final int Ann_Text = 9;


    // Inserts an annotation into the set, keeping the set ordered by page number
    public void addAnnotation( Object   annotationSet, CMBPageAnnotation  annotationAdded, int pageNumber ) throws CMBAnnotationEngineException
    {
        // annotationSet must be an AnnotationSet whose pageAnn is not null; a wrong type or a null
        // array raises an exception that is rethrown as CMBAnnotationEngineException. The
        // pageNumber argument is not read; the position comes from
        // annotationAdded.getPageNumber().
        try
        {
            MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::addAnnotation()");

            AnnotationSet docObj1 = (AnnotationSet)annotationSet;
            CMBPageAnnotation[] oldAnnot;
            CMBPageAnnotation[] newAnnot;
            oldAnnot = docObj1.pageAnn;

            newAnnot = new CMBPageAnnotation[oldAnnot.length + 1];
            // tempcnt is the write position in newAnnot and i the read position in oldAnnot; they
            // differ by one only after the new entry is placed.
            int tempcnt = 0;
            int i = 0;

            // Rearranging the annotations according to the page number
            while ((i < oldAnnot.length) && (oldAnnot[i].getPageNumber() < annotationAdded.getPageNumber()))
            {
                newAnnot[tempcnt] = oldAnnot[i];
                i++;
                tempcnt++;
            }

            if (MSTrace.nTraceLevel == 2)
            {
                MSTrace.fireTrace("newPageAnnotation->" + annotationAdded.toString());
                MSTrace.fireTrace("newPageAnnotation Added at page ->" + annotationAdded.getPageNumber());
            }

            // The new entry goes after every entry on an earlier page and before the first entry
            // on the same or a later page. For pages [1, 3, 3, 5] and a new page-3 entry, the
            // first loop stops at i = 1 and the result is [1, new 3, 3, 3, 5].
            newAnnot[tempcnt++] = annotationAdded;

            // Copies the remaining entries unchanged, so every slot of newAnnot, old length plus
            // one, is filled.
            while (i < oldAnnot.length)
                newAnnot[tempcnt++] = oldAnnot[i++];

            // The set's array is replaced, not grown in place, so a caller still holding the array
            // from an earlier getAnnotations call sees the old contents.
            docObj1.pageAnn = newAnnot;
        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        // Reached only on success; the catch path leaves without this trace.
        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::addAnnotation()");
    }


    /**
     * Returns true if the annotation handler can load annotations from a 
     * particular annotation format.
     *
     * @param format The annotation format.
     *
     * @return True if the annotation handler can load annotations from the 
     * format passed in as the argument.
     */
    public boolean canLoadAnnotationFormat( String format )
    {
        // The argument is upper-cased first, so case does not matter. "DL" and "V4" must match
        // exactly, while any string ending in MODCAP, IP/390 or IP also matches, for example
        // "afp-modcap". A null format throws NullPointerException, which is not caught here.
        boolean retVal = true;

        if( format.toUpperCase().equals("DL") ||
            format.toUpperCase().equals("V4") ||
            format.toUpperCase().endsWith("MODCAP") ||
            format.toUpperCase().endsWith("IP/390") ||
            format.toUpperCase().endsWith("IP")     )
        { 
            retVal = true;
        }
        else
        {
            retVal = false;
        }

        return retVal;
        
    }


    /**
     * Returns true if the annotation handler can save annotations to a 
     * particular annotation format.
     *
     * @param docFormat Not used.
     * @param format The annotation format.
     *
     * @return True if the annotation set can save annotations to 
     * the format passed in as the argument.
     */
    public boolean canSaveAnnotationFormat(String docFormat, String format )
    {
        // Accepts exactly the same formats as canLoadAnnotationFormat, so every format this engine
        // reads is also reported as writable; docFormat plays no part.
        if( format.toUpperCase().equals("DL") ||
            format.toUpperCase().equals("V4") ||
            format.toUpperCase().endsWith("MODCAP") ||
            format.toUpperCase().endsWith("IP/390") ||
            format.toUpperCase().endsWith("IP")     )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Returns true if the annotation set can save annotations.
     *
     * @return Always true.
     */
    public boolean canWrite()
    {
        return true;
    }


    /**
     * Drops an annotation set.
     *
     * @param annotationSet The annotation set.
     */
    public void dropAnnotationSet(Object annotationSet)
    {
        int i;
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::dropAnnotationSet()");

        // Every exception in the release loop, including a wrong set type, is swallowed, so this
        // method never reports failure.
        try
        {

            AnnotationSet docObj1 = (AnnotationSet)annotationSet;
            FileDownLoad fd = null;

            // fileDownLoad holds entries only for parts that passed CheckValidModca. A null entry
            // is skipped, and later parts are still released.
            for (i = 0; i < docObj1.nNumParts; i++)
            {
                fd = docObj1.fileDownLoad[i];
                if (fd == null)
                    continue;

                // bPacketsFreed is not set anywhere in this method. After bToTerminate is raised,
                // the loop polls every 300 ms until the flag turns true, so this call blocks for
                // as long as that takes.
                if(!fd.bPacketsFreed)        //Packets not Freed
                {
                    fd.bToTerminate = true;

                    try
                    {
                        // An interrupt or other exception ends the wait for this part only; the
                        // code then goes on to free the part's buffer and to the next part.
                        while(!fd.bPacketsFreed)
                        {
                            Thread.sleep(300);
                        }
                    }
                    catch(Exception ex) {}
                }

                // The buffer is freed only after the wait above has ended.
                if(fd.memFileIndex != null)
                {
                    MemManage.FreeMemBuffer(fd.memFileIndex);
                }
            }

        }
        catch(Exception ex) {}

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::dropAnnotationSet()");
        return;
    }


    /**
     * Returns the current set of annotations.
     * @param annotationSet The annotation set.
     *
     * @return The current set of annotations.
     */
    public CMBPageAnnotation[] getAnnotations(Object annotationSet) throws CMBAnnotationEngineException
    {
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::getAnnotations()");
        // The cast sits outside the try, so a wrong set type escapes as ClassCastException rather
        // than CMBAnnotationEngineException.
        AnnotationSet docObj1 = (AnnotationSet)annotationSet;

        try
        {

            // A null array is replaced by an empty one stored on the set, so later calls such as
            // addAnnotation find an array. This path returns early and skips the exit trace.
            if(docObj1.pageAnn == null)
            {
                docObj1.pageAnn = new CMBPageAnnotation[0];
                return docObj1.pageAnn;
            }
        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::getAnnotations()");
        if (MSTrace.nTraceLevel == 2)
        {
            if (docObj1.pageAnn != null)
            {
                int temp;
                for (temp = 0; temp < docObj1.pageAnn.length; temp++)
                MSTrace.fireTrace("getAnnotation ->" + docObj1.pageAnn[temp].toString());
            }
        }
        // Returns the set's own array, so changes a caller makes to its slots change the set.
        return docObj1.pageAnn;
    }



    /**
     * Returns true if the user has appropriate privileges to add/remove annotations
     *
     * @param annotationSet The annotation set.
     * @param pageNumber The page number the annotation is being updated on.  
     *
     * @return Always true.
      */
    public boolean getPrivilege(Object annotationSet, int pageNumber ) throws CMBAnnotationEngineException
    {
        // No check is made; every page of every set is reported as editable.
        return true;
    }


    /**
     * Returns a listing of annotation types supported. 
     *
     * @return the annotations supported by this handler.
     */
    public Class[] getSupportedAnnotations()
    {
        // Refills the shared cls field on every call and returns that same array, so a caller who
        // changes it alters what later callers see until the next call overwrites the slots.
        try 
        {
	    cls[0] = Class.forName( "com.ibm.mm.viewer.annotation.CMBArrowAnnotation" );
	    cls[1] = Class.forName( "com.ibm.mm.viewer.annotation.CMBCircleAnnotation" );
	    cls[2] = Class.forName( "com.ibm.mm.viewer.annotation.CMBHighlightAnnotation" );
	    cls[3] = Class.forName( "com.ibm.mm.viewer.annotation.CMBLineAnnotation" );
	    cls[4] = Class.forName( "com.ibm.mm.viewer.annotation.CMBNoteAnnotation" );
	    cls[5] = Class.forName( "com.ibm.mm.viewer.annotation.CMBPenAnnotation" );
	    cls[6] = Class.forName( "com.ibm.mm.viewer.annotation.CMBRectAnnotation" );
	    cls[7] = Class.forName( "com.ibm.mm.viewer.annotation.CMBStampAnnotation" );
	    cls[8] = Class.forName( "com.ibm.mm.viewer.annotation.CMBTextAnnotation" );
        } catch( Exception e ) { }

        // If any Class.forName call fails, the lookups after it are skipped, those slots keep null
        // or values from an earlier call, and the array is still returned.
        return cls;
    }

        
    /**
     * Initializes the annotation handler.  Sets its call back
     * object and the trace settings.
     *
     * @param callbacks The CMBAnnotationEngineCallbacks
     *                         instance.
     * @param properties The property set.
     */
    public void initialize( CMBAnnotationEngineCallbacks callbacks, Properties properties )
    {
        // properties must not be null, and callbacks must not be null either, since traceEnabled
        // is called on it.
        String traceLevel;

        // This tracks the callback object so we can call 
        // back when we are done
        this.callbacks = callbacks;

        // Set the callback object for tracing
        MSTrace.callbacks = callbacks;

        // This stores the properties.
        this.properties = properties;

        // Check to see if TRACE_LEVEL is turned on
        // If level > 3, then just ignore, and nTraceLevel = 0
        traceLevel = properties.getProperty( "TRACE_LEVEL" );

        // MSTrace.nTraceLevel is static and changes only when TRACE_LEVEL is present, so without
        // the property the level left by an earlier initialize call stays in effect. A non-numeric
        // value throws NumberFormatException out of this method; a negative value is stored
        // unchanged.
        int nTraceLevel = 0;
        if (traceLevel != null)
        { 
	    nTraceLevel = Integer.parseInt( traceLevel );
	    if(nTraceLevel > 3) {
                nTraceLevel = 0;
            }
	    MSTrace.nTraceLevel = nTraceLevel;
        }

        // Initialize the Trace flag
        MSTrace.bTraceEnabled = callbacks.traceEnabled();
        // Tracing needs both the callbacks' consent and a nonzero level. With TRACE_LEVEL 2 and
        // traceEnabled true, tracing is on and the detail traces guarded by level 2 elsewhere also
        // fire.
        if (MSTrace.nTraceLevel == 0) {
            MSTrace.bTraceEnabled = false;
        }

        MSTrace.fireTrace("TraceLevel: " + MSTrace.nTraceLevel);
        MSTrace.fireTrace("CLASS: CMBMSTechAnnotationEngine::initalized()");

    }


    // Checks for the validity of the Modca Stream
    public boolean CheckValidModca(InputStream fis, byte[] buf)
    {
        // buf must hold at least five bytes. On return it holds the bytes consumed from fis, and
        // loadAnnotationSet passes it to MSModca together with the stream, which is by then five
        // bytes further on.
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::CheckValidModca()");
        try
        {
            // nPos counts the header bytes read so far and nIndex1 is where the next read lands.
            // Both start at 1 because the first byte is read on its own to detect an empty stream.
            int nPos = 1;
            int n1 = fis.read();
            int nIndex = 0;
            int nIndex1 = 1;

            if(n1==-1)
            {
                MSTrace.fireTrace("CMBMSTechAnnotationEngine::File size is zero and it is returning.....");
                return false;
            }

            buf[nIndex++] = (byte)n1;

 //---read the rest of the header and check the magic number in the stream.
             while(nPos < 5)
             {
                 // read may return fewer bytes than asked for, so the loop repeats until five
                 // bytes are in buf, each time asking only for the bytes still missing.
                 nPos += fis.read(buf, nIndex1, 5 - nPos);
                 nIndex1 = nPos;
             }

             // Bytes 2 to 4 form a 24-bit big-endian number; bytes 0 and 1 are not checked. The &
             // 0xff masks stop sign extension, because a byte of 0xD3 is -45 in Java and would
             // otherwise set the high bits. Bytes 0xD3, 0xA8, 0xA8 give (0xD3 << 16) | (0xA8 << 8)
             // | 0xA8 = 0xd3a8a8, which passes.
             int nCheckModca = (buf[2] & 0xff) << 16 | (buf[3] & 0xff) << 8 | (buf[4] & 0xff);

             if(nCheckModca == 0xd3a8a8)
             {
                 if (MSTrace.nTraceLevel == 2)
                 {
                     MSTrace.fireTrace("nCheckModca->" + nCheckModca);
                 }
                 MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca(): true");
                 return true;
             }
             else
             {
                 if (MSTrace.nTraceLevel == 2)
                 {
                     MSTrace.fireTrace("nCheckModca->" + nCheckModca);
                 }
                 MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca() : false");
                 return false;
             }
        }
        catch(Exception ex)
        {
            // Any exception while reading the header, including a buf shorter than five bytes, is
            // reported as an invalid header.
            MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca() : false");
            return false;
        }
     }


    /**
     * Loads an annotation set from an InputStream.  
     *
     * @param annStream The InputStream where the annotations are loaded from.
     * @param format Not used.
     * @param nResolution The resolution in DPI at this viewer application.
     * @param nNumParts Number of annotation parts.
     * @param nAnnotNum A number assigned to the current annotation part
     *
     * @return The current set of annotations.
     */

    public Object loadAnnotationSet( InputStream annStream, String format, int nResolution, int nNumParts, 
                                     int nAnnotNum ) throws CMBAnnotationEngineException
    {
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::LoadAnnotationSet()");
        InputStream fis;
        Vector <Object> vPage = new Vector<Object>(); 
        int nTotalPage = 0;
        byte[] buf = null;
	int nOffset = 0;

        try
        {
            // The new set also becomes the engine's docObj field, replacing the set from any
            // earlier load.
            docObj = new AnnotationSet();

            // Every per-part array is sized to nNumParts before the null check, so even an empty
            // set has them and dropAnnotationSet can walk nNumParts entries. A negative count
            // throws NegativeArraySizeException, which is rethrown as
            // CMBAnnotationEngineException.
            docObj.AnnObjects = new Object[nNumParts];

            docObj.AnnPartStreams = new InputStream[nNumParts];

            docObj.nNumParts = nNumParts;
            docObj.nAnnotationNumber = nAnnotNum;
            docObj.nResolution = nResolution;

            int i = 0;

            docObj.nTotPagesInFiles = new int[nNumParts];
            docObj.fileDownLoad = new FileDownLoad[nNumParts];

            // With no stream the set starts empty, and bEmptyStream tells the next
            // saveAnnotationSet or updateAnnotationSet to add a new part instead of updating one.
            if(annStream == null) {
                docObj.pageAnn = new CMBPageAnnotation[0];
                bEmptyStream = true;
                return docObj;
            }

            bEmptyStream = false;
            buf = new byte[5];

            for (i = 0; i < nNumParts; i++)
            {
                // Part 0 is the stream passed in; parts 1 and up are fetched through callbacks, so
                // initialize must have run before a set with more than one part is loaded.
                if(i == 0)
                    fis = annStream;
                else
                {
                    if (MSTrace.nTraceLevel == 2)
                    {
                        MSTrace.fireTrace("callbacks is called");
                    }
                    fis = callbacks.getAnnotationPart(docObj, i);
                }
                docObj.nTotPagesInFiles[i] = nTotalPage;

                // A part whose header fails the check is skipped and leaves null in AnnObjects,
                // AnnPartStreams and fileDownLoad at its index. buf is reused for every part,
                // since CheckValidModca overwrites its first five bytes.
                if(CheckValidModca(fis, buf))
                {
                    docObj.AnnObjects[i] = null;
                    docObj.AnnObjects[i] = new MSModca(fis, buf);

                    // The stream is kept on the set after parsing; this method does not close it.
                    docObj.AnnPartStreams[i] = fis;

                    MSModca modcaObj = (MSModca)docObj.AnnObjects[i];
                    docObj.fileDownLoad[i] = modcaObj.fileDownLoad;
                    modcaObj.LoadFile(0, 0);

                    // nMaxPage is overwritten by each valid part, so after the loop it holds the
                    // value of the last valid part.
                    docObj.nMaxPage = modcaObj.m_nMaxPage;
                    // All parts append to the one vPage list, so the result lists part 0's
                    // annotations first, then part 1's, and so on.
                    modcaObj.AddAnnotations(nResolution, nOffset, vPage);
                }
            }

            // If no part was valid or none held annotations, pageAnn becomes an empty array rather
            // than null.
            if (vPage.size() > 0)
            {
                docObj.pageAnn = new CMBPageAnnotation[vPage.size()];
                for (i = 0; i < vPage.size(); i++)
                {
                    docObj.pageAnn[i] = (CMBPageAnnotation) vPage.elementAt(i);

                    if (MSTrace.nTraceLevel == 2)
                    {
                        MSTrace.fireTrace("LoadedAnnotation ->" + docObj.pageAnn[i].toString());
                    }
                }
            }
            else
            {
                docObj.pageAnn = new CMBPageAnnotation[0];
            }

        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::LoadAnnotationSet()");
        return docObj;

    }

        
    /**
     * Removes a single annotation.
     *
     * @param annotationSet The annotation set.
     * @param pageAnnIndToRem The CMBPageAnnotation to remove.
     */
    public void removeAnnotation( Object annotationSet, CMBPageAnnotation pageAnnIndToRem ) 
                                          throws CMBAnnotationEngineException 
    {
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::removeAnnotation()");

        // Count is the write position in newAnnot.
        int Count = 0;
        CMBPageAnnotation[] newAnnot = null;
        CMBPageAnnotation[] oldAnnot = null;

        try
        {
            AnnotationSet docObjTemp = (AnnotationSet)annotationSet;
            oldAnnot = docObjTemp.pageAnn;
            // The new array is one shorter, so pageAnnIndToRem must be in the set, matched by
            // equals. If it is absent, the copy of the last entry runs past the end and the
            // exception is rethrown as CMBAnnotationEngineException with pageAnn unchanged. An
            // empty set fails at once with NegativeArraySizeException.
            newAnnot = new CMBPageAnnotation[oldAnnot.length-1];

            for (int i = 0; i < oldAnnot.length; i++)
            {
                if(!(oldAnnot[i].equals(pageAnnIndToRem)))
                    newAnnot[Count++] = oldAnnot[i];
            }

            docObjTemp.pageAnn = newAnnot;
        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        if (MSTrace.nTraceLevel == 2)
        {
            MSTrace.fireTrace("PageAnnotation ->" + pageAnnIndToRem.toString());
            MSTrace.fireTrace("PageAnnotation Removed");
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::removeAnnotation()");
    }



    /**
     * Removes an annotation set.
     *
     * @param annotationSet The annotation set.
     */
    public void removeAnnotationSet( Object annotationSet ) throws CMBAnnotationEngineException
    {
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::removeAnnotationSet()");

        try
        {
            AnnotationSet docObjTemp = (AnnotationSet)annotationSet;

            // Only the stored part is removed, through callbacks; the set's pageAnn and the
            // engine's bEmptyStream stay as they were.
            callbacks.removeAnnotationPart( annotationSet, docObjTemp.nAnnotationNumber );

        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::removeAnnotationSet()");
    }


    /**
     * Moves an annotation to a new position in the annotation set.
     * @param annotationSet The annotation set.
     * @param annotationNeedsReorder The annotation to reorder.
     * @param shiftIndex The new index of the annotation.
     */
    public void reorderAnnotation( Object           annotationSet,
                                   CMBPageAnnotation        annotationNeedsReorder,
                                   int              shiftIndex )
                     throws CMBAnnotationEngineException
    {

        CMBPageAnnotation[] tempOldAnnot = null;
        CMBPageAnnotation[] tempNewAnnot;

        int i , currentIndex = 0;
        int tempLength;

        try
        {
            MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::reorderAnnotation()");

            AnnotationSet tempDocObj = (AnnotationSet)annotationSet;

            tempOldAnnot = tempDocObj.pageAnn;
            // In each branch below, three loops write to separate slots of a fresh array of the
            // same length, and the moved entry fills the one slot left, at shiftIndex. shiftIndex
            // must lie within the array, or a store throws and the set keeps its old order.
            tempNewAnnot = new CMBPageAnnotation[tempOldAnnot.length];
            tempLength = tempOldAnnot.length;

            for (i = 0; i < tempLength; i++)
            {
                if(tempOldAnnot[i].equals(annotationNeedsReorder))
                {
                    currentIndex = i;
                    break;
                }
            }

            // Moving toward the front: the entries from shiftIndex up to the old position shift
            // one place back. For [A, B, C, D] with D at 3 and shiftIndex 1, the loops give new[2]
            // = B, new[3] = C, new[0] = A, then new[1] = D, so the result is [A, D, B, C].
            if (currentIndex > shiftIndex)
            {
                for (i = currentIndex + 1; i < tempLength; i++) 
                {
                     tempNewAnnot[i] = tempOldAnnot[i];
                }

                for( i = shiftIndex; i < currentIndex; i++)
                {
                        tempNewAnnot[i+1] = tempOldAnnot[i];
                }

                for( i = 0; i < shiftIndex; i++)
                {
                    tempNewAnnot[i] = tempOldAnnot[i];
                }

                tempNewAnnot[shiftIndex] = annotationNeedsReorder;
            }
            else
            {
                // Moving toward the end, or staying put when the two indexes are equal: the
                // entries after the old position, up to shiftIndex, shift one place forward. For
                // [A, B, C, D] with A at 0 and shiftIndex 2, new[3] = D, new[0] = B, new[1] = C,
                // then new[2] = A, giving [B, C, A, D].
                for (i = 0; i < currentIndex; i++)
                {
                            tempNewAnnot[i] = tempOldAnnot[i];
                }

                for( i = shiftIndex + 1; i < tempLength; i++)
                {
                            tempNewAnnot[i] = tempOldAnnot[i];
                }

                for( i = currentIndex; i < shiftIndex; i++)
                {
                            tempNewAnnot[i] = tempOldAnnot[i+1];
                }

                tempNewAnnot[shiftIndex] = annotationNeedsReorder;

            }

            ((AnnotationSet)annotationSet).pageAnn = tempNewAnnot;
        }

        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        if (MSTrace.nTraceLevel == 2)
        {
            for (i = 0; i < tempLength; i++) {
                MSTrace.fireTrace((tempNewAnnot[i]).toString());
            }
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::reorderAnnotation()");

    }

    /**
     * Saves the annotation set.
     *
     * @param annotationSet The annotation set.
     * @param annotationsToSave The annotations to save.
     */
    public void saveAnnotationSet( Object annotationSet, CMBPageAnnotation[] annotationsToSave ) 
                                     throws CMBAnnotationEngineException
    {
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::saveAnnotationSet()");

        MSAnnotationSave msanno = null;

        try
        {
            AnnotationSet docObjTemp = (AnnotationSet)annotationSet;

            // First case: the set was loaded without a stream and there is something to save.
            // annotationsToSave becomes the set's list and is serialized at the set's resolution
            // as a new part through addAnnotationPart.
            if (bEmptyStream && !(annotationsToSave.length == 0))
            {
                // The flag is cleared before writing, so a failure in SaveAnnotations or
                // addAnnotationPart still leaves it false.
                bEmptyStream = false;
                docObjTemp.pageAnn = annotationsToSave;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                msanno = new MSAnnotationSave();
                msanno.SaveAnnotations(annotationsToSave, baos, docObjTemp.nResolution);
                callbacks.addAnnotationPart( annotationSet, baos.toByteArray() );
            }

            else if (!(docObjTemp.pageAnn.length == 0))
            {
                // Otherwise a nonempty set is written from its own pageAnn, not from
                // annotationsToSave, and replaces the part numbered nAnnotationNumber.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                msanno = new MSAnnotationSave();
                msanno.SaveAnnotations(docObjTemp.pageAnn, baos, docObjTemp.nResolution);
                callbacks.updateAnnotationPart( annotationSet, baos.toByteArray(), docObjTemp.nAnnotationNumber );
            }

            else if( !(bEmptyStream) && (annotationsToSave.length == 0) )
            {
                // A set with a stored part and nothing left to save loses that part and counts as
                // empty again, so a later save adds a fresh part. Any combination not matched by
                // the three cases writes nothing.
                bEmptyStream = true;
                callbacks.removeAnnotationPart( annotationSet, docObjTemp.nAnnotationNumber );

            }

        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::saveAnnotationSet()");

    }
        
    /**
     * Terminates the annotation handler.
     */
    public void terminate()
    {
    }

        
    /**
     * Updates a single annotation.
     *
     * @param annotationSet The annotation set.
     * @param annotationNeedsUpdate The annotation to update.
     * @param index The index into the annotation to update.
     */
    public void updateAnnotation( Object annotationSet, CMBPageAnnotation annotationNeedsUpdate, int index )
                                         throws CMBAnnotationEngineException
    {

        CMBPageAnnotation[] updatePageAnn = null;
        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::updateAnnotation()");


        try
        {
            AnnotationSet templDocObj1 = (AnnotationSet)annotationSet;

            // The entry is replaced in the set's existing array, which is then assigned back to
            // the set. No reordering by page number takes place, and an index out of range is
            // rethrown as CMBAnnotationEngineException.
            updatePageAnn = templDocObj1.pageAnn;
            updatePageAnn[index] = annotationNeedsUpdate;

            templDocObj1.pageAnn = updatePageAnn;
        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::updateAnnotation()");
    }


    /**
     * Updates an annotation set.
     *
     * @param annotationSet The annotation set.
     * @param annotationNeedsUpdate the annotations.
     * @param index The index into the annotation set to update.
     */
    public void updateAnnotationSet( Object annotationSet, CMBPageAnnotation[] annotationNeedsUpdate, int index )
                                            throws CMBAnnotationEngineException
    {

        MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::updateAnnotationSet()");
        MSAnnotationSave msanno = null;

        try
        {
            AnnotationSet templDocObj = (AnnotationSet)annotationSet;

            // The same engine-wide bEmptyStream flag as in saveAnnotationSet decides between
            // adding a new part and rewriting an existing one.
            if (bEmptyStream)
            {
                 bEmptyStream = false;
                 templDocObj.pageAnn = annotationNeedsUpdate;
                 ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 msanno = new MSAnnotationSave();
                 msanno.SaveAnnotations(annotationNeedsUpdate, baos, templDocObj.nResolution);
                 callbacks.addAnnotationPart( annotationSet, baos.toByteArray() );
            }
            else
            {
                // In this branch the part replaced is the one at the caller's index, not the set's
                // nAnnotationNumber, and the set's pageAnn is left as it is; only
                // annotationNeedsUpdate is written.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                msanno = new MSAnnotationSave();
                msanno.SaveAnnotations(annotationNeedsUpdate, baos, templDocObj.nResolution);
                callbacks.updateAnnotationPart( annotationSet, baos.toByteArray(), index );
            }
        }
        catch(Exception ex)
        {
            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }

        MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::updateAnnotationSet()");

    }





    /**
      * Creates a copy of an annotation.
      *
      * @param orig the annotation to copy
      *
      **/
    private CMBPageAnnotation getCopiedAnnotation(CMBPageAnnotation orig)
    {
        // Builds a new annotation of the same class as orig, chosen by orig.getType(), then copies
        // the display settings common to all types.
        CMBPageAnnotation annotation = null;

        // Copy of the drawing rectangle
        Rectangle rect = new Rectangle();
        // The rectangle is copied field by field, so the copy does not share orig's Rectangle
        // object.
        Rectangle rt = orig.getDrawRect();

        rect.x = rt.x;
        rect.y = rt.y;
        rect.width = rt.width;
        rect.height = rt.height;

        // For different annotations we need to check
        switch (orig.getType())
        {
        // The codes are the Ann_ constants. A code outside 1 to 9 matches no case, so annotation
        // stays null and the first setter below throws NullPointerException.
        case Ann_Arrow:
            annotation = (CMBArrowAnnotation)new CMBArrowAnnotation(
                    rect,orig.getPageNumber());
            break;

        case Ann_Circle:
            annotation = (CMBCircleAnnotation)new CMBCircleAnnotation(
                            rect,orig.getPageNumber());
            break;

        case Ann_Rect:
            annotation = (CMBRectAnnotation)new CMBRectAnnotation(
                            rect,orig.getPageNumber());
            break;

        case Ann_Highlight:
            annotation = (CMBHighlightAnnotation)new CMBHighlightAnnotation(
                            rect,orig.getPageNumber());
            break;

        // Text and note annotations are cast to their own classes so that their text can be
        // carried over; orig must really be of that class or the cast throws ClassCastException.
        case Ann_Text:
            annotation = (CMBTextAnnotation)new CMBTextAnnotation(
                            rect,
                            ((CMBTextAnnotation) orig).getTextLine(),
                             orig.getPageNumber());
            break;

        case Ann_Line:
            annotation = (CMBLineAnnotation)new CMBLineAnnotation(
                            rect,orig.getPageNumber());
            break;

        case Ann_Note:
            annotation = (CMBNoteAnnotation)new CMBNoteAnnotation(
                            rect,
                            ((CMBNoteAnnotation)orig).getText(),orig.getPageNumber());
            break;


        case Ann_Pen:


            // Pen annotations are rebuilt from their strokes and take no rectangle.
            annotation = (CMBPenAnnotation)new CMBPenAnnotation(((CMBPenAnnotation)orig).getPenStrokes(),
                                                                  orig.getPageNumber());
            break;


        case Ann_Stamp:

            annotation = (CMBStampAnnotation)new CMBStampAnnotation(rect,
                              orig.getPageNumber());
            break;
        }

        //Call the setters for the orig
        //These are in all annotations
        annotation.setBorderColor(orig.getBorderColor());
        // These setters run for every type after construction, so the copy's shared settings match
        // orig whatever the constructors chose; setPageNumber repeats the number already passed to
        // the constructor.
        annotation.setBorderWidth(orig.getBorderWidth());
        annotation.setCanHide(orig.canHide());
        annotation.setCanShow(orig.canShow());
        annotation.setCanUpdate(orig.canUpdate());
        annotation.setCurrentIndex(orig.getCurrentIndex());
        annotation.setFillColor(orig.getFillColor());
        annotation.setFont(orig.getFont());
        annotation.setPageNumber(orig.getPageNumber());
        annotation.setRotateWithImage(orig.getRotateWithImage());
        annotation.setTransparent(orig.getTransparent());
        annotation.setVisibleWhileDragging(orig.getVisibleWhileDragging());
        annotation.showHandles(orig.handlesShowing());

        return annotation;
    }

   // Allocate the shared memory buffer pools and character store
   static
   {
       // Runs once, when the class is loaded, so every engine instance shares these pools. Each
       // holder gets 100 slots, of FloatMemBuffer for floatAA and of MemBuffer for the rest, plus
       // a parallel IsUsed array whose entries start false.
       A1.Membuffer = new MemBuffer[100];
       A1.IsUsed = new boolean[100];
       B1.Membuffer = new MemBuffer[100];
       B1.IsUsed = new boolean[100];
       C1.Membuffer = new MemBuffer[100];
       C1.IsUsed = new boolean[100];
       D1.Membuffer = new MemBuffer[100];
       D1.IsUsed = new boolean[100];
       E1.Membuffer = new MemBuffer[100];
       E1.IsUsed = new boolean[100];
       AA.Membuffer = new MemBuffer[100];
       AA.IsUsed = new boolean[100];
       floatAA.Membuffer = new FloatMemBuffer[100];
       floatAA.IsUsed = new boolean[100];
       BB.Membuffer = new MemBuffer[100];
       BB.IsUsed = new boolean[100];
       CC.Membuffer = new MemBuffer[100];
       CC.IsUsed = new boolean[100];
       DD.Membuffer = new MemBuffer[100];
       DD.IsUsed = new boolean[100];
       EE.Membuffer = new MemBuffer[100];
       EE.IsUsed = new boolean[100];
       FF.Membuffer = new MemBuffer[100];
       FF.IsUsed = new boolean[100];
       GG.Membuffer = new MemBuffer[100];
       GG.IsUsed = new boolean[100];
       HH.Membuffer = new MemBuffer[100];
       HH.IsUsed = new boolean[100];
       II.Membuffer = new MemBuffer[100];
       II.IsUsed = new boolean[100];
       JJ.Membuffer = new MemBuffer[100];
       JJ.IsUsed = new boolean[100];

       // Every pool slot gets a fresh buffer, so no slot is null, and the same index also fills
       // charstore entries 0 to 99.
       for (int i = 0; i < 100; i++)
       {
           A1.Membuffer[i] = new MemBuffer();
           B1.Membuffer[i] = new MemBuffer();
           C1.Membuffer[i] = new MemBuffer();
           D1.Membuffer[i] = new MemBuffer();
           E1.Membuffer[i] = new MemBuffer();

           AA.Membuffer[i] = new MemBuffer();
           BB.Membuffer[i] = new MemBuffer();
           CC.Membuffer[i] = new MemBuffer();
           DD.Membuffer[i] = new MemBuffer();
           EE.Membuffer[i] = new MemBuffer();
           FF.Membuffer[i] = new MemBuffer();
           GG.Membuffer[i] = new MemBuffer();
           HH.Membuffer[i] = new MemBuffer();
           II.Membuffer[i] = new MemBuffer();
           JJ.Membuffer[i] = new MemBuffer();

           floatAA.Membuffer[i] = new FloatMemBuffer();
           CharStore.charstore[i] = new chars();
       }

       // charstore is filled up to index 1023, so it must already exist with at least 1024
       // elements when this block runs; otherwise class initialization fails with
       // ExceptionInInitializerError.
       for (int i = 100; i < 1024; i++)
       {
           CharStore.charstore[i] = new chars();
       }
   }
}
