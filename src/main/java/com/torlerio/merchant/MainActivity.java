/*
 * Hosts the main screen: a ViewPager of five web-view fragments driven by a custom tab bar, whose
 * highlight and reload behaviour selectTab controls through currentTab. It also runs the avatar
 * pipeline, where an image result is rotated and compressed if it came from the camera, cropped to
 * 200x200, Base64-encoded as JPEG and posted. Requests go through the shared Volley queue, with
 * placeholders such as "@loginkey" filled from the user store. Login, logout and the push alias
 * share the stored login key. Lifecycle callbacks keep a static foreground flag, recover from
 * offline mode by restarting LaunchActivity, and require two Back presses within 3000 ms to exit.
 */
package com.torlerio.merchant;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlerio.merchant.login.LoginActivity;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.AvatarImageHelper;
import com.torlerio.merchant.util.CommonUtils;
import com.torlerio.merchant.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends FragmentActivity {
	
	/**
	 * Static so other classes can ask whether this screen is showing; true between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;
	
	ViewPager pager;
	
	MainPagerAdapter pagerAdapter;
	
	/**
	 * Starting at -1 makes the first selectTab(0) in onCreate take the tab-change branch and paint
	 * the highlight.
	 */
	int currentTab = -1;
	
	public ImageView personImage;
	public LinearLayout tabBar;

	
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private Toast backToast;
	
	/**
	 * Crop output target; its file is read back when request 2000 returns.
	 */
	private Uri cropOutputUri = null;
	
	private File cropFile = null;
	
	private String photoPath = null;
	
	/**
	 * Set by fixPhotoOrientation; null after a failed read is the signal to show the photo error.
	 */
	private File compressedFile = null;

	/**
	 * Read on request 1100; if still null the camera result is ignored.
	 */
	File cameraFile = null;

	Uri cameraUri = null;
	
	/**
	 * Ensures the offline message is shown on only the first resume.
	 */
	public boolean firstResume = true;
	
	final void fetchProfile(){
		String requestUrl = AppConfig.getInstance().entranceUrl;
		String loginkey = UserDataStore.getInstance().getLoginKey();

		if (loginkey != null && !"".equals(loginkey)) {
			String url = requestUrl.replaceAll("[@]loginkey", loginkey);

			AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new BannerListResponseListener(MainActivity.this), new MainSilentErrorListener()));
		} else {
			String url = requestUrl.replaceAll("[@]loginkey", "");
			AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new BannerListResponseListener(MainActivity.this), new MainSilentErrorListener()));
		}
	}
	
	/**
	 * With a key, the user info request is queued; without one, the session area name is reset,
	 * the current tab's page is reloaded if its web view exists, and the avatar is reloaded.
	 */
	final void refreshProfile(){
		
		String loginkey = UserDataStore.getInstance().getLoginKey();
		if (loginkey != null && !"".equals(loginkey)) {
			String requestUrl = AppConfig.getInstance().myInfoUrl;
			String url = requestUrl.replaceAll("[@]loginkey", loginkey);
			AngeiApplication.getInstance().addToRequestQueue( new StringRequest(Request.Method.GET,
							url,

							new DutyResponseListener(MainActivity.this),
							new ProfileSilentErrorListener()));

		}else {
			AppConfig.getInstance().getSession().setAreaName("未知");
			
			
			// Each index 0 to 4 maps to one fragment; only the visible tab reloads, and a fragment
			// whose web view is not yet created is skipped.
			if(currentTab==0){
				if(pagerAdapter.firstFragment.getWebView()!=null){
					pagerAdapter.firstFragment.loadCurrentTabUrl();
				}
			}
			if(currentTab==1){
				if(pagerAdapter.secondFragment.getWebView()!=null){
					pagerAdapter.secondFragment.loadCurrentTabUrl();
				}
			}
			if(currentTab==2){
				if(pagerAdapter.thirdFragment.getWebView()!=null){
					pagerAdapter.thirdFragment.loadCurrentTabUrl();
				}
			}
			if(currentTab==3){
				if(pagerAdapter.fourthFragment.getWebView()!=null){
					pagerAdapter.fourthFragment.loadCurrentTabUrl();
				}
			}
			if(currentTab==4){
				if(pagerAdapter.fifthFragment.getWebView()!=null){
					pagerAdapter.fifthFragment.loadCurrentTabUrl();
				}
			}
			loadAvatar();
		}
	}
	
	/**
	 * A null avatar URL leaves the image untouched; an empty URI or load failure shows
	 * touxiang_org through imageOptions.
	 */
	final void loadAvatar() {
		if (AppConfig.getInstance().getAvatarUrl() != null) {
			imageLoader.displayImage(AppConfig.getInstance().getAvatarUrl(), personImage, imageOptions, new AvatarImageLoadingListener(this));
		}
	}
	
	/**
	 * Uses an installed crop activity when one exists, asking for a 1:1 200x200 JPEG written to a
	 * file; if none exists or launching throws, the image is decoded and scaled to 200x200
	 * directly, which stretches non-square images.
	 */
	private void cropImage(Uri imageUri) {
		
		boolean worked = false;
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		PackageManager packageManager = getPackageManager();
		// Resolvers are queried by type alone, before the data URI is attached.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		int size = list.size();
		if (size != 0){
			
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("crop", "true");
			// outputX outputY 是裁剪图片宽高

			intent.putExtra("outputX", 200);
			
			intent.putExtra("outputY", 200);
			
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			
			cropFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", "/touxiang.jpg");
			
			cropOutputUri = Uri.fromFile(cropFile);
			// The crop result is written to cropOutputUri rather than returned in the intent, so
			// onActivityResult reads the file.
			intent.putExtra("return-data", false);
			intent.putExtra("output", cropOutputUri);
			
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			
			try{
			
			// Request code 2000 is matched in onActivityResult to upload the cropped file.
			startActivityForResult(intent, 2000);
			
				worked = true;
				
			}catch(Exception e){
				
				
			}
			
		}
		//不支持裁剪
		if (!worked) {
			
			// loadBitmap returns null on failure, and a null reaches uploadAvatar, which shows the
			// error toast.
			Bitmap photo = loadBitmap(imageUri);

			uploadAvatar(photo == null ? null : Bitmap.createScaledBitmap(photo, 200, 200, true));
		}
	}
	

	/**
	 * Null means the image could not be read; otherwise the bitmap is encoded at JPEG quality 100
	 * and Base64 DEFAULT, which wraps lines, and posted with the login key as a query parameter.
	 */
	private void uploadAvatar(Bitmap photo) {
		if (photo == null) {
			// 图片无法读取
			CommonUtils.showToast(this, getString(R.string.main_photo_error_message), Gravity.CENTER);
			return;
		}
		
		 ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		 
		 photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		 
		 byte[] byteArray=byteArrayOutputStream.toByteArray();
		 
		 String imgString= android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
		
		 String uploadUrl = AppConfig.getInstance().uploadAvatarUrl;
		 String loginkey = UserDataStore.getInstance().getLoginKey();
		 
		uploadUrl = uploadUrl + "?" + "loginkey="+loginkey;
		 
		AngeiApplication.getInstance().addToRequestQueue(new PhotoUploadRequest(Request.Method.POST, uploadUrl, new PhotoUploadResponseListener(MainActivity.this),
 						new PhotoUploadErrorListener(MainActivity.this),
 						imgString));
		
	}
	
	/**
	 * The message view only exists after show(), so centring it must come afterwards.
	 */
	void onMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.AppTheme));

		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.app_ok), new DialogDismissClickListener());
		AlertDialog alertDialog = builder.create();

		alertDialog.show();

		((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	}
	
	/**
	 * Returns null when the stream cannot be opened (FileNotFoundException is an IOException) or
	 * when decodeStream cannot decode the data.
	 */
	private Bitmap loadBitmap(Uri selectedImage) {
		Bitmap bm = null;

		InputStream is;
		try {
			is = getContentResolver().openInputStream(selectedImage);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bm;
	}
	
	/**
	 * Tapping the current tab either returns tab 0 to its home view or reloads the other tab's
	 * page; tapping another tab loads that tab's URL and repaints the tab bar.
	 */
	void selectTab(int newTab){
		
		
		if (newTab == currentTab) {
			if (currentTab == 0) {
				if (!pagerAdapter.showHome) {
					pagerAdapter.showHome = true;
					pagerAdapter.firstFragment.clearLoadedUrl();
					
					// The adapter rebuilds its pages so the home view replaces the loaded page.
					pagerAdapter.notifyDataSetChanged();
					pager.invalidate();
				}
			} else {
				switch (currentTab) {
				case 1:
					pagerAdapter.secondFragment.reloadPage();
					break;
				case 2:
					pagerAdapter.thirdFragment.reloadPage();
					break;
				case 3:
					pagerAdapter.fourthFragment.reloadPage();
					break;
				case 4:
					pagerAdapter.fifthFragment.reloadPage();
					break;
				default:

					break;
				}
			}
		}else{
			if(newTab==0){
				// Tab 0 loads a URL only when it is showing a page rather than the home view.
				if (!pagerAdapter.showHome) {
					pagerAdapter.firstFragment.loadCurrentTabUrl();
				}
			}else{
				switch (newTab) {
				case 1:
					pagerAdapter.secondFragment.loadCurrentTabUrl();
					break;
				case 2:
					pagerAdapter.thirdFragment.loadCurrentTabUrl();
					break;
				case 3:
					pagerAdapter.fourthFragment.loadCurrentTabUrl();
					break;
				case 4:
					pagerAdapter.fifthFragment.loadCurrentTabUrl();
					break;
				default:
					
					break;
				}
			}
			
			// Must be updated before the switch below, which picks the highlight from currentTab.
			currentTab = newTab;
			
			 RelativeLayout row1 = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_1);
			 RelativeLayout row2 = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_2);
			 RelativeLayout row3= (RelativeLayout) findViewById(R.id.activity_main_relativelayout_3);
			 RelativeLayout row4 = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_4);
			 RelativeLayout row5 = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_5);
			 
			 ImageView image1 = (ImageView) findViewById(R.id.activity_main_imageview_1);
			 ImageView image2 = (ImageView) findViewById(R.id.activity_main_imageview_2);
			 ImageView image4 = (ImageView) findViewById(R.id.activity_main_imageview_4);
			 ImageView image5 = (ImageView) findViewById(R.id.activity_main_imageview_5);
			 
			 TextView text1 = (TextView) findViewById(R.id.activity_main_textview_1);
			 TextView text2 = (TextView) findViewById(R.id.activity_main_textview_2);
			 TextView text4 = (TextView) findViewById(R.id.activity_main_textview_4);
			 TextView text5 = (TextView) findViewById(R.id.activity_main_textview_5);
			 
			 // Every tab is reset to the unselected look first, so only one tab ends up
			 // highlighted.
			 row1.setBackgroundColor(Color.TRANSPARENT);
			 row2.setBackgroundColor(Color.TRANSPARENT);
			 row3.setBackgroundColor(Color.TRANSPARENT);
			 row4.setBackgroundColor(Color.TRANSPARENT);
			 row5.setBackgroundColor(Color.TRANSPARENT);
			 
			 image1.setColorFilter(Color.BLACK);
			 image2.setColorFilter(Color.BLACK);
			 image4.setColorFilter(Color.BLACK);
			 image5.setColorFilter(Color.BLACK);
			 
			 text1.setTextColor(Color.BLACK);
			 text2.setTextColor(Color.BLACK);
			 text4.setTextColor(Color.BLACK);
			 text5.setTextColor(Color.BLACK);
			 
			 RelativeLayout layout = null;
			 ImageView image = null;
			 TextView text = null;
			 
			 // For example selectTab(3) from 0 paints row4 with #FFD48289 and turns image4 and
			 // text4 white; tab 2 gets only the background, since its icon and label are not
			 // looked up.
			 switch (currentTab) {
			 case 0:
					layout = row1;
					image = image1;
					text = text1;
				break;
			case 1:
				layout = row2;
				image = image2;
				text = text2;
				break;
			case 2:
				layout = row3;
				break;
			case 3:
				layout = row4;
				image = image4;
				text = text4;
				break;
			case 4:
				layout = row5;
				image = image5;
				text = text5;
				break;
			default:

				break;
			}
			 
			 if(layout!=null) {
				 
				 layout.setBackgroundColor(Color.parseColor("#FFD48289"));
				 
			 }
			 
			 if(image!=null) {				 
				 
				 image.setColorFilter(Color.WHITE);
				 
			 }
			 
			 if(text!=null) {
				 
				 text.setTextColor(Color.WHITE);
			 }
			 
		}
		
		
	}
	
	
	


	/**
	 * Normal or undefined orientation only compresses the photo; any other orientation also
	 * rotates the compressed copy by the EXIF angle and overwrites it. An IOException leaves
	 * compressedFile null, and a null or empty photoPath leaves it unchanged.
	 */
	private void fixPhotoOrientation() {
		if (this.photoPath != null && this.photoPath.length() != 0) {
			try {
				ExifInterface exif = new ExifInterface(this.photoPath);

				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

				if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED) {
					this.compressedFile = new File(CommonUtils.compressImage(this.photoPath, 0));

					return;
				}

				// Rotate the image according to its EXIF orientation
				int rotateDegrees = CommonUtils.exifOrientationToDegrees(orientation);
				String compressedPath = CommonUtils.compressImage(this.photoPath, 0);

				Bitmap bitmap = BitmapFactory.decodeFile(compressedPath);
				Bitmap rotatedBitmap = CommonUtils.rotateBitmap(bitmap, rotateDegrees);

				CommonUtils.saveBitmap(rotatedBitmap, compressedPath);

				this.compressedFile = new File(compressedPath);

			} catch (IOException e) {
				e.printStackTrace();
				this.compressedFile = null;
			}
		}
	}

	/**
	 * Non-OK results are ignored. Request 1000 carries an image URI to crop, 1100 is the camera
	 * file, 2000 is the crop output, and any other code, such as login's 100, triggers
	 * onLoginDone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			if (requestCode == 1000) {
				
				cropImage(data.getData());
			}else if (requestCode == 1100) {

				if (this.cameraFile != null) {
					this.photoPath = this.cameraFile.getPath();
					fixPhotoOrientation();
					if (this.compressedFile == null) {
						uploadAvatar(null);
					} else {
						this.cameraUri = Uri.fromFile(this.compressedFile);
						cropImage(this.cameraUri);
					}
				}
				
			}else if (requestCode == 2000) {
				
				if(cropOutputUri!=null){
					uploadAvatar(loadBitmap(cropOutputUri));
				}
				
			}
			else {
				onLoginDone();
			}
		}
	}

	/**
	 * The two sources sit on the positive and negative buttons; the chosen listener starts the
	 * flow whose result returns to onActivityResult.
	 */
	public void showPhotoChooser(){
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.AppTheme));

		builder.setMessage(getString(R.string.main_photo_title));

		builder.setPositiveButton(getString(R.string.main_photo_capture), new CameraCaptureClickListener(this));

		builder.setNegativeButton(getString(R.string.main_photo_gallery), new GalleryOptionListener(this));

		AlertDialog alertDialog = builder.create();

		alertDialog.show();

		((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	}
	
	
	/**
	 * Showing snaps back instantly (duration 0); hiding slides each view down by its own height
	 * over 500 ms. Views that are still null are skipped.
	 */
	public void setTabBarVisible(boolean visible){
		if(personImage!=null){
			
			if(visible){
				personImage.animate().setDuration(0).translationY(0f).setListener(new PersonImageShowListener(this));
			}else{
				personImage.animate().setDuration(500).translationY(personImage.getHeight()).setListener(new PersonImageHideListener(this));
			}
		}
		if(tabBar!=null){
			if(visible){
				tabBar.animate().setDuration(0).translationY(0f).setListener(new TabBarShowListener(this));
			}else{
				tabBar.animate().setDuration(500).translationY(tabBar.getHeight()).setListener(new TabBarHideListener(this));
			}
		}
	}
	
	/**
	 * Code 100 falls into the default branch of onActivityResult, so a successful login calls
	 * onLoginDone.
	 */
	public void openLogin(){
		Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
		startActivityForResult(loginIntent, 100);
	}
	
	public void onLoginDone(){
		
		fetchProfile();
		
	}
	
	/**
	 * Clears the stored key and mobile, rebinds the push alias to "none", then fetchProfile
	 * requests the keyless entrance data.
	 */
	public void logout(){
		
		UserDataStore.getInstance().setLoginKey("");
		
		UserDataStore.getInstance().setMobile("");
		
		AppConfig.getInstance().getSession().setAreaName("未知");
		
		
		JPushInterface.setAlias(MainActivity.this, "none", new LogoutAliasCallback());
		
		fetchProfile();
		
	}
	
	public void showHome(){
		pagerAdapter.showHome = true;
		pagerAdapter.firstFragment.clearLoadedUrl();
		pagerAdapter.notifyDataSetChanged();
		pager.invalidate();
	}
	
	/**
	 * The tab index is set before the adapter refresh, and the URL is loaded last, for the page
	 * just set.
	 */
	public void showPage(int page){
		pagerAdapter.showHome = false;
		pagerAdapter.firstFragment.setTabIndex(page);
		pagerAdapter.notifyDataSetChanged();
		pager.invalidate();
		pagerAdapter.firstFragment.loadCurrentTabUrl();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		JPushInterface.init(getApplicationContext());
		
		registerMessageReceiver();
		
		// Options for the avatar: memory and disk cache, touxiang_org for empty or failed loads,
		// EXIF rotation applied, and RGB_565 at 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.touxiang_org)
						.showImageOnFail(R.drawable.touxiang_org).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new AvatarImageHelper(-0x707071, 1)).build();
		
		imageLoader = ImageLoader.getInstance();
		
		personImage = (ImageView) findViewById(R.id.activity_main_imageview_person);
		
		tabBar = (LinearLayout) findViewById(R.id.activity_main_tabbar);

		loadAvatar();

		RelativeLayout tab_home = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_1);
		RelativeLayout tab_service = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_2);
		RelativeLayout tab_person = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_3);
		RelativeLayout tab_shop = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_4);
		RelativeLayout tab_settings = (RelativeLayout) findViewById(R.id.activity_main_relativelayout_5);
		
		
		// The adapter must exist before selectTab(0) below, which reads its fragments.
		pagerAdapter = new MainPagerAdapter(this, this.getFragmentManager());
		
		pager=(ViewPager) findViewById(R.id.activity_main_pager);
		pager.setAdapter(pagerAdapter);
		
		// One listener serves the avatar image and all five tabs.
		MainTabClickListener clickListener = new MainTabClickListener(this);
		
		personImage.setOnClickListener(clickListener);
		
		tab_home.setOnClickListener(clickListener);
		tab_service.setOnClickListener(clickListener);
		tab_person.setOnClickListener(clickListener);
		tab_shop.setOnClickListener(clickListener);
		tab_settings.setOnClickListener(clickListener);
		
		selectTab(0);

		String loginKey = UserDataStore.getInstance().getLoginKey();
		
		// Logged-in users only: the first last-known fix from any provider is stored and, if both
		// coordinates are non-zero, posted with "@loginkey", "@latitude" and "@longitude" filled
		// into the URL.
		if (loginKey != null && !"".equals(loginKey)) {
			double latitude;
			double longitude;
			LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

			Location location = null;
			for (String provider : locationManager.getAllProviders()) {
				if (location == null) {
					location = locationManager.getLastKnownLocation(provider);
				}
			}
			if (location != null) {

				latitude = location.getLatitude();
				longitude = location.getLongitude();
				UserDataStore.getInstance().setLatitude("" + latitude);
				UserDataStore.getInstance().setLongitude("" + longitude);

				if (latitude != 0 && longitude != 0) {

					String requestUrl = AppConfig.getInstance().updateLocationUrl;

					String uploadRequestUrl = requestUrl.replaceAll("[@]loginkey", loginKey).replaceAll("[@]latitude", "" + latitude)
									.replaceAll("[@]longitude", "" + longitude);

					AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, uploadRequestUrl, new LocationUploadResponseListener(), new LocationUploadErrorListener()));
				}
			}

			// Binds push messages to the stored mobile number, matching the alias that
			// LaunchActivity sets.
			JPushInterface.setAlias(MainActivity.this, UserDataStore.getInstance().getMobile(), new PushAliasCallback());
			
		}
		
	}
	private PushMessageReceiver messageReceiver;
	
	protected void markForeground(){
		MainActivity.isForeground = true;
	}
	
	public void registerMessageReceiver() {
		messageReceiver = new PushMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver early among receivers of ordered broadcasts for this
		// action.
		filter.setPriority(1000);

		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Guarded because registration happens in onCreate and could be absent if that failed.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {

		// Cleared before super.onPause so the flag is already false while the screen is going
		// away.
		MainActivity.isForeground = false;
		
		super.onPause();

		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {

		super.onResume();
		
		markForeground();
		
		MobclickAgent.onResume(this);
		
		// In offline mode, the first resume only shows the message; later resumes check
		// connectivity, and once a network is connected they clear offline mode and restart from
		// LaunchActivity, finishing this screen.
		if (firstResume&&AppConfig.getInstance().offlineMode) {
			
			firstResume = false;
			
			onMessage("网络连接无法使用");
			
			
		}else if ((AppConfig.getInstance().offlineMode)) {

			ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
			
			if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
				
				AppConfig.getInstance().offlineMode=false;
				Intent intent = new Intent(this,LaunchActivity.class);
				startActivity(intent);
				finish();

			}
		}

	}
	
	@Override
	public void onBackPressed() {
		
		// Each tab first lets its web view go back in its history; tab 0 with no history returns
		// to the home view, and tab 0 already on home falls through to exit handling.
		if(this.currentTab==0){
			if (pagerAdapter.firstFragment.getWebView() != null) {
				if(pagerAdapter.showHome){
					
				}else if(pagerAdapter.firstFragment.getWebView().canGoBack()){
					pagerAdapter.firstFragment.getWebView().goBack();
					return;
				}else{
					showHome();
					return;
				}
			}
		}else if(this.currentTab==1){
			if (pagerAdapter.secondFragment.getWebView() != null) {
				if(pagerAdapter.secondFragment.getWebView().canGoBack()){
					pagerAdapter.secondFragment.getWebView().goBack();
					return;
				}
			}
		}else if(this.currentTab==2){
			if (pagerAdapter.thirdFragment.getWebView() != null) {
				if(pagerAdapter.thirdFragment.getWebView().canGoBack()){
					pagerAdapter.thirdFragment.getWebView().goBack();
					return;
				}
			}
		}else if(this.currentTab==3){
			
			if (pagerAdapter.fourthFragment.getWebView() != null) {
				
				if(pagerAdapter.fourthFragment.getWebView().canGoBack()){
					
					pagerAdapter.fourthFragment.getWebView().goBack();
					
					return;
				}
			}
		}else if(this.currentTab==4){
			
			if (pagerAdapter.fifthFragment.getWebView() != null) {
				
				if(pagerAdapter.fifthFragment.getWebView().canGoBack()){
					
					pagerAdapter.fifthFragment.getWebView().goBack();
					
					return;
				}
			}
		}

		// Press back twice within 3 seconds to exit
		if (System.currentTimeMillis() > lastBackPress + 3000) {
			lastBackPress = System.currentTimeMillis();

			backToast = Toast.makeText(this, getString(R.string.app_back), Toast.LENGTH_SHORT);
			
			backToast.show();

			return;
		} else if (System.currentTimeMillis() <= lastBackPress + 3000) {

			backToast.cancel();

			super.onBackPressed();

			finish();

			// Ends the whole process, not just this activity, after finish().
			System.exit(0);

		}
	}

	private long lastBackPress = 0;

	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
}
