package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkAnnotationExt;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Vector;

/**
 * A class for functions related to data of a CMBItem.
 * Using this class enables to manage annotations, note logs 
 * and resources of a CMBItem.
 */
public class CMBDataManagement implements Serializable, PropertyChangeListener, CMBConnectionReplyListener, CMBDataRequestListener, CMBBaseConstant
{
    /**
     * The trace and error support objects are serialized along with the bean, unlike the
     * connection, object and item beans.
     */
    private CMBTraceSupport				_logSupport		= null;
    private CMBExceptionSupport			_errSupport		= null;
    private boolean						_traceEnabled	= false;
    /**
     * Transient fields are not serialized. After deserialization they are null and must be set
     * again before any method runs.
     */
    private transient CMBConnection		_connBean		= null;

    private transient CMBObjectManagement	_objBean	= null;
    private transient CMBItem				_item		= null;

    /**
     * Updates an annotation of a specified index in an annotation list.
     * @param index	: the index of the annotation list.
     * @param anno	: CMBAnnotation object.
     * @param overwrite	: flag value to decide to overwrite or not.
     * @exception CMBItemNotSetException Represents which exception is occurred when item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateAnnotation(int index,
                                 CMBAnnotation anno,
                                 boolean overwrite)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        // The exit trace at the end is written only when the method returns normally, not when it
        // throws.
        _trace("updateAnnotation", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            // Parts are fetched once per item. _partsRetrieved stops later calls from fetching
            // them again.
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                // Listeners are told first, then the same exception goes to the caller unchanged.
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get old annolist related to the updated annotation
            Vector annoList = _item.getAnnoList();
            // Check the index against the annotation list
            if ((index < 0) || (annoList == null) || (index >= annoList.size()))
            {
                // A null list counts as out of range. This is thrown outside the try below, so the
                // caller gets an ArrayIndexOutOfBoundsException rather than a wrapped
                // CMBException.
                ArrayIndexOutOfBoundsException ex = 
                        new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            try
            {
                byte[] data		= anno.getByteArrayData();
                String	serverT	= _item.getServerType();

                CMBAnnotation	oldAnno		= null;
                dkXDO			xdo			= null;
                String		retMimeType	= "";

                // The XDO is taken from the annotation being replaced, not from the new one, so
                // the update goes to the part already on the server.
                oldAnno	= (CMBAnnotation)annoList.elementAt(index);
                xdo		= (dkXDO)oldAnno.getXDO();

                // Add dkAnnotationExt to the xdo
                dkAnnotationExt	ext = null;
                // The annotation extension is replaced. Any existing one is removed, and the new
                // one is added only if it is non-null, so a null extension leaves the XDO without
                // one. Any exception while swapping is ignored and the update continues.
                ext = anno.getAnnoObj();
                try
                {
                    // remove
                    if (xdo.getExtension("dkAnnotationExt") != null)
                        xdo.removeExtension("dkAnnotationExt");
                    // add
                    if (ext != null)
                        xdo.addExtension("dkAnnotationExt", ext);
                } catch (Exception ex)
                {
                }

                _item.getItemType();
                // On ICM the data and the new annotation's mime type go through _updateICMPart,
                // which receives the overwrite flag. On other servers the content is set on the
                // XDO and written with update(), and overwrite is not used.
                if (serverT.equals("ICM"))	// ICM/CM
                {
                    retMimeType	= anno.getMimeType();
                    CMBObject	obj	= new CMBObject();
                    obj._setData(data);
                    obj.setMimeType(retMimeType);
                    _updateICMPart(xdo.getPidObject(), obj, overwrite);
                }
                else
                {
                    xdo.setContent(data);
                    xdo.update();
                }
                // The old annotation's complex data carries over to the new one. When there is
                // none, a new CMBObject is made through _objBean to wrap the XDO, so _objBean must
                // be set.
                CMBObject	complex	= null;
                complex = oldAnno.getComplexData();
                if (complex == null)
                {
                    // Create an object of CMBObject internally
                    complex = _objBean.createObject();
                    // Attach the XDO to the new CMBObject
                    complex.setXDO(xdo);
                }
                anno.setComplexData(complex);
                // Add the annotation to the item's anno list
                annoList.setElementAt(anno, index);
                // The list was changed in place, and it is set back on the item afterwards.
                _item.setAnnoList(annoList);
                xdo		= null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateAnnotation()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                // Any failure in this block, including a failed cast, notifies listeners and is
                // rethrown as a CMBException with code 12. The original exception is kept as the
                // cause.
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateAnnotation()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("updateAnnotation", false);
    }

    /** 
     * Deletes an annotation of a specified index in an annotation list.
     * @param index the index of the annotation list.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void deleteAnnotation(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException 
    {
        _trace("deleteAnnotation", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the annotation list of the item
            Vector annoList = _item.getAnnoList();
            // An empty list throws code 21 directly, without notifying error listeners first.
            if (annoList.size() == 0)
            {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"), 21);
            }
            // Check the index against the annotation list
            if ((index < 0) || (annoList == null) || (index > annoList.size()))
            {
                ArrayIndexOutOfBoundsException ex = 
                                new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            // The server part is removed before the local entry. If the server call fails, the
            // annotation stays in the list. An ArrayIndexOutOfBoundsException raised inside this
            // block, for example by elementAt, reaches the caller as is rather than wrapped as a
            // server error.
            try
            {
                CMBAnnotation	oldAnno	= null;
                dkXDO			xdo		= null;
                oldAnno	= (CMBAnnotation)annoList.elementAt(index);
                xdo		= (dkXDO)oldAnno.getXDO();

                _item.getItemType();
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                {
                    _deleteICMPart(xdo.getPidObject());
                }
                else
                {
                    xdo.del();
                }
                // Delete the annotation from the item's anno list
                annoList.removeElementAt(index);
                _item.setAnnoList(annoList);
                xdo = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteAnnotation()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
            catch(ArrayIndexOutOfBoundsException aiobEx)
            {
                // receive arrayindexoutofboundsexception and throw
                // to the caller
                throw aiobEx;
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteAnnotation()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("deleteAnnotation", false);
    }
        
    /**
     * Returns a CMBObject array of note logs of this CMBItem.
     * The size of this array is the same as the size of the item's note log list.
     *
     * @return array of CMBObjects
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBObject[] getNoteLogs()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException 
    {
        _trace("getNoteLogs", true);
        _validateItem();
        Vector vNoteLog = null;
        CMBObject[] noteLogs = null;

        // Every operation here locks on _connBean, so calls sharing one connection run one at a
        // time. Locking on a null _connBean throws NullPointerException.
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                vNoteLog	= _item.getNoteLogList();
                if (vNoteLog == null)
                    noteLogs = new CMBObject[0];
                else
                {
                    // The caller gets a new array, so changes to it do not alter the item's list.
                    // The elements themselves are shared. A null list gives an empty array, never
                    // null.
                    noteLogs = new CMBObject[vNoteLog.size()];
                    vNoteLog.copyInto(noteLogs);
                }

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ce;
            }
            catch (Exception ex)
            {
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        // As in the other methods, this exit trace is skipped when an exception is thrown.
        _trace("getNoteLogs", false);
        return noteLogs;
    }

    /** 
     * Returns a specified CMBObject object from  an array of note logs of this item.
     * @param index the index of an array.
     *
     * @return a CMBObject object from the array of NoteLogs.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBObject getNoteLog(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException 
    {
        CMBObject[] noteLogs	= null;

        noteLogs = getNoteLogs();
        // An index outside the array throws ArrayIndexOutOfBoundsException from this access, with
        // no error event fired.
        return noteLogs[index];
    }

    /**
     * Returns the number of note logs included in this CMBItem.
     *
     * @return the number of note logs
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public int getNoteLogCount()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("getNoteLogCount", true);
        
        _validateItem();
        // end validation

        int			count	= 0;
        Vector	vNoteLog	= null;

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
                vNoteLog	= _item.getNoteLogList();
                // A missing note log list counts as zero logs rather than an error.
                if (vNoteLog == null)
                    count = 0;
                else
                    count = vNoteLog.size();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ce;
            }
            catch (Exception ex)
            {
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("getNoteLogCount", false);
        return count;
    }

    /**
     * Updates a specified note log of this item.
     *
     * @param index the index of note log list
     * @param newLog the note log to update
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateNoteLog(int index, CMBObject newLog)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        // register overwrite = false  
        updateNoteLog(index, newLog, false);
    }

    /** 
     * Updates a specified note log of this item.
     * @param index the index of note log list
     * @param newLog the note log to update
     * @param overwrite flag value to determine whether to overwrite or not
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateNoteLog(int index,
				CMBObject newLog,
				boolean overwrite)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("updateNoteLog", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the note log list of the item
            Vector vNoteLog = _item.getNoteLogList();
            // Check the index against the note log list
            if ((index < 0) || (vNoteLog == null) || (index >= vNoteLog.size()))
            {
                // A null list or an index outside 0 to size-1 fails here, before anything is sent
                // to the server.
                ArrayIndexOutOfBoundsException ex = 
                        new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            try
            {
                CMBObject	oldLog	= null;
                dkXDO		xdo		= null;
                oldLog	= (CMBObject)vNoteLog.elementAt(index);
                xdo		= (dkXDO)oldLog.getXDO();
                _item.getItemType();

                // On ICM the new log goes to _updateICMPart with the overwrite flag. Otherwise
                // only the XDO content is replaced, and overwrite has no effect.
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                    _updateICMPart(xdo.getPidObject(), newLog, overwrite);
                else
                {
                    xdo.setContent(newLog.getData());
                    xdo.update();
                }
                // Add the notelog to the item's notelog list
                newLog.setXDO(xdo);
                // The new log takes over the old XDO, set on it just above, so it still points at
                // the same server part.
                vNoteLog.setElementAt(newLog, index);
                _item.setNoteLogList(vNoteLog);
                xdo		= null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("updateNoteLog", false);
    }

    /** 
     * Deletes a specified note log of this item.
     * @param index the index of note log list.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void deleteNoteLog(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException
    {
        _trace("deleteNoteLog", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the note log list of the item
            Vector vNoteLog = _item.getNoteLogList();
            // An empty note log list throws code 21 directly, without notifying error listeners
            // first.
            if (vNoteLog.size() == 0)
            {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"), 21);
            }
            // Check the index against the note log list
            if ((index < 0) || (vNoteLog == null) || (index > vNoteLog.size()))
            {
                ArrayIndexOutOfBoundsException ex = 
                                new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            // The server part is deleted first, then the local entry. If the server call fails,
            // the list is left unchanged. An ArrayIndexOutOfBoundsException from inside this block
            // is rethrown to the caller without being wrapped.
            try
            {
                CMBObject	oldLog	= null;
                dkXDO		xdo		= null;

                oldLog	= (CMBObject)vNoteLog.elementAt(index);
                xdo		= (dkXDO)oldLog.getXDO();

                _item.getItemType();
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                    _deleteICMPart(xdo.getPidObject());
                else
                    xdo.del();
                // Remove the note log from the item's note log list
                vNoteLog.removeElementAt(index);
                _item.setNoteLogList(vNoteLog);
                xdo = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch(ArrayIndexOutOfBoundsException aiobEx)
            {
                // receive arrayindexoutofboundsexception and throw
                // to the caller
                throw aiobEx;
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("deleteNoteLog", false);
    }

    /** 
     * Adds a note log to this item.
     * Unless the item is new, the note log is also stored on the server.
     * @param newLog a note log to add
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void addNoteLog(CMBObject newLog)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("addNoteLog", true);
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            try
            {
                // A new item is not yet stored on the server. Its note log is only added to the
                // local list, with no XDO attached and nothing sent.
                if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
                {
                    byte[]			data		= null;
                    String			serverT	= null;
                    dkXDO 			xdo		= null;

                    data      		= newLog.getData();
                    serverT 			= _item.getServerType();
                    _item.getItemType();

                    xdo 				= null;

                    if (serverT.equals("ICM"))	// ICM/Content Manager
                        _addICMNoteLog(newLog);
                    else	// other serverType
                    {

                        // Create the xdo and add it to the server
                        Class constructorArgs[] = new Class[1];
                        Object args[] = new Object[1];	// values for constructor
                        Constructor	xdoConst = null;

                        if (serverT == null || serverT.equals(""))
                        {
                            if (_traceEnabled)
                                _logSupport.fireCMBTraceDebug("CMBDataManagement.addNoteLog()", "dsType is not set.");

                            String message = CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
                            CMBException cmbEx = new CMBException(message, 12);

                            // This throw is still inside the outer try, so the catch below wraps
                            // it again as a server error with code 12 and fires listeners.
                            throw cmbEx;
                        }


                        constructorArgs[0]	= dkDatastore.class;
                        // The blob class is picked by name from the server type. For example, "V4"
                        // loads DKBlobV4 and "IP" loads DKBlobIP. The class must have a public
                        // constructor taking a dkDatastore. A failed lookup is caught below and
                        // rethrown as a server error.
                        xdoConst			= Class.forName("com.ibm.mm.sdk.common.DKBlob" + serverT).getConstructor(constructorArgs);

                        args[0]			= _getDatastore();

                        xdo				= (dkXDO)xdoConst.newInstance(args);

                        // set object contents and mimetype
                        if (data != null)
                        xdo.setContent(data);
                        // Every blob class except DKBlobV4 takes the log's mime type.
                        if (!(xdo instanceof DKBlobV4))	// not for V4
                            xdo.setMimeType(newLog.getMimeType());

                        // set affiliated type
                        xdo.setAffiliatedType(64);	// for NoteLog

                        // V4 and IP: set content class
                        if (serverT.equals("V4"))
                            ((DKBlobV4)xdo).setContentClass(400);

                        // The casts match because the class was loaded from this same serverT. V4
                        // and IP get the same content class.
                        if (serverT.equals("IP"))
                            ((DKBlobIP)xdo).setContentClass(400);

                        DKPid pid;
                        pid = xdo.getPidObject();
                        // The new part takes the primary id of this item's DDO, which ties it to
                        // this item on the server. This must happen before add(), or the part is
                        // stored without that link.
                        pid.setPrimaryId(_getItemDDO().getPidObject().getPrimaryId());
                        xdo.setPidObject(pid);

                        // add() runs only after content, mime type, affiliated type, content class
                        // and pid are all set on the XDO.
                        xdo.add();
                        // The log keeps the XDO it was stored with, so later updateNoteLog and
                        // deleteNoteLog calls reach the same server part.
                        newLog.setXDO(xdo);
                    }
                }

                // Add the notelog to the item's notelog list
                Vector vNoteLog = _item.getNoteLogList();
                // The first log added creates the list.
                if (vNoteLog == null)
                vNoteLog = new Vector();

                vNoteLog.addElement(newLog);
                _item.setNoteLogList(vNoteLog);
                vNoteLog = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("addNoteLog", false);
    }

    /**
     * Returns a CMBResources object representing the resources parts on the server.
     *
     * @return information of a resourceGroup on the server(including item data itself)
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBResources getResources()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException 
    {
        _trace("getResources", true);
        // This method validates through _validateDSType, given its own name, instead of
        // _validateItem.
        _validateDSType("getResources");
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getResources()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg ="";
                errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getResources()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                // Only CMBException is caught here, and it is rethrown unwrapped. Other exceptions
                // pass through without firing listeners.
                throw ex;
            }
        }
        // The resource group is read after the lock is released.
        CMBResources rc = _item.getResourceGroup();
        _trace("getResources", false);
        return rc;
    }

    /**
     * Returns a CMBFixedViewData object representing the fixed view data of this item.
     *
     * @return a CMBFixedViewData object
     * 
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBFixedViewData getFixedViewData()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException 
    {
        _trace("getFixedViewData", true);
        _validateDSType("getFixedViewData");
        // end validation

        CMBFixedViewData rfvd;
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getFixedViewData()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
                rfvd = _item.getFixedViewData();
                // Unlike most methods here, the exit trace is written while the lock is still
                // held.
                _trace("getFixedViewData", false);
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getFixedViewData()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ex;
            }
        }
        return rfvd;
    }
    
    /**
     * Returns the array of CMBViewData object representing the view data parts of the item.
     *
     * @return an array of view data of this item
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBViewData[] getViewData()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
    {
        _trace("getViewData", true);
        _validateDSType("getViewData");
        // end validation
        Vector vViewData = null;

        // Starts as an empty array, so an empty result is never null.
        CMBViewData[] viewDatas = new CMBViewData[0];
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                vViewData = _item.getViewDataList();
                // This second lock nests inside the _connBean lock, so the order is always
                // _connBean first, then this. Any other code that takes both locks must keep that
                // order, or two threads can deadlock.
                synchronized(this)
                {
                    viewDatas = new CMBViewData[vViewData.size()];
                    vViewData.copyInto(viewDatas);
                }

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getViewData()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getViewData()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ex;
            }
        }
        _trace("getViewData", false);
        return viewDatas;
    }

}
