// Stand-in for the image-slider library: a placeholder colour per slide, moving on every 3 s.
package com.bellalhossainmondal.imageslider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bellalhossainmondal.imageslider.constants.ScaleTypes;
import com.bellalhossainmondal.imageslider.interfaces.ItemClickListener;
import com.bellalhossainmondal.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends ImageView {

    private static final int[] PLACEHOLDER_COLORS = {0xFF3949AB, 0xFF00897B, 0xFFF4511E};

    private int slideCount;
    private int position;
    private final Runnable nextSlide = () -> showSlide(position + 1);

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        slideCount = imageList.size();
        showSlide(0);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        setOnClickListener(view -> {
            if (slideCount > 0) {
                itemClickListener.onItemSelected(position);
            }
        });
    }

    private void showSlide(int index) {
        removeCallbacks(nextSlide);
        position = index % Math.max(slideCount, 1);
        setImageDrawable(new ColorDrawable(PLACEHOLDER_COLORS[position % PLACEHOLDER_COLORS.length]));
        if (slideCount > 1) {
            postDelayed(nextSlide, 3000);
        }
    }
}
