/*
 * Keeps its own copy of an algn_watson_crick_pairing_str together with a matrix cursor i, j.
 */
package SmithWaterman;

class stack_watson_crick_pairing_str {
    algn_watson_crick_pairing_str algn;
    int i,j;
    stack_watson_crick_pairing_str( algn_watson_crick_pairing_str algn, int i, int j ){
        this.algn = new algn_watson_crick_pairing_str(algn);
        this.i = i ;
        this.j = j ;
    }
}
