package com.ibm.mm.viewer.msannotation;

// 
// CSrcFile is to store some of the srcFile attribute 
public class CSrcFile {

	/**
	 * Static, so one set of values is shared by every user of this class in the JVM.
	 */
	public static float m_fXRes = 0;
    public static float m_fYRes = 0;
	public static float m_fXScrRes = 81.28f;
	public static float m_fYScrRes = 81.28f;
	public static float m_fIncValue = 1.0f;
}
