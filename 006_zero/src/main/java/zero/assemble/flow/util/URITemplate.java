/*
 * Parses a URI template once into an ordered list of tokens and records which parameter names are
 * required and which are optional, then builds concrete URIs from a parameter map by joining each
 * token's output. The template is split at its first '?'. Brace groups in the path become required
 * path parameters. The '&'-separated query parts become either literal text or name={param}
 * tokens, where a trailing '?' inside the braces marks the parameter optional. For example
 * "/users/{id}/items?sort={order?}&x=1" with id="a b" and no order yields
 * "/users/a%20b/items?x=1".
 */
package zero.assemble.flow.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class URITemplate implements Serializable
{
    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    // CHECKSTYLE:ON

    private static final long serialVersionUID = -1114508142414002041L;

    private String template;

    /**
     * Filled only from query tokens whose brace group ends in '?'; path parameters are never
     * optional.
     */
    private List<String> optionalParameters = new ArrayList<String>();

    /**
     * Holds path parameters in order of appearance, then required query parameters; instantiate
     * checks every name here before writing any output.
     */
    private List<String> requiredParameters = new ArrayList<String>();

    /**
     * Ordered tokens whose outputs, joined, form the URI; instantiate tells query tokens apart
     * from path text by their type when it inserts separators.
     */
    private List<TemplateToken> tokens = new ArrayList<TemplateToken>();

    /**
     * PathToken (Can only appear in URI Path)
     */
    private static class PathToken implements TemplateToken, Serializable
    {

        private static final long serialVersionUID = -8404128068729021957L;

        private String paramName;

        /**
         * Receives the text between the braces; surrounding blanks are trimmed, so "{ id }" names
         * the parameter "id".
         */
        public PathToken(String parameter)
        {
            parameter = parameter.trim();
            if (parameter.lastIndexOf('?') > 0)
            {
                throw new UnsupportedOperationException(
                    "The parameter \"" + parameter
                        + "\"in the path of URI template should not be optional ");
            }

            paramName = parameter;
        }

        public String instantiate(Map<String, String> parameters)
        {
            try
            {
                // URLEncoder does form encoding, so the "+" it gives for a space in a path value
                // is turned into "%20".
                return URLEncoder.encode(parameters.get(paramName), "UTF-8").replace("+", "%20");
            }
            catch (UnsupportedEncodingException e)
            {
                // This should not happen...
                return "";
            }
        }

        public boolean isOptional()
        {
            return false;
        }

        public String getParameterName()
        {
            return paramName;
        }

    }

    /**
     * QueryStringToken (concrete string in query part of URI)
     */
    private static class QueryStringToken extends StringToken
    {

        private static final long serialVersionUID = -1433791324655541130L;

        public QueryStringToken(String string)
        {
            super(string);
        }

    }

    /**
     * StringToken (concrete string in path part of URI)
     */
    private static class StringToken implements TemplateToken, Serializable
    {

        private static final long serialVersionUID = 3218705477150622330L;
        private String string;

        public StringToken(String string)
        {
            super();
            this.string = string;
        }

        /**
         * Ignores the map and returns the literal text, which may be empty when a brace opens the
         * path or two groups touch; empty output adds nothing to the URI.
         */
        public String instantiate(Map<String, String> map)
        {
            return string;
        }

        public boolean isOptional()
        {
            return false;
        }

        public String getParameterName()
        {
            return null;
        }
    }

    /**
     * QueryParameterToken (Can only appear in URI query part)
     */
    private static class QueryParameterToken implements TemplateToken,
        Serializable
    {

        private static final long serialVersionUID = -3709867095317992887L;

        String name;

        String paramName;

        boolean optional;

        /**
         * Accepts only the form name={param}. "a=b=c" has three parts and is rejected, and "{p}"
         * alone has no name and fails the check below, as does a name containing a brace or a
         * value not fully wrapped in braces.
         */
        public QueryParameterToken(String parameter)
        {
            String parts[] = parameter.split("=");
            String valuePart = null;
            if (parts.length > 2)
            {
                throw new UnsupportedOperationException(
                    "Bad query string parameter \"" + parameter
                        + "\"in the URI template");
            }
            else if (parts.length == 1)
            {
                valuePart = parts[0];
            }
            else
            {
                name = parts[0];
                valuePart = parts[1];
            }

            if (name == null || name.indexOf('{') >= 0 || name.indexOf('}') >= 0
                || !valuePart.startsWith("{") || !valuePart.endsWith("}"))
            {
                throw new UnsupportedOperationException(
                    "Bad query string parameter \"" + parameter
                        + "\"in the URI template");
            }

            // Strips the braces and blanks, then a trailing '?' with its blanks, so "{ p ? }"
            // gives the optional parameter "p".
            paramName = valuePart.substring(1, valuePart.length() - 1).trim();
            if (paramName.endsWith("?"))
            {
                paramName = paramName.substring(0, paramName.length() - 1)
                    .trim();
                optional = true;
            }
            else
            {
                optional = false;
            }
        }

        public String getParameterName()
        {
            return paramName;
        }

        /**
         * Emits name=value with form encoding, so a space becomes '+' here, unlike in path tokens;
         * a missing value yields an empty string, which makes instantiate skip the separator and
         * drop the pair entirely.
         */
        public String instantiate(Map<String, String> parameters)
        {
            String value = parameters.get(paramName);
            if (value != null)
            {
                try
                {
                    return name + "=" + URLEncoder.encode(value, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    // This should not happen...
                    return "";
                }
            }
            return "";
        }

        public boolean isOptional()
        {
            return optional;
        }
    }

    public URITemplate(String template)
    {
        this.template = template;
        // Only the first '?' splits the template; any later '?' stays in the query string.
        int index = template.indexOf('?');
        String path, queryString;
        queryString = "";
        if (index < 0)
        {
            // No query string
            path = template;
        }
        else
        {
            queryString = template.substring(index + 1);
            path = template.substring(0, index);
        }

        int nextStart = 0;
        // Each pass emits the literal text before the next '{' and a path token for the brace
        // group; a '}' with no '{' before it stays literal, while a '{' with no closing '}' is
        // rejected.
        while ((index = path.indexOf('{', nextStart)) >= 0)
        {
            TemplateToken token = new StringToken(path.substring(nextStart, index));
            tokens.add(token);
            
            int start = index;
            index = path.indexOf('}', start);
            if (index < 0)
            {
                throw new UnsupportedOperationException("Bad URI path \""
                    + path + "\"in the URI template");
            }
            token = new PathToken(path.substring(start + 1, index));
            tokens.add(token);

            requiredParameters.add(token.getParameterName());
            
            nextStart = index + 1;
        }

        // Adds the trailing literal after the last group, possibly empty, so the path text after
        // the last '}' is kept.
        tokens.add(new StringToken(path.substring(nextStart)));

        if (queryString.length() > 0)
        {
            // Empty parts from "&&" become empty literal tokens that produce no output and no
            // separator; parts with no brace, such as "x=1", are copied verbatim.
            String parts[] = queryString.split("&");
            for (String part : parts)
            {
                if (part.indexOf('{') >= 0)
                {
                    TemplateToken token = new QueryParameterToken(part);
                    tokens.add(token);
                    if (token.isOptional())
                    {
                        optionalParameters.add(token.getParameterName());
                    }
                    else
                    {
                        requiredParameters.add(token.getParameterName());
                    }
                }
                else
                {
                    tokens.add(new QueryStringToken(part));
                }
            }
        }
    }

    /**
     * Returns the list built by the constructor itself rather than a copy; getRequiredParameters
     * does the same.
     */
    public List<String> getOptionalParameters()
    {
        return optionalParameters;
    }

    public List<String> getRequiredParameters()
    {
        return requiredParameters;
    }

    /**
     * Throws a RuntimeException before writing anything if any required parameter maps to null;
     * optional ones may be absent.
     */
    public String instantiate(Map<String, String> parameters)
    {
        StringBuilder url = new StringBuilder();

        for (String param : requiredParameters)
        {
            if (parameters.get(param) == null)
            {
                // Error. A parameter is missing
                throw new RuntimeException("Missing parameter \"" + param
                    + "\"");
            }
        }

        // The first query token with non-empty output gets '?', and each later one gets '&'; path
        // tokens and empty outputs never get a separator, so an omitted optional parameter leaves
        // no stray '&'.
        boolean first = true;
        // Instantiate path/query string
        for (TemplateToken token : tokens)
        {
            String str = token.instantiate(parameters);
            if (str.length() > 0
                && ((token instanceof QueryStringToken
                    || token instanceof QueryParameterToken)))
            {
                if (first)
                {
                    first = false;
                    url.append('?');
                }
                else
                {
                    url.append('&');
                }
            }

            url.append(str);
        }

        return url.toString();
    }
    
    public String getTemplate()
    {
        return template;
    }

    /**
     * Contract shared by each token kind; literal tokens report no parameter name and are never
     * optional.
     */
    private interface TemplateToken
    {
        /**
         * Instantiates the template using given parameters
         */
        String instantiate(Map<String, String> parameters);

        boolean isOptional();

        String getParameterName();
    }

}
