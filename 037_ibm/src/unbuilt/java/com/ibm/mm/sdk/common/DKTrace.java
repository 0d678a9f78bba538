package com.ibm.mm.sdk.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * This class is used by server applications to trace requests and events.
 *
 */

public class DKTrace implements DKMessageId, DKConstant, Serializable {

  /**
   * Enables the tracing of information.
   *
   * @param traceLevel The trace level to set. The following levels are valid:
   *     <ul>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL1</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL2</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL3</li>
   *     </ul>
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void enableTrace(int traceLevel) throws DKException, Exception
  {
    // Changes only the level. Output keeps going to the current writer, which is System.out until
    // a stream or file is given.
    _level = traceLevel;
  }

  /**
   * Enables the tracing of information.
   *
   * @param traceLevel The trace level to set. The following levels are valid:
   *     <ul>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL1</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL2</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL3</li>
   *     </ul>
   * @param ostream The output stream.
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void enableTrace(int traceLevel, OutputStream ostream)
    throws DKException, Exception {
    _level = traceLevel;
    // The previous writer is flushed and, unless it is the default console writer, closed before
    // being replaced, which also closes the stream it wraps.

    // reset output stream
    _pWriter.flush();
    if (_ostream != null)
      _pWriter.close();
    _ostream = ostream;
    // The new PrintWriter does not autoflush. traceOut flushes after each line it prints.
    _pWriter = new PrintWriter(_ostream);
  }

  /**
   * Enables the tracing of information.
   *
   * @param traceLevel The trace level to set. The following levels are valid:
   *     <ul>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL1</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL2</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL3</li>
   *     </ul>
   * @param fileName The trace file name.
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void enableTrace(int traceLevel, String fileName)
    throws DKException, Exception {
    _level = traceLevel;
    // The level is changed before the file is opened. If opening fails, the new level stays with
    // the old writer, and an existing file is truncated when it opens.
    OutputStream newStream = new FileOutputStream(fileName);

    // reset output stream
    _pWriter.flush();
    if (_ostream != null)
      _pWriter.close();
    _ostream = newStream;
    _pWriter = new PrintWriter(_ostream);
  }

  /**
   * Disables the tracing of information.
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void disableTrace() throws DKException, Exception
  {
    // A level of 0 suppresses all output. The writer stays open.
    _level = 0;
  }

  /**
   * Closes the stream.
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void destroy() throws DKException, Exception
  {
    // flush and close stream
    _pWriter.flush();
    // After destroy the writer is null, so traceOut with a positive level and both stream forms of
    // enableTrace then throw NullPointerException.
    _pWriter.close();
    _pWriter = null;
    _ostream = null;
  }

  /**
   * Prints the supplied message to the output stream.
   *
   * @param msgLevel The trace level. The following levels are valid:
   *     <ul>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL1</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL2</li>
   *         <li><code>DKConstant</code>.DK_TRACE_LEVEL3</li>
   *     </ul>
   * @param msg The trace message.
   * @exception DKException
   *          This is a general exception that covers a variety of possible run-time error conditions.
   * @exception Exception
   *          This is a general exception that covers unknown error conditions or errors unrelated to the library (such as a network errors).
   */

  public void traceOut(int msgLevel, String msg)
    throws DKException, Exception {
    // A message prints only while tracing is on and its level is at or below the current one. With
    // level 2, levels 1 and 2 print and 3 does not.
    if (_level > 0) {
      if (msgLevel <= _level) {
        _pWriter.println(msg);
        _pWriter.flush();
      }
    }
  }

  private int _level = 0;
  /**
   * Output defaults to System.out.
   */
  private transient PrintWriter _pWriter = new PrintWriter
      (System.out);
  private transient OutputStream _ostream = null;

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    _pWriter = new PrintWriter(System.out);
  }
}
