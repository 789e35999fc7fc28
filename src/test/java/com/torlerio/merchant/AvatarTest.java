package com.torlerio.merchant;

import static com.torlerio.merchant.util.CommonUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap, Canvas and JPEG encoding do real pixel work, which the colour
 * checks on decoded pictures rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTestBase {
	static final String MOBILE = "13900001111";
	/**
	 * Camera output paths are expected under this directory's DCIM folder, and the album tests
	 * write their pictures straight into it.
	 */
	final File EXT = Environment.getExternalStorageDirectory();
	MainActivity main;

	/**
	 * Signing in is optional so that failedUploadsShowTheirMessages can reach the signed-out
	 * failure. Clicking the second tab row makes its fragment's WebView the one that choose
	 * drives.
	 */
	void launch(boolean signedIn) throws Exception {
		if (signedIn) {
			signIn(MOBILE);
		}
		main = launchToMain();
		main.findViewById(R.id.activity_main_relativelayout_2).performClick();
	}

	/**
	 * Simulates the page asking for an avatar, checks the chooser's message and the given button's
	 * label, and presses it. It returns the activity started for a result and asserts its request
	 * code: 1000 for the album and 1100 for the camera in the tests below.
	 */
	IntentForResult choose(int button, String label, int request) throws Exception {
		WebView web = main.pagerAdapter.secondFragment.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://uploadavatar");
		AlertDialog chooser = waitForDialog();
		assertEquals("请选择头像来源", message(chooser));
		assertEquals(label, chooser.getButton(button).getText());
		chooser.getButton(button).performClick();
		idle(10);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		return started;
	}

	/**
	 * Goes through the album button and answers the ACTION_PICK request with result code -1, the
	 * value of RESULT_OK, and the file's URI. The file need not exist, which the missing-picture
	 * case relies on.
	 */
	void pick(File picture) throws Exception {
		IntentForResult pick = choose(AlertDialog.BUTTON_NEGATIVE, "相册", 1000);
		assertEquals(Intent.ACTION_PICK + " image/*", pick.intent.getAction() + " " + pick.intent.getType());
		shadowOf(main).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(picture)));
	}

	/**
	 * Writes a w by h JPEG whose left half (x below w / 2) is red and whose right half is blue;
	 * for example, 400x300 is red for x 0 to 199. Parent folders are created so that paths inside
	 * DCIM work.
	 */
	static File jpeg(File file, int w, int h) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		c.drawColor(Color.BLUE);
		c.clipRect(0, 0, w / 2, h);
		c.drawColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * Samples the pixel at fractions x and y of the size. It names only clear values: red or blue
	 * when that channel is above 200 and the other is below 60, so JPEG noise and blended edges
	 * give "?".
	 */
	static String hue(Bitmap b, float x, float y) {
		int p = b.getPixel((int) (b.getWidth() * x), (int) (b.getHeight() * y));
		return Color.red(p) > 200 && Color.blue(p) < 60 ? "red" : Color.blue(p) > 200 && Color.red(p) < 60 ? "blue" : "?";
	}

	static String size(Bitmap b) {
		return b.getWidth() + "x" + b.getHeight();
	}

	/**
	 * Yields an empty string while the avatar isn't a BitmapDrawable, so waitUntil keeps polling
	 * instead of failing on a cast.
	 */
	String shown(float x, float y) {
		return main.personImage.getDrawable() instanceof BitmapDrawable ? hue(((BitmapDrawable) main.personImage.getDrawable()).getBitmap(), x, y) : "";
	}

	/**
	 * Decodes the bytes the portal holds for MOBILE and reports their width and height.
	 */
	String uploaded() {
		return size(BitmapFactory.decodeByteArray(portal.avatar(MOBILE), 0, portal.avatar(MOBILE).length));
	}

	/**
	 * The reset after a match matters because several failures show the same text; without it, the
	 * next wait would pass on the old toast.
	 */
	static void toast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	@Test
	public void takenPhotoIsTurnedUprightAndShownAsTheRoundAvatar() throws Exception {
		launch(true);
		IntentForResult camera = choose(AlertDialog.BUTTON_POSITIVE, "拍照", 1100);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertTrue(path.startsWith(EXT + "/DCIM/"));
		ExifInterface exif = new ExifInterface(jpeg(new File(path), 400, 300).getPath());
		// Orientation 6 maps to 90 degrees (see pictureRules). Turning the 400x300 shot upright
		// moves its red left half to the top, so the upper right point (.75, .25) reads red and
		// the lower left point (.25, .75) reads blue.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		shadowOf(main).receiveResult(camera.intent, -1, new Intent());
		toast("头像上传成功：头像已更新");
		assertEquals("200x200", uploaded());
		waitUntil(() -> "red".equals(shown(.75f, .25f)));
		assertEquals("blue", shown(.25f, .75f));
		Bitmap shown = ((BitmapDrawable) main.personImage.getDrawable()).getBitmap();
		// The corner lies outside the round shape and must be fully transparent. The top middle
		// pixel sits on the circle's edge, so its red channel is only checked to be within 0x20 of
		// 0x8F, that is, 0x6F to 0xAF.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(0x8F, Color.red(shown.getPixel(shown.getWidth() / 2, 0)), 0x20);
	}

	@Test
	public void pickedPictureGoesThroughTheCropScreen() throws Exception {
		// Registering an activity that answers com.android.camera.action.CROP for images makes the
		// picked picture go through request 2000. In failedUploadsShowTheirMessages, where no such
		// activity exists, the pick leads straight to an upload toast.
		ComponentName crop = new ComponentName("com.android.gallery3d", "Crop");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(crop);
		pm.addIntentFilterForActivity(crop, new IntentFilter("com.android.camera.action.CROP", "image/*"));
		launch(true);
		File picture = jpeg(new File(EXT, "picked.jpg"), 300, 300);
		pick(picture);
		IntentForResult cropping = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2000, cropping.requestCode);
		assertEquals(Uri.fromFile(picture), cropping.intent.getData());
		assertEquals("200x200", cropping.intent.getIntExtra("outputX", 0) + "x" + cropping.intent.getIntExtra("outputY", 0));
		// The test plays the crop screen by writing a 200x200 picture to the output URI it was
		// given. No turn is expected, so the left half stays red at (.25, .5).
		jpeg(new File(((Uri) cropping.intent.getParcelableExtra("output")).getPath()), 200, 200);
		shadowOf(main).receiveResult(cropping.intent, -1, new Intent());
		toast("头像上传成功：头像已更新");
		assertEquals("200x200", uploaded());
		waitUntil(() -> "red".equals(shown(.25f, .5f)));
	}

	@Test
	public void failedUploadsShowTheirMessages() throws Exception {
		// Signed out, the first pick fails with the login-expired message. The later cases cover a
		// blank portal reply, a file that doesn't exist, camera output that isn't an image, and a
		// failing portal; each ends in the plain failure toast.
		launch(false);
		File picture = jpeg(new File(EXT, "p.jpg"), 100, 100);
		pick(picture);
		toast("头像上传失败：登录已失效，请重新登录");
		portal.setBlank(true);
		pick(picture);
		toast("头像上传失败");
		pick(new File(EXT, "missing.jpg"));
		toast("头像上传失败");
		IntentForResult camera = choose(AlertDialog.BUTTON_POSITIVE, "拍照", 1100);
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		Files.write(shot.toPath(), "not a picture".getBytes());
		shadowOf(main).receiveResult(camera.intent, -1, new Intent());
		toast("头像上传失败");
		portal.setBlank(false);
		portal.setFailing(true);
		pick(picture);
		toast("头像上传失败");
	}

	@Test
	public void pictureRules() throws Exception {
		// A 3000x4000 picture gets an inSampleSize of 4.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 3000;
		o.outHeight = 4000;
		assertEquals(4, computeDecodeOptions(o).inSampleSize);
		// compressImage brings the long side to 1280 and truncates the other: 1000 * 1280 / 1500 =
		// 853.3 gives 853, and 900 * 1280 / 1400 = 822.9 gives 822.
		assertEquals("1280x853", size(BitmapFactory.decodeFile(compressImage(jpeg(new File(EXT, "w.jpg"), 1500, 1000).getPath(), 1))));
		assertEquals("822x1280", size(BitmapFactory.decodeFile(compressImage(jpeg(new File(EXT, "h.jpg"), 900, 1400).getPath(), 2))));
		// Orientations 1, 6, 3 and 8 map to 0, 90, 180 and 270 degrees. The mirrored value 2 falls
		// back to 0.
		assertEquals("0 90 180 270 0", exifOrientationToDegrees(1) + " " + exifOrientationToDegrees(6) + " "
				+ exifOrientationToDegrees(3) + " " + exifOrientationToDegrees(8) + " " + exifOrientationToDegrees(2));
		// A 90 degree turn swaps width and height, so 4x2 becomes 2x4.
		assertEquals("2x4", size(rotateBitmap(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), 90)));
	}
}
