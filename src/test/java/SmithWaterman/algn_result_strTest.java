/*
 * JUnit tests for the alignment result records algn_result_str and algn_watson_crick_pairing_str,
 * covering their position shift for output, their reverse complement and the ordering given by
 * cmp_algn_result_str.
 */
package SmithWaterman;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class algn_result_strTest
{
    @Test
    public void outputFormatShiftsPositionsByEarlierInsertions()
    {
        algn_result_str ars = new algn_result_str();
        ars.addAllIns( Arrays.asList( 2, 5 ) );
        ars.addMutation( 6 );
        ars.addDel( 1 );
        algn_result_str out = ars.algn2outputFormat();
        // Each position rises by the count of insertions at or before it: 2 by one to 3, 5 by two
        // to 7.
        assertEquals( Arrays.asList( 3, 7 ), out.Ins() );
        assertEquals( Arrays.asList( 8 ), out.mutation() );
        // Mutation 6 passes both insertions and becomes 8; deletion 1 has none before it and stays
        // 1.
        assertEquals( Arrays.asList( 1 ), out.Del() );

        algn_watson_crick_pairing_str wc = new algn_watson_crick_pairing_str();
        wc.addAllIns( Arrays.asList( 2, 5 ) );
        wc.addGU( 6 );
        wc.addGC_AU( 3 );
        algn_watson_crick_pairing_str wc_out = wc.algn2outputFormat();
        assertEquals( Arrays.asList( 3, 7 ), wc_out.Ins() );
        assertEquals( Arrays.asList( 8 ), wc_out.GU() );
        // GC_AU 3 passes only the insertion at 2, so it becomes 4.
        assertEquals( Arrays.asList( 4 ), wc_out.GC_AU() );
    }

    @Test
    public void minusStrandIsTheReverseComplementOfLowercase()
    {
        // Complementing gtgcaa gives cacgtt, which reversed reads ttgcac.
        assertEquals( "ttgcac", new algn_result_str().toMinusStrand( "gtgcaa" ) );
        assertEquals( "ttgcac", new algn_watson_crick_pairing_str().toMinusStrand( "gtgcaa" ) );
    }

    @Test
    public void comparatorOrdersByStartDistanceWhateverItsSign()
    {
        List<algn_result_str> results = new ArrayList<algn_result_str>();
        for( int start : new int[]{ 5, 2, 9 } )
        {
            algn_result_str ars = new algn_result_str();
            ars.set_start_pos( start );
            results.add( ars );
        }
        results.get( 2 ).reverse();
        results.get( 0 ).reverse();
        Collections.sort( results, new cmp_algn_result_str() );
        assertEquals( 2, results.get( 0 ).get_start_pos() );
        assertEquals( -5, results.get( 1 ).get_start_pos() );
        // reverse turned 5 and 9 into -5 and -9; sorting by distance from zero gives 2, -5, -9.
        assertEquals( -9, results.get( 2 ).get_start_pos() );
    }
}
