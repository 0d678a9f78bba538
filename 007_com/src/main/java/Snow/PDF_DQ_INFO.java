package Snow;

import java.io.Serializable;

/*
** Defines structure of Data Quality Info
*/
class PDF_DQ_INFO implements Serializable
{
   /**
    * All three fields are serialized. pstring holds raw bytes, not a String.
    */
   double aw;
   double ac;
   byte[] pstring;
};
