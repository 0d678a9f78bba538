/*
 * Static helpers for query handling: they build a colon-joined key from a component table alias,
 * raise internal error 5002 (optionally tracing a message first), and strip nested parentheses
 * from comparisons.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;

final class PQueryUtil {
	private PQueryUtil() {
	}

	static String generateCompKey(ComponentTableAlias cta) {
		if (null == cta) {
			// A null alias yields an empty key instead of throwing.
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append(cta.componentTypeId);
		buffer.append(":");
		buffer.append(cta.getReferenceAttrID());
		buffer.append(":");
		buffer.append(cta.getReferenceStatus());
		buffer.append(":");
		buffer.append(cta.getReferenceTargetCompTypeID());

		return buffer.toString();
	}

	static void internalError(String message) throws DKException {
		QLog.trace(message);
		// Always throws, so callers never continue past this call.
		internalError();
	}

	static void internalError() throws DKException {
		throw new DKException(DKMessageICM.getMessage(5002), 5002);
	}

	static Comparison parenthesizedObject(Comparison obj) {
		Comparison comp = obj;
		// Unwraps only while the inner expression is itself a Comparison, so a parenthesized
		// non-comparison is returned still wrapped.
		while (comp instanceof ParenthesizedExpression && ((ParenthesizedExpression)comp).expr instanceof Comparison) {
			comp = (Comparison)((ParenthesizedExpression)comp).expr;
		}

		return comp;
	}
}
