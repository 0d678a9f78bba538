package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import java.rmi.Remote;
import java.util.Hashtable;

public class DKDatastoreFed
     extends dkAbstractDatastore
     implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{

  // private function logCQExpr(DKCQExpr)  decompose a DKCQExpr and log the information of it
  private void logCQExpr(String msg, DKCQExpr cqExpr) throws DKException
  {
    String[] sArray = null;
    int[] iArray = null;

    if (cqExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug(
          "DKDatastoreFed::logCQExpr(DKCQExpr) " + msg + " - dsName: " + cqExpr.getDatastoreName() + "  dsType: " +
          cqExpr.getDatastoreType() + " qlType: " + cqExpr.getQLType() + " srchTemplateName: " + cqExpr.getSearchTemplateName() + " " + this);

        sArray = cqExpr.getMappingNames();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + sArray.length + " " + this);
          for (int i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + sArray[i] + " " + this);
          }
        }

        iArray = cqExpr.getMappingTypes();
        if (iArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + iArray.length + " " + this);
          for (int i = 0; i<iArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + iArray[i] + " " + this);
          }
        }

        sArray = cqExpr.getEntityNames();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + sArray.length + " " + this);
          for (int i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + sArray[i] + " " + this);
          }
        }
      }

      logQExpr(cqExpr.getQueryExpr());
    }
  }

  // private function logQExpr(DKQExpr)  decompose a DKQExpr and log the information of it
  private void logQExpr(DKQExpr qExpr) throws DKException
  {
    int i = 0;
    int nq = 0;
    DKNVPair[] nvArray = null;
    if (qExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) dsName: " + qExpr.getDatastoreName() + "  dsType: " +
                      qExpr.getDatastoreType() + " qlType: " + qExpr.getQLType() +
                      " assocMapping: " + qExpr.getAssociatedMapping() + " assocEntityName: " + qExpr.getAssociatedEntityName() + " " + this);

        nvArray = qExpr.getOptionList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) option Name: " +
                          nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nvArray = qExpr.getParameterList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) parm Name: " +
                          nvArray[i].getName() + " parm Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nq = qExpr.subQueryCount();
        _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + nq + " " + this);
        for (i = 0; i<nq; i++)
        {
          logQSubExpr(qExpr.getSubQuery(i));
        }
      }
    }
  }

  // private function logQSubExpr(DKQSubExpr)  decompose the DKQSubExpr list and log the information of it
  private void logQSubExpr(DKQSubExpr subExpr) throws DKException
  {
    DKNVPair[] nvArray = null;
    String[] sArray = null;
    int i = 0;

    if (subExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: " + subExpr.getEntityName() + "  getAssocEntityName: " +
                      subExpr.getAssociatedEntityName() + " mappingName: " + subExpr.getMappingName() + " mappingType: " +
                      subExpr.getMappingType() + " " + this);

        sArray = subExpr.getDisplayList();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + sArray.length + " " + this);
          for (i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + sArray[i] + " " + this);
          }
        }

        nvArray = subExpr.getOptionList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: " +
                          nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nvArray = subExpr.getParameterList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: " +
                          nvArray[i].getName() + " parm Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        logQTerm(subExpr.getQueryTerm());
      }
    }
  }

  // private function logQTerm(DKQTerm)  decompose the DKQTerm list and log the information of it
  private void logQTerm(DKQTerm qTerm) throws DKException
  {
    DKNVPair[] nvArray = null;
    short opCode = -1;
    int i = 0;
    if (qTerm != null)
    {
      if (_loggerDebug)
      {
        DKQTerm left = qTerm.getLeft();
        DKQTerm right = qTerm.getRight();
        opCode = qTerm.getOpCode();

        if (qTerm.isLeaf())
        {
          _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + qTerm.toString() +
                        " : MultiValues: " + qTerm.hasMultiValues() + " " + this);

          nvArray = qTerm.getOptions();
          if (nvArray != null)
          {
            _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + nvArray.length + " " + this);
            for (i = 0; i<nvArray.length; i++)
            {
              _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) option Name: " +
                            nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
            }
          }
        }
        else
        {
          if (left != null)
            logQTerm(left);

          _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + opCode + " " + this);

          if (right != null)
            logQTerm(right);
        }
      }
    }
  }

  private String makeSQLName(String oldName)
  {
    String newName = oldName;
    char[] c;   // convert old name to char array
    c = oldName.toCharArray();
    for (int i = 0; i<c.length; i++)
    {
      // replace a blank space or an apostrophe by a '_' character
      if (c[i] == ' ')
      {
        c[i] = '_';
      }
      else if (c[i] == 0x27)
      {
        c[i] = '_';
      }
    }

    // now convert the 'edited' char array to a string
    newName = new String(c);
    return newName;
  }

  private boolean validQE(DKQTerm qe)
  {
    boolean result = true;
    DKQTerm left = null;
    DKQTerm right = null;
    short opCode = -1;
    if (qe == null)
    {
      // null qe is bogus
      result = false;
    }
    else
    {
      // call ourselves recursively to validate QTerm.
      opCode = qe.getOpCode();

      left = qe.getLeft();
      right = qe.getRight();

      if (left != null)
        result = validQE(left);
      if (result)
      {
        if (right != null)
          result = validQE(right);
        if (result)
        {
          if (opCode == 16)
          {
            // terms with op code 16 are not accepted
            result = false;
          }
          else if (opCode == 17)
          {
            // terms with op code 17 are not accepted
            result = false;
          }
        }
      }
    }
    return result;
  }

  /**
  * Build a SQL "WHERE" clause from a query term
  */
  private String buildSQL(DKQTerm qe)
  {
    StringBuffer sq = new StringBuffer();
    String stringTerm = "";
    String name = null;
    String[] values = null;
    short opCode = -1;
    DKQTerm left = null;
    DKQTerm right = null;
    int nvalues = -1;
    String value = "";
    int i = -1;

    if (qe == null)
    {
      return "";
    }
    else
    {
      stringTerm = qe.getStringTerm();
      name = qe.getName();
      values = qe.getValues();
      opCode = qe.getOpCode();
      left = qe.getLeft();
      right = qe.getRight();
    }

    // If stringTerm != null, means this is a custom query.
    if (stringTerm == null)
    {
      if (left != null)
      {
        sq.append('(').append(buildSQL(left)).append(')');
      }
      else if (opCode != 8)
      {
        if (name != null)
        {
          // prepend attribute name with "B."
          sq.append("B.");
          sq.append(name);
        }
      }
      if (opCode == 1 && values[0].equals("NULL"))
      {
        sq.append(" IS NULL ");
      }
      else if (opCode == 2 && values[0].equals("NULL"))
      {
        sq.append(" IS NOT NULL ");
      }
      else
      {
        // usual cases.
        if (opCode == 9)
          sq.append(" NOT LIKE ");
        else if (opCode == 12)
          sq.append(" NOT IN ");
        else if (opCode == 15)
          sq.append(" NOT BETWEEN ");
        else
          sq.append(opCode == 1 ? " = " : DKOpCode.toString(opCode));
        if (right != null)
        {
          sq.append('(').append(buildSQL(right)).append(')');
        }
        else if (opCode == 10 || opCode == 15)
        {
          sq.append(values[0]);
          sq.append(" AND ");
          sq.append(values[1]);
        }
        else
        {
          if (opCode == 11 || opCode == 12)
          {
            nvalues = values.length;
            sq.append('(');
            for (i = 0; i<nvalues; i++)
            {
              if (i > 0)
                sq.append(',');
              sq.append(values[i]);
            }
            sq.append(')');
          }
          else
          {
            sq.append(values[0]);
          }
        }
      }
    }
    return sq.toString();
  }

  private dkServiceMgr _srvMgr = null;

  // cursor list for datastore
  private PKeyStringCollection _cursorList = new PKeyStringCollection();

  // callback list for datastore
  private PKeyStringCollection _callbackList = new PKeyStringCollection();

  private Hashtable _smap = new Hashtable();

  private Hashtable _dsConnection = new Hashtable();

  private static Hashtable _beSMap = new Hashtable();

  private static Hashtable _smNames = new Hashtable();

  private PSchemaMappingCacheExtFed _schemaCach = null;

  private Hashtable _cursorDsTable = new Hashtable();

  private String _memorizedPw = "";

  private Hashtable _svrTable = new Hashtable();

  private Hashtable _excludeServers = new Hashtable();

  private PKeyStringCollection _extensionList = new PKeyStringCollection();

  private dkRemoteMain _mainRm;

  private dkRemoteDatastoreFed _dsFedRm;

  private dkRemoteConnection _connRm;

  private int _dsIdRm;

  private PClientUtil _utilRm;

  private String _configuration = "";
  // flag to indicate destroy has been called.
  private boolean _destroy = false;

  private Hashtable _nativeUserids = new Hashtable();
  private Hashtable _tempNativeUserids = new Hashtable();

  private int _RSCCnt = 0;
  private int _CallbkCnt = 0;

  DKDatastoreAdminFed dsAdmin = null;
  DKUserMgmtFed userMgmt = null;
  boolean alwaysPrompt = true;
  boolean promptCheck = false;
  private boolean _requestMulConn = false;
  private boolean _queryOnly = false;

  private static dkLog _logger = DKLogAccessor.getInstance();

  private boolean _loggerDebug = false;

  private boolean _loggerEntryExit = false;

  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
