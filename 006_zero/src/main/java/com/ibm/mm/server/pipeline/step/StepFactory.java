package com.ibm.mm.server.pipeline.step;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import zero.assemble.flow.util.PipeLineMetaData;
import zero.assemble.flow.util.PipelineMetadataParser;

/** Factory class to manage the instances of IStep classes.
 * The step implementation classes are taken from the pipeline metadata.
 * 
 */
public class StepFactory {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	private static final String CLASS_NAME = StepFactory.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	public static final StepFactory instance = new StepFactory();
	private Map<String, IStep> steps = new HashMap<String, IStep>();
	
	private StepFactory(){
		//Load step instances here. 
		Map<String, PipeLineMetaData> metafiles = PipelineMetadataParser.instance.getPipeLineMetaDataMap();
		Iterator<Map.Entry<String, PipeLineMetaData>> iterator = metafiles.entrySet().iterator();
		
		while(iterator.hasNext()){
			//get step name and step implement class from metadata file.
			Map.Entry<String, PipeLineMetaData> entry = iterator.next();
			String stepName = entry.getKey();
			PipeLineMetaData metaData = entry.getValue();		
			String stepClass = metaData.getImplementClass();
			
			//register step object
			if(steps.containsKey(stepName)){
				logger.logp(Level.WARNING, CLASS_NAME, "StepFactory", PipelineMessage.getString("DUPLICATED_ACTIVITY", stepName));
			}
			
			try {
				steps.put(stepName, (IStep)Class.forName(stepClass).newInstance());
			} catch (Exception e) {
				logger.logp(Level.WARNING, CLASS_NAME, "StepFactory", PipelineMessage.getString("CREATE_INSTANCE_ERROR",stepClass,e.getMessage()));
			} 
		}
		
	}
	
	/**
	 * Get the step instance by the name configured in the pipeline XML.
	 * @param stepName Name of the step in the pipeline XML file.
	 * @return The step instance.
	 */
	public IStep createStep(String stepName){
		if(steps.containsKey(stepName)){
			return steps.get(stepName);
		} else {
			throw new RuntimeException(PipelineMessage.getString("UNSUPPORTED_ACTIVITY", stepName));
		}
	}
}
