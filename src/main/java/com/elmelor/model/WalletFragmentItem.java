/*
 * Holds one wallet entry's points and description as Strings fixed at construction; the points are
 * text and are not parsed here.
 */
package com.elmelor.model;

/**
 * One wallet entry: points and description.
 */
public class WalletFragmentItem {

    private String points;
    private String description;

    public WalletFragmentItem(String points, String description) {
        this.points = points;
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }
}
