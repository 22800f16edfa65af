/*
 * Serializable record with an id, name, icon and info strings, integer counters and type codes,
 * two URL strings, a long time value, a file name and a size kept as text.
 */
package com.lin.entity;

import java.io.Serializable;

public class RomEntity implements Serializable {

	private static final long serialVersionUID = -2701396349754123936L;

	public int id;
	public String name;
	public String icon;
	public int up;
	public String info;
	public int dtype;
	public int ptype;
	public String dUrl;
	public String oUrl;
	public long lTime;
	public String micon;
	public int flag;
	public String fname;
	public String size;

}
