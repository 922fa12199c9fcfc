// Stand-in for the Xiaomi SDK internals (not served for this build): only the members this project calls.
package com.xiaomi.core;

/**
 * One small record to store: a category and its data.
 */
public class TinyDataRequest {

    private final String category;
    private final String data;

    public TinyDataRequest(String category, String data) {
        this.category = category;
        this.data = data;
    }

    public String getCategory() {
        return category;
    }

    public String getData() {
        return data;
    }
}
