/*
 * Carries a locale, a list of message keys and a separate list of message strings. Unlike the
 * other commands here it extends Command, and it returns false from both requiresLogon and
 * requiresPreconditionCheck.
 */
package com.ibm.ikf.ist.command;

import java.util.Locale;

public class GetClientLocaleCommand extends Command {

  private Locale locale;
  private String[] messageKeys;
  private String[] messages;

  private static final String sccsid = "com/ibm/ikf/ist/command/GetClientLocaleCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.6 02/05/15 11:38:41 @(#)";
  private static final String copyright =
      "Licensed Materials - Property of Example\n" +
      "Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
      "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

  /**
   * Default constructor
   */
  public GetClientLocaleCommand() {
    this.specificReset();
  }

  public boolean requiresLogon() {
    return false;
  }

  protected boolean requiresPreconditionCheck() {
    return false;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setMessageKeys(String[] keys) {
    // Copies the keys into a new array of the same length; for example, three keys give a
    // three-element copy. A null argument throws NullPointerException.
    this.messageKeys = new String[keys.length];
    System.arraycopy(keys, 0, this.messageKeys, 0, keys.length);
  }

  public String[] getMessageKeys() {
    return messageKeys;
  }

  public void putMessages(String[] values) {
    // Copied the same way as the keys, so later changes to the caller's array do not reach the
    // command.
    this.messages = new String[values.length];
    System.arraycopy(values, 0, this.messages, 0, values.length);
  }

  public String[] getMessages() {
    return messages;
  }

  protected void specificReset() {
    locale = null;
    messages = null;
    // The keys are reset to an empty array rather than null, so getMessageKeys returns a
    // zero-length array after a reset, while getMessages returns null until putMessages runs.
    messageKeys = (new String[0]);
  }
}
