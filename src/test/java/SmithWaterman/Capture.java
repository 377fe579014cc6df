/*
 * Swaps System.out for an in-memory stream while a Runnable runs, then restores it and returns the
 * captured text.
 */
package SmithWaterman;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a program's main with System.out captured, for the tests. */
class Capture
{
    static String out( Runnable program )
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut( new PrintStream( buffer, true ) );
        try
        {
            program.run();
        }
        finally
        {
            // Restoring in finally keeps a failing program from leaving System.out redirected.
            System.setOut( old );
        }
        return buffer.toString();
    }
}
