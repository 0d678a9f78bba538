/*
 * Reports the progress of one upload: documents processed, documents successfully added, and
 * whether the upload is still running, with the shared upload fields inherited.
 */
package com.ibm.ikf.ist.command;

public class GetSingleUploadNumProcessedCommand extends GetSingleUploadInfoCommand {

	private int numProcessed;
	private int numSuccAdded;
	private boolean isRunning;



	private static final String sccsid = "com/ibm/ikf/ist/command/GetSingleUploadNumProcessedCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/04/11 14:56:09 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Example\n" +
		"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";


	public GetSingleUploadNumProcessedCommand() {
		// specificReset already ran once from the base constructor; this second call repeats it,
		// leaving 0 processed and -1 added.
		this.specificReset();
	}

	protected void specificReset() {
		numProcessed = 0;
		// The added count stays -1 until setNumSuccAdded is called, so a reader sees -1 rather
		// than 0 before any count arrives. isRunning is not reset and keeps its last value.
		numSuccAdded = -1;
	}
    
	public int getNumProcessed() {
		return numProcessed;
	}

	public void setNumProcessed(int numProcessed) {
		this.numProcessed = numProcessed;
	}

	public void setNumSuccAdded(int numSuccAdded) {
		this.numSuccAdded = numSuccAdded;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
        }

	public int getNumSuccAdded() {
		return this.numSuccAdded;
	}

    	public boolean isUploadStillRunning() {
        	return this.isRunning;
	}
}
