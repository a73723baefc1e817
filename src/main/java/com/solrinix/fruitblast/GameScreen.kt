package com.solrinix.fruitblast

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.solrinix.fruitblast.classes.HammerClass
import com.solrinix.fruitblast.classes.ItemClass

/**
 * The world is 480 by 800 units, and the stretch viewport maps it onto any screen size.
 */
const val VIEWPORT_WIDTH: Float = 480.0f
const val VIEWPORT_HEIGHT: Float = 800.0f

/**
 * The spawn interval starts at 2.0 s and drops 0.2 s per spawn (1.8, 1.6, ... 0.4). From the ninth
 * spawn on it is held at 0.375 s.
 */
const val MAX_SPAWN_TIMER: Float = 2.0f
const val MIN_SPAWN_TIMER: Float = 0.375f

const val GAME_SPEED_INCREASE = 7.0f

const val GAME_TIMER_DECREASE = 0.2f

const val debugMode: Boolean = false
/**
 *This screen is the main gameplay screen.
 *In it the player must hit good items to gain points and
 *avoid bad items to preserve health
 */

class GameScreen(val gameClass: MainGameClass): Screen {
    /**
     * Begin initialising all the necessary objects
     */
    var camera: OrthographicCamera = OrthographicCamera()
    var gameStage: Stage

    // Score-keeping variable.
    var score: Int = 0
    /**
     * With one point of health, the first bad item that hits the player ends the game.
     */
    var hp: Int = 1

    var pauseGame = true

    var shapeRenderer: ShapeRenderer

    var  bgTextureRegion: TextureRegion

    var player: HammerClass

    var  itemsArray: Array<ItemClass>? = null


    var startTimer: Float

    var timer: Float

    var gameSpeed: Float


    init {
        camera.setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)

        // The stage uses the same camera and world size, so stage input and drawing share the
        // batch's coordinates.
        gameStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))

        shapeRenderer = ShapeRenderer()

        bgTextureRegion = TextureRegion(gameClass.assetManager.get<Texture>(EARTH))

        player = HammerClass(gameClass.assetManager.get<Texture>(HAMMER),this)

        itemsArray = Array<ItemClass>()
        // One item of type 1 is present from the start, so the first spawn need not wait for the
        // timer.
        itemsArray!!.add(ItemClass(1,this))

        startTimer = MAX_SPAWN_TIMER
        timer = startTimer

        gameSpeed = 4f

        Gdx.input.inputProcessor = gameStage
    }



    /**
     * when the player loses, the screen is restarted
     */
    fun gameOver(){
        gameClass.lastScore = score
        // On a tie the stored high score is rewritten with the same value.
        if(score >= gameClass.highScore){
            gameClass.highScore = score
        }

        gameClass.savePrefs()

        // Replacing the screen starts a fresh run with score 0, full health and the spawn interval
        // back at 2.0 s.
        gameClass.screen = GameScreen(gameClass)
        dispose()
    }


    /**
     * The game loop
     */

    override fun render(delta: Float) { Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        camera.update()

        //set the batch and shapeRenderer camera.combined to the necessary camera.combined
        gameClass.batch.projectionMatrix = camera.combined
        shapeRenderer.projectionMatrix = camera.combined
        gameStage.act()



        // Counts down in seconds. At zero an item spawns and the countdown restarts.
        timer -= Gdx.graphics.deltaTime


        /**
         * this if statement is used to spawn a random item on the screen
         * when the timer runs out; each spawn shortens the time until
         * the next one, down to MIN_SPAWN_TIMER
         */
        if(timer <= 0 ) {

            // Both bounds are inclusive, so item types 1 to 4 can spawn.
            itemsArray!!.add(ItemClass(MathUtils.random(1,4), this))

            startTimer -=  GAME_TIMER_DECREASE
            startTimer = MathUtils.clamp(startTimer, MIN_SPAWN_TIMER, MAX_SPAWN_TIMER)
            timer = startTimer
        }

        /**
         * Convert the player's touch coordinates from screen coordinates
         * to the camera's world coordinates
         */
        if (Gdx.input.isTouched) {
            val touchPos = Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            camera.unproject(touchPos)
            gameStage.viewport.unproject(touchPos)
        }

        if(Gdx.input.justTouched()){
            player.goBack = false
        }


        player.update(Gdx.graphics.deltaTime)

        gameClass.batch.begin()

        // Draw order sets layering: this background comes first and everything after is drawn over
        // it.
        gameClass.batch.draw(gameClass.assetManager.get<Texture>(BG_TEXTURE), 0f, 0f, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        //Add background
        gameSpeed += Gdx.graphics.deltaTime
        // Drawn at (-290, 200), 720 by 400 units, rotated -45 degrees about its bottom-left
        // corner.
        gameClass.batch.draw(bgTextureRegion,-290f,200f,0f,0f,720f,400f,1f,1f,-45F)
        player.draw(gameClass.batch)

        // An explicit iterator lets items be removed while the array is being walked.
        val iter = itemsArray!!.iterator()
        while(iter.hasNext()) {
            val ic = iter.next()

            // update and draw the item
            ic.update()
            ic.draw(gameClass.batch)

            // remove the item from the array if it hits the player
            // (bad items cost health, good items increase score),
            // otherwise remove it if it is outside the viewport
            if (ic.polygon.boundingRectangle.overlaps(player.polygon.boundingRectangle) ){

                if(ic.isBad){

                    hp--

                    iter.remove()

                    if(hp == 0){
                        gameOver()

                    }
                }else{
                    score++
                    iter.remove()
                }

            }
            else if (ic.rectangle.y <= -55f) { //removes item when it is not visible
                // Once the item's y reaches -55 or lower it is below the bottom edge of the world
                // and is dropped.
                iter.remove()
            }
        }
        //Add the Score
        gameClass.batch.draw(gameClass.assetManager.get<Texture>(BAR),0f,700f,VIEWPORT_WIDTH,80f)

        gameClass.glyphLayout.setText(gameClass.font,score.toString())
        gameClass.font.color = Color.BLACK
        // Centres the text on x = 105. For example, a 30-unit-wide score is drawn from x = 90.
        gameClass.font.draw(gameClass.batch, gameClass.glyphLayout, 105f-gameClass.glyphLayout.width*0.5f, 750f)

        //Add the Highscore
        gameClass.glyphLayout.setText(gameClass.font,gameClass.highScore.toString())
        gameClass.font.color = Color.BLACK
        gameClass.font.draw(gameClass.batch, gameClass.glyphLayout, 440f-gameClass.glyphLayout.width*0.5f, 752f)

        gameClass.batch.end()

    }


    override fun show() {

    }


    override fun resume() {
    }

    override fun resize(width: Int, height: Int) {
    }

    override fun pause() {
    }

    override fun hide() {
    }

    override fun dispose() {
        gameStage.dispose()
        shapeRenderer.dispose()
    }
}
