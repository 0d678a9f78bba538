package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class DKDatastoreFed
  extends dkAbstractDatastore
  implements DKConstantFed, DKMessageIdFed, dkFederation
{
  private dkDatastore _server = null;
  private com.ibm.mm.sdk.client.DKDatastoreFed _client = null;
  private boolean _isConnected;
  private DKDatastoreDefFed _dsDefFed;
  private PDSImpExtFed _fedImp;
  private static Hashtable _beSMap = new Hashtable();
  private static Hashtable _smNames = new Hashtable();
  private PSchemaMappingCacheFed _schemaCach = null;
  private Hashtable _excludeServers = new Hashtable();
  private boolean _queryOnly = false;
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerEntryExit = false;
  
  private void _registerAllMappingsForServer(dkDatastore datastore)
    throws DKException, Exception, RemoteException
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + datastore + " " + this);
    }
    // In query-only mode no mappings are registered.
    if (!_queryOnly)
    {
      String serverName = datastore.datastoreName();
      String[] mappingNames = null;
      if (isCached())
      {
        mappingNames = (String[])_smNames.get(serverName);
        if (mappingNames == null)
        {
          mappingNames = _dsDefFed.listSchemaMappingNamesByServer(serverName);
          if (isCached()) {
            synchronized (_smNames)
            {
              _smNames.put(serverName, mappingNames);
            }
          }
        }
      }
      else
      {
        mappingNames = _dsDefFed.listSchemaMappingNamesByServer(serverName);
      }
      int count = mappingNames.length;
      DKSchemaMappingFed fedMapping = null;
      dkSchemaMapping mapping = null;
      String mappingName = null;
      StringTokenizer tokenizer = null;
      String mappedServerName = null;
      String mappedEntityName = null;
      String entityName = null;
      boolean added = false;
      // _beSMap and _smNames are static, so cached mappings and name lists are shared by every
      // federated datastore instance. They are keyed only by back-end server name.
      Hashtable serverMappings = (Hashtable)_beSMap.get(serverName);
      if (serverMappings == null) {
        serverMappings = new Hashtable();
      }
      for (int j = 0; j < count; j++)
      {
        mappingName = mappingNames[j];
        // Mappings already registered on the back-end datastore are skipped, so repeated calls do
        // not register twice.
        if (datastore.getMapping(mappingName) == null)
        {
          // A cache hit reuses the same mapping object that other instances registered.
          mapping = (dkSchemaMapping)serverMappings.get(mappingName);
          if (mapping == null)
          {
            // mapping names have the form "mappedEntity;server;entity"
            tokenizer = new StringTokenizer(mappingName, String.valueOf(';'));
            mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            mappedServerName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            // StringTokenizer drops empty tokens, so "A;;B" yields only A and B. The third field
            // is then empty and the name is rejected, just as one with fewer than three fields
            // would be.
            if ((mappedEntityName.equals("")) || (mappedServerName.equals("")) || (entityName.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + mappingNames[j], 467);
            }
            if (isCached())
            {
              mapping = _schemaCach.createSchemaMapping(mappedServerName, mappedEntityName, entityName);
            }
            else
            {
              fedMapping = new DKSchemaMappingFed(this);
              fedMapping.setMappedEntityName(mappedEntityName);
              fedMapping.setServerName(mappedServerName);
              fedMapping.setEntityName(entityName);
              fedMapping.setMappedEntityType((short)1);
              fedMapping.retrieve();
              mapping = fedMapping;
            }
            if (isCached()) {
              serverMappings.put(mappingName, mapping);
            }
            added = true;
          }
          // Registration happens both for newly built mappings and for ones taken from the cache.
          datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
        }
      }
      // The shared map is written back only when at least one mapping was newly built in this
      // call.
      if ((isCached()) && (added)) {
        synchronized (_beSMap)
        {
          _beSMap.put(serverName, serverMappings);
        }
      }
    }
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + datastore + " " + this);
    }
  }
  
  public void excludeServer(String serverName, String key)
    throws DKException, Exception, RemoteException
  {
    // Exclusion lists are grouped by key. A server name already present under that key, ignoring
    // case, is not added again.
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers == null) {
      servers = new Vector();
    } else {
      for (int i = 0; i < servers.size(); i++) {
        // Matching ignores case, so "SRV1" and "srv1" count as the same server.
        if (((String)servers.elementAt(i)).equalsIgnoreCase(serverName)) {
          return;
        }
      }
    }
    servers.addElement(serverName);
    _excludeServers.put(key, servers);
  }
  
  public boolean isServerExcluded(String serverName, String key)
    throws DKException, Exception, RemoteException
  {
    boolean excluded = false;
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers == null) {
      return false;
    }
    for (int i = servers.size(); --i >= 0;) {
      if (((String)servers.elementAt(i)).equalsIgnoreCase(serverName))
      {
        excluded = true;
        break;
      }
    }
    return excluded;
  }
  
  public String[] listExcludedServers(String key)
    throws DKException, Exception, RemoteException
  {
    // The result is never null. An unknown key or an empty list yields a zero-length array.
    String[] serverNames = new String[0];
    Vector servers = (Vector)_excludeServers.get(key);
    if ((servers != null) && (servers.size() > 0))
    {
      serverNames = new String[servers.size()];
      for (int i = 0; i < servers.size(); i++) {
        serverNames[i] = ((String)servers.elementAt(i));
      }
    }
    return serverNames;
  }
  
  public void clearExcludedServers(String key)
    throws DKException, Exception, RemoteException
  {
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers != null) {
      _excludeServers.remove(key);
    }
  }
  
  public dkCollection listSchemaMappingInServer(String serverName, String serverType)
    throws DKException, Exception, RemoteException
  {
    DKSequentialCollection collection = new DKSequentialCollection();
    dkDatastore datastore = datastoreByServerName(serverName, serverType);
    if (datastore != null)
    {
      String[] mappingNames = datastore.listMappingNames();
      int count = mappingNames.length;
      // Walking backwards means the collection holds mappings in the reverse of listMappingNames
      // order. An unknown server gives an empty collection.
      for (int j = count; --j >= 0;)
      {
        collection.addElement(datastore.getMapping(mappingNames[j]));
      }
    }
    return collection;
  }
  
  public boolean isCached()
    throws DKException, Exception
  {
    // Option 71 must be an Integer equal to 0 or 1. Any other value, or a non-Integer, fails with
    // 313 rather than being read as false.
    Object option = getOption(71);
    if (!(option instanceof Integer)) {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    int value = ((Integer)option).intValue();
    if ((value != 1) && (value != 0)) {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    return value == 1;
  }
  
  public PSchemaMappingCacheFed getCache()
  {
    return _schemaCach;
  }
  
  public String schemaName()
    throws DKException, Exception, RemoteException
  {
    String name = null;
    if (_server != null) {
      name = ((com.ibm.mm.sdk.server.DKDatastoreFed)_server).schemaName();
    } else {
      name = _client.schemaName();
    }
    return name;
  }
  
  private void _init()
    throws DKException, Exception, RemoteException
  {
    // The definition object and the schema cache take this datastore as their owner. The cache is
    // built even when caching is off, though it is used only while isCached() is true.
    _dsDefFed = new DKDatastoreDefFed(this);
    _fedImp = ((PDSImpExtFed)getExtension("PDSImpFed"));
    
    _schemaCach = new PSchemaMappingCacheFed(this);
  }
  
  private void _verifyObject(dkDataObject dataObject)
    throws DKException, Exception, RemoteException
  {
    if (!_isConnected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if (dataObject == null) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }
    short protocol = dataObject.protocol();
    // Only protocols 1 and 5 are accepted.
    if ((protocol != 5) && (protocol != 1)) {
      throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
    }
    boolean pidChanged = false;
    DKPid pid = ((DKDDOBase)dataObject).getPid();
    String value = pid.getDatastoreType();
    // An empty datastore type or name in the PID is filled in from this datastore. A non-empty
    // value that differs is rejected, with 387 for the type and 388 for the name.
    if (value.equals(""))
    {
      pid.setDatastoreType(datastoreType());
      pidChanged = true;
    }
    else if (!value.equals(datastoreType()))
    {
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }
    value = pid.getDatastoreName();
    if (value.equals(""))
    {
      pid.setDatastoreName(datastoreName());
      pidChanged = true;
    }
    else if (!value.equals(datastoreName()))
    {
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }
    if (pid.getObjectType().equals("")) {
      throw new DKUsageError(DKMessage.getMessage(473), 473);
    }
    if (pid.getPrimaryId().equals("")) {
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    }
    // setPid is called only when a field was filled in, so an already complete PID is left
    // untouched.
    if (pidChanged) {
      dataObject.setPid(pid);
    }
  }
  
  private DKCQExpr[] _generateBEQuery(DKCQExpr cqExpr)
    throws DKException, Exception, RemoteException
  {
    short qlType = cqExpr.getQLType();
    if ((qlType != 5) && (qlType != 6) && (qlType != 3)) {
      throw new DKUsageError(DKMessage.getMessage(471) + qlType, 471);
    }
    DKQExpr queryExpr = cqExpr.getQueryExpr();
    Vector result = new Vector();
    // stack of pending schema mapping names; the sentinel is replaced by the entity's mappings on the first pass
    Stack mappingStack = new Stack();
    // The sentinel is never sent to a server. On the first pass _generateBEQ sees it on top, pops
    // it and pushes the entity's mapping names. Each later pass builds one back-end query for the
    // name on top and pops it, so one query is produced per mapping.
    mappingStack.push("dummy-start");
    DKQExpr beExpr = null;
    String serverName = "";
    String serverType = "";
    while (!mappingStack.empty())
    {
      beExpr = _generateBEQ(queryExpr, mappingStack);
      DKCQExpr beCQExpr = new DKCQExpr(beExpr);
      beCQExpr.setQLType(queryExpr.getQLType());
      String mappingName = (String)mappingStack.pop();
      // Mapping names read "mappedEntity;server;entity". The first token is skipped and the second
      // names the target server, so "Emp;SRV1;EMPLOYEE" sends this query to SRV1.
      StringTokenizer tokenizer = new StringTokenizer(mappingName, String.valueOf(';'));
      tokenizer.nextToken();
      serverName = tokenizer.nextToken();
      beExpr.setDatastoreName(serverName);
      beCQExpr.setDatastoreName(serverName);
      serverType = _lookUpServerType(serverName);
      // Every mapped server must resolve to a non-empty server type, or the whole translation
      // fails with 2434.
      if ((serverType == null) || (serverType.equals(""))) {
        throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
      }
      beExpr.setDatastoreType(serverType);
      beCQExpr.setDatastoreType(serverType);
      result.addElement(beCQExpr);
    }
    int size = result.size();
    DKCQExpr[] exprs = new DKCQExpr[size];
    if (size > 0) {
      result.copyInto(exprs);
    }
    return exprs;
  }
  
  private DKQExpr _generateBEQ(DKQExpr queryExpr, Stack mappingStack)
    throws DKException, Exception, RemoteException
  {
    DKQExpr result = null;
    DKQExpr left = queryExpr.left();
    DKQExpr newLeft = null;
    if (left != null) {
      newLeft = _generateBEQ(left, mappingStack);
    }
    DKQExpr right = queryExpr.right();
    DKQExpr newRight = null;
    if (right != null) {
      newRight = _generateBEQ(right, mappingStack);
    }
    if ((left == null) && (right == null))
    {
      short qlType = queryExpr.getQLType();
      DKQExpr leafExpr = new DKQExpr();
      leafExpr.setQLType(qlType);
      leafExpr.setOptionList(queryExpr.getOptionList());
      leafExpr.setParameterList(queryExpr.getParameterList());
      DKQSubExpr sourceSubExpr = null;
      DKQSubExpr targetSubExpr = null;
      DKQTerm term = null;
      DKEntityDefFed entityDef = null;
      String mappingName = null;
      String entityName = "";
      switch (qlType)
      {
      case 3: 
        int subQueryCount = queryExpr.subQueryCount();
        for (int m = 0; m < subQueryCount; m++)
        {
          sourceSubExpr = queryExpr.getSubQuery(m);
          targetSubExpr = new DKQSubExpr();
          entityName = sourceSubExpr.getEntityName();
          targetSubExpr.setEntityName(entityName);
          // Every sub-query in one pass gets the same mapping name, the one on top of the stack.
          // Only the first sub-query's entity is used to expand the sentinel.
          mappingName = (String)mappingStack.peek();
          if (mappingName.equals("dummy-start"))
          {
            mappingStack.pop();
            entityDef = (DKEntityDefFed)_dsDefFed.getEntity(entityName);
            if (entityDef == null) {
              throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
            }
            String[] mappingNames = entityDef.listSchemaMappingNames();
            int count = mappingNames.length;
            if (count == 0) {
              throw new DKUsageError(DKMessage.getMessage(476) + entityName, 476);
            }
            // Names are pushed in reverse so that mappingNames[0] ends up on top. For
            // ["a","b","c"] the pushes are c, b, a, and queries are built for a, then b, then c.
            for (int i2 = count; --i2 >= 0;) {
              mappingStack.push(mappingNames[i2]);
            }
            mappingName = (String)mappingStack.peek();
          }
          targetSubExpr.setMappingName(mappingName);
          // The query term is cloned for each back-end sub-query. Option, parameter and display
          // lists are passed on as the source sub-expression returns them.
          term = (DKQTerm)sourceSubExpr.getQueryTerm().clone();
          targetSubExpr.setQueryTerm(term);
          targetSubExpr.setOptionList(sourceSubExpr.getOptionList());
          targetSubExpr.setParameterList(sourceSubExpr.getParameterList());
          targetSubExpr.setTranslation(sourceSubExpr.isTranslation());
          targetSubExpr.setDisplayList(sourceSubExpr.getDisplayList());
          leafExpr.addSubQuery(targetSubExpr);
        }
        result = leafExpr;
        break;
      default: 
        // Only parametric leaves (QL type 3) can be translated here. Every other leaf type fails
        // with 341.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".execute(TEXT/IMAGE query) ", 341);
      }
    }
    else
    {
      // Interior nodes need both children, and both must have translated. A node with only one
      // child fails with 303.
      if ((left != null) && (right != null)) {
        if ((newLeft != null) && (newRight != null))
        {
          DKQExpr combined = new DKQExpr(newLeft, queryExpr.opCode(), newRight);
          combined.setQLType(queryExpr.getQLType());
          result = combined;
        }
        else
        {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }
      else
      {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }
    return result;
  }
  
  private DKCQExpr[] _generateBackEndQueries(DKCQExpr cqExpr)
    throws DKException, Exception
  {
    // A null query yields no back-end queries instead of an error.
    if (cqExpr == null) {
      return new DKCQExpr[0];
    }
    String templateName = cqExpr.getSearchTemplateName();
    if (templateName == null) {
      templateName = "";
    }
    boolean hasTemplate = false;
    if (!templateName.equals("")) {
      hasTemplate = true;
    }
    DKQExpr queryExpr = cqExpr.getQueryExpr();
    if (queryExpr == null) {
      throw new DKUsageError(DKMessage.getMessage(480), 480);
    }
    short qlType = queryExpr.getQLType();
    // Leaf queries are dispatched by QL type. Type 3 goes through the mapping stack, type 1
    // through _generateBETextQueries, and any other type fails with 471.
    if (queryExpr.isLeaf())
    {
      switch (qlType)
      {
      case 3: 
      {
        DKCQExpr[] exprs = _generateBEQuery(cqExpr);
        // The template name and the CONTENT rewrite below apply only when a search template is
        // named. Without one, the generated queries are returned unchanged.
        if (hasTemplate)
        {
          int count = 0;
          if (exprs != null) {
            count = exprs.length;
          }
          for (int n = 0; n < count; n++)
          {
            exprs[n].setSearchTemplateName(templateName);
            DKQExpr beExpr = exprs[n].getQueryExpr();
            if (beExpr != null)
            {
              String dsType = beExpr.getDatastoreType();
              // non-ICM back ends get ATTRONLY content instead of IDONLY
              if (!dsType.equals("ICM"))
              {
                DKNVPair option = beExpr.getOption("CONTENT");
                if (option != null)
                {
                  String content = (String)option.getValue();
                  // Only the exact value "IDONLY" is rewritten. Any other content option is left
                  // as is, on the query and on each sub-query.
                  if ((content != null) && (content.equals("IDONLY"))) {
                    beExpr.setOption("CONTENT", "ATTRONLY");
                  }
                }
                int subQueryCount = beExpr.subQueryCount();
                for (int m = 0; m < subQueryCount; m++)
                {
                  DKQSubExpr subQuery = beExpr.getSubQuery(m);
                  if (subQuery != null)
                  {
                    DKNVPair subOption = subQuery.getOption("CONTENT");
                    if (subOption != null)
                    {
                      String content = (String)subOption.getValue();
                      if ((content != null) && (content.equals("IDONLY"))) {
                        subQuery.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return exprs;
      }
      case 1: 
      {
        DKCQExpr[] exprs = _generateBETextQueries(cqExpr);
        if (hasTemplate)
        {
          int count = 0;
          if (exprs != null) {
            count = exprs.length;
          }
          for (int n = 0; n < count; n++)
          {
            exprs[n].setSearchTemplateName(templateName);
            DKQExpr beExpr = exprs[n].getQueryExpr();
            if (beExpr != null)
            {
              String dsType = beExpr.getDatastoreType();
              // non-ICM back ends get ATTRONLY content instead of IDONLY
              if (!dsType.equals("ICM"))
              {
                DKNVPair option = beExpr.getOption("CONTENT");
                if (option != null)
                {
                  String content = (String)option.getValue();
                  if ((content != null) && (content.equals("IDONLY"))) {
                    beExpr.setOption("CONTENT", "ATTRONLY");
                  }
                }
                int subQueryCount = beExpr.subQueryCount();
                for (int m = 0; m < subQueryCount; m++)
                {
                  DKQSubExpr subQuery = beExpr.getSubQuery(m);
                  if (subQuery != null)
                  {
                    DKNVPair subOption = subQuery.getOption("CONTENT");
                    if (subOption != null)
                    {
                      String content = (String)subOption.getValue();
                      if ((content != null) && (content.equals("IDONLY"))) {
                        subQuery.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return exprs;
      }
      }
      throw new DKUsageError(DKMessage.getMessage(471), qlType, 471);
    }
    DKQExpr left = queryExpr.left();
    DKQExpr right = queryExpr.right();
    // A non-leaf query must have both children, or it fails with 468.
    if ((left == null) || (right == null)) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }
    // a combined query must join one parametric (3) leaf with one text (1) leaf
    DKQExpr paramExpr;
    DKQExpr textExpr;
    if ((left.isLeaf()) && (left.getQLType() == 3))
    {
      paramExpr = left;
      if ((!right.isLeaf()) || (right.getQLType() != 1)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      textExpr = right;
    }
    else
    {
      if ((!left.isLeaf()) || (left.getQLType() != 1)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      textExpr = left;
      if ((!right.isLeaf()) || (right.getQLType() != 3)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      paramExpr = right;
    }
    short opCode = queryExpr.opCode();
    // Only op codes 6 and 7 are accepted to join the two leaves. Anything else fails with 469.
    if ((opCode != 6) && (opCode != 7)) {
      throw new DKUsageError(DKMessage.getMessage(469), 469);
    }
    // The parametric leaf is always passed first, whichever side it had in the original
    // expression.
    DKCQExpr[] exprs = _generateBECombinedQueries(paramExpr, opCode, textExpr);
    if (hasTemplate)
    {
      int count = 0;
      if (exprs != null) {
        count = exprs.length;
      }
      for (int n = 0; n < count; n++)
      {
        exprs[n].setSearchTemplateName(templateName);
        DKQExpr beExpr = exprs[n].getQueryExpr();
        if (beExpr != null)
        {
          String dsType = beExpr.getDatastoreType();
          // non-ICM back ends get ATTRONLY content instead of IDONLY
          if (!dsType.equals("ICM"))
          {
            DKNVPair option = beExpr.getOption("CONTENT");
            if (option != null)
            {
              String content = (String)option.getValue();
              if ((content != null) && (content.equals("IDONLY"))) {
                beExpr.setOption("CONTENT", "ATTRONLY");
              }
            }
            int subQueryCount = beExpr.subQueryCount();
            for (int m = 0; m < subQueryCount; m++)
            {
              DKQSubExpr subQuery = beExpr.getSubQuery(m);
              if (subQuery != null)
              {
                DKNVPair subOption = subQuery.getOption("CONTENT");
                if (subOption != null)
                {
                  String content = (String)subOption.getValue();
                  if ((content != null) && (content.equals("IDONLY"))) {
                    subQuery.setOption("CONTENT", "ATTRONLY");
                  }
                }
              }
            }
          }
        }
      }
    }
    return exprs;
  }
}
