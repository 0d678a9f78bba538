/*
 * Builds the Atom feed for user and group data. The feed-level getters choose their result by
 * testing the option flags in a fixed order: membership, user profiles, group profiles, user
 * attributes, group attributes, then current user profile. The first flag that is set wins, and
 * null comes back when none is set. The do* methods write entries as SAX-style events through the
 * content handler; callers open and close each entry around the per-item methods, except
 * doAttributes, which opens and closes its own. URLs are built from the request prefix, with
 * variable parts URL-encoded and query parameters added by the append*Param helpers. One
 * AttributesImpl is shared by all calls and cleared before each reuse.
 */
package com.ibm.mm.framework.rest.next.user.utils;

import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.user.Attribute;
import com.ibm.mm.framework.rest.next.user.UserFeedOptions;
import com.ibm.mm.framework.rest.next.user.UserInputSource;
import java.net.URLEncoder;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.SAXGenerator;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A helper class for the User Feed. This class is used to generate the content for the User Feed resources.
 */
public final class UserAtomHelper
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp, , " //$NON-NLS-1$
                  + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$
                  + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
                  + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Set once when the class loads. doAttributes uses it as the updated time of every attribute
   * entry, so all attribute entries report the same instant.
   */
  private static final Date startupTime = new Date(System.currentTimeMillis());

  private static final String USER_FEED_TITLE_ATTRIBUTES_USERS = "Available user attributes"; //$NON-NLS-1$
  private static final String USER_FEED_TITLE_ATTRIBUTES_GROUPS = "Available group attributes"; //$NON-NLS-1$

  private static final String USER_FEED_TITLE_ATTRIBUTE_USERS = "User attribute"; //$NON-NLS-1$
  private static final String USER_FEED_TITLE_ATTRIBUTE_GROUPS = "Group attribute"; //$NON-NLS-1$

  private static final String USER_FEED_GROUP_MEMBERSHIP = "Group membership list"; //$NON-NLS-1$

  private static final String USER_FEED_USER_PROFILES = "User profiles"; //$NON-NLS-1$

  private static final String USER_FEED_GROUP_PROFILES = "Group profiles"; //$NON-NLS-1$

  /**
   * Prefix for the feed-level ids built in getAtomId. Entry ids use the longer constants below,
   * for example a user entry id is um:users:profiles: followed by the identifier.
   */
  private final static String ID_PREFIX = "um:"; //$NON-NLS-1$

  private final static String ATTRIBUTE_ENTRY_ID = "um:attributes:"; //$NON-NLS-1$

  private final static String USER_PROFILES = "um:users:profiles:"; //$NON-NLS-1$

  private final static String GROUP_PROFILES = "um:groups:profiles:"; //$NON-NLS-1$

  /**
   * Resolves to um:groupmembership:, so doMembershipEntry produces ids such as
   * um:groupmembership:abc for identifier abc.
   */
  private final static String GROUP_MEMBERSHIP = ID_PREFIX + "groupmembership:"; //$NON-NLS-1$

  /**
   * Returns a fixed title for each listing mode. The two attribute modes pick the singular title
   * when one attribute name is requested and the plural title otherwise. Returns null when no flag
   * is set.
   */
  public static final String getAtomTitle(UserFeedOptions options, UserInputSource inputSource) throws SAXException
  {
    String result = null;

    if (options.isMembership())
    {
      result = USER_FEED_GROUP_MEMBERSHIP;
    }
    else if (options.isUserProfiles())
    {
      result = USER_FEED_USER_PROFILES;
    }
    else if (options.isGroupProfiles())
    {
      result = USER_FEED_GROUP_PROFILES;
    }
    else if (options.isUserAttributes())
    {
      if (options.getAttributeName() == null)
      {
        result = USER_FEED_TITLE_ATTRIBUTES_USERS;
      }
      else
      {
        result = USER_FEED_TITLE_ATTRIBUTE_USERS;
      }
    }
    else if (options.isGroupAttributes())
    {
      if (options.getAttributeName() == null)
      {
        result = USER_FEED_TITLE_ATTRIBUTES_GROUPS;
      }
      else
      {
        result = USER_FEED_TITLE_ATTRIBUTE_GROUPS;
      }
    }
    else if (options.isCurrentUserProfile())
    {
      // For the current user the title is the unique name of the first user from the input source.
      // If that collection is empty the loop never runs and the result stays null.
      for (Iterator it = inputSource.getUsers().iterator(); it.hasNext();)
      {
        User myself = (User) it.next();
        result = myself.getObjectID().getUniqueName();
        // Only take the first
        break;
      }
    }

    return result;
  }

  /**
   * Builds the feed's self URL by appending a path such as users:profiles to a copy of request,
   * then the query parameters for that mode. The request builder itself is not modified.
   */
  public static final String getAtomSelfLink(UserFeedOptions options, StringBuilder request,
      UserInputSource inputSource) throws SAXException
  {
    StringBuilder sb = null;
    if (options.isMembership())
    {
      // Example: with membership id a b and expandRefs on, this yields request +
      // groupmembership:a+b&expandRefs=true, because URLEncoder turns the space into a plus sign.
      sb = new StringBuilder(request);
      sb.append("groupmembership"); //$NON-NLS-1$
      sb.append(":"); //$NON-NLS-1$
      sb.append(getEncoded(options.getMembershipID()));
      appendProfilesParams(sb, options, false);
    }
    else if (options.isUserProfiles())
    {
      sb = new StringBuilder(request);
      sb.append("users"); //$NON-NLS-1$
      sb.append(":"); //$NON-NLS-1$
      sb.append("profiles"); //$NON-NLS-1$
      appendProfilesParams(sb, options, false);
    }
    else if (options.isGroupProfiles())
    {
      sb = new StringBuilder(request);
      sb.append("groups"); //$NON-NLS-1$
      sb.append(":"); //$NON-NLS-1$
      sb.append("profiles"); //$NON-NLS-1$
      appendProfilesParams(sb, options, false);
    }
    else if (options.isUserAttributes())
    {
      sb = new StringBuilder(request);
      sb.append("users"); //$NON-NLS-1$
      sb.append(":"); //$NON-NLS-1$
      sb.append("attributes"); //$NON-NLS-1$
      if (options.getAttributeName() != null)
      {
        sb.append(":"); //$NON-NLS-1$
        sb.append(getEncoded(options.getAttributeName()));
      }
      appendAttributesParams(sb, options, false);
    }
    else if (options.isGroupAttributes())
    {
      sb = new StringBuilder(request);
      sb.append("groups"); //$NON-NLS-1$
      sb.append(":"); //$NON-NLS-1$
      sb.append("attributes"); //$NON-NLS-1$
      if (options.getAttributeName() != null)
      {
        sb.append(":"); //$NON-NLS-1$
        sb.append(getEncoded(options.getAttributeName()));
      }
      appendAttributesParams(sb, options, false);
    }
    else if (options.isCurrentUserProfile())
    {
      // Only the first user is used. The path carries its unique name, whereas getAtomRelLink and
      // getAtomId use its identifier.
      for (Iterator it = inputSource.getUsers().iterator(); it.hasNext();)
      {
        User myself = (User) it.next();
        sb = new StringBuilder(request);
        sb.append("users"); //$NON-NLS-1$
        sb.append(":"); //$NON-NLS-1$
        sb.append("profiles"); //$NON-NLS-1$
        sb.append(":"); //$NON-NLS-1$
        sb.append(getEncoded(myself.getObjectID().getUniqueName()));
        // For the current user, expandRefs=true is appended whatever the options say, matching
        // doUserProfiles, which always expands for this mode.
        sb.append('&');
        sb.append("expandRefs"); //$NON-NLS-1$
        sb.append('=');
        sb.append("true"); //$NON-NLS-1$
        // Only take the first
        break;
      }
    }

    return (sb != null) ? sb.toString() : null;
  }

  /**
   * A related link exists only in current-user-profile mode: request + groupmembership: + the
   * first user's encoded identifier. In every other mode, or when there are no users, it returns
   * null.
   */
  public static final String getAtomRelLink(UserFeedOptions options, StringBuilder request, UserInputSource inputSource)
      throws SAXException
  {
    StringBuilder sb = null;
    if (options.isCurrentUserProfile())
    {
      for (Iterator it = inputSource.getUsers().iterator(); it.hasNext();)
      {
        User myself = (User) it.next();
        sb = new StringBuilder(request);
        sb.append("groupmembership"); //$NON-NLS-1$
        sb.append(':');
        sb.append(getEncoded(myself.getObjectID().getIdentifier()));
        // Only take the first
        break;
      }
    }
    return (sb != null) ? sb.toString() : null;
  }

  /**
   * Builds the feed id from um: with no request prefix, so the id does not depend on the host or
   * path of the request. Returns null when no flag matches.
   */
  public static final String getAtomId(UserFeedOptions options, UserInputSource inputSource) throws SAXException
  {
    StringBuilder sb = null;
    if (options.isMembership())
    {
      sb = new StringBuilder(ID_PREFIX);
      sb.append("groupmembership"); //$NON-NLS-1$
      sb.append(':');
      sb.append(getEncoded(options.getMembershipID()));
    }
    else if (options.isUserProfiles())
    {
      sb = new StringBuilder(ID_PREFIX);
      sb.append("users"); //$NON-NLS-1$
      sb.append(':');
      sb.append("profiles"); //$NON-NLS-1$
    }
    else if (options.isGroupProfiles())
    {
      sb = new StringBuilder(ID_PREFIX);
      sb.append("groups"); //$NON-NLS-1$
      sb.append(':');
      sb.append("profiles"); //$NON-NLS-1$
    }
    else if (options.isUserAttributes())
    {
      // Example: user attributes with attribute name mail gives um:attributes:users:mail. Note the
      // order attributes:users here, against users:attributes in the self link.
      sb = new StringBuilder(ID_PREFIX);
      sb.append("attributes"); //$NON-NLS-1$
      sb.append(':');
      sb.append("users"); //$NON-NLS-1$
      if (options.getAttributeName() != null)
      {
        sb.append(':');
        sb.append(getEncoded(options.getAttributeName()));
      }
    }
    else if (options.isGroupAttributes())
    {
      sb = new StringBuilder(ID_PREFIX);
      sb.append("attributes"); //$NON-NLS-1$
      sb.append(':');
      sb.append("groups"); //$NON-NLS-1$
      if (options.getAttributeName() != null)
      {
        sb.append(':');
        sb.append(getEncoded(options.getAttributeName()));
      }
    }
    else if (options.isCurrentUserProfile())
    {
      // Uses the first user's identifier, not the unique name used in that user's title and self
      // link.
      for (Iterator it = inputSource.getUsers().iterator(); it.hasNext();)
      {
        User myself = (User) it.next();
        sb = new StringBuilder(ID_PREFIX);
        sb.append("users"); //$NON-NLS-1$
        sb.append(':');
        sb.append("profiles"); //$NON-NLS-1$
        sb.append(':');
        sb.append(getEncoded(myself.getObjectID().getIdentifier()));
        // Only take the first
        break;
      }
    }
    return (sb != null) ? sb.toString() : null;
  }

  /**
   * URL-encodes with UTF-8, for example a b/c becomes a+b%2Fc. Any exception from encoding is
   * swallowed, and the input is returned unencoded.
   */
  private static String getEncoded(String key)
  {
    String encodedKey = key;
    try
    {
      encodedKey = URLEncoder.encode(key, "UTF-8"); //$NON-NLS-1$
    }
    catch (Exception e)
    {}
    return encodedKey;
  }

  public static final void doAttributes(DefaultAtomContentHandler atomContentHandler, UserFeedOptions options,
      StringBuilder request, UserInputSource inputSource, AttributesImpl attrImpl) throws SAXException
  {
    StringBuilder prefix = new StringBuilder(request).append("attributes").append(':'); //$NON-NLS-1$
    Set attributes = null;
    StringBuilder attrID = null;
    StringBuilder attrRel = null;
    final String requestedAttrName = options.getAttributeName();
    // If neither attribute flag is set, attributes stays null and no entries are written.
    if (options.isUserAttributes())
    {
      attrID = new StringBuilder(ATTRIBUTE_ENTRY_ID).append("users").append(':'); //$NON-NLS-1$
      attrRel = new StringBuilder(prefix).append("users").append(':'); //$NON-NLS-1$
      if (requestedAttrName == null)
      {
        attributes = inputSource.getsUsersAttributes();
      }
      else
      {
        attributes = inputSource.getsUsersAttribute(requestedAttrName);
      }
    }
    else if (options.isGroupAttributes())
    {
      attrID = new StringBuilder(ATTRIBUTE_ENTRY_ID).append("groups").append(':'); //$NON-NLS-1$
      attrRel = new StringBuilder(prefix).append("groups").append(':'); //$NON-NLS-1$
      if (requestedAttrName == null)
      {
        attributes = inputSource.getGroupsAttributes();
      }
      else
      {
        attributes = inputSource.getGroupsAttribute(requestedAttrName);
      }
    }

    // Each attribute gets a complete entry that this method opens and closes itself, unlike the
    // profile methods, whose callers handle startEntry and endEntry.
    if (attributes != null)
    {
      for (Iterator it = attributes.iterator(); it.hasNext();)
      {
        Attribute attribute = (Attribute) it.next();
        String name = attribute.getAttributeName();

        // Example: attribute cn in user mode gives a self link of request + attributes:users:cn,
        // then the digest parameter. The name is appended as it is, without getEncoded.
        StringBuilder sb = new StringBuilder(attrRel).append(name);
        atomContentHandler.startEntry();
        atomContentHandler.atomTitle(name);
        String attributeSelf = sb.toString();
        atomContentHandler.atomLink(ContextUtil.addDigestParameter(inputSource.getParameters(), attributeSelf), "self", //$NON-NLS-1$
            null, null, null, null);
        sb = new StringBuilder(attrID).append(name);
        atomContentHandler.atomId(sb.toString());
        // Attributes are stamped with the class-load time, not a time of their own.
        atomContentHandler.atomUpdated(startupTime);

        // The XML body is written only when references are expanded or a single attribute was
        // asked for. A plain listing carries only title, link, id and updated.
        if (options.isExpandRefs() || (requestedAttrName != null))
        {
          atomContentHandler.startContent("application/xml", null); //$NON-NLS-1$
          // Clearing first is required because attrImpl is shared. Without it,
          // name/type/multiValued would pile up after attributes left from the previous entry or
          // element.
          attrImpl.clear();
          attrImpl.addAttribute("", "name", "name", "NMTOKEN", name); //$NON-NLS-1$ //$NON-NLS-2$
          attrImpl.addAttribute("", "type", "type", "NMTOKEN", Attribute.toXSDType(attribute.getType())); //$NON-NLS-1$ //$NON-NLS-2$
          attrImpl.addAttribute("", "multiValued", "multiValued", "NMTOKEN", String.valueOf(attribute.isMultiValue())); //$NON-NLS-1$ //$NON-NLS-2$
          atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute", attrImpl); //$NON-NLS-1$
          atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute"); //$NON-NLS-1$
          atomContentHandler.endContent();
        }
        atomContentHandler.endEntry();
      }

    }

  }

  /**
   * Writes one entry per user. Expansion is forced on for the current-user mode and otherwise
   * follows the expandRefs option.
   */
  public static final void doUserProfiles(DefaultAtomContentHandler atomContentHandler, UserFeedOptions options,
      StringBuilder request, UserInputSource inputSource, AttributesImpl attrImpl) throws SAXException
  {
    boolean expandRefs = false;

    if (options.isCurrentUserProfile() || options.isExpandRefs())
    {
      expandRefs = true;
    }
    for (Iterator it = inputSource.getUsers().iterator(); it.hasNext();)
    {
      User user = (User) it.next();
      // Users that are null or have no object ID are skipped without an entry, since doUserProfile
      // dereferences getObjectID at once.
      if (user != null && user.getObjectID() != null)
      {
        atomContentHandler.startEntry();
        // The caller has already opened the entry, so doUserProfile writes only the entry's inner
        // elements.
        doUserProfile(user, atomContentHandler, options, request, inputSource, expandRefs, attrImpl);
        atomContentHandler.endEntry();
      }
    }
  }

  /**
   * Writes the body of one user entry, which the caller must already have opened. The order is
   * title, self link, related link, id, an optional updated time, then the optional profile XML.
   */
  public static final void doUserProfile(User user, DefaultAtomContentHandler atomContentHandler,
      UserFeedOptions options, StringBuilder request, UserInputSource inputSource, boolean expandRefs,
      AttributesImpl attrImpl) throws SAXException
  {
    Map parameters = inputSource.getParameters();

    atomContentHandler.atomTitle(user.getObjectID().getUniqueName());

    String uuid = user.getObjectID().getIdentifier();

    // Example: identifier u1 with expandRefs gives request + users:profiles:u1&expandRefs=true,
    // passed through ContextUtil.addDigestParameter with the request parameters.
    StringBuilder sb = new StringBuilder(256);
    sb.append(request);
    sb.append("users"); //$NON-NLS-1$
    sb.append(':');
    sb.append("profiles"); //$NON-NLS-1$
    sb.append(':');
    sb.append(getEncoded(uuid));
    if (expandRefs)
    {
      sb.append('&');
      sb.append("expandRefs"); //$NON-NLS-1$
      sb.append('=');
      sb.append("true"); //$NON-NLS-1$
    }
    String self = sb.toString();
    atomContentHandler.atomLink(ContextUtil.addDigestParameter(parameters, self), "self",//$NON-NLS-1$
        null, null, null, null);

    // The related link points to the same identifier's group membership listing: request +
    // groupmembership:u1.
    sb = new StringBuilder(256);
    sb.append(request);
    sb.append("groupmembership"); //$NON-NLS-1$
    sb.append(':');
    sb.append(getEncoded(uuid));
    atomContentHandler.atomLink(ContextUtil.addDigestParameter(parameters, sb.toString()), "related", null, null, null, //$NON-NLS-1$
        null);

    sb = new StringBuilder(256);
    // The user entry id appends the raw identifier, while doGroupProfile encodes it. An identifier
    // containing a space gives um:users:profiles:a b here.
    sb.append(USER_PROFILES);
    sb.append(uuid);
    atomContentHandler.atomId(sb.toString());

    // No updated element is written when the user has no last-modified date.
    if (user.getLastModified() != null)
    {
      atomContentHandler.atomUpdated(user.getLastModified());
    }

    if (expandRefs == true)
    {
      // The profile element wraps one um:attribute per metadata entry, each holding a single
      // um:attributeValue text node. Every one is marked single-valued string.
      atomContentHandler.startContent("application/xml", null); //$NON-NLS-1$
      attrImpl.clear();
      attrImpl.addAttribute("", "type", "type", "NMTOKEN", "user"); //$NON-NLS-1$ //$NON-NLS-2$
      attrImpl.addAttribute("", "identifier", "identifier", "CDATA", user.getObjectID().getUniqueName()); //$NON-NLS-1$ //$NON-NLS-2$
      atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profile", "um:profile", attrImpl); //$NON-NLS-1$
      Collection col = user.getMetaData().getNames();
      for (Iterator it = col.iterator(); it.hasNext();)
      {
        String key = (String) it.next();

        // Metadata names starting with com.ibm.mashups.user.hidden. are left out of the output,
        // for example com.ibm.mashups.user.hidden.flag.
        if (key.startsWith("com.ibm.mashups.user.hidden.") == false) { //$NON-NLS-1$

          String value = user.getMetaData().getValue(key);
          // Names whose value is null are skipped, so an attribute element never has an empty
          // value child.
          if (value != null)
          {
            attrImpl.clear();
            attrImpl.addAttribute("", "name", "name", "NMTOKEN", key); //$NON-NLS-1$ //$NON-NLS-2$
            attrImpl.addAttribute("", "type", "type", "NMTOKEN", Attribute.toXSDType("xs:string")); //$NON-NLS-1$ //$NON-NLS-2$
            attrImpl.addAttribute("", "multiValued", "multiValued", "NMTOKEN", "false"); //$NON-NLS-1$ //$NON-NLS-2$
            atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute", attrImpl); //$NON-NLS-1$
            atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attributeValue", "um:attributeValue", //$NON-NLS-1$
                SAXGenerator.NULL_ATTRS);
            atomContentHandler.text(value);
            atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attributeValue", "um:attributeValue");
            atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute");
          }
        }
      }
      atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profile", "um:profile");
      atomContentHandler.endContent();
    }
  }

  /**
   * Writes one entry per group from the input source, using only the expandRefs option. Unlike
   * doUserProfiles, there is no null check on the group or its object ID.
   */
  public static final void doGroupProfiles(DefaultAtomContentHandler atomContentHandler, UserFeedOptions options,
      StringBuilder request, UserInputSource inputSource, AttributesImpl attrImpl) throws SAXException
  {
    for (Iterator it = inputSource.getGroups().iterator(); it.hasNext();)
    {
      Group group = (Group) it.next();
      atomContentHandler.startEntry();
      doGroupProfile(group, atomContentHandler, options, request, inputSource, options.isExpandRefs(), attrImpl);
      atomContentHandler.endEntry();
    }
  }

  /**
   * Mirrors doUserProfile for a group: title, self link under groups:profiles:, related membership
   * link, id, optional updated time and optional profile XML.
   */
  public static final void doGroupProfile(Group group, DefaultAtomContentHandler atomContentHandler,
      UserFeedOptions options, StringBuilder request, UserInputSource inputSource, boolean expandRefs,
      AttributesImpl attrImpl) throws SAXException
  {
    Map parameters = inputSource.getParameters();

    atomContentHandler.atomTitle(group.getObjectID().getUniqueName());

    String uuid = group.getObjectID().getIdentifier();

    StringBuilder sb = new StringBuilder(256);
    sb.append(request);
    sb.append("groups"); //$NON-NLS-1$
    sb.append(':');
    sb.append("profiles"); //$NON-NLS-1$
    sb.append(':');
    sb.append(getEncoded(uuid));
    if (expandRefs)
    {
      sb.append('&');
      sb.append("expandRefs"); //$NON-NLS-1$
      sb.append('=');
      sb.append("true"); //$NON-NLS-1$
    }
    String self = sb.toString();
    atomContentHandler.atomLink(ContextUtil.addDigestParameter(parameters, self), "self", //$NON-NLS-1$
        null, null, null, null);

    sb = new StringBuilder(256);
    sb.append(request);
    sb.append("groupmembership"); //$NON-NLS-1$
    sb.append(':');
    sb.append(getEncoded(uuid));
    atomContentHandler.atomLink(ContextUtil.addDigestParameter(parameters, sb.toString()), "related", null, null, null, //$NON-NLS-1$
        null);

    sb = new StringBuilder(256);
    sb.append(GROUP_PROFILES);
    // Unlike the user id, the group entry id encodes the identifier. This makes it equal to the
    // profileRef uri that doMembershipEntry writes for the same group.
    sb.append(getEncoded(uuid));
    atomContentHandler.atomId(sb.toString());

    if (group.getLastModified() != null)
    {
      atomContentHandler.atomUpdated(group.getLastModified());
    }

    if (expandRefs == true)
    {
      atomContentHandler.startContent("application/xml", null); //$NON-NLS-1$
      attrImpl.clear();
      attrImpl.addAttribute("", "type", "type", "NMTOKEN", "group"); //$NON-NLS-1$ //$NON-NLS-2$
      attrImpl.addAttribute("", "identifier", "identifier", "CDATA", group.getObjectID().getUniqueName()); //$NON-NLS-1$ //$NON-NLS-2$
      atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profile", "um:profile", attrImpl); //$NON-NLS-1$

      Collection col = group.getMetaData().getNames();
      for (Iterator it = col.iterator(); it.hasNext();)
      {
        String key = (String) it.next();
        // Group metadata has no hidden-name filter. Every name with a non-null value is written,
        // with the type given directly as xs:string.
        String value = group.getMetaData().getValue(key);
        if (value != null)
        {
          attrImpl.clear();
          attrImpl.addAttribute("", "name", "name", "NMTOKEN", key); //$NON-NLS-1$ //$NON-NLS-2$
          attrImpl.addAttribute("", "type", "type", "NMTOKEN", "xs:string"); //$NON-NLS-1$ //$NON-NLS-2$
          attrImpl.addAttribute("", "multiValued", "multiValued", "NMTOKEN", "false"); //$NON-NLS-1$ //$NON-NLS-2$
          atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute", attrImpl); //$NON-NLS-1$
          atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attributeValue", "um:attributeValue", //$NON-NLS-1$
              SAXGenerator.NULL_ATTRS);
          atomContentHandler.text(value);
          atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attributeValue", "um:attributeValue");
          atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "attribute", "um:attribute");
        }
      }
      atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profile", "um:profile");
      atomContentHandler.endContent();
    }
  }

  /**
   * Writes one entry per group from the input source's membership collection. Expansion depends
   * only on the expandRefs option.
   */
  public static final void doMembership(DefaultAtomContentHandler atomContentHandler, UserFeedOptions options,
      StringBuilder request, UserInputSource inputSource, AttributesImpl attrImpl) throws SAXException
  {
    boolean expandRefs = false;

    if (options.isExpandRefs())
    {
      expandRefs = true;
    }

    for (Iterator it = inputSource.getMembership().iterator(); it.hasNext();)
    {
      Group group = (Group) it.next();
      atomContentHandler.startEntry();
      doMembershipEntry(group, atomContentHandler, options, request, inputSource, expandRefs, attrImpl);
      atomContentHandler.endEntry();
    }
  }

  /**
   * Writes the body of one membership entry: title, a self link with membership parameters, an id,
   * an optional updated time, and a profileRef element.
   */
  public static final void doMembershipEntry(Group group, DefaultAtomContentHandler atomContentHandler,
      UserFeedOptions options, StringBuilder request, UserInputSource inputSource, boolean expandRefs,
      AttributesImpl attrImpl) throws SAXException
  {
    Map parameters = inputSource.getParameters();

    atomContentHandler.atomTitle(group.getObjectID().getUniqueName());

    String uuid = group.getObjectID().getIdentifier();

    StringBuilder sb = new StringBuilder(256);
    sb.append(request);
    sb.append("groupmembership"); //$NON-NLS-1$
    sb.append(':');
    sb.append(getEncoded(uuid));
    // Adds expandRefs, includeAttributes and showNested in that order. Example: expandRefs plus
    // includeAttributes cn gives groupmembership:g1&expandRefs=true&includeAttributes=cn.
    appendMembershipParams(sb, options, false);
    String self = sb.toString();
    atomContentHandler.atomLink(ContextUtil.addDigestParameter(parameters, self), "self", //$NON-NLS-1$
        null, null, null, null);

    sb = new StringBuilder(256);
    sb.append(GROUP_MEMBERSHIP);
    sb.append(getEncoded(uuid));
    atomContentHandler.atomId(sb.toString());

    if (group.getLastModified() != null)
    {
      atomContentHandler.atomUpdated(group.getLastModified());
    }

    // The profileRef uri is the group entry id from doGroupProfile, for example
    // um:groups:profiles:g1, so a reader can match this entry to a group profile entry.
    sb = new StringBuilder(256);
    sb.append(GROUP_PROFILES);
    sb.append(getEncoded(group.getObjectID().getIdentifier()));
    attrImpl.clear();
    attrImpl.addAttribute("", "uri", "uri", "NMTOKEN", sb.toString()); //$NON-NLS-1$ //$NON-NLS-2$
    // startElement must consume attrImpl here, before any nested doGroupProfile call clears and
    // refills it.
    atomContentHandler.startElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profileRef", "um:profileRef", attrImpl);

    if (expandRefs == true)
    {
      // With expansion, the group's full profile (title, links, id, updated and XML body) is
      // written inside profileRef, between its start and end events.
      doGroupProfile(group, atomContentHandler, options, request, inputSource, true, attrImpl);
    }
    atomContentHandler.endElement("http://www.ibm.com/xmlns/prod/websphere/um.xsd", "profileRef", "um:profileRef");
  }

  /**
   * All three helpers add nothing when their option is unset, so with no options the URL is left
   * unchanged.
   */
  private static final void appendMembershipParams(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    appendExpandRefsParam(sb, options, isNestedInUri);
    appendIncludeAttributesParam(sb, options, isNestedInUri);
    appendShowNestedParam(sb, options, isNestedInUri);
  }

  /**
   * Parameter order is fixed: expandRefs, includeAttributes, memberOf, searchAttributes,
   * showNested, identifier. Each pair starts with an ampersand, including the first.
   */
  private static final void appendProfilesParams(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    appendExpandRefsParam(sb, options, isNestedInUri);
    appendIncludeAttributesParam(sb, options, isNestedInUri);
    appendMemberOfParam(sb, options, isNestedInUri);
    appendSearchAttributeParam(sb, options, isNestedInUri);
    appendShowNestedParam(sb, options, isNestedInUri);
    appendIdentifierParam(sb, options, isNestedInUri);
  }

  /**
   * When one attribute is named, no parameters are added at all. For a listing, only expandRefs
   * can appear.
   */
  private static final void appendAttributesParams(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    if (options.getAttributeName() == null)
    {
      appendExpandRefsParam(sb, options, isNestedInUri);
    }
  }

  private static final void appendExpandRefsParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    // Every caller in this class passes isNestedInUri false, so this writes &expandRefs=true. True
    // would write %26expandRefs%3Dtrue instead.
    if (options.isExpandRefs())
    {
      /* The '&' have to be escaped if we're nested within a URI. */
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("expandRefs"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append("true"); //$NON-NLS-1$
    }
  }

  private static final void appendIncludeAttributesParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    Collection attrNames = options.getIncludeAttributes();

    // A null or empty collection adds nothing. Otherwise the names are joined by commas, each
    // encoded separately so a comma inside a name becomes %2C.
    if ((attrNames != null) && (attrNames.size() > 0))
    {
      /* The '&' have to be escaped if we're nested within a URI. */
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("includeAttributes"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      /* Avoid an appended ',' by handling the first element separately. */
      for (Iterator it = attrNames.iterator(); it.hasNext();)
      {
        // The first time through the loop, we need to get the first item;
        // it.next() will throw a NoSuchElementException if the iterator
        // has already hit the end, which it hasn't.
        sb.append(getEncoded((String) it.next()));
        // The inner loop uses up the iterator, so the outer for body runs exactly once. Example:
        // cn, mail gives includeAttributes=cn,mail.
        while (it.hasNext())
        {
          sb.append(',');
          sb.append(getEncoded((String) it.next()));
        }
      }
    }
  }

  private static final void appendShowNestedParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    // Adds showNested=true only when the option is set. There is no false form of this parameter.
    if (options.isShowNested())
    {
      /* The '&' have to be escaped if we're nested within a URI. */
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("showNested"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append("true"); //$NON-NLS-1$
    }
  }

  private static final void appendMemberOfParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    // A non-null memberOf value is added encoded, for example g 1 gives &memberOf=g+1.
    String memberOf = options.getMemberOf();
    if (memberOf != null)
    {
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("memberOf"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append(getEncoded(memberOf));
    }
  }

  private static final void appendSearchAttributeParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    String attrName = options.getSearchAttributeName();

    // Writes searchAttributes=name=value. Both parts are encoded, so an equals sign inside either
    // becomes %3D and cannot be confused with the separator.
    if (attrName != null)
    {
      /* The '&' have to be escaped if we're nested within a URI. */
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("searchAttributes"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append(getEncoded(attrName));
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append(getEncoded(options.getSearchAttributeValue()));
    }
  }

  private static final void appendIdentifierParam(StringBuilder sb, UserFeedOptions options, boolean isNestedInUri)
  {
    // Uses the options' profile ID. When it is null, no identifier parameter is added.
    String identifier = options.getProfileID();
    if (identifier != null)
    {
      sb.append(isNestedInUri ? "%26" : '&'); //$NON-NLS-1$
      sb.append("identifier"); //$NON-NLS-1$
      sb.append(isNestedInUri ? "%3D" : '='); //$NON-NLS-1$
      sb.append(getEncoded(identifier));
    }
  }

}
