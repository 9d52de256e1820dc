/*
 * Holds one board square's grid position, owning player and atom count, and paints it with AWT.
 * Pixel positions are the grid coordinates times squaresize, so each square covers its own
 * 50-pixel cell. draw first fills the cell in the owner's colour, then lays out white,
 * black-outlined atoms in a three-by-three set of slots. addAtom always passes ownership to the
 * adder, while removeAtoms returns the square to nobody once it is emptied.
 */
import java.awt.Color;
import java.awt.Graphics;

public class gridsquare {
	int x;
	int y;
	int player;				//This represents whose square it is. 0=nobody, 1,2,3,4,5,6 for 6 different colours
	int numatoms;			//This represents how many atoms are in the square
	int squaresize = 50;	//Pixels

	/**
	 * Empties the square and gives it back to nobody; x and y are kept.
	 */
	public void reset(){
		numatoms=0;
		player=0;
	}

	public void draw(Graphics g){
		// Owner numbers outside 0 to 6 match no case and keep whatever colour g already had.
		switch (player){
			case 0: g.setColor(Color.black);break;
			case 1: g.setColor(Color.blue);break;
			case 2: g.setColor(Color.cyan);break;
			case 3: g.setColor(Color.green);break;
			case 4: g.setColor(Color.magenta);break;
			case 5: g.setColor(Color.orange);break;
			case 6: g.setColor(Color.yellow);break;
			}
		// The +1 offset and -1 size leave a one-pixel gap on the top and left that forms the grid
		// lines; for x=2 the fill starts at pixel 101 and is 49 wide.
		g.fillRect(x*squaresize+1,y*squaresize+1,squaresize-1,squaresize-1);

		//Now draw the atoms

		switch (numatoms){
			case 0: break;
			case 1: 
							g.setColor (Color.white);g.fillOval(x*squaresize+squaresize/3+1,y*squaresize+squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+squaresize/3+1,y*squaresize+squaresize/3+1,squaresize/3-2,squaresize/3-2);
							break;
			case 2: 
							g.setColor (Color.white);g.fillOval(x*squaresize+2*squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+2*squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor (Color.white);g.fillOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							break;
			case 3: 
							g.setColor (Color.white);g.fillOval(x*squaresize+squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor (Color.white);g.fillOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor (Color.white);g.fillOval(x*squaresize+2*squaresize/3+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+2*squaresize/3+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);							
							break;
		// Four or more atoms, and any negative count, all draw the same four corner atoms.
		default: 
							g.setColor (Color.white);g.fillOval(x*squaresize+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor (Color.white);g.fillOval(x*squaresize+2*squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+2*squaresize/3+1,y*squaresize+1,squaresize/3-2,squaresize/3-2);	
							g.setColor (Color.white);g.fillOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor (Color.white);g.fillOval(x*squaresize+2*squaresize/3+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);
							g.setColor(Color.black);g.drawOval(x*squaresize+2*squaresize/3+1,y*squaresize+2*squaresize/3+1,squaresize/3-2,squaresize/3-2);								
							break;
			}
		
		}

	/**
	 * Creates a square at a given position with a preset atom count and owner; squaresize stays
	 * 50.
	 */
	public gridsquare(int tx,int ty,int tnumatoms,int tplayer){
		x=tx;
		y=ty;
		numatoms=tnumatoms;
		player=tplayer;
		}

	public gridsquare(){
		x=0;y=0;
		player=0;
		numatoms=0;

		}

	public gridsquare(int tx,int ty){
		x=tx;y=ty;
		player=0;
		numatoms=0;
		}

	/**
	 * Takes n atoms away; the owner resets to 0 only when the count lands exactly on zero.
	 */
	public void removeAtoms(int n){
		numatoms=numatoms-n;
		if (numatoms==0) player=0;
		}

	/**
	 * Adding an atom always makes tplayer the owner, whoever held the square before.
	 */
	public void addAtom(int tplayer){
		numatoms++;
		player=tplayer;
		}

	public int getAtoms(){
		return numatoms;
		}


	}
