/*
 * A plain mutable holder with no validation and no behaviour beyond field access. The
 * four-argument constructor and the setters store their arguments as given, including any int
 * value or null strings, and the getters return them unchanged.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
   DKAccessDataDD stores one access control entry: a command,
   a patron type, a patron and a privilege name.
*/

public class DKAccessDataDD implements DKConstantDD, DKMessageIdDD,Serializable
{
  // internal data representation:
  //   command:int
  //   patron_type:int
  //   patron:String
  //   privilege_name:String
  //
  private int _command;
  private int _patron_type;
  private String _patron;
  private String _privilege_name;

  // constructor
  public DKAccessDataDD(int command, int patron_type,
			String patron, String pname)
  {
    _command        = command;
    _patron_type    = patron_type;
    _patron         = patron;
    _privilege_name = pname;
  }

  /**
   * Starts both ints at 0 and both strings at null, so getPatron and getPrivilegeName return null
   * until they are set.
   */
  public DKAccessDataDD()
  {
    _command        = 0;
    _patron_type    = 0;
    _patron         = null;
    _privilege_name = null;
  }

  public int    getCommand()       { return _command;        }
  public int    getPatronType()    { return _patron_type;    }
  public String getPatron()        { return _patron;         }
  public String getPrivilegeName() { return _privilege_name; }

  /**
   * Each setter overwrites one field on its own. Nothing checks that the command, patron type and
   * patron stay consistent with each other.
   */
  public void setCommand(int input)       { _command = input;        }
  public void setPatronType(int input)    { _patron_type = input;    }
  public void setPatron(String input)     { _patron = input;         }
  public void setPrivilegeName(String s)  { _privilege_name = s;     }

  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
