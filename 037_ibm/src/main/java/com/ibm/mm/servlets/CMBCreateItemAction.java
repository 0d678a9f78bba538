package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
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

public class CMBCreateItemAction extends CMBServletAction implements CMBServletConstants {
    public void perform(ServletContext servletContext, HttpSession httpsession, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, Hashtable hashtable) throws IOException, ServletException, CMBException, Exception {
        CMBConnection cmbconnection = (CMBConnection) httpsession.getAttribute("connection");
        CMBQueryService cmbqueryservice = (CMBQueryService) httpsession.getAttribute("query");
        if (cmbqueryservice == null) {
            cmbqueryservice = cmbconnection.getQueryService();
        }
        CMBDataManagement cmbdatamanagement = (CMBDataManagement) httpsession.getAttribute("data");
        if (cmbdatamanagement == null) {
            cmbdatamanagement = cmbconnection.getDataManagement();
        }
        CMBSchemaManagement cmbschemamanagement = (CMBSchemaManagement) httpsession.getAttribute("schema");
        if (cmbschemamanagement == null) {
            cmbschemamanagement = cmbconnection.getSchemaManagement();
        }
        String itemType = (String) ServletUtils.getRequiredParameterValue(hashtable, httpservletrequest, "type");
        String entityName = (String) ServletUtils.getRequiredParameterValue(hashtable, httpservletrequest, "entity");
        CMBObject content = (CMBObject) ServletUtils.getParameterValue(hashtable, "filename");
        CMBItem cmbitem = new CMBItem();
        cmbitem.setConnection(cmbconnection);
        if (itemType.equalsIgnoreCase("document"))
            cmbitem.setItemType((short) 1);
        else if (itemType.equalsIgnoreCase("folder"))
            cmbitem.setItemType((short) 2);
        else
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.InvalidItemType"));
        cmbitem.setServerType(cmbconnection.getDsType());
        cmbitem.setServerName(cmbconnection.getServerName());
        CMBEntity cmbentity = getEntity(cmbschemamanagement, entityName);
        cmbitem.setEntityName(entityName);
        Hashtable attributes = new Hashtable();
        attributes = ServletUtils.getAttributes(cmbentity.getAttributeNames(), hashtable);
        String attributeName;
        for (Enumeration enumeration = attributes.keys(); enumeration.hasMoreElements(); setItemAttribute(cmbentity, cmbitem, attributeName, (String) attributes.get(attributeName))) {
            attributeName = (String) enumeration.nextElement();
        }

        cmbdatamanagement.setConnection(cmbconnection);
        cmbdatamanagement.setDataObject(cmbitem);
        boolean authorized = cmbdatamanagement.getPrivilege().checkAuthorization(28) != 1;
        if (!authorized)
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NotAuthorized", new String[] { "AddItem" }));
        if (!cmbdatamanagement.isSupported("createItem")) {
            throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MethodNotSupported", new String[] { "Create", "CreateItem" }));
        } else {
            if (content != null) {
                if (cmbconnection.getDsType().equals("ICM"))
                    content.setPartType("ICMBASE");
                cmbdatamanagement.addContent(content);
            }
            cmbdatamanagement.createItem(entityName);
            CMBItem createdItem = cmbconnection.getObjectManagement().createItem(cmbitem.getPidString());
            cmbdatamanagement.setDataObject(createdItem);
            cmbdatamanagement.retrieveItem();
            httpservletrequest.setAttribute("item", createdItem);
            return;
        }
    }

    private CMBEntity getEntity(CMBSchemaManagement cmbschemamanagement, String entityName) throws IllegalArgumentException, CMBException {
        CMBEntity cmbentity = cmbschemamanagement.getEntity(entityName);
        if (cmbentity == null)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.EntityNotFound", new String[] { entityName }));
        else
            return cmbentity;
    }

    private void setItemAttribute(CMBEntity cmbentity, CMBItem cmbitem, String attributeName, String value) throws IllegalArgumentException, CMBException {
        boolean found = false;
        if (attributeName.indexOf(".") >= 0) {
            setSubItemAttr(cmbentity, cmbitem, attributeName, value);
        }
        String attributeNames[] = cmbentity.getAttributeNames();
        short attributeTypes[] = cmbentity.getAttributeTypes();
        for (int i = 0; i < attributeNames.length; i++)
            if (attributeNames[i].equalsIgnoreCase(attributeName)) {
                if (cmbitem.isAttr(attributeName))
                    cmbitem.setAttrValue(attributeName, value);
                else
                    cmbitem.addAttr(attributeNames[i], value, attributeTypes[i]);
                found = true;
            }

        if (!found)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.AttributeNotFound"));
        else
            return;
    }

    private void setSubItemAttr(CMBEntity cmbentity, CMBItem cmbitem, String attributeName, String value) throws IllegalArgumentException, CMBException {
        String attributeNames[] = cmbentity.getAttributeNames();
        short attributeTypes[] = cmbentity.getAttributeTypes();
        String collectionName = attributeName.substring(0, attributeName.indexOf("."));
        CMBEntity subEntities[] = cmbentity.getSubEntities();
        CMBEntity subEntity = null;
        for (int i = 0; i < subEntities.length; i++)
            if (subEntities[i].getName().equalsIgnoreCase(collectionName))
                subEntity = subEntities[i];

        if (subEntity == null)
            throw new IllegalArgumentException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.CollectionAttributeNotFound", new String[] { collectionName }));
        CMBItem subItems[] = null;
        try {
            subItems = cmbitem.getAttrItems(collectionName);
        } catch (CMBException cmbexception) {
        }
        if (subItems == null) {
            subItems = new CMBItem[1];
            subItems[0] = new CMBItem();
            subItems[0].setServerName(cmbitem.getServerName());
            subItems[0].setServerType(cmbitem.getServerType());
            subItems[0].setEntityName(collectionName);
            cmbitem.addAttr(collectionName, subItems, (short) 1072);
        }
        String subAttributeName = attributeName.substring(attributeName.indexOf(".") + 1);
        setItemAttribute(subEntity, subItems[0], subAttributeName, value);
    }
}
