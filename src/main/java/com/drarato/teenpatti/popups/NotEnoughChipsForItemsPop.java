/*
 * Tells the user the account lacks chips for an action named by msg, and offers ways to get more.
 * WATCH VIDEO appears and reacts only while the avatars screen can show an ad, and it leaves the
 * dialog open. BUY CHIPS and GET FREE CHIPS open the matching screen and close the dialog. A touch
 * outside the panel closes it without any action.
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

public class NotEnoughChipsForItemsPop extends MyDialogBox {

    private Sprite bg, alpha;
    private MyButton watchVideo, buyChips, freeChips;
    private final AllAvatars screen;
    private String msg;
    private BitmapFont font;

    public NotEnoughChipsForItemsPop(Stage stage, Skin skin, DialogCloseInterface dialogCloseInterface, AllAvatars screen, String msg) {
        super(stage, skin, dialogCloseInterface);
        this.screen = screen;
        // msg completes the sentence "YOUR ACCOUNT NEEDS MORE CHIPS TO ", so it should read as the
        // rest of that phrase.
        this.msg = msg;
        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont(40, Color.GOLDENROD);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg = atlas.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        
        // A full-screen black layer at 40% opacity, drawn under the panel to dim the screen
        // behind.
        alpha = atlas.createSprite("button");
        alpha.setSize(800, 480);
        alpha.setColor(0, 0, 0, 0.4f);

        // The three buttons are 60% size. The video button is centred on x 400 at y 150, above the
        // other two, which are centred at x 275 and x 525 at y 80.
        watchVideo = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        watchVideo.setSize(watchVideo.getWidth() * 0.6f, watchVideo.getHeight() * 0.6f);
        watchVideo.setColor(Color.BLUE);
        watchVideo.setText("WATCH VIDEO", setFont(25, Color.WHITE));
        watchVideo.setPosition(400 - watchVideo.getWidth() / 2, 150);
        
        buyChips = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        buyChips.setSize(buyChips.getWidth() * 0.6f, buyChips.getHeight() * 0.6f);
        buyChips.setColor(Color.YELLOW);
        buyChips.setText("BUY CHIPS", setFont(25, Color.WHITE));
        buyChips.setPosition(275 - buyChips.getWidth() / 2, 80);
        
        freeChips = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        freeChips.setSize(freeChips.getWidth() * 0.6f, freeChips.getHeight() * 0.6f);
        freeChips.setColor(Color.RED);
        freeChips.setText("GET FREE CHIPS", setFont(25, Color.WHITE));
        freeChips.setPosition(525 - freeChips.getWidth() / 2, 80);
    }

    @Override
    public void setPane() {
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();
		
		alpha.draw(batch);
        bg.draw(batch);
        
        // The message wraps inside 80% of the panel width from a 10% inset, so it is centred, with
        // its top line at y 380.
        font.draw(batch, "YOUR ACCOUNT NEEDS MORE CHIPS TO " + msg,
                bg.getX() + bg.getWidth() * 0.1f, 380, bg.getWidth() * 0.8f,
                Align.center, true);
        
        // Ad availability is checked every frame, so the video button disappears as soon as no ad
        // can be shown.
        if (screen.canShowAd()) {
            watchVideo.draw(batch);
        }
        buyChips.draw(batch);
        freeChips.draw(batch);

        batch.end();

        handleClicks();
    }

    private void handleClicks() {
        // Unlike the other two buttons, the video button keeps the dialog open while the screen
        // starts the video.
        if (watchVideo.isClicked()) {
            screen.startVideo();
        } else if (buyChips.isClicked()) {
            screen.openBuyChips();
            cancel();
        } else if (freeChips.isClicked()) {
            screen.openFreeChips();
            cancel();
        }
    }

    @Override
    public void disposeFonts() {
    }

    public void handleTouch(Vector3 touch) {
        if (!bg.getBoundingRectangle().contains(touch.x, touch.y)) {
            cancel();
        } else {
            // The video button is only armed while an ad can be shown, so a touch on its hidden
            // area falls through to the other buttons.
            if (screen.canShowAd() && watchVideo.contains(touch)) {
                watchVideo.setClicked();
            } else if (buyChips.contains(touch)) {
                buyChips.setClicked();
            } else if (freeChips.contains(touch)) {
                freeChips.setClicked();
            }
        }
    }
}
