/*
 * Exception that can wrap a nested cause: when one is set, getMessage appends the cause's text,
 * and every printStackTrace variant prints this exception's line and then the cause's trace
 * instead of the normal trace.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CMBWebQuerySyntaxException extends CMBException {
	private Throwable detail;

	public CMBWebQuerySyntaxException(String message) {
		super(message);
	}

	public CMBWebQuerySyntaxException(Throwable detail) {
		// The cause-only constructor passes an empty message, so getMessage begins directly with
		// the separator, as in "; nested exception is: ...".
		super("");
		this.detail = detail;
	}

	public CMBWebQuerySyntaxException(String message, Throwable detail) {
		super(message);
		this.detail = detail;
	}

	public String getMessage() {
		if (detail == null) {
			return super.getMessage();
		} else {
			return super.getMessage()
					+ "; nested exception is: \n\t" 
					+ detail.toString();
		}
	}

	public void printStackTrace(PrintStream ps) {

		if (detail == null) {
			super.printStackTrace(ps);
		} else {
			// Holding the stream's lock across both prints stops other code that locks the same
			// stream from writing between the two outputs.
			synchronized (ps) {
				ps.println(this);
				detail.printStackTrace(ps);
			}
		}
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
  public void printStackTrace(PrintWriter pw) {

    if (detail == null) {
      super.printStackTrace(pw);
    } else {
      synchronized (pw) {
        pw.println(this);
        detail.printStackTrace(pw);
      }
    }
  }
}
