package com.torlerio.merchant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b;
import com.torlerio.merchant.util.AvatarImageHelper;

class AvatarImageLoadingListener implements com.b.a.b.f.a_2 {
    final MainActivity activity;

    AvatarImageLoadingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(String imageUri, View view) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }

    @Override
    public void a(String imageUri, View view, b failReason) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        helper.display(loadedImage, (ImageView) view);
    }

    @Override
    public void a(String imageUri, View view) {
        AvatarImageHelper helper = new AvatarImageHelper(Color.parseColor("#8F8F8F"), 1);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.touxiang_org);

        helper.display(defaultBitmap, (ImageView) view);
    }
}
