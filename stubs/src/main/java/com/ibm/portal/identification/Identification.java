// Stand-in for the portal resolver framework's com.ibm.portal.identification.Identification (vendor code, not on Maven Central).
package com.ibm.portal.identification;

import com.ibm.portal.ObjectID;
import com.ibm.portal.serialize.SerializationException;

/**
 * Writes object IDs as strings.
 */
public interface Identification {

	public String serialize(ObjectID oid) throws SerializationException;
}
