/*
 * Lets Abdera turn elements of the component namespace into typed wrappers. When a parsed
 * element's QName is the component attribute, input or output name, getElementWrapper returns an
 * Attribute, Input or Output around it; otherwise it returns the element itself. Abdera asks
 * handlesNamespace and getNamespaces which namespaces the factory claims, and both answer only
 * NS_COMPONENT.
 */
package zero.assemble.flow.metadata.fom;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.ExtensionFactory;
import org.apache.abdera.model.Base;
import org.apache.abdera.model.Element;

/**
 * This Abdera Extension Factory is used to surface the Component extension elements
 * as wrapper classes, which leverage the ElementWrapper to provide 
 * those objects. 
 *
 */
public class ComponentExtensionFactory implements ExtensionFactory {
	 	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Returns null, so no MIME type is given for any element.
	 */
	public <T extends Base> String getMimeType(T base) {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Element> T getElementWrapper(Element internal) {
		QName qname = internal.getQName();

		if (qname.equals(Constants.QN_ATTRIBUTE))
			return (T) new Attribute(internal);
		else if (qname.equals(Constants.QN_INPUT))
			return (T) new Input(internal);
		else if (qname.equals(Constants.QN_OUTPUT))
			return (T) new Output(internal);

		// Any other QName, including other elements of the component namespace, comes back
		// unwrapped.
		return (T) internal;
	}
	
	public boolean handlesNamespace(String namespace) {
		return (namespace.equals(Constants.NS_COMPONENT));
	}
	
	/**
	 * The same array is returned on every call, so a caller that changes it also changes what
	 * later calls see.
	 */
	String namespaces[] = new String[] {Constants.NS_COMPONENT};

	public String[] getNamespaces() {
		return namespaces;
	}
}
