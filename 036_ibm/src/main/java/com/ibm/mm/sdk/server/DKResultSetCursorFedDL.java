package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.util.Hashtable;

public class DKResultSetCursorFedDL extends dkAbstractResultSetCursor
		implements DKConstantDL, DKMessageIdDL {
	private DKDatastoreDL _ds;
	private boolean _opened;
	private boolean _end;
	private boolean _valid;
	private int _position;
	private DKDDO _ddo;
	private boolean _updatable;
	private boolean _connected;
	private String _cursorName;
	private boolean _destroy;
	private dkResultSetCursor _rsCursor;
	private PCollection _rsCursorList;
	private boolean _moreRSCursors;

	/**
	 * Creates DKResultSetCursor object.
	 * 
	 * <p>
	 * The parameter list is scanned up to the 'End' entry. If a 'Prepare
	 * Query' entry is present the parameters are stored, otherwise the cursor
	 * is opened right away.
	 */
	public DKResultSetCursorFedDL(DKDatastoreDL ds, DKNVPair p[])
			throws DKException, Exception {
		String parmName;
		boolean end = false;
		boolean prepared = false;

		_ds = ds;
		_opened = false;
		_ds.connection();
		_end = false;
		_valid = false;
		_position = 0;
		_ddo = null;
		// _updatable is never set to true anywhere in this class. isUpdatable() therefore always
		// returns false, and deleteObject, updateObject and addObject always throw 340 once the
		// connection and validity checks pass.
		_updatable = false;
		_destroy = false;
		_connected = _ds.isConnected();
		_rsCursor = null;
		_rsCursorList = new PCollection();
		_moreRSCursors = true;
		// addRSCursor raises this to 1 when the first sub-cursor arrives, which matches the
		// 1-based PCollection indices.
		_rsCursorIndex = 0;
		// get the connect flag for the ddo-rs retrieval
		int flag = ((Integer)_ds.getOption(69)).intValue();
		// The consent flag is true only when the option value is exactly 1. getDDO uses it to
		// decide whether to retrieve and whether to retry.
		_consentFlag = (flag == 1)? true: false;

		// Is the 'End' or 'Prepare Query' NVP in parms?
		if (p != null) {
			// The loop has no other bound, so a non-null array must hold an entry named "End".
			for (int i = 0; end == false; i++) {
				parmName = p[i].getName();

				if (parmName.equals("End")) {
					end = true;
				} else if (parmName.equals("Prepare Query")) {
					prepared = true;
				}
			}
		}

		if (prepared == false) {
			open();
		} else {
			setParms(p);
		}

		flag = 0;
		// destroy() passes 1 with the same call to take the cursor out of the datastore's
		// collection. The returned name is kept for cursorName().
		_cursorName = _ds.addRemoveCursor(this, flag);
	}

	/**
	 * Determines whether cursor is scrollable.
	 * 
	 * @return always <code>false</code>. Cursors on Federated Datastore are
	 *         NOT scrollable.
	 */
	public boolean isScrollable() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		return false;
	}

	/**
	 * Determines whether cursor is updatable.
	 * 
	 * @return always <code>false</code>. Cursors on Federated Datastore are
	 *         NOT updatable.
	 */
	public boolean isUpdatable() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		return _updatable;
	}

	/**
	 * Determines whether cursor is valid. Cursor becomes invalid when
	 * <code>setToNext()</code> is called after the end has been reached, or
	 * when it is closed.
	 * 
	 * @return true indicates that cursor is valid
	 * 
	 */
	public boolean isValid() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		return _valid;
	}

	/**
	 * Determines whether cursor is open.
	 * 
	 * @return true indicates that cursor is open
	 */
	public boolean isOpen() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		return _opened;
	}

	/**
	 * Determines whether cursor is positioned before the first object.
	 * 
	 * @return true indicate that cursor is positioned before the first object
	 */
	public boolean isBegin() throws DKException, Exception {
		boolean isBegin = false;

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (_position == 0) {
			isBegin = true;
		}

		return isBegin;
	}

	/**
	 * Determines whether cursor is positioned after the last object.
	 * 
	 * @return true indicates that cursor is positioned after the last object
	 */
	public boolean isEnd() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		return _end;
	}

	/**
	 * Determines whether cursor is positioned between objects, that is
	 * neither at the beginning nor at the end and without a current object.
	 * 
	 * @return true indicates that cursor is positioned between objects
	 */
	public boolean isInBetween() throws DKException, Exception {
		boolean inBet = false;

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if ((_ddo == null) && (isBegin() == false) && (isEnd() == false)) {
			inBet = true;
		}

		return inBet;
	}

	/**
	 * Gets number of object that cursor is positioned on.
	 * 
	 * @return current position
	 */
	public int getPosition() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}
		return _position;
	}

	/**
	 * Sets position of cursor. Supported options are NEXT and RELATIVE. The
	 * NEXT option is equivalent to <code>setToNext()</code> method and doesn't
	 * get input data.
	 * 
	 * @param option
	 *            : Constant NEXT (constant value is <code>7</code>). RELATIVE
	 *            option requires Integer input data (constant value is
	 *            <code>2</code>).
	 * @param p
	 *            input parameter. If option is RELATIVE must be instance of
	 *            Integer
	 */
	public void setPosition(int option, Object p) throws DKException, Exception {
		Integer position = null;
		int steps = 0;
		DKDatastoreError d = null;

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		switch (option) {
		case 7:
			setToNext();
			break;
		case 2:
			if (p instanceof Integer) {
				position = (Integer) p;
				steps = position.intValue();

				if (steps < 0) {
					throw new DKUsageError(DKMessage.getMessage(337),
							337);
				} else {
					// Each step is one setToNext(). For example, with 2 objects left, 5 steps
					// reach the end on step 3, invalidate the cursor on step 4 and throw 336 on
					// step 5. A value of 0 does not move the cursor.
					for (int i = 1; i <= steps; i++) {
						setToNext();
					}
				}
			} else {
				throw new DKUsageError(DKMessage.getMessage(303),
						303);
			}
			break;
		default:
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}
	}

	/**
	 * Sets cursor position to next object. This call makes cursor scroll
	 * forward one position.
	 */
	public void setToNext() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		// _position is raised before the end test, so it keeps counting past the last object.
		_position++;
		boolean aRsCursor = false;
		
		// Stepping again once the end is reached invalidates the cursor. After that, every call
		// that checks isValid throws 336 until close() and open() are called.
		if (isEnd() == true) {
			_valid = false;

		} else if (_rsCursor != null) {
			_rsCursor.setToNext();
			// when the current cursor is exhausted move on to the next one
			// that has a cardinality bigger than 0
			if (_rsCursor.isEnd() == true) {
				// Empty sub-cursors are skipped. The first one with a cardinality above 0 is
				// stepped once so that it sits on its first object.
				while ((_lastRSCursors == false) && (aRsCursor == false)) {
					getRSCursor();

					if (_rsCursor != null) {
						if (_rsCursor.cardinality() > 0) {
							_rsCursor.setToNext();
							aRsCursor = true;
						}
					}
				}
				//all resultsetcursors are empty
				if (_lastRSCursors == true) {
					_end = true;
					_ddo = null;
				}
			}
		} else { //_rsCursor == null
			_end = true;
			_ddo = null;
		}
	}

	/**
	 * Makes a DDO object current and returns it.
	 * 
	 * <p>
	 * Note: this method is different from the method
	 * <code>fetchNext</code>. In case of the cursor on the Federated Datastore
	 * <code>fetchObject</code> does not do
	 * <code>setToNext()</code>
	 * 
	 * @return current DDO.
	 */
	public DKDDO fetchObject() throws DKException, Exception {
		DKDDO ddo = null;
		DKDDO tsDDO = null;
		Runtime runtime = Runtime.getRuntime();
		long bytesToDrop = 0L;

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		// Before the first setToNext() or after the end, nothing is fetched and null is returned.
		// The cursor is not advanced in either case.
		if ((_end == true) || (_position <= 0)) {
			// nothing to fetch, cursor is at the beginning or at the end
		} else {
			// reclaim memory when running low
			if (runtime.freeMemory() < 75000L) {
				System.gc();
				System.runFinalization();
			}

			if (_rsCursor != null) {
				tsDDO = _rsCursor.fetchObject();

				if (tsDDO != null) {
					// getDDO sets _ddo itself for TS and QBIC results.
					ddo = getDDO(tsDDO);
					// keep the current ddo of a DL cursor
					if (_rsCursor.datastoreType() == "DL") {
						_ddo = _rsCursor.fetchObject();
					}
				}
			}// if
		}// else

		return ddo;
	}

	/**
	 * Makes the next DDO object current and returns it.
	 * 
	 * @return DDO fetched
	 */
	public DKDDO fetchNext() throws DKException, Exception {
		DKDDO ret = null;
		Runtime runtime = Runtime.getRuntime();
		long bytesToDrop = 0L;

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (runtime.freeMemory() < 75000L) {
			System.gc();
			System.runFinalization();
		}

		// Once the end is reached this returns null. The next call also returns null because it
		// invalidates the cursor, and the call after that throws 336.
		setToNext();

		if (isValid() == true) {
			ret = fetchObject();
		}

		return ret;
	}

	/**
	 * Makes nextN DDO objects current and returns them.
	 * 
	 * @return true if the last fetch returned an object, false if the end of
	 *         the cursor was reached
	 */
	public boolean fetchNextN(int numberOfDDOs, dkCollection dkcDDO)
			throws DKException, Exception {
		DKDDO ddo = null;
		boolean notYetEnd = false;
		boolean endOfRSCursor = false;
		Runtime runtime = null;
		long bytesToDrop = 0L;
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (dkcDDO == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}

		// A count of 0 fetches everything that remains. A negative count fetches nothing and
		// returns false.
		if (numberOfDDOs == 0) {
			while (endOfRSCursor == false) {
				ddo = fetchNext();

				if (ddo != null) {
					dkcDDO.addElement(ddo); // add object to the collection
					notYetEnd = true;
				} else {
					endOfRSCursor = true;
					notYetEnd = false;
				}
			}
		} else {
			for (int i = 0; (i < numberOfDDOs) && (endOfRSCursor == false); i++) {
				ddo = fetchNext();

				if (ddo != null) {
					dkcDDO.addElement(ddo); // add object to the collection
					notYetEnd = true;
				} else {
					endOfRSCursor = true;
					notYetEnd = false;
				}
			} // for
		}

		// This is false whenever the end was hit, even if some objects were added to the
		// collection first.
		return notYetEnd;
	}

	/**
	 * Returns attribute value of current object for given attribute's name.
	 * Method does not do
	 * <code>setToNext()</code>.
	 * 
	 * @param name
	 *            attribute name
	 * @return value of attribute
	 */
	public Object fetchObjectByName(String name) throws DKException, Exception {
		DKDDO d = null;
		DKDDO tsDDO = null;
		Object obj = null;
		Runtime runtime = Runtime.getRuntime();
		long bytesToDrop = 0L;
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if ((_end == true) || (_position <= 0)) {
			// nothing to fetch, cursor is at the beginning or at the end
		} else {
			// reclaim memory when running low
			if (runtime.freeMemory() < 75000L) {
				System.gc();
				System.runFinalization();
			}

			if (_rsCursor != null) {
				// make _ddo to point to current DDO
				tsDDO = fetchObject();
				obj = _ddo.getDataByName(name);
			}
		}// else

		return obj;
	}

	/**
	 * Returns attribute value of next object for given attribute's name. Method
	 * never returns attribute of current object.
	 * 
	 * @param name
	 *            attribute name
	 * @return value of attribute
	 */
	public Object fetchNextByName(String name) throws DKException, Exception {
		Object obj = null;
		Runtime runtime = Runtime.getRuntime();
		long bytesToDrop = 0L;
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		// reclaim memory when running low
		if (runtime.freeMemory() < 75000L) {
			System.gc();
			System.runFinalization();
		}

		// This always advances first, so the current object's attribute is never returned.
		setToNext();
		obj = fetchObjectByName(name);

		return obj;
	}

	/**
	 * Gets NextN values of attribute in objects for given attributes name.
	 * 
	 * @param attrName
	 *            attribute name
	 * @param N
	 *            number of object's attributes
	 * @param objArray
	 *            array of attribute values
	 * 
	 */
	public boolean fetchNextNByName(String attrName, int N, Object[] objArray)
			throws DKException, Exception {
		DKDDO ddo = null;
		boolean notYetEnd = false;
		boolean endOfRSCursor = false;
		Runtime runtime = null;
		Object obj = null;
		int currentElement = 0;
		int objArraySize = (objArray == null) ? 0 : objArray.length;
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (objArray == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}

		// With N of 0 the array is filled until the end is reached. If the array's length is
		// reached before that, 303 is thrown.
		if (N == 0) {
			while (endOfRSCursor == false) {
				// Check if the array is still big enough for next object
				if (objArraySize > currentElement) {
					obj = fetchNextByName(attrName);

					if (!isEnd()) {
						objArray[currentElement] = obj;
						currentElement += 1;
						notYetEnd = true;
					} else {
						endOfRSCursor = true;
						notYetEnd = false;
					}
				} else {
					throw new DKUsageError(DKMessage.getMessage(303),
							303);
				}
			} // while
		} else {
			// The array must hold at least N slots. A null attribute value stops the loop just as
			// the end does.
			if (objArraySize < N) {
				throw new DKUsageError(DKMessage.getMessage(303),
						303);
			}

			for (int i = 0; (i < N) && (endOfRSCursor == false); i++) {
				obj = fetchNextByName(attrName);

				if (obj != null) {
					objArray[i] = obj;
					notYetEnd = true;
				} else {
					endOfRSCursor = true;
					notYetEnd = false;
				}
			} // for
		}

		return notYetEnd;
	}

	public DKDDO findObject(int option, String whereClause) throws DKException,
			Exception {
		DKDDO ret = null;
		DKDDO d = null;
		DKDDO tsDDO = null;
		PParseTokenString pPTS = new PParseTokenString();
		boolean doneDummyTSQuery = false;
		int attrIndex = 0;
		String attrName;
		String attrOp;
		String attrValue;
		Integer intVal = new Integer(0);
		short attrNo = 0;
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		pPTS.setString(whereClause);
		attrName = pPTS.name();
		attrOp = pPTS.op();
		attrValue = pPTS.value();

		// Only option 7 is accepted. The search consumes objects forward from the current
		// position, and if nothing matches it returns null with the cursor at its end.
		switch (option) {
			case 7 :
				while (doneDummyTSQuery == false) {
					// Searches normally through collection until object is found
					tsDDO = fetchNext();

					if (tsDDO == null) {
						doneDummyTSQuery = true;
					} else {
						// The attribute id is resolved once, from the first DDO fetched. An id of
						// 0 means the name is unknown and throws 338.
						if (attrIndex == 0) {
							attrNo = tsDDO.dataId(attrName);

							if (attrNo == 0) {
								throw new DKUsageError(
										DKMessage.getMessage(338),
										338);
							} else {
								attrIndex = 1;
							}
						}

						// Null attribute values never match. Values that are not String, Integer
						// or Short are skipped.
						if ((attrIndex == 1) && (!tsDDO.isNull(attrNo))) {
							Object item = tsDDO.getData(attrNo);

							if (item instanceof String) {
								String value = (String) item;

								if (attrOp.equals("==")) {
									if (attrValue.equals(value)) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("=")) {
									if (attrValue.equals(value)) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<>")) {
									if (!attrValue.equals(value)) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">=")) {
									if (attrValue.equals(value)) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value.compareTo(attrValue) > 0) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<=")) {
									if (attrValue.equals(value)) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value.compareTo(attrValue) < 0) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">")) {
									if (value.compareTo(attrValue) > 0) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<")) {
									if (value.compareTo(attrValue) < 0) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								}
							} else if (item instanceof Integer) {
								Integer intValueObj = (Integer) item;
								int value = intValueObj.intValue();
								// The where-clause value is parsed with the standard Integer
								// constructor, which throws NumberFormatException if the text is
								// not an int.
								int operator = new Integer(attrValue).intValue();

								if (attrOp.equals("==")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<>")) {
									if (value != operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value > operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value < operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">")) {
									if (value > operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<")) {
									if (value < operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								}
							} else if (item instanceof Short) {
								Short shortValueObj = (Short) item;
								short value = shortValueObj.shortValue();
								// The standard Short constructor throws NumberFormatException if
								// the text is not a short or is out of its range.
								short operator = new Short(attrValue)
										.shortValue();

								if (attrOp.equals("==")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<>")) {
									if (value != operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value > operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<=")) {
									if (value == operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									} else if (value < operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals(">")) {
									if (value > operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								} else if (attrOp.equals("<")) {
									if (value < operator) {
										ret = tsDDO;
										doneDummyTSQuery = true;
									}
								}
							}// else short
						}
					} //else general if
				} //while
				break;
			default :
				throw new DKUsageError(DKMessage.getMessage(303),
						303);
		}

		return ret;
	} //findObject

	/**
	 * Deletes current object from datastore.
	 */
	public void deleteObject() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (isUpdatable() == false) {
			throw new DKUsageError(DKMessage.getMessage(340),
					340);
		}

		if ((_ddo == null) && (isEnd() == false) && (isBegin() == false)) {
			throw new DKUsageError(DKMessage.getMessage(441),
					441);
		} else {
			_ddo.del();
			_ddo = null;
		}
	}

	/**
	 * Updates current DDO object.
	 * 
	 * @param dkDDO
	 *            object that must be updated.
	 */
	public void updateObject(DKDDO dkDDO) throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (isUpdatable() == false) {
			throw new DKUsageError(DKMessage.getMessage(340),
					340);
		}

		if (dkDDO == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		} else {
			dkDDO.update();
		}
	}

	/**
	 * Creates new Item Document with pid of Datastore which created Cursor.
	 * 
	 * @return DDO object with pid of datastore. Returned DDO object has no
	 *         attributes.
	 */
	public DKDDO newObject() throws DKException, Exception {
		DKDDO d = null;
		// The pid carries this datastore's name and type with an empty object type and an empty
		// id.
		DKPid pid = new DKPid();
		String type = _ds.datastoreType();
		String name = _ds.datastoreName();

		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		pid.setDatastoreType(type);
		pid.setDatastoreName(name);
		pid.setObjectType("");
		pid.setId("");
		d = new DKDDO(_ds, pid);
		d.setObjectType("");

		return d;
	}

	/**
	 * Adds DDO object to Datastore defined by Cursor.
	 * 
	 * @param dkDDO
	 *            object that must be added
	 */
	public void addObject(DKDDO dkDDO) throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (isValid() == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		if (isUpdatable() == false) {
			throw new DKUsageError(DKMessage.getMessage(340),
					340);
		}

		if (dkDDO == null) {
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		} else {
			dkDDO.add();
		}
	}

	/**
	 * Opens cursor on Federated datastore.
	 */
	public void open() throws DKException, Exception {
		if (isConnected() == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		// Opening an already open cursor throws 336.
		if (_opened == true) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		_opened = true;
		_valid = true;

		// Sub-cursors are opened here only if at least one was added before this call. addRSCursor
		// does not open the cursors it adds.
		if (_rsCursor != null) {
			openRSCursor();
		}
	}

	/**
	 * Closes opened cursor.
	 */
	public void close() throws DKException, Exception {
		if (_connected == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (_opened == false) {
			throw new DKUsageError(DKMessage.getMessage(336),
					336);
		}

		// Position and end state are reset, so isBegin() is true again after a reopen. Only
		// sub-cursors that report themselves open are closed.
		_opened = false;
		_position = 0;
		_end = false;
		_ddo = null;
		_valid = false;
		closeRSCursor();
		_lastRSCursors = false;
		_rsCursorIndex = (_rsCursorList.numberOfElements() > 0) ? 1 : 0;
		_rsCursor = (_rsCursorIndex > 0) ? (dkResultSetCursor) _rsCursorList.elementAt(1) : null;
	}

	/**
	 * Deletes cursor on the Server. After this point cursor does not exist.
	 */
	public void destroy() throws DKException, Exception {
		dkResultSetCursor rsc;
		int length;

		// This is set before the connection check, so finalize() does not call destroy() again
		// even if this call throws.
		_destroy = true;

		if (_connected == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		if (_opened == true) {
			close();
		}

		length = _rsCursorList.numberOfElements();
		int i;

		// Every sub-cursor is destroyed, not only the current one.
		for (i = 1; i <= length; i++) {
			rsc = (dkResultSetCursor) _rsCursorList.elementAt(i);
			rsc.destroy();
		}

		// Remove self from the datastore collection of cursors
		int flag = 1;
		_ds.addRemoveCursor(this, flag);
		_rsCursor = null;
		_ds = null;
		_ddo = null;
		_rsCursorList = null;
		_rscMap = null;
		_connected = false;
	}

	/**
	 * Releases the cursor on behalf of the datastore without removing it from
	 * the datastore's cursor collection. After this point cursor does not
	 * exist.
	 */
	void destroyByDS() throws DKException, Exception {
		// Unlike destroy(), this does not call addRemoveCursor. It is for the datastore's own
		// removal of the cursor.
		dkResultSetCursor x;

		if (_opened == true) {
			close();
		}

		_rsCursor = null;

		_ds = null;
		_ddo = null;
		_rsCursorList = null;
		_rscMap = null;
		_connected = false;
		return;
	}

	public void open(DKNVPair[] parms) throws DKException, Exception {
		open();
		return;
	}

	boolean isConnected() throws DKException, Exception {
		// The connection state is refreshed on every check. close(), destroy() and setParms use
		// the value cached by the last check.
		_connected = _ds.isConnected();
		return _connected;
	}

	String cursorName() {
		return _cursorName;
	}

	public String datastoreName() throws Exception {
		return _ds.datastoreName();
	}

	public String datastoreType() throws Exception {
		return _ds.datastoreType();
	}

	/**
	 * No handle is available from this cursor, so both handle methods return null.
	 */
	public DKHandle handle(int idata) throws Exception {
		return null;
	}

	public DKHandle handle(String sdata) throws Exception {
		return null;
	}

	public int cardinality() throws Exception {
		return cardinalityRSCursor();
	}

	public String objectType() throws Exception {
		return "DKResultSetCursorFedDL";
	}

	/**
	 * Signals that no more result set cursors are expected.
	 */
	public void done() {
		_moreRSCursors = false;
	}

	/**
	 * The first sub-cursor added becomes the current one. Once destroy() has cleared the list,
	 * further additions are ignored.
	 */
	public synchronized void addRSCursor(dkResultSetCursor rsCursor) {
		if (_rsCursorList != null) {
			if (_rsCursorList.numberOfElements() == 0) {
				_rsCursor = rsCursor;
				_rsCursorIndex++;
			}

			_rsCursorList.add(rsCursor);
		}
	}

	protected void finalize() throws Throwable {
		if (_destroy == false) {
			destroy();
		}

		super.finalize();
	}

	// Set the parameters.
	private void setParms(DKNVPair[] parms) throws DKException, Exception {
		if (_connected == false) {
			throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
		}

		// Currently none
	}

	// Members
	private boolean _lastRSCursors = false;
	private int _rsCursorIndex;
	private Hashtable _rscMap = new Hashtable();
	private boolean _consentFlag = false;
	private static final String copyright =
			"\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * The list is 1-based and the index is raised before use. For example, with 3 sub-cursors the
	 * index moves 1, 2, 3, and then 4 > 3 sets _lastRSCursors.
	 */
	private void getRSCursor() throws DKException, Exception {
		int length = _rsCursorList.numberOfElements();
		_rsCursorIndex++;

		if (_rsCursorIndex <= length) {
			_rsCursor = (dkResultSetCursor) _rsCursorList
					.elementAt(_rsCursorIndex);
		} else {
			_lastRSCursors = true;

			if (_moreRSCursors == true) {
				// The end of the list is reached, so the done() signal is set here as well.
				_moreRSCursors = false;
			}
		}
	}

	private void openRSCursor() throws DKException, Exception {
		dkResultSetCursor x;
		int i = 0;
		int length = _rsCursorList.numberOfElements();
		int k;

		for (k = 1; k <= length; k++) {
			x = (dkResultSetCursor) _rsCursorList.elementAt(k);

			x.open();
		}
	}

	private void closeRSCursor() throws DKException, Exception {
		dkResultSetCursor x;
		int i = 0;
		int length = _rsCursorList.numberOfElements();
		int k;

		for (k = 1; k <= length; k++) {
			x = (dkResultSetCursor) _rsCursorList.elementAt(k);

			if (x.isOpen() == true) {
				x.close();
			}
		}
	}

	/**
	 * This is the sum of all sub-cursor cardinalities, and it is 0 when none have been added.
	 */
	private int cardinalityRSCursor() throws DKException, Exception {
		int i = 0;
		int total = 0;
		dkResultSetCursor x;
		int length = _rsCursorList.numberOfElements();
		int k;

		for (k = 1; k <= length; k++) {
			x = (dkResultSetCursor) _rsCursorList.elementAt(k);
			total += x.cardinality();
		}

		return total;
	}

	/**
	 * Results from TS and QBIC sub-cursors are rebuilt as DDOs of this datastore, keeping the
	 * result's primary id. Results of any other type are returned as they are.
	 */
	private DKDDO getDDO(DKDDO tsDDO) throws DKException, Exception {
		DKDDO revisedDDO = null;
		DKPid pid = null;
		DKPid pidTMP = null;
		String hCode = null;
		String refFedObjType = null;
		boolean getFlag = true;

		// TS and QBIC results are mapped to a ddo of this datastore
		if ((_rsCursor.datastoreType() == "TS")
				|| (_rsCursor.datastoreType() == "QBIC")) {
			// Get it from ddo returned by cursor
			pidTMP = tsDDO.getPidObject();
			pid = new DKPid();
			pid.setDatastoreName(_ds.datastoreName());
			pid.setDatastoreType(_ds.datastoreType());
			pid.setPrimaryId(pidTMP.getPrimaryId());

			// Get it from Objecttype stored in cursor hashtable
			hCode = Integer.toString(_rsCursor.hashCode());
			refFedObjType = (String) _rscMap.get(hCode);

			if (refFedObjType != null) {
				pid.setObjectType(refFedObjType);
			} else {
				getFlag = false;
			}

			revisedDDO = new DKDDO(_ds, pid);

			try {
				// With no registered object type, the result is dropped unless the consent flag is
				// set. If the flag is set, the retrieval runs with no object type set on the pid.
				if ((getFlag == false) && (_consentFlag == false)) {
					revisedDDO = null;
				} else {
					revisedDDO.retrieve();
				}
			} catch (DKException e) {
				// The retry with an empty object type runs only when a type was found and the
				// consent flag is set. If the retry fails, its exception reaches the caller.
				if ((getFlag == true) && (_consentFlag == true)) {
					// retry the retrieval without an object type
					pid.setObjectType("");
					revisedDDO = new DKDDO(_ds, pid);
					revisedDDO.retrieve();
				} else
					revisedDDO = null;
			}
			// _ddo keeps the raw sub-cursor result, not the rebuilt DDO. fetchObjectByName reads
			// its attributes from it.
			_ddo = tsDDO;
		} else {
			revisedDDO = tsDDO;
		}

		return revisedDDO;
	}// getDDO

	public void registerCursor(String Hash, String objType) {
		_rscMap.put(Hash, objType);
	}
}
