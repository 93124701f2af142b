/*
 * Drives one running game through fights by key codes and checks turning and walking, blows and
 * knockdowns, flying kicks, thugs' strikes and lost lives, pausing, and the hit sound. The game is
 * started once for the class, and before each test fight() brings it to an idle player in a fight
 * while freezeThugs stops both thugs. Tests then stage positions and counters by setting fields on
 * the event thread, so they don't race the game's timer. Because state carries over between tests,
 * each test sets the fields it relies on rather than trusting the previous test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class FightTest extends KarrateHarness
{
	@BeforeClass
	public static void startGame()
	{
		start();
	}

	/**
	 * Runs before every test, so each one begins idle in a fight with lv and rv set to 1.
	 */
	@Before
	public void inAFight()
	{
		fight();
		freezeThugs();
	}

	@Test
	public void leftAndRightFirstTurnThenWalk()
	{
		// Facing left first makes the next RIGHT press a turn, which is what the first assertions
		// expect.
		if (karrate.uface != 1)
		{
			act(LEFT);
		}
		int x = karrate.chrx;
		act(RIGHT);
		// The first press in a new direction only turns: uface becomes 2 and chrx is unchanged.
		// Only the second press moves, by at least 14 px right or 18 px left.
		assertEquals(2, karrate.uface);
		assertEquals(x, karrate.chrx);
		act(RIGHT);
		assertTrue("a step right", karrate.chrx >= x + 14);
		x = karrate.chrx;
		act(LEFT);
		assertEquals(1, karrate.uface);
		assertEquals(x, karrate.chrx);
		act(LEFT);
		assertTrue("a step left", karrate.chrx <= x - 18);
	}

	@Test
	public void fiveLandedBlowsKnockTheThugDownAndScoreOne()
	{
		// Thug 15 px in front with no blows taken; rv, one of the two flags freezeThugs set, is
		// cleared before the blows.
		leftThugInFront(15, 0);
		onEventThread(() -> karrate.rv = 0);
		int score = karrate.mendowned;
		act(UP);
		act(DOWN);
		act(UP);
		act(DOWN);
		// Four alternating punches and kicks raise cghitted1 to 4 without scoring. The fifth downs
		// the thug, which adds one to mendowned and puts cghitted1 back to 0.
		assertEquals(4, karrate.cghitted1);
		assertEquals(score, karrate.mendowned);
		act(UP);
		waitFor("the thug to go down", () -> karrate.mendowned == score + 1);
		assertEquals(0, karrate.cghitted1);
	}

	@Test
	public void flyingKickThrowsTheThugBack()
	{
		leftThugInFront(15, 0);
		onEventThread(() -> karrate.rv = 0);
		int x = karrate.dn1x;
		act(FIRE);
		// The thug stands left of a left-facing player, so being thrown back means dn1x falls by
		// at least 27.
		waitFor("the thug to be thrown back", () -> karrate.dn1x <= x - 27);
	}

	@Test
	public void aBlowLandsOnlyOneToNineteenPixelsInFront()
	{
		// Worked cases: a punch from 0 px or 20 px lands nothing, and one from 1 px or 19 px
		// counts one blow. leftThugInFront resets cghitted1 to 0 on each pass, so each count
		// belongs to that one punch.
		int[] distances = {0, 1, 19, 20};
		int[] landed = {0, 1, 1, 0};
		for (int i = 0; i < distances.length; i++)
		{
			leftThugInFront(distances[i], 0);
			act(UP);
			assertEquals("punch at " + distances[i] + " px", landed[i], karrate.cghitted1);
		}
	}

	@Test
	public void flyingKickIsRefusedAfterTheTenthOnAFloor()
	{
		// Starting from 8, the ninth kick sets no notice and the tenth brings the count to 10 and
		// sets txtvs. A further FIRE goes through press rather than act: the refused kick leaves
		// five at 0 and the count at 10.
		onEventThread(() ->
		{
			karrate.pwrkckcnt = 8;
			karrate.txtvs = 0;
		});
		act(FIRE);
		assertEquals(0, karrate.txtvs);
		act(FIRE);
		assertEquals(10, karrate.pwrkckcnt);
		assertTrue("the notice is set on the tenth", karrate.txtvs >= 1);
		press(FIRE);
		assertEquals(0, karrate.five);
		assertEquals(10, karrate.pwrkckcnt);
	}

	@Test
	public void thugsWalkInStrikeAndFiveBlowsTakenCostOneLife()
	{
		int lives = karrate.lives;
		onEventThread(() ->
		{
			// The right thug is placed at 130 and the left at -80, both are unfrozen and ughitted
			// is cleared, so the first strike comes from the thugs walking in.
			karrate.dnx = 130;
			karrate.dn1x = -80;
			karrate.lv = 0;
			karrate.rv = 0;
			karrate.ughitted = 0;
		});
		waitFor("a thug to strike", () -> karrate.ughitted >= 1);
		// Setting ughitted to 4 after the first strike makes the next strike the fifth blow taken,
		// which knocks the player down (udash 3) and costs one life once he is up again (udash 0).
		onEventThread(() -> karrate.ughitted = 4);
		waitFor("the knockdown", () -> karrate.udash == 3);
		waitFor("the player to get up", () -> karrate.udash == 0);
		assertEquals(lives - 1, karrate.lives);
	}

	@Test
	public void leftSoftKeyPausesAndContinue2playResumesTheSameFight()
	{
		onEventThread(() ->
		{
			karrate.mendowned = 7;
			karrate.lives = 3;
		});
		int x = karrate.chrx;
		int thug = karrate.dn1x;
		press(SOFT_LEFT);
		// Left soft key from the fight opens the menu with game at 1 and gameend at 0, the state
		// the first entry reads Continue2play from.
		waitFor("the menu", () -> karrate.screen == 2 && karrate.display.getCurrent() == karrate.intro);
		assertEquals("the first entry reads Continue2play", 1, karrate.game);
		assertEquals(0, karrate.gameend);
		choose(1);
		// Choosing entry 1 returns to the same fight: score, lives and both positions are
		// unchanged.
		waitFor("the fight", () -> karrate.display.getCurrent() == karrate.gameCanvas);
		assertEquals(7, karrate.mendowned);
		assertEquals(3, karrate.lives);
		assertEquals(x, karrate.chrx);
		assertEquals(thug, karrate.dn1x);
	}

	@Test
	public void thePhonePausingAndResumingTheMidletKeepsTheFightAndOneTimer() throws Exception
	{
		onEventThread(() ->
		{
			karrate.mendowned = 7;
			karrate.lives = 3;
		});
		long timers = timerThreads();
		MIDletBridge.getMIDletAccess(karrate).pauseApp();
		MIDletBridge.getMIDletAccess(karrate).startApp();
		// The empty action waits until the event thread has handled whatever pauseApp and startApp
		// queued before the checks run.
		onEventThread(() -> { });
		assertEquals("timer threads", timers, timerThreads());
		assertEquals(karrate.gameCanvas, karrate.display.getCurrent());
		assertEquals(10, karrate.screen);
		assertEquals(7, karrate.mendowned);
		assertEquals(3, karrate.lives);
	}

	/**
	 * Counts live threads whose names start with "Timer-", the default name java.util.Timer gives
	 * its threads.
	 */
	private static long timerThreads()
	{
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void aLandedBlowPlaysASoundOnlyWhileSoundIsOn()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// The Sound class prints one line for each play, so capturing standard output shows
		// whether a tone was played; the finally block restores the stream even if an assertion
		// fails.
		System.setOut(new PrintStream(played, true));
		try
		{
			openMenu();
			choose(4);
			// Menu entry 4 toggles sound: sound 1 means off and 0 means on.
			waitFor("Sound(off)", () -> karrate.sound == 1);
			fight();
			leftThugInFront(15, 0);
			act(UP);
			onEventThread(() -> karrate.rv = 0);
			// Waits for the struck thug's crspnd1 to return to 0 before checking that nothing was
			// printed while sound was off.
			waitFor("the struck thug to recover", () -> karrate.crspnd1 == 0);
			assertFalse(played.toString().contains("Sound: play"));
			openMenu();
			choose(4);
			waitFor("Sound(on)", () -> karrate.sound == 0);
			fight();
			freezeThugs();
			leftThugInFront(15, 0);
			act(UP);
			onEventThread(() -> karrate.rv = 0);
			// With sound on, the same landed punch must print a play of 20 tone bytes.
			waitFor("the hit sound", () -> played.toString().contains("Sound: play 20 tone bytes"));
		}
		finally
		{
			System.setOut(out);
		}
	}
}
