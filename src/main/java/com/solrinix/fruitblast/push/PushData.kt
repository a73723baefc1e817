/*
 * Holds a list of title and body entries for push notifications.
 */
package com.solrinix.fruitblast.push

data class PushData (
        val items: List<PushDataEntity>
)
