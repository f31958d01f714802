package com.qualetro.pathshala.jsonmodel;

import java.util.ArrayList;

/**
 * Model class for a labelled section holding a list of items.
 *
 */
public class SectionModel {

    private String sectionLabel;
    private ArrayList<ItemModel> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<ItemModel> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ItemModel> getItemArrayList() {
        return itemArrayList;
    }
}
