/*
 * Pairs a copy of an algn_result_str with a matrix cursor i, j. Both constructors copy the lists
 * through the parent's copy constructor, so extending one entry leaves the entry it came from
 * untouched.
 */
package SmithWaterman;

class stack_str extends algn_result_str {
    int i,j;
    stack_str( algn_result_str algn, int i, int j ){
        super(algn);
        this.i = i ;
        this.j = j ;
    }
    int get_i(){
        return i ;
    }
    int get_j(){
        return j ;
    }
    void set_i( int i ){
        this.i = i ;
    }
    void set_j( int j ){
        this.j = j ;
    }

    stack_str( stack_str ss ){
        super(ss);
        this.i = ss.get_i();
        this.j = ss.get_j();
    }

}
