package Snow;

import java.awt.color.ICC_ColorSpace;
import java.io.Serializable;

/*
** Defines structure of Resource Color Space Descriptor
*/
public class PDF_COLORSPACE implements Serializable
{
   /**
    * Serializable, so every non-transient field's type must also be serializable for writeObject
    * to succeed.
    */
   int type;				   /* Color/Base/Map/Indexed etc */
   int bitsPerComponent;                   /* Number of bits per component */
   byte[] data;			           /* Any misc data */
   int size;				   /* Size of color Space array */
   PdfPalette palette;                     /* Palette data */
   int number;
   double[] whitePoint;			   /* White Point */
   double[] blackPoint;			   /* Black Point */
   int[] indexes;		           /* Vector of Color Space indexes */
   byte[] lookup;			   /* Color lookup table */
   /**
    * Refers to another descriptor by its number, not by object reference.
    */
   int alternate;			   /* Alternate colorSpace Descriptor Number */
   double[] range;			   /* Lab Range */
   double[] matrix;			   /* CalRGB Matrix */
   PostScriptFunction function;		   /* Post Script Integer Function */
   int channels;
   ICC_ColorSpace iccSpace;		   /* ICC Color Space */
};
