/*
 * Builds a Common Base Event document with the queue adapter and parses it with the event
 * handler's own parser and content handler. The event text, instance id and sub-component must
 * come back unchanged, and the event must count the text's 1024-character pieces.
 */
package com.ibm.mm.sdk.em;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The monitor's event message (Common Base Event XML) as the event handler reads it back. */
public class CMBEMEventMessageTest
{
  private static String roundTrip(String message, String id, CMBEMEvent event) throws Throwable
  {
    // No JMS provider is configured: the queue adapter still builds messages.
    String cbe = new CMBEMQueueAdapter(new CMBEMContext()).createCBE(message, id, event);
    assertNotNull(cbe);
    XMLReader parser = CMBEMEventHandler.initParser(new CMBEMEventHandler.XMLContentHandler());
    parser.parse(new InputSource(new ByteArrayInputStream(cbe.getBytes("UTF-8"))));
    // The results come from static getters, so they hold whatever the last parse left there.
    return CMBEMEventHandler.XMLContentHandler.getReturnMsg();
  }

  @Test
  public void longMessageIsSplitAndJoinedAgain() throws Throwable
  {
    StringBuilder sb = new StringBuilder("ICMEMSTART;ETYPE=ITEM;EACTION=CREATE;ECODE=301;");
    // Each round adds 31 characters to the 47-character start, so the loop stops at 2527. With
    // ICMEMEND the message is 2535 characters, and the expected count is (2535 + 1023) / 1024 = 3.
    // The <, & and > in the values must survive the XML round trip.
    while (sb.length() < 2500)
      sb.append("ATTRNAME=Title;ATTRVAL=<a & b>;");
    String message = sb.append("ICMEMEND").toString();
    CMBEMEvent event = new CMBEMEvent();
    String id = "A1001001A25L01B23456C78901000000001000";

    assertEquals(message, roundTrip(message, id, event));
    assertEquals((message.length() + 1023) / 1024, event.getCount());
    assertEquals(id, CMBEMEventHandler.XMLContentHandler.getGlobalInstanceId());
    assertEquals("Event Monitor", CMBEMEventHandler.XMLContentHandler.getSubComponent());
  }

  @Test
  public void shortMessageIsOneElement() throws Throwable
  {
    CMBEMEvent event = new CMBEMEvent();
    String message = "ICMEMSTART;ETYPE=FOLDER;EACTION=ADD;ECODE=307;ICMEMEND";
    assertEquals(message, roundTrip(message, "ID1", event));
    assertEquals(1, event.getCount());
  }
}
