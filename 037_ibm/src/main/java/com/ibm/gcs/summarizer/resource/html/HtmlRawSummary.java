package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * This class provides a methods that copy in raw form of
 * HTML documents without being analyzed.
 * 
 * The resulting summary will contain a plain-text file including the
 * entire content of the input file.
 * 
 * It should be used only when the summarizer is intended to generate such
 * a summary form. Normally the summarizer generates a unified XML-like form
 * regardless the initial resource form, so that the handlers operate over
 * that kind of summary.
 * 
 * For this summaries, no handler can work, since no structure can be read.
 * 
 *
 */
public class HtmlRawSummary extends ResourceSummary {
  /* -------------------------- Class Fields ---------------------------- */
  private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.htmlnew");

  /* ---------------------------- Methods ------------------------------- */
  public HtmlRawSummary ( ResourceSummaryMaker summaryMaker,
      ResourceSummarizable summarizable,
      SummaryContainer summaryContainer ) {
    super(summaryMaker, summarizable, summaryContainer);
  }

  /**
   * Copies the content file into the summary file, preceded by a comment block of HTTP headers. An
   * IOException is only logged as a warning and not rethrown, so a partly written summary file may
   * be left behind.
   */
  @Override
  public void store () {
    String contentFile = ((HtmlSummarizable) summarizable).getContentFileName();
    String summaryFile = summaryContainer.getName();
    BufferedReader input = null;
    BufferedWriter output = null;

    String descr = null;
    try {
      // descr is updated before each step so that the warning names the step that failed.
      descr = "could not open input file";
      input = new BufferedReader(new FileReader(contentFile));
      descr = "could not open output file";
      output = new BufferedWriter(new FileWriter(summaryFile));

      descr = "could not write headers to output file";
      printHeaders(output);

      descr = "could not copy input file to output file";
      copyStream(input, output);
    } catch ( IOException e ) {
      logger.warn(descr + ": " + e.getMessage());
    }

    // Closing is done outside the try so that each opened stream is closed even after a failure.
    // Input close errors are ignored. Closing output also flushes it, which copyStream does not do,
    // so an output close error is logged.
    if ( input != null ) {
      try {
        input.close();
      } catch ( IOException e ) {
      }
    }

    if ( output != null ) {
      try {
        output.close();
      } catch ( IOException e ) {
        logger.warn("could not flush and close output file: " + e.getMessage());
      }
    }

    input = null;
    output = null;
  }

  /**
   * Copies a stream to another stream.
   * 
   * This method does not flush the output, so the stream
   * can be reused to write some other data.
   * 
   * @param input the input
   * @param output the output
   * @throws IOException if the streams could not be manipulated.
   */
  public static void copyStream ( BufferedReader input, BufferedWriter output ) throws IOException {
    String line;
    // readLine strips line terminators and newLine writes the platform separator. Line endings may
    // therefore change, and a last line without a terminator gains one.
    while ( (line = input.readLine()) != null ) {
      output.write(line);
      output.newLine();
    }
  }

  /**
   * Prints headers to the summary output file.
   * 
   * The headers are printed within a comment tag on the HTML form.
   * 
   * @param output the stream to write the headers
   */
  protected void printHeaders ( Writer output )
  {
    HtmlSummarizable hsummarizable = (HtmlSummarizable) summarizable;

    Map propMap = hsummarizable.getHttpHeaders();
    // With no header map, no comment block is written at all, not even the URL.
    if ( propMap == null ) return;

    Iterator props = propMap.entrySet().iterator();
    PrintWriter out = new PrintWriter(output);
    out.println("<!-- HTTP Headers: ");
    out.print("\turl:");
    out.println(hsummarizable.getURL());
    while ( props.hasNext() ) {
      Map.Entry prop = (Map.Entry) props.next();
      out.print("\t");
      out.print(prop.getKey());
      out.print(":");
      out.println(prop.getValue());
    }
    out.println(" -->");
    // The flush pushes the PrintWriter's text into output without closing it, so the content copy
    // can follow. PrintWriter reports write errors through a flag rather than by throwing.
    out.flush();
  }
}
