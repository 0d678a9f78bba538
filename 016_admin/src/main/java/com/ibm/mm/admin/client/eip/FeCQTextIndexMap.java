/*
 * Extends the base text index map with a federated entity, an associated server and a native
 * entity, and folds all three into the map name. toString and equals both use that combined name,
 * so two maps with the same four parts compare equal.
 */
package com.ibm.mm.admin.client.eip;

public class FeCQTextIndexMap extends FeTextIndexMap {

  private static final String copyright =
  "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
  "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
  "Licensed Materials - Property of Acme\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Acme Corporation";

	private String _fedEntity = null ;
	private String _assocSrv = null ;
	private String _nativeEntity = null ;
	
	public FeCQTextIndexMap(String mapName, String indexName, String fedEntity, String assocSrv, String nativeEntity)
	{
		super( mapName, indexName ) ;

		_fedEntity = fedEntity ;
		_assocSrv = assocSrv ;
		_nativeEntity = nativeEntity ;
	}

	public String getFedEntity()
	{
		return _fedEntity ;
	}

	public String getAssocServer()
	{
		return _assocSrv ;
	}

	public String getNativeEntity()
	{
		return _nativeEntity ;
	}

	public String getMapName()
	{
        // Joins the base map name and the three extra fields with semicolons; for example, base
        // "M1", entity "F", server "S" and native "N" give "M1;F;S;N", and a null field appears as
        // the text "null".
        StringBuffer sb = new StringBuffer(super.getMapName()) ;

        sb.append(";") ;
        sb.append(_fedEntity) ;

		sb.append(";") ;
        sb.append(_assocSrv) ;

        sb.append(";") ;
        sb.append(_nativeEntity) ;

		return sb.toString() ;
	}

	public String toString()
	{
		return getMapName() ;
	}

	/**
	 * Equality is decided by string form, so any object whose toString matches the combined name
	 * counts as equal; ti must not be null.
	 */
	public boolean equals(Object ti)
	{
		boolean ret = false ;

		if(toString().equals(ti.toString()))
			ret = true ;

		return ret ;
	}
}
