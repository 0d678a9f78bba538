/*
 * Plain holder of public flags, a page count and a long value, with no behavior of its own.
 */
package com.ibm.mm.viewer.mstech;

public class M_Object {

	public boolean	m_isvalue;

	public boolean	m_term;

	public boolean	m_PacketsFreed;

	public boolean	m_isCon;

	public boolean	m_PagesTillNow;

	public boolean	m_TotPagesGot;

	public int		m_Pages;

	public boolean	m_noteof;

	public long	m_value;
}
