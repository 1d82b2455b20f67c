/*
 * Builds once, in the constructor, a styled text listing ships that arrive between two dates for
 * side 0 then side 1, with the end date as header; toString returns it. The STYLES prefix defines
 * the two styles the text pushes.
 */
package nl.veltabex.pacf.reports;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import nl.veltabex.pacf.entities.classes.names.EntityTitle;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

public class ArrivalsReport
{
    private final Date startDate, endDate;
    private final String text;
    public static String STYLES;

    static {
        STYLES = " @italic=off @size=12 @color=1,1,1 @align=center @setstyle=arrivalsheader ";
        STYLES += " @italic=off @size=6 @color=0.8,0.8,0.8 @align=left @setstyle=arrivalsbody ";
    }

    public ArrivalsReport(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        String t = STYLES + "@pushstyle=arrivalsheader ";
        // A US-locale medium date, so the header does not vary with the machine's locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        t += df.format(endDate) +" @popstyle\n\n";

        t += sideArrivals(0,"U.S. Reinforcements");
        t += sideArrivals(1,"I.J.N. Reinforcements");

        this.text = t;
    }

    /**
     * Adds one line per arriving ship, with tab stops for type, name and tonnage suffixed by t. A
     * side with no arrivals gives just its heading and a blank line.
     */
    public String sideArrivals(int side, String title) {
        String sideText = "@pushstyle=arrivalsheader "+title+" @popstyle\n\n@pushstyle=arrivalsbody ";
        for ( EntityTitle ship : EntityTitleRepository.getInstance().getArrivals(side, startDate, endDate) ) {
            sideText += "@tab=1 " + ship.getTypeName();
            sideText += "@tab=30 " + ship.getName();
            sideText += "@tab=70 " + ship.getTonnage()+"t\n";
        }
        sideText += "\n";
        return sideText;
    }

    @Override
    public String toString() {
        return text;
    }
}
