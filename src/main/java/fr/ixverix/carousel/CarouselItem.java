package fr.ixverix.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One slot of a Carousel. The layout given to the constructor is inflated into the item and handed
 * to initViews, so subclasses must not rely on their own field initialisers inside initViews.
 */
public abstract class CarouselItem extends FrameLayout {

    public CarouselItem(final Context context, final int layoutId) {
        super(context);

        final View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
        initViews(view);
    }

    /**
     * Called once from the constructor with the inflated layout.
     */
    public abstract void initViews(View view);

    /**
     * Shows one entry of the adapter's list.
     */
    public abstract void bindData(Object data);

    /**
     * Tells the item its angle from the front of the ring, in degrees within [0, 360); 0 is the
     * front.
     */
    public abstract void setAlphaWithAngle(float angle);
}
