package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

class MSTechTrace
{
	// Trace Variables Declared as Global
	static int       m_nTraceNo=0;
	static boolean   m_bTraceEnabled=false;
	static CMBDocumentEngineCallbacks engineCallbacks=null;

	// Function Just prints the Message
	static void fireTrace(String strMsg)
	{
		 // engineCallbacks must be set before this runs, and every message gets this prefix.
		 engineCallbacks.trace("MSTechDcoumentEngine TRACE : "+strMsg);
	}
}
