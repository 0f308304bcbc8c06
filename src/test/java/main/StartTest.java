/*
 * Checks that the first world() call shows GameCanvas on the game screen, that the mod's settings
 * are loaded, and that the frame counter keeps advancing.
 */
package main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsOnTheGameScreenWithTheFrameLoopRunning() throws Exception {
		Play.world("me|1|Tèo|60|120|80|60|1|0|500|300");
		Play.waitFor(() -> Play.shown() == GameCanvas.instance);
		assertSame(GameCanvas.gameScreen, GameCanvas.currentScreen);
		assertNotNull("the mod's settings are read at start", unnamed.ducvupro1.nBoss);
		int frame = GameCanvas.frameCounter;
		Play.waitFor(() -> GameCanvas.frameCounter > frame + 5);
	}
}
