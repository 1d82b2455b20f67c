/*
 * Turns space-separated markup into positioned, styled words. layout first splits each source line
 * into tokens and feeds each token to applyTag. Tokens that are not tags become a Word plus a
 * space Word, and a newline Word ends each source line. It then wraps these words into Lines
 * against a width of 100 minus the style depth, honouring tab offsets and the visible flag, and
 * finally stacks the lines downward to give every word its y and the total height.
 */
package nl.veltabex.gfx.android.core.menu;

import app.base.AppState;
import app.moga.util.Color2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.veltabex.gfx.android.core.ScreenUnits;

/**
 * Layouts a text element through markup using the text classes
 *
 */
public class TextLayout {



	private static final String NEWLINE = "\n";
	protected float minLineHeight;
	public float totalHeight;
	ArrayList<Word> words = new ArrayList<>();

	private String tagValue( String tag, String text, boolean expectValue ) {
		if ( !expectValue ) {
			if ( text.equalsIgnoreCase( "@" + tag ) ) {
				return "";
			} else {
				return null;
			}
		}
		String prefix = "@"+tag+"=";
		if ( text.length() < prefix.length() + 1 ) {
			return null;
		}
		if ( !text.startsWith( prefix ) ) {
			return null;
		}
		return text.substring(prefix.length(), text.length() );
	}

	protected static class Word {

		private float x,y;
		private String text;
		private final ItemState style;
		private float width;


		public Word( String text, ItemState style ) {
			this.text = text;
			// Copies the style so that tags which later mutate the current style leave this word
			// unchanged.
			this.style = style == null ? null : new ItemState( style );
			float size = ( style == null ? 0 : ScreenUnits.toHeightUnitsScaled( style.getSize() ) );
			// Newline words have a null style, so their size and width are 0.
			this.width = TextElement.measureText( text ) * size;
			width /= ScreenUnits.widthScale();
		}

		public void append( Word word ) {
			text = text + word.text;
			width += word.width;
		}
		public String getText() {
			return text;
		}
		public float getSize() {
			return getStyle().getSize();
		}
		public float getX() {
			return x;
		}
		public float getY() {
			return y;
		}
		public ItemState getStyle() {
			return style;
		}
	}
	private static class Line {
		ArrayList<Word> words = new ArrayList<>();
		float height;

		/**
		 * Rejects empty text, a leading space, a second space in a row and newlines by returning
		 * false. Height tracks the largest style size added.
		 */
		public boolean addWord( Word word ) {
			String text = word.text;
			if ( text.length() == 0 ) return false;
			if ( " ".equals( text ) && words.isEmpty() ) return false;
			if ( " ".equals( text ) && words.get( words.size() - 1).text.equals( " " ) ) return false;
			if ( "\n".equals( text ) ) return false;
			words.add( word );
			if ( height < word.getStyle().getSize() ) {
				height = word.getStyle().getSize();
			}
			return true;
		}

		public void finish() {
			// Drops one trailing space, then merges neighbours whose styles match. i-- rechecks
			// the merged word against the next, so 'a', ' ', 'b' in one style become 'a b' with
			// the summed width.
			int index = words.size() - 1;
			if ( index >= 0 && " ".equals( words.get( index ).text ) ) {
				words.remove(index);
			}
			for ( int i = 0; i < words.size() - 1; i++ ) {
				Word next = words.get(i);
				Word followup = words.get( i + 1 );
				if ( next.getStyle().matches( followup.getStyle() ) ) {
					next.append( followup );
					words.remove(i + 1);
					i--;
				}
			}
		}
	}

	/**
	 * Per-layout state: named styles, a push stack, and the current style that tags mutate in
	 * place.
	 */
	private final class StyleState {
		Map<String,ItemState> namedStyles = new HashMap<>();
		ArrayList<ItemState> styleStack = new ArrayList<>();
		ItemState currentStyle = new ItemState();
	}
	private boolean applyTag( String tag, StyleState s ) {
		// All values are read first, then the checks below pick one tag in a fixed order. A false
		// result means the token is ordinary text.
		String tab = tagValue("tab", tag, true );
		String color = tagValue("color", tag, true);
		String margin = tagValue("margin", tag, true);
		String size = tagValue("size", tag, true);
		String align = tagValue("align", tag, true);
		String italic = tagValue("italic", tag, true);
		String saveStyle = tagValue( "setstyle", tag, true );
		String style = tagValue( "style", tag, true );
		String pushStyle = tagValue( "pushstyle", tag, true );
		String popStyle = tagValue( "popstyle", tag, false );
		
		if ( popStyle != null ) {
			ArrayList<ItemState> styleStack = s.styleStack;
			// A popstyle needs an earlier pushstyle; on an empty stack get(-1) throws.
			s.currentStyle = styleStack.get(styleStack.size() -1 );
			styleStack.remove(styleStack.size() - 1 );
			return true;
		}
		
		if ( pushStyle != null ) {
			ItemState saved = s.namedStyles.get( pushStyle );
			// The current style is pushed even when the named style is unknown, and in that case
			// it stays current.
			s.styleStack.add( s.currentStyle );
			if ( saved != null ) {
				s.currentStyle = new ItemState( saved );
			}
			
			return true;
		}

		if ( tag.equals( NEWLINE ) ) {
			s.currentStyle.setOffset(0 );
			return true;
		}
		if ( italic != null ) {
			s.currentStyle.setItalic( "on".equalsIgnoreCase( italic ) );
			return true;
		}

		if ( saveStyle != null ) {
			s.namedStyles.put( saveStyle, new ItemState( s.currentStyle ) );
			return true;
		}

		if ( style != null ) {
			ItemState saved = s.namedStyles.get( style );
			if ( saved != null ) {
				s.currentStyle = new ItemState( saved );
			}
			return true;
		}

		if ( tab != null ) {
			s.currentStyle.setOffset( Float.parseFloat( tab ) );
			return true;
		}

		if ( margin != null ) {
			// One margin value sets both the width, used as the line start offset, and the depth,
			// which shrinks the wrap width. Margin 10 starts lines at 10 and wraps past 90.
			s.currentStyle.setWidth( Float.parseFloat( margin ) );
			s.currentStyle.setDepth( Float.parseFloat( margin ) );
			return true;
		}

		if ( size != null ) {
			// Sizes below the application minimum are raised to it; with a minimum of 8, a size of
			// 5 becomes 8.
			float s2 = clampToMin( Float.parseFloat( size ) );
			if ( s2 != s.currentStyle.getSize() ) {
				s.currentStyle.setSize(s2);
			}
			return true;
		}

		if ( align != null ) {
			boolean visible = "center".equalsIgnoreCase( align );
			if ( s.currentStyle.isVisible() != visible ) {
				s.currentStyle.setVisible( visible );
			}
			return true;
		}
		if ( color != null ) {
			// Expects 'r,g,b'. Alpha is forced to 1, and fewer than three parts throw.
			String[] arr = color.split(",");
			float r = Float.parseFloat( arr[0] );
			float g = Float.parseFloat( arr[1] );
			float b = Float.parseFloat( arr[2] );
			Color2 targetColor = s.currentStyle.getColor();
			if ( r != targetColor.red || g != targetColor.green || b != targetColor.blue ) {
				targetColor.set( r, g, b, 1 );
			}
			return true;
		}
		return false;
	}
	protected void layout( String uncookedText ) {
		
		words.clear();
		totalHeight = 0;
		minLineHeight = Float.MAX_VALUE;

		ArrayList<Word> words2 = new ArrayList<>();

		// we instance a style during layouting
		StyleState style = new StyleState();

		// cook the textmarkup into a list of words
		// styles are removed from text
		for ( String line : uncookedText.split( NEWLINE ) ) {
			for ( String text : line.split( " " ) ) {
				if ( !applyTag( text, style ) ) {
					words2.add( new Word( text, style.currentStyle ) );
					words2.add( new Word( " ", style.currentStyle ) );
				}
			}
			words2.add( new Word( NEWLINE, null ) );
		}

		// cook the words into lined list with style cores
		ArrayList<Line> lines = new ArrayList<>();

		// add words to lines
		Line currentLine = new Line();

		float offset = 0;

		boolean endOfLineOrFirstWord = true;
		boolean justFlushed = false;
		ItemState lastItem = new ItemState();
		boolean lastVisible = false;


		for ( int i = 0; i < words2.size(); i++ ) {

			Word word = words2.get(i);
			if ( word.getStyle() != null ) {
				// Null-styled newline words inherit the last real style.
				lastItem = word.getStyle();
			}

			float tabOffset = lastItem.getOffset();
			if ( tabOffset > 0 ) {
				justFlushed = true;
			}
			float maxLineWidth = 100 - lastItem.getDepth();
			// Example: at offset 95 with depth 0, a word 10 wide ends at 105, which is past 100,
			// so it wraps unless a tab is active.
			boolean word_end_exceeds_lw = offset + word.width > maxLineWidth;

			boolean flush = !justFlushed && !endOfLineOrFirstWord && tabOffset == 0 && word_end_exceeds_lw;
			endOfLineOrFirstWord = flush || NEWLINE.equals(word.text ) || i == words2.size() -1;

			if ( lastItem.isVisible(  ) != lastVisible ) {
				// A change of the visible flag ends the current line if that line already has
				// words.
				if ( !currentLine.words.isEmpty() ) {
					endOfLineOrFirstWord = true;
				}
				lastVisible = lastItem.isVisible();
			}

			if ( endOfLineOrFirstWord ) {

				// A wrapped word stays out of the closing line, and addWord rejects a newline
				// word, so the newline only ends the line.
				if ( !flush ) {
					// line ending after this word
					currentLine.addWord( word );
				}
				offset = lastItem.getWidth();
				currentLine.finish();
				if ( i != 0 ) {
					//word when starting with an empty line
					lines.add(currentLine);
					// An empty line takes the style size as its height, so blank lines still take
					// vertical space.
					if ( currentLine.height == 0 ) {
						currentLine.height = lastItem.getSize();
					}
					currentLine = new Line();
				}
				// The wrapped word is revisited. Because endOfLineOrFirstWord is now true, it
				// cannot wrap again and lands at the start of the new line.
				if ( flush && word.width > 0 ) {
					// this word exceeds line width, put it back in the loop
					// such that we don't forget to add it when the current line was finished
					i--;
				}
				justFlushed = false;
			} else {
				// position words
				if ( tabOffset > 0 ) {
					offset = tabOffset;
				} else {
					if ( i == 0 ) {
						offset = lastItem.getWidth();
					}
				} // otherwise not treated, width was added previously
				if ( lastVisible  ) {
					// Words under the visible flag start at x = 50.
					offset = 50;
				}
				word.x = offset;

				// Offset only advances for words the line accepts, so dropped spaces add no width.
				if ( currentLine.addWord( word ) ) {
					offset += word.width;
				}
			}
		}

		// assign final positoins
		float y = 0;
		minLineHeight = Float.MAX_VALUE;
		for ( int i = 0; i < lines.size(); i++ ) {
			Line line = lines.get(i);
			for ( int j = 0; j < line.words.size(); j++ ) {
				Word word = line.words.get(j);
				// y falls by each line's height, and each word sits at its line's bottom. Heights
				// 20 then 30 give word y values of -20 and -50, and totalHeight 50.
				word.y = y - line.height;
				words.add( word);
			}
			y -= line.height;
			// Zero-height lines are skipped when finding the smallest line height.
			if ( minLineHeight > line.height && line.height != 0 ) {
				minLineHeight = line.height;
			}
		}
		totalHeight = Math.abs(y);
	}
	public static float clampToMin( float s ) {
		float minimumSize = AppState.getMinimumSize();
		return s >= minimumSize ? s : minimumSize;
	}
}
