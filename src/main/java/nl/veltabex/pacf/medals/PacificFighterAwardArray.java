/*
 * Named ArrayList of Award, used for each side's ordered medal list.
 */
package nl.veltabex.pacf.medals;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class PacificFighterAwardArray extends ArrayList<Award>
{
}
