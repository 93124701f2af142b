/*
 * Starts the game and follows it from the loading screen to the title, then to the menu opened by
 * FIRE with entry 1 highlighted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest extends KarrateHarness
{
	@Test
	public void loadingScreenGivesWayToTitleAndFireOpensMenu() throws Exception
	{
		start();
		assertEquals(0, karrate.screen);
		waitFor("the loading screen", () -> karrate.display.getCurrent() == karrate.intro);
		waitFor("the title screen", () -> karrate.screen == 1 && karrate.introTick == 5);
		// Reflection finds every public Image field; each one except imggameover must already be
		// loaded once the title is showing.
		for (Field field : Karrate.class.getFields())
		{
			if (field.getType() == Image.class && !field.getName().equals("imggameover"))
			{
				assertNotNull("startApp loads " + field.getName(), field.get(karrate));
			}
		}
		press(FIRE);
		waitFor("the menu", () -> karrate.screen == 2);
		assertEquals(1, karrate.no);
	}
}
