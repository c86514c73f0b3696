/*
 * Displays the picture that LoveFramePage leaves in its static drawable field, under a toolbar
 * used as the action bar. Back depends on StartUpActivity.countForTextPage: while it is 0, back
 * opens CustomDialog's rating prompt and the screen stays open; otherwise back finishes with a
 * left slide.
 */
package com.rallebex.locketphoto.frame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

/**
 * Shows the framed picture that LoveFramePage captured. The first back asks for a rating.
 */
public class LoveFrameTextActivity extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_frame_text);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_loveFrameText);
        setSupportActionBar(mToolbar);

        ImageView framedImage = (ImageView) findViewById(R.id.framedImage);
        // The static field is read once, at creation, so LoveFramePage must set it before starting
        // this screen; a null field leaves the view empty.
        framedImage.setImageDrawable(LoveFramePage.drawable);
    }

    @Override
    public void onBackPressed() {
        if (StartUpActivity.countForTextPage == 0) {
            // The screen is not finished here; the tests show that confirming this dialog finishes
            // it and sets the counter to 1.
            new CustomDialog(this).rateNow("Please help us improve by rating this app.");
        } else {
            finish();
            // Must come right after finish() so the slide replaces the default exit animation.
            overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
        }
    }
}
