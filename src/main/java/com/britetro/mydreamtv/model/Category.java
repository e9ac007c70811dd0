/*
 * Carries one category both as Gson reads it, through the category_id and category_name keys, and
 * as a stored row rebuilt by the three-argument constructor. Only categoryType can change after
 * construction, through setType.
 */
package com.britetro.mydreamtv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of category_table. The server sends no type, so categoryType stays null until setType
 * marks the list the category came from.
 */
public class Category {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    private String categoryType;

    public Category(String categoryId, String categoryName, String categoryType) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * getValue() is what categoryType stores and what the categoryType=? queries compare with.
     */
    public enum CategoryType {
        /**
         * The values are strings, so a match against categoryType uses equals: TYPE_MOVIE matches
         * a stored "2".
         */
        TYPE_UNKNOWN("0"),
        TYPE_LIVE("1"),
        TYPE_MOVIE("2"),
        TYPE_SERIES("3");

        private final String value;

        CategoryType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
