/*
 * Builds an Atom feed describing communities, their roles and their members by acting as a SAX XML
 * reader that pushes events through an Atom content handler. parse takes the URI parts, query
 * parameters and request from a CommunityInputSource, reads the paging and membership options,
 * opens the feed, sends control to role, member or community entry generation based on the first
 * URI part, and then closes the feed. A DELETE request ends after an empty document is emitted.
 * All generators share one reusable attribute buffer, the computed link base URL and the request
 * parameters, which every href passes through ContextUtil.addDigestParameter. Users and groups are
 * looked up through the input source's user model to fill in DN and display name, with a fallback
 * for each.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.SearchableListModel;
import com.ibm.mashups.community.Community;
import com.ibm.mashups.community.Participant;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class CommunityXmlReader extends XMLReaderBase {
    private static final String     COPYRIGHT              = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Receives every event emitted here. It is created once per reader and pointed back at this
     * reader as its content handler at the start of each document.
     */
    protected final DefaultAtomContentHandler atomHandler;

    /**
     * Prefixes of the Atom ids for community, role and member entries. Each is followed by an
     * identifier, for example "community:id:42".
     */
    private static final String     COMMUNITY_ID_PREFIX     = "community:id:";
    private static final String     COMMUNITY_ROLE_PREFIX   = "community:role:";
    private static final String     COMMUNITY_MEMBER_PREFIX = "community:member:";
    private static final String     COMMUNITY_FEED_TITLE    = "IBM Lotus Mashups Community Feed";

    private static final String     CONTENT_TYPE            = "application/xml";
    /**
     * Query strings that are appended to the link base URL to build hrefs. Each one is completed
     * with a community id, a role id or a member id as needed.
     */
    private static final String     CommunityNodeLinkPrefixAbbr       =  "?uri=community:id:";
    private static final String     CommunityRolesPrefixAbbr          =  "?uri=community:role:collection@id:";
    private static final String     CommunityMembersViewAbbr    =  "?uri=community:member:collection@role:view@id:";
    private static final String     CommunityMembersEditAbbr    =  "?uri=community:member:collection@role:edit@id:";
    private static final String     CommunityMembersAbbr              =  "?uri=community:member:collection@role:";
    private static final String     CommunityMemberAbbr               =  "?uri=community:member:";
    private static final String     CommunityAppMembersAbbr           =  "?uri=community:member:collection@id:";
    private static final String     CommunityAssignedAbbr             =  "?uri=nm:id:";
    private static final String     CommunityCollectionLinkPrefixAbbr =  "?uri=community:";
    private static final String     UserLinkAbbr            =  "?uri=um:secure/users/profiles/";

    /**
     * One attribute buffer is shared by all elements. Each use clears it first so that attributes
     * from the previous element are not carried into the next.
     */
    protected final AttributesImpl  attributes             = new AttributesImpl();

    /**
     * Set by parse and read by every generator. It supplies the community, its nodes, the mode and
     * the user model.
     */
    protected CommunityInputSource  inputSource            = null;
    
    /**
     * The resource path split into segments. The first segment selects the generator, and the
     * later segments select roles or a member.
     */
    protected String[]              uriParts               = null;

    /**
     * Request parameters that are passed to ContextUtil.addDigestParameter for every generated
     * href.
     */
    protected Map<String, String[]> params                 = null;

    /**
     * The link base URL for the current request, used as the prefix of entry hrefs.
     */
    protected String                urlPath                = null;

    /**
     * Paging window taken from the "start" and "num" parameters. A value of -1 means the parameter
     * was not given, which turns off paging and the next link.
     */
    int                             start;
    int                             num;

    /**
     * Taken from "resolve-membership". When true, each role entry lists the members that hold that
     * role.
     */
    boolean                         resolveMembers;

    /**
     * Creates the Atom handler from the factory and sets the paging and membership options to
     * their "not given" defaults.
     */
    public CommunityXmlReader(final AtomXMLReaderFactory atomXMLReaderFactory)
            throws SAXException {
        atomHandler = atomXMLReaderFactory.createAtomContentHandler();
        start = -1;
        num = -1;
        resolveMembers = false;
    }

    /** @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource) */
    public void parse(InputSource aInputSource) throws SAXException, IOException {
        // Only CommunityInputSource carries the community data. If assertions are disabled and
        // another source is passed, the cast on the next line throws a ClassCastException.
        assert aInputSource instanceof CommunityInputSource;
        inputSource = (CommunityInputSource) aInputSource;

        uriParts = inputSource.getUriParts();
        params = inputSource.getParameters();
        // Computed from the request before any entry is written, because every entry link depends
        // on it.
        urlPath = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());

        // For DELETE, only an empty start and end of document are emitted: there is no feed
        // element, and paging is not parsed.
        if(inputSource.getRequestMethod().equalsIgnoreCase("DELETE")){
                atomHandler.setContentHandler(this);
                atomHandler.startDocument();
                atomHandler.endDocument();
                
                return;
                }

        // This is the same map as params. Only the first value of each parameter is used. A
        // non-numeric start or num throws NumberFormatException. Any resolve-membership value
        // other than "true" (ignoring case) gives false.
        Map parms = inputSource.getParameters();
        String[] values = (String[])null;
        values = (String[])parms.get("start");
        if (values != null)
                start = Integer.parseInt(values[0]);
        values = (String[])parms.get("num");
        if (values != null)
                num = Integer.parseInt(values[0]);
        values = (String[])parms.get("resolve-membership");
        if (values != null)
                resolveMembers = Boolean.parseBoolean(values[0]);       

        
        // The feed must be opened before any entries are written and closed after them. Each
        // generator writes only entries and feed-level elements between these two calls.
        startFeed(inputSource);
        // The dispatch needs at least one URI part. Any first part other than "role" or "member",
        // including "collection", goes to community generation.
        if (uriParts[0].equals("role"))
                generateRoleEntries();
        else if (uriParts[0].equals("member"))
                generateMemberEntries();
        else
                generateCommunityEntries();
        endFeed(inputSource);
    }

    /**
     * The content handler must be set before startDocument. The four prefixes are mapped before
     * startFeed so that they are in scope on the feed element.
     */
    private void startFeed(CommunityInputSource inputSource2)
            throws SAXException {
        atomHandler.setContentHandler(this);
        atomHandler.startDocument();
        atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("opensearch",
                "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler
                .startPrefixMapping("cm",
                        "http://www.ibm.com/xmlns/prod/composite-applications/v1.0");

        atomHandler.startFeed();

        atomHandler.atomTitle(COMMUNITY_FEED_TITLE);
        // The feed's updated time is the community's last modification when a single community is
        // present. Otherwise it is the current time.
        Community entry = inputSource2.getCommunity();
        if (entry != null && entry.getLastModified() != null)
                atomHandler.atomUpdated(entry.getLastModified());
        else
                atomHandler.atomUpdated(System.currentTimeMillis());

        // With no single community, the feed gets the fixed collection id. Otherwise it gets
        // "community:id:" plus the community identifier.
        if (entry == null)
                atomHandler.atomId("community:collection");
        else
                atomHandler.atomId(COMMUNITY_ID_PREFIX
                        + entry.getObjectID().getIdentifier());

    }

    /**
     * Closes what startFeed opened, in reverse order: first the feed, then the document.
     */
    private void endFeed(CommunityInputSource inputSource2)
            throws SAXException {
        atomHandler.endFeed();
        atomHandler.endDocument();
    }

    /**
     * Writes an optional next-page link and, for the "collection" URI, the total count and the
     * app:collection element. It then writes either the single community from the input source or
     * the paged or complete list of community nodes.
     */
    private void generateCommunityEntries() throws SAXException, IOException {
        boolean isCollection = uriParts[0].equals("collection");
        List communityNodes = inputSource.getCommunityNodes();
        
        Map parms = inputSource.getParameters();
        String linkBase = ContextUtil.computeLinkBaseUrl(inputSource.getRequest());
        // Start of the next page. For example, start 0 and num 10 give 10.
        int nextStart = start + num;
        
        // A next link is written only when both paging values were given and the next start is
        // still a valid index. With 25 nodes, start 0 and num 10 give nextStart 10 ≤ 24, so a link
        // is written. Start 20 gives 30 > 24, so no link is written.
        if (communityNodes != null && start >= 0 && num >= 0
                && nextStart <= communityNodes.size() - 1) {
            // A collection request pages through "community:collection". A single-community
            // request pages under that community's id, so getCommunity must be non-null here.
            if (isCollection)
            	atomHandler.atomLink(ContextUtil.addDigestParameter(parms, linkBase + CommunityCollectionLinkPrefixAbbr + 
                        "collection" +  "&start" + '='+nextStart+"&num"+'='+num),                    		
                        "next", "application/atom+xml", null, null, null);
        else
        	atomHandler.atomLink(ContextUtil.addDigestParameter(parms,
                       linkBase + CommunityNodeLinkPrefixAbbr + inputSource.getCommunity().getObjectID().getIdentifier() + "&start" + '='+nextStart+"&num"+'='+num),
                        "next", "application/atom+xml", null, null, null);
        }

        if (isCollection) {
                // Defaults to 1 when there is no node list. Otherwise it is the full list size,
                // not the size of the page being written.
                int totalResults = 1;
                if (communityNodes != null)
                        totalResults = communityNodes.size();

                attributes.clear();
                atomHandler
                        .startElement("http://a9.com/-/spec/opensearch/1.1/",
                                "totalResults", "opensearch:totalResults",
                                attributes);
                atomHandler.text(String.valueOf(totalResults));
                atomHandler
                        .endElement("http://a9.com/-/spec/opensearch/1.1/",
                                "totalResults", "opensearch:totalResults");

                attributes.clear();
                // This href is relative: it is not prefixed with the link base and carries no
                // digest parameter.
                attributes
                        .addAttribute("", "href", "href", "CDATA",
                                CommunityCollectionLinkPrefixAbbr + "collection");
                atomHandler.startElement("http://www.w3.org/2007/app",
                        "collection", "app:collection", attributes);
                atomHandler.atomTitle("Collection of Communities");
                atomHandler.endElement("http://www.w3.org/2007/app",
                        "collection", "app:collection");
        }

        // A non-collection request writes exactly one entry, for the input source's community, and
        // ignores communityNodes.
        if (!isCollection) {
                Community community = inputSource.getCommunity();
                generateCommunityEntry(community);
        } else {
                if (communityNodes != null) {
                        if (start >= 0 && num >= 0) {
                                // The end of the window is capped at the list size. For 25 nodes,
                                // start 20 and num 10 write indexes 20 to 24. A start at or beyond
                                // the size writes nothing.
                                int to = start + num;
                                if (communityNodes.size() < to)
                                        to = communityNodes.size();
                                for (int start1 = start; start1 < to; start1++) {
                                        Community nd = (Community) communityNodes.get(start1);
                                        generateCommunityEntry(nd);
                                }
                        } else {
                                // Without both paging values, every node is written in list order.
                                Iterator n = communityNodes.iterator();
                                while (n.hasNext()) {
                                        Community nd = (Community) n.next();
                                        generateCommunityEntry(nd);
                                }
                        }
                }
        }
    }

    /**
     * Writes one community entry: its id, title and updated time, a cm:community element that
     * holds the owner id, an edit link, and related links for roles, view members, edit members,
     * application members and assigned items.
     */
    private void generateCommunityEntry(Community entry) throws SAXException,
            IOException {
        // The identifier is reused in the entry id, the title and every link below. For example,
        // id 42 gives the entry id "community:id:42".
        String id = entry.getObjectID().getIdentifier();

        atomHandler.startEntry();
        atomHandler.atomId(COMMUNITY_ID_PREFIX + id);
        atomHandler.atomTitle("Community " + id);

                if(entry.getLastModified()!= null)
                        atomHandler.atomUpdated(entry.getLastModified());
                else
                        atomHandler.atomUpdated(System.currentTimeMillis());

        atomHandler.startContent(CONTENT_TYPE, null);

        attributes.clear();
        attributes.addAttribute("", "type", "type", "NMTOKEN", CONTENT_TYPE);
        atomHandler
                .startElement(
                        "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                        "community", "cm:community", attributes);

        // add owner
        attributes.clear();
        // The owner element carries only the owner's identifier, so getOwner must not return null.
        attributes.addAttribute("", "cm:id", "cm:id", "NMTOKEN", entry.getOwner().getObjectID().getIdentifier());
        atomHandler
                .startElement(
                        "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                        "owner", "cm:owner", attributes);
        atomHandler
                .endElement(
                        "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                        "owner", "cm:owner");

        atomHandler
                .endElement(
                        "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                        "community", "cm:community");
        atomHandler.endContent();

		// An optional mode from the input source goes before the fixed update and mode values.
		// With mode "x" and id 42, the edit href ends
		// "?uri=community:id:42&mode=x&update=replace&mode=full".
		String mode = this.inputSource.getMode();
		String modeVal = "";
		if( null != mode )
		{
			modeVal = "&mode=" + mode;
		}
		
		String compareVal = "&update=replace";
		String typeVal = "&mode=full";
        atomHandler.atomLink(                             
                        ContextUtil.addDigestParameter(params, urlPath + CommunityNodeLinkPrefixAbbr +id
                        + modeVal + compareVal + typeVal), "edit", "application/atom+xml", null, null,
                        null);

        // add roles related link
        attributes.clear();
        // cm:rel names the kind of relation for clients, and rel "related" is the standard Atom
        // relation.
        attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN", "roles");
        attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        attributes
                .addAttribute(
                        "",
                        "href",
                        "href",
                        "CDATA",
                        ContextUtil.addDigestParameter(params, urlPath + CommunityRolesPrefixAbbr +
                        id));
        attributes.addAttribute("", "type", "type", "NMTOKEN",
                "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
                "atom:link", attributes);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
                "atom:link");

        // add members related link
        
        attributes.clear();
        // View and edit members get separate links that differ only in cm:roletype and in the role
        // embedded in the URI.
        attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN", "members");
        attributes.addAttribute("", "cm:roletype", "cm:roletype", "NMTOKEN", "view");
        attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        attributes
                .addAttribute(
                        "",
                        "href",
                        "href",
                        "CDATA",
                        ContextUtil.addDigestParameter(params, urlPath + CommunityMembersViewAbbr +
                        id));
        attributes.addAttribute("", "type", "type", "NMTOKEN",
                "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
                "atom:link", attributes);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
                "atom:link");

        attributes.clear();
        attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN", "members");
        attributes.addAttribute("", "cm:roletype", "cm:roletype", "NMTOKEN", "edit");
        attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        attributes
                .addAttribute(
                        "",
                        "href",
                        "href",
                        "CDATA",
                        ContextUtil.addDigestParameter(params, urlPath + CommunityMembersEditAbbr +
                        id));
        attributes.addAttribute("", "type", "type", "NMTOKEN",
                "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
                "atom:link", attributes);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
                "atom:link");
        
        
        
        // add app members related link
        attributes.clear();
        attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN",
                "application-members");
        attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        attributes
                .addAttribute(
                        "",
                        "href",
                        "href",
                        "CDATA",
                        ContextUtil.addDigestParameter(params, urlPath + CommunityAppMembersAbbr +
                        id));
        attributes.addAttribute("", "type", "type", "NMTOKEN",
                "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
                "atom:link", attributes);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
                "atom:link");

        // add assigned related link
        attributes.clear();
        // Unlike the other related links, the assigned link carries cm:uri, set to "nm:id:" plus
        // the id, instead of a type attribute.
        attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN", "assigned");
        attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        attributes
                .addAttribute(
                        "",
                        "href",
                        "href",
                        "CDATA",
                        ContextUtil.addDigestParameter(params, urlPath + CommunityAssignedAbbr +
                        id));
        attributes.addAttribute("", "cm:uri", "cm:uri", "NMTOKEN",
                "nm:id:" + id);
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link",
                "atom:link", attributes);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link",
                "atom:link");

        atomHandler.endEntry();
    }

    /**
     * Writes one entry per selected role of the input source's community. Each entry has a cm:role
     * element with a title and description, optional resolved members, an edit link and a members
     * link.
     */
    private void generateRoleEntries() throws SAXException {

            Community community = inputSource.getCommunity();
            String id = community.getObjectID().getIdentifier();

            // All participants are read once. They are filtered per role below, and only when
            // membership resolution is on.
            SearchableListModel members = community.getParticipants();

            ArrayList aList = new ArrayList();
            // Role selection needs at least two URI parts. "collection" gives both view and edit.
            // Exactly two parts give the first four characters of the second part, so "edit@id:42"
            // gives "edit". Otherwise the second part is used unchanged.
            if (uriParts[1].equals("collection"))
            {
                    aList.add("view");
                    aList.add("edit");
            }
            else if (uriParts.length == 2)
            {
                    aList.add(uriParts[1].substring(0, 4));
            }
            else
            {
                    aList.add(uriParts[1]);
            }
            Iterator iter = aList.iterator();
            while (iter.hasNext())
            {
                    String role = (String) iter.next();
                    atomHandler.startEntry();

                    // For role "view" and community 42, roleId is "view@id:42" and the entry id is
                    // "community:role:view@id:42".
                    String roleId = role + "@" + "id"
                        + ":" + id;
                    atomHandler.atomId(COMMUNITY_ROLE_PREFIX + roleId);
                    atomHandler.atomTitle("Role");

                    if(community.getLastModified()!= null)
                            atomHandler.atomUpdated(community.getLastModified());
                    else
                            atomHandler.atomUpdated(System.currentTimeMillis());

                    atomHandler.startContent(CONTENT_TYPE, null);

                    attributes.clear();
                    attributes.addAttribute("", "cm:type", "cm:type", "NMTOKEN",
                            role);
                    atomHandler
                            .startElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "role", "cm:role", attributes);

                    attributes.clear();
                    attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN",
                            "en");
                    atomHandler
                            .startElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "title", "cm:title", attributes);
                    atomHandler.text(role + " " + "role");
                    atomHandler
                            .endElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "title", "cm:title");

                    attributes.clear();
                    attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN",
                            "en");
                    atomHandler
                            .startElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "description", "cm:description", attributes);
                    atomHandler.text("Allows " + role + " access");
                    atomHandler
                            .endElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "description", "cm:description");
                    // Members are matched when the text of their access level equals the role
                    // exactly, case included. All participants are scanned once for each role.
                    if (resolveMembers)
                    {
                            for (Iterator i = ((ListModel) members).iterator(); i
                                    .hasNext();)
                            {
                                    Participant nd = (Participant) i.next();
                                    String accessLevel = nd.getAccessLevel().toString();
                                    if (accessLevel.equals(role))
                                    {
                                            Entity entity = nd.getEntity();
                                            String dn = null;
                                            User fullUser = null;
                                            Group fullGroup = null;
                                            String display_name = null;
                                            // find full user/group
                                            if (entity instanceof User)
                                            {
                                                    fullUser = getFullUser(entity.getObjectID());
                                                    dn = fullUser.getMetaData().getValue("dn");
                                                    if (dn == null || dn.equals(""))
                                                    {
                                                            dn = fullUser.getLoginName();
                                                    }
                                                    display_name = fullUser.getMetaData().getValue("displayName");
                                                    if (display_name == null || display_name.equals(""))
                                                    {
                                                            display_name = fullUser.getCN();
                                                    }
                                              
                                            }
                                            else
                                            {
                                                    fullGroup = getFullGroup( entity.getObjectID());
                                                    dn = fullGroup.getMetaData().getValue("dn");
                                                    if (dn == null || dn.equals(""))
                                                    {
                                                            // Groups fall back to their own identifier for both
                                                            // DN and display name.
                                                            dn = fullGroup.getObjectID().getIdentifier();
                                                    }
                                                    display_name = fullGroup.getMetaData().getValue("displayName");
                                                    if (display_name == null || display_name.equals(""))
                                                    {
                                                            display_name = fullGroup.getObjectID().getIdentifier();
                                                    }
                                            }
                                          
                                            attributes.clear();
                                            attributes.addAttribute("", "cm:id",
                                                            "cm:id", "NMTOKEN", entity.getObjectID().getIdentifier());
                                            attributes.addAttribute("", "cm:DN",
                                                    "cm:DN", "NMTOKEN", dn);
                                            // cm:type is decided by instanceof Group, separately
                                            // from the User check above.
                                            if (entity instanceof Group)
                                            {
                                                    attributes.addAttribute("", "cm:type",
                                                            "cm:type", "NMTOKEN", "group");
                                            }
                                            else
                                            {
                                                    attributes.addAttribute("", "cm:type",
                                                            "cm:type", "NMTOKEN", "user");
                                            }
                                            attributes.addAttribute("", "cm:display-name",
                                            		"cm:display-name", "CDATA", display_name);
                                            atomHandler
                                                    .startElement(
                                                            "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                                            "member", "cm:member", attributes);
                                            atomHandler
                                                    .endElement(
                                                            "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                                            "member", "cm:member");
                                    }
                            }
                    }

                    atomHandler
                            .endElement(
                                    "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                                    "role", "cm:role");
                    atomHandler.endContent();

					// The edit href points at the role resource with full mode. For example,
					// "?uri=community:role:view@id:42&mode=full".
					String typeVal = "&mode=full";
                    attributes.clear();
                    attributes.addAttribute("", "rel", "rel", "NMTOKEN", "edit");
                    attributes
                            .addAttribute(
                                    "",
                                    "href",
                                    "href",
                                    "CDATA",
                                    ContextUtil.addDigestParameter(params, urlPath + "?uri=" + COMMUNITY_ROLE_PREFIX +
                                    roleId + typeVal));
                    atomHandler.startElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link", attributes);
                    atomHandler.endElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link");

                    // add members related link
                    attributes.clear();
                    attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN",
                            "members");
                    attributes.addAttribute("", "rel", "rel", "NMTOKEN",
                            "related");
                    // The members href reuses roleId after the role-collection prefix. For
                    // example, "?uri=community:member:collection@role:view@id:42".
                    attributes
                            .addAttribute(
                                    "",
                                    "href",
                                    "href",
                                    "CDATA",
                                    ContextUtil.addDigestParameter(params, urlPath + CommunityMembersAbbr +
                                    roleId));
                    attributes.addAttribute("", "cm:roletype",
                        "cm:roletype", "NMTOKEN", role);
                    attributes.addAttribute("", "type", "type", "NMTOKEN",
                            "application/atom+xml");
                    atomHandler.startElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link", attributes);
                    atomHandler.endElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link");

                    atomHandler.endEntry();
            }
    }

    /**
     * Writes member entries for the input source's community, filtered by role and, in one case,
     * by a single member id.
     */
    private void generateMemberEntries() throws SAXException {

            Community community = inputSource.getCommunity();
            SearchableListModel members = community.getParticipants();

            ArrayList aList = new ArrayList();
            String forMemberId = null;
            // Six or more parts take the role from the fourth part unchanged. When the third part
            // is "role", the role is the first four characters of the fourth part. A "collection"
            // second part gives both roles. Any other second part gives both roles, limited to the
            // member whose identifier equals that part.
            if (uriParts.length >= 6)
            {
                    aList.add(uriParts[3]);
            }
            else if (uriParts[2].equals("role"))
            {
                    aList.add(uriParts[3].substring(0, 4));
            }
            else if (uriParts[1].equals("collection"))
            {
                    aList.add("view");
                    aList.add("edit");
            }
            else
            {
                    aList.add("view");
                    aList.add("edit");
                    forMemberId = uriParts[1];
            }
            
            // Roles form the outer loop, so all matching view members are written before all
            // matching edit members. A participant appears at most once per role.
            Iterator iter = aList.iterator();
            while (iter.hasNext())
            {
                    String role = (String) iter.next();
                    for (Iterator i = ((ListModel)members).iterator(); i.hasNext();)
                    {
                            Participant nd = (Participant) i.next();
                            String accessLevel = nd.getAccessLevel().toString();
                            // The access level text must equal the role string exactly before the
                            // optional member-id filter is checked.
                            if (accessLevel.equals(role))
                            {
                            		if( forMemberId == null || 
                            				forMemberId.equals(nd.getEntity().getObjectID().getIdentifier()))
                            		{
                            			generateMemberEntry(nd);
                            		}
                            }
                    }
            }
    }

    /**
     * Writes one member entry: its id, title and updated time, a cm:member element with id, DN,
     * type and display name, an edit link and a user-profile link.
     */
    private void generateMemberEntry(Participant nd) throws SAXException 
    {

            Community community = inputSource.getCommunity();
            String id = community.getObjectID().getIdentifier();
            String memberId = nd.getEntity().getObjectID().getIdentifier();

            atomHandler.startEntry();

            // Despite its name, roleId here holds the member and community ids. For member 7 in
            // community 42, the entry id is "community:member:7@id:42".
            String roleId = memberId + "@" + "id"
                        + ":" + id;
            atomHandler.atomId(COMMUNITY_MEMBER_PREFIX + roleId);
            atomHandler.atomTitle("Member");

            // Member entries take their updated time from the community, because participants
            // carry no timestamp of their own here.
            if(community.getLastModified()!= null)
                            atomHandler.atomUpdated(community.getLastModified());
            else
                            atomHandler.atomUpdated(System.currentTimeMillis());

            atomHandler.startContent(CONTENT_TYPE, null);

            Entity entity = nd.getEntity();
            String dn = null;
            User fullUser = null;
            Group fullGroup = null;
            String display_name = null;
            // find full user/group
            if (entity instanceof User)
            {
                    // Users fall back to the login name for DN and to the CN for display name.
                    // Groups fall back to their identifier for both.
                    fullUser = getFullUser(entity.getObjectID());
                    dn = fullUser.getMetaData().getValue("dn");
                        if (dn == null || dn.equals(""))
                        {
                                dn = fullUser.getLoginName();
                        }
                        display_name = fullUser.getMetaData().getValue("displayName");
                        if (display_name == null || display_name.equals(""))
                        {
                                display_name = fullUser.getCN();
                        }
            }
            else
            {
                    fullGroup = getFullGroup( entity.getObjectID());
                    dn = fullGroup.getMetaData().getValue("dn");
                    if (dn == null || dn.equals(""))
                    {
                            dn = fullGroup.getObjectID().getIdentifier();
                    }
                    display_name = fullGroup.getMetaData().getValue("displayName");
                    if (display_name == null || display_name.equals(""))
                    {
                            display_name = fullGroup.getObjectID().getIdentifier();
                    }
            }
          
            attributes.clear();
            // Unlike the role entries, id and DN are typed CDATA here. Type and display name
            // follow the same rules as the role entries.
            attributes.addAttribute("", "cm:id", "cm:id", "CDATA", entity.getObjectID().getIdentifier());
            attributes.addAttribute("", "cm:DN", "cm:DN", "CDATA", dn);
            if (entity instanceof Group)
            {
                    attributes.addAttribute("", "cm:type",	"cm:type", "NMTOKEN", "group");
            }
            else
            {
                    attributes.addAttribute("", "cm:type",	"cm:type", "NMTOKEN", "user");
            }
            attributes.addAttribute("", "cm:display-name", "cm:display-name", "CDATA", display_name);
            atomHandler.startElement(
                            "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                            "member", "cm:member", attributes);
            atomHandler.endElement(
                            "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
                            "member", "cm:member");
  
            atomHandler.endContent();
            
            String typeVal = "&mode=full";

            // add edit link
            attributes.clear();
            attributes.addAttribute("", "rel", "rel", "NMTOKEN", "edit");
            // For the example above, the edit href ends "?uri=community:member:7@id:42&mode=full".
            attributes
                            .addAttribute(
                                            "",
                                            "href",
                                            "href",
                                            "CDATA",
                                            ContextUtil.addDigestParameter(params, urlPath + CommunityMemberAbbr + roleId + typeVal));
            atomHandler.startElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link", attributes);
            atomHandler.endElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link");

            // add user related link
            attributes.clear();
            attributes.addAttribute("", "cm:rel", "cm:rel", "NMTOKEN",
                            "user-profile");
            attributes.addAttribute("", "rel", "rel", "NMTOKEN",
                            "related");
            // The profile link uses only the member identifier, appended to the user-profile path.
            attributes
                            .addAttribute(
                                            "",
                                            "href",
                                            "href",
                                            "CDATA",
                                            ContextUtil.addDigestParameter(params, urlPath + UserLinkAbbr + memberId));
            attributes.addAttribute("", "type", "type", "NMTOKEN",
                            "application/atom+xml");
            atomHandler.startElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link", attributes);
            atomHandler.endElement("http://www.w3.org/2005/Atom",
                            "link", "atom:link");

            atomHandler.endEntry();
    }

    /**
     * Resolves a participant's entity to the full user record through the user model's locator.
     * The result is cast, so any other type returned throws a ClassCastException.
     */
    private User getFullUser(ObjectID objectID){
    	return (User)inputSource.getUserModel().getLocator().findByID(objectID);
    }

    /**
     * Same lookup as getFullUser, but the result is cast to Group for entities that are not users.
     */
    private Group getFullGroup(ObjectID objectID){
    	return (Group)inputSource.getUserModel().getLocator().findByID(objectID);
    }


}
