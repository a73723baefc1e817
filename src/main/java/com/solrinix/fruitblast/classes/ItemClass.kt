/*
 * A falling item. It enters above the left edge, moves down and to the right while spinning, and
 * carries a diamond-shaped hit area. Its texture and its good or bad flag come from the item value
 * given at construction.
 */
package com.solrinix.fruitblast.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Polygon
import com.badlogic.gdx.math.Rectangle
import com.solrinix.fruitblast.GameScreen
import com.solrinix.fruitblast.ITEM_1
import com.solrinix.fruitblast.ITEM_2
import com.solrinix.fruitblast.ITEM_3
import com.solrinix.fruitblast.ITEM_4

class ItemClass(itemValue: Int, val gameScreen: GameScreen) {
    /**
     * Changing this later does not change the sprite or isBad. findSprite reads only the
     * constructor argument, once.
     */
    var itemValue = itemValue

    /**
     * This is declared before the init block, so it is already false when findSprite sets it. If
     * it were declared after init, its initializer would reset a bad item to false.
     */
    var isBad = false

    var rectangle: Rectangle = Rectangle()
    var sprite: Sprite
    var polygon: Polygon

    init {
        rectangle.x = -95f
        rectangle.y = 545f

        rectangle.width = 80f
        rectangle.height = 80f

        sprite = findSprite(itemValue)

        sprite.setPosition(rectangle.x, rectangle.y)
        sprite.setSize(rectangle.width, rectangle.height)
        sprite.setOrigin(rectangle.width * 0.5f, rectangle.height * 0.5f)

        polygon = Polygon(floatArrayOf(
                rectangle.x, rectangle.y, //down left
                rectangle.x + rectangle.width, rectangle.y, //down right
                rectangle.x + rectangle.width, rectangle.y + rectangle.height, //up right
                rectangle.x, rectangle.y + rectangle.height //up left
        ))
        polygon.setOrigin(rectangle.x + rectangle.width * 0.5f, rectangle.y + rectangle.height * 0.5f)
        // Rotating the square by 45 degrees about its centre makes a diamond. It stays fixed and
        // does not follow the sprite's spin.
        polygon.setRotation(45f)
    }


    fun draw(batch: SpriteBatch) {
        sprite.draw(batch)
    }

    /**
     * Moves 7.5 units right and 7.5 units down per call. After 20 calls the item is at x = 55, y =
     * 395.
     */
    fun update() {
        sprite.rotate(-8f)

        rectangle.x += 7.5f
        rectangle.y -= 7.5f

        sprite.setPosition(rectangle.x, rectangle.y)

        // The polygon is rebuilt from the moved rectangle, not translated, so its fixed 45-degree
        // shape is reset on every call.
        polygon = Polygon(floatArrayOf(
                rectangle.x, rectangle.y, //down left
                rectangle.x + rectangle.width, rectangle.y, //down right
                rectangle.x + rectangle.width, rectangle.y + rectangle.height, //up right
                rectangle.x, rectangle.y + rectangle.height //up left
        ))
        polygon.setOrigin(rectangle.x + rectangle.width * 0.5f, rectangle.y + rectangle.height * 0.5f)
        polygon.setRotation(45f)
    }

    fun findSprite(itemValue: Int): Sprite {

        // Values 1 and 3 are good, and 2 and 4 are bad. Any other value uses the ITEM_1 texture
        // and leaves isBad at its false default.
        when (itemValue) {
            1 -> {

                isBad = false
                return Sprite(gameScreen.gameClass.assetManager.get<Texture>(ITEM_1))

            }
            2 -> {
                isBad = true
                return Sprite(gameScreen.gameClass.assetManager.get<Texture>(ITEM_2))

            }
            3 -> {
                isBad = false
                return Sprite(gameScreen.gameClass.assetManager.get<Texture>(ITEM_3))
            }
            4 -> {
                isBad = true
                return Sprite(gameScreen.gameClass.assetManager.get<Texture>(ITEM_4))

            }
            else -> {
                return Sprite(gameScreen.gameClass.assetManager.get<Texture>(ITEM_1))
            }
        }
    }
}
