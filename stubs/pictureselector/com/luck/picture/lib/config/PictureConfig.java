// Stand-in for PictureSelector 2.x's PictureConfig (not served on the support library): only the
// members this project calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
