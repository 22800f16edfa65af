/*
 * Serializable holder for one comment: its id, text content, time string and display name.
 */
package com.lin.entity;

import java.io.Serializable;

public class Comment implements Serializable {

	private static final long serialVersionUID = -1088378244648204214L;

	public int cId;
	public String content;
	public String time;
	public String niceName;

}
