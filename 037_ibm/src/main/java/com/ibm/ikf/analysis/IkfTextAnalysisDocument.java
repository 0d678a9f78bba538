/*
 * Holds text to analyze as named sections in a map, with an optional language code, a name and an
 * ID. Text can be given as a string or read fully from a stream, optionally decoded with a given
 * character encoding. Each of these routes goes through putDocument, which replaces all sections
 * with one section named DEFAULT_SECTION. Language codes are checked against sorted tables of ISO
 * language and country codes that the static initializer builds once.
 */
package com.ibm.ikf.analysis;

import com.ibm.ikf.analysis.common.IkfTextAnalysisConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 *   Text document to be analyzed. The language may be given as an ISO 639 language code,
 *   optionally followed by '_' and an ISO 3166 country code.
 */
public class IkfTextAnalysisDocument implements Serializable{
       
    private static String[] allLanguages;
    private static String[] allCountryCodes;

    static{
        // The language list comes from Locale and is copied into an array one slot longer to make
        // room for "nb".
        String[] allLanguagesStandard = Locale.getISOLanguages();
        allCountryCodes = Locale.getISOCountries();
        String[] allLanguagesExtended = new String[allLanguagesStandard.length + 1];

        System.arraycopy(allLanguagesStandard, 0, allLanguagesExtended, 0, allLanguagesStandard.length);
        allLanguagesExtended[allLanguagesStandard.length] = "nb"; // also accept the "nb" language code

        allLanguages = allLanguagesExtended;
        // Both tables must be sorted because isValidLanguageCode looks codes up with
        // Arrays.binarySearch, which gives wrong results on unsorted arrays.
        Arrays.sort(allLanguages);
        Arrays.sort(allCountryCodes);
    }

   
    public IkfTextAnalysisDocument() {
    }
    
    public IkfTextAnalysisDocument(String content){
        putDocument(content);
    }
    
    /**
     * Reads the whole reader in chunks of up to 1024 chars until read returns -1, then stores the
     * text as the single default section.
     */
    private void createDocument(InputStreamReader reader) throws IOException {
        int bufferLen = 1024;
        BufferedReader br = new BufferedReader(reader, bufferLen);
        int bytesRead = 0;
        int off = 0;
        char[] b = new char[bufferLen];
        StringBuffer ret = new StringBuffer();
        bytesRead = br.read(b, off, bufferLen);
        while (bytesRead != -1) {
            // Only the bytesRead chars filled by this read are appended, so a short final read
            // adds no stale chars left from an earlier chunk.
            ret.append(b, off, bytesRead);
            bytesRead = br.read(b, off, bufferLen);
        }
        putDocument(ret.toString());
        
    }
    public IkfTextAnalysisDocument(InputStream is) throws IOException {
        InputStreamReader isReader = new InputStreamReader(is);
        createDocument(isReader);
    }
    public IkfTextAnalysisDocument(InputStream is, String characterEncoding) 
        throws UnsupportedEncodingException, IOException {
        InputStreamReader isReader = new InputStreamReader(is, characterEncoding);
        createDocument(isReader);

    }
   
    /**
    * Adds single section to the document with sectionName set to 
    * DEFAULT_SECTION
    * Content can not be null. Empty content is stored as a single space.
    **/
    public void putDocument(String content){
        if (content == null){
            throw new NullPointerException();
        }
        // A fresh map drops any earlier sections, so after this call the document has exactly one
        // section.
        sectionContent   = new HashMap();
        putSection("DEFAULT_SECTION", content);
    }
    public void putSection(String sectionName, String content){
        
       if (sectionName == null || content == null ) {
          throw new NullPointerException();
       }
       // Empty text is stored as one space, so putSection("s", "") makes getSection("s") return "
       // ".
       if (content.equals("")) {
           content = " ";
       }
          
       sectionContent.put(sectionName, content);
    }
    public String getSection(String sectionName){
        if (sectionName == null){
            throw new NullPointerException();
        }
        // Returns null for a name that was never put.
        return (String)sectionContent.get(sectionName);
    }
    /**
     * Sections are joined with no separator, in the HashMap's key order, which is not the order
     * they were added. With no sections the result is "".
     */
    public String getContent(){
        StringBuffer content = new StringBuffer();
        String[] sectionNames = getSectionNames();
        for (int ii = 0; ii < sectionNames.length; ii++){
            content.append(getSection(sectionNames[ii]));
        }
        return content.toString();
    }
    public String[] getSectionNames(){
        Set names = sectionContent.keySet();
        return (String [])names.toArray(new String[0]);
    }

    private boolean isValidLanguageCode (String languageCode){
        boolean isValid = false;

        // Accepts "ll" or "ll_CC" only, matched case-sensitively against the tables: "en_US"
        // passes when "en" and "US" are both found, "en-US" fails on the '_' check, and "eng"
        // fails on its length.
        if(languageCode.length() == 5){

            if(languageCode.charAt(2) == '_' 
                && Arrays.binarySearch(allLanguages, languageCode.substring(0,2)) >= 0
                && Arrays.binarySearch(allCountryCodes, languageCode.substring(3,5)) >= 0){
                isValid = true;
            }

        }else if(languageCode.length() == 2){

            if(Arrays.binarySearch(allLanguages, languageCode) >= 0){   
                isValid = true;
            }

        }

        return isValid;
    }


    public void setLanguage(String language) throws IkfInvalidLanguageCodeException {
        // Null clears the language instead of failing; analyze on IkfTextAnalysisBase then throws
        // IkfLanguageNotSetException.
        if(language == null){
            this.language = null;
            return;
        }

        if(!isValidLanguageCode(language)){
            throw new IkfInvalidLanguageCodeException(language);
        }

        this.language = language;
    }
    
    public String getLanguage(){
        return language;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
    public void setID(String id) {
        this.id = id;
    }

    /*
     * Returns internal ID.
    */
    public String getID(){
        return id;
    }
    
    /**
     * Built before any constructor body runs, so a document made with the no-argument constructor
     * has an empty map.
     */
    private HashMap sectionContent = new HashMap();
    private String language = null; 
    /**
     * Each document starts with the shared default name until setName replaces it.
     */
    private String name = IkfTextAnalysisConstants.DEFAULT_TADOCUMENT_NAME;
    private String id = null;
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisDocument.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.8 02/10/29 15:49:39 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
