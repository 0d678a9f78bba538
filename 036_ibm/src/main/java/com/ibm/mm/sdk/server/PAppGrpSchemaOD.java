/*
 * Keeps an in-memory list of application group definitions that a native library fills in, and
 * answers lookups on it by name or by id. Definitions arrive in bulk through getAllAppGrps, or one
 * at a time through getOneAppGrpbyName when a name lookup misses. Every native call locks the
 * shared DKHandle, so threads that share that handle take turns. Lookups check a small
 * name/id/position cache first, then scan the definition list, and each hit found by scanning is
 * added to that cache. Failed native calls become DKDatastoreAccessError, with the native return
 * code mapped to a message.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.internal.PNameIdOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.util.Vector;

public class PAppGrpSchemaOD implements DKConstantOD, DKMessageIdOD
{
  /**
   * Shared datastore handle; it is the lock for every native call and supplies the Integer the
   * native side needs.
   */
  private DKHandle _handle;
  /**
   * Set once a full listing has succeeded; while it is set, getOneAppGrpbyName does nothing and
   * getAllAppGrps(false) returns at once.
   */
  private boolean _hasAll;
  /**
   * PNameIdOD entries holding a name, an id and a position in _agDefVector, added each time a scan
   * finds a definition.
   */
  private Vector _nameIdCache;
  /**
   * Definitions as filled in by cNativeListAppGrps; lookups search and index into this same
   * vector.
   */
  private Vector _agDefVector;

  //////////////////////////////////////////////////////////////////////////////
  // static constructs
  //////////////////////////////////////////////////////////////////////////////
  static
  {
    // Runs when the class loads, so the native method below can be bound; if the library cannot be
    // found, loading the class fails.
    System.loadLibrary("cmbdsod81");
  };

  //////////////////////////////////////////////////////////////////////////////
  // Internal Java public operations
  //////////////////////////////////////////////////////////////////////////////
  public PAppGrpSchemaOD(DKHandle handle, boolean cacheAGs)
    throws DKDatastoreAccessError
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("**constructor for server.PAppGrpSchemaOD(handle,cacheAGs)..");
    if(PUtilOD.traceOn)PUtilOD.traceln("  handle="+handle+", cacheAGs="+cacheAGs);

    _handle = handle;
    _nameIdCache = new Vector();
    _agDefVector = new Vector(20);
    // With caching on, the full list is fetched now, and any datastore error escapes from the
    // constructor.
    if (cacheAGs)
      getAllAppGrps(true);
    if(PUtilOD.traceOn)PUtilOD.traceExit("**constructor for server.PAppGrpSchemaOD(handle,cacheAGs)..");
  }

  //////////////////////////////////////////////////////////////////////////////
  public void getAllAppGrps(boolean refresh)
    throws DKDatastoreAccessError
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("server.PAppGrpSchemaOD.getAllAppGrps(refresh).."+"refresh="+refresh);

    // A forced refresh always calls the native side again; otherwise one successful full load is
    // enough.
    if ((!refresh) && (_hasAll))
    {
      return;
    }

    int rc = 0;

    //
    //  aquire exclusive access to _handle
    //
    if(PUtilOD.traceOn)PUtilOD.traceln("^^^waiting for _handle...");
    // Started before the lock so the first perf line shows how long the thread waited for the
    // handle, not the native time.
    long timer = PUtilOD.startTimer();
    synchronized (_handle)
    {
      if (PUtilOD.tracePerf)
      {
	long elapsedTime = PUtilOD.getElapsedTime(timer);
	if (elapsedTime > 0)
	  PUtilOD.perf_traceln(" waited "+elapsedTime+"ms for _handle");
      }

      // _handle is exclusive to this thread

      Integer pHandle = (Integer)_handle.handle();

      // call cnative

      if(PUtilOD.traceOn)PUtilOD.traceln(" Before calling cNativeListAppGrps");
      // Restarted so that the second perf line measures only the native call.
      timer = PUtilOD.startTimer();
      // An empty where clause asks for every application group, not one filtered by name.
      rc = cNativeListAppGrps(pHandle.intValue(),
			      _handle,
			      _agDefVector,
			      "");
      if (PUtilOD.tracePerf)
      {
	long elapsedTime = PUtilOD.getElapsedTime(timer);
	if (elapsedTime > 0)
	  PUtilOD.perf_traceln("cNativeListAppGrps: "+elapsedTime+"ms");
      }
      if(PUtilOD.traceOn)PUtilOD.traceln(" After calling cNativeListAppGrps - RC="+rc);

    } // end synchronized (_handle)

    if(PUtilOD.traceOn)PUtilOD.traceln(" Num of Appgrps=" + _agDefVector.size());

    // if error stop processing

    if (rc != 0)
    {
      String msg2 = "";
      DKDatastoreAccessError e;
      // Built before the switch, so the message keeps the original native code even when rc is
      // remapped.
      String errId = "cNativeListAppGrps, rc = " + rc;

      // Maps the native code to the error: -9 becomes code 375; any code not listed becomes 384;
      // -14 keeps rc -14 but uses message 427; -15 keeps its code and looks up its text in
      // DKMessageOD. For example, rc -9 gives error code 375 with text ending
      // ":cNativeListAppGrps, rc = -9".
      switch(rc)
      {
	case -14:
	  msg2 = DKMessage.getMessage(427);
	  break;
	case -9:
	  rc = 375;
	  msg2 = DKMessage.getMessage(rc);
	  break;
	case -15:
	  msg2 = DKMessageOD.getMessage(rc);
	  break;
	default:
	  rc = 384;
	  msg2 = DKMessage.getMessage(rc);
	  break;
      }

      msg2 += ":" + errId;

      e = new DKDatastoreAccessError(msg2,rc);

      if(PUtilOD.traceOn)PUtilOD.traceException(e);
      throw e;
    }

    // Reached only when rc is 0, so a failed listing leaves _hasAll as it was.
    _hasAll = true;
    if(PUtilOD.traceOn)PUtilOD.traceExit("server.PAppGrpSchemaOD.getAllAppGrps(refresh)..");
  }

  //////////////////////////////////////////////////////////////////////////////
  public void getOneAppGrpbyName(String agName)
    throws DKDatastoreAccessError
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("server.PAppGrpSchemaOD.getOneAppGrpbyName(agName).."+"agName=>"+agName+"<=");
    if(PUtilOD.traceOn)PUtilOD.traceln("  _hasAll="+_hasAll);

    // A full load already holds every group, so there is nothing more to fetch by name.
    if (_hasAll)
    {
      return;
    }

    // quotes in the name are doubled so they stay inside the literal
    String whereClause = "='"+(agName == null ? null : agName.replace("'", "''"))+"'";

    int rc = 0;

    //
    //  aquire exclusive access to _handle
    //
    if(PUtilOD.traceOn)PUtilOD.traceln("^^^waiting for _handle...");
    long timer = PUtilOD.startTimer();
    synchronized (_handle)
    {
      if (PUtilOD.tracePerf)
      {
	long elapsedTime = PUtilOD.getElapsedTime(timer);
	if (elapsedTime > 0)
	  PUtilOD.perf_traceln(" waited "+elapsedTime+"ms for _handle");
      }

      // _handle is exclusive to this thread
      if(PUtilOD.traceOn)PUtilOD.traceln("Before calling cNativeListAppGrps");
      Integer pHandle = (Integer)_handle.handle();

      // call cnative
      timer = PUtilOD.startTimer();
      // The clause compares with one quoted name; for O'Brien it is "='O''Brien'". _hasAll is not
      // set afterwards, because only one group was asked for.
      rc = cNativeListAppGrps(pHandle.intValue(),
			      _handle,
			      _agDefVector,
			      whereClause);

      if (PUtilOD.tracePerf)
      {
	long elapsedTime = PUtilOD.getElapsedTime(timer);
	if (elapsedTime > 0)
	  PUtilOD.perf_traceln("cNativeListAppGrps: "+elapsedTime+"ms");
      }
      if(PUtilOD.traceOn)PUtilOD.traceln("After calling cNativeListAppGrps - RC="+rc);
    } // end synchronized (_handle)

    // if error stop processing

    if (rc != 0)
    {
      String msg2 = "";
      DKDatastoreAccessError e;
      String errId = "cNativeListAppGrps, rc = " + rc;

      // Same code mapping as in getAllAppGrps, and errId again keeps the unmapped code.
      switch(rc)
      {
	case -14:
	  msg2 = DKMessage.getMessage(427);
	  break;
	case -9:
	  rc = 375;
	  msg2 = DKMessage.getMessage(rc);
	  break;
	case -15:
	  msg2 = DKMessageOD.getMessage(rc);
	  break;
	default:
	  rc = 384;
	  msg2 = DKMessage.getMessage(rc);
	  break;
      }

      msg2 += ":" + errId;

      e = new DKDatastoreAccessError(msg2,rc);

      if(PUtilOD.traceOn)PUtilOD.traceException(e);
      throw e;
    }
    if(PUtilOD.traceOn)PUtilOD.traceExit("server.PAppGrpSchemaOD.getOneAppGrpbyName(agName)..");
  }


  //////////////////////////////////////////////////////////////////////////////
  public boolean hasAll()
  {
    if(PUtilOD.traceOn)PUtilOD.traceln("In server.PAppGrpSchemaOD.hasAll().."+"_hasAll="+_hasAll);
    return _hasAll;
  }

  //////////////////////////////////////////////////////////////////////////////
  public long agID(String agName)
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("server.PAppGrpSchemaOD.agID(agName).."+"agName=>"+agName+"<=");
    if(PUtilOD.traceOn)PUtilOD.traceln("  _nameIdCache.size()="+_nameIdCache.size());

    // The quickest path is a name already seen by an earlier lookup.
    for(int i=0; i<_nameIdCache.size(); i++)
    {
      PNameIdOD nid = (PNameIdOD)_nameIdCache.elementAt(i);
      if(agName.equals(nid.name))
      {
	if(PUtilOD.traceOn)PUtilOD.traceExit("(A)server.PAppGrpSchemaOD.agID(agName).."+"nid.id="+nid.id);
	return nid.id;
      }
    }
    if(PUtilOD.traceOn)PUtilOD.traceln("  _agDefVector.size()="+_agDefVector.size());

    // Linear scan of the loaded definitions; the position i is cached so that agDef can index
    // straight into the vector later.
    for(int i=0; i<_agDefVector.size(); i++)
    {
      PAppGrpDefOD agdef = (PAppGrpDefOD)_agDefVector.elementAt(i);
      if(agName.equals(agdef.name()))
      {
	long id = agdef.id();
	_nameIdCache.addElement(new PNameIdOD(agName, id, i));
	if(PUtilOD.traceOn)PUtilOD.traceExit("(B)server.PAppGrpSchemaOD.agID(agName).."+"id="+id);
	return id;
      }
    }

    try
    {
      // A datastore error is rethrown unchecked; any other failure here is swallowed and 0 is
      // returned.
      getOneAppGrpbyName(agName);
      // seach again
      for(int i2=0; i2<_agDefVector.size(); i2++)
      {
	PAppGrpDefOD agdef = (PAppGrpDefOD)_agDefVector.elementAt(i2);
	if(agName.equals(agdef.name()))
	{
	  long id = agdef.id();
	  _nameIdCache.addElement(new PNameIdOD(agName, id, i2));
	  if(PUtilOD.traceOn)PUtilOD.traceExit("(C)server.PAppGrpSchemaOD.agID(agName).."+"id="+id);
	  return id;
	}
      }
    }
    catch(DKDatastoreAccessError e)
    {
      throw new RuntimeException(e);
    }
    catch(Exception e)
    {
      // continue
    }
    if(PUtilOD.traceOn)PUtilOD.traceExit("(D)server.PAppGrpSchemaOD.agID(agName)..return 0");
    // 0 means the name was not found after the fetch, or the fetch failed with something other
    // than a datastore error.
    return 0;
  }

  //////////////////////////////////////////////////////////////////////////////
  public PAppGrpDefOD agDef(long agId)
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("server.PAppGrpSchemaOD.agDef(agID).."+"agID="+agId);
    if(PUtilOD.traceOn)PUtilOD.traceln("_nameIdCache.size()="+_nameIdCache.size());

    // A cache hit uses the stored position directly, so it assumes the definition is still at that
    // index in _agDefVector.
    for(int i=0; i<_nameIdCache.size(); i++)
    {
      PNameIdOD nid = (PNameIdOD) _nameIdCache.elementAt(i);
      if(nid.id == agId)
      {
	PAppGrpDefOD agdef1 = (PAppGrpDefOD)_agDefVector.elementAt(nid.index);
	if(PUtilOD.traceOn)PUtilOD.traceExit("(A)server.PAppGrpSchemaOD.agDef(agID).."+"ret="+agdef1);
	return agdef1;
      }
    }
    if(PUtilOD.traceOn)PUtilOD.traceln("  _agDefVector.size()="+_agDefVector.size());

    // Unlike the name lookups, a miss here asks the datastore for nothing, because the native
    // query shown only selects by name.
    for(int i=0; i<_agDefVector.size(); i++)
    {
      PAppGrpDefOD agdef = (PAppGrpDefOD)_agDefVector.elementAt(i);
      if(agdef.id() == agId)
      {
	_nameIdCache.addElement(new PNameIdOD(agdef.name(), agId, i));
	if(PUtilOD.traceOn)PUtilOD.traceExit("(B)server.PAppGrpSchemaOD.agDef(agID).."+"agdef="+agdef);
	return agdef;
      }
    }
    if(PUtilOD.traceOn)PUtilOD.traceExit("(C)server.PAppGrpSchemaOD.agDef(agID)..return null");
    // null when no loaded definition has this id; loading all groups first lets more ids be found.
    return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  public PAppGrpDefOD agDef(String agName)
  {
    if(PUtilOD.traceOn)PUtilOD.traceEntry("server.PAppGrpSchemaOD.agDef(agName).."+"agName=>"+agName+"<=");
    if(PUtilOD.traceOn)PUtilOD.traceln("_nameIdCache.size()="+_nameIdCache.size());

    for(int i=0; i<_nameIdCache.size(); i++)
    {
      PNameIdOD nid = (PNameIdOD) _nameIdCache.elementAt(i);
      if(agName.equals(nid.name))
      {
	PAppGrpDefOD agdef1 = (PAppGrpDefOD)_agDefVector.elementAt(nid.index);
	if(PUtilOD.traceOn)PUtilOD.traceExit("(A)server.PAppGrpSchemaOD.agDef(agName).."+"ret="+agdef1);
	return agdef1;
      }
    }
    if(PUtilOD.traceOn)PUtilOD.traceln("  _agDefVector.size()="+_agDefVector.size());

    for(int i2=0; i2<_agDefVector.size(); i2++)
    {
      PAppGrpDefOD agdef = (PAppGrpDefOD)_agDefVector.elementAt(i2);
      if(agName.equals(agdef.name()))
      {
	_nameIdCache.addElement(new PNameIdOD(agName, agdef.id(), i2));
	if(PUtilOD.traceOn)PUtilOD.traceExit("(B)server.PAppGrpSchemaOD.agDef(agName).."+"agdef="+agdef);
	return agdef;
      }
    }

    // Same fallback as agID: fetch by name, then scan again; datastore errors are rethrown
    // unchecked and other exceptions end in null.
    try
    {
      getOneAppGrpbyName(agName);
      // seach again
      for(int i3=0; i3<_agDefVector.size(); i3++)
      {
	PAppGrpDefOD agdef = (PAppGrpDefOD)_agDefVector.elementAt(i3);
	if(agName.equals(agdef.name()))
	{
	  _nameIdCache.addElement(new PNameIdOD(agName, agdef.id(), i3));
	  if(PUtilOD.traceOn)PUtilOD.traceExit("(C)server.PAppGrpSchemaOD.agDef(agName).."+"agdef="+agdef);
	  return agdef;
	}
      }
    }
    catch(DKDatastoreAccessError e)
    {
      throw new RuntimeException(e);
    }
    catch(Exception e)
    {
      // continue
    }
    if(PUtilOD.traceOn)PUtilOD.traceExit("(D)server.PAppGrpSchemaOD.agDef(agName)..return null");
    return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  public int size()
  {
    // Counts only the definitions loaded so far, which may be fewer than the datastore holds when
    // nothing has loaded the full list.
    return _agDefVector.size();
  }

  //////////////////////////////////////////////////////////////////////////////
  public Object elementAt(int indx)
  {
    return _agDefVector.elementAt(indx);
  }

  //////////////////////////////////////////////////////////////////////////////
  public Vector agDefVector()
  {
    // Returns the live vector, so changes made by callers also change what the lookups and cached
    // positions see.
    return _agDefVector;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Internal Java private operations
  //////////////////////////////////////////////////////////////////////////////
  private native int cNativeListAppGrps(int handle,
					DKHandle dataHandle,
					Object agDefs,
					String whereClause);

  //////////////////////////////////////////////////////////////////////////////
  // private display data members
  //////////////////////////////////////////////////////////////////////////////
  private static final String copyright = 
"\n\n" +
"Licensed Materials - Property of Examplesoft\n" +
"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
"(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" + 
"US Government Users Restricted Rights - Use, duplication or\n" + 
"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" + 
"\n\n";
}
