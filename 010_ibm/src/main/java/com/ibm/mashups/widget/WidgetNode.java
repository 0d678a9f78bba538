package com.ibm.mashups.widget;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.widget.itemset.ItemSetProvider;

/**
 * A widget definition or instance: it has item sets.
 */
public interface WidgetNode extends Identifiable, ItemSetProvider {
}
