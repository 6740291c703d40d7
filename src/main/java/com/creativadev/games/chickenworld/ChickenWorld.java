/*
 * Each frame libGDX calls render, which sets a fixed clear colour and wipes the colour buffer; the
 * platform handler given to the constructor is held in a final field.
 */
package com.creativadev.games.chickenworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The game. Its scenes are not part of this module: it clears the screen to one plain colour.
 */
public class ChickenWorld extends ApplicationAdapter {

    private final IHandler handler;

    public ChickenWorld(IHandler handler) {
        this.handler = handler;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.4f, 0.7f, 0.3f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
