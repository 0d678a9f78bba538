package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import java.util.Vector;

/**
 * The class is used to create, retrieve, update, delete link associated
 * operations. It directly calls ICMDK classes.
 */
public class PLinkCRUDICM
{
    //------------------------------------------------------------------------------------------------------------------
    //Communication Member Objects
    //------------------------------------------------------------------------------------------------------------------

    //Datastore and Table Objects
    private DKDatastoreICM dsICM;

    private DKDatastoreDefICM dsDefICM;
    
    private boolean debugMode = false;

    /**
     * Looks up the folders that hold childDDO and returns them as a collection, never null: an
     * empty collection means none were found. It works through the datastore taken from childDDO
     * itself, not through the dsICM field, so the child must belong to a datastore.
     */
    public synchronized DKSequentialCollection GetFoldersContainingDDO (DKDDO childDDO) throws DKUsageError, Exception {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO(" + obj2String(childDDO) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::GetFoldersContainingDDO(DKDDO ddo)"); }

        if (logger.isEnabled_debug()) { logger.debug("Obtaining all folders that contain the specified DDO..."); }

        // Each required part (DDO, PID, datastore) is checked in turn, and all three cases raise
        // the same DKUsageError code with a different suffix.
        if (null == childDDO)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKDDO(ddo) object is null", 385);
        }

        DKPidICM childPIDICM = (DKPidICM)childDDO.getPidObject();
        if (null == childPIDICM)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKPidICM(pid) object is null", 385);
        }

        DKDatastoreICM childDS = (DKDatastoreICM)childDDO.getDatastore();
        if (null == childDS)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKDatastoreICM(dsICM) object is null", 385);
        }

        DKSequentialCollection foundSourceFoldersColl = null;

        // A separate DDO is built from the child's PID so that the selection properties and the
        // retrieve below act on it, leaving childDDO's own properties and data unchanged.
        DKDDO folderDDO = (DKDDO)childDS.createDDO(childPIDICM);
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, Create a temp ddo, ddo item id = " + childPIDICM.getItemId()); }
        // The ids are looked up on childDDO but written to folderDDO. A positive id means the name
        // already exists and is overwritten; otherwise the property is added under that name.
        short propId = childDDO.propertyId("link type selection");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, propId for DK_CM_PROPERTY_LINKTYPE_SELECTED = " + propId); }
        if (propId > 0) {
            folderDDO.setProperty(propId, "DKFolder");
        }
        else {
            folderDDO.addProperty("link type selection", "DKFolder");
        }
        propId = childDDO.propertyId("record folder sources");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, propId for DK_CM_PROPERTY_RECORD_FOLDER_SOURCES = " + propId); }
        if (propId > 0) {
            folderDDO.setProperty(propId, "TRUE");
        }
        else {
            folderDDO.addProperty("record folder sources", "TRUE");
        }
        // Both selection properties must be in place before this retrieve, because "folder
        // sources" is only read from the temp DDO after it.
        folderDDO.retrieve(4100);
        propId = folderDDO.propertyId("folder sources");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, after retrieving propId for DK_CM_PROPERTY_FOLDER_SOURCES = " + propId); }
        if (propId > 0) {
            foundSourceFoldersColl = (DKSequentialCollection)folderDDO.getProperty(propId);
        }
        folderDDO = null;
        // If the property is missing or holds null, an empty collection is returned so callers can
        // always call cardinality().
        if (foundSourceFoldersColl == null) {
            foundSourceFoldersColl = new DKSequentialCollection();
        }

        if (logger.isEnabled_debug()) { logger.debug("Found '" + foundSourceFoldersColl.cardinality() + "' folders containing the DDO.");}

        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::GetFoldersContainingDDO(" + obj2String(childDDO) +")  return(" + obj2String(foundSourceFoldersColl) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::GetFoldersContainingDDO(DKDDO ddo)  return(DKSequentialCollection foundSourceFoldersColl)"); }

        return foundSourceFoldersColl;
    }

    /**
     * The root flag comes from the component type view named by the PID's object type. ddo must
     * carry a DKPidICM, and there is no null check here.
     */
    public synchronized boolean isRoot( DKDDO ddo) throws DKUsageError, Exception {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::isRoot(" + obj2String(ddo) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::isRoot(DKDDO ddo)"); }

        String objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

        boolean bIsRoot = (((DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(objectType))).isRoot();
        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::isRoot(" + obj2String(ddo) +")  return(" + bool2String(bIsRoot) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::isRoot(DKDDO ddo)  return(boolean bIsRoot)"); }

        return bIsRoot;
    }

    /**
     * A DDO without an "islinked" property reports false. This static method does not take the
     * instance lock that the other public methods share.
     */
    public static boolean ddoHasLinks( DKDDO ddo) throws DKUsageError {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::ddoHasLinks(" + obj2String(ddo) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::ddoHasLinks(DKDDO ddo)"); }

        Boolean bHasLinks = new Boolean(false);

        int size = 0;
        short propId = ddo.propertyId("islinked");
        if ( propId != 0 )
            bHasLinks = (Boolean)ddo.getProperty(propId);

        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::ddoHasLinks(" + obj2String(ddo) +")  return(" + bool2String(bHasLinks.booleanValue() ) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::ddoHasLinks(DKDDO ddo)  return(boolean bHasLinks)"); }

        return bHasLinks.booleanValue();
    }

    private String getLinkDescriptions( DKLinkCollection links) throws DKUsageError 
    {
        StringBuffer lDescriptions = new StringBuffer();
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
        lDescriptions.append("[ Links:  (Total = '" + links.cardinality() + "')");
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);

        // A comma and separator are written only between entries, not after the last one. For two
        // links the output is a header with Total = '2', then "    a," and "    b", then a closing
        // "]".
        for (dkIterator iter = links.createIterator(); iter.more();){
            DKLink link = (DKLink)iter.next();
            lDescriptions.append("    ");
            lDescriptions.append(PLink.toString( link ));

            if( iter.more())
            {
                lDescriptions.append(",");
                lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
            }
        }
        lDescriptions.append("]");

        return lDescriptions.toString();
    }

    private String getPLinkDescriptions( Vector plinks)
    {
        StringBuffer lDescriptions = new StringBuffer();
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
        lDescriptions.append("[ Links:  (Total = '" + plinks.size() + "')");
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);

        for (int i = 0; i < plinks.size(); i++)
        {
            lDescriptions.append("    ");
            lDescriptions.append(((PLink)plinks.get(i)).toString());

            // This matches the iterator version above: the last entry (index size - 1) gets no
            // trailing comma.
            if ( i != plinks.size() - 1)
            {
                lDescriptions.append(",");
                lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
            }
        }
        lDescriptions.append("]");

        return lDescriptions.toString();
    }

    public synchronized void printAllLinks (DKDDO ddo) throws DKException, Exception {
        Vector plinks = new Vector();
        Vector links = getLinkObjects(ddo);

        for (int i = 0; i < links.size(); i++) {
            // Every link is wrapped with a short value of 0 only so it can be printed through
            // PLink.
            plinks.add( new PLink((DKLink)links.elementAt(i),(short)0));
        }

        System.out.println("All Links in DDO: " + DKConstant.DK_CM_LINE_SEPARATOR + getPLinkDescriptions(plinks));
    }    

    /**
     *Static Utility Methods
     */
    public static void printReturnCodes(PSpParmICM pSpParmICM) throws DKException, Exception {
        System.out.println(" Return Code\t = " + pSpParmICM.returnCode());
        System.out.println(" Reason Code\t = " + pSpParmICM.reasonCode());
        System.out.println(" Ext Return Code = " + pSpParmICM.extReturnCode());
        System.out.println(" Ext Reason Code = " + pSpParmICM.extReasonCode());
    }

    public static void printLink(DKLink link) {
        System.out.println(getLinkDesription(link));
    }
    
    public static String getLinkDesription(DKLink link) {
            return PLink.toString(link);
    }
    
    /**
     * Source and target must be DDOs. The link item is optional and prints as "Not Specified" when
     * null.
     */
    public static void printLinkExtended(DKLink link) throws DKException, Exception {
        System.out.println("        <Link>");
        System.out.println("            <LinkTypeName>" + link.getTypeName() + "<LinkTypeName>");
        System.out.println("                <Source>");
        printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getSource());
        System.out.println("                </Source>");
        System.out.println("                <Target>");
        printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getTarget());
        System.out.println("                </Target>");
        System.out.println("                <Link Item>");
        if (link.getLinkItem() == null) {
            System.out.println("                    Not Specified");
        }
        else {
            printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getLinkItem());
        }
        System.out.println("                </Link Item>");
        System.out.println("        </Link>");
        return;
    }

    private static void printDDOCoreInfoForLinkedDDOs( DKDDO ddo) throws DKException, Exception {
        String value = null;
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        System.out.println("                    <PID>");
        System.out.println("                        <OBJECT TYPE>" + pid.getObjectType() + "</OBJECT TYPE>");
        System.out.println("                        <ITEM ID>" + pid.getItemId() + "</ITEM ID>");
        System.out.println("                        <COMPONENT ID>" + pid.getComponentId() + "</COMPONENT ID>");
        System.out.println("                        <COMPONENT TYPE ID>" + pid.getComponentTypeId() + "</COMPONENT TYPE ID>");
        System.out.println("                        <PRIMARY ID>" + pid.getPrimaryId() + "</PRIMARY ID>");
        System.out.println("                        <DATASTORE TYPE>" + pid.getDatastoreType() + "</DATASTORE TYPE>");
        System.out.println("                        <VERSION>" + pid.getVersionNumber() + "</VERSION>");
        System.out.println("                    </PID>");
        System.out.println("                    <NUMBER ATTRIBUTES>" + ddo.dataCount() + "</NUMBER ATTRIBUTES>");
        // Data indexes run from 1 to dataCount inclusive. Link and child collections are printed
        // as their cardinality, not their contents.
        for ( short i = 1; i <= ddo.dataCount(); i++) {
            if (ddo.getData(i) instanceof DKLinkCollection) {
                value = " DKLinkCollection: " + ((DKLinkCollection) ddo.getData(i)).cardinality();
            }
            else if (ddo.getData(i) instanceof DKChildCollection) {
                value = " DKChildCollection: " + ((DKChildCollection) ddo.getData(i)).cardinality();
            }
            else {
                // Concatenating with a String turns a null value into the text "null" instead of
                // throwing.
                value = new String("") + ddo.getData(i);
            }
            System.out.println("                    <ATTRIBUTE>");
            System.out.println("                        <NAME>" + ddo.getDataName(i) + "</NAME>");
            System.out.println("                        <VALUE>" + value + "</VALUE>");
            System.out.println("                    </ATTRIBUTE>");
        }            
    }

    public synchronized void printLinks( DKDDO ddo) throws DKException, Exception {
        Vector links = getLinkObjects(ddo);
        System.out.println("    <Links>");
        System.out.println("        <Total Number>" + links.size() + "</Total Number>");
        for (int i = 0; i < links.size(); i++) {
            printLinkExtended((DKLink)links.get(i));
        }            
        System.out.println("    </Links>");
        return;
    }

    /**
     * Prints nothing at all unless dsICM treats the DDO as set up like a folder.
     */
    public synchronized void printICMFolder( DKDDO ddo) throws DKException, Exception {
        if (dsICM.isSetupLikeICMFolder(ddo)) {
            Vector folderContents = getICMFolderContents(ddo);
            System.out.println("    <ICM Document Model Folder>");
            System.out.println("        <Total Number>" + folderContents.size() + "</Total Number>");
            for (int i = 0; i < folderContents.size(); i++) {
                DKDDO ariDDO = (DKDDO)folderContents.get(i);
                System.out.println("            <DDO>");
                printDDOCoreInfoForLinkedDDOs(ariDDO);
                System.out.println("            </DDO>");
            }            
            System.out.println("    </ICM Document Model Folder>");
        }
        return;
    }
    /**
     * This prints only when the debugMode field is true. It forwards that value to the static
     * overload, whose parameter of the same name shadows the field.
     */
    private void debugMessage(String message) {
        if (debugMode) {
            debugMessage(message, true);
        }
        return;
    }
    private static void debugMessage(String message, boolean debugMode) {
        if (debugMode) {
            System.out.println(message);
        }
        return;
    }
}
