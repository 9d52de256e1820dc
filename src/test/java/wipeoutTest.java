/*
 * Plays the game as a player does: the applet is started through the host stand-in in stubs/,
 * mouse events go through AWT's 1.0 event model on the event thread, and the results are read
 * from what the program shows: paint into an image, the screen for what the handlers draw
 * straight through gc, and the status line on standard output. Sounds that show nothing are
 * swapped for recording clips by reflection.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings("removal")
public class wipeoutTest {
	/**
	 * Background of the intro and About screens; finding it at (40,40) or (440,290) shows which
	 * screen is up.
	 */
	static final Color SPLASH = new Color(51,0,204);

	Applet applet;
	Robot robot;
	PrintStream out = System.out;
	/**
	 * Catches the status lines the host prints, such as the list of players out.
	 */
	ByteArrayOutputStream status = new ByteArrayOutputStream();

	// Counts what the applet does with a clip
	static class clip implements AudioClip {
		int plays;
		boolean looping;
		public void play() { plays++; }
		public void loop() { looping = true; }
		public void stop() { looping = false; }
	}

	@BeforeEach
	void open() throws Exception {
		// Redirected before the applet opens so its early status lines are caught too; autoflush
		// writes each line into the buffer at once.
		System.setOut(new PrintStream(status,true));
		applet = applethost.open("wipeout",480,330);
		robot = new Robot();
		robot.waitForIdle();
	}

	@AfterEach
	void close() throws Exception {
		System.setOut(out);
		// Disposing the frame directly skips the host's window listener, which would call
		// System.exit and end the run.
		EventQueue.invokeAndWait(() -> ((Frame) applet.getParent()).dispose());
	}

	void mouse(int id, int x, int y) throws Exception {
		// invokeAndWait runs the applet's handler on the event thread before returning, and
		// waitForIdle then lets any repaint it queued finish; the event is one button-1 press with
		// no modifiers.
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(new MouseEvent(applet,id,0,0,x,y,1,false,MouseEvent.BUTTON1)));
		robot.waitForIdle();
	}

	void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED,x,y);
	}

	void move(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED,x,y);
	}

	// Clicks the middle of each square in turn
	void moves(int... xy) throws Exception {
		// Takes column and row pairs; squares are 50 pixels, so (2,2) is clicked at (125,125).
		for (int i = 0; i < xy.length; i += 2) click(xy[i]*50+25,xy[i+1]*50+25);
	}

	BufferedImage shown() throws Exception {
		BufferedImage img = new BufferedImage(480,330,BufferedImage.TYPE_INT_RGB);
		// Shows what paint alone draws, whatever the window state; screen() instead reads real
		// pixels, including what handlers draw directly.
		EventQueue.invokeAndWait(() -> applet.paint(img.getGraphics()));
		return img;
	}

	BufferedImage screen() {
		return robot.createScreenCapture(new Rectangle(applet.getLocationOnScreen(),applet.getSize()));
	}

	static Color at(BufferedImage img, int x, int y) {
		return new Color(img.getRGB(x,y));
	}

	// The owner's colour of square (x,y), at a spot that no atom covers
	static Color owner(BufferedImage img, int x, int y) {
		// For example square (3,3) is sampled at (195,175), just inside its right edge.
		return at(img,x*50+45,y*50+25);
	}

	static Color bar(BufferedImage img) {
		// Colour of the player to move: blue for player 1, cyan for 2, green for 3.
		return at(img,5,325);
	}

	static int count(BufferedImage img, Color c, int x1, int y1, int x2, int y2) {
		int n = 0;
		for (int x = x1; x < x2; x++)
			for (int y = y1; y < y2; y++)
				if (img.getRGB(x,y) == c.getRGB()) n++;
		return n;
	}

	// Left edge of the intro box that is outlined in yellow
	static int chosenBox(BufferedImage img) {
		// Scans row 227 from the left, so the first yellow pixel is the outline's left edge; -1
		// means no box is outlined.
		for (int x = 30; x < 450; x++)
			if (at(img,x,227).equals(Color.yellow)) return x;
		return -1;
	}

	// Chooses the number of players on the intro and presses OK
	void play(int players) throws Exception {
		// Needs the six-player box outlined, as at start, since the target is measured from it.
		int box6 = chosenBox(shown());
		// Boxes sit 30 pixels apart with six rightmost, so three players means a click 10 pixels
		// into the box 90 pixels left; (240,275) is OK.
		click(box6-(6-players)*30+10,237);
		click(240,275);
	}

	Object field(String name) throws Exception {
		return field(name,null);
	}

	// Sets the applet's field when a value is given; returns what the field holds
	Object field(String name, Object value) throws Exception {
		Field f = wipeout.class.getDeclaredField(name);
		f.setAccessible(true);
		// A null value means read only, so no field is set to null here.
		if (value != null) f.set(applet,value);
		return f.get(applet);
	}

	clip record(String name) throws Exception {
		clip c = new clip();
		field(name,c);
		return c;
	}

	// Swaps the nine heartbeats for recording clips; the current one is the first
	clip[] heartbeats() throws Exception {
		AudioClip[] hb = (AudioClip[]) field("HeartbeatSound");
		clip[] c = new clip[hb.length];
		// Writes into the applet's own array, so the game plays these clips whenever it picks one
		// from it.
		for (int i = 0; i < hb.length; i++) hb[i] = c[i] = new clip();
		field("CurrentHeartbeat",c[0]);
		return c;
	}

	playerstats stats(int player) throws Exception {
		// Players are numbered from 1, the array from 0.
		return ((playerstats[]) field("PlayerStats"))[player-1];
	}

	int atoms(int player) throws Exception {
		return stats(player).getAtoms();
	}

	@Test
	void startShowsTheIntro() throws Exception {
		BufferedImage img = shown();
		assertEquals(SPLASH,at(img,40,40));
		int box6 = chosenBox(img);
		assertTrue(box6 > 0);
		assertEquals(Color.yellow,at(img,box6+20,240));
		assertTrue(count(img,Color.white,30,210,450,250) > 0);
		assertTrue((Boolean) field("introplayed"));
	}

	@Test
	void choosingTheCountMovesTheOutline() throws Exception {
		int box6 = chosenBox(shown());
		// Boxes are 30 pixels apart, so the three-player box lies 90 pixels left of box six.
		int box3 = box6-90;
		click(box3+10,237);
		// The outline moves both on the screen and in what paint draws.
		assertEquals(box3,chosenBox(screen()));
		assertEquals(box3,chosenBox(shown()));
		move(box6-60+10,237);
		assertEquals(Color.white,at(screen(),box6-60,237));
		move(240,275);
		assertEquals(Color.white,at(screen(),220,275));
	}

	@Test
	void okShowsTheBoardForTheChosenPlayers() throws Exception {
		clip[] hb = heartbeats();
		play(3);
		BufferedImage img = shown();
		assertEquals(Color.black,owner(img,3,3));
		assertEquals(Color.blue,bar(img));
		assertTrue(hb[0].looping);
		assertTrue(count(img,Color.black,355,101,475,119) > 0);
		assertEquals(0,count(img,Color.black,355,121,475,139));
	}

	@Test
	void placingAnAtomPassesTheTurn() throws Exception {
		play(2);
		moves(2,2);
		BufferedImage img = shown();
		assertEquals(Color.blue,owner(img,2,2));
		assertEquals(Color.white,at(img,125,125));
		assertEquals(Color.cyan,bar(img));
		assertEquals(1,atoms(1));
		// a load of 1 fills the CONDITION box green
		assertEquals(new Color(8,255,0),at(img,355,184));
		moves(4,4);
		assertEquals(Color.cyan,owner(shown(),4,4));
		assertEquals(Color.blue,bar(shown()));
	}

	@Test
	void aMoveThatBreaksTheRulesChangesNothing() throws Exception {
		play(2);
		// Player 2 presses player 1's square (0,0); the move is refused, so the square stays blue
		// and the turn stays with player 2.
		moves(0,0,0,0);
		BufferedImage img = shown();
		assertEquals(Color.blue,owner(img,0,0));
		assertEquals(Color.cyan,bar(img));
		click(400,100);
		assertEquals(Color.cyan,bar(shown()));
	}

	@Test
	void aCornerExplodesAtTwoAndTakesOverItsNeighbours() throws Exception {
		clip boom = record("ExplosionSound");
		play(2);
		// Turns alternate from player 1, whose second atom on corner (0,0) reaches two, so the
		// corner empties into (1,0) and (0,1).
		moves(0,0,1,0,6,5,3,3,0,0);
		BufferedImage img = shown();
		assertEquals(Color.black,owner(img,0,0));
		assertEquals(Color.blue,owner(img,1,0));
		assertEquals(Color.blue,owner(img,0,1));
		assertEquals(Color.cyan,bar(img));
		assertEquals(1,boom.plays);
		// the taken square's atom goes over to the mover: 1 in (6,5), 2 in (1,0), 1 in (0,1)
		assertEquals(4,atoms(1));
		assertEquals(1,atoms(2));
		// (0,0) emptied, (1,0) taken and (0,1) new leave the mover three squares
		assertEquals(3,stats(1).getSquares());
		assertEquals(1,stats(2).getSquares());
	}

	@Test
	void aWipedOutPlayerIsShownAndSkipped() throws Exception {
		clip[] hb = heartbeats();
		play(3);
		// With three players, player 1's explosion takes player 2's only square (1,0), so player 2
		// is out.
		moves(0,0,1,0,6,5,0,0);
		assertFalse(hb[0].looping);
		BufferedImage img = shown();
		assertEquals(SPLASH,at(img,40,40));
		assertTrue(count(img,Color.white,30,215,450,250) > 0);
		assertEquals(0,count(img,Color.yellow,30,215,450,250));
		assertTrue(status.toString().contains("PlayersOut is [2]"));
		click(240,275);
		// OK resumes the game and its heartbeat; player 2 is skipped, so green moves next.
		assertTrue(hb[0].looping);
		img = shown();
		assertEquals(Color.blue,owner(img,1,0));
		assertEquals(Color.green,bar(img));
		moves(3,3);
		assertEquals(Color.blue,bar(shown()));
		moves(5,0);
		assertEquals(Color.green,bar(shown()));
	}

	@Test
	void theLastOpponentFallingEndsTheGame() throws Exception {
		clip long_ = record("LongWipeout");
		// Read before playing, since the outline later moves to the count played.
		int box6 = chosenBox(shown());
		play(2);
		// Player 1's explosion takes player 2's only square, leaving one player and ending the
		// game.
		moves(0,0,1,0,0,0);
		BufferedImage img = shown();
		assertEquals(SPLASH,at(img,40,40));
		assertTrue(count(img,Color.yellow,30,215,450,250) > 0);
		assertEquals(1,long_.plays);
		assertEquals(Color.blue,bar(img));
		click(240,275);
		img = shown();
		assertEquals(SPLASH,at(img,40,40));
		// The next intro outlines the two-player box, 120 pixels left of box six.
		assertEquals(box6-120,chosenBox(img));
	}

	@Test
	void aboutOpensAndCloses() throws Exception {
		clip[] hb = heartbeats();
		play(2);
		clip music = record("AboutSound");
		// (400,280) is the About button; (400,310), used further down, is restart.
		click(400,280);
		assertEquals(SPLASH,at(shown(),440,290));
		assertTrue(music.looping);
		assertFalse(hb[0].looping);
		click(240,275);
		BufferedImage img = shown();
		assertEquals(Color.blue,bar(img));
		assertEquals(Color.black,owner(img,4,4));
		assertFalse(music.looping);
		assertTrue(hb[0].looping);
	}

	@Test
	void restartEmptiesTheBoardAndShowsTheIntro() throws Exception {
		clip long_ = record("LongWipeout");
		clip[] hb = heartbeats();
		play(2);
		moves(3,3);
		click(400,310);
		assertFalse(hb[0].looping);
		BufferedImage img = shown();
		assertEquals(SPLASH,at(img,40,40));
		click(240,275);
		img = shown();
		assertEquals(Color.black,owner(img,3,3));
		assertEquals(Color.blue,bar(img));
		assertEquals(0,long_.plays);
	}

	@Test
	void hoverOutlinesTheSquareAndTheButtons() throws Exception {
		play(2);
		move(125,125);
		assertEquals(Color.white,at(screen(),100,110));
		move(175,125);
		BufferedImage img = screen();
		// Once the pointer moves to (3,2), the edge of (2,2) goes back to red and the edge of
		// (3,2) turns white.
		assertEquals(Color.red,at(img,100,110));
		assertEquals(Color.white,at(img,150,110));
		move(400,280);
		img = screen();
		assertEquals(Color.lightGray,at(img,360,266));
		assertEquals(Color.red,at(img,150,110));
		move(400,310);
		img = screen();
		// Moving on to restart turns About's edge yellow and restart's light grey.
		assertEquals(Color.yellow,at(img,360,266));
		assertEquals(Color.lightGray,at(img,360,300));
	}

	@Test
	void theHeartbeatQuickensAtALoadOfEight() throws Exception {
		clip[] hb = heartbeats();
		play(2);
		// Seven single atoms, four of player 1 in column 1 and three of player 2 in column 4, none
		// able to explode.
		moves(1,1,4,1,1,2,4,2,1,3,4,3,1,4);
		assertTrue(hb[0].looping);
		// Player 2's eighth atom moves the loop from the first heartbeat to the second.
		moves(4,4);
		assertFalse(hb[0].looping);
		assertTrue(hb[1].looping);
	}

	@Test
	void anExposedWindowIsRedrawn() throws Exception {
		play(2);
		click(400,280);
		// Blacks out the applet as a covered window would lose it; repaint must bring the About
		// screen back.
		EventQueue.invokeAndWait(() -> {
			Graphics g = applet.getGraphics();
			g.setColor(Color.black);
			g.fillRect(0,0,480,330);
		});
		applet.repaint();
		robot.waitForIdle();
		BufferedImage img = screen();
		assertEquals(SPLASH,at(img,440,290));
		assertEquals(Color.blue,bar(img));
	}

	@Test
	void stopSilencesTheHeartbeatAndTheAboutMusic() throws Exception {
		clip[] hb = heartbeats();
		play(2);
		applet.stop();
		assertFalse(hb[0].looping);
		clip music = record("AboutSound");
		click(400,280);
		assertTrue(music.looping);
		applet.stop();
		assertFalse(music.looping);
	}

	@Test
	void edgesExplodeAtThreeAndInsideSquaresAtFour() throws Exception {
		play(2);
		// Two atoms on top-edge square (3,0) hold while player 2 places single atoms along row 5.
		moves(3,0,0,5,3,0,1,5);
		assertEquals(Color.blue,owner(shown(),3,0));
		assertEquals(Color.black,owner(shown(),2,0));
		// The third atom explodes (3,0) into (2,0), (4,0) and (3,1).
		moves(3,0,2,5);
		BufferedImage img = shown();
		assertEquals(Color.black,owner(img,3,0));
		assertEquals(Color.blue,owner(img,2,0));
		assertEquals(Color.blue,owner(img,4,0));
		assertEquals(Color.blue,owner(img,3,1));
		moves(3,3,3,5,3,3,4,5,3,3,5,5);
		assertEquals(Color.blue,owner(shown(),3,3));
		assertEquals(Color.black,owner(shown(),3,2));
		// Three atoms on inside square (3,3) held; the fourth explodes it into all four
		// neighbours.
		moves(3,3);
		img = shown();
		assertEquals(Color.black,owner(img,3,3));
		assertEquals(Color.blue,owner(img,2,3));
		assertEquals(Color.blue,owner(img,3,2));
		assertEquals(Color.blue,owner(img,4,3));
		assertEquals(Color.blue,owner(img,3,4));
	}
}
