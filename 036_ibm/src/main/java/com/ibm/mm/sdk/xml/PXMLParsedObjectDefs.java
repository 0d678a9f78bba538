/*
 * Pairs a DOM Document with an XSDSchema in two independently settable fields; after the
 * no-argument constructor both stay null until set, so either getter may return null.
 */
package com.ibm.mm.sdk.xml;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * Holds parsed system administration definitions (DOM) and
 * data model definitions (XSD schema).
 */

public class PXMLParsedObjectDefs 
{
    public PXMLParsedObjectDefs()
    {
      _sysAdminDefs = null;
      _dataModelDefs = null;
    }
    
    public PXMLParsedObjectDefs(Document sysAdminDefs, XSDSchema dataModelDefs)
    {
      _sysAdminDefs = sysAdminDefs;
      _dataModelDefs = dataModelDefs;
    }
    
    public Document getSysAdminDefs()
    {
      return _sysAdminDefs;
    }
    
    public XSDSchema getDataModelDefs()
    {
      return _dataModelDefs;
    }
    
    public void setSysAdminDefs(Document doc)
    {
      _sysAdminDefs = doc;
    }
    
    public void setDataModelDefs(XSDSchema schemaObject)
    {
      _dataModelDefs = schemaObject;
    }
    
    /**
     * Package-private, so other classes in this package can read or replace these fields without
     * the setters.
     */
    Document      _sysAdminDefs = null;
    XSDSchema _dataModelDefs = null;
}
