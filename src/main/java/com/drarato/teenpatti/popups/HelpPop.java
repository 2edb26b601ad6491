/*
 * Shows a two-page help image. Taps on a strip at the right or left edge switch between the pages.
 * It has no touch handling of its own that closes it.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;

public class HelpPop extends MyDialogBox {

    private Sprite[] bg;
    private int counter;
    private Rectangle nextPageRect, prevPageRect;

    public HelpPop(Stage stage, Skin skin, DialogCloseInterface dialogCloseInterface) {
        super(stage, skin, dialogCloseInterface);
        setSprite();
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg = new Sprite[]{atlas.createSprite("help1"), atlas.createSprite("help2")};

        // Each strip is 100 wide and covers y 0–440. The right one shows page 2 and the left one
        // page 1.
        nextPageRect = new Rectangle(700, 0, 100, 440);
        prevPageRect = new Rectangle(0, 0, 100, 440);
    }

    @Override
    public void setPane() {
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        // counter is only ever set to 0 or 1, so it always indexes one of the two help sprites.
        bg[counter].draw(batch);

        batch.end();
    }

    @Override
    public void disposeFonts() {
    }

    public void handleTouch(float x, float y) {
        if (nextPageRect.contains(x, y)) {
            counter = 1;
        } else if (prevPageRect.contains(x, y)) {
            counter = 0;
        }
    }
}
