/*
 * Keeps one process-wide set of StAX input, output and event factories, built eagerly through the
 * private constructor and reached through instance; every caller gets the same factory objects.
 */
package zero.assemble.flow.stream.utils;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

/**
 * Shared StAX factories, made once. The input factory resolves no external entities.
 */
public class StAXUtils {

	public static final StAXUtils instance = new StAXUtils();

	private final XMLInputFactory inputFactory;
	private final XMLOutputFactory outputFactory;
	private final XMLEventFactory eventFactory;

	private StAXUtils() {
		inputFactory = XMLInputFactory.newInstance();
		// Set before any reader is made, so every reader from the shared input factory leaves
		// external entities unresolved.
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		outputFactory = XMLOutputFactory.newInstance();
		eventFactory = XMLEventFactory.newInstance();
	}

	public XMLInputFactory getInputFactory() {
		return inputFactory;
	}

	public XMLOutputFactory getOutputFactory() {
		return outputFactory;
	}

	public XMLEventFactory getEventFactory() {
		return eventFactory;
	}
}
