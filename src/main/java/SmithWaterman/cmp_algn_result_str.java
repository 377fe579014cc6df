/*
 * Orders algn_result_str objects by start_pos ignoring its sign, smallest first, so reverse() does
 * not change an object's place.
 */
package SmithWaterman;

import java.util.Comparator;

public class cmp_algn_result_str implements Comparator<algn_result_str>{
    @Override
    public int compare(algn_result_str o1, algn_result_str o2) {
        return Math.abs( o1.start_pos )-Math.abs( o2.start_pos );
    }

}
