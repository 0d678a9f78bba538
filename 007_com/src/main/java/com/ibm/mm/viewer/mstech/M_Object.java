/*
 * Public flags, counters and a stored Throwable with no methods. Its state changes only through
 * direct field access.
 */
package com.ibm.mm.viewer.mstech;

public class M_Object {
	
	public boolean m_isCon,m_noteof;
	public long m_value;
	public boolean m_isvalue, m_PacketsFreed, m_term,m_TotPagesGot,m_PagesTillNow;
	public int m_Pages;
	public boolean jpeg;
	public boolean isJpegException;
	Throwable jpegException;
	

}
