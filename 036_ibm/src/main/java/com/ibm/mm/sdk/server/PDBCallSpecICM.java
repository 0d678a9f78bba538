/*
 * Parses the procedure table once, during class initialisation, into two name-keyed maps of
 * immutable call specs, one per database type. getCallString picks the map by comparing the entry
 * with ORACLE or DB2 by reference, then looks up the upper-cased procedure name. DB2 specs always
 * carry zero cursors, so only Oracle call strings gain extra markers.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.internal.sql.PCallSpecICM;

import java.util.HashMap;
import java.util.Map;

/**
 * The library server's stored-procedure call table: for each procedure its parameter count and,
 * for Oracle, the number of result cursors it returns after the parameters. The call text is
 * "{call NAME(?,...)}" with one marker per parameter (and per cursor on Oracle).
 */
public class PDBCallSpecICM implements PCallSpecICM
{
  // name, parameter count, result cursor count
  private static final String[][] PROCEDURES = {
    {"GETDEFINEDPREFS", "0", "1"},
    {"ICMBUILDCOMPTYPE", "10", "0"},
    {"ICMCHECKINITEM", "15", "0"},
    {"ICMCHECKOUTITEM", "16", "0"},
    {"ICMCREATEDOCPART", "17", "0"},
    {"ICMCREATEITEMS", "17", "0"},
    {"ICMCREATETEMPLOBS", "8", "0"},
    {"ICMDEFACTIONLIST", "17", "0"},
    {"ICMDEFACTIONLISTCM", "17", "0"},
    {"ICMDEFATTRGROUP", "9", "0"},
    {"ICMDEFCNTRLPARMS", "11", "0"},
    {"ICMDEFCOLLECTIONPT", "17", "0"},
    {"ICMDEFDIAGPROMPT", "14", "0"},
    {"ICMDEFDOMPRIVSET", "14", "0"},
    {"ICMDEFEVENTSUBSC", "19", "0"},
    {"ICMDEFINDEXONCOMP", "16", "0"},
    {"ICMDEFINEACL", "14", "0"},
    {"ICMDEFINEACTION", "24", "0"},
    {"ICMDEFINEACTIONCM", "24", "0"},
    {"ICMDEFINEATTRIBUTE", "18", "0"},
    {"ICMDEFINEAUTOFLDR", "13", "0"},
    {"ICMDEFINECOMPTYPE", "26", "0"},
    {"ICMDEFINEDOMAIN", "14", "0"},
    {"ICMDEFINEDOMAINACL", "14", "0"},
    {"ICMDEFINEGROUP", "16", "0"},
    {"ICMDEFINEIIDTORID", "14", "1"},
    {"ICMDEFINEITEMTYPE", "32", "0"},
    {"ICMDEFINENLSKEYWRD", "15", "0"},
    {"ICMDEFINENLSLANG", "12", "0"},
    {"ICMDEFINEPOLICY", "12", "1"},
    {"ICMDEFINEPRIVGROUP", "17", "0"},
    {"ICMDEFINEPRIVILEGE", "14", "0"},
    {"ICMDEFINEPRIVSET", "17", "0"},
    {"ICMDEFINETIEINDEX", "11", "0"},
    {"ICMDEFINEUSER", "21", "0"},
    {"ICMDEFINEUSERACL", "19", "1"},
    {"ICMDEFINEWFEVENT", "22", "0"},
    {"ICMDEFINEWORKLIST", "15", "0"},
    {"ICMDEFINEXDOOBJECT", "18", "0"},
    {"ICMDEFITEMTYPEREL", "13", "0"},
    {"ICMDEFMIMETYPE", "19", "0"},
    {"ICMDEFWFDIAGRAM", "33", "0"},
    {"ICMDELETEDOC", "15", "0"},
    {"ICMDELETEITEM", "13", "0"},
    {"ICMENDPROCESS", "11", "0"},
    {"ICMEXPIREDITEMS", "20", "0"},
    {"ICMGENACCESSMODULE", "10", "0"},
    {"ICMGETATTRTYPE", "12", "4"},
    {"ICMGETDOCTOC", "12", "0"},
    {"ICMGETEVENTSUBSC", "10", "1"},
    {"ICMGETITEM", "18", "2"},
    {"ICMGETITEMROUTING", "10", "1"},
    {"ICMGETITEMTYPE", "17", "0"},
    {"ICMGETREPLICAS", "13", "0"},
    {"ICMGETSEQUENCE", "1", "0"},
    {"ICMGETWORK", "15", "6"},
    {"ICMGETWORKLIST", "14", "1"},
    {"ICMITEMROUTE", "17", "0"},
    {"ICMKEYMGMT", "10", "0"},
    {"ICMLISTACL", "12", "1"},
    {"ICMLISTACTION", "11", "10"},
    {"ICMLISTACTIONCM", "11", "10"},
    {"ICMLISTACTIONLIST", "11", "1"},
    {"ICMLISTACTNLISTCM", "11", "1"},
    {"ICMLISTCNTRLPARM", "11", "1"},
    {"ICMLISTCOMPILEDACL", "13", "1"},
    {"ICMLISTDIAGRAM", "11", "0"},
    {"ICMLISTDOMAIN", "11", "1"},
    {"ICMLISTEVENT", "11", "1"},
    {"ICMLISTGROUP", "12", "1"},
    {"ICMLISTGRPFORUSER", "10", "1"},
    {"ICMLISTINDEXONCOMP", "10", "1"},
    {"ICMLISTITEMTYPEREL", "11", "1"},
    {"ICMLISTMIMETYPE", "11", "1"},
    {"ICMLISTNLSKEYWRD", "12", "1"},
    {"ICMLISTNLSKWNAME", "12", "1"},
    {"ICMLISTNLSLANG", "9", "1"},
    {"ICMLISTPRIVGROUP", "11", "1"},
    {"ICMLISTPRIVILEGE", "12", "1"},
    {"ICMLISTPRIVINGROUP", "10", "1"},
    {"ICMLISTPRIVINSET", "10", "1"},
    {"ICMLISTPRIVSET", "12", "1"},
    {"ICMLISTUSER", "13", "1"},
    {"ICMLISTUSERACL", "13", "1"},
    {"ICMLISTUSERSINGRP", "10", "1"},
    {"ICMLISTWFEVENTS", "14", "1"},
    {"ICMLISTWORKLIST", "11", "1"},
    {"ICMLISTXDOOBJECT", "11", "1"},
    {"ICMLOGOFF", "9", "0"},
    {"ICMLOGON", "29", "2"},
    {"ICMLSTACTNINACTN", "11", "4"},
    {"ICMLSTACTNINACTNCM", "11", "4"},
    {"ICMLSTCOLLECTIONPT", "13", "1"},
    {"ICMMODIFYCOMPATTR", "14", "0"},
    {"ICMPREPCRTDOCPART", "17", "0"},
    {"ICMPREPCRTRSITEM", "13", "0"},
    {"ICMPREPSMSTOKEN", "13", "0"},
    {"ICMPREPUPDDOCPART", "17", "0"},
    {"ICMPREPUPDRSITEM", "13", "0"},
    {"ICMREINDEXITEM", "15", "0"},
    {"ICMSEARCH", "13", "1"},
    {"ICMSETACL", "14", "0"},
    {"ICMSTARTPROCESS", "21", "0"},
    {"ICMTRIGGEREVENT", "12", "0"},
    {"ICMTRIMTEMPLOBS", "8", "0"},
    {"ICMUPDATEDOCPART", "17", "0"},
    {"ICMUPDATEITEMS", "17", "0"},
    {"ICMUPDATEOBJDATA", "13", "0"},
    {"ICMUPDATEWORKPKG", "21", "0"},
    {"ICMVALIDATESQL", "10", "0"},
    {"ICMWRITEEVENT", "16", "0"},
  };

  /**
   * The sole instance, since the constructor is private; it must stay below PROCEDURES, because
   * static fields initialise in textual order and the constructor would otherwise read a null
   * table.
   */
  public static final PCallSpecICM callSpec = new PDBCallSpecICM();

  /**
   * Filled only in the constructor and only read afterwards, so lookups never change them.
   */
  private final Map db2Specs = new HashMap();
  private final Map oraSpecs = new HashMap();

  private PDBCallSpecICM()
  {
    // A repeated name in the table would overwrite the earlier entry, and a non-numeric count
    // would make parseInt throw during class initialisation, which fails loading the class.
    for (int i = 0; i < PROCEDURES.length; i++)
    {
      String name = PROCEDURES[i][0];
      int params = Integer.parseInt(PROCEDURES[i][1]);
      int cursors = Integer.parseInt(PROCEDURES[i][2]);
      // DB2 takes the table's parameter count but ignores the cursor column; for ICMGETITEM, with
      // 18 parameters and 2 cursors, the DB2 spec has 18 markers and the Oracle spec 20.
      db2Specs.put(name, new Spec(name, params, 0));
      oraSpecs.put(name, new Spec(name, params, cursors));
    }
  }

  public CallSpec getCallString(Entry type, String proc)
  {
    // A null name returns here, before toUpperCase could throw on it.
    if (proc == null)
      return null;
    // Upper-casing means "icmLogon" finds ICMLOGON; an unknown name yields null from either map.
    if (type == ORACLE)
      return (CallSpec) oraSpecs.get(proc.toUpperCase());
    if (type == DB2)
      return (CallSpec) db2Specs.get(proc.toUpperCase());
    // Any entry other than ORACLE and DB2 gets no spec.
    return null;
  }

  private static class Spec implements CallSpec
  {
    private final String callString;
    private final int paramCount;
    private final int cursorCount;

    Spec(String name, int paramCount, int cursorCount)
    {
      this.paramCount = paramCount;
      this.cursorCount = cursorCount;
      // Markers are comma-separated with none leading; for GETDEFINEDPREFS, with 0 parameters and
      // 1 cursor, this gives "{call GETDEFINEDPREFS()}" for DB2 and "{call GETDEFINEDPREFS(?)}"
      // for Oracle.
      StringBuffer sb = new StringBuffer("{call ").append(name).append('(');
      for (int i = 0; i < paramCount + cursorCount; i++)
        sb.append(i == 0 ? "?" : ",?");
      callString = sb.append(")}").toString();
    }

    public String getCallString()
    {
      return callString;
    }

    public int getParamCount()
    {
      // Excludes cursors, so for Oracle it can be smaller than the number of markers in the call
      // string.
      return paramCount;
    }

    public boolean hasReturnCursorCount()
    {
      // Fixed for every procedure, as are the null auxiliary spec and the -1 LOB position below.
      return false;
    }

    public int getCursorCount()
    {
      return cursorCount;
    }

    public AuxCallSpec getAuxCallSpec()
    {
      return null;
    }

    public int getLobPosSynonym(int paramIndex)
    {
      return -1;
    }
  }
}
