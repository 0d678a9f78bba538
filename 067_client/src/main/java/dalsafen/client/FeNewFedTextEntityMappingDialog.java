/*
 * Declares a class whose only member is a private constant string, with no methods or behaviour of
 * its own.
 */
package dalsafen.client;

public class FeNewFedTextEntityMappingDialog
{
	private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";
}
