/*
 * Extension holding five string properties for a search setup: engine, search index, search info,
 * index name and server name, each with a plain setter and getter and no declared exceptions.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkSearchEngineInfo extends dkExtension
{
  public abstract void setSearchEngine(String searchEngine);

  public abstract String getSearchEngine();

  public abstract void setSearchIndex(String searchIndex);

  public abstract String getSearchIndex();

  public abstract void setSearchInfo(String searchInfo);

  public abstract String getSearchInfo();

  public abstract void setIndexName(String indexName);

  public abstract String getIndexName();

  public abstract void setServerName(String serverName);

  public abstract String getServerName();
}
