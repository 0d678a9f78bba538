package com.ibm.mm.utils;

/**
 * Maps equal strings to one shared instance, so that callers such as Hash.equals can compare with
 * == first.
 */
public interface StringFactory {
    /**
     * Returns the standard instance for the given string.
     * @param str 
     * @return String
     */
    String get(String str);
    /** 
     * Singleton instance.
     */
    StringFactory SINGLETON = StringProvider.SINGLETON;
}
