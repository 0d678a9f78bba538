/*
 * Starts the program: builds the configuration from the command line, creates one UPESDBWork
 * shared by the report, queue wait, table scan and purge workers, starts them, and then waits on
 * the console for a quit command. Order matters: UPESConfigStatus fills the static settings, and
 * may exit, before any worker exists. The report worker starts inside init, while the other three
 * start only in start. Exceptions during construction are reported as fatal and those during
 * running as unexpected; both end with exit status 1.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UPESConsole 
{
	//-----------------------------------------------------------------
	//Instances
	private UPESQueueWaitWorker   qw = null;
	private UPESTableScanWorker   tw = null;
	private UPESTablePurgeWorker  pw = null;
	private UPESDBWork            dw = null;
	private UPESReportWorker      rw = null;
	private UPESConfigStatus      cs= null;

	private static dkLog logger = DKLogAccessor.getInstance();
	//-----------------------------------------------------------------
	//Constructors and main 
	//-----------------------------------------------------------------
	public UPESConsole(String[] cmdLineArgs) throws Exception
	{
	cs = new UPESConfigStatus(cmdLineArgs);
	init();
	}
	private void start() throws Exception
	{
	qw.start();
	tw.start();
	pw.start();
	}
	private void init() throws Exception
	{
	dw = new UPESDBWork();
	rw = new UPESReportWorker(dw);
	rw.start();

	qw = new UPESQueueWaitWorker(dw);
	tw = new UPESTableScanWorker(dw);
	pw = new UPESTablePurgeWorker(dw);  
	}

	// Prompts on the console until "QUIT" is entered, then exits.
	private void blockOnQUIT() throws Exception
	{
		// Switching to STATE_RUNNING here changes how later connection status changes are reported
		// by UPESConfigStatus.
		UPESConfigStatus.state = UPESConfigStatus.STATE_RUNNING;   
		UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_info_success_startup);
	
		BufferedReader fromStdin = new BufferedReader(new InputStreamReader(System.in) ); 
		String controlInput = "";
	
		// Any other input just repeats the prompt; the comparison ignores letter case.
		while(controlInput != null && !controlInput.equalsIgnoreCase("quit"))
		{
			UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_prompt_quit);
			controlInput = fromStdin.readLine();
		}
		// At the end of standard input, as in a background run, the workers run on until the process is stopped.
		if(controlInput == null) return;
		UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_info_shutdown);
		System.exit(0);
	}

	public static void main(String[] cmdLineArgs)
	{
		try
		{
			UPESConsole upes = new UPESConsole(cmdLineArgs);

				try
				{
					upes.start();
					upes.blockOnQUIT();
									
				}
				catch(Exception ex)
				{
					logger.error("unexpected error.");
					logger.error(PDKLogUtil.format_msg_exception(ex));
					ex.printStackTrace();
					System.exit(1);
				}
		}
		catch(Exception ex)
		{
			logger.fatal("system initialization error.");
			logger.error(PDKLogUtil.format_msg_exception(ex));
			UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_error_fatal);
			ex.printStackTrace();
			System.exit(1);
		}
	}

}
