/*
 * Hosts the game on Android: on creation, the libGDX backend starts MainGameClass with a default
 * configuration and runs its game loop.
 */
package com.solrinix.fruitblast

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class GameActivity() : AndroidApplication() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config: AndroidApplicationConfiguration = AndroidApplicationConfiguration()
        initialize(MainGameClass(), config)
    }
}
