package com.ibm.mm.sdk.rm;

/**
 * Holds information to edit a migrate transition of a
 * {@link DKRMMigratePolicyDefSMS#listMigrateTransitions() management class} object within 
 * {@link DKRMMigratePolicyDefSMS}.
 */
public class DKRMMigrateTransitionSMS {
	/**
	 * name of the valid storage class
	 */
	private String _storageClassName = "";
	/**
	 * retention period in number of days
	 */
	private int _retentionPeriod = 1;
	/**
	 * sequence number of a migrate transition in the hierarchy, with 1 the beginning of it
	 */
	private int _sequenceNumber = 1;

	/**
	 * Retrieves the storage class name of this migrate transition object.
	 * @return the storage class name in this object
	 */
	public String getStorageClassName() { return _storageClassName; }
	/**
	 * Sets the valid storage class name of this migrate class object.
	 * If the name is null or empty, nothing is set.
	 *
	 * @param stgClassName String name of a valid storage class
	 */
	public void setStorageClassName(String stgClassName) {
		// A transition parsed without a storage class name therefore keeps the empty default.
		if (stgClassName != null && stgClassName.length() > 0) 
			_storageClassName = stgClassName;
	}

	/**
	 * Retrieves the number of days specified in this migrate transition object.
	 * @return the number of days in this object
	 */
	public int getRetentionPeriod() { return _retentionPeriod; }
	/**
	 * Sets the number of days bound to the storage class of this migrate transition object.
	 * Retention days must be at least 1, or -1 for infinite days; other values are ignored.
	 *
	 * @param nDays Integer value in number of days, representing the life of the objects managed by this management class
	 */
	public void setRetentionPeriod(int nDays) {
		// A zero, or any negative other than -1, keeps the previous value, which starts at 1; so a
		// server value of 0 reaches callers as 1.
		if (nDays >= 1 || nDays == -1) 
			_retentionPeriod = nDays;
	}

	/**
	 * Retrieves the sequence number of this migrate transition object.
	 * @return the sequence number in this object
	 */
	public int getSequenceNumber() { return _sequenceNumber; }
	/**
	 * Sets a user-specified sequence number, which designates the place of this migrate transition object in the hierarchy.
	 * The sequence number must be greater than 0.
	 *
	 * @param sequenceNumber Integer value, >= 1, representing the uniqueness of a migrate transition object
	 */
	public void setSequenceNumber(int sequenceNumber) {
		// Zero and negatives keep the previous value, so the default of 1 stays unless a positive
		// number is given.
		if (sequenceNumber > 0)
			_sequenceNumber = sequenceNumber;
	}
}
