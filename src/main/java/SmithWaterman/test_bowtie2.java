/*
 * Runs SM_bowtie2 on two fixed strings, calling makeMatrix(7), printMatrix, trackBack, printResult
 * and printResultAlign(true) in that order. It prints the count that makeMatrix returns and the
 * final alignment text.
 */
package SmithWaterman;

public class test_bowtie2 {
    public static void main( String args[]){
        SM_bowtie2 sm_bowtie2 = new SM_bowtie2(
                "SSSGGGAGGGTGGGGABBCDESGG",
                "GGGACGGGGGGTGGGGGABCDEGGGTGGG"
        );

        int numMisMatch = sm_bowtie2.makeMatrix( 7 );
        System.out.println( "numMisMatch="+numMisMatch );
        sm_bowtie2.printMatrix();
        sm_bowtie2.trackBack();

        sm_bowtie2.printResult();

        boolean query_only = true;
        String ret = sm_bowtie2.printResultAlign(query_only);
        System.out.println( ret );
    }
}
