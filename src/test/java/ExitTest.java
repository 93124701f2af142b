/*
 * Chooses the sixth menu entry and waits until the game is no longer the emulator's current
 * MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends KarrateHarness
{
	@Test
	public void exitEndsTheMidlet()
	{
		start();
		openMenu();
		choose(6);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != karrate);
	}
}
