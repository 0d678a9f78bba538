/*
 * Turns the raw text of one NNTP article into fields a summary can read, all during construction.
 * The constructor splits the URL path into newsgroup and article number. parseText then runs the
 * Article parser, copies each string-valued property into propertyMap under its lowercased name,
 * pulls the body out of that map and sifts URLs from it. Success sets parse state 1. A parse or
 * lexical error from NntpParse sets state 2 with a comment and leaves the map, body and URLs null.
 */
package com.ibm.gcs.summarizer.resource.news;

import com.ibm.gcs.parsetools.URLSifter;
import com.ibm.gcs.parsetools.nntp.Article;
import com.ibm.gcs.parsetools.nntp.ParseException;
import com.ibm.gcs.parsetools.nntp.TokenMgrError;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.nntp.NntpSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDFProperty;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * The summarizable object for Nntp article pages.
 * The Nntp summarizable is responsible for parsing nntp
 * article text and provide fields like header and body etc.
 * 
 */
public class NntpArticleSummarizable extends ResourceSummarizable {
	String text;
	NntpSummarizable nntpSummarizable;
	int articleNumber;
	String newsGroupName;
	URLSifter.URLText[] refUrls;
	String articleBody;
	HashMap propertyMap; //String name-value pairs
	
	static final Logger logger =
		LoggerTree.getLogger("com.ibm.gcs.summarizer.resource.NntpArticleSummarizable");
	
	/**
	 * Creates this class
	 * @param text the article text
	 * @param fullURL the article URL
	 * @param resource the nntp article
	 */
	
	public NntpArticleSummarizable(String text, URL fullURL, Resource resource,
			NntpSummarizable nntpSummarizable, Summarizer summarizer){
		super(resource, summarizer, null);
		this.text = text;
		String path = fullURL.getFile();
		int pathIndex = path.lastIndexOf('/');
		// Example: a URL file of "/comp.lang.java/1234" has its last '/' at index 15, giving
		// newsgroup "comp.lang.java" and article number 1234. A one-segment path such as "/1234"
		// throws from substring. A non-numeric last segment, or one followed by a query string,
		// throws NumberFormatException.
		this.newsGroupName = path.substring(1,pathIndex);
		this.articleNumber = Integer.parseInt(path.substring(pathIndex+1,path.length()));
		this.nntpSummarizable = nntpSummarizable;
		parseText();		
	}
	
	private void parseText(){		
		// getBytes uses the platform default charset, so non-ASCII article text is encoded
		// according to the running JVM's setting.
		ByteArrayInputStream byteInput = new ByteArrayInputStream(text.getBytes());
		Object reader = null;
		Article instr = new Article(byteInput);
		try{
			PropertiesContainer pc = (PropertiesContainer)instr.NntpParse().getDescription();
			RDFProperty[] props = pc.getProperties();	
			propertyMap = new HashMap();
			for (int i = 0; i < props.length; i++){
				// extractProperties fills and returns the same map, so a repeated property name
				// overwrites the earlier value.
				propertyMap = extractProperties(props[i], propertyMap);
			}
			articleBody = (String)propertyMap.get(ARTICLE_BODY);
			if (articleBody != null){
				// Removing the body leaves only header fields in propertyMap, and the summary
				// writes each of those as its own element. URLs are sifted only when a body was
				// found; otherwise refUrls stays null.
				propertyMap.remove(ARTICLE_BODY);
				refUrls = URLSifter.getURLs(articleBody);
			}
			setParseState(1);
		}catch(ParseException pe){
			if (logger.debug){
				logger.debug(
					"NntpArticleSummarizable: Parsing error ["
					+ pe.getMessage() + "]" + " for " + getURL());
			}
			setParseState(2);
			setParseStateComments("Parsing error: " + pe.getMessage());
		}catch(TokenMgrError te){
			if (logger.debug){
			logger.debug(
				"NntpArticleSummarizable: Lexical error ["
				+ te.getMessage() + "]" + " for " + getURL());
			}
			setParseState(2);
			setParseStateComments("Lexical error: " + te.getMessage());
		}
	}
	
	/**
	 * Lowercases the name, so "Subject" becomes "subject", then looks it up in nameMap. Every key
	 * there equals its value, so known names keep that form and unknown names stay lowercased.
	 * Non-string values are logged under debug and dropped.
	 */
	private HashMap extractProperties(RDFProperty prop, HashMap propertyMap){
		String key = prop.getName().toLowerCase();
		if (nameMap.containsKey(key)){
			key = (String)nameMap.get(key);
		}
		String value = null;
		Object propVal = prop.getValue();
		if (propVal instanceof String){
			value = (String)propVal;	
		}else{	
			if (logger.debug){
				logger.debug(
					"NntpArticleSummarizable: "
					+ " skipping property " + key
					+ " for " + getURL());
			}
		}
		if (value != null){
			propertyMap.put(key, value);
		}
		return propertyMap;
	}
	
	final static HashMap nameMap = new HashMap();
	final static String Message_Id = "message_id";
	final static String Reply_To = "reply_to";
	final static String Subject = "subject";
	final static String From = "from";
	final static String Path = "path";
	final static String NNTP_Posting_Host = "nntp_posting_host";
	final static String Date = "date";
	final static String NNTP_Posting_Date = "nntp_posting_date";
	final static String Organization = "organization";
	final static String Lines = "lines";
	final static String X_Complaints_To = "x_complaints_to";
	final static String X_Trace4 = "x_trace4";
	final static String Newsgroups = "newsgroups";
	/**
	 * The lowercased property name under which the parser's body must arrive for parseText to
	 * treat it as the article body.
	 */
	final static String ARTICLE_BODY = "articlebody";// our constant
	
	static {		
		nameMap.put(Message_Id.toLowerCase(),Message_Id);
		nameMap.put(Reply_To.toLowerCase(),Reply_To);
       	nameMap.put(Subject.toLowerCase(),Subject);
       	nameMap.put(From.toLowerCase(),From);
        nameMap.put(Path.toLowerCase(),Path);
      	nameMap.put(NNTP_Posting_Host.toLowerCase(),NNTP_Posting_Host);
        nameMap.put(Date.toLowerCase(),Date);
        nameMap.put(NNTP_Posting_Date.toLowerCase(),NNTP_Posting_Date);
        nameMap.put(Organization.toLowerCase(),Organization);
        nameMap.put(Lines.toLowerCase(),Lines);
        nameMap.put(X_Complaints_To.toLowerCase(),X_Complaints_To);
        nameMap.put(X_Trace4.toLowerCase(),X_Trace4);
        nameMap.put(Newsgroups.toLowerCase(),Newsgroups);
        nameMap.put(ARTICLE_BODY,ARTICLE_BODY);
	}
		
	public String getNewsGroupName(){
		return newsGroupName;
	}
	
	public String getNewsServerName(){
		return nntpSummarizable.getNewsServer();
	}
	
	public int getArticleNumber(){
		return articleNumber;
	}
	
	public String getBody(){
		return articleBody;
	}
	
	/**
	 * Returns the live map, not a copy, or null when parsing failed.
	 */
	public HashMap getProperties(){
		return propertyMap;
	}

	/**
	 * Null when parsing failed or the article had no body.
	 */
	public URLSifter.URLText[] getRefURLs(){
		return refUrls;
	}
 
}
