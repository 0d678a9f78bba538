/*
 * Command-line test client that connects to host args[0] on port args[1], sends args[2] as one
 * line, and for "status" or "shutdown" prints the single reply line before closing.
 */
package com.ibm.mm.icmrm.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

// test client that sends a command to an RM process port.

class RMProcessClient
{
    static final String copyright =
        "Licensed Materials-Property of Contoso \n" +
        "Contoso Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Contoso Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Contoso Corporation\n";

    int port = 8090;

    public static void main(String[] args)
    {
        try
        {

            // args[0] = host, args[1] = port, args[2] = command

            // socket for port connection
            System.out.println("input: " + args[0] + " " + args[1]+ " " + args[2]);
            // Fewer than three arguments or a non-numeric port throw unchecked exceptions that the
            // IOException handler does not catch.
            int port = Integer.valueOf(args[1]).intValue();
            Socket clientSocket = new Socket(new String(args[0]), port);
            PrintWriter out =
                new PrintWriter(clientSocket.getOutputStream(), true);
            BufferedReader in =
                new BufferedReader(
                    new InputStreamReader(
                        clientSocket.getInputStream()));
            String command = new String(args[2]);	// command to send
            System.out.println("sending " + command + " to process ");
            out.println(command);	// send command	

            // read status response
            if(command.equals("status") || command.equals("shutdown"))
            {
                System.out.println("client waiting for status info");
                // Blocks until the process replies with a line or closes the connection, in which
                // case null is printed.
                String line = in.readLine();
                System.out.println("client got " + line);

            }
            out.close();			// close io 
            in.close();
            clientSocket.close();	// close socket

        }
        catch (IOException e)
        {
            System.out.println("got exception " + e);
            e.printStackTrace();
        }
    }
}
