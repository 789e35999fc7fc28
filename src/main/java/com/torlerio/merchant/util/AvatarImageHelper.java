package com.torlerio.merchant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a bitmap as a round avatar: the middle square of the bitmap cropped to a circle, with a
 * ring of the given colour and width (in pixels) along its edge. Also usable as the image loader's
 * displayer. No bitmap (the loader's empty-url completion) leaves the view's image as it is.
 */
public class AvatarImageHelper implements BitmapDisplayer {
    private final int borderColor;
    private final int borderWidth;

    public AvatarImageHelper(final int borderColor, final int borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    public void display(final Bitmap bitmap, final ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(makeRound(bitmap));
    }

    @Override
    public void display(final Bitmap bitmap, final ImageAware imageAware, final LoadedFrom loadedFrom) {
        display(bitmap, (ImageView) imageAware.getWrappedView());
    }

    private Bitmap makeRound(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int size = Math.min(width, height);
        final float radius = size / 2f;

        final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);

        // Centre the source so the circle shows its middle square.
        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Matrix matrix = new Matrix();
        matrix.setTranslate((size - width) / 2f, (size - height) / 2f);
        shader.setLocalMatrix(matrix);

        final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        canvas.drawCircle(radius, radius, radius, imagePaint);

        if (borderWidth > 0) {
            final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return result;
    }
}
