/*
 * JUnit tests for SM_bowtie2, which fill a cost matrix with makeMatrix, trace alignments with
 * trackBack and expose them through getResult and printResultAlign. The traced helper enforces
 * that call order and checks every traced alignment against the cost makeMatrix reported. Printing
 * from trackBack, printResultAlign and the test_bowtie2 program is captured by Capture so only the
 * returned or printed text is checked.
 */
package SmithWaterman;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class SM_bowtie2Test
{
    /** Traces query in sequence and checks that every result costs what makeMatrix returned. */
    private SM_bowtie2 traced( String query, String sequence, int cost )
    {
        SM_bowtie2 bowtie = new SM_bowtie2( query, sequence );
        // A limit of 0 keeps only ends that tie the best cost, as the best_x test shows.
        assertEquals( cost, bowtie.makeMatrix( 0 ) );
        Capture.out( bowtie::trackBack );
        for( algn_result_str ars : bowtie.getResult() )
        {
            // Every traced result must cost exactly the matrix minimum, so no path may pick up an
            // extra mismatch.
            assertEquals( ars.toString(), cost, ars.numMisMatch() );
        }
        return bowtie;
    }

    @Test
    public void programTestBowtie2ListsNoColumnTwiceAsAMismatch()
    {
        String out = Capture.out( () -> test_bowtie2.main( new String[0] ) );
        assertTrue( out.startsWith( "numMisMatch=7\n" ) );
        // Pulls the mutation column list out of each printed result line.
        Matcher mutations = Pattern.compile( "^start_pos=\\d+ stop_pos=\\d+ mutation=\\[([\\d, ]*)\\]", Pattern.MULTILINE ).matcher( out );
        int results = 0;
        while( mutations.find() )
        {
            results++;
            String[] columns = mutations.group( 1 ).split( ", " );
            // A set the same size as the list means no column appears twice.
            assertEquals( mutations.group(), columns.length, new HashSet<String>( Arrays.asList( columns ) ).size() );
        }
        // Without this the loop would pass vacuously if the pattern matched nothing.
        assertTrue( results > 0 );
        assertTrue( out.contains( "SSSGGGAGGGTGGGG-ABBCDESGG\n   ::: :::::::: :: ::: ::\n---GGG-GGGTGGGGGAB-CDE-GG\n" ) );
    }

    @Test
    public void makeMatrixKeepsTiedEndsOrEveryEndWithinTheLimit()
    {
        // The last row of AC in ACGAC costs 2 1 0 1 1 0.
        SM_bowtie2 bowtie = new SM_bowtie2( "AC", "ACGAC" );
        assertEquals( 0, bowtie.makeMatrix() );
        // Costs 2 1 0 1 1 0 over columns 0..5: the zero-cost columns are 2 and 5.
        assertEquals( Arrays.asList( 2, 5 ), bowtie.best_x );
        assertEquals( 0, bowtie.makeMatrix( 1 ) );
        // With a limit of 1, every column costing at most 1 is kept, so only column 0, at cost 2,
        // drops out.
        assertEquals( Arrays.asList( 1, 2, 3, 4, 5 ), bowtie.best_x );
    }

    @Test
    public void tiedGapPathDoesNotCarryTheDiagonalMismatch()
    {
        SM_bowtie2 bowtie = traced( "ACGT", "TTACCGTTT", 1 );
        // Four tied cost-1 paths: one substitution at column 4, or a single gap; the gap paths
        // list no mutation.
        assertEquals( "[start_pos=3 stop_pos=7 mutation=[4] Ins=[] Del=[] genome_str=null,"
                + " start_pos=2 stop_pos=7 mutation=[] Ins=[] Del=[4] genome_str=null,"
                + " start_pos=4 stop_pos=7 mutation=[] Ins=[4] Del=[] genome_str=null,"
                + " start_pos=2 stop_pos=7 mutation=[] Ins=[] Del=[5] genome_str=null]",
                bowtie.getResult().toString() );
    }

    @Test
    public void oneStepTakesAnInsertionOrADeletionNotBoth()
    {
        SM_bowtie2 bowtie = traced( "CTTG", "CTCCG", 2 );
        assertEquals( 11, bowtie.getResult().size() );
        for( algn_result_str ars : bowtie.getResult() )
        {
            ArrayList<Integer> both = new ArrayList<Integer>( ars.Ins() );
            // The intersection of Ins and Del is empty only when no column is both inserted and
            // deleted.
            both.retainAll( ars.Del() );
            assertTrue( ars.toString(), both.isEmpty() );
        }
    }

    @Test
    public void overhangingQueryIsInsertedAtTheStartColumn()
    {
        SM_bowtie2 bowtie = traced( "GAC", "AC", 1 );
        // The unmatched leading G of the query is recorded as an insertion at column 0 and drawn
        // as a dash.
        assertEquals( Arrays.asList( 0 ), bowtie.getResult().get( 0 ).Ins() );
        Capture.out( () -> assertTrue( bowtie.printResultAlign( true ).endsWith( "GAC\n ::\n-AC\n" ) ) );

        SM_bowtie2 overhang = traced( "ATA", "G", 3 );
        // Splitting on the query line and subtracting one counts how often ATA appears as its own
        // line: five times.
        Capture.out( () -> assertEquals( 5, overhang.printResultAlign( true ).split( "\nATA\n" ).length - 1 ) );
    }

    @Test
    public void fullDisplayHidesTheBorderMarker()
    {
        SM_bowtie2 bowtie = traced( "ACGT", "TTACGTTT", 0 );
        // The whole sequence is printed with the query indented to its start column 2.
        Capture.out( () -> assertTrue( bowtie.printResultAlign().endsWith( "\n  ACGT\n  ::::\nTTACGTTT\n" ) ) );
    }
}
