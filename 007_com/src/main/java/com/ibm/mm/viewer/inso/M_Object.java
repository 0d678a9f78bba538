/*
 * Plain holder of status flags, a long value, a page count and a stored throwable.
 */
package com.ibm.mm.viewer.inso;

public class M_Object{
	public boolean m_isCon;
	public boolean m_noteof;
	public long m_value;
	public boolean m_isvalue;
	public boolean m_PacketsFreed;
	public boolean m_term;
	public boolean m_TotPagesGot;
	public boolean m_PagesTillNow;
	public int m_Pages;
	public boolean jpeg;
	public boolean isJpegException;
	Throwable jpegException;
}
