package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;

/**
 * Defines and interacts with entities (objects) within IBM Tivoli Storage Manager.
 * A <code>DKRMEntityDefSMS</code> object may contain zero, one or more
 * other objects.  Refer to the {@link dkRMEntityDef} API as well
 * as the specific object descriptions.
 * <br><br>
 * The <code>DKRMEntityDefSMS</code> class defines the following entity object types:
 * <ul>
 * <li>{@link #SMS_SERVER DKRMEntityDefSMS.SMS_SERVER}</li>
 * <li>{@link #SMS_DEVMGR DKRMEntityDefSMS.SMS_DEVMGR}</li>
 * <li>{@link #SMS_MGTCLASS DKRMEntityDefSMS.SMS_MGTCLASS}</li>
 * <li>{@link #SMS_STGGROUP DKRMEntityDefSMS.SMS_STGGROUP}</li>
 * <li>{@link #SMS_STAGINGAREA DKRMEntityDefSMS.SMS_STAGINGAREA}</li>
 * <li>{@link #SMS_COLLECTION DKRMEntityDefSMS.SMS_COLLECTION}</li>
 * <li>{@link #SMS_CONFIG DKRMEntityDefSMS.SMS_CONFIG}</li>
 * <li>{@link #SMS_VOLUME DKRMEntityDefSMS.SMS_VOLUME}</li>
 * <li>{@link #SMS_STGCLASS DKRMEntityDefSMS.SMS_STGCLASS}</li>
 * </ul>
 */

public class DKRMEntityDefSMS extends dkAbstractRMEntityDef {

	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update and delete
	 * a specific entity object in IBM Tivoli Storage Manager.
	 * It also provides single-valued features supported by the 
	 * IBM Tivoli Storage Manager.
	 */
	public static final int SMS_SERVER = 1;
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query a specific device manager object in
	 * IBM Tivoli Storage Manager.
	 */
	public static final int SMS_DEVMGR = 2;
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update, and delete
	 * a storage group object in IBM Tivoli Storage Manager.
	 * These operations do not apply to the default storage group object
	 * that belongs to the primary storage group within the <code>SMS_SERVER</code> object.
	 * It also provides single-valued features supported by the 
	 * IBM Tivoli Storage Manager.
	 */
	public static final int SMS_STGGROUP = 3;
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update, and delete
	 * a management class object in IBM Tivoli Storage Manager.
	 * It also provides multi-valued and single-valued features 
	 * supported by IBM Tivoli Storage Manager.
	 */
	public static final int SMS_MGTCLASS = 4;                           
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update, and delete
	 * a collection storage group object in IBM Tivoli Storage Manager.
	 * These operations do not apply to the default collection storage group
	 * that belongs to the <code>SMS_SERVER</code> object.
	 */
	public static final int SMS_COLLECTION = 5;                         
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update, and delete
	 * a storage class object in IBM Tivoli Storage Manager.
	 * On the delete operation, users can choose to force an
	 * unconditional delete even if the object is associated to
	 * other objects.
	 * It also provides multi-valued and single-valued features 
	 * supported by the IBM Tivoli Storage Manager.
	 */
	public static final int SMS_STGCLASS = 6;                           
	/**
	 * This single-valued object provides concrete functions
	 * that enable users to query IBM Tivoli Storage Manager 
	 * configuration information.
	 */
	public static final int SMS_CONFIG = 7;                             
	/**
	 * This object provides abstract and concrete functions
	 * that enable users to query, add, list, update, and delete
	 * a staging area object in IBM Tivoli Storage Manager.
	 */
	public static final int SMS_STAGINGAREA = 8;                        
	/**
	 * This abstract class type of object defines 
	 * behaviors for volume objects.  
	 * It provides abstract and concrete functions that enable users to
	 * query, add, list, update and delete
	 * a specific {@link #SMS_VOLUME_LOCAL DKRMEntityDefSMS.SMS_VOLUME_LOCAL}  or
	 * {@link #SMS_VOLUME_VC DKRMEntityDefSMS.SMS_VOLUME_VC} object
	 * in IBM Tivoli Storage Manager.
	 */
	public static final int SMS_VOLUME = 9;                             

	/**
	 * This object specifies local type volume, 
	 * such as NT, AIX, Sun, and Linux. 
	 */
	public static final int SMS_VOLUME_LOCAL = 10;                      
	/**
	 * @see #SMS_VOLUME_LOCAL
	 */
	public static final int SMS_VOLUME_NT = 10;                         
	/**
	 * @see #SMS_VOLUME_LOCAL
	 */
	public static final int SMS_VOLUME_AIX = 10;                        
	/**
	 * @see #SMS_VOLUME_LOCAL
	 */
	public static final int SMS_VOLUME_SUN = 10;
	/**
	 * @see #SMS_VOLUME_LOCAL
	 */
	public static final int SMS_VOLUME_LINUX = 10;                      
	/**
	 * This object specifies a volume concatenation, where volumes are linked together
	 * linearly.
	 */
	public static final int SMS_VOLUME_VC = 13;                         
	/**
	 * This object specifies a volume mirror array, where the same data is written to
	 * multiple volumes.
	 */
	public static final int SMS_VOLUME_MA = 14;                         
	/**
	 * This object specifies a volume that is stored on a tape device.
	 */
	public static final int SMS_VOLUME_TSM = 15;                        
	/*--------------------------------------------------------------*/
	/*- COMMON METHODS                                             -*/
	/*--------------------------------------------------------------*/
	/**
	 * This method is not supported for this entity object.
	 * Users should invoke concrete functions corresponding to  specific subtypes
	 * of entity objects (for example, a storage class object, 
	 * <code>DKRMEntityDefSMS.SMS_STGCLASS</code>).
	 * 
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void add() throws DKException, Exception { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341 ); }

	/**
	 * This method is not supported for this object. Users can obtain
	 * desired information about this object by invoking either the getXXX() or a 
	 * listXXX() method that corresponds to the feature to retrieve.
	 * 
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void retrieve() throws DKException, Exception { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".retrieve() ", 341 ); }

	/**
	 * This method is not supported for this entity object.
	 * Users should invoke concrete functions corresponding to specific subtypes
	 * of entity objects (for example, a storage class object, 
	 * <code>DKRMEntityDefSMS.SMS_STGCLASS</code>).
	 * 
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void update() throws DKException, Exception { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".update() ", 341 ); }

	/**
	 * This method is not supported for this entity object.
	 * Users should invoke concrete functions corresponding to specific subtypes
	 * of entity objects (for example, a storage class object, 
	 * <code>DKRMEntityDefSMS.SMS_STGCLASS</code>).
	 * 
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void del() throws DKException, Exception { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341 ); }

	/**
	 * This method is not supported for this entity object class.
	 * Users should invoke concrete functions corresponding to specific subtypes
	 * of entity objects (for example, a storage class object, 
	 * <code>DKRMEntityDefSMS.SMS_STGCLASS</code>).
	 * <p>Constructs an XML request string that self describes the DK RM SMS entity
	 * object information.  
	 * An example of an XML request to add a storage class object to
	 * {@link #SMS_SERVER DKRMEntityDefSMS.SMS_SERVER}
	 * follows:
	 * <br><pre>&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;
	 * &lt;icmrm&gt;
	 *      &lt;order&gt;create-entity&lt;/order&gt;
	 *          &lt;sms&gt;
	 *              &lt;stgclass&gt;
	 *                  &lt;name&gt;STGCLASS1&lt;/name&gt;
	 *                  &lt;stggroup&gt;
	 *                      &lt;name&gt;DISKSTGGROUP&lt;/name&gt;
	 *                      &lt;bak-stggroup&gt;TAPESTGGROUP&lt;/bak-stggroup&gt;
	 *                  &lt;/stggroup&gt;
	 *              &lt;/stgclass&gt;
	 *          &lt;/sms&gt;
	 * &lt;/icmrm&gt;
	 * </pre>
	 * <p>This method is for reference only.
	 *
	 * @param request String specifying request to send to IBM Tivoli Storage Manager
	 * @return XML request as a string
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	String genXMLRequest(String request) throws DKException { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".genXMLRequest() ", 341 ); }

	/**
	 * This method is not supported for this entity object class.
	 * Users should refer to the object's specific methods for this information.
	 * <p>Parses the XML response string for entity object-specific information,
	 * and then builds a <code>dkCollection</code> object whose elements are 
	 * entity objects specified in the XML response string. 
	 *
	 * @param xmlResponse String to parse
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	dkCollection parseXMLResponse(String xmlResponse) throws DKException, Exception { throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".parseXMLResponse() ", 341 ); }
}
