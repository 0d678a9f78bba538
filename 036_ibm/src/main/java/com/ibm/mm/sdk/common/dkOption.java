package com.ibm.mm.sdk.common;

/**
 * 
 * The datastore objects will implement dkOption in order to provide a consistent 
 * way to extend their functionality without introducing any new methods.
 */
public interface dkOption {

    /** 
     * This method is used as a dynamic mechanism for passing options.
     * An implementer of this interface will establish the legal option values.
     * @param option
     */
    public void setOption(int option);
    /** 
     * This method allows the user to determine whether a particular option 
     * is set or not.
     * @param option
     * @returns boolean
     */
    public boolean isSet(int option);
    /**
     * This method allows developers to parse and act on the options that they have set.
     */
    public void parseOptions() throws Exception;

}
