/*
 * Wraps the component output element and adds nothing beyond the tags accessor inherited from
 * ElementWithTags.
 */
package zero.assemble.flow.metadata.fom;

import org.apache.abdera.model.Element;

public class Output extends ElementWithTags {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";

	public Output(Element internal) {
		super(internal);
	}
}
