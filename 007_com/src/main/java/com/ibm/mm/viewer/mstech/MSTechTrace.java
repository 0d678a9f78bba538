/*
 * Static trace hook. fireTrace adds a fixed prefix and forwards the message to engineCallbacks,
 * which must be assigned before the first call.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

class MSTechTrace {
    static CMBDocumentEngineCallbacks engineCallbacks = null;
    static boolean m_bTraceEnabled = false;
    static int m_nTraceNo = 0;

    MSTechTrace() {
    }

    /**
     * Does not check m_bTraceEnabled, so every call is forwarded.
     */
    static void fireTrace(String msg) {
        engineCallbacks.trace(new StringBuffer().append("MSTechDcoumentEngine TRACE : ").append(msg).toString());
    }
}
