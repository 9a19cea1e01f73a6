/*
 * Shows one video's title, description and thumbnail from intent extras and lets the user open the
 * video in one of two player activities. The play button calls next, which shows the app-wide
 * interstitial if one is loaded and otherwise goes straight to loadnext. adReceiver, registered
 * once in onResume for App.ONSHOWADBRODCAST3, also calls loadnext. loadnext offers the two players
 * in a dialog and forwards keycode, name and description. Picasso loads the thumbnail into
 * thumbTarget, which sizes the image view to fit the screen.
 */
package com.ixmevo.ki.video.suhagrat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.ki.video.suhagrat.App;
import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.utils.AppUtils;
import com.ixmevo.ki.video.suhagrat.utils.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class VideoDescriptiuonActivity extends BaseActionBar_Activity {
    /**
     * Reacts to the ad broadcast by offering the player choice, the same step next takes when no
     * ad is loaded.
     */
    BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("App.ONSHOWADBRODCAST1");
            loadnext();
        }
    };
    /**
     * Set once onResume has registered adReceiver, so returning from a player does not register it
     * a second time.
     */
    boolean receiverRegistered;

    private TextView descriptionView;
    private ImageView thumbView;
    TextView titleText;
    private ImageView playButton;

    private String videoKey;
    private String videoName;
    private String bigThumb;
    private String description;
    private String appName;


    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the single registration made in onResume.
        unregisterReceiver(adReceiver);
    }

    public void loadnext() {
        // The list positions match the switch below: 0 opens PlayerControlsDemoActivity and 1
        // opens PlayerControl_Demo_Activity.
        String items[] = new String[]{"HD Fit Video Player", "HD Rotate Video Player"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With two entries, setItems reports which as 0 or 1.
                switch (which) {
                    case 0:
                        Intent intent = new Intent(getContext(), PlayerControlsDemoActivity.class);
                        intent.putExtra("keycode", videoKey);
                        intent.putExtra("name", videoName);
                        intent.putExtra("description", description);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getContext(), PlayerControl_Demo_Activity.class);
                        intent.putExtra("keycode", videoKey);
                        intent.putExtra("name", videoName);
                        intent.putExtra("description", description);
                        startActivity(intent);
                        break;
                    default:
                        unregisterReceiver(adReceiver);
                        break;
                }

            }
        });
        builder.create().show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, including on return from a player screen.
        App.screenindex = 3;
        if (!receiverRegistered) {
            registerReceiver(adReceiver, new IntentFilter(App.ONSHOWADBRODCAST3));
            receiverRegistered = true;
        }
    }

    public void next() {
        if (App.getInstance().interstitial.isLoaded()) {
            App.getInstance().showAd();
        } else {

            loadnext();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activit_description, null, false);
        relativelayout.addView(view);
        titleText = view.findViewById(R.id.cat_title);
        thumbView = view.findViewById(R.id.imgVideoThumb);
        descriptionView = view.findViewById(R.id.txtDescription);
        playButton = view.findViewById(R.id.imgVideoPlay);
        videoKey = getIntent().getStringExtra("keycode");
        bigThumb = getIntent().getStringExtra("bigThumb");
        description = getIntent().getStringExtra("description");
        videoName = getIntent().getStringExtra("name");
        appName = getIntent().getStringExtra("app_name");


        titleText.setText(Html.fromHtml(videoName));
        descriptionView.setText(Html.fromHtml(description));
        setFont(descriptionView);
        setFont(titleText);

        // Picasso delivers the bitmap to thumbTarget on the main thread; on failure onBitmapFailed
        // only logs, so the view keeps whatever image the layout gives it.
        Picasso.with(getContext()).load(bigThumb).into(thumbTarget);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        });

        // The action bar title comes from the app_name extra, not from the video name.
        setActionBarName(appName);

    }

    /**
     * Kept in a field because Picasso holds a Target only weakly, so a local target could be
     * collected before the image arrives.
     */
    Target thumbTarget = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            L.e("onPrepareLoad");
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            L.e("onBitmapLoaded");
            thumbView.setImageResource(R.drawable.no_thumbnail);
            // Both sizes come from AppUtils.convertDpToPixel applied to the bitmap's pixel
            // dimensions.
            int originalHeight = (int) AppUtils.convertDpToPixel(bitmap.getHeight(), getContext());
            int originalWidth = (int) AppUtils.convertDpToPixel(bitmap.getWidth(), getContext());
            boolean isPortrate = true;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The limits are the screen width less 20 px and the floor of 67 percent of the screen
            // height.
            int maxWidth = metrics.widthPixels - 20;

            int maxHeight = (int) Math.floor(metrics.heightPixels - metrics.heightPixels * 0.33);
            // A square image counts as portrait.
            if (originalWidth > originalHeight) {
                isPortrate = false;
            }

            ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
            // Only one limit is checked for each shape: width for landscape, height for portrait.
            // Example on a 1080 x 1920 screen: maxWidth is 1060 and maxHeight is floor(1286.4) =
            // 1286. A 1500 x 1000 image becomes 1060 x 706, a 900 x 1600 image becomes 723 x 1286,
            // and sizes within the limit stay as converted.
            if (originalWidth > maxWidth && !isPortrate) {
                lp.width = maxWidth;
                lp.height = (int) (lp.width * ((float) originalHeight / originalWidth));
            } else if (originalHeight > maxHeight && isPortrate) {
                lp.width = (int) (maxHeight * ((float) originalWidth / originalHeight));
                lp.height = maxHeight;
            } else {
                lp.height = originalHeight;
                lp.width = originalWidth;
            }
            thumbView.setLayoutParams(lp);

            thumbView.setImageBitmap(bitmap);

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            L.e("onBitmapFailed");
        }
    };


}
