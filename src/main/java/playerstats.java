/**
 * Keeps one player's running tallies of turns, atoms and squares held, changed by the increment,
 * decrement and set methods and zeroed by reset.
 */
public class playerstats {
	int turns;
	int atoms;
	int squares;

	public int getTurns(){
		return turns;
		}

	public void reset(){
		turns=0;
		atoms=0;
		squares=0;
		}

	public void addSquare(){
		squares++;
		}

	public void takeSquare(){
		squares--;
		}

	public int getSquares(){
		return squares;
		}

	public void addAtom(){
		atoms++;
		}

	public void takeAtom(int n){
		atoms=atoms-n;}

	public void addAtoms(int n){
		atoms=atoms+n;}

	public void playerstats(){
		turns=0;
		atoms=0;
		squares=0;
		}

	/**
	 * Overwrites the atom tally outright, unlike the relative add and take methods.
	 */
	public void setAtoms(int n){
		atoms=n;
		}

	public void addTurn(){
		turns++;
		}

	public int getAtoms(){
		return atoms;
		}
	}
