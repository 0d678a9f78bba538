package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkConfigurationMgmt;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An internal implementation of the ICM user management.
 */

public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {
    private DKDatastoreICM _ds = null;

    /** Keeps a copy of the user. */
    private DKUserDefICM saveUser = null;
    private DKAuthorizationMgmtICM _aclMgmt = null;
    private dkConfigurationMgmt cfgMgmt = null;

    /** Keeps the NLS domains. */
    private Vector domainNLSVec = null;
       
    /** Keeps the NLS priv sets. */
    private Vector privSetNLSVec = null;
    
    /**
     * Lookup caches filled by validateDomains. They are never cleared, so entries live as long as
     * this object.
     */
    private Hashtable htRM = new Hashtable();
    private Hashtable htSMSCode = new Hashtable();
    private Hashtable htRMDomain = new Hashtable();
    private Hashtable htSMSDomain = new Hashtable();
    
    /**
     * This method validates all information regarding domains such as its ACL,
     * privilege set, resource manager and SMS collection. 1- fills in the
     * missing names and codes 2- checks if all the information belongs to the
     * user's domain or to the public domain.
     *
     * @param user the user object
     * @param action 1 to create the user, 2 to update the user
     */
    private void validateDomains(DKUserDefICM user, int action) throws DKException, Exception {
        
        // Names and codes sent by the client are reconciled here. A null name or a code below 1
        // means the value was not given, and the resolved pair is stored back into the user.
        if (logger.isEnabled_debug()) {
            logger.debug("  PUserMgmtImpICM::validateDomains, action = " + action);
        }
        
        boolean adminDomainEnabled = false;

        // hold the result of the validate function
        boolean ret = true;
        
        // resource manager code looked up on update
        long rmId = -1;

        // check if domain is enabled for this server
        adminDomainEnabled = _ds.adminDomainEnabled();
        if (logger.isEnabled_debug()) {
            if (adminDomainEnabled) {
                logger.debug("  PUserMgmtImpICM::validateDomains, domain is enabled ");
            }
            else {
                logger.debug("  PUserMgmtImpICM::validateDomains, domain is disabled ");
            }
        }

        // get the authorization management
        DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) (_ds.datastoreDef().datastoreAdmin());
        // The authorization management object is fetched again on every call and kept in _aclMgmt.
        _aclMgmt = (DKAuthorizationMgmtICM) dsAdmin.authorizationMgmt();
        
        // get user information from client
        String collName = user.getCollName();
        String rmName = user.getObjServerName();
        String aclName = user.getDflItemACLName();
        String grantPrivName = user.getGrantPrivSetName();
        String privName = user.getPrivSetName();
        String domainName = user.getDomainName();
        short collCode = user.getCollCode();
        short rmCode = user.getObjServerCode();
        long aclId = user.getDflItemACLCode();
        long grantPrivId = user.getGrantPrivSetCode();
        long privId = user.getPrivSetCode();
        long domainId = user.getDomainId();        
        
        // if action is update user
        if (action == 2) {            
            
            // get the old privilege set name
            String oldPrivName = saveUser.getPrivSetName();
            // get the old privilege set code
            long oldPrivId = saveUser.getPrivSetCode();            
            // On update, the client sends both a name and a code. Whichever of the two differs
            // from the saved user counts as the change, and the other is looked up from it. If
            // both changed, both are kept as given. The name comparison ignores case, so a name
            // that differs only in case counts as unchanged.
            if (oldPrivName.equalsIgnoreCase(privName)) {
                // the priv set name is unchanged, check the id
                if (oldPrivId != privId) {
                    // get the new priv set name
                    privName = getPrivSetName(privId);
                }
            }
            // the priv set name has been changed
            else {
                // old priv set id is same with new id
                if (oldPrivId == privId) {
                    // get the new priv set id
                    privId = getPrivSetCode(privName);
                }
            }                        
            
            // get the old grant priv set name
            String oldGrantPrivName = saveUser.getGrantPrivSetName();
            // get the old grant priv set id
            long oldGrantPrivId = saveUser.getGrantPrivSetCode();
            // When the grant code equals the new privilege set code, the name resolved just above
            // is reused instead of looking it up again.
            if (oldGrantPrivName.equalsIgnoreCase(grantPrivName)) {
                // the grant priv set name is unchanged, check the id
                if (oldGrantPrivId != grantPrivId) {
                    // new priv set id is same as grant priv set id
                    if (privId == grantPrivId) {
                        grantPrivName = privName;
                    }
                    else {
                        // get the new grant priv set name
                        grantPrivName = getPrivSetName(grantPrivId);
                    }
                }
            }                        
            else {
                // old grant priv set id is same with new id
                if (oldGrantPrivId == grantPrivId) {
                    if (privName == grantPrivName) {
                        grantPrivId = privId;
                    }
                    else {
                        // get the new priv set id
                        grantPrivId = getPrivSetCode(grantPrivName);
                    }
                }
            }                        

            // get the old acl name
            String oldAclName = saveUser.getDflItemACLName();  
            // get the old acl id
            long oldAclId = saveUser.getDflItemACLCode();
            if (oldAclName.equalsIgnoreCase(aclName)) {
                // the acl name is unchanged, check the id
                if (oldAclId != aclId) {                  
                    // get the new acl name
                    aclName = getACLName(aclId);
                }
            }
            // the acl name has been changed
            else {
                if (oldAclId == aclId) {
                    // get the new acl id
                    aclId = getACLCode(aclName);
                }
            }
            
            // get the old rm name
            String oldRMName = saveUser.getObjServerName();
            // get the old rm id
            long oldRMId = saveUser.getObjServerCode();
            if (oldRMName.equalsIgnoreCase(rmName)) {
                // the RM name is unchanged, check the id
                if (oldRMId != rmCode) {                  
                    // get the new RM name
                    rmName = getRMName(rmCode);
                }
            }
            // the RM name has been changed
            else {
                if (oldRMId == rmCode) {
                    // get the new RM id
                    rmCode = getRMCode(rmName);
                }
            }
            
            // check sms name and id
            // get the old collection name
            String oldCollName = saveUser.getCollName();
            // get the old collection id
            long oldCollId = saveUser.getCollCode();
            // The collection is resolved with the resource manager code and name reconciled just
            // above, so the resource manager step must stay before this one. A collection code is
            // only meaningful together with its resource manager.
            if (oldCollName.equalsIgnoreCase(collName)) {
                // the collection name is unchanged, check the id
                if (oldCollId != collCode) {                  
                    // get the new collection name
                    collName = getSMSName(collCode, rmCode);
                }
            }
            // the collection name has been changed
            else {
                if (oldCollId == collCode) {
                    // get the new collection id
                    collCode = getSMSCode(collName, rmName);
                }
            }
            rmId = getRMCode(rmName);
            
            // check domain name and id
            // get the old domain name
            String oldDomainName = saveUser.getDomainName();
            // get the old domain id
            long oldDomainId = saveUser.getDomainId();
            // The domain id is narrowed to int to look up its name in domainNLSVec.
            if (oldDomainName.equalsIgnoreCase(domainName)) {
                // the domain name is unchanged, check the id
                if (oldDomainId != domainId) {                  
                    // get the new domain name
                    domainName = getDomainName((int)domainId, domainNLSVec);
                }
            }
            // the domain name has been changed
            else {
                if (oldDomainId == domainId) {
                    // get the new domain id
                    domainId = findId(domainNLSVec, domainName);
                }
            }
            // If the domain cannot be found in domainNLSVec, findId gives -1, and retrieveID is
            // asked instead.
            if (domainId == -1) {
                domainId = retrieveID((short) 17, domainName);
            }
        }
                      
        // if add user verify input and get all data from database
        if (action == 1) {
            // domain is not enabled
            if (!adminDomainEnabled) {
                // check privilege set name
                if (privName != null) {
                    // The second argument, -1, is passed on every call in this method.
                    domainName = getUserDomainName(privName, -1);                        
                }
                else {
                    if (privId >= 1) {
                        privName = getPrivSetName(privId);
                        domainName = getUserDomainName(privName, -1);
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,"
                                        + "domain name after call getUserDomainName= "
                                        + domainName);
                        }
                    }
                    else {
                        // Without a privilege set name or a code of at least 1, the user falls
                        // into this domain.
                        domainName = "DefaultDomain";
                    }
                }
                domainId = findId(domainNLSVec, domainName);
                
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains,for add user " + 
                                "domain not enabled  " + domainName + 
                                "domain id " + domainId);
                }
            }
            // domain is enabled
            else {
                
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains,create user, domain enabled, "+
                                "user domain name " + domainName + " domain id " + domainId);
                } 
                
                // domain name is null
                if (domainName == null) {
                    // When domains are enabled, a given domain name wins. The code is used only
                    // when the name is null and the code is at least 1. When both are missing, the
                    // domain comes from the privilege set as in the disabled case.
                    if (domainId < 1) {
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                    "domain id < 1 and domain name  is null ");
                        } 
                        
                        // check privilege set name
                        if (privName != null) {
                            domainName = getUserDomainName(privName, -1);
                        }
                        else {
                            if (privId >= 1) {
                                // With domains enabled, the privilege set name is taken from
                                // privSetNLSVec. The disabled branch uses the single-argument
                                // lookup instead.
                                privName = getPrivSetName((int)privId, privSetNLSVec);
                                domainName = getUserDomainName(privName, -1);
                            }
                            else {
                                domainName = "DefaultDomain";
                            }
                        }
                        domainId = findId(domainNLSVec, domainName);
                        
                        if (logger.isEnabled_debug()) {
                            logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                    "domain id < 1 and find domain id = " + domainId + " by name " 
                                    + domainName);
                        } 
                    }
                    else {
                        domainName = getDomainName((int)domainId, domainNLSVec);
                    }
                }
                else {
                    if (domainId < 1) {
                        domainId = findId(domainNLSVec, domainName);
                    }
                    
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains,domain enabled, " +
                                "domain id < 1, but domain name is not null, find domain id = " + domainId + " by name " 
                                + domainName);
                    } 
                }
            }
            
            // -1 is the only value that triggers the second lookup through retrieveID. Any other
            // code below 1 is kept as it stands.
            if(domainId==-1) {
                domainId = retrieveID((short) 17, domainName);
            }
            
            // privSetName is null
            if (privName == null) {
                if (privId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        privId = 1L;
                    }
                    else {
                        privId = 6L;
                    }
                }   
                privName = getPrivSetName(privId);
            }
            else {
                if (privId < 1) {
                    privId = getPrivSetCode(privName);
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains, priv set code = "
                                + privId + 
                                "priv Set name= "
                                + privName);
                    }
                }
            }   
            
            // The grant privilege set is resolved after the privilege set because it defaults to
            // it. With no grant set given, a "SuperDomain" user gets code 1 and any other user
            // gets the same code as the privilege set. When the codes match, the already resolved
            // name is reused without a lookup.
            if (grantPrivName == null) {
                if (grantPrivId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        grantPrivId = 1L;
                    }
                    else {
                        grantPrivId = privId;
                    }
                }
                
                // grant priv set id is same with priv set id
                if (privId == grantPrivId) {
                    grantPrivName = privName;
                }
                else {
                    grantPrivName = getPrivSetName(grantPrivId);
                }
            }            
            else {
                if (grantPrivId < 1) {
                    if (privName == grantPrivName) {
                        grantPrivId = privId;
                    }
                    else {
                        grantPrivId = getPrivSetCode(grantPrivName);
                    }
                }
            }       
                        
            // A missing default item ACL defaults to code 1 for "SuperDomain" and to 3 otherwise.
            if (aclName == null) {
                if (aclId < 1) {
                    if (domainName.equalsIgnoreCase("SuperDomain")) {
                        aclId = 1L;
                    }
                    else {
                        aclId = 3L;
                    }
                }
                aclName = getACLName(aclId);
                    
                if (logger.isEnabled_debug()) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, acl code = "
                            + aclId + ", acl name= "
                            + aclName);
                }
            }
            else {
                if (aclId < 1) {
                    aclId = getACLCode(aclName);
                    
                    if (logger.isEnabled_debug()) {
                        logger.debug("  PUserMgmtImpICM::validateDomains, acl code < 1, get code by name, aclCode = "
                                + aclId + ", acl name= "
                                + aclName);
                    }
                }                
            }          

            // A missing resource manager and a missing collection both default to code 1. The
            // collection lookup needs the resource manager, so this step must stay first.
            if (rmName == null) {
                if (rmCode < 1) {
                    rmCode = 1;
                }
                rmName = getRMName(rmCode);
            }
            else {
                if (rmCode < 1) {
                    rmCode = getRMCode(rmName);
                }
            }      
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, rmName = "
                            + rmName + ", rm code = "
                            + rmCode);
            }
            
            if (collName == null) {
                if (collCode < 1) {
                    collCode = 1;
                }
                
                collName = getSMSName(collCode, rmCode);
            }
            else {
                if (collCode < 1) {
                    collCode = getSMSCode(collName, rmName);
                }
            }    
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, the sms coll name = "
                            + collName + " sms code = "
                            + collCode);
            }
        }
        
        // set information to the user
        user.setDomainName(domainName);
        user.setDomainId(domainId);
        user.setPrivSetName(privName);
        user.setPrivSetCode(privId);
        user.setGrantPrivSetName(grantPrivName);
        user.setGrantPrivSetCode(grantPrivId);
        user.setDflItemACLName(aclName);
        user.setDflItemACLCode(aclId);
        user.setObjServerCode(rmCode);
        user.setObjServerName(rmName);
        user.setCollCode(collCode);
        user.setCollName(collName);
        
        if (logger.isEnabled_debug()) {
            logger.debug(
                   " PUserMgmtImpICM::validateDomains "+ 
                   ",set information to the user: "+ 
                   ", privSet Name  = " + privName
                   + ", priv set code = " + privId
                   + ", domain name   = " + domainName
                   + ", domain id     = " + domainId
                   + ", sms Coll name = " + collName
                   + ", sms Coll code = " + collCode
                   + ", rm name       = " + rmName
                   + ", rm code       = " + rmCode
                   + ", acl name      = " + aclName
                   + ", acl code      = " + aclId 
                   + ", grant priv set name   = " + grantPrivName
                   + ", grant priv set code    = " + grantPrivId
                    );
        }

        // A lookup that cannot resolve gives -1. Only these four codes are checked here, and any
        // of them aborts with message 582 before the domain checks run. The resolved values were
        // already written into the user above, so the caller sees them even when this throws.
        if (collCode == -1 || rmCode == -1 || aclId == -1 || privId == -1) {
            // some of the user information could not be resolved
            if (action == 2)
                saveToUserTable(saveUser.getName(), saveUser);
            String mess = DKMessage.getMessage(582) + ": " + user.getName();
            throw new DKException(mess, 582);
        }
        else {
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain, domain Name = "
                        + domainName + " privSetName = " + privName);
            }
    
            // check if the selected priv sets, ACL, resource manager and SMS collection are either in the public domain or in the same domain as the user
            ret = validatePrivSetDomain(privName, domainName);
        
            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate priv set domain failed. ");
                }
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The privilege set for the user does not exist in the same domain as user";
                logger.error(mess);
                // Creating a user fails with message 3824 and updating one fails with 3804. The
                // explanatory text is only logged for the ACL, resource manager and collection
                // checks. For the two privilege set checks, it is also appended to the exception
                // message.
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName() + " - " + mess;
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName() + " - " + mess;
                throw new DKException(mess, 3804);
            }

            ret = true;
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain, domain Name = "
                        + domainName + " grantPrivSetName = " + grantPrivName);
            }
            
            ret = validatePrivSetDomain(grantPrivName, domainName);

            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate grant priv set domain failed. ");
                }
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The selected privilege set and the grant privilege set are not in the same administrative domain.  Use privilege set properties to check for the domain.";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName() + " - " + mess;
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName() + " - " + mess;
                throw new DKException(mess, 3804);
            }

            ret = true;
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, validate ACL domain, domain Name = "
                        + domainName + " aclName = " + aclName);
            }
            
            ret = validateACLDomain(aclName, domainName);

            if (logger.isEnabled_debug()) {
                if (ret) {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate acl domain success. ");
                }
                else {
                    logger.debug("  PUserMgmtImpICM::validateDomains, validate acl domain failed. ");
                }
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The selected ACL has to be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                // The create path and the update path differ only in the message number.
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
            dkAdminDomainDef rmDomain = null;
            // The configuration management object is fetched once and then reused on later calls.
            if (cfgMgmt == null)
                cfgMgmt = dsAdmin.configurationManagement();
            DKRMConfigurationMgmtICM rmConfCfgMgmtICM = ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt();
            String rmCodeStr = Short.toString(rmCode);
            DKResourceMgrDefICM rmDef = null;
            // htRM caches resource manager definitions across calls on this instance, keyed by the
            // code as a string, for example "1". htRMDomain below is keyed by resource manager
            // name instead.
            if (htRM !=null && htRM.containsKey(rmCodeStr)) {
                rmDef = (DKResourceMgrDefICM) htRM.get(rmCodeStr);
            }
            else {
                rmDef = rmConfCfgMgmtICM.retrieveResourceMgrByID(rmCode);
                htRM.put(rmCodeStr, rmDef);
            }
            
            if (htRMDomain !=null && htRMDomain.containsKey(rmName)) {
                rmDomain = (dkAdminDomainDef) htRMDomain.get(rmName);
            }
            else {
                rmDomain = (DKAdminDomainDefICM) rmDef.getAdminDomain();                           
                htRMDomain.put(rmName, rmDomain);                      
            }
            // A cached domain is found by resource manager name, even when the definition came
            // from the code-keyed cache above.
            int rmDomainId = rmDomain.getID();

            // the resource manager's domain must be the user's domain or the public domain (id 2)
            if (((int) domainId != rmDomainId) && (rmDomainId != 2)) {
                ret = false;
            }
            
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The resource manager has be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
            DKSMSCollectionDefICM smsDef = null;
            String collCodeStr = Short.toString(collCode);
            // The collection cache key joins both codes. For example, resource manager 1 and
            // collection 3 give "1/3", so the same collection code under different resource
            // managers stays apart. htSMSDomain below is keyed by collection name only.
            String key = rmCodeStr + "/" + collCodeStr;          
            if (htSMSCode !=null && htSMSCode.containsKey(key)) {
                smsDef = (DKSMSCollectionDefICM) htSMSCode.get(key);            
            }
            else {
                smsDef = rmConfCfgMgmtICM.retrieveSMSCollectionByID(collCode);
                htSMSCode.put(key, smsDef);
            }
            
            dkAdminDomainDef smsDomain = null;
            if (htSMSDomain !=null && htSMSDomain.containsKey(collName)) {
                smsDomain = (dkAdminDomainDef) htSMSDomain.get(collName);            
            }
            else {
                smsDomain = (DKAdminDomainDefICM) smsDef.getAdminDomain();
                htSMSDomain.put(collName, smsDomain);
            }
            int smsDomainId = smsDomain.getID();
            
            if (logger.isEnabled_debug()) {
                logger.debug("  PUserMgmtImpICM::validateDomains, admin domain " + smsDomain + 
                    " sms name = " + collName + "smsColl code " + collCode + " the sms domain id is " + smsDomainId);
            }
            
            // the sms coll's domain must be the user's domain or the public domain (id 2)
            if ((smsDomainId != (int) domainId) && (smsDomainId != 2)) {
                ret = false;
            }
            
            // if failed
            if (!ret) {
                if (action == 2)
                    saveToUserTable(saveUser.getName(), saveUser);
                String mess = "The SMS collection has be in the same domain as the privilege set selected or in the public domain. ";
                logger.error(mess);
                if (action == 1) {
                    mess = DKMessageICM.getMessage(3824) + ": " + user.getName();
                    throw new DKException(mess, 3824);
                }
                mess = DKMessageICM.getMessage(3804) + ": " + user.getName();
                throw new DKException(mess, 3804);
            }

            ret = true;
        }
    }
}
