/*
 * Public wrapper that turns a web query string into a TIE string by delegating to
 * DKIKFWebQuery2TIEConverter. Each instance creates its own converter.
 */
package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.infomining.impl.DKIKFWebQuery2TIEConverter;

public class DKIKFWebQueryConverter {

	private DKIKFWebQuery2TIEConverter toTIEConverter=null;

	public DKIKFWebQueryConverter() {
		this.toTIEConverter=new DKIKFWebQuery2TIEConverter();
	}

	public String toContainsString(String webQueryString) throws DKIKFWebQuerySyntaxException {
		return this.toTIEConverter.getTIEString(webQueryString);
	}

}
