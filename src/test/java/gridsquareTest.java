/*
 * Checks that a gridsquare takes the owner of the latest atom added and returns to owner 0 only
 * when removals leave it empty.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class gridsquareTest {
	@Test
	void addingPassesTheSquareAndRemovingFreesItOnlyWhenEmpty() {
		gridsquare sq = new gridsquare(1,1);
		sq.addAtom(1);
		sq.addAtom(2);
		assertEquals(2,sq.player);
		assertEquals(2,sq.getAtoms());
		sq.removeAtoms(1);
		assertEquals(2,sq.player);
		sq.removeAtoms(1);
		assertEquals(0,sq.player);
		assertEquals(0,sq.getAtoms());
	}
}
