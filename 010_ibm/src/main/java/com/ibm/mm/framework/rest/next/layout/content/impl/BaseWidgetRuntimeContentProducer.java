/*
 * Builds the HTML div that marks one widget on a page, for subclasses that supply only the widget
 * type class and an optional inline style. getRuntimeContent writes the opening div with its
 * class, id, style and sandbox attributes, then a hidden link to the widget definition. Next come
 * hidden event description and event spans, written only when the widget instance provides events.
 * Last, it writes a received-event span for each wire whose target is this layout control. Text
 * from the models passes through encodeEntities before it goes into attributes or element bodies.
 */
package com.ibm.mm.framework.rest.next.layout.content.impl;

import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mashups.wire.WireLocator;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.layout.content.WidgetRuntimeContentProducer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseWidgetRuntimeContentProducer implements WidgetRuntimeContentProducer {

    /**
     * Replacement entities that encodeEntities writes. Subclasses can reach them because they are
     * protected.
     */
    protected static final String AMP = "&amp;"; //$NON-NLS-1$
    protected static final String QUOT = "&quot;"; //$NON-NLS-1$
    protected static final String LT = "&lt;"; //$NON-NLS-1$
    protected static final String GT = "&gt;"; //$NON-NLS-1$
    protected static final String APOS = "&#39;"; //$NON-NLS-1$

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = BaseWidgetRuntimeContentProducer.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
                                                          "com.ibm.mm.framework.rest.resources.Messages"); //$NON-NLS-1$

    /**
     * Go through the input, checking for entities that will cause issues when
     * written out.
     * 
     * @param input
     */
    protected static String encodeEntities(String input) {
        // Null and empty input come back as they are, so a null value stays null and is not turned
        // into text.
        if (input == null || input.length() == 0) {
            return input;
        }
        // The extra 50 chars leave room for some entities before the builder grows. Each '&' adds
        // 4 chars, since "&amp;" replaces one char with five.
        StringBuilder buf = new StringBuilder(input.length() + 50);
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A single quote becomes the
            // numeric &#39;.
            switch (c) {
            case '"':
                buf.append(QUOT);
                break;
            case '\'':
                buf.append(APOS);
                break;
            case '&':
                buf.append(AMP);
                break;
            case '<':
                buf.append(LT);
                break;
            case '>':
                buf.append(GT);
                break;
            // Every other character, including non-ASCII ones, is copied unchanged. Only these
            // five characters are escaped.
            default:
                buf.append(c);
            }
        }
        String result = buf.toString();

        return result;
    }

    @Override
    public String getRuntimeContent(NavigationModel navigationModel,
                                    NavigationPage navigationPage,
                                    LayoutControl layoutContent,
                                    WidgetModel widgetModel,
                                    WidgetDefinitionNode widgetDefinition,
                                    WidgetInstanceNode widgetInstance,
                                    User user) throws ObjectNotFoundException {

        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS,
                    "getRuntimeContent()", //$NON-NLS-1$
                    new Object[] {navigationModel, navigationPage, layoutContent, widgetDefinition,
                            widgetInstance});
        }

        // The buffer starts at 1024 chars and grows as needed. Widgets with many events or wires
        // simply make it grow.
        StringBuffer buffer = new StringBuffer(1024);

        // single iWidget - start

        buffer.append("<div class=\"") //$NON-NLS-1$
                      .append(getWidgetType());

        // The personalized lookup uses the user's object id identifier, so user must not be null.
        // For a personalized iw-iWidget the class becomes "iw-iWidget mm-Personalized".
        if (widgetModel.getPersonalizedInstance(widgetInstance, user.getObjectID().getIdentifier()) != null) {
            buffer.append(" mm-Personalized"); //$NON-NLS-1$
        }

        // The id is the configured prefix followed by the layout control's identifier, not the
        // widget instance's. With prefix "w_" and control id "c1" this gives id="w_c1". With no
        // prefix configured it is just id="c1".
        buffer.append("\" id=\"") //$NON-NLS-1$
                .append(getIdPrefix())
                .append(layoutContent.getObjectID().getIdentifier()).append("\"");

        // A subclass that returns null leaves out the style attribute altogether.
        if (getWidgetStyle() != null) {
            buffer.append(" style=\"") //$NON-NLS-1$ ;
                    .append(getWidgetStyle());

            buffer.append("\"");
        }

        // The sandbox attribute is written only when an instance exists and reports itself
        // sandboxed. In every other case the attribute is absent.
        if (widgetInstance != null && widgetInstance.isSandboxed()) {
            buffer.append(" sandbox=\"true\"");
        }

        buffer.append(" >");
        
        // String.valueOf turns a null definition URL into the text "null" instead of failing. The
        // hidden link carries the definition location inside the markup.
        buffer.append("<a class=\"iw-Definition\" style=\"display: none; \" href=\"") //$NON-NLS-1$
              .append(encodeEntities(String.valueOf(widgetDefinition.getDefinitionURL())))
              .append("\"></a>"); //$NON-NLS-1$

        // Add event definitions

        if (widgetDefinition != null && widgetInstance instanceof EventProvider) {
            // Reached only when the instance implements EventProvider. Instances that do not
            // implement it get no event markup, but their wires are still written below.
            if (isLoggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", //$NON-NLS-1$
                        "Writing out the events"); //$NON-NLS-1$
            }

            // Events come from the widget instance, when it implements EventProvider. The raw
            // cast lets the untyped list be iterated as EventNode.
            for (EventNode eventNode : (List<EventNode>) (List) ((EventProvider) widgetInstance).getEvents()) {

                if (isLoggable) {
                    LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", //$NON-NLS-1$
                            "Writing event - " + eventNode.getObjectID().getIdentifier()); //$NON-NLS-1$
                }

                // Opens the per-event description span, whose title is the event name. It holds
                // the payload type and, when present, the title and description spans, and it
                // closes after them.
                buffer.append("<span class=\"iw-EventDescription\" style=\"display: none;\" title=\"") //$NON-NLS-1$
                        .append(encodeEntities(String.valueOf(eventNode.getName()))).append("\">"); //$NON-NLS-1$

                buffer.append("<span class=\"iw-PayloadType\">") //$NON-NLS-1$
                        .append(encodeEntities(String.valueOf(eventNode.getPayloadType()))).append("</span>"); //$NON-NLS-1$

                // Titles go into a separate buffer so the whole iw-Title span can be dropped when
                // no locale has a non-empty title. For example, with locales en and de and a title
                // only for en, a single iw-Value with lang="en" is written.
                StringBuffer titleSpan = new StringBuffer(1024);
                boolean firstTitle = false;
                titleSpan.append("<span class=\"iw-Title\">"); //$NON-NLS-1$
                
                for (Locale locale : (Collection<Locale>) (Collection) eventNode.getLocales()) {
                    if (eventNode.getTitle(locale) != null && eventNode.getTitle(locale).length() > 0) {
                        titleSpan.append("<span class=\"iw-Value\" lang=\"") //$NON-NLS-1$
                                 .append(locale.toString())
                                 .append("\">") //$NON-NLS-1$
                                 .append(encodeEntities(eventNode.getTitle(locale)))
                                 .append("</span>"); //$NON-NLS-1$

                        firstTitle = true;
                    }
                }

                if (firstTitle) {
                    titleSpan.append("</span>"); //$NON-NLS-1$
                    buffer.append(titleSpan);
                }

                // Same pattern as the titles. The closing tag is added before the check, and the
                // whole span is still left out unless at least one locale has a non-empty
                // description.
                StringBuffer descriptionSpan = new StringBuffer(1024);

                boolean firstDescription = false;
                descriptionSpan.append("<span class=\"iw-Description\">"); //$NON-NLS-1$

                for (Locale locale : (Collection<Locale>) (Collection) eventNode.getLocales()) {
                    if (eventNode.getDescription(locale) != null && eventNode.getDescription(locale).length() > 0) {
                        descriptionSpan.append("<span class=\"iw-Value\" lang=\"") //$NON-NLS-1$
                                       .append(locale.toString())
                                       .append("\">") //$NON-NLS-1$
                                       .append(encodeEntities(eventNode.getDescription(locale)))
                                       .append("</span>"); //$NON-NLS-1$

                        firstDescription = true;
                    }
                }

                descriptionSpan.append("</span>"); //$NON-NLS-1$

                if (firstDescription) {
                    buffer.append(descriptionSpan);
                }

                buffer.append("</span>"); //$NON-NLS-1$

                // The class list grows with the event's flags. An event that is both handled and
                // published gets "iw-Event iw-Handled iw-Published".
                buffer.append("<span class=\"iw-Event"); //$NON-NLS-1$
                if (eventNode.isHandled()) {
                    buffer.append(" iw-Handled"); //$NON-NLS-1$
                }
                if (eventNode.isPublished()) {
                    buffer.append(" iw-Published"); //$NON-NLS-1$
                }

                buffer.append("\" style=\"display: none;\" title=\"") //$NON-NLS-1$
                        .append(encodeEntities(String.valueOf(eventNode.getName()))).append("\">"); //$NON-NLS-1$

                // The link's fragment is the event name, the same value as the description span's
                // title, so it points back to that span. The link text is the payload type.
                buffer.append("<a class=\"iw-DescRef\" href=\"#") //$NON-NLS-1$
                        .append(encodeEntities(String.valueOf(eventNode.getName()))).append("\">") //$NON-NLS-1$
                        .append(encodeEntities(String.valueOf(eventNode.getPayloadType()))).append("</a>"); //$NON-NLS-1$

                // The handler and remove-wire spans are written only for non-empty values. Null
                // and empty strings produce no span.
                if (eventNode.getOnEventHandler() != null && eventNode.getOnEventHandler().length() > 0) {
                    buffer.append("<span class=\"iw-Handler\" >"); //$NON-NLS-1$
                    buffer.append(encodeEntities(eventNode.getOnEventHandler())).append("</span>"); //$NON-NLS-1$
                }

                if (eventNode.getOnRemoveWireHandler() != null && eventNode.getOnRemoveWireHandler().length() > 0) {
                    buffer.append("<span class=\"iw-Remove-Wire\">"); //$NON-NLS-1$
                    buffer.append(encodeEntities(eventNode.getOnRemoveWireHandler())).append("</span>"); //$NON-NLS-1$
                }

                buffer.append("</span>"); //$NON-NLS-1$
            }
        }

        if (isLoggable) {
            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", //$NON-NLS-1$
                    "Writing wires"); //$NON-NLS-1$
        }

        // Wires come from the page's layout model. Its wire model locator is cast to WireLocator
        // and queried for wires whose target is this layout control. This runs for every widget,
        // whether or not it provides events.
        for (Iterator widgetWire = ((WireLocator) navigationModel.getLayoutModel(navigationPage.getObjectID())
                                              .getWireModel().getLocator()).findByTargetWidget(layoutContent
                                              .getObjectID()).iterator(); widgetWire.hasNext();) {
            WireNode wire = (WireNode) widgetWire.next();

            if (isLoggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", //$NON-NLS-1$
                        "Writing wire - " + wire.getObjectID().getIdentifier()); //$NON-NLS-1$
            }

            buffer.append("<span class=\"iw-ReceivedEvent\" style=\"display: none;\" >"); //$NON-NLS-1$
            // Each received-event span links to the source widget's identifier as a fragment and
            // shows the source event name. The target event name goes in its own span.
            buffer.append("<a href=\"#").append(encodeEntities(String.valueOf(wire.getSourceWidget().getObjectID().getIdentifier())))
                    .append("\" ").append("class=\"iw-SourceEvent\">") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(encodeEntities(String.valueOf(wire.getSourceEventName()))).append("</a>"); //$NON-NLS-1$

            buffer.append("<span class=\"iw-TargetEvent\">") //$NON-NLS-1$
                    .append(encodeEntities(String.valueOf(wire.getTargetEventName()))).append("</span>"); //$NON-NLS-1$

            buffer.append("</span>"); //$NON-NLS-1$
        }

        // Closes the div opened at the start. All event and wire spans sit inside it.
        buffer.append("</div>"); //$NON-NLS-1$
        // single iWidget - end

        String content = buffer.toString();

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS,
                    "getRuntimeContent()", //$NON-NLS-1$
                    content);
        }
        return content;
    }

    /**
     * Provide a string that will be prefixed to the widget id in the markup
     * content.
     * 
     * @return the configured id prefix, or an empty string
     */
    private String getIdPrefix() {
        // Reads the prefix from the platform config service under the iWidget idPrefix key. The
        // default is an empty string, so when nothing is configured the id is only the control
        // identifier.
        return Platform.getInstance().getConfigService().getString("com.ibm.mashups.iWidget.idPrefix", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Supplies the inline style for the div. Returning null leaves out the style attribute.
     */
    protected abstract String getWidgetStyle();
}
