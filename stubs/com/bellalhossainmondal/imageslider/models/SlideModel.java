// Stand-in for the image-slider library.
package com.bellalhossainmondal.imageslider.models;

import com.bellalhossainmondal.imageslider.constants.ScaleTypes;

public class SlideModel {

    private final String imageUrl;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
