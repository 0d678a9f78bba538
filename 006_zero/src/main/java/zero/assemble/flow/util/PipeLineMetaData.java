/*
 * Feed-entry metadata that also reads, at construction, the text of the entry's implementClass
 * extension element, which lives in the component namespace under prefix "z".
 */
package zero.assemble.flow.util;

import javax.xml.namespace.QName;

import org.apache.abdera.model.Entry;

import zero.assemble.flow.metadata.Metadata;
import zero.assemble.flow.metadata.fom.Constants;

public class PipeLineMetaData extends Metadata implements Constants{
	
	private static final String COPYRIGHT = 
			"Licensed Materials - Property of Examplesoft, , " + 
			"(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft Corp.";

	private static final long serialVersionUID = -3205047067065207556L;
	private String implementClass;
	private QName QN_IMPLEMENTCLASS= new QName("http://www.projectzero.org/component", "implementClass", "z");
	
	public PipeLineMetaData(String uuid, Entry entry){
		super(uuid,entry);
		// The text is read once here, so later changes to the entry do not reach
		// getImplementClass.
		implementClass=entry.getExtension(QN_IMPLEMENTCLASS).getText();
	}

	public String getImplementClass() {
		return implementClass;
	}

}
