// Stand-in for the image-slider library.
package com.bellalhossainmondal.imageslider.constants;

public enum ScaleTypes {
    FIT
}
