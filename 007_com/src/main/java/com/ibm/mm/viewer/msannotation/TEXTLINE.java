package com.ibm.mm.viewer.msannotation;

/**
 * Doubly linked line of text with its start and end positions.
 */
public class  TEXTLINE 
 {
 /**
  * Fixed 256-char buffer. nTotChars tracks how much is used, and a '\0' at index 0 marks it empty.
  */
 public char[] pchText = new char[256] ;        // The string
 public float fStartX ;       // X Start position of String
 public float fStartY ;       // Start Y position of String
 public float fEndX ;       // X End position of String
 public float fEndY ;       // End Y position of String
 public int nPrevEmptyLines ;    // No of previous empty lines
 public int nTotChars ;         // Total Chars in Bytes
 public TEXTLINE pNext ;            // Next Link
 public TEXTLINE pPrevious ;        // Previous Link

 TEXTLINE()
 	{
	 fStartX = 0 ;       // X Start position of String
	 fStartY = 0 ;       // Start Y position of String
	 fEndX = 0 ;       // X End position of String
	 fEndY = 0 ;       // End Y position of String
	 nPrevEmptyLines = 0 ;    // No of previous empty lines
	 nTotChars = 0 ;         // Total Chars in Bytes
	 
	 pchText[0] = '\0';        // The string
	 pNext = null ;            // Next Link
	 pPrevious = null ;        // Previous Link
 	}
 
}
