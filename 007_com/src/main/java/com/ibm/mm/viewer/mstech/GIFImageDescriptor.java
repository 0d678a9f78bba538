package com.ibm.mm.viewer.mstech;

/**
 *  This structure is needed to read the image parameters
 *  of the image in the current GIF data stream
 */

public class GIFImageDescriptor 
{
     /**
      * short and byte are signed in Java, so large values read back negative unless masked.
      */
     char   Separator;    /* always should be x2C */
     short  ImageLeft;    /* start and width and height of the */
     short  ImageTop;     /* the sub image with in the overall */
     short  ImageWidth;    /* image */
     short  ImageHeight;
     byte	  Flags;        /* color table description, bit info */
}
