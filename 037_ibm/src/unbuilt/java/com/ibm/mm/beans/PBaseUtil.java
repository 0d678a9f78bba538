package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;

import java.util.Locale;

/**
 * Provides utility methods for converting DKPids to DDOs, splitting entity names and building no-connection messages.
 */

class PBaseUtil implements CMBBaseConstant
{
    static final String copyright = "Example Corp Confidential\nOCO Source Materials\n\n" +
                                    "Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
                                    "(c ) Copyright Example Corp. 1998,2002.\n\n" +
                                    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                                    "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Creates a DKPid.
     *
     * @param pid A string representing the Pid of a Document in the Datastore.
     * 
     * @return a DKPid object for the document.
     */
    static DKPid makeDKPid(String pid) throws DKException
    {
        // A plain DKPid is parsed first only to read the datastore type. ICM pids are then
        // reparsed as DKPidICM, so callers get that subtype.
        DKPid dkPid = null;

        dkPid = new DKPid(pid);

        if (dkPid.getDatastoreType().equals("ICM"))
            dkPid = new DKPidICM(pid);

        return (dkPid);
    }


    static DKPid makeDKPid(DKPid dkPid) throws DKException
    {
        DKPid outPid = null;

        outPid = new DKPid(dkPid);

        // The ICM copy is rebuilt from the pid string, not from the DKPid object.
        if (outPid.getDatastoreType().equals("ICM"))
            outPid = new DKPidICM(dkPid.pidString());

        return (outPid);
    }


    /**
     * Creates a DKDDO class for a specific Pid.
     *
     * @param pid A string representing the Pid of a document in the Datastore.
     * @param connection A CMBConnection object to get a Datastore handle from.
     * 
     * @return A DKDDO object for the document Pid.
     */
    static DKDDO makeDDOForPid(String pid, CMBConnection connection) throws CMBException, DKException
    {
        DKDDO ddo = null;
        String objectType = null;
        int index = 0;
        dkDatastore ds = null;
        DKPid tmpPid = null;

        tmpPid = makeDKPid(pid);

        objectType = tmpPid.getObjectType();
        // index stays 0 when the object type is null or empty, and becomes -1 only when it holds
        // no semicolon. So both an empty type and a federated-style type with a semicolon pick the
        // default datastore, unless the pid names ICM.
        if ((objectType != null) && (objectType.length() > 0))
            index = objectType.indexOf(";");

        // if client requests a pid that has the Federated style object type (or no object type)
        // AND the server is other than ICM
        // then override the pid style
        if ((index >= 0) && (!tmpPid.getDatastoreType().equals("ICM")))
            ds = connection.getDatastore();
        else
            ds = connection.getDatastore(tmpPid.getDatastoreName(), tmpPid.getDatastoreType());

        if (ds == null)
        {
            String MID_NO_CONNECTION_STRING = getNoConnectionMsgString(connection);
            throw new CMBNoConnectionException(MID_NO_CONNECTION_STRING);
        }

        try 
        {
            // ICM builds the DDO from the original pid string. Any failure in either branch
            // reaches callers as a RuntimeException carrying only the message text.
            if (ds.datastoreType().equals("ICM"))
                ddo = ((dkDatastoreIntICM)ds).createDDO(pid);
            else
                ddo = new DKDDO(ds, tmpPid);
        } 
        catch (Exception e)
        {
            throw new RuntimeException(e.getLocalizedMessage());
        }

        return (ddo);
    }

    static String _getNativeEntity(String entityName)
    {
        String ent = entityName;
        // Keeps the part after the last semicolon, e.g. "a;b;c" gives "c". A semicolon at position
        // 0 leaves the name unchanged.
        int index = entityName.lastIndexOf(";");
        if (index > 0)
        {
            ent = entityName.substring(index + 1);
        }
        return ent;
    }

    static boolean _isMapped(DKDDO ddo)
    {
        String objectType = null;
        int index = 0;

        objectType = ((dkDataObject)ddo).getPidObject().getObjectType();
        if ((objectType != null) && (objectType.length() > 0))
            index = objectType.indexOf(";");

        // Mapped only when a semicolon follows at least one character.
        if (index > 0)
            return true;
        else
            return false;
    }

    static String _getFederatedEntity(String entityName)
    {
        String ent = entityName;
        // Keeps the part before the first semicolon, e.g. "a;b;c" gives "a".
        int index = entityName.indexOf(";");
        if (index > 0)
        {
            ent = entityName.substring(0, index);
        }
        return ent;
    }

    static boolean isEnglish()
    {
        boolean answer = false;
        // Only the language is compared, so every English country variant counts.
        if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
            answer = true;

        return answer;
    }

    static String getNoConnectionMsgString(CMBConnection connection)
    {
        String MID_NO_CONNECTION_STRING = "MID_NO_CONNECTION";

        // Non-English locales keep the generic key. A null connection gets the NC key.
        if (isEnglish())
        {
            if ((connection != null) && (connection._isEverConnected))
                MID_NO_CONNECTION_STRING = "MID_NO_CONNECTION_DC";
            else
                MID_NO_CONNECTION_STRING = "MID_NO_CONNECTION_NC";
        }

        String msg = CMBResourceCenter.getMessageString(MID_NO_CONNECTION_STRING);

        // A lookup returning the **MissingResource** marker falls back to the generic message.
        if (!msg.equals("**MissingResource**"))
            return(msg);
        else
            return(CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));
    }
}
