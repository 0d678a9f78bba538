package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Map;

/**
 * HTML summarizable that also exposes the HTTP headers of the
 * underlying resource.
 */
public class HtmlSummarizable extends HtmlLinkSummarizable {

  /* ------------------------- Class Members ------------------------- */

  /* Error logger. */
  private static final Logger logger =
    LoggerTree.getLogger("gcs.summarizer.resource.html.HtmlSummarizable");

  /* ------------------------- Methods ------------------------- */

  /**
   * Creates this summarizable.
   * @param resource the resource
   * @param summarizer the summarizer
   * @param handler the handler harness
   */
  public HtmlSummarizable ( Resource resource,
      Summarizer summarizer,
      ResourceHandler handler ) {
    super(resource, summarizer, handler);
  }

  /**
   * Returns every property of the resource, which HtmlRawSummary writes out as HTTP headers. If
   * this is null, HtmlRawSummary writes no header comment.
   */
  public Map getHttpHeaders () {

    return resource.getAllProperties();

  }
}
