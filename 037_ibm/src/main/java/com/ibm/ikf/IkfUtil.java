package com.ibm.ikf;

public class IkfUtil {
    public static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
