package com.melvoza.independence.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.uiview.imageview.ClipImageView;
import com.melvoza.independence.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 大图查看
 */
public class ImageViewActivity extends BaseActivity {
    private ClipImageView imageView;
    ImageView samllImg;
    ProgressBar progBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        progBar = (ProgressBar) findViewById(R.id.progBar);
        imageView = (ClipImageView) findViewById(R.id.image_view);
        samllImg = (ImageView) findViewById(R.id.samllImg);
        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        samllImg.setImageBitmap(bitmap);
        // The "url" extra is appended to a fixed host, so it is expected to be a path.
        String url = "http://www.web-host.example" + getIntent().getStringExtra("url");
        // NO_CACHE and NO_STORE make Picasso neither read this image from its memory cache nor put
        // it there. The error drawable replaces the image if loading fails.
        Picasso.with(this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .error(R.drawable.em_empty_photo).into(imageView, new com.squareup.picasso.Callback() {

            @Override
            public void onSuccess() {
                progBar.setVisibility(View.GONE);
                samllImg.setVisibility(View.GONE);
                // The reference is dropped once the small image is hidden, after either outcome.
                samllImg = null;
            }

            @Override
            public void onError() {
                progBar.setVisibility(View.GONE);
                samllImg.setVisibility(View.GONE);
                samllImg = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
