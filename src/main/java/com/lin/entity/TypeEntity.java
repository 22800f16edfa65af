/*
 * Serializable record of an id, a name, an icon string and an integer flag.
 */
package com.lin.entity;

import java.io.Serializable;

public class TypeEntity implements Serializable {

	private static final long serialVersionUID = -6935640208083030060L;

	public int id;
	public String name;
	public String icon;
	public int flag;

}
