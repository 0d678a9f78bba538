/*
 * Mutable holder for eight string fields describing one build and its BVT result; any field may be
 * null. toString prints every field except the BVT link.
 */
package com.ibm.mm.servlet;

public class BuildEntry {
	
	/**
	 * All eight fields start null; callers fill them through the setters.
	 */
	public BuildEntry() {
		_buildId = null;
		_buildStream = null;
		_buildType = null;
		_buildDate = null;
		_buildTimestamp = null;
		_buildNumber = null;
		_bvtStatus = null;
		_bvtLink = null;
	}

	/**
	 * Only the id is set; the stream, type, date, timestamp, number, status and link stay null
	 * until set.
	 */
	public BuildEntry(String buildId) {
		_buildId = buildId;
		_buildStream = null;
		_buildType = null;
		_buildDate = null;
		_buildTimestamp = null;
		_buildNumber = null;
		_bvtStatus = null;
		_bvtLink = null;		
	}
	
	/**
	 * Arguments map to fields in declaration order: id, stream, type, date, timestamp, build
	 * number, BVT status, BVT link.
	 */
	public BuildEntry(String buildId, String stream, String type, String date, String timestamp,
			 String buildNumber, String bvtStatus, String bvtLink) {
		_buildId = buildId;
		_buildStream = stream;
		_buildType = type;
		_buildDate = date;
		_buildTimestamp = timestamp;
		_buildNumber = buildNumber;
		_bvtStatus = bvtStatus;
		_bvtLink = bvtLink;
	}
	
	private String _buildId;
			
	private String _buildStream;
	
	private String _buildType;
	
	private String _buildDate;
	
	private String _buildTimestamp;
	
	private String _buildNumber;
	
	private String _bvtStatus;
	
	/**
	 * Kept as given; it is printed by no method of this class.
	 */
	private String _bvtLink;

	public String get_buildId() {
		return _buildId;
	}

	public void set_buildId(String _buildId) {
		this._buildId = _buildId;
	}

	public String get_buildStream() {
		return _buildStream;
	}

	public void set_buildStream(String _buildStream) {
		this._buildStream = _buildStream;
	}

	public String get_buildType() {
		return _buildType;
	}

	public void set_buildType(String _buildType) {
		this._buildType = _buildType;
	}

	public String get_buildDate() {
		return _buildDate;
	}

	public void set_buildDate(String _buildDate) {
		this._buildDate = _buildDate;
	}

	public String get_buildTimestamp() {
		return _buildTimestamp;
	}

	public void set_buildTimestamp(String _buildTimestamp) {
		this._buildTimestamp = _buildTimestamp;
	}

	
	public String get_buildNumber()
	{
		return _buildNumber;
	}

	public void set_buildNumber(String number)
	{
		_buildNumber = number;
	}

	public String get_bvtStatus() {
		return _bvtStatus;
	}

	public void set_bvtStatus(String status) {
		_bvtStatus = status;
	}

	public String get_bvtLink() {
		return _bvtLink;
	}

	public void set_bvtLink(String link) {
		this._bvtLink = link;
	}

	@Override
	public String toString() {
		// Null fields print as "null"; the BVT link is left out.
		return "Build Entry: Id="+get_buildId()+", bvtStatus="+get_bvtStatus()+", stream="+get_buildStream()+", type="+get_buildType()+", buildNumber="+get_buildNumber()+", date="+get_buildDate()+", time="+get_buildTimestamp();
	}
}
