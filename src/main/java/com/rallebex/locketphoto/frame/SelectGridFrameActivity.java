/*
 * Lets the user pick photos from one media folder and queue them for the frame screen. The folder
 * name arrives as the "folderName" intent extra, and its images are queried from MediaStore newest
 * first and shown in a grid through GalleryAdapter. Tapping a grid cell records the photo in
 * hashMap, keyed by file path, and in arrayList, in pick order, and adds a removable thumbnail to
 * the bottom strip. Both collections are loaded from MapSingleton in onCreate and written back to
 * it on OK or Back, so picks survive leaving and reopening this screen. OK also requires the count
 * to fall between min and max before it opens LoveFramePage.
 */
package com.rallebex.locketphoto.frame;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallebex.locketphoto.frame.adapter.GalleryAdapter;
import com.rallebex.locketphoto.frame.model.EntrySinglton;
import com.rallebex.locketphoto.frame.model.ImageEntry;
import com.rallebex.locketphoto.frame.model.MapSingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGridFrameActivity extends AppCompatActivity   {

    Toolbar mToolbar;

    LinearLayout scrollLayout;
    GridView gridGallery;
    Handler handler;
    GalleryAdapter adapter;
    /**
     * Sets the selection limits in onCreate: 0 means exactly one photo, any other value means two
     * to seven.
     */
    int frameType = 0;
    int width;
    LinearLayout.LayoutParams imagesParams;
    ImageView imgNoMedia;
    ArrayList<ImageEntry> galleryList;
    String folderName;
    String action;
    RelativeLayout btnGalleryOk;
    /**
     * Upper and lower bounds on how many photos may be picked, both set in onCreate from
     * frameType; max is checked on grid taps and both are checked on OK.
     */
    int max;
    int min;
    /**
     * Picked photos keyed by file path; each value keeps the grid position, the thumbnail drawable
     * and the slot index given when it was picked. onCreate replaces it with MapSingleton's map.
     */
    public HashMap<String,EntrySinglton> hashMap=new HashMap<String, EntrySinglton>();
    /**
     * File paths in the order they were picked; this order drives the bottom strip and the count
     * sent to LoveFramePage.
     */
    ArrayList<String> arrayList=new ArrayList<String>();


    View.OnClickListener mOkClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

             // Both bounds are inclusive: with min and max of 1 exactly one pick passes; with 2
             // and 7, three picks pass and one pick is refused.
             if (hashMap.size() >= min && hashMap.size() <= max) {

                 MapSingleton.getInstance().setHashMap(hashMap);
                 MapSingleton.getInstance().setPoslist(arrayList);

                     
                     Intent i = new Intent(SelectGridFrameActivity.this, LoveFramePage.class);
                     // The extra carries ten times the number of picks, e.g. 3 picks send 30.
                     i.putExtra("name", arrayList.size() * 10);
                     startActivity(i);
                     overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                 }


             else {
                new CustomDialog(SelectGridFrameActivity.this).singleMessage("Select minimum " + min + " Image");
             }
        }
    };

    AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


            // Reaching max blocks any further tap before the lookup, even on a photo already
            // picked; the grid is still refreshed below.
            if (hashMap.size() >= max) {
                new CustomDialog(SelectGridFrameActivity.this).singleMessage("You can not select more than " + hashMap.size() + " Image");
            } else {


                try {

                    EntrySinglton entrySinglton1;
                    // galleryList must be the same list the adapter shows, so that position points
                    // at the tapped photo.
                    String value = galleryList.get(position).getSdcardPath();
                    entrySinglton1 = hashMap.get(value);
                    if (entrySinglton1 == null) {
                        ImageView imgQueue = (ImageView) v.findViewById(R.id.imgQueue);
                        Drawable drawable = imgQueue.getDrawable();
                        // A new pick gets the next slot index: with two picks stored, the third
                        // gets index 2.
                        int index = hashMap.size();
                        EntrySinglton entrySinglton = new EntrySinglton();
                        entrySinglton.setPosition(position);
                        entrySinglton.setSelected(true);
                        entrySinglton.setDrawable(drawable);
                        entrySinglton.setIndex(index);
                        hashMap.put(value, entrySinglton);
                        arrayList.add(value);
                        setSelectedOne(drawable, value);
                    } else if (entrySinglton1.isSelected()) {
                        Toast.makeText(getApplicationContext(), "selected already", Toast.LENGTH_SHORT).show();
                    } else {
                        // An entry that exists but is not marked selected is replaced by a fresh
                        // selected one that keeps its old slot index.
                        ImageView imgQueue = (ImageView) v.findViewById(R.id.imgQueue);
                        Drawable drawable = imgQueue.getDrawable();
                        int index1 = entrySinglton1.getIndex();
                        EntrySinglton entrySinglton = new EntrySinglton();
                        entrySinglton.setPosition(position);
                        entrySinglton.setSelected(true);
                        entrySinglton.setDrawable(drawable);
                        entrySinglton.setIndex(index1);
                        hashMap.put(value, entrySinglton);
                        setSelectedOne(drawable, value);
                        arrayList.add(value);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            adapter.notifyDataSetChanged();
        }



    };


    /**
     * When the user returns to this screen, for example from LoveFramePage, only the order list is
     * reloaded from MapSingleton; hashMap keeps the object set in onCreate.
     */
    protected void onRestart() {

        arrayList= MapSingleton.getInstance().getPoslist();
        super.onRestart();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery);


        mToolbar=(Toolbar) findViewById(R.id.toolbar_selectGrid);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // With frameType at its initial 0, min and max are both 1.
        if (frameType==0) {
            min=1;
            max=1;
        }
        else {
            min=2;
            max=7;
        }
        // Loading the shared selections here lets disPlayBottomImage redraw earlier picks in the
        // strip.
        hashMap= MapSingleton.getInstance().getHashMap();
        arrayList= MapSingleton.getInstance().getPoslist();

        scrollLayout= (LinearLayout) findViewById(R.id.myscrolllayout);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        folderName = getIntent().getStringExtra("folderName");
        init();
        // Thumbnails are a sixth of the screen width square, e.g. 180 px on a 1080 px display.
        // These params must exist before disPlayBottomImage or any pick, since setSelectedOne
        // applies them.
        imagesParams = new LinearLayout.LayoutParams(width/6, width/6, 16);
        imagesParams.gravity = Gravity.CENTER_VERTICAL;
        imagesParams.leftMargin = 10;
        imagesParams.rightMargin = 10;
        imagesParams.topMargin = 10;
        imagesParams.bottomMargin = 10;

        disPlayBottomImage();

        loadGoogleAds();

    }

    /**
     * Requests a banner into adView1 and makes the rl container visible once an ad arrives; an
     * exception while finding rl is ignored.
     */
    public void loadGoogleAds()
    {
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);


        AdListener adListener = new AdListener()
        {
            @Override
            public void onAdLoaded () {
                super.onAdLoaded();
                try {
                    RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl);
                    rl.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                }
            }

        };

        mAdView.setAdListener(adListener);
    }



    @Override
    public void onBackPressed() {
        // Back saves the current picks to MapSingleton before closing, unlike the toolbar home
        // button.
        MapSingleton.getInstance().setHashMap(hashMap);
        MapSingleton.getInstance().setPoslist(arrayList);
         finish();
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);


    }

    private void init() {

        // Created on the main thread, so the work the helper thread below posts to it runs on the
        // main thread.
        handler = new Handler();
        gridGallery = (GridView) findViewById(R.id.gridGallery);
        gridGallery.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(this);

        gridGallery.setOnItemClickListener(mItemMulClickListener);
        gridGallery.setAdapter(adapter);

        imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);



        btnGalleryOk = (RelativeLayout) findViewById(R.id.btnGalleryOk);
        btnGalleryOk.setOnClickListener(mOkClickListener);

        // The thread only hands the gallery load to the main handler; the query and the adapter
        // fill run later, after onCreate has returned.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        adapter.addAll(getGalleryPhotos());
                        checkImageStatus();
                    }
                });

                // Nothing is posted to this thread's own queue, so its loop is quit before it
                // starts and the thread ends.
                Looper.myLooper().quit();
                Looper.loop();
            };
        }.start();

    }

    /**
     * Shows the no-media image when the adapter holds no items, e.g. when the folder query found
     * nothing or failed.
     */
    private void checkImageStatus() {
        if (adapter.isEmpty()) {
            imgNoMedia.setVisibility(View.VISIBLE);
        } else {
            imgNoMedia.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rturn = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button closes without saving picks to MapSingleton.
                finish();
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                rturn = true;
                break;
            default:
                rturn = super.onOptionsItemSelected(item);
        }
        return rturn;
    }

    /**
     * Replaces galleryList on each call and returns it, so the click handler looks up the latest
     * load.
     */
    private ArrayList<ImageEntry> getGalleryPhotos() {
        galleryList = new ArrayList<ImageEntry>();

        try {
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            // The LIKE pattern matches any path that contains folderName as a directory segment:
            // "Camera" matches .../DCIM/Camera/a.jpg, and also files in its subfolders or in other
            // folders named Camera.
            Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DATA + " like ? ", new String[]{"%/" + folderName + "/%"}, null);
            // A null or empty cursor leaves the list empty; an exception during the walk keeps the
            // entries read so far.
            if (imagecursor != null && imagecursor.getCount() > 0) {

                // Newest entries first
                imagecursor.moveToLast();
                do{
                    ImageEntry item = new ImageEntry();

                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);


                    item.setSdcardPath(imagecursor.getString(dataColumnIndex));

                    galleryList.add(item);
                } while(imagecursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    private void disPlayBottomImage() {

                  // Every path in arrayList needs an entry in hashMap, because the strip reuses
                  // the stored drawable as the thumbnail.
                  for(int i=0;i<arrayList.size();i++)
                  {
                      EntrySinglton entrySinglton = hashMap.get(arrayList.get(i));


                      setSelectedOne(entrySinglton.getDrawable(), arrayList.get(i));


                  }


    }
    /**
     * Builds one strip cell: a centre-cropped thumbnail with a 30x30 delete badge in its top-right
     * corner.
     */
    public void setSelectedOne(Drawable bmp,final String path) {

        FrameLayout fl = new FrameLayout(this);

        ImageView imgDynamic = new ImageView(this);
        imgDynamic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgDynamic.setImageDrawable(bmp);

        imgDynamic.setLayoutParams(imagesParams);


        ImageView deleteicon=new ImageView(this);
        FrameLayout.LayoutParams imagesParams1 = new FrameLayout.LayoutParams(30,30,Gravity.RIGHT|Gravity.TOP);

        deleteicon.setBackgroundResource(R.drawable.delete_icon);
        deleteicon.setLayoutParams(imagesParams1);

        LinearLayout.LayoutParams imagesParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
        imagesParams2.leftMargin = 10;
        fl.setLayoutParams(imagesParams2);

        fl.addView(imgDynamic);
        fl.addView(deleteicon);

        // Tapping anywhere on the cell, not only the badge, removes it from the strip and from
        // both collections; remove(path) removes by value because path is a String.
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollLayout.removeView(v);
                hashMap.remove(path);
                arrayList.remove(path);
            }
        });

        scrollLayout.addView(fl);
    }

    /**
     * Removes only the strip view at that child index; hashMap and arrayList keep their entries.
     */
    public void removeSelectedOne(int position) {
        scrollLayout.removeViewAt(position);

    }



}
