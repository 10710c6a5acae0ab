/*
 * Holds one complaint built from five values: id as an int, resolved as a boolean, and date, title
 * and description as text. There are no setters, so marking a complaint resolved needs a new item.
 */
package com.elmelor.model;

/**
 * One complaint of the payment complaint tab: id, date, title, description and whether it is
 * resolved.
 */
public class PaymentComplainttabItem {

    private int id;
    private String date;
    private String title;
    private String description;
    private boolean resolved;

    public PaymentComplainttabItem(int id, String date, String title, String description,
            boolean resolved) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.resolved = resolved;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The getter is named getResolved rather than isResolved, so callers must use that name.
     */
    public boolean getResolved() {
        return resolved;
    }
}
