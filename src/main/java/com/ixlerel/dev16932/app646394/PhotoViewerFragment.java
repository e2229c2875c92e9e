/*
 * Builds one pager page from its arguments Bundle: the two text views, the caption visibility and
 * the photo. The photo comes from the shared ImageCache, either at once or later through an
 * ImageLoadCallback that is matched by the view's tag. The caption state is written back into the
 * arguments, so a recreated view starts with the last state. The views are dropped in
 * onDestroyView, after which setCaptionVisible only records the state.
 */
package com.ixlerel.dev16932.app646394;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: a photo with its title and caption. The activity builds and handles the
 * photo's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View title;
    private View caption;

    public PhotoViewerFragment() {
    }

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Held in a field rather than in the Bundle, so it is lost when the system recreates the
        // fragment; onCreateView then falls back to the process-wide instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        title = view.findViewById(R.id.title);
        caption = view.findViewById(R.id.caption);
        ((TextView) title).setText(args.getString(TITLE));
        ((TextView) caption).setText(args.getString(CAPTION));
        // Applied without a fade, because the view is not on screen yet.
        setCaptionVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The tag is set first because an asynchronous load only sets the image while the tag
        // still equals this path, and the callback clears the tag afterwards.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit no load was started, so the tag is cleared here, just as the callback
            // would clear it.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        title = null;
        // Dropped so that a later setCaptionVisible call from the activity skips views that are
        // gone and only updates the arguments.
        caption = null;
    }

    /**
     * Shows or hides the title and caption, with a fade when animate; a view not made yet takes
     * the state when it is.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored before the views are touched, so the state is kept even while they are null.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (View view : new View[]{title, caption}) {
            // Views already in the target state are skipped, so repeated calls start no new fade.
            if (view != null && view.getVisibility() != visibility) {
                if (animate) {
                    AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                    fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    view.startAnimation(fade);
                }
                view.setVisibility(visibility);
            }
        }
    }
}
