/*
 * Keeps a first-in, first-out queue of URL containers in memory and accepts each URL string once.
 * It can also carry incremental-crawl data. Given an incremental-crawl-file parameter, the
 * constructor loads 'url time' lines from that file into lastModifiedMap and points the
 * lastModified logger at the same file. put then stamps each container whose URL is in the map
 * with its stored time, which lets MemoryURLContainer.getDSC send a conditional request. get
 * removes containers from the head in insertion order, and put and get synchronize on the
 * collection.
 */
package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.component.config.URLPoolConfig;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.ImplementationException;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.gcs.util.jdp.UnaryPredicate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * In-memory collection of URLs
 *
 */
public class MemoryURLCollection implements URLCollection {
    

    /**
     * Starts with incremental data off. lastModifiedMap stays null, so put never stamps times, and
     * the gcs.url.crawler.lastModified logger is set to warn, so its info-level 'url time' lines
     * are not written.
     */
    public MemoryURLCollection() {
        urlCs = new LinkedList();
        urlKeys = new HashSet();
        // just to be sure no lastModified entries are written for this collection
        lastModifiedMap = null;
        lastModifiedLogger.setPriority("warn");
    }
    

    /**
     * Takes at most one parameter; more than one raises ConfigException. Only a parameter named
     * incremental-crawl-file is read. With no such parameter the collection behaves like the
     * no-argument form.
     */
    public MemoryURLCollection(URLPoolConfig.Pair[] params) throws ConfigException {
        this();
        Logger lmLogger=LoggerTree.getLogger("gcs.url.crawler.lastModified");
       
        if(params.length>1) throw new ConfigException("component.config.ConfigException.URLCOLLECTION_PARAMS"); 
        
        String filename=null;
        for(int i=0; i<params.length; i++){
           
            if( params[i].name.equals("incremental-crawl-file")){
                filename=params[i].value;
            }
        }
        
        if (filename==null) return; //this means don't do incremental, proceed to regular crawl
        File f = new File(filename);

        //load previous incremental info

        lastModifiedMap=new HashMap();
        
        // A missing file leaves the map empty, but its path is still used as the log target below.
        if(f.exists()){
            try{
                BufferedReader in = new BufferedReader( new FileReader(f) );
                try{
                    String ss=in.readLine();
                    while(ss!=null){
                        int n=ss.indexOf(' ');
                        if(n>=0){
                            String k=ss.substring(0,n);
                            String d=ss.substring(n+1);
                            lastModifiedMap.put(k,d);
                        }
                        ss=in.readLine();
                    }
                }finally{
                    in.close();
                }
            }catch(java.io.IOException ioe){
                // A read failure only logs a warning, and entries read before it stay in the map.
                if(logger.debug) logger.debug(ioe);
                logger.warn("urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_FILE",  filename, ioe.getMessage());
            }
        }

        //create a logger logging the lastModified info in a file
            
        try{
            // Log messages go to the same file, one per line with CRLF endings. If this fails, the
            // map is dropped and the priority goes back to warn, which turns incremental stamping
            // off.
            lmLogger.setLogFile(filename,"%m\r\n");
        }catch(java.io.IOException ioe){
            if(logger.debug) logger.debug(ioe);
            logger.warn("urlpool.MemoryURLCollection.CANT_OPEN_INCREMENTAL_LOGGER", filename, ioe.getMessage());
            lastModifiedMap=null;
            lmLogger.setPriority("warn");
            return;
        }
        // Info priority enables the 'url time' lines that MemoryURLContainer.setLastModified
        // writes under this logger name.
        lmLogger.setPriority("info");
        
        // Writes each loaded entry back in the form it was read, so the earlier times are logged
        // again next to those recorded during this run.
        Iterator keys=lastModifiedMap.keySet().iterator();
        while(keys.hasNext()){
            String k=(String)keys.next();
            lmLogger.info( k+" "+lastModifiedMap.get(k));
        }
        
     }

    public final int size() { return numElements; }

    public boolean isEmpty() { return (numElements == 0); }

    /**
     * The head is the oldest accepted container, because put appends at the tail; an empty
     * collection gives null. The key stays in urlKeys, so a URL that has been taken cannot be
     * queued again.
     */
    public synchronized URLContainer get() throws ImplementationException {
        if (isEmpty()) return null;
        URLContainer cntr = (URLContainer)urlCs.removeFirst();
        if(cntr!=null && logger.debug) logger.debug("MemoryURLCollection.get(): got "+cntr.getURLString());
        numElements--;
        return cntr;
    }

    public synchronized URLContainer get(UnaryPredicate pred) {
        throw new NotImplementedException();
    }

    public synchronized void put(URLContainer[] newCs) {
        for (int i=0; i < newCs.length; i++) {
            put(newCs[i]);
        }
    }

    /**
     * newC is queued only if no earlier container had the same URL string. The last-modified stamp
     * and the state reset below run for duplicates as well.
     */
    public synchronized void put(URLContainer newC) {
    	String key = makeKey(newC);
        if (urlKeys.contains(key)) {
            // this url is already in the collection
        	if(logger.debug) logger.debug("MemoryURLCollection.put(): already put "+key);            
        } else {
            urlCs.add(newC);
            urlKeys.add(key);
            numElements++;
            if(logger.debug) logger.debug("MemoryURLCollection.put(): put "+key);
        }

        // A stored value such as '1020304050' is parsed and set on the container. Values that are
        // not a valid long, and containers that are not MemoryURLContainer, stay unstamped.
        try{
            if(lastModifiedMap!=null && lastModifiedMap.containsKey(key))
                ((MemoryURLContainer)newC).setLastModified(Long.parseLong((String)lastModifiedMap.get(key)));
        }catch(java.lang.NumberFormatException e){}
        catch(java.lang.ClassCastException e){}
        newC.setState(new URLTobeCrawledState());
    }


    public synchronized void cleanup() {
    }

    
    public synchronized String toString() {
		String s = "{ size : "+size()+"\n";
		for (Iterator iter = urlCs.iterator(); iter.hasNext(); ) {
			URLContainer cnt = (URLContainer)iter.next();
			s += cnt.getURLString() + "\n";
		}
		s += "}";
		return s;
	}

    public void print() {
        System.out.println("*** URL TABLE ***");
        System.out.println("Number of Elements = "+size());
        for (Iterator iter = urlCs.iterator(); iter.hasNext(); ) {
            URLContainer cnt = (URLContainer)iter.next();
            System.out.println(cnt.getURLString());
        }
        System.out.println("*** END URL TABLE ***");
    }

    private static String makeKey(URLContainer cntr) {
    	return cntr.getURLString();
    }

    /**
     * urlCs holds the queue in order, and urlKeys holds every URL ever accepted. put and get
     * change numElements together with urlCs.
     */
    private LinkedList urlCs = null;
    private Set urlKeys = null;
    int numElements = 0;
    private final int DEFAULT_COLLECTION_SIZE = 1000;

    private Map lastModifiedMap = null;

    private static final Logger logger = LoggerTree.getLogger("gcs.urlpool.MemoryURLCollection");
    private static final Logger lastModifiedLogger = LoggerTree.getLogger("gcs.url.crawler.lastModified");

    private static final Logger urlLogger=LoggerTree.getLogger("gcs.url.crawler.pool");

    //----------------------------------------------------------------

    private static final String copyright = 
    "Licensed Materials - Property of Northwind\n" +
    "Northwind Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Northwind Ltd. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Northwind Ltd.";

    /**
     * Queues eight URLs made by the factory, prints the table, drains it with get in insertion
     * order and prints it again empty. Any exception is logged only when debug is on.
     */
    public static void main(String[] args) {// main is for testing

	try {
            MemoryURLCollection urlTable = new MemoryURLCollection();	
	    //set test URLContainer class
	    URLContainerFactory.setClassName("com.ibm.gcs.component.MemoryURLCollection$SampleURLContainer");
	    
            String [] paths = { "http://software.corp.example",
            "ftp://www.corp.example",
            "ftp://public.corp.example",
            "ftp://legacy.example",
            "http://w3.corp.example",
            "http://w3.software.corp.example",
            "http://w3.software.corp.example/users/",
            "http://w3.software.corp.example/users/jdoe",
            };

	    URLContainer[] urlArray = 
		new URLContainer[] { URLContainerFactory.createURLContainer(paths[0]),
		                     URLContainerFactory.createURLContainer(paths[1]),
                                     URLContainerFactory.createURLContainer(paths[2]),
                                     URLContainerFactory.createURLContainer(paths[3]),
                                     URLContainerFactory.createURLContainer(paths[4]),
                                     URLContainerFactory.createURLContainer(paths[5]),
                                     URLContainerFactory.createURLContainer(paths[6]),
                                     URLContainerFactory.createURLContainer(paths[7]) };

            urlTable.put(urlArray);

            urlTable.print();

            while(!urlTable.isEmpty()) {
                URLContainer ucs = urlTable.get();
                System.out.println("GOT "+ucs.getURLString());
            }

            urlTable.print();
            
	} catch (Exception e) {
	    if(logger.debug) logger.debug(e);
	}
    }

}
