/*
 * Runs SmithWaterman_DNA on two fixed strings and prints the best score with its tied cells, each
 * traced alignment and the score grid.
 */
package SmithWaterman;

public class test
{
    public static void main(String args[])
    {
        SmithWaterman_DNA sw_DNA = new SmithWaterman_DNA();
        
        // For these strings bestVal is 4, reached at the cells (5,5), (5,6) and (6,6), so showPath
        // returns three alignments.
        String seq1 = "AAAAATT";
        String seq2 = "AAGAAA";
        sw_DNA.calculateMatrix(seq1,seq2);
        System.out.println("\nScore: "+sw_DNA.bestVal()+" ["+sw_DNA.best_x()+"]["+sw_DNA.best_y()+"]\n");
        System.out.println(sw_DNA.showPath(seq1, seq2));
        sw_DNA.printMatrix(seq1,seq2);
        sw_DNA.showPath(seq1,seq2);
    }
}
