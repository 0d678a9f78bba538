package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class implements the Java thread that serves the HTML status report of the collection
 * points over HTTP on the CONFIG_REPORT_PORT port. Every request gets the current report.
 *
 */
public class UPESReportWorker extends Thread {
    private UPESDBWork dbwork = null;
    private ServerSocket server = null;

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor. Fails if the report port cannot be opened.
     * <br>
     */
    public UPESReportWorker(UPESDBWork dbwork) throws Exception {
        setName("UPESReportWorker");

        this.dbwork = dbwork;
        this.server = new ServerSocket(UPESConfigStatus.CONFIG_REPORT_PORT);
    }

    /**
     * Answers the report requests one after another.
     * <br>
     */
    public void run() {
        while (true) {
            try {
                Socket client = this.server.accept();
                try {
                    // read the request up to the blank line that ends its header
                    client.setSoTimeout(30000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
                    String line = in.readLine();
                    while (line != null && line.length() > 0) {
                        line = in.readLine();
                    }
                    String report;
                    try {
                        report = this.dbwork.reportStatus();
                    } catch (Exception e) {
                        logger.error(PDKLogUtil.format_msg_exception(e));
                        report = this.dbwork.reportStatusHeaderFooter();
                    }
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=iso-8859-1\r\n\r\n" + report)
                            .getBytes("ISO-8859-1"));
                    out.flush();
                } finally {
                    client.close();
                }
            } catch (Exception e) {
                logger.error("UPESReportWorker unexpected error : " + PDKLogUtil.format_msg_exception(e));
            }
        }
    }
}
