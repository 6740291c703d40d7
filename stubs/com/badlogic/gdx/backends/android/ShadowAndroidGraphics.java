/*
 * Robolectric runs these instead of AndroidGraphics's own methods.
 */
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES under Robolectric, which has no EGL: the check for GL ES 2.0
 * passes, and destroy does not wait for a GL thread that never runs here.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void destroy() {
    }
}
