/*
 * Builds an RDF summary of one parsed HTML page and writes it to the file named by the summary
 * container. store() returns without writing anything when the page has no parse tree or its robot
 * info contains "noindex". Otherwise it creates an RDF root holding schema specs, a prolog summary
 * and a main description whose subject is the container name. Title, metadata, PICS ratings,
 * annotations, comments, text, applets and scripts are attached to that description under property
 * names taken from the tag bundle, followed by an abstract, and then the whole tree is printed to
 * the file. Any Exception raised along the way is rethrown wrapped in a SummarizationException.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.parsetools.trlxml.Flattener;
import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.URLContainer;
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
import com.ibm.rdf.RDFSequence;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A summary of an HTML document in RDF. Note: No framesets handling.
 * 
 */

public class Html2RdfSummary extends ResourceSummary{
    
    /**
     * Constructor for the Html2RdfSummary object
     */
    
    public Html2RdfSummary(Html2RdfSummaryMaker maker,
    HtmlMarkupSummarizable summarizable, SummaryContainer container){
	// The maker, summarizable and container are handed to ResourceSummary; store() reads them back
	// through the inherited fields summaryMaker, summarizable and summaryContainer.
	super(maker,summarizable,container);
    }
    
    /**
     * Stores this summary into a file.
     */
    public void store(){
	try{
	    // The constructor only accepts an HtmlMarkupSummarizable, so this cast matches the object
	    // passed in at construction.
	    HtmlMarkupSummarizable summarizable = (HtmlMarkupSummarizable) this.summarizable;
	    // Collects the title, keywords and authority annotation texts in that order, for the
	    // Abstract property added at the end; for a title "Home" and keywords "a,b" it starts as
	    // "Home a,b ".
	    StringBuffer abstractBuff = new StringBuffer();
	    // Without a parse tree no RDF is built and no summary file is created or overwritten.
	    if (summarizable.parseTreeModel == null){
		//print the appropriate tracing.
		if (logger.debug)
		    logger.debug("Html2RdfSummary:Store," +
		    " tree in HtmlMarkupSummarizable is Null, so returning!");
		if (logger.debug)
		    logger.debug("Html2RdfSummary:Store," +
		    " tree in HtmlMarkupSummarizable is Null, so returning!");
		return;
	    }
	    if (logger.debug)
		logger.debug("Html2RdfSummary entered");
	    // The same name serves as the output file path and, below, as the rdf:about subject of the
	    // main description.
	    String summaryFilename = summaryContainer.getName();
	    // check if the robot is telling us not to index
	    String metaRobotInfo = summarizable.getRobotInfo();
	    if (metaRobotInfo != null){
		// Lowercasing lets "NOINDEX" or "NoIndex" match too, and the substring search also catches
		// combined values such as "noindex,follow".
		metaRobotInfo = metaRobotInfo.toLowerCase();
		int i = metaRobotInfo.indexOf("noindex");
		if (i != -1){
		    if (logger.debug) logger.debug("Html2RdfSummary:Store, " +
			"not indexing " +
			summarizable.getURLString() +
			" because robot information says no indexing" +
			", robotInfo = " + metaRobotInfo);
		    if (logger.debug) logger.debug("Html2RdfSummary:Store, " +
			"not indexing " +
			summarizable.getURLString() +
			" because robot information says no indexing" +
			", robotInfo = " + metaRobotInfo);		
		    return;
		}
	    }
	    RDF rdfObj = new RDF();
	    RDFPrologSummarizer.addSchemaSpecs(rdfObj);
	    RDFAboutAttr aboutAttr =
		    new RDFAboutAttr(summaryContainer.getName());
	    PropertiesContainer mainDesc = new RDFDescription(aboutAttr);
	    // The prolog summary is added to the RDF root before the main description.
	    rdfObj.addRDFObject(RDFPrologSummarizer.getPrologSummary(summarizable,
		    summaryMaker, summaryContainer));
	    rdfObj.addRDFObject(mainDesc);
	    //get the parse state; 2 means a frameset was parsed
	    int parseState = summarizable.getParseState();
	    // For a frameset page the whole block is skipped, so the main description ends up holding
	    // only an empty Abstract.
	    if (parseState != 2){
		String s = summarizable.getTitleText();
		// A missing title becomes "", so every non-frameset summary has an HTMLTitle property and
		// the abstract begins with a single space.
		if (s == null){
		    s = "";
		}
		mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			getString("HTMLTitle"),
			s));
		abstractBuff.append(s);
		abstractBuff.append(" ");
		// now we store the address info
		s = summarizable.getAddress();
		if (s != null){
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLAddress"),
			    s));
		}
		// now we store the relatedTo info
		Element relatedTo = summarizable.getRelatedToInfo();
		if (relatedTo != null){
		    // A nested anonymous description pairs the link target (Ref) with its title
		    // (Annotation) and hangs under HTMLRelatedTo.
		    PropertiesContainer desc = new RDFDescription();
		    String ref = relatedTo.getAttribute("href");
		    if (ref == null){
			ref = "";
		    }
		    String tt = relatedTo.getAttribute("title");
		    if (tt == null){
			tt = "";
		    }
		    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("Ref"),
			    ref));
		    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("Annotation"),
			    tt));
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLRelatedTo"),
			    desc));
		}
		//now handle the page description
		String description = summarizable.getPageDescriptionInfo();
		if (description != null)
		mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			getString("HTMLPageDescription"),
			description));
		//now the encoding
		String encoding = summarizable.getEncodingInfo();
		if (encoding != null)
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
                    getString("HTMLEncoding"),
                    encoding));
		String author = summarizable.getAuthorInfo();
		if (author != null)
		mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			getString("HTMLAuthor"),
			author));
		
		// PICS ratings...
		Hashtable picsHash = summarizable.getPICSRatings();
		if (picsHash != null){
		    //create a Bag to store the Descriptions of the PICS ratings
		    RDFContainer bag = new RDFBag();
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLPICS"),
			    bag));
		    RDFDescription desc = null;
		    Enumeration config = picsHash.keys();
		    // rat lives outside the loop and keeps growing across keys: keys A→[1,2] then B→[3]
		    // give "A   1   2 B   3 ". Hashtable key order is unspecified, so the order of keys in
		    // the string can vary between runs.
		    String rat = "";
		    while (config.hasMoreElements()){
			desc = new RDFDescription();
			String key = config.nextElement().toString();
			Vector v = (Vector) picsHash.get(key);
			//now we get the enum of the values inside...
			Enumeration iterator = v.elements();
			rat = rat + key + " ";
			while (iterator.hasMoreElements()){
			    Object o = iterator.nextElement();
			    rat = rat + "  " + o.toString() + " ";
			}
			desc.addProperty(new RDFProperty("ratings", rat));
		    }
		    //only the last description, holding all accumulated ratings, goes into the bag
		    if (desc != null)
			bag.addMember(new RDFMember(desc));
		}
		//keywords
		String keywords = summarizable.getKeywordsInfo();
		if (keywords != null){
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLKeywords"),
			    keywords));
		    abstractBuff.append(keywords);
		    abstractBuff.append(" ");
		}
		// store the authoritative annotations and include them in the abstract
		RDFContainer bag = new RDFBag();
		Enumeration iterator =
			summarizable.getURLContainer().getAnnotationEnums();// go thru all annotations
		if (iterator != null){
		    while (iterator.hasMoreElements()){
			PropertiesContainer desc = new RDFDescription();
			Annotation an = (Annotation) iterator.nextElement();
			URLContainer urlcont = an.getAnnotator();
			// An annotation without an annotator gets an empty Annotator value rather than being
			// skipped.
			s = (urlcont == null) ? "" : urlcont.getURLString();
			if (s == null){
			    s = "";
			}
			desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				getString("Annotator"),
				s));
			String annotation = an.getText();
			desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				getString("Annotation"),
				annotation));
			// Annotation text is appended with no separator, so consecutive annotations run
			// together in the abstract.
			abstractBuff.append(annotation);
			bag.addMember(new RDFMember(desc));
		    }
		}
		mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			getString("AuthorityAnnotations"),
			bag));
		//do the html annotations - store the reference and its cleaned-up text
		bag = new RDFBag();
		Element[] refAnnotations = summarizable.getRefAnnotations();
		// Unlike the authority bag, RefAnnotations is only added when the array is non-null; each
		// member pairs the href (Annotatee) with the element's flattened text.
		if (refAnnotations != null){
		    for (int i = 0; i < refAnnotations.length; i++){
			Element e = refAnnotations[i];
			PropertiesContainer desc = new RDFDescription();
			String ref = refAnnotations[i].getAttribute("href");
			if (ref == null){
			    ref = "";
			}
			desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				getString("Annotatee"),
				ref));
			String anot = Flattener.cleanupMarkupTags(refAnnotations[i], "href");
			desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				getString("Annotation"),
				anot));
			bag.addMember(new RDFMember(desc));
		    }
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("RefAnnotations"), bag));
		}
		//comments
		NodeList comments = summarizable.getComments();
		if (comments != null){
		    // A sequence rather than a bag is used, keeping the comments in document order.
		    RDFContainer seq = new RDFSequence();
		    int length = comments.getLength();
		    for (int i = 0; i < length; i++){
			seq.addMember(new RDFMember(Flattener.cleanupMarkupTags(comments.
			item(i))));
		    }
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLComments"), seq));
		}
		//text - stored in a bag
		s = summarizable.getPresentationText();
		if (s == null){
		    s = "";
		}
		// The text bag is always added with exactly one member, which is "" when the page has no
		// presentation text.
		bag = new RDFBag();
		bag.addMember(new RDFMember(s));
	    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
		    getString("HTMLText"), bag));
		//applets
		NodeList applets = summarizable.getApplets();
		if (applets != null){
		    bag = new RDFBag();
		    int length = applets.getLength();
		    for (int i = 0; i < length; i++){
			// Assumes every node in the applet list is an Element; any other node type throws
			// ClassCastException, which ends up wrapped as a SummarizationException.
			Element e = (Element) applets.item(i);
			PropertiesContainer desc = new RDFDescription();
			//get all the fields needed for an applet..
			String title = e.getAttribute("title");
			String name = e.getAttribute("name");
			String code = e.getAttribute("code");
			String codebase = e.getAttribute("codebase");
			String alt = e.getAttribute("alt");
			String content = Flattener.cleanupMarkupTags(e);
			//add them to the description
			if (title != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletTitle"),
				    title));
			}
			if (name != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletName"),
				    name));
			}
			if (code != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletCode"),
				    code));
			}
			if (codebase != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletCodebase"),
				    codebase));
			}
			if (alt != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletAlt"),
				    alt));
			}
			// Attributes are checked only for null, so an empty attribute string still produces a
			// property, whereas empty flattened content is left out.
			if (content != null && !content.equals("")){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("AppletContent"),
				    content));
			}
			bag.addMember(new RDFMember(desc));
		    }
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLApplets"), bag));
		}
		//scripts
		NodeList scripts = summarizable.getScripts();
		if (scripts != null){
		    bag = new RDFBag();
		    int length = scripts.getLength();
		    for (int i = 0; i < length; i++){
			Element script = (Element) scripts.item(i);
			PropertiesContainer desc = new RDFDescription();
			//get all the fields
			String lang = script.getAttribute("language");
			String src = script.getAttribute("src");
			String body = Flattener.cleanupMarkupTags(script);
			//add the fields
			if (lang != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("ScriptLang"),
				    lang));
			}
			if (src != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("ScriptSRC"),
				    src));
			}
			if (body != null){
			    desc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
				    getString("ScriptBody"),
				    body));
			}
			bag.addMember(new RDFMember(desc));
		    }
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLScripts"), bag));
		}
		//serversideScripts
		NodeList serversideScripts = summarizable.getServersideScripts();
		if (serversideScripts != null){
		    bag = new RDFBag();
		    int length = serversideScripts.getLength();
		    for (int i = 0; i < length; i++){
			// Each server-side script is stored only as its flattened text, with no attributes,
			// one bag member per node.
			String value = Flattener.cleanupMarkupTags((Element) serversideScripts.
			item(i));
			bag.addMember(new RDFMember(value));
		    }
		    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
			    getString("HTMLServersideScripts"), bag));
		}
	    }
	    // Added outside the frameset check, so every written summary carries an Abstract, even an
	    // empty one.
	    mainDesc.addProperty(new RDFProperty(Summarizer.getTagsBundle().
		    getString("Abstract"), abstractBuff.
		    toString()));
	    // FileWriter truncates any existing file of that name and writes in the platform default
	    // charset.
	    PrintWriter pw = new PrintWriter(new FileWriter(summaryFilename));
	    rdfObj.Print(pw);
	    pw.flush();
	    pw.close();
	    rdfObj = null;
	    abstractBuff = null;
	    if (logger.debug)
		logger.debug("HTML summary finished!");
	}// end of try
	catch (IOException ioex){
	    if (logger.debug)
		logger.debug(ioex);
	    // store() declares no checked exceptions, so SummarizationException must be unchecked;
	    // callers see I/O failures only through it.
	    throw new SummarizationException(ioex);
	}//end of IOException section
	catch (Exception ex){
	    if (logger.debug)
		logger.debug(ex);
	    // Runtime failures such as a failed cast or a null annotation text are wrapped the same
	    // way as I/O errors.
	    throw new SummarizationException(ex);
	}//end of Exception
    }//end of store method
    
    /**
     * Strips leading and trailing newlines, spaces and tabs.
     */
    private static String trim(String xstring){
	// Removes spaces, tabs and newlines from both ends, so "\t a b \n" becomes "a b"; a null
	// argument throws NullPointerException on this first call.
	String string = xstring.trim();
	int end = string.length();
	while (end > 0 && (string.charAt(end - 1) == '\n' ||
		string.charAt(end - 1) == ' ' ||
		string.charAt(end - 1) == '\t')){
	    end--;
	}
	if (end < string.length())
	    string = string.substring(0, end);
	int start = 0;
	while (start < end && (string.charAt(start) == '\n' ||
		string.charAt(start) == ' ' ||
		string.charAt(start) == '\t')){
	    start++;
	}
	if (start > 0)
	    string = string.substring(start, end);
	string = string.trim();
	return string;
    } // end: trim
    
    /**
     * One static logger is shared by all instances; every debug call above is guarded by its debug
     * flag, so message strings are only built when debugging is on.
     */
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");
} // end: Html2RdfSummary
