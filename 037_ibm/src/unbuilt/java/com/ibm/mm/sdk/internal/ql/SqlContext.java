/*
 * Holds flags for SQL generation: the child mode, which setDescendentContext clears, and
 * bPidAttrsOnly, which starts as true.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlContext {
  
  boolean child;
  boolean bPidAttrsOnly = true;
  
  SqlContext(boolean child) {
    this.child = child;
  }
  
  void setDescendentContext() {
    child = false;
  }
  
}
