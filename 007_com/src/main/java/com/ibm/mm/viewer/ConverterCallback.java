package com.ibm.mm.viewer;

/**
 * Invocable interface for getting part and converting form data.
 */
interface ConverterCallback {
/**
 * Get the actual data for a part of the specified index.  All indexes from 0 to
 * getNumberOfParts() - 1 are valid.
 *
 * @return encoded data for the specific part, or null if the part was
 * non-existent or failed to be read properly. 
 **/
   public String getPart(int index);

/**
 * Returns a count of the number of parts available.
 *
 * @return number of available parts
 */
   public int getNumberOfParts();

/**
 * Returns the name of the form definition(s) file, if any.
 *
 * @param oolText the out_line text that references an FFT file
 * @return the form definition file name or null
 */
   public String getFormFileName(String oolText);

}
