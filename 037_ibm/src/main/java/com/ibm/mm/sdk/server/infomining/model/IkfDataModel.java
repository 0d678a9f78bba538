package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.ResourceBundle;

/**
 * The IkfDataModel class contains the methods needed to install and remove the IKF data model for
 * Document Catalogs and Training DataStores.
 */

public class IkfDataModel
{
  /**
   * Every retrieve, add and delete in this class goes through this session; main logs it on before
   * any model method runs.
   */
  IkfSession session = null;

  private static DKIKFLog log = DKIKFLog.create(IkfDataModel.class);

  private static ResourceBundle resources = ResourceBundle
      .getBundle("com.ibm.mm.sdk.server.infomining.model.IKFAdminMessages");

  /* message table */
  /* error - when data model creation fails */
  public static final int MSG_MODEL_CREATION_ERROR = 9952;

  private final static String sccsid =
      "com/ibm/mm/sdk/server/infomining/model/IkfDataModel.java"
          + ", ikf_base, ikf3, IkfR3Fp1-7 1.24 02/07/31 15:39:27 @(#)";

  private final static String copyright =
      "Licensed Materials - Property of Acme\n" +
          "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Acme Corporation\n";

  /**
   * Constructor. Creates a new DataModel object.
   *
   * @param inSession the session
   */
  public IkfDataModel(IkfSession inSession)
  {
    session = inSession;
  }

  /**
   * Creates the DataModel constructs necessary for catalogs to operate. This includes the catalog
   * itemtype with its training result, evaluation result and schema entry component types, the
   * cleanup itemtype, the common attributes and the link types.
   */
  private void create()
      throws DKException, Exception
  {

    String methodName = null;
    // The method name is only built when entry/exit tracing is on, and the exit trace checks the
    // same flag.
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "create";
      log.traceEntry(methodName);
    }

    // Each step first looks its definitions up and only creates what is absent, so create can be
    // rerun after a partial run.
    createCatalogModel();
    createCleanupModel();
    createCommonAttributes();

    createLinkType("IkfCatalogLink");
    createLinkType("IkfCategoryLink");
    createLinkType("IkfRecordLink");
    createLinkType("IkfTrainDocLink");

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }

  }

  /**
   * Creates the data model for catalogs.
   */
  private void createCatalogModel()
      throws DKException, Exception
  {

    String methodName = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "createCatalogModel()";
      log.traceEntry(methodName);
    }

    /*
     * The unique index class on the catalog name attribute.
     */
    IkfIndexClass iClass = new IkfIndexClass(session);

    /*
     * create the catalog itemtype
     */
    IkfItemType it;
    // The whole catalog model, including its component types, is built only when the catalog item
    // type is absent; an existing one is left as it is.
    if ((it = IkfItemType.retrieve(session, IkfConstant.IKF_ITEMTYPE_NAME_CATALOG)) == null)
    {
      IkfAttribute iAttr;
      // the following line is not part of IkfIndexClass
      it = new IkfItemType(session, IkfConstant.IKF_ITEMTYPE_NAME_CATALOG,
          new IkfAttribute[0]);

      // Attributes are reused when they already exist; otherwise they are created and added before
      // being attached to the item type.
      if ((iAttr = IkfAttribute.retrieve(session, "IKFTAXLASTMOD")) == null)
      {
        iAttr = new IkfDateAttribute(session, "IKFTAXLASTMOD");
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFTRLASTMOD")) == null)
      {
        iAttr = new IkfDateAttribute(session, "IKFTRLASTMOD");
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFTAXLASTTRAIN")) == null)
      {
        iAttr = new IkfDateAttribute(session, "IKFTAXLASTTRAIN");
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFREITEMNAME")) == null)
      {
        // The three item name attributes are 15 characters long and marked unique.
        iAttr = new IkfStringAttribute(session, "IKFREITEMNAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFTRITEMNAME")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFTRITEMNAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFCAITEMNAME")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCAITEMNAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      // Create the catalog name string attr (IKFCATALOGNAME).
      if ((iAttr = IkfAttribute.retrieve(session, "IKFCATALOGNAME")) == null)
      {
        // Catalog name uniqueness comes from the index class, not from setUnique.
        iAttr = new IkfStringAttribute(session, "IKFCATALOGNAME", 128, false);
        iAttr.add();
      }
      iClass.addAttribute(iAttr);
      iClass.setUnique(true);
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      // Create the catalog description string attr (IKFCATDESC).
      if ((iAttr = IkfAttribute.retrieve(session, "IKFCATDESC")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCATDESC", 512, false);
        iAttr.add();
      }
      // the following line is not part of IkfIndexClass
      it.addAttr(iAttr);

      /* create training result cpt type IkfTrainResult */

      IkfComponentType ct = new IkfComponentType(session,
                                                 IkfConstant.IKF_COMTYPE_NAME_TRRES,
                                                 new IkfAttribute[0]);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFTRRESULT")) == null)
      {
        iAttr = new IkfBLOBAttribute(session, "IKFTRRESULT",
                                     IkfTrainingResult.ATTR_TRRESULT_SIZE);
        iAttr.add();
      }
      ct.addAttr(iAttr);
      // Component types get no add call of their own here; they go in with the item type at
      // it.add().
      it.addChildComponent(ct);

      /* create evaluation result cpt type IkfEvalResult */

      ct = new IkfComponentType(session,
                                IkfConstant.IKF_COMTYPE_NAME_EVALRES,
                                new IkfAttribute[0]);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFEVARESULT")) == null)
      {
        iAttr = new IkfBLOBAttribute(session, "IKFEVARESULT",
                                     IkfEvaluationResult.ATTR_RESULT_SIZE);
        iAttr.add();
      }
      ct.addAttr(iAttr);
      it.addChildComponent(ct);

      /*
       * create the Schema Entry (IkfSchemaEntry) cpt type
       */
      ct = new IkfComponentType(session,
                                IkfConstant.IKF_COMTYPE_NAME_SCHEMAENTRY,
                                new IkfAttribute[0]);

      // Create CMRATTR.
      if ((iAttr = IkfAttribute.retrieve(session, "IKFCMRATTR")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCMRATTR", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      ct.addAttr(iAttr);

      // Create ikfschemakey.
      if ((iAttr = IkfAttribute.retrieve(session, "IKFSCHEMAKEY")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFSCHEMAKEY", 128, false);
        iAttr.add();
      }
      ct.addAttr(iAttr);

      it.addChildComponent(ct);

      // All attributes and child component types must be attached before this add.
      it.add();

      iClass.setType(it);
      iClass.add();

    }
    else
    {
      if (DKIKFLog.isDebugEnabled(log))
      {
        log.debug("IKF catalog item type already exists");
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }

  }

  /**
   * Creates the itemtype needed for cleanup.
   */
  private void createCleanupModel()
      throws DKException, Exception
  {

    String methodName = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "createCleanupModel()";
      log.traceEntry(methodName);
    }

    IkfItemType it;

    if ((it = IkfItemType.retrieve(session, IkfConstant.IKF_ITEMTYPE_NAME_CLEANUP)) == null)
    {

      it = new IkfItemType(session, IkfConstant.IKF_ITEMTYPE_NAME_CLEANUP,
                           new IkfAttribute[0]);

      IkfAttribute iAttr;

      // The cleanup item type uses three unique 15-character name attributes, in the same pattern
      // as the catalog item names.
      if ((iAttr = IkfAttribute.retrieve(session, "IKFCLRENAME")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCLRENAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFCLTRNAME")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCLTRNAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      it.addAttr(iAttr);

      if ((iAttr = IkfAttribute.retrieve(session, "IKFCLCANAME")) == null)
      {
        iAttr = new IkfStringAttribute(session, "IKFCLCANAME", 15, false);
        iAttr.setUnique();
        iAttr.add();
      }
      it.addAttr(iAttr);

      it.add();
    }
    else
    {
      if (DKIKFLog.isDebugEnabled(log))
      {
        log.debug("IKF cleanup item type already exists");
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }
  }

  /**
   * Creates the attributes shared by the IKF item types, if they do not exist yet.
   */
  private void createCommonAttributes()
      throws DKException, Exception
  {

    String methodName = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "createCommonAttributes()";
      log.traceEntry(methodName);
    }

    // Length shared by IKFTRAINDOCNAME and IKFEXTPID.
    int len = 255;

    IkfAttribute iAttr;

    // These attributes are only created here, not attached to any item type; deleteStaleItemTypes
    // removes them together with the IKFC, IKFR and IKFT item types.
    if ((iAttr = IkfAttribute.retrieve(session, "IKFTRAINDOCNAME")) == null)
    {
      iAttr = new IkfStringAttribute(session, "IKFTRAINDOCNAME", len, false);
      iAttr.add();
    }

    if ((iAttr = IkfAttribute.retrieve(session, "IKFTDLANGID")) == null)
    {
      iAttr = new IkfStringAttribute(session, "IKFTDLANGID", 5, false);
      iAttr.add();
    }

    if ((iAttr = IkfAttribute.retrieve(session, "IKFTRCONTENT")) == null)
    {
      iAttr = new IkfCLOBAttribute(session, "IKFTRCONTENT", IkfTrainingDocument.ATTR_CONTENT_SIZE,
                                   false);
      iAttr.add();
    }

    if ((iAttr = IkfAttribute.retrieve(session, "IKFEXTPID")) == null)
    {
      iAttr = new IkfStringAttribute(session, "IKFEXTPID", len, false);
      iAttr.add();
    }

    if ((iAttr = IkfAttribute.retrieve(session, "IKFCATEGORYNAME")) == null)
    {
      iAttr = new IkfStringAttribute(session, "IKFCATEGORYNAME", 128, false);
      iAttr.add();
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }

  }

  /**
   * Creates a link type.
   *
   * @param type the name of the link type
   */
  private void createLinkType(String type)
      throws DKException, Exception
  {

    String methodName = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "createLinkType(String)";
      log.traceEntry(methodName, "type=" + type);
    }

    // An existing link type is left unchanged.
    if (IkfLinkType.retrieve(session, type) == null)
    {
      new IkfLinkType(session, type);
    }
    else
    {
      if (DKIKFLog.isDebugEnabled(log))
      {
        log.debug("LinkType already exists");
      }
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }
  }

  /**
   * Removes the data model installed with the <code>create</code> method.
   *
   * @exception Exception
   * Java Exception
   */
  public void cleanup()
      throws Exception
  {
    String methodName = null;
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "cleanup()";
      log.traceEntry(methodName);
    }

    // Link types go first. Each delete helper skips a definition that does not exist, so cleanup
    // can be rerun.
    deleteLinkType("IkfCatalogLink");
    deleteLinkType("IkfCategoryLink");
    deleteLinkType("IkfRecordLink");
    deleteLinkType("IkfTrainDocLink");

    //
    // Delete the catalog item type, then its attributes.
    //
    deleteItemType("IkfCatalog");
    deleteAttribute("IKFTRRESULT");
    deleteAttribute("IKFEVARESULT");
    deleteAttribute("IKFCMRATTR");
    deleteAttribute("IKFSCHEMAKEY");
    deleteAttribute("IKFCATALOGNAME");
    deleteAttribute("IKFTAXLASTMOD");
    deleteAttribute("IKFTAXLASTTRAIN");
    deleteAttribute("IKFTRLASTMOD");
    deleteAttribute("IKFREITEMNAME");
    deleteAttribute("IKFCAITEMNAME");
    deleteAttribute("IKFTRITEMNAME");
    deleteAttribute("IKFCATDESC");

    deleteItemType("IkfCleanup");
    deleteAttribute("IKFCLRENAME");
    deleteAttribute("IKFCLTRNAME");
    deleteAttribute("IKFCLCANAME");

    // Delete stale item types before the common attributes they use.

    deleteStaleItemTypes();

    deleteAttribute("IKFCATEGORYNAME");
    deleteAttribute("IKFEXTPID");
    deleteAttribute("IKFTRAINDOCNAME");
    deleteAttribute("IKFTRCONTENT");
    deleteAttribute("IKFTDLANGID");

    deleteStaleAttributes();

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }

  }

  /**
   * Deletes any remaining item types whose names begin with IKF.
   */
  private void deleteStaleItemTypes()
      throws DKException, DKUsageError, Exception
  {

    String methodName = null;

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "deleteStaleItemTypes()";
      log.traceEntry(methodName);
    }

    IkfType itemType;

    // Get all the definitions in the data store that begin with IKF and delete them.

    dkIterator dki = session.getDataStore().listEntities().createIterator();

    dkEntityDef def;

    /*
     * Find the IKF Item Types then delete them together with the attributes
     * that belong to their kind.
     */

    while (dki.more())
    {
      // The prefix test is case-sensitive, so IkfCatalog and IkfCleanup do not match here; they
      // are removed by deleteItemType above.
      def = (dkEntityDef) dki.next();

      if (def instanceof DKItemTypeDefICM)
      {
        // entity is an item type
        DKItemTypeDefICM icmDef = (DKItemTypeDefICM) def;

        if (icmDef.getName().startsWith("IKF"))
        {
          // it is an IKF entity
          itemType = IkfItemType.retrieve(session, icmDef.getName());
          IkfAttribute[] attributesToRemove = new IkfAttribute[0];

          // The IKFC test comes first, so a name matching more than one prefix takes the IKFC
          // branch.
          if (itemType.getName().startsWith("IKFC"))
          {
            //
            // Remove IKFCATEGORYNAME together with the type.
            //

            attributesToRemove = new IkfAttribute[1];
            attributesToRemove[0] = itemType.retrieveAttribute("IKFCATEGORYNAME");

          }
          else if (itemType.getName().startsWith("IKFR"))
          {
            //
            // Remove IKFEXTPID together with the type.
            //

            attributesToRemove = new IkfAttribute[1];
            attributesToRemove[0] = itemType.retrieveAttribute("IKFEXTPID");

          }

          else if (itemType.getName().startsWith("IKFT"))
          {
            //
            // Remove the training document attributes together with the type.
            //
            attributesToRemove = new IkfAttribute[3];
            attributesToRemove[0] = itemType.retrieveAttribute("IKFTRAINDOCNAME");
            attributesToRemove[1] = itemType.retrieveAttribute("IKFTRCONTENT");
            attributesToRemove[2] = itemType.retrieveAttribute("IKFTDLANGID");

          }
          else
          {
            if (DKIKFLog.isDebugEnabled(log))
            {
              log.debug("What is " + itemType.getName());
            }
          }

          // An IKF item type with no recognised prefix is still deleted, with an empty attribute
          // array.
          itemType.delete(attributesToRemove);
        }
      }
    }
    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }
  }

  /**
   * Placeholder for deleting stale IKF attributes; it currently deletes nothing.
   */
  private void deleteStaleAttributes()
      throws DKException, DKUsageError, Exception
  {

    String methodName = null;

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      methodName = "deleteStaleAttributes()";
      log.traceEntry(methodName);
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log))
    {
      log.traceExit(methodName);
    }
  }

  /**
   * Deletes a LinkType.
   *
   * @param type the name of the link type
   */
  private void deleteLinkType(String type)
      throws Exception
  {
    IkfLinkType itemLt = IkfLinkType.retrieve(session, type);

    // A missing link type is not an error; nothing is deleted.
    if (itemLt != null)
    {
      itemLt.del();
    }
  }

  /**
   * Deletes an attribute.
   *
   * @param attrName the name of the attribute
   */
  private void deleteAttribute(String attrName)
      throws Exception
  {
    IkfAttribute attr = IkfAttribute.retrieve(session, attrName);

    if (attr != null)
    {
      attr.del();
    }

  }

  /**
   * Deletes an ItemType.
   *
   * @param type the name of the item type
   */
  private void deleteItemType(String type)
      throws DKException, DKUsageError, Exception
  {
    IkfType it = null;

    it = IkfItemType.retrieve(session, type);

    if (it != null)
    {
      it.del();
    }
  }

  /* command usages */
  public static void main(String args[])
  {
    IkfDataModel dm = null;
    IkfSession session = null;

    // defaults
    String user = "icmadmin";
    String passwd = "password";
    String db = "icmnlsdb";
    int mode = -1;

    // parse command line arguments
    String m = null;
    // With one argument only the mode is given and the defaults above are used; with four
    // arguments the order is user, password, database, mode.
    if (args.length == 1)
    {
      m = args[0];
    }
    else if (args.length == 4)
    {
      user = args[0];
      passwd = args[1];
      db = args[2];
      m = args[3];

    }

    // "-i" selects create and "-c" selects cleanup; any other flag leaves mode at -1, so the
    // switch does nothing and the program exits with 0 after logging on and off.
    if ("-c".equals(m))
    {
      mode = 1;
    }
    else if ("-i".equals(m))
    {
      mode = 0;
    }

    try
    {

      session = new IkfSession(user, passwd, db);
      session.logon();
      dm = new IkfDataModel(session);

      switch (mode)
      {
        case 0:
          dm.create();
          break;

        case 1:
          dm.cleanup();
          break;

        default:
      }

    }
    catch (Throwable e)
    {

      // System.exit below halts the JVM, so the finally block does not run on this path; the
      // session is logged off here instead.
      e.printStackTrace();
      if (session != null && session.isLoggedOn())
      {
        try
        {
          session.logoff();
        }
        catch (Throwable e1)
        {
          // do nothing
        }
      }

      String msg;

      // The same message is printed whether create or cleanup failed.
      msg = getMessage(MSG_MODEL_CREATION_ERROR);
      System.out.println(msg);

      System.exit(1);

    }
    finally
    {

      if (session != null && session.isLoggedOn())
      {
        try
        {
          session.logoff();
        }
        catch (Throwable e)
        {
        }
      }
    }
    System.exit(0);
  }

  /*
   * Returns message text
   */
  private static String getMessage(int id)
  {

    // The bundle key is the decimal id, e.g. "9952". Text from the first "##" on is dropped, e.g.
    // "Failed##x" gives "Failed"; without "##" the whole text is kept.
    String text = resources.getString(Integer.toString(id));
    if (text.indexOf("##") != -1)
    {
      text = text.substring(0, text.indexOf("##"));
    }
    return text;
  }

}
