/*
 * Drives the home activity under Robolectric with native graphics, covering startup layout and
 * permissions, camera and gallery picks, frames, touch drag and pinch, rotation, save and share,
 * the frame strip and the back key. Each test builds its own activity through start(), which runs
 * the activity's lifecycle up to resumed and visible. pick() must click a source button before it
 * answers, because it takes the request that click started and feeds a result back to the
 * activity. png() writes solid-colour images into a per-test temporary folder, and their file Uris
 * are what the tests return as picked photos.
 */
package com.EvreRio.appaaplis;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

/** Each job of home, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so files written by
     * png() never leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private home start() {
        // Launching with MAIN and LAUNCHER matches how the app is opened from the home screen;
        // setup() then runs create, start, resume and makes the window visible.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(home.class, launcher).setup().get();
    }

    private Uri png(int width, int height, int color) throws IOException {
        // eraseColor fills every pixel, so any point of the decoded photo has this colour unless
        // the activity scales or turns it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Clicks a source button and answers the activity that it started. */
    private void pick(home activity, int source, int resultCode, Intent data) {
        activity.findViewById(source).performClick();
        // getNextStartedActivityForResult removes the request from the shadow's queue, so each
        // pick answers only the request its own click started.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The shadow matches this intent to the stored request code and calls onActivityResult
        // with it, so the activity sees the code it chose (1888 or 1 in the tests below).
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    /** Starts home and picks a blue photo of that size from the gallery. */
    private home withPhoto(int width, int height) throws IOException {
        home activity = start();
        pick(activity, R.id.from_lib, Activity.RESULT_OK, new Intent().setData(png(width, height, Color.BLUE)));
        return activity;
    }

    private Bitmap photo(home activity) {
        ImageView photo = activity.findViewById(R.id.original_photo);
        // Assumes the activity put a BitmapDrawable into the view; any other drawable makes this
        // cast throw ClassCastException.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    private int visibility(home activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, one per pointer; a trailing odd value is dropped by the integer
        // division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Event time, meta state and the later flags are zero and both precisions are 1; pointer
        // ids equal their index, so pointer 0 is always the first pair.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        // The 3x3 matrix is read row by row, so the Matrix.MTRANS_X and similar constants index
        // straight into this array.
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * ACTION_POINTER_DOWN with index 1 packed into the pointer-index bits, meaning the second
     * finger (pointer index 1) has gone down.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private File onlyExport() {
        // Only .png names in the external storage root are listed, so exports written anywhere
        // else would fail the count check below.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        // The export name must be the literal PhotoFrame prefix followed by one or more digits.
        assertTrue(files[0].getName().matches("PhotoFrame\\d+\\.png"));
        return files[0];
    }

    private static Bitmap decode(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void assertAddedToGallery(home activity, File file) {
        // Exactly one insert is allowed, so saving or sharing must register the file with the
        // media store once and only once.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void startShowsThePickerOverTheEditorWithStripAndBanner() {
        home activity = start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A nonzero masked value means the fullscreen flag is set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View picker = activity.findViewById(R.id.layout1);
        ViewGroup root = (ViewGroup) picker.getParent();
        // A higher child index draws later, so the picker layout lies on top of the editor layout.
        assertTrue(root.indexOfChild(picker) > root.indexOfChild(activity.findViewById(R.id.layout2)));
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.VISIBLE, visibility(activity, R.id.Scrollframe));
        assertEquals(View.VISIBLE, visibility(activity, R.id.hidescroll));
        assertEquals(View.GONE, visibility(activity, R.id.showscroll));
        assertEquals(View.GONE, visibility(activity, R.id.rotatiocontrol));
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        // The activity's recived field must already be true once start() returns.
        assertTrue(activity.recived);
    }

    @Test
    public void startAsksForCameraAndStorageAndTakesTheAnswers() {
        home activity = start();
        // The request code and the exact order of the two permissions are both part of what the
        // activity must ask for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1888, request.requestCode);
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // With no rationale pending, startup shows no toast; the next test covers the other case.
        assertNull(ShadowToast.getTextOfLatestToast());

        // These three answers reach the activity's callback directly; the test requires two log
        // lines under tag "value", granted then denied, and nothing logged for the 1888 answer.
        activity.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1888, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("value");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.startsWith("Permission Granted"));
        assertTrue(logs.get(1).msg.startsWith("Permission Denied"));
    }

    @Test
    public void storageRefusedBeforeAsksForTheSettings() {
        // Setting the rationale flag for storage makes the activity treat it as refused before,
        // which must bring up the settings toast at start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        start();
        assertEquals("Please allow Camera and Storage permission in App permissions settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoIsShown() throws IOException {
        home activity = start();
        activity.findViewById(R.id.from_cam).performClick();
        // The picker hides as soon as a source is clicked, before any result arrives.
        assertEquals(View.GONE, visibility(activity, R.id.layout1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(1888, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(png(40, 30, Color.BLUE)));
        assertEquals(View.GONE, visibility(activity, R.id.layout1));
        assertEquals(40, photo(activity).getWidth());
        assertEquals(Color.BLUE, photo(activity).getPixel(20, 15));
    }

    @Test
    public void galleryPhotoIsShown() throws IOException {
        home activity = start();
        activity.findViewById(R.id.from_lib).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.layout1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser wraps the real request, so its type and action are read from the extra
        // rather than from the chooser itself.
        Intent content = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        assertEquals(1, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(png(40, 30, Color.GREEN)));
        assertEquals(40, photo(activity).getWidth());
        assertEquals(Color.GREEN, photo(activity).getPixel(20, 15));
    }

    @Test
    public void onlyImagesOver1280HighAndOver960WideAreHalvedAndTurned() throws IOException {
        // Both sources must apply the same size rule, so the loop runs every case once per button.
        for (int source : new int[] {R.id.from_cam, R.id.from_lib}) {
            home activity = start();
            pick(activity, source, Activity.RESULT_OK, new Intent().setData(png(1000, 1300, Color.RED)));
            // 1000x1300 passes both limits (height over 1280, width over 960), so it is halved to
            // 500x650 and turned a quarter, giving 650 wide and 500 high.
            assertEquals(650, photo(activity).getWidth());
            assertEquals(500, photo(activity).getHeight());

            // A width of exactly 960 is not over the limit, so the photo stays 960x1300.
            pick(activity, source, Activity.RESULT_OK, new Intent().setData(png(960, 1300, Color.RED)));
            assertEquals(960, photo(activity).getWidth());
            assertEquals(1300, photo(activity).getHeight());

            // A height of exactly 1280 is not over the limit either, so the photo stays 1000x1280.
            pick(activity, source, Activity.RESULT_OK, new Intent().setData(png(1000, 1280, Color.RED)));
            assertEquals(1000, photo(activity).getWidth());
            assertEquals(1280, photo(activity).getHeight());
        }
    }

    @Test
    public void cancelMissingDataOrAnUnreadableUriBringThePickerBack() throws IOException {
        // The missing file cannot be opened, and notes.png is created empty, so it opens but holds
        // no image.
        Intent unreadable = new Intent().setData(Uri.fromFile(new File(folder.getRoot(), "missing.png")));
        Intent notImage = new Intent().setData(Uri.fromFile(folder.newFile("notes.png")));
        Object[][] answers = {
                {R.id.from_cam, Activity.RESULT_CANCELED, null},
                {R.id.from_cam, Activity.RESULT_OK, null},
                {R.id.from_cam, Activity.RESULT_OK, new Intent()},
                {R.id.from_cam, Activity.RESULT_OK, unreadable},
                {R.id.from_cam, Activity.RESULT_OK, notImage},
                {R.id.from_lib, Activity.RESULT_CANCELED, null},
                {R.id.from_lib, Activity.RESULT_OK, null},
                {R.id.from_lib, Activity.RESULT_OK, new Intent()},
                {R.id.from_lib, Activity.RESULT_OK, unreadable},
                {R.id.from_lib, Activity.RESULT_OK, notImage},
        };
        // One activity answers all ten cases in turn, so each failure must leave it ready for the
        // next click.
        home activity = start();
        for (Object[] answer : answers) {
            pick(activity, (Integer) answer[0], (Integer) answer[1], (Intent) answer[2]);
            assertEquals(View.VISIBLE, visibility(activity, R.id.layout1));
            // The activity's hiden field must stay false after every failed pick.
            assertFalse(activity.hiden);
        }
    }

    @Test
    public void eachThumbnailPutsItsFrameOverThePhoto() {
        home activity = start();
        ImageView frame = activity.findViewById(R.id.the_frame);
        for (int i = 1; i <= 20; i++) {
            // Thumbnail ids and frame drawables are found by name, so prevframeN must pair with
            // frameN for N from 1 to 20.
            int thumbnail = activity.getResources().getIdentifier("prevframe" + i, "id", activity.getPackageName());
            int drawable = activity.getResources().getIdentifier("frame" + i, "drawable", activity.getPackageName());
            activity.findViewById(thumbnail).performClick();
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), drawable);
            // sameAs compares size, config and pixels, so the shown frame must be the drawable
            // itself, unscaled.
            assertTrue("frame" + i, ((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(expected));
        }
    }

    @Test
    public void oneFingerDragsAndTwoFingersPinch() throws IOException {
        home activity = withPhoto(40, 30);
        ImageView photo = activity.findViewById(R.id.original_photo);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 120, 110);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 90);
        touch(photo, MotionEvent.ACTION_UP, 130, 90);
        // The translation is the last point minus the down point, (130-100, 90-100) = (30, -10).
        assertEquals(30, values(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(-10, values(photo)[Matrix.MTRANS_Y], 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Both fingers start 200 px apart; at the next move they are 300 px apart, so the scale
        // becomes 300/200 = 1.5.
        touch(photo, SECOND_DOWN, 100, 100, 300, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 350, 100);
        float[] pinched = values(photo);
        assertEquals(1.5, pinched[Matrix.MSCALE_X], 0.001);
        // 1.5 about the midpoint (200, 100) on top of the drag (30, -10).
        assertEquals(200 - 1.5 * (200 - 30), pinched[Matrix.MTRANS_X], 0.01);
        assertEquals(100 - 1.5 * (100 + 10), pinched[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void theTenPixelFloorKeepsNearFingersFromZooming() throws IOException {
        home activity = withPhoto(40, 30);
        ImageView photo = activity.findViewById(R.id.original_photo);

        // A second finger 10 px away keeps dragging with the first.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Fingers exactly 10 px apart do not start a zoom, so the next move is still a one-finger
        // drag: (130-100) gives a 30 px shift and scale 1.
        touch(photo, SECOND_DOWN, 100, 100, 110, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 100, 400, 100);
        assertEquals(1, values(photo)[Matrix.MSCALE_X], 0.001);
        assertEquals(30, values(photo)[Matrix.MTRANS_X], 0.01);
        touch(photo, MotionEvent.ACTION_UP, 130, 100);

        // While zooming, fingers brought within 10 px leave the last scale.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, SECOND_DOWN, 100, 100, 300, 100);
        // The gap grows from 200 to 400 px, giving scale 2.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 500, 100);
        // A gap of 5 px is within the floor, so this move changes nothing and the scale stays at
        // 2.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 105, 100);
        assertEquals(2, values(photo)[Matrix.MSCALE_X], 0.001);
    }

    @Test
    public void rotateButtonsTurnThePhoto15DegreesOnTopOfItsTransform() throws IOException {
        home activity = withPhoto(40, 30);
        ImageView photo = activity.findViewById(R.id.original_photo);
        // A 30 px drag first, so the rotation must be applied after the existing translation, not
        // in place of it.
        touch(photo, MotionEvent.ACTION_DOWN, 0, 0);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 0);
        touch(photo, MotionEvent.ACTION_UP, 30, 0);

        activity.findViewById(R.id.rotateright).performClick();
        float[] right = values(photo);
        // For a pure rotation the matrix holds sin in MSKEW_Y and cos in MSCALE_X, so atan2 of the
        // two gives the angle in degrees.
        assertEquals(15, Math.toDegrees(Math.atan2(right[Matrix.MSKEW_Y], right[Matrix.MSCALE_X])), 0.01);

        activity.findViewById(R.id.rotateleft).performClick();
        activity.findViewById(R.id.rotateleft).performClick();

        Matrix expected = new Matrix();
        expected.postTranslate(30, 0);
        // Each button click rotates 15 degrees about the view centre on top of the current matrix;
        // one right and two left net to -15, built here step by step.
        expected.postRotate(15, photo.getMeasuredWidth() / 2f, photo.getMeasuredHeight() / 2f);
        expected.postRotate(-30, photo.getMeasuredWidth() / 2f, photo.getMeasuredHeight() / 2f);
        float[] wanted = new float[9];
        expected.getValues(wanted);
        assertArrayEquals(wanted, values(photo), 0.01f);
    }

    @Test
    public void saveWritesThePhotoUnderItsFrameAndShowsAnAd() throws IOException {
        // 900x1200 is under both limits, so the photo keeps its size and only the saved
        // composite's size is in question.
        home activity = withPhoto(900, 1200);
        activity.findViewById(R.id.prevframe3).performClick();
        View finalpic = activity.findViewById(R.id.finalpic);

        activity.findViewById(R.id.savephoto).performClick();
        assertEquals("Image Saved successfully", ShadowToast.getTextOfLatestToast());
        File file = onlyExport();
        Bitmap saved = decode(file);
        // The export matches the finalpic view's size rather than the photo's 900x1200.
        assertEquals(finalpic.getWidth(), saved.getWidth());
        assertEquals(finalpic.getHeight(), saved.getHeight());
        int frameColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame3).getPixel(0, 0);
        // A pixel near the corner is taken from the frame, showing the frame is drawn over the
        // photo.
        assertEquals(frameColour, saved.getPixel(2, 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertAddedToGallery(activity, file);

        // The ad dialog is not shown during the click itself; it appears only once the main looper
        // runs its pending tasks.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheSamePngThroughAChooser() throws IOException {
        home activity = withPhoto(900, 1200);

        activity.findViewById(R.id.share).performClick();
        // Sharing writes the same single export as saving, so the checks on name and count apply
        // here too.
        File file = onlyExport();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must point at the exported file itself.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = decode(file);
        assertEquals(activity.findViewById(R.id.finalpic).getWidth(), shared.getWidth());
        assertEquals(Color.BLUE, shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2));
        assertAddedToGallery(activity, file);
    }

    @Test
    public void newPhotoBringsThePickerBack() throws IOException {
        home activity = withPhoto(40, 30);
        assertEquals(View.GONE, visibility(activity, R.id.layout1));
        activity.findViewById(R.id.newphoto).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout1));
    }

    @Test
    public void theFrameStripHidesAndComesBack() {
        home activity = start();
        activity.findViewById(R.id.hidescroll).performClick();
        // The strip hides only after a delay, so the looper is advanced one second before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, visibility(activity, R.id.Scrollframe));
        assertEquals(View.VISIBLE, visibility(activity, R.id.showscroll));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rotatiocontrol));
        assertEquals(View.GONE, visibility(activity, R.id.adView));

        // Showing the strip swaps the strip and rotate controls at once, while hidescroll and the
        // banner come back only after the second delay.
        activity.findViewById(R.id.showscroll).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.Scrollframe));
        assertEquals(View.GONE, visibility(activity, R.id.showscroll));
        assertEquals(View.GONE, visibility(activity, R.id.rotatiocontrol));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.hidescroll));
        assertEquals(View.VISIBLE, visibility(activity, R.id.adView));
    }

    @Test
    public void backRestoresThePickerThenShowsTheAdOnceThenExits() {
        home activity = start();
        activity.findViewById(R.id.from_cam).performClick();
        // With the picker hidden by the camera click, the first back press only shows the picker
        // again.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout1));
        assertNull(ShadowDialog.getLatestDialog());

        // A second back press from the picker opens the ad dialog without finishing the activity.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        SecurityManager manager = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so the test can put back the old
        // manager; checkExit turns System.exit into an exception so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The third back press calls System.exit, caught here as the SecurityException thrown
            // by checkExit.
            assertThrows(SecurityException.class, activity::onBackPressed);
        } finally {
            // Restored in finally so a failure above does not leave the exit block in place for
            // later tests.
            System.setSecurityManager(manager);
        }
        // finish() must have been called before the exit attempt, since the exception stops
        // everything after it.
        assertTrue(activity.isFinishing());
    }
}
