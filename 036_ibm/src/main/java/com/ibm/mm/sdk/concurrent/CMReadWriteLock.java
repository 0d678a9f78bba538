/*
 * A read/write lock where many readers or one writer may hold it, and writers waiting or holding
 * it block new readers. Shared counters live under this object's monitor. Waiting readers block on
 * the _reader monitor, and waiting writers block on the _writer monitor. release picks whom to
 * wake: one pending writer if any, otherwise all pending readers. Each acquire must be paired with
 * one release on the same thread, because write ownership is checked against the caller's thread
 * hash code.
 */
package com.ibm.mm.sdk.concurrent;

/**
 * This class manages multiple reads and individual write,
 * giving pending writers priority over readers
 *
 */
public class CMReadWriteLock
{
    /**
     * Two separate Integer instances from new, used only as wait/notify monitors. Their numeric
     * values are never read.
     */
    private Integer _writer;
    private Integer _reader;
    private int     _numberOfReaders;
    private int     _numberOfPendingReaders;
    private int     _numberOfPendingWriters;
    /**
     * Holds the hash code of the thread that owns the write lock, or -1 when no writer holds it.
     */
    private int     _writerThread;

    public CMReadWriteLock()
    {
        _writer = new Integer(0);
        _reader = new Integer(0);
        _writerThread           = -1; // manages write ownership
        _numberOfReaders        = 0;
        _numberOfPendingReaders = 0;
        _numberOfPendingWriters = 0;
    }

    public void acquireForRead() throws InterruptedException
    {
        InterruptedException exception = null;
        synchronized(_reader) {
            boolean mustWait;
            synchronized(this) {
                //If there are writers, those must be prioritized
                mustWait=(_writerThread != -1 || _numberOfPendingWriters != 0);
                // A reader that cannot enter right away is counted as pending, so release knows
                // there are readers to wake.
                if (mustWait)
                    _numberOfPendingReaders++;
                else
                    _numberOfReaders++;
            }

            while (mustWait) {
                try {
                    // wait gives up the _reader monitor while blocked, so release can take it to
                    // call notifyAll.
                    _reader.wait();

                    synchronized(this) {
                        mustWait=(_writerThread != -1 || _numberOfPendingWriters != 0);
                        if (mustWait == false) {
                            _numberOfPendingReaders--;
                            _numberOfReaders++;
                        }
                        // continue goes back to the loop test. A reader that still must wait waits
                        // again, so the break below is reached only after an interrupt.
                        continue; // in case there are other pending writers
                    }
                } catch(InterruptedException e) {
                    exception = e;
                }
                break;
            }
        }
        if (exception != null)
            throw exception;
    }


    public void acquireForWrite() throws InterruptedException
    {
        InterruptedException exception = null;

        synchronized(_writer) {
            boolean mustWait;
            synchronized(this) {
                // Only a held write lock or active readers block a writer. Pending readers never
                // make it wait.
                mustWait = _writerThread != -1 || _numberOfReaders != 0;
                if (mustWait)
                    _numberOfPendingWriters++;
                else
                    _writerThread = Thread.currentThread().hashCode();
            }

            while (mustWait) {
                try {
                    // Writers are woken one at a time by notify in release, and each one then
                    // re-checks the state.
                    _writer.wait();

                    synchronized(this) {
                        mustWait = _writerThread != -1 || _numberOfReaders != 0;
                        if (mustWait == false) {
                            _numberOfPendingWriters--;
                            _writerThread = Thread.currentThread().hashCode();
                        }
                        continue; // in case there are other pending writers or readers
                    }
                } catch(InterruptedException e) {
                    // An interrupted writer takes itself out of the pending count, so release
                    // stops preferring writers that no longer wait.
                    synchronized(this) {
                        _numberOfPendingWriters--;
                    }
                    exception = e;
                }
                break;
            }
        }
        if (exception != null)
            throw exception;
    }


    public void release()
    {
        boolean unblockWriter = false;
        boolean unblockReaders= false;

        synchronized(this) {
            // With no writer owner recorded, the call is treated as a read release and one active
            // reader is dropped.
            if (_writerThread == -1) {
                _numberOfReaders--;
            }
            else {
                // A thread that does not match the write owner only prints a message, leaving the
                // state and the waiters unchanged.
                if (_writerThread != Thread.currentThread().hashCode()) {
                    System.out.println(this.hashCode() + " - Error"); // must be released by the owning thread
                    return;
                }
                _writerThread = -1;
            }

            // Pending writers win over pending readers. Readers are woken only when no writer is
            // waiting.
            if (_numberOfPendingWriters != 0) {
                unblockWriter=true;
            } else if (_numberOfPendingReaders != 0) {
                unblockReaders = true;
            }
        } //synchronized(this)

        // The state monitor is let go before taking _writer or _reader, and these monitors are
        // never nested with this, so the lock order here cannot clash with acquire's order of
        // monitor first, then this.
        synchronized(_writer) {
            if (unblockWriter) {
                _writer.notify();
                return;
            }
        }

        synchronized(_reader) {
            if (unblockReaders) {
                _reader.notifyAll();
            }
        }
    } //release()
}
