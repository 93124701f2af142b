/*
 * Checks floor and level changes that follow from the downed-thug count, with both thugs frozen
 * for the whole class. One test stages the last thug of a floor and follows the scroll to the next
 * floor. The other sets mendowned directly and waits for levels to follow it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FloorTest extends KarrateHarness
{
	@BeforeClass
	public static void startFight()
	{
		start();
		fight();
		freezeThugs();
	}

	@Test
	public void tenthThugDownOnAFloorScrollsToANewFloorAndTheTwentiethRaisesTheLevel()
	{
		// Four blows already taken, so a single punch downs this thug. With mendowned 19 and mds
		// 9, that punch downs the twentieth thug and the tenth on this floor.
		leftThugInFront(15, 4);
		onEventThread(() ->
		{
			karrate.mendowned = 19;
			karrate.mds = 9;
			karrate.pwrkckcnt = 10;
			karrate.propy = 0;
		});
		waitFor("level 1", () -> karrate.levels == 1);
		onEventThread(() -> karrate.rv = 0);
		act(UP);
		// scroll goes to 1 during the door and floor change and back to 0 on the new floor. Then
		// propy has moved from 0 to 60, flying kicks are reset, both thugs are unfrozen and placed
		// back at their edges.
		waitFor("the door and the floor scroll", () -> karrate.scroll == 1);
		waitFor("the new floor", () -> karrate.scroll == 0);
		assertEquals(20, karrate.mendowned);
		assertEquals(2, karrate.levels);
		assertEquals("the floor scrolled", 60, karrate.propy);
		assertEquals("flying kicks given back", 0, karrate.pwrkckcnt);
		assertEquals(0, karrate.lv);
		assertEquals(0, karrate.rv);
		assertTrue("right thug reset: " + karrate.dnx, karrate.dnx > 100 && karrate.dnx <= 130);
		assertTrue("left thug reset: " + karrate.dn1x, karrate.dn1x >= -50 && karrate.dn1x < -30);
	}

	@Test
	public void levelsChangeAtTwentyAndFifty()
	{
		freezeThugs();
		// Worked cases: 50 gives level 3, 49 gives 2, 19 gives 1, 20 gives 2 and 89 gives 3. Both
		// the upward and the downward order matter, so levels must follow mendowned each way
		// across the boundaries at 20 and 50.
		int[] downed = {50, 49, 19, 20, 89};
		int[] level = {3, 2, 1, 2, 3};
		for (int i = 0; i < downed.length; i++)
		{
			int n = downed[i];
			int expected = level[i];
			onEventThread(() -> karrate.mendowned = n);
			waitFor("level " + expected + " at " + n + " down", () -> karrate.levels == expected);
		}
	}
}
