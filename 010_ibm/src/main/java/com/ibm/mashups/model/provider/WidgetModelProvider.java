package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.WidgetModel;

import javax.servlet.http.HttpServletRequest;

/**
 * The model of the widgets ("com.ibm.mashups.model.widget").
 */
public interface WidgetModelProvider extends ModelProvider {

    public WidgetModel getWidgetModel();

    /**
     * @return the widget model as the user of the request sees it
     */
    public WidgetModel getWidgetModel(HttpServletRequest request);
}
