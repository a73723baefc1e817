/*
 * Each test that needs a running game calls start(), which mocks GL and then launches a fresh
 * MainGameClass. After that, game state is touched only inside onGame, which runs a step on the
 * loop thread and waits for it. Preferences are deleted before each test and the loop is stopped
 * after it, so saved scores and running threads do not carry over. runWithItem and swing set up a
 * one-item run and a hammer swing for the scoring test.
 */
package com.solrinix.fruitblast

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.graphics.GL20
import com.solrinix.fruitblast.classes.ItemClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import org.mockito.Mockito.spy
import org.mockito.Mockito.`when`
import java.io.File
import java.nio.IntBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs MainGameClass on libGDX's headless backend, with a Mockito GL20 standing in for the renderer.
 */
class GameTest {

    private class TestApp(game: MainGameClass) : HeadlessApplication(game) {
        /**
         * exit() only ends the loop; joining the loop thread makes stop() wait until that thread
         * is done, so the next start() does not overlap it.
         */
        fun stop() {
            exit()
            mainLoopThread.join()
        }
    }

    private var app: TestApp? = null

    @Before
    fun clearPrefs() {
        // The game's saved preferences are kept in this file under the home directory;
        // File.delete() just returns false if it is absent.
        File(System.getProperty("user.home"), ".prefs/PuzzlePrefs").delete()
    }

    @After
    fun stop() {
        app?.stop()
    }

    private fun start(): MainGameClass {
        // Every create call returns 1, a nonzero handle, so libGDX does not treat shader, program,
        // texture or buffer creation as failed.
        val gl = mock(GL20::class.java)
        `when`(gl.glCreateShader(anyInt())).thenReturn(1)
        `when`(gl.glCreateProgram()).thenReturn(1)
        `when`(gl.glGenTexture()).thenReturn(1)
        `when`(gl.glGenBuffer()).thenReturn(1)
        // Shaders compile and link.
        doAnswer { (it.getArgument(2) as IntBuffer).put(0, 1) }.`when`(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any())
        // Each answer writes 1 (GL_TRUE) into slot 0 of the third argument, the buffer the status
        // query fills.
        doAnswer { (it.getArgument(2) as IntBuffer).put(0, 1) }.`when`(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any())
        Gdx.gl = gl
        Gdx.gl20 = gl
        val game = MainGameClass()
        // The constructor starts the loop thread, so from here on the game runs alongside the
        // test.
        app = TestApp(game)
        // Runnables run after create(), on the game's own thread.
        onGame { }
        return game
    }

    /**
     * Runs step on the loop thread and blocks until it ends; any Throwable is carried back and
     * rethrown here, so a failed assertion inside step fails the test.
     */
    private fun onGame(step: () -> Unit) {
        val done = CountDownLatch(1)
        var failure: Throwable? = null
        Gdx.app.postRunnable {
            try {
                step()
            } catch (t: Throwable) {
                failure = t
            } finally {
                done.countDown()
            }
        }
        // If the step has not finished within 60 seconds, this assertion fails instead of letting
        // the test hang.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        failure?.let { throw it }
    }

    /** A new run with one item of the given value thirty steps along its path, and no spawns. */
    private fun runWithItem(game: MainGameClass, value: Int): GameScreen {
        val screen = GameScreen(game)
        game.screen = screen
        // The spawn test forces a spawn by setting timer to 0, so 1000 keeps this countdown far
        // from firing.
        screen.timer = 1000f
        screen.itemsArray!!.clear()
        val item = ItemClass(value, screen)
        // The item is stepped before it is added, so its starting point does not depend on the
        // screen's frames.
        repeat(30) { item.update() }
        screen.itemsArray!!.add(item)
        return screen
    }

    private fun swing(screen: GameScreen) {
        // Ten zero-delta frames match the ten updates the hammer test needs to swing up and settle
        // back at -45 degrees.
        screen.player.goBack = false
        repeat(10) { screen.render(0f) }
    }

    @Test
    fun createLoadsAssetsAndShowsMenu() {
        val game = start()
        onGame {
            assertTrue(game.screen is MenuScreen)
            for (name in listOf("bg.jpg", "earth.jpg", "tool.png", "bar.png", "1.png", "2.png", "3.png", "4.png")) {
                assertTrue(name, game.assetManager.isLoaded(name))
            }
            assertTrue(game.font.data.hasGlyph('0'))
        }
    }

    @Test
    fun menuStaysUntilItsButtonIsClicked() {
        val game = start()
        onGame {
            repeat(3) { game.render() }
            val stage = (game.screen as MenuScreen).menuStage
            // The window grows to 960x1600, so the button's centre (240, 320) is at (480, 960).
            Gdx.graphics = spy(Gdx.graphics).also {
                doReturn(960).`when`(it).width
                doReturn(1600).`when`(it).height
            }
            game.resize(960, 1600)
            // Screen y runs downward, so 960 is 1600 - 960 = 640 pixels from the bottom, which at
            // the doubled scale is 320 in stage units.
            stage.touchDown(480, 960, 0, 0)
            stage.touchUp(480, 960, 0, 0)
            // The click switches screens at once, with no render in between.
            assertTrue(game.screen is GameScreen)
        }
    }

    @Test
    fun goodItemOnSwungHammerScoresAndBadItemEndsRun() {
        val game = start()
        onGame {
            val good = runWithItem(game, 1)
            // Without a swing the item scores nothing, even after three frames.
            repeat(3) { good.render(0f) }
            assertEquals(0, good.score)
            swing(good)
            assertEquals(1, good.score)

            val bad = runWithItem(game, 2)
            // A value-2 item under the swing takes hp to 0, which replaces game.screen with a new
            // GameScreen whose score is 0.
            swing(bad)
            assertEquals(0, bad.hp)
            assertNotSame(bad, game.screen)
            assertEquals(0, (game.screen as GameScreen).score)
        }
    }

    @Test
    fun gameOverSavesScoresForNextStart() {
        var game = start()
        onGame {
            val first = GameScreen(game)
            first.score = 5
            // gameOver() is called on a screen never set on the game, yet it still installs a new
            // GameScreen.
            first.gameOver()
            val second = game.screen as GameScreen
            assertNotSame(first, second)
            // The second run scores lower, so highScore stays at 5 while lastScore becomes 3.
            second.score = 3
            second.gameOver()
        }
        app!!.stop()
        // A new MainGameClass holds no scores of its own, so the values below must come from saved
        // preferences; @Before clears them only at the start of the test.
        game = start()
        onGame {
            assertTrue(game.screen is MenuScreen)
            assertEquals(5, game.highScore)
            assertEquals(3, game.lastScore)
        }
    }

    @Test
    fun helpersFormatTimeAndColour() {
        val game = MainGameClass()
        // 125.7 seconds is cut to 125, which is 2 minutes and 5 seconds; makeColor divides by 255,
        // so 128 gives about 0.502, and alpha is 1.
        assertEquals("02:05", game.formatTimer(125.7f))
        val colour = game.makeColor(255f, 128f, 0f)
        assertEquals(1f, colour.r, 0f)
        assertEquals(0.502f, colour.g, 0.001f)
        assertEquals(0f, colour.b, 0f)
        assertEquals(1f, colour.a, 0f)
    }

    @Test
    fun spawnIntervalShortensEachSpawnAndHoldsAtMinimum() {
        val game = start()
        onGame {
            val screen = GameScreen(game)
            game.screen = screen
            assertEquals(2f, screen.timer, 0f)
            val intervals = (1..10).map {
                // Each pass forces a spawn by emptying timer, then reads startTimer.
                screen.timer = 0f
                screen.render(0f)
                screen.startTimer
            }
            // The interval falls by 0.2 per spawn from 2 down to 0.4; the next step down would be
            // 0.2, so it is held at 0.375 instead.
            val expected = listOf(1.8f, 1.6f, 1.4f, 1.2f, 1f, 0.8f, 0.6f, 0.4f, 0.375f, 0.375f)
            expected.zip(intervals).forEach { (want, got) -> assertEquals(want, got, 0.0001f) }
            assertEquals(11, screen.itemsArray!!.size)
        }
    }

    @Test
    fun itemIsDroppedOnceBelowTheBottom() {
        val game = start()
        onGame {
            val screen = runWithItem(game, 1)
            // Thirty steps are taken already; fifty more bring the item from y 320 to -55.
            repeat(49) { screen.render(0f) }
            assertEquals(1, screen.itemsArray!!.size)
            screen.render(0f)
            assertEquals(0, screen.itemsArray!!.size)
        }
    }

    @Test
    fun hammerSwingsUpAndBackToRest() {
        val game = start()
        onGame {
            val player = GameScreen(game).player
            player.goBack = false
            val angles = (1..10).map {
                player.update(0f)
                // The hit area turns with the drawn hammer: each point keeps its place on the sprite's
                // quad, whose bottom-left, top-left and bottom-right corners start at 0, 5 and 15.
                val quad = player.sprite.vertices
                val local = player.polygon.vertices
                val hit = player.polygon.transformedVertices
                for (i in hit.indices step 2) {
                    // The point's fractions of the rectangle's width and height; a point on the
                    // right edge at half height gives 1 and 0.5.
                    val across = (local[i] - player.rectangle.x) / player.rectangle.width
                    val up = (local[i + 1] - player.rectangle.y) / player.rectangle.height
                    for (axis in 0..1) {
                        // The sprite stores five floats per corner, x first and then y, so this
                        // walks from the bottom-left corner along both edges of the rotated quad.
                        val want = quad[axis] + across * (quad[15 + axis] - quad[axis]) + up * (quad[5 + axis] - quad[axis])
                        assertEquals(want, hit[i + axis], 0.01f)
                    }
                }
                player.sprite.rotation
            }
            // The angle rises 10 degrees a frame from -45 to -5, holds there for one frame, then
            // falls back by 10 a frame and stays at -45.
            assertEquals(listOf(-35f, -25f, -15f, -5f, -5f, -15f, -25f, -35f, -45f, -45f), angles)
        }
    }
}
