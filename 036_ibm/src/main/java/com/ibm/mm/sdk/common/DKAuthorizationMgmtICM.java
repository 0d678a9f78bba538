/*
 * Administers privileges, privilege sets, privilege groups and access control lists for one
 * datastore by forwarding each request to the PACLMgmtICM extension that the constructor or
 * setDatastore fetches from it, so that extension must be in place before any other call. Most
 * list methods come in pairs, where the int which form filters the same result on the "$ICM" name
 * prefix. Failures other than DKException are traced, logged and rethrown as DKException with a
 * message code. When datastore option 71 reads 1, privilege-group lists, NLS keyword tables and
 * compiled ACLs are kept in fields; mutating calls patch or invalidate them, and clearCache resets
 * everything.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serializable, but both extension handles are transient, so a deserialized object has no backend
 * until setDatastore runs; the non-transient cache fields are serialized with it.
 */
public class DKAuthorizationMgmtICM extends dkAbstractAuthorizationMgmt implements Serializable {

	/** How much of each ACL a list call retrieves: everything, or the names only. */
	public enum DK_ICM_ACL_RETRIEVAL_OPTION
	{
		DK_ICM_ACL_RETRIEVAL_OPTION_ALL,
		DK_ICM_ACL_RETRIEVAL_OPTION_NAME_ONLY
	}

	/** How much of each privilege set a list call retrieves: everything, or the names only. */
	public enum DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION
	{
		DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL,
		DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_NAME_ONLY
	}
   /**
    * Passes ds to the superclass, then fetches the extension only when datastoreType() is exactly
    * "ICM"; for any other type _aclMgmtImp stays null. Every exception in the body is traced and
    * swallowed, so construction does not fail here, and the trace is only written while
    * _traceEnabled is true.
    */
   public DKAuthorizationMgmtICM(dkDatastore ds) {
      super(ds);

      try {
         if (ds.datastoreType().equals("ICM")) {
            this._aclMgmtImp = (PACLMgmtICM)ds.getExtension("PACLMgmtICM");
         }

         // Runs after the fetch so the clearCache(77) call at its end reaches the extension just
         // obtained; the local flags are reset either way.
         this.clearCache();
      } catch (DKException e) {
         this._traceMsg("_init", e);
      } catch (Exception e) {
         this._traceMsg("_init", e);
      }

   }

   /**
    * Same sequence as the constructor, for a replacement datastore. When the new type is not
    * "ICM", the previously fetched extension is kept while _ds already points at the new
    * datastore. This is also how a deserialized object, whose transient extension is null, gets a
    * backend again.
    */
   public void setDatastore(dkDatastore ds) {
      this._ds = ds;

      try {
         if (ds.datastoreType().equals("ICM")) {
            this._aclMgmtImp = (PACLMgmtICM)ds.getExtension("PACLMgmtICM");
         }

         // Clearing here keeps group lists, keyword tables and compiled ACLs read from the
         // previous datastore from being served for the new one.
         this.clearCache();
      } catch (DKException e) {
         this._traceMsg("_init", e);
      } catch (Exception e) {
         this._traceMsg("_init", e);
      }

   }

   /**
    * isCached is called only for its checks: it throws a usage error when option 71 is missing or
    * is not 0 or 1. Its value is not used, so privileges are always read from the extension.
    */
   public dkCollection listPrivileges() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listPrivileges();
   }

   /**
    * Filters the full privilege list on the "$ICM" name prefix: which 0 returns the extension's
    * collection itself, 1 the others, 2 only the prefixed ones. For names "$ICMA" and "Reports", 1
    * gives [Reports] and 2 gives [$ICMA]. The filtered collection is created on the first match,
    * so when nothing matches, or which is any other value, the result is null rather than empty.
    */
   public dkCollection listPrivileges(int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this.listPrivileges();
      dkCollection privColl = null;
      if (which == 0) {
         privColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilege dkpriv = (dkPrivilege)iter.next();
            String name = dkpriv.getName();
            if (!name.startsWith("$ICM")) {
               if (privColl == null) {
                  privColl = new DKSequentialCollection();
               }

               privColl.addElement(dkpriv);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilege dkpriv = (dkPrivilege)iter.next();
            String name = dkpriv.getName();
            if (name.startsWith("$ICM")) {
               if (privColl == null) {
                  privColl = new DKSequentialCollection();
               }

               privColl.addElement(dkpriv);
            }
         }
      }

      return privColl;
   }

   /**
    * Validates option 71 through isCached, then always reads the names from the extension.
    */
   public String[] listPrivilegeNames() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listPrivilegeNames();
   }

   /**
    * Unlike the collection form, authorizationsFilter returns an empty array, not null, when which
    * is 1 or 2 and no name qualifies; which 0 returns a copy of the array.
    */
   public String[] listPrivilegeNames(int which) throws DKException, Exception {
      this.isCached();
      String[] privNames = null;
      privNames = this._aclMgmtImp.listPrivilegeNames();
      return authorizationsFilter(privNames, which);
   }

   /**
    * The argument must be a DKPrivilegeICM, or the cast throws ClassCastException before any work.
    * Its ID is set to -1 before the call and replaced by the ID the extension returns, so after a
    * failed add it stays -1.
    */
   public void add(dkPrivilege priv) throws DKException, Exception {
      DKPrivilegeICM impPriv = (DKPrivilegeICM)priv;
      impPriv.setID(-1L);

      try {
         long pid = 0L;
         pid = this._aclMgmtImp.addPrivilege(impPriv);
         impPriv.setID(pid);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("addPrivilege", e);
         String msg = DKMessageICM.getMessage(3744) + ": " + impPriv.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3744);
      }
   }

   /**
    * Refuses IDs below 300 with code 3776, except -1, which is passed on. For example, ID 120 is
    * refused, while ID 300 or -1 reaches delPrivilege. The refusal is a DKException, so the catch
    * below rethrows it unchanged.
    */
   public void del(dkPrivilege priv) throws DKException, Exception {
      DKPrivilegeICM impPriv = (DKPrivilegeICM)priv;

      try {
         if (impPriv.getID() < 300L && impPriv.getID() != -1L) {
            String msg = DKMessageICM.getMessage(3776) + ": " + impPriv.getName() + ": " + impPriv.getID();
            throw new DKException(msg, 3776);
         }

         this._aclMgmtImp.delPrivilege(impPriv);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("delPrivilege", e);
         String msg = DKMessageICM.getMessage(3745) + ": " + impPriv.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3745);
      }
   }

   /**
    * Needs either an ID other than -1 or a non-empty name: ID -1 with a null or empty name is
    * usage error 303. Unlike the set, group and ACL updates, the privilege's ID is not replaced
    * from the result.
    */
   public void update(dkPrivilege priv) throws DKException, Exception {
      DKPrivilegeICM impPriv = (DKPrivilegeICM)priv;

      try {
         long id = impPriv.getID();
         String name = impPriv.getName();
         if (id == -1L && (name == null || name.length() == 0)) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         this._aclMgmtImp.updatePrivilege(impPriv);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("updatePrivilege", e);
         String msg = DKMessageICM.getMessage(3746) + ": " + impPriv.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3746);
      }
   }

   /**
    * Scans listPrivileges() in order and returns the first privilege whose name equals name
    * exactly, with case mattering, or null when the list ends without a match; the extension is
    * never asked for a single privilege. DKExceptions are logged before being rethrown here,
    * unlike in the add, delete and update methods.
    */
   public dkPrivilege retrievePrivilege(String name) throws DKException, Exception {
      DKPrivilegeICM ret = null;

      try {
         dkCollection c = this.listPrivileges();
         dkIterator el = c.createIterator();

         // The more() check at the top of each pass makes an empty list return null without
         // calling next().
         do {
            if (!el.more()) {
               return null;
            }

            ret = (DKPrivilegeICM)el.next();
         } while(!ret.getName().equals(name));

         return ret;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilege", e);
         String msg = DKMessageICM.getMessage(3747) + ": " + name + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3747);
      }
   }

   /**
    * Same scan as the name form, matching on getID() instead; the first privilege with that ID
    * wins, and null means none has it.
    */
   public dkPrivilege retrievePrivilege(long id) throws DKException, Exception {
      DKPrivilegeICM ret = null;

      try {
         dkCollection c = this.listPrivileges();
         dkIterator el = c.createIterator();

         do {
            if (!el.more()) {
               return null;
            }

            ret = (DKPrivilegeICM)el.next();
         } while(ret.getID() != id);

         return ret;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilege", e);
         String msg = DKMessageICM.getMessage(3747) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3747);
      }
   }

   /**
    * Alias for retrievePrivilege(name), so it also returns null rather than throwing when the name
    * is unknown.
    */
   public dkPrivilege getPrivilege(String name) throws DKException, Exception {
      return this.retrievePrivilege(name);
   }

   /**
    * Forwards name to the extension unchanged and, unlike the no-argument form, skips the isCached
    * check.
    */
   public dkCollection listPrivilegeSets(String name) throws DKException, Exception {
      return this._aclMgmtImp.listPrivilegeSets(name);
   }

   /**
    * Same prefix filter as listPrivileges(int), over the sets the extension returns for name; the
    * result is null when nothing matches or which is outside 0 to 2.
    */
   public dkCollection listPrivilegeSets(String name, int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this._aclMgmtImp.listPrivilegeSets(name);
      dkCollection privSetColl = null;
      if (which == 0) {
         privSetColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeSet dkpriv = (dkPrivilegeSet)iter.next();
            String name1 = dkpriv.getName();
            if (!name1.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeSet dkpriv = (dkPrivilegeSet)iter.next();
            String name1 = dkpriv.getName();
            if (name1.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      return privSetColl;
   }

   public String[] listPrivilegeSetNames(String name) throws DKException, Exception {
      return this._aclMgmtImp.listPrivilegeSetNames(name);
   }

   /**
    * Filtered copy through authorizationsFilter, so no match yields an empty array; this form also
    * skips the isCached check.
    */
   public String[] listPrivilegeSetNames(String userName, int which) throws DKException, Exception {
      String[] privsetNames = null;
      String[] orgNames = null;
      privsetNames = this._aclMgmtImp.listPrivilegeSetNames(userName);
      orgNames = authorizationsFilter(privsetNames, which);
      return orgNames;
   }

   /**
    * Like listPrivileges(), validates option 71 and then always reads from the extension.
    */
   public dkCollection listPrivilegeSets() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listPrivilegeSets();
   }

   /**
    * Prefix filter over listPrivilegeSets(), with the same null results as listPrivileges(int)
    * when nothing matches.
    */
   public dkCollection listPrivilegeSets(int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this.listPrivilegeSets();
      dkCollection privSetColl = null;
      if (which == 0) {
         privSetColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeSet dkpriv = (dkPrivilegeSet)iter.next();
            String name = dkpriv.getName();
            if (!name.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeSet dkpriv = (dkPrivilegeSet)iter.next();
            String name = dkpriv.getName();
            if (name.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      return privSetColl;
   }

   public String[] listPrivilegeSetNames() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listPrivilegeSetNames();
   }

   /**
    * The isCached value is ignored; the names come from the extension and are filtered as in
    * listPrivilegeNames(int).
    */
   public String[] listPrivilegeSetNames(int which) throws DKException, Exception {
      this.isCached();
      String[] privSetNames = null;
      privSetNames = this._aclMgmtImp.listPrivilegeSetNames();
      return authorizationsFilter(privSetNames, which);
   }

   /**
    * The ID is reset to -1 and replaced by the returned ID as in add(dkPrivilege); failures other
    * than DKException become code 3748.
    */
   public void add(dkPrivilegeSet privSet) throws DKAlreadyExistException, DKException, Exception {
      DKPrivilegeSetICM impPrivSet = (DKPrivilegeSetICM)privSet;
      impPrivSet.setID(-1L);

      try {
         long pid = 0L;
         pid = this._aclMgmtImp.addPrivilegeSet(impPrivSet);
         impPrivSet.setID(pid);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("addPrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3748) + ": " + impPrivSet.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3748);
      }
   }

   /**
    * Passes straight through with no cast, tracing or wrapping, so any exception from the
    * extension reaches the caller as thrown.
    */
   public void addDomainPrivilegeSet(String domainName, String[] privSets) throws DKException, Exception {
      this._aclMgmtImp.addDomainPrivilegeSet(domainName, privSets);
   }

   /**
    * Refuses the sets with ID 7 or 8 with code 3778 before calling the extension; any other ID,
    * including -1, is passed on, and failures other than DKException become code 3749.
    */
   public void del(dkPrivilegeSet privSet) throws DKNotExistException, DKException, Exception {
      DKPrivilegeSetICM impPrivSet = (DKPrivilegeSetICM)privSet;

      try {
         if (impPrivSet.getID() == 7L || impPrivSet.getID() == 8L) {
            if (impPrivSet.getID() != -1L) {
               String msg = DKMessageICM.getMessage(3778) + ": " + impPrivSet.getName() + ": " + impPrivSet.getID();
               throw new DKException(msg, 3778);
            }
         }

         this._aclMgmtImp.delPrivilegeSet(impPrivSet);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("delPrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3749) + ": " + impPrivSet.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3749);
      }
   }

   /**
    * Pass-through like addDomainPrivilegeSet, with no local checks or wrapping.
    */
   public void removeDomainPrivilegeSet(String domainName, String[] privSets) throws DKException, Exception {
      this._aclMgmtImp.removeDomainPrivilegeSet(domainName, privSets);
   }

   /**
    * Two checks run before the extension: ID -1 with a null or empty name is usage error 303, and
    * ID 7 or 8 is refused with code 3779. For example, a set with ID 7 never reaches
    * updatePrivilegeSet, while one with ID -1 named "Editors" does.
    */
   public void update(dkPrivilegeSet privSet) throws DKNotExistException, DKException, Exception {
      DKPrivilegeSetICM impPrivSet = (DKPrivilegeSetICM)privSet;
      long newID = 0L;

      try {
         long id = impPrivSet.getID();
         String name = impPrivSet.getName();
         if (id == -1L && (name == null || name.length() == 0)) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         if (id != -1L && (id == 7L || id == 8L)) {
            String msg = DKMessageICM.getMessage(3779) + ": " + impPrivSet.getName() + ": " + id;
            throw new DKException(msg, 3779);
         }

         newID = this._aclMgmtImp.updatePrivilegeSet(impPrivSet);
         // Assigned only after a successful call, so on failure the set keeps its old ID.
         impPrivSet.setID(newID);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("updatePrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3750) + ": " + impPrivSet.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3750);
      }
   }

   /**
    * Unlike retrievePrivilege, asks the extension directly instead of scanning a list; what comes
    * back for an unknown name is left to the extension. Other exceptions become code 3751.
    */
   public dkPrivilegeSet retrievePrivilegeSet(String name) throws DKNotExistException, DKException, Exception {
      try {
         return this._aclMgmtImp.retrievePrivilegeSet(name);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + name + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   /**
    * Same as the name form, looking the set up by ID.
    */
   public dkPrivilegeSet retrievePrivilegeSet(long id) throws DKNotExistException, DKException, Exception {
      try {
         return this._aclMgmtImp.retrievePrivilegeSet(id);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   /**
    * Casts the result to DKPrivilegeSetICM, so a null result passes through, while an object of
    * another class would throw ClassCastException.
    */
   public dkPrivilegeSet getPrivilegeSet(String name) throws DKException, Exception {
      DKPrivilegeSetICM set = null;
      set = (DKPrivilegeSetICM)this.retrievePrivilegeSet(name);
      return set;
   }

   /**
    * Privileges belonging to the named set, from the extension; errors other than DKException are
    * wrapped with code 3751, the code the set lookups also use.
    */
   public dkCollection listPrivInSet(String privSetName) throws DKException, Exception {
      dkCollection c = null;

      try {
         c = this._aclMgmtImp.listPrivInSet(privSetName);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + privSetName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }

      return c;
   }

   /**
    * Same prefix filter as listPrivileges(int), done inside the try so a failure while filtering,
    * such as a null privilege name, is also wrapped as 3751.
    */
   public dkCollection listPrivInSet(String privSetName, int which) throws DKException, Exception {
      dkCollection retColl = null;

      try {
         retColl = this._aclMgmtImp.listPrivInSet(privSetName);
         dkCollection privColl = null;
         if (which == 0) {
            privColl = retColl;
         }

         if (which == 1) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (!name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         if (which == 2) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         return privColl;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + privSetName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   /**
    * ID form of listPrivInSet(String), with the same logging and wrapping.
    */
   public dkCollection listPrivInSet(long id) throws DKException, Exception {
      dkCollection c = null;

      try {
         c = this._aclMgmtImp.listPrivInSet(id);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }

      return c;
   }

   /**
    * ID form of the filtered listing; results are null for no match or which outside 0 to 2.
    */
   public dkCollection listPrivInSet(long id, int which) throws DKException, Exception {
      dkCollection retColl = null;

      try {
         retColl = this._aclMgmtImp.listPrivInSet(id);
         dkCollection privColl = null;
         if (which == 0) {
            privColl = retColl;
         }

         if (which == 1) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (!name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         if (which == 2) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         return privColl;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   /**
    * This and retrieveUserGroupPrivilegeSet both call retrievePrivSet with the name as given; they
    * differ only in the trace label.
    */
   public dkPrivilegeSet retrieveUserPrivilegeSet(String userName) throws DKException, Exception {
      try {
         return this._aclMgmtImp.retrievePrivSet(userName);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrieveUserPrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + userName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   public dkPrivilegeSet retrieveUserGroupPrivilegeSet(String groupName) throws DKException, Exception {
      try {
         return this._aclMgmtImp.retrievePrivSet(groupName);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrieveUserGroupPrivilegeSet", e);
         String msg = DKMessageICM.getMessage(3751) + ": " + groupName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3751);
      }
   }

   /**
    * With option 71 at 0, each call goes to the extension. With 1, the first call copies the
    * extension's groups into _privGroupList, sets _isPrivGroupListRetrieved and returns the
    * extension's own collection; later calls build a fresh DKSequentialCollection from the list,
    * so adding to or removing from the result does not touch the cache. add, del and update keep
    * the list in step, and clearCache empties it.
    */
   public dkCollection listPrivilegeGroups() throws DKException, Exception {
      int isCache = this.isCached();
      DKPrivilegeGroupICM group = null;
      if (isCache == 0) {
         return this._aclMgmtImp.listPrivilegeGroups();
      } else if (this._isPrivGroupListRetrieved) {
         if (this._isPrivGroupListRetrieved) {
            Enumeration e = this._privGroupList.elements();

            DKSequentialCollection coll;
            // The loop's update clause does the copying, one element per pass, in list order.
            for(coll = new DKSequentialCollection(); e.hasMoreElements(); coll.addElement((DKPrivilegeGroupICM)e.nextElement())) {
            }

            return coll;
         } else {
            return null;
         }
      } else {
         dkCollection c = this._aclMgmtImp.listPrivilegeGroups();
         dkIterator e = c.createIterator();
         // Cleared first so the list holds exactly the groups from this fetch.
         this._privGroupList.clear();

         while(e.more()) {
            group = (DKPrivilegeGroupICM)e.next();
            this._privGroupList.addElement(group);
         }

         // Set only after every group is copied; if the iteration throws midway, the flag stays
         // false and the next call fetches again.
         this._isPrivGroupListRetrieved = true;
         return c;
      }
   }

   /**
    * Goes through listPrivilegeGroups(), so with caching on it filters the cached copy; null
    * results as in listPrivileges(int).
    */
   public dkCollection listPrivilegeGroups(int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this.listPrivilegeGroups();
      dkCollection groupColl = null;
      if (which == 0) {
         groupColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeGroup dkgroup = (dkPrivilegeGroup)iter.next();
            String name = dkgroup.getName();
            if (!name.startsWith("$ICM")) {
               if (groupColl == null) {
                  groupColl = new DKSequentialCollection();
               }

               groupColl.addElement(dkgroup);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkPrivilegeGroup dkgroup = (dkPrivilegeGroup)iter.next();
            String name = dkgroup.getName();
            if (name.startsWith("$ICM")) {
               if (groupColl == null) {
                  groupColl = new DKSequentialCollection();
               }

               groupColl.addElement(dkgroup);
            }
         }
      }

      return groupColl;
   }

   /**
    * Same caching scheme as listPrivilegeGroups, with _privGroupNameList and its own flag, so the
    * name list and the group list fill independently. Cached reads return a new array sized to the
    * list.
    */
   public String[] listPrivilegeGroupNames() throws DKException, Exception {
      int isCache = this.isCached();
      String[] groupNames = null;
      if (isCache == 0) {
         return this._aclMgmtImp.listPrivilegeGroupNames();
      } else if (this._isPrivGroupNameListRetrieved) {
         if (this._isPrivGroupNameListRetrieved) {
            Enumeration e = this._privGroupNameList.elements();
            groupNames = new String[this._privGroupNameList.size()];

            for(int i = 0; e.hasMoreElements(); ++i) {
               groupNames[i] = (String)e.nextElement();
            }
         }

         return groupNames;
      } else {
         this._privGroupNameList.clear();
         groupNames = this._aclMgmtImp.listPrivilegeGroupNames();

         // Expects a non-null array from the extension; its names are stored in order.
         for(int i = 0; i < groupNames.length; ++i) {
            this._privGroupNameList.addElement(groupNames[i]);
         }

         this._isPrivGroupNameListRetrieved = true;
         return groupNames;
      }
   }

   /**
    * Caches the unfiltered names and filters afterwards, so one cached list serves every which
    * value; for names "$ICMA" and "Reports", which 1 returns [Reports] while the cache keeps both.
    */
   public String[] listPrivilegeGroupNames(int which) throws DKException, Exception {
      int isCache = this.isCached();
      String[] groupNames = null;
      String[] privGroupNames = null;
      if (isCache == 0) {
         privGroupNames = this._aclMgmtImp.listPrivilegeGroupNames();
         groupNames = authorizationsFilter(privGroupNames, which);
         return groupNames;
      } else if (this._isPrivGroupNameListRetrieved) {
         if (this._isPrivGroupNameListRetrieved) {
            Enumeration e = this._privGroupNameList.elements();
            privGroupNames = new String[this._privGroupNameList.size()];

            for(int i = 0; e.hasMoreElements(); ++i) {
               privGroupNames[i] = (String)e.nextElement();
            }

            groupNames = authorizationsFilter(privGroupNames, which);
         }

         return groupNames;
      } else {
         this._privGroupNameList.clear();
         privGroupNames = this._aclMgmtImp.listPrivilegeGroupNames();
         groupNames = authorizationsFilter(privGroupNames, which);

         for(int i = 0; i < privGroupNames.length; ++i) {
            this._privGroupNameList.addElement(privGroupNames[i]);
         }

         this._isPrivGroupNameListRetrieved = true;
         return groupNames;
      }
   }

   /**
    * After the extension returns the new ID, and only with caching on, the group is appended to
    * whichever cached lists have been filled, unless an entry of the same name is already there,
    * so a cached name is not added twice. Lists not yet filled stay empty and are fetched in full
    * later.
    */
   public void add(dkPrivilegeGroup privGroup) throws DKAlreadyExistException, DKException, Exception {
      DKPrivilegeGroupICM impPrivGroup = (DKPrivilegeGroupICM)privGroup;
      impPrivGroup.setID(-1L);

      try {
         long pid = 0L;
         pid = this._aclMgmtImp.addPrivilegeGroup(impPrivGroup);
         impPrivGroup.setID(pid);
         // isCached runs after the backend add, so an invalid option 71 throws only after the
         // group already exists in the datastore.
         int isCache = this.isCached();
         if (isCache == 0) {
            return;
         }

         if (this._isPrivGroupListRetrieved || this._isPrivGroupNameListRetrieved) {
            boolean isFound = false;
            boolean hasChanged = false;
            String groupName = impPrivGroup.getName();
            int i;
            int size;
            if (this._isPrivGroupListRetrieved) {
               isFound = false;
               size = this._privGroupList.size();

               for(i = 0; i < size; ++i) {
                  if (((DKPrivilegeGroupICM)this._privGroupList.elementAt(i)).getName().equals(groupName)) {
                     isFound = true;
                     break;
                  }
               }

               if (!isFound) {
                  this._privGroupList.addElement(impPrivGroup);
               }
            }

            if (this._isPrivGroupNameListRetrieved) {
               isFound = false;
               size = this._privGroupNameList.size();

               for(i = 0; i < size; ++i) {
                  if (((String)this._privGroupNameList.elementAt(i)).equals(groupName)) {
                     isFound = true;
                     break;
                  }
               }

               if (!isFound) {
                  this._privGroupNameList.addElement(groupName);
               }
            }
         }
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("addPrivilegeGroup", e);
         String msg = DKMessageICM.getMessage(3752) + ": " + impPrivGroup.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3752);
      }
   }

   /**
    * Deletes in the datastore, then with caching on removes the first cached group that matches by
    * name or by ID, and the first matching name from the name list; a group absent from the cache
    * leaves it unchanged. Each loop stops right after removeElementAt, so the shift of later
    * elements never skips one under the index.
    */
   public void del(dkPrivilegeGroup privGroup) throws DKNotExistException, DKException, Exception {
      DKPrivilegeGroupICM impPrivGroup = (DKPrivilegeGroupICM)privGroup;

      try {
         this._aclMgmtImp.delPrivilegeGroup(impPrivGroup);
         int isCache = this.isCached();
         if (isCache == 0) {
            return;
         }

         if (this._isPrivGroupListRetrieved || this._isPrivGroupNameListRetrieved) {
            boolean isFound = false;
            String groupName = impPrivGroup.getName();
            long groupID = impPrivGroup.getID();
            int i;
            int size;
            if (this._isPrivGroupListRetrieved) {
               size = this._privGroupList.size();

               for(i = 0; i < size; ++i) {
                  DKPrivilegeGroupICM group = (DKPrivilegeGroupICM)this._privGroupList.elementAt(i);
                  if (group.getName().equals(groupName) || group.getID() == groupID) {
                     isFound = true;
                     this._privGroupList.removeElementAt(i);
                     break;
                  }
               }
            }

            if (this._isPrivGroupNameListRetrieved) {
               isFound = false;
               size = this._privGroupNameList.size();

               for(i = 0; i < size; ++i) {
                  if (((String)this._privGroupNameList.elementAt(i)).equals(groupName)) {
                     this._privGroupNameList.removeElementAt(i);
                     isFound = true;
                     break;
                  }
               }
            }
         }
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("delPrivilegeGroup", e);
         String msg = DKMessageICM.getMessage(3753) + ": " + impPrivGroup.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3753);
      }
   }

   /**
    * Needs an ID other than -1 or a non-empty name (usage error 303), then stores the ID the
    * extension returns. With caching on, the first cached group matching the pre-update ID or the
    * name is removed and the updated object appended, so it moves to the end of the list; the name
    * list gets the name appended only if absent.
    */
   public void update(dkPrivilegeGroup privGroup) throws DKNotExistException, DKException, Exception {
      DKPrivilegeGroupICM impPrivGroup = (DKPrivilegeGroupICM)privGroup;
      long newID = 0L;

      try {
         // Read before the extension call, so the cache search below matches on the ID the caller
         // passed in, not on newID.
         long id = impPrivGroup.getID();
         String name = impPrivGroup.getName();
         if (id == -1L && (name == null || name.length() == 0)) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         newID = this._aclMgmtImp.updatePrivilegeGroup(impPrivGroup);
         impPrivGroup.setID(newID);
         int isCache = this.isCached();
         if (isCache == 0) {
            return;
         }

         if (this._isPrivGroupListRetrieved || this._isPrivGroupNameListRetrieved) {
            boolean isFound = false;
            int i;
            int size;
            if (this._isPrivGroupListRetrieved) {
               size = this._privGroupList.size();

               for(i = 0; i < size; ++i) {
                  DKPrivilegeGroupICM group = (DKPrivilegeGroupICM)this._privGroupList.elementAt(i);
                  if (group.getID() == id || group.getName().equals(impPrivGroup.getName())) {
                     isFound = true;
                     this._privGroupList.removeElementAt(i);
                     this._privGroupList.addElement(impPrivGroup);
                     break;
                  }
               }
            }

            if (this._isPrivGroupNameListRetrieved) {
               isFound = false;
               size = this._privGroupNameList.size();

               for(i = 0; i < size; ++i) {
                  if (((String)this._privGroupNameList.elementAt(i)).equals(name)) {
                     isFound = true;
                     break;
                  }
               }

               if (!isFound) {
                  this._privGroupNameList.addElement(name);
               }
            }
         }
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("updatePrivilegeGroup", e);
         String msg = DKMessageICM.getMessage(3754) + ": " + impPrivGroup.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3754);
      }
   }

   /**
    * Scans listPrivilegeGroups(), so with caching on it searches the cached copy; returns the
    * first exact name match, or null.
    */
   public dkPrivilegeGroup retrievePrivilegeGroup(String name) throws DKNotExistException, DKException, Exception {
      DKPrivilegeGroupICM ret = null;

      try {
         dkCollection c = this.listPrivilegeGroups();
         dkIterator el = c.createIterator();

         do {
            if (!el.more()) {
               return null;
            }

            ret = (DKPrivilegeGroupICM)el.next();
         } while(!ret.getName().equals(name));

         return ret;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilegeGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + name + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }
   }

   /**
    * Same scan matching on getID(); code 3755 wraps other failures, as in the name form.
    */
   public dkPrivilegeGroup retrievePrivilegeGroup(long id) throws DKNotExistException, DKException, Exception {
      DKPrivilegeGroupICM ret = null;

      try {
         dkCollection c = this.listPrivilegeGroups();
         dkIterator el = c.createIterator();

         do {
            if (!el.more()) {
               return null;
            }

            ret = (DKPrivilegeGroupICM)el.next();
         } while(ret.getID() != id);

         return ret;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("retrievePrivilegeGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }
   }

   /**
    * Unlike retrievePrivilegeGroup, reads _privGroupList directly without calling
    * listPrivilegeGroups, so it returns null until a cached listPrivilegeGroups call has filled
    * that list, and again after clearCache.
    */
   public dkPrivilegeGroup getPrivilegeGroup(String name) throws DKException, Exception {
      DKPrivilegeGroupICM group = null;
      int size = this._privGroupList.size();

      for(int i = 0; i < size; ++i) {
         group = (DKPrivilegeGroupICM)this._privGroupList.elementAt(i);
         if (group.getName().equals(name)) {
            return group;
         }
      }

      return null;
   }

   /**
    * Privileges in the named group, from the extension; failures other than DKException become
    * code 3755.
    */
   public dkCollection listPrivInGroup(String privGroupName) throws DKException, Exception {
      dkCollection c = null;

      try {
         c = this._aclMgmtImp.listPrivInGroup(privGroupName);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + privGroupName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }

      return c;
   }

   /**
    * Prefix filter inside the try, as in listPrivInSet(String, int); null for no match or which
    * outside 0 to 2.
    */
   public dkCollection listPrivInGroup(String privGroupName, int which) throws DKException, Exception {
      dkCollection retColl = null;

      try {
         retColl = this._aclMgmtImp.listPrivInGroup(privGroupName);
         dkCollection privColl = null;
         if (which == 0) {
            privColl = retColl;
         }

         if (which == 1) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (!name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         if (which == 2) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         return privColl;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + privGroupName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }
   }

   /**
    * ID form of listPrivInGroup(String), with the same logging and wrapping.
    */
   public dkCollection listPrivInGroup(long id) throws DKException, Exception {
      dkCollection c = null;

      try {
         c = this._aclMgmtImp.listPrivInGroup(id);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }

      return c;
   }

   /**
    * ID form of the filtered listing, with the same null results.
    */
   public dkCollection listPrivInGroup(long id, int which) throws DKException, Exception {
      dkCollection retColl = null;

      try {
         retColl = this._aclMgmtImp.listPrivInGroup(id);
         dkCollection privColl = null;
         if (which == 0) {
            privColl = retColl;
         }

         if (which == 1) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (!name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         if (which == 2) {
            dkIterator iter = retColl.createIterator();

            while(iter.more()) {
               dkPrivilege dkpriv = (dkPrivilege)iter.next();
               String name = dkpriv.getName();
               if (name.startsWith("$ICM")) {
                  if (privColl == null) {
                     privColl = new DKSequentialCollection();
                  }

                  privColl.addElement(dkpriv);
               }
            }
         }

         return privColl;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listPrivInGroup", e);
         String msg = DKMessageICM.getMessage(3755) + ": " + id + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3755);
      }
   }

   /**
    * Pass-through to listACLs for the given user, without the isCached check or any wrapping.
    */
   public dkCollection listAccessControlLists(String userName) throws DKException, Exception {
      return this._aclMgmtImp.listACLs(userName);
   }

   /**
    * Same prefix filter as listPrivileges(int), over the ACLs returned for userName.
    */
   public dkCollection listAccessControlLists(String userName, int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this._aclMgmtImp.listACLs(userName);
      dkCollection privSetColl = null;
      if (which == 0) {
         privSetColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkAccessControlList dkpriv = (dkAccessControlList)iter.next();
            String name = dkpriv.getName();
            if (!name.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkAccessControlList dkpriv = (dkAccessControlList)iter.next();
            String name = dkpriv.getName();
            if (name.startsWith("$ICM")) {
               if (privSetColl == null) {
                  privSetColl = new DKSequentialCollection();
               }

               privSetColl.addElement(dkpriv);
            }
         }
      }

      return privSetColl;
   }

   public String[] listAccessControlListNames(String userName) throws DKException, Exception {
      return this._aclMgmtImp.listACLNames(userName);
   }

   /**
    * Filtered copy through authorizationsFilter; an empty array when nothing qualifies.
    */
   public String[] listAccessControlListNames(String userName, int which) throws DKException, Exception {
      String[] orgNames = null;
      orgNames = this._aclMgmtImp.listACLNames(userName);
      return authorizationsFilter(orgNames, which);
   }

   /**
    * Validates option 71, then always reads the ACLs from the extension.
    */
   public dkCollection listAccessControlLists() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listACLs();
   }

   /**
    * Prefix filter over listAccessControlLists(), with null for no match or which outside 0 to 2.
    */
   public dkCollection listAccessControlLists(int which) throws DKException, Exception {
      dkCollection retColl = null;
      retColl = this.listAccessControlLists();
      dkCollection aclColl = null;
      if (which == 0) {
         aclColl = retColl;
      }

      if (which == 1) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkAccessControlList dkacl = (dkAccessControlList)iter.next();
            String name = dkacl.getName();
            if (!name.startsWith("$ICM")) {
               if (aclColl == null) {
                  aclColl = new DKSequentialCollection();
               }

               aclColl.addElement(dkacl);
            }
         }
      }

      if (which == 2) {
         dkIterator iter = retColl.createIterator();

         while(iter.more()) {
            dkAccessControlList dkacl = (dkAccessControlList)iter.next();
            String name = dkacl.getName();
            if (name.startsWith("$ICM")) {
               if (aclColl == null) {
                  aclColl = new DKSequentialCollection();
               }

               aclColl.addElement(dkacl);
            }
         }
      }

      return aclColl;
   }

   public String[] listAccessControlListNames() throws DKException, Exception {
      this.isCached();
      return this._aclMgmtImp.listACLNames();
   }

   /**
    * The isCached value is ignored; names come from the extension and are filtered as in
    * listPrivilegeNames(int).
    */
   public String[] listAccessControlListNames(int which) throws DKException, Exception {
      this.isCached();
      String[] aclNames = null;
      aclNames = this._aclMgmtImp.listACLNames();
      return authorizationsFilter(aclNames, which);
   }

   /**
    * Passes a null user name along with qryType; the two-argument form lets the caller name the
    * user.
    */
   public dkCollection listUserAccessControlLists(short qryType) throws DKException, Exception {
      String strQryType = null;
      return this._aclMgmtImp.listUserACLs(qryType, strQryType);
   }

   public dkCollection listUserAccessControlLists(short qryType, String userName) throws DKException, Exception {
      return this._aclMgmtImp.listUserACLs(qryType, userName);
   }

   /**
    * Name-array counterpart of listUserAccessControlLists(short), also sending a null user name.
    */
   public String[] listUserAccessControlListNames(short qryType) throws DKException, Exception {
      String strQryType = null;
      return this._aclMgmtImp.listUserACLNames(qryType, strQryType);
   }

   public String[] listUserAccessControlListNames(short qryType, String userName) throws DKException, Exception {
      return this._aclMgmtImp.listUserACLNames(qryType, userName);
   }

   /**
    * Requires a non-empty name, unlike the other add methods: a null or empty name is usage error
    * 303 and the ID is left untouched. After a successful add, _isCompiledACLRetrieved is cleared
    * so the next isAuthorized call fetches compiled ACLs again.
    */
   public void add(dkAccessControlList acl) throws DKAlreadyExistException, DKException, Exception {
      DKAccessControlListICM impACL = (DKAccessControlListICM)acl;
      String name = impACL.getName();
      if (name != null && name.length() != 0) {
         impACL.setID(-1L);

         try {
            long pid = 0L;
            pid = this._aclMgmtImp.addACL(impACL);
            impACL.setID(pid);
            this._isCompiledACLRetrieved = false;
         } catch (DKException e) {
            throw e;
         } catch (Exception e) {
            this._traceMsg("addACL", e);
            String msg = DKMessageICM.getMessage(3756) + ": " + impACL.getName() + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(msg, 3756);
         }
      } else {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
   }

   /**
    * Pass-through with no local checks; unlike the ACL add and delete methods it leaves
    * _isCompiledACLRetrieved as it is.
    */
   public void addDomainACL(String domainName, String[] acls) throws DKException, Exception {
      this._aclMgmtImp.addDomainACL(domainName, acls);
   }

   /**
    * Clears _isCompiledACLRetrieved only after delACL returns, so a failed delete keeps the cached
    * compiled ACLs.
    */
   public void del(dkAccessControlList acl) throws DKNotExistException, DKException, Exception {
      DKAccessControlListICM impACL = (DKAccessControlListICM)acl;

      try {
         this._aclMgmtImp.delACL(impACL);
         this._isCompiledACLRetrieved = false;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("delACL", e);
         String msg = DKMessageICM.getMessage(3757) + ": " + impACL.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3757);
      }
   }

   public void removeDomainACL(String domainName, String[] acls) throws DKException, Exception {
      this._aclMgmtImp.removeDomainACL(domainName, acls);
   }

   /**
    * Same ID-or-name rule as the other updates; the ACL takes the ID the extension returns and the
    * compiled-ACL flag is cleared.
    */
   public void update(dkAccessControlList acl) throws DKNotExistException, DKException, Exception {
      DKAccessControlListICM impACL = (DKAccessControlListICM)acl;
      long newID = 0L;

      try {
         long id = impACL.getID();
         String name = impACL.getName();
         if (id == -1L && (name == null || name.length() == 0)) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
         }

         newID = this._aclMgmtImp.updateACL(impACL);
         impACL.setID(newID);
         this._isCompiledACLRetrieved = false;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("updateACL", e);
         String msg = DKMessageICM.getMessage(3758) + ": " + impACL.getName() + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3758);
      }
   }

   /**
    * No wrapping or logging: exceptions from retrieveACL reach the caller unchanged.
    */
   public dkAccessControlList retrieveAccessControlList(String name) throws DKNotExistException, DKException, Exception {
      dkAccessControlList acl = null;
      acl = this._aclMgmtImp.retrieveACL(name);
      return acl;
   }

   public dkAccessControlList retrieveAccessControlList(long id) throws DKNotExistException, DKException, Exception {
      dkAccessControlList acl = null;
      acl = this._aclMgmtImp.retrieveACL(id);
      return acl;
   }

   /**
    * Casts the result to DKAccessControlListICM; a null result passes through.
    */
   public dkAccessControlList getAccessControlList(String name) throws DKException, Exception {
      DKAccessControlListICM acl = null;
      acl = (DKAccessControlListICM)this.retrieveAccessControlList(name);
      return acl;
   }

   /**
    * Returns the user IDs that searchUserACLHash gives for the ACL, called with 0 as its second
    * argument; the cast requires a DKAccessControlListICM.
    */
   public String[] search(dkAccessControlList acl) throws DKException, Exception {
      DKAccessControlListICM aclICM = (DKAccessControlListICM)acl;
      String[] userIds = null;
      userIds = this._aclMgmtImp.searchUserACLHash(aclICM, 0);
      return userIds;
   }

   /**
    * ACL data by name from the extension; failures other than DKException become code 3759.
    */
   public dkCollection listACLData(String aclName) throws DKException, Exception {
      dkCollection coll = null;

      try {
         coll = this._aclMgmtImp.listACLData(aclName);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listACLData", e);
         String msg = DKMessageICM.getMessage(3759) + ": " + aclName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3759);
      }

      return coll;
   }

   /**
    * ID form of listACLData(String), with the same code.
    */
   public dkCollection listACLData(long aclID) throws DKException, Exception {
      dkCollection coll = null;

      try {
         coll = this._aclMgmtImp.listACLData(aclID);
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("listACLData", e);
         String msg = DKMessageICM.getMessage(3759) + ": " + aclID + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3759);
      }

      return coll;
   }

   /**
    * Accepts user types 0, 1 and 2 only; any other is usage error 303. Type 2 and the name
    * "ICMPUBLC" go together: type 2 replaces the name, and that name with type 0 or 1 is promoted
    * to type 2. For example, ("ICMPUBLC", 0) and ("anyone", 2) are both sent as ("ICMPUBLC", 2).
    * userName must be non-null for types 0 and 1, since equals is called on it outside the try.
    */
   public void addACLRule(long aclID, String userName, short userType, long privSetID) throws DKAlreadyExistException, DKException, Exception {
      if (userType == 2 || userType == 0 || userType == 1) {
         if (userType == 2) {
            userName = "ICMPUBLC";
         } else if (userName.equals("ICMPUBLC")) {
            userType = 2;
         }

         try {
            // The last argument is ACTION_ADD. updateACLRule passes ACTION_UPDATE and deleteACLRule
            // passes ACTION_DELETE.
            this._aclMgmtImp.setACL(aclID, userName, userType, privSetID, ACTION_ADD);
            // Reached only when setACL returns, so a failed change keeps the cached compiled ACLs.
            this._isCompiledACLRetrieved = false;
         } catch (DKException e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
         } catch (Exception e) {
            this._traceMsg("addACLRule", e);
            String msg = DKMessageICM.getMessage(3760) + ": acl code = " + aclID + ": userId = " + userName + ": priv set code = " + privSetID + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(msg, 3760);
         }
      } else {
         String msg = DKMessage.getMessage(303) + ": patron type = " + userType;
         throw new DKUsageError(msg, 303);
      }
   }

   /**
    * Same type check, but the pairing is enforced one way only: the name "ICMPUBLC" forces type 2,
    * while type 2 with any other name is usage error 303 instead of being renamed. userName is
    * dereferenced for every type, so null throws NullPointerException.
    */
   public void updateACLRule(long aclID, String userName, short userType, long privSetID) throws DKNotExistException, DKException, Exception {
      if (userType == 2 || userType == 0 || userType == 1) {
         if (userName.equals("ICMPUBLC")) {
            userType = 2;
         } else if (userType == 2) {
            String msg = DKMessage.getMessage(303) + ": patron type = " + userType + ": user id = " + userName;
            throw new DKUsageError(msg, 303);
         }

         try {
            this._aclMgmtImp.setACL(aclID, userName, userType, privSetID, ACTION_UPDATE);
            this._isCompiledACLRetrieved = false;
         } catch (DKException e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
         } catch (Exception e) {
            this._traceMsg("updateACLRule", e);
            String msg = DKMessageICM.getMessage(3762) + ": acl code = " + aclID + ": userId = " + userName + ": priv set code = " + privSetID + " - " + e.getMessage();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(msg, 3762);
         }
      } else {
         String msg = DKMessage.getMessage(303) + ": patron type = " + userType;
         throw new DKUsageError(msg, 303);
      }
   }

   /**
    * Identifies the rule by ACL ID and user name only; user type 0 and privilege-set ID 0 are sent
    * with ACTION_DELETE, and no type check is done.
    */
   public void deleteACLRule(long aclID, String userName) throws DKNotExistException, DKException, Exception {
      try {
         this._aclMgmtImp.setACL(aclID, userName, (short)0, 0L, ACTION_DELETE);
         this._isCompiledACLRetrieved = false;
      } catch (DKException e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      } catch (Exception e) {
         this._traceMsg("deleteACLRule", e);
         String msg = DKMessageICM.getMessage(3761) + ": acl code = " + aclID + ": userId = " + userName + " - " + e.getMessage();
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(msg, 3761);
      }
   }

   /**
    * Answers, per user name, whether the compiled ACLs grant privName. Each user name must have an
    * ACL NLS keyword, or the whole call throws 3789 before any result is filled. Results line up
    * with userNames by index and start false.
    */
   public boolean[] isAuthorized(String[] userNames, String privName) throws DKException, Exception {
      int isCache = this.isCached();
      DKPrivilegeICM priv = (DKPrivilegeICM)this.retrievePrivilege(privName);
      // The privilege code is the matching privilege's ID narrowed to int; when no privilege has
      // the name, the code of the privilege NLS keyword of that name is tried, and if neither
      // exists the call throws 3786.
      int privCode = priv == null ? -1 : (int)priv.getID();
      if (privCode == -1) {
         Hashtable table = this._retrieveNLSKeywordsForPrivilege();
         DKNLSKeywordDefICM kwDef = (DKNLSKeywordDefICM)table.get(privName);
         if (kwDef != null) {
            privCode = kwDef.getCode();
         }
      }

      if (privCode == -1) {
         String msg = DKMessageICM.getMessage(3786);
         throw new DKNotExistException(msg, 3786);
      } else {
         int[] userCodes = new int[userNames.length];
         boolean[] retValues = new boolean[userNames.length];

         int i;
         for(i = 0; i < userNames.length; ++i) {
            retValues[i] = false;
         }

         Hashtable aclNLSTable = this._retrieveNLSKeywordsForACL();

         DKNLSKeywordDefICM kwDef;
         for(i = 0; i < userNames.length; ++i) {
            kwDef = (DKNLSKeywordDefICM)aclNLSTable.get(userNames[i]);
            if (kwDef == null) {
               String msg = DKMessageICM.getMessage(3789);
               throw new DKNotExistException(msg, 3789);
            }

            userCodes[i] = kwDef.getCode();
         }

         // Compiled ACLs are fetched for the datastore's own user name, not for the names being
         // checked, and reused while caching is on until an ACL change or clearCache resets the
         // flag.
         if (isCache == 0 || !this._isCompiledACLRetrieved) {
            this._compiledACLs = this._aclMgmtImp.listCompiledACL(this._ds.userName());
            this._isCompiledACLRetrieved = true;
         }

         // _compiledACLs maps an Integer user code to a Vector of privilege codes held as decimal
         // strings. For example, if user code 5 maps to ["3", "42"] and privCode is 42, that
         // user's entry becomes true; a user code with no entry stays false.
         for(i = 0; i < userCodes.length; ++i) {
            Vector privCodes = (Vector)this._compiledACLs.get(new Integer(userCodes[i]));
            if (privCodes != null) {
               boolean foundCode = false;

               // Stops at the first match; a string that is not a decimal number would throw
               // NumberFormatException.
               for(int j = 0; j < privCodes.size() && !foundCode; ++j) {
                  int p = Integer.parseInt((String)privCodes.elementAt(j));
                  if (p == privCode) {
                     foundCode = true;
                     retValues[i] = true;
                  }
               }
            }
         }

         return retValues;
      }
   }

   /**
    * Uppercases the name before the lookup, so null throws before the try. DKException propagates;
    * any other exception is only traced and an empty Hashtable comes back, the same as for a user
    * with no entries.
    */
   public Hashtable listCompiledACL(String userName) throws DKException, Exception {
      Hashtable retTbl = new Hashtable();
      userName = userName.toUpperCase();

      try {
         retTbl = this._aclMgmtImp.listCompiledACL(userName);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("listCompiledACL", e);
      }

      return retTbl;
   }

   /**
    * Same as the one-argument form, passing userGroups through unchanged.
    */
   public Hashtable listCompiledACL(String userName, Vector userGroups) throws DKException, Exception {
      Hashtable retTbl = new Hashtable();
      userName = userName.toUpperCase();

      try {
         retTbl = this._aclMgmtImp.listCompiledACL(userName, userGroups);
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         this._traceMsg("listCompiledACL", e);
      }

      return retTbl;
   }

   /**
    * Reads from the connection handle, not the ACL extension: the datastore's "DSICM" handle is
    * unwrapped to PConnectHandleICM and its privilege Vector copied in order into a new
    * collection, so adding to or removing from the result leaves that Vector alone.
    */
   public dkCollection listGeneralPrivileges() throws DKException, Exception {
      PConnectHandleICM conn = (PConnectHandleICM)this.getDatastore().handle("DSICM").handle();
      Vector genPrivs = conn.listPrivileges();
      dkCollection retColl = new DKSequentialCollection();

      for(int i = 0; i < genPrivs.size(); ++i) {
         retColl.addElement(genPrivs.elementAt(i));
      }

      return retColl;
   }

   /**
    * With caching on, the table is loaded once and then returned by reference, so a caller
    * changing it changes the cache; with caching off, a new table is built on each call.
    */
   public Hashtable _retrieveNLSKeywordsForACL() throws DKException, Exception {
      int isCache = this.isCached();
      if (isCache == 0) {
         return this._retrieveNLSKeywordsForACLFromDS();
      } else {
         if (!this._isNLSKeywordForACLRetrieved) {
            // Empties the old table object before replacing it, so a caller still holding that
            // earlier reference sees it emptied.
            this._aclNLSTable.clear();
            this._aclNLSTable = this._retrieveNLSKeywordsForACLFromDS();
            this._isNLSKeywordForACLRetrieved = true;
         }

         return this._aclNLSTable;
      }
   }

   /**
    * Builds a name-to-definition table from the NLS keywords listed with type argument 13 in the
    * default language, keeping only entries whose code is above 0. The language code and the admin
    * extension are fetched on first need and kept, and the language code is shared with the
    * privilege table. A repeated name keeps the last definition put.
    */
   public Hashtable _retrieveNLSKeywordsForACLFromDS() throws DKException, Exception {
      if (this._langCode == null) {
         DKDatastoreAdminICM admin = (DKDatastoreAdminICM)this._ds.datastoreDef().datastoreAdmin();
         this._langCode = admin.getDefaultLanguageCode();
      }

      if (this._adm == null) {
         this._adm = (PDSAdminICM)this._ds.getExtension("PDSAdminICM");
      }

      dkCollection nlsColl = this._adm.listNLSKeywords(this._langCode, (short)13);
      dkIterator iter = nlsColl.createIterator();
      Hashtable nlsTbl = new Hashtable();

      while(iter.more()) {
         DKNLSKeywordDefICM nlsKwDef = (DKNLSKeywordDefICM)iter.next();
         if (nlsKwDef.getCode() > 0) {
            nlsTbl.put(nlsKwDef.getName(), nlsKwDef);
         }
      }

      return nlsTbl;
   }

   /**
    * Same caching scheme as _retrieveNLSKeywordsForACL, over _privNLSTable and its own flag.
    */
   public Hashtable _retrieveNLSKeywordsForPrivilege() throws DKException, Exception {
      int isCache = this.isCached();
      if (isCache == 0) {
         return this._retrieveNLSKeywordsForPrivilegeFromDS();
      } else {
         if (!this._isNLSKeywordForPrivilegeRetrieved) {
            this._privNLSTable.clear();
            this._privNLSTable = this._retrieveNLSKeywordsForPrivilegeFromDS();
            this._isNLSKeywordForPrivilegeRetrieved = true;
         }

         return this._privNLSTable;
      }
   }

   /**
    * Same as the ACL loader but with type argument 10; isAuthorized uses this table to find
    * privilege codes by name.
    */
   public Hashtable _retrieveNLSKeywordsForPrivilegeFromDS() throws DKException, Exception {
      if (this._langCode == null) {
         DKDatastoreAdminICM admin = (DKDatastoreAdminICM)this._ds.datastoreDef().datastoreAdmin();
         this._langCode = admin.getDefaultLanguageCode();
      }

      if (this._adm == null) {
         this._adm = (PDSAdminICM)this._ds.getExtension("PDSAdminICM");
      }

      dkCollection nlsColl = this._adm.listNLSKeywords(this._langCode, (short)10);
      dkIterator iter = nlsColl.createIterator();
      Hashtable nlsTbl = new Hashtable();

      while(iter.more()) {
         DKNLSKeywordDefICM nlsKwDef = (DKNLSKeywordDefICM)iter.next();
         if (nlsKwDef.getCode() > 0) {
            nlsTbl.put(nlsKwDef.getName(), nlsKwDef);
         }
      }

      return nlsTbl;
   }

   /**
    * Empties every cached list and table, resets every retrieved flag so the next call refetches,
    * then asks the extension to clear its own cache with option 77. Extension failures, including
    * the NullPointerException when no extension was fetched, are printed and swallowed, so this
    * method does not throw.
    */
   public void clearCache() {
      if (this._aclList != null) {
         this._aclList.clear();
      }

      if (this._privSetList != null) {
         this._privSetList.clear();
      }

      if (this._privGroupList != null) {
         this._privGroupList.clear();
      }

      if (this._privList != null) {
         this._privList.clear();
      }

      if (this._aclNameList != null) {
         this._aclNameList.clear();
      }

      if (this._privSetNameList != null) {
         this._privSetNameList.clear();
      }

      if (this._privGroupNameList != null) {
         this._privGroupNameList.clear();
      }

      if (this._privNameList != null) {
         this._privNameList.clear();
      }

      if (this._aclIDList != null && this._aclIDList.size() > 0) {
         this._aclIDList.clear();
      }

      if (this._aclNLSTable != null && this._aclNLSTable.size() > 0) {
         this._aclNLSTable.clear();
      }

      if (this._privNLSTable != null && this._privNLSTable.size() > 0) {
         this._privNLSTable.clear();
      }

      this._isAclListRetrieved = false;
      this._isPrivSetListRetrieved = false;
      this._isPrivGroupListRetrieved = false;
      this._isPrivListRetrieved = false;
      this._isAclNameListRetrieved = false;
      this._isPrivSetNameListRetrieved = false;
      this._isPrivGroupNameListRetrieved = false;
      this._isPrivNameListRetrieved = false;
      this._isNLSKeywordForACLRetrieved = false;
      this._isNLSKeywordForPrivilegeRetrieved = false;
      // Also resets the compiled-ACL flag, so isAuthorized refetches compiled ACLs on its next
      // call.
      this._isCompiledACLRetrieved = false;

      try {
         this._aclMgmtImp.clearCache(77);
      } catch (DKException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Passes option to the extension only; the local lists and flags are left as they are, and
    * exceptions propagate.
    */
   public void clearCache(int option) throws DKException, Exception {
      this._aclMgmtImp.clearCache(option);
   }

   /**
    * Controls only the traces written by _traceMsg; the error logging in the catch blocks runs
    * regardless. Tracing starts enabled.
    */
   public void setTraceEnabled(boolean flag) {
      this._traceEnabled = flag;
   }

   public boolean isTraceEnabled() {
      return this._traceEnabled;
   }

   /**
    * Writes through PUtil only while tracing is on.
    */
   private void _traceMsg(String methodName, String msg) {
      if (this._traceEnabled) {
         PUtil.logTraceMessage(methodName + ": " + msg);
      }

   }

   /**
    * Logs the method name with the message, then the formatted exception; with the catch blocks'
    * own log call, the same exception is logged twice while tracing is on.
    */
   private void _traceMsg(String methodName, Exception e) {
      if (this._traceEnabled) {
         DKLogAccessor.getInstance().error(methodName + ": " + e.getMessage());
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }

   }

   // which: 0 = copy of all names, 1 = names without the "$ICM" prefix, 2 = only "$ICM" names
   private static String[] authorizationsFilter(String[] authorizationArray, int which) {
      // A null array throws NullPointerException, as does a null name when which is 1 or 2, and
      // which outside 0 to 2 returns null. Matches keep their input order: ["Reports", "$ICMA",
      // "Audit"] with which 1 gives ["Reports", "Audit"].
      int i = 0;
      String[] returnArray = (String[])null;
      Vector listPrivList = new Vector();
      if (which == 0) {
         returnArray = new String[authorizationArray.length];

         for(i = 0; i < authorizationArray.length; ++i) {
            returnArray[i] = authorizationArray[i];
         }

         return returnArray;
      } else {
         String name;
         int j;
         if (which == 1) {
            for(i = 0; i < authorizationArray.length; ++i) {
               name = authorizationArray[i];
               if (!name.startsWith("$ICM")) {
                  listPrivList.add(name);
               }
            }

            returnArray = new String[listPrivList.size()];

            for(j = 0; j < listPrivList.size(); ++j) {
               returnArray[j] = (String)listPrivList.elementAt(j);
            }

            return returnArray;
         } else if (which == 2) {
            for(i = 0; i < authorizationArray.length; ++i) {
               name = authorizationArray[i];
               if (name.startsWith("$ICM")) {
                  listPrivList.add(name);
               }
            }

            returnArray = new String[listPrivList.size()];

            for(j = 0; j < listPrivList.size(); ++j) {
               returnArray[j] = (String)listPrivList.elementAt(j);
            }

            return returnArray;
         } else {
            return returnArray;
         }
      }
   }

   /**
    * Returns datastore option 71 when it is the Integer 0 or 1; a non-Integer, including null, is
    * usage error 313 and any other number 314. Callers treat 0 as going straight to the extension
    * and 1 as using the local caches.
    */
   private int isCached() throws DKException, Exception {
      Object cacheOption = this.getDatastore().getOption(71);
      if (!(cacheOption instanceof Integer)) {
         throw new DKUsageError(DKMessage.getMessage(313), 313);
      } else {
         int isCache = (Integer)cacheOption;
         if (isCache == 1 || isCache == 0) {
            return isCache;
         } else {
            throw new DKUsageError(DKMessage.getMessage(314), 314);
         }
      }
   }

   /**
    * Each factory binds the new object to the current _ds; the add, del and update methods cast to
    * these classes, so objects of other classes fail there.
    */
   public dkPrivilege createPrivilege() {
      return new DKPrivilegeICM(this._ds);
   }

   public dkPrivilegeSet createPrivilegeSet() {
      return new DKPrivilegeSetICM(this._ds);
   }

   public dkPrivilegeGroup createPrivilegeGroup() {
      return new DKPrivilegeGroupICM(this._ds);
   }

   public dkAccessControlList createAccessControlList() {
      return new DKAccessControlListICM(this._ds);
   }

   /**
    * Set by the constructor and setDatastore; transient, so null after deserialization until
    * setDatastore runs.
    */
   private transient PACLMgmtICM _aclMgmtImp = null;
   /**
    * Fetched lazily by the NLS keyword loaders; transient, and fetched again on first need after
    * deserialization.
    */
   private transient PDSAdminICM _adm = null;
   /**
    * Default language code, fetched once by whichever keyword loader runs first; neither
    * clearCache nor setDatastore resets it.
    */
   private String _langCode = null;
   private boolean _traceEnabled = true;
   private Vector _privList = new Vector();
   private Vector _aclList = new Vector();
   private Vector _privSetList = new Vector();
   /**
    * Cached DKPrivilegeGroupICM objects, valid only while _isPrivGroupListRetrieved is true.
    */
   private Vector _privGroupList = new Vector();
   private Hashtable _aclIDList = new Hashtable();
   /**
    * This table and _privNLSTable map keyword names to DKNLSKeywordDefICM entries whose codes are
    * above 0.
    */
   private Hashtable _aclNLSTable = new Hashtable();
   private Hashtable _privNLSTable = new Hashtable();
   /**
    * Maps Integer user codes to Vectors of privilege-code strings, as read by isAuthorized.
    */
   private Hashtable _compiledACLs = new Hashtable();
   /**
    * True while _compiledACLs is in use; cleared by every ACL or ACL rule change in this class and
    * by clearCache.
    */
   private boolean _isCompiledACLRetrieved = false;
   private boolean _isPrivListRetrieved = false;
   private boolean _isAclListRetrieved = false;
   private boolean _isPrivSetListRetrieved = false;
   private boolean _isPrivGroupListRetrieved = false;
   private boolean _isNLSKeywordForACLRetrieved = false;
   private boolean _isNLSKeywordForPrivilegeRetrieved = false;
   private Vector _privNameList = new Vector();
   private Vector _aclNameList = new Vector();
   private Vector _privSetNameList = new Vector();
   /**
    * Cached group names, valid only while _isPrivGroupNameListRetrieved is true; filled
    * independently of _privGroupList.
    */
   private Vector _privGroupNameList = new Vector();
   private boolean _isPrivNameListRetrieved = false;
   private boolean _isAclNameListRetrieved = false;
   private boolean _isPrivSetNameListRetrieved = false;
   private boolean _isPrivGroupNameListRetrieved = false;
   /**
    * These are the action codes for setACL that the ACL rule methods pass.
    */
   private static final short ACTION_ADD = 1;
   private static final short ACTION_UPDATE = 2;
   private static final short ACTION_DELETE = 3;
   private static final short ID_PRIV_ID = 57;
   private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
