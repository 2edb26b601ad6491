/*
 * Shows a rating prompt with GOOD and BAD buttons. GOOD hands off to the screen's review request
 * and BAD to its feedback request, and each closes the dialog. Touches only mark a button as
 * clicked, and the action runs when render next polls the buttons. A touch outside the panel
 * closes the dialog without either request.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.screens.GameChooser;

public class GoodBadGamePop extends MyDialogBox {

    private Sprite bg;
    private MyButton goodButton, badButton;
    private BitmapFont font;
    private final GameChooser screen;

    public GoodBadGamePop(Stage stage, Skin skin, DialogCloseInterface dialogCloseInterface, GameChooser screen) {
        super(stage, skin, dialogCloseInterface);
        this.screen = screen;
        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont(50, Color.WHITE);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg = atlas.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        // The panel is centred on (400, 240). The two half-size buttons sit centred at x 275 and x
        // 525, with their bottoms at y 100.
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);

        goodButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        goodButton.setSize(goodButton.getWidth() * 0.5f, goodButton.getHeight() * 0.5f);
        goodButton.setColor(Color.YELLOW);
        goodButton.setText("GOOD", setFont(45, Color.WHITE));
        goodButton.setPosition(275 - goodButton.getWidth() / 2, 100);

        badButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        badButton.setSize(badButton.getWidth() * 0.5f, badButton.getHeight() * 0.5f);
        badButton.setColor(Color.YELLOW);
        badButton.setText("BAD", setFont(45, Color.WHITE));
        badButton.setPosition(525 - badButton.getWidth() / 2, 100);
    }

    @Override
    public void setPane() {
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        bg.draw(batch);
        // The question wraps inside a 500-wide box starting at x 150, so it is centred on x 400,
        // with its top line at y 350.
        font.draw(batch, "HOW WAS YOUR EXPERIENCE WITH THE GAME?", 150, 350, 500, Align.center, true);
        goodButton.draw(batch);
        badButton.draw(batch);

        batch.end();

        handleClicks();
    }

    private void handleClicks() {
        // GOOD takes precedence if both buttons were somehow marked. The screen call comes before
        // cancel.
        if (goodButton.isClicked()) {
            screen.askForReview();
            cancel();
        } else if (badButton.isClicked()) {
            screen.askForFeedback();
            cancel();
        }
    }

    @Override
    public void disposeFonts() {
    }

    public void handleTouch(Vector3 touch) {
        // The outside check comes first, so a touch outside the panel closes it even where a
        // button lies.
        if (!bg.getBoundingRectangle().contains(touch.x, touch.y)) {
            cancel();
        } else {
            if (goodButton.contains(touch)) {
                goodButton.setClicked();
            } else if (badButton.contains(touch)) {
                badButton.setClicked();
            }
        }
    }
}
