/*
 * Holds one annotation set's page and part counts, part streams and objects, per-file page totals,
 * downloads and page annotations, resolution and maximum page.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.io.InputStream;

public class AnnotationSet {
    int nAllTotPages = 0;
    int nNumParts = 0;
    InputStream[] AnnPartStreams = null;
    Object[] AnnObjects = null;
    int[] nTotPagesInFiles = null;
    FileDownLoad[] fileDownLoad = null;
    CMBPageAnnotation[] pageAnn = null;
    int nAnnotationNumber = 0;
    int nResolution = 0;
    int nMaxPage = 0;

    /**
     * The page total and part count start at one rather than zero.
     */
    public AnnotationSet() {
        this.nAllTotPages = 1;
        this.nNumParts = 1;
    }
}
