/*
 * Stand-in for the ad service's placements (see AdBanner): the one placement the screens name.
 */
package com.ixlerel.dev16932.app646394.ads;

public enum AdConfig {
    CONTENT
}
