// Stand-in for the image-slider library.
package com.bellalhossainmondal.imageslider.interfaces;

public interface ItemClickListener {

    void onItemSelected(int position);

    void doubleClick(int position);
}
