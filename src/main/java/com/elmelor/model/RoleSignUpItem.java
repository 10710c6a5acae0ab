package com.elmelor.model;

/**
 * An id and name pair shown in a spinner (sign-up roles, units, commodities, users).
 */
public class RoleSignUpItem {

    private String id;
    private String roleName;

    public RoleSignUpItem(String id, String roleName) {
        this.id = id;
        this.roleName = roleName;
    }

    public String getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
