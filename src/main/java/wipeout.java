/*
 * Runs a turn-based chain-reaction game for two to six players on a 7×6 grid, drawn with AWT in an
 * applet. init builds the grid squares and per-player stats, loads the sounds and logos, and keeps
 * a Graphics in gc that the event handlers use to draw straight to the screen outside paint. paint
 * switches on CurrentWindow: it always draws the board first and then lays any splash or About box
 * over it. mouseDown and mouseMove pass each event to the handler for the window on view. A valid
 * click on the grid updates the counts and the heartbeat sound, runs the recursive AddAtom
 * explosion, then picks the next player who is still in the game.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class wipeout extends Applet implements Runnable {
	// Maximum number of players in the game
	private int MaxPlayers = 6;
	
	// Size of the grid
	private int MaxGridX = 7;
	/**
	 * The grid is 7×50 = 350 px wide and 6×50 = 300 px high, so the side panel starts at x = 351
	 * and the current-player bar starts at y = 301.
	 */
	private int MaxGridY = 6;
	
	// Size of each square in pixels
	private int SquareSize = 50;
	
	// Displayed window/applet size
	private int WindowWidth = 480;
	/**
	 * The side panel is 480 − 351 = 129 px wide. The current-player bar fills y 301–331 under the
	 * grid.
	 */
	private int WindowHeight = 330;
	
	// An number that represents how many atoms are in the grid
	private int OverallLoad;
	
	// Number of players left in the game
	private int PlayersLeft;
	
	// Current player
	private int CurrentPlayer = 1;
	
	// Grid array variable
	private gridsquare PlayingGrid[][];
	
	// Player stats array variable
	private playerstats PlayerStats[];
	
	// Graphics context
	private Graphics gc;
	
	// Is the game over?
	private boolean GameOver;
	
	// The ID of the window that's currently on view
	// The following integers name the windows; paint() switches on the
	// same values
	private int CurrentWindow;
	/**
	 * mouseDown and mouseMove compare CurrentWindow with these fields, while paint uses the
	 * literal values in its case labels, so a change here must be matched there.
	 */
	private int INTRO_SPLASH = 1;
	private int PLAYING_WINDOW = 2;
	private int WIPEOUT_SPLASH = 3;
	private int GAME_OVER_SPLASH = 4;
	private int OPTIONS_WINDOW = 5;
	private int ABOUT_WINDOW = 6;
	
	// The players out by the last turn
	private String PlayersOut;
	
	// The number of players in the current game
	private int NumPlaying;
	
	// Where the Play # buttons start
	private int ButtonsX;
	/**
	 * Set only by DrawIntroSplash and read by the intro mouse handlers. Until the intro has been
	 * drawn once, both are zero.
	 */
	private int ButtonsY;	
	
	// Influences how slow the system plays each flash of each explosion
	private int SlowDown;

	// Audio clips
	private AudioClip LongWipeout;
	private AudioClip ShortWipeout;
	private AudioClip ExplosionSound;
	private AudioClip AboutSound;
	private AudioClip HeartbeatSound[];
	/**
	 * Nine clips, index 0–8. PlayingWindowMouseDown moves to index OverallLoad/8 each time the
	 * load reaches a multiple of 8, up to 64.
	 */
	private AudioClip CurrentHeartbeat;
	
	// Booleans to determine if the long Wipe out was already played since last reset
	private boolean introplayed,gameoverplayed;
	
	// ......to determine if the short Wipe out was already played since last wipe out window was opened
	private boolean shortwipeoutplayed;
	
	// ......and so that the about sound doesn't play repeatedly
	private boolean aboutsoundplayed;
	
	// BG colour of the splash screens
	private Color bgcolor;
	
	// Big logo image
	private Image BigLogo;
	
	// Small logo image
	private Image SmallLogo;
	
	// Media tracker (to wait until images are loaded into memory
	private MediaTracker mt;
	
	// To see which area of the screen the mouce is in (since the last movement, so that
	// the buttons aren't redrawn every time the user moves the mouse)
	// 0 = nothing
	// 1 = grid
	// 2 = over about button
	// 3 = over restart button
	private int LastArea;
	
	// Function to draw the INTRO SPLASH screen
	public void DrawIntroSplash(Graphics gr)
	{
		// Gives x1 = 430 and y1 = 280, so the splash box leaves a 25 px margin on each side of the
		// 480×330 window.
		int x1 = WindowWidth-50; // Width, currently of the window
		int y1 = WindowHeight-50; // Height, ditto
		
		// Play the Wipe out (the long one) the first time
		if (!introplayed)
		{
			// Only init clears introplayed, so the long clip plays on the first intro only. Later
			// intros after a restart stay silent.
			LongWipeout.play();
			introplayed = true; 
		}
		
		// Background (Indigo colour)
		gr.setColor(bgcolor);
		gr.fillRect(25,25,x1,y1);
		
		// Outside border
		gr.setColor(Color.white);
		gr.drawRect(24,24,x1+2,y1+2);
		
		// Inside and inner border
		gr.setColor(Color.black);
		gr.drawRect(25,25,x1,y1);
		gr.drawRect(26,26,x1-2,y1-2);
		
		//  The WipeOut logo
		gr.drawImage(BigLogo,((WindowWidth-BigLogo.getWidth(this))/2),30,this);
				
		// The "OK" button
		gr.drawRect(25+x1/2-20,25+y1-40,40,20);

		// Captions
		Font fn = new Font("TimesRoman",Font.ITALIC,14);
		// Drawn at fixed coordinates, so it is not re-centred if the window size changes.
		String caption3 = "A strategy game for 2-6 players";
		gr.setColor(Color.yellow);
		gr.setFont(fn);
		gr.drawString(caption3,230,205);			

		Font ft = new Font("Arial",Font.PLAIN,20);
		gr.setFont(ft);
		FontMetrics fm = gr.getFontMetrics();
		String caption2 = "OK";
		// Centres "OK" in the 40×20 button, which spans x 220–260 and y 265–285 for the default
		// window size.
		gr.drawString(caption2,25+(x1-fm.stringWidth(caption2))/2,25+y1-40+(fm.getAscent())-1);
		
		// xo is the total width of the "PLAYERS : " caption plus the row of boxes. With MaxPlayers
		// = 6 it is 30 + 120 + 10 + the caption width, and it is used to centre the whole row.
		int xo = 30+(MaxPlayers-2)*30+fm.stringWidth("PLAYERS : ")+10;
		// ButtonsX is the left edge of box "2", and each later box sits 30 px further right.
		// ButtonsY = 25 + 280 − 60 − 20 + 2 = 227, so each 20 px box spans y 227–247.
		ButtonsX = 30+(fm.stringWidth("PLAYERS : "))+10+(x1-xo)/2;
		ButtonsY = 25+y1-60-20+2;
		// "Players" caption and numbers
		String caption1 = "PLAYERS : ";
		Font ft2 = new Font("TimesRoman",Font.BOLD,20);
		gr.setFont(ft2);
		gr.setColor(Color.white);
		gr.drawString(caption1,30+(x1-xo)/2,25+y1-60);
		for (int loop = 2;loop <= MaxPlayers;loop++)
		{
			// Only the chosen player count gets the double yellow outline. The intro mouse
			// handlers erase the other outlines by drawing them in the background colour.
			if (loop == NumPlaying)
			{
				gr.setColor(Color.yellow);
				gr.drawRect(30+(loop-2)*30+fm.stringWidth("PLAYERS : ")+10+(x1-xo)/2,25+y1-60-20+2,20,20);
				gr.drawRect(30+(loop-2)*30+fm.stringWidth("PLAYERS : ")+10+(x1-xo)/2+1,25+y1-60-20+2+1,20-2,20-2);
			}
			gr.setColor(Color.white);
			String capt = String.valueOf(loop);
			// Centres the digit in its 20 px box. For example, box 4 starts 60 px to the right of
			// ButtonsX.
			gr.drawString(capt,30+(loop-2)*30+(fm.stringWidth("PLAYERS : "))+10+(20-fm.stringWidth(capt))/2+(x1-xo)/2+1,25+y1-60-1);		
		}
		
	}

	// Function called when the need to redraw the applet arises...basically a
	// switchboard that draws each of the different windows of the applet
	public void paint(Graphics g) {
		// Each overlay is drawn after DrawPlayingWindow so that it covers the board.
		// OPTIONS_WINDOW (5) and any unknown value fall through to default and draw nothing.
		switch (CurrentWindow)
		{
		case 1: // INTRO_SPLASH
			DrawPlayingWindow(g);
			DrawIntroSplash(g);
			break;
		case 2: // PLAYING_WINDOW
			DrawPlayingWindow(g);
			break;
		case 3: // WIPEOUT_SPLASH
			DrawPlayingWindow(g);
			DrawWipeOutSplash(g);
			break;
		case 4: // GAME_OVER_SPLASH
			DrawPlayingWindow(g);
			DrawGameOverSplash(g);
			break;
		case 6: // ABOUT_WINDOW
			DrawPlayingWindow(g);
			DrawAboutWindow(g);
			break;
		default:
			break;
		}
	}
	
	// Draws the contents of the grid as well as the current player bar,
	// the player stats sidebar and so on
	public void DrawPlayingWindow(Graphics gr)
	{
		// Draw the background
		gr.setColor(Color.white);
		// Clearing the full window is needed because update is overridden and no longer clears the
		// background before paint.
		gr.fillRect(0,0,WindowWidth,WindowHeight);
		
		// Draw the small WipeOut logo
		gr.drawImage(SmallLogo,MaxGridX*SquareSize+1,0,this);

		// Draw the black border around the logo
		gr.setColor(Color.black);
		// Double border round the logo area. It is 60 px tall, so the stats panel below it starts
		// at y = 58.
		gr.drawRect(MaxGridX*SquareSize+1,0,WindowWidth-(MaxGridX*SquareSize+1)-2+1,58+2);
		gr.drawRect(MaxGridX*SquareSize+1+1,0,WindowWidth-(MaxGridX*SquareSize+1)-2-2+1,58);

		// Draw the grid and its squares
		drawGrid(gr);
		// drawGrid runs first, so each square's own drawing lands on top of the red grid lines.
		for (int x = 0; x < MaxGridX; x++)
		{
			for (int y = 0; y < MaxGridY; y++)
			{
				PlayingGrid[x][y].draw(gr);
			}
		}

		// Draw the current player bar with an appropriately coloured background
		DrawCurrentPlayer(gr);
		
		// Draw all the player stats
		for(int loop = 1;loop <= MaxPlayers;loop++)
		{
			// Every colour bar is painted, including those for players beyond NumPlaying.
			// DrawPlayerScore writes text only for players who are in the game.
			DrawPlayerScore(gr,loop);
		}
		
		// Draw the box with the atom count in
		DrawOverallLoad(gr);
		
		// Draw the "About" button
		DrawAboutButton(gr,false);
		
		// AND the "Restart" button
		DrawRestartButton(gr,false);
	}
	
	// Handles the mouse down event on the playing window by placing an atom
	// where the user clicked and redrawing the grid and stats if appropriate.
	// This is the most important function of the whole applet!
	public boolean PlayingWindowMouseDown(Event evt, int x, int y)
	{
		int x1,y1;
		
		// Check to see if the user's clicked inside the playing area which is
		// bounded by the grid
		if (x<MaxGridX*SquareSize && y<MaxGridY*SquareSize)
		{
			// Integer division maps pixels to a square. For example, a click at (120, 75) selects
			// square (2, 1).
			x1 = x/SquareSize;
			y1 = y/SquareSize;
			
			// Only if it's a valid move
			if (PlayingGrid[x1][y1].player == 0 || PlayingGrid[x1][y1].player == CurrentPlayer)
			{
				
				// Add atom to square
				// AddTurn for player stats (score, active state)
				PlayerStats[CurrentPlayer-1].addTurn();
				// The load and the heartbeat are updated before AddAtom runs, so the counter
				// already includes the atom being placed.
				OverallLoad++;
				// Cleared on every move, so after AddAtom it lists only the players wiped out by
				// this move's chain reaction.
				PlayersOut = "";
				// Redraw the overall status box (with the atom count in)
				DrawOverallLoad(gc);
				
				// At loads 8, 16, …, 64 the heartbeat moves to HeartbeatSound[1..8]. For example,
				// the 24th atom selects index 3. The upper limit of 64 keeps the index at 8 or
				// below in the 9-element array.
				if ((OverallLoad % 8) == 0 && OverallLoad <= 64)
				{
					CurrentHeartbeat.stop();
					CurrentHeartbeat = HeartbeatSound[OverallLoad/8];
					CurrentHeartbeat.loop();
				}
			
				// AddAtom draws each change through gc as it happens and sleeps SlowDown ms per
				// explosion, so this call holds the event thread until the whole chain has
				// finished.
				AddAtom(x1,y1,CurrentPlayer);
			
				// Find next player to go, and if the game is over, note the number
				// of atoms in PlayerStats, note that the game's over, don't allow
				// the player to make any more moves, and redraw the current player
				// status
				int cp = CurrentPlayer;
				// Moves cyclically through 1..NumPlaying and skips any player who has taken a turn
				// and has no atoms left. A player with zero turns is never skipped, so nobody is
				// out before their first move. For example, with 3 players, current player 3 and
				// player 1 out, the loop passes 1 and stops at 2.
				do
				{
					cp++;
					if (cp > NumPlaying) cp=1;
				}while(((PlayerStats[cp-1].getAtoms())<=0) && (PlayerStats[cp-1].getTurns())!=0);
				// If the search comes back to the current player, nobody else is alive. The mover
				// wins and is credited with the whole load.
				if (cp == CurrentPlayer)
				{
					GameOver = true;
					PlayerStats[CurrentPlayer-1].setAtoms(OverallLoad);
					DrawPlayerScore(gc,CurrentPlayer);
					DrawCurrentPlayer(gc);
				} else {
					CurrentPlayer = cp;
					DrawCurrentPlayer(gc);
				}
			}
		} else {
			// The About button occupies x > 351 and y 262–295; the Restart button sits directly
			// below it at y 296–329. These ranges match the rectangles that DrawAboutButton and
			// DrawRestartButton draw.
			if (x > (MaxGridX*SquareSize+1) && y > (58+203) && y <= (58+203+34))
			{
				CurrentWindow = ABOUT_WINDOW;
				// The heartbeat stays silent while the About box is open; AboutWindowMouseDown
				// starts it again.
				CurrentHeartbeat.stop();
				DrawAboutWindow(gc);
			} else if (x > (MaxGridX*SquareSize+1) && y > (58+203+34) && y <= (58+203+34+34))
			{
				CurrentHeartbeat.stop();
				// ResetGame sets CurrentWindow to INTRO_SPLASH, so Restart goes back to choosing
				// the number of players.
				ResetGame();
				repaint();
			}
		}
		// After the grid is drawn, if any players are wiped out
		if (PlayersOut != "")
		{
			// Any wipe-out stops the heartbeat. If more than one player remains, the wipe-out
			// splash opens; otherwise the game-over splash opens. The wipe-out OK handler starts
			// the heartbeat again.
			CurrentHeartbeat.stop();
			if (PlayersLeft > 1)
			{
				CurrentWindow = WIPEOUT_SPLASH;
				DrawWipeOutSplash(gc);
			} else {
				CurrentWindow = GAME_OVER_SPLASH;
				DrawGameOverSplash(gc);
			}
		}
		// Returning true marks the event as handled in the AWT 1.0 event model.
		return true;
	}
	
	// Called when the mouse is moved, detects when user's moved into the grid or one of the two
	// buttons, and redraws the buttons if appropriate
	public boolean PlayingWindowMouseMove(Event evt, int x, int y)
	{
		int x1,y1;
	
		// Check to see if the user's moved inside the playing area which is
		// bounded by the grid
		if (x<MaxGridX*SquareSize && y<MaxGridY*SquareSize)
		{
			// Only a change of square triggers a redraw. The old square gets its red line back and
			// the new one is outlined in white.
			x1 = x/SquareSize;
			y1 = y/SquareSize;
			if (x1 != OldGridX || y1 != OldGridY)
			{
				// 99 is the "no square outlined" marker, used so that no red outline is drawn at
				// the start or after the mouse has left the grid.
				if (OldGridX != 99)
				{
					gc.setColor(Color.red);
					gc.drawRect(OldGridX*SquareSize,OldGridY*SquareSize,SquareSize,SquareSize);
				}
				gc.setColor(Color.white);
				gc.drawRect(x1*SquareSize,y1*SquareSize,SquareSize,SquareSize);
				OldGridX = x1;
				OldGridY = y1;
				// Coming from a button (area 2 or 3) into the grid puts both buttons back in their
				// normal colours.
				if (LastArea > 0 && LastArea != 1)
				{
					DrawAboutButton(gc,false);
					DrawRestartButton(gc,false);
				}
				LastArea = 1;
			}
			
		} else {
			// LastArea stops the button from being redrawn on every mouse move inside it. Only the
			// first move into an area repaints anything.
			if (x > (MaxGridX*SquareSize+1) && y > (58+203) && y <= (58+203+34))
			{
				if (LastArea != 2)
				{
					DrawAboutButton(gc,true);
					if (LastArea == 1)
					{
						gc.setColor(Color.red);
						gc.drawRect(OldGridX*SquareSize,OldGridY*SquareSize,SquareSize,SquareSize);
						OldGridX = 99;
						OldGridY = 99;
					}
					if (LastArea == 3)
					{
						DrawRestartButton(gc,false);
					}
					LastArea = 2;
				}
			} else if (x > (MaxGridX*SquareSize+1) && y > (58+203+34) && y <= (58+203+34+34))
			{
				if (LastArea != 3)
				{
					DrawRestartButton(gc,true);
					if (LastArea == 1)
					{
						gc.setColor(Color.red);
						gc.drawRect(OldGridX*SquareSize,OldGridY*SquareSize,SquareSize,SquareSize);
						OldGridX = 99;
						OldGridY = 99;
					}
					if (LastArea == 2)
					{
						DrawAboutButton(gc,false);
					}
					LastArea = 3;
				}
			} else {
				// Outside the grid and the buttons, whatever was highlighted last is restored and
				// LastArea returns to 0.
				if (LastArea == 1)
				{
					gc.setColor(Color.red);
					gc.drawRect(OldGridX*SquareSize,OldGridY*SquareSize,SquareSize,SquareSize);
					OldGridX = 99;
					OldGridY = 99;
				}
				if (LastArea == 2)
				{
					DrawAboutButton(gc,false);
				}
				if (LastArea == 3)
				{
					DrawRestartButton(gc,false);
				}
				LastArea = 0;
			}
		}	
		return true;
	}

	// Occurs when the mouse button is clicked over the about window...
	// aka. when the user presses OK
	public void AboutWindowMouseDown(Event evt, int x, int y)
	{
		// All splash handlers share this OK rectangle, x 220–260 and y 265–285 inclusive for the
		// default window size.
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;
		// On OK press, return to playing game
		if (CurrentWindow == ABOUT_WINDOW && x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			// repaint redraws the board without the About box. Clearing aboutsoundplayed lets the
			// About music loop again the next time the box opens, and the heartbeat resumes with
			// whichever clip was current.
			CurrentWindow = PLAYING_WINDOW;
			AboutSound.stop();
			aboutsoundplayed = false;
			repaint();
			CurrentHeartbeat.loop();
		}
	}

	// Occurs when the mouse moves over the about window; checks if it's
	// over the "OK" button, and changes it's state (white/black rect) if
	// it has to
	public void AboutWindowMouseMove(Event evt, int x, int y)
	{
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;
		// Highlight the OK button while the mouse is over it
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			// The OK outline is white while the mouse is over it and black otherwise. It is
			// redrawn on every move with no state kept.
			gc.setColor(Color.white);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		} else {
			gc.setColor(Color.black);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		}	
	}

	

	// Called whenever the applet stops running...gotta stop that damn heartbeat!
	public void stop()
	{
		// Both of these clips may be looping, and nothing else stops them when the applet stops.
		CurrentHeartbeat.stop();
		AboutSound.stop();
	}

	// Called when user presses mouse inside of game over window
	public void GameOverSplashMouseDown(Event evt, int x, int y)
	{
		// Find dimensions of the window
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;

		// if the user clicks on the OK button, zero the PlayersOut string, reset
		// the game and get ready to play again
		if (CurrentWindow == GAME_OVER_SPLASH && x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			// ResetGame keeps NumPlaying, so the intro screen opens with the previous player count
			// already selected.
			PlayersOut = "";
			ResetGame();
			CurrentWindow = INTRO_SPLASH;
			repaint();
		}
	}
	
	// Called when user moves mouse over game over window
	public void GameOverSplashMouseMove(Event evt, int x, int y)
	{
		// Find dimensions of the window
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;

		// Highlight the OK button while the mouse is over it
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			gc.setColor(Color.white);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		} else {
			gc.setColor(Color.black);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		}
	}
	
	// Called when user moves mouse over the wipe out window
	public void WipeOutSplashMouseMove(Event evt, int x, int y)
	{
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;

		// Highlight the OK button while the mouse is over it
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			gc.setColor(Color.white);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		} else {
			gc.setColor(Color.black);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		}
	}
	
	// Occurs when the mouse is moved in the intro splash screen --- checks if user's
	// moved over one of the "PLAYERS" buttons or the "OK" button
	public void IntroSplashMouseMove(Event evt, int x, int y)
	{
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;
		// Over OK, only the OK outline changes and the player boxes keep whatever outlines they
		// had.
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			gc.setColor(Color.white);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		} else {
			int loop2;
			for (loop2 = 2;loop2 <= MaxPlayers;loop2++)
			{
				// Box n covers the open range ButtonsX+(n−2)·30 to +20 horizontally. For example,
				// box 4 covers ButtonsX+60 to ButtonsX+80.
				if (x > ButtonsX+(loop2-2)*30 && x < ButtonsX+(loop2-2)*30+20 && y > ButtonsY && y < ButtonsY+20)
				{
					gc.setColor(Color.yellow);
					// The chosen box is outlined in yellow again before the hovered box gets its
					// white outline, so hovering over the chosen box shows white.
					gc.drawRect(ButtonsX+(NumPlaying-2)*30,ButtonsY,20,20);
					gc.drawRect(ButtonsX+(NumPlaying-2)*30+1,ButtonsY+1,20-2,20-2);
					gc.setColor(Color.white);
					gc.drawRect(ButtonsX+(loop2-2)*30,ButtonsY,20,20);
					gc.drawRect(ButtonsX+(loop2-2)*30+1,ButtonsY+1,20-2,20-2);
					break;
				}
			}
			// loop2 only passes MaxPlayers when no box matched and break never ran. All outlines
			// are then restored: yellow for the chosen count and the background colour for the
			// rest, which erases any white hover outline.
			if (loop2 > MaxPlayers)
			{
				for (int loop = 2;loop <= MaxPlayers;loop++)
				{
					if (loop == NumPlaying)
					{
						gc.setColor(Color.yellow);
					} else {
						gc.setColor(bgcolor);
					}
					gc.drawRect(ButtonsX+(loop-2)*30,ButtonsY,20,20);
					gc.drawRect(ButtonsX+(loop-2)*30+1,ButtonsY+1,20-2,20-2);
				}
			}
			// Any position other than OK gets the OK outline back in black.
			gc.setColor(Color.black);
			gc.drawRect(25+x1/2-20,25+y1-40,40,20);
		}
	}

	// Reset the game
	public void ResetGame()
	{		
		// Initialise
		for (int x = 0; x < MaxGridX; x++)
		{
			for (int y = 0; y < MaxGridY; y++)
			{
				// Resets every square and all MaxPlayers stats, not just those in play. It does
				// not stop the heartbeat; the callers stop it before calling.
				PlayingGrid[x][y].reset();
			}
		}
		
		for(int loop = 0;loop < MaxPlayers;loop++)
		{
			PlayerStats[loop].reset();
		}
		
		CurrentPlayer = 1;
		GameOver = false;
		// Taken from the chosen count, because AddAtom ends the game when this reaches 1.
		PlayersLeft = NumPlaying;
		OverallLoad = 0;
		
		CurrentWindow = INTRO_SPLASH;
		PlayersOut = "";
		gameoverplayed = false;
		// The next game starts its heartbeat from the first clip, which PlayingWindowMouseDown
		// then steps up as the load grows.
		CurrentHeartbeat = HeartbeatSound[0];
	}

	// Function called to draw Wipe out splash screen
	public void DrawWipeOutSplash(Graphics gr)
	{
		int x1 = WindowWidth-50; // Width, currently of the window
		int y1 = WindowHeight-50; // Height, ditto
		// Shows the raw list of players out in the browser status line each time this splash is
		// drawn.
		showStatus("PlayersOut is ["+PlayersOut+"]");

		// Background (Indigo colour)
		gr.setColor(bgcolor);
		gr.fillRect(25,25,x1,y1);
		
		// Outside border
		gr.setColor(Color.white);
		gr.drawRect(24,24,x1+2,y1+2);
		
		// Inside and inner border
		gr.setColor(Color.black);
		gr.drawRect(25,25,x1,y1);
		gr.drawRect(26,26,x1-2,y1-2);
		
		//  The WipeOut logo
		gr.drawImage(BigLogo,((WindowWidth-BigLogo.getWidth(this))/2),30,this);

		// Construct the caption
		String caption1;
		// PlayersOut holds one digit per player wiped out, which works because player numbers run
		// only from 1 to 6. "25" gives "PLAYERS 2 AND 5 ARE WIPED OUT!", "253" gives "PLAYERS 2, 5
		// AND 3 …", and "2" gives "PLAYER 2 IS WIPED OUT!".
		if (PlayersOut.length() != 1)
		{
			caption1 = "PLAYERS ";
			for (int loop = 0;loop < PlayersOut.length()-1;loop++)
			{
				if (loop > 0) caption1 += ", ";
				caption1 += PlayersOut.substring(loop,loop+1);
			}
			caption1 += " AND ";
			caption1 += PlayersOut.substring(PlayersOut.length()-1);
			caption1 += " ARE WIPED OUT!";
		} else {
			caption1 = "PLAYER "+PlayersOut+" IS WIPED OUT!";
		}
		
		// OK button
		gr.drawRect(25+x1/2-20,25+y1-40,40,20);
		
		// Captions
		Font ft = new Font("TimesRoman",Font.BOLD,20);
		gr.setFont(ft);
		FontMetrics fm = gr.getFontMetrics();
		gr.setColor(Color.white);
		// Centred horizontally, with its baseline 40 px above the OK button.
		gr.drawString(caption1,25+(x1-fm.stringWidth(caption1))/2,25+y1-80+(fm.getAscent())-1);			

		Font ft2 = new Font("Arial",Font.PLAIN,20);
		gr.setFont(ft2);
		FontMetrics fm2 = gr.getFontMetrics();
		String caption2 = "OK";
		gr.setColor(Color.yellow);
		gr.drawString(caption2,25+(x1-fm2.stringWidth(caption2))/2,25+y1-40+(fm2.getAscent())-1);
		// WipeOutSplashMouseDown clears the flag, so the clip plays once per splash and not on
		// every repaint of it.
		if (!shortwipeoutplayed)
		{
			ShortWipeout.play();
			shortwipeoutplayed = true;
		}
	}

	// Function called to draw Game Over splash screen
	public void DrawGameOverSplash(Graphics gr)
	{
		int x1 = WindowWidth-50; // Width, currently of the window
		int y1 = WindowHeight-50; // Height, ditto

		// Background (Indigo colour)
		gr.setColor(bgcolor);
		gr.fillRect(25,25,x1,y1);
		
		// Outside border
		gr.setColor(Color.white);
		gr.drawRect(24,24,x1+2,y1+2);
		
		// Inside and inner border
		gr.setColor(Color.black);
		gr.drawRect(25,25,x1,y1);
		gr.drawRect(26,26,x1-2,y1-2);
		
		//  The WipeOut logo
		gr.drawImage(BigLogo,((WindowWidth-BigLogo.getWidth(this))/2),30,this);

		// Construct the caption
		String caption1;
		// The winner is CurrentPlayer because the game ends on the winner's own move and the turn
		// is never passed on after that.
		caption1 = "PLAYER "+CurrentPlayer+" HAS WON!!!!";

		// OK button
		gr.drawRect(25+x1/2-20,25+y1-40,40,20);
		
		// Captions
		Font ft = new Font("TimesRoman",Font.BOLD,20);
		gr.setFont(ft);
		FontMetrics fm = gr.getFontMetrics();
		gr.setColor(Color.yellow);
		gr.drawString(caption1,25+(x1-fm.stringWidth(caption1))/2,25+y1-80+(fm.getAscent())-1);			

		Font ft2 = new Font("Arial",Font.PLAIN,20);
		gr.setFont(ft2);
		FontMetrics fm2 = gr.getFontMetrics();
		String caption2 = "OK";
		gr.setColor(Color.yellow);
		gr.drawString(caption2,25+(x1-fm2.stringWidth(caption2))/2,25+y1-40+(fm2.getAscent())-1);
		// ResetGame clears this flag, so the clip plays once per game over.
		if (!gameoverplayed)
		{
			LongWipeout.play();
			gameoverplayed = true;
		}
	}

	// Function called to draw About window
	public void DrawAboutWindow(Graphics gr)
	{
		int x1 = WindowWidth-50; // Width, currently of the window
		int y1 = WindowHeight-50; // Height, ditto

		// Background (Indigo colour)
		gr.setColor(bgcolor);
		gr.fillRect(25,25,x1,y1);
		
		// Outside border
		gr.setColor(Color.white);
		gr.drawRect(24,24,x1+2,y1+2);
		
		// Inside and inner border
		gr.setColor(Color.black);
		gr.drawRect(25,25,x1,y1);
		gr.drawRect(26,26,x1-2,y1-2);
		
		//  The WipeOut logo
		gr.drawImage(SmallLogo,30,30,this);

		// Text "About"
		gr.setColor(Color.yellow);
		Font ft = new Font("TimesRoman",Font.BOLD+Font.ITALIC,16);
		gr.setFont(ft);
		FontMetrics fm = gr.getFontMetrics();
		String caption = "Version 1.0 - (c) Sam Carter 2000";
		gr.drawString(caption,160+(x1-160-fm.stringWidth(caption))/2,50);
		String caption2 = "E-mail: sam@mail.example";
		gr.drawString(caption2,160+(x1-160-fm.stringWidth(caption2))/2,76);
		
		// Rules of the game
		ft = new Font("TimesRoman",Font.BOLD,14);
		gr.setFont(ft);
		fm = gr.getFontMetrics();
		gr.setColor(Color.white);
		gr.drawString("RULES OF THE GAME:",40,110);
		ft = new Font("TimesRoman",Font.PLAIN,12);
		gr.setFont(ft);
		gr.setColor(Color.cyan);
		fm = gr.getFontMetrics();
		// Each rule line is 18 px below the one before it. Long lines are not wrapped and depend
		// on fitting inside the 430 px box.
		gr.drawString("- Players take turns adding atoms to the grid.",50,128);
		gr.drawString("- Players can only add atoms to empty squares or squares of their own colour.",50,146);
		gr.drawString("- When a square breaks its limit, it explodes, sending its atoms to adjacent squares.",50,164);
		gr.drawString("- Corners explode on the 2nd atom, edges on the 3rd, others on the 4th.",50,182);
		gr.drawString("- When a player's square explodes onto another player's square, he takes it over.",50,200);
		gr.drawString("- If a player has no squares left, he's out of the game.",50,218);
		gr.drawString("- The winner is the player who's wiped out all the other players.",50,236);
		// "OK" button
		gr.setColor(Color.black);
		gr.drawRect(25+x1/2-20,25+y1-40,40,20);
		
		Font ft2 = new Font("Arial",Font.PLAIN,20);
		gr.setFont(ft2);

		FontMetrics fm2 = gr.getFontMetrics();
		String caption2b = "OK";
		gr.setColor(Color.yellow);
		gr.drawString(caption2b,25+(x1-fm2.stringWidth(caption2b))/2,25+y1-40+(fm2.getAscent())-1);
		// The clip loops until OK or stop() ends it. The flag stops a repaint of this box from
		// starting it again.
		if (!aboutsoundplayed)
		{
			AboutSound.loop();
			aboutsoundplayed = true;
		}

	}
	
	// Draw the about button: yellow with black text and black border normally
	// (mouse outside button), or light grey when mouse hovers above it
	public void DrawAboutButton(Graphics gr, boolean highlight)
	{
		// Each button is 129 × 34 px. The About button starts at y = 261, right under the
		// condition box, which ends at y = 260.
		int x1 = WindowWidth-(MaxGridX*SquareSize+1);
		int y1 = 34;
		if (highlight)
		{
			gr.setColor(Color.lightGray);
		} else {
			gr.setColor(Color.yellow);
		}
		gr.fillRect(MaxGridX*SquareSize+1,58+203,x1,y1);
		gr.setColor(Color.black);
		gr.drawRect(MaxGridX*SquareSize+1,58+203,x1-1,y1);
		gr.drawRect(MaxGridX*SquareSize+1+1,58+203+1,x1-2-1,y1-2);

		Font Abfont = new Font("Arial",Font.BOLD,24);
		
		gr.setFont(Abfont);

		FontMetrics Abfm = gr.getFontMetrics();
		String Abcaption = "ABOUT";
		// Centres "ABOUT" horizontally and roughly centres it vertically using the font ascent.
		gr.drawString(Abcaption,MaxGridX*SquareSize+1+(x1-Abfm.stringWidth(Abcaption))/2,58+203+y1-(y1-Abfm.getAscent())/2-2);		
	}
	
	// Draw the reset button: red with black text and black border normally
	// (mouse outside button), or light grey when mouse hovers above it
	public void DrawRestartButton(Graphics gr, boolean highlight)
	{
		int x1 = WindowWidth-(MaxGridX*SquareSize+1);
		int y1 = 34;
		if (highlight)
		{
			gr.setColor(Color.lightGray);
		} else {
			gr.setColor(Color.red);
		}
		// Placed 34 px lower than the About button so the two sit flush, one under the other.
		gr.fillRect(MaxGridX*SquareSize+1,58+203+34,x1,y1);
		gr.setColor(Color.black);
		gr.drawRect(MaxGridX*SquareSize+1,58+203+34,x1-1,y1);
		gr.drawRect(MaxGridX*SquareSize+1+1,58+203+34+1,x1-2-1,y1-2);
		
		Font Abfont = new Font("Arial",Font.BOLD,24);
		
		gr.setFont(Abfont);

		FontMetrics Abfm = gr.getFontMetrics();
		String Abcaption = "RESTART";
		gr.drawString(Abcaption,MaxGridX*SquareSize+1+(x1-Abfm.stringWidth(Abcaption))/2,58+203+34+y1-(y1-Abfm.getAscent())/2-2);		
	}

	// Adds an atom to square x,y; if the square reaches its limit it explodes
	// and calls itself on each of the adjacent squares
	public void AddAtom(int x, int y, int player)
	{
		// A depth-first chain reaction. Every atom placed here belongs to CurrentPlayer, including
		// atoms thrown by an explosion. A call off the grid does nothing, and once GameOver is set
		// every remaining call in the chain returns at once.
		int numbreak = 0;
		if (GameOver) return;
		if (x < 0 || x >= MaxGridX || y < 0 || y >= MaxGridY) return;
		// A square not yet owned by the mover is added to the mover's square count. If another
		// player owned it, its atoms are credited to the mover and taken from that player.
		if (PlayingGrid[x][y].player != CurrentPlayer)
		{			
			PlayerStats[CurrentPlayer-1].addSquare();
			if (PlayingGrid[x][y].player != 0)
			{
				// Taking over another player's square: its atoms change owner,
				// and that player may be wiped out
				PlayerStats[CurrentPlayer-1].addAtoms(PlayingGrid[x][y].numatoms);
				PlayerStats[PlayingGrid[x][y].player-1].takeAtom(PlayingGrid[x][y].numatoms);
				PlayerStats[PlayingGrid[x][y].player-1].takeSquare();
				DrawPlayerScore(gc,PlayingGrid[x][y].player);
				// A player left with zero atoms is wiped out. Their digit is appended to
				// PlayersOut for the splash caption.
				if (PlayerStats[PlayingGrid[x][y].player-1].getAtoms() == 0)
				{
					PlayersOut += String.valueOf(PlayingGrid[x][y].player);
					PlayersLeft--;
				}
				// When the last opponent falls, the mover is credited with the whole board load
				// and the rest of the chain stops.
				if (PlayersLeft == 1)
				{
					PlayerStats[CurrentPlayer-1].setAtoms(OverallLoad);
					GameOver = true;

				}
			}
			PlayingGrid[x][y].player = CurrentPlayer;
		}
		// The atom is added after the ownership change so that the mover's count includes it.
		PlayingGrid[x][y].addAtom(CurrentPlayer);
		// Update the current player's stats
		PlayerStats[CurrentPlayer-1].addAtom();
		PlayerStats[CurrentPlayer-1].addTurn();

		// Redraw the square and the player's score
		PlayingGrid[x][y].draw(gc);
		DrawPlayerScore(gc,CurrentPlayer);

		// Returning here skips the explosion check, so a square that has just won the game never
		// explodes.
		if (GameOver) {
			PlayerStats[CurrentPlayer-1].setAtoms(OverallLoad);
			DrawCurrentPlayer(gc);
			return;
		}

		// Now find squares that are exploding and explode them
		if ((x == 0 && y == 0) || (x == 0 && y == MaxGridY-1) || (x == MaxGridX-1 && y == 0) || (x == MaxGridX-1 && y == MaxGridY-1))
		{
			if (PlayingGrid[x][y].getAtoms() >= 2) numbreak = 2;
			}
		else if (x == 0 || x == MaxGridX-1 || y == 0 || y == MaxGridY-1)
		{
			if (PlayingGrid[x][y].getAtoms() >= 3) numbreak = 3;
			}
		else
		{
			if (PlayingGrid[x][y].getAtoms() >= 4) numbreak = 4;
		}
		if (numbreak > 0)
		{
			// Remove the atom(s) that are exploding from the square & global stats
			PlayingGrid[x][y].removeAtoms(numbreak);
			// The exploding atoms are taken from the square and from the player's count; each of
			// the neighbour calls below adds one back. If the square is left empty, the player
			// loses a square.
			PlayerStats[player-1].takeAtom(numbreak);
			if (PlayingGrid[x][y].numatoms == 0) PlayerStats[player-1].takeSquare();
			PlayingGrid[x][y].draw(gc);
			ExplosionSound.play();
			try{
				// The pause of SlowDown ms (50 from init) makes each step of the chain visible,
				// because every square is redrawn through gc before the pause.
				Thread.sleep(SlowDown);
			} catch(InterruptedException e) {
				}

			// The neighbours are handled in the order left, up, right, down, and each call
			// finishes its own chain before the next neighbour is handled. For a corner such as
			// (0,0), the left and up calls return at once.
			AddAtom(x-1,y,player);
			AddAtom(x,y-1,player);
			AddAtom(x+1,y,player);
			AddAtom(x,y+1,player);
		}
	}

	// Draw the grid
	public void drawGrid(Graphics gr)
	{
		gr.setColor(Color.red);

		// Draws 8 vertical and 7 horizontal lines, using <= so that the outer edges are included.
		for (int loop = 0;loop <= MaxGridX;loop++)
		{
			gr.drawLine(loop*SquareSize,0,loop*SquareSize,MaxGridY*SquareSize);
		}
		for (int loop = 0;loop <= MaxGridY;loop++)
		{
			gr.drawLine(0,loop*SquareSize,MaxGridX*SquareSize,loop*SquareSize);
		}
	}
	
	// Repaint without clearing the background first
	public void update(Graphics g)
	{
		// The AWT default update clears the component before calling paint. Calling paint directly
		// avoids that extra clear and the flicker it causes.
		paint(g);
	}
	
	// Draw one of the up/active player bars with stats in
	public void DrawPlayerScore(Graphics gr, int player)
	{
		// Each player's bar is 20 px high; player p's bar starts at y = 60 + 20·(p−1). For
		// example, player 3's bar fills y 100–120.
		int InfoHeight = 6;	// Number of rows of text
		int BarHeight = 20;
		int BarFontSize = 18;
		gr.setColor(Color.black);
		gr.drawRect(MaxGridX*SquareSize+1,58,WindowWidth-(MaxGridX*SquareSize+1)-2+1,InfoHeight*BarHeight+1+1);
		gr.drawRect(MaxGridX*SquareSize+1+1,59,WindowWidth-(MaxGridX*SquareSize+1)-2-2+1,InfoHeight*BarHeight+1);

		// Uses the same colour for each player as DrawCurrentPlayer, so a player's bar matches the
		// colour of the "UP" banner.
		switch (player) {
		case 0:
			gr.setColor(Color.black);
			break;
		case 1:
			gr.setColor(Color.blue);
			break;
		case 2:
			gr.setColor(Color.cyan);
			break;
		case 3:
			gr.setColor(Color.green);
			break;
		case 4:
			gr.setColor(Color.magenta);
			break;
		case 5:
			gr.setColor(Color.orange);
			break;
		case 6:
			gr.setColor(Color.yellow);
			break;
		default:
			break;
		}
		gr.fillRect(MaxGridX*SquareSize+1+2,60+BarHeight*(player-1),WindowWidth-(MaxGridX*SquareSize+1)-2-2,BarHeight);
		
		// Text is drawn only for players in the game who have atoms or have not moved yet. A
		// wiped-out player's bar keeps its colour but shows no text.
		if (((PlayerStats[player-1].getAtoms()) > 0 || (PlayerStats[player-1].getTurns()) == 0) && player <= NumPlaying)
		{
			Font ft = new Font("Arial",Font.PLAIN,BarFontSize);
			gr.setFont(ft);
			FontMetrics fm = gr.getFontMetrics();
		
			gr.setColor(Color.black); 
			gr.drawString("PLAYER "+player,MaxGridX*SquareSize+5,(BarHeight*player)+60-(fm.getAscent()/2)+5);

			String t = String.valueOf(PlayerStats[player-1].getAtoms());
			Font ft2 = new Font("Arial",Font.BOLD+Font.ITALIC,BarFontSize);
			gr.setFont(ft2);
			FontMetrics fm2 = gr.getFontMetrics();
			// The atom count is right-aligned 5 px from the right edge of the window.
			gr.drawString(t,WindowWidth-fm2.stringWidth(t)-3-2,(BarHeight*player)+60-(fm2.getAscent()/2)+5);
		}
	}

	// Function called to Draw the Current Player bar
	public void DrawCurrentPlayer(Graphics gr)
	{
		// Get the new background colour
		switch (CurrentPlayer) {
		case 0:
			gr.setColor(Color.black);
			break;
		case 1:
			gr.setColor(Color.blue);
			break;
		case 2:
			gr.setColor(Color.cyan);
			break;
		case 3:
			gr.setColor(Color.green);
			break;
		case 4:
			gr.setColor(Color.magenta);
			break;
		case 5:
			gr.setColor(Color.orange);
			break;
		case 6:
			gr.setColor(Color.yellow);
			break;
		default:
			break;
		}
		// The banner fills the 30 px strip directly under the grid.
		gr.fillRect(0,MaxGridY*SquareSize+1,MaxGridX*SquareSize+1,30);
		Font ft = new Font("Arial",Font.BOLD,20);
		gr.setFont(ft);
		
		FontMetrics fm = gr.getFontMetrics();
		gr.setColor(Color.black);
		String t;
		if (GameOver)
		{
			t = "PLAYER "+CurrentPlayer+" WINS!!!!!!!";
		} else {
			t = "PLAYER "+CurrentPlayer+" UP";
		}
		// Centred under the grid, with the baseline half an ascent above the bottom of the strip.
		gr.drawString(t,(MaxGridX*SquareSize+1-fm.stringWidth(t))/2,MaxGridY*SquareSize+1+30-fm.getAscent()/2);
	}

	public void DrawOverallLoad(Graphics gr)
	{
		// The colour runs from green to yellow over loads 0–29: R = 255·load/30, so a load of 15
		// gives R = 127 and G = 255. A load of exactly 30 keeps the defaults (255, 255, 0), which
		// is yellow.
		int firstLoadLimit = 30;
		int R=255;	// Red colour value
		int G=255;	// Green colour value
		int B=0;	// Blue colour value
		if (OverallLoad < firstLoadLimit)
		{
			// Between green and yellow
			G = 255;
			R = 255*OverallLoad/firstLoadLimit;
		} else if (OverallLoad > firstLoadLimit)
		{
			// Between yellow and red
			R = 255;
			// Loads above 30 fade to red, with the load capped at 60. For example, a load of 45
			// gives G = 255 − 255·15/30 = 128, and a load of 60 or more gives G = 0.
			G = 255-255*((OverallLoad > 2*firstLoadLimit ? 2*firstLoadLimit : OverallLoad)-firstLoadLimit)/firstLoadLimit;
			if (G < 0) G = 0;
		}
		
		// Draw background
		gr.setColor(new Color(R,G,B));
		int StatsBoxWidth = WindowWidth-(MaxGridX*SquareSize+1);
		gr.fillRect(MaxGridX*SquareSize+1+2,182,StatsBoxWidth-2-2,77);
		
		// Draw the overall load number
		int c1 = (G >= 20 ? G-20 : 0);
		int c2 = (R >= 20 ? R-20 : 0);
		gr.setColor(new Color(c2,c1,B));
		int fontsize = 80;
		// The font is 100 pt below 100 atoms and 80 pt from 100 on, so that three-digit counts fit
		// the 129 px box.
		if (OverallLoad < 100) fontsize+=20;
		Font ftt2 = new Font("Arial",Font.BOLD+Font.ITALIC,fontsize);
		gr.setFont(ftt2);
		FontMetrics fmt2 = gr.getFontMetrics();
		String r = String.valueOf(OverallLoad);
		gr.drawString(r,MaxGridX*SquareSize-3+(StatsBoxWidth-fmt2.stringWidth(r))/2,200+fmt2.getHeight()/2-1);
		
		// Draw the border
		gr.setColor(Color.black);
		gr.drawRect(MaxGridX*SquareSize+1,180,StatsBoxWidth-1,80);
		gr.drawRect(MaxGridX*SquareSize+1+1,181,StatsBoxWidth-1-2,80-2);
		
		// Write "CONDITION" in the box
		String t2b = "CONDITION";
		Font ft3b = new Font("Courier",Font.PLAIN,16);
		gr.setFont(ft3b);
		FontMetrics fm3b = gr.getFontMetrics();
		gr.drawString(t2b,MaxGridX*SquareSize+1+1+(StatsBoxWidth-fm3b.stringWidth(t2b))/2,200+fm3b.getHeight()/2-1);
		
		String t3;
		// 30·2/3 = 20 and 30·4/3 = 40, so the label reads GREEN below 20, YELLOW from 20 to 39 and
		// RED from 40. These points differ from where the fill colour changes.
		if (OverallLoad < firstLoadLimit*2/3)
		{
			t3 = "GREEN";
		} else if (OverallLoad < firstLoadLimit*4/3)
		{
			t3 = "YELLOW";
		} else {
			t3 = "RED";
		}
		gr.drawString(t3,MaxGridX*SquareSize+1+1+(StatsBoxWidth-fm3b.stringWidth(t3))/2,230+fm3b.getHeight()/2-1);
	}

	// Function called on initialisation of applet; initialise the grid and the player stats
	public void init() {
		PlayingGrid = new gridsquare[MaxGridX][MaxGridY];
		for (int x = 0; x < MaxGridX; x++)
		{
			for (int y = 0; y < MaxGridY; y++)
			{
				// Each square is given its own grid position when it is created.
				PlayingGrid[x][y] = new gridsquare(x,y);
			}
		}
		
		// Stats exist for all six players even when fewer play, because DrawPlayingWindow draws a
		// bar for every one of them.
		PlayerStats = new playerstats[MaxPlayers];
		for (int loop = 0; loop <MaxPlayers; loop++)
		{
			PlayerStats[loop] = new playerstats();
		}
		
		CurrentPlayer = 1;
		// Fetched once and shared by every event handler that draws straight to the screen outside
		// paint.
		gc = getGraphics();
		GameOver = false;
		// IntroSplashMouseDown overwrites this with NumPlaying when OK is pressed, before any move
		// is made.
		PlayersLeft = MaxPlayers;
		OverallLoad = 0;
		
		// Set current window to Intro Splash screen
		CurrentWindow = INTRO_SPLASH;
		
		// Set up the initial conditions
		PlayersOut = "";
		NumPlaying = MaxPlayers;
		SlowDown = 50;
		
		// Load the sound effects
		LongWipeout = getAudioClip(getCodeBase(), "a.au");
		ShortWipeout = getAudioClip(getCodeBase(), "b.au");
		ExplosionSound = getAudioClip(getCodeBase(), "exp.au");
		AboutSound = getAudioClip(getCodeBase(),"jbhorns.au");
		HeartbeatSound = new AudioClip[9];
		for (int loop = 0;loop < 9;loop++)
		{
			// The file names count down as the index rises: index 0 loads "hb150.au" and index 8
			// loads "hb70.au".
			HeartbeatSound[loop] = getAudioClip(getCodeBase(),"hb"+String.valueOf(15-loop)+"0.au");
		}
		CurrentHeartbeat = HeartbeatSound[0];
		introplayed = false;
		gameoverplayed = false;
		shortwipeoutplayed = false;
		aboutsoundplayed = false;
		LastArea = 0;

		bgcolor = new Color(51,0,204);
		
		// Load the two images
		BigLogo = getImage(getCodeBase(),"biglogo.gif");
		SmallLogo = getImage(getCodeBase(),"smalllogo.gif");
		mt = new MediaTracker(this);
		mt.addImage(BigLogo,1);
		mt.addImage(SmallLogo,1);
		// wait till they're loaded
		try {
			// Blocks until both images in group 1 have loaded, so BigLogo.getWidth returns a real
			// width when the splashes centre it. An interruption is ignored.
			mt.waitForID(1);
		} catch(InterruptedException e)
		{
			
		}
	}

	// Pass mouse clicks to the handler of the window on view
	public boolean mouseDown(Event evt, int x, int y) {
		// OPTIONS_WINDOW has no handler here, so clicks are ignored while it is the current
		// window.
		if (CurrentWindow == PLAYING_WINDOW)
			PlayingWindowMouseDown(evt,x,y);
			else if (CurrentWindow == INTRO_SPLASH)
				IntroSplashMouseDown(evt,x,y);
				else if (CurrentWindow == WIPEOUT_SPLASH)
					WipeOutSplashMouseDown(evt,x,y);
					else if (CurrentWindow == GAME_OVER_SPLASH)
						GameOverSplashMouseDown(evt,x,y);
						else if (CurrentWindow == ABOUT_WINDOW)
							AboutWindowMouseDown(evt,x,y);
		return true;
	}

	// Pass mouse movements to the handler of the window on view
	public boolean mouseMove(Event evt, int x, int y) {
		if (CurrentWindow == PLAYING_WINDOW)
			PlayingWindowMouseMove(evt,x,y);
			else if (CurrentWindow == INTRO_SPLASH)
				IntroSplashMouseMove(evt,x,y);
				else if (CurrentWindow == WIPEOUT_SPLASH)
					WipeOutSplashMouseMove(evt,x,y);
					else if (CurrentWindow == GAME_OVER_SPLASH)
						GameOverSplashMouseMove(evt,x,y);
						else if (CurrentWindow == ABOUT_WINDOW)
							AboutWindowMouseMove(evt,x,y);
		return true;
	}

	// Handles a mouse down event on the WipeOut splash screen, which basically
	// is the user clicking on the "OK" button
	public void WipeOutSplashMouseDown(Event evt, int x, int y)
	{
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;
		// Clears PlayersOut and the short-clip flag for the next wipe-out, then restarts the
		// heartbeat that was stopped when the splash opened.
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			PlayersOut = "";
			CurrentWindow = PLAYING_WINDOW;
			shortwipeoutplayed = false;
			repaint();
			CurrentHeartbeat.loop();
		}
	}

	// Occurs when the mouse button is clicked over the intro splash window
	// aka. when the user presses OK or changes the number of players
	public void IntroSplashMouseDown(Event evt, int x, int y)
	{
		int x1 = WindowWidth-50;
		int y1 = WindowHeight-50;
		if (x >= 25+x1/2-20 && x <= 25+x1/2+20 && y >= 25+y1-40 && y <= 25+y1-40+20)
		{
			// PlayersLeft is set from the chosen count here, because init set it to MaxPlayers.
			// The long clip is cut off in case it is still playing.
			PlayersLeft = NumPlaying;
			CurrentWindow = PLAYING_WINDOW;
			repaint();
			LongWipeout.stop();
			CurrentHeartbeat.loop();
		} else {
			int loop;
			for (loop = 2;loop <= MaxPlayers;loop++)
			{
				// A click on a player box erases the old selection in the background colour, then
				// outlines the new box in yellow. The change shows at once without a repaint.
				if (x > ButtonsX+(loop-2)*30 && x < ButtonsX+(loop-2)*30+20 && y > ButtonsY && y < ButtonsY+20)
				{
					gc.setColor(bgcolor);
					gc.drawRect(ButtonsX+(NumPlaying-2)*30,ButtonsY,20,20);
					gc.drawRect(ButtonsX+(NumPlaying-2)*30+1,ButtonsY+1,20-2,20-2);
					NumPlaying = loop;
					gc.setColor(Color.yellow);
					gc.drawRect(ButtonsX+(NumPlaying-2)*30,ButtonsY,20,20);
					gc.drawRect(ButtonsX+(NumPlaying-2)*30+1,ButtonsY+1,20-2,20-2);
					break;
				}
			}
		}
	}

	// Required by Runnable; does nothing
	public void run()
	{
		
	}
	
	// The grid square last highlighted by the mouse (99 = none)
	int OldGridX = 99;
	/**
	 * These two fields hold 99 while no square is outlined; PlayingWindowMouseMove sets and reads
	 * them.
	 */
	int OldGridY = 99;
}
