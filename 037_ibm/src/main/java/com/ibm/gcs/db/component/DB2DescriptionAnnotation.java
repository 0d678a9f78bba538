/*
 * A description annotation that renders itself as SQL for storage, with its text under the single
 * key OTHER. createAnnotation(Annotation) copies another annotation's text, trimmed and cut to the
 * maximum length that LinksTableDef gives for that key, together with its annotator and annotatee.
 * createAnnotation(Hashtable) rebuilds one from a column map. pstate holds a persistence state
 * that other code reads and sets.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.SQLString;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DescriptionAnnotation;

import java.util.Hashtable;

/**
	DescriptionAnnotation that can be stored in the database.

 */
public class DB2DescriptionAnnotation extends DescriptionAnnotation implements DB2Annotation {
	DB2DescriptionAnnotation(String aText){
		super(aText);
	}

	/**
		Returns the SQL keys
	*/
	public String getSQLKeys() {
		return DATA_KEY;
	}


	/**
		Returns the SQLValues
	*/
	public String getSQLValues() {
		// The text passes through SQLString.quoted() so that it can be embedded in SQL as a
		// literal.
		return (new SQLString(getText())).quoted();
	}

	/**
		Returns the SQL value for the given key
	*/
	public String getSQLValueForKey(String key) {
		// The key is matched ignoring case; any other key yields the SQL keyword DEFAULT.
		if (key.equalsIgnoreCase(DATA_KEY)) return (new SQLString(getText())).quoted();
		return "DEFAULT";
	}


	public int getPersistenceState(){return pstate;}
	public void setPersistenceState(int aPState){pstate=aPState;}


	/**
	 * Starts at -1; the annotations list's load sets it to 0 for entries it keeps in memory.
	 */
	int pstate = -1;



	public static final String DATA_KEY ="OTHER";
	

 
    private static final String copyright = "Licensed Materials - Property of Acme\n"
										 + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
										 + "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"
										 + "US Government Users Restricted Rights -\n"
									     + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
									     + "Contract with Acme Corporation";	

	public static DB2DescriptionAnnotation createAnnotation(Annotation anno){
		if (anno == null) return null;

		// get the max length for a description value in the links table
		int maxDValueSize = ((Integer)LinksTableDef.getKeyTable().get(DATA_KEY)).intValue();
		
		
		// Example: with a maximum of 5, the text "  abcdefg " trims to "abcdefg" and is cut to
		// "abcde".
		String trimmedText = anno.getText().trim();
		String usetext = (trimmedText.length()<=maxDValueSize)
			? trimmedText : trimmedText.substring(0,maxDValueSize);

		DB2DescriptionAnnotation res = new DB2DescriptionAnnotation(usetext);    
		
		res.setAnnotator(anno.getAnnotator());
		res.setAnnotatee(anno.getAnnotatee());
		return res;
	}

	public static DB2DescriptionAnnotation createAnnotation(Hashtable keyTable) {
		String desc = (String)keyTable.get(DATA_KEY);
		// If the OTHER value is missing or empty, the description falls back to the string form of
		// a dictionary built from the whole key table.
		if (desc == null || desc.equals("")) 
			desc = DB2DictionaryAnnotation.makeAnnotationDictionary(keyTable).toString();
		return new DB2DescriptionAnnotation(desc);
	}	


}
