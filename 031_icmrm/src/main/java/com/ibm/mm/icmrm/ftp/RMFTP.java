package com.ibm.mm.icmrm.ftp;

import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.devmgr.TSM;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Class implementing the client side of the FTP protocol.
 */
public class RMFTP
{
    static final String copyright =
        "Licensed Materials-Property of Example Corp \n" +
        "Example Content Manager V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Example Corporation\n";

    private String hostName;
    private Socket connectSocket;
    private BufferedReader connectionInputStream;
    private java.io.PrintStream connectionOutputStream;
    private java.net.InetAddress localHost;
    private RMFTPResponse lastResponse;
    /**
     * Reply to the STOR or RETR command of the latest transfer, before the final reply.
     */
    private RMFTPResponse firstTransferResponse;
    /**
     * Reset to false at the start of each transfer and set only by abort.
     */
    volatile boolean aborted;
    private String remoteDir;
    private java.io.InputStream inputStream  = null;
    private java.io.OutputStream outputStream = null;
    private static final com.ibm.mm.icmrm.util.ICMRMCategory cat =
        (com.ibm.mm.icmrm.util.ICMRMCategory)com.ibm.mm.icmrm.util.ICMRMCategory.getInstance(RMFTP.class.getName());
    /**
     * Byte count from the last getFile2TSM call. It keeps its value across calls.
     */
    private long len = 0;

    /**
     * constructor
     */
    public RMFTP()
    {
        cat.trace("RMFTP ctor");
    }

    /**
     * Method used to establish a connection to a FTP server.
     * make the connection and logon.
     * @param p_hostName FTP server name
     * @param p_portNumber unparsed port number
     * @param p_userName username
     * @param p_password password
     * @return return code
     */
    public int connectLogin( String p_hostName,
                             String p_portNumber,
                             String p_userName,
                             String p_password)
    {
        int portNum;

        cat.trace("RMFTP connectLogin() hostname " + p_hostName + " port " + p_portNumber);

        // A null port defaults to 21. A non-numeric port throws NumberFormatException out of this
        // method, because it is parsed before the null checks and outside any catch.
        if (p_portNumber == null)
            portNum = 21;
        else
            portNum = Integer.parseInt(p_portNumber);

        if ( p_hostName == null || p_userName == null || p_password == null)
            throw new IllegalArgumentException("Hostname, port, username or password is null in connect and login");

        cat.trace("RMFTP connectLogin() hostname " + p_hostName + " port " + portNum);

        int rc = connect(p_hostName, portNum);

        cat.trace("RMFTP connectLogin returned " + rc);

        // Only -1 stops here; any other greeting code goes on to login.
        if (rc == -1)
           return rc;
        else
        {
           rc = login(p_userName, p_password);
           return rc;
        }
    }
    /**
     * Method used to set the FTP source InputStream.
     * @param p_input InputStream
     */
    public void setInputStream( InputStream p_input)
    {
        inputStream = p_input;
    }

    /**
     * Method used to set the FTP target OutputStream.
     * @param p_output OutputStream
     */
    public void setOutputStream( OutputStream p_output)
    {
        outputStream = p_output;
    }

    /**
     * Method used to abort a current data transfer.
     * @return the FTP resonse code
     */
    public int abort ()
    {
        // The flag is set before ABOR is sent. A transfer loop checks it between reads and stops
        // after the current block.
        aborted = true;
        return sendFTPCommand ("ABOR").getResponse();
    }

    /**
     * Method used to change the current working directory
     * on the server.
     * @param p_directory the name of the directory on the server
     * @return the FTP resonse code
     */
    public int changeDir (String p_directory)
    {
        RMFTPResponse response = sendFTPCommand ("CWD", p_directory);
        if (response == null)
            return -1;
        // 250 is the success reply to CWD. Only then is remoteDir refreshed through PWD.
        if (response.getResponse() == 250)
        {
            try
            {
                pwd();
            }
            catch (RMIOException ex)
            {
                cat.error("changeDir: password failure", ex);
                return -1;
            }
        }
        return response.getResponse();
    }

    /**
     * Method used to check/parse a ftp replay on a command.
     * When receiving a response to a command, we read
     * the server's reponse into a string buffer & if we
     * receive a '-' in the 4th position, we continue reading
     * until we get a reponse that does not have the '-' in
     * the 4th position.
     * @return a FTPResponse object
     */
    private RMFTPResponse checkResponse()
    {
        int   len               = 0;
        String    line;
        String    o_responseMessage    = "";
        try
        {
            line = connectionInputStream.readLine();
            cat.trace("RMFTP checkResponse() " + line);

            if (line ==  null)
            return  null;
            if (line.length() ==  0)
            return  null;
            o_responseMessage = line;
            // A '-' in the fourth position marks a multi-line reply, so reading goes on until a
            // line starts with the same code followed by a space. A first line shorter than four
            // characters makes charAt throw, and the catch below turns that into a null return.
            if (line.charAt(3) == '-')
            {
            String end = line.substring(0, 3) + " ";
            do
            {
            line    = connectionInputStream.readLine();
            // Only the continuation lines get a trailing newline; the first line is kept as read.
            o_responseMessage    = o_responseMessage + line + "\n";
            }
            while (!line.startsWith(end));
            }

            lastResponse = new RMFTPResponse ();
            // The reply code is always taken from the first three characters of the first line, so
            // "250-..." followed by "250 ..." gives 250.
            lastResponse.setResponse (Integer.parseInt (o_responseMessage.substring (0, 3)));
            lastResponse.setResponseMessage(o_responseMessage);
            return  lastResponse;

        }
        catch (Exception ex)
        {
            cat.error("checkResponse: Exception ", ex);
            return  null;
        }
    }

    /**
     * Method used to establish a connection to a FTP server.
     * @param p_hostName the name of the FTP server
     * @return the FTP resonse code
     */
    public int connect(String p_hostName)
    {
        return connect(p_hostName, 21);
    }
    
    /**
     * Method used to establish a connection to a FTP server.
     * @param p_hostName the name of the FTP server
     * @param p_portNum the port of the FTP server
     * @return the FTP resonse code
     */
    public int connect(String p_hostName, int p_portNum)
    {
      int rc;
      try
      {
         hostName = p_hostName;

         connectSocket = new java.net.Socket (hostName, p_portNum);
         // Every read on the control connection waits at most 50 seconds. A stalled server makes
         // readLine throw, and checkResponse then returns null.
         connectSocket.setSoTimeout(50000);
         localHost = connectSocket.getLocalAddress();
         connectionInputStream = new BufferedReader(new java.io.InputStreamReader(connectSocket.getInputStream()));
         connectionOutputStream = new java.io.PrintStream(connectSocket.getOutputStream());
         // A missing greeting makes checkResponse return null; the resulting exception is caught
         // and reported as -1.
         rc = checkResponse().getResponse();       // return 220 or something else

         return rc;
      }

      catch (Exception e)
      {
         // any failure is reported as a connection failure
         cat.error("connect: exception " + e, e);
         return -1;
      }
    }

    /**
     * Method used to disconnect from connected FTP server.
     */
    public void disconnect()
    {
      try
      {
         connectionOutputStream.close();
         connectionInputStream.close();
         connectSocket.close();
      }

      catch (Exception ex)
      {
         cat.error("disconnect: exception " + ex, ex);
         return ;
      }
    }

    /**
     * Method used to send a (command + arguments) to the FTP server.
     * @param p_command the string to  send to the FTP server
     * @param p_arguments its argument
     * @return return code
     */
    private RMFTPResponse sendFTPCommand(String p_command, String p_arguments)
    {
    
        // The PASS argument is kept out of the trace log.
        if (p_command.equals("PASS")) 
           cat.trace("RMFTP sendFTPCommand sending " + p_command);
        else
    	   cat.trace("RMFTP sendFTPCommand sending " + p_command + " with arguments : " + p_arguments);

        // Each command ends with CR LF, as the FTP control connection requires.
        if (p_arguments != null)
            connectionOutputStream.print(p_command + " " + p_arguments + "\r\n");
        else
            connectionOutputStream.print(p_command + "\r\n");
        return checkResponse();
    }

    /**
     * Method used to send a command to the FTP server.
     * @param p_command the string to  send to the FTP server
     * @return return code
     */
    private RMFTPResponse sendFTPCommand(String p_command)
    {
         return sendFTPCommand (p_command, null);
    }

    /**
     * Method login to a the FTP box
     * @param p_username the name of the user
     * @param p_password the password of the user
     * @return return code
     */
    public int login(String p_username, String p_password)
    {
        // Only a missing reply ends the login early. The reply code to USER is not checked.
        if (sendFTPCommand("USER", p_username) == null)
        {
            cat.warn("RMFTP: login failure");
            return -1;
        }

        // The PASS reply code is what the caller gets back. The PWD that follows only shows
        // whether the control connection still answers.
        RMFTPResponse response = sendFTPCommand("PASS", p_password);

        try
        {
            pwd();
        }
        catch (RMIOException ex)
        {
            cat.error("login: password failure", ex);
            return -1;
        }

        return response.getResponse();
    }

    /**
     * Method used to transfer the data of inputStream to a file on the server.
     * @param p_localFile the name of the file to store on the server
     * @param p_remoteDir the name of the directory on the server to transfer to
     * @return return code
     */
    public int putFile
        (String p_localFile, String p_remoteDir) throws IllegalArgumentException
    {
        if (p_localFile == null)
            throw new IllegalArgumentException ("No file name specified.");

        cat.trace("putFile: changing dir to " + p_remoteDir);
        if (p_remoteDir != null && p_remoteDir.length() != 0)
        {
            cat.trace("putFile: changing dir to " + p_remoteDir);
            if (changeDir (p_remoteDir) != 250)
                throw new IllegalArgumentException ("Remote directory not found.");
        }

        int iRet;
        aborted = false;
        Socket dataSocket = null;
        String source = p_localFile;
        DataInputStream dataIn = null;

        try
        {
            // Binary type makes the server transfer bytes unchanged, with no line-ending
            // conversion.
            sendFTPCommand ("TYPE", "I");
            dataSocket = createSocket("STOR " + source);
            if (dataSocket == null)
            {
        return  -1;
            }
            // At this point lastResponse holds the preliminary reply to STOR. It is saved here
            // because the final reply read after the transfer replaces lastResponse.
            firstTransferResponse = lastResponse;
            
            // inputStream must be set through setInputStream before calling. It is closed in
            // finally through dataIn.
            dataIn = new DataInputStream(new BufferedInputStream(inputStream));
            java.io.PrintStream dataOut = new java.io.PrintStream(dataSocket.getOutputStream());
            byte[] buff = new byte[1024];
            int i    = 0;
            while( i  != -1 && !aborted)
            {
                i    = dataIn.read(buff );
                if(  i  == -1 )
                    break;
                dataOut.write(buff, 0,i );
            }
            dataOut.flush();
            // Closing the data stream tells the server the file is complete. Only then does the
            // server send its final reply, so the reply must be read after the close.
            dataOut.close();
            iRet = checkResponse().getResponse();      // "226 Transfer complete".
            return  iRet;
        }
        catch (Exception e)
        {
            cat.error("putFile: exception " + e, e);
            return  -1;
        }
        finally
        {
        if (dataSocket != null)
        {
            try
            {
                dataSocket.close();
            }
            catch (Exception e)
            {
                cat.error("putFile: close data socket exception " + e, e);
            }
        }
        if (dataIn != null)
        {
            try
            {
                dataIn.close();
            }
            catch (Exception e)
            {
                cat.error("putFile: close data socket exception " + e, e);
            }
        }
        }
    }

    /**
     * Method used to transfer a file from the server to outputStream;
     * outputStream is closed afterwards.
     * @param p_fileName the name of the file to transfer
     * @param p_remoteDir the name of the directory on the server
     * @return return code
     */
    public int getFile(String p_fileName, String p_remoteDir) throws IllegalArgumentException
    {
        if (p_fileName == null)
            throw new IllegalArgumentException ("No file name specified.");

        cat.trace("getFile: changing dir to " + p_remoteDir);
        if (p_remoteDir != null && p_remoteDir.length() != 0)
        {
            cat.trace("getFile: changing dir to " + p_remoteDir);
            if (changeDir (p_remoteDir) != 250)
                throw new IllegalArgumentException ("Remote directory not found.");
        }

        int get_size = 1024 ; 
        int iRet;
        aborted = false;
        Socket dataSocket = null;
        String source = p_fileName;
        DataInputStream dataIn = null;

        try
        {
            sendFTPCommand("TYPE", "I");
            // A refused RETR leaves dataSocket null. The next line then throws, the catch returns
            // -1, and the null closes in finally are caught and logged.
            dataSocket = createSocket("RETR " + source);
            firstTransferResponse = lastResponse;
            dataIn =  new DataInputStream(new BufferedInputStream(dataSocket.getInputStream()));
            java.io.OutputStream dataOut = outputStream;
            byte[] buff = new byte[get_size];
            int i    = 0;
            while( i  != -1 && !aborted)
            {
                i    = dataIn.read(buff );
                if(  i  == -1 )
                    break;
                dataOut.write(buff, 0,i );
            }
            dataOut.flush();
            // dataOut is outputStream itself, so closing it is why getFile leaves the
            // caller's stream closed.
            dataOut.close();
            iRet = checkResponse().getResponse();      // "226 Transfer complete".
            return  iRet;
        }
        catch (Exception e)
        {
            cat.error("getFile: exception " + e, e);
            return  -1;
        }
        finally
        {
            try
            {
                dataSocket.close();
            }
            catch (Exception e)
            {
                cat.error("getFile: close data socket exception " + e, e);
            }
            try
            {
                dataIn.close();
            }
            catch (Exception e)
            {
                cat.error("getFile: close data socket exception " + e, e);
            }

        }
    }

    /**
     * Method to transfer a file to "outputStream".
     *   Unlike "getFile", "getFileToStream" leaves "outputStream" open.
     * @param p_fileName the name of the file to transfer
     * @param p_remoteDir the name of the directory on the server
     * @return return code
     */

    public int getFileToStream(String p_fileName, String p_remoteDir) 
                                    throws IllegalArgumentException
    {
    	int totalSize  = 0;
    	
        if (p_fileName == null)
            throw new IllegalArgumentException ("No file name specified.");

        cat.trace("getFileToStream: changing dir to " + p_remoteDir);
        if (p_remoteDir != null && p_remoteDir.length() != 0)
        {
            cat.trace("getFileToStream: changing dir to " + p_remoteDir);
            if (changeDir (p_remoteDir) != 250)
                throw new IllegalArgumentException ("Remote directory not found.");
        }

        int get_size = 1024 ; 
        int iRet = -1;
        aborted = false;
        Socket dataSocket = null;
        
        String source = p_fileName;
        DataInputStream dataIn = null;

        try
        {
            sendFTPCommand("TYPE", "I");
            dataSocket = createSocket("RETR " + source);
            
            if (dataSocket == null)
            {
               return  -1;
            }
             
            firstTransferResponse = lastResponse;
            dataIn = new DataInputStream(new BufferedInputStream(dataSocket.getInputStream()));
            
            byte[] buff = new byte[get_size];
            int i    = 0;
            totalSize = 0;
            while( (i  != -1) && !(aborted))
            {
                i = dataIn.read(buff);
                
                if(  i  == -1 )
                    break;
                    
                // outputStream is written directly and never closed here; the caller keeps
                // ownership of it.
                outputStream.write(buff, 0,i );
                
                totalSize = totalSize + i;
            }
            
            cat.debug("The stream size is " + totalSize);
            
            try
            {
                // Closes the data stream before the final reply is read; the close in finally then
                // runs a second time on the same stream.
                dataIn.close();
            }
            catch (Exception e)
            {
                cat.error("getFileToStream: close data socket exception " + e, e);
            }
            iRet = checkResponse().getResponse();      // "226 Transfer complete".
            return  iRet;
        }
        catch (Exception e)
        {
            cat.error("getFileToStream: exception " + e, e);
            return  -1;
        }
        finally
        {
        	if (dataSocket != null)
        	{
               try
               {
                  dataSocket.close();
               }
               catch (Exception e)
               {
                  cat.error("getFileToStream: close data socket exception " + e, e);
               }
        	}
        	if (dataIn != null)
        	{
               try
               {
                  dataIn.close();
               }
               catch (Exception e)
               {
                  cat.error("getFileToStream: close data socket exception " + e, e);
               }
        	}
        }
    }

    private void pwd() throws RMIOException
    {
        RMFTPResponse response = sendFTPCommand("PWD");
        if (response == null)
            throw new RMIOException();
        String result = response.getResponseMessage();
        // The directory is the text between the first and last double quote, so `257 "/a/b" is
        // current directory` gives /a/b.
        int first  = result.indexOf("\"");
        int last  = result.lastIndexOf("\"");
        if (first == -1 || last == -1)
            remoteDir = "Can't parse remote dir!";
        else
            remoteDir = result.substring(first + 1, last);
    }

    /**
     * Create the data connection and returns the socket
     */
    private Socket createSocket(String p_ftpCommand)
    {
        ServerSocket servSock = null;
        Socket ds = null;

        try
        {
            byte[] addr = localHost.getAddress();

            // Port 0 lets the system pick a free local port, which is then announced in the PORT
            // command.
            servSock = new ServerSocket(0);
            // Bounds the wait in accept to 50 seconds. The timeout surfaces as an IOException, so
            // the method returns null.
            servSock.setSoTimeout(50000);

            StringBuffer portString = new StringBuffer ("PORT ");
            // The PORT argument is the four address bytes, then the port split into high and low
            // byte. Masking with 0xff turns a negative byte such as -64 back into 192, and port
            // 50000 becomes "195,80" because 195 * 256 + 80 = 50000. Only a four-byte address
            // gives the six numbers the command expects.
            for (int i = 0; i  < addr.length; i++)
            {
                portString.append (addr[i] & 0xff);
                portString.append (",");
            }
            portString.append (servSock.getLocalPort() >>> 8 & 0xff);
            portString.append (",");
            portString.append (servSock.getLocalPort() & 0xff);

            sendFTPCommand (new String (portString));
            sendFTPCommand (p_ftpCommand);

            // a 4xx or 5xx reply means the server refused the transfer command
            if (lastResponse.getResponseMessage().startsWith("5")
                || lastResponse.getResponseMessage().startsWith("4"))
            {
                return null;
            }
            else
            {
                // The server opens the data connection back to this port only after it has
                // accepted the transfer command, so accept must follow the command.
                ds = servSock.accept();

                ds.setSoTimeout (50000);

            }
            return  ds;
        }
        catch (IOException e)
        {
            cat.error("createSocket: I/O error while setting up a ServerSocket on the client machine!" + e, e);
            return  null;
        }
        finally
        {
            // Closing the listening socket leaves the accepted data socket open. The listening
            // socket is closed on every path, including the refused one.
            if (servSock != null)
            {
                try
                {
                    servSock.close();
                }
                catch (IOException ex)
                {
                    cat.error("createSocket: ServerSocket.close() failed" + ex, ex);
                }
            }
        }
    }

    /**
     * Method to transfer a file from the server to TSM.
     * @param tsm the TSM object receiving the data
     * @param p_fileName the name of the file to transfer
     * @param p_remoteDir the name of the directory on the server
     * @return return code
     */
    public int getFile2TSM(TSM tsm, String p_fileName, String p_remoteDir) throws IllegalArgumentException
    {
        if (p_fileName == null)
            throw new IllegalArgumentException ("No file name specified.");

        cat.trace("getFile: changing dir to " + p_remoteDir);
        if (p_remoteDir != null && p_remoteDir.length() != 0)
        {
            cat.trace("getFile: changing dir to " + p_remoteDir);
            if (changeDir (p_remoteDir) != 250)
                throw new IllegalArgumentException ("Remote directory not found.");
        }

        int iRet;
        aborted = false;
        Socket dataSocket = null;
        String source = p_fileName;
        FilterInputStream dataIn = null;

        try
        {
            sendFTPCommand("TYPE", "I");
            dataSocket = createSocket("RETR " + source);
            
            if (dataSocket == null)
            {
                return  -1;
            }
            
            firstTransferResponse = lastResponse;
            dataIn =  new DataInputStream(new BufferedInputStream(dataSocket.getInputStream()));
			// len is a field, so after a failure before this assignment it still holds the count
			// from an earlier call. getBytesStore2TSM returns it.
			len = tsm.putInputStream(tsm.getAssetSize(), dataIn, null);
            iRet = checkResponse().getResponse();      // "226 Transfer complete".
            return  iRet;
        }
        catch (Exception e)
        {
            cat.error("getFile: exception " + e, e);
            cat.debug("RMFTP: getFile(), len= " + len);
            return  -1;
        }
        finally
        {
            if (dataSocket != null)
            {
                try
                {
                    dataSocket.close();
                }
                catch (Exception e)
                {
                    cat.error("getFile: close data socket exception " + e, e);
                }
            }
            if (dataIn != null)
            {
                try
                {
                    dataIn.close();
                }
                catch (Exception e)
                {
                    cat.error("getFile: close data socket exception " + e, e);
                }
            }

        }
    }

    /**
     * Method getBytesStore2TSM - return the number of bytes stored to TSM
     * by getFile2TSM
     * @return the value of len
     */
    public long getBytesStore2TSM() 
    {
        return len;
    }

    /**
     * Method used to transfer the data migrated from TSM to a file on the server.
     * @param tsm the TSM object providing the data
     * @param p_localFile the name of the file to store on the server
     * @param p_remoteDir the name of the directory on the server to transfer to
     * @return return code
     */
    public int putFile2VC(TSM tsm, String p_localFile, String p_remoteDir) throws IllegalArgumentException
    {
        if (p_localFile == null)
            throw new IllegalArgumentException ("No file name specified.");

        cat.trace("putFile: changing dir to " + p_remoteDir);
        if (p_remoteDir != null && p_remoteDir.length() != 0)
        {
            cat.trace("putFile: changing dir to " + p_remoteDir);
            if (changeDir (p_remoteDir) != 250)
                throw new IllegalArgumentException ("Remote directory not found.");
        }

        int iRet;
        aborted = false;
        Socket dataSocket = null;
        String source = p_localFile;
        PrintStream dataOut = null;
        boolean status = false;
        long total_size = 0;

        try
        {
            sendFTPCommand ("TYPE", "I");
            dataSocket = createSocket("STOR " + source);
            firstTransferResponse = lastResponse;
            dataOut = new PrintStream(dataSocket.getOutputStream());
            // The data is written straight into the data connection. dataSocket is null if the
            // server refused STOR, and the exception that follows is caught and reported as -1.
            tsm.migrateFromTSM(dataOut);
            cat.debug("RMFTP: putFile2VC(): migrateFromTSM() success= " + status);
            dataOut.flush();
            // As in putFile, closing the data stream ends the upload, and only then does the
            // server send its final reply.
            dataOut.close();
            iRet = checkResponse().getResponse();      // "226 Transfer complete".
            return  iRet;
        }
        catch (Exception e)
        {
            cat.error("putFile: exception " + e, e);
            return  -1;
        }
        finally
        {
            try
            {
                dataSocket.close();
            }
            catch (Exception e)
            {
                cat.error("putFile: close data socket exception " + e, e);
            }
        }
    }

}
