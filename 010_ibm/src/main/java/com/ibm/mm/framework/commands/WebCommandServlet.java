package com.ibm.mm.framework.commands;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Hands a web request to a {@link WebCommandInterpreter} over the command providers that the
 * bundles register for the console: <code>?command=name&amp;arg=...</code> runs the command, its
 * output is the response. The framework bundle registers it at <code>/commands</code>.
 */
public class WebCommandServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        BundleContext context = FrameworkUtil.getBundle(WebCommandServlet.class).getBundleContext();
        ServiceReference[] references;
        try {
            references = context.getServiceReferences(CommandProvider.class.getName(), null);
        } catch (InvalidSyntaxException e) {
            throw new ServletException(e);
        }
        if (references == null) {
            references = new ServiceReference[0];
        }
        CommandProvider[] providers = new CommandProvider[references.length];
        try {
            for (int i = 0; i < references.length; i++) {
                providers[i] = (CommandProvider) context.getService(references[i]);
            }
            new WebCommandInterpreter(request, response, providers).service();
        } finally {
            for (ServiceReference reference : references) {
                context.ungetService(reference);
            }
        }
    }
}
