package com.ibm.mm.viewer.mstech;

/**
 *
 *  This structures describes the mandatory information required to
 *  generate output image using the GIF data. It is always the first 
 *  data block in the GIF file. All the additional parameters to
 *  describe the data stream comes later in the GIF file as data blocks.
 */  

public class GIFScreenDescriptor 
{
     /**
      * short and byte are signed in Java, so a size above 32767 or a byte above 127 reads back
      * negative unless masked.
      */
     short ScreenWidth;   /* screen width and height of the physical */
     short ScreenHeight;  /* device on which the image is rendered */
     byte  PixelDepth;    /* size of the color table */
     byte  Background;    /* index of the background color in the color table */
     byte ColorMap;      /* 1 if there is a color table, 0 if none */
}
