package SmithWaterman;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmithWaterman_DNATest
{
    @Test
    public void programTestPrintsScoreAndEveryTiedAlignment()
    {
        String out = Capture.out( () -> test.main( new String[0] ) );
        assertTrue( out, out.contains( "Score: 4 [[5, 5, 6]][[5, 6, 6]]" ) );
        assertTrue( out, out.contains( "AAAAA\nAAGAA[start=0]\nAAAAA\nAGAAA[start=0]\nAAAAAT\nAAGAAA[start=0]\n" ) );
    }
}
