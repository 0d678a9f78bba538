package com.ibm.mm.sdk.xml;

/**
 * This class represents the opLog record in memory during the rollback
 * (undo) processing for the failed PXML import operation. This class
 * contains information about the object action to be undone, such
 * as the object type, name and before image object.
 * 
 * The information of each operation is added to the operation log
 * in the form of this class's instance.
 */

public class PXMLOpLogRecord 
{
    public PXMLOpLogRecord(int objType, 
                           short actionType, 
                           String entityName, 
                           Object beforeImageObj)
    {
      _objectType = objType;
      _actionType = actionType;
      _entityName = entityName;
      _opData = beforeImageObj;
    } // end of constructor
 
    public int getObjectType()
    {
      return _objectType;
    }
 
    public short getActionType()
    {
      return _actionType;
    }
    
    public String getEntityName()
    {
      return _entityName;
    }
    
    public Object getOpData()
    {
      return _opData;
    }
    
    /**
     *----------------------------------------------------------------
     * Operation log record status constants.
     *----------------------------------------------------------------
     */
    
     /*
      * ID indicating that the operation done for the record was
      * successful.
      */ 
    
    public static final int DK_LOGREC_STATUS_OK = 0;
    
    /*
     * ID indicating that the operation done for the record failed.
     */
    public static final int DK_LOGREC_STATUS_FAILED = 1;
    
    /*
     * ID indicating that the status of the operation done for the
     * record is unknown.
     */
    public static final int DK_LOGREC_STATUS_UNKNOWN = -1;
    
    /*
     * Set the status of the operation done for the record.
     *
     * @param int the status ID.
     */
    public void setStatus(int status)
    {
      _status = status;
    } // end of setStatus
    
    /*
     * Get the status of the operation done for the record.
     *
     * @return the status ID for the record.
     */
    public int getStatus()
    {
      return _status;
    } // end of getStatus


    private int _objectType = -1;
    /**
     * Set through the constructor. processNextRecord treats 0 as an undo of a creation and any
     * other value as a restore from the before image.
     */
    private short _actionType = -1;
    private String _entityName = null;
    /**
     * The before image. It may be null when extraction failed, and the record is then skipped
     * during undo.
     */
    private Object _opData = null;
    /**
     * A record stays UNKNOWN (-1) until setStatus is called.
     */
    private int _status = DK_LOGREC_STATUS_UNKNOWN;
}
