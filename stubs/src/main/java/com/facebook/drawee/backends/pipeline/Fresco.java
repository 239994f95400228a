// Stand-in for Fresco's entry point (image library; not served by Maven Central in a usable form,
// and an image renderer is not rebuilt). Only the pipeline accessor that the app calls, c().
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static final ImagePipeline pipeline = new ImagePipeline();

    /** The image pipeline. */
    public static ImagePipeline c() {
        return pipeline;
    }
}
