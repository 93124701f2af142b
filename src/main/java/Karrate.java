/*
 * Runs a side-view fighting game as a MIDlet. A single Timer task fires every 80 ms and, depending
 * on the shared screen field, either repaints the game canvas or applies menu input and repaints
 * the menu canvas; each paint performs one step of logic before drawing. Intro covers the loading
 * bar, splash, menu, text screens and exit. GameCanvas moves the player, a thug approaching from
 * each side and a walker on an upper line, changes floor after ten defeats, and calls End when
 * lives or score run out. Gameover copies the score, resets the fields through PlayAgain and keeps
 * the best score as one record in a RecordStore, while key handlers on every canvas only set flags
 * and counters in these shared Karrate fields for the next timed paint to read.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Karrate extends MIDlet implements SoundListener 
{
Display display;
Intro intro;
GameCanvas gameCanvas;
Gameover gameover;
FieldMover mover;
Timer timer;
public Image imgjoy;
public Image imggameover;
public Image imgintro;
public Image imgbg;
public Image dooropen;
public Image wlk1;
public Image wlk2;
public Image act1;
public Image hf1;
public Image hf2;
public Image lf1;
public Image lf2;
public Image usd;
public Image ufd;
public Image ufall1;
public Image ufall2;
public Image ufall3;
public Image star;
public Image window;
public Image picture;
public Image table;
public Image plant;
public Image bwlk1;
public Image bwlk2;
public Image bhf1;
public Image bhf2;
public Image blf1;
public Image blf2;
public Image blf3;
public Image blf4;
public Image blf5;
public Image blf6;
public Image blf7;
public Image busd;
public Image bufd;
public Image bufall1;
public Image bufall2;
public Image bufall3;
public Image bgetup1;
public Image bgetup2;
public Image bact1;
/**
 * Frame counter for the "No Flying Kicks Left" text: 0 means off; the tenth flying kick of a floor
 * sets it to 1, then every game paint raises it and the text shows for values 6 to 39.
 */
int txtvs;
/**
 * Flying kicks used on the current floor; FIRE starts no flying kick once it reaches 10, and the
 * floor-change sequence sets it back to 0.
 */
int pwrkckcnt;
/**
 * Best score read back from the record store on every Gameover paint.
 */
int fsc;
/**
 * Highlighted menu row, 1 to 6, which chooses the white label colour; the key handler wraps it at
 * both ends.
 */
int no;
/**
 * Set to 1 right after End, so the menu offers Play Again; Intro.paint clears it when it hands the
 * display to the game canvas.
 */
int gameend;
/**
 * 1 while a game is in progress (every game paint sets it), 0 after game over; the menu labels row
 * 1 Continue2play while it is 1.
 */
int game;
/**
 * Kill count of the finished game, copied from mendowned by Gameover before PlayAgain clears
 * mendowned.
 */
int score;
int w;
int h;
/**
 * Vertical offset of the floor background: 18 except while a floor change adds 5 per frame,
 * wrapping back to 18 once it reaches 75.
 */
int bgy;
int bgmove;
/**
 * Frame counter of the floor-change sequence; it only advances while scroll is 1 and the player
 * stands between x 10 and 37.
 */
int done;
/**
 * right, left, top, bottom and five flag a walk right, walk left, punch, kick or flying kick in
 * progress; keys start one only when all of them and udash are 0, and a thug's strike clears them
 * all.
 */
int right;
int left;
int top;
int bottom;
int five;
/**
 * Player's x in pixels; chry stays 93 throughout.
 */
int chrx;
int chry;
/**
 * Frame counter of the player's current action; each action branch raises it once per paint and
 * resets it when the action ends, usually to 2 so the following idle frame skips its 3 px nudge.
 */
int cnt;
/**
 * Player facing: 1 faces left and sprites are drawn as stored, 2 faces right and sprites are
 * mirrored.
 */
int uface;
/**
 * Kick variant chosen on the DOWN key: 0 or 1 count toward a thug's five-hit fall, 2 sends the
 * thug straight into its stagger-or-fall response.
 */
int kickran;
/**
 * Player hit state: 0 normal, 1 and 2 a two-frame flinch after a thug's kick or punch, 3 knocked
 * down, 4 getting up; any non-zero value blocks new actions.
 */
int udash;
/**
 * upcnt, updir and upx drive the walker on the upper line at y 37, which paces left and right
 * while fewer than 80 thugs are down.
 */
int upcnt;
int updir;
int upx;
/**
 * Walk-cycle counter (1 to 8) of the thug coming from the right; dnx and dny are its position and
 * dndir enables it.
 */
int dncnt;
int dndir;
int dnx;
int dny;
/**
 * The player's attack as the thugs see it: 0 none, 1 punch, 2 kick, 3 flying kick; while it is not
 * 0 a thug in striking range holds its stance instead of winding up.
 */
int upunch;
/**
 * Multi-use timer of the right thug: wind-up frames in striking range, retreat steps while the
 * player is down or rising, and reaction frames while crspnd is 1; each switch between these uses
 * resets it.
 */
int ct;
/**
 * Frames the right thug has spent closer than 10 px to the player; the second such frame knocks
 * the player down.
 */
int ctt;
int cfran;
/**
 * Picks one of ten star positions around the player for a blow that lands; the star is drawn once
 * at the end of the paint, then cdash clears and s1 plays.
 */
int cdash;
/**
 * Right thug's reaction to the player's blow: 0 none, 1 stagger or fall, 2 punch flinch, 3 kick
 * flinch; 2 and 3 last a single frame.
 */
int crspnd;
/**
 * Coin toss for a crspnd 1 reaction: 0 staggers back 27 px, 1 falls and counts as a defeat; it is
 * forced to 1 once cghitted reaches 5.
 */
int crspndrnd;
/**
 * Thug blows taken by the player since the last knockdown; the fifth one becomes a knockdown and
 * resets it to 0.
 */
int ughitted;
/**
 * Counted punches and kicks the right thug has taken, capped at 5, where it falls; cghitted1 does
 * the same for the left thug.
 */
int cghitted;
/**
 * Fields ending in 1 repeat the right thug's state for the thug coming from the left, which walks
 * toward larger x and is drawn mirrored.
 */
int dndir1;
int dncnt1;
int dn1x;
int dn1y;
int ct1;
int cfran1;
int ctt1;
int crspnd1;
int crspndrnd1;
int cghitted1;
/**
 * Starts at 5; each knockdown costs one at its third frame, and the game ends when the fall
 * finishes with 0 left.
 */
int lives;
/**
 * Thugs defeated in this game: shown as the score, it also sets the level (1 below 20, 2 below 50,
 * 3 below 90) and ends the game at 90.
 */
int mendowned;
/**
 * Defeats on the current floor; the tenth starts the floor change and resets it to 0.
 */
int mds;
/**
 * Difficulty 1 to 3, recomputed from mendowned at the end of every game paint; higher levels
 * shorten the thugs' wind-up (8, 5, 3 stance frames), respawn them closer and widen the kick
 * variants.
 */
int levels;
int scroll;
/**
 * lv stops the right thug and rv the left one while 1: the ninth defeat of a floor sets the flag
 * of the thug that fell, unless the other is already stopped, so the tenth defeat must come from
 * the remaining thug; the floor change clears both.
 */
int lv;
int rv;
/**
 * Vertical offset of the room props, moved 5 px per frame with the background during a floor
 * change and wrapped to 0 at 120.
 */
int propy;
/**
 * 1 while a level banner may show: set at game start and during a floor's background scroll; slcnt
 * times the level-1 banner, which clears sl after 15 frames.
 */
int sl;
int slcnt = 0;
/**
 * Recreated before each random choice; results are reduced with % and made non-negative because
 * nextInt can return negative values.
 */
private Random mRandom;
public Image imgmenu;
/**
 * Current screen: 0 loading bar, 1 splash, 2 menu, 3 story, 4 controls, 5 top score, 6 exit, 10
 * game; FieldMover and Intro.paint both branch on it.
 */
int screen;
int count;
/**
 * Blink counter for the splash prompt, running 1 to 11 and back to 0.
 */
int introcnt;
/**
 * Set to 5 by every splash paint and to 0 by every loading paint; a pending FIRE opens the menu
 * only while it is 5.
 */
int introTick;
int selectx;
/**
 * Top y of the menu cursor bars: 40 for row 1 and 12 more per row, so 100 for row 6.
 */
int selecty;
/**
 * Menu row the FIRE press acts on; the key handler keeps it equal to no.
 */
int selectno;
int up;
int down;
/**
 * Pending FIRE press for the non-game screens: keyPressed sets it, scroll1 consumes it on the next
 * timer tick.
 */
int fire;
/**
 * 0 means sound on, 1 off; every play call checks it first.
 */
int sound = 0;
/**
 * Record store that holds the best score as record 1.
 */
static final String DBNAME = "Karrate";
/**
 * True until this game over has written a new best score, so paint saves it only once per game
 * over.
 */
public boolean highscorecheck = true;
/**
 * Receives HighScore's return value; PlayAgain sets it back to false.
 */
public boolean highscoretext = false;
/**
 * Hex strings become tone streams for the platform Sound API at construction, before startApp sets
 * their gain; s1 sounds when the player's blow lands, s2 when a thug's blow lands on the player,
 * s3 as the player falls.
 */
byte[] soundData1 = hexToBytes("024A3A51A1A5E58404000F1C9314597AFC9D0000");
Sound s1 = new Sound(soundData1, Sound.FORMAT_TONE);
byte[] soundData2 = hexToBytes("024A3A61A1DD858585859DA004000B1CB2B4598A8000");
Sound s2 = new Sound(soundData2, Sound.FORMAT_TONE);
byte[] soundData3 = hexToBytes("024A3A48D4C404003328A2F0518828CC14620A2F0518828CC145A0A2F0518828CC146A0000");
Sound s3 = new Sound(soundData3, Sound.FORMAT_TONE);


/**
 * Intro and GameCanvas are built once here and reused for every game; GameCanvas reads the canvas
 * size in its constructor, while the images only arrive in startApp.
 */
public Karrate()
{
intro=new Intro(this);
gameCanvas=new GameCanvas(this);
display = Display.getDisplay(this);
}

 
/**
 * Shows the game-over screen; the Gameover constructor copies the score and resets the game
 * fields. Callers set gameend to 1 after this returns, and PlayAgain leaves gameend alone, so the
 * menu then offers Play Again.
 */
public void End() 
{
	gameover = new Gameover(this);
	display.setCurrent(gameover);
}

/**
 * Replaces the stored best score with score. The record read first is not used; the store is then
 * deleted and recreated, so the single record added gets ID 1 again, the ID HighScoreDisplayDB
 * reads. RecordStore errors are swallowed and true is returned in every case. The byte cast keeps
 * the low 8 bits, so only 0 to 127 read back unchanged; the game stops at 90.
 */
public boolean HighScore(int score) 
{
	byte[] data = new byte[1];
	try 
	{
		RecordStore rs = RecordStore.openRecordStore(DBNAME, true);
		try 
		{
			data = rs.getRecord(1); 
		} 
		catch (InvalidRecordIDException e) 
		{
			data[0] = 0;
		}
		rs.closeRecordStore();
		rs = null;
		
		// Only a new store hands out ID 1 to its first added record, which is why the store is
		// deleted instead of adding to it.
		RecordStore.deleteRecordStore(DBNAME);		
		
		rs = RecordStore.openRecordStore(DBNAME, true);
		data = new byte[1];
		data[0] = (byte)score;
		rs.addRecord(data, 0, data.length);
		rs.closeRecordStore();
	} 
	catch (RecordStoreException e) 
	{
	}
	return true;
}

/**
 * Returns the first byte of record 1, or 0 when record 1 does not exist or the store cannot be
 * opened; opening with create true makes the first call create the empty store. It runs on every
 * Gameover paint and every paint of the top-score screen.
 */
public byte HighScoreDisplayDB() 
{
	byte[] data = new byte[1];
	try 
	{
		RecordStore rs = RecordStore.openRecordStore(DBNAME, true);
		try 
		{
	        data = rs.getRecord(1); 
			rs.closeRecordStore();
			rs = null;
			return data[0];
		} 
		catch (InvalidRecordIDException e) 
		{
			data[0] = 0;
			rs.closeRecordStore();
			rs = null;
			return 0;
		}
	} 
	catch (RecordStoreException e) 
	{
	}
	return 0;
}



/**
 * Returns the game fields to start values for a new game; score, sound, gameend and the menu
 * cursor (no, selectno, selecty) are left as they are. Gameover calls it after copying the score.
 * It sets screen to 0, so until a key on the game-over screen sets screen 2 the timer ticks go to
 * the menu canvas.
 */
public void PlayAgain()
{
	imggameover=null;
	highscorecheck=true;
	highscoretext=false;
	screen=0;
	count=0;
	up=0;
	down=0;
	fire=0;
	bgy = 18;
	game =  0;
	right = 0;
	left = 0;
	top = 0;
	bottom = 0;
	five = 0;
	chrx = 22;
	chry = 93;
	cnt = 0;
	uface = 1;
	udash = 0;
	udash = 0;
	cnt = 0;
	upcnt = 0;
	updir = 1;
	upx = 150;
	dny = 93;
	dnx = 130;
	dndir = 1;
	dn1y = 93;
	dn1x = -100;
	dndir1 = 1;
	upunch = 0;
	cdash = 0;
	crspnd = 0;
	crspnd1 = 0;
	lives= 5; 
	mendowned=0;
	ct = 0;
	ctt = 0;
	ct1 = 0;
	ctt1 = 0;
	cghitted = 0;
	cghitted1 = 0;
	dncnt = 0;
	dncnt1 = 0;
	levels = 1;
	mds = 0;
	scroll = 0;
	done =0;
	lv = 0;
	rv = 0;
	propy = 0;
	sl = 1;
	slcnt = 0;
	pwrkckcnt=0;
	txtvs=0;	
}

// Decodes a hex string (two digits per byte) into a byte array
public static byte[] hexToBytes(String source)
{
	// Upper-casing lets a to f fall into the 'A' branch; each pass reads a high then a low digit,
	// so "1A" gives 1 × 16 + 10 = 26, and an odd final character is ignored because the loop runs
	// length / 2 times.
	source = source.toUpperCase();
	byte[] b;
	b = new byte[source.length() / 2];
	int s = 0;
	int d = 0;
	for(int i = source.length() / 2; i > 0; i--)
	{
		int low = source.charAt(s+1) >= '0' && source.charAt(s+1) <= '9' ? source.charAt(s+1) - '0' : source.charAt(s+1) - 'A' + 10;
		int high = source.charAt(s) >= '0' && source.charAt(s) <= '9' ? source.charAt(s) - '0' : source.charAt(s) - 'A' + 10;
		// The cast stores 128 to 255 as negative bytes: "FF" gives 255, kept as -1.
		b[d] = (byte)(high * 16 + low);
		s += 2;
		d++;
	}
	return b;
}

public void startApp() 
{
	// The phone calls startApp again when it resumes the MIDlet: the game and its timer go on.
	if(timer != null)
	{
		return;
	}
		try
			{
			// One try covers all images, so loading stops at the first image that fails and the
			// catch leaves that field and every later one null.
			imgintro = Image.createImage("/intro.png");
			imgbg = Image.createImage("/gamebg.png");
			imgjoy = Image.createImage("/blink.png");
			imgmenu=Image.createImage("/bgmenu.png");
			dooropen=Image.createImage("/dooropen.png");
			wlk1=Image.createImage("/1.png");
			bwlk1=Image.createImage("/b1.png");
			wlk2=Image.createImage("/2.png");
			bwlk2=Image.createImage("/b2.png");
			hf1=Image.createImage("/14.png");
			bhf1=Image.createImage("/b14.png");
			hf2=Image.createImage("/15.png");
			bhf2=Image.createImage("/b15.png");
			lf1=Image.createImage("/17.png");
			blf1=Image.createImage("/b17.png");
			lf2=Image.createImage("/18.png");
			blf2=Image.createImage("/b18.png");
			blf3=Image.createImage("/b23.png");
			blf4=Image.createImage("/b24.png");
			blf5=Image.createImage("/b28.png");
			blf6=Image.createImage("/b19.png");
			blf7=Image.createImage("/b21.png");
			usd=Image.createImage("/4.png");
			busd=Image.createImage("/b4.png");
			ufd=Image.createImage("/5.png");
			bufd=Image.createImage("/b5.png");
			ufall1=Image.createImage("/6.png");
			bufall1=Image.createImage("/b6.png");
			ufall2=Image.createImage("/7.png");
			bufall2=Image.createImage("/b7.png");
			ufall3=Image.createImage("/9.png");
			bufall3=Image.createImage("/b9.png");
			bgetup1=Image.createImage("/b12.png");
			bgetup2=Image.createImage("/b11.png");
			act1=Image.createImage("/3.png");
			bact1=Image.createImage("/b3.png");
			window=Image.createImage("/window.png");
			picture=Image.createImage("/picher.png");
			table=Image.createImage("/table.png");
			plant=Image.createImage("/plant.png");
			star=Image.createImage("/star.png");
			}
		
			catch(Exception e)
		{
		}
	// Start values for the menu and the first game: selecty 40 with selectno and no at 1 put the
	// cursor on row 1, and dn1x -80 starts the left thug off screen.
	screen=0;
	count=0;
	up=0;
	down=0;
	fire=0;
	sound=0;
	selectx=0;
	selecty=40;
	selectno=1;
	bgy = 18;
	chrx = 22;
	chry = 93;
	uface = 1;
	udash = 0;
	updir = 1;
	upx = 150;
	dny = 93;
	dnx = 130;
	dndir = 1;
	dn1y = 93;
	dn1x = -80;
	dndir1 = 1;
	upunch = 0;
	crspnd = 0;
	crspnd1 = 0;
    lives= 5; 
	score =0;
	dncnt = 0;
	dncnt1 = 0;
	levels = 1;
	mds = 0;
	scroll = 0;
	lv = 0;
	rv = 0;
	propy = 0;
	sl = 1;
	slcnt = 0;
	no=1;
	pwrkckcnt=0;
	txtvs=0;
	// Gain is set once here on the Sound objects created with the fields.
	s1.setGain(50);
	s2.setGain(50);
	s3.setGain(50);
	
	// This task and timer are what drive the game. Every 80 ms they either advance the game canvas
	// or the intro and menu.
	mover = new FieldMover(this);
	timer = new Timer();
	// Delay 0 runs the first tick at once; ticks run on the Timer thread while key events arrive
	// on the UI thread, and both read and write the same fields.
	timer.schedule(mover, 0, 80);
	
	// The menu canvas comes first, and screen 0 makes its paint draw the loading bar.
	display.setCurrent(intro);
}

public void pauseApp() 
{
}

/**
 * Nothing is released here; the exit screen calls it just before notifyDestroyed.
 */
public void destroyApp(boolean unconditional) 
{
}

public void soundStateChanged(Sound sound, int event) 
{
}

/**
 * One tick of the game loop: on the game screen it only repaints GameCanvas, whose paint performs
 * the step; on any other screen scroll1 applies pending menu input and then repaints the menu
 * canvas.
 */
static class FieldMover extends TimerTask
{
	private final Karrate karrate;

	FieldMover(Karrate karrate) 
	{
		this.karrate = karrate;
	}

	public void run() 
	{
		if(karrate.screen == 10)
		{
			karrate.gameCanvas.scroll();
		}
		else
			karrate.intro.scroll1();
	}
}


/**
 * Canvas for every non-game screen: paint draws according to screen and performs the timed
 * transitions, scroll1 applies a pending FIRE on each tick, and keyPressed moves the cursor and
 * records FIRE.
 */
public static class Intro extends FullCanvas
{
	private final Karrate karrate;

    public Intro(Karrate karrate) 
	{
		this.karrate = karrate;

	}
	public void paint(Graphics g) 
	{
		DirectUtils.getDirectGraphics(g);
		// count rises on every paint of this canvas; only the loading screen reads it.
		karrate.count++;
		if(karrate.screen == 0)
		{
			karrate.introTick++;
			g.setColor(0xFF0000);
			g.fillRect(15, 86, 105, 8);
			g.setColor(0x000000);
			// The black bar grows 5 px per paint; after six paints, about half a second at one
			// paint per tick, count passes 5 and the splash follows.
			g.fillRect(15, 86, karrate.count * 5, 8);	
			 // Zeroing introTick here keeps a FIRE pressed during loading pending until the splash
			 // sets it to 5, which then opens the menu on the next tick.
			 karrate.introTick = 0;
			g.drawImage(karrate.imgintro, 0, 0, Graphics.LEFT | Graphics.TOP);
			if(karrate.count > 5)
			{
               karrate.screen = 1;
               karrate.count = 0;
               karrate.introTick = 0;
			}

		}
		else if(karrate.screen == 1)
		{
			g.drawImage(karrate.imgintro, 0, 0, Graphics.LEFT | Graphics.TOP);
			karrate.introcnt++;
            // introcnt runs 1 to 11; at 5 and 10 the prompt image is skipped, which makes it
            // blink.
            if ((karrate.introcnt % 5) != 0)
			{
               g.drawImage(karrate.imgjoy, 5, 115, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.introcnt > 10)
			{
               karrate.introcnt = 0;
			}
			// Marks the splash as shown, the only condition scroll1 checks before FIRE opens the
			// menu.
			karrate.introTick = 5;
		}
		else if(karrate.screen == 2)
		{
			// The splash images are released once the menu is up.
			karrate.imgintro = null;
       		karrate.imgjoy =null;
			g.drawImage(karrate.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xFFFFFF);
			// Three white bars at selecty mark the chosen row.
			g.fillRect(10,karrate.selecty, 12,2);
			g.fillRect(10,karrate.selecty+3, 12,2);
			g.fillRect(10, karrate.selecty+6, 12,2);
			
			g.setColor(0xFFCC00);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			// Row 1 reads Continue2play while game is 1 (a game was left with the soft key);
			// otherwise Play Again after a finished game or Start2play before the first one. The
			// two gameend blocks differ only in that fallback text.
			if(karrate.gameend==1)
			{
				if(karrate.game == 1 )
				{
					if(karrate.no==1)
					{
						g.setColor(0xFFFFFF);
					}
					else
					{
						g.setColor(0xFFCC00);
					}
					g.drawString("Continue2play",30,40,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					if(karrate.no==1)
					{
						g.setColor(0xFFFFFF);
					}
					else
					{
						g.setColor(0xFFCC00);
					}
					g.drawString("Play Again",30,40,Graphics.LEFT | Graphics.TOP);
				}
			}
			if(karrate.gameend!=1)
			{
				if(karrate.game == 1 )
				{
					if(karrate.no==1)
					{
						g.setColor(0xFFFFFF);
					}
					else
					{
						g.setColor(0xFFCC00);
					}
					g.drawString("Continue2play",30,40,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					if(karrate.no==1)
					{
						g.setColor(0xFFFFFF);
					}
					else
					{
						g.setColor(0xFFCC00);
					}
					g.drawString("Start2play",30,40,Graphics.LEFT | Graphics.TOP);
				}
			}
			// Every remaining row is drawn white when no selects it and orange (0xFFCC00)
			// otherwise.
			if(karrate.no==2)
				{
					g.setColor(0xFFFFFF);
					g.drawString("Game2play",30,52,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.setColor(0xFFCC00);
					g.drawString("Game2play",30,52,Graphics.LEFT | Graphics.TOP);
				}
			if(karrate.no==3)
				{
					g.setColor(0xFFFFFF);
					g.drawString("How2play",30,64,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.setColor(0xFFCC00);
					g.drawString("How2play",30,64,Graphics.LEFT | Graphics.TOP);
				}
			if(karrate.no==4)
				{
					g.setColor(0xFFFFFF);
				// sound 0 means on, so the label shows the current setting; FIRE on this row flips
				// it.
				if(karrate.sound == 0)
				{
					g.drawString("Sound(on)",30,76,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.drawString("Sound(off)",30,76,Graphics.LEFT | Graphics.TOP);
				}
				}
				else
				{
					g.setColor(0xFFCC00);
					if(karrate.sound == 0)
				{
					g.drawString("Sound(on)",30,76,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.drawString("Sound(off)",30,76,Graphics.LEFT | Graphics.TOP);
				}
				}
				if(karrate.no==5)
				{
					g.setColor(0xFFFFFF);
					g.drawString("Top Score",30,88,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.setColor(0xFFCC00);
					g.drawString("Top Score",30,88,Graphics.LEFT | Graphics.TOP);
				}
				if(karrate.no==6)
				{
					g.setColor(0xFFFFFF);
					g.drawString("Exit",30,100,Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					g.setColor(0xFFCC00);
					g.drawString("Exit",30,100,Graphics.LEFT | Graphics.TOP);
				}
		}
		else if(karrate.screen == 3)
		{
			g.drawImage(karrate.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString("Game2play ", 5, 28, Graphics.LEFT | Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString("Avenge the murder of", 5, 50, Graphics.LEFT | Graphics.TOP);
            g.drawString("your Master.Reach the", 5, 62, Graphics.LEFT | Graphics.TOP);
            g.drawString("evil genius. Protect", 5, 74, Graphics.LEFT | Graphics.TOP);
            g.drawString("yourself from his thugs", 5, 86, Graphics.LEFT | Graphics.TOP);
            g.drawString("and fight to the end!", 5, 98, Graphics.LEFT | Graphics.TOP);
		}
		else if(karrate.screen == 4)
		{
			g.drawImage(karrate.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString("How2play ", 5, 28, Graphics.LEFT | Graphics.TOP);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			g.drawString("Left or 4:Move left.", 3, 50, Graphics.LEFT | Graphics.TOP);
            g.drawString("Right or 6:Move right.", 3, 62, Graphics.LEFT | Graphics.TOP);
            g.drawString("Up or 2:Hit a punch.", 3, 74, Graphics.LEFT | Graphics.TOP);
			g.drawString("Key 5:Flying kick (Only",3,86, Graphics.LEFT | Graphics.TOP);
			g.drawString("10 flying kicks/floor).",3,98, Graphics.LEFT | Graphics.TOP);
            g.drawString("Down or 8:Kick.", 3, 108, Graphics.LEFT | Graphics.TOP);
		}
		else if(karrate.screen == 5)
		{
			g.drawImage(karrate.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("The highest score",getWidth()/2, 52,Graphics.HCENTER | Graphics.TOP);
			// The store is read again on every paint of this screen.
			g.drawString("is "+karrate.HighScoreDisplayDB()+".",getWidth()/2, 64,Graphics.HCENTER | Graphics.TOP);
		}
		else if(karrate.screen == 6) 
		{
			// Painting the exit screen ends the MIDlet.
			karrate.destroyApp(false);
			karrate.notifyDestroyed();
		}
		else if(karrate.screen == 10)
		{
			// Clears the ended flag and hands the display to the game canvas; since screen is now
			// 10, FieldMover repaints GameCanvas from the next tick on.
			if(karrate.gameend == 1)
			{
				karrate.gameend = 0;
			}
			karrate.display.setCurrent(karrate.gameCanvas);
		}
	}

	/**
	 * Runs on every tick away from the game. The FIRE branches form one else-if chain, so one
	 * press causes at most one transition, and each compares screen with selectno: selectno cannot
	 * change off the menu, so the row that opened a text screen also closes it. Only the exit
	 * branch leaves fire set, and a press matching no branch stays pending.
	 */
	public void scroll1() 
	{
		if (karrate.up == 1 && karrate.screen == 2) 
		{
           if (karrate.selectno > 1) 
		   {
              karrate.selectno--;
              karrate.up = 0;
              karrate.selecty -= 10;
			}
		}
		if (karrate.down == 1 && karrate.screen == 2) 
		{
           if (karrate.selectno < 6) 
		   {
              karrate.selectno++;
              karrate.down = 0;
              karrate.selecty += 10;
		   }
		}
		if (karrate.fire == 1 && karrate.introTick == 5) 
		{
           karrate.screen = 2;
            karrate.introTick = 0;
            karrate.fire = 0;
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 1)
		{
			// Row 1 starts or resumes the game: the repaint below runs paint with screen 10, which
			// switches the display to GameCanvas.
			karrate.screen = 10;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 2)
		{
			karrate.screen = 3;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 3 && karrate.selectno == 2)
		{
			karrate.screen = 2;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 3)
		{
			karrate.screen = 4;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 4 && karrate.selectno == 3)
		{
			karrate.screen = 2;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 4 && karrate.sound == 0)
		{
			karrate.sound=1;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 4 && karrate.sound == 1)
		{
			karrate.sound=0;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 5)
		{
			karrate.screen = 5;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 5 && karrate.selectno == 5)
		{
			karrate.screen = 2;
			karrate.fire = 0;	
		}
		else if(karrate.fire == 1 && karrate.screen == 2 && karrate.selectno == 6)
		{
			// The repaint below then paints screen 6, which ends the MIDlet.
			karrate.screen = 6;	
		}
		// Repainting on every tick keeps the loading bar and splash blink moving without input.
		repaint();
	}

	/**
	 * Cursor moves happen here at once; FIRE is only recorded for scroll1.
	 */
	public void keyPressed(int key) 
	{
		int action = getGameAction(key);
		switch (action) 
		{
			case UP: 
		    {
				if(karrate.screen == 2)
				{
					// From row 1, selectno stays 1 while no drops to 0, which the wrap below
					// catches and sends all three cursor fields to row 6 (selecty 100 = 40 + 5 ×
					// 12).
					if (karrate.selectno > 1) 
					{
                   		karrate.selectno--;
                   		karrate.selecty -=12;
					}
					if(karrate.selectno <= 1 )
					{
						karrate.selectno=1;
					}
					karrate.no--;
					if(karrate.no < 1)
					{
						karrate.fire=0;
						karrate.selecty=100;
						karrate.selectno=6;
						karrate.no=6;
					}
				}
			}
            break;
		 	case DOWN:
            {
				if(karrate.screen == 2)
				{
					// From row 6, selectno stays 6 while no becomes 7, and the wrap returns the
					// cursor to row 1 at y 40.
					if (karrate.selectno <= 5)
					{
                    	karrate.selectno++;
                    	karrate.selecty +=12;
					}
					karrate.no++;
					if(karrate.no > 6)
					{
						karrate.fire=0;
						karrate.selecty=40;
						karrate.selectno=1;
						karrate.no=1;
					}
				}

			}
            break;
		 	case FIRE:
            {
				if(karrate.fire==0)
				{
					karrate.fire=1;
				}
			}
            break;
			default:
			{
				// Key code -6 counts as FIRE here, as on the other canvases.
				if(key == -6 && karrate.fire==0)
				{
					karrate.fire=1;
				}
			}
        }
	}
}


/**
 * Game-over screen: the constructor captures the score and resets the game, paint saves a new best
 * score once and shows the kill count, and FIRE or key -6 returns to the menu.
 */
public static class Gameover extends FullCanvas
{
	private final Karrate karrate;
	public Gameover(Karrate karrate)
	{	
		this.karrate = karrate;
		// Must run before PlayAgain, which sets mendowned to 0.
		karrate.score=karrate.mendowned;
		// game 0 makes the menu stop offering Continue2play.
		karrate.game= 0;
		karrate.PlayAgain();
		
		try
		{		
		// PlayAgain has just set imggameover to null, so the image is loaded after that call.
		karrate.imggameover = Image.createImage("/gameover.png");
		}
		catch(Exception e)
		{
		}
	}

	public void paint(Graphics g) 
	{
		// The best score is read on every paint, but highscorecheck lets only the first paint with
		// a higher score write it: stored 12 and score 15 save 15 once and clear the flag.
		karrate.fsc = karrate.HighScoreDisplayDB();
		if (karrate.fsc < karrate.score)
		{
			if (karrate.highscorecheck == true) 
			{
				karrate.highscoretext = karrate.HighScore(karrate.score); 
				karrate.highscorecheck = false;
			
			}
		}
		g.drawImage(karrate.imggameover, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// karrate.w is the game canvas width, read in its constructor, so the text centres on that
		// width.
		g.drawString("You killed "+karrate.score+" thugs.",karrate.w/2,95,Graphics.HCENTER | Graphics.TOP);
	}

	public void keyPressed(int key)
	{
		int action = getGameAction(key);
		switch (action)
		{
		    case FIRE:
			{
				// screen is set to 2 before the menu is shown, so the next tick and paint treat it
				// as the menu.
				karrate.screen = 2;
				karrate.display.setCurrent(karrate.intro);
			}
			   break;
			default:
				if(key == -6)
				{
					karrate.screen = 2;
					karrate.display.setCurrent(karrate.intro);
				}	
        }
	}
}


/**
 * Game screen: each timer tick calls scroll, a plain repaint, and paint advances one frame,
 * drawing the background and props, then the floor-change walk or the player's current action, the
 * upper walker, the right and left thugs, hit stars, level banner and score bar. keyPressed starts
 * actions only while the player is idle.
 */
public static class GameCanvas extends FullCanvas
{
	private final Karrate karrate;
	public GameCanvas(Karrate karrate)
	{
		this.karrate = karrate;
		karrate.highscorecheck=true;
		karrate.highscoretext=false;
		// The size is read once and used to centre text and to size the score bar.
		karrate.w = getWidth();
		karrate.h = getHeight();
	}

	public void paint(Graphics g)
	{
		// Marks a game in progress, which the menu shows as Continue2play.
		karrate.game=1;
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// Two copies 110 px apart fill the area above as bgy grows during a floor change.
		g.drawImage(karrate.imgbg, 0, karrate.bgy, Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.imgbg, 0, karrate.bgy-110, Graphics.LEFT | Graphics.TOP);
		// propy is shifted from 60 to 57 only while the props are drawn, then restored. The stored
		// value stays 60.
		if(karrate.propy == 60)
		{
			karrate.propy = 57;
		}
		// Each prop is drawn twice, 109 to 111 px apart, so the set repeats as propy moves.
		g.drawImage(karrate.picture,88,karrate.propy-82,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.plant,48,karrate.propy-71,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.window,53,karrate.propy-25,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.table,92,karrate.propy-15,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.picture,88,karrate.propy+27,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.plant,48,karrate.propy+37,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.window,53,karrate.propy+86,Graphics.LEFT | Graphics.TOP);
		g.drawImage(karrate.table,92,karrate.propy+96,Graphics.LEFT | Graphics.TOP);
		if(karrate.propy == 57)
		{
			karrate.propy = 60;
		}
		// Floor change: standing in the door zone (x 10 to 37) drives done; outside it the two
		// walk branches below steer the player toward the zone.
		if(karrate.scroll == 1)
		{
			// A new floor restores all 10 flying kicks.
			karrate.pwrkckcnt = 0;
			if(karrate.chrx >= 10 && karrate.chrx <= 37)
			{
				karrate.done ++;
				// Timeline in done frames: 1 to 15 the player stands at the door (open from 8), 16
				// to 19 only the open door shows, and from 26 the background moves 5 px a frame;
				// from bgy 18 it reaches 78 at done 37, which resets bgy, ends sl and jumps done
				// to 60. Frames 70 to 77 show the door again, the player stays visible through 85,
				// and 85 starts the new floor.
				if(karrate.done > 25 && karrate.done < 60)
				{
					// sl 1 lets a level banner show while the floor moves.
					karrate.sl = 1;
					karrate.bgy = karrate.bgy + 5;
						if(karrate.bgy >= 75 ) 
						{
							karrate.bgy = 18;
							karrate.done = 60;
							karrate.cnt = 0;
							karrate.sl = 0;
						}
						// The props move with the background and wrap at 120.
						karrate.propy = karrate.propy + 5;
						if(karrate.propy >= 120)
						{
							karrate.propy = 0;
						}
				}
				else
				{
						if(karrate.done <= 15) 
						{
							if(karrate.done >= 8)
							{
								g.drawImage(karrate.dooropen,14,karrate.bgy+62,Graphics.LEFT | Graphics.TOP);
							}
							dg.drawImage(karrate.bact1, 16, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						}
				}
				if(karrate.done > 15 && karrate.done < 20)
				{
					g.drawImage(karrate.dooropen,14,karrate.bgy+62,Graphics.LEFT | Graphics.TOP);
				}
				else if(karrate.done >= 70 && karrate.done <= 85)
				{
					if(karrate.done >= 70 && karrate.done <= 77)
					{
						g.drawImage(karrate.dooropen,14,karrate.bgy+62,Graphics.LEFT | Graphics.TOP);
					}
					dg.drawImage(karrate.bact1, 16, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					if(karrate.done == 85)
					{
						// New floor: both thugs return to their start positions (right at 130,
						// left at -50), every timer, flag and reaction clears, and the player
						// stands at x 16 facing right; the upper walker restarts from x -10
						// heading right.
						karrate.done = 0;
						karrate.scroll = 0;
						karrate.dnx = 130;
						karrate.dn1x = -50;
						karrate.dncnt = 0;
						karrate.dncnt1 = 0;
						karrate.crspnd = 0;
						karrate.crspnd1 = 0;
						karrate.ct = 0;
						karrate.ctt = 0;
						karrate.ct1 = 0;
						karrate.ctt1 = 0;
						karrate.rv = 0;
						karrate.lv = 0;
				        karrate.chrx = 16;
						karrate.right = 0;
						karrate.left = 0;
						karrate.top = 0;
						karrate.bottom = 0;
						karrate.five = 0;
						karrate.cnt = 0;
						karrate.uface = 2;
						karrate.updir = 2;
						karrate.upcnt = 0;
						karrate.upx = -10; 
						karrate.rv = 0;
						karrate.lv = 0;
					}
				}
			}
			else if(karrate.chrx > 37)
			{
				// Walking left toward the zone: 3 px every frame plus 4 at frames 1 and 5 and 3 at
				// 3 and 7, 38 px per 8-frame cycle, so from x 80 one cycle ends at 42.
				karrate.cnt++;
				karrate.chrx = karrate.chrx - 3;
				if((karrate.cnt > 0 && karrate.cnt <= 2) || (karrate.cnt > 4 && karrate.cnt <= 6))
				{
					if(karrate.chrx >= 4)
					{
						if(karrate.cnt == 1 || karrate.cnt == 5)
						{
						karrate.chrx = karrate.chrx - 4;
						}
					}
					g.drawImage(karrate.bwlk1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
				}
				else if((karrate.cnt > 2 && karrate.cnt <= 4) || (karrate.cnt > 6 && karrate.cnt <= 8))
				{
					if(karrate.chrx >= 4)
					{
						if(karrate.cnt == 3 || karrate.cnt == 7)
						{
						karrate.chrx = karrate.chrx - 3;
						}
					}	
					g.drawImage(karrate.bwlk2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
                    if(karrate.cnt == 8)
					{
                      karrate.left = 0;
                      karrate.cnt = 0;
					}
				}
			}
			else if(karrate.chrx < 15)
			{
				// Only reached below x 10, since 10 to 37 is taken above; the player walks right
				// until inside the zone.
				karrate.cnt++;
				karrate.chrx = karrate.chrx + 3;
				if((karrate.cnt > 0 && karrate.cnt <= 2) || (karrate.cnt > 4 && karrate.cnt <= 6))
				{
					if(karrate.chrx <= 110)
					{
						if(karrate.cnt == 1 || karrate.cnt == 5)
						{
						karrate.chrx = karrate.chrx + 3;
						}
					}
					dg.drawImage(karrate.bwlk1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				}
				else if((karrate.cnt > 2 && karrate.cnt <= 4) || (karrate.cnt > 6 && karrate.cnt <= 8))
				{
					if(karrate.chrx <= 110)
					{
						if(karrate.cnt == 3 || karrate.cnt == 7)
						{
						karrate.chrx = karrate.chrx + 4;
						}
					}	
					dg.drawImage(karrate.bwlk2, karrate.chrx + 5, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                    if(karrate.cnt == 8)
					{
                      karrate.right = 0;
                      karrate.cnt = 0;
					}
				}
			}
		}
		else if(karrate.scroll  == 0 )
		{
			// Idle: frame 1 shows a walk pose, later frames the stance, and at frame 2 the player
			// shifts 3 px toward the facing side when not at the edge. Actions that end with cnt 2
			// skip this shift; a finished walk ends with cnt 0 and gets it.
			if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 0)
			{
				karrate.upunch = 0;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						g.drawImage(karrate.bwlk2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
					}
					else
					{
						if(karrate.chrx >= 4)
						{
							if(karrate.cnt == 2)
							{
							karrate.chrx = karrate.chrx - 3;
							}
						}
						g.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						dg.drawImage(karrate.bwlk2, karrate.chrx + 4, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else
					{
						if(karrate.chrx <= 110)
						{
							if(karrate.cnt == 2)
							{
							karrate.chrx = karrate.chrx + 3;
							}
						}	
						dg.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
				}
			} 
			else if(karrate.left == 1 && karrate.right == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 0)
			{
				// A LEFT press walks one 8-frame cycle: 6 px at frames 1 and 5 and 3 px at 3 and
				// 7, 18 px in all while x is at least 5, then left clears.
				karrate.upunch = 0;
				karrate.cnt++;
				if((karrate.cnt > 0 && karrate.cnt <= 2) || (karrate.cnt > 4 && karrate.cnt <= 6))
				{
					if(karrate.chrx >= 5)
					{
						if(karrate.cnt == 1 || karrate.cnt == 5)
						{
						karrate.chrx = karrate.chrx - 6;
						}
					}
					g.drawImage(karrate.bwlk1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
				}
				else if((karrate.cnt > 2 && karrate.cnt <= 4) || (karrate.cnt > 6 && karrate.cnt <= 8))
				{
					if(karrate.chrx >= 5)
					{
						if(karrate.cnt == 3 || karrate.cnt == 7)
						{
						karrate.chrx = karrate.chrx - 3;
						}
					}	
					g.drawImage(karrate.bwlk2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
                    if(karrate.cnt == 8)
					{
                      karrate.left = 0;
                      karrate.cnt = 0;
					}
				}
			}
			else if(karrate.right == 1 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 0)
			{
				// A RIGHT press walks 3 px at frames 1 and 5 and 4 at 3 and 7, 14 px per cycle
				// while x is at most 110.
				karrate.upunch = 0;
				karrate.cnt++;
				if((karrate.cnt > 0 && karrate.cnt <= 2) || (karrate.cnt > 4 && karrate.cnt <= 6))
				{
					if(karrate.chrx <= 110)
					{
						if(karrate.cnt == 1 || karrate.cnt == 5)
						{
						karrate.chrx = karrate.chrx + 3;
						}
					}
					dg.drawImage(karrate.bwlk1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				}
				else if((karrate.cnt > 2 && karrate.cnt <= 4) || (karrate.cnt > 6 && karrate.cnt <= 8))
				{
					if(karrate.chrx <= 110)
					{
						if(karrate.cnt == 3 || karrate.cnt == 7)
						{
						karrate.chrx = karrate.chrx + 4;
						}
					}	
					dg.drawImage(karrate.bwlk2, karrate.chrx + 4, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                    if(karrate.cnt == 8)
					{
                      karrate.right = 0;
                      karrate.cnt = 0;
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 1 && karrate.udash == 0)
			{
				// Flying kick, 10 frames: frame 2 tests the left thug and frame 3 the right one,
				// each 1 to 19 px from the player. A hit skips the five-hit count and starts the
				// thug's stagger-or-fall reaction, with ct reset so that reaction counts from 1.
				// upunch returns to 0 at frame 6, so thugs in range may strike during frames 7 to
				// 10.
				karrate.cnt++;
				karrate.upunch = 3;
				if(karrate.cnt == 1)
				{
					g.drawImage(karrate.blf1, karrate.chrx, karrate.chry,Graphics.LEFT | Graphics.TOP);
				}
				else if(karrate.cnt == 2)
				{		
					g.drawImage(karrate.blf6, karrate.chrx, karrate.chry - 7, Graphics.LEFT | Graphics.TOP);
					if(karrate.chrx - karrate.dn1x < 20 && karrate.chrx - karrate.dn1x > 0)
					{
						karrate.ct1 = 0;
						karrate.crspnd1 = 1;
					}
				}
				else if(karrate.cnt == 3)
				{
					dg.drawImage(karrate.blf6, karrate.chrx, karrate.chry - 8, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					if(karrate.dnx - karrate.chrx < 20 && karrate.dnx - karrate.chrx > 0)
					{
						karrate.ct = 0;
						karrate.crspnd = 1;
					}
				}
				else if(karrate.cnt == 4)
				{
					g.drawImage(karrate.blf7, karrate.chrx, karrate.chry-8, Graphics.LEFT | Graphics.TOP);
				}
				else if(karrate.cnt == 5)
				{
					dg.drawImage(karrate.blf7, karrate.chrx, karrate.chry-7, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				}
				else if(karrate.cnt == 6)
				{
					dg.drawImage(karrate.blf1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					if(karrate.cnt == 6)
					{
						karrate.upunch = 0;
					}
				}
				else if(karrate.cnt > 6 && karrate.cnt <= 10 && karrate.uface == 1)
				{
					g.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
					if(karrate.cnt == 10)
					{
						karrate.five = 0;
						karrate.cnt = 2;
					}
				}
				else if(karrate.cnt > 6 && karrate.cnt <= 10 && karrate.uface == 2)
				{
					dg.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					if(karrate.cnt == 10)
					{
						karrate.five = 0;
						karrate.cnt = 2;
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 1 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 0)
			{
				// Punch, 3 frames, testing only the thug on the facing side at frame 2. Facing
				// left at x 40 with the left thug at 25, the gap 15 lies in 1 to 19: cghitted1
				// rises by one, a count below 5 gives a flinch (crspnd1 2) and 5 starts the fall
				// (crspnd1 1).
				karrate.upunch = 1;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						g.drawImage(karrate.bhf1, karrate.chrx + 2, karrate.chry, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 4)
					{	
						g.drawImage(karrate.bhf2, karrate.chrx - 7, karrate.chry, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 2)
						{
							if(karrate.chrx - karrate.dn1x < 20 && karrate.chrx - karrate.dn1x > 0)
							{
								if(karrate.cghitted1 < 5)
								{
									karrate.cghitted1++;
								}
								if(karrate.cghitted1 == 5)
								{
									karrate.ct1 = 0;
									karrate.crspnd1 = 1;
								}
								else
								{
									karrate.crspnd1 = 2;
								}
								
							}
						}
						if(karrate.cnt == 3)
						{
							karrate.top = 0;
							karrate.cnt = 2;
						}
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						dg.drawImage(karrate.bhf1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 4)
					{	
						dg.drawImage(karrate.bhf2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 2)
						{
							if(karrate.dnx - karrate.chrx < 20 && karrate.dnx - karrate.chrx > 0)
							{
								if(karrate.cghitted < 5)
								{
									karrate.cghitted++;
								}
								if(karrate.cghitted == 5)
								{
									karrate.ct = 0;
									karrate.crspnd = 1;
								}
								else
								{
									karrate.crspnd = 2;
								}
							}
						}
						if(karrate.cnt == 3)
						{
							karrate.top = 0;
							karrate.cnt = 2;
						}
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 1 && karrate.five == 0 && karrate.udash == 0)
			{
				// Kick, variant chosen at key press. Variant 0 tests at frame 2 and lasts 3
				// frames, variant 1 tests at frame 3 and lasts 4; both count toward the five hits
				// and, below five, give a one-frame flinch (crspnd 3) with a star through cdash.
				// Variant 2 lunges 4 px per frame for frames 2 to 4, tests at frame 2 without
				// counting, sends the thug into its stagger-or-fall reaction and ends at frame 6.
				karrate.upunch = 2;
				if(karrate.uface == 1 && karrate.kickran == 0)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						g.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 4)
					{	
						g.drawImage(karrate.blf2, karrate.chrx - 9, karrate.chry+7, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 2)
						{
							if(karrate.chrx - karrate.dn1x < 20 && karrate.chrx - karrate.dn1x > 0)
							{
								if(karrate.cghitted1 < 5)
								{
									karrate.cghitted1++;
								}
								if(karrate.cghitted1 == 5)
								{
									karrate.ct1 = 0;
									karrate.crspnd1 = 1;
								}
								else
								{
									karrate.cdash = 3;
									karrate.crspnd1 = 3;
								}
								
							}
						}
						if(karrate.cnt == 3)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
						}
					}
				}
				else if(karrate.uface == 1 && karrate.kickran == 1)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						g.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt == 2)
					{	
						g.drawImage(karrate.blf3, karrate.chrx, karrate.chry-4, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt >= 3 && karrate.cnt < 5)
					{	
						g.drawImage(karrate.blf4, karrate.chrx - 4 , karrate.chry-6, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 3)
						{
							if(karrate.chrx - karrate.dn1x < 20 && karrate.chrx - karrate.dn1x > 0)
							{
								if(karrate.cghitted1 < 5)
								{
									karrate.cghitted1++;
								}
								if(karrate.cghitted1 == 5)
								{
									karrate.ct1 = 0;
									karrate.crspnd1 = 1;
								}
								else
								{
									karrate.cdash = 4;
									karrate.crspnd1 = 3;
								}
							}
						}
						if(karrate.cnt == 4)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
						}
					}
				}
				else if(karrate.uface == 1 && karrate.kickran == 2)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						g.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 5)
					{	
						if(karrate.chrx >= 4)
						{
							karrate.chrx = karrate.chrx - 4;
						}
						g.drawImage(karrate.blf5, karrate.chrx - 11 , karrate.chry-7, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 2)
						{
							if(karrate.chrx - karrate.dn1x < 20 && karrate.chrx - karrate.dn1x > 0)
							{
								karrate.ct1 = 0;
								karrate.crspnd1 = 1;
							}
						}
					}
					else if(karrate.cnt >= 5 && karrate.cnt < 7)
					{	
						g.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 6)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
							// Facing left, variant 2 moves another 7 px left as it ends.
							if(karrate.chrx >= 4)
							{
								karrate.chrx = karrate.chrx - 7;
							}
						}
					}
				}
				else if(karrate.uface == 2 && karrate.kickran == 0)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						dg.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 4)
					{	
						dg.drawImage(karrate.blf2, karrate.chrx, karrate.chry+7, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 2)
						{
							if(karrate.dnx - karrate.chrx < 20 && karrate.dnx - karrate.chrx > 0)
						{
								if(karrate.cghitted < 5)
								{
									karrate.cghitted++;
								}
								if(karrate.cghitted == 5)
								{
									karrate.ct = 0;
									karrate.crspnd = 1;
								}
								else
								{
									karrate.cdash = 6;
									karrate.crspnd = 3;
								}
							}
						}
						if(karrate.cnt == 3)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
						}
					}
				}
				else if(karrate.uface == 2 && karrate.kickran == 1)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						dg.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt == 2)
					{	
						dg.drawImage(karrate.blf3, karrate.chrx, karrate.chry-4, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt >= 3 && karrate.cnt < 5)
					{	
						dg.drawImage(karrate.blf4, karrate.chrx , karrate.chry-6, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 3)
						{
							if(karrate.dnx - karrate.chrx < 20 && karrate.dnx - karrate.chrx > 0)
							{
								if(karrate.cghitted < 5)
								{
									karrate.cghitted++;
								}
								if(karrate.cghitted == 5)
								{
									karrate.ct = 0;
									karrate.crspnd = 1;
								}
								else
								{
									karrate.cdash = 7;
									karrate.crspnd = 3;
								}	
								
							}
						}
						if(karrate.cnt == 4)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
						}
					}
				}
				else if(karrate.uface == 2 && karrate.kickran == 2)
				{
					karrate.cnt++;
					if(karrate.cnt == 1)
					{
						dg.drawImage(karrate.blf1, karrate.chrx, karrate.chry+5, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt >= 2 && karrate.cnt < 5)
					{	
						if(karrate.chrx <= 110)
						{
							karrate.chrx = karrate.chrx + 4;
						}
						dg.drawImage(karrate.blf5, karrate.chrx, karrate.chry-7, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 2)
						{
							if(karrate.dnx - karrate.chrx < 20 && karrate.dnx - karrate.chrx > 0)
						{
								karrate.ct = 0;
								karrate.crspnd = 1;
							}
						}
					}
					else if(karrate.cnt >= 5 && karrate.cnt < 7)
					{	
						dg.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 6)
						{
							karrate.bottom = 0;
							karrate.cnt = 2;
						}
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 1)
			{
				// Two-frame flinch after a thug's low kick; the thug on the facing side then has
				// its wind-up and walk counters cleared so it starts over.
				karrate.upunch = 0;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						g.drawImage(karrate.busd, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 2)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct1 = 0;
							karrate.dncnt1 = 0;
						}
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						dg.drawImage(karrate.busd, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 2)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct = 0;
							karrate.dncnt = 0;
						}
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 2)
			{
				// The same two-frame flinch after a thug's punch.
				karrate.upunch = 0;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						g.drawImage(karrate.bufd, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 2)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct1 = 0;
							karrate.dncnt1 = 0;
						}
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						dg.drawImage(karrate.bufd, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 2)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct = 0;
							karrate.dncnt = 0;
						}
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 3)
			{
				// Knockdown, 25 frames: facing left the player slides 4 px right at frames 1, 3
				// and 5, facing right 7 px left; a life goes at frame 3 and s3 plays at frame 7
				// when sound is on. Frame 25 sets udash 4, and if no lives remain End runs and
				// gameend is set.
				karrate.upunch = 0;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.chrx >= 4)
					{
						if(karrate.cnt == 1 || karrate.cnt == 3 || karrate.cnt == 5)
						{
							karrate.chrx = karrate.chrx + 4;
						}
					}
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						g.drawImage(karrate.bufall1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt > 2 && karrate.cnt <= 4)
					{
						if(karrate.cnt == 3)
						{
							karrate.lives--;
						}
						g.drawImage(karrate.bufall2, karrate.chrx, karrate.chry+14, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt > 4 && karrate.cnt <= 25)
					{
						g.drawImage(karrate.bufall3, karrate.chrx, karrate.chry+23, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 25)
						{
							karrate.udash = 4;
							karrate.cnt = 0;
							if(karrate.lives == 0)
							{
								karrate.End();
								karrate.gameend=1;
							}
						}
						if(karrate.sound == 0)
						{
							if(karrate.cnt == 7)
							{
								karrate.s1.stop();
								karrate.s2.stop();
								karrate.s3.stop();
								karrate.s3.play(1);
							}
						}
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.chrx <= 110)
					{
						if(karrate.cnt == 1 || karrate.cnt == 3 || karrate.cnt == 5)
						{
							karrate.chrx = karrate.chrx - 7;
						}
					}
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						dg.drawImage(karrate.bufall1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt > 2 && karrate.cnt <= 4)
					{
						if(karrate.cnt == 3)
						{
							karrate.lives--;
						}
						dg.drawImage(karrate.bufall2, karrate.chrx, karrate.chry+14, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt > 4 && karrate.cnt <= 25)
					{
						dg.drawImage(karrate.bufall3, karrate.chrx, karrate.chry+23, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 25)
						{
							karrate.udash = 4;
							karrate.cnt = 0;
							if(karrate.lives == 0)
							{
								karrate.End();
								karrate.gameend=1;
							}
						}
						if(karrate.sound == 0)
						{
							if(karrate.cnt == 7)
							{
								karrate.s1.stop();
								karrate.s2.stop();
								karrate.s3.stop();
								karrate.s3.play(1);
							}
						}
					}
				}
			}
			else if(karrate.right == 0 && karrate.left == 0 && karrate.top == 0 && karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 4)
			{
				// Getting up, 9 frames. Both thugs' ct and dncnt are zeroed on frames 1 and 2 and
				// again at the end; the thug code reads ct as a retreat step while udash is 3 or
				// 4, so this restarts their retreat, and the final reset gives a fresh wind-up. At
				// frame 3 the player shifts 10 px left facing left, or 20 px right facing right.
				karrate.upunch = 0;
				if(karrate.uface == 1)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						karrate.ct = 0;
						karrate.dncnt = 0;
						karrate.ct1 = 0;
						karrate.dncnt1 = 0;
						g.drawImage(karrate.bgetup1, karrate.chrx + 2, karrate.chry + 9, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt > 2 && karrate.cnt <= 4)
					{
						if(karrate.chrx >= 5)
						{
							if(karrate.cnt == 3)
							{
								karrate.chrx = karrate.chrx - 10;
							}
						}
						g.drawImage(karrate.bgetup2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.cnt == 5 || karrate.cnt == 7 || karrate.cnt == 9)
					{
						// The stance is drawn only on frames 5, 7 and 9, so the player blinks
						// while rising.
						g.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP);
						if(karrate.cnt == 9)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct = 0;
							karrate.dncnt = 0;
							karrate.ct1 = 0;
							karrate.dncnt1 = 0;
						}
					}
				}
				else if(karrate.uface == 2)
				{
					karrate.cnt++;
					if(karrate.cnt > 0 && karrate.cnt <= 2)
					{
						karrate.ct = 0;
						karrate.dncnt = 0;
						karrate.ct1 = 0;
						karrate.dncnt1 = 0;
						dg.drawImage(karrate.bgetup1, karrate.chrx + 5, karrate.chry + 9, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt > 2 && karrate.cnt <= 4)
					{
						if(karrate.chrx <= 108)
						{
							if(karrate.cnt == 3)
							{
								karrate.chrx = karrate.chrx + 20;
							}
						}
						dg.drawImage(karrate.bgetup2, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.cnt == 5 || karrate.cnt == 7 || karrate.cnt == 9)
					{
						dg.drawImage(karrate.bact1, karrate.chrx, karrate.chry, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.cnt == 9)
						{
							karrate.udash = 0;
							karrate.cnt = 2;
							karrate.ct = 0;
							karrate.dncnt = 0;
							karrate.ct1 = 0;
							karrate.dncnt1 = 0;
						}
					}
				}
			}
			// Upper-line walker, moving 4 px at frames 1, 3, 5 and 7 of its cycle and never
			// touching the fighting state; heading left it turns at -40 and restarts at x 0,
			// heading right it turns at 160 and restarts at 130. It stops showing once 80 thugs
			// are down.
			if(karrate.updir == 1 && karrate.mendowned < 80)
			{
				karrate.upcnt++;
				if((karrate.upcnt > 0 && karrate.upcnt <= 2) || (karrate.upcnt > 4 && karrate.upcnt <= 6))
				{
					if(karrate.upcnt == 1 || karrate.upcnt == 5)
					{
					karrate.upx = karrate.upx - 4;
					if(karrate.upx <= -40)
					{	
						karrate.upcnt = 0;
						karrate.updir = 2;
						karrate.upx = 0; 
						}
					}
					g.drawImage(karrate.wlk1, karrate.upx, 37, Graphics.LEFT | Graphics.TOP);
				}
				else if((karrate.upcnt > 2 && karrate.upcnt <= 4) || (karrate.upcnt > 6 && karrate.upcnt <= 8))
				{
					if(karrate.upcnt == 3 || karrate.upcnt == 7)
					{
					karrate.upx = karrate.upx - 4;	
					if(karrate.upx <= -40)
					{	
						karrate.upcnt = 0;
						karrate.updir = 2;
						karrate.upx = 0; 
						}
					}
					g.drawImage(karrate.wlk2, karrate.upx, 37, Graphics.LEFT | Graphics.TOP);
					if(karrate.upcnt == 8)
					{
						karrate.upcnt = 0;
					}
				}
			} 
			else if(karrate.updir == 2 && karrate.mendowned < 80)
			{
				karrate.upcnt++;
				if((karrate.upcnt > 0 && karrate.upcnt <= 2) || (karrate.upcnt > 4 && karrate.upcnt <= 6))
				{
					if(karrate.upcnt == 1 || karrate.upcnt == 5)
					{
					karrate.upx = karrate.upx + 4;
					if(karrate.upx >= 160)
					{	
						karrate.upcnt = 0;
						karrate.updir = 1;
						karrate.upx = 130; 
						}
					}
					dg.drawImage(karrate.wlk1, karrate.upx, 37, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				}
				else if((karrate.upcnt > 2 && karrate.upcnt <= 4) || (karrate.upcnt > 6 && karrate.upcnt <= 8))
				{
					if(karrate.upcnt == 3 || karrate.upcnt == 7)
					{
						karrate.upx = karrate.upx + 4;	
					if(karrate.upx >= 160)
					{	
						karrate.upcnt = 0;
						karrate.updir = 1;
						karrate.upx = 130; 
						}
					}
					dg.drawImage(karrate.wlk2, karrate.upx + 4, 37, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					if(karrate.upcnt == 8)
					{
						karrate.upcnt = 0;
					}
				}
			} 
			// Right thug, skipped while lv is 1. In the normal case the gap dnx - chrx picks its
			// behaviour: above 16 it walks left 4 px at frames 1, 3, 5 and 7 of its cycle, 10 to
			// 16 it winds up and strikes, -14 to 9 it grabs, and any other gap draws nothing this
			// frame.
			if(karrate.dndir == 1 && karrate.lv == 0)
			{
				karrate.dncnt++;
				if(karrate.dncnt > 8)
				{
					karrate.dncnt = 1;
				} 
				if(karrate.crspnd == 0 && karrate.udash == 0)
				{
					if(karrate.dnx - karrate.chrx > 16 && ((karrate.dncnt > 0 && karrate.dncnt <= 2) || (karrate.dncnt > 4 && karrate.dncnt <= 6)))
					{
						if(karrate.dncnt == 1 || karrate.dncnt == 5)
						{
						karrate.dnx = karrate.dnx - 4;
						}
						g.drawImage(karrate.wlk1, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.dnx - karrate.chrx > 16 && ((karrate.dncnt > 2 && karrate.dncnt <= 4) || (karrate.dncnt > 6 && karrate.dncnt <= 8)))
					{
						if(karrate.dncnt == 3 || karrate.dncnt == 7)
						{
								karrate.dnx = karrate.dnx - 4;
						}
						g.drawImage(karrate.wlk2, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
						if(karrate.dncnt == 8)
						{
							karrate.dncnt = 0; 
						}
					}
					else if(karrate.dnx - karrate.chrx <= 16 && karrate.dnx - karrate.chrx >= 10)
					{
						// Striking range. ct counts wind-up frames: level 1 holds the stance for
						// ct 1 to 8, starts the attack at 9 and lands at 10; level 2 uses 6 and 7,
						// level 3 uses 4 and 5. Landing puts the player into udash 2 (punch) or 1
						// (kick), cancels any action and counts in ughitted; the fifth landing
						// becomes a knockdown.
						karrate.dncnt = 0;
						karrate.ct++;
						if(karrate.ct == 1)
						{
							// cfran chooses the next attack: 0 is a high punch (udash 2) and 1 is
							// a low kick (udash 1). It is redrawn when ct reaches 1, at the start of
							// each wind-up.
							karrate.mRandom= new Random();
							karrate.cfran = karrate.mRandom.nextInt() % 2;
							if(karrate.cfran < 0)
							{
								karrate.cfran=-(karrate.cfran);
							}
						}
						// While the player attacks, the thug stands with ct held at 3. The next
						// free frame makes ct 4, already the attack start on level 3 but followed
						// by 5 more stance frames on level 1.
						if(karrate.upunch == 0)
						{
							if((karrate.ct > 0 && karrate.ct <= 8) && karrate.levels == 1 || (karrate.ct > 0 && karrate.ct <= 5) && karrate.levels == 2 || (karrate.ct > 0 && karrate.ct <= 3) && karrate.levels == 3)
							{
								g.drawImage(karrate.act1,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
							}
							else if((karrate.ct == 9 && karrate.cfran == 0) && karrate.levels == 1 || (karrate.ct == 6 && karrate.cfran == 0) && karrate.levels == 2 || (karrate.ct == 4 && karrate.cfran == 0) && karrate.levels == 3)
							{
								g.drawImage(karrate.hf1,karrate.dnx+2,karrate.dny,Graphics.LEFT | Graphics.TOP);
							}
							else if((karrate.ct == 10 && karrate.cfran == 0) && karrate.levels == 1 || (karrate.ct == 7 && karrate.cfran == 0) && karrate.levels == 2 || (karrate.ct == 5 && karrate.cfran == 0) && karrate.levels == 3)
							{
								g.drawImage(karrate.hf2, karrate.dnx - 7, karrate.dny, Graphics.LEFT | Graphics.TOP);
								g.drawImage(karrate.star, karrate.dnx - 14, karrate.dny, Graphics.LEFT | Graphics.TOP);
								karrate.udash = 2;
								karrate.right = 0;
								karrate.left = 0;
								karrate.top = 0;
								karrate.bottom = 0;
								karrate.five = 0;
								karrate.ct = 0;
								karrate.ctt = 0;
								karrate.dncnt = 0;
								// cnt 0 makes the player's flinch run from frame 1.
								karrate.cnt = 0;
								karrate.ughitted++;
								if(karrate.sound == 0)
								{
									karrate.s1.stop();
									karrate.s2.stop();
									karrate.s3.stop();
									karrate.s2.play(1);
								}
								if(karrate.ughitted == 5)
								{
									karrate.ct = 0;
									karrate.ctt = 0;
									karrate.cnt = 0;
									karrate.udash = 3;
									karrate.right = 0;
									karrate.left = 0;
									karrate.top = 0;
									karrate.bottom = 0;
									karrate.five = 0;
									karrate.ughitted = 0;
								}
							}
							else if((karrate.ct == 9 && karrate.cfran == 1) && karrate.levels == 1 || (karrate.ct == 6 && karrate.cfran == 1) && karrate.levels == 2 || (karrate.ct == 4 && karrate.cfran == 1) && karrate.levels == 3)
							{
								g.drawImage(karrate.lf1, karrate.dnx, karrate.dny + 5, Graphics.LEFT | Graphics.TOP);
							}
							else if((karrate.ct == 10 && karrate.cfran == 1) && karrate.levels == 1 || (karrate.ct == 7 && karrate.cfran == 1) && karrate.levels == 2 || (karrate.ct == 5 && karrate.cfran == 1) && karrate.levels == 3)
							{
								g.drawImage(karrate.lf2, karrate.dnx - 9, karrate.dny + 7, Graphics.LEFT | Graphics.TOP);
								g.drawImage(karrate.star, karrate.dnx - 14, karrate.dny + 3, Graphics.LEFT | Graphics.TOP);
								karrate.udash = 1;
								karrate.right = 0;
								karrate.left = 0;
								karrate.top = 0;
								karrate.bottom = 0;
								karrate.five = 0;
								karrate.ct = 0;
								karrate.ctt = 0;
								karrate.dncnt = 0;
								karrate.cnt = 0;
								karrate.ughitted++;
								if(karrate.sound == 0)
								{
									karrate.s1.stop();
									karrate.s2.stop();
									karrate.s3.stop();
									karrate.s2.play(1);
								}
								if(karrate.ughitted == 5)
								{
									karrate.ct = 0;
									karrate.ctt = 0;
									karrate.cnt = 0;
									karrate.udash = 3;
									karrate.right = 0;
									karrate.left = 0;
									karrate.top = 0;
									karrate.bottom = 0;
									karrate.five = 0;
									karrate.ughitted = 0;
								}
							}
						}
						else
						{
							g.drawImage(karrate.act1,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
							karrate.ct = 3;
						}
					}
					else if(karrate.dnx - karrate.chrx < 10 && karrate.dnx - karrate.chrx >= -14)
					{
						// Closer than 10 px: the first frame shows a punch with a star and plays
						// s2, the second knocks the player down at once, without counting in
						// ughitted.
						karrate.dncnt = 0;
						karrate.ctt++;
						if(karrate.ctt == 1 )
						{
							g.drawImage(karrate.hf2, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
							g.drawImage(karrate.star, karrate.dnx - 10, karrate.dny, Graphics.LEFT | Graphics.TOP);
							if(karrate.sound == 0)
							{
								karrate.s1.stop();
								karrate.s2.stop();
								karrate.s3.stop();
								karrate.s2.play(1);
							}
						}
						else if(karrate.ctt == 2 )
						{
							g.drawImage(karrate.hf1, karrate.dnx + 2, karrate.dny, Graphics.LEFT | Graphics.TOP);
							karrate.ct = 0;
							karrate.ctt = 0;
							karrate.cnt = 0;
							karrate.udash = 3;
							karrate.right = 0;
							karrate.left = 0;
							karrate.top = 0;
							karrate.bottom = 0;
							karrate.five = 0;
						}
					}
				}
				else if(karrate.crspnd == 0 && (karrate.udash == 3 || karrate.udash == 4))
				{
					// While the player is down or rising, ct counts retreat steps: 8 px right on
					// each of steps 1 to 6, 48 px in all, then the stance.
					karrate.ct++;
					if(karrate.ct == 1 || karrate.ct == 3 || karrate.ct == 5)
					{
						karrate.dnx = karrate.dnx + 8;
						g.drawImage(karrate.wlk1,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.ct == 2 || karrate.ct == 4 || karrate.ct == 6)
					{
						karrate.dnx = karrate.dnx + 8;
						g.drawImage(karrate.wlk2,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
					}
					else if(karrate.ct > 6)
					{
						g.drawImage(karrate.act1,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
					}
				}
				else if(karrate.crspnd == 0 && (karrate.udash == 1 || karrate.udash == 2))
				{
					// During the player's short flinch the thug only stands.
					g.drawImage(karrate.act1,karrate.dnx,karrate.dny,Graphics.LEFT | Graphics.TOP);
				}
				else if(karrate.crspnd == 1)
				{
					// Reaction to a hard blow. Below five hits, ct 1 draws crspndrnd: 0 staggers
					// back 15 then 12 px and returns to normal with ct 2, while 1 slides back 12
					// px on each of frames 1 to 3 and falls until frame 6.
					karrate.ct++;
					if(karrate.cghitted != 5)
					{
						if(karrate.ct == 1)
						{
							karrate.mRandom= new Random();
							karrate.crspndrnd = karrate.mRandom.nextInt() % 2;
							if(karrate.crspndrnd < 0)
							{
								karrate.crspndrnd=-(karrate.crspndrnd);
							}
						}
					}
					else
					{
						karrate.crspndrnd = 1;
					}
					if(karrate.crspndrnd == 0)
					{
						if(karrate.ct == 1)
						{
							karrate.dnx = karrate.dnx + 15;		
							g.drawImage(karrate.wlk1, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
						} 
						else if(karrate.ct == 2)
						{
							karrate.dnx = karrate.dnx + 12;
							g.drawImage(karrate.wlk2, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
							karrate.crspnd=0;
							karrate.dncnt =0;
							karrate.ct = 2;
						}
					}
					else if(karrate.crspndrnd == 1)
					{
						if(karrate.ct == 1 || karrate.ct == 2 || karrate.ct==3)
						{
							karrate.dnx = karrate.dnx + 12;
						}
						if(karrate.ct == 1)
						{
							karrate.cdash = 10;
							g.drawImage(karrate.ufall1, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
						}
						else if(karrate.ct == 2)
						{
							g.drawImage(karrate.ufall2, karrate.dnx, karrate.dny+14, Graphics.LEFT | Graphics.TOP);
						}
						else if(karrate.ct >= 3 && karrate.ct <= 6)
						{
							g.drawImage(karrate.ufall3, karrate.dnx, karrate.dny+23, Graphics.LEFT | Graphics.TOP);
							// Fall complete: the thug respawns at dny 93 off the right edge,
							// farther on lower levels (200, 175, 150), with its hit count cleared,
							// and the defeat raises the score and the floor count. The tenth floor
							// defeat starts the floor change; the ninth stops this thug through lv
							// unless rv already stopped the left one.
							if(karrate.ct == 6 )
							{
								karrate.ct = 0;
								karrate.crspnd = 0;
								karrate.dncnt = 0;
								karrate.dny = 93;
								if(karrate.levels == 1)
								{
									karrate.dnx = 200;
								}
								else if(karrate.levels == 2)
								{
									karrate.dnx = 175;
								}
								else if(karrate.levels == 3)
								{
									karrate.dnx = 150;
								}
								karrate.cghitted = 0;
								karrate.mendowned++;
								karrate.mds++;
								if(karrate.mds >= 10)
								{
									karrate.mds = 0;
									karrate.scroll = 1;
									karrate.cnt = 0;
								}
								else if(karrate.mds == 9)
								{
									if(karrate.rv != 1)
									{
										karrate.lv = 1;
									}
								}
							}
						}
					}
				}
				else if(karrate.crspnd == 2)
				{
					// One-frame punch flinch with a star right of the player (cdash 2); ct 2
					// restarts the wind-up part way, so on level 1 the next attack starts 7 frames
					// later at ct 9.
					karrate.cdash = 2;
					g.drawImage(karrate.ufd, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
					karrate.crspnd=0;
					karrate.dncnt =0;
					karrate.ct = 2;
				} 
				else if(karrate.crspnd == 3)
				{
					// One-frame flinch after a counted kick; the kick code has already chosen its
					// star through cdash.
					g.drawImage(karrate.usd, karrate.dnx, karrate.dny, Graphics.LEFT | Graphics.TOP);
					karrate.crspnd=0;
					karrate.dncnt =0;
					karrate.ct = 2;
				} 
			} 
			// Left thug: the same logic as the right thug with dn1x rising toward the player, the
			// gap measured as chrx - dn1x, sprites mirrored, rv in place of lv, and respawns left
			// of the screen at -90, -70 or -50.
			if(karrate.dndir1 == 1 && karrate.rv == 0)
			{
				karrate.dncnt1++;
				if(karrate.dncnt1 > 8)
				{
					karrate.dncnt1 = 1;
				}
				if(karrate.crspnd1 == 0 && karrate.udash == 0)
				{
					if(karrate.chrx - karrate.dn1x > 16 && ((karrate.dncnt1 > 0 && karrate.dncnt1 <= 2) || (karrate.dncnt1 > 4 && karrate.dncnt1 <= 6)))
					{
						if(karrate.dncnt1 == 1 || karrate.dncnt1 == 5)
						{
						karrate.dn1x = karrate.dn1x + 4;
						}
						dg.drawImage(karrate.wlk1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.chrx - karrate.dn1x > 16 && ((karrate.dncnt1 > 2 && karrate.dncnt1 <= 4) || (karrate.dncnt1 > 6 && karrate.dncnt1 <= 8)))
					{
						if(karrate.dncnt1 == 3 || karrate.dncnt1 == 7)
						{
								karrate.dn1x = karrate.dn1x + 4;
						}
						dg.drawImage(karrate.wlk2, karrate.dn1x + 4, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						if(karrate.dncnt1 == 8)
						{
							karrate.dncnt1 = 0; 
						}
					}
					else if(karrate.chrx - karrate.dn1x <= 16 && karrate.chrx - karrate.dn1x >= 10)
					{
						karrate.dncnt1 = 0;
						karrate.ct1++;
						if(karrate.ct1 == 1)
						{
							karrate.mRandom= new Random();
							karrate.cfran1 = karrate.mRandom.nextInt() % 2;
							if(karrate.cfran1<0)
							{
								karrate.cfran1 = -(karrate.cfran1);
							}
						}
						if(karrate.upunch == 0)
						{
							if((karrate.ct1 > 0 && karrate.ct1<=8) && karrate.levels == 1 || (karrate.ct1 > 0 && karrate.ct1<=5) && karrate.levels == 2 || (karrate.ct1 > 0 && karrate.ct1<=3) && karrate.levels == 3)
							{
								dg.drawImage(karrate.act1,karrate.dn1x,karrate.dn1y,Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							}
							else if((karrate.ct1 == 9 && karrate.cfran1 == 0) && karrate.levels == 1 || (karrate.ct1 == 6 && karrate.cfran1 == 0) && karrate.levels == 2 || (karrate.ct1 == 4 && karrate.cfran1 == 0) && karrate.levels == 3)
							{
								dg.drawImage(karrate.hf1,karrate.dn1x,karrate.dn1y,Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							}
							else if((karrate.ct1 == 10 && karrate.cfran1 == 0) && karrate.levels == 1 || (karrate.ct1 == 7 && karrate.cfran1 == 0) && karrate.levels == 2 || (karrate.ct1 == 5 && karrate.cfran1 == 0) && karrate.levels == 3)
							{
								dg.drawImage(karrate.hf2, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
								g.drawImage(karrate.star, karrate.dn1x + 14, karrate.dn1y, Graphics.LEFT | Graphics.TOP);
								karrate.udash = 2;
								karrate.right = 0;
								karrate.left = 0;
								karrate.top = 0;
								karrate.bottom = 0;
								karrate.five = 0;
								karrate.ct1 = 0;
								karrate.ctt1 = 0;
								karrate.dncnt1 = 0;
								karrate.cnt = 0;
								karrate.ughitted++;
								if(karrate.sound == 0)
								{
									karrate.s1.stop();
									karrate.s2.stop();
									karrate.s3.stop();
									karrate.s2.play(1);
								}
								if(karrate.ughitted == 5)
								{
									karrate.ct1 = 0;
									karrate.ctt1 = 0;
									karrate.cnt = 0;
									karrate.udash = 3;
									karrate.right = 0;
									karrate.left = 0;
									karrate.top = 0;
									karrate.bottom = 0;
									karrate.five = 0;
									karrate.ughitted = 0;
								}
							}
							else if((karrate.ct1 == 9 && karrate.cfran1 == 1) && karrate.levels == 1 || (karrate.ct1 == 6 && karrate.cfran1 == 1) && karrate.levels == 2 || (karrate.ct1 == 4 && karrate.cfran1 == 1) && karrate.levels == 3)
							{
								dg.drawImage(karrate.lf1,karrate.dn1x,karrate.dn1y,Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							}
							else if((karrate.ct1==10 && karrate.cfran1 == 1) && karrate.levels == 1 || (karrate.ct1 == 7 && karrate.cfran1  == 1) && karrate.levels == 2 || (karrate.ct1 == 5 && karrate.cfran1 == 1) && karrate.levels == 3)
							{
								dg.drawImage(karrate.lf2,karrate.dn1x,karrate.dn1y,Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
								g.drawImage(karrate.star, karrate.dn1x + 14, karrate.dn1y + 3, Graphics.LEFT | Graphics.TOP);
								karrate.udash = 1;
								karrate.right = 0;
								karrate.left = 0;
								karrate.top = 0;
								karrate.bottom = 0;
								karrate.five = 0;
								karrate.ct1 = 0;
								karrate.ctt1 = 0;
								karrate.dncnt1 = 0;
								karrate.cnt = 0;
								karrate.ughitted++;
								if(karrate.sound == 0)
								{
									karrate.s1.stop();
									karrate.s2.stop();
									karrate.s3.stop();
									karrate.s2.play(1);
								}
								if(karrate.ughitted == 5)
								{
									karrate.ct1 = 0;
									karrate.ctt1 = 0;
									karrate.cnt = 0;
									karrate.udash = 3;
									karrate.right = 0;
									karrate.left = 0;
									karrate.top = 0;
									karrate.bottom = 0;
									karrate.five = 0;
									karrate.ughitted = 0;
								}
							}
						}
						else
						{
							dg.drawImage(karrate.act1,karrate.dn1x,karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							karrate.ct1 = 3;
						}
					}
					else if(karrate.chrx - karrate.dn1x < 10 && karrate.chrx - karrate.dn1x >= -14)
					{
						karrate.dncnt1 = 0;
						karrate.ctt1++;
						if(karrate.ctt1 == 1 )
						{
							dg.drawImage(karrate.hf2, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							g.drawImage(karrate.star, karrate.dn1x + 15, karrate.dn1y, Graphics.LEFT | Graphics.TOP);
							if(karrate.sound == 0)
							{
								karrate.s1.stop();
								karrate.s2.stop();
								karrate.s3.stop();
								karrate.s2.play(1);
							}
						}
						else if(karrate.ctt1 == 2 )
						{
							dg.drawImage(karrate.hf1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							karrate.ct1 = 0;
							karrate.ctt1 = 0;
							karrate.cnt = 0;
							karrate.udash = 3;
							karrate.right = 0;
							karrate.left = 0;
							karrate.top = 0;
							karrate.bottom = 0;
							karrate.five = 0;
						}
					}
				}
				else if(karrate.crspnd1 == 0 && (karrate.udash == 3 || karrate.udash == 4))
				{
					// Retreats left 8 px per step, 48 px in all.
					karrate.ct1++;
					if(karrate.ct1 == 1 || karrate.ct1 == 3 || karrate.ct1 == 5)
					{
						karrate.dn1x = karrate.dn1x - 8;
						dg.drawImage(karrate.wlk1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.ct1 == 2 || karrate.ct1 == 4 || karrate.ct1 == 6)
					{
						karrate.dn1x = karrate.dn1x - 8;
						dg.drawImage(karrate.wlk2, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
					else if(karrate.ct1 > 6)
					{
						dg.drawImage(karrate.act1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					}
				}
				else if(karrate.crspnd1 == 0 && (karrate.udash == 1 || karrate.udash == 2))
				{
					dg.drawImage(karrate.act1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				}
				else if(karrate.crspnd1 == 1)
				{
					karrate.ct1++;
					if(karrate.cghitted1 != 5)
					{
						if(karrate.ct1 == 1)
						{
							karrate.mRandom= new Random();
							karrate.crspndrnd1 = karrate.mRandom.nextInt() % 2;
							if(karrate.crspndrnd1<0)
							{
								karrate.crspndrnd1 = -(karrate.crspndrnd1);
							}
						}
					}
					else
					{
						karrate.crspndrnd1 = 1;
					}
					if(karrate.crspndrnd1 == 0)
					{
						if(karrate.ct1 == 1)
						{
							karrate.dn1x = karrate.dn1x - 15;		
							dg.drawImage(karrate.wlk1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						} 
						else if(karrate.ct1 == 2)
						{
							karrate.dn1x = karrate.dn1x - 12;
							dg.drawImage(karrate.wlk2, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							karrate.crspnd1 = 0;
							karrate.dncnt1 = 0;
							karrate.ct1 = 2;
						}
					}
					else if(karrate.crspndrnd1 == 1)
					{
						if(karrate.ct1 == 1 || karrate.ct1 == 2 || karrate.ct1 == 3)
						{
							karrate.dn1x = karrate.dn1x - 12;
						}
						if(karrate.ct1 == 1)
						{
							karrate.cdash=9;
							dg.drawImage(karrate.ufall1, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						}
						else if(karrate.ct1 == 2)
						{
							dg.drawImage(karrate.ufall2, karrate.dn1x, karrate.dn1y + 14, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
						}
						else if(karrate.ct1 >= 3 && karrate.ct1 <= 6)
						{
							dg.drawImage(karrate.ufall3, karrate.dn1x, karrate.dn1y + 23, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
							if(karrate.ct1 == 6 )
							{
								karrate.ct1 = 0;
								karrate.crspnd1 = 0;
								karrate.dncnt1 = 0;
								karrate.dn1y = 93;
								if(karrate.levels == 1)
								{
									karrate.dn1x = -90;
								}
								else if(karrate.levels == 2)
								{
									karrate.dn1x = -70;
								}
								else if(karrate.levels == 3)
								{
									karrate.dn1x = -50;
								}
								karrate.cghitted1 = 0;
								karrate.mendowned++;
								karrate.mds++;
								if(karrate.mds >= 10)
								{
									karrate.mds = 0;
									karrate.scroll = 1;
									karrate.cnt = 0;
								}
								else if(karrate.mds == 9)
								{
									// The ninth floor defeat by this thug stops it through rv
									// unless lv already stopped the right one.
									if(karrate.lv != 1)
									{
										karrate.rv = 1;
									}
								}
							}
						}
					}
				}
				else if(karrate.crspnd1 == 2)
				{
					karrate.cdash = 1;
					dg.drawImage(karrate.ufd, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					karrate.crspnd1 = 0;
					karrate.dncnt1 = 0;
					karrate.ct1 = 2;
				} 
				else if(karrate.crspnd1 == 3)
				{
					dg.drawImage(karrate.usd, karrate.dn1x, karrate.dn1y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
					karrate.crspnd1 = 0;
					karrate.dncnt1 = 0;
					karrate.ct1 = 2;
				} 
			} 
			// Stars are drawn after both thugs so they lie on top; each cdash value sets an offset
			// of 14 or 15 px left or right of the player, some slightly lower.
			if(karrate.cdash == 1)
			{
				g.drawImage(karrate.star, karrate.chrx - 15, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 2)
			{
				g.drawImage(karrate.star, karrate.chrx + 14, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 3)
			{
				g.drawImage(karrate.star, karrate.chrx - 14, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 4)
			{
				g.drawImage(karrate.star, karrate.chrx - 14, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 5)
			{
				g.drawImage(karrate.star, karrate.chrx - 14, karrate.chry + 5, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 6)
			{
				g.drawImage(karrate.star, karrate.chrx + 15, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 7)
			{
				g.drawImage(karrate.star, karrate.chrx + 15, karrate.chry, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 8)
			{
				g.drawImage(karrate.star, karrate.chrx + 15, karrate.chry + 5, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 9)
			{
				g.drawImage(karrate.star, karrate.chrx - 14, karrate.chry + 3, Graphics.LEFT | Graphics.TOP);
			}
			if(karrate.cdash == 10)
			{
				g.drawImage(karrate.star, karrate.chrx + 14, karrate.chry + 3, Graphics.LEFT | Graphics.TOP);
			}
			// Any star is shown for exactly one frame, then cdash clears while the hit tone s1
			// plays.
			if(karrate.cdash >= 1 && karrate.cdash <= 10)
			{
				karrate.cdash = 0;
				if(karrate.sound == 0)
				{
					karrate.s1.stop();
					karrate.s2.stop();
					karrate.s3.stop();
					karrate.s1.play(1);
				}
			}
		}
		// The level follows the score every frame, floor changes included: 27 thugs down gives
		// level 2, and 90 ends the game through End, after which gameend is set for the menu.
		if(karrate.mendowned >= 90)
		{
		   karrate.End();
		   karrate.gameend=1;
		}
		else if(karrate.mendowned < 20)
		{
		   karrate.levels = 1;
		}
		else if(karrate.mendowned >= 20 && karrate.mendowned < 50)
		{
		   karrate.levels = 2;
		}
		else if(karrate.mendowned >= 50 && karrate.mendowned < 90)
		{
		   karrate.levels = 3;
		}

		// Level banners: level 1 shows for 15 frames at the start of a game; levels 2 and 3 show
		// while sl is 1, during a floor's background scroll, and the score is exactly 20 or 50.
		if(karrate.sl == 1)
		{
			if(karrate.mendowned == 0)
			{
				g.setColor(0xffffff);
				g.fillRect(karrate.w/2-30,60,60,18);
				g.setColor(0x000000);
				g.drawRect(karrate.w/2-30,60,60,18);
				karrate.slcnt++;
				if(karrate.slcnt == 15)
				{
					karrate.slcnt = 0;
					karrate.sl = 0;
				}
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("LEVEL-1", karrate.w/2, 65,Graphics.HCENTER | Graphics.TOP);
			}
			else if(karrate.mendowned == 20)
			{
				g.setColor(0xffffff);
				g.fillRect(karrate.w/2-30,60,60,18);
				g.setColor(0x000000);
				g.drawRect(karrate.w/2-30,60,60,18);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("LEVEL-2", karrate.w/2, 65,Graphics.HCENTER | Graphics.TOP);
			}
			else if(karrate.mendowned == 50)
			{
				g.setColor(0xffffff);
				g.fillRect(karrate.w/2-30,60,60,18);
				g.setColor(0x000000);
				g.drawRect(karrate.w/2-30,60,60,18);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("LEVEL-3", karrate.w/2, 65,Graphics.HCENTER | Graphics.TOP);
			}
		}
		// The score bar is drawn last, so it covers anything painted into the top 20 px.
		g.setColor(0x000000);
		g.fillRect(0, 0, karrate.w, 20);
		g.setColor(0xFFFFFF);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Score : "+karrate.mendowned,3,3,Graphics.LEFT | Graphics.TOP);
		g.drawString("Lives : "+karrate.lives,70,3,Graphics.LEFT | Graphics.TOP);
		// The warning shows from the 6th to the 39th paint after the tenth flying kick, about 2.7
		// seconds at one paint per 80 ms tick.
		if(karrate.txtvs >= 1)
		{
			karrate.txtvs++;
			if(karrate.txtvs > 5 && karrate.txtvs < 40)
			{
				g.setColor(0x000000);
				g.fillRect(0,114,karrate.w,14);
				g.setColor(0xFFFFFF);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
				g.drawString("No Flying Kicks Left",((karrate.w)/2),116,Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	/**
	 * Timer entry point: it only requests a repaint, and the step itself happens in paint.
	 */
	public void scroll()
	{
		repaint();
	}

	/**
	 * Keys start an action only while every action flag and udash are 0; paint then runs it with
	 * cnt counting from 0.
	 */
	public void keyPressed(int key) 
	{
		int action = getGameAction(key);
		switch (action) 
		{
			case UP: 
		    { 
        		if(karrate.top == 0 && karrate.right == 0 && karrate.left==0 && karrate.bottom==0 && karrate.five == 0 && karrate.udash == 0)
				{
					karrate.top = 1;
					karrate.cnt = 0;
				}
            }
			break;
			case RIGHT: 
		    { 
        		// The first RIGHT press while facing left only turns (cnt 2 skips the idle nudge);
        		// a second press walks.
        		if(karrate.uface==1 && karrate.top==0 && karrate.right==0 && karrate.left==0 && karrate.bottom==0 && karrate.five == 0 && karrate.udash == 0)
				{
					karrate.uface = 2;
					karrate.cnt = 2;
				}
				else if(karrate.uface==2 && karrate.top == 0 && karrate.right == 0 && karrate.left==0 && karrate.bottom==0 && karrate.five == 0 && karrate.udash == 0)
				{
					karrate.right = 1;
					karrate.cnt = 0;
				}
            }
			break;
			case LEFT: 
		    { 
        		if(karrate.uface==2 && karrate.top==0 && karrate.right==0 && karrate.left==0 && karrate.bottom==0 && karrate.five==0 && karrate.udash == 0)
				{
					karrate.uface = 1;
					karrate.cnt = 2;
				}
				else if(karrate.uface == 1 && karrate.top == 0 && karrate.right == 0 && karrate.left==0 && karrate.bottom==0 && karrate.five==0 && karrate.udash == 0)
				{
					karrate.left = 1;
					karrate.cnt = 0;
				}
            }
			break;
		 	case DOWN: 
		    { 
        		if(karrate.top == 0 && karrate.right == 0 && karrate.left==0 && karrate.bottom==0 && karrate.five==0 && karrate.udash == 0)
				{
					karrate.bottom = 1;
					karrate.cnt = 0;
					karrate.mRandom= new Random();
					// Level 1 always uses variant 0; levels 2 and 3 take nextInt() % 2 or % 3,
					// which can be negative, hence the sign flip: -5 % 3 = -2 becomes variant 2.
					if(karrate.levels == 1)
					{
						karrate.kickran = 0;
					}
					else if(karrate.levels == 2)
					{
						karrate.kickran = karrate.mRandom.nextInt() % 2;
					}
					else if(karrate.levels == 3)
					{
						karrate.kickran = karrate.mRandom.nextInt() % 3;
					}
					if(karrate.kickran < 0)
					{
						karrate.kickran=-(karrate.kickran);
					}
				}
            }
			break;
		 	case FIRE: 
			{
				if(karrate.top == 0 && karrate.right == 0 && karrate.left==0 && karrate.bottom==0 && karrate.five == 0 && karrate.udash == 0)
				{
					// At most 10 flying kicks per floor; the tenth also starts the warning text.
					if(karrate.pwrkckcnt < 10)
					{
						karrate.five = 1;
						karrate.cnt = 0;
						karrate.pwrkckcnt++;
						if(karrate.pwrkckcnt == 10)
						{
							karrate.txtvs=1;
						}
					}
				}
            }
			break;
			default:
			{
				// Key code -6 returns to the menu without ending the game; game stays 1, so row 1
				// reads Continue2play and resumes this state.
				if(key == -6)
				{
					karrate.screen = 2;
					karrate.display.setCurrent(karrate.intro);
				}
			}
		}
	}
 }
}
