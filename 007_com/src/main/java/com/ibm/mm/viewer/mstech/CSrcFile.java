package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class CSrcFile
 *
 * Abstract:
 *		This class declares variables used by Others Class.
 */

public class CSrcFile {
	/* resolutions of the screen */
	public static	float 	m_fXScrRes = 81.28f;                             
	/**
	 * Static and mutable, so a change here is seen by every user of the class.
	 */
	public static  float 	m_fYScrRes = 81.28f;

	public static  float 	m_fIncValue = 1.0f; 			  /*Holds the incremental value.		*/
	/**
	 * Stripe resolutions are 0 until set.
	 */
	public static	float 	m_fXRes = 0.0f,m_fYRes = 0.0f; 	  /* Stripe resolutions. */
	public static  float 	METERTOSCALEFACTOR = 40.98f;  /*conversion factor for millimeter to point*/
}
