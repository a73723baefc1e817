package com.solrinix.fruitblast

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

/**
 * Keys under the PREFERENCES file that hold the best and the most recent score.
 */
const val HIGH_SCORE_PREF_STRING = "HighScore"
const val LAST_SCORE_PREF = "LastScore"
const val PREFERENCES = "PuzzlePrefs"


// texture
const val BG_TEXTURE = "bg.jpg"
const val EARTH = "earth.jpg"
const val HAMMER = "tool.png"
const val BAR = "bar.png"
const val BG_MENU = "bg.jpg"
const val ITEM_1 = "1.png"
const val ITEM_2 = "3.png"
const val ITEM_3 = "2.png"
const val ITEM_4 = "4.png"


/**
 * Holds the batch, fonts, assets and saved scores that every screen reads through this object.
 */
class MainGameClass: Game() {

    //the main point of access to all graphics in the game
    lateinit var assetManager: AssetManager

    //2 different fonts as we will be using different ones on different screens
    lateinit var font: BitmapFont
    lateinit var menuFont: BitmapFont

    //The glyphLayout will be used to make sure text is displayed correctly
    lateinit var glyphLayout: GlyphLayout

    //The prefs will be used to save and load prefeneces data to the highscore and last score
    lateinit var prefs: Preferences

    lateinit var batch: SpriteBatch

    var lastScore: Int = 0
    var highScore: Int = 0


    override fun create() {

        batch = SpriteBatch()

        //Initialise the 2 fonts and the glyphlayout
        val generator: FreeTypeFontGenerator = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        val parameter: FreeTypeFontGenerator.FreeTypeFontParameter = FreeTypeFontGenerator.FreeTypeFontParameter()
        // Both fonts get the same 24-px settings but are separate objects, so changing one font's
        // colour leaves the other alone.
        parameter.size=24
        menuFont = generator.generateFont(parameter)
        font = generator.generateFont(parameter)

        glyphLayout  = GlyphLayout()

        // The generator is only needed to build the fonts, and the generated fonts stay usable
        // after it is disposed.
        generator.dispose()

        assetManager = AssetManager()

        assetManager.load(BG_TEXTURE, Texture::class.java)
        assetManager.load(BG_MENU, Texture::class.java)
        assetManager.load(ITEM_1,Texture::class.java)
        assetManager.load(ITEM_2,Texture::class.java)
        assetManager.load(ITEM_3,Texture::class.java)
        assetManager.load(ITEM_4,Texture::class.java)
        assetManager.load(BAR,Texture::class.java)
        assetManager.load(EARTH,Texture::class.java)
        assetManager.load(HAMMER,Texture::class.java)

        // Blocks until every queued texture is loaded, so screens can call get() straight away.
        assetManager.finishLoading()

        //get the preferences from the userspace and assign
        prefs = Gdx.app.getPreferences(PREFERENCES)
        // Scores are loaded before the first screen is shown, so the menu sees the saved values.
        loadPrefs()

        setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render()
    }


    override fun dispose() {
        batch.dispose()
        font.dispose()

        this.screen.dispose()
        menuFont.dispose()
        assetManager.dispose()


    }

    fun loadPrefs(){
        highScore = prefs.getInteger(HIGH_SCORE_PREF_STRING,0)
        lastScore = prefs.getInteger(LAST_SCORE_PREF,0)
    }
    fun savePrefs(){
        // flush writes the values to storage, so they survive the app being closed.
        prefs.putInteger(HIGH_SCORE_PREF_STRING,highScore).flush()
        prefs.putInteger(LAST_SCORE_PREF,lastScore).flush()
    }


    fun makeColor(r: Float, g: Float, b: Float): Color{
        // Turns 0-255 channels into libGDX's 0-1 range with full opacity. For example, (255, 128,
        // 0) gives (1.0, about 0.502, 0).
        return Color(r/255f,g/255f,b/255f,1f)
    }



    /**
     * turns seconds to minutes and seconds to show in timer label
     */

    fun formatTimer(value: Float): String{
        var minutes = 0
        var seconds = 0
        // For example, 125.7 s gives 2 minutes and 5 seconds, which is shown as "02:05".
        minutes = (value / 60).toInt()
        seconds = (value % 60).toInt()


        val minutesPlaceholder = String.format("%02d", minutes)
        val secondsPlaceholder = String.format("%02d", seconds)

        return "$minutesPlaceholder:$secondsPlaceholder"
    }
}
