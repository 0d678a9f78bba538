package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKFieldDefOD extends dkAbstractAttrDef
	implements DKConstantOD, DKMessageIdOD, Serializable
{
	public DKFieldDefOD() {
	}

	public DKFieldDefOD( dkDatastore ds ) {
		super( ds );
	}

	/**
	 * Add is not supported for OnDemand.
	 */
	public void add()
		throws DKException, Exception
	{
		// Unlike the DES field definition, this throws DKDatastoreError with the bare message 341
		// and no class or method name.
		throw new DKDatastoreError( DKMessage.getMessage( 341 ),
									341 );
	}
	/**
	 * Del is not supported for OnDemand.
	 */
	public void del()
		throws DKException, Exception
	{
		throw new DKDatastoreError( DKMessage.getMessage( 341 ),
									341 );
	}
}
