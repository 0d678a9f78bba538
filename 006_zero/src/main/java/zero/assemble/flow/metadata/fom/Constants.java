/*
 * Holds the namespace, link rel values and element QNames shared by the component wrappers,
 * factory and helper. Every rel is NS_COMPONENT plus a path. The QNames use the prefix "z", but
 * QName equality ignores prefixes, so matches depend only on namespace and local name.
 */
package zero.assemble.flow.metadata.fom;

import javax.xml.namespace.QName;

public interface Constants {
	String NS_COMPONENT = "http://www.projectzero.org/component";
	String REL_TEMPLATE = NS_COMPONENT + "/url";
	String REL_DOCUMENT = NS_COMPONENT + "/document";
	String REL_TRANSFORM = NS_COMPONENT + "/transform/stylesheet";
	String SCHEMA_TYPE = NS_COMPONENT + "/type";
	QName QN_ATTRIBUTE = new QName(NS_COMPONENT, "attribute", "z");
	QName QN_INPUT = new QName(NS_COMPONENT, "input", "z");
	QName QN_OUTPUT = new QName(NS_COMPONENT, "output", "z");

	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
}
