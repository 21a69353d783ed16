package com.quamevio.gameboy.model;

/**
 * One entry of the catalogue's "games" array. No screen reads its fields yet.
 */
public class GameItemInfo {
}
