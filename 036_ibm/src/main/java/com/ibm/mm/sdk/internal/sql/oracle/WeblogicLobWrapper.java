/*
 * Casts a JDBC Clob or Blob to WebLogic's Oracle thin LOB type to obtain a writer or byte stream
 * that writes into it; a LOB of any other type makes the cast throw ClassCastException.
 */
package com.ibm.mm.sdk.internal.sql.oracle;

import java.io.OutputStream;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

import weblogic.jdbc.vendor.oracle.OracleThinBlob;
import weblogic.jdbc.vendor.oracle.OracleThinClob;

class WeblogicLobWrapper
{
     public static Writer getWriter( Clob clob ) throws SQLException
     {
          return ((OracleThinClob)clob).getCharacterOutputStream();
     }
     public static OutputStream getOutputStream( Blob blob ) throws SQLException
     {
          return ((OracleThinBlob)blob).getBinaryOutputStream();
     }
}
