package fr.ixverix.carousel;

import android.content.Context;

import java.util.List;

/**
 * Makes one CarouselItem per entry of its list. The list is kept, not copied, so after changing it
 * notifyDataSetChanged rebuilds the attached carousel.
 */
public abstract class CarouselAdapter {
    private final Context context;
    private final List items;
    private Carousel carousel;

    public CarouselAdapter(final Context context, final List items) {
        this.context = context;
        this.items = items;
    }

    public abstract CarouselItem createItem(Context context);

    public void notifyDataSetChanged() {
        if (carousel != null) {
            carousel.rebuildItems();
        }
    }

    void setCarousel(final Carousel carousel) {
        this.carousel = carousel;
    }

    int getCount() {
        return items.size();
    }

    CarouselItem makeItem(final int position) {
        final CarouselItem item = createItem(context);
        item.bindData(items.get(position));
        return item;
    }
}
