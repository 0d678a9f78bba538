package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineCallbacks;

class MSTrace {
	static int nTraceLevel = 0;
	static boolean bTraceEnabled = false;
	static CMBAnnotationEngineCallbacks callbacks;
	
	/**
	 * callbacks must be set before tracing is enabled, or this throws NullPointerException.
	 */
	static void fireTrace(String message) {
		//forwards the trace message to the callbacks when tracing is enabled
		if (bTraceEnabled) {
			callbacks.trace("MSTechAnnotation Engine TRACE : " + message);
		}
	}
}
