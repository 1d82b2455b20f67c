/*
 * Reads a whole text asset, opened through the host, into one string line by line.
 */
package resource.loader;

import app.host.Host;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceTextReader {
  public static String loadText(final String file) {
    try {
      InputStream stream = Host.openAsset(file);
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String line;
      StringBuilder builder = new StringBuilder();

      while ((line = reader.readLine()) != null) {
        builder.append(line);
        // readLine drops line terminators, so each line gets a single newline appended, and the
        // result ends with one even if the source did not.
        builder.append('\n');
      }

      return builder.toString();
    } catch (final FileNotFoundException e) {
      e.printStackTrace();
    } catch (final IOException e) {
      e.printStackTrace();
    }

    // Read failures are printed, then reported through this message string rather than by an
    // exception or null.
    return "Error: failed to load " + file;
  }
}
