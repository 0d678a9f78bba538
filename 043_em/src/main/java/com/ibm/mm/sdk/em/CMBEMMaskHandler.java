/*
 * Runs as its own thread that keeps erasing whatever was last typed on the console, by writing a
 * backspace and a space about every millisecond until another thread calls halt.
 */
package com.ibm.mm.sdk.em;

public class CMBEMMaskHandler extends Thread {

  /**
   * Volatile, so the loop sees a halt from another thread on its next check and the thread ends
   * after at most one more write.
   */
  private volatile boolean running = true;

  // Keeps overwriting the last console character until halted
  public void run() {
	while(running) {
	  System.out.print("\b ");
      try {
	     Thread.currentThread().sleep(1L);
	  } catch (InterruptedException e) {
	      // An interrupt does not stop the loop; only halt clears running.
	      e.printStackTrace();
	  }
	}
  }

  public synchronized void halt() {
      running = false;
  }

  private static final String copyright =
   "\n\nLicensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "Contoso DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
   "Contoso DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
   "Copyright Contoso 1994, 2007.  All Rights Reserved.\n" +
   "Contoso DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
   "Copyright Contoso 1998, 2007.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Contoso.\n\n";
}
