/*
 * JUnit tests for SmithWaterman_DNA, whose best_x and best_y are lists holding every cell tied for
 * the best score, and whose showPath prints one alignment per tied cell.
 */
package SmithWaterman;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SmithWaterman_DNATest
{
    @Test
    public void programTestPrintsScoreAndEveryTiedAlignment()
    {
        String out = Capture.out( () -> test.main( new String[0] ) );
        // Score 4 reached at two tied cells, listed together.
        assertTrue( out, out.contains( "Score: 4 [[5, 5, 6]][[5, 6, 6]]" ) );
        assertTrue( out, out.contains( "AAAAA\nAAGAA[start=0]\nAAAAA\nAGAAA[start=0]\nAAAAAT\nAAGAAA[start=0]\n" ) );
    }

    @Test
    public void secondCallDropsThePreviousBestCells()
    {
        SmithWaterman_DNA sw = new SmithWaterman_DNA();
        sw.calculateMatrix( "AAAA", "AAAA" );
        sw.calculateMatrix( "CC", "GG" );
        assertEquals( 0, sw.bestVal() );
        // A run with no positive score leaves the best-cell lists empty and showPath prints
        // nothing.
        assertEquals( Arrays.asList(), sw.best_x() );
        assertEquals( Arrays.asList(), sw.best_y() );
        assertEquals( "", sw.showPath( "CC", "GG" ) );
    }
}
