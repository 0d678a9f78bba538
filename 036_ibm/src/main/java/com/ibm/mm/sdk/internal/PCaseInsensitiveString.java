/*
 * Wraps a String so that it can act as a hash key compared without regard to case. The hash is
 * computed once, when the object is built, by folding each character to a single case. equals uses
 * equalsIgnoreCase against another wrapper or a plain String. Folding with toUpperCase and then
 * toLowerCase gives strings that equalsIgnoreCase treats as equal the same hash.
 */
package com.ibm.mm.sdk.internal;

/**
 * A case-insensitive string class.
 */
class PCaseInsensitiveString {
    private String string = null;
    /**
     * Set once in the constructor; string is never reassigned afterwards, so the cached value
     * stays valid.
     */
    private int hashCode = -1;

    /**
     * Lowercase table covers chars 0 to 255 only. computeHashCode indexes it for those chars
     * and folds higher chars directly.
     */
    private static final char[] value = new char[256];

    static {
        // Upper-casing and then lower-casing maps both 'A' and 'a' to 'a', matching the character
        // rule of equalsIgnoreCase.
        for (char c = 0; c < value.length; c++)
            value[c] = Character.toLowerCase(Character.toUpperCase(c));
    }

    public PCaseInsensitiveString(String string) {
        this.string = string;
        // string must be non-null, because computeHashCode calls s.length().
        this.hashCode = computeHashCode(string);
    }

    public String getString() {
        return string;
    }

    public int hashCode() {
        return hashCode;
    }

    private int computeHashCode(String s) {
        int code = 0;

        char[] value = PCaseInsensitiveString.value;

        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // Uses the String.hashCode formula over folded characters. For example, "Ab" gives
            // 97*31+98 = 3105, the same as "aB".
            code = 31*code + (c < value.length ? value[c] : Character.toLowerCase(Character.toUpperCase(c)));
        }

        return code;
    }

    public boolean equals(Object rhs) {
        boolean bEquals = false;

        if (rhs != null) {
            // Any other type, or null, compares as unequal.
            if (rhs instanceof PCaseInsensitiveString)
                bEquals = string.equalsIgnoreCase(((PCaseInsensitiveString)rhs).string);
            else if (rhs instanceof String)
                bEquals = string.equalsIgnoreCase((String)rhs);
        }

        return bEquals;
    }



    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
