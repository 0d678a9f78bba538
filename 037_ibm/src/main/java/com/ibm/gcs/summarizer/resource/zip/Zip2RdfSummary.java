package com.ibm.gcs.summarizer.resource.zip;

import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFAboutAttr;
import com.ibm.rdf.RDFBag;
import com.ibm.rdf.RDFContainer;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFMember;
import com.ibm.rdf.RDFProperty;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Facts about zip files which can be indexed. Stores a summary as RDF in a
 * file.
 * <p>
 * This summary adds data to that of a ResourceSummary which can come from
 * ZIP files.
 * <p>
 * 
 * @see ResourceSummary
 */
public class Zip2RdfSummary extends ResourceSummary
{
   /** Log to control special run time state. */
   private static final Logger logger = LoggerTree.getLogger(
      "gcs.summarizer.resource.zip.Zip2RdfSummary");

   protected static final String NAMESPACE = "gcs:";


   /**
    * Creates a summary.
    * 
    * @param summaryMaker
    *            - the maker in control of the summary
    * @param summarizable
    *            - converted resource being summarized
    * @param summaryContainer
    *            - container the summary is stored into
    */
   public Zip2RdfSummary(ResourceSummaryMaker summaryMaker,
      Zip2RdfSummarizable summarizable,
      SummaryContainer summaryContainer){

      super(summaryMaker, summarizable, summaryContainer);

   } //end ctor

  /**
    * Writes this summary as RDF into the summary container: the prolog
    * summary followed by a description holding the bag of unzipped files,
    * one per line of the resource's content file.
    */
   public void store()
   {
      if (logger.debug) {
         logger.debug("Zip2RdfSummary entered");
      }

      try {
         RDF rdf = new RDF();
         RDFPrologSummarizer.addSchemaSpecs(rdf);

         RDFAboutAttr aboutAttr = new RDFAboutAttr(
                summaryContainer.getName()
                );

         PropertiesContainer description = new RDFDescription(aboutAttr);

         // The prolog is added first, then the description.
         rdf.addRDFObject(RDFPrologSummarizer.getPrologSummary(
                                             summarizable,
                                             summaryMaker,
                                             summaryContainer
                                             ));

         rdf.addRDFObject(description);

         RDFContainer unzippedFilesBag = new RDFBag();

         // Each line of the content file names one unzipped file
         FileReader         fr  = new FileReader( summarizable.getResource().getContentFileName());
         BufferedReader     br  = new BufferedReader(fr);
         String             im  = null;

         try {
            while ( (im = br.readLine()) != null)
            {
               unzippedFilesBag.addMember(new RDFMember(im));
            }
         }
         finally {
            br.close();
         }

         description.addProperty(new RDFProperty(
            Summarizer.getTagsBundle().getString("UnzippedFiles"),
            unzippedFilesBag));

         Logger.defaultLogger.log("Zip2RdfSummary: Added the unzippedFilesBag");

         PrintWriter printWriter = new PrintWriter(new FileWriter(summaryContainer
                                                                   .getName()));

         try {
           rdf.Print(printWriter);
         } catch (Exception e) {
            e.printStackTrace();
            Logger.defaultLogger.log(e);
         }
         finally {
           br.close();
           printWriter.flush();
           printWriter.close();
           printWriter = null;
         }
      }
      catch (Exception e) {
         Logger.defaultLogger.log(e);

         // Propagate the problem as a SummarizationException.
         throw new SummarizationException(e);
      }
   } //end store()

   /**
    * Append a URL to an existing path. Ideally the existing path is an absolute
    * URL. The fallback case is that it is a file pathname.
    * 
    * @param c2uMappingPath -
    *           left hand side of append
    * @param urlSubPath -
    *           right hand side of append
    */
   private static String toURLFile (String c2uMappingPath, String urlSubPath) 
   {
      c2uMappingPath = replace(c2uMappingPath, '\\', '/');
      urlSubPath     = replace(urlSubPath,     '\\', '/');
      return (cleanupSlash(c2uMappingPath, urlSubPath));
   }

   /**
    * Replace one char by another char.
    * 
    * @param str -
    *           string to check and change
    * @param from -
    *           character to change
    * @param to -
    *           character to change to
    */
   private static String replace (String str, char from, char to)
   {
      if ( str == null || str.equals("") )
         return str;

      char[] chars = str.toCharArray();

      for ( int i = 0; i < chars.length; i++ )
      {
         if ( chars[i] == from )
            chars[i] = to;
      }
      return new String(chars);
   }

   /**
    * Joins two URL parts with exactly one slash between them.
    * 
    * @param leftURLPart -
    *           left part of the URL
    * @param rightURLPart -
    *           right part of the URL, which may start with a slash
    */
   private static String cleanupSlash (String leftURLPart,
      String rightURLPart)
   {
      if ( leftURLPart == null || leftURLPart.equals("") )
      {
         if ( rightURLPart == null || rightURLPart.equals("") )
            return "";
         else if ( rightURLPart.charAt(0) != '/' )
            return '/' + rightURLPart;
         else
            return rightURLPart;
      }
      else if ( leftURLPart.charAt(leftURLPart.length() - 1) == '/' )
      {
         if ( rightURLPart.charAt(0) == '/' )
            return leftURLPart + rightURLPart.substring(1);
         else
            return leftURLPart + rightURLPart;
      }
      else
      {
         if ( rightURLPart.charAt(0) == '/' )
            return leftURLPart + rightURLPart;
         else
            return leftURLPart + '/' + rightURLPart;
      }
   } //end cleanupSlash()

   private String zipName = null;

   private final static String copyright =
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
      "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Vendor";

} //end class Zip2RdfSummary
