/*
 * Rewrites HTML layout markup into a string buffer as a Swing HTML parser callback, with its
 * behaviour chosen by an event string fixed at construction. The constructor stores the request,
 * response, layout model, root and control, then prepares per-event state: a map from container
 * metadata identifiers to layout containers, the widget and navigation objects for one control, or
 * empty name and class maps. The parser then calls the handle methods in document order. Each
 * start or simple tag resets tag flags that the following text, comment and end-tag calls read
 * before dispatching on the event. setContent must receive the original markup before parsing so
 * that class values can regain their original letter case.
 */
package com.ibm.mm.framework.rest.next.parser;

import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetType;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.layout.content.WidgetRuntimeContentProducer;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelImplException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class LayoutParser extends HTMLEditorKit.ParserCallback {
	
	/**
	 * Appended after closing tags, after div and script start tags, after self-closed img and link
	 * tags and after injected runtime content; CRLF is used when the system property is absent.
	 */
	private String lineSeparator = System.getProperty("line.separator", "\r\n");
	/**
	 * Metadata key whose value on a layout container is matched against the name attribute of a
	 * template div to choose the container that div renders.
	 */
	private static final String CONTAINER_METADATA_NAME = "com.ibm.portal.layoutnode.localname";
	
	/**
	 * Event names are compared ignoring case in the constructor and in the callbacks. An event
	 * matching none of them leaves every map unset and makes start and simple tags write nothing,
	 * while text and end tags are still copied.
	 */
	public static final String PARSE_LAYOUT_TEMPLATE = "parse.layout.template";
	public static final String GET_RUNTIME_CONTENT = "get.runtime.content";
	public static final String CREATE_LAYOUT_MODEL_FROM_TEMPLATE = "create.layout.model.from.template";
	public static final String SWITCH_LAYOUT = "switch.layout";
	
	/**
	 * Marker text that handleText turns into &nbsp; while the last tag seen was an img or link.
	 */
	public static final String NON_BREAK_SPACE = "__non_break_space__";

	/**
	 * Original template markup set through setContent; getClassValue finds a value in the
	 * lower-cased copy and cuts the same span out of this one.
	 */
	private StringBuilder content; 
	private String lowercaseContent; 
	
	/**
	 * Output buffer that the handlers append to; callers read the rewritten markup from it after
	 * parsing.
	 */
	private StringBuilder document = new StringBuilder(1024);
	private HttpServletRequest request;
	private HttpServletResponse response;
	private LayoutModel layoutModel;				
	private LayoutNode root;
	private LayoutControl layoutControl;
	private String event = "";
	
	private WidgetModel widgetModel;
	private WidgetWindowNode widgetWindow;
	private WidgetDefinitionNode widgetDefinition;
	private WidgetInstanceNode widgetInstance;
	private String widgetDef;
	private String widgetClassName;
	private String widgetStyle;
	
	private String idPrefix;
	
	private NavigationModel navModel;
	private NavigationPage navPage;
		
	/**
	 * Flags describing the most recent tag; start and simple tags reset them, and the text,
	 * comment and end-tag handlers read them to decide how to write what follows.
	 */
	private boolean isScriptTag = false;
	private boolean isImgTag = false;
	private boolean isDivTag = false;
	private boolean isATag = false;
	private boolean isLinkTag = false;
	/**
	 * Set when a dynamic-content placeholder was replaced, so that the placeholder's own closing
	 * tag is not written.
	 */
	private boolean skipEndTag = false;
	private boolean isDebug = false;
	
	/**
	 * Built only for the parse-layout-template event, mapping a container's metadata identifier to
	 * the container.
	 */
	HashMap<String, LayoutContainer> containerMap = null;	
	/**
	 * Built for the create and switch events: the key "element" plus the parser position maps to
	 * the div's name attribute here, and to the rest of its class value in classMap.
	 */
	HashMap<String, String> nameMap = null;
	HashMap<String, String> classMap = null;
	/**
	 * Container matched by the current div's name attribute; it is set while that start tag's
	 * attributes are read and cleared once the tag and its runtime content are written.
	 */
	private LayoutContainer container = null;
	/**
	 * Collects the current tag's class values in the template event so that a container id class
	 * can join them in one class attribute.
	 */
	private StringBuilder classValues = new StringBuilder(1024);
	
	/**
	 * Passes no request, model, root or control, so it only suits events whose initialization
	 * touches none of them, such as the create and switch events.
	 */
	public LayoutParser(final String event) throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		this(null, null, null, null, event, null);
	}

	/**
	 * Passes no layout model or root; this suits the runtime-content event, which needs the
	 * request and the control but not the model.
	 */
	public LayoutParser(HttpServletRequest request, HttpServletResponse response, String event, LayoutControl layoutControl) throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException{
		this(request, response, null, null, event, layoutControl);
	}
		
	/**
	 * Passes no control; this suits the template event, which walks the children of root in the
	 * given layout model.
	 */
	public LayoutParser(HttpServletRequest request,
			HttpServletResponse response,
			LayoutModel layoutModel,
			LayoutNode root,
			String event) throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		this(request, response, layoutModel, root, event, null);
	}
		
	public LayoutParser(HttpServletRequest request,
						HttpServletResponse response,
						LayoutModel layoutModel,
						LayoutNode root,
						String event,
						LayoutControl layoutControl) throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		setRequest(request);
		setResponse(response);
		
		setLayoutModel(layoutModel);
		setRoot(root);
		setEvent(event);
				
		setLayoutControl(layoutControl);
		
		// Debug mode makes handleComment keep comments found outside script tags.
		isDebug = Platform.getInstance().getConfigService().getBoolean("isDebug", false);
		
		// The per-event state must be ready before parsing starts, since the callbacks assume it
		// exists.
		if (PARSE_LAYOUT_TEMPLATE.equalsIgnoreCase(getEvent())) {
			initializeParseLayoutTemplate();
		} else if(GET_RUNTIME_CONTENT.equalsIgnoreCase(getEvent())) {
			initializeGetRuntimeContent();
		} else if(CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent())) {
			initializeParseCreateLayoutModelFromTemplate();
		} else if(SWITCH_LAYOUT.equalsIgnoreCase(getEvent())) {
			initializeParseSwitchLayout();
		}	
	}
	
	private void initializeParseCreateLayoutModelFromTemplate() {
		setNameMap(new HashMap<String, String>());
		setClassMap(new HashMap<String, String>());
	}
	
	/**
	 * Same state as the create event, but the switch event still copies text, comments and end
	 * tags into the document.
	 */
	private void initializeParseSwitchLayout() {
		setNameMap(new HashMap<String, String>());
		setClassMap(new HashMap<String, String>());
	}

	private void initializeParseLayoutTemplate() throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		setContainerMap(new HashMap<String, LayoutContainer>());
		
		// Each child that is a layout container is stored under its metadata identifier; a later
		// container with the same identifier replaces the earlier one.
		Iterator<LayoutNode> childIt = getLayoutModel().getChildren(root).iterator();
		while (childIt.hasNext()) {
			LayoutNode node = childIt.next();
			// look for an identifier in the metadata
			if (node instanceof LayoutContainer) {
				LayoutContainer container = (LayoutContainer) node;
				String identifier = container.getMetaData().getValue(CONTAINER_METADATA_NAME);
				getContainerMap().put(identifier, container);
			}
		} // end while
	}

	/**
	 * Needs the request and the control, because the control's page id is looked up here.
	 */
	private void initializeGetRuntimeContent() throws TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
		// open the models that can be used by all widget control nodes in this layout
		NavigationModelProvider navModelProvider = (NavigationModelProvider) Activator.getModelProvider("com.ibm.mashups.model.navigation");
		// Construction fails when no navigation model provider is registered, so a parser for this
		// event cannot exist without one.
		if (navModelProvider == null) {
			throw new NoNavigationModelImplException();
		}
		navModel = navModelProvider.getNavigationModel(request);
		// The page is found by the control's page id and later handed to the content producer.
		navPage = (NavigationPage) navModel.getLocator()
										   .findByID(layoutControl.getPageID());
		
		idPrefix = Platform.getInstance().getConfigService().getString("com.ibm.mashups.iWidget.idPrefix", "");
		
		ModelProvider widgetModelProvider = Activator.getModelProvider("com.ibm.mashups.model.widget");
		if (widgetModelProvider == null) {
			throw new NoWidgetModelImplException();
		}
		
		// These defaults remain when the control has no widget window or definition; the class
		// name later selects the runtime content producer.
		widgetDef = null;
		widgetClassName = "iw-iWidget";
		widgetStyle = null;
		
		widgetModel = ((WidgetModelProvider) widgetModelProvider).getWidgetModel(request);			
			
		// find the widget window linked from the control node
		widgetWindow = widgetModel.getWidgetWindow(layoutControl);
		WidgetInstanceNode instance = widgetModel.getWidgetInstance(widgetWindow);
		if (instance != null) instance.isSandboxed();
			
		widgetDefinition = null;
		widgetInstance = null;
		
		// Without a widget window, the definition and instance stay null and are passed to the
		// producer as null.
		if (widgetWindow != null) {
			widgetDefinition = widgetModel.getWidgetDefinition(widgetWindow);
			if (widgetDefinition != null) {
				widgetDef = widgetDefinition.getDefinitionURL();
				// OpenSocial definitions switch the class name, so getControlDynamicContent asks
				// for the producer registered under "iw-OSGadget".
				if (widgetDefinition.getWidgetType().equals(WidgetType.OPENSOCIAL)) {
					widgetClassName = "iw-OSGadget";
					widgetStyle = "overflow: auto; position: relative; width: 100%; height: 100%;";
				}
			}
			widgetInstance = widgetModel.getWidgetInstance(widgetWindow);
		} 
	}
	
	/**
	 * True only after the template event found at least one container child; for the other events
	 * the map is null and the result is false.
	 */
	public boolean hasContainerMetadataName() {
		if (getContainerMap() != null && getContainerMap().size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void handleStartTag(HTML.Tag tag,
							   MutableAttributeSet attrSet,
							   int pos) {
		
		// The html, head and body tags are dropped here and in handleEndTag, so only their
		// contents are emitted.
		if (HTML.Tag.HTML == tag || HTML.Tag.HEAD == tag || HTML.Tag.BODY == tag) {
			return;
		}
		
		// The flags are reset for every tag, so the text and comments after it are handled
		// according to this tag alone.
		setScriptTag((HTML.Tag.SCRIPT == tag) ? true : false);
		setDivTag((HTML.Tag.DIV == tag ? true : false)); 
		setATag((HTML.Tag.A == tag ? true : false)); 
		// Any start tag clears a pending skip, so a skip only suppresses an end tag that arrives
		// before the next start tag.
		setSkipEndTag(false);
		setImgTag(false);
		setLinkTag(false);
			
		if (PARSE_LAYOUT_TEMPLATE.equalsIgnoreCase(getEvent())) {
			handleStartTag_ParseLayoutTemplate(tag, attrSet, pos);
		} else if (GET_RUNTIME_CONTENT.equalsIgnoreCase(getEvent()))  {
			handleStartTag_GetRuntimeContent(tag, attrSet, pos);				
		} else if (CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent()))  {
			handleStartTag_CreateLayoutModelFromTemplate(attrSet, pos);
		} else if (SWITCH_LAYOUT.equalsIgnoreCase(getEvent()))  {
			handleStartTag_SwitchLayout(attrSet, pos);
		}
	}

	public void handleEndTag(HTML.Tag tag,
							 int pos) {
		
		if (HTML.Tag.HTML == tag || HTML.Tag.HEAD == tag || HTML.Tag.BODY == tag) {
			return;
		}
		// The create event only fills its maps and writes no end tags; the other events write each
		// end tag with a line separator unless a placeholder asked to skip it.
		if (CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent()))  {
			return;  // return immediately for this event 
		}
		if (isSkipEndTag()) {
			// do nothing and continue parsing			
		} else {
			getDocument().append("</"+tag+">" + lineSeparator);
		}
		setSkipEndTag(false);
		// Script and anchor flags are cleared at their own closing tags, while the div flag lasts
		// until the next tag.
		if (HTML.Tag.SCRIPT == tag) setScriptTag(false);
		if (HTML.Tag.A == tag) setATag(false);
	}
	
	public void handleComment(char[] data,
							  int pos) {
		if (CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent()))  {
			return;  // return immediately for this event 
		}
		String comment = new String(data);
		// Inside a script tag the comment data is written bare, without comment markers; elsewhere
		// comments are kept only in debug mode and wrapped again.
		if (isScriptTag()) {
			getDocument().append(comment + lineSeparator);
		} else if (isDebug){
			// keep track of no script tag comment for debug
			getDocument().append("<!-- " + comment + " -->" + lineSeparator);
		}
	}

	public void handleSimpleTag(HTML.Tag tag,
							    MutableAttributeSet attrSet,
							    int pos) {
		
		// Img and link tags are written self-closed by handleSimpleTag_ProcessNormal, and these
		// flags tell handleText to drop a leading ">" in the text that follows.
		setImgTag((HTML.Tag.IMG == tag ? true : false)); // needs special handling of end of tag
		setLinkTag((HTML.Tag.LINK == tag ? true : false)); // needs special handling of end of tag
		setScriptTag(false);
		setDivTag(false);
		setATag(false);
		
		// In the template event, simple tags skip the placeholder checks and are copied as given;
		// the switch event has no branch here, so its simple tags are dropped.
		if (PARSE_LAYOUT_TEMPLATE.equalsIgnoreCase(getEvent())) {
			handleSimpleTag_ProcessNormal(tag, attrSet);
		} else if (GET_RUNTIME_CONTENT.equalsIgnoreCase(getEvent()))  {
			handleSimpleTag_GetRuntimeContent(tag, attrSet, pos);
		} else if (CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent()))  {
			// nothing to do for this event;
			// the call to createClassesAndNamesMap(attrSet, pos) is located in handleStartTag_CreateLayoutModelFromTemplate
			return;
		}
	}
	
	public void handleText(char[] data,
						   int pos) {
		if (CREATE_LAYOUT_MODEL_FROM_TEMPLATE.equalsIgnoreCase(getEvent()))  {
			return;  // return immediately for this event 
		}
		String strData = new String (data);
		// Example: after an img tag, the text ">__non_break_space__Home" becomes "&nbsp;Home" and
		// a lone ">" becomes empty. The flags stay set until the next tag, so every text run
		// before then is treated the same way.
		if ( isImgTag() || isLinkTag() ) {
			if ( strData.startsWith(">") ) {
				if ( strData.length() > 1 ) {
					strData = strData.substring(1);
				} else {
					strData = "";
				}
			}
			if ( strData.indexOf(NON_BREAK_SPACE) != -1 ) {
				strData = strData.replaceAll(NON_BREAK_SPACE, "&nbsp;");	//currently only for IMG and LINK tags
			}
			getDocument().append(strData);
		} else {
			// Any other text is copied unchanged, without escaping.
			getDocument().append(new String (data)); 
		}
	}
	
	/**
	 * Writes the tag and its attributes; a div whose name matches a container identifier also gets
	 * the class "id-" plus the container's identifier and a style taken from the container's
	 * "css-style" metadata. Example: for <div name="col1" class="Column"> and container identifier
	 * "abc", the class list holds Column and id-abc, and the container's rendered controls follow
	 * the tag.
	 */
	private void handleStartTag_ParseLayoutTemplate(HTML.Tag tag,
													MutableAttributeSet attrSet,
													int pos) {
		
		getDocument().append("<" + tag);
		Enumeration<?> attrNames = attrSet.getAttributeNames();
		while (attrNames.hasMoreElements()) {
			Object attrObj = attrNames.nextElement();
			Object val =  attrSet.getAttribute(attrObj);
			
			if (attrObj instanceof HTML.Attribute && 
					HTML.Attribute.CLASS == attrObj) {
				val = getClassValue(val);
				if (classValues.length() > 0) {
					classValues.append(' ');
				}
				classValues.append(val);
			} else {
				getDocument().append(" "+attrObj+"=\"" + val + "\"");	
			}
			
			// The container lookup happens at the name attribute, so the id class, the style and
			// the injected content all use the container matched in this same tag.
			if (attrObj instanceof HTML.Attribute && 
					HTML.Attribute.NAME == attrObj &&
					isDivTag() ) {
				addTitleAttribute(attrObj, val);
				if (classValues.length() > 0) {
					classValues.append(' ');
				}
				if (getContainer() != null) {
					classValues.append("id-").append(getContainer().getObjectID().getIdentifier());
				}	
			}
		}
		
		if (classValues.length() > 0) {
			getDocument().append(" class=\"" + classValues.toString() + "\"");
			// A fresh buffer ensures the next tag starts with no class values.
			classValues = new StringBuilder(128);
		}
		
		if (getContainer() != null) {
			String cssStyle = getContainer().getMetaData().getValue("css-style");
			if (cssStyle != null && cssStyle.length() > 0) {
				getDocument().append(" style=\"" + cssStyle + "\"");
			}
		}
		
		getDocument().append(">");
		if (isDivTag() || isScriptTag()) {
			getDocument().append(lineSeparator);
		}
		// Must run while the container is still set; clearing it afterwards keeps the next tag
		// from injecting the same controls again.
		addRuntimeContent();
		setContainer(null);	
	}

	/**
	 * An anchor placeholder is replaced by generated markup; any other start tag is copied with
	 * its class values restored to their original case.
	 */
	private void handleStartTag_GetRuntimeContent(HTML.Tag tag,
												  MutableAttributeSet attrSet, 
												  int pos) {
		if (isTitleDynamicContentSpot(tag, attrSet)) {
			processTitleDynamicContentSpot(tag, attrSet);
		} else if(isControlDynamicContentSpot(tag, attrSet)) {
			processControlDynamicContentSpot();
		} else {
			handleStartTag_ProcessNormal(tag, attrSet);
		}
	}
	
	private void handleStartTag_CreateLayoutModelFromTemplate(MutableAttributeSet attrSet, int pos) {
		createClassesAndNamesMap(attrSet, pos);
	}
	
	private void handleStartTag_SwitchLayout(MutableAttributeSet attrSet, int pos) {
		createClassesAndNamesMap(attrSet, pos);
	}
	
	/**
	 * Example: <div name="main" class="component-container Col2"> at position 37 stores
	 * "element37" -> "main" in nameMap and "element37" -> "Col2" in classMap. Only divs whose
	 * class starts with that word count, and a missing name is stored as null.
	 */
	private void createClassesAndNamesMap(MutableAttributeSet attrSet, int pos) {
		// For now this covers only the div tags whose class starts with "component-container"
		if (isDivTag()) {
			String classTemp = (String) attrSet.getAttribute(HTML.Attribute.CLASS);
			if (classTemp != null && classTemp.startsWith("component-container")) {
				String nameTemp = (String) attrSet.getAttribute(HTML.Attribute.NAME);
	
				String search = "component-container";
				int index = classTemp.indexOf(search);
				String newStyle = (String) getClassValue(classTemp);
				int classLength = search.length();
				// "component-container" has 19 characters, so the text after index + 19 is
				// trimmed. The index is found in the parsed value but applied to the restored one,
				// and both have the same length because getClassValue cuts a span of that length.
				newStyle = newStyle.substring(index + classLength).trim();
				String element = "element" + pos;
				
				getNameMap().put(element, nameTemp);
				getClassMap().put(element, newStyle);
			}
		}
	}
	
	/**
	 * An img whose only attribute is class "lm-dynamic-icon" counts as an icon placeholder;
	 * processIconDynamicContentSpot appends nothing for it, so the tag disappears from the output.
	 */
	private void handleSimpleTag_GetRuntimeContent(HTML.Tag tag,
			MutableAttributeSet attrSet, 
			int pos) {

		if (isIconDynamicContentSpot(tag, attrSet)) {	
			processIconDynamicContentSpot();
		} else {
			handleSimpleTag_ProcessNormal(tag, attrSet);				
		}		
	}

	/**
	 * Copies a start tag with its class values restored to their original case, and adds the same
	 * line break after div and script tags as the template handler.
	 */
	private void handleStartTag_ProcessNormal(HTML.Tag tag,
			  MutableAttributeSet attrSet) {
		getDocument().append("<" + tag); 
		Enumeration<?> attrNames = attrSet.getAttributeNames();
		while (attrNames.hasMoreElements()) {
			Object attrObj = attrNames.nextElement();
			Object val =  attrSet.getAttribute(attrObj);
			if (attrObj instanceof HTML.Attribute && 
					HTML.Attribute.CLASS == attrObj) {
				val = getClassValue(val);
			}
			getDocument().append(" "+attrObj+"=\"" + val + "\"");	
		}

		getDocument().append(">");
		if (isDivTag() || isScriptTag()) {
			getDocument().append(lineSeparator);
		}
	}

	/**
	 * Copies attribute values as given; img and link tags close with "/>" and a line break, other
	 * tags with ">" only.
	 */
	private void handleSimpleTag_ProcessNormal(HTML.Tag tag, MutableAttributeSet attrSet) {
		getDocument().append("<" + tag); 
		Enumeration<?> attrNames = attrSet.getAttributeNames();
		while (attrNames.hasMoreElements()) {
			Object attrObj = attrNames.nextElement();
			Object val =  attrSet.getAttribute(attrObj);
			getDocument().append(" "+attrObj+"=\"" + val + "\"");	
		}
		if ( isImgTag() || isLinkTag() ) {
			getDocument().append("/>" + lineSeparator);
		} else {
			getDocument().append(">");
		}
	}
	
	/**
	 * Returns the attributes class string to its original state <br>
	 * HTML parser changes them to lower case<br>
	 * 
	 * @param val
	 * @return class String
	 */
	private Object getClassValue(Object val) {
		// Uses the first occurrence of the value anywhere in lowercaseContent, so setContent must
		// have been called first. Example: for content <div class="MainCol"> the value "maincol"
		// is found at index 12, and "MainCol" is returned. Values that are not found, or not
		// strings, are returned unchanged.
		Object returnValue = val;
		if (val instanceof String) {
			String stringValue = (String)val;	
			int index = getLowercaseContent().indexOf(stringValue);
			if (index != -1) {
				String realValue = getContent().substring(index, index + stringValue.length());
				returnValue = realValue;
			}
		}
		return returnValue;
	}

	/**
	 * Only a string name that is a key in containerMap selects a container; otherwise the current
	 * container stays as it was, which is null after the previous tag.
	 */
	private void addTitleAttribute(Object attrObj, Object val) {
		if (val instanceof String) {
			String labelName = (String)val;
			if (getContainerMap().containsKey(labelName)) {
				LayoutContainer container = getContainerMap().get(labelName);
				setContainer(container);
			}
		}
	}

	/**
	 * For each LayoutControl child of the current container, the markup from LmRuntimeContentUtil
	 * is concatenated, and other child kinds are skipped. A failure is printed and ends the loop,
	 * and nothing from that container is written, because the buffer is appended only after the
	 * loop.
	 */
	private void addRuntimeContent() {
		try {
			if (getContainer() != null && getLayoutModel().hasChildren(getContainer())) {
				// there are children to add as widget runtime content
				Iterator<LayoutNode> it = getLayoutModel().getChildren(getContainer()).iterator();				
				StringBuilder content = new StringBuilder(1024);
			    while (it.hasNext()) {
			    	LayoutNode node = it.next();
			    	if (node instanceof LayoutControl) {
			    		String control = 
							LmRuntimeContentUtil.getRuntimeContent(getRequest(),
																   getResponse(),
							    							       (LayoutControl)node);
			    		content.append(control);
			    	}
			    }
			    getDocument().append(content.toString() + lineSeparator);
			}
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ModelException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Matches only an anchor with exactly two attributes, rel="dynamic-content" and
	 * href="lm:title", compared ignoring case; any extra attribute makes it a normal tag.
	 */
	private boolean isTitleDynamicContentSpot(HTML.Tag tag,
			 								  MutableAttributeSet attrSet) {
		boolean isSpotHolder = false;

		if (isATag()) {
		    String relAttr = (String) attrSet.getAttribute(HTML.Attribute.REL);
		    String hrefTitle = (String) attrSet.getAttribute(HTML.Attribute.HREF);
		    if (relAttr != null &&
		    	hrefTitle != null) {
		    	if (relAttr.equalsIgnoreCase("dynamic-content") && 
		   			hrefTitle.equalsIgnoreCase("lm:title") &&
		   			attrSet.getAttributeCount() == 2) {
		   			isSpotHolder = true;
		   		}
		   	}
		}
		return isSpotHolder;
	}
	
	/**
	 * Same test with href="lm:control": <a rel="dynamic-content" href="lm:control"> matches, but
	 * adding a class gives three attributes and the anchor is copied unchanged.
	 */
	private boolean isControlDynamicContentSpot(HTML.Tag tag,
											 	MutableAttributeSet attrSet) {
		
		boolean isSpotHolder = false;

		if (isATag()) {
		    String relAttr = (String) attrSet.getAttribute(HTML.Attribute.REL);
		    String hrefValue = (String) attrSet.getAttribute(HTML.Attribute.HREF);
		    if (relAttr != null &&
			   	hrefValue != null){
		    	if (relAttr.equalsIgnoreCase("dynamic-content") && 
			   		hrefValue.equalsIgnoreCase("lm:control") &&
			   		attrSet.getAttributeCount() == 2) {
		    		isSpotHolder = true;
			   	}
		    }
		   	
		}
		return isSpotHolder;
	}
	
	private boolean isIconDynamicContentSpot(HTML.Tag tag,
			 								 MutableAttributeSet attrSet) {
	
		boolean isSpotHolder = false;
	
		if (isImgTag()) {
			String classAttr = (String) attrSet.getAttribute(HTML.Attribute.CLASS);
			if (classAttr != null) {
		    	if (classAttr.equalsIgnoreCase("lm-dynamic-icon") && 
		    		attrSet.getAttributeCount() == 1) {
		    		isSpotHolder = true;
				}
			}
		}
		return isSpotHolder;
	}

	/**
	 * getTitleDynamicContent returns null, so the anchor is copied by handleStartTag_ProcessNormal
	 * and its end tag is kept.
	 */
	private void processTitleDynamicContentSpot(HTML.Tag tag,
									  			MutableAttributeSet attrSet) {

		String title = getTitleDynamicContent();
		
		if (title != null) {
			getDocument().append(title);
			setSkipEndTag(true);
		} else {
			// no title content available, so just pass the original tag
			handleStartTag_ProcessNormal(tag, attrSet);
		}	
	}
	
	/**
	 * The control's markup replaces the placeholder anchor and the skip flag drops its closing
	 * tag; any text inside the anchor is still copied.
	 */
	private void processControlDynamicContentSpot() {
		// component is already in place and fully rendered
		getDocument().append(getControlDynamicContent());
		setSkipEndTag(true);
	}
	
	private void processIconDynamicContentSpot() {
	}
	
	private String getTitleDynamicContent() {
		return null;
	}
	
	private String getControlDynamicContent() {
		
		// the content producer is chosen by the widget class name, which depends on the widget type
		WidgetRuntimeContentProducer contentProducer = com.ibm.mm.framework.rest.next.Activator.getRuntimeContentProducer(getWidgetClassName());
		// No producer, no user model provider or a failed lookup each yield an empty string, so
		// the placeholder leaves nothing behind.
		if (contentProducer == null) {
			return "";
		}
		
		try {
			UserModelProvider userModelProvider = (UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user");
			if (userModelProvider == null) {
				throw new IOException("Can't find UserModelProvider");
			}
			
			// The user comes from the request saved at construction.
			User user = userModelProvider.getCurrentUser(request);
			
			return contentProducer.getRuntimeContent(getNavModel(), 
								                 	 getNavPage(), 
								                 	 getLayoutControl(), 
								        	     	 getWidgetModel(), 
								        	     	 getWidgetDefinition(),
								        	     	 getWidgetInstance(),
								        	     	 user);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
		
	public StringBuilder getContent() {
		return content;
	}
	
	/**
	 * Also rebuilds lowercaseContent, so it must be given the full original markup before parsing
	 * any event that restores class case.
	 */
	public void setContent(StringBuilder content) {
		this.content = content;
		this.lowercaseContent = content.toString().toLowerCase();
	}
	
	public StringBuilder getDocument() {
		return document;
	}
	
	/**
	 * Replacing the buffer redirects all later output; text written earlier stays in the old
	 * buffer.
	 */
	public void setDocument(StringBuilder sb) {
		this.document = sb;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	public LayoutModel getLayoutModel() {
		return layoutModel;
	}
	
	public void setLayoutModel(LayoutModel layoutModel) {
		this.layoutModel = layoutModel;
	}
	
	public LayoutNode getRoot() {
		return root;
	}
	
	public void setRoot(LayoutNode root) {
		this.root = root;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public LayoutContainer getContainer() {
		return container;
	}

	public void setContainer(LayoutContainer container) {
		this.container = container;
	}

	public HashMap<String, LayoutContainer> getContainerMap() {
		return containerMap;
	}
	
	public void setContainerMap(HashMap<String, LayoutContainer> containerMap) {
		this.containerMap = containerMap;
	}
	
	public String getLowercaseContent() {
		return lowercaseContent;
	}
	
	/**
	 * Replaces only the lower-case copy; getClassValue cuts spans from content at the indices
	 * found in this string.
	 */
	public void setLowercaseContent(String lowercaseContent) {
		this.lowercaseContent = lowercaseContent;
	}

	public LayoutControl getLayoutControl() {
		return layoutControl;
	}

	public void setLayoutControl(LayoutControl layoutControl) {
		this.layoutControl = layoutControl;
	}

	public WidgetModel getWidgetModel() {
		return widgetModel;
	}

	public void setWidgetModel(WidgetModel widgetModel) {
		this.widgetModel = widgetModel;
	}

	public WidgetWindowNode getWidgetWindow() {
		return widgetWindow;
	}

	public void setWidgetWindow(WidgetWindowNode widgetWindow) {
		this.widgetWindow = widgetWindow;
	}

	public WidgetDefinitionNode getWidgetDefinition() {
		return widgetDefinition;
	}

	public void setWidgetDefinition(WidgetDefinitionNode widgetDefinition) {
		this.widgetDefinition = widgetDefinition;
	}

	public WidgetInstanceNode getWidgetInstance() {
		return widgetInstance;
	}

	public void setWidgetInstance(WidgetInstanceNode widgetInstance) {
		this.widgetInstance = widgetInstance;
	}

	public String getWidgetDef() {
		return widgetDef;
	}

	public void setWidgetDef(String widgetDef) {
		this.widgetDef = widgetDef;
	}

	/**
	 * Selects the runtime content producer: "iw-iWidget" by default and "iw-OSGadget" for
	 * OpenSocial definitions.
	 */
	public String getWidgetClassName() {
		return widgetClassName;
	}

	public void setWidgetClassName(String widgetClassName) {
		this.widgetClassName = widgetClassName;
	}

	public String getWidgetStyle() {
		return widgetStyle;
	}

	/**
	 * The style is set only for OpenSocial definitions and is otherwise null.
	 */
	public void setWidgetStyle(String widgetStyle) {
		this.widgetStyle = widgetStyle;
	}

	public NavigationModel getNavModel() {
		return navModel;
	}

	public void setNavModel(NavigationModel navModel) {
		this.navModel = navModel;
	}

	public NavigationPage getNavPage() {
		return navPage;
	}

	public void setNavPage(NavigationPage navPage) {
		this.navPage = navPage;
	}
	
	public String getIdPrefix() {
		return idPrefix;
	}

	public void setIdPrefix(String idPrefix) {
		this.idPrefix = idPrefix;
	}
	
	public boolean isScriptTag() {
		return isScriptTag;
	}
	
	public void setScriptTag(boolean isScriptTag) {
		this.isScriptTag = isScriptTag;
	}
	
	public boolean isImgTag() {
		return isImgTag;
	}
	
	public void setImgTag(boolean isImgTag) {
		this.isImgTag = isImgTag;
	}
	
	public boolean isDivTag() {
		return isDivTag;
	}
	
	public void setDivTag(boolean isDivTag) {
		this.isDivTag = isDivTag;
	}

	public boolean isATag() {
		return isATag;
	}

	public void setATag(boolean isATag) {
		this.isATag = isATag;
	}

	public boolean isLinkTag() {
		return isLinkTag;
	}

	public void setLinkTag(boolean isLinkTag) {
		this.isLinkTag = isLinkTag;
	}
	
	/**
	 * Read and then cleared by handleEndTag; set only by the placeholder handlers.
	 */
	public boolean isSkipEndTag() {
		return skipEndTag;
	}

	public void setSkipEndTag(boolean skipEndTag) {
		this.skipEndTag = skipEndTag;
	}
		
	/**
	 * Filled only for the create and switch events and null for the other events.
	 */
	public HashMap<String, String> getNameMap() {
		return nameMap;
	}

	public void setNameMap(HashMap<String, String> nameMap) {
		this.nameMap = nameMap;
	}

	public HashMap<String, String> getClassMap() {
		return classMap;
	}

	public void setClassMap(HashMap<String, String> classMap) {
		this.classMap = classMap;
	}
	
}
