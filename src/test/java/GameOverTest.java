/*
 * Checks how a game ends and how the top score is kept in the record store. A game ends either
 * when the last life is lost or when 90 thugs are down. A higher score is stored, while a lower
 * one leaves the stored score in place. Record-store calls go through the event thread, where the
 * game makes its own.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameOverTest extends KarrateHarness
{
	@BeforeClass
	public static void startGame()
	{
		start();
	}

	/** Loses the last life in a fight with the given score, and waits for the game-over screen. */
	private static void loseLastLife(int score)
	{
		fight();
		leftThugInFront(15, 0);
		// One life left and four blows already taken, with the thug unfrozen, so its next strike
		// ends the game.
		onEventThread(() ->
		{
			karrate.mendowned = score;
			karrate.lives = 1;
			karrate.ughitted = 4;
			karrate.rv = 0;
		});
		waitFor("the game-over screen", () -> karrate.display.getCurrent() == karrate.gameover);
		// Waits for the event thread to finish its current work so score has been set before it is
		// read.
		onEventThread(() -> { });
		assertEquals("You killed " + score + " thugs.", score, karrate.score);
	}

	@Test
	public void lastLifeLostEndsTheGameAndAHigherScoreIsStored()
	{
		onEventThread(() ->
		{
			// Opening with create set to true makes sure the store exists, so deleting it cannot
			// fail, and the test starts with no stored score.
			RecordStore.openRecordStore(Karrate.DBNAME, true).closeRecordStore();
			RecordStore.deleteRecordStore(Karrate.DBNAME);
			return null;
		});
		loseLastLife(12);
		// Polled because storing the score may happen after the game-over screen appears.
		waitFor("the score to be stored", () -> onEventThread(karrate::HighScoreDisplayDB) == 12);
		press(FIRE);
		waitFor("the menu", () -> karrate.screen == 2 && karrate.display.getCurrent() == karrate.intro);
		assertEquals("the first entry reads Play Again", 1, karrate.gameend);
		assertEquals(0, karrate.game);
		loseLastLife(5);
		// The later, lower score of 5 leaves the stored 12 unchanged.
		assertEquals(12, (byte) onEventThread(karrate::HighScoreDisplayDB));
		// From the menu whose first entry reads Play Again, the new fight starts with 5 lives, no
		// score and gameend back at 0.
		press(SOFT_LEFT);
		fight();
		assertEquals(5, karrate.lives);
		assertEquals(0, karrate.mendowned);
		assertEquals(0, karrate.gameend);
	}

	@Test
	public void ninetyThugsDownEndsTheGame()
	{
		fight();
		freezeThugs();
		onEventThread(() -> karrate.mendowned = 90);
		waitFor("the game-over screen", () -> karrate.display.getCurrent() == karrate.gameover);
		assertEquals(90, karrate.score);
	}

	@Test
	public void highScoreKeepsASingleRecord()
	{
		// Calling HighScore directly twice still leaves a single record, and that record reads the
		// last value written, 7.
		onEventThread(() -> karrate.HighScore(40));
		onEventThread(() -> karrate.HighScore(7));
		assertEquals(1, (int) onEventThread(() ->
		{
			RecordStore store = RecordStore.openRecordStore(Karrate.DBNAME, false);
			int records = store.getNumRecords();
			store.closeRecordStore();
			return records;
		}));
		assertEquals(7, (byte) onEventThread(karrate::HighScoreDisplayDB));
	}
}
