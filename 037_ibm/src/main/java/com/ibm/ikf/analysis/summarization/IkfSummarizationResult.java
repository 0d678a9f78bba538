/*
 * Holds a summary as an array of sentences, each an array of string fragments copied from nested
 * Vectors, and joins it back into one string on demand. getSummary concatenates the fragments of a
 * sentence directly and puts the separator only between sentences.
 */
package com.ibm.ikf.analysis.summarization;

import java.io.Serializable;
import java.util.Vector;

public class IkfSummarizationResult implements Serializable 
{
    private String[][] summarySentences;  
    
    private static final String sccsid = "com/ibm/ikf/analysis/summarization/IkfSummarizationResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.6 02/02/19 11:45:38 @(#)";
    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";


    /**
     * Each element of sentences must itself be a Vector of Strings; any other element type fails
     * the cast or the toArray copy at runtime.
     */
    public IkfSummarizationResult(Vector sentences) 
    {
	summarySentences = new String[sentences.size()][];
	for (int i = 0; i < sentences.size(); i++) 
	{
	    Vector sentence = (Vector) sentences.elementAt(i);
	    summarySentences[i] = (String[]) sentence.toArray(new String[sentence.size()]);
	}
    }

    public String[][] getSummarySentences() {  return summarySentences; }
    

    /**
     * For [["The cat", " sat."], ["It slept."]] and separator " | " the result is "The cat sat. |
     * It slept."; with no sentences it is an empty string.
     */
    public String getSummary(String separator) 
    {
	StringBuffer summary = new StringBuffer();
	boolean first = true;
	for (int i = 0; i < summarySentences.length; i++) 
	{
	    if (!first) {
		summary.append(separator);
	    }
	    first = false;

	    for (int j = 0; j < summarySentences[i].length; j++)  
		summary.append(summarySentences[i][j]);
	}
	return summary.toString();
    }

    public String getSummary() {  return getSummary(" (...) ");  }
    
}
