/*
 * Runs one set of viewer checks for every gallery that Galleries.parameters() lists, opening each
 * viewer the way its grid does. open() sets the shared controller and viewer fields, and every
 * other helper reads the viewer through them, so each test calls open() first. The checks cover
 * which photo a page shows, caption toggling across live pages and recreation, sharing a private
 * copy through the file provider, offering the photo as wallpaper, and Up navigation. Page lookups
 * go through the support fragment manager, and main-looper idling flushes posted work before each
 * assertion.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The 12 photo viewers, each opened as its grid opens it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /**
     * name = "{0}" labels each case with its prefix, the first element of each parameter array.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Galleries.parameters();
    }

    /**
     * The prefix names both activities: the grid is PACKAGE + prefix and the viewer is PACKAGE +
     * prefix + "_Content". Galleries.array also combines it with suffixes such as "_photo_titles"
     * to find the gallery's resources.
     */
    private final String prefix;
    /**
     * Asset folder that photo file names are appended to; prefix "P" with number "3" gives
     * "P/gallery_3/".
     */
    private final String folder;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built as a field, so each test instance gets its own before any activity opens; the
     * wallpaper checks pass it to Galleries.
     */
    private final Galleries.LegacyMediaStore mediaStore = Galleries.LegacyMediaStore.install();
    /**
     * Kept so a test can call recreate(), after which viewer must be fetched again from it.
     */
    private ActivityController<? extends AndromoActivity> controller;
    private AndromoActivity viewer;

    /**
     * The runner calls this once per array from galleries(), passing the prefix and the gallery
     * number.
     */
    public PhotoViewerTest(String prefix, String number) throws Exception {
        this.prefix = prefix;
        this.folder = prefix + "/gallery_" + number + "/";
        // FileProvider keeps the roots it read for the process; each test has its own files folder.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Opens the viewer with the intent the grid starts for cell k, or with none when k is -1. */
    private void open(int k) throws Exception {
        // The default intent targets the viewer class directly and carries no extras; it is used
        // as-is only when k is -1.
        Intent intent = new Intent(app, Class.forName(Galleries.PACKAGE + prefix + "_Content"));
        if (k >= 0) {
            // setupActivity lays the grid out, so view holders exist.
            // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so k
            // must be an on-screen cell.
            AndromoActivity grid = (AndromoActivity) Robolectric.setupActivity(
                    Class.forName(Galleries.PACKAGE + prefix).asSubclass(AndromoActivity.class));
            RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
            recycler.findViewHolderForAdapterPosition(k).itemView.performClick();
            // The intent captured from the grid's click replaces the default. The next line builds
            // whatever class that intent names, so the test follows where the grid actually
            // points.
            intent = shadowOf(grid).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(AndromoActivity.class), intent).setup();
        viewer = controller.get();
    }

    private ViewPager pager() {
        return (ViewPager) viewer.findViewById(R.id.pager);
    }

    /**
     * Only PhotoViewerFragments that still have a view count. The pager keeps the current page and
     * its neighbours, so opening at 0 gives 2 live pages and opening at 1 gives 3.
     */
    private List<View> livePages() {
        List<View> pages = new ArrayList<>();
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoViewerFragment && fragment.getView() != null) {
                pages.add(fragment.getView());
            }
        }
        return pages;
    }

    /**
     * The pager's adapter marks only the current page's fragment as user-visible. That is how the
     * shown page is told apart from its live neighbours.
     */
    private View shownPage() {
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoViewerFragment && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The photo loads asynchronously, so waitFor polls until a bitmap is set. Only the centre
     * pixel is then compared with the asset's colour.
     */
    private void assertShowsPhoto(int k) throws Exception {
        assertEquals(k, pager().getCurrentItem());
        View page = shownPage();
        assertEquals(Galleries.array(prefix, "_photo_titles")[k], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(Galleries.array(prefix, "_photo_captions")[k], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        Galleries.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(Galleries.assetColour(folder + Galleries.array(prefix, "_photo_files")[k]),
                bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private void assertCaptions(int visibility) {
        // Requiring more than one page makes the check cover off-screen neighbours, not just the
        // shown page.
        assertTrue(livePages().size() > 1);
        for (View page : livePages()) {
            assertEquals(visibility, page.findViewById(R.id.title).getVisibility());
            assertEquals(visibility, page.findViewById(R.id.caption).getVisibility());
        }
    }

    private void pickOption(int id) {
        Toolbar toolbar = (Toolbar) viewer.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when the menu has no item with this id, so a
        // missing option fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        // Idling runs whatever the option posted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickFromPhotoMenu(int titleId) {
        Galleries.pickFromContextMenu(shownPage().findViewById(R.id.photo), titleId);
    }

    @Test
    public void opensOnThePhotoTheGridPassed() throws Exception {
        open(1);
        assertShowsPhoto(1);
    }

    @Test
    public void opensOnTheFirstPhotoWithoutAnIndex() throws Exception {
        open(-1);
        assertShowsPhoto(0);
    }

    @Test
    public void swipeShowsTheNextPhoto() throws Exception {
        open(0);
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsPhoto(1);
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        open(1);
        assertEquals(3, livePages().size());
        pickOption(R.id.captions);
        assertCaptions(View.GONE);
        pickOption(R.id.captions);
        assertCaptions(View.VISIBLE);
        pickOption(R.id.captions);
        controller.recreate();
        viewer = controller.get();
        assertCaptions(View.GONE);
    }

    @Test
    public void pagesMadeAfterAToggleTakeTheCaptionState() throws Exception {
        open(0);
        assertEquals(2, livePages().size());
        pickOption(R.id.captions);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Galleries.array(prefix, "_photo_titles")[2],
                ((TextView) shownPage().findViewById(R.id.title)).getText().toString());
        assertCaptions(View.GONE);
    }

    private void assertSharedCopyOf(int k) throws Exception {
        // getNextStartedActivity consumes the recorded start, so each call to this helper checks
        // only the latest share.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = Galleries.chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come through the app's own provider, name a file that exists in the
        // files folder, and read back byte-for-byte equal to the asset.
        assertEquals("com.ixlerel.dev16932.app646394.provider", stream.getAuthority());
        assertTrue(new File(app.getFilesDir(), stream.getLastPathSegment()).exists());
        assertArrayEquals(Galleries.asset(folder + Galleries.array(prefix, "_photo_files")[k]),
                Galleries.read(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareFromTheOptionsMenuAndThePhotoMenu() throws Exception {
        open(2);
        pickOption(R.id.share);
        assertSharedCopyOf(2);
        pickFromPhotoMenu(R.string.photo_context_menu_share);
        assertSharedCopyOf(2);
    }

    @Test
    public void shareWhenThePrivateCopyFailsStartsNothing() throws Exception {
        open(1);
        // A plain file where the files folder should be: the copy for sharing cannot be written.
        File files = app.getFilesDir();
        java.nio.file.Files.delete(files.toPath());
        java.nio.file.Files.createFile(files.toPath());
        pickOption(R.id.share);
        // With the copy unwritable, no chooser may be started at all.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private void assertOfferedAsWallpaper(int k, String name) throws Exception {
        Galleries.assertOfferedAsWallpaper(viewer, mediaStore, folder + Galleries.array(prefix, "_photo_files")[k], name);
    }

    @Test
    public void setAsWallpaperFromTheOptionsMenuAndThePhotoMenu() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(1);
        pickOption(R.id.set_as_wallpaper);
        assertOfferedAsWallpaper(1, "wallpaper.jpg");
        pickFromPhotoMenu(R.string.photo_context_menu_wallpaper);
        // The second pick is expected under wallpaper1.jpg rather than reusing wallpaper.jpg.
        assertOfferedAsWallpaper(1, "wallpaper1.jpg");
    }

    @Test
    public void permissionRationaleAsksThenSetsTheShownPhoto() throws Exception {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        open(2);
        pickOption(R.id.set_as_wallpaper);
        Galleries.approveRationaleAndGrant(viewer);
        assertOfferedAsWallpaper(2, "wallpaper.jpg");
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(0);
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded. That is expected to leave the chooser unstarted and take the direct
        // path.
        shadowOf(app).checkActivities(true);
        pickFromPhotoMenu(R.string.photo_context_menu_wallpaper);
        Galleries.assertSetDirectly(viewer);
    }

    @Test
    public void upReturnsHome() throws Exception {
        open(0);
        Galleries.assertUpReturnsHome(viewer);
    }
}
