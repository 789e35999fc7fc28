/*
 * Dialog button handler that starts the camera app and asks it to write the photo to a DCIM file
 * named by the current timestamp.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torlerio.merchant.util.CommonUtils;

import java.io.File;

class CameraCaptureClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CameraCaptureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", true);

        // The file and its Uri are stored on the activity before launch, so the code handling
        // request 1100 can find where the photo was written.
        activity.cameraFile = new File(Environment .getExternalStorageDirectory() + "/DCIM", "/" + CommonUtils.currentTimestampString() + ".jpg");
        activity.cameraUri = Uri.fromFile(activity.cameraFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
        activity.startActivityForResult(intent, 1100);
    }
}
