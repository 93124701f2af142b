import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator without a display, as the phone would, and drives it
 * through the device's key codes while the game's own timer paints.
 */
public class KarrateHarness
{
	/**
	 * Raw device key codes; press hands them to the current screen as the phone would.
	 */
	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
	static final int FIRE = -5;
	static final int SOFT_LEFT = -6;

	static Karrate karrate;

	static Karrate start()
	{
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "128", "128", "Karrate"});
		// The cast only works when the MIDlet's class is the one this test loads, which is why the
		// system class loader is used.
		karrate = (Karrate) MIDletBridge.getCurrentMIDlet();
		return karrate;
	}

	/** Brings the game to the menu from the title, a fight or the game-over screen. */
	static void openMenu()
	{
		// introTick 5 marks the title as ready for FIRE; a fight or the game-over screen reaches
		// the menu through the left soft key.
		waitFor("a screen that leads to the menu", () -> karrate.introTick == 5 || karrate.screen == 2
				|| karrate.display.getCurrent() == karrate.gameCanvas || karrate.display.getCurrent() == karrate.gameover);
		if (karrate.display.getCurrent() != karrate.intro)
		{
			press(SOFT_LEFT);
		}
		else if (karrate.screen != 2)
		{
			press(FIRE);
		}
		waitFor("the menu", () -> karrate.screen == 2 && karrate.display.getCurrent() == karrate.intro);
	}

	/** Moves the menu's highlight to an entry, 1 to 6. */
	static void highlight(int entry)
	{
		// No timeout: an entry outside 1 to 6 never matches, and this loops forever.
		while (karrate.no != entry)
		{
			press(DOWN);
		}
	}

	/** Chooses a menu entry, 1 to 6, from the menu. */
	static void choose(int entry)
	{
		highlight(entry);
		press(FIRE);
	}

	/** Starts or continues a fight from wherever the game is, and waits until the player stands idle. */
	static void fight()
	{
		openMenu();
		choose(1);
		waitFor("the fight", () -> karrate.display.getCurrent() == karrate.gameCanvas);
		waitForIdle();
	}

	static void waitForIdle()
	{
		waitFor("the player to stand idle", () -> karrate.right == 0 && karrate.left == 0 && karrate.top == 0
				&& karrate.bottom == 0 && karrate.five == 0 && karrate.udash == 0 && karrate.cnt > 2);
	}

	/** Stops both thugs where they stand: the game's own freeze for the last thug of a floor. */
	static void freezeThugs()
	{
		onEventThread(() ->
		{
			karrate.lv = 1;
			karrate.rv = 1;
		});
	}

	/** Puts the left thug the given distance in front of the player, who faces left. */
	static void leftThugInFront(int distance, int blowsTaken)
	{
		if (karrate.uface != 1)
		{
			act(LEFT);
		}
		onEventThread(() ->
		{
			// Distance is measured leftwards from the player's x.
			karrate.dn1x = karrate.chrx - distance;
			// Clears the thug's reaction state so that only blowsTaken carries over.
			karrate.crspnd1 = 0;
			karrate.ct1 = 0;
			karrate.cghitted1 = blowsTaken;
		});
	}

	/** Presses a key for a blow or a step and waits until the player stands idle again. */
	static void act(int key)
	{
		// Waiting before the press makes every key start from idle, so each act is one whole move.
		waitForIdle();
		press(key);
		waitForIdle();
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		// Each condition gets 30 seconds and is polled every 5 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				fail("timed out waiting for " + what);
			}
			sleep(5);
		}
	}

	/** Runs the action on the display's event thread, between two paints, and waits for it. */
	static void onEventThread(Runnable action)
	{
		onEventThread(() ->
		{
			action.run();
			return null;
		});
	}

	/**
	 * Runs the action on the display's event thread, between two paints, as the game makes its own
	 * record-store calls there, and returns its result.
	 */
	static <T> T onEventThread(Callable<T> action)
	{
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// callSerially runs between paints; the latch hands the result or the exception back to
		// the test thread.
		karrate.display.callSerially(() ->
		{
			try
			{
				result.set(action.call());
			}
			catch (Exception e)
			{
				failure.set(e);
			}
			finally
			{
				done.countDown();
			}
		});
		try
		{
			if (!done.await(30, TimeUnit.SECONDS))
			{
				fail("the event thread did not run the action");
			}
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		if (failure.get() != null)
		{
			// Exceptions from the action are rethrown here so that they fail the test.
			throw new RuntimeException(failure.get());
		}
		return result.get();
	}

	/** Presses a key as the device does: the event thread hands it to the current screen. */
	static void press(int key)
	{
		MIDletBridge.getMIDletAccess(karrate).getDisplayAccess().keyPressed(key);
		// Returns only after the event thread has handled the key.
		onEventThread(() -> { });
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
