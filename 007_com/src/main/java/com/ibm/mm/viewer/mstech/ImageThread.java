/*
 * Builds java.awt.Image objects from encoded byte arrays, and fetches the default Toolkit, on
 * short-lived daemon worker threads. Each getter creates a fresh ImageThread, sets its input
 * fields and m_isToget, starts it, and then waits on that worker's fields. getToolkit spins until
 * tk is set, getImage(byte[]) polls every 40 ms, and the three-argument getImage waits on the
 * worker's imageThreadMonitor. run() stores tk and retimg on success, or on failure the Throwable
 * plus a wrapping CMBDocumentEngineException; it then notifies the monitor, and the caller
 * rethrows whatever it finds.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Image;
import java.awt.Toolkit;

class ImageThread extends Thread {
    byte[] imgdata;
    volatile Image retimg;
    volatile Toolkit tk;
    /**
     * The caller sets offset and size before start(); when both are 0 the whole array is decoded,
     * and any other pair decodes that slice of imgdata.
     */
    int offset;
    int size;
    /**
     * m_Exception and throwable are not volatile, but run() writes each one before setting its
     * volatile flag, so a caller that sees the flag as true also sees the exception.
     */
    Exception m_Exception;
    volatile boolean m_isException;
    boolean m_isToget;
    boolean bMemoryProblem;

    /**
     * Per-instance lock: the three-argument getImage waits on the worker's monitor, and run()
     * notifies it after either outcome.
     */
    M_Object imageThreadMonitor = new M_Object();
    Throwable throwable;
    volatile boolean isThrowable;

    public ImageThread() {
        // Daemon, so this thread does not keep the application alive.
        setDaemon(true);
    }

    public ImageThread(boolean bMemoryProblem) {
        this.bMemoryProblem = bMemoryProblem;
        // Daemon, so this thread does not keep the application alive.
        setDaemon(true);
    }

    public Toolkit getToolkit() throws Exception, Throwable {
        // Without imgdata, the worker only fetches the default Toolkit.
        ImageThread t1 = new ImageThread();
        t1.setDaemon(true);
        t1.m_isToget = true;
        t1.start();
        while (t1.tk == null) {
            if (t1.isThrowable) {
                throw t1.throwable;
            }

            if (isThrowable) {
                throw throwable;
            }

            if (t1.isThrowable) {
                throw t1.throwable;
            }

            if (isThrowable) {
                throw throwable;
            }

            try {
                synchronized (t1.imageThreadMonitor) {
                    t1.imageThreadMonitor.notify();
                }
            }
            catch (Exception imageException) {
                // ignored
            }
        }

        if (t1.tk == null && !t1.isAlive()) {
            if (t1.isThrowable) {
                throw t1.throwable;
            }
            else {
                throw new Exception(" MSTEch's Image Thread died before delivering the image " + t1.throwable);
            }
        }
        return t1.tk;
    }

    public Image getImage(byte[] data) throws Exception {
        // Only one image is kept at a time; the previous one is flushed.
        if (retimg != null) {
            retimg.flush();
            retimg = null;
        }

        ImageThread t1 = new ImageThread();

        t1.imgdata = data;
        t1.setDaemon(true);
        t1.m_isToget = true;
        t1.start();

        // Polls every 40 ms. The loop ends only when the image is set, when an exception has
        // been recorded on the worker or on this instance, or when the caller is interrupted.
        while (t1.retimg == null) {
            if (t1.m_isException) {
                throw t1.m_Exception;
            }

            if (m_isException) {
                throw m_Exception;
            }

            try {
                sleep(40);
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw e;
            }
        }

        return t1.retimg;
    }

    public Image getImage(byte[] data, int off, int s) throws Exception, Throwable {
        // Only one image is kept at a time; the previous one is flushed.
        if (retimg != null) {
            retimg.flush();
            retimg = null;
        }

        ImageThread t1 = new ImageThread();

        t1.imgdata = data;
        t1.offset = off;
        t1.size = s;
        t1.setDaemon(true);
        t1.m_isToget = true;
        t1.start();

        while (t1.retimg == null && t1.isAlive()) {
            synchronized (t1.imageThreadMonitor) {
                // The state is rechecked while holding the monitor. run() sets retimg or
                // isThrowable before taking the same lock to notify, so the wakeup cannot fall
                // between this check and wait().
                if (t1.retimg == null && !t1.isThrowable && t1.isAlive()) {
                    t1.imageThreadMonitor.wait();
                }
            }

            if (t1.isThrowable) {
                throw t1.throwable;
            }

            if (isThrowable) {
                throw throwable;
            }
        }

        // Reached when the worker ended without an image, for example when imgdata was null.
        if (t1.retimg == null && !t1.isAlive()) {
            if (t1.isThrowable) {
                throw t1.throwable;
            }
            else {
                throw new Exception(" MSTEch's Image Thread died before delivering the image ");
            }
        }

        return t1.retimg;
    }

    public void run() {
        // Do nothing when a memory problem has been flagged.
        if (bMemoryProblem) {
            return;
        }

        try {
            if (m_isToget) {
                tk = Toolkit.getDefaultToolkit();

                if (imgdata != null) {
                    if (size == 0 && offset == 0) {
                        retimg = tk.createImage(imgdata);
                    }
                    else {
                        retimg = tk.createImage(imgdata, offset, size);
                    }
                }
            }
            // Notifies even when there was nothing to decode, so a waiting caller wakes to recheck
            // retimg and isAlive.
            synchronized (imageThreadMonitor) {
                imageThreadMonitor.notifyAll();
            }
        }
        catch (Throwable t) {
            // Catching Throwable also records errors such as OutOfMemoryError, in both forms the
            // getters read.
            throwable = t;
            isThrowable = true;
            m_Exception = new CMBDocumentEngineException(t.getMessage(), t);
            m_isException = true;

            synchronized (imageThreadMonitor) {
                imageThreadMonitor.notifyAll();
            }
        }
    }
}
