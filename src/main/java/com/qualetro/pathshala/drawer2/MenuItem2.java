/*
 * Holds one drawer entry: the title shown in its row and the action string that DrawerMenuAdapter
 * switches on when the row is tapped.
 */
package com.qualetro.pathshala.drawer2;

public class MenuItem2 {
	
	String title;
	
	public String getTitle() {
		return title;
	}
	public String getAction() {
		return action;
	}
	
	String action;
	
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setSubtitle(String string) {
		
	}

	
}
