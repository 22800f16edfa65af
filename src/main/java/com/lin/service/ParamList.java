/*
 * Supplies extra request parameters as a list that starts empty. getExtraParams returns the list
 * itself, so anything added through the returned list stays in this provider.
 */
package com.lin.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import com.lin.http.base.ExtraParamsProvider;

final class ParamList implements ExtraParamsProvider {
	private List<NameValuePair> params;

	public ParamList(ServiceManager serviceManager) {
		super();
		this.params = new ArrayList<NameValuePair>();
	}

	@Override
	public final List<NameValuePair> getExtraParams() {
		return this.params;
	}
}
