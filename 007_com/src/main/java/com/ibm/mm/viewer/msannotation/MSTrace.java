package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineCallbacks;

/**
 * Static trace switch shared by the whole engine.
 */
class MSTrace {

	// Used to determine which events to trace
	static int nTraceLevel=0;

	// Whether tracing is enabled
	static boolean bTraceEnabled=false;

	// Callbacks object to fire trace event
	static CMBAnnotationEngineCallbacks callbacks;

	static void fireTrace(String msg) {

    	    // callbacks must be set before tracing is enabled.
    	    if (bTraceEnabled)
	    	callbacks.trace( "MSTechAnnotation Engine TRACE : " + msg );
	}
}
