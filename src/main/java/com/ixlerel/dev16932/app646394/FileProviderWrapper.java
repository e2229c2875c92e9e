/*
 * Subclasses the support FileProvider unchanged, adding no behavior of its own.
 */
package com.ixlerel.dev16932.app646394;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {}
