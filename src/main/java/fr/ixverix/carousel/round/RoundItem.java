/*
 * Shows one round carousel slot: initViews caches the image, text and back views from the layout
 * given to the superclass, and bindData casts its data to RoundData before showing it.
 * setAlphaWithAngle then hides the slot near the front and copies its texts into views held by
 * AppConfig, so views and data must be set first.
 */
package fr.ixverix.carousel.round;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;

import fr.ixverix.carousel.CarouselItem;

public final class RoundItem extends CarouselItem {
    private Context context;
    private ImageView image;
    private TextView text;
    private ImageView back;
    /**
     * -1 matches neither 0 nor 1, so the first angle update always applies.
     */
    private float lastAlpha = -1;

    private String info;

    public RoundItem(final Context context) {
        super(context, R.layout.fragment_main__round);

        this.context = context;
    }

    @Override
    public void initViews(final View view) {
        this.image = (ImageView) view.findViewById(R.id.fragment_main__round_image);
        this.text = (TextView) view.findViewById(R.id.fragment_main__round_text);
        this.back = (ImageView) view.findViewById(R.id.fragment_main__round_back);
    }

    public void showData(RoundData data) {
        // getIdentifier finds the drawable by name at run time, and an unknown name yields 0.
        this.image.setImageResource(getResources().getIdentifier(data.imageName, "drawable", context.getPackageName()));
        this.text.setText(data.title);
        this.back.setImageResource(getResources().getIdentifier(data.backName, "drawable", context.getPackageName()));
        this.info = data.info;
    }

    @Override
    public void bindData(final Object data) {
        this.showData((RoundData) data);
    }

    // Items within 36 degrees of the front are hidden and their texts are shown in the shared title views
    public void setAlphaWithAngle(float angle) {
        // For example, 10 or 350 degrees give 0 (hidden), while 36, 180 and 324 give 1.
        float newAlpha = (angle < 36 || angle > 324) ? 0 : 1;
        if (this.lastAlpha != newAlpha) {
            this.image.setAlpha(newAlpha);
            this.text.setAlpha(newAlpha);
            // The shared titles are rewritten only when this item turns hidden, not on every angle
            // update.
            if (newAlpha == 0) {
                AppConfig.getInstance().titleTextView.setText(this.text.getText().toString());
                AppConfig.getInstance().subtitleTextView.setText(this.info);
            }
        }
        this.lastAlpha = newAlpha;
    }
}
