/*
 * Gson bean for one Douban movie, with nested images, rating and people. Its names() method joins
 * a list of people into one display line.
 */
package com.SyriTro.hzs.bean.douban;

import java.util.List;

/** A Douban movie (subject/{id}). */
public class Movie {
    public String id;
    public String title;
    public String original_title;
    public String year;
    public String summary;
    public Images images;
    public Rating rating;
    public List<String> genres;
    public List<String> countries;
    public List<Person> directors;
    public List<Person> casts;

    public static class Images {
        public String large;
        public String medium;
        public String small;
    }

    public static class Rating {
        public double average;
    }

    public static class Person {
        public String name;
    }

    public static String names(List<Person> people) {
        StringBuilder sb = new StringBuilder();
        if (people != null) {
            for (Person p : people) {
                // The separator goes before every name but the first: [A, B, C] gives "A / B / C".
                // A null or empty list gives "".
                sb.append(sb.length() == 0 ? "" : " / ").append(p.name);
            }
        }
        return sb.toString();
    }
}
