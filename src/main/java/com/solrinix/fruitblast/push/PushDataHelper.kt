package com.solrinix.fruitblast.push

/**
 * The reminder texts, one of which is picked at random for each push.
 */
object PushDataHelper {

    private val pushData = PushData(listOf(
            PushDataEntity("Fruit is falling!", "Grab the hammer and beat your best score."),
            PushDataEntity("Time for a break?", "A quick round is waiting for you."),
            PushDataEntity("Watch out for the bad ones", "Hit the good items and keep your run alive.")
    ))

    fun getPushData(): PushDataEntity {
        return pushData.items.random()
    }
}
