/*
 * Reads a whole input stream into a string at construction and returns it from toString; a read
 * failure becomes a RuntimeException.
 */
package nl.veltabex.gfx.android.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFile {
	/**
	 * The constructor either overwrites this or throws, so a constructed object never holds
	 * "unread".
	 */
	String text = "unread";
	public TextFile(InputStream is){
	    BufferedReader br = null;
	    try {
	        // InputStreamReader without a charset decodes with the platform default.
	        br = new BufferedReader(new InputStreamReader(is));
	        String line;
	        StringBuilder sb = new StringBuilder();
	        while ((line = br.readLine()) != null){
	           // Every line, including the last, gets a '\n', so \r\n and \r line endings come out
	           // as \n.
	           sb.append(line).append('\n');
	        }
	        text = sb.toString();
	    } catch (IOException e) {
	       // The IOException is replaced with a fixed message and its cause is dropped.
	       throw new RuntimeException("read error");
	    } finally {
	        if (br != null) {
	            try {
	                br.close();
	            } catch (IOException e) {}
	        }
	    }
	}

	@Override
	public String toString() 
	{
		return text;
	}
}
