/*
 * Aligns a short query inside a longer sequence by edit distance: the whole query must be used,
 * but the match may start and end at any sequence position, and every mismatch or gap costs 1.
 * makeMatrix fills align and leaves the best end columns in best_x. trackBack must follow it,
 * tracing from best_x back through align into algn_result, which printResultAlign then renders.
 * All methods read the query and sequence as stored by the two-argument constructor, with a
 * sentinel at index 0 of each.
 */
package SmithWaterman;

import java.util.ArrayList;
import java.util.Stack;

//bowtie2 score alignment matrix
public class SM_bowtie2
{
	/**
	 * align[i][j] is the fewest edits that fit the first i query characters to a stretch of
	 * sequence ending at position j; row and column 0 are the sentinel borders.
	 */
	int[][] align;
	ArrayList<Integer> best_x = new ArrayList< Integer >();
	String query;//chars
	String sequence;	//chars
	ArrayList<algn_result_str> algn_result=new ArrayList<algn_result_str>();
      
	public SM_bowtie2(final String query,final String sequence){
		this.query=query;
		this.sequence=sequence;
		// Prefixing one character puts charAt(i) and charAt(j) on row i and column j of align.
		this.query="$"+query;
		this.sequence="#"+sequence;
		this.align =new int[this.query.length()][this.sequence.length()];
	}
	
	/**
	 * Leaves query, sequence and align unset, so makeMatrix and trackBack need the other
	 * constructor.
	 */
	public SM_bowtie2(){
		
	}
		  
	public int makeMatrix(){
		return makeMatrix(0);
	}
	
	public ArrayList<algn_result_str> getResult()
	{
		return this.algn_result;
	}
	
	/**
	 * Fills, scans and returns exactly as makeMatrix(int) does.
	 */
	public int makeMatrix_10_11_exactMatch(int max_misMatch){
		for(int i=0;i<this.query.length();i++)
		{
			 this.align[i][0]=i;//Deletion
		}
		for(int j=0;j<this.sequence.length();j++){
			this.align[0][j]=0;//Insertion
		}
		for(int i=1;i<this.align.length;i++)
		{
		  for(int j=1;j<this.align[i].length;j++)
		  {
			int new_ij=100000;
			if(this.query.charAt(i)==this.sequence.charAt(j)){
				if(this.align[i-1][j-1]<new_ij){
				  new_ij=this.align[i-1][j-1];
				}
			}else{
				if(this.align[i-1][j-1]+1<new_ij){
				  new_ij=this.align[i-1][j-1]+1;	//missmatch
				}
			}
			if(this.align[i-1][j]+1<new_ij){
				new_ij=this.align[i-1][j]+1;//Deletion
			}
			if(this.align[i][j-1]+1<new_ij){
				new_ij=this.align[i][j-1]+1;//Insertion
			}
			this.align[i][j]=new_ij;
		  }
		}
		int ret=1000000;
		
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
	
	public int makeMatrix(int max_misMatch){
		for(int i=0;i<this.query.length();i++)
		{
			 // Column 0 costs i for skipping i query characters, while row 0 is all zero so the
			 // match can begin anywhere in the sequence.
			 this.align[i][0]=i;//Deletion
		}
		for(int j=0;j<this.sequence.length();j++){
			this.align[0][j]=0;//Insertion
		}
		for(int i=1;i<this.align.length;i++)
		{
		  for(int j=1;j<this.align[i].length;j++)
		  {
			// Each cell takes the cheapest of three steps: a diagonal step (free on equal
			// characters, 1 otherwise), a step down or a step right. The start value only needs to
			// exceed every real cost.
			int new_ij=100000;
			if(this.query.charAt(i)==this.sequence.charAt(j)){
				if(this.align[i-1][j-1]<new_ij){
				  new_ij=this.align[i-1][j-1];
				}
			}else{
				if(this.align[i-1][j-1]+1<new_ij){
				  new_ij=this.align[i-1][j-1]+1;	//missmatch
				}
			}
			if(this.align[i-1][j]+1<new_ij){
				new_ij=this.align[i-1][j]+1;//Deletion
			}
			if(this.align[i][j-1]+1<new_ij){
				new_ij=this.align[i][j-1]+1;//Insertion
			}
			this.align[i][j]=new_ij;
		  }
		}
		int ret=1000000;
		// With a positive max_misMatch, best_x gets every end column whose cost is at most that
		// limit, while the return is still the row minimum; otherwise best_x gets the columns tied
		// at the minimum. Example: query AC against GAC gives bottom row 2, 2, 1, 0, so the call
		// returns 0 with best_x [3], and a limit of 1 keeps columns 2 and 3.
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
		for(algn_result_str orig_ars : this.algn_result)
		{
		    System.out.println(orig_ars);
			StringBuilder sb_seq = new StringBuilder( this.sequence );
			// Dashes go one past each Ins position because of the sentinel; going from the list's
			// last entry leaves earlier positions unshifted when the list is ascending.
			for(int i = orig_ars.Ins().size() - 1; i >= 0; i--){
		      sb_seq.insert(1+orig_ars.Ins().get(i), '-');
		    }

			algn_result_str ars = orig_ars.algn2outputFormat();
		    System.out.println(ars);

		    StringBuilder sb_query = new StringBuilder( this.query );
		    StringBuilder sb_match = new StringBuilder();
		    
		    for(int i = 0 ; i < ars.Del().size(); i ++){
		      sb_query.insert(ars.Del().get(i)-ars.start_pos, '-');	//in current coordinate, not original
		    }
		    
		    for(int i = 0 ; i < sb_query.length(); i ++){
		      sb_match.append(" ");
		    }

		    for(int i = 0 ; i< sb_query.length(); i++)
		    {
		        if(!ars.mutation.contains(i+ars.start_pos)  && !ars.Del.contains(i+ars.start_pos) && !ars.Ins.contains(i+ars.start_pos)
		        )
		        {
		          sb_match.setCharAt(i, ':'); 
		        }
		    }
		    ret += ars.toString()+"\n";
		    if(query_only)
		    {
		      ret += sb_query.substring(1)+"\n";
		      ret += sb_match.substring(1)+"\n";
		      // The slice starts one past start_pos to skip the sentinel and is one shorter than
		      // the query line, so it matches that line after substring(1).
		      ret += sb_seq.substring(ars.start_pos+1, ars.start_pos+sb_query.length() )+"\n";
		      System.out.println(ret);
		    }else{
		      for(int i = 0; i< ars.start_pos; i++){
		        // Spaces go in after the sentinel, so substring(1) drops only the sentinel and
		        // keeps start_pos spaces of padding.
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
	public String printResultAlign_old(boolean query_only){
		String ret = "";
		for(algn_result_str ars : this.algn_result)
		{
		    StringBuilder sb_query = new StringBuilder( this.query );
		    StringBuilder sb_match = new StringBuilder();
		    for(int i = 0 ; i < this.query.length(); i ++){
		      sb_match.append(" ");
		    }

		    for(int i = 0 ; i< ars.mutation().size(); i++)
		    {
		      sb_match.insert(ars.mutation().get(i)+num_query_seq_need_skip(ars, ars.mutation().get(i))-ars.start_pos, '.');
		    }
		    for(int i = 0 ; i < ars.Del().size(); i ++){
		      sb_query.insert(ars.Del().get(i)+num_query_seq_need_skip(ars, ars.Del().get(i))-ars.start_pos, '-');	//in current coordinate, not original
		    }
		    StringBuilder sb_seq = new StringBuilder( this.sequence );
		    for(int i = 0; i < ars.Ins().size(); i++){
		      sb_seq.insert(1+ars.Ins().get(i)+num_query_seq_need_skip(ars, ars.Ins().get(i)), '-');
		    }

		    ret += ars.toString()+"\n";
		    if(query_only)
		    {
		      ret += sb_query.substring(1)+"\n";
		      ret += sb_match.substring(1)+"\n";
		      ret += sb_seq.substring(ars.start_pos+1, ars.start_pos+sb_query.length() )+"\n";
		    }else{
		      for(int i = 0; i< ars.start_pos; i++){
		        sb_query.insert(0,  " ");
		      }
		      for(int i = 0; i< ars.start_pos; i++){
		        sb_match.insert(0,  " ");
		      }
		      ret += sb_query.substring(1)+"\n";
		      ret += sb_match.substring(1)+"\n";
		      ret += sb_seq.substring(1)+"\n";
		    }
		}
		return ret;
	}
		/**
		 * Stops at the first Ins entry not below the position, so it counts every earlier entry
		 * only if Ins is ascending; for Ins 2, 5, 9 and position 6 it returns 2.
		 */
		int num_query_seq_need_skip(algn_result_str ars, int ins_position)
		{
		  int ret = 0;
	      for(int i : ars.Ins){
	        if(i < ins_position) ret ++;
	        else break;
	      }		    
		  return ret;
		}
	public void printResult()
	{
		System.out.println("result="+this.algn_result);
	}
	
	/**
	 * Follows every tied path depth-first. Each best column seeds a card, and a popped card is
	 * stepped toward row or column 0. When a gap step also explains a cell after another step was
	 * taken, a copy is pushed to follow that branch later. Each finished card goes into
	 * algn_result, so one end column can yield several results.
	 */
	public void trackBack(){
		this.algn_result.clear();
		int i=this.query.length()-1;
		Stack<stack_str> stackCards = new Stack <stack_str>();
		for(int best : this.best_x){
			algn_result_str init = new algn_result_str();
		    init.set_stop_pos(best);	//for multiple best hit
			stackCards.push( new stack_str(init, i, best ) );
		}

		while( !stackCards.empty() ){
		    stack_str stackCard = stackCards.pop();

			 i = stackCard.i;
			int j = stackCard.j;
			while(i>0 && j>0)
			{
				int delta_i=0;
				int delta_j=0;
				boolean proceeded = false;
				// Copied before this step marks anything, and used as the base of any card pushed below.
				stack_str current_card = new stack_str(stackCard);
		    // Comparing against neighbour cells recovers which rule set align[i][j]; a diagonal
		    // step marks a mutation at j only on unequal characters.
		    if(this.query.charAt(i)==this.sequence.charAt(j) && this.align[i][j]==this.align[i-1][j-1])
		    {	//tracing back
		        delta_i = -1;
		        delta_j = -1;
		        proceeded = true;
		    }else if(this.query.charAt(i)!=this.sequence.charAt(j) && this.align[i][j]==this.align[i-1][j-1]+1)
		    {
		      stackCard.addMutation(j);
		      delta_i = -1;
		      delta_j = -1;
		        proceeded = true;
		    }
		    // A step up uses a query character without a sequence character and is recorded as Ins
		    // at j; the step left below is recorded as Del.
		    if(this.align[i][j]==this.align[i-1][j]+1)
		    {
		      if(proceeded){
		        stack_str new_stackCard = new stack_str(current_card);
		        new_stackCard.addIns(j);
		        new_stackCard.set_i(i-1);
		        new_stackCard.set_j(j);
				stackCards.add( new_stackCard);
				proceeded = true;
		      }else{
		    	  stackCard.addIns(j);
		    	  delta_i = -1;
		    	  proceeded = true;
		      }
		    }

		    if(this.align[i][j]==this.align[i][j-1]+1)
		    {
		      if(proceeded)
		      {
			      stack_str new_stackCard = new stack_str(current_card);
			      new_stackCard.addDel(j);
			        new_stackCard.set_i(i);
			        new_stackCard.set_j(j-1);
			      stackCards.add(new_stackCard);
			        proceeded = true;
		      }else{
			      	stackCard.addDel(j);
			      	delta_j = -1;
		      }
		    }// end Insertion/Deletion
		    i += delta_i;
		    j += delta_j;
			}
			// Remaining query positions in front of the alignment start count as insertions.
			stackCard.set_start_pos(j);

			while(i-- > 0){
				stackCard.addIns(j);
			}
			System.out.print(stackCard);
			System.out.println(" stackCards.size()="+stackCards.size());

			this.algn_result.add(stackCard);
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
