/*
 * Holds the settings of one search-template field as plain strings: the template description,
 * field name, data type, default value and operator, operator list, predefined values, search
 * type, federated entity and attribute, and result-column title, position and width. Each setter
 * stores the reference it is given with no check, so null is kept as is and any getter returns
 * null until its setter has run. The fields are package-private, so code in the same package can
 * read or write them without the accessors.
 */
package dalsafen.client;

public class FeSearchTemplateInfoModel {

    private final static String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
											"(c) Copyright Acme Corp. 1998, 1999.\n" +
											"Licensed Materials - Property of Acme\n" +
											"All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
											"Contract with Acme Corporation";

		String templateDesc;
        String fieldName;
        String dataType;
        String defaultFieldValue;
        String defaultOperator;
        String operators;
        String predefinedValues;
        String searchType;
        String fedEntity;
        String fedAttribute;
        String columnTitle;
        /**
         * Column position and width are strings here, so any number is kept as text.
         */
        String columnPosition;
        String columnWidth;

        /**
         * Stores into templateDesc; the accessor pair is named for the description, not the field.
         */
        public void setTemplateDescription(String desc) {
            templateDesc = desc;
        }

        public String getTemplateDescription() {
            return templateDesc;
        }

        public void setFieldName(String name) {
            fieldName = name;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setDataType(String type) {
            dataType = type;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDefaultFieldValue(String defVal) {
            defaultFieldValue = defVal;
        }

        public String getDefaultFieldValue() {
            return defaultFieldValue;
        }

        public void setDefaultOperator(String defOp) {
            defaultOperator = defOp;
        }

        public String getDefaultOperator() {
            return defaultOperator;
        }

        /**
         * Keeps the operator list as one string, in whatever form the caller has already joined
         * it.
         */
        public void setOperators(String ops) {
            operators = ops;
        }

        public String getOperators() {
            return operators;
        }

        public void setPredefinedValues(String predefVals) {
            predefinedValues = predefVals;
        }

        public String getPredefinedValues() {
            return predefinedValues;
        }

        public void setSearchType(String type) {
            searchType = type;
        }

        public String getSearchType() {
            return searchType;
        }

        public void setFedEntity(String entity) {
            fedEntity = entity;
        }

        public String getFedEntity() {
            return fedEntity;
        }

        public void setFedAttribute(String attr) {
            fedAttribute = attr;
        }

        public String getFedAttribute() {
            return fedAttribute;
        }

        public void setColumnTitle(String title) {
            columnTitle = title;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        /**
         * The value is stored as given, with no numeric parsing or range check.
         */
        public void setColumnPosition(String pos) {
            columnPosition = pos;
        }

        public String getColumnPosition() {
            return columnPosition;
        }

        public void setColumnWidth(String width) {
            columnWidth = width;
        }

        public String getColumnWidth() {
            return columnWidth;
        }

}
