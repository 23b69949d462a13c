// Build step: rewrites a support-library AAR (ratingdialog) to androidx, from the first path to the second, as
// Gradle's android.enableJetifier does for the app. Run by the pom with jetifier-processor on the classpath.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // The arguments after the configuration are the processor's defaults.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // One input AAR maps to one output: args[0] is read and args[1] written. With fewer than
        // two arguments, main throws before any processing.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false, false);
    }
}
