/*
 * Carries an icon, a name, a talking string and an accept flag. The four-argument constructor
 * fills every field at once, and the setters then change them one at a time.
 */
package com.quamefen.android.entity;

public class AddFriendsModel {
    private boolean accept;
    private String icon;
    private String name;
    private String talking;

    public AddFriendsModel(String icon, String name, String talking, boolean accept) {
        this.icon = icon;
        this.name = name;
        this.talking = talking;
        this.accept = accept;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getTalking() {
        return this.talking;
    }

    public boolean isAccept() {
        return this.accept;
    }

    /**
     * The accept flag is the only boolean field, so it is read back through isAccept rather than a
     * get-prefixed getter.
     */
    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTalking(String talking) {
        this.talking = talking;
    }
}
