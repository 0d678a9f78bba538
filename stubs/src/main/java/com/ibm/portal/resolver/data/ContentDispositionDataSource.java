// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.ContentDispositionDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A data source that says whether it is shown inline or saved as an attachment, and under which file name.
 */
public interface ContentDispositionDataSource extends DataSource {

	public enum DISPOSITION { INLINE, ATTACHMENT }

	public DISPOSITION getDisposition();

	public String getFileName();
}
