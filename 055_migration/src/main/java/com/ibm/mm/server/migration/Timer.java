/*
 * Measures wall-clock milliseconds between start and stop, returning the same timer from each
 * mutator so calls can chain; elapsed time is read live while running.
 */
package com.ibm.mm.server.migration;

public class Timer
{
    /**
     * -1 is the "never started" marker that getElapsedTime tests and reset restores.
     */
    private long startTime = -1;
    private long stopTime = -1;
    private boolean running = false;
    
    public Timer start()
    {
        startTime = System.currentTimeMillis(); 
        running = true;
        return this;
    }
 
    public Timer stop()
    {
        stopTime = System.currentTimeMillis();
        running = false;
        return this;
    }


    public long getElapsedTime()
    {
        long elapsed;
        // a timer that was never started has no elapsed time
        if (startTime == -1L)       
            elapsed = 0L;
        else if (running)
             elapsed = ((System.currentTimeMillis() - startTime));
        else
            elapsed = (stopTime - startTime);

        return elapsed;
    }


    public Timer reset()
    {
        startTime = -1;
        stopTime = -1;
        running = false; 
        return this;
    }
}
