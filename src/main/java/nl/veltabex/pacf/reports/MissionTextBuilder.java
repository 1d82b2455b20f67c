/*
 * Accumulates markup text for mission screens. Every builder starts with a fixed set of named
 * style definitions, which later pushstyle markers refer to. Callers append raw or style-wrapped
 * text and read the result with toString.
 */
package nl.veltabex.pacf.reports;

import resource.loader.ResourceTextReader;

public class MissionTextBuilder
{
    public static final String DATE_STYLE = "missiondate";
    public static final String HEADER_STYLE = "missionheader";
    public static final String BODY_STYLE = "missionbody";
    public static final String FRIENDLY_STYLE = "missionfriendly";
    public static final String ENEMY_STYLE = "missionenemy";

    private final StringBuilder builder = new StringBuilder();

    /**
     * Defines the date, header, battle, fleet and body styles. The newline after the body style
     * ends the definitions before any content.
     */
    public MissionTextBuilder() {
        builder.append("@italic=off @size=10 @color=1,1,1 @align=center @setstyle="+DATE_STYLE+" ");
        builder.append("@italic=off @size=12 @color=1,1,1 @align=center @setstyle="+HEADER_STYLE+" ");
        builder.append("@italic=off @size=8 @color=1,1,1 @align=center @setstyle=battleheader ");
        builder.append("@italic=on @margin=5 @size=7 @color=0.2,0.8,0.2 @align=left @setstyle="+FRIENDLY_STYLE+" ");
        builder.append("@italic=on @margin=5 @size=7 @color=0.8,0.2,0.2 @align=left @setstyle="+ENEMY_STYLE+" ");
        builder.append("@italic=off @margin=5 @size=6 @color=0.8,0.8,0.8 @align=left @setstyle=fleetbody ");
        builder.append("@italic=on @margin=5 @size=7 @color=0.2,0.8,0.2 @align=left @setstyle=fleetfriendly ");
        builder.append("@italic=on @margin=5 @size=7 @color=0.8,0.2,0.2 @align=left @setstyle=fleetenemy ");
        builder.append("@italic=off @margin=5 @size=7 @color=0.8,0.8,0.8 @align=left @setstyle=battleside ");

        builder.append("@italic=off @margin=5 @size=6 @color=0.8,0.8,0.8 @align=left @setstyle="+BODY_STYLE+" \n");
    }

    /**
     * Loads text from the resource named by styles and appends it after the default style
     * definitions.
     */
    public static MissionTextBuilder forStyles(String styles)
    {
        MissionTextBuilder builder = new MissionTextBuilder();
        builder.append(ResourceTextReader.loadText(styles));
        return builder;
    }

    public void append(String text) {
        builder.append(text);
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     * Wraps the text in a push and pop of the named style, which must be defined earlier in the
     * text to take effect.
     */
    public void appendStyled(String style, String text) {
        builder.append(" @pushstyle="+style+" ");
        builder.append(text);
        builder.append(" @popstyle ");
    }
}
