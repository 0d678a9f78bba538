package com.ibm.mm.sdk.common;

/**
 * Interface for text index options.             
 */
public interface dkTextIndexOptionICM {
/**
 * Sets the text index option's name.
 */
    public void name(String s) 
		throws DKInvalidParameterException; 
/**
 * Gets the text index option's name.
 */
    public String name(); 
/**
 * Sets the text index option's value.
 */
    public void value(String s) 
		throws DKInvalidParameterException;
/**
 * Gets the text index option's value.
 */
    public String value(); 
} // dkTextIndexOptionICM
