/*
 * Holds one stored notification as nineteen mutable strings with paired getters and setters and
 * only the default constructor, so code that reads a notification sets each field in turn. Nothing
 * is checked or parsed, and any field never set stays null.
 */
package com.elmelor.model;

/**
 * One push notification kept in the local notification table of its login user.
 */
public class NotificationItem {

    /**
     * id is separate from productId, userId and requestId; each is set on its own, and none is
     * derived from another.
     */
    private String id;
    private String title;
    private String date;
    private String description;
    /**
     * type is free text, and no setter checks which combination of the other fields goes with a
     * given type.
     */
    private String type;
    private String productId;
    private String productType;
    /**
     * isWishList stays a string flag, so readers compare its text rather than read a boolean.
     */
    private String isWishList;
    private String image;
    private String userId;
    private String fullName;
    private String requestId;
    private String company;
    private String location;
    private String role;
    private String profileImage;
    private String price;
    /**
     * The getter and setter keep the field's spelling qunatity, so code that copies values by name
     * must use it as spelled.
     */
    private String qunatity;
    /**
     * loginUserId links the item to the login user whose notification table holds it. It is set
     * like any other field and stays null if a caller never sets it.
     */
    private String loginUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getIsWishList() {
        return isWishList;
    }

    public void setIsWishList(String isWishList) {
        this.isWishList = isWishList;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQunatity() {
        return qunatity;
    }

    public void setQunatity(String qunatity) {
        this.qunatity = qunatity;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
