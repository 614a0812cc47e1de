package com.mirevio.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.mirevio.R;

import java.io.ByteArrayOutputStream;

/**
 * Takes a photo with the camera app and sends it as a JPEG.
 */
public class ActivityPhotoCapture extends MediaSendActivity {
    ImageView img_photo;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_photo_capture, "Send Image", "Please take a photo first");
        img_photo = findViewById(R.id.img_photo);
        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app returns a thumbnail in the "data" extra.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            photo = (Bitmap) data.getExtras().get("data");
            img_photo.setImageBitmap(photo);
            fileName = "photo.jpg";
        }
    }

    @Override
    byte[] readFile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
