/*
 * Runs an endless background scan that finds completed workflow events and then, for each
 * collection point whose event test is satisfied, sends an XML activity-implementation reply to an
 * MQ queue and deletes that point. Each pass records completed event names in a map, walks the
 * collection points against that map, refreshes the collection table and sleeps for the configured
 * number of minutes. The nested handler holds one queue manager connection and caches the queues
 * it opens, and each send is put under syncpoint and then committed. That handler is created in
 * the constructor or, if that fails, on the first send.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMD;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * UPES Test Events Scanner Class
 * This will monitor Content Manager test events in the background
 *to see if they have opened and if the events are completed.
 *UPES will watch to see if expectation collection point activities
 *are completed so that corresponding 'events' can be fired on MQ.
 */
public class CMBUPESEventFulfillScan implements Runnable {

  /**
   * Stays null if the queue manager can't be opened; the next send tries to open it again.
   */
  private scanFullFillUPESMQHandler msadapter = null;

  /**
   * Logs the start and tries to connect to the "FMCQM" queue manager; a failure is swallowed, so
   * construction still succeeds with a null handler.
   */
  CMBUPESEventFulfillScan() {

       CMBUPESUtility.writeStringToAuditFile(" --------------- event scanner started--------------------------------");
       try {
           msadapter = new scanFullFillUPESMQHandler("FMCQM");
       } catch (MQException e) {

      }
  }

  /**
   * Never returns: the inner do-while repeats the scans, and a DKException or any other exception
   * ends that loop, logs a message, and the outer while starts a new pass at once with no pause.
   */
  public void run() {

       int int_loop = 0;
    DKWorkFlowMgmtFed wfmgmt = null;
    int i = 0;
    // Created once, outside both loops, so event names added here stay in the map for every later
    // pass.
    Hashtable inprops = new Hashtable();
       while (true) {
       try {
       do {
       CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan  ---------------------------- starting scan ---------------------------");

      // The workflow manager is looked up again on every pass through the datastore's federated
      // admin.
      wfmgmt = (DKWorkFlowMgmtFed) ((DKDatastoreAdminFed) CMBUPESUtility.getDataStore().datastoreDef().datastoreAdmin()).workFlowManagement();
      String strSchedActNamesOfOpenCollectionPoints[] = null;
      strSchedActNamesOfOpenCollectionPoints = wfmgmt.listWorkFlowEventActivityNames();

      DKWorkFlowEventFed wfevent=null;
    String strSchedActNameOfOpenCollectionPoint="";

      //loop through the event activity names
         int_loop = strSchedActNamesOfOpenCollectionPoints.length;

         for(i=0; i< int_loop ; i++)
         {
             wfevent = wfmgmt.retrieveWorkFlowEvent(strSchedActNamesOfOpenCollectionPoints[i]);
             if (wfevent != null)
             {
                 // Only completed events are recorded, with the activity name as both key and
                 // value.
                 if(wfevent.getEventCompletedFlag())
                 {
                     strSchedActNameOfOpenCollectionPoint = strSchedActNamesOfOpenCollectionPoints[i];
                     CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan  event --> " + strSchedActNameOfOpenCollectionPoint + " has been fulfilled ");
                     inprops.put(strSchedActNameOfOpenCollectionPoint, strSchedActNameOfOpenCollectionPoint);
                 }
             }
         }

         //Get list of collection points
         dkIterator iter = null;
      iter = wfmgmt.listWorkFlowCollectionPoints().createIterator();

         DKWorkFlowCollectionPointFed wfcp= null;

         while (iter.more()) {
             wfcp = (DKWorkFlowCollectionPointFed)iter.next();

      if (wfcp != null)
      {
        // Points flagged for event delete are skipped.
        if (wfcp.getEventDeleteFlag() == false)
                {
                strSchedActNameOfOpenCollectionPoint = wfcp.getEventTest();
                // The event test is split on spaces; the point fires only when the count of
                // matched tokens equals the token count, so an event test with no tokens gives 0
                // == 0 and fires.
                StringTokenizer tokens = new StringTokenizer(strSchedActNameOfOpenCollectionPoint, " ");
                int int_loop_tok = tokens.countTokens();
                int int_loop_ = 0;
                StringBuffer strCompleteEvent = new StringBuffer();
                  String strHoldPP ="";
                  Vector vec_token = new Vector();
                  while (tokens.hasMoreTokens())
                    {
                        strHoldPP = tokens.nextToken();
                        CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan  scanning to complete CP activity name of--> " + wfcp.getActivityName());
                        // A token is counted, and its trimmed text appended, when the map holds
                        // the key built from the whole event test, "<-->" and the process ID.
                        if(inprops.get(wfcp.getEventTest() + "<-->" + wfcp.getProcessID()) != null){
                            int_loop_++;
                            strCompleteEvent.append(strHoldPP.trim());
                         }
                    }
                // Example: the event test "A B" has two tokens, both must be counted, and the
                // branch name sent is "AB", because tokens are appended with no separator.
                if(int_loop_==int_loop_tok) {

                    CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan  CP is complete, sending --> " + strCompleteEvent.toString() + " as event branch to take in MQSWF");

                    int int_AItention = 0;
                    String aACtImplcorreid = wfcp.getActImplCorrID();
                    // "[12]Approve" gives the correlation number "12" and the activity name
                    // "Approve"; if there is no "]", substring throws and the outer catch logs an
                    // error and starts a new pass.
                    String aaCorrelID = aACtImplcorreid.substring(aACtImplcorreid.indexOf("[") + 1, aACtImplcorreid.indexOf("]"));
                    String aaACtName = aACtImplcorreid.substring(aACtImplcorreid.indexOf("]") + 1);
                    try {
                        // A value that is not a number leaves the correlation number at 0.
                        int_AItention = Integer.parseInt(aaCorrelID.trim());
                    } catch (NumberFormatException exc) {

                    }
                    String Prefix = CMBUPESUtility.getActivityIdPrefix(wfcp.getProcessID(), aaACtName, int_AItention);
                    // The return code is always "0" here; the joined tokens become the fulfilled
                    // event name and the prefix becomes the correlation ID in the message.
                    sendCP_XML_MessageToMQSWF("0", strCompleteEvent.toString(), Prefix);
                    // Deleted right after the send. An MQException inside the send is only logged,
                    // so the point is deleted even when the put failed, while an IOException skips
                    // the delete and ends the pass.
                    wfmgmt.del(wfcp);
                  }

               }

             }
         }

         // The table is refreshed after the scan, again after the sleep, and once more after the
         // catch, so it is reloaded before the next pass even when the sleep fails.
         CMBUPESUtility.refreshCollectionTable();

         CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan ---------------------------- ending scan ---------------------------");
         try {
          // The setting is in minutes and is converted to milliseconds.
          Thread.sleep(Integer.parseInt(CMBUPESUtility.getTestEventsEveryXXMinutes()) * 60000L);
          CMBUPESUtility.refreshCollectionTable();
         }
         catch (Exception startUpThreadsExp) {
          // Reached when the minutes setting is not a number or the sleep is interrupted; the loop
          // then goes straight into the next pass without waiting.
          CMBUPESUtility.errorMsg((String) CMBUPESMsgResourceManager.getString("Errorsettingsleeptimer"));
         }

         CMBUPESUtility.refreshCollectionTable();

         } while( true );

            }catch (DKException e_dk) {
          CMBUPESUtility.errorMsg((String) CMBUPESMsgResourceManager.getString("EventScannerError"));
      }
      catch (Exception genExc) {
          CMBUPESUtility.errorMsg((String) CMBUPESMsgResourceManager.getString("EventScannerError"));
      }
    }
  }

    /**
     * Fills a fixed XML reply template with the correlation ID, return code and event name, sets
     * the MQ descriptor fields, and puts the message on the FMC.FMCGRP.FMCSYS.EXE.XML queue of
     * FMCQM, committing at once.
     */
    public void sendCP_XML_MessageToMQSWF( String strReturnCode,
                                           String strEventName,
                                           String strActImplId) throws java.io.IOException   {

        MQMessage mqMessage = new MQMessage();

        // The runs of X, the RC run and the event run are placeholders filled in below.
        String strMQMsg = "<!--This document is generated by the EIP UPES 8.1  server --> \n"
                + "<WfMessage> \n"
                + "<WfMessageHeader> \n"
                + "<ResponseRequired>No</ResponseRequired> \n"
                + "</WfMessageHeader> \n"
                + "<ActivityImplInvokeResponse> \n"
                + "<ActImplCorrelID>XXXXXXXXXXXXXXXXXXXXXXXXXXXXX</ActImplCorrelID> \n"
                + "<ProgramRC>RCRCRCRC</ProgramRC> \n"
                + "<ProgramOutputData> \n"
                + "<EIP_CONTAINER> \n"
                + "<EventFulfilled>eventeventevent</EventFulfilled> \n"
                + "</EIP_CONTAINER> \n"
                + "</ProgramOutputData> \n"
                + "</ActivityImplInvokeResponse> \n"
                + "</WfMessage> \n";

        String strFindString = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
        String strFindString2 = "RCRCRCRC";
        String strFindString3 = "eventeventevent";

        strMQMsg = CMBUPESUtility.replaceString(strMQMsg, strFindString, strActImplId);

        strMQMsg = CMBUPESUtility.replaceString(strMQMsg, strFindString2, strReturnCode);

        strMQMsg = CMBUPESUtility.replaceString(strMQMsg, strFindString3, strEventName);

        strMQMsg = CMBUPESUtility.replaceString(strMQMsg, strFindString3, strEventName);

        // reply message, string format, persistent
        ((MQMD) mqMessage).messageType = 2;
        ((MQMD) mqMessage).format = "MQSTR   ";
        ((MQMD) mqMessage).persistence = 1;
        ((MQMD) mqMessage).correlationId = strActImplId.getBytes();
        ((MQMD) mqMessage).replyToQueueName = CMBUPESUtility.getReceiveQName();
        ((MQMD) mqMessage).replyToQueueManagerName = CMBUPESUtility.getQueueManagerName();
        ((MQMD) mqMessage).userId = CMBUPESUtility.getUserName();
        ((MQMD) mqMessage).characterSet = 1208;

        // Written as UTF-8.
        mqMessage.writeString(strMQMsg);

        // Both the trace log and the audit log record the full message body.
        CMBUPESUtility.writeStringToTraceFile("CMBUPESEventFulfillScan  sending XML to MQSWF--> " + strMQMsg + "\n to " + "FMCQM" + "FMC.FMCGRP.FMCSYS.EXE.XML");
        CMBUPESUtility.writeStringToAuditFile("CMBUPESEventFulfillScan  sending XML to MQSWF--> " + strMQMsg + "\n to " + "FMCQM" + "FMC.FMCGRP.FMCSYS.EXE.XML");

          try {
                // While the handler is still null, each send tries the connection again.
                if (msadapter == null) {
                    msadapter = new scanFullFillUPESMQHandler("FMCQM");
                }
                msadapter.putMessage(mqMessage, "FMCQM", "FMC.FMCGRP.FMCSYS.EXE.XML");
                // The put was made under syncpoint, so the message reaches the queue only with
                // this commit.
                msadapter.commit("FMCQM");

            } catch (MQException exc) {
                   CMBUPESUtility.writeStringToTraceFile("An MQSeries error occurred : Completion code " + exc.completionCode +
             " Reason code " + exc.reasonCode);
            }

    }

    /**
     * Holds one queue manager connection and caches opened queues keyed by queue name alone, so
     * the manager argument matters only the first time a given queue is opened.
     */
    public class scanFullFillUPESMQHandler  {

        private MQQueueManager _localQueueManager = null;
        private Hashtable _queues4Put = new Hashtable();
        private Hashtable _queues4Get = new Hashtable();

        public scanFullFillUPESMQHandler(String localQueueManagerName)
                throws MQException {

            // Connects at construction; an MQException reaches the caller.
            _localQueueManager = new MQQueueManager(localQueueManagerName);
        }

        public String transformMessage(MQMessage mqMessage) throws IOException {
            byte[] messageAsBytes = new byte[mqMessage.getDataLength()];
            mqMessage.readFully(messageAsBytes, 0, mqMessage.getDataLength());
            // Decodes the payload with the platform default charset.
            return new String(messageAsBytes);
        }

        public MQMessage getMessage(String aoQueueMgrForHost, String aoQName)
                throws MQException {
            // Open or reuse the queue
            MQQueue q = getQueue4Get(aoQueueMgrForHost, aoQName);
            MQGetMessageOptions mqgmo = new MQGetMessageOptions();
            // syncpoint, unlimited wait
            mqgmo.options = 2;
            mqgmo.waitInterval = -1;
            MQMessage mqMessage = new MQMessage();
            // The get runs under syncpoint, so the message leaves the queue only at commit and
            // comes back on rollback.
            q.get(mqMessage, mqgmo);
            return mqMessage;
        }


        public boolean putMessage(
            MQMessage mqMessage,
            String aoQueueMgrForHost,
            String aoQName) throws MQException {
            // Open or reuse the queue
            MQQueue q = getQueue4Put(aoQueueMgrForHost, aoQName);
            MQPutMessageOptions mqpmo = new MQPutMessageOptions();
            // syncpoint
            mqpmo.options = 2;
            // put the message on the queue
            q.put(mqMessage, mqpmo);
            return true;
        }
        
        public MQQueue getQueue4Get(
            String aoQueueMgrForHost,
            String aoQName) throws MQException {
            MQQueue q = null;
            if (!_queues4Get.isEmpty()
                && (_queues4Get.containsKey(aoQName))) {
                q = (MQQueue) _queues4Get.get(aoQName);
            }
            else {
                // input shared
                int openOptions0 = 2;
                q =
                    _localQueueManager.accessQueue(aoQName,
                        openOptions0,
                        aoQueueMgrForHost,
                        null,
                        null);
                _queues4Get.put(aoQName, q);
            }
            return q;
        }
        
        public MQQueue getQueue4Put(
            String aoQueueMgrForHost,
            String aoQName) throws MQException {
            MQQueue q = null;
            if (!_queues4Put.isEmpty()
                && (_queues4Put.containsKey(aoQName))) {
                q = (MQQueue) _queues4Put.get(aoQName);
            }
            else {
                // output
                q =
                    _localQueueManager.accessQueue(aoQName,
                        16,
                        aoQueueMgrForHost,
                        null,
                        null);
                _queues4Put.put(aoQName, q);
            }
            return q;
        }

        public boolean commit(String aoQueueMgrForHost)
                throws MQException {
            boolean bln_success_flag = false;
            if (_localQueueManager != null)
            {
                // Commits all pending syncpoint puts and gets on this connection.
                _localQueueManager.commit();
                bln_success_flag = true;
            }
            return bln_success_flag;
        }

        public boolean rollback(String aoQueueMgrForHost)
                throws MQException {
            boolean bln_success_flag = false;
            if (_localQueueManager != null) {
                // Backs out pending syncpoint work and returns false only when there is no
                // connection.
                _localQueueManager.backout();
                bln_success_flag = true;
            }
            return bln_success_flag;
        }
    }
}
