package com.torlerio.merchant;

public final class CarouselStyleable {
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#animationDuration}
     * attribute's value can be found in the {@link #Carousel} array.
     */
    public static final int Carousel_android_animationDuration = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#gravity}
     * attribute's value can be found in the {@link #Carousel} array.
     */
    public static final int Carousel_android_gravity = 0;

    /**
     * Attributes that can be used with a Carousel.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #Carousel_android_animationDuration android:animationDuration}</code></td><td></td></tr>
     * <tr><td><code>{@link #Carousel_android_gravity android:gravity}</code></td><td></td></tr>
     * </table>
     *
     * @see #Carousel_android_animationDuration
     * @see #Carousel_android_gravity
     */
    public static final int[] Carousel = {
            android.R.attr.gravity, android.R.attr.animationDuration
    };
}
