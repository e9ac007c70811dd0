/*
 * Holds an episode's number, title and stream file name as strings. There is only the default
 * constructor, so they are filled one by one through setters, and each stays null until set.
 */
package com.britetro.mydreamtv.model;

/**
 * An episode of a season. file is the stream file name, the episode id plus its extension.
 */
public class Episode {

    private String number;

    private String title;

    private String file;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The title set by setTitle, as the episode list shows it.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
