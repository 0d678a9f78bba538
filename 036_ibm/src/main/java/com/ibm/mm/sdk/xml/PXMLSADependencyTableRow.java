package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

public class PXMLSADependencyTableRow extends PXMLDependencyTableRow {

	/**
	 * Row with no row-level get method; its method ID is -1.
	 */
	public PXMLSADependencyTableRow(int obj, PXMLSADependentObject [] aDepenObjs){
		   super(obj, aDepenObjs, null, null,-1);
	}


	/**
	 * @param obj Object Type, one of the object types defined in PXMLDependencyTableRow class.
	 * @param aDepenObjs Dependent object array associated with object type specified as above.
	 */
	public PXMLSADependencyTableRow(	int obj,
										PXMLSADependentObject[] aDepenObjs,
										Class  getDepObjMethodClass,
										String getDepObjMethodName,
										int methodId
										){
		super(obj,aDepenObjs,getDepObjMethodClass,getDepObjMethodName,methodId);
	}

	/**
	 * @param index array location in the dependency table row.
	 * @throws DKException
	 * @throws DKXMLException
	 */
  public String[] invokeGetDepObjMethod(int index,Object obj,
		PXMLCommonUtil sysAdminUtil)
	throws DKException, DKXMLException {
   	  // index must lie within this row's dependent objects. A row built with a null array fails on
   	  // the lookup below.
   	  Object result = null;
   	   // locate the index
	  PXMLSADependentObject aDepObj = (PXMLSADependentObject)
							(this).getDependentObjects()[index];
	  final Object NULL_TEXT= null;	
	  String methodName = null;
	  Object listCollection = null;
	  int optParameter = -1;
	  Object typeParameter = null;
	  // With no method class, the key is the row type followed by the dependent type as text. For
	  // example, 596 and 595 give "596595".
	  if (aDepObj.getGetMethodClass() == null){
	  	 result = sysAdminUtil.dynamicallyInvoke(obj,
				String.valueOf(getObjectType())+String.valueOf(aDepObj.getObjectType()),null,true);
	  }else {		
			Class method_class = aDepObj.getGetMethodClass();
			methodName = aDepObj.getGetMethodName();
			listCollection = null;
			Object [] parameters 	= null;
			Class [] pClass 		= null;
			if ((typeParameter = aDepObj.getOptionParameter()) != null){ 
				parameters = new Object[1];
				pClass = new Class[1];
				parameters[0] = typeParameter;
				if (typeParameter instanceof Integer)
					pClass[0] = int.class;	
				else if (typeParameter instanceof Short)
					pClass[0] = short.class;
			}
			// Only obj and sysAdminUtil are passed, so the target must accept exactly these two
			// arguments in that order.
			result = PXMLUtil.invokeStaticMethod(
							method_class,
							methodName,new Object[]{obj,sysAdminUtil});
	  }
  	  return extractValues(result);
   }
}
