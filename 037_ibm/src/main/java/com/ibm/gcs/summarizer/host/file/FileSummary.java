/*
 * Writes a file-level summary as RDF to the file named by the container. The document holds schema
 * specs, the prolog built by RDFPrologSummarizer, and a description about the container URL. That
 * description's one property, named by the FileSummary tag, points at the resource summary's name.
 */
package com.ibm.gcs.summarizer.host.file;

import com.ibm.gcs.summarizer.RDFPrologSummarizer;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.Summary;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.SummaryMaker;
import com.ibm.gcs.summarizer.host.HostSummary;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFAboutAttr;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFProperty;
import com.ibm.rdf.RDFResourceAttr;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileSummary extends HostSummary
{
	public FileSummary(SummaryMaker summaryMaker, Summarizable summarizable,
					   SummaryContainer summaryContainer, Summary resourceSummary)
	{
		super(summaryMaker, summarizable, summaryContainer);
		// Must be non-null, since store reads its name.
		this.resourceSummary = resourceSummary;
	}

	public void store()
	{
		try
		{
			if (logger.debug)
				logger.debug("FileSummary entered");
			
			RDF rdf = new RDF();
			RDFPrologSummarizer.addSchemaSpecs(rdf);

			// about and description stuff
			RDFAboutAttr aboutAObject =
				new RDFAboutAttr(this.summaryContainer.getURLString());
			PropertiesContainer descriptionPC = new RDFDescription(aboutAObject);

			// add prolog summary
			rdf.addRDFObject(RDFPrologSummarizer.getPrologSummary(this.summarizable,
									 this.summaryMaker, this.summaryContainer));

			rdf.addRDFObject(descriptionPC);

			// add results of summary
			RDFProperty refProp =
				new RDFProperty(
					Summarizer.getTagsBundle().getString("FileSummary"),
							 new RDFResourceAttr(this.resourceSummary.getName()));
			descriptionPC.addProperty(refProp);
	
			// FileWriter replaces any existing file of that name.
			PrintWriter out = new PrintWriter(
					new FileWriter(this.summaryContainer.getName()));
			rdf.Print(out);
			out.flush();
			// PrintWriter hides write failures, so the error flag is read after flushing and
			// turned into an IOException once the writer is closed.
			boolean writeFailed = out.checkError();
			out.close();
			if (writeFailed)
				throw new IOException("Error writing summary file "
						+ this.summaryContainer.getName());

			if (logger.debug)
				logger.debug("FILE Summary done!");
		}
		catch (IOException iox)
		{
			if (logger.debug)
				logger.debug(iox);
			// store declares no checked exceptions, so I/O failures leave as the unchecked
			// SummarizationException.
			throw new SummarizationException(iox);
		}
	}

	private Summary resourceSummary = null;
	private final static Logger logger =
		LoggerTree.getLogger("gcs.summarizer.host.file.FileSummary");
}
