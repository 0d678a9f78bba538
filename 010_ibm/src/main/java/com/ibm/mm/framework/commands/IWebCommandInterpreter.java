package com.ibm.mm.framework.commands;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.osgi.framework.console.CommandInterpreter;

/**
 * A command interpreter that serves a command typed in a browser: the command's output is an HTML
 * page of the response, and the command sees the request.
 */
public interface IWebCommandInterpreter extends CommandInterpreter {

    public HttpServletRequest getRequest();

    public HttpServletResponse getResponse();

    /**
     * Begins the output of the command.
     */
    public void startRequest();

    /**
     * Ends the output of the command.
     */
    public void endRequest();

    /**
     * Writes markup as it is.
     */
    public void printHtml(String html);

    /**
     * Writes a link with the text to the URL.
     */
    public void printlink(String text, String url);

    /**
     * @param command the command, or <code>null</code> for the one that runs
     * @return the URL that runs the command with the arguments
     */
    public String urlCommand(String command, String[] arguments);
}
