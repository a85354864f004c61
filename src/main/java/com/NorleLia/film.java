/*
 * Plain holder for one film: id, title and rating are each set through a setter, and only title
 * and rating are read back through getters.
 */
package com.NorleLia;

/**
 * One row of the film list in res/raw/movies: its id, title and rating.
 */
public class film {

    private String id;
    private String title;
    private double rating;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
