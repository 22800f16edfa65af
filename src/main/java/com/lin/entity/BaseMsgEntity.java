/*
 * The constructor casts data to V without a check, so a mismatched type fails only later, at the
 * point where data is read as V.
 */
package com.lin.entity;

import java.io.Serializable;

/**
 * Serializable reply envelope holding a result code, a message and the data.
 */
public class BaseMsgEntity<V> implements Serializable {

	private static final long serialVersionUID = 3126409810954127520L;
	public int result;
	public String msg;
	public V data;

	@SuppressWarnings("unchecked")
	public BaseMsgEntity(int result, String msg, Object data) {
		this.result = result;
		this.msg = msg;
		this.data = (V) data;
	}

}
