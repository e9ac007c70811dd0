/*
 * Holds the favourite and locked flags of one entity. The four-argument constructor starts a new
 * row with id 0, and the five-argument one rebuilds a stored row with its id.
 */
package com.britetro.mydreamtv.model;

/**
 * One row of item_settings_table: the favourite and locked flags of an entity (a channel,
 * category, movie or series id) of one origin. id is 0 for a row not stored yet.
 */
public class CategoryLockRequest {

    /**
     * id, entityId and origin have no setters, so only the two flags change after construction,
     * and a changed flag keeps the same id.
     */
    private int id;

    private String entityId;

    private boolean isFavorite;

    private boolean isLocked;

    private int origin;

    public CategoryLockRequest(int id, String entityId, boolean isFavorite, boolean isLocked, int origin) {
        this.id = id;
        this.entityId = entityId;
        this.isFavorite = isFavorite;
        this.isLocked = isLocked;
        this.origin = origin;
    }

    public CategoryLockRequest(String entityId, boolean isFavorite, boolean isLocked, int origin) {
        this(0, entityId, isFavorite, isLocked, origin);
    }

    public int getId() {
        return id;
    }

    public String getEntityId() {
        return entityId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getOrigin() {
        return origin;
    }
}
