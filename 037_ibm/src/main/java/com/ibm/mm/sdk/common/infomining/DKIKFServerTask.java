/*
 * Serializable callback whose runServerTask takes a DKIKFService and serializable input, and
 * returns a serializable result or throws DKIKFServerTaskException.
 */
package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.DKIKFService;

import java.io.Serializable;

public interface DKIKFServerTask extends Serializable {
    public Serializable runServerTask(DKIKFService service, java.io.Serializable data)
	throws DKIKFServerTaskException;
}
