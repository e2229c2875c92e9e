package com.ixlerel.dev16932.app646394;

import com.bumptech.glide.f_2;

/**
 * Configuration of the Glide library
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    @Override
    public final void a(f_2 builder) {
        // Decoded images keep 8 bits per channel with alpha, trading memory for quality.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
