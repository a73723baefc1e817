/*
 * A hammer sprite and its collision polygon start tilted back at -45 degrees around the
 * rectangle's bottom-right corner. Each update swings them together, so hits follow what is drawn.
 * A swing starts only when other code sets goBack to false.
 */
package com.solrinix.fruitblast.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Polygon
import com.badlogic.gdx.math.Rectangle
import com.solrinix.fruitblast.GameScreen

const val ROTATION_SPEED = 10f



/**
 * Only the sprite and polygon are rotated. The rectangle stays at its initial place and size.
 */
class HammerClass(texture : Texture, val gameScreen : GameScreen) {
    var sprite: Sprite = Sprite(texture)
    var rectangle: Rectangle = Rectangle()
    /**
     * The vertices are in world coordinates, so the polygon origin is set in world space, at the
     * same corner as the sprite origin.
     */
    var polygon: Polygon

    /**
     * When true, the hammer returns to -45 or rests there. When false, it swings forward.
     */
    var goBack = true

    init {
        rectangle.x = 110f
        rectangle.y = 200f

        rectangle.width = 369f
        rectangle.height = 322f

        sprite.setPosition(rectangle.x, rectangle.y)
        sprite.setSize(rectangle.width, rectangle.height)
        sprite.setOrigin(rectangle.width, 0f)

        sprite.setRotation(-45f)

        polygon = Polygon(floatArrayOf(
                rectangle.x + 126f, rectangle.y + 69f, //up
                rectangle.x + 156f, rectangle.y + 177f, //right
                rectangle.x + 116f, rectangle.y + 223f, //right down
                rectangle.x + 5f, rectangle.y + 233f, //left down down
                rectangle.x + 2f, rectangle.y + 213f, //left
                rectangle.x + 16f, rectangle.y + 173f, //left up
                rectangle.x + 46f, rectangle.y + 133f, //left up up
                rectangle.x + 76f, rectangle.y + 103f //up
        ))
        polygon.setOrigin(rectangle.x + rectangle.width, rectangle.y)
        polygon.setRotation(-45f)
    }


    fun draw(batch: SpriteBatch) {
        sprite.draw(batch)
    }

    fun update(dt: Float) {

        // Starting from -45 with goBack false, the steps go -35, -25, -15, -5, 5. These are whole
        // floats, so the exact equality with 5 is reached.
        if(sprite.rotation < 0f && !goBack) {
            sprite.rotate(ROTATION_SPEED)
            polygon.rotate(ROTATION_SPEED)

            if(sprite.rotation == 5f) {
                goBack = true
            }
        }

        // This runs in the same call that set goBack, so the swing's peak call ends back at -5.
        // Later calls step -15, -25, -35, -45 and then stop, because -45 is not greater than -45.
        if(sprite.rotation > -45f && goBack) {
            sprite.rotate(-ROTATION_SPEED)
            polygon.rotate(-ROTATION_SPEED)
        }
    }
}
