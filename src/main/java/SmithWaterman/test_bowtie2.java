package SmithWaterman;

public class test_bowtie2 {
    public static void main( String args[]){
        // Both strings contain letters other than A, C, G and T, such as B, D and E.
        SM_bowtie2 gg = new SM_bowtie2(
                "SSSGGGAGGGTGGGGABBCDESGG",
                "GGGACGGGGGGTGGGGGABCDEGGGTGGG"
        );

        int numMisMatch = gg.makeMatrix( 7 );
        System.out.println( "numMisMatch="+numMisMatch );
        gg.printMatrix();
        gg.trackBack();

        gg.printResult();

        boolean query_only = true;
        String ret = gg.printResultAlign(query_only);
        System.out.println( ret );
    }
}
