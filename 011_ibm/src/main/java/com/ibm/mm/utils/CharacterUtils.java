package com.ibm.mm.utils;

import java.util.logging.Logger;

public final class CharacterUtils {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, " + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	public static final Logger LOGGER 	= Logger.getLogger(CharacterUtils.class.getName());
     
    /**
     * Searches for the first occurrence of the given char in a region of data.
     * 
     * Note: offset + length must be less than or equal to the size of data
     * @param ch 	the char to search for
     * @param data 	the char array to search in
     * @param offset 	begin index of the search in the char array
     * @param length 	number of chars to search
     * @return  the index of the first occurrence of the character in the character array starting from the specified index, or 
     * -1 if the character does not occur
     */
    public static int strchr(char ch, char data[], int offset, int length) {    	
        // offset + length past data.length throws ArrayIndexOutOfBoundsException unless a match is
        // found first.
        for(int i = offset, end = offset + length; i < end; i++)
            if(data[i] == ch) {
                return i;
            }            
        return -1;
    }
    /**
     * Compares a region of the first string with a region of the second string.
     * @param s1 The string
    * @param offset1 The string offset
     * @param length1 The string length to compare
     * @param s2 The second string to compare
	* @param offset2 The second string offset
    * @param length2 The second string length to compare
     * @return true if length1 equals length2 and the regions match, false otherwise.
     */
    public static boolean strcmp(String s1, int offset1,int length1, String s2, int offset2,int length2) {
    	
        // Unequal lengths give false without comparing. regionMatches returns false rather than
        // throwing when a region runs past its string.
        return   (( length1==length2) && s1.regionMatches(offset1, s2, offset2, length2));
    }
    /**
     * Compares a region of the first string with a region of the second string of the given length.
     * @param s1 The string
    * @param offset1 The string offset
     * @param s2 The second string to compare
	* @param offset2 The second string offset
     * @param length The string length to compare
     * @return true if the regions match, false otherwise.
     */
    public static boolean strcmp(String s1, int offset1, String s2, int offset2,int length) {
    	
        return s1.regionMatches(offset1, s2, offset2, length);
    }
    /**
     * The compares two Strings lexicographically; null is less than any string.
     * @param s1 The string
     * @param s2 The second string
     * @return The strcmp function returns a value greater than 0 if s1 is lexicographically greater than s2. It returns a value of 0 if the strings are equal. A value less than 0 is returned if s1 is lexicographically less than s2. 
     */
    public static int strcmp(String s1, String s2) {
    	 // Null sorts before any string and two nulls are equal, e.g. strcmp(null, "") is -1.
    	 if (s1 != null) {
    		 
			if (s2 != null) {
				return s1.compareTo(s2);
			}
			return 1;
		} else {
			
			if (s2 != null) {
				return -1;
			}
			return 0;
		}
       
    }
    /**
     * This method copies one character array to another character array begining at the offset 1 in the fist array and offset 2 in the second array, 
     * @param dest The reciving array
     * @param offset1 The first array offset 
     * @param src The sending array 
     * @param offset2 The second array offset
     *  @param length the number of items to copy
     */
    public static void strcpy(char[] dest, int offset1,char[] src, int offset2,int length) {
    	// The destination comes first, as in C, while System.arraycopy takes the source first.
    	System.arraycopy(src, offset2, dest, offset1, length);
    }
    /**
     * This method is identical to strcmp except that the case of the characters is insignificant.
     * @param str1 the first string to compare 
     * @param offset1 the first string offset
     * @param strLength1 the first string length to compare
     * @param str2 the second string to compare
     * @param offset2  the second string offset
     * @param strLength2 the second string length  to compare
     * @return true if strLength1 equals strLength2 and the regions match ignoring case, false otherwise.
     */
    public static boolean stricmp(String str1, int offset1,int strLength1,String str2, int offset2,int strLength2) {
    	
        return   (( strLength1==strLength2) && str1.regionMatches(true,offset1, str2, offset2, strLength2));
    }
    /**
     * This method is identical to strcmp except that the case of the characters is insignificant.
     * 
     * @param str1 the first string to compare 
     * @param offset1 the first string offset 
     * @param str2 the second string to compare
     * @param offset2 the second string offset
     * @param strLength the string length to compare
     * @return true if the regions match ignoring case, false otherwise.
     */
    public static boolean stricmp(String str1, int offset1, String str2, int offset2,int strLength) {
    	
        return str1.regionMatches(true,offset1, str2, offset2, strLength);
    }
    /**
     * Compares the first maxLength characters of both strings.
     * @param str1 the first string to compare
     * @param str2 the second string to compare 
     * @param maxLength the number of characters to compare
     * @return true if the first maxLength characters match, false otherwise.
     */
      public static boolean strncmp(String str1, String str2, int maxLength) {
    	  
        // Gives false if either string is shorter than maxLength, e.g. strncmp("ab", "abc", 3) is
        // false.
        return    str1.regionMatches(0, str2, 0, maxLength);
    }
    /**
     * This method is identical to strncmp except that the case of the characters is insignificant.
     * @param str1 the first string to compare 
     * @param str2 the second string to compare
     * @param maxLength the number of characters to compare
     * @return true if the first maxLength characters match ignoring case, false otherwise.
     */
    public static boolean strnicmp(String str1, String str2,int maxLength) {
    	
        return  str1.regionMatches(true,0 , str2, 0, maxLength);
    }
     /**
     * Copies characters from src to dest, limited to the smaller of length and dstLength.
     * @param dest the copy destination
     * @param offset1 the offset into dest
     * @param length the number of characters to be copied from src
     * @param src The sending string 
     * @param offset2 The offset into src
     * @param dstLength The maximum number of characters from src to be copied
     */
    public static void strncpy(char[] dest, int offset1,int length, char[] src, int offset2,int dstLength) {
    	// The smaller of length and dstLength caps the copy, e.g. 10 and 4 copy 4 chars.
    	System.arraycopy(src, offset2, dest, offset1, Math.min(length, dstLength));
    }
    
    /**
     * Searches for the last occurence of the given char
     * @param ch The char to Search for
     * @param data The data to Search in
     * @param offset  The start offset
     * @param length the search length
     * @return The index of the last occurrence of the character in the character array starting backward from the specified index, or -1 if the character does not occur.
     */
    public static int strrchr(char ch, char[] data, int offset,int length) {
        // Starts at the region's last char; a length of 0 or less starts below offset and returns
        // -1 at once.
        int i = offset + (length - 1);
        while (i >= offset) {
            if (data[i] == ch) {
                return i;
            }
            i --;
        }
        return -1;
    }
    /**
     * Returns the index of the first occurrence of a sub string inside a region of a parent string, else -1
     * @param str The parent string
     * @param subStrOffset  start sub string search from this offset in the parent string 
     * @param subStrLength sub string search this length from the offset in the parent string
     * @param SubStrStatic The sub string needed to search for it within the parent string
     * @param SubStrOffset SubStrStatic start search from this offset
     * @param SubStrLength The SubStrStatic search length
     * @return The index of the sub string inside the parent string else return -1  
     */
    public static int strstr(char[] str, int subStrOffset, int subStrLength,
			char[] SubStrStatic, int SubStrOffset, int SubStrLength) {
		// searchMax is the last start where the whole pattern still fits. For example, a region of
		// 10 at offset 5 with a pattern of 3 tries starts 5 through 12.
		int searchMax = subStrOffset + subStrLength - SubStrLength;
		// The first pattern char acts as a filter; only positions matching it are compared
		// further, from the second char on.
		char firstChar = SubStrStatic[SubStrOffset];
		for (int i = subStrOffset; i <= searchMax; i++) {
			if (str[i] == firstChar) {
				int j = 1;
				while (j < SubStrLength) {
					if (str[i + j] != SubStrStatic[SubStrOffset + j])
						break;
					j++;
				}
				// j reaches SubStrLength only when every pattern char matched.
				if (j >= SubStrLength)
					return i;
			}
		}
		return -1;
	}

    /**
     * Not instantiable; all members are static.
     */
    private CharacterUtils() {
        super();
    }
}
