/*
 * Holds a search's document type, result limit and query, and breaks the query into a flat list of
 * its innermost parenthesized conditions. The constructor runs the query through processParenStr,
 * which recurses through nested parts and appends each leaf to the conditions collection. It then
 * copies the optional schema mapping's names and attribute mappings, and the optional display
 * names, into collections of its own. The getters return those fields themselves.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkSchemaMapping;

public class PCriteriaIP
{

    private int _docType;
    private int _maxResults;
    private String _qry;
    private DKSequentialCollection _conditions;
    private String _schemaName;
    private String _schemaEntityName;
    private String _schemaMappedEntityName;
    private dkCollection _schemaMapping;
    private DKSequentialCollection _displayList;
    // --- private static final fields ---

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
    
    public PCriteriaIP(int docType, int maxResults, String qry, dkSchemaMapping mapping, String displayNames[])
        throws DKException
    {
        _docType = docType;
        _maxResults = maxResults;
        _qry = qry;
        // Must be created before processParenStr runs, since that method appends to it.
        _conditions = new DKSequentialCollection();
        processParenStr(qry);
        _schemaName = null;
        _schemaEntityName = null;
        _schemaMappedEntityName = null;
        _schemaMapping = null;
        // Without a mapping, the schema fields and mapping() stay null. displayList() is likewise
        // null when no display names are given.
        if(mapping != null)
        {
            _schemaName = mapping.getName();
            _schemaEntityName = mapping.getEntityName();
            _schemaMappedEntityName = mapping.getMappedEntityName();
            _schemaMapping = new DKSequentialCollection();
            dkCollection collection = mapping.listAttrMappings();
            _schemaMapping.addAllElements(collection);
        }
        if(displayNames != null)
        {
            _displayList = new DKSequentialCollection();
            int len = displayNames.length;
            for(int cnt = 0; cnt < len; cnt++)
                _displayList.addElement(displayNames[cnt]);

        }
    }

    public int documentType()
    {
        return _docType;
    }

    public int maxResults()
    {
        return _maxResults;
    }

    public String query()
    {
        return _qry;
    }

    public dkCollection conditions()
    {
        return _conditions;
    }

    public dkCollection displayList()
    {
        return _displayList;
    }

    public String schemaName()
    {
        return _schemaName;
    }

    public dkCollection mapping()
    {
        return _schemaMapping;
    }

    // Splits the query into parenthesized parts, recursing into each part,
    // and collects the innermost conditions.
    private void processParenStr(String text)
        throws DKException
    {
        String change = null;
        int len = 0;
        PParseSeparatedParenIP SepStr = null;
        int dummy = 0;
        String out = null;
        int innerLength;
        SepStr = new PParseSeparatedParenIP(text);
        SepStr.isEnclosedInParen();
        out = null;
        innerLength = SepStr.numberOfStrings();
        dummy = 1;
        // With several parts, only those that start with '(' and end with ')' are recursed into,
        // and any other part is not recorded. Each part must be non-empty, because its first
        // character is read.
        if(innerLength > 1)
        {
            for(dummy = 1; dummy <= innerLength; dummy++)
            {
                out = SepStr.string(dummy);
                len = out.length();
                if(out.charAt(0) == '(' && out.charAt(len - 1) == ')')
                    processParenStr(out);
            }

        } else
        {
            // A single part becomes one condition, with one outer pair of parentheses removed:
            // "(a=1)" is stored as "a=1".
            out = SepStr.string(1);
            len = out.length();
            if(out.charAt(0) == '(' && out.charAt(len - 1) == ')')
                out = out.substring(1, len - 1);
            _conditions.addElement(out);
        }
    }
}
