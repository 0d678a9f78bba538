/*
 * Holds a QBIC index name and, optionally, an item ID and part number as plain strings. They can
 * be read through the accessors or through the public fields, which callers may also change
 * directly. The object is serializable.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKIndexQBIC implements Serializable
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
	 * Leaves the item ID and part number null, so itemID() and partNo() return null for objects
	 * built this way.
	 */
	public    DKIndexQBIC(String index_name)
     { 	 _indexName = index_name; _itemID = null; _partNo = null; 		}

	public String indexName() { return _indexName; }
	/**
	 * Returns the index name, the same value as indexName(); no separate server name is stored.
	 */
	public    String serverName() { return _indexName;        }

public String _indexName;
public String _itemID;
public String _partNo;

public DKIndexQBIC(String index_name,String iid, String pno)
     { 	 _indexName = index_name; _itemID = iid; _partNo = pno; 		}
	public String itemID() { return _itemID;        }
	public    String partNo() { return _partNo;        }

}
