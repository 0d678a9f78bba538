/*
 * Abstract base for XML readers that stream Atom entries into a DefaultAtomContentHandler.
 * Subclasses implement generateResourceAtomEntries, and the static helpers write the title,
 * summary and updated elements for a localized, time-stamped resource.
 */
package com.ibm.mashups.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Localized;
import com.ibm.mashups.TimeStamped;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.resource.ResourceAtomEntryGenerator;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Locale;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractXmlReader extends XMLReaderBase implements ResourceAtomEntryGenerator  {

	@Override
	public abstract void generateResourceAtomEntries(InputSource is, DefaultAtomContentHandler dech) throws SAXException, IOException;

	protected static void addAtomTilte(DefaultAtomContentHandler dech, Context context, Localized localized) throws SAXException {
		// The locale comes from LocaleUtil, based on the context and the resource's available
		// titles. It may be null, and in that case the title is written without a locale tag.
		Locale locale = LocaleUtil.getPreferredTitleLocale(context, localized);
		
		String tempValue = localized.getTitle(locale);
		//Add the Title
		if (tempValue == null) {
			// A missing title still produces a title element, using this fixed text, so every
			// entry built here has one.
			dech.atomTitle("No Title Defined");
		} else {
			if (locale != null) {
				dech.atomTitle(tempValue, locale);
			} else {
				dech.atomTitle(tempValue);
			}
		}
	}

	/**
	 * Emits nothing when no description exists. The text is written with dech.atomSummary, tagged
	 * only when a locale was chosen.
	 */
	protected static void addAtomSummary(DefaultAtomContentHandler dech, Context context, Localized localized) throws SAXException {
		Locale locale = LocaleUtil.getPreferredDescriptionLocale(context, localized);

		String summary = localized.getDescription(locale);

		if (summary != null) {
			if (locale != null) {
				dech.atomSummary(summary, locale);
			} else {
				dech.atomSummary(summary);
			}
		}
	}

	protected static void addAtomTilteAndSummary(final DefaultAtomContentHandler dech, Context context, Localized libs) throws SAXException {
		// The title is written before the summary, which sets their order in the generated entry.
		addAtomTilte(dech, context, libs);
		addAtomSummary(dech, context, libs);
	}

	protected static void addAtomUpdated(final DefaultAtomContentHandler dech, final TimeStamped timestamp) throws SAXException {
		// When no last-modified time exists, the current time is used, so an updated element is
		// always written.
		if (timestamp.getLastModified() != null) {
			dech.atomUpdated(timestamp.getLastModified());
		} else {
			dech.atomUpdated(System.currentTimeMillis());
		}
	}

}
