package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import java.util.Enumeration;
import java.util.Hashtable;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.jaas.DKPrincipalICM;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;
import javax.security.auth.Subject;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import java.text.SimpleDateFormat;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import java.util.StringTokenizer;
/**
 * Provides access to IBM Content Manager content repository items.
 * Use this class to get and set the properties of repository items
 * stored in Content Manager.
 *
 */

public class DKContentOperationsICM implements IContentOperations,
        DKConstantICM, DKMessageIdICM, Serializable {

    /**
     * One logger is shared by all instances. It is static, so it is not part of the serialized
     * state.
     */
    private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

    /**
     * Constructor for a DKContentOperationsICM object.
     *
     * @throws Exception if a general error occurs.
     */
    public DKContentOperationsICM() throws Exception {
        // The constructor only traces; the catch block just logs and rethrows with the message,
        // which keeps error reporting uniform with the other methods.
        try {
            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("+ DKContentOperationsICM::DKContentOperationsICM() " + this);
            }
            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("- DKContentOperationsICM::DKContentOperationsICM() " + this);
            }
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Gets the Boolean value of the named property of the Content Manager
     * document. This method always throws an exception.
     *
     * @throws Exception the Boolean value cannot be retrieved
     */
    public Boolean getBooleanProperty(VWAttachment workAttachment, String name)
    throws Exception {
        // Reading Boolean properties is not supported for this repository. The method always
        // throws code 482 and never touches the attachment or the datastore.
        String msg = "";
        try{
            msg = DKMessage.getMessage(482);
            msg = msg + " Content Manager [DKContentOperationsICM.getBooleanProperty(VWAttachment,String)]";
            throw new DKException(msg, 482);
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Gets the Date value of the named property of the Content Manager document.
     *
     * @throws Exception the Date value cannot be retrieved
     */
    public Date getDateProperty(VWAttachment workAttachment, String name)
    throws Exception {
        DKDDO ddo=null;
        String docId="";
        String entry = "DKContentOperationsICM::getDateProperty(VWAttachment,String) ";
        try{

            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("+ DKContentOperationsICM::getDateProperty(VWAttachment,String) " + this);
            }

            //  Log input values
            if ( name == null ) {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: null ";
                throw new DKException(msg, 7302);
            }
            if ( logger.isEnabled_debug() ) {
                logger.debug(entry + " attrName: " + name + " " + this);
            }

            validateVWAttachment(workAttachment, entry, true);
            // CM datastore connection and document model
            String dsName = workAttachment.getLibraryName();
            String docIdStr = workAttachment.getId();
            DKDatastoreICM ds = getConnection(dsName, entry);

            // The item must be retrieved before dataId() and getData() are used, since the
            // attribute lookup below works on this DDO's loaded data.
            ddo = ds.createDDO(docIdStr);
            ddo.retrieve();
            short dataId = 0;
            int curCount=0,totalCount=0;

            dataId=ddo.dataId(name);
            // A non-positive id means the item has no attribute with this name. That case goes to
            // the 7302 error at the else branch.
            if(dataId>0)
            {
                // Only the two type codes accepted below can be returned as a Date. Any other
                // attribute type fails with 7303, even when it holds a convertible value.
                short attrType=(Short)(ddo.getDataPropertyByName(dataId,"type"));

                if(attrType==7)
                {
                    DKDate data=(DKDate)(ddo.getData(dataId));
                    if(data!=null)
                    {
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getDateProperty(VWAttachment,String) " + this);
                        }
                        return(new Date(data.getTime()));
                    }
                    else
                    {
                        //Default value when no date is stored
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getDateProperty(VWAttachment,String) " + this);
                        }
                        // A stored null comes back as this fixed date rather than as null. That is
                        // -2,000,000,000,000 ms, about 63.4 years before 1970, which falls in 1906
                        // UTC. Callers must treat that instant as "no value"; it cannot be told
                        // apart from a real stored date equal to it.
                        return(new Date(-2000000000000L));
                    }

                }
                else
                    if(attrType==9)
                    {
                        DKTimestamp data=(DKTimestamp)(ddo.getData(dataId));
                        if(data!=null)
                        {
                            if ( logger.isEnabled_trace_entry_exit() ) {
                                logger.trace_entry_exit("- DKContentOperationsICM::getDateProperty(VWAttachment,String) " + this);
                            }
                            return(new Date(data.getTime()));
                        }
                        else
                        {
                            //Default value when no timestamp is stored
                            if ( logger.isEnabled_trace_entry_exit() ) {
                                logger.trace_entry_exit("- DKContentOperationsICM::getDateProperty(VWAttachment,String) " + this);
                            }
                            // Same placeholder date as the DKDate branch, so both date-like
                            // attribute types report a missing value identically.
                            return(new Date(-2000000000000L));
                        }
                    }
                    else
                    {
                        String msg = DKMessageICM.getMessage(7303);
                        msg = entry + msg + " attrName: " + name + " propertyType: " + attrType + " ";
                        throw new DKException(msg, 7303);
                    }

            }
            else
                //invalid attr name
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: " + name + " ";
                throw new DKException(msg, 7302);
            }

        } catch (Exception e) {
            // Every failure path ends here: validation errors, lookup errors and datastore errors
            // alike.
            logger.error(PDKLogUtil.format_msg_exception(e));

            // verify datastore connection
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        // The connection is only checked after a failure, and only when a library
                        // name is present. Its own failure is logged and dropped, so the caller
                        // still sees the original error.
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            // The rethrow keeps only the message. The DKException subtype and its numeric code are
            // not visible to callers except through the message text.
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Gets the Double value of the named property
     * of the CM document.
     *
     * @throws Exception the Double value cannot be retrieved
     */
    public Double getDoubleProperty(VWAttachment workAttachment, String name)
    throws Exception {
        String docId="";
        DKDDO ddo=null;
        String entry = "DKContentOperationsICM::getDoubleProperty(VWAttachment,String) ";
        try{

            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("+ DKContentOperationsICM::getDoubleProperty(VWAttachment,String) " + this);
            }

            //  Log input values
            if ( name == null ) {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: null ";
                throw new DKException(msg, 7302);
            }
            if ( logger.isEnabled_debug() ) {
                logger.debug(entry + " attrName: " + name + " " + this);
            }

            validateVWAttachment(workAttachment, entry, true);
            // CM datastore connection and document model
            String dsName = workAttachment.getLibraryName();
            String docIdStr = workAttachment.getId();
            DKDatastoreICM ds = getConnection(dsName, entry);



            ddo = ds.createDDO(docIdStr);
            ddo.retrieve();
            short dataId = 0;
            int curCount=0,totalCount=0;

            dataId=ddo.dataId(name);
            if(dataId>0)
            {
                short attrType=(Short)(ddo.getDataPropertyByName(dataId,"type"));

                // Two stored types are accepted: one read as Double and one read as BigDecimal.
                // Anything else fails with 7303.
                if(attrType==10)
                {
                    Double data=(Double)(ddo.getData(dataId));
                    if(data!=null)
                    {
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getDoubleProperty(VWAttachment,String) " + this);
                        }
                        return(data);
                    }
                    else
                    {
                        //Default value is 0  Double
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getDoubleProperty(VWAttachment,String) " + this);
                        }
                        // A stored null is reported as 0.0, so callers cannot distinguish "empty"
                        // from a real zero.
                        return(new Double(0));
                    }

                }
                else
                    if(attrType==6)
                    {
                        BigDecimal data=(BigDecimal)(ddo.getData(dataId));
                        if(data!=null)
                        {
                            double value=data.doubleValue();
                            // BigDecimal.doubleValue() does not fail on overflow; it yields an
                            // infinity. For example, a stored 1E+400 becomes
                            // Double.POSITIVE_INFINITY. That is rejected with 7328 instead of
                            // being returned. NaN cannot come from a BigDecimal, so only the two
                            // infinities are checked. Precision beyond a double's roughly 16
                            // significant digits is silently rounded.
                            if((value==Double.NEGATIVE_INFINITY)||(value==Double.POSITIVE_INFINITY))
                            {
                                String msg = DKMessageICM.getMessage(7328);
                                msg = entry + msg + " attrName: " + name + " propertyType: " + attrType + " ";
                                throw new DKException(msg, 7328);
                            }
                            else
                            {
                                if ( logger.isEnabled_trace_entry_exit() ) {
                                    logger.trace_entry_exit("- DKContentOperationsICM::getDoubleProperty(VWAttachment,String) " + this);
                                }
                                return(new Double(value));
                            }
                        }
                        else
                        {
                            //Default value is 0 Double
                            if ( logger.isEnabled_trace_entry_exit() ) {
                                logger.trace_entry_exit("- DKContentOperationsICM::getDoubleProperty(VWAttachment,String) " + this);
                            }
                            // As above: a null decimal value maps to 0.0, not null.
                            return(new Double(0));

                        }
                    }
                    else
                    {
                        String msg = DKMessageICM.getMessage(7303);
                        msg = entry + msg + " attrName: " + name + " propertyType: " + attrType + " ";
                        throw new DKException(msg, 7303);
                    }
            }
            else
                //invalid attr name
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: " + name + " ";
                throw new DKException(msg, 7302);
            }

        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // verify datastore connection
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            throw new Exception(e.getMessage());
        }

    }


    /**
     * Gets the Integer value of the named property
     * of the CM document.
     *
     * @throws Exception the Integer value cannot be retrieved
     */
    public Integer getIntegerProperty(VWAttachment workAttachment, String name)
    throws Exception {
        String docId="";
        DKDDO ddo=null;
        String entry = "DKContentOperationsICM::getIntegerProperty(VWAttachment,String) ";
        try{

            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("+ DKContentOperationsICM::getIntegerProperty(VWAttachment,String) " + this);
            }

            //  Log input values
            if ( name == null ) {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: null ";
                throw new DKException(msg, 7302);
            }
            if ( logger.isEnabled_debug() ) {
                logger.debug(entry + " attrName: " + name + " " + this);
            }

            validateVWAttachment(workAttachment, entry, true);
            // CM datastore connection and document model
            String dsName = workAttachment.getLibraryName();
            String docIdStr = workAttachment.getId();
            DKDatastoreICM ds = getConnection(dsName, entry);


            ddo = ds.createDDO(docIdStr);
            ddo.retrieve();
            short dataId = 0;
            int curCount=0,totalCount=0;

            dataId=ddo.dataId(name);
            if(dataId>0)
            {
                short attrType=(Short)(ddo.getDataPropertyByName(dataId,"type"));

                // Two stored types are accepted: one read as Integer and one read as Short.
                // Anything else fails with 7303.
                if(attrType==4)
                {
                    Integer data=(Integer)(ddo.getData(dataId));
                    if(data!=null)
                    {
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getIntegerProperty(VWAttachment,String) " + this);
                        }
                        return(data);
                    }
                    else
                    {
                        //Default value is 0  Integer
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getIntegerProperty(VWAttachment,String) " + this);
                        }
                        // A stored null is reported as 0, indistinguishable from a stored zero.
                        return(new Integer(0));
                    }

                }
                else
                    if(attrType==3)
                    {
                        Short data=(Short)(ddo.getData(dataId));
                        if(data!=null)
                        {
                            // Widening a Short to int never loses information, so every stored
                            // value of this type converts exactly.
                            int value=data.intValue();

                            if ( logger.isEnabled_trace_entry_exit() ) {
                                logger.trace_entry_exit("- DKContentOperationsICM::getIntegerProperty(VWAttachment,String) " + this);
                            }
                            return(new Integer(value));
                        }
                        else
                        {
                            //Default value is 0 int
                            if ( logger.isEnabled_trace_entry_exit() ) {
                                logger.trace_entry_exit("- DKContentOperationsICM::getIntegerProperty(VWAttachment,String) " + this);
                            }
                            return(new Integer(0));

                        }
                    }
                    else
                    {
                        String msg = DKMessageICM.getMessage(7303);
                        msg = entry + msg + " attrName: " + name + " propertyType: " + attrType + " ";
                        throw new DKException(msg, 7303);
                    }
            }
            else
                //invalid attr name
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: " + name + " ";
                throw new DKException(msg, 7302);
            }


        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // verify datastore connection
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            throw new Exception(e.getMessage());
        }

    }


    /**
     * Gets the named property
     * of the CM document.
     *
     * @throws Exception the String value cannot be retrieved
     */
    public String getStringProperty(VWAttachment workAttachment, String name)
    throws Exception {
        String docId="";
        DKDDO ddo=null;
        String entry = "DKContentOperationsICM::getStringProperty(VWAttachment,String) ";
        try{

            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("+ DKContentOperationsICM::getStringProperty(VWAttachment,String) " + this);
            }

            //  Log input values
            if ( name == null ) {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: null ";
                throw new DKException(msg, 7302);
            }
            if ( logger.isEnabled_debug() ) {
                logger.debug(entry + " attrName: " + name + " " + this);
            }

            validateVWAttachment(workAttachment, entry, true);
            // CM datastore connection and document model
            String dsName = workAttachment.getLibraryName();
            String docIdStr = workAttachment.getId();
            DKDatastoreICM ds = getConnection(dsName, entry);

            ddo = ds.createDDO(docIdStr);
            ddo.retrieve();
            short dataId = 0;
            int curCount=0,totalCount=0;

            dataId=ddo.dataId(name);
            if(dataId>0)
            {
                short attrType=(Short)(ddo.getDataPropertyByName(dataId,"type"));

                // Only one attribute type is returned as a String. No other type is converted with
                // toString; each fails with 7303.
                if(attrType==1)
                {
                    String data=(String)(ddo.getData(dataId));
                    if(data!=null){}
                    else
                    {
                        // A null attribute value is returned as an empty string, so this method
                        // never returns null on success.
                        data=new String("");
                    }
                    // Leading and trailing whitespace is always removed, so a stored value of only
                    // spaces also comes back as "".
                    data=data.trim();
                    {
                        if ( logger.isEnabled_trace_entry_exit() ) {
                            logger.trace_entry_exit("- DKContentOperationsICM::getStringProperty(VWAttachment,String) " + this);
                        }
                        return(data);
                    }

                }
                else
                {
                    String msg = DKMessageICM.getMessage(7303);
                    msg = entry + msg + " attrName: " + name + " propertyType: " + attrType + " ";
                    throw new DKException(msg, 7303);
                }
            }
            else
                //invalid attr name
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg + " attrName: " + name + " ";
                throw new DKException(msg, 7302);
            }


        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // verify datastore connection
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            throw new Exception(e.getMessage());
        }

    }


    /**
     * Gets the URL of the Content Manager document.
     * For Document Model classified items the URL of the
     * first part is returned.
     */
    public String getURLFromAttachment(VWAttachment workAttachment, String name)
            throws Exception {
        String url = "";
        String dsName = "", docId = "";

        if ( logger.isEnabled_trace_entry_exit() ) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getURLFromAttachment(VWAttachment,String) " + this);
        }

        String clsName = "";
        String objType = "";
        DKDatastoreICM ds = null;
        DKDDO ddo = null;
        DKLobICM lobObject = null;
        DKParts lobParts = null;
        String[] contentUris = null;
        String errorMsg = "";
        int action = 0;
        int urlAvailabilityOpt = 0;
        int contentLeft = 0;
        DKItemTypeDefICM partClsDef = null;

        int partType = 0;

        String entry = "DKContentOperationsICM::getURLFromAttachment(VWAttachment,String) ";
        // Unlike the typed getters, the attachment is not validated first. A null attachment fails
        // as a NullPointerException and is rethrown, with only its message kept.
        try{
            // datastore connection & document model
            dsName = workAttachment.getLibraryName();
            docId = workAttachment.getId();
            ds = getConnection(dsName, entry);
            DKDatastoreDefICM datastore = (DKDatastoreDefICM) ds.datastoreDef();

            ddo = ds.createDDO(docId);
            ddo.retrieve();
            objType = ddo.getPidObject().getObjectType();

            // The item's type definition decides how its content is found. A type name with no
            // definition is a usage error (3721), not an empty URL.
            DKItemTypeDefICM parentClsDef = (DKItemTypeDefICM) datastore.retrieveEntity(objType);
            if ( parentClsDef == null ) {
                DKLogMessageInserts insert = new DKLogMessageInserts();
                insert.insert(objType);
                throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, insert);
            }

            int cls = parentClsDef.getClassification();

            // Classifications other than the two handled cases fall through and return "". An
            // empty string therefore means either "no content" or "unsupported classification".
            switch ( cls ) {
            case 1: // item is itself the lob
                // In this classification the DDO itself is the content object, so the cast relies
                // on createDDO having returned a DKLobICM for such items.
                lobObject = (DKLobICM) ddo;
                contentUris = lobObject.getContentURLs(256, -1, -1, 2);
                if ( contentUris != null && contentUris.length > 0 ) {
                    // Only the first URL is used; any further URLs for the same content are
                    // ignored.
                    url = contentUris[0];
                }
                break;

            case 2: // document model
                short attrId = ddo.dataId("ATTR", "DKParts");
                // A missing parts attribute is an error here, not an empty result. A
                // document-model item with zero parts, by contrast, returns "".
                if(attrId <= 0) {
	                if ( logger.isEnabled_error() ) {
	                  logger.error("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
	                }
	                throw new Exception("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
                }
                lobParts = (DKParts) ddo.getData(attrId);
                if( lobParts.cardinality() > 0 ) {
                    dkIterator iter = lobParts.createIterator();
                    // Only the first part in iteration order is used, so which part supplies the
                    // URL depends on the order DKParts yields them in.
                    if (iter.more()) {
                        DKLobICM part = (DKLobICM) iter.next();
                        contentUris = part.getContentURLs(256, -1, -1, 2);
                        if ( contentUris != null && contentUris.length > 0 ) {
                            url = contentUris[0];
                        }
                    }
                }
                break;

            default:
                break;
            }
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            throw new Exception(e.getMessage());
        }

        if ( logger.isEnabled_trace_entry_exit() ) {
            logger.trace_entry_exit("- DKContentOperationsICM::getURLFromAttachment(VWAttachment) " + this);
        }

        return url;
    }


    /**
     * Sets the Boolean value of the named property of the Content Manager document.
     * This method always throws an exception because the operation is not supported.
     *
     */
    public void setBooleanProperty(VWAttachment workAttachment, String name, Boolean value)
    throws Exception {
        // Writing Boolean properties is not supported. Like the getter, this method always throws
        // code 482, and the arguments are never read.
        String msg = "";
        try{
            msg = DKMessage.getMessage(482);
            msg = msg + " Content Manager [DKContentOperationsICM.setBooleanProperty(VWAttachment,String,Boolean)]";
            throw new DKException(msg, 482);
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Sets the Date value of the named property of the Content Manager document.
     *
     */
    public void setDateProperty(VWAttachment workAttachment, String name, Date value)
    throws Exception {
        boolean wasCheckedOutHere = false;
        DKDatastoreExtICM icmExt;
        DKDatastoreICM ds=null;
        DKDDO ddo=null;
        String docIdStr="";
        String entry = "DKContentOperationsICM::setDateProperty(VWAttachment,String,Date) ";
        try{


            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("+ DKContentOperationsICM::setDateProperty(VWAttachment,String,Date) " + this);
            }

            //  Log input values
            if (name == null)
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg+" attrName: null ";
                throw new DKException( msg , 7302);
            }
            if(logger.isEnabled_debug())
            {
                logger.debug(entry + " attrName: " + name + " " + this);
            }

            validateVWAttachment(workAttachment, entry, true);
            // CM datastore connection and document model
            String dsName = workAttachment.getLibraryName();
            String docIdStrIn = workAttachment.getId();
            ds = getConnection(dsName, entry);


            // The extension is fetched before the item is loaded. It is needed later for the
            // checkout test and the checkout itself.
            icmExt=(DKDatastoreExtICM)(ds.getExtension("DATASTORE_EXTENSION"));

            ddo = ds.createDDO(docIdStrIn);
            ddo.retrieve();
            short dataId = 0;
            int curCount = 0, totalCount = 0;

            dataId=ddo.dataId(name);
            if(dataId>0)
            {
                short attrType=(Short)(ddo.getDataPropertyByName(dataId,"type"));

                if(attrType==7)
                {
                    // A null Date clears the attribute instead of storing a placeholder. A later
                    // getDateProperty then returns the 1906 placeholder date, not null.
                    if(value!=null)
                    {
                        // Only the millisecond instant of the Date is carried over to the DKDate
                        // value.
                        ddo.setData(dataId,new DKDate(value.getTime()));
                    }
                    else
                    {    ddo.setNull(dataId);   }
                }
                else
                    if(attrType==9)
                    {
                        if(value!=null)
                        {
                            // Same millisecond conversion as the DKDate branch, here into a
                            // timestamp value.
                            ddo.setData(dataId, new DKTimestamp(value.getTime()));
                        }
                        else
                        { ddo.setNull(dataId); }
                    }
                    else
                    {
                        String msg = DKMessageICM.getMessage(7303);
                        msg = entry + msg+" attrName: " + name + " propertyType: " + attrType + " ";
                        throw new DKException( msg , 7303);
                    }
            }
            else
                //invalid attr name
            {
                String msg = DKMessageICM.getMessage(7302);
                msg = entry + msg+" attrName: " + name + " ";
                throw new DKException( msg , 7302);
            }

            // Checkout happens only after the attribute name and type have been accepted.
            // Rejections of name or type therefore throw before any lock is taken, and there is
            // nothing to undo for them.
            if(!icmExt.isCheckedOut(ddo))
            {
                icmExt.checkOut(ddo);
                // This flag is the only record that this call took the checkout. It must be set
                // straight after checkOut succeeds, or the catch block cannot tell whether to
                // check the document back in.
                wasCheckedOutHere = true;
            }

            // The new value lives only in the in-memory DDO until this update. Any failure before
            // this point leaves the stored item unchanged.
            ddo.update(8192);

            if ( logger.isEnabled_trace_entry_exit() ) {
                logger.trace_entry_exit("- DKContentOperationsICM::setDateProperty(VWAttachment,String,Date) " + this);
            }

        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // attempt to check-in doc if it was checked-out
            try {
                // Only a checkout taken by this call is released on failure. A document that was
                // already checked out before the call stays checked out, so another holder's lock
                // is never dropped here.
                if ( wasCheckedOutHere && ds != null && ddo != null ) {
                    ds.checkIn(ddo);
                }
            } catch (Exception e2) {
                // ignore
            }

            // verify datastore connection
            if ( workAttachment != null ) {
                String datastoreOrSrvr = workAttachment.getLibraryName();
                try {
                    if ( datastoreOrSrvr != null && !datastoreOrSrvr.equals("") ) {
                        validateConnection(datastoreOrSrvr, entry);
                    }
                } catch (Exception e2) {
                    logger.error(PDKLogUtil.format_msg_exception(e2));
                }
            }
            throw new Exception(e.getMessage());
        }
    }

  /**
   * Sets one numeric attribute of the item named by the attachment and writes the item back. A
   * null value stores null. Only attributes whose type code is 10 or 6 are accepted; any other
   * type raises 7303.
   */
  public void setDoubleProperty(VWAttachment attachment, String propName, Double doublePropValue) throws Exception
  {
    // Declared before the try so the catch block can decide whether a checkin is owed.
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) "+ this);
      // The null name is reported as 7302 before the attachment is validated or a connection is
      // opened.
      if (propName == null)
      {
        // attrName is reused here to carry the message text for the error.
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }
      if (logger.isEnabled_debug())
       logger.debug(methodName + " " + "attrName: " + propName + " "+ this);
      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      // A name the item does not carry is reported with the same code, 7302, as a null name.
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      // The "type" property is cast to Short. Any failure here is logged and rethrown by the catch
      // block like every other error.
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 10)
      {
        if (doublePropValue != null)
         itemDDO.setData(dId, doublePropValue);
        else
         itemDDO.setNull(dId);
      }
      else if (propType == 6)
      {
        if (doublePropValue != null)
         itemDDO.setData(dId, BigDecimal.valueOf(doublePropValue.doubleValue()));
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName + attrName + " " +"attrName: "+propName+" "+"propertyType: "+propType + " ";
        throw new DKException(msgTxt, 7303);
      }
      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      // The update runs only once the item is checked out, either by this call or beforehand. If
      // it fails, the catch block checks in only an item checked out here.
      itemDDO.update(8192);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setDoubleProperty(VWAttachment,String,Double) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          // An empty or null library name skips the connection check. Any error from
          // validateConnection is only logged, so the exception that is rethrown is always the
          // original one.
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      // Callers receive a plain Exception carrying only the message text. The DKException error
      // code and the original cause do not reach them, so the code must stay in the message.
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets one integer attribute and writes the item back; a null value stores null. Type 4 takes
   * the value as is. Type 3 takes it only if it fits in a short, otherwise 7328 is raised. Any
   * other type raises 7303.
   */
  public void setIntegerProperty(VWAttachment attachment, String propName, Integer integerPropValue) throws Exception
  {
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) "+ this);

      if (propName == null)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }

      if (logger.isEnabled_debug())
       logger.debug(methodName + " " + "attrName: " + propName + " "+ this);

      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 4)
      {
        if (integerPropValue != null)
         itemDDO.setData(dId, integerPropValue);
        else
         itemDDO.setNull(dId);
      }
      else if (propType == 3)
      {
        if (integerPropValue != null)
        {
          // Example: 40000 becomes -25536 as a short, which no longer equals 40000, so 7328 is
          // raised. Any value from -32768 to 32767 survives the round trip unchanged and is stored
          // as a short.
          short shortPropValue = integerPropValue.shortValue();
          // The value must fit into a short attribute
          if (integerPropValue.intValue() != Short.valueOf(shortPropValue).intValue())
          {
            attrName = DKMessageICM.getMessage(7328);
            String msgTxt = methodName+attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType + " ";
            throw new DKException(msgTxt, 7328);
          }
          itemDDO.setData(dId, shortPropValue);
        }
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName+attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType + " ";
        throw new DKException(msgTxt, 7303);
      }
      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      itemDDO.update(8192);
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setIntegerProperty(VWAttachment,String,Integer) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets one string attribute and writes the item back; a null value stores null. Only type code 1
   * is accepted; any other type raises 7303.
   */
  public void setStringProperty(VWAttachment attachment, String propName, String stringPropValue) throws Exception
  {
    boolean isCheckedOut = false;
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String attrName = "";
    String methodName = "DKContentOperationsICM::setStringProperty(VWAttachment,String,String) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::setStringProperty(VWAttachment,String,String) "+ this);
      if (propName == null)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: null ";
        throw new DKException(msgTxt, 7302);
      }
      if (logger.isEnabled_debug())
       logger.debug(methodName + " "+"attrName: " + propName +" "+ this);

      // Validate VWAttachment object
      validateVWAttachment(attachment, methodName, true);
      String dsName = attachment.getLibraryName();
      String itemID = attachment.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      int attMimeTypePid = 0;
      int attMimeTypeTidPid = 0;
      // Sets the actual attr name.
      attrName = propName;
      // Get the data Id
      short dId = itemDDO.dataId(attrName);
      if (dId <= 0)
      {
        attrName = DKMessageICM.getMessage(7302);
        String msgTxt = methodName + attrName + " " + "attrName: " + propName + " ";
        throw new DKException(msgTxt, 7302);
      }
      short propType = ((Short)itemDDO.getDataPropertyByName(dId, "type")).shortValue();
      if (propType == 1)
      {
        if (stringPropValue != null)
         itemDDO.setData(dId, stringPropValue);
        else
         itemDDO.setNull(dId);
      }
      else
      {
        attrName = DKMessageICM.getMessage(7303);
        String msgTxt = methodName+ attrName+" "+"attrName: "+propName+" "+"propertyType: "+propType+ " ";
        throw new DKException(msgTxt, 7303);
      }

      // Check the object out
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsExt.checkOut(itemDDO);
        isCheckedOut = true;
      }
      itemDDO.update(8192);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::setStringProperty(VWAttachment,String,String) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (attachment != null)
      {
        String dsName = attachment.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Files an Item (VWAttachment) in an existing folder (VWAttachment) .
   * @param itemObject     a VWAttachment containing the itemId and the datastore/library name
   * @param folderObject   a VWAttachment contains the folderId and datastore/library name
   * @exception  Exception  Standard exception for all interface methods
   */
  public void file(VWAttachment itemObject, VWAttachment folderObject) throws Exception
  {
    DKDDO docDDO = null;
    DKDDO folderDDO = null;
    String methodName = "DKContentOperationsICM::file(VWAttachment,VWAttachment) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::file(VWAttachment,VWAttachment) "+ this);
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      validateVWAttachment(folderObject, methodName, true);
      String dsName = itemObject.getLibraryName();
      String itemID = itemObject.getId();
      String folderID = folderObject.getId();
      // Item and folder are both looked up through the item's library connection; the folder
      // attachment's library name is not used.
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      docDDO = dsICM.createDDO(itemID);
      folderDDO = dsICM.createDDO(folderID);
      int semanticType = 0;
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      docDDO.retrieve();
      // Only the folder is retrieved with this option, since its semantic type is checked before
      // anything is added.
      folderDDO.retrieve(2048);
      semanticType = getSemanticTypeOfDDO(folderDDO);
      // The target must be a folder
      if (semanticType != 2)
       throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
      else
       dsExt.addToFolder(folderDDO, docDDO);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::file(VWAttachment,VWAttachment) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName = itemObject.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Removes an Item specified by VWAttachment object from a folder specified by VWAttachment object.
   * @param itemObject     a VWAttachment object identifying an Item
   * @param folderObject   a VWAttachment object identifying a folder
   * @exception  Exception  Standard exception for all interface methods
   */
  public void unfile(VWAttachment itemObject, VWAttachment folderObject) throws Exception
  {
    DKDDO docDDO = null;
    DKDDO folderDDO = null;
    String methodName = "DKContentOperationsICM::unfile(VWAttachment,VWAttachment) ";
    try
    {
      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("+ DKContentOperationsICM::unfile(VWAttachment,VWAttachment) "+ this);
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      validateVWAttachment(folderObject, methodName, true);
      String dsName = itemObject.getLibraryName();
      String itemID = itemObject.getId();
      String folderID = folderObject.getId();
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      docDDO = dsICM.createDDO(itemID);
      folderDDO = dsICM.createDDO(folderID);

      int semanticType = 0;
      DKDDO tmpDDO = null;
      short dataId = 0;
      boolean isMatch = false;
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      folderDDO.retrieve(2048);
      semanticType = getSemanticTypeOfDDO(folderDDO);
      // Validate the folder type
      if (semanticType != 2)
       throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);

      // Find the item within the collection stored in the folder
      dataId = folderDDO.dataId("ATTR", "DKFolder");
      // A folder DDO without the DKFolder attribute has no member collection to search, so it is
      // rejected as not a folder.
      if (dataId <= 0)
       throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This is for the input folder object.", 5047);
      dkIterator iter = ((DKFolder)folderDDO.getData(dataId)).createIterator();
      while (iter.more())
      {
        tmpDDO = (DKDDO)iter.next();
        // Members are matched by PID string against the input ID, and only the first match is
        // taken. The folder's own member DDO, not a new one, is what gets passed to
        // removeFromFolder below.
        if (tmpDDO.getPidObject().pidString().compareTo(itemID) != 0)
         continue;
        if (logger.isEnabled_debug())
         logger.debug(" DKContentOperationsICM::unfile(VWAttachment,VWAttachment) Found object from folder in memory.");
        isMatch = true;
        break;
      }
      // This is reached when the folder is empty or the item is not among its members; nothing is
      // removed in either case.
      if (isMatch == false)
       throw new DKUsageError(DKMessageICM.getMessage(7325) +
                 "  This is for the input folder object and the input item.", 7325);
      else
       dsExt.removeFromFolder(folderDDO, tmpDDO);

      if (logger.isEnabled_trace_entry_exit())
       logger.trace_entry_exit("- DKContentOperationsICM::unfile(VWAttachment,VWAttachment) "+ this);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName = itemObject.getLibraryName();
        try
        {
          if (dsName != null && !dsName.equals(""))
           validateConnection(dsName, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
  }


  /**
   * This operation is not supported currently. Throws an exception.
   * @param itemObject       a VWAttachment object containing the item id and the datastore identifiers.
   * @param modifierObject   a VWAttachment object containing the id and datastore of the class that exposes
   *                         the method to be invoked on item.
   * @exception  Exception     Standard exception for all interface methods.
   */
  public VWAttachment publish(VWAttachment itemObject, VWAttachment modifierObject) throws Exception
  {
    try
    {
      // The throw sits inside the try so that this unsupported call is logged and rethrown as a
      // plain Exception, the same as the other operations.
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.publish(VWAttachment,VWAttachment)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObject    a VWAttachment object containing the item id and the datastore identifiers.
   * @param  templateName  the security template to be applied to the item
   * @exception  Exception
   */
  public void applySecurityTemplate(VWAttachment itemObject, String templateName) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.applySecurityTemplate(VWAttachment,String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObjects[] VWAttachment objects containing the item ids and the datastore identifiers.
   * @param  templateName  the security template to be applied to the item
   * @exception  Exception
   */
  public void applySecurityTemplateMany(VWAttachment[] itemObjects, String templateName) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.applySecurityTemplateMany(VWAttachment[],String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }

  /**
   * This operation is not supported currently. Throws an exception.
   * @param  itemObject    a VWAttachment object containing the id and datastore of the class to change.
   * @param  className     symbolic name of the target class.
   * @exception  Exception
   */
  public void changeClass(VWAttachment itemObject, String className) throws Exception
  {
    try
    {
      String errorMsg = DKMessage.getMessage(482);
      errorMsg += " Content Manager [DKContentOperationsICM.changeClass(VWAttachment,String)]";
      throw new DKException(errorMsg, 482);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Sets the attributes and content of an item and writes it back to the datastore.
   *
   * @return the changed (new) itemObject
   * @param itemObject      a VWAttachment containing the itemId and the datastore/library name
   * @param propNames       a String array of attributes to be set
   * @param id              not used
   * @param contentPath     the path to the location on disk where the resource or document part contains the content
   * @param contentTypeName the mimeTypeName symbolic name for the resource or document part object
   * @exception Exception  Standard exception for all interface methods
   */
  public VWAttachment checkin(VWAttachment itemObject,
                              String[] propNames,
                              String id,
                              String contentPath,
                              String contentTypeName
                             )
                              throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) "+ this);
    VWAttachment returnObject = null;
    String itemID = "";
    String docmgrVersionLabel = "";
    String dsName = "";
    DKDatastoreICM dsICM = null;
    DKDDO itemDDO = null;
    String parentMimeType = "";
    int versionStackId = 0;
    boolean isCheckedOut = false;
    int i = 0;
    String docPartType = "";
    String methodName = "DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) ";
    try
    {
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      dsName = itemObject.getLibraryName();
      itemID = itemObject.getId();
      dsICM = getConnection(dsName, methodName);
      DKDatastoreDefICM dsICMDef = (DKDatastoreDefICM)dsICM.datastoreDef();
      // Gets the DKDDO object using the key
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();


      String entityName = (itemDDO.getPidObject()).getObjectType();
      DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM)(dsICMDef.retrieveEntity(entityName));
      if (itemTypeDef == null)
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(entityName);
        throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, inserts);
      }

      short classification = itemTypeDef.getClassification();
      // Items without content may name neither a content path nor a content type
      if (classification == 0)
      {
        if (contentPath != null && !contentPath.equals(""))
         throw new DKUsageError(DKMessageICM.getMessage(7322), 7322);
        if (contentTypeName != null && !contentTypeName.equals(""))
         throw new DKUsageError(DKMessageICM.getMessage(7323), 7323);
      }
      // A content type needs a content path
      else if (contentTypeName != null && !contentTypeName.equals("") && (contentPath == null || contentPath.equals("")))
       throw new DKUsageError(DKMessageICM.getMessage(7324), 7324);

      boolean isVersionableDocPart = false;
      // The "item-type" property value 2 marks a versionable document part. This sets the flag
      // passed to validateStringArray and decides the type of the returned attachment.
      short dId = (itemDDO.propertyId("item-type"));
      if (dId > 0 && ((Short)(itemDDO.getProperty(dId))).shortValue() == 2)
       isVersionableDocPart = true;

      if (isVersionableDocPart)
       validateStringArray(propNames, dsName, true);
      else
       validateStringArray(propNames, dsName, false);
      // A DOCPARTTYPE entry in the second position is followed by the document part type
      i++;
      if (propNames[i].equals("DOCPARTTYPE"))
      {
        i++;
        docPartType = propNames[i];
      }
      // Attributes are applied before content and before checkout, so a failure in either step
      // leaves the item unchanged in the datastore.
      setDDOAttrs(propNames, itemDDO, (short)2);

      // Content is set only for classification 1 or 2. Any other classification gets its
      // attributes and nothing else.
      if (classification == 1)
      {
        setContentForResourceItem(itemDDO, contentPath, contentTypeName);
      }
      else if (classification == 2)
      {
        setContentForDocPart(itemDDO, contentPath, contentTypeName, docPartType);
      }

      // Check the object out
      DKDatastoreExtICM dsExt = (DKDatastoreExtICM)dsICM.getExtension("DATASTORE_EXTENSION");
      // Checkout is skipped when the item is already checked out, and then the catch block will
      // not check it in.
      if (!dsExt.isCheckedOut(itemDDO))
      {
        dsICM.checkOut(itemDDO);
        isCheckedOut = true;
      }

      itemDDO.update(8192);
      // The returned attachment is rebuilt from the library name and item ID; the id parameter
      // plays no part in it.
      returnObject = new VWAttachment();
      returnObject.setLibraryType(4);
      returnObject.setLibraryName(dsName);
      returnObject.setId(itemID);

      if (!isVersionableDocPart)
       returnObject.setType(3);
      else
       returnObject.setType(2);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      try
      {
        // Check the object back in only if it was checked out here
        if (isCheckedOut == true && dsICM != null && itemDDO != null)
         dsICM.checkIn(itemDDO);
      }
      catch (Exception t)
      {
        // Ignore this sort of error. The previous exception should stand out for the developer to see.
      }
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName1 = itemObject.getLibraryName();
        try
        {
          if (dsName1 != null && !dsName1.equals(""))
           validateConnection(dsName1, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }

    // On failure the exception leaves before this exit trace, so only successful calls log it.
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("- DKContentOperationsICM::checkin(VWAttachment,String[],String,String,String) "+ this);
    return returnObject;
  }


  /**
   * Checks out the item for subsequent access.
   *
   * @param  itemObject  a VWAttachment object containing the item id and the datastore identifiers.
   * @exception Exception  Standard exception for all interface methods
   */
  public void checkout(VWAttachment itemObject) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKContentOperationsICM::checkout(VWAttachment) "+ this);
    String dsName = "";
    String itemID = "";
    String methodName = "DKContentOperationsICM::checkout(VWAttachment) ";
    DKDDO itemDDO = null;
    try
    {
      // Validate VWAttachment object
      validateVWAttachment(itemObject, methodName, true);
      dsName = itemObject.getLibraryName();
      itemID = itemObject.getId();
      DKDatastoreICM dsICM = getConnection(dsName, methodName);
      // Gets the DKDDO object using the key
      itemDDO = dsICM.createDDO(itemID);
      itemDDO.retrieve();
      // Check the object out
      dsICM.checkOut(itemDDO);
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // Validate the connection used for this library
      if (itemObject != null)
      {
        String dsName1 = itemObject.getLibraryName();
        try
        {
          if (dsName1 != null && !dsName1.equals(""))
           validateConnection(dsName1, methodName);
        }
        catch (Exception t)
        {
          logger.error(PDKLogUtil.format_msg_exception(t));
        }
      }
      throw new Exception(e.getMessage());
    }
    if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("- DKContentOperationsICM::checkout(VWAttachment) "+ this);
  }

  /**
   * Copy a VWAttachment object.
   *
   * @param attachment         a VWAttachment object
   * @param addToFolder        true: the copy is added to the folders
   *                           of the source document
   * @return VWAttachment      the identifier of the copy
   * @throws Exception
   */
  public VWAttachment copy(VWAttachment attachment,
                           boolean addToFolder)
    throws Exception
  {
    // The copy always lands in the library of the source. Attributes, content and folder data are
    // prepared outside the transaction; add, link copy and the optional folder add run inside one
    // transaction.
    String methodName = "DKContentOperationsICM::copy(VWAttachment,boolean) ";
    DKLobICM srcLob = null;
    DKDDO srcDDO = null;
    DKDDO destDDO = null;
    DKFolder srcFolder = null;
    DKFolder destFolder = null;
    String destDocId = "";
    String srcDSName = "";
    DKDatastoreICM dstDS = null;
    DKDatastoreDefICM dsDef = null;
    DKItemTypeDefICM itemTypeDef = null;
    DKSequentialCollection linkColl = null;
    DKSequentialCollection trgLinkColl = null;
    int docType = 0;
    String errMsg = "";
    String structClassName = "";
    boolean trans = false;                   // flag is true when transaction started

    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + this);
      }
      // parameter check
      validateVWAttachment(attachment,
                           methodName,
                           true);         // cannot be null

      // get the source document
      srcDSName = attachment.getLibraryName();
      dstDS = getConnection(srcDSName,
                            methodName);
      srcDDO = dstDS.createDDO(attachment.getId(),
                               true);

      dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();

      // need to know if source document is resource or root part
      // document
      srcDDO.retrieve(128);
      String srcITemType = srcDDO.getPidObject().getObjectType();
      itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(srcITemType);
      // An unknown item type stops the copy with usage error 3721 before anything is created or
      // any transaction is opened.
      if (itemTypeDef == null)
      {
        DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
        logMsgInsert.insert(srcITemType);
        throw new DKUsageError(DKMessageICM.getMessage(3721),
                               3721,
                               logMsgInsert);
      }

      // get semantic-type of source document
      int srcSemanticType = ((Integer)(srcDDO.getPropertyByName("semantic-type"))).intValue();

      // create ddo of same item type of source element
      destDDO = dstDS.createDDO(srcITemType,
                                srcSemanticType);

      // add all content to destination object, if available
      // copy attribute values from source ddo to target ddo
      destDDO = copyDDOAttrValues(dstDS,
                                  srcDDO,
                                  destDDO,
                                  srcITemType);

      // check classification of source item type
      switch (itemTypeDef.getClassification())
      {
        // Only classifications 1 and 2 copy content; any other classification gets attributes and
        // folder data only.
        case 1:         // resource item
          copyContentForResourceItem((DKLobICM)srcDDO,
                                     (DKLobICM)destDDO);
          break;
        case 2:         // root document part
          copyContentsForDocParts(srcDDO,
                                  destDDO);
          break;
      }

      // copy folder data from source ddo to target ddo
      destDDO = copyDKFolder(dstDS,
                             srcDDO,
                             destDDO);

      // add the new element created to the content server
      dstDS.startTransaction();
      // Set only after startTransaction returns, so a failure before this point skips the
      // rollback; reset after commit so a later error does not roll back a committed copy.
      trans = true;
      destDDO.add();
      destDocId = (destDDO.getPidObject()).pidString();

      // retrieve the added document
      DKDDO trgDDO = dstDS.createDDO(destDocId);
      trgDDO.retrieve(128);

      // copy link collection
      trgDDO = copyLinkCollection(dstDS,
                                  srcDDO,
                                  trgDDO);

      // true: add target document to the folders in which source document stands
      if (addToFolder)
      {
        addDDOToSourceDDOFolders(dstDS,
                                 srcDDO,
                                 trgDDO);
      }
      dstDS.commit();
      trans = false;

      // create a VWAttachment for return value
      VWAttachment attc = new VWAttachment();
      attc.setLibraryType(4);
      attc.setLibraryName(srcDSName);
      attc.setId(destDocId);
      // Semantic type 2 maps to attachment type 2; every other semantic type yields type 3.
      if (srcSemanticType == 2)
      {
        attc.setType(2);
      }
      else
      {
        attc.setType(3);
      }  

      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // rollback of the transaction
      try
      {
        // dstDS may still be null if getConnection failed. Rollback errors are swallowed so that
        // the original exception is the one rethrown.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::copy(VWAttachment,boolean) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }


      if (attachment != null)
      {
        srcDSName = attachment.getLibraryName();
        try
        {
          // Connection check is best effort: its errors are logged and swallowed so the original
          // failure still reaches the caller.
          if ((srcDSName != null) && (!srcDSName.equals("")))
          {
            validateConnection(srcDSName,
                               methodName);
          }
        }
        catch (Exception ex2)
        {
          logger.error(PDKLogUtil.format_msg_exception(ex2));
          // no exception (connection may not be established)
        }
      }

      // Callers receive a plain Exception carrying only the message; the original type and stack
      // trace are kept only in the error log written above.
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Copy an array of VWAttachment objects. The documents of each data store are
   * copied in one transaction; if an error occurs, the current transaction is
   * rolled back and an exception is thrown.
   *
   * @param attachment    the VWAttachment objects to copy
   * @param addToFolder   true: the copies are added to the folders
   *                      of the source documents
   * @return VWAttachment[] identifiers of the copies
   * @throws Exception
   */
  public VWAttachment[] copyMany(VWAttachment[] attachment,
                                 boolean addToFolder)
    throws Exception
  {
    // Documents are grouped by library and each group is copied in its own transaction. Every
    // element is validated before any connection is used, so one invalid attachment fails the call
    // before anything is written.
    String methodName = "DKContentOperationsICM::copyMany(VWAttachment[],boolean) ";
    DKLobICM srcLob = null;
    DKDDO[] srcDDO = null;
    DKDDO[] destDDO = null;
    DKFolder srcFolder = null;
    DKFolder destFolder = null;
   // define an array object
    String[] destDocId = null;
    String[] srcDSName = null;
    // define an array object
    int [] docTypeArray = null;
    DKDatastoreICM dstDS = null;               // datastore object
    DKDatastoreDefICM dsDef = null;            // datastore definition object
    DKItemTypeDefICM itemTypeDef = null;       // itemtype definition object
    DKSequentialCollection linkColl = null;      // link collection of source ddo
    DKSequentialCollection trgLinkColl = null;   // link collection of target ddo
    int docType = 0;
    String errMsg = "";                         // error message
    String structClassName = "";                // name of the structure
    VWAttachment [] attc = null;                // VWAttachment object
    boolean trans = false;                      // transaction commited or not
    DKSequentialCollection coll = null;         // auxiliary sequential collection
    // Hashtable - key: datastoreName, element: collection of DDO
    Hashtable hashtableDS = null;


    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + "file: " +
                                addToFolder + " " + this);
      }
      // check that the attachment array is not empty
      if (attachment == null ||
          attachment.length == 0)
      {
        // A null or zero-length array is rejected with error 7307.
        String subStr = DKMessageICM.getMessage(7307);
        errMsg = methodName + subStr + " VWAttachments: null ";
        throw new DKException(errMsg,
                              7307);
      }
      // get the number of items
      int size = attachment.length;

      // go over all items
      for (int i = 0;
           i < size;
           i++)
      {
        // parameter check
        validateVWAttachment(attachment[i],
                             methodName,
                             true);    // cannot be null
      }

      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) number of source doucments: " +
                     size + " " + this);
      }

      // define array objects
      destDDO = new DKDDO[size];
      srcDDO = new DKDDO[size];
      destDocId = new String[size];
      srcDSName = new String[size];
      docTypeArray = new int[size];
      attc = new VWAttachment[size];
      // This counter runs across all data store groups, not per group, because it indexes the
      // shared result arrays of length size.
      int currDSDocCnt = 0;     // number of documents copied so far

      // group the VWAttachments in a hashtable with the data store name
      // as key and the collection of source DDOs as value
      hashtableDS = changeVWArrayToDSNameDDOCollectionHashTable(attachment,
                                                                methodName,
                                                                true);

      if (hashtableDS.size() > 0)             // hashtable is not empty
      {
        Enumeration enum1 = hashtableDS.keys();
        while (enum1.hasMoreElements())
        {
          String clDSName = (String)enum1.nextElement();

          // Groups with a null library name are skipped and open no transaction.
          if (clDSName != null)             // check to see that key is not null
          {
            // get connection
            dstDS = getConnection(clDSName,
                                  methodName);
            dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();


            // start the transaction for all source documents to copy
            // which belong to the same data store
            dstDS.startTransaction();
            // Set right after the transaction opens so the catch block rolls back only while a
            // transaction is running; cleared after each commit so a later failure never rolls
            // back committed work.
            trans = true;           // transaction started
            if (logger.isEnabled_debug())
            {
              logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) transaction started " + this);
            }

            // retrieve DKSequentialCollection belonging to the current datastore name
            coll = (DKSequentialCollection)hashtableDS.get(clDSName);

            // go through all documents to copy
            if (coll != null)
            {
              // set the iterator to get the DDOs
              dkIterator iter = coll.createIterator();
              while (iter.more())
              {
                DKDDO currDDO = (DKDDO)iter.next();
                srcDDO[currDSDocCnt] = currDDO;
                // need to know if source item is resource or root part
                // document
                srcDDO[currDSDocCnt].retrieve(128);
                String srcITemType = srcDDO[currDSDocCnt].getPidObject().getObjectType();
                itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(srcITemType);
                if (itemTypeDef == null)
                {
                  DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
                  logMsgInsert.insert(srcITemType);
                  throw new DKUsageError(DKMessageICM.getMessage(3721),
                                         3721,
                                         logMsgInsert);
                }

                // get semantic-type of source document
                int srcSemanticType = ( ( (Integer)(srcDDO[currDSDocCnt].getPropertyByName(
                    "semantic-type"))).intValue());

                // create ddo of same item type of source element
                destDDO[currDSDocCnt] = dstDS.createDDO(srcITemType,
                                                        srcSemanticType);
                // copy attribute values from source ddo to target ddo
                destDDO[currDSDocCnt] = copyDDOAttrValues(dstDS,
                                                          srcDDO[currDSDocCnt],
                                                          destDDO[currDSDocCnt],
                                                          srcITemType);
                // check classification of source item type
                switch (itemTypeDef.getClassification())
                {
                  case 1:       // resource item
                    copyContentForResourceItem( (DKLobICM)srcDDO[currDSDocCnt],
                                               (DKLobICM)destDDO[currDSDocCnt]);
                    break;
                  case 2:       // root document part
                    copyContentsForDocParts(srcDDO[currDSDocCnt],
                                            destDDO[currDSDocCnt]);
                    break;
                }

                // copy folder data from source ddo to target ddo
                destDDO[currDSDocCnt] = copyDKFolder(dstDS,
                                                     srcDDO[currDSDocCnt],
                                                     destDDO[currDSDocCnt]);

                // add the new element to the content server
                destDDO[currDSDocCnt].add();

                // remember pid, data store name and semantic type of the copy
                destDocId[currDSDocCnt] = (destDDO[currDSDocCnt].getPidObject()).pidString();
                // The data store name for the result is taken from the new item's pid, not from
                // the source attachment.
                srcDSName[currDSDocCnt] = (destDDO[currDSDocCnt].getPidObject()).getDatastoreName();
                docTypeArray[currDSDocCnt] = srcSemanticType;

                // retrieve the added document
                destDDO[currDSDocCnt] = dstDS.createDDO(destDocId[currDSDocCnt]);
                destDDO[currDSDocCnt].retrieve(128);

                // copy link collection
                destDDO[currDSDocCnt] = copyLinkCollection(dstDS,
                                                           srcDDO[currDSDocCnt],
                                                           destDDO[currDSDocCnt]);

                if (addToFolder == true)
                {
                  addDDOToSourceDDOFolders(dstDS,
                                           srcDDO[currDSDocCnt],
                                           destDDO[currDSDocCnt]);
                }

                // create a VWAttachment for return value
                attc[currDSDocCnt] = new VWAttachment();
                currDSDocCnt++;
              } // end while
            }   // end if collection

            // commit transaction for the current datastore
            dstDS.commit();
            trans = false;
          }
        } //while
      }

      // Entries are filled in the order the data store groups and their collections were walked,
      // so attc[i] describes the i-th copied document, which need not be the copy of
      // attachment[i]; Hashtable key order is not the caller's order.
      for (int i = 0; i < size; i++)
      {
        attc[i].setLibraryType(4);
        attc[i].setLibraryName(srcDSName[i]);
        attc[i].setId(destDocId[i]);
        // set attachment type (only document or document part)
        if (docTypeArray[i] == 2)
        {
          attc[i].setType(2);
        }
        else
        {
          attc[i].setType(3);
        }
      }

      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + "file: " +
                                addToFolder + " " + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // if a transaction has started, rollback the whole transaction
      try
      {
        // After a failure dstDS is the connection of the group being processed, so only its open
        // transaction is rolled back.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }

      if ((hashtableDS != null) &&
          (hashtableDS.size() > 0))
      {
        Enumeration enum1 = hashtableDS.keys();
        while (enum1.hasMoreElements())
        {
          String clDSName = (String)enum1.nextElement();
          if ( (clDSName != null) && (!clDSName.equals(""))) 
          {
            // Unlike copy and createDocument, this call has no try of its own, so an exception
            // here propagates in place of the original error.
            validateConnection(clDSName,
                               methodName);
          }
        }
      }

       throw new Exception(e.getMessage());
    }
  }
  /** Creating a custom object is not supported.
  *
  * Callers always get an error.
  */
 public VWAttachment createCustomObject(VWAttachment attachment,
                                        String className,
                                        String [] clNames)
                                 throws Exception
   {
     // This method always fails: the DKException with code 482 is logged and rethrown as a plain
     // Exception with the same message.
     try
     {
       String subMsg = DKMessage.getMessage(482);
       String errMsg = subMsg + " Content Manager [DKContentOperationsICM.createCustomObject(VWAttachment,String,String[])]";

       throw new DKException(errMsg,
                             482);

     }
     catch (Exception e)
     {
       logger.error(PDKLogUtil.format_msg_exception(e));
       throw new Exception(e.getMessage());
     }
   }

  /**
   * Create a document in a datastore and add it to the folder identified by
   * the given VWAttachment.
   *
   * @param attachment           the VWAttachment of the parent folder
   * @param clParentDoc          not used
   * @param propArray            specifies an array of document properties. The first
   *                             element of the array (propArray[0]) is the item type
   *                             name. The remaining propArray elements line up with the
   *                             list of properties associated with the item type.
   * @param mimeType             specifies the MIME type of the content.
   * @param _class               not used
   * @param content              specifies the content of the object.
   * @return VWAttachment        the identifier of the new document
   * @throws Exception
   */
  public VWAttachment createDocument(VWAttachment attachment,
                                     String clParentDoc,
                                     String[] propArray,
                                     String mimeType,
                                     String _class,
                                     String content)
    throws Exception
  {
        // The new item is always created with semantic type 1 and returned as attachment type 3,
        // in the library of the parent folder.
        DKDDO srcDDO = null;
        short dataId = 0;
        int propCt;
        DKDatastoreICM dstDS = null;
        DKDatastoreExtICM connExt = null;              // datastore extension interface
        String destDocId = "";
        String errMsg = "";
        String rootPartString = "";                // root document part as string
        boolean trans = false;                     // transaction started
        String methodName = "DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ";
        VWAttachment attc = null;                  // new VWAttachment object for return

    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + this);
      }

      validateVWAttachment(attachment,
                           methodName,
                           true);        // cannot be null


      // propArray is NOT optional
      if (propArray == null)
      {
        // Only null is rejected here; the item type and property names are checked by
        // validateStringArray below.
        String subStr = DKMessageICM.getMessage(7319);
        errMsg = methodName + subStr + " propArray: null " +
            " ";
        throw new DKException(errMsg,
                              7319);
      }


      // get parent document
      String subStrSrc = "";
      String parentDSName = attachment.getLibraryName();
      String parentDocId = attachment.getId();

      // Both the new document and the parent folder use this one connection, so they must be in
      // the same library.
      dstDS = getConnection(parentDSName,
                            methodName);

      connExt = (DKDatastoreExtICM) dstDS.getExtension("DATASTORE_EXTENSION");



      // Read the target: parent folder
      DKDDO pfDDO = dstDS.createDDO(parentDocId);
      pfDDO.retrieve(2112);
      String folderDDOPid = (pfDDO.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) folder ddo: " +
                     folderDDOPid + " retrieved " + this);
      }
      // folder property supplied?
      if (pfDDO.dataId("ATTR", "DKFolder") <= 0)
      {
        // The folder item has no DKFolder attribute yet, so an empty one is added locally;
        // clearing the change flags keeps this setup from being marked as changed data on the
        // folder DDO.
        dataId = pfDDO.addData("ATTR", "DKFolder");
        pfDDO.addDataProperty(dataId, "type", new Short((short) 1072));
        pfDDO.setData(dataId, new DKFolder());
        pfDDO.resetDataChanged();
        pfDDO.resetPropertyChanged();
      }

      // validating propArray - itemType and propertyNames
      validateStringArray(propArray,
                          parentDSName,
                          false);

      // look up the item type of the new document
      subStrSrc = propArray[0];                 // itemType name
      DKItemTypeDefICM itemTypeDef = null;

      DKDDO resItemDoc = null;
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();
      itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(subStrSrc);
      if (itemTypeDef == null)
      {
        DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
        logMsgInsert.insert(subStrSrc);
        throw new DKUsageError(DKMessageICM.getMessage(3721),
                               3721,
                               logMsgInsert);
      }
      int classification = itemTypeDef.getClassification();

      // Classification 0 forbids both a mime type and content; an empty string counts as absent.
      if (classification == 0)    // plain item: neither mime type nor content allowed
      {
         // check to  see that mimeType is not null
        if ( (mimeType != null) && (!mimeType.equals("")))
        {
          String subMsg = DKMessageICM.getMessage(7322);
          errMsg = methodName + subMsg + " mimeType: " +
                    mimeType + " ";
          throw new DKException(errMsg,
                                7322);
        }

        if ( (content != null) && (!content.equals("")))
        {
          String subMsg = DKMessageICM.getMessage(7323);
          errMsg = methodName + subMsg + " content ";
          throw new DKException(errMsg,
                                7323);
        }
      }
      else
      {
        // if content file is specified, MimeType should not be null
        // check to  see that mimeType is not null
        if ( (content != null) && (!content.equals("")) &&
            ( (mimeType == null) || (mimeType.equals(""))))
        {
          // Other classifications need a mime type whenever content is given; a mime type without
          // content is accepted.
          throw new DKUsageError(DKMessageICM.getMessage(7324),
                                 7324);
        }
      }


      resItemDoc = dstDS.createDDO(subStrSrc,
                                   1);

      String attrName = "";
      int idx = 1;                           // first property name starts with 1

      // if first property name is DOCPARTTYPE, rootPartTpye is the following property element
      String rootDocType = "";
      // propArray needs at least two elements here; when element 1 is DOCPARTTYPE, element 2 holds
      // the root part type and must exist. For {type, "DOCPARTTYPE", partType, ...} rootDocType
      // becomes partType. The whole array, this pair included, is still passed to setDDOAttrs.
      if (propArray[idx].equals("DOCPARTTYPE"))
      {
        idx++;
        rootDocType = propArray[idx];
      }

      // set all properties from propArray to the DKDDO
      setDDOAttrs(propArray,
                  resItemDoc,
                  (short) 1);

      // Now add content if it exists
      if (classification == 1)            // resource item
      {
        setContentForResourceItem(resItemDoc,
                                  mimeType,
                                  content);
      }
      else if (classification == 2)       // root document part
      {
        setContentForDocPart(resItemDoc,
                             mimeType,
                             content,
                             rootDocType);
      }

      // start transaction for adding
      dstDS.startTransaction();
      trans = true;               // transaction started
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction started " + this);
      }

      resItemDoc.add();

      // pid of the new document
      destDocId = (resItemDoc.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ddo: " +
                     destDocId + " added to Content Manager " + this);
      }

      // create a new VWAttachment object for return
      attc = new VWAttachment();
      // The attachment is built before the folder add and the commit, but it is returned only
      // after the commit succeeds.
      attc.setLibraryType(4);
      attc.setLibraryName(parentDSName);
      attc.setId(destDocId);
      attc.setType(3);

      // add document to the folder with the extension object
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) add doc to folder " + this);
      }

      // Folder membership is added inside the same transaction, so the new document and its folder
      // link are committed or rolled back together.
      connExt.addToFolder(pfDDO,
                          resItemDoc);
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) doc added to folder " + this);
      }

      // and commit the transaction
      dstDS.commit();
      trans = false;                // transaction commited

      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction commit " + this);
      }

      String folderPid = (pfDDO.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ddo added to folder ddo: " +
                     folderPid + " " + this);
      }
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));

      // rollback and validate connection
      try
      {
        // The rollback runs only when startTransaction succeeded; failures before it, such as
        // validation errors, leave nothing to undo.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }

      if (attachment != null)
      {
        String srcDSName = attachment.getLibraryName();
        try
        {
          if ((srcDSName != null) &&
              (!srcDSName.equals("")))
          {
            validateConnection(srcDSName,
                               methodName);
          }
        }
        catch (Exception ex2)
        {
          logger.error(PDKLogUtil.format_msg_exception(ex2));
          // no exception (connection may not be established)

        }
      }

      throw new Exception(e.getMessage());
    }
  }

    @Override
    public VWAttachment createFolder(VWAttachment parent, String newFolderLib, String[] props)
            throws Exception
    {
        DKDDO dkNewFolderddo = null;
        DKDatastoreICM dkDs = null;
        boolean hasParent = true;
        boolean inTransaction = false;
        String dsName = "";
        String methodName = "DKContentOperationsICM::createFolder(VWAttachment,String,String[]) ";

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::createFolder(VWAttachment,String,String[]) "
                        + this);

            String dkNewFolderDsName = "";

            if (props == null)
            {
                String tmpMsg = DKMessageICM.getMessage(7319);
                String tmpErrText = methodName + tmpMsg + " propArray: null " + " ";
                throw new DKException(tmpErrText, 7319);
            }

            int propsSize = props.length;
            // The props layout is props[0] = "DSNAME", props[1] = datastore name, and the rest
            // describes the folder. For example, length 5 gives props_ of size 3, copied from
            // props[2..4]. Length 2 or less is rejected here, before props[1] is read.
            int propsSizeExscludeDsnameKeyword = propsSize - 2;
            if (propsSizeExscludeDsnameKeyword <= 0)
            {
                String tmpMsg = DKMessageICM.getMessage(7319);
                String tmpErrText = methodName + tmpMsg + " size: " + propsSize + " newSize: "
                        + propsSizeExscludeDsnameKeyword + " ";
                throw new DKException(tmpErrText, 7319);
            }

            String[] props_ = new String[propsSizeExscludeDsnameKeyword];

            // the first two elements are DSNAME and DS Name, so they are not part of props
            if (!props[0].equals("DSNAME"))
            {
                String tmpMsg = DKMessageICM.getMessage(7315);
                String tmpErrText = methodName + tmpMsg + " keyword: " + props[0] + " ";
                throw new DKException(tmpErrText, 7315);
            }

            // dsName is assigned before connecting so that the catch block can check this
            // connection if anything later fails.
            dsName = props[1];
            dkDs = getConnection(dsName, methodName);
            DKDatastoreExtICM dsExt = (DKDatastoreExtICM) dkDs
                    .getExtension("DATASTORE_EXTENSION");

            for (int i = 0; i < propsSizeExscludeDsnameKeyword; i++)
            {
                props_[i] = props[i + 2];
            }

            // Validate the incoming string array
            validateStringArray(props_, dsName, true);

            // create the new folder ddo
            dkNewFolderddo = dkDs.createDDO(props_[0], 2);

            // set the new folder's own attributes
            setDDOAttrs(props_, dkNewFolderddo, (short) 1);

            // The transaction starts only after the DDO is created and its attributes are set.
            // Failures before this point need no rollback, and inTransaction tells the catch block
            // whether one is needed.
            dkDs.startTransaction();
            inTransaction = true;
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction started "
                        + this);
            }

            // add new folder to ICM repository, and get PID of folder
            dkNewFolderddo.add();
            // The PID is read only after add(), and it becomes the id of the returned attachment.
            String dkFolderPid = dkNewFolderddo.getPidObject().pidString();
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) folder ddo: "
                        + dkFolderPid + " created " + this);
            }

            // Add the folder to the parent folder, if there is one
            if (parent != null && parent.getId() != null && !parent.getId().equals(""))
                hasParent = true;
            else
                hasParent = false;

            // A null parent, or one with a null or empty id, creates the folder with no parent
            // link.
            if (hasParent)
            {

                // retrieve parent
                validateVWAttachment(parent, methodName, true);
                // Library names are compared without regard to case. The parent must live in the
                // same datastore as the new folder, because it is retrieved and filed on the same
                // connection inside the transaction.
                dkNewFolderDsName = parent.getLibraryName().toUpperCase();

                String newFolderLibUC = dsName.toUpperCase();

                if ((!newFolderLibUC.equals(dkNewFolderDsName)))
                {
                    String tmpMsg = DKMessageICM.getMessage(7327);
                    String tmpErrText = methodName + tmpMsg + " new folder dsName: "
                            + newFolderLibUC + " parent folder dsName: " + dkNewFolderDsName + " ";
                    throw new DKException(tmpErrText, 7327);
                }

                String parentId = parent.getId();
                DKDDO parentFolderDdo = dkDs.createDDO(parentId);
                parentFolderDdo.retrieve(2112);
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) parent folder ddo: "
                            + parentId + " retrieved " + this);
                }

                // Filing into the parent runs in the same transaction as the folder add, so a
                // failure here rolls back the new folder as well.
                dsExt.addToFolder(parentFolderDdo, dkNewFolderddo);
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) new folder ddo added to parent folder ddo: "
                            + parentId + " retrieved " + this);
                }

            }
            else
            {
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) no parent folder "
                            + " - id: " + (parent == null ? null : parent.getId()) + " " + this);
                }
            }

            // inTransaction is cleared right after commit so that a failure while building the
            // result cannot trigger a rollback of a transaction that has already been committed.
            dkDs.commit();
            inTransaction = false;
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction commit "
                        + this);
            }

            // The returned attachment names the datastore from props[1] and the PID of the new
            // folder.
            VWAttachment result = new VWAttachment();
            result.setLibraryType(4);
            result.setLibraryName(dsName);
            result.setId(dkFolderPid);
            result.setType(2);

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::createFolder(VWAttachment,String,String[]) "
                        + this);
            return result;
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));

            try
            {
                // Rollback runs only when a transaction was started and not yet committed. A
                // rollback failure is swallowed so that the original exception is the one
                // rethrown.
                if (inTransaction && dkDs != null)
                {
                    dkDs.rollback();
                    if (logger.isEnabled_debug())
                    {
                        logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction rollback "
                                + this);
                    }
                }
            }
            catch (Exception ie)
            {
                // rollback failure is ignored
            }

            try
            {
                // dsName is still empty when the failure happened before props[1] was read. In
                // that case no connection is checked.
                if (dsName != null && !dsName.equals(""))
                {
                    validateConnection(dsName, methodName);
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            // Every failure is rethrown as a plain Exception carrying only the message. The
            // original exception type, the DK error code and the cause are not passed on.
            throw new Exception(e.getMessage());
        }

    } // End of createFolder

    /**
     * These three property and path lookups always throw 482 and are caught, logged and rethrown
     * like every other failure in this class.
     */
    @Override
    public Boolean[] getMultiBooleanProperty(VWAttachment attach, String propName) throws Exception
    {
        try
        {
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getMultiBooleanProperty(VWAttachment,String)]";
            throw new DKException(tmpErrText, 482);
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public VWAttachment getObjectProperty(VWAttachment attach, String propName) throws Exception
    {
        try
        {
            // Operation not supported
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getObjectProperty(VWAttachment,String)]";
            throw new DKException(tmpErrText, 482);
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public VWAttachment getObjFromPath(String propName, String path, String dsName) throws Exception
    {
        try
        {
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getObjFromPath(String,String,String)]";
            throw new DKException(tmpErrText, 482);

        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public void delete(VWAttachment attachment) throws Exception
    {
        String methodName = "DKContentOperationsICM::delete(VWAttachment) ";
        String dsName = "";

        try
        {

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::delete(VWAttachment) " + this);

            DKDatastoreICM tempDs = null;
            String id = "";

            // Validation runs before the library name and id are read from the attachment.
            validateVWAttachment(attachment, methodName, true);

            dsName = attachment.getLibraryName();
            id = attachment.getId();

            tempDs = getConnection(dsName, methodName);

            DKDDO dkObjDDO = tempDs.createDDO(id);

            // The item is retrieved before del() is called on it. The delete runs without an
            // explicit transaction.
            dkObjDDO.retrieve();
            dkObjDDO.del();

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::delete(VWAttachment) " + this);
            return;
        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            // The attachment may be null here when validation was what failed.
            if (attachment != null) {
            	String dsName2 = attachment.getLibraryName();
		        try
		        {
		            if (dsName2 != null && !dsName2.equals(""))
		            {
		                validateConnection(dsName2, methodName);
		            }
		        }
		        catch (Exception ie)
		        {
		            logger.error(PDKLogUtil.format_msg_exception(ie));
		        }
            }

            throw new Exception(e.getMessage());
        }

    } // End of delete(VWAttachment)

    @Override
    public void deleteMany(VWAttachment[] objArray) throws Exception
    {
        String methodName = "DKContentOperationsICM::delete(VWAttachment[]) ";
        String dsName = "";
        Hashtable dsNameDDOCollectionHashTable = null;

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::deleteMany(VWAttachment[]) "
                        + this);

            DKDatastoreICM sourceDs = null;
            DKRetrieveOptionsICM retrieveOption = null;

            if (objArray == null)
            {
                String tmpMsg = DKMessageICM.getMessage(7307);
                String tmpErrText = methodName + tmpMsg + " VWAttachments: null ";
                throw new DKException(tmpErrText, 7307);
            }

            // All attachments are validated before any is grouped or retrieved, so one bad entry
            // means nothing is touched.
            for (int k = 0; k < objArray.length; k++)
            {
                validateVWAttachment(objArray[k], methodName, true);
            }

            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::delete(VWAttachment[]) number of source doucments: "
                        + objArray.length + " " + this);
            }

            String tmpDsName = "";

            // Group the DDOs by datastore name
            dsNameDDOCollectionHashTable = changeVWArrayToDSNameDDOCollectionHashTable(objArray,
                    methodName, false);

            // Deletion runs in two passes over the datastore groups. The first pass retrieves
            // every group and requires each item to report last_operation SUCCESS, and the second
            // pass deletes. If any item fails the check, nothing is deleted. The deletes are not
            // in one transaction across datastores, so a failure in the second pass can leave
            // earlier groups already deleted.
            if (dsNameDDOCollectionHashTable.size() > 0)
            {
                
                Enumeration tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    tmpDsName = (String) tempEnum.nextElement();

                    if (tmpDsName != null)
                    {
                        sourceDs = getConnection(tmpDsName, methodName);

                        retrieveOption = DKRetrieveOptionsICM.createInstance(sourceDs);
                        // Only base attributes are retrieved, because the check needs no content.
                        retrieveOption.baseAttributes(true);

                        DKSequentialCollection dkCollection = (DKSequentialCollection) dsNameDDOCollectionHashTable
                                .get(tmpDsName);
                        if (dkCollection != null)
                        {
                            sourceDs.retrieveObjects(dkCollection, retrieveOption.dkNVPair());

                            dkIterator iter = dkCollection.createIterator();
                            DKDDO theddo = null;

                            while (iter.more())
                            {
                                theddo = (DKDDO) iter.next();

                                // A missing last_operation property is treated the same as a
                                // failed retrieve.
                                DKNVPair p = (DKNVPair) theddo.getPropertyByName("last_operation");
                                if (p != null)
                                {
                                    if (!p.getValue().equals("SUCCESS"))
                                    {
                                        String tmpMsg = DKMessageICM.getMessage(7300);
                                        String tmpErrText = methodName + tmpMsg + " pid: "
                                                + theddo.getPidObject().pidString();
                                        throw new DKException(tmpErrText, 7300);
                                    }
                                }
                                else
                                {
                                    String tmpMsg = DKMessageICM.getMessage(7300);
                                    String tmpErrText = methodName + tmpMsg + " pid: "
                                            + theddo.getPidObject().pidString();
                                    throw new DKException(tmpErrText, 7300);
                                }
                            }
                        }
                    }
                } // End of tempEnum.hasMoreElements
                
                // issue a delete after pre-delete verification
                tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    tmpDsName = (String) tempEnum.nextElement();

                    if (tmpDsName != null)
                    {
                        sourceDs = getConnection(tmpDsName, methodName);
                        DKSequentialCollection dkCollection = (DKSequentialCollection) dsNameDDOCollectionHashTable
                                .get(tmpDsName);
                        if (dkCollection != null)
                        {
                            sourceDs.deleteObjects(dkCollection);
                        }
                    }
                } // End of tempEnum.hasMoreElements
            }

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::delete(VWAttachment[]) " + this);
            return;
        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // The map is still null when the failure happened before grouping, and then no
            // connection is checked.
            if (dsNameDDOCollectionHashTable != null && dsNameDDOCollectionHashTable.size() > 0)
            {
                Enumeration tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    dsName = (String) tempEnum.nextElement();
                    if (dsName != null && !dsName.equals(""))
                    {
                        validateConnection(dsName, methodName);
                    }
                }
            }

            throw new Exception(e.getMessage());
        }

    } // End of delete(VWAttachment[])

    @Override
    public void fileMany(VWAttachment obj, VWAttachment[] objArray) throws Exception
    {
        DKDatastoreICM temp_ds = null;
        DKDatastoreExtICM dk_Ext = null;
        String methodName = "DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) ";
        String dsName = "";

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) "
                        + this);

            int fileObjSize = objArray.length;

            // An empty array is rejected with 7326 before any attachment is validated.
            if (fileObjSize <= 0)
            {
                String tmpMsg = DKMessage.getMessage(7326);
                String tmpErrText = tmpMsg + "  Function name: " + methodName;
                throw new DKUsageError(tmpErrText, 7326);
            }

            for (int k = 0; k < fileObjSize; k++)
            {
                validateVWAttachment(objArray[k], methodName, true);
            }

            validateVWAttachment(obj, methodName, true);

            // The connection is chosen from the library of objArray[0]. The folder and every entry
            // are looked up on that connection.
            dsName = objArray[0].getLibraryName();

            temp_ds = getConnection(dsName, methodName);
            dk_Ext = (DKDatastoreExtICM) temp_ds.getExtension("DATASTORE_EXTENSION");
            DKDDO folderDdo = null;

            // obj is the parent folder
            folderDdo = temp_ds.createDDO(obj.getId());

            folderDdo.retrieve(2048);

            // The target must have semantic type 2, otherwise 5047 is thrown before anything is
            // filed.
            int parentSis = getSemanticTypeOfDDO(folderDdo);
            if (parentSis != 2)
            {
                throw new DKUsageError(
                        DKMessageICM.getMessage(5047),
                        5047);
            }

            // Entries are filed one at a time with no transaction. A failure partway leaves the
            // earlier entries filed.
            for (int k = 0; k < fileObjSize; k++)
            {
                dk_Ext.addToFolder(folderDdo, temp_ds.createDDO(objArray[k].getId()));
            }

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) "
                        + this);

            return;

        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            try
            {
                if (dsName != null && !dsName.equals(""))
                {
                    validateConnection(dsName, methodName);
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            throw new Exception(e.getMessage());
        }

    } // End of fileMany

    @Override
    public String[] getContent(VWAttachment obj) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::getContent(VWAttachment) " + this);

        // Result layout: [0] is always "", [1] is the MIME type and [2] is the content. Both are
        // "" when there is no content. For a classification other than 0, 1 or 2, [1] and [2] stay
        // null.
        String[] rtnStrArr = new String[3];

        String id = "";
        DKDatastoreDefICM datastoreDef = null;
        String methodName = "DKContentOperationsICM::getContent(VWAttachment) ";

        try
        {
            rtnStrArr[0] = new String("");

            validateVWAttachment(obj, methodName, true);

            String dsName = obj.getLibraryName();
            id = obj.getId();

            DKDatastoreICM tempDs = getConnection(dsName, methodName);
            datastoreDef = (DKDatastoreDefICM) tempDs.datastoreDef();
            DKDDO tempDKObjDDO = tempDs.createDDO(id);
            tempDKObjDDO.retrieve();

            // The item type is looked up by the object type name from the PID. An unknown name
            // fails with 3721, with the name inserted into the message.
            String ts = tempDKObjDDO.getPidObject().getObjectType();
            DKItemTypeDefICM itemType = (DKItemTypeDefICM) datastoreDef.retrieveEntity(ts);

            if (itemType == null)
            {
                DKLogMessageInserts insert = new DKLogMessageInserts();
                insert.insert(ts);

                throw new DKUsageError(DKMessageICM
                        .getMessage(3721),
                        3721, insert);
            }

            int sType = itemType.getClassification();

            switch (sType)
            {
                case 0:
                    // plain item, no content
                    rtnStrArr[1] = new String("");
                    rtnStrArr[2] = new String("");

                    break;

                case 1:
                    // the item itself is a LOB
                    DKLobICM tmpLobObj = (DKLobICM) tempDKObjDDO;
                    tmpLobObj.retrieve(512);
                    byte[] buffer = tmpLobObj.getContent();
                    if (buffer == null || buffer.length == 0)
                    {
                        rtnStrArr[1] = new String("");
                        rtnStrArr[2] = new String("");
                    }
                    else
                    {
                        rtnStrArr[1] = new String(tmpLobObj.getMimeType());
                        // new String(byte[]) decodes with the platform default charset, so binary
                        // content does not survive as text.
                        rtnStrArr[2] = new String(buffer);
                    }

                    break;

                case 2:
                    // document with parts

                    short dataId = tempDKObjDDO.dataId("ATTR", "DKParts");
                    // A dataId of 0 or less means the DDO has no DKParts attribute.
                    if (dataId <= 0)
                    {
                        if (logger.isEnabled_error())
                        {
                            logger.error("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
                        }
                        throw new Exception("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
                    }
                    DKParts partsObj = (DKParts) tempDKObjDDO.getData(dataId);

                    // only the first part is returned
                    if (partsObj.cardinality() <= 0)
                    {
                        rtnStrArr[1] = new String("");
                        rtnStrArr[2] = new String("");
                        break;
                    }
                    dkIterator iter = partsObj.createIterator();
                    if (iter.more())
                    {
                        DKLobICM lobPart = (DKLobICM) iter.next();
                        lobPart.retrieve(512);
                        byte[] buffer2 = lobPart.getContent();
                        if (buffer2 == null || buffer2.length == 0)
                        {
                            rtnStrArr[1] = new String("");
                            rtnStrArr[2] = new String("");
                        }
                        else
                        {
                            rtnStrArr[1] = new String(lobPart.getMimeType());
                            rtnStrArr[2] = new String(buffer2);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception ce)
        {
            logger.error(PDKLogUtil.format_msg_exception(ce));
            try
            {
                // obj may be null here when validation was what failed.
                if (obj != null) {
	                String dsName2 = obj.getLibraryName();
                    if (dsName2 != null && !dsName2.equals(""))
	                {
	                    validateConnection(dsName2, methodName);
	                }
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            throw new Exception(ce.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::getContent(VWAttachment) " + this);
        return rtnStrArr;

    }

	///////////////////////////////////////////////////////////////////////////////////////////
	/// getMultiXXXXProperty
	///////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * @see IContentOperations#getMultiDateProperty(VWAttachment,
	 * String)
	 */
	public java.util.Date[] getMultiDateProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		// methodName prefixes the trace lines and every error message built in this method.
		final String methodName =
			"DKContentOperationsICM::getMultiDateProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			DKDate moreData = null;
			DKTimestamp moreDataIdTime = null;
			// Values are collected in the order the child iterator returns them, and the result
			// array keeps that order.
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			java.util.Date df_jdate = null; // java util date - convert dkdate
			// to this type
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			// Element 0 is the child component type name. Element 1 is the attribute name looked
			// up on each child.
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// The attachment is validated before its library name and id are used to connect and
			// to build the parent.
			validateVWAttachment(parentComponentAttachment, methodName, true);
			// connect to CM
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();
			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();
			// This lookup runs on the parent after retrieve(). A zero id means the child type is
			// not among its data items, and the call fails.
			parentCompId = parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			// The id can be nonzero while the data item holds no collection. That case fails with
			// the same message code as a missing child type.
			if (parentDDOChildColl == null)
			{ // no such component in parent's
				// type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();

				// Each child is retrieved before its attribute is looked up by name. parentCompId
				// is reused from here on to hold the child's attribute id.
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				// Every child must carry the attribute. The first child without it aborts the
				// whole call with a DKException, and no partial array is returned.
				if (parentCompId > 0)
				{

					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 9 and 7 are accepted. Their values are cast to
					// DKTimestamp and DKDate, and any other code throws.
					if (proptype == 9)
					{
						moreDataIdTime = (DKTimestamp) childDDO.getData(parentCompId);
						// A null timestamp is returned as the fixed value -2000000000000L
						// milliseconds. An empty result also returns that value, so a caller
						// cannot tell a null entry from no children by value alone.
						df_jdate =
							moreDataIdTime == null ? new java.util.Date(-2000000000000L) : new java.util.Date(moreDataIdTime.getTime());
						valV.addElement(df_jdate);
					}
					else if (proptype == 7)
					{
						moreData = (DKDate) childDDO.getData(parentCompId);
						df_jdate =
							moreData == null ? new java.util.Date(-2000000000000L) : new java.util.Date(moreData.getTime());
						valV.addElement(df_jdate);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}

			}
			java.util.Date[] valA = null;
			// The result is never an empty array. With no child components it holds one element,
			// the fixed date -2000000000000L ms.
			if (valV.size() <= 0)
			{
				valA = new java.util.Date[1];
				valA[0] = new java.util.Date(-2000000000000L);
			}
			else
			{
				valA = new java.util.Date[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (java.util.Date) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			// Any failure is logged, the connection for the attachment's library is checked, and a
			// plain Exception with only the message is thrown. The DKException type, its code and
			// the original stack trace do not reach the caller.
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				// A failure while checking the connection is only logged, so the original error is
				// the one rethrown.
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiDoubleProperty(VWAttachment,
	 * String)
	 */
	public java.lang.Double[] getMultiDoubleProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiDoubleProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			java.math.BigDecimal dfDate = null; // decimal value
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;
			Double d_double = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);

			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in
				// this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component
				// in parent's type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 10 and 6 are accepted. Their values are cast to
					// Double and BigDecimal, and any other code throws.
					if (proptype == 10)
					{
						d_double = (Double) childDDO.getData(parentCompId);

						// A null stored value is returned as 0 and cannot be told apart from a
						// stored zero.
						if (d_double == null)
						{
							d_double = new Double(0);
						}
						valV.addElement(d_double);
					}
					else if (proptype == 6)
					{
						dfDate = (java.math.BigDecimal) childDDO.getData(parentCompId);
						if (dfDate == null)
						{
							d_double = new Double(0);
						}
						else
						{
							double myd = dfDate.doubleValue();
							// BigDecimal.doubleValue gives an infinity when the magnitude is
							// beyond double range, e.g. 1E+400 becomes Infinity, and such values
							// are rejected. Smaller values can still lose precision, e.g. 0.1
							// becomes the nearest double.
							if (myd == Double.NEGATIVE_INFINITY ||
								myd == Double.POSITIVE_INFINITY)
							{
								String expMessage = DKMessageICM
								.getMessage(7328);
								String errMessage = methodName + expMessage +
									" attrName: " + attrName + " propertyType: " + proptype +
									" ";
								throw new DKException(
									errMessage,
									7328);
							}
							else
							{
								d_double = new Double(myd);
							}
						}
						valV.addElement(d_double);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			Double[] valA = null;

			// With no child components the result is a one-element array holding 0, never an empty
			// array.
			if (valV.size() <= 0)
			{
				valA = new Double[1];
				valA[0] = new Double(0);
			}
			else
			{
				valA = new Double[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (Double) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);

			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiIntegerProperty(VWAttachment,
	 * String)
	 */
	public java.lang.Integer[] getMultiIntegerProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiIntegerProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			Short moreDataIdShort = null;
			java.lang.Integer dfString = null; // integer value
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this
				// root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component in
				// parent's type
				// definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type codes 4 and 3 are accepted. Their values are cast to
					// Integer and Short, and any other code throws.
					if (proptype == 4)
					{
						dfString = (java.lang.Integer) childDDO.getData(parentCompId);
						if (dfString == null)
						{
							dfString = new Integer(0);
						}
						valV.addElement(dfString);
					}
					else if (proptype == 3)
					{
						moreDataIdShort = (Short) childDDO.getData(parentCompId);
						int myi;

						if (moreDataIdShort == null)
						{
							myi = 0;
						}
						else
						{
							// Widening from Short is lossless, e.g. -5 stays -5.
							myi = moreDataIdShort.intValue();
						}
						dfString = new Integer(myi);
						valV.addElement(dfString);
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			Integer[] valA = null;
			// With no child components the result is a one-element array holding 0, never an empty
			// array.
			if (valV.size() <= 0)
			{
				valA = new Integer[1];
				valA[0] = new Integer(0);
			}
			else
			{
				valA = new Integer[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (Integer) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiObjectProperty(VWAttachment,
	 * String)
	 */
	public VWAttachment[] getMultiObjectProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		try
		{
			// This operation always fails. The DKException is caught below, logged, and rethrown
			// as a plain Exception with the same message.
			String expMessage = DKMessage.getMessage(482);
			String errMessage =
				expMessage
					+ " Content Manager "
					+ "[DKContentOperationsICM.getMultiObjectProperty(VWAttachment,String)]";
			throw new DKException(errMessage, 482);
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#getMultiStringProperty(VWAttachment,
	 * String)
	 */
	public java.lang.String[] getMultiStringProperty(
		VWAttachment parentComponentAttachment,
		String childAttrNameString) throws Exception
	{
		final String methodName =
			"DKContentOperationsICM::getMultiStringProperty(VWAttachment,String) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			// local variable
			String childCompTypeName = "";
			String attrName = "";

			// miscellaneous
			DKDatastoreICM dstore = null;
			DKDDO parentDDO = null;
			short parentCompId = 0; // Component Id of the parent ddo
			int proptype = 0; // Property type of ddo
			java.util.Vector valV = new java.util.Vector();
			DKChildCollection parentDDOChildColl = null; // parent ddo child
			// collection
			int parentDDOType = 0;
			int itemchecksize = 0;
			String parentLibName = null;
			String parentItemid = null;
			DKDatastoreICM pLibDS = null;
			dkIterator dit = null;
			DKDDO childDDO = null;

			if (logger.isEnabled_debug())
			{
				logger.debug(methodName + " attrName: " + childAttrNameString + " " + this);
			}
			String[] childParentStrs = validateAttrNameForMultiFunctions(childAttrNameString,
					methodName);
			// read parent type name and child attribute name
			childCompTypeName = childParentStrs[0];
			attrName = childParentStrs[1];

			// connect to CM
			validateVWAttachment(parentComponentAttachment, methodName, true);
			parentLibName = parentComponentAttachment.getLibraryName();
			parentItemid = parentComponentAttachment.getId();

			// connect to the library server where object is stored
			dstore = getConnection(parentLibName, methodName);

			// create ddo object
			parentDDO = dstore.createDDO(parentItemid);
			// full retrieve
			parentDDO.retrieve();

			parentCompId = parentDDO.dataId("CHILD", childCompTypeName);
			if (parentCompId == 0)
			{ // component not found in this root object
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage +
					" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(errMessage, 7317);
			}
			// create a child collection object
			parentDDOChildColl = (DKChildCollection) parentDDO.getData(parentCompId);
			if (parentDDOChildColl == null)
			{ // no such component in parent's type definition
				String expMessage = DKMessageICM.getMessage(7317);
				String errMessage = methodName + expMessage + " childCompTypeName: " +
					childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(errMessage, 7317);
			}

			// create new dit object
			dit = parentDDOChildColl.createIterator();

			while (dit.more())
			{
				childDDO = (DKDDO) dit.next();
				childDDO.retrieve();

				parentCompId = childDDO.dataId(attrName);
				if (parentCompId > 0)
				{
					proptype =
						((Short) childDDO.getDataPropertyByName(parentCompId, "type")).shortValue();
					// Only property type code 1 is accepted, and its value is cast to String.
					if (proptype == 1)
					{
						String d = (String) childDDO.getData(parentCompId);
						if (d == null)
						{
							d = new String("");
						}
						// Values are trimmed, so leading and trailing blanks never reach the
						// caller. A null value becomes "".
						valV.addElement(d.trim());
					}
					else
					{
						String expMessage = DKMessageICM.getMessage(7303);
						String errMessage = methodName + expMessage + " attrName: " + attrName +
							" propertyType: " + proptype + " ";
						throw new DKException(errMessage, 7303);
					}
				}
				else
				{
					String expMessage = DKMessageICM.getMessage(7302);
					String errMessage = methodName + expMessage + " attrName: " + attrName + " ";
					throw new DKException(errMessage, 7302);
				}
			}
			java.lang.String[] valA = null;

			// With no child components the result is a one-element array holding "", never an
			// empty array.
			if (valV.size() <= 0)
			{
				valA = new String[1];
				valA[0] = new String("");
			}
			else
			{
				valA = new String[valV.size()];
				for (int i = 0; i < valV.size(); i++)
				{
					valA[i] = (String) valV.elementAt(i);
				};
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return valA;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			if (parentComponentAttachment != null)
			{
				String pDskID = parentComponentAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/*
	 * @see IContentOperations#move(VWAttachment, VWAttachment)
	 */
	public void move(VWAttachment targetFolderAttachment, VWAttachment sourceItemAttachment)
		throws Exception
	{
		DKDatastoreICM ds = null;
		DKDatastoreExtICM dsExt = null;
		DKDDO sourceItem = null;
		DKSequentialCollection folCollect = null;
		DKDDO folder = null;
		DKDDO folderAlsItem = null;

		final String methodName = "DKContentOperationsICM::move(VWAttachment,VWAttachment) ";
		try
		{
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + methodName + this);

			String sourceDatastore = "";
			String sourcePidStr = "";
			String targetPidStr = "";
			String targetLibName = "";
			String sourceParts = null;

			int source_folderCount = 0;
			int sType = -1;

			validateVWAttachment(targetFolderAttachment, methodName, true);
			validateVWAttachment(sourceItemAttachment, methodName, true);

			sourceDatastore = sourceItemAttachment.getLibraryName();
			sourcePidStr = sourceItemAttachment.getId();
			targetPidStr = targetFolderAttachment.getId();

			// Source and target must be in the same library, compared ignoring case. Otherwise a
			// DKUsageError is thrown before any connection is opened.
			if (!sourceDatastore.equalsIgnoreCase(targetFolderAttachment.getLibraryName()))
			{
				String embedmsg = DKMessageICM.getMessage(7287);
				String expMessage = embedmsg + " Folder pid = " + targetPidStr + " doc pid: " +
					sourcePidStr;
				throw new DKUsageError(expMessage, 7287);
			}

			// connect to source datastore
			ds = getConnection(sourceDatastore, methodName);

			// create the source object
			dsExt = (DKDatastoreExtICM) ds.getExtension("DATASTORE_EXTENSION");
			sourceItem = ds.createDDO(sourcePidStr);
			sourceItem.retrieve();

			// gets the source object current folder list
			folCollect = dsExt.getFoldersContainingDDO(sourceItem);
			source_folderCount = folCollect.cardinality();

			if (logger.isEnabled_debug())
			{
				logger.debug("  " + methodName + "process " + source_folderCount +
					" folders containing this source item " + sourcePidStr + " " + this);
			}

			// if the source item exists in folders, remove it from these
			// folders
			if (source_folderCount > 0)
			{
				// The item is removed from every folder that holds it before it is added to the
				// target. An item already in the target folder is therefore removed and then added
				// again.
				dkIterator myIt = folCollect.createIterator();
				while (myIt.more())
				{
					folder = (DKDDO) myIt.next();
					folder.retrieve(2048);
					sType = getSemanticTypeOfDDO(folder);
					// Every containing folder must have semantic type 2. The first folder that
					// does not ends the move, and removals already made from earlier folders stay
					// in effect.
					if (sType != 2)
					{
						String embedmsg = DKMessageICM.getMessage(5047);
						throw new DKUsageError(embedmsg, 5047);
					}

					sourceParts = "ATTR";
					// Folder members are read from the "ATTR" data item named "DKFolder". A
					// non-positive id means the folder has no such item, and the move fails.
					int nsFoldId = folder.dataId(sourceParts, "DKFolder");
					if (nsFoldId <= 0)
					{
						String embedmsg = DKMessageICM.getMessage(5047);
						embedmsg += "  This is for the folder object with pidString = " +
							folder.getPidObject().pidString();
						throw new DKUsageError(embedmsg, 5047);
					}

					// folderAlsItem collection
					DKFolder folColl = (DKFolder) folder.getData((short) nsFoldId);
					dkIterator itItem = folColl.createIterator();
					while (itItem.more())
					{
						folderAlsItem = (DKDDO) itItem.next();
						String items_pid = folderAlsItem.getPidObject().pidString();
						// Entries are matched on the exact pid string. Only the first matching
						// entry in a folder is removed, then the scan moves to the next folder.
						if (!items_pid.equals(sourcePidStr))
						{
							continue;
						}
						else
						{
							if (logger.isEnabled_debug())
							{
								logger.debug(" " + methodName + "Found object: " +
									folderAlsItem.getPidObject().pidString());
							}
							dsExt.removeFromFolder(folder, folderAlsItem);
							break;
						}
					}
					folderAlsItem = null;
					folder = null;
				}
			}

			// now add it to target folder
			folder = ds.createDDO(targetPidStr);
			// The target is checked only after the item has left its old folders. A target that
			// fails the check leaves the item in none of its former folders.
			folder.retrieve(2048);
			sType = getSemanticTypeOfDDO(folder);
			if (sType != 2)
			{
				String embedmsg = DKMessageICM.getMessage(5047);
				throw new DKUsageError(embedmsg, 5047);
			}
			// now add the object to the folder
			dsExt.addToFolder(folder, sourceItem);
			if (logger.isEnabled_debug())
			{
				logger.debug("  " + methodName + "source item added to folder " + this);
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + methodName + this);
			return;
		}
		catch (Exception e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			// The connection is checked under the source item's library, which equals the target's
			// once the library check has passed.
			if (sourceItemAttachment != null)
			{
				String pDskID = sourceItemAttachment.getLibraryName();
				try
				{
					if (pDskID != null && !pDskID.equals(""))
					{
						// disconnect the cm if it is a bad connection
						validateConnection(pDskID, methodName);
					}
				}
				catch (Exception ee)
				{
					logger.error(PDKLogUtil.format_msg_exception(ee));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Moves multiple object(s) from the same source location to a single
	 * target folder. Each source item is removed from the folders that
	 * currently contain it and then added to the target folder. An exception
	 * is thrown if a problem is encountered in moving the item(s). This method
	 * is synchronous.
	 * 
	 * @param target
	 *            Destination folder for the moved item(s)(VWAttachment).
	 * @param sources
	 *            The array of objects to be moved(VWAttachment[]).
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * @see VWAttachment
	 */
	public void moveMany(VWAttachment target, VWAttachment[] sources)
			throws Exception {

		DKDatastoreICM dk = null;
		DKDatastoreExtICM dkext = null;
		DKResults results = null;
		DKSequentialCollection ddocToBeAddedAsSequentialCollection = null;
		DKDDO[] ddoToBeAddedAsArray = null;
		DKDDO folderDdo = null;
		DKDDO ddo = null;
		String sourcePidStr = "";
		String sourceDsName = "";
		String myTargetId = "";
		String myTargetDsName = "";
		String myQuery = "";
		String key = "";
		String method = "DKContentOperationsICM::moveMany(VWAttachment,VWAttachment[]) ";
		int numSources = 0;
		int index = 0;
		int numDocs = 0;
		int numFolders = 0;
		DKSequentialCollection collFolders = null;
		dkIterator iterFolders = null;
		dkIterator iterDocs = null;
		DKFolder folder = null;
		int semanticType = 0;
		String targetPid = "";
		DKDatastoreICM folderDS = null;
		int folderSemanticType = 0;
		Hashtable sourceDsNameHashTable = null;
		short dataId = 0;
		dkIterator iterFolderDoc = null;
		DKDDO folderDoc = null;
		String sourcePidFromFolder = "";

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			String targetVerifiedForIsolationLevel = "";
			String targetStoreName = "";
			String myId = "";
			String schemaName = "";
			String compTypeClass = "";
			String attrName = "";
			String attrValue = "";
			String attrType = "";
			String attrMod = "";
			DKDatastoreICM foldersContainingDS = null;
			Object tmpData = null;
			int dataType = 0;
			long numFolderDocs = 0;
			int numFoldersContainingDoc = 0;
			DKDDO folderContainingDDO = null;
			Integer queryMaxRes = null;
			String queryMaxResStr = "";

			// check input params
			if (sources == null || sources.length == 0) {
				String msg = DKMessageICM.getMessage(7307);
				msg = method + msg + " VWAttachments: null ";
				throw new DKException(msg, 7307);
			}

			validateVWAttachment(target, method, true);

			numSources = sources.length;

			for (int i = 0; i < numSources; i++)
				validateVWAttachment(sources[i], method, true);

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method
						+ "number of source doucments: " + numSources + " "
						+ this);
			}

			// unpack target
			ddoToBeAddedAsArray = new DKDDO[numSources];
			myTargetDsName = target.getLibraryName();
			myTargetId = target.getId();

			// are all documents in a single datastore
			sourceDsNameHashTable = changeVWArrayToDSNameDDOCollectionHashTable(
					sources, method, false);

			// if not, an error is thrown
			numDocs = sourceDsNameHashTable.size();

			// All sources must live in one datastore. The hash table has one key per distinct
			// library name, so sources in libraries A, A and B give two keys and fail with 7287
			// before any item is touched.
			if (numDocs != 1) {

				String msg = DKMessageICM
						.getMessage(7287);
				msg = msg + " Folder pid = " + myTargetId;
				msg = msg + " num doc dsNames: " + numDocs;

				throw new DKUsageError(msg, 7287);
			}

			if (sourceDsNameHashTable.size() > 0) {

				// After the check above, this loop body runs exactly once, for the single library
				// name shared by all sources.
				for (Enumeration e1 = sourceDsNameHashTable.keys(); e1
						.hasMoreElements();) {

					sourceDsName = (String) e1.nextElement();

					if (sourceDsName != null) {

						// if target connector is different from
						// source
						if (!sourceDsName.equalsIgnoreCase(myTargetDsName)) {

							String msg = DKMessageICM
									.getMessage(7287);
							msg = msg + " Folder pid = " + myTargetId;
							msg = msg + " doc dsName: " + sourceDsName;

							throw new DKUsageError(msg,
									7287);
						}

						// get connection to source
						dk = getConnection(sourceDsName, method);
						dkext = (DKDatastoreExtICM) dk
								.getExtension("DATASTORE_EXTENSION");

						// now create folder ddo and check the folder
						folderDdo = dk.createDDO(myTargetId);
						// The target is checked before any item is moved. It must have semantic
						// type 2 and carry a DKFolder attribute, otherwise 5047 is thrown.
						folderDdo
								.retrieve(2048);

						folderSemanticType = getSemanticTypeOfDDO(folderDdo);
						if (folderSemanticType != 2) {

							String msg = DKMessageICM
									.getMessage(5047);
							throw new DKUsageError(msg,
									5047);
						}

						dataId = folderDdo.dataId("ATTR", "DKFolder");
						if (dataId <= 0) {
							String msg = DKMessageICM
									.getMessage(5047);
							msg += "  "
									+ "This is the input folder object with pidString = "
									+ myTargetId + "";
							throw new DKUsageError(msg,
									5047);
						}

						folder = (DKFolder) folderDdo.getData(dataId);

						if (logger.isEnabled_debug()) {
							logger
									.debug("  "
											+ method
											+ "process ddo collection for dsName: "
											+ sourceDsName + " " + this);
						}

						sourcePidStr = "";

						ddocToBeAddedAsSequentialCollection = (DKSequentialCollection) sourceDsNameHashTable
								.get(sourceDsName);

						// numDocs is reused here as the write position in ddoToBeAddedAsArray,
						// which was sized to numSources. It must start again at 0.
						numDocs = 0;

						if (ddocToBeAddedAsSequentialCollection != null) {
							for (iterDocs = ddocToBeAddedAsSequentialCollection
									.createIterator(); iterDocs.more();) {
								ddo = (DKDDO) iterDocs.next();
								ddoToBeAddedAsArray[numDocs] = ddo;
								sourcePidStr = ddoToBeAddedAsArray[numDocs]
										.getPidObject().pidString();

								// retrieve from the source connector
								ddo.retrieve();

								// check if the document is already contained in
								// a folder
								collFolders = dkext.getFoldersContainingDDO(ddo);
								numFolders = collFolders.cardinality();

								logger
										.debug("  "
												+ method
												+ "process "
												+ numFolders
												+ " folders containing this source item : "
												+ sourcePidStr + " "
												+ this);

								if (numFolders > 0) {

									// The item is removed from every folder that holds it before
									// it is added at the end. If the target already contains the
									// item, it is taken out and put back rather than added a
									// second time.
									for (iterFolders = collFolders
											.createIterator(); iterFolders
											.more();) {

										folderContainingDDO = ((DKDDO) iterFolders
												.next());

										folderContainingDDO
												.retrieve(2048);

										folderSemanticType = getSemanticTypeOfDDO(folderContainingDDO);
										// A containing folder that fails these checks aborts the
										// whole call. Items handled earlier in the loop stay
										// moved; nothing here undoes them.
										if (folderSemanticType != 2) {
											String msg = DKMessageICM
													.getMessage(5047);
											throw new DKUsageError(msg,
													5047);
										}

										dataId = folderContainingDDO.dataId(
												"ATTR", "DKFolder");

										if (dataId <= 0) {
											String msg = DKMessageICM
													.getMessage(5047);
											msg += "  "
													+ "This is for the folder object with pidString = "
													+ folderContainingDDO
															.getPidObject()
															.pidString();
											throw new DKUsageError(msg,
													5047);
										}

										folder = (DKFolder) folderContainingDDO
												.getData(dataId);

										iterFolderDoc = folder.createIterator(); folderDocLoop:

										while (iterFolderDoc.more()

										) {

											folderDoc = (DKDDO) iterFolderDoc
													.next();

											sourcePidFromFolder = folderDoc
													.getPidObject()

													.pidString();

											// Folder entries are matched to the source by exact,
											// case-sensitive equality of the pid strings.
											if (sourcePidFromFolder
													.equals(sourcePidStr))

											{
												if (logger
														.isEnabled_debug()) {
													logger
															.debug(method+"Found object: "+sourcePidFromFolder);

												}

												dkext.removeFromFolder(
														folderContainingDDO,
														folderDoc);

												// The labeled break stops after the first matching
												// entry. At most one entry per containing folder is
												// removed.
												break folderDocLoop;
											}

										} // folder ddo
									}
								}

								// The add always happens after all removals for this item are
								// done.
								dkext.addToFolder(folderDdo, ddoToBeAddedAsArray[numDocs]);

								numDocs++;
							}
						}

						if (logger.isEnabled_debug()) {
							logger.debug("  " + method
									+ "source items added to folder " + this);
						}

						sourceDsNameHashTable = null;
						ddoToBeAddedAsArray = null;
					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (target != null) {
					targetDsName = target.getLibraryName();
					// The connection to the target library is validated after a failure. Errors
					// from that check are only logged, so the original failure is what propagates.
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			// Only the message survives the rethrow. The DKException or DKUsageError type and its
			// code are not passed to the caller.
			throw new Exception(e.getMessage());
		}			
	} 


	/**
	 * Runs the query held in the id of the source attachment and returns all
	 * the matching objects, up to the configured maximum number of query
	 * results (50 if none is configured).
	 * 
	 * @param source
	 *            The attachment holding the query and library name(VWAttachment).
	 * @param fileName
	 *            Not used (String).
	 * @param partIds
	 *            Not used (int[]).
	 * @param filePropertyValuesToMatch
	 *            Not used (String[]).
	 * @return VWAttachment[] The matching objects.
	 * 
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * 
	 * @see VWAttachment
	 */
	public VWAttachment[] searchForMany(VWAttachment source, String fileName,
			int[] partIds, String[] filePropertyValuesToMatch) throws Exception {

		DKDatastoreICM dk = null;
		DKResults resColl = null;
		DKDDO ddo = null;
		dkIterator it = null;
		String query = "";
		String sourceId = "";
		DKNVPair options[] = null;
		int opt_cnt = 2;
		int noe = 0;
		String sourceDsName = "";
		String pid = "";
		int pLenth = 0;
		VWAttachment[] ret = new VWAttachment[0];
		String method = "DKContentOperationsICM::searchForMany(VWAttachment,String,int[],String[]) ";
		String queryMaxResStr = "";
		Integer queryMaxRes = null;

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			// check input
			validateVWAttachment(source, method, false);

			sourceId = source.getId();

			sourceDsName = source.getLibraryName();

			dk = getConnection(sourceDsName, method);

			queryMaxRes = getMaxQueryResults(sourceDsName, method);

			// If no maximum is configured for the library, the query is capped at 50 results.
			if (queryMaxRes != null)
				queryMaxResStr = queryMaxRes.toString();
			else
				queryMaxResStr = "50";

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +
						"query: " + sourceId +
						" dsName: " + sourceDsName +

						" queryMaxRes: " + queryMaxResStr +

						" " + this);
			}

			// The option list is closed by an "End" entry with a null value. The size opt_cnt + 1
			// leaves room for it, so adding an option means raising opt_cnt.
			options = new DKNVPair[opt_cnt + 1];
			options[0] = new DKNVPair("MAX_RESULTS", queryMaxResStr);
			options[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));
			options[2] = new DKNVPair("End", null);

			// The attachment id is used as the query text itself, not as an item id.
			resColl = (DKResults) dk.evaluate(sourceId, (short) 7, options);

			options = null;

			// When evaluate returns no collection, ret stays the empty array set at its
			// declaration.
			if (resColl != null) {

				int resCollCard = resColl.cardinality();

				if (logger.isEnabled_debug()) {
					logger
							.debug("  "
									+ method
									+ "query: " + sourceId +

									" executed" +

									" - number of ddos returned: "
									+ resCollCard + " " + this);
				}

				// The array is sized to the result count, but noe only advances for non-null ddos.
				// Five results with one null give four filled entries and a null left at index 4.
				for (it = resColl.createIterator(), noe = 0, ret = new VWAttachment[resCollCard]; it
						.more();) {

					ddo = (DKDDO) it.next();

					if (ddo != null) {

						pid = ((DKPidICM) ddo.getPidObject()).pidString();

						ret[noe] = new VWAttachment();
						ret[noe].setLibraryType(4);

						ret[noe].setLibraryName(sourceDsName);

						ret[noe].setId(pid);

						ret[noe].setType(3);

						++noe;
					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (source != null) {
					targetDsName = source.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			// Only the message survives the rethrow, as in moveMany.
			throw new Exception(e.getMessage());
		}	
		
		if (ret == null)
			ret = new VWAttachment[0];

		return ret;
	} 

	/**
	 * Runs the query held in the id of the source attachment with a maximum
	 * of one result and returns the matching object.
	 * 
	 * @param source
	 *            The attachment holding the query and library name(VWAttachment).
	 * @param fileName
	 *            Not used (String).
	 * @param partIds
	 *            Not used (int[]).
	 * @param filePropertyValuesToMatch
	 *            Not used (String[]).
	 * @return VWAttachment The matching object, or an empty attachment if
	 *         nothing matched.
	 * 
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * 
	 * @see VWAttachment
	 */
	public VWAttachment searchForOne(VWAttachment source, String fileName,
			int[] partIds, String[] filePropertyValuesToMatch) throws Exception {

		DKDatastoreICM dk = null;
		DKResults resColl = null;
		DKDDO ddo = null;
		dkIterator it = null;
		String query = "";
		String sourceId = "";
		DKNVPair options[] = null;
		int opt_cnt = 2;
		int noe = 0;
		String sourceDsName = "";
		String pid = "";
		int pLenth = 0;
		VWAttachment ret = null;
		String method = "DKContentOperationsICM::searchForOne(VWAttachment,String,int[],String[]) ";

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			// check input
			validateVWAttachment(source, method, false);

			sourceId = source.getId();
			sourceDsName = source.getLibraryName();

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +
						"query: " + sourceId +
						" dsName: " + sourceDsName +
						" " + this);
			}

			dk = getConnection(sourceDsName, method);

			// Single-object searches always cap the query at one result.
			String queryMaxResStr = "1";

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +

						"query: " + sourceId +
						" dsName: " + sourceDsName +

						" queryMaxRes: " + queryMaxResStr +

						" " + this);
			}

			// maxes for single opbject searches should always be 1

			options = new DKNVPair[opt_cnt + 1];
			options[0] = new DKNVPair("MAX_RESULTS", queryMaxResStr);
			options[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));
			options[2] = new DKNVPair("End", null);

			resColl = (DKResults) dk.evaluate(sourceId, (short) 7, options);

			options = null;

			if (resColl != null) {

				int resCollCard = resColl.cardinality();

				if (logger.isEnabled_debug()) {
					logger
							.debug("  "
									+ method
									+ "query: " + sourceId +
									" executed" +

									" - number of ddos returned: "
									+ resCollCard + " " + this);
				}

				// If more than one ddo came back, the last non-null one would win. The cap of 1
				// keeps it to at most one.
				for (it = resColl.createIterator(); it.more();) {

					ddo = (DKDDO) it.next();

					if (ddo != null) {

						pid = ((DKPidICM) ddo.getPidObject()).pidString();

						ret = new VWAttachment();
						ret.setLibraryType(4);

						ret.setLibraryName(sourceDsName);

						ret.setId(pid);

						ret.setType(3);

					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (source != null) {
					targetDsName = source.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			throw new Exception(e.getMessage());
		}			
		// Callers receive an empty attachment rather than null when nothing matched.
		if (ret == null)
			ret = new VWAttachment();

		return ret;
	} 


	/**
	 * Boolean values are not supported.
	 * 
	 * @param attachment
	 *            the attachment(VWAttachment).
	 * @param property
	 *            Name String.
	 * @param value
	 *            an array of boolean value.
	 */
	public void setMultiBooleanProperty(VWAttachment attachment,
			String property, Boolean[] value) throws Exception {

		String method = "DKContentOperationsICM.setMultiBooleanProperty(VWAttachment,String,boolean[])";

		try {

			// set exception
			String msg = DKMessage.getMessage(482);
			msg += " Content Manager [" + method + "]";
			// This always throws 482. The catch below rethrows it as a plain Exception carrying
			// only the message.
			throw new DKException(msg, 482);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			throw new Exception(e.getMessage());
		}

	} 

	/**
	 * Sets multiple date values, one per child component of the item.
	 * 
	 * @param attachment
	 *            the item to update(VWAttachment)
	 * @param property
	 *            the child component type and attribute name(String)
	 * @param value
	 *            the array of Date object(Date[])
	 */
	public void setMultiDateProperty(VWAttachment attachment, String property,
			Date[] value) throws Exception {

		DKDatastoreExtICM dkext = null;
		DKDDO ddo = null;
		DKChildCollection childcoll = null;
		dkIterator it = null;
		DKDatastoreICM dk = null;
		boolean doCheckin = false;

		String checkoutStatus = "";
		String sourceId = "";
		String sourceDsName = "";
		Date myDate[] = new Date[0];
		DKDate mydkDate = null;
		DKDDO dkChildDDO = null;
		String attrName = "";
		String childComponentTypeName = "";
		String chAttrName = "";
		int numChild = 0;
		int index = 0;
		short dataId = 0;
		String method = "DKContentOperationsICM::setMultiDateProperty(VWAttachment,String,Date[]) ";
		String schemaName = "";
		short chDataId = 0;
		short propertyType = 0;
		DKTimestamp myTimeStamp = null;
		String parentObjType = "";
		int numNewChild = 0;

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			if (logger.isEnabled_debug()) {

				logger.debug(method

						+ " attrName: " + property

						+ " " + this);
			}

			// names[0] is used as the child component type and names[1] as the attribute within
			// each child.
			String[] names = validateAttrNameForMultiFunctions(property,
					method);

			childComponentTypeName = names[0];
			chAttrName = names[1];

			// check inputs
			validateVWAttachment(attachment, method, true);

			sourceDsName = attachment.getLibraryName();

			sourceId = attachment.getId();

			// retrieve connection
			dk = getConnection(sourceDsName, method);

			dkext = (DKDatastoreExtICM) dk.getExtension(
					"DATASTORE_EXTENSION");

			ddo = dk.createDDO(sourceId);
			ddo.retrieve();

			// get the data id for the child component
			dataId = ddo.dataId("CHILD", childComponentTypeName);

			// A dataId of 0 means the parent item type has no child component of that name.
			if (dataId == 0) {
				String msg = DKMessageICM.getMessage(7317);
				msg = method + msg + " childCompTypeName: "
						+ childComponentTypeName + " ";
				throw new DKException(msg, 7317);
			}

			// get child collection
			childcoll = (DKChildCollection) ddo.getData(dataId);

			if (childcoll == null) {
				String msg = DKMessageICM.getMessage(7317);
				msg = method + msg + " childCompTypeName: "
						+ childComponentTypeName + ", no child collection in "
						+ "parent item type. ";
				throw new DKException(msg, 7317);
			}

			// throw an error if the array size is way too wrong
			if (childcoll.cardinality() > 0
					&& childcoll.cardinality() != value.length) {
				String msg = DKMessageICM.getMessage(7320);

				msg = method + msg
						+ " persistent number of child components: "
						+ childcoll.cardinality() + ", ";

				msg += "user specified number of attribute values: "
						+ value.length + " ";

				throw new DKException(msg, 7320);
			}

			// mark the insert intent
			index = 0;

			// insert all the date attributes into child components with the
			// same name

			for (it = childcoll.createIterator(); it.more();) {

				// Values are assigned in iteration order: the i-th child receives value[i].
				dkChildDDO = (DKDDO) it.next();

				dkChildDDO.retrieve();

				chDataId = dkChildDDO.dataId(chAttrName);

				if (chDataId <= 0) {
					String msg = DKMessageICM
							.getMessage(7302);
					msg = method + msg + " attrName: " + chAttrName + " ";
					throw new DKException(msg, 7302);
				}

				propertyType = ((Short) dkChildDDO.getDataPropertyByName(
						chDataId, "type")).shortValue();

				// Type 7 takes a DKDate and type 9 a DKTimestamp, both built from the Date's
				// milliseconds. A null entry clears the attribute. Any other type throws 7303,
				// possibly after earlier children were already changed in memory; update is never
				// reached in that case.
				if (propertyType == 7) {

					if (value[index] != null) {
						mydkDate = new DKDate(value[index].
								getTime());
						dkChildDDO.setData(chDataId, mydkDate);
					} else {
						// set null
						dkChildDDO.setNull(chDataId);
					}

				} else if (propertyType == 9) {

					if (value[index] != null) {
						myTimeStamp = new DKTimestamp(value[index].
								getTime());
						dkChildDDO.setData(chDataId, myTimeStamp);
					} else {
						// set null
						dkChildDDO.setNull(chDataId);
					}

				} else {

					String msg = DKMessageICM
							.getMessage(7303);
					msg = method + msg + " attrName: " + chAttrName
							+ " propertyType: " + propertyType + " ";
					throw new DKException(msg,
							7303);
				}

				index++;
			}

			// This branch runs only when the item had no children. It creates value.length new
			// children under the same type rules, so an empty value array adds none.
			if (childcoll.cardinality() <= 0) {

				// in this case we are guaranteed that there was no write
				// intent...

				parentObjType = ddo.getPidObject().getObjectType();

				// index is back to 0 again
				for (index = 0; index < value.length; index++) {

					// create a new child component
					dkChildDDO = dk.createChildDDO(parentObjType,
							childComponentTypeName);

					chDataId = dkChildDDO.dataId(chAttrName);

					if (chDataId <= 0) {

						String msg = DKMessageICM
								.getMessage(7302);
						msg = method + msg + " attrName: " + chAttrName + " ";
						throw new DKException(msg,
								7302);
					}

					propertyType = ((Short) dkChildDDO.getDataPropertyByName(
							chDataId, "type")).shortValue();

					if (propertyType == 7) {

						if (value[index] != null) {
							mydkDate = new DKDate(value[index].getTime());
							dkChildDDO.setData(chDataId, mydkDate);
						} else {
							// set null
							dkChildDDO.setNull(chDataId);
						}

					} else if (propertyType == 9) {

						if (value[index] != null) {
							myTimeStamp = new DKTimestamp(value[index].
									getTime());
							dkChildDDO.setData(chDataId, myTimeStamp);
						} else {
							// set null
							dkChildDDO.setNull(chDataId);
						}

					} else {

						String msg = DKMessageICM
								.getMessage(7303);
						msg = method + msg + " attrName: " + chAttrName
								+ " propertyType: " + propertyType + " ";
						throw new DKException(msg,
								7303);
					}

					childcoll.addElement(dkChildDDO);
				}
			}

			// checkout if checked in
			if (!dkext.isCheckedOut(ddo)) {
				dkext.checkOut(ddo);
				doCheckin = true;
			}

			ddo.update(8192);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			// checkin if checked out here
			try {
				// Only a checkout made by this call is undone. Check-in errors are swallowed so
				// the original failure is what propagates.
				if (doCheckin && dk != null && ddo != null) {
					dk.checkIn(ddo);
				}
			} catch (Exception e1) {
			}

			String targetDsName = "";

			try {

				if (attachment != null) {
					targetDsName = attachment.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			throw new Exception(e.getMessage());
		}

	}

	/**
	 * Sets one attribute on every child component of the given type under the attached item, one
	 * array element per child. attrName must split into a child component type name and a child
	 * attribute name. Only child attributes with type code 10 or 6 are accepted, and anything else
	 * throws 7303. A null element clears that child's value instead of setting it.
	 */
	@Override
	public void setMultiDoubleProperty(VWAttachment vwattachment, String attrName, Double[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiDoubleProperty(VWAttachment,String,Double[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			// A result of 0 means the parent item has no child collection slot for
			// childCompTypeName.
			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			// If the item already has children, the array must have exactly one value per child.
			// For example, 3 stored children and 2 values throw 7320 before anything is changed.
			// With no stored children, any length is accepted, including zero.
			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				// Values are assigned by position in iterator order. attrValue[0] goes to the
				// first child the iterator returns, and so on. The size check above keeps count
				// within the array.
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				if (dataId_child <= 0) {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);}

				// The cast assumes the "type" property is a Short. Any other type fails here and
				// surfaces through the catch block as a plain Exception.
				propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

				if (propType == 10) {
					if (attrValue[count] != null) {
						childDdo.setData(dataId_child, attrValue[count]);
					} else {
						childDdo.setNull(dataId_child);
					}
				} else if (propType == 6) {
					if (attrValue[count] != null) {
						// BigDecimal.valueOf goes through Double.toString, so 0.1 is stored as 0.1
						// rather than as the full binary expansion of the double.
						childDdo.setData(dataId_child, BigDecimal.valueOf(attrValue[count].doubleValue()));
					} else {
						childDdo.setNull(dataId_child);
					}
				} else {
					message = DKMessageICM.getMessage(7303);
					message =
							methodName + message +
							" attrName: " + attrName_child + " propertyType: " + propType + " ";
					throw new DKException(message, 7303);
				}

				count++;
			} // end of for loop

			// New children are created only when none existed before. An empty array on an empty
			// collection adds nothing, but the item is still checked out and updated below.
			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child <= 0) {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 10) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 6) {

						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, BigDecimal.valueOf(attrValue[count].doubleValue()));
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				// isCheckedOut is true only when this call did the check-out. An item that was
				// already checked out is therefore never checked in by the catch block.
				isCheckedOut = true;
			}

			// Checkout happens only after every child has been prepared. A failure while setting
			// values leaves the item untouched in the datastore, because update is never reached.
			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				// A check-in failure is swallowed so that the original exception is the one
				// rethrown. dsConn and dkParentDdo are null if the failure happened before they
				// were assigned.
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}

			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						// Any error from validateConnection is only logged, so it cannot replace
						// the original exception.
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}

			// Callers receive only the message text. The DKException error code, the exception
			// type and the cause are not carried over.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same flow and rules as setMultiDoubleProperty, for child attributes with type code 4 or 3.
	 * Type 3 values must fit in a short, or 7328 is thrown.
	 */
	@Override
	public void setMultiIntegerProperty(VWAttachment vwattachment, String attrName, Integer[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiIntegerProperty(VWAttachment,String,Integer[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				if (dataId_child <= 0) {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);
				} else {
					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 4) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 3) {
						if (attrValue[count] != null) {
							Integer tempInteger = attrValue[count];
							// shortValue keeps only the low 16 bits. For example, 70000 becomes
							// 4464 (70000 - 65536), which no longer matches intValue, so the check
							// below rejects it. Values from -32768 to 32767 pass unchanged.
							short tmp_short = tempInteger.shortValue(); // convert to a short integer for the setData call
							// verify that the conversion is OK
							if (tempInteger.intValue() != (Short.valueOf(tmp_short)).intValue()) {
								message = DKMessageICM.getMessage(7328);
								message =
										methodName + message + " attrName: " + attrName_child + " propertyType: " + propType + " ";
								throw new DKException(message, 7328);
							}

							childDdo.setData(dataId_child, tmp_short);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}
				}

				count++;
			} // end of for loop

			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child <= 0) {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 4) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 3) {
						if (attrValue[count] != null) {
							Integer tempInteger = attrValue[count];
							// Same 16-bit range check as for existing children. For example, 40000
							// becomes -25536 and is rejected with 7328.
							short tmp_short = tempInteger.shortValue(); // convert to a short integer for the setData call
							// verify that the conversion is OK
							if (tempInteger.intValue() != (Short.valueOf(tmp_short)).intValue()) {
								message = DKMessageICM.getMessage(7328);
								message =
										methodName + message + " attrName: " + attrName_child + " propertyType: " + propType + " ";
								throw new DKException(message, 7328);
							}

							childDdo.setData(dataId_child, tmp_short);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				isCheckedOut = true;
			}

			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}
			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same flow and rules as setMultiDoubleProperty, but only child attributes with type code 1
	 * are accepted. A null element sets the attribute to null.
	 */
	@Override
	public void setMultiStringProperty(VWAttachment vwattachment, String attrName, String[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiStringProperty(VWAttachment,String,String[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				// The positive-id test is written the other way round from the other two methods.
				// It has the same outcome: an unknown child attribute name throws 7302.
				if (dataId_child > 0) {
					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 1) {

						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}

						// These types are currently not supported
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}
				} else {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);
				}

				count++;
			} // end of for loop

			// As in the other setters, children are added only to an empty collection. Their count
			// equals attrValue.length.
			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child > 0) {
						propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

						if (propType == 1) {

							if (attrValue[count] != null) {
								childDdo.setData(dataId_child, attrValue[count]);
							} else {
								childDdo.setNull(dataId_child);
							}

						} else {
							message = DKMessageICM.getMessage(7303);
							message =
									methodName + message +
									" attrName: " + attrName_child + " propertyType: " + propType + " ";
							throw new DKException(message, 7303);
						}
					} else {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				isCheckedOut = true;
			}

			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}

			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}

			throw new Exception(e.getMessage());
		}
	}


	/**
	 * This method always throws DKException 482. The catch block logs it and rethrows it as a
	 * plain Exception carrying only the message.
	 */
	@Override
	public void setObjectProperty(VWAttachment vwattachment, String attrName, VWAttachment attrValue) throws Exception {
		// not supported by the Content Manager implementation
		try {

			String excepMsg = DKMessage.getMessage(482) + 
					" Content Manager [DKContentOperationsICM.setObjectProperty(VWAttachment,String,VWAttachment)]";
			throw new DKException(excepMsg, 482);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new Exception(e.getMessage()); 
		} 
	}

	/**
	 * Returns a new attachment that points at the latest version of the given item, in the same
	 * library. The input attachment is not modified.
	 */
	public VWAttachment getLatestAttachmentVersion(VWAttachment attachment) throws Exception {
		DKDatastoreICM dsConn = null;
		String methodName = "DKContentOperationsICM::getLatestAttachmentVersion(VWAttachment) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}

			String defaultLibraryNameIRIO = "";
			String pidStringIRIO = "";
			String pidStringDDO = "";

			this.validateVWAttachment(attachment, methodName, true);
			defaultLibraryNameIRIO = attachment.getLibraryName();
			pidStringIRIO = attachment.getId();
			
			if (logger.isEnabled_debug()) {
				logger.debug("  " + methodName + "Input pid string: " + pidStringIRIO + " " + this);
			}

			dsConn = this.getConnection(defaultLibraryNameIRIO, methodName);

			DKDDO dkDdo = dsConn.createDDO(pidStringIRIO);
			DKRetrieveOptionsICM dkOptions = DKRetrieveOptionsICM.createInstance(dsConn);
			// Only base attributes of the latest version are requested. That is enough to read its
			// pid and the item-type property.
			dkOptions.functionVersionLatest(true);

			// retrieve the base attributes of the latest version
			dkOptions.baseAttributes(true);
			dkDdo.retrieve(dkOptions.dkNVPair());

			// This pid string can differ from the input id when a newer version exists. It becomes
			// the id of the returned attachment.
			pidStringDDO = ((DKPidICM)dkDdo.getPidObject()).pidString();
			if (logger.isEnabled_debug()) {
				logger.debug("  " + methodName + "latest version of pid string: " + pidStringDDO + " " + this);
			}

			// check the item type of the original document so we know what kind of object to set the result pid
			// default value is document
			boolean isDocumentAttachment = true;
			// If the item-type property is missing, isDocumentAttachment stays true, so the
			// attachment gets type 3. Only item-type 2 produces attachment type 2.
			short itemTypeDataId = dkDdo.propertyId("item-type");
			if (itemTypeDataId > 0) {
				short itemType = ((Short)dkDdo.getProperty(itemTypeDataId)).shortValue();
				if (itemType == 2) {
					isDocumentAttachment = false;
				}
			}

			//based on whether it is a document or folder to initialize the attachment 
			filenet.vw.api.VWAttachment attachmentTmp = new VWAttachment();
			// The library name is copied from the input. Only the id and the type are taken from
			// the retrieved item.
			attachmentTmp.setLibraryType(4);
			attachmentTmp.setLibraryName(defaultLibraryNameIRIO);
			attachmentTmp.setId(pidStringDDO);
			if (!isDocumentAttachment) {
				attachmentTmp.setType(2);
			} else {
				attachmentTmp.setType(3);
			}

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}

			return attachmentTmp;

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// As in the setters, a failing connection check is logged and the original message is
			// rethrown as a plain Exception.
			if (attachment != null) {
				String localLibraryNameLocal = attachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

/**
* Returns count of parts identified by part type for the specified VWAttachment object.
*/
public int getContentCount ( VWAttachment attachment, String partType ) throws Exception
{
	DKDatastoreICM datastore;
	DKDDO		 ddo;
	DKLobICM	 lob;
	dkIterator	 iter;

	String		 objectType = "";
	Object		 o;
	int			 partTypeCount = 0;
	DKPidICM 		 pidObj;
	DKParts 		 parts;
	short	attrId;

	if ( logger.isEnabled_trace_entry_exit() )
	logger.trace_entry_exit( "+ DKContentOperationsICM::getContentCount(VWAttachment,String) " + this );

	String methodName = "DKContentOperationsICM::getContentCount(VWAttachment,String) ";

	try
	{
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true );

		if ( partType == null )
		{
			// The part type is not valid.
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 )  +
								   " PartType: null ", 7330);
		}
		if ( logger.isEnabled_debug() )
		logger.debug( "  DKContentOperationsICM::getContentCount(VWAttachment,String) PartType: " + partType + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );
		datastore = getConnection( libraryName, methodName );
		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification = 1;

		// Create a ddo to determine the classification of the document.
		ddo = datastore.createDDO( documentId );
		ddo.retrieve ( );

		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );

		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();
		// Rules by classification. Nondoc needs an empty partType and counts 0. SimpleDoc needs an
		// empty partType and counts 1 without reading any parts. CompoundDoc needs a non-empty
		// partType that is one of the kind-4 entity names. Any other value returns 0 without
		// error.
		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +	" PartType: " + partType, 7330 );
			}
			partTypeCount = 0;		// non-content part
			break;
		case 1: //simpleDoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);	}
			partTypeCount = 1;		// simpleDoc has one content part
			break;
		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

		// look for partType among the datastore's entity names of kind 4
		String[] entityNames = datastoreDefICM.listEntityNames( 4 );
		boolean partItemTmiFound=false;
		// Stops at the first exact, case-sensitive match of partType.
		for (int i=0; i<entityNames.length && !partItemTmiFound; i++ )
		{
			if(entityNames[i].equals(partType))
				partItemTmiFound=true;
		}

		if (!partItemTmiFound)
		{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);

		}

		attrId = ddo.dataId( "ATTR", "DKParts" );
		if (attrId <= 0)
		{
			if ( logger.isEnabled_error() )
				logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
			throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
		}
		// Reached only after ddo.retrieve(); without that retrieve the DKParts attribute id is not
		// found, as the message above states.
		parts = (DKParts) ddo.getData( attrId );


		if (parts.cardinality() <= 0)
			partTypeCount = 0;		// non-content part
		else
		{
			iter = parts.createIterator();
			// Counts only parts whose part item type equals partType. Parts A, B, A with partType
			// A give 2.
			while( iter.more() ) {
			o = iter.next();
			lob = (DKLobICM)o;
			// get the part item type of that part
			pidObj = (DKPidICM)lob.getPidObject();
			objectType = pidObj.getObjectType();

			if( partType.equals(objectType) )
				partTypeCount++ ;
			} // end while
		}

		break;
	default:
		break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				// The connection check is skipped when the library name is null or empty.
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		// Rethrown as a plain Exception carrying only the message, so callers never see the
		// DKException type or its 7330/7331 code. The connection check above runs first, and its
		// own failure is logged and swallowed so this original message is what propagates.
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_debug() )
		logger.debug( "  DKContentOperationsICM::getContentCount(VWAttachment,String) PartType: " + partType +
				" count: " + partTypeCount + " " + this );

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getContentCount(VWAttachment,String) "
				+ this );

	return partTypeCount;

}

/**
 * Returns {"", mime type, content} for the part at a 1-based index among parts of partType. Index
 * 0 is accepted only when there is no content to return, and then both fields are "". For an
 * unknown classification, elements 1 and 2 stay null.
 */
public String[] getContentWithIndex( VWAttachment attachment, String partType, int index ) throws Exception
{
	DKDatastoreICM datastore;
	DKDDO		 ddo;
	DKLobICM	 lob;
	dkIterator	 iter;

	String		 objectType = "";
	Object		 o;
	int			 LobCount = 0;
	byte[] 		 data;
	DKPidICM 		 pidObj;
	DKParts 		 parts;
	short	attrId;
	String[] 	 result = new String[3];
	boolean 	indexFound=false;;
	boolean 	partTypeFound=false;

	if ( logger.isEnabled_trace_entry_exit() )
		logger.trace_entry_exit( "+ DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) " + this );

	String methodName = "DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) ";

	try
	{
		// Element 0 is always "" on every successful return.
		result[0]= new String("");
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true);

		if ( partType == null )
		{
			// The part type is not valid
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +
					" PartType: null ", 7330);
		}

		if ( index < 0 )
		{
			// The index cannot be negative
			throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +
					" Index: " + index , 7331 );

		}

		if ( logger.isEnabled_debug() )
			logger.debug( "  DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) PartType: " + partType + " Index: " + index + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );
		datastore = getConnection ( libraryName, methodName );

		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification=1;

		// create an ddo to determine the classification of the document
		ddo = datastore.createDDO( documentId );
		ddo.retrieve( );
		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );
		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();

		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			if (index != 0){
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}

			result[1] = new String("");
			result[2] = new String("");

			break;
		case 1: //simpleDoc

			if (!partType.equals("")) {
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330 );
				}

			// A simple document has exactly one content part, so only index 1 is accepted.
			if (index != 1)
			{
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}

			else
			{
				// The simple document's DDO is itself read as the content object. If it is not a
				// DKLobICM, the ClassCastException reaches the catch and is rethrown as a plain
				// Exception.
				lob = (DKLobICM) ddo;
				//get the data
				lob.retrieve (512);
				data= lob.getContent();

				if (data == null || data.length ==0)
				{
					result[1] = new String("");
					result[2] = new String("");
				}
				else
				{
					// Mime type and content are filled only when content is non-empty. Null or
					// zero-length data yields "" for both.
					result[1] = new String (lob.getMimeType ());
					// Decoded with the platform default charset, since no charset is given.
					result[2] = new String (data);
				}
			}
			break;

		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			// look for partType among the datastore's entity names of kind 4
			String[] entityNames = datastoreDefICM.listEntityNames( 4 );
			boolean partItemTmiFound=false;
			for (int i=0; i<entityNames.length && !partItemTmiFound; i++ )
			{
				if(entityNames[i].equals(partType))
					partItemTmiFound=true;
			}

			if (!partItemTmiFound)
			{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}



			attrId = ddo.dataId( "ATTR", "DKParts" );

			if (attrId <= 0) {
				if ( logger.isEnabled_error() )
					logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
				throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}

			parts = (DKParts) ddo.getData( attrId );

			if (parts.cardinality() <= 0)
			{
				if (index != 0){
					// Index is not valid
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +	" Index: " + index, 7331);
				}
				result[1] = new String("");
				result[2] = new String("");
			}

			else
			{

					// This compares against the count of all parts, not just parts of partType.
					// With parts A, B, A, index 3 for A passes here, and the 7331 error is thrown
					// after the loop instead.
					if(index > parts.cardinality())
				{
					// Index is greater than the number of parts
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
				}

				iter = parts.createIterator();

				while( iter.more() )
					{
						o = iter.next();
						lob = (DKLobICM)o;
						// get the part item type of that part

						pidObj = (DKPidICM)lob.getPidObject();
						objectType = pidObj.getObjectType();

						if( partType.equals(objectType) )		{
							partTypeFound=true;
							LobCount++ ;
							// LobCount is 1-based, so index 2 with parts A, B, A picks the third
							// part.
							if (LobCount==index) {
								indexFound=true;
								// fetch the one
								lob.retrieve(512);
								data=lob.getContent();

								if (data == null || data.length==0)
								{
									result[1] = new String("");
									result[2] = new String("");
								}
								else
								{
									result[1] =	new String (lob.getMimeType ());
									result[2] = new String (data);
								}
								// Leaves only the while loop; the switch case continues with the
								// checks below.
								break;
								}	//end fi
							} //end fi
					} // end while
				// If a matching part exists but the index was not reached, the call fails. If no
				// part of partType exists, only index 0 succeeds, and it returns empty strings.
				if (partTypeFound)
				{
					if (indexFound==false)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
					}
				}
				else
				{
					if (index !=0)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index, 7331 );
					}
					else
					{
						result[1] = new String("");
						result[2] = new String("");
					}
				}
			} // end else
			break;
		default:
			break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) "
				+ this );

	return result;

}


/**
 * Returns the first content URL of the part at a 1-based index among parts of partType. "" means
 * no part or no URL. Index and part-type rules match getContentWithIndex. An unknown
 * classification returns "".
 */
public String getURLFromAttachmentWithIndex(VWAttachment attachment, String partType, int index)
throws Exception
{

	DKDatastoreICM datastore;
	DKDDO       ddo;
	DKLobICM    lobObj;

	DKPidICM pid;

	String msg;
	String methodName = "DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) ";
	if (logger.isEnabled_trace_entry_exit())
	{
		msg = "+ " + methodName + this;
		logger.trace_entry_exit ( msg );
	}

	String urlString = "";

	boolean boolPartTypeFound=false;

	try
	{
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true);

		if ( partType == null )
		{
			// The part type is not valid
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +
					" PartType: null ", 7330);
		}

		if ( index < 0 )
		{
			// The index cannot be negative
			throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +
					" Index: " + index , 7331 );

		}

		if ( logger.isEnabled_debug() )
			logger.debug( "  DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) PartType: " + partType + " Index: " + index + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );

		datastore = getConnection ( libraryName, methodName );

		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification=1;

		// create an ddo to determine the classification of the document

		ddo = datastore.createDDO( documentId );


		ddo.retrieve( );

		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );

		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();

		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			if (index != 0){
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}
			urlString = new String("");

			break;
		case 1: //simpleDoc

			if (!partType.equals("")) {
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330 );
				}

			if (index != 1)
			{
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}
			else
			{

				lobObj = (DKLobICM) ddo;

				String[] aUrl = lobObj.getContentURLs (256,-1,-1,2);

				// A null or empty URL array becomes "". Only element 0 is used when several URLs
				// come back.
				if(aUrl == null || aUrl.length <= 0)
				{
					urlString = new String ("");
				}
				else
				{
					urlString = aUrl[0];

				}
			}
			break;

		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}
			// look for partType among the datastore's entity names of kind 4
			String[] entityNameList = datastoreDefICM.listEntityNames( 4 );
			boolean partItemTmiFound=false;
			for (int i=0; i<entityNameList.length && !partItemTmiFound;i++ )
			{
				if(entityNameList[i].equals(partType)) partItemTmiFound=true;
			}

			if (!partItemTmiFound)
			{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			// COMPOUNDDOC
			short	attrId = ddo.dataId( "ATTR", "DKParts" );

			if (attrId <= 0) {
				if ( logger.isEnabled_error() )
					logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
				throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}

			DKParts	parts = (DKParts) ddo.getData( attrId );

			if (parts.cardinality() <= 0)
			{
				if (index != 0){
					// Index is not valid
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +	" Index: " + index, 7331);
				}
				urlString = new String("");
			}
			else {

				// Bounded by the total number of parts across all types. A per-type index beyond
				// the matches passes this check and fails after the loop.
				if(index > parts.cardinality())
				{
					// Index is greater than the number of parts
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
				}

				dkIterator iter = parts.createIterator();

				int LobCount=0;
				boolean indexFound=false;
				while( iter.more() )
				{
					Object o = iter.next();
					lobObj = (DKLobICM)o;

					pid = (DKPidICM)lobObj.getPidObject();
					String objectType = pid.getObjectType();

					if( partType.equals(objectType) )
					{
						boolPartTypeFound=true;
						LobCount++ ;
						if (LobCount==index) {
							indexFound=true;
							String[] aUrl = lobObj.getContentURLs (256,-1,-1,2);

							if(aUrl == null || aUrl.length <= 0)
							{
								urlString = new String ("");
							}
							else
							{
								urlString = aUrl[0];
							}
							// Exits only the while loop. The found flag then lets the post-loop
							// checks pass.
							break;
						}
					}
				}

				if (boolPartTypeFound)
				{
					if (indexFound==false)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
					}
				}
				else
				{
					// No part of partType exists, so only index 0 is valid, and it yields "".
					if (index != 0)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index, 7331 );
					}
					urlString = new String("");
				}
			}
			break;
		default:
			break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) "
				+ this );

	return urlString;

}

	/**
	 * Gets the Date values of an attribute from the child items selected by
	 * the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Date[] the list of Date values; a single default date if no
	 *         child item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Date[] getMultiChildDateProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Date[] dateArray = null;
		Date dateValue = null;
		String resultStr = "";
		// Prefix for every trace, debug, error and exception message, and passed to the helpers so
		// their messages name this method.
		String methodName = "DKContentOperationsICM::getMultiChildDateProperty(VWAttachment,String,String[],String[],String[]) ";

		// The whole body sits in the try so every failure, including validation, goes through the
		// logging and connection check below.
		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector dateValues = new Vector();

			// The null checks only guard this logging; the arrays are passed on unchanged to
			// traverseAndValidate.
			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			// Read only after validateVWAttachment has accepted the attachment.
			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			// A null collection is handled like an empty one and yields the single default element
			// below.
			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					// Each child is retrieved before dataId and getData are used on it.
					childObj.retrieve();

					// Uses the name returned by getAttributeName, not attrName as given; the same
					// derived name appears in the error messages.
					dataId = childObj.dataId(attrNameTmp);
					// A non-positive id means the child lacks the attribute; one such child aborts
					// the whole call with 7302 and no partial result is returned.
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 7: date, 9: timestamp
						if (propType == 7) {
							DKDate dKDate_value = (DKDate) childObj
									.getData(dataId);
							if (dKDate_value == null) {
								// A null value still adds one element, so the result has one entry
								// per child in iterator order. The same fixed value is used when
								// no child is found, so callers see the same date for both cases.
								dateValue = new Date(-2000000000000L);
							} else {
								dateValue = new Date(dKDate_value.getTime());
							}
							dateValues.addElement(dateValue);
						} else if (propType == 9) {
							DKTimestamp dKTimestamp_value = (DKTimestamp) childObj
									.getData(dataId);
							if (dKTimestamp_value == null) {
								dateValue = new Date(-2000000000000L);
							} else {
								dateValue = new Date(dKTimestamp_value
										.getTime());
							}
							dateValues.addElement(dateValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);
					}
				}
			}

			// The result always has at least one element; an empty read returns the fixed
			// placeholder date instead of a zero-length array.
			if (dateValues.size() <= 0) {
				dateArray = new Date[1];
				dateArray[0] = new Date(-2000000000000L);
			} else {
				dateArray = new Date[dateValues.size()];
				for (int i = 0; i < dateValues.size(); i++) {
					dateArray[i] = (Date) dateValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return dateArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; any failure inside is logged and
					// swallowed so the original exception is the one that propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Callers receive a plain Exception carrying only the message text; the DKException
			// error code and the original stack trace are not passed on.
			throw new Exception(exception.getMessage());
		}

	}


	/**
	 * Gets the Double values of an attribute from the child items selected by
	 * the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Double[] the list of Double values; a single 0.0 if no child
	 *         item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Double[] getMultiChildDoubleProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Double[] doubleArray = null;
		Double dblValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildDoubleProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector dblValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String dsid = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(dsid);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attrNameTmp);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 10: double, 6: decimal
						if (propType == 10) {
							Double dbl_value = (Double) childObj
									.getData(dataId);
							if (dbl_value == null) {
								// A null value becomes 0.0, the same value returned when no child
								// is found.
								dblValue = new Double((double) 0l);
							} else {
								dblValue = dbl_value;
							}
							dblValues.addElement(dblValue);
						} else if (propType == 6) {
							// The decimal is narrowed to a double, so digits beyond double
							// precision are rounded.
							BigDecimal bd_value = (BigDecimal) childObj
									.getData(dataId);
							if (bd_value == null) {
								dblValue = new Double((double) 0l);
							} else {
								double dbl = bd_value.doubleValue();
								// BigDecimal.doubleValue returns an infinity when the magnitude
								// exceeds the double range, for example 1E400 gives
								// POSITIVE_INFINITY; that case fails the whole call with 7328
								// rather than returning an infinite value.
								if (dbl == Double.NEGATIVE_INFINITY
										|| dbl == Double.POSITIVE_INFINITY) {
									descrp = DKMessageICM
											.getMessage(7328);
									resultStr = methodName + descrp
											+ " attrName: " + attrNameTmp
											+ " propertyType: " + propType + " ";
									throw new DKException(resultStr,
											7328);
								}
								dblValue = new Double(dbl);
							}
							dblValues.addElement(dblValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);
					}
				}
			}

			// An empty read returns one element of 0.0, never a zero-length array.
			if (dblValues.size() <= 0) {
				doubleArray = new Double[1];
				doubleArray[0] = new Double((double) 0l);
			} else {
				doubleArray = new Double[dblValues.size()];
				for (int i = 0; i < dblValues.size(); i++) {
					doubleArray[i] = (Double) dblValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return doubleArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

	/**
	 * Gets the Integer values of an attribute from the child items selected
	 * by the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Integer[] the list of Integer values; a single 0 if no child
	 *         item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Integer[] getMultiChildIntegerProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Integer[] integerArray = null;
		Integer intValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildIntegerProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector intValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attrNameTmp);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 4: integer, 3: short
						if (propType == 4) {
							Integer i_value = (Integer) childObj
									.getData(dataId);
							if (i_value == null) {
								// A null value becomes 0, the same value returned when no child is
								// found.
								intValue = new Integer(0);
							} else {
								intValue = i_value;
							}
							intValues.addElement(intValue);
						} else if (propType == 3) {
							Short s_value = (Short) childObj.getData(dataId);
							if (s_value == null) {
								intValue = new Integer(0);
							} else {
								// Widening a short to int is exact; every value from -32768 to
								// 32767 keeps its value.
								int s = s_value.intValue();
								intValue = new Integer(s);
							}
							intValues.addElement(intValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {					
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);					
					}
				}
			}

			// An empty read returns one element of 0, never a zero-length array.
			if (intValues.size() <= 0) {
				integerArray = new Integer[1];
				integerArray[0] = new Integer(0);
			} else {
				integerArray = new Integer[intValues.size()];
				for (int i = 0; i < intValues.size(); i++) {
					integerArray[i] = (Integer) intValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return integerArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

	/**
	 * Gets the String values of an attribute from the child items selected by
	 * the given child attribute names, types and values. The values are
	 * trimmed.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return String[] the list of String values; a single empty string if no
	 *         child item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public String[] getMultiChildStringProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		String[] stringArray = null;
		String stringValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildStringProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector stringValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attgetAttributeName = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attgetAttributeName);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 1: string
						if (propType == 1) {
							String i_value = (String) childObj.getData(dataId);
							if (i_value == null) {
								// A null value becomes an empty string, the same value returned
								// when no child is found.
								stringValue = new String("");
							} else {
								stringValue = i_value;
							}
							// Trimming removes leading and trailing whitespace, so "AB  " is
							// stored as "AB" and a blank-only value becomes an empty string.
							stringValues.addElement(stringValue.trim());
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attgetAttributeName + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attgetAttributeName + " ";
						throw new DKException(resultStr, 7302);						
					}
				}
			}

			// An empty read returns one empty-string element, never a zero-length array.
			if (stringValues.size() <= 0) {
				stringArray = new String[1];
				stringArray[0] = new String("");
			} else {
				stringArray = new String[stringValues.size()];
				for (int i = 0; i < stringValues.size(); i++) {
					stringArray[i] = (String) stringValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return stringArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

	/**
	 * Writes attrValues, one per child, into the date attribute named by attrName. Stored type 7
	 * receives a DKDate and type 9 a DKTimestamp. A null element clears that child's value.
	 */
	public void setMultiChildDateProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Date[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildDateProperty(VWAttachment,String,String[],String[],String[],Date[]) ";
		DKDatastoreICM		ds			= null;
		// Holds 0 or 1. The catch block reads it to decide whether a check-in is due.
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			// "+" marks entry. The matching "-" trace is written only on the success path.
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;
			DKDate	dateVal					= null;
			DKTimestamp	timestampVal		= null;

			// Guarded so the per-element debug strings are built only when debug logging is on.
			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			// The library name selects the datastore connection, and the id selects the item whose
			// DDO is built.
			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			// The returned collection may be null. The code below treats null as having no
			// children yet.
			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			// An unknown child view name stops the call with 7317 before any child is touched.
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			// If the view lists no attributes, attrCount stays 0 and neither branch below reshapes
			// the collection.
			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			// A null collection counts as zero existing children.
			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			// A null attrValues counts as zero values.
			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				// This is reached only for a multi-attribute child type that already has children.
				// Values are applied by position to those existing children. A count mismatch,
				// such as two values for three children, is rejected with 7320 before the
				// collection is changed or anything is checked out.
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			// With exactly one attribute, each value becomes its own child, so the number of
			// children follows numValues. For example, three values over five existing children
			// leave three children.
			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					// Existing children are discarded before rebuilding. A null or empty
					// attrValues therefore leaves the collection empty, and that empty collection
					// is what the check-out and update below write.
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				// If the collection was non-null but already empty, neither branch above ran and
				// the new children are added to that same collection.
				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					// This covers a multi-attribute type with no existing children. A new
					// collection is made only when none exists, and one fresh child per value is
					// added so the loop below has a child for every value.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				// loop is the position in the iterator's order and selects attrValues[loop]. The
				// first value goes to the first child the iterator returns.
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					// A non-positive id means the child has no attribute named icmAttrName, and
					// the whole call fails with 7302.
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 7 ) {
						// A null element clears the stored value with setNull instead of leaving
						// the old value in place.
						if( attrValues[loop] != null ) {
							// For stored type 7, the Date's milliseconds build a DKDate. Type 9
							// below builds a DKTimestamp from the same milliseconds.
							dateVal = new DKDate( attrValues[loop].getTime() );
							transientChildDDO.setData( dataId, dateVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 9 ) {
						if( attrValues[loop] != null ) {
							timestampVal = new DKTimestamp( attrValues[loop].getTime() );
							transientChildDDO.setData( dataId, timestampVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						// Any other stored type is rejected with 7303, so a Date is written only
						// into type 7 or type 9 attributes.
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			// This is set only after checkOut returns, so the catch block checks in only a DDO
			// whose checkout succeeded. A failed checkOut leaves the flag at 0 and nothing is
			// checked in.
			ddoCheckedOut = 1;
			// The update runs only after a successful checkout. If it throws, the catch block
			// checks the DDO back in.
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			// Check-in releases the checkout taken before a failed update. Its own failure is
			// swallowed so that the original exception is the one rethrown.
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			// After any failure, the library's connection is passed to validateConnection. A null
			// or empty library name skips this step. An error from it is only logged, so the
			// original exception still propagates.
			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			// Callers receive a plain Exception carrying only the message text, so the DKException
			// error code is not passed on.
			throw new Exception( exception.getMessage() );
        }
	}

	/**
	 * Same steps as setMultiChildDateProperty. Stored type 10 takes the Double as is, and type 6
	 * takes it as a BigDecimal.
	 */
	public void setMultiChildDoubleProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Double[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildDoubleProperty(VWAttachment,String,String[],String[],String[],Double[]) ";
		DKDatastoreICM		ds			= null;
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;
			BigDecimal				decVal					= null;

			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 10 ) {
						// Type 10 stores the Double object directly. A null element clears the
						// value.
						if( attrValues[loop] != null )
							transientChildDDO.setData( dataId, attrValues[loop] );
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 6 ) {
						if( attrValues[loop] != null ) {
							// BigDecimal.valueOf goes through the shortest decimal string of the
							// double. So 0.1 is stored as 0.1, not as the long exact binary
							// expansion of that double.
							decVal = BigDecimal.valueOf( attrValues[loop].doubleValue() );
							transientChildDDO.setData( dataId, decVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			ddoCheckedOut = 1;
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			throw new Exception( exception.getMessage() );
        }
	}

	/**
	 * Same steps as setMultiChildDateProperty. Stored type 4 takes the Integer as is, and type 3
	 * takes it narrowed to a short only when no bits are lost.
	 */
	public void setMultiChildIntegerProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Integer[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildIntegerProperty(VWAttachment,String,String[],String[],String[],Integer[]) ";
		DKDatastoreICM		ds			= null;
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;

			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 4 ) {
						// Type 4 stores the Integer directly, with no range check.
						if( attrValues[loop] != null )
							transientChildDDO.setData( dataId, attrValues[loop] );
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 3 ) {
						if( attrValues[loop] != null ) {
							// the value must fit into a short without loss
							short shortVal	= attrValues[loop].shortValue();
							// Narrowing to short keeps only the low 16 bits, so this round trip
							// catches values outside -32768..32767. For example, 40000 becomes
							// -25536, which differs from 40000 and raises 7328, while 32767 passes
							// unchanged.
							if( attrValues[loop].intValue() == Short.valueOf( shortVal ).intValue() )
							  transientChildDDO.setData( dataId, shortVal );
							else {
								tempString = DKMessageICM.getMessage( 7328 );
								throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7328 );
							}
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			ddoCheckedOut = 1;
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			throw new Exception( exception.getMessage() );
        }
	}

  // User connection information
  private Hashtable  _dsConnectionList = new Hashtable();
  /**
   * These tables and _dsConnectionList share one key per library server: the trimmed, upper-cased
   * name set in PECMInit. getConnection and getMaxQueryResults upper-case the name they are given
   * but do not trim it.
   */
  private Hashtable  _dsConnUID = new Hashtable();
  private Hashtable  _dsConnAuth = new Hashtable();
  private Hashtable  _maxResultsList = new Hashtable();

  public void setMultiChildStringProperty(VWAttachment attachment,
                                          String attrName,
                                          String[] childAttrNames,
                                          String[] childAttrTypes,
                                          String[] childAttrValues,
                                          String[] newValues) throws Exception {

	    String   method = "DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) ";
	    String   schemaName = "";

	    int ddoCheckedOut = 0;
	    DKDatastoreICM dsICM = null;
	    DKDDO  ddo = null;
	    try
	    {
      if (logger.isEnabled_trace_entry_exit())
  	  logger.trace_entry_exit("+ DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) " + this);

	    	String   idString = "";
	    	String   dsName;
	    	DKDatastoreDefICM dsDef;
	    	DKChildCollection  childCollection = null;
	    	String childCompDdoName;
	    	short attrId;
	    	int attrType;
	    	DKDatastoreExtICM dsExt = null;
	    	String xError;
	    	int attrListDim = 0;
	    	int childCompDdoListDim = 0;
	    	int newValuesDim = 0;
	    	dkCollection   attrList = null;
	    	String local_childAttrName;
      if (logger.isEnabled_debug())
      {
		logger.debug(method + " attrName: " + attrName + " " + this);
		if(childAttrNames != null)
		{
          logger.debug(method + " number of childAttrNames: " + childAttrNames.length + " " + this);
		  for (int i = 0; i < childAttrNames.length; i++)
          {
            logger.debug(method + " childAttrNames[" + i + "] : " + childAttrNames[i] + " " + this);
		  }
		}
		if(childAttrTypes != null)
		{
	      logger.debug(method + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
	      for (int i = 0; i < childAttrTypes.length; i++)
          {
            logger.debug(method + " childAttrTypes[" + i + "] : " + childAttrTypes[i] + " " + this);
	      }
		}
		if(childAttrValues != null)
		{
	      logger.debug(method + " number of childAttrValues: " + childAttrValues.length + " " + this);
	      for (int i = 0; i < childAttrValues.length; i++)
          {
            logger.debug(method + " childAttrValues[" + i + "] : " + childAttrValues[i] + " " + this);
	      }
		}


      }

	    	// preliminary checks
	    	validateVWAttachment(attachment, method, true);

	    	dsName = attachment.getLibraryName();
	    	idString = attachment.getId();

	    	// get the connection to the ICM Datastore
	    	dsICM = getConnection(dsName, method);
	    	dsDef = (DKDatastoreDefICM) dsICM.datastoreDef();

	    	dsExt = (DKDatastoreExtICM) dsICM.getExtension("DATASTORE_EXTENSION");

	    	ddo = dsICM.createDDO(idString);
	    	// The child DDOs created below take the object type from the parent's pid.
	    	String objectType = ((DKPidICM) ddo.getPidObject()).getObjectType();
	    	childCollection = traverseAndValidate(dsICM, ddo, attrName, childAttrNames,
	    		childAttrTypes, childAttrValues, 0 , 0);

	    	local_childAttrName = getAttributeName(attrName);
	    	childCompDdoName = getChildCompTypeViewName(attrName);

	    	DKComponentTypeViewDefICM componentTypeViewDef =
	    		(DKComponentTypeViewDefICM)dsDef.retrieveComponentTypeView(childCompDdoName);
	    	// A child view name unknown to the datastore definition fails with 7317 before any
	    	// change is made.
	    	if (componentTypeViewDef == null) {
	    		String errmsgKey = DKMessageICM.getMessage(7317);
	    		xError = method + errmsgKey + " childCompTypeViewName: " +
	    			childCompDdoName + " ";
	    		throw new DKException (xError, 7317);
	    	}

	    	attrList = componentTypeViewDef.listAllAttributes(93);
	    	if (attrList != null) {
	    		attrListDim = attrList.cardinality();
	    	}
	    	if (childCollection != null) {
	    		childCompDdoListDim = childCollection.cardinality();
	    	}
	    	if (newValues != null) {
	    		newValuesDim = newValues.length;
	    	}

	    	// With more than one attribute in the child view, existing children are updated in
	    	// place, so the caller must pass exactly one value per stored child. For example, 3
	    	// stored children and 2 values fail with 7320. When no children are stored this check
	    	// is skipped.
	    	if (attrListDim > 1 && childCompDdoListDim > 0 && newValuesDim != childCompDdoListDim) {
	    		String errmsgKey = DKMessageICM.getMessage(7320);
	    		xError = method + errmsgKey + " persistent number of child components: "
	    			+ childCompDdoListDim + ", ";
	    		xError += "user specified number of attribute values: "
	    			+ newValuesDim + " ";
	    		throw new DKException (xError, 7320);
	    	}

	    	// A child view with a single attribute is replaced wholesale. Every existing child is
	    	// dropped and one new child is created per value, so passing no values leaves the
	    	// collection empty.
	    	if ( attrListDim == 1) {
	    		// Remove all current values when any exist first
	    		if (childCollection != null && childCollection.cardinality() > 0) {
	    			childCollection.removeAllElements();
	    		} else if (childCollection == null && newValuesDim > 0) {
	    			childCollection = new DKChildCollection ();
	    		}

	    		if (newValuesDim > 0) {
	    			for (int i = 0; i < newValuesDim; i++) {
	    				DKDDO tmpChildDdo = dsICM.createChildDDO(objectType, childCompDdoName);
	    				childCollection.addElement(tmpChildDdo);
	    			}
	    		}

	    	} else if (attrListDim > 1 && childCompDdoListDim == 0) {

	    		// With several attributes and no stored children, one new child is created per
	    		// value. With no values the collection is left as it was.
	    		if (childCollection == null && newValuesDim > 0) {
	    			childCollection = new DKChildCollection ();
	    		}
	    		if (newValuesDim > 0 && childCollection != null) {
	    			for (int i = 0; i < newValuesDim; i++) {
	    				DKDDO tmpChildDdo = dsICM.createChildDDO(objectType, childCompDdoName);
	    				childCollection.addElement(tmpChildDdo);
	    			}
	    		}

	    	}

	    	// update the CollectionProperty item with the new values ...
	    	if (childCollection != null && childCollection.cardinality() > 0 && newValuesDim > 0) {
	    		// Values are assigned in iteration order: newValues[0] goes to the first child,
	    		// newValues[1] to the second, and so on. A null entry clears the attribute instead
	    		// of setting it.
	    		dkIterator itr = childCollection.createIterator();
	    		int currEntry = 0;
	    		while (itr.more()) {
	    			DKDDO tmpChildDdo = (DKDDO) itr.next();
	    			attrId = tmpChildDdo.dataId(local_childAttrName);
	    			// A non-positive id from dataId fails with 7302, and an attribute type other
	    			// than 1 fails with 7303. Either error stops the loop before checkout.
	    			if (attrId > 0) {
	    				// The "type" property is cast to Short, so any other type raises
	    				// ClassCastException.
	    				attrType = ((Short) tmpChildDdo.getDataPropertyByName(attrId, "type")).shortValue();
	    				if (attrType == 1) {
	    					if (newValues[currEntry] != null) {
	    						tmpChildDdo.setData(attrId, newValues[currEntry]);
	    					} else {
	    						tmpChildDdo.setNull(attrId);
	    					}

	    				} else {
	    					String errmsgKey = DKMessageICM.getMessage(7303);
	    					xError = method + errmsgKey + " attrName: " + local_childAttrName + " propertyType: " + attrType + " ";
	    					throw new DKException (xError, 7303);
	    				}

	    			} else {
	    				String errmsgKey = DKMessageICM.getMessage(7302);
	    				xError = method + errmsgKey + " attrName: " + local_childAttrName + " ";
	    				throw new DKException (xError, 7302);
	    			}

	    			currEntry++;

	    		}
	    	}

	    	// checkout item and update it ...
	    	dsExt.checkOut(ddo);
	    	// ddoCheckedOut is set only after checkOut returns, so the catch block checks the item
	    	// back in only when this call holds the checkout. A failure inside checkOut itself
	    	// leaves nothing to undo.
	    	ddoCheckedOut = 1;
	    	// The item is written only after every child value has been set in memory. An
	    	// exception in the value loop leaves the method before checkout, so no item stays
	    	// checked out.
	    	ddo.update(8192);
	    	
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::setMultiChildStringProperty(VWAttachment,String,String[],String[],String[],String[]) " + this);  	   
  	   
	    }
	    catch (Exception e)
	    {
      logger.error( PDKLogUtil.format_msg_exception(e) );
		  // try to checkin ddo
		  try {
			  // This runs when the update fails after a successful checkout. Any error from
			  // checkIn is swallowed, so the original exception is the one rethrown.
			  if (ddoCheckedOut == 1 && dsICM != null && ddo != null) {
			  	dsICM.checkIn(ddo);
			  }
		  } catch ( Exception ex ) { ; }

		  if ( attachment != null )
		  {
		  	  String dsName = attachment.getLibraryName();
		  	  try {
	  			  // After any failure the named connection is validated again, so a dropped
	  			  // session is replaced in _dsConnectionList before the next call. Errors here are
	  			  // only logged.
	  			  if ( dsName != null && !dsName.equals("") )
	  				  validateConnection( dsName, method );
		  	  } catch(Exception ex) { logger.error( PDKLogUtil.format_msg_exception(ex) ); }
		  }

		  // Only the message is carried over; the DKException error code and the original stack
		  // trace are not kept in the new Exception.
		  throw new Exception(e.getMessage());
	    }

  }

  public void cancelCheckout(VWAttachment attachment) throws Exception {
	    try {
	    	// Every call ends in an exception carrying message 482, which is then rethrown as a
	    	// plain Exception.
	    	String errmsgKey = DKMessage.getMessage(482);
	    	throw new DKException (errmsgKey + " Content Manager [DKContentOperationsICM.cancelCheckout(VWAttachment)]",
	    		482);
	    }
	    catch (Exception e)
	    {
	      logger.error( PDKLogUtil.format_msg_exception(e) );
		  throw new Exception(e.getMessage());
	    }
  }

  /**
    * PECMInit initializes each user's connection object(s) per CM Library
    * server connection.
    */
  public void PECMInit() throws Exception {
	  try
	  {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::PECMInit() " + this);
	    int intDsCount;
	    int i;
	    DKDatastoreICM dsConn;

		// obtain the User connection information
	  	// information from JAAS Authentication
  	    Subject subject = null;
  	    // The subject comes from the caller's access-control context. When no JAAS subject is
  	    // bound it is null and the call fails with 7304.
  	    subject = Subject.getSubject(AccessController.getContext());
  	
  	
  	    String method = "DKContentOperationsICM::PECMInit() ";
  	    String  errorStr = "";
  		
  	    // check fields
  	    if (subject == null) {
  	    	errorStr = DKMessageICM.getMessage(7304);
  		    throw new DKException (method + errorStr, 7304);
  	    }
  		
  	    Set allPrincipals = null;
  	    try {
  	    	allPrincipals = subject.getPrincipals();
  	    } catch (Exception e) {
  	    	errorStr = DKMessageICM.getMessage(7305);
  	    	throw new DKException (method + errorStr + " " + e, 7305);
  	    }
  	    if ( allPrincipals == null ) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  		    throw new DKException (method + errorStr, 7306);	    	
  	    }
  	    Iterator it = allPrincipals.iterator();
  	    if (it == null || !it.hasNext()) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  	    	throw new DKException (method + errorStr, 7306);
  	    }
  	
  	    Principal tmpPrincipal = null;
  	    boolean foundCMPrincipal = false;
  	    // Only the first DKPrincipalICM is used and any later ones are ignored. An empty principal
  	    // set and a set with no such principal both fail with 7306.
  	    while (!foundCMPrincipal && it.hasNext()) {
  	    	tmpPrincipal = (Principal) it.next();
     	    if (logger.isEnabled_debug())
     	     logger.debug("  " + method + "Principal: " + tmpPrincipal + " " + this);
  	    	if (tmpPrincipal instanceof DKPrincipalICM) {
  	    		foundCMPrincipal = true;
  	    	}
  	    }
  	    if (!foundCMPrincipal) {
  	    	errorStr = DKMessageICM.getMessage(7306);
  	    	throw new DKException (method + errorStr, 7306);
  	    }
  	
  	    String userid       = ((DKPrincipalICM)tmpPrincipal).getName();
  	    String[] dsList   = ((DKPrincipalICM)tmpPrincipal).getServers();
  	    String passwd = ((DKPrincipalICM)tmpPrincipal).getAuth();
  	    String[] maxResultsList = ((DKPrincipalICM)tmpPrincipal).getMaxResults();
  	    String dsName = "";
  	
  	    // A null server list counts as zero servers, so init succeeds without opening any
  	    // connection.
  	    if(dsList != null) {
  		    intDsCount = dsList.length;
  	    }
  	    else {
  		    intDsCount = 0;
  	    }
  		
  	    int maxResultsListCount = 0;
  	    if ( maxResultsList != null )
  		maxResultsListCount = maxResultsList.length;
  		
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Userid: " + userid + " " + this);
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Number of CM Library Servers specified: " + intDsCount + " " + this);
   	    if (logger.isEnabled_debug())
   	     logger.debug("  " + method + "Number of Max Results List specified: " + maxResultsListCount + " " + this);
  	
    	PEnDeCrypt decrypted = new PEnDeCrypt();
    	passwd = decrypted.decrypt( passwd );
  	
  	    // Each server is connected and stored before the next one. If a later server fails, the
  	    // entries for earlier servers stay in the tables and the exception is rethrown.
  	    for (i = 0; i < intDsCount; i ++) {
	       dsConn = new DKDatastoreICM();

		    // store the connection locally using the upper case form
		    // of the DS Name as the key
	      dsName = dsList[i].trim().toUpperCase();
	      if (logger.isEnabled_debug())
	       logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - connecting to datastore - user: " + userid + " ds: " + dsConn + " " + this);
	      dsConn.connect( dsList[i] , userid, passwd, "" );
  		  if (logger.isEnabled_debug())
  		   logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - connected to datastore - user: " + userid + " ds: " + dsConn + " key: " + dsName + " " + this);
  		
	      _dsConnectionList.put(dsName, dsConn);
	      _dsConnUID.put( dsName, userid );
	      _dsConnAuth.put( dsName, passwd );

  		  // This default is used only when the principal supplies no max-results list at all.
  		  int maxResultsValue = 50;
  		  if ( maxResultsListCount > 0            ) {
  		  	// A list that is present is read by server index, so it needs at least as many entries
  		  	// as servers, each a base-10 integer. Otherwise the index or parse exception aborts
  		  	// init.
  		  	maxResultsValue = Integer.parseInt(maxResultsList[i],10);
  		    	if (logger.isEnabled_debug())
  		    		logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - query max results for searchForMany() : " + maxResultsValue + " " + this);
  		    
  		    	Integer value = new Integer(maxResultsValue);
  		      _maxResultsList.put(dsName, value );
  		}
  		  else {
  		    	if (logger.isEnabled_debug())
  		    		logger.debug("  " + method + "CM Library Server " + (i+1) + " : " + dsList[i] + " - default query max results for searchForMany() : " + maxResultsValue + " " + this);
  		    
  		    	Integer value = new Integer(maxResultsValue);
  		      _maxResultsList.put(dsName, value );
  		}
  	    }
  	    
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::PECMInit() " + this);  	   
  	   
	  }
	  catch(Exception e)
	  {
      logger.error( PDKLogUtil.format_msg_exception(e) );
		  throw new Exception(e.getMessage());
	  }
  }

  public void PECMStop() throws Exception {
	  try{

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::PECMStop() " + this);  	   
  	   
	    Enumeration  ds_elements = _dsConnectionList.elements();
	    DKDatastoreICM dsICM = null;
	    String dsName = "";
	    String userid = "";
	    int dsNum = 1;
	    // If disconnect or destroy fails, the loop stops before the tables are cleared, so the
	    // remaining connections stay open and listed.
	    while( ds_elements.hasMoreElements() )
	    {
		    dsICM = (DKDatastoreICM)ds_elements.nextElement();

		    if( dsICM != null )
		    {
	          dsName = dsICM.datastoreName();
	          userid = dsICM.userName();
		      if (logger.isEnabled_debug())
		       logger.debug("  DKContentOperationsICM::PECMStop() CM Library Server " + dsNum + " : " + dsName + " - disconnecting to datastore - user: " + userid + " ds: " + dsICM + " " + this);  	   
	          dsICM.disconnect();
		      if (logger.isEnabled_debug())
		       logger.debug("  DKContentOperationsICM::PECMStop() CM Library Server " + dsNum + " : " + dsName + " - disconnected from datastore - user: " + userid + " ds: " + dsICM + " " + this);  	   
	          dsICM.destroy();
	          dsNum ++;
		    }
	    }
	    _dsConnectionList.clear();
	    _dsConnUID.clear();
	    _dsConnAuth.clear();

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::PECMStop() " + this);  	   
  	   
	  }
	  catch(Exception e)
	  {
      logger.error( PDKLogUtil.format_msg_exception(e) );
	    throw new Exception(e.getMessage());
	  }
  }

  /**
    * Attempts to validate the connection by executing the validate
    * connection method on the connection. If an invalid connection is
    * found a new connection to said Datastore is re-established using
    * the stored user id and authentication.
    */
  private void validateConnection(String location, String func) throws Exception {

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::validateConnection(String,String) dsName: " + location + "  function: " + func + this);  	   
    	DKDatastoreICM dsICM = null;
    	dsICM = getConnection( location, "DKContentOperationsICM::validateConnection(String,String) " );
    	short ret = dsICM.validateConnection();

    	if (logger.isEnabled_debug())
    	 logger.debug("  DKContentOperationsICM::validateConnection(String,String) dsICM: " + dsICM + " connection validate ret: " + ret + " " + this);
    	// Any non-zero result counts as a broken connection. The new connection is stored under
    	// the same upper-cased key and reuses the stored user id and authentication value.
    	if (ret != 0) {
    		// connection is invalid and we need to re-connect
    		// to the Datastore
    		String key = location.toUpperCase();
    		DKDatastoreICM dsConn = new DKDatastoreICM();

    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) dsName: " + location + " dsICM: " + dsICM + " connection invalid creating new connection: " + dsConn + " " + this);
    		String userid = (String) _dsConnUID.get(key);
    		String encpassword = (String) _dsConnAuth.get(key);
        	PEnDeCrypt decrypted = new PEnDeCrypt();
        	String passwd = decrypted.decrypt( encpassword );
    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) CM Library Server: " + location + " - connecting to datastore - user: " + userid + " ds: " + dsConn + " " + this);
    		dsConn.connect(location, userid, passwd, "");
    		if (logger.isEnabled_debug())
    		 logger.debug("  DKContentOperationsICM::validateConnection(String,String) CM Library Server: " + location + " - connected to datastore - user: " + userid + " ds: " + dsConn + " key: " + key + " " + this);

    		_dsConnectionList.put(key, dsConn);
    	}
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::validateConnection(String,String) dsName: " + location + "  function: " + func + this);  	   
  	   
  }

  private DKDatastoreICM getConnection(String dsName, String functionName) throws Exception {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getConnection(String,String) dsName: " +dsName+ "  function: " + functionName + this);  	   
  	   
    	DKDatastoreICM connection = null;
    	String errStr = "";
    	int intErrCode = 0;
  	
    	String key = dsName.toUpperCase();
    	connection = (DKDatastoreICM) _dsConnectionList.get( key );
  	
    	// A name that was never initialised, or was cleared by PECMStop, fails with 7297.
    	if ( connection == null)
    	{
    		errStr = DKMessageICM.getMessage(7297);
    		intErrCode = 7297;
    		throw new DKException (functionName + errStr, intErrCode);
    	}

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::getConnection(String,String) dsName: " +dsName+ " functionName: " + functionName + " ds: " + connection + " " + this);  	   


    	return connection;
  }
    
  private Integer getMaxQueryResults(String dsName, String functionName) throws Exception {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getMaxQueryResults(String,String) dsName: " +dsName+ "  function: " + functionName + this);  	   
  	   
    	Integer maxResults = null;
    	String errStr = "";
  	
    	String key = dsName.toUpperCase();
    	// Unlike getConnection, this returns null for an unknown name instead of throwing.
    	maxResults = (  Integer ) _maxResultsList.get( key );

      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::getMaxQueryResults(String,String) dsName: " +dsName+ " functionName: " + functionName + " maxResults: " + maxResults + " " + this);  	   


    	return maxResults;
  }

  /**
    * Verifies the VWAttachment object: its library type, datastore name
    * and pid.
    */
  private void validateVWAttachment( VWAttachment attachment,
	  																 String       functionName,
	  																 boolean      checkPidString) throws Exception
  {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " checkEmptyPidString: "+ checkPidString + " " + this);  	   
  	   
	  String errStr = "";
	  int    intErrCode = 0;

    if ( attachment == null ) {
    	errStr = DKMessageICM.getMessage(7307);
    	intErrCode = 7307;
    	throw new DKException (functionName + errStr + " VWAttachment: null " , intErrCode);
    }

    int libType = attachment.getLibraryType();
    String dsName = attachment.getLibraryName();
    String pid = attachment.getId();

	    if (logger.isEnabled_debug())
	     logger.debug("  DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " libType: " + libType + " dsName: " + dsName + " pid: " + pid + " " + this);


	    // Only library type 4 is accepted; any other type fails with 7298.
	    if ( libType != 4 )
	    {
	    	errStr = DKMessageICM.getMessage(7298);
	    	intErrCode = 7298;
	    	throw new DKException (functionName + errStr + " libraryType: " + libType, intErrCode);
	    }
	
	    if ( dsName == null)
	    {
	    	errStr = DKMessageICM.getMessage(7299);
	    	intErrCode = 7299;
	    	throw new DKException (functionName + errStr + " dsName: null ", intErrCode);
	    }
	    else {
	    	// The trimmed, upper-cased form is used only for the checks below. Callers read the
	    	// raw name from the attachment again.
	    	dsName = dsName.trim().toUpperCase();
	
	    	if ( dsName.equals("") )
	    	{
	    		errStr = DKMessageICM.getMessage(7299);
	    		intErrCode = 7299;
	    		throw new DKException (functionName + errStr + " dsName: ", intErrCode);
	    	}
	    }
      
	    if ( pid == null )
	    {
	    	errStr = DKMessageICM.getMessage(7300);
	    	intErrCode = 7300;
	    	throw new DKException (functionName + errStr + " pid: null ", intErrCode);
	    } else {
	    	if (logger.isEnabled_debug())
	    	 logger.debug("  DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " dsName: " + dsName + " id: " + pid + " " + this);

	    // check for an empty pid and that the pid belongs to the datastore
	    if (checkPidString) {
	    	// An empty pid reports the same code and "pid: null" text as a null one.
	    	if (pid.equals("") ) {
	    		errStr = DKMessageICM.getMessage(7300);
	    		intErrCode = 7300;
	    		throw new DKException (functionName + errStr + " pid: null ", intErrCode);
	    	}

	    	DKPidICM pidObj = new DKPidICM( pid ) ;
	    	String idDsName = pidObj.getDatastoreName().trim().toUpperCase();

	    	// Both names are trimmed and upper-cased, so differences in case or surrounding spaces
	    	// do not cause 7301.
	    	if ( !dsName.equals( idDsName ) )
	    	{
	    		errStr = DKMessageICM.getMessage(7301);
	    		intErrCode = 7301;
	    		throw new DKException (functionName + errStr + " dsName: " + dsName + " pid dsName: " + idDsName + " ", intErrCode);
	    	}
	    }
	}
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("- DKContentOperationsICM::validateVWAttachment(VWAttachment,String,boolean) functionName: " +functionName+ " checkEmptyPidString: "+ checkPidString + " " + this);  	   
  	   

  }

  private int getSemanticTypeOfDDO(DKDDO ddo)
		throws DKUsageError {
      if (logger.isEnabled_trace_entry_exit())
  	   logger.trace_entry_exit("+ DKContentOperationsICM::getSemanticTypeOfDDO(DKDDO) " + this);  	   
  	   
	 // The "semantic-type" property must be an Integer. A null value raises NullPointerException
	 // and any other type raises ClassCastException.
	 int intValue = ((Integer) ddo.getPropertyByName("semantic-type")).intValue();

     if (logger.isEnabled_trace_entry_exit())
  	  logger.trace_entry_exit("- DKContentOperationsICM::getSemanticTypeOfDDO(DKDDO), will return intValue: " + intValue + ", " + this);  	   

	return intValue;
  }

	/**
	 * Groups attachments by library name, creating one DDO per attachment id through that
	 * library's connection. A null or empty array returns an empty table. Within each collection,
	 * DDOs keep array order, and repeated ids produce separate DDOs. Exceptions propagate as
	 * thrown.
	 */
	private Hashtable changeVWArrayToDSNameDDOCollectionHashTable(
		VWAttachment[] vwAttachmentArray,
		String functionName,
		boolean fInitMetaDDO)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::changeVWArrayToDSNameDDOCollectionHashTable(VWAttachment[],String) function: " + functionName + " initMetaDDO: " + fInitMetaDDO + " " + this);
        }
        int i = 0;
        Hashtable returnTable = new Hashtable();
        DKDDO ddoObj = null;
        String dbName = "";
        String ddoIdStr = "";
        String dbNameUpperCase = "";
        DKSequentialCollection dbNameDDOCollection = null;
        if ( vwAttachmentArray != null && vwAttachmentArray.length > 0 )
        {
	        for ( i = 0; i < vwAttachmentArray.length; i++ )
	        {
	        	dbName = vwAttachmentArray[i].getLibraryName();
	        	// Names are trimmed and upper-cased, so library names that differ only in case or
	        	// surrounding spaces share one collection and one connection.
	        	dbNameUpperCase = dbName.trim().toUpperCase();
	        	ddoIdStr = vwAttachmentArray[i].getId();
	        	dbNameDDOCollection = (DKSequentialCollection)returnTable.get(dbNameUpperCase);
	        	if ( dbNameDDOCollection == null )
	        	{
	        		dbNameDDOCollection = new DKSequentialCollection();
	        		returnTable.put(dbNameUpperCase,dbNameDDOCollection);
	        	}
	        	ddoObj = getConnection(dbNameUpperCase,functionName).createDDO(ddoIdStr,fInitMetaDDO);
	        	dbNameDDOCollection.addElement(ddoObj);
	        }
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::changeVWArrayToDSNameDDOCollectionHashTable(VWAttachment[],String) function: " + functionName + " initMetaDDO: " + fInitMetaDDO + " " + this);
        }
        return returnTable;
	}

	/**
	 * Checks a flat property array against the item type definitions before any DDO is changed.
	 * Layout: item type name, optionally "DOCPARTTYPE" and a part type name, then groups of either
	 * "ITATTR" name type value, or "CCATTR" component name type count followed by count values.
	 * For example, {"Doc","ITATTR","Title","STRING","abc"}. Every read is bounds-checked and fails
	 * with 7319 if the array ends early.
	 */
	private void validateStringArray(String[] propArray,String dbName,boolean isDocModelOptional)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::validateStringArray(String[],String,boolean) " + this);
        }
        DKComponentTypeDefICM componentTypeDefObj = null;
        int i = 0;
        // This is read before the try, so a null or empty array throws here without the error
        // being logged below.
        String itemTypeName = propArray[i];
        String propKeyword = "";
        String attrName = "";
        String childCompTypeName = "";
        short numOfChildren = 0;
        DKDatastoreDefICM dsServerDef = null;
        Boolean isChildCompAttr = new Boolean(false);
        String methodName = "DKContentOperationsICM::validateStringArray(String[], String, boolean) ";
        DKAttrGroupDefICM attrGroupDefObj = null;
        String[] attrGroupAttrNames = null;
        String[] attrNames = null;
        int j = 0;
        Boolean foundMatchingAttr = new Boolean(false);
        dkCollection attrGroupDefs = null;
        dkIterator attrGroupIter = null;
        String errorMsg = "";
        String[] childCompAttrInfo = null;
        Hashtable childCompTypeTable = new Hashtable();
        Hashtable docPartTypeTable = new Hashtable();
        String[] docPartAttrInfo = null;
        DKAttrDefICM attrDef = null;
        dkIterator relDefIter = null;
        DKItemTypeRelationDefICM relDef = null;
        String docPartTypeName = "";
        boolean foundDocPartTypeName = false;
        DKDatastoreICM dsObj = null;
        try
        {
	        dsObj = getConnection(dbName,methodName);
	        dsServerDef = (DKDatastoreDefICM)dsObj.datastoreDef();
	        DKItemTypeDefICM itd = (DKItemTypeDefICM)dsServerDef.retrieveEntity(itemTypeName);
	        if ( itd == null )
	        {
	            errorMsg = DKMessageICM.getMessage(7316) + ", itemTypeName: " + itemTypeName + " ";
	            throw new DKException(methodName + errorMsg,7316);
	        }
	        i++;
	        // An array holding only the item type name is rejected; at least one more token must
	        // follow.
	        if ( i >= propArray.length )
	        {
	            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
	            throw new DKException(methodName + errorMsg,7319);
	        }
	        // The structural keywords are matched case-sensitively, while the type keywords
	        // further down are matched ignoring case.
	        if ( propArray[i].equals("DOCPARTTYPE") )
	        {
	            // classification 2: doc model item type
	            if ( itd.getClassification() != 2 )
	            {
	            	errorMsg = DKMessageICM.getMessage(7315) + ", item type classification: " + itd.getClassification() + ", not a doc model item type, but 'DOCPARTTYPE' is specified.";
		            throw new DKException(methodName + errorMsg,7315);
	            }
	            i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        docPartTypeName = propArray[i];
		        relDefIter = itd.retrieveItemTypeRelations().createIterator();
		        while ( relDefIter.more() )
		        {
		        	relDef = (DKItemTypeRelationDefICM)relDefIter.next();
				    // The part type name must be the target of one of this item type's relations.
				    if ( relDef.getTargetItemTypeName().equals(docPartTypeName) )
			        {
				    	foundDocPartTypeName = true;
				    	break;
			        }
		        }
		        if ( !foundDocPartTypeName )
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + ", DOCPARTTYPE: " + docPartTypeName + " is not part of the doc model item type: " + itemTypeName;
		            throw new DKException(methodName + errorMsg,7315);
		        }
		        i++;
		        // A DOCPARTTYPE section must be followed by at least one attribute group.
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
	        }
	        else
	        {
	        	// DOCPARTTYPE keyword is not found in the attribute string,
	        	// if the item type is a doc-model item type and doc model is mandatory, this is an error.
		        if ( !isDocModelOptional && itd.getClassification() == 2)
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + ", item type classification: " + itd.getClassification() + ", is a doc model item type, but no 'DOCPARTTYPE' specified.";
		            throw new DKException(methodName + errorMsg,7315);
		        }
	        }
	        while ( i < propArray.length )
	        {
	        	if ( !(propArray[i].equals("ITATTR") || propArray[i].equals("CCATTR")) )
	        	{
		            errorMsg = DKMessageICM.getMessage(7315) + " keyword: " + propArray[i] + " ";
		            throw new DKException(methodName + errorMsg,7315);
	        	}
	        	isChildCompAttr = propArray[i].equals("CCATTR");
	        	// ITATTR or CCATTR
		        if (isChildCompAttr.booleanValue())
		        {
			        i++;
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
		            childCompTypeName = propArray[i];
		            String[] subEntityNames = itd.listSubEntityNames();
		            // An item type with no sub-entities rejects every CCATTR group.
		            if ( subEntityNames != null && subEntityNames.length > 0 )
		            {
		            	Boolean foundSubEntityName = new Boolean(false);
		            	for ( j = 0; j < subEntityNames.length; j++ )
		            	{
		            		if ( childCompTypeName.equals(subEntityNames[j]) )
		            		{
		            			foundSubEntityName = new Boolean(true);
		            			break;
		            		}
		            	}
		            	if ( !foundSubEntityName.booleanValue() )
		            	{
				            errorMsg = DKMessageICM.getMessage(7317) + " childCompTypeName: " + childCompTypeName + " ";
				            throw new DKException(methodName + errorMsg,7317);
		            	}
		            }
		            else
		            {
			            errorMsg = DKMessageICM.getMessage(7317) + " childCompTypeName: " + childCompTypeName + " ";
			            throw new DKException(methodName + errorMsg,7317);
		            }
		        }
		        i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        attrName = propArray[i];
		        // Now, check if attrName is the one of item type or component type
		        attrNames = null;
		        if ( isChildCompAttr.booleanValue() )
		        {
			        componentTypeDefObj = dsServerDef.retrieveComponentType(childCompTypeName);
			        attrNames = componentTypeDefObj.listAttrNames();
		        }
		        else
		        {
			        attrNames = itd.listAttrNames();
		        }
		        foundMatchingAttr = new Boolean(false);
		        for ( j = 0; j < attrNames.length; j++ )
		        {
		            if ( attrNames[j].equals(attrName) )
		            {
		                foundMatchingAttr = new Boolean(true);
		                break;
		            }
		        }
		        // When the name is not a direct attribute, the attribute groups of the same type
		        // are searched as well.
		        if ( !foundMatchingAttr.booleanValue() )
		        {
		        // Now, check if attrName is in one of the attribute groups
		        	attrGroupDefs = null;
		            if ( isChildCompAttr.booleanValue() )
		            {
		            	attrGroupDefs = componentTypeDefObj.listAttrGroups();
		            }
		            else
		            {
		            	attrGroupDefs = itd.listAttrGroups();
		            }
		            if ( attrGroupDefs != null && attrGroupDefs.cardinality() > 0 )
			        {
		            	attrGroupIter = attrGroupDefs.createIterator();
		            	while ( attrGroupIter.more() )
		            	{
		            		attrGroupDefObj = (DKAttrGroupDefICM)attrGroupIter.next();
		            		attrGroupAttrNames = attrGroupDefObj.listAttrNames();
		            		if ( attrGroupAttrNames != null && attrGroupAttrNames.length > 0 )
		            		{
		    		        	for ( j = 0; j < attrGroupAttrNames.length; j++ )
		    		        	{
		    		        		if ( attrGroupAttrNames[j].equals(attrName) )
		    		        		{
		    		                	foundMatchingAttr = new Boolean(true);
		    		                	break;
		    		        		}
		    		        	}
		            		}
		    	            // Stops the outer group loop once the inner loop has found a match.
		    	            if ( foundMatchingAttr.booleanValue() )
		    	            {
		    	            	break;
		    	            }
		            	}
			        }
		        }
                if ( !foundMatchingAttr.booleanValue() )
                {
            		errorMsg = DKMessageICM.getMessage(7302);
            		errorMsg += " attrName: " + attrName + " ";
               		throw new DKException(methodName + errorMsg,7302);
                }
	            // Check on attribute type
		        i++;
		        if ( i >= propArray.length )
		        {
		            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
		            throw new DKException(methodName + errorMsg,7319);
		        }
		        propKeyword = propArray[i];
		        if ( !( propKeyword.equalsIgnoreCase("TIMESTAMP") ||
		        		propKeyword.equalsIgnoreCase("DATE") ||
		        		propKeyword.equalsIgnoreCase("DOUBLE") ||
		        		propKeyword.equalsIgnoreCase("INTEGER") ||
		        		propKeyword.equalsIgnoreCase("DECIMAL") ||
		        		propKeyword.equalsIgnoreCase("SHORT") ||
		        		propKeyword.equalsIgnoreCase("STRING") ) )
		        {
		            errorMsg = DKMessageICM.getMessage(7315) + " keyword: " + propArray[i] + " ";
		            throw new DKException(methodName + errorMsg,7315);
		        }
				// The attribute definition is looked up by name in the datastore definition, and
				// its type code is checked against the keyword below.
				attrDef = (DKAttrDefICM) dsServerDef.retrieveAttr(attrName);
				if( attrDef==null )
				{
					DKLogMessageInserts insert = new DKLogMessageInserts();
					insert.insert(attrName);
					throw new DKUsageError(DKMessage.getMessage(303) + " :: " + DKMessageICM.getMessage(3729) + " :: [attributeName='" + attrName + "']",3729,insert);
				}
		        if ( propKeyword.equalsIgnoreCase("TIMESTAMP") )
		        {
		        	// Each keyword accepts exactly one attribute type code, except STRING, which
		        	// accepts two.
		        	if ( attrDef.getType() != 9 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DATE") )
		        {
		        	if ( attrDef.getType() != 7 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DOUBLE") )
		        {
		        	if ( attrDef.getType() != 10 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("DECIMAL") )
		        {
		        	if ( attrDef.getType() != 6 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("INTEGER") )
		        {
		        	if ( attrDef.getType() != 4 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("SHORT") )
		        {
		        	if ( attrDef.getType() != 3 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        else if ( propKeyword.equalsIgnoreCase("STRING") )
		        {
		        	if ( attrDef.getType() != 1 && attrDef.getType() != 2 )
		        	{
			            errorMsg = DKMessageICM.getMessage(7303) + " attrName: " + attrName + " propertyType: " + propKeyword + " ";
			            throw new DKException(methodName + errorMsg,7303);
		        	}
		        }
		        if ( isChildCompAttr.booleanValue() )
		        {
			        i++;
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
			        // A non-numeric count or one outside the short range throws
			        // NumberFormatException, which is caught and rewrapped below.
			        numOfChildren = new Short(propArray[i]).shortValue();
			        // Update the local context:
			        // Key is: child component type name.
			        // Value: first element: attr name; second element: cardinality in string.
		        	childCompAttrInfo = (String[])childCompTypeTable.get(childCompTypeName);
		        	if ( childCompAttrInfo == null )
		        	{
		        		childCompAttrInfo = new String[2];
		        		childCompAttrInfo[0] = attrName;
		        		childCompAttrInfo[1] = String.valueOf(numOfChildren);
		        		childCompTypeTable.put(childCompTypeName,childCompAttrInfo);
		        	}
		        	else
		        	{
		        		// Every CCATTR group for the same child component type must give the same
		        		// child count. setDDOAttrs fills child i of each attribute by position, so
		        		// all attributes of one component type describe the same set of children.
		        		if ( numOfChildren != (new Short(childCompAttrInfo[1]).shortValue()) )
			        	{
			        		// Cardinalities don't match, error
				            errorMsg = DKMessageICM.getMessage(7320) + " numOfChildren: " + numOfChildren + " numChildrenSpecified: " + ( new Short(childCompAttrInfo[1]).shortValue() ) + " ";
				            throw new DKException(methodName + errorMsg,7320);
			        	}
		        	}
		        	// Another update on a different context.
		        	// Key is: attr name.
		        	// Value: first element: component type name; second element: number of children
		        	docPartAttrInfo = (String[])docPartTypeTable.get(attrName);
		        	if ( docPartAttrInfo == null )
		        	{
		        		docPartAttrInfo = new String[2];
		        		docPartAttrInfo[0] = childCompTypeName;
		        		docPartAttrInfo[1] = String.valueOf(numOfChildren);
		        		docPartTypeTable.put(attrName,docPartAttrInfo);
		        	}
		        	else
		        	{
		        		// The same attribute name given twice for the same child component type is
		        		// rejected. The table keeps only the first component type seen for each
		        		// attribute name, so each later occurrence is compared with that first one
		        		// only.
		        		if ( childCompTypeName.equals(docPartAttrInfo[0]) )
		        		{
				            errorMsg = DKMessageICM.getMessage(7321) + " compTypeName: " + childCompTypeName + " ";
				            throw new DKException(methodName + errorMsg,7321);
		        		}
		        	}
		            i++;
		        	// Skipping children
		            for ( j = i; j < (i + numOfChildren); j++ )
		            {
			            if ( j >= propArray.length )
			            {
			                errorMsg = DKMessageICM.getMessage(7319) + " i: " + j + " propArray length: " + propArray.length + " ";
			                throw new DKException(methodName + errorMsg,7319);
			            }
		            }
			        // After the loop j equals i + numOfChildren, so i lands on the last child
			        // value and the i++ below moves it to the next keyword. For example, with the
			        // count at index 5 and two children, i becomes 6, j stops at 8, i is set to 7
			        // and then 8. With a count of zero, i returns to the count's index and the i++
			        // below moves it to where the next keyword must be.
			        i = j-1;
		        }
		        else
		        {
			        i++;
			        // Only the presence of the value is checked; its content is not compared with
			        // the declared type here.
			        if ( i >= propArray.length )
			        {
			            errorMsg = DKMessageICM.getMessage(7319) + " i: " + i + " propArray length: " + propArray.length + " ";
			            throw new DKException(methodName + errorMsg,7319);
			        }
		        }
		        i++; // next keyword
	        }
        }
        catch (Exception ex)
        {
	    	logger.error(PDKLogUtil.format_msg_exception(ex));
            // Rewrapping keeps only the message text, so callers get a plain Exception without the
            // DKException type or its error code.
            throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::validateStringArray(String[],String,boolean) " + this);
        }
	}

	/**
	 * Applies a property array to the DDO. It has no bounds or keyword checks of its own and
	 * relies on the same array having passed validateStringArray. Any group that is not CCATTR is
	 * treated as ITATTR.
	 */
	private void setDDOAttrs(
		String[] propArray,
		DKDDO ddoObj,
		short actionID)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::setDDOAttrs(String[],DKDDO,short) " + this);
        }
        int i = 0;
        // Like validateStringArray, a null or empty array throws here, before the try.
        String itemTypeName = propArray[i];
        String attrName = "";
        String attrType = "";
        String childCompTypeName = "";
        short numOfChildren = 0;
        String datastoreName = "";
        String objectType = "";
        DKItemTypeDefICM itd = null;
        Hashtable childEntries = new Hashtable();
        String methodName = "DKContentOperationsICM::setDDOAttrs(String[], DKDDO, short) ";
        String[] currentEntry = null;
        String dpTypeName = "";
        Boolean isChildCompAttr = new Boolean(false);
        String errorMsg = "";
        try
        {
	        datastoreName = ddoObj.getPidObject().getDatastoreName();
	        objectType = ddoObj.getPidObject().getObjectType();
	        itd = (DKItemTypeDefICM)((DKDatastoreDefICM)getConnection(datastoreName,methodName).datastoreDef()).retrieveEntity(itemTypeName);
	        if ( itd == null )
	        {
	            errorMsg = DKMessageICM.getMessage(7316) + " itemTypeName: " + itemTypeName + " ";
	            throw new DKException(methodName + errorMsg,7316);
	        }
	        // The item type named in the array must be the DDO's own object type.
	        if ( !(itemTypeName.equals(objectType)) )
	        {
		        errorMsg = DKMessageICM.getMessage(7318) + " itemTypeName: " + itemTypeName + " pid itemTypeName: " + objectType + " ";
	            throw new DKException(methodName + errorMsg,7318);
	        }
	        i++;
	        if ( propArray[i].equals("DOCPARTTYPE") )
	        {
	            i++;
	            dpTypeName = propArray[i];
	            i++;
	        }
	        while ( i < propArray.length )
	        {
	        	isChildCompAttr = propArray[i].equals("CCATTR");
		        if (isChildCompAttr.booleanValue())
		        {
		            i++;
		            childCompTypeName = propArray[i];
		        }
		        else
		        {
		        	childCompTypeName = "";
		        }
		        i++;
		        attrName = propArray[i];
		        i++;
		        attrType = propArray[i];
		        if (isChildCompAttr.booleanValue())
		        {
		            // Child component attributes
			        i++;
			        numOfChildren = new Short(propArray[i]).shortValue();
		        	currentEntry = (String[])childEntries.get(childCompTypeName);
		            if ( currentEntry == null )
		            {
			            currentEntry = new String[2];
			            currentEntry[0] = attrName;
			            currentEntry[1] = String.valueOf(numOfChildren);
			            childEntries.put(childCompTypeName,currentEntry);
			            // Existing children of this component type are cleared only the first time
			            // the type appears in this array. Later attributes of the same type then
			            // fill the children already created here, not an emptied collection.
			            if ( actionID == 2 )
			            {
				            removeChildAttrValues(ddoObj,childCompTypeName);
			            }
		            }
		            i++;
		            int start = i;
		            // This loop leaves i at start + numOfChildren, which is already the next
		            // keyword, so no extra increment follows, unlike the ITATTR branch.
		            for ( i = start; i < start+numOfChildren; i++ )
		            {
			            // i - start is the child position, counting from 0 for each attribute.
			            setChildCompAttrValues(ddoObj,i-start,propArray[i],itemTypeName,childCompTypeName,attrName,attrType);
		            }
		        }
		        else
		        {
		            i++;
		            setAttrValues(ddoObj,propArray[i],attrName,attrType);
		            i++; // goto next
		        }
	        }
        }
        catch (Exception ex)
        {
	    	logger.error(PDKLogUtil.format_msg_exception(ex));
            throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::setDDOAttrs(String[],DKDDO,short) " + this);
        }
	}

	/**
	 * Empties the child collection of the given component type. A DDO without that CHILD data item
	 * (dataId 0) is left unchanged.
	 */
	private void removeChildAttrValues(
		DKDDO ddoObj,
		String childCompTypeName)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
	    	logger.trace_entry_exit("+ DKContentOperationsICM::removeChildAttrValues(DKDDO,short) " + this);
        }
        DKChildCollection childColl = null;
        short dataId = 0;
        try
        {
	        dataId = ddoObj.dataId("CHILD",childCompTypeName);
	        if ( dataId > 0 )
	        {
	        	childColl = (DKChildCollection)ddoObj.getData(dataId);
	        	if ( childColl != null )
	        	{
    	        	// Try to remove all children, if there are children
    	        	childColl.removeAllElements();
	        	}
	        }
        }
        catch (Exception ex)
        {
	    	// Unlike the other methods, errors here are not logged before being rewrapped.
	    	throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
	    	logger.trace_entry_exit("- DKContentOperationsICM::removeChildAttrValues(DKDDO,short) " + this);
        }
	}

	/**
	 * Sets one attribute value on child i of the named component type, creating the child if
	 * needed. Fails with 3854 when the DDO has no CHILD data item for that component type, or when
	 * that data item holds no collection.
	 */
	private void setChildCompAttrValues(
		DKDDO ddoObj,
		int i,
		String val,
		String itemTypeName,
		String compTypeName,
		String attrName,
		String attrType)
		throws Exception
	{
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("+ DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) " + this);
        }

        DKChildCollection childColl = null;
        short dataId = 0;
        int elementCounter = 0;
        DKDDO ddoObjChild = null;
        String methodName = "DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) ";
        String errorMsg = "";
        DKDatastoreICM dk = (DKDatastoreICM)ddoObj.getDatastore();
        try
        {
	        dataId = ddoObj.dataId("CHILD",compTypeName);
	        if ( dataId > 0 )
	        {
	        	childColl = (DKChildCollection)ddoObj.getData(dataId);
	        	if ( childColl != null )
	        	{
	        		// Child i is updated if it already exists; otherwise one new child is
	        		// appended. This only puts the value at position i when calls come in
	        		// increasing i from 0, as setDDOAttrs makes them. For example, with two
	        		// children and i = 2, a third child is appended.
	        		if ( childColl.cardinality() > i )
	        		{
	        			// replace the value in the existing i-th child
	        			dkIterator iter = childColl.createIterator();
	        			while ( iter.more() )
	        			{
	        				ddoObjChild = (DKDDO)iter.next();
	        				if ( i == elementCounter )
	        				{
				                setAttrValues(ddoObjChild,val,attrName,attrType);
				                break;
	        				}
	        				elementCounter++;
	        			}
	        		}
            		else
            		{
            		// create the child DDO
	                    ddoObjChild = dk.createChildDDO(itemTypeName,compTypeName);
		                childColl.addElement(ddoObjChild);
		                setAttrValues(ddoObjChild,val,attrName,attrType);
            		}
	        	}
	        	else
	        	{
	                errorMsg = DKMessageICM.getMessage(3854) + " children null for childCompTypeName: " + compTypeName + " ";
	                throw new DKException(methodName + errorMsg,3854);
	        	}
	        }
	        else
	        {
	            errorMsg = DKMessageICM.getMessage(3854) + " childCompTypeName: " + compTypeName + " ";
	            throw new DKException(methodName + errorMsg,3854);
	        }
        }
        catch (Exception ex)
        {
	    	throw new Exception(ex.getMessage());
        }
        if ( logger.isEnabled_trace_entry_exit() )
        {
        	logger.trace_entry_exit("- DKContentOperationsICM::setChildCompAttrValues(DKDDO,int,String,String,String,String,String) " + this);
        }
	}

	/**
	 * Set the attribute values for a DDO by converting the passed in strings to the appropriate types.
	 * @param ddo DKDDO to set attribute values.
	 * @param attrValue The string value of the attribute to be set.
	 * @param attrName The name of the attribute to be set.
	 * @param attrType The type of the attribute that is to be set.
	 * @exception Exception when an error occurs.
	 */
	private void setAttrValues(DKDDO ddo, String attrValue, String attrName, String attrType)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) " + this);

		short dataId = 0;
		String END = "";
		String methodName = "DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) ";

		try {
			dataId = ddo.dataId("ATTR", attrName);
			// A dataId of zero or less means the DDO has no attribute of that name, which is
			// reported as error 7302.
			if (dataId > 0) {
				// Type names are compared case-insensitively. A null attrType throws
				// NullPointerException here.
				if (attrType.equalsIgnoreCase("TIMESTAMP")) {
					// The format is month/day/four-digit year with a 24-hour clock, read in the
					// default time zone. SimpleDateFormat is lenient by default, so out-of-range
					// fields roll over, and trailing text after a match is ignored.
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					Date dts = formatter.parse(attrValue);
					ddo.setData(dataId, new DKTimestamp(dts.getTime()));
				}
				else if (attrType.equalsIgnoreCase("DATE")) {
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					Date dd = formatter.parse(attrValue);
					ddo.setData(dataId, new DKDate(dd.getTime()));
				}
				else if (attrType.equalsIgnoreCase("DOUBLE")) {
					// Text that does not parse throws NumberFormatException, which the catch below
					// rethrows.
					ddo.setData(dataId, new Double(attrValue));
				}
				else if (attrType.equalsIgnoreCase("DECIMAL")) {
					ddo.setData(dataId, new BigDecimal(attrValue));
				}
				else if (attrType.equalsIgnoreCase("INTEGER")) {
					ddo.setData(dataId, new Integer(attrValue));
				}
				else if (attrType.equalsIgnoreCase("SHORT")) {
					// Values outside -32768..32767 fail; for example "40000" throws.
					ddo.setData(dataId, new Short(attrValue));
				}
				else if (attrType.equalsIgnoreCase("STRING")) {
					ddo.setData(dataId, attrValue);
				}
				else {
					// An unrecognised type name is reported as error 7303.
					String msg = DKMessageICM.getMessage(7303);
					msg = methodName + msg + " attrType: " + attrType + " ";
					throw new DKException(msg, 7303);
				}
			}
			else {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: " + attrName + " ";
				throw new DKException(msg, 7302);
			}
		}
		catch (Exception e) {
			// Every exception is rethrown as a plain Exception carrying only its message,
			// including the DKExceptions thrown above. The error code, the exception type and the
			// cause never reach the caller.
			throw new Exception(e.getMessage());
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) " + this);
	}

	/**
	 * Set the actual content for a DKLobICM resource item.
	 * The text will be converted to bytes (byte[]) using the Java default encoding.
	 * @param lobICM DKLobICM resource item to have content set.
	 * @param mimeType MimeType of the string.
	 * @param content String content to set.
	 * @exception Exception when an error occurs.
	 */
	private void setContentForResourceItem(DKDDO lobICM, String mimeType, String content) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::setContentForResourceItem(DKDDO,String,String) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) lobICM.getDatastore();
		short semanticType = 0;
		byte[] content_byte = null;

		try {
			DKLobICM ddoResItem = (DKLobICM) lobICM;
			// Null or empty text clears the item with setNull, and the mime type is not set.
			// getBytes uses the platform default charset, so the stored bytes can differ between
			// JVMs.
			if (content != null && !content.equals("")) {
				ddoResItem.setMimeType(mimeType);
				ddoResItem.setContent(content.getBytes());
			}
			else {
				ddoResItem.setNull();
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::setContentForResourceItem(DKDDO,String,String) " + this);
	}


	/**
		 * Set the actual content for the first DKParts part whose object type is the given index name,
		 * creating that part if there is none.
		 * The text will be converted to bytes (byte[]) using the Java default encoding.
		 * @param docModel DDO document model holding the DKParts attribute.
		 * @param mimeType MimeType of the string.
		 * @param content String content to set.
		 * @param indexName String name of object index to set (i.e. ENVELOPE).
		 * @exception Exception when an error occurs.
		 */
		private void setContentForDocPart(DKDDO docModel, String mimeType, String content, String indexName)
			throws Exception {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ DKContentOperationsICM::setContentForDocPart(DKDDO,String,String,String) " + this);

			DKDatastoreICM ds = (DKDatastoreICM) docModel.getDatastore();
			short dataId = 0;
			short semanticType = 0;
			byte[] content_byte = null;
			boolean result = false;
			String indexType = null;
			DKLobICM ddoLob = null;

			try {
				//  Look for DKLobICMs
				dataId = docModel.dataId("ATTR", "DKParts");
				// A dataId of zero or less means the DDO has no DKParts attribute.
				if (dataId <= 0) {
					if (logger.isEnabled_error())
						logger.error(
							"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
					throw new Exception(
						"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
				}

				DKParts parts_icm = (DKParts) docModel.getData(dataId);

				dkIterator it = parts_icm.createIterator();
				while (it.more()) {
					ddoLob = (DKLobICM) it.next();

					// Matching on object type is exact and case-sensitive, and only the first
					// matching part is updated.
					String pidStr = ((DKPidICM) ddoLob.getPidObject()).getObjectType();
					if (pidStr.equals(indexName)) {
						// we found one
						if (content != null && !content.equals("")) {
							ddoLob.setMimeType(mimeType);
							ddoLob.setContent(content.getBytes());
						}
						else {
							ddoLob.setNull();
						}
						result = true;
						break;
					}
				} // while

				// A part is created only when none matched, so repeated calls with the same
				// indexName update one part instead of adding more.
				if (result == false) {
					// this indexType does not exist, create it.
					semanticType = 128;
					DKDDO ddo = ds.createDDO(indexName, semanticType);
					ddoLob = (DKLobICM) ddo;
					if (content != null && !content.equals("")) {
						ddoLob.setMimeType(mimeType);
						ddoLob.setContent(content.getBytes());
					}
					else {
						ddoLob.setNull();
					}
					parts_icm.addElement(ddo);
				}
			}

			catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKContentOperationsICM::setContentForDocPart(DKDDO,String,String,String) " + this);
		}

	/**
	 * Check for valid attrName and parse string.
	 * @param attrName String passed into multifunction API.
	 * @param methodName String name of method (i.e. createCollectionWithAttrValuesAdditionalParm)
	 * used when logging error messages.
	 * @return two-element array: the part of attrName before the first "/" and the part after it.
	 * @exception Exception when an error occurs.
	 */
	private String[] validateAttrNameForMultiFunctions(String attrName, String methodName)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::validateattrNameForMultiFunctions(String, String) " + this);
		short dataId = 0;
		String indexName = "";
		String[] attrNameArray = new String[2];

		try {

			if (attrName == null || attrName.equals("")) {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: null ";
				throw new DKException(msg, 7302);
			}

			// Only the first "/" splits the name, so "A/B/C" gives ["A", "B/C"]. "A/" and "/B" are
			// not rejected and yield an empty element.
			int index = attrName.indexOf("/");

			if (index == -1) {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: does not contain child compTypeName.";
				throw new DKException(msg, 7302);
			}
			else {
				// get compTypeName
				attrNameArray[0] = attrName.substring(0, index);
				attrNameArray[1] = attrName.substring(index + 1);
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::validateattrNameForMultiFunctions(String, String) " + this);
		return attrNameArray;
	}
	/**
	 * Do an actual copy of the content for a DKLobICM resource item. 
	 * @param lobSrc DKLobICM resource item to have content copied from.
	 * @param lobTar DKLobICM resource item to have content copied to.
	 * @return lobTar DKLobICM resource item with new content.
	 * @exception Exception when an error occurs.
	 */
	private DKLobICM copyContentForResourceItem(DKLobICM lobSrc, DKLobICM lobTar) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyContentForResourceItem(DKLobICM,DKLobICM) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) lobSrc.getDatastore();
		byte[] content_byte = null;

		try {
			// retrieve the source before copying
			lobSrc.retrieve(512);

			lobTar.setMimeType(lobSrc.getMimeType());

				byte[] content_array = lobSrc.getContent();
				// set the content to the target
				if (content_array != null) {
					lobTar.setContent(content_array);
				}
				else {
					lobTar.setNull();
				}

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::copyContentForResourceItem(DKLobICM,DKLobICM) " + this);
		return lobTar;
	}

	/**
	 * Do an actual copy of the content for a DKDDO docpart. 
	 * @param docModelSrc DDO document model to have content copied from.
	 * @param docModelTar DDO document model to have content copied to.
	 * @return docModelTar DDO document model to have content copied to.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyContentsForDocParts(DKDDO docModelSrc, DKDDO docModelTar)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::copyContentsForDocParts(DKDDO,DKDDO) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) docModelSrc.getDatastore();
		String indexName = "";
		String objectType = "";
		short dataId = 0;
		int optionInt = 0;
		boolean isForTarget = true;
		boolean isMediumObjectColumn = true;
		DKParts dkPartsTar = null;
		DKParts dkPartsSrc = null;

		// used to look for root_position of docPart
		String rootCompTypeName = "";
		String rootPartType = "";
		String parentCompName = "";
		int childCompPos = 0;
		String END = "";
		String partPid = "";
		short short_partPosition = 0;
		boolean result = false;

		try {
			// get source dkParts
			dataId = docModelSrc.dataId("ATTR", "DKParts");
			if (dataId <= 0) {
				if (logger.isEnabled_error())
					logger.error(
						"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
				throw new Exception(
					"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}
			dkPartsSrc = (DKParts) docModelSrc.getData(dataId);

			// With no source parts the target is returned untouched, and it does not get a DKParts
			// attribute either.
			if (dkPartsSrc.cardinality() <= 0)
				return docModelTar; // No content, return original target DDO

			// get the target dkParts
			dataId = docModelTar.dataId("ATTR", "DKParts");
			// A target without DKParts gets the attribute, its type property and an empty DKParts
			// before any parts are appended.
			if (dataId <= 0) {
				dataId = docModelTar.addData("ATTR", "DKParts");
				docModelTar.addDataProperty(dataId, "type", new Short((short) 1073));
				docModelTar.setData(dataId, new DKParts());
			}
			dkPartsTar = (DKParts) docModelTar.getData(dataId);

			// Get all of the parts from the source
			dkIterator it = dkPartsSrc.createIterator();
			while (it.more()) {
				short shortValue = 0;
				DKLobICM srcLobICM = (DKLobICM) it.next();
				// Each source part is retrieved before its type, mime type, ACL and content are
				// read.
				srcLobICM.retrieve(512);
				//	Create blank DocPart of the same type that we just found
				DKDDO tarDocPart = ds.createDDO(srcLobICM.getPidObject().getObjectType(), getSemanticTypeOfDDO(srcLobICM));
				//  Now actually copy everything
				DKLobICM tarLobICM = (DKLobICM) tarDocPart;
				tarLobICM.setMimeType(srcLobICM.getMimeType());

				//	copy the ACL code
				Object value = srcLobICM.getPropertyByName("SYSROOTATTRS.ACLCODE");
				// The ACL property is added to the new part when absent, because setProperty needs
				// a valid position.
				shortValue = tarDocPart.propertyId("SYSROOTATTRS.ACLCODE");
				if (shortValue <= 0) {
					tarDocPart.addProperty("SYSROOTATTRS.ACLCODE");
					shortValue = tarDocPart.propertyId("SYSROOTATTRS.ACLCODE");
				}
				tarDocPart.setProperty(shortValue, value);

				byte[] content_byte = srcLobICM.getContent();
				if (content_byte != null) {
					tarLobICM.setContent(content_byte);
				} else {
					tarLobICM.setNull();
				}

				// add this item to the target DDO
				dkPartsTar.addElement(tarLobICM);
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::copyContentsForDocParts(DKDDO,DKDDO) " + this);
		return docModelTar;
	}
	/**
	 * Copy attribute values from one DDO to another.
	 * @param ds The datastore used to look up component type definitions and create DDOs.
	 * @param ddoSrc The DDO to copy from.
	 * @param ddoTar The DDO to copy to.
	 * @param rootCompTypeName used for accessing subEntities recursively.
	 * @return ddoTar The target DDO after the copy has been made.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyDDOAttrValues(DKDatastoreICM ds, DKDDO ddoSrc, DKDDO ddoTar, String rootCompTypeName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);

		short tarAttrPos = 0;
		String attrName = "";
		String attrNameSpace = "";

		short srcAttrPos = 0;
		String srcAttrName = "";
		String srcAttrNameSpace = "";

		String compTypeName = "";
		boolean hasSubEntities = false;
		boolean isRoot = false;

		int tarAttrCount = 0;
		short tarAttrType = 0;
		int srcEntityCount = 0;
		int tarEntityCount = 0;
		short tarSemanticType = 0;
		String tarEntityName = "";
		boolean isEntity = false;
		short tarEntityPos = 0;
		int k = 0, k_count = 0;
		SimpleDateFormat formatter = null;
		String childCompName = "";

		DKDDO tarEntityDDO = null;
		int collCount = 0;
		int indexNum = 0;
		Object arrayEntity[] = null;
		Object arrayChild[] = null;

		String END = "";
		boolean retrieve = false;

		try {
			DKDatastoreDefICM remoteDefICM = (DKDatastoreDefICM) ds.datastoreDef();
			compTypeName = ddoSrc.getPidObject().getObjectType();

			DKComponentTypeViewDefICM entityView = (DKComponentTypeViewDefICM) remoteDefICM.retrieveComponentTypeView(compTypeName);
			// A component type with no view definition stops the copy with DKUsageError.
			if (entityView == null) {
				throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);				
			       }

			if (logger.isEnabled_debug())
				logger.debug("DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) rootCompTypeName: " + rootCompTypeName + " compTypeName: " + compTypeName + " " + this);

			tarAttrCount = ddoTar.dataCount();
			// Data positions are 1-based and run up to dataCount inclusive.
			for (tarAttrPos = 1; tarAttrPos <= tarAttrCount; tarAttrPos++) {
				// The "type" data property must be a Short or this cast fails.
				tarAttrType = ((Short) ddoTar.getDataPropertyByName(tarAttrPos, "type")).shortValue();
				attrName = ddoTar.getDataName(tarAttrPos);
				attrNameSpace = ddoTar.getDataNameSpace(tarAttrPos);

				// Need to loop thru attribute to make sure the attr name exists in the source ddo
				boolean foundAttr = false;
				// When a match is found the break leaves srcAttrPos on the matching source
				// position, and the switch below reads the source value at that position. Matching
				// is by name only; the namespace is not compared.
				for (srcAttrPos = 1; srcAttrPos <= ddoSrc.dataCount(); srcAttrPos++) {
					if (attrName.compareTo(ddoSrc.getDataName(srcAttrPos)) == 0) {
						foundAttr = true;
						break;
					}
				}
				// Target attributes with no same-named source attribute keep their current value.
				if (!foundAttr) {
					continue;
				}

				switch (tarAttrType) {

					case 1 :
					case 3 :
					case 4 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
					case 10 :
						// The source's value object itself is set on the target; no conversion is
						// done for these type codes.
						ddoTar.setData(tarAttrPos, ddoSrc.getData(srcAttrPos));
						break;

					// For this type code the target receives a new DDO built from the source DDO's
					// pid string, not the source object itself. A null source value leaves the
					// target attribute unchanged.
					case 48 :
						DKDDO pDDO = (DKDDO) ddoSrc.getData(srcAttrPos);
						if (pDDO != null) {
							DKDDO ddoObj = ds.createDDO(pDDO.getPidObject().pidString());
							ddoTar.setData(tarAttrPos, ddoObj);
						}

						break;

					// Any other type code is skipped, and child collections are filled by the
					// recursion below instead.
					default :
						break;
				}
			}

			if (logger.isEnabled_debug())
				logger.debug("DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " " + "isRoot: " + entityView.isRoot() + " " + this);

			// Now copy root-specific properties
			isRoot = entityView.isRoot();
			// The ACL code is copied only for root component types. If the target lacks the
			// property it is added first, and the source value is set as-is, even when it is null.
			if (isRoot) {
				Object value = ddoSrc.getPropertyByName("SYSROOTATTRS.ACLCODE");
				short tarPropPos = ddoTar.propertyId("SYSROOTATTRS.ACLCODE");
				if (tarPropPos <= 0) {
					ddoTar.addProperty("SYSROOTATTRS.ACLCODE");
					tarPropPos = ddoTar.propertyId("SYSROOTATTRS.ACLCODE");
				}
				ddoTar.setProperty(tarPropPos, value);
			}

			if (logger.isEnabled_debug())
				logger.debug(
					"DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) "
						+ "compType: " + compTypeName + " " + "hasSubEntities: " + entityView.hasSubEntities() + " " + this);

			// Do the recursion
			hasSubEntities = entityView.hasSubEntities();
			// This is where the recursion happens: copyChildAttributeValues calls back into this
			// method for each child DDO. The depth follows the component type hierarchy.
			if (hasSubEntities) ddoTar = copyChildAttributeValues(ds, ddoSrc, ddoTar, rootCompTypeName);

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);
		return ddoTar;
	}

	/**
	 * Copy the child attribute values from the source DDO to the target DDO.
	 * @param ds The datastore used to look up component type definitions and create child DDOs.
	 * @param ddoSrc The DDO to copy values from.
	 * @param ddoTar The DDO to copy values to.
	 * @param rootCompTypeName Name of the root DDO to access subEntities recursively.
	 * @return ddoTar The target DDO after the copy has been made.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyChildAttributeValues(DKDatastoreICM ds, DKDDO ddoSrc, DKDDO ddoTar, String rootCompTypeName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);

		String compTypeName = "";
		String END = "";
		short srcAttrPos = 0;
		short tarAttrPos = 0;
		String childCompName = "";
		short isMultiCardinal = 0;
		String methodName = "DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) ";

		try {
			DKDatastoreDefICM remoteDefICM = (DKDatastoreDefICM) ds.datastoreDef();

			compTypeName = ddoSrc.getPidObject().getObjectType();

			if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) rootCompType " + rootCompTypeName + " compTypeName: " + compTypeName + " " + this);

			DKComponentTypeViewDefICM entityView = (DKComponentTypeViewDefICM) remoteDefICM.retrieveComponentTypeView(compTypeName);
			if (entityView == null) {
				throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);
		}

			// A null list means there are no sub-entities, and nothing is copied.
			String listChild[] = entityView.listSubEntityNames(112);

			if (logger.isEnabled_debug() && listChild != null) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compTypeName: " + compTypeName + " subEntity number: " + listChild.length + " " + this);

			if (listChild != null) {
				// Go thru the subEntities
				for (int k = 0; k < listChild.length; k++) {
					// Look for the target child collection of this subEntity
					tarAttrPos = ddoTar.dataId("CHILD", listChild[k]);
					if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " subEntityName: " + listChild[k] + " " + this);
					// The check is for zero: a missing child attribute is added with its type
					// property.
					if (tarAttrPos == 0) {
						// if there is no entry create one
						tarAttrPos = ddoTar.addData("CHILD", listChild[k]);
						ddoTar.addDataProperty(tarAttrPos, "type", new Short((short) 1072));
					}

					DKChildCollection dkChildTar = (DKChildCollection) ddoTar.getData(tarAttrPos);
					// A new collection has tracking turned on before it is attached.
					if (dkChildTar == null) {
						DKChildCollection dkChild = new DKChildCollection();
						dkChild.setTracking(true);
						ddoTar.setData(tarAttrPos, dkChild);
						dkChildTar = dkChild;
					}

					// tarAttrPos is reused here and from now on holds the source's position, not
					// the target's.
					tarAttrPos = ddoSrc.dataId("CHILD", listChild[k]);

					// A missing source child attribute or collection is reported as error 3854.
					if (tarAttrPos <= 0) {
						logger.error("No child collection Found for child component type name: '" + listChild[k] + "'!  sourceDataid = " + tarAttrPos + ", source DDO has not been explicitly retrieved.");
						String msg = DKMessageICM.getMessage(3854);
						msg = methodName + msg;
						throw new DKException(msg, 3854);
					}
					DKChildCollection dkChildSrc = (DKChildCollection) ddoSrc.getData(tarAttrPos);
					if (dkChildSrc == null) {
						logger.error("No child collection Found for child component type name: '" + listChild[k] + "'!  source DDO has not been explicitly retrieved.");
						String msg = DKMessageICM.getMessage(3854);
						msg = methodName + msg;
						throw new DKException(msg, 3854);
					}

					if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " " + "child collection ardinality: " + dkChildSrc.cardinality() + " " + this);
					// Now loop thru collection elements
					dkIterator it = dkChildSrc.createIterator();
					while (it.more()) {
						DKDDO ddoChildSrc = (DKDDO) it.next();
						// Null elements are skipped and produce no target child.
						if (ddoChildSrc == null)
							continue;
						// create target child DDO
						DKDDO ddoChildTar = ds.createChildDDO(rootCompTypeName, listChild[k]);
						// copy attribute vals from source to target childDDO
						ddoChildTar = copyDDOAttrValues(ds, ddoChildSrc, ddoChildTar, rootCompTypeName);

						// Children are appended, and existing target children are kept.
						dkChildTar.addElement(ddoChildTar);
					}
					// end COLLECTION
				} //end FOR LOOP
			}

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);
		return ddoTar;
	}

    /**
     * Internal function to copy the DKFolder of folderDDO sourceDDO to targetDDO
     */
    private DKDDO copyDKFolder(DKDatastoreICM clientDatastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::copyDKFolder(DKDatastoreICM,DKDDO,DKDDO,) " + this);

        // Folder members are not duplicated. Each member goes into the target folder as a new DDO
        // built from its pid string, so both folders refer to the same items.
        int ddoSemanticType = 0; // semantic type of ddo
        int cardinalityOfFolder = 0; // cardinality of DKFolder
        short attrDataId = 0;
        short folderDataId = 0;
        DKFolder sourceDKFolder = null;
        DKFolder targetDKFolder = null;
        DKDDO sourceItemDDO = null;

        // Every failure in this block, including the DKUsageError below, reaches the caller as a
        // plain Exception carrying only the message. The original type and cause are dropped.
        try {
            // 1. Only a ddo of semantic type 2 has a DKFolder to copy
            ddoSemanticType = getSemanticTypeOfDDO(sourceDDO);
            // Any other semantic type is not an error; targetDDO comes back untouched.
            if (ddoSemanticType != 2) {
                return targetDDO;
            }

            // 2. Get the source DKFolder of the sourceDDO
            attrDataId = sourceDDO.dataId("ATTR", "DKFolder");
            // A missing DKFolder part means the source was not retrieved with its folder contents.
            // This is raised as 5047 and then rewrapped by the catch.
            if (attrDataId <= 0) {
                throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This ddo: " + sourceDDO
                        + ", has not been properly retrieved.", 5047);
            }
            sourceDKFolder = (DKFolder) sourceDDO.getData(attrDataId);
            cardinalityOfFolder = sourceDKFolder.cardinality();
            if (cardinalityOfFolder <= 0) { // the Folder is empty, nothing to copy, not a problem
                return targetDDO;
            }

            // 3. Get the target DKFolder of the targetDDO
            // If the targetDDO does not have a DKFolder Part, add one
            folderDataId = targetDDO.dataId("ATTR", "DKFolder");
            if (folderDataId <= 0) {
                // The new part is typed 1072 and holds an empty DKFolder. Resetting both change
                // flags afterwards keeps this setup from marking targetDDO as modified.
                folderDataId = targetDDO.addData("ATTR", "DKFolder");
                targetDDO.addDataProperty(folderDataId, "type", new Short((short) 1072));
                targetDDO.setData(folderDataId, new DKFolder());
                targetDDO.resetDataChanged();
                targetDDO.resetPropertyChanged();
            }
            targetDKFolder = (DKFolder) targetDDO.getData(folderDataId);

            // 4. Iterate the sourceDDO's DKFolder and add a new DDO for each item
            //    to the targetDKFolder of targetDDO
            dkIterator sIterator = sourceDKFolder.createIterator();
            while (sIterator.more()) {
                sourceItemDDO = (DKDDO) sIterator.next();
                // Null members are skipped rather than copied.
                if (sourceItemDDO != null)
                    targetDKFolder.addElement(clientDatastore.createDDO(sourceItemDDO.getPidObject().pidString()));
            } // sIterator.more()
        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::copyDKFolder(DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    /**
     * Internal function to copy all link collections belonging to sourceDDO
     * to targetDDO
     */
    private DKDDO copyLinkCollection(DKDatastoreICM datastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::copyLinkCollection(DKDatastoreICM,DKDDO,DKDDO,) " + this);

        int linkNameSpaceId = 0;
        short[] dataIds = null;
        DKLinkCollection linkC = null;
        DKDDO sourceDDOForLink = null;
        DKDDO targetDDOForLink = null;
        DKDDO itemDDOForLink = null;
        DKLink dkLink = null;
        DKDDO sourceDDO_link = null; //which represents source ddo of a link
        DKDDO targetDDO_link = null; //which represents target ddo of a link
        DKDDO linkItem = null;
        String linkType = "";
        String sourceDDOPid = "";
        String targetDDOPid = "";
        String itemDDOPid = "";

        // These pids are read outside the try, so a failure here propagates without being
        // rewrapped.
        String sourceDocPid_link = sourceDDO.getPidObject().pidString();
        String targetDocPid_link = targetDDO.getPidObject().pidString();

        try {
            DKDatastoreExtICM clientDSExt = (DKDatastoreExtICM) datastore.getExtension("DATASTORE_EXTENSION");
            dataIds = sourceDDO.dataIdsByNameSpace("LINK");
            // With no LINK data items there is nothing to copy.
            if (dataIds == null || dataIds.length <= 0) {
                return targetDDO;
            }

            for (linkNameSpaceId = 0; linkNameSpaceId < dataIds.length; linkNameSpaceId++) {
                // Non-positive data ids are skipped.
                if (dataIds[linkNameSpaceId] > 0) {

                    // get the link collection
                    linkC = (DKLinkCollection) sourceDDO.getData(dataIds[linkNameSpaceId]);

                    if (linkC != null && linkC.cardinality() > 0) {
                        // iterate thru this link collection
                        dkIterator iter = linkC.createIterator();
                        // iterate the links in the link collection and setup
                        // new link ddos
                        while (iter.more()) {
                            dkLink = (DKLink) iter.next();
                            sourceDDO_link = (DKDDO) dkLink.getSource();
                            targetDDO_link = (DKDDO) dkLink.getTarget();
                            linkItem = (DKDDO) dkLink.getLinkItem(); //link item could be optional
                            linkType = dkLink.getTypeName();

                            sourceDDOPid = sourceDDO_link.getPidObject().pidString();
                            targetDDOPid = targetDDO_link.getPidObject().pidString();
                            itemDDOPid = "";
                            if (linkItem != null) {
                                itemDDOPid = linkItem.getPidObject().pidString();
                            }

                            // The copy takes sourceDDO's place at whichever end of the link it
                            // held. With S = sourceDDO and S' = targetDDO, S->T becomes S'->T and
                            // P->S becomes P->S'. Any link whose source is not sourceDDO is
                            // treated as having sourceDDO as its target. Every DDO in the new link
                            // is freshly built from a pid.
                            if (sourceDocPid_link.equals(sourceDDOPid)) {
                                sourceDDOForLink = datastore.createDDO(targetDocPid_link);
                                targetDDOForLink = datastore.createDDO(targetDDOPid);
                            } else {
                                sourceDDOForLink = datastore.createDDO(sourceDDOPid);
                                targetDDOForLink = datastore.createDDO(targetDocPid_link);
                            }

                            // create the new link
                            if (!itemDDOPid.equals("")) {
                                itemDDOForLink = datastore.createDDO(itemDDOPid);
                                dkLink = new DKLink(linkType, sourceDDOForLink, targetDDOForLink, itemDDOForLink);
                            } else {
                                dkLink = new DKLink(linkType, sourceDDOForLink, targetDDOForLink);
                            }
                            // add the new link
                            clientDSExt.addLink(dkLink);

                        } //	while (iter.more()) 

                    } //if (linkC != null)

                } // if (dataIds[linkNameSpaceId] > 0)
            } //for (linkNameSpaceId = 0; linkNameSpaceId < dataIds.length; linkNameSpaceId++) 

        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::copyLinkCollection(DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    private DKDDO addDDOToSourceDDOFolders(DKDatastoreICM datastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::addDDOToSourceDDOFolders((DKDatastoreICM,DKDDO,DKDDO,) " + this);

        // Makes targetDDO a member of every folder that currently contains sourceDDO. Failures are
        // rewrapped as a plain Exception with the message only.
        int cardinality = 0;

        DKSequentialCollection coll = null;
        DKDDO currentDDO = null;
        DKFolder currentDKFolder = null;
        short currentDDOContainerId = 0;
        String targetDDOPidString = "";
        dkIterator iter = null;

        try {
            DKDatastoreExtICM clientDSExt = (DKDatastoreExtICM) datastore.getExtension("DATASTORE_EXTENSION");
            // Get the DKSequentialCollection that represents the list of all folder
            // ddo's that contain the source DDO represented by sourceDDO.
            coll = clientDSExt.getFoldersContainingDDO(sourceDDO);
            cardinality = coll.cardinality();
            targetDDOPidString = targetDDO.getPidObject().pidString();

            if (cardinality > 0) {
                iter = coll.createIterator();
                while (iter.more()) {
                    // get current folderDDO
                    currentDDO = (DKDDO) iter.next();
                    // Each containing folder is retrieved before its DKFolder part is read. A
                    // folder without that part raises 5047 and stops the loop.
                    currentDDO.retrieve(2112);

                    currentDDOContainerId = currentDDO.dataId("ATTR", "DKFolder");
                    if (currentDDOContainerId <= 0) {
                        throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This is for the folder object with pidString = " + currentDDO.getPidObject().pidString(), 5047);
                    }
                    currentDKFolder = (DKFolder) currentDDO.getData(currentDDOContainerId);

                    // The target is added as a new DDO built from the pid read once before the
                    // loop. Folders handled before a failure keep the addition.
                    clientDSExt.addToFolder(currentDDO, datastore.createDDO(targetDDOPidString));
                } // while(iter.more())
            } // if (cardinality > 0)
        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::addDDOToSourceDDOFolders((DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    private DKDDO addAttrInDDO(DKDDO ddoObj,
            DKAttrDefICM cmArr)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::addAttrInDDO(DKDDO,DKAttrDefICM) " + this);

        // This line runs outside the try, so a failure here is not rewrapped like the ones below.
        DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM) ((DKDatastoreICM) (ddoObj.getDatastore())).datastoreDef();
        short clientFolderId = 0;

        try {
            // Adds a data item named after the attribute definition, then sets its type,
            // attribute-id, size and nullable properties.
            clientFolderId = ddoObj.addData(cmArr.getName());
            // map the attribute type to the data property type
            switch (cmArr.getType()) {
                case 1:
                case 2:
                case 19:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 1));
                    break;
                case 3:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 3));
                    break;
                case 4:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 4));
                    break;
                case 5:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 5));
                    break;
                case 6:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 6));
                    break;
                case 7:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 7));
                    break;
                case 8:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 8));
                    break;
                case 9:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 9));
                    break;
                case 10:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 10));
                    break;
                case 18:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 11));
                    break;
                default:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 1));
                    break;
            }
            // attribute-id holds the definition's group member id, stored as a Long.
            ddoObj.addDataProperty(clientFolderId, "attribute-id", new Long(cmArr.getGroupMemberId()));
            ddoObj.addDataProperty(clientFolderId, "size", new Integer(cmArr.getSize()));
            ddoObj.addDataProperty(clientFolderId, "nullable", new Boolean(cmArr.isNullable()));

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::addAttrInDDO(DKDDO,DKAttrDefICM) " + this);

        return ddoObj;
    }

    /************************************************************************
     * Walks the "/"-separated child type names in attrName and returns the
     * child collection that the last of them names.
     *
     */
    private DKChildCollection traverseAndValidate(
            DKDatastoreICM clientDatastore,
            DKDDO ddo,
            String attrName,
            String[] childAttrNames,
            String[] childAttrTypes,
            String[] childAttrValues,
            int startStringPosition,
            int currentChildAttrNamePos)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) " + this);

        // Call from outside with both positions at 0. Each level consumes one path segment and a
        // run of childAttrNames entries, then recurses into the matched child DDO. For attrName
        // "A/B/C/x" with childAttrNames {"A/id","A/B/code"}, level A takes id (cursor 0->1), level
        // B takes code (cursor 1->2), and level C returns C's child collection.
        String methodName = "DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) ";
        short childCollectionIdx = 0;
        int currentStringPosition = 0;
        int nextStringPosition = 0;
        int attrSeparatorPosition = 0;
        int currPosInChildAttrNamesArrCnt = currentChildAttrNamePos;
        int lastStringPosition = 0;
        DKChildCollection cc = null;
        DKChildCollection childCCObj = null;
        DKDDO childDDO = null;
        String childCompTypeViewName = "";
        String currentChildAttrName = "";
        String currentAttrName = "";
        String attrType = "";
        String attrValue = "";
        Vector attrNameVector = new Vector();
        Vector attrTypeVector = new Vector();
        Vector attrValueVector = new Vector();

        if (startStringPosition < 0 || currentChildAttrNamePos < 0) {
            String errorMessage = DKMessage.getMessage(303) + " - either positionInNameString or positionInArrays is negative. ";
            throw new DKUsageError(errorMessage, 303);
        }

        // Argument checks and the retrieve run only on the top-level call. Recursive calls always
        // pass a string position of at least 1.
        if (startStringPosition == 0) {
            if (attrName == null || attrName.equals("")) {
                String msg = DKMessageICM.getMessage(7302);
                String errMsg = methodName + msg + " attrName: null or empty String.";
                throw new DKException(errMsg, 7302);
            }

            // Verify that childAttrNames, childAttrTypes, and childAttrValues is not null or empty 
            if (childAttrNames == null || childAttrNames.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrNames: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            if (childAttrTypes == null || childAttrTypes.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrTypes: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            if (childAttrValues == null || childAttrValues.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrValues: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            // Entries at the same index describe one attribute, so the three arrays must have
            // equal length.
            if ((childAttrNames.length != childAttrTypes.length)
                    || (childAttrNames.length != childAttrValues.length)
                    || (childAttrTypes.length != childAttrValues.length)) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " Not all three String arrays have the same size. " + " ";
                throw new DKException(errMsg, 7319);
            }

            // Retrieve the ddo's data before walking its child collections.
            ddo.retrieve(128);

            // At least one child name ending in '/' is required. An attrName with no '/' fails
            // with 7317.
            currentStringPosition = attrName.indexOf('/', 0) + 1;
            if (currentStringPosition == 0) {
                // no "/" was found in the attrName parameter. In other words, the attrName value 
                // does not provide the name of any child type.
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "', is not provided by attrName input parameter.";
                throw new DKException(errMsg, 7317);
            }
            startStringPosition = 0;
        } 

        // From the current position, the segment must end in '/'. Text after the last '/' is never
        // used as a child name.
        nextStringPosition = attrName.indexOf('/', startStringPosition);
        if (nextStringPosition == -1) {
            // the value of the attrName parameter does not provide
            // all the child name(s) separated by "/"
            String msg = DKMessageICM.getMessage(7317);
            String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "', is not provided by attrName input parameter.";
            throw new DKException(errMsg, 7317);
        }

        if (logger.isEnabled_debug())
            logger.debug(methodName + " attrName: " + attrName + " positionInNameString: " + startStringPosition + " nextPositionInNameString: " + nextStringPosition + " " + this);

        childCompTypeViewName = attrName.substring(startStringPosition, nextStringPosition);
        if (null == childCompTypeViewName || childCompTypeViewName.equals("")) {
            String msg = DKMessageICM.getMessage(7317);
            String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "' ";
            throw new DKException(errMsg, 7317);
        }

        if (logger.isEnabled_debug())
            logger.debug(methodName + " attrName: " + attrName + " childCompTypeViewName: " + childCompTypeViewName + " " + this);

        // A missing child collection is an error only for intermediate segments. For the final
        // segment, cc is returned as null.
        childCollectionIdx = ddo.dataId("CHILD", childCompTypeViewName);
        if (childCollectionIdx > 0) {
            // if the child type component already exists, get hold of the DKChildCollection.
            childCCObj = (DKChildCollection) ddo.getData(childCollectionIdx);
        }

        // check if this is the last component of the attrName parameter
        if (nextStringPosition != attrName.lastIndexOf('/')) {
            // The final child name is the segment ending at the last '/'. At that level no
            // attributes are matched and the collection is returned directly.
            if (childCCObj == null) {
                // the child collection for the childCompTypeViewName does not exist and this is not
                // the last string component in the "attrName" parameter value
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName: " + childCompTypeViewName + ", no child collection in parent item type. ";
                throw new DKException(errMsg, 7317);
            }

            // --Build the Vector of attribute name(s) for this childCompTypeViewName. 
            // --Search the childAttrNames and verify that each attrName is provided. 
            // --The value of currPosInChildAttrNamesArrCnt will be used after we check for the 
            //   attributes needed for the current childCompTypeViewName.
            for (int j = currPosInChildAttrNamesArrCnt; j < childAttrNames.length; j++) {
                currentChildAttrName = childAttrNames[j];
                currentStringPosition = currentChildAttrName.indexOf(childCompTypeViewName);
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " currentStringPosition: " + currentStringPosition + " " + this);
                // Scanning stops at the first entry that does not contain the segment name, so
                // each level's entries must be contiguous and in path order.
                if (currentStringPosition < 0) {
                    break;
                }

                // check for the "/" in the current childAttrNames entry
                attrSeparatorPosition = currentChildAttrName.indexOf('/', currentStringPosition);
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " nextStringPosition: " + attrSeparatorPosition + " " + this);

                if (attrSeparatorPosition == -1) {
                    String msg = DKMessageICM.getMessage(7302);
                    String errMsg = methodName + msg + " attrName is no supplied in the current childAttrNames entry: " + currentChildAttrName;
                    throw new DKException(errMsg, 7302);
                }

                lastStringPosition = currentChildAttrName.lastIndexOf('/');
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " lastStringPosition: " + lastStringPosition + " " + this);

                // Only an entry whose first '/' after the name is also its last '/' is a direct
                // attribute of this level. Deeper entries are passed over without advancing the
                // cursor, so the next level resumes on them.
                if (attrSeparatorPosition == lastStringPosition) {
                    // this is attribute 
                    currentAttrName = currentChildAttrName.substring(attrSeparatorPosition + 1);
                    attrType = childAttrTypes[j];
                    attrValue = childAttrValues[j];
                    if (logger.isEnabled_debug())
                        logger.debug(methodName + " currentAttrName: " + currentAttrName + " attrType: " + attrType + " attrValue: " + attrValue + " " + this);

                    attrNameVector.addElement(currentAttrName);
                    attrTypeVector.addElement(attrType);
                    attrValueVector.addElement(attrValue);
                    currPosInChildAttrNamesArrCnt++;
                } // end of  if (attrSeparatorPosition == lastStringPosition)                   
            } // end of "for" loop for finding child attributes

            // An intermediate level needs at least one direct attribute, because the child DDO is
            // chosen by matching those values.
            if (attrNameVector.size() <= 0) {
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName/attrName string for childCompType: " + childCompTypeViewName + " not in childAttrNames array.";
                throw new DKException(errMsg, 7317);
            }

            // Find the child DDO that matches the attribute names, types, and values
            // collected above, then continue with the next path component.
            childDDO = getMatchingDDO(clientDatastore, childCCObj, attrNameVector, attrTypeVector, attrValueVector, childCompTypeViewName);
            nextStringPosition++; // skip over the '/' character
            // Recursion continues from the matched child DDO, which is not retrieved here, and
            // from the advanced cursor into childAttrNames.
            cc = traverseAndValidate(clientDatastore, childDDO, attrName, childAttrNames, childAttrTypes, childAttrValues, nextStringPosition, currPosInChildAttrNamesArrCnt);
        } else {
            cc = childCCObj;
        } // end of if (nextStringPosition != attrName.lastIndexOf('/'))

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) " + this);

        return cc;
    }

    /**
     * Returns the first child in the collection whose named attributes all equal the given values.
     * attrNames, attrTypes and attrValues are parallel: entry i of each describes the same
     * attribute, so the other two must hold at least as many entries as attrNames. An empty
     * collection returns null, because the match flag starts true and no child is examined. An
     * empty attrNames returns the first child. compTypeViewName appears only in the no-match error
     * text.
     */
    private DKDDO getMatchingDDO(DKDatastoreICM dsICM,
                                 DKChildCollection dkChildColl,
                                 Vector attrNames,
                                 Vector attrTypes,
                                 Vector attrValues,
                                 String compTypeViewName) throws Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) " + this);
        }
        String methodName = "DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) ";

        DKDDO currentChildDDO = null;
        Boolean valuelMatched = Boolean.TRUE;

        short attrDataType = 0;
        short attrDataID = 0;

        String userAttrValue = "";
        String attrValueInDDO = "";
        String userAttrName = "";

        DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)dsICM.datastoreDef();
        DKAttrDefICM attrDef = null;
        short attrDefType = 0;
        String defaultValue = "";
        String attrName = "";

        try {
            // Type tags are checked once against the datastore definition before any child is
            // read, so a wrong tag fails even when the collection is empty.
            checkAttrTypes(dsICM, attrNames, attrTypes);

            dkIterator dkChildCollIter = dkChildColl.createIterator();
            while (dkChildCollIter.more()) {
                currentChildDDO = (DKDDO)dkChildCollIter.next();

                // Reset for each child so the no-match message reports the value from the last
                // child examined, not an earlier one.
                valuelMatched = Boolean.TRUE;
                attrValueInDDO = "";

                for (int i = 0; i < attrNames.size(); i++) {
                    if (logger.isEnabled_debug()) {
                        logger.debug(methodName + " attrName: " + (String)attrNames.elementAt(i) + " " + this);
                    }
                    attrDataID = currentChildDDO.dataId("ATTR", (String)attrNames.elementAt(i));

                    // A child lacking one of the attributes aborts the whole search instead of
                    // being skipped.
                    if (attrDataID <= 0) {
                        String msg = DKMessageICM.getMessage(7302);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msg);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(", not in child ddo.");
                        throw new DKException(new String(sb), 7302);
                    }

                    // This switch uses the type stored with the DDO property, while checkAttrTypes
                    // used the datastore definition. Both use the same codes.
                    attrDataType = ((Short)currentChildDDO.getDataPropertyByName(attrDataID, "type")).shortValue();

                    switch (attrDataType) {
                        case 1:
                        case 2:
                            attrValueInDDO = ((String)currentChildDDO.getData(attrDataID)).trim();

                            userAttrValue = "";
                            try {
                                userAttrValue = ((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7341);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7341, inserts);
                            }

                            // Leading and trailing spaces are ignored on both sides, so a stored
                            // "abc  " matches input " abc". On a match the stored value is cleared
                            // so it does not reach the error text.
                            if (!attrValueInDDO.equals(userAttrValue.trim()))
                                valuelMatched = Boolean.FALSE;
                            else
                                attrValueInDDO = "";
                            break;
                        case 3:
                            Short shortValueInDDO = (Short)currentChildDDO.getData(attrDataID);
                            short shortUserAttrValue;
                            short shortValueInDDONoNull = 0;
                            Short shortUserAttrValueTemp;
                            short shortUserAttrValueNoNull = 0;

                            // A null stored value compares as 0, so an unset attribute matches
                            // input "0".
                            if (shortValueInDDO != null) shortValueInDDONoNull = shortValueInDDO.shortValue();
                            try {
                                // Text that is not a number, or is outside -32768..32767 such as
                                // "40000", throws here and becomes a usage error.
                                shortUserAttrValueTemp = new Short((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7344);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7344, inserts);
                            }
                            if (shortUserAttrValueTemp != null) shortUserAttrValueNoNull = shortUserAttrValueTemp.shortValue();

                            if (shortValueInDDONoNull != shortUserAttrValueNoNull) {
                                valuelMatched = Boolean.FALSE;
                                // The stored value is recorded for the error text only when it is
                                // not null; otherwise it stays empty.
                                if (shortValueInDDO != null)
                                    attrValueInDDO = shortValueInDDO.toString();
                            }
                            break;
                        case 4:
                            Integer intValueInDDO = (Integer)currentChildDDO.getData(attrDataID);
                            int intUserAttrValue;
                            int intValueInDDONoNull = 0;
                            Integer intUserAttrValueTemp;
                            int intUserAttrValueNoNull = 0;

                            // As with Short, a null stored value compares as 0 and matches input
                            // "0".
                            if (intValueInDDO != null) intValueInDDONoNull = intValueInDDO.intValue();
                            try {
                                // Text that is not a number or is outside the int range throws
                                // here and becomes a usage error.
                                intUserAttrValueTemp = new Integer((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7338);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7338, inserts);
                            }
                            if (intUserAttrValueTemp != null) intUserAttrValueNoNull = intUserAttrValueTemp.intValue();

                            if (intValueInDDONoNull != intUserAttrValueNoNull) {
                                valuelMatched = Boolean.FALSE;
                                if (intValueInDDO != null)
                                    attrValueInDDO = intValueInDDO.toString();
                            }
                            break;
                        case 10:
                            Double doubleValueInDDO = (Double)currentChildDDO.getData(attrDataID);
                            double doubleUserAttrValue;
                            double doubleValueInDDONoNull = 0.0;
                            Double doubleUserAttrValueTemp;
                            double doubleUserAttrValueNoNull = 0.0;

                            if (doubleValueInDDO != null) doubleValueInDDONoNull = doubleValueInDDO.doubleValue();
                            try {
                                // Double parsing accepts "Infinity" and turns overflow such as
                                // "1e400" into infinity. Both are rejected below with their own
                                // error rather than compared.
                                doubleUserAttrValueTemp = new Double((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7339);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7339, inserts);
                            }
                            if (doubleUserAttrValueTemp != null) doubleUserAttrValueNoNull = doubleUserAttrValueTemp.doubleValue();
                            if (doubleUserAttrValueNoNull == Double.NEGATIVE_INFINITY || doubleUserAttrValueNoNull == Double.POSITIVE_INFINITY) {
                                String msgstr = DKMessageICM.getMessage(7328);
                                StringBuffer sb = new StringBuffer();
                                sb.append(methodName);
                                sb.append(msgstr);

                                sb.append(" attrName: ");
                                sb.append((String)attrNames.elementAt(i));

                                sb.append(" propertyType: ");
                                sb.append(attrDataType);

                                sb.append(", attrValue: ");
                                sb.append((String)attrValues.elementAt(i));

                                throw new DKException(new String(sb), 7328);
                            } else {
                                // Exact floating-point equality: input must parse to the same
                                // double as the stored value.
                                if (doubleValueInDDONoNull != doubleUserAttrValueNoNull) {
                                    valuelMatched = Boolean.FALSE;
                                    if (doubleValueInDDO != null)
                                        attrValueInDDO = doubleValueInDDO.toString();
                                }
                            }
                            break;
                        case 5:
                        case 6:
                            // Decimal values are compared after conversion to double. So "1.0"
                            // matches a stored 1.00, and values that differ only beyond double
                            // precision compare equal.
                            BigDecimal decimalValueInDDO = (BigDecimal)currentChildDDO.getData(attrDataID);
                            double doubleDecimalValueInDDONoNull = 0.0;
                            double doubleDecimalUserAttrValue;
                            BigDecimal decimalUserAttrValueTemp;
                            double doubleDecimalUserAttrValueNoNull = 0.0;

                            if (decimalValueInDDO != null) doubleDecimalValueInDDONoNull = decimalValueInDDO.doubleValue();
                            try {
                                decimalUserAttrValueTemp = new BigDecimal((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7343);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7343, inserts);
                            }

                            if (decimalUserAttrValueTemp != null) doubleDecimalUserAttrValueNoNull = decimalUserAttrValueTemp.doubleValue();

                            // A decimal whose magnitude exceeds the double range, such as "1e400",
                            // converts to infinity and is rejected here.
                            if (doubleDecimalUserAttrValueNoNull == Double.NEGATIVE_INFINITY || doubleDecimalUserAttrValueNoNull == Double.POSITIVE_INFINITY) {
                                String msgstr = DKMessageICM.getMessage(7328);
                                StringBuffer sb = new StringBuffer();
                                sb.append(methodName);
                                sb.append(msgstr);

                                sb.append(" attrName: ");
                                sb.append((String)attrNames.elementAt(i));

                                sb.append(" propertyType: ");
                                sb.append(attrDataType);

                                sb.append(", attrValue: ");
                                sb.append((String)attrValues.elementAt(i));

                                throw new DKException(new String(sb), 7328);
                            } else {
                                if (doubleDecimalValueInDDONoNull != doubleDecimalUserAttrValueNoNull) {
                                    valuelMatched = Boolean.FALSE;
                                    if (decimalValueInDDO != null)
                                        attrValueInDDO = decimalValueInDDO.toString();
                                }
                            }
                            break;
                        case 9:
                            DKTimestamp timestampLocal = (DKTimestamp)currentChildDDO.getData(attrDataID);
                            String strTimestampLocal = "";
                            // An unset stored timestamp becomes an empty string, so it never
                            // equals a successfully parsed input.
                            if (timestampLocal != null) strTimestampLocal = timestampLocal.toString();

                            userAttrValue = "";
                            userAttrValue = (String)attrValues.elementAt(i);

                            Date timeUserInput = null;
                            DKTimestamp timestampUserInput = null;
                            SimpleDateFormat usFormatter = null;
                            String strTimestampUserInput = "";
                            try {
                                // Input must follow MM/dd/yyyy HH:mm:ss. SimpleDateFormat is
                                // lenient by default, so out-of-range fields roll over (month 13
                                // becomes January of the next year) and text after the parsed part
                                // is ignored. The parsed time uses the JVM default time zone.
                                usFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                timeUserInput = usFormatter.parse(userAttrValue);
                                if (timeUserInput != null)
                                    timestampUserInput = new DKTimestamp(timeUserInput.getTime());
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7340);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7340, inserts);
                            }
                            if (timestampUserInput != null) strTimestampUserInput = timestampUserInput.toString();

                            // Both sides are compared as the strings produced by their toString,
                            // not as time values.
                            if (!strTimestampLocal.equals(strTimestampUserInput)) {
                                valuelMatched = Boolean.FALSE;
                                attrValueInDDO = strTimestampLocal;
                            }
                            break;
                        case 7:
                            DKDate dateLocal = (DKDate)currentChildDDO.getData(attrDataID);
                            String strDateLocal = "";
                            // An unset stored date becomes an empty string, so it never equals a
                            // successfully parsed input.
                            if (dateLocal != null) strDateLocal = dateLocal.toString();

                            userAttrValue = "";
                            userAttrValue = (String)attrValues.elementAt(i);
                            Date date1;
                            SimpleDateFormat dateMDYYYYFormatter;
                            DKDate dateUserInput = null;
                            String strDateUserInput = "";

                            try {
                                // Input must follow MM/dd/yyyy, with the same leniency and default
                                // time zone as the timestamp case.
                                dateMDYYYYFormatter = new SimpleDateFormat("MM/dd/yyyy");
                                date1 = dateMDYYYYFormatter.parse(userAttrValue);
                                if (date1 != null)
                                    dateUserInput = new DKDate(date1.getTime());
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7342);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7342, inserts);
                            }
                            if (dateUserInput != null) strDateUserInput = dateUserInput.toString();

                            if (!strDateLocal.equals(strDateUserInput)) {
                                valuelMatched = Boolean.FALSE;
                                attrValueInDDO = strDateLocal;
                            }
                            break;
                        // Reached only when the DDO property type has no case above. Every code
                        // that checkAttrTypes accepts has one.
                        default:
                            String msgstr = DKMessageICM.getMessage(7303);
                            StringBuffer sb = new StringBuffer();
                            sb.append(methodName);
                            sb.append(msgstr);
                            sb.append(" attrName: ");
                            sb.append((String)attrNames.elementAt(i));

                            sb.append(" attribute dataType: ");
                            sb.append(attrDataType);
                            sb.append(" ");
                            throw new DKException(new String(sb), 7303);
                    }

                    // Stop at the first mismatching attribute and keep its name and input value
                    // for the error message.
                    if (valuelMatched.booleanValue() == false) {
                        userAttrName = (String)attrNames.elementAt(i);
                        userAttrValue = (String)attrValues.elementAt(i);
                        break;
                    }
                }

                // The first fully matching child wins and later children are not examined, so
                // duplicates resolve to the earliest in iteration order.
                if (valuelMatched.booleanValue() == true) {
                    if (logger.isEnabled_debug()) {
                        logger.debug(methodName + " found value in child " + this);
                    }
                    break;
                }
            }

        } catch (Exception e) {
            // Every failure in this block, including DKUsageError and DKException, is rethrown as
            // a plain Exception carrying only the message, so callers lose the error type and
            // code. The no-match error below is thrown outside this block and keeps its type.
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }

        // Also true when the collection was empty, in which case currentChildDDO is still null.
        if (valuelMatched.booleanValue() == true) {
            if (logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) " + this);
            }
            return currentChildDDO;
        }

        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " did not find value in child component.  No matching ddo to return.  attribute name for "
                    + "not-matching value = " + userAttrName + ", user input not-matching value = " + userAttrValue
                    + ", attribute value in not-matching ddo = " + attrValueInDDO + ", this = " + this);
        }

        // Reached only when at least one child existed and none matched. The reported values
        // describe the last child examined.
        String msgstr = DKMessageICM.getMessage(7345);
        StringBuffer sb = new StringBuffer();
        sb.append(methodName);
        sb.append(msgstr);
        sb.append(", current compTypeViewName: ");
        sb.append(compTypeViewName);
        sb.append(", first attribute name not match: ");
        sb.append(userAttrName);
        sb.append(",  first attribute value that does not match: ");
        sb.append(userAttrValue);
        sb.append(", the corresponding value in ddo is: ");
        sb.append(attrValueInDDO);
        throw new DKUsageError(new String(sb), 7345);
    }

    /**
     * Checks that each named attribute exists in the datastore definition and that the caller's
     * tag fits its type: STRING for codes 1 and 2, SHORT for 3, INTEGER for 4, DOUBLE for 10,
     * DECIMAL for 5 and 6, TIMESTAMP for 9, DATE for 7. Tags are compared case-sensitively. It
     * either returns TRUE or throws; it never returns FALSE.
     */
    private Boolean checkAttrTypes(DKDatastoreICM dsICM,
                                   Vector attrNames,
                                   Vector attrTypes) throws Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) " + this);
        }
        String methodName = "DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) ";

        short attrDataType = 0;
        Boolean isSupportedAttrType = Boolean.FALSE;

        DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)dsICM.datastoreDef();
        DKAttrDefICM attrDef = null;
        short attrDefType = 0;
        String attrDefTypeReadable = "";
        String attrName = "";

        for (int i = 0; i < attrNames.size(); i++) {
            attrName = (String)attrNames.elementAt(i);
            attrDef = (DKAttrDefICM)datastoreDef.retrieveAttr(attrName);
            if (attrDef == null) {
                String msgstr = DKMessageICM.getMessage(7302);
                StringBuffer sb = new StringBuffer();
                sb.append(methodName);
                sb.append(msgstr);
                sb.append(" attrName: ");
                sb.append((String)attrNames.elementAt(i));

                sb.append(" ");
                throw new DKException(new String(sb), 7302);
            }

            attrDefType = attrDef.getType();
            // The readable name is used only in error text.
            attrDefTypeReadable = this.getAttributeType((int)attrDefType);
            switch (attrDefType) {
                case 1:
                case 2:
                    if (!attrTypes.elementAt(i).equals("STRING")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);

                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));

                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 3:
                    if (!attrTypes.elementAt(i).equals("SHORT")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);

                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));

                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 4:
                    if (!attrTypes.elementAt(i).equals("INTEGER")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 10:
                    if (!attrTypes.elementAt(i).equals("DOUBLE")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 5:
                case 6:
                    if (!attrTypes.elementAt(i).equals("DECIMAL")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 9:
                    if (!attrTypes.elementAt(i).equals("TIMESTAMP")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 7:
                    if (!attrTypes.elementAt(i).equals("DATE")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                // Types with no accepted tag, such as Time, Clob and Blob, are rejected.
                default:
                    String msgstr = DKMessageICM.getMessage(7303);
                    StringBuffer sb = new StringBuffer();
                    sb.append(methodName);
                    sb.append(msgstr);
                    sb.append(" attrName: ");
                    sb.append((String)attrNames.elementAt(i));
                    sb.append(" attribute dataType: ");
                    sb.append(attrDefTypeReadable);
                    sb.append(" ");
                    throw new DKException(new String(sb), 7303);
            }
        }

        isSupportedAttrType = Boolean.TRUE;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) " + this + ", will return: " + isSupportedAttrType);
        }
        return isSupportedAttrType;
    }

    // Returns the last '/'-separated segment of the given path.
    private String getAttributeName(String multiLevelAttrName) throws Exception {
        String attrName = "";
        StringTokenizer st;
        String methodName = "DKContentOperationsICM::getAttributeName(String) ";

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getAttributeName(String) " + this);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " multi level attrName: " + multiLevelAttrName + " " + this);
        }
        // Null input yields an empty string. StringTokenizer skips empty segments, so
        // "/Doc/Child/attr" and "Doc//Child/attr/" both give "attr", and a string of only slashes
        // gives "".
        if (multiLevelAttrName != null) {
            st = new StringTokenizer(multiLevelAttrName, String.valueOf('/'));
            if (st.countTokens() > 0) {
                while (st.hasMoreTokens())
                    attrName = st.nextToken().trim();
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + "  base attrName: " + attrName + " " + this);
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::getAttributeName(String) " + this);
        }
        return attrName;
    }

    // Returns the path segment just before the last '/'.
    private String getChildCompTypeViewName(String multiLevelAttrName) throws Exception {
        String childCompTypeViewName = "";
        String methodName = "DKContentOperationsICM::getChildCompTypeViewName(String) ";

        int secondFromLast  = -1;
        int thirdFromLast  = -1;

        String msgstr = "";
        StringBuffer sb = null;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getChildCompTypeViewName(String) " + this);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " multi level attrName: " + multiLevelAttrName + " " + this);
        }
        // Null input returns an empty string without error.
        if (multiLevelAttrName != null) {

            // For "/Doc/Child/attr" the last '/' is at 10 and the one before it at 4, giving
            // "Child". For "Child/attr" there is no earlier '/', so the index is -1 and the name
            // starts at 0. Input with no '/' or only a leading '/' is rejected because it has no
            // parent segment.
            secondFromLast = multiLevelAttrName.lastIndexOf('/');
            if (secondFromLast <= 0) {
                msgstr = DKMessageICM.getMessage(7317);
                sb = new StringBuffer();
                sb.append(methodName);
                sb.append(msgstr);
                sb.append(" childCompTypeViewName: '");
                sb.append(childCompTypeViewName);
                sb.append("', is not provided by attrName input parameter.");
                throw new DKException(new String(sb), 7317);
            }

            thirdFromLast = multiLevelAttrName.lastIndexOf('/', (secondFromLast - 1));
            // Unlike getAttributeName, empty segments are not skipped: "Doc//attr" gives "", and a
            // trailing '/' as in "/Doc/Child/" gives "Child".
            childCompTypeViewName = (multiLevelAttrName.substring((thirdFromLast + 1), secondFromLast)).trim();
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + "  returning child compTypeViewName: " + childCompTypeViewName + " " + this);
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::getChildCompTypeViewName(String) " + this);
        }
        return childCompTypeViewName;
    }

    /**
     * Readable names for the attribute type codes, used only in error text. Unknown codes give
     * "UNKNOWN".
     */
    private String getAttributeType(int type) {
        String attributeTypeString = "";
        switch (type) {
            case 1:
                attributeTypeString = "Varchar";
                break;
            case 3:
                attributeTypeString = "Short";
                break;
            case 4:
                attributeTypeString = "Integer";
                break;
            case 10:
                attributeTypeString = "Double";
                break;
            case 6:
                attributeTypeString = "Decimal";
                break;
            case 9:
                attributeTypeString = "Timestamp";
                break;
            case 7:
                attributeTypeString = "Date";
                break;
            case 2:
                attributeTypeString = "Char";
                break;
            case 5:
                attributeTypeString = "Float";
                break;
            case 8:
                attributeTypeString = "Time";
                break;
            case 19:
                attributeTypeString = "Clob";
                break;
            case 18:
                attributeTypeString = "Blob";
                break;
            default:
                attributeTypeString = "UNKNOWN";
        }
        return attributeTypeString;
    }

    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;

    private static final String noDKPartsMsg = "No DKParts Attribute Found!  DDO is either " +
            "not a Document Model classified Item or Document has not been explicitly retrieved.";

    private static final String copyright =
            "\n\nLicensed Materials - Property of Acme\n" +
                    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
                    "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
                    "Copyright Acme Corp. 1994, 2007.  All Rights Reserved.\n" +
                    "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
                    "Copyright Acme Corp. 1998, 2007.  All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
