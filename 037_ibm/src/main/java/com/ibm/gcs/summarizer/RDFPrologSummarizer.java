package com.ibm.gcs.summarizer;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.util.jdp.NotImplementedException;
import com.ibm.rdf.PropertiesContainer;
import com.ibm.rdf.RDF;
import com.ibm.rdf.RDFDescription;
import com.ibm.rdf.RDFProperty;

import java.util.Enumeration;
import java.util.Hashtable;

/**
	Produces an RDF prolog description consisting of
		the gatherer name, the date of summarization, the URL of the
		summary resource, the original URL, the summarizer class name,
		the source modified date, the MIME type, the parse state and
		its comments, followed by all properties of the resource.
*/

public final class RDFPrologSummarizer
{
	/**
	 * Registers the namespace prefixes "rdf" and "gcs" on the given RDF object.
	 */
	public static void addSchemaSpecs(RDF rdf)
	{
		// Create Specifications
		rdf.addSchemaSpecs(
				"http://www.w3.org/schemas/rdf-schema",
				"rdf");
		rdf.addSchemaSpecs(
				"file://schemas.example/gcs/schemas/gcs-schema",
				"gcs");
	}

	/**
		Generates a summary from the tags, values, etc. of the tags
		that the resource summarizer returns
		@param resourceSummarizer - the summarizable to enumerate
		@param summarizer - the summary maker that created the summary
		@param container - the container holding the summary
		@return RDFDescription structure
	*/
	public static RDFDescription getPrologSummary(Summarizable resourceSummarizer,
		SummaryMaker summarizer, SummaryContainer container)
	{
		// The nine fixed prolog properties always come first, in this order. Resource properties
		// are appended after them.
		RDFProperty[] props = new RDFProperty[9];
		props[0] = new RDFProperty(
				Summarizer.getTagsBundle().getString("Gatherer"), "GrandCentralStation Gatherer");
		props[1] = new RDFProperty(
				Summarizer.getTagsBundle().getString("GatheredOn"), container.getDate().toString());
		props[2] = new RDFProperty(
				Summarizer.getTagsBundle().getString("Resource"), container.getURLString());
		props[3] = new RDFProperty(
				Summarizer.getTagsBundle().getString("OriginalURL"), 
				resourceSummarizer.getResource().getURLContainer().getURLString());
		props[4] = new RDFProperty(
				Summarizer.getTagsBundle().getString("Summarizer"), summarizer.getClass().getName());
		String smd;
		try {
			// A null date becomes "[not known]". A resource that does not implement the date
			// throws NotImplementedException, which becomes a marker string instead of failing the
			// summary.
			smd = resourceSummarizer.getResource().getDateModified();
			if (smd == null)
				smd = "[not known]";
		} catch (NotImplementedException e) {
			smd = "[not implemented exception]";
		}
		props[5] = new RDFProperty(
				Summarizer.getTagsBundle().getString("SourceModifiedDate"), smd);
		props[6] = new RDFProperty(
				Summarizer.getTagsBundle().getString("MimeType"), 
				resourceSummarizer.getResource().getContentType().toString());
		// The parse state is used directly as an index. Any value outside 0..3 throws
		// ArrayIndexOutOfBoundsException.
		props[7] = new RDFProperty(
				Summarizer.getTagsBundle().getString("SourceStructure"), 
				Summarizable.parseStateStrings[resourceSummarizer.getParseState()]);
		props[8] = new RDFProperty(
				Summarizer.getTagsBundle().getString("GCSComments"), 
				String.valueOf(resourceSummarizer.getParseStateComments()));
				// handle null comments
		RDFDescription description = new RDFDescription(props);

		// A null table adds nothing, so the description then holds only the nine prolog
		// properties.
		Hashtable props2 = resourceSummarizer.getResource().getAllProperties();
		if (props2 != null) {
			SummarizerTagsBundle str = (SummarizerTagsBundle)Summarizer.getTagsBundle();
			String ns = "gcs:";
			Enumeration key = props2.keys(), val = props2.elements();
			// Keys and values are read in step from two enumerations, so the table must not change
			// during this loop. A key or value that is not a String throws ClassCastException.
			while (key.hasMoreElements()) {
				String k = (String)key.nextElement();
				String v = (String)val.nextElement();
				((PropertiesContainer)description).addProperty(
					new RDFProperty(ns + k, v));
			}
		}

		return description;
	}
}
