/*
 * Holds one alignment result: three lists of positions (mutation, Ins and Del), a start and stop
 * position, and a genome_str string. Each single add prepends, while each addAll appends, and the
 * copy constructor gives the new object lists of its own. algn2outputFormat turns the positions
 * into output coordinates. It shifts each mutation and deletion by the number of insertions below
 * it, which requires Ins to be in ascending order.
 */
package SmithWaterman;

import java.util.ArrayList;
import java.util.List;

public class algn_result_str { // 記錄對齊結果
    ArrayList<Integer> mutation;
    ArrayList<Integer> Ins;
    ArrayList<Integer> Del;
    int    start_pos, stop_pos;
    String genome_str;

    /**
     * Each recorded mutation, insertion and deletion counts once; 2 mutations, 1 Ins and 0 Del
     * give 3.
     */
    public int numMisMatch(){
        return mutation.size()+Ins.size()+Del.size();
    }

    public algn_result_str(){
        mutation = new ArrayList<Integer>();
        Ins = new ArrayList<Integer>();
        Del = new ArrayList<Integer>();
    }
    /**
     * The new lists are filled from ars, so later edits to either object's lists do not reach the
     * other. genome_str is shared, which is harmless because Java strings are immutable.
     */
    public algn_result_str(algn_result_str ars){
        this.start_pos = ars.start_pos;
        this.stop_pos = ars.stop_pos;

        mutation = new ArrayList<Integer>();
        mutation.addAll(ars.mutation());
        Ins = new ArrayList<Integer>();
        Ins.addAll(ars.Ins());
        Del = new ArrayList<Integer>();
        Del.addAll(ars.Del());

        this.genome_str = ars.genome_str();
    }

    /**
     * Calling this twice restores the original values; cmp_algn_result_str compares absolute
     * start_pos, so the sign does not change sort order.
     */
    public void reverse(){ // start_pos, stop_pos 取負號
        this.start_pos = -this.start_pos;
        this.stop_pos = -this.stop_pos;
    }
    /**
     * The placeholders @ and # hold c and a while their partners are rewritten; without them the
     * second replace would undo the first. Only lowercase a, c, g and t are complemented, so "acg"
     * becomes "gca" and then "cgt".
     */
    public String toMinusStrand( String seq ){ //將 seq 轉為反向互補序列
        String reverse = new StringBuffer(seq).reverse().toString() ;
        return reverse.replace("c", "@")
                .replace("g", "c")
                .replace("@", "g")
                .replace("a", "#")
                .replace("t", "a")
                .replace("#", "t") ;
    }
    
    public String genome_str(){
        return genome_str;
    }
    public void genome_str( String genome_str ){
        this.genome_str = genome_str;
    }

    public int get_start_pos(){
        return start_pos;
    }
    public int get_stop_pos(){
        return stop_pos;
    }
    
    public ArrayList<Integer> mutation(){
        return mutation;
    }
    public ArrayList<Integer> Ins(){
        return Ins;
    }
    public ArrayList<Integer> Del(){
        return Del;
    }

    public void addAllMutation( List l ){
        mutation.addAll(l);
    }
    /**
     * Inserts at index 0, so values added one at a time end up in the reverse order of the calls.
     */
    public void addMutation( int i ){
        mutation.add(0,i);
    }
    public void addAllDel( List l ){
        Del.addAll(l);
    }
    public void addDel( int i ){
        Del.add(0,i);
    }
    public void addAllIns( List l ){
        Ins.addAll(l);
    }
    public void addIns( int i ){
        Ins.add(0,i);
    }

    public void set_start_pos( int i ){
        start_pos = i;
    }
    public void set_stop_pos( int i ){
        stop_pos = i;
    }

    @Override
    public String toString(){
        return  "start_pos="+start_pos+" stop_pos="+stop_pos+
                " mutation="+mutation+" Ins="+Ins+" Del="+Del+
                " genome_str="+genome_str
                ;
    }
    /**
     * Empties the three lists only; start_pos, stop_pos and genome_str keep their values.
     */
    public void clear(){
        mutation.clear();
        Ins.clear();
        Del.clear();
    }

    /**
     * Example with Ins=[2,5]: a mutation at 6 has both insertions below it and becomes 8, while
     * the insertions become 2+0+1=3 and 5+1+1=7. The returned object has no genome_str.
     */
    algn_result_str algn2outputFormat(){
        algn_result_str ret = new algn_result_str();

        for( int i = 0 ; i < mutation.size() ; i++){
            ret.mutation.add( mutation.get(i)+num_query_seq_need_skip( mutation.get(i) ) );
        }
        for( int i = 0 ; i < Del.size() ; i++){
            ret.Del.add( Del.get(i)+num_query_seq_need_skip( Del.get(i) ) );
        }
        for( int i = 0 ; i < Ins.size() ; i++){
            ret.Ins.add( Ins.get(i)+i+1 ); // ins_idx 存的是插入字母的 index, 
                                           //需要+1 變成 insertion 的 index
        }

        ret.start_pos = start_pos;
        ret.stop_pos = stop_pos;
        return ret;
    }
    /**
     * Counting stops at the first insertion that is not below the position, so the count is
     * correct only when Ins is in ascending order.
     */
    int num_query_seq_need_skip(int ins_position){
        int ret = 0;
        for( int i : Ins ){
            if( i >= ins_position ){
                break;
            }
            ++ret;
        }
        return ret;
    }
}
