/*
 * Lets the user take a photo with the camera or pick one from the gallery, place it under one of
 * twenty frame overlays, move and zoom it by touch and turn it with two buttons, then render the
 * framed result to a PNG that can be saved or shared. The photo's placement lives in one shared
 * Matrix: the touch handler and both rotate buttons edit it, so their effects add up. The flag
 * hiden records whether the source picker layout1 is hidden, and the back button and the activity
 * result code both read and reset it. Banner and interstitial ads are loaded alongside: one
 * interstitial waits for the back button, and another is requested after each save.
 */
package com.EvreRio.appaaplis;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Registered as the touch listener of original_photo, so onTouch below receives every gesture made
 * on the photo.
 */
public class home extends Activity implements View.OnTouchListener {
    /**
     * Shared by both interstitial loaders; each call builds a fresh request and overwrites this
     * field.
     */
    AdRequest adRequest;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    /**
     * Matched by the first case in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    RelativeLayout layout1, layout2, Scrollframe,finalpic;
    /**
     * Used both as the activity result code for the camera intent and as the request code for the
     * permission dialog; the two arrive in different callbacks, so they do not collide.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Has the same value as PERMISSION_REQUEST_CODE, which is harmless because activity results
     * and permission results arrive in separate callbacks.
     */
    private int PICK_IMAGE_REQUEST = 1;
    ImageView from_cam, from_lib, prevframe1, prevframe2, prevframe3, prevframe4, prevframe5
            , prevframe6, prevframe7, prevframe8, prevframe9, prevframe10, prevframe11
            , prevframe12, prevframe13, prevframe14, prevframe15, prevframe16, prevframe17
            , prevframe18, prevframe19,prevframe20, the_frame, original_photo, share, savephoto,
            newphoto, showscroll, hidescroll, rotateleft, rotateright;
    InterstitialAd interstitial,interstitial1;

    /**
     * The transform currently applied to original_photo; drags, pinches and the rotate buttons all
     * change this one object.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot taken at the start of a gesture; each move event rebuilds matrix from it, so
     * offsets are measured from the gesture start rather than added up event by event.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * One of NONE, DRAG or ZOOM; it decides how ACTION_MOVE is read.
     */
    int mode = NONE;
    /**
     * Finger position at ACTION_DOWN, the origin for drag offsets.
     */
    PointF start = new PointF();
    /**
     * Midpoint between the two fingers, used as the pivot for scaling.
     */
    PointF mid = new PointF();
    /**
     * Finger distance when the second finger went down; the divisor for the zoom scale.
     */
    float oldDist = 1f;
    private float dx;
    private float dy;
    /**
     * True while the picker layout1 is hidden and a photo is shown or awaited; the back button
     * then reveals the picker instead of leaving.
     */
    boolean hiden = false;
    /**
     * True once the back-press interstitial has loaded and has not yet been shown.
     */
    boolean recived =false;
    private Animation hide;
    private Animation show;
    private Animation fadeout;
    LinearLayout rotatiocontrol;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    private static final String TAG = "Touch";

    private float[] matrixValues = new float[9];
    float matrixX = 0, matrixY = 0, width = 0, height = 0;

    public Uri fileUri;
    /**
     * Context for the permission calls; it must be set before Camerapermission runs.
     */
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home);

        // Assigned first because Camerapermission reads this field.
        activity=this;

        // Runs on every launch; on Android M and later it runs a second time when storage write
        // permission is still missing.
        Camerapermission();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!checkPermission()) {
                Camerapermission();
            }

        }

        // The banner loads once here; the show and hide animation listeners only toggle its
        // visibility.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_banner);

        // Preloads the back-button interstitial so it can be ready before the user leaves.
        requestBackInterstitial();

        from_cam = findViewById(R.id.from_cam);
        from_lib = findViewById(R.id.from_lib);

        //Add all your frames here with Id
        prevframe1 = findViewById(R.id.prevframe1);
        prevframe2 = findViewById(R.id.prevframe2);
        prevframe3 = findViewById(R.id.prevframe3);
        prevframe4 = findViewById(R.id.prevframe4);
        prevframe5 = findViewById(R.id.prevframe5);
        prevframe6 = findViewById(R.id.prevframe6);
        prevframe7 = findViewById(R.id.prevframe7);
        prevframe8 = findViewById(R.id.prevframe8);
        prevframe9 = findViewById(R.id.prevframe9);
        prevframe10 = findViewById(R.id.prevframe10);
        prevframe11 = findViewById(R.id.prevframe11);
        prevframe12 = findViewById(R.id.prevframe12);
        prevframe13 = findViewById(R.id.prevframe13);
        prevframe14 = findViewById(R.id.prevframe14);
        prevframe15 = findViewById(R.id.prevframe15);
        prevframe16 = findViewById(R.id.prevframe16);
        prevframe17 = findViewById(R.id.prevframe17);
        prevframe18 = findViewById(R.id.prevframe18);
        prevframe19 = findViewById(R.id.prevframe19);
        prevframe20 = findViewById(R.id.prevframe20);

        share = findViewById(R.id.share);
        savephoto = findViewById(R.id.savephoto);
        newphoto = findViewById(R.id.newphoto);

        //main frame ID
        the_frame = findViewById(R.id.the_frame);

        //photo ID
        original_photo = findViewById(R.id.original_photo);
        // onTouch returns true, which keeps the rest of each gesture coming to this view.
        original_photo.setOnTouchListener(this);

        finalpic =findViewById(R.id.finalpic);

        Scrollframe = findViewById(R.id.Scrollframe);
        layout2 = findViewById(R.id.layout2);
        layout1 = findViewById(R.id.layout1);
        showscroll = findViewById(R.id.showscroll);
        hidescroll = findViewById(R.id.hidescroll);

        rotateleft=findViewById(R.id.rotateleft);
        rotateright=findViewById(R.id.rotateright);

        rotatiocontrol=findViewById(R.id.rotatiocontrol);

        fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);

        rotateleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adds 15 degrees counterclockwise on top of the current transform; four
                // presses give 60 degrees. The pivot is the centre of the photo view.
                matrix.postRotate(-15, original_photo.getMeasuredWidth() / 2f, original_photo.getMeasuredHeight() / 2f);
                original_photo.setImageMatrix(matrix);
            }
        });

        rotateright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left button with +15 degrees; the rotation is applied after any drag
                // or zoom already in matrix, about the view's centre.
                matrix.postRotate(15, original_photo.getMeasuredWidth() / 2f, original_photo.getMeasuredHeight() / 2f);
                original_photo.setImageMatrix(matrix);
            }
        });

        from_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                // The picker is hidden before the camera returns; onActivityResult shows it again
                // on cancel or decode failure.
                layout1.setVisibility(View.GONE);
                hiden = true;
            }
        });
        from_lib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chooser's result arrives in onActivityResult under PICK_IMAGE_REQUEST.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                layout1.setVisibility(View.GONE);
                hiden = true;
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                // finalpic holds both the frame and the photo, so drawing it onto this canvas
                // captures the composite as shown; it must already be laid out, since createBitmap
                // rejects a zero width or height.
                Bitmap bitmap = Bitmap.createBitmap(finalpic.getWidth(), finalpic.getHeight(), Bitmap.Config.ARGB_8888);
                // Requests the bitmap's own size, so the dimensions stay unchanged.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, finalpic.getWidth(), finalpic.getHeight());
                Canvas canvas = new Canvas(bitmap);
                finalpic.draw(canvas);

                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath() + "/");
                dir.mkdirs();
                // The name is the app name followed by the current time in milliseconds, so two
                // saves in the same millisecond would map to the same file.
                String Imagename = getResources().getString(R.string.app_name) + cal.getTimeInMillis() + ".png";
                File file = new File(dir, Imagename);

                try {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");

                    // The PNG is fully written and closed before the share chooser starts, so the
                    // receiving app gets a complete file.
                    OutputStream output = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.flush();
                    output.close();

                    // A file-scheme URI pointing directly at the path on external storage.
                    Uri uri = Uri.fromFile(file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share using"));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                //Code for Transfer file in Gallery
                addImageGallery(file);

            }
        });
        savephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Renders and names the file the same way as the share handler, but writes it
                // without starting a chooser.
                Calendar cal = Calendar.getInstance();
                Bitmap bitmap = Bitmap.createBitmap(finalpic.getWidth(), finalpic.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, finalpic.getWidth(), finalpic.getHeight());
                Canvas canvas = new Canvas(bitmap);
                finalpic.draw(canvas);

                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath() + "/");
                dir.mkdirs();
                String Imagename = getResources().getString(R.string.app_name) + cal.getTimeInMillis() + ".png";
                File file = new File(dir, Imagename);
                Toast.makeText(home.this, "Image Saved successfully", Toast.LENGTH_LONG).show();
                try {

                    OutputStream output = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.flush();
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each save creates and loads a new interstitial, which is shown as soon as its
                // onAdLoaded fires.
                requestInterstitial();

                //Code for Transfer file in Gallery
                addImageGallery(file);

            }
        });
        newphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the picker; the current photo and its matrix stay until a new image
                // replaces them.
                layout1.setVisibility(View.VISIBLE);
                hiden = false;
            }
        });

        showscroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip becomes visible while the slide-in runs; show's end listener then
                // reveals hidescroll.
                Scrollframe.startAnimation(show);
                Scrollframe.setVisibility(View.VISIBLE);

                showscroll.setVisibility(View.GONE);
                rotatiocontrol.setVisibility(View.GONE);

            }

        });
        hidescroll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only starts the animation; the strip stays visible until hide's onAnimationEnd
                // sets it GONE.
                Scrollframe.startAnimation(hide);

            }

        });
        //Add all your frames here id (using src)



        prevframe1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame1);
            }
        });
        prevframe2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame2);
            }
        });
        prevframe3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame3);
            }
        });
        prevframe4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame4);
            }
        });
        prevframe5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame5);
            }
        });
        prevframe6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame6);
            }
        });
        prevframe7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame7);
            }
        });
        prevframe8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame8);
            }
        });
        prevframe9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame9);
            }
        });
        prevframe10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame10);
            }
        });
        prevframe11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame11);
            }
        });
        prevframe12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame12);
            }
        });
        prevframe13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame13);
            }
        });
        prevframe14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame14);
            }
        });
        prevframe15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame15);
            }
        });
        prevframe16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame16);
            }
        });
        prevframe17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame17);
            }
        });
        prevframe18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame18);
            }
        });
        prevframe19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame19);
            }
        });
        prevframe20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_frame.setImageResource(R.drawable.frame20);
            }
        });


        // The click listeners above read hide and show only when clicked, after onCreate has
        // finished, so both are loaded by then.
        hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide);
        hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Once the slide-out ends, the strip is removed, the rotate controls and show
                // button return, and the banner is hidden.
                Scrollframe.setVisibility(View.GONE);

                showscroll.setVisibility(View.VISIBLE);
                rotatiocontrol.setVisibility(View.VISIBLE);
                AdView adView=findViewById(R.id.adView);
                adView.setVisibility(View.GONE);
            }
        });


        show = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show);
        show.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Once the slide-in ends, the hide button appears and the banner is shown again
                // while the strip is open.
                hidescroll.setVisibility(View.VISIBLE);
                showscroll.setVisibility(View.GONE);
                rotatiocontrol.setVisibility(View.GONE);
                AdView adView=findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    //     code for Camera, Gallery, Scaling and Rotation of the picked photo

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The camera branch requires a content URI in the returned intent; any result without one
        // falls to the final else and re-shows the picker.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            Bitmap bitmapImage = null;

            try {
                // Decodes the whole image at full size; an IOException or a null result restores
                // the picker and leaves the current photo untouched.
                bitmapImage = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), selectedImage);
                if (bitmapImage == null) {
                    throw new IOException("not an image");
                }
            } catch (IOException e) {
                layout1.setVisibility(View.VISIBLE);
                hiden = false;
                return;
            }

            int oldWidth = bitmapImage.getWidth();
            int oldHeight = bitmapImage.getHeight();

            // Both sides must exceed the limits: a 4000x3000 image becomes 2000x1500 and then
            // 1500x2000 after turning, while a 1000x1280 image is shown as is, unscaled and
            // unturned.
            if (oldHeight > 1280 && oldWidth > 960) {
                // Get 1/4 size

                Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmapImage, oldWidth / 2, oldHeight / 2, true);

                Matrix matrix = new Matrix();

                // Turns the halved image 90 degrees clockwise; only images large enough to be
                // halved are turned.
                matrix.postRotate(90);
                final Bitmap rotated = Bitmap.createBitmap(resizedbitmap , 0, 0, resizedbitmap .getWidth(), resizedbitmap .getHeight(), matrix, true);

                original_photo.setImageBitmap(rotated);
            } else {
                original_photo.setImageBitmap(bitmapImage);
            }


            // On success the picker stays hidden and hiden stays true, so the back button returns
            // to the picker.
            layout1.setVisibility(View.GONE);
            hiden = true;

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            Uri uri = data.getData();

            Bitmap bitmap = null;

            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
            } catch (IOException e) {

                layout1.setVisibility(View.VISIBLE);
                hiden = false;
                return;
            }
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();

            // Same size rule and 90-degree turn as the camera branch; the picker was already
            // hidden by the from_lib click.
            if (oldHeight > 1280 && oldWidth > 960) {
                // Get 1/4 size
                Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, oldWidth / 2, oldHeight / 2, true);

                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                final Bitmap rotated = Bitmap.createBitmap(resizedbitmap, 0, 0, resizedbitmap.getWidth(), resizedbitmap.getHeight(), matrix, true);
                original_photo.setImageBitmap(rotated);
            } else {
                original_photo.setImageBitmap(bitmap);
            }


        } else {
            // Covers a cancelled pick, any other request code and an intent without data.
            layout1.setVisibility(View.VISIBLE);
            hiden = false;
        }

    }

    @Override
    public void onBackPressed() {
        // Back follows a fixed order: show the picker if it is hidden, otherwise show the
        // preloaded ad if one is ready, otherwise close the app.
        if (hiden) {
            layout1.setVisibility(View.VISIBLE);
            hiden = false;
        } else if(recived){
            // The flag is cleared and interstitial1 is not reloaded in this class, so the next
            // back press from the picker leaves.
            interstitial1.show();

                recived = false;

        } else {
            finish();
            // Ends the whole process after finishing the activity.
            System.exit(0);
        }
    }
    private void requestInterstitial() {
        // A new ad object is made for each call and replaces the one from any earlier save.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(
                R.string.Admob_Inter_ID));
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    private void displayInterstitial() {
        // Guards against showing an ad that has not finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void requestBackInterstitial() {
        interstitial1 = new InterstitialAd(this);
        interstitial1.setAdUnitId(getResources().getString(
                R.string.Admob_Inter_ID));
        adRequest = new AdRequest.Builder().build();
        interstitial1.loadAd(adRequest);
        interstitial1.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial1();
            }
        });
    }

    /**
     * Unlike displayInterstitial, this only marks the ad as ready; onBackPressed shows it later.
     */
    private void displayInterstitial1() {
        if (interstitial1.isLoaded()) {
            recived = true;
        }
    }
//code for moving photo with zoom
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = (ImageView) v;

        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot before dragging; each MOVE restarts from this copy.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                Log.d(TAG, "oldDist=" + oldDist);
                // Fingers closer than 10 pixels would give an unstable ratio, so zoom only starts
                // above that; otherwise the mode stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; the remaining finger moves nothing until a new
            // ACTION_DOWN sets DRAG again.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Translates by the total offset since the finger went down: down at (100,200)
                    // and move at (130,180) gives translate(30,-20) on the saved matrix.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY()
                            - start.y); // create the transformation in the matrix
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    Log.d(TAG, "newDist=" + newDist);
                    // The same 10-pixel floor keeps near-zero distances from collapsing the image.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is taken against the starting distance: 200 pixels apart at
                        // the start and 300 now gives 1.5, applied about mid.
                        float scale = newDist / oldDist; // setting the scaling
                        matrix.postScale(scale, scale, mid.x, mid.y); // scaling
                    }
                }
                break;
        }
        // Applied after every event, including DOWN and UP, when the matrix is unchanged.
        view.setImageMatrix(matrix); // display the transformation on the view
        return true;
    }
    /**
     * Straight-line distance between pointers 0 and 1, for example (0,0) and (30,40) give 50; it
     * is called only once a second pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the two pointer positions into the given point rather than returning a
     * new one.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //code for Transfer file in Gallery
    void addImageGallery(File file) {

        // The insert creates a gallery entry for the PNG by its absolute path and mime type; no
        // size or date columns are set.
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    //camera permission

    private void Camerapermission() {
        if (ContextCompat.checkSelfPermission(activity, "android" + ".permission" + ".CAMERA" + "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
            // Request code CAMERA_REQUEST is handled by its case in onRequestPermissionsResult, not
            // by PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    CAMERA_REQUEST);

        }

        // Shown when the system reports that a rationale should be given for storage access,
        // meaning the user has already declined it once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this , android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Please allow Camera and Storage permission in App permissions settings.", Toast.LENGTH_LONG).show();

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code tells which request this answers; CAMERA_REQUEST comes from
        // Camerapermission.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked; a grant for it alone counts as success here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            case CAMERA_REQUEST:

                // Checks the camera result but takes no action either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
              }
    }

    /**
     * Checks only storage write access; the camera permission is not consulted here.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
