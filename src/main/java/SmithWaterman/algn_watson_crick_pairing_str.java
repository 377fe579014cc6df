/*
 * Records one pairing result in the same shape as algn_result_str, but splits the non-gap
 * positions into two lists, GC_AU and GU, beside Ins and Del. Each single add prepends and each
 * addAll appends. The copy constructor builds new lists, so copies can be changed independently.
 * algn2outputFormat shifts GC_AU, GU and Del positions by the number of insertions below each one,
 * which requires Ins to be in ascending order.
 */
package SmithWaterman;

import java.util.ArrayList;
import java.util.List;

public class algn_watson_crick_pairing_str { // 記錄對齊結果
    ArrayList<Integer> GC_AU;
    ArrayList<Integer> GU;
    ArrayList<Integer> Ins;
    ArrayList<Integer> Del;
    int    start_pos, stop_pos;
    String genome_str;

    public algn_watson_crick_pairing_str(){
        GC_AU = new ArrayList<Integer>();
        GU = new ArrayList<Integer>();
        Ins = new ArrayList<Integer>();
        Del = new ArrayList<Integer>();
    }
    /**
     * All four lists are copied element by element into new lists; only the immutable genome_str
     * reference is shared.
     */
    public algn_watson_crick_pairing_str(algn_watson_crick_pairing_str ars){
        this.start_pos = ars.start_pos;
        this.stop_pos = ars.stop_pos;

        GU = new ArrayList<Integer>();
        GU.addAll(ars.GU());
        GC_AU = new ArrayList<Integer>();
        GC_AU.addAll(ars.GC_AU());
        Ins = new ArrayList<Integer>();
        Ins.addAll(ars.Ins());
        Del = new ArrayList<Integer>();
        Del.addAll(ars.Del());

        this.genome_str = ars.genome_str();
    }

    public void reverse(){ // start_pos, stop_pos 取負號
        this.start_pos = -this.start_pos;
        this.stop_pos = -this.stop_pos;
    }
    /**
     * Reverses seq, then swaps c with g and a with t through the placeholders @ and #. Uppercase
     * letters are reversed but not complemented.
     */
    public String toMinusStrand( String seq ){ //將 seq 轉為反向互補序列
        String reverse = new StringBuffer(seq).reverse().toString();

        return reverse
                .replace("c", "@")
                .replace("g", "c")
                .replace("@", "g")
                .replace("a", "#")
                .replace("t", "a")
                .replace("#", "t")
                ;
    }
    public String genome_str(){
        return genome_str;
    }
    public void genome_str( String genome_str ){
        this.genome_str = genome_str;
    }

    public int start_pos(){
        return start_pos;
    }
    public int stop_pos(){
        return stop_pos;
    }

    public ArrayList<Integer> GU(){
        return GU;
    }
    public ArrayList<Integer> GC_AU(){
        return GC_AU;
    }
    public ArrayList<Integer> Ins(){
        return Ins;
    }
    public ArrayList<Integer> Del(){
        return Del;
    }

    public void addAllGC_AU( List l ){
        GC_AU.addAll(l);
    }
    /**
     * Inserts at index 0, as the other single-value adders do, so the list ends up in the reverse
     * order of the calls.
     */
    public void addGC_AU( int i ){
        GC_AU.add(0,i);
    }
    public void addAllGU( List l ){
        GU.addAll(l);
    }
    public void addGU( int i ){
        GU.add(0,i);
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

    public void startPos( int i ){
        start_pos = i;
    }
    public void stopPos( int i ){
        stop_pos = i;
    }
    @Override
    public String toString(){
        return  "start_pos="+start_pos+" stop_pos="+stop_pos+
                " GU="+GU+" GC_AU="+GC_AU+" Ins="+Ins+" Del="+Del+
                " genome_str="+genome_str
                ;
    }
    /**
     * start_pos, stop_pos and genome_str are left unchanged.
     */
    public void clear(){
        GC_AU.clear();
        GU.clear();
        Ins.clear();
        Del.clear();
    }

    /**
     * Example with Ins=[2,5]: a GU position of 4 has one insertion below it and becomes 5, and the
     * insertions become 3 and 7. genome_str is not carried over.
     */
    algn_watson_crick_pairing_str algn2outputFormat(){
        algn_watson_crick_pairing_str ret = new algn_watson_crick_pairing_str();

        for( int i = 0 ; i < GC_AU.size() ; i++){
            ret.GC_AU.add( GC_AU.get(i)+num_query_seq_need_skip( GC_AU.get(i) ) );
        }
        for( int i = 0 ; i < GU.size() ; i++){
            ret.GU.add( GU.get(i)+num_query_seq_need_skip( GU.get(i) ) );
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
     * Counting stops at the first insertion that is not below the position, so Ins must be in
     * ascending order.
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
