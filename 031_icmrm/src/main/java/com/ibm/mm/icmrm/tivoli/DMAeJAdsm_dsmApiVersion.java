/*
 * Holds a version, release and level as three shorts with plain getters and setters. The
 * no-argument constructor sets them to 4, 1 and 0; the other constructor takes all three in that
 * order. Nothing validates the values, so any short is accepted, including negative ones.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_dsmApiVersion {
    static final
    String copyright =
	"Licensed Materials-Property of IBM \n" +
	"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
	"US Government Users Restricted Rights - \n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	"Contract with IBM Corporation\n";
    private short   version;
    private short   release;
    private short   level;

    public short
	getVersion()
    {
	return( version );
    }
    public short
	getRelease()
    {
	return( release );
    }
    public short
	getLevel()
    {
	return( level );
    }
    public void
	setVersion( short i )                   
    {
	version = i;
    }
    public void
	setRelease( short i )                   
    {
	release = i;
    }
    public void
	setLevel( short i )                   
    {
	level = i;
    }
    public
	DMAeJAdsm_dsmApiVersion( )
    {
	super( );
	setVersion((short) 4);
	setRelease((short) 1);
	setLevel((short) 0);
    }
    public
	DMAeJAdsm_dsmApiVersion( short j, short k, short l )
    {
	super( );
	setVersion(j);
	setRelease(k);
	setLevel(l);
    }
} // class dsmApiVersion
