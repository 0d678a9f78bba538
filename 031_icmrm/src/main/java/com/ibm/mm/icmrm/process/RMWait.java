/*
 * Runs a control listener thread: it opens a server socket, accepts one client at a time, reads a
 * single command line and passes known commands to another thread through the piped writer,
 * answering status queries on the socket itself. Each accept waits up to sockettimeout
 * milliseconds, and a timeout writes RMControl.TIMEOUT to the pipe. The loop runs while bContinue
 * is set; a shutdown command, setContinue and most socket errors clear it. setPort takes effect
 * only if called before start.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

class RMWait extends Thread implements ICMRMConstant
{
    static final String copyright =
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";

    private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(RMWait.class.getName());

    RMControl rmc = null;
    /**
     * Read again on each pass of the loop, so a new value applies to the next accept.
     */
    int sockettimeout = 5000; //timeout checking socket every 5 seconds
    int port = 0;
    /**
     * volatile so a setContinue call from another thread is seen by the loop.
     */
    volatile boolean bContinue = true;
    /**
     * True only while the status reply is written, so a SocketException at that moment does not
     * end the loop.
     */
    boolean bClientError = false;
    PipedWriter pWriter = null;

    RMWait(RMControl rmc, PipedWriter pWriter)
    {
        log.trace("RMWait initializing");
        this.rmc = rmc;
        this.pWriter = pWriter;
    }

    public void run()
    {
        log.trace("RMWait: entering run()");
        String strError = "";

        try
        {
            // With the default port 0 the system chooses a free port; the socket is kept on rmc,
            // where other code can reach it.
            rmc.sock = new ServerSocket(port);
        }
        catch (IOException e)
        {
            strError = "run: WAIT run got io exception on socket " + e;
            log.error(strError, e);
            //exit them all
            bContinue = false;
        }
        // If the server socket could not be created, bContinue is already false and the thread
        // ends without entering the loop.
        while (bContinue)
        {
            try
            {
                log.trace("run: WAIT setting socket timeout to " + sockettimeout);
                rmc.sock.setSoTimeout(sockettimeout);
                //wait to accept connections
                rmc.sockClient = rmc.sock.accept();
                //handle it
                handleRequest(rmc.sockClient);
            }
            catch (InterruptedIOException e)
            {
                log.trace("run: WAIT socket timed out");
                try
                {
                    // With no client, this runs once per timeout, every 5 seconds by default, so
                    // the reader of the pipe gets regular ticks; a failed pipe write ends the
                    // loop.
                    pWriter.write(RMControl.TIMEOUT);
                }
                catch (IOException ex)
                {
                    log.error("run: WAIT got io ex " + ex, ex);
                    bContinue = false;
                }
            }
            catch (SocketException e)
            {
                log.error("run: WAIT run got exception " + e);
                if (bClientError == false)
                    bContinue = false;
                log.error("run: WAIT client error ? " + bClientError + " continue?" + bContinue);
            }
            catch (IOException e)
            {
                log.error("run: WAIT run got io ex " + e, e);
                bContinue = false;
            }
            catch (SecurityException e)
            {
                log.error("run: WAIT run got sec ex " + e, e);
                bContinue = false;
            }
        } //end while bContinue
        log.trace("run: WAIT ending");
    } //end run

    /**
     * Reads exactly one line; a line that matches no command, or null when the client closed
     * early, sends nothing to the pipe. The reply writer is stored on rmc.
     */
    public void handleRequest(Socket sock) throws IOException
    {
        BufferedReader in = null;
        String strIn = null;
        String strPut = null;

        try
        {
            in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
            rmc.ot = new PrintWriter(sock.getOutputStream(), true);

            log.trace("handleRequest: WAIT reading input");

            strIn = in.readLine();

            log.trace("handleRequest: WAIT input message " + strIn);
            //handle shutdown
            if (RMControl.SHUTDOWN.equals(strIn))
            {
                bContinue = false;
                // Ends the loop after this request and passes the command on; the finally block
                // then leaves this connection open.
                pWriter.write(strIn);
            }

            //handle start now
            if (RMControl.STARTNOW.equals(strIn))
            {
                pWriter.write(strIn);
            }

            //handle stop now
            if (RMControl.STOPNOW.equals(strIn))
            {
                pWriter.write(strIn);
            }

            //handle status
            if ("status".equals(strIn))
            {
                strPut = "Running: " + rmc.getStatus() + " Enabled: " + rmc.getEnabledState();
                log.trace("handleRequest: WAIT sending " + strPut);
                //here we can get a broken pipe if client closed connection
                //by killing process or whatever else...
                //don't bubble it up, just say we'll handle it
                bClientError = true;
                rmc.ot.println(strPut);
                log.trace("handleRequest: WAIT send done");
                bClientError = false;
            } //end if status
        }
        finally
        {
            log.trace("handleRequest: WAIT cleaning up client connection");

            log.trace("last msg '" + strIn + "' shutdown is '" + RMControl.SHUTDOWN + "'");
            // Every other command, including unknown ones, has its streams and socket closed here;
            // a shutdown leaves them open with rmc.ot still set.
            if (!RMControl.SHUTDOWN.equals(strIn))
            {
                log.trace("closing streams and socket");
                rmc.ot.close();
                in.close();
                sock.close();
            }
        }
    }

    public void setSocketTimeout(int i)
    {
        sockettimeout = i;
    }

    public void setPort(int i)
    {
        port = i;
    }

    public void setContinue(boolean b)
    {
        bContinue = b;
    }
}
