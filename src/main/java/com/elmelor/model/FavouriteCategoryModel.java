package com.elmelor.model;

/**
 * One commodity category of the favourite category screen: its name and id.
 */
public class FavouriteCategoryModel {

    private String name;
    private String id;

    public FavouriteCategoryModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
