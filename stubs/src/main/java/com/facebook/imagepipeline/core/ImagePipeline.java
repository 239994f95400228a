// Stand-in for Fresco's image pipeline: keeps only the paused state that the app toggles while a
// list flings (a() pause, b() resume, c() is paused).
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    private volatile boolean paused;

    public void a() {
        paused = true;
    }

    public void b() {
        paused = false;
    }

    public boolean c() {
        return paused;
    }
}
