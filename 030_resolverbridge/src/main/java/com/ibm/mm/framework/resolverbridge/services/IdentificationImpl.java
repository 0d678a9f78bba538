/*
 * Turns portal object IDs into strings, with special handling for user IDs bound to a request.
 * serialize prefers the request principal's name for UserServiceImpl.UserOnRequest IDs, then the
 * unique name for other IDs, with toString as the last resort. Deserialization, type lookup and
 * database-domain serialization return null for any input.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.ObjectID;
import com.ibm.portal.ObjectType;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.serialize.SerializationException;

import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This implementation of an identification service supports only the {@link #serialize(ObjectID)} method.
 * Everything else is not possible.
 */
public class IdentificationImpl implements Identification {

    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
        + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.";

    private static final String LOG_CLASS = IdentificationImpl.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /*
     * ===================================================================
     * Identification
     * ===================================================================
     */

    /*
     * Not implemented in the following methods
     */

    public ObjectID deserialize(String serialized) throws SerializationException {
        return null;
    }

    public ObjectType getObjectType(String typeName) throws IllegalArgumentException {
        return null;
    }

    /*
     * Implemented in the following methods
     */

    public String serialize(ObjectID oid) throws SerializationException {

        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable)
            LOGGER.entering(LOG_CLASS, "serialize(oid)", new Object[] { oid });

        // Stays null until a branch finds a name, so that the single fallback below covers every
        // case without one.
        String result = null;
        // For request-bound users the unique name is never consulted. For example, a principal
        // named u1 gives "u1", and a missing principal falls through to toString.
        if (oid instanceof UserServiceImpl.UserOnRequest) {
            final UserServiceImpl.UserOnRequest userOnRequest = (UserServiceImpl.UserOnRequest) oid;
            final Principal userPrincipal = userOnRequest.getUserPrincipal();
            if (userPrincipal != null) {
                result = userPrincipal.getName();
            }
        } else if (oid.getUniqueName() != null) {
            result = oid.getUniqueName();
        }
        // Reached both by IDs with no unique name and by request-bound users without a principal;
        // either way the result is the ID's toString.
        if (result == null) {
            result = oid.toString();
        }

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "serialize(oid)", result);
        }
        return result;
    }

    /*
     * Not implemented in the following methods
     */

    public String serializeWithDatabaseDomain(ObjectID oid) throws SerializationException {
        return null;
    }
}
