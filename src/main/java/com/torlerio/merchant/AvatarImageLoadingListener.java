/*
 * Image-loader callback that draws avatars into an ImageView through AvatarImageHelper, using the
 * colour #8F8F8F and the value 1. While loading, on failure and on cancellation it shows the
 * bundled touxiang_org drawable. On completion it shows the loaded bitmap instead.
 */
package com.torlerio.merchant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torlerio.merchant.util.AvatarImageHelper;

class AvatarImageLoadingListener implements ImageLoadingListener {
    final MainActivity activity;

    AvatarImageLoadingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The view from the loader must be an ImageView, or this cast throws. Each call makes a
        // new helper and decodes the default bitmap again.
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        // This is the only callback that shows the downloaded image rather than the default one.
        helper.display(loadedImage, (ImageView) view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }
}
