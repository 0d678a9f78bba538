/*
 * Holds two byte codes, gtBackup 0 and gtArchive 1, which are the reverse of the values
 * DMAeJAdsm_dsmDelType gives the same two words.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_dsmGetType {
    static final
    String copyright =
	"Licensed Materials-Property of IBM \n" +
	"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
	"US Government Users Restricted Rights - \n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	"Contract with IBM Corporation\n";
   
    public static final byte  gtBackup = 0x00;
    public static final byte  gtArchive = 0x01;
}// End of class dsmGetType
