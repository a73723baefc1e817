/*
 * Holds one notification's title and body text, both as non-null strings.
 */
package com.solrinix.fruitblast.push

class PushDataEntity(val title: String, val body: String)
