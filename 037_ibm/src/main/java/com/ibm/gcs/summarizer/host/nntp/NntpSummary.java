/*
 * Builds one XML summary of a news server and writes it to the file named by a summary container.
 * Callers first add one NewsGroupSummary per filtered-in group, each holding article summary
 * containers keyed by article number, then call Store. Store builds a DOM tree in this order: a
 * document type, an nntp_summary root, a prolog from XMLPrologSummarizer, and a server element
 * carrying the name and group counts. Under that server element sits a newsgroups element listing
 * each group and its articles, and the tree is then serialized as UTF-8. Tag names are looked up
 * in the summarizer tags bundle, with the constant keys used when a lookup misses.
 */
package com.ibm.gcs.summarizer.host.nntp;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.summarizer.FileSummaryContainer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.XMLPrologSummarizer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class NntpSummary implements Summary
{
  private String newsGroupServerName = null;
  private int numGroups = 0;
  private ArrayList groupSummaryContainers = null; // summary containers of the newsgroups
  private int groupSummaryIndex = -1;

	private SummaryMaker summaryMaker = null;
	private NntpSummarizable nntpSummarizable = null;
	private static final Logger logger =
		LoggerTree.getLogger("gcs.summarizer.host.NntpSummary");

  public NntpSummary(SummaryMaker SummaryMaker,
                     NntpSummarizable Summarizable, String NewsGroupServerName)
	{
    this.summaryMaker = SummaryMaker;
    this.newsGroupServerName = NewsGroupServerName;
    nntpSummarizable = Summarizable;
    // Both lists are created here, so the add methods and getNumGroups never meet a null list;
    // groupSummaries itself is declared further down the class.
    groupSummaries = new ArrayList();
    groupSummaryContainers = new ArrayList();
  }
  /**
   * Counts the added group summaries, not the group containers; Store writes this as the
   * filtered-in group count.
   */
  int getNumGroups() {
		return groupSummaries.size();
	}
  void addGroupSummaryContainer(SummaryContainer sc) {
		groupSummaryContainers.add(sc);
	}
  void addGroupSummary(NewsGroupSummary gs) {
		groupSummaries.add(gs);
	}

  public void Store(SummaryContainer sm)
  {
  	  // The cast runs before Store's try block, so a container of another type fails with
  	  // ClassCastException rather than SummarizationException.
  	  Store((FileSummaryContainer)sm);
  }

	private void Store(FileSummaryContainer sm) {
		try
		{
			SummarizerTagsBundle tagsBundle =
				(SummarizerTagsBundle)Summarizer.getTagsBundle();
			DocumentImpl xmlDoc = new DocumentImpl();
			// The document type names the root element and gives nntp_summary.dtd as its system
			// id, with no public id.
			xmlDoc.appendChild(xmlDoc.createDocumentType
				(NNTP_SUMMARY, null, NNTP_SUMMARY_DTD));

			// Create the root element node of nntp_summary summary
			Node rootNode = xmlDoc.createElement(NNTP_SUMMARY);
			((NodeImpl)xmlDoc).appendChild(rootNode);

			// Create the GCS Info element node -- set the Summary as its child node
			Element gcsInfoNode = xmlDoc.createElement(getTag(GCS_INFO, tagsBundle));
			// The prolog summarizer is handed the empty gcs info element, and whatever node it
			// returns is placed first under the root.
			rootNode.appendChild(XMLPrologSummarizer.getPrologSummary(
				nntpSummarizable, summaryMaker, sm, gcsInfoNode));

      // Create the NEWSGROUP SERVER node
			Element newsGroupServerElem = xmlDoc.createElement(getTag(SERVER_INFO, tagsBundle));
			rootNode.appendChild(newsGroupServerElem);

			newsGroupServerElem.setAttribute(getTag(SERVER_NAME, tagsBundle), newsGroupServerName);
			// This is the group total the summarizable recorded before crawl-pattern filtering, so
			// it can exceed the filtered-in count written next.
			newsGroupServerElem.setAttribute(getTag(TOTAL_NUM_NEWSGROUPS, tagsBundle),
																			 nntpSummarizable.getTotalNumGroups()+"");

      newsGroupServerElem.setAttribute(getTag(NUM_NEWSGROUPS, tagsBundle),
																			 getNumGroups()+"");
			Iterator groupElements = groupSummaries.iterator();

			// The newsgroups element exists only when at least one group summary was added;
			// otherwise the server element carries just its attributes.
			if(groupElements.hasNext())
			{
				Node newsGroupsElem = xmlDoc.createElement(getTag(NEWSGROUPS, tagsBundle));
				newsGroupServerElem.appendChild(newsGroupsElem);

			  for(; groupElements.hasNext(); )
				{
					NewsGroupSummary ngSummary = (NewsGroupSummary)groupElements.next();
					Element newsgroup = xmlDoc.createElement(getTag(NEWSGROUP, tagsBundle));
					// These three attribute names are literals and bypass the tags bundle, unlike
					// every other tag here.
					newsgroup.setAttribute("name", ngSummary.getGroupName());
					newsgroup.setAttribute("num_articles", ngSummary.getNumArticles() + "");
					newsgroup.setAttribute("num_bad_articles", ngSummary.getNumBadArticles() + "");
					newsGroupsElem.appendChild(newsgroup);
          // An articles element is created for every group but is attached only when the group has
          // at least one article container.
          Node articlesElem = xmlDoc.createElement(getTag(ARTICLES, tagsBundle));
          int progress = ngSummary.getNumArticles() - ngSummary.getNumBadArticles();
          // The keys come from a HashMap, so article elements follow hash order, not ascending
          // article number.
          Iterator articleElements = ngSummary.articleSummaryContainers.keySet().iterator();
          if (articleElements.hasNext()) {
            newsgroup.appendChild(articlesElem);
            while(articleElements.hasNext()) {
              String artNumberString = (String)articleElements.next();
              Element artElem = xmlDoc.createElement(getTag(ARTICLE, tagsBundle));
              // The summary location is the name of the article's container, which must be a
              // FileSummaryContainer or the cast fails.
              String location = ((FileSummaryContainer)ngSummary.articleSummaryContainers.get(artNumberString)).getName();
              artElem.setAttribute(getTag(ARTICLE_NUMBER, tagsBundle), artNumberString);
              artElem.setAttribute(getTag(SUMMARY_LOCATION, tagsBundle), location);
              articlesElem.appendChild(artElem);
            }
          }
				}
			}

			// Serialization starts only after the whole tree is built, so a failure while building
			// writes nothing to the file.
			writeToSummaryContainer(xmlDoc, sm);
		}
		  catch (IOException ioe)
		{
			if (logger.debug) logger.debug(ioe);
			// Both branches wrap the cause in SummarizationException; since Store declares no
			// checked exceptions, that type must be unchecked.
			throw new SummarizationException(ioe);
		}
		catch (Exception e)
		{
			if (logger.debug) logger.debug(e);
			throw new SummarizationException(e);
		}
  }

  public Summarizable getSummarizable() {
		return nntpSummarizable;
	}

  /**
   * Holds one group's name, server, bad-article count, and a map from article number string to
   * that article's summary container.
   */
  class NewsGroupSummary implements Summary {

    public NewsGroupSummary(String newsGroupServerName, String newsGroupName) {
      this.serverName = newsGroupServerName;
      this.groupName = newsGroupName;
      numBadArticles = 0;
      articleSummaryContainers = new HashMap();
    }

    /**
     * For a URL whose file part is "/comp.lang.java", the group name becomes "comp.lang.java" and
     * the server is the URL's host.
     */
    public NewsGroupSummary(URL newsGroupURL) {
			serverName = newsGroupURL.getHost();
			groupName = newsGroupURL.getFile();
			if (groupName.startsWith("/"))
			  groupName = groupName.substring(1, groupName.length());
			numBadArticles = 0;
			articleSummaryContainers = new HashMap();
		}

    void setGroupName(String groupName) {
      this.groupName = groupName;
    }
    String getGroupName() {
      return groupName;
    }
    String getServerName() {
      return serverName;
    }
    /**
     * The article count is the map size, so adding the same article number twice counts it once.
     */
    int getNumArticles() {
      return articleSummaryContainers.size();
    }
    void setNumBadArticles(int numBadArticles) {
      this.numBadArticles = numBadArticles;
    }
    int getNumBadArticles() {
      return numBadArticles;
    }
    /**
     * A repeated number replaces the earlier container for that article.
     */
    void addArticleSummaryContainer(String number, SummaryContainer sc) {
      articleSummaryContainers.put(number, sc);
    }

    public void Store(SummaryContainer sm)
    {
    	Store((FileSummaryContainer)sm);
    }

    private void Store(FileSummaryContainer sm) {
		}

    public Summarizable getSummarizable() {
			// Delegates to the enclosing summary, so every group reports the server's
			// summarizable.
			return NntpSummary.this.getSummarizable();
		}

    private String groupName = null;
    private String serverName = null;
    private int numBadArticles = 0;
    private HashMap articleSummaryContainers = null; // summary containers of the articles
    private int articleSummaryIndex = -1;

    public String getName(){
    	return null;
    }

    public SummaryContainer getSummaryContainer(){
    	return null;
    }
 };

  private ArrayList groupSummaries = null;

  public static final String NNTP_SUMMARY = "nntp_summary";
	public static final String NNTP_SUMMARY_DTD = "nntp_summary.dtd";

  /** Tag Names defined in nntp_summary.dtd */
  public static final String GCS_INFO = "gcs_info";
  public static final String SERVER_INFO = "nntp_server";

	public static final String SERVER_NAME="name";
	/**
	 * Note the pairing: TOTAL_NUM_NEWSGROUPS is the pre-filter count and NUM_NEWSGROUPS is the
	 * filtered-in count.
	 */
	public static final String TOTAL_NUM_NEWSGROUPS = "num_newsgroups";
	public static final String NUM_NEWSGROUPS = "num_filtered_in";
	public static final String NEWSGROUPS = "newsgroups";
	public static final String NEWSGROUP = "newsgroup";
	public static final String GROUP_NAME = "name";
	public static final String NUM_ARTICLES = "num_articles";
	public static final String NUM_BAD_ARTICLES = "num_bad_articles";
  public static final String ARTICLES = "articles";
  public static final String ARTICLE = "article";
  public static final String ARTICLE_NUMBER = "number";
	public static final String SUMMARY_LOCATION = "summary_location";
	private static final String copyright =
		        "Licensed Materials - Property of Examplesoft\n" +
						    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
						    "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
						    "US Government Users Restricted Rights -\n"     +
						    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
						    "Contract with Examplesoft Corporation";



  /**
   * Stores the Document in a Summary Container using UTF-8
   * @param xmlDoc The Document that contains the NNTP Summary
   * @param scRef the summary container reference where the Summary is to be stored
   *
   * @exception Exception thrown if there is any error in storing the summary.
   */
  protected static void writeToSummaryContainer(Document xmlDoc, SummaryContainer scRef) throws Exception {

    // The container's name is used directly as a file path, and an existing file of that name is
    // overwritten.
    BufferedOutputStream outstream =
      new BufferedOutputStream(new FileOutputStream(scRef.getName()));
		Writer out = new BufferedWriter(new OutputStreamWriter(outstream, "UTF-8"));
    try {
    // The third argument turns on indenting, so the output is pretty-printed with the same UTF-8
    // encoding as the writer.
    OutputFormat outputFormat = new OutputFormat(xmlDoc, "UTF-8", true);
    BaseMarkupSerializer serial = new XMLSerializer(out, outputFormat);
    serial.serialize(xmlDoc);
    // Flushing pushes the buffered writer's data down to the file stream; the close in the finally
    // block then closes the whole stream chain even when serialization throws.
    out.flush();
    } finally {
    out.close();
    }
  }

  /**
   * Creates an element in the doc
   * @param newElemQName Qualified Name of the element
   * @param proVal text that has to be appended to the element
   * @param doc the Document where the element needs to be created
   */
  static Element createElement(String newElemQName, String proVal, Document doc) {

    // Returns a detached element whose single child is a text node holding proVal; the caller must
    // append it.
    Element e = doc.createElement(newElemQName);
    e.appendChild(doc.createTextNode(proVal));
    return e;
  }

  /**
   * Gets tag string from the TagsBundle; in its absence the key itself is used.
   * Dashes become underscores and any prefix up to ':' is dropped.
   */
   private static String getTag(String key, SummarizerTagsBundle tagsBundle) {
		String aTag = null;
		try {
			aTag = tagsBundle.getString(key);
		}
		  catch (MissingResourceException mre) {
				// A key missing from the bundle is used as the tag itself, so the constants act as
				// default tag names.
				aTag = key;
		}
		  // For example, a bundle value "gcs:server-info" becomes "gcs:server_info" here and then
		  // "server_info" once everything up to the first colon is dropped.
		  aTag = aTag.replace('-', '_');
			int index = aTag.indexOf(":");
			return (index != -1) ?
					aTag.substring(index + 1, aTag.length()) : aTag;
	}

  
  public String getName(){
  	return null;
  }
  
  
  public SummaryContainer getSummaryContainer(){
  	return null;
  }
}
