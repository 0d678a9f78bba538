package com.ibm.gcs.summarizer.host.nntp;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.netutil.nntp.ArticleInfo;
import com.ibm.gcs.netutil.nntp.GroupInfo;
import com.ibm.gcs.netutil.nntp.GroupListInfo;
import com.ibm.gcs.netutil.nntp.NntpClient;
import com.ibm.gcs.resourcepool.NntpResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.urlpool.CrawlWorthy;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Class that represents an NNTP Object
*
* @see Summarizable
*/
public class NntpSummarizable extends HostSummarizable
{
  /**
   * Sole Constructor, passes arguments upto superclass
   * @param resource  Resource with which NntpSummarizable is associated
   * @param summarizer the summarizer object through which we have to summarize
   * @param hostHandlerConfigData  configuration properties for host handlers
   */
	public NntpSummarizable(Resource resource, Summarizer summarizer, HostHandler hostHandlerConfigData) {

		super(resource, summarizer, hostHandlerConfigData);
    baseUrlString = hostURL.toExternalForm();
    // look at our URL, see if it specifies a news group
    // only that group (and optionally a specific article in that group)
    // will be crawled and summarized
    URL refUrl = null;
    try {
      refUrl = new URL(resource.getURLContainer().getURLString());
      String urlFile = refUrl.getFile();
      // A file of "/" or "" names the whole server, so myGroupName stays null and every group is
      // listed. Example: file "/comp.lang.java/123/header" gives group "comp.lang.java" and
      // article 123, and "header" is ignored.
      if (urlFile.length() > 1) {
						// in a group path, m/group/article/header,
						// we're only interested in the group name
						// the next path element isn't always an article number, though,
						// so make an attempt at extracting the article
						// number, failing if it doesn't seem to be a number
						// anything after the article number is not looked at
						// first get the path element separator
						int nextSep = urlFile.indexOf('/', 1);
						// if this != -1, we've got at least one more path element
						// (should be an article number)
						myGroupName = nextSep != -1?
							urlFile.substring(1, nextSep):urlFile.substring(1, urlFile.length());
						if (nextSep != -1) {
							String artNum = urlFile.substring(nextSep + 1, urlFile.length());
							// could have stuff after the article number
							// (i.e. /article/header) - take care of that
							nextSep = artNum.indexOf('/');
							if (nextSep != -1)
								artNum = artNum.substring(0, nextSep);
							if (artNum.length() > 0) {
								// An article number of -1 means the group is not narrowed to one
								// article.
								try { myArticleNumber = Integer.parseInt(artNum); } catch (NumberFormatException nfe) {
									// not a number: myArticleNumber stays -1
								}
							}
						}
			}
    } catch (MalformedURLException mue) {
        if (logger.warn)
					logger.warn("MalformedURL for " + resource.getURLContainer().getURLString());
    }
		if (logger.debug) logger.debug("NntpSummarizable:  myGroupName = " + myGroupName + ", myArticleNumber = " + myArticleNumber);
	}
  
  private Object getContent()
  {
    return ((NntpResource)resource).getNntpObj();
  }

	/**
   * Makes NNTP Connection (if our Resource is  not already connected)
   * @throws IOException    if a communication error occurs
   * @throws UnknownHostException  if the host is unknown
   */
	public void connect() throws IOException, UnknownHostException
  {
		NntpClient con = (NntpClient)getContent();
    if (logger.debug)
      logger.debug(" content has port = " + con.getPort() + " host = " + con.getHost());

    // Calling this twice is harmless, because a client that is already connected is left as it is.
    if (con.isConnected()) {
      if (logger.debug)
				logger.debug("Nntp Client is already connected");
    }
      else {
				if (logger.debug)
					logger.debug("Nntp Client not yet connected");
				con.connect();
      }
	}

	/**
   * Disconnects NNTP connection (our Resource gets  disconnected as well)
   * @throws IOException    if a communication error occurs
   * @throws UnknownHostException  if the host is unknown
   */
	public void disconnect() throws IOException, UnknownHostException
  {
		NntpClient con = (NntpClient)getContent();
    if (logger.debug)
      logger.debug(" content has port = " + con.getPort() + " host = " + con.getHost());

    // Disconnecting an already closed client only logs, so this may be called more than once.
    if (con.isConnected())
			con.disconnect();
    else
      if (logger.debug) logger.debug("NNTP Client already disconnected");
	}

  /**
   * Stays -1 until getGroups has listed the server successfully once.
   */
  private int totalNumGroups = -1;
  /**
   * Returns news server relevant to this NntpSummarizable
   * @return String host name of the news server relevant to this summarizable
   */
  public String getNewsServer() {
		return resource.getURL().getHost();
	}
  /**
   * Returns total number of groups in server before filter was applied
   * @return int total number of newsgroups in server before filter was applied
   */
  public int getTotalNumGroups() {
		return totalNumGroups;
	}

	/**
   * Returns Iterator of URLs of all newsgroups associated with this NntpSummarizable
   * @return Iterator
   */
	public Iterator getGroups() {

		// Returns null, not an empty iterator, when the group list cannot be fetched.
		// totalNumGroups then keeps its earlier value.
		NntpClient client = (NntpClient)getContent();
		GroupListInfo groups = null;
		try
		{
			groups = client.listGroups();
		} catch (IOException ioe)
		{
			if (logger.debug) logger.debug(ioe);
			return null;
		}
		List groupNames = groups.extractGroupNames();
		// Counts every group on the server, before the group named in the URL and the crawl
		// pattern narrow the list.
		totalNumGroups = groupNames.size();

		ArrayList urlList = new ArrayList();
		String host = getNewsServer();
		String protocol = getURL().getProtocol();
		URL newsGroupURL = null;
		String groupName = null;
		String group = null;

    // Create url and check filter conditions
    CrawlPattern crawlPattern = resource.getURLContainer().getCrawlPattern();

		Iterator iter = groupNames.iterator();
		boolean gotMine = false;
    // When the URL named a group, the loop ends once that group has been checked, whether or not
    // the crawl pattern let it in. A named group the server does not list gives an empty iterator.
    while (iter.hasNext() && !gotMine) {
 			try
			{
				groupName = (String)iter.next();
        if (myGroupName != null && !groupName.equals(myGroupName))
          continue;
				StringBuffer tmp = new StringBuffer("/");
				tmp.append(groupName);
				group = tmp.toString();
				newsGroupURL = new URL(protocol, host, group);


				// Now see if the newsgroup is to be crawled
				if(CrawlWorthy.crawlWorthy(newsGroupURL, crawlPattern))
				{
					urlList.add(newsGroupURL);
					if (logger.info) logger.info("NntpSummarizable:  filtered in " + newsGroupURL);
				}
        if (myGroupName != null) gotMine = true;
			} catch (MalformedURLException mue) {}
		}
		return urlList.iterator();
	}

	/**
	 * The cursor selects the group on the shared client while it is being built.
	 */
	public NewsGroupArticles getArticles(URL groupURL) {
		return new NewsGroupArticles(groupURL, (NntpClient)getContent());
	}

  // each Nntp article is instance of this class
  final static class Article {
    int number;
    String text;
    URL url;
    Article(int aNumber, String aText, URL aURL) {
      number = aNumber;
      text = aText;
      url = aURL;
    }
  }

	class NewsGroupArticles {

		private NewsGroupArticles(URL url, NntpClient nntpObj) {
			this.groupUrl = url;
			this.nntpObj = nntpObj;
			init();
		}

		/**
		 * The cursor walks first..last inclusive. first 0 with last -1 is the empty range, so
		 * hasNext is false from the start.
		 */
		private void init() {
			String groupName = groupUrl.getFile();
			if (groupName.startsWith("/"))
			groupName = groupName.substring(1, groupName.length());
			if (logger.debug) logger.debug("NntpSummarizable: preparing to get articles for " + groupName);
			GroupInfo gInfo = null;
			// So now get the first and last article number for this group
			try {
				gInfo = nntpObj.setCurrentGroup(groupName);
			} catch (IOException ioe) {
				if (logger.debug) logger.debug(ioe);
				this.first = 0;
				this.last = -1;
				return;
			}
			// The bounds come from the group reply. Numbers inside them may have no article, and
			// getArticle returns null for those.
			this.first = gInfo.guessFirstArticleNumber();
			this.last = gInfo.guessLastArticleNumber();
      // Example: with bounds 100..250, article 120 gives first = last = 120, and article 300 gives
      // the empty range.
      if (myArticleNumber != -1) {
        if (first <= myArticleNumber && last >= myArticleNumber) {
          first = last = myArticleNumber;
        } else {
          first = 0;
          last = -1;
        }
      }
			// Example: first 100 and last 250 report 151 articles. The empty range reports 0.
			if (logger.debug) logger.debug("NntpSummarizable: found " +
																		 (last - first + 1) + " articles for " + groupName);
		}

		/**
		 * Returns null on a communication error or when the reply is not an article, so callers
		 * must allow for null.
		 */
		private Article getArticle(int articleNum, URL articleUrl) {
			Article a = null;
			try {
				ArticleInfo aInfo = nntpObj.getArticle(articleNum);
				if (aInfo.isArticle()) {
					a = new Article(articleNum,
													 aInfo.getArticle(), articleUrl);
				}
			} catch (IOException ioe) {
				if (logger.debug) logger.debug("NntpSummarizable:  IOException [" + ioe.getMessage() + "] while getting " +
																			 "article " + articleNum + " from " + groupUrl);
			}
			return a;
		}

		/**
		 * Returns null both at the end and for an article that could not be fetched. Use hasNext
		 * to tell them apart.
		 */
		protected Article getNext() {
			if (hasNext()) {
				URL articleUrl = null;
				try {
					// Example: group file "/comp.lang.java" with first 120 gives
					// "/comp.lang.java/120". It is resolved against groupUrl, so host and protocol
					// carry over.
					StringBuffer tmp = new StringBuffer(groupUrl.getFile());
					tmp.append('/').append(first);
					articleUrl = new URL(groupUrl, tmp.toString());
				} catch (MalformedURLException mue) {
					if (logger.warn) logger.warn("NntpSummarizable:  malformed url?! " + groupUrl + "/" + first);
				}
				// first moves on even when the fetch fails, so a bad article is not fetched again.
				return getArticle(first++, articleUrl);
			}
			else
				return null;
		}

		protected boolean hasNext() {
			return first <= last;
		}

		private URL groupUrl;
		private NntpClient nntpObj;

		/**
		 * Inclusive bounds. first is the next article number to fetch.
		 */
		int first;
		int last;
	}

  private String baseUrlString;
  private static final Logger logger =
		LoggerTree.getLogger("gcs.summarizer.host.nntp.NntpSummarizable");
  private String myGroupName;
  private int myArticleNumber = -1;
  private static final String copyright =
		        "Licensed Materials - Property of Examplesoft\n" +
						    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
						    "(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved.\n" +
						    "US Government Users Restricted Rights -\n"     +
						    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
						    "Contract with Examplesoft Corporation";

}
