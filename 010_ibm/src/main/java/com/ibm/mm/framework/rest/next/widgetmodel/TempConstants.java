/*
 * Holds shared string constants for the widget model: element names, most paired with a
 * namespace-qualified form, a few attribute names, HTTP method names, a widget id prefix and URL
 * scheme prefixes, which any implementing class inherits along with those of Constants.
 */
package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.mm.framework.rest.next.Constants;

public interface TempConstants extends Constants
{
  public final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) " //$NON-NLS-1$
                                         + "5724-U69 " + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$ //$NON-NLS-2$
                                         + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
                                         + "restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$

  /**
   * Each unprefixed local name is followed by its qualified form under the "model" prefix, so a
   * rename must change both strings of the pair.
   */
  static final String PORTLET = "portlet";
  static final String PORTLET_QNAME = "model:portlet";
  static final String PORTLET_WINDOW = "portlet-window";
  static final String PORTLET_WINDOW_QNAME = "model:portlet-window";
  static final String PORTLET_ENTITY = "portlet-entity";
  static final String PORTLET_ENTITY_QNAME = "model:portlet-entity";
  static final String PORTLET_DEFINITION = "portlet-definition";
  static final String PORTLET_DEFINITION_QNAME = "model:portlet-definition";

  static final String EVENTS = "events";
  static final String EVENTS_QNAME = "model:events";
  static final String PUBLISH_EVENT = "publish-event";
  static final String PUBLISH_EVENT_QNAME = "model:publish-event";
  static final String PROCESS_EVENT = "process-event";
  static final String PROCESS_EVENT_QNAME = "model:process-event";

  /**
   * The element holding an event's name is itself called "qname", so its qualified form reads
   * "model:qname".
   */
  static final String EVENT_QNAME = "qname";
  static final String EVENT_QNAME_QNAME = "model:qname";

  static final String PAYLOAD_TYPE = "payload-type";        // Event Definitions Element
  static final String PAYLOAD_TYPE_QNAME = "model:payload-type";
  static final String ALIAS = "alias";                      // Event Definitions Element
  static final String ALIAS_QNAME = "model:alias";
  static final String SUPPORTS = "supports";
  static final String SUPPORTS_QNAME = "model:supports";
  static final String MIME_TYPE = "mime-type";
  static final String MIME_TYPE_QNAME = "model:mime-type";
  static final String PORTLET_MODE = "portlet-mode";
  static final String PORTLET_MODE_QNAME = "model:portlet-mode";
  static final String PORTLET_PREFERENCES = "portletpreferences";
  static final String PORTLET_PREFERENCES_QNAME = "model:portletpreferences";

  /**
   * Unlike the other elements, this value element takes the "base" prefix rather than "model".
   */
  static final String BASE_VALUE = "value";
  static final String BASE_VALUE_QNAME = "base:value";

  /**
   * These attribute names are already qualified and have no unprefixed partner.
   */
  static final String PORTLET_ENTITY_ATTRNS_SANDBOXED = "model:sandboxed";
  static final String PORTLET_DEF_ATTRNS_URL = "model:url";
  static final String PORTLET_DEF_ATTRNS_TYPE = "model:type";

  static final String READ_ONLY = "read-only";

  /**
   * Interface fields are implicitly public, static and final, so writing or omitting these
   * modifiers changes nothing.
   */
  public final static String HTTP_OP_DELETE = "DELETE"; //$NON-NLS-1$
  public final static String HTTP_OP_POST = "POST"; //$NON-NLS-1$

  public final static String ELEMENT_COLLECTION = "collection"; //$NON-NLS-1$

  public final static String ID = "id"; //$NON-NLS-1$
  public final static String NAME = "name"; //$NON-NLS-1$

  /**
   * Ends with a colon, so an identifier can be appended directly.
   */
  public final static String WIDGET_ID_PREFIX = "wm:id:"; //$NON-NLS-1$

  public final static String ATOM_ELEMENT_INREPLYTO = "in-reply-to"; //$NON-NLS-1$

  public final static String TYPE_HTML = "html"; //$NON-NLS-1$

  /**
   * Each scheme prefix includes its separator ("://" or ":"), so a startsWith test matches scheme
   * and separator together.
   */
  public final static String PROTOCOL_HTTP = "http://"; //$NON-NLS-1$
  public final static String PROTOCOL_HTTPS = "https://"; //$NON-NLS-1$
  final static String PROTOCOL_ENDPOINT = "endpoint://"; //$NON-NLS-1$
  final static String PROTOCOL_RES = "res:"; //$NON-NLS-1$
}
