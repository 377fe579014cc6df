/*
 * JUnit tests for SmithWaterman_2: calculateMatrix scores two strings, bestVal, best_x and best_y
 * report the highest cell, and showPath traces back from it.
 */
package SmithWaterman;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmithWaterman_2Test
{
    /**
     * JUnit creates a new test instance per method, so only secondCallStartsItsBestAfresh reuses
     * one aligner.
     */
    private SmithWaterman_2 sw = new SmithWaterman_2();

    private void assertBest( int val, int x, int y )
    {
        assertEquals( val, sw.bestVal() );
        assertEquals( x, sw.best_x() );
        assertEquals( y, sw.best_y() );
    }

    @Test
    public void scoresAndTracesAnAlignmentWithAGap()
    {
        // A/A 10, C against a gap -3, G/G 7, T/T 8: 22.
        sw.calculateMatrix( "ACGT", "AGT" );
        assertBest( 22, 4, 3 );
        assertEquals( "ACGT\nA-GT", sw.showPath( "ACGT", "AGT" ) );
    }

    @Test
    public void borderIsZeroSoTheAlignmentMayStartAnywhere()
    {
        sw.calculateMatrix( "A", "CA" );
        // Matching the final A scores 10 at (1, 2) because the zero border lets the path begin
        // after the leading C.
        assertBest( 10, 1, 2 );
    }

    @Test
    public void showPathStartsAtTheBestCell()
    {
        sw.calculateMatrix( "TTACGTAA", "ACGTA" );
        // A 10, C 9, G 7, T 8, A 10 sum to 44, ending at column 7 of the longer string.
        assertBest( 44, 7, 5 );
        assertEquals( "ACGTA\nACGTA", sw.showPath( "TTACGTAA", "ACGTA" ) );
    }

    @Test
    public void secondCallStartsItsBestAfresh()
    {
        sw.calculateMatrix( "ACGTACGT", "ACGTACGT" );
        sw.calculateMatrix( "A", "A" );
        // The old best of the eight-base run must not survive the one-base run.
        assertBest( 10, 1, 1 );
    }
}
