/*
 * Measures wall-clock intervals in milliseconds: start stamps the time and marks the timer
 * running, stop freezes the end time, and reset returns to the unstarted state. Each of these
 * returns the same instance so calls can be chained.
 */
package com.ibm.mm.framework.rest.next.utils;

/**
 * Timer class for performance debugging
 */

public class Timer {
    private long startTime;
    private long stopTime;
    private boolean running;
    
    public Timer() {
	// A value of -1 marks "never started", which getElapsedTime reports as 0.
	this.startTime = -1;
	this.stopTime = -1;
	this.running = false;
    }
    
    public Timer start() {
	this.startTime = System.currentTimeMillis();
	this.running = true;
	return this;
    }
    
    public Timer stop() {
	this.stopTime = System.currentTimeMillis();
	this.running = false;
	return this;
    }

    public long getElapsedTime() {
	// a timer that was never started has no elapsed time
	if (startTime == -1) {
	    return 0;
	}
	long elapsed;
	// While running, the value grows with the clock; after stop it stays fixed, e.g. start at 1000
	// and stop at 1250 gives 250.
	if (running) {
	    elapsed = (System.currentTimeMillis() - startTime);
	} else {
	    elapsed = (stopTime - startTime);
	}
	return elapsed;
    }
    
    public Timer reset() {
	this.startTime = -1;
	this.stopTime = -1;
	this.running = false;
	return this;
    }

}
