package com.ibm.mm.webservices;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.DKXMLExportList;
import com.ibm.mm.sdk.xml.DKXMLSysAdminService;

import java.io.OutputStream;

/**
 * Exports the XML schema (data model) of item types from a library server, for the item type
 * schema of the generated WSDL.
 */
class CMBGetSpecificSchema
{
  /**
   * The export list of the comma-separated item type names.
   */
  static DKXMLExportList getExportList(String itemTypes, CMBWebServicesLogger logger) throws DKXMLException
  {
    DKXMLExportList exportList = new DKXMLExportList();
    String[] names = CMBGetSpecificWSDL.split(itemTypes, ',');
    for (int i = 0; names != null && i < names.length; i++)
    {
      if (logger.isEnabled(1))
        logger.trace("getExportList", "item type = " + names[i]);
      exportList.addObject(DKConstant.DK_CM_XML_ITEMTYPE, names[i]);
    }
    return exportList;
  }

  /**
   * Logs on with a user ID and password and writes the item types' schema to out. isSearch and
   * namespace are accepted for the callers' form; the export itself does not depend on them.
   */
  static void exportItemTypeSchema(String db, String userid, String password, String options, boolean isSearch,
                                   DKXMLExportList exportList, String namespace, OutputStream out) throws Exception
  {
    DKDatastoreICM ds = new DKDatastoreICM();
    ds.connect(db, userid, password, options);
    try
    {
      export(ds, exportList, out);
    }
    finally
    {
      ds.disconnect();
      ds.destroy();
    }
  }

  /**
   * Logs on with a single sign-on credential and writes the item types' schema to out.
   */
  static void exportItemTypeSchema(String db, String credential, String options, boolean isSearch,
                                   DKXMLExportList exportList, String namespace, OutputStream out) throws Exception
  {
    exportItemTypeSchema(db, "", credential, options + ";SSO=TRUE", isSearch, exportList, namespace, out);
  }

  private static void export(DKDatastoreICM ds, DKXMLExportList exportList, OutputStream out) throws Exception
  {
    DKXMLSysAdminService service = new DKXMLSysAdminService(ds);
    DKXMLDOMObjectDefs defs = (DKXMLDOMObjectDefs) service.extract(exportList, DKConstant.DK_CM_XML_DOM_FORMAT);
    DKXMLDOMObjectDefs.convertToStream(defs.getDataModelDefs(), out);
  }
}
