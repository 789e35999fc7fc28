/*
 * Specializes the base carousel adapter for round items: the context and item list go straight to
 * the superclass, and each item it creates is a RoundItem.
 */
package fr.ixverix.carousel.round;

import android.content.Context;

import fr.ixverix.carousel.CarouselAdapter;
import fr.ixverix.carousel.CarouselItem;

import java.util.List;

public final class RoundCarouselAdapter extends CarouselAdapter {
    public RoundCarouselAdapter(final Context context, final List items) {
        super(context, items);
    }

    @Override
    public CarouselItem createItem(final Context context) {
        return new RoundItem(context);
    }
}
