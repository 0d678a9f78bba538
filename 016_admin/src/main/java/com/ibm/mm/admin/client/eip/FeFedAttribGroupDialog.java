package com.ibm.mm.admin.client.eip;

public class FeFedAttribGroupDialog
{

	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

}
