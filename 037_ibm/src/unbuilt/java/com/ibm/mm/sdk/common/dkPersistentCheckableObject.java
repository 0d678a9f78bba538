/*
 * Concrete dkPersistentObject subclass implementing dkCheckableObject, whose three constructors
 * forward nothing, a DKPid or a dkDatastore to the matching superclass constructor.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class dkPersistentCheckableObject extends dkPersistentObject
	implements dkCheckableObject, DKConstant, DKMessageId, Serializable
{
	public dkPersistentCheckableObject()
	{
	}

	public dkPersistentCheckableObject(DKPid pid)
	{
		 super(pid);
	}

	public dkPersistentCheckableObject(dkDatastore ds)
	{
		super(ds);
	}

			public void checkin()
				throws DKException
			{
			}

			/**
			 * checkout declares DKAlreadyCheckedOutException, while unlockCheckedOut and
			 * getCheckedOutUserid declare DKNotCheckedOutException, on top of DKException.
			 */
			public void checkout()
				throws DKAlreadyCheckedOutException, DKException
			{
			}

			public void unlockCheckedOut()
				throws DKNotCheckedOutException, DKException
			{
			}

			public String getCheckedOutUserid()
				throws DKNotCheckedOutException, DKException
			{
					return "";
			}
}
