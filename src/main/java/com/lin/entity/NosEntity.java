/*
 * Serializable record of a key/value pair with an id, message and info text, and a nullable
 * Integer flag.
 */
package com.lin.entity;

import java.io.Serializable;

public class NosEntity implements Serializable {

	public static final long serialVersionUID = -2501282291808774687L;

	public String msg;
	public Integer id;
	public String skey;
	public String svalue;
	public String info;
	public Integer flag;

}
