/*
 * Plugs HtmlRawSummary into the resource summarizing flow. The inherited maker obtains a file name
 * through createSummaryName and then builds the verbatim-copy summary through createSummary.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;

import java.net.URL;

/*
 * summarization Maker
 */
public class HtmlRawSummaryMaker extends ResourceSummaryMaker {
  /* ---------------------------- Methods ------------------------------- */
  public HtmlRawSummaryMaker ( Summarizer manager ) {
    super(manager);
  }

  @Override
  protected ResourceSummary createSummary ( ResourceSummarizable summarizable,
      FileSummaryContainer fsc ) {
    return new HtmlRawSummary(this, summarizable, fsc);
  }

  @Override
  protected String createSummaryName ( URL url ) {
    // Asks the shared summaries file pool for this URL's output file name, passing "html" and
    // "html-raw-summary" as its labels.
    return Summarizer.getSummariesFilePool().obtain(url, "html", "html-raw-summary"); // $NON-NLS-1$
  }
}
