package com.fenrirel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds a child process so that running this thread destroys it.
 */
class ExportShutdownHook extends Thread{
    private Process process = null;
    public ExportShutdownHook(Process p){
      this.process = p;
    }
    @Override
    public void run(){
      // process must be non-null here.
      process.destroy();
    }
    /** If runtime has successfully run the process, call this function to close the process streams and release the process */
    public void finished(){
      try{
        InputStream is = process.getInputStream();
        OutputStream os = process.getOutputStream();
        InputStream err = process.getErrorStream();
        is.close();
        os.close();
        err.close();
        // process is cleared only if all three closes succeed. On IOException it stays set.
        process=null;
      }catch(IOException e){
        e.printStackTrace();
      }
    }
  }
