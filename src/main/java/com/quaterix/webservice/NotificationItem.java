/*
 * Holds one notification record: NotificationFetchTask fills each field from a JSON post, stores
 * the object through the notification database, and later reads the name and notification
 * description for the title, text and ticker of the system notification. Each field has a plain
 * getter and setter with no checks, so nulls and empty strings pass through unchanged.
 */
package com.quaterix.webservice;

public final class NotificationItem {

    private int id;
    private String name;
    private String level;
    private String describeNotification;
    private String describe;
    private String link;
    private String image;
    private int time;

    public final String getDescribe() {
        return this.describe;
    }

    public final String getDescribeNotification() {
        return this.describeNotification;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the integer read with getInt from the post's "time" key, as is.
     */
    public final int getTime() {
        return this.time;
    }

    public final void setDescribe(String describe) {

        this.describe = describe;
    }

    public final void setDescribeNotification(String describeNotification) {

        this.describeNotification = describeNotification;
    }

    public final void setId(int id) {

        this.id = id;
    }

    public final void setImage(String image) {

        this.image = image;
    }

    public final void setLevel(String level) {

        this.level = level;
    }

    public final void setLink(String link) {

        this.link = link;
    }

    public final void setName(String name) {

        this.name = name;
    }

    // The read state is not stored
    public final void setRead(boolean read) {
    }

    public final void setTime(int time) {

        this.time = time;
    }
}
