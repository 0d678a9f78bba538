package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Hashtable;
import java.util.Vector;

public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{
    private DKDatastoreICM _ds = null;
    private dkLog logger = new PLogAccessorICM(_ds, com.ibm.mm.sdk.server.PACLMgmtImpICM.class.getName()).getLogger();
    private boolean oracleDB = false;
    private boolean fCallByCS = false;
    private boolean fCallByClient = false;
    /**
     * Only delPrivilegeSet touches this list here. It removes the first entry whose name matches
     * the deleted set.
     */
    private Vector privSetNLSVec = null;

    /**
     * Cached privilege sets keyed by set name. The methods here add to it only when it is already
     * non-empty, because an empty table means "not loaded" to retrievePrivilegeSet(long).
     */
    public Hashtable htPrivSet = null;
    /**
     * Cached privilege lists keyed by Long set ID, each a dkCollection of DKPrivilegeICM. The same
     * non-empty rule as htPrivSet applies.
     */
    public Hashtable htPrivInSet = null;
    /**
     * Every public method here except updatePrivilegeSet calls checkCached() before reading this
     * flag.
     */
    public boolean _privSetCached = true;

    // Functions for debug
    private void displayPrivSetDomainNames(DKPrivilegeSetICM psi, dkCollection domainList) throws DKException, Exception
    {
        // Logs only: each domain name with its position when debug logging is enabled. It changes
        // nothing.
        if (logger.isEnabled_debug()) // DEBUG
        {
            logger.debug("PACLMgmtImpICM::displayPrivSetDomainNames(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.");
        }

        if (domainList.cardinality() > 0)
        {
            dkIterator iter = domainList.createIterator();
            int i = 0;

            while(iter.more())
            {
                DKAdminDomainDefICM adi = (DKAdminDomainDefICM) iter.next();

                if (logger.isEnabled_debug()) // DEBUG
                {
                    logger.debug("PACLMgmtImpICM::displayPrivSetDomainNames(), domain #: " + i + ", domain name = " + adi.getName());
                }
                i++;
            }
        }
    }

    /**
     * Returns true on the first domain whose name equals checkDomainName, case-sensitive. An empty
     * list gives false. The counter only feeds the debug message.
     */
    private boolean privSetContainsADomainName(DKPrivilegeSetICM psi, dkCollection domainList, String checkDomainName) throws DKException, Exception
    {
        boolean rc = false;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PACLMgmtImpICM::privSetContainsADomainName(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.  Domain name to check = " + checkDomainName);
        }

        if (domainList.cardinality() > 0)
        {
            dkIterator iter = domainList.createIterator();
            int i = 0;

            while(iter.more())
            {
                DKAdminDomainDefICM adi = (DKAdminDomainDefICM) iter.next();

                if (adi.getName().equals(checkDomainName))
                {
                    rc = true;

                    if (logger.isEnabled_debug()) // DEBUG
                    {
                        logger.debug("PACLMgmtImpICM::privSetContainsADomainName(), domain #: " + i + ", domain name = " + adi.getName() + " matches input damain name, will return true.");
                    }

                    break;
                }
                i++;
            }
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- PACLMgmtImpICM::privSetContainsADomainName(), privilege set name = " + psi.getName() + ", this priv set has " + domainList.cardinality() + " domains.  Domain name to check = " + checkDomainName + ", will return " + rc);
        }

        return rc;
    }

    // search a vector of DKPrivilegeICM to check if a DKPrivilegeICM
    // with "name" exists in the vector
    private boolean contains(String name, Vector vect)
    {
        // The name match is exact, with no trim, unlike updatePrivilegeSet. Every element must be
        // a DKPrivilegeICM.
        int N = vect.size();

        for (int i = 0; i < N; ++i)
        {
            if (name.equals(((DKPrivilegeICM) vect.elementAt(i)).getName()))
                return true;
        }
        return false;
    }

    /**
     * The definition call runs first with code 1. The cache is then patched only for set names
     * already cached, and each domain is added at most once, matched by name.
     */
    public void addDomainPrivilegeSet(String adName, String[] psName) throws DKException, Exception
    {
        defineDomainPrivilegeSet(adName, psName, -1, null, (short) 1);

        // cache privilege set by domain locally
        PAdminDomainsMgmtImpICM adminDomMgmt = null;
        DKAdminDomainDefICM domDef = null;

        // The domain definition and the domain extension are fetched lazily, once, and shared by
        // every name in psName.
        checkCached();

        for (int j=0; j<psName.length; j++)
        {
            String psGetName = psName[j];

            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.containsKey(psGetName))
                {
                    DKPrivilegeSetICM psDef = (DKPrivilegeSetICM) htPrivSet.get(psGetName);

                    if (adminDomMgmt == null)
                    {
                        adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
                    }

                    if (domDef == null)
                    {
                        domDef = (DKAdminDomainDefICM) adminDomMgmt.retrieve( adName );
                    }

                    dkCollection c = psDef.getAdminDomains();
                    if (c != null && c.cardinality() != 0)
                    {
                        dkIterator iter = c.createIterator();
                        boolean exist = false;

                        while(iter.more())
                        {
                            DKAdminDomainDefICM domain = (DKAdminDomainDefICM) iter.next();
                            if (domain.getName().equals(adName))
                            {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist)
                            psDef.getAdminDomains().addElement(domDef);
                    }
                    else
                    {
                        // A cached set with no domains throws DKUsageError 303. This happens after
                        // the definition call above has already run.
                        logger.error("PACLMgmtImpICM.addDomainPrivilegeSet: there" +
                                     " is no domains associated with it");
                        throw new DKUsageError(DKMessage.getMessage(303),303);
                    }

                    htPrivSet.put(psGetName, psDef);
                }
            }
        }
    }

    /**
     * The caller's object is changed: its privilege list is emptied before the code-3 definition
     * call.
     */
    public void delPrivilegeSet(DKPrivilegeSetICM privilegeSet)
    throws DKNotExistException, DKException, Exception
    {
        PTxManagerICM txMgr = _ds.txManager();

        try
        {
            txMgr.startImplicitTx();

            privilegeSet.setPrivileges(new Vector());
            definePrivilegeSet(privilegeSet, (short) 3);

            txMgr.commitImplicitTx();

            // The caches are updated only after the commit, so a failed delete leaves them
            // untouched. htPrivSet is keyed by name and htPrivInSet by Long ID.
            checkCached();

            // if cache to be used, must update the hashtables
            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.size() > 0)
                {
                    if (htPrivSet.containsKey(privilegeSet.getName()))
                    {
                        htPrivSet.remove(privilegeSet.getName());
                    }
                }

                if (htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    if (htPrivInSet.containsKey(new Long(privilegeSet.getID())))
                    {
                        htPrivInSet.remove(new Long(privilegeSet.getID()));
                    }
                }

                if (privSetNLSVec != null && privSetNLSVec.size() > 0)
                {
                    for (int i=0; i<privSetNLSVec.size(); i++)
                    {
                        if ( ((DKNLSKeywordDefICM)privSetNLSVec.elementAt(i)).getName().equals(privilegeSet.getName()) )
                        {
                            privSetNLSVec.removeElementAt(i);
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            txMgr.rollbackImplicitTx();
            if ( e instanceof DKException )
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException( e.getMessage() );
            }
        }
    }

    /**
     * This mirrors addDomainPrivilegeSet with code 3. In the cached copy, every domain named
     * adName is taken out of the set's domain list.
     */
    public void removeDomainPrivilegeSet(String adName, String[] psName) throws DKException, Exception
    {
        defineDomainPrivilegeSet(adName, psName, -1, null, (short) 3);

        // cache privilege set by domain
        PAdminDomainsMgmtImpICM adminDomMgmt = null;
        DKAdminDomainDefICM domDef = null;

        checkCached();

        for (int j=0; j<psName.length; j++)
        {
            String psInputName = psName[j];

            // if cache to be used
            if (_privSetCached)
            {
                if (htPrivSet != null && htPrivSet.containsKey(psInputName))
                {
                    DKPrivilegeSetICM psDef = (DKPrivilegeSetICM) htPrivSet.get(psInputName);

                    if (adminDomMgmt == null)
                    {
                        adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
                    }

                    if (domDef == null)
                    {
                        domDef = (DKAdminDomainDefICM) adminDomMgmt.retrieve( adName );
                    }

                    dkCollection c = psDef.getAdminDomains();
                    if (c != null && c.cardinality() != 0)
                    {
                        dkIterator iter = c.createIterator();

                        while(iter.more())
                        {
                            DKAdminDomainDefICM domain = (DKAdminDomainDefICM) iter.next();
                            if (domain.getName().equals(adName))
                            {
                                c.removeElementAt(iter);
                            }
                        }

                        psDef.setAdminDomains(c);
                    }
                    else
                    {
                        logger.error("PACLMgmtImpICM.addDomainPrivilegeSet: there" +
                                     " is no domains associated with it");
                        throw new DKUsageError(DKMessage.getMessage(303),303);
                    }

                    htPrivSet.put(psInputName, psDef);
                }
            }
        }
    }

    /**
     * Update the privileges assigned to a privilege set.
     *
     * @param privilegeSet The new privilege set to be updated.
     * @see DKPrivilegeSetICM
     */
    public long updatePrivilegeSet(DKPrivilegeSetICM privilegeSet)
    throws
    DKAlreadyExistException,
    DKException, Exception
    {
        // Unlike the other public methods here, this one does not call checkCached(), so it uses
        // whatever _privSetCached already holds.
        PTxManagerICM txMgr = _ds.txManager();
        int isSuperAddition = 0;
        int isSuperDeletion = 0;
        boolean isSupportAD = _ds.adminDomainEnabled();
        PAdminDomainsMgmtImpICM adminDomainsmgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");

        try
        {
            oracleDB = isOracleDB();

            // On Oracle an empty or null description is replaced with the set name before the
            // transaction starts. Oracle stores an empty string as NULL.
            if (oracleDB)
            {
                String description = privilegeSet.getDescription();

                if ( (description == null) || (description.equals("")) )
                {
                    privilegeSet.setDescription( privilegeSet.getName() );
                }
            }

            txMgr.startImplicitTx();

            // resolve the ID from the name if it is not set
            long privilegeSetID = privilegeSet.getID();
            // An ID of -1 means the ID is unset and is resolved from the name. If the name also
            // resolves to -1, DKNotExistException 3787 is thrown inside the transaction, which
            // rolls it back.
            if (privilegeSetID == -1)
            {
                privilegeSetID = getPrivSetCode(privilegeSet.getName());
                if (privilegeSetID == -1)
                {
                    throw new DKNotExistException(
                        PUtilICM.makeErrorMsg(3787,
                                              privilegeSet.getName()),
                        3787);
                }

                privilegeSet.setID(privilegeSetID);
            }

            // IDs 7 and 8 skip the diff, the domain sync, the workflow update and the cache
            // refresh. They get one definePrivilegeSet call with code 2 and are committed as
            // given.
            if (privilegeSetID == 7L ||
                    privilegeSetID == 8L)
            {
                definePrivilegeSet(privilegeSet, (short) 2);
                txMgr.commitImplicitTx();
                return privilegeSetID;
            }

            // get out what will be deleted
            dkCollection list =
                listPrivInSet(privilegeSetID, 1);
            dkIterator iter = list.createIterator();

            // keep a copy of the input privileges
            Vector allPrivs = privilegeSet.getPrivileges();
            // This copies the input list before setPrivileges(addPi) replaces it. The copy is put
            // back afterwards, so the caller and the cache end up with the full requested list,
            // not just the additions.
            int allPrivsSize = allPrivs.size();
            Vector allPrivsBK = new Vector();

            for (int i = 0; i < allPrivsSize; ++i)
            {
                allPrivsBK.addElement(allPrivs.elementAt(i));
            }

            // delPi collects the privileges read from the database that are missing from the
            // input. Names are trimmed and compared case-sensitively. For example, stored {A, B}
            // and input {B, C} give delPi {A}.
            Vector delPi = new Vector();
            iter.reset();
            while (iter.more())
            {
                DKPrivilegeICM privDef = (DKPrivilegeICM) iter.next();
                String privName = privDef.getName().trim();
                boolean found = false;
                for (int z = 0; z < allPrivs.size(); ++z)
                {
                    String str = ((DKPrivilegeICM) allPrivs.elementAt(z)).getName().trim();
                    if (privName.equals(str))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    if (privDef.getName().equalsIgnoreCase("SystemSuperDomainAdmin"))
                        isSuperDeletion = 1;
                    delPi.addElement(privDef);
                }
            }

            // must remove all things that are to be deleted
            DKPrivilegeSetICM delSet = new DKPrivilegeSetICM(_ds);
            // delSet carries the name, description and ID of the set but only the privileges to
            // delete. It is written only when delPi is non-empty.
            delSet.setName(privilegeSet.getName());
            delSet.setDescription(privilegeSet.getDescription());
            delSet.setID(privilegeSetID);
            delSet.setPrivileges(delPi);

            // Remove the dup record
            Vector addPi = new Vector();
            // addPi collects the input privileges missing from the stored list. With the same
            // example it is {C}, and B is left untouched. A name can land in only one of delPi and
            // addPi, so isSuperAddition and isSuperDeletion are never both 1.
            for (int i = 0; i < allPrivs.size(); ++i)
            {
                DKPrivilegeICM defAdd = (DKPrivilegeICM)allPrivs.elementAt(i);
                String privName = defAdd.getName().trim();
                iter.reset();

                boolean found = false;
                while (iter.more())
                {
                    DKPrivilegeICM defExisting = (DKPrivilegeICM)iter.next();
                    if (defExisting.getName().trim().equals(privName))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    addPi.addElement(defAdd);
                    if (defAdd.getName().equalsIgnoreCase("SystemSuperDomainAdmin"))
                        isSuperAddition = 1;
                }
            }

            // replace all privs defined in accordance with what will be added
            privilegeSet.setPrivileges(addPi);

            // if you update a non-administrative domain privilege set to contain SysSuperDomainAdmin
            // then you should remove the security policies for all objects on which this privset defines
            // privs - PublicDomain and DefaultDomain
            if ((isSupportAD == false) && (isSuperAddition == 1))
            {
                // This runs only when admin domains are not enabled and SystemSuperDomainAdmin is
                // newly added. The set is detached with code 3 for domain IDs 2 and 1000, and
                // PublicDomain and DefaultDomain are dropped from its domain list before the
                // update call below.
                int ids[] = new int[1];
                ids[0] = (int)privilegeSetID;
                defineDomainPrivilegeSet("", null, 2, ids, (short) 3);
                defineDomainPrivilegeSet("", null, 1000, ids, (short) 3);
                privilegeSet.removeAdminDomain("PublicDomain");
                privilegeSet.removeAdminDomain("DefaultDomain");
            }

            // privilegeSet holds only addPi here. This code-2 call runs before the deletions and
            // additions are written.
            definePrivilegeSet(privilegeSet, (short) 2);

            privilegeSet.setRetrieved(true);

            if (delPi.size() > 0)
            {
                definePrivilegeSet(delSet, (short) 3);
            }

            if (addPi.size() > 0)
            {
                definePrivilegeSet(privilegeSet, (short) 1);
            }

            DKAdminDomainDefICM publicAD = null;
            DKAdminDomainDefICM defaultAD = null;

            // if you update a non-administrative domain privilege set to remove SysSuperDomainAdmin
            // then you should give the privileges to the objects that the removed privs were given to
            // this privilegec set PublicDomain and DefaultDomain
            if ((isSupportAD == false) && (isSuperDeletion == 1))
            {
                // This is the reverse of the addition case. The set is reattached with code 1 for
                // domain IDs 2 and 1000, and their definitions are appended to delSet's domain
                // list.
                int ids[] = new int[1];
                ids[0] = (int)privilegeSetID;

                defineDomainPrivilegeSet("", null, 2, ids, (short) 1);
                publicAD = (DKAdminDomainDefICM)adminDomainsmgmt.retrieve("PublicDomain");
                dkCollection adList = delSet.getAdminDomains();
                adList.addElement(publicAD);

                defineDomainPrivilegeSet("", null, 1000, ids, (short) 1);
                defaultAD = (DKAdminDomainDefICM)adminDomainsmgmt.retrieve("DefaultDomain");
                adList = delSet.getAdminDomains();
                adList.addElement(defaultAD);
            }

            privilegeSet.setPrivileges(allPrivsBK);

            // need to synchronize priv set/domain combinations the appropriate items
            if (_ds.adminDomainEnabled())
            {
                // Domains are matched by name between the stored set and the input. Stored-only
                // domains are detached by ID. Input-only domains are attached by ID when it is
                // positive, otherwise by name with -1. For example, stored {D1, D2} and input {D2,
                // D3} detach D1 and attach D3.
                DKPrivilegeSetICM psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("", (short) 7, privilegeSetID, -1);

                int ids[] = new int[1];
                ids[0] = (int)privilegeSet.getID();

                dkIterator adIterDB = psi.getAdminDomains().createIterator();
                dkIterator adIter = null;

                Hashtable htDomainsDB = new Hashtable();
                Hashtable htDomains = new Hashtable();

                // copy admin domains in the priv set from db to hashtable
                while( adIterDB.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIterDB.next();
                    htDomainsDB.put(ad.getName(), ad);
                }

                // copy admin domains in the input priv set to hashtable
                adIter = privilegeSet.getAdminDomains().createIterator();

                while( adIter.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIter.next();
                    htDomains.put(ad.getName(), ad);
                }

                // remove any db priv set/domain combination which is not in input priv set
                adIterDB.reset();
                while( adIterDB.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIterDB.next();
                    DKAdminDomainDefICM adInput = (DKAdminDomainDefICM) htDomains.get(ad.getName());

                    if (adInput == null)
                    {
                        defineDomainPrivilegeSet("",null,ad.getID(), ids, (short) 3);
                    }
                }

                // add any additional input priv set/domain combination which is not in db priv set
                adIter.reset();
                while( adIter.more() )
                {
                    DKAdminDomainDefICM ad = (DKAdminDomainDefICM) adIter.next();
                    DKAdminDomainDefICM adDB = (DKAdminDomainDefICM) htDomainsDB.get(ad.getName());

                    if (adDB == null)
                    {
                        if (ad.getID() > 0)
                        {
                            defineDomainPrivilegeSet("",null,ad.getID(), ids, (short) 1);
                        }
                        else
                        {
                            defineDomainPrivilegeSet(ad.getName(),null,-1, ids, (short) 1);
                        }
                    }
                }
            }

            // if the privilegeSet contains the WF Super Privilege, then the workflow user Default Def
            // needs to be updated
            if (fCallByCS || fCallByClient || !_ds.workflowEnabled())
            {
                // Do nothing
            }
            else
            {
                // The first flag is taken from the requested list (allPrivs). The second is taken
                // from the stored list read before this update (iter over list). Only a difference
                // between the two triggers the user pass.
                boolean oldPSHasWFSUPERPRIVILEGE = false;
                boolean newPSHasWFSUPERPRIVILEGE = false;

                for (int i = 0; i < allPrivs.size(); ++i)
                {
                    DKPrivilegeICM temp = (DKPrivilegeICM) allPrivs.elementAt(i);
                    if (temp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                    {
                        oldPSHasWFSUPERPRIVILEGE = true;
                        break;
                    }
                }

                iter.reset();
                while(iter.more())
                {
                    DKPrivilegeICM temp = (DKPrivilegeICM) iter.next();
                    if (temp.getName().trim().equalsIgnoreCase("WFSuperWorkFlowPriv"))
                    {
                        newPSHasWFSUPERPRIVILEGE = true;
                        break;
                    }
                }

                // This is true exactly when WFSuperWorkFlowPriv was gained or lost, compared
                // without case. Every user whose privilege set code equals this set's ID is then
                // passed to updateWFUser.
                if ((oldPSHasWFSUPERPRIVILEGE == true && newPSHasWFSUPERPRIVILEGE == false) || (oldPSHasWFSUPERPRIVILEGE == false && newPSHasWFSUPERPRIVILEGE == true))
                {
                    PUserMgmtImpICM userMgmt = (PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");

                    dkCollection listUsers = userMgmt.listUserDefs();
                    iter = listUsers.createIterator();

                    while (iter.more())
                    {
                        DKUserDefICM user = (DKUserDefICM) iter.next();
                        if (user.getPrivSetCode() == privilegeSet.getID())
                        {
                            userMgmt.updateWFUser(user);
                        }
                    }
                }
            }

            txMgr.commitImplicitTx();

            // if cache to be used, must update the hashtables
            if (_privSetCached)
            {
                // The caches are touched only after the commit, and only for keys already present.
                // A table left empty stays empty, so the next retrieve still triggers a full load.
                if (htPrivSet != null && htPrivSet.size() > 0)
                {
                    String key = privilegeSet.getName();

                    if (htPrivSet.get(key) != null)
                    {
                        htPrivSet.put(privilegeSet.getName(), privilegeSet);
                    }
                }

                // This stores a fresh collection of the restored full privilege list under the
                // Long ID. That replaces any earlier cached collection for this set.
                if (htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    Vector privInSetCurrent = privilegeSet.getPrivileges();
                    dkCollection privInSetColl = new DKSequentialCollection();

                    for (int i=0; i<privInSetCurrent.size(); i++)
                    {
                        privInSetColl.addElement((DKPrivilegeICM) privInSetCurrent.elementAt(i) );
                    }

                    Long key = new Long(privilegeSet.getID());

                    if (htPrivInSet.containsKey(key))
                    {
                        htPrivInSet.put(key, privInSetColl);
                    }
                }
            }

            return privilegeSetID;
        }
        catch (Exception e)
        {
            // Any failure rolls back the implicit transaction. A DKException is rethrown
            // unchanged, and anything else is rewrapped with only its message.
            txMgr.rollbackImplicitTx();
            if ( e instanceof DKException )
            {
                throw e;
            }
            else
            {
                e.printStackTrace();
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException( e.getMessage() );
            }
        }
    }

    /**
     * Retrieve the privileges assigned to a privilege set
     * identified by a string name.
     *
     *  @param privilegeSetName  The unique privilege set name.
     *
     *  @return The privilege set object associated with the
     *          specified name.
     *  @see DKPrivilegeSetICM
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(String privilegeSetName)
    throws  DKNotExistException, DKException, Exception
    {
        DKPrivilegeSetICM psi = new DKPrivilegeSetICM(_ds);

        // A code of -1 sends the lookup to the database by name with code 6. Any other value
        // delegates to the ID overload, after narrowing the code to int.
        int ps_id = (int) getPrivSetCode(privilegeSetName);
        checkCached();

        if (ps_id == -1)
        {
            psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets(privilegeSetName,
                    (short) 6,
                    -1L,
                    -1);
            if (psi == null)
            {
                return null;
            }

            // This goes through listPrivInSet(long), so a cached privilege list may be reused.
            dkCollection list = listPrivInSet(psi.getID());
            if (list == null)
            {
                return psi;
            }

            // append all the priv def to set
            dkIterator iter = list.createIterator();

            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }

            // set retrieved flag and priv list
            psi.setPrivileges(v);
            psi.setRetrieved(true);

            // if privSets cached to be used
            if (this._privSetCached)
            {
                // The set is cached under the caller's name only when the table already holds
                // entries.
                if (psi != null && htPrivSet != null && htPrivSet.size() > 0)
                {
                    htPrivSet.put(privilegeSetName, psi);
                }
            }

            copyPrivSetObject(psi);

            return psi;
        }
        else
        {
            return retrievePrivilegeSet(ps_id);
        }
    }

    /**
     * Retrieve the privileges assigned to a privilege set
     * identified by a long ID.
     *
     *  @param privilegeSetID The unique privilege set ID.
     *
     *  @return The privilege set object associated with the
     *          specified ID.
     *  @see DKPrivilegeSetICM
     */
    public DKPrivilegeSetICM retrievePrivilegeSet(long privilegeSetID)
    throws DKNotExistException, DKException, Exception
    {
        DKPrivilegeSetICM psi = null;

        checkCached();

        if (_privSetCached)
        {
            // if privSet cache is empty then load it
            if (htPrivSet == null || htPrivSet.size() == 0)
            {
                // An empty or missing cache is filled by listing all sets before the name lookup.
                listPrivilegeSets();
            }

            // need to get the privilege set name for desired ID
            String tempPrivSetName = getPrivSetName( (int) privilegeSetID );

            // if psi is already in cache
            if ( (tempPrivSetName != null) && (htPrivSet != null) && (htPrivSet.containsKey(tempPrivSetName)) )
            {
                // On a cache miss the set is fetched by ID with code 7. It is cached only if the
                // table is non-empty.
                psi = (DKPrivilegeSetICM) htPrivSet.get(tempPrivSetName);
            }
            else
            {
                // look up the privilege set by its code
                psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("",
                        (short) 7,
                        privilegeSetID,
                        -1);
                if (psi != null && htPrivSet != null && htPrivSet.size() > 0)
                {
                    // auto cache the psi object
                    htPrivSet.put(tempPrivSetName, psi);
                }
            }

            if (psi == null)
            {
                // doesnt exist
                return null;
            }

            // psi exists so need to get privs list from cache or db
            dkCollection privileges = null;

            // The privilege list is taken from htPrivInSet when possible, otherwise from the
            // database. A database result is cached under the same non-empty rule.
            if ( (htPrivInSet != null) && (htPrivInSet.containsKey(new Long(psi.getID()))) )
            {
                privileges = (dkCollection) htPrivInSet.get(new Long(psi.getID()));
            }
            else
            {
                privileges = listPrivInSet(psi.getID());
                if (privileges != null && htPrivInSet != null && htPrivInSet.size() > 0)
                {
                    // auto cache the privs list
                    htPrivInSet.put(new Long(psi.getID()), privileges);
                }
            }

            if (privileges == null)
            {
                // no privs exist?
                return psi;
            }

            dkIterator iter = privileges.createIterator();
            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }
            // only update privs list if it hasn't already been set
            if (!psi.isRetrieved())
            {
                // A cached set already marked retrieved keeps its own list. updatePrivilegeSet
                // leaves such sets marked retrieved with the full requested list.
                psi.setPrivileges(v);
                psi.setRetrieved(true);
            }   // else can leave privs list entries as is
        }
        else
        {
            // look up the privilege set by its code
            psi = (DKPrivilegeSetICM) listOrRetrievePrivilegeSets("",
                    (short) 7,
                    privilegeSetID,
                    -1);

            if (psi == null)
            {
                // doesnt exist
                return null;
            }

            dkCollection privileges = listPrivInSet(psi.getID());
            if (privileges == null)
            {
                // no privs exist?
                return psi;
            }

            dkIterator iter = privileges.createIterator();

            Vector v = new Vector();
            while (iter.more())
            {
                v.addElement((DKPrivilegeICM) iter.next());
            }

            // set real privs list info into psi object
            psi.setPrivileges(v);
            psi.setRetrieved(true);
        }

        copyPrivSetObject(psi);

        return psi;
    }

    /**
     * Lists (by string name) all the privileges assigned to a given
     * privilege set.
     *
     *  @param privilegeSetName The unique privilege set name.
     *
     *  @return The list of privilege objects assigned to the
     *          specified privilege set name.
     *  @see DKPrivilegeICM
     */
    public dkCollection listPrivInSet(String privilegeSetName)
    throws DKException, Exception
    {
        dkCollection privileges = null;

        checkCached();

        // Whatever code getPrivSetCode returns, including -1, is passed on unchecked.
        privileges = listPrivInSet( getPrivSetCode( privilegeSetName ) );

        return privileges;
    }

    /**
     * Lists (by Long ID) all the privileges assigned to a given
     * privilege set.
     *
     *  @param privilegeSetID The unique privilege set ID.
     *
     *  @return The list of privilege objects assigned to the
     *          specified privilege set ID.
     *  @see DKPrivilegeICM
     */
    public dkCollection listPrivInSet(long privilegeSetID)
    throws DKException, Exception
    {
        dkCollection privileges = null;

        checkCached();

        if (_privSetCached)
        {
            // A cache hit returns the stored collection itself, so callers share it with the
            // cache.
            if (htPrivInSet != null && htPrivInSet.containsKey(new Long(privilegeSetID)))
            {
                privileges = (dkCollection) htPrivInSet.get(new Long(privilegeSetID));
            }
            else
            {
                // set 2 is not looked up and lists as empty
                privileges = new  DKSequentialCollection();
                // On a cache miss, set 2 is never queried and lists as empty. The result is not
                // stored, so every miss repeats this. Without caching, set 2 is queried like any
                // other ID.
                if (privilegeSetID != 2L)
                {
                    privileges = listPrivInSet(privilegeSetID, 1);
                }
            }
        }
        else
        {
            privileges = listPrivInSet(privilegeSetID, 1);
        }

        return privileges;
    }

} // end class PACLMgmtImpICM
