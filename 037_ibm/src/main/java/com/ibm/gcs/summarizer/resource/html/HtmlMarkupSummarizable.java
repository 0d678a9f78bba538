/*
 * Parses a resource's stored content file as HTML and exposes page metadata and link annotations
 * taken from the resulting parse tree. parseMarkupData takes the charset from the HTTP
 * content-type header when the resource is an HttpResource, parses the file, and records a parse
 * state (1 for good, 2 for bad). On success it builds the base URL and then an array of annotation
 * elements for anchors, areas, images, frames and iframes. Each annotation is created in the parse
 * tree's own DOM document, with relative links resolved against the base URL and nearby text found
 * by walking siblings and ancestors. Most getters read fields of the parse tree held in the
 * superclass, so they depend on parseMarkupData having run first.
 */
package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.netutil.GCSContentHandlerNotSupported;
import com.ibm.gcs.netutil.GCSStreamHandlerNotSupported;
import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.parsetools.DefaultFileParsable;
import com.ibm.gcs.parsetools.MyStringBuffer;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.html.HtmlParseTree;
import com.ibm.gcs.parsetools.html.HtmlParser;
import com.ibm.gcs.parsetools.trlxml.Flattener;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.MarkupSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class HtmlMarkupSummarizable extends MarkupSummarizable {

    /**
     * Set by buildBaseURL, which falls back to sourceURL, so after a parse that reaches it this is
     * the source URL or a resolved base; toAbsolute resolves relative links against it.
     */
    private URL baseURL = null;
    /**
     * Filled by buildAnnotations and handed out by getRefAnnotations. Stays null when the page has
     * nothing to annotate or parsing stopped before buildAnnotations. Its length is the sum of all
     * counted items, so skipped null anchors leave null slots at the end.
     */
    private Element[] annotations;

    /**
     * Copied from the superclass field in the constructor. parseMarkupData assigns
     * super.parseTreeModel and not this field, and the methods here read super.parseTreeModel.
     */
    ParseTreeModel parseTreeModel;

    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.html");

    /**
     * DOM document of the parsed page. Every annotation element is created from it, so the
     * *ToAnnotation methods need parseMarkupData to have set it first.
     */
    private Document document = null;

    /**
     * Marker searched for inside the content-type header value; the match is case-sensitive.
     */
    public static final String CHARSET_EQ = "charset=";
    public static final String SEMI_COLON = ";";
    /**
     * Key used to look up the header table. Hashtable lookup is exact, so only an entry stored
     * under this lowercase key is found.
     */
    public static final String CONTENT_TYPE = "content-type";

    /**
     * Summarizable constructor.
     *
     * @param resource The resource to be summarized.
     * @param masterSummarizer The Summarizer this summarizer belongs to.
     * @param resourceHandler The resource handler of the resource to be summarized.
     */
    public HtmlMarkupSummarizable(
        Resource resource,
        Summarizer masterSummarizer,
        ResourceHandler resourceHandler) {
        super(resource, masterSummarizer, resourceHandler);
        // Takes the superclass's parse tree reference as it stands at construction time.
        parseTreeModel = super.parseTreeModel;

    }

    /**
     * Withholds all annotations when the page's robot information contains "nofollow" in any
     * letter case. For example, "NOINDEX, NOFOLLOW" returns null. Otherwise it returns the array,
     * which may itself be null. The cast and field read need a parse tree to exist.
     */
    protected Element[] getRefAnnotations() {
        String robotInfo = ((HtmlParseTree)super.parseTreeModel).robotInfo;
        if (robotInfo != null) {
            if (robotInfo.toLowerCase().indexOf("nofollow") != -1) {
                if (logger.debug)
                    logger.debug("HtmlMarkupSummarizable, getRefAnnotations: not storing annotations for "
                        + getURLString()
                        + " because of robot exclusion in html page: "
                        + robotInfo);
                return null;
            }
        }

        return annotations;
    }

    /**
     * Parses the content file of the resource into an HTML parse tree and
     * builds the base URL and the annotations from it.
     *
     */
    protected ParseTreeModel parseMarkupData() {
        if (logger.debug)
            logger.debug("Entering HtmlSummerizable for URL " + getURLString());
        // The labeled blocks decide the exit point. Breaking out of badState reaches the first
        // return and breaking out of parsing reaches the second. Both return the same field, and
        // the parse state set before each break tells callers which case happened.
        parsing : {
            badState : {
                String fileName = resource.getContentFileName();
                try {
                    DefaultFileParsable fileparsable = new DefaultFileParsable(fileName);
                    if (fileparsable == null)
                        throw new RuntimeException("HtmlMarkupSummarizable:parseMarkupData, fileparsable is null");

                    // create a new instance of the html parser
                    HtmlParser htmlParser = new HtmlParser();
                    if (htmlParser == null)
                        throw new RuntimeException("HtmlMarkupSummarizable:parseMarkupData, htmlParser is null");

                    // take the charset from the HTTP content type, if there is one
                    String charset = null;

                    // Only HTTP resources carry headers. For any other resource the charset stays
                    // null and the parser is called without one.
                    if(this.resource instanceof HttpResource){

                        Hashtable headers = ((HttpResource)this.resource).getHeaders();
                        if(headers != null){
                            // get the content type
                            String contentType = (String)headers.get(CONTENT_TYPE);
                            // Worked example: for "text/html; charset=UTF-8; x=y", firstIndex
                            // points at "charset=" and charsetStr becomes "UTF-8; x=y".
                            // nextSemiColon is then 5, giving "UTF-8". The value is not trimmed or
                            // unquoted, and a header without the marker leaves charset null.
                            int firstIndex = (contentType == null) ? -1 : contentType.indexOf(CHARSET_EQ);
                            if(firstIndex != -1){
                                String charsetStr = contentType.substring(firstIndex + CHARSET_EQ.length(), contentType.length());
                                int nextSemiColon = charsetStr.indexOf(SEMI_COLON);
                                if(nextSemiColon != -1){
                                    charset = charsetStr.substring(0, nextSemiColon);
                                } else {
                                    charset = charsetStr;
                                }
                            }
                        }
                    }

                    // Chooses the parser overload by whether a header charset was found.
                    super.parseTreeModel = (charset == null)
                        ? htmlParser.Parse(fileparsable, true)
                        : htmlParser.Parse(fileparsable, charset);

                    // If the parser returned null, this call throws NullPointerException. The
                    // catch below then marks state 2 and returns the null tree.
                    document = ((HtmlParseTree)super.parseTreeModel).getDocument();

                    // check if model is null
                    if (super.parseTreeModel == null) {
                        // State 2 marks a failed parse and state 1 a good one; every failure path
                        // below also uses 2.
                        setParseState(2);
                        setParseStateComments(
                            "HtmlMarkupSummarizable:constructor, BAD STATE, ((HtmlParseTree)super.parseTreeModel) is null");
                        break badState;
                    }
                    else {
                        setParseState(1);
                        setParseStateComments("good");
                    }

                    // Order matters here. toAbsolute reads baseURL, so the base must exist before
                    // annotations are built, and both steps need document, which was set above.
                    this.buildBaseURL();
                    this.buildAnnotations();

                }
                catch (ParsingException pe) {
                    // A parse error leaves state 2 with the parser's message recorded. The method
                    // then returns super.parseTreeModel as it stands, which is whatever it held
                    // before this call if the assignment above never completed.
                    if (logger.debug)
                        logger.debug(pe);
                    setParseState(2);
                    setParseStateComments(
                        "HtmlMarkupSummarizable:constructor, BAD_STATE: Parsing error: " + pe.getMessage());
                    break parsing;
                }
                catch (NullPointerException npe) {
                    // Also reached when buildBaseURL or buildAnnotations hit a null. In that case
                    // the tree is already set and is returned with state 2.
                    setParseState(2);
                    setParseStateComments("HtmlMarkupSummarizable:constructor, BAD_STATE, Null Pointer exception");
                    if (logger.debug)
                        logger.debug(npe);
                    break parsing;
                }
                catch (Throwable t) {
                    // any other failure marks a bad state and returns the parse tree as it stands
                    setParseState(2);
                    // This catch also receives exceptions from areaToAnnotation and
                    // imgToAnnotation, which have no handlers of their own. One bad area or image
                    // therefore marks the whole parse as bad.
                    setParseStateComments("HtmlMarkupSummarizable:constructor, BAD_STATE: " + t);
                    if (logger.debug)
                        logger.debug(t);
                    break parsing;
                }
                finally {
                    // Runs on every path, including the breaks out of the catch blocks.
                    if (logger.debug)
                        logger.debug("Exiting HtmlSummerizable for URL " + getURLString());
                }
            }
            return (HtmlParseTree) super.parseTreeModel;
        }
        return (HtmlParseTree) super.parseTreeModel;
    }

    public String getTitleText() {
        // Returns an empty string only when there is no tree. With a tree, the title field is
        // returned as is and may be null.
        if ((HtmlParseTree) super.parseTreeModel != null)
            return ((HtmlParseTree) super.parseTreeModel).titleString;
        return "";
    }

    public String getAddress() {
        // Returns null when there is no tree or no address. Otherwise the address element is
        // flattened to text by Flattener.
        if (((HtmlParseTree) super.parseTreeModel) == null || ((HtmlParseTree) super.parseTreeModel).address == null)
            return null;
        return Flattener.cleanupMarkupTags(((HtmlParseTree) super.parseTreeModel).address);
    }

    private void buildBaseURL() {
        try {
            String baseURLString = ((HtmlParseTree) super.parseTreeModel).baseURL;
            if (baseURLString != null) {
                baseURL = new URL(this.sourceURL, baseURLString);
            }
        }
        catch (MalformedURLException e) {
            if (logger.debug)
                logger.debug("MalformedURLException: " + e.getMessage());
            this.baseURL = null;
        }
        catch (GCSStreamHandlerNotSupported e) {
            if (logger.debug)
                logger.debug("GCSStreamHandlerNotSupported: " + e.getMessage());
            this.baseURL = null;
        }

        catch (GCSContentHandlerNotSupported e) {
            if (logger.debug)
                logger.debug("GCSContentHandlerNotSupported: " + e.getMessage());
            this.baseURL = null;
        }
        if (this.baseURL == null)
            this.baseURL = this.sourceURL;
    }

    /**
     * Only relative references are resolved against baseURL through URLProcessor; absolute ones
     * are returned unchanged. Returns null when URLProcessor cannot build an absolute URL.
     */
    private String toAbsolute(String href) {
        if (URLProcessor.isRelative(href)) {
            URL absoluteURL = URLProcessor.makeAbsolute(this.baseURL, href);
            if (absoluteURL == null)
                return null;
            return absoluteURL.toExternalForm();
        }
        return href;
    }

    /**
     * Works in two passes. It first counts every collection to size the array, then fills it in a
     * fixed order: anchors, areas, images, frames, iframes. Frames are an array of pairs, so their
     * count comes from length rather than getLength. When the total is zero it returns early and
     * leaves annotations unchanged.
     */
    private void buildAnnotations() {
        int numOfAnnotations = 0;
        if (((HtmlParseTree) super.parseTreeModel).anchors != null)
            numOfAnnotations += ((HtmlParseTree) super.parseTreeModel).anchors.getLength();
        if (((HtmlParseTree) super.parseTreeModel).areas != null)
            numOfAnnotations += ((HtmlParseTree) super.parseTreeModel).areas.getLength();
        if (((HtmlParseTree) super.parseTreeModel).images != null)
            numOfAnnotations += ((HtmlParseTree) super.parseTreeModel).images.getLength();
        if (((HtmlParseTree) super.parseTreeModel).frames != null)
            numOfAnnotations += ((HtmlParseTree) super.parseTreeModel).frames.length;
        if (((HtmlParseTree) super.parseTreeModel).iframes != null)
            numOfAnnotations += ((HtmlParseTree) super.parseTreeModel).iframes.getLength();
        if (numOfAnnotations == 0)
            return;
        annotations = new Element[numOfAnnotations];
        // Starts at -1 because each write pre-increments, so the first entry lands at index 0.
        // Example: 3 anchors with one null item plus 2 images give an array of 5. Slots 0 to 3 are
        // filled and slot 4 stays null.
        int annotationIndex = -1;
        if (((HtmlParseTree) super.parseTreeModel).anchors != null) {
            int numOfElements = ((HtmlParseTree) super.parseTreeModel).anchors.getLength();
            for (int i = 0; i < numOfElements; i++) {
                Element anchorElement = (Element) ((HtmlParseTree) super.parseTreeModel).anchors.item(i);
                if (anchorElement == null) {
                    if (logger.debug)
                        logger.debug("HtmlMarkupSummarizable: how can be an anchor entry be null? for " + getURLString());
                    continue;
                }
                annotations[++annotationIndex] = anchorToAnnotation(anchorElement);
            }
        }
        // Areas, then images, follow the anchors in the same array, continuing from the shared
        // index.
        if (((HtmlParseTree) super.parseTreeModel).areas != null) {
            int numOfElements = ((HtmlParseTree) super.parseTreeModel).areas.getLength();
            for (int i = 0; i < numOfElements; i++)
                annotations[++annotationIndex] =
                    areaToAnnotation((Element) ((HtmlParseTree) super.parseTreeModel).areas.item(i));
        }
        if (((HtmlParseTree) super.parseTreeModel).images != null) {
            int numOfElements = ((HtmlParseTree) super.parseTreeModel).images.getLength();
            for (int i = 0; i < numOfElements; i++)
                annotations[++annotationIndex] = imgToAnnotation((Element) ((HtmlParseTree) super.parseTreeModel).images.item(i));
        }
        // Each frame is a pair whose first element is used as the name and second as the link.
        HtmlParseTree.Pair[] frames = ((HtmlParseTree) super.parseTreeModel).frames;
        if (frames != null) {
            for (int i = 0; i < frames.length; i++)
                annotations[++annotationIndex] = frameToAnnotation(frames[i]);

        }
        NodeList iframes = ((HtmlParseTree) super.parseTreeModel).iframes;
        if (iframes != null) {
            int numOfElements = iframes.getLength();
            for (int i = 0; i < numOfElements; i++)
                annotations[++annotationIndex] = iframeToAnnotation((Element) iframes.item(i));
        }
    }

    /**
     * Frames get only a name and a resolved href, with no surrounding or parent text. The href is
     * skipped when the pair's second value is null.
     */
    private Element frameToAnnotation(HtmlParseTree.Pair frame) {
        Element ann = null;
        ann = document.createElement("annotation");
        ann.setAttribute("name", (String) frame.first);
        String href = (String) frame.second;
        if (href != null)
            ann.setAttribute("href", toAbsolute(href));
        return ann;
    }

    private Element iframeToAnnotation(Element iframeElement) {
        // Iframes are read like images, so the src attribute becomes the href and the
        // surrounding-text search from imgToAnnotation applies.
        return imgToAnnotation(iframeElement);
    }

    /**
     * Builds an annotation for an anchor. The non-empty name, title, alt and onmouseover
     * attributes are copied, with onmouseover stored under the key "onMouseOver". The href is
     * copied whenever getAttribute returns non-null, without the emptiness test used for the other
     * attributes.
     */
    private Element anchorToAnnotation(Element anchorElement) {
        Element anchorAnnotation = null;
        try {
            anchorAnnotation = document.createElement("annotation");
            String temp = anchorElement.getAttribute("name");
            if (temp != null && !temp.equals(""))
                anchorAnnotation.setAttribute("name", temp);
            temp = anchorElement.getAttribute("title");
            if (temp != null && !temp.equals(""))
                anchorAnnotation.setAttribute("title", temp);
            temp = anchorElement.getAttribute("alt");
            if (temp != null && !temp.equals(""))
                anchorAnnotation.setAttribute("alt", temp);
            temp = anchorElement.getAttribute("onmouseover");
            if (temp != null && !temp.equals(""))
                anchorAnnotation.setAttribute("onMouseOver", temp);
            temp = anchorElement.getAttribute("href");
            if (temp != null) {
                anchorAnnotation.setAttribute("href", this.toAbsolute(temp));
            }
            // The anchor's content is flattened to text and trimmed before being stored as
            // anchorText.
            String anchorText = Flattener.cleanupMarkupTags(anchorElement);
            if (anchorText != null) {
                anchorText = anchorText.trim();
                anchorAnnotation.setAttribute("anchorText", anchorText);
            }
            // get the surrounding text
            Text textElement = null;
            boolean surroundingTextExists = false;
            Node sibling = null;
            // Collects the text nodes directly before and after the anchor. The element is
            // attached only if at least one of them is non-blank.
            Element sibAnn = document.createElement("surroundingtext");

            // previousSibling
            sibling = anchorElement.getPreviousSibling();
            if (!(sibling instanceof Text)) {
                // previous sibling is not text
            }
            else {
                // previous sibling is text
                String temp2 = ((Text) sibling).getData();
                temp2 = temp2.trim();
                if (temp2 == null || temp2.equals("") == true) {
                    // sibling holds only whitespace
                }
                else {
                    // keep a trimmed copy of the sibling text
                    textElement = (Text) sibling.cloneNode(false);
                    textElement.setData(temp2);

                    sibAnn.appendChild(textElement);
                    surroundingTextExists = true;
                }
            }

            // nextSibling
            sibling = anchorElement.getNextSibling();
            if (!(sibling instanceof Text)) {
                // next sibling is not text
            }
            else {
                // next sibling is text
                String temp2 = ((Text) sibling).getData();
                temp2 = temp2.trim();
                if (temp2 == null || temp2.equals("") == true) {
                    // sibling holds only whitespace
                }
                else {
                    // keep a trimmed copy of the sibling text
                    textElement = (Text) sibling.cloneNode(false);
                    textElement.setData(temp2);

                    sibAnn.appendChild(textElement);
                    surroundingTextExists = true;
                }
            }

            if (surroundingTextExists == true) {
                anchorAnnotation.appendChild(sibAnn);
            }

            // get the parent text
            // back off till you cannot do any more!
            Node currentParent = anchorElement;
            Node backoffElement = null;
            for (; ;) {
                // Get the parent node we're looking at
                Node parent = currentParent.getParentNode();
                if (parent == null || parent instanceof Document)
                    break;
                // Set the parent to be the currentNode of the new loop
                currentParent = parent;

                // a parent that is not an element ends the search through the catch below
                ((Element) parent).getTagName();

                // look at the previous sibling of the parent
                Node prevSib = parent.getPreviousSibling();
                if (prevSib != null) {
                    if (prevSib instanceof CharacterData) {
                        String temp2 = ((CharacterData) prevSib).getData();
                        temp2 = temp2.trim();
                        if (temp2 == null || temp2.equals("") == true) {
                        }
                        else {
                            // knock the whitespace
                            ((CharacterData) prevSib).setData(temp2);
                            backoffElement = prevSib;
                            break;
                        }
                    }
                    else {
                        // check the element to see if we care.
                        if (prevSib instanceof Element && !inAList(((Element) prevSib).getTagName()) == true) {
                            backoffElement = prevSib;
                            break;
                        }
                    }
                }
            } // for

            if (backoffElement != null) {
                Element parentAnn = document.createElement("parentlevel");
                // Deep-cloned because appendChild would otherwise move the node out of the page
                // tree into the annotation.
                Node importNode = backoffElement.cloneNode(true);
                parentAnn.appendChild(importNode);
                anchorAnnotation.appendChild(parentAnn);

            }
            return anchorAnnotation;
        }
        catch (Exception e) {
            if (logger.debug)
                logger.debug(e);
        }
        finally {
            return anchorAnnotation;
        }
    }

    /**
     * Uses exact, case-sensitive comparison, so only lowercase tag names count as list elements.
     */
    private static boolean inAList(String elementName) {
        return (
            elementName.equals("dir")
                || elementName.equals("li")
                || elementName.equals("dl")
                || elementName.equals("dd")
                || elementName.equals("dt")
                || elementName.equals("menu")
                || elementName.equals("ol")
                || elementName.equals("ul"));
    }

    /**
     * Builds an annotation for an image-map area, copying the same kinds of attributes as anchors.
     * Here onmouseover is stored in lowercase, and there is no surrounding-text step.
     */
    private Element areaToAnnotation(Element areaElement) {
        Element annotation = document.createElement("annotation");
        String temp = areaElement.getAttribute("name");
        if (temp != null && !temp.equals(""))
            annotation.setAttribute("name", temp);
        temp = areaElement.getAttribute("title");
        if (temp != null && !temp.equals(""))
            annotation.setAttribute("title", temp);
        temp = areaElement.getAttribute("onmouseover");
        if (temp != null && !temp.equals(""))
            annotation.setAttribute("onmouseover", temp);
        temp = areaElement.getAttribute("alt");
        if (temp != null && !temp.equals(""))
            annotation.setAttribute("alt", temp);
        temp = areaElement.getAttribute("href");
        if (temp != null) {
            annotation.setAttribute("href", this.toAbsolute(temp));
        }

        // get the parent text
        // back off till you cannot do any more!
        Node parent = areaElement.getParentNode();

        Node backoffElement = null;
        for (; ;) {
            // Get the parent node we're looking at
            Node grandParent = parent.getParentNode();
            if (grandParent == null || grandParent instanceof Document)
                break;

            ((Element) grandParent).getTagName();

            // look at the previous sibling of the grandparent
            Node prevSib = grandParent.getPreviousSibling();
            if (prevSib != null) {
                if (prevSib instanceof Text) {
                    String temp2 = ((Text) prevSib).getData();
                    temp2 = temp2.trim();
                    if (temp2 == null || temp2.equals("") == true) {
                        // whitespace only, keep backing off
                    }
                    else {
                        // knock the whitespace
                        ((Text) prevSib).setData(temp2);
                        backoffElement = prevSib;
                        break;
                    }
                }
                else {
                    // an element outside of a list is taken
                    if (prevSib instanceof Element && inAList(((Element) prevSib).getTagName()) == false) {
                        backoffElement = prevSib;
                        break;
                    }
                }
            }

            parent = grandParent;
        } // for

        if (backoffElement != null) {
            Element parentAnn = document.createElement("parentlevel");
            Node importNode = backoffElement.cloneNode(true);
            parentAnn.appendChild(importNode);
            annotation.appendChild(parentAnn);
        }

        return annotation;
    }

    /**
     * Builds an annotation for an image. src is stored as href, dynsrc and lowsrc are resolved the
     * same way, and the abort, load and error handlers are copied as raw text.
     */
    private Element imgToAnnotation(Element imgElement) {
        Element aAnnotation = document.createElement("annotation");
        String temp = imgElement.getAttribute("name");
        if (temp != null && !temp.equals(""))
            aAnnotation.setAttribute("name", temp);
        temp = imgElement.getAttribute("alt");
        if (temp != null && !temp.equals(""))
            aAnnotation.setAttribute("alt", temp);
        temp = imgElement.getAttribute("src");
        if (temp != null) {
            aAnnotation.setAttribute("href", this.toAbsolute(temp));
        }
        temp = imgElement.getAttribute("dynsrc");
        if (temp != null && !temp.equals("")) {
            aAnnotation.setAttribute("dynsrc", this.toAbsolute(temp));
        }
        temp = imgElement.getAttribute("lowsrc");
        if (temp != null && !temp.equals("")) {
            aAnnotation.setAttribute("lowsrc", this.toAbsolute(temp));
        }
        temp = imgElement.getAttribute("onabort");
        if (temp != null && !temp.equals(""))
            aAnnotation.setAttribute("onabort", temp);
        temp = imgElement.getAttribute("onload");
        if (temp != null && !temp.equals(""))
            aAnnotation.setAttribute("onload", temp);
        temp = imgElement.getAttribute("onerror");
        if (temp != null && !temp.equals(""))
            aAnnotation.setAttribute("onerror", temp);

        Element parentEle = document.createElement("surroundingtext");

        Node previousSibling = imgElement.getPreviousSibling();

        // Walks backwards through previous siblings and appends the flattened text of each
        // qualifying one until some text is collected. When no siblings remain, it moves up to the
        // parent and continues with that parent's previous siblings, as long as the parent
        // qualifies. Example: in <p>Logo: <img/></p> the text "Logo: " is found at once. For an
        // image that is the only child of a td, the td fails the test, so the search ends with no
        // text.
        MyStringBuffer sb = new MyStringBuffer();
        boolean done = false;
        Node backOffElement = imgElement;
        while (sb.length() == 0 && !done) {

            // Look at the previous sibling
            if (qualifiesAsAnnotation(previousSibling)) {
                Flattener.cleanupMarkupTags(previousSibling, sb);
            }

            previousSibling = (previousSibling != null) ? previousSibling.getPreviousSibling() : null;
            // Once text is collected, continue sends control back to the loop test, which then
            // ends the loop with done still false.
            if (previousSibling != null || sb.length() > 0) {
                continue;
            }

            // no siblings left, move up to the parent
            backOffElement = backOffElement.getParentNode();
            if (backOffElement == null || backOffElement instanceof Document) {
                done = true;
                break;
            }

            if (qualifiesAsAnnotation(backOffElement)) {
                previousSibling = backOffElement.getPreviousSibling();
            }
            else {
                done = true;
                break;
            }
        }

        // done is set only while the buffer is still empty, so a CDATA section is appended exactly
        // when text was found.
        if (!done) {
            CDATASection section = document.createCDATASection(sb.toString());
            aAnnotation.appendChild(section);
        }

        return aAnnotation;
    }
    /**
     * Decides which nodes may supply text for an image. Character data and comments qualify. An
     * element qualifies unless its tag is table, form, tr, td, img, script or server. Null and any
     * other node type do not qualify.
     */
    private static boolean qualifiesAsAnnotation(Node node) {
        if ((node instanceof CharacterData) || (node instanceof Comment)) {
            return true;
        }
        else if (node instanceof Element) {

            String tagName = ((Element) node).getTagName();
            if (tagName.equals("table")
                || tagName.equals("form")
                || tagName.equals("tr")
                || tagName.equals("td")
                || tagName.equals("img")
                || tagName.equals("script")
                || tagName.equals("server")) {
                return false;
            }
            return true;

        }
        return false;
    }

    /**
     * Returns the parser's list directly. This getter and the similar ones below cast without a
     * null test, so they need a parse tree to exist.
     */
    public NodeList getApplets() {
        return ((HtmlParseTree) super.parseTreeModel).applets;
    }

    public NodeList getImages() {
        return ((HtmlParseTree) super.parseTreeModel).images;
    }

    public NodeList getScripts() {
        return ((HtmlParseTree) super.parseTreeModel).scripts;
    }

    public String getRobotInfo() {
        // Null-safe: returns null when there is no parse tree.
        return ((HtmlParseTree) super.parseTreeModel == null) ? null : ((HtmlParseTree) super.parseTreeModel).robotInfo;
    }

    public NodeList getServersideScripts() {
        return ((HtmlParseTree) super.parseTreeModel).serverSideScripts;
    }

    public NodeList getComments() {
        return ((HtmlParseTree) super.parseTreeModel).comments;
    }

    public NodeList getForms() {
        return ((HtmlParseTree) super.parseTreeModel).forms;
    }

    /**
     * Holds frame data for a page. The noframes element is flattened to text once, at
     * construction, while the frame pairs and iframe list are kept by reference.
     */
    static class FrameInfo {
        String noFramesString = null;
        HtmlParseTree.Pair[] frames = null;
        NodeList iFrames = null;
        FrameInfo(HtmlParseTree.Pair[] frames, Element noFramesElement, NodeList iFrames) {
            if (noFramesElement != null)
                this.noFramesString = Flattener.cleanupMarkupTags(noFramesElement);
            this.frames = frames;
            this.iFrames = iFrames;
        }
    }

    public FrameInfo getFrameInfo() {
        // Builds a new FrameInfo on every call from the current parse tree, which must not be
        // null.
        return new FrameInfo(
            ((HtmlParseTree) super.parseTreeModel).frames,
            ((HtmlParseTree) super.parseTreeModel).noFrames,
            ((HtmlParseTree) super.parseTreeModel).iframes);
    }

    public String getHtmlVersion() {
        // Returns a fixed string; no version is read from the parse tree.
        return "[version info not extracted]";
    }

    public String getAuthorInfo() {
        // Author, keywords and encoding are returned as the parser stored them, with no null check
        // on the tree.
        return ((HtmlParseTree) super.parseTreeModel).authors;
    }

    public String getKeywordsInfo() {
        return ((HtmlParseTree) super.parseTreeModel).keywords;
    }

    public String getEncodingInfo() {
        return ((HtmlParseTree) super.parseTreeModel).encoding;
    }

    public Hashtable getPICSRatings() {
        // Returns the parser's ratings table directly, so any change a caller makes to it is seen
        // by other readers of the tree.
        return ((HtmlParseTree) super.parseTreeModel).picsRatings;
    }

    public String getPageDescriptionInfo() {
        // These three getters return null when there is no parse tree rather than throwing.
        return ((HtmlParseTree) super.parseTreeModel == null) ? null : ((HtmlParseTree) super.parseTreeModel).pageDescription;
    }

    public Element getRelatedToInfo() {
        return ((HtmlParseTree) super.parseTreeModel == null) ? null : ((HtmlParseTree) super.parseTreeModel).relatedTo;
    }

    public String getPresentationText() {
        return ((HtmlParseTree) super.parseTreeModel == null) ? null : ((HtmlParseTree) super.parseTreeModel).presentationText;
    }

    private static final String copyright =
        "Licensed Materials - Property of Example Corp.\nAll Rights Reserved.";
}
