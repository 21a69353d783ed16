/*
 * Holds a list of GameItemInfo whose getter never returns null.
 */
package com.quamevio.gameboy.model;

import java.util.ArrayList;

public class GameListParse {
    private ArrayList<GameItemInfo> listGame;

    public ArrayList<GameItemInfo> getListGame() {
        // A list that was never set, or was set to null, is replaced by an empty one on first
        // read. The live list is returned, so callers' edits change this object.
        if(listGame == null){
            listGame = new ArrayList<>();
        }
        return listGame;
    }

    public void setListGame(ArrayList<GameItemInfo> listGame) {
        this.listGame = listGame;
    }
}
