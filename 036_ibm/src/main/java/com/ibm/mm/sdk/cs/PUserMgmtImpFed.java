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
 * Routes user-management calls to one backend: _server when the interior datastore is hosted
 * locally, otherwise _client. When control flag bit 2 is set, user and group changes are also
 * written as workflow person and role definitions before the datastore transaction is committed.
 * If that fails, the transaction is rolled back and the exception is rethrown unchanged.
 */
public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{

  public PUserMgmtImpFed(dkDatastore datastore1)
    throws RemoteException, Exception
  {
    _server = null;
    _client = null;
    // The extension is looked up on the interior datastore, but _ds keeps the federated one. The
    // cast means datastore1 must be a DKDatastoreFed.
    dkDatastore dkdatastore = ((DKDatastoreFed)datastore1).get_interiorDatastore();
    // A topologyHost result of 0 selects the server-side extension, and any other value selects
    // the client one. After construction exactly one of _server and _client is non-null, and every
    // method tests _server first.
    if(dkUtil.topologyHost("Fed", dkdatastore.datastoreName()) == 0)
    {
      _server = (PUserMgmtFed)dkdatastore.getExtension("PUserMgmtFed");
      _server.callByCS();
    } else
    {
      _client = (com.ibm.mm.sdk.client.PUserMgmtImpFed)dkdatastore.getExtension("PUserMgmtFed");
      _client.callByCS();
    }
    _ds = datastore1;
  }

  public String getName()
    throws RemoteException, Exception
  {
    if(_server != null)
      return _server.getName();
    else
      return _client.getName();
  }

  public void setName(String s)
    throws RemoteException, Exception
  {
    if(_server != null)
      _server.setName(s);
    else
      _client.setName(s);
  }

  public void setUserName(String s)
    throws RemoteException, Exception
  {
    if(_server != null)
      _server.setUserName(s);
    else
      _client.setUserName(s);
  }

  public String getUserName()
    throws RemoteException, Exception
  {
    if(_server != null)
      return _server.getUserName();
    else
      return _client.getUserName();
  }

  public dkCollection listUserDefs()
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listUserDefs();
      // Each returned entry is pointed at the federated datastore _ds before the collection is
      // handed back. The same is done in the other list and retrieve methods.
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserDataFed dkuserdatafed = (DKUserDataFed)dkiterator.next();
        dkuserdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listUserDefs();
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserDataFed dkuserdatafed1 = (DKUserDataFed)dkiterator1.next();
      dkuserdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public dkCollection listUserDefs(String s)
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listUserDefs(s);
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserDataFed dkuserdatafed = (DKUserDataFed)dkiterator.next();
        dkuserdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listUserDefs(s);
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserDataFed dkuserdatafed1 = (DKUserDataFed)dkiterator1.next();
      dkuserdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public String[] listUserIds(int i, boolean flag)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIds(i, flag);
    else
      return _client.listUserIds(i, flag);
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

  public Vector listUserIdDomainDesc(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIdDomainDesc(s);
    else
      return _client.listUserIdDomainDesc(s);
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

  public String[] listUserIds(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserIds(s);
    else
      return _client.listUserIds(s);
  }

  public void addUserDef(DKUserDataFed dkuserdatafed)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    // isWFAdmin is read from the incoming user before the datastore is touched. It decides whether
    // the workflow person gets administrator grants.
    boolean flag = false;
    int i = getControlFlag();
    // bit 2 of the control flag turns on workflow synchronisation
    if((i & 2) > 0)
      flag = isWFAdmin(dkuserdatafed);
    Vector vector = dkuserdatafed.getGroups();
    int j = vector.size();
    // Members of each requested group are read before the add. The new user is then appended to
    // each snapshot, rather than the group being listed again.
    Hashtable hashtable = new Hashtable();
    for(int k = 0; k < j; k++)
    {
      dkUserGroupDef dkusergroupdef = (dkUserGroupDef)vector.elementAt(k);
      dkCollection dkcollection = listUsersInGroup(dkusergroupdef.getName());
      hashtable.put(dkusergroupdef.getName(), dkcollection);
    }

    // The datastore change is made first and committed only at the end. Both the synchronised and
    // the plain path close the transaction with a commit or a rollback.
    if(_server != null)
      _server.addUserDef(dkuserdatafed);
    else
      _client.addUserDef(dkuserdatafed);
    if((i & 2) > 0)
      try
      {
        addWFUser(dkuserdatafed, flag);
        for(int l = 0; l < vector.size(); l++)
        {
          // Groups must be DKUserGroupDataFed here, not just dkUserGroupDef, or this cast fails.
          DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)vector.elementAt(l);
          // A role is rebuilt as delete then add. The delete throws DKNotExistException when the
          // workflow has no role of that name, so adding a user to such a group fails and is
          // rolled back. The add would throw DKAlreadyExistException if the old role were still
          // present, so the order cannot be swapped.
          removeWFRole(dkusergroupdatafed.getName());
          dkCollection dkcollection1 = (dkCollection)hashtable.get(dkusergroupdatafed.getName());
          dkcollection1.addElement(dkuserdatafed);
          dkIterator dkiterator = dkcollection1.createIterator();
          Vector vector1 = new Vector();
          while(dkiterator.more()) 
            vector1.addElement(dkiterator.next());
          dkusergroupdatafed.setUsers(vector1);
          addWFRole(dkusergroupdatafed);
        }

        remoteCommit();
      }
      catch(Exception exception1)
      {
        // Any failure after the datastore call, including in the workflow steps, rolls back the
        // pending datastore change and rethrows the same exception.
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public void delUserDef(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
      _server.delUserDef(s);
    else
      _client.delUserDef(s);
    if((getControlFlag() & 2) > 0)
      try
      {
        // removeWFUser throws DKNotExistException when the workflow has no matching person, which
        // rolls back the datastore delete.
        removeWFUser(s);
        remoteCommit();
      }
      catch(RemoteException remoteexception1)
      {
        // All four clauses roll back and rethrow the caught exception unchanged.
        remoteRollback();
        throw remoteexception1;
      }
      catch(DKNotExistException dknotexistexception)
      {
        remoteRollback();
        throw dknotexistexception;
      }
      catch(DKException dkexception1)
      {
        remoteRollback();
        throw dkexception1;
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public void updateUserDef(DKUserDataFed dkuserdatafed)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    int i = getControlFlag();
    dkCollection dkcollection = null;
    boolean flag = false;
    Hashtable hashtable = new Hashtable();
    Hashtable hashtable1 = new Hashtable();
    if((i & 2) > 0)
    {
      // The old membership is read before the update with flag false, so the entries come back as
      // DKUserGroupDataFed with _ds set. A null result is treated as no groups, so the later
      // iteration is always safe.
      dkcollection = listGroupsForUser(dkuserdatafed.getName(), false);
      flag = isWFAdmin(dkuserdatafed);
      if(dkcollection == null)
        dkcollection = new DKSequentialCollection();
      dkIterator dkiterator = dkcollection.createIterator();
      // Members of every old group and every new group are captured before the update. Groups the
      // user left or joined are rebuilt from these snapshots afterwards.
      while(dkiterator.more()) 
      {
        DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
        dkCollection dkcollection2 = listUsersInGroup(dkusergroupdatafed.getName());
        hashtable.put(dkusergroupdatafed.getName(), dkcollection2);
      }
      Vector vector1 = dkuserdatafed.getGroups();
      int i1 = vector1.size();
      for(int j1 = 0; j1 < i1; j1++)
      {
        dkUserGroupDef dkusergroupdef = (dkUserGroupDef)vector1.elementAt(j1);
        dkCollection dkcollection3 = listUsersInGroup(dkusergroupdef.getName());
        hashtable1.put(dkusergroupdef.getName(), dkcollection3);
      }

    }
    if(_server != null)
      _server.updateUserDef(dkuserdatafed);
    else
      _client.updateUserDef(dkuserdatafed);
    if((i & 2) > 0)
      try
      {
        updateWFUser(dkuserdatafed, flag);
        Vector vector = dkuserdatafed.getGroups();
        Vector vector2 = new Vector();
        Vector vector3 = new Vector();
        Vector vector4 = new Vector();
        Vector vector5 = new Vector();
        // Groups are split by case-insensitive name: vector3 holds old groups also in the new
        // list, vector5 old groups no longer listed (ICMPUBLC never goes here), vector4 new groups
        // not in the old list. Example: old {A, ICMPUBLC} and new {a, C} give vector3 {A}, vector5
        // {} and vector4 {C}.
        dkIterator dkiterator1 = dkcollection.createIterator();
        while(dkiterator1.more()) 
          vector2.addElement((DKUserGroupDataFed)dkiterator1.next());
        for(int k1 = 0; k1 < vector2.size(); k1++)
        {
          DKUserGroupDataFed dkusergroupdatafed1 = (DKUserGroupDataFed)vector2.elementAt(k1);
          boolean flag1 = false;
          for(int i2 = 0; i2 < vector.size(); i2++)
          {
            DKUserGroupDataFed dkusergroupdatafed4 = (DKUserGroupDataFed)vector.elementAt(i2);
            if(dkusergroupdatafed1.getName().equalsIgnoreCase(dkusergroupdatafed4.getName()))
            {
              flag1 = true;
              vector3.addElement(dkusergroupdatafed1);
            }
          }

          // A user leaving ICMPUBLC never causes that group's role to be rewritten.
          if(!flag1 && !dkusergroupdatafed1.getName().equalsIgnoreCase("ICMPUBLC"))
            vector5.addElement(dkusergroupdatafed1);
        }

        for(int l1 = 0; l1 < vector.size(); l1++)
        {
          DKUserGroupDataFed dkusergroupdatafed2 = (DKUserGroupDataFed)vector.elementAt(l1);
          boolean flag2 = false;
          for(int j2 = 0; j2 < vector2.size(); j2++)
          {
            DKUserGroupDataFed dkusergroupdatafed5 = (DKUserGroupDataFed)vector2.elementAt(j2);
            if(dkusergroupdatafed5.getName().equalsIgnoreCase(dkusergroupdatafed2.getName()))
              flag2 = true;
          }

          if(!flag2)
            vector4.addElement(dkusergroupdatafed2);
        }

        for(int i3 = 0; i3 < vector5.size(); i3++)
        {
          DKUserGroupDataFed dkusergroupdatafed3 = (DKUserGroupDataFed)vector5.elementAt(i3);
          removeWFRole(dkusergroupdatafed3.getName());
          // For a group the user left, the role is rebuilt from the pre-update members minus this
          // user. This name test is case-sensitive, unlike the group matching. The key is the old
          // group's exact name, which is how the snapshot was stored.
          dkCollection dkcollection1 = (dkCollection)hashtable.get(dkusergroupdatafed3.getName());
          dkIterator dkiterator2 = dkcollection1.createIterator();
          Vector vector6 = new Vector();
          while(dkiterator2.more()) 
          {
            DKUserDataFed dkuserdatafed1 = (DKUserDataFed)dkiterator2.next();
            if(!dkuserdatafed1.getName().equals(dkuserdatafed.getName()))
              vector6.addElement(dkuserdatafed1);
          }
          dkusergroupdatafed3.setUsers(vector6);
          addWFRole(dkusergroupdatafed3);
        }

        for(int k2 = 0; k2 < vector4.size(); k2++)
        {
          DKUserGroupDataFed dkusergroupdatafed6 = (DKUserGroupDataFed)vector4.elementAt(k2);
          removeWFRole(dkusergroupdatafed6.getName());
          // For a group the user joined, the pre-update snapshot plus this user becomes the role's
          // member list. The key is the new group's exact name, as stored in hashtable1.
          dkCollection dkcollection4 = (dkCollection)hashtable1.get(dkusergroupdatafed6.getName());
          dkcollection4.addElement(dkuserdatafed);
          dkIterator dkiterator3 = dkcollection4.createIterator();
          Vector vector7 = new Vector();
          while(dkiterator3.more()) 
            vector7.addElement(dkiterator3.next());
          dkusergroupdatafed6.setUsers(vector7);
          addWFRole(dkusergroupdatafed6);
        }

        for(int l2 = 0; l2 < vector3.size(); l2++)
        {
          DKUserGroupDataFed dkusergroupdatafed7 = (DKUserGroupDataFed)vector3.elementAt(l2);
          // Kept groups are re-read after the update rather than taken from a snapshot, so the
          // role gets the membership the datastore now reports. The listing happens before the
          // role is removed.
          dkCollection dkcollection5 = listUsersInGroup(dkusergroupdatafed7.getName());
          removeWFRole(dkusergroupdatafed7.getName());
          dkIterator dkiterator4 = dkcollection5.createIterator();
          Vector vector8 = new Vector();
          while(dkiterator4.more()) 
            vector8.addElement(dkiterator4.next());
          dkusergroupdatafed7.setUsers(vector8);
          addWFRole(dkusergroupdatafed7);
        }

        remoteCommit();
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public DKUserDataFed retrieveUserDef(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserDataFed dkuserdatafed = _server.retrieveUserDef(s);
      dkuserdatafed.setDatastore(_ds);
      return dkuserdatafed;
    }
    DKUserDataFed dkuserdatafed1 = _client.retrieveUserDef(s);
    dkuserdatafed1.setDatastore(_ds);
    return dkuserdatafed1;
  }

  public DKUserDataFed retrieveUserFromDB(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserDataFed dkuserdatafed = _server.retrieveUserFromDB(s);
      dkuserdatafed.setDatastore(_ds);
      return dkuserdatafed;
    }
    DKUserDataFed dkuserdatafed1 = _client.retrieveUserFromDB(s);
    dkuserdatafed1.setDatastore(_ds);
    return dkuserdatafed1;
  }

  public dkPrivilegeSet retrievePrivSet(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
    {
      dkPrivilegeSet dkprivilegeset = _server.retrievePrivSet(s);
      // A null privilege set is passed back as null.
      if(dkprivilegeset != null)
        dkprivilegeset.setDatastore(_ds);
      return dkprivilegeset;
    }
    dkPrivilegeSet dkprivilegeset1 = _client.retrievePrivSet(s);
    if(dkprivilegeset1 != null)
      dkprivilegeset1.setDatastore(_ds);
    return dkprivilegeset1;
  }

  public void changePassword(String s, String s1)
    throws DKException, RemoteException, Exception
  {
    if(_server != null)
      _server.changePassword(s, s1);
    else
      _client.changePassword(s, s1);
  }

  public dkCollection listUserGroupDefs()
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listUserGroupDefs();
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
        dkusergroupdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listUserGroupDefs();
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserGroupDataFed dkusergroupdatafed1 = (DKUserGroupDataFed)dkiterator1.next();
      dkusergroupdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public dkCollection listUserGroupDefs(String s)
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listUserGroupDefs(s);
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
        dkusergroupdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listUserGroupDefs(s);
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserGroupDataFed dkusergroupdatafed1 = (DKUserGroupDataFed)dkiterator1.next();
      dkusergroupdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public Vector listUsrGrpIdDomain(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUsrGrpIdDomain(s);
    else
      return _client.listUsrGrpIdDomain(s);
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

  public String[] listUserGroupIds(int i, boolean flag)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserGroupIds(i, flag);
    else
      return _client.listUserGroupIds(i, flag);
  }

  public String[] listUserGroupIds(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listUserGroupIds(s);
    else
      return _client.listUserGroupIds(s);
  }

  public void addUserGroupDef(DKUserGroupDataFed dkusergroupdatafed)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    if(_server != null)
      _server.addUserGroupDef(dkusergroupdatafed);
    else
      _client.addUserGroupDef(dkusergroupdatafed);
    if((getControlFlag() & 2) > 0)
      try
      {
        // addWFRole throws DKAlreadyExistException if the workflow already has this role, which
        // rolls back the new group.
        addWFRole(dkusergroupdatafed);
        remoteCommit();
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public void delUserGroupDef(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
      _server.delUserGroupDef(s);
    else
      _client.delUserGroupDef(s);
    if((getControlFlag() & 2) > 0)
      try
      {
        // Deleting a group whose role is missing from the workflow fails with DKNotExistException
        // and is rolled back.
        removeWFRole(s);
        remoteCommit();
      }
      catch(RemoteException remoteexception1)
      {
        remoteRollback();
        throw remoteexception1;
      }
      catch(DKNotExistException dknotexistexception)
      {
        remoteRollback();
        throw dknotexistexception;
      }
      catch(DKException dkexception1)
      {
        remoteRollback();
        throw dkexception1;
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public void updateUserGroupDef(DKUserGroupDataFed dkusergroupdatafed)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    // The member list is copied before the datastore call and put back on the object just before
    // addWFRole. The role is therefore built from the caller's members, whatever the call leaves
    // in the object's list.
    Vector vector = dkusergroupdatafed.getUsers();
    Vector vector1 = new Vector();
    int i = vector.size();
    for(int j = 0; j < i; j++)
      vector1.addElement(vector.elementAt(j));

    if(_server != null)
      _server.updateUserGroupDef(dkusergroupdatafed);
    else
      _client.updateUserGroupDef(dkusergroupdatafed);
    if((getControlFlag() & 2) > 0)
      try
      {
        removeWFRole(dkusergroupdatafed.getUserGroupName());
        dkusergroupdatafed.setUsers(vector1);
        addWFRole(dkusergroupdatafed);
        remoteCommit();
      }
      catch(RemoteException remoteexception1)
      {
        remoteRollback();
        throw remoteexception1;
      }
      catch(DKNotExistException dknotexistexception)
      {
        remoteRollback();
        throw dknotexistexception;
      }
      catch(DKException dkexception1)
      {
        remoteRollback();
        throw dkexception1;
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    else
      remoteCommit();
  }

  public void updateUserGroupDef(DKUserGroupDataFed dkusergroupdatafed, Vector vector, int i)
    throws RemoteException, DKAlreadyExistException, DKException, Exception
  {
    // Mode 1 appends the given users to the copy and mode 3 removes them; any other mode leaves
    // the current list. removeElement drops only the first equal entry. Example: members [A, B]
    // with vector [B] and mode 3 give [A]; with [C] and mode 1 they give [A, B, C].
    int j = 1;
    int k = 3;
    Vector vector1 = dkusergroupdatafed.getUsers();
    Vector vector2 = new Vector();
    int l = vector1.size();
    for(int i1 = 0; i1 < l; i1++)
      vector2.addElement(vector1.elementAt(i1));

    if(i == j)
      for(int j1 = 0; j1 < vector.size(); j1++)
        vector2.addElement(vector.elementAt(j1));

    if(i == k)
      for(int k1 = 0; k1 < vector.size(); k1++)
        vector2.removeElement(vector.elementAt(k1));

    if(_server != null)
      _server.updateUserGroupDef(dkusergroupdatafed, vector, i);
    else
      _client.updateUserGroupDef(dkusergroupdatafed, vector, i);
    if((getControlFlag() & 2) > 0)
    {
      try
      {
        removeWFRole(dkusergroupdatafed.getUserGroupName());
        dkusergroupdatafed.setUsers(vector2);
        addWFRole(dkusergroupdatafed);
        remoteCommit();
      }
      catch(RemoteException remoteexception1)
      {
        remoteRollback();
        throw remoteexception1;
      }
      catch(DKNotExistException dknotexistexception)
      {
        remoteRollback();
        throw dknotexistexception;
      }
      catch(DKException dkexception1)
      {
        remoteRollback();
        throw dkexception1;
      }
      catch(Exception exception1)
      {
        remoteRollback();
        throw exception1;
      }
    } else
    {
      remoteCommit();
    }
  }

  public DKUserGroupDataFed retrieveUserGroupDef(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserGroupDataFed dkusergroupdatafed = _server.retrieveUserGroupDef(s);
      dkusergroupdatafed.setDatastore(_ds);
      return dkusergroupdatafed;
    }
    DKUserGroupDataFed dkusergroupdatafed1 = _client.retrieveUserGroupDef(s);
    dkusergroupdatafed1.setDatastore(_ds);
    return dkusergroupdatafed1;
  }

  public DKUserGroupDataFed retrieveUserGroupFromDB(String s)
    throws RemoteException, DKNotExistException, DKException, Exception
  {
    if(_server != null)
    {
      DKUserGroupDataFed dkusergroupdatafed = _server.retrieveUserGroupFromDB(s);
      dkusergroupdatafed.setDatastore(_ds);
      return dkusergroupdatafed;
    }
    DKUserGroupDataFed dkusergroupdatafed1 = _client.retrieveUserGroupFromDB(s);
    dkusergroupdatafed1.setDatastore(_ds);
    return dkusergroupdatafed1;
  }

  public dkCollection listUsersInGroup(String s)
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listUsersInGroup(s);
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserDataFed dkuserdatafed = (DKUserDataFed)dkiterator.next();
        dkuserdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listUsersInGroup(s);
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserDataFed dkuserdatafed1 = (DKUserDataFed)dkiterator1.next();
      dkuserdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public dkCollection listGroupsForUser(String s, boolean flag)
    throws RemoteException, DKException, Exception
  {
    dkCollection dkcollection = null;
    if(_server != null)
    {
      dkCollection dkcollection1 = _server.listGroupsForUser(s, flag);
      // With flag true the backend result is returned untouched. Only the false form casts entries
      // to DKUserGroupDataFed and sets _ds, and updateUserDef relies on that.
      if(flag)
        return dkcollection1;
      dkIterator dkiterator = dkcollection1.createIterator();
      while(dkiterator.more())
      {
        DKUserGroupDataFed dkusergroupdatafed = (DKUserGroupDataFed)dkiterator.next();
        dkusergroupdatafed.setDatastore(_ds);
      }
      return dkcollection1;
    }
    dkCollection dkcollection2 = _client.listGroupsForUser(s, flag);
    if(flag)
      return dkcollection2;
    dkIterator dkiterator1 = dkcollection2.createIterator();
    while(dkiterator1.more())
    {
      DKUserGroupDataFed dkusergroupdatafed1 = (DKUserGroupDataFed)dkiterator1.next();
      dkusergroupdatafed1.setDatastore(_ds);
    }
    return dkcollection2;
  }

  public String[] listGroupNamesForUser(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listGroupNamesForUser(s);
    else
      return _client.listGroupNamesForUser(s);
  }

  public Vector listGroupUsers(String s)
    throws DKException, Exception
  {
    dkCollection dkcollection = listUsersInGroup(s);
    Vector vector = new Vector();
    dkIterator dkiterator = dkcollection.createIterator();
    // Names are collected in the loop's update clause, after the body has fetched and reattached
    // the entry. An empty group gives an empty Vector.
    for(DKUserDataFed dkuserdatafed = null; dkiterator.more(); vector.addElement(dkuserdatafed.getName()))
    {
      dkuserdatafed = (DKUserDataFed)dkiterator.next();
      dkuserdatafed.setDatastore(_ds);
    }

    return vector;
  }

  public dkCollection listMapUsers(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listMapUsers(s);
    else
      return _client.listMapUsers(s);
  }

  public void addMapUser(DKUserMapDataFed dkusermapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addMapUser(dkusermapdatafed);
    else
      _client.addMapUser(dkusermapdatafed);
  }

  public void updateMapUser(DKUserMapDataFed dkusermapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateMapUser(dkusermapdatafed);
    else
      _client.updateMapUser(dkusermapdatafed);
  }

  public void removeMapUser(String s, String s1)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeMapUser(s, s1);
    else
      _client.removeMapUser(s, s1);
  }

  public void changeMapPassword(String s, String s1)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.changeMapPassword(s, s1);
    else
      _client.changeMapPassword(s, s1);
  }

  public dkCollection listMapUsers()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listMapUsers();
    else
      return _client.listMapUsers();
  }

  public dkCollection listGroupMapping(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.listGroupMapping(s);
    else
      return _client.listGroupMapping(s);
  }

  public void addGroupMapping(DKGroupMapDataFed dkgroupmapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addGroupMapping(dkgroupmapdatafed);
    else
      _client.addGroupMapping(dkgroupmapdatafed);
  }

  public void updateGroupMapping(DKGroupMapDataFed dkgroupmapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateGroupMapping(dkgroupmapdatafed);
    else
      _client.updateGroupMapping(dkgroupmapdatafed);
  }

  public void removeGroupMapping(String s, String s1)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeGroupMapping(s, s1);
    else
      _client.removeGroupMapping(s, s1);
  }

  public void addOwnMapUser(DKUserMapDataFed dkusermapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.addOwnMapUser(dkusermapdatafed);
    else
      _client.addOwnMapUser(dkusermapdatafed);
  }

  public void updateOwnMapUser(DKUserMapDataFed dkusermapdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateOwnMapUser(dkusermapdatafed);
    else
      _client.updateOwnMapUser(dkusermapdatafed);
  }

  public void changeMapPassword(String s, String s1, String s2)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.changeMapPassword(s, s1, s2);
    else
      _client.changeMapPassword(s, s1, s2);
  }

  public void removeMapUser(String s)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.removeMapUser(s);
    else
      _client.removeMapUser(s);
  }

  public void setUserMappingEnabled(boolean flag)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.setUserMappingEnabled(flag);
    else
      _client.setUserMappingEnabled(flag);
  }

  public boolean isUserMappingEnabled()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isUserMappingEnabled();
    else
      return _client.isUserMappingEnabled();
  }

  public void setGroupMappingEnabled(boolean flag)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.setGroupMappingEnabled(flag);
    else
      _client.setGroupMappingEnabled(flag);
  }

  public boolean isGroupMappingEnabled()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isGroupMappingEnabled();
    else
      return _client.isGroupMappingEnabled();
  }

  private void addWFUser(DKUserDataFed dkuserdatafed, boolean flag)
    throws DKAlreadyExistException, DKException, Exception
  {
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    String s = dkuserdatafed.getUserName();
    // The name is upper-cased here and then mapped by PWorkflowUtil.getWorkflowUserid before the
    // person lookup.
    s = s.toUpperCase();
    String s1 = dkuserdatafed.getUserPWD();
    addUpdateOrDeletePersonData(as, s, s1, flag, dkfdlfed, 1);
  }

  public void updateWFUser(DKUserDataFed dkuserdatafed, boolean flag)
    throws DKNotExistException, DKException, Exception
  {
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    String s = dkuserdatafed.getUserName();
    s = s.toUpperCase();
    String s1 = dkuserdatafed.getUserPWD();
    addUpdateOrDeletePersonData(as, s, s1, flag, dkfdlfed, 2);
  }

  private void removeWFUser(String s)
    throws DKNotExistException, DKException, Exception
  {
    String s2 = s;
    s2 = s2.toUpperCase();
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    String s1 = "";
    addUpdateOrDeletePersonData(as, s2, s1, false, dkfdlfed, 3);
  }

  private void addWFRole(DKUserGroupDataFed dkusergroupdatafed)
    throws DKAlreadyExistException, DKException, Exception
  {
    String s = getGroupCoordinator(dkusergroupdatafed.getUserGroupName());
    String s1 = "";
    // A null or empty coordinator leaves s1 empty, and then no COORDINATOR line is written.
    // getGroupCoordinator returns null, so this is the path taken.
    if(s != null && s.length() > 0)
      s1 = s.toUpperCase();
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    addUpdateOrDeleteRoleData(as, dkusergroupdatafed, s1, dkfdlfed, 1);
  }

  private void updateWFRole(DKUserGroupDataFed dkusergroupdatafed)
    throws DKNotExistException, DKException, Exception
  {
    String s = getGroupCoordinator(dkusergroupdatafed.getUserGroupName());
    String s1 = "";
    if(s != null && s.length() > 0)
      s1 = s.toUpperCase();
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    addUpdateOrDeleteRoleData(as, dkusergroupdatafed, s1, dkfdlfed, 2);
  }

  private void removeWFRole(String s)
    throws DKNotExistException, DKException, Exception
  {
    dkService dkservice = getWFService();
    dkWorkFlowServiceFed dkworkflowservicefed = (dkWorkFlowServiceFed)dkservice;
    DKFDLFed dkfdlfed = new DKFDLFed(dkworkflowservicefed);
    String as[] = getFDLDataFromMQ(dkfdlfed);
    // Deletion needs only the role name, so a bare group object carries it.
    DKUserGroupDataFed dkusergroupdatafed = new DKUserGroupDataFed();
    dkusergroupdatafed.setName(s);
    addUpdateOrDeleteRoleData(as, dkusergroupdatafed, "", dkfdlfed, 3);
  }

  public String getGroupCoordinator(String s)
    throws DKException, Exception
  {
    return null;
  }

  private dkService getWFService()
    throws DKException, Exception
  {
    dkService dkservice = null;
    dkServiceMgr dkservicemgr = ((DKDatastoreFed)_ds).serviceMgr();
    boolean flag = false;
    // Services of type "MQWF" are tried in listed order, and the first connected one is used. If
    // none are configured the error is 2521; if none are connected it is 2522.
    String as[] = dkservicemgr.listServiceIdsByType("MQWF");
    boolean flag1 = false;
    if(as == null || as.length == 0)
      throw new DKException(DKMessageFed.getMessage(2521), 2521);
    for(int i = 0; i < as.length; i++)
    {
      dkService dkservice1 = dkservicemgr.getService(as[i]);
      if(dkservice1.isConnected())
        return dkservice1;
    }

    throw new DKException(DKMessageFed.getMessage(2522), 2522);
  }

  // i: 1 = add, 2 = update, 3 = delete
  private void addUpdateOrDeletePersonData(String as[], String s, String s1, boolean flag, DKFDLFed dkfdlfed, int i)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    // s is replaced by its workflow user id, and every person lookup and generated line uses that
    // mapped id.
    String s2 = s;
    s = PWorkflowUtil.getWorkflowUserid(s);
    s1 = PWorkflowUtil.getWorkflowEncryptedPW(s2);
    String s3 = "";
    String s4 = "";
    String s5 = "";
    String s6 = "";
    PParsedFDLPersonData pparsedfdlpersondata = new PParsedFDLPersonData();
    int k = as.length;
    for(int l = 0; l < k; l++)
    {
      // These flags are fields, not locals, and nothing resets them. Once an export has shown a
      // definition, it stays marked for the life of this object. Generating a definition does not
      // set its flag; only a later export does.
      if(!eipContainerExists && (as[l].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || as[l].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
        eipContainerExists = true;
      if(!eipCategoryExists && (as[l].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || as[l].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
        eipCategoryExists = true;
      if(!eipProgramExists && (as[l].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || as[l].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
        eipProgramExists = true;
      // Matches count only at the start of a line. CODEPAGE and FM_RELEASE lines are kept whole,
      // the last one winning, and copied into the header of every generated FDL. Each stays empty
      // if the export has none.
      if(as[l].indexOf("CODEPAGE ") == 0)
      {
        s3 = as[l];
        continue;
      }
      if(as[l].indexOf("FM_RELEASE ") == 0)
      {
        s4 = as[l];
        continue;
      }
      if(as[l].indexOf("GROUP '") == 0 || as[l].indexOf("UPDATE GROUP '") == 0)
      {
        // The name is the text between the first and last single quote, so "GROUP 'G1'" gives G1.
        // The last GROUP and SYSTEM lines in the export become the person's group and system.
        s6 = as[l].substring(as[l].indexOf("'") + 1, as[l].lastIndexOf("'"));
        continue;
      }
      if(as[l].indexOf("SYSTEM '") == 0 || as[l].indexOf("UPDATE SYSTEM '") == 0)
      {
        s5 = as[l].substring(as[l].indexOf("'") + 1, as[l].lastIndexOf("'"));
        continue;
      }
      if(as[l].indexOf("PERSON '") == 0 || as[l].indexOf("UPDATE PERSON '") == 0)
      {
        String s8 = as[l].substring(as[l].indexOf("'") + 1, as[l].lastIndexOf("'"));
        // Every exported person is stored with administrator value "N". The lookup below is an
        // exact, case-sensitive key match on the mapped id.
        pparsedfdlpersondata.addPerson(s8, "N");
      }
    }

    // Missing base definitions are imported before the person, whose grants refer to process
    // category 'EIPMQSWF'.
    if(!eipContainerExists)
      generateAddEipContainerFDL(s3, s4, dkfdlfed);
    if(!eipCategoryExists)
      generateAddEipCategoryFDL(s3, s4, dkfdlfed);
    if(!eipProgramExists)
      generateAddEipProgramFDL(s3, s4, dkfdlfed);
    // Outcome by mode: add needs the person absent, otherwise 2485; update and delete need it
    // present, otherwise 2484. Update writes REPLACE PERSON and delete writes DELETE PERSON. Any
    // other mode writes nothing.
    if(!pparsedfdlpersondata.doesPersonExist(s))
    {
      if(i == 1)
        generateAddOrUpdatePersonFDL(s, s1, flag, s3, s4, s5, s6, 1, dkfdlfed);
      else
      if(i == 2 || i == 3)
        throw new DKNotExistException(DKMessageFed.getMessage(2484), 2484);
    } else
    {
      if(i == 1)
        throw new DKAlreadyExistException(DKMessageFed.getMessage(2485), 2485);
      if(i == 2)
        generateAddOrUpdatePersonFDL(s, s1, flag, s3, s4, s5, s6, 2, dkfdlfed);
      else
      if(i == 3)
        generateDeletePersonFDL(s, s3, s4, dkfdlfed);
    }
  }

  private void generateAddOrUpdatePersonFDL(String s, String s1, boolean flag, String s2, String s3, String s4, String s5, int i, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s2);
    vector.addElement(s3);
    vector.addElement("\n");
    // The header is a comment, then the codepage and release lines copied from the export, then a
    // blank line. Mode 2 opens with REPLACE PERSON and mode 1 with PERSON; any other mode writes
    // no opening line.
    if(i == 2)
    {
      vector.addElement("REPLACE PERSON '" + s.toUpperCase() + "'");
      vector.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
    } else
    if(i == 1)
    {
      vector.addElement("PERSON '" + s.toUpperCase() + "'");
      vector.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + "\" ");
    }
    vector.addElement("PERSON_ID '" + s.toUpperCase() + "'");
    vector.addElement("AUTHORIZED_FOR STAFF");
    String s6 = s1;
    // flag comes from isWFAdmin. It grants the full administrative set and admin rights on
    // 'EIPMQSWF'; otherwise the person may only use that category.
    if(flag)
    {
      vector.addElement("AUTHORIZED_FOR AUTHORIZATION");
      vector.addElement("AUTHORIZED_FOR OPERATION");
      vector.addElement("AUTHORIZED_FOR TOPOLOGY");
      vector.addElement("AUTHORIZED_FOR PROCESS_MODELING");
      vector.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
      vector.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
    } else
    {
      vector.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
    }
    vector.addElement("PASSWORD '" + s6 + "'");
    vector.addElement("GROUP '" + s5 + "'");
    vector.addElement("SYSTEM '" + s4 + "'");
    vector.addElement("IS_NOT_ABSENT");
    vector.addElement("DO NOT RESET_ABSENT");
    vector.addElement("END '" + s.toUpperCase() + "'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void generateDeletePersonFDL(String s, String s1, String s2, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s1);
    vector.addElement(s2);
    vector.addElement("\n");
    vector.addElement("DELETE PERSON '" + s.toUpperCase() + "'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void addUpdateOrDeleteRoleData(String as[], DKUserGroupDataFed dkusergroupdatafed, String s, DKFDLFed dkfdlfed, int i)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    String s2 = "";
    String s3 = "";
    String s4 = "";
    String s5 = "";
    PParsedFDLRoleData pparsedfdlroledata = new PParsedFDLRoleData();
    int j = as.length;
    for(int k = 0; k < j; k++)
    {
      if(!eipContainerExists && (as[k].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || as[k].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
        eipContainerExists = true;
      if(!eipCategoryExists && (as[k].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || as[k].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
        eipCategoryExists = true;
      if(!eipProgramExists && (as[k].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || as[k].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
        eipProgramExists = true;
      if(as[k].indexOf("CODEPAGE ") == 0)
      {
        s2 = as[k];
        continue;
      }
      if(as[k].indexOf("FM_RELEASE ") == 0)
      {
        s3 = as[k];
        continue;
      }
      if(as[k].indexOf("GROUP '") == 0 || as[k].indexOf("UPDATE GROUP '") == 0)
      {
        s5 = as[k].substring(as[k].indexOf("'") + 1, as[k].lastIndexOf("'"));
        continue;
      }
      if(as[k].indexOf("SYSTEM '") == 0 || as[k].indexOf("UPDATE SYSTEM '") == 0)
      {
        s4 = as[k].substring(as[k].indexOf("'") + 1, as[k].lastIndexOf("'"));
        continue;
      }
      if(as[k].indexOf("ROLE '") == 0 || as[k].indexOf("UPDATE ROLE '") == 0)
      {
        // Role names are stored exactly as exported, and doesRoleExist compares getName()
        // case-sensitively.
        String s7 = as[k].substring(as[k].indexOf("'") + 1, as[k].lastIndexOf("'"));
        pparsedfdlroledata.addRole(s7);
      }
    }

    if(!eipContainerExists)
      generateAddEipContainerFDL(s2, s3, dkfdlfed);
    if(!eipCategoryExists)
      generateAddEipCategoryFDL(s2, s3, dkfdlfed);
    if(!eipProgramExists)
      generateAddEipProgramFDL(s2, s3, dkfdlfed);
    // The outcome table is the same as for persons, with codes 2486 and 2487; update writes UPDATE
    // ROLE. Role names are used as given and are not upper-cased, unlike person names.
    if(!pparsedfdlroledata.doesRoleExist(dkusergroupdatafed.getName()))
    {
      if(i == 1)
        generateAddOrUpdateRoleFDL(dkusergroupdatafed, s, s2, s3, 1, dkfdlfed);
      else
      if(i == 2 || i == 3)
        throw new DKNotExistException(DKMessageFed.getMessage(2486), 2486);
    } else
    {
      if(i == 1)
        throw new DKAlreadyExistException(DKMessageFed.getMessage(2487), 2487);
      if(i == 2)
        generateAddOrUpdateRoleFDL(dkusergroupdatafed, s, s2, s3, 2, dkfdlfed);
      else
      if(i == 3)
        generateDeleteRoleFDL(dkusergroupdatafed, s2, s3, dkfdlfed);
    }
  }

  private void generateAddOrUpdateRoleFDL(DKUserGroupDataFed dkusergroupdatafed, String s, String s1, String s2, int i, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    String s3 = dkusergroupdatafed.getName();
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s1);
    vector.addElement(s2);
    vector.addElement("\n");
    if(i == 2)
    {
      vector.addElement("UPDATE ROLE '" + s3 + "'");
      vector.addElement("DESCRIPTION \" Updated by EIP user " + getUserName() + " \" ");
    } else
    if(i == 1)
    {
      vector.addElement("ROLE '" + s3 + "'");
      vector.addElement("DESCRIPTION \" Generated by EIP user " + getUserName() + " \" ");
    }
    if(s != null && s.length() != 0)
      vector.addElement("COORDINATOR '" + PWorkflowUtil.getWorkflowUserid(s.toUpperCase()) + "'");
    Vector vector1 = dkusergroupdatafed.getUsers();
    String s4 = "";
    // Each member becomes a quoted, upper-cased workflow id. Example: if the ids map to A1 and B2,
    // s4 is " 'A1'  'B2' ".
    for(int j = 0; j < vector1.size(); j++)
    {
      DKUserDataFed dkuserdatafed = (DKUserDataFed)vector1.elementAt(j);
      s4 = s4 + " '" + PWorkflowUtil.getWorkflowUserid(dkuserdatafed.getName()).toUpperCase() + "' ";
    }

    // With no members s4 is still the initial literal, so no RELATED_PERSON line is written.
    if(s4 != "")
      vector.addElement("RELATED_PERSON " + s4);
    vector.addElement("END '" + s3 + "'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void generateDeleteRoleFDL(DKUserGroupDataFed dkusergroupdatafed, String s, String s1, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    String s2 = dkusergroupdatafed.getName();
    vector.addElement("//Generated by EIP");
    vector.addElement(s);
    vector.addElement(s1);
    vector.addElement("\n");
    vector.addElement("DELETE ROLE '" + s2 + "'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void generateAddEipContainerFDL(String s, String s1, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s);
    vector.addElement(s1);
    vector.addElement("\n");
    vector.addElement("// ---------------------------------------------------------------------------");
    vector.addElement("// EIP Workflow DataStructure                                                                                       ");
    vector.addElement("// ---------------------------------------------------------------------------");
    vector.addElement("STRUCTURE 'EIP_CONTAINER'");
    vector.addElement(" DESCRIPTION \"EIP input and output container\"");
    vector.addElement(" 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
    vector.addElement(" 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
    vector.addElement(" 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
    vector.addElement(" 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
    vector.addElement(" 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
    vector.addElement(" 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
    vector.addElement(" 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
    vector.addElement(" 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
    vector.addElement(" 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
    vector.addElement(" 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
    vector.addElement(" 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
    vector.addElement(" 'ActionList'              : STRING       DESCRIPTION \"action list\";");
    vector.addElement(" 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
    vector.addElement(" 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
    vector.addElement(" 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
    vector.addElement(" 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
    vector.addElement(" 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
    vector.addElement(" 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
    vector.addElement(" 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
    vector.addElement(" END 'EIP_CONTAINER'");
    vector.addElement("\n");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void generateAddEipCategoryFDL(String s, String s1, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s);
    vector.addElement(s1);
    vector.addElement("\n");
    vector.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
    vector.addElement("END 'EIPMQSWF'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  private void generateAddEipProgramFDL(String s, String s1, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    Vector vector = new Vector();
    vector.addElement("//Generated by EIP");
    vector.addElement(s);
    vector.addElement(s1);
    vector.addElement("\n");
    vector.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
    vector.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
    vector.addElement("END 'EIP_PROGRAM'");
    writeUpdateFDL(vector, dkfdlfed);
  }

  // exports the workflow definitions and returns them line by line
  private String[] getFDLDataFromMQ(DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    // The export goes through the fixed names temp.fdl and temp.log, which writeUpdateFDL also
    // uses. It asks for structures, categories, programs, persons, roles, groups and systems, the
    // kinds the scans look for. Every workflow step exports afresh, so a delete imported just
    // before is visible to the following add.
    String s = "temp.fdl";
    String s1 = "temp.log";
    String s2 = null;
    dkfdlfed.exportFDL(s, s1, "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*");
    s2 = dkfdlfed.getFDL();
    PParseSeparatedString pparseseparatedstring = new PParseSeparatedString(s2, '\n');
    int i = pparseseparatedstring.numberOfStrings();
    if(i == 0)
      return new String[0];
    String as[] = new String[i];
    // PParseSeparatedString is indexed from 1. An empty export gives an empty array, so the scans
    // find nothing and all base definitions are generated.
    for(int j = 0; j < i; j++)
      as[j] = pparseseparatedstring.string(j + 1);

    return as;
  }

  private void writeUpdateFDL(Vector vector, DKFDLFed dkfdlfed)
    throws DKException, Exception
  {
    try
    {
      String s = "temp.fdl";
      String s1 = "temp.log";
      // Each element becomes one line, and the "\n" elements add blank lines. The buffer goes back
      // to the pool before the import, and the caller's vector is emptied.
      StringBuffer stringbuffer = getBuffer();
      int i = vector.size();
      for(int j = 0; j < i; j++)
      {
        stringbuffer.append((String)vector.elementAt(j));
        stringbuffer.append("\n");
      }

      String s2 = stringbuffer.toString();
      releaseBuffer(stringbuffer);
      vector.removeAllElements();
      dkfdlfed.setFDL(s2);
      dkfdlfed.importFDL(s, s1, " -o -f");
    }
    catch(Exception exception1)
    {
      throw exception1;
    }
  }

  public int getControlFlag()
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.getControlFlag();
    else
      return _client.getControlFlag();
  }

  public void updateControlFlag(int i)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      _server.updateControlFlag(i);
    else
      _client.updateControlFlag(i);
  }

  /**
   * This goes straight to the federated datastore rather than the backend. The cast holds because
   * the constructor makes the same one.
   */
  public void clearUserMapping()
    throws RemoteException, DKException, Exception
  {
    ((DKDatastoreFed)_ds).clearUserMapping();
  }

  /**
   * Buffers are cleared when returned and reused last in, first out. getBuffer makes a new
   * 1024-character buffer when the pool is empty.
   */
  private void releaseBuffer(StringBuffer stringbuffer)
  {
    int i = stringbuffer.length();
    if(i > 0)
      stringbuffer.delete(0, i);
    _bufferTable.addElement(stringbuffer);
  }

  private StringBuffer getBuffer()
  {
    StringBuffer stringbuffer = null;
    int i = _bufferTable.size();
    if(i > 0)
    {
      stringbuffer = (StringBuffer)_bufferTable.elementAt(i - 1);
      _bufferTable.removeElementAt(i - 1);
    }
    if(stringbuffer == null)
      stringbuffer = new StringBuffer(1024);
    return stringbuffer;
  }

  /**
   * Empty here; the constructor calls the backend's callByCS, not this one.
   */
  public void callByCS()
  {
  }

  public void callByClient()
  {
  }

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

  public boolean isWFAdmin(DKUserDataFed dkuserdatafed)
    throws RemoteException, DKException, Exception
  {
    if(_server != null)
      return _server.isWFAdmin(dkuserdatafed);
    else
      return _client.isWFAdmin(dkuserdatafed);
  }

  private dkDatastore _ds;
  private PUserMgmtFed _server;
  private com.ibm.mm.sdk.client.PUserMgmtImpFed _client;
  private boolean eipContainerExists;
  private boolean eipCategoryExists;
  private boolean eipProgramExists;
  private boolean _isRetrieved;
  private boolean _isWFAdmin;
  class PParsedFDLPersonData
  {

    boolean doesPersonExist(String s1)
    {
      String s2 = (String)persons.get(s1);
      if(s2 == null)
        return false;
      else
        return true;
    }

    /**
     * Only "Y" counts as administrator, and addPerson is always called with "N" here.
     */
    boolean isPersonAdministrator(String s1)
    {
      String s2 = (String)persons.get(s1);
      if(s2 == null)
        return false;
      if(s2.equals("Y"))
        return true;
      else
        return false;
    }

    /**
     * A repeated name overwrites the map value but is appended to personNames again.
     */
    void addPerson(String s1, String s2)
    {
      persons.put(s1, s2);
      personNames.addElement(s1);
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


  class PParsedFDLRoleData
  {

    boolean doesRoleExist(String s1)
    {
      String s2 = (String)roles.get(s1);
      if(s2 == null)
        return false;
      else
        return true;
    }

    void addRole(String s1)
    {
      // The name is both key and value, so doesRoleExist only tests presence.
      roles.put(s1, s1);
      roleNames.addElement(s1);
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
  private Vector _bufferTable = new Vector(10);
  private static final String copyright="\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
