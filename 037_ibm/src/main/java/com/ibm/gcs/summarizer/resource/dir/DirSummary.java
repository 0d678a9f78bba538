/*
 * Builds the summary for a directory resource on top of ResourceSummary, passing the maker,
 * DirSummarizable and container straight to the base class. Its store writes nothing. Two private
 * static helpers turn backslashes into '/' and join a base path with a relative one.
 */
package com.ibm.gcs.summarizer.resource.dir;

import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * Directory summary.
 *
 */
public class DirSummary extends ResourceSummary {
    
    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    /** Logger */
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.dir.DirSummary");

    /** Constructor */
    public DirSummary(DirSummaryMaker dirSummaryMaker, DirSummarizable dirSummarizable, SummaryContainer summaryContainer) {
        super(dirSummaryMaker, dirSummarizable, summaryContainer);
    }


			private SummaryContainer summaryContainer = null;
			private DirSummarizable dirSummarizable = null;
			private SummaryMaker summaryMaker = null;		    
   		private String name = null;


    /**
     * Stores nothing for directory summaries.
     */
    public void store() {
    	
    	
  
    	
    } // store
    
    /**
     * Both arguments are normalized to forward slashes before joining, so a\b and c give a/b/c.
     */
    private static String toURLFile(String href, String relPath){
 
    	// Replace all "DOS path separators" with "regular system path separators"
    	href = replace(href,(char)(92),'/');
    	relPath = replace(relPath,(char)(92),'/');  	
    	String absPath = cleanupSlash(href,relPath);
      	return absPath; 		
    } 
      
    private static String replace(String line, char oldChar, char newChar){
  	
			// Null and empty input come back as is; otherwise every oldChar in a copied char array
			// becomes newChar.
			if ((line == null) || (line.equals(""))) return line;
			
			char[] chArray = line.toCharArray();
			
			for (int i = 0; i < chArray.length; i++)
		    if (chArray[i] == oldChar)
		        chArray[i] = newChar;
		    
      return (new String(chArray)); 	
							      	
    } // replace
    
    /**
     * Joins base and link with exactly one '/' (char 47) between them: "a/" with "/b", "a" with
     * "b" and "a" with "/b" all give "a/b".
     */
    private static String cleanupSlash(String base, String link){
	
			// A blank base yields the link made absolute: "" stays "", and "b" becomes "/b".
			if ((base == null) || (base.equals(""))){
			
				if ((link == null) || (link.equals(""))) 
						return "";
				if (link.charAt(0) != (char)47)
					return "/"+link;
				else 
					return link;
			}

			// else base != null  AND base not blank
			if ( base.charAt(base.length()-1) == (char)47 ){
		
				// With a non-blank base, link must be non-empty, since its first character is
				// read; a trailing '/' on base means link's leading '/' is dropped.
				if (link.charAt(0) == (char)47)
					return base+link.substring(1, link.length());
				else 
					return base+link;		
			}	 
			else { // base.charAt(base.length()-1) != (char)47
		
				// Base has no trailing '/', so one is added only when link lacks a leading one.
				if (link.charAt(0) == (char)47)
					return base+link;
				else 
					return base+(char)47+link;
			}	 
     } // cleanupSlash    
    
} // class
