/*
 * Serializable envelope for a list reply: a header object, a typed data list, message text and an
 * integer result code.
 */
package com.lin.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseListEntity<T> implements Serializable {

	private static final long serialVersionUID = 7204030281985542362L;
	public Object header;
	public ArrayList<T> data;
	public String msg;
	public int result;

}
