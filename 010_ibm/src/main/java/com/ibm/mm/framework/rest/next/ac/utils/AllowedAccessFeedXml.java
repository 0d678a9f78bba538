/*
 * Writes access-control markup into an Atom SAX stream: an allowed-access element with one
 * access-level child per permission, and two related links to the role and resource configuration
 * feeds. Both constructors compute the satisfied flag once. It is true only when the permission
 * collection is non-empty and the request's "aspect" parameter includes "ac". Otherwise both
 * public generate methods return without writing anything. Every writer shares one AttributesImpl
 * and clears it before filling it for its own element or link.
 */
package com.ibm.mm.framework.rest.next.ac.utils;

import com.ibm.mashups.AllowedAccessProvider;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.DefaultAtomContentHandler;

import java.util.Collection;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 
 * XML generator, to generate the allowed-access elements.
 * 
 */
public class AllowedAccessFeedXml {
	private final DefaultAtomContentHandler atomHandler;
	/**
	 * May be null, which counts the same as an empty collection.
	 */
	private Collection<AcPermission> allowed;
	private final boolean satisfied;
	/**
	 * Request parameters; each name can carry several values. This must be non-null, because the
	 * constructors call get on it while computing satisfied.
	 */
	private Map<String, String[]> params;
	
	private static final String PRIVILEGED_USER = "PRIVILEGED USER";
	private final AttributesImpl attributes;

	/**
	 * 
	 * The allowed-access element will only be generated in second step, if the
	 * conditions are met
	 * 
	 */
	public AllowedAccessFeedXml(DefaultAtomContentHandler atomHandler,
			AllowedAccessProvider provider, Map<String, String[]> params) {
		this.atomHandler = atomHandler;
		// The provider must be non-null; its result may be null or empty, which makes satisfied
		// false.
		this.allowed = provider.getAllowedAccess();
		this.params = params;
		// Runs after allowed and params are assigned, because both checks read those fields.
		this.satisfied = isPermissionDefined() && isAspectAc();
		this.attributes = new AttributesImpl();
	}

	/**
	 * 
	 * The allowed-access element will only be generated in second step, if the
	 * conditions are met
	 * 
	 */
	public AllowedAccessFeedXml(DefaultAtomContentHandler atomHandler,
			Collection<AcPermission> allowedAcPermissions,
			Map<String, String[]> params) {
		this.atomHandler = atomHandler;
		this.allowed = allowedAcPermissions;
		this.params = params;
		this.satisfied = isPermissionDefined() && isAspectAc();
		this.attributes = new AttributesImpl();
	}

	private boolean isPermissionDefined() {
		if (allowed == null || allowed.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	private boolean isAspectAc() {
		// Any one of several values is enough: aspect=feed&aspect=ac gives ["feed","ac"], and the
		// loop returns true at the second value.
		String[] aspects = params.get("aspect");
		if (aspects == null) {
			return false;
		} else {
			for (String aspect : aspects) {
				if ("ac".equals(aspect)) {
					return true;
				}
			}
			return false;
		}
	}

	public void generateAllowedAccessXML() throws SAXException {
		if (!satisfied) {
			return;
		}
		atomHandler.startPrefixMapping("ac",
				"http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0");
		// Removes attributes left by an earlier access-level element or link before user-owned is
		// added.
		attributes.clear();
		attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "user-owned",
				"ac:user-owned", "NMTOKEN", "true");
		atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "allowed-access",
				"ac:allowed-access", attributes);

		for (AcPermission permission: allowed) {
			// An EDITOR permission writes two children: first one with type PRIVILEGED USER, then
			// one with the permission's own string. So [EDITOR] produces two access-level
			// elements.
			if (permission.equals(AcPermission.EDITOR)) {
				generateAllowedAccessRoleXML(PRIVILEGED_USER);
			}
			generateAllowedAccessRoleXML(permission.toString());
		}

		atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "allowed-access",
				"ac:allowed-access");
	}

	private void generateAllowedAccessRoleXML(String type)
			throws SAXException {
		// Clears the shared attributes so the element carries only its type.
		attributes.clear();
		attributes
				.addAttribute("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "type", "ac:type", "NMTOKEN",
						type);
		atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "access-level",
				"ac:access-level", attributes);
		atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "access-level",
				"ac:access-level");
	}

	/**
	 * With feedName "ac" and resourceId "r1", the two links carry uri values
	 * "ac:role:collection@id:r1" and "ac:resource:r1".
	 */
	public void generateAccessControlLinkXML(String resourceId, String feedName,
			String url) throws SAXException {
		if (!satisfied) {
			return;
		}
		// Add link for role configuration
		String uri = feedName + ":role:collection@id:" + resourceId;
		generateAtomLink(this.params, url, uri, "roles");

		// Add link for resource configuration
		uri = feedName + ":resource:" + resourceId;
		generateAtomLink(this.params, url, uri, "ac-resource-config");
	}
	
	private void generateAtomLink(Map<String, String[]> params, String url,
			String uri, String rel) throws SAXException {
		attributes.clear();
		attributes.addAttribute("", "ext:rel", "ext:rel",
				"NMTOKEN", rel);
		attributes.addAttribute("", "ext:uri", "ext:uri",
				"NMTOKEN", uri);
		// The href is url plus "?uri=" plus the uri, passed through ContextUtil.addDigestParameter
		// with the request parameters.
		atomHandler.startLink(
				ContextUtil.addDigestParameter(params, url + "?uri=" + uri),
				"related", "application/atom+xml", null, null, null, attributes);
		atomHandler.endLink();
	}

}
