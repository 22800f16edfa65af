/*
 * Serializable record with the same key/value, message, info and flag fields as NosEntity, plus an
 * int id, a package string, a title and an add-time string.
 */
package com.lin.entity;

import java.io.Serializable;

public class SdataEntity implements Serializable {

	public static final long serialVersionUID = 4811519323466901769L;

	public String msg;
	public Integer id;
	public String skey;
	public String svalue;
	public String info;
	public Integer flag;
	public int mid;
	public String mpackage;
	public String title;
	public String addtime;

}
