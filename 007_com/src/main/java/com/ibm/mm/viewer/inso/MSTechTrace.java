/*
 * Static trace helper: fireTrace prefixes msg and sends it to engineCallbacks, which must be set
 * first.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

class MSTechTrace 
{
  static int m_nTraceNo = 0;
  static boolean m_bTraceEnabled = false;
  static CMBDocumentEngineCallbacks engineCallbacks = null;

  static void fireTrace(String msg) 
  {
    engineCallbacks.trace("MSTechDcoumentEngine TRACE : " + msg);
  }
}
