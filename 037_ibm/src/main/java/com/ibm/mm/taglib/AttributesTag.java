package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSchemaManagement;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Returns a list of attributes for given entity that match with the 
 * condition of the body tag during evaluation. Body content for this tag 
 * should be executed for each attribute that is valid for the entity.
 * Because of this evaluation, we implement <em>BodyTag</em> instead of the 
 * simpler <em> IterationTag</em> interface.
 * @see javax.servlet.jsp.tagext.BodyTag
 */
public class AttributesTag  extends javax.servlet.jsp.tagext.BodyTagSupport {

	/**
	 * This is set from the tag attribute. If it is absent, doStartTag finds one by scope lookup.
	 */
	private CMBSchemaManagement schema;
	private String attributes[];
	private String entity;
	/**
	 * This is the index of the next attribute name to publish. It advances once per body pass.
	 */
	private int i=0;
	private final static String attribute = "attribute";
	
	/**
	 * Sets tag attribute schema.
	 * @param s CMBSchemaManagement object
	 */
	public void setSchema(CMBSchemaManagement s) {
		this.schema = s;
	}

	/**
	 * Sets tag attribute entity.
	 * @param s Entity Name
	 */
	public void setEntity(String s) {
		this.entity = s;
	}

	/**
	 * Process the start tag and supported optional attribute for this tag.
	 * The optional attributes are schema and entity.
	 * @return integer value 0 indicates skip the evaluation of the body
	 * @exception com.ibm.mm.taglib.CMBJspException 
	 * @see com.ibm.mm.taglib.CMBJspException
	 * @see com.ibm.mm.beans.CMBSchemaManagement
	 */	
	public int doStartTag() throws com.ibm.mm.taglib.CMBJspException {
		// The schema lookup searches page, request, session and application scope, like the
		// entity lookup below. A first non-null value that is not a CMBSchemaManagement
		// leaves schema null.
		CMBSchemaManagement schema = this.schema;
		if (schema == null) {
			Object schemaObj = pageContext.getAttribute("schema");
			if (schemaObj == null)
				schemaObj = pageContext.getRequest().getAttribute("schema");
			if (schemaObj == null)
				schemaObj = pageContext.getSession().getAttribute("schema");
			if (schemaObj == null)
				schemaObj = pageContext.getServletContext().getAttribute("schema");
			if (schemaObj != null && schemaObj instanceof CMBSchemaManagement)
				schema = (CMBSchemaManagement) schemaObj;
		}

		//check Schema attribute
		if (schema == null) {
			String message = TaglibUtilities.getMessage("Taglib.MissingAttribute", new String[] {"AttributesTag: ", "schema"});
			throw new CMBJspException(message);
		}

		// The entity is looked up in page, request, session, then application scope. The first
		// non-null value decides, and it is only used if it is a String.
		String entity = this.entity;
		if (entity == null) {
			Object entityObj = pageContext.getAttribute("entity");
			if (entityObj == null)
				entityObj = pageContext.getRequest().getAttribute("entity");
			if (entityObj == null)
				entityObj = pageContext.getSession().getAttribute("entity");
			if (entityObj == null)
				entityObj = pageContext.getServletContext().getAttribute("entity");
			if (entityObj != null && entityObj instanceof String)
				entity = (String) entityObj;
		}
		// Both schema and entity are required before the names can be fetched.
		if (entity == null)
			throw new CMBJspException("AttributesTag: Missing entity attribute.");

		try {
			// A failure from the schema is rethrown with only its message kept.
			attributes = schema.getEntityAttrNames(entity);
		} catch (Exception e) {
			throw new CMBJspException("AttributesTag: CMBSchemaManagement.getEntityAttrNames(): " + e.getMessage());
		}

		i = 0;
		//if there are no attributes we want to return 0, else 2
		if (attributes == null)
			return SKIP_BODY;
		else
			return (attributes.length > 0) ? (EVAL_BODY_BUFFERED) : (SKIP_BODY);
	}

	/**
	 * Invoked before first evaluation of body. Its primary function is to let the
	 * body tag produce a body content object. The attribute is set with the 
	 * first attribute name matching the given condition.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public void doInitBody() throws com.ibm.mm.taglib.CMBJspException {
    	try {
			// This is only reached when the array has at least one element, so index 0 exists.
			pageContext.setAttribute(attribute,  attributes[i]);
		} catch (Exception e) {
			throw new CMBJspException("AttributesTag: " + e.getMessage());
		}
		i++;
	}

	/**
	 * Invoked each subsequent time body is processed. If attribute is not exhausted 
	 * matching the condition ,then sets the next attribute name matching the condition,
	 * and return integer value 2 to evaluate body once again or else return skip body.
	 * Also it processes the body content for this tag and writes out to enclosing writer.
	 * @exception com.ibm.mm.taglib.CMBJspException
	 */		
	public int doAfterBody() throws com.ibm.mm.taglib.CMBJspException {
		// Each pass stores the next name under the same key, replacing the previous value. Once i
		// reaches the length, the loop ends.
		if (i < attributes.length) {
			//still more to do.
			pageContext.setAttribute(attribute,  attributes[i]);
			i++;

			//we want to do another iteration
			return EVAL_BODY_BUFFERED;
		} else {
			//all done. write the body and skip.
			BodyContent body = getBodyContent();

			try {
				// The output of every pass has been buffered and is written out once, here.
				body.writeOut(getPreviousOut());
			} catch (IOException e) {
				throw new CMBJspException("AttributesTag: " + e.getMessage());
			}

			//this tag is done
			return SKIP_BODY;
		}
	}
}
