/*
 * Shows the start menu: a stretched background, a bar image, the best and last scores centred on
 * x=240, and a button that replaces the game's screen with a new GameScreen when clicked. The
 * constructor builds the camera, a stage whose stretch viewport shares that camera, and the
 * button, then routes input to the stage. render clears the frame, advances the stage and draws
 * everything through the game's shared batch.
 */
package com.solrinix.fruitblast

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport

class MenuScreen(val gameClass: MainGameClass) : Screen {
    var camera: OrthographicCamera
    var menuBG: Texture
    var menuStage: Stage
    var drawLoad = false
    lateinit var hardPlayButton: ImageButton
    lateinit var cupbarTexture: Texture

    init {
        camera = OrthographicCamera()
        camera.setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        menuBG = gameClass.assetManager.get(BG_MENU)
        // The stage reuses the menu camera, so stage hits and batch drawing use the same world
        // size of VIEWPORT_WIDTH by VIEWPORT_HEIGHT, stretched to fill the window.
        menuStage = Stage(
            ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera)
        )
        drawLoad = false


        hardPlayButton = ImageButton(TextureRegionDrawable(TextureRegion(gameClass.assetManager.get<Texture>(BAR))))
        hardPlayButton.addListener(object: ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                gameClass.screen = GameScreen(gameClass)
            }
        })

        menuStage.addActor(hardPlayButton)

        cupbarTexture = gameClass.assetManager.get<Texture>(BAR)
        // Input goes to the stage here in the constructor, not in show, so the button's
        // ClickListener receives clicks as soon as the screen is built.
        Gdx.input.inputProcessor = menuStage
    }

    override fun show() {

    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        menuStage.act()
        camera.update()
        gameClass.batch.setProjectionMatrix(camera.combined)

        if (Gdx.input.isTouched) {
            val touch = Vector3().set(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            menuStage.viewport.unproject(touch)
            camera.unproject(touch)
        }

        gameClass.batch.begin()

        gameClass.batch.draw(menuBG, 0f, 0f, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        gameClass.batch.draw(cupbarTexture, 120F, 200F, 250F, 500F)
        gameClass.menuFont.data.setScale(1f, 1f)

        gameClass.glyphLayout.setText(gameClass.menuFont, "Best Score: ${gameClass.highScore}")
        gameClass.menuFont.color = Color.BLACK
        // Subtracting half the layout width centres the text on x=240; for example, a width of 100
        // gives x=190.
        gameClass.menuFont.draw(
            gameClass.batch, gameClass.glyphLayout,
            240F - (gameClass.glyphLayout.width * 0.5f), 460f
        )

        gameClass.glyphLayout.setText(gameClass.menuFont, "Last Score: ${gameClass.lastScore}")
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(
            gameClass.batch, gameClass.glyphLayout,
            240F - (gameClass.glyphLayout.width * 0.5f), 430f
        )

        // Size and position are set again every frame; 160 by 150 centred on x=240 gives x=160,
        // and y=400-75-80=245.
        hardPlayButton.setSize(160F, 150F)
        hardPlayButton.setPosition(240f - hardPlayButton.width * 0.5f, 400f - hardPlayButton.height * 0.5f - 80f)
        // The button is drawn inside the batch's begin and end, not through the stage's own draw,
        // while the stage still hit-tests it using the bounds set above.
        hardPlayButton.draw(gameClass.batch, 1f)

        gameClass.batch.end()
    }

    override fun resize(width: Int, height: Int) {
        // Keeps the stretch mapping in step with the window so that touches land on the drawn
        // button.
        menuStage.viewport.update(width, height)
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }

    override fun dispose() {
        menuStage.dispose()
        menuBG.dispose()
    }
}
