/*
 * Creates three system item types in a content datastore (NOINDEX, ICMSAVEDSEARCH and ICMFORMS)
 * and adds any that are missing. main connects through the constructor, which also fetches the
 * datastore definition; it then calls createItemTypes, which runs the three creators in order.
 * Each creator first asks the shared dsDef whether its type exists and returns early if so, which
 * lets a rerun finish a partial setup. Attribute specs are held in AttributeDescriptor rows and
 * turned into stored attribute definitions by makeAttrCollection. Any failure is reported through
 * intlMsg and written to the error file named on the command line.
 */
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

//
//  DEFINE SYSTEM ITEMTYPES - Java Version
//
//  This class creates the system item types NOINDEX, ICMSAVEDSEARCH and
//  ICMFORMS, skipping any that already exist.
//

public class ICMDefineSystemItemTypes
    implements DKConstant, DKConstantICM
{

    private static final String   Ccopyright =
    "Licensed Materials-Property of IBM\n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp. 1994, 2002.\n" +
    "Licensed Materials - Property of IBM\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";

    private static final String   Ecopyright = 
    "Licensed Materials-Property of IBM\n" +  
    "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
    "(c ) Copyright IBM Corp. 1998, 2002.\n" + 
    "Licensed Materials - Property of IBM\n" + 
    "All Rights Reserved.\n" + 
    "US Government Users Restricted Rights -\n" + 
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
    "Contract with IBM Corporation\n";               
    /**
     * Datastore definition taken from ds right after connecting; the creators use it only to check
     * whether a type already exists.
     */
    private DKDatastoreDefICM  dsDef;
    /**
     * Created when the object is built but usable only after the constructor's connect call; every
     * definition object here is bound to it.
     */
    private DKDatastoreICM ds = new DKDatastoreICM();
    /**
     * Static so the static writeErrorFile can reach it; main sets it before any error can be
     * written.
     */
    static  private String     errorFileName;

    public ICMDefineSystemItemTypes(String datasource, String userId, String password, String schema) throws Exception 
    {
        // The user id, password and schema go into the connect string as well as being passed as
        // separate arguments to connect.
        String connectString = "SQLUID=" + userId + ";" +
                               "SQLPWD=" + password + ";" +
                               "SCHEMA=" + schema + ";" +
                               "DBAUTH=SERVER";
        ds.connect(datasource, userId, password, connectString);
        dsDef = (DKDatastoreDefICM)ds.datastoreDef();
    }   

    /**
     * Fallback disconnect when the object is collected; main also disconnects in its finally
     * block, and exceptions from either disconnect are ignored.
     */
    protected  void finalize()
        throws  Throwable 
    {
        super.finalize();
        try {
            ds.disconnect();
        } catch (Exception e) {
        }
    };


    public static void main(String[] args) {
        // Expects datasource, user id, password, schema and error file name in that order; with
        // fewer than five arguments it prints usage and exits with status 1, and any extra
        // arguments are ignored.
        if(args.length < 5) {
            usage();
            System.exit(1);
        }

        errorFileName = args[4];
        // A stale error file is removed first, so after a run the file exists only if this run
        // failed (or if the delete did not succeed).
        File f = new File(errorFileName);
        if (f.exists()) {
           f.delete();
        }

        ICMDefineSystemItemTypes definer = null;
        // A failure in the constructor leaves definer null, so the finally block skips the
        // disconnect.
        try {
            definer = new ICMDefineSystemItemTypes(args[0], args[1], args[2], args[3]);
            definer.createItemTypes();
        } catch (Exception e) {
            intlMsg.println("defineSystemItemTypesFailed");
            writeErrorFile(e);
        } finally {
            if (definer != null) {
                try {
                    definer.ds.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    //**********************************************************************
    //  CREATION of the item types
    //**********************************************************************
    public void createItemTypes() throws Exception {
        // Order matters only for failure handling: an exception stops the remaining creators, but
        // types already added stay in place and are skipped on the next run.
        createNoIndex();
        createSavedSearch();
        createICMForms();
    }

    private void createNoIndex() throws Exception {
        // Returning early also skips the three relation definitions, so an existing NOINDEX keeps
        // whatever relations it already has.
        if (dsDef.retrieveEntity("NOINDEX")!= null) {
            return;
        }
        DKSequentialCollection atts = makeAttrCollection(
            new AttributeDescriptor[]  {
                new AttributeDescriptor("SOURCE", "Source", (short) 1, 32, -1, -1, 16, true, false, true),
                new AttributeDescriptor("USER_ID", "User ID", (short) 1, 32, -1, -1, 4, true, false, false),
                new AttributeDescriptor("TIMESTAMP", "Timestamp", (short) 9, 0, -1, -1, 0, true, false, false),
            }
        );

        // The three relation definitions below come after iDef.add() and take their source item
        // type id from iDef.
        DKItemTypeDefICM iDef = new DKItemTypeDefICM(ds);
        iDef.setName("NOINDEX");
        iDef.setDescription("NOINDEX");
        iDef.setClassification((short) 2);
        iDef.setAttrs(atts);
        iDef.add();

        // The three relations differ only in target item type id (300, then 304, then 303); all
        // other defaults are identical.
        DKItemTypeRelationDefICM rDef = new DKItemTypeRelationDefICM (ds);
        rDef.setTargetItemTypeID(300);
        rDef.setSourceItemTypeID(iDef.getIntId());
        rDef.setDefaultRMCode((short) 1);
        rDef.setDefaultCollCode((short) 1);
        rDef.setDefaultACLCode(3);
        rDef.setDefaultPrefetchCollCode((short) 1);
        rDef.setVersionControl((short) 0);
        rDef.add();

        rDef = new DKItemTypeRelationDefICM (ds);
        rDef.setTargetItemTypeID(304);
        rDef.setSourceItemTypeID(iDef.getIntId());
        rDef.setDefaultRMCode((short) 1);
        rDef.setDefaultCollCode((short) 1);
        rDef.setDefaultACLCode(3);
        rDef.setDefaultPrefetchCollCode((short) 1);
        rDef.setVersionControl((short) 0);
        rDef.add();

        rDef = new DKItemTypeRelationDefICM (ds);
        rDef.setTargetItemTypeID(303);
        rDef.setSourceItemTypeID(iDef.getIntId());
        rDef.setDefaultRMCode((short) 1);
        rDef.setDefaultCollCode((short) 1);
        rDef.setDefaultACLCode(3);
        rDef.setDefaultPrefetchCollCode((short) 1);
        rDef.setVersionControl((short) 0);
        rDef.add();
    }

    private void createSavedSearch() throws Exception {

        if (dsDef.retrieveEntity("ICMSAVEDSEARCH")!= null) {
            return;
        }
        // For example, on platform 3 CompleteQuery is defined as a type 1 attribute of size 3500
        // with string type 4; elsewhere its size is 4096.
        int maxSize = 4096;
        // Platform 3 gets a smaller size for the complete query attribute
        if (ds.platform() == 3) {
            maxSize = 3500;
        }
        AttributeDescriptor[]   topAttrDefs = {
            new AttributeDescriptor("SSName", "Saved Search Name", (short) 1, 256, -1, -1, 4, true, false, false),
            new AttributeDescriptor("IsAttach", "Is Attached to Menu", (short) 3, 0, 0, 1, 0, true, false, false),
            new AttributeDescriptor("HasPar", "Has Parameters", (short) 3, 0, 0, 1, 0, true, false, false),
            new AttributeDescriptor("Status", "Workpackage Status", (short) 3, 0, 0, 2, 0, true, false, false),
            new AttributeDescriptor("SelProcessName", "Selected Process Name", (short) 1, 32, -1, -1, 4, true, false, false),
            new AttributeDescriptor("SelLocationName", "Selected Location Name", (short) 1, 32, -1, -1, 4, true, false, false),
            new AttributeDescriptor("Versions", "Versions to return", (short) 3, 0, -1, 32767, 0, true, false, false),
            new AttributeDescriptor("RetSemanticType", "Semantic Type to Return", (short) 3, 0, 0, 2, 0, true, false, false),
            new AttributeDescriptor("IsPublic", "Public Search Flag", (short) 3, 0, 0, 1, 0, true, false, false),

            new AttributeDescriptor("CompleteQuery", "Complete Query String", (short) 1, maxSize, -1, -1, 4, true, false, false),
        };
        // Attributes of the repeating child component rather than the item type itself.
        AttributeDescriptor[]   groupAttrDefs = {
            new AttributeDescriptor("ViewID", "Item Type View ID", (short) 4, 0, 0, Integer.MAX_VALUE, 0, true, false, false),
            new AttributeDescriptor("ViewName", "Item Type View Name", (short) 1, 16, -1, -1, 4, true, false, false),
            new AttributeDescriptor("UsrSE", "User subexpression", (short) 1, 1024, -1, -1, 4, true, false, false),
            new AttributeDescriptor("InternalSE", "Internal subexpression", (short) 1, 1024, -1, -1, 4, true, false, false),
            new AttributeDescriptor("NumPars", "Number of Parameters", (short) 3, 0, 0, 32767, 0, true, false, false),
        };

        DKSequentialCollection          topAttrs = makeAttrCollection(topAttrDefs);

        DKItemTypeDefICM                saItDef = new DKItemTypeDefICM(ds);
        saItDef.setName("ICMSAVEDSEARCH");
        saItDef.setDescription("ICM Saved Search");
        saItDef.setClassification((short) 0);
        saItDef.setAttrs(topAttrs);

        DKSequentialCollection          groupAttrs = makeAttrCollection(groupAttrDefs);
        DKComponentTypeDefICM           subCompDef;

        // Each saved search must carry between 1 and 32767 of these group components.
        subCompDef = new DKComponentTypeDefICM();
        subCompDef.setName("ICMSVDSRCHGRP");
        subCompDef.setDescription("ICMSAVEDSEARCHGROUP");
        subCompDef.setAttrs(groupAttrs);
        subCompDef.setCardinalityMin((short)1);
        subCompDef.setCardinalityMax((short)32767);
        // The sub-entity is attached before saItDef.add(), so the group component is part of the
        // definition when the item type is added.
        saItDef.addSubEntity(subCompDef);
        saItDef.add();
    }

    public void createICMForms() throws Exception {
        if (dsDef.retrieveEntity("ICMFORMS")!= null) {
            return;
        }
        // ICMFORMNAME is the only attribute on ICMFORMS and the only attribute in this file
        // defined as not nullable and unique.
        AttributeDescriptor[]   topAttrDefs = {
            new AttributeDescriptor("ICMFORMNAME", "Unique name of form overlay", (short) 1, 50, -1, -1, 4, false, true, false),
        };

        DKSequentialCollection          topAttrs = makeAttrCollection(topAttrDefs);

        DKItemTypeDefICM                formsItDef = new DKItemTypeDefICM(ds);
        formsItDef.setName("ICMFORMS");
        formsItDef.setDescription("Form Overlays for use with CM Clients");
        formsItDef.setClassification((short) 1);
        formsItDef.setXDOClassID(1);
        formsItDef.setAttrs(topAttrs);
        formsItDef.add();

    }


    /**
     * Turns each descriptor row into a DKAttrDefICM, stores it with add(), and returns them in
     * input order for an item or component type's setAttrs; an empty array yields an empty
     * collection.
     */
    private  DKSequentialCollection makeAttrCollection(AttributeDescriptor[] attributes) throws Exception
    {
        DKSequentialCollection attrs = new DKSequentialCollection();

        for (int i=0; i<attributes.length; i++) {
            DKAttrDefICM attribute = new DKAttrDefICM(ds);
            attribute.setName(attributes[i].getName());
            attribute.setDescription(attributes[i].getDescription());
            attribute.setType(attributes[i].getType());
            attribute.setSize(attributes[i].getSize());
            // types 1 and 2 are string types and take a string type instead of a range
            if(attribute.getType() == 2 ||
               attribute.getType() == 1) {
                // For example, SSName (type 1, string type 4) keeps its -1 min and max unused,
                // while IsAttach (type 3, min 0, max 1) gets a range and its string type 0 is
                // ignored.
                attribute.setStringType(attributes[i].getStringType());
            }
            else {
                attribute.setMin(attributes[i].getMin());
                attribute.setMax(attributes[i].getMax());
            }
            // add() stores the attribute before the nullable, unique and representative flags are
            // set; those flags are set on the same object afterwards, and that object is what goes
            // into the returned collection.
            attribute.add();
            attribute.setNullable(attributes[i].getNullable());
            attribute.setUnique(attributes[i].getUnique());
            attribute.setRepresentative(attributes[i].getRepresentative());

            // A failure in add() for any row throws out of the method, so the caller's item type
            // is never added.
            attrs.addElement(attribute);
        }
        return attrs;
    }

    /**
     * Opening the FileWriter replaces any existing file content; only an IOException is caught, so
     * it falls back to printing a message that the file could not be opened.
     */
    private static void writeErrorFile(Exception e) {
        try {
            intlMsg.print("errorWrittenToFile", errorFileName);
            PrintWriter errorFile = new PrintWriter(new FileWriter(errorFileName));
            errorFile.println("Error creating item types: " + ", exception=" + e);
            errorFile.close();
        } catch(IOException ioe) {
            intlMsg.print("cantOpenErrorFile", errorFileName);
        }
    }


    private static void usage()
    {
        intlMsg.println("defineSysUsage");
    } // end usage()

    /**
     * Shared message printer used by main, usage and writeErrorFile; it is initialized with the
     * class, before main runs.
     */
    private static DUIntlMsg intlMsg = new DUIntlMsg();

    /**
     * One row of attribute settings passed to makeAttrCollection; min and max apply only to
     * non-string types, and stringType applies only to types 1 and 2.
     */
    private  class AttributeDescriptor
    {
        private String  name;
        private String  description;
        private short   type;
        private int     size;
        private int     min;
        private int     max;
        private int     stringType;
        private boolean nullable;
        private boolean unique;
        private boolean representative;


        /**
         * The arguments follow the column order used in the descriptor tables above: name,
         * description, type, size, min, max, string type, then the nullable, unique and
         * representative flags.
         */
        public AttributeDescriptor( String name, String description, short type, int size,
                                    int min, int max, int stringType,
                                    boolean nullable, boolean unique, boolean representative )
        {
            this.name = name;
            this.description = description;
            this.type = type;
            this.size = size;
            this.min = min;
            this.max = max;
            this.stringType = stringType;
            this.nullable = nullable;
            this.unique=unique;
            this.representative=representative;
        }

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return description;
        }

        public short getType()
        {
            return type;
        }

        public int getSize()
        {
            return size;
        }

        public int getMin()
        {
            return min;
        }

        public int getMax()
        {
            return max;
        }

        public int getStringType()
        {
            return stringType;
        }

        public boolean getNullable()
        {
            return nullable;
        }

        public boolean getUnique()
        {
            return unique;
        }

        public boolean getRepresentative()
        {
            return representative;
        }
    }  // End of AttributeDescriptor
}
