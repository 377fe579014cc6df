/*
 * Runs SM_psRNATarget with miR390a against seq, calling makeMatrix, printMatrix, trackBack,
 * printResult and printResultAlign(true) in the same order as test_bowtie2. It prints the returned
 * value and the alignment text.
 */
package SmithWaterman;

public class test_psRNATarget {
    public static void main( String args[]){
        String miR1  = "aaaaaacccgggtacccccc";
        String miR2  = "ttttttttttttgggccccaattgggggggg";
        String seq = "AGAAAAACATATGGTACCTAAACAAGAGTACTTATCTTGAAACATGAAGTGGAGTTATCCCAGCTTATTCTTCTTACATGGTTTTCTTGTTTTTTCTAATTTTAAAAGATCGATTCGAGCTTTCTTGATCTTGCAAGTCCGAGGTCTTCTCATATAGCTGTCAAAGTAACAAAGTTGTTAAAATTCTCGCCTTGTTTCTATCCTTGTGAGCTTATACTTTTTTAATACAAACTCTTTCGATAAGATTGGGTCATGTCATTTTA";
        
        // Spelled with U where seq uses T; both strings are uppercase.
        String miR390a = "AAGCUCAGGAGGGAUAGCACC";
        
        // The object is built with no arguments and receives its two strings through makeMatrix,
        // while SM_bowtie2 takes its strings in the constructor.
        SM_psRNATarget sm_psRNATarget = new SM_psRNATarget();
        
        // makeMatrix here returns a double, which is printed as misMatch.
        double misMatch = sm_psRNATarget.makeMatrix( miR390a, seq );
        System.out.println( "misMatch="+misMatch );
        sm_psRNATarget.printMatrix();
        sm_psRNATarget.trackBack();

        sm_psRNATarget.printResult();

        boolean query_only = true;
        String ret = sm_psRNATarget.printResultAlign(query_only);
        System.out.println( ret );
    }
}
