/*
 * Unchecked exception for summarization failures. It carries a message tag plus an argument array,
 * which NLSRuntimeException uses to build the message. The one-, two- and three-argument
 * constructors pack their values into that array, and the no-argument form uses a default tag.
 */
package com.ibm.gcs.summarizer;

import com.ibm.gcs.component.NLSRuntimeException;

/**
	Exception thrown when summarization fails.
*/

public class SummarizationException extends NLSRuntimeException
{
	public SummarizationException() {
		super("summarizer.SummarizationException:MSG");
	}
	public SummarizationException(String tag) {
		super(tag);
	}
	public SummarizationException(String tag, Object myParm) {
		super(tag, new Object[] { myParm });
	}
	public SummarizationException(String tag, Object myParm1, Object myParm2) {
		super(tag, new Object[] { myParm1, myParm2 });
	}
	public SummarizationException(String tag, Object parm1, Object parm2, Object parm3) {
		super(tag, new Object[] { parm1, parm2, parm3 });
	}
	public SummarizationException(String tag, Object[] args) {
		super(tag, args);
	}
	public SummarizationException(Throwable t)
	{
		// The cause and its message become the two arguments of the EXC tag, so t must not be
		// null.
		super("summarizer.SummarizationException:EXC", new Object[] { t, t.getMessage() });
	}

	private static final String copyright = "Licensed Materials - Property "
			+ "of Example\n"
			+ "Example Enterprise Information Portal  for Multiplatforms V8.1  "
			+ "(program number 5724-B43)\n"
			+ "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";
}
