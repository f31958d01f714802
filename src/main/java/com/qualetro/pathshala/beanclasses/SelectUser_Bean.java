/*
 * Value holder for one account-picker tile, filled once by the constructor and read through the
 * getters.
 */
package com.qualetro.pathshala.beanclasses;

/**
 * One tile of the account picker: the label shown, the photo path and the student id (type) that
 * the tile switches to.
 */
public class SelectUser_Bean {

	String name;
	String image;
	/**
	 * The student id is kept as a String, in the same form the picker passes it on.
	 */
	String type;

	public SelectUser_Bean(String name, String image, String type) {
		this.name = name;
		this.image = image;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getType() {
		return type;
	}
}
