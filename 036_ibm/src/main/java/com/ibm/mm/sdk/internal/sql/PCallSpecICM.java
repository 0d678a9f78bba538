/*
 * Declares how stored-procedure calls are described: getCallString maps a database flavor Entry
 * and a procedure name to a CallSpec holding the call text, parameter and cursor counts and an
 * optional AuxCallSpec. The string constants name procedures that can be looked up this way.
 */
package com.ibm.mm.sdk.internal.sql;

public interface PCallSpecICM
{
  public static interface CallSpec
  {
    public abstract String getCallString();
    public abstract int getParamCount();
    public abstract boolean hasReturnCursorCount();
    public abstract int getCursorCount();
    public abstract AuxCallSpec getAuxCallSpec();
    public abstract int getLobPosSynonym(int paramIndex);
  }

  static public interface AuxCallSpec
  {
    public abstract String getCallString();
    public abstract int getParameterCloneCount();
    public abstract int getCursorCount();
  }

  /**
   * The constructor is private, so ORACLE and DB2 below are the only instances created here.
   */
  static public class Entry
  {
    private String name;
    private Entry(String name)
    {
      this.name = name;
    }
    public String toString()
    {
      return name;
    }
  }

  public static final Entry ORACLE = new Entry("oracle");
  public static final Entry DB2 = new Entry("db2");
    
  public static final String ICMCREATEMPLOBS = "ICMCREATETEMPLOBS";
  public static final String ICMGETSEQUENCE = "ICMGETSEQUENCE";
  public static final String ICMFREETEMPLOBS = "ICMFREETEMPLOBS";
  public static final String ICMTRIMTEMPLOBS = "ICMTRIMTEMPLOBS";

  public CallSpec getCallString(Entry type, String proc);
}
