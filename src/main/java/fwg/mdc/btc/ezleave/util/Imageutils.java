package fwg.mdc.btc.ezleave.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gets an image to attach, from the camera or the gallery, and hands it to the listener as a
 * Bitmap and its JPEG bytes. With isFragment the pickers are started from the fragment, so the
 * results come back to it, and the fragment is the listener; otherwise the activity is. The one
 * that gets the results must pass them on to onActivityResult and request_permission_result.
 */
public class Imageutils {
    // Not 1 or 2: LeaveRequestScreen.onActivityResult keeps those (ConfigData's photo requests).
    private static final int CAMERA_REQUEST = 11;
    private static final int GALLERY_REQUEST = 12;
    private static final int CAMERA_PERMISSION_REQUEST = 13;

    private Activity activity;
    private Fragment fragment;
    private boolean isFragment;
    private ImageAttachmentListener listener;

    public Imageutils(Activity activity, Fragment fragment, boolean isFragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.isFragment = isFragment;
        // Throws ClassCastException here when the chosen fragment or activity does not implement
        // ImageAttachmentListener.
        this.listener = (ImageAttachmentListener) (isFragment ? fragment : activity);
    }

    /**
     * from: 1 = take a photo with the camera (asking for the camera permission first if needed),
     * 2 = pick one from the gallery.
     */
    public void imagepicker(int from) {
        if (from == 1) {
            // The permission check always goes through the activity, so the activity must be
            // non-null even with isFragment.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                String[] permissions = {Manifest.permission.CAMERA};
                if (isFragment)
                    fragment.requestPermissions(permissions, CAMERA_PERMISSION_REQUEST);
                else
                    ActivityCompat.requestPermissions(activity, permissions, CAMERA_PERMISSION_REQUEST);
            }
        } else if (from == 2) {
            startForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
        }
    }

    /**
     * Opens the camera once its permission has been granted.
     */
    public void request_permission_result(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty grantResults from a cancelled request, opens nothing and calls no
        // listener.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
    }

    /**
     * The camera gives its photo as the "data" thumbnail, which is saved as a JPEG file in the
     * cache folder for its name and Uri; a gallery image is read through its content Uri and
     * named by its display name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results end here, and the listener is not called.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        try {
            if (requestCode == CAMERA_REQUEST) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                byte[] bytes = toJpeg(bitmap);
                // Locale.US keeps the digits ASCII whatever the device language. The name is
                // precise to the second, so two photos taken within the same second get one file,
                // and the later one overwrites the earlier.
                String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
                File file = new File(activity.getCacheDir(), name);
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                // For the camera, filename is the cached file's full path.
                listener.image_attachment(1, file.getPath(), bitmap, Uri.fromFile(file), bytes);
            } else if (requestCode == GALLERY_REQUEST) {
                Uri uri = data.getData();
                InputStream in = activity.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // For the gallery, filename is the provider's display name, not a path; the bytes
                // are a new JPEG encoding, not the original file's.
                listener.image_attachment(2, getDisplayName(uri), bitmap, uri, toJpeg(bitmap));
            }
        } catch (IOException e) {
            // A failed read or write is only logged, and the listener gets nothing.
            e.printStackTrace();
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing is started when no camera app can take the intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            startForResult(intent, CAMERA_REQUEST);
    }

    private void startForResult(Intent intent, int requestCode) {
        // Whichever object starts the picker gets the result and must forward it to
        // onActivityResult.
        if (isFragment)
            fragment.startActivityForResult(intent, requestCode);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    private byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, so the bytes are as large as the encoder makes
        // them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * The file name the provider gives the image, or the Uri's last segment when it gives none.
     */
    private String getDisplayName(Uri uri) {
        String name = uri.getLastPathSegment();
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // Column 0 is DISPLAY_NAME, the only column asked for; an empty cursor or a null name
            // keeps the last path segment.
            if (cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }

    public interface ImageAttachmentListener {
        /**
         * from: 1 = camera, 2 = gallery; filename is the image's file name or path.
         */
        void image_attachment(int from, String filename, Bitmap file, Uri uri, byte[] bytes);
    }
}
