// Stand-in host: the console start: loads the store from a seed file, then runs the commands read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Store.load(args.length > 0 ? args[0] : null);
        Host host = new Host();
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                out.println("> " + line.trim());
            }
            host.run(line).forEach(out::println);
        }
    }
}
