package com.ibm.mm.viewer3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Converts a document for display.  This implementation runs external programs
 * to do the document conversion.
 *
 * <ul>
 * <li>tiffcnt - Identifies the number of pages in a TIFF file.</li>
 * <li>tif2jpg - Converts a page of a TIFF file to JPEG format.</li>
 * </ul>
 *
 * When a page is converted, the source document is passed to tif2jpg, which
 * writes the converted page to the target file.
 *
 * <code>PixConverter</code> is not threadsafe.
 * You should not use a single <code>PixConverter</code> instance to
 * convert multiple documents simultaneously. Each thread that converts 
 * documents should contain its own <code>PixConverter</code> instance.
 *
 */
public class PixConverter implements DocumentConverter {
   private static final String COPYRIGHT = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright Examplesoft Corp. 1994, 1999.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

   /* consumes the output of a process */
   class StreamConsumer implements Runnable {
      /**
       * Drains one stream of a child process on its own thread. An unread pipe can fill and block
       * the child, so lines are read to end of stream even when they are not logged.
       */
      private InputStream fStream;

      public StreamConsumer(InputStream  stream) {
         fStream = stream;
      }

      public void run() {
        BufferedReader bf = new BufferedReader(new InputStreamReader(fStream));
        String strLine = null;
        boolean dbgTrace = false;

        // Lines are traced only above debug level 1, the same threshold as ViewerUtil.logTrace.
        if(ViewerUtil.getDebugLevel()>1)
           dbgTrace = true;

        try {
     	  while ((strLine = bf.readLine()) != null)  {
	    if(dbgTrace)
                ViewerUtil.logTrace(strLine);
	  }
        } catch (IOException ioe) {
           ViewerUtil.logException(ioe);
        }

        if(dbgTrace)
          ViewerUtil.logTrace("Thread " + Thread.currentThread().getName() + " complete.");

      }
   }
	
   private Properties fOptions = new Properties();

   private String fDocumentFile;	/* the name of the document to be converted */
   private String fOutFile;              /* output file */
   private int fPages = -1;        /* number of pages in the document */

   private static final String fTiffInfo = "tiffcnt";    /* Name of the TIFF info program        */
   private static final String fConverter = "tif2jpg";   /* Name of the TIFF converter program   */

   /* Options for the converter */
   private static final String[] fOptionKeys = {
       "b",
       "r",
       "c",
       "v",
       "H",
       "V",
       "x",
       "y",
       "s",
       "i",
       "o"
   };

   /* Mapping of MIME types to A2A equivalents and supported file extensions */
   private static final String[] fsExt2Mime = {
        "image/bmp",
	"bmp",
	"image/gif",
	"gif",
	"image/jpeg",
	"jpg",
	"image/tiff",
	"tif",
	"application/vnd.ibm.modcap",
        "afp",
	"application/pdf",
        "pdf",
        "text/plain",
        "txt",
	"application/afp",
	""
   };

   /**
    * Create a <code>PixConverter</code>
    */
   public PixConverter () {
     // The MIME map is static. It is built on the first construction and then shared by every
     // instance.
     if (fsMimeToA2A == null)
         fsMimeToA2A = initializeMimeToA2A ();
      resetOptions();
   }

   private static Properties fsMimeToA2A = null; /* Mapping of MIME types to A2A equivalents */

   /**
    * Dispose of internal resources allocated in this object
    */
   public void dispose () {
      // Besides clearing references, this reapplies the SCALE and ROTATE settings through
      // resetOptions.
      resetOptions(); // remove any references
   }
	
   /**
    * Specify the document to be converted.
    * @param source the path and file name of the document that is to be displayed
    *               (not <code>null</code>).
    */
   public void setSource (String source) {
      fDocumentFile = source;
      // Clearing the count makes the next getNumberOfPages run tiffcnt again for the new file.
      fPages = -1;
   }

   /**
    * Input streams are not supported 
    * @throws CMBConverterException Streams are not supported.
    */
   public void setSourceStream (InputStream stream) throws CMBConverterException {
      throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
   }


   public boolean isSourceStreamSupported() {
      return false;
   }

   /**
    * Return the source file name
    */
   public String getSource () {
      return fDocumentFile;
   }

   /**
    * Specify the format of the input.
    * @throws CMBConverterException if the format is unsupported
    */
   public void setSourceFormat (String mediaType) throws CMBConverterException {
      String a2aType = fsMimeToA2A.getProperty(mediaType);

      if (a2aType == null)
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mediaType);
      
      // Stores the extension paired with the MIME type in fsExt2Mime, e.g. "image/tiff" becomes
      // "tif".
      fOptions.put("i", a2aType);
   }
     

   /**
    * Set the name of the output file to be created
    */
   public void setTarget (String target) {
      fOutFile = target;
   }

   /**
    * Output streams are not supported 
    * @throws CMBConverterException Streams are not supported.
    */
   public void setTargetStream (OutputStream stream) throws CMBConverterException {
      throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
   }

   public boolean isTargetStreamSupported() {
      return false;
   }

   /**
    * Set the format of the output document to be converted to.
    * @param mediaType the MIME type to which output should be converted.
    * @throws CMBConverterException if the format is unsupported
    */
   public void setTargetFormat (String mediaType) throws CMBConverterException {
      String a2aType = fsMimeToA2A.getProperty(mediaType);

      if (a2aType == null)
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mediaType);
      
      fOptions.put("o", a2aType);
   }

   /**
    * Get the current output format of the document.
    *
    * @return the format to which output will be converted.
    */
   public String getTargetFormat () {
      String result = null;
      String ext = getOption("o");

      if (ext != null) {
         // Reverse lookup over the pairs of fsExt2Mime: the extension at i+1 gives the MIME type
         // at i. "jpg" gives "image/jpeg". A value not in the table, such as the reset default
         // "jpeg", falls through to the octet-stream fallback.
         for (int i=0; i<fsExt2Mime.length; i += 2) {
	     if (fsExt2Mime[i+1].equals(ext)) {
	         result = fsExt2Mime[i];
             }
         }
      } 

      if (result == null) {
         result = "application/octet-stream";
      }
     
      return result;
   }

   /**
    * Get the current file extension of the output document (e.g. .jpeg).
    *
    * @return a String representing the extension.
    */
   public String getTargetSuffix () {
      String result;
      result = getOption("o");

      // The reset default "jpeg" gives ".jpeg". With "o" removed the suffix is ".dat".
      if (result == null)
         result = "dat";

      result = "." + result;

      return result;
   }


   /**
    * Retrieve the number of pages available in the input document.
    *
    * @return the number of pages available, or -1 if it could not be determined
    */
   public int getNumberOfPages () throws CMBConverterException {
      // A count of 0 or more is cached until setSource or resetOptions. If tiffcnt's output could
      // not be parsed, the count stays -1 and tiffcnt runs again on the next call.
      if (fPages < 0) { // if first time called
         if (!fileExists(fDocumentFile)) {
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);
         }

         // Passed as an array, so the file name reaches tiffcnt as one argument even if it
         // contains spaces.
         String[] cmdLine = { fTiffInfo, fDocumentFile };
         
         try {
            Process process = Runtime.getRuntime().exec(cmdLine);
            (new Thread(new StreamConsumer(process.getErrorStream()))).start();

            InputStream is = process.getInputStream();
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
 
            // The first line from tiffcnt is expected to read "<n> pages";
            // any other output leaves the page count at -1.
            String strLine = bf.readLine();		
            if(strLine != null){
               int pages = -1;
          
               StringTokenizer tokenizer = new StringTokenizer(strLine);
               try {
                  // "12 pages" gives 12. "12", "12 page" or a blank line give -1, and a
                  // non-numeric first token leaves -1 through the caught NumberFormatException.
                  if (tokenizer.hasMoreTokens())
                     pages = Integer.parseInt(tokenizer.nextToken());	
               	  if(!tokenizer.hasMoreTokens() || !tokenizer.nextToken().equals("pages"))
                     pages = -1;
                  
               } catch (NumberFormatException e){ }

               fPages = pages;
            }

            // toss remaining output, if any
            while(strLine != null) {
             	strLine = bf.readLine();
            }
            
            bf.close();
    
         } catch (SecurityException e) {
            ViewerUtil.logException(e);
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + 
                                            fTiffInfo + " " + e.getMessage() + 
                                            toDebugInfo());
         } catch (IOException e) {
            ViewerUtil.logException(e);
            throw new CMBConverterException(ViewerUtil.getMessage("ERR0013")  +
					    fTiffInfo+ " " + e.getMessage() +
                                            toDebugInfo());
         }
      }
	  
      return fPages;
   }
	
   /**
    * Convert a page in the source document and place the converted output
    * in the target document.
    * @param pageNumber the number of the page to be converted (value > 0)
    */
   public void convertPage (int pageNumber) throws CMBConverterException {
      int retCode = 0; // Return code for the TIFF converter program
	  
      // Runs tiffcnt if the count is not cached yet. While the count is -1, every page number is
      // rejected.
      if (pageNumber < 1 || pageNumber > getNumberOfPages()) {
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0014") + String.valueOf(pageNumber));
      }
		
      // The command line for tif2jpg looks like the following:
      //    tif2jpg <rotation> <scale> 100 <pageNumber> <inFileName> <outFileName>
      if (!fileExists(fDocumentFile))
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);

      if (fOutFile == null)
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0015"));

      // Arguments are positional: rotation, scale as a percentage (".5" is passed as 50), the
      // fixed 100, page, input file, output file.
      String[] cmdLine = {
         fConverter,
         String.valueOf(getRotation()),
         String.valueOf(getScale()),
         "100",
         String.valueOf(pageNumber),
         fDocumentFile,
         fOutFile
      };

      try {
         Process process = Runtime.getRuntime().exec(cmdLine);
         process.getOutputStream().close();
         (new Thread(new StreamConsumer(process.getErrorStream()))).start();
         Thread outThread = new Thread(new StreamConsumer(process.getInputStream()));
         outThread.start();
         // exitValue throws if the process has not ended, so it must follow waitFor. An
         // interrupted wait is reported as a failed conversion.
         process.waitFor();
	 retCode = process.exitValue();
         outThread.join();
         process.getInputStream().close();
      } catch (SecurityException e) {
         ViewerUtil.logException(e);
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fConverter + 
                                         " " + e.getMessage() + 
                                         toDebugInfo());
      } catch (IOException e) {
         ViewerUtil.logException(e);
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fConverter + 
                                         " " + e.getMessage() + 
                                         toDebugInfo());
      } catch (InterruptedException ie) {
         Thread.currentThread().interrupt();
         throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") + fConverter + 
                                         " " + ie.getMessage() + 
                                         toDebugInfo());
      }
	
      // Both checks are needed, because a zero exit alone does not prove the page was written.
      if (retCode != 0 || !fileExists(fOutFile)) {
         String errMsg = ViewerUtil.getMessage("ERR0016") + fDocumentFile;
         errMsg += " rc=" + String.valueOf(retCode);
         // tif2jpg failures are expected as negative codes, so rc=-7 looks up "ERRA2A7". A code
         // without an entry, e.g. rc=3 giving "ERRA2A-3" or rc=0 giving "ERRA2A0", yields the
         // "Message ... not found." text.
         errMsg += " " + ViewerUtil.getMessage("ERRA2A" + String.valueOf(-retCode));
         throw new CMBConverterException(errMsg);
      }

   }

   /**
    * Convert the entire document.
    * @throws CMBConverterException This method is unsupported
    */
   public void convertDocument () throws CMBConverterException {
      throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
   }

   /**
    * Set the scale factor.  The scale factor sets the size of the 
    * image in proportion to the original size of the page.
    *
    * @param scale the scale factor as a percentage.
    *              100 means the image is displayed in
    *              its original size.
    */
   public void setScale (int scale) {
      // Stores a fraction rather than a percentage: 150 becomes "1.5" and 50 becomes "0.5".
      double newScale = (double) scale/ (double) 100;
      setOption("s", Double.toString(newScale));
   }

   /**
    * Get the scale factor of the image.  The scale factor sets the size of the 
    * image in proportion to the original size of the page.
    *
    * @return the scale factor as a percentage.  100 means the
    *         image is displayed in its original size.
    */
   public int getScale () {
      int sclFactor = 100; // default scale factor

      String scale = getOption("s");

      if (scale != null) {
         try {
            // ".5" gives 50. The product is rounded to the nearest whole percentage, and an
            // unparsable value keeps 100.
            sclFactor = (int) Math.round((double) Double.valueOf(scale) * 100.0);
         } catch (NumberFormatException nfe) { }
      }

      return sclFactor;
   }


     /** 
     * Set the rotation of the image. The valid rotation values are
     * 0, 90, 180, and 270 (degrees). Any invalid value given to
     * this method will effectively reset the rotation back to zero degrees.
     * 
     * @param rotateDegrees indicate a 0, 90, 180, or 270 (degrees) rotation
     */
   public void setRotation(int rotateDegrees) {
      // Only the four right angles are kept. Anything else, such as -90 or 360, stores "0".
      switch (rotateDegrees) {
         case 0:
            setOption("r", "0");
            break;
         case 90:
            setOption("r", "90");
            break;
         case 180:
            setOption("r", "180");
            break;
         case 270:
            setOption("r", "270");
            break;
         default:
            setOption("r", "0");
      }
   }

   /**
    * Get the current rotation factor of the image.
    *
    * @return the rotation as 0, 90, 180, or 270 (degrees) relative
    *         to its orientation in the original document.
    */
   public int getRotation() {
      int tmpRotation = 0; // default rotation factor
      String rotateTmp = getOption("r");

      if (rotateTmp != null) {
         try {
            // Checked again because "r" can also be set directly through setOption. Unparsable or
            // other values read as 0.
            switch (Integer.parseInt(rotateTmp)) {
	       case 0:
	          tmpRotation = 0;
                  break;
	       case 90:
	          tmpRotation = 90;
                  break;
	       case 180:
	          tmpRotation = 180;
                  break;
	       case 270:
                  tmpRotation = 270;
                  break;
              default:
            }
         } catch (NumberFormatException nfe) { }
      }

      return tmpRotation;
   }

   /**
    * Set a named option.
    * @param key the name of the option
    * @param value the value of the option
    */
   public void setOption (String key, String value) {
      // A null key is ignored. A null value removes the option, so the getters fall back to their
      // defaults.
      if (key == null)
         return;

      if (value == null) {
         fOptions.remove(key);
      } else {
         fOptions.put(key, value);
      }
   }

   /**
    * Get the value of a named option.
    * @param key the name of the option
    * @return the value of the option
    */
   public String getOption (String key) {
      return fOptions.getProperty(key);
   }

   /**
    * Reset all the input and output options to the default.
    */
   public void resetOptions() {
      fDocumentFile = null;
      fOutFile = null;
      fPages = -1;

      // Only the keys in fOptionKeys are reset: "s" to ".5", "o" to "jpeg", and the rest removed.
      // Other keys set through setOption survive a reset.
      for (int i = 0; i < fOptionKeys.length; i++) {
         if (fOptionKeys[i].equals("s")) {
            fOptions.put(fOptionKeys[i], ".5");	/* 50% initial scaling */
         } else if (fOptionKeys[i].equals("o")) {
            fOptions.put(fOptionKeys[i], "jpeg"); /* force output to jpeg format */
         } else {
            fOptions.remove(fOptionKeys[i]);
         }
      }
      
      /* Apply default scale */
      String setting = ViewerUtil.getSetting("SCALE");
      if (setting != null) {
        int factor = 0;
        try {
           factor = Integer.parseInt(setting);
        } catch(NumberFormatException e) {}
        // A SCALE of 0, a negative value or an unparsable one keeps ".5"; "75" gives "0.75".
        if (factor > 0)
         this.setScale(factor);
      }

      /* Apply default rotation */
      setting = ViewerUtil.getSetting("ROTATE");
      if (setting != null) {
         int rotate = 0;
         try {
            rotate = Integer.parseInt(setting);
         } catch(NumberFormatException e) {}
         // An unparsable ROTATE becomes 0, and setRotation maps any other invalid value to 0 as
         // well.
         this.setRotation(rotate);
      }

   }
	
   /**
    * Produce the command line arguments for the converter
    */
   private String optionsToArgs() {
      // Used only for debug text. Rotation 90 and scale 50 give " 90 50 100".
      StringBuffer cmdLine = new StringBuffer(30);
 
      cmdLine.append(" " + getRotation());
      cmdLine.append(" " + getScale());
      cmdLine.append(" 100");
  
      return cmdLine.toString();
   }

   /**
    * Check for a file's existence
    */
   private boolean fileExists(String path) {
      boolean result = false;

      // A null path counts as missing.
      if (path != null) {
         File file= new File(path);
         result = file.exists();
      }

      return result;
   }
	
   /**
    * Returns a Table with keys of the input MIME types and
    * values of the A2A equivalent
    */
   private static Properties initializeMimeToA2A() {
      Properties result = new Properties();

      // fsExt2Mime must hold an even number of entries, each pair being MIME type first and
      // extension second.
      for (int i=0; i<fsExt2Mime.length; i+=2) {
         result.put(fsExt2Mime[i], fsExt2Mime[i+1]);
      }

      return result;
   }


   /**
    * Produce a String containing descriptive information about this instance.
    * The content is not localized; it provides the programmer with information that
    * is likely to be useful in debugging the application.
    */
   public String toDebugInfo() {
     String dbg = "";
     
     // Empty unless the debug level is above 1, so exception messages carry this state only when
     // tracing.
     if(ViewerUtil.getDebugLevel()>1) {
       dbg += "\nfDocumentFile=" + ((fDocumentFile!=null)?fDocumentFile:"<null>");
       dbg += "\nfOutFile=" + ((fOutFile!=null)?fOutFile:"<null>");
       dbg += "\nfPages=" + String.valueOf(fPages);
       dbg += "\noptions=" + optionsToArgs();
     }
     return dbg;
   }

}
