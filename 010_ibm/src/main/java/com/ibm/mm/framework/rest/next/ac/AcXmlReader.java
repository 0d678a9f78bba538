/*
 * Writes access-control data as an Atom feed of SAX events instead of parsing XML input: parse
 * takes the request bean from an AcInputSource, reads the paging and resolve-membership
 * parameters, and picks one entry generator for the requested feed kind. FeedGenerator then drives
 * that generator to write the feed header, an optional next link, an optional collection section
 * and a window of entries. Every element goes through atomHandler and reuses the one shared
 * attributes object, which is cleared before each element is built. Users and groups that arrive
 * without a login name or DN are looked up in the user model, and entries whose entity cannot be
 * found are left out.
 */
package com.ibm.mm.framework.rest.next.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Member;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.ac.utils.URIHelper;
import java.net.URLEncoder;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The handler's events are sent back to this reader, which the constructor registers as the
 * handler's content handler, so callers receive the generated feed through the usual SAX reader
 * API.
 */
public class AcXmlReader extends XMLReaderBase {
	private static final String LOG_CLASS = com.ibm.mm.framework.rest.next.ac.AcXmlReader.class.getName();
	private static final Level LOG_LEVEL = java.util.logging.Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	private final static String AC_FEED_TITLE = "IBM Lotus Mashups AC Feed";
	private static final String EMPTY_STRING = "";
	private static final String ID = "id";
	private static final String USER_PROFILE_URI = "?uri=um:secure/users/profiles/";
	private static final String USER_PROFILE = "user-profile";
	private static final String RESOLVE_MEMBER_PARAM = "resolve-membership";
	private static final String TYPE = "type";
	private static final String MEMBER = "member";
	private static final String ROLE = "role";
	private static final String RESOURCE_CONFIG = "resource-config";
	private static final String ROLE_BLOCK = "role-block";

	/**
	 * All feed output is written through this handler, both the Atom helpers and the raw
	 * startElement/endElement calls.
	 */
	private final DefaultAtomContentHandler atomHandler;
	/**
	 * One instance shared by every element writer; the attribute helpers append to it, so each
	 * writer clears it first, and generateMemberElement clears it as well, which also drops
	 * whatever a caller had added.
	 */
	private final AttributesImpl attributes;

	private AcBean inputSource;
	private URIHelper uriHelper;
	private Map<String, String[]> params;
	private String urlPath;
	/**
	 * Stays -1 unless the request has a start parameter; paging applies only when both start and
	 * num are 0 or more.
	 */
	private int start;
	private int num;
	/**
	 * Only RoleAtomEntryGenerator reads this flag; false means role entries are written without
	 * member elements and are never skipped.
	 */
	private boolean resolveMembers;
	/**
	 * When true, the feed id ends in "collection" and the totalResults and app:collection section
	 * is written.
	 */
	private boolean isCollection;
	
	public AcXmlReader(final AtomXMLReaderFactory factory) throws SAXException {
		this.atomHandler = factory.createAtomContentHandler();
		this.atomHandler.setContentHandler(this);
		this.attributes = new AttributesImpl();
		this.start = -1;
		this.num = -1;
		this.resolveMembers = false;
	}

	@Override
	public void parse(final InputSource input) throws SAXException, IOException {
		// The check runs only when assertions are enabled; without them, another InputSource type
		// fails with a ClassCastException on the cast.
		assert input instanceof AcInputSource;
		this.inputSource = ((AcInputSource) input).getAcBean();
		createFeed();
	}

	/**
	 * Creates the AC feed that matches the requested URI: a resource, role,
	 * member or allowed-access feed.
	 * 
	 * @throws SAXException
	 * @throws IOException
	 */
	public void createFeed() throws SAXException, IOException {
		// Must run before the branches below because it sets uriHelper, params and urlPath; for
		// DELETE it has already written an empty document, so returning here stops a second
		// document being written.
		prepareInternalParameters();
		if (this.inputSource.getRequestMethod().equalsIgnoreCase("DELETE")) {
			return;
		}
		final AcResource acResource = this.inputSource.getRequestedResource();
		AtomEntryGenerator atomEntryGen = null;
		// The feed kinds are tested in this order and the first match wins; if none matches,
		// atomEntryGen stays null and no document events are written at all.
		if (this.uriHelper.isResourceFeed()) {
			atomEntryGen = new ResourceAtomEntryGenerator(acResource, this.inputSource.getResources());			
		} else if (this.uriHelper.isRoleFeed()) {
			atomEntryGen =  new RoleAtomEntryGenerator(acResource, this.inputSource.getRequestedRole(), this.inputSource.getRoles());
		} else if (this.uriHelper.isMemberFeed()) {
			atomEntryGen = new MemberAtomEntryGenerator(acResource, this.inputSource.getRequestedRole(), this.inputSource.getMembers());			
		} else if (this.uriHelper.isAccessFeed()) {
			// The access feed uses the resource ID string from the URI helper rather than the
			// requested AcResource, so its generator has no resource to report.
			atomEntryGen = new AccessEntryGenerator(this.inputSource.getResourceAccess(), this.inputSource.getUriHelper().getResourceID());			
		}
		
		if (atomEntryGen != null) {
			FeedGenerator feedGen = new FeedGenerator(atomEntryGen);
			feedGen.generate();
		}
	}

	/**
	 * Sets the internal parameters start, num and resolve-membership; a DELETE
	 * request only gets an empty document.
	 * 
	 * @throws SAXException
	 */
	private void prepareInternalParameters() throws SAXException {
		this.uriHelper = this.inputSource.getUriHelper();
		this.params = this.inputSource.getParams();
		this.urlPath = this.inputSource.getUrlPath(); 

		// A DELETE request gets a document with no elements, and the paging fields keep their
		// earlier values.
		if (this.inputSource.getRequestMethod().equalsIgnoreCase("DELETE")) {
			this.atomHandler.startDocument();
			this.atomHandler.endDocument();
			return;
		}
		
		String[] values = null;
		// Only the first value of each parameter is used; a non-numeric start or num makes
		// Integer.parseInt throw NumberFormatException out of parse.
		values = this.params.get("start");
		if (values != null) {
			this.start = Integer.parseInt(values[0]); 
		}
		values = null;
		values = this.params.get("num");
		if (values != null) {
			this.num = Integer.parseInt(values[0]); 
		}
		values = null;
		values = this.params.get(RESOLVE_MEMBER_PARAM);
		if (values != null) {
			// Boolean.parseBoolean returns true only for "true" in any letter case; every other
			// value turns membership resolution off.
			this.resolveMembers = Boolean.parseBoolean(values[0]); 
		}
		this.isCollection = this.uriHelper.isCollectionFeed();
	}

	/**
	 * Adds an attribute with no namespace and type NMTOKEN.
	 */
	private AttributesImpl attribute(final String name, final String value) {
		return attribute(name, value, false);
	}

	/**
	 * Adds an attribute with no namespace and the caller's type, used for href values, which are
	 * typed CDATA.
	 */
	private AttributesImpl attribute(final String name, final String type,
			final String value) {
		this.attributes.addAttribute(EMPTY_STRING, name, name, type, value);
		return this.attributes;
	}
	
	/**
	 * With useAcPrefix the attribute gets the access-control namespace and the qualified name
	 * "ac:"+name, while the local name stays plain; without it the attribute has no namespace.
	 */
	private AttributesImpl attribute(final String name, final String value, boolean useAcPrefix) {
		String namespace = EMPTY_STRING;
		String localName = name;
		if (useAcPrefix) {
			namespace = "http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0";
			localName = "ac:"+name;
		}
		this.attributes.addAttribute(namespace, name, localName, "NMTOKEN", value);
		return this.attributes;
	}

	/**
	 * Writes an empty ac:<name> element for a user or group. For a user, the DN comes from "dn"
	 * metadata and falls back to the login name, and the display name comes from "displayName"
	 * metadata and falls back to the CN. For a group, both fall back to the object identifier. Any
	 * entity that is not a User is cast to Group.
	 */
	private void generateMemberElement(Entity entity, String name) throws SAXException {
		String dn = null;
		String displayName = null;
		if (entity instanceof User) {
			User user = (User) entity;
			if (user.getMetaData() != null) {
				dn = user.getMetaData().getValue("dn");
				if (dn == null || dn.equals(EMPTY_STRING)) {
					dn = user.getLoginName();
				}
				displayName = user.getMetaData().getValue("displayName");
				if (displayName == null || displayName.equals(EMPTY_STRING))
					displayName = user.getCN();
			} else {
				dn = user.getLoginName();
				displayName = user.getCN();
			}
		} else {
			Group group = (Group) entity;
			dn = group.getMetaData().getValue("dn");
			if (dn == null || dn.equals(EMPTY_STRING)) {
				dn = group.getObjectID().getIdentifier();
			}
			displayName = group.getMetaData().getValue("displayName");
			if (displayName == null || displayName.equals(EMPTY_STRING)) {
				displayName = group.getObjectID().getIdentifier();
			}
		}
		// Clearing here is safe for callers such as ResourceAtomEntryGenerator because their
		// enclosing start tag has already been passed to the handler with the attributes it
		// needed.
		this.attributes.clear();
		this.attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", ID, "ac:id",
				"NMTOKEN", entity.getObjectID().getIdentifier());
		this.attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "DN", "ac:DN",
				"CDATA", dn);
		// The type is "group" only for Group instances; every other entity is written as "user".
		if(entity instanceof Group)
		{
			this.attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", TYPE, "ac:type",
					"NMTOKEN", "group");
		} else {
			this.attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", TYPE, "ac:type",
					"NMTOKEN", "user");
		}
		this.attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "display-name", "ac:display-name",
				"CDATA", displayName);
		this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", name, "ac:" + name, this.attributes);
		this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", name, "ac:" + name);
	}

	private final class FeedGenerator {
		private AtomEntryGenerator atomEntryGenerator;

		public FeedGenerator(AtomEntryGenerator atomEntryGen) {
			this.atomEntryGenerator = atomEntryGen;
		}

		/**
		 * The order matters: the feed must be opened before entries are written and closed after
		 * them, so that the handler sees balanced events.
		 */
		public void generate() throws SAXException {
			startFeed();
			generateAtomEntries();
			endFeed();
		}

		private void startFeed() throws SAXException {
			atomHandler.startDocument();
			// The prefixes are mapped before startFeed so they are in scope for the feed element
			// and everything inside it.
			atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
			atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
			atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
			atomHandler.startPrefixMapping("ac", "http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0");
			atomHandler.startFeed();
			atomHandler.atomTitle(AC_FEED_TITLE);
			// last modified of the requested resource
			final AcResource requestedResource = this.atomEntryGenerator.getRequestedResource();
			// AccessEntryGenerator returns no resource, and a resource may have no modification
			// time; either way the feed is stamped with the current time.
			if(requestedResource != null &&
					requestedResource.getLastModified() != null) {
				atomHandler.atomUpdated(requestedResource.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());	
			}
		}

		private void endFeed() throws SAXException {
			atomHandler.endFeed();
			atomHandler.endDocument();
		}

		private void generateAtomEntries() throws SAXException {
			// Builds the feed id as feedType:name: followed by "collection" or the requested
			// object's identifier; for example, a role collection gives
			// "<feedType>:role:collection".
			String feedType = uriHelper.getFeedType().toString();
			String name = this.atomEntryGenerator.getName();
			String feedUri = feedType + ':' + name+':';
			String uri = null;
			if (isCollection) {
				uri = feedUri + "collection";
			} else {
				uri = feedUri + this.atomEntryGenerator.getRequestedObjectID().getIdentifier();
			}
			atomHandler.atomId(uri);
			// This link holds only the query string, with no urlPath before it, unlike the entry
			// edit links.
			String linkValue = "?uri="+uri;
			// Example with 25 entries: start=0 and num=10 give nextStart=10, which is at most 24,
			// so a next link with start=10&num=10 is written; start=20 gives 30, so no next link
			// is written. When paging is unset, -1 + -1 = -2, but the sign checks block the link.
			int nextStart = start + num;
			int entries = this.atomEntryGenerator.getEntries();
			if (start >= 0 && num >= 0 && nextStart <= entries-1) {
				String nextLink = linkValue + '&' + "start" + '=' + nextStart;
				nextLink = nextLink + '&' + "num" + '=' + num;
				atomHandler.atomLink(ContextUtil.addDigestParameter(params, nextLink), "next", "application/atom+xml", null, null, null);
			}
			// Write for feed of feeds the application collection section
			//     <totalResults>...</totalResults>
			//     <app:collection ...>
			//        <atom:title .../>
			//     </app:collection>
			if (isCollection) {
				// <opensearch:totalResults>
				attributes.clear();
				// The total is the generator's list size, counted before any entry is skipped for
				// an entity that cannot be resolved.
				atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults",
						"opensearch:totalResults", attributes);
				atomHandler.text(String.valueOf(entries)); 
				atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults",
						"opensearch:totalResults"); // </opensearch:totalResults>
				
				// write collection with title element 
				attributes.clear();
				// The href is added after the clear above, so app:collection carries only this
				// attribute.
				attribute("href", "CDATA", linkValue);
				atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", attributes);
				atomHandler.atomTitle("Collection of " + name + 's');
				atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection"); 
			}
				
			// With paging, the window is [start, min(start+num, entries)); for example, start=20
			// and num=10 over 25 entries write entries 20 to 24. A start at or past entries writes
			// nothing. Without paging, every index is written.
			if (entries > 0) {
				if (start >= 0 && num >= 0) {
					int stop = start + num;
					if (entries < stop) {
						stop = entries;
					}
					for(int i = start; i < stop; i++) {
						this.atomEntryGenerator.generateEntry(i);
					}
				} else {
					for(int i = 0; i < entries; i++) {
						this.atomEntryGenerator.generateEntry(i);
					}
				}
			}
		}
	}

	/**
	 * Writes one resource-config entry per AcResource, with the owner and role blocks as content
	 * and an edit link.
	 */
	private final class ResourceAtomEntryGenerator implements AtomEntryGenerator {
		private AcResource acResource;
		private List<AcResource> resources;

		public ResourceAtomEntryGenerator(AcResource acResource, List<AcResource> resources){
			this.acResource = acResource;
			this.resources = resources;
		}

		@Override
		public void generateEntry(int i) throws SAXException {
			final AcResource resource = this.resources.get(i);
			// If the owner cannot be resolved, nothing is written for this index, so a page can
			// hold fewer than num entries.
			final Entity entity = resolveEntity(resource.getOwner());
			if (entity == null) {
				return;
			}
			atomHandler.startEntry();

			String identifier = resource.getObjectID().getIdentifier();
			String feedType = uriHelper.getFeedType().toString();
			String id = feedType + ':' + getName() + ':' +identifier;
			atomHandler.atomId(id);
			atomHandler.atomTitle("ResourceConfig");
			
			if(resource.getLastModified() != null) {
				atomHandler.atomUpdated(resource.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());	
			}

			atomHandler.startContent("application/xml", null);
			attributes.clear();
			// Both flags are fixed values that do not depend on the resource.
			attribute("externalized", "false", true);
			attribute("private", "true", true);
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", RESOURCE_CONFIG, "ac:" + RESOURCE_CONFIG, attributes);
			// The owner element is written inside ac:resource-config, before the role blocks.
			generateMemberElement(entity, "owner");
			final List<RoleBlock> roleBlocks = resource.getRoleBlocks();
			if (roleBlocks != null) {
				for(final RoleBlock roleBlock : roleBlocks) {
					attributes.clear();
					// Each role block becomes an empty element whose block-type and type come from
					// the toString of its block type and permission.
					attribute("block-type", roleBlock.getBlockType().toString(), true);
					attribute(TYPE, roleBlock.getAcPermission().toString(), true);
					atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", ROLE_BLOCK, "ac:" + ROLE_BLOCK, attributes);
					atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", ROLE_BLOCK, "ac:" + ROLE_BLOCK); 
				}
			}
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", RESOURCE_CONFIG, "ac:" + RESOURCE_CONFIG);
			atomHandler.endContent();

			// edit link
			String linkValue = EMPTY_STRING;
			String updateSuffix = "&update=replace";
			updateSuffix = updateSuffix + "&rep=full";
			// The edit href is
			// urlPath?uri=<feedType>:resource:<identifier>&update=replace&rep=full, after which
			// ContextUtil adds its digest parameter.
			linkValue = urlPath + "?uri="+uriHelper.getFeedType().toString() + ':' +
					"resource" + ':' + identifier + updateSuffix;
			atomHandler.atomLink(ContextUtil.addDigestParameter(params, linkValue), "edit",
					"application/atom+xml", null, null, null);

			atomHandler.endEntry();
		}

		@Override
		public int getEntries() {
			return this.resources.size();
		}
		
		@Override
		public String getName() {
			return "resource";
		}

		@Override
		public ObjectID getRequestedObjectID() {
			return this.acResource.getObjectID();
		}
		
		@Override
		public AcResource getRequestedResource() {
			return this.acResource; 
		}
	}

	/**
	 * Writes one entry per role of the requested resource, each with an edit link and a related
	 * link to that role's member collection.
	 */
	private final class RoleAtomEntryGenerator implements AtomEntryGenerator {
		private AcResource acResource;
		private List<Role> roles;
		private Role acRole;

		public RoleAtomEntryGenerator(AcResource acResource, Role acRole, List<Role> roles) {
			this.acResource = acResource;
			this.acRole = acRole;
			this.roles = roles;
		}

		@Override
		public void generateEntry(int i) throws SAXException {
			final Role role = this.roles.get(i);
			List<Entity> members = new ArrayList<Entity>();
			Entity resolved = null;
			// With resolution on, members that cannot be found are dropped, and a role left with
			// no resolved members gets no entry at all; this includes a role that had no members
			// to begin with.
			if (resolveMembers) {
				for(final Entity entity : role.getMembers()) { 
					resolved = resolveEntity(entity);
					if (resolved != null) {
						members.add(resolved);
					}
				}
				if (members.size() == 0) {
					return;
				}
			}
			atomHandler.startEntry();
			String feedType = uriHelper.getFeedType().toString();
			String name = getName();
			String identifier = role.getObjectID().getIdentifier();
			String id = feedType+':'+name+':'+identifier;
			atomHandler.atomId(id);
			atomHandler.atomTitle("Role");	
			// last modified of the requested resource
			if(this.acResource.getLastModified() != null) {
				atomHandler.atomUpdated(this.acResource.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());	
			}
	
			atomHandler.startContent("application/xml", null);
			attributes.clear();
			// The role name is stored as the ac:type attribute of ac:role.
			attribute(TYPE, role.getName(), true);
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", ROLE, "ac:" + ROLE, attributes);
			if (resolveMembers) {
				// <ac:member ..../>
				for(final Entity entity : members) {
					generateMemberElement(entity, MEMBER);
				}
			}
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", ROLE, "ac:" + ROLE); // </ac:role>
			atomHandler.endContent();
	
			// <atom:link rel="edit" href = "xxxxxx"/>
			String linkValue = EMPTY_STRING;
			String updateAllSuffix = "&rep=full";
			attributes.clear();
			attribute("rel", "edit");
			// Example of the edit href:
			// urlPath?uri=<feedType>:role:<roleName>@id:<resourceId>&rep=full. Here the role name
			// is added as it is, while the related link below URL-encodes it.
			linkValue = urlPath + "?uri="+uriHelper.getFeedType().toString() + ':' +
					ROLE + ':' + role.getName() +
					'@' + ID + ':' + this.acResource.getObjectID().getIdentifier() + updateAllSuffix;
			linkValue = ContextUtil.addDigestParameter(params, linkValue);
			attribute("href", "CDATA", linkValue);
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
	
			// <atom:link rel="related" type="application/atom+xml" href = "xxxxxx"/>
			linkValue = EMPTY_STRING;
			attributes.clear();
			// The related link carries ac:rel="members", ac:roletype set to the role name, a plain
			// rel="related", an href and a type.
			attribute("rel", "members",true);
			String attribValue = role.getName();
			attribute("roletype", attribValue, true); 
			attribute("rel", "related");
			try {
				// The role name is encoded once inside id1 and then again with the whole id1, so a
				// space in the role name becomes "+" and then "%2B" in the href. URLEncoder always
				// supports UTF-8, so the catch below is not expected to run.
				String id1 = feedType + ':' + MEMBER + ':' + "collection" + '@' + ROLE +
						':' + URLEncoder.encode(role.getName(), "UTF-8") + '@' + 
						ID + ':' + this.acResource.getObjectID().getIdentifier();
				linkValue = urlPath + "?uri=" + URLEncoder.encode(id1, "UTF-8") + updateAllSuffix;
				linkValue = ContextUtil.addDigestParameter(params, linkValue); 
				attribute("href", "CDATA", linkValue);	
			} catch (UnsupportedEncodingException e) {
				// the link is written without href
			}
			attribute(TYPE, "application/atom+xml");	
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
			atomHandler.endEntry();
		}
		
		@Override
		public int getEntries() {
			return this.roles.size();
		}

		@Override
		public String getName() {
			return ROLE;
		}
	
		@Override
		public ObjectID getRequestedObjectID() {
			return this.acRole.getObjectID();
		}

		@Override
		public AcResource getRequestedResource() {
			return this.acResource; 
		}
	}
	
	/**
	 * Writes one entry per member of the requested role, with the member element as content, an
	 * edit link and a link to the member's user profile.
	 */
	private final class MemberAtomEntryGenerator implements AtomEntryGenerator {
		private AcResource acResource;
		private Role acRole;
		List<Member> members;

		public MemberAtomEntryGenerator(AcResource acResource, Role acRole, List<Member> members) {
			this.acResource = acResource;
			this.acRole = acRole;
			this.members = members;
		}

		@Override
		public void generateEntry(int i) throws SAXException {
			final Member member = this.members.get(i);
			// Members whose entity cannot be resolved are skipped, in the same way as unresolved
			// owners in the resource feed.
			final Entity entity = resolveEntity(member.getEntity());
			if (entity == null) {
				return;
			}
			atomHandler.startEntry();	
			String id = EMPTY_STRING;
			String identifier = this.acResource.getObjectID().getIdentifier();
			// The identifier is taken from the member's original entity rather than the resolved
			// one; it is used in the id and in the profile link.
			String entityIdentifier = member.getEntity().getObjectID().getIdentifier();
			String dn = null;
			try {
				// Any failure while encoding the role name is wrapped in a SAXException, which
				// ends feed generation.
				dn = URLEncoder.encode(member.getRole().getName(), "UTF-8");
			} catch (Exception e) {
				throw new SAXException(e);
			}
			// Example id: <entityId>@role:<encodedRole>@id:<resourceId>, which the next line
			// prefixes with <feedType>:member:.
			id = entityIdentifier+'@' + ROLE +
					':' + dn + '@' + ID + ':' + identifier;
			String idd = uriHelper.getFeedType().toString() + ':' + MEMBER + ':' + id;
			atomHandler.atomId(idd);
			atomHandler.atomTitle("Member");
			
			// last modified of the requested resource
			if(this.acResource.getLastModified() != null) {
				atomHandler.atomUpdated(this.acResource.getLastModified());
			} else {
				atomHandler.atomUpdated(System.currentTimeMillis());	
			}

			atomHandler.startContent("application/xml", null);
			generateMemberElement(entity, MEMBER);
			atomHandler.endContent();
	
			// <atom:link rel="edit" href = "xxxxxx"/>
			String linkValue = EMPTY_STRING;
			String updateAllSuffix = "&rep=full";
			attributes.clear();
			attribute("rel", "edit");
			try {
				// idd is replaced by its encoded form only after atomId has used it, so the entry
				// id stays unencoded while the edit href carries the encoded copy.
				idd = URLEncoder.encode(idd, "UTF-8");
				linkValue = urlPath + "?uri="+idd + updateAllSuffix;
			} catch (UnsupportedEncodingException e) {
				throw new SAXException(e);
			}
			linkValue = ContextUtil.addDigestParameter(params, linkValue);
			attribute("href", "CDATA", linkValue);
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
	
			// <atom:link rel="related" type="application/atom+xml" href = "xxxxxx"/>
			linkValue = EMPTY_STRING;
			attributes.clear();
			// The profile link points to urlPath plus the USER_PROFILE_URI query with the
			// URL-encoded entity identifier, and it is marked with ac:rel="user-profile" and a
			// plain rel="related".
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "rel", "ac:rel", "NMTOKEN", USER_PROFILE);
			attribute("rel", "related");
			try {
				linkValue = urlPath + USER_PROFILE_URI + URLEncoder.encode(entityIdentifier, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new SAXException(e);
			}
			linkValue = ContextUtil.addDigestParameter(params, linkValue);
			attribute("href", "CDATA", linkValue);	
			attribute(TYPE, "application/atom+xml");	
			atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
			atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

			atomHandler.endEntry();
		}

		@Override
		public int getEntries() {
			return this.members.size();
		}

		@Override
		public String getName() {
			return MEMBER;
		}

		@Override
		public ObjectID getRequestedObjectID() {
			return this.acRole.getObjectID();
		}

		@Override
		public AcResource getRequestedResource() {
			return this.acResource; 
		}
	}
	
	/**
	 * Writes the single allowed-access entry that lists the permissions held on the requested
	 * resource.
	 */
	private final class AccessEntryGenerator implements AtomEntryGenerator {
		private Collection<AcPermission> atomAccess;
		private String requestedResource;

		public AccessEntryGenerator(Collection<AcPermission> atomAccess, String requestedResource) {
			this.atomAccess = atomAccess;
			this.requestedResource = requestedResource;
		}

		@Override
		public void generateEntry(int i) throws SAXException {
			atomHandler.startEntry();
			// The id is <feedType>:access:<resourceId>; the entry index is not used.
			String identifier = uriHelper.getFeedType().toString() + ':' + "access" + ':' + this.requestedResource;
			atomHandler.atomId(identifier);
			atomHandler.atomTitle("Allowed-Access");
				
			// no resource to take a modification date from
			atomHandler.atomUpdated(System.currentTimeMillis());	

			atomHandler.startContent("application/xml", null);
			// The ac prefix is mapped again here, inside the entry content.
			atomHandler.startPrefixMapping("ac", "http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0");
			String specialAttributeValue = "false";
			attributes.clear();
			attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "user-owned", "ac:user-owned",
					"NMTOKEN", specialAttributeValue);
			atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "allowed-access", "ac:allowed-access",attributes);
			
			// Writes one empty access-level element per permission, in the collection's iteration
			// order; an empty collection leaves allowed-access with no children.
			for (AcPermission item : this.atomAccess){
				attributes.clear();
				attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", TYPE, "ac:type", "NMTOKEN", item.toString());
				atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "access-level", "ac:access-level", attributes);
				atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "access-level", "ac:access-level");
			}
			
			atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "allowed-access", "ac:allowed-access"); 
			atomHandler.endContent();
			atomHandler.endEntry();
		}

		@Override
		public int getEntries() {
			// Always one entry, so with paging only start=0 and num of at least 1 write it; for
			// example, start=1 and num=5 give stop=min(6,1)=1, and the loop writes nothing.
			return 1;
		}

		@Override
		public String getName() {
			return "access";
		}

		@Override
		public ObjectID getRequestedObjectID() {
			// The ID string is wrapped in a new ObjectIDImpl on each call, and FeedGenerator uses
			// it only for the feed id.
			return new ObjectIDImpl(requestedResource);
		}

		@Override
		public AcResource getRequestedResource() {
			return null; 
		}
	}

	/**
	 * The contract FeedGenerator relies on: getEntries sets the range of indices passed to
	 * generateEntry, and generateEntry may write nothing for an index it decides to skip.
	 */
	interface AtomEntryGenerator {
		String getName();

		AcResource getRequestedResource();

		ObjectID getRequestedObjectID();

		int getEntries();

		void generateEntry(int index) throws SAXException;
	}

	/**
	 * Looks up the full user through the user model's locator; a result that is not a User throws
	 * ClassCastException on the cast.
	 */
	private User getFullUser(final ObjectID objectId) {
		return (User) this.inputSource.getUserModel().getLocator().findByID(objectId);
	}

	private Group getFullGroup(final ObjectID objectId) {
		return (Group) this.inputSource.getUserModel().getLocator().findByID(objectId);
	}

	/**
	 * Users are looked up only when their login name is null, and groups only when their "dn"
	 * metadata is missing or empty; in every other case the entity is returned unchanged. A failed
	 * lookup returns null, which tells the generators to skip the entry. The warning is written
	 * only when FINER is loggable for this logger. Any entity that is not a User is cast to Group.
	 */
	private Entity resolveEntity(final Entity entity) {
		Entity foo = entity;
		if (entity instanceof com.ibm.mashups.user.User) {
			final com.ibm.mashups.user.User user = (com.ibm.mashups.user.User) entity;
			if (user.getLoginName() == null) {
				foo = getFullUser(entity.getObjectID());
				if (foo == null && LOGGER.isLoggable(LOG_LEVEL)){
					LOGGER.warning("AC_USER_NOT_FOUND: " + entity.getObjectID());
				}
			}
		} else {
			final com.ibm.mashups.user.Group group = (com.ibm.mashups.user.Group) entity;
			if (group.getMetaData() == null
					|| group.getMetaData().getValue("dn") == null
					|| group.getMetaData().getValue("dn")
							.equals(EMPTY_STRING)) {
				foo = getFullGroup(entity.getObjectID());
				if (foo == null && LOGGER.isLoggable(LOG_LEVEL)){
					LOGGER.warning("AC_GROUP_NOT_FOUND: " + entity.getObjectID());
				}
			}
		}
		return foo;
	}
}
