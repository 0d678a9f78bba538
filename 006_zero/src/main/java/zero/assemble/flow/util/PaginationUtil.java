/*
 * Parses an Atom feed from bytes with Abdera and serves one page of its entries as a new Atom
 * feed. The new feed carries OpenSearch totals and self, next, previous, first and last links. A
 * page is chosen either by page number (pw) or by a 1-based startIndex; a non-zero startIndex
 * takes precedence. paging sets lastPageNum, so lastlink and getLastpageNum give 0 until it has
 * run. Like the constructor, paging runs Abdera under this class's loader and restores the
 * previous loader afterwards.
 */
package zero.assemble.flow.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.apache.abdera.Abdera;
import org.apache.abdera.ext.opensearch.OpenSearchConstants;
import org.apache.abdera.i18n.text.CharUtils.Profile;
import org.apache.abdera.i18n.text.UrlEncoding;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.abdera.parser.Parser;

public class PaginationUtil {
	private int entriesCount = 0;
	private int lastPageNum ;
	private Feed feed;
	private List<Entry> entries;
	
	private static final String CLASS_NAME = PaginationUtil.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	public PaginationUtil(byte[] arrayByte){
		ByteArrayInputStream bais = new ByteArrayInputStream(arrayByte); 
		ClassLoader cl = PaginationUtil.class.getClassLoader();			
		// Abdera locates its implementation through the context class loader. The loader is
		// switched to this class's loader while parsing and then put back.
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(cl);	
		try {
		Abdera abdera = new Abdera();  		
		Parser parser = abdera.getParser();
		org.apache.abdera.model.Document<Element> doc = parser.parse(bais);
		// A document whose root is not a feed fails here with ClassCastException.
		feed = (Feed)doc.getRoot();
		entries = feed.getEntries();
		entriesCount = entries.size();
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}

	}
	/**
	 * Parameters are written in a fixed order: id, status, pw, format, startIndex, count. pw and
	 * startIndex appear only when positive, so 0 means leave them out. For example, base B, page
	 * 2, "atom", lid "L1", status "s", startIndex 0, count 10 gives
	 * "B?id=L1&status=s&pw=2&format=atom&count=10".
	 */
	public String createlink(String baseUrl,int pageNum,String responseType,String lid,String status,int startIndex,int count ){

		StringBuilder sb = new StringBuilder();
		sb.append(baseUrl);
		sb.append("?");
		sb.append(UrlEncoding.encode("id", Profile.IQUERY.filter()));
		sb.append("=");
		sb.append(UrlEncoding.encode(lid, Profile.IQUERY.filter()));
		sb.append("&");
		sb.append(UrlEncoding.encode("status", Profile.IQUERY.filter()));
		sb.append("=");
		sb.append(UrlEncoding.encode(status, Profile.IQUERY.filter()));
		if(pageNum>0){
			sb.append("&");
			sb.append(UrlEncoding.encode("pw", Profile.IQUERY.filter()));
			sb.append("=");
			sb.append(UrlEncoding.encode(String.valueOf(pageNum), Profile.IQUERY.filter()));
		}
		sb.append("&");
		sb.append(UrlEncoding.encode("format", Profile.IQUERY.filter()));
		sb.append("=");
		sb.append(UrlEncoding.encode(responseType, Profile.IQUERY.filter()));
		if(startIndex>0){
			sb.append("&");
			sb.append(UrlEncoding.encode("startIndex", Profile.IQUERY.filter()));
			sb.append("=");      	
			sb.append(UrlEncoding.encode(String.valueOf(startIndex), Profile.IQUERY.filter()));
		}           
		sb.append("&");
		sb.append(UrlEncoding.encode("count", Profile.IQUERY.filter()));
		sb.append("=");
		sb.append(UrlEncoding.encode(String.valueOf(count), Profile.IQUERY.filter()));           
		return sb.toString();			
	}
	/**
	 * A zero stays zero, so the paging mode not in use stays out of the link; for example pw 3
	 * becomes 4, and startIndex 21 with count 10 becomes 31.
	 */
	public String nextlink(String baseUrl,int pageNum,String responseType,String lid,String status,int startIndex,int count ){
		int pwNext=0;
		if (pageNum>0){
			pwNext=pageNum+1;
		}
		int startIndexNext=0;
		if (startIndex>0){
			startIndexNext= startIndex+count;
		}
		return createlink(baseUrl, pwNext, responseType, lid, status, startIndexNext, count);

	}

	/**
	 * Page 1 or lower drops pw. startIndex 11 with count 10 gives 1, while startIndex 10 gives 0
	 * and is dropped.
	 */
	public String previouslink(String baseUrl,int pageNum,String responseType,String lid,String status,int startIndex,int count){   		
		int pwPrevious=0; 
		if (pageNum>1){
			pwPrevious=pageNum-1;
		}         
		int startIndexPrevious=0 ;
		if (startIndex-count>0){
			startIndexPrevious=startIndex-count;
		}

		return createlink(baseUrl, pwPrevious, responseType, lid, status, startIndexPrevious, count);
	}
	public String firstlink(String baseUrl,String responseType,String lid,String status,int count){
		// The first page is addressed by startIndex 1, without pw.
		return createlink(baseUrl, 0, responseType, lid, status, 1, count);
	}
	public String lastlink(String baseUrl,String responseType,String lid,String status,int startIndex,int count){
		// Relies on lastPageNum, which paging computes before it builds this link.
		return createlink(baseUrl, this.lastPageNum, responseType, lid, status, 0, count);
	}

	public int getEntriesCount(){
		return entriesCount;
	}
	public int getLastpageNum(){
		return lastPageNum;
	}

	public List<Entry> getEntries(){
		return entries;			
	}
	public byte[] paging(String baseUrl,int pageNum,String responseType,String lid,String status,int startIndex,int count){

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		try {
			// With no entries, the parsed feed is written back unchanged, without links or counts.
			if (this.entriesCount!=0){
				// Ceiling division, which needs a non-zero count: 25 entries with count 10 gives 2
				// remainder 5, so 3 pages.
				int lastPage=entriesCount/count;
				if(entriesCount%count==0){
					lastPageNum= lastPage;

				} else{
					lastPageNum=lastPage+1;

				}
				ClassLoader threadClassLoader= PaginationUtil.class.getClassLoader();			
				Thread.currentThread().setContextClassLoader(threadClassLoader);
				Abdera abdera = new Abdera();
				
				Feed feedPagination = abdera.newFeed();  
				feedPagination.addLink(createlink(baseUrl,pageNum,responseType,lid,status,startIndex,count),"self");
				
				// In page mode, next exists while pageNum is below the last page. In index mode it
				// exists while startIndex+count is at most the total: with 25 entries and count
				// 10, startIndex 11 gives 21 and adds next, but startIndex 21 gives 31 and does
				// not.
				if (startIndex==0 ? pageNum<getLastpageNum() : startIndex + count <= entriesCount ){
					feedPagination.addLink(nextlink(baseUrl,pageNum,responseType,lid,status,startIndex,count),"next");
				}
				if (pageNum>1 || startIndex > count ){
					feedPagination.addLink(previouslink(baseUrl,pageNum,responseType,lid,status,startIndex,count),"previous");
				}
				feedPagination.addLink(firstlink(baseUrl,responseType,lid,status,count),"first");
				feedPagination.addLink(lastlink(baseUrl,responseType,lid,status,startIndex,count),"last");			
				feedPagination.addSimpleExtension(OpenSearchConstants.TOTAL_RESULTS,String.valueOf(this.getEntriesCount()));            		
				feedPagination.addSimpleExtension(OpenSearchConstants.ITEMS_PER_PAGE,String.valueOf(count));
				// The OpenSearch start index is 1-based, so page 3 with count 10 reports 21.
				feedPagination.addSimpleExtension(OpenSearchConstants.START_INDEX,String.valueOf(startIndex==0 ? (pageNum-1)*count+1 : startIndex));
				int indexStart=0;
				if (startIndex==0){
					indexStart= (pageNum-1)*count+1;
				}else{
					indexStart= startIndex;
				}            		
				int indexEnd=0;
				// indexEnd is the inclusive 1-based last entry, clamped to the total: with 25
				// entries and count 10, start 21 ends at 25, and start 11 ends at 20.
				if ((indexStart+ count)>entriesCount){
					indexEnd=entriesCount;
				} else{
					indexEnd=indexStart + count-1;
				}
				// Converts the 1-based start to a 0-based list index, so start 21 copies list
				// positions 20 to 24.
				for(int i=indexStart-1;i<indexEnd;i++){
					feedPagination.addEntry(getEntries().get(i));
				}
				feedPagination.writeTo(baos);

			}else{
				feed.writeTo(baos);
			}
		} catch (IOException e) {
			// The error is only printed, and whatever bytes were written before it are still
			// returned.
			e.printStackTrace();
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
		return baos.toByteArray();
	}



}
