/*
 * Screen where the user places one photo inside a decorative frame and then saves the result.
 * onCreate takes either a single camera path from the intent or the gallery list in MapSingleton,
 * adds the photo as a SandboxView, and places the large frame image above it in frameLayout. A row
 * of thumbnails lets the user swap frames, which rebuilds the photo and frame views in the same
 * order. The OK button draws frameLayout into a bitmap, stores it in the static drawable, and
 * starts LoveFrameTextActivity.
 */
package com.rallebex.locketphoto.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rallebex.locketphoto.frame.gesture.SandboxView;
import com.rallebex.locketphoto.frame.gridattr.CreateLoveFrame;
import com.rallebex.locketphoto.frame.gridattr.CreateSmallFrame;
import com.rallebex.locketphoto.frame.model.MapSingleton;

import java.util.ArrayList;
import java.util.List;

public class LoveFramePage extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    private Toolbar mToolbar;
    boolean flag;
    int flags;
    int nowDone;
    FrameLayout frameLayout;
    List<Integer> arrayList, largeList;
    int imageCount;
    ArrayList<String> imageArrayList, imagePathList;

    String cameraImagePath;

    /**
     * Meant to hold one SandboxView per image slot, filled by index in singleImageView.
     */
    ArrayList<SandboxView> sandboxList = new ArrayList<SandboxView>();

    int[][] atr1;

    private LinearLayout topLinearLayout;
    private LinearLayout.LayoutParams imagesParams;

    RelativeLayout btnGalleryOk;

    int mWidth;
    /**
     * Static, so the rendered result stays reachable after this activity starts the next screen,
     * which receives no extras.
     */
    public static Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_frame_page);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_loveFrame1);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // The starting intent must carry an extras bundle; a missing image_path key yields null,
        // and null selects the gallery list.
        cameraImagePath = getIntent().getExtras().getString("image_path");

        frameLayout = (FrameLayout) findViewById(R.id.draw_frame);

        imagePathList = MapSingleton.getInstance().getPoslist();

        topLinearLayout = (LinearLayout) findViewById(R.id.change_frame);

        btnGalleryOk = (RelativeLayout) findViewById(R.id.btnGalleryOk);

        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, used below as the side of the square photo bitmap and to size
        // the thumbnails.
        mWidth = display.getWidth();

        CreateLoveFrame createFrame = new CreateLoveFrame();


        if (cameraImagePath == null) {
            imageCount = imagePathList.size();
        } else {
            imageCount = 1;
        }

        // arrayList and largeList are only filled when there is exactly one image, and the frame
        // setup below reads both lists.
        if (imageCount == 1) {
            arrayList = createFrame.getFrames(1);
            largeList = createFrame.getFrames(11);
            addImage();
        }

        // Added after the photo view, so FrameLayout draws the frame on top of the photo.
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(largeList.get(0));
        frameLayout.addView(imageView);

        btnGalleryOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The layout's size is read at click time, after it has been measured, so the
                // bitmap matches what is on screen.
                Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas cs = new Canvas(bitmap);

                frameLayout.draw(cs);

                // Wrapping the bitmap with this activity's resources lets it scale for the screen
                // density.
                drawable = new BitmapDrawable(getResources(), bitmap);

                Intent goToNextActivity = new Intent(LoveFramePage.this, LoveFrameTextActivity.class);

                startActivity(goToNextActivity);

                // The forward slide here matches the left slide used when leaving in onBackPressed
                // and on the up button.
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        });
        setAllFramesInScrollView();

        loadGoogleAds();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_unit_id));

        // Raised only from 0, so the counter acts as a flag that is set once.
        if (StartUpActivity.countForFramePage == 0) {
            StartUpActivity.countForFramePage++;
        }

    }

    private void setCropedImage() {

        String path = getIntent().getExtras().getString("image_path");

        if (path != null) {
            try {

                BitmapFactory.decodeFile(path);

            } catch (Exception e) {
            }
        }
    }

    // Loads an interstitial and shows it as soon as it has loaded.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

// Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen with the reverse slide animation.
        finish();
        super.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    public void loadGoogleAds() {
        // The banner's container is only made visible once an ad has loaded, so an empty ad slot
        // stays hidden.
        AdView mAdView = (AdView) findViewById(R.id.adView2);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        AdListener googleAdListener = new AdListener() {

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                try {

                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
                    rl.setVisibility(ImageView.VISIBLE);

                } catch (Exception ex) {

                }

            }
        };
        mAdView.setAdListener(googleAdListener);
    }

    private void addImage() {

        CreateSmallFrame createFrame = new CreateSmallFrame();

        Bitmap bm;

        // A camera path takes precedence; otherwise the first gallery path is used, scaled to an
        // mWidth by mWidth square.
        if (cameraImagePath == null) {
            bm = createFrame.setBitmapTo_SingleImageview(imagePathList.get(0), mWidth, mWidth);
        } else {
            bm = createFrame.setBitmapTo_SingleImageview(cameraImagePath, mWidth, mWidth);
        }

        // Each call builds a new SandboxView, so callers clear frameLayout first to avoid stacking
        // photos.
        SandboxView sv = new SandboxView(getApplicationContext(), bm, 0);
        frameLayout.addView(sv);
    }

    int addCount = 1;

    private void setAllFramesInScrollView() {

        for (int i = 0; i < arrayList.size(); i++) {

            // With mWidth 1080, thumbnails are 216 px squares with a 30 px left margin and 13 px
            // top and bottom margins.
            imagesParams = new LinearLayout.LayoutParams(mWidth / 5, mWidth / 5, 16);
            imagesParams.gravity = Gravity.CENTER_VERTICAL;
            imagesParams.leftMargin = mWidth / 35;
            imagesParams.topMargin = mWidth / 80;
            imagesParams.bottomMargin = mWidth / 80;

            ImageView imageView = new ImageView(this);
            // Captured for the listener, which uses the same index into largeList, so the two
            // lists must line up entry by entry.
            final int index = i;
            imageView.setImageResource(arrayList.get(i));
            imageView.setLayoutParams(imagesParams);
            topLinearLayout.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The frame area is cleared and then rebuilt with the photo first and the
                    // chosen frame second, keeping the frame above the photo.
                    frameLayout.removeAllViews();

                    if (addCount != 7) {

                    } else {

                        if (addCount == 13) {

                        }

                    }
                    addCount++;
                    if (imageCount == 1) {
                        addImage();
                    }

                    ImageView imageView = new ImageView(LoveFramePage.this);
                    imageView.setBackgroundResource(largeList.get(index));
                    frameLayout.addView(imageView);

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                super.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Each atr row is read as width, height, left margin and top margin for the image at that
     * position.
     */
    private void singleImageView(int position, int[][] atr) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(atr[position][0],
                atr[position][1]);

        params.leftMargin = atr[position][2];
        params.topMargin = atr[position][3];

        CreateSmallFrame createFrame = new CreateSmallFrame();

        Bitmap bm = createFrame.setBitmapTo_SingleImageview(imagePathList.get(position), atr[position][0],
                atr[position][1]);

        SandboxView sv = new SandboxView(this, bm, position);
        sv.setLayoutParams(params);

        sv.setBackgroundColor(Color.GRAY);
        // Inserting at an index needs position to be at most the list's size, so slots must be
        // added in order from 0.
        sandboxList.add(position, sv);
    }

    private void createImage() {
        // Draws frameLayout into an mWidth-square bitmap, so anything beyond that square is
        // clipped.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);

        Canvas cs = new Canvas(bitmap);

        frameLayout.draw(cs);
    }

}
