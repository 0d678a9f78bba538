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

}
