/*
 * Downloads an APK into a fixed file on external storage and installs it only if its signing
 * certificates equal those of the running app. AsyncTask sets the order of steps. onPreExecute
 * builds a progress dialog on the activity. doInBackground streams the file and publishes whole
 * percentages, which onProgressUpdate applies to the dialog. onPostExecute dismisses the dialog,
 * checks the signatures and starts the system installer. All of these steps use the shared
 * LaunchActivity.progressDialog field, so onPreExecute has to create it first.
 */
package com.torlerio.merchant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadTask extends AsyncTask {
	final LaunchActivity activity;

	ApkDownloadTask(LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * The content length comes from one connection, while the bytes are read through
	 * url.openStream and copied in 1024-byte chunks. Every failure is logged and swallowed, and
	 * the method always returns null, so onPostExecute cannot tell whether the download succeeded.
	 */
	protected String downloadApk(String... params) {    
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(params[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			int fileLength = connection.getContentLength();
			input = new BufferedInputStream(url.openStream(), 8192);
			output = new FileOutputStream("/sdcard/Angel.apk"); 

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			
			while ((count = input.read(data)) != -1) {
				total += count;
				// getContentLength gives -1 when the length is unknown, so no progress is
				// published then. For 512000 of 1024000 bytes, total*100/fileLength is 50. total
				// is a long, so total*100 does not overflow.
				if (fileLength > 0) {
					publishProgress(new String[] { "" + (int) ((total * 100) / fileLength) });
				}
				output.write(data, 0, count);
			}

			output.flush();
		} 
		catch(Exception e) {
			Log.e("Error: ", String.valueOf(e));
		}
		finally {
			// Both streams are closed even after an exception, output first. close skips the nulls
			// left by an early failure.
			close(output);
			close(input);
		}
	    
		return null;
	}
	
	private static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			Log.e("Error: ", String.valueOf(e));
		}
	}
	
	/**
	 * The argument is ignored and the fixed download path is used. A failed or partial download
	 * still reaches the signature check, which returns false for a file it cannot parse, and the
	 * file is then deleted.
	 */
	protected void installApk(String file) {
		activity.progressDialog.dismiss();
        
        File apkFile = new File("/sdcard/Angel.apk");
        if (!hasMatchingSignature(apkFile)) {
            Log.e("Error: ", "Downloaded package signature does not match");
            apkFile.delete();
            return;
        }
        
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(Uri.fromFile(apkFile));
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
	}
	
	/**
	 * The two certificate arrays are compared as sets, so order does not matter and duplicates
	 * collapse. A missing or empty list on either side, or any exception, yields false.
	 */
	private boolean hasMatchingSignature(File apkFile) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}
		catch (Exception e) {
			return false;
		}
	}
	
	protected void updateProgress(String... progress) {
		activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadApk((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		installApk((String) result);
	}
     
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading file. Please wait...");
        activity.progressDialog.setIndeterminate(false);
        // A maximum of 100 matches the percentages published by downloadApk.
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
     
    @Override
    protected void onProgressUpdate(Object... progress) {
    	// publishProgress received a String[] as its whole varargs array, so casting it back to
    	// String[] holds.
    	updateProgress((String[]) progress);
    }
}
