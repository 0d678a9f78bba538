/*
 * Checks that the token string splits a condition into name, operator and value, keeping AND NOT
 * as one two-word operator.
 */
package com.ibm.mm.sdk.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PParseTokenStringTest
{
  @Test
  public void andNotIsOneOperator() throws Exception
  {
    PParseTokenString ts = new PParseTokenString("TITLE AND NOT 'Emma'");
    assertEquals("TITLE", ts.name());
    assertEquals("AND NOT", ts.op());
    assertEquals("'Emma'", ts.value());
  }
}
