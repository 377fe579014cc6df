/*
 * Aligns the first HSP_size characters of a query, reversed, against a sequence by base-pairing
 * cost: Watson-Crick pairs are free, G-U pairs cost 0.5, and mismatches and gaps cost more inside
 * the seed rows than outside. makeMatrix stores the sentinel-prefixed strings, fills align and
 * picks end columns into best_x. trackBack then rebuilds every tied path from those columns into
 * algn_result, and printResultAlign renders them with ':' for Watson-Crick and '.' for G-U
 * columns. The seed range is flipped once and stays flipped for later calls on the same instance.
 */
package SmithWaterman;

import java.util.ArrayList;
import java.util.Stack;
import java.util.TreeMap;

public class SM_psRNATarget
{
	/**
	 * Pairing costs are kept as doubles because G-U, seed mismatch and seed gap steps add half
	 * units.
	 */
	double[][] align;
	
	TreeMap<Character, Integer> c2n = new TreeMap<Character, Integer>();
	ArrayList<Integer> best_x = new ArrayList< Integer >();
	String query;//chars
	String sequence;	//chars
	ArrayList<algn_watson_crick_pairing_str> algn_result=new ArrayList<algn_watson_crick_pairing_str>();
	/**
	 * seed_start and seed_stop are 1-based query positions before reversal; the first makeMatrix
	 * call mirrors them in place.
	 */
	int seed_start = 2;
	int seed_stop = 13;
	boolean seed_range_reversed = false;
	/**
	 * Number of query characters kept; makeMatrix needs a query at least this long, or substring
	 * throws.
	 */
	int HSP_size = 19;
	
	/**
	 * Only a, c, g, t and u in either case have codes. Any other character, such as N, counts as 0, so
	 * its sum is never 5 or 7 and it scores as a mismatch.
	 */
	public SM_psRNATarget(){
		c2n.put('a', 1);	c2n.put('A', 1);
		c2n.put('c', 2);	c2n.put('C', 2);
		c2n.put('g', 3);	c2n.put('G', 3);
		c2n.put('t', 4);	c2n.put('T', 4);	c2n.put('u', 4);	c2n.put('U', 4);
	}
		  
	public double makeMatrix(final String query,final String sequence){
		return makeMatrix(query, sequence, 0);
	}
	
	public ArrayList<algn_watson_crick_pairing_str> getResult()
	{
		return this.algn_result;
	}
	
	// Seed range is mirrored because the query is stored reversed
	private void reverse_seed_range()
	{
		int tmp = this.seed_start;
		// With HSP_size 19 the stored query has length 20, so seed 2..13 becomes 8..19. The fields
		// are flipped in place, so makeMatrix flips them on its first call only.
		this.seed_start = query.length()-this.seed_stop+1;
		this.seed_stop = query.length()-tmp+1;
	}
	public double makeMatrix(String query,String sequence, int max_misMatch){
		this.align = null;
		
		query=query.substring(0,this.HSP_size);
		query=new StringBuilder(query).reverse().toString();
		query="$"+query;
		sequence="#"+sequence;

		// The fields are set before reverse_seed_range runs, since it mirrors the seed against the
		// stored query's length.
		this.query = query;
		this.sequence = sequence;

		if(!this.seed_range_reversed){
			reverse_seed_range();
			this.seed_range_reversed = true;
		}
		
		this.align =new double[this.query.length()][this.sequence.length()];
		for(int i=0;i<this.query.length();i++)
		{
			 // Column 0 charges 2 per skipped query character, the non-seed gap cost, while row 0
			 // stays free so the match may start anywhere.
			 this.align[i][0]=2*i;
		}
		for(int j=0;j<this.sequence.length();j++){
			this.align[0][j]=0;//Insertion
		}
		for(int i=1;i<this.align.length;i++)
		{
		  for(int j=1;j<this.align[i].length;j++)
		  {
			double new_ij=100000; 

			// sum of base codes: A+T/U and C+G give 5, G+T/U gives 7
			int n_add = c2n.getOrDefault(this.query.charAt(i), 0) + c2n.getOrDefault(this.sequence.charAt(j), 0);
			if(n_add == 5)	// WC-pairing
			{
			  new_ij = Math.min(this.align[i-1][j-1], new_ij);
			}else if(n_add == 7)	// GU-pairing
			{
			  new_ij = Math.min(this.align[i-1][j-1] + 0.5, new_ij);
			}else{	// mismatch
				// Seed rows raise a mismatch from 1 to 1.5 and each gap, vertical or horizontal,
				// from 2 to 2.5.
				if(i>=this.seed_start && i<=this.seed_stop){
					new_ij = Math.min(this.align[i-1][j-1] + 1.5, new_ij);
				}else{
					new_ij = Math.min(this.align[i-1][j-1] + 1, new_ij);
				}
			}
			if(i>=this.seed_start && i<=this.seed_stop)
			{
			  new_ij = Math.min(this.align[i-1][j] + 2.5, new_ij);
			}else{
				new_ij = Math.min(this.align[i-1][j] + 2, new_ij);
			}

			if(i>=this.seed_start && i<=this.seed_stop)
			{
			  new_ij = Math.min(this.align[i][j-1] + 2.5, new_ij);	
			}else{
			  new_ij = Math.min(this.align[i][j-1] + 2, new_ij);	
			}
			this.align[i][j]=new_ij;
		  }
		}
		double ret=1000000;
		// End columns are chosen as in the edit-distance scan: a positive max_misMatch keeps every
		// column costing at most that limit, otherwise the columns tied at the minimum are kept,
		// and the minimum is returned either way. Example: a path whose only costs are one seed
		// mismatch and one G-U pair scores 2.0, so a limit of 2 keeps its column.
		if(max_misMatch>0)
		{
			this.best_x.clear();
			for(int j=0;j<this.sequence.length();j++){
				if(max_misMatch>=this.align[this.query.length()-1][j])
				{
					this.best_x.add(j);
				}
				if(ret>this.align[this.query.length()-1][j])
				{
					ret=this.align[this.query.length()-1][j];
				}
			}
		}else{
			for(int j=0;j<this.sequence.length();j++){
				if(ret>this.align[this.query.length()-1][j])
				{
					ret=this.align[this.query.length()-1][j];
					this.best_x.clear();
					this.best_x.add(j);
				}
				else if(ret==this.align[this.query.length()-1][j])
				{
					this.best_x.add(j);
				}
			}
		}
		return ret;
	}
	
	public String printResultAlign(){
		return printResultAlign(false);
	}
	
	public String printResultAlign(boolean query_only){

		String ret = "";
		for(algn_watson_crick_pairing_str org_ars : this.algn_result)
		{
			StringBuilder sb_seq = new StringBuilder( this.sequence );
			// Dashes go one past each Ins position for the sentinel, taken from the list's last
			// entry so earlier positions stay put when the list is ascending.
			for(int i = org_ars.Ins().size() - 1; i >= 0; i--){
		      sb_seq.insert(1+org_ars.Ins().get(i), '-');
		    }
			algn_watson_crick_pairing_str ars = org_ars.algn2outputFormat();

		    StringBuilder sb_query = new StringBuilder( this.query );

		    for(int i = 0 ; i < ars.Del().size(); i ++){
			      sb_query.insert(ars.Del().get(i)-ars.start_pos, '-');	//in current coordinate, not original
		    }
		    StringBuilder sb_match = new StringBuilder();
		    for(int i = 0 ; i < sb_query.length(); i ++){
		      sb_match.append(" ");
		    }

		    for(int i = 0 ; i< sb_query.length(); i++)
		    {
		        // A column gets ':' when it has no mismatch, gap or G-U mark, '.' when its only
		        // mark is G-U, and stays blank otherwise.
		        if(!ars.GC_AU.contains(i+ars.start_pos) && !ars.Ins.contains(i+ars.start_pos) && !ars.Del.contains(i+ars.start_pos)
		        )
		        {
		        	if(!ars.GU.contains(i+ars.start_pos))
		              sb_match.setCharAt(i, ':');
		        	else
		        	  sb_match.setCharAt(i, '.');		        	
		        }
		    }		    
		    
		    ret += ars.toString()+"\n";
		    if(query_only)
		    {
		      ret += sb_query.substring(1)+"\n";
		      ret += sb_match.substring(1)+"\n";
		      // The slice starts past the sentinel and is one shorter than the query line,
		      // matching it after substring(1).
		      ret += sb_seq.substring(ars.start_pos+1, ars.start_pos+sb_query.length() )+"\n";
		    }else{
		      for(int i = 0; i< ars.start_pos; i++){
		        // Padding goes after the sentinel so substring(1) removes only the sentinel.
		        sb_query.insert(1,  " ");
		      }
		      for(int i = 0; i< ars.start_pos; i++){
		        sb_match.insert(1,  " ");
		      }
		      ret += sb_query.substring(1)+"\n";
		      ret += sb_match.substring(1)+"\n";
		      ret += sb_seq.substring(1)+"\n";
		    }
		}
		return ret;
	}

	public void printResult()
	{
		System.out.println("result="+this.algn_result);
	}
	
	/**
	 * Follows every tied path depth-first like the edit-distance version, but each card holds its
	 * own alignment object, changed in place as the card is stepped. current_algn is a copy taken
	 * before a step marks anything, so a branch pushed for a gap step carries only the marks made
	 * before that cell.
	 */
	public void trackBack(){
		this.algn_result.clear();
		int i=this.query.length()-1;
		Stack<stack_watson_crick_pairing_str> stackCards = new Stack <stack_watson_crick_pairing_str>();
		for(int best : this.best_x){
			algn_watson_crick_pairing_str init = new algn_watson_crick_pairing_str();
		    init.stopPos(best);	//for multiple best hit
			stackCards.push( new stack_watson_crick_pairing_str(init, i, best ) );
		}

		while( !stackCards.empty() ){
		    stack_watson_crick_pairing_str stackCard = stackCards.pop();

			algn_watson_crick_pairing_str algn = stackCard.algn;
			
			 i = stackCard.i;
			int j = stackCard.j;

			while(i>0 && j>0)
			{
				int delta_i=0;
				int delta_j=0;
				boolean proceeded = false;
				algn_watson_crick_pairing_str current_algn = new algn_watson_crick_pairing_str(algn);
		        // Exact == on doubles holds here because every cost is a sum of multiples of 0.5,
		        // which doubles represent exactly, so the neighbour checks recover the step that
		        // set align[i][j].
		        if((c2n.getOrDefault(this.query.charAt(i), 0)+c2n.getOrDefault(this.sequence.charAt(j), 0) == 5)
		        		&& this.align[i][j]==this.align[i-1][j-1])	//tracing back
		        {
		            delta_i = -1;
		            delta_j = -1;
		            proceeded = true;
		        }else if(c2n.getOrDefault(this.query.charAt(i), 0)+c2n.getOrDefault(this.sequence.charAt(j), 0) == 7
			    		&& this.align[i][j]==this.align[i-1][j-1]+0.5)
			    {
			        algn.addGU(j);
			        delta_i = -1;
			        delta_j = -1;
		            proceeded = true;
			    }else{
			      // A diagonal step that fits neither pairing is recorded with addGC_AU at j, and
			      // only when the cell equals the mismatch cost for this row; otherwise the
			      // diagonal is not taken.
			      if(i>=this.seed_start && i<=this.seed_stop){
				      if(this.align[i-1][j-1]+1.5==this.align[i][j]){
        	    	  	algn.addGC_AU(j);
	        	        delta_i = -1;
        	    	    delta_j = -1;
		        	    proceeded = true;
        	    	}
			      }else{
	        	    if(this.align[i-1][j-1]+1==this.align[i][j]){
	        	    	algn.addGC_AU(j);
	        	        delta_i = -1;
        	    	    delta_j = -1;
		        	    proceeded = true;
        	    	}
			      }
			    }

			    // A step up uses a query character alone and is recorded as Ins at j; the step
			    // left below is recorded as Del, each priced by whether row i is a seed row.
			    if(i>=this.seed_start && i<=this.seed_stop){
	        	    if(this.align[i][j]==this.align[i-1][j]+2.5)
	        	    {
	        	      if(proceeded){
	        		      algn_watson_crick_pairing_str new_algn = new algn_watson_crick_pairing_str(current_algn);
	        	        new_algn.addIns(j);
		        	    stackCards.add(new stack_watson_crick_pairing_str(new_algn, i-1, j));
				        proceeded = true;
        		      }else{
		        	      algn.addIns(j);
        	    	      delta_i = -1;
        	    	      proceeded = true;
	        	      }
	        	    }
			    }else{
	        	    if(this.align[i][j]==this.align[i-1][j]+2)
	        	    {
	        	      if(proceeded){
	        		      algn_watson_crick_pairing_str new_algn = new algn_watson_crick_pairing_str(current_algn);
	        	        new_algn.addIns(j);
		        	    stackCards.add(new stack_watson_crick_pairing_str(new_algn, i-1, j));
				        proceeded = true;
        		      }else{
		        	      algn.addIns(j);
        	    	      delta_i = -1;
        	    	      proceeded = true;
	        	      }
	        	    }
			    }
			
			    if(i>=this.seed_start && i<=this.seed_stop){
			      if(this.align[i][j]==this.align[i][j-1]+2.5){
			        if(proceeded)
			        {
			            algn_watson_crick_pairing_str new_algn = new algn_watson_crick_pairing_str(current_algn);
		        	    new_algn.addDel(j);
	        		    stackCards.add(new stack_watson_crick_pairing_str(new_algn, i, j-1));
		        	    proceeded = true;
			        }else{
			        	  algn.addDel(j);
			        	  delta_j = -1;
		          }
			      }
			    }else{
			      if(this.align[i][j]==this.align[i][j-1]+2){
			        if(proceeded)
			        {
			            algn_watson_crick_pairing_str new_algn = new algn_watson_crick_pairing_str(current_algn);
		        	    new_algn.addDel(j);
	        		    stackCards.add(new stack_watson_crick_pairing_str(new_algn, i, j-1));
		        	    proceeded = true;
			        }else{
			        	  algn.addDel(j);
			        	  delta_j = -1;
		          }
			      }				
			    }// end Insertion/Deletion
			    
			    i += delta_i;
			    j += delta_j;
			}
			// The column where the path left the table is the start position; each remaining query
			// row adds an Ins at that column.
			algn.startPos(j);
			while(i-- > 0){
				algn.addIns(j);
			}
			this.algn_result.add(algn);
		}
	}
	
	public void printMatrix(){
		for(int i=0;i<this.sequence.length();i++)
		{
			System.out.print(" "+this.sequence.charAt(i));
		}
		System.out.println();
		for(int i=0;i<this.align.length;i++)
		{
			System.out.print(this.query.charAt(i)+" ");
			for(int j=0;j<this.align[i].length;j++){
				System.out.print(this.align[i][j]+" ");
			}
			System.out.println();
		}		
	}
}
