// Stand-in for PictureSelector 2.x's PictureMimeType (not served on the support library): only the
// members this project calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The content type handed to the system picker for a chooseMode. */
    static String pickerType(int chooseMode) {
        return chooseMode == ofImage() ? "image/*" : chooseMode == ofVideo() ? "video/*" : "*/*";
    }
}
