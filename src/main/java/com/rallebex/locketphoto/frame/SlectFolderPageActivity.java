/*
 * Shows a grid of cards, one per image folder that MediaStore reports, each with a thumbnail, and
 * opens SelectGridFrameActivity for the tapped folder. onCreate reads the distinct bucket names on
 * the main thread. performBackgroundtask then finds a thumbnail path for each folder off the main
 * thread, collects Entry objects into arrayList and binds them to the grid in onPostExecute. The
 * tapped folder's name travels as the "folderName" extra, which SelectGridFrameActivity uses to
 * query its images.
 */
package com.rallebex.locketphoto.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallebex.locketphoto.frame.adapter.SelectFolderAdapter;
import com.rallebex.locketphoto.frame.model.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SlectFolderPageActivity extends AppCompatActivity {

    Toolbar mToolbar;
    List<File> tFileList = new ArrayList<File>();
    /**
     * Bucket names filled by mybucket before the task starts; the task reads them on its worker
     * thread.
     */
    ArrayList<String> folderList = new ArrayList<String>();
    /**
     * Folder cards built by doInBackground; the grid and the click handler read them only from
     * onPostExecute on.
     */
    ArrayList<Entry> arrayList = new ArrayList<Entry>();
    ArrayList<Entry> myList;
    Handler handler = new Handler();
    RelativeLayout back_bt;
    ImageView imageView;
    /**
     * Kept so onDestroy can cancel the load and close its dialog.
     */
    performBackgroundtask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        back_bt=(RelativeLayout)mToolbar.findViewById(R.id.back_bt);
        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
            }
        });

        // If reading the buckets throws, the task is not started and the grid stays empty apart
        // from the toast.
        try {

            folderList = mybucket();
            task = new performBackgroundtask();
            task.execute();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not read the photo folders", Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    protected void onDestroy() {
        // A task still loading is cancelled, so onPostExecute never touches this closed screen.
        if (task != null) {
            task.cancel(false);
            // Dismissing here keeps the progress dialog from outliving the activity's window.
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public ArrayList<String> mybucket() {

        // Prefixing DISTINCT asks the provider's SQL for unique names, and the contains check
        // below keeps the list unique either way. Rows come sorted by bucket name.
        String[] projection = {"DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = managedQuery(images, projection, "", null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // With no rows the list is returned as it was, which is empty on first use.
        if (cur.moveToFirst()) {
            String bucket;
            int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            folderList.clear();

            do {
                bucket = cur.getString(bucketColumn);
                if (!folderList.contains(bucket)) {
                    folderList.add(bucket);
                }
            } while (cur.moveToNext());
        }
        return folderList;
    }

    // Get Thumbnail image
    public String getThumbNailImage(String folderName) {
        // Returns the path of the last matching row that has a non-null path, walking back from
        // the end, or null when no image matches.
        String imagePath = null;
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };
        Cursor mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? ", new String[]{"%/" + folderName + "/%"}, null);
        if (mImageCursor == null || mImageCursor.getCount() == 0) {
            if (mImageCursor != null) {
                mImageCursor.close();
            }
            return imagePath;
        }
        // Example: if the last row's path is null and the row before it holds x.jpg, the loop runs
        // twice and returns x.jpg; it stops as soon as it finds a path, and the cursor is closed
        // before returning.
        mImageCursor.moveToLast();
        do {

            int dataColumnIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);

            imagePath = mImageCursor.getString(dataColumnIndex);

        } while (mImageCursor.moveToPrevious() && imagePath == null);
        mImageCursor.close();

        return imagePath;

    }

    class performBackgroundtask extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog shows as soon as the task is constructed on the main thread in onCreate;
         * onPreExecute shows it again and makes it non-cancellable.
         */
        ProgressDialog progressDialog = ProgressDialog.show(SlectFolderPageActivity.this, "", "Please wait...");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // One Entry per folder, in bucket order; an exception stops the loop and keeps the
                // cards built so far.
                if (folderList.size() != 0) {

                    for (int i = 0; i < folderList.size(); i++) {
                        Entry entry = new Entry();

                        entry.setImagePath(getThumbNailImage(folderList.get(i)));
                        entry.setFolderName(folderList.get(i));

                        arrayList.add(entry);
                    }

                }

            } catch (IllegalStateException ex) {

                ex.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        protected void onPostExecute(Void result)
                throws NullPointerException {
            progressDialog.dismiss();

            // The adapter is bound only here, so the grid stays empty until the load finishes.
            GridView listView = (GridView) findViewById(R.id.listView1);
            SelectFolderAdapter adapter = new SelectFolderAdapter(
                    SlectFolderPageActivity.this, arrayList);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes arrayList in the same order the adapter was given.
                    String folderName = arrayList.get(position).getFolderName();
                    Intent i = new Intent(getApplicationContext(), SelectGridFrameActivity.class);
                    i.putExtra("folderName", folderName);
                    startActivity(i);
                    overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                }
            });

        }

    }



}
