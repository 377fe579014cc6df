/*
 * Scores a local alignment of two nucleotide strings with a fixed 4x4 similarity table and a flat
 * gap penalty, then reads one best alignment back out. calculateMatrix must run first. It fills
 * align, stores the sequence lengths and records the single highest cell; printMatrix and showPath
 * both read that shared state. showPath walks back from the recorded cell to the first zero cell
 * and returns the two aligned strings joined by a newline, with "-" marking gaps.
 */
package SmithWaterman;

public class SmithWaterman_2
{
    /**
     * Each gap step in either sequence costs 3; there is no separate cost for opening a gap.
     */
    final int GAP_SCORE = -3;
    /**
     * Indexed by getVal codes (A=0, G=1, C=2, T=3). The table is symmetric, and a match scores 10
     * for A, 7 for G, 9 for C and 8 for T.
     */
    int[][] similar = null; // score matrix
    int slen_1,slen_2; // seqence length
    /**
     * align[x][y] is the best local score of an alignment ending at seq1 index x-1 and seq2 index
     * y-1; row and column 0 stand for the empty prefix.
     */
    int[][] align = null;
    /**
     * Holds the first cell reached with the top score; a later cell with an equal score does not
     * replace it, because the update uses a strict greater-than.
     */
    int bestVal = 0, best_x = 0, best_y = 0;
    
    public SmithWaterman_2()
    {
        similar = new int[4][4];
        similar[0][0] = 10; similar[1][0] = -1; similar[2][0] = -3; similar[3][0] = -4;
        similar[0][1] = -1; similar[1][1] =  7; similar[2][1] = -5; similar[3][1] = -3;
        similar[0][2] = -3; similar[1][2] = -5; similar[2][2] = 9; similar[3][2] =  0;
        similar[0][3] = -4; similar[1][3] = -3; similar[2][3] = 0; similar[3][3] =  8;
    }

    
    //GETTER
    public int[][] similar()
    {
        return similar;
    }
    public int bestVal()
    {
        return bestVal;
    }
    public int best_x()
    {
        return best_x;
    }
    public int best_y()
    {
        return best_y;
    }
    public int[][] align()
    {
        return align;
    }
    
    
    //printMatrix
    public void printMatrix( String seq1, String seq2 )
    {
        // seq1 runs across the columns and seq2 down the rows, so the grid is printed transposed,
        // and row and column 0 are not shown; calculateMatrix must have run with the same strings.
        for(int x = 0 ; x < slen_1 ; x++)
        {
            System.out.print("\t"+seq1.charAt(x));
        }
        System.out.println(" ");
        for(int y = 1 ; y < seq2.length()+1 ; y++)
        {
            System.out.print(seq2.charAt(y-1)+"\t");
            for(int x = 1 ; x < seq1.length()+1 ; x++)
            {
                System.out.print(align[x][y]+"\t");
            }
            System.out.println("");
        }
    }
    
    //main function
    public void calculateMatrix( String seq1, String seq2 )
    {
        slen_1 = seq1.length();
        slen_2 = seq2.length();
        int choices[] = new int[3];
        // Java zero-fills a new int array, so row 0 and column 0 already hold the zero boundary
        // that local alignment starts from.
        align = new int[slen_1 + 1][slen_2 + 1];
        
        //Set initial values
        for( int x = 0 ; x < slen_1 ; x++ )
        {
            align[x][0] = 0;
        }
        for(int y = 0 ; y < slen_2 ; y++)
        {
            align[0][y] = 0;
        }
        // Reset here so that a second call does not keep a best cell left over from the previous
        // strings.
        bestVal = 0; best_x = 0; best_y = 0;
        //calculate matrix
        for(int x = 1 ; x <= slen_1 ; x++)
        {
            for(int y = 1 ; y <= slen_2 ; y++)
            {
                // Only uppercase A, C, G and T can be scored here, because getVal returns -1 for
                // any other character.
                choices[0] = align[x-1][y-1]+similar[getVal(seq1,x-1)][getVal(seq2,y-1)];
                choices[1] = align[x-1][y]+GAP_SCORE;  // delete
                choices[2] = align[x][y-1]+GAP_SCORE;  // insert
                align[x][y] = getMax(choices);
                
                if(align[x][y] > bestVal)
                {
                    bestVal = align[x][y];
                    best_x = x;
                    best_y = y;
                }
            }
        }
    }
    /**
     * The 0 floor starts a new alignment instead of carrying a negative score forward, so no cell
     * of align is ever negative.
     */
    private int getMax(int in[])
    {
        return Math.max( 
                Math.max(in[0], in[1])
                ,
                Math.max(in[2], 0)
                );
    }
    private int getVal( String seq, int index )
    {
        switch( seq.charAt(index) )
        {
            case 'A': return 0;
            case 'C': return 2;
            case 'G': return 1;
            case 'T': return 3;
        } 
        return -1;
    }
    
    //showPath
    public String showPath( String s1, String s2 )
    {
        // s1 and s2 must be the strings given to calculateMatrix. The traceback starts at the
        // best cell, best_x/best_y.
        String new_s1 = "";
        String new_s2 = "";
        int    i=best_x, j=best_y;
        int score=0, score_diag=0, score_up=0, score_left=0;
        
        // Example: "AC" against "AC" gives align[1][1]=10 and align[2][2]=10+9=19. From (2,2) the
        // check 19 == 10+9 passes, then 10 == 0+10 passes, i reaches 0, and the result is
        // "AC\nAC".
        while((i>0)&&(j>0))
        {
            score      = align[i][j];
            score_diag = align[i-1][j-1];
            score_up   = align[i][j-1];
            score_left = align[i-1][j] ;

            // A zero cell is where the local alignment began, so it adds no characters to the
            // result.
            if( score==0 )
                break;
            
            // The checks run diagonal first, then a gap in s2, then a gap in s1, so when several
            // moves reproduce the score, pairing the two characters wins.
            if( score == score_diag + similar[ getVal(s1,i-1) ][ getVal(s2,j-1) ] )
            {
                new_s1 = s1.charAt(i-1) + new_s1;
                new_s2 = s2.charAt(j-1) + new_s2;
                i = i - 1;
                j = j - 1;
            }
            else if( score == score_left+GAP_SCORE )
            {
                // score_left is align[i-1][j], so this step uses up a character of s1 only and
                // puts a gap in s2.
                new_s1 = s1.charAt(i-1) + new_s1;
                new_s2 = "-" + new_s2;
                i = i - 1;
            }
            else if( score == score_up+GAP_SCORE )
            {
                // score_up is align[i][j-1], so this step uses up a character of s2 only and puts
                // a gap in s1.
                new_s1 = "-" + new_s1;
                new_s2 = s2.charAt(j-1) + new_s2;
                j = j - 1;
            }
        }

        return new_s1+"\n"+new_s2;
    }

}
