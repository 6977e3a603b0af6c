package com.km.facebookutil;

/**
 * One row of the friends list: the Graph id ("me" for the user) and the name shown.
 */
public class Friend {
	/**
	 * Graph id; the user's own row carries "me" instead of a number.
	 */
	public String id;
	public String name;

	public Friend(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
