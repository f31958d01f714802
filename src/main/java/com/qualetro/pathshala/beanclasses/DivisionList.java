/*
 * Holds a divId and subId pair, both set through the only constructor and changeable through the
 * setters.
 */
package com.qualetro.pathshala.beanclasses;

import java.util.ArrayList;
import java.util.List;

public class DivisionList
{
	int divId;
	int subId;

	private List<Integer> data = new ArrayList<>();

	public int getDivId() {
		return divId;
	}

	public int getSubId() {
		return subId;
	}

	public void setDivId(int divId) {
		this.divId = divId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public DivisionList(int divId, int subId) {
		this.divId = divId;
		this.subId = subId;
	}
}
