package com.solrinix.fruitblast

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
