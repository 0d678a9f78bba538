/*
 * Forwards federated user, group and mapping management to one of two backends chosen in the
 * constructor: either an in-process PUserMgmtFed extension or a client-side implementation.
 * Returned user, group and privilege objects are rebound to the federated datastore. When bit 2 of
 * the backend's control flag is set, adding, updating or deleting users and groups also rewrites
 * the workflow side. Each such step exports the current definitions as text lines, scans them for
 * persons, roles and three shared definitions, then builds new definition text and imports it
 * through a fresh DKFDLFed. The mutating calls run the backend change first and the workflow
 * change second, then end with remoteCommit, or with remoteRollback and a rethrow when a workflow
 * step fails. The three eip*Exists flags and the StringBuffer pool are instance state kept across
 * calls.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKGroupMapDataFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserGroupDef;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PUserMgmtFed;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The constructor assigns only one of _server and _client and leaves the other null. Every
 * forwarding method tests _server first and falls back to _client, so the backend choice is fixed
 * for the life of the object.
 */
public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{

  /**
   * The chosen backend is told callByCS right after lookup and before _ds is stored. A datastore
   * that is not a DKDatastoreFed fails at the cast with ClassCastException, so neither backend
   * field is ever assigned.
   */
  public PUserMgmtImpFed(dkDatastore ds)
    throws RemoteException, Exception
  {
    _server = null;
    _client = null;
    // The extension is looked up on the interior datastore, but _ds keeps the federated one. The
    // cast means ds must be a DKDatastoreFed.
    dkDatastore interiorDs = ((DKDatastoreFed)ds).get_interiorDatastore();
    // A topologyHost result of exactly 0 takes the extension as a PUserMgmtFed. Any other value
    // casts the same extension name to the client class instead, so the extension must be of that
    // class on that path.
    if(dkUtil.topologyHost("Fed", interiorDs.datastoreName()) == 0)
    {
      _server = (PUserMgmtFed)interiorDs.getExtension("PUserMgmtFed");
      _server.callByCS();
    } else
    {
      _client = (com.ibm.mm.sdk.client.PUserMgmtImpFed)interiorDs.getExtension("PUserMgmtFed");
      _client.callByCS();
    }
    // Stored last. Every setDatastore call below and the service manager lookup in getWFService
    // use this federated datastore, never the interior one.
    _ds = ds;
  }

  /**
   * These name accessors hold no state of their own; every read and write goes to the backend.
   * getUserName is also read into the DESCRIPTION line of every generated person and role
   * definition.
   */
  public String getName()
    throws RemoteException, Exception
  {
    if(_server != null)
      return _server.getName();
    else
      return _client.getName();
  }

  public void setName(String name)
    throws RemoteException, Exception
  {
    if(_server != null)
      _server.setName(name);
    else
      _client.setName(name);
  }

  public void setUserName(String userName)
    throws RemoteException, Exception
  {
    if(_server != null)
      _server.setUserName(userName);
    else
      _client.setUserName(userName);
  }

  public String getUserName()
    throws RemoteException, Exception
  {
    if(_server != null)
      return _server.getUserName();
    else
      return _client.getUserName();
  }

  /**
   * Returns the backend's own collection after setting _ds on each element. Every element is cast
   * to DKUserDataFed, so any other type in the collection raises ClassCastException here. An empty
   * collection comes back unchanged.
   */
  public dkCollection listUserDefs()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection users = _server.listUserDefs();
      dkIterator iter = users.createIterator();
      while(iter.more())
      {
        DKUserDataFed user = (DKUserDataFed)iter.next();
        user.setDatastore(_ds);
      }
      return users;
    }
    dkCollection users = _client.listUserDefs();
    dkIterator iter = users.createIterator();
    while(iter.more())
    {
      DKUserDataFed user = (DKUserDataFed)iter.next();
      user.setDatastore(_ds);
    }
    return users;
  }

  /**
   * Same rebinding as the no-argument form, applied to the backend's answer for groupName.
   */
  public dkCollection listUserDefs(String groupName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection users = _server.listUserDefs(groupName);
      dkIterator iter = users.createIterator();
      while(iter.more())
      {
        DKUserDataFed user = (DKUserDataFed)iter.next();
        user.setDatastore(_ds);
      }
      return users;
    }
    dkCollection users = _client.listUserDefs(groupName);
    dkIterator iter = users.createIterator();
    while(iter.more())
    {
      DKUserDataFed user = (DKUserDataFed)iter.next();
      user.setDatastore(_ds);
    }
    return users;
  }

  /**
   * Both arguments pass through unchanged and the array is the backend's own. This object keeps no
   * listing position, so isMoreUData and isMoreUGData likewise only relay the backend's answer.
   */
  public String[] listUserIds(int count, boolean newListing)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIds(count, newListing);
    else
      return _client.listUserIds(count, newListing);
  }

  public boolean isMoreUData()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isMoreUData();
    else
      return _client.isMoreUData();
  }

  public boolean isMoreUGData()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isMoreUGData();
    else
      return _client.isMoreUGData();
  }

  /**
   * The id and description Vectors come back exactly as the backend returns them; unlike the *Defs
   * listings, nothing in them is rebound to _ds.
   */
  public Vector listUserIdDomainDesc(String domainName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIdDomainDesc(domainName);
    else
      return _client.listUserIdDomainDesc(domainName);
  }

  public Vector listUserIdDomainDesc()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIdDomainDesc();
    else
      return _client.listUserIdDomainDesc();
  }

  public String[] listUserIds()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIds();
    else
      return _client.listUserIds();
  }

  public String[] listUserIds(String groupName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIds(groupName);
    else
      return _client.listUserIds(groupName);
  }

  /**
   * Group memberships are read before the backend add, so each snapshot lacks the new user, who is
   * appended to it afterwards to form the role's member list. Example: group G holding [A, B] and
   * new user C give a rebuilt role G with members [A, B, C]. The admin test is also made before
   * the add.
   */
  public void addUserDef(DKUserDataFed user)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    boolean isAdminForEIP = false;
    // Read once; the same value decides both whether snapshots are taken before the add and
    // whether the workflow step runs after it.
    int controlFlag = getControlFlag();
    // bit 2 of the control flag turns on workflow synchronisation
    if((controlFlag & 2) > 0)
      isAdminForEIP = isWFAdmin(user);
    Vector groups = user.getGroups();
    int groupCount = groups.size();
    Hashtable groupUsers = new Hashtable();
    // Snapshots are keyed by exact group name. Elements are cast to dkUserGroupDef here but to
    // DKUserGroupDataFed in the workflow loop below, so with sync on the groups must be
    // DKUserGroupDataFed.
    for(int k = 0; k < groupCount; k++)
    {
      dkUserGroupDef groupDef = (dkUserGroupDef)groups.elementAt(k);
      dkCollection users = listUsersInGroup(groupDef.getName());
      groupUsers.put(groupDef.getName(), users);
    }

    // The backend add runs before any workflow change. If it throws, the exception leaves the
    // method without remoteCommit or remoteRollback being called here.
    if(_server != null)
      _server.addUserDef(user);
    else
      _client.addUserDef(user);
    if((controlFlag & 2) > 0)
      try
      {
        // Fails with DKAlreadyExistException when the mapped id is already a person in the export;
        // that failure reaches the catch below and rolls back.
        addWFUser(user, isAdminForEIP);
        for(int l = 0; l < groups.size(); l++)
        {
          DKUserGroupDataFed group = (DKUserGroupDataFed)groups.elementAt(l);
          // The role is replaced by delete then add rather than updated. The delete throws
          // DKNotExistException when the export holds no role of this name, which aborts and rolls
          // back the whole add.
          removeWFRole(group.getName());
          dkCollection users = (dkCollection)groupUsers.get(group.getName());
          // This mutates the collection that listUsersInGroup returned for the snapshot; its
          // elements are then copied into a fresh Vector because setUsers takes a Vector.
          users.addElement(user);
          dkIterator iter = users.createIterator();
          Vector members = new Vector();
          while(iter.more()) 
            members.addElement(iter.next());
          group.setUsers(members);
          addWFRole(group);
        }

        // One commit covers the backend add, the new person and every rebuilt role, and it is
        // reached only when each workflow step succeeded.
        remoteCommit();
      }
      catch(Exception e)
      {
        // The same exception object is rethrown after the rollback, so the caller still sees the
        // original failure and its type.
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  /**
   * The backend delete comes first; with sync on, the matching workflow person is then deleted,
   * and DKNotExistException is raised when the export holds no such person. All four catch blocks
   * roll back and rethrow in the same way, so which one matches does not change the outcome.
   */
  public void delUserDef(String userName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
      _server.delUserDef(userName);
    else
      _client.delUserDef(userName);
    if((getControlFlag() & 2) > 0)
      try
      {
        // removeWFUser upper-cases and maps the name itself, so userName is passed on exactly as
        // given.
        removeWFUser(userName);
        remoteCommit();
      }
      catch(RemoteException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKNotExistException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKException e)
      {
        remoteRollback();
        throw e;
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  /**
   * With sync on, two kinds of snapshot are taken before the backend update: the user's old groups
   * with their members, and the current members of every group in the new list. After the update
   * the workflow person is replaced and every affected role is deleted and re-added, all under one
   * commit at the end.
   */
  public void updateUserDef(DKUserDataFed user)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    int controlFlag = getControlFlag();
    dkCollection oldGroups = null;
    boolean isAdminForEIP = false;
    Hashtable oldGroupUsers = new Hashtable();
    Hashtable newGroupUsers = new Hashtable();
    if((controlFlag & 2) > 0)
    {
      // The old membership is read before the update with getOnlyName false, so the entries come back as
      // DKUserGroupDataFed with _ds set. A null result is treated as no groups, so the later
      // iteration is always safe.
      oldGroups = listGroupsForUser(user.getName(), false);
      // isWFAdmin sees the user object as passed in, before the backend applies the update.
      isAdminForEIP = isWFAdmin(user);
      if(oldGroups == null)
        oldGroups = new DKSequentialCollection();
      dkIterator iter = oldGroups.createIterator();
      while(iter.more()) 
      {
        DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
        dkCollection users = listUsersInGroup(group.getName());
        oldGroupUsers.put(group.getName(), users);
      }
      // The new group list is read from the user object rather than the backend, so it is the
      // membership the caller asked for.
      Vector newGroups = user.getGroups();
      int groupCount = newGroups.size();
      for(int i = 0; i < groupCount; i++)
      {
        dkUserGroupDef groupDef = (dkUserGroupDef)newGroups.elementAt(i);
        dkCollection users = listUsersInGroup(groupDef.getName());
        newGroupUsers.put(groupDef.getName(), users);
      }

    }
    // As in addUserDef, a failure here propagates without commit or rollback from this method.
    if(_server != null)
      _server.updateUserDef(user);
    else
      _client.updateUserDef(user);
    if((controlFlag & 2) > 0)
      try
      {
        // The person must already exist in the export; otherwise DKNotExistException leads to the
        // rollback below.
        updateWFUser(user, isAdminForEIP);
        Vector newGroups = user.getGroups();
        Vector oldGroupList = new Vector();
        Vector keptGroups = new Vector();
        Vector joinedGroups = new Vector();
        Vector leftGroups = new Vector();
        // Groups are split by case-insensitive name: keptGroups holds old groups also in the new
        // list, leftGroups old groups no longer listed (ICMPUBLC never goes here), joinedGroups new groups
        // not in the old list. Example: old {A, ICMPUBLC} and new {a, C} give keptGroups {A}, leftGroups
        // {} and joinedGroups {C}.
        dkIterator iter = oldGroups.createIterator();
        while(iter.more()) 
          oldGroupList.addElement((DKUserGroupDataFed)iter.next());
        // Old groups can be cast to DKUserGroupDataFed because listGroupsForUser was called with
        // getOnlyName false.
        for(int i = 0; i < oldGroupList.size(); i++)
        {
          DKUserGroupDataFed oldGroup = (DKUserGroupDataFed)oldGroupList.elementAt(i);
          boolean found = false;
          for(int j = 0; j < newGroups.size(); j++)
          {
            // New groups must be DKUserGroupDataFed here, although the snapshot loop above needed
            // only dkUserGroupDef.
            DKUserGroupDataFed newGroup = (DKUserGroupDataFed)newGroups.elementAt(j);
            if(oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
            {
              found = true;
              keptGroups.addElement(oldGroup);
            }
          }

          if(!found && !oldGroup.getName().equalsIgnoreCase("ICMPUBLC"))
            leftGroups.addElement(oldGroup);
        }

        // Second pass, over the new list: a new group with no case-insensitive match among the old
        // ones is a join. ICMPUBLC has no special case on this side.
        for(int i = 0; i < newGroups.size(); i++)
        {
          DKUserGroupDataFed newGroup = (DKUserGroupDataFed)newGroups.elementAt(i);
          boolean found = false;
          for(int j = 0; j < oldGroupList.size(); j++)
          {
            DKUserGroupDataFed oldGroup = (DKUserGroupDataFed)oldGroupList.elementAt(j);
            if(oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
              found = true;
          }

          if(!found)
            joinedGroups.addElement(newGroup);
        }

        // Each left group is rebuilt from its pre-update members minus this user. The test is
        // case-sensitive equals on getName. Example: old members [A, U, B] with user U give role
        // members [A, B].
        for(int i = 0; i < leftGroups.size(); i++)
        {
          DKUserGroupDataFed group = (DKUserGroupDataFed)leftGroups.elementAt(i);
          removeWFRole(group.getName());
          // Looked up by the old group's exact name, which is the key oldGroupUsers was filled
          // with.
          dkCollection users = (dkCollection)oldGroupUsers.get(group.getName());
          dkIterator userIter = users.createIterator();
          Vector members = new Vector();
          while(userIter.more()) 
          {
            DKUserDataFed member = (DKUserDataFed)userIter.next();
            if(!member.getName().equals(user.getName()))
              members.addElement(member);
          }
          group.setUsers(members);
          addWFRole(group);
        }

        for(int i = 0; i < joinedGroups.size(); i++)
        {
          DKUserGroupDataFed group = (DKUserGroupDataFed)joinedGroups.elementAt(i);
          // As in the other loops, a role missing from the export makes this delete throw
          // DKNotExistException, and the whole update is rolled back.
          removeWFRole(group.getName());
          // For a group the user joined, the pre-update snapshot plus this user becomes the role's
          // member list. The key is the new group's exact name, as stored in newGroupUsers.
          dkCollection users = (dkCollection)newGroupUsers.get(group.getName());
          users.addElement(user);
          dkIterator userIter = users.createIterator();
          Vector members = new Vector();
          while(userIter.more()) 
            members.addElement(userIter.next());
          group.setUsers(members);
          addWFRole(group);
        }

        // Kept groups are re-read after the backend update instead of taken from a snapshot: the
        // user is still a member, and the backend now holds the current list.
        for(int i = 0; i < keptGroups.size(); i++)
        {
          DKUserGroupDataFed group = (DKUserGroupDataFed)keptGroups.elementAt(i);
          dkCollection users = listUsersInGroup(group.getName());
          removeWFRole(group.getName());
          dkIterator userIter = users.createIterator();
          Vector members = new Vector();
          while(userIter.more()) 
            members.addElement(userIter.next());
          group.setUsers(members);
          addWFRole(group);
        }

        // The commit comes only after the person and every left, joined and kept role have been
        // rewritten.
        remoteCommit();
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  /**
   * setDatastore is called on the result without a null check, so this and the other retrieve
   * methods need the backend to return an object or throw, for example DKNotExistException.
   */
  public DKUserDataFed retrieveUserDef(String userName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserDataFed user = _server.retrieveUserDef(userName);
      user.setDatastore(_ds);
      return user;
    }
    DKUserDataFed user = _client.retrieveUserDef(userName);
    user.setDatastore(_ds);
    return user;
  }

  /**
   * Same as retrieveUserDef, but the lookup goes through the backend's retrieveUserFromDB.
   */
  public DKUserDataFed retrieveUserFromDB(String userName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserDataFed user = _server.retrieveUserFromDB(userName);
      user.setDatastore(_ds);
      return user;
    }
    DKUserDataFed user = _client.retrieveUserFromDB(userName);
    user.setDatastore(_ds);
    return user;
  }

  /**
   * Unlike the retrieve methods, a null privilege set is accepted and returned as null without
   * rebinding.
   */
  public dkPrivilegeSet retrievePrivSet(String userName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkPrivilegeSet privSet = _server.retrievePrivSet(userName);
      if(privSet != null)
        privSet.setDatastore(_ds);
      return privSet;
    }
    dkPrivilegeSet privSet = _client.retrievePrivSet(userName);
    if(privSet != null)
      privSet.setDatastore(_ds);
    return privSet;
  }

  /**
   * Forwards both arguments as given. Unlike add, update and delete, it neither touches the
   * workflow side nor calls remoteCommit here.
   */
  public void changePassword(String userName, String newPswd)
    throws DKException, RemoteException, Exception
  {
    if(_server != null)
      _server.changePassword(userName, newPswd);
    else
      _client.changePassword(userName, newPswd);
  }

  /**
   * Every element is cast to DKUserGroupDataFed and bound to _ds, and the backend's own collection
   * is returned.
   */
  public dkCollection listUserGroupDefs()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection groups = _server.listUserGroupDefs();
      dkIterator iter = groups.createIterator();
      while(iter.more())
      {
        DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
        group.setDatastore(_ds);
      }
      return groups;
    }
    dkCollection groups = _client.listUserGroupDefs();
    dkIterator iter = groups.createIterator();
    while(iter.more())
    {
      DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
      group.setDatastore(_ds);
    }
    return groups;
  }

  /**
   * Same rebinding, applied to the backend's answer for the id argument.
   */
  public dkCollection listUserGroupDefs(String id)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection groups = _server.listUserGroupDefs(id);
      dkIterator iter = groups.createIterator();
      while(iter.more())
      {
        DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
        group.setDatastore(_ds);
      }
      return groups;
    }
    dkCollection groups = _client.listUserGroupDefs(id);
    dkIterator iter = groups.createIterator();
    while(iter.more())
    {
      DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
      group.setDatastore(_ds);
    }
    return groups;
  }

  /**
   * Plain pass-through; the returned Vectors and arrays are the backend's and hold nothing rebound
   * to _ds.
   */
  public Vector listUsrGrpIdDomain(String domain)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUsrGrpIdDomain(domain);
    else
      return _client.listUsrGrpIdDomain(domain);
  }

  public Vector listUsrGrpIdDomain()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUsrGrpIdDomain();
    else
      return _client.listUsrGrpIdDomain();
  }

  public String[] listUserGroupIds()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserGroupIds();
    else
      return _client.listUserGroupIds();
  }

  public String[] listUserGroupIds(int count, boolean newListing)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserGroupIds(count, newListing);
    else
      return _client.listUserGroupIds(count, newListing);
  }

  public String[] listUserGroupIds(String id)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserGroupIds(id);
    else
      return _client.listUserGroupIds(id);
  }

  /**
   * The role is built from the group's name and its own user list as passed. A role of that name
   * already in the export gives DKAlreadyExistException and a rollback.
   */
  public void addUserGroupDef(DKUserGroupDataFed group)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    if(_server != null)
      _server.addUserGroupDef(group);
    else
      _client.addUserGroupDef(group);
    if((getControlFlag() & 2) > 0)
      try
      {
        addWFRole(group);
        remoteCommit();
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  /**
   * Deletes from the backend, then the workflow role of that name. A missing role gives
   * DKNotExistException, which is rolled back and rethrown like the other three exception types.
   */
  public void delUserGroupDef(String groupName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
      _server.delUserGroupDef(groupName);
    else
      _client.delUserGroupDef(groupName);
    if((getControlFlag() & 2) > 0)
      try
      {
        removeWFRole(groupName);
        remoteCommit();
      }
      catch(RemoteException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKNotExistException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKException e)
      {
        remoteRollback();
        throw e;
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  /**
   * The user list is copied before the backend call and set back on the group before the role is
   * rebuilt. The role members are therefore the list the caller passed, whatever the backend call
   * leaves in the group.
   */
  public void updateUserGroupDef(DKUserGroupDataFed group)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    Vector users = group.getUsers();
    Vector usersCopy = new Vector();
    int userCount = users.size();
    for(int j = 0; j < userCount; j++)
      usersCopy.addElement(users.elementAt(j));

    if(_server != null)
      _server.updateUserGroupDef(group);
    else
      _client.updateUserGroupDef(group);
    if((getControlFlag() & 2) > 0)
      try
      {
        // The role is removed under getUserGroupName, but addWFRole re-creates it under getName,
        // so the two names must agree for this delete-and-add to replace a single role.
        removeWFRole(group.getUserGroupName());
        group.setUsers(usersCopy);
        addWFRole(group);
        remoteCommit();
      }
      catch(RemoteException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKNotExistException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKException e)
      {
        remoteRollback();
        throw e;
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    else
      remoteCommit();
  }

  public void updateUserGroupDef(DKUserGroupDataFed group, Vector selected, int operation)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    // Mode 1 appends the given users to the copy and mode 3 removes them; any other mode leaves
    // the current list. removeElement drops only the first equal entry. Example: members [A, B]
    // with selected [B] and mode 3 give [A]; with [C] and mode 1 they give [A, B, C].
    int addMode = 1;
    int removeMode = 3;
    Vector users = group.getUsers();
    Vector newUsers = new Vector();
    int userCount = users.size();
    for(int i = 0; i < userCount; i++)
      newUsers.addElement(users.elementAt(i));

    if(operation == addMode)
      for(int i = 0; i < selected.size(); i++)
        newUsers.addElement(selected.elementAt(i));

    if(operation == removeMode)
      for(int i = 0; i < selected.size(); i++)
        newUsers.removeElement(selected.elementAt(i));

    // The backend gets the untouched group together with selected and operation. newUsers was
    // computed beforehand from the group's list as passed, and only the workflow role uses it.
    if(_server != null)
      _server.updateUserGroupDef(group, selected, operation);
    else
      _client.updateUserGroupDef(group, selected, operation);
    if((getControlFlag() & 2) > 0)
    {
      try
      {
        removeWFRole(group.getUserGroupName());
        // From here on the caller's group object holds newUsers, whether or not the later steps
        // succeed.
        group.setUsers(newUsers);
        addWFRole(group);
        remoteCommit();
      }
      catch(RemoteException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKNotExistException e)
      {
        remoteRollback();
        throw e;
      }
      catch(DKException e)
      {
        remoteRollback();
        throw e;
      }
      catch(Exception e)
      {
        remoteRollback();
        throw e;
      }
    } else
    {
      remoteCommit();
    }
  }

  /**
   * As with the user retrieve methods, the result is bound to _ds without a null check.
   */
  public DKUserGroupDataFed retrieveUserGroupDef(String groupName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserGroupDataFed group = _server.retrieveUserGroupDef(groupName);
      group.setDatastore(_ds);
      return group;
    }
    DKUserGroupDataFed group = _client.retrieveUserGroupDef(groupName);
    group.setDatastore(_ds);
    return group;
  }

  public DKUserGroupDataFed retrieveUserGroupFromDB(String groupName)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserGroupDataFed group = _server.retrieveUserGroupFromDB(groupName);
      group.setDatastore(_ds);
      return group;
    }
    DKUserGroupDataFed group = _client.retrieveUserGroupFromDB(groupName);
    group.setDatastore(_ds);
    return group;
  }

  /**
   * Also feeds the membership snapshots in addUserDef and updateUserDef and the names in
   * listGroupUsers, so each of those gets users already bound to _ds.
   */
  public dkCollection listUsersInGroup(String groupName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection users = _server.listUsersInGroup(groupName);
      dkIterator iter = users.createIterator();
      while(iter.more())
      {
        DKUserDataFed user = (DKUserDataFed)iter.next();
        user.setDatastore(_ds);
      }
      return users;
    }
    dkCollection users = _client.listUsersInGroup(groupName);
    dkIterator iter = users.createIterator();
    while(iter.more())
    {
      DKUserDataFed user = (DKUserDataFed)iter.next();
      user.setDatastore(_ds);
    }
    return users;
  }

  public dkCollection listGroupsForUser(String name, boolean getOnlyName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkCollection groups = _server.listGroupsForUser(name, getOnlyName);
      // With getOnlyName true the backend result is returned untouched. Only the false form casts entries
      // to DKUserGroupDataFed and sets _ds, and updateUserDef relies on that.
      if(getOnlyName)
        return groups;
      dkIterator iter = groups.createIterator();
      while(iter.more())
      {
        DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
        group.setDatastore(_ds);
      }
      return groups;
    }
    dkCollection groups = _client.listGroupsForUser(name, getOnlyName);
    if(getOnlyName)
      return groups;
    dkIterator iter = groups.createIterator();
    while(iter.more())
    {
      DKUserGroupDataFed group = (DKUserGroupDataFed)iter.next();
      group.setDatastore(_ds);
    }
    return groups;
  }

  /**
   * Only names come back, as the backend returns them, so there is nothing to rebind.
   */
  public String[] listGroupNamesForUser(String name)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listGroupNamesForUser(name);
    else
      return _client.listGroupNamesForUser(name);
  }

  /**
   * The for header adds each name only after the body has fetched and rebound that user, so each
   * user yields exactly one name. An empty group gives an empty Vector. The setDatastore here
   * repeats what listUsersInGroup already did.
   */
  public Vector listGroupUsers(String groupName)
    throws DKException, Exception
  {
    dkCollection users = listUsersInGroup(groupName);
    Vector names = new Vector();
    dkIterator iter = users.createIterator();
    for(DKUserDataFed user = null; iter.more(); names.addElement(user.getName()))
    {
      user = (DKUserDataFed)iter.next();
      user.setDatastore(_ds);
    }

    return names;
  }

  /**
   * The mapping methods from here on pass straight through to the backend. Their results are not
   * rebound to _ds, and none of them commits, rolls back or touches the workflow side.
   */
  public dkCollection listMapUsers(String serverName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listMapUsers(serverName);
    else
      return _client.listMapUsers(serverName);
  }

  public void addMapUser(DKUserMapDataFed mapData)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addMapUser(mapData);
    else
      _client.addMapUser(mapData);
  }

  public void updateMapUser(DKUserMapDataFed mapData)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateMapUser(mapData);
    else
      _client.updateMapUser(mapData);
  }

  public void removeMapUser(String serverName, String userName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeMapUser(serverName, userName);
    else
      _client.removeMapUser(serverName, userName);
  }

  public void changeMapPassword(String serverName, String userName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.changeMapPassword(serverName, userName);
    else
      _client.changeMapPassword(serverName, userName);
  }

  public dkCollection listMapUsers()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listMapUsers();
    else
      return _client.listMapUsers();
  }

  public dkCollection listGroupMapping(String groupName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listGroupMapping(groupName);
    else
      return _client.listGroupMapping(groupName);
  }

  public void addGroupMapping(DKGroupMapDataFed groupMap)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addGroupMapping(groupMap);
    else
      _client.addGroupMapping(groupMap);
  }

  public void updateGroupMapping(DKGroupMapDataFed groupMap)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateGroupMapping(groupMap);
    else
      _client.updateGroupMapping(groupMap);
  }

  public void removeGroupMapping(String groupName, String serverName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeGroupMapping(groupName, serverName);
    else
      _client.removeGroupMapping(groupName, serverName);
  }

  public void addOwnMapUser(DKUserMapDataFed mapData)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addOwnMapUser(mapData);
    else
      _client.addOwnMapUser(mapData);
  }

  public void updateOwnMapUser(DKUserMapDataFed mapData)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateOwnMapUser(mapData);
    else
      _client.updateOwnMapUser(mapData);
  }

  public void changeMapPassword(String serverName, String password, String newPassword)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.changeMapPassword(serverName, password, newPassword);
    else
      _client.changeMapPassword(serverName, password, newPassword);
  }

  public void removeMapUser(String serverName)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeMapUser(serverName);
    else
      _client.removeMapUser(serverName);
  }

  /**
   * The mapping switches are stored and read by the backend; this object keeps no copy.
   */
  public void setUserMappingEnabled(boolean enabled)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.setUserMappingEnabled(enabled);
    else
      _client.setUserMappingEnabled(enabled);
  }

  public boolean isUserMappingEnabled()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isUserMappingEnabled();
    else
      return _client.isUserMappingEnabled();
  }

  public void setGroupMappingEnabled(boolean enabled)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.setGroupMappingEnabled(enabled);
    else
      _client.setGroupMappingEnabled(enabled);
  }

  public boolean isGroupMappingEnabled()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isGroupMappingEnabled();
    else
      return _client.isGroupMappingEnabled();
  }

  /**
   * The person id is taken from getUserName, not getName, and upper-cased before mapping. Each
   * call gets a fresh DKFDLFed on the first connected workflow service and its own full export.
   */
  private void addWFUser(DKUserDataFed user, boolean isAdminForEIP)
    throws DKAlreadyExistException, DKException, Exception
  {
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    String userName = user.getUserName();
    userName = userName.toUpperCase();
    addUpdateOrDeletePersonData(fdlLines, userName, user.getUserPWD(), isAdminForEIP, fdl, 1);
  }

  /**
   * Public, unlike the add and remove helpers. The person must already exist, and a REPLACE PERSON
   * definition is written.
   */
  public void updateWFUser(DKUserDataFed user, boolean isAdminForEIP)
    throws DKNotExistException, DKException, Exception
  {
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    String userName = user.getUserName();
    userName = userName.toUpperCase();
    addUpdateOrDeletePersonData(fdlLines, userName, user.getUserPWD(), isAdminForEIP, fdl, 2);
  }

  /**
   * Only the id matters on the delete path. The password argument is replaced inside
   * addUpdateOrDeletePersonData, and the admin flag is read only when a person definition is
   * generated.
   */
  private void removeWFUser(String userName)
    throws DKNotExistException, DKException, Exception
  {
    String userid = userName;
    userid = userid.toUpperCase();
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    addUpdateOrDeletePersonData(fdlLines, userid, "", false, fdl, 3);
  }

  /**
   * The role takes the group's name and users; the coordinator is looked up by getUserGroupName.
   */
  private void addWFRole(DKUserGroupDataFed group)
    throws DKAlreadyExistException, DKException, Exception
  {
    String coordinator = getGroupCoordinator(group.getUserGroupName());
    String coordinatorId = "";
    // A null or empty coordinator leaves coordinatorId empty, and then no COORDINATOR line is written.
    // getGroupCoordinator returns null, so this is the path taken.
    if(coordinator != null && coordinator.length() > 0)
      coordinatorId = coordinator.toUpperCase();
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    addUpdateOrDeleteRoleData(fdlLines, group, coordinatorId, fdl, 1);
  }

  /**
   * Same as addWFRole but with api 2, so the role must already exist and an UPDATE ROLE definition
   * is written.
   */
  private void updateWFRole(DKUserGroupDataFed group)
    throws DKNotExistException, DKException, Exception
  {
    String coordinator = getGroupCoordinator(group.getUserGroupName());
    String coordinatorId = "";
    if(coordinator != null && coordinator.length() > 0)
      coordinatorId = coordinator.toUpperCase();
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    addUpdateOrDeleteRoleData(fdlLines, group, coordinatorId, fdl, 2);
  }

  /**
   * A fresh group carrying only the name is enough, because the delete path reads nothing but
   * getName.
   */
  private void removeWFRole(String groupName)
    throws DKNotExistException, DKException, Exception
  {
    dkService service = getWFService();
    DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed)service);
    String fdlLines[] = getFDLDataFromMQ(fdl);
    DKUserGroupDataFed group = new DKUserGroupDataFed();
    group.setName(groupName);
    addUpdateOrDeleteRoleData(fdlLines, group, "", fdl, 3);
  }

  public String getGroupCoordinator(String userGroupName)
    throws DKException, Exception
  {
    return null;
  }

  /**
   * Lists service ids of type "MQWF" from the federated service manager and returns the first
   * connected one in list order. No ids gives the not-available error; ids with none connected
   * give the not-connected error. Example: ids [s1, s2] with only s2 connected return s2.
   */
  private dkService getWFService()
    throws DKException, Exception
  {
    dkServiceMgr svcMgr = ((DKDatastoreFed)_ds).serviceMgr();
    String connections[] = svcMgr.listServiceIdsByType("MQWF");
    if(connections == null || connections.length == 0)
      throw new DKException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_SERVICE_NOT_AVAILABLE), DK_FED_MSG_WORKFLOW_SERVICE_NOT_AVAILABLE);
    for(int i = 0; i < connections.length; i++)
    {
      dkService service = svcMgr.getService(connections[i]);
      if(service.isConnected())
        return service;
    }

    throw new DKException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_SERVICE_NOT_CONNECTED), DK_FED_MSG_WORKFLOW_SERVICE_NOT_CONNECTED);
  }

  // api: 1 = add, 2 = update, 3 = delete
  private void addUpdateOrDeletePersonData(String fdlLines[], String userid, String password, boolean isAdminForEIP, DKFDLFed fdl, int api)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    // userid is replaced by its workflow user id, and every person lookup and generated line uses that
    // mapped id.
    String unmappedUserid = userid;
    userid = PWorkflowUtil.getWorkflowUserid(userid);
    // The PASSWORD line is built from this value, which comes from the unmapped id through
    // getWorkflowEncryptedPW; the incoming password argument is discarded.
    password = PWorkflowUtil.getWorkflowEncryptedPW(unmappedUserid);
    // These end up holding the last CODEPAGE and FM_RELEASE lines seen, whole, and the last GROUP
    // and SYSTEM names. Each keeps its initial value when the export has no such line.
    String codepage = "";
    String fmRelease = "";
    String system = "";
    String group = "";
    PParsedFDLPersonData fdlPersonData = new PParsedFDLPersonData();
    int lineCount = fdlLines.length;
    // Every test is a prefix test, since indexOf returning 0 means the line starts with that text.
    // The three existence flags are fields and are only ever set to true. Once a definition has
    // been seen in an export, later calls on this object skip generating it even if a later export
    // lacks it.
    for(int l = 0; l < lineCount; l++)
    {
      if(!eipContainerExists && (fdlLines[l].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || fdlLines[l].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
        eipContainerExists = true;
      if(!eipCategoryExists && (fdlLines[l].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || fdlLines[l].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
        eipCategoryExists = true;
      if(!eipProgramExists && (fdlLines[l].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || fdlLines[l].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
        eipProgramExists = true;
      // The flag tests above have no continue, so a line can set a flag and still be classified
      // here.
      if(fdlLines[l].indexOf("CODEPAGE ") == 0)
      {
        codepage = fdlLines[l];
        continue;
      }
      if(fdlLines[l].indexOf("FM_RELEASE ") == 0)
      {
        fmRelease = fdlLines[l];
        continue;
      }
      if(fdlLines[l].indexOf("GROUP '") == 0 || fdlLines[l].indexOf("UPDATE GROUP '") == 0)
      {
        // The name is the text between the first and last single quote. Example: "UPDATE GROUP
        // 'G1'" gives G1, and a later GROUP line overwrites it.
        group = fdlLines[l].substring(fdlLines[l].indexOf("'") + 1, fdlLines[l].lastIndexOf("'"));
        continue;
      }
      if(fdlLines[l].indexOf("SYSTEM '") == 0 || fdlLines[l].indexOf("UPDATE SYSTEM '") == 0)
      {
        system = fdlLines[l].substring(fdlLines[l].indexOf("'") + 1, fdlLines[l].lastIndexOf("'"));
        continue;
      }
      if(fdlLines[l].indexOf("PERSON '") == 0 || fdlLines[l].indexOf("UPDATE PERSON '") == 0)
      {
        // Person names are stored exactly as exported, each with value N, so the later lookup
        // against the mapped id is case-sensitive.
        fdlPersonData.addPerson(fdlLines[l].substring(fdlLines[l].indexOf("'") + 1, fdlLines[l].lastIndexOf("'")), "N");
      }
    }

    // Missing shared definitions are imported one at a time before the person, container first,
    // because the program definition names the container.
    if(!eipContainerExists)
      generateAddEipContainerFDL(codepage, fmRelease, fdl);
    if(!eipCategoryExists)
      generateAddEipCategoryFDL(codepage, fmRelease, fdl);
    if(!eipProgramExists)
      generateAddEipProgramFDL(codepage, fmRelease, fdl);
    // Outcome by api and presence: an absent person with 1 is added, and with 2 or 3 raises
    // DKNotExistException. A present person with 1 raises DKAlreadyExistException, with 2 is
    // replaced, and with 3 is deleted. Any other api value writes nothing.
    if(!fdlPersonData.doesPersonExist(userid))
    {
      if(api == 1)
        generateAddOrUpdatePersonFDL(userid, password, isAdminForEIP, codepage, fmRelease, system, group, 1, fdl);
      else
      if(api == 2 || api == 3)
        throw new DKNotExistException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_USER_NOT_EXIST), DK_FED_MSG_WORKFLOW_USER_NOT_EXIST);
    } else
    {
      if(api == 1)
        throw new DKAlreadyExistException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_USER_ALREADY_EXIST), DK_FED_MSG_WORKFLOW_USER_ALREADY_EXIST);
      if(api == 2)
        generateAddOrUpdatePersonFDL(userid, password, isAdminForEIP, codepage, fmRelease, system, group, 2, fdl);
      else
      if(api == 3)
        generateDeletePersonFDL(userid, codepage, fmRelease, fdl);
    }
  }

  /**
   * Builds the person definition line by line and imports it. The header repeats the exported
   * CODEPAGE and FM_RELEASE lines verbatim, followed by an element holding a newline. The id is
   * upper-cased again, and the GROUP and SYSTEM lines reuse the last names found in the export.
   */
  private void generateAddOrUpdatePersonFDL(String userid, String encryptedPW, boolean isAdminForEIP, String codepage, String fmRelease, String system, String group, int api, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    // api 2 writes REPLACE PERSON and api 1 writes PERSON; with any other value no opening line is
    // written, but the remaining lines still follow.
    if(api == 2)
    {
      lines.addElement("REPLACE PERSON '" + userid.toUpperCase() + "'");
      lines.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
    } else
    if(api == 1)
    {
      lines.addElement("PERSON '" + userid.toUpperCase() + "'");
      lines.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + "\" ");
    }
    lines.addElement("PERSON_ID '" + userid.toUpperCase() + "'");
    lines.addElement("AUTHORIZED_FOR STAFF");
    String password = encryptedPW;
    // isAdminForEIP comes from isWFAdmin. It grants the full administrative set and admin rights on
    // 'EIPMQSWF'; otherwise the person may only use that category.
    if(isAdminForEIP)
    {
      lines.addElement("AUTHORIZED_FOR AUTHORIZATION");
      lines.addElement("AUTHORIZED_FOR OPERATION");
      lines.addElement("AUTHORIZED_FOR TOPOLOGY");
      lines.addElement("AUTHORIZED_FOR PROCESS_MODELING");
      lines.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
      lines.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
    } else
    {
      lines.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
    }
    // Example: for mapped id U1, group G and system S, the tail reads PASSWORD with the encrypted
    // value, GROUP 'G', SYSTEM 'S', IS_NOT_ABSENT, DO NOT RESET_ABSENT and END 'U1'.
    lines.addElement("PASSWORD '" + password + "'");
    lines.addElement("GROUP '" + group + "'");
    lines.addElement("SYSTEM '" + system + "'");
    lines.addElement("IS_NOT_ABSENT");
    lines.addElement("DO NOT RESET_ABSENT");
    lines.addElement("END '" + userid.toUpperCase() + "'");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * A delete needs only the header and one DELETE PERSON line carrying the upper-cased id.
   */
  private void generateDeletePersonFDL(String userid, String codepage, String fmRelease, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    lines.addElement("DELETE PERSON '" + userid.toUpperCase() + "'");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * Scans the export like addUpdateOrDeletePersonData, sets the same three existence fields, and
   * collects role names instead of persons. The group's name is used with no mapping or
   * upper-casing. The outcome table matches the person one: an absent role is added on 1 and
   * raises DKNotExistException on 2 or 3. A present role raises DKAlreadyExistException on 1, is
   * updated on 2 and is deleted on 3.
   */
  private void addUpdateOrDeleteRoleData(String fdlLines[], DKUserGroupDataFed group, String coordinator, DKFDLFed fdl, int api)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    String codepage = "";
    String fmRelease = "";
    String system = "";
    String fdlGroup = "";
    PParsedFDLRoleData fdlRoleData = new PParsedFDLRoleData();
    int lineCount = fdlLines.length;
    for(int k = 0; k < lineCount; k++)
    {
      if(!eipContainerExists && (fdlLines[k].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || fdlLines[k].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
        eipContainerExists = true;
      if(!eipCategoryExists && (fdlLines[k].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || fdlLines[k].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
        eipCategoryExists = true;
      if(!eipProgramExists && (fdlLines[k].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || fdlLines[k].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
        eipProgramExists = true;
      if(fdlLines[k].indexOf("CODEPAGE ") == 0)
      {
        codepage = fdlLines[k];
        continue;
      }
      if(fdlLines[k].indexOf("FM_RELEASE ") == 0)
      {
        fmRelease = fdlLines[k];
        continue;
      }
      if(fdlLines[k].indexOf("GROUP '") == 0 || fdlLines[k].indexOf("UPDATE GROUP '") == 0)
      {
        fdlGroup = fdlLines[k].substring(fdlLines[k].indexOf("'") + 1, fdlLines[k].lastIndexOf("'"));
        continue;
      }
      if(fdlLines[k].indexOf("SYSTEM '") == 0 || fdlLines[k].indexOf("UPDATE SYSTEM '") == 0)
      {
        system = fdlLines[k].substring(fdlLines[k].indexOf("'") + 1, fdlLines[k].lastIndexOf("'"));
        continue;
      }
      if(fdlLines[k].indexOf("ROLE '") == 0 || fdlLines[k].indexOf("UPDATE ROLE '") == 0)
      {
        // Role names are the text between the first and last single quote, stored as exported.
        fdlRoleData.addRole(fdlLines[k].substring(fdlLines[k].indexOf("'") + 1, fdlLines[k].lastIndexOf("'")));
      }
    }

    // As for persons, missing shared definitions are imported before the role, container first.
    if(!eipContainerExists)
      generateAddEipContainerFDL(codepage, fmRelease, fdl);
    if(!eipCategoryExists)
      generateAddEipCategoryFDL(codepage, fmRelease, fdl);
    if(!eipProgramExists)
      generateAddEipProgramFDL(codepage, fmRelease, fdl);
    // Exact-case lookup on group.getName(), so a role exported as 'G' does not match a group named
    // g.
    if(!fdlRoleData.doesRoleExist(group.getName()))
    {
      if(api == 1)
        generateAddOrUpdateRoleFDL(group, coordinator, codepage, fmRelease, 1, fdl);
      else
      if(api == 2 || api == 3)
        throw new DKNotExistException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_ROLE_NOT_EXIST), DK_FED_MSG_WORKFLOW_ROLE_NOT_EXIST);
    } else
    {
      if(api == 1)
        throw new DKAlreadyExistException(DKMessageFed.getMessage(DK_FED_MSG_WORKFLOW_ROLE_ALREADY_EXIST), DK_FED_MSG_WORKFLOW_ROLE_ALREADY_EXIST);
      if(api == 2)
        generateAddOrUpdateRoleFDL(group, coordinator, codepage, fmRelease, 2, fdl);
      else
      if(api == 3)
        generateDeleteRoleFDL(group, codepage, fmRelease, fdl);
    }
  }

  /**
   * Writes ROLE for api 1 or UPDATE ROLE for api 2 after the exported CODEPAGE and FM_RELEASE
   * lines. The role name is the group's name as given and is not upper-cased, while the
   * coordinator and member ids are mapped and upper-cased.
   */
  private void generateAddOrUpdateRoleFDL(DKUserGroupDataFed group, String coordinator, String codepage, String fmRelease, int api, DKFDLFed fdl)
    throws DKException, Exception
  {
    String roleName = group.getName();
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    if(api == 2)
    {
      lines.addElement("UPDATE ROLE '" + roleName + "'");
      lines.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
    } else
    if(api == 1)
    {
      lines.addElement("ROLE '" + roleName + "'");
      lines.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + " \" ");
    }
    // The coordinator is upper-cased before mapping, and the mapped result is written as it comes
    // back.
    if(coordinator != null && coordinator.length() != 0)
      lines.addElement("COORDINATOR '" + PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase()) + "'");
    Vector users = group.getUsers();
    String relatedPersons = "";
    // Each member becomes a quoted, upper-cased workflow id. Example: if the ids map to A1 and B2,
    // relatedPersons is " 'A1'  'B2' ".
    for(int j = 0; j < users.size(); j++)
    {
      // Members must be DKUserDataFed. Their getName, not getUserName, is mapped, and the mapped
      // id is then upper-cased.
      DKUserDataFed user = (DKUserDataFed)users.elementAt(j);
      relatedPersons = relatedPersons + " '" + PWorkflowUtil.getWorkflowUserid(user.getName()).toUpperCase() + "' ";
    }

    // With no members relatedPersons is still the initial literal, so no RELATED_PERSON line is written.
    if(relatedPersons != "")
      lines.addElement("RELATED_PERSON " + relatedPersons);
    lines.addElement("END '" + roleName + "'");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * Like the person delete, only the header and one DELETE ROLE line carrying the group's exact
   * name.
   */
  private void generateDeleteRoleFDL(DKUserGroupDataFed group, String codepage, String fmRelease, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    String roleName = group.getName();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    lines.addElement("DELETE ROLE '" + roleName + "'");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * Writes the fixed EIP_CONTAINER structure. Its STRUCTURE 'EIP_CONTAINER' line is the prefix the
   * scanners look for, so once it has been imported, later exports mark it as present.
   */
  private void generateAddEipContainerFDL(String codepage, String fmRelease, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    lines.addElement("// ---------------------------------------------------------------------------");
    lines.addElement("// EIP Workflow DataStructure                                                                                       ");
    lines.addElement("// ---------------------------------------------------------------------------");
    lines.addElement("STRUCTURE 'EIP_CONTAINER'");
    lines.addElement(" DESCRIPTION \"EIP input and output container\"");
    lines.addElement(" 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
    lines.addElement(" 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
    lines.addElement(" 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
    lines.addElement(" 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
    lines.addElement(" 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
    lines.addElement(" 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
    lines.addElement(" 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
    lines.addElement(" 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
    lines.addElement(" 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
    lines.addElement(" 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
    lines.addElement(" 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
    lines.addElement(" 'ActionList'              : STRING       DESCRIPTION \"action list\";");
    lines.addElement(" 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
    lines.addElement(" 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
    lines.addElement(" 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
    lines.addElement(" 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
    lines.addElement(" 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
    lines.addElement(" 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
    lines.addElement(" 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
    lines.addElement(" END 'EIP_CONTAINER'");
    lines.addElement("\n");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * Its PROCESS_CATEGORY 'EIPMQSWF' line matches the scanners' prefix test, and every generated
   * person definition grants rights on this category.
   */
  private void generateAddEipCategoryFDL(String codepage, String fmRelease, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    lines.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
    lines.addElement("END 'EIPMQSWF'");
    writeUpdateFDL(lines, fdl);
  }

  /**
   * The program names EIP_CONTAINER as both of its containers, which is why the scanners' callers
   * import the container before it.
   */
  private void generateAddEipProgramFDL(String codepage, String fmRelease, DKFDLFed fdl)
    throws DKException, Exception
  {
    Vector lines = new Vector();
    lines.addElement("//Generated by EIP");
    lines.addElement(codepage);
    lines.addElement(fmRelease);
    lines.addElement("\n");
    lines.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
    lines.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
    lines.addElement("END 'EIP_PROGRAM'");
    writeUpdateFDL(lines, fdl);
  }

  // exports the workflow definitions and returns them line by line
  private String[] getFDLDataFromMQ(DKFDLFed fdl)
    throws DKException, Exception
  {
    // The export here and the import in writeUpdateFDL use these same fixed file names on every
    // call.
    String fdlFile = "temp.fdl";
    String logFile = "temp.log";
    // The request exports all structures, categories, programs, persons, roles, groups and
    // systems, so each scan sees the whole definition set.
    fdl.exportFDL(fdlFile, logFile, "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*");
    // The exported text is split on newline, and the parser numbers its pieces from 1, hence j +
    // 1. With no pieces the result is an empty array. Then no prefix is found, the shared
    // definitions are generated unless their flags are already set, and every person or role
    // lookup fails.
    PParseSeparatedString parser = new PParseSeparatedString(fdl.getFDL(), '\n');
    int lineCount = parser.numberOfStrings();
    if(lineCount == 0)
      return new String[0];
    String lines[] = new String[lineCount];
    for(int j = 0; j < lineCount; j++)
      lines[j] = parser.string(j + 1);

    return lines;
  }

  /**
   * Appends every line followed by a newline, so the header element that is itself a newline
   * yields an empty line. The text is set on fdl and imported with the option string " -o -f" as
   * given. The caller's Vector is emptied after joining.
   */
  private void writeUpdateFDL(Vector lines, DKFDLFed fdl)
    throws DKException, Exception
  {
    try
    {
      String fdlFile = "temp.fdl";
      String logFile = "temp.log";
      StringBuffer buffer = getBuffer();
      int lineCount = lines.size();
      for(int j = 0; j < lineCount; j++)
      {
        buffer.append((String)lines.elementAt(j));
        buffer.append("\n");
      }

      String fdlText = buffer.toString();
      // The buffer goes back to the pool as soon as its text is copied out, before the import, so
      // a failing import does not keep it out of the pool.
      releaseBuffer(buffer);
      lines.removeAllElements();
      fdl.setFDL(fdlText);
      fdl.importFDL(fdlFile, logFile, " -o -f");
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  /**
   * Bit 2 of this value gates every workflow step in the add, update and delete methods, and it is
   * fetched from the backend afresh on each of those calls.
   */
  public int getControlFlag()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.getControlFlag();
    else
      return _client.getControlFlag();
  }

  /**
   * Sets the backend's value, and the next mutating call here reads the new value.
   */
  public void updateControlFlag(int controlFlag)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateControlFlag(controlFlag);
    else
      _client.updateControlFlag(controlFlag);
  }

  /**
   * Goes straight to the federated datastore rather than to the backend.
   */
  public void clearUserMapping()
    throws RemoteException, DKException, Exception
  {
    ((DKDatastoreFed)_ds).clearUserMapping();
  }

  /**
   * Empties the buffer and pushes it onto the pool, which has no cap. getBuffer takes from the
   * same end, so the most recently released buffer is reused first.
   */
  private void releaseBuffer(StringBuffer buffer)
  {
    int count = buffer.length();
    if(count > 0)
      buffer.delete(0, count);
    _bufferTable.addElement(buffer);
  }

  /**
   * Pops the last pooled buffer, or makes a new one of capacity 1024 when the pool is empty.
   * Either way the caller gets an empty buffer, because releaseBuffer clears it before pooling.
   */
  private StringBuffer getBuffer()
  {
    StringBuffer buffer = null;
    int count = _bufferTable.size();
    if(count > 0)
    {
      buffer = (StringBuffer)_bufferTable.elementAt(count - 1);
      _bufferTable.removeElementAt(count - 1);
    }
    if(buffer == null)
      buffer = new StringBuffer(1024);
    return buffer;
  }

  /**
   * Both have empty bodies here; the constructor calls callByCS on the chosen backend, not on this
   * object.
   */
  public void callByCS()
  {
  }

  public void callByClient()
  {
  }

  /**
   * The mutating methods call remoteCommit on success and remoteRollback when a workflow step or
   * the commit inside their try fails. In that second case both are called, commit first.
   */
  public void remoteCommit()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.remoteCommit();
    else
      _client.remoteCommit();
  }

  public void remoteRollback()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.remoteRollback();
    else
      _client.remoteRollback();
  }

  /**
   * Decided by the backend. The result selects between the full rights set and the category-only
   * right in generated person definitions.
   */
  public boolean isWFAdmin(DKUserDataFed user)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isWFAdmin(user);
    else
      return _client.isWFAdmin(user);
  }

  private dkDatastore _ds;
  private PUserMgmtFed _server;
  private com.ibm.mm.sdk.client.PUserMgmtImpFed _client;
  /**
   * Shared by the person and role scans; each is set to true when an export holds the matching
   * definition, and nothing here sets them back to false.
   */
  private boolean eipContainerExists;
  private boolean eipCategoryExists;
  private boolean eipProgramExists;
  private boolean _isRetrieved;
  private boolean _isWFAdmin;
  /**
   * A name-to-flag table for exported persons plus a list of the names in scan order. Adding a
   * duplicate name overwrites its flag but appends the name to the list again.
   */
  class PParsedFDLPersonData
  {

    boolean doesPersonExist(String name)
    {
      String value = (String)persons.get(name);
      if(value == null)
        return false;
      else
        return true;
    }

    /**
     * True only for a stored value of exactly Y; the scan in this class stores N for every person.
     */
    boolean isPersonAdministrator(String name)
    {
      String value = (String)persons.get(name);
      if(value == null)
        return false;
      if(value.equals("Y"))
        return true;
      else
        return false;
    }

    void addPerson(String name, String value)
    {
      persons.put(name, value);
      personNames.addElement(name);
    }

    Vector getPersons()
    {
      return personNames;
    }

    private Hashtable persons;
    private Vector personNames;

    PParsedFDLPersonData()
    {
      persons = null;
      personNames = null;
      persons = new Hashtable();
      personNames = new Vector();
    }
  }


  /**
   * Same shape for roles, but each name is stored as its own value, so only presence is tracked.
   */
  class PParsedFDLRoleData
  {

    boolean doesRoleExist(String name)
    {
      String value = (String)roles.get(name);
      if(value == null)
        return false;
      else
        return true;
    }

    void addRole(String name)
    {
      roles.put(name, name);
      roleNames.addElement(name);
    }

    Vector getRoles()
    {
      return roleNames;
    }

    private Hashtable roles;
    private Vector roleNames;
    private Hashtable personsRoles;

    PParsedFDLRoleData()
    {
      roles = null;
      roleNames = null;
      personsRoles = null;
      roles = new Hashtable();
      roleNames = new Vector();
    }
  }


  private static final long SYSTEM_ADMIN_PRIV_SET = 3L;
  private static final long ALL_PRIV_SET = 1L;
  private static final long NO_PRIV_SET = 2L;
  private static final short ACTION_ADD = 1;
  private static final short ACTION_UPDATE = 2;
  private static final short ACTION_DELETE = 3;
  private static final short ACTION_CHANGE_PSWD = 4;
  /**
   * The pool used by getBuffer and releaseBuffer; it starts with room for 10 entries but can grow
   * past that.
   */
  private Vector _bufferTable = new Vector(10);
  private static final String copyright="\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
