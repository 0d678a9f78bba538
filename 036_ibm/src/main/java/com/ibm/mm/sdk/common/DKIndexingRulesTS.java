/*
 * Holds per-index default indexing settings: index name, document format, CCSID, language code and
 * a document model, each with a getter and setter. The three numeric defaults start from fixed
 * field initializers and the model starts null. It implements DKConstantDL, so that interface's
 * constants are usable here unqualified.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKIndexingRulesTS implements DKConstantDL, Serializable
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

	private String _indexName;
	private int _defaultDocFormat = 14;
	private int _defaultCCSID = 850;
	private int _defaultLang = 6011;
  /**
   * Stored by reference: setDefaultDocModel keeps the object passed, and the getter returns that
   * same object.
   */
  private DKDocModelTS _defaultDocModel;

   /**
    * Sets only the name and model; the numeric defaults keep their initial values until a setter
    * replaces them.
    */
   public DKIndexingRulesTS(){ _indexName = "";
                                        _defaultDocModel = null;
                                  }
   public String getIndexName(){return _indexName;}
   public void setIndexName(String indexName){_indexName = indexName;}
   public void setDefaultDocFormat(int defauldocfmt){_defaultDocFormat = defauldocfmt;}
   public int getDefaultDocFormat(){return _defaultDocFormat;}
   public void setDefaultCCSID(int defaulccsid){_defaultCCSID = defaulccsid;}
   public int getDefaultCCSID(){return _defaultCCSID;}
   public void setDefaultLang(int defaultlang){_defaultLang = defaultlang;}
   public int getDefaultLang(){return _defaultLang;}
   public void setDefaultDocModel(DKDocModelTS model){
     _defaultDocModel = model;
   }
   public DKDocModelTS getDefaultDocModel(){return _defaultDocModel;}
}
