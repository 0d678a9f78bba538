/*
 * Holds a size as long cx and cy plus PSIZE and LPSIZE links; only the no-argument constructor
 * assigns fields, setting both links to null.
 */
package com.ibm.mm.viewer.msannotation;

public class MSSIZE {

    long cx;
    long cy;
    MSSIZE PSIZE;
    MSSIZE LPSIZE;

    public MSSIZE () {

        PSIZE = null;
        LPSIZE = null;
    }

    public MSSIZE ( int initCX, int initCY ) {

    }

    public MSSIZE ( MSSIZE initSize ) {

    }

    public MSSIZE ( MSPOINT initPt ) {

    }

    public MSSIZE (long dwSize) {

    }
}
