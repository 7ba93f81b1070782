/*
 * Shows a full-screen, swipeable preview of one or more images. It opens on the image named by the
 * "url" extra and shows a "current/total" counter. The URL list comes from the "list_url" JSON of
 * PhotoBeans or, without it, from that single URL. Each pager page loads its image through Glide
 * with a token-bearing URL. `initialedPositions` records which pages currently hold a loaded
 * image. A rotating spinner in the centre is shown whenever the visible page is not yet loaded,
 * and becomes an error icon if that page's load fails.
 */
package com.melvoza.independence.other;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.PhotoBean;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView crossIv;
    private TextView photoOrderTv;
    private ImageView centerIv;
    private ViewPager mPager;
    private String curImageUrl = "";
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Index of the visible page. Load callbacks compare against it so that only the visible page
     * drives the spinner.
     */
    private int curPosition = -1;
    /**
     * Entry i equals i while page i has a loaded image and its view exists, and -1 otherwise. That
     * sentinel keeps page 0 distinct from "not loaded".
     */
    private int[] initialedPositions = null;
    private ObjectAnimator loadingAnimator;

    private FileUploadTool fileUploadTool = new FileUploadTool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);

        curImageUrl = getIntent().getStringExtra("url");
        if (curImageUrl == null) {
            // Without a "url" extra, the layout is shown but the pager is never set up.
            return;
        }
        String list_url = getIntent().getStringExtra("list_url");
        if (list_url != null && !list_url.equals("")) {
            HttpJsonBean httpJsonBean = new HttpJsonBean<>(list_url, PhotoBean.class);
            if (httpJsonBean.getBeanList().size() != 0) {
                for (PhotoBean photoBean : (List<PhotoBean>) httpJsonBean.getBeanList()) {
                    // Each photo's md5url becomes one page. Pages follow the list's order.
                    imageUrls.add(photoBean.getMd5url());
                }
            }

        } else {
            imageUrls.add(curImageUrl);
        }

        // One slot per image, all starting at -1 so every page begins as not loaded.
        initialedPositions = new int[imageUrls.size()];
        initInitialedPositions();

        photoOrderTv = (TextView) findViewById(R.id.photoOrderTv);
        centerIv = (ImageView) findViewById(R.id.centerIv);
        crossIv = (ImageView) findViewById(R.id.crossIv);
        crossIv.setOnClickListener(this);
        mPager = (ViewPager) findViewById(R.id.pager);
        float density = getResources().getDisplayMetrics().density;
        // 15dp converted to pixels, for example 45px at density 3.
        mPager.setPageMargin((int) (15 * density));   // 设置page间间距，自行根据需求设置
        mPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A null or empty URL entry gets no page view.
                if (imageUrls.get(position) == null || "".equals(imageUrls.get(position))) {
                    return null;
                }
                PhotoView photoView = new PhotoView(PreviewImageActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Width and height 0 go into the size query, giving ".../w/0/h/0".
                String url = fileUploadTool.getFileURL(imageUrls.get(position), 0, 0);
                Glide.with(PreviewImageActivity.this)
                        .load(new GlideUrlWithToken(url))
                        .listener(new RequestListener<GlideUrlWithToken, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, GlideUrlWithToken model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                // The spinner is hidden and the error shown only for the
                                // visible page.
                                if (position == curPosition) {
                                    hideLoadingAnimation();
                                    showErrorLoading();
                                }
                                // Returning false leaves Glide to apply its own error handling to
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, GlideUrlWithToken model, Target<GlideDrawable> target,
                                                           boolean isFirstResource, boolean
                                                                   isFromMemoryCache) {
                                // The page is marked loaded even when it is off screen, so
                                // selecting it later hides the spinner immediately.
                                occupyOnePosition(position);
                                if (position == curPosition) {
                                    hideLoadingAnimation();
                                }
                                return false;
                            }
                        })
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Resetting the slot means a page scrolled back into view shows the spinner again
                // until its image reloads.
                releaseOnePosition(position);
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });

        // If the clicked URL is not in the list, for example because "list_url" omits it, the
        // preview opens on page 0.
        int position = returnClickedPosition();
        curPosition = position == -1 ? 0 : position;
        mPager.setCurrentItem(curPosition);
        // The current position is mirrored into the pager's tag on start and on every page change.
        mPager.setTag(curPosition);
        if (initialedPositions[curPosition] != curPosition) {
            showLoadingAnimation();
        }

        // The counter is 1-based, so page 0 of 5 images reads "1/5".
        photoOrderTv.setText((curPosition + 1) + "/" + imageUrls.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The loaded check runs before `curPosition` changes, and the spinner state
                // follows whichever page is now shown.
                if (initialedPositions[position] != position) {
                    showLoadingAnimation();
                } else {
                    hideLoadingAnimation();
                }
                curPosition = position;
                photoOrderTv.setText((position + 1) + "/" + imageUrls.size());
                mPager.setTag(position);
            }
        });
    }


    /**
     * Returns the index of the first entry equal to `curImageUrl`, or -1 when there is none.
     */
    private int returnClickedPosition() {
        if (imageUrls == null || curImageUrl == null) {
            return -1;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            if (curImageUrl.equals(imageUrls.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the cross icon closes the preview.
        if (v.getId() == R.id.crossIv) {
            finish();
        }
    }

    /**
     * Any running animator is cancelled first, so at most one rotation runs. The rotation turns 0
     * to 360 degrees every 2 seconds, and a repeat count of -1 loops it until it is cancelled.
     */
    private void showLoadingAnimation() {
        centerIv.setVisibility(View.VISIBLE);
        centerIv.setImageResource(R.drawable.loading);
        releaseResource();
        ObjectAnimator animation = ObjectAnimator.ofFloat(centerIv, "rotation", 0f, 360f);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.start();
        loadingAnimator = animation;
    }

    private void hideLoadingAnimation() {
        releaseResource();
        centerIv.setVisibility(View.GONE);
    }

    /**
     * Stops the rotation and swaps the spinner image for the error image.
     */
    private void showErrorLoading() {
        centerIv.setVisibility(View.VISIBLE);
        releaseResource();
        centerIv.setImageResource(R.drawable.load_error);
    }

    /**
     * Cancels both a view animation and the property animator. Clearing `loadingAnimator` makes
     * repeated calls do nothing.
     */
    private void releaseResource() {
        if (centerIv.getAnimation() != null) {
            centerIv.getAnimation().cancel();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    private void occupyOnePosition(int position) {
        initialedPositions[position] = position;
    }

    private void releaseOnePosition(int position) {
        initialedPositions[position] = -1;
    }

    private void initInitialedPositions() {
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the endlessly repeating spinner before the activity goes away.
        releaseResource();
        super.onDestroy();
    }

}
