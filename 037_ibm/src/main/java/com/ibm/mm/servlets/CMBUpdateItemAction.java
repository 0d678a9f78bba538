/*
 * Updates an item's attributes, and optionally its entity and first content part, from routing
 * values. The item is loaded and retrieved through the session's data bean and checked for edit
 * privilege. Its attributes are then filled from routing values chosen by the target entity's
 * attribute names; on ICM, names holding a separator descend into child collections through
 * setSubItemAttr. Checkout, an optional reindex to a new entity, the content change and updateItem
 * run inside a try whose finally checks the item back in. Last, a new item is created from the
 * stored pid and retrieved for the request attribute "item".
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSchemaManagement;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <code> CMBUpdateItemAction </code>
 * - This action route updates the attributes of an item
 * - requested by: <br>
 *		/servlet/CMBUpdateItem/index.html?action=CMBUpdateItem&itemId=<a href="../../beans/info/CMBRoutingInformation.html#itemid">&lt;itemid&gt;</a>
 *		<a href="../../beans/info/CMBRoutingInformation.html#attributes">&lt;attributes&gt;</a>
 *		&entity=<a href="../../beans/info/CMBRoutingInformation.html#entity">&lt;entity&gt;</a> <p>
 *
 * - required CMBSessionParameters			<br>
 * 		- connection	: CMBConnection 	<br>
 * - required parameters	: itemId			<br>
 * - optional parameters	: attributes,entity,filename	<br>
 * - delivers results		: CMBItem			<br>
 * - RequestAttribute		: item
 */
public class CMBUpdateItemAction 
	extends CMBServletAction	
	implements CMBServletConstants
{
  public void perform(
  	ServletContext 	theContext,
  	HttpSession 	theSession,
  	HttpServletRequest 	theReq,
  	HttpServletResponse theRsp,
  	Hashtable 	theRouting)
    throws  IOException, ServletException, CMBException, Exception
  {
    // =================================================
    // Get necessary Session Parameters
    // =================================================
  	CMBConnection connection = (CMBConnection) 
  		theSession.getAttribute("connection");
  	// Session beans take precedence over fresh ones from the connection, for query, data and
  	// schema alike.
  	CMBQueryService query = (CMBQueryService) theSession.getAttribute("query");
  	if (query == null) query = connection.getQueryService();
    CMBDataManagement data = (CMBDataManagement) theSession.getAttribute("data");
  	if (data == null) data = connection.getDataManagement();
  	CMBSchemaManagement schema = (CMBSchemaManagement) theSession.getAttribute("schema");
  	if (schema == null) schema = connection.getSchemaManagement();
    // Becomes true only when the request names a different entity, and later decides whether
    // reindexItem runs.
    boolean isChanged = false;
    // =================================================
    // Get optional routing parameters
    // =================================================
    String entName = (String) ServletUtils.getParameterValue(theRouting,"entity"); 
    // =================================================
    // Get mandatory routing parameters
    // =================================================
  	String pid = (String)ServletUtils.getRequiredParameterValue(theRouting, theReq, "itemId");
  	// Filename is optional here; when it is absent, the content step is skipped and only
  	// attributes change.
  	CMBObject obj = (CMBObject)ServletUtils.getParameterValue(theRouting, "filename");
    // =================================================
    // get the item for updates
    // =================================================
    data.setConnection(connection);
		CMBItem item = null;
		if (connection.getDsType().equals("FED")) {
			// Federated connections work on the unmapped form of the found item, which is marked
			// as not retrieved before the retrieveItem call below.
			item = data.getUnMappedItem(ServletUtils.getItem(connection, query, pid)); 
			item.setRetrieved(false);
		} else {
      item = ServletUtils.getItem(connection, query, pid);
    	item.setConnection(connection);
    }
    data.setDataObject(item);
    // Retrieval fills the item before getEntityName and the attribute setters below read or change
    // it.
    data.retrieveItem();
    // =================================================
    // Check authorization
    // =================================================
  	boolean nls = true;
  	// Privilege check 31 must not return 1; a result of 1 raises NotAuthorized naming
  	// EditAttribute before any attribute is touched.
  	if (data.getPrivilege().checkAuthorization(31) != 1)
  		nls = false;
  	if (nls) {
    	throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
       	 		"CMBServlet.NotAuthorized",
       	 		new String[] {"EditAttribute"}));
    }
		CMBEntity entity = null;
		Hashtable attributes = null;
    // A missing, empty or unchanged entity name keeps the item's entity. For example,
    // entity=Invoice on an item of entity Letter drops all its attributes and renames its entity,
    // so only Invoice attributes can be set and a reindex follows.
    if ((entName == null || entName.equals("")) ||
      entName.equals(item.getEntityName())) {
    	entity = getEntity(schema, item.getEntityName());
		} else {
    	entity = getEntity(schema, entName);
      item.removeAllAttrs();
      item.setEntityName(entName);
      isChanged = true;
    }
		attributes = new Hashtable();
		attributes = ServletUtils.getAttributes(entity.getAttributeNames(), theRouting);
		// A null or empty attribute table leaves the item's attribute values untouched.
		if (attributes != null && attributes.size() != 0) {
    	Enumeration keys = attributes.keys();
    	while (keys.hasMoreElements()) {
				String name = (String)keys.nextElement();
				String value = (String)attributes.get(name);
				// Each name is set in turn, and a name matching no attribute stops the request
				// with an IllegalArgumentException before any checkout happens.
				setItemAttribute(theContext, connection, entity, item, name, value);
    	}
    }
    // =================================================
    // checkout item if necessary
    // =================================================
    if (data.isSupported("checkOut")) {
    	// A CMBMethodNotSupportedException from checkOut is ignored, so the update goes on without
    	// a checkout.
    	try { data.checkOut(); } catch(CMBMethodNotSupportedException mnse) {}
    }
    try {
    // if entity has changed
    // =================================================
    // reindex item
    // =================================================
    if (isChanged) {
	    // Reindex support is asked for the connection's server name and datastore type; without it
	    // the request fails with MethodNotSupported, and the finally block still checks the item
	    // in.
	    if (data.isSupported("reindexItem", connection.getServerName(), connection.getDsType()))
  	  	data.reindexItem(entName);
    	else 
      	throw new CMBException (ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
        	"CMBServlet.MethodNotSupported",
        	new String[] { "Reindex","ReindexItem"}));
    }
    // =================================================
    // update content of item
    // =================================================
    if (obj != null) {
    	// Content changes need a second check: privilege check 6 returning 1 raises NotAuthorized
    	// for ModifyContent, and updateItem is then never reached for the attribute changes made
    	// above.
    	if (data.getPrivilege().checkAuthorization(6) == 1) {
	    	throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
	        		"CMBServlet.NotAuthorized",
	        		new String[] { "ModifyContent" }));
	    }

    	if (connection.getDsType().equals("ICM")) {
    		obj.setPartType("ICMBASE");
    	}	
    	// Only the first content part is touched: an item without content gets the object added;
    	// otherwise part 0 is replaced.
    	if ((data.getContent()).length == 0)
    		data.addContent(obj);
    	else 
    		data.updateContent(0, obj);
    }
    // =================================================
    // Update item
    // =================================================
    data.updateItem();
    } finally {
    // =================================================
    // CheckIn item if necessary
    // =================================================
    if (data.isSupported("checkIn")) {
    	// Checkin runs whether updateItem succeeded or threw.
    	try { data.checkIn(); } catch(CMBMethodNotSupportedException mnse) {}
    }
    }
    // =================================================
    // Recreate the item from its pid and retrieve it again
    // =================================================
    item = connection.getObjectManagement().createItem(item.getPidString());
    data.setDataObject(item);
    data.retrieveItem();
    // =================================================
    // Set requested values into http request object
    // =================================================
    theReq.setAttribute("item", item);
  }
  // private methods
  private CMBEntity getEntity(
  	CMBSchemaManagement schema,
    String name) throws CMBException {
    // CMBException from the schema lookup passes straight to the caller.
    return schema.getEntity(name);
  } 
  
  /**
   * Sets one attribute on an item by name, matching the entity's attribute names without regard to
   * case. On ICM, a name containing the "nameseparator" property value is passed to setSubItemAttr
   * instead. A name that matches no entity attribute raises AttributeNotFound.
   */
  private void setItemAttribute(
  	ServletContext 			theContext,
  	CMBConnection 		connection, 	
  	CMBEntity					entity,
  	CMBItem						item,
  	String 						theName, 
  	String 						theValue)	
  	throws IllegalArgumentException, CMBException {
		boolean found = false;
	// get separator for subcomponent items
	if (connection.getDsType().equals("ICM")) {
		String separator = ServletUtils.getPropertyValue(theContext, "nameseparator");
    // if separator was found in the name, set subitem attribute
  	if (theName.indexOf(separator) >= 0) {
  		setSubItemAttr(theContext, connection, entity, item, theName, theValue, separator);
  		return;
    }		
	}
  String[] names = entity.getAttributeNames();
  short[] types = entity.getAttributeTypes();
    	
  for (int i = 0; i < names.length; i++) {
		// For example, TITLE matches the schema name Title; setAttrValue is tried with the
		// request's spelling, and if it throws CMBException, addAttr adds the attribute with the
		// schema's spelling and type.
		if (names[i].equalsIgnoreCase(theName)) {
	    try {
		    item.setAttrValue(theName, theValue);
      } catch(CMBException cmbex) {
      	item.addAttr(names[i], theValue, types[i]);
      }
      found = true;						
    }
	}
	// The found flag is set on every case-insensitive match, so the error comes only when no
	// attribute name matches at all.
	if (!found)
  	throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
        "CMBServlet.AttributeNotFound"));
	}
	
  /**
   * Handles a name like comp.title with separator ".": collName becomes comp, which must name both
   * a sub-entity of theEntity and a collection on the item, and title is then set on a child item
   * through setItemAttribute. A deeper name such as comp.part.title recurses, handling part.title
   * against the comp sub-entity.
   */
  private void setSubItemAttr(
  	ServletContext 			theContext,
  	CMBConnection 		connection, 
  	CMBEntity 				theEntity,
  	CMBItem						theItem,
  	String 						theName,
  	String  					theValue, 
  	String 						theSeparator) 
  	throws IllegalArgumentException, CMBException {
  	// theName: comp.name  	
  	// get current attribute names and types
		String[] attrNames = theEntity.getAttributeNames();
    short[] attrTypes = theEntity.getAttributeTypes();
    // get collection name
    String collName = theName.substring(0, theName.indexOf(theSeparator));
    CMBEntity[] subEntities = theEntity.getSubEntities();
    CMBEntity newEntity = null;
    for (int i = 0; i < subEntities.length; i++) {
    	if (subEntities[i].getName().equalsIgnoreCase(collName))
    		newEntity = subEntities[i];
    }
    // No sub-entity name matching collName, case-insensitively, raises
    // CollectionAttributeNotFound.
    if (newEntity == null)
    	throw new IllegalArgumentException(ServletUtils.getMessage(
    		"com.ibm.mm.servlets.CMBServletMessages",
    		"CMBServlet.CollectionAttributeNotFound",
    		new String[] {collName}));	
    // A null collection raises InvalidCollectionName; otherwise only items[0] receives the value,
    // and any other children are left unchanged.
    CMBItem[] items = theItem.getAttrItems(collName);
    if (items == null)
    	throw new IllegalArgumentException(ServletUtils.getMessage(
    		"com.ibm.mm.servlets.CMBServletMessages",
    		"CMBServlet.InvalidCollectionName",
    		new String[] {collName}));	
    String newName = theName.substring(theName.indexOf(theSeparator) + theSeparator.length());
    setItemAttribute(theContext, connection, newEntity, items[0], newName, theValue);
  }
}
