/*
 * A result popup for a Sit & Go round that shows the player's finishing place and offers a PLAY
 * AGAIN button. Prizes are paid when the popup is built: setRank updates the DataStore balance,
 * and the win count for first place, for the mode chosen by CasinoStore's online flag. render
 * draws the rank text centred over the background, and handleClicks restarts the round through
 * PokerGame before closing. A touch outside the background closes the popup without restarting.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.games.PokerGame;

public class SitNGoRankPop extends MyDialogBox {

    private Sprite bg;
    private MyButton playAgain;
    private String rank;
    private BitmapFont font;

    private PokerGame game;
    public SitNGoRankPop(Stage stage, Skin skin, final DialogCloseInterface cancelInterface, int place, PokerGame game, long tableAmount){
        super(stage,skin,cancelInterface);
        this.game=game;
        setRank(place,tableAmount);
        setSprite();
        setFonts();
    }
    /**
     * First place adds one to the Sit & Go win count and three times tableAmount to the balance,
     * second adds twice, third adds once; any other place only sets the text BUSTED. With
     * tableAmount 500, first adds 1500, second 1000 and third 500.
     */
    private void setRank(int place, long tableAmount) {
        switch (place){
            case 1:
                rank="1st";
                DataStore.getInstance().setSitNGoWon(DataStore.getInstance().getSitNGoWon(CasinoStore.getInstance().online)+1
                        ,CasinoStore.getInstance().online);
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+3*tableAmount,
                        CasinoStore.getInstance().online);
                break;
            case 2:
                rank="2nd";
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+2*tableAmount,
                        CasinoStore.getInstance().online);
                break;
            case 3:
                rank="3rd";
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+tableAmount,
                        CasinoStore.getInstance().online);
                break;
            default:
                rank="BUSTED";
                break;

        }
    }

    private void setFonts() {
        font=set3dFont(80, Color.GOLD);
    }
    /**
     * Uses the win font from CasinoStore and switches its texture to linear filtering for smoother
     * glyphs when scaled, then applies the given colour.
     */
    public BitmapFont set3dFont(int size,Color color) {
        BitmapFont font =CasinoStore.getWinFont(size);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
    }
    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg=atlas.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        // The background is centred on (400, 240) using its unscaled size.
        bg.setPosition(400-bg.getWidth()/2,240-bg.getHeight()/2);
        playAgain=new MyButton(atlas.createSprite("pop button"),null,"",true,false);
        playAgain.setSize(playAgain.getWidth()*0.65f,playAgain.getHeight()*0.65f);
        playAgain.setColor(Color.GREEN);
        playAgain.setText("PLAY AGAIN",setFont(35, Color.WHITE));
        playAgain.setPosition(400-playAgain.getWidth()/2,75);
    }

    @Override
    public void setPane() {

    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();
        bg.draw(batch);
        // The rank text is centred horizontally on x=400 by subtracting half its measured width.
        font.draw(batch,rank,400-MFont.getWidth(font, rank)/2,285);
        playAgain.draw(batch);
        batch.end();
        handleClicks();
    }

    private void handleClicks() {
        if(playAgain.isClicked()){
            game.startSitNGoAgain();
            cancel();
        }
    }

    @Override
    public void disposeFonts() {

    }

    /**
     * The button is tested first, so a touch on it registers even if the button extends past the
     * background's bounds.
     */
    public void handleTouch(Vector3 touch) {
        if(playAgain.contains(touch)){
            playAgain.setClicked();
        }else if(!bg.getBoundingRectangle().contains(touch.x,touch.y)){
            cancel();
        }
    }
}
