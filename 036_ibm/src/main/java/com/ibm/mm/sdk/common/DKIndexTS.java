/*
 * Pairs a text-search index name with a library ID, both fixed at construction and read through
 * accessors. There are no setters, and the object is serializable.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKIndexTS implements Serializable
{
    private static final String copyright =
        "\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

	/**
	 * Either argument may be null; it is stored as given.
	 */
	public DKIndexTS(String index_name, String library)
   { 	 _indexName = index_name; _libId=library;		}

   public    String libraryId() { return _libId;        }

	private String _indexName;
	private String _libId;

	public String indexName() { return _indexName;        }

}
