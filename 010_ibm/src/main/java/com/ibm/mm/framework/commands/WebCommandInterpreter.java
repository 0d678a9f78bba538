/*
 * Works in one of two modes, fixed by the constructor: with a console, every command, argument and
 * print call is forwarded to it, and request, response and providers stay null. With a request,
 * service() brackets execute() between startRequest() and endRequest(), which open and close the
 * HTML page. execute() looks up the command's method on the providers by reflection, and the
 * command reads its arguments through nextArgument(). Output goes to a response writer fetched on
 * first use: print escapes text, while printHtml writes markup unchanged.
 */
package com.ibm.mm.framework.commands;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;

/**
 * Runs console commands of command providers for a web request, or serves the web form of the
 * interpreter to a command typed at the console.
 * <p>
 * For a request, the command is the request parameter <code>command</code> and its arguments the
 * values of <code>arg</code>; a provider's method <code>_command(CommandInterpreter,
 * HttpServletRequest, HttpServletResponse)</code> runs, else its <code>_command(CommandInterpreter)</code>.
 * The output is an HTML page of the response, printed text escaped. Around a console interpreter,
 * output goes to the console, markup without its tags.
 */
public class WebCommandInterpreter implements IWebCommandInterpreter {

    private static final String COMMAND_PARAMETER = "command";

    private static final String ARGUMENT_PARAMETER = "arg";

    private final CommandInterpreter console;

    private final HttpServletRequest request;

    private final HttpServletResponse response;

    private final CommandProvider[] providers;

    /**
     * Starts empty, not null, so nextArgument() simply returns null when the request has no arg
     * parameter.
     */
    private String[] arguments = new String[0];

    /**
     * Only ever increases, so each argument is handed out once per interpreter.
     */
    private int nextArgument;

    /**
     * Set from the request and replaced by execute(); urlCommand(null, ...) builds its link from
     * it.
     */
    private String command;

    /**
     * Fetched lazily by writer(), after startRequest() has set the content type, because a charset
     * set after getWriter() no longer applies to the writer.
     */
    private PrintWriter writer;

    /** How many of {@link #startRequest()} are not ended yet: the page opens at the first, closes at its end. */
    private int requests;

    /**
     * Serves the web form of the interpreter to a console command.
     */
    public WebCommandInterpreter(CommandInterpreter console) {
        // With no response, startRequest() and endRequest() do nothing in this mode.
        this.console = console;
        this.request = null;
        this.response = null;
        this.providers = new CommandProvider[0];
    }

    /**
     * Serves the command of the request with the providers.
     */
    public WebCommandInterpreter(HttpServletRequest request, HttpServletResponse response,
            CommandProvider... providers) {
        this.console = null;
        this.request = request;
        this.response = response;
        this.providers = providers;
        // May be null; execute() then prints "No command given".
        this.command = request.getParameter(COMMAND_PARAMETER);
        String[] values = request.getParameterValues(ARGUMENT_PARAMETER);
        if (values != null) {
            this.arguments = values;
        }
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    /**
     * Runs the command of the request between {@link #startRequest()} and {@link #endRequest()}.
     */
    public void service() {
        startRequest();
        try {
            execute(command);
        } finally {
            endRequest();
        }
    }

    public void startRequest() {
        // Post-increment, so only the outermost call writes the header: the count goes 0 to 1 and
        // writes it, while a nested call goes 1 to 2 and writes nothing.
        if (response != null && requests++ == 0) {
            response.setContentType("text/html; charset=UTF-8");
            printHtml("<html><body><pre>");
        }
    }

    public void endRequest() {
        // Pre-decrement, so only the end matching the first start closes the page: after two
        // starts, the first end goes 2 to 1, the second 1 to 0 and closes.
        if (response != null && --requests == 0) {
            printHtml("</pre></body></html>");
            writer().flush();
        }
    }

    public Object execute(String cmd) {
        if (console != null) {
            return console.execute(cmd);
        }
        if (cmd == null || cmd.length() == 0) {
            println("No command given");
            return null;
        }
        // Records the running command so links built with urlCommand(null, ...) point back to it.
        command = cmd;
        // Providers are tried in order, and the first with either method wins. Within one provider
        // the web signature is tried before the console one, so an earlier provider with only the
        // console method beats a later one with the web method.
        for (CommandProvider provider : providers) {
            try {
                Method method = findMethod(provider.getClass(), "_" + cmd, true);
                if (method != null) {
                    return method.invoke(provider, this, request, response);
                }
                method = findMethod(provider.getClass(), "_" + cmd, false);
                if (method != null) {
                    return method.invoke(provider, this);
                }
            } catch (IllegalAccessException e) {
                printStackTrace(e);
                return null;
            } catch (InvocationTargetException e) {
                printStackTrace(e.getTargetException());
                return null;
            }
        }
        // Also reached when there are no providers at all.
        println("Unknown command: " + cmd);
        return null;
    }

    /**
     * getMethod finds only public methods, inherited ones included; an absent method becomes null
     * instead of an exception.
     */
    private static Method findMethod(Class<?> type, String name, boolean web) {
        try {
            return web ? type.getMethod(name, CommandInterpreter.class, HttpServletRequest.class, HttpServletResponse.class)
                    : type.getMethod(name, CommandInterpreter.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public String nextArgument() {
        if (console != null) {
            return console.nextArgument();
        }
        // With arg=a&arg=b, successive calls return "a", "b", then null.
        return nextArgument < arguments.length ? arguments[nextArgument++] : null;
    }

    private PrintWriter writer() {
        if (writer == null) {
            try {
                writer = response.getWriter();
            } catch (IOException e) {
                // Wrapped unchecked because the print methods of CommandInterpreter declare no
                // IOException.
                throw new IllegalStateException("The response cannot be written", e);
            }
        }
        return writer;
    }

    public void printHtml(String html) {
        if (console != null) {
            // Strips tags with a regular expression, while entities written in the markup stay as
            // they are.
            console.print(html.replaceAll("<[^>]*>", ""));
        } else {
            writer().print(html);
        }
    }

    public void print(Object o) {
        if (console != null) {
            console.print(o);
        } else {
            // Escaped, so text such as "<b>" shows literally in the page.
            writer().print(escape(String.valueOf(o)));
        }
    }

    public void println() {
        // Goes through print, so in console mode the newline reaches console.print.
        print("\n");
    }

    public void println(Object o) {
        print(o);
        println();
    }

    public void printStackTrace(Throwable t) {
        if (console != null) {
            console.printStackTrace(t);
        } else {
            java.io.StringWriter trace = new java.io.StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            // The trace goes through print, so it is escaped in the page.
            print(trace);
        }
    }

    public void printDictionary(Dictionary<?, ?> dic, String title) {
        println(title);
        for (Enumeration<?> keys = dic.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            // Uses println, so keys and values are escaped in web mode too.
            println("  " + key + " = " + dic.get(key));
        }
    }

    public void printBundleResource(Bundle bundle, String resource) {
        if (console != null) {
            console.printBundleResource(bundle, resource);
        } else {
            // Prints the entry's URL (or null when absent), not the resource's content.
            println(bundle.getSymbolicName() + ": " + bundle.getEntry(resource));
        }
    }

    public void printlink(String text, String url) {
        if (console != null) {
            // The console cannot follow a link, so only its text is shown.
            console.println(text);
        } else {
            // Both parts are escaped; an & in the URL becomes &amp;, which the browser decodes
            // back inside the attribute.
            printHtml("<a href=\"" + escape(url) + "\">" + escape(text) + "</a>\n");
        }
    }

    public String urlCommand(String cmd, String[] args) {
        String name = cmd == null ? command : cmd;
        StringBuilder url = new StringBuilder();
        if (request != null) {
            // Example: URI /commands, command "ss", argument "a b" gives
            // /commands?command=ss&arg=a+b, because URLEncoder turns a space into +.
            url.append(request.getRequestURI()).append('?').append(COMMAND_PARAMETER).append('=').append(encode(name));
            for (String arg : args) {
                url.append('&').append(ARGUMENT_PARAMETER).append('=').append(encode(arg));
            }
        } else {
            // Without a request, a console command line is built instead, such as "ss a b".
            url.append(name);
            for (String arg : args) {
                url.append(' ').append(arg);
            }
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            // String.valueOf turns a null into the text "null"; UTF-8 is always supported, so the
            // catch is not expected to run.
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        // & is replaced first so the entities added after it are not escaped twice: "<" becomes
        // "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
