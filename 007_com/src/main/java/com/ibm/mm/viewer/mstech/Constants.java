package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class Constants
 *
 * Abstract:
 *		This class declares Constants used by JBIG classes.
 *		This class is minimized from Constant class.
 */

interface Constants {
	int JBG_BUFSIZE = 4000;
	/**
	 * Also declared in Constant with the same value. A class implementing both must qualify the
	 * name, since the simple name is ambiguous.
	 */
	int JBG_ATMOVES_MAX = 64;
}
