package Snow;

import java.awt.Font;
import java.io.Serializable;

/* Resolved resource font chain */
class PDF_FONT_CHAIN implements Serializable
{
   /**
    * Singly linked chain; a null next ends it.
    */
   PDF_FONT_CHAIN next;
   byte[] font_name;
   int nFontResourceOffset;
   int font_type;
   byte[] filename;
   byte[] fontres;
   Font font; /* Actual font to be used */
   /**
    * Skipped by serialization, so it is null after deserializing.
    */
   transient Canvas font_struct;
};
