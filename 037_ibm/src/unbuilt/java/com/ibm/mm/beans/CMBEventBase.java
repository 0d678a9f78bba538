package com.ibm.mm.beans;

import java.util.EventObject;

/**
 * Base class for all event classes.
 */
public class CMBEventBase
	extends EventObject
	implements CMBBaseConstant {

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 */
	public CMBEventBase(Object src, int id) {
		// This form leaves status at 1 and data and extraData null.
		super(src);
		this.id = id;
	}

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 * @param data - parameter specific to each event.
	 */
	public CMBEventBase(Object src, int id, Object data) {
		super(src);
		this.id = id;
		this.data = data;
	}

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 * @param data - parameter specific to each event.
	 * @param extraData - parameter specific to each event.
	 */
	public CMBEventBase(Object src, int id, Object data, Object extraData) {
		super(src);
		this.id = id;
		this.data = data;
		this.extraData = extraData;
	}

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 * @param status - the progress status of a multi-status event.
	 */
	public CMBEventBase(Object src, int id, int status) {
		// This form leaves data and extraData null. status is meant for progress of multi-status
		// events.
		super(src);
		this.id = id;
		this.status = status;
	}

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 * @param status - the progress status of a multi-status event.
	 * @param data - parameter specific to each event.
	 */
	public CMBEventBase(Object src, int id, int status, Object data) {
		super(src);
		this.id = id;
		this.status = status;
		this.data = data;
	}

	/**
	 * CMBEventBase constructor for synchronous or asynchronous events.
	 * @param src The object on which the event occurred.
	 * @param id - identifier to differentiate system events.
	 * @param status - the progress status of a multi-status event.
	 * @param data - parameter specific to each event.
	 * @param extraData - parameter specific to each event.
	 */
	public CMBEventBase(Object src, int id, int status, Object data, Object extraData) {
		super(src);
		this.id = id;
		this.status = status;
		this.data = data;
		this.extraData = extraData;
	}

	/**
	 * Returns  basic ID for the event.
	 * @return id
	 */
	public int getID() {
		// All four fields are transient. A deserialized event therefore reports id 0, status 0 and
		// null data, because field initializers do not run when a Serializable class is read back.
		return id;
	}

	/**
	 * Returns for progress status.
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns parameter specific to each event.
	 * @return data
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Returns extra parameter specific to each event.
	 * @return extraData
	 */
	public Object getExtraData() {
		return extraData;
	}
	// CMBEvent Id. See subclasses for details.
	private transient int id = -1;
	// CMBEvent progress status.
	private transient int status = 1;
	// CMBEvent data.
	private transient Object data = null;
	// CMBEvent extra data.
	private transient Object extraData = null;

	// CMBEvent replay codes.
	public static final int CMB_REPLY_NO_CONNECTION = 201;

	private static final String copyright =
		"Examplesoft Confidential\n"
			+ "OCO Source Materials\n\n"
			+ "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
			+ "(c ) Copyright Examplesoft Corp. 1998,2002.\n\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
