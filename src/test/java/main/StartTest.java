package main;

import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsOnTheGameScreenWithTheFrameLoopRunning() throws Exception {
		Play.world("me|1|Goku|60|120|80|60|1|0|500|300");
		assertSame(GameCanvas.instance, Display.getDisplay(GameMidlet.instance).getCurrent());
		assertSame(GameCanvas.gameScreen, GameCanvas.currentScreen);
		int frame = GameCanvas.frameCounter;
		Play.waitFor(() -> GameCanvas.frameCounter > frame + 5);
	}
}
