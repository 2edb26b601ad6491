/*
 * Confirms the invite reward and asks whether to invite more friends. YES asks the free-chips
 * screen to invite again and closes the dialog; NO only closes it. As in the other pops, a touch
 * marks a button and the next render acts on it. A touch outside the panel also closes it.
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

class InviteRewardPop extends MyDialogBox {

    private Sprite bg;
    private BitmapFont font;
    private MyButton yesButton, noButton;
    /**
     * Number of friends the reward is for. The displayed chip amount is this times 500.
     */
    private final int friendsInvited;
    private final FreeChips screen;

    public InviteRewardPop(Stage stage, Skin skin, DialogCloseInterface dialogCloseInterface, FreeChips screen, int friendsInvited) {
        super(stage, skin, dialogCloseInterface);
        this.screen = screen;
        this.friendsInvited = friendsInvited;

        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont(30, Color.WHITE);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();

        bg = atlas.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);

        yesButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        yesButton.setSize(yesButton.getWidth() * 0.5f, yesButton.getHeight() * 0.5f);
        yesButton.setColor(Color.YELLOW);
        yesButton.setText("YES", setFont(45, Color.WHITE));
        yesButton.setPosition(275 - yesButton.getWidth() / 2, 100);

        noButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
        noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight() * 0.5f);
        noButton.setColor(Color.YELLOW);
        noButton.setText("NO", setFont(45, Color.WHITE));
        noButton.setPosition(525 - noButton.getWidth() / 2, 100);
    }

    @Override
    public void setPane() {
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        bg.draw(batch);
        // For example, friendsInvited 3 shows "YOU GET 1500 CHIPS FOR INVITING 3 FRIENDS". The
        // text box spans 85% of the panel width from a 7.5% inset, so it is centred, with its top
        // at 82.5% of the panel height.
        font.draw(batch, "CONGRATULATIONS! YOU GET " + (friendsInvited * 500) + " CHIPS FOR INVITING " + friendsInvited
                + " FRIENDS. WOULD YOU LIKE TO EARN MORE BY INVITING MORE FRIENDS?",
                bg.getX() + bg.getWidth() * 0.075f, bg.getY() + bg.getHeight() * 0.825f, bg.getWidth() * 0.85f,
                Align.center, true);
        yesButton.draw(batch);
        noButton.draw(batch);

        batch.end();

        handleClicks();
    }

    private void handleClicks() {
        if (yesButton.isClicked()) {
            // The invite is requested before the dialog closes.
            screen.inviteAgain();
            cancel();
        } else if (noButton.isClicked()) {
            cancel();
        }
    }

    @Override
    public void disposeFonts() {
    }

    public void handleTouch(Vector3 in) {
        // The outside check wins over the buttons, so any touch off the panel dismisses the
        // dialog.
        if (!bg.getBoundingRectangle().contains(in.x, in.y)) {
            cancel();
        } else if (yesButton.contains(in)) {
            yesButton.setClicked();
        } else if (noButton.contains(in)) {
            noButton.setClicked();
        }
    }
}
