package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

/**
 * <i>PLinkTypeDefImpICM</i> is the class to add, del, and update the link types
 */
public class PLinkTypeDefImpICM {

    // the dkDatastore object
    private dkDatastore _ds = null;

    // the datastore cache object
    private PDatastoreDefCacheICM _defCache = null;

    /**
     * Both references are kept as given. Every operation below goes through the definition cache,
     * and the datastore is only handed to the new definition objects.
     */
    PLinkTypeDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache) {
        _ds = ds;
        _defCache = defCache;
    }

    // add a linktypedef
    /**
     * adds a link type definition <br>
     * LinkTypeDef->Name <br>
     * LinkTypeDef->LanguageCode <br>
     * LinkTypeDef->Description
     * 
     * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
     *                indicates that the link type definition already exists
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                a non-DKAlreadyExistException error
     * @exception java.lang.Exception Java exception
     */
    int addLinkType(DKLinkTypeDefICM lt) throws com.ibm.mm.sdk.common.DKAlreadyExistException,
            com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // Stays 0 only if the cache call throws; otherwise it becomes the code the cache assigned.
        int id = 0;

        // get the values needed from the link type def
        String name = lt.getName();
        String d = lt.getDescription();
        String lang = lt.getLanguageCode();

        // create NLSKeywordDef object (keyword class 4 is the link type class)
        DKNLSKeywordDefICM keywordDef = new DKNLSKeywordDefICM(_ds);
        keywordDef.setName(name);
        keywordDef.setDescription(d);
        keywordDef.setLanguageCode(lang);
        keywordDef.setKeywordClass((short) 4);

        // calling the NLSKeywordDef cache method (action 1 adds)
        id = _defCache.defineNLSKeyword(keywordDef, (short) 1);

        // The assigned code is written back into the caller's object, so that object can later be
        // passed to delLinkType or updateLinkType, which identify the keyword by this code.
        lt.setCode(id);

        // return the link type ID
        return id;
    }

    // delete a linktypedef
    /**
     * deletes a link type definition <br>
     * LinkTypeDef->Name <br>
     * LinkTypeDef->LanguageCode <br>
     * LinkTypeDef->Description
     * 
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     *                indicates that the link type definition does not exist
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                a non-NotExistException error
     * @exception java.lang.Exception Java exception
     */
    void delLinkType(DKLinkTypeDefICM lt) throws com.ibm.mm.sdk.common.DKNotExistException,
            com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // get the values needed from the link type def
        int id = lt.getCode();
        String name = lt.getName();
        String d = lt.getDescription();
        String lang = lt.getLanguageCode();

        // create NLSKeywordDef object
        DKNLSKeywordDefICM keywordDef = new DKNLSKeywordDefICM(_ds);
        // The code from the caller's object identifies the keyword to delete, so it has to be the
        // code set by addLinkType or read back by getLinkType.
        keywordDef.setCode(id);
        keywordDef.setName(name);
        keywordDef.setDescription(d);
        keywordDef.setLanguageCode(lang);
        keywordDef.setKeywordClass((short) 4);

        // calling the NLSKeywordDef cache method (action 3 deletes)
        _defCache.defineNLSKeyword(keywordDef, (short) 3);
    }

    // update a linktypedef
    /**
     * updates a link type definition <br>
     * LinkTypeDef->Name <br>
     * LinkTypeDef->LanguageCode <br>
     * LinkTypeDef->Description
     * 
     * @exception com.ibm.mm.sdk.common.DKNotExistException
     *                indicates that the link type definition does not exist
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                a non-NotExistException error
     * @exception java.lang.Exception Java exception
     */
    void updateLinkType(DKLinkTypeDefICM lt) throws com.ibm.mm.sdk.common.DKNotExistException,
            com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // get the values needed from the link type def
        int id = lt.getCode();
        String name = lt.getName();
        String d = lt.getDescription();
        String lang = lt.getLanguageCode();

        // create NLSKeywordDef object
        DKNLSKeywordDefICM keywordDef = new DKNLSKeywordDefICM(_ds);
        // As in delete, the code identifies the keyword; the name, description and language code
        // sent with it are the new values.
        keywordDef.setCode(id);
        keywordDef.setName(name);
        keywordDef.setDescription(d);
        keywordDef.setLanguageCode(lang);
        keywordDef.setKeywordClass((short) 4);

        // calling the NLSKeywordDef cache method (action 2 changes)
        _defCache.defineNLSKeyword(keywordDef, (short) 2);
    }

    // get a linktypedef
    /**
     * gets a link type definition to specified name <br>
     * LinkTypeDef->Name
     * 
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                an error
     * @exception java.lang.Exception Java exception
     */
    DKLinkTypeDefICM getLinkType(String name) throws com.ibm.mm.sdk.common.DKException,
            java.lang.Exception {

        DKLinkTypeDefICM lt = null;

        // make sure name is not null and pass it to the cache
        if (name == null || name.equals("")) {
            // A null or empty name is rejected as a usage error before the cache is consulted.
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        int id = _defCache.retrieveID((short) 4, name);
        // A result of -1 from the cache means no link type has this name, and the caller gets null
        // rather than an exception.
        if (id == -1) {
            return null;
        } else {
            // Delegating to the id lookup makes both lookups build the result in the same way.
            lt = getLinkType(id);
        }

        return (lt);
    }

    // get a linktypedef
    /**
     * gets a link type definition to specified id <br>
     * LinkTypeDef->Code
     * 
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                an error
     * @exception java.lang.Exception Java exception
     */

    DKLinkTypeDefICM getLinkType(int id) throws com.ibm.mm.sdk.common.DKException,
            java.lang.Exception {

        // get data from cache (list action 10 looks up by id)
        DKNLSKeywordDefICM nlsKey = (DKNLSKeywordDefICM) _defCache.listNLSKeyword(
                (short) 4, (short) 10, id, "");

        DKLinkTypeDefICM lt = null;
        // A null result from the cache means there is no link type with this id, so null is
        // returned.
        if (nlsKey != null) {
            lt = new DKLinkTypeDefICM(_ds);
            lt.setCode(nlsKey.getCode());
            lt.setName(nlsKey.getName());
            lt.setDescription(nlsKey.getDescription());
            lt.setLanguageCode(nlsKey.getLanguageCode());
        }

        // return link type def object
        return (lt);
    }

    // list linktypedef
    /**
     * gets a List of linktypedefs. <br>
     * element->LinkTypeDef[]
     * 
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                an error
     * @exception java.lang.Exception Java exception
     */
    dkCollection listLinkTypes() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        DKSequentialCollection retColl = new DKSequentialCollection();
        DKNLSKeywordDefICM nlsKey = null;
        DKLinkTypeDefICM lt = null;
        Vector hashElem = null;

        // get data from the cache (list action 1 returns all)
        hashElem = (Vector) _defCache.listNLSKeyword((short) 4,
                (short) 1, -1, "");
        // Each keyword becomes a new DKLinkTypeDefICM. An empty vector gives an empty collection.
        for (int i = 0; i < hashElem.size(); ++i) {
            nlsKey = (DKNLSKeywordDefICM) hashElem.elementAt(i);
            lt = new DKLinkTypeDefICM(_ds);
            lt.setCode(nlsKey.getCode());
            lt.setName(nlsKey.getName());
            lt.setDescription(nlsKey.getDescription());
            lt.setLanguageCode(nlsKey.getLanguageCode());

            retColl.addElement(lt);

            // free memory
            nlsKey = null;
            lt = null;
        }

        return (retColl);
    }

    // list linktypedef names
    /**
     * get a list of link type names <br>
     * element->String[]
     * 
     * @exception com.ibm.mm.sdk.common.DKException indicates
     *                an error
     * @exception java.lang.Exception Java exception
     */
    String[] listLinkTypeNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // list action 4 returns the names
        return (String[]) _defCache.listNLSKeyword((short) 4,
                (short) 4, -1, "");
    }
}
