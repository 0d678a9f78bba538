/*
 * Checks how UPESXMLHandler parses workflow XML into UPESAction values, and the reply
 * UPESQueueWork builds from an action. invoke builds an activity invocation whose ActivityNode and
 * CollectionTest vary. An ActivityNode of Collection yields a preregistration and Event yields a
 * program activity. The first test sends a message through the queue manager in both directions.
 * The second feeds strings straight to the handler and counts refusals through the static
 * STATUS_XMLParseErr.
 */
package com.ibm.mm.sdk.upes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UPESXMLHandlerTest {

    /**
     * The CollectionTest text is inserted as given, so callers escape the Branch tags with &lt;
     * and &gt;, as the queued messages carry them.
     */
    private static String invoke(String correlId, String node, String test) {
        return "<WfMessage><WfMessageHeader><ResponseRequired>Yes</ResponseRequired></WfMessageHeader>"
                + "<ActivityImplInvoke><ActImplCorrelID>" + correlId + "</ActImplCorrelID>"
                + "<ProgramID><ProcTemplID>T1</ProcTemplID><ProgramName>EIP_PROGRAM</ProgramName></ProgramID>"
                + "<ProgramInputData><_PROCESS>Claim7</_PROCESS><EIP_CONTAINER><ActivityNode>" + node + "</ActivityNode>"
                + "<ActivityName>Collect</ActivityName><PersistentID>pid</PersistentID><EventFulfilled/>"
                + "<CollectionTest>" + test + "</CollectionTest></EIP_CONTAINER></ProgramInputData>"
                + "</ActivityImplInvoke></WfMessage>";
    }

    /** A collection point read from the workflow queue is answered on the execution queue once fulfilled. */
    @Test(timeout = 20000)
    public void fulfilledCollectionPointIsAnsweredOnTheQueue() throws Exception {
        UPESQueueAdapter workflow = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
        // Two branches, read back by index strings: 0 labelled all and 1 labelled none. The parsed
        // criterion keeps its '?' but loses the spaces around it.
        workflow.putMessage(invoke("CORR-42", "Collection",
                "&lt;Branch label=\"all\"&gt; FEDFOLDERID = '?' &lt;/Branch&gt;&lt;Branch label=\"none\"&gt;1 = 0&lt;/Branch&gt;"),
                "CORR-42", UPESConfigStatus.CONFIG_EIPQUEUE);
        workflow.commit();

        // A second adapter reads the message back as the queue worker would, and later sends the
        // answer.
        UPESQueueAdapter adapter = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
        UPESAction action = new UPESXMLHandler().getAction(adapter.getMessage(UPESConfigStatus.CONFIG_EIPQUEUE));
        assertEquals(UPESAction.ACTION_DB_COLLECTIONPT_PREREGISTRATION, action.action);
        assertEquals("CORR-42", action.sActImplCorrelID);
        assertEquals("Claim7", action.sProcInstName);
        assertEquals("T1", action.sProcTemplateID);
        assertEquals("Collect", action.sActivityName);
        assertEquals("pid", action.sPersistentID);
        assertEquals("all", action.getbLabel("0"));
        assertEquals("FEDFOLDERID = '?'", action.getbCriertion("0"));
        assertEquals("1 = 0", action.getbCriertion("1"));

        // as UPESDBWork reports branch 0 fulfilled
        action.action = UPESAction.ACTION_MQ_COLLECTIONPT_FULLFILLED;
        // The index of the fulfilled branch, which the reply carries as EventFulfilled.
        action.sEventFullFilled = "0";
        // doAction writes the response message. The commit on the same adapter is needed before
        // the workflow side can read it from the execution queue.
        new UPESQueueWork(adapter).doAction(action);
        adapter.commit();

        String reply = workflow.getMessage("FMC.FMCGRP.FMCSYS.EXE.XML");
        workflow.commit();
        assertTrue(reply, reply.contains("<ActivityImplInvokeResponse><ActImplCorrelID>CORR-42</ActImplCorrelID><ProgramRC>0</ProgramRC>"));
        assertTrue(reply, reply.contains("<ActivityName>Collect</ActivityName>"));
        assertTrue(reply, reply.contains("<EventFulfilled>0</EventFulfilled>"));
    }

    @Test
    public void otherMessagesGiveTheirActions() throws Exception {
        UPESXMLHandler handler = new UPESXMLHandler();
        assertEquals(UPESAction.ACTION_DB_PROGRAM_ACTIVITY, handler.getAction(invoke("C1", "Event", "")).action);

        UPESAction expired = handler.getAction("<WfMessage><ActivityExpired><ActImplCorrelID>C2</ActImplCorrelID></ActivityExpired></WfMessage>");
        assertEquals(UPESAction.ACTION_DB_COLLECTIONPT_DEREGISTRATION, expired.action);
        assertEquals("C2", expired.sActImplCorrelID);
        assertEquals(UPESAction.ACTION_DB_PROGRAM_TERMINATION,
                handler.getAction("<WfMessage><TerminateProgram><ActImplCorrelID>C3</ActImplCorrelID></TerminateProgram></WfMessage>").action);

        // STATUS_XMLParseErr is a static counter shared with other tests, so it is checked against
        // its value from before rather than an absolute number.
        int errors = UPESConfigStatus.STATUS_XMLParseErr;
        assertEquals(UPESAction.ACTION_INVALID, handler.getAction("<WfMessage><ActivityExpired>").action);
        // A Branch tag with neither label nor closing tag is refused too, making the second
        // counted parse error.
        assertEquals(UPESAction.ACTION_INVALID, handler.getAction(invoke("C4", "Collection", "&lt;Branch&gt;")).action);
        assertEquals(errors + 2, UPESConfigStatus.STATUS_XMLParseErr);
    }
}
