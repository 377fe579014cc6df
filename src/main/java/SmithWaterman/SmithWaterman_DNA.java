/*
 * Runs the same local alignment as SmithWaterman_2, but scores 1 for a match, 0 for a mismatch and
 * -1 per gap, accepts lowercase bases, and keeps every cell that ties for the top score.
 * calculateMatrix fills align and the parallel lists best_x and best_y. showPath then traces back
 * from each listed cell in turn and joins one two-line alignment per cell, each tagged with the s1
 * index where its region starts. printMatrix and showPath read the state left by the last
 * calculateMatrix call, so all three must be given the same strings.
 */
package SmithWaterman;

import java.util.ArrayList;

public class SmithWaterman_DNA
{
    /**
     * Because a mismatch scores 0 and a gap -1, a mismatch never lowers a running score, while
     * each gap lowers it by one.
     */
    final int GAP_SCORE = -1;
    int[][] similar = null; // score matrix
    int slen_1,slen_2; // seqence length
    int[][] align = null;
    int bestVal = 0;
    /**
     * best_x.get(k) and best_y.get(k) name one cell together; the two lists are cleared and filled
     * in step, so their lengths always match.
     */
    ArrayList<Integer> best_x = new ArrayList<Integer>();
    ArrayList<Integer> best_y = new ArrayList<Integer>();
    
    public SmithWaterman_DNA()
    {
        similar = new int[4][4];
        similar[0][0] = 1; similar[1][0] =  0; similar[2][0] =  0; similar[3][0] =  0;
        similar[0][1] = 0; similar[1][1] =  1; similar[2][1] =  0; similar[3][1] =  0;
        similar[0][2] = 0; similar[1][2] =  0; similar[2][2] =  1; similar[3][2] =  0;
        similar[0][3] = 0; similar[1][3] =  0; similar[2][3] =  0; similar[3][3] =  1;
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
    /**
     * These getters return the live lists, so a caller who changes them also changes which cells
     * showPath traces.
     */
    public ArrayList<Integer> best_x()
    {
        return best_x;
    }
    public ArrayList<Integer> best_y()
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
        bestVal = 0;
        best_x.clear();
        best_y.clear();
        //calculate matrix
        for(int x = 1 ; x <= slen_1 ; x++)
        {
            for(int y = 1 ; y <= slen_2 ; y++)
            {
                // getVal accepts A, C, G and T in either case; any other character gets -1, which
                // is not a row of similar.
                choices[0] = align[x-1][y-1]+similar[getVal(seq1,x-1)][getVal(seq2,y-1)];
                choices[1] = align[x-1][y]+GAP_SCORE;  // delete
                choices[2] = align[x][y-1]+GAP_SCORE;  // insert
                align[x][y] = getMax(choices);
                
                // A new maximum discards earlier cells, and an equal one is appended; a zero cell is
                // no alignment and is never kept. For example, "AA" vs "AA" gives align[1][1]=1 and
                // align[2][2]=2, so bestVal=2 at (2,2).
                if(align[x][y] > bestVal)
                {
                    bestVal = align[x][y];
                    best_x.clear();
                    best_x.add(x);
                    
                    best_y.clear();
                    best_y.add(y);
                }
                else if( align[x][y] == bestVal && bestVal > 0 ) 
                {
                    best_x.add(x);
                    best_y.add(y);
                }
            }
        }
    }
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
            case 'A':
            case 'a': return 0;
            case 'C':
            case 'c': return 2;
            case 'G':
            case 'g': return 1;
            case 'T':
            case 't': return 3;
        } 
        return -1;
    }
    
    //showPath
    public String showPath( String s1, String s2 )
    {
        String ret = "";
        for( int ij = 0 ; ij< best_x.size() ; ij++){
            String new_s1 = "";
            String new_s2 = "";
            // Each pass starts new strings and a new cursor from the ij-th tied cell. The
            // traceback matches SmithWaterman_2.showPath, preferring the diagonal, then a gap in
            // s2, then a gap in s1.
            int    i=best_x.get(ij), j=best_y.get(ij);
            int score=0, score_diag=0, score_up=0, score_left=0;

            while((i>0)&&(j>0))
            {
                score      = align[i][j];
                score_diag = align[i-1][j-1];
                score_up   = align[i][j-1];
                score_left = align[i-1][j] ;

                if( score==0 )
                    break;

                if( score == score_diag + similar[ getVal(s1,i-1) ][ getVal(s2,j-1) ] )
                {
                    new_s1 = s1.charAt(i-1) + new_s1;
                    new_s2 = s2.charAt(j-1) + new_s2;
                    i = i - 1;
                    j = j - 1;
                }
                else if( score == score_left+GAP_SCORE )
                {
                    new_s1 = s1.charAt(i-1) + new_s1;
                    new_s2 = "-" + new_s2;
                    i = i - 1;
                }
                else if( score == score_up+GAP_SCORE )
                {
                    new_s1 = "-" + new_s1;
                    new_s2 = s2.charAt(j-1) + new_s2;
                    j = j - 1;
                }
            }

            // When the loop ends, i is the row of the stopping cell, so the aligned part of s1 is
            // s1.substring(i, best_x.get(ij)). For example, "AA" against "AA" traces from (2,2)
            // down to i=0 and adds "AA\nAA[start=0]\n".
            ret += new_s1+"\n"+new_s2+"[start="+i+"]\n";
        }
        return ret;
    }

}
