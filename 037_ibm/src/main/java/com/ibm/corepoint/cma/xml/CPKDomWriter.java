package com.ibm.corepoint.cma.xml;

/**
 * This class is used to facilitate special processing of XML, namely XML entity processing.
 * It reinserts the XML entities for the special characters into text in which the parser
 * has expanded them.
 */
public class CPKDomWriter {

    /**
     * Pairs one special character with the entity text written in its place.
     */
    private class EntityTable {
        public EntityTable ( char character, String entity ) { this.character = character; this.entity = entity; }
        public char character;
        public String entity;
    }

    /**
     * Only these five characters are replaced; every other character passes through unchanged.
     */
    EntityTable[] et = { new EntityTable('&', "&amp;"), new EntityTable('<', "&lt;"),
				  new EntityTable('>', "&gt;"), new EntityTable('\'', "&apos;"),
				  new EntityTable('\"', "&quot;") };

    private static final String tagOpening = "<";
    private static final String tagClosing = ">";
    private static final String endTagOpening = "</";

    private static final String sccsid = "com/ibm/corepoint/cma/xml/CPKDomWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.4 02/01/29 16:16:41 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";


    //
    // Methods permitting the client to convert an entire String
    //

    public String entityTrim ( String in ) {
	CPKDomWriter converter = new CPKDomWriter();
	return converter.reinsertEntities ( in );
    }


    //
    // Helper routine to return the proper entity for a particular char
    //
    
    private String lookupEntity ( char ch ) {
	// Returns the entity for ch, or ch alone as a one-character string when it has no entry.
	char[] ret = new char [1];
	
	for ( int i = 0; i < et.length; i++ ) {
	    if ( et[i].character == ch )
		return et[i].entity;
	}

	ret[0] = ch;
	return new String( ret );
    }

    
    //
    // Helper method for converting special characters into XML entities
    //

    private String reinsertEntities ( String in ) {

	// Each input character is looked up once, so an entity's own '&' is never escaped again. For
	// example, "a<b" becomes "a&lt;b".
	StringBuffer entityTrimmed = new StringBuffer();
	// A null input throws NullPointerException here; an empty input returns "".
	char[] inCharArray = in.toCharArray();
	    
	for ( int i = 0; i < inCharArray.length; i++ ) {
		
	    char ch = inCharArray[i];
	    entityTrimmed.append ( lookupEntity( ch ) );
	}
	return entityTrimmed.toString();
    }

}
