/*
 * Builds a new document or folder item from request parameters and stores it through the session's
 * data-management bean. perform resolves the connection and the session-cached service beans, maps
 * the "type" parameter to an item type, looks up the entity definition, and copies each request
 * attribute named by that entity onto the item through setItemAttribute. A dotted attribute name
 * such as "Notes.Text" is routed by setItemAttribute into setSubItemAttr, which finds or creates
 * the child item for that collection and recurses on the rest of the name. After the add-item
 * privilege and createItem support are checked, optional content is attached, the item is created,
 * fetched again by its PID, retrieved and placed in the request as "item".
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBPrivilege;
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

public class CMBCreateItemAction extends CMBServletAction implements CMBServletConstants {
    public void perform(ServletContext ctx, HttpSession session, HttpServletRequest req, HttpServletResponse res, Hashtable parameters) throws IOException, ServletException, CMBException, Exception {
        CMBConnection conn = (CMBConnection) session.getAttribute("connection");
        // Each service bean cached in the session is reused; only when it is absent is a fresh one
        // taken from the connection.
        CMBQueryService query = (CMBQueryService) session.getAttribute("query");
        if (query == null) {
            query = conn.getQueryService();
        }
        CMBDataManagement dataMgr = (CMBDataManagement) session.getAttribute("data");
        if (dataMgr == null) {
            dataMgr = conn.getDataManagement();
        }
        CMBSchemaManagement schemaMgr = (CMBSchemaManagement) session.getAttribute("schema");
        if (schemaMgr == null) {
            schemaMgr = conn.getSchemaManagement();
        }
        // "type" and "entity" are required, while "filename" is optional and, when present, is
        // read from the parameter table as a CMBObject rather than a string.
        String itemType = (String) ServletUtils.getRequiredParameterValue(parameters, req, "type");
        String entityName = (String) ServletUtils.getRequiredParameterValue(parameters, req, "entity");
        CMBObject content = (CMBObject) ServletUtils.getParameterValue(parameters, "filename");
        CMBItem item = new CMBItem();
        item.setConnection(conn);
        // The type is matched case-insensitively, so "Document" gives 1 and "FOLDER" gives 2; any
        // other value, such as "note", throws IllegalArgumentException before the entity is looked
        // up.
        if (itemType.equalsIgnoreCase("document"))
            item.setItemType((short) 1);
        else if (itemType.equalsIgnoreCase("folder"))
            item.setItemType((short) 2);
        else
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidItemType"));
        item.setServerType(conn.getDsType());
        item.setServerName(conn.getServerName());
        // getEntity throws when the schema has no entity of this name, so an unknown entity stops
        // the request here.
        CMBEntity entity = getEntity(schemaMgr, entityName);
        item.setEntityName(entityName);
        Hashtable attributes = new Hashtable();
        // The entity's attribute names are passed to ServletUtils.getAttributes to pick the
        // matching values out of the parameter table.
        attributes = ServletUtils.getAttributes(entity.getAttributeNames(), parameters);
        String attributeName;
        // The update clause runs after each body pass, so the key read in the body is applied by
        // setItemAttribute before the next key is fetched; every value is cast to String.
        for (Enumeration keys = attributes.keys(); keys.hasMoreElements(); setItemAttribute(entity, item, attributeName, (String) attributes.get(attributeName))) {
            attributeName = (String) keys.nextElement();
        }

        // The bean is given this connection and item before getPrivilege is called on it below.
        dataMgr.setConnection(conn);
        dataMgr.setDataObject(item);
        // Any answer other than CMB_PRIV_NO counts as authorized.
        boolean authorized = dataMgr.getPrivilege().checkAuthorization(CMBPrivilege.CMB_PRIV_ADD_ITEM) != CMBPrivilege.CMB_PRIV_NO;
        if (!authorized)
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NotAuthorized", new String[] { "AddItem" }));
        if (!dataMgr.isSupported("createItem")) {
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MethodNotSupported", new String[] { "Create", "CreateItem" }));
        } else {
            if (content != null) {
                // Only for an "ICM" server is the content's part type set to "ICMBASE"; for other
                // server types the part type is left as given.
                if (conn.getDsType().equals("ICM"))
                    content.setPartType("ICMBASE");
                dataMgr.addContent(content);
            }
            dataMgr.createItem(entityName);
            // The item is fetched again by the PID string of the local item, and that fresh
            // object, not the local one, is retrieved and published as "item".
            CMBItem createdItem = conn.getObjectManagement().createItem(item.getPidString());
            dataMgr.setDataObject(createdItem);
            dataMgr.retrieveItem();
            req.setAttribute("item", createdItem);
            return;
        }
    }

    /**
     * Turns a null lookup result into IllegalArgumentException naming the entity, so a caller
     * never receives null.
     */
    private CMBEntity getEntity(CMBSchemaManagement schemaMgr, String entityName) throws IllegalArgumentException, CMBException {
        CMBEntity entity = schemaMgr.getEntity(entityName);
        if (entity == null)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.EntityNotFound", new String[] { entityName }));
        else
            return entity;
    }

    /**
     * Attribute names and types are read as parallel arrays indexed by the same i; a
     * case-insensitive name match sets the value on the item, and no match at all throws
     * IllegalArgumentException.
     */
    private void setItemAttribute(CMBEntity entity, CMBItem item, String attributeName, String value) throws IllegalArgumentException, CMBException {
        boolean found = false;
        // A dotted name is first handed to setSubItemAttr, which stores the value on the child
        // item of the named collection.
        if (attributeName.indexOf(".") >= 0) {
            setSubItemAttr(entity, item, attributeName, value);
        }
        String attributeNames[] = entity.getAttributeNames();
        short attributeTypes[] = entity.getAttributeTypes();
        for (int i = 0; i < attributeNames.length; i++)
            if (attributeNames[i].equalsIgnoreCase(attributeName)) {
                // An existing attribute is overwritten; otherwise addAttr uses the entity's
                // spelling and type, so a request key "title" against entity attribute "Title"
                // adds "Title".
                if (item.isAttr(attributeName))
                    item.setAttrValue(attributeName, value);
                else
                    item.addAttr(attributeNames[i], value, attributeTypes[i]);
                found = true;
            }

        if (!found)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.AttributeNotFound"));
        else
            return;
    }

    /**
     * Splits the name at the first dot, so "Notes.Text" gives collection "Notes" and sub-name
     * "Text"; a longer name such as "Notes.Text.Body" passes "Text.Body" on to be split again by
     * the recursive call.
     */
    private void setSubItemAttr(CMBEntity entity, CMBItem item, String attributeName, String value) throws IllegalArgumentException, CMBException {
        String attributeNames[] = entity.getAttributeNames();
        short attributeTypes[] = entity.getAttributeTypes();
        String collectionName = attributeName.substring(0, attributeName.indexOf("."));
        CMBEntity subEntities[] = entity.getSubEntities();
        CMBEntity subEntity = null;
        // Subentity names are compared case-insensitively, and when several match, the last one in
        // the array is used.
        for (int i = 0; i < subEntities.length; i++)
            if (subEntities[i].getName().equalsIgnoreCase(collectionName))
                subEntity = subEntities[i];

        if (subEntity == null)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.CollectionAttributeNotFound", new String[] { collectionName }));
        CMBItem subItems[] = null;
        // A CMBException from getAttrItems is ignored and handled like a null result, leading to a
        // new child item.
        try {
            subItems = item.getAttrItems(collectionName);
        } catch (CMBException e) {
        }
        // With no child items yet, one is created with the parent's server name and type and the
        // collection name as its entity, and attached to the parent under the collection name with
        // type code 1072.
        if (subItems == null) {
            subItems = new CMBItem[1];
            subItems[0] = new CMBItem();
            subItems[0].setServerName(item.getServerName());
            subItems[0].setServerType(item.getServerType());
            subItems[0].setEntityName(collectionName);
            item.addAttr(collectionName, subItems, (short) 1072);
        }
        String subAttributeName = attributeName.substring(attributeName.indexOf(".") + 1);
        // Only the first child item receives the value, so several dotted attributes for one
        // collection all write to that same child.
        setItemAttribute(subEntity, subItems[0], subAttributeName, value);
    }
}
