/*
 * Checks menu navigation and the screens its entries open. A fresh menu is opened before each
 * test. Record-store reads and writes run on the event thread.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends KarrateHarness
{
	@BeforeClass
	public static void startGame()
	{
		start();
	}

	@Before
	public void atTheMenu()
	{
		openMenu();
	}

	@Test
	public void upAndDownMoveTheHighlightAndWrapAround()
	{
		// Worked positions: entry 1 sits at y 40 and entry 2 at 52, 12 px apart, so entry 6 is at
		// 40 + 5 × 12 = 100. UP from 1 wraps to 6 and DOWN from 6 wraps back to 1.
		highlight(1);
		press(UP);
		assertCursor(6, 100);
		press(DOWN);
		assertCursor(1, 40);
		press(DOWN);
		assertCursor(2, 52);
		press(UP);
		assertCursor(1, 40);
	}

	private static void assertCursor(int entry, int y)
	{
		assertEquals(entry, karrate.no);
		assertEquals(entry, karrate.selectno);
		assertEquals(y, karrate.selecty);
	}

	@Test
	public void game2playAndHow2playOpenAndFireReturns()
	{
		// Entry 2 opens screen 3 and entry 3 opens screen 4. FIRE returns from either to the menu,
		// screen 2.
		choose(2);
		waitFor("Game2play", () -> karrate.screen == 3);
		press(FIRE);
		waitFor("the menu", () -> karrate.screen == 2);
		choose(3);
		waitFor("How2play", () -> karrate.screen == 4);
		press(FIRE);
		waitFor("the menu", () -> karrate.screen == 2);
	}

	@Test
	public void topScoreShowsTheStoredScoreAndFireReturns()
	{
		choose(5);
		waitFor("Top Score", () -> karrate.screen == 5);
		// No score is stored yet, so this reads 0. Adding a single record with the byte 42 then
		// makes it read 42.
		assertEquals(0, (byte) onEventThread(karrate::HighScoreDisplayDB));
		onEventThread(() ->
		{
			RecordStore store = RecordStore.openRecordStore(Karrate.DBNAME, true);
			store.addRecord(new byte[] {42}, 0, 1);
			store.closeRecordStore();
			return null;
		});
		assertEquals(42, (byte) onEventThread(karrate::HighScoreDisplayDB));
		press(FIRE);
		waitFor("the menu", () -> karrate.screen == 2);
	}
}
