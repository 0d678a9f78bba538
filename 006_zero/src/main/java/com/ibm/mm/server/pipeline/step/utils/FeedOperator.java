/*
 * Runs query operations on an Atom feed node. It fills a Velocity context with XSLT fragments and
 * hands the context to the shared XSLTGenerator, which renders the query.vm template into a
 * stylesheet and applies it to the feed. The constructor deep-copies the feed, and query works on
 * that copy. ClauseProcessor turns the clauses into context values, while namespace prefixes come
 * from the FlowNamespaceContext and are cached in nsContext on first use.
 */
package com.ibm.mm.server.pipeline.step.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Source;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.context.Context;
import org.w3c.dom.Node;

import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.util.URITemplate;
import zero.assemble.flow.util.URIUtils;
import zero.assemble.flow.xslt.XSLTGenerator;

public class FeedOperator
{
    private static final String           COPYRIGHT            = "Licensed Materials - Property of Example Vendor, , " +
                                                                 "(C) 5724-U69 Copyright Example Vendor 2008 - " +
                                                                 "All Rights reserved. US Government Users " +
                                                                 "Restricted Rights - Use, duplication or " +
                                                                 "disclosure restricted by GSA ADP Schedule " +
                                                                 "Contract with Example Vendor.";

    private static final String           QUERY_XSLT_TEMPLATE  = "query.vm";
    private static final String           GROUP_XSLT_TEMPLATE  = "group.vm";
    private static final String           TRUNCATE_XSLT_TEMPLATE  = "truncate.vm";

    /**
     * Private deep copy of the input feed; getFeedNode returns this copy, not the caller's node.
     */
    private Node                          feed;
    private FlowNamespaceContext          namespaceContext;
    /**
     * Prefix-to-URI map built on first use; it stays null if no namespace context was given.
     */
    private Map<String, String>           nsContext            = null;

    public FeedOperator(Node feed, FlowNamespaceContext nsc)
    {
        this.feed = feed.cloneNode(true);
        namespaceContext = nsc;
    }

    public Node getFeedNode()
    {
        return feed;
    }

    /**
     * Select the entry which matches the filter condition.
     * 
     * @param selectClause Currently it is a list of prefixed attribute(atom:title)
     * @throws Exception
     */
    public Node query(String filterCondition, String orderByClause, String groupBy,
            String uniqueBy, int top, String selectClause, String dataType, String absoluteTemplateUri, String enrichClause1, String enrichClause2) throws Exception
    {
        Node result = null;
        // The local variable shadows the field but holds the same cached map. A namespace context
        // must have been passed to the constructor, because the loop below iterates this map
        // directly.
        Map<String, String> nsContext = getNsContext();
        Context ctx = new VelocityContext();
        ctx.put("namespaces", nsContext);

        // A space-separated list of every prefix followed by xhtml; for example, prefixes atom and
        // dc give "atom dc xhtml" or "dc atom xhtml", since HashMap order is not fixed.
        String prefixes = "";
        for (String prefix : nsContext.keySet())
        {
            prefixes += prefix + " ";
        }
        prefixes += "xhtml";
        ctx.put("prefixes", prefixes);

        // groupBy gets its namespace prefixes once here and is then reused for the select
        // aggregates and for the group key.
        groupBy = ClauseProcessor.processNamespace(groupBy);
        if (selectClause == null || selectClause.equals("*"))
        {
            // A missing clause and "*" both set select to null.
            ctx.put("select", null);
        }
        else
        {
            ctx.put("select", ClauseProcessor.processSelectClause(selectClause,groupBy));
        }
        
        // Escaped so that characters such as < and & in the condition can be embedded in the
        // generated stylesheet; for example, a<b becomes a&lt;b.
        filterCondition = StringEscapeUtils.escapeXml(filterCondition);
        
        String groupByKey = ClauseProcessor.getGroupByKey(groupBy);
        ctx.put("orderBy", ClauseProcessor.processOrderBy(orderByClause, dataType));
        ctx.put("uniqueBy", ClauseProcessor.processNamespace(uniqueBy));
        ctx.put("filterCondition", filterCondition);
        ctx.put("top", top);
        // Receives the escaped filter, the raw uniqueBy and the computed group key, whereas the
        // uniqueBy value put above has its namespace prefixes added.
        ctx.put("foreachExpr", ClauseProcessor.createForEachExpr(filterCondition, uniqueBy, groupByKey));
        // processOrderBy has already received the original dataType and wrapped date keys in
        // mashups:getTime, so the template is told to sort them as numbers.
        if (dataType != null && dataType.equalsIgnoreCase("date"))
        {
            dataType = "number";
        }
        ctx.put("dataType", dataType);
        ctx.put("groupBy", groupByKey);
        
        Map<String, String> nodesToInject = new HashMap<String, String>();

        // Enrichment needs at least one enrich clause and a template URI; otherwise nodes stays an
        // empty map.
        if ((enrichClause1 != null || enrichClause2 != null) && absoluteTemplateUri != null)
        {
            URITemplate template = new URITemplate(absoluteTemplateUri);
            // Here the parameter list matters only for whether it is empty, which
            // processClauseInEnrich uses to decide whether getURI also receives the current entry.
            List<String> uriInfoList = template.getRequiredParameters();
            uriInfoList.addAll(template.getOptionalParameters());
            // The absolute path is URL-decoded as UTF-8, XML-escaped and wrapped in single quotes,
            // so that it stands as an XPath string literal inside the stylesheet.
            String absoluteTemplateUriXslpara = StringEscapeUtils.escapeXml(URLDecoder.decode(URIUtils
                    .generateAbsolutePath(absoluteTemplateUri), "UTF-8"));
            absoluteTemplateUriXslpara = "'" + absoluteTemplateUriXslpara + "'";

            Map<String, String> nodes1 = ClauseProcessor.processClauseInEnrich(enrichClause1, absoluteTemplateUriXslpara, uriInfoList);
            Map<String, String> nodes2 = ClauseProcessor.processClauseInEnrich(enrichClause2, absoluteTemplateUriXslpara, uriInfoList);
            
            if (nodes1 != null)
            {
                // nodes2 is added after nodes1, so an alias that appears in both clauses takes
                // enrichClause2's expression.
                nodesToInject.putAll(nodes1);
            }
            
            if (nodes2 != null)
            {
                nodesToInject.putAll(nodes2);
            }
        }
        
        ctx.put("nodes", nodesToInject);
        // Only enrichClause2's aliases are left out of the copied child nodes; a null
        // enrichClause2 gives "*".
        ctx.put("otherNodes", ClauseProcessor.getUnChangedNodes(enrichClause2));
        
        Source xslt = XSLTGenerator.instance.generateXSLTStyleSheet(QUERY_XSLT_TEMPLATE, ctx);
        // The stored feed field is not replaced with the result.
        result = XSLTGenerator.instance.XSLTransform(feed, xslt);

        return result;
    }

    public Node join(List<Node> joinFeedInfo, String onCondition, String selectClause,
            String joinType)
    {
        // Returns null for any input.
        Node result = null;
        
        return result;
    }

    private Map<String, String> getNsContext()
    {
        // Built at most once; later calls return the cached map.
        if (nsContext == null && namespaceContext != null)
        {
            Iterator<String> iterator = namespaceContext.getPrefixes();
            nsContext = new HashMap<String, String>();
            while (iterator.hasNext())
            {
                String prefix = iterator.next();
                // Skips the empty default prefix and the reserved xml and xmlns prefixes.
                if (prefix != "" && prefix != "xml" && prefix != "xmlns")
                {
                    String uri = namespaceContext.getNamespaceURI(prefix);
                    nsContext.put(prefix, uri);
                }
            }
        }
        return nsContext;
    }
}
