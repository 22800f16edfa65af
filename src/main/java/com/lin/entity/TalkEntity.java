/*
 * Serializable record that mixes identity strings (imei, names, icons), content and info text, add
 * and comment times, and nullable Integer ids, flags and counters.
 */
package com.lin.entity;

import java.io.Serializable;

public class TalkEntity implements Serializable {

	public static final long serialVersionUID = -350683424806319486L;

	public Integer id;
	public String imei;
	public String info;
	public Integer flag;
	public String icon;
	public String cname;
	public String addtime;
	public String content;
	public String niceName;
	public String micon;
	public Integer up;
	public Integer isrecommend;
	public Integer userId;
	public String cContent;
	public String ctime;

}
