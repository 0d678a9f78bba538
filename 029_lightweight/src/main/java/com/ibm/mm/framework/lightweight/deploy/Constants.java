package com.ibm.mm.framework.lightweight.deploy;

/**
 * Constants shared by the lightweight widget deployer's classes.
 */
public class Constants {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. - All Rights reserved."; //$NON-NLS-1$
}
