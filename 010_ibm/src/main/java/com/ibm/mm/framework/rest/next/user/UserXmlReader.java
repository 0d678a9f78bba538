/*
 * Acts as an XMLReader that needs no text input. parse casts the InputSource to a UserInputSource,
 * reads its feed options and drives a DefaultAtomContentHandler whose events flow back into this
 * reader. The options pick one kind of entry for the feed: attribute definitions, membership
 * groups, group profiles or user profiles. profileEntry and attributeEntry each write one Atom
 * entry, and value writes one named attribute inside a profile. The context is only stored and
 * returned; parse never reads it.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes the user model feed (scheme um) of a {@link UserInputSource}: one entry per user or group
 * profile with its attributes (the meta data of the user, and its login name, mail and names), per
 * attribute definition, or per group of a membership.
 */
public class UserXmlReader extends XMLReaderBase {

    private static final String FEED_TITLE = "User Model Feed"; //$NON-NLS-1$

    /**
     * Created once per reader and reused across parses; parse points it back at this reader each
     * time before writing.
     */
    private final DefaultAtomContentHandler atomHandler;

    /**
     * Set by the data source on each reset.
     */
    private Context context;

    public UserXmlReader(AtomXMLReaderFactory factory) throws SAXException {
        atomHandler = factory.createAtomContentHandler();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void parse(InputSource input) throws SAXException, IOException {
        // Any other InputSource type fails here with a ClassCastException.
        UserInputSource source = (UserInputSource) input;
        UserFeedOptions options = source.getUserFeedOptions();
        // Must precede startDocument so that every event, including the document start, reaches
        // this reader.
        atomHandler.setContentHandler(this);
        atomHandler.startDocument();
        atomHandler.startPrefixMapping(TempConstants.XMLNS_ATOM, TempConstants.XMLNS_ATOM_URL);
        atomHandler.startPrefixMapping("um", TempConstants.XMLNM_UM_URL); //$NON-NLS-1$
        atomHandler.startFeed();
        atomHandler.atomTitle(FEED_TITLE);
        // If the options or their identifier is null, the id is "um:users"; an identifier "groups"
        // gives "um:groups".
        atomHandler.atomId("um:" + (options != null && options.getIdentifier() != null ? options.getIdentifier() : "users")); //$NON-NLS-1$ //$NON-NLS-2$
        atomHandler.atomUpdated(System.currentTimeMillis());
        // With null options the feed still has its title, id and updated time, but no entries.
        if (options != null) {
            // The checks run in order, so attributes win over membership and membership over group
            // profiles; anything else lists users. A null attribute set writes no entries.
            if (options.isAttributes()) {
                Set<Attribute> attributes = options.isGroupAttributes() ? source.getGroupsAttribute(options.getAttributeName())
                        : source.getsUsersAttribute(options.getAttributeName());
                if (attributes != null) {
                    for (Attribute attribute : attributes) {
                        attributeEntry(attribute);
                    }
                }
            } else if (options.isMembership()) {
                // Null groups or users in these collections are skipped by profileEntry.
                for (Group group : source.getMembership()) {
                    profileEntry(group, "groups"); //$NON-NLS-1$
                }
            } else if (options.isGroupProfiles()) {
                for (Group group : source.getGroups()) {
                    profileEntry(group, "groups"); //$NON-NLS-1$
                }
            } else {
                for (User user : source.getUsers()) {
                    profileEntry(user, "users"); //$NON-NLS-1$
                }
            }
        }
        atomHandler.endFeed();
        atomHandler.endDocument();
    }

    /**
     * Builds the entry id from the kind and the object id: a group "g1" gives
     * "um:groups:profiles:g1". A user's title is its login name; any other entity's title is its
     * id.
     */
    private void profileEntry(Entity entity, String kind) throws SAXException {
        if (entity == null) {
            return;
        }
        String id = entity.getObjectID().getIdentifier();
        atomHandler.startEntry();
        atomHandler.atomId("um:" + kind + ":profiles:" + id); //$NON-NLS-1$ //$NON-NLS-2$
        atomHandler.atomTitle(entity instanceof User ? ((User) entity).getLoginName() : id);
        // Entities that are neither User nor Group, and those with no last-modified date, are
        // stamped with the current time.
        Date updated = entity instanceof User ? ((User) entity).getLastModified()
                : entity instanceof Group ? ((Group) entity).getLastModified() : null;
        atomHandler.atomUpdated(updated != null ? updated.getTime() : System.currentTimeMillis());
        AttributesImpl attrs = new AttributesImpl();
        attrs.addAttribute("", TempConstants.ATTRIBUTE_TYPE, TempConstants.ATTRIBUTE_TYPE, "CDATA", "application/xml"); //$NON-NLS-1$ //$NON-NLS-2$
        atomHandler.startElement(TempConstants.XMLNS_ATOM_URL, "content", "atom:content", attrs); //$NON-NLS-1$ //$NON-NLS-2$
        attrs = new AttributesImpl();
        attrs.addAttribute("", TempConstants.ATTRIBUTE_ID, TempConstants.ATTRIBUTE_ID, "CDATA", id); //$NON-NLS-1$
        // Only a Group gets the group entity type; every other entity is tagged as a user.
        attrs.addAttribute("", TempConstants.ATTRIBUTE_ENTITY_TYPE, TempConstants.ATTRIBUTE_ENTITY_TYPE, "CDATA", //$NON-NLS-1$
                entity instanceof Group ? AttributeHandler.GROUP_ENTITY_TYPE : AttributeHandler.USER_ENTITY_TYPE);
        atomHandler.startElement(TempConstants.XMLNM_UM_URL, "profile", TempConstants.P_PROFILE, attrs); //$NON-NLS-1$
        // The fixed user fields come before the meta data. A meta-data name such as "uid" would
        // therefore add a second attribute with the same name.
        if (entity instanceof User) {
            User user = (User) entity;
            value("uid", user.getLoginName()); //$NON-NLS-1$
            value("cn", user.getCN()); //$NON-NLS-1$
            value("sn", user.getSN()); //$NON-NLS-1$
            value("mail", user.getEmail()); //$NON-NLS-1$
        }
        MetaData metaData = entity.getMetaData();
        if (metaData != null) {
            for (String name : metaData.getNames()) {
                value(name, metaData.getValue(name));
            }
        }
        // Closes the elements in the reverse order of opening, so the SAX events stay nested.
        atomHandler.endElement(TempConstants.XMLNM_UM_URL, "profile", TempConstants.P_PROFILE); //$NON-NLS-1$
        atomHandler.endElement(TempConstants.XMLNS_ATOM_URL, "content", "atom:content"); //$NON-NLS-1$ //$NON-NLS-2$
        atomHandler.endEntry();
    }

    /**
     * A null value writes nothing, so the attribute is absent. An empty string still writes an
     * empty value element.
     */
    private void value(String name, String value) throws SAXException {
        if (value == null) {
            return;
        }
        AttributesImpl attrs = new AttributesImpl();
        attrs.addAttribute("", TempConstants.ATTRIBUTE_NAME, TempConstants.ATTRIBUTE_NAME, "CDATA", name); //$NON-NLS-1$
        atomHandler.startElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE, TempConstants.P_ATTRIBUTE, attrs);
        atomHandler.startElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE_VALUE_USER,
                TempConstants.P_ATTRIBUTE_VALUE_USER, new AttributesImpl());
        atomHandler.characters(value.toCharArray(), 0, value.length());
        atomHandler.endElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE_VALUE_USER,
                TempConstants.P_ATTRIBUTE_VALUE_USER);
        atomHandler.endElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE, TempConstants.P_ATTRIBUTE);
    }

    /**
     * Writes "um:attributes:<name>" as the id, and takes the updated time as given by the
     * attribute. The attribute element carries the name, the type and the multi-value flag as
     * "true" or "false".
     */
    private void attributeEntry(Attribute attribute) throws SAXException {
        atomHandler.startEntry();
        atomHandler.atomId("um:attributes:" + attribute.getAttributeName()); //$NON-NLS-1$
        atomHandler.atomTitle(attribute.getAttributeName());
        atomHandler.atomUpdated(attribute.getLastModified());
        AttributesImpl attrs = new AttributesImpl();
        attrs.addAttribute("", TempConstants.ATTRIBUTE_NAME, TempConstants.ATTRIBUTE_NAME, "CDATA", attribute.getAttributeName()); //$NON-NLS-1$
        attrs.addAttribute("", TempConstants.ATTRIBUTE_TYPE, TempConstants.ATTRIBUTE_TYPE, "CDATA", attribute.getType()); //$NON-NLS-1$
        attrs.addAttribute("", TempConstants.ATTRIBUTE_MULTI_VALUE, TempConstants.ATTRIBUTE_MULTI_VALUE, "CDATA", //$NON-NLS-1$
                String.valueOf(attribute.isMultiValue()));
        atomHandler.startElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE, TempConstants.P_ATTRIBUTE, attrs);
        Collection<String> values = attribute.getAttributeValues();
        // A null value collection leaves the attribute element with no value children.
        if (values != null) {
            for (String v : values) {
                atomHandler.startElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE_VALUE_USER,
                        TempConstants.P_ATTRIBUTE_VALUE_USER, new AttributesImpl());
                atomHandler.characters(v.toCharArray(), 0, v.length());
                atomHandler.endElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE_VALUE_USER,
                        TempConstants.P_ATTRIBUTE_VALUE_USER);
            }
        }
        atomHandler.endElement(TempConstants.XMLNM_UM_URL, TempConstants.ATTRIBUTE, TempConstants.P_ATTRIBUTE);
        atomHandler.endEntry();
    }
}
