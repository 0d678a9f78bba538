/*
 * Describes one flow component: its name, description, type, attributes, input, output, event,
 * service URL, stylesheet transforms and categories. One constructor reads an Atom entry through
 * ComponentHelper. The other reads a map, sets the type to "activity", rejects reserved or
 * duplicated attribute names, and appends an output-variable attribute when an output exists. The
 * lookup methods do linear searches over the state built by the constructors.
 */
package zero.assemble.flow.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Link;

import zero.assemble.flow.core.FlowException;
import zero.assemble.flow.metadata.fom.ComponentHelper;

public class Metadata implements Serializable {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", "
        + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
        + "All Rights reserved. "
        + "US Government "
        + "Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract " + "with Acme Ltd.";

    private static final String CATEGORIES = "categories"; //$NON-NLS-1$
    private static final String EVENT = "event"; //$NON-NLS-1$
    private static final String OUTPUT = "output"; //$NON-NLS-1$
    private static final String INPUT = "input"; //$NON-NLS-1$
    private static final String DESCRIPTION = "description"; //$NON-NLS-1$
    private static final String ATTRIBUTES = "attributes"; //$NON-NLS-1$
    /**
     * Name of the attribute kept for the output variable. The map constructor adds it by itself
     * and rejects any declared attribute with this name.
     */
    private static String OUTPUT_VARIABLE = "outputVariable";
    private static final long serialVersionUID = -8970485919226073560L;
    private String name;
    private String description;
    private String type;
    private List<Attribute> attributes = new ArrayList<Attribute>();
    /**
     * Input and output start as empty instances so they are non-null by default; only the map
     * constructor can set output to null.
     */
    private Input input = new Input();
    private Output output = new Output();
    private String event;
    private zero.assemble.flow.metadata.ServiceURL url;
    /**
     * Stays null unless the entry has stylesheet links, which is why getTransform checks it.
     */
    private List<Transform> transforms;
    private List<String> categories = new ArrayList<String>();
    
    /**
     * The event stays null and the categories stay empty on this path. The url stays null when the
     * entry has no URI-template link. The attribute list from ComponentHelper is iterated
     * directly, so it must be non-null.
     */
    public Metadata(String name, Entry entry) {
        this.name = name;
        this.description = entry.getSummary();
        type = ComponentHelper.getType(entry);
        Link link;
        link = ComponentHelper.getLinkOfURITemplate(entry);
        if (link != null) {
        	url = new zero.assemble.flow.metadata.ServiceURL(link);
        }
        List<Link> styleSheets;
        styleSheets = ComponentHelper.getStyleSheets(entry);
        if (styleSheets != null) {
        	transforms = new ArrayList<Transform>();
        	for (Link ss : styleSheets) {
        		transforms.add(new Transform(ss));
        	}
        }
        List<zero.assemble.flow.metadata.fom.Attribute> fomAttributes = ComponentHelper.getAttributes(entry);
        for (zero.assemble.flow.metadata.fom.Attribute fomAttribute : fomAttributes) {
        	Attribute attribute = new Attribute(fomAttribute);
        	attributes.add(attribute);
        }
        zero.assemble.flow.metadata.fom.Input fomInput = ComponentHelper.getInput(entry);
        if (fomInput != null) {
        	input = new Input(fomInput);
        }
        zero.assemble.flow.metadata.fom.Output fomOutput = ComponentHelper.getOutput(entry);
        if (fomOutput != null) {
        	output = new Output(fomOutput);
        }
    }
    
    /**
     * The type is always "activity" here. Attributes are validated in order, and the input and
     * output are taken from nested maps or flags.
     */
    public Metadata(String name, Map<String,Object> comp) {
        this.name = name;
        description = (String)comp.get(DESCRIPTION);
        type = "activity";
        List<Map<String,Object>> attrs = (List<Map<String,Object>>) comp.get(ATTRIBUTES);
        if (attrs != null) {
            for (Map<String,Object> attr : attrs) {
                Attribute attribute = new Attribute(attr);
                String attrName = attribute.getName();
                // A declared attribute named "name" or outputVariable throws FlowException and
                // stops construction.
                if (attrName.equals("name") || attrName.equals(OUTPUT_VARIABLE)) {
                	StringBuilder buf = new StringBuilder();
                	buf.append("The attribute name \"").append(attrName)
                	   .append("\" in activity + ").append(name).append(" is reserved!");
                    throw new FlowException(buf.toString());
                }
                /*
                 * Check for duplicated attribute
                 */
                Attribute existing = getAttribute(attrName);
                // getAttribute searches only the attributes added so far, so the second of two
                // entries with the same exact name throws.
                if (existing != null) {
                	StringBuilder buf = new StringBuilder();
                	buf.append("Duplicated attribute name \"").append(attrName)
                	   .append("\" in activity + ").append(name).append("!");
                    throw new FlowException(buf.toString());
                }
                attributes.add(attribute);
            }
        }
        
        if (comp.containsKey(INPUT)) {
            Map<String,Object> in = (Map<String,Object>) comp.get(INPUT);
            input = new Input(in);
        }
        // Read after "input", so it wins when both are present; this Input takes only its
        // occurrence from the value and has no tags.
        if (comp.containsKey("inputOccurrence")) {
        	input = new Input(comp.get("inputOccurrence"));
        }
        
        if (comp.containsKey(OUTPUT)) {
        	Map<String,Object> out = (Map<String,Object>) comp.get(OUTPUT);
        	output = new Output(out);
        }
        // Any value other than "false" in any case removes the output. That includes true, "yes"
        // and a null value, since a null value becomes the string "null".
        if (comp.containsKey("withoutOutput") && !"false".equalsIgnoreCase(String.valueOf(comp.get("withoutOutput")))) {
        	output = null;
        }
        if (output != null) {
        	// Added after validation, so it cannot clash with a declared attribute; the
        	// reserved-name check above already rejected one.
        	attributes.add(new Attribute(OUTPUT_VARIABLE));
        }
        event = (String)comp.get(EVENT);
        List<String> tags = (List<String>) comp.get(CATEGORIES);
        // "category" is used only when "categories" is missing or null. The entries are copied, so
        // later changes to the map's list do not reach this object.
        if (tags == null) { // Try "category"
            tags = (List<String>) comp.get("category");
        }
        if (tags != null) {
            for (String tag : tags) {
                categories.add(tag);
            }
        }
    }

    /**
     * @return the attributes
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Returns the first attribute whose name equals the argument exactly, or null if none does.
     */
    public Attribute getAttribute(String name) {
        for (Attribute attr : attributes) {
            if (attr.getName().equals(name)) {
                return attr;
            }
        }
        return null;
    }
    
    /**
     * @return the input
     */
    public Input getInput() {
        return input;
    }

    /**
     * @return the output
     */
    public Output getOutput() {
        return output;
    }
    
    /**
     * @return the categories
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * @return the event
     */
    public String getEvent() {
        return event;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return the serviceUrl
     */
    public zero.assemble.flow.metadata.ServiceURL getUrl() {
        return url;
    }

    /**
     * Returns the URI template if the service URL uses the given HTTP method,
     * otherwise null.
     */
    public String getURITemplate(String httpMethod) {
        String uri = null;
        // ServiceURL stores its method upper-cased, so a caller must pass for example "GET" and
        // not "get" to get the template back.
        if (url != null && url.getHttpMethod().equals(httpMethod)) {
            uri = url.getUrl();
        }
        return uri;
    }
    
    /**
     * Returns the first transform whose format equals the argument. It returns null when there are
     * no transforms, the format is null, or nothing matches.
     */
    public Transform getTransform(String format) {
    	Transform transform = null;
    	if (transforms != null && format != null) {
    		for (Transform t : transforms) {
    			if (t.getFormat().equals(format)) {
    				transform = t;
    				break;
    			}
    		}
    	}
    	return transform;
    }

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
}
