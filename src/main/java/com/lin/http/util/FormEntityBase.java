/*
 * The params are encoded once in the constructor and those bytes become the stream. The list
 * itself is kept for getParams, but changing it later does not change the bytes already encoded.
 */
package com.lin.http.util;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * A form body: reads as the url-encoded params, and keeps them for callers that merge more.
 */
public class FormEntityBase extends ByteArrayInputStream {

	private List<NameValuePair> params;

	public FormEntityBase(List<NameValuePair> params, String charset) {
		super(encode(params, charset));
		this.params = params;
	}

	private static byte[] encode(List<NameValuePair> params, String charset) {
		try {
			return URLEncodedUtils.format(params, charset).getBytes(charset);
		} catch (Exception e) {
			// An unknown charset surfaces as IllegalArgumentException from the constructor.
			throw new IllegalArgumentException(e);
		}
	}

	public List<NameValuePair> getParams() {
		return params;
	}
}
