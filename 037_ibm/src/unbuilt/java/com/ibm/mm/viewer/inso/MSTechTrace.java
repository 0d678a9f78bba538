/*
 * fireTrace adds a fixed prefix and forwards the message to engineCallbacks, which must be set
 * before the first call.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

class MSTechTrace
{

    static int m_nTraceNo = 0;
    static boolean m_bTraceEnabled = false;  
	static CMBDocumentEngineCallbacks engineCallbacks;

	static void fireTrace(String aTraceMsg)
	{
			engineCallbacks.trace( "MSTechDcoumentEngine TRACE : "+aTraceMsg);
	}	  
}
