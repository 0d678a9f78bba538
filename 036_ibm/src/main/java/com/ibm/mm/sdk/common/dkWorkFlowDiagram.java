package com.ibm.mm.sdk.common;

/*******************************************************************************
*
*   The dkWorkFlowDiagram interface manages work flow diagrams.

<br> Use methods from the dkWorkFlowDiagram interface to do the
following tasks:
<ul> <li>Set the data of the work flow diagram.
  <li>Retrieve the data of the work flow diagram.
</ul>
*                                                                        <p>
*******************************************************************************/
public interface dkWorkFlowDiagram extends dkCheckableObject
{
        /**
         * Method description: Initializes the object with the work flow diagram.
         *
         * @param wfData  work flow diagram.
         */
        public void setData(String wfData);

        /**
         * Method description: Returns the work flow diagram in a string format.
         *
         * @return getData  work flow diagram
         */
        public String getData();
}
