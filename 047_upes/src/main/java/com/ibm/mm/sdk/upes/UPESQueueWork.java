package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * This class implements the logic for adapting the MQ message constructed
 * from an UPESAction object, and send it to the reply queue name.
 *
 */
public class UPESQueueWork {
    private UPESQueueAdapter queueAdapter = null;
    private UPESXMLHandler xmlHandler = null;
    private final String strFedFolderInfo = "FAFEDFOLDERMAP";
    private final String strCPActivationInfo = "UPESCP";
    /**
     * Replies are put on this queue, which is also set as their reply-to queue.
     */
    private final String strEXEXMLQueue = "FMC.FMCGRP.FMCSYS.EXE.XML";

    protected static final int STATE_NOTREADY = 0;
    protected static final int STATE_RUNNING = 1;
    protected static final int STATE_RECOVERING = 2;

    private static dkLog logger = DKLogAccessor.getInstance();
    protected int state = STATE_NOTREADY;

    /**
     * Constructor.
     * <br><br>
     * <b>Overloaded: </b>
     * UPESQueueWork(UPESQueueAdapter queueAdapter)
     * <br>
     *
     * @throws Exception
     */
    public UPESQueueWork() throws Exception {
        // Field initializers have already run, so this.queueAdapter is null here. This constructor
        // therefore always opens its own adapter.
        init(this.queueAdapter);
    }

    /**
     * Constructor.
     * <br><br>
     * <b>Overloaded: </b>
     * UPESQueueWork()
     * <br>
     *
     * @throws Exception
     */
    public UPESQueueWork(UPESQueueAdapter queueAdapter) throws Exception {
        init(queueAdapter);
    }

    private void init(UPESQueueAdapter queueAdapter) throws Exception {
        // get active queue connection to assign to this UPESQueueWork
        if (queueAdapter == null) {
            // The constructor fails with the MQ exception if the queue manager cannot be reached.
            this.queueAdapter = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
        } else {
            this.queueAdapter = queueAdapter;
        }

        try {
            // get active XML parser
            if (this.xmlHandler == null) {
                this.xmlHandler = new UPESXMLHandler();
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().fatal("XML parser initialization error.");
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            UPESConfigStatus.reportStatus2Console(220);
            e.printStackTrace();
            // If the XML parser cannot be created, status 220 is reported and the process exits
            // with status 1.
            System.exit(1);
        }
    }

    /**
     * Process the UPESAction and construct the appropriate XML response
     * message, and put it on the workflow execution XML queue.
     *
     * @param action the UPESAction to process
     * @throws Exception
     */
    public void doAction(UPESAction action) throws Exception {
        if (logger.isEnabled_debug()) {
            logger.debug(new StringBuffer().append("UPESQueueWork ").append(action.toString()).toString());
        }
        // Only action code 10 produces a reply. Any other code sends nothing.
        switch (action.action) {
            case 10 :
                String theText = xmlHandler.constructMQWFResponseXML(action);
                if (logger.isEnabled_trace()) {
                    logger.trace(new StringBuffer().append("response XML : ").append(theText).toString());
                }
                // The reply carries the correlation ID taken from the action. It stays invisible
                // until commit is called on the same adapter.
                queueAdapter.putMessage(theText, action.sActImplCorrelID, strEXEXMLQueue);
                break;
        }
    }

    /**
     * Commits the queue transaction.
     *
     * @throws Exception
     */
    public void commit() throws Exception {
        queueAdapter.commit();
    }

    /**
     * Rolls back the queue transaction.
     *
     * @throws Exception
     */
    public void rollback() throws Exception {
        queueAdapter.rollback();
    }

    /**
     * Overrides the "finalize" method to explicitly free up resource.
     *
     * @throws Throwable
     */
    public void finalize() throws Throwable {
        if (queueAdapter != null) {
            queueAdapter.close();
        }
    }

    /**
     * This method calls the queueAdapter.recover() to ensure that
     * there is only one thread issuing the recovery command.
     *
     */
    public void recover() {
        // do not attempt to recover when there is no queue adapter
        if (queueAdapter != null) {
            // The adapter's recover method is synchronized, so only one thread at a time runs the
            // recovery.
            queueAdapter.recover();
        }
    }
}
