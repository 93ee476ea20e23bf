/*
 * Crops a picture for the avatar: shows the picture at image_path_original and, on OK, writes its
 * centre square, scaled to at most SIZE pixels, as a JPEG to image_path_after_crop and returns
 * RESULT_OK. Cancel or a picture that cannot be read returns RESULT_CANCELED.
 */
package com.galnefen.vchannel.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture decoded in onCreate is kept for crop(); every failure path goes through failed(),
 * and only the success path sets a result.
 */
public class ClipPictureActivity extends Activity {
    /**
     * Side length in pixels of the saved square; squares that are already this size or smaller
     * keep their own side.
     */
    private static final int SIZE = 320;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_picture_layout);
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("image_path_original"));
        if (picture == null) {
            // Returning here leaves both buttons without listeners, so crop() never runs with a
            // null picture.
            failed();
            return;
        }
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(picture);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void crop() {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // For an 800x600 picture, side is 600 and the crop starts at x=100, y=0, which keeps the
        // centre.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        if (side > SIZE) {
            // The 600 px square becomes 320x320 with filtering; a 200 px square is saved at 200.
            square = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        }
        File out = new File(getIntent().getStringExtra("image_path_after_crop"));
        // The parent folder is created if it is missing, so the FileOutputStream can open the
        // file.
        out.getParentFile().mkdirs();
        try {
            FileOutputStream stream = new FileOutputStream(out);
            // The stream is closed before the result is checked, so it is closed on both outcomes.
            boolean written = square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            if (!written) {
                failed();
                return;
            }
        } catch (Exception e) {
            KLog.e("裁剪图片失败", e);
            failed();
            return;
        }
        // RESULT_OK is set only here; every other way out finishes without a result, which Android
        // reports as RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    private void failed() {
        Toast.makeText(this, R.string.clipping_photos_failure, Toast.LENGTH_SHORT).show();
        finish();
    }
}
