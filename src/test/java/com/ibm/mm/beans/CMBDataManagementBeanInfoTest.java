package com.ibm.mm.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

/** What a builder tool finds when it introspects the data management bean. */
public class CMBDataManagementBeanInfoTest {

  /** The data exit events are offered with their ten listener methods, beside the reply, exception and trace events. */
  @Test
  public void dataExitEventSetIsOffered() throws Exception {
    EventSetDescriptor[] sets = Introspector.getBeanInfo(CMBDataManagement.class).getEventSetDescriptors();
    EventSetDescriptor exit = null;
    for (EventSetDescriptor set : sets) {
      if (set.getName().equals("CMBDataExit")) exit = set;
    }
    assertEquals(4, sets.length);
    assertEquals("addCMBDataExitListener", exit.getAddListenerMethod().getName());
    String[] names = new String[exit.getListenerMethods().length];
    int i = 0;
    for (Method m : exit.getListenerMethods()) names[i++] = m.getName();
    Arrays.sort(names);
    assertArrayEquals(new String[] {"onDataCreate", "onDataCreated", "onDataDelete", "onDataDeleted", "onDataIndex",
        "onDataIndexed", "onDataUnindex", "onDataUnindexed", "onDataUpdate", "onDataUpdated"}, names);
  }
}
