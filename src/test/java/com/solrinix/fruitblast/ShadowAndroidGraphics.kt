package com.solrinix.fruitblast

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the GPU: Robolectric's device offers no OpenGL ES 2.0 for AndroidGraphics to find.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
class ShadowAndroidGraphics {

    @Implementation
    protected fun checkGL20(): Boolean = true
}
