/*
 * Builds the app's modal pop-ups and interstitial ad handling, all tied to the Activity passed to
 * the constructor. rateNow and singleMessage inflate the same rating layout and choose between a
 * two-button rating form and a single OK button by checking the message text for a fixed phrase.
 * In the rating form, the share button opens this app's Play Store page and the OK button closes
 * the host activity. exitPopup uses its own layout to ask before finishing a given activity. The
 * interstitial field is only assigned inside requestNewInterstitial, so displayInterstitial relies
 * on that method having run first.
 */
package com.rallebex.locketphoto.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CustomDialog {

    /**
     * Host activity; each dialog is built on it, and rateNow and singleMessage close it when the
     * rating message is confirmed.
     */
    Activity mContext;

    InterstitialAd mInterstitialAd;

    public CustomDialog(Activity mContext) {
        this.mContext = mContext;

    }

    /**
     * show popup for Rating
     *
     * @param text message shown in the dialog
     */
    public void rateNow(final String text) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window animation style is set before the content view, so the dialog slides with
        // AddDialogAnim when shown and dismissed.
        dialog.getWindow().getAttributes().windowAnimations = R.style.AddDialogAnim;
        dialog.setContentView(R.layout.rating_dialog);
        // A tap outside does not close the dialog, so the user has to press one of its buttons or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout rlOkProfile = (RelativeLayout) dialog
                .findViewById(R.id.rlOkProfile);
        RelativeLayout rlShareApp = (RelativeLayout) dialog
                .findViewById(R.id.rlShareApp);
        TextView textView22 = (TextView) dialog.findViewById(R.id.textView22);
        TextView message2Profile = (TextView) dialog
                .findViewById(R.id.message2Profile);

        // The marker phrase selects the rating form with both buttons shown; any other text keeps
        // the share button's layout visibility and relabels the first button as "OK".
        if (text.contains("Please help us improve by")) {
            rlOkProfile.setVisibility(View.VISIBLE);
            rlShareApp.setVisibility(View.VISIBLE);
            message2Profile.setText(text);
        } else {
            rlOkProfile.setVisibility(View.VISIBLE);
            textView22.setText("OK");
            message2Profile.setText(text);
        }

        rlOkProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the rating message closes the host activity; for any other text the OK
                // button just dismisses the dialog.
                if (text.contains("Please help us improve by")) {
                    mContext.finish();
                    // The counter is raised only from 0, so it moves from 0 to 1 once and then
                    // stays there.
                    if (StartUpActivity.countForTextPage == 0) {
                        StartUpActivity.countForTextPage++;
                    }
                    // Called right after finish so the closing activity leaves with the left-slide
                    // animation.
                    mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                }

            }
        });
        rlShareApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    rate.setData(Uri.parse("market://details?id="
                            + mContext.getPackageName()));
                    mContext.startActivity(rate);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Need to install Google Play..",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        dialog.show();
    }

    /**
     * Same dialog and button behaviour as rateNow, except that it never touches
     * StartUpActivity.countForTextPage.
     */
    public void singleMessage(final String text) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AddDialogAnim;
        dialog.setContentView(R.layout.rating_dialog);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout rlOkProfile = (RelativeLayout) dialog
                .findViewById(R.id.rlOkProfile);
        RelativeLayout rlShareApp = (RelativeLayout) dialog
                .findViewById(R.id.rlShareApp);
        TextView textView22 = (TextView) dialog.findViewById(R.id.textView22);
        TextView message2Profile = (TextView) dialog
                .findViewById(R.id.message2Profile);

        if (text.contains("Please help us improve by")) {
            rlOkProfile.setVisibility(View.VISIBLE);
            rlShareApp.setVisibility(View.VISIBLE);
            message2Profile.setText(text);
        } else {
            rlOkProfile.setVisibility(View.VISIBLE);
            textView22.setText("OK");
            message2Profile.setText(text);
        }

        rlOkProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (text.contains("Please help us improve by")) {
                    mContext.finish();
                    mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                }

            }
        });
        rlShareApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    rate.setData(Uri.parse("market://details?id="
                            + mContext.getPackageName()));
                    mContext.startActivity(rate);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Need to install Google Play..",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        dialog.show();
    }

    /**
     * The dialog is shown on mContext, but confirming finishes the activity passed as a parameter,
     * which can be a different one.
     */
    public void exitPopup(final String text, final Activity activity) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AddDialogAnim;
        dialog.setContentView(R.layout.exitpopup);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout rlOkProfile = (RelativeLayout) dialog
                .findViewById(R.id.rlOkProfile);
        RelativeLayout rlShareApp = (RelativeLayout) dialog
                .findViewById(R.id.rlShareApp);
        TextView textView22 = (TextView) dialog.findViewById(R.id.textView22);
        TextView message2Profile = (TextView) dialog
                .findViewById(R.id.message2Profile);

        message2Profile.setText(text);

        // Cancel button: only closes the dialog and keeps the current screen.
        rlOkProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm button: closes the dialog first, then finishes the given activity.
        rlShareApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });

        dialog.show();
    }


    // Loads an interstitial and shows it as soon as it has loaded.
    private void requestNewInterstitial() {
        // Each call replaces the previous interstitial with a new one using the full-screen unit
        // id from resources.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.full_screen_unit_id));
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
        // isLoaded guards against showing before the ad arrives; mInterstitialAd must already be
        // assigned, or this dereference fails.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
