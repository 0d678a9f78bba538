package com.ibm.gcs.component.config;

import com.ibm.gcs.component.NLSException;

/**
 * General exception from the configuration component.
 */
public class ConfigException extends NLSException {

  /**
   * Create exception with an NL message.
   */
  public ConfigException(String messageKey) {
    super(messageKey);
  }

  /**
   * Create exception with an NL message with one parm.
   */
  public ConfigException(String messageKey, Object parm) {
    // An Object[] argument is used as the whole parameter list, not wrapped as a single element.
    // This lets the one-parameter form carry several values.
    super(messageKey, (parm instanceof Object[]) ? (Object[])parm : new Object[] { parm });
  }
  
  /**
   * Create exception with an NL message with two parms.
   */
  public ConfigException(String messageKey, Object parm1, Object parm2) {
    super(messageKey, new Object[] { parm1, parm2 });
  }
}
