package com.ixlerel.dev16932.app646394;

/**
 * Told which grid cell was tapped.
 */
public interface PhotoClickListener {
    void onItemClick(int position);
}
