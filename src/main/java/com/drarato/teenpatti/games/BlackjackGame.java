/*
 * Runs one single-player blackjack table on libGDX sprites, with all play driven from the
 * per-frame render loop. Each frame draws the table, deals at most one animated card toward the
 * current target counts, acts on a button flagged by touchUp, lets the dealer draw to 17 and
 * settles and clears the round through resetGameTimer. Round state lives in shared fields:
 * card-count targets that distributeCards deals toward, flags such as split, gameOver and
 * openDealerCards, and onBet, which chip throw animations raise when they land. Stored chips are
 * read from and written to DataStore, and open popups take over drawing and touches until their
 * close callback nulls them.
 */
package com.drarato.teenpatti.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.ConfirmExitPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.ExitPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class BlackjackGame implements MultiScreen, WatchVideoListener {
    /**
     * Dealt cards are appended only in the deal tween callbacks, so these vectors lag the length
     * targets by the card that is still flying.
     */
    private Vector<Cards> dealerCards = new Vector<Cards>();
    private Vector<Cards> playerCards = new Vector<Cards>();
    /**
     * Target card counts: distributeCards deals one card at a time until each vector reaches its
     * target. Both at 0 is the betting phase, in which the chip bar, deal button and chip touches
     * are live.
     */
    private int dealerCardLength = 0, playerCardLength = 0;
    /**
     * Card faces cut from the "allcards" sprite into 126 x 175 tiles; the GameView drawing methods
     * take this grid.
     */
    private TextureRegion[][] allCards;
    private Sprite cardBack;
    /**
     * closedCard is the single face-down sprite reused for every deal animation; each give method
     * resets its rotation, scale and position to the shoe at (330, 400) before tweening it to the
     * hand.
     */
    private Sprite closedCard, closedCard1;
    private Sprite[] chips;
    private Sprite buttonBar;
    private Sprite bg;
    private Sprite popup;
    private Sprite placeBet;
    private Sprite arrow;
    private Sprite glow;
    private Sprite sumCircle;
    private Sprite insuranceChip;

    private MyButton surrenderButton;
    private MyButton standButton;
    private MyButton hitButton;
    private MyButton doubleButton;
    private MyButton splitButton;
    private MyButton insuranceButton;

    private MyButton dealButton;

    private MyButton balance;

    private MyButton redChip;
    private MyButton greenChip;
    private MyButton blueChip;
    private MyButton voiletChip;
    private MyButton blackChip;

    /**
     * Chip values, fixed once at construction by setAmountsOfChips from the balance at that time.
     */
    private long redChipAmount;
    private long greenChipAmount;
    private long blueChipAmount;
    private long voiletChipAmount;
    private long blackChipAmount;

    /**
     * Label chip for the unsplit stake; its sprite is also handed to every settlement
     * ThrowAnimation. The two split chips show each split hand's stake.
     */
    private MyButton chip;
    private MyButton split1Chip;
    private MyButton split2Chip;

    private BitmapFont smallFont, tinyFont;
    /**
     * Stake of one hand. It grows only when a bet chip's throw finishes; splitting and doubling do
     * not change it, and render and canStake count those as extra multiples of onBet instead.
     */
    protected long onBet;

    protected boolean busted, dealerBusted, dealerOpen, gameOver;

    /**
     * distributeTimer is started at each deal. resetGameTimer is started when a round ends:
     * resetGame settles money on the first frame it runs and clears the table once it is over.
     */
    private Timer distributeTimer, resetGameTimer;

    /**
     * insurance is set by doInsurance and cleared again by checkInsurance during settlement.
     */
    private boolean dealerBlackjack, blackjack, insurance;

    private Vector<Cards> split1Cards = new Vector<Cards>(), split2Cards = new Vector<Cards>();

    /**
     * split1Over and split2Over mark a split hand as finished; hit, stand, double and surrender
     * act on hand 1 until split1Over is set, then on hand 2.
     */
    protected boolean split1Busted, split2Busted, split1Over, split2Over;
    private int split1CardLength, split2CardLength;
    private boolean split;
    private boolean split1Blackjack, split2Blackjack;
    private boolean split1DoubleBet, split2DoubleBet;
    private boolean doubleBet;
    /**
     * Makes settlement run once while resetGameTimer is running; it is set after settling and
     * cleared only when the round is reset.
     */
    private boolean moneyDistributed;
    /**
     * True while a deal tween is in flight. It blocks the next deal, the hit button and the
     * dealer's next draw until the card has been added.
     */
    private boolean distributing;
    /**
     * Drive the arrow hint under the bet prompt: the count steps through 0 to 5, one step each
     * time the timer runs out.
     */
    private Timer betTextTimer;
    private int betTextCount;

    /**
     * Queued chip throws. render starts each one once through throughChips, and a finished throw
     * removes itself.
     */
    private Vector<ThrowAnimation> chipAnimation = new Vector<ThrowAnimation>();

    private GameView view;

    private Casino casino;
    private GameScreen screen;

    /**
     * profit is this round's net change, passed to screen.updateBalance at settlement; gains is
     * what the player won, shown in the profit popup until a touch clears it.
     */
    private long profit;
    private boolean showProfit;
    private boolean soundPlayed;
    private long gains;
    /**
     * Current streak of rounds with gains, compared against the stored longest streak.
     */
    private int wins;

    private NotEnoughChipsPop noChipsPop;
    private BuyChipsPop buyChipsPop;
    private ExitPop exitPop;
    private FreeChips freeChipsPop;
    private ConfirmExitPop confirmationPop;
    private ConnectionErrorPop connectionPop;
    private VideoRewardPop videoRewardPop;
    /**
     * Base stake of the finished round, kept for the points awarded when the table clears.
     */
    private long bet;
    /**
     * Gates touches, sounds and ad calls; toggled through enable and disable.
     */
    private boolean enable;
    private MyButton bj, bust;
    private int dealerCount;
    /**
     * Request flag polled every frame by openDealerCards until the dealer stops drawing.
     */
    private boolean openDealerCards;
    private DecimalFormat format;
    /**
     * Scratch result of getInKorMorB, overwritten on every call.
     */
    private String tempStr;
    /**
     * batch comes from CasinoStore and is drawn by render; secondaryBatch belongs to this table
     * and draws renderSmall through secondaryCamera.
     */
    private SpriteBatch batch, secondaryBatch;

    /**
     * 800 x 480 view whose zoom is raised from 1 to 2.2, so renderSmall shows the whole table at
     * reduced size around the position set by setSecondaryCameraPosition.
     */
    private final OrthographicCamera secondaryCamera;
    /**
     * Set by the video callback and consumed by the next frame, which opens the reward popup.
     */
    private boolean showVideoRewardPop;

    /**
     * Order matters here: chip values must exist before setSprite labels the chip buttons, and
     * view must exist before setSprite hands it the win-animation sprites.
     */
    public BlackjackGame(Casino casino, GameScreen screen) {
        // Starts with the round over, so drawButtons and touchUp keep the action buttons off until
        // the first player card is dealt.
        gameOver = true;

        resetGameTimer = new Timer(2, true);
        betTextTimer = new Timer(100, false);
        distributeTimer = new Timer(250, false);

        this.screen = screen;
        this.casino = casino;

        batch = CasinoStore.getInstance().getSpriteBatch();

        secondaryCamera = new OrthographicCamera();

        secondaryCamera.setToOrtho(false, 800, 480);
        secondaryCamera.zoom += 1.2f;
        secondaryCamera.update();

        secondaryBatch = new SpriteBatch();

        // setSprite reads this atlas through getGraphics, so the load comes first.
        MyAssetManager.getInstance().load("graphics/allgraphics.atlas");

        setAmountsOfChips();

        // The POSITION, SCALE and ROTATION tweens used for dealing and chip throws all go through
        // this accessor.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        view = new GameView();

        setSprite();

        // Puts all 52 cards in the deck before the first round.
        setNumDrawn(numDrawn);

        setFonts();
    }

    /**
     * tinyFont draws the balance text in render; both fonts are released in dispose.
     */
    private void setFonts() {
        smallFont = setFont(25, Color.GOLD);
        tinyFont = setFont(20, Color.GOLD);
    }

    @Override
    public void openBuyChips() {
        if (buyChipsPop == null) {
            buyChipsPop = new BuyChipsPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    buyChipsPop = null;
                }
            }, casino, this);
        }
    }

    @Override
    public void openFreeChips() {
        if (freeChipsPop == null) {
            freeChipsPop = new FreeChips(CasinoStore.getInstance()
                    .getStage(), null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    freeChipsPop = null;
                }
            }, casino, this);

            // Handing over the multiplexer is the one step the other popups here do not need.
            freeChipsPop.setMultiplexer(screen.multiplexer);
        }
    }

    @Override
    public void startVideo() {
        casino.playAd(this);
    }

    @Override
    public boolean canShowAd() {
        return casino.canShowVideo();
    }

    /**
     * Picks chip values from the stored balance. Example: 45,000 raises the divisor 1,000 to
     * 10,000 and then 100,000, where 0.45 no longer exceeds 1, giving 1,000, 10,000, 25,000,
     * 50,000 and 100,000. Any balance up to 1,000, including zero, keeps 1,000 and gives 10, 100,
     * 250, 500 and 1,000.
     */
    private void setAmountsOfChips() {
        double maximum = DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
        double divisor = 1000;

        // smallest power of ten (at least 1000) not below the balance
        while (maximum / divisor > 1) {
            divisor = divisor * 10;
        }

        // Chips are 1%, 10%, 25%, 50% and 100% of the divisor, from red up to black.
        redChipAmount = MathUtils.floor((float) (divisor * 0.01f));
        greenChipAmount = MathUtils.floor((float) (divisor * 0.1f));
        blueChipAmount = MathUtils.floor((float) (divisor * 0.25f));
        voiletChipAmount = MathUtils.floor((float) (divisor * 0.5f));
        blackChipAmount = (long) (divisor);
    }

    /**
     * Indexed [suit][value] with suit 0 to 3 and value 0 to 12; the deal callbacks create Cards
     * with each index plus one. It is refilled only when a round is reset, so each round draws
     * from one 52-card deck.
     */
    private int numDrawn[][] = new int[4][13];

    // -1 marks a card that is still in the deck, 1 one that has been dealt
    private static void setNumDrawn(int[][] numDrawn) {
        for (int i = 0; i < numDrawn.length; i++) {
            for (int j = 0; j < numDrawn[i].length; j++) {
                numDrawn[i][j] = -1;
            }
        }
    }

    /**
     * Every call builds a new font that belongs to its caller; dispose frees the fonts given to
     * the buttons. Linear filtering keeps scaled glyphs smooth.
     */
    public BitmapFont setFont(int size, Color color) {
        BitmapFont font = CasinoStore.getNewFont(size);
        font.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
    }

    /**
     * Builds every sprite and button once. Coordinates assume an 800-wide layout centred on x =
     * 400, with the action bar 48 high along the bottom edge.
     */
    private void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite("bjbg");

        // The three stake chips are half-size black chips; the unsplit one sits at (275, 120) and
        // the split ones at (480, 175) and (280, 175).
        chip = new MyButton(graphics.createSprite("blackchip"), null, "", true, false);
        chip.setSize(chip.getWidth() * 0.5f, chip.getHeight() * 0.5f);
        chip.setPosition(275, 120);
        chip.setText("0", setFont(25, Color.GOLD));
        chip.setColor(Color.GOLDENROD);
        chip.setCustomHeight(55);

        split1Chip = new MyButton(graphics.createSprite("blackchip"), null, "", true, false);
        split1Chip.setSize(split1Chip.getWidth() * 0.5f, split1Chip.getHeight() * 0.5f);
        split1Chip.setPosition(480, 175);
        split1Chip.setText("0", setFont(25, Color.GOLD));
        split1Chip.setColor(Color.GOLDENROD);
        split1Chip.setCustomHeight(55);

        split2Chip = new MyButton(graphics.createSprite("blackchip"), null, "", true, false);
        split2Chip.setSize(split2Chip.getWidth() * 0.5f, split2Chip.getHeight() * 0.5f);
        split2Chip.setPosition(280, 175);
        split2Chip.setText("0", setFont(25, Color.GOLD));
        split2Chip.setColor(Color.GOLDENROD);
        split2Chip.setCustomHeight(55);

        // Card faces get linear filtering like the fonts so they stay smooth when tweened to a
        // fraction of their size.
        allCards = graphics.createSprite("allcards").split(126, 175);

        for (int i = 0; i < allCards.length; i++) {
            for (int j = 0; j < allCards[i].length; j++) {
                allCards[i][j].getTexture().setFilter(Texture.TextureFilter.Linear,
                        Texture.TextureFilter.Linear);
            }
        }
        cardBack = graphics.createSprite("card back");

        closedCard = new Sprite(cardBack);
        closedCard1 = new Sprite(cardBack);

        closedCard1.setScale(0.125f);
        closedCard1.setOrigin(closedCard.getWidth() / 2f, closedCard.getHeight() / 2f);
        closedCard1.setPosition(333, 215);

        chips = new Sprite[3];
        chips[0] = graphics.createSprite("redchip");
        chips[1] = graphics.createSprite("greenchip");
        chips[2] = graphics.createSprite("bluechip");

        for (int i = 0; i < chips.length; i++)
            chips[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        buttonBar = graphics.createSprite("header");
        buttonBar.setSize(800, 48);

        surrenderButton = new MyButton(graphics.createSprite("surrender button 2"), graphics.createSprite("surrender button"), "", true, false);

        standButton = new MyButton(graphics.createSprite("red"), graphics.createSprite("red selected"), "", true, false);

        hitButton = new MyButton(graphics.createSprite("green"), graphics.createSprite("green selected"), "", true, false);

        doubleButton = new MyButton(graphics.createSprite("blue"), graphics.createSprite("blue selected"), "", true, false);

        splitButton = new MyButton(graphics.createSprite("button"), null, "", true, false);

        insuranceButton = new MyButton(graphics.createSprite("button"), null, "", true, false);

        surrenderButton.setPosition(5, 0);

        // Stand sits just right of surrender, while double hugs the right edge with 5 px margin
        // and hit sits one button width to its left.
        standButton.setPosition(10 + standButton.getWidth() * 1.5f, 0);

        doubleButton.setPosition(800 - 5 - doubleButton.getWidth(), 0);

        hitButton.setPosition(800 - 10 - 2 * hitButton.getWidth(), 0);

        surrenderButton.setText("SURRENDER", setFont(22, Color.WHITE));

        standButton.setText("STAND", setFont(22, Color.WHITE));

        hitButton.setText("HIT", setFont(22, Color.WHITE));

        doubleButton.setText("DOUBLE", setFont(22, Color.WHITE));

        splitButton.setText("SPLIT", setFont(22, Color.BLACK));

        insuranceButton.setText("INSURANCE", setFont(25, Color.BLACK));

        splitButton.setColor(Color.GOLD);
        splitButton.setSizeAccToText();

        insuranceButton.setSizeAccToText();

        splitButton.setPosition(445, 100);

        insuranceButton.setPosition(400 - insuranceButton.getWidth() / 2f, 190);

        blackChip = new MyButton(graphics.createSprite("blackchip"), null, "", true, false);

        voiletChip = new MyButton(graphics.createSprite("voiletchip"), null, "", true, false);

        blueChip = new MyButton(graphics.createSprite("bluechip"), null, "", true, false);

        greenChip = new MyButton(graphics.createSprite("greenchip"), null, "", true, false);

        redChip = new MyButton(graphics.createSprite("redchip"), null, "", true, false);

        blackChip.setSize(50, 50);
        voiletChip.setSize(50, 50);
        blueChip.setSize(50, 50);
        greenChip.setSize(50, 50);
        redChip.setSize(50, 50);

        blackChip.setText(getInKorMorB(blackChipAmount) + "", setFont(25, Color.GOLD));
        voiletChip.setText(getInKorMorB(voiletChipAmount) + "", setFont(25, Color.GOLD));
        blueChip.setText(getInKorMorB(blueChipAmount) + "", setFont(25, Color.GOLD));
        greenChip.setText(getInKorMorB(greenChipAmount) + "", setFont(25, Color.GOLD));
        redChip.setText(getInKorMorB(redChipAmount) + "", setFont(25, Color.GOLD));

        // Chip buttons are 50 wide and spaced 55 apart leftwards from black at x = 730, leaving 5
        // px gaps; red ends at x = 510.
        blackChip.setPosition(730, 3);
        voiletChip.setPosition(730 - 55, 3);
        blueChip.setPosition(730 - 55 * 2, 3);
        greenChip.setPosition(730 - 55 * 3, 3);
        redChip.setPosition(730 - 55 * 4, 3);

        // 25 is half a chip's width, so each label is centred horizontally over its chip at height
        // 70.
        blackChip.setCustomPosition(25 - MFont.getWidth(blackChip.getFont(), blackChip.getText()) / 2f, 70);
        voiletChip.setCustomPosition(25 - MFont.getWidth(voiletChip.getFont(), voiletChip.getText()) / 2f, 70);
        blueChip.setCustomPosition(25 - MFont.getWidth(blueChip.getFont(), blueChip.getText()) / 2f, 70);
        greenChip.setCustomPosition(25 - MFont.getWidth(greenChip.getFont(), greenChip.getText()) / 2f, 70);
        redChip.setCustomPosition(25 - MFont.getWidth(redChip.getFont(), redChip.getText()) / 2f, 70);

        balance = new MyButton(graphics.createSprite("chipsBar"), null, "", true, false);

        // Right-aligned with a 10 px margin; touching it opens the buy-chips popup.
        balance.setPosition(800 - balance.getWidth() - 10, 80);

        // Deal button centred on x = 400, shown only once a bet has landed.
        dealButton = new MyButton(graphics.createSprite("green"), graphics.createSprite("green selected"), "", true, true);

        dealButton.setPosition(400 - dealButton.getWidth() / 2f, 0);

        dealButton.setText("DEAL", setFont(25, Color.GOLDENROD));

        insuranceChip = graphics.createSprite("insurance");
        insuranceChip.setSize(insuranceChip.getWidth() * 0.45f, insuranceChip.getHeight() * 0.45f);
        // The insurance marker is centred on (400, 210).
        insuranceChip.setPosition(400 - insuranceChip.getWidth() / 2f, 210 - insuranceChip.getHeight() / 2f);

        glow = graphics.createSprite("glow");

        popup = graphics.createSprite("pop");
        popup.setScale(0.85f);
        popup.setColor(Color.ROYAL);
        popup.setPosition(400 - popup.getWidth() / 2f, 240 - popup.getHeight() / 2f);

        Sprite star = graphics.createSprite("star3");
        Sprite starCircle = graphics.createSprite("star circle");

        view.setWinAnimation(star, starCircle);

        placeBet = graphics.createSprite("place your bet");
        placeBet.setSize(placeBet.getWidth() * 0.8f, placeBet.getHeight() * 0.8f);
        // Sits just below the bottom edge, under the arrow hint.
        placeBet.setY(-1f);

        arrow = graphics.createSprite("arrow");
        arrow.setSize(arrow.getWidth() * 0.8f, arrow.getHeight() * 0.8f);

        sumCircle = graphics.createSprite("red circle");
        sumCircle.setColor(Color.RED);

        bj = new MyButton(graphics.createSprite("free Button"), null, "", false, false);
        bust = new MyButton(graphics.createSprite("balance"), null, "", false, false);
        bj.setText("BLACKJACK", setFont(25, Color.BLACK));
        bust.setText("BUSTED", setFont(22, Color.WHITE));
    }

    /**
     * Shortens an amount using the largest threshold it reaches, formatted with at most one
     * decimal and a suffix from the chain below. Example: 1,500 gives "1.5K" and 2,000 gives "2K",
     * since "#.#" drops a trailing zero. Anything under 1,000, negatives included, is printed as
     * the plain integer.
     */
    public String getInKorMorB(long n) {
        tempStr = "";

        // The formatter is created on first use and then reused.
        if (format == null)
            format = new DecimalFormat("#.#");

        if (n >= 10000000000000L)
            tempStr = format.format(n / 10000000000000f) + "N";
        else if (n >= 100000000000L)
            tempStr = format.format(n / 100000000000f) + "Kh";
        else if (n >= 1000000000)
            tempStr = format.format(n / 1000000000f) + "Ar";
        else if (n >= 10000000)
            tempStr = format.format(n / 10000000f) + "Cr";
        else if (n >= 100000)
            tempStr = format.format(n / 100000f) + "L";
        else if (n >= 1000)
            tempStr = format.format(n / 1000f) + "K";
        else
            tempStr = n + "";

        return tempStr;
    }

    @Override
    public boolean isSlot() {
        return false;
    }

    @Override
    public boolean isRoulette() {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public void enable() {
        enable = true;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public void disable() {
        enable = false;
    }

    /**
     * Draws the main view and advances the game one step. Cards are dealt before they are drawn,
     * and clicks are handled after drawing, so a flagged button takes effect one frame after its
     * touch. openDealerCards runs before resetGame, so settlement sees the dealer's final result
     * in the same frame.
     */
    @Override
    public void render(float delta) {
        batch.begin();

        if (distributeTimer.isTimerStarted()) {
            dealerCount = 1;
        }

        if (distributeTimer.isTimeOver()) {
            distributeTimer.reset();
            dealerCount = 0;
        }

        bg.draw(batch);

        drawBetOptions(batch);

        balance.getSprite().draw(batch);

        // Shown balance is the stored balance minus everything staked this round. Example: 1,000
        // stored, onBet 100, split with hand 1 doubled and insurance bought gives 1,000 − 200 −
        // 100 − 0 − 50 = 650. The stored balance changes only at settlement.
        long bal = DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                - onBet
                * (split || doubleBet ? 2 : 1)
                - onBet
                * (split1DoubleBet ? 1 : 0)
                - onBet
                * (split2DoubleBet ? 1 : 0)
                - (long) (onBet
                * (insurance ? 0.5f : 0));

        String text = getInKorMorB(bal);

        tinyFont.draw(batch, text, balance.getX() + balance.getWidth() / 2f - MFont.getWidth(tinyFont, text) / 2f, balance.getY() + 27);

        drawBet(batch);

        distributeCards();

        drawPlayerCards(batch);

        drawDealerCards(batch);

        drawDistributingCards(batch);

        drawPlayerSum(batch);

        drawDealerSum(batch);

        drawButtons(batch);

        drawBusted(batch);

        drawBlackjacks(batch);

        drawChipAnimation(batch);

        drawGains(batch);

        batch.end();

        // Popups are drawn after the table batch ends and each is given the batch to render
        // itself.
        if (noChipsPop != null)
            noChipsPop.render(delta, batch);

        if (videoRewardPop != null)
            videoRewardPop.render(delta, batch);

        if (buyChipsPop != null)
            buyChipsPop.render(delta, batch);

        if (freeChipsPop != null)
            freeChipsPop.render(delta, batch);

        if (exitPop != null) {
            exitPop.render(delta, batch);
        }

        if (confirmationPop != null)
            confirmationPop.render(delta, batch);

        // The background is drawn again over the table, so only the connection error is visible
        // while it is open.
        if (connectionPop != null) {
            batch.begin();
            bg.draw(batch);
            batch.end();

            connectionPop.render(delta, batch);
        }

        handleClicks();

        openDealerCards();

        resetGame();

        // Each queued throw is started once: animating is set before throughChips, so later frames
        // skip it and only draw it.
        if (chipAnimation.size() > 0) {
            for (int i = 0; i < chipAnimation.size(); i++) {
                if (!chipAnimation.get(i).animating) {
                    chipAnimation.get(i).animating = true;
                    throughChips(chipAnimation.get(i));
                }
            }
        }

        showVideoRewardPop();
    }

    @Override
    public void setSecondaryCameraPosition(Vector2 vector) {
        // Recentres the zoomed camera and reapplies its matrix to the small-view batch.
        secondaryCamera.position.set(vector, 0f);
        secondaryCamera.update();
        secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
    }

    @Override
    public void renderSmall(float delta) {
        secondaryBatch.begin();

        if (distributeTimer.isTimerStarted()) {
            dealerCount = 1;
        }

        if (distributeTimer.isTimeOver()) {
            distributeTimer.reset();
            dealerCount = 0;
        }

        bg.draw(secondaryBatch);

        drawBetOptions(secondaryBatch);

        balance.getSprite().draw(secondaryBatch);

        long bal = DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                - onBet
                * (split || doubleBet ? 2 : 1)
                - onBet
                * (split1DoubleBet ? 1 : 0)
                - onBet
                * (split2DoubleBet ? 1 : 0)
                - (long) (onBet
                * (insurance ? 0.5f : 0));

        String text = getInKorMorB(bal);

        tinyFont.draw(secondaryBatch, text, balance.getX() + balance.getWidth() / 2f - MFont.getWidth(tinyFont, text) / 2f, balance.getY() + 27);

        drawBet(secondaryBatch);

        distributeCards();

        drawPlayerCards(secondaryBatch);

        drawDealerCards(secondaryBatch);

        drawDistributingCards(secondaryBatch);

        drawPlayerSum(secondaryBatch);

        drawDealerSum(secondaryBatch);

        drawButtons(secondaryBatch);

        drawBusted(secondaryBatch);

        drawBlackjacks(secondaryBatch);

        drawChipAnimation(secondaryBatch);

        drawGains(secondaryBatch);

        secondaryBatch.end();

        if (noChipsPop != null)
            noChipsPop.render(delta, secondaryBatch);

        if (videoRewardPop != null)
            videoRewardPop.render(delta, secondaryBatch);

        if (buyChipsPop != null)
            buyChipsPop.render(delta, secondaryBatch);

        if (freeChipsPop != null)
            freeChipsPop.render(delta, secondaryBatch);

        if (exitPop != null) {
            exitPop.render(delta, secondaryBatch);
        }

        if (confirmationPop != null)
            confirmationPop.render(delta, secondaryBatch);

        if (connectionPop != null) {
            secondaryBatch.begin();
            bg.draw(secondaryBatch);
            secondaryBatch.end();

            connectionPop.render(delta, secondaryBatch);
        }

        handleClicks();

        openDealerCards();

        resetGame();

        if (chipAnimation.size() > 0) {
            for (int i = 0; i < chipAnimation.size(); i++) {
                if (!chipAnimation.get(i).animating) {
                    chipAnimation.get(i).animating = true;
                    throughChips(chipAnimation.get(i));
                }
            }
        }

        showVideoRewardPop();
    }

    /**
     * Builds the reward popup in the frame after the video callback and clears the flag, so only
     * one popup is opened per completed video.
     */
    private void showVideoRewardPop() {
        if (showVideoRewardPop) {
            showVideoRewardPop = false;

            if (videoRewardPop == null) {
                videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
                    @Override
                    public void makeItNull() {
                        videoRewardPop = null;
                    }
                }, this);
            }
        }
    }

    /**
     * The BUSTED label is centred on the hand's card anchor and dropped by about half its height.
     * A split round labels each hand; the dealer's label is independent of the player's hands.
     */
    private void drawBusted(SpriteBatch batch) {
        if (split) {
            if (split1Busted) {
                bust.setPosition(view.bjSplit1PlayerCardPos.x - bust.getWidth() / 2f, view.bjSplit1PlayerCardPos.y - bust.getHeight() / 1.9f);

                bust.draw(batch);
            }

            if (split2Busted) {
                bust.setPosition(view.bjSplit2PlayerCardPos.x - bust.getWidth() / 2f, view.bjSplit2PlayerCardPos.y - bust.getHeight() / 1.9f);

                bust.draw(batch);
            }
        } else {
            if (busted) {
                bust.setPosition(view.bjPlayerCardPos.x - bust.getWidth() / 2f, view.bjPlayerCardPos.y - bust.getHeight() / 1.9f);

                bust.draw(batch);
            }
        }

        if (dealerBusted) {
            bust.setPosition(view.bjDealerCardPos.x - bust.getWidth() / 2f, view.bjDealerCardPos.y - bust.getHeight() / 1.9f);

            bust.draw(batch);
        }
    }

    /**
     * Same placement as drawBusted, for the BLACKJACK label.
     */
    private void drawBlackjacks(SpriteBatch batch) {
        if (split) {
            if (split1Blackjack) {
                bj.setPosition(view.bjSplit1PlayerCardPos.x - bj.getWidth() / 2f, view.bjSplit1PlayerCardPos.y - bj.getHeight() / 1.9f);

                bj.draw(batch);
            }

            if (split2Blackjack) {
                bj.setPosition(view.bjSplit2PlayerCardPos.x - bj.getWidth() / 2f, view.bjSplit2PlayerCardPos.y - bj.getHeight() / 1.9f);

                bj.draw(batch);
            }
        } else {
            if (blackjack) {
                bj.setPosition(view.bjPlayerCardPos.x - bj.getWidth() / 2f, view.bjPlayerCardPos.y - bj.getHeight() / 1.9f);

                bj.draw(batch);
            }
        }

        if (dealerBlackjack) {
            bj.setPosition(view.bjDealerCardPos.x - bj.getWidth() / 2f, view.bjDealerCardPos.y - bj.getHeight() / 1.9f);

            bj.draw(batch);
        }
    }

    /**
     * While the profit popup is up, ads are shown for an enabled table, and the win sound plays
     * once per popup because soundPlayed stays set until touchUp closes it. Otherwise ads are
     * hidden.
     */
    private void drawGains(SpriteBatch batch) {
        if (showProfit) {
            if (enable) {
                casino.showAds();
            }

            System.out.println();

            // System.out.println here only prints a blank line on each frame the popup is up.
            if (!soundPlayed) {
                soundPlayed = true;
                playSound(5);
            }

            view.drawProfit(popup, getInKorMorB(gains), batch);

            view.drawStars(batch);
        } else {
            if (enable) {
                casino.hideAds();
            }
        }
    }

    /**
     * Nothing is drawn while onBet is zero; a split round shows the two split chips in place of
     * the single stake chip.
     */
    private void drawBet(SpriteBatch batch) {
        if (onBet != 0) {
            if (!split) {
                chip.draw(batch);
            } else {
                split1Chip.draw(batch);
                split2Chip.draw(batch);
            }
        }
    }

    private void drawChipAnimation(SpriteBatch batch) {
        for (int i = 0; i < chipAnimation.size(); i++) {
            if (chipAnimation.get(i).animating) {
                chipAnimation.get(i).drawChip(batch);
            }
        }
    }

    /**
     * Moves the sprite to the target while scaling it to 0.75 over anime.time. On completion the
     * throw's amount is added to onBet: bet chips carry their value, while settlement throws carry
     * 0 and only animate. The throw then leaves the queue and the stake label is refreshed.
     */
    private void throughChips(final ThrowAnimation anime) {
        Timeline.createParallel()
                .push(Tween.to(anime.chip, SpriteAccessor.POSITION, anime.time).target(anime.targetPosition.x, anime.targetPosition.y))
                .push(Tween.to(anime.chip, SpriteAccessor.SCALE, anime.time).target(0.75f, 0.75f))
                .start(CasinoStore.getInstance().getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (type == TweenCallback.COMPLETE) {
                            playSound(1);
                            onBet += anime.amount;
                            chipAnimation.remove(anime);
                            chip.setText(getInKorMorB(onBet) + "");
                        }
                    }
                });
    }

    /**
     * Drawn only in the betting phase, when both card targets are 0. Before any chip lands, the
     * arrow hint grows by one arrow each time betTextTimer runs out: a count of 3 draws arrows at
     * x 250, 300 and 350, and the count wraps from 5 back to 0.
     */
    private void drawBetOptions(SpriteBatch batch) {
        if (playerCardLength == 0 && dealerCardLength == 0) {
            buttonBar.draw(batch);

            blackChip.draw(batch);
            voiletChip.draw(batch);
            blueChip.draw(batch);
            greenChip.draw(batch);
            redChip.draw(batch);

            if (onBet > 0) {
                dealButton.draw(batch);
            } else {
                // The first pass only starts the timer; later passes step the count when it has
                // run out and restart it.
                if (!betTextTimer.isTimerStarted()) {
                    betTextTimer.start();
                } else if (betTextTimer.isTimeOver()) {
                    betTextCount = (betTextCount + 1) % 6;
                    betTextTimer.reset();
                }

                // A count of 0 draws no arrow, which gives the hint a blank step in its cycle.
                for (int i = 0; i < betTextCount; i++) {
                    arrow.setPosition(250 + i * 50, 0);
                    arrow.draw(batch);
                }
            }

            placeBet.draw(batch);
        }
    }

    /**
     * Settles in two stages keyed on resetGameTimer. While it runs and money is unsettled, the
     * round is counted, insurance and each hand are paid and the net goes to the screen. Once it
     * is over, win statistics and points are stored and the whole round is cleared back to the
     * betting phase.
     */
    private void resetGame() {
        if (resetGameTimer.isTimerStarted() && !moneyDistributed) {
            DataStore.getInstance()
                    .setBlackjackPlayed(DataStore.getInstance()
                            .getBlackjackPlayed(CasinoStore.getInstance().online) + 1,
                            CasinoStore.getInstance().online);

            if (insurance)
                checkInsurance();

            if (split) {
                // Both split hands' base stakes, kept for the points; doubles are not included.
                bet = 2 * onBet;

                // Each split hand stakes onBet, or twice that after a double. Example: onBet 100
                // with hand 1 doubled settles 200 and 100.
                checkCards(split1Cards, split1Busted, split1Blackjack, 1, split1DoubleBet ? 2 * onBet : onBet);
                checkCards(split2Cards, split2Busted, split2Blackjack, 2, split2DoubleBet ? 2 * onBet : onBet);
            } else {
                bet = onBet;

                // A surrendered hand is empty and loses half its stake.
                checkCards(playerCards, busted, blackjack, 0,
                        playerCards.isEmpty() ? onBet / 2 : doubleBet ? 2 * onBet : onBet);
            }

            // Set before the timer runs out, so the block above cannot pay the same round twice.
            moneyDistributed = true;

            // The screen receives only the net change; profit starts again from zero for the next
            // round.
            screen.updateBalance(profit);
            profit = 0;
        }

        if (resetGameTimer.isTimeOver()) {
            // A round counts as won whenever anything was paid, insurance payouts included, so an
            // insured loss to a dealer blackjack still raises the streak.
            if (gains > 0) {
                showProfit = true;

                DataStore.getInstance()
                        .setBlackjackWon(DataStore.getInstance()
                                        .getBlackjackWon(CasinoStore.getInstance().online) + 1,
                                CasinoStore.getInstance().online);

                DataStore.getInstance()
                        .setBlackjackEarning(DataStore.getInstance()
                                        .getBlackjackEarning(CasinoStore.getInstance().online) + gains,
                                CasinoStore.getInstance().online);

                if (DataStore.getInstance()
                        .getBlackjackHighestEarning(CasinoStore.getInstance().online) < gains) {
                    DataStore.getInstance()
                            .setBlackjackHighestEarning(gains, CasinoStore.getInstance().online);
                }

                wins += 1;
                if (DataStore.getInstance()
                        .getBlackjackLongestStreak(CasinoStore.getInstance().online) < wins) {
                    DataStore.getInstance()
                            .setBlackjackLongestStreak(wins, CasinoStore.getInstance().online);
                }

                // Points use 2 percent of bet on a won round, for example 200 gives 4.0, and 0.5
                // percent otherwise; the value is handed to setPoints as text.
                DataStore.getInstance()
                        .setPoints(DataStore.getInstance()
                                        .getPoints(CasinoStore.getInstance().online)
                                        + bet * 0.02f + "",
                                CasinoStore.getInstance().online);
            } else {
                // Any round without gains ends the streak.
                wins = 0;

                DataStore.getInstance()
                        .setPoints(DataStore.getInstance()
                                        .getPoints(CasinoStore.getInstance().online)
                                        + bet * 0.005f + "",
                                CasinoStore.getInstance().online);
            }

            // Every card flag and target returns to its start. Refilling numDrawn gives the next
            // round a full deck, and both targets at 0 bring back the betting bar. gains stays
            // until a touch closes the profit popup.
            resetGameTimer.reset();

            setNumDrawn(numDrawn);

            playerCards.clear();
            dealerCards.clear();

            onBet = 0;

            // After a split, the unsplit stake chip is moved back and relabelled 0 for the next
            // bet.
            if (split) {
                chip.setPosition(275, 120);
                chip.setText("0", setFont(25, Color.GOLD));
            }

            doubleBet = false;

            split1DoubleBet = false;
            split2DoubleBet = false;

            split = false;
            split1Over = false;
            split2Over = false;
            split1Blackjack = false;
            split2Blackjack = false;
            split1Busted = false;
            split2Busted = false;

            busted = false;
            blackjack = false;

            dealerBlackjack = false;
            dealerBusted = false;

            split1CardLength = 0;
            split1Cards.clear();
            split2CardLength = 0;
            split2Cards.clear();

            dealerOpen = false;

            playerCardLength = 0;
            dealerCardLength = 0;

            moneyDistributed = false;
        }
    }

    /**
     * Settles insurance, which costs half the stake. Against a dealer blackjack it pays onBet,
     * twice the premium: onBet 100 adds 100, and throws the marker and a chip into the balance.
     * Otherwise onBet / 2 is lost in integer division, so onBet 25 costs 12, and the marker flies
     * to the dealer.
     */
    private void checkInsurance() {
        insurance = false;

        // Clearing insurance first also stops render from subtracting the premium once the stored
        // balance has been updated.
        if (dealerBlackjack) {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) + onBet,
                            CasinoStore.getInstance().online);

            gains += onBet;
            profit += onBet;

            chipAnimation
                    .add(new ThrowAnimation(insuranceChip, insuranceChip
                            .getX(), insuranceChip
                            .getY(), balance
                            .getX(), balance
                            .getY(), 0, 0.75f));

            chipAnimation
                    .add(new ThrowAnimation(chip.getSprite(), 400
                            - chip.getWidth()
                            / 2f, 350, balance
                            .getX(), balance
                            .getY(), 0, 0.75f));
        } else {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online)
                                    - (onBet / 2),
                            CasinoStore.getInstance().online);

            profit -= (onBet / 2);

            chipAnimation
                    .add(new ThrowAnimation(insuranceChip, insuranceChip
                            .getX(), insuranceChip
                            .getY(), 400 - chip
                            .getWidth()
                            / 2f, 350, 0, 0.75f));
        }
    }

    /**
     * Settles one hand in a fixed order: bust, blackjack, dealer blackjack, higher total, tie,
     * dealer bust, otherwise loss. A surrendered hand is empty and sums to 0; the dealer did not
     * draw, so it reaches the last branch and loses its half stake.
     */
    private void checkCards(Vector<Cards> cards, boolean bust, boolean blackjack, int position, long bet) {
        // A bust is settled before the dealer's result is looked at, so it loses even when the
        // dealer also busts.
        if (bust) {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) - bet,
                            CasinoStore.getInstance().online);

            profit -= bet;
            loseAnimation(position);

            // Every busted hand is counted in the stored bust total.
            DataStore.getInstance().setBlackjackBusts(DataStore.getInstance().getBlackjackBusts(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
        } else if (blackjack) {
            // Blackjacks are counted even when the dealer's blackjack makes the hand a push.
            DataStore.getInstance().setBlackjacks(
                    DataStore.getInstance().getBlackjacks(CasinoStore.getInstance().online) + 1,
                    CasinoStore.getInstance().online);

            // Blackjack against dealer blackjack returns the stake without payment.
            if (dealerBlackjack) {
                drawAnimation(position);
            } else {
                // Blackjack pays 1.5 times the stake: 100 adds 150 to the balance, to profit and
                // to gains.
                DataStore.getInstance()
                        .setAmount((long) (DataStore.getInstance()
                                        .getAmount(CasinoStore.getInstance().online) + (bet * 1.5f)),
                                CasinoStore.getInstance().online);

                profit += (long) (bet * 1.5f);
                gains += (int) (bet * 1.5f);

                System.out.println("Blackjack.checkCards()");

                winAnimation(position);
                dealerToPlayerAnimation();
            }
        } else if (dealerBlackjack) {
            // A dealer blackjack beats every hand that is neither busted nor a blackjack, whatever
            // its total.
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) - bet,
                            CasinoStore.getInstance().online);

            profit -= bet;
            loseAnimation(position);

        } else if (getSum(cards) > getSum(dealerCards)) {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) + bet,
                            CasinoStore.getInstance().online);

            gains += bet;
            profit += bet;
            winAnimation(position);
            dealerToPlayerAnimation();

        } else if (getSum(cards) == getSum(dealerCards)) {
            // The totals are compared before the dealer bust check; a hand that loses that
            // comparison still wins here if the dealer went over, for example 18 against a
            // dealer's 24.
            drawAnimation(position);
        } else if (dealerBusted) {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) + bet,
                            CasinoStore.getInstance().online);

            gains += bet;
            profit += bet;
            winAnimation(position);
            dealerToPlayerAnimation();
        } else {
            DataStore.getInstance()
                    .setAmount(DataStore.getInstance()
                                    .getAmount(CasinoStore.getInstance().online) - bet,
                            CasinoStore.getInstance().online);

            profit -= bet;
            loseAnimation(position);
        }
    }

    /**
     * Extra chip thrown from the dealer's spot (400, 450) to the balance, showing the payout on
     * top of the returned stake.
     */
    private void dealerToPlayerAnimation() {
        chipAnimation.add(new ThrowAnimation(chip
                .getSprite(), 400 - chip.getWidth() / 2f, 450, balance
                .getX(), balance.getY(), 0, 0.75f));
    }

    /**
     * Positions are 0 for the unsplit hand at (275, 120), 1 for split hand 1 at (428, 208) and 2
     * for split hand 2 at (280, 208). Position 1 leaves onBet alone because the following
     * checkCards call reads hand 2's stake from it; 0 and 2 zero it, so render stops subtracting a
     * stake already settled in the stored balance.
     */
    private void winAnimation(int position) {
        switch (position) {
            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, balance
                        .getX(), balance.getY(), 0, 0.75f));

                onBet = 0;
                break;
            case 1:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 428, 208, balance
                        .getX(), balance.getY(), 0, 0.75f));
                break;
            case 2:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 280, 208, balance
                        .getX(), balance.getY(), 0, 0.75f));

                onBet = 0;
                break;
            default:
                break;
        }
    }

    /**
     * A push returns the stake chip to the balance without the dealer's extra chip; onBet is
     * handled as in winAnimation.
     */
    private void drawAnimation(int position) {
        switch (position) {
            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, balance
                        .getX(), balance.getY(), 0, 0.75f));

                onBet = 0;
                break;
            case 1:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 428, 208, balance
                        .getX(), balance.getY(), 0, 0.75f));
                break;
            case 2:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 280, 208, balance
                        .getX(), balance.getY(), 0, 0.75f));

                onBet = 0;
                break;
            default:
                break;
        }
    }

    /**
     * A lost stake chip flies from the hand to the dealer's spot (400, 450); onBet is handled as
     * in winAnimation.
     */
    private void loseAnimation(int position) {
        switch (position) {
            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, 400
                        - chip.getWidth() / 2f, 450, 0, 0.75f));

                onBet = 0;
                break;
            case 1:
                chipAnimation
                        .add(new ThrowAnimation(chip.getSprite(), 428, 208, 400
                                        - chip.getWidth()
                                        / 2f,
                                450, 0,
                                0.75f));
                break;
            case 2:
                chipAnimation
                        .add(new ThrowAnimation(chip.getSprite(), 280, 208, 400
                                        - chip.getWidth()
                                        / 2f,
                                450, 0,
                                0.75f));
                onBet = 0;
                break;
            default:
                break;
        }
    }

    /**
     * While the request is set, reveals every dealer card and, once no card is flying, raises the
     * dealer target by one while the total is under 17. distributeCards runs earlier in the next
     * frame and sets distributing before this check runs again, so the target rises one card at a
     * time. Example: 10 and 6 make 16, so a third card is drawn; a 5 gives 21, which stands but is
     * no blackjack.
     */
    private void openDealerCards() {
        if (openDealerCards) {
            dealerOpen = true;
            for (int i = 0; i < dealerCards.size(); i++) {
                if (!dealerCards.get(i).open)
                    dealerCards.get(i).open();
            }

            if (!distributing) {
                // the dealer draws until reaching at least 17
                if (getSum(dealerCards) < 17) {
                    dealerCardLength++;
                } else {
                    // Once the total reaches 17 the dealer's outcome is fixed and settlement
                    // starts; an ace counted as 11 makes A and 6 a standing 17.
                    if (getSum(dealerCards) > 21) {
                        dealerBusted = true;
                    } else if (getSum(dealerCards) == 21 && dealerCards.size() == 2) {
                        dealerBlackjack = true;
                    }

                    openDealerCards = false;
                    resetGameTimer.start();
                }
            }
        }
    }

    /**
     * Card values above 10 count as 10. Aces are added after the other cards, each as 11 only when
     * that and 1 for every remaining ace still stay within 21. Example: A, A, 9 gives 9, then 9 +
     * 11 + 1 = 21 fits, so 20, then 31 does not, so 21. A, K gives 21.
     */
    private int getSum(Vector<Cards> cards) {
        int sum = 0;
        int aces = 0;

        for (int i = 0; i < cards.size(); i++) {
            int val = cards.get(i).val;

            if (val == 1)
                aces++;
            else {
                if (val > 10)
                    val = 10;

                sum += val;
            }
        }

        // an ace counts 11 only if the remaining aces can still be counted as 1 without busting
        for (int i = 0; i < aces; i++) {
            if (sum + 11 + (aces - (i + 1)) < 22)
                sum += 11;
            else
                sum += 1;
        }

        return sum;
    }

    /**
     * At most one flagged button acts per frame, in this order. Deal only sets both targets to 2;
     * distributeCards then gives the player both cards before the dealer's because the player
     * branch is checked first, and the non-zero targets hide the betting bar.
     */
    private void handleClicks() {
        if (surrenderButton.isClicked()) {
            surrender();
        } else if (standButton.isClicked()) {
            stand();
        } else if (hitButton.isClicked()) {
            hit();
        } else if (doubleButton.isClicked()) {
            doubleBet();
        } else if (balance.isClicked()) {
            openBuyChips();
        } else if (splitButton.isClicked()) {
            split();
        } else if (insuranceButton.isClicked()) {
            doInsurance();
        } else if (blackChip.isClicked()) {
            putChipOnBet(blackChip, blackChipAmount);
        } else if (voiletChip.isClicked()) {
            putChipOnBet(voiletChip, voiletChipAmount);
        } else if (blueChip.isClicked()) {
            putChipOnBet(blueChip, blueChipAmount);
        } else if (greenChip.isClicked()) {
            putChipOnBet(greenChip, greenChipAmount);
        } else if (redChip.isClicked()) {
            putChipOnBet(redChip, redChipAmount);
        } else if (dealButton.isClicked()) {
            playerCardLength = 2;
            dealerCardLength = 2;
        }
    }

    /**
     * A chip is thrown only if the stored balance minus the landed stake covers its value. The
     * throw goes to (280, 130) over 0.5 s and carries the amount that throughChips adds to onBet
     * when it lands.
     */
    private void putChipOnBet(MyButton btn, long amount) {
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - onBet >= amount) {
            chipAnimation.add(new ThrowAnimation(btn.getSprite(), btn.getX(), btn.getY(), 280, 130, amount, 0.5f));
        } else {
            openNoChipPop();
        }
    }

    /**
     * Single-instance popup, nulled again by its close callback.
     */
    private void openNoChipPop() {
        if (noChipsPop == null) {
            noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    noChipsPop = null;
                }
            }, this, "BET");
        }
    }

    /**
     * An unsplit hand is discarded and settlement, without the dealer playing, takes half its
     * stake. With a split, the first call ends hand 1. The second call ends hand 2, and the dealer
     * plays only if hand 1 still holds cards.
     */
    private void surrender() {
        if (!split) {
            // gameOver hides the action buttons and starting resetGameTimer here skips the
            // dealer's play entirely; resetGame then settles the emptied hand.
            gameOver = true;

            playerCardLength = 0;

            playerCards.clear();

            resetGameTimer.start();
        } else {
            // The first surrender on a split ends and empties hand 1, and later actions go to hand
            // 2.
            if (!split1Over) {
                split1Over = true;

                split1CardLength = 0;

                split1Cards.clear();
            } else {
                split2CardLength = 0;

                split2Cards.clear();

                if (split1Cards.size() > 0)
                    openDealerCards = true;

                gameOver = true;
            }
        }
    }

    /**
     * Requires the unstaked balance to cover one more onBet. The target rises by exactly one card,
     * and the deal callback ends the turn after it because the double flag is set. The label shows
     * the doubled stake, so onBet 100 reads "200".
     */
    private void doubleBet() {
        if (!canStake(onBet))
            return;
        if (!split) {
            chip.setText(getInKorMorB(onBet * 2));
            doubleBet = true;

            playerCardLength++;
        } else {
            // Hand 1 is closed at once, so later actions already go to hand 2 while its last card
            // is dealt.
            if (!split1Over) {
                split1Chip.setText(getInKorMorB(onBet * 2));
                split1DoubleBet = true;

                split1CardLength++;

                split1Over = true;
            } else {
                // Doubling hand 2 hides the buttons; giveSplit2CardToPlayer opens the dealer after
                // its card because hand 1 is already over.
                split2Chip.setText(getInKorMorB(onBet * 2));
                split2DoubleBet = true;

                split2CardLength++;

                gameOver = true;
            }
        }
    }

    /**
     * Raises the target of the hand in play by one. touchUp only flags hit while no card is
     * flying, so each press yields one card.
     */
    private void hit() {
        if (!split) {
            playerCardLength++;
        } else {
            if (!split1Over)
                split1CardLength++;
            else
                split2CardLength++;
        }
    }

    /**
     * Unsplit, standing ends the turn and the dealer plays. On a split, the first stand ends hand
     * 1 and waits for hand 2 unless hand 2 already finished, for example by reaching 21 when it
     * was dealt.
     */
    private void stand() {
        if (!split) {
            openDealerCards = true;
            gameOver = true;
        } else {
            if (!split1Over) {
                split1Over = true;

                if (split2Over) {
                    openDealerCards = true;
                    gameOver = true;
                }
            } else {
                openDealerCards = true;
                gameOver = true;
            }
        }
    }

    /**
     * Needs the balance to cover a second onBet. Each hand keeps one of the two cards with a
     * target of 2, so distributeCards deals hand 1's second card and then hand 2's.
     */
    private void split() {
        if (!canStake(onBet))
            return;
        split = true;

        split1Cards.add(playerCards.get(0));
        split2Cards.add(playerCards.get(1));

        split1CardLength = 2;
        split2CardLength = 2;

        split1Chip.setText(getInKorMorB(onBet));
        split2Chip.setText(getInKorMorB(onBet));

        playerCards.clear();

        // A player target of 0 also hides surrender and makes double depend on the size of the
        // split hand in play.
        playerCardLength = 0;
    }

    /**
     * The premium is half the stake in integer division, so onBet 25 checks for 12.
     */
    private void doInsurance() {
        if (canStake(onBet / 2))
            insurance = true;
    }

    /**
     * Whether the balance not yet staked, as render shows it, covers the extra stake. If not, the
     * not-enough-chips popup opens.
     */
    private boolean canStake(long extra) {
        // Example: 250 stored, onBet 100, already split: 250 − 200 = 50 is below 100, so doubling
        // a split hand is refused and the popup opens.
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                - onBet * (split || doubleBet ? 2 : 1)
                - onBet * (split1DoubleBet ? 1 : 0)
                - onBet * (split2DoubleBet ? 1 : 0)
                - (long) (onBet * (insurance ? 0.5f : 0)) >= extra)
            return true;
        openNoChipPop();
        return false;
    }

    /**
     * The action bar appears only during the player's turn, after the dealer holds two cards.
     * touchUp uses the same conditions, so a hidden button cannot be pressed.
     */
    private void drawButtons(SpriteBatch batch) {
        if (!gameOver && dealerCards.size() >= 2) {
            buttonBar.draw(batch);

            if (playerCardLength == 2)
                surrenderButton.draw(batch);

            // Double is offered on a two-card unsplit hand, or when the split hand in play (hand 2
            // once split1Over is set) holds exactly two cards.
            if (playerCardLength == 2
                    || (split && (split1Over ? split2Cards.size() == 2 : split1Cards.size() == 2))) {
                doubleButton.draw(batch);
            }

            standButton.draw(batch);

            hitButton.draw(batch);

            // Split needs two cards of equal val, so a king and a queen cannot be split although
            // both count 10.
            if (playerCards.size() == 2 && !split
                    && playerCards.get(0).val == playerCards.get(1).val && !dealerOpen)
                splitButton.draw(batch);

            // Insurance is offered when the dealer's face-up first card is an ace, the player has
            // not hit and no insurance has been bought yet.
            if (dealerCards.size() == 2 && dealerCards.get(0).val == 1
                    && playerCardLength == 2 && !dealerOpen && !insurance) {
                insuranceButton.draw(batch);
            }

            if (insurance) {
                insuranceChip.draw(batch);
            }
        }
    }

    /**
     * Totals appear only once the dealer holds two cards, that is after the initial deal.
     */
    private void drawDealerSum(SpriteBatch batch) {
        if (dealerCards.size() >= 2) {
            view.drawBJSum(dealerCards, true, sumCircle, batch);
        }
    }

    private void drawPlayerSum(SpriteBatch batch) {
        if (dealerCards.size() >= 2) {
            if (!split) {
                view.drawBJSum(playerCards, false, sumCircle, batch);
            } else {
                view.drawSplitSum(split1Cards, split2Cards, sumCircle, batch);
            }
        }
    }

    /**
     * The flying card is drawn only while a deal tween is running.
     */
    private void drawDistributingCards(SpriteBatch batch) {
        if (distributing) {
            closedCard.draw(batch);
        }
    }

    private void drawDealerCards(SpriteBatch batch) {
        view.drawBJDealerCards(dealerCards, allCards, cardBack, batch);
    }

    /**
     * On a split, a glow marks the hand in play, centred at x 490 for hand 1 and 335 for hand 2,
     * and disappears once the turn is over.
     */
    private void drawPlayerCards(SpriteBatch batch) {
        if (split) {
            if (!gameOver) {
                if (!split1Over) {
                    glow.setPosition(490 - glow.getWidth() / 2f, 35);
                } else {
                    glow.setPosition(335 - glow.getWidth() / 2f, 35);
                }
                glow.draw(batch);
            }

            view.drawSplit1Cards(split1Cards, allCards, cardBack, batch);
            view.drawSplit2Cards(split2Cards, allCards, cardBack, batch);
        } else {
            view.drawBJPlayerCards(playerCards, allCards, cardBack, batch);
        }
    }

    /**
     * Picks at most one recipient per frame, in order: unsplit player, split hand 1, split hand 2,
     * dealer. The give methods do nothing while a card is flying, so the chosen recipient simply
     * waits and later recipients are not served first.
     */
    private void distributeCards() {
        if (!split && playerCards.size() < playerCardLength) {
            giveCardToPlayer();
        } else if (split && split1Cards.size() < split1CardLength) {
            giveSplit1CardToPlayer();
        } else if (split && split2Cards.size() < split2CardLength) {
            giveSplit2CardToPlayer();
        } else if (dealerCards.size() < dealerCardLength) {
            giveCardToDealer();
        }
    }

    /**
     * Flies the face-down card to hand 2 and draws the card only when the tween completes. Each
     * new card lands 22.5 px right of the previous one: the third card, with two already held,
     * lands 45 px right of the first. Scale goes from 0.1 to 0.46 by 0.4225 while it turns to −180
     * degrees in 0.6 s.
     */
    private void giveSplit2CardToPlayer() {
        if (!distributing) {
            distributing = true;

            closedCard.setRotation(0);
            closedCard.setScale(0.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2f,closedCard.getHeight() / 2f);
            closedCard.setPosition(330, 400);

            playSound(3);

            distributeTimer.start();

            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.6f)
                            .target(view.bjSplit2PlayerCardPos.x + split2Cards.size() * 22.5f - 70, view.bjSplit2PlayerCardPos.y - 97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.6f).target(0.46f, 0.4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.6f).target(-180f))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        dealerCount = 0;

                        // draw random cards until one still in the deck comes up
                        while (true) {
                            int suit = MathUtils.random.nextInt(4);
                            int val = MathUtils.random.nextInt(13);

                            // Indices are 0-based here; Cards gets suit + 1 and val + 1, so val 1
                            // is the ace for getSum and 11 to 13 count as 10.
                            if (numDrawn[suit][val] != 1) {
                                split2Cards.add(new Cards(suit + 1, val + 1));

                                numDrawn[suit][val] = 1;

                                break;
                            }
                        }

                        // Player cards are turned face up as soon as they are dealt.
                        split2Cards.lastElement().open();

                        distributing = false;

                        // Reaching 21 or more ends hand 2. If hand 1 is already over, the dealer
                        // plays when hand 2 made exactly 21, insurance is in play or hand 1 stands
                        // unbusted; otherwise settlement starts at once.
                        if (getSum(split2Cards) >= 21) {
                            split2Over = true;

                            if (split1Over) {
                                if (getSum(split2Cards) == 21 || insurance || !split1Busted) {
                                    openDealerCards = true;
                                } else {
                                    resetGameTimer.start();
                                }

                                if (getSum(split2Cards) > 21) {
                                    split2Busted = true;
                                } else if (split2Cards.size() == 2) {
                                    split2Blackjack = true;
                                }

                                gameOver = true;
                            } else {
                                if (getSum(split1Cards) > 21) {
                                    split2Busted = true;
                                } else if (split2Cards.size() == 2) {
                                    split2Blackjack = true;
                                }
                            }
                        } else if (split2DoubleBet) {
                            // A doubled hand 2 gets one card and ends; the dealer plays as soon as
                            // hand 1 is also over.
                            split2Over = true;

                            if (split1Over) {
                                openDealerCards = true;
                                gameOver = true;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same deal as giveSplit1CardToPlayer's twin for hand 2, aimed at hand 1's anchor. The turn
     * runs for 0.75 s while the move takes 0.6 s, and the parallel timeline completes with its
     * longest tween, so the card is added after 0.75 s.
     */
    private void giveSplit1CardToPlayer() {
        if (!distributing) {
            distributing = true;

            closedCard.setRotation(0);
            closedCard.setScale(0.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2f,closedCard.getHeight() / 2f);
            closedCard.setPosition(330, 400);

            playSound(3);

            distributeTimer.start();

            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.6f)
                            .target(view.bjSplit1PlayerCardPos.x + split1Cards.size() * 22.5f - 70, view.bjSplit1PlayerCardPos.y - 97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.6f).target(0.46f, 0.4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.75f).target(-180f))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        dealerCount = 0;
                        while (true) {
                            int suit = MathUtils.random.nextInt(4);
                            int val = MathUtils.random.nextInt(13);

                            if (numDrawn[suit][val] != 1) {
                                split1Cards.add(new Cards(suit + 1, val + 1));

                                numDrawn[suit][val] = 1;

                                break;
                            }
                        }

                        split1Cards.lastElement().open();

                        distributing = false;

                        // Reaching 21 or more ends hand 1. When hand 2 is also over, the same rule
                        // as for hand 2 decides whether the dealer plays or settlement starts
                        // directly.
                        if (getSum(split1Cards) >= 21) {
                            split1Over = true;

                            if (split2Over) {
                                if (getSum(split1Cards) == 21 || insurance || !split2Busted) {
                                    openDealerCards = true;
                                } else {
                                    resetGameTimer.start();
                                }

                                if (getSum(split1Cards) > 21) {
                                    split1Busted = true;
                                } else if (split1Cards.size() == 2) {
                                    split1Blackjack = true;
                                }

                                gameOver = true;
                            } else {
                                if (getSum(split1Cards) > 21) {
                                    split1Busted = true;
                                } else if (split1Cards.size() == 2) {
                                    split1Blackjack = true;
                                }
                            }
                        } else if (split1DoubleBet) {
                            // A doubled hand 1 ends after this card; the dealer plays only if hand
                            // 2 has already finished.
                            split1Over = true;

                            if (split2Over) {
                                openDealerCards = true;
                                gameOver = true;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Codes 0 to 5 choose check, chip, bell, card, fold and win; nothing plays while the table is
     * disabled.
     */
    private void playSound(int n) {
        if (isEnable()) {
            switch (n) {
                case 0:
                    CasinoSound.getInstance().playCheck();
                    break;
                case 1:
                    CasinoSound.getInstance().playChip();
                    break;
                case 2:
                    CasinoSound.getInstance().playBell();
                    break;
                case 3:
                    CasinoSound.getInstance().playCard();
                    break;
                case 4:
                    CasinoSound.getInstance().playFold();
                    break;
                case 5:
                    CasinoSound.getInstance().playWin();
                    break;
                default:
                    break;
            }
        }
    }

    private void stopSound(int n) {
        if (isEnable()) {
            switch (n) {
                case 0:
                    CasinoSound.getInstance().stopTikTok();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unsplit deal, with the same flight and card draw as the split versions, aimed at the
     * player's card anchor.
     */
    private void giveCardToPlayer() {
        if (!distributing) {
            distributing = true;

            closedCard.setRotation(0);
            closedCard.setScale(0.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2f,closedCard.getHeight() / 2f);
            closedCard.setPosition(330, 400);

            playSound(3);

            distributeTimer.start();

            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.6f)
                            .target(view.bjPlayerCardPos.x + playerCards.size() * 22.5f - 70, view.bjPlayerCardPos.y - 97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.6f).target(0.46f, 0.4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.6f).target(-180f))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        dealerCount = 0;
                        while (true) {
                            int suit = MathUtils.random.nextInt(4);
                            int val = MathUtils.random.nextInt(13);

                            if (numDrawn[suit][val] != 1) {
                                playerCards.add(new Cards(suit + 1, val + 1));

                                numDrawn[suit][val] = 1;

                                break;
                            }
                        }

                        playerCards.lastElement().open();

                        distributing = false;

                        // Each dealt player card turns the action buttons on. A total of 21 or
                        // more, or the one card after a double, turns them off again below.
                        gameOver = false;

                        // 21 or more ends the turn. At 21, or with insurance bought, the dealer
                        // plays; a bust without insurance goes straight to settlement. Only a
                        // two-card 21 sets blackjack, so A, 5, 5 just stands.
                        if (getSum(playerCards) >= 21) {
                            if (getSum(playerCards) == 21 || insurance) {
                                openDealerCards = true;
                            } else {
                                resetGameTimer.start();
                            }

                            if (getSum(playerCards) > 21) {
                                busted = true;
                            } else if (playerCards.size() == 2) {
                                blackjack = true;
                            }

                            gameOver = true;
                        } else if (doubleBet) {
                            // A doubled hand takes exactly one card, then the dealer plays.
                            openDealerCards = true;
                            gameOver = true;
                        }
                    }
                }
            });

        }
    }

    /**
     * Deals to the dealer's anchor with the same flight; the reveal rule below keeps later cards
     * face down until the dealer starts playing.
     */
    private void giveCardToDealer() {
        if (!distributing) {
            distributing = true;

            closedCard.setRotation(0);
            closedCard.setScale(0.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2f,closedCard.getHeight() / 2f);
            closedCard.setPosition(330, 400);

            playSound(3);

            distributeTimer.start();

            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.6f)
                            .target(view.bjDealerCardPos.x + dealerCards.size() * 22.5f - 70, view.bjDealerCardPos.y - 97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.6f).target(0.46f, 0.4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.6f).target(-180f))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        dealerCount = 0;
                        while (true) {
                            int suit = MathUtils.random.nextInt(4);
                            int val = MathUtils.random.nextInt(13);

                            if (numDrawn[suit][val] != 1) {
                                dealerCards.add(new Cards(suit + 1, val + 1));

                                numDrawn[suit][val] = 1;

                                break;
                            }
                        }

                        // only the dealer's first card is shown until the dealer plays
                        if (dealerOpen) {
                            dealerCards.lastElement().open();
                        } else {
                            if (dealerCards.size() == 1)
                                dealerCards.lastElement().open();
                        }

                        distributing = false;
                    }
                }
            });
        }
    }

    /**
     * All touch handling happens in touchUp.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Open popups take touches in a fixed priority order. Any touch dismisses the profit popup and
     * clears gains. Otherwise a touch only flags a button, and handleClicks acts on it in the next
     * render. Buttons respond only in the phase they are drawn: action buttons during the player's
     * turn with the dealer target at 2, chips and deal when it is 0.
     */
    @Override
    public boolean touchUp(Vector3 touchPoint) {
        // A disabled table swallows touches without acting on them.
        if (!enable) {
            return true;
        }

        // While the connection error is up, every touch is swallowed.
        if (connectionPop != null)
            return true;

        if (videoRewardPop != null) {
            videoRewardPop.handleTouch(touchPoint);
            return true;
        } else if (freeChipsPop != null) {
            freeChipsPop.handleTouch(touchPoint);
            return true;
        } else if (buyChipsPop != null) {
            buyChipsPop.handleTouch(touchPoint);
            return true;
        } else if (noChipsPop != null) {
            noChipsPop.handleTouch(touchPoint);
            return true;
        } else if (showProfit) {
            // Closing the profit popup also resets its sound flag and clears gains, which are not
            // shown again.
            showProfit = false;
            soundPlayed = false;
            gains = 0;
            return true;
        } else {
            if (confirmationPop != null) {
                confirmationPop.handleTouch(
                        touchPoint.x,
                        touchPoint.y);
                return true;
            } else if (exitPop != null) {
                exitPop.handleTouch(
                        touchPoint.x,
                        touchPoint.y);
                return true;
            } else {
                // The balance bar works in every phase and opens the buy-chips popup on the next
                // frame.
                if (balance.contains(touchPoint)) {
                    balance.setClicked();
                    return true;
                } else {
                    // Action buttons respond only in the player's turn, with the dealer target
                    // still at 2 and no hand finished.
                    if (dealerCardLength == 2 && !gameOver && dealerCards.size() >= 2) {
                        if (playerCardLength == 2 && surrenderButton.contains(touchPoint)) {
                            surrenderButton.setClicked();
                        } else if (standButton.contains(touchPoint)) {
                            standButton.setClicked();
                        } else if (!distributing && hitButton.contains(touchPoint)) {
                            // Hit is ignored while a card is flying, so quick taps cannot queue
                            // extra cards.
                            hitButton.setClicked();
                        } else if ((playerCardLength == 2
                                || (split && (split1Over ? split2Cards.size() == 2 : split1Cards.size() == 2)))
                                && doubleButton.contains(touchPoint)) {
                            doubleButton.setClicked();
                        } else if (!split && playerCards.size() == 2
                                && playerCards.get(0).val == playerCards.get(1).val && playerCardLength == 2
                                && !dealerOpen && splitButton.contains(touchPoint)) {
                            // Split also needs the player target at 2, so it is gone once the
                            // player has hit.
                            splitButton.setClicked();
                        } else if (!insurance && dealerCards.size() == 2 && dealerCards.get(0).val == 1
                                && playerCardLength == 2 && !dealerOpen && insuranceButton.contains(touchPoint)) {
                            insuranceButton.setClicked();
                        }
                    } else if (dealerCardLength == 0) {
                        // Chips and deal respond only in the betting phase, and deal only once a
                        // chip has landed.
                        if (blackChip.contains(touchPoint)) {
                            blackChip.setClicked();
                        } else if (voiletChip.contains(touchPoint)) {
                            voiletChip.setClicked();
                        } else if (blueChip.contains(touchPoint)) {
                            blueChip.setClicked();
                        } else if (greenChip.contains(touchPoint)) {
                            greenChip.setClicked();
                        } else if (redChip.contains(touchPoint)) {
                            redChip.setClicked();
                        } else if (onBet > 0 && dealButton.contains(touchPoint)) {
                            dealButton.setClicked();
                        }
                    }
                }
            }
        }

        // False means the touch did not go to a popup, the profit popup or the balance bar.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    /**
     * Backs out of the topmost chips popup first; only when none is open does it open the exit
     * popup, and only once.
     */
    @Override
    public void openExitPop() {
        if (freeChipsPop != null)
            freeChipsPop.handleExit();
        else if (buyChipsPop != null) {
            buyChipsPop.cancel();
        } else if (noChipsPop != null) {
            noChipsPop.cancel();
        } else if (exitPop == null) {
            exitPop = new ExitPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    exitPop = null;
                }
            }, this);
        }
    }

    @Override
    public void openConfirmationPop(boolean exit) {
        if (confirmationPop == null) {
            confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    confirmationPop = null;
                }
            }, this, exit);
        }
    }

    @Override
    public void closeTab() {
        screen.updateData();

        screen.closeTab(this);
        dispose();
    }

    @Override
    public void exitToLobby() {
        screen.startGame(this, new GameChooser(screen, casino));
        dispose();
    }

    /**
     * Releases what this table built for itself once its tab is gone. The batch from CasinoStore
     * is shared and stays.
     */
    private void dispose() {
        secondaryBatch.dispose();
        smallFont.dispose();
        tinyFont.dispose();
        // setSprite gave each listed button its own font through setFont, so disposing each one
        // frees a different font.
        for (MyButton button : new MyButton[] { chip, split1Chip, split2Chip, surrenderButton, standButton,
                hitButton, doubleButton, splitButton, insuranceButton, blackChip, voiletChip, blueChip,
                greenChip, redChip, dealButton, bj, bust })
            button.getFont().dispose();
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public String getName() {
        // Fixed name of this game.
        return "BJ";
    }

    @Override
    public void updateBalance(long amount) {
        DataStore.getInstance().setAmount(
                DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + amount,
                CasinoStore.getInstance().online);

        screen.updateBalance(amount);
    }

    @Override
    public void showConnectionError() {
        if (connectionPop == null) {
            connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    connectionPop = null;
                }
            });
        }
    }

    @Override
    public void closeConnectionError() {
        if (connectionPop != null)
            connectionPop.cancel();
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * The reward is a fixed 2500 for a video watched to the end, none if it was closed early. The
     * popup is shown on the next frame.
     */
    @Override
    public void onVideoCompleted(String itemName, boolean isCompleted) {
        if (!isCompleted)
            return;
        showVideoRewardPop = true;

        // The reward is credited to the stored balance right away and the screen gets the same
        // amount, as updateBalance does.
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + 2500L, CasinoStore.getInstance().online);

        screen.updateBalance(2500L);
    }
}
