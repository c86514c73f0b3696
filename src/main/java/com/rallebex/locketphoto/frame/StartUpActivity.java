/*
 * Builds the launcher screen: a toolbar as action bar, one button that slides into
 * SlectFolderPageActivity, and one that hands the activity to CallBrowser. On creation it asks for
 * the image-read permission the folder list needs, and back goes through CustomDialog's exit
 * prompt. Its two static counters are process-wide flags that other screens read;
 * LoveFrameTextActivity uses countForTextPage to decide whether back asks for a rating.
 */
package com.rallebex.locketphoto.frame;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The launcher: one button opens the folder list, the other a link in the browser. Back asks
 * before the app closes.
 */
public class StartUpActivity extends AppCompatActivity {

    /**
     * Starts at 0 and lives as long as the process, not this activity; while it is 0, the text
     * page's back shows the rating dialog. Tests set it back by hand before each run.
     */
    public static int countForTextPage = 0;
    public static int countForFramePage = 0;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_startUp);
        setSupportActionBar(mToolbar);

        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartUpActivity.this, SlectFolderPageActivity.class));
                // Called right after startActivity so the right-slide animation replaces the
                // default one.
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        });
        findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallBrowser().call(StartUpActivity.this);
            }
        });

        // The folder list reads the phone's images.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // API 33 and later use READ_MEDIA_IMAGES, older levels READ_EXTERNAL_STORAGE. The request
        // runs only while the permission is missing, so it comes again on each creation until it
        // is granted.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; leaving is left to the exit dialog.
        new CustomDialog(this).exitPopup("Do you want to exit?", this);
    }
}
