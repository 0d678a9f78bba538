/*
 * Wraps one string as an optimizer object that reports itself as a string object.
 */
package com.ibm.mm.sdk.internal.ql;

class StringObj extends OptObj {

    // ---------------------
    // construction methods 
    // ---------------------
    public StringObj(String str) {

        m_str = str;

    }

    // ------------------------
    // property access methods 
    // ------------------------
    public boolean isStringObj() {
        return true;
    }

    public String getString() {
        return m_str;
    }

    // --------------------
    // utility methods 
    // --------------------
    public boolean isSameType(OptObj inObj) {
        if (null == inObj) {
            return false;
        } else {
            // Compares only the type flag, so two objects wrapping different strings still count
            // as the same type.
            return inObj.isStringObj();
        }
    }

    private String m_str;
}
