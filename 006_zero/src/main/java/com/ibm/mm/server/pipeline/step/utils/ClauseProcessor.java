/*
 * Translates the small clause language used by feed queries (select, order by, group by, unique by
 * and enrich) into XPath and XSLT expression fragments. Clauses are lists separated by semicolons,
 * except order by, which uses commas. processNamespace is the shared step that adds atom: to
 * unqualified items. processAsClause is the shared parser that splits "expr as name" items into an
 * insertion-ordered map, whose values processSelectClause and processClauseInEnrich then rewrite
 * in place. getGroupByKey and createForEachExpr build the key expressions that the generated
 * stylesheet uses through key('groupEntries', ...) and key('uniqueEntries', ...). All methods are
 * static and keep no state.
 */
package com.ibm.mm.server.pipeline.step.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClauseProcessor
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
                                            "(C) 5724-U69 Copyright Example Vendor 2008 - " +
                                            "All Rights reserved. US Government Users " +
                                            "Restricted Rights - Use, duplication or " +
                                            "disclosure restricted by GSA ADP Schedule " +
                                            "Contract with Example Vendor.";

    /**
     * Process order by clause, return a map of attribute->order
     * 
     * @param orderBy
     * @param dataType The type come from the attribute - it should be either
     *            'date' or 'string'
     * @return Map of attribute->order
     */
    public static Map<String, String> processOrderBy(String orderBy, String dataType)
    {
        // A null clause yields null rather than an empty map.
        if (orderBy != null)
        {
            // LinkedHashMap keeps the sort keys in clause order, which is their priority. A
            // repeated attribute keeps its first position but takes the later direction.
            Map<String, String> orderByMap = new LinkedHashMap<String, String>();
            // Example: "-updated,title" gives {mashups:getTime(atom:updated)=descending,
            // atom:title=ascending}.
            String[] ba = orderBy.split(",");
            for (int index = 0; index < ba.length; index++)
            {
                String attribute = ba[index];
                String order = "";
                // A leading - or + sets the direction and is removed from the attribute; with
                // neither sign, the default below makes it ascending.
                if (attribute.startsWith("-"))
                {
                    order = "descending";
                    attribute = attribute.substring(1);
                }
                else if (attribute.startsWith("+"))
                {
                    order = "ascending";
                    attribute = attribute.substring(1);
                }
                if (order == "")
                {
                    order = "ascending";
                }
                // return atom namespace for the attribute
                attribute = processNamespace(attribute);
                // Date keys are wrapped in mashups:getTime(...) so that they sort by time. This
                // applies to the Atom updated and published elements always, and to every key when
                // dataType is date.
                if (attribute.equals("atom:updated")
                        || attribute.equals("atom:published")
                        || (dataType != null && dataType.equalsIgnoreCase("date")))
                {
                    attribute = new StringBuilder("mashups:getTime(")
                            .append(attribute).append(")").toString();
                }
                orderByMap.put(attribute, order);
            }
            return orderByMap;
        }
        else
        {
            return null;
        }
    }

    /**
     * Adds "atom:" for children nodes which do not have explicit namespace
     */
    public static String processNamespace(String attribute)
    {
        if (attribute != null)
        {
            String result = "";
            String[] ba = attribute.split(";");
            for (int i = 0; i < ba.length; i++)
            {
                String a = ba[i];
                // nodes do not have explicit namespace
                if (a.indexOf(":") < 0)
                {
                    a = "atom:" + a;
                }

                if (i == ba.length - 1)
                {
                    result += a;
                }
                else
                {
                    result += a + ";";
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Process select clause as default
     */
    public static Map<String, String> processSelectClause(String selectClause, String groupBy)
    {
        // Keys are aliases or raw items; values are the expressions to output.
        Map<String, String> selectMap = processAsClause(selectClause);
        if (selectMap != null)
        {
            String groupByKey = getGroupByKey(groupBy);
            if (groupByKey == null || groupByKey.equals(""))
            {
                // return right away if the group by key is missing or empty
                return selectMap;
            }
            // Every aggregate is evaluated over the entries that share the current group key; for
            // example, the group key atom:category gives key('groupEntries',atom:category ).
            String groupByKeyXpath = "key('groupEntries'," + groupByKey
                    + " )";
            // Process aggregate functions
            for (Map.Entry<String, String> pair : selectMap.entrySet())
            {
                // substring(4) drops the leading "sum(" and keeps the closing parenthesis.
                // Example: "sum(atom:price)" becomes mashups:sum(key('groupEntries',atom:category
                // )/atom:price). Aggregates are recognized only in the "expr as name" form,
                // because a bare item already has atom: in front of it from processAsClause.
                if (pair.getValue().startsWith("sum")
                        && pair.getValue().endsWith(")"))
                {
                    pair.setValue("mashups:sum(" + groupByKeyXpath
                            + "/" + pair.getValue().substring(4));
                }
                else if ((pair.getValue().startsWith("count") && pair
                        .getValue().endsWith(")")))
                {
                    String value = pair.getValue();
                    // count(*) and count() both count the entries of the group; any other
                    // count(...) value is kept unchanged.
                    if (value.equals("count(*)"))
                    {
                        value = "count(" + groupByKeyXpath + ")";
                    }
                    else if (value.equals("count()"))
                    {
                        value = "count(" + groupByKeyXpath + ")";
                    }
                    pair.setValue(value);
                }
                else if (pair.getValue().startsWith("avg")
                        && pair.getValue().endsWith(")"))
                {
                    // avg is built as the group sum divided by the group count; for example,
                    // "avg(atom:price)" becomes sum(key(...)/atom:price) div count(key(...)).
                    pair.setValue("sum(" + groupByKeyXpath + "/"
                            + pair.getValue().substring(4) + " div " + "count(" + groupByKeyXpath
                            + ")");
                }
                else if (pair.getValue().startsWith("min(")
                        && pair.getValue().endsWith(")"))
                {
                    // min and max follow the same pattern as sum, using mashups:min and
                    // mashups:max.
                    pair.setValue("mashups:min(" + groupByKeyXpath
                            + "/" + pair.getValue().substring(4));
                }
                else if (pair.getValue().startsWith("max(")
                        && pair.getValue().endsWith(")"))
                {
                    pair.setValue("mashups:max(" + groupByKeyXpath
                            + "/" + pair.getValue().substring(4));
                }
                else
                {
                    // Values that are not aggregates get atom: added, like any other path.
                    pair.setValue(processNamespace(pair.getValue()));
                }
            }

            return selectMap;
        }

        return selectMap;
    }

    /**
     * Get the key for group by clause.
     * <p>
     * If there is multiple key, concatenate the key automatically
     * <p>
     * For example, if the keys are atom:author/atom:name;atom:title
     * <p>
     * key attribute should be:
     * 
     * <pre>
     * concat(atom:author/atom:name,' : ',atom:title)
     * </pre>
     * 
     */
    public static String getGroupByKey(String groupBy)
    {
        // A single key is used as is. Several keys are joined with ' : ', so "a;b;c" gives
        // concat(a,' : ',b,' : ',c). A null groupBy gives null.
        if (groupBy != null)
        {
            StringBuilder key = new StringBuilder();
            String[] keyArray = groupBy.split(";");
            if (keyArray.length == 1)
            {
                key.append(keyArray[0]);
            }
            else
            {
                key.append("concat(");
                for (int i = 0; i < keyArray.length; i++)
                {
                    if (i == keyArray.length - 1)
                    {
                        key.append(keyArray[i]).append(")");
                    }
                    else
                    {
                        key.append(keyArray[i]).append(",' : '").append(",");
                    }
                }
            }

            return key.toString();
        }
        return null;
    }

    /**
     * Process statement like this: sample:pays/ppy:PlanNum as Plan
     * 
     * @return
     */
    public static Map<String, String> processAsClause(String selectClause)
    {
        if (selectClause == null)
        {
            return null;
        }
        else
        {
            Map<String, String> selectMap = new LinkedHashMap<String, String>();
            String sa[] = selectClause.split(";");
            for (int index = 0; index < sa.length; index++)
            {
                // Items are trimmed, so spaces around the semicolons do not matter.
                String sl = sa[index].trim();

                String attributeAs = " as ";
                // The separator is a lowercase " as " with a space on each side. It must be found
                // after position 0, so an item with nothing before it is treated as having no
                // alias.
                int i = sl.indexOf(attributeAs);
                if (i > 0)
                {
                    String asAttribute = sl.substring(i + attributeAs.length()).trim();
                    String nodeXpathValue = sl.substring(0, i).trim();
                    // The key is the alias, with atom: added if it has no colon, and the value is
                    // the raw expression; for example "sample:pays/ppy:PlanNum as Plan" maps
                    // atom:Plan to sample:pays/ppy:PlanNum.
                    selectMap.put(processNamespace(asAttribute), nodeXpathValue);
                }
                else
                {
                    // Without an alias, the raw item is the key and its prefixed form is the
                    // value, so "title" maps title to atom:title. A repeated key overwrites the
                    // earlier value but keeps its place in the order.
                    selectMap.put(sl, processNamespace(sl));
                }
            }

            return selectMap;
        }
    }

    /**
     * 
     * Process statement like this: service:params.id
     * 
     * @param clause
     * @param absoluteTemplateUri
     * @param uriInfoList
     */
    public static Map<String, String> processClauseInEnrich(String clause,
            String absoluteTemplateUri, List<String> uriInfoList)
    {
        // A null clause returns null; otherwise the keys are aliases and each value is rewritten
        // below.
        Map<String, String> clauseMap = processAsClause(clause);
        if (clauseMap != null)
        {
            for (Map.Entry<String, String> pair : clauseMap.entrySet())
            {
                String value = pair.getValue();
                // convert a.b.c to a/b/c
                value = value.replace(".", "/");

                // if a service attribute comes from the returned serviceResult
                // element, then we append data function callService() to do a
                // service invocation.
                if (value.contains("serviceResult/"))
                {
                    // When the URI template declares any parameters, getURI also receives the
                    // current entry (self::atom:entry); otherwise it gets only the URI string.
                    if (uriInfoList.size() != 0)
                    {
                        // Example with the template URI literal 'u' and parameters present:
                        // "serviceResult/title" becomes
                        // mashups:callService(mashups:getURI('u',self::atom:entry))//title.
                        value = value
                                .replace("serviceResult/",
                                        "mashups:"
                                                + "callService"
                                                + "("
                                                + "mashups:"
                                                + "getURI"
                                                + "("
                                                + absoluteTemplateUri
                                                + ","
                                                + "self::atom:entry"
                                                + ")"
                                                + ")"
                                                + "//"); // include //
                                                         // because
                                                         // serviceResult
                                                         // should
                                                         // be
                                                         // skipped
                    }
                    else
                    {
                        value = value.replace("serviceResult/",
                                "mashups:"
                                        + "callService" + "("
                                        + "mashups:"
                                        + "getURI" + "("
                                        + absoluteTemplateUri + ")" + ")" + "//"); // include //
                        // because serviceResult
                        // should be skipped
                    }
                }
                // the whole service result is used without / behind the word
                else if (value.contains("serviceResult"))
                {
                    if (uriInfoList.size() != 0)
                    {
                        value = value.replace("serviceResult",
                                "mashups:"
                                        + "callService"
                                        + "("
                                        + "mashups:"
                                        + "getURI"
                                        + "("
                                        + absoluteTemplateUri
                                        + ","
                                        + "self::atom:entry"
                                        + ")"
                                        + ")"
                        );
                    }
                    else
                    {
                        value = value.replace("serviceResult",
                                "mashups:"
                                        + "callService" + "("
                                        + "mashups:"
                                        + "getURI" + "("
                                        + absoluteTemplateUri + ")" + ")"
                        );
                    }
                }
                // Values are updated in place in the map from processAsClause, so its order is
                // kept.
                pair.setValue(value);
            }
            return clauseMap;
        }
        return clauseMap;
    }

    /**
     * Get the nodes which should preserved as is.
     * <p>
     * node()[not(self::name|self::price|self::country)]
     * 
     * @param clause
     * @return
     */
    public static String getUnChangedNodes(String clause)
    {
        // With no clause, every child element is kept.
        if (clause == null)
        {
            return "*";
        }
        else
        {
            // node()[not(self::name|self::price|self::country)]
            String xpath = "";
            // Only the keys are used. With "a as x;b as y" the keys are atom:x and atom:y, which
            // gives node()[not(self::atom:x|self::atom:y)]: every child node except the ones the
            // clause replaces.
            Map<String, String> map = processAsClause(clause);
            int i = 0;
            for (String key : map.keySet())
            {
                xpath += "self::" + key;
                // Counting against the map size leaves out the separator after the last key.
                if (i != map.size() - 1)
                {
                    xpath += "|";
                }
                i++;
            }
            xpath = "node()" + "[not(" + xpath + ")]";
            return xpath;
        }
    }

    /**
     * Create the for-each expression
     * 
     * @param filterCondition
     * @param uniqueBy
     * @param groupBy
     * @return The for-each expression
     */
    public static String createForEachExpr(String filterCondition, String uniqueBy, String groupBy)
    {
        // Builds the condition that keeps only the first entry for each unique-by value, each
        // group key, or both, by comparing generate-id of the current node with generate-id of the
        // first node returned by the key. filterCondition does not appear in the result.
        StringBuilder forEachExpr = new StringBuilder();
        // When groupBy is also set, the unique condition is put in parentheses so that the group
        // condition can be joined to it with "and".
        if (uniqueBy != null)
        {
            if (forEachExpr.length() > 0)
            {
                forEachExpr.append("(");
                forEachExpr.append("generate-id(.)=generate-id(key('uniqueEntries',").append(
                        uniqueBy).append(")[1])");
                forEachExpr.append(")");
            }
            else if (groupBy != null)
            {
                forEachExpr.append("(");
                forEachExpr.append("generate-id(.)=generate-id(key('uniqueEntries',").append(
                        uniqueBy).append(")[1])");
                forEachExpr.append(")");
            }
            else
            {
                forEachExpr.append("generate-id(.)=generate-id(key('uniqueEntries',").append(
                        uniqueBy).append(")[1])");
            }
        }
        // Example: uniqueBy atom:id and groupBy atom:category give
        // (generate-id(.)=generate-id(key('uniqueEntries',atom:id)[1])) and
        // (generate-id(.)=generate-id(key('groupEntries',atom:category)[1])).
        if (groupBy != null)
        {
            if (forEachExpr.length() > 0)
            {
                forEachExpr.append(" and ");
                forEachExpr.append("(");
                forEachExpr.append("generate-id(.)=generate-id(key('groupEntries',").append(
                        groupBy).append(")[1])");                
                forEachExpr.append(")");
            }
            else
            {
                forEachExpr.append("generate-id(.)=generate-id(key('groupEntries',").append(
                        groupBy).append(")[1])");
            }
        }

        // The result is null, not an empty string, when neither uniqueBy nor groupBy is given.
        if (forEachExpr.length() > 0)
        {
            return forEachExpr.toString();
        }
        else
        {
            return null;
        }
    }

}
