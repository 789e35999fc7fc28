/*
 * Any click on the dialog opens the system picker for external images.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class GalleryOptionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    GalleryOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image comes back to the main activity's onActivityResult under request code
        // 1000.
        activity.startActivityForResult(intent, 1000);
    }
}
