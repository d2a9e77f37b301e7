/*
 * Shows a screen of nine tiles that each open a store page, with a banner ad that loads only when
 * a network is connected. onCreate starts one blink animation on the views me1 to me9 and
 * registers this activity as the click listener for m1 to m9. onClick maps the clicked id to a
 * market link, and openMarketLink launches it. Pressing back asks whether to leave: yes goes to
 * the home screen and finishes, and no runs the inherited back step.
 */
package sylanix.textonphoto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreAddActivity extends AppCompatActivity implements View.OnClickListener {

    public MoreAddActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_ad_activity);
        // The ad request is skipped when isNetworkAvailable returns false, and the AdView stays in
        // the layout either way.
        if (this.isNetworkAvailable()) {
            ((AdView) this.findViewById(R.id.adViewn10)).loadAd(new AdRequest.Builder().build());
        }


        // One Animation object is loaded once and started on all nine views.
        Animation animBlink = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.blinkanimation);
        this.findViewById(R.id.me1).startAnimation(animBlink);
        this.findViewById(R.id.me2).startAnimation(animBlink);
        this.findViewById(R.id.me3).startAnimation(animBlink);
        this.findViewById(R.id.me4).startAnimation(animBlink);
        this.findViewById(R.id.me5).startAnimation(animBlink);
        this.findViewById(R.id.me6).startAnimation(animBlink);
        this.findViewById(R.id.me7).startAnimation(animBlink);
        this.findViewById(R.id.me8).startAnimation(animBlink);
        this.findViewById(R.id.me9).startAnimation(animBlink);

        // Only the ids m1 to m9 take taps, while me1 to me9 only blink, so the clickable views and
        // the animated views are separate.
        this.findViewById(R.id.m1).setOnClickListener(this);
        this.findViewById(R.id.m2).setOnClickListener(this);
        this.findViewById(R.id.m3).setOnClickListener(this);
        this.findViewById(R.id.m4).setOnClickListener(this);
        this.findViewById(R.id.m5).setOnClickListener(this);
        this.findViewById(R.id.m6).setOnClickListener(this);
        this.findViewById(R.id.m7).setOnClickListener(this);
        this.findViewById(R.id.m8).setOnClickListener(this);
        this.findViewById(R.id.m9).setOnClickListener(this);
    }

    public void openMarketLink(String link) {
        Uri appLink = Uri.parse(link);
        Intent openAppIntent = new Intent(Intent.ACTION_VIEW, appLink);
        // Because of FLAG_ACTIVITY_NO_HISTORY, the opened screen is not kept in history once the
        // user leaves it.
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(openAppIntent);
        } catch (ActivityNotFoundException e) {
            // No store app on the device handles market links.
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The check short-circuits on null: with no active network, getActiveNetworkInfo returns
        // null, the first test fails, and false is returned without further calls. A network that
        // is available but not connected also gives false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // Dismissing the dialog any other way, such as tapping outside it, runs neither button and
        // leaves the screen as it was.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are You Exit This App?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the home screen as a new task and then finishes this activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MoreAddActivity.this.startActivity(i);
                MoreAddActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the inherited back handling, which bypasses this override so the dialog is
                // not shown again.
                MoreAddActivity.super.onBackPressed();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        String link;
        // Each tile id maps to one fixed market link. Any other id returns without launching
        // anything.
        switch(v.getId()) {
            case R.id.m1:
                link = "market://details?id=com.example.moreapps.one";
                break;
            case R.id.m2:
                link = "market://details?id=com.example.moreapps.two";
                break;
            case R.id.m3:
                link = "market://details?id=com.example.moreapps.three";
                break;
            case R.id.m4:
                link = "market://details?id=com.example.moreapps.four";
                break;
            case R.id.m5:
                link = "market://details?id=com.example.moreapps.five";
                break;
            case R.id.m6:
                link = "market://details?id=com.example.moreapps.six";
                break;
            case R.id.m7:
                link = "market://details?id=com.example.moreapps.seven";
                break;
            case R.id.m8:
                link = "market://details?id=com.example.moreapps.eight";
                break;
            case R.id.m9:
                link = "market://details?id=com.example.moreapps.nine";
                break;
            default:
                return;
        }

        this.openMarketLink(link);
    }
}
