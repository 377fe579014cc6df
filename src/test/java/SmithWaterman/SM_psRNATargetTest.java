/*
 * JUnit tests for SM_psRNATarget, which pairs the reversed query against a target: makeMatrix
 * returns a double cost, trackBack builds results, and getResult and printResultAlign expose
 * positions listed as GU, GC_AU, Ins and Del. The expected costs show a G-U pair at 0.5, a
 * mismatch at 1 outside the seed rows and 1.5 inside them, and seed_start and seed_stop fixed at 8
 * and 19.
 */
package SmithWaterman;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SM_psRNATargetTest
{
    // Reversed, the query reads ACGAUAGGGAGGACUCGAA, and TGCTATCCCTCCTGAGCTT pairs with it whole.
    private static final String QUERY = "AAGCUCAGGAGGGAUAGCA";

    private SM_psRNATarget traced( String target, double cost )
    {
        SM_psRNATarget ps = new SM_psRNATarget();
        // An exact delta is sound because every expected cost is a multiple of 0.5 and so exactly
        // representable.
        assertEquals( cost, ps.makeMatrix( QUERY, target ), 0 );
        ps.trackBack();
        return ps;
    }

    @Test
    public void programTestPsRNATargetPrintsItsPairing()
    {
        String out = Capture.out( () -> test_psRNATarget.main( new String[0] ) );
        assertTrue( out.startsWith( "misMatch=5.0\n" ) );
        // In the marker line ':' is a pair, '.' the G-U pair at column 10 and a space a mismatch
        // or a gap.
        assertTrue( out, out.endsWith( "\nACGAUAGGGAGGACUCGAA\n: :::: :::. :::::::\nTTCTAT-CCTTGTGAGCTT\n\n" ) );
    }

    @Test
    public void wobbleAndMismatchCostsDependOnTheSeed()
    {
        SM_psRNATarget ps = new SM_psRNATarget();
        // Each later call uses a fresh instance and changes one target base, so the cost is that
        // one pair's alone.
        assertEquals( 0, ps.makeMatrix( QUERY, "TGCTATCCCTCCTGAGCTT" ), 0 );
        // Row 3 is G: against T it is a G-U pair.
        assertEquals( 0.5, new SM_psRNATarget().makeMatrix( QUERY, "TGTTATCCCTCCTGAGCTT" ), 0 );
        // Row 1, outside the seed rows 8..19, against C.
        assertEquals( 1, new SM_psRNATarget().makeMatrix( QUERY, "CGCTATCCCTCCTGAGCTT" ), 0 );
        // Row 10, inside the seed, against G.
        assertEquals( 1.5, new SM_psRNATarget().makeMatrix( QUERY, "TGCTATCCCGCCTGAGCTT" ), 0 );
    }

    @Test
    public void ambiguousBaseIsTracedAsAMismatch()
    {
        // Row 1, outside the seed, against N.
        SM_psRNATarget ps = traced( "NGCTATCCCTCCTGAGCTT", 1 );
        // The mismatch against N is recorded at position 1 in the GC_AU list.
        assertEquals( Arrays.asList( 1 ), ps.getResult().get( 0 ).GC_AU() );
    }

    @Test( expected = StringIndexOutOfBoundsException.class )
    public void queryShorterThan19BasesThrows()
    {
        // Eighteen bases: the exception comes from indexing the query string past its end.
        new SM_psRNATarget().makeMatrix( "AAGCUCAGGAGGGAUAGC", "TGCTATCCCTCCTGAGCTT" );
    }

    @Test
    public void oneStepTakesAnInsertionOrADeletionNotBoth()
    {
        // The target carries two extra bases, giving five tied cost-4 paths, each placing a gap as
        // either an insertion or a deletion, never both at one position.
        SM_psRNATarget ps = traced( "TGCTAATTCCCTCCTGAGCTT", 4 );
        String tail = " genome_str=null";
        assertEquals( "[start_pos=3 stop_pos=21 GU=[] GC_AU=[5, 6] Ins=[7] Del=[]" + tail
                + ", start_pos=0 stop_pos=21 GU=[] GC_AU=[] Ins=[] Del=[5, 7]" + tail
                + ", start_pos=0 stop_pos=21 GU=[] GC_AU=[] Ins=[] Del=[6, 7]" + tail
                + ", start_pos=0 stop_pos=21 GU=[] GC_AU=[] Ins=[] Del=[5, 8]" + tail
                + ", start_pos=0 stop_pos=21 GU=[] GC_AU=[] Ins=[] Del=[6, 8]" + tail + "]",
                ps.getResult().toString() );
    }

    @Test
    public void laterGapsLandInTheirOwnTargetColumns()
    {
        SM_psRNATarget ps = traced( "CCCCCTGTATCCTCCTGAGCTTCCCCC", 4 );
        // Two gaps further along keep their separate columns 7 and 10 rather than collapsing to
        // the start.
        assertEquals( Arrays.asList( 7, 10 ), ps.getResult().get( 0 ).Ins() );
        assertTrue( ps.printResultAlign( true ).endsWith( "\n:: ::: ::::::::::::\nTG-TAT-CCTCCTGAGCTT\n" ) );
    }

    @Test
    public void overhangingQueryIsInsertedAtTheStartColumn()
    {
        SM_psRNATarget ps = traced( "CTATCCCTCCTGAGCTTGG", 4 );
        // The target lacks the first two complement bases, so both overhanging query bases are
        // inserted at column 0 and drawn as two dashes.
        assertEquals( Arrays.asList( 0, 0 ), ps.getResult().get( 0 ).Ins() );
        assertTrue( ps.printResultAlign( true ).endsWith( "\n  :::::::::::::::::\n--CTATCCCTCCTGAGCTT\n" ) );
    }

    @Test
    public void fullDisplayHidesTheBorderMarker()
    {
        SM_psRNATarget ps = traced( "CCCCCTGCTATCCCTCCTGAGCTTCCCCC", 0 );
        // The query is indented five spaces to where its pairing starts, over the full target.
        assertTrue( ps.printResultAlign().endsWith(
                "\n     ACGAUAGGGAGGACUCGAA\n     :::::::::::::::::::\nCCCCCTGCTATCCCTCCTGAGCTTCCCCC\n" ) );
    }

    @Test
    public void secondCallKeepsTheSeedRows()
    {
        // Row 19, in the seed, against C.
        SM_psRNATarget ps = new SM_psRNATarget();
        assertEquals( 1.5, ps.makeMatrix( QUERY, "TGCTATCCCTCCTGAGCTC" ), 0 );
        // Re-running on the same instance must give the same cost, so the seed rows are not
        // shifted by the first call.
        assertEquals( 1.5, ps.makeMatrix( QUERY, "TGCTATCCCTCCTGAGCTC" ), 0 );
        assertEquals( 8, ps.seed_start );
        assertEquals( 19, ps.seed_stop );
    }
}
