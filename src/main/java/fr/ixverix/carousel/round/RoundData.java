/*
 * Holds one round carousel entry's values in final fields, with a title, an info line and a
 * position, and can be passed in serialized form.
 */
package fr.ixverix.carousel.round;

import java.io.Serializable;

public final class RoundData implements Serializable {
    public final String title;
    /**
     * Drawable resource names, which RoundItem looks up by name when the entry is bound.
     */
    public final String imageName;
    public final String backName;
    public final String info;
    public final int position;

    public RoundData(final String title, final String imageName, final String backName, final String info, final int position) {
        this.title = title;
        this.imageName = imageName;
        this.backName = backName;
        this.info = info;
        this.position = position;
    }
}
