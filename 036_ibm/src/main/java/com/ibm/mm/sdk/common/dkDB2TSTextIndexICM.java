package com.ibm.mm.sdk.common;

/**
 * The interface for a DB2 Text Index.
 * <p> It is accessible using the basic get, set methods and by
 * interrogating the index's options.
 */
public interface dkDB2TSTextIndexICM extends dkTextIndexICM {
/**
 * Sets the text index's format option's value.
 */
    public void format(String value); 
/**
 * Gets the text index's format option's value.
 */
    public String format(); 	
/**
 * Sets the text index's indexCCSID option's value.
 */			
    public void indexCCSID(int ccsid);
/**
 * Gets the text index's indexCCSID option's value.
 */			
    public int indexCCSID();
/**
 * Sets the text index's indexLanguageCode option's value.
 */			
    public void indexLanguageCode(String code);
/**
 * Gets the text index's indexLanguageCode option's value.
 */			
    public String indexLanguageCode();
/**
 * Sets the text index's minChangesforUpdate option's value.
 */			
    public void minChangesforUpdate(int min);
/**		
 * Gets the text index's minChangesforUpdate option's value.
 */			
    public int minChangesforUpdate();
/**
 * Sets the text index's updateFrequency option's value.
 */			
    public void updateFrequency(String freq);
/**				
 * Gets the text index's updateFrequency option's value.
 */			
    public String updateFrequency();
/**		
 * Sets the text index's commit count option's value.
 */			
    public void commitCount(int count);
/**			
 * Gets the text index's commit count option's value.
 */			
    public int commitCount();
/**		
 * Sets the text index's UDFName option's value.
 */			
    public void UDFName(String value);
/**			
 * Gets the text index's UDFName option's value.
 */			
    public String UDFName();
/**		
 * Sets the text index's UDFSchema option's value.
 */			
    public void UDFSchema(String value);
/**
 * Gets the text index's UDFSchema option's value.
 */			
	public String UDFSchema();
/**
 * Returns the collection of user defined options.
 */
	public dkTextIndexOptionsICM customOptions() throws DKUsageError;
	}
