// Stand-in for PictureSelector 2.x's PictureSelectionConfig (not served on the support library): the
// settings of the running pick, kept until its result is read.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig sInstance = new PictureSelectionConfig();

    public int chooseMode = PictureMimeType.ofImage();
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean isCamera = true;
    public boolean enableCrop;
    public boolean isCompress;
    public int aspectRatioX;
    public int aspectRatioY;
    /** In KB: smaller images are not compressed again. */
    public int minimumCompressSize = 100;
    public int videoMaxSecond;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return sInstance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        sInstance = new PictureSelectionConfig();
        return sInstance;
    }

    public String pickerType() {
        return PictureMimeType.pickerType(chooseMode);
    }
}
