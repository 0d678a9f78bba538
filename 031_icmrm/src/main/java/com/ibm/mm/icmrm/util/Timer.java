/*
 * Measures wall-clock milliseconds between start and stop with System.currentTimeMillis. While
 * running, the elapsed methods compute the time live; after stop they return the stored value.
 * restart stores the elapsed time and then starts again from now.
 */
package com.ibm.mm.icmrm.util;

/**
 *
 *  Timer utility
 */ 
public class Timer {
	static final String copyright = 
			"Licensed Materials-Property of Acme "+
		    "\nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) "+
		    "\n(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. "+
		    "\nUS Government Users Restricted Rights - "+
		    "\nUse, duplication or disclosure restricted by GSA ADP Schedule "+
		    "\nContract with Acme Ltd\n";
    private long startTime;
    private long elapsedTime;

    private double dTElapsed = 0;

    boolean isRunning = false;

    public void start(){
        isRunning = true;
        startTime = System.currentTimeMillis();
    }
    public boolean isRunning(){
        return isRunning;
    }
    public void stop(){

        isRunning = false;
        // If start was never called, startTime is 0, so this stores the milliseconds since the
        // epoch.
        elapsedTime  = (System.currentTimeMillis() - startTime);
        dTElapsed = elapsedTime;
    }
    public void restart(){
        stop();
        start();
    }

    public long elapsedinMillis(){
        if(isRunning) {
            return(System.currentTimeMillis() - startTime );
        } else {
            return    elapsedTime;
        }
    }

    /**
     * Converts the same millisecond value, so 1500 ms gives 1.5 seconds.
     */
    public double elapsedinSecs(){
        dTElapsed = (double)elapsedinMillis();
        return dTElapsed / 1000 ;
    }

}
