/*
 * Plain data holder with no methods; callers read and write its public flags and counters
 * directly.
 */
package com.ibm.mm.viewer.msannotation;

public class M_Object{

 public long m_value; 
 
 public boolean m_isCon; 
 
 public boolean m_isvalue; 
 public boolean jpeg;	

	public boolean m_PacketsFreed, m_PagesTillNow, m_TotPagesGot;
	public int m_Pages;
	public boolean	m_term, m_noteof;

}
