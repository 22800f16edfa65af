/*
 * Lets a fragment obtain an image, crop it to a square, save it and hand the result to an
 * ImageResultListener. showPicker offers two sources in a SelectDialog whose clicks go to
 * ImageSourceClickListener, and the host fragment must forward its onActivityResult here. Results
 * from requests 1 and 2 go to cropImage, which either launches a system crop that returns as
 * request 4 or scales the image itself. Both routes end in RequestFactory.saveBitmap and
 * notifyListener.
 */
package com.lin.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lin.tools.RequestFactory;
import com.lin.http.util.UrlHasher;
import com.lin.ui2.BaseFragment;
import com.lin.util.GsonUtils;
import com.lin.util.RomDirectories;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public final class ImagePicker {
	private Context context;
	private BaseFragment host;
	private ImageResultListener listener;
	/**
	 * File URI for tempPath; the crop intent writes its output here, and request 4 reads it back.
	 */
	Uri tempUri;
	private String tempPath = null;

	public ImagePicker(BaseFragment fragment) {
		this.context = fragment.getActivity();
		this.host = fragment;
		// The file name is fixed, so each pick overwrites the previous temporary image.
		this.tempPath = RomDirectories.baseDir + "temp.jpg";
		this.tempUri = Uri.parse("file://" + tempPath);
	}

	public final void showPicker() {
		SelectDialog dlg = new SelectDialog();
		dlg.setItems(new String[] { context.getString(2131493088), context.getString(2131493090) }, null);

		dlg.setListener(new ImageSourceClickListener(this, dlg));

		dlg.show(host.getActivity().getSupportFragmentManager(), "imageSelect");
	}

	/**
	 * Unless GsonUtils.isFragmentAlive accepts the host, the request is dropped silently and no
	 * result ever arrives.
	 */
	public final void startForResult(Intent intent, int requestCode) {
		if (GsonUtils.isFragmentAlive(host)) {
			host.startActivityForResult(intent, requestCode);
		}
	}

	// Handles the results of camera capture (1), gallery pick (2) and crop (4).
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			// Request 1 is read from tempPath, so it is handled even when data is null.
			if (requestCode == 1) {
				cropImage(Uri.fromFile(new File(this.tempPath)));
			}

			// Requests 2 and 4 need a non-null Intent, although request 4 reads its image from
			// tempUri rather than from data.
			if (data != null) {
				if (requestCode == 2) {
					cropImage(data.getData());
				}

				if (requestCode == 4) {
					Bitmap bitmap = null;
					try {
						// An IOException leaves bitmap null, so nothing is saved or delivered.
						InputStream in = context.getContentResolver().openInputStream(tempUri);
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
						String keyname = UrlHasher.getInstance().hash(new Date().toString());

						// The listener receives the path returned by saveBitmap, not the hash.
						keyname = RequestFactory.saveBitmap(bitmap, keyname);
						notifyListener(keyname, bitmap);
					}
				}
			}
		}
	}

	/**
	 * Uses a system crop activity when one answers the crop action; otherwise scales the image
	 * itself to 200x200 and delivers it at once.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List cropActivities = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (cropActivities.size() == 0) {

			String[] proj = { MediaStore.Images.Media.DATA };
			// Resolves the URI to a file path through its DATA column. The path stays null when no
			// cursor comes back.
			Cursor cursor = ((Activity) context).managedQuery(uri, proj, null,
					null, null);

			String path = null;

			if (cursor != null) {
				int actual_image_column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(actual_image_column_index);
			}

			if (path != null) {
				File file = new File(path);
				Bitmap source = null;
				Bitmap scaled = null;
				try {
					FileInputStream in = new FileInputStream(file);
					source = BitmapFactory.decodeStream(in);
					in.close();
					// A file that does not decode leaves both null, and nothing is passed on.
					scaled = source == null ? null : Bitmap.createScaledBitmap(source, 200, 200, false);
					// createScaledBitmap may return the source itself when the size already fits,
					// so the source is recycled only when the widths differ. For example, a source
					// that is 200 pixels wide is kept, because it may be the scaled result.
					if (scaled != null && source != null && scaled.getWidth() != source.getWidth()) {
						if (!source.isRecycled())
							source.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (source != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos);
					String keyname = UrlHasher.getInstance().hash(new Date().toString());

					keyname = RequestFactory.saveBitmap(scaled, keyname);
					notifyListener(keyname, scaled);
				}
			}
		} else {

			// These are the fallback crop dimensions, used when the image's size cannot be read.
			int width = 480;
			int height = 480;
			Cursor cur = null;
			try {
				ContentResolver cr = host.getActivity().getContentResolver();
				cur = cr.query(uri, null, null, null, null);
				cur.moveToFirst();
				int idx = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				String fileSrc = cur.getString(idx);
				if (fileSrc != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(fileSrc, options); // 此处解析bitmap仅仅是为了获得它的宽高参数，并不真正解析bitMap。

					// Example: a 3000x2000 photo gives expectedX 2000, so the crop is requested at
					// 2000x2000.
					if (options.outWidth > 0) {
						// 裁剪区域的宽高取最小边。
						int expectedX = options.outWidth < options.outHeight ? options.outWidth
								: options.outHeight;
						if (expectedX > 0) {
							width = height = expectedX;
						}
					}
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (cur != null) {
					cur.close();
				}
			}

			intent.setDataAndType(uri, "image/*");
			// Asks for a square 1:1 crop at the computed size. With return-data false, the result
			// is written to the output URI instead of being returned in the Intent.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);

			intent.putExtra("output", this.tempUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startForResult(intent, 4);
		}
	}

	private void notifyListener(String keyName, Bitmap bitmap) {
		if (this.listener != null) {
			this.listener.onImageReady(keyName, bitmap);
		}
	}

	public final void setListener(ImageResultListener listener) {
		this.listener = listener;
	}

}
