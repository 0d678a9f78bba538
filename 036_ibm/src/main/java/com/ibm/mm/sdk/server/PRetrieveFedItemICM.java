/*
 * Fetches items whose object types map, through a schema mapping, onto native entities, and stores
 * the returned values under the mapped attribute names. The int-option collection retrieve does
 * the main work. It clears collection-valued data items, parses the options and groups the DDOs
 * with sortCollection. It then builds one projection pair per item type view and passes it, with
 * an isFed flag and an adjusted retrieve option, to the superclass retrieve. While rows are
 * applied, getDDO resolves each row to its DDO, and the attribute setters look up names in a map
 * filled during projection building, so projection building must come before row handling.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Adds a step that rewrites the projection and options before the superclass collection retrieve
 * runs. It also supplies protected row-handling methods (getDDO, isSystemAttributeSetDDOPid,
 * setAttributePropertiesInDDO, setRefAttrsIntoDDO) that place column values under mapped attribute
 * names.
 */
public class PRetrieveFedItemICM extends PRetrieveCollItemICM
{
    /**
     * Keyed by "<item type view name>:<qualified attribute name>" and holding the dkAttrDef whose
     * name becomes the DDO data item name. It is filled in constructUserAttrProjectionList and
     * read when row values are stored. This class never removes entries, so a later put for the
     * same key replaces the earlier definition.
     */
    private Map htNativeEntityNameToFedAttrDef;
    /**
     * Filled by parseOptions at the start of each int-option collection retrieve. isSet(4) and
     * isSet(2) then choose the projection kind, and isSet(2) also decides whether single documents
     * get their part content.
     */
    private PRetrieveFedOptionsICM options;
    /**
     * Maps a child component key to its parent component key, both built by formCompKey. getDDO
     * adds one link per child row and follows these links upward until it reaches a key found in
     * htDDOCId.
     */
    private HashMap htCIdPCId;
    private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    /**
     * This initializer builds a logger from dsICM; the constructor then replaces it with one built
     * from the datastore argument.
     */
    private dkLog logger = new PLogAccessorICM( dsICM, PRetrieveFedItemICM.class.getName()).getLogger();

    protected boolean retrieveSysAttrs = false;
    protected boolean retrieveAttrs = false;
    protected boolean retrieveParts = false;

    /**
     * The superclass sets up the datastore and connection. Each instance then gets its own
     * attribute map, option holder and parent-link map, so separate instances share none of this
     * state.
     */
    public PRetrieveFedItemICM(dkDatastore datastore, PTxManagerICM mainConnect) throws Exception
    {
        super(datastore, mainConnect);
        logger = new PLogAccessorICM(datastore, PRetrieveFedItemICM.class.getName()).getLogger();
        htNativeEntityNameToFedAttrDef = new HashMap();
        options = new PRetrieveFedOptionsICM();
        htCIdPCId = new HashMap();
    }

    /**
     * Builds the three-slot option array for the superclass retrieve. Slot 1 marks the request
     * with isFed=true and slot 2 carries the adjusted retrieve option. Slot 0 is left null for
     * constructProjectionList to fill with the projection list.
     */
    private DKNVPair[] initializeNVPair(int ioptions)
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::initializeNVPair(int ioptions)");
        }

        // Working on a copy keeps the incoming value intact for the debug trace that prints both
        // values.
        int _ioptions = ioptions;

        DKNVPair[] opt = new DKNVPair[3];
        opt[1] = new DKNVPair("isFed", new Boolean(true));

        if (logger.isEnabled_debug())
        {
            logger.debug("PRetrieveFedItemICM::initalizeNVPair()--> ioptions = " + ioptions);
        }

        // Exactly one bit is made sure of, chosen by bit 0x200: with 0x200 clear it is 0x20, with
        // 0x200 set it is 0x80. A bit is added only when it is absent, so the addition acts as a
        // bitwise OR. Example: 0x04 gives 0x24 (36), 0x204 gives 0x284, and 0x24 comes back
        // unchanged.
        if ((ioptions & 0x200) == 0)
        {
            if ( (ioptions & 0x20) == 0 )
                _ioptions += 0x20;
        }
        else
        {
            if ( (ioptions & 0x80) == 0 )
                _ioptions += 0x80;
        }

        if (logger.isEnabled_debug())
        {
            logger.debug("PRetrieveFedItemICM::initalizeNVPair()--> _ioptions = " + _ioptions);
        }

        // Stored boxed as an Integer, the same form parseDKNVPair casts to when it reads a
        // RETRIEVE_OPTION pair.
        opt[2] = new DKNVPair("RETRIEVE_OPTION", new Integer(_ioptions));

        if(logger.isEnabled_debug())
        {
            // At this point slot 0 is still null, so the trace shows it as "NULL".
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( DKConstant.DK_CM_LINE_SEPARATOR ).append( "\treturning DKNVPairs with values:" );
            for ( int j = 0; j < opt.length; j++ )
            {
                trcBuf.append( DKConstant.DK_CM_LINE_SEPARATOR ).append( "\t\tDKNVPair[" ).append( j );
                trcBuf.append( "] : " );
                if (opt[j] != null)
                {
                    trcBuf.append( opt[j].getName() ).append( "->" );
                    trcBuf.append( opt[j].getValue() );
                }
                else
                    trcBuf.append( "NULL" );
            }
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::initializeNVPair(int ioptions)" );
        }

        return opt;
    }

    /**
     * Retrieves the part and sub-part content and or attributes based on a PID.
     *
     * @param ddo The dkDataObject to add the result to.
     * @param ioptions The options of the retrieve.
     * The default is to retrieve the whole data of the item.
     * The options can be ored together.
     * Possible values are :<br>
     * For version   <br>
     * DK_CM_VERSION_LATEST
     * DK_CM_VERSION_SYSADMIN_CONNECTION  <br>
     * For retrieving attrs and parts <br>
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS  <br>
     * DK_STG_RETRIEVE_ATTRS_ONLY
     * For parts and attrs retrieving options <br>
     * DK_CM_RETRIEVE_REFERENCED_NOR_SIMPLE_PARTS <br>
     * DK_CM_RETRIEVE_REFERENCED_PARTS  <br>
     * For retrieving Content value of the paretn
     * DK_STG_RETRIEVE_DATA  <br>
     * For retrieving content of all the parts and sub-parts
     * DK_STG_RETRIEVE_PARTS  <br>
     * For image item retirves any image annotations associated with image Item
     * DK_OVS_RETRIEVE_ANNOTATIONS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_AND_PARTS for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS_OF_SUBPARTS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_ONLY for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_ONLY_OF_SUBPARTS
     * @exception DKUsageError dkDataObject is null
     */
    public void retrieveItem(dkDataObject ddo, int ioptions)
    throws Exception
    {
        // Trace and debug text is built only inside the logger level checks, so disabled levels
        // cost no string building.
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::retrieveItem(dkDataObject ddo, int ioptions)");
        }

        if(logger.isEnabled_debug())
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\tioptions = " ).append( ioptions );
            logger.debug( trcBuf.toString() );
        }

        // validate ddo object
        if (ddo == null)
        {
            // A null DDO is rejected before singleItemRetrieve is set, so the flag keeps its
            // previous value on this failure.
            throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
        }

        // wrap the ddo into a collection and retrieve it
        this.singleItemRetrieve = true;

        // The single DDO is put into a one-element collection so the collection retrieve path does
        // the work for it.
        DKSequentialCollection ddoColl = new DKSequentialCollection();
        ddoColl.addElement(ddo);
        // This call also runs options.parseOptions(ioptions), and the isSet(2) check below reads
        // that result, so the content step must stay after it.
        retrieveItem (ddoColl, ioptions);

        DKDDO rootDDO = (DKDDO)ddo;

        DKPidICM rootPid = (DKPidICM)(rootDDO.getPidObject());
        // The root PID's object type names the component type view looked up next.
        String entityName = getObjectType(rootPid);

        DKComponentTypeViewDefICM CTVDefICM =(DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(entityName);

        // Part content is fetched only when dsICM reports the DDO as a document and the view is a
        // root view.
        if( dsICM.isDocument(rootDDO) && CTVDefICM.isRoot())
        {
            // Part content is fetched only when options.isSet(2) is false.
            if (!(options.isSet(2)))
            {
                retrieveContentForParts(rootDDO);
            }
        }

        // The flag is cleared only after the content step, so both the collection retrieve and
        // retrieveContentForParts run with it set.
        singleItemRetrieve = false;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::retrieveItem(dkDataObject ddo, int ioptions)");
        }
    }

    /**
     * parses the datastore options as specified by
     * retrieveItem methods
     *
     * @param options  The retrieve optons
     * @return the value of the RETRIEVE_OPTION pair, or 4 if none is given
     */
    private int parseDKNVPair(DKNVPair [] options)
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::parseDKNVPair(DKNVPair[] options)");
        }

        boolean optionSet = false;
        // 4 is the result when no RETRIEVE_OPTION pair is present or when its value is null.
        int retrieveOption = 4;

        // Every entry is scanned. Null entries are skipped, names match case-insensitively, and
        // when several pairs match the last one wins. Example: {null, ("retrieve_option", 36)}
        // returns 36.
        for (int i=0; i<options.length; i++ )
        {
            DKNVPair nvpair = options[i];
            if(nvpair != null && nvpair.getName().equalsIgnoreCase("RETRIEVE_OPTION"))
            {
                optionSet = true;
                Integer temp = (Integer)nvpair.getValue();
                retrieveOption = (temp == null) ? 4 : temp.intValue();
            }
        }

        if ( optionSet == false )
            retrieveOption = 4;

        if (logger.isEnabled_debug())
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\treturning retrieve option : " ).append(retrieveOption);
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::parseDKNVPair(DKNVPair[] options)");
        }

        return retrieveOption;
    }

    /**
     *
     * Retrieves the part and sub-part content and or attributes of the collection of item based on a PID
     * or folder for the collection of items belonging to that folder and other objects
     * The NVPairs describe various options which may be set.
     *
     * @param ddoColl a collection of PID or folder 's name
     * @param ioptions The options of the retrieve.
     * The default is to retrieve the whole data of the item.
     * The options can be ored together.
     * Possible values are :<br>
     * For version   <br>
     * DK_CM_VERSION_LATEST
     * DK_CM_VERSION_SYSADMIN_CONNECTION  <br>
     * For retrieving attrs and parts <br>
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS  <br>
     * DK_STG_RETRIEVE_ATTRS_ONLY
     * For parts and attrs retrieving options <br>
     * DK_CM_RETRIEVE_REFERENCED_NOR_SIMPLE_PARTS <br>
     * DK_CM_RETRIEVE_REFERENCED_PARTS  <br>
     * For retrieving Content value of the paretn
     * DK_STG_RETRIEVE_DATA  <br>
     * For retrieving content of all the parts and sub-parts
     * DK_STG_RETRIEVE_PARTS  <br>
     * For image item retirves any image annotations associated with image Item
     * DK_OVS_RETRIEVE_ANNOTATIONS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_AND_PARTS for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS_OF_SUBPARTS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_ONLY for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_ONLY_OF_SUBPARTS
     * @exception DKUsageError dkCollection is null
     */
    public void retrieveItem(dkCollection ddoColl, DKNVPair [] ioptions )
    throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::retrieveItem(dkCollection ddoColl, DKNVPair[] ioptions)");
        }

        // validate
        if (ddoColl == null)
        {
            // A null collection is rejected before the pairs are read. The pairs are then reduced
            // to one int, and the int-option collection retrieve does the rest.
            throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
        }

        // invoke retrieve item
        retrieveItem ( ddoColl, parseDKNVPair(ioptions));

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::retrieveItem(dkCollection ddoColl, DKNVPair[] ioptions)");
        }
    }

    /**
     * Retrieves the part and sub-part content and or attributes based on a PID.
     * This is overloading method for the retrieveItem(dkDataObject ddo,int ioptions)
     *
     * @param ddo The dkDataObject to add the result to.
     * @param ioptions The options of the retrieve.
     * The default is to retrieve the whole data of the item.
     * The options can be ored together.
     * Possible values are :<br>
     * For version   <br>
     * DK_CM_VERSION_LATEST
     * DK_CM_VERSION_SYSADMIN_CONNECTION  <br>
     * For retrieving attrs and parts <br>
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS  <br>
     * DK_STG_RETRIEVE_ATTRS_ONLY
     * For parts and attrs retrieving options <br>
     * DK_CM_RETRIEVE_REFERENCED_NOR_SIMPLE_PARTS <br>
     * DK_CM_RETRIEVE_REFERENCED_PARTS  <br>
     * For retrieving Content value of the paretn
     * DK_STG_RETRIEVE_DATA  <br>
     * For retrieving content of all the parts and sub-parts
     * DK_STG_RETRIEVE_PARTS  <br>
     * For image item retirves any image annotations associated with image Item
     * DK_OVS_RETRIEVE_ANNOTATIONS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_AND_PARTS for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS_OF_SUBPARTS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_ONLY for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_ONLY_OF_SUBPARTS
     * @exception DKUsageError dkDataObject is null
     */
    public void retrieveItem(dkDataObject ddo, DKNVPair [] ioptions)
    throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::retrieveItem(dkDataObject ddo, DKNVPair[] ioptions)");
        }

        // validate ddo object
        if (ddo == null)
        {
            // Same null check as the int-option single-DDO retrieve, and singleItemRetrieve is
            // likewise untouched on this failure.
            throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
        }

        // wrap the ddo into a collection and retrieve it
        this.singleItemRetrieve = true;

        // The pairs are reduced with parseDKNVPair before the collection call, so this path
        // behaves like the int-option single-DDO retrieve given that int.
        DKSequentialCollection ddoColl = new DKSequentialCollection();
        ddoColl.addElement(ddo);
        retrieveItem (ddoColl, parseDKNVPair(ioptions));

        DKDDO rootDDO = (DKDDO)ddo;

        DKPidICM rootPid = (DKPidICM)(rootDDO.getPidObject());
        String entityName = getObjectType(rootPid);

        // The options field read by isSet(2) below was filled during the collection call above, so
        // this lookup and the check must follow that call.
        DKComponentTypeViewDefICM CTVDefICM =(DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(entityName);

        //if is Document and is the root CTV then retrieve content for the parts
        if ( dsICM.isDocument(rootDDO) && CTVDefICM.isRoot())
        {
            // Same rule as the int-option variant: content is fetched for a root-view document
            // only when options.isSet(2) is false.
            if (!(options.isSet(2)))
            {
                retrieveContentForParts(rootDDO);
            }
        }

        // Cleared after the content step, matching the int-option single-DDO retrieve.
        singleItemRetrieve = false;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::retrieveItem(dkDataObject ddo, DKNVPair[] ioptions)");
        }
    }

    /**
     * sets collection attributes to empty collections
     * @param ddoColl
     */
    private void clearCollections(dkCollection ddoColl) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::clearCollections(dkCollection ddoColl)");
        }

        DKDDO ddo = null;
        short noOfData;

        // Walks every DDO and empties each data item whose "type" property equals Short 1024.
        // setAttributePropertiesInDDO appends to existing collections, so without this step new
        // values would join values left from an earlier retrieve.
        dkIterator ddoIter = ddoColl.createIterator();

        while (ddoIter.more())
        {
            ddo = (DKDDO) ddoIter.next();

            // Data ids are walked as 1-based, from 1 through dataCount inclusive.
            noOfData = ddo.dataCount();
            for (short p = 1; p <= noOfData; p++)
            {
                // The comparison uses Short.equals, so only a property value that is a Short 1024
                // matches; an Integer 1024 would not.
                if (new Short((short) 1024).equals(ddo.getDataPropertyByName(p, "type")))
                {
                    // if there are currently any items in the collection, delete them
                    dkCollection collection = (dkCollection) ddo.getData(p);
                    // The collection stays attached to the DDO and only its elements go.
                    // setAttributePropertiesInDDO later finds it non-null and appends to it.
                    collection.removeAllElements();
                }
            }
        }
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::PRetrieveFedItemICM::clearCollections(dkCollection ddoColl)");
        }
    }

    /**
     * The method invokes PRetrieveCollItem.retrieveitem(). It sorts the DDOs of the collection and
     * passes a projection list for them to PRetrieveCollItemICM.retrieveItem().
     *
     * @param collection of items
     * @param ioptions The options of the retrieve.
     * The default is to retrieve the whole data of the item.
     * The options can be ored together.
     * Possible values are :<br>
     * For version   <br>
     * DK_CM_VERSION_LATEST
     * DK_CM_VERSION_SYSADMIN_CONNECTION  <br>
     * For retrieving attrs and parts <br>
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS  <br>
     * DK_STG_RETRIEVE_ATTRS_ONLY
     * For parts and attrs retrieving options <br>
     * DK_CM_RETRIEVE_REFERENCED_NOR_SIMPLE_PARTS <br>
     * DK_CM_RETRIEVE_REFERENCED_PARTS  <br>
     * For retrieving Content value of the paretn
     * DK_STG_RETRIEVE_DATA  <br>
     * For retrieving content of all the parts and sub-parts
     * DK_STG_RETRIEVE_PARTS  <br>
     * For image item retirves any image annotations associated with image Item
     * DK_OVS_RETRIEVE_ANNOTATIONS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_AND_PARTS for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_AND_PARTS_OF_SUBPARTS  <br>
     * DK_CM_RETRIEVE_SYSTEM_ATTR and DK_STG_RETRIEVE_ATTRS_ONLY for the sub-parts
     * DK_STG_RETRIEVE_ATTRS_ONLY_OF_SUBPARTS
     * @exception DKUsageError dkCollection is null
     */
    public void retrieveItem(dkCollection collection, int ioptions)
    throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::retrieveItem(dkCollection ddoColl, int ioptions)");
        }

        // validate
        if (collection == null)
        {
            // A null collection is rejected before any clearing or option parsing happens.
            throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
        }

        // clear existing DDO collections
        clearCollections(collection);

        // parse the options
        options.parseOptions(ioptions);
        // parseOptions above fills the options field, which createProjectionListForITVDef and the
        // single-DDO retrieves read later; setFedOption receives the same raw int.
        setFedOption(ioptions);

        // One iterator serves every pass, and the loop repeats while it still reports elements.
        // sortCollection receives it together with the collection size.
        dkIterator ddoIterC = collection.createIterator();

        while(ddoIterC.more())
        {
            // constructProjectionList casts this map's keys to Integer component type view ids and
            // its values to ArrayList of DDOs, so sortCollection must produce that shape.
            htCVIdvDDOs = sortCollection(ddoIterC, collection.cardinality(), ioptions);
            //calls the query and construct ddos from results...
            sortedCollection = true;
            // Building the projection also fills htNativeEntityNameToFedAttrDef, which the
            // row-handling methods read during the superclass retrieve below.
            DKNVPair [] proj = constructProjectionList(htCVIdvDDOs, ioptions);
            // The super. prefix calls the superclass pair-array retrieve directly, not this
            // class's retrieveItem with the same parameter types.
            super.retrieveItem(collection, proj );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::retrieveItem(dkCollection ddoColl, int ioptions)");
        }
    }


    /**
     * Builds one projection pair named after the item type view, whose value is a collection of
     * attribute-name strings. options.isSet(4) is tested first, so when both 4 and 2 are set only
     * the system-attribute marker is projected. With neither set, a DKException with message 5239
     * is thrown and no pair is returned.
     */
    private DKNVPair createProjectionListForITVDef(DKItemTypeViewDefICM ITVDefICM, List vDDOs) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::createProjectionListForITVDef(DKItemTypeViewDefICMITVDefICM, List vDDOs)");
        }

        DKSequentialCollection kvPairColl = new DKSequentialCollection();
        String nativeEntityName = ITVDefICM.getName();

        // The collection is filled after being placed in the pair, so the returned pair holds the
        // filled collection.
        DKNVPair nvPair = new DKNVPair(nativeEntityName, kvPairColl);

        if ((options.isSet(4)))
        {
            constructSysAttrProjectionList(vDDOs, nativeEntityName, kvPairColl);
        }
        else if(options.isSet(2))
        {
            constructUserAttrProjectionList(vDDOs, nativeEntityName, kvPairColl);
        }
        else {
            throw new DKException(DKMessageICM.getMessage(5239), 5239);
        }

        if( logger.isEnabled_debug() )
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\treturning DKNVPair with value : " );
            if (nvPair != null)
            {
                trcBuf.append( nvPair.getName() ).append( "->" ).append( nvPair.getValue() );
            }
            else
                trcBuf.append( "NULL" );
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::createProjectionListForITVDef(DKItemTypeViewDefICMITVDefICM, List vDDOs)");
        }

        return nvPair;
    }


    /**
     * Returns the first ';'-separated field of the PID's object type, which must hold three
     * non-empty fields. Example: "FedA;NatB;DB1" returns "FedA". "FedA" alone fails with message
     * 400 and the object type as insert, and "FedA;NatB" fails with a DKUsageError.
     */
    private String getFedEntityName(DKPidICM pid) throws DKException
    {

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::getFedEntityName(DKPidICM pid)");
        }


        String fedEntityName, database, nativeEntity;

        //extract fed entity from pid object type
        StringTokenizer tokenizer = null;
        String sDelimSemicolon = String.valueOf(';');

        // StringTokenizer skips empty fields, so "FedA;;DB1" gives two tokens: "DB1" is read as
        // the native entity and the missing third field fails the check below.
        tokenizer = new StringTokenizer(pid.getObjectType(), sDelimSemicolon);

        // With one token or none, the DKException carries the object type as an insert. With two
        // tokens, the check further down fails instead.
        if( tokenizer.countTokens() <= 1 )
        {
            DKLogMessageInserts logInserts = new DKLogMessageInserts();
            logInserts.insert(pid.getObjectType());
            throw new DKException(DKMessage.getMessage(400), 400, logInserts);
        }

        fedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        nativeEntity = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        database = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

        // A field counts as missing when its token is absent; any fields after the third are
        // ignored.
        if (fedEntityName.equals("") || nativeEntity.equals("") || database.equals(""))
        {
            throw new DKUsageError (DKMessage.getMessage(400) + database, 400);
        }

        if( logger.isEnabled_debug() )
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\treturning fed entity name : " ).append( fedEntityName );
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::getFedEntityName(DKPidICM pid)");
        }

        return fedEntityName;
    }

    /**
     * Returns at once, so calls through this method add no sub-entity collection to the DDO,
     * whatever the view definition holds.
     */
    protected void addSubEntityCollIfExists(DKDDO ddo, DKComponentTypeViewDefICM CTVDefICM)
    throws DKException, Exception, DKUsageError
    {
        return;
    }

    /**
     * Fills kvPairColl with the attribute names to project for one native entity. For each name it
     * also records the mapped attribute definition later used to name DDO data items. Only the
     * first DDO's object type selects the schema mapping, so all DDOs in vDDOs are treated as
     * sharing it.
     */
    private void constructUserAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::constructUserAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl)");
        }

        if(logger.isEnabled_debug())
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\tnativeEntityName : " ).append( nativeEntityName );
            logger.debug( trcBuf.toString() );
        }

        int defaultSchemaSize = 0;
        String fedEntityName;
        dkSchemaMapping dkSchMapObj = null;
        DKDDO ddo;
        // An empty DDO list fails with message 3854 before any mapping lookup.
        if(vDDOs.size()==0)
        {
            throw new DKException(DKMessageICM.getMessage(3854), 3854);
        }
        ddo = (DKDDO) vDDOs.get(0);
        DKPidICM aPid = (DKPidICM)(ddo.getPidObject());

        // getFedEntityName also enforces the three-field object type, so a malformed type fails
        // here. The extracted name is used only as a log insert below.
        fedEntityName = getFedEntityName(aPid);

        try
        {
            // The mapping is looked up by the full object type string, not by the entity name just
            // extracted.
            dkSchMapObj = dsICM.getMapping(ddo.getPidObject().getObjectType());
            if(null == dkSchMapObj)
            {
                /*
                 * Schema lookup is based of the ddo's object type attribute. So
                 * if there was no object type found for a particular ddo, then
                 * on the first occurrence, that ddo's pid is used to throw this
                 * exception.
                 *
                 * If debug trace is ON, then we loop to print all the ddos (meant for
                 * this table) for which the lookup failed (instead of just the one
                 * thats bubbled up as an exception).
                 */
                final String pidStr = ddo.getPidObject().pidString();
                if( logger.isEnabled_debug() )
                {
                    final int numDDOs = vDDOs.size();
                    StringBuffer trcBuf = new StringBuffer("Schema lookup based on DDO's object type");
                    trcBuf.append("\nList of some ddos (mapped to native ICM entity ");
                    trcBuf.append(nativeEntityName);
                    trcBuf.append(") with schemas not found:");
                    for (int i = 0; i < numDDOs; i++)
                    {
                        DKDDO curDDO = (DKDDO) vDDOs.get(i);
                        DKPidICM ddoPid = (DKPidICM) curDDO.getPidObject();
                        if (null == dsICM.getMapping(ddoPid.getObjectType()))
                        {
                            trcBuf.append("\n");
                            trcBuf.append(ddoPid.toString());
                        }
                    }
                    logger.debug(trcBuf.toString());
                }

                throw new DKException(DKMessage.getMessage(476) + " for ddo with pid '" + pidStr + "'", 476);
            }

            dkCollection attrMappings = dkSchMapObj.listAttrMappings();
            int attrMappingsCount = attrMappings.cardinality();
            // Empty mapping for entity
            if (attrMappingsCount == 0)
            {
                // A mapping with no attribute mappings fails with message 476, inserting both
                // entity names, since there would be nothing to project.
                DKLogMessageInserts logInserts = new DKLogMessageInserts();
                logInserts.insert(fedEntityName);
                logInserts.insert(nativeEntityName);
                throw new DKException(DKMessage.getMessage(476), 476, logInserts);
            }
            dkIterator attrMappingsIter = attrMappings.createIterator();

            if(logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append("\tCreating list of native attr name to fed attr name");
                logger.debug( trcBuf.toString() );
            }

            //prepare projection list
            while (attrMappingsIter.more())
            {
                // For each mapping, the qualified name from getMapToAttr is both projected and
                // used in the key, while the key points at the getMappedAttr definition.
                dkAttrMapping dkAttrMapObj =(dkAttrMapping)(attrMappingsIter.next());
                dkAttrDef dkAttrDefObj = dkAttrMapObj.getMappedAttr();

                String fedAttrName = dkAttrMapObj.getMapToAttr().getQualifiedName();
                StringBuffer buf = new StringBuffer().append(nativeEntityName);
                buf.append(":").append(fedAttrName);
                // Example: item type view "NatB" and getMapToAttr name "TITLE" give key
                // "NatB:TITLE". setAttributePropertiesInDDO rebuilds the key from the view name
                // and the row attribute's qualified name, so both names must agree for the lookup
                // to find an entry.
                htNativeEntityNameToFedAttrDef.put(buf.toString(), dkAttrDefObj);
                if(logger.isEnabled_debug() )
                {
                    StringBuffer trcBuf = new StringBuffer();
                    String mappedAttrName = dkAttrDefObj.getQualifiedName();
                    trcBuf.append( DKConstant.DK_CM_LINE_SEPARATOR ).append( "\t" ).append(fedAttrName).append( "->" ).append(mappedAttrName);
                    logger.debug( trcBuf.toString() );
                }
                // Names are projected in the iteration order of listAttrMappings.
                kvPairColl.addElement(fedAttrName);
            }
        }
        catch (Exception e)
        {
            throw e;
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::constructUserAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl)");
        }
    }

    /**
     * the filled dkCollection contains strings specifying attribute names:
     * -i.e., DK_ICM_SYSTEM_ATTRS
     * @param vDDOs list of same entities
     * @param nativeEntityName
     * @param kvPairColl collection the attribute names are added to
     */
    private void constructSysAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::constructSysAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl)");
        }

        // Only the marker string DK_ICM_SYSTEM_ATTRS is projected, and this mode adds no entries
        // to htNativeEntityNameToFedAttrDef.
        kvPairColl.addElement("DK_ICM_SYSTEM_ATTRS");

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::constructSysAttrProjectionList(List vDDOs, String nativeEntityName, dkCollection kvPairColl)");
        }
    }



    /**
     * Combines the option array from initializeNVPair with one projection pair per distinct item
     * type view. Slot 0 becomes PROJECTION_LIST holding a DKNVPair array, and slots 1 and 2 keep
     * what initializeNVPair put there. Example: views 10 and 11 under one item type view and view
     * 12 under another give a two-element projection array.
     */
    private DKNVPair[] constructProjectionList(Map vIdListDDOs, int ioptions)
    throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::constructProjectionList(Map htCVIdvDDOs,int ioptions)");
        }

        // Records the item type view ids already projected; the Boolean value serves only to mark
        // presence.
        Map uniqueITVIds = new HashMap();

        //first item is projection list
        //Additional items are the options set in initializeNVPair.
        DKNVPair[] options = initializeNVPair(ioptions);


        List pairs = new ArrayList();

        Set ctvIdSet = vIdListDDOs.keySet();
        DKComponentTypeViewDefICM CTVDefICM;
        int ctvIdSetSize = ctvIdSet.size();
        Iterator iter = ctvIdSet.iterator();

        // The key set is walked by count, and each key is cast to Integer, so the map must be
        // keyed by Integer view ids.
        for (int i = 0; i < ctvIdSetSize; i++)
        {
            Integer ctvId = (Integer)iter.next();
            CTVDefICM = (DKComponentTypeViewDefICM)(dsDefICM.retrieveComponentTypeView(ctvId.intValue()));

            // Each component type view is resolved to its owning item type view, because
            // projections are built once per item type view.
            DKItemTypeViewDefICM ITVDefICM = dsDefICM.retrieveItemTypeView(CTVDefICM.getItemTypeViewId());

            Integer ITVid = new Integer(ITVDefICM.getIntId());

            // When several component views share an item type view, only the first one met in
            // key-set order supplies its DDO list. That order depends on the Map implementation
            // passed in.
            if(uniqueITVIds.get(ITVid) == null)
            {
                // The DDO list is cast to ArrayList, so sortCollection's values must be
                // ArrayLists.
                DKNVPair projList = createProjectionListForITVDef(ITVDefICM, (ArrayList)vIdListDDOs.get(ctvId));
                uniqueITVIds.put(ITVid, new Boolean(true));
                pairs.add(projList);
            }
        }

        // Copied into a typed array because the PROJECTION_LIST value is a DKNVPair[].
        DKNVPair[] allProjLists = new DKNVPair[pairs.size()];

        for (int i = 0; i < allProjLists.length; i++)
        {
            allProjLists[i] = (DKNVPair)pairs.get(i);
        }

        // Here options is the local pair array from initializeNVPair; it hides the option-holder
        // field for the whole method.
        options[0] = new DKNVPair("PROJECTION_LIST", allProjLists);

        if(logger.isEnabled_debug())
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( DKConstant.DK_CM_LINE_SEPARATOR ).append( "\treturning DKNVPairs with values :" );
            for (int i = 0; i < options.length; i++)
            {
                trcBuf.append( DKConstant.DK_CM_LINE_SEPARATOR ).append( "\t\tDKNVPair[" ).append( i );
                trcBuf.append( "] : " );
                if (options[i] != null)
                {
                    trcBuf.append( options[i].getName() ).append( "->" );
                    trcBuf.append( options[i].getValue() );
                }
                else
                    trcBuf.append( "NULL" );
            }

            logger.debug( trcBuf.toString());
        }
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::constructProjectionList(Map htCVIdvDDOs,int ioptions)");
        }

        return options;
    }


    /**
     * Looks up the DDO that the current row of the result set belongs to.
     * @param colId 0 for a root component, otherwise a child component
     * @return DKDDO for the row in rs
     * @throws Exception
     */
    protected DKDDO getDDO(ResultSet rs, DKComponentTypeViewDefICM CTVDefICM, int colId) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::getDDO(ResultSet rs, DKComponentTypeViewDefICM CTVDefICM, int level)");
        }

        DKDDO ddo = null;

        String itemId, compId, vId, PCompId;

        if(colId == 0)//i.e, this is a root ddo
        {

            // A root row is looked up directly: formCompKey combines the view with ITEMID,
            // COMPONENTID and VERSIONID, and the resulting key indexes htDDOCId.
            itemId = rs.getString("ITEMID");
            compId = rs.getString("COMPONENTID");
            // VERSIONID is read as a short and turned into text, so version 1 becomes "1" in every
            // key.
            vId  = (new Short(rs.getShort("VERSIONID"))).toString();

            String ddoKey = formCompKey(CTVDefICM, itemId, compId, vId);
            ddo = (DKDDO)htDDOCId.get(ddoKey);

        }
        else
        {
            // A child row is resolved through PARENTCOMPID, reusing the row's ITEMID and VERSIONID
            // to build the parent key.
            PCompId = rs.getString("PARENTCOMPID");
            itemId = rs.getString("ITEMID");
            compId = rs.getString("COMPONENTID");
            vId = (new Short(rs.getShort("VERSIONID"))).toString();

            DKDatastoreDefICM dsDef = (DKDatastoreDefICM)CTVDefICM.getDatastore().datastoreDef();
            // The parent view is the active view of the parent component type, found by that
            // type's name.
            DKComponentTypeViewDefICM parentCTVDefICM = dsDef.getActiveComponentTypeView(((DKComponentTypeDefICM) CTVDefICM.getParent()).getName());

            String parentKey = formCompKey(parentCTVDefICM, itemId, PCompId, vId);
            String keyImagPart = formCompKey(CTVDefICM, itemId, compId, vId);
            // The child-to-parent link is recorded before the lookup. A deeper component's row can
            // then climb through this child to the same DDO, provided this child's row was handled
            // first.
            htCIdPCId.put(keyImagPart, parentKey);
            ddo = getDDO(htDDOCId, htCIdPCId, parentKey);
        }

        // Either branch ends here: when no DDO is found, a DKUsageError with message 3642 is
        // thrown.
        if (ddo == null)
        {
            throw new DKUsageError(DKMessageICM.getMessage(3642), 3642);
        }

        if( logger.isEnabled_debug() )
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\treturning ddo(" ).append( ddo ).append( ")" );
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::getDDO(ResultSet rs, DKComponentTypeViewDefICM CTVDefICM, int level)");
        }

        return ddo;
    }


    /**
     * Resolves a component key by climbing parent links. A key present in htCVIdRootDDOs returns
     * its DDO; otherwise its parent key from htCIdPCId is tried; a key with neither returns null.
     * Example: with links C→P and P→R and only R in the root map, key C returns R's DDO after two
     * steps. The htCIdPCId parameter hides the field of the same name.
     */
    private DKDDO getDDO(Map htCVIdRootDDOs, Map htCIdPCId, String PCId)
    {

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::getDDO(HashMap htCVIdRootDDOs,HashMap htCIdPCId, String PCId)");
        }

        DKDDO ddo = null;

        ddo = (DKDDO)htCVIdRootDDOs.get(PCId);
        if(ddo != null)
        {
            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning ddo" ).append( ddo ).append( ")" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::getDDO(HashMap htCVIdRootDDOs,HashMap htCIdPCId, String PCId)");
            }

            return ddo;
        }
        else
        {
            String pcId = (String)htCIdPCId.get(PCId);
            if(pcId == null)
            {
                if( logger.isEnabled_debug() )
                {
                    StringBuffer trcBuf = new StringBuffer();
                    trcBuf.append( "\treturning ddo(null)" );
                    logger.debug( trcBuf.toString() );
                }

                if (logger.isEnabled_trace_entry_exit())
                {
                    logger.trace_entry_exit("- PRetrieveFedItemICM::getDDO(HashMap htCVIdRootDDOs,HashMap htCIdPCId, String PCId)");
                }

                return null;
            }
            else{
                ddo = getDDO(htCVIdRootDDOs, htCIdPCId, pcId);
            }
        }
        if( logger.isEnabled_debug() )
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append( "\treturning ddo(" ).append( ddo ).append( ")" );
            logger.debug( trcBuf.toString() );
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::getDDO(HashMap htCVIdRootDDOs,HashMap htCIdPCId, String PCId)");
        }

        return ddo;

    }

    /**
     * Handles one result column by name. It returns true for system columns it consumes or
     * deliberately ignores, and false for any other column. Names are compared case-sensitively
     * with String.equals.
     */
    protected boolean isSystemAttributeSetDDOPid( String colName, DKDDO ddo, ResultSet rs, int i)
    throws DKUsageError, DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
        }
        // columns that need no handling
        if (colName.equals("COMPCLUSTERID") ||
        colName.equals("PARENTCOMPID") ||
        colName.equals("COMPKEY") ||
        colName.equals("EXPIRATIONDATE") ||
        colName.equals("PARENTCOMPKEY"))
        {
            //no-op
            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if (colName.equals("ITEMID"))
        {
            // ITEMID and VERSIONID go into the DDO's PID rather than into data items.
            String itemId = rs.getString(i);
            setItemIdInDDOPid( itemId, ddo );

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if (colName.equals("VERSIONID"))
        {
            int versionId = rs.getInt(i);
            setVersionIdInDDOPid ( versionId, ddo );

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if (colName.equals("COMPONENTID"))
        {
            // COMPONENTID is read and reported as handled, and no DDO change follows.
            String compId = rs.getString(i);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }

        // This plain if still works as part of the chain, since every earlier branch returns.
        if (colName.equals("SEMANTICTYPE"))
        {
            int semanticType = rs.getInt(i);
            setSemanticTypeInDDO ( ddo,  new Integer(semanticType));

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("ACLCODE"))
        {
            int aclCode = rs.getInt(i);
            // The numeric ACL code itself is passed to setACLNameInDDO.
            setACLNameInDDO(ddo,  aclCode);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("LASTCHANGEDTS"))
        {
            // LASTCHANGEDTS and CREATETS each feed their own timestamp setter.
            java.sql.Timestamp ts = rs.getTimestamp(i);
            setLastChangedTSPropertyInDDO(ddo, ts);

            if( logger.isEnabled_debug())
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("CREATETS"))
        {
            java.sql.Timestamp ts = rs.getTimestamp(i);
            setCreateTSPropertyInDDO(ddo, ts);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("CREATEUSERID"))
        {
            // CREATEUSERID, LASTCHANGEDUSERID and USERID each feed a different user-id setter.
            String userId = rs.getString(i);
            setUserIdPropertyInDDO(ddo, userId);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("LASTCHANGEDUSERID"))
        {
            String userId = rs.getString(i);
            setLastChangedUserIdPropertyInDDO(ddo, userId);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("USERID"))
        {
            // USERID and CREATED feed the setChkOut setters, not the create setters their names
            // might suggest.
            String userId = rs.getString(i);
            setChkOutUserIdPropertyInDDO(ddo, userId);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else if(colName.equals("CREATED"))
        {
            java.sql.Timestamp ts = rs.getTimestamp(i);
            setChkOutTimestampPropertyInDDO(ddo, ts);

            if( logger.isEnabled_debug() )
            {
                StringBuffer trcBuf = new StringBuffer();
                trcBuf.append( "\treturning true" );
                logger.debug( trcBuf.toString() );
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return true;
        }
        else
        {
            // False tells the caller the column is none of the names above.
            if (logger.isEnabled_debug())
            {
                trcBuf.append("\treturning false");
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::isSystemAttributeSetDDOPid(String columnName,DKDDO ddo,ResultSet rs,int idx)");
            }

            return false;
        }
    }

    /**
     * Stores one row value for a native attribute under the data item named by its mapped
     * definition. The key "<item type view name>:<qualified attribute name>" is rebuilt to find
     * the definition recorded in constructUserAttrProjectionList. Views with maximum cardinality 0
     * or above 1 gather values into a collection typed 1024; a maximum of 1 stores the value
     * directly, typed with colType.
     */
    protected void setAttributePropertiesInDDO(DKDDO ddo, Object colValue,short colType, DKAttrDefICM attrDefICM)
    throws DKUsageError, DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::setAttributePropertiesInDDO(DKDDO ddo, DKAttrDefICM attrDef,Object attrValue, short dataType)");
        }

        if(logger.isEnabled_debug())
        {
            StringBuffer trcBuf = new StringBuffer();
            trcBuf.append("PRetrieveFedItemICM::setAttributePropertiesInDDO");
            trcBuf.append("AttrDefICM ").append(attrDefICM);
            trcBuf.append("qualifiedName ").append(attrDefICM.getQualifiedName());
            logger.debug(trcBuf.toString());
        }
        // The attribute's component view id leads to its view and then its item type view, whose
        // name forms the key prefix.
        int compTypeViewIntId = attrDefICM.getComponentViewId();
        DKComponentTypeViewDefICM compTypeViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(compTypeViewIntId);

        DKItemTypeViewDefICM itemTypeViewDefICM = dsDefICM.retrieveItemTypeView(compTypeViewDef.getItemTypeViewId());
        StringBuffer buf = new StringBuffer().append(itemTypeViewDefICM.getName());

        buf.append(":").append(attrDefICM.getQualifiedName());

        dkAttrDef dkAttrDefObj = (dkAttrDef)(htNativeEntityNameToFedAttrDef.get(buf.toString()));

        // A zero data id is treated as meaning there is no data item of that name yet.
        short dataId = ddo.dataId(dkAttrDefObj.getName());
        short maxcard = compTypeViewDef.getCardinalityMax();

        if(dataId ==0 )//new data
        {
            dataId = ddo.addData(dkAttrDefObj.getName());
            // Example: maximum cardinality 0 and rows giving "a", "b", "c". The first row creates
            // collection [a], and the next two append, leaving [a, b, c].
            if( (maxcard >1) ||(maxcard == 0) )//multi value
            {
                DKSequentialCollection aColl = new DKSequentialCollection();

                aColl.addElement(colValue);
                ddo.setData(dataId, (dkCollection)aColl);
                // 1024 is the type clearCollections looks for, so multi-valued items are emptied
                // at the start of the next collection retrieve.
                short dataProperty = 1024;
                ddo.addDataProperty(dataId, "type", new Short(dataProperty));
            }
            else //single valued
            {

                // A single-valued item records the column's own type code as its "type" property.
                ddo.addDataProperty(dataId, "type", new Short(colType));
                ddo.setData(dataId, colValue);
            }
        }
        else //existing data member
        {
            if(maxcard >1||(maxcard == 0))
            {

                // The existing data item is expected to hold a DKSequentialCollection when the
                // view is multi-valued.
                DKSequentialCollection aColl = (DKSequentialCollection)ddo.getData(dataId);
                // When no collection is present, a fresh one is made and the "type" property is
                // added or overwritten with 1024.
                if(aColl == null)
                {
                    aColl = new DKSequentialCollection();
                    short dataProperty = ddo.dataPropertyId(dataId, "type");
                    if (dataProperty == 0)
                    {
                        ddo.addDataProperty(dataId, "type", new Short((short) 1024));
                    }
                    else
                        ddo.setDataProperty(dataId, dataProperty, new Short((short) 1024));

                }
                aColl.addElement(colValue);
                ddo.setData(dataId, (dkCollection)aColl);
            }
            else//existing member single valued
            {
                // For a single-valued item the latest row wins, replacing any earlier value.
                ddo.setData(dataId, colValue);
            }
        }
        // Runs on every path: new or existing item, multi- or single-valued.
        setNullableAttrPropInDDO (ddo, dataId, attrDefICM);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PRetrieveFedItemICM::setAttributePropertiesInDDO(DKDDO ddo, DKAttrDefICM attrDef,Object attrValue, short dataType)");
        }


    }

    /**
     * For each entry of htRefAttrsPIds with a non-null PID, stores under the mapped data item name
     * either a DDO built from that PID or null. A null or empty map leaves the DDO unchanged.
     */
    protected void setRefAttrsIntoDDO(Map htRefAttrsPIds, DKDDO ddo, DKComponentTypeViewDefICM CTVDefICM)
    throws DKException, Exception
    {

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PRetrieveFedItemICM::setRefAttrsIntoDDO(Map htRefAttrsPIds, DKDDO ddo, DKComponentTypeViewDefICM CTVDefICM)");
        }

        if( (htRefAttrsPIds != null) && (!(htRefAttrsPIds.isEmpty())))
        {
            short dataId = 0;
            DKPidICM attrPid = null;

            DKAttrDefICM attrDef = null;

            Set attrNameSet = htRefAttrsPIds.keySet();
            int attrNameSetSize = attrNameSet.size();
            Iterator iter = attrNameSet.iterator();
            String attrName;
            // The key set is walked by count; each key is an attribute name of the component type.
            for(int i=0; i< attrNameSetSize; i++)
            {
                attrName = (String)iter.next();

                attrPid = (DKPidICM)(htRefAttrsPIds.get(attrName));

                // Entries with a null PID are skipped, leaving any existing data item as it was.
                if(attrPid != null)
                {

                    // The mapped data item is looked up with a key prefixed by the item type
                    // view name and the native attribute's qualified name.
                    attrDef = (DKAttrDefICM)(dsDefICM.retrieveComponentType(CTVDefICM.getName()).getAttr(attrName));
                    // The attribute definition comes from the component type named like the view,
                    // and the key prefix comes from the view's item type view.
                    StringBuffer buf = new StringBuffer().append(dsDefICM.retrieveItemTypeView(CTVDefICM.getItemTypeViewId()).getName());

                    buf.append(":").append(attrDef.getQualifiedName());

                    dkAttrDef dkAttrDefObj = (dkAttrDef)(htNativeEntityNameToFedAttrDef.get(buf.toString()));
                    // As in setAttributePropertiesInDDO, a zero id means the data item must be
                    // added.
                    dataId = ddo.dataId(dkAttrDefObj.getName());
                    // validatePid decides between a DDO and null, and both paths create the data
                    // item when it is absent.
                    if(validatePid(attrPid))
                    {
                        // The DDO is built from the PID alone; this method does not retrieve its
                        // content.
                        DKDDO attrDDO = dsICM.createDDO(attrPid);
                        // set pid into respective data member in ddo
                        if(dataId == 0)//newData
                        {
                            ddo.addData(dkAttrDefObj.getName(), attrDDO);
                        }
                        else{ //data member exists
                            ddo.setData(dataId, attrDDO);
                        }
                    }
                    else
                    {
                        // An invalid PID stores null, so a value left from an earlier retrieve is
                        // overwritten.
                        if(dataId == 0)//newData
                        {
                            ddo.addData(dkAttrDefObj.getName(), null);
                        }
                        else{ //data member exists
                            ddo.setData(dataId, null);
                        }
                    }


                }
            }
            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::setRefAttrsIntoDDO(Map htRefAttrsPIds, DKDDO ddo, DKComponentTypeViewDefICM CTVDefICM)");
            }

        }
        else
        {
            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- PRetrieveFedItemICM::setRefAttrsIntoDDO(Map htRefAttrsPIds, DKDDO ddo, DKComponentTypeViewDefICM CTVDefICM)");
            }

        }
    }

}
