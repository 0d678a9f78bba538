/*
 * Runs one pipeline step inside the flow. execute first does type-specific preparation, then
 * builds the input map from flow-context variables, takes the IStep for the type from StepFactory,
 * runs it with this activity's attributes and namespace context, and stores the result in the
 * context under the activity's name. The attributes and inputs are filled by addAttribute,
 * addInput and setOutputVariable, and execute adds to them for the internal fetch, JSON and
 * fetch-feed types. setType must be called before execute, since getType dereferences type.
 */
package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.PipeLineFlowContext;
import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.parser.ParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.metadata.Metadata;
import zero.assemble.flow.util.DOMUtils;
import zero.assemble.flow.util.ZipUtil;

/**
 * Wrapper of real step implementation classes.
 */
public class StepActivity extends Activity {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = StepActivity.class
			.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * The type of this activity.
	 */
	protected QName type;

	/**
	 * Step attribute name-value map.
	 */
	protected Map<String, String> attributes = new HashMap<String, String>();

	/**
	 * Step Input.
	 */
	protected List<Input> inputs = new ArrayList<Input>();

	/**
	 * The metadata of this activity.
	 */
	protected Metadata metadata = null;

	/**
	 * Construction method.
	 * @param name Name of this activity.
	 */
	public StepActivity(String name) {
		super(name);
	}
	
	@Override
	public boolean execute(FlowContext context) throws Exception {
		if(getType().equals(Constants.FETCH_FEED_INTERNAL)){
			// This input reads the context variable of the same name; getCachedFeedFromSession
			// replaces that variable, which held the map of cached byte lists, with the parsed
			// feed, so _fetchFeedIStep receives a Node.
			Input input= new Input(Constants.CACHED_FEED,Constants.CACHED_FEED);
			inputs.add(input);
			getCachedFeedFromSession(context);
		} else if(getType().equals(Constants.FETCH_JSON)) {
			getFeedFromJSON(context);
		} else if(getType().equals(Constants.FETCH_FEED)){
			setCookie(context);			
		}
				
		Map<String, Node> map = evaluateInputs(context);		
		IStep step = StepFactory.instance.createStep(getType());
		// The cast requires a PipeLineFlowContext. StepFactory hands out one shared instance per
		// type, so per-activity data travels only in these arguments.
		Node result = step.execute(attributes, map,((PipeLineFlowContext)context).getNamespaceContext());
		
		// Later activities reach this result through inputs whose values name context variables.
		context.setVariable(getName(), result);

		return true;	
		
	}
	
	/**
	 * Copies the flow's cookie variable into the attributes under the same key for FetchFeedStep;
	 * with no cookie the attributes are left as they were.
	 */
	private void setCookie(FlowContext context) {
		Object cookie = context.getVariable(Constants.COOKIE);
		if(cookie!=null){
			attributes.put(Constants.COOKIE, cookie.toString());
		}	
	}

	private void getFeedFromJSON(FlowContext context) {
		String jsondata = (String)context.getVariable(Constants.JSONDATA);
		attributes.put(Constants.JSONDATA, jsondata);		
	}

	private void getCachedFeedFromSession(FlowContext context) {
		int uri=0;
		List<byte[]> feedList = null;
		
		//get parameter
		String param = attributes.get(Constants.URI);
		if(param == null || param.isEmpty()){
			throw new IllegalArgumentException(PipelineMessage.getString("NO_URI"));
		}
		
		//check if the cached feeds contain the pipeline ID
		String pipelineID = (String)context.getVariable(Constants.PIPELINEID);
		@SuppressWarnings("unchecked")
		Map<String, List<byte[]>> cachedFeedMap = (Map<String, List<byte[]>>)context.getVariable(Constants.CACHED_FEED);
		// At this point the cachedFeed variable maps each pipeline ID to that pipeline's zipped
		// feeds; an ID with no entry is rejected.
		if(!cachedFeedMap.containsKey(pipelineID)) {
			throw new IllegalArgumentException(PipelineMessage.getString("NO_CACHEDFEEDS_WITH_PIPELINEID", pipelineID));
		}
		
		feedList = cachedFeedMap.get(pipelineID);
		// uri is 1-based: "2" selects the second cached byte array, index 1. A non-numeric value
		// throws NumberFormatException.
		uri = Integer.valueOf(param);
		if(feedList!=null){
			byte[] feed = feedList.get(uri-1);
			// Cached entries are zipped; the unzipped bytes are parsed into a DOM document that
			// replaces the cachedFeed variable.
			byte[] unzippedFeed = ZipUtil.unzip(feed);
			DocumentBuilder builder = DOMUtils.instance.getDocumentBuilder();
			ByteArrayInputStream is = new ByteArrayInputStream(unzippedFeed);

			try {
				context.setVariable(Constants.CACHED_FEED, builder.parse(is));
			} catch (IOException e) {
				logger.logp(Level.WARNING, CLASS_NAME, "getCachedFeedFromSession", PipelineMessage.getString("UNZIP_ERROR",
						e.toString()));
			} catch (SAXException e) {
				logger.logp(Level.WARNING, CLASS_NAME, "getCachedFeedFromSession", PipelineMessage.getString("PARSE_FEED_ERROR",
						e.toString()));
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					logger.logp(Level.WARNING, CLASS_NAME, "getCachedFeedFromSession", PipelineMessage.getString("IO_EXCEPTION",e.getMessage()));
				}
			}
		}		
	}

	protected Map<String, Node> evaluateInputs(FlowContext context) {
		Map<String, Node> map = new HashMap<String, Node>();
		Node n = null;

		String name = null;
		int index = 0;

		for (Input Input : inputs) {
			index++;
			// Unnamed inputs are keyed by 1-based position among all inputs, so the first maps to
			// "1", the key single-input steps read; named inputs still advance the count. Two
			// inputs with one name keep the later node.
			if (Input.getName() == null) {
				name = String.valueOf(index);
			} else {
				name = Input.getName();
			}
			n = (Node) context.getVariable(Input.getValue());
			map.put(name, n);
		}

		return map;
	}
	
	public void setType(QName name) {
		type = name;
	}

	@Override
	public String getType() {
		return type.getLocalPart();
	}
	
	public List<Input> getInputs() {
		return inputs;
	}
	
	public void addInput(Input Input) {
		inputs.add(Input);
	}

	public Metadata getMetadata() {
		return metadata;
	}
	

	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void addAttribute(String name, String value) {
		// A repeated attribute name is a parse error, not a silent overwrite.
		if (attributes.containsKey(name)) {
			throw new ParserException(PipelineMessage.getString(
					"DUPLICATED_ATTRIBUTE_NAME", name, this.getName()));
		}
		attributes.put(name, value);		
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}
	
	public String getOutputVariable() {
		return attributes.get("outputVariable");
	}
	
	public void setOutputVariable(String outputVariable) {
		// Unlike addAttribute, this overwrites an existing entry.
		this.attributes.put("outputVariable", outputVariable);
	}


	private static final long serialVersionUID = -2866031405434801067L;

}
