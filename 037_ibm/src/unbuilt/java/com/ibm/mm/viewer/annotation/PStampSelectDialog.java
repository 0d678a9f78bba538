/*
 * Records whether the stamp dialog was confirmed: OK sets stampCreated true and Cancel sets it
 * false, and callers read it through isStampCreated after the modal dialog returns.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Frame;

class PStampSelectDialog extends PPropertiesDialog
{
	private static final String copyright =
		"Licensed Materials - Property of Acme Ltd\n" +
		"Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(c ) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Ltd\n";

	/**
	 * Escape and the window close box hide the dialog without calling onCancel, so they leave this
	 * flag unchanged.
	 */
	private boolean stampCreated = false;

	public PStampSelectDialog(Frame frame, CMBPageAnnotation annotation)
	{
		super(frame, annotation);
	}

	protected void onOK()
	{
		stampCreated = true;
		super.onOK();
	}

	protected void onCancel()
	{
		stampCreated = false;
		super.onCancel();
	}

	boolean isStampCreated()
	{
		return stampCreated;
	}
}
