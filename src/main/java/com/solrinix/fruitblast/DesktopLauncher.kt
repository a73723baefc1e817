package com.solrinix.fruitblast

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/**
 * Runs the same MainGameClass that GameActivity hosts, on libGDX's desktop backend.
 */
fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setWindowedMode(VIEWPORT_WIDTH.toInt(), VIEWPORT_HEIGHT.toInt())
    Lwjgl3Application(MainGameClass(), config)
}
